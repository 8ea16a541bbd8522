package com.obvenia.externalinterface;
import com.obvenia.pos.transactions.Item;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds XML requests from positional String[] fields and parses the XML responses. Indices 2, 3
 * and 4 always supply UNAME, PASS and MID, and the fields from index 5 onward depend on the
 * action.
 */
public class ExternalRequestProcessor {
	private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);
	public static String jftItemId;
	public static String jftItemName;
	public static String jftQuantity;
	public static String jftCost;

	/**
	 * Returns one {ITEMID, STYLENAME, IMAGE} triple per LI element, with "" for any missing child.
	 * The list is empty when no document comes back or STATUS is not "1".
	 */
	public ArrayList getRecommendedItemInfo(String[] pReqData) {

		ArrayList<String[]> lDataList = new ArrayList<String[]>();
		_logger.debug("before getting XML request for customer Recommended Item information");
		String reqXmlData = getCustomerRecommendedItemXMLStr(pReqData);
		Document lDocument = getDocumentByStream(reqXmlData);
		if (lDocument != null) {
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");

			// A response without RESPONSE or STATUS throws NullPointerException here rather than
			// yielding an empty result.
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

		// An empty item string still yields one empty ITEMID element, because "".split(",")
		// returns a one-element array; a null pReqData[7] throws NullPointerException.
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
		// The masked copy is built but never emitted; the method returns the unmasked buffer, so
		// the XML sent still carries the real user name and password.
		String logStr = lBuffer.toString().replace(escapeXml(pReqData[3]),"*******");
		logStr = logStr.replace(escapeXml(pReqData[2]),"*******");
		return lBuffer.toString();
	}

	/**
	 * Replaces '&' first so that the '&' characters introduced by later replacements are not
	 * escaped twice; for example "a<b" becomes "a&lt;b", not "a&amp;lt;b".
	 */
	private static String escapeXml(String pValue) {
		if (pValue == null) {
			// Null passes through, and string concatenation then writes the text "null" into the
			// XML element.
			return null;
		}
		return pValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Groups order lines by PONUMBER, keeping the order in which they arrive. Each value row is
	 * {ITEMID, UPC, NAME, UNITCOST, QUANTITYORDERED}, and a missing child element throws
	 * NullPointerException.
	 */
	public HashMap<String,ArrayList<String[]>> getPOReciveFromCAS(String[] pRequestData) throws Exception {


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
							// Reuses the existing list for a PO number that has already been seen,
							// so repeated PONUMBERs add to one list instead of replacing it.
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

		/**
		 * Returns the BINID text on success and null otherwise; the binID variable is unused.
		 */
		public String getBinLocationData(String[] lRequestData)
		{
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
			System.out.println("BINID Responce lBuffer.toString()  ::"+logStr);
			
			return lBuffer.toString();
		}
	/**
	 * Index 0 of the result holds the BIN descriptions and index 1 holds the BINALL descriptions.
	 */
	public ArrayList getBinReceiveFromCAS(String[] pRequestData) throws Exception {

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
							// Unlike BINALL, blank BIN descriptions are stored as "".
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
					// If BIN has no LI children, index 0 is never filled, and the add(1, ...)
					// below then throws IndexOutOfBoundsException on a list of size 0.
					lDataList1.add(0, lDataListBinSel);
				}
				Element lElement3 = lDataElement.getChild("BINALL");
				// A response without a BINALL element throws NullPointerException here.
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

	/**
	 * On success the map holds "SUCCESS" mapped to a list laid out as 0 transaction number, 1 PO
	 * number, 2 date, 3 venue, 4 source, 5 store name, 6 remark, 7 item rows of 15 strings each,
	 * and 8 RCPT.
	 */
	public HashMap<String,ArrayList> merchandiseReceivingDetails(ArrayList pItemList,String[] pRequestData,boolean pIsPOSel)
	{

		System.out.println("in merchandise ");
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

			// Any status other than "1" counts as failure. The map is left empty when there is no
			// ERROR element, and lMap stays null only when no document is returned.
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
							// These static fields start as null, so the first append yields text
							// such as "null,123"; each item adds a comma-prefixed entry, and the
							// values build up across calls and across instances.
							jftItemId=jftItemId+","+lItemID;
							jftItemName=jftItemName+","+lDescription;
							jftQuantity=jftQuantity+","+lItemRecv;
							jftCost=jftCost+","+lExtendedCost;

							ldatalist.add(lData);
						}
					}
					// When ITEMLIST has no LI children, index 7 is skipped and add(8, ...) then
					// throws IndexOutOfBoundsException on a list of size 7.
					datalist.add(7,ldatalist);
					
				}
				String lRcpt = lDataElement.getChild("RCPT").getTextTrim();
				datalist.add(8,lRcpt);
				lMap.put("SUCCESS",datalist);
			}
			
		}

		return lMap;
	}
	
	/**
	 * Each element of pItemList must be a String[] of at least 7 fields, in the order ITEMID, UPC,
	 * NAME, COST, QTY, FREIGHT, BIN. Any other element type causes a ClassCastException.
	 */
	private String getReqXMLForMerchandiseReceive(ArrayList pItemList,String[] pRequestData,Boolean pIsPOSel) {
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
	 * This status is static, so every instance shares one value even though it is accessed through
	 * instance methods.
	 */
	private static int casConnectionStatus;

	public int getCasConnectionStatus() {
		return casConnectionStatus;
	}

	public void setCasConnectionStatus(int casConnectionStatus) {
		ExternalRequestProcessor.casConnectionStatus = casConnectionStatus;
	}

}
