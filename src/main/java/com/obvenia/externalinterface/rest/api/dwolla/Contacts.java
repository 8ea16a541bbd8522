package com.obvenia.externalinterface.rest.api.dwolla;

import com.google.gson.annotations.SerializedName;

/**
 * One contact of the Dwolla user, mapped by Gson from the capitalised JSON keys.
 */
public class Contacts {

	@SerializedName("Id")
	private String id;
	@SerializedName("Name")
	private String name;
	@SerializedName("Image")
	private String image;
	@SerializedName("Type")
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getType() {
		return type;
	}
}
