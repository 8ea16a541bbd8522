/*
 * Mutable holder for one employee's attendance record: identity, role, clock-in and clock-out
 * times, override details, and the POS ids used at login and logout, all kept as unparsed strings
 * except a single status character. A record is filled either field by field through the setters
 * or in bulk from a positional string array via setParameters, which sets only login id, user
 * name, role and employee id. printInfo then writes the employment type and clock times to the
 * shared logger. The class does no validation, so any field it was not given stays null.
 */
package com.obvenia.pos.usermanagement;

import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

public class EmployeeAttendance extends Collector {
	private String mEmpId;
	private String mRoleId;
	/**
	 * Kept separately from mPassword, and setParameters fills neither, so both stay null unless
	 * set directly.
	 */
	private String mEmpPassword = null;
	private String mUserName = null;
	private String mPassword = null;
	private String mEmpLoginId = null;
	private String mPosId;
	private String mEmploymentType = null;
	private String mMerchantId;
	private String mJndiName = null;
	private String mClockin = null;
	private String mClockout = null;
	private String mOverrideEmployeeId;
	private String mOverrideTime = null;
	char mAdpStatus;
	private String mLoginPosId;
	private String mLogoutPosId;

	/**
	 * Maps the array by position, and the order is not sequential: index 0 is login id, 1 user
	 * name, 2 role id, 3 employee id. For example {"L1","jdoe","R2","E9"} gives role R2 and
	 * employee E9. The array needs at least four elements or an ArrayIndexOutOfBoundsException is
	 * thrown, and any extra elements are ignored.
	 */
	public void setParameters(String[] value) {
		setEmpLoginId(value[0]);
		setUserName(value[1]);
		setEmpId(value[3]);
		setRoleId(value[2]);
	}

	/**
	 * Logs the fields as they are, so any still unset print as "null".
	 */
	public void printInfo() {
		Constants.logger.info("Employee Type:" + this.getEmploymentType());
		Constants.logger.info("Employee Clockin:" + this.getClockin());
		Constants.logger.info("Employee Clockout:" + this.getClockout());
	}

	/**
	 * The accessors are final, so subclasses cannot change how a field is stored or read.
	 */
	public final String getClockout() {
		return mClockout;
	}

	public final void setClockout(String pClockout) {
		this.mClockout = pClockout;
	}

	public final String getEmpId() {
		return mEmpId;
	}

	public final void setEmpId(String pEmpId) {
		this.mEmpId = pEmpId;
	}

	public final String getEmploymentType() {
		return mEmploymentType;
	}

	public final void setEmploymentType(String pEmploymentType) {
		this.mEmploymentType = pEmploymentType;
	}

	public final String getEmpPassword() {
		return mEmpPassword;
	}

	public final void setEmpPassword(String pEmpPassword) {
		this.mEmpPassword = pEmpPassword;
	}

	public final String getPosId() {
		return mPosId;
	}

	public final void setPosId(String pPosId) {
		this.mPosId = pPosId;
	}

	public final String getClockin() {
		return mClockin;
	}

	public final void setClockin(String pClockin) {
		this.mClockin = pClockin;
	}

	public final String getJndiName() {
		return mJndiName;
	}

	public final void setJndiName(String pJndiName) {
		this.mJndiName = pJndiName;
	}

	public final String getMerchantId() {
		return mMerchantId;
	}

	public final void setMerchantId(String pMerchantId) {
		this.mMerchantId = pMerchantId;
	}

	public final String getOverrideEmployeeId() {
		return mOverrideEmployeeId;
	}

	public final void setOverrideEmployeeId(String pOverrideEmployeeId) {
		this.mOverrideEmployeeId = pOverrideEmployeeId;
	}

	public final String getOverrideTime() {
		return mOverrideTime;
	}

	public final void setOverrideTime(String pOverrideTime) {
		this.mOverrideTime = pOverrideTime;
	}

	public final String getEmpLoginId() {
		return mEmpLoginId;
	}

	public final void setEmpLoginId(String pEmpLoginId) {
		this.mEmpLoginId = pEmpLoginId;
	}

	public final String getUserName() {
		return mUserName;
	}

	public final void setUserName(String pUserName) {
		this.mUserName = pUserName;
	}

	public final String getPassword() {
		return mPassword;
	}

	public final void setPassword(String pPassword) {
		this.mPassword = pPassword;
	}

	public final String getRoleId() {
		return mRoleId;
	}

	public final void setRoleId(String pRoleId) {
		this.mRoleId = pRoleId;
	}

	public final char getAdpStatus() {
		return mAdpStatus;
	}

	public final void setAdpStatus(char pAdpStatus) {
		this.mAdpStatus = pAdpStatus;
	}

	public final String getLoginPosId() {
		return mLoginPosId;
	}

	public final void setLoginPosId(String pLoginPosId) {
		this.mLoginPosId = pLoginPosId;
	}

	public final String getLogoutPosId() {
		return mLogoutPosId;
	}

	public final void setLogoutPosId(String pLogoutPosId) {
		this.mLogoutPosId = pLogoutPosId;
	}
}
