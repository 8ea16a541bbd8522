/*
 * Gson writes the private fields directly by reflection using the keys in SerializedName. Only
 * getters exist, so values come solely from the parsed JSON, and a key missing from the reply
 * leaves its field null.
 */
package com.obvenia.externalinterface.rest.api.dwolla;

import com.google.gson.annotations.SerializedName;

/**
 * One transaction as Dwolla lists it, mapped by Gson from the capitalised JSON keys. Numbers such
 * as the id and amount are kept as their text.
 */
public class Response {

	/**
	 * Key matching is case-sensitive: a reply with "id" instead of "Id" leaves id null.
	 */
	@SerializedName("Id")
	private String id;
	@SerializedName("Type")
	private String type;
	@SerializedName("Status")
	private String status;
	@SerializedName("Date")
	private String date;
	/**
	 * For example, a JSON 12.5 comes back from getAmount as "12.5" and is never parsed.
	 */
	@SerializedName("Amount")
	private String amount;
	@SerializedName("ClearingDate")
	private String clearingDate;
	@SerializedName("SourceId")
	private String sourceId;
	@SerializedName("SourceName")
	private String sourceName;
	@SerializedName("DestinationId")
	private String destinationId;
	@SerializedName("DestinationName")
	private String destinationName;
	@SerializedName("UserType")
	private String userType;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}

	public String getAmount() {
		return amount;
	}

	public String getClearingDate() {
		return clearingDate;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getUserType() {
		return userType;
	}
}
