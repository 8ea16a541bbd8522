/*
 * Plain holder for the card fields that a SmartPayments request adds to the login, transaction
 * type and extended data it inherits. Each field is a String whose setter stores the value
 * unchanged and whose getter returns it, so no format, length or range is checked here and an
 * unset field reads as null.
 */
package com.obvenia.paymentgateway.smartpayments;

/**
 * The card fields of a SmartPayments card request, common to the credit and debit requests.
 */
public class SmartPaymentCardRequest extends SmartPaymentRequest {

	private String cardNum;
	private String expDate;
	private String magData;
	private String nameOnCard;
	/**
	 * Kept as text, so the caller chooses the number format; nothing in this class parses or
	 * rounds it.
	 */
	private String amount;
	private String invNum;
	private String PNRef;
	private String zip;
	private String street;
	private String CVNum;

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getMagData() {
		return magData;
	}

	public void setMagData(String magData) {
		this.magData = magData;
	}

	public String getNameOnCard() {
		return nameOnCard;
	}

	public void setNameOnCard(String nameOnCard) {
		this.nameOnCard = nameOnCard;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getInvNum() {
		return invNum;
	}

	public void setInvNum(String invNum) {
		this.invNum = invNum;
	}

	public String getPNRef() {
		return PNRef;
	}

	public void setPNRef(String PNRef) {
		this.PNRef = PNRef;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCVNum() {
		return CVNum;
	}

	public void setCVNum(String CVNum) {
		this.CVNum = CVNum;
	}
}
