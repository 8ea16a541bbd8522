package com.obvenia.pos.configuration.pojo;

/**
 * The selling price and discount that a price book gives one item. The discount fields stay null
 * when no price book discount applies. continuePBSearch starts true, so a fresh bean means "no
 * price book decided yet, try the next level".
 */
public class PriceBookDetailsBean {
	private Double sellingPrice;
	private Long discountId;
	private Double discountRate;
	private Integer discountType;
	private boolean continuePBSearch = true;

	public Double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public Long getDiscountId() {
		return discountId;
	}

	public void setDiscountId(long discountId) {
		this.discountId = discountId;
	}

	public Double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public boolean getContinuePBSearch() {
		return continuePBSearch;
	}

	public void setContinuePBSearch(boolean continuePBSearch) {
		this.continuePBSearch = continuePBSearch;
	}
}
