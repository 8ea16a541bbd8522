/*
 * Plain holder of one quick pick entry: each setter stores its value and each getter returns it,
 * with no checks or derived values, so the calls may come in any order.
 */
package com.obvenia.pos.transactions;

/**
 * One item on a quick pick label, for one store and venue, as QuickPickDetailsConfig collects it
 * and ItemTableHandler saves it into quickpick_detail.
 */
public class QuickPick {
	/**
	 * Boxed, so getQuickPickId returns null until setQuickPickId is called, while the int fields
	 * below (label, store, venue) read 0 until set.
	 */
	private Integer quickPickId;
	private String itemId;
	private String description;
	private String imageUrl;
	private int labelNo;
	private int storeId;
	private int venueId;

	public Integer getQuickPickId() {
		return quickPickId;
	}

	public void setQuickPickId(int quickPickId) {
		this.quickPickId = quickPickId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getLabelNo() {
		return labelNo;
	}

	public void setLabelNo(int labelNo) {
		this.labelNo = labelNo;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getVenueId() {
		return venueId;
	}

	public void setVenueId(int venueId) {
		this.venueId = venueId;
	}
}
