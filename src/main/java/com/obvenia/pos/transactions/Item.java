/*
 * Models one stock item as a set of string fields and routes every item lookup and write through
 * the ItemTableHandler that each instance creates in its constructor. The getter and setter pairs
 * hold values that saveData and updateData hand to the handler as the whole object, so callers set
 * fields first and persist second. The query methods keep no state of their own: they pass their
 * arguments straight to the handler and return its result unchanged. setParameters fills a few
 * identity fields from a positional row array.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Extends Collector, whose setParameters hook is overridden below to fill fields from a row of
 * strings.
 */
public class Item extends Collector {

	private String _upc;

	private String _name;

	private String _department;

	private String _category;

	private String _subCategory;

	private String _vendor;

	/**
	 * Prices, rates, quantities and flags are all kept as strings, and nothing in this class
	 * parses them, so any numeric conversion and its failure happen in callers or the handler.
	 */
	private String _sellingPrice;

	private String tax;

	private String discount;

	private String itemType;

	private String itemID;

	private String discountRate;

	private String taxRate1;

	private String taxRate2;

	private String dependant;

	private String minTaxable;

	private String quantity;
	
	private String size;
	
	private String style;
	
	private String color;
	
	private String royalty;
	
	private String DiscountType;

	/**
	 * Starts as true, so an item reports isJms() true unless setJms(false) is called.
	 */
	private boolean jms = true;

	/**
	 * Belongs to this instance alone; it is set once in the constructor and never replaced, so
	 * every delegating method below can rely on it being non-null.
	 */
	private ItemTableHandler iTbHandler = null;
	
	private String bin;
	
	private String _costPrice;
	private String _taxInc;
	private String minTaxable2;
	private String brand;
	private String season;
	private String serializeLevel; 
	/**
	 * Primitive int, so a new item reads 0 here until setNoDiscountFlg is called.
	 */
	private int noDiscountFlg;
	/**
	 * Every Item builds a new handler, even one used only to carry values between screens or rows.
	 */
	public Item() {
		iTbHandler = new ItemTableHandler();
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemID() {
		return this.itemID;
	}

	public String getDiscount() {
		return this.discount;
	}

	public String getItemType() {
		return this.itemType;
	}

	public String getTax() {
		return this.tax;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setSellingPrice(String sellingPrice) {
		this._sellingPrice = sellingPrice;
	}

	public String getSellingPrice() {
		return this._sellingPrice;
	}

	public void setUPC(String upc) {
		this._upc = upc;
	}

	public void setName(String name) {
		this._name = name;
	}

	public boolean isJms() {
		return jms;
	}

	public void setJms(boolean pJms) {
		this.jms = pJms;
	}

	/**
	 * To set Item department
	 * 
	 * @param dept
	 */
	public void setDepartment(String dept) {
		this._department = dept;
	}

	/**
	 * To set Item Category
	 * 
	 * @param categ
	 */
	public void setCategory(String categ) {
		this._category = categ;
	}

	/**
	 * To set Item Sub Category
	 * 
	 * @param subCat
	 */
	public void setSubCategory(String subCat) {
		this._subCategory = subCat;
	}

	/**
	 * To set Item Vendor
	 * 
	 * @param vend
	 */
	public void setVendor(String vend) {
		this._vendor = vend;
	}

	/**
	 * To get Item upc
	 */
	public String getUPC() {
		return _upc;
	}

	/**
	 * To get Item name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * To get Item department
	 */
	public String getDepartment() {
		return this._department;
	}

	/**
	 * To get Item category
	 */
	public String getCategory() {
		return this._category;
	}

	/**
	 * To get Item subCategory
	 */
	public String getSubCategory() {
		return this._subCategory;
	}

	/**
	 * @return the discountRate
	 */
	public String getDiscountRate() {
		return discountRate;
	}

	/**
	 * @param discountRate
	 *            the discountRate to set
	 */
	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	/**
	 * @param taxRate1
	 *            the taxRate1 to set
	 */
	public void setTaxRate1(String taxRate1) {
		this.taxRate1 = taxRate1;
	}

	/**
	 * @return the taxRate1
	 */
	public String getTaxRate1() {
		return taxRate1;
	}

	/**
	 * @param taxRate2
	 *            the taxRate2 to set
	 */
	public void setTaxRate2(String taxRate2) {
		this.taxRate2 = taxRate2;
	}

	/**
	 * @return the taxRate2
	 */
	public String getTaxRate2() {
		return taxRate2;
	}

	/**
	 * To get Item vendor
	 */
	public String getVendor() {
		return this._vendor;
	}

	/**
	 * @return the minTaxable
	 */
	public String getMinTaxable() {
		return minTaxable;
	}

	/**
	 * @param dependant
	 *            the dependant to set
	 */
	public void setDependant(String dependant) {
		this.dependant = dependant;
	}

	/**
	 * @return the dependant
	 */
	public String getDependant() {
		return dependant;
	}

	/**
	 * @param minTaxable
	 *            the minTaxable to set
	 */
	public void setMinTaxable(String minTaxable) {
		this.minTaxable = minTaxable;
	}

	/**
	 * Passes the query text to the handler unchanged and returns its raw, untyped ArrayList; what
	 * the elements are is decided by the handler.
	 */
	public ArrayList getUpcData(String strQry) {		
		return iTbHandler.getUpc(strQry);
	}
	
	public ArrayList getItemData(String str) {
		return iTbHandler.getSearchArrayData(str);
	}

	/**
	 * The no-argument overload calls the handler's no-argument search rather than passing an empty
	 * string, so the two forms can return different results.
	 */
	public ArrayList getItemData() {
		return iTbHandler.getSearchArrayData();
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return quantity;
	}

	/**
	 * @param costPrice the costPrice to set
	 */
	public void setCostPrice(String costPrice) {
		this._costPrice = costPrice;
	}

	/**
	 * @return the costPrice
	 */
	public String getCostPrice() {
		return _costPrice;
	}

	/**
	 * @param taxInc the taxInc to set
	 */
	public void setTaxInc(String taxInc) {
		this._taxInc = taxInc;
	}

	/**
	 * @return the taxInc
	 */
	public String getTaxInc() {
		return _taxInc;
	}

	/**
	 * Reads positions 0 through 6, so rowData needs at least seven entries or an
	 * ArrayIndexOutOfBoundsException is thrown after the debug line; a null array fails earlier,
	 * on the length in the log call. Only UPC, name, department, category, sub-category and item
	 * ID are filled, and every other field keeps whatever it held before.
	 */
	@Override
	public void setParameters(String[] rowData) {
		Constants.logger.debug("From ITEM setParameter "
				+ String.valueOf(rowData.length));
		setUPC(rowData[0]);
		setName(rowData[1]);
		setDepartment(rowData[2]);
		setCategory(rowData[3]);
		setSubCategory(rowData[4]);
		// Index 4 and index 5 both go to the sub-category setter, and this call runs second, so
		// the value from index 5 is the one kept; for a row whose index 4 holds "A" and index 5
		// holds "B", getSubCategory returns "B".
		setSubCategory(rowData[5]);
		setItemID(rowData[6]);
	}

	/**
	 * Hands this whole object to the handler, so each field that should be stored must be set
	 * before the call; the boolean is whatever the handler's add returns.
	 */
	public boolean saveData() {
		return iTbHandler.add(this);
	}

	/**
	 * Same pattern as saveData but through the handler's update; fields never set are passed along
	 * as null.
	 */
	public boolean updateData() {
		return iTbHandler.update(this);
	}
	
	/**
	 * The parameter names shadow the department, category and sub-category fields, so the handler
	 * receives the arguments, not this item's own stored values.
	 */
	public ArrayList getHighestSerialization(String _department,
			String _category, String _subCategory){
		return iTbHandler.getHighestSerializationLevel(_department,_category,_subCategory);
	}
	
	public boolean isTaxID(String value) {
		return iTbHandler.isTaxID(value);
	}

	public boolean isDiscntID(String value) {
		return iTbHandler.isDiscntID(value);
	}
	
	public ArrayList getData(String column, String value) {
		return iTbHandler.getData(column, value);
	}

	/**
	 * This overload sends only the id; the one below also forwards a quantity string.
	 */
	public ArrayList getItem(String itemId) {
		return iTbHandler.getItem(itemId);
	}
	
	public ArrayList getItem(String itemId,String strQuantity) {
		return iTbHandler.getItem(itemId,strQuantity);
	}

	public ArrayList getItemUPC(String itemUPC) {
		return iTbHandler.getItemUPC(itemUPC);
	}

	public ArrayList getTaxChk(String taxId) {
		return iTbHandler.getTaxChk(taxId);
	}

	public ArrayList getItemUsingUPC(String itemUPC) {
		return iTbHandler.getItemUsingUPC(itemUPC);
	}
	
	public ArrayList getQohData(String column, String value, String registerId) {
		return iTbHandler.getQohData(column, value, registerId);
	}
	/**
	 * Returns the POSTransaction the handler builds; this class adds nothing to it.
	 */
	public POSTransaction inventoryTransactionsEntry(String remarks, String userId,
			String transactionType){
		return iTbHandler.inventoryTransactionsEntry(remarks,
				userId, transactionType);
	}
	/**
	 * All ten strings are forwarded in the order received, so callers must match the handler's
	 * parameter order exactly.
	 */
	public boolean inventoryTransferEntry(String transactionId,String transactionTypeId,String transactionDate,
			String fromStore,String fromWarehouseId,String toStoreId,String toWarehouseId
			,String remarks, String transactionNumber, String transferStatus) {
			return iTbHandler.inventoryTransferEntry(transactionId,transactionTypeId,transactionDate,
					fromStore,fromWarehouseId,toStoreId,toWarehouseId,
						remarks,transactionNumber,transferStatus);
	}
	public ArrayList  getPendingTransferredItemsByTransNo(String transNo){
		return iTbHandler.getPendingTransferredItemsByTransNo(transNo);
	}
	
	public ArrayList getPendingTransNosByStoreId(String storeId){
		return iTbHandler.getPendingTransNosByStoreId(storeId);
	}
	
	public boolean updateInventoryTransfer(String transferStatus,String transactionNumber) {
				
		return iTbHandler.updateInventoryTransfer(transferStatus,transactionNumber);
	}
	
	/**
	 * The statement text reaches the handler exactly as given; nothing here builds or checks it.
	 */
	public boolean inventoryItemDetailsEntry(String sqlString) {
		return iTbHandler.inventoryItemDetailsEntry(sqlString);
	}
	
	public ArrayList getVenuewiseQOH(String itemId) {
		return iTbHandler.getVenuewiseQOH(itemId);
	}
	
	public ArrayList getStorewiseQOH(String itemId) {
		return iTbHandler.getStorewiseQOH(itemId);
	}
	
	public ArrayList getData1(String column, String value) {
		return iTbHandler.getData1(column, value);
	}
	
	public ArrayList getData2(String column, String column2, String value) {
		return iTbHandler.getData2(column, column2, value);
	}
	
	public ArrayList getItemDetails(String itemName) {
		return iTbHandler.getItemDetails(itemName);
	}

	public ArrayList getItemIDDetails(String itemIDNumber) {
		return iTbHandler.getItemIDDetails(itemIDNumber);
	}

	public ArrayList getPackageItemDetails() {
		return iTbHandler.getPackageItemDetails();
	}

	public ArrayList getPackageItemDetails(ArrayList<String> aListSales) {
		return iTbHandler.getPackageItemDetails(aListSales);
	}

	public boolean isDataExist() {
		return iTbHandler.dataExist();
	}

	/**
	 * Same name, two shapes: this one returns a single price string for one UPC, actual price and
	 * customer, while the overload below returns a Hashtable for a customer alone.
	 */
	public String getPriceBookedSellingPrice(String pItemUPC, String pActualPrice,String customerNumber) {
		return iTbHandler.getPriceBookedSellingPrice(pItemUPC, pActualPrice,customerNumber);
	}

	public Hashtable<String,String> getPriceBookedSellingPrice(String customerNumber) {
		return iTbHandler.getPriceBookedSellingPrice(customerNumber);
	}
		
	/**
	 * Maps to the handler's getPriceBookedDiscountRate; this two-argument form returns one String,
	 * while the three- and five-argument overloads below return String arrays.
	 */
	public String getPriceBookedDiscount(String pDiscID, String pActualRate) {
		return iTbHandler.getPriceBookedDiscountRate(pDiscID, pActualRate);
	}

    public ArrayList getItemByUPC(String itemUPC) {
        return iTbHandler.getItemByUPC(itemUPC);
    }

	public String[] getPriceBookedDiscount(String pDiscID, String pActualRate, int pPriceBookId) {
		return iTbHandler.getPriceBookedDiscountRate(pDiscID, pActualRate, pPriceBookId);
	}
	
	public String[] getPriceBookedDiscount(String masterItemDiscounID, String masterItemDiscountRate, int pricebookId,String itemUPC,String customerNumber) {
		return iTbHandler.getPriceBookedDiscountRate(masterItemDiscounID, masterItemDiscountRate, pricebookId,itemUPC,customerNumber);
	}
	
	public ArrayList getPriceBookedetails(String pItemUPC) {
		return iTbHandler.getPriceBookedetails(pItemUPC);
	}
	
	public ArrayList getItemList(String itemId) {
		return iTbHandler.getItemList(itemId);
	}

	/**
	 * @return the color
	 */
	public String getColor() {
		return color;
	}

	/**
	 * @param pColor
	 *            the color to set
	 */
	public void setColor(String pColor) {
		this.color = pColor;
	}

	/**
	 * @return the size
	 */
	public String getSize() {
		return size;
	}

	/**
	 * @param pSize
	 *            the size to set
	 */
	public void setSize(String pSize) {
		this.size = pSize;
	}

	/**
	 * @return the style
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * @param pStyle
	 *            the style to set
	 */
	public void setStyle(String pStyle) {
		this.style = pStyle;
	}

	/**
	 * Unlike getCostPrice(), which returns the stored field, this overload asks the handler by UPC
	 * and does not write the answer into _costPrice.
	 */
	public String getCostPrice(String pUpc) {
		return iTbHandler.itemCP(pUpc);
	}

	/**
	 * @return the royalty
	 */
	public String getRoyalty() {
		return royalty;
	}

	/**
	 * @param royalty
	 *            the royalty to set
	 */
	public void setRoyalty(String royalty) {
		this.royalty = royalty;
	}

	public String getBin() {
		return bin;
	}

	public void setBin(String pBin) {
		this.bin = pBin;
	}

	public String getDiscountType(){
		return DiscountType;
	}
	public void setDiscountType(String discountType){
		DiscountType=discountType;
	}

	public String getMinTaxable2() {
		return minTaxable2;
	}

	public void setMinTaxable2(String minTaxable2) {
		this.minTaxable2 = minTaxable2;
	}

	public String getBrand() {
		return brand;
	}

	public String getSeason() {
		return season;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getSerializeLevel() {
		return serializeLevel;
	}

	public void setSerializeLevel(String serializeLevel) {
		this.serializeLevel = serializeLevel;
	}
	
	/**
	 * Forwards to this item's own handler's beginSingleConnection, and endTransaction forwards to
	 * its endSingleConnection and returns that boolean; since each Item has its own handler,
	 * calling begin on one Item and end on another reaches two different handlers.
	 */
	public void beginTransaction(){
		iTbHandler.beginSingleConnection();
	}
	
	public boolean endTransaction(){
		return iTbHandler.endSingleConnection();
	}

	public int getNoDiscountFlg() {
		return noDiscountFlg;
	}

	public void setNoDiscountFlg(int noDiscountFlg) {
		this.noDiscountFlg = noDiscountFlg;
	}

	
}
