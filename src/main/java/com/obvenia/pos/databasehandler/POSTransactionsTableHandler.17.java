package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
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

public class POSTransactionsTableHandler extends TableHandler {

	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	private String currency;
	rounding df = new rounding();
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	/**
	 * Builds the plain-text receipt for an exchange, laid out in 48 columns. pTxnNum is the
	 * exchange number, and each sale or refund row in postransactions points to it through
	 * exchangetransaction. The text goes, in order, through the training banner, copy label, store
	 * header, exchange summary, sold items, refunded items, totals, tenders, change, savings,
	 * footer and promotional message. Blocks are skipped when their query returns nothing, so the
	 * receipt is still built for an unknown number.
	 */
	public String getExchangeReceiptString(String pTxnNum, boolean pIsRePrint,boolean pCustomerCopy,double taxExemptCpy,boolean appendFooter) {
		
		String description="",firstName="",lastName="",posTotalAmount="",fixDiscount="0",subTotal="",totTax="",totDiscount="", amtTendered="", amtChanged="", footer1 = "", footer2 = "",footer3 = "",footer4 ="",footer5="",transactionNumber="",promotionalMessage="";
		boolean customercopyflag =false;
		String TransactionType="";
		String taxExempt="";
		String creditAmount="0.0", lUserComment = "";
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		StringBuffer strRcptBuffer = new StringBuffer("");
		// The currency is fetched again on every call, and it prefixes every amount printed below.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		double totalItemSold = 0;
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}
		if (pIsRePrint)
		{
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}
		if (pCustomerCopy)
		{
			customercopyflag=true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");
			strRcptBuffer.append("\r\n");
		}
		else
		{
			strRcptBuffer.append("                 MERCHANT COPY                 ");
			strRcptBuffer.append("\r\n");
		}

		 // A failed customer-name lookup is only logged and leaves both names empty. The receipt
		 // is still printed.
		 TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		try{
			
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(pTxnNum, 2);
			if(listCustomerName != null && listCustomerName.size() >0 ) {
				// The list is only checked to be non-empty, and index 1 is then read. A list with
				// one entry throws, and the catch below absorbs that.
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		}
		catch(Exception e){
			_logger.error(e.getMessage(),e);
		}
		ArrayList datalist = null;
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String [] tempArr =null;
			for(int i=0;i< size;i++){
				tempArr = (String[])datalist.get(i);
				if(tempArr[0]!=null && tempArr[0].length()>0) {
					strRcptBuffer.append("\r\n");
					// A pad width of 24 plus half the text length centers the line on the
					// 48-column receipt. Example: a 10-character header is padded to 29, which
					// leaves 19 spaces in front.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],24 + (tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1]!=null && tempArr[1].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],24 + (tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2]!=null && tempArr[2].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],24 + (tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3]!=null && tempArr[3].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],24 + (tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4]!=null && tempArr[4].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],24 + (tempArr[4].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				// Footers and the promotional message are only kept here and printed at the end.
				// If the store table has several rows, the last row's values win, while every
				// row's header lines are printed.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}

		String payModeID="";
		// The amounts are summed over every postransactions row of the exchange. Refund rows are
		// negated so the totals come out net. The change column uses amountpaid minus totalamount
		// for sales and amountpaid plus totalamount for the other rows. The column positions read
		// below (0 to 16) must follow this select list.
		datalist = tb.executeQuery("select r.name,u.name,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"+escapeSqlString(pTxnNum)+"' group by p.exchangetransaction");
		if (datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String [] tempArr =null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for(int i=0;i< size;i++){

				tempArr = (String[])datalist.get(i);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("", 18));
				strRcptBuffer.append(misc.getPrintRPAD("EXCHANGE RECEIPT " + "\r\n", 20));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Store : " +tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " +tempArr[2]);
				transactionNumber=tempArr[2];
				// This publishes the exchange number into a static field of another screen as a
				// side effect of printing.
				JFrameDwollaRefundTransactions.transNumber=tempArr[2];
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : " +tempArr[1]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : " +tempArr[0]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Date: " +tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Time: "+ time);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax =tempArr[6];
				totDiscount=tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt=tempArr[13];
				lUserComment = tempArr[14];
				// An empty change value becomes "0" so the parsing later on cannot fail on blank
				// text.
				amtChanged = ((tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0");
				payModeID = tempArr[16];

			}
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " "+lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0;
		// The rows are ordered by transactiontype, so with exactly two rows the first is taken as
		// the sale and the second as the refund. With one row, type "1" marks a sale. Any other
		// count still only reads row 0.
		datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlString(pTxnNum)+"' order by t.transactiontype");
		String lSaleTxnNum = null;
		String lRefundTxnNum = null;
		if (datalist!=null && !datalist.isEmpty()){
			String [] lData = null;
			if (datalist.size() == 2) {
				lData = (String[])datalist.get(0);
				lSaleTxnNum = lData[1];
				lData = (String[])datalist.get(1);
				lRefundTxnNum = lData[1];
			} else {
				lData = (String[])datalist.get(0);
				if (lData[0].equals("1"))
					lSaleTxnNum = lData[1];
				else
					lRefundTxnNum = lData[1];
			}
		}

		// If no sale row exists, lSaleTxnNum stays null and the query compares against the text
		// null. It then normally returns no rows, and only the column header is printed.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
				+"ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, "
				+ "ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon,co.description,sz.description " 
				+"FROM postransactionsitemdetails p "
				+"inner join item i on p.itemid=i.itemid "
				+"left join  discount d on p.discountid = d.discountid "
				+"left join  coupon c on p.coupanid = c.couponid "
				+"left outer join color co on i.colorid=co.colorid "
				+"left outer join size sz on i.sizeid=sz.sizeid " 
				+"where  p.transactionnumber = '"+escapeSqlString(lSaleTxnNum)+"'");
		Map<String,Integer> m = new HashMap<String,Integer>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();

		if (datalist!=null){
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25 ));

			strRcptBuffer.append(misc.getPrintLPAD("Qty",  5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8 ));
			strRcptBuffer.append("\r\n");
			// The serial-number line is printed when the flag is false. The flag is reset to false
			// after the sold items, so later calls print serials unless it is set again.
			if(!JFrameExchangeSale.isSerialPrintingChecked){
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if(!datalist.isEmpty()) {
				int size = datalist.size();
				String [] tempArr =null;
				for(int i=0;i< size;i++){					
					tempArr = (String[])datalist.get(i); 
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
					// Only sold quantities are counted here. Refunded quantities are not added
					// into totalItemSold.
					totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
					_logger.info("Total Item sold is {}",totalItemSold );
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10 ));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10 ));
					strRcptBuffer.append("\r\n");
					String color = (tempArr[9]!=null && tempArr[9].trim().length()!=0)?tempArr[9]:"";
					String size1 = (tempArr[10]!=null && tempArr[10].trim().length()!=0)?tempArr[10]:"";
					// Size and color are joined with "-", and a leading or trailing dash left by a
					// blank part is then stripped. Example: size "M" with no color gives "M-",
					// which prints as "M". With both blank, the result is "-", which has length 1
					// and is skipped.
					size1 = size1+"-"+color;
					if(size1 != null && size1.trim().length() > 1) {
						if(size1.indexOf("-")==0)
							size1 = size1.substring(1);
						if(size1.lastIndexOf("-") == (size1.length()-1))
							size1 = size1.substring(0,size1.lastIndexOf("-"));
						strRcptBuffer.append(misc.getPrintRPAD(size1, 48));
						strRcptBuffer.append("\r\n");
					}
					// A discount line is printed only when the amount is not 0.00. A missing
					// discount name falls back to "Discount Amount" in the query.
					if(!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00"))
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if(!tempArr[7].toString().equals("")  )
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
					if(!JFrameExchangeSale.isSerialPrintingChecked){
						// The map counts how many times each UPC has been seen, so the n-th line
						// with the same UPC asks for the n-th serial: 0 the first time, 1 the
						// next, and so on.
						Integer iVal =m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal == null || iVal.intValue() < 0){
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transactionNumber, 0);
						}else{
							m.put(tempArr[0],( iVal.intValue() + 1));
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transactionNumber, iVal.intValue() + 1);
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
		if (lRefundTxnNum != null) {
			datalist= tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
					+"ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, "
					+"ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) coupon,co.description,sz.description " 
					+"FROM postransactionsitemdetails p "
					+"inner join item i on p.itemid=i.itemid "
					+"left join  discount d on p.discountid = d.discountid "
					+"left join  coupon c on p.coupanid = c.couponid "
					+"left outer join color co on i.colorid=co.colorid "
					+"left outer join size sz on i.sizeid=sz.sizeid  " 
					+"where  p.itemid=i.itemid  and p.transactionnumber = '"+escapeSqlString(lRefundTxnNum)+"'");
			if (datalist!=null){
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Refunded Items");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				if(!datalist.isEmpty()) {
					int size = datalist.size();
					String [] tempArr =null;
					for(int i=0;i< size;i++){					
						tempArr = (String[])datalist.get(i); 
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));						
						// Refunded lines carry a minus sign as text in front of the quantity and
						// amounts. The refund line totals are taken off itemsubTotal.
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD("-"+lDF.format(Double.parseDouble(tempArr[3])), 10 ));
						strRcptBuffer.append(misc.getPrintLPAD("-"+lDF.format(Double.parseDouble(tempArr[4])), 10 ));
						strRcptBuffer.append("\r\n");
						String color = (tempArr[9]!=null && tempArr[9].trim().length()!=0)?tempArr[9]:"";
						String size1 = (tempArr[10]!=null && tempArr[10].trim().length()!=0)?tempArr[10]:"";
						size1 = size1+"-"+color;
						if(size1 != null && size1.trim().length() > 1) {
							if(size1.indexOf("-")==0)
								size1 = size1.substring(1);
							if(size1.lastIndexOf("-") == (size1.length()-1))
								size1 = size1.substring(0,size1.lastIndexOf("-"));
							strRcptBuffer.append(misc.getPrintRPAD(size1, 48));
							strRcptBuffer.append("\r\n");
						}
						if(tempArr[5]!=null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00"))
						{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
							strRcptBuffer.append("\r\n");
						}
						if(tempArr[7]!=null &&  !tempArr[7].toString().equals("")  )
						{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
							strRcptBuffer.append("\r\n");
						}
						itemsubTotal = itemsubTotal - Double.parseDouble(tempArr[4]);

					}
				}
			}
		}
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// Blank totals become "0" before parsing. A null value is left as it is.
		if(posTotalAmount!=null && posTotalAmount.trim().length()<=0)
			posTotalAmount="0";
		if(totTax!=null && totTax.trim().length()<=0)
			totTax="0";
		// For a tax-exempt exchange, the full total is shown as the subtotal. The absolute tax is
		// shown as the exempt amount, with a minus sign when the total is negative. Otherwise the
		// subtotal is shown as the total minus the tax.
		if(taxExempt.trim().equalsIgnoreCase("1"))
		{
			if(totTax.contains("-") && !posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
			strRcptBuffer.append("\r\n");
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))
			{
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if(posTotalAmount.contains("-"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)), 24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");
			}
		}
		else
		{
			strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 24));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if(posTotalAmount!=null && posTotalAmount.trim().length()>0)
				strRcptBuffer.append(misc.getPrintLPAD( currency + lDF.format(Double.parseDouble(totTax)), 24));
			strRcptBuffer.append("\r\n");

		}
		if(fixDiscount !=null && fixDiscount.trim().length()>0 && !fixDiscount.trim().equals("0.00")){
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD( currency + lDF.format(Double.parseDouble(fixDiscount)),24));			
			strRcptBuffer.append("\r\n");
		}		
		//Check if Transaction is SALE or REFUND
		if(posTotalAmount.contains("-"))
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
		strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		strRcptBuffer.append("\r\n");
		// Split-tender amounts are summed per pay mode over every transaction in the exchange.
		datalist = tb.executeQuery("SELECT pm.description, round(sum(ifnull(p.amount,0)),2) amt FROM postransactionssplittenderdetails p,paymode pm where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlString(pTxnNum)+"') and pm.paymodeid = p.paymodeid group by p.paymodeid ");
		double amtSum = 0;
		double amtCoupon = 0;
		amtChanged = (amtChanged != null && amtChanged.trim().length() > 0) ? amtChanged : "0";
		if (datalist!=null){
			if (!datalist.isEmpty()) {
				// The tenders are reordered into this fixed print order. Pay modes whose
				// description is not in the list are dropped from the receipt. For a refund (type
				// "2"), a coupon amount is forced negative.
				String [] payMode = {"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla","Store Credit"};
				int size = datalist.size();
				String [] tempArr =null;
				ArrayList<String []> tempList = new ArrayList<String[]>();
				for (int lCnt = 0;lCnt < payMode.length ;lCnt++){
					for(int i=0;i< size;i++){
						tempArr = (String[])datalist.get(i); 
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-"))
									tempList.add(new String [] {tempArr[0] , tempArr[1]});
								else
									tempList.add(new String [] {tempArr[0] , "-"+tempArr[1]});
							} else 
								tempList.add(new String [] {tempArr[0] , tempArr[1]});
							continue;
						}
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) 
							tempList.add(tempArr);

					}
				}
				datalist = tempList;
				Double amountToPay = 0.0d;
				for (String [] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				
				// creditAmount holds the absolute sum of the listed tenders. Example: tenders of
				// -12.50 and 2.50 give 10.0.
				if (amountToPay < 0)
						creditAmount = "" + -amountToPay;
				else
					creditAmount = "" + amountToPay;
				size = datalist.size();
				for(int i=0;i< size;i++){
					tempArr = (String[])datalist.get(i); 
					// Every tender other than Cash and Dwolla adds to amtSum, which the change
					// adjustments below use.
					if (tempArr[0] != null &&  !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
						amtSum +=Double.parseDouble(tempArr[1]);
					}
					if(tempArr[0] !=null) {
						// Because && binds tighter than ||, any Cash row prints "Amount Tendered"
						// unconditionally. Only the Dwolla branch checks that the line is not
						// already present and that the tendered amount is positive.
						if (tempArr[0].equals("Cash") || tempArr[0].equals("Dwolla")
								&& strRcptBuffer.indexOf("Amount Tendered") == -1 && Double.parseDouble(amtTendered !=null && amtTendered.trim().length() > 0 ?amtTendered:"0.00") > 0d) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
							strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered !=null && amtTendered.trim().length() > 0 ?amtTendered:"0.00")), 24));
							strRcptBuffer.append("\r\n");
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}
				}
				// Change is adjusted by the non-cash tender sum according to the transaction type
				// and the pay mode id of the grouped row. Depending on the pay mode, amtSum is
				// added, subtracted, or not applied.
				if(TransactionType.equalsIgnoreCase("3"))
				{
					if(payModeID.equals("2")||payModeID.equals("3")||payModeID.equals("4")||payModeID.equals("5")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if(payModeID.equals("6")) 
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
					else if(payModeID.equals("9"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);
				}
				else if(TransactionType.equalsIgnoreCase("2"))
				{
					if(payModeID.equals("4"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					else if(payModeID.equals("6"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);
				}
				else 
				{
					if(payModeID.equals("4"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));						
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
				}

			}


		} else {
			if(amtTendered !=null && amtTendered.length() > 0 && (Float.valueOf(amtTendered) > 0f)) {
				strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered !=null && amtTendered.trim().length() > 0 ?amtTendered:"0.00")), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));	
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtTendered)), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered)), 24));
				}
				strRcptBuffer.append("\r\n");					
			}				
		}	
		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A zero change value is normalized to 0.00, so the change line is always printed, with a
		// minus sign on a net refund.
		if(amtChanged != null && Double.parseDouble(amtChanged) != 0d)
		{
			if(posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
		}
		else
		{
			amtChanged="0.00";
			if(posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));				
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);
		//check if transaction is Sale 
		if(!posTotalAmount.contains("-"))
		{			
			// Only the first row's savings is read, although the subquery can match both the sale
			// and the refund rows. The absolute coupon amount is added before deciding whether to
			// print.
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlString(pTxnNum)+"')");
			if (datalist!=null && !datalist.isEmpty()){
				String lSaving = ((String[])datalist.get(0))[0];

				double totalDisc = Double.parseDouble(lSaving);
				//coupon discount should be added to saving amount
				totalDisc += Math.abs(amtCoupon);
				if(totalDisc > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD( currency + rounding.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}

		if (TransactionType.equals("2")) {
			if (JFrameCashSale.isCreditPaymode) {
			}
		} else {
			if (JFrameCashSale.isCreditPaymode && Double.parseDouble(amtChanged) > 0) {
			}
		}
		if(appendFooter)
		{
			if(footer1!=null && footer1.length()>0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer1,24 + (footer1.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer2!=null && footer2.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer2,24 + (footer2.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer3!=null && footer3.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer3,24 + (footer3.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer4!=null && footer4.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer4,24 + (footer4.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer5!=null && footer5.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer5,24 + (footer5.length() / 2)));
			}
			strRcptBuffer.append("\r\n\r\n" );
			if(customercopyflag && promotionalMessage!=null && promotionalMessage.length()>0){
				// wrap the promotional message at word boundaries, 48 columns per line
				if(promotionalMessage.length()>48){
					boolean check=true;
					boolean lastLine = false;
					int totalLength= promotionalMessage.length();
					int lastLength=48;
					int startLength = 0;
					// looptime is computed here but never read.
					int looptime=totalLength/48;
					String subString="",subStringToPrint="";
					String remainingValue="";
					// The message is cut into chunks of up to 48 characters, each ending at the
					// last space in the window, and the space itself is skipped. Example: if the
					// last space in the first 48 characters is at index 40, characters 0 to 39
					// print and the next window starts at 41. A window with no space is printed
					// whole. Embedded newlines split a chunk into centered lines.
					while(check){
						if(lastLine)
							check=false;
						subString = promotionalMessage.substring(startLength, lastLength);
						System.out.println("last index is : "+subString.lastIndexOf(" "));
						if(subString.lastIndexOf(" ")!=-1){
							lastLength=startLength+subString.lastIndexOf(" ");
							subStringToPrint=promotionalMessage.substring(startLength, lastLength);
						}else{
							subStringToPrint=subString;
						}
						remainingValue=promotionalMessage.substring(lastLength+1, promotionalMessage.length());
						System.out.println("Print statement upto Space . "+subStringToPrint);
						startLength=lastLength+1;
						if(startLength>=totalLength)
							check=false;
						lastLength=lastLength+48;
						// The end is clamped to the message length so substring stays in range.
						// lastLine then allows exactly one more pass to print the tail.
						if(lastLength>=promotionalMessage.length())
							lastLength=promotionalMessage.length();
						if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
							lastLength=promotionalMessage.length();
							lastLine=true;
						}
						if(subStringToPrint.contains("\n")){
							String[] array = subStringToPrint.split("\n");
							for(int i = 0; i < array.length; i++){
								strRcptBuffer.append(misc.getPrintLPAD(array[i],24 + (array[i].length() / 2)));
								strRcptBuffer.append("\r\n");
							}
						}else{
							strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24 + (subStringToPrint.length() / 2)));
							strRcptBuffer.append("\r\n");
						}
					}
				}else{
					// Unlike the wrapped branch, a short message gets no line break after it.
					strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24 + (promotionalMessage.length() / 2)));
				}
			}

		}
		getLogger().debug(strRcptBuffer.toString());
		// This is called on every build, after the receipt text is complete.
		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

	/**
	 * Escapes a value so it can sit inside a single-quoted SQL literal. Backslashes are doubled
	 * first, so a backslash added in front of a quote can never be doubled again. Example: O'Brien
	 * becomes O''Brien, and a\b becomes a\\b. A null input returns null, which the callers then
	 * concatenate as the text null inside the quotes.
	 */
	private static String escapeSqlString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
