package com.obvenia.pos.usermanagement;

import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

/**
 * One employee as EmployeeTableHandler stores and fetches it, plus the register (POS) id, user id
 * and clock-in time that the employee log is written with.
 */
public class Employee extends Collector {
	private String name;
	private String merchantId;
	private String dob;
	private String doj;
	private String dol;
	private String status;
	private String addr1;
	private String addr2;
	private String street;
	private String city;
	private String state;
	private String country;
	private String phone;
	private String mobile;
	private String employeeType;
	private String username;
	private String clockin;
	private String POSId;
	private String userId;

	/**
	 * Expects a row in the column order of EmployeeTableHandler's fetch: name, merchant id, birth,
	 * joining and leaving dates, status, address 1 and 2, street, city, state, country, phone,
	 * mobile, employment type, user name.
	 */
	public void setParameters(String[] rowData) {
		name = rowData[0];
		merchantId = rowData[1];
		dob = rowData[2];
		doj = rowData[3];
		dol = rowData[4];
		status = rowData[5];
		addr1 = rowData[6];
		addr2 = rowData[7];
		street = rowData[8];
		city = rowData[9];
		state = rowData[10];
		country = rowData[11];
		phone = rowData[12];
		mobile = rowData[13];
		employeeType = rowData[14];
		username = rowData[15];
	}

	/**
	 * Logs the values the employee log is written with.
	 */
	public void printInfo() {
		Constants.logger.info("Employee POS Id:" + POSId);
		Constants.logger.info("Employee User Id:" + userId);
		Constants.logger.info("Employee Clockin:" + clockin);
	}

	public String getName() {
		return name;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getDob() {
		return dob;
	}

	public String getDoj() {
		return doj;
	}

	public String getDol() {
		return dol;
	}

	public String getStatus() {
		return status;
	}

	public String getAddr1() {
		return addr1;
	}

	public String getAddr2() {
		return addr2;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmployeeType() {
		return employeeType;
	}

	public String getUsername() {
		return username;
	}

	public String getClockin() {
		return clockin;
	}

	public void setClockin(String clockin) {
		this.clockin = clockin;
	}

	public String getPOSId() {
		return POSId;
	}

	public void setPOSId(String pOSId) {
		POSId = pOSId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
