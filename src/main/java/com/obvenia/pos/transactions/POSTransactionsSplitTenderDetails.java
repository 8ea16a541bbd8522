package com.obvenia.pos.transactions;

import java.util.Collection;

/**
 * One tender line of a split payment. It has no database handler and no Collector parent, and
 * holds amount, change, card and authorization data. Every String field except transactionNumber
 * starts as an empty string, so callers get "" rather than null until a value is set.
 */
public class POSTransactionsSplitTenderDetails {

	/**
	 * The only String field with no initializer, so it is null until setTransactionNumber is
	 * called.
	 */
	private String transactionNumber;

	private int payModeID;

	/**
	 * Capital-A field name; the accessors are getAmount and setAmount.
	 */
	private double Amount;

	private double change;

	private String referenceNumber = "";

	private String troutd = "";

	private String authCode = "";

	private String smartCode = "";

	private String cardNumber = "";

	private String Issuer = "";

	private String query = "";

	private String sequenceNumber = "";

	private String transHashKey = "";

	/**
	 * result, resultVerification and preventVerification all start false and only change through
	 * their setters.
	 */
	private boolean result;

	private boolean resultVerification;

	private boolean preventVerification;

	/**
	 * Held as a String, not a number, so any balance arithmetic needs parsing by the caller.
	 */
	private String giftCardBalance = "";

	/**
	 * The accessors drop the m prefix and are named getSerialId and setSerialId.
	 */
	private int mSerialId;

	private String dwollaImage = "";

	/**
	 * Set to 0.0 explicitly, which matches the default for a double field anyway.
	 */
	private double dwollaAmount = 0.0;

	private String dwollaTransactionNum = "";

	private String dwollaTransDate = "";

	private String dwollaID = "";
	
	private String dwollaName = "";

	/**
	 * @return the dwollaImage
	 */
	public String getDwollaImage() {
		return dwollaImage;
	}

	/**
	 * @param dwollaImage
	 *            the dwollaImage to set
	 */
	public void setDwollaImage(String dwollaImage) {
		this.dwollaImage = dwollaImage;
	}

	/**
	 * @return the dwollaAmount
	 */
	public double getDwollaAmount() {
		return dwollaAmount;
	}

	/**
	 * @param dwollaAmount
	 *            the dwollaAmount to set
	 */
	public void setDwollaAmount(double dwollaAmount) {
		this.dwollaAmount = dwollaAmount;
	}

	/**
	 * @return the dwollaTransactionNum
	 */
	public String getDwollaTransactionNum() {
		return dwollaTransactionNum;
	}

	/**
	 * @param dwollaTransactionNum
	 *            the dwollaTransactionNum to set
	 */
	public void setDwollaTransactionNum(String dwollaTransactionNum) {
		this.dwollaTransactionNum = dwollaTransactionNum;
	}

	/**
	 * @return the dwollaTransDate
	 */
	public String getDwollaTransDate() {
		return dwollaTransDate;
	}

	/**
	 * @param dwollaTransDate
	 *            the dwollaTransDate to set
	 */
	public void setDwollaTransDate(String dwollaTransDate) {
		this.dwollaTransDate = dwollaTransDate;
	}

	/**
	 * @return the dwollaID
	 */
	public String getDwollaID() {
		return dwollaID;
	}

	/**
	 * @param dwollaID
	 *            the dwollaID to set
	 */
	public void setDwollaID(String dwollaID) {
		this.dwollaID = dwollaID;
	}
	
	public String getDwollaName() {
		return dwollaName;
	}

	public void setDwollaName(String dwollaName) {
		this.dwollaName = dwollaName;
	}

	/**
	 * Declared in the middle of the class, after the accessors above; it is null until
	 * setSalesTransactions is called.
	 */
	private Collection salesTransactions;

	/**
	 * Empty entry point; it does nothing when run.
	 */
	public static void main(String[] args) {
	}

	public double getAmount() {
		return this.Amount;
	}

	public void setAmount(double amount) {
		this.Amount = amount;
	}

	public String getAuthCode() {
		return this.authCode;
	}

	public String getSmartCode() {
		return this.smartCode;
	}

	/**
	 * @return the preventVerification
	 */
	public boolean isPreventVerification() {
		return preventVerification;
	}

	/**
	 * @param pPreventVerification
	 *            the preventVerification to set
	 */
	public void setPreventVerification(boolean pPreventVerification) {
		this.preventVerification = pPreventVerification;
	}

	/**
	 * @return the resultVerification
	 */
	public boolean isResultVerification() {
		return resultVerification;
	}

	/**
	 * @param pResultVerification
	 *            the resultVerification to set
	 */
	public void setResultVerification(boolean pResultVerification) {
		this.resultVerification = pResultVerification;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String pSequenceNumber) {
		this.sequenceNumber = pSequenceNumber;
	}

	/**
	 * @return the result
	 */
	public boolean isResult() {
		return result;
	}

	/**
	 * @param pResult
	 *            the result to set
	 */
	public void setResult(boolean pResult) {
		this.result = pResult;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setSmartCode(String smartCode) {
		this.smartCode = smartCode;
	}

	public String getCardNumber() {
		return this.cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getPayModeID() {
		return this.payModeID;
	}

	public void setPayModeID(int payModeID) {
		this.payModeID = payModeID;
	}

	public String getReferenceNumber() {
		return this.referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getTransactionNumber() {
		return this.transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public Collection getSalesTransactions() {
		return salesTransactions;
	}

	public void setSalesTransactions(Collection salesTransactions) {
		this.salesTransactions = salesTransactions;
	}

	/**
	 * @return the issuer
	 */
	public String getIssuer() {
		return Issuer;
	}

	/**
	 * @param Issuer
	 *            the issuer to set
	 */
	public void setIssuer(String Issuer) {
		this.Issuer = Issuer;
	}

	/**
	 * @return the query
	 */
	public String getQuery() {
		return query;
	}

	/**
	 * @param query
	 *            the query to set
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * @return the transHashKey
	 */
	public String getTransHashKey() {
		return transHashKey;
	}

	/**
	 * @param pTransHashKey
	 *            the transHashKey to set
	 */
	public void setTransHashKey(String pTransHashKey) {
		this.transHashKey = pTransHashKey;
	}

	/**
	 * @return the troutd
	 */
	public String getTroutd() {
		return troutd;
	}

	/**
	 * @param pTroutd
	 *            the troutd to set
	 */
	public void setTroutd(String pTroutd) {
		this.troutd = pTroutd;
	}

	/**
	 * @return the giftCardBalance
	 */
	public String getGiftCardBalance() {
		return giftCardBalance;
	}

	/**
	 * @param giftCardBalance
	 *            the giftCardBalance to set
	 */
	public void setGiftCardBalance(String giftCardBalance) {
		this.giftCardBalance = giftCardBalance;
	}

	/**
	 * @return the mSerialId
	 */
	public int getSerialId() {
		return mSerialId;
	}

	public void setSerialId(int pSerialId) {
		this.mSerialId = pSerialId;
	}

	/**
	 * @return the change
	 */
	public double getChange() {
		return change;
	}

	/**
	 * @param change the change to set
	 */
	public void setChange(double change) {
		this.change = change;
	}
	
}
