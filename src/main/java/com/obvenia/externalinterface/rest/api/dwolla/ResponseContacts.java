package com.obvenia.externalinterface.rest.api.dwolla;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of a Dwolla reply: Success, Message, and in Response the user's contacts.
 */
public class ResponseContacts {

	@SerializedName("Success")
	private boolean success;
	@SerializedName("Message")
	private String message;
	@SerializedName("Response")
	private List<Contacts> response;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public List<Contacts> getResponse() {
		return response;
	}
}
