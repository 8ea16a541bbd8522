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

public class POSTransactionsTableHandler extends TableHandler {

    private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
    private String currency;

    rounding df = new rounding();
    java.text.DecimalFormat lDF = new java.text.DecimalFormat("#########0.00");
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /*
     * This will generate receipt string for particular transaction
     */
    public String getReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, String strCardHolder) {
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
        
        String promotionalMessage="";
        boolean customercopyflag = false;
        String TransactionType = "";
        String taxExempt = "";
        String lUserComment = "";

        
            Miscellaneous misc = null;

        misc = Miscellaneous.getInstance();
        double totalItemSold = 0.0;
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        // A copyType of 1 gives the merchant copy, which later gets the card-holder and signature
        // lines. Any other value gives the customer copy, which is the only one that prints the
        // promotional message.
        if (copyType == 1) {
            strRcptBuffer.append("                 MERCHANT COPY                 ");
        } else {
            customercopyflag = true;
            strRcptBuffer.append("                 CUSTOMER COPY                 ");
        }
        strRcptBuffer.append("\r\n");

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        try {
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                // This assumes a non-empty result holds at least two entries, first name then last
                // name. Any failure here is logged and the customer name stays blank.
                lastName = listCustomerName.get(1).toString();
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }

        /* Header info */
        ArrayList datalist = null;

        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            strRcptBuffer.append("\r\n");

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {
                    // Centres the line on the 48-column receipt: padding to 24 plus half the text
                    // length puts the text's midpoint at column 24. For example, a 10-character
                    // header is padded to 29, giving 19 leading spaces.
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length() / 2));
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[1] != null && tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length() / 2));
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[2] != null && tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                
                if (tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
               
                // Footers and the promotional message are overwritten on each store row, so only
                // the last row's values are printed. The header lines, by contrast, are printed
                // for every row.
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                
                promotionalMessage=tempArr[10];
                

            }

        }

        /*Transaction header info*/
        String transidLiteral = escapeSqlLiteral(transid);
        ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + transidLiteral + "')");
        // Only the first query joins on the employee, so the employee name is filled in there. The
        // fallback selects an empty string for it.
        if (empList != null) {
            datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ," +
                "round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2)," +
                " m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2))," +
                "transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps " +
                "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + transidLiteral + "'");
        } else {
            datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ," +
                "round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2)," +
                " m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2))," +
                "transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps " +
                "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '" + transidLiteral + "'");

        }

        if (datalist != null && !datalist.isEmpty()) {

            // The printed time is the moment the receipt is built, not the moment the transaction
            // happened. Only the date comes from the transaction row.
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);

            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // A transaction type of "2" is handled as a refund throughout. It gets this
                // banner, negated item lines, a subtotal that adds tax back, the "TOTAL REFUND"
                // label, and no first footer line.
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
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Emp : "+tempArr[1]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Pos : " + tempArr[0]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Date: " + tempArr[4]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Time: " + time);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                // Columns 5 to 14 are copied out for the totals section after the loop. If more
                // than one row comes back, the last row's values win.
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
        double itemsubTotal = 0.0;
        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + transidLiteral + "'");
        Map<String, Integer> m = new HashMap<String, Integer>();

        ItemTableHandler itemTableHandler = new ItemTableHandler();
        // The column headings are printed whenever the query returns a list, even an empty one.
        // Rows are only printed when it is non-empty.
        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");
            //SHOW SERIAL NUMBER
            if (JFrameExchangeSale.isSerialPrintingChecked == false) {
                strRcptBuffer.append("Serial Number ");
                strRcptBuffer.append("\r\n");
            }

            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;

                int textPrintSize = 48;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    
                   strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], textPrintSize));
                   strRcptBuffer.append("\r\n");
                    
                    // For fee lines, the fee's logical name from the fees table replaces the
                    // "FEEID" placeholder. That fee id is the text after the ':' in Remarks.
                    if (tempArr[0].equalsIgnoreCase("FEEID")) {
                        ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + transidLiteral + "'");
                        if (feeList != null && feeList.size() > 0) {
                            String[] feeArr = (String[]) feeList.get(0);
                            tempArr[0] = feeArr[0];
                        }
                    }
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    if (TransactionType.equalsIgnoreCase("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        // The minus sign is prepended to the text before parsing. For example,
                        // "5.00" becomes -5.00 and is printed as "-5.00". A value already starting
                        // with '-' would not parse.
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        // The items-sold count only accumulates for non-refund transactions. It is
                        // passed on to the user-comment block later.
                        totalItemSold += Double.parseDouble(tempArr[2]);
                        _logger.info("Total Item sold is {}", totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }

                    strRcptBuffer.append("\r\n");
                    String color = "";
                    String isize = "";
                    color = tempArr[9] != null && tempArr[9].trim().length() != 0 ? tempArr[9] : "";
                    isize = tempArr[10] != null && tempArr[10].trim().length() != 0 ? tempArr[10] : "";
                    // Builds a "size-color" label and then trims a dangling dash. For example,
                    // size "" and color "Red" give "-Red", which becomes "Red". Size "M" and color
                    // "" give "M-", which becomes "M". When both are empty, the label is "-" with
                    // length 1 and nothing is printed.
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
                    if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    // Accumulates raw line totals. It is computed here but not used by the totals
                    // printed below.
                    itemsubTotal += Double.parseDouble(tempArr[4]);

                    if (JFrameExchangeSale.isSerialPrintingChecked == false) {
                        // Serial numbers are looked up by occurrence: the first row of a UPC asks
                        // for index 0, the next row of the same UPC asks for 1, and so on. This
                        // way repeated items each get their own serial.
                        Integer iVal = m.get(tempArr[0]);
                        String serialNumber = null;
                        if (iVal != null && iVal >= 0) {
                            m.put(tempArr[0], (iVal + 1));
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
                        } else {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
                        }
                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);
                        }
                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        
        // This static flag is reset after use, so the next receipt prints serial numbers unless
        // the flag is set again before that call.
        JFrameExchangeSale.isSerialPrintingChecked = false;
        
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        // The stored total includes tax. A sale therefore shows the subtotal as total minus tax,
        // for example 107.00 - 7.00 = 100.00. A refund adds the tax instead. Tax-exempt
        // transactions show the total unchanged.
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
        } else if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
        }
        strRcptBuffer.append("\r\n");

        if (taxExempt.trim().equalsIgnoreCase("1")) {
            // The Tax Exempt line is omitted when the absolute tax rounds to "0.00".
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
            strRcptBuffer.append("\r\n");
        }
        // This is a text comparison, so it relies on the query's round(...,2) producing exactly
        // "0.00" for no discount.
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
        }
        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

        /**
         * ************calculate total saving****************
         */
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transidLiteral + "'");

            if (datalist != null && !datalist.isEmpty()) {

                String lSaving = ((String[]) datalist.get(0))[0];
                double totalDisc = Double.parseDouble(lSaving);
                if (totalDisc > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(currency + df.doubleToString(totalDisc), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\n\n");
                }
            }
        }
        /*for paymode*/
        strRcptBuffer.append("\r\n");

        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transidLiteral + "'");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                strRcptBuffer.append("\r\n");
                // Every tender except one described exactly as "Cash" (any case) prints card
                // details. Only the stored card-number fragment is shown after the fixed mask.
                if (tempArr[0] != null && !tempArr[0].equalsIgnoreCase("Cash")) {
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                     // A missing approval code prints as blank rather than "null". The sequence
                     // number has no such substitution.
                     if(tempArr[4] == null) {
                        tempArr[4] = "";
                        
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    
                }
               
            }
        }

        // Only the merchant copy asks for a signature. An explicitly passed card holder name takes
        // priority over the customer name.
        if (copyType == 1) {
            if ((strCardHolder != null) && (strCardHolder.trim().length() > 0)) {
                strRcptBuffer.append("Card Holder : " + strCardHolder);
            } else {
                strRcptBuffer.append("Card Holder : " + firstName + "" + lastName);
            }
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("Signature : _________________________      ");
        }

        /**
         * footer information *
         */
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
       

        // The first footer line is suppressed on refunds. The other footer lines are printed for
        // every transaction type.
        if (footer1 != null && footer1.length() > 0 && !TransactionType.equals("2")) {

            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }

        if (footer2 != null && footer2.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }

        if (footer3 != null && footer3.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        
        if (footer4 != null && footer4.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));
        }
        
        //Promotional message
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        if (customercopyflag == true) {
            if (promotionalMessage != null && promotionalMessage.length() > 0) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = promotionalMessage.length();
                int lastLength = 48;
                int startLength = 0;

                int looptime = (int)totalLength / 48;

                String remainingValue = "";
                // Messages of 48 characters or fewer are centred on a single line. Longer ones are
                // wrapped.
                if (promotionalMessage.length() > 48) {

                    // Wrap the message into centred lines of at most 48 characters, breaking at spaces
                    while (check == true) {
                        if (lastLine == true) {
                            check = false;
                        }
                        // Each pass looks at the window [startLength, lastLength) and breaks at
                        // its last space. The space itself is skipped by starting the next line at
                        // lastLength + 1. For example, if the last space of the first 48-character
                        // window is at 40, then characters 0-39 print and the next window starts
                        // at 41 and ends at 88, capped at the message length.
                        String subString = promotionalMessage.substring(startLength, lastLength);
                        System.out.println("last index is : " + subString.lastIndexOf(" "));

                        String subStringToPrint = "";
                        if (subString.lastIndexOf(" ") != -1) {
                            lastLength = startLength + subString.lastIndexOf(" ");
                            subStringToPrint = promotionalMessage.substring(startLength, lastLength);
                        } else {
                            // A window with no space is printed whole, so a long unbroken word is
                            // cut at 48 characters.
                            subStringToPrint = subString;
                        }

                        remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
                        System.out.println("Print statement upto Space . " + subStringToPrint);
                        startLength = lastLength + 1;
                        if (startLength >= totalLength) {
                            check = false;
                        }
                        lastLength = lastLength + 48;
                        // Caps the window at the end of the message so substring stays in range.
                        // Once the window reaches the end and nothing remains, lastLine makes the
                        // next pass the final one.
                        if (lastLength >= promotionalMessage.length()) {
                            lastLength = promotionalMessage.length();
                        }
                        if (lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")) {
                            lastLength = promotionalMessage.length();
                            lastLine = true;
                        }
                        // Embedded newlines split a wrapped chunk into separate lines, each of
                        // which is centred on its own.
                        if(subStringToPrint.contains("\n")){
                            String array[] = subStringToPrint.split("\n");
                            for (int i = 0; i < array.length; i++) {
                                strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
                                strRcptBuffer.append("\r\n");
                            }   
                        }else{
                        strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                        strRcptBuffer.append("\r\n");
                        }
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + promotionalMessage.length() / 2));
                }

            }

        }
        
        getLogger().debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }

    /*
     * Escapes a value for use inside a single-quoted SQL string literal
     */
    private static String escapeSqlLiteral(String value) {
        // A null value is returned as null, so the caller gets the text "null" when it
        // concatenates the result.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added here are not touched by later
        // replacements. Single quotes are then doubled, for example O'Brien becomes O''Brien.
        return value.replace("\\", "\\\\").replace("'", "''");
    }


}
