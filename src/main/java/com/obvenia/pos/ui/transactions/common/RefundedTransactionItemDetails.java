package com.obvenia.pos.ui.transactions.common;

/**
 * The class is used to store the refund item detail information to use it later stage while processing sale transaction.
 */
public class RefundedTransactionItemDetails {
	/** UPC of the item to refund. */
	private String		refundedItemUpc			= "";
	/** Quantity of the item to refund. */
	private String		refundedQuantity		= "0.00";
	/** price of the item to refund. */
	private String		refundedPrice			= "0.00";
	/** discount of the item to refund. */
	private String		refundedDiscount		= "0.00";
	/** coupon of the item to refund. */
	private String		refundedCoupon			= "0.00";
	/** total of the item to refund. */
	private String		refundedTotal			= "0.00";

	/**
	 * Amounts are kept as strings and default to "0.00", so callers must parse them and never see
	 * null unless a setter is given null.
	 */
	public String getRefundedItemUpc() {
		return refundedItemUpc;
	}

	/**
	 * The UPC defaults to an empty string, not null; the setter does no checking.
	 */
	public void setRefundedItemUpc(String pRefundedItemUpc) {
		refundedItemUpc = pRefundedItemUpc;
	}

	public String getRefundedQuantity() {
		return refundedQuantity;
	}

	public void setRefundedQuantity(String pRefundedQuantity) {
		refundedQuantity = pRefundedQuantity;
	}

	public String getRefundedPrice() {
		return refundedPrice;
	}

	public void setRefundedPrice(String pRefundedPrice) {
		refundedPrice = pRefundedPrice;
	}

	public String getRefundedDiscount() {
		return refundedDiscount;
	}

	public void setRefundedDiscount(String pRefundedDiscount) {
		refundedDiscount = pRefundedDiscount;
	}

	public String getRefundedCoupon() {
		return refundedCoupon;
	}

	public void setRefundedCoupon(String pRefundedCoupon) {
		refundedCoupon = pRefundedCoupon;
	}

	public String getRefundedTotal() {
		return refundedTotal;
	}

	public void setRefundedTotal(String pRefundedTotal) {
		refundedTotal = pRefundedTotal;
	}
}
