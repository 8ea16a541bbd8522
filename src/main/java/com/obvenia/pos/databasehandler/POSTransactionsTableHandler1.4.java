package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class POSTransactionsTableHandler1 extends TableHandler {
    
    /**
     * Builds the gift receipt text for one transaction, with header, transaction details,
     * customer, gift items and footers, each line ending in CRLF.
     */
    public String getGiftReceiptString(String transid, String referenceDocumentNumber,double taxExemptCpy,boolean pIsRePrint){

		System.out.println("inside getUsbReceiptString POSTransactionsTableHandler1");
		System.out.println("inside refund receipt POSTransactionsTableHandler1");
		String description="";
		String firstName="";
		String lastName="";
		String posTotalAmount="";
		String fixDiscount="";
		String subTotal="";
		String totTax="";
		String totDiscount="";
		String amtTendered = "";
                String amtChanged = "";
		String footer1="",footer2="",footer3="",footer4="",footer5="";
		String promotionalMessage = "";
		String TransactionType="";
		String taxExempt="";
		String lUserComment="";
		String CustomerId = null;
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		boolean gift=false;

		new DecimalFormat("#########0.00");

		StringBuffer strRcptBuffer =new StringBuffer("");

		// The training banner comes first so that it heads every receipt printed in training mode.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}
				
			if(pIsRePrint){
				strRcptBuffer.append("                 *** RE-PRINT ***                 ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("                 GIFT RECEIPT                ");
			strRcptBuffer.append("\r\n");

		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		// If several rows match, the customer names from the last row are the ones printed.
		ArrayList datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+ escapeSqlLiteral(transid) + "'"); 
		if( datalist!= null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;

			// Customer fields stay as empty strings when no row matches, so the name line prints
			// as a single space.
			for(int  i =0 ; i < size;i++){
				tempArr = (String[]) datalist.get(i);
				firstName = tempArr[0];
				lastName = tempArr[1];
				CustomerId = tempArr[2];
			}
		}

		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if( datalist!= null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;

			for(int  i =0 ; i < size;i++){ 
				tempArr = (String[]) datalist.get(i);
				if(tempArr[0] != null && tempArr[0].length() > 0){
					strRcptBuffer.append("\r\n");
					// Centres a store header line on a width of about 52 by padding it to 26 plus
					// half its length, so a 20-character line is padded to 36.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26+tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[1] != null && tempArr[1].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26+tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[2] != null && tempArr[2].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[3] != null && tempArr[3].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4] != null && tempArr[4].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26+tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
				}


				// Footers and the promotional message are only kept here and appended after the
				// item list.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];

			}
		} 


        	String payModeID = "";
		// The change column is the cash-type amount paid minus the total for transaction type 1,
		// and plus the total for any other type.
		datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+ escapeSqlLiteral(transid) + "'");
		if( datalist!= null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
				DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
				// The time printed is taken when the receipt is built, while the date comes from
				// the stored transaction.
				String time = dfmt.format(date);
			for(int  i =0 ; i < size;i++){
			    
			tempArr = (String[]) datalist.get(i);
			// Type "2" adds a refund banner above the transaction details.
			if(tempArr[12].equals("2")){
			    strRcptBuffer.append("\r\n");
			    strRcptBuffer.append(misc.getPrintRPAD("",18));
			    strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
			    strRcptBuffer.append("\r\n");
			    strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("Store : " + tempArr[3]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transaction Number : " + tempArr[2]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Emp : " + tempArr[1]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Pos : " + tempArr[0]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transaction Date: " + tempArr[4]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Time: " + time);
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			posTotalAmount = tempArr[8];
			fixDiscount = tempArr[10];
			subTotal = tempArr[11];
			totTax = tempArr[6];
			totDiscount = tempArr[7];
			amtTendered = tempArr[5];
			TransactionType = tempArr[12];
			taxExempt = tempArr[13];
			lUserComment = tempArr[14];
			// A missing or blank change amount is stored as "0".
			amtChanged = (tempArr[15] != null && tempArr[15].trim().length()>0 ?tempArr[15].trim():"0") ;
			payModeID = tempArr[16];
			}

		}

		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName+" "+lastName);

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		double itemsubTotal=0.00;	
	
	// Only items that are in the gift list are printed, without prices.
	strRcptBuffer.append(validateGiftReceiptItems(transid));
    
		strRcptBuffer.append("--------------------------------------------------------------------");

	if(footer1 != null && footer1.length() > 0){
		// Footers use 27 rather than 26 as the base, so they centre one column further right than
		// the headers.
		strRcptBuffer.append(misc.getPrintLPAD(footer1,27+footer1.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer2 != null && footer2.length() > 0){
		strRcptBuffer.append(misc.getPrintLPAD(footer2,27+footer2.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer3 != null && footer3.length() > 0){
		strRcptBuffer.append(misc.getPrintLPAD(footer3,27+footer3.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer4 != null && footer4.length() > 0){
		strRcptBuffer.append(misc.getPrintLPAD(footer4,27+footer4.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer5 != null && footer5.length() > 0){
		// The last footer gets no CRLF of its own, because the two blank lines below end it.
		strRcptBuffer.append(misc.getPrintLPAD(footer5,27+footer5.length()/2));
	}




	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");

	if(promotionalMessage.length() > 0){
	    strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,27+promotionalMessage.length()/2));
	}

	Constants.tracklog.debug(strRcptBuffer.toString());

    return strRcptBuffer.toString();
}



/**
 * Lists the items of a transaction whose names are in the factory's gift receipt list, showing the
 * name, the UPC and the quantity.
 */
public StringBuffer validateGiftReceiptItems(String transid){
	
	// The factory instance is obtained before the static gift list is read.
	TransactionFactory.getInstance();
	
	ArrayList<String> listOfGiftItems=TransactionFactory.getListOfGiftReceiptItems();
	StringBuffer strRcptBuffer =new StringBuffer("");
    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		Miscellaneous misc = Miscellaneous.getInstance();

		ArrayList datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
	    // The column header is written even when the transaction has no item rows, but not when
	    // the query returns null.
	    if(datalist!=null){
	strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",22));
			strRcptBuffer.append(misc.getPrintLPAD("Qty",22));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
		if(!datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			
			for(int  i =0 ; i < size;i++){
				tempArr = (String[]) datalist.get(i);
				
				// only items marked for the gift receipt are listed
				if(listOfGiftItems.contains(tempArr[1])){
					
					System.out.println("tempArr[1]"+tempArr[1].toString());
					// The name is padded to 48 characters and then passed through removeSpaces,
					// which drops that padding and any extra inner spaces but leaves one trailing
					// space.
					strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
					System.out.println("tempArr[1] after remove apsces"+tempArr[1].toString());
					strRcptBuffer.append("\r\n");
					// The UPC is padded to 12 characters and the quantity is right-aligned in 30,
					// so the quantity ends at column 42.
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],30));
					strRcptBuffer.append("\r\n");
				
				
				}
			
			}
		}}
return strRcptBuffer;

}

// Rebuilds the text from its space-separated words, each followed by a single space.
public String removeSpaces(String s) {
  StringTokenizer st = new StringTokenizer(s," ",false);
  System.out.println(" ST SFRDESFFFFFFF "+s);
  String t="";int cnt=1;
  // The counter only skips the print on the first pass without consuming a token, so every word is
  // kept. Runs of spaces collapse into one, and input with no words gives "".
  while (st.hasMoreElements()){
	  if(String.valueOf(cnt).equals("1"))
		  System.out.println("hii...."+cnt);
	  else
	   t+=st.nextElement()+" ";
	  cnt++;
	  }
  return t;
  
  
}

// Escapes a value for use inside a single-quoted SQL string literal.
private static String escapeSqlLiteral(String value) {
	if (value == null) {
		return null;
	}
	// Backslashes are doubled before quotes, so O'Neil becomes O''Neil and a\b becomes a\\b. A
	// null value gives null, which concatenation turns into the text null.
	return value.replace("\\", "\\\\").replace("'", "''");
}
    
}
