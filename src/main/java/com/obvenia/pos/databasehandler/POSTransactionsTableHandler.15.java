package com.obvenia.pos.databasehandler;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends TableHandler. Implements queries and methods specific to transactions table.
 */
public class POSTransactionsTableHandler extends TableHandler {

    private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);

    private String currency;
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /**
	 * Gets transactions details formatted for printing.
	 * @param transid String Transaction id of the transaction for which data is retrieved from database
	 * @param copyType int Set to 1 if printing merchant copy
	 * @param referenceDocumentNumber String Reference document number of the transaction (not used)
	 * @param taxExemptCpy double Tax exempt copy flag (not used)
	 * @param strCardHolder String Name of card holder printed on the merchant copy
	 * @param sequenceNumber String Sequence number (not used)
	 * @return String The details to be printed in a formatted manner
	 */
	public String getReceiptStringCardPayment(String transid, int copyType,
			String referenceDocumentNumber, double taxExemptCpy,
			String strCardHolder,String sequenceNumber) {
		// Builds the printable receipt for a transaction as CRLF-separated lines laid out for a
		// 48-character width. The reference document number, the tax-exempt copy flag and the
		// sequence number parameters are not read here.
		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";

		String footer1 = "";
		String footer2 = "";
		String footer3 = "";
		String footer4 = "";
		String footer5 = "";
		String promotionalMessage = "";

		boolean customercopyflag = false;
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		double totalItemSold = 0;
		StringBuffer strRcptBuffer = new StringBuffer("");
		// The currency is fetched on every call and prefixed to each printed amount.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		ArrayList datalist = null;
		// Any copyType other than 1 produces the customer copy. Only copy type 1 gets the card
		// holder and signature block.
		if (copyType == 1) {
			strRcptBuffer.append("                 MERCHANT COPY                 ");
		} else {
			customercopyflag = true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");
		}

		strRcptBuffer.append("\r\n");
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
				"PosTables");
		try {
			ArrayList<String> listCustomerName = TransactionFactory
					.getInstance().ptintCustomerName(transid, 1);
			// When the name list is non-empty, both element 0 and element 1 are read, so it must
			// hold at least two entries.
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(),e);

		}

		datalist = tb
				.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			strRcptBuffer.append("\r\n");

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				// A pad width of 24 plus half the text length centres the text on a 48-character
				// line. For example, a 10-character header is padded to 29, leaving 19 leading
				// spaces.
				if (tempArr[0] != null && tempArr[0].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],
							24 + (tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],
							24 + (tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],
							24 + (tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],
							24 + (tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],
							24 + (tempArr[4].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				// Footers and the promotional message are overwritten on each row, so only the
				// last store row's values are printed.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}

		// Doubles backslashes and single quotes so the id stays inside the quoted SQL literal. For
		// example, A'1 becomes A''1. Every query below uses this escaped value.
		String transidLiteral = escapeSqlLiteral(transid);
		ArrayList empList = tb
				.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='"
						+ transidLiteral + "')");

		// A non-null employee result selects the query that joins the employee name. Otherwise the
		// employee column is printed blank.
		if (empList != null) {
			datalist = tb
					.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
							+ transidLiteral + "'");
		} else {
			datalist = tb
					.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"
							+ transidLiteral + "'");
		}
		if (datalist != null && !datalist.isEmpty()) {
			// The printed time is the moment of printing, not the transaction time.
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			int size = datalist.size();
			String[] tempArr = null;

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" is a refund and drives the negative signs and refund labels
				// below.
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer
							.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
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

				// These column indexes follow the select list above. Column 11 is the total amount
				// minus the discount amount.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];

			}
		}

		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.00;
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
				+"ifnull(d.description,''),round(ifnull(discount,0.00),2),"
				+"ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "
				+"FROM postransactionsitemdetails p "
				+"inner join item i on p.itemid=i.itemid "
				+"left join  discount d on p.discountid = d.discountid "
				+"left join  coupon c on p.coupanid = c.couponid "
				+"left outer join color co on i.colorid=co.colorid "
				+"left outer join size sz on i.sizeid=sz.sizeid "
				+"where  p.transactionnumber = '" + transidLiteral + "'");
		
		Map<String, Integer> m = new HashMap<String, Integer>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+ currency + ")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			// The serial-number header and the per-item serial lines both depend on this shared
			// flag. It is reset to false after every receipt.
			if(!JFrameExchangeSale.isSerialPrintingChecked){
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer
					.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					
					// A FEEID code is replaced by the logical name from the first fee row matched
					// through this transaction's remarks. That name is then also used as the
					// serial-count key.
					if(tempArr[0].equalsIgnoreCase("FEEID")){
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f "+
								" WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks))"+
								" AND p.TransactionNumber='"+transidLiteral+"'");
						if(feeList != null && feeList.size() >0){
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// For refunds, the quantity and amounts are negated by prefixing "-" to the
					// stored strings. Refund quantities are not added to totalItemSold.
					if (TransactionType.equalsIgnoreCase("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2],
								16));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double
										.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double
										.parseDouble("-" + tempArr[4])), 10));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold +=(Double.parseDouble(tempArr[2]));
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					//For color and size
					String color = ((tempArr[9] == null || tempArr[9].trim().length() == 0) ? "" : tempArr[9]);
					String isize = ((tempArr[10] == null || tempArr[10].trim().length() == 0) ? "" : tempArr[10]);
					isize = isize + "-" + color;
					if (isize != null && isize.trim().length() > 1) {
						if (isize.indexOf("-") == 0) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == isize.length() - 1) {
							isize = isize.substring(0, isize.lastIndexOf("-"));
						}
					strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
					strRcptBuffer.append("\r\n");
					}
					// Discount and coupon lines print only when a description exists. Their
					// amounts come from the paired value columns.
					if (tempArr[5] != null
							&& !tempArr[5].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[7] != null
							&& !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if(!JFrameExchangeSale.isSerialPrintingChecked){
						// Counts repeats of each item code, so the first line of a code asks for
						// serial index 0, the next for 1, and so on.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null; 
						if(iVal!=null && iVal >=0){
					    	m.put(tempArr[0], iVal+1);
					    	serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,iVal+1);
					    }else{
					    	m.put(tempArr[0], 0);
					    	serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,0);
					    }
						if(serialNumber != null){
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}
			}
		}
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// For tax-exempt transactions the subtotal is the total amount. For refunds it is total
		// plus tax, shown negative. For sales it is total minus tax, so a total of 10.80 with 0.80
		// tax gives 10.00.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ rounding.doubleToString((Double.parseDouble(posTotalAmount))),
					24));
		} else {
			if (TransactionType.equals("2"))
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ "-"
						+ rounding
								.doubleToString((Double
										.parseDouble(posTotalAmount) + Double
										.parseDouble(totTax))), 24));
			else {
				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ rounding
												.doubleToString((Double
														.parseDouble(posTotalAmount) - Double
														.parseDouble(totTax))),
								24));
			}
		}

		strRcptBuffer.append("\r\n");
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			// The tax-exempt line appears only when the absolute tax does not round to 0.00.
			if (!rounding.doubleToString(getAbsValue(totTax))
					.equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ rounding.doubleToString(getAbsValue(totTax)),
						24));
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(totTax)), 24));
			strRcptBuffer.append("\r\n");
		}

		// The coupon line compares the rounded discount text against "0.00", so a zero value must
		// come back formatted exactly that way.
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		}

		// For refunds the total is printed only when the stored amount is not already negative,
		// and it is printed negated. Otherwise the line holds just the label.
		if (TransactionType.trim().equals("2")) {
			if (!posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double.parseDouble(("-" + posTotalAmount))),
						24));
		} else {
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer
				.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");

		// The helper receives the running buffer and returns the one used from here on.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,
				strRcptBuffer, lUserComment, TransactionType);
		
		// Savings are printed only for type "1" transactions, and only when greater than zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ transidLiteral + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD(
							"\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ rounding.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}

		strRcptBuffer.append("\r\n");

		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber, p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				strRcptBuffer
						.append(misc.getPrintLPAD(currency
								+ lDF.format(Double.parseDouble(tempArr[1])),
								24));
				strRcptBuffer.append("\r\n");

				// Every tender not named "Cash" prints card type, a masked account number,
				// approval and sequence. A null approval prints blank.
				if (!tempArr[0].equalsIgnoreCase("Cash")) {
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : " + "************"
							+ tempArr[3]);
					strRcptBuffer.append("\r\n");
					if(tempArr[4]==null){
						tempArr[4]="";
					}	
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
				}
			}
		}

		if (copyType == 1) {
			if (strCardHolder != null && strCardHolder.trim().length() > 0) {
				strRcptBuffer.append("Card Holder : " + strCardHolder);
			} else {
				// Without a supplied card holder, the customer's first and last names are joined
				// with no space.
				strRcptBuffer.append("Card Holder : " + firstName + "" + lastName);
			}
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________      ");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		if (footer1 != null && footer1.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24+(footer1.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24+(footer2.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24+(footer3.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24+(footer4.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24+(footer5.length()/2)));
		}

		strRcptBuffer.append("\r\n\r\n");

		if (promotionalMessage != null && promotionalMessage.length() > 0) {
			// Wrap the promotional message at spaces into centered lines of at most 48 characters.
			int length  = promotionalMessage.length();
			// A trailing space guarantees the last word also ends at a space, so the wrap loop can
			// cut after it.
			char lastchr = promotionalMessage.charAt(length-1);
			if(lastchr != ' ')
			{
				promotionalMessage = promotionalMessage+" ";
			}
			// Messages longer than 48 characters are cut into windows of up to 48 characters. Each
			// window is split at its last space, and that space is skipped before the next window
			// starts. A window with no space is printed whole.
			if (promotionalMessage.length()>48) {
				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();
				int lastLength = 48;
				int startLength = 0;
				int looptime = totalLength/48;
				String remainingValue = "";
				while(check){
					if(lastLine)
					{
							check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint = "";
					if(subString.lastIndexOf(" ")!=-1){
						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);
					} else{
						subStringToPrint = subString;
					}
					remainingValue = promotionalMessage.substring(lastLength+1, promotionalMessage.length());
					System.out.println("Print statement upto Space . "+subStringToPrint);
					startLength = lastLength + 1;
					// The loop stops once the next start passes the end, or after the pass
					// following the one that reached the end with nothing remaining.
					if(startLength>=totalLength){
						check = false;
					}
					lastLength = lastLength+48;
					if(lastLength >= promotionalMessage.length())
					{
						lastLength = promotionalMessage.length();
					}
					if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase(""))
					{
						lastLength = promotionalMessage.length();
						lastLine =true;
					}
					// Embedded newlines split a chunk further, and each piece is centred on its
					// own line.
					if(subStringToPrint.contains("\n")){
						String[] array = subStringToPrint.split("\n");
						for(int j=0;j<array.length;j++){
							strRcptBuffer.append(misc.getPrintLPAD(array[j],24+(array[j].length()/2)));
							strRcptBuffer.append("\r\n");	
						}
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24+(subStringToPrint.length()/2)));
						strRcptBuffer.append("\r\n");
					}
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24+(promotionalMessage.length()/2)));
			}
		}
		getLogger().debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();
	}

	/**
	 * A null input returns null. Otherwise backslashes are doubled first, then single quotes, so
	 * the escaping backslashes added here are not escaped again.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
