/*
 * Stand-in for javax.comm.SerialPort of the Java Communications API (serial ports), which no
 * registry serves. A port is backed by the file that the system property javax.comm.ports names
 * for it (see CommPortIdentifier); no device is driven. What the program writes is appended to
 * the file, where it can be read back. The program reads only what others (a test, or
 * "echo ... >> file") append after it opened the port, not its own writes; at the end of that
 * data a read returns -1. With notifyOnDataAvailable(true), the listener gets DATA_AVAILABLE when
 * the file grows. Line settings are checked against the API's ranges and kept.
 */
package javax.comm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort {

    public static final int DATABITS_7 = 7;
    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_1_5 = 3;
    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;
    public static final int FLOWCONTROL_NONE = 0;

    private final CommPortIdentifier identifier;
    private final FileChannel channel;
    /** Next byte of the file the program reads; bytes before it are read or its own. */
    private long readPos;
    /** File size at the last data check, so each growth raises one DATA_AVAILABLE. */
    private long seenSize;
    private boolean open = true;

    private int baudRate = 9600;
    private int dataBits = DATABITS_8;
    private int stopBits = STOPBITS_1;
    private int parity = PARITY_NONE;
    private int flowControl = FLOWCONTROL_NONE;
    private boolean dtr = true;
    private boolean rts = true;

    private SerialPortEventListener listener;
    private boolean notifyData;
    private boolean notifyOutputEmpty;

    SerialPort(CommPortIdentifier identifier, File file) throws IOException {
        this.identifier = identifier;
        channel = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.READ,
                StandardOpenOption.WRITE);
        readPos = channel.size();
        seenSize = readPos;
    }

    public synchronized void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException {
        if (baudRate <= 0 || dataBits < 5 || dataBits > 8 || stopBits < 1 || stopBits > 3 || parity < 0 || parity > 4) {
            throw new UnsupportedCommOperationException("Unsupported parameters: baud " + baudRate + ", data bits "
                    + dataBits + ", stop bits " + stopBits + ", parity " + parity);
        }
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    public synchronized int getBaudRate() {
        return baudRate;
    }

    public synchronized int getDataBits() {
        return dataBits;
    }

    public synchronized int getStopBits() {
        return stopBits;
    }

    public synchronized int getParity() {
        return parity;
    }

    public synchronized void setFlowControlMode(int flowControl) throws UnsupportedCommOperationException {
        if (flowControl < 0 || flowControl > 15) {
            throw new UnsupportedCommOperationException("Unsupported flow control " + flowControl);
        }
        this.flowControl = flowControl;
    }

    public synchronized int getFlowControlMode() {
        return flowControl;
    }

    public synchronized void setDTR(boolean dtr) {
        this.dtr = dtr;
    }

    public synchronized void setRTS(boolean rts) {
        this.rts = rts;
    }

    public synchronized void notifyOnDataAvailable(boolean enable) {
        notifyData = enable;
    }

    public synchronized void notifyOnOutputEmpty(boolean enable) {
        notifyOutputEmpty = enable;
    }

    /**
     * One listener per port, as in the API. Its events come from a watcher thread that checks the
     * file every 50 ms while the port is open.
     */
    public synchronized void addEventListener(SerialPortEventListener eventListener) throws TooManyListenersException {
        if (listener != null) {
            throw new TooManyListenersException();
        }
        listener = eventListener;
        Thread watcher = new Thread(new Runnable() {
            public void run() {
                while (checkData()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "SerialPort " + identifier.getName());
        watcher.setDaemon(true);
        watcher.start();
    }

    /** @return false once the port is closed */
    private boolean checkData() {
        SerialPortEventListener target = null;
        synchronized (this) {
            if (!open) {
                return false;
            }
            try {
                long size = channel.size();
                if (size > seenSize && size > readPos && notifyData) {
                    target = listener;
                }
                seenSize = size;
            } catch (IOException e) {
                return false;
            }
        }
        if (target != null) {
            target.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
        }
        return true;
    }

    private synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (!open) {
            throw new IOException("Port " + identifier.getName() + " is closed");
        }
        if (length == 0) {
            return 0;
        }
        int count = channel.read(ByteBuffer.wrap(buffer, offset, length), readPos);
        if (count > 0) {
            readPos += count;
        }
        return count;
    }

    private synchronized int available() throws IOException {
        if (!open) {
            throw new IOException("Port " + identifier.getName() + " is closed");
        }
        return (int) Math.max(0, channel.size() - readPos);
    }

    private void write(byte[] buffer, int offset, int length) throws IOException {
        SerialPortEventListener target;
        synchronized (this) {
            if (!open) {
                throw new IOException("Port " + identifier.getName() + " is closed");
            }
            long end = channel.size();
            ByteBuffer bytes = ByteBuffer.wrap(buffer, offset, length);
            while (bytes.hasRemaining()) {
                end += channel.write(bytes, end);
            }
            // Own bytes are not read back when nothing unread lies before them.
            if (readPos == end - length) {
                readPos = end;
            }
            if (seenSize == end - length) {
                seenSize = end;
            }
            target = notifyOutputEmpty ? listener : null;
        }
        if (target != null) {
            target.serialEvent(new SerialPortEvent(this, SerialPortEvent.OUTPUT_BUFFER_EMPTY));
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return SerialPort.this.read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return SerialPort.this.read(buffer, offset, length);
            }

            @Override
            public int available() throws IOException {
                return SerialPort.this.available();
            }
        };
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                SerialPort.this.write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                SerialPort.this.write(buffer, offset, length);
            }
        };
    }

    @Override
    public void close() {
        synchronized (this) {
            if (!open) {
                return;
            }
            open = false;
            try {
                channel.close();
            } catch (IOException e) {
                // the port is released all the same
            }
        }
        identifier.released(this);
    }

    @Override
    public String toString() {
        return identifier.getName() + " [" + baudRate + "," + dataBits + "," + stopBits + "," + parity + ", flow "
                + flowControl + ", DTR " + dtr + ", RTS " + rts + "]";
    }
}
