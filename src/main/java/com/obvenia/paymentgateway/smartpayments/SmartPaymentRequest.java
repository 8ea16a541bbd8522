package com.obvenia.paymentgateway.smartpayments;

/**
 * The fields every SmartPayments call carries: the gateway login, the transaction type and the
 * extended data XML. On its own it is the request of GetInfo.
 */
public class SmartPaymentRequest {

	private String userName;
	private String password;
	private String transType;
	private String extData;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}
}
