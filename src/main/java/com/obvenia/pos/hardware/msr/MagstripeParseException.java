/*
 * Checked exception that carries only a caller-supplied error message, with no cause.
 */
package com.obvenia.pos.hardware.msr;

public class MagstripeParseException extends Exception {

	public MagstripeParseException(String error) {
		super(error);
	}
}
