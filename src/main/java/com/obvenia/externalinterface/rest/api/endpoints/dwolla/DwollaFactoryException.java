/*
 * Checked exception that the JSON converters in DwollaFactory throw, with any failure during Gson
 * parsing as its cause; each constructor passes its message and cause to Exception.
 */
package com.obvenia.externalinterface.rest.api.endpoints.dwolla;

public class DwollaFactoryException extends Exception {

    private static final long serialVersionUID = 4216787081190521210L;

    public DwollaFactoryException() {
    }

    public DwollaFactoryException(String message) {
        super(message);
    }

    public DwollaFactoryException(Throwable cause) {
        super(cause);
    }

    public DwollaFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
