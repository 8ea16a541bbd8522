/*
 * Carries one cash-account transaction and passes saving, lookups and receipt text to a table
 * handler. The transaction holds a type, date, remarks, customer, POS, employee, pay mode, amount
 * and optional denominations. Each instance builds its own handler in the constructor, so no
 * handler state is shared through this class. save and update pass the whole object, so the fields
 * must be set before either call. The query methods ignore the fields, while both PrintRcpt forms
 * read only transactionID.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.AccountTransactionsTableHandler;

import java.util.ArrayList;

public class AccountTransactions {

	private int transactionID;
	private int transactionType;
	private String transactionDate;
	private String remarks;
	private String customerID;
	private int pOSID;
	private int employeeID;
	private int payModeID;
	private double amount;

	/**
	 * Null until setDenominations is called; nothing in this class creates one.
	 */
	private AccountTxnDenominations denominations = null;
	
	/**
	 * A plain flag that only its setter changes.
	 */
	private boolean isLDTExist;
	/**
	 * Created in the constructor, so it is never null on a constructed object.
	 */
	private AccountTransactionsTableHandler AccountTransactionsTbHandler = null;

	public AccountTransactions() {
		AccountTransactionsTbHandler = new AccountTransactionsTableHandler();
	}

	public int getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(int pTransactionID) {
		transactionID = pTransactionID;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int pTransactionType) {
		transactionType = pTransactionType;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String pTransactionDate) {
		transactionDate = pTransactionDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String pRemarks) {
		remarks = pRemarks;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String pCustomerID) {
		customerID = pCustomerID;
	}

	public int getPOSID() {
		return pOSID;
	}

	public void setPOSID(int pPOSID) {
		pOSID = pPOSID;
	}

	public int getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(int pEmployeeID) {
		employeeID = pEmployeeID;
	}

	public int getPayModeID() {
		return payModeID;
	}

	public void setPayModeID(int pPayModeID) {
		payModeID = pPayModeID;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double pAmount) {
		amount = pAmount;
	}

	public boolean save() {
		// Returns the handler's result for adding this object, built from whatever fields are set
		// at call time.
		return AccountTransactionsTbHandler.add(this);
	}

	public ArrayList checkLastDayTransction() {
		return AccountTransactionsTbHandler.chkData();
	}

	public ArrayList isOpenBank() {
		return AccountTransactionsTbHandler.isOpen();
	}

	public ArrayList closeBankDetails() {
		return AccountTransactionsTbHandler.closeBankDetails();
	}

	public boolean isBankClosedNow() {
		return AccountTransactionsTbHandler.isBankClosedNow();
	}

	public String closingBalance(String pDate) {
		return AccountTransactionsTbHandler.chkClosingBalance(pDate);

	}

	public void update() {
		// Unlike save, gives no result back to the caller.
		AccountTransactionsTbHandler.update(this);
	}

	public boolean isIsLDTExist() {
		return isLDTExist;
	}

	public void setIsLDTExist(boolean pIsLDTExist) {
		isLDTExist = pIsLDTExist;
	}

	public String getLastTD() {
		return AccountTransactionsTbHandler.getPreviousTransDate();
	}

	public String getLastTtransactionID() {
		return AccountTransactionsTbHandler.getPreviousTransactionID();
	}

	/**
	 * Uses the transactionID field rather than a parameter, so that field must be set before
	 * asking for the receipt text.
	 */
	public String PrintRcpt(boolean pIsDetailedPrint, String remarks) {
		return AccountTransactionsTbHandler.getReceiptString(transactionID, pIsDetailedPrint, remarks);
	}
	
	/**
	 * Same as the two-argument form, with an extra payout-type string passed on to the handler.
	 */
	public String PrintRcpt(boolean pIsDetailedPrint, String remarks, String typeofpayout) {
		return AccountTransactionsTbHandler.getReceiptString(transactionID, pIsDetailedPrint, remarks, typeofpayout);
	}
	public AccountTxnDenominations getDenominations() {
		return denominations;
	}

	public void setDenominations(AccountTxnDenominations pDenominations) {
		denominations = pDenominations;
	}
	
}
