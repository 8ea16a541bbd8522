package com.obvenia.paymentgateway.cards;

/**
 * Kind of STS request, each carrying the code sent in the Action_Code element.
 */
public enum ActionCode {
	SALE ("01"),
	CREDIT ("02"),
	BALANCE ("05"),
	ACTIVATION ("06"),
	VOID ("11");

	private final String actionCode;

	ActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getActionCode() {
		return actionCode;
	}
}
