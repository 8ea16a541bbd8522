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
 * JDBC database handler for POS transactions
 * 
 */
public class POSTransactionsTableHandler extends TableHandler {

	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	private String currency;
	
	rounding df = new rounding();
	
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	
	/**
	 * This method is used to get receipt string for regular receipt printing
	 * 
	 * 
	 * return String
	 */
	public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy,boolean pIsRePrint,String strGiftCardBalance,boolean flagPreventVerification,String payCardType) {
		String description = "";

		String firstName= "" ;
	    String lastName= "";
	    String posTotalAmount = "0.0";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "", totDiscount = "", amtTendered = "", amtChanged = "";
		String footer1 = "", footer2 = "", footer3 = "", footer4 = "", footer5 = "";
		String promotionalMessage = "";
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";
		String CustomerId = null;
		
		Miscellaneous misc=null;
        misc=Miscellaneous.getInstance();
        
        boolean gift=false;
        boolean creditValidationFlag=true;
		
		DecimalFormat lDF = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");
		
		// Store, transaction, item and tender rows are all read through this one central handler.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		boolean customercopyflag=false;
		
		double totalItemSold=0;
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		
		// Training-mode receipts carry a banner at the top so they cannot be mistaken for real
		// sales.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			}
		if (pIsRePrint) {
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}
		// flagPreventVerification selects the merchant copy. customercopyflag remembers which copy
		// is being built, and the promotional message at the end is printed only on the customer
		// copy.
		if(flagPreventVerification)
			{
			customercopyflag=false;
			strRcptBuffer.append("                 MERCHANT COPY                 ");		
			strRcptBuffer.append("\r\n");
			}
		else{
			customercopyflag=true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");		
			strRcptBuffer.append("\r\n");
			
		}
		
		
		 try {
			 // The list is read as first name at index 0 and last name at index 1. Any failure
			 // here is only logged, and the receipt then prints blank names.
			 ArrayList<String> listCustomerName = TransactionFactory.getInstance()
			 			.ptintCustomerName(transid,1);
			if(listCustomerName !=null && listCustomerName.size() >0){
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();	
				
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
		
		ArrayList datalist = null;
		datalist =
			tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1," +
					"footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null) {
			if (datalist.isEmpty() == false) {
				int size = datalist.size();
				String[] tempArr = null;
				
				// Each non-empty header line is padded on the left to 24 + length/2, which centres
				// it on the 48-column width. For example, a 10-character line is padded to 29,
				// leaving 19 spaces before it. When several store rows come back, every row's
				// headers are printed but only the last row's footers and promotional message are
				// kept.
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					if(tempArr[0]!=null && tempArr[0].length()>0){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],
							(24 + (tempArr[0].length() / 2))));
					strRcptBuffer.append("\r\n");
					}
					
				    if(tempArr[1]!=null && tempArr[1].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],
							(24 + (tempArr[1].length() / 2))));
					strRcptBuffer.append("\r\n");
					}
					
				   if(tempArr[2]!=null && tempArr[2].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],
							(24 + (tempArr[2].length() / 2))));
					strRcptBuffer.append("\r\n");
				   }
					
					if(tempArr[3]!=null && tempArr[3].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],
							(24 + (tempArr[3].length() / 2))));
					strRcptBuffer.append("\r\n");
                    }
					
					if(tempArr[4]!=null && tempArr[4].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],
							(24 + (tempArr[4].length() / 2))));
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
		}
		
		// The transaction id is escaped once here and reused in every query below that embeds it
		// in a quoted literal.
		String transidLiteral = escapeSqlLiteral(transid);
		String payModeID = "";
		
		// Column positions used below are: 0 register, 1 employee, 2 number, 3 store, 4 date, 5
		// tendered (only for pay modes 1, 6 and 8), 6 tax, 7 discount, 8 total, 10 fixed discount,
		// 11 subtotal, 12 type, 13 tax-exempt flag, 14 comments, 15 change and 16 pay mode. Change
		// is tendered minus total when the type is 1 and tendered plus total otherwise.
		datalist = tb
		.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments," +
					       " if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid" +
					       " and r.storeid = s.storeID and p.EmployeeID = u.employeeID" +
					       " and p.transactionnumber = '"+ transidLiteral + "'");

		if (datalist != null) {
			if (datalist.isEmpty() == false) {
				int size = datalist.size();
				String[] tempArr = null;
				Date date = new Date();
				
				// The time printed is the moment the receipt is built, not a value read from the
				// transaction.
				DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
				String time = dfmt.format(date);
			

				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					// Type "2" marks a refund and gets its own heading above the store details.
					if((tempArr[12]!=null) && (tempArr[12].equals("2"))){
						
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("",18));

						strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
					
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					strRcptBuffer.append("Store : "+ tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Number : "+ tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Emp : "+ tempArr[1]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Pos : "+ tempArr[0]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Date: "+ tempArr[4]);
				  
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Time: "+ time);
			                strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				
					// If more than one row matches, the values from the last row are the ones that
					// remain.
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal = tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					TransactionType = tempArr[12];
					taxExempt	= tempArr[13];
					lUserComment = tempArr[14];
					// Blank change is stored as "0" so the later parseDouble calls do not fail.
					amtChanged = (tempArr[15]!=null && tempArr[15].trim().length()>0)?tempArr[15].trim():"0";
					payModeID = tempArr[16]; //tempArr[16]  "paymode" field in above query.
				}
			}
		}
		
		 strRcptBuffer.append("Customer Details : ");
		 strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		double itemsubTotal = 0;
		// Item columns are: 0 UPC, 1 name, 2 quantity, 3 rate, 4 line total, 5 discount label, 6
		// discount amount, 7 coupon label, 8 coupon amount, 9 colour and 10 size.
		datalist = tb
		.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
						+ transidLiteral + "'");
		Map<String, Integer> m = new HashMap<>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		if (datalist != null) {

			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			// The serial-number heading and the per-item serial lines depend on the same static
			// flag. That flag is cleared after the items are printed, so later receipts print
			// serial lines unless it is set again.
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
			

				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			
			strRcptBuffer.append("\r\n");
		   
			

			if (datalist.isEmpty() == false) {


				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
                    strRcptBuffer.append("\r\n");
					// Fee lines carry the marker "FEEID" instead of a UPC. The marker is replaced
					// by the fee's logical name, which is looked up from the id after ':' in
					// Remarks. Only the first fee row of the transaction is used.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+transidLiteral+"'" );
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}

					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					

					// On refunds, quantity, rate and total are negated by prefixing "-" to the
					// text before parsing. totalItemSold counts only sale quantities.
					if(TransactionType.equalsIgnoreCase("2")){
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[2],16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])),
								10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" +
								tempArr[4])), 10));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
						
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])),
								10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }

                    strRcptBuffer.append("\r\n");
					String color,isize;
					// Size and colour are joined as "size-colour", and a dangling dash is then
					// trimmed. For example, size "M" with no colour gives "M-", which becomes "M".
					// When both are empty the result is just "-", and the length check skips it.
					color = (tempArr[9]!=null && tempArr[9].trim().length() != 0)?(tempArr[9]):"";
					isize = (tempArr[10]!=null && tempArr[10].trim().length() != 0)?(tempArr[10]):"";
					isize = isize + "-" + color;
					if((isize!=null) && (isize.trim().length() > 1)){
							
						if(isize.indexOf("-") == 0){
				              	isize = isize.substring(1);
						}if(isize.lastIndexOf("-") == (isize.length() - 1) ){
						    		isize = isize.substring(0, (isize.lastIndexOf("-")));

						}
						strRcptBuffer.append(misc.getPrintRPAD(isize,48));
						strRcptBuffer.append("\r\n");	    
					}
					
					
					// A discount line is printed only when it has a label and an amount other than
					// 0.00.
					if (tempArr[5] != null) {
						if ((tempArr[5].toString().equals("") == false)
								&& tempArr[6].trim().equals("0.00") == false) {
								strRcptBuffer.append(misc.getPrintRPAD(
										tempArr[5], 38));
								strRcptBuffer.append(misc.getPrintLPAD(lDF
										.format(Double
												.parseDouble(tempArr[6])), 10));
								strRcptBuffer.append("\r\n");
							
						}
					}
					if (tempArr[7] != null) {
						
						
						if (tempArr[7].toString().equals("") == false) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF
									.format(Double
											.parseDouble(tempArr[8])), 10));
								strRcptBuffer.append("\r\n");
						}
					}

					// itemsubTotal is accumulated here but is not printed by this method.
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						// The map counts how many times each UPC has appeared, so the first
						// occurrence asks for serial index 0, the next for 1, and so on. This lets
						// repeated lines of the same item show different serials.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							
							m.put(tempArr[0],iVal+1);
							
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,iVal+1);
							
						} else {
							
							m.put(tempArr[0],0);
							
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,0);
						}
						if (serialNumber != null){
							strRcptBuffer.append(serialNumber);
							
						}
						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		JFrameExchangeSale.isSerialPrintingChecked =false;

		
		
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		

		// For tax-exempt transactions the subtotal is the stored total. Otherwise a sale shows
		// total minus tax, and a refund shows total plus tax behind a "-".
		if((taxExempt!=null) && (taxExempt.trim().equalsIgnoreCase("1"))){

			if(TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
					.format(Double.parseDouble(rounding.doubleToString(
									Double.parseDouble(posTotalAmount)))),24));
			}else{
			   	strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
					.format(Double.parseDouble(rounding.doubleToString(
									Double.parseDouble(posTotalAmount)))),24));

				
				
			}

		}
		else{
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
						.format(Double.parseDouble(rounding.doubleToString(
								Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)))),24));
					}else{

			   strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
					.format(Double.parseDouble(rounding.doubleToString(
							Double.parseDouble(posTotalAmount)-
			                Double.parseDouble(totTax)))),24));
				
					}
		}

		strRcptBuffer.append("\r\n");

		// Both branches print the same Tax Exempt line. The zero check only decides which branch
		// is taken.
		if(taxExempt.trim().equalsIgnoreCase("1")){
		
			if(!(rounding.doubleToString(getAbsValue(totTax))).equals("0.00")){
				
               strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
               if(TransactionType.equals("2")){
           		strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
            			.format(Double.parseDouble(rounding.doubleToString(
    							getAbsValue(totTax)))),24));
               }  else{
            	   strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
            			   .format(Double.parseDouble(rounding.doubleToString(
   							getAbsValue(totTax)))),24));
            				
            				
            			
               }
             
               
				strRcptBuffer.append("\r\n");
			}else{
			
			strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
            if(TransactionType.equals("2")){
         		strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
          			.format(Double.parseDouble(rounding.doubleToString(
  							getAbsValue(totTax)))),24));
                         	}
            else{

            strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
   			.format(Double.parseDouble(rounding.doubleToString(
							getAbsValue(totTax)))),24));					
              		}
            strRcptBuffer.append("\r\n");
			}
			}
		else{
			
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if(TransactionType.equals("2")){
            	// A refund tax that is already stored as negative is printed as it is, so it does
            	// not end up with two minus signs.
            	if(totTax != null && totTax.contains("-")){
            	strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
             			.format(Double.parseDouble(totTax.substring(0))),24));	
            		
            	}else{		
            		
            		strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
                         			.format(Double.parseDouble(totTax.substring(0))),24));
            		}
              
         		}	
			else{
			
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF
					.format(Double.parseDouble(totTax)),24));
			
            
			}
            strRcptBuffer.append("\r\n");
		}
		
		
		// The coupon line appears only when the fixed discount is not 0.00.
		if (fixDiscount.trim().equals("0.00") == false) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF
					.format(Double.parseDouble(fixDiscount)),24));
			strRcptBuffer.append("\r\n");
		}
		if(TransactionType.equals("2")){
			
			

			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(posTotalAmount)),
					24));
		}
		else{
		
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double
				.parseDouble(posTotalAmount)),24));
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");            
            if(TransactionType.equals("2")){
            	strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
            	strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(posTotalAmount)),
        				24));
            }
            	else{
            		  strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
            	 strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
            			.format(Double.parseDouble(posTotalAmount)),24));
            	             }
		strRcptBuffer.append("\r\n");
		
		datalist = tb
		.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"
						+ transidLiteral + "' and pm.paymodeid= p.paymodeid");

		
		double amtSum = 0,amtCoupon=0;
		
		
		if (datalist != null) {   


			if (datalist.isEmpty() == false) {
				
				// Split tenders are reordered into this fixed pay-mode order. Tenders whose
				// description is not in the list are dropped from this section. On refunds, coupon
				// amounts are forced to be negative, and the last coupon amount seen is kept in
				// amtCoupon for the savings line.
				String payMode[]={"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"};
				
				int size = datalist.size();
				String[] tempArr = null;
                ArrayList<String[]> tempList = new ArrayList<>();
                
				// order the tenders by the pay mode list above
				for(int lCnt=0;lCnt<payMode.length;lCnt++){
                
				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					if(tempArr[0].equalsIgnoreCase(payMode[lCnt])){
						
					if(tempArr[0].equalsIgnoreCase("Coupon") && (payMode[lCnt].equals("Coupon"))){
					
						amtCoupon = Double.parseDouble(tempArr[1]);
						if(TransactionType.equals("2")){
							
			            		
			            		if((tempArr[1]).startsWith("-")){
			            			tempList.add(new String[]{tempArr[0],tempArr[1]});
			            		}else{
			            			tempList.add(new String[]{tempArr[0],"-"+tempArr[1]});	
			            			}
			            		
		            		}else{
		            			tempList.add(new String[]{tempArr[0],tempArr[1]});
			            		}
						
					}else if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !(payMode[lCnt].equals("Coupon"))){
						tempList.add(tempArr);
					}
					
					
					}
				}
				}
				datalist=tempList;
				size = datalist.size();
							
					
			
				
				// tempTenderedAmt totals the reordered tenders but is not printed.
				String[] changedTenderedAmount=new String[tempList.size()];
				double tempTenderedAmt=0.0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j]=tempList.get(j)[1];
					tempTenderedAmt+=Double.parseDouble(changedTenderedAmount[j]);
				}
				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// amtSum adds up every tender except Cash and Dwolla. It is used below to
					// adjust the change amount.
					if (tempArr[0] != null && tempArr[0].equals("Cash") == false && tempArr[0].equals("Dwolla") == false) {
						amtSum += Double.parseDouble(tempArr[1]);
						
					}
					
					if (tempArr[0] != null) {
					
						
						if(tempArr[0].equals("Cash"))
						{
						
						// An "Amount Tendered" line is printed just before the Cash tender, and
						// only when the recorded tendered amount is above zero.
						if(Double.parseDouble(amtTendered!=null&&amtTendered.trim().length()>0?amtTendered:"0.00")>0)
						{
						
						strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
						
						          String amountTenderedstr = amtTendered!=null&&amtTendered.trim().length()>0?amtTendered:"0.0";
								  double amounttenderevalue = Double.parseDouble(amountTenderedstr); 
								  strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(amtTendered!=null&&amtTendered.trim().length()>0?amounttenderevalue:"0.00"),24));
																							
													
						strRcptBuffer.append("\r\n");
						}
					}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
								.format(Double.parseDouble(tempArr[1])),24));
						strRcptBuffer.append("\r\n");
					}
				}

             // The change amount is adjusted by amtSum according to the header's pay mode. Mode 4
             // leaves it unchanged. On refunds, modes 2, 3, 5 and 6 add amtSum and all other modes
             // subtract it. On sales, every mode other than 4 adds amtSum.
             if(TransactionType.equalsIgnoreCase("2"))
				{
					if(payModeID.equals("4")){
					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))));
											} 
				else if((payModeID.equals("6"))||(payModeID.equals("2"))||(payModeID.equals("3"))||(payModeID.equals("5"))){
					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))+amtSum));
											}
				else{
					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))- amtSum));
					}

				}
				else{
					
					
					if(payModeID.equals("4")){
						amtChanged = String.valueOf((Double.parseDouble(amtChanged))); 
									}
					else{

					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))+amtSum));
                      }
				}
			}
		} else {
			// This branch runs only when the split-tender query returned null. In that case a
			// single Cash line is printed from the header's tendered amount.
			if(amtTendered!=null && amtTendered.length()>0 && Float.valueOf(amtTendered)>0){	
			strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(amtTendered)),
		                24));
			}
			else{
				
			strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(amtTendered)),
                    24));
			}
			strRcptBuffer.append("\r\n");
			}
		}	
		
		
		
		strRcptBuffer.append(misc.getPrintRPAD("Change ",24));

		// A zero change value is rewritten as "0.00" before printing. Refunds still show it with a
		// "-" prefix.
		if(amtChanged==null || Double.parseDouble(amtChanged)==0){
			amtChanged="0.00";
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(amtChanged)),24));
			}
			else{
			
		
			strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(amtChanged)),24));
			
			}
		}else{
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(amtChanged)),24));
			}
			else{
			
			
			strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(amtChanged)),24));
			
			}
		}
	

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment, TransactionType);

	 // Total Savings is printed only for sales. It is the stored savings plus the size of the
	 // coupon tender, for example 2.50 plus 1.00 gives 3.50, and it appears only when the sum is
	 // above zero.
	 if(TransactionType.trim().equals("1")){
		datalist = tb
				.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+ transidLiteral + "'");
		if (datalist != null) {
			if (datalist.isEmpty() == false) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				
				totalDisc += Math.abs(amtCoupon);
				if (totalDisc > 0) {

					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(df.doubleToString(totalDisc))),24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
			}
		}
	 }

	   // Card details come from a second pass over the split tenders, this time including card
	   // type, card number, auth code and reference.
	   datalist = tb
		.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+ transidLiteral + "'");

	
if (datalist != null) {
	

	
	if (datalist.isEmpty() == false) {
		
		int size = datalist.size();
		String[] tempArr = null;

		for (int i = 0; i < size; i++) {
			

			tempArr = (String[]) datalist.get(i);
		
			
				// Gift and Credit details are printed only when payCardType matches the tender.
				// The gift flag makes the balance line follow the gift row and is reset straight
				// after.
				if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
					gift = true;}
				else {			    

					strRcptBuffer.append("\r\n");

					if (tempArr[0].equalsIgnoreCase("Cash")) {

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					else if (tempArr[0].equalsIgnoreCase("Coupon")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");

					}
				}
				

				if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")){
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				    
					strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					// The stored card number is printed after a fixed row of asterisks.
					strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
					strRcptBuffer.append("\r\n");
					if(tempArr[4]==null) tempArr[4]="";
					strRcptBuffer.append("APPROVAL : "+tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[0].equalsIgnoreCase("Credit") && payCardType.equalsIgnoreCase("Credit")){
					
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
			    strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
			    strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(tempArr[2]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
				strRcptBuffer.append("\r\n");
				if(tempArr[4]==null) tempArr[4]="";
				strRcptBuffer.append("APPROVAL : "+tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
				// creditValidationFlag is set once a credit tender is printed, but it is not read
				// later in this method.
				creditValidationFlag = false;

				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
			    strRcptBuffer.append("Signature : _________________________ ");
			   		      
			      strRcptBuffer.append("\r\n");
				   
				}
				if(gift)
				{

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(strGiftCardBalance);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					gift = false;
				}
			}
				
			}
		}

		
		strRcptBuffer.append("\r\n");
      
       
       // Footers are centred in the same way as the headers, using 24 + length/2.
       if (footer1!=null && footer1.length()>0) {
        strRcptBuffer.append(misc.getPrintLPAD(footer1,24 + (footer1.length() / 2)));
        strRcptBuffer.append("\r\n");
}

if (footer2!=null && footer2.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer2,24 + (footer2.length() / 2)));
    strRcptBuffer.append("\r\n");
}

if (footer3!=null && footer3.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer3,24 + (footer3.length() / 2)));
    strRcptBuffer.append("\r\n");
}

if (footer4!=null && footer4.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer4,24 + (footer4.length() / 2)));
        strRcptBuffer.append("\r\n");
}

if (footer5!=null && footer5.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer5,24 + (footer5.length() / 2)));
		
}
		strRcptBuffer.append("\r\n\r\n");
		
		if(customercopyflag){
		if (promotionalMessage!=null && promotionalMessage.length()>0) {
		    
		    // Messages longer than 48 characters are wrapped at the last space inside each
		    // 48-character window. The space is dropped and the next window starts right after it.
		    // A window with no space is cut at exactly 48 characters. Any "\n" inside a printed
		    // piece splits it into separately centred lines.
		    if(promotionalMessage.length() > 48){
		    	boolean check = true, lastLine = false;
		    	
		    	int totalLength = promotionalMessage.length();
		    	int lastLength=48;
		    	int startLength=0;
		    	int looptime = totalLength / 48;
		    	String remainingValue = "";
		    	while(check){
		    		if(lastLine)check=false;
			    	
		    		String subString = promotionalMessage.substring(startLength, lastLength);
		    		System.out.println("last index is : "+subString.lastIndexOf(" "));
		    		String subStringToPrint = "";
		    		
		    		// Break the line at the last space within the current 48-character window.
		    		if(subString.lastIndexOf(" ") != -1){
		    			lastLength = startLength + subString.lastIndexOf(" ");
		    			subStringToPrint= promotionalMessage.substring(startLength, lastLength);
		    		}else{
			    		subStringToPrint =subString;
		    		}
		    		remainingValue = promotionalMessage.substring(lastLength+1, promotionalMessage.length());
		    		
		    		
		    		System.out.println("Print statement upto Space . " +subStringToPrint);
		    		startLength = lastLength+1;
		    		if(startLength >= totalLength)check=false;
		    		
		    		lastLength = lastLength+48;
		    		if (lastLength >= promotionalMessage.length()) lastLength = promotionalMessage.length();
		    		// The window is clamped to the end of the message, and the loop finishes once
		    		// the start passes the end or nothing remains after the cut.
		    		if(lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){ 
		    			lastLength = promotionalMessage.length();
		    			lastLine=true;
		    		}
					if(subStringToPrint.contains("\n")){
		    			String[] array = subStringToPrint.split("\n");
		    			for(int i=0;i<array.length;i++){
		    				strRcptBuffer.append(misc.getPrintLPAD(array[i],24 + (array[i].length() / 2)));
		    				strRcptBuffer.append("\r\n");
		    			}
			    	}else{
			    		strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24 + (subStringToPrint.length() / 2)));
			    		strRcptBuffer.append("\r\n");
			    	}
		    		
		    	}
		    	
		    }else{
		    	
		    	strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24 + (promotionalMessage.length() /
				2)));
			
		}
		}
		
		}
		
		getLogger().debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();

}

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// A null value is returned as null, and the caller then embeds the text "null" in the
		// query. Backslashes are doubled first and quotes second, so a quote is never escaped
		// twice. For example, a'b becomes a''b.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
