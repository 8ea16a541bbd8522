package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class POSTransactionsTableHandler1 extends TableHandler {

    /**
     * This prefix is shared by every amount on the receipt and by the price column heading.
     */
    private static String currency = "$";

    rounding df = new rounding();
    /**
     * This count is passed to the comment formatter as it stands; nothing in this class changes it
     * from 0.
     */
    int totalItemSoldInTrans = 0;

    /*
     * Builds the merchant copy text of a USB receipt for the given transaction,
     * including refunded items, tenders and the card details of the split tender.
     */
    public String getUsbReceiptString(String pStrTransactionNumber, String referenceDocumentNumber, POSTransactionsSplitTenderDetails pSplitTenderDetails, double taxExemptCpy, String cardHolder) {
        String description = "";
        String firstName = "";
        String lastName = "";
        String posTotalAmount = "";
        String fixDiscount = "";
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
        String TransactionType = "";
        String taxExempt = "";
        String lUserComment = "";
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        // The pattern keeps at least one integer digit and exactly two decimals, so 5 formats as
        // "5.00".
        DecimalFormat lDF = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");

        strRcptBuffer.append("          MERCHANT COPY                 ");
        strRcptBuffer.append("\r\n");
        String tempArr[] = null;
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
        // When several rows match, each overwrites the previous one, so the last row's name wins.
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                firstName = tempArr[0];
                lastName = tempArr[1];
            }
        }

        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        // Only the last store row supplies the footers and promotional message, but header lines
        // are appended for every row.
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0].length() > 0) {
                    strRcptBuffer.append("\r\n");
                    // Headers are centred on a 48-column line. Padding to 26 plus half the text
                    // length leaves the text's midpoint near column 26. Example: a 20-character
                    // header is padded to width 36. Footers below use 27 instead.
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + tempArr[0].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + tempArr[1].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + tempArr[2].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + tempArr[4].length() / 2));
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

        // AmtPaid is the amount paid only for pay modes 1 and 6; for every other mode it is 0. The
        // subtotal column is total minus the discount amount plus tax, rounded to 2 places.
        datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date , round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // A transaction type of "2" marks a refund. It changes the heading, the TOTAL and
                // Due labels, and the sign shown on cash.
                if (tempArr[12].equals("2")) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintRPAD("", 18));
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

                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];
                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];
                // Change is the sum of the amount tendered and the total amount. Example: "20.00"
                // and "-15.00" give 5.00. Both values come from the last row of the query, and a
                // non-numeric value throws NumberFormatException.
                amtChanged = rounding.doubleToString(Double.parseDouble(amtTendered) + Double.parseDouble(posTotalAmount));
            }
        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0.00;

        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
        // The column headings are printed whenever the query returns a list, even an empty one.
        // They are skipped only on null.
        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");

            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");

            if (!datalist.isEmpty()) {
                int size = datalist.size();
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 10));
                    strRcptBuffer.append("\r\n");

                    // The discount line appears only when the joined discount description is
                    // non-empty; the left join yields '' when the item has none.
                    if (!tempArr[5].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 10));
                        strRcptBuffer.append("\r\n");
                    }
                    // The coupon line follows the same rule, keyed on the coupon description.
                    if (!tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 18));
                        strRcptBuffer.append("\r\n");
                    }
                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
                }
            }
        }
        // Items of the referenced document are listed as refunded. Their totals print with a
        // leading minus and are subtracted from itemsubTotal.
        if (referenceDocumentNumber != null) {
            datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.itemid=i.itemid  and p.transactionnumber = '" + escapeSqlString(referenceDocumentNumber) + "'");
            if (datalist != null) {
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Refunded Items");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("------------------------------------------------");
                strRcptBuffer.append("\r\n");
                if (!datalist.isEmpty()) {
                    int size = datalist.size();
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                        // The minus sign is prefixed to the text, so an amount already negative
                        // prints as "--".
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4], 10));
                        strRcptBuffer.append("\r\n");

                        if (!tempArr[5].toString().equals("")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 10));
                            strRcptBuffer.append("\r\n");
                        }
                        if (!tempArr[7].toString().equals("")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 18));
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
        // The subtotal depends on tax status. A tax-exempt transaction ("1") shows the total
        // unchanged. A negative tax, as on refunds, is added back. Otherwise tax is subtracted.
        // Example: a total of 10.80 with tax 0.80 gives 10.00.
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
        } else if (totTax != null && totTax.contains("-")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
        }

        strRcptBuffer.append("\r\n");
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            // The exemption line appears only when the tax is non-zero once rounded to 2 places.
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (totTax != null && totTax.contains("-")) {
                // The leading minus is stripped, so refund tax prints as a positive amount.
                strRcptBuffer.append(misc.getPrintLPAD(currency + totTax.substring(1), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + totTax, 24));
            }
            strRcptBuffer.append("\r\n");
        }
        // The Coupon line is skipped when the fixed discount is exactly "0.00" after trimming.
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + fixDiscount, 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
        }
        strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 24));
        strRcptBuffer.append("\r\n");

        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
        }
        strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 24));
        strRcptBuffer.append("\r\n");
        if (amtTendered != null && amtTendered.length() > 0) {
            // Float.valueOf throws NumberFormatException on non-numeric text. Nothing is printed
            // for an amount of zero or less.
            if (Float.valueOf(amtTendered) > 0) {
                strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00")), 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + amtTendered, 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + amtTendered, 24));
                }
                strRcptBuffer.append("\r\n");
            }
        }
        // Pay mode 1 is excluded because the cash amount comes from AmtPaid instead.
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "' and pm.paymodeid= p.paymodeid and pm.paymodeid <> 1");
        double amtSum = 0.00;
        double amtCoupon = 0.00;
        // A null result falls back to a single Cash line. An empty result prints no tender lines
        // at all.
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                String payMode[] = {"Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla"};
                int size = datalist.size();
                tempArr = null;
                ArrayList<String[]> tempList = new ArrayList<String[]>();

                // Order the tenders by pay mode; cash follows the coupon line
                for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
                            tempList.add(tempArr);
                            amtCoupon = Double.parseDouble(tempArr[1]);
                            if (amtTendered != null && amtTendered.length() > 0) {
                                if (Float.valueOf(amtTendered) > 0) {
                                    if (TransactionType.equals("2")) {
                                        tempList.add(new String[]{"Cash", "-" + amtTendered});
                                    } else {
                                        tempList.add(new String[]{"Cash", amtTendered});
                                    }
                                }
                            }
                        } else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
                            tempList.add(tempArr);
                        }
                    }
                }
                datalist = tempList;
                size = datalist.size();
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                    // Cash and Dwolla rows are kept out of amtSum, so the change check below
                    // compares only against the other non-cash tenders.
                    if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
                        amtSum = amtSum + Double.parseDouble(tempArr[1]);
                    }
                    strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 24));
                    strRcptBuffer.append("\r\n");
                }
            }
        } else {
            if (amtTendered != null && amtTendered.length() > 0) {
                if (Float.valueOf(amtTendered) > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + amtTendered, 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + amtTendered, 24));
                    }
                    strRcptBuffer.append("\r\n");
                }
            }
        }

        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        // Change is printed only when the stored change is non-zero and differs from the non-cash
        // tender total in either sign. The absolute coupon amount is then added to it. Example:
        // change 4.50 with coupon -1.00 prints 5.50. In every other case the line shows 0.00.
        if (amtChanged != null && Double.parseDouble(amtChanged) != 0.00 && Double.parseDouble(amtChanged) != amtSum && Double.parseDouble(amtChanged) != amtSum * -1) {
            amtChanged = String.valueOf(rounding.doubleToString(Double.parseDouble(amtChanged) + Math.abs(amtCoupon)));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        } else {
            amtChanged = "0.00";
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        // The returned buffer replaces the current one, so everything after this point is appended
        // to the buffer the factory returns.
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans,strRcptBuffer, lUserComment, TransactionType);

        // A transaction type of "1" is the only case that prints savings. Only the first row is
        // read. The coupon amount is added as an absolute value, and the block is skipped unless
        // the sum is positive.
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
            if (datalist != null) {
                if (!datalist.isEmpty()) {
                    String lSaving = ((String[]) datalist.get(0))[0];
                    double totalDisc = Double.parseDouble(lSaving);
                    totalDisc = totalDisc + Math.abs(amtCoupon);
                    if (totalDisc > 0) {
                        strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ", 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\n\n");
                    }
                }
            }
        }

        strRcptBuffer.append("\r\n");
        // StringBuffer.append writes the text "null" when the issuer is null.
        strRcptBuffer.append(pSplitTenderDetails.getIssuer());
        strRcptBuffer.append("\r\n");
        // Only the card number returned by the split tender details follows the twelve masking
        // asterisks. A null number leaves just the asterisks.
        strRcptBuffer.append("ACCT NUM : ************");
        if (pSplitTenderDetails.getCardNumber() != null) {
            strRcptBuffer.append(pSplitTenderDetails.getCardNumber());
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("APPROVAL : ");
        if (pSplitTenderDetails.getReferenceNumber() != null) {
            strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("SEQUENCE : ");
        if (pSplitTenderDetails.getSequenceNumber() != null) {
            strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Card Holder : ");
        // A null card holder leaves the label with nothing after it.
        if (cardHolder != null) {
            strRcptBuffer.append(cardHolder);
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Signature : _________________________      ");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // Empty footers are skipped entirely, so they add no blank line.
        if (footer1.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 27 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer2.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 27 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer3.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 27 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer4.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 27 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 27 + footer5.length() / 2));
        }
        strRcptBuffer.append("\r\n\r\n");
        Constants.tracklog.debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }

    /**
     * Backslashes are doubled before quotes are doubled, so a backslash in the input cannot escape
     * the quote that follows it. Example: a\'b becomes a\\''b. A null input returns null, and the
     * caller's string concatenation then puts the literal text null between the quotes.
     */
    private static String escapeSqlString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
