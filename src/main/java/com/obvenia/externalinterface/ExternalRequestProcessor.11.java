package com.obvenia.externalinterface;

import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.sun.crypto.provider.SunJCE;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalRequestProcessor {

	private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);
	String serverDBLocation=null;
	String serverDBName=null;
	String serverDBUserName=null;
	String serverDBPassword=null;

	/**
	 * Replaces the five XML special characters with entity references so that free text stays
	 * inside its element. Null passes through as null. For example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(final String pValue){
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

	/**
	 * The request array uses fixed positions: 2 is the user, 3 the password, 4 the merchant ID, 5
	 * the RID and 6 the item ID. Positions 0 and 1 are not read, and the array must have at least
	 * 7 entries.
	 */
	private String getVenueOrStoreWiseQOHRequestXMLStr(final String[] pRequestData, final boolean pIsVenue){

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

	/**
	 * Position 6 holds the table list. It is escaped, and the rest uses the same fixed positions
	 * as the other request builders.
	 */
	private String getMasterTableSyncStatusXMLStr(final String[] pRequestData){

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

		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetLicenseInfo" +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID>"); 
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}

	/**
	 * Position 6 holds the employee user name, which is escaped before it is placed in EMPUSER.
	 */
	private String getFirstLoginRequestXMLStr(final String[] pRequestData){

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

		final ArrayList<String> lUnMatchedTransactionsList = pUnMatchedDataMap.get("PosTxns");
		final ArrayList<String> lUnMatchedExchangeTransactionsList = pUnMatchedDataMap.get("PosExchangeTxns");
		final ArrayList<String> lUnMatchedTransactionsItemList = pUnMatchedDataMap.get("PosTxnsItmDtl");
		final ArrayList<String> lUnMatchedTransactionsPkgItemList = pUnMatchedDataMap.get("PosTxnsPkgItmDtl");
		final ArrayList<String> lUnMatchedTransactionsSplitTenderList = pUnMatchedDataMap.get("PosTxnsSplitTender");
		final ArrayList<String> lUnMatchedPCCTransactionsList = pUnMatchedDataMap.get("PosTxnsPcCharge");
		final ArrayList<String> lUnMatchedAuthNetTransactionsList = pUnMatchedDataMap.get("PosTxnsAuthNet");

		// A request is built only when at least one of the seven lists has entries. Otherwise the
		// method returns null, so callers must treat null as "nothing to send".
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
			// Every section tag is written even when its list is null or empty, so the receiver
			// always gets all seven sections in this fixed order.
			lBuffer.append("<POSTRANS>");
			if(lUnMatchedTransactionsList != null && !lUnMatchedTransactionsList.isEmpty() ) {
				for (final String lValue : lUnMatchedTransactionsList) {
					// List values are inserted without escaping, so each entry must already be
					// valid XML content.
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
	/**
	 * The credentials come from the fields set by getProperties, so that method must run first.
	 * The recommendation type is accepted but not written into the request.
	 */
	private String getOCPRequestXMLStr(String recommmendationType,String itemList ){
		
		final UserManagement lUserManagement = UserManagement.getInstance();

		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+serverDBUserName+"</UNAME><PASS>"+serverDBPassword+"</PASS>");
		lBuffer.append("<MID>"+lUserManagement.getMerchantID()+"</MID></AUTH><ACTION>"+ "OCPItemData" +"</ACTION>");
		// The item list is inserted without escaping, so it must already be valid XML content.
		lBuffer.append("<PARAMS><ITEMS>"+itemList+"</ITEMS>");
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(serverDBPassword, "*******");
		logStr = logStr.replace(serverDBUserName, "*******");
		return lBuffer.toString();
	}

	public ArrayList<String[]> getOCP(String recommmendationType,String itemList){

		final ArrayList<String[]> lDataList = new ArrayList<String[]>();

		_logger.info("before getting XML_OCP_ITEM_DATA request");
		// The fields are reloaded before every request, so changes in the connection properties
		// take effect without creating a new instance.
		getProperties();

		final org.jdom.Document lDocument = getDocumentByStream(getOCPRequestXMLStr(recommmendationType,itemList));

		_logger.info("after getting XML_OCP_ITEM_DATA request");

		if (lDocument != null) {

			final org.jdom.Element lRootElement = lDocument.getRootElement();
			final org.jdom.Element lResponseElement = lRootElement.getChild("RESPONSE");

			final org.jdom.Element lStatusElement = lResponseElement.getChild("STATUS");
			final String lStatus = lStatusElement.getText();

			// Only a STATUS of "1", after trimming, counts as success. Any other value returns an
			// empty list. A missing RESPONSE or STATUS element throws, because there is no check
			// for it here.
			if (lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1") ) {

				final org.jdom.Element lDataElement = lResponseElement.getChild("ITEMS");
				final List lLIElementList = lDataElement.getChildren("LI");

				if (lLIElementList != null && lLIElementList.size() > 0) {
					org.jdom.Element lTempElement = null;

					for (int lCtr = 0; lCtr < lLIElementList.size(); lCtr++) {
						lTempElement = (org.jdom.Element) lLIElementList.get(lCtr);
						// Each array holds a single element, which is the trimmed text of one LI.
						if(lTempElement != null)
							lDataList.add(new String[] {lTempElement.getTextTrim()});
					}
				}


			}

		}

		return lDataList;

	}
	public ArrayList<String[]> getCutomersList(String lQuery){
		ArrayList<String[]> lDataList = new ArrayList<String[]>();
		getProperties();
		final UserManagement lUserManagement = UserManagement.getInstance();
		final StringBuffer lBuffer = new StringBuffer();
		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+serverDBUserName+"</UNAME><PASS>"+serverDBPassword+"</PASS>");
		lBuffer.append("<MID>"+lUserManagement.getMerchantID()+"</MID></AUTH><ACTION>"+ "CustomerSearch" +"</ACTION>");
		lBuffer.append("<PARAMS><DATA>");
		// Only the search query is escaped. The credentials and merchant ID are inserted as they
		// are.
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
								// The array positions are fixed: number, first name, last name,
								// status, go-green flag, email. Each of these child elements is
								// required, and a missing one makes the whole result null.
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
			// Any failure while reading the response, such as a missing child element, gives null
			// instead of a partial list, so callers must check for null as well as for empty.
			lDataList=null;
		}
		return lDataList;
	}
	private void getProperties(){

		final Properties lProperties = Constants.posConnectionDetails;
		try {
			// The password is not part of this check. An empty or missing password still lets the
			// fields be filled.
			if ((lProperties.getProperty("server.db.location") == null) || (lProperties.getProperty("server.db.location").length() == 0) 
					||(lProperties.getProperty("server.db.name") == null) || (lProperties.getProperty("server.db.name").length() == 0)
					||(lProperties.getProperty("server.db.user.name") == null) || (lProperties.getProperty("server.db.user.name").length() == 0)) {
				// When this branch runs, the fields keep whatever an earlier call set, and stay
				// null on a first call.
				_logger.error("server info not found.");
			}else{
				// Only the exact word YES, ignoring case and surrounding spaces, marks the stored
				// name, user and password as encoded. Any other value, or a missing key, uses the
				// properties as they are.
				if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					
					// The cipher provider is registered before the decrypt agent is created.
					// Registering it again on later calls is harmless because a provider with the
					// same name is not added twice.
					Security.addProvider(new SunJCE());
							
					final EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
					byte[] lEncryptedDataStringBytes = null;
					String lDecodedString = null;
	
					
					// Each value is first decoded to bytes and then decrypted. If decryption
					// fails, the field keeps its raw property value instead of becoming null, so a
					// later request may send the encoded text.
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
	 * The request array uses the same positions as the other builders, with the name to search for
	 * at position 6.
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
					// ROWCOUNT must be a plain integer. A parse failure or a missing element is
					// caught below and logged, and the caller gets whatever was collected before
					// the failure.
					i = Integer.parseInt(lrowcount.getTextTrim());			
					// Rows are read as child elements named ROW1, ROW2 and so on, and the loop
					// stops before the ROWCOUNT value itself. For example, a ROWCOUNT of 3 reads
					// ROW1 and ROW2.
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

						// Each row adds two entries, first name then last name, so the list stays
						// in pairs and callers read it two at a time. A blank name is stored as
						// null so that the pairing holds.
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

		final StringBuffer lBuffer = new StringBuffer();

		lBuffer.append("<PAYNETTRANS><REQUEST><AUTH><UNAME>"+pRequestData[2]+"</UNAME><PASS>"+pRequestData[3]+"</PASS>");
		lBuffer.append("<MID>"+pRequestData[4]+"</MID></AUTH><ACTION>"+ "GetCustomerName" +"</ACTION>");
		lBuffer.append("<PARAMS><RID>"+pRequestData[5]+"</RID><CUSTOMER_NAME>"+escapeXml(pRequestData[6])+"</CUSTOMER_NAME>");
		lBuffer.append("</PARAMS></REQUEST></OBVENIA>");
		String logStr = lBuffer.toString().replace(pRequestData[3], "*******");
		logStr = logStr.replace(pRequestData[2], "*******");
		return lBuffer.toString();
	}
}
