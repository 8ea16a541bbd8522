package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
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
 * Reads stored transaction, item, tender and store rows and lays them out as fixed-width receipt
 * text.
 */
public  class POSTransactionsTableHandler extends TableHandler {
	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);

	private String currency;
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	private GeneralSettingsTableHandler generalSettingsTbHandler=null;


	


	/**
	 * Builds the printable text of a card payment receipt for a stored transaction:
	 * header lines, transaction details, customer, items, totals, tenders and footer lines.
	 *
	 * @param transid   transaction number
	 * @param copyType  1 for the merchant copy, anything else for the customer copy
	 * @param referenceDocumentNumber reference document number
	 * @param taxExemptCpy tax exempt or not
	 * @param pIsRePrint whether the receipt is marked as a re-print
	 * @param lGiftBardBalance gift card balance printed after a gift tender
	 * 
	 * @return Receipt string 
	 */
	public String getReceiptStringCardPaymentReprint(String transid, int copyType, String referenceDocumentNumber,double taxExemptCpy,boolean pIsRePrint,String lGiftBardBalance) {

		getLogger().info("copy type= " + copyType);
		getLogger().info("Transaction number====== "+transid);

		// Quote-escaped transaction number for use inside SQL string literals
		String lSqlTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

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
		boolean customercopyflag=false;
		boolean gift=false;
		String TransactionType="";	
		String taxExempt="";
		Miscellaneous misc=null;
		misc=Miscellaneous.getInstance();

		String SEQUENCE = "";
		String lUserComment="";
		StringBuffer strRcptBuffer = new StringBuffer("");
		generalSettingsTbHandler=new GeneralSettingsTableHandler();

		currency=generalSettingsTbHandler.fetchCurrency();
		double totalItemSold=0.00;

		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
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

		if(copyType==1) {
			strRcptBuffer.append("                 MERCHANT COPY                 ");
		}
		else {
			customercopyflag=true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");
		}       
		strRcptBuffer.append("\r\n");

		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
				"PosTables");

		try {
			// Customer name lookup failures are logged and leave both name fields empty; a
			// non-empty result is expected to hold first and last name at indexes 0 and 1.
			ArrayList<String>  listCustomerName=TransactionFactory.getInstance().ptintCustomerName(transid, 1);
			if(listCustomerName != null && listCustomerName.size()>0) {
				firstName=listCustomerName.get(0).toString();
				lastName=listCustomerName.get(1).toString();

			}
		} catch (Exception e) {
			_logger.error(e.getMessage(),e);
		}

		// Fetch the header and footer lines to display on the receipt
		ArrayList datalist = null;
		// Every store row is read; with more than one row, headers from each are printed and the
		// footers and promotion of the last row win.
		datalist = tb
				.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;

			strRcptBuffer.append("\r\n");

			for(int i=0; i<size; i++) {
				tempArr =(String[]) datalist.get(i);
				if(tempArr[0] !=null && !(tempArr[0].length()<=0)) {
					// Left-pads so a line of length n ends at column 24 + n/2, which centres it on
					// the 48-column receipt; e.g. a 10-character header is padded to 29.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],24+tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[1] !=null && !(tempArr[1].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],24+tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[2] !=null && !(tempArr[2].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],24+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[3] !=null && !(tempArr[3].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],24+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[4] !=null && !(tempArr[4].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],24+tempArr[4].length()/2));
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

		ArrayList empList = tb
					.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='"
					+ lSqlTransid + "')");
		
		// empList is checked only for null, so the query that joins the employee name runs
		// whenever the lookup returns a list, even an empty one.
		if (empList != null) {
		datalist = tb
				.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
						+ lSqlTransid + "'");
		}
	else
	{
			datalist = tb
					.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"
							+ lSqlTransid + "'");
	}
		
		if (datalist != null && !datalist.isEmpty()) {
			// The printed time is the moment of printing, not the time of the transaction.
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr =(String[]) datalist.get(i);
				// Transaction type "2" is a refund; the refund banner is added before the store
				// details.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18)); // to print as a whole as REFUND RECEIPT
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

				// Totals, type, tax-exempt flag and comment are kept from the last matching row
				// for the sections below; if nothing matches they stay empty strings.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType=tempArr[12];
				taxExempt=tempArr[13];
				lUserComment=tempArr[14];

			}
		}

		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " "+ lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.0;
		// Colour and size use outer joins so items without them still appear; a missing discount
		// defaults to the text "Discount Amount" with amount 0.00.
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + lSqlTransid + "'");
		// Per-UPC occurrence counter for serial number lookup.
		Map<String, Integer> m=new HashMap<String, Integer>();
		ItemTableHandler itemTableHandler =new ItemTableHandler();
		if (datalist != null) {

			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total",8));
			strRcptBuffer.append("\r\n");
			// When the static serial-printing flag is false, a serial number line follows each
			// item; the flag is read again in the item loop.
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String tempArr[] = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");		
					// Fee rows carry the marker "FEEID" in place of a UPC; the fee's logical name
					// is shown instead, taken from the first fee row for this transaction.
					if(tempArr[0].equalsIgnoreCase("FEEID"))
					{
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+lSqlTransid+"'");
						if(feeList != null && feeList.size()>0)
						{
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));					
					// Refund transactions (type "2") show quantity, rate and line total negated
					// and do not add to the items-sold count.
					if(TransactionType.equalsIgnoreCase("2")){	
						strRcptBuffer.append(misc.getPrintLPAD("-"+ tempArr[2],16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
					}
					else {

						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						// Only non-refund quantities add up to the total passed to the
						// user-comment step.
						totalItemSold+=Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));		
					}
					strRcptBuffer.append("\r\n");
					
					String color=(tempArr[9]==null ||tempArr[9].trim().length()==0)?"":tempArr[9];
					String isize=(tempArr[10]==null ||tempArr[10].trim().length()==0)?"":tempArr[10];
					
					// Joins size and colour as "size-color"; a lone dash means both are empty and
					// the length check below skips it.
					isize=isize+"-"+color;
					if(isize!= null && isize.trim().length()>1){
						// drop the dash left over when size or color is empty
						if (isize.indexOf("-") == 0 ) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == isize.length() - 1) {
							isize = isize.substring(0, isize.lastIndexOf("-"));
						}			
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}
					
					// The discount line is printed only when a description exists and the rounded
					// discount is not 0.00.
					if(tempArr[5]!= null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00") ) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[7]!= null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						// Counts how many times each UPC has appeared so the nth occurrence looks
						// up the nth serial number: the first gets index 0, the next 1, and so on.
						Integer iVal = m.get(tempArr[0]);

						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, iVal + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, 0);
						}
						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		// The serial-printing flag is reset after every receipt, so it applies to one print only.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");


		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal",24));		
		// With the tax-exempt flag "1" the stored total is printed as the subtotal; otherwise tax
		// is taken back out of it for sales and added to it for refunds, each shown with a leading
		// minus sign.
		if(taxExempt.trim().equalsIgnoreCase("1")){
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-" +rounding.doubleToString(Double.parseDouble(posTotalAmount)),24));
			}
			else{
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)),24));	
			}

		}
		else{
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-" +rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)),24));
			}
			else{
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)),24));
			}
		}
		strRcptBuffer.append("\r\n");
		// Both branches print the same "Tax Exempt" line using the absolute tax value, so a zero
		// and a non-zero tax look alike apart from the amount.
		if(taxExempt.trim().equalsIgnoreCase("1")){
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt",24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),24));
				strRcptBuffer.append("\r\n");			
			}
			else {

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt",24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),24));
				strRcptBuffer.append("\r\n");

			}
		}

		else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax",24));
			if(TransactionType.equals("2")) 
			{
				if(totTax !=null && totTax.trim().length()>0)
				{
					// For refunds a tax already stored negative is printed as is; a positive one
					// gets a leading minus so the line always reads negative.
					if(totTax.contains("-")) 
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(totTax)),24));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-" + lDF.format(Double.parseDouble(totTax)),24));
					}
				}
			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(totTax)),24));
			}
			strRcptBuffer.append("\r\n");		
		}

		// The fixed transaction discount is shown as a "Coupon" line only when it is not 0.00.
		if(!fixDiscount.trim().equals("0.00")){
			strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(fixDiscount)),24));
			strRcptBuffer.append("\r\n");

		}
		if(TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-" +lDF.format(Double.parseDouble(posTotalAmount)),24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)),24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");

		// The returned buffer replaces the current one, so later text is appended to whatever the
		// factory gives back.
		strRcptBuffer =TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

		// Savings
		if(TransactionType.trim().equals("1")){
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + lSqlTransid + "'");

			if (datalist != null && !datalist.isEmpty()) {

				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);

				if (totalDisc > 0) {

					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ",24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency+ rounding.doubleToString(totalDisc),24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + lSqlTransid + "'");
		
		if (datalist != null && !datalist.isEmpty()) {

			int size = datalist.size();
			String tempArr[] = null;

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Once a gift tender is seen, the balance passed in is printed after that tender
				// and after every later one too.
				if(tempArr[0].equalsIgnoreCase("Gift"))
					gift=true;
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
				
				// Every tender other than cash prints card type, masked account number, approval
				// and sequence.
				if(!tempArr[0].equalsIgnoreCase("Cash")){
						strRcptBuffer.append(tempArr[2]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("ACCT NUM : ************"
							+ tempArr[3]);
						strRcptBuffer.append("\r\n");
						if(tempArr[4] == null)
							tempArr[4]="";
						strRcptBuffer.append("APPROVAL : " + tempArr[4]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");				
				}
				if(gift)
				{
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(lGiftBardBalance);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
			}
		}


		// Only the merchant copy carries a signature line.
		if(copyType==1) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________      ");
		}
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		// The first footer line is left off refund receipts (type "2"); the others always print
		// when present.
		if(footer1!=null && footer1.length()>0 && !TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1,24+footer1.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer2!=null && footer2.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2,24+footer2.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer3!=null && footer3.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3,24+footer3.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer4!=null && footer4.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4,24+footer4.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer5!=null && footer5.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5,24+footer5.length()/2));
		}
		strRcptBuffer.append("\r\n\r\n");

		// The promotional message is printed only on the customer copy.
		if(customercopyflag && promotionalMessage != null && promotionalMessage.length()>0){

			// Messages longer than one 48-column line are wrapped on spaces; shorter ones are
			// centred as a single line.
			if(promotionalMessage.length()>48){
				boolean check=true;
				boolean lastLine=false;
				int totalLength=promotionalMessage.length();
				int lastLength=48;
				int startLength=0;
				int looptime=totalLength/48;
				String remainingValue="";
				while(check){
					if(lastLine){
						check=false;
					}

					// Each pass takes at most 48 characters starting at startLength; lastLength is
					// capped at the message length further down so substring stays in range.
					String subString =promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint="";
					if(subString.lastIndexOf(" ") != -1){
						// Breaks at the last space inside the 48-character window so words are not
						// split; the space itself is skipped by starting the next chunk at
						// lastLength + 1.
						lastLength=startLength+subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength,lastLength);
					}else{
						subStringToPrint= subString;
					}
					// Text after the chosen break, skipping the space at lastLength; when it comes
					// back empty the next pass is marked as the last line.
					remainingValue =promotionalMessage.substring(lastLength+1, promotionalMessage.length());
					System.out.println("Print statement upto Space . "+subStringToPrint);

					startLength = lastLength+1;

					if(startLength>=totalLength){
						check = false;
					}
					lastLength = lastLength + 48;
					// Clamps the window end to the message length for the final chunk.
					if(lastLength >= promotionalMessage.length()){
						lastLength = promotionalMessage.length();
					}

					if(lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
						lastLength = promotionalMessage.length();
						lastLine = true;
					}

					// Embedded newlines inside a chunk are printed as separate centred lines.
					if (subStringToPrint.contains("\n")) {
						String[] array = subStringToPrint.split("\n");
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i],24+array[i].length()/2));
							strRcptBuffer.append("\r\n");
						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24+subStringToPrint.length()/2));
						strRcptBuffer.append("\r\n");
					}
				}
			}else{
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24+promotionalMessage.length()/2));
			}
		}


		System.out.println(strRcptBuffer.toString());

		getLogger().debug(strRcptBuffer.toString());


		return strRcptBuffer.toString();
	}

}
