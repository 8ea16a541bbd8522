/*
 * Holds one line of a sale (item, serial position, quantity, rate, discount, coupon, tax and
 * totals) as plain fields with getters and setters. No field is derived from another here, so
 * itemtotal, savings and tax hold only what callers set, and nothing keeps them consistent with
 * quantity and rate. Each instance builds its own POSTransactionsItemDetailsTableHandler, which
 * only isTaxID and isDiscntID use. setParameters ignores the row's values and only logs its
 * length.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.POSTransactionsItemDetailsTableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.Collection;

public class POSTransactionsItemDetails extends Collector {
	private String transactionNumber;

	/**
	 * itemID, packageId and unitcostprice start as null, and every numeric field starts at 0, so
	 * readers should expect those values until the setters run.
	 */
	private String itemID = null;

	private int itemSrl;

	private double quantity;

	private double rate;

	private String discountID;

	private double discount;

	private String coupanID;

	private double coupanDiscount;

	/**
	 * Explicitly 0.0, the same as a double's default; it changes only through setSavings.
	 */
	private double savings = 0.0;

	private String taxID;

	private double tax;

	private double taxRate1;

	private double itemtotal;

	private double taxRate2;

	private String remarks;

	private String query;

	private String packageId = null;

	/**
	 * Kept as a String here, whereas the package-line class stores its manipulated rate as a
	 * double.
	 */
	private String manipulatedRate;

	private String unitcostprice = null;
	
	private String itemSerialNumber;
	
	/**
	 * Defaults to false until setTaxExempt is called.
	 */
	private boolean taxExempt;

	public double getTaxRate1() {
		return taxRate1;
	}

	public void setTaxRate1(double taxRate1) {
		this.taxRate1 = taxRate1;
	}

	public double getTaxRate2() {
		return taxRate2;
	}

	public void setTaxRate2(double taxRate2) {
		this.taxRate2 = taxRate2;
	}


	/**
	 * @return taxExempt
	 */
	public boolean isTaxExempt() {
		return taxExempt;
	}

	/**
	 * @param taxExempt the taxExempt to set
	 */
	public void setTaxExempt(boolean taxExempt) {
		this.taxExempt = taxExempt;
	}




	/**
	 * Created in the constructor and never reassigned, so the two ID checks below always have a
	 * handler.
	 */
	private POSTransactionsItemDetailsTableHandler iTbHandler = null;

	/**
	 * Raw Collection stored by reference; the setter does not copy it, so later changes made by
	 * the caller show through the getter.
	 */
	private Collection salesTransactions;

	public POSTransactionsItemDetails() {
		iTbHandler = new POSTransactionsItemDetailsTableHandler();
	}

	public static void main(String[] args) {
	}

	public String getTransactionNumber() {
		return this.transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	/**
	 * @return the manipulatedRate
	 */
	public String getManipulatedRate() {
		return manipulatedRate;
	}

	/**
	 * @param pManipulatedRate
	 *            the manipulatedRate to set
	 */
	public void setManipulatedRate(String pManipulatedRate) {
		this.manipulatedRate = pManipulatedRate;
	}

	/**
	 * @return the packageId
	 */
	public String getPackageId() {
		return packageId;
	}

	/**
	 * @param pPackageId
	 *            the packageId to set
	 */
	public void setPackageId(String pPackageId) {
		this.packageId = pPackageId;
	}

	public double getDiscount() {
		return this.discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getDiscountID() {
		return this.discountID;
	}

	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}

	public int getItemSrl() {
		return this.itemSrl;
	}

	public void setItemSrl(int itemSrl) {
		this.itemSrl = itemSrl;
	}

	public double getQuantity() {
		return this.quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getRate() {
		return this.rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getTax() {
		return this.tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public String getTaxID() {
		return this.taxID;
	}

	public void setTaxID(String taxID) {
		this.taxID = taxID;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Collection getSalesTransactions() {
		return salesTransactions;
	}

	public void setSalesTransactions(Collection salesTransactions) {
		this.salesTransactions = salesTransactions;
	}

	/**
	 * The answer depends only on the value passed to the handler, not on this line's own taxID
	 * field.
	 */
	public boolean isTaxID(String value) {
		return iTbHandler.isTaxID(value);
	}

	public boolean isDiscntID(String value) {
		return iTbHandler.isDiscntID(value);
	}

	/**
	 * Overrides the Collector hook but only logs the array length at info level; none of rowData's
	 * values are stored, and a null array throws on the length.
	 */
	@Override
	public void setParameters(String[] rowData) {
		Constants.logger.info("From ITEM setParameter "
				+ String.valueOf(rowData.length));
	}

	public String getItemID() {
		return this.itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public double getCoupanDiscount() {
		return coupanDiscount;
	}

	public void setCoupanDiscount(double pCoupanDiscount) {
		this.coupanDiscount = pCoupanDiscount;
	}

	public String getCoupanID() {
		return coupanID;
	}

	public void setCoupanID(String pCoupanID) {
		this.coupanID = pCoupanID;
	}

	public String getUnitcostprice() {
		return unitcostprice;
	}

	public void setUnitcostprice(String pUnitcostprice) {
		this.unitcostprice = pUnitcostprice;
	}

	public double getSavings() {
		return savings;
	}

	public void setSavings(double pSavings) {
		this.savings = pSavings;
	}
	
	/**
	 * @return the itemtotal
	 */
	public double getItemtotal() {
		return itemtotal;
	}

	/**
	 * @param itemtotal the itemtotal to set
	 */
	public void setItemtotal(double itemtotal) {
		this.itemtotal = itemtotal;
	}

	public String getItemSerialNumber() {
		return itemSerialNumber;
	}

	public void setItemSerialNumber(String itemSerialNumber) {
		this.itemSerialNumber = itemSerialNumber;
	}
	
	
}
