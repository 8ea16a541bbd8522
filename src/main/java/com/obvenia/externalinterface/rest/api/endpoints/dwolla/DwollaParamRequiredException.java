/*
 * Checked exception that DwollaFactory.getBasicNameValuePair throws when a parameter marked as
 * required is null, with a message naming it, for example "pin is required...".
 */
package com.obvenia.externalinterface.rest.api.endpoints.dwolla;

public class DwollaParamRequiredException extends Exception {

    private static final long serialVersionUID = 2383402244564728125L;

    public DwollaParamRequiredException() {
    }

    public DwollaParamRequiredException(String message) {
        super(message);
    }

    public DwollaParamRequiredException(Throwable cause) {
        super(cause);
    }

    public DwollaParamRequiredException(String message, Throwable cause) {
        super(message, cause);
    }
}
