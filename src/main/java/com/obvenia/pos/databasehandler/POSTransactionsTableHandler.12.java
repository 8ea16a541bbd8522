package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.InstallSetup;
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

    DecimalFormat lDF = new DecimalFormat("#########0.00");

    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /**
     * Builds the printable receipt text for a card payment transaction.
     */

    public String getReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint,
            String lGiftBardBalance) {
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
        boolean gift = false;
        String TransactionType = "";
        String taxExempt = "";
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        String SEQUENCE = "";
        String lUserComment = "";
        Double cashBackAmount = 0.00;
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        boolean customercopyflag = false;
        double totalItemSold = 0.0;
        // transaction number escaped for use inside quoted SQL literals
        String sqlTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
        // The training banner is printed only when APP_MODE equals "training", ignoring case. A
        // null mode prints no banner.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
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
        if (copyType == 1) {
            strRcptBuffer.append("                 MERCHANT COPY                 ");
        } else {
            customercopyflag = true;
            strRcptBuffer.append("                 CUSTOMER COPY                 ");
        }
        strRcptBuffer.append("\r\n");
        // Every query in this method uses the central PosTables handler, so store, transaction and
        // tender data all come from that source.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        try {
            // The name list is read as first name at index 0 and last name at index 1. Any failure
            // is only logged, and the name is left blank.
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                lastName = listCustomerName.get(1).toString();
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
        ArrayList datalist = null;
        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,"
                + "footerline1,footerline2,footerline3,footerline4 ," + "footerline5,PromotionalMessage FROM store");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            strRcptBuffer.append("\r\n");
            // If the store query returns several rows, the header lines of every row are printed.
            // The footers and promotional message are taken from the last row only.
            for (int i = 0; i < size; i++) {

                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {
                    // Centres the line on the 48-column receipt by left-padding it to 24 plus half
                    // its length. For example, a 10-character header is padded to 29 characters,
                    // leaving 19 spaces before it.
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
                if (tempArr[3] != null && tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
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
        // Result columns by index: 0 register, 1 employee, 2 transaction number, 3 store, 4 date,
        // 5 amount paid, 6 tax, 7 total discount, 8 total, 9 paymode, 10 discount amount, 11 total
        // minus discount, 12 type, 13 tax exempt, 14 comments.
        datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,"
                + "from_unixtime(date,'%m/%d/%Y') date ," + "round(p.amountpaid,2),round(p.totaltax,2),"
                + "round(p.totaldiscount,2),round(p.totalamount,2), m.description,"
                + "round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),"
                + "transactiontype,p.taxExempt, p.Comments  " + "from postransactions p," + "register r,"
                + "paymode m,store s,employee u,"
                + "pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
                + sqlTransid + "'");
        if (datalist != null && !datalist.isEmpty()) {
            // The printed time is when the receipt is built, not when the transaction happened.
            // The date line, in contrast, comes from the stored transaction.
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);
            int size = datalist.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {

                tempArr = (String[]) datalist.get(i);
                // A transactiontype of "2" marks a refund. Throughout this method it adds the
                // refund banner, negates the amounts and changes the TOTAL label.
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
                // Stores the transaction number in the Dwolla refund screen's static field as a
                // side effect of building the receipt.
                JFrameDwollaRefundTransactions.transNumber = tempArr[2];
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
                // Cash back is the amount tendered over the total. For example, 30.00 tendered
                // against a total of 25.50 gives 4.50. It stays 0 when the tender is not above the
                // total.
                if (Double.parseDouble(posTotalAmount) < Double.parseDouble(amtTendered)) {
                    cashBackAmount = Double.parseDouble(amtTendered) - Double.parseDouble(posTotalAmount);
                }

            } // For loop ends
        } // DataList is not empty.

        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0;

        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2)," + "round((quantity*p.rate),2)," +

                "ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),"

                + "ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "

                + "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid "

                + "left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid  where  p.transactionnumber = '" + sqlTransid + "'");
        // Counts how often each UPC has been seen so far. The first line for a UPC asks for serial
        // index 0, the next for 1, then 2, so repeated lines for the same item get successive
        // serials.
        Map<String, Integer> m = new HashMap<String, Integer>();
        ItemTableHandler itemTableHandler = new ItemTableHandler();

        if (datalist != null) {
            // The item header is printed whenever the item query returns a list, even when the
            // list is empty. In that case only the column headings and the rule are printed.
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");
            // Add serial Number
            if (!JFrameExchangeSale.isSerialPrintingChecked) {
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
                    // A line whose UPC is "FEEID" is shown under the fee's logical name instead.
                    // The fee id is parsed from the text after ':' in Remarks, and the first row
                    // found is used.
                    if (tempArr[0].equalsIgnoreCase("FEEID")) {
                        ArrayList feeList = tb
                                .executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE "
                                        + "f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) "
                                        + "AND p.TransactionNumber='" + sqlTransid + "'");
                        if (feeList != null && feeList.size() > 0) {
                            String feeArr[] = (String[]) feeList.get(0);
                            tempArr[0] = feeArr[0];
                        }
                    }
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));

                    // Refund lines are shown negative by prefixing "-" to the stored text before
                    // parsing. Only sale lines add to totalItemSold.
                    if (TransactionType.equalsIgnoreCase("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));

                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        totalItemSold += Double.parseDouble(tempArr[2]);
                        _logger.info("Total Item sold is {}", totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }
                    strRcptBuffer.append("\r\n");
                    // Builds "size-colour" and then trims a dangling dash. Size "M" with no colour
                    // gives "M-", which becomes "M". Colour "Red" with no size gives "-Red", which
                    // becomes "Red". With neither value, the result is "-", whose length of 1
                    // skips the line.
                    String color = (tempArr[9] == null || tempArr[9].trim().length() == 0) ? "" : tempArr[9];
                    String isize = (tempArr[10] == null || tempArr[10].trim().length() == 0) ? "" : tempArr[10];
                    isize = isize + "-" + color;
                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) {
                            isize = isize.substring(1);
                        }
                        if (isize.lastIndexOf("-") == (isize.length() - 1)) {
                            isize = isize.substring(0, isize.lastIndexOf("-"));
                        }
                        strRcptBuffer.append(misc.getPrintRPAD("" + isize, 48));
                        strRcptBuffer.append("\r\n");
                    }
                    // A discount line is printed only when it has a description and an amount
                    // other than "0.00". Coupon lines only need a description.
                    if (tempArr[5] != null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
                        strRcptBuffer.append("\r\n");
                    }

                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
                    if (!JFrameExchangeSale.isSerialPrintingChecked) {
                        Integer iVal = m.get(tempArr[0]);
                        String serialNumber = null;

                        if (iVal != null && iVal >= 0) {
                            m.put(tempArr[0], iVal + 1);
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
        // The serial-printing flag is reset here after every receipt. The next receipt therefore
        // starts from the default, which prints serial numbers.
        JFrameExchangeSale.isSerialPrintingChecked = false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        // With taxExempt "1" the subtotal is the stored total itself. For a sale that is not tax
        // exempt, tax is taken back out of the total. For example, a total of 10.80 with 0.80 tax
        // shows a subtotal of 10.00.
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double
                        .parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(
                        currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
            }

        } else {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(
                        Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)))), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(
                        Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
            }
        }
        strRcptBuffer.append("\r\n");

        if (taxExempt.trim().equalsIgnoreCase("1")) {
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(
                            currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }
                strRcptBuffer.append("\r\n");
            }

            else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(
                            currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (TransactionType.equals("2")) {
                if (totTax != null && totTax.trim().length() > 0) {

                    // A refund tax value that is already stored negative is printed as is.
                    // Otherwise a "-" is prefixed, so the value never shows two signs.
                    if (totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax)), 24));
                    }

                }
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
            }

            strRcptBuffer.append("\r\n");
        }
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }

        strRcptBuffer.append("\r\n");
        if (cashBackAmount > 0) {
            strRcptBuffer.append(misc.getPrintRPAD("CASH-BACK ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(cashBackAmount), 24));
            strRcptBuffer.append("\r\n");
        }

        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        TransactionFactory transFactory = TransactionFactory.getInstance();
        // addUserCommentToBuffer returns the buffer that the rest of the receipt is appended to,
        // so its result must replace strRcptBuffer.
        strRcptBuffer = transFactory.addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

        // Total savings are printed only for transaction type "1", and only when the rounded
        // savings are above zero.
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + sqlTransid + "'");
            if (datalist != null && !datalist.isEmpty()) {
                String lSaving = ((String[]) datalist.get(0))[0];
                double totalDisc = Double.parseDouble(lSaving);
                if (totalDisc > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(
                            misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\n\n");
                }
            }
        }
        strRcptBuffer.append("\r\n");

        strRcptBuffer.append("\r\n");
        datalist = tb.executeQuery(
                "SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
                        + sqlTransid + "'");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0].equalsIgnoreCase("Gift")) {
                    gift = true;
                }
                strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                // Card details are printed for every tender except Cash and Dwolla. A null
                // approval code or sequence is shown as an empty value, not as "null".
                if (tempArr[0] != null && !tempArr[0].equalsIgnoreCase("Cash") && !tempArr[0].equalsIgnoreCase("Dwolla")) {

                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : ************" + (tempArr[3]));
                    strRcptBuffer.append("\r\n");
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    if (tempArr[5] == null) {
                        tempArr[5] = "";
                    }
                    if (tempArr[5] == null) {
                        tempArr[5] = "";
                    }
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
                // Once a Gift tender has been seen, gift stays true. The gift card balance is then
                // printed after that tender and after every later tender in the loop.
                if (gift) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(lGiftBardBalance);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }

            }
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The first footer line is left off refund receipts. The other footers are printed for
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
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The promotional message appears only on the customer copy. A trailing space is added so
        // that the last word also ends at a space the wrapping below can break on.
        if (customercopyflag && promotionalMessage != null && promotionalMessage.length() > 0) {
            int length = promotionalMessage.length();
            char lastchr = promotionalMessage.charAt(length - 1);
            if (lastchr != ' ') {
                promotionalMessage = promotionalMessage + " ";
            }
            // wrap the promotional message into centred lines of at most 48 characters, breaking at spaces
            if (promotionalMessage.length() > 48) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = promotionalMessage.length();
                int lastLength = 48;
                int startLength = 0;
                int looptime = totalLength / 48;
                String remainingValue = "";
                while (check) {
                    if (lastLine) {
                        check = false;
                    }
                    String subString = promotionalMessage.substring(startLength, lastLength);
                    System.out.println("last index is : " + (subString.lastIndexOf(" ")));
                    String subStringToPrint = "";
                    if (subString.lastIndexOf(" ") != -1) {
                        lastLength = startLength + subString.lastIndexOf(" ");
                        subStringToPrint = promotionalMessage.substring(startLength, lastLength);

                    } else {
                        subStringToPrint = subString;
                    }

                    remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());

                    System.out.println("Print statement upto Space . " + subStringToPrint);

                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }
                    lastLength = lastLength + 48;
                    if (lastLength >= promotionalMessage.length()) {
                        lastLength = promotionalMessage.length();

                    }
                    // The last pass is flagged once the window reaches the end of the message and
                    // nothing remains after it. The loop then runs one more time and stops.
                    if (lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")) {
                        lastLength = promotionalMessage.length();
                        lastLine = true;
                    }
                    // Text containing line breaks is split, and each part is centred on its own
                    // line. The continue skips printing the unsplit text a second time.
                    if (subStringToPrint.contains("\n")) {
                        String[] array = subStringToPrint.split("\n");
                        for (int i = 0; i < array.length; i++) {
                            strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
                            strRcptBuffer.append("\r\n");
                        }
                        continue;
                    }
                    strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                    strRcptBuffer.append("\r\n");

                }
            }

            else

            {
                strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + promotionalMessage.length() / 2));
            }
        }

        getLogger().debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();

    }

}
