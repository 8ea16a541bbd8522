/*
 * Connects the point-of-sale code to card-payment gateways and to the central server whose address
 * is held in sRequestUrl. The static gateway methods each build one request, post it through
 * ProcessSmartPayments or RestfulWebServices, and copy the reply fields into a list whose
 * positions are fixed. The instance methods pair a private request builder with a public reader.
 * The builder writes AUTH (UNAME, PASS, MID), ACTION and PARAMS; getDocumentByStream posts that
 * text and parses the reply; most readers then check that RESPONSE/STATUS is "1" before walking
 * DATA. getDocumentByStream records each outcome in the shared static casConnectionStatus, some
 * builders need getProperties to have filled the serverDB fields first, and the static jft strings
 * keep growing across calls.
 */
package com.obvenia.externalinterface;

import com.CylaLor.SmartPayments.Response;
import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesException;
import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.paymentgateway.cards.CardType;
import com.obvenia.paymentgateway.smartpayments.ProcessSmartPayments;
import com.obvenia.paymentgateway.smartpayments.SmartPaymentDebitCardRequest;
import com.obvenia.utilities.Constants;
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
import com.obvenia.paymentgateway.smartpayments.SmartPaymentCreditCardRequest;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.EncryptDecrypt;
import java.io.IOException;
import java.util.List;
import org.jdom.JDOMException;
import java.util.HashMap;
import com.obvenia.pos.transactions.Item;
import java.util.Iterator;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.sun.crypto.provider.SunJCE;
import java.security.Security;
import java.util.Properties;
import java.text.DecimalFormat;
import java.util.Vector;


/**
 * Handles external payment requests: builds and sends gateway requests and parses their responses.
 *
 * Sends CAS requests and parses the XML replies for item, QOH, whitelist, VIP, customer mail
 * and store balance data.
 *
 * Each method sends a request built from pRequestData, parses the XML reply, and flattens
 * RESPONSE/DATA or the LI lists into String arrays indexed by position. Callers depend on those
 * positions.
 *
 * Reads responses from the CAS service: parses each XML reply and extracts
 * Dwolla IDs, customer e-mails, go-green status, transactions, receive lists,
 * store/warehouse lists, licence keys, first-login flags, master table sync
 * paths and support keys.
 *
 * Private helpers that build the XML request strings for a range of remote lookups (driving licence,
 * Dwolla ID, customer, transaction, store, ZIP, QOH and whitelist queries). Each one also builds a
 * copy of the request with the user name and password masked.
 *
 * Builds XML requests from positional String[] fields and parses the XML responses. Indices 2, 3
 * and 4 always supply UNAME, PASS and MID, and the fields from index 5 onward depend on the
 * action.
 */
public class ExternalRequestProcessor {
    private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class.getName());
    /**
     * Endpoint for every request that getDocumentByStream posts. The static block below sets it
     * once, when the class is loaded, and every instance shares it, so a change to the connection
     * properties made after loading has no effect here.
     */
    private static String sRequestUrl = null;
    /**
     * These four fields are set only by getProperties. getVIPCustomerRequestXMLStr,
     * getCustomerMailIdXMLStr, getOCPRequestXMLStr and getCutomersList read serverDBUserName and
     * serverDBPassword, so each of those callers runs getProperties first. Until it has run on
     * this instance the fields are null.
     */
    String serverDBLocation = null;
    String serverDBName = null;
    String serverDBUserName = null;
    String serverDBPassword = null;
    /**
     * Static accumulators shared by all instances. transferAndRecieveItems,
     * initiateAdjustmentItems and merchandiseReceivingDetails append a comma and then the field
     * text for every item they parse. Starting from "", two items with ids A and B leave jftId as
     * ",A,B", and nothing in this class clears the strings, so values from every earlier call are
     * still present.
     */
    public static String jftId = "";
    public static String jftVendor = "";
    public static String jftName = "";
    public static String jftQty = "";
    public static String jftPrice = "";
    public static String jftStyle = "";
    public static String jftColor = "";
    public static String jftSize = "";
    public static String jftCostPrice = "";
    public static String jftSellingPrice = "";
    public static String jftBeginInventory = "";
    public static String jftPhyQty = "";
    public static String jftadjQty = "";
    public static String jftextendedadjcost = "";
    /**
     * Filled only by merchandiseReceivingDetails. Each received item adds ",id", ",description",
     * ",received quantity" and ",extended cost" to these four strings, in the same order as the
     * items appear in ITEMLIST.
     */
    public static String jftItemId = "";
    public static String jftItemName = "";
    public static String jftQuantity = "";
    public static String jftCost = "";
    /**
     * Last known reachability of the central server, shared by every instance because the field is
     * static. getDocumentByStream sets it to 1 after a reply parses and to -1 after any exception.
     * getQOHDataFromCASInPOS sets it to 0 when the reply reports STATUS 0. It starts at 0.
     */
    private static int casConnectionStatus = 0;

    // Builds the CAS data synchronizer URL from the POS connection properties.
    static {
        // Joins protocol, location, optional port, application name and synchronizer URI in that
        // order and adds no separators, so each property value has to carry its own "://", ":" or
        // "/" characters. When cas.port is missing, the ternary adds an empty string. Any other
        // missing property is appended as the text "null" by StringBuffer.append.
        StringBuffer urlofCAS = new StringBuffer(Constants.posConnectionDetails.getProperty("cas.protocol"));
        urlofCAS.append(Constants.posConnectionDetails.getProperty("cas.location"));
        urlofCAS.append(Constants.posConnectionDetails.getProperty("cas.port") == null ? ""
                : Constants.posConnectionDetails.getProperty("cas.port"));
        urlofCAS.append(Constants.posConnectionDetails.getProperty("cas.app.name"));
        urlofCAS.append(Constants.posConnectionDetails.getProperty("cas.datasynchronizer.uri"));
        sRequestUrl = urlofCAS.toString();
        _logger.info("Request URL ->> " + sRequestUrl + ">>>>>>>");
    }

    /**
     * Exposes the class-wide logger. getSmartPaymentCreditCardRequest logs through it, and other
     * code can share the same logger category through this accessor.
     */
    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Builds a credit-card request from the merchant login and key in lAuthorizeDotNet and the
     * card number, expiry and amount in lRequest, hands it to the ProcessSmartPayments singleton
     * and returns that singleton's Response. The extension data is a run of tags: RegisterNum
     * (only when register is non-null), Force (always) and EntryMode (only when entrymode has
     * non-blank text). Any exception is logged and the method returns whatever response held at
     * that moment, which is null if processing had not finished.
     */
    public static Response getRedFinData(AuthorizeDotNet lAuthorizeDotNet, AuthorizeDotNetRequest lRequest, String sale, String register, boolean force, String entrymode, String PNRefnum, String magdata, String cardholdername) {

        _logger.debug("Get Redfin Data for AuthorizeDotNetRequest -> {} <<<<<>>>>> sale = {}, register = {}, force = {}, PNRefnum = {}, magdata = <Not Printed for Security Reasons>, cardholdername = {}", lRequest.toString(), sale, register, force, PNRefnum, cardholdername);
        Response response=null;
        String[] result = new String[2];


        try {
            // The URL is written only to the debug log here. The request itself goes through
            // ProcessSmartPayments, which is not given this string.
            String url = lAuthorizeDotNet.MerchantUrl + "/ProcessCreditCard";
        
            _logger.debug("Merchant URL used to processCreditCard ->> " + url);
            
            String userName = lAuthorizeDotNet.MerchantLoginName;
            String password = lAuthorizeDotNet.MerchantTransactionKey;
            String transactionType = sale;
            String cardnum = lRequest.getTransactionCardNumber();
            String expdate = lRequest.getTransactionCardExpiryDate();
            String amount = lRequest.getTransactionAmount();

            // The sale argument becomes TransType, so the caller decides the transaction kind by
            // passing the exact value the gateway expects. InvNum, Zip, Street and CVNum are left
            // empty in this text, as they are in the request object built further down.
            String queryString = "UserName=" + userName + "&Password=" + password
                    + "&TransType=" + transactionType + "&CardNum=" + cardnum
                    + "&ExpDate=" + expdate + "&MagData=" + magdata
                    + "&NameOnCard=" + cardholdername + "&Amount=" + amount
                    + "&InvNum=&PNRef=" + PNRefnum + "&Zip="
                    + "&Street=" + "&CVNum=" + "&ExtData=";

            StringBuilder buildExtData = new StringBuilder();

            // A null register leaves the tag out entirely. An empty or blank register still
            // produces the tag, because trim gives "" and the tag becomes
            // <RegisterNum></RegisterNum>.
            if (register != null) {
                String registerNumTag = "<RegisterNum>" + register.trim() + "</RegisterNum>";
                _logger.debug("RegisterNum Appended ->> " + registerNumTag);
                buildExtData.append(registerNumTag);
                queryString += registerNumTag;
            }

            // The Force tag is always present. force true gives <Force>T</Force> and false gives
            // <Force>F</Force>, so the receiving side never has to assume a default.
            String forceTag = "<Force>" + (force ? "T" : "F") + "</Force>";
            _logger.debug("Force Appended ->> " + forceTag);
            buildExtData.append(forceTag);
            queryString += forceTag;

            // trim is used only for the emptiness test; the value keeps its spaces. An entrymode
            // of " swipe " is upper-cased to " SWIPE " and written as <EntryMode> SWIPE
            // </EntryMode>. null, "" and whitespace-only values leave the tag out.
            if (entrymode != null && entrymode.trim().length() > 0) {
                String entryModeValue = entrymode.toUpperCase();
                String entryModeStringValue = "<EntryMode>" + entryModeValue + "</EntryMode>";
                _logger.debug("Entry Mode Appended ->> " + entryModeStringValue);
                buildExtData.append(entryModeStringValue);
                queryString += entryModeStringValue;
            }

            // The three calls go to the same getInstance() object in this order: proxy
            // initialisation, then the request, then payment processing. The request is set on the
            // singleton rather than passed to processCreditCardPayment, so the order of these
            // calls has to be kept.
            ProcessSmartPayments.getInstance().initRedfinProxy();
            // buildExtData carries only the tags appended above, without the UserName=... query
            // prefix. It becomes ExtData on the request object.
            ProcessSmartPayments.getInstance().setSmartPaymentCreditCardRequest(getSmartPaymentCreditCardRequest(userName, password, transactionType, cardnum, expdate, magdata, cardholdername, amount, PNRefnum, buildExtData.toString()));
            response = ProcessSmartPayments.getInstance().processCreditCardPayment();
            
            _logger.debug("PostMethod to create with the URL ->> " + url);

            _logger.debug("Set the request body...");

            // If processCreditCardPayment returned null, getResult throws NullPointerException
            // here. The catch below logs it and the method returns null.
            int lStatusCode = response.getResult();
            String lResponseStr = response.getRespMSG();

            _logger.debug("Status of the request is >>>>>>>>>>>>>>>>>" + lStatusCode);

            // result holds the numeric result as text and the message; a result code of 0 is
            // stored as "0". On an exception result is set to null, while the return value is the
            // Response object itself.
            result[0] = Integer.toString(lStatusCode);
            result[1] = lResponseStr;


            _logger.debug("Status Code:" + lStatusCode);

            _logger.debug("Response String:" + lResponseStr);

        } catch (Exception ex) {
            _logger.error("Exception While Getting Response from Redfin...", ex);
            result = null;
           
        } finally {
            _logger.debug("End of getting data from redfin...");
        }
            return response;
    }
        
// Get the Response is output String formate.
    private static String getTsysResponce(String strXml, String strUrl) {
        // Posts strXml to strUrl through the RestfulWebServices singleton and returns the reply
        // body. A RestfulWebServicesException is printed and "" is returned instead, so every
        // caller then parses an empty string. SAXBuilder rejects that with JDOMException, which
        // each caller handles in its own way.
        String lResponseStr = "";
        try {
            _logger.debug("time checking for Tsys gateway");
           lResponseStr = RestfulWebServices.getRestfulWebServices().processXmlRequest(strUrl,strXml);
           _logger.debug("time checking for Tsys gateway");
        } catch (RestfulWebServicesException ex) {
            ex.printStackTrace();
        }
        return lResponseStr;
    }
    // Purchase Methode.
    public static ArrayList getTsysFinData(AuthorizeDotNet lAuthorizeDotNet, AuthorizeDotNetRequest lRequest, String entryMode, String saleOrReturn, String CardCheck, SmartPaymentDebitCardRequest smartDebitCard) {
        // Builds one card request in the nested XML laid out below, posts it to
        // lAuthorizeDotNet.MerchantUrl and returns eight strings in fixed order: status code,
        // message, auth code, reference number, host reference number, sequence number, amount and
        // transaction id. An optional field missing from the reply is "". Any exception inside the
        // try, such as a parse failure on an empty reply, is printed and the list comes back
        // empty, so callers check its size before indexing.
        ArrayList lDataList = new ArrayList();
        CardType cardtype = new CardType();
        String strType = "";// Sale & Return
        // A saleOrReturn of "sale", in any case, gives SETTLE. Every other value, including
        // "return" or a misspelling, gives RETURN. A null saleOrReturn throws NullPointerException
        // here, before the try, so the exception reaches the caller.
        if (saleOrReturn.equalsIgnoreCase("sale")) {
            strType = "SETTLE";
        } else {
            strType = "RETURN";
        }
        try {
            StringBuffer lTsysRequestBuffer = new StringBuffer();

            // The timestamp uses the JVM's default time zone and a 24-hour clock, in the form
            // month/day/four-digit-year hours:minutes:seconds.
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Date date = new Date();
            String strTrasAmount = lRequest.getTransactionAmount();
            // Every dot is removed, so the amount must carry exactly two decimals to become whole
            // cents. "12.50" becomes "1250", but "12.5" becomes "125" and "12" stays "12". A null
            // amount throws NullPointerException here, before the try.
            if (strTrasAmount.contains(".")) {
                strTrasAmount = strTrasAmount.replace(".", "");
            }

            // Layout: InfoNox_Interface > TransNox_API_Interface > CardRQ, which holds Device_Info
            // (credentials), Transaction_Info (service, type and amounts), Card_Info (card, entry
            // mode and billing address) and an empty Business_Rules_Info.
            lTsysRequestBuffer.append("<InfoNox_Interface>");
            lTsysRequestBuffer.append("<TransNox_API_Interface>");
            lTsysRequestBuffer.append("<CardRQ>");
            lTsysRequestBuffer.append("<Device_Info>");
            lTsysRequestBuffer.append("<Merchant_ID>");
            lTsysRequestBuffer.append(lAuthorizeDotNet.strTSYSMerchantLoginID);
            lTsysRequestBuffer.append("</Merchant_ID>");
            lTsysRequestBuffer.append("<Device_ID>");
            // The device id is the gateway merchant id followed by "01", so a merchant id M123
            // gives the device id M12301.
            lTsysRequestBuffer.append(lAuthorizeDotNet.strTSYSMerchantLoginID + "01");
            lTsysRequestBuffer.append("</Device_ID>");
            lTsysRequestBuffer.append("<Operator>");
            // Operator and Password reuse the same MerchantLoginName and MerchantTransactionKey
            // fields that getRedFinData sends as UserName and Password.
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
            // Service_Code is CardCheck in upper case, for example "debit" becomes "DEBIT". The
            // same value prefixes Mode further down, giving "DEBIT_CARD". A null CardCheck throws
            // NullPointerException, which the catch below turns into an empty result list.
            lTsysRequestBuffer.append(CardCheck.toUpperCase());
            lTsysRequestBuffer.append("</Service_Code>");
            lTsysRequestBuffer.append("<SubServiceCode>");
            lTsysRequestBuffer.append("AUTH");
            lTsysRequestBuffer.append("</SubServiceCode>");
            lTsysRequestBuffer.append("<Type>");
            lTsysRequestBuffer.append(strType);
            lTsysRequestBuffer.append("</Type>");
            lTsysRequestBuffer.append("<Requested_Amount>");
            // The same cent string is written three times: Requested_Amount, Amount and
            // Payment_Mode/Amount.
            lTsysRequestBuffer.append(strTrasAmount);
            lTsysRequestBuffer.append("</Requested_Amount>");
            lTsysRequestBuffer.append("<Amount>");
            lTsysRequestBuffer.append(strTrasAmount);
            lTsysRequestBuffer.append("</Amount>");
            lTsysRequestBuffer.append("<Time_Stamp>");
            lTsysRequestBuffer.append(dateFormat.format(date));
            lTsysRequestBuffer.append("</Time_Stamp>");
            lTsysRequestBuffer.append("<Payment_Mode>");
            lTsysRequestBuffer.append("<Mode>");
            lTsysRequestBuffer.append(CardCheck.toUpperCase() + "_CARD");
            lTsysRequestBuffer.append("</Mode>");
            lTsysRequestBuffer.append("<Amount>");
            lTsysRequestBuffer.append(strTrasAmount);
            lTsysRequestBuffer.append("</Amount>");
            lTsysRequestBuffer.append("</Payment_Mode>");
            lTsysRequestBuffer.append("</Transaction_Info>");

            lTsysRequestBuffer.append("<Card_Info>");
            lTsysRequestBuffer.append("<Type>");
            // The card type text comes from CardType.GetCardType, which is given the same card
            // number that is sent in Number.
            lTsysRequestBuffer.append(cardtype.GetCardType(lRequest.getTransactionCardNumber()));
            lTsysRequestBuffer.append("</Type>");

            lTsysRequestBuffer.append("<Number>");
            lTsysRequestBuffer.append(lRequest.getTransactionCardNumber());
            lTsysRequestBuffer.append("</Number>");
            // PIN and KSN for swiped debit cards
            if (CardCheck.equalsIgnoreCase("debit") && entryMode.equalsIgnoreCase("SWIPE")) {
                // PIN and KSN are read from smartDebitCard only for a debit card with SWIPE entry,
                // so smartDebitCard may be null for credit cards and manual entries. The entryMode
                // and CardCheck comparisons ignore case.
                lTsysRequestBuffer.append("<PIN>");
                lTsysRequestBuffer.append(smartDebitCard.getPin());
                lTsysRequestBuffer.append("</PIN>");
                lTsysRequestBuffer.append("<KSN>");
                lTsysRequestBuffer.append(smartDebitCard.getKsn());
                lTsysRequestBuffer.append("</KSN>");
            }

            // An expiry date is sent only for MANUAL entry. For SWIPE entry the card data travels
            // in the Track1 and Track2 elements instead.
            if (entryMode.equalsIgnoreCase("MANUAL")) {
                lTsysRequestBuffer.append("<ExpirationDate>");
                lTsysRequestBuffer.append(lRequest.getTransactionCardExpiryDate());
                lTsysRequestBuffer.append("</ExpirationDate>");
            }

            String strTransactionCardSecurityCode = lRequest.getTransactionCardSecurityCode();
            // A non-empty security code is sent with CVV2_Availability PRESENT. A null or empty
            // code gives NOT_PROVIDED and an empty CVV2 element, so the CVV2 element appears in
            // both cases.
            if (strTransactionCardSecurityCode != null && !strTransactionCardSecurityCode.equals("")) {
                lTsysRequestBuffer.append("<CVV2_Availability>");
                lTsysRequestBuffer.append("PRESENT");
                lTsysRequestBuffer.append("</CVV2_Availability>");
                lTsysRequestBuffer.append("<CVV2>");
                lTsysRequestBuffer.append(lRequest.getTransactionCardSecurityCode());
                lTsysRequestBuffer.append("</CVV2>");
            } else {
                lTsysRequestBuffer.append("<CVV2_Availability>");
                lTsysRequestBuffer.append("NOT_PROVIDED");
                lTsysRequestBuffer.append("</CVV2_Availability>");
                lTsysRequestBuffer.append("<CVV2>");
                lTsysRequestBuffer.append("");
                lTsysRequestBuffer.append("</CVV2>");
            }


            // The track data is read from lAuthorizeDotNet, not from lRequest. Each track is sent
            // only when it is non-null and the entry mode is SWIPE, so a manual request never
            // carries track data even when tracks are set.
            if (lAuthorizeDotNet.Track1Data != null && entryMode.equalsIgnoreCase("SWIPE")) {
                lTsysRequestBuffer.append("<Track1>");
                lTsysRequestBuffer.append(lAuthorizeDotNet.Track1Data);
                lTsysRequestBuffer.append("</Track1>");
            }
            if (lAuthorizeDotNet.Track2Data != null && entryMode.equalsIgnoreCase("SWIPE")) {
                lTsysRequestBuffer.append("<Track2>");
                lTsysRequestBuffer.append(lAuthorizeDotNet.Track2Data);
                lTsysRequestBuffer.append("</Track2>");
            }
            // Street, city, state and zip are always written. A null value from lRequest becomes
            // the text "null" through StringBuffer.append.
            lTsysRequestBuffer.append("<Billing_Address>");
            lTsysRequestBuffer.append("<StreetAddress>");
            lTsysRequestBuffer.append(lRequest.getCustomerAddress());
            lTsysRequestBuffer.append("</StreetAddress>");
            lTsysRequestBuffer.append("<City>");
            lTsysRequestBuffer.append(lRequest.getCustomerCity());
            lTsysRequestBuffer.append("</City>");
            lTsysRequestBuffer.append("<State>");
            lTsysRequestBuffer.append(lRequest.getCustomerState());
            lTsysRequestBuffer.append("</State>");
            lTsysRequestBuffer.append("<ZipCode>");
            lTsysRequestBuffer.append(lRequest.getCustomerZip());
            lTsysRequestBuffer.append("</ZipCode>");
            String strCustomerCountry = lRequest.getCustomerCountry();
            // Unlike the other address fields, Country is left out when it is null or empty.
            if (strCustomerCountry != null && !strCustomerCountry.equalsIgnoreCase("")) {
                lTsysRequestBuffer.append("<Country>");
                lTsysRequestBuffer.append(lRequest.getCustomerCountry());
                lTsysRequestBuffer.append("</Country>");
            }
            lTsysRequestBuffer.append("</Billing_Address>");

            lTsysRequestBuffer.append("<Entry_Mode>");
            // entryMode is copied exactly as passed. The checks above ignore case, but the server
            // receives the caller's spelling, for example "swipe" and not "SWIPE".
            lTsysRequestBuffer.append(entryMode);//"SWIPE"   // "MANUAL"
            lTsysRequestBuffer.append("</Entry_Mode>");
            lTsysRequestBuffer.append("<Cardholder>");
            // Cardholder is always sent as PRESENT, whatever the entry mode.
            lTsysRequestBuffer.append("PRESENT");   // "ABSENT" 
            lTsysRequestBuffer.append("</Cardholder>");

            // PINLESS_DEBIT is added only for manual debit entries. That is the same combination
            // for which PIN and KSN were left out above.
            if (entryMode.equalsIgnoreCase("MANUAL") && CardCheck.equalsIgnoreCase("debit")) {
                lTsysRequestBuffer.append("<BillPay_Mode>");
                lTsysRequestBuffer.append("PINLESS_DEBIT");
                lTsysRequestBuffer.append("</BillPay_Mode>");
            }

            lTsysRequestBuffer.append("</Card_Info>");

            lTsysRequestBuffer.append("<Business_Rules_Info>");
            lTsysRequestBuffer.append("");
            lTsysRequestBuffer.append("</Business_Rules_Info>");
            lTsysRequestBuffer.append("</CardRQ>");
            lTsysRequestBuffer.append("</TransNox_API_Interface>");
            lTsysRequestBuffer.append("</InfoNox_Interface>");

            String StrChecking = lTsysRequestBuffer.toString();

            // Posts the finished request. On a transport error the empty string comes back and the
            // parse below fails into the catch.
            String lResponseStr = getTsysResponce(StrChecking, lAuthorizeDotNet.MerchantUrl);

            SAXBuilder lSAXBuilder = new SAXBuilder();
            // Do not resolve external entities or DTDs in the gateway response
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            lSAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            lSAXBuilder.setExpandEntities(false);
            // A reply that is not well-formed XML throws JDOMException here. It is caught below
            // and the list is returned empty.
            Document lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));
            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();
                // Each getChild in this chain assumes the element exists. A missing one returns
                // null and the next call throws NullPointerException into the catch. Because the
                // list is filled only after every read, the result is either all eight entries or
                // none.
                Element lResponseElement = lRootElement.getChild("TransNox_API_Interface");
                Element lResponseElement2 = lResponseElement.getChild("CardRS");
                Element elePURCHASETRANSACTIONS = lResponseElement2.getChild("Status");
                String code = elePURCHASETRANSACTIONS.getChild("Code").getText();
                String MSg = elePURCHASETRANSACTIONS.getChild("Message").getText();

                // Presence is tested by searching the whole raw reply for the opening tag, while
                // the value is then read from Status. The tag therefore has to sit inside Status
                // whenever it appears anywhere in the reply.
                boolean refCheck = lResponseStr.contains("<Reference_Number>");
                String refNumber = "";
                if (refCheck) {
                   refNumber = elePURCHASETRANSACTIONS.getChild("Reference_Number").getText();
                }
                String authCode = "";
                boolean authCodeCheck = lResponseStr.contains("<Auth_Code>");
                if (authCodeCheck) {
                    authCode = elePURCHASETRANSACTIONS.getChild("Auth_Code").getText();
                }
                String refHostNumber = "";
                boolean refHostNumberCheck = lResponseStr.contains("<Host_Ref_Number>");
                if (refHostNumberCheck) {
                refHostNumber = elePURCHASETRANSACTIONS.getChild("Host_Ref_Number").getText();
                }
                // The Amount check matches <Amount> anywhere in the reply text, but the value is
                // read from CardRS/Transaction_Info, so that element has to carry an Amount
                // whenever any Amount tag is present.
                Element elePURCHASETRANSACTIONS2 = lResponseElement2.getChild("Transaction_Info");
                boolean amountChk = lResponseStr.contains("<Amount>");
                String strAmount = "";
                if (amountChk) {
                strAmount = elePURCHASETRANSACTIONS2.getChild("Amount").getText();
                }
                boolean transactionIDChk = lResponseStr.contains("<Transaction_ID>");
                String strTransactionID = "";
                if (transactionIDChk) {
                strTransactionID = elePURCHASETRANSACTIONS2.getChild("Transaction_ID").getText();
                }
                // The sequence number is read from Transaction_Response_Info, a different section
                // from the Status and Transaction_Info elements used above.
                Element elePURCHASETRANSACTIONS1 = lResponseElement2.getChild("Transaction_Response_Info");
                boolean seqNoCheck = lResponseStr.contains("<Sequence_Number>");
                String strSequenceNumber = "";
                if (seqNoCheck) {
                strSequenceNumber = elePURCHASETRANSACTIONS1.getChild("Sequence_Number").getText();
                }
              
                // Order of the returned list: 0 code, 1 message, 2 auth code, 3 reference number,
                // 4 host reference number, 5 sequence number, 6 amount, 7 transaction id.
                lDataList.add(code);
                lDataList.add(MSg);
                lDataList.add(authCode);
                lDataList.add(refNumber);
                lDataList.add(refHostNumber);
                lDataList.add(strSequenceNumber);
                lDataList.add(strAmount);
                lDataList.add(strTransactionID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lDataList;
    }
    /**
     * Sends a BatchCloseRQ holding only the Device_Info credentials and returns code, message,
     * sale count and sale amount in that order. A transport or parse failure gives an empty list.
     * Only the parse is inside the try, so a reply that parses but lacks BatchCloseRS, Status or
     * Batch_Info throws NullPointerException to the caller.
     */
    public static ArrayList getTsysBatchFinData(AuthorizeDotNet lAuthorizeDotNet) {
	ArrayList lDataList = new ArrayList();

	StringBuffer lTsysRequestBuffer = new StringBuffer();

	// The device block matches the one in getTsysFinData: merchant id, the merchant id followed by
	// "01", operator, password and the fixed version text. No Transaction_Info is sent.
	lTsysRequestBuffer.append("<InfoNox_Interface>");
	lTsysRequestBuffer.append("<TransNox_API_Interface>");
        lTsysRequestBuffer.append("<BatchCloseRQ>");
        lTsysRequestBuffer.append("<Device_Info>");
        lTsysRequestBuffer.append("<Merchant_ID>");
	lTsysRequestBuffer.append(lAuthorizeDotNet.strTSYSMerchantLoginID);
        lTsysRequestBuffer.append("</Merchant_ID>");
        lTsysRequestBuffer.append("<Device_ID>");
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
        lTsysRequestBuffer.append("</BatchCloseRQ>");
        lTsysRequestBuffer.append("</TransNox_API_Interface>");
        lTsysRequestBuffer.append("</InfoNox_Interface>");

        String StrChecking = lTsysRequestBuffer.toString();

        SAXBuilder lSAXBuilder = new SAXBuilder();
        // Do not resolve external entities or DTDs in the gateway response
        lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        lSAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        lSAXBuilder.setExpandEntities(false);
        String lResponseStr = getTsysResponce(StrChecking, lAuthorizeDotNet.MerchantUrl);

        Document lDocument = null;
        try {
	// Any parse failure, including the empty string returned after a transport error, leaves
	// lDocument null, and the method then returns the empty list.
	lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	if (lDocument != null) {
	Element lRootElement = lDocument.getRootElement();
	Element lResponseElement = lRootElement.getChild("TransNox_API_Interface");
	Element lResponseElement2 = lResponseElement.getChild("BatchCloseRS");
        Element elePURCHASETRANSACTIONS = lResponseElement2.getChild("Status");

        String code = elePURCHASETRANSACTIONS.getChild("Code").getText();
	String MSg = elePURCHASETRANSACTIONS.getChild("Message").getText();
      
        // Code and message are added before Batch_Info is read. If Batch_Info is missing, the
        // NullPointerException escapes and this partly filled list is never returned.
        lDataList.add(code);
        lDataList.add(MSg);

        Element elePURCHASETRANSACTIONS1 = lResponseElement2.getChild("Batch_Info");
        String sreSaleCount = elePURCHASETRANSACTIONS1.getChild("SaleCount").getText();
        String strSaleAmount = elePURCHASETRANSACTIONS1.getChild("SaleAmount").getText();

        lDataList.add(sreSaleCount);
        lDataList.add(strSaleAmount);
	}
        
	return lDataList;
    }


    /**
     * Builds a CardRQ with SubServiceCode REVERSAL and Type SETTLE that names the earlier
     * transaction through tempReferenceNUmber, and returns status code and message. amount is sent
     * as given; unlike getTsysFinData, no dot is removed, so callers pass the amount already in
     * the form the gateway expects.
     */
    public static ArrayList getTsysVoidTransResult(AuthorizeDotNet lAuthorizeDotNet,
                                                   String amount, String tempReferenceNUmber, String cardCheck) {

        ArrayList lDataList = new ArrayList();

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
        // cardCheck in upper case becomes the service code, so "credit" gives CREDIT. A null
        // cardCheck throws NullPointerException, and nothing in this method catches it.
        lTsysRequestBuffer.append(cardCheck.toUpperCase());
        lTsysRequestBuffer.append("</Service_Code>");
        lTsysRequestBuffer.append("<SubServiceCode>");
        lTsysRequestBuffer.append("REVERSAL");
        lTsysRequestBuffer.append("</SubServiceCode>");
        lTsysRequestBuffer.append("<Type>");
        lTsysRequestBuffer.append("SETTLE");
        lTsysRequestBuffer.append("</Type>");
        lTsysRequestBuffer.append("<Amount>");
        lTsysRequestBuffer.append(amount);
        lTsysRequestBuffer.append("</Amount>");
        lTsysRequestBuffer.append("<Time_Stamp>");
        lTsysRequestBuffer.append(dateFormat.format(date));
        lTsysRequestBuffer.append("</Time_Stamp>");

        // The transaction to reverse is identified only by this id. No card number, track data or
        // expiry date is sent.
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
            // A transport failure yields "", the parse fails, the exception is printed and
            // lDocument stays null, so the method returns an empty list.
            lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // A parsed reply must contain TransNox_API_Interface/CardRS/Status with Code and Message.
        // Otherwise NullPointerException reaches the caller, because these reads are outside any
        // try.
        if (lDocument != null) {
            Element lRootElement = lDocument.getRootElement();

            Element lResponseElement = lRootElement.getChild("TransNox_API_Interface");

            Element lResponseElement2 = lResponseElement.getChild("CardRS");

            Element elePURCHASETRANSACTIONS = lResponseElement2.getChild("Status");

            String code = (elePURCHASETRANSACTIONS.getChild("Code").getText());
            String MSg = (elePURCHASETRANSACTIONS.getChild("Message").getText());

            lDataList.add(code);
            lDataList.add(MSg);


        }
        return lDataList;
    }



    /**
     * Sends a sale or refund as an interface_driver/trans_catalog/transaction document and returns
     * twelve reply fields in order: status, accountname, result, authcode, historyid, orderid,
     * refcode, total, merchantordernumber, avsresult, cvv2result and duplicate. Every exception
     * inside the try is swallowed without logging, giving an empty list. The expiry split happens
     * before the try, so a short or null expiry date throws to the caller.
     */
    public static ArrayList getNorseData(AuthorizeDotNet lAuthorizeDotNet,
                                         AuthorizeDotNetRequest lRequest, String entryMode, String saleOrReturn, String CardCheck, SmartPaymentDebitCardRequest smartDebitCard) {
        ArrayList lDataList = new ArrayList();
        String strType = "";

        // Only "sale", in any case, selects "2"; every other value selects "4". The "debit" check
        // below may then move "4" on to "26".
        if (saleOrReturn.equalsIgnoreCase("sale")) {
            strType = "2";
        } else {
            strType = "4";
        }

        // CardCheck is compared with case here, unlike in getTsysFinData. "Credit" matches neither
        // branch, cType stays "", the transaction name attribute is written as name='' and no
        // debit-only fields are added.
        String cType = "";
        if (CardCheck.equals("credit")) {
            cType = "creditcard";
        } else if (CardCheck.equals("debit")) {
            cType = "debitcard";
        }

        // The first two characters are the month and the rest is the year. "1225" gives month "12"
        // and year "25", and "122025" gives "12" and "2025". A string shorter than two characters
        // throws StringIndexOutOfBoundsException.
        String date = lRequest.getTransactionCardExpiryDate();
        String month = date.substring(0, 2);
        String year = date.substring(2, date.length());

        // debit returns use service 26
        if (CardCheck.equals("debit") && strType.equals("4")) {

            strType = "26";
        }
        try {

            StringBuffer lNorseRequestBuffer = new StringBuffer();
            // Routing: a credit sale keeps "2" and is sent as service 2; a debit sale keeps "2"
            // but is sent as 11 at the check below; a debit refund becomes "26" and is sent as 26.
            // All three use this full card layout. A credit refund stays "4" and takes the
            // reference-only branch further down.
            if (strType.equals("2") || strType.equals("26")) {

                // XML declaration and the opening wrapper elements. The transaction name attribute
                // carries cType, either creditcard or debitcard.
                lNorseRequestBuffer.append("<?xml version='1.0'?>  <interface_driver>" +
                " <trans_catalog>" +
                " <transaction name='" + cType + "'>");
                lNorseRequestBuffer.append("<inputs>");
                lNorseRequestBuffer.append("<service>");
                if (CardCheck.equals("debit") && strType.equals("2")) {
                    lNorseRequestBuffer.append("11");
                } else {
                    lNorseRequestBuffer.append(strType);
                }

                lNorseRequestBuffer.append("</service>");
                lNorseRequestBuffer.append("<acctid>");
                // Credentials come from the same AuthorizeDotNet object as in the other gateway
                // methods: the login name becomes acctid, subID becomes subid and the transaction
                // key becomes merchantpin.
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
                // First and last name are joined with one space. If both are null the cardholder
                // name is sent as "null null".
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

                // Track2 data is the only swipe data sent, and only for SWIPE entry when it is
                // non-null. Otherwise the swipedata element is still written, but empty.
                if (lAuthorizeDotNet.Track2Data != null && (entryMode.equalsIgnoreCase("SWIPE"))) {
                    lNorseRequestBuffer.append("<swipedata>");
                    lNorseRequestBuffer.append(lAuthorizeDotNet.Track2Data);
                    lNorseRequestBuffer.append("</swipedata>");
                } else {
                    lNorseRequestBuffer.append("<swipedata>");
                    lNorseRequestBuffer.append("");
                    lNorseRequestBuffer.append("</swipedata>");
                }
                // The billing, shipping and currency elements are always present but empty, so the
                // request keeps the same shape for every card.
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

                // Debit requests add a fixed cashback of 0.0 and a customerid made of the PIN
                // followed directly by the KSN, so PIN "ABCD" and KSN "1234" give "ABCD1234".
                // smartDebitCard must therefore be non-null for every debit request, including
                // manual ones.
                if (cType.equals("debitcard")) {
                    lNorseRequestBuffer.append("<cashbackamount>");
                    lNorseRequestBuffer.append("0.0");
                    lNorseRequestBuffer.append("</cashbackamount>");
                    lNorseRequestBuffer.append("<customerid>");
                    lNorseRequestBuffer.append(smartDebitCard.getPin() + "" + smartDebitCard.getKsn());
                    lNorseRequestBuffer.append("</customerid>");
                }

                // SWIPE sets both card-present flags to 1. Any other entry mode writes the two
                // elements empty rather than leaving them out.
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

                // A long run of empty elements follows, covering lodging, recurring-billing,
                // contact and memo fields, so the document always has the same element set.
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
                // The amount is sent exactly as lRequest returns it, dot included. This differs
                // from getTsysFinData, which strips the dot.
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

                // A credit refund does not resend the card. It looks up the stored rows for the
                // reference number and uses column 5 as the history id and column 10 as the order
                // id. When several rows match, the last non-blank value of each column wins. With
                // no rows both ids stay "".
                String orederId = "";

                String historyId = "";
                AuthorizeDotNetTransactionsTableHandler ADNT = null;
                ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
                ArrayList txlist = ADNT.fetchDataPerTransactionRefNumber(lRequest.getTransactionReferenceNumber());

                if (txlist != null && txlist.size() > 0) {
                    String[] lData = null;
                    for (int lCtr = 0; lCtr < txlist.size(); lCtr++) {
                        lData = (String[]) txlist.get(lCtr);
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

                // The history id read above has had its first '0' removed wherever that zero
                // occurs, not only at the start: "0123" becomes "123" and "1203" also becomes
                // "123". The refund document below names the original sale only through orderkeyid
                // and historykeyid.
                lNorseRequestBuffer.append("<?xml version='1.0'?>  <interface_driver>" +
                " <trans_catalog>" +
                " <transaction name='" + cType + "'>");
                lNorseRequestBuffer.append("<inputs>");
                lNorseRequestBuffer.append("<service>");
                // strType is always "4" in this branch, because debit refunds were moved to "26"
                // above.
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

            String StrChecking = lNorseRequestBuffer.toString();

            // Posts to the merchant URL through getNorseResponce, which returns "" on a transport
            // error; the parse then fails into the silent catch.
            String lResponseStr = getNorseResponce(StrChecking, lAuthorizeDotNet.MerchantUrl);
            SAXBuilder lSAXBuilder = new SAXBuilder();
            // the gateway response needs no external entities or DTDs
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            lSAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));

            if (lDocument != null) {
                Element lRootElement = lDocument.getRootElement();

                // The reply must have trans_catalog/transaction/outputs with all twelve children.
                // Any one missing causes a NullPointerException that the empty catch swallows, and
                // the method returns an empty list.
                Element lResponseElement = lRootElement.getChild("trans_catalog");
                Element lResponseElement2 = lResponseElement.getChild("transaction");
                Element lResponseElement4 = lResponseElement2.getChild("outputs");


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

                // Positions in the result: 0 status, 1 accountname, 2 result, 3 authcode, 4
                // historyid, 5 orderid, 6 refcode, 7 total, 8 merchantordernumber, 9 avsresult, 10
                // cvv2result, 11 duplicate.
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
     * Public twin of getTsysResponce. It posts strXml to strUrl and returns the body, or "" after
     * printing a RestfulWebServicesException. Other runtime exceptions pass through to the caller.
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
     * Copies the credentials, transaction type, card data, amount and extension tags into a new
     * SmartPaymentCreditCardRequest. InvNum, Zip, Street and CVNum are always set to "".
     * getRedFinData passes the tag string it built, without the query-string prefix.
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

    /**
     * Assembles the same UserName...ExtData query text and tag sequence as getRedFinData:
     * RegisterNum when register is non-null, Force always, and EntryMode when entrymode has text.
     * Its return value is result, a new String[2].
     */
    @Deprecated
	public static String[] getRedFinDataOld(AuthorizeDotNet lAuthorizeDotNet, AuthorizeDotNetRequest lRequest,String sale,String register,boolean force, String entrymode, String PNRefnum, String magdata, String cardholdername) throws IOException {
        _logger.debug("Get Redfin Data for AuthorizeDotNetRequest -> "+lRequest.toString()+"<<<<<>>>>> sale = "+sale+", register = "+register+", force = "+force+", PNRefnum = "+PNRefnum+", magdata = <Not Printed for Security Reasons>, cardholdername = "+cardholdername);
        String url = lAuthorizeDotNet.MerchantUrl + "/ProcessCreditCard";
            _logger.debug("Merchant URL used to processCreditCard ->> "+url);
            String[] result = new String[2];
            String userName = lAuthorizeDotNet.MerchantLoginName;
            String password =lAuthorizeDotNet.MerchantTransactionKey;
            String transactionType = sale;
            String cardnum = lRequest.getTransactionCardNumber();
            String expdate =lRequest.getTransactionCardExpiryDate();
            String amount =lRequest.getTransactionAmount();
            String queryString = "UserName=" + userName + "&" +
			     "Password=" + password + "&" +
			     "TransType=" + transactionType + "&" +
     			"CardNum=" + cardnum + "&" +
   				"ExpDate=" +expdate + "&" +
				"MagData=" + magdata + "&" +
				"NameOnCard=" + cardholdername + "&" +
   				"Amount=" + amount + "&" +
				"InvNum=" + "&" +
    			"PNRef=" + PNRefnum + "&" + 
    			"Zip=" + "&" +
    			"Street=" + "&" +
    			"CVNum=" + "&" +
    			"ExtData=";
			// As in getRedFinData, a null register leaves the tag out and a blank one yields an
			// empty RegisterNum element.
			if( register  != null)
			{
                String registerNumTag =  "<RegisterNum>" + register.trim() + "</RegisterNum>";
                    _logger.debug("RegisterNum Appended ->> "+registerNumTag);
                    queryString += registerNumTag;
			}
			String forceTag="<Force>"+(force ? "T" : "F")+"</Force>";
                _logger.debug("Force Appended ->> "+forceTag);
				queryString += forceTag;

			// The nested checks add EntryMode only for a non-null entrymode with non-blank text.
			// The value is upper-cased without trimming.
			if(entrymode != null )
				if(entrymode.trim().length()>0){
                String entryModeValue = entrymode.toUpperCase();
			    String entryModeStringValue ="<EntryMode>" + entryModeValue + "</EntryMode>";
			    	_logger.debug("Entry Mode Appended ->> "+entryModeStringValue);
                    queryString += entryModeStringValue;
				}

            _logger.debug("PostMethod to create with the URL ->> "+url);
            _logger.debug("Query is split into &. Every parameter is part of a NameValuePair... ");
            _logger.debug("Set the request body...");
            _logger.debug("8");
            _logger.debug("End of getting data from redfin...");
            return result;
    }

    /**
     * Builds a ProcessGiftCard query string in which InvNum comes from register.trim(), so a null
     * register throws NullPointerException here. The returned String[2] holds no values set by
     * this method.
     */
    @Deprecated
    public static String[] processGiftCard(String userName,String password,String url,String cardnum,String amount,String expdate,String transactionType,String register) {
        url += "/ProcessGiftCard";
	    String[] result = new String[2];

		String invnum="1001";

      	String queryString   = "UserName="+ userName+"&Password="+password+"&TransType="+ transactionType+"&CardNum="+cardnum+"&ExpDate="
			+expdate+"&Amount="+amount+"&InvNum="+register.trim()+"&PNRef=" +"&MagData=" +"&ExtData=";

        _logger.debug("5");
        _logger.debug("6");
        _logger.debug("7");
        _logger.debug("8");
        _logger.debug("9");
        Document lDocument = null;
        SAXBuilder lSAXBuilder = new SAXBuilder();
        try {
            // SAXBuilder.build on an empty string throws JDOMException, which the first catch
            // logs. lDocument stays null and the root-element lines are skipped.
            lDocument = lSAXBuilder.build(new InputSource(new StringReader("")));
            Element ele = lDocument.getRootElement();
            _logger.debug("root " + ele.getName());
        }
        catch(JDOMException ex) {
            _logger.error(ex.getMessage(), ex);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        _logger.debug("Result >>>>>>>>>>>>>>>>>>>>>>>>> " + result.toString());
        return result;
    }

    /**
     * Posts one request to sRequestUrl and parses the reply. It returns null in training mode, for
     * null or empty input, for an empty reply and after any exception. The text actually sent is a
     * copy in which the PASS element's content has been replaced by EncryptDecrypt.encrypString's
     * output. A successful parse sets the shared casConnectionStatus to 1 and every exception sets
     * -1; the other null returns leave it unchanged.
     */
    private Document getDocumentByStream(String pParams)
    {
        Document lDocument = null;
        String logParam = null;

        _logger.debug("Inside RestfulWebServicesException  getDocumentByStream method ");
        // When APP_MODE is "training", in any case, nothing is sent and null is returned, so every
        // reader in this class returns its empty or null default and casConnectionStatus keeps its
        // old value.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
            lDocument = null;
            return lDocument;
        }
        try
        {
        	// The PASS content is located with lastIndexOf("<PASS>") and indexOf("</PASS>"). For
        	// "<PASS>abc</PASS>", "abc" is encrypted to some value E and the tag becomes
        	// "<PASS>E</PASS>". A request with no PASS element makes both indexes -1, substring
        	// throws, and the general catch below returns null with status -1.
        	if(pParams!=null && !("".equals(pParams))){
        		  logParam    = pParams;

                    // replace the clear password inside <PASS>...</PASS> with its encrypted form
                    int startPassword = 0, endPassword = 0;
                    String passwordStartRegex ="<PASS>";
                    String passwordEndRegex= "</PASS>";
                    startPassword = pParams.lastIndexOf(passwordStartRegex);
                    endPassword = pParams.indexOf(passwordEndRegex);
                    String encryptedpassword=EncryptDecrypt.encrypString(pParams.substring(startPassword +passwordStartRegex.length(), endPassword));
                    String passwordTag=pParams.substring(startPassword, endPassword + passwordEndRegex.length());
                    String passwordTag1 =passwordTag.replace(logParam.substring(startPassword +passwordStartRegex.length(), endPassword),encryptedpassword);
                    // Every occurrence of the original PASS tag in logParam is replaced. It is
                    // this rewritten copy, not pParams, that is posted below.
                    logParam = logParam.replace(passwordTag, passwordTag1);
        	}
            // null and "" reach this line with logParam still null and return here without
            // changing casConnectionStatus.
            if(pParams == null || pParams.trim().length() == 0)
            {
                return null;
            }
            lDocument=null;

            // A new parser is built on each call, with external general and parameter entities
            // switched off.
            SAXBuilder lSAXBuilder = new SAXBuilder();
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            String lResponseStr = RestfulWebServices.getRestfulWebServices().processXmlRequest(sRequestUrl, logParam);
            // A null or blank reply is not parsed. lDocument stays null and casConnectionStatus is
            // left as it was.
            if(lResponseStr != null && lResponseStr.trim().length() > 0)
            {
                // quantity-on-hand replies may carry raw ampersands
                if (lResponseStr.contains("GetQOHData")) {
                    // replaceAll treats "&" as a plain character, so every ampersand is escaped,
                    // including ones that already begin an entity. "&amp;" becomes "&amp;amp;" and
                    // parses back to the literal text "&amp;". The escaping runs only when the
                    // reply text contains GetQOHData.
                    lResponseStr = lResponseStr.replaceAll("&", "&amp;");
                }
                lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));
                // Set only after build has succeeded, so a reply that fails to parse is reported
                // as -1 by the catch below, not as 1.
                setCasConnectionStatus(1);
            }
        }
        catch(RestfulWebServicesException ex)
        {
            // Transport failures are logged and recorded as -1. The document stays null, so every
            // caller takes its no-data path.
            _logger.error("RestfulWebServicesException thrown in getDocumentByStream method due to:", ex);
            setCasConnectionStatus(-1);
        }
        catch(Exception ex)
        {
            // Any other exception, for example a parse error or a request without a PASS element,
            // is printed, logged and also recorded as -1.
            ex.printStackTrace();
            _logger.error("Exception thrown in getDocumentByStream method due to:", ex);
            setCasConnectionStatus(-1);
        }
        return lDocument;
    }

    /**
     * Looks up a ZIP code through getZIPDataXMLStr, with index 6 holding the code, and on STATUS
     * "1" returns DATA's ZIPCODE, CITY and STATE joined by '#', for example "12345#Town#ST". Any
     * other status, or no document, gives an empty buffer. A parsed reply without RESPONSE or
     * STATUS throws NullPointerException to the caller.
     */
    public StringBuffer getCityStateStr(String[] pReqData) {
    	Element lRootElement = null;
    	Element lResponseElement = null;
        Element lDataElement = null;
        Element lStatusElement = null;
        Document lDocument = null;
        String lStatus = null;
        StringBuffer lDataStr = new StringBuffer();
        _logger.debug("before getting XML request for City and State");
        String reqXmlData = getZIPDataXMLStr(pReqData);
         
        lDocument = getDocumentByStream(reqXmlData);
        _logger.debug("after getting XML request");
        if(lDocument != null){
            lRootElement = lDocument.getRootElement();
            lResponseElement = lRootElement.getChild("RESPONSE");
            lStatusElement = lResponseElement.getChild("STATUS");
            lStatus = lStatusElement.getText();
            // The status text is trimmed before the comparison, so " 1 " counts as success. null,
            // blank text and any other value leave the buffer empty.
            if(lStatus != null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1")){
                lDataElement = lResponseElement.getChild("DATA");
                lDataStr.append(lDataElement.getChild("ZIPCODE").getTextTrim());
                lDataStr.append("#");
                lDataStr.append(lDataElement.getChild("CITY").getTextTrim());
                lDataStr.append("#");
                lDataStr.append(lDataElement.getChild("STATE").getTextTrim());
            }
        }
        return lDataStr;
    }

    /**
     * Sends GetAllTransactionData, with indexes 5 to 9 holding transaction number, type, start
     * date, end date and store id, and returns one String[4] per LI under
     * DATA/PURCHASETRANSACTIONS: number, date, amount and pay mode. A missing child gives ""
     * rather than an exception. The list is empty on any failure or non-"1" status.
     */
    public ArrayList getAllTxnInfo(String[] pReqData){
        Element lRootElement = null;
        Element lResponseElement = null;
        Element lDataElement = null;
        Element lStatusElement = null;
        Document lDocument = null;
        ArrayList lDataList2 = new ArrayList();
        ArrayList lDataList1 = new ArrayList();
        String lStatus = null;
        
        _logger.debug("before getting XML request for customer information");
        String reqXmlData = getAllTxnXMLStr(pReqData);
         
        lDocument = getDocumentByStream(reqXmlData);
        _logger.debug("after getting XML request");
        if(lDocument != null){
            lRootElement = lDocument.getRootElement();
            lResponseElement = lRootElement.getChild("RESPONSE");
            lStatusElement = lResponseElement.getChild("STATUS");
            lStatus = lStatusElement.getText();

            if(lStatus != null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1")){
                lDataElement = lResponseElement.getChild("DATA");
                
                Element lPurElemnt = lDataElement.getChild("PURCHASETRANSACTIONS");
                List lElemListLI = lPurElemnt.getChildren("LI");
                if(lElemListLI != null && !lElemListLI.isEmpty())
                {
                	Element lTempElement = null;
                	String[] lDataString=null;
                	// Each LI gets its own new array, so the rows in the returned list never share
                	// storage.
                	for(int lCtr = 0; lCtr < lElemListLI.size();lCtr++){
                		lTempElement = (Element)lElemListLI.get(lCtr);
                		lDataString= new String[4];
                		if(lTempElement != null){
                			if(lTempElement.getChild("TRANSACTIONNUMBER") != null)
                				lDataString[0]  = lTempElement.getChild("TRANSACTIONNUMBER").getText();
                			else
                				lDataString[0]  = "";
                			if(lTempElement.getChild("TRANSACTIONDATE") != null )
                				lDataString[1]  = lTempElement.getChild("TRANSACTIONDATE").getText();
                			else
                				lDataString[1]  = "";
                			if(lTempElement.getChild("TRANSACTIONAMOUNT") != null)
                				lDataString[2]  = lTempElement.getChild("TRANSACTIONAMOUNT").getText();
                			else
                				lDataString[2]  = "";
                			if(lTempElement.getChild("PAYMODE") != null)
                				lDataString[3]  = lTempElement.getChild("PAYMODE").getText();
                			else
                				lDataString[3]  = "";
                			lDataList1.add(lDataString);
                		}
                	}
                }   	
            }
        }
        return lDataList1;
    }

    /**
     * Returns a list of nine sublists addressed by position: 0 purchase analysis, 1 purchase
     * transactions, 2 purchase items, 3 refund analysis, 4 refund transactions, 5 refund items, 6
     * exchange analysis, 7 exchange transactions and 8 exchange items. The request carries the
     * customer number at index 6. The list stays empty when there is no document or the status is
     * not "1".
     */
    public ArrayList getCustomerTxnInfo(String[] pReqData) {
        Element lRootElement = null;
    	Element lResponseElement = null;
        Element lDataElement = null;
        Element lStatusElement = null;
        Document lDocument = null;
        StringBuffer lDataStr = new StringBuffer();
        ArrayList lDataList = new ArrayList();
        ArrayList lDataList1 = new ArrayList();
        ArrayList lDataList2 = new ArrayList();
        ArrayList lDataList3 = new ArrayList();
        ArrayList lDataList4 = new ArrayList();
        ArrayList lDataList5 = new ArrayList();
        ArrayList lDataList6 = new ArrayList();
        ArrayList lDataList7 = new ArrayList();
        ArrayList lDataList8 = new ArrayList();
        ArrayList lDataList9 = new ArrayList();
        String[] lDataArr = null;
        String lStatus = null;

        _logger.debug("before getting XML request for customer information");
        
        String reqXmlData = getCustomerTxnXMLStr(pReqData);
         
        lDocument = getDocumentByStream(reqXmlData);
        _logger.debug("after getting XML request");
        if(lDocument != null){
        	// Analysis row layout: 0 last date, 1 last amount, 2 total amount, 3 total
        	// transactions, 4 year-to-date amount, 5 year-to-date transactions. Slots 6 and 7 stay
        	// null.
        	String[] lRow1= new String[8];
            lRootElement = lDocument.getRootElement();
            lResponseElement = lRootElement.getChild("RESPONSE");
            lStatusElement = lResponseElement.getChild("STATUS");
            lStatus = lStatusElement.getText();
       
            if(lStatus != null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1")){
                lDataElement = lResponseElement.getChild("DATA");
                
                Element lPurElemnt = lDataElement.getChild("PURCHASEDATA");
                Element lElement1 = lPurElemnt.getChild("PURCHASEANALYSIS");
                String lDate = lElement1.getChild("LASTDATE").getTextTrim();
                lRow1[0]=lDate;
                String lLAmt = lElement1.getChild("LASTAMOUNT").getTextTrim();
                lRow1[1]=lLAmt;
                String lTotalAmt = lElement1.getChild("TOTALAMOUNT").getTextTrim();
                lRow1[2]=lTotalAmt;
                String lTotaltran = lElement1.getChild("TOTALTRANSACTIONS").getTextTrim();
                lRow1[3]=lTotaltran;
                String lTotalYYD = lElement1.getChild("TOTALYTDAMOUNT").getTextTrim();
                lRow1[4]=lTotalYYD;
                String lTatalYTDTran = lElement1.getChild("TOTALYTDTRANSACTIONS").getTextTrim();
                lRow1[5]=lTatalYTDTran;
                
                lDataList1.add(lRow1);
                // ArrayList.add(index, element) needs index no larger than the current size. Each
                // section therefore lands at its number only if every earlier section was added.
                // For example, when PURCHASETRANSACTIONS has no LI the size stays 1, and the add
                // at index 2 throws IndexOutOfBoundsException.
                lDataList.add(0,lDataList1);
                
                Element lElement2 = lPurElemnt.getChild("PURCHASETRANSACTIONS");
                List lElemListLI = lElement2.getChildren("LI");
                if(lElemListLI != null && !lElemListLI.isEmpty())
                {
                	Element lTempElement = null;
                	String[] lDataString=null;
                	for(int lCtr = 0; lCtr < lElemListLI.size();lCtr++){
                		lTempElement = (Element)lElemListLI.get(lCtr);
                		// Transaction rows are String[25] with only slots 0 to 3 filled (number,
                		// date, amount, pay mode). Missing children become "".
                		lDataString= new String[25];
                		if(lTempElement != null){
                			if(lTempElement.getChild("TRANSACTIONNUMBER") != null)
                				lDataString[0]  = lTempElement.getChild("TRANSACTIONNUMBER").getText();
                			else
                				lDataString[0]  = "";
                			if(lTempElement.getChild("TRANSACTIONDATE") != null )
                				lDataString[1]  = lTempElement.getChild("TRANSACTIONDATE").getText();
                			else
                				lDataString[1]  = "";
                			if(lTempElement.getChild("TRANSACTIONAMOUNT") != null)
                				lDataString[2]  = lTempElement.getChild("TRANSACTIONAMOUNT").getText();
                			else
                				lDataString[2]  = "";
                			if(lTempElement.getChild("PAYMODE") != null)
                				lDataString[3]  = lTempElement.getChild("PAYMODE").getText();
                			else
                				lDataString[3]  = "";
                			lDataList2.add(lDataString);
                		}
                	}
                	lDataList.add(1,lDataList2);
                }
                Element lElement3 = lPurElemnt.getChild("PURCHASEITEMS");
                List lElementList = lElement3.getChildren("LI");   
                if(lElementList != null && !lElementList.isEmpty())
                {
                	Element lTempElement = null;
                	String[] lDataString=null;
                	for(int lCtr = 0; lCtr < lElementList.size();lCtr++){
                		lTempElement = (Element)lElementList.get(lCtr);
                		lDataString= new String[25];
                		if(lTempElement != null){
                			// Item rows hold 0 item id, 1 UPC, 2 name, 3 cost price, 4 tax, 5
                			// discount and 6 selling price. These children are not checked for
                			// null, so a missing one throws NullPointerException. An LI read as
                			// null still adds an array of nulls, because the add sits outside the
                			// null test.
                			lDataString[0]  = lTempElement.getChild("ITEMID").getText();
                			lDataString[1]  = lTempElement.getChild("UPC").getText();
                			lDataString[2]  = lTempElement.getChild("ITEMNAME").getText();
                			lDataString[3]  = lTempElement.getChild("COSTPRICE").getText();
                			lDataString[4]  = lTempElement.getChild("TAX").getText();
                			lDataString[5]  = lTempElement.getChild("DISCOUNT").getText();
                			lDataString[6]  = lTempElement.getChild("SELLINGPPRICE").getText();
                		}
                		lDataList3.add(lDataString);
                	}
                	lDataList.add(2,lDataList3);
                }                                   
                // REFUNDDATA must exist, while REFUNDANALYSIS is optional. Without the analysis
                // nothing is placed at index 3, and the next positioned add then fails unless its
                // list is empty.
                Element lRefundElemnt = lDataElement.getChild("REFUNDDATA");
                Element lElemntRefund  = lRefundElemnt.getChild("REFUNDANALYSIS");
                String[] lTempArrStr = new String[6];
                
                if(lElemntRefund != null){
                	
                	lTempArrStr[0]=lElemntRefund.getChild("LASTDATE").getTextTrim();
                
                	lTempArrStr[1]=lElemntRefund.getChild("LASTAMOUNT").getTextTrim();
                	
                	lTempArrStr[2]=lElemntRefund.getChild("TOTALAMOUNT").getTextTrim();
                	
                	lTempArrStr[3]=lElemntRefund.getChild("TOTALTRANSACTIONS").getTextTrim();
                	
                	lTempArrStr[4]=lElemntRefund.getChild("TOTALYTDAMOUNT").getTextTrim();
                	
                	lTempArrStr[5]=lElemntRefund.getChild("TOTALYTDTRANSACTIONS").getTextTrim();
                	
                	lDataList4.add(lTempArrStr);
                	lDataList.add(3,lDataList4);    } 
                	
                   // Refund transactions read all four children without null checks, unlike the
                   // purchase transactions above.
                   Element lElement = lRefundElemnt.getChild("PURCHASETRANSACTIONS");
                   List lRelements = lElement.getChildren("LI"); 
                   if(lRelements != null && !lRelements.isEmpty())
                   {
                   	Element lTempElement = null;
                   	String[] lDataString=null;
                   	for(int lCtr = 0; lCtr < lRelements.size();lCtr++){
                   		lTempElement = (Element)lRelements.get(lCtr);
                   		lDataString= new String[25];
                   		if(lTempElement != null){
                   			lDataString[0]  = lTempElement.getChild("TRANSACTIONNUMBER").getText();
                   			lDataString[1]  = lTempElement.getChild("TRANSACTIONDATE").getText();
                   			lDataString[2]  = lTempElement.getChild("TRANSACTIONAMOUNT").getText();
                   			lDataString[3]  = lTempElement.getChild("PAYMODE").getText();
                   		}
                   		lDataList5.add(lDataString);
                   	}
                   	lDataList.add(4,lDataList5);
                   } 
                   	Element lRItemElement = lRefundElemnt.getChild("REFUNDITEMS");
                                                
                   List lRItemeslements = lRItemElement.getChildren("LI");   
                   if(lRItemeslements != null && !lRItemeslements.isEmpty())
                   {
                   	Element lTempElement = null;
                   	String[] lDataString=null;
                   	for(int lCtr = 0; lCtr < lRItemeslements.size();lCtr++){
                   		lTempElement = (Element)lRItemeslements.get(lCtr);
                   		lDataString= new String[25];
                   		if(lTempElement != null){
                   			lDataString[0]  = lTempElement.getChild("ITEMID").getText();
                   			lDataString[1]  = lTempElement.getChild("UPC").getText();
                   			lDataString[2]  = lTempElement.getChild("ITEMNAME").getText();
                   			lDataString[3]  = lTempElement.getChild("COSTPRICE").getText();
                   			lDataString[4]  = lTempElement.getChild("TAX").getText();
                   			lDataString[5]  = lTempElement.getChild("DISCOUNT").getText();
                   			lDataString[6]  = lTempElement.getChild("SELLINGPPRICE").getText();
                   		}
                   		lDataList6.add(lDataString);
                   	}
                   	lDataList.add(5,lDataList6);
                   }
                   	
                    // EXCHANGEDATA must be present. The analysis row is added only when
                    // EXCHANGEANALYSIS exists, but the add at index 6 runs either way and may
                    // place an empty list there.
                    Element lExeElemnt = lDataElement.getChild("EXCHANGEDATA");
                    Element lElemntExe = lExeElemnt.getChild("EXCHANGEANALYSIS");
                    String[] lTempArrStrExe = new String[6];
                    if(lElemntExe != null){
                    	  lTempArrStrExe[0]=lElemntExe.getChild("LASTDATE").getTextTrim();
                    	  lTempArrStrExe[1]=lElemntExe.getChild("LASTAMOUNT").getTextTrim();
                    	  lTempArrStrExe[2]=lElemntExe.getChild("TOTALAMOUNT").getTextTrim();
                    	  lTempArrStrExe[3]=lElemntExe.getChild("TOTALTRANSACTIONS").getTextTrim();
                    	  lTempArrStrExe[4]=lElemntExe.getChild("TOTALYTDAMOUNT").getTextTrim();
                    	  lTempArrStrExe[5]=lElemntExe.getChild("TOTALYTDTRANSACTIONS").getTextTrim();
                          lDataList7.add(lTempArrStrExe);}
                    lDataList.add(6,lDataList7);
                    
                    Element lExeElement1 = lExeElemnt.getChild("EXCHANGETRANSACTIONS");
	                List lElementsExe = lExeElement1.getChildren("LI");   
	                if(lElementsExe != null && !lElementsExe.isEmpty())
	                {
	                	Element lTempElement = null;
	                	String[] lDataString=null;
	                	for(int lCtr = 0; lCtr < lElementsExe.size();lCtr++){
	                		lTempElement = (Element)lElementsExe.get(lCtr);
	                		lDataString= new String[25];
	                		if(lTempElement != null){
	                			lDataString[0]  = lTempElement.getChild("TRANSACTIONNUMBER").getText();
	                			lDataString[1]  = lTempElement.getChild("TRANSACTIONDATE").getText();
	                			lDataString[2]  = lTempElement.getChild("TRANSACTIONAMOUNT").getText();
	                			lDataString[3]  = lTempElement.getChild("PAYMODE").getText();
	                		}
	                		lDataList8.add(lDataString);
	                	}
	                }
	                	// Index 7 is always filled, even with an empty list, whereas index 8 is
	                	// filled only when EXCHANGEITEMS has LI children.
	                	lDataList.add(7,lDataList8);
	                	
	                	Element lExeItemElement = lExeElemnt.getChild("EXCHANGEITEMS");
	                    
	                    List lExeItemeslements = lExeItemElement.getChildren("LI");   
	                    if(lExeItemeslements != null && !lExeItemeslements.isEmpty())
	                    {
	                    	Element lTempElement = null;
	                    	String[] lDataString=null;
	                    	for(int lCtr = 0; lCtr < lExeItemeslements.size();lCtr++){
	                    		lTempElement = (Element)lExeItemeslements.get(lCtr);
	                    		lDataString= new String[25];
	                    		if(lTempElement != null){
	                    			lDataString[0]  = lTempElement.getChild("ITEMID").getText();
	                    			lDataString[1]  = lTempElement.getChild("UPC").getText();
	                    			lDataString[2]  = lTempElement.getChild("ITEMNAME").getText();
	                    			lDataString[3]  = lTempElement.getChild("COSTPRICE").getText();
	                    			lDataString[4]  = lTempElement.getChild("TAX").getText();
	                    			lDataString[5]  = lTempElement.getChild("DISCOUNT").getText();
	                    			lDataString[6]  = lTempElement.getChild("SELLINGPPRICE").getText();
	                    		}
	                    		lDataList9.add(lDataString);
	                    	}
	                    	lDataList.add(8,lDataList9);	
	                }
            }
        }
        return lDataList;
    }

	/**
	 * Sends GetCustomerData, with the query text at index 6, and returns one String[20] per LI
	 * under DATA, taken from children a0 to a19 in that order and trimmed. A missing child throws
	 * NullPointerException to the caller. The list is empty on no document or a non-"1" status.
	 */
	public ArrayList<String[]>  getCustomerInfoStr(String[] pReqData)
	{
		StringBuffer lReturnStr=new StringBuffer();
		ArrayList<String[]> lDataList=new ArrayList<String[]>();
		String[] lDataArr=null;
		_logger.debug("before getting XML request for customer information");
		Document lDocument=getDocumentByStream(getCustomerXMLStr(pReqData));
		_logger.debug("after getting XML request");

		if(lDocument!=null)

		{
			Element lRootElement= lDocument.getRootElement();

			Element lResponseElement=lRootElement.getChild("RESPONSE");
			Element lStatusElement=lResponseElement.getChild("STATUS");

			String lStatus=lStatusElement.getText();

			if(lStatus!=null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1"))
			{
				Element lDataElement=lResponseElement.getChild("DATA");
				List lLIElemList=lDataElement.getChildren("LI");

				if(lLIElemList!=null && !lLIElemList.isEmpty())

				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList.size(); lCtr++)
					{
						lTempElement=(Element)lLIElemList.get(lCtr);
						if(lTempElement!=null)
						{
							lDataArr=new String[20];
							lDataArr[0]=lTempElement.getChild("a0").getTextTrim();
							lDataArr[1]=lTempElement.getChild("a1").getTextTrim();
							lDataArr[2]=lTempElement.getChild("a2").getTextTrim();
							lDataArr[3]=lTempElement.getChild("a3").getTextTrim();
							lDataArr[4]=lTempElement.getChild("a4").getTextTrim();
							lDataArr[5]=lTempElement.getChild("a5").getTextTrim();
							lDataArr[6]=lTempElement.getChild("a6").getTextTrim();
							lDataArr[7]=lTempElement.getChild("a7").getTextTrim();
							lDataArr[8]=lTempElement.getChild("a8").getTextTrim();
							lDataArr[9]=lTempElement.getChild("a9").getTextTrim();
							lDataArr[10]=lTempElement.getChild("a10").getTextTrim();
							lDataArr[11]=lTempElement.getChild("a11").getTextTrim();
							lDataArr[12]=lTempElement.getChild("a12").getTextTrim();
							lDataArr[13]=lTempElement.getChild("a13").getTextTrim();
							lDataArr[14]=lTempElement.getChild("a14").getTextTrim();
							lDataArr[15]=lTempElement.getChild("a15").getTextTrim();
							lDataArr[16]=lTempElement.getChild("a16").getTextTrim();
							lDataArr[17]=lTempElement.getChild("a17").getTextTrim();
							lDataArr[18]=lTempElement.getChild("a18").getTextTrim();
							lDataArr[19]=lTempElement.getChild("a19").getTextTrim();
							lDataList.add(lDataArr);

						}

					}
				}


			}


		}

		return lDataList;




	}

	/**
	 * Same flow as getCustomerInfoStr, but sends GetCustomerStatusData and reads children a0 to
	 * a21 into a String[22], so the reply must carry two more fields per row.
	 */
	public ArrayList<String[]>  getCustomerStatusInfoStr(String[] pReqData)
	{
		StringBuffer lReturnStr=new StringBuffer();
		ArrayList<String[]> lDataList=new ArrayList<String[]>();
		String[] lDataArr=null;
		_logger.debug("before getting XML request for customer information");
		Document lDocument=getDocumentByStream(getCustomerWithStatusXMLStr(pReqData));
		_logger.debug("after getting XML request");

		if(lDocument!=null)

		{
			Element lRootElement= lDocument.getRootElement();

			Element lResponseElement=lRootElement.getChild("RESPONSE");
			Element lStatusElement=lResponseElement.getChild("STATUS");

			String lStatus=lStatusElement.getText();

			if(lStatus!=null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1"))
			{
				Element lDataElement=lResponseElement.getChild("DATA");
				List lLIElemList=lDataElement.getChildren("LI");

				if(lLIElemList!=null && !lLIElemList.isEmpty())

				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList.size(); lCtr++)
					{
						lTempElement=(Element)lLIElemList.get(lCtr);
						if(lTempElement!=null)
						{
							lDataArr=new String[22];
							lDataArr[0]=lTempElement.getChild("a0").getTextTrim();
							lDataArr[1]=lTempElement.getChild("a1").getTextTrim();
							lDataArr[2]=lTempElement.getChild("a2").getTextTrim();
							lDataArr[3]=lTempElement.getChild("a3").getTextTrim();
							lDataArr[4]=lTempElement.getChild("a4").getTextTrim();
							lDataArr[5]=lTempElement.getChild("a5").getTextTrim();
							lDataArr[6]=lTempElement.getChild("a6").getTextTrim();
							lDataArr[7]=lTempElement.getChild("a7").getTextTrim();
							lDataArr[8]=lTempElement.getChild("a8").getTextTrim();
							lDataArr[9]=lTempElement.getChild("a9").getTextTrim();
							lDataArr[10]=lTempElement.getChild("a10").getTextTrim();
							lDataArr[11]=lTempElement.getChild("a11").getTextTrim();
							lDataArr[12]=lTempElement.getChild("a12").getTextTrim();
							lDataArr[13]=lTempElement.getChild("a13").getTextTrim();
							lDataArr[14]=lTempElement.getChild("a14").getTextTrim();
							lDataArr[15]=lTempElement.getChild("a15").getTextTrim();
							lDataArr[16]=lTempElement.getChild("a16").getTextTrim();
							lDataArr[17]=lTempElement.getChild("a17").getTextTrim();
							lDataArr[18]=lTempElement.getChild("a18").getTextTrim();
							lDataArr[19]=lTempElement.getChild("a19").getTextTrim();
							lDataArr[20]=lTempElement.getChild("a20").getTextTrim();
							lDataArr[21]=lTempElement.getChild("a21").getTextTrim();
							lDataList.add(lDataArr);

						}

					}
				}


			}


		}

		return lDataList;




	}

	/**
	 * Returns receipt data by position: 0 header, 1 sale lines or null, 2 refund lines or null, 3
	 * totals array or null, 4 change array or null, 5 split-tender list. The request carries
	 * transaction number and type at indexes 6 and 7. The list is empty when DATA is missing, the
	 * status is not "1" or there is no document.
	 */
	public ArrayList getPrintForPurchase(String[] pReqData)
	{
		ArrayList lList=new ArrayList();
		StringBuffer lReturnStr=new StringBuffer();
		ArrayList lDataList1=new ArrayList();
		ArrayList lDataList2=new ArrayList();
		ArrayList lDataList3=new ArrayList();
		ArrayList lDataList4=new ArrayList();
		ArrayList lRefundList=new ArrayList();
		String[] lDataArr=null;
		_logger.debug("before getting XML request for customer printing information");
		Document lDocument=getDocumentByStream(getPurchasePrinStr(pReqData));
		_logger.debug("after getting XML request");

		if(lDocument!=null)

		{
			Element lRootElement= lDocument.getRootElement();

			Element lResponseElement=lRootElement.getChild("RESPONSE");
			Element lStatusElement=lResponseElement.getChild("STATUS");

			String lStatus=lStatusElement.getText();

			if(lStatus!=null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1"))
			{
				String lReceiptName="";
				/**
				 * DATACLASS DATACLASS DATACLASS DATACLASS
				 * 
				 */
				Element lDataElement=lResponseElement.getChild("DATA");
				if(lDataElement!=null){
					String [] lTemp=null;
					lTemp =new String[8];
					// Header slots: 0 store name, 1 transaction number, 2 employee id, 3 date, 4
					// time, 5 customer name, 6 receipt name; slot 7 stays null. The child names
					// are read exactly as the server spells them, and each must exist.
					lTemp[0]=lDataElement.getChild("STORENAME").getText();
					lTemp[1]=lDataElement.getChild("TRASACTIONNUMBER").getText();
					lTemp[2]=lDataElement.getChild("EMPPLOYEEID").getText();
					lTemp[3]=lDataElement.getChild("TRANDATE").getText();
					lTemp[4]=lDataElement.getChild("TRANTIME").getText();
					lTemp[5]=lDataElement.getChild("CUSTOMERNAME").getText();
					lTemp[6]=lDataElement.getChild("RECEIPT").getText();

					lReceiptName = lTemp[6];

					lList.add(0, lTemp);


					/**
					 * ITEMDETAILS ITEMDETAILS ITEMDETAILS ITEMDETAILS
					 * 
					 */
					Element lItemElement=lDataElement.getChild("ITEMDETAILS");
					/****
					 * Sale product_upc data
					 * 
					 * */
					if(lReceiptName!=null && lReceiptName.trim().length()>0 && (lReceiptName.equalsIgnoreCase("Sales Receipt") || lReceiptName.equalsIgnoreCase("Exchange Receipt") )){

						// The receipt name decides which line lists are read, ignoring case:
						// "Sales Receipt" fills index 1 only, "Refund Receipt" fills index 2 only
						// and "Exchange Receipt" fills both. Any other name puts null at both
						// positions.
						Element lProductupcElement = lItemElement.getChild("PRODUCT-UPCSALES");
						if(lProductupcElement!=null){
							List lItamData=lProductupcElement.getChildren("LI");
							Element lTempElement=null;

							for (int Count=0;Count<lItamData.size();Count++)
							{
								lTempElement=(Element)lItamData.get(Count);
								if(lTempElement!=null)
								{

									String[] lTempStr = new String[6];

									// Line layout for sale and refund rows: 0 product, 1 UPC, 2
									// quantity, 3 price, 4 total price, 5 discount.
									lTempStr[0] =lTempElement.getChild("PRODUCT").getText();
									lTempStr[1] =lTempElement.getChild("UPC").getText();
									lTempStr[2] =lTempElement.getChild("QTY").getText();
									lTempStr[3] =lTempElement.getChild("PRICE").getText();
									lTempStr[4] =lTempElement.getChild("TOTALPRICE").getText();
									lTempStr[5] =lTempElement.getChild("DISCOUNT").getText();
									lDataList1.add(lTempStr);

								}
							}
						}
						// If PRODUCT-UPCSALES is missing, index 1 still receives an empty list
						// rather than null, because the matching receipt name was found.
						lList.add(1,lDataList1);
					}else{
						lList.add(1,null);
					}



					/****
					 * Refund product_upc data
					 * 
					 * */

					if(lReceiptName!=null && lReceiptName.trim().length()>0 && (lReceiptName.equalsIgnoreCase("Refund Receipt") || lReceiptName.equalsIgnoreCase("Exchange Receipt") )){
						Element lProductupcElement = lItemElement.getChild("PRODUCT-UPCREFUND");

						if(lProductupcElement!=null){
							List lItamData=lProductupcElement.getChildren("LI");
							Element lTempElement=null;

							for (int Count=0;Count<lItamData.size();Count++)
							{
								lTempElement=(Element)lItamData.get(Count);
								if(lTempElement!=null)
								{

									String[] lTempStr = new String[6];

									lTempStr[0] =lTempElement.getChild("PRODUCT").getText();
									lTempStr[1] =lTempElement.getChild("UPC").getText();
									lTempStr[2] =lTempElement.getChild("QTY").getText();
									lTempStr[3] =lTempElement.getChild("PRICE").getText();
									lTempStr[4] =lTempElement.getChild("TOTALPRICE").getText();
									lTempStr[5] =lTempElement.getChild("DISCOUNT").getText();
									lRefundList.add(lTempStr);

								}
							}
						}
						lList.add(2,lRefundList);
					}else{
						lList.add(2,null);
					}

					String[] lTempArr = null;
					// Totals: 0 subtotal, 1 total tax, 2 total amount. A missing ITEMTOTAL leaves
					// null at index 3 rather than an empty array.
					Element lTempElemtns = lItemElement.getChild("ITEMTOTAL");
					if(lTempElemtns!=null){
						lTempArr =new String[3];
						lTempArr[0]=lTempElemtns.getChild("SUBTOTAL").getText();
						lTempArr[1]=lTempElemtns.getChild("TOTALTAX").getText();
						lTempArr[2]=lTempElemtns.getChild("TOTALAMT").getText();
						lDataList2.add(lTempArr);
					}

					lList.add(3,lTempArr);

					String[] lTempArr1 = null;
					// Change data: 0 total amount, 1 amount paid, 2 change amount. A missing
					// ITEMCHANGE puts null at index 4.
					Element lItemChangeElemtns = lItemElement.getChild("ITEMCHANGE");
					if(lItemChangeElemtns!=null){
						lTempArr1 =new String[3];
						lTempArr1[0]=lItemChangeElemtns.getChild("TOTALAMOUNT").getText();
						lTempArr1[1]=lItemChangeElemtns.getChild("AMOUNTPAID").getText();
						lTempArr1[2]=lItemChangeElemtns.getChild("CHANGEAMOUNT").getText();
						lDataList3.add(lTempArr1);

					}
					lList.add(4,lTempArr1);

					String[] ltempArr2 = null;
					Element lSplitElemtns = lItemElement.getChild("SPLITAMOUNT");
					if(lSplitElemtns!=null){

						List lTempList = lSplitElemtns.getChildren("LI");
						if(lTempList!=null && lTempList.size()>0){

							Element lTempElement = null;

							// Each split-tender LI becomes a two-element pay mode and total paid
							// pair. Index 5 always holds a list, empty when SPLITAMOUNT or its LI
							// children are missing.
							for(int lCount =0; lCount<lTempList.size();lCount++){
								ltempArr2= new String[2];
								lTempElement =(Element)lTempList.get(lCount);
								ltempArr2[0]=lTempElement.getChild("PAYMODE").getText();
								ltempArr2[1]=lTempElement.getChild("TOTALPAID").getText();
								lDataList4.add(ltempArr2);
							}
						}

					}

					lList.add(5,lDataList4);



				}



			}


		}

		return lList;

	}

	/**
	 * Returns seven positioned lists: 0 customer records, 1 to 4 category pairs from
	 * CUSTOMERSTATICGP, CUSTOMERFREQGP, STATICGP and FREQGP, 5 level rows from FRELAVELGP and 6 a
	 * single String[3] of VIP values. The request carries customer number, user id and user name
	 * at indexes 6 to 8. Every group element must exist, or NullPointerException reaches the
	 * caller.
	 */
	public ArrayList getCustomer(String[] pReqData)
	{
		StringBuffer lReturnStr=new StringBuffer();
		String [] lTemp=null;
		ArrayList<String[]> lDataList=new ArrayList<String[]>();
		ArrayList lFinalList=new ArrayList();
		String[] lDataArr=null;
		_logger.debug("before getting XML request for customer information");
		Document lDocument=getDocumentByStream(getCustomerDataXMLStr(pReqData));
		_logger.debug("after getting XML request");

		if(lDocument!=null)

		{
			Element lRootElement= lDocument.getRootElement();

			Element lResponseElement=lRootElement.getChild("RESPONSE");
			Element lStatusElement=lResponseElement.getChild("STATUS");

			String lStatus=lStatusElement.getText();

			if(lStatus!=null && lStatus.trim().length()>0 && lStatus.trim().equalsIgnoreCase("1"))
			{
				Element lDataElement=lResponseElement.getChild("DATA");
				List lLIElemList=lDataElement.getChildren("CUSTOMERINFO");

				if(lLIElemList!=null && !lLIElemList.isEmpty())

				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList.size(); lCtr++)
					{
						lTempElement=(Element)lLIElemList.get(lCtr);
						if(lTempElement!=null)
						{
							lDataArr=new String[24];
							// Customer record slots follow the child order up to 19 (GOGREEN).
							// Slots 20 and 21 hold CREATEDBY and CREATEDON, and slots 22 and 23
							// hold the two linked-customer names, filled out of order as written.
							lDataArr[0]=lTempElement.getChild("CUSTOMERID").getTextTrim();
							lDataArr[1]=lTempElement.getChild("CUSTOMERNUMBER").getTextTrim();
							lDataArr[2]=lTempElement.getChild("FNAME").getTextTrim();
							lDataArr[3]=lTempElement.getChild("LNAME").getTextTrim();
							lDataArr[4]=lTempElement.getChild("ADDRESS").getTextTrim();
							lDataArr[5]=lTempElement.getChild("ZIPCODE").getTextTrim();
							lDataArr[6]=lTempElement.getChild("CITY").getTextTrim();
							lDataArr[7]=lTempElement.getChild("STATE").getTextTrim();
							lDataArr[8]=lTempElement.getChild("COUNTRY").getTextTrim();
							lDataArr[9]=lTempElement.getChild("LINKCUSTID1").getTextTrim();
							lDataArr[10]=lTempElement.getChild("LINKCUSTID2").getTextTrim();
							lDataArr[11]=lTempElement.getChild("PHONE").getTextTrim();
							lDataArr[12]=lTempElement.getChild("MOBILE").getTextTrim();
							lDataArr[13]=lTempElement.getChild("EMAIL").getTextTrim();
							lDataArr[14]=lTempElement.getChild("DL").getTextTrim();
							lDataArr[15]=lTempElement.getChild("DOB").getTextTrim();
							lDataArr[16]=lTempElement.getChild("ANNIVDATE").getTextTrim();
							lDataArr[17]=lTempElement.getChild("SPOUSENAME").getTextTrim();
							lDataArr[18]=lTempElement.getChild("SPOUSEDOB").getTextTrim();
							lDataArr[19]=lTempElement.getChild("GOGREEN").getTextTrim();

							lDataArr[22]=lTempElement.getChild("LINKCUSTNAME1").getTextTrim();
							lDataArr[23]=lTempElement.getChild("LINKCUSTNAME2").getTextTrim();

							lDataArr[20]=lTempElement.getChild("CREATEDBY").getTextTrim();
							lDataArr[21]=lTempElement.getChild("CREATEDON").getTextTrim();
							lDataList.add(lDataArr);

						}

					}
				}
				// Index 0 is filled whenever the status is "1", even with an empty list, so the
				// following positioned adds always find the size they need.
				lFinalList.add(0,lDataList);

				/**
				 * CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC
				 * CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC
				 */
				Element lCUSTOMERSTATICGP=lDataElement.getChild("CUSTOMERSTATICGP");
				List lLIElemList1=lCUSTOMERSTATICGP.getChildren("LI");

				lTemp=null;
				lDataList=new ArrayList<String[]>();
				if(lLIElemList1!=null && !lLIElemList1.isEmpty())

				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList1.size(); lCtr++)
					{
						// Category rows are two-element arrays holding the category id and the
						// category name.
						lTemp=new String[2];

						lTempElement=(Element)lLIElemList1.get(lCtr);
						lTemp[0]=lTempElement.getChild("CATEGORYID").getTextTrim();
						lTemp[1]=lTempElement.getChild("CATEGORYNAME").getTextTrim();
						lDataList.add(lTemp);
						lTemp=null;
					}
				}	

				lFinalList.add(1,lDataList);

				/**
				 * CUSTOMERFREQGP CUSTOMERFREQGP CUSTOMERFREQGP CUSTOMERFREQGP CUSTOMERFREQGP
				 * CUSTOMERFREQGP CUSTOMERFREQGP CUSTOMERFREQGP CUSTOMERFREQGP
				 */

				Element lCusFreq=lDataElement.getChild("CUSTOMERFREQGP");
				List lLIElemList2=lCusFreq.getChildren("LI");

				lDataList=new ArrayList<String[]>();
				if(lLIElemList2!=null && !lLIElemList2.isEmpty())
				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList2.size(); lCtr++)
					{
						lTempElement=(Element)lLIElemList2.get(lCtr);

						lTemp=new String[2];
						lTemp[0]=lTempElement.getChild("CATEGORYID").getTextTrim();
						lTemp[1]=lTempElement.getChild("CATEGORYNAME").getTextTrim();
						lDataList.add(lTemp);
						lTemp=null;
					}
				}

				lFinalList.add(2,lDataList);

				/**
				 * STATICGP STATICGP STATICGP STATICGP STATICGP STATICGP STATICGP STATICGP
				 * STATICGP STATICGP STATICGP STATICGP STATICGP STATICGP STATICGP
				 */

				Element lCusStatic=lDataElement.getChild("STATICGP");
				List lLIElemList3=lCusStatic.getChildren("LI");

				lDataList=new ArrayList<String[]>();
				if(lLIElemList3!=null && !lLIElemList3.isEmpty())
				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList3.size(); lCtr++)
					{
						lTempElement=(Element)lLIElemList3.get(lCtr);
						lTemp=new String[2];
						lTemp[0]=lTempElement.getChild("CATEGORYID").getTextTrim();
						lTemp[1]=lTempElement.getChild("CATEGORYNAME").getTextTrim();
						lDataList.add(lTemp);
						lTemp=null;
					}
				}

				lFinalList.add(3,lDataList);


				/**
				 * FREQGP FREQGP FREQGP FREQGP FREQGP FREQGP FREQGP FREQGP FREQGP FREQGP FREQGP
				 */


				Element lFREQGP=lDataElement.getChild("FREQGP");
				List lLIElemList4=lFREQGP.getChildren("LI");

				lDataList=new ArrayList<String[]>();
				if(lLIElemList4!=null && !lLIElemList4.isEmpty())

				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList4.size(); lCtr++)
					{
						lTempElement=(Element)lLIElemList4.get(lCtr);
						lTemp=new String[2];
						lTemp[0]=lTempElement.getChild("CATEGORYID").getTextTrim();
						lTemp[1]=lTempElement.getChild("CATEGORYNAME").getTextTrim();
						lDataList.add(lTemp);
						lTemp=null;
					}
				}

				lFinalList.add(4,lDataList);


				/**
				 * FRELAVELGP FRELAVELGP FRELAVELGP FRELAVELGP FRELAVELGP FRELAVELGP
				 * FRELAVELGP FRELAVELGP FRELAVELGP FRELAVELGP FRELAVELGP FRELAVELGP
				 * FRELAVELGP
				 */


				Element lFreuency_Lavel_Element = lDataElement.getChild("FRELAVELGP");
				List lFrequency_list = lFreuency_Lavel_Element.getChildren("LI");
				lDataList = new ArrayList<String[]>();
				if(lFrequency_list != null && !lFrequency_list.isEmpty())
				{
					Element lTempElement=null;
					for(int lCtr =0; lCtr<lFrequency_list.size(); lCtr++)
					{
						lTempElement=(Element)lFrequency_list.get(lCtr);
						lTemp=new String[4];
						// Level rows: 0 id, 1 name, 2 minimum, 3 maximum, all trimmed.
						lTemp[0]=lTempElement.getChild("FREQUELAVELID").getTextTrim();
						lTemp[1]=lTempElement.getChild("FREQUELAVELNAME").getTextTrim();
						lTemp[2]=lTempElement.getChild("FREQUELAVELMIN").getTextTrim();
						lTemp[3]=lTempElement.getChild("FREQUELAVELMAX").getTextTrim();
						lDataList.add(lTemp);
						lTemp=null;

					}

				}
				lFinalList.add(5,lDataList);
				/**
				 * SALEVIP TRANSACTIONVIP GROSSMARGINVIP: third comma-separated field of each, unless "N/A"
				 */

				Element lFreuency_Sale_Lavel_Element = lDataElement.getChild("SALEVIP");
				Element lFreuency_Tran_Lavel_Element = lDataElement.getChild("TRANSACTIONVIP");
				Element lFreuency_Gross_Lavel_Element = lDataElement.getChild("GROSSMARGINVIP");

				String lFrequency_Sale_Str = lFreuency_Sale_Lavel_Element.getTextTrim();
				lTemp = new String[3];
				// An "N/A" value leaves its slot null. "x,y,z" gives "z". A value with fewer than
				// three comma fields throws ArrayIndexOutOfBoundsException to the caller.
				if(!lFrequency_Sale_Str.equalsIgnoreCase("N/A"))
				{
					String[] lTempSaleStr = lFrequency_Sale_Str.split(",");
					lTemp[0] = lTempSaleStr[2]; 
				}
				String lFrequency_Tran_Str = lFreuency_Tran_Lavel_Element.getTextTrim();
				if(!lFrequency_Tran_Str.equalsIgnoreCase("N/A"))
				{
					String lTempSaleStr[] = lFrequency_Tran_Str.split(",");
					lTemp[1] = lTempSaleStr[2]; 
				}

				String lFrequency_Gross_Str = lFreuency_Gross_Lavel_Element.getTextTrim();
				if(!lFrequency_Gross_Str.equalsIgnoreCase("N/A"))
				{
					String lTempSaleStr[] = lFrequency_Gross_Str.split(",");
					lTemp[2] = lTempSaleStr[2]; 
				}


				lDataList = new ArrayList<String[]>();
				lDataList.add(lTemp);
				lFinalList.add(6,lDataList);

			}


		}

		return lFinalList;




	}

    /**
     * Sends GetQOHData with a column name at index 6 and a key at index 7, and returns one
     * String[12] per LI, laid out as the inline comments show. If the reply text contains
     * GetQOHData, getDocumentByStream has already escaped its ampersands before parsing. A missing
     * child throws NullPointerException to the caller.
     */
    public ArrayList getQOHDataFromCAS(String[] pRequestData) throws Exception
    {
        ArrayList lDataList = new ArrayList();
        String[] lDataArr = null;
        _logger.debug("before getting XML request");
        Document lDocument = this.getDocumentByStream(this.getItemQOHRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                lDataArr = new String[12];

                //set the data element
                Element lDataElement = lResponseElement.getChild("DATA");

                List lLIElemList = lDataElement.getChildren("LI");

                if(lLIElemList != null && !lLIElemList.isEmpty())
                {
                    Element lTempElement = null;
                    for(int lCtr = 0; lCtr < lLIElemList.size(); lCtr++)
                    {
                        lTempElement = (Element)lLIElemList.get(lCtr);
                        //this condition is not really needed
                        if(lTempElement != null)
                        {
                            lDataArr = new String[12];

                            //0 ItemID
                            lDataArr[0] = lTempElement.getChild("ITEMID").getTextTrim();
                            //1 UPC
                            lDataArr[1] = lTempElement.getChild("UPC").getTextTrim();
                            //2 SPRICE
                            lDataArr[2] = lTempElement.getChild("SP").getTextTrim();
                            //3 DISCOUNT ID
                            lDataArr[3] = lTempElement.getChild("DISCID").getTextTrim();
                            //4 DISCOUNT RATE
                            lDataArr[4] = lTempElement.getChild("DISCRATE").getTextTrim();
                            //5 TAX ID
                            lDataArr[5] = lTempElement.getChild("TAXID").getTextTrim();
                            //6 TAX RATE1
                            lDataArr[6] = lTempElement.getChild("TAXRATE1").getTextTrim();
                            //7 TAX RATE2
                            lDataArr[7] = lTempElement.getChild("TAXRATE2").getTextTrim();
                            //8 DEPENDENT
                            lDataArr[8] = lTempElement.getChild("DEPENDENT").getTextTrim();
                            //9 MINTAXABLE
                            lDataArr[9] = lTempElement.getChild("MINTAXABLE").getTextTrim();
                            //10 ITEMNAME
                            lDataArr[10] = lTempElement.getChild("ITEMNAME").getTextTrim();
                            //11 QOH
                            lDataArr[11] = lTempElement.getChild("QOH").getTextTrim();
                            
                            //add the data to the list
                            lDataList.add(lDataArr);
                        }
                    }
                }

            }
        }

        return lDataList;
    }

    /**
     * Sends GetWhitelistData with the same column and key fields at indexes 6 and 7, and returns
     * one two-element array (network, URL) per LI under DATA. The list is empty on no document or
     * a non-"1" status.
     */
    public ArrayList getWhitelistDataFromCAS(String[] pRequestData) throws Exception
    {
        ArrayList lDataList = new ArrayList();
        String[] lDataArr = null;
        _logger.debug("before getting XML request");
        Document lDocument = this.getDocumentByStream(this.getWhitelistRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                lDataArr = new String[2];

                //set the data element
                Element lDataElement = lResponseElement.getChild("DATA");

                List lLIElemList = lDataElement.getChildren("LI");

                if(lLIElemList != null && !lLIElemList.isEmpty())
                {
                    Element lTempElement = null;
                    for(int lCtr = 0; lCtr < lLIElemList.size(); lCtr++)
                    {
                        lTempElement = (Element)lLIElemList.get(lCtr);
                        if(lTempElement != null)
                        {
                            lDataArr = new String[2];

                            //0 NETWORK
                            lDataArr[0] = lTempElement.getChild("NETWORK").getTextTrim();
                            //1 URL
                            lDataArr[1] = lTempElement.getChild("URL").getTextTrim();

                            //add the data to the list
                            lDataList.add(lDataArr);
                        }
                    }
                }

            }
        }

        return lDataList;
    }

    /**
     * Sends GetQOHAllData and returns one String[38] per LI. The slots are not filled in element
     * order, so check the index on each line. For example CP goes to 11, TAXINC to 12, QOH to 35
     * and MINTAXABLE2 to 37. Every child must exist or NullPointerException reaches the caller.
     */
    public ArrayList getQOHDataFromCASInPOS(String[] pRequestData) throws Exception{
		ArrayList lDataList = new ArrayList();
		String[] lDataArr = null;
		_logger.debug("before getting XML request");
		_logger.info("before getting XML request");
		Document lDocument = this.getDocumentByStream(this.getItemSearchRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		_logger.info("after getting XML request" + lDocument);
		if(lDocument != null){
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");
			Element lStatusElement = lResponseElement.getChild("STATUS");
			String lStatus = lStatusElement.getText();
			if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")){
				lDataArr = new String[38];
				//set the data element
				Element lDataElement = lResponseElement.getChild("DATA");
				List lLIElemList = lDataElement.getChildren("LI");
				if(lLIElemList != null && !lLIElemList.isEmpty()){
					Element lTempElement = null;
					for(int lCtr = 0; lCtr < lLIElemList.size(); lCtr++){
						lTempElement = (Element)lLIElemList.get(lCtr);
						if(lTempElement != null)
						{
							lDataArr = new String[38];
							// Slot map: 0 to 10 follow getQOHDataFromCAS's first eleven fields, 11
							// CP, 12 TAXINC, 13 DESC, 14 STYLEDESC, 15 COLORDESC, 16 DISCTYPE, 17
							// UOM, 18 to 31 department through color, 32 PBOOKID, 33 MSTSKU, 34
							// POMID, 35 QOH, 36 TYPEID, 37 MINTAXABLE2.
							lDataArr[0] = lTempElement.getChild("ITEMID").getTextTrim();
							lDataArr[1] = lTempElement.getChild("UPC").getTextTrim();
							lDataArr[2] = lTempElement.getChild("SP").getTextTrim();
							lDataArr[3] = lTempElement.getChild("DISCID").getTextTrim();
							lDataArr[4] = lTempElement.getChild("DISCRATE").getTextTrim();
							lDataArr[5] = lTempElement.getChild("TAXID").getTextTrim();
							lDataArr[6] = lTempElement.getChild("TAXRATE1").getTextTrim();
							lDataArr[7] = lTempElement.getChild("TAXRATE2").getTextTrim();
							lDataArr[8] = lTempElement.getChild("DEPENDENT").getTextTrim();
							lDataArr[9] = lTempElement.getChild("MINTAXABLE").getTextTrim();
							lDataArr[10] = lTempElement.getChild("ITEMNAME").getTextTrim();
							lDataArr[13] = lTempElement.getChild("DESC").getTextTrim();
							lDataArr[14] = lTempElement.getChild("STYLEDESC").getTextTrim();
							lDataArr[15] = lTempElement.getChild("COLORDESC").getTextTrim();
							lDataArr[16] = lTempElement.getChild("DISCTYPE").getTextTrim();
							lDataArr[35] = lTempElement.getChild("QOH").getTextTrim();
							lDataArr[17] = lTempElement.getChild("UOM").getTextTrim();
							lDataArr[11] = lTempElement.getChild("CP").getTextTrim();
							lDataArr[18] = lTempElement.getChild("DEPT").getTextTrim();
							lDataArr[19] = lTempElement.getChild("CATID").getTextTrim();
							lDataArr[20] = lTempElement.getChild("SUBCAT").getTextTrim();
							lDataArr[21] = lTempElement.getChild("ROYLVL").getTextTrim();
							lDataArr[22] = lTempElement.getChild("IMAGE").getTextTrim();
							lDataArr[23] = lTempElement.getChild("STATUS").getTextTrim();
							lDataArr[24] = lTempElement.getChild("SNAME").getTextTrim();
							lDataArr[25] = lTempElement.getChild("RELVL").getTextTrim();
							lDataArr[26] = lTempElement.getChild("REQTY").getTextTrim();
							lDataArr[27] = lTempElement.getChild("MINLVL").getTextTrim();
							lDataArr[28] = lTempElement.getChild("MAXLVL").getTextTrim();
							lDataArr[29] = lTempElement.getChild("SIZE").getTextTrim();
							lDataArr[30] = lTempElement.getChild("STYLE").getTextTrim();
							lDataArr[31] = lTempElement.getChild("COLOR").getTextTrim();
							lDataArr[12] = lTempElement.getChild("TAXINC").getTextTrim();
							lDataArr[32] = lTempElement.getChild("PBOOKID").getTextTrim();
							lDataArr[33] = lTempElement.getChild("MSTSKU").getTextTrim();
							lDataArr[34] = lTempElement.getChild("POMID").getTextTrim();
							lDataArr[36] = lTempElement.getChild("TYPEID").getTextTrim();
							lDataArr[37] = lTempElement.getChild("MINTAXABLE2").getTextTrim();
							//add the data to the list
							lDataList.add(lDataArr);
						}
					}
				}
			}else if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("0")){
				// A reply with STATUS "0" overrides the 1 that getDocumentByStream has just
				// recorded, so casConnectionStatus reads 0 after this call.
				setCasConnectionStatus(0);
			}
		}
		return lDataList;
	}

    /**
     * pIsVenue chooses the GetVenueWiseQOHData or the GetStoreWiseQOHData action. The item id is
     * taken from index 6. Each LI under DATA becomes a three-element array of id, quantity on hand
     * and name.
     */
    public ArrayList getVenueOrStoreWiseQOHDataFromCAS(String[] pRequestData, boolean pIsVenue) throws Exception
    {
        ArrayList lDataList = new ArrayList();
        String[] lDataArr = null;        
        _logger.debug("before getting XML request");
        Document lDocument = this.getDocumentByStream(this.getVenueOrStoreWiseQOHRequestXMLStr(pRequestData, pIsVenue));
        _logger.debug("after getting XML request");
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                lDataArr = new String[3];

                //set the data element
                Element lDataElement = lResponseElement.getChild("DATA");

                List lLIElemList = lDataElement.getChildren("LI");

                if(lLIElemList != null && !lLIElemList.isEmpty())
                {
                    Element lTempElement = null;
                    for(int lCtr = 0; lCtr < lLIElemList.size(); lCtr++)
                    {
                        lTempElement = (Element)lLIElemList.get(lCtr);
                        //this condition is not really needed
                        if(lTempElement != null)
                        {
                            lDataArr = new String[3];

                            //0 StoreID/VenueID
                            lDataArr[0] = lTempElement.getChild("ID").getTextTrim();
                            //1 QOH
                            lDataArr[1] = lTempElement.getChild("QOH").getTextTrim();
                            //2 Store/Venue Name
                            lDataArr[2] = lTempElement.getChild("NAME").getTextTrim();
                            
                            
                            //add the data to the list
                            lDataList.add(lDataArr);
                        }
                    }
                }

            }
        }

        return lDataList;
    }

    /**
     * Sends the consolidateregister payload built from the six row lists and returns true only
     * when the reply's STATUS is "1". Nothing else is read from the reply, so no document or any
     * other status gives false. In this payload index 5 is written as MID and index 4 as RID.
     */
    public boolean getAllTransactionData(String[] pRequestData, ArrayList pPosTranList, ArrayList pPackItemlist, ArrayList pItemDelist, ArrayList pSpiltlist, ArrayList pPCltlist, ArrayList pAuthlist)
    {
        _logger.debug("before getting XML request");
        Document lDocument = this.getDocumentByStream(getAllTransctionDataFromAllTable(pRequestData, pPosTranList, pPackItemlist, pItemDelist, pSpiltlist, pPCltlist, pAuthlist));
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                /*None of the data obtained from the document are stored in any array or list */
                return true;
            }
        }

        return false;
    }

    
    /**
     * Fills the serverDB fields through getProperties and sends those credentials with
     * vipCustomer. This builder uses its own layout: 0 MID, 1 RID, 2 customer number, 3 user name,
     * 4 user id. Returns DATA/VIP trimmed on STATUS "1", otherwise null.
     */
    public String isVIPCustomer(String[] pRequestData)
	{	   
	    String lStr = null;
	    
	    _logger.debug("before getting XML request");
	    // Must run before the request is built, because getVIPCustomerRequestXMLStr reads
	    // serverDBUserName and serverDBPassword, and its masking replace calls throw
	    // NullPointerException when either is still null.
	    getProperties();
	    Document lDocument = this.getDocumentByStream(getVIPCustomerRequestXMLStr(pRequestData));
	    _logger.debug("after getting XML request");
	    if(lDocument != null)
	    {
	        Element lRootElement = lDocument.getRootElement();
	        Element lResponseElement = lRootElement.getChild("RESPONSE");
	
	        Element lStatusElement = lResponseElement.getChild("STATUS");
	        String lStatus = lStatusElement.getText();
	        if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
	        {
	            //set the data element
	            Element lDataElement = lResponseElement.getChild("DATA");
	            lStr =  lDataElement.getChild("VIP").getTextTrim();
	        }
	    }        
	
	    return lStr;
	}

    /**
     * Same credential source and flow as isVIPCustomer, with the layout 0 MID, 1 RID, 2
     * transaction number. Returns DATA/EMAIL trimmed on STATUS "1", otherwise null.
     */
    public String GetCustomerMailidCAS (String[] pRequestData)
    {
        
        String lStr = null;
        
        _logger.debug("before getting XML request");
        getProperties();
        Document lDocument = this.getDocumentByStream(getCustomerMailIdXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                //set the data element
                Element lDataElement = lResponseElement.getChild("DATA");
                lStr =  lDataElement.getChild("EMAIL").getTextTrim();
            }
        }        

        return lStr;
        
    }

    
    /**
     * Sends GetItemData with the item id at index 6 and the UPC at index 7. Returns a String[6] of
     * item id, name, UPC, selling price, tax and discount on STATUS "1"; otherwise, or without a
     * document, it returns null.
     */
    public  String[] getItemDataFromCAS(String[] pRequestData) throws Exception
    {
        String[] lItemData = null;
        _logger.debug("before getting XML request");
        Document lDocument = this.getDocumentByStream(this.getItemRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                //0 ItemID
                //1 Name
                //2 UPC
                //3 SellingPrice
                //4 Tax
                //5 Discount
                lItemData = new String[6];

                //set the data element
                Element lDataElement = lResponseElement.getChild("DATA");
                              
                //0 ItemID
                Element lItemIDElement = lDataElement.getChild("ITEMID");
                lItemData[0] = lItemIDElement.getTextTrim();

                //1 NAME
                Element lNameElement = lDataElement.getChild("NAME");
                lItemData[1] = lNameElement.getTextTrim();

                //2 UPC
                Element lUPCElement = lDataElement.getChild("UPC");
                lItemData[2] = lUPCElement.getTextTrim();
                
                //3 SPRICE
                Element lSellingPriceElement = lDataElement.getChild("SPRICE");
                lItemData[3] = lSellingPriceElement.getTextTrim();                

                //4 TAX
                Element lTaxElement = lDataElement.getChild("TAX");
                lItemData[4] = lTaxElement.getTextTrim();                

                //5 DISCOUNT
                Element lDiscountElement = lDataElement.getChild("DISCOUNT");
                lItemData[5] = lDiscountElement.getTextTrim();

            }
        }
        return lItemData;
    }

    
    /**
     * Always returns a String[9]. On STATUS "1": 0 item id, 1 UPC, 2 name, 3 selling price, 4 cost
     * price, 5 stock balance, 6 "true", 7 serialization level, 8 supplier name, where blank values
     * in slots 3 to 8 become the text "null". On any other status slot 0 holds the status and slot
     * 1 the error code, with slot 6 null. Without a document slot 6 is "false".
     */
    public String[] getAllItemDataFromStoreBalance(String[] pRequestData) throws Exception
    {
        String[] lItemData = new String[9];
        _logger.debug("before getting XML request");
        Document lDocument = this.getDocumentByStream(this.getAllItemFromStoreBalanceRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null)
        {
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                //set the data element
                Element lDataElement = lResponseElement.getChild("DATA");
                
                //0 ItemID
                Element lItemIDElement = lDataElement.getChild("ITEMID");
                lItemData[0] = lItemIDElement.getTextTrim();

                //1 UPC
                Element lUPCElement = lDataElement.getChild("UPC");
                lItemData[1] = lUPCElement.getTextTrim();
                
                //2 NAME
                Element lNAMEElement = lDataElement.getChild("NAME");
                lItemData[2] = lNAMEElement.getTextTrim();
                
                //3 SellingPrice
                Element lSPRICEElement = lDataElement.getChild("SELLINGPRICE");               
                if(lSPRICEElement.getTextTrim() != null &&  lSPRICEElement.getTextTrim().length()>0) 
                	lItemData[3] = lSPRICEElement.getTextTrim();
                else
                	lItemData[3] = "null";

                //4 CPrice
                Element lCPRICEElement = lDataElement.getChild("CPRICE");
                if(lCPRICEElement.getTextTrim() != null && lCPRICEElement.getTextTrim().length()>0) 
                	lItemData[4] = lCPRICEElement.getTextTrim();  
                else
                	lItemData[4] = "null";

                //5 Stock Level
                Element lBALANCEElement = lDataElement.getChild("BALANCE");
                if(lBALANCEElement.getTextTrim() != null && lBALANCEElement.getTextTrim().length()>0)
                	lItemData[5] = lBALANCEElement.getTextTrim();
                else
                	lItemData[5] = "null";
                
                //6 Item Details
                lItemData[6] = "true";
                
                //7 Serialization Level
                Element lSERIALIZATIONLEVELElemet = lDataElement.getChild("SERIALIZATIONLEVEL");
                if(lSERIALIZATIONLEVELElemet.getTextTrim() != null && lSERIALIZATIONLEVELElemet.getTextTrim().length()>0) 
                	lItemData[7] = lSERIALIZATIONLEVELElemet.getTextTrim();  
                else
                	lItemData[7] = "null";
                //8 Supplier Name
                Element lSUPPLIERNAMEElemet = lDataElement.getChild("SUPPLIERNAME");
                if(lSUPPLIERNAMEElemet.getTextTrim() != null && lSUPPLIERNAMEElemet.getTextTrim().length()>0) 
                	lItemData[8] = lSUPPLIERNAMEElemet.getTextTrim();  
                else
                	lItemData[8] = "null";
            }
            else
            {
                // A non-"1" reply must carry ERROR/ERRORCODE, or NullPointerException reaches the
                // caller.
                Element lErrorElement = lResponseElement.getChild("ERROR");
                Element lErrorCodeElement = lErrorElement.getChild("ERRORCODE");
                String lErrorCode = lErrorCodeElement.getText();
                lItemData[0] = lStatus;
                lItemData[1] = lErrorCode;
            }
        }
        if(lDocument == null)
        	lItemData[6] = "false";
       
        return lItemData;
    }

	/**
	 * Fetches item data from CAS. Slot 28 of the returned array holds
	 * "true" when the item was found and "false" otherwise.
	 * 
	 * @param pRequestData request values
	 * @return item data
	 */
	public String[] getAllItemDataFromCAS(String[] pRequestData)
			throws Exception {
		// Slots in order: 0 ITEMID, 1 UPC, 2 NAME, 3 UNITOFMEASURE, 4 CPRICE, 5 SPRICE, 6
		// DEPARTMENT, 7 CATEGORY, 8 SUBCATEGORY, 9 TAX, 10 DISCOUNT, 11 TYPE, 12 ROYALTYLEVEL, 13
		// QOH, 14 IMAGE, 15 STATUS, 16 SUPPLIERNAME, 17 REORDERLEVEL, 18 REORDERQTY, 19 MINLEVEL,
		// 20 MAXLEVEL, 21 SIZE, 22 STYLE, 23 COLOR, 24 TAXINC, 25 PRICEBOOK, 26 MSTSKU, 27 POUNIT,
		// 29 SERIALIZATIONLEVEL. Slots with a blank check become "null" text when empty; slots 14,
		// 15, 18 to 20 and 24 to 27 are copied even when empty.
		String lItemData[] = new String[30];
		_logger.debug("before getting XML request");
		Document lDocument = getDocumentByStream(getAllItemRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = (Element) lRootElement
					.getChild("RESPONSE");
			Element lStatusElement = (Element) lResponseElement
					.getChild("STATUS");
			String lStatus = lStatusElement.getText();
			if (lStatus != null && lStatus.trim().length() > 0
					&& lStatus.trim().equalsIgnoreCase("1")) {
				Element lDataElement = (Element) lResponseElement
						.getChild("DATA");
				Element lItemIDElement = (Element) lDataElement
						.getChild("ITEMID");
				lItemData[0] = lItemIDElement.getTextTrim();
				Element lUPCElement = (Element) lDataElement.getChild("UPC");
				lItemData[1] = lUPCElement.getTextTrim();
				Element lNAMEElement = (Element) lDataElement.getChild("NAME");
				lItemData[2] = lNAMEElement.getTextTrim();
				Element lMEASUREElement = (Element) lDataElement
						.getChild("UNITOFMEASURE");
				if (lMEASUREElement.getTextTrim() != null
						&& lMEASUREElement.getTextTrim().length() > 0) {
					lItemData[3] = lMEASUREElement.getTextTrim();
				} else {
					lItemData[3] = "null";
				}
				Element lCPRICEElement = (Element) lDataElement
						.getChild("CPRICE");
				if (lCPRICEElement.getTextTrim() != null
						&& lCPRICEElement.getTextTrim().length() > 0) {
					lItemData[4] = lCPRICEElement.getTextTrim();
				} else {
					lItemData[4] = "null";
				}
				Element lSPRICEElement = (Element) lDataElement
						.getChild("SPRICE");
				if (lSPRICEElement.getTextTrim() != null
						&& lSPRICEElement.getTextTrim().length() > 0) {
					lItemData[5] = lSPRICEElement.getTextTrim();
				} else {
					lItemData[5] = "null";
				}
				Element lDEPARTMENTElement = (Element) lDataElement
						.getChild("DEPARTMENT");
				if (lDEPARTMENTElement.getTextTrim() != null
						&& lDEPARTMENTElement.getTextTrim().length() > 0) {
					lItemData[6] = lDEPARTMENTElement.getTextTrim();
				} else {
					lItemData[6] = "null";
				}
				Element lCATEGORYElement = (Element) lDataElement
						.getChild("CATEGORY");
				if (lCATEGORYElement.getTextTrim() != null
						&& lCATEGORYElement.getTextTrim().length() > 0) {
					lItemData[7] = lCATEGORYElement.getTextTrim();
				} else {
					lItemData[7] = "null";
				}
				Element lSUBCATEGORYElement = (Element) lDataElement
						.getChild("SUBCATEGORY");
				if (lSUBCATEGORYElement.getTextTrim() != null
						&& lSUBCATEGORYElement.getTextTrim().length() > 0) {
					lItemData[8] = lSUBCATEGORYElement.getTextTrim();
				} else {
					lItemData[8] = "null";
				}
				Element lTAXElement = (Element) lDataElement.getChild("TAX");
				if (lTAXElement.getTextTrim() != null
						&& lTAXElement.getTextTrim().length() > 0) {
					lItemData[9] = lTAXElement.getTextTrim();
				} else {
					lItemData[9] = "null";
				}
				Element lDISCOUNTElement = (Element) lDataElement
						.getChild("DISCOUNT");
				if (lDISCOUNTElement.getTextTrim() != null
						&& lDISCOUNTElement.getTextTrim().length() > 0) {
					lItemData[10] = lDISCOUNTElement.getTextTrim();
				} else {
					lItemData[10] = "null";
				}
				Element lTYPEElement = (Element) lDataElement.getChild("TYPE");
				if (lTYPEElement.getTextTrim() != null
						&& lTYPEElement.getTextTrim().length() > 0) {
					lItemData[11] = lTYPEElement.getTextTrim();
				} else {
					lItemData[11] = "null";
				}
				Element lROYALTYLEVELElement = (Element) lDataElement
						.getChild("ROYALTYLEVEL");
				if (lROYALTYLEVELElement.getTextTrim() != null
						&& lROYALTYLEVELElement.getTextTrim().length() > 0) {
					lItemData[12] = lROYALTYLEVELElement.getTextTrim();
				} else {
					lItemData[12] = "null";
				}
				Element lQOHElement = (Element) lDataElement.getChild("QOH");
				if (lQOHElement.getTextTrim() != null
						&& lQOHElement.getTextTrim().length() > 0) {
					lItemData[13] = lQOHElement.getTextTrim();
				} else {
					lItemData[13] = "null";
				}
				Element lIMAGEElement = (Element) lDataElement.getChild("IMAGE");
				//with out Base64 conversion Passing it String Directly
				lItemData[14] = lIMAGEElement.getTextTrim();
				Element lSTATUSElement = (Element) lDataElement.getChild("STATUS");
				lItemData[15] = lSTATUSElement.getTextTrim();
				
				Element lSUPPLIERNAMEElement = (Element) lDataElement.getChild("SUPPLIERNAME");
				if(lSUPPLIERNAMEElement.getTextTrim() != null && lSUPPLIERNAMEElement.getTextTrim().length() >0 ){
				lItemData[16] = lSUPPLIERNAMEElement.getTextTrim();
				}
				else{
					lItemData[16] = "null";
				}
				Element lREORDERLEVELElement = (Element) lDataElement.getChild("REORDERLEVEL");
				if(lREORDERLEVELElement.getTextTrim() != null && lREORDERLEVELElement.getTextTrim().length()>0){
					lItemData[17] = lREORDERLEVELElement.getTextTrim();
				}
				else{
					lItemData[17] = "null";
				}
				Element lREORDERQTYElement = (Element) lDataElement.getChild("REORDERQTY");
				lItemData[18] =  lREORDERQTYElement.getTextTrim();
				Element lMINLEVELElement = (Element) lDataElement.getChild("MINLEVEL");
				lItemData[19] =  lMINLEVELElement.getTextTrim();
				Element lMAXLEVELElement = (Element) lDataElement.getChild("MAXLEVEL");
				lItemData[20] =  lMAXLEVELElement.getTextTrim();
				Element lSIZEElement = (Element) lDataElement.getChild("SIZE");
				if(lSIZEElement.getTextTrim() != null && lSIZEElement.getTextTrim().length()>0){
					lItemData[21] = lSIZEElement.getTextTrim();
				}
				else{
					lItemData[21] ="null";
				}
				Element lSTYLEElement = (Element) lDataElement.getChild("STYLE");
				if(lSTYLEElement.getTextTrim() != null && lSTYLEElement.getTextTrim().length()>0){
					lItemData[22] = lSTYLEElement.getTextTrim();
				}
				else{
					lItemData[22] ="null";
				}
				Element lCOLORElement = (Element) lDataElement.getChild("COLOR");
				if(lCOLORElement.getTextTrim() != null && lCOLORElement.getTextTrim().length()>0){
					lItemData[23] = lCOLORElement.getTextTrim();
				}
				else{
					lItemData[23] ="null";
				}
				Element lTAXINCElement = (Element) lDataElement.getChild("TAXINC");
				lItemData[24] =  lTAXINCElement.getTextTrim();
				Element lPRICEBOOKElement = (Element) lDataElement.getChild("PRICEBOOK");
				lItemData[25] =  lPRICEBOOKElement.getTextTrim();
				Element lMSTSKUElement = (Element) lDataElement.getChild("MSTSKU");
				lItemData[26] =  lMSTSKUElement.getTextTrim();
				Element lPOUNITElement = (Element) lDataElement.getChild("POUNIT");
				lItemData[27] =  lPOUNITElement.getTextTrim();
				lItemData[28] =  "true";
				Element lSERIALIZATIONLEVELElement = (Element) lDataElement.getChild("SERIALIZATIONLEVEL");
				if(lSERIALIZATIONLEVELElement.getTextTrim() != null && lSERIALIZATIONLEVELElement.getTextTrim().length() >0 ){
				lItemData[29] = lSERIALIZATIONLEVELElement.getTextTrim();
				}
				else{
					lItemData[29] = "null";
				}
			}
			// STATUS "0" marks both slot 0 and slot 28 "false". Any status other than "0" or "1"
			// leaves every slot null, slot 28 included.
			if (lStatus != null && lStatus.trim().length() > 0
					&& lStatus.trim().equalsIgnoreCase("0")) {
				lItemData[0] = "false";
				lItemData[28] =  "false";
			}
		}
		if(lDocument == null){
			 lItemData[28] =  "false";
		}
		return lItemData;
	}

	/**
	 * Posts getVerifyRefundTransDtl, so casConnectionStatus is updated, and returns null in every
	 * case.
	 */
	public String[] getAllTransFromCAS(String[] pRequestData) throws Exception {
		String lItemData[] = new String[30];
		_logger.debug("before getting XML request");
		Document lDocument = getDocumentByStream(getAllTransRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		return null;
	}

	/**
	 * Sends getVerifyRefundTransDtl with the transaction number at index 6 and returns the
	 * item-detail rows. POSTRANSACTIONS and POSTRANSACTIONITEMDETAILS are read straight under
	 * RESPONSE, with no STATUS check. An exception is logged and the rows collected so far are
	 * returned.
	 */
	public ArrayList getAllTransactionDataFromCAS(String[] pRequestData)
			throws Exception {
		List postransactionItemList = new ArrayList();
		SAXBuilder builder = new SAXBuilder();
		try {
			Document lDocument = getDocumentByStream(getAllTransRequestXMLStr(pRequestData));
			if (lDocument != null) {

				Element lRootElement = lDocument.getRootElement();

				Element lResponseElement = (Element) lRootElement
						.getChild("RESPONSE");
				Element lStatusElement = (Element) lResponseElement
						.getChild("POSTRANSACTIONS");

				List postransactionList = new ArrayList();
				List lLIElemList = (List) lStatusElement.getChildren("LI");
				Element lTempElement = null;
				if (lLIElemList != null && !lLIElemList.isEmpty()) {
					for (int j = 0; j < lLIElemList.size(); j++) {

						lTempElement = (Element) lLIElemList.get(j);
						// Transaction rows are String[21] with slots 0 to 19 filled in the order
						// below. The child names are used exactly as the server sends them.
						String[] lDataArr = new String[21];
						lDataArr[0] = lTempElement.getChild("TRANSACTIONNUMBER")
								.getTextTrim();
						lDataArr[1] = lTempElement.getChild("TAXEXEMPT")
								.getTextTrim();
						lDataArr[2] = lTempElement.getChild("DISCOUNTAMOUNT")
								.getTextTrim();
						lDataArr[3] = lTempElement.getChild("TRANSACTIONID")
								.getTextTrim();
						lDataArr[4] = lTempElement.getChild("TANSACTIONTYPE")
								.getTextTrim();
						lDataArr[5] = lTempElement.getChild("DATE").getTextTrim();
						lDataArr[6] = lTempElement.getChild("REMARKS")
								.getTextTrim();
						lDataArr[7] = lTempElement.getChild("CUSTOMERID")
								.getTextTrim();
						lDataArr[8] = lTempElement.getChild("EMPLOYEEID")
								.getTextTrim();
						lDataArr[9] = lTempElement.getChild("PAYMODEID")
								.getTextTrim();
						lDataArr[10] = lTempElement.getChild("TAXID")
								.getTextTrim();
						lDataArr[11] = lTempElement.getChild("TOTALTAX")
								.getTextTrim();
						lDataArr[12] = lTempElement.getChild("TOTALDISCOUNT")
								.getTextTrim();
						lDataArr[13] = lTempElement.getChild("TOTALAMOUNT")
								.getTextTrim();
						lDataArr[14] = lTempElement.getChild("AMOUNTPAID")
								.getTextTrim();
						lDataArr[15] = lTempElement.getChild("REFDOCUMENTNO")
								.getTextTrim();
						lDataArr[16] = lTempElement.getChild("REFDOCUMENTNO")
								.getTextTrim();
						lDataArr[17] = lTempElement.getChild("ROYALTY")
								.getTextTrim();
						lDataArr[18] = lTempElement.getChild("DISCREASONID")
								.getTextTrim();
						lDataArr[19] = lTempElement.getChild("COMMISSION")
								.getTextTrim();
						postransactionList.add(lDataArr);
					}
				}

				Element lStatusElementPOSDTL = (Element) lResponseElement
						.getChild("POSTRANSACTIONITEMDETAILS");
				List lLIElemList1 = (List) lStatusElementPOSDTL.getChildren("LI");
				if (lLIElemList1 != null && !lLIElemList1.isEmpty()) {
					for (int j = 0; j < lLIElemList1.size(); j++) {

						lTempElement = (Element) lLIElemList1.get(j);
						// Item-detail rows are String[13]: 0 transaction number, 1 serialized
						// level, 2 item id, 3 quantity, 4 rate, 5 discount id, 6 tax id, 7
						// remarks, 8 discount, 9 tax, 10 coupon id, 11 coupon amount; slot 12
						// stays null.
						String[] lDataArr = new String[13];

						lDataArr[0] = lTempElement.getChild("TRANSACTIONNO")
								.getTextTrim();
						lDataArr[1] = lTempElement.getChild(
								"ITEMSERIALIZEDLEVEL").getTextTrim();
						lDataArr[2] = lTempElement.getChild("ITEMID")
								.getTextTrim();
						lDataArr[3] = lTempElement.getChild("QUANTITY")
								.getTextTrim();
						lDataArr[4] = lTempElement.getChild("RATE").getTextTrim();
						lDataArr[5] = lTempElement.getChild("DISCOUNTID")
								.getTextTrim();
						lDataArr[6] = lTempElement.getChild("TAXID").getTextTrim();
						lDataArr[7] = lTempElement.getChild("REMARKS").getTextTrim();
						lDataArr[8] = lTempElement.getChild("DISCOUNT")
								.getTextTrim();
						lDataArr[9] = lTempElement.getChild("TAX").getTextTrim();
						lDataArr[10] = lTempElement.getChild("COUPONID")
								.getTextTrim();
						lDataArr[11] = lTempElement.getChild("COUPONAMOUNT")
								.getTextTrim();
						postransactionItemList.add(lDataArr);
					}

				}
				
			}

		} catch (Exception e) {
			// Any failure, for example a missing child element, lands here. The list may already
			// hold the rows read before the failure.
			_logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
		}

		return (ArrayList) postransactionItemList;
	}

	/**
	 * Same request and parsing as getAllTransactionDataFromCAS, but returns the String[21]
	 * transaction rows from POSTRANSACTIONS. As there, STATUS is not checked and an exception
	 * leaves the rows read so far.
	 */
	public ArrayList getAllTransactionFromCAS(String[] pRequestData)
			throws Exception {
		List postransactionItemList = new ArrayList();
		List postransactionList = new ArrayList();
		SAXBuilder builder = new SAXBuilder();
		try {
			Document lDocument = getDocumentByStream(getAllTransRequestXMLStr(pRequestData));
			if (lDocument != null) {

				Element lRootElement = lDocument.getRootElement();

				Element lResponseElement = (Element) lRootElement
						.getChild("RESPONSE");
				Element lStatusElement = (Element) lResponseElement
						.getChild("POSTRANSACTIONS");

				List lLIElemList = (List) lStatusElement.getChildren("LI");
				Element lTempElement = null;
				if (lLIElemList != null && !lLIElemList.isEmpty()) {
					for (int j = 0; j < lLIElemList.size(); j++) {

						lTempElement = (Element) lLIElemList.get(j);
						String[] lDataArr = new String[21];
						lDataArr[0] = lTempElement.getChild("TRANSACTIONNUMBER")
								.getTextTrim();
						lDataArr[1] = lTempElement.getChild("TAXEXEMPT")
								.getTextTrim();
						lDataArr[2] = lTempElement.getChild("DISCOUNTAMOUNT")
								.getTextTrim();
						lDataArr[3] = lTempElement.getChild("TRANSACTIONID")
								.getTextTrim();
						lDataArr[4] = lTempElement.getChild("TANSACTIONTYPE")
								.getTextTrim();
						lDataArr[5] = lTempElement.getChild("DATE").getTextTrim();
						lDataArr[6] = lTempElement.getChild("REMARKS")
								.getTextTrim();
						lDataArr[7] = lTempElement.getChild("CUSTOMERID")
								.getTextTrim();
						lDataArr[8] = lTempElement.getChild("EMPLOYEEID")
								.getTextTrim();
						lDataArr[9] = lTempElement.getChild("PAYMODEID")
								.getTextTrim();
						lDataArr[10] = lTempElement.getChild("TAXID")
								.getTextTrim();
						lDataArr[11] = lTempElement.getChild("TOTALTAX")
								.getTextTrim();
						lDataArr[12] = lTempElement.getChild("TOTALDISCOUNT")
								.getTextTrim();
						lDataArr[13] = lTempElement.getChild("TOTALAMOUNT")
								.getTextTrim();
						lDataArr[14] = lTempElement.getChild("AMOUNTPAID")
								.getTextTrim();
						lDataArr[15] = lTempElement.getChild("REFDOCUMENTNO")
								.getTextTrim();
						lDataArr[16] = lTempElement.getChild("REFDOCUMENTNO")
								.getTextTrim();
						lDataArr[17] = lTempElement.getChild("ROYALTY")
								.getTextTrim();
						lDataArr[18] = lTempElement.getChild("DISCREASONID")
								.getTextTrim();
						lDataArr[19] = lTempElement.getChild("COMMISSION")
								.getTextTrim();
						postransactionList.add(lDataArr);
					}
				}

				Element lStatusElementPOSDTL = (Element) lResponseElement
						.getChild("POSTRANSACTIONITEMDETAILS");
				List lLIElemList1 = (List) lStatusElementPOSDTL.getChildren("LI");
				if (lLIElemList1 != null && !lLIElemList1.isEmpty()) {
					for (int j = 0; j < lLIElemList1.size(); j++) {

						lTempElement = (Element) lLIElemList1.get(j);
						String[] lDataArr = new String[13];

						lDataArr[0] = lTempElement.getChild("TRANSACTIONNO")
								.getTextTrim();
						lDataArr[1] = lTempElement.getChild(
								"ITEMSERIALIZEDLEVEL").getTextTrim();
						lDataArr[2] = lTempElement.getChild("ITEMID")
								.getTextTrim();
						lDataArr[3] = lTempElement.getChild("QUANTITY")
								.getTextTrim();
						lDataArr[4] = lTempElement.getChild("RATE").getTextTrim();
						lDataArr[5] = lTempElement.getChild("DISCOUNTID")
								.getTextTrim();
						lDataArr[6] = lTempElement.getChild("TAXID").getTextTrim();
						lDataArr[7] = lTempElement.getChild("REMARKS").getTextTrim();
						lDataArr[8] = lTempElement.getChild("DISCOUNT")
								.getTextTrim();
						lDataArr[9] = lTempElement.getChild("TAX").getTextTrim();
						lDataArr[10] = lTempElement.getChild("COUPONID")
								.getTextTrim();
						lDataArr[11] = lTempElement.getChild("COUPONAMOUNT")
								.getTextTrim();
						postransactionItemList.add(lDataArr);
					}

				}
				
			}

		} catch (Exception e) {
			_logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
		}

		return (ArrayList) postransactionList;
	}


	/**
	 * Sends GetCustomerPriceBookId with query text at index 6 and returns one entry per row.
	 * priceBookId is declared outside the loop, so a blank PRICE_BOOK_ID repeats the previous
	 * row's value, or gives null on the first row. Any exception, such as a non-numeric ROWCOUNT,
	 * is logged and the entries collected so far are returned.
	 */
	public ArrayList getCustomerPriceBookIdFromCAS(String[] pRequestData)
			throws Exception {
		ArrayList transList = new ArrayList();

		try {
			int i = 0;
			Document lDocument = getDocumentByStream(getCustomerPriceBookIdRequestXMLStr(pRequestData));
			if (lDocument != null) {
				Element lRootElement = lDocument.getRootElement();
				Element lResponseElement = (Element) lRootElement
						.getChild("RESPONSE");
				Element lStatusElement = (Element) lResponseElement
						.getChild("STATUS");
				String lStatus = lStatusElement.getText();
				if (lStatus != null && lStatus.trim().length() > 0
						&& lStatus.trim().equalsIgnoreCase("1")) {
					String priceBookId = null;
					Element lDataElement = (Element) lResponseElement
							.getChild("DATA");
					// rows are named ROW1, ROW2, ... under DATA
					Element lrowcount = (Element) lDataElement
							.getChild("ROWCOUNT");
					i = Integer.parseInt(lrowcount.getTextTrim());
					// The loop runs while j is less than ROWCOUNT, so a ROWCOUNT of 3 reads ROW1
					// and ROW2 only, and a ROWCOUNT of 1 or less reads nothing.
					for (int j = 1; j < i; j++) {
						String[] lItemData = new String[15];
						Element lrowElement = (Element) lDataElement
								.getChild("ROW" + j);
						Element priceBookIdElement = (Element) lrowElement
								.getChild("PRICE_BOOK_ID");
						if (priceBookIdElement.getTextTrim() != null
								&& priceBookIdElement.getTextTrim().length() > 0) {
							priceBookId = priceBookIdElement.getTextTrim();
						}
						transList.add(priceBookId);
					}
				}

			}
		} catch (Exception e) {
			_logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD" + e);
		}
		return transList;

	}

	
	/**
	 * Sends GetDrivingLicense with query text at index 6. The row loop matches
	 * getCustomerPriceBookIdFromCAS: ROWCOUNT 3 reads two rows, and because drivingLicense lives
	 * outside the loop a blank value repeats the previous row's licence.
	 */
	public ArrayList getDrivingLicenseFromCAS(String[] pRequestData) throws Exception {
		ArrayList transList = new ArrayList();
		try {
			int i = 0;
			Document lDocument = getDocumentByStream(getDrivingLicenseRequestXMLStr(pRequestData));
			if (lDocument != null) {
				Element lRootElement = lDocument.getRootElement();
				Element lResponseElement = (Element) lRootElement
						.getChild("RESPONSE");
				Element lStatusElement = (Element) lResponseElement
						.getChild("STATUS");
				String lStatus = lStatusElement.getText();
				if (lStatus != null && lStatus.trim().length() > 0
						&& lStatus.trim().equalsIgnoreCase("1")) {
					String drivingLicense = null;
					Element lDataElement = (Element) lResponseElement
							.getChild("DATA");
					Element lrowcount = (Element) lDataElement
							.getChild("ROWCOUNT");
					i = Integer.parseInt(lrowcount.getTextTrim());
					for (int j = 1; j < i; j++) {
						String[] lItemData = new String[15];
						Element lrowElement = (Element) lDataElement
								.getChild("ROW" + j);
						Element drivingLicenseElement = (Element) lrowElement
								.getChild("DRIVING_LICENSE");
						if (drivingLicenseElement.getTextTrim() != null
								&& drivingLicenseElement.getTextTrim().length() > 0) {
							drivingLicense = drivingLicenseElement.getTextTrim();
						}
						transList.add(drivingLicense);
					}
				}
			}
		} catch (Exception e) {
			_logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS "
					+ "IN getAllTransactionDataFromCAS METHOD" + e);
		}
		return transList;

	}

    /******************************************************************************************************************************************************************************
     * NAME : getDwollaIdFromCAS 
     * INPUT PARMS : pRequestData 
     * OUTPUT PARMS : ArrayList 
     * Description : Function for Dwolla ID from CAS
     * ******************************************************************************************************************************************************************************
     */
    public ArrayList getDwollaIdFromCAS(String[] pRequestData) throws Exception {
        // Sends GetDwollaId with index 6 as the id, index 8 as the customer number and index 9 as
        // the search type; index 7 is not sent. Reads CUSTOMER_NUMBER from ROW1 up to ROWCOUNT
        // minus one. customerNumber is reset for each row, so a blank value adds null instead of
        // repeating the previous row.
        ArrayList DwollaIdList = new ArrayList();
        try {
            int i = 0;
            Document lDocument = getDocumentByStream(getDwollaIdRequestXMLStr(pRequestData));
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
                        String customerNumber = null;
                        Element lrowElement = lDataElement.getChild("ROW" + j);
                        Element dwollaIDElement = lrowElement.getChild("CUSTOMER_NUMBER");
                        if (dwollaIDElement.getTextTrim() != null && dwollaIDElement.getTextTrim().length() > 0) {
                            customerNumber = dwollaIDElement.getTextTrim();
                        } else {
                            customerNumber = null;
                        }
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
        // Sends GetCustomerEmail with the email at index 6 and the mobile number at index 7, and
        // returns one CUSTOMER_EMAIL per row, null when blank. The same ROWCOUNT bound applies:
        // rows 1 to ROWCOUNT minus one.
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
        // Returns a flat list with four entries per row in the order customer id, email, go-green
        // status and go-green flag, each null when blank. Row k starts at index 4 times (k minus
        // 1), so ROW2's email sits at index 5.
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
        // Returns a flat list with six entries per row: transaction number, date, amount, first
        // name, last name and pay mode, each null when blank. Row k's amount sits at 6 times (k
        // minus 1) plus 2, so ROW3's amount is at index 14.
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
        // Sends Gettransactionnumber for the store at index 6 and groups the LI rows by TXNNOS.
        // Each value is a list of item id, quantity and bin arrays in document order. LI rows T1,
        // T1, T2 give T1 with two entries and T2 with one. HashMap key order is unspecified.
        HashMap<String, ArrayList<String[]>> lMap = new HashMap<String, ArrayList<String[]>>();
        ArrayList<String[]> lDataList = new ArrayList<String[]>();
        List lLIElementList = null;
        String[] lData = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getRecieveRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                Element lDataElement = lResponseElement.getChild("DATA");
                lLIElementList = lDataElement.getChildren("LI");
                if(lLIElementList != null && lLIElementList.size() > 0){
                    Element lTempElement = null;
                    for(int lCtr = 0; lCtr < lLIElementList.size(); lCtr++){
                        lTempElement = (Element)lLIElementList.get(lCtr);
                        if(lTempElement != null){
                            String  lTxnNum = lTempElement.getChild("TXNNOS").getTextTrim();
                            String  lItemID = lTempElement.getChild("ITEMID").getTextTrim();
                            String  lQty       = lTempElement.getChild("QTY").getTextTrim();
                            String  lBin      = lTempElement.getChild("BIN").getTextTrim();
                            if(lMap.containsKey(lTxnNum)){
                                lDataList = lMap.get(lTxnNum);
                            }
                            else{
                                lDataList = new ArrayList<String[]>();
                               }
                            lData = new String[3];
                            lData[0] = lItemID;
                            lData[1] = lQty;
                            lData[2] = lBin;
                            lDataList.add(lData);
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
        // Always returns three lists in order (STORE, VSTORE, WAREHOUSE) when STATUS is "1", each
        // possibly empty; otherwise the outer list is empty. Each LI's text is split on commas,
        // and String.split drops trailing empty fields, so "1,Main," gives two elements, not
        // three.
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
                                String  lTxnNum = lTempElement.getText();
                                String[] ltemdata = lTxnNum.split(",");
                                lSDataList.add(ltemdata);

                            }
                        }
                    }
                }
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
        // Returns DATA/LICKEY on STATUS "1" and ERROR/ERRORDESC otherwise. The return value alone
        // therefore does not say which case occurred. null means no document, and a non-"1" reply
        // without ERROR throws NullPointerException.
        String lKeyVal = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getLicKeyRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                lKeyVal = new String();
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lLicKeyIDElement = lDataElement.getChild("LICKEY");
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

    /******************************************************************************************************************************************************************************
     * Function		: getFirstLoginFromCAS
     * Parm Passed	: pRequestData
     * Return Value	: String
     * Description	: Get first login from CAS    
     *****************************************************************************************************************************************************************************/
    public String getFirstLoginFromCAS(String[] pRequestData) throws Exception {
        // Same shape as getLicKeyFromCAS but reads DATA/ISFIRST. The employee user at index 6 is
        // XML-escaped in the request, and an error reply again returns ERRORDESC text in place of
        // the flag.
        String lKeyVal = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getFirstLoginRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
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
        // Sends GetTableDataFromCAS with the escaped table list from index 6 and returns DATA/PATH
        // trimmed on STATUS "1". Any other status, or no document, gives null.
        String lPath = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getMasterTableSyncStatusXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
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
        // Returns DATA/SUPPORT trimmed on STATUS "1", otherwise null. Unlike the licence and
        // first-login readers, an error reply yields null, not the error text.
        String lKeyVal = null;
        _logger.debug("before getting XML request");
        Document lDocument = getDocumentByStream(getSupportRequestXMLStr(pRequestData));
        _logger.debug("after getting XML request");
        if(lDocument != null){
            Element lRootElement = lDocument.getRootElement();
            Element lResponseElement = lRootElement.getChild("RESPONSE");

            Element lStatusElement = lResponseElement.getChild("STATUS");
            String lStatus = lStatusElement.getText();
            if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")) {
                lKeyVal = new String();
                Element lDataElement = lResponseElement.getChild("DATA");
                Element lSupportElement = lDataElement.getChild("SUPPORT");
                lKeyVal = lSupportElement.getTextTrim();
            }
        }
        return lKeyVal;
    }

	
	//Method for Transfer and Recieve of Items
	public HashMap<String, ArrayList> transferAndRecieveItems(ArrayList pItemList, String[] pRequestData, 
				boolean pIsTransfer)
	{
		// pIsTransfer selects the TransferItemAction or the RecieveItemAction request. Returns
		// null without a document. On STATUS "1" the SUCCESS entry holds TXNNUM, DATE, VENUE, SRC,
		// DST, then a list of item id, vendor, name, quantity and price arrays, then RCPT.
		// Otherwise the map holds FAILURE with ERRORDESC when an ERROR element exists, or is empty
		// when it does not.
		HashMap<String, ArrayList> lMap = null;
		Document lDocument = getDocumentByStream(pIsTransfer ? 
				getRequestXMLForItemTransfer(pItemList, pRequestData) : 
			getRequestXMLForItemReceive(pItemList, pRequestData));
		
		if(lDocument != null)
		{
			Element lRootElement 	= lDocument.getRootElement();
			Element lResponseElement= lRootElement.getChild("RESPONSE");
			Element lStatusElement 	= lResponseElement.getChild("STATUS");
			String lStatus 			= lStatusElement.getText();
			
			ArrayList lDataList = new ArrayList();
			if((lStatus != null) && (lStatus.trim().length() > 0) && ((lStatus.trim()).equalsIgnoreCase("1")))
			{
				lMap = new HashMap<String, ArrayList>();
				Element lDataElement = lResponseElement.getChild("DATA");
				Element lTxNumElement 		= null;
				Element lDateElement 		= null;
				Element lVenueElement 		= null;
				Element lSrcElement 		= null;
				Element lDstElement 		= null;
				Element lItemListElement 	= null;
				Element lRcptElement 		= null;
				Element lLIElement 			= null;
				Element lItemIDElement 		= null;
				Element lItemVendorElement 	= null;
				Element lItemNameElement 	= null;
				Element lItemQtyElement 	= null;
				Element lItemPriceElement 	= null;
				
				lTxNumElement = lDataElement.getChild("TXNNUM");
				lDataList.add(lTxNumElement.getTextTrim());
				
				lDateElement = lDataElement.getChild("DATE");
				lDataList.add(lDateElement.getTextTrim());
				
				lVenueElement = lDataElement.getChild("VENUE");
				lDataList.add(lVenueElement.getTextTrim());
				
				lSrcElement = lDataElement.getChild("SRC");
				lDataList.add(lSrcElement.getTextTrim());
				
				lDstElement = lDataElement.getChild("DST");
				lDataList.add(lDstElement.getTextTrim());
				
				lItemListElement = lDataElement.getChild("ITEMLIST");
				List lLIItems = lItemListElement.getChildren("LI");	
				ArrayList lItemDataList = new ArrayList();
				String[] lArr 			= null;
				for(int lCount=0; lCount< lLIItems.size(); lCount++)
				{
					lArr 				= new String[5];
					lLIElement 			= (Element)lLIItems.get(lCount);
					lItemIDElement 		= lLIElement.getChild("ID");
					lItemVendorElement 	= lLIElement.getChild("VENDOR");
					lItemNameElement 	= lLIElement.getChild("NAME");
					lItemQtyElement 	= lLIElement.getChild("QTY");
					lItemPriceElement 	= lLIElement.getChild("PRICE");
					
					lArr[0] = lItemIDElement.getTextTrim();
					// Every parsed item also extends the static jft strings, for example ",id"
					// onto jftId, so those strings hold the items of all earlier calls as well.
					jftId  = jftId + "," + lItemIDElement.getTextTrim();
					lArr[1] = lItemVendorElement.getTextTrim();
					jftVendor  = jftVendor + "," + lItemVendorElement.getTextTrim();
					lArr[2] = lItemNameElement.getTextTrim();
					jftName  = jftName + "," + lItemNameElement.getTextTrim();
					lArr[3] = lItemQtyElement.getTextTrim();
					jftQty  = jftQty + "," + lItemQtyElement.getTextTrim();
					lArr[4] = lItemPriceElement.getTextTrim();
					jftPrice  = jftPrice + "," + lItemPriceElement.getTextTrim();
					
					lItemDataList.add(lArr);
				}
				lDataList.add(lItemDataList);
				
				lRcptElement = lDataElement.getChild("RCPT");
				lDataList.add(lRcptElement.getTextTrim());
				
				lMap.put("SUCCESS", lDataList);
			}
			else 
			{
				lMap = new HashMap<String, ArrayList>();
				Element lErrorElement 		= lResponseElement.getChild("ERROR");
				if(lErrorElement != null)
				{
					Element lErrorCodeElement 	= lErrorElement.getChild("ERRORCODE");
					Element lErrorDescElement 	= lErrorElement.getChild("ERRORDESC");
					_logger.info("ERROR CODE:: " + lErrorCodeElement.getText() + ", " +
							"ERROR DESCRIPTION:: "+ lErrorDescElement.getText());
					
					lDataList.add(lErrorDescElement.getText());
					lMap.put("FAILURE", lDataList);
				}
			}
		}
		
		return lMap;
	}

	
//Method for initiateAdjustmentItems of Items
	public HashMap<String, ArrayList> initiateAdjustmentItems(ArrayList pItemList, String[] pRequestData, 
				boolean pIsTransfer)
	{
		// pIsTransfer true sends initiateAdjustment, while false reuses the RecieveItemAction
		// builder. On STATUS "1" the SUCCESS list holds TXNNUM, DATE, the item rows and REMARKS.
		// Failure handling and the null result without a document match transferAndRecieveItems.
		HashMap<String, ArrayList> lMap = null;
		Document lDocument = getDocumentByStream(pIsTransfer ? 
				getRequestXMLForInitiateAdjustmentTransfer(pItemList, pRequestData) : 
			getRequestXMLForItemReceive(pItemList, pRequestData));
		
		if(lDocument != null)
		{
			Element lRootElement 	= lDocument.getRootElement();
			Element lResponseElement= lRootElement.getChild("RESPONSE");
			Element lStatusElement 	= lResponseElement.getChild("STATUS");
			String lStatus 			= lStatusElement.getText();
			
			ArrayList lDataList = new ArrayList();
			if((lStatus != null) && (lStatus.trim().length() > 0) && ((lStatus.trim()).equalsIgnoreCase("1")))
			{
				lMap = new HashMap<String, ArrayList>();
				Element lDataElement = lResponseElement.getChild("DATA");
				Element lTxNumElement 		= null;
				Element lDateElement 		= null;
				Element lVenueElement 		= null;
				Element lSrcElement 		= null;
				Element lDstElement 		= null;
				Element lItemListElement 	= null;
				Element lRcptElement 		= null;
				Element lRemarksElement 	= null;
				Element lLIElement 			= null;
				Element lItemIDElement 		= null;
				Element lItemUPCElement 	= null;
				Element lItemVendorElement 	= null;
				Element lItemNameElement 	= null;
				Element lItemStyleElement 	= null;				
				Element lItemColorElement 	= null;
				Element lItemSizeElement 	= null;
				Element lItemCostPriceElement 		= null;
				Element lItemSellingPriceElement 	= null;
				Element beginInventoryElement 		= null;
				Element physicalQtyElement 			= null;
				Element adjQtyElement 				= null;
				Element extendedAdjCostElement 		= null;
						
				lTxNumElement = lDataElement.getChild("TXNNUM");
				lDataList.add(lTxNumElement.getTextTrim());
				
				lDateElement = lDataElement.getChild("DATE");
				lDataList.add(lDateElement.getTextTrim());
				
				lItemListElement = lDataElement.getChild("ITEMLIST");
				List lLIItems = lItemListElement.getChildren("LI");	
				ArrayList lItemDataList = new ArrayList();
				String[] lArr 			= null;
				for(int lCount=0; lCount< lLIItems.size(); lCount++)
				{
					// Item rows are String[13] with slots 0 to 11: id, vendor, description, style,
					// color, size, cost price, selling price, beginning inventory, physical
					// quantity, adjusted quantity and extended adjusted cost. Slot 12 stays null.
					// The jft strings grow alongside.
					lArr 				= new String[13];
					lLIElement 			= (Element)lLIItems.get(lCount);
					lItemIDElement 		= lLIElement.getChild("ID");
					lItemUPCElement 	= lLIElement.getChild("UPC");
					lItemVendorElement 	= lLIElement.getChild("VENDOR");
					lItemNameElement 	= lLIElement.getChild("ITEMDESC");
					lItemStyleElement 	= lLIElement.getChild("STYLE");		
					lItemColorElement 	= lLIElement.getChild("COLOR");
					lItemSizeElement 	= lLIElement.getChild("SIZE");
					lItemCostPriceElement 		= lLIElement.getChild("COSTPRICE");
					lItemSellingPriceElement 	= lLIElement.getChild("SELLINGPRICE");
					beginInventoryElement 		= lLIElement.getChild("BEGINNINGINVENTORY");
					physicalQtyElement 			= lLIElement.getChild("PHYSICALQUANTITY");
					adjQtyElement 				= lLIElement.getChild("ADJQUANTITY");
					extendedAdjCostElement 		= lLIElement.getChild("EXTENDEDADJCOST");
		
					lArr[0] = lItemIDElement.getTextTrim();
					jftId   = jftId + "," + lItemIDElement.getTextTrim();
					lArr[1] = lItemVendorElement.getTextTrim();
					jftVendor   = jftVendor + "," + lItemVendorElement.getTextTrim();
					lArr[2] = lItemNameElement.getTextTrim();
					jftName   = jftName + "," + lItemNameElement.getTextTrim();
					lArr[3] = lItemStyleElement.getTextTrim();
					jftStyle   = jftStyle + "," + lItemStyleElement.getTextTrim();
					lArr[4] = lItemColorElement.getTextTrim();
					jftColor   = jftColor + "," + lItemColorElement.getTextTrim();
					lArr[5] = lItemSizeElement.getTextTrim();
					jftSize   = jftSize + "," + lItemSizeElement.getTextTrim();
					lArr[6] = lItemCostPriceElement.getTextTrim();
					jftCostPrice   = jftCostPrice + "," + lItemCostPriceElement.getTextTrim();
					lArr[7] = lItemSellingPriceElement.getTextTrim();
					jftSellingPrice   = jftSellingPrice + "," + lItemSellingPriceElement.getTextTrim();
					lArr[8] = beginInventoryElement.getTextTrim();
					jftBeginInventory   = jftBeginInventory + "," + beginInventoryElement.getTextTrim();
					lArr[9] = physicalQtyElement.getTextTrim();
					jftPhyQty   = jftPhyQty + "," + physicalQtyElement.getTextTrim();
					lArr[10] = adjQtyElement.getTextTrim();
					jftadjQty   = jftadjQty + "," + adjQtyElement.getTextTrim();
					lArr[11] = extendedAdjCostElement.getTextTrim();
					jftextendedadjcost  = jftextendedadjcost + "," + extendedAdjCostElement.getTextTrim();
						
					lItemDataList.add(lArr);
				}
				lDataList.add(lItemDataList);
				
				lRemarksElement = lDataElement.getChild("REMARKS");
				lDataList.add(lRemarksElement.getTextTrim());
				
				lMap.put("SUCCESS", lDataList);
			}
			else 
			{
				lMap = new HashMap<String, ArrayList>();
				Element lErrorElement 		= lResponseElement.getChild("ERROR");
				if(lErrorElement != null)
				{
					Element lErrorCodeElement 	= lErrorElement.getChild("ERRORCODE");
					Element lErrorDescElement 	= lErrorElement.getChild("ERRORDESC");
					_logger.info("ERROR CODE:: " + lErrorCodeElement.getText() + ", " +
							"ERROR DESCRIPTION:: "+ lErrorDescElement.getText());
					
					lDataList.add(lErrorDescElement.getText());
					lMap.put("FAILURE", lDataList);
				}
			}
		}
		
		return lMap;
	}

		
	
	/**
	 * Sends GetTransactionData with RID at index 5 and the date range at indexes 6 and 7. On
	 * STATUS "1" it returns seven entries keyed PosTxns, PosExchangeTxns, PosTxnsItmDtl,
	 * PosTxnsPkgItmDtl, PosTxnsSplitTender, PosTxnsPcCharge and PosTxnsAuthNet. Each value comes
	 * from getTxnArrList and is null when its section has no LI. Otherwise the map itself is null.
	 */
	public HashMap<String, ArrayList<String []>> getRemoteTxnDataList(String[] pRequestData)
		throws Exception
	{
		HashMap<String, ArrayList<String []>> lRemoteDataMap = null;
		String  lRequestStr = getRequestXMLStr(pRequestData);
		Document lDocument = getDocumentByStream(lRequestStr);
		
		if(lDocument != null)
		{
			Element lRootElement 		= lDocument.getRootElement();
			Element lResponseElement 	= lRootElement.getChild("RESPONSE");
			Element lStatusElement 		= lResponseElement.getChild("STATUS");
			String lStatus 				= lStatusElement.getText();
			
			if((lStatus != null) && (lStatus.trim().length() > 0) && ((lStatus.trim()).equalsIgnoreCase("1")))
			{
				lRemoteDataMap = new HashMap<String, ArrayList<String []>>();
				Element lPosTransElement 			= null;
				Element lPosTransExchangeElement 	= null;
				Element lTransItemsElement 			= null;
				Element lPackageItemsElement 		= null;
				Element lSplitTenderElement 		= null;
				Element lPcChargeElement 			= null;
				Element lAuthNetElement 			= null;
								
				Element lDataElement 		= lResponseElement.getChild("DATA");
				
				lPosTransElement 		= lDataElement.getChild("POSTRANS");
				lPosTransExchangeElement= lDataElement.getChild("POSTRANSEXCHANGE");
				lTransItemsElement 		= lDataElement.getChild("TRANSITEMS");
				lPackageItemsElement 	= lDataElement.getChild("PACKAGEITEMS");
				lSplitTenderElement 	= lDataElement.getChild("SPLITTENDER");
				lPcChargeElement 		= lDataElement.getChild("PCCHARGE");
				lAuthNetElement 		= lDataElement.getChild("AUTHNET");
				
				List lPosTxnElementList 		= lPosTransElement.getChildren("LI");	
				lRemoteDataMap.put("PosTxns", getTxnArrList(lPosTxnElementList));
				
				List lPosTxnExchangeElementList = lPosTransExchangeElement.getChildren("LI");	
				lRemoteDataMap.put("PosExchangeTxns", getTxnArrList(lPosTxnExchangeElementList));
				
				List lTransItemsElementList 	= lTransItemsElement.getChildren("LI");	
				lRemoteDataMap.put("PosTxnsItmDtl", getTxnArrList(lTransItemsElementList));
				
				List lPackageItemsElementList 	= lPackageItemsElement.getChildren("LI");	
				lRemoteDataMap.put("PosTxnsPkgItmDtl", getTxnArrList(lPackageItemsElementList));
				
				List lSplitTenderElementList 	= lSplitTenderElement.getChildren("LI");	
				lRemoteDataMap.put("PosTxnsSplitTender", getTxnArrList(lSplitTenderElementList));
				
				List lPcChargeElementList 		= lPcChargeElement.getChildren("LI");	
				lRemoteDataMap.put("PosTxnsPcCharge", getTxnArrList(lPcChargeElementList));
				
				List lAuthNetElementList 		= lAuthNetElement.getChildren("LI");	
				lRemoteDataMap.put("PosTxnsAuthNet", getTxnArrList(lAuthNetElementList));
			}
			else 
			{
				// On a non-"1" status the error code and description are only logged. The caller
				// sees null, exactly as when no document came back.
				Element lErrorElement = lResponseElement.getChild("ERROR");
				if(lErrorElement != null)
				{
					Element lErrorCodeElement 	= lErrorElement.getChild("ERRORCODE");
					Element lErrorDescElement 	= lErrorElement.getChild("ERRORDESC");
					_logger.info("ERROR CODE:: " + lErrorCodeElement.getText() + ", " +
							"ERROR DESCRIPTION:: "+ lErrorDescElement.getText());
				}
			}
		}
		
		return lRemoteDataMap;
	}

	
	/**
	 * Returns true only when the insert request was built and the server answered STATUS "1". When
	 * every unmatched list is empty, insertRequestXMLStr returns null, getDocumentByStream returns
	 * null for null input, and this method returns false without contacting the server.
	 */
	public boolean updateRemoteTxnData(String[] pRequestData, HashMap<String, ArrayList<String>> pUnMatchedDataMap) 
		throws Exception
	{
		
		String  lRequestStr = insertRequestXMLStr(pRequestData, pUnMatchedDataMap);
		Document lDocument = getDocumentByStream(lRequestStr);
		if(lDocument != null)
		{
			Element lRootElement 		= lDocument.getRootElement();
			Element lResponseElement 	= lRootElement.getChild("RESPONSE");
			Element lStatusElement 		= lResponseElement.getChild("STATUS");
			String lStatus 				= lStatusElement.getText();
			
			if((lStatus != null) && (lStatus.trim().length() > 0) && ((lStatus.trim()).equalsIgnoreCase("1")))
			{
				return true;
			}
		}
		
		return false;
	}

	
	/**
	 * Returns null, not an empty list, for a null or empty input. Each LI with non-blank text is
	 * trimmed once and split on commas, so " A, B,C " gives "A", " B" and "C". Blank LIs are
	 * skipped.
	 */
	private ArrayList<String []> getTxnArrList(List pTxnElements)
		throws Exception
	{
		ArrayList<String []> lDataList 	= null;
		if((pTxnElements != null) && (!pTxnElements.isEmpty()))
		{
			lDataList 		= new ArrayList<String[]>();
			Iterator lIterator 	= pTxnElements.iterator();
			Element lTempElement= null;
			String[] lData 		= null;
			while(lIterator.hasNext())
			{
				lTempElement = (Element)lIterator.next();
				if((lTempElement != null) && (lTempElement.getText() != null) && 
						(lTempElement.getText().trim().length() > 0))
				{
					lData = (lTempElement.getText().trim()).split(",");
					lDataList.add(lData);
				}
			}
		}
		return lDataList;
	}

	/**
	 * Index layout: 5 RID, 6 source store, 7 destination store, 8 transfer type, 9 remark, 10 user
	 * id, 11 user name. Each Item adds ITEMID, QTY and RATE, where RATE is the cost price. A null
	 * request field is escaped to null and then concatenated as the text "null". The masking
	 * replace calls throw NullPointerException when index 2 or 3 is null.
	 */
	private String getRequestXMLForItemTransfer(ArrayList pItemList, String[] pRequestData)
	{
		StringBuffer lBuffer 	= new StringBuffer();
		lBuffer.append("<OBVENIA><REQUEST>"); 
	    lBuffer.append("<AUTH><UNAME>"+escapeXml(pRequestData[2])+"</UNAME><PASS>"+escapeXml(pRequestData[3])+"</PASS>");
	    lBuffer.append("<MID>"+escapeXml(pRequestData[4])+"</MID></AUTH><ACTION>"+"TransferItemAction"+"</ACTION>");
	    lBuffer.append("<PARAMS><RID>"+escapeXml(pRequestData[5])+"</RID><DATA><SRCSTORE>"+escapeXml(pRequestData[6])+"</SRCSTORE>"+
	    				"<DSTSTORE>"+escapeXml(pRequestData[7])+"</DSTSTORE>");
	    lBuffer.append("<TRANSTYPE>"+escapeXml(pRequestData[8])+"</TRANSTYPE><REMARK>"+escapeXml(pRequestData[9])+"</REMARK>");
	    lBuffer.append("<USERID>"+escapeXml(pRequestData[10])+"</USERID><USERNAME>"+escapeXml(pRequestData[11])+"</USERNAME>");
	    lBuffer.append("<ITEMLIST>");
	    Item lTempItem = null;
	    for(int lCtr=0; lCtr < pItemList.size(); lCtr++)
	    {
	    	lTempItem = (Item)pItemList.get(lCtr);
	    	lBuffer.append("<LI>");
	    	lBuffer.append("<ITEMID>"+escapeXml(lTempItem.getItemID())+"</ITEMID>");
	    	lBuffer.append("<QTY>"+escapeXml(lTempItem.getQuantity())+"</QTY>");
	    	lBuffer.append("<RATE>"+escapeXml(lTempItem.getCostPrice())+"</RATE>");
	    	lBuffer.append("</LI>");
	    }
	    lBuffer.append("</ITEMLIST></DATA></PARAMS></REQUEST></OBVENIA>");
	    String logStr = (lBuffer.toString()).replace(pRequestData[3], "*******");
	    logStr = logStr.replace(pRequestData[2], "*******");
	   return lBuffer.toString();
	}

	/**
	 * Index layout: 5 RID, 6 source store, 7 remark, 8 user id, 9 user name. The item block has
	 * the same ITEMID, QTY and RATE as the transfer request.
	 */
	private String getRequestXMLForInitiateAdjustmentTransfer(ArrayList pItemList, String[] pRequestData)
	{
		StringBuffer lBuffer 	= new StringBuffer();
		lBuffer.append("<OBVENIA><REQUEST>"); 
	    lBuffer.append("<AUTH><UNAME>"+escapeXml(pRequestData[2])+"</UNAME><PASS>"+escapeXml(pRequestData[3])+"</PASS>");
	    lBuffer.append("<MID>"+escapeXml(pRequestData[4])+"</MID></AUTH><ACTION>"+"initiateAdjustment"+"</ACTION>");
	    lBuffer.append("<PARAMS><RID>"+escapeXml(pRequestData[5])+"</RID><DATA><SRCSTORE>"+escapeXml(pRequestData[6])+"</SRCSTORE>");
	    lBuffer.append("<REMARK>"+escapeXml(pRequestData[7])+"</REMARK>");
	    lBuffer.append("<USERID>"+escapeXml(pRequestData[8])+"</USERID><USERNAME>"+escapeXml(pRequestData[9])+"</USERNAME>");
	    lBuffer.append("<ITEMLIST>");
	    Item lTempItem = null;
	    for(int lCtr=0; lCtr < pItemList.size(); lCtr++)
	    {
	    	lTempItem = (Item)pItemList.get(lCtr);
	    	lBuffer.append("<LI>");
	    	lBuffer.append("<ITEMID>"+escapeXml(lTempItem.getItemID())+"</ITEMID>");
	    	lBuffer.append("<QTY>"+escapeXml(lTempItem.getQuantity())+"</QTY>");
	    	lBuffer.append("<RATE>"+escapeXml(lTempItem.getCostPrice())+"</RATE>");
	    	lBuffer.append("</LI>");
	    }
	    lBuffer.append("</ITEMLIST></DATA></PARAMS></REQUEST></OBVENIA>");
	    String logStr = (lBuffer.toString()).replace(pRequestData[3], "*******");
	    logStr = logStr.replace(pRequestData[2], "*******");
	    return lBuffer.toString();
	}

	/**
	 * Index layout: 5 RID, 6 source id, 7 remark, 8 transaction number, 9 user id, 10 user name.
	 * Note that TXNNUM is written before SRCID. BIN is the trimmed bin, or "" when it is null or
	 * blank.
	 */
	private String getRequestXMLForItemReceive(ArrayList pItemList, String[] pRequestData)
	{
		StringBuffer lBuffer 	= new StringBuffer();
		lBuffer.append("<OBVENIA><REQUEST>"); 
	    lBuffer.append("<AUTH><UNAME>"+escapeXml(pRequestData[2])+"</UNAME><PASS>"+escapeXml(pRequestData[3])+"</PASS>");
	    lBuffer.append("<MID>"+escapeXml(pRequestData[4])+"</MID></AUTH><ACTION>"+"RecieveItemAction"+"</ACTION>");
	    lBuffer.append("<PARAMS><RID>"+escapeXml(pRequestData[5])+"</RID><DATA><TXNNUM>"+escapeXml(pRequestData[8])+"</TXNNUM>" +
	    		"<SRCID>"+escapeXml(pRequestData[6])+"</SRCID>");
	    lBuffer.append("<REMARK>"+escapeXml(pRequestData[7])+"</REMARK>");
	    lBuffer.append("<USERID>"+escapeXml(pRequestData[9])+"</USERID><USERNAME>"+escapeXml(pRequestData[10])+"</USERNAME>");
	    lBuffer.append("<ITEMLIST>");
	    Item lTempItem = null;
	    for(int lCtr=0; lCtr < pItemList.size(); lCtr++)
	    {
	    	lTempItem = (Item)pItemList.get(lCtr);
	    	lBuffer.append("<LI>");
	    	lBuffer.append("<ITEMID>"+escapeXml(lTempItem.getItemID())+"</ITEMID>");
	    	lBuffer.append("<QTY>"+escapeXml(lTempItem.getQuantity())+"</QTY>");
	    	lBuffer.append("<BIN>"+escapeXml((lTempItem.getBin() != null) && (lTempItem.getBin().trim().length() > 0) ? lTempItem.getBin().trim(): "")+"</BIN>");
	    	lBuffer.append("</LI>");
	    }
	    lBuffer.append("</ITEMLIST></DATA></PARAMS></REQUEST></OBVENIA>");
	    String logStr = (lBuffer.toString()).replace(pRequestData[3], "*******");
	    logStr = logStr.replace(pRequestData[2], "*******");
	   return lBuffer.toString();
	}

	/**
	 * Escapes the five XML special characters so that request values cannot break the markup. A
	 * null value becomes the text "null", because String.valueOf is used. Example: a<b & 'c'
	 * becomes a&lt;b &amp; &apos;c&apos;.
	 */
	private static String escapeXml(Object pValue)
	{
		// Java chooses between the two escapeXml overloads at compile time. Calls whose argument's
		// static type is String go to the String version below, which keeps null as null, so this
		// Object version runs only for arguments of other static types.
		String lText = String.valueOf(pValue);
		StringBuilder lResult = new StringBuilder(lText.length());
		for(int lIdx = 0; lIdx < lText.length(); lIdx++)
		{
			char lChar = lText.charAt(lIdx);
			switch(lChar)
			{
				case '&':  lResult.append("&amp;");  break;
				case '<':  lResult.append("&lt;");   break;
				case '>':  lResult.append("&gt;");   break;
				case '"':  lResult.append("&quot;"); break;
				case '\'': lResult.append("&apos;"); break;
				default:   lResult.append(lChar);
			}
		}
		return lResult.toString();
	}


    // Builds the full transaction XML payload for a single RID.
    private String getAllTransctionDataFromAllTable(String[] sendParamsList, ArrayList posTransactionList, ArrayList transactionPackageItems, ArrayList posTransactionDetail, ArrayList spiltTenderList, ArrayList pcChargeList, ArrayList authNetList) {
        // Each row becomes the text of an SQL insert statement wrapped in LI, inside sections
        // whose order is fixed: TXNNUM, POSTRANS, POSTRANSPACKDETAILS, POSTRANSDETAILS,
        // POSTRANSSPTEN, POSTRANPC and POSTRANAUTHNET. A section with no rows is still written,
        // empty. The masking replace calls throw NullPointerException when index 2 or 3 is null.
        StringBuffer sendBuffer = new StringBuffer();
        sendBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + sendParamsList[2] + "</UNAME><PASS>" + sendParamsList[3] + "</PASS>");
        sendBuffer.append("<MID>" + sendParamsList[5] + "</MID></AUTH><ACTION>" + "consolidateregister" + "</ACTION>");
        sendBuffer.append("<PARAMS><RID>" + sendParamsList[4] + "</RID>" + "<DATA>");
        //postransactions
        sendBuffer.append("<TXNNUM>");
        // TXNNUM lists only column 0 of each transaction row, giving the server the transaction
        // numbers before the full statements.
        String[] temp = null;
        if (null != posTransactionList && posTransactionList.size() > 0) {
            for (int i = 0; i < posTransactionList.size(); i++) {
                temp = (String[]) posTransactionList.get(i);
                sendBuffer.append("<LI>");
                //0 transactionNumber
                sendBuffer.append(temp[0]);
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</TXNNUM>");
        //postransactions
        sendBuffer.append("<POSTRANS>");
        if (null != posTransactionList && posTransactionList.size() > 0) {
            for (int i = 0; i < posTransactionList.size(); i++) {
                temp = (String[]) posTransactionList.get(i);
                sendBuffer.append("<LI>");
                // Transaction rows need 23 entries (0 to 22). Column 1 is written first as
                // TransactionID, followed by column 0 as the number, so the array order differs
                // from the column list.
                sendBuffer.append("Insert into postransactions(TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,"
                        + "TotalAmount,AmountPaid,ReferenceDocumentNumber,commission,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,RefundReasonID,Comments,Savings) values('");
                //0 TransactionID
                sendBuffer.append(temp[1] + "','");
                //1 transactionNumber
                sendBuffer.append(temp[0] + "','");
                //2 transactionType
                sendBuffer.append(temp[2] + "','");
                //3 date
                sendBuffer.append(temp[3] + "',");
                //4 remarks
                sendBuffer.append(null == temp[4] || temp[4].trim().length() <= 0 ? null : "'" + temp[4] + "'");
                // Optional fields use the same rule: null or blank is written as an unquoted null,
                // otherwise the value is wrapped in single quotes. A blank remark gives ",null,"
                // and "ok" gives ",'ok',".
                sendBuffer.append(",");
                //5 customerID
                sendBuffer.append(null == temp[5] || temp[5].trim().length() <= 0 ? null : "'" + temp[5] + "'");
                sendBuffer.append(",'");
                //6 POSID
                sendBuffer.append(temp[6] + "','");
                //7 EmployeeID
                sendBuffer.append(temp[7] + "','");
                //8 PayModeID
                sendBuffer.append(temp[8] + "',");
                //9 TaxID
                sendBuffer.append(null == temp[9] || temp[9].trim().length() <= 0 ? null : ("'" + temp[9] + "'"));
                sendBuffer.append(",");
                //10 TotalTax
                sendBuffer.append(null == temp[10] || temp[10].trim().length() <= 0 ? null : "'" + temp[10] + "'");
                sendBuffer.append(",");
                //11 TotalDiscount
                sendBuffer.append(null == temp[11] || temp[11].trim().length() <= 0 ? null : "'" + temp[11] + "'");
                sendBuffer.append(",");
                //12 TotalAmount
                sendBuffer.append("'" + temp[12] + "',");
                //13 AmountPaid
                sendBuffer.append(null == temp[13] || temp[13].trim().length() <= 0 ? null : "'" + temp[13] + "'");
                sendBuffer.append(",");
                //14 ReferenceDocumentNumber
                sendBuffer.append(null == temp[14] || temp[14].trim().length() <= 0 ? null : ("'" + temp[14] + "'"));
                sendBuffer.append(",");
                //15 commission
                sendBuffer.append(null == temp[15] || temp[15].trim().length() <= 0 ? null : "'" + temp[15] + "'");
                sendBuffer.append(",");
                //16 Royalty
                sendBuffer.append(null == temp[16] || temp[16].trim().length() <= 0 ? null : "'" + temp[16] + "'");
                sendBuffer.append(",");
                //17 TaxExempt
                sendBuffer.append(null == temp[17] || temp[17].trim().length() <= 0 ? null : "'" + temp[17] + "'");
                sendBuffer.append(",");
                //18 DiscountReasonID
                sendBuffer.append(null == temp[18] || temp[18].trim().length() <= 0 ? (0) + "" : "'" + temp[18] + "'");
                sendBuffer.append(",'");
                //19 DiscountAmount
                sendBuffer.append(temp[19] + "',");
                //20 RefundReasonID
                sendBuffer.append(null == temp[20] || temp[20].trim().length() <= 0 ? null : "'" + temp[20] + "'");
                sendBuffer.append(",");
                //21 Comments
                sendBuffer.append(null == temp[21] || temp[21].trim().length() <= 0 ? null : "'" + temp[21] + "'");
                sendBuffer.append(",");
                //22 Savings
                sendBuffer.append(null == temp[22] || temp[22].trim().length() <= 0 ? null : "'" + temp[22] + "'");
                sendBuffer.append(" )");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANS>");
        //postransactionspackageitemdetails
        sendBuffer.append("<POSTRANSPACKDETAILS>");
        // Package rows must have at least 15 entries, since index 14 is read. Quoted and null
        // positions follow the pattern written here.
        if (null != transactionPackageItems && transactionPackageItems.size() > 0) {
            for (int i = 0; i < transactionPackageItems.size(); i++) {
                temp = (String[]) transactionPackageItems.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into Insert into postransactionspackageitemdetails(TransactionNumber, ItemSrl, ItemID, quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID, UnitCost) values('");
                //0 transactionNumber
                sendBuffer.append(temp[0] + "','");
                //1 itemSrl,
                sendBuffer.append(temp[1] + "','");
                sendBuffer.append(temp[3] + "','");
                sendBuffer.append(temp[4] + "','");
                sendBuffer.append(temp[5] + "',");
                sendBuffer.append(null != temp[6] ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[7] ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[8] ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",'");
                sendBuffer.append(temp[9] + "',");
                sendBuffer.append(null != temp[10] ? ("'" + temp[10] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",'");
                sendBuffer.append(temp[12] + "','");
                sendBuffer.append(temp[13] + "','");
                sendBuffer.append(temp[14] + "',");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANSPACKDETAILS>");
        //postransactionsitemdetails
        sendBuffer.append("<POSTRANSDETAILS>");
        // In this section only null becomes an unquoted null. A blank "" is still quoted and
        // written as '', unlike the transaction section above, where blank also meant null.
        if (null != posTransactionDetail && posTransactionDetail.size() > 0) {
            for (int i = 0; i < posTransactionDetail.size(); i++) {
                temp = (String[]) posTransactionDetail.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into postransactionsitemdetails(TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,CoupanID,CoupanAmt,Tax,UnitCost,Savings) values('");
                //0 transactionNumber
                sendBuffer.append(temp[0] + "','");
                //1 itemSrl,
                sendBuffer.append(temp[1] + "','");
                //2 ItemID,
                sendBuffer.append(temp[2] + "','");
                //3 quantity,
                sendBuffer.append(temp[3] + "',");
                //4 Rate,
                sendBuffer.append(null != temp[4] ? ("'" + temp[4] + "'") : null);
                sendBuffer.append(",");
                //5 DiscountID,
                sendBuffer.append(null != temp[5] ? ("'" + temp[5] + "'") : null);
                sendBuffer.append(",");
                //6 TaxID,
                sendBuffer.append(null != temp[6] ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                //7 Remarks,
                sendBuffer.append(null != temp[7] ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                //8 Discount,
                sendBuffer.append(null != temp[8] ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",");
                //9 CoupanID,
                sendBuffer.append(null != temp[9] ? ("'" + temp[9] + "'") : null);
                sendBuffer.append(",");
                //10 CoupanAmt,
                sendBuffer.append(null != temp[10] ? ("'" + temp[10] + "'") : null);
                sendBuffer.append(",");
                //11 Tax,
                sendBuffer.append(null != temp[11] ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                //12 UnitCost,
                sendBuffer.append(null != temp[12] ? ("'" + temp[12] + "'") : null);
                sendBuffer.append(",");
                //13 Savings
                sendBuffer.append(null != temp[13] ? ("'" + temp[13] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANSDETAILS>");
        //postransactionssplittenderdetails
        sendBuffer.append("<POSTRANSSPTEN>");
        // Split-tender rows: reference number, auth code and card type become null when null or
        // blank, while card number and check-validated are always quoted, so a null card number is
        // written as 'null'.
        if (null != spiltTenderList && spiltTenderList.size() > 0) {
            for (int i = 0; i < spiltTenderList.size(); i++) {
                temp = (String[]) spiltTenderList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("Insert into postransactionssplittenderdetails (TransactionNumber,PaymodeID,Amount,ReferenceNumber,AuthCode,CardNumber,CheckValidated,cardtype) values('");
                //0 TransactionNumber,
                sendBuffer.append(temp[0] + "','");
                //1 PaymodeID,
                sendBuffer.append(temp[1] + "','");
                //2 Amount,
                sendBuffer.append(temp[2] + "',");
                //3 ReferenceNumber,
                sendBuffer.append(null != temp[3] && temp[3].trim().length() > 0 ? ("'" + temp[3] + "'") : null);
                sendBuffer.append(",");
                //4 AuthCode,
                sendBuffer.append(null != temp[4] && temp[4].trim().length() > 0 ? ("'" + temp[4] + "'") : null);
                sendBuffer.append(",'");
                //5 CardNumber,
                sendBuffer.append(temp[5] + "','");
                //6 CheckValidated,
                sendBuffer.append(temp[6] + "',");
                //7 cardtype,
                sendBuffer.append(null != temp[7] && temp[7].trim().length() > 0 ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANSSPTEN>");
        //postransactionspc
        sendBuffer.append("<POSTRANPC>");
        // Every PC charge column follows the null-or-quoted rule, and the statement opens with
        // VALUES( and no leading quote, because the first value may itself be null.
        if (null != pcChargeList && pcChargeList.size() > 0) {
            for (int i = 0; i < pcChargeList.size(); i++) {
                temp = (String[]) pcChargeList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("insert into pcchargetransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,TransactionNumber,AuthCode,ReferenceNumber,SequenceNumber) VALUES(");
                //0 TransactionDate
                sendBuffer.append(null != temp[0] && temp[0].trim().length() > 0 ? ("'" + temp[0] + "'") : null);
                sendBuffer.append(",");
                //1 troutd
                sendBuffer.append(null != temp[1] && temp[1].trim().length() > 0 ? ("'" + temp[1] + "'") : null);
                sendBuffer.append(",");
                //2 cardtype
                sendBuffer.append(null != temp[2] && temp[2].trim().length() > 0 ? ("'" + temp[2] + "'") : null);
                sendBuffer.append(",");
                //3 TransactionType
                sendBuffer.append(null != temp[3] && temp[3].trim().length() > 0 ? ("'" + temp[3] + "'") : null);
                sendBuffer.append(",");
                //4  Amount
                sendBuffer.append(null != temp[4] && temp[4].trim().length() > 0 ? ("'" + temp[4] + "'") : null);
                //5  Result
                sendBuffer.append(",");
                sendBuffer.append(null != temp[5] && temp[5].trim().length() > 0 ? ("'" + temp[5] + "'") : null);
                sendBuffer.append(",");
                //6 TransactionNumber
                sendBuffer.append(null != temp[6] && temp[6].trim().length() > 0 ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                //7 AuthCode
                sendBuffer.append(null != temp[7] && temp[7].trim().length() > 0 ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                //8 ReferenceNumber
                sendBuffer.append(null != temp[8] && temp[8].trim().length() > 0 ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",");
                //9 SequenceNumber
                sendBuffer.append(null != temp[9] && temp[9].trim().length() > 0 ? ("'" + temp[9] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANPC>");
        //postransactionsAuthnet
        sendBuffer.append("<POSTRANAUTHNET>");
        // Authorization rows carry 13 columns (0 to 12), all following the null-or-quoted rule.
        // The order is date, troutd, card type, type, amount, number, result, auth, AVS, CVS, key,
        // reference number and sequence number.
        if (null != authNetList && authNetList.size() > 0) {
            for (int i = 0; i < authNetList.size(); i++) {
                temp = (String[]) authNetList.get(i);
                sendBuffer.append("<LI>");
                sendBuffer.append("insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, TransactionNumber,Result,AuthCode,AvsCode,CvsCode,TransactionKey,ReferenceNumber,SequenceNumber) VALUES(");
                //0 TransactionDate
                sendBuffer.append(null != temp[0] && temp[0].trim().length() > 0 ? ("'" + temp[0] + "'") : null);
                sendBuffer.append(",");
                //1 troutd
                sendBuffer.append(null != temp[1] && temp[1].trim().length() > 0 ? ("'" + temp[1] + "'") : null);
                sendBuffer.append(",");
                //2 cardtype
                sendBuffer.append(null != temp[2] && temp[2].trim().length() > 0 ? ("'" + temp[2] + "'") : null);
                sendBuffer.append(",");
                //3 TransactionType
                sendBuffer.append(null != temp[3] && temp[3].trim().length() > 0 ? ("'" + temp[3] + "'") : null);
                sendBuffer.append(",");
                //4  Amount
                sendBuffer.append(null != temp[4] && temp[4].trim().length() > 0 ? ("'" + temp[4] + "'") : null);
                //5  TransactionNumber
                sendBuffer.append(",");
                sendBuffer.append(null != temp[5] && temp[5].trim().length() > 0 ? ("'" + temp[5] + "'") : null);
                sendBuffer.append(",");
                //6 Result
                sendBuffer.append(null != temp[6] && temp[6].trim().length() > 0 ? ("'" + temp[6] + "'") : null);
                sendBuffer.append(",");
                //7 AuthCode
                sendBuffer.append(null != temp[7] && temp[7].trim().length() > 0 ? ("'" + temp[7] + "'") : null);
                sendBuffer.append(",");
                //8 AvsCode
                sendBuffer.append(null != temp[8] && temp[8].trim().length() > 0 ? ("'" + temp[8] + "'") : null);
                sendBuffer.append(",");
                //9 CvsCode
                sendBuffer.append(null != temp[9] && temp[9].trim().length() > 0 ? ("'" + temp[9] + "'") : null);
                sendBuffer.append(",");
                //10 TransactionKey
                sendBuffer.append(null != temp[10] && temp[10].trim().length() > 0 ? ("'" + temp[10] + "'") : null);
                sendBuffer.append(",");
                //11 ReferenceNumber
                sendBuffer.append(null != temp[11] && temp[11].trim().length() > 0 ? ("'" + temp[11] + "'") : null);
                sendBuffer.append(",");
                //12 SequenceNumber
                sendBuffer.append(null != temp[12] && temp[12].trim().length() > 0 ? ("'" + temp[12] + "'") : null);
                sendBuffer.append(")");
                sendBuffer.append("</LI>");
            }
        }
        sendBuffer.append("</POSTRANAUTHNET>");
        sendBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
        String tempLOg = sendBuffer.toString().replace(sendParamsList[3], "*******");
        tempLOg = tempLOg.replace(sendParamsList[2], "*******");
        return sendBuffer.toString();

    }

    // Builds the request XML for fetching transaction data.
    private String getRequestXMLStr(String[] parameters) {
        // Index layout: 5 RID, 6 start date, 7 end date. getRemoteTxnDataList is the only reader
        // of this request.
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetTransactionData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><SDATE>" + parameters[6] + "</SDATE><EDATE>" + parameters[7] + "</EDATE>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for a single item lookup.
    private String getItemRequestXMLStr(String[] parameters) {
        //uname~pass~loacalid~reg
        StringBuffer sb = new StringBuffer();
        // Index 6 is the item id and index 7 the UPC. The action is GetItemData, which
        // getItemDataFromCAS reads.
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetItemData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><ITEMID>" + parameters[6] + "</ITEMID><UPC>" + parameters[7] + "</UPC>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for fetching all items.
    private String getAllItemRequestXMLStr(String[] parameters) {
        //uname~pass~loacalid~reg
        StringBuffer sb = new StringBuffer();
        // Same fields as getItemRequestXMLStr but with the action GetAllItemData, whose wider
        // reply getAllItemDataFromCAS parses into thirty slots.
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetAllItemData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><ITEMID>" + parameters[6] + "</ITEMID><UPC>" + parameters[7] + "</UPC>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for refund verification of transactions.
    private String getAllTransRequestXMLStr(String[] parameters) {
        //username,password,globalId,regid,transactionnumber,
        StringBuffer sb = new StringBuffer();
        // Index 6 is the transaction number. This request serves getAllTransFromCAS,
        // getAllTransactionDataFromCAS and getAllTransactionFromCAS.
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "getVerifyRefundTransDtl" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><TRANSNUMBER>" + parameters[6] + "</TRANSNUMBER>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for fetching all transaction data by transaction id.
    private String getAllTransactionRequestXMLStr(String[] parameters) {
        //username,password,globalId, regid, transactionNumber,
        StringBuffer sb = new StringBuffer();
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetAllTransactonData" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><TRANSACTIONID>" + parameters[6] + "</TRANSACTIONID>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }

    // Builds the request XML for fetching the customer price book id by query.
    private String getCustomerPriceBookIdRequestXMLStr(String[] parameters) {
        //username,password,globalId,regid,query,
        StringBuffer sb = new StringBuffer();
        // Index 6 holds the price-book query text, which is placed inside PRICEBOOK_QUERY exactly
        // as given.
        sb.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>" + parameters[2] + "</UNAME><PASS>" + parameters[3] + "</PASS>");
        sb.append("<MID>" + parameters[4] + "</MID></AUTH><ACTION>" + "GetCustomerPriceBookId" + "</ACTION>");
        sb.append("<PARAMS><RID>" + parameters[5] + "</RID><PRICEBOOK_QUERY>" + parameters[6] + "</PRICEBOOK_QUERY>");
        sb.append("</PARAMS></REQUEST></OBVENIA>");
        String tempLOg = sb.toString().replace(parameters[3], "*******");
        tempLOg = tempLOg.replace(parameters[2], "*******");
        return sb.toString();
    }


    private String getVIPCustomerRequestXMLStr(String pDatas[]) {
        // Uses serverDBUserName and serverDBPassword rather than request indexes, so getProperties
        // must have set both. A null value makes the masking replace throw NullPointerException.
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
        // Index 5 is RID and index 6 the store id, for the Gettransactionnumber action that
        // getReciveFromCAS groups by transaction.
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
        // VENUEID from index 6 is written before RID from index 5, with literal spaces between the
        // elements inside PARAMS.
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
        // Index 6 is the ZIP code looked up by getCityStateStr. The closing tag is assembled from
        // two string pieces but comes out as the ordinary </ZIPCODE>.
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
        // Index 6 holds query text placed inside DATA/QUERY as given. getCustomerInfoStr parses
        // the reply.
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
        // Same layout as getCustomerXMLStr, but with the action GetCustomerStatusData, whose reply
        // rows carry twenty-two fields.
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
        // Index 6 is the transaction number and index 7 the transaction type, both for
        // getPrintForPurchase.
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
        // No RID is sent. Indexes 5 to 9 go to DATA as transaction number, type, start date, end
        // date and store id.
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
        // Index 6 is the customer number whose purchase, refund and exchange history
        // getCustomerTxnInfo splits into nine lists.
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
        // Indexes 6 to 8 carry the customer number, user id and user name for the
        // GetCustomerNumberData action.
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
        // Like getVIPCustomerRequestXMLStr, it relies on the serverDB credential fields. Index 0
        // is MID, index 1 RID and index 2 the transaction number.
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
        // Index 6 holds the driving-licence query, and the reply is read row by row using
        // ROWCOUNT.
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
        // Sends indexes 6, 8 and 9 as DWOLLAID, CUST_NUM and SEARCH_TYPE. Index 7 is skipped, so
        // callers still size the array to at least ten entries.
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
        // Index 6 is the customer email and index 7 the mobile number.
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
        // Index 6 goes into GO_GREEN. The reply carries four fields per row.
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
        // Index 6 holds the transaction query, and the reply supplies six fields per row.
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
        // Index 6 is the store id and index 7 the item id, whose balance
        // getAllItemDataFromStoreBalance reads.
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
        // Index 6 is the search column and index 7 the key string, sent with the action
        // GetQOHAllData.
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
        // Same fields as getItemSearchRequestXMLStr, but with the GetQOHData action, which
        // produces the twelve-field rows.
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
        // Same COL and KEYSTR fields, but with the GetWhitelistData action.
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

	/**
	 * Replaces the five XML special characters with entity references so that free text stays
	 * inside its element. Null passes through as null. For example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(final String pValue){
		// A null input stays null here. Concatenated into markup, as in "<ITEMID>" +
		// escapeXml(null) + "</ITEMID>", it is written as the text null between the tags.
		if (pValue == null) {
			return null;
		}
		final StringBuilder lBuilder = new StringBuilder(pValue.length());
		for (int lIdx = 0; lIdx < pValue.length(); lIdx++) {
			final char lChar = pValue.charAt(lIdx);
			switch (lChar) {
				case '&': lBuilder.append("&amp;"); break;
				case '<': lBuilder.append("&lt;"); break;
				case '>': lBuilder.append("&gt;"); break;
				case '"': lBuilder.append("&quot;"); break;
				case '\'': lBuilder.append("&apos;"); break;
				default: lBuilder.append(lChar);
			}
		}
		return lBuilder.toString();
	}

	private String getVenueOrStoreWiseQOHRequestXMLStr(final String[] pRequestData, final boolean pIsVenue){

		// Only the item id at index 6 is escaped; the credential and RID fields go in as given.
		// pIsVenue alone chooses between the two QOH actions.
		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ ( pIsVenue ? "GetVenueWiseQOHData" : "GetStoreWiseQOHData" ) +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><ITEMID>"+escapeXml(pRequestData[6])+"</ITEMID>");
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		// copy of the request with the credentials masked
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	private String getMasterTableSyncStatusXMLStr(final String[] pRequestData){

		// Index 6 lists the tables whose sync path getMasterTableSyncStatus reads. It is escaped
		// before insertion.
		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetTableDataFromCAS" +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><TABLES>"+escapeXml(pRequestData[6])+"</TABLES>"); 
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	private String getLicKeyRequestXMLStr(final String[] pRequestData){

		// The request carries only the credentials and RID. The action is GetLicenseInfo.
		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetLicenseInfo" +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID>"); 
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	private String getFirstLoginRequestXMLStr(final String[] pRequestData){

		// The employee user from index 6 is escaped and placed before RID inside PARAMS.
		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetFirstLoginInfo" +"</ACTION>");
		lBuffer.append("<PARAMS><EMPUSER>"+escapeXml(pRequestData[6])+"</EMPUSER><RID>"+pRequestData[5]+"</RID>");
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	private String getSupportRequestXMLStr(final String[] pRequestData){

		// Like getLicKeyRequestXMLStr, it carries only credentials and RID, but with the
		// GetSupportInfo action.
		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetSupportInfo" +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID>"); 
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	private String insertRequestXMLStr(final String[] pRequestData,final HashMap<String, ArrayList<String>> pUnMatchedDataMap){

		// Reads the seven keys produced by getRemoteTxnDataList. It returns null when every list
		// is absent or empty, and otherwise writes all seven section tags in fixed order, with one
		// LI per string value inserted as given and empty sections left empty.
		final ArrayList<String> lUnMatchedTransactionsList = pUnMatchedDataMap.get("PosTxns");
		final ArrayList<String> lUnMatchedExchangeTransactionsList = pUnMatchedDataMap.get("PosExchangeTxns");
		final ArrayList<String> lUnMatchedTransactionsItemList = pUnMatchedDataMap.get("PosTxnsItmDtl");
		final ArrayList<String> lUnMatchedTransactionsPkgItemList = pUnMatchedDataMap.get("PosTxnsPkgItmDtl");
		final ArrayList<String> lUnMatchedTransactionsSplitTenderList = pUnMatchedDataMap.get("PosTxnsSplitTender");
		final ArrayList<String> lUnMatchedPCCTransactionsList = pUnMatchedDataMap.get("PosTxnsPcCharge");
		final ArrayList<String> lUnMatchedAuthNetTransactionsList = pUnMatchedDataMap.get("PosTxnsAuthNet");

		if(	( lUnMatchedTransactionsList != null && !lUnMatchedTransactionsList.isEmpty() ) || 
				( lUnMatchedExchangeTransactionsList != null && !lUnMatchedExchangeTransactionsList.isEmpty() ) ||
				( lUnMatchedTransactionsItemList != null && !lUnMatchedTransactionsItemList.isEmpty() ) ||
				( lUnMatchedTransactionsPkgItemList != null && !lUnMatchedTransactionsPkgItemList.isEmpty() ) ||
				( lUnMatchedTransactionsSplitTenderList != null && !lUnMatchedTransactionsSplitTenderList.isEmpty() ) ||
				( lUnMatchedPCCTransactionsList != null && !lUnMatchedPCCTransactionsList.isEmpty() ) ||
				( lUnMatchedAuthNetTransactionsList != null && !lUnMatchedAuthNetTransactionsList.isEmpty() ) ) {

			final StringBuffer lBuffer = new StringBuffer();

			lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
			lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "InsertTransactionData" +"</ACTION>");
			lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><DATA>");
			lBuffer.append("<POSTRANS>");
			if(lUnMatchedTransactionsList != null && !lUnMatchedTransactionsList.isEmpty() ) {
				for (final String lValue : lUnMatchedTransactionsList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</POSTRANS>");	
			lBuffer.append("<POSTRANSEXCHANGE>");
			if(lUnMatchedExchangeTransactionsList != null && !lUnMatchedExchangeTransactionsList.isEmpty() ) {
				for (final String lValue : lUnMatchedExchangeTransactionsList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</POSTRANSEXCHANGE>");	
			lBuffer.append("<TRANSITEMS>");
			if(lUnMatchedTransactionsItemList != null && !lUnMatchedTransactionsItemList.isEmpty() ) {
				for (final String lValue : lUnMatchedTransactionsItemList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</TRANSITEMS>");	
			lBuffer.append("<PACKAGEITEMS>");
			if(lUnMatchedTransactionsPkgItemList != null && !lUnMatchedTransactionsPkgItemList.isEmpty() ) {
				for (final String lValue : lUnMatchedTransactionsPkgItemList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</PACKAGEITEMS>");	
			lBuffer.append("<SPLITTENDER>");
			if(lUnMatchedTransactionsSplitTenderList != null && !lUnMatchedTransactionsSplitTenderList.isEmpty() ) {
				for (final String lValue : lUnMatchedTransactionsSplitTenderList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</SPLITTENDER>");	
			lBuffer.append("<PCCHARGE>");
			if(lUnMatchedPCCTransactionsList != null && !lUnMatchedPCCTransactionsList.isEmpty() ) {
				for (final String lValue : lUnMatchedPCCTransactionsList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</PCCHARGE>");	
			lBuffer.append("<AUTHNET>");
			if(lUnMatchedAuthNetTransactionsList != null && !lUnMatchedAuthNetTransactionsList.isEmpty() ) {
				for (final String lValue : lUnMatchedAuthNetTransactionsList) {
					lBuffer.append("<LI>"+lValue+"</LI>");
				}
			}
			lBuffer.append("</AUTHNET>");	
			lBuffer.append("</DATA>");
			lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
			String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
			logStr = logStr.replace(pRequestData[2], "*******");
			return lBuffer.toString();
		}
		return null;
	}

	private String getOCPRequestXMLStr(String recommmendationType,String itemList ){
		
		// Takes its credentials from the serverDB fields and the merchant id from the
		// UserManagement singleton. The itemList text is placed inside ITEMS exactly as passed.
		final UserManagement lUserManagement = UserManagement.getInstance();

		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+serverDBUserName+"</UNAME><PASS>"+serverDBPassword+"</PASS>");
		lBuffer.append("<MID>"+lUserManagement.getMerchantID()+"</MID></AUTH><ACTION>"+ "OCPItemData" +"</ACTION>");
		lBuffer.append("<PARAMS><ITEMS>"+itemList+"</ITEMS>");
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(serverDBPassword, "*******");
		logStr = logStr.replace(serverDBUserName, "*******");
		return lBuffer.toString();
	}

	public ArrayList<String[]> getOCP(String recommmendationType,String itemList){

		// Fills the serverDB fields first, then reads RESPONSE/ITEMS rather than DATA. Each LI's
		// trimmed text becomes a one-element array, and the list is empty on no document or a
		// non-"1" status.
		final ArrayList<String[]> lDataList = new ArrayList<String[]>();

		_logger.info("before getting XML_OCP_ITEM_DATA request");
		getProperties();

		final org.jdom.Document lDocument = getDocumentByStream(getOCPRequestXMLStr(recommmendationType,itemList));

		_logger.info("after getting XML_OCP_ITEM_DATA request");

		if (lDocument != null) {

			final org.jdom.Element lRootElement = lDocument.getRootElement();
			final org.jdom.Element lResponseElement = lRootElement.getChild("RESPONSE");

			final org.jdom.Element lStatusElement = lResponseElement.getChild("STATUS");
			final String lStatus = lStatusElement.getText();

			if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1") ) {

				final org.jdom.Element lDataElement = lResponseElement.getChild("ITEMS");
				final List lLIElementList = lDataElement.getChildren("LI");

				if (lLIElementList != null && lLIElementList.size() > 0) {
					org.jdom.Element lTempElement = null;

					for (int lCtr = 0; lCtr < lLIElementList.size(); lCtr++) {
						lTempElement = (org.jdom.Element) lLIElementList.get(lCtr);
						if(lTempElement != null)
							lDataList.add(new String[] {lTempElement.getTextTrim()});
					}
				}


			}

		}

		return lDataList;

	}

	public ArrayList<String[]> getCutomersList(String lQuery){
		// Builds the CustomerSearch request inline with the escaped query. Each LI becomes
		// customer number, first name, last name, status, go-green flag and email. Any exception
		// while reading the reply returns null instead of a list. The request-building lines are
		// outside the try, so null credentials throw from the masking replace.
		ArrayList<String[]> lDataList = new ArrayList<String[]>();
		getProperties();
		final UserManagement lUserManagement = UserManagement.getInstance();
		final StringBuffer lBuffer = new StringBuffer();
		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+serverDBUserName+"</UNAME><PASS>"+serverDBPassword+"</PASS>");
		lBuffer.append("<MID>"+lUserManagement.getMerchantID()+"</MID></AUTH><ACTION>"+ "CustomerSearch" +"</ACTION>");
		lBuffer.append("<PARAMS><DATA>");
		lBuffer.append("<FINDCUSTOMERQUERY>"+escapeXml(lQuery)+"</FINDCUSTOMERQUERY>");
		lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
		String logStr = lBuffer.toString().replace(serverDBPassword, "*******");
		logStr = logStr.replace(serverDBUserName, "*******");

		org.jdom.Document lDocument = getDocumentByStream(lBuffer.toString());

		try{
			if (lDocument != null) {

				final org.jdom.Element lRootElement = lDocument.getRootElement();
				final org.jdom.Element lResponseElement = lRootElement.getChild("RESPONSE");

				final org.jdom.Element lStatusElement = lResponseElement.getChild("STATUS");
				final String lStatus = lStatusElement.getText();

				if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1") ) {

					final org.jdom.Element lDataElement = lResponseElement.getChild("DATA");
					final List lLIElementList = lDataElement.getChildren("LI");

					if (lLIElementList != null && lLIElementList.size() > 0) {
						org.jdom.Element lTempElement = null;
						String[] lTempArr = null;

						for (int lCtr = 0; lCtr < lLIElementList.size(); lCtr++) {
							lTempElement = (org.jdom.Element) lLIElementList.get(lCtr);
							if(lTempElement != null) {
								lTempArr = new String[6];
								lTempArr[0] = lTempElement.getChild("CUSTOMERNUMBER").getText();
								lTempArr[1] = lTempElement.getChild("FIRSTNAME").getText();
								lTempArr[2] = lTempElement.getChild("LASTNAME").getText();
								lTempArr[3] = lTempElement.getChild("STATUS").getText();
								lTempArr[4] = lTempElement.getChild("GOGREEN").getText();
								lTempArr[5] = lTempElement.getChild("EMAIL").getText();
								lDataList.add(lTempArr);
								lTempArr = null;
							}
						}
					}
				}
			}
		}catch(Exception e){
			lDataList=null;
		}
		return lDataList;
	}

	private void getProperties(){

		// Requires location, name and user name to be non-empty. Otherwise it only logs and leaves
		// the fields as they were. When pos.code.active.key is YES, trimmed and in any case, the
		// name, user name and password are decoded and decrypted, and a value that fails to
		// decrypt keeps its raw property text. Otherwise the four properties are copied as is.
		// Each call overwrites the fields.
		final Properties lProperties = Constants.posConnectionDetails;
		try {
			if ((lProperties.getProperty("server.db.location") == null) || (lProperties.getProperty("server.db.location").length() == 0) 
					||(lProperties.getProperty("server.db.name") == null) || (lProperties.getProperty("server.db.name").length() == 0)
					||(lProperties.getProperty("server.db.user.name") == null) || (lProperties.getProperty("server.db.user.name").length() == 0)) {
				_logger.error("server info not found.");
			}else{
				if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					
					// Security.addProvider returns -1 and changes nothing when a provider of the
					// same name is already installed, so repeated calls are harmless.
					Security.addProvider(new SunJCE());
							
					final EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
					byte[] lEncryptedDataStringBytes = null;
					String lDecodedString = null;
	
					
					// The raw values were already assigned above. If decodeToBytes throws, the
					// outer catch logs it and the remaining fields keep their raw, undecrypted
					// property values.
					lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBName);
	
					try{
						lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
						serverDBName = lDecodedString;
					}catch (final Exception exp) {
						_logger.error("Exception in decoding serverDBName", exp);
					} 
					
					lDecodedString = null;
					lEncryptedDataStringBytes = null;
	
					
					lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBUserName);
	
					try{
						lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
						serverDBUserName = lDecodedString;
					}catch (final Exception exp) {
						_logger.error("Exception in decoding serverDBUserName", exp);
					} 
					lDecodedString = null;
					lEncryptedDataStringBytes = null;
	
					
					lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBPassword);
	
					try{
						lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
						serverDBPassword = lDecodedString;
					}catch (final Exception exp) {
						_logger.error("Exception in decoding serverDBPassword", exp);
					} 
	
					lDecodedString = null;
					lEncryptedDataStringBytes = null;
						
				}else{
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
				}
	
			}
		} catch (final Exception e) {
			_logger.error("Exception getting properties", e);
		}

	}

	/**
	 * Sends GetCustomerName with the escaped name at index 6 and returns two entries per row,
	 * first name then last name, each null when blank. Rows run from ROW1 to ROWCOUNT minus one.
	 * Exceptions are logged and the entries gathered so far are returned.
	 */
	public ArrayList getCustomerNameFromCAS( final String[] pRequestData ) throws Exception{

		ArrayList customerEamilList    = new ArrayList();

		try {
			int i = 0;
			final org.jdom.Document lDocument = getDocumentByStream(getCustomerNameRequestXMLStr(pRequestData));

			if (lDocument != null) {
				final org.jdom.Element lRootElement = lDocument.getRootElement();
				final org.jdom.Element lResponseElement = lRootElement.getChild("RESPONSE");
				final org.jdom.Element lStatusElement = lResponseElement.getChild("STATUS");
				final String lStatus = lStatusElement.getText();
				if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1") ) {
					final org.jdom.Element lDataElement = lResponseElement.getChild("DATA");
					final org.jdom.Element lrowcount = lDataElement.getChild("ROWCOUNT");
					i = Integer.parseInt(lrowcount.getTextTrim());			
					for(int j = 1 ; j < i ; j++){ 
						String customerFirstName    = null;
						String customerLastName     = null;
						String status               = null;
						String gogreen              = null;

						final org.jdom.Element lrowElement = lDataElement.getChild("ROW"+j);					
						final org.jdom.Element customerFirstNameElement = lrowElement.getChild("CUSTOMER_FIRST_NAME");
						if( customerFirstNameElement.getTextTrim() != null && customerFirstNameElement.getTextTrim().length() > 0 ){
							customerFirstName   = customerFirstNameElement.getTextTrim();
						}
						else
							customerFirstName = null;

						customerEamilList.add(customerFirstName);

						final org.jdom.Element customerLastNameElement = lrowElement.getChild("CUSTOMER_LAST_NAME");
						if( customerLastNameElement.getTextTrim() != null && customerLastNameElement.getTextTrim().length() > 0 ){
							customerLastName    = customerLastNameElement.getTextTrim(); 
						}
						else
							customerLastName = null;

						customerEamilList.add(customerLastName);

					} 
				}
			}					
		} catch (final Exception e) {
			_logger.error("ERROR THROWN WHEN FETCHING DATA FROM CAS IN getAllTransactionDataFromCAS METHOD"+e);
		}

		return customerEamilList;
	}

	private String getCustomerNameRequestXMLStr(final String[] pRequestData){

		// Only the customer name at index 6 is escaped. The credential, MID and RID fields go in
		// as given.
		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetCustomerName" +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><CUSTOMER_NAME>"+escapeXml(pRequestData[6])+"</CUSTOMER_NAME>");
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	public ArrayList getRecommendedItemInfo(String[] pReqData) {

		// Sends recommended_items_request and returns one three-element array per LI: item id,
		// style name and image, each "" when its child is missing. The list is empty on no
		// document or a non-"1" status.
		ArrayList<String[]> lDataList = new ArrayList<String[]>();
		_logger.debug("before getting XML request for customer Recommended Item information");
		String reqXmlData = getCustomerRecommendedItemXMLStr(pReqData);
		Document lDocument = getDocumentByStream(reqXmlData);
		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");
			String lStatus = lStatusElement.getText();

			if (lStatus == null || lStatus.trim().length() <= 0
					|| !lStatus.trim().equalsIgnoreCase("1")) {

			} else {
				Element lDataElement = lResponseElement.getChild("DATA");
				List lLIElementList = lDataElement.getChildren("LI");
				if (lLIElementList != null && lLIElementList.size() > 0) {
					Element lTempElement = null;

					String [] lDataStringRead = null;
					for (int lCtr = 0; lCtr < lLIElementList.size(); lCtr++) {
						lTempElement = (Element) lLIElementList.get(lCtr);
						lDataStringRead = new String[3];

						if (lTempElement != null) {
							if (lTempElement.getChild("ITEMID") != null)
								lDataStringRead[0] = lTempElement.getChild("ITEMID").getText();
							else
								lDataStringRead[0] = "";
							
							if (lTempElement.getChild("STYLENAME") != null)
								lDataStringRead[1] = lTempElement.getChild("STYLENAME").getText();
							else
								lDataStringRead[1] = "";
							
							if (lTempElement.getChild("IMAGE") != null)
								lDataStringRead[2] = lTempElement.getChild("IMAGE").getText();
							else
								lDataStringRead[2] = "";
							
							lDataList.add(lDataStringRead);
						}
					}
				}
			}
		}
		return lDataList;
	}

	
	private String getCustomerRecommendedItemXMLStr(String[] pReqData) {
		// Index 5 is the customer number, 6 the register id and 7 a comma-separated item list.
		// "A,B" gives two LI entries. "" gives one LI with an empty ITEMID, because splitting ""
		// yields one empty string. Trailing commas add nothing.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"
				+ escapeXml(pReqData[2]) + "</UNAME><PASS>"
				+ escapeXml(pReqData[3]) + "</PASS>");
		lBuffer.append("<MID>"
				+ escapeXml(pReqData[4])
				+ "</MID>");
		lBuffer.append("</AUTH><ACTION>recommended_items_request</ACTION>");
		lBuffer.append("<PARAMS>");
		lBuffer.append("<DATA>");
		lBuffer.append("<CUSTOMER_NUMBER>");
		lBuffer.append(escapeXml(pReqData[5]));
		lBuffer.append("</CUSTOMER_NUMBER>");
		lBuffer.append("<REGISTER_ID>");
		lBuffer.append(escapeXml(pReqData[6]));
		lBuffer.append("</REGISTER_ID>");
		lBuffer.append("<ITEMLIST>");

		String[] itemIds = pReqData[7].split(",");
		for (int idx = 0; idx < itemIds.length; idx++) {
			String itemId = itemIds[idx];
			lBuffer.append("<LI>");
			lBuffer.append("<ITEMID>");
			lBuffer.append(escapeXml(itemId));
			lBuffer.append("</ITEMID>");
			lBuffer.append("</LI>");
		}

		lBuffer.append("</ITEMLIST>");
		lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
		String logStr = lBuffer.toString().replace(escapeXml(pReqData[3]),"*******");
		logStr = logStr.replace(escapeXml(pReqData[2]),"*******");
		return lBuffer.toString();
	}

	public HashMap<String,ArrayList<String[]>> getPOReciveFromCAS(String[] pRequestData) throws Exception {


		 // Sends Getpurchaseorder for the store at index 5 and the vendor at index 6, and groups
		 // the LI rows of DATA/PURCHASEORDERDETAILLIST by PONUMBER. Each entry is item id, UPC,
		 // name, unit cost and quantity ordered. Map key order is unspecified.
		 HashMap<String,ArrayList<String[]>> lMap = new HashMap<>();
		ArrayList<String[]> lDataList = new ArrayList<String[]>();
		String[] lData = null;

		_logger.debug("before getting XML request");
		Document lDocument = getDocumentByStream(getPORecieveRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		if(lDocument != null)
		{
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement 	= lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");
			String lStatus = lStatusElement.getText();

			if (lStatus == null || lStatus.trim().length() <= 0 || !lStatus.trim().equalsIgnoreCase("1")) {

			} else {
				Element lDataElement = lResponseElement.getChild("DATA");
				Element lDataElement1 = lDataElement.getChild("PURCHASEORDERDETAILLIST");
				List lLIElementList = lDataElement1.getChildren("LI");
				if (lLIElementList != null && lLIElementList.size() > 0) {
					Element lTempElement = null;
					String lItemID, lUpc,lName,lCost,lQty,lPONum;
					for (int lCtr = 0;lCtr < lLIElementList.size();lCtr++) {
						lTempElement = (Element)lLIElementList.get(lCtr);
						if(lTempElement != null)
						{
							lPONum 	    = lTempElement.getChild("PONUMBER").getTextTrim();
							lItemID 	= lTempElement.getChild("ITEMID").getTextTrim();
							lUpc 		= lTempElement.getChild("UPC").getTextTrim();
							lName 		= lTempElement.getChild("NAME").getTextTrim();
							lCost 		= lTempElement.getChild("UNITCOST").getTextTrim();
							lQty 		= lTempElement.getChild("QUANTITYORDERED").getTextTrim();
							if (lMap.containsKey(lPONum))
							{
								lDataList = lMap.get(lPONum);
							}
							else
							{
								 lDataList = new ArrayList<String[]>();
							}
							lData = new String[5];
							lData[0] = lItemID;
							lData[1] = lUpc;
							lData[2] = lName;
							lData[3] = lCost;
							lData[4] = lQty;


							lDataList.add(lData);
							lMap.put(lPONum, lDataList);
						}
					}
				}
			}
		}
		return lMap;
	}

	private String getPORecieveRequestXMLStr(String[] pRequestData) {
		// Every field is escaped, and the password and user name are masked in their escaped form
		// before the request is printed to standard output.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pRequestData[2])
				+"</UNAME><PASS>"+escapeXml(pRequestData[3])
				+"</PASS>");
		lBuffer.append("<MID>"+escapeXml(pRequestData[4])
				+ "</MID></AUTH><ACTION>"
				+ "Getpurchaseorder"
				+ "</ACTION>");

		lBuffer.append("<PARAMS>" + "<DATA>" + "<STOREID>"
				+ escapeXml(pRequestData[5]) + "</STOREID>"
				+"<VENDORID>" + escapeXml(pRequestData[6]) + "</VENDORID>");
		lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
		String logStr = lBuffer.toString().replace(escapeXml(pRequestData[3]),"*******");
		logStr = logStr.replace(escapeXml(pRequestData[2]),"*******");
		System.out.println("getPORecieveRequestXMLStr lBuffer.toString()  "+logStr);
		return lBuffer.toString();
	}

		public String getBinLocationData(String[] lRequestData)
		{
			// Sends putBinLocation and returns DATA/BINID untrimmed when STATUS is "1". Any other
			// status, or no document, returns null.
			_logger.debug("before getting XML request");
			int binID=0;
			String binIdStr = null;
			Document lDocument = getDocumentByStream(insertBinLocationData(lRequestData));
			if(lDocument != null)
			{
				Element lRootElement = lDocument.getRootElement();
				Element lResponseElement 	= lRootElement.getChild("RESPONSE");

				Element lStatusElement = lResponseElement.getChild("STATUS");
				String lStatus = lStatusElement.getText();

				if (lStatus == null || lStatus.trim().length() <= 0 || !lStatus.trim().equalsIgnoreCase("1")){

				} else {
					Element lDataElement = lResponseElement.getChild("DATA");
					Element lBinIDElement = lDataElement.getChild("BINID");
					 binIdStr = lBinIDElement.getText();
					System.out.println(" :binIdStr: "+binIdStr);
					 return binIdStr;	
				}
			}
			System.out.println("BINID Responce ::"+binIdStr);
			return binIdStr;
		}

		private String insertBinLocationData(String[] pRequestData) {
			// Index 5 is the store id and index 6 the bin description, both escaped.
			StringBuffer lBuffer = new StringBuffer();

			lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pRequestData[2])+ "</UNAME><PASS>"+escapeXml(pRequestData[3])+"</PASS>");
			lBuffer.append("<MID>"+escapeXml(pRequestData[4])+ "</MID></AUTH><ACTION>"+ "putBinLocation"+ "</ACTION>");
			lBuffer.append("<PARAMS><DATA>");
			lBuffer.append("<STOREID>" + escapeXml(pRequestData[5]) + "</STOREID>");
			lBuffer.append("<DESCRIPTION>" + escapeXml(pRequestData[6]) + "</DESCRIPTION>");
			lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");

			// mask the password before printing the request
			String logStr = (pRequestData[3] == null || pRequestData[3].isEmpty()) ? lBuffer.toString()
					: lBuffer.toString().replace(escapeXml(pRequestData[3]), "*******");
			// When the password is null or empty the request is printed unmasked, because replace
			// would throw on a null target and, with an empty target, would insert the stars
			// between every character.
			System.out.println("BINID Responce lBuffer.toString()  ::"+logStr);
			
			return lBuffer.toString();
		}

	public ArrayList getBinReceiveFromCAS(String[] pRequestData) throws Exception {

		// Returns bin descriptions by position: 0 from DATA/BIN and 1 from DATA/BINALL, each as
		// one-element arrays. add(1, …) needs index 0 to be filled, so when BIN has no LI while
		// BINALL has some, that add throws IndexOutOfBoundsException. BIN treats blank text as "",
		// while BINALL copies it as is.
		ArrayList lDataList1 = new ArrayList<>();
		ArrayList lDataListBinSel = new ArrayList<>();
		ArrayList lDataListBinAll = new ArrayList<>();
		String[] lData = null;

		_logger.debug("before getting XML request");
		Document lDocument = getDocumentByStream(getBinReceieveRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");
			String lStatus = lStatusElement.getText();

			if (lStatus == null || lStatus.trim().length() <= 0 || !lStatus.trim().equalsIgnoreCase("1")) {	
			} else {
				Element lDataElement = lResponseElement.getChild("DATA");
				Element lElement2 = lDataElement.getChild("BIN");
				List lElemListLI = lElement2.getChildren("LI");
				if (lElemListLI != null && !lElemListLI.isEmpty()) {
					Element lTempElement = null;
					String[] lDataString = null;
					for (int lCtr = 0; lCtr < lElemListLI.size(); lCtr++) {
						lTempElement = (Element) lElemListLI.get(lCtr);
						lDataString = new String[1];
						if (lTempElement != null) {
							if (lTempElement.getChild("DESCRIPTION") != null
									&& lTempElement.getChild("DESCRIPTION").getText().trim().length() > 0) {
								lDataString[0] = lTempElement.getChild("DESCRIPTION").getText();
							} else {
								lDataString[0] = "";
							}
							System.out.println("lDataString[0] BINSEL  " + lDataString[0].toString());
							lDataListBinSel.add(lDataString);
						}
					}
					lDataList1.add(0, lDataListBinSel);
				}
				Element lElement3 = lDataElement.getChild("BINALL");
				List lElemListLI1 = lElement3.getChildren("LI");
				if (lElemListLI1 != null && !lElemListLI1.isEmpty()) {
					Element lTempElement = null;
					String[] lDataString1 = null;
					for (int lCtr = 0; lCtr < lElemListLI1.size(); lCtr++) {
						lTempElement = (Element) lElemListLI1.get(lCtr);
						lDataString1 = new String[1];
						if (lTempElement != null) {
							if (lTempElement.getChild("DESCRIPTION") != null) {
								lDataString1[0] = lTempElement.getChild("DESCRIPTION").getText();
							} else {
								lDataString1[0] = "";
							}
							System.out.println("lDataString[0] BINALL  " + lDataString1[0].toString());
							lDataListBinAll.add(lDataString1);
						}
					}
					lDataList1.add(1, lDataListBinAll);
				}
		
			}
		}
		System.out.println("lDataList   "+lDataList1.size());
		return lDataList1;
	}

	private String getBinReceieveRequestXMLStr(String[] pRequestData) {
		// Index 5 is the store id and index 6 the item id. The request is printed with the escaped
		// credentials masked.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pRequestData[2])
				+"</UNAME><PASS>"+escapeXml(pRequestData[3])
				+"</PASS>");
		lBuffer.append("<MID>"+escapeXml(pRequestData[4])
				+ "</MID></AUTH><ACTION>"
				+ "GetBinLocation"
				+ "</ACTION>");
		lBuffer.append("<PARAMS>" + "<DATA>" + "<STOREID>"+ escapeXml(pRequestData[5]) + "</STOREID>"+"<ITEMID>" + escapeXml(pRequestData[6]) + "</ITEMID>");
		lBuffer.append("</DATA></PARAMS></REQUEST></PAYNETTRANS>");
		String logStr = lBuffer.toString().replace(escapeXml(pRequestData[3]),"*******");
		logStr = logStr.replace(escapeXml(pRequestData[2]),"*******");
		System.out.println("getBinReceieveRequestXMLStr    "+logStr);
		return lBuffer.toString();
	}

	public HashMap<String,ArrayList> merchandiseReceivingDetails(ArrayList pItemList,String[] pRequestData,boolean pIsPOSel)
	{

		System.out.println("in merchandise ");
		// On STATUS "1" the SUCCESS list holds transaction number, PO number, date, venue, source,
		// store name, remark, the item rows at 7 and RCPT at 8. If ITEMLIST has no LI, index 7 is
		// never added, and adding RCPT at index 8 to a size-7 list throws
		// IndexOutOfBoundsException. Otherwise it returns FAILURE with ERRORDESC, an empty map, or
		// null when there is no document.
		HashMap<String, ArrayList> lMap=null;

		Document lDocument = getDocumentByStream(getReqXMLForMerchandiseReceive(pItemList,pRequestData,pIsPOSel));
		ArrayList datalist = new ArrayList();
		ArrayList ldatalist = new ArrayList();
		if (lDocument != null)
		{
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");
			String lStatus = lStatusElement.getText();

			if (lStatus == null || lStatus.trim().length() <= 0
					|| !lStatus.trim().equalsIgnoreCase("1")) {
				/**
				 * round trip time out||its not a success
				 */
				lMap = new HashMap<String, ArrayList>();
				Element lErrorElement = lResponseElement.getChild("ERROR");
				if (lErrorElement != null) {
					Element lErrorCodeElement = lErrorElement.getChild("ERRORCODE");
					Element lErrorDescElement = lErrorElement.getChild("ERRORDESC");
					_logger.info("ERROR CODE:: " + lErrorCodeElement.getText() + ", ERROR DESCRIPTION:: "
							+ lErrorDescElement.getText());
					datalist.add(lErrorDescElement.getText());
					lMap.put("FAILURE", datalist);
				}
			} else {
				
				lMap = new HashMap<String, ArrayList>();
				
				Element lDataElement = lResponseElement.getChild("DATA");
				
				String lDataElement1 = lDataElement.getChild("TRANSACTIONNUMBER").getText();
				datalist.add(0, lDataElement1);
				String lPOElement2 = lDataElement.getChild("PONUMBER").getText();
				datalist.add(1, lPOElement2);
				String lItemIDElement3 = lDataElement.getChild("DATE").getText();
				datalist.add(2, lItemIDElement3);
				String lVENUEElement = lDataElement.getChild("VENUE").getText();
				datalist.add(3, lVENUEElement);
				String lsrcElement = lDataElement.getChild("SOURCE").getText();
				datalist.add(4, lsrcElement);
				String lStoreElement = lDataElement.getChild("STORENAME").getText();
				datalist.add(5, lStoreElement);
				String lRemarkElement = lDataElement.getChild("REMARK").getText();
				datalist.add(6, lRemarkElement);
				
				Element lDataElementLi1 = lDataElement.getChild("ITEMLIST");
				List lLIElementList = lDataElementLi1.getChildren("LI");
				if (lLIElementList != null && lLIElementList.size() > 0)
				{
					Element lTempElement = null;
					for (int lCtr = 0;lCtr < lLIElementList.size();lCtr++)
					{
						lTempElement = (Element)lLIElementList.get(lCtr);   
						// Item rows have fifteen slots in the order read below, from item id to
						// comment. Every child must exist. The four jftItem strings gain the id,
						// description, received quantity and extended cost.
						String[] lData = new String[15];
						if(lTempElement != null)
						{ 
							System.out.println("Item Id   "+lTempElement.getChild("ITEMID").getTextTrim());
							String lItemID = lTempElement.getChild("ITEMID").getTextTrim();
							String lItemSKU = lTempElement.getChild("ITEMSKU").getTextTrim();
							String lSupplier = lTempElement.getChild("SUPPLIER").getTextTrim();
							String lDescription = lTempElement.getChild("DESCRIPTION").getTextTrim();
							String lStyle = lTempElement.getChild("STYLE").getTextTrim();
							String lColor = lTempElement.getChild("COLOR").getTextTrim();
							String lSize = lTempElement.getChild("SIZE").getTextTrim();
							String lBinloc = lTempElement.getChild("BINLOC").getTextTrim();
							String lItemRecv	= lTempElement.getChild("ITEMRECV").getTextTrim();
							String lUnitcost	= lTempElement.getChild("UNITCOST").getTextTrim();
							String lUnitretail  = lTempElement.getChild("UNITRETAIL").getTextTrim();
							String lExtendedCost = lTempElement.getChild("EXTENDEDCOST").getTextTrim();
							String lExtendedRetail  = lTempElement.getChild("EXTENDEDRETAIL").getTextTrim();
							String lFreight  = lTempElement.getChild("FREIGHT").getTextTrim();
							String lComment  = lTempElement.getChild("COMMENT").getTextTrim();
							
							lData[0] = lItemID;
							lData[1] = lItemSKU;
							lData[2] = lSupplier;
							lData[3] = lDescription;
							lData[4] = lStyle;
							lData[5] = lColor;
							lData[6] = lSize;
							lData[7] = lBinloc;
							lData[8] = lItemRecv;
							lData[9] = lUnitcost;
							lData[10] = lUnitretail;
							lData[11] = lExtendedCost;
							lData[12] = lExtendedRetail;
							lData[13] = lFreight;
							lData[14] = lComment;	
							jftItemId=jftItemId+","+lItemID;
							jftItemName=jftItemName+","+lDescription;
							jftQuantity=jftQuantity+","+lItemRecv;
							jftCost=jftCost+","+lExtendedCost;

							ldatalist.add(lData);
						}
					}
					datalist.add(7,ldatalist);
					
				}
				String lRcpt = lDataElement.getChild("RCPT").getTextTrim();
				datalist.add(8,lRcpt);
				lMap.put("SUCCESS",datalist);
			}
			
		}

		return lMap;
	}

	
	private String getReqXMLForMerchandiseReceive(ArrayList pItemList,String[] pRequestData,Boolean pIsPOSel) {
		// Indexes 5 to 12 fill STOREID, TXNDATE, VENDORID, VENDORNAME, REMARK, PONUMBER, USERID
		// and VENUEID. Each pItemList element is a String[] with at least seven entries: id, UPC,
		// name, cost, quantity, freight and bin.
		StringBuffer lBuffer = new StringBuffer();
		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pRequestData[2])
				+ "</UNAME><PASS>"+escapeXml(pRequestData[3])+"</PASS>");
		lBuffer.append("<MID>"+escapeXml(pRequestData[4]) + "</MID></AUTH>"
				+ "<ACTION>" + "GetMerchandiseReceiving" + "</ACTION>");
		lBuffer.append("<PARAMS><DATA><STOREID>" + escapeXml(pRequestData[5])
				+ "</STOREID>" + "<TXNDATE>" + escapeXml(pRequestData[6]) + "</TXNDATE>");
		lBuffer.append("<VENDORID>" + escapeXml(pRequestData[7]) + "</VENDORID>");
		lBuffer.append("<VENDORNAME>" + escapeXml(pRequestData[8]) + "</VENDORNAME>");
		lBuffer.append("<REMARK>" + escapeXml(pRequestData[9]) + "</REMARK>");
		lBuffer.append("<PONUMBER>" + escapeXml(pRequestData[10]) + "</PONUMBER>");
		lBuffer.append("<USERID>" + escapeXml(pRequestData[11]) + "</USERID>");
		lBuffer.append("<VENUEID>" + escapeXml(pRequestData[12]) + "</VENUEID>");
		
		lBuffer.append("<ITEMLIST>");

		Item lTempItem = null;
		String[] itemFields = null;
		for (int lCtr = 0; lCtr < pItemList.size(); lCtr++)
		{
			itemFields = (String[]) pItemList.get(lCtr);
			
			System.out.println("list "+pItemList.get(lCtr)+"  Bin  "+itemFields[6]);
			
			lBuffer.append("<LI>");
			lBuffer.append("<ITEMID>" + escapeXml(itemFields[0]) + "</ITEMID>");
			lBuffer.append("<UPC>" + escapeXml(itemFields[1]) + "</UPC>");
			lBuffer.append("<NAME>" + escapeXml(itemFields[2]) + "</NAME>");
			lBuffer.append("<COST>" +escapeXml(itemFields[3]) + "</COST>");
			lBuffer.append("<QTY>" + escapeXml(itemFields[4]) + "</QTY>");
			lBuffer.append("<FREIGHT>" + escapeXml(itemFields[5]) + "</FREIGHT>");
			lBuffer.append("<BIN>" + escapeXml(itemFields[6]) + "</BIN>");
			lBuffer.append("</LI>");
		}

		lBuffer.append("</ITEMLIST></DATA></PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(escapeXml(pRequestData[3]),"*******");
		logStr = logStr.replace(escapeXml(pRequestData[2]),"*******");
		return lBuffer.toString();
	}

	/**
	 * Reads the static status shared by all instances: 1 after the last parsed reply, -1 after the
	 * last exception, 0 initially or after a STATUS 0 item search.
	 */
	public int getCasConnectionStatus() {
		return casConnectionStatus;
	}

	/**
	 * An instance method that writes the static field, so a value set through any instance is seen
	 * by all of them.
	 */
	public void setCasConnectionStatus(int casConnectionStatus) {
		ExternalRequestProcessor.casConnectionStatus = casConnectionStatus;
	}

	/**
	 * Element names shared by the prepaid and suspend methods below. REQUEST names the request
	 * wrapper, and the others name reply elements.
	 */
	private static final String REQUEST = "REQUEST";

	private static final String PURCHASETRANSACTIONS = "PURCHASETRANSACTIONS";

	private static final String PREPAID_TXNS = "PREPAIDTXNLIST";

	private static final String TRANSACTIONDATE = "TRANSACTIONDATE";

	private static final String TRANSACTIONAMOUNT = "TRANSACTIONAMOUNT";

	
	public Vector getSuspenedTxnData(String[] pReqData) {

		// Reads RESPONSE/PURCHASETRANSACTIONS with no STATUS check. Each LI gives twelve strings:
		// id, date in MM/dd/yy, store, employee, register name, amount, customer name, time in
		// HH:mm:ss, reference number, raw date value, customer id and register id. A missing child
		// gives "". A non-numeric date or amount throws NumberFormatException to the caller.
		Vector<Vector<String>> lDataList = new Vector<Vector<String>>();

		_logger.debug("before getting XML request for customer information");

		String reqXmlData = getSuspendedTxnXMLStr(pReqData);
// The password is masked in its escaped form because that is how it appears in the built XML. A
// password "p&q" is written as "p&amp;q", so replacing the raw text would leave it visible.
System.out.print(reqXmlData.replace(escapeXml(pReqData[3]), "*******"));
		// The unmasked request text is what gets posted. Only the printed copy has the password
		// replaced.
		Document lDocument = getDocumentByStream(reqXmlData);

		_logger.debug("after getting XML request");

		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();

			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lPurElemnt = lResponseElement.getChild(PURCHASETRANSACTIONS);

			List lElemListLI = lPurElemnt.getChildren("LI");
			if (lElemListLI != null && !lElemListLI.isEmpty()) {
				Element lTempElement = null;
				Vector<String> lDataList1;
				long now;

				for (int lCtr = 0; lCtr < lElemListLI.size(); lCtr++) {
					lDataList1 = new Vector<String>();

					lTempElement = (Element) lElemListLI.get(lCtr);

					if (lTempElement != null) {

						if (lTempElement.getChild("SUSP_TRANS_ID") != null) {
							lDataList1.add(lTempElement.getChild("SUSP_TRANS_ID").getText());
						} else {
							lDataList1.add("");
						}

						// transaction date is given in epoch seconds
						if (lTempElement.getChild(TRANSACTIONDATE) != null) {
							now = Long.parseLong(lTempElement.getChild(TRANSACTIONDATE).getText());
							lDataList1.add(new SimpleDateFormat("MM/dd/yy").format(new Date(now * 1000)));
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("STORENAME") != null) {
							lDataList1.add(lTempElement.getChild("STORENAME").getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("EMPNAME") != null) {
							lDataList1.add(lTempElement.getChild("EMPNAME").getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("REGISTERNAME") != null) {
							lDataList1.add(lTempElement.getChild("REGISTERNAME").getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild(TRANSACTIONAMOUNT) != null) {
							if (!lTempElement.getChild(TRANSACTIONAMOUNT).getText().equals("null")) {
								// The pattern "#.00" always shows two decimals and drops a leading
								// zero, so "12.5" becomes "12.50" and "0.5" becomes ".50". The
								// literal text "null" is treated as a missing amount.
								lDataList1.add(new DecimalFormat("#.00")
										.format(Double.parseDouble(lTempElement.getChild(TRANSACTIONAMOUNT).getText())));
							} else {
								lDataList1.add("");
							}
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("CUSTOMERNAME") != null) {
							lDataList1.add(lTempElement.getChild("CUSTOMERNAME").getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild(TRANSACTIONDATE) != null) {
							now = Long.parseLong(lTempElement.getChild(TRANSACTIONDATE).getText());
							lDataList1.add(new SimpleDateFormat("HH:mm:ss").format(new Date(now * 1000)));
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("REFERRENCETRANSACTIONNO") != null) {
							lDataList1.add(lTempElement.getChild("REFERRENCETRANSACTIONNO").getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild(TRANSACTIONDATE) != null) {
							lDataList1.add(lTempElement.getChild(TRANSACTIONDATE).getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("CUSTOMERID") != null) {
							lDataList1.add(lTempElement.getChild("CUSTOMERID").getText());
						} else {
							lDataList1.add("");
						}

						if (lTempElement.getChild("REGISTERID") != null) {
							lDataList1.add(lTempElement.getChild("REGISTERID").getText());
						} else {
							lDataList1.add("");
						}

						lDataList.add(lDataList1);

					}
				}
			}
		}

		return lDataList;
	}

	public String addPrepaidTxnData(String[] pReqData) {

		// Sends PrepaidTransaction and returns the raw STATUS text, untrimmed and unchecked, or
		// "NA" when no document came back. A reply without RESPONSE or STATUS throws
		// NullPointerException.
		_logger.debug("before getting XML request for customer information");

		String reqXmlData = getAddPrepaidXMLStr(pReqData);
		System.out.println(".." + reqXmlData.replace(escapeXml(pReqData[3]), "*******"));
		Document lDocument = getDocumentByStream(reqXmlData);

		_logger.debug("after getting XML request");

		String lStatus = "NA";

		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();

			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");

			lStatus = lStatusElement.getText();
		}

		return lStatus;
	}

	public String closePrepaidTxnData(String[] pReqData) {

		// Same flow as addPrepaidTxnData with the PrepaidUpdateStatus request. The raw STATUS text
		// or "NA" is returned.
		_logger.debug("before getting XML request for customer information");

		String reqXmlData = getClosePrepaidXMLStr(pReqData);
		System.out.println(".." + reqXmlData.replace(escapeXml(pReqData[3]), "*******"));
		Document lDocument = getDocumentByStream(reqXmlData);

		_logger.debug("after getting XML request");

		String lStatus = "NA";

		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();

			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");

			lStatus = lStatusElement.getText();
		}

		return lStatus;
	}

	public ArrayList getPrepaidTxnData(String[] pReqData) {

		// Reads DATA/PREPAIDTXNLIST on STATUS "1". Each LI becomes POS transaction number, payment
		// date, pay mode and amount, all trimmed. The list is empty otherwise.
		_logger.debug("before getting XML request for cas information");

		String reqXmlData = getPrepaidTxnXMLStr(pReqData);

		ArrayList lDataList = new ArrayList();
		String lStatus;
		String[] lDataArr;
		Element lRootElement;

		Element lResponseElement;

		Element lStatusElement;

		Element lDataElement;
		Element lDataElement1;

		List lLIElemList;
		Element lTempElement;

		_logger.debug("before getting XML request");

		Document lDocument = getDocumentByStream(reqXmlData);

		if (lDocument != null) {
			lRootElement = lDocument.getRootElement();

			lResponseElement = lRootElement.getChild("RESPONSE");

			lStatusElement = lResponseElement.getChild("STATUS");

			lStatus = lStatusElement.getText();

			if (lStatus != null && !lStatus.trim().isEmpty() && lStatus.trim().equalsIgnoreCase("1")) {
				lDataElement = lResponseElement.getChild("DATA");

				lDataElement1 = lDataElement.getChild(PREPAID_TXNS);

				lLIElemList = lDataElement1.getChildren("LI");

				if (lLIElemList != null && !lLIElemList.isEmpty()) {
					lTempElement = null;

					for (int lCtr = 0; lCtr < lLIElemList.size(); lCtr++) {

						lTempElement = (Element) lLIElemList.get(lCtr);

						if (lTempElement != null) {
							lDataArr = new String[4];

							lDataArr[0] = lTempElement.getChild("POSTXNNUMBER").getTextTrim();
							lDataArr[1] = lTempElement.getChild("PAYMENTDATE").getTextTrim();
							lDataArr[2] = lTempElement.getChild("PAYMODE").getTextTrim();
							lDataArr[3] = lTempElement.getChild("AMOUNT").getTextTrim();

							lDataList.add(lDataArr);
						}
					}
				}
			}
		}

		return lDataList;
	}

	private String getAddPrepaidXMLStr(String[] pReqData) {

		// RID comes from index 6, while index 5 is appended inside PARAMS unescaped, so the caller
		// supplies that part as a ready-made XML fragment.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<OBVENIA>");
		lBuffer.append("<" + REQUEST + ">");
		lBuffer.append("<AUTH>");
		lBuffer.append("<UNAME>" + escapeXml(pReqData[2]) + "</UNAME>");
		lBuffer.append("<PASS>" + escapeXml(pReqData[3]) + "</PASS>");
		lBuffer.append("<MID>" + escapeXml(pReqData[4]) + "</MID>");
		lBuffer.append("</AUTH>");
		lBuffer.append("<ACTION>" + "PrepaidTransaction" + "</ACTION>");
		lBuffer.append("<PARAMS>");

		lBuffer.append("<RID>");
		lBuffer.append(escapeXml(pReqData[6]));
		lBuffer.append("</RID>");

		lBuffer.append(pReqData[5]);

		lBuffer.append("</PARAMS>");
		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");
		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[3], "*******");

		return lBuffer.toString();
	}

	private String getClosePrepaidXMLStr(String[] pReqData) {

		// PARAMS holds only the caller's fragment from index 5, inserted as given. No RID is added
		// here.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<OBVENIA>");
		lBuffer.append("<" + REQUEST + ">");
		lBuffer.append("<AUTH>");
		lBuffer.append("<UNAME>" + escapeXml(pReqData[2]) + "</UNAME>");
		lBuffer.append("<PASS>" + escapeXml(pReqData[3]) + "</PASS>");
		lBuffer.append("<MID>" + escapeXml(pReqData[4]) + "</MID>");
		lBuffer.append("</AUTH>");
		lBuffer.append("<ACTION>" + "PrepaidUpdateStatus" + "</ACTION>");
		lBuffer.append("<PARAMS>");

		lBuffer.append(pReqData[5]);

		lBuffer.append("</PARAMS>");
		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");
		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[3], "*******");

		return lBuffer.toString();
	}

	private String getPrepaidTxnXMLStr(String[] pReqData) {

		// Index 5 is appended directly after ACTION with no PARAMS wrapper around it, so the
		// caller's fragment has to bring its own PARAMS element.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<OBVENIA>");
		lBuffer.append("<" + REQUEST + ">");
		lBuffer.append("<AUTH>");
		lBuffer.append("<UNAME>" + escapeXml(pReqData[2]) + "</UNAME>");
		lBuffer.append("<PASS>" + escapeXml(pReqData[3]) + "</PASS>");
		lBuffer.append("<MID>" + escapeXml(pReqData[4]) + "</MID>");
		lBuffer.append("</AUTH>");
		lBuffer.append(
				"<ACTION>" + "getPrepaidTransactionData" + "</ACTION>");

		lBuffer.append(pReqData[5]);

		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");

		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[3], "*******");

		return lBuffer.toString();
	}

	public String addSuspededTxnData(String[] pReqData) {

		// Sends SuspendTransaction, whose PARAMS content is the caller's fragment at index 5.
		// Returns the raw STATUS text, or "NA" when there is no document.
		_logger.debug("before getting XML request for customer information");

		String reqXmlData = getAddTxnXMLStr(pReqData);
		System.out.println(".." + reqXmlData.replace(escapeXml(pReqData[3]), "*******"));
		Document lDocument = getDocumentByStream(reqXmlData);

		_logger.debug("after getting XML request");

		String lStatus = "NA";

		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();

			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");

			lStatus = lStatusElement.getText();
		}

		return lStatus;
	}

	public String addResumeAndVoidFlag(String[] pReqData) {

		// Sends the MultipleSuspendTransactionData request built from indexes 5 to 7 and returns
		// the raw STATUS text, or "NA" when nothing came back.
		_logger.debug("before getting XML request for customer information");

		String reqXmlData = getAddResumeAndVoidFlag(pReqData);
		System.out.println(".." + reqXmlData);
		Document lDocument = getDocumentByStream(reqXmlData);

		_logger.debug("after getting XML request");

		String lStatus = "NA";

		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();

			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element lStatusElement = lResponseElement.getChild("STATUS");

			lStatus = lStatusElement.getText();
		}

		return lStatus;
	}

	public ArrayList getSuspendedDataForResume(String[] pReqData) {

		// Returns position 0 as customer numbers from RESPONSE/PURCHASETRANSACTIONS and position 1
		// as item rows from RESPONSE/PURCHASEITEMS, with no STATUS check. add(1, …) needs position
		// 0 to exist, so items with no transaction LI throw IndexOutOfBoundsException.
		ArrayList lDataList = new ArrayList();
		ArrayList lDataList1 = new ArrayList();
		ArrayList lDataList2 = new ArrayList();

		String reqXmlData = getXMLSuspendedDataForResume(pReqData);

		System.out.println(".." + reqXmlData);

		Document lDocument = getDocumentByStream(reqXmlData);

		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();

			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element elePURCHASETRANSACTIONS = lResponseElement.getChild("PURCHASETRANSACTIONS");

			List eleLIPURCHASETRANSACTIONS = elePURCHASETRANSACTIONS.getChildren("LI");
			if (eleLIPURCHASETRANSACTIONS != null && !eleLIPURCHASETRANSACTIONS.isEmpty()) {
				Element lTempElement1 = null;
				String[] lDataString1 = null;

				for (int lCtr = 0; lCtr < eleLIPURCHASETRANSACTIONS.size(); lCtr++) {
					lTempElement1 = (Element) eleLIPURCHASETRANSACTIONS.get(lCtr);
					lDataString1 = new String[1];

					if (lTempElement1 != null) {

						if (lTempElement1.getChild("CUSTOMERNUMBER") != null) {
							lDataString1[0] = lTempElement1.getChild("CUSTOMERNUMBER").getText();
						} else {
							lDataString1[0] = "";
						}

						lDataList1.add(lDataString1);
					}
				}
				lDataList.add(0, lDataList1);
			}

			Element elePURCHASEITEMS = lResponseElement.getChild("PURCHASEITEMS");

			List eleLI = elePURCHASEITEMS.getChildren("LI");

			if (eleLI != null && !eleLI.isEmpty()) {
				Element lTempElement = null;
				String[] lDataString = null;

				for (int lCtr = 0; lCtr < eleLI.size(); lCtr++) {
					lTempElement = (Element) eleLI.get(lCtr);
					// Item rows have 28 slots filled in the order read below, each "" when its
					// child is missing. Slots 20 and 21 are always "", and slot 27 is "1" whether
					// or not QUANTITYAPPLIEDTOITEM exists.
					lDataString = new String[28];
					if (lTempElement != null) {

						if (lTempElement.getChild("UPC") != null) {
							lDataString[0] = lTempElement.getChild("UPC").getText();
						} else {
							lDataString[0] = "";
						}

						if (lTempElement.getChild("ITEMNAME") != null) {
							lDataString[1] = lTempElement.getChild("ITEMNAME").getText();
						} else {
							lDataString[1] = "";
						}

						if (lTempElement.getChild("ITEMID") != null) {
							lDataString[2] = lTempElement.getChild("ITEMID").getText();
						} else {
							lDataString[2] = "";
						}

						if (lTempElement.getChild("COSTPRICE") != null) {
							lDataString[3] = lTempElement.getChild("COSTPRICE").getText();
						} else {
							lDataString[3] = "";
						}

						if (lTempElement.getChild("QUANTITY") != null) {
							lDataString[4] = lTempElement.getChild("QUANTITY").getText();
						} else {
							lDataString[4] = "";
						}
						if (lTempElement.getChild("DISCOUNTID") != null) {
							lDataString[5] = lTempElement.getChild("DISCOUNTID").getText();
						} else {
							lDataString[5] = "";
						}

						if (lTempElement.getChild("DISCOUNTRATE") != null) {
							lDataString[6] = lTempElement.getChild("DISCOUNTRATE").getText();
						} else {
							lDataString[6] = "";
						}

						if (lTempElement.getChild("TAXID") != null) {
							lDataString[7] = lTempElement.getChild("TAXID").getText();
						} else {
							lDataString[7] = "";
						}

						if (lTempElement.getChild("TAXRATE1") != null) {
							lDataString[8] = lTempElement.getChild("TAXRATE1").getText();
						} else {
							lDataString[8] = "";
						}
						if (lTempElement.getChild("TAXRATE2") != null) {
							lDataString[9] = lTempElement.getChild("TAXRATE2").getText();
						} else {
							lDataString[9] = "";
						}

						if (lTempElement.getChild("DEPENDENT") != null) {
							lDataString[10] = lTempElement.getChild("DEPENDENT").getText();
						} else {
							lDataString[10] = "";
						}

						if (lTempElement.getChild("MIXTAXTABLE") != null) {
							lDataString[11] = lTempElement.getChild("MIXTAXTABLE").getText();
						} else {
							lDataString[11] = "";
						}

						if (lTempElement.getChild("DISCOUNT") != null) {
							lDataString[12] = lTempElement.getChild("DISCOUNT").getText();
						} else {
							lDataString[12] = "";
						}

						if (lTempElement.getChild("TAX") != null) {
							lDataString[13] = lTempElement.getChild("TAX").getText();
						} else {
							lDataString[13] = "";
						}

						if (lTempElement.getChild("TOTALAMOUNT") != null) {
							lDataString[14] = lTempElement.getChild("TOTALAMOUNT").getText();
						} else {
							lDataString[14] = "";
						}

						if (lTempElement.getChild("ITEMTOTAL") != null) {
							lDataString[15] = lTempElement.getChild("ITEMTOTAL").getText();
						} else {
							lDataString[15] = "";
						}

						if (lTempElement.getChild("COUPONID") != null) {
							lDataString[16] = lTempElement.getChild("COUPONID").getText();
						} else {
							lDataString[16] = "";
						}

						if (lTempElement.getChild("COUPONAMOUNT") != null) {
							lDataString[17] = lTempElement.getChild("COUPONAMOUNT").getText();
						} else {
							lDataString[17] = "";
						}

						if (lTempElement.getChild("ITEMCOST") != null) {
							lDataString[18] = lTempElement.getChild("ITEMCOST").getText();
						} else {
							lDataString[18] = "";
						}

						if (lTempElement.getChild("DISCOUNTTYPE") != null) {
							lDataString[19] = lTempElement.getChild("DISCOUNTTYPE").getText();
						} else {
							lDataString[19] = "";
						}

						lDataString[20] = "";
						lDataString[21] = "";

						if (lTempElement.getChild("MINTAXTABLE2") != null) {
							lDataString[22] = lTempElement.getChild("MINTAXTABLE2").getText();
						} else {
							lDataString[22] = "";
						}

						if (lTempElement.getChild("CHANGEINQUANTITY") != null) {
							lDataString[23] = lTempElement.getChild("CHANGEINQUANTITY").getText();
						} else {
							lDataString[23] = "";
						}

						if (lTempElement.getChild("CHANGEINCOUPON") != null) {
							lDataString[24] = lTempElement.getChild("CHANGEINCOUPON").getText();
						} else {
							lDataString[24] = "";
						}

						if (lTempElement.getChild("CHANGEINNOITEM") != null) {
							lDataString[25] = lTempElement.getChild("CHANGEINNOITEM").getText();
						} else {
							lDataString[25] = "";
						}

						if (lTempElement.getChild("ITEMLEVELCOUPON") != null) {
							lDataString[26] = lTempElement.getChild("ITEMLEVELCOUPON").getText();
						} else {
							lDataString[26] = "";
						}

						if (lTempElement.getChild("QUANTITYAPPLIEDTOITEM") != null) {
							lDataString[27] = "1";
						} else {
							lDataString[27] = "1";
						}
						lDataList2.add(lDataString);
					}
				}

				lDataList.add(1, lDataList2);
			}
		}

		return lDataList;

	}

	private String getSuspendedTxnXMLStr(String[] pReqData) {

		// Builds one FILTERDATA LI from indexes 5 to 8: filter, id, customer name and amount, all
		// escaped. getSuspenedTxnData parses the reply.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<OBVENIA>");
		lBuffer.append("<" + REQUEST + ">");
		lBuffer.append("<AUTH>");
		lBuffer.append("<UNAME>" + escapeXml(pReqData[2]) + "</UNAME>");
		lBuffer.append("<PASS>" + escapeXml(pReqData[3]) + "</PASS>");
		lBuffer.append("<MID>" + escapeXml(pReqData[4]) + "</MID>");
		lBuffer.append("</AUTH>");
		lBuffer.append("<ACTION>" + "MultipleSuspendTransactionFilter" + "</ACTION>");
		lBuffer.append("<PARAMS>");

		lBuffer.append("<DATA>");

		lBuffer.append("<FILTERDATA><LI>");
		lBuffer.append("<FILTER>");
		lBuffer.append(escapeXml(pReqData[5]));
		lBuffer.append("</FILTER>");
		lBuffer.append("<ID>");
		lBuffer.append(escapeXml(pReqData[6]));
		lBuffer.append("</ID>");
		lBuffer.append("<CUSTOMER_NAME>");
		lBuffer.append(escapeXml(pReqData[7]));
		lBuffer.append("</CUSTOMER_NAME>");
		lBuffer.append("<AMOUNT>");
		lBuffer.append(escapeXml(pReqData[8]));
		lBuffer.append("</AMOUNT>");
		lBuffer.append("</LI></FILTERDATA>");

		lBuffer.append("</DATA>");
		lBuffer.append("</PARAMS>");
		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");
		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[2], "*******");
		return lBuffer.toString();
	}

	private String getAddTxnXMLStr(String[] pReqData) {

		// PARAMS holds only the caller's fragment at index 5, inserted without escaping; the
		// action is SuspendTransaction.
		StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<OBVENIA>");
		lBuffer.append("<" + REQUEST + ">");
		lBuffer.append("<AUTH>");
		lBuffer.append("<UNAME>" + escapeXml(pReqData[2]) + "</UNAME>");
		lBuffer.append("<PASS>" + escapeXml(pReqData[3]) + "</PASS>");
		lBuffer.append("<MID>" + escapeXml(pReqData[4]) + "</MID>");
		lBuffer.append("</AUTH>");
		lBuffer.append(
				"<ACTION>" + "SuspendTransaction" + "</ACTION>");
		lBuffer.append("<PARAMS>");

		lBuffer.append(pReqData[5]);

		lBuffer.append("</PARAMS>");
		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");

		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[3], "*******");

		return lBuffer.toString();
	}


	/*
	 * This method will return XML request string for resuming a suspended transaction.
	 * @return : XML string
	 */
	private String getXMLSuspendedDataForResume(String[] pReqData)
	{
		// Index 5 is the suspended transaction id, 6 the status and 7 the register id, all escaped
		// into a single MULTIPLESUSPENDATA LI.
		StringBuffer lBuffer=new StringBuffer();
		
		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pReqData[2])+"</UNAME><PASS>"+escapeXml(pReqData[3])+"</PASS>");
		lBuffer.append("<MID>"+escapeXml(pReqData[4])+"</MID></AUTH><ACTION>"+"MultipleSuspendTransactionData"+"</ACTION>");
		lBuffer.append("<PARAMS><DATA><MULTIPLESUSPENDATA><LI>");
		lBuffer.append("<SUSPENDEDTRANSACTIONID>");
		lBuffer.append(escapeXml(pReqData[5]));
		lBuffer.append("</SUSPENDEDTRANSACTIONID>");
		lBuffer.append("<STATUS>");
		lBuffer.append(escapeXml(pReqData[6]));
		lBuffer.append("</STATUS>");
		lBuffer.append("<REGISTERID>");
		lBuffer.append(escapeXml(pReqData[7]));
		lBuffer.append("</REGISTERID>");
		
			
		lBuffer.append("</LI></MULTIPLESUSPENDATA></DATA></PARAMS></REQUEST></OBVENIA>");
		// masks the password as a literal, not as a regular expression
		String logStr = lBuffer.toString().replace(escapeXml(pReqData[3]), "*******");
		logStr = logStr.replace(escapeXml(pReqData[3]), "*******");
		
		return lBuffer.toString();
	}

	
	private String getAddResumeAndVoidFlag(String[] pReqData)
	{
		// Builds exactly the same document as getXMLSuspendedDataForResume, including the action.
		// The STATUS value at index 6 is the only thing that tells the server what is wanted.
		StringBuffer lBuffer=new StringBuffer();
		
		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pReqData[2])+"</UNAME><PASS>"+escapeXml(pReqData[3])+"</PASS>");
		lBuffer.append("<MID>"+escapeXml(pReqData[4])+"</MID></AUTH><ACTION>"+"MultipleSuspendTransactionData"+"</ACTION>");
		lBuffer.append("<PARAMS><DATA><MULTIPLESUSPENDATA><LI>");
		lBuffer.append("<SUSPENDEDTRANSACTIONID>");
		lBuffer.append(escapeXml(pReqData[5]));
		lBuffer.append("</SUSPENDEDTRANSACTIONID>");
		lBuffer.append("<STATUS>");
		lBuffer.append(escapeXml(pReqData[6]));
		lBuffer.append("</STATUS>");
		lBuffer.append("<REGISTERID>");
		lBuffer.append(escapeXml(pReqData[7]));
		lBuffer.append("</REGISTERID>");
		
		lBuffer.append("</LI></MULTIPLESUSPENDATA></DATA></PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(escapeXml(pReqData[3]), "*******");
		logStr = logStr.replace(escapeXml(pReqData[3]), "*******");
		
		return lBuffer.toString();
	}

	public static void main(String[] args) {
	}

	
	/*
	 * Sends the fee data request and returns a list whose first entry is the list of
	 * fee records (ID, logical name, reason code, fee amount, fee percentage).
	 */
	public ArrayList addAndFetchFeeData(String[] pReqData)
	{
		// Reads RESPONSE/FEEDATAACTIONS with no STATUS check. FEEDATAACTIONS must exist, or
		// NullPointerException reaches the caller. Position 0 is added only when there is at least
		// one LI, so an empty reply returns an empty outer list. Slot 5 of each row stays null.
		ArrayList dataList = new ArrayList();
		ArrayList dataList1 = new ArrayList();

		_logger.debug("before getting XML request for customer information");
		String reqXmlData = addAndFetchFeeXml(pReqData);
		System.out.println(".." + reqXmlData);
		Document lDocument = getDocumentByStream(reqXmlData);
		_logger.debug("after getting XML request");
		if(lDocument != null) 
		{

			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");

			Element elePURCHASETRANSACTIONS = lResponseElement.getChild("FEEDATAACTIONS");

			List eleLIPURCHASETRANSACTIONS = elePURCHASETRANSACTIONS.getChildren("LI");
			if (eleLIPURCHASETRANSACTIONS != null && !eleLIPURCHASETRANSACTIONS.isEmpty()) {
					Element lTempElement1 = null;
					String lDataString1[] = null;
					for (int lCtr = 0; lCtr < eleLIPURCHASETRANSACTIONS.size(); lCtr++) {
						lTempElement1 = (Element) eleLIPURCHASETRANSACTIONS.get(lCtr);
						lDataString1=new String[6];
						if (lTempElement1 != null) {
							if (lTempElement1.getChild("ID") != null) {
								lDataString1[0] = lTempElement1.getChild("ID").getText().trim();
							} else {
								lDataString1[0] = "";
							}

							if (lTempElement1.getChild("LOGICALNAME") != null) {
								lDataString1[1] = lTempElement1.getChild("LOGICALNAME").getText().trim();
							} else {
								lDataString1[1] = "";
							}

							if (lTempElement1.getChild("RESONCODE") != null) {
								lDataString1[2] = lTempElement1.getChild("RESONCODE").getText().trim();
							} else {
								lDataString1[2] = "";
							}		

						
							if (lTempElement1.getChild("FEEAMOUNT") != null) {
								lDataString1[3] = lTempElement1.getChild("FEEAMOUNT").getText().trim();
							} else {
								lDataString1[3] = "";
							}
							
							if (lTempElement1.getChild("FEEPERCENTAGE") != null) {
								lDataString1[4] = lTempElement1.getChild("FEEPERCENTAGE").getText().trim();
							} else {
								lDataString1[4] = "";
							}
					
							dataList1.add(lDataString1);
						}
					}
					dataList.add(0, dataList1);
									
			
				} //End of list

		}//End of Document

		return dataList;
	}

	private String addAndFetchFeeXml(String[] pReqData)
	{
		// Indexes 5 to 8 fill LOGICALNAME, RESONCODE, FEEAMOUNT and FEEPERCENTAGE, each escaped,
		// so a null value is written as the text null.
		StringBuffer lBuffer=new StringBuffer();
		
		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+escapeXml(pReqData[2])+"</UNAME><PASS>"+escapeXml(pReqData[3])+"</PASS>");
		lBuffer.append("<MID>"+escapeXml(pReqData[4])+"</MID></AUTH><ACTION>"+"addAndFetchFeeData"+"</ACTION>");
		lBuffer.append("<PARAMS><DATA><FEEDATA>");
		lBuffer.append("<LOGICALNAME>");
		lBuffer.append(escapeXml(pReqData[5]));
		lBuffer.append("</LOGICALNAME>");
		lBuffer.append("<RESONCODE>");
		lBuffer.append(escapeXml(pReqData[6]));
		lBuffer.append("</RESONCODE>");
		lBuffer.append("<FEEAMOUNT>");
		lBuffer.append(escapeXml(pReqData[7]));
		lBuffer.append("</FEEAMOUNT>");
		lBuffer.append("<FEEPERCENTAGE>");
		lBuffer.append(escapeXml(pReqData[8]));
		lBuffer.append("</FEEPERCENTAGE>");
				
		lBuffer.append("</FEEDATA></DATA></PARAMS></REQUEST></PAYNETTRANS>");
		String logStr = lBuffer.toString().replace(escapeXml(pReqData[3]), "*******");
		logStr = logStr.replace(escapeXml(pReqData[3]), "*******");
		
		return lBuffer.toString();
	}
}
