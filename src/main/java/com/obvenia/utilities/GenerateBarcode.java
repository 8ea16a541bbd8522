package com.obvenia.utilities;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * Writes barcodes as 150-dpi black-and-white JPEG files and reports failure as false rather than
 * throwing.
 */
public final class GenerateBarcode  {
 

	/**
	 * Generates code128 bar code to local drive.
	 * @param filePath Barcode file path
	 * @param msg Message to be generated as barcode
	 * @return true, if barcode generation success
	 * <br>false, if barcode generation failed
	 */
	public static boolean generateCode128(File filePath, String msg) {

		boolean isGeneratedSuccess = true;
		OutputStream out = null;
		try {

			Code128Bean bean = new Code128Bean();
			final int dpi = 150;   
			// One module is one pixel at 150 dpi: 1/150 inch is about 0.169 mm.
			bean.setModuleWidth(UnitConv.in2mm(1.0f / 150f));
			bean.doQuietZone(true);
			bean.setBarHeight(3); // in MM
			// No human-readable text is printed under the bars.
			bean.setMsgPosition(HumanReadablePlacement.HRP_NONE);
			out = new FileOutputStream(filePath);
			// The dpi passed here must match the module width above, or bars stop lining up with
			// pixels.
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(out, "image/jpeg", dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);

			bean.generateBarcode(canvas, msg);
			// finish() flushes the image into the stream; the stream is still closed in finally.
			canvas.finish();

		} catch (FileNotFoundException e) {
			isGeneratedSuccess = false;
			e.printStackTrace();
		} catch (IOException e) {
			isGeneratedSuccess = false;
			e.printStackTrace();
		}catch (Exception e) {
			isGeneratedSuccess = false;
			e.printStackTrace();
		} finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isGeneratedSuccess;
	}

	/**
	 * Generates UPC-A bar code to local drive.
	 * @param filePath Barcode file path
	 * @param msg Message to be generated as barcode
	 * @return true, if barcode generation success
	 * <br>false, if barcode generation failed
	 */
	public static boolean generateCodeUPCA(File filePath, String msg) {

		boolean isGeneratedSuccess = true;
		OutputStream out = null;
		try {

			UPCABean bean = new UPCABean();
			final int dpi = 150;   
			bean.setModuleWidth(UnitConv.in2mm(1.0f / 150f));
			bean.doQuietZone(true);
			// UPC-A is taller than Code 128 and keeps its digits, in a 2 mm font.
			bean.setBarHeight(5); // in MM
			bean.setFontSize(2);
			out = new FileOutputStream(filePath);
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(out, "image/jpeg", dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);
			bean.generateBarcode(canvas, msg);
			canvas.finish();

		} catch (FileNotFoundException e) {
			isGeneratedSuccess = false;
			e.printStackTrace();
		} catch (IOException e) {
			isGeneratedSuccess = false;
			e.printStackTrace();
		}catch (Exception e) {
			isGeneratedSuccess = false;
			e.printStackTrace();
		} finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isGeneratedSuccess;
	}

	/**
	 * Checks whether UPC is valid.
	 *
	 * @param upc upc to be tested
	 * @return true, if upc is valid
	 * <br>false, if upc is invalid
	 */
	public static boolean isValidUPC(String upc) {
		boolean valid = false;
		// The length test uses the trimmed value but the digits come from the untrimmed one, so
		// padded input parses a space and returns false through the catch.
		if(upc != null && upc.trim().length() == 12) {
			try {
				char upcArray[] = upc.toCharArray();
				int lastDigit = Integer.parseInt(String.valueOf(upcArray[11]));
				int c1 = 0, c2 = 0;
				int cd  =  0;
				
				for(int i = 0; i < upcArray.length-1; i++) {
					// Even indexes are the odd positions 1, 3, ..., 11 that weigh three times.
					// Example: 03600029145 gives c1=14, c2=9, 14*3+9=51, 51%10=1, check digit 9.
					if(i%2 == 0){
						c1 = c1 + Integer.parseInt(String.valueOf(upcArray[i]));
					} else {
						c2 = c2 + Integer.parseInt(String.valueOf(upcArray[i]));
					}
				}
				cd = (c1*3)+c2;
				cd = cd%10;
				// A remainder of 0 keeps check digit 0 instead of 10.
				if(cd>0) {
					cd = 10-cd;
				}
				if(lastDigit == cd) {
					valid = true;
				}
			}catch (Exception e) {
			}
			
		}
		return valid;
	}
}
