/*
 * Stand-in for javax.comm.CommPortIdentifier of the Java Communications API (serial ports), which
 * no registry serves. No devices are driven: the ports are those the system property
 * javax.comm.ports names, each backed by a file, e.g. -Djavax.comm.ports=COM3=/tmp/com3,COM1=/tmp/com1
 * (see SerialPort). With the property unset there are no ports.
 */
package javax.comm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;
    public static final int PORT_PARALLEL = 2;

    private static final String PORTS_PROPERTY = "javax.comm.ports";

    /** One identifier per port name, so ownership holds across enumerations. */
    private static final Map<String, CommPortIdentifier> identifiers = new HashMap<String, CommPortIdentifier>();

    private final String name;
    private final File file;
    private SerialPort openPort;
    private String owner;

    private CommPortIdentifier(String name, File file) {
        this.name = name;
        this.file = file;
    }

    /**
     * The ports the property names now, in its order.
     */
    public static synchronized Enumeration<CommPortIdentifier> getPortIdentifiers() {
        List<CommPortIdentifier> ports = new ArrayList<CommPortIdentifier>();
        for (String entry : System.getProperty(PORTS_PROPERTY, "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String portName = entry.substring(0, eq).trim();
            File portFile = new File(entry.substring(eq + 1).trim());
            CommPortIdentifier id = identifiers.get(portName);
            if (id == null || !id.file.equals(portFile)) {
                id = new CommPortIdentifier(portName, portFile);
                identifiers.put(portName, id);
            }
            ports.add(id);
        }
        return Collections.enumeration(ports);
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        Enumeration<CommPortIdentifier> ports = getPortIdentifiers();
        while (ports.hasMoreElements()) {
            CommPortIdentifier id = ports.nextElement();
            if (id.name.equals(portName)) {
                return id;
            }
        }
        throw new NoSuchPortException("No port " + portName);
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    public synchronized boolean isCurrentlyOwned() {
        return openPort != null;
    }

    /**
     * Opens the port for appName, waiting up to timeout milliseconds for its current owner to
     * close it.
     */
    public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
        long deadline = System.currentTimeMillis() + timeout;
        while (openPort != null) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new PortInUseException(name + " is owned by " + owner);
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new PortInUseException(name + " is owned by " + owner);
            }
        }
        try {
            openPort = new SerialPort(this, file);
        } catch (IOException e) {
            throw new PortInUseException(name + " cannot be opened: " + e.getMessage());
        }
        owner = appName;
        return openPort;
    }

    synchronized void released(SerialPort port) {
        if (openPort == port) {
            openPort = null;
            owner = null;
            notifyAll();
        }
    }
}
