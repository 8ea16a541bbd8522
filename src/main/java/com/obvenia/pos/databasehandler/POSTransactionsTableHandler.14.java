package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.Miscellaneous;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class POSTransactionsTableHandler extends TableHandler {

    private String currency;
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /**
     * Builds the payment section of a receipt from the split-tender rows of one transaction, with
     * CRLF line endings, and returns it with the footer appended.
     */
    public String getRecieptCardPaymentExchange(String transid, int copyType, String lReferenceDocumentNumber, boolean pIsRePrint, String lGiftBardBalance, boolean appendPromoMsg){

        boolean gift = false;
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        // Training mode is matched case-insensitively and adds a banner at the very top.
        if ((InstallSetup.APP_MODE != null) && (InstallSetup.APP_MODE.equalsIgnoreCase("training"))) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\r\n");
        }
        if(pIsRePrint){
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }

        strRcptBuffer.append("\r\n");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = null;
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        // backslashes and quotes in the transaction number are escaped so they stay inside the SQL literal
        String escapedTransId = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + escapedTransId + "'");

        // With no tender rows, the receipt still gets the blank lines and footer.
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                // The gift flag is never reset inside the loop, so once a Gift row is seen every
                // later row also prints the gift card balance.
                if (tempArr[0].equalsIgnoreCase("Gift")) {
                    gift = true;
                }

                strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                // The amount column is parsed as a double and formatted with two decimals, e.g.
                // "12.5" becomes "12.50" after the currency symbol.
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                if (!tempArr[0].equalsIgnoreCase("Cash")) {
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    // Only the stored card number value is printed after a fixed run of twelve
                    // asterisks.
                    strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");

                    // A null approval code is printed as an empty value rather than the text
                    // "null".
                    if(tempArr[4] == null){
                        tempArr[4] = "";
                    }

                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");

                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");

                    strRcptBuffer.append("\r\n");
                }

                if (gift) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(lGiftBardBalance);

                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
            }

        }

        // The signature line is only printed when copyType is 1 and no tender row was a gift
        // payment.
        if (copyType == 1 && gift == false) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("Signature : _________________________      ");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The debug log receives the receipt before the footer is added.
        getLogger().debug(strRcptBuffer.toString());
          strRcptBuffer.append(getFooterLine(appendPromoMsg));

        strRcptBuffer.append("\r\n\r\n");
        return strRcptBuffer.toString();
    }
}
