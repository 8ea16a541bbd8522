/*
 * Carries the debit-only values (PIN, register number, surcharge, cash-back amount and ksn) on top
 * of the shared card request fields. ProcessSmartPayments.processDebitCardPayment reads them to
 * build its SOAP call and logs this object's toString before sending.
 */
package com.obvenia.paymentgateway.smartpayments;

/**
 * 
 * This class used to hold the debit card details which will be send to the Redfin.The debit card information should be passed as parameter for {@link com.obvenia.paymentgateway.smartpayments.ProcessSmartPayments} object.
 */
public class SmartPaymentDebitCardRequest extends SmartPaymentCardRequest {

	private String pin;
	private String registerNum;
	private String sureChargeAmount;
	private String cashBackAmount;
	/**
	 * Stored and exposed through its accessors, but processDebitCardPayment does not pass it to
	 * the proxy.
	 */
	private String ksn;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getRegisterNum() {
		return registerNum;
	}

	public void setRegisterNum(String registerNum) {
		this.registerNum = registerNum;
	}

	public String getSureChargeAmount() {
		return sureChargeAmount;
	}

	public void setSureChargeAmount(String sureChargeAmount) {
		this.sureChargeAmount = sureChargeAmount;
	}

	public String getCashBackAmount() {
		return cashBackAmount;
	}

	public void setCashBackAmount(String cashBackAmount) {
		this.cashBackAmount = cashBackAmount;
	}

	/**
	 * Output the request information in debit card payment.
	 */
	@Override
	public String toString() {
		// Builds the log text from the class name, user and cardholder names, register number,
		// surcharge, cash-back, amount, invoice, transaction type, street and zip. The PIN, card
		// number, password, magnetic data and ext data are left out, so they never appear in the
		// request log line.
		StringBuilder buildString = new StringBuilder();
		buildString.append(this.getClass());
		buildString.append(" ->> userName = ");
		buildString.append(getUserName());
		buildString.append(" ->> nameOnCard = ");
		buildString.append(getNameOnCard());
		buildString.append(" ->> registerNum = ");
		buildString.append(getRegisterNum());
		buildString.append(" ->> sureChargeAmount = ");
		buildString.append(getSureChargeAmount());
		buildString.append(" ->> cashBackAmount = ");
		buildString.append(getCashBackAmount());
		buildString.append(" ->> amount = ");
		buildString.append(getAmount());
		buildString.append(" ->> invNum = ");
		buildString.append(getInvNum());
		buildString.append(" ->> transType = ");
		buildString.append(getTransType());
		buildString.append(" ->> street = ");
		buildString.append(getStreet());
		buildString.append(" ->> zip = ");
		buildString.append(getZip());
		return buildString.toString();
	}

}
