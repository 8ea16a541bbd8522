/*
 * Plain holder for the values of one payment request: customer billing details, card transaction
 * details and bank account details, all kept as Strings. Each field starts as null and changes
 * only through its setter, which stores the given reference without checking or trimming it.
 * AuthorizeTest fills only the amount, card number, expiry date and security code before passing
 * an instance to processRequest, and it leaves the rest null.
 */
package com.obvenia.paymentgateway;

public class  AuthorizeDotNetRequest 
{
   
     /**
      * Customer name and address fields; nothing here enforces a format for state, zip or country.
      */
     private String customerFirstName = null;
     private String customerLastName = null;
     private String customerAddress = null;
     private String customerCity = null;
     private String customerState = null; 
     private String customerZip = null;
     private String customerCountry = null;
     /**
      * Amount as text with a decimal point, as in "1.45" from AuthorizeTest; this class does no
      * numeric parsing.
      */
     private String transactionAmount = null;
     private String transactionCardNumber = null;
     /**
      * Expiry date as text; AuthorizeTest passes four digits, "1212".
      */
     private String transactionCardExpiryDate = null;
     private String transactionCardSecurityCode = null;
     /**
      * Reference number for the transaction, held as text like every other field.
      */
     private String transactionReferenceNumber = null;
     /**
      * Bank account details: ABA routing code, account number and type, bank name and account
      * name.
      */
     private String bankAbaCode = null;
     private String bankAcctNumber = null;
     private String bankAcctType = null;
     private String bankName = null;
     private String bankAcctName = null;

	/**
	 * Each getter and setter below pairs with one field, and each setter replaces the stored value
	 * outright.
	 */
	public String getCustomerAddress() {
		return customerAddress;
	}
	public void setCustomerAddress(String pCustomerAddress) {
		this.customerAddress = pCustomerAddress;
	}
	public String getCustomerCity() {
		return customerCity;
	}
	public void setCustomerCity(String pCustomerCity) {
		this.customerCity = pCustomerCity;
	}
	public String getCustomerCountry() {
		return customerCountry;
	}
	public void setCustomerCountry(String pCustomerCountry) {
		this.customerCountry = pCustomerCountry;
	}
	public String getCustomerFirstName() {
		return customerFirstName;
	}
	public void setCustomerFirstName(String pCustomerFirstName) {
		this.customerFirstName = pCustomerFirstName;
	}
	public String getCustomerLastName() {
		return customerLastName;
	}
	public void setCustomerLastName(String pCustomerLastName) {
		this.customerLastName = pCustomerLastName;
	}
	public String getCustomerState() {
		return customerState;
	}
	public void setCustomerState(String pCustomerState) {
		this.customerState = pCustomerState;
	}
	public String getCustomerZip() {
		return customerZip;
	}
	public void setCustomerZip(String pCustomerZip) {
		this.customerZip = pCustomerZip;
	}
	public String getTransactionAmount() {
		return transactionAmount;
	}
	public void setTransactionAmount(String pTransactionAmount) {
		this.transactionAmount = pTransactionAmount;
	}
	public String getTransactionCardExpiryDate() {
		return transactionCardExpiryDate;
	}
	public void setTransactionCardExpiryDate(String pTransactionCardExpiryDate) {
		this.transactionCardExpiryDate = pTransactionCardExpiryDate;
	}
	public String getTransactionCardNumber() {
		return transactionCardNumber;
	}
	public void setTransactionCardNumber(String pTransactionCardNumber) {
		this.transactionCardNumber = pTransactionCardNumber;
	}
	public String getTransactionCardSecurityCode() {
		return transactionCardSecurityCode;
	}
	public void setTransactionCardSecurityCode(String pTransactionCardSecurityCode) {
		this.transactionCardSecurityCode = pTransactionCardSecurityCode;
	}
	public String getTransactionReferenceNumber() {
		return transactionReferenceNumber;
	}
	public void setTransactionReferenceNumber(String pTransactionReferenceNumber) {
		this.transactionReferenceNumber = pTransactionReferenceNumber;
	}
	public String getBankAbaCode() {
		return bankAbaCode;
	}
	public void setBankAbaCode(String pBankAbaCode) {
		this.bankAbaCode = pBankAbaCode;
	}
	public String getBankAcctName() {
		return bankAcctName;
	}
	public void setBankAcctName(String pBankAcctName) {
		this.bankAcctName = pBankAcctName;
	}
	public String getBankAcctNumber() {
		return bankAcctNumber;
	}
	public void setBankAcctNumber(String pBankAcctNumber) {
		this.bankAcctNumber = pBankAcctNumber;
	}
	public String getBankAcctType() {
		return bankAcctType;
	}
	public void setBankAcctType(String pBankAcctType) {
		this.bankAcctType = pBankAcctType;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String pBankName) {
		this.bankName = pBankName;
	}
}
