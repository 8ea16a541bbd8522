package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSTransactionsTableHandler extends TableHandler {
	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	String firstName = "";
	String lastName = "";
	String footer1 = "";
	String footer2 = "";
	String footer3 = "";
	String footer4 = "";
	String footer5 = "";
	String promotionalMessage = "";
	Miscellaneous misc = null ;
	StringBuffer strRcptBuffer = new StringBuffer("");
	TableHandler tb =  TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
	ArrayList datalist = null;

	public void getHeaderSection(boolean pIsRePrint,String transid) {
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}
		if(pIsRePrint)
		{
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append("                 CUSTOMER COPY                 ");
		strRcptBuffer.append("\r\n");
		try
		{
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid , 1);
			// A non-empty result must hold at least two entries: first name, then last name.
			if (listCustomerName!= null && listCustomerName.size() >0 ) {
				
				this.firstName=listCustomerName.get(0).toString();
				this.lastName=listCustomerName.get(1).toString();
			}	
		}catch (Exception e) {
			_logger.error(e.getMessage(),e);
		}
		ArrayList datalist = null;
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		// Every store row is walked. Headers from each row are appended, but the footer and
		// promotional fields are overwritten, so the last row's values reach footersection.
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			for(int i=0;i<size;i++){
				tempArr = (String[])datalist.get(i);
				if(tempArr[0] != null && tempArr[0].length() > 0)
				{
					strRcptBuffer.append("\r\n");
					// The pad width is half the text length plus 24, which centres it on a
					// 48-column line. A 10-character header gets width 29, starting it at column
					// 19.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24+(tempArr[0].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1] != null && tempArr[1].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24+(tempArr[1].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2] != null && tempArr[2].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24+(tempArr[2].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3] != null && tempArr[3].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24+(tempArr[3].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4] != null && tempArr[4].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24+(tempArr[4].length()/2)));
					strRcptBuffer.append("\r\n");
				}

				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage=tempArr[10];
			}
		}
	}
	/**
	 * Relies on getHeaderSection having filled the footer fields first. Footer 5 gets no line
	 * break of its own, since a blank pair follows every time.
	 */
	public void footersection(){
		if(footer1 != null && footer1.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24+(footer1.length()/2)));
			strRcptBuffer.append("\r\n");
		}
		if(footer2 != null && footer2.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24+(footer2.length()/2)));
			strRcptBuffer.append("\r\n");
		}
		if(footer3 != null && footer3.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24+(footer3.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if(footer4 != null && footer4.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24+(footer4.length()/2)));
			strRcptBuffer.append("\r\n");
		}
		if(footer5 != null && footer5.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24+(footer5.length()/2)));
		}
		strRcptBuffer.append("\r\n\r\n");
		char lastchr;
		if(promotionalMessage != null && promotionalMessage.length() > 0)
		{

			int length = promotionalMessage.length();
			lastchr = promotionalMessage.charAt(length-1);
			// A trailing space is added so the final chunk ends in a space. The text after that
			// space is then empty, which is how the loop detects its last line.
			if(lastchr!=' '){
				promotionalMessage=promotionalMessage+" ";
			}
			// Wrap the message into 48-column lines, breaking at the last space of each chunk
			if((promotionalMessage.length())>48){
				boolean check=true;
				boolean lastLine =false;
				int totalLength=promotionalMessage.length();
				int lastLength = 48;	
				int startLength=0;
				int looptime=totalLength/48;
				String remainingValue="";
				while(check){
					if(lastLine){
						check=false;
					}
					String subString=promotionalMessage.substring(startLength, lastLength); 
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint="";
					// A window with no space is printed whole. lastLength stays at the window end,
					// so the next line starts one character later and that character is dropped.
					if(subString.lastIndexOf(" ")!=-1){
						lastLength = startLength+subString.lastIndexOf(" ");
						subStringToPrint=promotionalMessage.substring(startLength, (lastLength));
					}else{
						subStringToPrint=subString;
					}
					remainingValue=promotionalMessage.substring(lastLength+1, promotionalMessage.length()); 
					System.out.println("Print statement upto Space . "+subStringToPrint);
					startLength=lastLength+1;
					if(startLength>=totalLength){
						check=false;
					}
					lastLength += 48;
					if(lastLength>=promotionalMessage.length()){
						lastLength=promotionalMessage.length();								
					}
					// The loop stops after the next pass only when the window reaches the end and
					// nothing follows the cut space.
					if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
						lastLength=promotionalMessage.length();
						lastLine=true;
					}
					// Embedded newlines in a chunk are printed as separate centred lines.
					if(subStringToPrint.contains("\n")){
						String array[] = subStringToPrint.split("\n");
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], 24+(array[i].length()/2)));
							strRcptBuffer.append("\r\n");
						}
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24+(subStringToPrint.length()/2)));
						strRcptBuffer.append("\r\n");
					}
				}


			}else{
				// A message of 48 characters or fewer, including the added trailing space, is
				// centred on one line with no line break after it.
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24+(promotionalMessage.length()/2)));	
			}

		}
	}
	/**
	 * Builds the disclaimer as centred lines of up to 48 columns, using the same wrapping as
	 * footersection. Returns an empty string for null or empty input, or if any step throws. The
	 * result is trimmed, so the first line loses its left padding.
	 */
	public String processDiscliemer(String input) {
		StringBuffer discliemerMessage = new StringBuffer();		
		Miscellaneous misc = null;
		String discliemerMessageFinal="";		
		try {	
			misc = Miscellaneous.getInstance();
			if(input != null && input.length() > 0)
			{


				int length = input.length();
				char lastchr = input.charAt(length-1);
				if(lastchr!=' '){
					input=input+" ";
				}
				// Wrap the text into 48-column lines, breaking at the last space of each chunk
				if(input.length()>48){
					boolean check=true;
					boolean lastLine =false;
					int totalLength=input.length();
					int lastLength = 48;	
					int startLength=0;
					int looptime=totalLength/48;
					String remainingValue="";
					while(check){
						if(lastLine){
							check=false;
						}
						String subString=input.substring(startLength, lastLength); 
						System.out.println("last index is : "+subString.lastIndexOf(" "));
						String subStringToPrint="";
						if(subString.lastIndexOf(" ")!=-1){
							lastLength = startLength+subString.lastIndexOf(" ");
							subStringToPrint=input.substring(startLength, (lastLength)).trim();
						}else{
							subStringToPrint=subString;
						}
						remainingValue=input.substring(lastLength+1, input.length()); 
						System.out.println("Print statement upto Space . "+subStringToPrint);
						startLength=lastLength+1;
						if(startLength>=totalLength){
							check=false;
						}
						lastLength += 48;
						if(lastLength>=input.length()){
							lastLength=input.length();								
						}
						if(lastLength>=input.length() && remainingValue.equalsIgnoreCase("")){
							lastLength=input.length();
							lastLine=true;
						}
						if(subStringToPrint.contains("\n")){
							String array[] = subStringToPrint.split("\n");
							for (int i = 0; i < array.length; i++) {
								discliemerMessage.append(misc.getPrintLPAD(array[i], 24+(array[i].length()/2)).trim());
								discliemerMessage.append("\r\n");
							}
						}else{							
							discliemerMessage.append(misc.getPrintLPAD(subStringToPrint.trim(), 24+(subStringToPrint.length()/2)).trim());
							discliemerMessage.append("\r\n");
						}

					}

				}
				else{
					// The short form is centred like the wrapped lines, and the whole result is
					// trimmed afterwards.
					discliemerMessage.append(misc.getPrintLPAD(input.trim(), 24+(input.length()/2)).trim());
				}
				discliemerMessageFinal=discliemerMessage.toString().trim();
			}
		}
		catch(Exception ex)
		{
			_logger.error("Exception in Print ReportString Class printText Method.",ex);
		}
		System.out.print(discliemerMessageFinal);
		return discliemerMessageFinal;

	}

	/**
	 * Returns the employee lookup result, not the transaction rows. The transaction details are
	 * left in the datalist field for the caller to read.
	 */
	public ArrayList getTransactionDeatils(String transid){
		// Escape the value before it is placed inside the quoted SQL literal
		String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
		ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='"+safeTransid+"')"); 
		// A non-null employee result selects the query that joins on the transaction's employee
		// and prints that employee's name. Otherwise the name column is an empty string.
		if(empList!=null){
			// AmtPaid counts amountpaid only for the listed pay modes and zero for others.
			// changeAmt is paid minus total when transactiontype is 1, and paid plus total for any
			// other type.
			datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, " 
					+ "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid "
					+ "and r.storeid = s.storeID and p.EmployeeID = u.employeeID "
					+ "and p.transactionnumber = '"+ safeTransid +"'" );
		}
		else{
			datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, " 
					+"if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid "
					+"and r.storeid = s.storeID "
					+ "and p.transactionnumber = '"+ safeTransid +"'" );
		}
		return empList;
	}
}
