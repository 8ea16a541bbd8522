/*
 * Checked exception thrown by every request method here, wrapping status, parse and transport
 * failures. The cause-only constructor takes the cause's toString() as its message.
 */
package com.obvenia.externalinterface.rest.api;

public class RestfulWebServicesException extends Exception {

	private static final long serialVersionUID = -5876640213118577633L;


	public RestfulWebServicesException() {
		super();
	}
	public RestfulWebServicesException(String message) {
		super(message);
	}

	public RestfulWebServicesException(final Throwable cause) {
		super(cause);
	}

	public RestfulWebServicesException(String message, final Throwable cause) {
		super(message, cause);
	} 

}
