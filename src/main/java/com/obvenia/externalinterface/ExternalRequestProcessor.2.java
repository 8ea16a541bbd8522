package com.obvenia.externalinterface;

import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesException;
import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.paymentgateway.smartpayments.SmartPaymentCreditCardRequest;
import com.obvenia.paymentgateway.smartpayments.SmartPaymentDebitCardRequest;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * Handles external payment requests: builds and sends gateway requests and parses their responses.
 */
public class ExternalRequestProcessor {

    private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);


    /**
     * Builds a TSYS reversal request, sends it to the merchant URL and returns the response Status
     * as [Code, Message]. It returns an empty list if the response cannot be parsed. It throws if
     * the parsed response lacks CardRS, Status, Code or Message.
     */
    public static ArrayList getTsysVoidTransResult(AuthorizeDotNet lAuthorizeDotNet,
                                                   String amount, String tempReferenceNUmber, String cardCheck) {

        ArrayList lDataList = new ArrayList();

        // This formatter stays local to the call because SimpleDateFormat is not thread-safe and
        // this method is static.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();

        StringBuffer lTsysRequestBuffer = new StringBuffer();
        lTsysRequestBuffer.append("<InfoNox_Interface>");
        lTsysRequestBuffer.append("<TransNox_API_Interface>");
        lTsysRequestBuffer.append("<CardRQ>");
        lTsysRequestBuffer.append("<Device_Info>");
        lTsysRequestBuffer.append("<Merchant_ID>");
        lTsysRequestBuffer.append(lAuthorizeDotNet.strTSYSMerchantLoginID);
        lTsysRequestBuffer.append("</Merchant_ID>");
        lTsysRequestBuffer.append("<Device_ID>");
        // The device id is the TSYS login id followed by "01". For example, login "M123" gives
        // Device_ID "M12301".
        lTsysRequestBuffer.append(lAuthorizeDotNet.strTSYSMerchantLoginID + "01");
        lTsysRequestBuffer.append("</Device_ID>");
        lTsysRequestBuffer.append("<Operator>");
        lTsysRequestBuffer.append(lAuthorizeDotNet.MerchantLoginName);
        lTsysRequestBuffer.append("</Operator>");
        lTsysRequestBuffer.append("<Password>");
        lTsysRequestBuffer.append(lAuthorizeDotNet.MerchantTransactionKey);
        lTsysRequestBuffer.append("</Password>");
        lTsysRequestBuffer.append("<Version>");
        lTsysRequestBuffer.append("001620|G001");
        lTsysRequestBuffer.append("</Version>");
        lTsysRequestBuffer.append("</Device_Info>");
        lTsysRequestBuffer.append("<Transaction_Info>");
        lTsysRequestBuffer.append("<Service_Code>");
        // The service code is the upper-cased card check, so "credit" becomes "CREDIT". A null
        // cardCheck throws before anything is sent.
        lTsysRequestBuffer.append(cardCheck.toUpperCase());
        lTsysRequestBuffer.append("</Service_Code>");
        lTsysRequestBuffer.append("<SubServiceCode>");
        lTsysRequestBuffer.append("REVERSAL");
        lTsysRequestBuffer.append("</SubServiceCode>");
        lTsysRequestBuffer.append("<Type>");
        lTsysRequestBuffer.append("SETTLE");
        lTsysRequestBuffer.append("</Type>");
        lTsysRequestBuffer.append("<Amount>");
        // Values are appended as is, so they must not contain '<' or '&' or the request stops
        // being well-formed XML.
        lTsysRequestBuffer.append(amount);
        lTsysRequestBuffer.append("</Amount>");
        lTsysRequestBuffer.append("<Time_Stamp>");
        // Sample timestamp: "03/07/2024 14:05:09" (24-hour clock, local time zone).
        lTsysRequestBuffer.append(dateFormat.format(date));
        lTsysRequestBuffer.append("</Time_Stamp>");

        lTsysRequestBuffer.append("<Transaction_ID>");
        lTsysRequestBuffer.append( tempReferenceNUmber);
        lTsysRequestBuffer.append("</Transaction_ID>");

        lTsysRequestBuffer.append("</Transaction_Info>");
        lTsysRequestBuffer.append("</CardRQ>");
        lTsysRequestBuffer.append("</TransNox_API_Interface>");
        lTsysRequestBuffer.append("</InfoNox_Interface>");

        String StrChecking = lTsysRequestBuffer.toString();
        SAXBuilder lSAXBuilder = new SAXBuilder();
        // the gateway response needs no external entities or DTDs
        lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        lSAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        String lResponseStr = getTsysResponce(StrChecking, lAuthorizeDotNet.MerchantUrl);
        Document lDocument = null;
        try {
            // If the response is empty or malformed, the error is only printed and lDocument stays
            // null, so the caller gets an empty list.
            lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (lDocument != null) {
            Element lRootElement = lDocument.getRootElement();

            // getChild returns null for an absent element, so a response without this exact path
            // throws a NullPointerException here.
            Element lResponseElement = lRootElement.getChild("TransNox_API_Interface");

            Element lResponseElement2 = lResponseElement.getChild("CardRS");

            Element elePURCHASETRANSACTIONS = lResponseElement2.getChild("Status");

            String code = (elePURCHASETRANSACTIONS.getChild("Code").getText());
            String MSg = (elePURCHASETRANSACTIONS.getChild("Message").getText());

            // Order matters to callers: index 0 is the code and index 1 is the message.
            lDataList.add(code);
            lDataList.add(MSg);


        }
        return lDataList;
    }



    /**
     * Builds and sends a Norse sale or return request and returns the twelve output fields in a
     * fixed order, from status through duplicate. Failures inside the try block yield an empty
     * list. The input checks and expiry split before it run outside that block and can throw.
     */
    public static ArrayList getNorseData(AuthorizeDotNet lAuthorizeDotNet,
                                         AuthorizeDotNetRequest lRequest, String entryMode, String saleOrReturn, String CardCheck, SmartPaymentDebitCardRequest smartDebitCard) {
        ArrayList lDataList = new ArrayList();
        String strType = "";

        // Any value other than "sale", in any case, is treated as a return. A null value throws.
        if (saleOrReturn.equalsIgnoreCase("sale")) {
            strType = "2";
        } else {
            strType = "4";
        }

        String cType = "";
        // Only the exact lowercase values "credit" and "debit" set a transaction name. Anything
        // else leaves cType empty, which gives name=''.
        if (CardCheck.equals("credit")) {
            cType = "creditcard";
        } else if (CardCheck.equals("debit")) {
            cType = "debitcard";
        }

        String date = lRequest.getTransactionCardExpiryDate();
        // The expiry is read as MMYY or MMYYYY. For example, "0527" splits into month "05" and
        // year "27". A value shorter than two characters throws here, outside the try.
        String month = date.substring(0, 2);
        String year = date.substring(2, date.length());

        // debit returns use service 26
        if (CardCheck.equals("debit") && strType.equals("4")) {

            strType = "26";
        }
        try {

            StringBuffer lNorseRequestBuffer = new StringBuffer();
            // Types 2 and 26 send full card data. Type 4, a credit return, instead sends the keys
            // of the earlier transaction.
            if (strType.equals("2") || strType.equals("26")) {

                lNorseRequestBuffer.append("<?xml version='1.0'?>  <interface_driver>" +
                " <trans_catalog>" +
                " <transaction name='" + cType + "'>");
                lNorseRequestBuffer.append("<inputs>");
                lNorseRequestBuffer.append("<service>");
                // A debit sale goes out as service 11, while a credit sale keeps 2 and a debit
                // return keeps 26.
                if (CardCheck.equals("debit") && strType.equals("2")) {
                    lNorseRequestBuffer.append("11");
                } else {
                    lNorseRequestBuffer.append(strType);
                }

                lNorseRequestBuffer.append("</service>");
                lNorseRequestBuffer.append("<acctid>");
                lNorseRequestBuffer.append(lAuthorizeDotNet.MerchantLoginName);
                lNorseRequestBuffer.append("</acctid>");
                lNorseRequestBuffer.append("<subid>");
                lNorseRequestBuffer.append(lAuthorizeDotNet.subID);
                lNorseRequestBuffer.append("</subid>");
                lNorseRequestBuffer.append("<consumername>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</consumername>");
                lNorseRequestBuffer.append("<merchantpin>");
                lNorseRequestBuffer.append(lAuthorizeDotNet.MerchantTransactionKey);
                lNorseRequestBuffer.append("</merchantpin>");
                lNorseRequestBuffer.append("<ccname>");
                // A null first or last name is appended as the text "null".
                lNorseRequestBuffer.append(lRequest.getCustomerFirstName() + " " + lRequest.getCustomerLastName());
                lNorseRequestBuffer.append("</ccname>");
                lNorseRequestBuffer.append("<ccnum>");
                lNorseRequestBuffer.append(lRequest.getTransactionCardNumber());
                lNorseRequestBuffer.append("</ccnum>");
                lNorseRequestBuffer.append("<expmon>");
                lNorseRequestBuffer.append(month);
                lNorseRequestBuffer.append("</expmon>");
                lNorseRequestBuffer.append("<expyear>");
                lNorseRequestBuffer.append(year);
                lNorseRequestBuffer.append("</expyear>");

                // Track 2 data is sent only for swiped entry with track data present. Otherwise
                // the element is sent empty.
                if (lAuthorizeDotNet.Track2Data != null && (entryMode.equalsIgnoreCase("SWIPE"))) {
                    lNorseRequestBuffer.append("<swipedata>");
                    lNorseRequestBuffer.append(lAuthorizeDotNet.Track2Data);
                    lNorseRequestBuffer.append("</swipedata>");
                } else {
                    lNorseRequestBuffer.append("<swipedata>");
                    lNorseRequestBuffer.append("");
                    lNorseRequestBuffer.append("</swipedata>");
                }
                lNorseRequestBuffer.append("<billaddr1>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</billaddr1>");
                lNorseRequestBuffer.append("<billaddr2>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</billaddr2>");
                lNorseRequestBuffer.append("<billcity>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</billcity>");
                lNorseRequestBuffer.append("<billstate>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</billstate>");
                lNorseRequestBuffer.append("<billzip>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</billzip>");
                lNorseRequestBuffer.append("<billcountry>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</billcountry>");
                lNorseRequestBuffer.append("<shipaddr1>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</shipaddr1>");
                lNorseRequestBuffer.append("<shipaddr2>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</shipaddr2>");
                lNorseRequestBuffer.append("<currencycode>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</currencycode>");
                lNorseRequestBuffer.append("<shipcity>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</shipcity>");
                lNorseRequestBuffer.append("<shipstate>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</shipstate>");
                lNorseRequestBuffer.append("<shipzip>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</shipzip>");
                lNorseRequestBuffer.append("<shipcountry>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</shipcountry>");

                if (cType.equals("debitcard")) {
                    lNorseRequestBuffer.append("<cashbackamount>");
                    lNorseRequestBuffer.append("0.0");
                    lNorseRequestBuffer.append("</cashbackamount>");
                    lNorseRequestBuffer.append("<customerid>");
                    // The customer id is the PIN block followed directly by the KSN.
                    // smartDebitCard must be non-null for any debit card.
                    lNorseRequestBuffer.append(smartDebitCard.getPin() + "" + smartDebitCard.getKsn());
                    lNorseRequestBuffer.append("</customerid>");
                }

                // Card-present flags are "1" only for swiped entry. For keyed entry both are sent
                // empty.
                if (entryMode.equalsIgnoreCase("SWIPE")) {
                    lNorseRequestBuffer.append("<cardpresent>");
                    lNorseRequestBuffer.append("1");
                    lNorseRequestBuffer.append("</cardpresent>");
                    lNorseRequestBuffer.append("<cardpresentreader>");
                    lNorseRequestBuffer.append("1");
                    lNorseRequestBuffer.append("</cardpresentreader>");
                }
                else {
                    lNorseRequestBuffer.append("<cardpresent>");
                    lNorseRequestBuffer.append("");
                    lNorseRequestBuffer.append("</cardpresent>");
                    lNorseRequestBuffer.append("<cardpresentreader>");
                    lNorseRequestBuffer.append("");
                    lNorseRequestBuffer.append("</cardpresentreader>");
                }

                lNorseRequestBuffer.append("<industrycode>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</industrycode>");
                lNorseRequestBuffer.append("<chargetypeamx>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</chargetypeamx>");
                lNorseRequestBuffer.append("<roomrateamx>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</roomrateamx>");
                lNorseRequestBuffer.append("<checkindate>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</checkindate>");
                lNorseRequestBuffer.append("<checkoutdate>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</checkoutdate>");
                lNorseRequestBuffer.append("<purchaseid>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</purchaseid>");
                lNorseRequestBuffer.append("<property>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</property>");
                lNorseRequestBuffer.append("<extracharges>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</extracharges>");
                lNorseRequestBuffer.append("<ipaddress>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</ipaddress>");
                lNorseRequestBuffer.append("<email>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</email>");
                lNorseRequestBuffer.append("<phone>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</phone>");
                lNorseRequestBuffer.append("<memo>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</memo>");
                lNorseRequestBuffer.append("<recur_create>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</recur_create>");
                lNorseRequestBuffer.append("<recur_billingcycle>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</recur_billingcycle>");
                lNorseRequestBuffer.append("<recur_billingmax>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</recur_billingmax>");
                lNorseRequestBuffer.append("<recur_start>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</recur_start>");
                lNorseRequestBuffer.append("<recur_amount>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</recur_amount>");

                lNorseRequestBuffer.append("<merchantpin>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</merchantpin>");

                lNorseRequestBuffer.append("<amount>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</amount>");

                lNorseRequestBuffer.append("<amount>");
                lNorseRequestBuffer.append(lRequest.getTransactionAmount());
                lNorseRequestBuffer.append("</amount>");

                lNorseRequestBuffer.append("<server_host>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</server_host>");


                lNorseRequestBuffer.append("</inputs>");
                lNorseRequestBuffer.append("</transaction>" +
                "</trans_catalog>" +
                "</interface_driver>");

            } else if (strType.equals("4")) {

                String orederId = "";

                String historyId = "";
                AuthorizeDotNetTransactionsTableHandler ADNT = null;
                ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
                // Rows are looked up by the request's reference number. Each row must be a
                // String[] with at least 11 entries.
                ArrayList txlist = ADNT.fetchDataPerTransactionRefNumber(lRequest.getTransactionReferenceNumber());

                if (txlist != null && txlist.size() > 0) {
                    String[] lData = null;
                    for (int lCtr = 0; lCtr < txlist.size(); lCtr++) {
                        lData = (String[]) txlist.get(lCtr);
                        // When several rows match, the last row with a non-blank value wins,
                        // separately for the history id at index 5 and the order id at index 10.
                        if (lData[5] != null && (lData[5].trim().length() > 0)) {
                            historyId = lData[5];
                        }
                        if (lData[10] != null && (lData[10].trim().length() > 0)) {
                            orederId = lData[10];
                        }
                    }
                }

                // the stored history id carries an extra leading zero
                historyId = historyId.replaceFirst("0", "");

                lNorseRequestBuffer.append("<?xml version='1.0'?>  <interface_driver>" +
                " <trans_catalog>" +
                " <transaction name='" + cType + "'>");
                lNorseRequestBuffer.append("<inputs>");
                lNorseRequestBuffer.append("<service>");
                lNorseRequestBuffer.append(strType);
                lNorseRequestBuffer.append("</service>");
                lNorseRequestBuffer.append("<acctid>");
                lNorseRequestBuffer.append(lAuthorizeDotNet.MerchantLoginName);
                lNorseRequestBuffer.append("</acctid>");
                lNorseRequestBuffer.append("<subid>");
                lNorseRequestBuffer.append(lAuthorizeDotNet.subID);
                lNorseRequestBuffer.append("</subid>");
                lNorseRequestBuffer.append("<merchantpin>");
                lNorseRequestBuffer.append(lAuthorizeDotNet.MerchantTransactionKey);
                lNorseRequestBuffer.append("</merchantpin>");
                lNorseRequestBuffer.append("<orderkeyid>");
                lNorseRequestBuffer.append(orederId);
                lNorseRequestBuffer.append("</orderkeyid>");
                lNorseRequestBuffer.append("<historykeyid>");
                lNorseRequestBuffer.append(historyId);
                lNorseRequestBuffer.append("</historykeyid>");
                lNorseRequestBuffer.append("<ipaddress>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</ipaddress>");
                lNorseRequestBuffer.append("<amount>");
                lNorseRequestBuffer.append(lRequest.getTransactionAmount());
                lNorseRequestBuffer.append("</amount>");
                lNorseRequestBuffer.append("<merchantordernumber>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</merchantordernumber>");
                lNorseRequestBuffer.append("<server_host>");
                lNorseRequestBuffer.append("");
                lNorseRequestBuffer.append("</server_host>");
                lNorseRequestBuffer.append("</inputs>");
                lNorseRequestBuffer.append("</transaction>" +
                "</trans_catalog>" +
                "</interface_driver>");
            }

            // For any strType outside 2, 26 and 4 the buffer would stay empty, but the mapping
            // above only ever produces those three.
            String StrChecking = lNorseRequestBuffer.toString();

            // An empty response string from a failed call makes the parse below throw, and that is
            // caught as an empty result.
            String lResponseStr = getNorseResponce(StrChecking, lAuthorizeDotNet.MerchantUrl);
            SAXBuilder lSAXBuilder = new SAXBuilder();
            // the gateway response needs no external entities or DTDs
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            lSAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Unlike the TSYS path, a parse failure here goes straight to the outer catch.
            Document lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));

            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();

                Element lResponseElement = lRootElement.getChild("trans_catalog");
                Element lResponseElement2 = lResponseElement.getChild("transaction");
                Element lResponseElement4 = lResponseElement2.getChild("outputs");


                // Every output child must be present. A single missing one throws before anything
                // is added, so the list is either complete or empty.
                String status = (lResponseElement4.getChild("status").getText());
                String accountname = (lResponseElement4.getChild("accountname").getText());
                String result = (lResponseElement4.getChild("result").getText());
                String authcode = (lResponseElement4.getChild("authcode").getText());
                String historyid = (lResponseElement4.getChild("historyid").getText());
                String orderid = (lResponseElement4.getChild("orderid").getText());
                String refcode = (lResponseElement4.getChild("refcode").getText());
                String total = (lResponseElement4.getChild("total").getText());
                String merchantordernumber = (lResponseElement4.getChild("merchantordernumber").getText());
                String avsresult = (lResponseElement4.getChild("avsresult").getText());
                String cvv2result = (lResponseElement4.getChild("cvv2result").getText());
                String duplicate = (lResponseElement4.getChild("duplicate").getText());

                // Callers rely on this order: status, accountname, result, authcode, historyid,
                // orderid, refcode, total, merchantordernumber, avsresult, cvv2result, duplicate.
                lDataList.add(status);
                lDataList.add(accountname);
                lDataList.add(result);
                lDataList.add(authcode);
                lDataList.add(historyid);
                lDataList.add(orderid);
                lDataList.add(refcode);
                lDataList.add(total);
                lDataList.add(merchantordernumber);
                lDataList.add(avsresult);
                lDataList.add(cvv2result);
                lDataList.add(duplicate);

            }

        } catch (Exception ex) {
        }
        return lDataList;
    }



    /**
     * Posts the XML to the given URL through the shared REST client. Returns the raw response, or
     * "" if the client raises RestfulWebServicesException.
     */
    public static String getNorseResponce(String strXml, String strUrl) {

        String lResponseStr = "";

        try {

            _logger.debug("time checking for Norse gateway");

            lResponseStr = RestfulWebServices.getRestfulWebServices().processXmlRequest(strUrl, strXml);


            _logger.debug("time checking for Tsys gateway");

        } catch (RestfulWebServicesException ex) {
            ex.printStackTrace();
        }
        return lResponseStr;
    }


    /**
     * Fills a SmartPayments credit request from the given fields. Invoice number, zip, street and
     * CV number are always sent empty.
     */
    private static SmartPaymentCreditCardRequest getSmartPaymentCreditCardRequest(String userName,
                                                                                  String password,
                                                                                  String transactionType,
                                                                                  String cardnum,
                                                                                  String expdate,
                                                                                  String magdata,
                                                                                  String cardholdername,
                                                                                  String amount,
                                                                                  String pNRefnum,
                                                                                  String extData) {

        getLogger().debug("Getting the smart payment debit card request...");

        SmartPaymentCreditCardRequest smartPaymentCreditCardRequest = new SmartPaymentCreditCardRequest();
        smartPaymentCreditCardRequest.setUserName(userName);
        smartPaymentCreditCardRequest.setPassword(password);
        smartPaymentCreditCardRequest.setTransType(transactionType);
        smartPaymentCreditCardRequest.setCardNum(cardnum);
        smartPaymentCreditCardRequest.setExpDate(expdate);
        smartPaymentCreditCardRequest.setMagData(magdata);
        smartPaymentCreditCardRequest.setNameOnCard(cardholdername);
        smartPaymentCreditCardRequest.setAmount(amount);
        smartPaymentCreditCardRequest.setInvNum("");
        smartPaymentCreditCardRequest.setZip("");
        smartPaymentCreditCardRequest.setStreet("");
        smartPaymentCreditCardRequest.setCVNum("");
        smartPaymentCreditCardRequest.setExtData(extData);

        return smartPaymentCreditCardRequest;
    }

}
