package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import java.util.ArrayList;

public class POSTransactionsTableHandler1 extends TableHandler  {
    private static String currency = "$";


    public String getUsbRecieptCardPaymentExchange(String transid, int copyType, String lReferenceDocumentNumber, boolean pIsRePrint, String lGiftBardBalance) {
        System.out.println("inside getUsbRecieptCardPaymentExchange 14 dec 09 ");
        boolean gift = false;
        Miscellaneous misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer("");
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
        }

        /*
         * If re-print is turned on we add a line to indicate so.
         */
        if (pIsRePrint) {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = null;


        strRcptBuffer.append("\r\n");

        // Escape quotes and backslashes so the transaction number cannot alter the query
        String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + safeTransid + "'");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                if (tempArr[0].equalsIgnoreCase("Gift")) {
                    gift = true;
                }
                if (tempArr[0].equalsIgnoreCase("Credit")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], (48 - 16)));
                } else if (tempArr[0].equalsIgnoreCase("Gift")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], (48 - 15)));
                }

                strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 24));
                strRcptBuffer.append("\r\n");
                if (!tempArr[0].equalsIgnoreCase("Cash")) {
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : " + "************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                }
                if (gift) {
                    System.out.println("inside gift condition 111");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(lGiftBardBalance);
                    strRcptBuffer.append("\r\n");
                }
            }
        }

        if (copyType == 1  && !gift ) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("Signature : _________________________      ");
        }

        strRcptBuffer.append("\r\n");
        Constants.tracklog.debug(strRcptBuffer.toString());

        strRcptBuffer.append(getFooterLine());
        strRcptBuffer.append("\r\n\r\n");


        return strRcptBuffer.toString();

    }

}
