/*
 * Sends a JPEG file at a given path directly to the default print service as an input-stream
 * document. The method reports success through the flag field, which it sets on every normal path
 * and returns. Failures in opening the file, finding a service or printing are logged and turn the
 * result to false. The stream is closed in finally.
 */
package com.obvenia.pos.hardware.PosPrinter;

import com.obvenia.utilities.Constants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

public class MerchantLogo {

	/**
	 * Holds the result of the latest printMerchantlogoImage call on the instance; the method
	 * returns it at the end.
	 */
	boolean flag = true;
    public boolean printMerchantlogoImage(String strImage) {
        FileInputStream psStream = null;
        try {
            psStream = new FileInputStream(strImage);

            if (psStream == null) {
            	return false;
            }
            DocFlavor psInFormat = DocFlavor.INPUT_STREAM.JPEG;

            DocAttributeSet das = new HashDocAttributeSet();

            Doc myDoc = new SimpleDoc(psStream, psInFormat, das);

            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

            PrintServiceLookup.lookupPrintServices(psInFormat, aset);

            // With no default print service, defaultService is null and createPrintJob throws
            // NullPointerException, which the inner catch turns into a false result.
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
            try {
            	DocPrintJob job = defaultService.createPrintJob();
            	job.print(myDoc, aset);
            	this.flag = true;
            } catch (Exception e) {
            	Constants.logger.error("Error in Printing Merchant logo:" + e);
            	this.flag = false;
            }
        } catch (FileNotFoundException ffne) {
            Constants.logger.error("Error in Printing Merchant logo:File Not Found." + ffne);
            this.flag = false;
        } catch (IOException excp) {
            this.flag = false;
            Constants.logger.error("IOException in merchant logo." + excp);
        } catch (Exception exCP) {
            this.flag = false;
            Constants.logger.error("Genreral Exception in merchant logo." + exCP);
        }
        finally{
        	// Once the file has been opened, the stream is closed on every path, after job.print
        	// has returned or failed.
        	if (psStream != null) {
        		try {
        			psStream.close();
        		} catch (IOException excp) {
        			Constants.logger.error("Error in closing psStream in merchant logo." + excp);
        		}
        	}
        }
        
        return this.flag;
    } 

    public void printImage()
    {
        
    }
    
    /**
     * Prints a sample logo from a fixed path and discards the result.
     */
    public static void main(String args[]) {
    	MerchantLogo mlogo = new MerchantLogo();
    	mlogo.printMerchantlogoImage("/pos/POSGUI/res/images/my_logo.jpg");
    }
}
