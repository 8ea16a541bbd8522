package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the plain-text customer receipt for one POS transaction from the central PosTables data.
 * Lines are padded to fixed widths and joined with CRLF.
 */
public class POSTransactionsTableHandler1 extends TableHandler
{

		private static String currency = "$";
	
		rounding df =new rounding();
	
		int totalItemSoldInTrans=0;
	

		/**
		 * Returns the whole receipt as one string. pIsRePrint adds a re-print banner, and
		 * strGiftCardBalance is printed as given after each Gift tender line.
		 * referenceDocumentNumber and taxExemptCpy are not read here. Every value shown comes from
		 * the database by transid.
		 */
		public String getUsbReceiptString(String transid,String referenceDocumentNumber,double taxExemptCpy,boolean pIsRePrint,String strGiftCardBalance){

			System.out.println("comes when split cash and gift");
			String description="";
			String firstName="";
			String lastName="";
			String posTotalAmount="";
			String fixDiscount="";
			String subTotal="";
			String totTax="";
			String totDiscount="";


			String amtTendered="";
			String amtChanged="";

			String footer1="";
			String footer2="";
			String footer3="";
			String footer4="";
			String footer5="";
			String promotionalMessage="";
			String TransactionType = "";
			String taxExempt="";
			String lUserComment = "";
			
			String CustomerId=null;
			
			Miscellaneous misc = null;
			misc = Miscellaneous.getInstance();

			boolean gift=false;

			
			DecimalFormat lDF = new DecimalFormat("#########0.00");

			StringBuffer strRcptBuffer=new StringBuffer("");

			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

			// escape the transaction number before it is put into the SQL literals below
			String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

			if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
			{ 
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\t\tTraining Mode");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
			}
			if(pIsRePrint)
			{
				strRcptBuffer.append("                 *** RE-PRINT ***                 ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("      CUSTOMER COPY                 ");
			strRcptBuffer.append("\r\n");

			ArrayList datalist=null;
			// If several customer rows match, the last row read wins. If none match, the name
			// stays empty and the receipt prints a blank customer name.
			datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+safeTransid+"'");

			if (datalist != null && !datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++)  {

					tempArr = (String[] )datalist.get(i);
					firstName = tempArr[0];
					lastName = tempArr[1];
					CustomerId =tempArr[2];
				}
			}

			// Header lines are roughly centred. The pad width is 26 plus half the text length, so
			// a 10-character line is left-padded to width 31 and its middle falls near column 26.
			// Empty header lines are skipped, but a null column would throw on length().
			datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

			if (datalist != null && !datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++)  {
					tempArr = (String[] )datalist.get(i);

					if (tempArr[0].length() > 0)
					{
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26+tempArr[0].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[1].length() > 0)
					{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26+tempArr[1].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[2].length() > 0)
					{	strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
					}
					if (tempArr[3].length() > 0)
					{	strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
					}
					if (tempArr[4].length() > 0)
					{	strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26+tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
					}
					// Footers and the promotional message are only kept here and printed at the
					// end of the receipt. With several store rows, the last row's values are used.
					footer1 = tempArr[5];
					footer2 = tempArr[6];
					footer3 = tempArr[7];
					footer4 = tempArr[8];
					footer5 = tempArr[9];
					promotionalMessage = tempArr[10];




				}
			}

			String payModeID="";
			// Column order matters because the loop below reads by index: 5 tendered, 6 tax, 7
			// discount, 8 total, 10 fixed discount, 11 subtotal, 12 transaction type, 13 tax
			// exempt, 14 comment, 15 change, 16 paymode id. If no row comes back, every total
			// stays "" and the first Double.parseDouble on posTotalAmount further down throws
			// NumberFormatException.
			datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+safeTransid+"'");

			if (datalist != null && !datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				Date date=new Date();
				// The printed time is the clock time when the receipt is built, not the stored
				// transaction time. The date, by contrast, comes from the stored record.
				DateFormat dfmt =  DateFormat.getTimeInstance(DateFormat.SHORT); 
				String time=dfmt.format(date);
				for (int i = 0; i < size; i++)  {
					tempArr = (String[] )datalist.get(i);
					// Transaction type "2" is treated as a refund throughout this method. It adds
					// the banner here and minus signs on the amounts below.
					if(tempArr[12].equals("2")){
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("",18));
						strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("Store : "+tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Number : "+tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Emp : "+tempArr[1]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Pos : "+tempArr[0]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Date: "+tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Time: "+time);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");

					posTotalAmount = tempArr[8];
					fixDiscount=tempArr[10];
					subTotal=tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered=tempArr[5];
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];
					lUserComment = tempArr[14];
					// A null or blank change column falls back to "0" so later parseDouble calls
					// have a number.
					amtChanged= tempArr[15] != null && tempArr[15].trim().length()>0?tempArr[15].trim():"0";

					payModeID = tempArr[16];
				}
			}

			strRcptBuffer.append("Customer Details : ");
			strRcptBuffer.append(firstName+" "+lastName);
			strRcptBuffer.append("\r\n");

			double itemsubTotal=0;

			datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid "+
					"left join  coupon c on p.coupanid = c.couponid "+
					"where  p.transactionnumber = '"+safeTransid+"'");

			// The column header and rule are printed whenever the query returns a list, even an
			// empty one. Item rows follow only when the list has entries.
			if(datalist!=null){

				strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",25));
				strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
				strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
				strRcptBuffer.append(misc.getPrintLPAD("Total",8));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("--------------------------------------------------------------------");
				strRcptBuffer.append("\r\n");
				if (!datalist.isEmpty()) {
					int size = datalist.size();
					String[] tempArr = null;

					for (int i = 0; i < size; i++) {

						tempArr = (String[]) datalist.get(i);

						// The name line is padded to 48 and then passed through removeSpaces, so
						// the padding may not survive.
						strRcptBuffer.append(removeSpaces(misc.getPrintRPAD((tempArr[1]),48)));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD((tempArr[0]),12));

						// On refunds each quantity, price and total is prefixed with "-" as text.
						// An already negative value would then print as "--".
						if(TransactionType.equals("2")){
							strRcptBuffer.append(misc.getPrintLPAD("-"+(tempArr[2]),17));
							strRcptBuffer.append(misc.getPrintLPAD("-"+(tempArr[3]),11));
							strRcptBuffer.append(misc.getPrintLPAD("-"+(tempArr[4]),10));
						} else{
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],17));
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],11));
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],10));
						}

						strRcptBuffer.append("\r\n");

						// The SQL supplies "Discount Amount" when no discount description exists.
						// The line is printed only when the rounded amount is not exactly "0.00".
						if(!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00") ){
							strRcptBuffer.append(misc.getPrintRPAD((tempArr[5]),38));

							// The amount's pad width shrinks as the description grows, keeping the
							// amount near the right edge. For example, a 9-character description
							// gets width 19 and a 15-character one gets 13.
							if(tempArr[5].toString().length()==9){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],19));
							}else if(tempArr[5].toString().length()==10){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],18));
							}else if(tempArr[5].toString().length()==11){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],18));
							}else if(tempArr[5].toString().length()==12){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
							}else if(tempArr[5].toString().length()==13){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
							}else if(tempArr[5].toString().length()==14){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],14));
							}else if(tempArr[5].toString().length()==15){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
							}else{
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
							}

							strRcptBuffer.append("\r\n");
						}
						if(!tempArr[7].toString().equals("") ){
							// A coupon description longer than 15 characters is padded to 24 and
							// matches no branch below, so only that padding is used before the
							// amount.
							if(tempArr[7].toString().length()>15){
								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
							}
							if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
							}else if(tempArr[7].toString().length()==4){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
							}else if(tempArr[7].toString().length()==5){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
							}else if(tempArr[7].toString().length()==6){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
							}else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
							}else if(tempArr[7].toString().length()==9){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
							}else if(tempArr[7].toString().length()==10){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
							}else if(tempArr[7].toString().length()==11){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
							}else if(tempArr[7].toString().length()==12){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
							}else if(tempArr[7].toString().length()==13){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
							}else if(tempArr[7].toString().length()==14){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
							}else if(tempArr[7].toString().length()==15){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
							}

							strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18));
							strRcptBuffer.append("\r\n");
						}
						itemsubTotal+=Double.parseDouble(tempArr[4]);
					}
				}
			}
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append(misc.getPrintRPAD("Subtotal",30));
			// Subtotal rules. If the sale is tax exempt, the total is shown as is. Otherwise tax
			// is removed from a sale total and added to a refund total. For example, a sale total
			// of 10.80 with tax 0.80 prints $10.00.
			if(taxExempt!=null && taxExempt.trim().equalsIgnoreCase("1")){
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)),27));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)),27));
				}
			}else{

				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)),27));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)),27));
				}
			}
			strRcptBuffer.append("\r\n");

			if(taxExempt.trim().equalsIgnoreCase("1")){
				if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					if(TransactionType.equals("2")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),29));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),29));
					}
					strRcptBuffer.append("\r\n");
				}else{
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					if(TransactionType.equals("2")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),29));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),29));
					}
					strRcptBuffer.append("\r\n");
				}
			}else{
				// This branch runs for every taxExempt value other than "1". taxExempt is trimmed
				// without a null check in the branch condition above.
				strRcptBuffer.append(misc.getPrintRPAD("Tax",32));

				if(TransactionType.equals("2")){
					// The refund tax line adds "-" only when the stored tax has no sign yet, so a
					// negative stored value is not printed with two minus signs.
					if(totTax!=null && totTax.contains("-")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+totTax.substring(0),28));
					} else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax.substring(0),28));
					}
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,28));
				}
				strRcptBuffer.append("\r\n");
			}
			// The coupon line appears only when the rounded fixed discount is not exactly "0.00".
			if (!fixDiscount.trim().equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount,24));
				strRcptBuffer.append("\r\n");
			}
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,25));
			} else{
				strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",30));
				strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,27));
			}
			strRcptBuffer.append("\r\n");


			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintRPAD("Refund Due",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,29));
			}else{
				strRcptBuffer.append(misc.getPrintRPAD("Amount Due",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,29));
			}
			strRcptBuffer.append("\r\n");

			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"+safeTransid+"' and pm.paymodeid= p.paymodeid");
			double amtSum=0,amtCoupon=0;
			if (datalist != null) {
				if (!datalist.isEmpty()) {
					// list the tenders in a fixed paymode order

					String []payMode = new String[] {"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"}; 

					int size = datalist.size();
					String[] tempArr = null;

					ArrayList<String[]> tempList=new ArrayList<String[]>();
					for(int lCnt = 0;lCnt < payMode.length;lCnt++)
					{
						for (int i = 0; i < size; i++)  {
							tempArr = (String[] ) datalist.get(i);
							if(tempArr[0].equalsIgnoreCase(payMode[lCnt])&& payMode[lCnt].equals("Coupon")){
								// amtCoupon keeps only the last Coupon amount and is reused later
								// for Total Savings. On refunds the Coupon amount is shown with a
								// "-" prefix.
								amtCoupon=Double.parseDouble(tempArr[1]);
								if(TransactionType.equals("2")){

									tempList.add(new String[] {tempArr[0], "-"+tempArr[1]  });
								}
								else{
									tempList.add(new String[] {tempArr[0], tempArr[1]  });
								}
							}
							else if(tempArr[0].equalsIgnoreCase(payMode[lCnt])&& !payMode[lCnt].equals("Coupon")){

								tempList.add(tempArr);

							}
						}
					}
					datalist=tempList;
					size = datalist.size();
					// The array holds only 10 tenders; an eleventh ordered tender throws
					// ArrayIndexOutOfBoundsException. tempTenderedAmt is the sum of all ordered
					// tenders, including coupons and refund-negated amounts.
					String[] changedTenderedAmount=new String[10];
					double tempTenderedAmt=0;
					for(int j=0;j<tempList.size();j++){
						changedTenderedAmount[j] = tempList.get(j)[1];
						tempTenderedAmt+=Double.parseDouble(changedTenderedAmount[j]);
					}


					for (int i = 0; i < size; i++)  {
						tempArr = (String[] ) datalist.get(i);
						// amtSum totals every ordered tender except Cash and Dwolla. It feeds the
						// change adjustment below.
						if(tempArr[0]!=null && !tempArr[0].equals("Cash")&& !tempArr[0].equals("Dwolla"))
							amtSum+=Double.parseDouble(tempArr[1]);
						if(tempArr[0]!=null){
							// "Amount Tendered" is printed just before the Cash line, and only
							// when the transaction's stored tendered amount is positive. The
							// figure shown is the split-tender sum, not that stored amount.
							if(tempArr[0].equals("Cash")&&Double.parseDouble((amtTendered!=null && amtTendered.trim().length() >0)?amtTendered:"0.00")>0){
								strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",23));
								strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format((amtTendered !=null && amtTendered.trim().length()>0)?Double.valueOf(tempTenderedAmt):"0.00"), 27));
								strRcptBuffer.append("\r\n");
							}
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],30));
							if(tempArr[0].equals("Cash")){
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],28));
							}
							else if (tempArr[0].equals("Gift")){
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],29));
							}
							else if (tempArr[0].equals("Coupon")){
								System.out.println("20099999999999");
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],26));
							}
							else{
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],28));	
							}	
							System.out.println("tempArr[1]"+tempArr[1]);

							strRcptBuffer.append("\r\n");
						}
					}

					// The change from the query is adjusted by the non-cash tender sum according
					// to the transaction's paymode id. On refunds some ids add amtSum and the rest
					// subtract it; on sales every id except "4" adds it.
					if(TransactionType.equalsIgnoreCase("2")){
						if(payModeID.equals("4")){
							amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						}else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")){
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);	
						}else
						{
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)-amtSum);	
						}
					}else
					{

						if(payModeID.equals("4")){
							amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						}
						else{
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);	
						}

					}

				}
			} else {//if split details are not available


				// This fallback runs only when the split query returns null. An empty split list
				// prints no tender lines at all.
				if(amtTendered!=null &&amtTendered.length() >0 && Float.valueOf(amtTendered)>0){
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 32));
					if(TransactionType.equals("2")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+amtTendered, 28));
					} else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+amtTendered, 28));
					}
					strRcptBuffer.append("\r\n");

				}

			}
			strRcptBuffer.append(misc.getPrintRPAD("Change ",28));
			// A change of exactly zero is forced to "0.00", so the Change line is always printed.
			// On refunds the printed change always carries a leading "-".
			if(amtChanged!=null &&(Double.parseDouble(amtChanged))!=0){
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 28));
				} else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)), 28));
				}
			} else {
				amtChanged="0.00";
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 28));
				} else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)), 28));
				}
			}
			strRcptBuffer.append("\r\n");
			// The helper returns the buffer to continue with. totalItemSoldInTrans is a field that
			// this method never updates.
			strRcptBuffer =TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans,strRcptBuffer,lUserComment,TransactionType);

			// Total Savings appears only on sales. It adds the stored savings to the absolute
			// value of the last coupon amount and is printed only when the result is positive.
			if(TransactionType.trim().equals("1"))//if transaction type is sales
			{
				datalist =tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+safeTransid+"'");

				if (datalist != null)
				{
					if (!datalist.isEmpty()) 
					{
						String lSaving = ((String[]) datalist.get(0))[0];
						double totalDisc=Double.parseDouble(lSaving);
						totalDisc=totalDisc+Math.abs(amtCoupon);

						if (totalDisc > 0)
						{ 

							strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
							strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),29));
							strRcptBuffer.append("\r\n");
						}
					}
				}
			}

			//Get tender card details

			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+safeTransid+"'");


			if (datalist != null) {
				if (!datalist.isEmpty())
				{
					int size = datalist.size();
					String[] tempArr = null;

					for (int i = 0; i < size; i++)
					{
						tempArr = (String[] ) datalist.get(i);

						if(tempArr[0].equalsIgnoreCase("Gift"))
						{
							gift=true;	
						}	
						if (tempArr[0].equals("Cash"))
						{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],29));
						}
						else if (tempArr[0].equals("Credit")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],29));
						}
						else if (tempArr[0].equals("Gift")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],31));
						} else {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],27));
						}
						strRcptBuffer.append("\r\n");

						// Every tender other than Cash and Coupon prints its card block. The
						// account number is shown as a fixed run of asterisks followed by the
						// stored cardNumber value.
						if (!tempArr[0].equalsIgnoreCase("Cash")  && !tempArr[0].equalsIgnoreCase("Coupon"))
						{
							strRcptBuffer.append(tempArr[2]);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("APPROVAL : "+tempArr[4]);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
							strRcptBuffer.append("\r\n");
						}

						// The flag is cleared after printing, so the passed-in balance appears
						// under every Gift row rather than once.
						if(gift)
						{
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("Gift Card Balance:");
							
							strRcptBuffer.append(strGiftCardBalance);
							strRcptBuffer.append("\r\n");
							gift=false;

						}
					
						
					}
					
				}
			
				
			}		

			strRcptBuffer.append("\r\n");
			// Footers use the same centring rule as the header, but around column 27. For example,
			// a 20-character footer is padded to width 37.
			if(footer1.length() > 0)
			{ 
				strRcptBuffer.append(misc.getPrintLPAD(footer1, 27+footer1.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer2.length() > 0)
			{
				strRcptBuffer.append(misc.getPrintLPAD(footer2, 27+footer2.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer3.length() > 0)
			{
				strRcptBuffer.append(misc.getPrintLPAD(footer3, 27+footer3.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer4.length() > 0)
			{	
				strRcptBuffer.append(misc.getPrintLPAD(footer4, 27+footer4.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer5.length() > 0)
			{
				// The last footer gets no line break of its own; the two that follow separate it
				// from the promotional message.
				strRcptBuffer.append(misc.getPrintLPAD(footer5, 27+footer5.length()/2));

			}

			strRcptBuffer.append("\r\n\r\n");
			if(promotionalMessage.length() > 0)
			{
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 27+promotionalMessage.length()/2));				
			}



			Constants.tracklog.debug(strRcptBuffer.toString());
			return strRcptBuffer.toString();
		}


}
