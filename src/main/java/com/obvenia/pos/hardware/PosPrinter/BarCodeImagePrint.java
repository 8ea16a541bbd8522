/*
 * Produces a Code 128 barcode image file at a fixed path and prints it through java.awt.print. A
 * static block builds the path once from the working directory. generateBarCodeImage recreates the
 * file and has GenerateBarcode fill it. printBarCodeImage loads the image, wraps it in an instance
 * of this class as the job's Printable, prints it and then deletes the file. The print method
 * draws that image on a single page.
 */
package com.obvenia.pos.hardware.PosPrinter;

import com.obvenia.utilities.Constants;
import com.obvenia.utilities.GenerateBarcode;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class BarCodeImagePrint implements Printable
{
    
	private String strTokenID="";
	private Image BarcodeImage;
	public BarCodeImagePrint()
	{
		
	}
	
	public static String mImgPath = null;
	static {	
		// Backslashes become forward slashes before the fixed suffix is appended; for example, a
		// working directory of C:\pos\app gives C:/pos/app/images/BarCodeImg.jpg.
		String lCurrDir = System.getProperty("user.dir");
		if (lCurrDir.contains("\\")) {
			lCurrDir = lCurrDir.replaceAll("\\\\", "/");
		}
		String lPath = "/images/BarCodeImg.jpg";
		mImgPath = lCurrDir + lPath;
		
	} 
	public static void generateBarCodeImage(String pText)
	{
		File lImgFile = new File(mImgPath);
		boolean flag = false;
		// The file is deleted and recreated empty so the generator writes into a fresh file. flag
		// holds only the createNewFile result, and a failure here is printed but generation is
		// still attempted.
		if ( lImgFile.exists())
		{
			try {
				flag = lImgFile.delete();
				flag = lImgFile.createNewFile();
				Constants.logger.info("Barcode Image has been Created: " + flag + " ---------  "+pText );
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				flag = lImgFile.createNewFile();
				Constants.logger.info("Barcode Image has been Created Newly: " + flag + " ---------  "+pText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		if (GenerateBarcode.generateCode128(lImgFile, pText)) {
			Constants.logger.info( "Bar code image: " + mImgPath + " has been generated for : "+pText);
		} else {
			Constants.logger.info( "Some error has been generated on bar code generation for : "+pText);
		} 
	}
	
	
	/**
	 * lFlag is never changed, so this returns true whether or not printing succeeds.
	 */
	public static boolean printBarCodeImage(String pStrImage) 
	{
		String strTokenNumber = "";
		boolean lFlag = true;
		BarCodeImagePrint oTokenPrinter = new BarCodeImagePrint();
		 Image bcode = Toolkit.getDefaultToolkit().getImage(pStrImage);
		 if (bcode != null) {
				oTokenPrinter.setTokenParameters(strTokenNumber,bcode);
			}
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(OrientationRequested.PORTRAIT);
		// The printable area is given in millimetres as x, y, width and height, covering 16 to 200
		// mm across and 20.5 to 249 mm down.
		aset.add(new MediaPrintableArea(16, (float) 20.5, (float) 184, (float) 228.5,
				MediaPrintableArea.MM));
		System.out.println(aset);
		PrinterJob oJob = PrinterJob.getPrinterJob();
		PageFormat pf = oJob.defaultPage();

		oJob.setPrintable(oTokenPrinter, pf); // registers the printable with the printer job
		Constants.logger.info("Printing Started.....");
		try {
			oJob.print(aset); // this will start printing.
			// The image file is deleted only when print returns without throwing.
			File file = new File(pStrImage);
			if (file.exists()) {
				Constants.logger.info("111111111111111111111111111111111111111111111");
				file.delete();
				Constants.logger.info("Barcode Image File is deleted......");
			}
		} catch (PrinterException ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lFlag;
	}
	public void setTokenParameters(String strTokenId,Image barcode)
	{
		strTokenID = strTokenId;
		BarcodeImage = barcode;
	}


	/**
	 * Only page index 0 exists. After the origin moves to the imageable area, the image is drawn
	 * at (16, -10) scaled to 130 by 60, so its top starts 10 units above that origin. A missing
	 * image still yields a blank page.
	 */
	public int print(Graphics g,PageFormat pf,int iPage) throws PrinterException
	{
		if(iPage > 0 ) return Printable.NO_SUCH_PAGE;
		Graphics2D g2d = (Graphics2D)g;
		g2d.translate( pf.getImageableX(), pf.getImageableY() );
		g.setFont(new Font("Arial",Font.BOLD,(int)10));
		if(BarcodeImage != null)
		{
			System.out.println("Started Printing...\n");
				g.drawImage(BarcodeImage, 16,-10,130,60,null);
				g.dispose();
				BarcodeImage.flush();
				System.out.println("Finished Printing");
		}
		else
		{
			System.out.print("Image not loaded");
		}
		return Printable.PAGE_EXISTS;
	}
}
