package com.obvenia.pos.usermanagement;

import com.obvenia.utilities.Collector;

/**
 * One merchant as MerchantTableHandler stores it.
 */
public class Merchant extends Collector {
	private String name;
	private String addr1;
	private String addr2;
	private String street;
	private String city;
	private String state;
	private String country;
	private String phone;
	private String mobile;
	private String email;
	private String logo;
	private String status;

	/**
	 * Expects a row in the column order of MerchantTableHandler's insert: name, address 1 and 2,
	 * street, city, state, country, phone, mobile, email, logo, status.
	 */
	public void setParameters(String[] rowData) {
		name = rowData[0];
		addr1 = rowData[1];
		addr2 = rowData[2];
		street = rowData[3];
		city = rowData[4];
		state = rowData[5];
		country = rowData[6];
		phone = rowData[7];
		mobile = rowData[8];
		email = rowData[9];
		logo = rowData[10];
		status = rowData[11];
	}

	public String getName() {
		return name;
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

	public String getEmail() {
		return email;
	}

	public String getLogo() {
		return logo;
	}

	public String getStatus() {
		return status;
	}
}
