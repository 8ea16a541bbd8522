/*
 * Checked exception for a non-success service response; DwollaAPI throws it with the response
 * message and rethrows it unwrapped.
 */
package com.obvenia.externalinterface.dwolla;

public class DwollaTransactionException extends Exception {

	private static final long serialVersionUID = -2191766775301313916L;

	public DwollaTransactionException() {

	}

	public DwollaTransactionException(String message) {
		super(message);
	}

	public DwollaTransactionException(Throwable cause) {
		super(cause);
	}

	public DwollaTransactionException(String message, Throwable cause) {
		super(message, cause);
	}
}
