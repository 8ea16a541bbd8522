/*
 * Stand-in for javax.comm.PortInUseException of the Java Communications API (serial ports),
 * which no registry serves. Thrown when a port stays owned past the open timeout.
 */
package javax.comm;

public class PortInUseException extends Exception {

    public PortInUseException(String message) {
        super(message);
    }
}
