/*
 * Checked exception for smart-payment transaction failures, offering the four standard Exception
 * constructors with messages and causes.
 */
package com.obvenia.pos.databasehandler;

public class SmartPaymentTranasctionException extends Exception {
	public SmartPaymentTranasctionException() {
		super();
	}

	public SmartPaymentTranasctionException(String arg0) {
		super(arg0);
	}

	public SmartPaymentTranasctionException(Throwable arg0) {
		super(arg0);
	}

	public SmartPaymentTranasctionException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}
}
