package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSTransactionsTableHandler extends TableHandler {
	
	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	private String currency;
	private GeneralSettingsTableHandler generalSettingsTbHandler = null; 

	
	public String getReceiptString(String transid, String referenceDocumentNumber,
			POSTransactionsSplitTenderDetails pSplitTenderDetails) {
		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";
		String amtChanged = "";
		String footer1 = "";
		String footer2 = "";
		String footer3 = "";
		String footer4 = "";
		String footer5 = "";
		String promotionalMessage = "";
		String TransactionType = "";
		String taxExempt = "";
		String paymodeid = "";
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		StringBuffer strRcptBuffer = new StringBuffer("");

    // The currency is fetched again on every receipt and stored in a field.
    generalSettingsTbHandler = new GeneralSettingsTableHandler();
    currency = generalSettingsTbHandler.fetchCurrency();

		// Receipt data is read from the central database.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		double totalItemSold = 0;

		try {
			// A failure to look up the customer is only logged. The name then prints as a single
			// space.
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = (String) listCustomerName.get(0);
				lastName = (String) listCustomerName.get(1);
			}
		}
		catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
		ArrayList datalist = null;
		// For receipt Header
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store"); // NO I18N
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			// Every store row is printed. Footers and the promotional message are taken from the
			// last row read.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				if (tempArr[0] != null && tempArr[0].length() > 0) {

					strRcptBuffer.append("\r\n");
					
					// The pad width is 24 plus half the text length, so the text sits around
					// column 24 of a 48-column line. For example, a 10-character header gets width
					// 29. The same formula is used for every header, footer and promotional line.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], (int) (24 + tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], (int) (24 + tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], (int) (24 + tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], (int) (24 + tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], (int) (24 + tempArr[4].length() / 2)));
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

		// Escape the transaction number before it goes into the SQL literals
		String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		// For receipt
		ArrayList empList = tb
				.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + safeTransid + "')");
		// A non-null employee result selects the query that returns the employee name. Otherwise
		// the employee column is returned as an empty string.
		if (empList != null) {
			datalist = tb
					.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description, round(p.DiscountAmount,2), round((p.totalamount -p.DiscountAmount + p.totaltax),2), transactiontype, p.TaxExempt, p.paymodeid from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+safeTransid+"'"); // NO I18N

		}
		else {
			datalist = tb
					.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description, round(p.DiscountAmount,2), round((p.totalamount -p.DiscountAmount + p.totaltax),2), transactiontype, p.TaxExempt, p.paymodeid from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"+safeTransid+"'"); // NO I18N

		}

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			// The time printed is the moment the receipt is built, not the time the transaction
			// was stored. Only the date comes from the transaction row.
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			
			// When several rows match, the totals and transaction type come from the last row.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" prints a refund banner above the store details.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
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
				paymodeid = tempArr[14];
			}
		}
		
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("Pay Mode : ");
		// pSplitTenderDetails must not be null. Its getters are called here without a check.
		strRcptBuffer.append(pSplitTenderDetails.getIssuer());
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Amount : ");
		strRcptBuffer.append(pSplitTenderDetails.getAmount());
		strRcptBuffer.append("\r\n");

		// A gift card balance is shown only when the issuer is non-blank and the pay mode is 5.
		if (pSplitTenderDetails.getIssuer() != null && pSplitTenderDetails.getIssuer().trim().length() > 0){
			if(pSplitTenderDetails.getPayModeID() == 5){
				strRcptBuffer.append("Gift Card Balance: ");
				strRcptBuffer.append(pSplitTenderDetails.getGiftCardBalance());
				strRcptBuffer.append("\r\n");
			}
		}

		// These labels always print. A null value leaves the field empty, so the receipt layout
		// stays the same.
		strRcptBuffer.append("AUTH CODE : ");
		if (pSplitTenderDetails.getAuthCode() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getAuthCode());
		}
		else 
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		

		strRcptBuffer.append("Reference No. : ");
		if (pSplitTenderDetails.getReferenceNumber() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
		}
		else
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		
		
		strRcptBuffer.append("Sequence No. : ");
		if (pSplitTenderDetails.getSequenceNumber() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
		}
		else 
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		

		
		strRcptBuffer.append("TROUTD : ");
		if (pSplitTenderDetails.getTroutd() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getTroutd());
		}
		else 
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Signature : _________________________      ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// The first footer line is left off refund receipts. The other footers print for every
		// type.
		if (footer1 != null && footer1.length() > 0 && !(TransactionType.equals("2"))) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, (int) (24 + footer1.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, (int) (24 + footer2.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, (int) (24 + footer3.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, (int) (24 + footer4.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, (int) (24 + footer5.length() / 2)));

		}
		// This blank gap comes after the footers, which separates them from the promotional
		// message. The last footer has no line break of its own.
		strRcptBuffer.append("\r\n\r\n");
		if (promotionalMessage != null && promotionalMessage.length() > 0) {

			int length = promotionalMessage.length();
			char lastchr = promotionalMessage.charAt(length - 1);
			// A trailing space is added so that the final chunk also ends on a space, which lets
			// the last-space cut include the final word.
			if (lastchr != ' ') {
				promotionalMessage = promotionalMessage + " ";
			}
			if (promotionalMessage.length() > 48) {

				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();
				int lastLength = 48;
				int startLength = 0;
				// Messages longer than 48 characters are printed in chunks of at most 48, each cut
				// back to its last space. The space skipped at each cut is not printed. For
				// example, a 100-character message might print as 45, 47 and then the remaining
				// characters.
				int looptime = totalLength / 48;		

				String remainingValue = "";
				while (check) {

					if (lastLine) {
						check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);

					System.out.println("last index is : " + subString.lastIndexOf(" "));
					String subStringToPrint = "";
					if (subString.lastIndexOf(" ") != -1) {
						// lastLength becomes an absolute index into promotionalMessage. The chunk
						// ends just before the space, and the next chunk starts one past it.
						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);

					}

					else {
						subStringToPrint = subString;
					}
					remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());

					System.out.println("Print statement upto Space . " + subStringToPrint);

					startLength = lastLength + 1;

					if (startLength >= totalLength) {
						check = false;
					}

					lastLength = lastLength + 48;

					// The end index is capped at the message length so the next substring cannot
					// run past the end.
					if (lastLength >= promotionalMessage.length()) {
						lastLength = promotionalMessage.length();
					}

					// When the end of the message is reached with nothing remaining, one more pass
					// runs, and then the loop stops through lastLine.
					if ((lastLength >= promotionalMessage.length()) && (remainingValue.equalsIgnoreCase(""))) {
						lastLength = promotionalMessage.length();
						lastLine = true;
					}
					// Newlines inside a chunk start separate centred lines instead of being sent
					// to the printer raw.
					if (subStringToPrint.contains("\n")) {

						String[] array = subStringToPrint.split("\n"); // NO I18N
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], (int) (24 + array[i].length() / 2)));
							strRcptBuffer.append("\r\n");
						}

					}
					else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, (int) (24 + subStringToPrint.length() / 2)));
						strRcptBuffer.append("\r\n");
					}
				}

			}

			else {
				// A message of 48 characters or fewer, counting the added trailing space, is
				// printed centred on one line.
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, (int) (24 + promotionalMessage.length() / 2)));
			}

		}

		getLogger().debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}

}
