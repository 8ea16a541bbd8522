package com.obvenia.externalinterface.rest.api.dwolla;

/**
 * JSON body of the transactions send request. Gson writes the fields under these names and leaves
 * out the ones that are null.
 */
public class RequestTransactionsSend extends RequestJson {

	private String pin;
	private String destinationId;
	private String destinationType;
	private String amount;
	private String facilitatorAmount;
	private String assumeCosts;
	private String notes;

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public void setDestinationType(String destinationType) {
		this.destinationType = destinationType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFacilitatorAmount(String facilitatorAmount) {
		this.facilitatorAmount = facilitatorAmount;
	}

	public void setAssumeCosts(String assumeCosts) {
		this.assumeCosts = assumeCosts;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
