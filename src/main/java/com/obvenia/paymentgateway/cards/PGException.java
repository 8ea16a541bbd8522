/*
 * A checked exception for payment-gateway failures. The two-argument constructor keeps the
 * underlying exception as its cause, and a card number can be attached afterwards.
 */
package com.obvenia.paymentgateway.cards;

public class PGException extends Exception{

	private static final long serialVersionUID = 1L;
	private String cardNumber;
	public PGException() {
		super();
	}
	
	public PGException(String s)
	{
	    super(s);
	}
	
	public PGException(Exception ex, String msg)
	{
		super(msg);
		this.initCause(ex);
	}
	
	public String getCardNumber() {
		return cardNumber;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
}
