package com.obvenia.externalinterface;
import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesException;
import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.EncryptDecrypt;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public class ExternalRequestProcessor {
    private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);
	/**
	 * This is the endpoint for every XML request sent through getDocumentByStream. It is static,
	 * so all instances share it.
	 */
	private static String sRequestUrl;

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
			// The RegisterNum, Force and EntryMode tags are appended directly after "ExtData=", so
			// they become that parameter's value.
			if( register  != null)
			{
                String registerNumTag =  "<RegisterNum>" + register.trim() + "</RegisterNum>";
                    _logger.debug("RegisterNum Appended ->> "+registerNumTag);
                    queryString += registerNumTag;
			}
			// Force is always sent, as "T" or "F".
			String forceTag="<Force>"+(force ? "T" : "F")+"</Force>";
                _logger.debug("Force Appended ->> "+forceTag);
				queryString += forceTag;

			// EntryMode is added only when it is non-blank. It is upper-cased but not trimmed.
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

    @Deprecated
    public static String[] processGiftCard(String userName,String password,String url,String cardnum,String amount,String expdate,String transactionType,String register) {
        url += "/ProcessGiftCard";
	    String[] result = new String[2];

		String invnum="1001";

      	// PNRef, MagData and ExtData are always sent empty for gift cards.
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
     * Returns the parsed reply, or null in training mode, on empty input, on an empty reply, or on
     * any failure. All callers check for null before reading it.
     */
    private Document getDocumentByStream(String pParams)
    {
        Document lDocument = null;
        String logParam = null;

        _logger.debug("Inside RestfulWebServicesException  getDocumentByStream method ");
        // In training mode no request is sent and callers get null. Every public reader here
        // treats that as "no data" and returns an empty result.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
            lDocument = null;
            return lDocument;
        }
        try
        {
        	// pParams has to contain a <PASS>...</PASS> pair. Without one, both indexes are -1 and
        	// substring throws. The generic catch below then sets the status to -1 and the method
        	// returns null.
        	if(pParams!=null && !("".equals(pParams))){
        		  logParam    = pParams;

                    // replace the clear password inside <PASS>...</PASS> with its encrypted form
                    int startPassword = 0, endPassword = 0;
                    String passwordStartRegex ="<PASS>";
                    String passwordEndRegex= "</PASS>";
                    // The start tag is found with lastIndexOf and the end tag with indexOf. This
                    // only pairs correctly when the request holds a single <PASS> element.
                    startPassword = pParams.lastIndexOf(passwordStartRegex);
                    endPassword = pParams.indexOf(passwordEndRegex);
                    String encryptedpassword=EncryptDecrypt.encrypString(pParams.substring(startPassword +passwordStartRegex.length(), endPassword));
                    String passwordTag=pParams.substring(startPassword, endPassword + passwordEndRegex.length());
                    // Every occurrence of the clear password inside the tag is swapped for the
                    // encrypted text. Afterwards the whole original tag is replaced in logParam,
                    // so text outside the tag is left alone.
                    String passwordTag1 =passwordTag.replace(logParam.substring(startPassword +passwordStartRegex.length(), endPassword),encryptedpassword);
                    logParam = logParam.replace(passwordTag, passwordTag1);
        	}
            if(pParams == null || pParams.trim().length() == 0)
            {
                return null;
            }
            lDocument=null;

            SAXBuilder lSAXBuilder = new SAXBuilder();
            // External general and parameter entities are turned off, so the parser never fetches
            // content that the response refers to.
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The body sent is logParam, the copy whose password has already been replaced with
            // its encrypted form, not the raw pParams. The encryption step above must therefore
            // stay ahead of this call.
            String lResponseStr = RestfulWebServices.getRestfulWebServices().processXmlRequest(sRequestUrl, logParam);
            if(lResponseStr != null && lResponseStr.trim().length() > 0)
            {
                // quantity-on-hand replies may carry raw ampersands
                if (lResponseStr.contains("GetQOHData")) {
                    lResponseStr = lResponseStr.replaceAll("&", "&amp;");
                }
                lDocument = lSAXBuilder.build(new InputSource(new StringReader(lResponseStr)));
                // The status is set to 1 only after a non-empty response parses. An empty or blank
                // response leaves the status unchanged and returns null.
                setCasConnectionStatus(1);
            }
        }
        catch(RestfulWebServicesException ex)
        {
            _logger.error("RestfulWebServicesException thrown in getDocumentByStream method due to:", ex);
            setCasConnectionStatus(-1);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            _logger.error("Exception thrown in getDocumentByStream method due to:", ex);
            setCasConnectionStatus(-1);
        }
        return lDocument;
    }

    /**
     * The result has the form "ZIP#CITY#STATE", for example "12345#Town#ST". It is empty when no
     * document comes back or when STATUS is anything but "1".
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
            // Only a trimmed STATUS equal to "1" counts as success. Whitespace around it is
            // accepted.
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
     * Each entry is a String[4] holding transaction number, date, amount and pay mode. A child
     * that is absent becomes "" rather than null. The list is empty on failure or when there are
     * no LI rows.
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
     * The result is a list of lists whose position carries the meaning. Sections whose LI list is
     * empty are left out, which shifts nothing only if they come last.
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
        	// Eight slots are allocated but only 0 to 5 are filled; slots 6 and 7 stay null.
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
                // Callers read this list by position: 0 purchase analysis, 1 purchase
                // transactions, 2 purchase items, 3 refund analysis, 4 refund transactions, 5
                // refund items, 6 exchange analysis, 7 exchange transactions, 8 exchange items.
                // add(index, ...) needs every lower slot to be filled already. If an earlier
                // optional block was skipped because its list was empty, a later add at a higher
                // index throws IndexOutOfBoundsException.
                lDataList.add(0,lDataList1);
                
                Element lElement2 = lPurElemnt.getChild("PURCHASETRANSACTIONS");
                List lElemListLI = lElement2.getChildren("LI");
                if(lElemListLI != null && !lElemListLI.isEmpty())
                {
                	Element lTempElement = null;
                	String[] lDataString=null;
                	for(int lCtr = 0; lCtr < lElemListLI.size();lCtr++){
                		lTempElement = (Element)lElemListLI.get(lCtr);
                		// Each transaction row has 25 slots, of which only 0 to 3 are set. Missing
                		// children become "" here, while the refund and exchange loops below read
                		// them without a null check.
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
                			lDataString[0]  = lTempElement.getChild("ITEMID").getText();
                			lDataString[1]  = lTempElement.getChild("UPC").getText();
                			lDataString[2]  = lTempElement.getChild("ITEMNAME").getText();
                			lDataString[3]  = lTempElement.getChild("COSTPRICE").getText();
                			lDataString[4]  = lTempElement.getChild("TAX").getText();
                			lDataString[5]  = lTempElement.getChild("DISCOUNT").getText();
                			lDataString[6]  = lTempElement.getChild("SELLINGPPRICE").getText();
                		}
                		// The row is added even when the element is null, leaving an all-null
                		// array in the list.
                		lDataList3.add(lDataString);
                	}
                	lDataList.add(2,lDataList3);
                }                                   
                Element lRefundElemnt = lDataElement.getChild("REFUNDDATA");
                Element lElemntRefund  = lRefundElemnt.getChild("REFUNDANALYSIS");
                String[] lTempArrStr = new String[6];
                
                // Without a REFUNDANALYSIS element, slot 3 is not added at all.
                if(lElemntRefund != null){
                	
                	lTempArrStr[0]=lElemntRefund.getChild("LASTDATE").getTextTrim();
                
                	lTempArrStr[1]=lElemntRefund.getChild("LASTAMOUNT").getTextTrim();
                	
                	lTempArrStr[2]=lElemntRefund.getChild("TOTALAMOUNT").getTextTrim();
                	
                	lTempArrStr[3]=lElemntRefund.getChild("TOTALTRANSACTIONS").getTextTrim();
                	
                	lTempArrStr[4]=lElemntRefund.getChild("TOTALYTDAMOUNT").getTextTrim();
                	
                	lTempArrStr[5]=lElemntRefund.getChild("TOTALYTDTRANSACTIONS").getTextTrim();
                	
                	lDataList4.add(lTempArrStr);
                	lDataList.add(3,lDataList4);    } 
                	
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
                    // Slot 6 is always added once this point is reached, even as an empty list
                    // when EXCHANGEANALYSIS is missing.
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
	                	// Slot 7 is added even when there are no exchange transactions.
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

}
