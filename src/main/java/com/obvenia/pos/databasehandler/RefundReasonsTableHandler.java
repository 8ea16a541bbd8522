/*
 * Returns every refund reason as reasonid and description rows through getRefundReasons, logging
 * the query first. The overridden update, fetch, add and delete return false.
 */
package com.obvenia.pos.databasehandler;

import java.util.ArrayList;

public class RefundReasonsTableHandler extends TableHandler {

    @Override
    public boolean update() {
        return false;
    }

    @Override
    public boolean fetch(boolean blnResult) {
        return false;
    }

    @Override
    public boolean add() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }

    public ArrayList getRefundReasons() {
        String refundReasonsQry = "select reasonid,description from refundreasons";
        ArrayList dataList = null;
        getLogger().info("RefundReasons TABLE Handler RefundReasons QRY  : " + refundReasonsQry);
        // getData's result is returned unchanged to the caller.
        dataList = getData(refundReasonsQry);
        return dataList;
    }
}
