package com.obvenia.pos.databasehandler;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import java.util.ArrayList;
import java.util.List;

public class POSTransactionsTableHandler extends TableHandler {

    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
    ArrayList datalist = null;

    /**
     * Drops a leading minus sign and parses the rest. Null, blank or unparsable input gives 0.
     * Example: "-12.50" gives 12.5.
     */
    private double getAbsValue(String pValue) {
        double lVal = 0;
        // Only the first character is removed, so a minus placed anywhere else in the string
        // leaves the value unparsable, which gives 0.
        if (pValue != null && pValue.contains("-")) {
            pValue = pValue.substring(1);
        }
        if (pValue == null || pValue.trim().length() == 0) {
            pValue = "0.00";
        }
        try {
            lVal = Double.parseDouble(pValue);
        } catch (Exception lExp) {
            lVal = 0.00;
        }

        return lVal;
    }

    /**
     * Doubles backslashes and single quotes so the value can be put inside a single-quoted SQL
     * literal. Null passes through as null.
     */
    private String escapeSqlLiteral(String pValue) {
        if (pValue == null) {
            return null;
        }
        return pValue.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds "year/3/PosId/n", where n is one more than the highest exchange TransactionID.
     * Example: a maximum of 41 in 2024 at POS 7 gives "2024/3/7/42".
     */
    public String getExchangeTranno(String PosId) {
        String transNumExchange = null;
        long unixTime = getUnixTimeStamp("");
        int exchangesalekey = fetchMax("postransactionsexchange", "TransactionID") + 1;
        transNumExchange = getYearFromUnixTimeStamp(unixTime, "%Y") + "/3/" + PosId + "/" + exchangesalekey;

        return transNumExchange;

    }

    /**
     * Returns the new key and the matching transaction number "year/type/POSID/key". The key comes
     * from rows of the same type, the same POS and the current year only.
     */
    public String[] getKeyAndTransactionNumber(String lTransactionType, String lPOSID) {
        String[] lReturn = new String[2];
        long unixTime = getUnixTimeStamp("");
        // Type and POS id go into the condition unquoted and unescaped, so they are expected to be
        // numeric.
        int transID = this.genKeyValue("postransactions", "TransactionID", "TransactionType=" + lTransactionType + " and POSID=" + lPOSID + " and from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");
        String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + lTransactionType + "/" + lPOSID + "/" + transID;

        lReturn[0] = String.valueOf(transID);
        lReturn[1] = transNum;

        return lReturn;

    }

    /**
     * Removes an exchange together with its linked sale and refund transactions from every child
     * table.
     */
    public void deleteReferenceExcahngeNumber(String referenceNumber) {
        boolean _lresult = false;
        referenceNumber = escapeSqlLiteral(referenceNumber);
        String posTransactionSql = "delete from postransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";
        String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";
        String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";
        String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";//split table
        String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";//Debit Card
        String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";//Authnet
        // The exchange row is deleted last, because every other delete finds its targets through
        // subqueries on it. Deleting it first would make those subqueries match nothing.
        String posTransactionExchangeSql = "delete from postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "'";

        // Each delete that succeeds locally is forwarded to the central server
        _lresult = execQuery(authNetTransactionsSql);//Authnet
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, authNetTransactionsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn "
                    + " :delete :failed in client table :Qry " + authNetTransactionsSql);
        }

        _lresult = execQuery(pcChargeTransactionsSql);//Debit Card
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, pcChargeTransactionsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn "
                    + " :delete :failed in client table :Qry " + pcChargeTransactionsSql);
        }

        _lresult = execQuery(posTransactionSplitTenderSql);//delete query for split tender for split table entry
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, posTransactionSplitTenderSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender "
                    + " :delete :failed in client table :Qry " + posTransactionSplitTenderSql);
        }

        _lresult = execQuery(postTansactionPkgItemDetailsSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, postTansactionPkgItemDetailsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details "
                    + " :delete :failed in client table :Qry " + postTansactionPkgItemDetailsSql);
        }

        _lresult = execQuery(postTansactionItemDetailsSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, postTansactionItemDetailsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details "
                    + " :delete :failed in client table :Qry " + postTansactionItemDetailsSql);
        }

        _lresult = execQuery(posTransactionSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, posTransactionSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn "
                    + " :delete :failed in client table :Qry " + posTransactionSql);
        }

        _lresult = execQuery(posTransactionExchangeSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, posTransactionExchangeSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn Exchange "
                    + " :delete :failed in client table :Qry " + posTransactionExchangeSql);
        }

    }

    /**
     * Returns customerid, email, status and gogreen for the transaction's customer. The result is
     * also stored in TransactionFactory.
     */
    public String[] getCustId(String TrasNo)
    {
        // Five slots are kept for the fallback copy. More than five items from CAS would overflow
        // the array, and the exception is only logged.
        String[] CustMail = new String[5];

        System.out.println("getCustId is called");
        try {
            String lqry = "SELECT c.customerid,c.email,c.status,c.gogreen FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + escapeSqlLiteral(TrasNo) + "'";
            TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
            ArrayList datalist = tb.executeQuery(lqry);
            if (datalist != null && datalist.size() > 0) {
                // The returned array is whatever row the query produced, so its length is the
                // column count (4) rather than 5.
                CustMail = (String[]) datalist.get(0);
            } else {
                // Not found locally, fall back to the customer's status in CAS
                datalist = TransactionFactory.getInstance().searchGoGreenStatusInCAS(TransactionFactory.getInstance().getCustomerNumber());
                if (datalist != null && datalist.size() > 0) {
                    for (int i = 0; i < datalist.size(); i++) {
                        CustMail[i] = (String) datalist.get(i);
                    }
                }

            }

        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        // This runs even after an exception, so a partly filled or empty array is stored.
        TransactionFactory.getInstance().setGoGreenDetails(CustMail);
        return CustMail;
    }

    /**
     * True only if the transaction's customer has gogreen set to "Y", ignoring case. No match
     * gives false.
     */
    public boolean getCustomerGoGreenStatus(String TrasNo)
    {
        boolean result = false;
        String[] custrow = null;
        String lqry = "SELECT c.customerid,c.email,c.status,c.gogreen FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + escapeSqlLiteral(TrasNo) + "'";
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery(lqry);
        if (datalist != null && datalist.size() > 0) {
            custrow = (String[]) datalist.get(0);
            if (custrow != null && custrow[3] != null && custrow[3].equalsIgnoreCase("Y")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The same rule as above, but looked up directly by customer number.
     */
    public boolean getCustomerGoGreenStatusByCustomerId(String customerid)
    {
        boolean result = false;
        String[] custrow = null;
        String lqry = "SELECT c.customerid,c.email,c.status,c.gogreen FROM customer c where c.customernumber ='" + escapeSqlLiteral(customerid) + "'";
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery(lqry);
        if (datalist != null && datalist.size() > 0) {
            custrow = (String[]) datalist.get(0);
            if (custrow != null && custrow[3] != null && custrow[3].equalsIgnoreCase("Y")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * True if any split-tender row of the transaction uses pay mode 2 or 3.
     */
    public boolean getPayModes(String TrasNo) {
        boolean lResult = false;
        String lqry = "SELECT paymodeid FROM postransactionssplittenderdetails where transactionnumber ='" + escapeSqlLiteral(TrasNo) + "' and paymodeid in (2,3)";
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery(lqry);
        if (datalist != null && datalist.size() > 0) {
            lResult = true;
        }
        return lResult;
    }

    public StringBuffer getFooterLine(boolean appendPromoMsg) {
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer();
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        String footer1 = null;
        String footer2 = null;
        String footer3 = null;
        String footer4 = null;
        String footer5 = null;
        String promotionalMessage = null;
        // Only footer and promotional columns (indexes 5 to 10) are read; the header columns are
        // fetched but ignored. With several store rows, the last row wins.
        List datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 "
                + ",footerline5,PromotionalMessage FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                promotionalMessage = tempArr[10];
            }
        }


        if (footer1 != null && footer1.trim().length() > 0) {
            // The text is left-padded to 24 plus half its length, which centres it on a 48-column
            // line. Example: a 10-character footer is padded to width 29.
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + (footer1.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer2 != null && footer2.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + (footer2.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer3 != null && footer3.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + (footer3.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer4 != null && footer4.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + (footer4.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + (footer5.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        // A blank gap always separates the footers from the promotional message, even when there
        // are no footers.
        strRcptBuffer.append("\r\n\r\n");
        if (promotionalMessage != null && promotionalMessage.trim().length() > 0) {
            if (appendPromoMsg) {
                if (promotionalMessage.length() > 48) {
                    // Wrap the message into centred lines of at most 48 characters, breaking at spaces
                    boolean check = true;
                    boolean lastLine = false;
                    int totalLength = promotionalMessage.length();
                    int lastLength = 48;
                    int startLength = 0;
                    int looptime = totalLength / 48;
                    String remainingValue = "";
                    // Each pass cuts a window of up to 48 characters starting at startLength, then
                    // pulls its end back to the last space in it. Example: if the message is 100
                    // characters and the last space in the first 48 is at 40, the first line is
                    // 0..40 and the next window starts at 41.
                    while (check) {
                        if (lastLine) {
                            check = false;
                        }
                        String subString = promotionalMessage.substring(startLength, lastLength);
                        System.out.println("last index is : " + subString.lastIndexOf(" "));
                        String subStringToPrint = "";
                        if (subString.lastIndexOf(" ") != -1) {
                            lastLength = startLength + subString.lastIndexOf(" ");
                            subStringToPrint = promotionalMessage.substring(startLength, lastLength);
                        } else {
                            subStringToPrint = subString;
                        }
                        // The text after the cut point is used only to decide whether the final
                        // window has been reached.
                        remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
                        System.out.println("Print statement upto Space . " + subStringToPrint);

                        // Skip the space the line was broken on, so the next line does not start
                        // with it.
                        startLength = lastLength + 1;
                        // Once the start passes the end of the message there is nothing left to
                        // print, and the loop stops after this pass.
                        if (startLength >= totalLength) {
                            check = false;
                        }
                        // The next window is 48 characters wide, clamped to the message length so
                        // that substring stays in range.
                        lastLength = lastLength + 48;
                        if (lastLength >= promotionalMessage.length()) {
                            lastLength = promotionalMessage.length();
                        }
                        // When the window reaches the end and no text remains after the cut, the
                        // next pass is marked as the last one.
                        if (lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")) {
                            lastLength = promotionalMessage.length();
                            lastLine = true;
                        }
                        // Embedded newlines in a wrapped piece become separate centred lines.
                        if (subStringToPrint.contains("\n")) {
                            String[] array = subStringToPrint.split("\n");
                            for (int i = 0; i < array.length; i++) {
                                strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + (array[i].length() / 2)));
                                strRcptBuffer.append("\r\n");
                            }
                        } else {
                            strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + (subStringToPrint.length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }

                } else {

                    // A message of 48 characters or fewer is centred on one line with no trailing
                    // line break.
                    strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + (promotionalMessage.length() / 2)));
                }
            }
        }

        return strRcptBuffer;
    }
}
