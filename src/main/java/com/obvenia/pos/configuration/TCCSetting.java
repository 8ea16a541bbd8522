package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.TCCTableHandler;

import java.util.ArrayList;

/**
 * Plain holder of TCC settings. Persistence is delegated to a TCCTableHandler that each instance
 * creates for itself. All fields start as null, and the setters accept null.
 */
public class TCCSetting {

	private String mMerchantId = null;
	private String mVenueId = null;
	private String mStoreId = null;
	private String mClientID = null;
	private String mClientCode = null;
	private String mLocationID = null;
	private String mRevenueCenterID = null;
	private String mTerminalID = null;
	private String mServerID = null;
	private String mManualEntry = null;
	private String mPrventVer = null;
	private String mTestMode = null;
	private String mRegisterId = null;
	private ArrayList mSettingList = null;

	private TCCTableHandler ltcctablehandler = new TCCTableHandler();

	public TCCSetting() {
	}

	/**
	 * Saves this whole object through InsertIntoSTSTable and passes its result back unchanged. Set
	 * every field first, since unset ones are passed on as null.
	 */
	public boolean Save() {
		boolean result = ltcctablehandler.InsertIntoSTSTable(this);
		return result;
	}
	/**
	 * Loads settings into a new object from the handler and leaves this instance unchanged, so use
	 * the returned value.
	 */
	public TCCSetting getTCCSettings() {
		TCCSetting ltcSetting = ltcctablehandler.get();
		return ltcSetting;
	}

	/**
	 * Gets the member variable "mClientCode" with variable type = "String" and
	 * description = "Client code".
	 */
	public String getClientCode() {
		return this.mClientCode;
	}

	/**
	 * Sets the member variable "mClientCode" with variable type = "String" and
	 * description = "Client code".
	 */
	public void setClientCode(String pClientCode) {
		this.mClientCode = pClientCode;
	}

	/**
	 * Gets the member variable "mClientID" with variable type = "String" and
	 * description = "Client ID".
	 */
	public String getClientID() {
		return this.mClientID;
	}

	/**
	 * Sets the member variable "mClientID" with variable type = "String" and
	 * description = "Client ID".
	 */
	public void setClientID(String pClientID) {
		this.mClientID = pClientID;
	}

	/**
	 * Gets the member variable "mLocationID" with variable type = "String" and
	 * description = "Location ID".
	 */
	public String getLocationID() {
		return this.mLocationID;
	}

	/**
	 * Sets the member variable "mLocationID" with variable type = "String" and
	 * description = "Location ID".
	 */
	public void setLocationID(String pLocationID) {
		this.mLocationID = pLocationID;
	}

	/**
	 * Gets the member variable "mManualEntry" with variable type = "String" and
	 * description = "Manual entry".
	 */
	public String getManualEntry() {
		return this.mManualEntry;
	}

	/**
	 * Sets the member variable "mManualEntry" with variable type = "String" and
	 * description = "Manual entry".
	 */
	public void setManualEntry(String pManualEntry) {
		this.mManualEntry = pManualEntry;
	}

	/**
	 * Gets the member variable "mMerchantId" with variable type = "String" and
	 * description = "Merchant Id".
	 */
	public String getMerchantId() {
		return this.mMerchantId;
	}

	/**
	 * Sets the member variable "mMerchantId" with variable type = "String" and
	 * description = "Merchant Id".
	 */
	public void setMerchantId(String pMerchantId) {
		this.mMerchantId = pMerchantId;
	}

	/**
	 * Gets the member variable "mPrventVer" with variable type = "String" and
	 * description = "Prevent Ver".
	 */
	public String getPrventVer() {
		return this.mPrventVer;
	}

	/**
	 * Sets the member variable "mPrventVer" with variable type = "String" and
	 * description = "Prevent Ver".
	 */
	public void setPrventVer(String pPrventVer) {
		this.mPrventVer = pPrventVer;
	}

	/**
	 * Gets the member variable "mRevenueCenterID" with variable type = "String"
	 * and description = "Revenue Center ID".
	 */
	public String getRevenueCenterID() {
		return this.mRevenueCenterID;
	}

	/**
	 * Sets the member variable "mRevenueCenterID" with variable type = "String"
	 * and description = "Revenue Center ID".
	 */
	public void setRevenueCenterID(String pRevenueCenterID) {
		this.mRevenueCenterID = pRevenueCenterID;
	}

	/**
	 * Gets the member variable "mServerID" with variable type = "String" and
	 * description = "ServerID".
	 */
	public String getServerID() {
		return this.mServerID;
	}

	/**
	 * Sets the member variable "mServerID" with variable type = "String" and
	 * description = "ServerID".
	 */
	public void setServerID(String pServerID) {
		this.mServerID = pServerID;
	}

	/**
	 * Gets the member variable "mStoreId" with variable type = "String" and
	 * description = "Store Id".
	 */
	public String getStoreId() {
		return this.mStoreId;
	}

	/**
	 * Sets the member variable "mStoreId" with variable type = "String" and
	 * description = "Store Id".
	 */
	public void setStoreId(String pStoreId) {
		this.mStoreId = pStoreId;
	}

	/**
	 * Gets the member variable "mTerminalID" with variable type = "String" and
	 * description = "Terminal ID".
	 */
	public String getTerminalID() {
		return this.mTerminalID;
	}

	/**
	 * Sets the member variable "mTerminalID" with variable type = "String" and
	 * description = "Terminal ID".
	 */
	public void setTerminalID(String pTerminalID) {
		this.mTerminalID = pTerminalID;
	}

	/**
	 * Gets the member variable "mTestMode" with variable type = "String" and
	 * description = "Test Mode".
	 */
	public String getTestMode() {
		return this.mTestMode;
	}

	/**
	 * Sets the member variable "mTestMode" with variable type = "String" and
	 * description = "Test Mode".
	 */
	public void setTestMode(String pTestMode) {
		this.mTestMode = pTestMode;
	}

	/**
	 * Gets the member variable "mVenueId" with variable type = "String" and
	 * description = "Venue Id".
	 */
	public String getVenueId() {
		return this.mVenueId;
	}

	/**
	 * Sets the member variable "mVenueId" with variable type = "String" and
	 * description = "Venue Id".
	 */
	public void setVenueId(String pVenueId) {
		this.mVenueId = pVenueId;
	}

	/**
	 * Register id has no documented meaning; it is stored and returned as given.
	 */
	public String getRegisterId() {
		return mRegisterId;
	}

	public void setRegisterId(String pRegisterId) {
		this.mRegisterId = pRegisterId;
	}
	/**
	 * Gets the member variable "mSettingList" with variable type = "ArrayList"
	 * and description = "Setting list".
	 */
	public ArrayList getSettingList() {
		return this.mSettingList;
	}

	/**
	 * Sets the member variable "mSettingList" with variable type = "ArrayList"
	 * and description = "Setting list".
	 */
	public void setSettingList(ArrayList settingList) {
		this.mSettingList = settingList;
	}
}
