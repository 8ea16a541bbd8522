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

public class POSTransactionsTableHandler1 extends TableHandler {
  private static String currency = "$";

  /**
   * Wraps a value for a single-quoted SQL literal by doubling backslashes and single quotes, so
   * O'Brien becomes O''Brien. String.valueOf turns null into the text "null", so a null argument
   * is queried as the literal 'null' rather than throwing.
   */
  private static String escapeSqlLiteral(String value) {
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
  }
  rounding df = new rounding();
  int  totalItemSoldInTrans=0; 

    /**
     * Builds the text of an exchange receipt for the exchange number pTxnNum, with CRLF line
     * breaks. It covers the header, customer, sale and refund items, totals, tenders, change and
     * savings. pIsRePrint adds a re-print banner and pCustomerCopy selects the copy label;
     * taxExemptCpy is not read here.
     */
    public String getUsbExchangeReceiptString(String pTxnNum,boolean pIsRePrint, boolean pCustomerCopy,double taxExemptCpy ) {    
    	System.out.println("inside getUsbExchangeReceiptString");
        String description = "";
        String firstName="";
        String lastName="";
         String posTotalAmount="";
         String fixDiscount ="0";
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
         boolean customercopyflag = false;
         String TransactionType="";
         String taxExempt="";
         String lUserComment="";
          Miscellaneous misc =  null;
          misc = Miscellaneous.getInstance();
           DecimalFormat lDF = new DecimalFormat("#########0.00");
         StringBuffer strRcptBuffer = new  StringBuffer("");
        // Training mode is marked at the top so such receipts cannot be mistaken for live ones.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
              strRcptBuffer.append("\r\n");
              strRcptBuffer.append("\t\tTraining Mode");
              strRcptBuffer.append("\r\n");
              strRcptBuffer.append("--------------------------------------------------------------------");
              strRcptBuffer.append("\r\n");
             }
       if (pIsRePrint) {
    	   strRcptBuffer.append("                 *** RE-PRINT ***                 ");
         strRcptBuffer.append("\r\n");
       }
         if (pCustomerCopy) {
                customercopyflag = true;
                strRcptBuffer.append("    CUSTOMER COPY                 ");
       	}else{
                strRcptBuffer.append("    MERCHANT COPY                 ");
       	}
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist =  tb.executeQuery("SELECT distinct firstname,lastname FROM customer c,postransactions p,postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction and c.customernumber = p.customerid and pe.transactionnumber = '"+escapeSqlLiteral(pTxnNum)+"'");

        // If several customer rows match, the last one read supplies the printed name.
        if (datalist != null && !datalist.isEmpty()) {
          int size = datalist.size();
          String[] tempArr = null;
          for(int i= 0;i < size;i++) {
            tempArr = (String[])(String[])datalist.get(i);
            firstName = tempArr[0];
            lastName = tempArr[1]; 
          }   
        }

        datalist =  tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        
        if (datalist != null && !datalist.isEmpty()) {
          int size = datalist.size();
          String[] tempArr = null;
          for(int i= 0;i < size;i++) {
            tempArr = (String[])(String[])datalist.get(i);
            if(tempArr[0] != null && tempArr[0].length() > 0) {
            strRcptBuffer.append("\r\n");
                       // This centres a header on column 26 by left-padding to 26 plus half its
                       // length. A 20-character line is padded to width 36.
                       strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26 + (tempArr[0].length() / 2)));
             strRcptBuffer.append("\r\n");                       
                    }
             if(tempArr[1] != null && tempArr[1].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26 + (tempArr[1].length() / 2)));
             strRcptBuffer.append("\r\n");                
             }
             if(tempArr[2] != null && tempArr[2].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26 + (tempArr[2].length() / 2) ));
             strRcptBuffer.append("\r\n");                   
             }
            if(tempArr[3] != null && tempArr[3].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26 + (tempArr[3].length() / 2))); 
             strRcptBuffer.append("\r\n");
            }
            if(tempArr[4] != null && tempArr[4].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26 + (tempArr[4].length() / 2)));
             strRcptBuffer.append("\r\n");
             }
            // Footer and promotional fields are kept from the last store row read; nothing below
            // prints them.
            footer1 = tempArr[5];
            footer2 = tempArr[6];
            footer3 = tempArr[7];
            footer4 = tempArr[8];
            footer5 = tempArr[9];
            promotionalMessage = tempArr[10];
            }
         }
        String payModeID = "";
       // Each sum flips the sign of rows whose transactiontype is not 1, so the totals are sale
       // minus refund. A negative posTotalAmount therefore means money goes back to the customer,
       // and later branches test for a "-" in that string to print refund wording.
       datalist =  tb.executeQuery("select r.name,u.employeeid,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"+escapeSqlLiteral(pTxnNum)+"' group by p.exchangetransaction");

       // Only the last grouped row is kept. If none is returned, the totals stay blank and are
       // defaulted to "0" further down.
       if (datalist != null && !datalist.isEmpty()) {

          int size = datalist.size();
          String[] tempArr = null;     
          // The printed time is the clock time when the receipt is built, not the transaction
          // time. A re-print therefore shows the reprint time.
          Date date = new Date();
          DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
          
          String time = dfmt.format(date);
        
          for(int i= 0;i < size;i++) {    
             tempArr = (String[])(String[])datalist.get(i);
             strRcptBuffer.append(misc.getPrintRPAD("",16));
    	     strRcptBuffer.append(misc.getPrintRPAD("EXCHANGE RECEIPT ",17));
             strRcptBuffer.append("\r\n");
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
             posTotalAmount = tempArr[8];  
             fixDiscount = tempArr[10];
             subTotal = tempArr[11];
             totTax = tempArr[6];
             totDiscount = tempArr[7];
             amtTendered = tempArr[5];
             TransactionType=tempArr[12];
             taxExempt=  tempArr[13];
             lUserComment=tempArr[14];
             // Blank change from the query is stored as "0". amtTendered is left as returned and
             // is checked for blank wherever it is parsed.
             amtChanged = tempArr[15] != null &&  tempArr[15].trim().length() > 0 ? tempArr[15].trim() : "0";
             payModeID = tempArr[16];
          }
       }

       strRcptBuffer.append("Customer Details : ");
       strRcptBuffer.append(firstName+" "+lastName);
       strRcptBuffer.append("\r\n");
    
       double itemsubTotal =0;
       // an exchange is made of a sale and/or a refund transaction
       datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlLiteral(pTxnNum)+"' order by t.transactiontype");
       String lSaleTxnNum= null;
       String lRefundTxnNum = null;
       if (datalist != null && !datalist.isEmpty()) {
    	   String[] lData =null;
              
               // Rows are ordered by transactiontype, so with two rows the first is taken as the
               // sale and the second as the refund.
               if(datalist.size() == 2){
            	   lData = (String[])(String[])datalist.get(0);
            	   lSaleTxnNum = lData[1];
            	
            	   lData = (String[])(String[])datalist.get(1);
            	   lRefundTxnNum =lData[1];
            	   
               }else{
            	   // With one row, type "1" marks a sale and any other type a refund. The other
            	   // number stays null and its section either finds no rows or is skipped.
            	   lData = (String[])(String[])datalist.get(0);
            	   if(lData[0].equals("1")) lSaleTxnNum = lData[1];
            	   else lRefundTxnNum = lData[1];
               }
       }
      
       // Sale items are queried even when no sale number was found, in which case the literal is
       // 'null'. The header block is printed whenever the query returns a list, even an empty one.
       datalist =  tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"+escapeSqlLiteral(lSaleTxnNum)+"'");
       if (datalist != null) {
    	   strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",22));
	       strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
	       strRcptBuffer.append(misc.getPrintLPAD("Price("+ currency + ")",10)); 
	       strRcptBuffer.append(misc.getPrintLPAD("Total",8)); 
	       strRcptBuffer.append("\r\n");         
	       
           strRcptBuffer.append("--------------------------------------------------------------------");
           strRcptBuffer.append("\r\n");
      
          if (!datalist.isEmpty()) {
              int size = datalist.size();
              String[] tempArr = null;
              for(int i= 0;i < size;i++) {
                tempArr = (String[])(String[])datalist.get(i);        
                // The product name is padded to 48 and passed through removeSpaces before it is
                // appended.
                strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));

        		strRcptBuffer.append("\r\n");
            	strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
        		strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
        		strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
        		strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],10));
        		

                strRcptBuffer.append("\r\n");
                	
                // The discount description defaults to 'Discount Amount' in the query. The line is
                // printed only when the rounded discount is not exactly "0.00".
                if(!tempArr[5].toString().equals("") ) {
	                if (!tempArr[6].trim().equals("0.00")){
	                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
	                    // The discount amount's pad width shrinks as the description grows, to
	                    // keep the amount near a fixed right edge. Lengths outside 9–15 fall back
	                    // to width 11.
	                    if(tempArr[5].toString().length()==9){
	        	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],17));
	    	            }else if(tempArr[5].toString().length()==10){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],16));
	    	            }else if(tempArr[5].toString().length()==11){
	    		            System.out.println("10 dec 2");
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],16));
	                    }else if(tempArr[5].toString().length()==12){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],14));
	                    }else if(tempArr[5].toString().length()==13){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
	                    }else if(tempArr[5].toString().length()==14){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],12));
	                    }else if(tempArr[5].toString().length()==15){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],11));
	                    }else{
	        	             strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],11));
	                    }
	             
	                    strRcptBuffer.append("\r\n");
	                }
                }
                // The coupon description's pad width is picked by its length, and descriptions
                // over 15 characters get width 23. The coupon amount is then always appended at
                // width 10, even when the query gives 0.00.
                if(!tempArr[7].toString().equals("") ) {
                	if(tempArr[7].toString().length()>15){
	               		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],23)); 
	                }else if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
	                   strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],48));
	                }else if(tempArr[7].toString().length()==4){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
	             	}else if(tempArr[7].toString().length()==5){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
	             	}else if(tempArr[7].toString().length()==6){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
	             	}else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
	             	}else if(tempArr[7].toString().length()==9){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
	             	}else if(tempArr[7].toString().length()==10){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
	             	}else if(tempArr[7].toString().length()==11){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
	             	}else if(tempArr[7].toString().length()==12){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],43));
	             	}else if(tempArr[7].toString().length()==13){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
	             	}else if(tempArr[7].toString().length()==14){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
	             	}else if(tempArr[7].toString().length()==15){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
	             	}
	             	strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],10));        
                	strRcptBuffer.append("\r\n");
            	}
                // itemsubTotal adds each sale line total (quantity × rate) and subtracts each
                // refund line total below. It is not printed in this method.
                itemsubTotal += Double.parseDouble(tempArr[4]); 
                 
              }        
          }
       }
      
       // Refund lines repeat the sale layout with a leading "-" on line totals and discounts.
       // Coupon amounts stay unsigned.
       if(lRefundTxnNum != null){
    	   datalist =  tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) coupon FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.itemid=i.itemid  and p.transactionnumber = '"+escapeSqlLiteral(lRefundTxnNum)+"'");
          if (datalist != null) {
        	  strRcptBuffer.append("Refunded Items");
        	  strRcptBuffer.append("\r\n");
        	  strRcptBuffer.append("--------------------------------------------------------------------");
              strRcptBuffer.append("\r\n");
              if (!datalist.isEmpty()) {
                  int size = datalist.size();
                  String[] tempArr = null;
                  for(int i= 0;i < size;i++) {
                    tempArr = (String[])(String[])datalist.get(i);        
                    strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
            		strRcptBuffer.append("\r\n");
                	strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
            		strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
            		strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
            		strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4],10));
            		

                    strRcptBuffer.append("\r\n");
                    	
                    if(!tempArr[5].toString().equals("") ) {
    	                if (!tempArr[6].trim().equals("0.00")){
    	                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
    	                    if(tempArr[5].toString().length()==9){
    	        	            strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],17));
    	    	            }else if(tempArr[5].toString().length()==10){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],16));
    	    	            }else if(tempArr[5].toString().length()==11){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],16));
    	                    }else if(tempArr[5].toString().length()==12){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],14));
    	                    }else if(tempArr[5].toString().length()==13){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],13));
    	                    }else if(tempArr[5].toString().length()==14){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],12));
    	                    }else if(tempArr[5].toString().length()==15){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],11));
    	                    }else{
    	        	             strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],11));
    	                    }
    	             
    	                    strRcptBuffer.append("\r\n");
    	                }
                    }
                    if(!tempArr[7].toString().equals("") ) {
                    	if(tempArr[7].toString().length()>15){
    	               		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],23)); 
    	                }else if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
    	                   strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],48));
    	                }else if(tempArr[7].toString().length()==4){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
    	             	}
    	             	else if(tempArr[7].toString().length()==5){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
    	             	}
    	             	else if(tempArr[7].toString().length()==6){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
    	             	}
    	             	else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
    	             	}
    	             	else if(tempArr[7].toString().length()==9){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
    	             	}
    	             	else if(tempArr[7].toString().length()==10){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
    	             	}
    	             	else if(tempArr[7].toString().length()==11){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
    	             	}
    	             	else if(tempArr[7].toString().length()==12){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],43));
    	             	}
    	             	else if(tempArr[7].toString().length()==13){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
    	             	}
    	             	else if(tempArr[7].toString().length()==14){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
    	             	}
    	             	else if(tempArr[7].toString().length()==15){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
    	             	}
    	             	strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],10));        
                    	strRcptBuffer.append("\r\n");
                	}
                    itemsubTotal -= Double.parseDouble(tempArr[4]); 
                     
                  }        
              }
           }
       }
       strRcptBuffer.append("--------------------------------------------------------------------");
       strRcptBuffer.append("\r\n");
      
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal",24));
       // Blank totals become "0" so the Double.parseDouble calls below succeed.
       if(posTotalAmount != null && posTotalAmount.trim().length()<=0) 
    	   posTotalAmount="0";             
       if(totTax != null && totTax.trim().length()<=0) 
    	 totTax = "0";
    
		// For tax-exempt transactions the subtotal is the full total. The tax appears as an "Tax
		// Exempted" line with its absolute value, signed negative when the total is negative, and
		// is omitted when it rounds to 0.00.
		if(taxExempt.trim().equalsIgnoreCase("1")){
		  
        	if(totTax.contains("-")&& !posTotalAmount.contains("-")){
        		strRcptBuffer.append(misc.getPrintLPAD(currency+""+df.doubleToString(Double.parseDouble(posTotalAmount)),31));
        	}
        	else{
        		strRcptBuffer.append(misc.getPrintLPAD(currency+""+df.doubleToString(Double.parseDouble(posTotalAmount)),31));
        	
        	}
	        	strRcptBuffer.append("\r\n");
	        	if(!df.doubleToString(getAbsValue(totTax)).equals("0.00")){
	        		strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
	        		if(posTotalAmount.contains("-")){
	        			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+df.doubleToString(getAbsValue(totTax)),27));
	        		}else{
	        			strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(getAbsValue(totTax)),27));
	        		}
	        	   		strRcptBuffer.append("\r\n");
	        	}
        }else{
        	// For taxable transactions the subtotal is total minus tax, so 10.80 − 0.80 prints
        	// $10.00.
        	strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)),31));

            strRcptBuffer.append("\r\n");
        	strRcptBuffer.append(misc.getPrintRPAD("Tax",24));
     if(posTotalAmount != null && posTotalAmount.trim().length()>0 )
        {
         // A tax that already carries "-" prints as is. Otherwise a "-" is added when the total is
         // negative, so tax follows the sign of the total.
         if(totTax.contains("-")){
            strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,34));
      		   }
            else
            
            if(posTotalAmount.contains("-"))
            {
         	   strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax,34));
            }
            else{
            strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,34));
              
            }
             }  
       strRcptBuffer.append("\r\n");
      }

        // fixDiscount starts as "0". The Coupon line appears only when the query supplied a
        // non-blank value other than "0.00".
        if(fixDiscount != null && fixDiscount.trim().length()>0 && !fixDiscount.trim().equals("0.00"))
        {
        strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
        strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount,28));
        strRcptBuffer.append("\r\n");
        }
		                   
        // A negative total prints as "TOTAL REFUND". The amount string keeps its own minus sign.
        if(posTotalAmount.contains("-"))
        {
        strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
        strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,24));
		}
        else
	     {
         strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",24));
         strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,31));
          }
         
       strRcptBuffer.append("\r\n");
       strRcptBuffer.append("--------------------------------------------------------------------");
       strRcptBuffer.append("\r\n");	  
       strRcptBuffer.append(misc.getPrintRPAD("Amount Due",24));
       strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,27));
       strRcptBuffer.append("\r\n");
       
      
       datalist =  tb.executeQuery("SELECT pm.description, round(sum(ifnull(p.amount,0)),2) amt FROM postransactionssplittenderdetails p,paymode pm where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlLiteral(pTxnNum)+"') and pm.paymodeid = p.paymodeid group by p.paymodeid "); 

       double amtSum=0;
       double amtCoupon = 0.0;
       
       // Empty or null change becomes "0" so the parseDouble calls below do not fail on blank
       // text.
       if(amtChanged == null || amtChanged.trim().length() <= 0) amtChanged = "0";
       if(datalist != null){
			   if(!datalist.isEmpty()) {
					String[] payMode={"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"};	  
					int size = datalist.size();
					String[] tempArr = null;
			     
					ArrayList tempList = new ArrayList();

					// sort the tender lines in the order of payMode
					for(int lCnt = 0 ;lCnt< payMode.length;lCnt++){
			   
					for(int i= 0;i < size;i++) {
					  tempArr = (String[])(String[])datalist.get(i);  
					if(tempArr[0].equalsIgnoreCase(payMode[lCnt])){
                           if(payMode[lCnt].equals("Coupon")){
    
						amtCoupon = Double.parseDouble(tempArr[1]);
                       // For transaction type 2 the coupon amount is shown negated. amtCoupon
                       // keeps the unsigned value for the savings total.
                       if(TransactionType.equals("2")){
                           tempList.add(new String[]{tempArr[0],"-"+tempArr[1]});
                       }else{
                    	   tempList.add(new String[]{tempArr[0],tempArr[1]});
                       }
						}else{
						tempList.add(tempArr); 
						}
					 }                             
				   }
			   }
			
			 datalist=tempList;  
			 size = datalist.size();   
             for(int i= 0;i < size;i++) {
               tempArr = (String[])(String[])datalist.get(i);             
    
             // amtSum adds only non-cash, non-Dwolla tenders. The change adjustment below uses it.
             if(tempArr[0]!= null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) 
              {
             amtSum += Double.parseDouble(tempArr[1]);
              }
               
               if(tempArr[0]!= null) {
            	   // Because && binds tighter than ||, a Cash row always prints an "Amount
            	   // Tendered" line first. A Dwolla row prints it only when none is in the buffer
            	   // yet and the tendered amount is above zero.
            	   if(tempArr[0].equals("Cash") || tempArr[0].equals("Dwolla") && strRcptBuffer.indexOf("Amount Tendered") == -1 && Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00") > 0){
            		   strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",24));
					System.out.println("0202030000");
                    strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00")),24));
                    strRcptBuffer.append("\r\n");
            	   }
                     strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],24));
                     System.out.println("99999999999999999");
       		      if(tempArr[0].equals("Cash")){ 
            		   strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
          		   }
		     else if(tempArr[0].equals("Gift")){
            		   strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],34));
          	   }
			       else strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
                     strRcptBuffer.append("\r\n");
               }
             }
                
      // This corrects the stored change by amtSum, depending on transaction type and the pay mode
      // of the grouped row. Some pay modes keep the stored change; pay mode 6 adds amtSum and the
      // rest subtract it. For types other than 2 and 3, every pay mode except 4 adds amtSum.
      // Example for type 3 with pay mode 1: stored change 5.00 and amtSum 3.00 print 2.0.
      if(TransactionType.equalsIgnoreCase("3")){
                       
                if(payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("4") || payModeID.equals("5")){
                    amtChanged = String.valueOf(Double.parseDouble(amtChanged));                    
                }else{
                    if(payModeID.equals("6") ){
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);                     
                    }else{
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);                    
                    }
                }
            }
      else if(TransactionType.equalsIgnoreCase("2")){
                
        if(payModeID.equals("4")  ){
            amtChanged = String.valueOf(Double.parseDouble(amtChanged));                    
        }else{
            if(payModeID.equals("6")  ){
                amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);                     
            }else{
                amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);                    
            }
        }
           
       }else{
           
        if(payModeID.equals("4") ){
            amtChanged = String.valueOf(Double.parseDouble(amtChanged));                    
        }else{                
                amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
            
        }
    }
			   }
       }else if(amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0.0F){
           strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",24));
           strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00")),25));
           strRcptBuffer.append("\r\n");
           strRcptBuffer.append(misc.getPrintRPAD("Cash ",24));
           if(TransactionType.equals("2")){
               System.out.println("66666666666666666666");
               strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+amtTendered,30));
           }else{
               System.out.println("7777777777777777777");
               strRcptBuffer.append(misc.getPrintLPAD(currency+amtTendered,30));
           }
           strRcptBuffer.append("\r\n");
       }

       strRcptBuffer.append(misc.getPrintRPAD("Change ",24));
       // Zero change prints as 0.00, still prefixed by "-" when the total is negative, so the
       // Change line is always present.
       if(amtChanged != null && Double.parseDouble(amtChanged) != 0.0){
           if(posTotalAmount.contains("-")){
               strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),30));
           }else{
               strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),30));
           }
       }else{
           amtChanged = "0.00";
           if(posTotalAmount.contains("-")){
               strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),30));
           }else{
               strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),30));
           }
       }
       strRcptBuffer.append("\r\n");

        // totalItemSoldInTrans is a field and is not updated by this method, so its current value
        // is passed through.
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(this.totalItemSoldInTrans, strRcptBuffer, lUserComment,TransactionType);
      
        // Savings print only for non-negative totals. Only the first row's savings is used, plus
        // the absolute coupon amount.
        if(!posTotalAmount.contains("-")){
		   datalist =  tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlLiteral(pTxnNum)+"')");
		   if (datalist != null && !datalist.isEmpty()) {
			      String[] lData = (String[]) datalist.get(0);
			      String lSaving = lData[0];
			      double totalDisc = Double.parseDouble(lSaving);
			      totalDisc +=Math.abs(amtCoupon);
				  if(totalDisc>0.0){
			         strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
			         System.out.println("totalDisc" +totalDisc);
			         String aString=Double.toString(totalDisc);
				     // The pad width is picked from the length of Double.toString(totalDisc). For
				     // example, 12.5 is "12.5" (length 4) and gets width 28, 12.75 gets 27, and
				     // longer values get 29.
				     if(aString.length()==5){
                        strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),27));
                        strRcptBuffer.append("\r\n");
			         }else if(aString.length()==4){
                        strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),28));
                        strRcptBuffer.append("\r\n");
			         }else{
				     
				        strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),29));
			            strRcptBuffer.append("\r\n");
				     }
				  }
		    }
        }
       
     Constants.tracklog.debug(strRcptBuffer.toString());
     
     return strRcptBuffer.toString();
    }    
}
