/*
 * Bean of strings only: each setter stores its value as given and each getter returns it, with no
 * parsing, trimming or checks, so every field reads null until set and no call order is needed.
 */
package com.obvenia.pos.transactions;

/**
 * The serial-number prompt filled in for one serialized item: the serial number, the register,
 * user, item and transaction it belongs to, the customer or vendor, and ten free setting fields.
 * The item screens fill it and ItemTableHandler saves it.
 */
public class SerialPromptInfo {
	/**
	 * Kept as given; nothing in this class checks that the serial number is unique or non-empty.
	 */
	private String itemSerialNo;
	/**
	 * The register, user and item ids are held as strings, so any conversion to numbers is left to
	 * whoever reads them.
	 */
	private String registerId;
	private String userId;
	/**
	 * Spelled itemID, unlike the other ids, so its accessors are getItemID and setItemID.
	 */
	private String itemID;
	/**
	 * Stored as a string with no format imposed here, so the screen that writes it and the code
	 * that reads it must agree on the date layout.
	 */
	private String transactionDate;
	/**
	 * The transaction type, number and classification are free text here as well; no set of
	 * allowed values is enforced.
	 */
	private String transaction_type;
	private String transaction_No;
	/**
	 * The customer and vendor fields sit side by side, and nothing here requires one pair or the
	 * other to be filled, so both may stay null.
	 */
	private String customerName;
	private String customerAddress;
	private String vendorName;
	private String vendorLicence;
	private String transClassification;
	/**
	 * The ten setting fields have no fixed meaning in this class; each holds whatever the filling
	 * screen puts there, and an unset one stays null.
	 */
	private String field1;
	private String field2;
	private String field3;
	private String field4;
	private String field5;
	private String field6;
	private String field7;
	private String field8;
	private String field9;
	private String field10;

	public String getItemSerialNo() {
		return itemSerialNo;
	}

	public void setItemSerialNo(String itemSerialNo) {
		this.itemSerialNo = itemSerialNo;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransaction_type() {
		return transaction_type;
	}

	public void setTransaction_type(String transaction_type) {
		this.transaction_type = transaction_type;
	}

	public String getTransaction_No() {
		return transaction_No;
	}

	public void setTransaction_No(String transaction_No) {
		this.transaction_No = transaction_No;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getVendorLicence() {
		return vendorLicence;
	}

	public void setVendorLicence(String vendorLicence) {
		this.vendorLicence = vendorLicence;
	}

	public String getTransClassification() {
		return transClassification;
	}

	public void setTransClassification(String transClassification) {
		this.transClassification = transClassification;
	}

	public String getField1() {
		return field1;
	}

	public void setField1(String field1) {
		this.field1 = field1;
	}

	public String getField2() {
		return field2;
	}

	public void setField2(String field2) {
		this.field2 = field2;
	}

	public String getField3() {
		return field3;
	}

	public void setField3(String field3) {
		this.field3 = field3;
	}

	public String getField4() {
		return field4;
	}

	public void setField4(String field4) {
		this.field4 = field4;
	}

	public String getField5() {
		return field5;
	}

	public void setField5(String field5) {
		this.field5 = field5;
	}

	public String getField6() {
		return field6;
	}

	public void setField6(String field6) {
		this.field6 = field6;
	}

	public String getField7() {
		return field7;
	}

	public void setField7(String field7) {
		this.field7 = field7;
	}

	public String getField8() {
		return field8;
	}

	public void setField8(String field8) {
		this.field8 = field8;
	}

	public String getField9() {
		return field9;
	}

	public void setField9(String field9) {
		this.field9 = field9;
	}

	public String getField10() {
		return field10;
	}

	public void setField10(String field10) {
		this.field10 = field10;
	}
}
