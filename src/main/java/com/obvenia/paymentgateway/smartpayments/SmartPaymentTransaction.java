/*
 * Holds one card transaction's result fields as strings and stores transaction details through
 * SmartPaymentTransactionsTableHandler. The constructor fetches the handler into a static field
 * shared by all instances. inserIntoDatabase then passes its own arguments, not the object's
 * fields, to that handler and reports the outcome as a boolean. The other members are plain
 * accessors plus a toString that lists the result fields.
 */
package com.obvenia.paymentgateway.smartpayments;

import com.obvenia.pos.databasehandler.SmartPaymentTransactionsTableHandler;

/**
 * 
 * This class used to hold the smart payment transactions.
 * 
 */
public class SmartPaymentTransaction {

	private String transactionDate;
	private String transactionNumber;
	private String cardType;
	private String transactionType;
	private String amount;
	private String troutd;
	private String result;
	private String authCode;
	private String avsCode;
	private String cvsCode;
	private String transactionKey;
	private String referenceNumber;
	private String sequenceNumber;
	private String query;
	/**
	 * Static and reassigned by every constructor call to whatever getInstance returns, so it is
	 * null until the first instance is created; inserIntoDatabase depends on that.
	 */
	private static SmartPaymentTransactionsTableHandler smartTbHandler = null;

	public SmartPaymentTransaction() {
		smartTbHandler = SmartPaymentTransactionsTableHandler.getInstance();
	}

	/**
	 * Insert card transaction details into database
	 * 
	 * @return boolean
	 */
	public boolean inserIntoDatabase(String trouId, String issuer,int saleType,float amountValue,boolean result, String AuthCode,
							 String referenceNumber, String sequenceNumber, String transactionNumber,
							 String transactionKey) throws Exception {
		boolean blnResult = true;
		String qryInsert = null;
		
		// Only the parameters go to the handler; values held in this object's fields, such as
		// amount or authCode, are not used, so callers must pass every value explicitly.
		// Exceptions from the handler propagate through the throws clause.
		qryInsert = smartTbHandler.insertIntoDataBase(trouId, issuer, saleType, amountValue, result,
							 AuthCode, referenceNumber, sequenceNumber, transactionNumber, transactionKey);
		// The handler's String result decides the outcome: null gives false and any non-null
		// string gives true.
		if( null == qryInsert ){
			blnResult = false;
			setQuery(qryInsert);
		} else {
			blnResult = true;
		}
	
		return blnResult; 
		
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTroutd() {
		return troutd;
	}

	public void setTroutd(String troutd) {
		this.troutd = troutd;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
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

	public String getTransactionKey() {
		return transactionKey;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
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

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	@Override
	public String toString() {
		// Lists thirteen result fields after the class name, in an order that differs from the
		// field declarations; the query field is not included.
		StringBuilder buildString = new StringBuilder();
		buildString.append(this.getClass());
		buildString.append(" ->> TransactionDate = ");
		buildString.append(getTransactionDate());
		buildString.append(", TransactionNumber = ");
		buildString.append(getTransactionNumber());
		buildString.append(", TransactionType = ");
		buildString.append(getTransactionType());
		buildString.append(", TransactionKey = ");
		buildString.append(getTransactionKey());
		buildString.append(", Amount = ");
		buildString.append(getAmount());
		buildString.append(", SequenceNumber = ");
		buildString.append(getSequenceNumber());
		buildString.append(", ReferenceNumber = ");
		buildString.append(getReferenceNumber());
		buildString.append(", CardType = ");
		buildString.append(getCardType());
		buildString.append(", AuthCode = ");
		buildString.append(getAuthCode());
		buildString.append(", AVSCode = ");
		buildString.append(getAvsCode());
		buildString.append(", CVSCode = ");
		buildString.append(getCvsCode());
		buildString.append(", Result = ");
		buildString.append(getResult());
		buildString.append(", TroutD = ");
		buildString.append(getTroutd());
		return buildString.toString();
	}

}
