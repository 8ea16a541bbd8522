/*
 * Connects the POS to a weighing scale over a serial port through the javax.comm API and turns
 * each line the scale sends into a WeighingScale reading. receiveEvent reads the configured port
 * name from the hardware settings. It then scans the system's ports for a case-insensitive name
 * match, opens and configures that port, and registers this object as the port's event listener.
 * Each DATA_AVAILABLE event goes to serialEvent, which reads one line, splits it into fixed-width
 * fields and passes the result to the ScaleIntegrationManager singleton. The opened port and its
 * stream are held in static fields, so every instance shares them.
 */
package com.obvenia.externalinterface.rs232c;

import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.List;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the Weighing Scale for reading the qty from the weighing scale from serial port
 */
public class WeighingScaleManager implements RS232CInterface, SerialPortEventListener {

    private static final Logger _Logger = LoggerFactory.getLogger(WeighingScaleManager.class);
    /**
     * Fixed label stored on every reading; readLine already strips the line end, so the terminator
     * is never taken from the received data.
     */
    private static final String TERMINATOR = "CR LF";
    /**
     * Any sign character other than this one, including a space, makes onDataAvailable negate the
     * quantity.
     */
    private static final String SIGN_PLUS = "+";
   
    public static Enumeration<CommPortIdentifier> listOfAvailableComPorts;
    /**
     * Static so that a port opened once stays reachable; when the port is already owned,
     * notifyWeighingScaleListener attaches the listener to this existing object instead of opening
     * the port again.
     */
    public static SerialPort serialPort;
    static InputStream inputStream;
    private String weighingScalePortName;
    /**
     * Last identifier looked at by the port scan; it is the matching port only when the scan found
     * the configured name.
     */
    private CommPortIdentifier availableComPortIdentifier;

    /**
     * @return the _Logger
     */
    public static Logger getLogger() {
        return _Logger;
    }

    /**
     * Gets the port name from the hardware settings and adds the serial
     * port event listener.
     */
    @Override
    public void receiveEvent() throws RS232CInterfaceException {
        getLogger().debug("Receiving event for weighing scale manager...");
        try {

            HardwareSettingsTableHandler mHardwareSettingsTableHandler = new HardwareSettingsTableHandler();
            // A null result is rejected here, but an empty list passes and leaves the port name
            // unchanged; while that name is still null, the later scan matches nothing.
            List<String[]> weighingScaleSttingsList = mHardwareSettingsTableHandler.getWeighingScaleSetting();
            if (weighingScaleSttingsList == null) {
                throw new RS232CInterfaceException("Unable to get weighing scale port number... Come on man you should first configure the scale settings before weighing it... ");
            }
            for (String[] scaleSettingsArray : weighingScaleSttingsList) {
                if (scaleSettingsArray[0] == null) {
                    throw new RS232CInterfaceException("Unable to get weighing scale port number... Come on man you should first configure the scale settings before weighing it... ");
                }
                // When there are several rows, each one overwrites the name, so the first column
                // of the last row is the port used.
                weighingScalePortName = scaleSettingsArray[0];
                getLogger().debug("Get the weighingScalePortName :: " + weighingScalePortName);
            }
            getLogger().debug("PortId Of Weighing Scale Machine from Database Hardware Settings is...{}", weighingScalePortName);
            addSerialPortEventListener();
        } catch (RS232CInterfaceException ex) {
            // Rethrown as is, so the configuration messages above are not wrapped a second time by
            // the catch-all branches below.
            throw ex;
        } catch (PortInUseException ex) {
            throw new RS232CInterfaceException(ex);
        } catch (UnsupportedCommOperationException ex) {
            throw new RS232CInterfaceException(ex);
        } catch (TooManyListenersException ex) {
            throw new RS232CInterfaceException(ex);
        } catch (Exception ex) {
            throw new RS232CInterfaceException(ex);
        } catch (Throwable ex) {
            throw new RS232CInterfaceException(ex);
        } finally {
            getLogger().debug("End of the recieveEvent......");
        }
    }

    private void addSerialPortEventListener() throws TooManyListenersException, UnsupportedCommOperationException, PortInUseException {
        getLogger().debug("Adding serial port event listener...");
        String nextAvailableComPort;

        try {
            listOfAvailableComPorts = CommPortIdentifier.getPortIdentifiers();
            getLogger().trace("A number of available ports... {}", listOfAvailableComPorts);
            while (listOfAvailableComPorts.hasMoreElements()) {
                availableComPortIdentifier = listOfAvailableComPorts.nextElement();
                nextAvailableComPort = availableComPortIdentifier.getName();
                getLogger().trace("Next available com port is...{}", nextAvailableComPort);
                // The name comparison ignores case, and equalsIgnoreCase returns false for a null
                // configured name. Because of the break, only the first matching port is used.
                if (nextAvailableComPort.equalsIgnoreCase(weighingScalePortName)) {
                    getLogger().info("Scale is configured with Com Port = {}.. notifying the listener...", weighingScalePortName);
                    notifyWeighingScaleListener();
                    break;
                }
            }
        } catch (Exception ex) {
            // Failures during the scan are printed here and not rethrown, so receiveEvent returns
            // normally after them.
            ex.printStackTrace();
        } finally {
            getLogger().debug("End of adding serial port event listener...");
        }
    }

    private void notifyWeighingScaleListener() {
        getLogger().debug("this is test for to check if notifyWeighingScaleListner");
        try {
            // A port that already has an owner is not opened again; the listener is then added to
            // the static serialPort from an earlier open.
            if (availableComPortIdentifier.isCurrentlyOwned()) {
                getLogger().debug("Thanks!!!! I am already Opened.....");
            } else {
                getLogger().trace("Serial Com Port - {} is available to open...", weighingScalePortName);
                // Waits up to 2000 ms for the current owner to release the port; if it does not,
                // PortInUseException is thrown and logged below.
                serialPort = (SerialPort) availableComPortIdentifier.open("POSiTrak", 2000);
                getLogger().trace("Serial Com Port is opened successfully..." + serialPort);
                getLogger().trace("testing" + serialPort);
                // Line settings the scale must also use: 2400 baud, 7 data bits, 1 stop bit, even
                // parity.
                serialPort.setSerialPortParams(2400, SerialPort.DATABITS_7, SerialPort.STOPBITS_1,
                        SerialPort.PARITY_EVEN);
                // Without this flag the port raises no DATA_AVAILABLE events, so serialEvent would
                // never reach onDataAvailable.
                serialPort.notifyOnDataAvailable(true);
                serialPort.setDTR(false);
                serialPort.setRTS(false);
            }
            getLogger().trace("Adding the event listener after notify the data availability...");
            // javax.comm allows one listener per port, so a second registration throws
            // TooManyListenersException, which is only logged.
            serialPort.addEventListener(this);
        } catch (UnsupportedCommOperationException ucoe) {
            getLogger().error(ucoe.getMessage(), ucoe);
        } catch (PortInUseException piue) {
            getLogger().error(piue.getMessage(), piue);
        } catch (TooManyListenersException tmle) {
            getLogger().error(tmle.getMessage(), tmle);
        } catch (Exception ex) {
            getLogger().error(ex.getMessage(), ex);
        }
    }

    private void performSerialPortAction() throws UnsupportedCommOperationException,
            PortInUseException, TooManyListenersException {
        getLogger().trace("Performing serial port action...");
        try {
            String nextAvailableComPort = availableComPortIdentifier.getName();
            getLogger().trace("Next available com port is...{}", nextAvailableComPort);
            if (nextAvailableComPort.equalsIgnoreCase(weighingScalePortName)) {
                getLogger().info("Scale is configured with Com Port = {}", weighingScalePortName);
                notifyWeighingScaleListener();
            }
        } finally {
            getLogger().trace("End of performing serial port action...");
        }
    }

    @Override
    public void serialEvent(SerialPortEvent serialPortEvent) {
        int eventType = serialPortEvent.getEventType();
        getLogger().debug("serialEvent called with the serialPortEvent source = {}, eventType = {}",
                serialPortEvent.getSource(), eventType);
        // Only DATA_AVAILABLE is handled; every other event type is logged as a warning and
        // ignored.
        switch (eventType) {
            case SerialPortEvent.DATA_AVAILABLE:
                getLogger().info("The serial port event is DATA_AVAILABLE....");
                onDataAvailable();
                break;
            default:
                getLogger().warn("The serial port event is not DATA_AVAILABLE....");
        }
    }

    private void onDataAvailable() {
        getLogger().debug("onDataAvailable...split the data into quantity, heading, unit and so on...");
        try {
            inputStream = serialPort.getInputStream();
            getLogger().debug("Reading the input stream from serial port....inputStream = {}", inputStream);
            if (inputStream == null) {
                return;
            }
            getLogger().info("Data received from weighing scale successfully... Processing...");
            StringBuilder readBuffer = new StringBuilder(1);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String readLine;
            // Only one line is read per event. readLine blocks until a line end arrives and
            // returns null at end of stream, which leaves the buffer empty.
            if ((readLine = bufferedReader.readLine()) != null) {
                getLogger().trace("Reading line as = {}", readLine);
                readBuffer.append(readLine);
            }
            getLogger().trace("Read buffer value...{}", readBuffer);
            String weighingScaleData = readBuffer.toString();
            getLogger().debug("Weighing Scale Data before split...{}", weighingScaleData);
            // The frame is fixed-width: characters 0-1 are the heading, 2 the separator, 3 the
            // sign, 4-11 the quantity and 12 onward the unit. For example, ST,+0001.250kg gives
            // heading ST, separator comma, sign +, quantity 1.25 and unit kg. A line shorter than
            // 12 characters throws StringIndexOutOfBoundsException, which is logged, and no
            // reading is sent.
            String heading = weighingScaleData.substring(0, 2);
            getLogger().trace("Heading...{}", heading);
            String separator = weighingScaleData.substring(2, 3);
            getLogger().trace("Separator...{}", separator);
            String sign = weighingScaleData.substring(3, 4);
            getLogger().trace("Sign...{}", sign);
            String strQuantity = weighingScaleData.substring(4, 12);
            // A comma decimal mark is replaced by a dot so Double.parseDouble accepts it, so
            // 0001,250 becomes 1.25; a non-numeric field throws NumberFormatException, which is
            // logged.
            if (strQuantity.contains(",")) {
                strQuantity = strQuantity.replace(",", ".");
            }
            double quantity = Double.parseDouble(strQuantity == null ? "0.0" : strQuantity);
            getLogger().trace("Quantity...{}", quantity);
            // Only + counts as positive; for a frame with sign - and quantity 0001.250, the result
            // is -1.25.
            if (sign.equalsIgnoreCase(SIGN_PLUS)) {
                getLogger().trace("+ sign is received...");
            } else {
                getLogger().trace("- sign is received...so negating the quantity...");
                quantity = -quantity;
            }
            String unit = weighingScaleData.substring(12);
            getLogger().trace("Unit...{}", unit);

            getLogger().debug("-------------------------Following data are sent to weight Manager----------------------");

            getLogger().debug("heading :: " + heading);
            getLogger().debug("separator:: " + separator);
            getLogger().debug("Quantity :: " + quantity);
            getLogger().debug("Unit :: " + unit);

            getLogger().debug("-----------------------------------------------------------------------------------------");
            WeighingScale weighingScale = new WeighingScale();
            weighingScale.setHeading(heading);
            weighingScale.setSeparator(separator);
            weighingScale.setQuantity(quantity);
            weighingScale.setUnit(unit);
            weighingScale.setTerminator(TERMINATOR);
            getLogger().debug("Weighing Scale data received from serial port ->> {}", weighingScale);
            // The reading is handed on directly, inside the serial event callback.
            ScaleIntegrationManager.getInstance().handleEvent(weighingScale);
        } catch (IOException ex) {
            // Every failure in reading, parsing or delivery ends in these catch blocks and is only
            // logged, so the next line is handled on the next event.
            getLogger().error("IOException while receiving events from serial port...", ex);
        } catch (Exception ex) {
            getLogger().error("Exception while receiving events from serial port...", ex);
        } catch (Throwable ex) {
            getLogger().error("Runtime Exception while receiving events from serial port...", ex);
        } finally {
            getLogger().debug("End of onDataAvailable...");
        }
    }

    @Override
    public boolean triggerEvent(double event) throws RS232CInterfaceException {
        // Does nothing with the given value and always returns false.
        return false;
    }

}
