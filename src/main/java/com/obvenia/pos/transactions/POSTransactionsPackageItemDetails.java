/*
 * Holds one component line of a package within a sale (item, package id, quantity, rates, discount
 * and tax) with getters and setters. Each instance builds its own
 * POSTransactionsPackageItemDetailsTableHandler, which only the isTaxID and isDiscntID checks use.
 * setParameters ignores the row values and only logs the row length.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.POSTransactionsPackageItemDetailsTableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.Collection;

public class POSTransactionsPackageItemDetails extends Collector {
	private String transactionNumber;

	/**
	 * itemID starts as null, like the other String fields; numeric fields start at 0 until set.
	 */
	private String itemID = null;

	private int itemSrl;

	private double quantity;

	private double rate;

	private String discountID;

	private double discount;

	private String taxID;

	private double tax;

	private String remarks;

	private String query;

	/**
	 * Stored as a double, unlike the String-typed manipulated rate of the item-line class, so
	 * values moved between the two need converting.
	 */
	private double manipulatedRate;

	/**
	 * Unit cost is kept as text, while the rate and discount beside it are doubles.
	 */
	private String unitCost;

	private String packageID;

	private POSTransactionsPackageItemDetailsTableHandler iTbHandler = null;

	/**
	 * Stored by reference without copying, so the caller's later changes to the collection are
	 * visible through the getter.
	 */
	private Collection salesTransactions;

	public POSTransactionsPackageItemDetails() {
		iTbHandler = new POSTransactionsPackageItemDetailsTableHandler();
	}

	public static void main(String[] args) {
	}

	public String getTransactionNumber() {
		return this.transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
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

	/**
	 * @return the manipulatedRate
	 */
	public double getManipulatedRate() {
		return manipulatedRate;
	}

	/**
	 * @param manipulatedRate
	 *            the manipulatedRate to set
	 */
	public void setManipulatedRate(double manipulatedRate) {
		this.manipulatedRate = manipulatedRate;
	}

	/**
	 * @return the packageID
	 */
	public String getPackageID() {
		return packageID;
	}

	/**
	 * @param packageID
	 *            the packageID to set
	 */
	public void setPackageID(String packageID) {
		this.packageID = packageID;
	}

	public Collection getSalesTransactions() {
		return salesTransactions;
	}

	public void setSalesTransactions(Collection salesTransactions) {
		this.salesTransactions = salesTransactions;
	}

	/**
	 * Checks the passed value through the handler, not this line's own taxID field.
	 */
	public boolean isTaxID(String value) {
		return iTbHandler.isTaxID(value);
	}

	public boolean isDiscntID(String value) {
		return iTbHandler.isDiscntID(value);
	}

	/**
	 * Only logs the length of rowData at info level; no field is filled from it, and a null array
	 * throws on the length.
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

	public String getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(String pUnitCost) {
		this.unitCost = pUnitCost;
	}

}
