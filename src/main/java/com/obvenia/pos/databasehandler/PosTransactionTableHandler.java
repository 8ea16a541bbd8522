/*
 * Reads the transaction number, date and total amount of every row in postransactions through
 * getData, using a lazily created shared instance. The inherited fetch, add, update and delete all
 * return false.
 */
package com.obvenia.pos.databasehandler;

import java.util.ArrayList;

public class PosTransactionTableHandler extends TableHandler {

    public static PosTransactionTableHandler posTtHandlerObj = null;

    public static PosTransactionTableHandler getInstance() {
        if (posTtHandlerObj == null) {
            posTtHandlerObj = new PosTransactionTableHandler();
        }
        return posTtHandlerObj;
    }

    /**
     * -----------------------------------------------------------------------<br>
     * getPosTransaction<br>
     *
     * this method selects all the values from the DB
     */
    public ArrayList getPosTransaction() {
        ArrayList PosTransactionList = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("select transactionnumber,date,totalamount from postransactions;");
        // The empty list built above is replaced by whatever getData returns for this query.
        PosTransactionList = getData(sqlStr.toString());
        return PosTransactionList;
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        return false;
    }

    @Override
    public boolean add() {
        return false;
    }

    @Override
    public boolean update() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }
}
