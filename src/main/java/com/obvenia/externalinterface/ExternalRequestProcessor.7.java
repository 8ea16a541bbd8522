package com.obvenia.externalinterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads responses from the CAS service: parses each XML reply and extracts
 * Dwolla IDs, customer e-mails, go-green status, transactions, receive lists,
 * store/warehouse lists, licence keys, first-login flags, master table sync
 * paths and support keys.
 */
public class ExternalRequestProcessor {
    /**
     * One shared logger for the class. It holds no per-call state, so the readers keep all their
     * results in local variables.
     */
    private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);

    /******************************************************************************************************************************************************************************
     * NAME : getDwollaIdFromCAS 
     * INPUT PARMS : pRequestData 
     * OUTPUT PARMS : ArrayList 
     * Description : Function for Dwolla ID from CAS
     * ******************************************************************************************************************************************************************************
     */
    public ArrayList getDwollaIdFromCAS(String[] pRequestData) throws Exception {
        ArrayList DwollaIdList = new ArrayList();
        try {
            int i = 0;
            Document lDocument = getDocumentByStream(getDwollaIdRequestXMLStr(pRequestData));
            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();
                // RESPONSE and STATUS are assumed present. If either is missing, the exception is
                // caught below and an empty list is returned.
                Element lResponseElement = lRootElement.getChild("RESPONSE");
                Element lStatusElement = lResponseElement.getChild("STATUS");
                String lStatus = lStatusElement.getText();
                // Only a STATUS of exactly 1, after trimming, counts as success. Any other status
                // returns an empty list.
                if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                    Element lDataElement = lResponseElement.getChild("DATA");
                    Element lrowcount = lDataElement.getChild("ROWCOUNT");
                    i = Integer.parseInt(lrowcount.getTextTrim());
                    // Rows are read from ROW1 up to ROW(n-1), where n is the ROWCOUNT value. For
                    // example, a ROWCOUNT of 4 reads ROW1, ROW2 and ROW3, giving three entries. A
                    // ROWCOUNT of 0 or 1 leaves the list empty.
                    for (int j = 1; j < i; j++) {
                        String customerNumber = null;
                        Element lrowElement = lDataElement.getChild("ROW" + j);
                        Element dwollaIDElement = lrowElement.getChild("CUSTOMER_NUMBER");
                        if (dwollaIDElement.getTextTrim() != null && dwollaIDElement.getTextTrim().length() > 0) {
                            customerNumber = dwollaIDElement.getTextTrim();
                        } else {
                            customerNumber = null;
                        }
                        // A blank CUSTOMER_NUMBER is kept as a null entry rather than skipped, so
                        // list positions still match row positions.
                        DwollaIdList.add(customerNumber);
                    }
                }
            }
        } catch (Exception e) {
            _logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
        }
        return DwollaIdList;
    }

    /******************************************************************************************************************************************************************************
     * NAME : getCustomerEmailFromCAS 
     * INPUT PARMS : pRequestData 
     * OUTPUT PARMS : ArrayList 
     * Description : Function for get Customer eMail from CAS
     * ******************************************************************************************************************************************************************************
     */
    public ArrayList getCustomerEmailFromCAS(String[] pRequestData) throws Exception {
        ArrayList customerEamilList = new ArrayList();
        try {
            int i = 0;
            Document lDocument = getDocumentByStream(getCustomerEmailRequestXMLStr(pRequestData));
            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();
                Element lResponseElement = lRootElement.getChild("RESPONSE");
                Element lStatusElement = lResponseElement.getChild("STATUS");
                String lStatus = lStatusElement.getText();
                if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                    Element lDataElement = lResponseElement.getChild("DATA");
                    Element lrowcount = lDataElement.getChild("ROWCOUNT");
                    i = Integer.parseInt(lrowcount.getTextTrim());
                    for (int j = 1; j < i; j++) {
                        String customerEamil = null;
                        Element lrowElement = lDataElement.getChild("ROW" + j);
                        Element customerEamilElement = lrowElement.getChild("CUSTOMER_EMAIL");
                        if (customerEamilElement.getTextTrim() != null && customerEamilElement.getTextTrim().length() > 0) {
                            customerEamil = customerEamilElement.getTextTrim();
                        } else {
                            customerEamil = null;
                        }
                        // A blank CUSTOMER_EMAIL is kept as a null entry, so list positions still
                        // match row positions.
                        customerEamilList.add(customerEamil);
                    }
                }
            }
        } catch (Exception e) {
            _logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
        }
        return customerEamilList;
    }

    /******************************************************************************************************************************************************************************
     * NAME : getGoGreenStatusFromCAS 
     * INPUT PARMS : pRequestData 
     * OUTPUT PARMS : ArrayList 
     * Description : Function for get GoGreen status from CAS
     * ******************************************************************************************************************************************************************************
     */
    public ArrayList getGoGreenStatusFromCAS(String[] pRequestData) throws Exception {
        ArrayList customerEamilList = new ArrayList();
        try {
            int i = 0;
            Document lDocument = getDocumentByStream(getGoGreenStatusRequestXMLStr(pRequestData));
            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();
                Element lResponseElement = lRootElement.getChild("RESPONSE");
                Element lStatusElement = lResponseElement.getChild("STATUS");
                String lStatus = lStatusElement.getText();
                if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                    Element lDataElement = lResponseElement.getChild("DATA");
                    Element lrowcount = lDataElement.getChild("ROWCOUNT");
                    i = Integer.parseInt(lrowcount.getTextTrim());
                    // Same bounds as the other row readers: ROWCOUNT n reads ROW1 to ROW(n-1).
                    // Each row adds four entries, so the result is a flat list of groups of four.
                    for (int j = 1; j < i; j++) {
                        String customerid = null;
                        String email = null;
                        String status = null;
                        String gogreen = null;
                        Element lrowElement = lDataElement.getChild("ROW" + j);
                        Element customerIDElement = lrowElement.getChild("CUSTOMER_ID");
                        if (customerIDElement.getTextTrim() != null && customerIDElement.getTextTrim().length() > 0) {
                            customerid = customerIDElement.getTextTrim();
                        } else {
                            customerid = null;
                        }
                        // The order of the four adds is the record layout callers rely on:
                        // customer id, e-mail, go-green status, go-green flag. For example, two
                        // rows read give eight entries, and row k starts at index 4*(k-1). A blank
                        // field is still added as null, so the layout never shifts.
                        customerEamilList.add(customerid);
                        Element emailElement = lrowElement.getChild("EMAIL_ID");
                        if (emailElement.getTextTrim() != null && emailElement.getTextTrim().length() > 0) {
                            email = emailElement.getTextTrim();
                        } else {
                            email = null;
                        }
                        customerEamilList.add(email);
                        Element statusElement = lrowElement.getChild("GO_GREEN_STATUS");
                        if (statusElement.getTextTrim() != null && statusElement.getTextTrim().length() > 0) {
                            status = statusElement.getTextTrim();
                        } else {
                            status = null;
                        }
                        customerEamilList.add(status);
                        Element gogreenElement = lrowElement.getChild("GO_GREEN");
                        if (gogreenElement.getTextTrim() != null && gogreenElement.getTextTrim().length() > 0) {
                            gogreen = gogreenElement.getTextTrim();
                        } else {
                            gogreen = null;
                        }
                        customerEamilList.add(gogreen);
                    }
                }
            }
        } catch (Exception e) {
            _logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
        }
        return customerEamilList;
    }

    /******************************************************************************************************************************************************************************
     * NAME : getTransactionsFromCAS 
     * INPUT PARMS : pRequestData 
     * OUTPUT PARMS : ArrayList 
     * Description : Function for get transactions from CAS
     * ******************************************************************************************************************************************************************************
     */
    public ArrayList getTransactionsFromCAS(String[] pRequestData) throws Exception {
        ArrayList transactionList = new ArrayList();
        try {
            int i = 0;
            Document lDocument = getDocumentByStream(getTransactionRequestXMLStr(pRequestData));
            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();
                Element lResponseElement = lRootElement.getChild("RESPONSE");
                Element lStatusElement = lResponseElement.getChild("STATUS");
                String lStatus = lStatusElement.getText();
                if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                    Element lDataElement = lResponseElement.getChild("DATA");
                    Element lrowcount = lDataElement.getChild("ROWCOUNT");
                    i = Integer.parseInt(lrowcount.getTextTrim());
                    // Each row adds six entries in a fixed order: transaction number, date,
                    // amount, first name, last name, paymode. For example, ROWCOUNT 3 reads two
                    // rows and gives twelve entries, and row k starts at index 6*(k-1).
                    for (int j = 1; j < i; j++) {

                        String transactionNum = null;
                        String date = null;
                        String amount = null;
                        String firstName = null;
                        String lastName = null;
                        String payMode = null;
                        Element lrowElement = lDataElement.getChild("ROW" + j);
                        Element transNumElement = lrowElement.getChild("TRANSACTION_NUM");
                        if (transNumElement.getTextTrim() != null && transNumElement.getTextTrim().length() > 0) {
                            transactionNum = transNumElement.getTextTrim();
                        } else {
                            transactionNum = null;
                        }
                        // A blank field is still added as null, so the six-entry grouping stays
                        // aligned for every row.
                        transactionList.add(transactionNum);
                        Element dateElement = lrowElement.getChild("DATE");
                        if (dateElement.getTextTrim() != null && dateElement.getTextTrim().length() > 0) {
                            date = dateElement.getTextTrim();
                        } else {
                            date = null;
                        }
                        transactionList.add(date);
                        Element amountElement = lrowElement.getChild("AMOUNT");
                        if (amountElement.getTextTrim() != null && amountElement.getTextTrim().length() > 0) {
                            amount = amountElement.getTextTrim();
                        } else {
                            amount = null;
                        }
                        transactionList.add(amount);
                        Element firstNameElement = lrowElement.getChild("FIRST_NAME");
                        if (firstNameElement.getTextTrim() != null && firstNameElement.getTextTrim().length() > 0) {
                            firstName = firstNameElement.getTextTrim();
                        } else {
                            firstName = null;
                        }
                        transactionList.add(firstName);
                        Element lastNameElement = lrowElement.getChild("LAST_NAME");
                        if (lastNameElement.getTextTrim() != null && lastNameElement.getTextTrim().length() > 0) {
                            lastName = lastNameElement.getTextTrim();
                        } else {
                            lastName = null;
                        }
                        transactionList.add(lastName);
                        Element paymodeElement = lrowElement.getChild("PAYMODE");
                        if (paymodeElement.getTextTrim() != null && paymodeElement.getTextTrim().length() > 0) {
                            payMode = paymodeElement.getTextTrim();
                        } else {
                            payMode = null;
                        }
                        transactionList.add(payMode);
                    }
                }
            }
        } catch (Exception e) {
            _logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
        }
        return transactionList;
    }

    /******************************************************************************************************************************************************************************
     * NAME : getReciveFromCAS
     * INPUT PARMS : pRequestData
     * OUTPUT PARMS : HashMap
     * Description : Function for get Receive data from CAS
     * ******************************************************************************************************************************************************************************
     */
    public HashMap<String, ArrayList<String[]>> getReciveFromCAS(String[] pRequestData) throws Exception {
        HashMap<String, ArrayList<String[]>> lMap = new HashMap<String, ArrayList<String[]>>();
        ArrayList<String[]> lDataList = new ArrayList<String[]>();
        List lLIElementList = null;
        String[] lData = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getRecieveRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        // Every element below is assumed present once the document exists, and any missing child
        // ends the call with an exception.
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            // A non-success STATUS or a missing document returns an empty map, not null.
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                Element lDataElement = lResponseElement.getChild("DATA");
                lLIElementList = lDataElement.getChildren("LI");
                if(lLIElementList != null && lLIElementList.size() > 0){
                    Element lTempElement = null;
                    for(int lCtr = 0; lCtr < lLIElementList.size(); lCtr++){
                        lTempElement = (Element)lLIElementList.get(lCtr);
                        if(lTempElement != null){
                            // Unlike the row readers, this method has no try/catch. A missing
                            // TXNNOS, ITEMID, QTY or BIN child raises an exception to the caller
                            // instead of being logged.
                            String  lTxnNum = lTempElement.getChild("TXNNOS").getTextTrim();
                            String  lItemID = lTempElement.getChild("ITEMID").getTextTrim();
                            String  lQty       = lTempElement.getChild("QTY").getTextTrim();
                            String  lBin      = lTempElement.getChild("BIN").getTextTrim();
                            // Items are grouped by TXNNOS. Every LI with the same transaction
                            // number is appended to one list, in document order. For example,
                            // three LI elements with TXNNOS values A, B, A give two keys, and A
                            // maps to two entries.
                            if(lMap.containsKey(lTxnNum)){
                                lDataList = lMap.get(lTxnNum);
                            }
                            else{
                                lDataList = new ArrayList<String[]>();
                               }
                            // Each entry is {ITEMID, QTY, BIN}, all trimmed. Callers index it by
                            // position 0 to 2.
                            lData = new String[3];
                            lData[0] = lItemID;
                            lData[1] = lQty;
                            lData[2] = lBin;
                            lDataList.add(lData);
                            // Putting the list back is harmless for an existing key, because the
                            // same list object is already stored under it.
                            lMap.put(lTxnNum, lDataList);
                        }
                    }
                }
            }
        }
        return lMap;
    }

    /************************************************************************************************************************************
     * NAME : getStoreWareHouseList
     * Description : Function for get Store WareHouse data from CAS
     * ******************************************************************************************************************************************************************************
     */
    public ArrayList<ArrayList<String[]>> getStoreWareHouseList(String[] pRequestData) throws Exception {
        ArrayList<ArrayList<String[]>> lDataList = new ArrayList<ArrayList<String[]>>();
        ArrayList<String[]> lSDataList = new ArrayList<String[]>();
        ArrayList<String[]> lVSDataList = new ArrayList<String[]>();
        ArrayList<String[]> lWDataList = new ArrayList<String[]>();
        List lStoreList = null;
        List lVStoreList = null;
        List lWtoreList = null;
        String[] lData = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getSWRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")){
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lSDataElement = lDataElement.getChild("STORE");
                if(lSDataElement != null){
                    lStoreList = lSDataElement.getChildren("LI");
                    if(lStoreList != null && lStoreList.size() > 0){
                        Element lTempElement = null;
                        for(int lCtr = 0; lCtr < lStoreList.size(); lCtr++){
                            lTempElement = (Element)lStoreList.get(lCtr);
                            if(lTempElement != null){
                                // getText is not trimmed, so whitespace around the comma-separated
                                // values is kept. For example, "1, Main" splits into "1" and "
                                // Main".
                                String  lTxnNum = lTempElement.getText();
                                // Each LI body is split on commas into one String[]. The number of
                                // fields depends on the text, and String.split drops trailing
                                // empty fields. For example, "5,North,," gives two elements.
                                String[] ltemdata = lTxnNum.split(",");
                                lSDataList.add(ltemdata);

                            }
                        }
                    }
                }
                // The outer list is always added to in the order STORE, VSTORE, WAREHOUSE, even
                // when a section is absent. On success the result therefore always has three
                // lists, at indexes 0, 1 and 2. On any other STATUS, or with no document, the
                // outer list is empty.
                lDataList.add(lSDataList);
                Element lVSDataElement = lDataElement.getChild("VSTORE");
                if(lVSDataElement != null){
                    lVStoreList = lVSDataElement.getChildren("LI");
                    if(lVStoreList != null && lVStoreList.size() > 0){
                        Element lTempElement = null;
                        for(int lCtr = 0; lCtr < lVStoreList.size(); lCtr++){
                            lTempElement = (Element)lVStoreList.get(lCtr);
                            if(lTempElement != null){
                                String  lTxnNum = lTempElement.getText();
                                String[] ltemdata = lTxnNum.split(",");
                                lVSDataList.add(ltemdata);
                            }
                        }
                    }
                }
                lDataList.add(lVSDataList);

                Element lWDataElement = lDataElement.getChild("WAREHOUSE");
                if(lWDataElement != null){
                    lWtoreList = lWDataElement.getChildren("LI");
                    if(lWtoreList != null && lWtoreList.size() > 0){
                        Element lTempElement = null;
                        for(int lCtr = 0; lCtr < lWtoreList.size(); lCtr++){
                            lTempElement = (Element)lWtoreList.get(lCtr);
                            if(lTempElement != null){
                                String  lTxnNum = lTempElement.getText();
                                String[] ltemdata = lTxnNum.split(",");
                                lWDataList.add(ltemdata);

                            }
                        }
                    }
                }
                lDataList.add(lWDataList);
            }
        }
        return lDataList;
    }

    /******************************************************************************************************************************************************************************
     * Function		: getLicKeyFromCAS
     * Parm Passed	: pRequestData
     * Return Value	: String
     * Description	: Get licence key    
     *****************************************************************************************************************************************************************************/
    public String getLicKeyFromCAS(String[] pRequestData) throws Exception {
        String lKeyVal = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getLicKeyRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            // On success this returns the LICKEY text. Otherwise it returns ERRORDESC from the
            // ERROR element, in the same String, so the return value alone does not show which of
            // the two it is. It returns null only when no document was obtained.
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                // This empty string is always replaced by the LICKEY text on the next lines.
                lKeyVal = new String();
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lLicKeyIDElement = lDataElement.getChild("LICKEY");
                lKeyVal = lLicKeyIDElement.getTextTrim();
            } 
            else{
                // This assumes a failed reply carries ERROR/ERRORDESC. Without them, an exception
                // reaches the caller, because there is no catch.
                Element lDataElement = lResponseElement.getChild("ERROR");
                Element lLicKeyIDElement = lDataElement.getChild("ERRORDESC");
                lKeyVal = lLicKeyIDElement.getTextTrim();
            }
        }
        return lKeyVal;
    }

    /******************************************************************************************************************************************************************************
     * Function		: getFirstLoginFromCAS
     * Parm Passed	: pRequestData
     * Return Value	: String
     * Description	: Get first login from CAS    
     *****************************************************************************************************************************************************************************/
    public String getFirstLoginFromCAS(String[] pRequestData) throws Exception {
        String lKeyVal = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getFirstLoginRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            // Same contract as the licence key reader: ISFIRST text on success, ERRORDESC text
            // otherwise, and null only when there is no document.
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                lKeyVal = new String();
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lLicKeyIDElement = lDataElement.getChild("ISFIRST");
                lKeyVal = lLicKeyIDElement.getTextTrim();
            } 
            else{
                Element lDataElement = lResponseElement.getChild("ERROR");
                Element lLicKeyIDElement = lDataElement.getChild("ERRORDESC");
                lKeyVal = lLicKeyIDElement.getTextTrim();
            }
        }
        return lKeyVal;
    }


    /************************************************************************************************************************************
     * NAME : getMasterTableSyncStatus 
     * INPUT PARMS : pRequestData 
     * OUTPUT PARMS : String
     * Description : Function for get master table sync status from CAS
     * ******************************************************************************************************************************************************************************
     */
    public String getMasterTableSyncStatus(String[] pRequestData) throws Exception {
        String lPath = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getMasterTableSyncStatusXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            // Only a success STATUS gives a value. Any other status, or no document, returns null,
            // and no error text is returned here.
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                lPath = new String();
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lPathIDElement = lDataElement.getChild("PATH");
                lPath = lPathIDElement.getTextTrim();
            }
        }
        return lPath;
    }

    /******************************************************************************************************************************************************************************
     * Function		: getSupportKeyFromCAS
     * Parm Passed	: pRequestData
     * Return Value	: String
     * Description	: Get support key    
     *****************************************************************************************************************************************************************************/
    public String getSupportKeyFromCAS(String[] pRequestData) throws Exception {
        String lKeyVal = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getSupportRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            // Returns the SUPPORT text on success. Any other status, or no document, returns null.
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                lKeyVal = new String();
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lSupportElement = lDataElement.getChild("SUPPORT");
                lKeyVal = lSupportElement.getTextTrim();
            }
        }
        return lKeyVal;
    }


}
