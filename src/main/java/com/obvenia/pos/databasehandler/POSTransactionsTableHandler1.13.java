package com.obvenia.pos.databasehandler;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds plain-text receipts for completed POS transactions. Lines are padded for a 48-column
 * layout and separated with CRLF.
 */
public class POSTransactionsTableHandler1 extends TableHandler{


    private static String currency = "$";
    rounding df = new rounding();
    
    int totalItemSoldInTrans = 0;
    
   
    
    public String getUsbReceiptStringCardPayment(String transid,int copyType,String referenceDocumentNumber,double taxExemptCpy,String strCardHolder)
        {
                String description ="";
               String firstName="";
               String lastName = "";
              String posTotalAmount="";
              String fixDiscount="";
               String subTotal="";
               String totTax = "";
               String totDiscount="";
               String amtTendered="";
               String footer1="";
               String footer2 ="";
               String footer3 ="";
               String footer4 ="";
               String footer5 ="";
               String promotionalMessage ="";
               boolean customercopyflag = false;
               String TransactionType = "";
               String taxExempt = "";
               String lUserComment = "";
               Miscellaneous misc = null;
               misc = Miscellaneous.getInstance();
               StringBuffer strRcptBuffer = new StringBuffer("");
                if(copyType==1)
                {

                    strRcptBuffer.append("       MERCHANT COPY                 ");

                }
                else
                {
                    customercopyflag = true;
                     strRcptBuffer.append("       CUSTOMER COPY                 ");

                }
               strRcptBuffer.append("\r\n");
               

                
                TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
                ArrayList<String[]> datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
                if (datalist != null && (!datalist.isEmpty())) {
                    int size = datalist.size();
                    String[] tempArr = null;

                    // If several rows match, the last customer row wins. With no match, both names
                    // stay empty and "Customer Details" prints a lone space.
                    for (int i = 0; i < size; i++) {                        
                        tempArr = datalist.get(i);
                        firstName = tempArr[0];
                        lastName = tempArr[1];                        
                    }
                }
                 // Header lines are appended for every store row. The footers and promotional
                 // message keep only the values from the last row returned.
                 datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
                 if (datalist != null && (!datalist.isEmpty())) {
                    int size = datalist.size();
                    String[] tempArr = null;
                    strRcptBuffer.append("\r\n");
                    for (int i = 0; i < size; i++) {                        
                        tempArr = datalist.get(i);
                        if(tempArr[0].length()>0){
                                // This centres the line by left-padding it to 26 plus half its
                                // length. A 10-character header gets width 31, so 21 spaces go
                                // before it. The same rule is used for every header, footer and
                                // promotional line.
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
                        footer5= tempArr[9];
                        promotionalMessage = tempArr[10];                        
                    }
                }
                // Column order fixes the tempArr indexes used below. 5 is amount paid, 6 tax, 7
                // discount, 8 total, 10 fixed discount, 11 total minus fixed discount, 12
                // transaction type, 13 tax-exempt flag and 14 comments.
                final String query1 = "select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,"
                                    + "round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments "
                                    + "from postransactions p,register r,paymode m,store s,employee u,pos ps "
                                    + "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'";
                datalist = tb.executeQuery(query1);
                if (datalist != null && (!datalist.isEmpty())) {
                    // The time printed is the moment the receipt is built, not when the
                    // transaction happened. Only the date comes from the stored record.
                    Date date = new Date();
                    DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
                    String time=dfmt.format(date);
                    int size = datalist.size();
                    String[] tempArr = null;

                    for (int i = 0; i < size; i++) {
                        tempArr = datalist.get(i);
                        // Transaction type "2" is treated as a refund throughout. It adds the
                        // banner here, changes the subtotal sign, relabels the total and hides
                        // footer line 1.
                        if(tempArr[12].equals("2")){
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintRPAD("", 18));
                            strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
                            strRcptBuffer.append("\r\n");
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
                        strRcptBuffer.append("\r\n");
                        // These totals stay empty strings when no transaction row matches. The
                        // Subtotal block below calls Double.parseDouble on them, so it needs at
                        // least one row or it throws NumberFormatException.
                        posTotalAmount = tempArr[8];
                        fixDiscount =tempArr[10];                        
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
                strRcptBuffer.append(firstName +" "+ lastName);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                double itemsubTotal = 0;
                datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2)"
                                                + " FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + escapeSqlLiteral(transid) + "'");
                // The column headings and separator print whenever the query returns a list, even
                // an empty one. Only the item rows depend on there being results.
                if (datalist != null) {
                     strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
                     strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
                     strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")", 10));
                     strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
                     strRcptBuffer.append("\r\n");
                     strRcptBuffer.append("------------------------------------------------");
                     strRcptBuffer.append("\r\n");
                    if (!datalist.isEmpty()) {
                        int size = datalist.size();
                        String[] tempArr = null;
                        for (int i = 0; i < size; i++) {
                            tempArr = datalist.get(i);
                            // The item name gets its own line, padded to the full 48 columns. It
                            // is passed through removeSpaces. UPC, quantity, price and line total
                            // follow on the next line.
                            strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 10));
                            strRcptBuffer.append("\r\n");
                            // Discount and coupon lines print only when the left join found a
                            // description. Ifnull turns a missing one into an empty string.
                            if(!tempArr[5].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],10)); 
                                strRcptBuffer.append("\r\n");
                            }
                            if(!tempArr[7].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18)); 
                                strRcptBuffer.append("\r\n");
                               
                            }
                            // Item line totals are summed here, and refunded items are subtracted
                            // below. The printed Subtotal, however, comes from the transaction
                            // header totals, not from this sum.
                            itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
                        }
                    }
                }
                // The refunded items of the referenced transaction are listed with a leading "-"
                // on each line total. This block runs only when a reference document number is
                // supplied.
                if(referenceDocumentNumber!=null){
                    datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2)" + 
                                                    " FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where p.transactionnumber = '"+escapeSqlLiteral(referenceDocumentNumber)+"'");
                    if (datalist != null && (!datalist.isEmpty())) {
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Refunded Items");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("------------------------------------------------");
                        strRcptBuffer.append("\r\n");
                        int size = datalist.size();
                        String[] tempArr = null;
                        for (int i = 0; i < size; i++) {
                            tempArr = datalist.get(i);
                            

                            strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                            strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4], 10));
                            strRcptBuffer.append("\r\n");
                            
                            if(!tempArr[5].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD("    "+tempArr[5], 30));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        ",18)); 
                                strRcptBuffer.append("\r\n");
                               
                            }
                            if(!tempArr[7].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD("     "+tempArr[7], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[8]+"       ",18)); 
                                strRcptBuffer.append("\r\n");
                               
                            }
                            itemsubTotal = itemsubTotal - Double.parseDouble(tempArr[4]);

                        }                                               
                    } 
                }
                

                strRcptBuffer.append("------------------------------------------------");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
                // Subtotal rule. For a tax-exempt sale the total is shown as is. On a refund the
                // tax is added back. Otherwise the tax is removed, so a total of 10.80 with tax
                // 0.80 prints $10.00.
                if(taxExempt.trim().equalsIgnoreCase("1")){
                    strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
                }else{
                    if(TransactionType.equals("2")){
                        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)), 24));
                    }else{
                        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 24));
                    }
                }
                strRcptBuffer.append("\r\n");
                if(taxExempt.trim().equalsIgnoreCase("1")){
                    // The absolute tax is formatted before comparing. A tax that rounds to 0.00,
                    // or a negative amount, therefore gives no "Tax Exempted" line, or prints as
                    // positive.
                    if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
                          strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
                          strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)) , 24));
                          strRcptBuffer.append("\r\n");
                    }                                       
                }else{
                    strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + totTax , 24));
                     strRcptBuffer.append("\r\n");
                }
                // This is a string comparison, so it relies on the database's round(...,2)
                // returning exactly "0.00" when there is no coupon. Any other format, such as "0"
                // or an empty value, prints a Coupon line.
                if(!fixDiscount.trim().equals("0.00"))
                {
                        strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency +fixDiscount, 24));
                        strRcptBuffer.append("\r\n");

                }
                if(TransactionType.equals("2")){
                    strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
                }else{
                    strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
                }        
               
                // The total is printed as the raw rounded string from the database. The Subtotal
                // line is reformatted through rounding.doubleToString instead.
                strRcptBuffer.append(misc.getPrintLPAD(currency +posTotalAmount, 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("------------------------------------------------");
                
                strRcptBuffer.append("\r\n");
                // The returned buffer replaces the current one, so later appends go to whatever
                // addUserCommentToBuffer returns. totalItemSoldInTrans is never changed in this
                // method and is passed as it was set on the instance.
                strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans, strRcptBuffer, lUserComment, TransactionType);
                // Savings print only for transaction type "1", and only when positive. Only the
                // first row of the result is read.
                if(TransactionType.trim().equals("1")){
                    datalist=tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlLiteral(transid)+"'");
                    if (datalist != null && !datalist.isEmpty()) {
                        String[] tempArr = datalist.get(0);
                        String lSaving = tempArr[0];
                        double totalDisc = Double.parseDouble(lSaving);
                        if( totalDisc > 0){
                            strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 24));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("\n\n");
                        }
                    }
                }
               

                
                strRcptBuffer.append("\r\n");
                
                // Each split tender prints as description and amount. Any tender whose description
                // is not "Cash" (case-insensitive) also prints card type, masked account, approval
                // code and reference number.
                datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + escapeSqlLiteral(transid)+"'");
                if (datalist != null && !datalist.isEmpty()) {
                    int size = datalist.size();
                    String[] tempArr = null;
                    for (int i = 0; i < size; i++) {
                        tempArr = datalist.get(i);
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency +tempArr[1], 24));
                        strRcptBuffer.append("\r\n");
                        if(!tempArr[0].equalsIgnoreCase("Cash")){
                            strRcptBuffer.append(tempArr[2]);
                            strRcptBuffer.append("\r\n");
                            // Twelve asterisks are printed in front of the stored cardNumber value
                            // exactly as it is held.
                            strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("APPROVAL : "+tempArr[4]);
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
                            strRcptBuffer.append("\r\n");

                    }
                }
                }
                // copyType 1 is the merchant copy and gets the card-holder and signature lines.
                // Any other value is the customer copy.
                if(copyType == 1){
                     strRcptBuffer.append("Card Holder : "+strCardHolder);
                     strRcptBuffer.append("\r\n");
                     strRcptBuffer.append("Signature : _________________________      ");

                }
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n"); 
                
                // Footer line 1 is left off refund receipts. Footers 2 to 5 always print when they
                // are non-empty.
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
                // No CRLF is written directly after footer 5. The following "\r\n\r\n" ends that
                // line.
                if(footer5.length()>0){
                    strRcptBuffer.append(misc.getPrintLPAD(footer5,26+(footer5.length()/2)));
                }
                strRcptBuffer.append("\r\n\r\n");
               
                // The promotional message goes only on the customer copy. It is the last thing in
                // the receipt and has no line break after it.
                if(customercopyflag){
                     if(promotionalMessage.length()>0){
                             strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,26+(promotionalMessage.length()/2)));
                      }
                }
               // The whole receipt is written to the debug log. It includes customer names and the
               // stored card number fields.
               Constants.tracklog.debug(strRcptBuffer.toString()); 
               


            return strRcptBuffer.toString();
            
        }    

    // Escapes a value for use inside a single-quoted SQL literal; null stays null.
    private static String escapeSqlLiteral(String value) {
        // Null is returned as is, so string concatenation puts the word null inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled so that a value ending in a backslash cannot escape the closing
        // quote. Single quotes are doubled to stay inside the literal. For example, O'Brien
        // becomes O''Brien and a\ becomes a\\.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
   
}
