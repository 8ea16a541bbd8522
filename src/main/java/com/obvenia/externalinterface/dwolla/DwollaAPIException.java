/*
 * Checked exception for failures other than a rejected response; DwollaAPI wraps endpoint errors
 * and unexpected exceptions in it as the cause.
 */
package com.obvenia.externalinterface.dwolla;

public class DwollaAPIException extends Exception {

	private static final long serialVersionUID = -3729396926426944803L;

	public DwollaAPIException() {
	}

	public DwollaAPIException(String message) {
		super(message);
	}

	public DwollaAPIException(Throwable cause) {
		super(cause);
	}

	public DwollaAPIException(String message, Throwable cause) {
		super(message, cause);
	}

}
