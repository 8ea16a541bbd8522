/*
 * Connects a point-of-sale screen to an external card payment client. It loads processor settings
 * from a database table into static fields, checks that the client is installed and running, and
 * validates expiry dates and amounts. It also builds an XML request in a shared static buffer and
 * reads tag values back out of the client's response. DoInitialSetup calls PCChargeParametersSet
 * first, because that call fills PathofPCCharge, which the install check needs. The validators
 * show an error dialog and then throw, so callers catch the exception to stop the transaction.
 */
package com.obvenia.pos.ui.pccharge;

import com.obvenia.pos.databasehandler.StorePCChargeSettingsTableHandler;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.EventQueue;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Records extends JFrame{
	
	/**
	 * Shared by every instance: setINX appends elements here, and getXMLRequest returns the text
	 * and swaps in a new buffer, so only one request can be built at a time.
	 */
	protected static StringBuffer xmlRequest = new StringBuffer(500);
	private  Connection connection = null;
	private Statement stmt = null;
	/**
	 * These five statics are filled by PCChargeParametersSet from the settings row. Once the
	 * settings pass its check, the path also carries a trailing slash.
	 */
	public static  String PathofPCCharge = "";
	public static String CardProcessingCompany ="";
	public static  String CardProcessingCompanyTID = "";
	public static String GiftCardProcessingCompany ="";
	public static  String GiftCardProcessingCompanyTID = "";

	public static void main(String[] argv) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
		   }
		});
	}

	/**
	 * Returns true only when the settings are present, the client executable exists under the
	 * configured path, and TASKLIST produced output. A failure while running TASKLIST is shown in
	 * a dialog and yields false rather than throwing.
	 */
	public boolean  DoInitialSetup() throws Exception {

		byte readBufferInput[] = new byte[2250];

		boolean tasklistExitCode = false;
		if(!PCChargeParametersSet()){
			JOptionPane.showMessageDialog(this,"The PCCharge Settings need to be established for the transaction","Error",JOptionPane.ERROR_MESSAGE);
			throw new Exception("PCCharge Settings not done");
		}
		Constants.logger.info("After pc Charge Settings - Before Active PCCharge Check ");
		// The path is joined by plain concatenation, which works because PCChargeParametersSet has
		// already added a trailing slash.
		File fl = new File(PathofPCCharge +"Active-Charge.exe");
		if(!fl.exists()){
			JOptionPane.showMessageDialog(JFrameParent.currentFrame, "The Payment Client is not installed on the system.","ERROR", JOptionPane.ERROR_MESSAGE);
			throw new Exception("PCCharge not installed");
		}
		try {
			// Runs the Windows TASKLIST command filtered by image name and reads its standard
			// output.
			Process tasklistApp = Runtime.getRuntime().exec("TASKLIST /FI \"IMAGENAME eq Active-Charge.exe\"");

			InputStream is = tasklistApp.getInputStream();

			// Any output from TASKLIST is taken as the client being started
			while ((0 <= (is.read(readBufferInput)))) {
				tasklistExitCode=true;
			}// while ends

			is.close();

			// A false result here is not an exception; the user is only told to start the client.
			if (!tasklistExitCode){
				JOptionPane.showMessageDialog(this, "Please Start the Payment Client on this system to proceed with the transactions.", "Information", JOptionPane.INFORMATION_MESSAGE);
			}

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,"Exception "+e,"Information", JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();

		}
		return tasklistExitCode;
	}

	/**
	 * Expects the date as MMYY digits, with any spaces removed first; for example "03 27" becomes
	 * "0327", giving month 3 and year 27.
	 */
	public void ValidateCardExpired(String ExpiryDate) throws Exception{
		try{
		ExpiryDate = ExpiryDate.replaceAll(" ","");
		Integer.parseInt(ExpiryDate);
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(this,"Invalid Expiration Date","Error",JOptionPane.ERROR_MESSAGE);
			throw new Exception("Invalid Expiry Date");
		}
		if(ExpiryDate.length() == 0){
			JOptionPane.showMessageDialog(this,"Enter Expiration Date","Error",JOptionPane.ERROR_MESSAGE);
			throw new Exception("Invalid Card");
		}
		Date dt = new Date();
		String monthvalue = ExpiryDate.substring(0, 2);
		int monthIntValue = Integer.parseInt(monthvalue);
		if(monthIntValue > 12 || monthIntValue <= 0){
			JOptionPane.showMessageDialog(this,"Invalid Month entered","Error",JOptionPane.ERROR_MESSAGE);
			throw new Exception("Invalid Month");
		}

		String value = ExpiryDate.substring(2, 4);
		int intValue = Integer.parseInt(value);

		// The four-digit year is reduced to two digits, so 2025 becomes 25, to match the YY part
		// of the input.
		int presentYear = Calendar.getInstance().get(Calendar.YEAR);
		if (presentYear > 100) {
			presentYear = presentYear % 100;
		}

		// A card stays valid through its expiry month. In March 2025, "0225" fails here, while
		// "0325" passes.
		if (intValue < presentYear){
			JOptionPane.showMessageDialog(this,"Card Expired","Error",JOptionPane.ERROR_MESSAGE);
			throw new Exception("Expired Card");
		}
		else if (presentYear == intValue) {
			int presentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
			if(monthIntValue < presentMonth ){
				JOptionPane.showMessageDialog(this,"Card Expired","Error",JOptionPane.ERROR_MESSAGE);
				throw new Exception("Expired Card");
			}
		}
	}
	
	// Checks the Amount and Cash Back values.
	
	public void ValidateAmountFields(boolean CashBackPresent,String Amount , String CashBack) throws Exception{
		
		
		// With cash back allowed, at least one of the two fields must be filled, and each filled
		// field must parse as a float. A negative amount is rejected, but zero is accepted.
		if(CashBackPresent){
			if(Amount.length() == 0 && CashBack.length() == 0 ){
				JOptionPane.showMessageDialog(this,"Enter Amount / Cash Back Value","Error",JOptionPane.ERROR_MESSAGE);
				throw new Exception("Incomplete Information");
			}else{
				try{
					if(Amount.length() > 0){
						float floatAmountValue = Float.parseFloat(Amount);
					if(floatAmountValue < 0){
						throw new Exception(" Enter Amount > 0 ");
					}
					}
					if(CashBack.length() > 0){
						float floatCashBackValue = Float.parseFloat(CashBack);
					}
				}
				catch(Exception e){
					// Every inner failure, including the negative-amount exception, is replaced by
					// this generic dialog and an "Invalid Amount" exception, so the original
					// message is lost.
					JOptionPane.showMessageDialog(this,"Invalid Value","Error",JOptionPane.ERROR_MESSAGE);
					throw new Exception("Invalid Amount");
				}
			}

		}
			else{
				//Amount textfield should be present
				if(Amount.length() == 0){
					JOptionPane.showMessageDialog(this,"Enter Amount Value","Error",JOptionPane.ERROR_MESSAGE);
					throw new Exception("Incomplete Information");
				}
				else{
					// Without cash back the amount is required. It must parse as a float and must
					// not be negative.
					try{
						float floatAmountValue = Float.parseFloat(Amount);
						if(floatAmountValue < 0){
							throw new Exception(" Enter Amount > 0 ");
						}
					}catch(Exception e){
						JOptionPane.showMessageDialog(this,"Invalid Amount Value","Error",JOptionPane.ERROR_MESSAGE);
						throw new Exception("Invalid Amount");
					}
				
				}

		}
		
	}
	/**
	 * Each row is expected to be a String array holding the card processor, card TID, install
	 * path, gift card processor and gift card TID, in that order. When there are several rows, the
	 * last one wins. When the list is null, the statics keep their earlier values. The gift card
	 * fields are not checked.
	 */
	public boolean PCChargeParametersSet(){
		//Get these value from data base 
		StorePCChargeSettingsTableHandler inst = StorePCChargeSettingsTableHandler.getInstance();
		ArrayList storeList		= inst.getInstalledPathAndProcessorInfo();
		if(storeList != null){
			Constants.logger.info("Array list is not null");
			Iterator listIterator = storeList.iterator();
			while(listIterator.hasNext()){
			String[] rowData = (String[]) listIterator.next();
			CardProcessingCompany	=  rowData[0];
			CardProcessingCompanyTID =rowData[1] ;
			PathofPCCharge	=  rowData[2];
			GiftCardProcessingCompany =rowData[3] ;
			GiftCardProcessingCompanyTID =rowData[4];
			}
		}
		Constants.logger.info("PathofPCCharge "+PathofPCCharge);
		if(PathofPCCharge.length() == 0 || CardProcessingCompany.length() == 0 ||CardProcessingCompanyTID.length() == 0 ){
			return false;
		}
		
		PathofPCCharge = PathofPCCharge +"/";
		Constants.logger.info("PathofPCCharge after appenindg  "+PathofPCCharge);
		return true;
	}
	// The XML building has started from here .... 
	public void setINX(String fieldID, String val) {
		// An empty value produces no element at all, so optional fields can be passed in without
		// checks.
		if (!(val.equals("")))
			xmlRequest.append("<" + fieldID + ">" + escapeXmlText(val) + "</" + fieldID + ">");
	}

	/**
	 * Escapes only &, < and >, which is enough for element text; for example "A&B<1" becomes
	 * "A&amp;B&lt;1".
	 */
	private static String escapeXmlText(String val) {
		StringBuffer sb = new StringBuffer(val.length());
		for (int k = 0; k < val.length(); k++) {
			char c = val.charAt(k);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String getXMLRequest() {
		String temp = xmlRequest.toString();
		xmlRequest = new StringBuffer(1000);
		return temp;
	}

	/**
	 * Returns true when the response's RESULT is not one of the four approved spellings, and shows
	 * a summary dialog in that case. It returns false on approval.
	 */
	public boolean setOut(String val) {

		// The OUT fields are appended to rather than assigned, so they are cleared first to keep
		// values from an earlier response from piling up.
		OUT.reset();
		int i = 0;
		int z = 0;

		// Each tag is found by its first occurrence. The value starts at the opening tag's index
		// plus that tag's length; for example, "<AUTH_CODE>" is 11 characters long.
		i = val.indexOf("<AUTH_CODE>");
		z = val.indexOf("</AUTH_CODE>");
		if (i > -1)
			OUT.AUTH_CODE.append(val.substring(i + 11, z));

		i = val.indexOf("<RESULT>");
		z = val.indexOf("</RESULT>");
		if (i > -1)
			OUT.RESULT.append(val.substring(i + 8, z));

		i = val.indexOf("<AVS_CODE>");
		z = val.indexOf("</AVS_CODE>");
		if (i > -1)
			OUT.AVS_CODE.append(val.substring(i + 10, z));

		i = val.indexOf("<CVV2_CODE>");
		z = val.indexOf("</CVV2_CODE>");
		if (i > -1)
			OUT.CVV2_CODE.append(val.substring(i + 11, z));

		i = val.indexOf("<INTRN_SEQ_NUM>");
		z = val.indexOf("</INTRN_SEQ_NUM>");
		if (i > -1)
			OUT.SEQUENCE.append(val.substring(i + 15, z));

		i = val.indexOf("<TROUTD>");
		z = val.indexOf("</TROUTD>");
		if (i > -1)
			OUT.TROUTD.append(val.substring(i + 9, z));

		i = val.indexOf("<REFERENCE>");
		z = val.indexOf("</REFERENCE>");
		if (i > -1)
			OUT.REFERENCE.append(val.substring(i + 12, z));

		i = val.indexOf("<BATCH_NUMBER>");
		z = val.indexOf("</BATCH_NUMBER>");
		if (i > -1)
			OUT.BATCH_NUMBER.append(val.substring(i + 15, z));

		// The TICODE value is stored in NO_OF_TRANSACTIONS.
		i = val.indexOf("<TICODE>");
		z = val.indexOf("</TICODE>");
		if (i > -1)
			OUT.NO_OF_TRANSACTIONS.append(val.substring(i + 9, z));

		i = val.indexOf("<TRANS_ID>");
		z = val.indexOf("</TRANS_ID>");
		if (i > -1)
			OUT.TRANS_ID.append(val.substring(i + 11, z));

		String Output = "null";
		if( !OUT.RESULT.toString().equals("PROCESSED") && !OUT.RESULT.toString().equals("Processed") && !OUT.RESULT.toString().equals("CAPTURED") && !OUT.RESULT.toString().equals("Captured") ){
			Output = "Result : " + OUT.RESULT +
			"\nAuth Code : " + OUT.AUTH_CODE + "\nAVS RESULT : " + OUT.AVS_CODE + "\nCVV RESULT : " + OUT.CVV2_CODE +"\nTroutD : " + OUT.TROUTD + "\nSequence # : " + OUT.SEQUENCE ;
			JOptionPane.showMessageDialog(this,Output,"Transaction Output",JOptionPane.INFORMATION_MESSAGE);
			
			return true;
		}
		else{
			Output = "Result : " + OUT.RESULT +"\nTroutD : " + OUT.TROUTD + "\nSequence # : " + OUT.SEQUENCE ;
			return false;
		}

	}
	/**
	 * Returns "Not Found" for a null or blank response, or when the balance tag is missing.
	 */
	public String getGiftCardBalance(String val){

		String lBal = "Not Found";

		if(val!=null && val.trim().length()>0){
			int i = 0;
			int z = 0;

			i = val.indexOf("<GIFT_CARD_BALANCE>");
			z = val.indexOf("</GIFT_CARD_BALANCE>");
			// The number 19 is the length of "<GIFT_CARD_BALANCE>". Requiring the closing tag at
			// or after that point keeps substring from failing when the closing tag is absent or
			// comes first.
			if (i > -1 && z >= i + 19) {
				lBal = val.substring(i + 19, z);
			}

			return lBal ;
		}
		return lBal;
	}
}
