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

public class POSTransactionsTableHandler extends TableHandler {

    private final static Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
    private String currency; // store the currency symbol

    rounding df = new rounding();
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /**
     * Builds the plain-text merchant-copy receipt for one transaction, 48 columns wide with CRLF
     * line ends. It reads the store, the transaction, the item, tender and card rows, and marks
     * reprints and training mode. It also resets the shared serial-printing flag when it is done.
     */
    public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, int copyType) {
        // this method is getting the printable string to be printed on POS printer also this method handles the re-printing of
        // recent transactions

        String description = "", firstName = "", lastName = "";
        String posTotalAmount = "", fixDiscount = "", subTotal = "", totTax = "",
                totDiscount = "", amtTendered = "", amtChanged = "", footer1 = "",
                footer2 = "", footer3 = "", footer4 = "", footer5 = "", promotionalMessage = "", TransactionType = "", taxExempt = "", lUserComment = "";

        String CustomerId = null;

        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();

        DecimalFormat lDF = new DecimalFormat("#########0.00");
        double totalItemSold = 0;

        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency(); // get the currency symbol

        StringBuffer strRcptBuffer = new StringBuffer("");

        TableHandler tb = null;
        tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        String transidLiteral = escapeSqlLiteral(transid);

        // Training mode is checked without regard to case, and a missing mode means normal
        // printing.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            {
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\t\tTraining Mode");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("------------------------------------------------");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
            }
        }
        if (pIsRePrint) {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }
        strRcptBuffer.append("                 MERCHANT COPY                 ");
        strRcptBuffer.append("\r\n");

        try
        {
            // The customer name is optional. A failed lookup is logged, and the "Customer Details"
            // line is printed with blank names.
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);

            if (listCustomerName != null)
            {
                if (listCustomerName.size() > 0)
                {
                    firstName = listCustomerName.get(0).toString();
                    lastName = listCustomerName.get(1).toString();
                }

            }

        } catch (Exception e)
        {
            _logger.error(e.getMessage(), e);
        }

        //fill store header/footer
        ArrayList datalist = null;
        datalist = tb.executeQuery(
                "SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 "
                + ",footerline5,PromotionalMessage FROM store");

        if (datalist != null)
        {
            if (!datalist.isEmpty())
            {
                int size = datalist.size();
                String tempArr[] = null;
                // If the store table holds several rows, each row's headers are printed in turn.
                // The footers and promotional message are taken from the last row.
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    if (tempArr[0] != null) {
                        if (tempArr[0].length() > 0) {
                            strRcptBuffer.append("\r\n");
                            // The field width of 24 plus half the text length centers the line on
                            // a 48-column receipt. For example, a 10-character header is padded on
                            // the left to 29 characters.
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + (tempArr[0].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[1] != null) {
                        if (tempArr[1].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + (tempArr[1].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[2] != null) {
                        if (tempArr[2].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + (tempArr[2].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[3] != null) {
                        if (tempArr[3].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + (tempArr[3].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[4] != null) {
                        if (tempArr[4].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + (tempArr[4].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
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

        String payModeID = "";

        // the employee is looked up through the employee id stored on the transaction
        ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + transidLiteral + "')");
        if (empList != null) {
            // The columns are read back by position through tempArr[0..16], so their order must
            // not change. AmtPaid counts only pay modes 1, 6 and 8. changeAmt also counts mode 4,
            // and it is paid minus total for a sale (type 1) and paid plus total otherwise. For
            // example, 20.00 paid in cash on a 17.50 sale gives 2.50 change.
            datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, "
                    + "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),"
                    + "round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, "
                    + "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if("
                    + "p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,"
                    + "p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,"
                    + "pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and "
                    + "p.EmployeeID = u.employeeID "
                    + "and p.transactionnumber = '" + transidLiteral
                    + "'");

        } else {
            // This query has the same columns and order as the query above, but with an empty
            // employee name, so the positional reads below stay valid.
            datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, "
                    + "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),"
                    + "round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, "
                    + "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if("
                    + "p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,"
                    + "p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,"
                    + "pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and "
                    + "and p.transactionnumber = '" + transidLiteral
                    + "'");
        }

        if (datalist != null) {
            if (!datalist.isEmpty()) {

                int size = datalist.size();
                String tempArr[] = null;
                Date date = new Date();
                // The printed time is the moment of printing in the default locale's short format,
                // not the time of the transaction, so a reprint shows the current time.
                DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
                String time = dfmt.format(date);

                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    // Transaction type "2" is treated as a refund throughout the receipt: it adds
                    // a banner, negates the amounts and changes the labels. Any other value prints
                    // as a sale.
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
                    // An empty or null change amount becomes "0", so the parseDouble calls at the
                    // change step do not fail.
                    amtChanged = (tempArr[15] != null) && (tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";
                    payModeID = tempArr[16];
                }
            }
        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0.0;

        // The columns are, by position: 0 upc, 1 name, 2 qty, 3 rate, 4 line total, 5 discount
        // text, 6 discount, 7 coupon text, 8 coupon amount, 9 color, 10 size. The ifnull defaults
        // keep the discount columns non-null, so the "0.00" check and parseDouble below can run.
        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item"
                + " i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid"
                + " left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size"
                + " sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + transidLiteral + "'");

        // counts how often each item has been printed, to pick its next serial number
        Map<String, Integer> m = new HashMap<String, Integer>();

        ItemTableHandler itemTableHandler = new ItemTableHandler();

        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");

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
                    // Fee lines carry the UPC "FEEID". Their code column is replaced with the
                    // fee's logical name, looked up from the text after the first ':' in the
                    // line's Remarks. Only the first matching fee row of the transaction is used.
                    if (tempArr[0].equalsIgnoreCase("FEEID")) {
                        ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f "
                                + " WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + transidLiteral + "'");
                        if (feeList != null) {
                            if (feeList.size() > 0) {
                                String feeArr[] = (String[]) feeList.get(0);
                                tempArr[0] = feeArr[0];
                            }
                        }
                    }
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    // On a refund, quantity, price and line total are printed with a leading
                    // minus, and the quantity is not added to totalItemSold. The values must be
                    // unsigned, or the result is a double minus that parseDouble rejects.
                    if (TransactionType.equalsIgnoreCase("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
                        _logger.info("Total Item sold is {}", totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }
                    strRcptBuffer.append("\r\n");

                    // Size and color are joined as "size-color". The dash is trimmed at either end
                    // when one part is blank. For example, "L-" becomes "L", "-Red" becomes "Red",
                    // and "L-Red" stays as it is. When both parts are blank, the string is just
                    // "-", it fails the length > 1 test, and no line is printed.
                    String color = (tempArr[9] != null) && (tempArr[9].trim().length() != 0) ? tempArr[9] : "";
                    String isize = (tempArr[10] != null) && (tempArr[10].trim().length() != 0) ? tempArr[10] : "";

                    isize += "-" + color;

                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) // remove first
                        {
                            isize = isize.substring(1);
                        }
                        if (isize.lastIndexOf("-") == isize.length() - 1) // remove last
                        {
                            isize = isize.substring(0, isize.lastIndexOf("-"));
                        }

                        strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
                        strRcptBuffer.append("\r\n");
                    }

                    if (tempArr[5] != null && !tempArr[5].toString().equals("")) {

                        // A discount line prints only when the discount amount is not exactly
                        // "0.00", as returned by round(...,2).
                        if (!tempArr[6].trim().equals("0.00")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

                    // Each repeat of the same item code asks for the next serial index: the first
                    // occurrence uses 0, the second uses 1, and so on. The map therefore counts
                    // occurrences within this receipt only.
                    if (!JFrameExchangeSale.isSerialPrintingChecked) {
                        Integer iVal = m.get(tempArr[0]);
                        String serialNumber = null;
                        if (iVal == null || iVal < 0) {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
                        } else {
                            m.put(tempArr[0], ++iVal);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal);
                        }
                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);
                        }
                        strRcptBuffer.append("\r\n");
                    }

                }
            }
        }
        // The serial-printing flag is static and shared, and it is reset after every receipt. Each
        // later receipt therefore prints serial numbers unless the flag is set again before the
        // call.
        JFrameExchangeSale.isSerialPrintingChecked = false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

        // For a tax-exempt sale (TaxExempt "1"), the subtotal equals the total. Otherwise a sale's
        // subtotal is the total minus tax, while a refund's printed subtotal is the total plus
        // tax, shown with a minus sign.
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {

            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
            }
        } else {

            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount) + (Double.parseDouble(totTax))), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - (Double.parseDouble(totTax))), 24));
            }
        }
        strRcptBuffer.append("\r\n");
        // Both branches print the same "Tax Exempt" line with the absolute tax value, so the line
        // appears even when the exempted tax is 0.00.
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            // the exempted tax is shown as an absolute value
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))
            {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                }
                strRcptBuffer.append("\r\n");
            } else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                }
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (TransactionType.equals("2")) {
                // On a refund, a tax value that already holds a minus is printed as it is, and any
                // other value gets a minus prefix, so the tax is always shown negative.
                if (totTax != null && totTax.contains("-")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble((totTax.substring(0)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble((totTax.substring(0)))), 24));
                }
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
            }
            strRcptBuffer.append("\r\n");
        }

        // The Coupon line comes from the transaction-level DiscountAmount. It is skipped when that
        // amount rounds to exactly "0.00".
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
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {

            strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }
        strRcptBuffer.append("\r\n");

        datalist = tb.executeQuery(
                "SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where "
                + "transactionnumber = '" + transidLiteral + "'"
                + " and pm.paymodeid= p.paymodeid");

        double amtSum = 0, amtCoupon = 0;
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                // The tenders are printed in this fixed order: Cash, Coupon, Check, Gift, Debit,
                // Credit. A tender whose description matches none of these names is dropped from
                // the printed tender list and from the change arithmetic below. Matching ignores
                // case.
                String payMode[] = {"Cash", "Coupon", "Check", "Gift", "Debit", "Credit"};
                int size = datalist.size();

                String tempArr[] = null;
                ArrayList<String[]> tempList = new ArrayList<String[]>();

                // order the tenders by pay mode
                for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
                    for (int i = 0; i < size; i++) {

                        tempArr = (String[]) datalist.get(i);
                        // Coupon rows are rebuilt so a refund shows a negative coupon amount. The
                        // positive amount is kept in amtCoupon and later added to the Total
                        // Savings figure. If several coupon rows exist, only the last one's amount
                        // is kept.
                        if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {

                            amtCoupon = Double.parseDouble(tempArr[1]);
                            if (TransactionType.equals("2")) {
                                tempList.add(new String[]{tempArr[0], "-" + tempArr[1]});
                            } else {
                                tempList.add(new String[]{tempArr[0], tempArr[1]});
                            }
                        } else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
                            tempList.add(tempArr);
                        }
                    }
                }
                datalist = tempList;
                size = datalist.size();

                // The array has room for ten tenders. tempTenderedAmt is the sum of every ordered
                // tender, coupons included with their sign, and it is what the "Amount Tendered"
                // line prints.
                String[] changedTenderedAmount = new String[10];
                double tempTenderedAmt = 0;

                for (int j = 0; j < tempList.size(); j++) {
                    changedTenderedAmount[j] = tempList.get(j)[1];
                    tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
                }

                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    // amtSum covers every tender except Cash and Dwolla. Because Dwolla is not in
                    // the payMode list, its rows never reach this loop. The exclusion only matters
                    // if that list changes.
                    if (!(tempArr[0] == null) && !tempArr[0].equals("Cash")
                            && !tempArr[0].equals("Dwolla")) {
                        amtSum += Double.parseDouble(tempArr[1]);
                    }

                    if (!(tempArr[0] == null)) {

                        // The "Amount Tendered" line is printed just before the Cash line, and
                        // only when the transaction's cash-type AmtPaid is above zero. The printed
                        // value is the summed tender total, not AmtPaid itself.
                        if (tempArr[0].equals("Cash")
                                && Double.parseDouble((amtTendered != null)
                                        && (amtTendered.trim().length() > 0) ? amtTendered : "0.00") > 0) {

                            strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
                            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((amtTendered != null)
                                            && (amtTendered.trim().length() > 0) ? tempTenderedAmt : "0.00"), 24));
                            strRcptBuffer.append("\r\n");
                        }

                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");

                    }
                }

                // The change amount starts from the query's changeAmt and is adjusted by the
                // non-cash tenders according to the transaction's pay mode. Pay mode 4 keeps it
                // unchanged. On a refund, pay modes 6, 2, 3 and 5 add amtSum and the rest subtract
                // it. On a sale, every mode except 4 adds amtSum.
                if (TransactionType.equalsIgnoreCase("2")) {
                    if (payModeID.equals("4")) {
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged));

                    } else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")) {
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
                    } else {
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
                    }
                } else {
                    if (payModeID.equals("4")) {
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged));
                    } else {
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
                    }

                }
            }
        } else {

            // With no split-tender rows, the tendered cash amount is printed as a single Cash
            // line, negated on a refund, when it is above zero.
            if (amtTendered != null && amtTendered.length() > 0) {
                if (Float.valueOf(amtTendered) > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
                    }
                    strRcptBuffer.append("\r\n");
                }
            }
        }
        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        // A zero or null change amount is printed as 0.00, with a leading minus on refunds.
        if (amtChanged != null && (Double.parseDouble(amtChanged) != 0)) {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
            }
        } else {
            amtChanged = "0.00";
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
            }

        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The helper returns the buffer that the rest of the receipt is appended to. It receives
        // the total item count, the comment and the transaction type.
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

        // Savings are printed only for sales (type "1"). The stored savings are added to the
        // absolute coupon amount, and the block is printed only when that sum is above zero.
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transidLiteral + "'");

            if (datalist != null) {
                if (!datalist.isEmpty()) {
                    String lSaving = ((String[]) datalist.get(0))[0];

                    double totalDisc = Double.parseDouble(lSaving);
                    totalDisc += Math.abs(amtCoupon);
                    if (totalDisc > 0) {
                        strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                        strRcptBuffer.append("\r\n");

                        strRcptBuffer.append(misc.getPrintLPAD(currency + df.doubleToString(totalDisc), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\n\n");
                    }
                }
            }

        }

        // This second split-tender query adds card type, card number, auth code and reference
        // number. copyType 1 prints the first tender row, and any other value prints the second.
        datalist = tb.executeQuery(
                "SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where "
                + "pm.paymodeid= p.paymodeid and transactionnumber = '" + transidLiteral + "'");

        String tempStrArr1[] = null, tempStrArr2[] = null;

        if (datalist != null) {
            if (!datalist.isEmpty()) {

                tempStrArr1 = (String[]) datalist.get(0);
                tempStrArr2 = (String[]) datalist.get(1);

            }
        }
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                if (copyType == 1) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempStrArr1[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempStrArr1[1])), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");

                    if (tempStrArr1[0].equalsIgnoreCase("Credit")) {
                        strRcptBuffer.append(tempStrArr1[2]);
                        strRcptBuffer.append("\r\n");
                        // The account number is printed behind a fixed mask of asterisks, followed
                        // by the stored cardNumber value. A null auth code prints as empty.
                        strRcptBuffer.append("ACCT NUM : " + "************" + tempStrArr1[3]);
                        strRcptBuffer.append("\r\n");
                        if (tempStrArr1[4] == null) {
                            tempStrArr1[4] = "";
                        }
                        strRcptBuffer.append("APPROVAL : " + tempStrArr1[4]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("SEQUENCE : " + tempStrArr1[5]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintRPAD(tempStrArr2[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempStrArr2[1])), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");

                    if (tempStrArr2[0].equalsIgnoreCase("Credit")) {
                        strRcptBuffer.append(tempStrArr2[2]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("ACCT NUM : " + "************" + tempStrArr2[3]);
                        strRcptBuffer.append("\r\n");
                        if (tempStrArr2[4] == null) {
                            tempStrArr2[4] = "";
                        }
                        strRcptBuffer.append("APPROVAL : " + tempStrArr2[4]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("SEQUENCE : " + tempStrArr2[5]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                }
            }

        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Signature : _________________________ ");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        if (footer1 != null) {
            if (footer1.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + (footer1.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer2 != null) {
            if (footer2.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + (footer2.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer3 != null) {
            if (footer3.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + (footer3.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer4 != null) {
            if (footer4.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + (footer4.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer5 != null) {
            if (footer5.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + (footer5.length() / 2)));
            }
        }

        strRcptBuffer.append("\r\n\r\n");
        getLogger().debug(strRcptBuffer.toString());

        return strRcptBuffer.toString();

    }

    /**
     * Doubles each backslash and each single quote, so the transaction id can sit inside the
     * quoted SQL literals below without ending the string early. For example, O'B\1 becomes
     * O''B\\1. A null id stays null and is concatenated into the query text as it stands.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
