package com.obvenia.pos.databasehandler;

import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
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
 * Builds plain-text receipts for PayPal transactions. Values from one receipt are kept in instance
 * fields and read by later steps, so one instance should build one receipt at a time.
 */
public class POSTransactionsTableHandler extends TableHandler {

	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);

	private String currency;
	
	rounding df = new rounding();
		
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	
	String firstName = "";

	String lastName = "";

	String posTotalAmount = "";

	String fixDiscount = "";

	String subTotal = "";

	String totTax = "";

	String totDiscount = "";

	String amtTendered = "";

	String amtChanged = "";

	String TransactionType = "";

	String taxExempt = "";

	String lUserComment = "";

	Miscellaneous misc = null;

	String transactionNumber = "";

	String creditAmount = "";

	StringBuffer strRcptBuffer = new StringBuffer("");

	TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

	ArrayList datalist = null;

	ItemTableHandler itemTableHandler = new ItemTableHandler();

	private GeneralSettingsTableHandler generalSettingsTbHandler = null;

	/**
	 * Returns the receipt text for transid. Section order matters: the header loop fills the
	 * totals fields that the item, totals, tender and change sections read. Transaction type "2"
	 * is printed as a refund, with amounts shown negative.
	 */
	public String getReceiptStringForPaypal(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint) {
		boolean gift = false;
		double totalItemSold = 0;

		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();

		getHeaderSection(pIsRePrint, transid);

        String payModeID ="";
		getTransactionDeatils(transid);
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Each header row of type "2" adds its own refund banner before the store details.
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT " + "\r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				transactionNumber = tempArr[2];
				// Also published to a static field so the refund frame can read the number after
				// this call.
				JFrameDwollaRefundTransactions.transNumber= tempArr[2];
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
				// Later header rows overwrite these values, so the last row decides the totals and
				// pay mode.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A blank or null change becomes "0" so later Double.parseDouble calls on it do
				// not fail.
				amtChanged = ((tempArr[15] != null) && (tempArr[15].trim().length() > 0)) ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];
			}
		}

		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0;
		
		// Counts how often each UPC has been printed, so repeated lines fetch the 0th, 1st, 2nd...
		// serial of that item for this transaction.
		Map<String, Integer> m = new HashMap<String, Integer>();
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid "
						+ "left join  discount d on p.discountid = d.discountid "
						+ "left join  coupon c on p.coupanid = c.couponid "
						+ "left outer join color co on i.colorid=co.colorid "
						+ "left outer join size sz on i.sizeid=sz.sizeid "
						+ "where  p.transactionnumber = '"
						+ escapeSqlString(transid)
						+ "'");
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" +currency+ ")" , 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if(!JFrameExchangeSale.isSerialPrintingChecked){
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					String color = (tempArr[9] == null || tempArr[9].trim().length() == 0?"":tempArr[9]);
					String isize = (tempArr[10] == null || tempArr[10].trim().length() == 0?"":tempArr[10]);
					isize = isize+"-"+color;
					
					// Fee lines carry the marker "FEEID" instead of a UPC. The fee id after the
					// ':' in Remarks picks the fee's logical name to print, and only the first
					// matching row is used.
					if(tempArr[0].equalsIgnoreCase("FEEID")){
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+escapeSqlString(transid)+"'");
						if(feeList!=null&&feeList.size()>0){
							String feeArr[] = (String[])feeList.get(0);
							tempArr[0] = feeArr[0];						
						}
						
					}
					
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// Refund lines get a '-' put in front of the text values, so "2" prints as
					// "-2". Only non-refund lines add to totalItemSold.
					if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));

					}
					else{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold = totalItemSold +  (Double.valueOf(tempArr[2]));
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));

					}
					strRcptBuffer.append("\r\n");
					if(isize!=null&&isize.trim().length()>1){	//length>1 skips a lone "-" separator
						// Drops the dash left by an empty size or colour, e.g. "-Red" becomes
						// "Red" and "M-" becomes "M".
						if(isize.indexOf("-")==0)
							isize = isize.substring(1);
						if(isize.lastIndexOf("-")==isize.length()-1)
							isize = isize.substring(0, isize.lastIndexOf("-"));
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");							
						
					}
					// A discount line is printed only when it has a description and its amount is
					// not "0.00".
					if(tempArr[5]!=null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						 strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[7]!=null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						 strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
					
					if(!JFrameExchangeSale.isSerialPrintingChecked){
						// The first occurrence stores 0 and asks for serial index 0; each repeat
						// adds one and asks for the next index.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if(iVal != null && iVal >= 0) {	
							m.put(tempArr[0], iVal+1);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal+1);
							
						}else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
						}										
						
						if(serialNumber!=null)
							strRcptBuffer.append(serialNumber);
						strRcptBuffer.append("\r\n");						

						
					}
						
				}				
			}			
		}
		// The serial-printing flag is static and is cleared after every receipt, so the next
		// receipt starts with it false.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// The subtotal depends on the case. Tax exempt shows the total as is. A refund shows total
		// plus tax with a '-'. Otherwise it shows total minus tax, e.g. 10.80 - 0.80 = 10.00.
		if(taxExempt!=null&&taxExempt.trim().equalsIgnoreCase("1"))
			strRcptBuffer.append(misc.getPrintLPAD(currency + ( rounding.doubleToString(Double.parseDouble(posTotalAmount))) , 24));
		else if(TransactionType.equals("2"))
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  (rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax))) , 24));
		else {
			if(posTotalAmount != null && !posTotalAmount.equals("")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + (rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax))) , 24));
			}		
		}
		strRcptBuffer.append("\r\n");

		// Tax exempt receipts print the absolute tax under "Tax Exempt", with a '-' added for
		// refunds.
		if(taxExempt.trim().equalsIgnoreCase("1")) {		 
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  rounding.doubleToString(getAbsValue(totTax)), 24));
				else
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");
			}else{
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  rounding.doubleToString(getAbsValue(totTax)), 24));
				else
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");
			}
		}else{						
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if(TransactionType.equals("2")) {
				// If the refund tax is already stored negative, no second '-' is added.
				if(totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				}else {
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  lDF.format(Double.parseDouble(totTax.substring(0))), 24));					
				}
			}
			else {
				if(totTax != null && !totTax.equals(""))
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
			}		
			strRcptBuffer.append("\r\n");
		}
		
		// The coupon line appears only when the fixed discount is not exactly "0.00".
		if(!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}
		
		
		if (TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		   strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		   strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)), 24));	
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if(TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		strRcptBuffer.append("\r\n");

		// The split tender rows are re-sorted into the fixed order of payMode below. Descriptions
		// are matched ignoring case, and rows whose description is not in the list are not
		// printed.
		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
				+ " where transactionnumber = '" + escapeSqlString(transid) + "' and pm.paymodeid= p.paymodeid");
		double amtSum = 0;
		double amtCoupon = 0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla", "Layaway","Store Credit" };
				int size = datalist.size();
				String[] tempArr = null;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]))
						{
							// For refunds a coupon amount is forced negative by adding '-' when it
							// has no sign. amtCoupon keeps the last coupon amount seen for the
							// savings line.
							if (payMode[lCnt].equals("Coupon")) {
							amtCoupon= Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2"))
								if (tempArr[1].startsWith("-"))
								    tempList.add(new String[] { tempArr[0], tempArr[1] });
								else 
									tempList.add(new String[] {tempArr[0],"-" +tempArr[1] });
							else 
								tempList.add(new String[] { tempArr[0], tempArr[1] });
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}
						}
					}
				}

				//Calculate the splitPayMode Amount
				datalist = tempList;
				Double amountToPay = Double.valueOf(0d);
				for (String[] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				// creditAmount holds the size of the summed tenders, without a sign, e.g. -12.5
				// gives "12.5".
				if (amountToPay < 0) {
					creditAmount = (-amountToPay)+"";
				}else {
					creditAmount = amountToPay+"";
				}
				
				
				size = datalist.size();
	
	
				//Splitting the Amount Tendered
				String[] changedTenderedAmount = new String[tempList.size()];
				double tempTenderedAmt = 0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = ((String[]) tempList.get(j))[1];
					tempTenderedAmt = tempTenderedAmt + Double.parseDouble(changedTenderedAmount[j]);
				}
				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// amtSum counts only the tenders other than Cash and Dwolla. Refunds with some
					// pay modes add it to the change below.
					if(tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")){
					  amtSum = (amtSum + Double.parseDouble(tempArr[1]));
					}
					if (tempArr[0] != null) {
						// && binds tighter than ||. Cash always gets an "Amount Tendered" line,
						// but Dwolla gets one only when amtTendered is above zero.
						if (tempArr[0].equals("Cash")
								|| tempArr[0].equals("Dwolla")
								&& (double)Double.parseDouble((amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00"))> 0 ) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
							String amountTenderedstr = (amtTendered != null && amtTendered.trim().length() != 0 ? amtTendered.trim() : "0.0");
							double amtTendereddouble = Double.parseDouble(amountTenderedstr);
							double amtTendValue = amtTendered != null&& amtTendered.trim().length() > 0 ? amtTendereddouble : 0.00;
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(amtTendValue), 24));
							strRcptBuffer.append("\r\n");
						}							
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}
				}
				// On refunds paid by pay modes 6, 2, 3 or 5, the non-cash tender total is added to
				// the change, e.g. change 0 with amtSum 20.00 gives 20.0.
				if(TransactionType.equalsIgnoreCase("2")){
					if(payModeID.equals("4")){
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					}
					else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")){
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+ amtSum);
					 
					}else{
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					}
				} else{
					if(payModeID.equals("4")){
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					}
				}
			}
		}else{			
			// With no split tender rows, a single Cash line is built from amtTendered, and only
			// when it is above zero.
			if((amtTendered!=null)&&(amtTendered.length()>0)){
				if (Float.valueOf(amtTendered)>0) {
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
					if(TransactionType.equals("2"))
						strRcptBuffer
								.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtTendered)), 23));
					else
						strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered)), 24));
					strRcptBuffer.append("\r\n");
				}
			}
		}	
		

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A null or zero change is shown as 0.00, and for refunds it keeps the '-' prefix.
		if((amtChanged != null && (Double.parseDouble(amtChanged) != 0 ))){
			
			if(TransactionType.equals("2"))
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)), 24));
		}else{
			amtChanged = "0.00";
			if(TransactionType.equals("2"))
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(amtChanged)), 24));
		}	
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// The user comment section replaces the buffer with the one returned here, and later
		// appends go to that returned buffer.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment,TransactionType);
		
	
		// Savings are printed only for type "1". The absolute coupon amount is added to the stored
		// savings, e.g. 2.00 + |-1.50| = 3.50, and the line is skipped when the sum is not above
		// zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlString(transid) + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc += Math.abs(amtCoupon);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(currency+ rounding.doubleToString(totalDisc), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\n\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");
		footersection();
	
		System.out.println(strRcptBuffer.toString());
		getLogger().debug(strRcptBuffer.toString());
		
		// Called after the text is built and before it is returned.
		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

	/**
	 * Escapes a value for a single-quoted SQL literal. Backslashes are doubled first, then quotes,
	 * so "O'Neil" becomes "O''Neil". A null value stays null.
	 */
	private static String escapeSqlString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	
}
