package com.obvenia.pos.ui.transactions.common;

/**
 * The class is used to store the sold item detail information to use it later stage while building the e-mail receipt.
 */
public class TransactionItemDetails {
	/** UPC of the sold item. */
	private String		itemUpc		= "";
	/** Quantity of the sold item. */
	private String		quantity	= "0.00";
	/** price of the sold item. */
	private String		price		= "0.00";
	/** discount of the sold item. */
	private String		discount	= "0.00";
	/** coupon of the sold item. */
	private String		coupon		= "0.00";
	/** total of the sold item. */
	private String		total		= "0.00";

	public String getItemUpc() {
		return itemUpc;
	}

	public void setItemUpc(String pItemUpc) {
		itemUpc = pItemUpc;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String pQuantity) {
		quantity = pQuantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String pPrice) {
		price = pPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String pDiscount) {
		discount = pDiscount;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String pCoupon) {
		coupon = pCoupon;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String pTotal) {
		total = pTotal;
	}
}
