package com.obvenia.communication;

/**
 * A checked exception for failures in talking to the RS232C device. It offers the four standard
 * Exception constructors so that a cause can be chained.
 */
public class RS232CInterfaceException extends Exception {

	/**
	 * Fixed at 1 so that serialized forms stay compatible across builds that don't change the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new RS232CInterfaceException with null as its detail
	 * message.
	 */
	public RS232CInterfaceException() {
		super();
	}
	
	/**
	 * Constructs a new RS232CInterfaceException with the specified detail
	 * message.
	 * 
	 * @param message
	 *            the detail message
	 */
	public RS232CInterfaceException(final String message) {
		super(message);
	}
	
	/**
	 * Constructs a new RS232CInterfaceException with the specified detail
	 * message and cause.
	 * 
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public RS232CInterfaceException(final String message, final Throwable cause) {
		super(message, cause);

	}

	/**
	 * Constructs a new RS232CInterfaceException with the specified cause.
	 * 
	 * @param cause
	 *            the cause
	 */
	public RS232CInterfaceException(final Throwable cause) {
		super(cause);

	}

}
