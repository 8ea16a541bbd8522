/*
 * Drives a customer pole display over a serial port through the javax.comm API. The constructor
 * reads port name, baud rate, data bits, stop bits and parity from the first row of the hardware
 * settings table. It then scans the system's ports for a serial port with that name; a match sets
 * the present flag and keeps the port's identifier. Each write method first checks that flag. When
 * the flag is set, the method opens the port and applies the stored settings through getDataBits,
 * getStopBits and getParity. It then writes its command bytes and text, and closes the stream and
 * the port in a finally block. No port stays open between calls, and each write method reports
 * failure by logging it and returning false.
 */
package com.obvenia.utilities;

import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerPoleDisplay
{

  private static final Logger _logger = LoggerFactory.getLogger(CustomerPoleDisplay.class);

  public static Logger getLogger()
  {
    return _logger;
  }
  /**
   * Name of the port where the customer pole display connected.
   */
  private String PDPortName = null;

  /**
   * bud rate at which the communication takes place with the customer pole display.
   */
  private String PDBaudRate = null;

  /**
   * parity used for sending/receiving data from customer pole display.
   */
  private String PDParity = null;

  /**
   * stop bits that has to be used for communication.
   */
  private String PDStopBits = null;

  /**
   * data bits used for communication.
   */
  private String PDDataBits = null;

  /**
   * Set to true only by init, when a serial port matching PDPortName is found. Every write method
   * checks it first through isPolePresent and does nothing while it is false.
   */
  private boolean PolePresent = false;

  /**
   * Identifier of the matched serial port, kept from init and opened afresh by each write call. It
   * is non-null whenever PolePresent is true, because both are assigned together in init.
   */
  private CommPortIdentifier AvailablePort = null;


  /**
   * escape character
   */
  private byte ESC = 0x1B;

  /**
   * clear screen
   */
  private byte CLR = 0x0C;

  /**
   * Instantiates a new CustomerPoleDisplay object. It reads the port settings from the hardware settings table and
   * looks for a matching serial port. If anything goes wrong the application does not consider the CPD as present.
   */
  public CustomerPoleDisplay()
  {
    // Settings are read and ports scanned only once, here, so later changes to the settings table
    // have no effect on an existing instance.
    init();
  }

  private void init()
  {
    getLogger().info("Initializing the pole display...");
    Properties prop = new Properties();

    try
    {

    	HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
        getLogger().debug("Retreiving the port settings from hardwaresettings table...");
        List<String[]> poleSttingsList = hardwareTbhObj.getPoleSettings();
        // With no rows, all five settings stay null and only the warning is logged; the port scan
        // below still runs.
        if(poleSttingsList != null && poleSttingsList.size() > 0){
        	String[] polseSettingsArr=poleSttingsList.get(0);
        	getLogger().debug("Successfully retrieved the values from hardwaresettings table...");
  	        // Only the first row is used. Its element 0 is skipped, and elements 1 to 5 are taken,
  	        // in order, as port name, baud rate, data bits, stop bits and parity, all kept as
  	        // strings.
  	        PDPortName = polseSettingsArr[1];
  	        PDBaudRate = polseSettingsArr[2];
            PDDataBits = polseSettingsArr[3];
            PDStopBits = polseSettingsArr[4];
            PDParity = polseSettingsArr[5];
        	
      	  	getLogger().debug("Pole details : Port Name " + PDPortName);
  	        getLogger().debug("bud Rate " + PDBaudRate);
  	        getLogger().debug("PDDataBits " + PDDataBits);
  	        getLogger().debug("PDStopBits " + PDStopBits);
  	        getLogger().debug("PDParity " + PDParity);
        }else{
        	getLogger().warn("No hardware settings found in hardwaresettings table...");
        }

        getLogger().trace(
            "Values required to communicate to Com Port ->> PDPortName = {}, PDBaudRate = {}, PDDataBits = {}, PDStopBits = {}, PDParity = {}",
            PDPortName, PDBaudRate, PDDataBits, PDStopBits, PDParity);

        Enumeration lAvailablePorts;
        CommPortIdentifier lCurrentPort;

        // Get the port list
        getLogger().info("Getting a list of available ports from CommPortIdentifier.getPortIdentifiers()...");
        // The driver reports every port it knows of, serial and parallel alike, so the loop below
        // filters first by name and then by type.
        lAvailablePorts = CommPortIdentifier.getPortIdentifiers();
        getLogger().debug("lAvailablePorts : " + lAvailablePorts);
        getLogger().trace("list of available ports from CommPortIdentifier.getPortIdentifiers()...{}",
            lAvailablePorts);
        while (lAvailablePorts.hasMoreElements())
        {
          // Names are compared case-insensitively, so a stored "com1" matches a port reported as
          // "COM1". The loop does not stop at a match, so if several serial ports match, the last
          // one is kept.
          lCurrentPort = (CommPortIdentifier) lAvailablePorts.nextElement();
          getLogger().debug("lCurrentPort " + lCurrentPort);
          getLogger().debug("Port available = {}", lCurrentPort.getName().toLowerCase());

          //check for the availability of com port
            if (lCurrentPort.getName().toLowerCase().equals(PDPortName.toLowerCase()))
          {
            getLogger().info("Port available is matching with the database value...{}", PDPortName);
        	getLogger().debug("Port available is matching with the database value...{}", PDPortName);
            // A port with the right name but not of serial type is passed over, leaving
            // PolePresent as it was.
            if (lCurrentPort.getPortType() == CommPortIdentifier.PORT_SERIAL)
            {
              getLogger().info("Port selected is a serial port and assigning the value to AvailablePort = {}",
                  lCurrentPort);
              AvailablePort = lCurrentPort;
              PolePresent = true;
              getLogger().debug("AvailablePort " + AvailablePort);
            }
            getLogger().debug("polePresent? = {}" + PolePresent);
          }

          lCurrentPort = null;
        }
    }

    catch (Exception exp)
    {
      // Any exception from the settings read or the port scan lands here and clears the flag.
      // Setup errors therefore do not propagate out of the constructor; they only make every later
      // write return false.
      getLogger().error("Exception while initializing the ports to write to pole display... ", exp);
      PolePresent = false;
    }
  } // End of init method

  /**
   * Clears the customer pole display.
   * 
   * @return true if the clear command was written
   */
  public boolean clearDisplay()
  {
    // Stays false unless the clear byte is written, and also when no pole was found.
    boolean lActionResult = false;

    SerialPort lSerialPort = null;
    OutputStream lOutputStream = null;

    // clear

    if (isPolePresent())
    {

      try
      {

        // Every call opens the port anew. The first argument is the owner name recorded while the
        // port is held, here the port name itself. 2000 is how many milliseconds open waits for
        // another owner to release the port before throwing PortInUseException.
        lSerialPort = (SerialPort) AvailablePort.open(PDPortName, 2000);
        lOutputStream = lSerialPort.getOutputStream();

        // The baud string is parsed on each call, so a non-numeric value throws
        // NumberFormatException. The generic catch below logs it and the method returns false.
        lSerialPort.setSerialPortParams(Integer.parseInt(PDBaudRate), getDataBits(), getStopBits(), getParity());

        lSerialPort.notifyOnOutputEmpty(true);

        lOutputStream.write(CLR);
        lActionResult = true;
      }
      catch (PortInUseException exp)
      {
        getLogger().error(exp.getMessage(), exp);
      }
      catch (IOException exp)
      {
        getLogger().error(exp.getMessage(), exp);
      }
      catch (UnsupportedCommOperationException exp)
      {
        getLogger().error(exp.getMessage(), exp);
      }
      catch (Exception exp)
      {
        getLogger().error(exp.getMessage(), exp);
      }
      finally
      {
        // The stream is closed before the port whether or not the write succeeded. Both helpers
        // accept null, which is what they receive when open or getOutputStream failed first.
        handleStreamClose(lOutputStream);
        handlePortClose(lSerialPort);
      }
    }

    return lActionResult;
  }

  /**
   * method to write the specified message to the customer pole display as it is.
   * 
   * @param pMessageToWrite message to write
   * @return true if the message was written
   */
  public boolean writeCustomerPoleDisplay(String pMessageToWrite)
  {

    getLogger().info("writeCustomerPoleDisplay --- Writing to customer pole display with the message = {}",
        pMessageToWrite);
    boolean lActionResult = false;
    SerialPort lSerialPort = null;
    OutputStream lOutputStream = null;

    if (isPolePresent())
    {
      try
      {
        getLogger().info("Opening the com port with the name = {}", PDPortName);
        lSerialPort = (SerialPort) AvailablePort.open(PDPortName, 2000);
        getLogger().info("Com port successfully opened with the name = {}", PDPortName);
        lOutputStream = lSerialPort.getOutputStream();
        lSerialPort.setSerialPortParams(Integer.parseInt(PDBaudRate), getDataBits(), getStopBits(), getParity());
        lSerialPort.notifyOnOutputEmpty(true);

        // The text goes out as bytes in the platform default charset, with no positioning or clear
        // command sent before it.
        lOutputStream.write(pMessageToWrite.getBytes());
        // Holds the port open for one second after the write, before the finally block closes it.
        // The calling thread blocks for that time, and an interruption is caught by the generic
        // catch and yields false.
        Thread.sleep(1000);

        lActionResult = true;
      }
      catch (PortInUseException exp)
      {
        getLogger().error("This port is already in use...", exp);
      }
      catch (IOException exp)
      {
        getLogger().error("Cannot open outputstreem to write...", exp);

      }
      catch (UnsupportedCommOperationException exp)
      {
        getLogger().error("Cannnot set communication parameters...", exp);

      }
      catch (Exception exp)
      {
        getLogger().error("Some Error Occured...", exp);
      }
      finally
      {
        handleStreamClose(lOutputStream);
        handlePortClose(lSerialPort);
        getLogger().info("End of writing to customer pole display... lActionResult = {}", lActionResult);
      }
    }

    return lActionResult;
  }

  /**
   * Writes a text and a sale total, each preceded by its own four-byte command. Returns true only
   * if every write and the one-second wait complete.
   */
  public boolean writeCustomerPoleDisplay(String pDisplayText, String pSaleTotal)
  {
    getLogger()
        .info(
            "writeCustomerPoleDisplay - Writing to customer pole display with text={} and message={}",
            pDisplayText, pSaleTotal);
    boolean lActionResult = false;
    SerialPort lSerialPort = null;
    OutputStream lOutputStream = null;

    if (isPolePresent())
    {
      try
      {
        lSerialPort = (SerialPort) AvailablePort.open(PDPortName, 2000);
        lOutputStream = lSerialPort.getOutputStream();
        lSerialPort.setSerialPortParams(Integer.parseInt(PDBaudRate), getDataBits(), getStopBits(), getParity());
        lSerialPort.notifyOnOutputEmpty(true);

        // use ISSC protocol
        // format = ESC + 'l' + row + col , where row = 0/1 and col = 0-10
        byte[] lNameArray =
        {
            ESC, (byte) 'l', 0x00, 0x00
        };
        // By the format above, row 0 and column 0 place the text at the start of the top line.
        lOutputStream.write(lNameArray);
        lOutputStream.write(pDisplayText.getBytes());

        byte[] lPriceArray =
        {
            0x1f, '$', 0x01, 0x02
        };
        // The total's command starts with 0x1F and '$' rather than ESC and 'l'. Its last two bytes
        // are sent as given, followed by the total's bytes.
        lOutputStream.write(lPriceArray);
        lOutputStream.write(pSaleTotal.getBytes());

        Thread.sleep(1000);
        lActionResult = true;
      }
      catch (PortInUseException exp)
      {
        getLogger().error("This port is already in use...", exp);

      }
      catch (IOException exp)
      {
        getLogger().error("Cannot open outputstreem to write...", exp);

      }
      catch (UnsupportedCommOperationException exp)
      {
        getLogger().error("Cannnot set communication parameters...", exp);

      }
      catch (Exception exp)
      {
        getLogger().error("Some Error Occured...", exp);
      }
      finally
      {
        handleStreamClose(lOutputStream);
        handlePortClose(lSerialPort);
      }
    }

    return lActionResult;
  }

  /**
   * Like the two-string write, but sends pSale before the total, each behind its own 0x1F '$'
   * command. The two commands differ only in their third byte: 0x01 for pSale and 0x08 for
   * pSaleTotal. This variant makes no log entry on entry.
   */
  public boolean writeCustomerPoleDisplay(String pDisplayText, String pSale, String pSaleTotal)
  {
    boolean lActionResult = false;
    SerialPort lSerialPort = null;
    OutputStream lOutputStream = null;

    if (isPolePresent())
    {
      try
      {
        lSerialPort = (SerialPort) AvailablePort.open(PDPortName, 2000);
        lOutputStream = lSerialPort.getOutputStream();
        lSerialPort.setSerialPortParams(Integer.parseInt(PDBaudRate), getDataBits(), getStopBits(), getParity());
        lSerialPort.notifyOnOutputEmpty(true);

        // use ISSC protocol
        // format = ESC + 'l' + row + col , where row = 0/1 and col = 0-10

        byte[] lNameArray =
        {ESC, (byte) 'l', 0x00, 0x00};
        lOutputStream.write(lNameArray);
        lOutputStream.write(pDisplayText.getBytes());

        byte[] lPriceSale =
        {0x1f, '$', 0x01, 0x02};
        lOutputStream.write(lPriceSale);
        lOutputStream.write(pSale.getBytes());

        byte[] lPriceArray =
        {0x1f, '$', 0x08, 0x02};
        lOutputStream.write(lPriceArray);
        lOutputStream.write(pSaleTotal.getBytes());

        Thread.sleep(1000);

        lActionResult = true;
      }
      catch (PortInUseException exp)
      {
        getLogger().error("This port is already in use...", exp);

      }
      catch (IOException exp)
      {
        getLogger().error("Cannot open outputstreem to write...", exp);

      }
      catch (UnsupportedCommOperationException exp)
      {
        getLogger().error("Cannnot set communication parameters...", exp);

      }
      catch (Exception exp)
      {
        getLogger().error("Some Error Occured...", exp);
      }
      finally
      {
        handleStreamClose(lOutputStream);
        handlePortClose(lSerialPort);
      }
    }

    return lActionResult;
  }

  /*
   * Writing on pole display
   */
  public boolean writeCustomerPoleDisplay1(String pDisplayText, String pSale, String pSaleTotal)
  {

    getLogger()
        .info(
            "writeCustomerPoleDisplay1 - Writing to customer pole display with text={} and sale={} and saletotal={}",
            pDisplayText, pSale, pSaleTotal);
    boolean lActionResult = false;
    SerialPort lSerialPort = null;
    OutputStream lOutputStream = null;

    if (isPolePresent())
    {
      try
      {

        lSerialPort = (SerialPort) AvailablePort.open(PDPortName, 2000);
        lOutputStream = lSerialPort.getOutputStream();

        lSerialPort.setSerialPortParams(Integer.parseInt(PDBaudRate), getDataBits(), getStopBits(), getParity());

        lSerialPort.notifyOnOutputEmpty(true);

        // format = ESC + 'l' + row + col , where row = 0/1 and col = 0-10

        byte[] lNameArray =
        {ESC, (byte) 'l', 0x00, 0x00};
        lOutputStream.write(lNameArray);
        lOutputStream.write(pDisplayText.getBytes());

        byte[] lPriceSale =
        {0x1f, '$', 0x01, 0x02};
        lOutputStream.write(lPriceSale);
        lOutputStream.write(pSale.getBytes());

        // Reads a static flag on JFrameExchangeSale at call time, so the total's command depends
        // on that screen's state. The third byte is 0x0f when the flag is set and 0x0b otherwise;
        // the text and pSale writes match the three-string method.
        if (JFrameExchangeSale.discPresent)
        {
          byte[] lPriceArray =
          {0x1f, '$', 0x0f, 0x02};
          lOutputStream.write(lPriceArray);
          lOutputStream.write(pSaleTotal.getBytes());
        }
        else
        {
          byte[] lPriceArray =
          {0x1f, '$', 0x0b, 0x02};
          lOutputStream.write(lPriceArray);
          lOutputStream.write(pSaleTotal.getBytes());
        }

        Thread.sleep(1000);

        lActionResult = true;
      }
      catch (PortInUseException exp)
      {
        getLogger().error("This port is already in use...", exp);

      }
      catch (IOException exp)
      {
        getLogger().error("Cannot open outputstreem to write...", exp);

      }
      catch (UnsupportedCommOperationException exp)
      {
        getLogger().error("Cannnot set communication parameters...", exp);

      }
      catch (Exception exp)
      {
        getLogger().error("Some Error Occured...", exp);
      }
      finally
      {
        handleStreamClose(lOutputStream);
        handlePortClose(lSerialPort);
      }
    }

    return lActionResult;
  }

  /**
   * Writes an item's name, price, quantity and line total. Unlike the other multi-part writes, all
   * four commands start with ESC and 'l', and the port is held for ten seconds before closing.
   */
  public boolean writeCustomerPoleDisplay(String pItemName, String pItemPrice, String pItemQuantity, String pItemTotal)
  {

    getLogger()
        .info(
            "writeCustomerPoleDisplay  ----- Writing to customer pole display with item-name={}, item-price={}, item-quantity={} and pItemTotal={}",
            pItemName, pItemPrice, pItemQuantity, pItemTotal);
    boolean lActionResult = false;
    SerialPort lSerialPort = null;
    OutputStream lOutputStream = null;

    if (isPolePresent())
    {
      try
      {
        lSerialPort = (SerialPort) AvailablePort.open(PDPortName, 2000);
        lOutputStream = lSerialPort.getOutputStream();
        lSerialPort.setSerialPortParams(Integer.parseInt(PDBaudRate), getDataBits(), getStopBits(), getParity());
        lSerialPort.notifyOnOutputEmpty(true);

        // use ISSC protocol
        // format = ESC + 'l' + row + col , where row = 0/1 and col = 0-10

        byte[] lNameArray =
        {
            ESC, (byte) 'l', 0x00, 0x00
        };
        lOutputStream.write(lNameArray);
        lOutputStream.write(pItemName.getBytes());

        byte[] lPriceArray =
        {
            ESC, (byte) 'l', 0x01, 0x0A
        };
        // Price, quantity and total are each preceded by the identical command bytes for row 1,
        // column 10 under the format above.
        lOutputStream.write(lPriceArray);
        lOutputStream.write(pItemPrice.getBytes());

        byte[] lQuantityArray =
        {
            ESC, (byte) 'l', 0x01, 0x0A
        };
        lOutputStream.write(lQuantityArray);
        lOutputStream.write(pItemQuantity.getBytes());

        byte[] lTotalArray =
        {
            ESC, (byte) 'l', 0x01, 0x0A
        };
        lOutputStream.write(lTotalArray);
        lOutputStream.write(pItemTotal.getBytes());

        // Blocks the caller for ten seconds with the port held throughout. A second write started
        // meanwhile waits up to its 2000 ms open timeout and, if the port is still held, gets
        // PortInUseException and returns false.
        Thread.sleep(10000);

        lActionResult = true;
      }
      catch (PortInUseException exp)
      {
        getLogger().error("This port is already in use...", exp);

      }
      catch (IOException exp)
      {
        getLogger().error("Cannot open outputstreem to write...", exp);

      }
      catch (UnsupportedCommOperationException exp)
      {
        getLogger().error("Cannnot set communication parameters...", exp);

      }
      catch (Exception exp)
      {
        getLogger().error("Some Error Occured...", exp);
      }
      finally
      {
        handleStreamClose(lOutputStream);
        handlePortClose(lSerialPort);
      }
    }

    return lActionResult;
  }

  /**
   * returns the parity to use, based on the value read from the hardware settings table.
   * 
   * @return serial port parity constant
   */
  public int getParity()
  {
    // A missing value falls back to no parity instead of failing.
    if (PDParity == null)
    {
      return SerialPort.PARITY_NONE;
    }
    // The match ignores case: "Even" or "EVEN" gives PARITY_EVEN and "odd" gives PARITY_ODD. Any
    // other text, such as "none" or "mark", gives PARITY_NONE.
    if (PDParity.toLowerCase().equals("even"))
    {
      return SerialPort.PARITY_EVEN;
    }
    else if (PDParity.toLowerCase().equals("odd"))
    {
      return SerialPort.PARITY_ODD;
    }
    else
    {
      return SerialPort.PARITY_NONE;
    }
  } // End of getParity

  /**
   * returns the data bits which have to be used for communication.
   * 
   * @return serial port data bits constant
   */
  public int getDataBits()
  {
    // This is an exact string match: only "8" selects 8 data bits. Any other value, such as "7" or
    // "8 " with a trailing space, selects 7.
    if (PDDataBits.equals("8"))
    {
      return SerialPort.DATABITS_8;
    }
    else
    {
      return SerialPort.DATABITS_7;
    }
  }

  /**
   * returns the stop bits which have to be used for communication.
   * 
   * @return serial port stop bits constant
   */
  public int getStopBits()
  {
    // Only the exact string "1" selects one stop bit; every other value, "2" included, selects 1.5
    // stop bits.
    if (PDStopBits.equals("1"))
    {
      return SerialPort.STOPBITS_1;
    }
    else
    {
      return SerialPort.STOPBITS_1_5;
    }
  }

  public boolean isPolePresent()
  {
    // Reflects only what init found when the object was built; it is not rechecked later.
    if (PolePresent)
    {
      return true;
    }
    return false;
  }

  public void PortsList()
  {
    // Lists ports through a newly built instance rather than through this one. That instance's
    // constructor repeats the settings read and the port scan.
    CustomerPoleDisplay cpd = new CustomerPoleDisplay();
    cpd.list();
  }

  protected void list()
  {
    CommPortIdentifier cpi;
    // Get the Port List
    Enumeration pList = CommPortIdentifier.getPortIdentifiers();
    // print each port id(connection name) to screen
    while (pList.hasMoreElements())
    {
      cpi = (CommPortIdentifier) pList.nextElement();
      // The port name goes to standard output without a line break, while its type goes to the
      // logger at debug level, so the two halves appear in different places.
      System.out.print("Port " + cpi.getName() + " ");
      if (cpi.getPortType() == CommPortIdentifier.PORT_SERIAL)
      {
        getLogger().debug("is a Serial Port: " + cpi);
      }
      else if (cpi.getPortType() == CommPortIdentifier.PORT_PARALLEL)
      {
        getLogger().debug("is a Parallel Port: " + cpi);
      }
      else
      {
        getLogger().debug("is an Unknown Port: " + cpi);
      }
    }
  } // End of list

  /**
   * @param outputStream output stream object that to be closed.
   */
  private void handleStreamClose(OutputStream outputStream)
  {
    // Null means the stream was never obtained. An IOException on close is logged and swallowed,
    // so the port is still closed afterwards.
    if (outputStream != null)
    {
      try
      {
        outputStream.close();
      }
      catch (IOException e)
      {
        getLogger().error(e.getMessage(), e);
      }
    }
  }

  /**
   * @param serialPort serial port object that needs to be closed.
   */
  private void handlePortClose(SerialPort serialPort)
  {
    // Catches any exception, so a failure while releasing the port cannot escape the caller's
    // finally block; the write method still returns its result.
    if (serialPort != null)
    {
      try
      {
        serialPort.close();
      }
      catch (Exception e)
      {
        getLogger().error(e.getMessage(), e);
      }
    }
  }

} // End of CustomerPoleDisplay
