/*
 * Saves a suspended sale in local tables and forwards it to a server, and also checks, reads,
 * clears and resumes suspended sales. insertRecords is the main path. It folds the item list into
 * one header row in susp_transaction_tb, then writes one suspendedtransactions row per item under
 * the id from getRowCount(), and builds a matching XML document as it goes. It then reads the
 * server database settings from Constants.posConnectionDetails and hands them with the XML to
 * ExternalRequestProcessor, whose reply decides the result, the success dialog and a Communicator
 * message. Every SQL statement is built by string concatenation, with text values passed through
 * escapeSql.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.SuspendedTransactions;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.sun.crypto.provider.SunJCE;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

public class SuspendedTransactionsTableHandler extends TableHandler {

    /**
     * Shared instance, created lazily by getInstance on its first call and returned by every later
     * call.
     */
    private static SuspendedTransactionsTableHandler tableHandlerObj = null;

    public static SuspendedTransactionsTableHandler getInstance() {
        if (tableHandlerObj == null) {
            tableHandlerObj = new SuspendedTransactionsTableHandler();
        }
        return tableHandlerObj;
    }

    /**
     * Returns true when at least one header row still has status 'S'. The single COUNT row is read
     * as a String array and its first cell is parsed, so a count of "3" gives true and "0" gives
     * false. A null or empty result also gives false.
     */
    public boolean isRecordExists() {
        Constants.logger.debug("Getting suspended transactions from pos");
        boolean lExists = false;

        // Select the number of suspended transactions

        String lQuery = "SELECT COUNT(*) cnt FROM susp_transaction_tb WHERE susp_trans_status ='S' ";
        List lDataList = executeQuery(lQuery);
        if (lDataList != null && lDataList.size() > 0) {
            String[] lData = (String[]) lDataList.get(0);
            int lCount = Integer.parseInt(lData[0]);
            if (lCount > 0) {
                lExists = true;
            }
        }
        Constants.logger.debug("Suspended transaction are exist in POS :: " + lExists);
        return lExists;
    }

    /**
     * Not used for this table and always reports false.
     */
    @Override
    public boolean fetch(boolean pFetchAll) {
        return false;
    }

    /**
     * Not used here and always returns false; inserts go through insertRecords.
     */
    @Override
    public boolean add() {

        return false;
    }

    /**
     * Returns false at once for a null or empty list, before anything is written. The header row
     * must be inserted before the item rows, because each item row is tagged with the
     * getRowCount() value read after the header insert.
     */
    public boolean insertRecords(ArrayList<SuspendedTransactions> pTxnList) {
        boolean lAdded = false;
        StringBuffer lInnerBuffer = new StringBuffer();
        if (pTxnList == null || pTxnList.size() <= 0) {
            return lAdded;
        }

        // Insert Record for suspended transactions

        String SusQuery = "insert into susp_transaction_tb(susp_trans_date,TransType,employee_id,susp_trans_status,susp_reg_id,customer_id,coupon_id,discount_id,TotalAmount,reference_trans_no) values(";
        String SusParam = null;
        UserManagement uM = UserManagement.getInstance();

        String txnStatus = "S";
        String SusTemp = null;
        int txnType = 0;
        String custNo = " ";
        double total = 0;
        double coupanId = 0;
        double discountId = 0;
        double couponAmount = 0;
        String referenceTxn = "NA";
        // Totals are summed over every item, but type, reference, customer, coupon, discount and
        // coupon amount are overwritten on each pass, so the last item's values end up in the
        // header.
        for (SuspendedTransactions masterSusEntry : pTxnList) {
            txnType = masterSusEntry.getReturnFlag();
            total = total + masterSusEntry.getTotal();
            referenceTxn = masterSusEntry.getReferenceTransactionNumber();
            custNo = masterSusEntry.getCustomerNumber();
            coupanId = masterSusEntry.getCouponid();
            discountId = masterSusEntry.getDiscountid();
            couponAmount = masterSusEntry.getTrasLevelCoupon();
        }
        // The transaction-level coupon moves the total toward zero. Totals of 10 and 5 with coupon
        // 3 give 12, while a return total of -15 with coupon 3 gives -12.
        if(total >= 0) {
            total = total - couponAmount;
        }
        else {
            total = total + couponAmount;
        }
        // An empty customer number is stored as "0".
        if (custNo.equals("")) {
            custNo = "0";
        }
        SusParam = new String();
        // The date is taken from the database clock as a Unix timestamp, not from the register.
        SusParam += "unix_timestamp(now()),";
        SusParam += "'" + txnType + "',";
        SusParam += "'" + escapeSql(uM.getEmployeeID()) + "',";
        SusParam += "'" + txnStatus + "',";
        SusParam += "'" + escapeSql(uM.getRegisterID()) + "',";
        SusParam += "'" + escapeSql(custNo) + "',";
        SusParam += "'" + coupanId + "',";
        SusParam += "'" + discountId + "',";
        SusParam += "'" + total + "',";
        SusParam += "'" + escapeSql(referenceTxn) + "'";
        SusParam += ")";

        SusTemp = new String();


        SusTemp = SusQuery + SusParam;
        System.out.println(SusTemp);

        // If the header insert fails, nothing else is written or sent.
        lAdded = execQuery(SusTemp);
        SusParam = null;
        SusTemp = null;
        if (!lAdded) {
            return false;
        }

        int cnt = getRowCount();

        // Drops the fractional part of the ids for the XML by cutting at the '.' of
        // Double.toString, so 5.0 becomes "5".
        String strDiscountId1 = Double.toString(discountId);
        strDiscountId1 = strDiscountId1.substring(0, strDiscountId1.indexOf("."));
        String strcoupanId1 = Double.toString(coupanId);
        strcoupanId1 = strcoupanId1.substring(0, strcoupanId1.indexOf("."));

        // The XML holds one header LI under PURCHASETRANSACTIONS, then one LI per item under
        // PURCHASEITEMS, which is opened after the item insert text is set up.
        lInnerBuffer.append("<DATA>");
        lInnerBuffer.append("<PURCHASEDATA>");
        lInnerBuffer.append("<PURCHASETRANSACTIONS>");
        lInnerBuffer.append("<LI>");
        lInnerBuffer.append("<TRANSACTIONDATE>");
        lInnerBuffer.append(getCurrDate());
        lInnerBuffer.append("</TRANSACTIONDATE>");
        lInnerBuffer.append("<TRANSACTIONTYPE>");
        lInnerBuffer.append(txnType);
        lInnerBuffer.append("</TRANSACTIONTYPE>");
        lInnerBuffer.append("<EMPLOYEEID>");
        lInnerBuffer.append(uM.getEmployeeID());
        lInnerBuffer.append("</EMPLOYEEID>");
        lInnerBuffer.append("<REGISTERID>");
        lInnerBuffer.append(uM.getRegisterID());
        lInnerBuffer.append("</REGISTERID>");
        lInnerBuffer.append("<CUSTOMERID>");
        lInnerBuffer.append(custNo);
        lInnerBuffer.append("</CUSTOMERID>");
        lInnerBuffer.append("<COUPONID>");
        lInnerBuffer.append(strcoupanId1);
        lInnerBuffer.append("</COUPONID>");
        lInnerBuffer.append("<DISCOUNTID>");
        lInnerBuffer.append(strDiscountId1);
        lInnerBuffer.append("</DISCOUNTID>");
        lInnerBuffer.append("<TRANSACTIONAMOUNT>");
        lInnerBuffer.append(total);
        lInnerBuffer.append("</TRANSACTIONAMOUNT>");
        lInnerBuffer.append("<REFERRENCETRANSACTIONNO>");
        lInnerBuffer.append(referenceTxn);
        lInnerBuffer.append("</REFERRENCETRANSACTIONNO>");
        lInnerBuffer.append("</LI>");
        lInnerBuffer.append("</PURCHASETRANSACTIONS>");

        String lQuery = "insert into suspendedtransactions(susp_trans_id,itemid, name, sku, price, quantity, dicountid, discountrate, taxid, taxrate1, taxrate2, dependent, mixtaxtable, discount, tax, total, itemtotal, date, couponid, couponamount, costprice, discountType, mintaxable2,changeInQantity,changeInCoupon,changeInNoItem,itemLevelCoupon,quantityAppliedToItem) values (";
        String lQueryParam = null;
        String lTmpQry = null;
        String qty = null;
        lInnerBuffer.append("<PURCHASEITEMS>");
        for (SuspendedTransactions lTransactions : pTxnList) {

            // Looks up an item id by using the item's name value as the UPC; the result of
            // getItemId is not used below.
            String strQry = "SELECT ItemID FROM item WHERE UPC='"+escapeSql(lTransactions.getName())+"'";
            getItemId(strQry);

            lQueryParam = new String();

            // Every item row gets the same susp_trans_id, cnt, which links the items to this
            // suspension.
            lQueryParam = lQueryParam + "'" + cnt + "',";
            // The itemid column receives getSku() and the sku column receives getItemid(). The XML
            // below follows the same swap: ITEMID gets the sku and UPC gets the item id.
            lQueryParam = lQueryParam + "'" + escapeSql(lTransactions.getSku()) + "',";
            lQueryParam = lQueryParam + "'" + escapeSql(lTransactions.getName()) + "',";
            lQueryParam = lQueryParam + "'" + escapeSql(lTransactions.getItemid()) + "',";
            lQueryParam = lQueryParam + lTransactions.getPrice() + ",";
            // A negative quantity is stored without its sign, detected through the '-' in its
            // text, so -2.0 is written as 2.0. The same qty text is tested again for the XML.
            qty = Double.toString(lTransactions.getQuantity());
            if (qty.contains("-")) {
                lQueryParam = lQueryParam + Double.toString(lTransactions.getQuantity() * -1) + ",";
            } else {
                lQueryParam = lQueryParam + Double.toString(lTransactions.getQuantity()) + ",";
            }
            lQueryParam = lQueryParam + lTransactions.getDiscountid() + ",";

            lQueryParam = lQueryParam + lTransactions.getDiscountrate() + ",";
            lQueryParam = lQueryParam + lTransactions.getTaxid() + ",";
            lQueryParam = lQueryParam + lTransactions.getTaxrate1() + ",";
            lQueryParam = lQueryParam + lTransactions.getTaxrate2() + ",";
            lQueryParam = lQueryParam + "'" + escapeSql(lTransactions.getDependent()) + "',";
            lQueryParam = lQueryParam + lTransactions.getMixtaxtable() + ",";
            lQueryParam = lQueryParam + lTransactions.getDiscount() + ",";
            lQueryParam = lQueryParam + lTransactions.getTax() + ",";
            lQueryParam = lQueryParam + lTransactions.getTotal() + ",";
            lQueryParam = lQueryParam + lTransactions.getItemtotal() + ",";
            lQueryParam = lQueryParam + "unix_timestamp(now()),";
            lQueryParam = lQueryParam + lTransactions.getCouponid() + ",";
            lQueryParam = lQueryParam + lTransactions.getAmount() + ",";
            lQueryParam = lQueryParam + lTransactions.getCostPrice() + ",";
            // This fragment closes the discount type quote and opens the quote for mintaxable2 in
            // one append.
            lQueryParam = lQueryParam + "'" + escapeSql(lTransactions.getDiscounttype()) + "','";
            lQueryParam = lQueryParam + escapeSql(lTransactions.getMintaxable2()) + "',";
            // Each boolean flag is stored as 'Y' or 'N', in the same order as the column list.
            if(lTransactions.getChangeInQty()) {
                lQueryParam = lQueryParam + "'Y',";
            }
            else {
                lQueryParam = lQueryParam + "'N',";
            }
            if(lTransactions.getChangeInCoupon()) {
                lQueryParam = lQueryParam + "'Y',";
            }
            else {
                lQueryParam = lQueryParam + "'N',";
            }
            if(lTransactions.getChangeInNoItem()) {
                lQueryParam = lQueryParam + "'Y',";
            }
            else {
                lQueryParam = lQueryParam + "'N',";
            }
            if(lTransactions.getItemLevelCoupon()) {
                lQueryParam = lQueryParam + "'Y',";
            }
            else {
                lQueryParam = lQueryParam + "'N',";
            }
            // The last value has no trailing comma; the closing parenthesis completes the VALUES
            // list.
            lQueryParam = lQueryParam + lTransactions.getQtyAplliedToItem();
            lQueryParam = lQueryParam + ")";

            lInnerBuffer.append("<LI>");
            lInnerBuffer.append("<ITEMID>");
            lInnerBuffer.append(lTransactions.getSku());
            lInnerBuffer.append("</ITEMID>");
            lInnerBuffer.append("<UPC>");
            lInnerBuffer.append(lTransactions.getItemid());

            lInnerBuffer.append("</UPC>");
            lInnerBuffer.append("<ITEMNAME>");
            lInnerBuffer.append(lTransactions.getName());
            lInnerBuffer.append("</ITEMNAME>");
            lInnerBuffer.append("<COSTPRICE>");
            // The XML puts the selling price under COSTPRICE and the cost price under ITEMCOST.
            lInnerBuffer.append(lTransactions.getPrice());
            lInnerBuffer.append("</COSTPRICE>");
            lInnerBuffer.append("<QUANTITY>");
            if (qty.contains("-")) {
                lInnerBuffer.append(Double.toString(lTransactions.getQuantity() * -1));
            } else {
                lInnerBuffer.append(Double.toString(lTransactions.getQuantity()));
            }
            // The ids, the mixed tax table, the coupon amount and mintaxable2 are cut at the first
            // '.' for the XML, while the SQL keeps the full values. A coupon amount of 2.75
            // becomes "2" in the XML. The discount rate keeps its decimals.
            String strDiscountId = Double.toString(lTransactions.getDiscountid());
            strDiscountId = strDiscountId.substring(0, strDiscountId.indexOf("."));
            String strTaxId = Double.toString(lTransactions.getTaxid());
            strTaxId = strTaxId.substring(0, strTaxId.indexOf("."));
            String strDiscountrate = Double.toString(lTransactions.getDiscountrate());
            String strMixtaxtable = Double.toString(lTransactions.getMixtaxtable());
            strMixtaxtable = strMixtaxtable.substring(0, strMixtaxtable.indexOf("."));
            String strCouponid = Double.toString(lTransactions.getCouponid());
            strCouponid = strCouponid.substring(0, strCouponid.indexOf("."));
            String strAmount = Double.toString(lTransactions.getAmount());
            strAmount = strAmount.substring(0, strAmount.indexOf("."));
            String strMintaxable2 = Double.toString(lTransactions.getMintaxable2());
            strMintaxable2 = strMintaxable2.substring(0, strMintaxable2.indexOf("."));
            // Discount type is already a String and is cut at its first '.', so "1.0" becomes "1".
            String strDiscounttype = lTransactions.getDiscounttype();
            strDiscounttype = strDiscounttype.substring(0, strDiscounttype.indexOf("."));
            char charChangeInQty;
            if(lTransactions.getChangeInQty()) {
               charChangeInQty = 'Y';
            }
            else {
                charChangeInQty = 'N';
            }
            char charChangeInCoupon ;
            if(lTransactions.getChangeInCoupon()) {
                charChangeInCoupon = 'Y';
            }
            else {
                charChangeInCoupon = 'N';
            }
            char charChangeInNoItem;
            if(lTransactions.getChangeInNoItem()) {
                charChangeInNoItem = 'Y';
            }
            else {
                charChangeInNoItem = 'N';
            }
            char charItemLevelCoupon;
            if(lTransactions.getItemLevelCoupon()) {
                charItemLevelCoupon = 'Y';
            }
            else {
                charItemLevelCoupon = 'N';
            }

            lInnerBuffer.append("</QUANTITY>");
            lInnerBuffer.append("<DISCOUNTID>");
            lInnerBuffer.append(strDiscountId);

            lInnerBuffer.append("</DISCOUNTID>");
            lInnerBuffer.append("<DISCOUNTRATE>");
            lInnerBuffer.append(strDiscountrate);
            lInnerBuffer.append("</DISCOUNTRATE>");
            lInnerBuffer.append("<TAXID>");
            lInnerBuffer.append(strTaxId);
            lInnerBuffer.append("</TAXID>");
            lInnerBuffer.append("<TAXRATE1>");
            lInnerBuffer.append(lTransactions.getTaxrate1());
            lInnerBuffer.append("</TAXRATE1>");
            lInnerBuffer.append("<TAXRATE2>");

            lInnerBuffer.append(lTransactions.getTaxrate2());
            lInnerBuffer.append("</TAXRATE2>");
            lInnerBuffer.append("<DEPENDENT>");
            lInnerBuffer.append(lTransactions.getDependent());
            lInnerBuffer.append("</DEPENDENT>");
            lInnerBuffer.append("<MIXTAXTABLE>");
            lInnerBuffer.append(strMixtaxtable);
            lInnerBuffer.append("</MIXTAXTABLE>");
            lInnerBuffer.append("<TAX>");
            lInnerBuffer.append(lTransactions.getTax());
            lInnerBuffer.append("</TAX>");
            lInnerBuffer.append("<DISCOUNT>");
            lInnerBuffer.append(lTransactions.getDiscount());


            lInnerBuffer.append("</DISCOUNT>");
            lInnerBuffer.append("<ITEMTOTAL>");
            lInnerBuffer.append(lTransactions.getItemtotal());
            lInnerBuffer.append("</ITEMTOTAL>");
            lInnerBuffer.append("<TOTALAMOUNT>");
            lInnerBuffer.append(lTransactions.getTotal());

            lInnerBuffer.append("</TOTALAMOUNT>");
            lInnerBuffer.append("<COUPONID>");
            lInnerBuffer.append(strCouponid);
            lInnerBuffer.append("</COUPONID>");
            lInnerBuffer.append("<COUPONAMOUNT>");
            lInnerBuffer.append(strAmount);
            lInnerBuffer.append("</COUPONAMOUNT>");
            lInnerBuffer.append("<ITEMCOST>");
            lInnerBuffer.append(lTransactions.getCostPrice());

            lInnerBuffer.append("</ITEMCOST>");
            lInnerBuffer.append("<DISCOUNTTYPE>");
            lInnerBuffer.append(strDiscounttype);
            lInnerBuffer.append("</DISCOUNTTYPE>");
            lInnerBuffer.append("<MINTAXTABLE2>");
            lInnerBuffer.append(strMintaxable2);

            lInnerBuffer.append("</MINTAXTABLE2>");
            lInnerBuffer.append("<CHANGEINQUANTITY>");
            lInnerBuffer.append(charChangeInQty);
            lInnerBuffer.append("</CHANGEINQUANTITY>");
            lInnerBuffer.append("<CHANGEINCOUPON>");
            lInnerBuffer.append(charChangeInCoupon);

            lInnerBuffer.append("</CHANGEINCOUPON>");
            lInnerBuffer.append("<CHANGEINNOITEM>");
            lInnerBuffer.append(charChangeInNoItem);
            lInnerBuffer.append("</CHANGEINNOITEM>");
            lInnerBuffer.append("<ITEMLEVELCOUPON>");
            lInnerBuffer.append(charItemLevelCoupon);
            lInnerBuffer.append("</ITEMLEVELCOUPON>");
            lInnerBuffer.append("<QUANTITYAPPLIEDTOITEM>");
            lInnerBuffer.append(lTransactions.getQtyAplliedToItem());
            lInnerBuffer.append("</QUANTITYAPPLIEDTOITEM>");

            lInnerBuffer.append("</LI>");
            lTmpQry = new String();

            lTmpQry = lQuery + lQueryParam;
            System.out.println(lTmpQry);

            // lAdded is overwritten by each item insert, so after the loop it holds only the last
            // item's result. A failed item insert does not stop the loop.
            lAdded = execQuery(lTmpQry);
            lQueryParam = null;
            lTmpQry = null;

        }
        lQuery = null;
        lInnerBuffer.append("</PURCHASEITEMS>");
        lInnerBuffer.append("</PURCHASEDATA>");
        lInnerBuffer.append("</DATA>");

        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        String staticgp = "";
        Properties lProperties = Constants.posConnectionDetails;

        try {
            // Missing server location, name or user name only shows a dialog; the method goes on
            // with whatever values are present.
            if (lProperties.getProperty("server.db.location") == null
                    || lProperties.getProperty("server.db.location").length() == 0
                    || lProperties.getProperty("server.db.name") == null
                    || lProperties.getProperty("server.db.name").length() == 0
                    || lProperties.getProperty("server.db.user.name") == null
                    || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);
            }
            // When the active-key setting is "YES" (trimmed, any case), the database name, user
            // name and password are decrypted after the SunJCE provider is registered. The
            // location is used as stored in both branches.
            if ((lProperties.getProperty("pos.code.active.key") != null
                    && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))) {
                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");

                Security.addProvider(new SunJCE());

                serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

            } else {
                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");
            }

        } catch (Exception e) {
        }
        // Only slots 0 to 5 of the ten-slot request array are filled: location, database name,
        // user, password, merchant id and the XML text. The other slots stay null.
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        String[] lReqData = new String[10];

        lReqData[0] = serverDBLocation;
        lReqData[1] = serverDBName;
        lReqData[2] = serverDBUserName;
        lReqData[3] = serverDBPassword;
        lReqData[4] = UserManagement.getInstance().getMerchantID();

        lReqData[5] = lInnerBuffer.toString();
        String saveSuspendedData = "";
        // In training mode, or when APP_MODE is null, no server call is made. The reply then stays
        // "", which is neither "NA" nor "FAIL", so the success branch still runs.
        if (InstallSetup.APP_MODE != null && !InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            saveSuspendedData = lRequestProcessor.addSuspededTxnData(lReqData);
        }
        System.out.println("String : ====" + saveSuspendedData);
        // A reply of "NA", or "FAIL" in any case after trimming, turns the result false even
        // though the local rows were written. Any other reply shows the success dialog and sends a
        // "suspendeddata:<date>:<register>" message.
        if (saveSuspendedData.equals("NA") || saveSuspendedData.trim().equalsIgnoreCase("FAIL")) {
            lAdded = false;
        } else {
            JOptionPane.showMessageDialog(null, "The transaction has been successfully suspended");
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, "suspendeddata:" + getCurrDate() + ":" + UserManagement.getInstance().getRegisterID());

        }


        return lAdded;
    }

    @Override
    public boolean update() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }

    /**
     * Returns every row of suspendedtransactions with no filter on the suspension id. The two
     * customer columns are empty placeholders that pad each row to the shape readers expect.
     */
    public ArrayList getRecords() {
        ArrayList lDataList = null;
        String lQuery = "SELECT itemid, NAME, sku, price, quantity, dicountid, discountrate, taxid, taxrate1, taxrate2, dependent, mixtaxtable, discount, tax, total, itemtotal, couponid, couponamount, costprice, discounttype, '' customerNumber,'' customerName, mintaxable2,changeInQantity,changeInCoupon,changeInNoItem,itemLevelCoupon,quantityAppliedToItem " +
                "FROM suspendedtransactions ";
        lDataList = executeQuery(lQuery);
        return lDataList;
    }

    /**
     * Returns the item rows of one suspension. Its first and third columns are sku and itemid, the
     * reverse of the unfiltered query, so the two lists must be read with different indexes.
     */
    public ArrayList getRecords(String strSuspendedID) {
        ArrayList lDataList = null;
        String lQuery = "SELECT sku, NAME, itemid, price, quantity, dicountid, discountrate, taxid, taxrate1, taxrate2, dependent, mixtaxtable, discount, tax, total, itemtotal, couponid, couponamount, costprice, discounttype, '' customerNumber,'' customerName, mintaxable2,changeInQantity,changeInCoupon,changeInNoItem,itemLevelCoupon,quantityAppliedToItem " +
                "FROM suspendedtransactions WHERE susp_trans_id ='" + escapeSql(strSuspendedID) + "'";
        lDataList = executeQuery(lQuery);
        return lDataList;
    }

    /**
     * Deletes all item rows of every suspension; the header table is left unchanged.
     */
    public boolean deleteRecords() {
        boolean lDeleted = false;
        String lQuery = "delete FROM suspendedtransactions";
        lDeleted = execQuery(lQuery);
        return lDeleted;
    }



    /**
     * Marks one header row with the given status and records the current register as the one that
     * resumed it. It returns the execQuery result; a missing id matches no row.
     */
    public boolean insertResumeRecord(String strStatus, String strSusTxn) {
        UserManagement userManagement = UserManagement.getInstance();
        boolean inserted = false;
        String updateQuery = "UPDATE susp_transaction_tb SET susp_trans_status='" + escapeSql(strStatus) + "',resume_reg_id='" + escapeSql(userManagement.getRegisterID()) + "' WHERE susp_trans_id= '" + escapeSql(strSusTxn) + "' ";
        inserted = execQuery(updateQuery);
        return inserted;
    }

    /**
     * Turns any value into text with String.valueOf, so null becomes "null". Backslashes are
     * doubled before quotes are prefixed, so the backslash added to a quote is not doubled again.
     * For example, O'Neil becomes O\'Neil.
     */
    private static String escapeSql(Object pValue) {
        String lValue = String.valueOf(pValue);
        return lValue.replace("\\", "\\\\").replace("'", "\\'");
    }
}
