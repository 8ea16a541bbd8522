package com.obvenia.externalinterface.rest.api.endpoints.dwolla;

/**
 * Checked wrapper for every failure of a Dwolla endpoint call other than a missing required
 * parameter; the original failure is kept as the cause.
 */
public class DwollaEndPointException extends Exception {

    private static final long serialVersionUID = 6412840931175274407L;

    public DwollaEndPointException() {
    }

    public DwollaEndPointException(String message) {
        super(message);
    }

    public DwollaEndPointException(Throwable cause) {
        super(cause);
    }

    public DwollaEndPointException(String message, Throwable cause) {
        super(message, cause);
    }
}
