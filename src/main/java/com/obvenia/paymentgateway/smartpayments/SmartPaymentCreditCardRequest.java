package com.obvenia.paymentgateway.smartpayments;

/**
 * 
 * This class used to hold the credit card details which will be send to the Redfin.The credit card information should be passed as parameter for {@link com.obvenia.paymentgateway.smartpayments.ProcessSmartPayments} object.
 * 
 */
public class SmartPaymentCreditCardRequest extends SmartPaymentCardRequest {

	/**
	 * Output the request information in credit card payment.
	 */
	@Override
	public String toString() {
		StringBuilder buildString = new StringBuilder();
		buildString.append(this.getClass());
		buildString.append(" ->> userName = ");
		buildString.append(getUserName());
		buildString.append(" ->> nameOnCard = ");
		buildString.append(getNameOnCard());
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
		buildString.append(" ->> extData = ");
		buildString.append(getExtData());
		return buildString.toString();
	}
}
