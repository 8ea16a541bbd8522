/*
 * Prints receipts and reports on the default system print service and opens a cash drawer, either
 * through a print-service job or by writing a fixed byte sequence to a javax.comm serial port. The
 * constructor loads the printer port and type from hardware settings. These two fields decide
 * whether a printer-type command is added to print-service jobs. Most public entry points call
 * PrintLogo, then PrintText, then reset the shared static Constants.isLogoPrinted and
 * Constants.isMerchnatCopy flags, and some also open the drawer before or after. Each piece (logo,
 * text, promo image, barcode, trailing feed) goes out as its own print job, and drawer openings
 * can be recorded in a CashDrawerOpenCount table and passed on through Communicator.
 */
package com.obvenia.pos.hardware.PosPrinter;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.hardware.BarCodeScanner.ScannerReader;
import com.obvenia.pos.ui.transactions.common.ContextInfo;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *  This class is used for printing the report string.
 *  This class uses SLF4J for Logging.
 */

public class PrintReportString 
{	
    private static final Logger _logger = LoggerFactory.getLogger(PrintReportString.class);
    /**
     * Port name taken from hardware settings. Only the exact value "USB" makes PrintText,
     * printTextDisclaimer and the drawer methods add printer-type commands to print-service jobs.
     */
    String PosPrinterPort="";
    /**
     * Printer type from column 7 of the chosen settings row. Only "EPSON" and "STAR" select a
     * command; any other value leaves the command bytes empty.
     */
    String PosPrinterType="";
    String str=" Ca. State:- SAMPLEPOS  US\n";
    /**
     * Holds the serial output stream opened by the drawer methods; openCashDrawerBySettings
     * flushes and closes it in its finally block.
     */
    OutputStream os=null;
    BufferedOutputStream bos=null;
    /**
     * Milliseconds passed to CommPortIdentifier.open as the wait for another owner to release the
     * serial port.
     */
    private static final int POS_PRINT_TIMEOUT = 30000; 
    /**
     * Image path chosen by PrintLogo for its current call; each logo or barcode print overwrites
     * it.
     */
    protected String printImage;
    /**
     * Runs once when the class is first loaded, so PrinterInit.printerInit has run before any
     * instance is built or any method here is called.
     */
    static
    {
        //This method is to inilize printer classes
    	com.obvenia.pos.hardware.PosPrinter.PrinterInit.printerInit();
    }

	    public String getPosPrinterPort() {
			return PosPrinterPort;
		}
		/**
		 * Values other than "USB" keep print-service jobs free of cut and drawer commands.
		 */
		public void setPosPrinterPort(String posPrinterPort) {
			PosPrinterPort = posPrinterPort;
		}

	/**
	 * Loads port and type at construction, so an instance reflects the settings as they were when
	 * it was built.
	 */
	public PrintReportString()
	{
		printerPortFromHardwareSettings();
	}
    /**
     * Scans every settings row, and each row whose column 0 is non-blank overwrites both fields,
     * so the last such row wins. For rows A (port "COM1") and B (port "USB"), the result is "USB"
     * with B's column 7. A null or empty list, or no non-blank row, leaves the fields unchanged.
     */
    public void printerPortFromHardwareSettings()
    {
        HardwareSettingsTableHandler hardwareTbhObj=new HardwareSettingsTableHandler();
	    ArrayList TransactionList=new ArrayList();
	    TransactionList=hardwareTbhObj.getHardwareSettings();
	    int size=0;
	    if(TransactionList!=null)
	    {
	        if(TransactionList.size()>0)
	        {
	            size=TransactionList.size();
	        }
	    }
	    String[] temparr=null;
	    if(size>0){
          for(int i=0;i<size;i++)
          {
              // Each row is cast to String[] and must have at least eight entries, or reading
              // column 7 throws.
              temparr=((String[])TransactionList.get(i));
              if(temparr[0]!=null && temparr[0].trim().length()>0)
              {
            	  PosPrinterPort=temparr[0];
            	  PosPrinterType=temparr[7];
              }
          }
          }
    }
	/**
	 * Passes PrintBarcode false, so neither the promo image nor the barcode is added, and never
	 * opens the drawer.
	 */
	public void printTextWithoutOpeningCD(String messageString)
    {   
	    try
	    {
	    	PrintLogo("StoreLogo");
	    	PrintText(messageString,false);
			// Resetting both flags lets the next job print the logo again, since PrintLogo skips
			// the store logo while isLogoPrinted is true and isMerchnatCopy is false.
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	    } catch (Exception exc) {
	        _logger.error("Exception in Print ReportString Class printText Method." +exc);
	        exc.printStackTrace();
	    }
	}
	
	
	/**
	 * Same steps as printTextWithoutOpeningCD(String) but with no try, so a runtime exception
	 * reaches the caller and the two flags are not reset.
	 */
	public void printTextWithoutOpeningCDonOtherThread(String messageString)
    {   
	    	PrintLogo("StoreLogo");
	    	PrintText(messageString,false);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	}
	
	
    /**
     * Prints with promo image and barcode enabled and opens the drawer last; an exception before
     * openCashDrawer skips the drawer.
     */
    public void printText(String messageString)
    {   
	    try
	    {
			PrintLogo("StoreLogo");
	    	PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
			
			 openCashDrawer();
	    } catch (Exception exc) {
	        _logger.error("Exception in Print ReportString Class printText Method." +exc);
	        exc.printStackTrace();
	    }
	}
	
    /**
     * Same print steps as printText(String) but ends without opening the drawer.
     */
    public void printText(String messageString,int mode)
    {   
	    try
	    {
			PrintLogo("StoreLogo");
	    	PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	    } catch (Exception exc) {
	        _logger.error("Exception in Print ReportString Class printText Method." +exc);
	        exc.printStackTrace();
	    }
	}
	
	/**
	 * Returns false only when an exception escapes PrintLogo or PrintText. Both catch most print
	 * failures themselves, so a job that fails to print can still return true.
	 */
	public boolean printText(String messageString,int mode, boolean bLogo)
	{
		boolean falg= true;
		try
		{
			
			PrintLogo("StoreLogo");
			PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
		}
		catch(Exception exc)
		{
			falg=false;
			_logger.error("Exception in Print ReportString Class printText Method." +exc);
		}
		return falg;
	}
	
	/**
	 * Opens the drawer before printing, unlike printText(String). The drawer result is not
	 * checked, so the return value reflects only the print steps.
	 */
	public boolean printText(String messageString, boolean bLogo)
	{
		boolean falg= true;
		try
		{
			openCashDrawer();
			PrintLogo("StoreLogo");
			PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
			
			
		}
		catch(Exception exc)
		{
			falg=false;
			_logger.error("Exception in Print ReportString Class printText Method.", exc);
		}
		return falg;
	}
	
	/**
	 * Same print steps as printText(String,boolean) without the drawer.
	 */
	public boolean printTextwithOutDrawer(String messageString, boolean bLogo)
	{
		boolean falg= true;
		try
		{
			PrintLogo("StoreLogo");
			PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
		}
		catch(Exception exc)
		{
			falg=false;
			_logger.error("Exception in Print ReportString Class printText Method.", exc);
		}
		return falg;
	}
/**
 * Prints the message through PrintTextOfDesclaimer, with no logo, promo or barcode, then sends a
 * second job holding only the cut command. Only the first step affects the result; a failed cut is
 * just logged.
 */
public boolean printTextDisclaimer(String messageString, boolean bLogo)
{
	boolean falg= true;
	// Looked up once for the cut job. If there is no default service, createPrintJob throws and
	// the second catch logs it.
	PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
	String COMMAND="";
	DocPrintJob job = null;
	Doc doc = null;
		try
		{
			PrintTextOfDesclaimer(messageString,false);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
		}
		catch(Exception exc)
		{
			falg=false;
			_logger.error("Exception in Print ReportString Class printText Method.", exc);
		}
		
		
		try{
			// Paper cut command for USB printers
			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
	        {
	            // Characters 29 and 27 are ASCII GS and ESC, and the chosen command ends with a
	            // zero char. For other ports or types COMMAND stays empty and an empty job is
	            // still sent.
	            String GS=String.valueOf(Character.toChars(29));
	            String ESC=String.valueOf(Character.toChars(27));
	            if(PosPrinterType.equals("EPSON"))
	            {
	            	COMMAND+=GS+"V"+(char)0;
	            }
	            else if(PosPrinterType.equals("STAR"))
	            {
	            	COMMAND+=ESC+"d"+(char)0;
	            }
	        } 			
            job = psDef.createPrintJob();
            doc = new SimpleDoc(COMMAND.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
            job.print(doc, new HashPrintRequestAttributeSet());
	        
		}
		catch (Exception exc)
		{
	        _logger.error("Cut paper " +exc.getMessage());
		}
		
		
		return falg;
}
	
	/**
	 * Same steps as printText(String,boolean): drawer, logo, text, flag reset.
	 */
	public boolean printTextWithContext(String messageString, boolean bLogo)
	{
		boolean falg= true;
		try
		{
			openCashDrawer();
			PrintLogo("StoreLogo");
			PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
		}
		catch(Exception exc)
		{
			falg=false;
			_logger.error("Exception in Print ReportString Class printText Method.", exc);
		}
		return falg;
	}

	/**
	 * Same steps as printTextWithContext, but exceptions are only logged and the result stays true
	 * in every path.
	 */
	public boolean printTextOnOtherThread(String messageString, boolean bLogo)
	{	
			boolean falg= true;
			try
			{
				openCashDrawer();
				PrintLogo("StoreLogo");
				PrintText(messageString,true);
				Constants.isLogoPrinted=false;
				Constants.isMerchnatCopy=false;
			}
			catch(Exception exc)
			{
				_logger.error("Exception in Print ReportString Class printText Method.", exc);
			}
			return falg;	
	}
/**
 * Prints without opening the drawer; as in the overload above, the result is true in every path.
 */
public boolean printTextOnOtherThread(String messageString, boolean bLogo,int payMode)
{	
		boolean falg= true;
		try
		{
			PrintLogo("StoreLogo");
			PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
		}
		catch(Exception exc)
		{
			_logger.error("Exception in Print ReportString Class printText Method.", exc);
		}
		return falg;	
}
	/**
	 * Accepts null; an IOException from close is logged, not thrown.
	 */
	public void closeStream(Closeable stream) {
	    if (stream != null) {
	        try {
	            stream.close();
	        } catch (IOException ex) {
	        	_logger.error("Exception in Print ReportString Class printText Method.", ex);
	        } 
	    }
	}

	/**
	 * Messages containing "OPEN BANK" or "CLOSE BANK" are printed with PrintBarcode false, so
	 * those reports get no promo image or barcode. Other messages use bLogo as the PrintBarcode
	 * switch.
	 */
	public boolean printTextWithoutOpeningCD(String messageString, boolean bLogo)
    {   
		
		boolean falg= true;
		try
		{
			PrintLogo("StoreLogo");
			if(messageString.contains("OPEN BANK") || messageString.contains("CLOSE BANK"))
			{
				    PrintText(messageString,false);
			}
			else
		    {
			    PrintText(messageString,bLogo);
		    }
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;	
        } catch (Exception exc) {
            falg=false;
            _logger.error("Exception in Print ReportString Class printText Method.", exc);
            exc.printStackTrace();
        }
		return falg;
	}
	
	
	/**
	 * Unlike the overload above, PrintBarcode is always true here and nothing is caught, so
	 * exceptions propagate and true is returned only on normal completion.
	 */
	public boolean printTextWithoutOpeningCDonOtherThread(String messageString, boolean bLogo)
    {   
		
		boolean falg= true;
		
			PrintLogo("StoreLogo");
			
			PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;	
        
		return falg;
	}
		
		// Converts a string of hex digit pairs into bytes
		public static byte[] String2byteArr(String Result)
		{
			// Allocates length/2 bytes and parses each pair as hex through
			// Integer.decode("0x"+pair). Values above 127 are shifted down by 256 to fit a signed
			// byte: "7F" gives 127 and "FF" gives 255-256 = -1. Empty input gives an empty array.
			byte byteRet[]=new byte[Result.length()/2];
			int i=0,j=0,k=0;
			Integer ConInt=new Integer(0);
			for(j=0;j<Result.length();j=j+2)
			{
				// A failing pair is printed and skipped without advancing k, so later bytes shift
				// left and the trailing slots stay 0: "zz01" gives {1, 0}. An odd length makes the
				// last substring throw, dropping the final lone digit.
				try{
					ConInt=0;
					i=ConInt.decode("0x"+Result.substring(j,j+2)).intValue();
					if(i>127)
					{
						i=i-256;
					}
					byteRet[k++]=(new Integer(i).byteValue());
				}
				catch(Exception ee){System.err.println(ee);}
			}
			return byteRet;
		}
	/**
	 * run calls logoAndReportPrintMethod, which only logs and returns true; this thread prints
	 * nothing.
	 */
	class LogoPrintThread extends Thread
	{
		String PrintReport;
		boolean logo;
		public LogoPrintThread(String PrintReport, boolean logo)
		{
			this.PrintReport = PrintReport;
			this.logo = logo;
		}
		/**
		 * Synchronized on the thread object itself, so it serializes calls only on the same
		 * instance.
		 */
		public synchronized boolean logoAndReportPrintMethod()
		{
			_logger.debug("In 1111:  logoAndReportPrintMethod()");
	        boolean falg= true;
			return falg;
		}
		public void run()
		{	
			boolean b = logoAndReportPrintMethod();
			_logger.debug("Staus both Printing :"+b);
		}
	}
	/**
	 * Its run only logs. flag starts true and is cleared after the first pass, so a later direct
	 * call of run does nothing.
	 */
	class PrinterThread extends Thread
	{
		boolean flag=true;
		/**
		 * Leaves PrintReport null and bLogo false.
		 */
		PrinterThread()
		{
			
		}
		public PrinterThread(String PrintReport, boolean bLogo)
		{
			_logger.debug(" PrinterThread Constructor ");
			this.PrintReport = PrintReport;
			this.bLogo = bLogo;
		}
		String PrintReport;
		boolean bLogo;
		public void run()
		{
			if (flag)
			{
				try
				{
					_logger.debug("PrinterThread : RUN :: ");
				} catch (Exception exc)
				{
					_logger.error("Exception in Print ReportString Class printText Method." +exc);
				}
			flag=false;
			}
		}
	}
	
/**
 * Synchronized on this instance. It delegates to printTextWithoutLogo, which still calls PrintLogo
 * and so prints the store logo.
 */
public synchronized void printTextWithOutDialog(String messageString)
{
	boolean flag=false;
	printTextWithoutLogo(messageString);
}

/**
 * Prints the store logo and the text with PrintBarcode false, so only the promo image and the
 * barcode are left out.
 */
public void printTextWithoutLogo(String messageString)
{
    try
    {
    	PrintLogo("StoreLogo");
    	PrintText(messageString,false);
		Constants.isLogoPrinted=false;
		Constants.isMerchnatCopy=false;
    }
    catch (Exception exc)
    {
        _logger.error("Exception in Print ReportString Class printText Method." +exc);
    }
}
/**
 * Synchronized on the instance, so two calls on the same object cannot interleave their jobs;
 * other instances are not blocked. The inner catch swallows print exceptions, so the result is
 * true unless an exception escapes that handler.
 */
public synchronized boolean printTextWithOutDialog(String messageString, boolean bLogo)
{
	boolean flag=false;
	try {
		flag=true;
		
		
	    try
	    {
	    	PrintLogo("StoreLogo");
	    	PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	    }
	    catch (Exception exc)
	    {
	        _logger.error("Exception in Print ReportString Class printText Method.", exc);
	    }

	} catch (Exception excp) {
		_logger.error("Error in Merchchent Logo Printing" + excp);
		flag=false;
	}
	return flag;
}

/**
 * Same steps and locking as printTextWithOutDialog(String,boolean).
 */
public synchronized boolean printTextWithOutDialogWithContext(String messageString, boolean bLogo)
{
	boolean flag=false;
	try {
		flag=true;
	    try
	    {
	    	PrintLogo("StoreLogo");
	    	PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	    }
	    catch (Exception exc)
	    {
	        _logger.error("Exception in Print ReportString Class printText Method.", exc);
	    }

	} catch (Exception excp) {
		_logger.error("Error in Merchchent Logo Printing" + excp);
		flag=false;
	}
	return flag;
}
/**
 * Prints without opening the drawer; the returned flag stays false in every path.
 */
public synchronized boolean printTextWithOutDialogOnOtherThread(String messageString, boolean bLogo)
{
  boolean flag=false;
	try {
		boolean flg=true;
	    try
	    {
	    	
	    	PrintLogo("StoreLogo");
	    	PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	    }
	    catch (Exception exc)
	    {
	        _logger.error("Exception in Print ReportString Class printText Method." +exc);
	    }

	} catch (Exception excp) {
		_logger.error("Error in Merchchent Logo Printing" + excp);
	}
	return flag;
}
public synchronized boolean printTextWithOutDialogOnOtherThread(String messageString, boolean bLogo,int payMode)
{
  boolean flag=false;
	try {
		boolean flg=true;
		// openCashDrawerBySettings may skip the drawer when ContextInfo says false; its result is
		// ignored and printing goes on.
		openCashDrawerBySettings();
	    try
	    {
	    	
	    	PrintLogo("StoreLogo");
	    	PrintText(messageString,true);
			Constants.isLogoPrinted=false;
			Constants.isMerchnatCopy=false;
	    }
	    catch (Exception exc)
	    {
	        _logger.error("Exception in Print ReportString Class printText Method." +exc);
	    }

	} catch (Exception excp) {
		_logger.error("Error in Merchchent Logo Printing" + excp);
	}
	return flag;
}

/**
 * Returns true without printing anything.
 */
public boolean headerInBold(String strHeader)
{
	boolean flag=true;
	return flag;
	
}

/**
 * On a "USB" port the drawer command goes to the default print service, and the method returns
 * true right after submitting it. Otherwise, or if that step throws, it falls through to writing
 * the fixed byte sequence to the serial port named by ScannerReader.
 */
public boolean openCashDrawer()
{
    _logger.debug("********************************************************");
    _logger.debug("    IN openCashDrawer method       ");
    _logger.debug("********************************************************");
    
    boolean flag=true;
    try
    {
        //Text for open Cash Drawer
        byte[] cashDrawerMessageString={27,64,31,7,0,27,100,0,13,13,13,13,13,13,13,25,16};
        try
        {
        // On a USB port with no default service, createPrintJob throws inside the inner try; that
        // is logged and the serial path runs instead.
        PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = null;
        Doc doc = null;
	           String COMMAND="";
	            try{
	            	// USB printers get the drawer command through the print service
	    			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
	    	        {
	    	            String BEL=String.valueOf(Character.toChars(7));
	    	            if(PosPrinterType.equals("EPSON"))
	    	            {
	    	            	// For EPSON the command is "p" plus a zero char; for STAR it is BEL
	    	            	// (char 7) plus a zero char; any other type sends an empty job.
	    	            	COMMAND=COMMAND+"p"+(char)0;
	    	            }
	    	            else if(PosPrinterType.equals("STAR"))
	    	            {
	    	            	COMMAND=COMMAND+BEL+(char)0;
	    	            }
			            job = psDef.createPrintJob();
			            doc = new SimpleDoc(COMMAND.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
			            job.print(doc, new HashPrintRequestAttributeSet());
			            return true;
	    	        } 
	    		}
	    		catch (Exception exc)
	    		{
	    	        _logger.error("Cut paper " +exc.getMessage());
	    		}
            _logger.debug("In Cash Drawer OPEN Function.");
            String  portname = "";
            
            // ScannerReader is built with "posprinter", and ScannerReader2 runs before
            // getPrinterPort, which supplies the serial port name.
            ScannerReader	scan = new ScannerReader("posprinter");
            scan.ScannerReader2();
            portname = scan.getPrinterPort();
           
            Enumeration pList = CommPortIdentifier.getPortIdentifiers();
      
          	// The loop only logs a matching name; the port below is opened by name whether or not
          	// it was listed.
          	while(pList.hasMoreElements()){
          		_logger.debug("in while ");
          		CommPortIdentifier cpi = (CommPortIdentifier) pList.nextElement();
          		if(cpi.getName().equalsIgnoreCase(portname)){
          			_logger.debug("PrinterPort Name In Database :" + portname);
          		_logger.debug("port name :" + portname );
          		break;
          		}
          	}
            BufferedOutputStream bos=null;
            OutputStream outStream=null;
            BufferedOutputStream bufferedOut=null;
            _logger.debug("To Comm Port from DB: " + portname);
          	CommPort port=null;
        	
                	// getPortIdentifier throws NoSuchPortException for an unknown name, and the
                	// outer catch turns that into a false result.
                	CommPortIdentifier portId =CommPortIdentifier.getPortIdentifier(portname);
                    if (portId != null)
                    {
                        // Writes the whole byte sequence, flushes both streams, then closes them
                        // and the port.
                        port =portId.open("Pos Printing",POS_PRINT_TIMEOUT);
                        os = port.getOutputStream();
                        bos=new BufferedOutputStream(os);
                        bos.write(cashDrawerMessageString); 
                        bos.flush();
                        os.flush();
                        bos.close();
                        os.close();
                        port.close();
                    }
                    
                    _logger.debug("Second Done");
            
        } catch (Exception exc) {
            _logger.error("Exception in Print ReportString Class printText Method.", exc);
            flag=false;
        }
    } catch (Exception excp) {
    	_logger.error("Exception in Print ReportString Class printText Method.", excp);
        flag=false;
    }
	return flag;	
}

/**
 * Consults ContextInfo.getData first: Boolean.FALSE returns false without touching the printer,
 * while null or TRUE goes on. Unlike openCashDrawer, the print-service job is sent for every port
 * type and the method then also writes to the serial port, so a USB setup gets both.
 */
public boolean openCashDrawerBySettings()
{
    _logger.debug("********************************************************");
    _logger.debug("    IN openCashDrawer method       ");
    _logger.debug("********************************************************");
    boolean flag=true;
    CommPort port=null;    
    Boolean status = ContextInfo.getData();
    if(status!=null)
    {
    	if(status==false)
    	    return status;
    }
    
    try
    {
    	
        //Text for open Cash Drawer
        byte[] cashDrawerMessageString={27,64,31,7,0,27,100,0,13,13,13,13,13,13,13,25,16};
        try
        {
        PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = null;
        Doc doc = null;
	           String COMMAND="";
	            // For a non-USB port COMMAND stays empty and an empty job is still submitted
	            // before the serial write.
	            try{
	    			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
	    	        {
	    	            String BEL=String.valueOf(Character.toChars(7));
	    	            if(PosPrinterType.equals("EPSON"))
	    	            {
	    	            	COMMAND=COMMAND+"p"+(char)0;
	    	            }
	    	            else if(PosPrinterType.equals("STAR"))
	    	            {
	    	            	COMMAND=COMMAND+BEL+(char)0;
	    	            }
	    	        } 
	    			
		            job = psDef.createPrintJob();
		            doc = new SimpleDoc(COMMAND.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
		            job.print(doc, new HashPrintRequestAttributeSet());
	    	        
	    		}
	    		catch (Exception exc)
	    		{
	    	        _logger.error("Cut paper " +exc.getMessage());
	    		}
            _logger.debug("In Cash Drawer OPEN Function.");
            String  portname = "";
            
            ScannerReader	scan = new ScannerReader("posprinter");
            scan.ScannerReader2();
            portname = scan.getPrinterPort();
           
            Enumeration pList = CommPortIdentifier.getPortIdentifiers();
      
          	while(pList.hasMoreElements()){
          		_logger.debug("in while ");
          		CommPortIdentifier cpi = (CommPortIdentifier) pList.nextElement();
          		if(cpi.getName().equalsIgnoreCase(portname)){
          			_logger.debug("PrinterPort Name In Database :" + portname);
          		_logger.debug("port name :" + portname );
          		break;
          		}
          	}
            BufferedOutputStream bos=null;
            OutputStream outStream=null;
            BufferedOutputStream bufferedOut=null;
            _logger.debug("To Comm Port from DB: " + portname);
          	
        	
                	// An unknown port name throws here; the catch sets false and the finally block
                	// still runs.
                	CommPortIdentifier portId =CommPortIdentifier.getPortIdentifier(portname);
                    
                        port =portId.open("Pos Printing",POS_PRINT_TIMEOUT);
                        os = port.getOutputStream();
                        bos=new BufferedOutputStream(os);
                        bos.write(cashDrawerMessageString);             
                        bos.flush();
                    
                    _logger.debug("Second Done");
            
        } catch (Exception exc) {
            _logger.error("Exception in Print ReportString Class printText Method.", exc);
            flag=false;
            
        }
        finally{
        	 // Flushes and closes the stream held in the os field, and the port, whether or not
        	 // the write succeeded. Any close error is logged at debug level and does not change
        	 // the result.
        	 try {
        		 if(bos!=null){
        			 bos.flush();  
                 }
        		 if(os!=null){
        			 os.flush();  
                 }
        		 
        		 if(bos!=null){
                     bos.close();
                 }
     			 if(os!=null){
                     os.close();
                 }
                 if(port!=null){
                     port.close();
                 }
                    
                 _logger.debug("Second Done");
                   
                } catch (Exception e) {
				_logger.debug(e.getMessage(), e);
			}
        }
        
    } catch (Exception excp) {
    	_logger.error("Exception in Print ReportString Class printText Method.", excp);
        flag=false;
    }
	return flag;
	
}

/**
 * Same drawer steps as openCashDrawer, then, while flag is still true, records the opening in
 * CashDrawerOpenCount. The USB branch returns before that step, so only serial openings are
 * recorded.
 */
public boolean openCashDrawerWithCount()
{
    _logger.debug("********************************************************");
    _logger.debug("    IN openCashDrawerWithCount method       ");
    _logger.debug("********************************************************");
    
    boolean flag=true;
    try
    {
        //Text for open Cash Drawer
        byte[] cashDrawerMessageString={27,64,31,7,0,27,100,0,13,13,13,13,13,13,13,25,16};
        try
        {
        PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = null;
        Doc doc = null;
	           String COMMAND="";
	            try{
	    			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
	    	        {
	    	            String BEL=String.valueOf(Character.toChars(7));
	    	            if(PosPrinterType.equals("EPSON"))
	    	            {
	    	            	_logger.debug("********************************************************");
	    	            	_logger.debug("DETECTED PRINTER IS EPSON");
	    	            	_logger.debug("********************************************************");
	    	            	COMMAND=COMMAND+"p"+(char)0;
	    	            }
	    	            else if(PosPrinterType.equals("STAR"))
	    	            {
	    	            	_logger.debug("********************************************************");
	    	            	_logger.debug("DETECTED PRINTER IS STAR");
	    	            	_logger.debug("********************************************************");
	    	            	COMMAND=COMMAND+BEL+(char)0;
	    	            }
			            job = psDef.createPrintJob();
			            doc = new SimpleDoc(COMMAND.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
			            job.print(doc, new HashPrintRequestAttributeSet());
			            return true;
	    	        } 
	    			_logger.debug("No USB Printer found");
	    		}
	    		catch (Exception exc)
	    		{
	    	        _logger.error("Cut paper " +exc.getMessage());
	    	        _logger.debug("Cut paper " +exc.getMessage());
	    		}
            _logger.debug("In Cash Drawer OPEN Function.");
            String  portname = "";
            
            ScannerReader	scan = new ScannerReader("posprinter");
            scan.ScannerReader2();
            portname = scan.getPrinterPort();
           
            Enumeration pList = CommPortIdentifier.getPortIdentifiers();
      
          	while(pList.hasMoreElements()){
          		_logger.debug("in while ");
          		CommPortIdentifier cpi = (CommPortIdentifier) pList.nextElement();
          		if(cpi.getName().equalsIgnoreCase(portname)){
          			_logger.debug("PrinterPort Name In Database :" + portname);
          		_logger.debug("port name :" + portname );
          		break;
          		}
          	}
            BufferedOutputStream bos=null;
            OutputStream outStream=null;
            BufferedOutputStream bufferedOut=null;
            _logger.debug("To Comm Port from DB: " + portname);
          	CommPort port=null;
        	
                	CommPortIdentifier portId =CommPortIdentifier.getPortIdentifier(portname);

                    port =portId.open("Pos Printing",POS_PRINT_TIMEOUT);
                    os = port.getOutputStream();
                    bos=new BufferedOutputStream(os);
                    bos.write(cashDrawerMessageString); 
                    bos.flush();
                    os.flush();
                    bos.close();
                    os.close();
                    port.close();
                    
                    _logger.debug("Second Done");
            
        } catch (Exception exc) {
            _logger.debug("Exception In Cash Drawer Function." + exc);
            _logger.debug("Exception in Cash Darwer open::"+exc.getMessage());
            _logger.error("Exception in Print ReportString Class printText Method." + exc);
            flag=false;
        }
        _logger.debug("Cash Darwer open.");
    } catch (Exception excp) {
    	_logger.debug("Exception in Cash Darwer open::"+excp);
    	_logger.debug("Exception in Cash Darwer open::"+excp.getMessage());
        flag=false;
    }

    // Creates the table if needed, then inserts one row with the current Unix timestamp, register
    // ID and employee ID. On success it hands the same SQL text to Communicator addressed to
    // "main". Each step runs only if the previous one returned true, and a failure is logged
    // without changing the result.
    if(flag)
    {
    	BulkDBOperationsTableHandler lTableHandler = new BulkDBOperationsTableHandler();
    	String lCreateSql = "CREATE TABLE IF NOT EXISTS CashDrawerOpenCount (";
    	lCreateSql += "`CountID` INTEGER UNSIGNED NOT NULL AUTO_INCREMENT,";
    	lCreateSql += "`OpenDate` INTEGER UNSIGNED NOT NULL,";
    	lCreateSql += "`RegisterID` INTEGER UNSIGNED NOT NULL,";
    	lCreateSql += "`EmpID` INTEGER UNSIGNED NOT NULL,PRIMARY KEY(`CountID`))ENGINE = InnoDB;";

    	boolean lValue = lTableHandler.executeUpdate(lCreateSql);
    	
    	if(lValue)
    	{
    		String lInsertSql = "insert into CashDrawerOpenCount(OpenDate, RegisterID, EmpID) values(";
    		lInsertSql += "'" + lTableHandler.getUnixTimeStamp("") + "'";
    		lInsertSql += ",'" + UserManagement.getInstance().getRegisterID() + "'";
    		lInsertSql += ",'" + UserManagement.getInstance().getEmployeeID() + "')";
    		
        	lValue = lTableHandler.execQuery(lInsertSql);

        	if(lValue)
        	{
               	Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0L,lInsertSql);
               	_logger.debug("Record has been inserted.");
        	}   
        	else
        	{
            	_logger.debug("Record has not been inserted.");
        	} 
    	}
    	else
    	{
    		_logger.debug("Table not created.");
    	}
    	
    }
    else
    {
    	_logger.debug("Cash Drawer not opens. No Record inserted in CashDrawerOpenCount");
    }
	
    return flag;
}

/**
 * Records a drawer-open row without opening anything, using the same create, insert and send steps
 * as openCashDrawerWithCount. It returns its argument unchanged, and false skips all database
 * work.
 */
public boolean bankCount(boolean flag)
{
    _logger.debug("********************************************************");
    _logger.debug("    IN bankCount method       ");
    _logger.debug("********************************************************");
    if(flag)
    {

    	BulkDBOperationsTableHandler lTableHandler = new BulkDBOperationsTableHandler();
    	String lCreateSql = "CREATE TABLE IF NOT EXISTS CashDrawerOpenCount (";
    	lCreateSql += "`CountID` INTEGER UNSIGNED NOT NULL AUTO_INCREMENT,";
    	lCreateSql += "`OpenDate` INTEGER UNSIGNED NOT NULL,";
    	lCreateSql += "`RegisterID` INTEGER UNSIGNED NOT NULL,";
    	lCreateSql += "`EmpID` INTEGER UNSIGNED NOT NULL,PRIMARY KEY(`CountID`))ENGINE = InnoDB;";

    	boolean lValue = lTableHandler.executeUpdate(lCreateSql);
    	
    	if(lValue)
    	{
    		String lInsertSql = "insert into CashDrawerOpenCount(OpenDate, RegisterID, EmpID) values(";
    		lInsertSql += "'" + lTableHandler.getUnixTimeStamp("") + "'";
    		lInsertSql += ",'" + UserManagement.getInstance().getRegisterID() + "'";
    		lInsertSql += ",'" + UserManagement.getInstance().getEmployeeID() + "')";
    		
        	lValue = lTableHandler.execQuery(lInsertSql);

        	if(lValue)
        	{
               	Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0L,lInsertSql);
               	_logger.debug("Record has been inserted.");
        	}   
        	else
        	{
            	_logger.debug("Record has not been inserted.");
        	} 
    	}
    	else
    	{
    		_logger.debug("Table not created.");
    	}
    	
    }
    else
    {
    	_logger.debug("Cash Drawer not opens. No Record inserted in CashDrawerOpenCount");
    }
	
    return flag;
}

/**
 * Prints either the store logo from images/StoreLogo.jpg or the image at
 * Constants.BarcodeFilePath. Any other imageType leaves printImage as it was and prints that path
 * with no printable area set.
 */
public void PrintLogo(String imageType)
{
	if(imageType.equalsIgnoreCase("storelogo"))
	{
			/*If Logo already printed and it's not a Merchant copy, no need to print again*/
			if(Constants.isLogoPrinted && !Constants.isMerchnatCopy)
			{
				return;
			}
			printImage="images/StoreLogo.jpg";	
	}
	else if(imageType.equalsIgnoreCase("barcode"))
	{
			printImage=Constants.BarcodeFilePath;
	}
	// With no default service nothing is printed and isLogoPrinted is left unchanged.
	PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
    if (psDef != null)
    {
        
        // Converts image pixels to millimetres: a 200-pixel-wide logo gives (int)52.9 = 52 mm.
        final double mmPerPixel = 0.264583;
            
            try
            {
                DocPrintJob job = psDef.createPrintJob();
                HashDocAttributeSet docAttributeSet =new HashDocAttributeSet();
                BufferedImage bimg = ImageIO.read(new File(printImage));
                
                /*Would print logo in a center of paper*/
                if(imageType.equalsIgnoreCase("storelogo"))
                {
                	 /*Logo Height and Width in millimeters*/
                     int logoWidth = (int) (bimg.getWidth() * mmPerPixel);
                 	 int logoHeight = (int) (bimg.getHeight() * mmPerPixel );
                 	/*Left margin centers the logo on 72mm of paper*/
					int left = (72 - logoWidth) / 2;
                    // With the 52 mm example, left is (72-52)/2 = 10 mm. A logo wider than 72 mm
                    // makes left negative and MediaPrintableArea throws IllegalArgumentException,
                    // as does a width or height that truncates to 0. The catch logs it and nothing
                    // is printed.
                    docAttributeSet.add(new MediaPrintableArea(left, 0, logoWidth, logoHeight, MediaPrintableArea.MM));
                }
                else if(imageType.equalsIgnoreCase("barcode"))
                {
                    // Barcodes are scaled by 1.6 and centred on 72 mm after subtracting 14 mm: a
                    // 150-pixel-wide image gives (int)63.5 = 63 mm and left = (72-49)/2 = 11.
                    int barcCodeWidth = (int) (bimg.getWidth() * mmPerPixel * 1.6);
                    int barcCodeHeight = (int) (bimg.getHeight() * mmPerPixel * 1.6 );
					int left = (72 - (barcCodeWidth-14)) / 2;
                    docAttributeSet.add(new MediaPrintableArea(left, 0, barcCodeWidth, barcCodeHeight, MediaPrintableArea.MM));               	
                }	
                // The file is opened again as a stream for the job; ImageIO.read above was only
                // used for sizing.
                Doc doc = new SimpleDoc(new FileInputStream(printImage), DocFlavor.INPUT_STREAM.GIF , docAttributeSet);
                job.print(doc, null);       
            }
            catch (Exception exc)
            {
                _logger.error("Print Store Logo" +exc.getMessage());
            }
        // These steps run after the try. A failed logo print still marks the logo as printed, and
        // a failed barcode print still deletes the barcode file.
        if(imageType.equalsIgnoreCase("storelogo"))
        {
        	Constants.isLogoPrinted=true;
        }
        else if(imageType.equalsIgnoreCase("barcode"))
        {
        	File file = new File(Constants.BarcodeFilePath);
    		file.delete();
        }
    }
    else
      _logger.error("No default Printer found");	
}

/**
 * Prints the text with promo image and barcode enabled but no store logo, then resets the flags.
 */
public void PrintTextWithBarCode(String messageString)
{
    PrintText(messageString,true);
    Constants.isLogoPrinted=false;
	Constants.isMerchnatCopy=false;
}

/**
 * Sends up to four separate jobs in order: the text, the promo image if images/promoImage.jpg
 * exists, the barcode image, and a trailing job of blank lines plus the cut command. Promo and
 * barcode are printed only when PrintBarcode is true and isMerchnatCopy is false. Each job has its
 * own catch, so one failing does not stop the rest.
 */
public void PrintText(String message,boolean PrintBarcode)
{
    PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
    DocPrintJob job = null;
    Doc doc = null;
    BufferedImage bimg = null;
    HashDocAttributeSet  docAttributeSet =null;
    final double mmPerPixel = 0.264583;

    if (psDef != null)
    {
        try
        {
            job = psDef.createPrintJob();
            // Frames the text with a leading CRLF and a trailing CRLF plus newline; getBytes then
            // encodes it with the platform default charset.
            message="\r\n"+message+"\r\n\n";
            doc = new SimpleDoc(message.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
            job.print(doc, new HashPrintRequestAttributeSet());
        }
        catch (Exception exc)
        {
            _logger.error("Print receipt messgae " +exc.getMessage());
        }
        // Each image attempt adds one more blank-line pair through its finally, whether or not the
        // image printed, so with both images the feed has three pairs before the cut.
        String COMMAND="\r\n \r\n";
        
        File fileExist = new File("images/promoImage.jpg");
        System.out.println("Check Image "+fileExist.exists());
        System.out.println(".........................."+fileExist.isFile());
      if (!Constants.isMerchnatCopy && fileExist.isFile() && PrintBarcode)
        {
          try
          {
              job = psDef.createPrintJob();
              
              bimg = ImageIO.read(new File("images/promoImage.jpg"));
                    
              docAttributeSet =new HashDocAttributeSet();
              // Promo images are scaled by 1.8 across and 1.6 down, then centred on 36 mm: a
              // 100-pixel-wide image gives (int)47.6 = 47 mm and left = 36-23 = 13.
              int promoImgWidth = (int) (bimg.getWidth() * mmPerPixel * 1.8);
              int promoImgHeight = (int) (bimg.getHeight() * mmPerPixel * 1.6);
              int left = 36-promoImgWidth/2;
              docAttributeSet.add(new MediaPrintableArea(left, 0, promoImgWidth, promoImgHeight, MediaPrintableArea.MM));
              
              doc = new SimpleDoc(new FileInputStream("images/promoImage.jpg"), DocFlavor.INPUT_STREAM.GIF, docAttributeSet);

              job.print(doc, null);
          } 
          catch (Exception exc)
          {
        	 _logger.error("Print Image "+exc.getMessage());
          }
          finally
          {
            COMMAND+= "\r\n \r\n";
          }
        }

        if(PrintBarcode)
          {
          if (!Constants.isMerchnatCopy)
          {
            try
            {
                job = psDef.createPrintJob();
            
                // Reads the same barcode file PrintLogo uses but does not delete it afterwards.
                bimg = ImageIO.read(new File(Constants.BarcodeFilePath));
                
                docAttributeSet =new HashDocAttributeSet();
                int barcCodeWidth = (int) (bimg.getWidth() * mmPerPixel * 1.6);
                int barcCodeHeight = (int) (bimg.getHeight() * mmPerPixel * 1.6 );
				// Same scaling as in PrintLogo but subtracts 15 mm instead of 14, so a 63 mm
				// barcode gets left = (72-48)/2 = 12 here against 11 there.
				int left = (72 - (barcCodeWidth-15)) / 2;
                docAttributeSet.add(new MediaPrintableArea(left, 0, barcCodeWidth, barcCodeHeight, MediaPrintableArea.MM));
                doc = new SimpleDoc(new FileInputStream(Constants.BarcodeFilePath), DocFlavor.INPUT_STREAM.GIF, docAttributeSet);

                job.print(doc, null);
            } 
            catch (Exception exc)
            {
            	 _logger.error("Print Barcode "+exc.getMessage());
            }
            finally
            {
                COMMAND+= "\r\n \r\n";
            }	
            
    	   }
       }
      try
      {
          // Paper cut command for USB printers
          if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
	        {
	            // For a USB port with EPSON or STAR the matching command is appended to the feed;
	            // other settings send only the blank lines.
	            String GS=String.valueOf(Character.toChars(29));
	            String ESC=String.valueOf(Character.toChars(27));
	            if(PosPrinterType.equals("EPSON"))
	            {
	            	COMMAND+=GS+"V"+(char)0;
	            }
	            else if(PosPrinterType.equals("STAR"))
	            {
	            	COMMAND+=ESC+"d"+(char)0;
	            }
	        }
            job = psDef.createPrintJob();
            doc = new SimpleDoc(COMMAND.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
            job.print(doc, new HashPrintRequestAttributeSet());
        }
        catch (Exception exc)
        {
            _logger.error("Cut paper " +exc.getMessage());
        }
        
    }
    else
        _logger.error("No default Printer found");
}

/**
 * Sends the message as one text job ending in a CR and ten line feeds, with no images and no cut;
 * PrintBarcode is not read. Nothing is printed when there is no default service.
 */
public void PrintTextOfDesclaimer(String message,boolean PrintBarcode)
{
    PrintService psDef = PrintServiceLookup.lookupDefaultPrintService();
    DocPrintJob job = null;
    Doc doc = null;

    if (psDef != null)
    {
        try
        {
            job = psDef.createPrintJob();
            message="\r\n"+message+"\r\n\n\n\n\n\n\n\n\n\n";
            doc = new SimpleDoc(message.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
            job.print(doc, new HashPrintRequestAttributeSet());
        }
        catch (Exception exc)
        {
            _logger.error("Print receipt messgae " +exc.getMessage());
        }
        
    }
    else
        _logger.error("No default Printer found");
}
}
