/*
 * Stand-in for javax.comm.CommPort of the Java Communications API (serial ports), which no
 * registry serves. The only kind of port here is the file-backed SerialPort.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void close();
}
