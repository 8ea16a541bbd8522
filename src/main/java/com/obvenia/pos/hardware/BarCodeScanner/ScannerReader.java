/*
 * Reads barcode data from a serial port through javax.comm and hands each scan to one of two
 * lookup frames. ScanCode(JTextField) first has ScannerReader2 load port names and line settings
 * from the hardware settings table into fields. It then walks the system ports and, for the serial
 * port whose name matches the configured scanner port, calls ScannerReader1. ScannerReader1 opens
 * that port, takes its input stream, registers this object as listener and applies the settings.
 * From then on serialEvent receives incoming bytes and passes them to the frame chosen by the
 * constructor, until close releases the port.
 */
package com.obvenia.pos.hardware.BarCodeScanner;

import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.ui.transactions.JFrameItemLookup;
import com.obvenia.pos.ui.transactions.JFramePriceLookup;
import com.obvenia.utilities.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JTextField;

public class ScannerReader implements SerialPortEventListener{
    public JTextField jTextUPCField = null;
    /**
     * Name of the port to open, filled from the settings table by ScannerReader2; it starts empty,
     * so no port name matches until settings are loaded.
     */
    String str_ScannerPort ="";
    String strPrinterPort ="";
    String strPinPadPort ="";
    /**
     * Line settings copied from the settings table; ScannerReader1 maps them to SerialPort
     * constants.
     */
    int ScannerBauds; int ScannerDataBits;int ScannerStopBits;String strScannerParity="";
    String strBarCodeData = null;
    /**
     * Holds the last identifier examined by a port loop; ScannerReader1 and ScannerReader3 open
     * whatever it holds at the time of the call.
     */
    public CommPortIdentifier portId; public Enumeration portList;
    String strScannerPort ="COM1";
    InputStream inputStream;
    SerialPort serialPort;
    Thread readThread;
    JFrameItemLookup setUpc = null;
    JFramePriceLookup priceLookupUpc = null;
    /**
     * Loads no settings itself, so it compares against str_ScannerPort as last set by
     * ScannerReader2, or the empty string if that has not run.
     */
    public void ScanCode(){
        new CommPortLister();
        Constants.logger.debug("In ScanCode Method of ScannerReader Class:");
        portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            // The not-found message is logged once for each non-serial port in the list, while
            // serial ports with other names are passed over without a message.
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(this.str_ScannerPort)) {
                }
            }
            else
                Constants.logger.debug("Required Port is not found");
        }
    }

    /**
     * After either frame constructor exactly one of setUpc and priceLookupUpc is non-null, and
     * that one decides where serialEvent sends scanned codes.
     */
    public ScannerReader(JFrameItemLookup jframe) {
        System.out.println("invoked from itemlookup-- Test ScannerReader ");
        priceLookupUpc = null;
        setUpc = jframe;
    }

    public ScannerReader(JFramePriceLookup jframe){
        System.out.println("invoked from itemlookup-- Test ScannerReader ");
        setUpc = null;
        priceLookupUpc = jframe;
    }

    public void close()
    {
        try{
            // Notifications are switched off before the port is closed. If no port was opened,
            // serialPort is null and the resulting exception is caught and logged below.
            serialPort.notifyOnDataAvailable(false);
            serialPort.close();
            Thread.sleep(500);

        }catch(Exception e)
        {
            Constants.logger.debug("Exception close ScannerReader " + e);
        }
    }

    /**
     * Both frame references stay null, so serialEvent drops whatever it reads, and the port name
     * is not stored.
     */
    public ScannerReader (String portName) {

    }

    /**
     * The text field is only passed on to ScannerReader1, which logs it; scanned codes reach the
     * UI through the frame given to the constructor.
     */
    public void ScanCode(JTextField jTextUPCField){//Scanner port used from the DB
        System.out.println("In Scan Code Method , ScannerPORT IS from DB: "+this.str_ScannerPort);
        Constants.logger.debug("In ScanCode Method of ScannerReader Class:argument Method");

        // This must run before the loop, because the match below compares each port name against
        // str_ScannerPort, which this call fills.
        ScannerReader2();
        Constants.logger.debug("in Scan Code :Scanner Port  from DB"+this.str_ScannerPort);
        Constants.logger.debug("in Scan Code :Printer Port  from DB"+this.strPrinterPort);
        Constants.logger.debug("in Scan Code :Scanner bauds  from DB"+this.ScannerBauds);

        Constants.logger.debug("in Scan Code :Scanner ScannerDataBits  from DB"+this.ScannerDataBits);
        Constants.logger.debug("in Scan Code :Scanner StopBits  from DB"+this.ScannerStopBits);

        new CommPortLister();
        portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            System.out.println("In while");
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(this.str_ScannerPort)) {
                    // Called while portId still holds the matching identifier, which is the port
                    // that ScannerReader1 opens.
                    ScannerReader1(jTextUPCField);
                }
            }
            else
                Constants.logger.debug("Required Port is not found");
        }
    }

    public void ScannerReader1(JTextField jTextUPCField){//Scanner Port from DB
        Constants.logger.debug("in ScannerReader1 Method:: "+jTextUPCField)  ;
        try{

            // Waits up to 2000 ms for the current owner to release the port; the string is the
            // owner name recorded against the port.
            serialPort = (SerialPort) portId.open("ScannerBarCodeReader", 2000);
        }
        catch(PortInUseException e)
        {
            Constants.logger.error("Port in use Exception/Error in ScannerReader Class.");
        }
        catch(Exception excp)
        {
            Constants.logger.error("Exception in Scanner Reader " + excp);
        }

        // Each step has its own try, so a failed open leaves serialPort as it was (null on a first
        // call), and the later steps log a NullPointerException instead of ending the call.
        try{

            inputStream = serialPort.getInputStream();
        }
        catch(NullPointerException excp)
        {
            Constants.logger.error("NULL Pointer Exception in ScannerReader Class.");
        }
        catch (IOException e)
        {
            Constants.logger.debug("IO Exception in Scanner Reader Class");
        }


        try{
            serialPort.addEventListener(this);
        }
        catch(NullPointerException excpNull)
        {
            Constants.logger.debug("Null Pointer Exception in ScannerReader Class" + excpNull);
        }
        catch(TooManyListenersException e)
        {
            Constants.logger.debug("In too many listener exception in ScannerReader Class");
        }
        catch(Exception ex)
        {
            Constants.logger.debug(" exception in ScannerReader Class");
        }


        try{
            // Notification is enabled before the line parameters are set, so a failure in
            // setSerialPortParams still leaves notification on.
            serialPort.notifyOnDataAvailable(true);
            // Only "NONE", 8 and 1 are mapped to library constants. Parity ends up none for any
            // string, while any other data or stop bit count is passed as 0. Example: a row with
            // 9600, 8, 1, NONE gives setSerialPortParams(9600, DATABITS_8, STOPBITS_1,
            // PARITY_NONE).
            int parityValue = SerialPort.PARITY_NONE;
            if(strScannerParity.equals("NONE")){
                parityValue = SerialPort.PARITY_NONE;
            }

            int databits = 0;
            if(ScannerDataBits == 8){
                databits = SerialPort.DATABITS_8;
            }

            int stopbits = 0;
            if(ScannerStopBits == 1){
                stopbits = SerialPort.STOPBITS_1;
            }


            serialPort.setSerialPortParams(ScannerBauds,
                    databits,
                    stopbits,
                    parityValue);
        }
        catch(NullPointerException exc)
        {
            Constants.logger.debug("In NullPointerException Scanner Reader Class.");
        }
        catch(UnsupportedCommOperationException e)
        {
            Constants.logger.debug("In UnsupportedCommOperationException in Scanner Reader Class.");
        }
        catch(Exception exc)
        {
            Constants.logger.debug("In Exception Scanner Reader Class.");
        }

    }

    /**
     * Opens the port held in portId with fixed settings of 9600 baud, 8 data bits, 1 stop bit and
     * no parity, ignoring the loaded settings. Only checked exceptions are caught, so if the open
     * fails on a first call the null serialPort makes the next step throw NullPointerException to
     * the caller.
     */
    public void ScannerReader3(){
        try{

            serialPort = (SerialPort) portId.open("ScannerBarCodeReader", 2000);
        }
        catch(PortInUseException e)
        {
            Constants.logger.error("port in use Exception in Scanner Reader");
        }

        try{

            inputStream = serialPort.getInputStream();
            Constants.logger.debug("in input Stream Scanner Reader "+inputStream);


        }
        catch (IOException e)
        {
            Constants.logger.error("IO Exception in Scanner Reader Class");
        }


        try{
            serialPort.addEventListener(this);
        }
        catch(TooManyListenersException e)
        {
            Constants.logger.error("in too many listener exception in Scanner Reader");
        }
        serialPort.notifyOnDataAvailable(true);


        try{

            serialPort.setSerialPortParams(9600,
                    SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1,
                    SerialPort.PARITY_NONE);
        }
        catch(UnsupportedCommOperationException e)
        {
            Constants.logger.error("in UnsupportedCommOperationException");
        }
        Constants.logger.debug("Constr Closed");

    }

    public void ScannerReader2(){
        HardwareSettingsTableHandler h = new HardwareSettingsTableHandler();
        ArrayList hSettingsList = new ArrayList();
        hSettingsList = h.getHardwareSettings();
        // With an empty table every field keeps its previous value, which on a first call leaves
        // str_ScannerPort empty.
        if(hSettingsList.isEmpty()){

            Constants.logger.debug("HW Settings table Empty: Scanner Reader Class");
        }
        else {
            Constants.logger.debug("Table NOT Empty HWSettings");
            int size=0;
            size = hSettingsList.size();

            String [] temparr = null;
            for(int i=0;i<size;i++)
            {
                // Each row is a String array read by position: 0 printer port, 1 scanner port, 2
                // pin pad port, 3 baud rate, 4 data bits, 5 stop bits, 6 parity.
                temparr = (String [])hSettingsList.get(i);

                // Rows with a blank first column are skipped, and every other row overwrites the
                // fields, so the last such row wins.
                if (temparr[0] != null && temparr[0].trim().length() > 0)
                {
                    strPrinterPort = temparr[0];
                    str_ScannerPort = temparr[1];
                    strPinPadPort = temparr[2];
                    // parseInt is not guarded here. A non-numeric value throws
                    // NumberFormatException out to ScanCode after that row's three port names have
                    // already been stored.
                    ScannerBauds =Integer.parseInt(temparr[3]) ;
                    ScannerDataBits =Integer.parseInt(temparr[4]) ;
                    ScannerStopBits =Integer.parseInt(temparr[5]) ;
                    strScannerParity =temparr[6] ;

                    Constants.logger.debug("Value1 from HardwareSettings Table:::"+temparr[0]);
                    Constants.logger.debug("Value2 from HardwareSettings Table:::"+temparr[1]);
                    Constants.logger.debug("Value3 Bauds from HardwareSettings Table:::"+temparr[2]);
                }
            }
        }
    }


    /**
     * Returns the printer port from the last ScannerReader2 call, or the empty string if none ran
     * or no row qualified.
     */
    public String getPrinterPort()
    {

        return strPrinterPort;
    }

    /**
     * Counts DATA_AVAILABLE events that found bytes waiting.
     */
    int srCounter=0;
    public void serialEvent(SerialPortEvent event){
        byte[] readBuffer = null;
        Constants.logger.debug("in serial event Method :Scanner Reader Class.");

        switch(event.getEventType()) {
            case SerialPortEvent.BI:
            case SerialPortEvent.OE:
            case SerialPortEvent.FE:
            case SerialPortEvent.PE:
            case SerialPortEvent.CD:
            case SerialPortEvent.CTS:
            case SerialPortEvent.DSR:
            case SerialPortEvent.RI:
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                // Status and line-error events are ignored; only DATA_AVAILABLE is handled.
                break;
            case SerialPortEvent.DATA_AVAILABLE:
                Constants.logger.debug("Data Aval.on Port: Scanner Reader Class. ");
                try {

                    // There is one read of up to 1024 bytes per event, so a scan split across
                    // several events reaches the frame in more than one setUPC call.
                    if (inputStream.available() > 0) {
                        readBuffer = new byte[1024];
                        srCounter++;
                        int numBytes = 0; //bytes read

                        numBytes = inputStream.read(readBuffer);
                        strBarCodeData = new String(readBuffer);
                        // The item lookup frame takes precedence; when neither frame is set, the
                        // data is dropped.
                        if (setUpc != null) {
                            setUpc.setUPC(strBarCodeData);
                        } else if (priceLookupUpc != null) {
                           priceLookupUpc.setUPC(strBarCodeData);
                        } else{
                          readBuffer=null;
                        }
                        
                        try {
                            // Pauses the event thread for 50 ms after each delivery; an interrupt
                            // only cuts the pause short.
                            Thread.sleep(50);
                        } catch (InterruptedException ex) {
                        }
                    }
                    else{
                        Constants.logger.error("No Data from port");
                    }
                } catch (IOException e) {
                    Constants.logger.error("IOException in Scanner Reader Class.");
                }
                break;
        }
    }


}
