package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class POSTransactionsTableHandler1 extends TableHandler{

	/*
	 * Builds the receipt text for a USB printer from a transaction and its
	 * split tender details.
	 */
	public String getUsbReceiptString(String transid,String referenceDocumentNumber, POSTransactionsSplitTenderDetails pSplitTenderDetails)
	{

		String description 		= "";
		String firstName 		= "";
		String lastName			="";
		String posTotalAmount =	"";
		String fixDiscount		= "";
		String subTotal			= "";
		String totTax			= "";
		String totDiscount		= "";
		String amtTendered		="";
		String amtChanged		= "";
		String footer1			= "";
		String footer2			= "";
		String footer3			= "";
		String footer4			= "";
		String footer5			= "";
		String promotionalMessage = "";
		String TransactionType    = "";
		String taxExempt = "";
		String paymodeid="";
		Miscellaneous misc	=	null;
		misc		= Miscellaneous.getInstance();
		StringBuffer strRcptBuffer = new StringBuffer("");
			// escape the transaction number before it is put into the SQL text
			String safeTransId = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
			// All three queries below go through the central "PosTables" handler. An empty or null
			// result leaves the matching fields as empty strings, so the receipt is still built.
			TableHandler tb =  TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			ArrayList datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and" +
					" p.transactionnumber = '"+safeTransId+"'");
			if(datalist!=null && !datalist.isEmpty())
			{
			int size=datalist.size();
			String [] tempArr = null;			
			// If several customer rows come back, the last one wins, because each pass overwrites
			// the names.
			for(int i=0;i<size;i++)
				{
				tempArr =(String[]) datalist.get(i);
					firstName = tempArr[0];	
					lastName = tempArr[1];
				}
			}
			datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
			if(datalist!=null && !datalist.isEmpty()){
			int size=datalist.size();
			String [] tempArr = null;			
			// Only the last store row supplies the footers and promotional message, but the
			// headers of every row are printed.
			for(int i=0;i<size;i++){
				tempArr =(String[]) datalist.get(i);
				if(tempArr[0].length()>0){
					strRcptBuffer.append("\r\n");					
					// Centres the line on a receipt about 52 columns wide: the pad width is 26
					// plus half the text length, so a 10-character header is padded to 31.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26+(tempArr[0].length()/2)));
					strRcptBuffer.append("\r\n");  					
				}
				if(tempArr[1].length()>0){  				
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26+(tempArr[1].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2].length()>0){						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26+(tempArr[2].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3].length()>0){						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26+(tempArr[3].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4].length()>0){						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26+(tempArr[4].length()/2)));
					strRcptBuffer.append("\r\n");
				}
					footer1 = tempArr[5];	
					footer2 = tempArr[6];
					footer3 = tempArr[7];
					footer4 = tempArr[8];
					footer5 = tempArr[9];
					promotionalMessage = tempArr[10];
				}
			}	
			// Indexes 0 to 14 of each row follow this select list, and the code below reads them
			// by position. Reordering the columns means renumbering every tempArr index.
			datalist = 	tb.executeQuery(	"select r.name,u.employeeid,transactionnumber,s.name,"+
					"from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid,"+
					" round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, "+
					"round(p.totalamount,2) totalAmt, m.description, round(p.DiscountAmount,2), "+
					"round((p.totalamount -p.DiscountAmount + p.totaltax),2), transactiontype, "+
					"p.TaxExempt, p.paymodeid " +
					"from postransactions p,register r,paymode m,store s,employee u,pos ps" +
					" where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+safeTransId+"'");
			if(datalist!=null && !datalist.isEmpty()){
				int size=datalist.size();
				String [] tempArr = null;
				// The time printed is when the receipt is built, not when the transaction
				// happened. Only the date comes from the stored row.
				Date date = new	Date();
			    DateFormat dfmt=DateFormat.getTimeInstance(DateFormat.SHORT);			    
			    String time = dfmt.format(date);
				for(int i=0;i<size;i++){
					tempArr =(String[]) datalist.get(i);
					
					// Transaction type "2" gets a refund banner here and suppresses the first
					// footer line further down.
					if(tempArr[12].equals("2"))
					{
						strRcptBuffer.append("\r\n");							
						strRcptBuffer.append(misc.getPrintRPAD("",18));
						strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("Store : "+tempArr[3]);			    	
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Number : "+tempArr[2]);
					strRcptBuffer.append("\r\n");
					// Print Emp ID
					strRcptBuffer.append("Emp : "+tempArr[1]);
					strRcptBuffer.append("\r\n");
					// Print Pos
					strRcptBuffer.append("Pos : "+tempArr[0]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Date: "+tempArr[4]);
					strRcptBuffer.append("\r\n");
					//Printing time on reciept
					strRcptBuffer.append("Time: "+time);	
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");  							
					strRcptBuffer.append("\r\n");
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal 	= tempArr[11];
					totTax 		= tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					 
					// These values are kept from the last row of the result, and only
					// TransactionType is read afterwards.
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];
					paymodeid = tempArr[14];
				}  				
			}			
			strRcptBuffer.append("Customer Details : ");
			strRcptBuffer.append(firstName + " "+lastName);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Pay Mode : ");
			// The payment section comes from the split tender passed in, not from the transaction
			// row, so each tender can print its own receipt. A null argument fails here.
			strRcptBuffer.append(pSplitTenderDetails.getIssuer());
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Amount : ");
			strRcptBuffer.append(pSplitTenderDetails.getAmount());
			strRcptBuffer.append("\r\n");		
			//if gift cart balance is there 
			if(pSplitTenderDetails.getIssuer()!=null && pSplitTenderDetails.getIssuer().trim().length()>0 && pSplitTenderDetails.getPayModeID() == 5){
				strRcptBuffer.append("Gift Card Balance: ");
				strRcptBuffer.append(pSplitTenderDetails.getGiftCardBalance());
				strRcptBuffer.append("\r\n");
				
			}
			// Each label is always printed; its value is left blank when the tender field is null.
			strRcptBuffer.append("AUTH CODE : ");
			if(pSplitTenderDetails.getAuthCode()!=null)
					strRcptBuffer.append(pSplitTenderDetails.getAuthCode());
				else
					strRcptBuffer.append("");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Reference No. : ");
			if(pSplitTenderDetails.getReferenceNumber()!=null)
					strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
				else
					strRcptBuffer.append("");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Sequence No. : ");
			if(pSplitTenderDetails.getSequenceNumber()!=null)
				strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
			else
				strRcptBuffer.append("");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("TROUTD : ");
			if(pSplitTenderDetails.getTroutd()!=null)
				strRcptBuffer.append(pSplitTenderDetails.getTroutd());
			else
				strRcptBuffer.append("");	
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");  					
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________      ");
			strRcptBuffer.append("\r\n");  					
			strRcptBuffer.append("\r\n");
  			// The first footer is left off refund receipts, while footers 2 to 5 print regardless.
  			if(footer1.length()>0 && !TransactionType.equals("2")){
  				strRcptBuffer.append(misc.getPrintLPAD(footer1,26+(footer1.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			if(footer2.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer2,26+(footer2.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			if(footer3.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer3,26+(footer3.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			if(footer4.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer4,26+(footer4.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			// The last footer has no line break of its own; the blank lines appended next separate
  			// it from the promotional message.
  			if(footer5.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer5,26+(footer5.length()/2)));
  			}
  			strRcptBuffer.append("\r\n\r\n");
  			
  			if(promotionalMessage.length()>0)
  				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,26+(promotionalMessage.length()/2)));
		// The full receipt text is written to the debug log before being returned.
		Constants.tracklog.debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();	  
	}
}
