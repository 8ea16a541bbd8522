/*
 * Keeps the values of one e-mail receipt in a single object created once, and every caller reaches
 * it through getInstance, so all callers read and write the same fields. Each value is kept as the
 * text it was given, with no parsing, formatting or checks. The two item lists are held by
 * reference, not copied. Because the fields are shared and nothing clears them on its own,
 * resetEmailReceiptDetails must run before a new receipt is filled in; otherwise any field the new
 * receipt leaves unset keeps the previous receipt's value.
 */
package com.obvenia.pos.ui.transactions.common;

import java.util.ArrayList;

/**
 * The data of one e-mail receipt: merchant, transaction, card and item lines. One shared instance
 * is filled by TransactionFactory.setEmailReceiptDetails and read by getEmailReceipt; the sale
 * screens reset it before each new receipt. The merchant zip and fax number are not loaded by the
 * receipt queries and so stay null.
 */
public class EmailReceiptDetails {

	/**
	 * Created when the class loads, so getInstance never returns null and needs no lazy set-up.
	 */
	private static final EmailReceiptDetails instance = new EmailReceiptDetails();

	private String merchantName;
	private String merchantAddress;
	private String merchantCity;
	/**
	 * Nothing in this class assigns it except the reset, which sets it to null, so getMerchnatZip
	 * returns null.
	 */
	private String merchnatZip;
	private String merchantState;
	private String merchantCountry;
	private String telePhoneNumber;
	private String faxNumber;
	private String email;
	private String transactionId;
	private String transactionDate;
	/**
	 * Amounts are kept as the caller's text, so whatever format the caller used is what the
	 * receipt gets.
	 */
	private String transactionAmount;
	private String transactionType;
	private String subTotal;
	private String tax;
	private String discount;
	private String coupon;
	private String payMode;
	private String store;
	private String pos;
	private String emplyeeid;
	private String customerName;
	private String cardHolder;
	private String cardType;
	private String cardNumber;
	private String authCode;
	/**
	 * The list object passed to setItemDetails, or null until it is set or after a reset.
	 */
	private ArrayList itemDetails;
	private ArrayList refundedItemDetails;

	/**
	 * Private, so the object built at class load is the only instance and the shared state stays
	 * in one place.
	 */
	private EmailReceiptDetails() {
	}

	/**
	 * Returns the same object on every call, so a value set by one caller is seen by all others.
	 */
	public static EmailReceiptDetails getInstance() {
		return instance;
	}

	/**
	 * Clears every field, so nothing of the previous receipt reaches the next one.
	 */
	public void resetEmailReceiptDetails() {
		// Null rather than empty text, so a getter for a field the next receipt never sets returns
		// null.
		merchantName = null;
		merchantAddress = null;
		merchantCity = null;
		merchnatZip = null;
		merchantState = null;
		merchantCountry = null;
		telePhoneNumber = null;
		faxNumber = null;
		email = null;
		transactionId = null;
		transactionDate = null;
		transactionAmount = null;
		transactionType = null;
		subTotal = null;
		tax = null;
		discount = null;
		coupon = null;
		payMode = null;
		store = null;
		pos = null;
		emplyeeid = null;
		customerName = null;
		cardHolder = null;
		cardType = null;
		cardNumber = null;
		authCode = null;
		// Only the reference is dropped; the list object is not emptied, so a caller that still
		// holds it keeps its contents.
		itemDetails = null;
		refundedItemDetails = null;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public String getMerchantCity() {
		return merchantCity;
	}

	public void setMerchantCity(String merchantCity) {
		this.merchantCity = merchantCity;
	}

	public String getMerchnatZip() {
		return merchnatZip;
	}

	public String getMerchantState() {
		return merchantState;
	}

	public void setMerchantState(String merchantState) {
		this.merchantState = merchantState;
	}

	public String getMerchantCountry() {
		return merchantCountry;
	}

	public void setMerchantCountry(String merchantCountry) {
		this.merchantCountry = merchantCountry;
	}

	public String getTelePhoneNumber() {
		return telePhoneNumber;
	}

	public void setTelePhoneNumber(String telePhoneNumber) {
		this.telePhoneNumber = telePhoneNumber;
	}

	/**
	 * Nothing in this class assigns faxNumber except the reset, so this returns null.
	 */
	public String getFaxNumber() {
		return faxNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getEmplyeeid() {
		return emplyeeid;
	}

	public void setEmplyeeid(String emplyeeid) {
		this.emplyeeid = emplyeeid;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change what this object
	 * holds.
	 */
	public ArrayList getItemDetails() {
		return itemDetails;
	}

	/**
	 * Keeps the caller's list, not a copy, so items the caller adds or removes later still show in
	 * the receipt.
	 */
	public void setItemDetails(ArrayList itemDetails) {
		this.itemDetails = itemDetails;
	}

	public ArrayList getRefundedItemDetails() {
		return refundedItemDetails;
	}

	/**
	 * Stored by reference like the item list, so later changes the caller makes to the list still
	 * show in the receipt.
	 */
	public void setRefundedItemDetails(ArrayList refundedItemDetails) {
		this.refundedItemDetails = refundedItemDetails;
	}
}
