/*
 * Mutable holder of eleven text values describing one transaction, filled setter by setter.
 * Nothing is parsed or checked, so dates and amount stay in whatever form they were given, and any
 * field not set stays null.
 */
package com.obvenia.externalinterface.dwolla;

/**
 * One Dwolla transaction as the register uses it, copied from the REST response by
 * DwollaAPIFactory.
 */
public class DwollaTransactions {

	private String transactionId;
	private String transactionType;
	private String transactionStatus;
	/**
	 * Transaction date as given; no format is enforced.
	 */
	private String transactionDate;
	/**
	 * Amount as text: "12.50" is kept exactly as written, so any arithmetic must parse it first.
	 */
	private String amount;
	private String clearingDate;
	/**
	 * Source and destination each come as an id and a display name, set separately.
	 */
	private String sourceId;
	private String sourceName;
	private String destinationId;
	private String destinationName;
	private String userType;

	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * No check on the id: null or empty values are stored as they are.
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setClearingDate(String clearingDate) {
		this.clearingDate = clearingDate;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
