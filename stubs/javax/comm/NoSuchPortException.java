/*
 * Stand-in for javax.comm.NoSuchPortException of the Java Communications API (serial ports),
 * which no registry serves. Thrown when no port of the given name is configured.
 */
package javax.comm;

public class NoSuchPortException extends Exception {

    public NoSuchPortException(String message) {
        super(message);
    }
}
