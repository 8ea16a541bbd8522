/*
 * Records an exchange by inserting one postransactionsexchange row that links the exchange
 * transaction number to its sale and refund numbers. When execQuery succeeds, it forwards the same
 * SQL text through Communicator. The overridden add, delete, fetch and update return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.UserManagement;

public class PosTransactionsExchangeTableHandler extends TableHandler {

    private static String INSERT = "insert into postransactionsexchange(TransactionID,TransactionType,TransactionNumber,TransactionSale,TransactionRefund,Date) values(?,?,?,?,?,?) ";

    public PosTransactionsExchangeTableHandler() {
    }

    @Override
    public boolean add() {
        return false;
    }
    // Used for Exchange Transactions

    public boolean add(Integer posID, String transNumSale, String transNumRefund, String transNumExchange) {

        boolean _lresult = false;
        // The timestamp is taken once, before the statement is built, and written to the Date
        // column.
        long unixTime = getUnixTimeStamp("");
        int key = 0;
        // TransactionID is the fourth '/'-separated segment of the exchange number, e.g. A/B/C/17
        // gives 17. A null, blank or slash-free number leaves it 0. Fewer than four segments, or a
        // non-numeric fourth segment, throws an exception.
        if (transNumExchange != null && transNumExchange.trim().length() > 0) {
            if (transNumExchange.contains("/")) {
                String[] temp = transNumExchange.split("/");
                key = Integer.parseInt(temp[3]);
            }
        }
        StringBuffer sqlStr = new StringBuffer();
        sqlStr.append("insert into postransactionsexchange(TransactionID,TransactionType,TransactionNumber,TransactionSale,TransactionRefund,Date) values(");
        sqlStr.append(key + ",");
        // TransactionType is always written as 3 by this method.
        sqlStr.append(3);
        sqlStr.append(",");
        // String arguments go between single quotes as given; a null argument is appended as the
        // word null.
        sqlStr.append("'");
        sqlStr.append(transNumExchange);
        sqlStr.append("'");
        sqlStr.append(",");
        sqlStr.append("'");
        sqlStr.append(transNumSale);
        sqlStr.append("'");
        sqlStr.append(",");
        sqlStr.append("'");
        sqlStr.append(transNumRefund);
        sqlStr.append("'");
        sqlStr.append(",");
        sqlStr.append(unixTime);
        sqlStr.append(")");

        _lresult = execQuery(sqlStr.toString());
        // The message is sent only after a successful execQuery and carries the exact statement
        // text.
        if (_lresult == true) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
        }
        return _lresult;
    }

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
}
