package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds exchange gift receipts and reads or deletes rows of the POS transaction tables, keyed by
 * transaction number; receipt text is laid out for a 48-column printer.
 */
public class POSTransactionsTableHandler extends TableHandler {
	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	private String currency;
	private String strCreditCardHolderName = "";
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;

	
	/**
	 * Returns the gift receipt for an exchange transaction: store header, summary from the
	 * exchange rows, customer name, only the sale-side items that are in the gift receipt item
	 * list, then footers and the promotional message. pCustomerCopy and taxExemptCpy are accepted
	 * but not read here.
	 */
	public String getExchangeGiftReceiptString(String pTxnNum, boolean pIsRePrint, boolean pCustomerCopy,double taxExemptCpy)
	{
		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount ="";
		String fixDiscount = "0";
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
		boolean customercopyflag = false;
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		DecimalFormat df = new DecimalFormat("#########0.00");
		StringBuffer strRcptBuffer = new StringBuffer("");
		
		
		// The handler is created again on every call, so the stored currency is re-read each time.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		// In training mode a banner goes before everything else, so a training receipt is marked
		// on its first line.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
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
		strRcptBuffer.append("                  GIFT RECEIPT                 ");                    
		// Reads come from the central database, not from this handler's own connection.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		/*************** - Fetch customer name from Exchange PosTransaction **************/

		try {
			// A failure to read the customer name is only logged, and the receipt still prints
			// with blank names. Index 1 is read whenever the list is non-empty, so a list of one
			// entry throws here and is caught.
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(pTxnNum,2);
			if (listCustomerName  != null 
					&& listCustomerName.size() > 0 ) {
				firstName = listCustomerName.get( 0 ).toString();
				lastName = listCustomerName.get( 1 ).toString();
			}
		} catch (Exception e ) {
			_logger.error(e.getMessage() , e );
		}


		ArrayList datalist = null;
		datalist = tb.executeQuery(
				"SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

		// If the store table holds several rows, each row's headers are printed and the last row's
		// footers and promotional message win.
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])datalist.get(i);

				if(tempArr[0] != null && tempArr[0].length()>0)
				{
					strRcptBuffer.append("\r\n");
					// Centring on a 48-column line: the pad width is half of 48 plus half the
					// text, e.g. a 10-character header pads to 29, which leaves 19 spaces before
					// it.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0] , (24 + tempArr[0].length()/2) ));
					strRcptBuffer.append("\r\n");					
				} 
				if(tempArr[1] != null && tempArr[1].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1] , (24 + tempArr[1].length()/2) ));
					strRcptBuffer.append("\r\n");					
				} 
				if(tempArr[2] != null && tempArr[2].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2] , (24 + tempArr[2].length()/2) ));	
					strRcptBuffer.append("\r\n");										
				}
				if(tempArr[3] != null && tempArr[3].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3] , (24 + tempArr[3].length()/2) ));
					strRcptBuffer.append("\r\n");					
				}
				if(tempArr[4] != null && tempArr[4].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4] , (24 + tempArr[4].length()/2) ));
					strRcptBuffer.append("\r\n");
				}                    	
				// Footers are only kept here and printed after the item list, so they sit at the
				// bottom of the receipt.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}
		String payModeID ="";
		// Amounts from sale rows (type 1) are added and those from other rows are subtracted,
		// giving one net figure per exchange. Grouping by the exchange number gives one summary
		// row. String values are escaped because they are concatenated into SQL.
		datalist = tb.executeQuery("select r.name,u.name,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description," +
				"round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments" +
				", round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid " +
				"and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"+ escapeSqlString(pTxnNum) + "' group by p.exchangetransaction");

		// The printed time is the time of printing, not of the transaction; only the date comes
		// from the stored data.
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])datalist.get(i);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD( "", 18));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Store : " + tempArr[3] );
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " + tempArr[2] );
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : " + tempArr[1]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : " + tempArr[0]);
				strRcptBuffer.append("\r\n");                                        
				strRcptBuffer.append("Transaction Date: "+ tempArr[4]);
				strRcptBuffer.append("\r\n");	

				strRcptBuffer.append("Time: "+ time);
				strRcptBuffer.append("\r\n");	
				strRcptBuffer.append("\r\n");                                        
				strRcptBuffer.append("\r\n");

				// These totals are kept in locals but not printed, since a gift receipt shows no
				// prices.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A blank change amount falls back to "0".
				amtChanged = tempArr[15] != null && tempArr[15].trim().length() > 0  ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];
			}   
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");


		datalist = null;
		double itemsubTotal = 0.0;
		// Fetch transaction nums for new and old exchange transactions

		datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '" + escapeSqlString(pTxnNum) + "' order by t.transactiontype");
		String lSaleTxnNum = null;
		String lRefundTxnNum = null;
		if (datalist != null && ! datalist.isEmpty()) 
		{
			String[] lData = null;
			// With one row the type column decides which number it is; with no rows both stay
			// null.
			if (datalist.size() == 2 ) 
			{
				lData = (String[]) datalist.get(0);
				lSaleTxnNum = lData[1];

				lData = (String[]) datalist.get(1);
				lRefundTxnNum = lData[1];
			} else {
				lData = (String[]) datalist.get(0);
				if (lData[0].equals("1")) {
					lSaleTxnNum = lData[1];
				} else {
					lRefundTxnNum = lData[1];
				}
			}
		}


		// Items come only from the sale side of the exchange. If no sale exists, lSaleTxnNum is
		// null and the escaped value is joined in as the text "null", which finds no rows.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon,"
				+ "co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  "
				+ "p.transactionnumber = '" + escapeSqlString(lSaleTxnNum) + "'");
		// The column header is printed whenever the query result is non-null, even when it has no
		// rows.
		if (datalist != null) {                    
			strRcptBuffer.append(misc.getPrintRPAD( "Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD( "Qty", 18));
			strRcptBuffer.append("\r\n");					
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");


			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {

					tempArr = (String[])(String[])datalist.get(i);

					// Only items whose UPC was picked for the gift receipt are printed, and
					// without price: name on one line, UPC and quantity on the next.
					if(TransactionFactory.getListOfGiftReceiptItems().contains(tempArr[0]))
					{

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[1],48));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],30));
						strRcptBuffer.append("\r\n");

					}
				}
			}
		}
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");



		if(footer1 != null && footer1.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer1 , (24 + footer1.length()/2) ));
			strRcptBuffer.append("\r\n");
		}
		if(footer2 != null && footer2.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer2 , (24 + footer2.length()/2) ));
			strRcptBuffer.append("\r\n");
		}
		if(footer3 != null && footer3.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer3 , (24 + footer3.length()/2) ));
			strRcptBuffer.append("\r\n");				
		}
		if(footer4 != null && footer4.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer4 , (24 + footer4.length()/2) ));
			strRcptBuffer.append("\r\n");

		}
		// The last footer gets no line break of its own; the blank lines after it do that job.
		if(footer5 != null && footer5.length()>0)
		{			
			strRcptBuffer.append(misc.getPrintLPAD(footer5 , (24 + footer5.length()/2) ));                    
		}
		strRcptBuffer.append("\r\n\r\n");
		if(promotionalMessage != null && promotionalMessage.length()>0)
		{
			// A message over 48 characters is cut into chunks of up to 48 characters, each broken
			// at its last space so words stay whole. A chunk with no space is cut hard at the
			// width.
			if(promotionalMessage.length() > 48)
			{
				//if length exceeded for promotional message
				//split it into lines at spaces
				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();
				int lastLength = 48;
				int startLength = 0;
				int looptime = totalLength/48;


				String remainingValue = "";
				while(check)
				{
					if(lastLine)
					{
						check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint = "";
					if(subString.lastIndexOf(" ") != -1)
					{
						// lastLength moves back to the space, and the next chunk begins one
						// character past it, so the space itself is dropped.
						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);
					}
					else
					{
						subStringToPrint = subString;
					}
					// Text past the cut is used only to see whether anything is left to print.
					remainingValue = promotionalMessage.substring(lastLength+1, promotionalMessage.length());
					System.out.println("Print statement upto Space . "+subStringToPrint);
					startLength = lastLength + 1;
					// A cut at or beyond the end of the message stops the loop after this chunk.
					if(startLength >= totalLength)
					{
						check = false;
					}
					lastLength =  lastLength + 48;

					// The end index is clamped so substring never goes past the message length.
					if(lastLength >= promotionalMessage.length())
					{
						lastLength = promotionalMessage.length();
					}

					// Once the end is clamped and nothing is left, the next pass prints the tail
					// and then stops.
					if(lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase(""))
					{
						lastLength = promotionalMessage.length();
						lastLine = true;
					}
					// Line breaks inside a chunk become separate centred lines, so the layout
					// still holds when the stored message has breaks in it.
					if(subStringToPrint.contains("\n"))
					{
						String [] array = subStringToPrint.split("\n");
						//print array.
						for(int i = 0 ; i < array.length ; i++)
						{
							strRcptBuffer.append(misc.getPrintLPAD(array[i] , (24 + array[i].length()/2) ));
							strRcptBuffer.append("\r\n");
						}
					}
					else
					{
						// print subStringToPrint
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint , (24 + subStringToPrint.length()/2) ));
						strRcptBuffer.append("\r\n");
					}
				}

			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage , (24 + promotionalMessage.length()/2) ));				
			}
		}		
		getLogger().debug( strRcptBuffer.toString(  ) );
		return strRcptBuffer.toString();

	}
	
	/**
	 * Despite the name, this sets the card holder name; it returns nothing.
	 */
	public void getCreditCardHolderName(String strCreditCardHolder) {
		strCreditCardHolderName = strCreditCardHolder;		
	}

	/**
	 * Doubles backslashes and single quotes so a value can sit inside a single-quoted SQL literal.
	 * null stays null and is later joined into the query as the text null.
	 */
	private static String escapeSqlString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Returns the newest refund (type 2) whose reference document is the given sale, or null when
	 * there is none. "limit 1" means the loop sees at most one row.
	 */
	public String getRefundTransactionNumber(String salesTransactionNumber){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactions where "
				+ "referenceDocumentNumber = '"+escapeSqlString(salesTransactionNumber)+"' and "
						+ "transactiontype = 2 order by TransactionId desc limit 1";
		getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}
	
	/**
	 * Same lookup as getRefundTransactionNumber, but against the split tender details table.
	 */
	public String getsplittenderTransactionNumber(String salesTransactionNumber){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactionssplittenderdetails where "
				+ "referenceDocumentNumber = '"+escapeSqlString(salesTransactionNumber)+"' and "
						+ "transactiontype = 2 order by TransactionId desc limit 1";
		getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}
	
	/**
	 * Returns the highest sale transaction number, with the ID breaking ties. Ordering is on the
	 * column as stored, so text values compare as text.
	 */
	public String getNormalSaleLastTransactionNumber(){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactions where "
				+ "transactiontype = 1 order by TransactionNumber desc, TransactionID desc limit 1";
		getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}
	
	/**
	 * Same as getNormalSaleLastTransactionNumber, but for refunds (type 2).
	 */
	public String getRefundLastTransactionNumber(){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactions where "
				+ "transactiontype = 2 order by TransactionNumber desc,TransactionID desc limit 1";
		getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}

	/**
	 * Returns the first header line centred for 48 columns, taken from the last store row; null if
	 * there are no rows, and an empty value is left as it is.
	 */
	public String getRcptHeader() {
		ArrayList datalist = null;
		String retVal = null;
		Miscellaneous misc = null;
		
		misc = Miscellaneous.getInstance();
		datalist = getData("SELECT headerline1 FROM store");

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])datalist.get(i);
				retVal = tempArr[0];		
			}
			if(retVal != null && retVal.length()>0)
			{
				retVal = misc.getPrintLPAD(retVal , (24 + retVal.length()/2) );
			}               
		}
		return retVal;
	}

	// query like Select x from y where a = ?
	public boolean deleteReferenceNumber( String query, String referenceNumber ) {
		Connection con = getConnection();
		boolean result = false;

		if ( con != null ) {
			try {
				getLogger().info( query);
				PreparedStatement pst = con.prepareStatement( query );
				pst.setString( 1, referenceNumber );
				result = execPreparedStatement( pst ) ;
			} catch ( SQLException ex ) {
				getLogger().error(
						"Faiure to delete the the data with " + referenceNumber + " reference number", ex );
			} finally {
				closeConnection();
			}
		}

		return result;
	}

	/**
	 * Deletes one transaction locally, child tables first and postransactions last. Each local
	 * delete that succeeds is sent on as the same statement with the value inlined, so the other
	 * side applies it. A failed step is logged to the failed-query log and the remaining steps
	 * still run, so a partial delete is possible.
	 */
	public void deleteReferenceNumber(String referenceNumber) {
		boolean _lresult = false;

		// Escaped inline copies of each delete, used only as the message text sent on; locally the
		// delete runs with bound parameters.
		String posTransactionSql = "delete from postransactions WHERE TransactionNumber = '" + escapeSqlString(referenceNumber)
				+ "'";

		String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		// The order of these steps matters: the parent row in postransactions goes last, so no
		// detail row is left behind once the parent is gone.
		_lresult = deleteReferenceNumber( "delete from authorizedotnettransactions WHERE TransactionNumber = ?", referenceNumber );

		if (_lresult) {
			// The message is sent only when the local delete succeeded, so the remote side never
			// removes data that is still here.
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					authNetTransactionsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn " + " :delete :failed in client "
					+ "table :Qry " + authNetTransactionsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from pcchargetransactions WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					pcChargeTransactionsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn " + " :delete :failed in client "
					+ "table :Qry " + pcChargeTransactionsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactionssplittenderdetails WHERE TransactionNumber =?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					posTransactionSplitTenderSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender " + " :delete :failed in client "
					+ "table :Qry " + posTransactionSplitTenderSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactionspackageitemdetails WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L,
					postTansactionPkgItemDetailsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details " + " :delete :failed in client "
					+ "table :Qry " + postTansactionPkgItemDetailsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactionsitemdetails WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					postTansactionItemDetailsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details " + " :delete :failed in client "
					+ "table :Qry " + postTansactionItemDetailsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactions WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					posTransactionSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn " + " :delete :failed in client "
					+ "table :Qry " + posTransactionSql);
		
		}

	}
}
