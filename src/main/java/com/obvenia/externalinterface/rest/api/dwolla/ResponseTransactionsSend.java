package com.obvenia.externalinterface.rest.api.dwolla;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a Dwolla reply: Success, Message, and in Response the id of the transaction sent.
 */
public class ResponseTransactionsSend {

	@SerializedName("Success")
	private boolean success;
	@SerializedName("Message")
	private String message;
	@SerializedName("Response")
	private String response;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getResponse() {
		return response;
	}
}
