/*
 * Holds one application-wide set of card transaction results, reached through getInstance: strings
 * for the amount, codes and numbers, an int sale type and a boolean result flag. Every caller
 * shares the same instance, so a value written during one sale stays visible to later readers
 * until something overwrites it. Nothing in the class resets the fields.
 */
package com.obvenia.pos.ui.transactions.common;

public class CardDetails {

	/**
	 * Each string field starts as an empty string rather than null, so a reader that runs before
	 * any setter gets "" back.
	 */
	private String AmountValue="";
	private String authCode="";
	private String referenceNumber="";
	private String sequenceNumber="";
	private String troutd="";
	private String TransKey="";
	private String cardType="";
	private String avsCode="";
	private String cvsCode="";
	private int saleType=0;
	private String transactionNumber="";
	private boolean result=false;
	
	/**
	 * The JVM initializes this holder class only when getInstance first touches it, which creates
	 * the single instance lazily without explicit locking.
	 */
	private static final class LazyHolderCardDetails {
		

		public static final CardDetails cardDetails = new CardDetails();
	}
	
	
	/**
	 * Returns the same object on every call.
	 */
	public static CardDetails getInstance() {
		return LazyHolderCardDetails.cardDetails;
	}

	public String getAmountValue() {
		return AmountValue;
	}

	public void setAmountValue(String amountValue) {
		AmountValue = amountValue;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getTroutd() {
		return troutd;
	}

	public void setTroutd(String troutd) {
		this.troutd = troutd;
	}

	public String getTransKey() {
		return TransKey;
	}

	public void setTransKey(String transKey) {
		TransKey = transKey;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public int getSaleType() {
		return saleType;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getAvsCode() {
		return avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}

	public String getCvsCode() {
		return cvsCode;
	}

	public void setCvsCode(String cvsCode) {
		this.cvsCode = cvsCode;
	}
	
	
	
	
}
