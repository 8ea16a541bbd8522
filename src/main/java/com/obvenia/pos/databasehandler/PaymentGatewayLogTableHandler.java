/*
 * Writes payment gateway request and response records into the paymentgatewaylog table as one
 * literal SQL insert. When the insert succeeds, it forwards the same statement text through
 * Communicator. getInstance returns a lazily created shared instance. insertData works out the
 * next LogID from the current maximum, escapes each field through quoteLiteral and runs the
 * statement with execQuery. The inherited add, delete, fetch and update return false without
 * running any query.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.paymentgateway.logger.PaymentGatewayLog;
import com.obvenia.pos.usermanagement.UserManagement;

public class PaymentGatewayLogTableHandler extends TableHandler {

    /**
     * an instance of PaymentGatewayLogTableHandler
     */
    private static PaymentGatewayLogTableHandler pglTableHandlerObj = null;

    /**
     * Gets an instance of PaymentGatewayLogTableHandler.
     *
     * @return an instance of PaymentGatewayLogTableHandler
     */
    public static PaymentGatewayLogTableHandler getInstance() {
        // The instance is created on the first call, and that same object is returned on every
        // later call.
        if (pglTableHandlerObj == null) {
            pglTableHandlerObj = new PaymentGatewayLogTableHandler();
        }
        return pglTableHandlerObj;
    }

    @Override
    public boolean add() {
        return false;
    }

    /**
     * Insert the data to the paymentgatewaylog table.
     *
     * @param pPaymentGatewayLog paymentgatewaylog data
     * @return whether the fetched data is successfully inserted to paymentgatewaylog table or not
     */
    public boolean insertData(PaymentGatewayLog pPaymentGatewayLog) {
        // A null log record leaves lResult false, so no statement is built or run.
        boolean lResult = false;
        StringBuffer INSERT = new StringBuffer("insert into paymentgatewaylog(LogID,RegisterID,PaymentGateway,TimeRequestSend,TimeResponseReceived,RawRequest,RawResponse) values('");
        if (pPaymentGatewayLog != null) {
            // The new LogID is one above the largest LogID already stored, e.g. a maximum of 41
            // gives 42; it is written inside quotes like the other columns.
            long logid = fetchMax("paymentgatewaylog", "LogID");
            logid = logid + 1;
            INSERT.append(String.valueOf(logid));
            INSERT.append("','");
            INSERT.append(quoteLiteral(pPaymentGatewayLog.getRegisterId()));
            INSERT.append("','");
            INSERT.append(quoteLiteral(pPaymentGatewayLog.getPaymentGateway()));
            INSERT.append("','");
            INSERT.append(quoteLiteral(pPaymentGatewayLog.getTimeRequestSend()));
            INSERT.append("','");
            INSERT.append(quoteLiteral(pPaymentGatewayLog.getTimeResponseReceived()));
            INSERT.append("','");
            INSERT.append(quoteLiteral(pPaymentGatewayLog.getRawRequest()));
            INSERT.append("','");
            INSERT.append(quoteLiteral(pPaymentGatewayLog.getRawResponse()));
            INSERT.append("')");
            lResult = execQuery(INSERT.toString());
            // The statement is forwarded only after execQuery reports success, so the message
            // carries exactly the text that was executed.
            if (lResult == true) {
                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, INSERT.toString());
            }
        }
        return lResult;
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     *
     * @param value the value to escape
     * @return the escaped text
     */
    private static String quoteLiteral(Object value) {
        // String.valueOf turns a null field into the text null, so such a column is stored as that
        // word rather than SQL NULL.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each backslash and each single quote is doubled, e.g. O'Neil\x becomes O''Neil\\x,
            // so every character stays part of the value inside the surrounding single quotes.
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("''");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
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
