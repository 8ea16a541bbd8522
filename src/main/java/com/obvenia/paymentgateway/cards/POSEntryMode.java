/*
 * Two card entry modes, each carrying the one-letter code that STSRequest.toXML writes as
 * POS_Entry_Mode.
 */
package com.obvenia.paymentgateway.cards;

public enum POSEntryMode {
	SWIPED ("S"),
	MANUAL ("M");

	private final String posEntryCode;

	POSEntryMode(String posEntryCode) {
		this.posEntryCode = posEntryCode;
	}

	public String getPOSEntryCode() {
		return posEntryCode;
	}
}
