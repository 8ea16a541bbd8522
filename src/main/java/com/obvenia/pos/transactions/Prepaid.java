/*
 * Holds the state of one prepaid transaction as a mutable bean. It covers identifiers, customer
 * links, money amounts, approval data, receipt text and print flags, each read and written through
 * a plain getter and setter with no checks. Nothing here derives one amount from another, so
 * keeping total, deposit, tax and balance consistent is left to the callers that fill the object.
 * Some amounts are doubles and others are Strings, so any arithmetic on the String ones needs
 * parsing outside this class.
 */
package com.obvenia.pos.transactions;

import java.util.ArrayList;

public class Prepaid {

	private int prepaidTransId;

	private String prepaidTransNumber;

	private String customerNumber;

	private int customerId;

	/**
	 * The double amounts below are stored independently and all start at 0.0; setting totalAmount,
	 * deposit or tax does not change balance, and balance is not checked against them.
	 */
	private double totalAmount;

	/**
	 * amountPercentage and fixedAmount sit side by side with no rule in this class that picks one
	 * or makes them exclusive; both can be non-zero at once.
	 */
	private double amountPercentage;

	private double fixedAmount;

	private String status;

	private int by;

	/**
	 * Held as an int, not a boolean, and the setter accepts any int value without a range check.
	 */
	private int approved;

	private String sTSApprovalNumber;

	private String comments;

	private String transactionNumber;
	
	private double layAwayFees;
	
	private double deposit;
	
	private double tax;

	private double balance;

	private int prepaidSettingId;

	/**
	 * Also an int rather than a boolean, so callers compare it against whatever values they store;
	 * the class gives no meaning to 0 or 1.
	 */
	private int isSTSEnabled;

	private String STSGiftCareNumber;

	/**
	 * These five values are kept as text and stay null until set; they come back exactly as
	 * stored, so any formatting for the receipt or parsing into numbers happens elsewhere.
	 */
	private String cancelFee;
	private String paidAmount;
	private String receiptLanguage;
	private String amountDue;
	private String totalAmtForReceipt;
	
	/**
	 * Defaults to false. Its getter uses a get prefix rather than is, unlike isIscancelPay and
	 * isFinalPrint.
	 */
	private boolean	taxExcempt;
	private boolean iscancelPay;
	private String customerGroupId;
	
	/**
	 * A raw ArrayList with no element type. The setter keeps the caller's list reference and the
	 * getter hands back that same list, so changes made through either side show in both.
	 */
	private ArrayList txnData;
	
	/**
	 * Starts false explicitly, which matches the default for a boolean field, so it reads false
	 * until setFinalPrint(true) is called.
	 */
	private boolean finalPrint=false;
	
	private String lastBeforeFinalTransNo;

	/**
	 * A boxed Double, so it is null until set; a caller that unboxes it into a double before it
	 * has been set gets a NullPointerException.
	 */
	private Double refundCancellationLayaway;
	/**
	 * Stored as text, unlike refundCancellationLayaway just above, so the two cancellation values
	 * are not interchangeable without conversion.
	 */
	private String cancellationAmount;
	private boolean feeFromCustomer;

	public double getAmountPercentage() {
		return amountPercentage;
	}

	public void setAmountPercentage(double amountPercentage) {
		this.amountPercentage = amountPercentage;
	}

	public int getApproved() {
		return approved;
	}

	public void setApproved(int approved) {
		this.approved = approved;
	}

	public int getBy() {
		return by;
	}

	public void setBy(int by) {
		this.by = by;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public double getFixedAmount() {
		return fixedAmount;
	}

	public void setFixedAmount(double fixedAmount) {
		this.fixedAmount = fixedAmount;
	}

	public int getPrepaidTransId() {
		return prepaidTransId;
	}

	public void setPrepaidTransId(int prepaidTransId) {
		this.prepaidTransId = prepaidTransId;
	}

	public String getPrepaidTransNumber() {
		return prepaidTransNumber;
	}

	public void setPrepaidTransNumber(String prepaidTransNumber) {
		this.prepaidTransNumber = prepaidTransNumber;
	}

	public String getsTSApprovalNumber() {
		return sTSApprovalNumber;
	}

	public void setsTSApprovalNumber(String sTSApprovalNumber) {
		this.sTSApprovalNumber = sTSApprovalNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public double getLayAwayFees() {
		return layAwayFees;
	}

	public void setLayAwayFees(double layAwayFees) {
		this.layAwayFees = layAwayFees;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	

	public int getPrepaidSettingId() {
		return prepaidSettingId;
	}

	public void setPrepaidSettingId(int prepaidSettingId) {
		this.prepaidSettingId = prepaidSettingId;
	}

	public int getIsSTSEnabled() {
		return isSTSEnabled;
	}

	public void setIsSTSEnabled(int isSTSEnabled) {
		this.isSTSEnabled = isSTSEnabled;
	}

	public String getSTSGiftCareNumber() {
		return STSGiftCareNumber;
	}

	public void setSTSGiftCareNumber(String STSGiftCareNumber) {
		this.STSGiftCareNumber = STSGiftCareNumber;
	}

	public String getCancelFee() {
		return cancelFee;
	}

	public void setCancelFee(String cancelFee) {
		this.cancelFee = cancelFee;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getReceiptLanguage() {
		return receiptLanguage;
	}

	public void setReceiptLanguage(String receiptLanguage) {
		this.receiptLanguage = receiptLanguage;
	}

	public String getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(String amountDue) {
		this.amountDue = amountDue;
	}

	public String getTotalAmtForReceipt() {
		return totalAmtForReceipt;
	}

	public void setTotalAmtForReceipt(String totalAmtForReceipt) {
		this.totalAmtForReceipt = totalAmtForReceipt;
	}
	
	
	public boolean getTaxExcempt() {
		return taxExcempt;
	}

	public void setTaxExcempt(boolean taxExcempt) {
		this.taxExcempt = taxExcempt;
	}
	

	public boolean isIscancelPay() {
		return iscancelPay;
	}

	public void setIscancelPay(boolean iscancelPay) {
		this.iscancelPay = iscancelPay;
	}

	

	public String getCustomerGroupId() {
		return customerGroupId;
	}

	public void setCustomerGroupId(String customerGroupId) {
		this.customerGroupId = customerGroupId;
	}

	public ArrayList getTxnData() {
		return txnData;
	}

	/**
	 * No copy is made; passing null clears the reference, and getTxnData then returns null.
	 */
	public void setTxnData(ArrayList txnData) {
		this.txnData = txnData;
	}

	public boolean isFinalPrint() {
		return finalPrint;
	}

	public void setFinalPrint(boolean finalPrint) {
		this.finalPrint = finalPrint;
	}

	
	public String getLastBeforeFinalTransNo() {
		return lastBeforeFinalTransNo;
	}

	public void setLastBeforeFinalTransNo(String lastBeforeFinalTransNo) {
		this.lastBeforeFinalTransNo = lastBeforeFinalTransNo;
	}

	public Double getRefundCancellationLayaway() {
		return refundCancellationLayaway;
	}

	/**
	 * Accepts null, which puts the field back to its unset state.
	 */
	public void setRefundCancellationLayaway(Double refundCancellationLayaway) {
		this.refundCancellationLayaway = refundCancellationLayaway;
	}

	/**
	 * @return the cancellationAmount
	 */
	public String getCancellationAmount() {
		return cancellationAmount;
	}

	/**
	 * @param cancellationAmount the cancellationAmount to set
	 */
	public void setCancellationAmount(String cancellationAmount) {
		this.cancellationAmount = cancellationAmount;
	}

	public boolean isFeeFromCustomer() {
		return feeFromCustomer;
	}

	public void setFeeFromCustomer(boolean feeFromCustomer) {
		this.feeFromCustomer = feeFromCustomer;
	}
}
