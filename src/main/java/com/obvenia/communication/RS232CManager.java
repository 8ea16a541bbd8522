/*
 * Drives a PIN pad on a serial port through javax.comm: it finds the port whose name matches
 * comPortName, opens it at 1200 baud, 7 data bits, 2 stop bits and even parity, and writes framed
 * byte packets to it. Every request method builds a frame (start byte, payload, end byte, check
 * byte) and passes it to sendEvent, which repeats the port lookup before each write. The two PIN
 * methods send a request until the pad ACKs it, read the reply, check its LRC, answer ACK or NAK,
 * send EOT, and store the result in pinEntryBlock. serialPort, its streams and
 * availableComPortIdentifier are instance fields shared by all methods with no locking, and both
 * PIN methods close the port when they finish.
 */
package com.obvenia.communication;

import com.obvenia.pos.ui.transactions.common.TransactionConstants;
import com.obvenia.security.PinPadResponseBean;
import com.obvenia.security.PinPadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Enumeration;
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
 *
 * RS232CManager acts as a sender and receiver of the com port messages. The various implementations
 * will be used to communicate with the various applications to operate at an com port.
 *
 *
 */
public class RS232CManager implements RS232CInterface, SerialPortEventListener {
    
    private static final Logger _Logger = LoggerFactory.getLogger(RS232CManager.class);
    
    private static final String TERMINATOR = "CR LF";
    private static final String SIGN_PLUS = "+";
    
    /**
     * com port class to have an access to all the available ports that are associated with the system.
     */
    private Enumeration<CommPortIdentifier> listOfAvailableComPorts;
    
    /**
     * Serial port instance to create, delete and and obtain the various property of the serial port
     */
    private SerialPort serialPort;
    
    /**
     * Inputstream to get the stream on the open serial port data transfer
     */
    private InputStream inputStream;
    
    /**
     * output stream to get the stream for sending the data to the pinpad
     */
    private OutputStream outputStream;
    
    /*
     * PIN Pad communication retry attempts when error conditions are encountered.
     */
    private static final int MAX_PINPAD_RETRIES = 3;
       
    
    private static final int PIN_PAD_RECEIVED_NAK_WAIT_MILLIS = 5000;
       
    
    /**
     *  Encrypted PIN block obtained from dialog window or pinpad
     */
    private String pinEntryBlock;
    
    /**
     * Com port identifier to open the serial port after opening the available com ports 
     * that are currently present
     */
    private CommPortIdentifier availableComPortIdentifier;
    
    /**
     * port name as a property of the POSiTrak
     */
    private String comPortName = "COM1";
    
    /**
     * baud rate for the serial port communication device its value is for the Readycom connected pin pad
     */
    private static final int BAUD_RATE = 1200;
    
    /**
     * data-bits for the serial port communication device its value is for the Readycom connected pin pad
     */
    private static final int DATA_BITS = 7;
    
    /**
     * parity for the serial port communication device its value is for the Readycom connected pin pad
     */
    private static final int PARITY_EVEN = 2;
    
    /**
     * stop bit for the serial port communication device its value is for the Readycom connected pin pad
     */
    private static final int STOP_BITS = 2;

	/**
	 * The pattern used to format the amounts in EFT messages.
	 */
	private static final String amountDecimalFormatPattern = "#####0.00";
	
	/**
	 * The pattern used to parse or format the monetary values.
	 */
	DecimalFormat decimalFormat = new DecimalFormat(amountDecimalFormatPattern);
	
    /**
     * Returns the logger of this class.
     */
    public Logger getLogger() {
        return _Logger;
    }
    
  
	/**
	 * Returns the block stored by the last PIN exchange; both PIN methods set it to the empty
	 * string on entry and leave it empty unless a reply passed its LRC check, and it is null if no
	 * exchange has run yet.
	 */
	public String getPinEntryBlock() {
		return pinEntryBlock;
	}




	public void setPinEntryBlock(String pinEntryBlock) {
		this.pinEntryBlock = pinEntryBlock;
	}




	/**
	 * Must be called before receiveEvent or sendEvent to take effect, because each port search
	 * compares identifier names against this value, ignoring case.
	 */
	public void setComPortName(String comPortName) {
        this.comPortName = comPortName;
    }    
    
    /**
     * It opens the serial port device specified by the application with the given communication parameters.
     */
    private void openSerialPort(int baudRate, int dataBits, int stopBits, int parity) throws 
        UnsupportedCommOperationException,
            PortInUseException {
        getLogger().info("Opening the serial port with baudRate = {}, dataBits = {}, stopBits = {}, parity = {}",
                baudRate, dataBits, stopBits, parity);
        
        getLogger().info("Is serial port null :" + (serialPort == null));
        
        // availableComPortIdentifier must already have been set by a caller's search loop; both
        // callers set it to the matching identifier just before calling this method.
        String comPortNameAssociatedWithIdentifier = availableComPortIdentifier.getName();
        getLogger().info("ComPortAssociatedWithIdentifier :" + comPortNameAssociatedWithIdentifier);
        getLogger().info("Selected COM-port :" + comPortName);
        
        // If any owner, including this instance from an earlier open, holds the port, no open is
        // attempted and serialPort keeps whatever value it already had.
        if(availableComPortIdentifier.isCurrentlyOwned()) {
        	getLogger().debug("Thanks!!!! I am already Opened.....");
        } else {
            getLogger().trace("Serial Com Port - {} is available to open...", comPortName);
            // Waits up to 2000 ms for the port to be released and throws PortInUseException if it
            // is not; the line settings below are applied only on a fresh open.
            serialPort = (SerialPort) availableComPortIdentifier.open("POSiTrak", 2000);
            getLogger().trace("Serial Com Port is opened successfully...");
            serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
        }
    }
    
    /**
     * Method to receive the event from the specific com port device configured by the
     * application/device.
     */
    public void receiveEvent() throws RS232CInterfaceException {
        getLogger().debug("Receiving event for com port device...");
        try {
           // Scans every port javax.comm reports and stops at the first name equal to comPortName
           // ignoring case; if none matches, nothing is opened and no error is raised.
           listOfAvailableComPorts = CommPortIdentifier.getPortIdentifiers();
            getLogger().trace("A number of available ports... {}", listOfAvailableComPorts);
            while (listOfAvailableComPorts.hasMoreElements()) {
                availableComPortIdentifier = listOfAvailableComPorts.nextElement();
                String nextAvailableComPort = availableComPortIdentifier.getName();
                getLogger().trace("Next available com port is...{}", nextAvailableComPort);
                if ((nextAvailableComPort).equalsIgnoreCase(comPortName)) {
                    getLogger().info(
                                    "Device is configured with Com Port = {}.. opening the serial port...", comPortName);                    
                    
                    // The port is opened before the listener is registered, because
                    // notifyComPortListener works on serialPort, which the open assigns.
                    openSerialPort(BAUD_RATE, DATA_BITS, STOP_BITS, PARITY_EVEN);
                    notifyComPortListener();
                    break;
                }
            }
        } catch (UnsupportedCommOperationException ex) {
            // All three failures are logged and swallowed, so receiveEvent returns normally even
            // when the port could not be opened or the listener could not be added.
            getLogger().error("UnsupportedCommOperationException while executing TODO", ex);
        } catch (PortInUseException ex) {
            getLogger().error("PortInUseException while executing TODO", ex);
        } catch (TooManyListenersException ex) {
            getLogger().error("TooManyListenersException while executing TODO", ex);
        } finally {
            getLogger().debug("End of the recieveEvent......");
        }
    }
    
    /**
     * This method make the class aware of the data event on the open serial port to 
     * receive the data in the form of the bytes.
     */
    private void notifyComPortListener() throws TooManyListenersException,
            PortInUseException, UnsupportedCommOperationException {
        // Turns on DATA_AVAILABLE notifications so serialEvent is called when bytes arrive on the
        // port.
        serialPort.notifyOnDataAvailable(true);
        // Holds both DTR and RTS low for the connected device.
        serialPort.setDTR(false);
        serialPort.setRTS(false);
        getLogger().trace("Adding the event listener after notify the data availability...");
        // javax.comm allows one listener per port, so a second call on the same open port throws
        // TooManyListenersException.
        serialPort.addEventListener(this);
    }
    
    /**
     *
     * Method to implement the interface SerialPortEventListener  to listen the various 
     * events on the serial port device.
     */
    public void serialEvent(SerialPortEvent event) {
        
        int eventType = event.getEventType();
        getLogger().debug("serialEvent called with the serialPortEvent source = {}, eventType = {}",
                event.getSource(), eventType);
        // Only DATA_AVAILABLE is passed on; break, overrun, framing, parity, line-state and
        // buffer-empty events all fall through to the default branch and are only logged.
        switch (eventType) {
            case SerialPortEvent.DATA_AVAILABLE:
                getLogger().info("The serial port event is DATA_AVAILABLE....");
                onDataAvailable();
                break;
            case SerialPortEvent.BI:                
            case SerialPortEvent.OE:
            case SerialPortEvent.FE:
            case SerialPortEvent.PE:
            case SerialPortEvent.CD:
            case SerialPortEvent.CTS:
            case SerialPortEvent.DSR:
            case SerialPortEvent.RI:
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
            default:
                getLogger().warn("The serial port event is not DATA_AVAILABLE....");
                break;
        }
    }
    
    /**
     * This method will be trigger as soon as there is availability of data on the device port.
     */
    private void onDataAvailable() {
        // Nothing is read here; the PIN methods read the reply straight from the port's input
        // stream, so this handler only records that data arrived.
        getLogger().debug("onDataAvailable...received response from serial port...");
		getLogger().debug(
				"Data is now read sequentially from pin-pad rather than using on-event technique.");
    }
    
    /**
     * Method to send the event/bytes to the serial device
     *
     * @param hexValue values to be sent to the serial port
     *
     * @return false if opening the port or writing the bytes failed, true otherwise
     */
    public boolean sendEvent(byte[] hexValue) throws RS232CInterfaceException {
        // The result turns false only when an exception is caught; if no port matched or no stream
        // was returned, nothing is written and true is still returned.
        boolean sendEventStatus = true;
        getLogger().info("Sending an event to the device opened at serialPort = {}, value sent = {}", serialPort, hexValue);
        try {
            //Open the serial port before writing to it
            openSerialPort();
            
            if(serialPort != null) {
                getLogger().debug("Getting the output stream of the serial port which is " + serialPort);
                getLogger().debug("Getting the output stream of the serial port...");
                // Replaces the outputStream field on every call with the stream of the current
                // port.
                outputStream = serialPort.getOutputStream();
                
                if (outputStream != null) {
                    getLogger().debug("Getting the output stream of the serial port of " + outputStream);
                    getLogger().debug("Writing to the pin pad...");
                    outputStream.write(hexValue);
                }
            }
        } catch (IOException ex) {
            sendEventStatus = false;
            getLogger().error("IOException while executing sendEvent", ex);
        } catch (UnsupportedCommOperationException ex) {
            sendEventStatus = false;
            getLogger().error("UnsupportedCommOperationException while executing sendEvent", ex);
        } catch (PortInUseException ex) {
            sendEventStatus = false;
            getLogger().error("PortInUseException while executing sendEvent", ex);
        } catch (Exception ex) {
            sendEventStatus = false;
            getLogger().error("Exception while executing sendEvent", ex);
        } finally {
            getLogger().info("End of sending an event to the device opened at serialPort = {}, value sent = {}, sendEventStatus = {}", serialPort, hexValue, sendEventStatus);
        }
        return sendEventStatus;
    } 
    
    
    /**
     * Method to open serial port that is associated with POSiTrak at runtime.
     */
    private void openSerialPort()  throws TooManyListenersException,
                                UnsupportedCommOperationException, PortInUseException {
        getLogger().debug("Adding serial port event listener...");
        try {
           
            // Obtain a CommPortIdentifier object to work with
           listOfAvailableComPorts = CommPortIdentifier.getPortIdentifiers();
            getLogger().trace("A number of available ports... {}", listOfAvailableComPorts.hasMoreElements());
            if (listOfAvailableComPorts != null) {
                while (listOfAvailableComPorts.hasMoreElements()) {
                    availableComPortIdentifier = listOfAvailableComPorts.nextElement();
                    String nextAvailableComPort = availableComPortIdentifier.getName();
                    getLogger().trace("Next available com port is...{}", nextAvailableComPort);
                    if ((nextAvailableComPort).equalsIgnoreCase(comPortName)) {
                        getLogger().info(
                                        "Device is configured with Com Port = {}.. opening the serial port...", comPortName);
                        // Unlike receiveEvent, no event listener is registered here; the port is
                        // only opened and configured.
                        openSerialPort(BAUD_RATE, DATA_BITS, STOP_BITS, PARITY_EVEN);
                        break;
                    }
                }
            }
        } finally {
            getLogger().debug("End of adding serial port event listener...");
        }
    }
    
    /**
     * Send a request for a pin
     *
     */
    public void sendPinPadRequest() {

        getLogger()
                .info("Sending pinpad request as Request PIN Entry - <STX> 70.[account#] <FS> [working key] [amount] <ETX>{LRC}");
        try {
			byte[] byteArraySelectLanguage = new byte[] { 0x0F, 0x31, 0x32, 0x02, 0x0E };//<SI>12<STX><SO>
            // Frame of six bytes whose last byte is the additive LRC, taken over the
            // byteArraySelectLanguage array.
            byte[] byteWithlrcSendAnevent = new byte[] { 0x0F, 0x31, 0x32, 0x01, 0x0E, calculateLRC(byteArraySelectLanguage) };
            // Any write failure has already been turned into a false result by sendEvent; that
            // result is ignored here.
            sendEvent(byteWithlrcSendAnevent);
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }

    }
    
    /**
     * Request prompt for specific language
     *
     */
    public void requestPromptLangBytes() {

        byte[] byteRequestPinEntry = new byte[] { 0x02, 0x48, 0x52, 0x46, 0x03 };//<STX>HRF<ETX>{LRC}

          // The check byte is the additive LRC of the five bytes before it, built from
          // byteRequestPinEntry, which holds those same bytes.
          byte[] byteWithlrcSendAnevent = new byte[] {0x02, 0x48, 0x52, 0x46, 0x03, calculateLRC(byteRequestPinEntry)};
        
        try {
            sendEvent(byteWithlrcSendAnevent);
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }

    }
    
	/**
	 * Runs a full Z62 PIN exchange on the already open serialPort and leaves the result in
	 * pinEntryBlock; the nullFlag argument is not read and PinPadUtils.NullFlag.N is always sent.
	 * Whatever the outcome, the finally block closes both streams and the port.
	 */
	public void acceptAndEncryptPin(String accountNo, String minPin,
			String maxPin, String nullFlag, String message1, String message2, 
			String processingMessage) throws RS232CInterfaceException  {
		InputStream pinPadPortInputStream = null;
		OutputStream pinPadPortOutputStream = null;
		boolean completedTryBlock = false;
		
		try {
			// A non-numeric minPin or maxPin throws NumberFormatException, which is not caught;
			// the finally block still runs and closes the port.
			int minPinVal = Integer.parseInt(minPin);
			int maxPinVal = Integer.parseInt(maxPin);

			getLogger().debug("Message One : " + message1);
			getLogger().debug("Message Two : " + message2);
			getLogger().debug("Processing Message : " + processingMessage);
			
			// Cleared first so a failed exchange cannot leave the previous block readable.
			setPinEntryBlock("");			
			
			// The three message texts are sent upper-cased; a null message throws
			// NullPointerException here.
			byte[] packetParams = PinPadUtils.buildZ62PacketData(accountNo,
					minPinVal, maxPinVal, PinPadUtils.NullFlag.N,
					message1.toUpperCase(), message2.toUpperCase(), processingMessage.toUpperCase());
			
			// Requires serialPort to be open already, for example through receiveEvent or an
			// earlier sendEvent, otherwise this line throws NullPointerException; the streams are
			// taken once and used for the whole exchange.
			pinPadPortInputStream = serialPort.getInputStream();
        	pinPadPortOutputStream = serialPort.getOutputStream();
        	
        	 boolean receivedACKForZ62 = false;
        	 boolean receivedNAKForZ62 = false;
	         PinPadResponseBean pinPadResponseBeanFor71 = null;
	         int maxRetriesFirstLoop = 3;
	         int maxRetriesSecondLoop = 3;
	         boolean successfulLoopExit = false;
	         boolean insideSecondaryLoop = false;
	         boolean sessionTimeoutFirst = false;
	         boolean sessionTimeoutSecond = false;
	         boolean pinEntryBlockSet = false;
        	
        	// TODO - to look at this - check if this can be outside this while try block
        	// and be implement more cleanly
	         _Logger.debug("Outside the loop while loop before pin pad.");        	 
        	 
			 // Sends the request at most three times and stops early once the reply loop has been
			 // entered or either read timed out. Example: if the pad NAKs all three sends, the
			 // loop ends with successfulLoopExit false and an empty block.
			 while (maxRetriesFirstLoop > 0 && !insideSecondaryLoop && !sessionTimeoutFirst && !sessionTimeoutSecond) {
        		 _Logger.debug("Inside first loop for sending z62...");
        		 maxRetriesFirstLoop--;
   			  	 //Send request to the pinpad										
   				  sendEvent(packetParams);
			        // Reads the pad's answer to the request; the second argument is false here and
			        // true when reading the data reply in the inner loop.
			        PinPadResponseBean pinPadResponseBeanForZ62 = PinPadUtils.receivePinPadDetails(pinPadPortInputStream, false);
			        			        
			        sessionTimeoutFirst = pinPadResponseBeanForZ62.isOperationTimeout();
				    
                    // A timeout ends the whole exchange, because sessionTimeoutFirst also appears
                    // in the outer loop condition.
                    if(sessionTimeoutFirst) {
                    	//Since we see a timeout after the first transaction, we will break from this loop.                    	
                    	_Logger.debug("Session timed out after sending first z62 request breaking ...");
                    	break;
                    }
                    
			        if(pinPadResponseBeanForZ62.isReceivedACK()) {
			        	receivedACKForZ62 = true;
			        	_Logger.debug("Received ACK for Z62");
			        }
			        
			        
			        // A NAK only clears the block; the outer loop then resends the request if any
			        // of its three attempts remain.
			        if(pinPadResponseBeanForZ62 .isReceivedNAK()) {
			        	receivedNAKForZ62 = true;
			        	_Logger.debug("Received NAK (negative acknowledge) for Z62");
			        	setPinEntryBlock("");
			        	_Logger.debug("Received NAK for Z62. Will not proceed with receiving details...");
			        }
			          
			        if(pinPadResponseBeanForZ62.getPinPadData() != null) {
			        	pinPadResponseBeanForZ62.getPinPadData();
			        }
			                      			        
  			        // After ACK is received                          
  			        if(receivedACKForZ62) {
  			        	// Up to three reads of the reply; setting insideSecondaryLoop means the
  			        	// outer loop never resends the request once the pad has acknowledged it,
  			        	// whatever the inner loop's outcome.
  			        	while(maxRetriesSecondLoop > 0) {
  			        		_Logger.debug("Inside second loop for sending z62...");
  			        		insideSecondaryLoop = true;
  			        		maxRetriesSecondLoop--;
	                        pinPadResponseBeanFor71 = PinPadUtils.receivePinPadDetails(pinPadPortInputStream, true);
	                        
	                        boolean resultSuccess = pinPadResponseBeanFor71.isReceiveDataSuccess();
	                        boolean receivedEOT = pinPadResponseBeanFor71.isReceivedEndOfTransaction();
	                        sessionTimeoutSecond = pinPadResponseBeanFor71.isOperationTimeout();
	                        boolean encounteredError = pinPadResponseBeanFor71.isEncounteredError();
	                        
	                        if(sessionTimeoutSecond) {
	                        	_Logger.debug("Operation timed out while obtaining user pin response..aborting..");
	                        	break;
			                }
	                        		
			                if(encounteredError) {
	                            _Logger.debug("Encountered error. Aborting pin pad details fetch.");
	                            break;
	                        }
			                
			                // The reply is accepted only when its trailing LRC byte equals
			                // PinPadUtils.calculateLRC over the data without that byte; on a match
			                // the pad gets ACK and the loop ends with success.
			                if(resultSuccess) {
	                        	// Check LRC                        	
		                        byte[] pinpadDataSansLRCTemp = pinPadResponseBeanFor71.getPinPadDataSansLRC();
		                        int calculatedResponseLRC = PinPadUtils.calculateLRC(pinpadDataSansLRCTemp);
		                        boolean isValidLRC = (pinPadResponseBeanFor71.getPinPadDataLRC() == calculatedResponseLRC);
		                        _Logger.debug("Is Valid LRC ... " + isValidLRC);
		                        
		                        if(isValidLRC) {
		                        	// If LRC is good 				                        
		                        	_Logger.debug("Sending ACK !");
		                        	PinPadUtils.sendACK(pinPadPortOutputStream);
					                successfulLoopExit = true;
		                        	break;
					            } else {		                        	
		                        	_Logger.debug("Sending NAK and retrying ... ");
		                        	// A bad LRC gets a NAK and the loop reads again, using one
		                        	// retry; three bad replies in a row end the loop without
		                        	// success.
		                        	PinPadUtils.sendNAK(pinPadPortOutputStream);
		                        	// Retry now => Wait for max time and get data from stream.		                        	
		                        }
	                        } else if(receivedEOT) {
	                        	// An end-of-transaction reply from the pad ends the read loop with
	                        	// no block.
	                        	_Logger.debug("Received EOT..breaking from loop..");
		                        break;
	                        } else if(pinPadResponseBeanFor71.isReceivedNAK()) {
	                        	// A NAK from the pad leads to another read without resending
	                        	// anything, using one retry.
	                        	_Logger.debug("Received  NAK from pin pad ... waiting ... ");
			                } else if(pinPadResponseBeanFor71.isEncounteredError()) {
			                	_Logger.debug("Encountered error ... breaking...");
			                	break;
			                } else {
	                        	// Any reply that matches none of the cases above ends the read
	                        	// loop with no block.
	                        	_Logger.warn("Resetting pin pad screen ... ");
			                	break;
			                }
  			        	}
  			        } else {
  			        	_Logger.debug("Did not receve ack for z62...");
  			        }
  			        
			    }
			 
			   // EOT is sent after the loops whether or not a block was obtained.
			   PinPadUtils.sendEOT(pinPadPortOutputStream);
			   _Logger.debug("Done sending EOT !!! ");
			   
			   // Only a reply that passed the LRC check is decoded; a failure or an empty decoded
			   // reply leaves the block as the empty string.
			   if(successfulLoopExit) {
				  _Logger.debug("Extracting pin block information ... ");
				  byte[] pinPadResponse = pinPadResponseBeanFor71 .getPinPadData();
                  String pinPadResponseStr = PinPadUtils.packetDataAsString(pinPadResponse);
                  if(pinPadResponseStr != null && pinPadResponseStr.length() > 0) {
                    String pinPadBlockData = PinPadUtils.extractPinBlockDetailsForType71Response(pinPadResponseStr);
                    setPinEntryBlock(pinPadBlockData);
                    pinEntryBlockSet = true;
                  } else {
                    setPinEntryBlock("");
                  }
			   } else {
				   setPinEntryBlock("");
			   }
			 
			 	// The pad is sent back to its idle prompt only after a block was stored.
			 	if(pinEntryBlockSet) {
			 		// Return the pin pad to its idle prompt
			 		sendResetScreenMessage(pinPadPortInputStream);
			 	}			 
			 	// Set last so the finally block knows EOT was already sent and does not send it a
			 	// second time.
			 	completedTryBlock = true;
			 
		} catch (RS232CInterfaceException ex) {
			// An RS232CInterfaceException is logged and not rethrown, so the caller sees only an
			// empty block; an IOException is wrapped and rethrown below.
			getLogger().error(
					"RS232CInterfaceException while executing TODO", ex);
			getLogger().error(ex.getMessage(), ex);
		}
		catch (IOException e) {
			getLogger().error(e.getMessage(), e);
			throw new RS232CInterfaceException(e);
		}  finally {
			// Cleanup runs on every exit path: input stream closed, EOT sent if the try block did
			// not finish, output stream and port closed, with each failure logged rather than
			// thrown.
			PinPadUtils.handleCloseStream(pinPadPortInputStream);
			if(pinPadPortOutputStream != null) {
				if(!completedTryBlock) {
					try {
						PinPadUtils.sendEOT(pinPadPortOutputStream);
					} catch(Exception e) {
						getLogger().error(e.getMessage(), e);
					}
				}
				PinPadUtils.handleCloseStream(pinPadPortOutputStream);
			}
			
			// Closing here means the next sendEvent finds the port unowned and opens it again
			// through its port search.
			if(serialPort != null) {
				try {
					serialPort.close();
				} catch(Exception e) {
					getLogger().error(e.getMessage(), e);
				}
			}		
		}
		
	}
    
    /**
     * Requests a PIN entry (packet 70) from the pin pad and stores the received pin block.
     *
     * @param accountNo account number sent to the pin pad
     * @param type_PCK70 card type of the request
     * @param amount amount of the transaction
     * @throws RS232CInterfaceException
     */
	public void requestPinEntry(String accountNo,CardType_PCK70 type_PCK70, String amount) throws RS232CInterfaceException {
		// Same two-stage exchange as acceptAndEncryptPin but with a packet 70 request; here the
		// streams are taken after each send and the whole exchange is skipped when serialPort is
		// null.
		InputStream pinPadPortInputStream = null;
		OutputStream pinPadPortOutputStream = null;
		boolean completedTryBlock = false;
		try {
			// The amount is parsed as a double and formatted with two decimals and no grouping,
			// for example "12.5" becomes "12.50" and "0.456" becomes "0.46"; a non-numeric amount
			// throws NumberFormatException.
			double amountVal = Double.parseDouble(amount);
			String amountFmtd = decimalFormat.format(amountVal);
			
			setPinEntryBlock("");			
			
			// The card type is mapped by enum name, so every CardType_PCK70 constant needs a
			// PinPadUtils.PCK70_CardType constant of the same name, or valueOf throws
			// IllegalArgumentException.
			byte[] packetParams = PinPadUtils.build70PacketData(accountNo, PinPadUtils.PCK70_CardType.valueOf(type_PCK70.name()), amountFmtd);
			
        	 boolean receivedACKFor70 = false;
        	 boolean receivedNAKFor70 = false;
	         PinPadResponseBean pinPadResponseBeanFor71 = null;	        
        	 int maxRetriesFirstLoop = 3;
	         int maxRetriesSecondLoop = 3;
	         boolean successfulLoopExit = false;
	         boolean insideSecondaryLoop = false;
	         boolean sessionTimeoutFirst = false;
	         boolean sessionTimeoutSecond = false;
	         boolean pinEntryBlockSet = false;
	    	 
	    	 // TODO - to look at this - check if this can be outside this while try block
        	// and be implement more cleanly
	         _Logger.debug("Outside the loop while loop before pin pad.");        	 
                	         
	    	 // With no open port the loops are skipped, the streams stay null, no EOT is sent and
	    	 // the block stays empty.
	    	 if(serialPort!=null){
	         
			 // At most three sends; the loop ends once the pad has acknowledged the request or a
			 // read timed out, as in acceptAndEncryptPin.
			 while (maxRetriesFirstLoop > 0 && !insideSecondaryLoop && !sessionTimeoutFirst && !sessionTimeoutSecond) {
        		 _Logger.debug("Inside first loop for sending packet-70...");
        		 maxRetriesFirstLoop--;
   			  	 //Send request to the pinpad										
   				  sendEvent(packetParams);
   				  	// The streams are taken after the send because sendEvent may have just opened
   				  	// the port.
   				  	pinPadPortInputStream = serialPort.getInputStream();
   		        	pinPadPortOutputStream = serialPort.getOutputStream();
			        PinPadResponseBean pinPadResponseBeanFor70 = PinPadUtils.receivePinPadDetails(pinPadPortInputStream, false);
			        			        
			        sessionTimeoutFirst = pinPadResponseBeanFor70.isOperationTimeout();
				    
                    if(sessionTimeoutFirst) {
                    	//Since we see a timeout after the first transaction, we will break from this loop.                    	
                    	_Logger.debug("Session timed out after sending first 70 request breaking ...");
                    	break;
                    }
                    
			        if(pinPadResponseBeanFor70.isReceivedACK()) {
			        	receivedACKFor70 = true;
			        	_Logger.debug("Received ACK for 70");
			        }
			        
			        
			        if(pinPadResponseBeanFor70 .isReceivedNAK()) {
			        	receivedNAKFor70 = true;
			        	_Logger.debug("Received NAK (negative acknowledge) for 70");
			        	setPinEntryBlock("");
			        	_Logger.debug("Received NAK for 70. Will not proceed with receiving details...");
			        }
			          
			        if(pinPadResponseBeanFor70.getPinPadData() != null) {
			        	pinPadResponseBeanFor70.getPinPadData();
			        }
			                      			        
  			        // After ACK is received                          
  			        if(receivedACKFor70) {
  			        	// Up to three reads of the reply; LRC mismatches and NAKs each use one
  			        	// retry, and success, EOT, timeout or error end the loop.
  			        	while(maxRetriesSecondLoop > 0) {
  			        		_Logger.debug("Inside second loop for sending 70...");
  			        		insideSecondaryLoop = true;
  			        		maxRetriesSecondLoop--;
	                        pinPadResponseBeanFor71 = PinPadUtils.receivePinPadDetails(pinPadPortInputStream, true);
	                        
	                        boolean resultSuccess = pinPadResponseBeanFor71.isReceiveDataSuccess();
	                        boolean receivedEOT = pinPadResponseBeanFor71.isReceivedEndOfTransaction();
	                        sessionTimeoutSecond = pinPadResponseBeanFor71.isOperationTimeout();
	                        boolean encounteredError = pinPadResponseBeanFor71.isEncounteredError();
	                        
	                        if(sessionTimeoutSecond) {
	                        	_Logger.debug("Operation timed out while obtaining user pin response..aborting..");
	                        	break;
			                }
	                        		
			                if(encounteredError) {
	                            _Logger.debug("Encountered error. Aborting pin pad details fetch.");
	                            break;
	                        }
			                
			                if(resultSuccess) {
	                        	// Check LRC                        	
		                        byte[] pinpadDataSansLRCTemp = pinPadResponseBeanFor71.getPinPadDataSansLRC();
		                        int calculatedResponseLRC = PinPadUtils.calculateLRC(pinpadDataSansLRCTemp);
		                        // The reply is valid only when its LRC byte equals
		                        // PinPadUtils.calculateLRC over the data without that byte.
		                        boolean isValidLRC = (pinPadResponseBeanFor71.getPinPadDataLRC() == calculatedResponseLRC);
		                        _Logger.debug("Is Valid LRC ... " + isValidLRC);
		                        
		                        if(isValidLRC) {
		                        	// If LRC is good 				                        
		                        	_Logger.debug("Sending ACK !");
		                        	PinPadUtils.sendACK(pinPadPortOutputStream);
					                successfulLoopExit = true;
		                        	break;
					            } else {		                        	
		                        	_Logger.debug("Sending NAK and retrying ... ");
		                        	PinPadUtils.sendNAK(pinPadPortOutputStream);
		                        	// Retry now => Wait for max time and get data from stream.		                        	
		                        }
	                        } else if(receivedEOT) {
	                        	_Logger.debug("Received EOT..breaking from loop..");
		                        break;
	                        } else if(pinPadResponseBeanFor71.isReceivedNAK()) {
	                        	_Logger.debug("Received  NAK from pin pad ... waiting ... ");
			                } else if(pinPadResponseBeanFor71.isEncounteredError()) {
			                	_Logger.debug("Encountered error ... breaking...");
			                	break;
			                } else {
	                        	_Logger.warn("Resetting pin pad screen ... ");
			                	break;
			                }
  			        	}
  			        } else {
  			        	_Logger.debug("Did not receve ack for 70...");
  			        }
  			        
			    }

			    }
			 	
			 // EOT is sent only when the loop obtained the streams, that is, when at least one
			 // send was made.
			 if(pinPadPortInputStream != null){  
			 PinPadUtils.sendEOT(pinPadPortOutputStream);
			 }
			 _Logger.debug("Done sending EOT !!! ");
			   
			   // Only a reply that passed the LRC check is decoded into the block; every other
			   // path leaves the empty string.
			   if(successfulLoopExit) {
				  _Logger.debug("Extracting pin block information ... ");
				  byte[] pinPadResponse = pinPadResponseBeanFor71 .getPinPadData();
                  String pinPadResponseStr = PinPadUtils.packetDataAsString(pinPadResponse);
                  if(pinPadResponseStr != null && pinPadResponseStr.length() > 0) {
                    String pinPadBlockData = PinPadUtils.extractPinBlockDetailsForType71Response(pinPadResponseStr);
                    setPinEntryBlock(pinPadBlockData);
                    pinEntryBlockSet = true;
                  } else {
                    setPinEntryBlock("");
                  }
			   } else {
				   setPinEntryBlock("");
			   }
			 
			 	// After a stored block, the pad is sent its idle prompt before the port is closed.
			 	if(pinEntryBlockSet) {
			 		// Return the pin pad to its idle prompt
			 		sendResetScreenMessage(pinPadPortInputStream);
			 	}			 
			 	// Tells the finally block that the try block finished, so it does not send EOT
			 	// again.
			 	completedTryBlock = true;
			 
		} catch (RS232CInterfaceException ex) {
			// Logged and swallowed; only an IOException reaches the caller, wrapped in
			// RS232CInterfaceException.
			getLogger().error(
					"RS232CInterfaceException while executing TODO", ex);
			getLogger().error(ex.getMessage(), ex);
		}
		catch (IOException e) {
			getLogger().error(e.getMessage(), e);
			throw new RS232CInterfaceException(e);
		}  finally {
			// Closes both streams and the port on every exit path, sending EOT first when the try
			// block did not finish.
			PinPadUtils.handleCloseStream(pinPadPortInputStream);
			if(pinPadPortOutputStream != null) {
				if(!completedTryBlock) {
					try {
						PinPadUtils.sendEOT(pinPadPortOutputStream);
					} catch(Exception e) {
						getLogger().error(e.getMessage(), e);
					}
				}
				PinPadUtils.handleCloseStream(pinPadPortOutputStream);
			}
			
			if(serialPort != null) {
				try {
					serialPort.close();
				} catch(Exception e) {
					getLogger().error(e.getMessage(), e);
				}
			}		
		}
		
	}

    
	/**
	 * Sends the idle prompt to the pin pad and waits for its acknowledgement.
	 *
	 * @param pinPadPortInputStream
	 * @throws RS232CInterfaceException
	 */
	private void sendResetScreenMessage(InputStream pinPadPortInputStream) throws RS232CInterfaceException{
		_Logger.debug("Clearing pin pad and will wait for acknowledgement response..");
		// The idle prompt text comes from TransactionConstants.IDLE_PROMPT_MESSAGE.
		byte[] idlePromptData = PinPadUtils.buildZ8IdlePromptPacketData(TransactionConstants.IDLE_PROMPT_MESSAGE);										
		// Goes through sendEvent, which repeats the port search; the port is still open, so it is
		// reused.
		sendEvent(idlePromptData);
		
		// Reads a single answer from the stream passed in; a missing ACK is not retried and raises
		// no error.
		PinPadResponseBean pinPadResponseBeanForZ8 = PinPadUtils.receivePinPadDetails(pinPadPortInputStream, false);
        
		boolean receivedACKForZ8 = pinPadResponseBeanForZ8.isReceivedACK();
		if(receivedACKForZ8) {
			_Logger.debug("Reset pin pad screen successfully!");
		}
			
        if(pinPadResponseBeanForZ8.getPinPadData() != null) {
        	pinPadResponseBeanForZ8.getPinPadData();
        }
	}
    
	
    /**
     * Initiate the request prompt string message
     *
     */
    public void requestDisplayString(String message) {

        // The frame is start byte, these two bytes, the 0x2E separator, the message bytes, end
        // byte and check byte.
        byte[] byteRequestPinEntry = "Z2".getBytes();
    
        try {
        	// Example: message "HI" gives noOfItems 4, an 8-byte frame and a 5-byte parameter
        	// array holding the two bytes, 0x2E and the message.
        	int noOfItems = byteRequestPinEntry.length + message.length();
        	
        	 // The indices below assume message.getBytes() gives one byte per character, so that
        	 // message.length() matches messageBytes.length; a null message throws
        	 // NullPointerException, which is not caught.
        	 byte[] packetParams = new byte[noOfItems+4];
			 byte[] parameter= new byte[noOfItems+1];
			
        	packetParams[0] = 0x02;

        	for (int i = 0; i < byteRequestPinEntry.length; i++) {
        		packetParams[i + 1] = byteRequestPinEntry[i];
        		parameter[i]= byteRequestPinEntry[i];
        	}

        	// The separator goes into both arrays because the check byte covers everything between
        	// the start and end bytes.
        	packetParams[byteRequestPinEntry.length + 1] = 0x2E;
			parameter[byteRequestPinEntry.length]= 0x2E;
        	
        	 byte[] messageBytes = message.getBytes();
        	for (int i = 0; i < message.length(); i++) {
        		packetParams[byteRequestPinEntry.length + 1 + i + 1] = messageBytes[i];
			parameter[byteRequestPinEntry.length + 1 + i]= messageBytes[i];
        	}
        	
        	// The end byte sits at noOfItems + 2, and the XOR LRC over parameter, with 0x03 folded
        	// in, fills the last slot at noOfItems + 3.
        	packetParams[noOfItems + 2] = 0x03;
        	
			//Calculate lrc using parameter;
        	
        	packetParams[noOfItems + 3] = calculateLRC(parameter,(byte) 0x03);
        	
        	sendEvent(packetParams);
        	
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }

    }
    
    /**
     * Initiate the request check master key get a master key request
     *
     */
    public void requestCheckMasterKey() {

        // The frame is 0x0F, these three bytes, 0x0E and a check byte, six bytes in all.
        byte[]  byteRequestPinEntry = "049".getBytes();
          
        try {
        	int noOfItems =  byteRequestPinEntry.length;      		
        	 byte[] packetParams = new byte[noOfItems+3];            		            		
             packetParams[0] = 0x0F;
             
             for (int i = 0; i < noOfItems ; i++) {
            	 packetParams[i + 1] = byteRequestPinEntry[i];
             }
            
             packetParams[noOfItems + 1] = 0x0E;
             // XOR LRC over the three payload bytes with 0x0E folded in; the framing start byte is
             // not included.
             packetParams[noOfItems + 2] = calculateLRC(byteRequestPinEntry, (byte) 0x0E);
            
            sendEvent(packetParams);
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }
    }
    
    
    /**
     * Initiate the request check master key get key code
     *
     */
    public void requestKeyCode() {

        // The frame is 0x02, these six bytes, 0x03 and a check byte, nine bytes in all.
        byte[] byteRequestPinEntry = "Z40120".getBytes();
        
        try {
            int noOfItems =  byteRequestPinEntry.length;      
       	 byte[] packetParams = new byte[noOfItems+3]; 
       	 byte[] parameter= new byte[noOfItems];
            
          packetParams[0] = 0x02;
          for (int i = 0; i < byteRequestPinEntry.length; i++) {
   		  packetParams[i + 1] = byteRequestPinEntry[i];
   		parameter[i]= byteRequestPinEntry[i];
           }
          
          // The end byte sits at index 7, and the last slot, at index 8, takes the XOR LRC over
          // the six payload bytes with 0x03 folded in.
          packetParams[noOfItems + 1] = 0x03;
          
		//Calculate lrc using parameter;
          
          	packetParams[noOfItems + 2] = calculateLRC(parameter,(byte) 0x03);
          
           sendEvent(packetParams);
       } catch (RS232CInterfaceException ex) {
           getLogger().error("RS232CInterfaceException while executing TODO", ex);
       }
        
    }
    
    
    
    /**
     * Initiate the request check check Dukpt engine
     *
     */
    public void requestCheckDUKPTEngine() {        

        // The frame is 0x0F, these two bytes, 0x0E and a check byte, five bytes in all.
        byte[] byteRequestPinEntry = "25".getBytes();        

        
        try {
        	 
        	int noOfItems =  byteRequestPinEntry.length;      
          	 byte[] packetParams = new byte[noOfItems+3]; 
          	 byte[] parameter= new byte[noOfItems];
       
            
	          packetParams[0] = 0x0F;
	          for (int i = 0; i < byteRequestPinEntry.length; i++) {
	   		  packetParams[i + 1] = byteRequestPinEntry[i];
	   		  parameter[i]= byteRequestPinEntry[i];
	           }
	          
	          // The end byte at index 3 is also folded into the XOR LRC over the two payload
	          // bytes, which fills the last slot at index 4.
	          packetParams[noOfItems + 1] = 0x0E;
	          
			//Calculate lrc using parameter;
	          
	          packetParams[noOfItems + 2] = calculateLRC(parameter,(byte) 0x0E);
        	
            sendEvent(packetParams);
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }
    }
    
    /**
     * Initiate the check master key
     *
     */
    public void requestCheckMasterKeyBytes() {
        
        try {
        	byte[] packetParameters = new byte[] { 0x48, 0x52, 0x48 };//HRH
        	// Fixed frame whose last byte is the XOR LRC of the three bytes between 0x0F and 0x0E,
        	// with 0x0E folded in.
        	byte[] packetParams = new byte[] { 0x0F, 0x48, 0x52, 0x48, 0x0E, calculateLRC(packetParameters, (byte) 0x0E) };//.SI HRH SO

            sendEvent(packetParams);
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }
    }
    
    
    /**
     * Sends a sample PIN entry request with a fixed test account, working key and amount.
     *
     */
    public void requestPinEntry() {
    	
    	// Builds a packet 70 frame from fixed sample values: type, 0x2E, account number, 0x1C,
    	// then working key and amount joined together.
    	String packetType = "70";

    	String accountNumber = "5123456789012346";
    	String workingKey = "0123456789012345";
    	// The working key is overwritten right away, so only this second value is sent.
    	workingKey = "0000000000000000";
    	String amount = "69.99";    	
      
      byte[] packetParameter1 = packetType.getBytes(); //70
      byte[] packetParameter2 = accountNumber.getBytes();///account number ASCI
      
      StringBuilder buildPacket=new StringBuilder(2); 
    		  
      buildPacket.append(workingKey); 
      buildPacket.append(amount); 
      
      byte[] packetParameter3 = buildPacket.toString().getBytes();
       
      try{
    	  int noOfPacket1 = packetParameter1.length;
    	  int noOfPacket2 = packetParameter2.length;
    	  int noOfPacket3 = packetParameter3.length;
    	  
    	  // With a 2-byte type, a 16-byte account and 21 bytes of key plus amount, totalPacket is
    	  // 44: the three parts, two separators, start byte, end byte and check byte.
    	  int totalPacket = noOfPacket1 + noOfPacket2 + noOfPacket3 + 5;   	 
    	  
    	  // Holds the 41 bytes between the start and end bytes, which are the only bytes the check
    	  // byte covers.
    	  byte[] packetToGetLRC  = new byte[noOfPacket1 + noOfPacket2 + noOfPacket3 + 2];
    	  
    	  byte[] packetParams = new byte[totalPacket];
    	  
    	  packetParams[0] = 0x0F;
    	  
    	  //appending parts      		
    		for (int i = 0; i < noOfPacket1 ; i++) {
    			byte packet = packetParameter1[i];
    			packetParams[i + 1] = packet;
    			packetToGetLRC[i] = packet;
            }
    		
    		// In the frame each part is shifted one place right of its position in packetToGetLRC,
    		// because index 0 holds the start byte.
    		packetParams[noOfPacket1+ 1] = 0x2E;
    		packetToGetLRC[noOfPacket1] = 0x2E;
    		///appending account number
    		for (int i = 0; i < noOfPacket2  ; i++) {
    			byte packet = packetParameter2[i];
    			 packetParams[noOfPacket1 + 1 + i + 1]  = packet;
    			 packetToGetLRC[noOfPacket1 + 1 + i] = packet;
            }
    		
    		// The 0x1C separator sits at frame index 20 for the sample values, just after the
    		// account number.
    		packetParams[noOfPacket1 + 1 + noOfPacket2 + 1] = 0x1C;
    		packetToGetLRC[noOfPacket1 + 1 + noOfPacket2] =0x1C;
    		///appending account working key and amount
    		for (int i = 0; i < noOfPacket3 ; i++) {
    			byte packet = packetParameter3[i];
    			packetParams[noOfPacket1 + 1 + noOfPacket2 + 1 +i + 1] = packet;
    			packetToGetLRC[noOfPacket1 + 1 + noOfPacket2 + 1 +i] = packet;
            }
    		
    		// End byte at index 42, then the XOR LRC over the 41 content bytes with 0x0E folded in
    		// at index 43.
    		packetParams[totalPacket - 2] = 0x0E;    		
    	//Calculate lrc using packetToGetLRC;
    		
    	packetParams[totalPacket-1] = calculateLRC(packetToGetLRC, (byte) 0x0E);
       	
    	sendEvent(packetParams);
       } catch (RS232CInterfaceException ex) {
           getLogger().error("RS232CInterfaceException while executing TODO", ex);
       }

    }
  /**
     * Sends a fixed PIN entry request packet.
     *
     */
    public void requestPinEntryBytes() {
    	
     try {
    	 // The check byte is computed over this array, not over the bytes actually sent below.
    	 byte[] packetParameters = new byte[] { 0x07, 0x00, 0x2e, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
			 0x07, 0x1C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01};
		 
		 // The frame is sent as literal bytes with the computed check byte appended after 0x0E.
		 sendEvent(new byte[] { 0x0F, 0x48, 0x52, 0x2E, 0x00, 0x01, 0x02, 0x03,
		    			0x04, 0x05, 0x06, 0x07, 0x1C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
		    			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x000, 0x01, 0x0E, calculateLRC(packetParameters, (byte) 0x0E) });
			
    	
    		} catch (RS232CInterfaceException ex) {
    		getLogger().error("RS232CInterfaceException while executing TODO", ex);
    }
    }    

    /**
     * Returns a copy of the given bytes with their LRC appended.
     *
     */
    private byte[] getByteArray(byte[] original)
    {
    		// Example: {0x01, 0x02} becomes {0x01, 0x02, 0xFD}, the extra slot holding the
    		// additive LRC of the original bytes.
    		int noOfItems =  original.length;
            byte[] newbytes = Arrays.copyOf(original, noOfItems+1);
            
            newbytes[noOfItems] = calculateLRC(original);
            
        return newbytes;
    }
    
    /**
     * Sends a fixed PIN entry session packet.
     *
     */
    public void requestPinEntrySession() {
          
        // This array is not passed to any call; only packetParams below is sent.
        byte[] byteRequestPinEntry = new byte[] { 0x70, 0x2E, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 
            0x07, 0x08, 0x1C, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10, 
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x00, 0x00, 0x01 };
        
        try {
        	// Sent exactly as written; no check byte is computed or appended in this method.
        	byte[] packetParams = new byte[] { 0x0F, 0x70, 0x2E, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 
            0x07, 0x08, 0x1C, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10, 
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x00, 0x00, 0x01, 0x0E};

            sendEvent(packetParams);
            
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing TODO", ex);
        }

    }
    
    
    /**
     * Converts pairs of hex characters to bytes, so "7F" gives 127 and "80" gives -128.
     */
    public static byte[] hexToBytes(char[] hex) {
        // An odd-length input drops its last character, because integer division rounds the pair
        // count down.
        int length = hex.length / 2;
        byte[] raw = new byte[length];
        for (int i = 0; i < length; i++) {
            // Character.digit accepts upper- and lower-case hex; any other character gives -1,
            // which the shift and OR turn into a negative value with no error.
            int high = Character.digit(hex[i * 2], 16);
            int low = Character.digit(hex[i * 2 + 1], 16);
            int value = (high << 4) | low;
            // Values 128 to 255 are brought into the signed byte range before the cast.
            if (value > 127) {
                value -= 256;
            }
            raw[i] = (byte) value;
        }
        return raw;
    }

    public static byte[] hexToBytes(String hex) {
        return hexToBytes(hex.toCharArray());
    }
    
    
    /**
     * Additive LRC: the byte that makes the sum of all data bytes plus itself zero modulo 256.
     * Example {0x01, 0x02}: sum 3, inverted to 0xFC, plus one gives 0xFD.
     */
    public byte calculateLRC(byte[] data) {
		byte checksum = 0;
		for (int i = 0; i < data.length; i++) {
			// Adds each byte as unsigned; the compound assignment keeps only the low 8 bits of the
			// running sum, so overflow wraps.
			checksum += data[i] & 255;
		}

		// Inverting the bits and adding one gives the two's complement, that is, the negative of
		// the sum modulo 256.
		checksum ^= 255;
		checksum += 1;
		checksum &= 255;

		return checksum;
	}
	
	/**
	 * XOR LRC used by the framed requests: every payload byte XORed together, then the end byte.
	 * Example {0x31, 0x32} with 0x03 gives 0x00.
	 */
	public byte calculateLRC( byte[] packet ,  byte etx ) {
		byte lrc = (byte)0x00;              // Initialize to zero      
		int dataLength = packet.length;             // Length of packet     
		for ( int i=0; i < dataLength; ++i ) {   
		   lrc ^= packet[ i ];             // Generate xor's character by character    
		}      
		// The end byte is folded in because the check covers everything after the start byte up to
		// and including the end byte.
		lrc ^= etx;                        // last character is ETX/EOT     
		return lrc;                         // Return the solution
		}

	/**
	 * XOR of the first length bytes only; a length larger than the array throws
	 * ArrayIndexOutOfBoundsException, and a length of 0 gives 0.
	 */
	public static byte LRC(byte[] bytes, int length) {
		byte checksum = 0;
		for (int i = 0; i < length; i++) {
			// Example: {0x41, 0x42} with length 2 gives 0x03.
			checksum ^= bytes[i] & 0xFF;
		}
		return checksum;
	}

   
}
