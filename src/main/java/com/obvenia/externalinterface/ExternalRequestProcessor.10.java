package com.obvenia.externalinterface;

/*
 * Private helpers that build the XML request strings for a range of remote lookups (driving licence,
 * Dwolla ID, customer, transaction, store, ZIP, QOH and whitelist queries). Each one also builds a
 * copy of the request with the user name and password masked.
 */
public class ExternalRequestProcessor {
    String serverDBUserName = null;
    String serverDBPassword = null;


    private String getVIPCustomerRequestXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +serverDBUserName+"</UNAME>"+
                       "<PASS>" +serverDBPassword +"</PASS>");
        lBuffer.append("<MID>" + pDatas[0] +"</MID></AUTH><ACTION>"+"vipCustomer"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pDatas[1]+"</RID><DATA><CUSTOMERNUMBER>"+pDatas[2]+"</CUSTOMERNUMBER><USERNAME>"+pDatas[3]+"</USERNAME><USERID>"+pDatas[4]+"</USERID>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(serverDBPassword, "*******");
        temp = temp.replace(serverDBUserName, "*******");
        return lBuffer.toString();
        
        }
    private String getRecieveRequestXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"Gettransactionnumber"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pDatas[5]+"</RID><STOREID>"+pDatas[6]+"</STOREID>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getSWRequestXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"Getstorewarehouselist"+"</ACTION>");
        lBuffer.append("<PARAMS> <VENUEID>"+pDatas[6]+"</VENUEID> <RID>"+pDatas[5]+"</RID>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getZIPDataXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetZipData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pDatas[5]+"</RID><ZIPCODE>"+pDatas[6]+"</" +
                       "ZIPCODE" + ">");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getCustomerXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetCustomerData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>");
        lBuffer.append(pDatas[5]);
        lBuffer.append("</RID>");
        lBuffer.append("<DATA>");
        lBuffer.append("<QUERY>");
        lBuffer.append(pDatas[6]);
        lBuffer.append("</QUERY>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    
    private String getCustomerWithStatusXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetCustomerStatusData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>");
        lBuffer.append(pDatas[5]);
        lBuffer.append("</RID>");
        lBuffer.append("<DATA>");
        lBuffer.append("<QUERY>");
        lBuffer.append(pDatas[6]);
        lBuffer.append("</QUERY>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getPurchasePrinStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetCustomerprintingData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>");
        lBuffer.append(pDatas[5]);
        lBuffer.append("</RID>");
        lBuffer.append("<DATA>");
        lBuffer.append("<TRANSACTIONNUMBER>");
        lBuffer.append(pDatas[6]);
        lBuffer.append("</TRANSACTIONNUMBER>");
        lBuffer.append("<TRANSACTIONTYPE>");
        lBuffer.append(pDatas[7]);
        lBuffer.append("</TRANSACTIONTYPE>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getAllTxnXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetAllTransactionData"+"</ACTION>");
        lBuffer.append("<PARAMS><DATA>");
        lBuffer.append("<TRANSACTIONNUMBER>");
        lBuffer.append(pDatas[5]);
        lBuffer.append("</TRANSACTIONNUMBER>");
        lBuffer.append("<TRANSACTIONTYPE>");
        lBuffer.append(pDatas[6]);
        lBuffer.append("</TRANSACTIONTYPE>");
        lBuffer.append("<STARTDATE>");
        lBuffer.append(pDatas[7]);
        lBuffer.append("</STARTDATE>");
        lBuffer.append("<ENDDATE>");
        lBuffer.append(pDatas[8]);
        lBuffer.append("</ENDDATE>");
        lBuffer.append("<STOREID>");
        lBuffer.append(pDatas[9]);
        lBuffer.append("</STOREID>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    


    private String getCustomerTxnXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetCustomerTransactionData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>");
        lBuffer.append(pDatas[5]);
        lBuffer.append("</RID>");
        lBuffer.append("<DATA>");
        lBuffer.append("<CUSTOMERNUMBER>");
        lBuffer.append(pDatas[6]);
        lBuffer.append("</CUSTOMERNUMBER>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getCustomerDataXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +pDatas[2]+"</UNAME>"+
                       "<PASS>" +pDatas[3]+"</PASS>");
        lBuffer.append("<MID>" +pDatas[4] +"</MID></AUTH><ACTION>"+"GetCustomerNumberData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>");
        lBuffer.append(pDatas[5]);
        lBuffer.append("</RID>");
        lBuffer.append("<DATA>");
        lBuffer.append("<CUSTOMERNUMBER>");
        lBuffer.append(pDatas[6]);
        lBuffer.append("</CUSTOMERNUMBER>");
        lBuffer.append("<USERID>");
        lBuffer.append(pDatas[7]);
        lBuffer.append("</USERID>");
        lBuffer.append("<USERNAME>");
        lBuffer.append(pDatas[8]);
        lBuffer.append("</USERNAME>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(pDatas[3], "*******");
        temp = temp.replace(pDatas[2], "*******");
        return lBuffer.toString();
        
        }
    private String getCustomerMailIdXMLStr(String pDatas[]) {
        StringBuffer lBuffer = new StringBuffer();
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" +serverDBUserName+"</UNAME>"+
                       "<PASS>" +serverDBPassword +"</PASS>");
        lBuffer.append("<MID>" + pDatas[0] +"</MID></AUTH><ACTION>"+"customermailid"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pDatas[1]+"</RID><DATA><TXNNO>"+pDatas[2]+"</TXNNO>");
        lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String temp = lBuffer.toString();
        temp = temp.replace(serverDBPassword, "*******");
        temp = temp.replace(serverDBUserName, "*******");
        return lBuffer.toString();
        
        }
    private String getDrivingLicenseRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetDrivingLicense"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><DRIVING_LICENSE_QUERY>"+pRequestData[6]+"</DRIVING_LICENSE_QUERY>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getDwollaIdRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetDwollaId"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+
                       "</RID><DWOLLAID>"+pRequestData[6]+
                       "</DWOLLAID><CUST_NUM>"+pRequestData[8]+
                       "</CUST_NUM><SEARCH_TYPE>"+pRequestData[9]+
                       "</SEARCH_TYPE>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getCustomerEmailRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetCustomerEmail"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+
                       "</RID><CUSTOMER_EMAIL>"+pRequestData[6]+
                       "</CUSTOMER_EMAIL><MOBILE_NUM>"+pRequestData[7]+
                       "</MOBILE_NUM>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getGoGreenStatusRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetGoGreenStatus"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+
                       "</RID><GO_GREEN>"+pRequestData[6]+
                       "</GO_GREEN>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getTransactionRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetTransaction"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><TRANSACTION_QUERY>"+pRequestData[6]+"</TRANSACTION_QUERY>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getAllItemFromStoreBalanceRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetAllItemDataFromStoreBalance"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><STOREID>"+pRequestData[6]+"</STOREID><ITEMID>"+pRequestData[7]+"</ITEMID>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getItemSearchRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetQOHAllData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><COL>"+pRequestData[6]+"</COL><KEYSTR>"+pRequestData[7]+"</KEYSTR>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getItemQOHRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetQOHData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><COL>"+pRequestData[6]+"</COL><KEYSTR>"+pRequestData[7]+"</KEYSTR>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
    private String getWhitelistRequestXMLStr(String pRequestData[]) {
        StringBuffer lBuffer = new StringBuffer();        
        lBuffer.append("<OBVENIA><REQUEST>"+
                       "<AUTH><UNAME>" + pRequestData[2] +"</UNAME>"+
                       "<PASS>" + pRequestData[3] +"</PASS>");
        
        lBuffer.append("<MID>" + pRequestData[4] +"</MID></AUTH><ACTION>"+"GetWhitelistData"+"</ACTION>");
        lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><COL>"+pRequestData[6]+"</COL><KEYSTR>"+pRequestData[7]+"</KEYSTR>");
        lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
        String temp = lBuffer.toString();
        temp = temp.replace(pRequestData[3], "*******");
        temp = temp.replace(pRequestData[2], "*******");
        return lBuffer.toString();
        
        }
}
