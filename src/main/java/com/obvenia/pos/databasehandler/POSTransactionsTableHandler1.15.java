package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class POSTransactionsTableHandler1 extends TableHandler {
    private String strCreditCardHolderName = "";

    /**
     * Builds the gift receipt text for an exchange: banners, store header, exchange summary,
     * customer name, and the gift items from the sale part only. Prices and totals are read from
     * the database but are not printed.
     */
    public String getUsbExchangeGiftReceiptString(String pTxnNum, boolean pIsRePrint, boolean pCustomerCopy, double taxExemptCpy) {
        System.out.println("inside getUsbExchangeReceiptString");
        String description = "";
        String firstName = "";
        String lastName = "";
        String posTotalAmount = "";
        String fixDiscount = "0";
        String subTotal = "";
        String totalTax = "";
        String totDiscount = "";
        String amtTendered = "";
        String amtChanged = "";
        String footer1 = "";
        String footer2 = "";
        String footer3 = "";
        String footer4 = "";
        String footer5 = "";
        String promotionalMessage = "";
        DecimalFormat decFormat = null;

        boolean customercopyflag = false;
        String TransactionType = "";
        String taxExempt = "";
        String lUserComment = "";
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        decFormat = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");
        // In training mode the banner comes first, so every receipt printed in that mode is marked
        // at the top.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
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
        strRcptBuffer.append("    GIFT RECEIPT                ");

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        // If more than one row is returned, the name from the last row is used. If no row is
        // returned, the name prints as a single space.
        ArrayList datalist = tb.executeQuery("SELECT distinct firstname,lastname FROM customer c,postransactions p,postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction and c.customernumber = p.customerid and pe.transactionnumber = '" + escapeSqlLiteral(pTxnNum) + "'");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                firstName = tempArr[0];
                lastName = tempArr[1];

            }
        }

        // Header and footer lines of the store
        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {
                    strRcptBuffer.append("\r\n");
                    // The pad width is 26 plus half the text length, which centres the line in
                    // about 52 columns. A 20-character line is padded to 36.
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[0]), (26 + tempArr[0].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[1] != null && tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[1]), (26 + tempArr[1].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[2] != null && tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[2]), (26 + tempArr[2].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[3]), (26 + tempArr[3].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[4]), (26 + tempArr[4].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                // Footers and the promotional message come from the last store row. They are kept
                // in variables but are not added to this receipt.
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                promotionalMessage = tempArr[10];

            }
        }

        String payModeID = "";

        // Amounts for refund rows are negated inside the sums, so a sale of 30.00 exchanged
        // against a refund of 20.00 gives a net total of 10.00. Grouping by exchange transaction
        // gives one row for each exchange.
        datalist = tb.executeQuery("select r.name,u.employeeid,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '" + escapeSqlLiteral(pTxnNum) + "' group by p.exchangetransaction");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            Date date = new Date();
            // The printed time is when the receipt is built, not when the transaction happened.
            // The date comes from the exchange row.
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                strRcptBuffer.append(misc.getPrintRPAD("", 16));
                strRcptBuffer.append("\r\n");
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

                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totalTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];

                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];

                // An empty or null change amount becomes "0", so the value is never blank.
                amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

                payModeID = tempArr[16];

            }

        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0.0;
        // Ordering by transaction type puts the sale (type 1) before the refund (type 2). The
        // two-row branch below depends on this order.
        datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '" + escapeSqlLiteral(pTxnNum) + "' order by t.transactiontype");

        String lSaleTxnNum = null;
        String lRefundTxnNum = null;

        // An exchange holds a sale, a refund, or both (sorted by type: sale first)
        if (datalist != null && !datalist.isEmpty()) {
            String[] lData = null;
            if (datalist.size() == 2) {
                lData = (String[]) datalist.get(0);
                lSaleTxnNum = lData[1];
                lData = (String[]) datalist.get(1);
                lRefundTxnNum = lData[1];
            } else {
                lData = (String[]) datalist.get(0);
                // A single row is treated as a sale only when its type is exactly "1". Any other
                // type is treated as a refund.
                if (lData[0].equals("1")) {
                    lSaleTxnNum = lData[1];
                } else {
                    lRefundTxnNum = lData[1];
                }
            }

        }

        // Only sale items go on a gift receipt. When the exchange has no sale, the sale number is
        // null and the item query looks for the text null.
        strRcptBuffer.append(validateExchangeGiftReceiptItems(lSaleTxnNum));

        Constants.tracklog.debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();

    }

    /**
     * Returns the item section of a gift receipt. The column heading is written whenever the query
     * returns a list, even an empty one. Nothing is written if the query returns null.
     */
    public StringBuffer validateExchangeGiftReceiptItems(String transid) {

        TransactionFactory factoryclass = TransactionFactory.getInstance();
        ArrayList<String> listOfGiftItems = factoryclass.getListOfGiftReceiptItems();

        StringBuffer strRcptBuffer = new StringBuffer("");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        Miscellaneous misc = Miscellaneous.getInstance();
        ArrayList datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + escapeSqlLiteral(transid) + "'");

        if (datalist != null) {

            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 22));

            strRcptBuffer.append(misc.getPrintLPAD("Qty", 8));
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("--------------------------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    // Only items marked for the gift receipt are printed
                    if (listOfGiftItems.contains(tempArr[1])) {
                        // The name gets its own line padded to 48 columns. The UPC and quantity go
                        // on the next line.
                        strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        return strRcptBuffer;
    }

    /**
     * Stores the card holder name passed in for later use by this handler. It returns nothing.
     */
    public void getCreditCardHolderName(String strCreditCardHolder) {
        strCreditCardHolderName = strCreditCardHolder;
    }

    /**
     * Backslashes are doubled before quotes so the backslashes added here are not processed again;
     * O'Brien becomes O''Brien and a\b becomes a\\b. A null value becomes the four-letter text
     * null, so the query compares against that text instead of failing.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns the number of the most recent refund (type 2) that refers to the given sale, chosen
     * by the highest TransactionId. Returns null when there is none.
     */
    public String getRefundTransactionNumber(String salesTransactionNumber) {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactions where referenceDocumentNumber = '" + escapeSqlLiteral(salesTransactionNumber)
                + "' and transactiontype = 2 order by TransactionId desc limit 1";
        getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :" + strSql);
        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];

            }
        }
        return transactionNumber;

    }

    /**
     * Same lookup as the refund search, but in the split tender details table. It returns null
     * when no row matches.
     */
    public String getsplittenderTransactionNumber(String salesTransactionNumber) {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactionssplittenderdetails where referenceDocumentNumber = '" + escapeSqlLiteral(salesTransactionNumber)
                + "' and transactiontype = 2 order by TransactionId desc limit 1";
        getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :" + strSql);
        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];

            }
        }
        return transactionNumber;

    }

    /**
     * Returns the highest sale (type 1) transaction number, using TransactionID to break ties.
     * Returns null when no sale exists.
     */
    public String getNormalSaleLastTransactionNumber() {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactions where transactiontype = 1"
                + " order by TransactionNumber desc, TransactionID desc limit 1";
        getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :" + strSql);

        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];
            }
        }
        return transactionNumber;

    }

    /**
     * Same as the sale lookup but for refunds (type 2). Returns null when no refund exists.
     */
    public String getRefundLastTransactionNumber() {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactions where transactiontype = 2"
                + " order by TransactionNumber desc,TransactionID desc limit 1";
        getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :" + strSql);
        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];
            }
        }
        return transactionNumber;

    }

    /**
     * Returns header line 1 of the last store row, centred with a pad width of 24 plus half its
     * length (about 48 columns). Returns null when there is no row, and an empty line is returned
     * without padding.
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
                tempArr = (String[]) datalist.get(i);

                retVal = tempArr[0];
            }
            if (retVal != null && retVal.length() > 0) {
                retVal = misc.getPrintLPAD(retVal, (24 + retVal.length() / 2));
            }
        }
        return retVal;
    }

    /**
     * Deletes every row stored under one transaction number from six tables, child tables first
     * and postransactions last. Each step runs even if an earlier one failed. A failed local
     * delete is only logged and is not sent to the main server.
     */
    public void deleteReferenceNumber(String referenceNumber) {
        boolean _lresult = false;
        String posTransactionSql = "delete from postransactions WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";

        String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";
        String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";
        String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";
        String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";

        String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";

        // Each delete runs locally and, on success, is forwarded to the main server
        _lresult = this.execQuery(authNetTransactionsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, authNetTransactionsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn  :delete :failed in client table :Qry " + authNetTransactionsSql);

        }

        _lresult = this.execQuery(pcChargeTransactionsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, pcChargeTransactionsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn  :delete :failed in client table :Qry " + pcChargeTransactionsSql);

        }

        _lresult = this.execQuery(posTransactionSplitTenderSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, posTransactionSplitTenderSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender  :delete :failed in client table :Qry " + posTransactionSplitTenderSql);

        }
        _lresult = this.execQuery(postTansactionPkgItemDetailsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, postTansactionPkgItemDetailsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details  :delete :failed in client table :Qry " + postTansactionPkgItemDetailsSql);

        }
        _lresult = this.execQuery(postTansactionItemDetailsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, postTansactionItemDetailsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details  :delete :failed in client table :Qry " + postTansactionItemDetailsSql);

        }
        _lresult = this.execQuery(posTransactionSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, posTransactionSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn  :delete :failed in client table :Qry " + posTransactionSql);

        }
    }

    /**
     * Rebuilds each item through the update helpers, recomputes total tax and sets total savings.
     * Type 2 is a refund and type 1 is a sale. Other types get only the tax step. The transaction
     * object passed in is changed and returned.
     */
    public POSTransaction updateTxnObj(POSTransaction pTxnObj) {
        ArrayList lItemDetails = pTxnObj.getTransactionItems();
        POSTransactionsItemDetails lOldObjPOSTItems = null;
        POSTransactionsItemDetails lNewObjPOSTItems = null;
        ArrayList lNewItemDetails = new ArrayList();
        double lUpdatedTax = 0.00d;
        for (int i = 0; i < lItemDetails.size(); i++) {
            lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
            lNewObjPOSTItems = getUpdatedPOSTxnItem(lOldObjPOSTItems);
            lNewItemDetails.add(lNewObjPOSTItems);

            // Refund tax is accumulated as negative, sale tax as positive
            if (pTxnObj.getTransactionType() == 2) {
                if (lNewObjPOSTItems.getTax() > 0.0) {
                    lUpdatedTax += (0.00d - lNewObjPOSTItems.getTax());
                } else {
                    lUpdatedTax += lNewObjPOSTItems.getTax();
                }
            } else {
                lUpdatedTax += lNewObjPOSTItems.getTax();
                // The sign flip applies to the running sum after each item, not to single items.
                // Sale item taxes -0.40 then 0.10 give 0.40, then 0.50.
                if (lUpdatedTax < 0.0) {
                    lUpdatedTax = (-1) * (lUpdatedTax);
                }

            }
        }
        pTxnObj.setTransactionItems(lNewItemDetails);
        // Tax is rounded to 2 places only once, after all items are summed, so per-item rounding
        // differences do not add up.
        pTxnObj.setTotalTax(rounding.round(lUpdatedTax, 2));
        if (pTxnObj.getTransactionType() == 1) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0.00d;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            // Total savings is the item savings plus the transaction-level discount amount. The
            // refund branch below uses the same formula.
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);
        } else if (pTxnObj.getTransactionType() == 2) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0.00d;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);

        }

        return pTxnObj;

    }
}
