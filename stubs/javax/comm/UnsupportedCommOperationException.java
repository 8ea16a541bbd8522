/*
 * Stand-in for javax.comm.UnsupportedCommOperationException of the Java Communications API
 * (serial ports), which no registry serves. Thrown for line parameters the API does not define.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {

    public UnsupportedCommOperationException(String message) {
        super(message);
    }
}
