package com.obvenia.utilities;

/**
 * Unchecked, so table handlers can pass a database failure up where their methods declare no
 * exception.
 */
public class DatabaseException extends RuntimeException {
	public DatabaseException(String arg0) {
		super(arg0);
	}

	public DatabaseException(Throwable arg0) {
		super(arg0);
	}

	public DatabaseException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}
}
