/*
 * Stores, reads and updates cash denomination counts for account transactions in the
 * accounttransactions_denominations table. add links a count to the newest accounttransactions
 * row, writing that row's transaction and POS ids back onto the caller's object before building
 * the insert. fetch reads the counts by transaction id, and update rewrites them by POS id and
 * date. A successful insert or update has its exact SQL text forwarded through Communicator under
 * the register id, while a failed one goes to the failed-query logger. Callers share one handler
 * obtained from getInstance.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.AccountTxnDenominations;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class AccountTxnDenominationsTableHandler extends TableHandler {
    private String previousTransDate = null;
    /**
     * Built on the first getInstance call and returned by every later call.
     */
    private static AccountTxnDenominationsTableHandler tableHandlerObj = null;

    public static AccountTxnDenominationsTableHandler getInstance() {
        if (tableHandlerObj == null)
            tableHandlerObj = new AccountTxnDenominationsTableHandler();
        return tableHandlerObj;
    }

    /**
     * Always returns false; inserting needs the add overload that takes a denominations object.
     */
    @Override
    public boolean add() {
        return false;
    }

    /**
     * inserts the denominations for the latest account transaction
     */
    public boolean add(AccountTxnDenominations pObjAccountTxnDenom) {
        // Sorts by transactionid descending and keeps only the first row (offset 0, count 1), so
        // the counts attach to the highest transaction id present when this runs.
        String lSQL = "SELECT a.transactionid,a.posid FROM accounttransactions a order by transactionid desc limit 0,1";
        ArrayList lDataList = getData(lSQL);

        // With no transaction row there is nothing to link to, so nothing is inserted.
        if (lDataList == null || lDataList.isEmpty())
            return false;

        // Each row is a String[] in select order, index 0 transactionid and index 1 posid; the
        // caller's object keeps these ids after the call.
        pObjAccountTxnDenom.setTxnID(Integer.parseInt(((String[]) lDataList.get(0))[0]));
        pObjAccountTxnDenom.setPosID(Integer.parseInt(((String[]) lDataList.get(0))[1]));

        boolean _lresult = false;
        long unixTime = 0l;

        // A numeric text date is taken as the stored number, e.g. " 42 " trims to 42; any other
        // text goes through getUnixTimeStamp, and a null or blank date passes an empty string to
        // it.
        if (pObjAccountTxnDenom.getTxnDate() != null && pObjAccountTxnDenom.getTxnDate().trim().length() > 0) {
            try {
                unixTime = Long.parseLong(pObjAccountTxnDenom.getTxnDate().trim());
            } catch (NumberFormatException nfe) {
                unixTime = getUnixTimeStamp((String) pObjAccountTxnDenom.getTxnDate().trim());
            }

        } else {
            unixTime = getUnixTimeStamp((String) "");
        }

        Constants.logger.info(" AccountTxnDenomTableHandler add ");
        // Values below are appended unquoted in the same order as these 18 columns, so a new
        // column needs its value added at the matching position.
        StringBuffer sqlStr = new StringBuffer("insert into accounttransactions_denominations(TransactionID,POSID,TransactionDate,");
        sqlStr.append("TransactionType,TotalAmount,Coin1Cent,Coin5Cent,Coin10Cent,Coin25Cent,Coin50Cent,Coin1Dollor,");
        sqlStr.append("Coin2Dollor,Currency1Dollor,Currency5Dollor,Currency10Dollor,Currency20Dollor,");
        sqlStr.append("Currency50Dollor,Currency100Dollor) values (");

        sqlStr.append(pObjAccountTxnDenom.getTxnID() + ",");
        sqlStr.append(pObjAccountTxnDenom.getPosID() + ",");
        sqlStr.append(unixTime + ",");
        sqlStr.append(pObjAccountTxnDenom.getTxnType() + ",");
        sqlStr.append(pObjAccountTxnDenom.getTotalAmount() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin1Cent() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin5Cent() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin10Cent() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin25Cent() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin50Cent() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin1Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCoin2Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCurrency1Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCurrency5Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCurrency10Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCurrency20Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCurrency50Dollar() + ",");
        sqlStr.append(pObjAccountTxnDenom.getCurrency100Dollar() + ")");

        Constants.logger.info(" AccountTxnDenominations Table handler query " + sqlStr.toString());

        // Only a successful insert is forwarded, as a "query" message carrying the identical SQL
        // text.
        _lresult = execQuery(sqlStr.toString());
        if (_lresult)
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
        else
            Constants.jmsfailedqrylogger.error("AccountTransactionsTableHandler :add :insert failed in client table :Qry " + sqlStr.toString());

        return _lresult;
    }

    /**
     * Returns TotalAmount followed by the coin and then currency counts for the transaction id, or
     * null when the date is not numeric, in which case no query runs.
     */
    public ArrayList fetch(AccountTxnDenominations pDenominations) {

        ArrayList lDataList = null;
        StringBuffer lSqlBuffer = new StringBuffer("select TotalAmount,Coin1Cent,Coin5Cent,Coin10Cent,Coin25Cent,");
        lSqlBuffer.append("Coin50Cent,Coin1Dollor,Coin2Dollor,Currency1Dollor,Currency5Dollor,Currency10Dollor,");
        lSqlBuffer.append("Currency20Dollor,Currency50Dollor,Currency100Dollor ");
        lSqlBuffer.append("from accounttransactions_denominations where TransactionID = " + pDenominations.getTxnID());

        // The date filter is added only when a non-blank date is given; otherwise every row for
        // that transaction id is returned.
        if (pDenominations.getTxnDate() != null && pDenominations.getTxnDate().trim().length() > 0) {
            long lTxnDate;
            try {
                lTxnDate = Long.parseLong(pDenominations.getTxnDate().trim());
            } catch (NumberFormatException nfe) {
                Constants.logger.error("AccountTxnDenominationsTableHandler :fetch :invalid transaction date " + pDenominations.getTxnDate());
                return null;
            }
            lSqlBuffer.append(" and TransactionDate = " + lTxnDate);
        }
        lDataList = getData(lSqlBuffer.toString());

        return lDataList;
    }

    /**
     * Always returns false, like the no-argument fetch and update below.
     */
    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean fetch(boolean pFetchAll) {
        return false;
    }

    @Override
    public boolean update() {
        return false;
    }

    /**
     * Updates the denomination amounts of the record matching the POS id and transaction date
     */
    public boolean update(AccountTxnDenominations pObjAccountTxnDenom) {
        // Rows are matched by POS id and transaction date rather than by transaction id, and
        // getTxnDate must be non-null since it is trimmed directly.
        boolean _lresult = false;
        Constants.logger.info(" AccountTxnDenomTableHandler add ");
        long lTxnDate;
        try {
            // Unlike add, only a numeric date is accepted here; other text makes the method return
            // false without any query.
            lTxnDate = Long.parseLong(pObjAccountTxnDenom.getTxnDate().trim());
        } catch (NumberFormatException nfe) {
            Constants.logger.error("AccountTxnDenominationsTableHandler :update :invalid transaction date " + pObjAccountTxnDenom.getTxnDate());
            return false;
        }
        StringBuffer sqlStr = new StringBuffer("update accounttransactions_denominations set ");
        sqlStr.append("TotalAmount = " + pObjAccountTxnDenom.getTotalAmount() + ",");
        sqlStr.append("Coin1Cent = " + pObjAccountTxnDenom.getCoin1Cent() + ",");
        sqlStr.append("Coin5Cent = " + pObjAccountTxnDenom.getCoin5Cent() + ",");
        sqlStr.append("Coin10Cent = " + pObjAccountTxnDenom.getCoin10Cent() + ",");
        sqlStr.append("Coin25Cent = " + pObjAccountTxnDenom.getCoin25Cent() + ",");
        sqlStr.append("Coin50Cent = " + pObjAccountTxnDenom.getCoin50Cent() + ",");
        sqlStr.append("Coin1Dollor = " + pObjAccountTxnDenom.getCoin1Dollar() + ",");
        sqlStr.append("Coin2Dollor = " + pObjAccountTxnDenom.getCoin2Dollar() + ",");
        sqlStr.append("Currency1Dollor = " + pObjAccountTxnDenom.getCurrency1Dollar() + ",");
        sqlStr.append("Currency5Dollor = " + pObjAccountTxnDenom.getCurrency5Dollar() + ",");
        sqlStr.append("Currency10Dollor = " + pObjAccountTxnDenom.getCurrency10Dollar() + ",");
        sqlStr.append("Currency20Dollor = " + pObjAccountTxnDenom.getCurrency20Dollar() + ",");
        sqlStr.append("Currency50Dollor = " + pObjAccountTxnDenom.getCurrency50Dollar() + ",");
        sqlStr.append("Currency100Dollor = " + pObjAccountTxnDenom.getCurrency100Dollar());
        // Every row matching both the POS id and the date is overwritten with the same counts.
        sqlStr.append(" where posid = " + pObjAccountTxnDenom.getPosID() + " and " + "TransactionDate = " + lTxnDate);

        Constants.logger.info(" AccountTxnDenominations Table handler query " + sqlStr.toString());

        _lresult = execQuery(sqlStr.toString());
        // Mirrors add: a successful update is forwarded with the same SQL text, a failed one only
        // logged.
        if (_lresult)
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
        else
            Constants.jmsfailedqrylogger.error("AccountTransactionsTableHandler :add :insert failed in client table :Qry " + sqlStr.toString());
        return _lresult;

    }
} //end of class
