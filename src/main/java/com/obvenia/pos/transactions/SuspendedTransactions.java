/*
 * Each instance is one suspended sale line, with item, price, quantity, discount, tax, coupon and
 * customer fields. It is also a gateway to the table handler obtained from
 * SuspendedTransactionsTableHandler.getInstance() in the constructor. Lines are built through the
 * setters, gathered into a list and handed to addRecords. getRecords reads rows back, either all
 * of them or those for one suspended id, and deleteRecords removes them. The record methods use
 * only lTableHandler and never the line fields, so any instance can issue them.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.SuspendedTransactionsTableHandler;

import java.util.ArrayList;
import java.util.List;

public class SuspendedTransactions
{
	/**
	 * Set by the constructor, so the record methods work on every instance unless setLTableHandler
	 * replaces it; setting null there makes those methods throw NullPointerException.
	 */
	private SuspendedTransactionsTableHandler lTableHandler = null;
	private String id;
	private String itemid;
	private String name;
	private String sku;
	private double price;
	private double costPrice;
	private double quantity;
	/**
	 * discountid and taxid are stored as doubles, so an id set from an int comes back as a double;
	 * for example, 7 returns 7.0.
	 */
	private double discountid;
	private double discountrate;
	private double taxid;
	private double taxrate1;
	private double taxrate2;
	private String dependent;
	private double mixtaxtable;
	private double discount;
	private double tax;
	private double total;
	private double itemtotal;
	private String txndate;
	/**
	 * An int field whose getter returns double: setCouponid(12) followed by getCouponid() yields
	 * 12.0 through widening.
	 */
	private int couponid;
	private double amount;
	private double trasLevelCoupon;
	private String discounttype;
	/**
	 * Capitalised field names; they are reached only through getCustomerName and getCustomerNumber
	 * and their setters.
	 */
	private String CustomerNumber;
	private String CustomerName;
	private double mintaxable2;
	private boolean changeInQty;
	private boolean changeInCoupon;
	private boolean changeInNoItem;
	private boolean itemLevelCoupon;
	private double qtyAplliedToItem;
	
	/**
	 * Any int is accepted; the class places no range on it.
	 */
	private int returnFlag;
	private String referenceTransactionNumber;

	public String getReferenceTransactionNumber() {
		return referenceTransactionNumber;
	}

	public void setReferenceTransactionNumber(String referenceTransactionNumber) {
		this.referenceTransactionNumber = referenceTransactionNumber;
	}

	public int getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
	}
	
	/**
	 * @return the qtyAplliedToItem
	 */
	public double getQtyAplliedToItem()
	{
		return qtyAplliedToItem;
	}

	/**
	 * @param qtyAplliedToItem
	 *            the qtyAplliedToItem to set
	 */
	public void setQtyAplliedToItem(double qtyAplliedToItem)
	{
		this.qtyAplliedToItem = qtyAplliedToItem;
	}

	/**
	 * @return the itemLevelCoupon
	 */
	public boolean getItemLevelCoupon()
	{
		return itemLevelCoupon;
	}

	/**
	 * @param itemLevelCoupon
	 *            the itemLevelCoupon to set
	 */
	public void setItemLevelCoupon(boolean itemLevelCoupon)
	{
		this.itemLevelCoupon = itemLevelCoupon;
	}

	/**
	 * @return the changeInNoItem
	 */
	public boolean getChangeInNoItem()
	{
		return changeInNoItem;
	}

	/**
	 * @param changeInNoItem
	 *            the changeInNoItem to set
	 */
	public void setChangeInNoItem(boolean changeInNoItem)
	{
		this.changeInNoItem = changeInNoItem;
	}

	/**
	 * @return the changeInCoupon
	 */
	public boolean getChangeInCoupon()
	{
		return changeInCoupon;
	}

	/**
	 * @param changeInCoupon
	 *            the changeInCoupon to set
	 */
	public void setChangeInCoupon(boolean changeInCoupon)
	{
		this.changeInCoupon = changeInCoupon;
	}

	/**
	 * @return the changeInQty
	 */
	public boolean getChangeInQty()
	{
		return changeInQty;
	}

	/**
	 * @param changeInQty
	 *            the changeInQty to set
	 */
	public void setChangeInQty(boolean changeInQty)
	{
		this.changeInQty = changeInQty;
	}

	/**
	 * Answers from the handler alone, so the result does not depend on the line fields of the
	 * instance it is called on.
	 */
	public boolean isRecExists()
	{
		return lTableHandler.isRecordExists();
	}

	/**
	 * Each element is itself a SuspendedTransactions line whose fields were filled by the setters;
	 * the list goes to the handler as given, and the handler's boolean is returned as is.
	 */
	public boolean addRecords(ArrayList<SuspendedTransactions> pObjList)
	{
		return lTableHandler.insertRecords(pObjList);
	}

	/**
	 * Returns an untyped List; what its elements are is decided by the handler.
	 */
	public List getRecords()
	{
		return lTableHandler.getRecords();
	}

	/**
	 * Same as getRecords() but narrowed by the handler to the given suspended id.
	 */
	public List getRecords(String strSuspendedID)
	{
		return lTableHandler.getRecords(strSuspendedID);
	}

	/**
	 * No id is passed, so which rows go is decided by the handler; its boolean result is returned
	 * unchanged.
	 */
	public boolean deleteRecords()
	{
		return lTableHandler.deleteRecords();
	}

	/**
	 * Every new line object fetches its handler here, so building many lines for addRecords calls
	 * getInstance once per object.
	 */
	public SuspendedTransactions()
	{
		lTableHandler = SuspendedTransactionsTableHandler.getInstance();
	}

	public String getDependent()
	{
		return dependent;
	}

	public void setDependent(String pDependent)
	{
		dependent = pDependent;
	}

	public double getDiscount()
	{
		return discount;
	}

	public void setDiscount(double pDiscount)
	{
		discount = pDiscount;
	}

	public double getDiscountid()
	{
		return discountid;
	}

	public void setDiscountid(double pDiscountid)
	{
		discountid = pDiscountid;
	}

	public double getDiscountrate()
	{
		return discountrate;
	}

	public void setDiscountrate(double pDiscountrate)
	{
		discountrate = pDiscountrate;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String pId)
	{
		id = pId;
	}

	public String getItemid()
	{
		return itemid;
	}

	public void setItemid(String pItemid)
	{
		itemid = pItemid;
	}

	public double getItemtotal()
	{
		return itemtotal;
	}

	public void setItemtotal(double pItemtotal)
	{
		itemtotal = pItemtotal;
	}

	public SuspendedTransactionsTableHandler getLTableHandler()
	{
		return lTableHandler;
	}

	public void setLTableHandler(SuspendedTransactionsTableHandler pTableHandler)
	{
		// Replaces the handler used by this one instance only; other instances keep the handler
		// they got in their own constructor.
		lTableHandler = pTableHandler;
	}

	public double getMixtaxtable()
	{
		return mixtaxtable;
	}

	public void setMixtaxtable(double pMixtaxtable)
	{
		mixtaxtable = pMixtaxtable;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String pName)
	{
		name = pName;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double pPrice)
	{
		price = pPrice;
	}

	public double getQuantity()
	{
		return quantity;
	}

	public void setQuantity(double pQuantity)
	{
		quantity = pQuantity;
	}

	public String getSku()
	{
		return sku;
	}

	public void setSku(String pSku)
	{
		sku = pSku;
	}

	public double getTax()
	{
		return tax;
	}

	public void setTax(double pTax)
	{
		tax = pTax;
	}

	public double getTaxid()
	{
		return taxid;
	}

	public void setTaxid(double pTaxid)
	{
		taxid = pTaxid;
	}

	public double getTaxrate1()
	{
		return taxrate1;
	}

	public void setTaxrate1(double pTaxrate1)
	{
		taxrate1 = pTaxrate1;
	}

	public double getTaxrate2()
	{
		return taxrate2;
	}

	public void setTaxrate2(double pTaxrate2)
	{
		taxrate2 = pTaxrate2;
	}

	public double getTotal()
	{
		return total;
	}

	public void setTotal(double pTotal)
	{
		total = pTotal;
	}

	public String getTxndate()
	{
		return txndate;
	}

	public void setTxndate(String pTxndate)
	{
		txndate = pTxndate;
	}

	public double getAmount()
	{
		return amount;
	}

	public void setAmount(double pAmount)
	{
		amount = pAmount;
	}
	public double getTrasLevelCoupon()
	{
		return this.trasLevelCoupon;
	}

	public void setTrasLevelCoupon(double trasLevelCoupon)
	{
		this.trasLevelCoupon = trasLevelCoupon;
	}

	public double getCouponid()
	{
		return couponid;
	}

	public void setCouponid(int pCouponid)
	{
		couponid = pCouponid;
	}

	public double getCostPrice()
	{
		return costPrice;
	}

	public void setCostPrice(double pCostPrice)
	{
		costPrice = pCostPrice;
	}

	public String getDiscounttype()
	{
		return discounttype;
	}

	public void setDiscounttype(String pDiscounttype)
	{
		discounttype = pDiscounttype;
	}

	public String getCustomerName()
	{
		return CustomerName;
	}

	public void setCustomerName(String customerName)
	{
		CustomerName = customerName;
	}

	public String getCustomerNumber()
	{
		return CustomerNumber;
	}

	public void setCustomerNumber(String customerNumber)
	{
		CustomerNumber = customerNumber;
	}

	public double getMintaxable2()
	{
		return mintaxable2;
	}

	public void setMintaxable2(double pMintaxable2)
	{
		mintaxable2 = pMintaxable2;
	}
}
