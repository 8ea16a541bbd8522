package com.obvenia.externalinterface;

import com.obvenia.pos.transactions.Item;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalRequestProcessor 
{
	
	private final static Logger _logger 			= LoggerFactory.getLogger(ExternalRequestProcessor.class);	
	
	public static String jftId;
	public static String jftVendor;
	public static String jftName;
	public static String jftQty;
	public static String jftPrice;
	
	public static String jftStyle;
	public static String jftColor;
	public static String jftSize;
	public static String jftCostPrice;
	public static String jftSellingPrice;
	
	public static String jftBeginInventory;
	public static String jftPhyQty;
	public static String jftadjQty;
	public static String jftextendedadjcost;
	
	//Method for Transfer and Recieve of Items
	public HashMap<String, ArrayList> transferAndRecieveItems(ArrayList pItemList, String[] pRequestData, 
				boolean pIsTransfer)
	{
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
			// Only a trimmed STATUS of exactly "1" counts as success. For example, " 1 " passes,
			// while "01" or an empty status falls through to the error branch.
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
				// Every child read here must be present, because getChild returns null for a
				// missing element, and the getTextTrim call that follows would then throw.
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
					// Item slot order is ID, VENDOR, NAME, QTY, PRICE. Callers read these values
					// by index.
					lArr 				= new String[5];
					lLIElement 			= (Element)lLIItems.get(lCount);
					lItemIDElement 		= lLIElement.getChild("ID");
					lItemVendorElement 	= lLIElement.getChild("VENDOR");
					lItemNameElement 	= lLIElement.getChild("NAME");
					lItemQtyElement 	= lLIElement.getChild("QTY");
					lItemPriceElement 	= lLIElement.getChild("PRICE");
					
					lArr[0] = lItemIDElement.getTextTrim();
					// The static jft* fields are appended to on every item and every call, and
					// nothing in this class resets them. Values therefore pile up across requests
					// and threads, each one prefixed by a comma.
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
					// Slots 0 to 11 are filled in this order: ID, VENDOR, ITEMDESC, STYLE, COLOR,
					// SIZE, COSTPRICE, SELLINGPRICE, BEGINNINGINVENTORY, PHYSICALQUANTITY,
					// ADJQUANTITY, EXTENDEDADJCOST. UPC is read but not stored.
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
				// An empty, non-null map here means the status was not "1" and no ERROR element
				// came back. Callers must tell this case apart from a null map, which means no
				// document at all.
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
	 * Fetches remote transaction data and returns it keyed by section: PosTxns, PosExchangeTxns,
	 * PosTxnsItmDtl, PosTxnsPkgItmDtl, PosTxnsSplitTender, PosTxnsPcCharge and PosTxnsAuthNet. It
	 * returns null on any non-success status, after logging the error if one is present. A key's
	 * value is null when its section has no non-blank LI rows.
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
				
				// All seven section elements must exist under DATA, even when they are empty.
				// Otherwise getChildren is called on null.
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
	 * Returns true only when the response STATUS trims to "1". A missing document or any other
	 * status gives false.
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
	 * Turns each non-blank LI text into a row by splitting it on commas. Blank rows are skipped.
	 * An empty or null input list gives null, not an empty list. String.split drops trailing empty
	 * fields, so "5,A,,7" gives four fields but "5,A,," gives only two. Column counts can
	 * therefore vary from row to row.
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
	 * Request layout uses pRequestData indices 2 to 11 as follows: 2 user, 3 password, 4 MID, 5
	 * RID, 6 source store, 7 destination store, 8 transaction type, 9 remark, 10 user id, 11 user
	 * name. The array must have at least 12 entries. Indices 0 and 1 are not read.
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
	    // Each element of pItemList must be an Item, since the cast fails otherwise. An empty list
	    // produces an empty ITEMLIST.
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
	 * The index layout differs from the transfer request: 7 is the remark, 8 the user id and 9 the
	 * user name. There is no destination store or transaction type. At least 10 entries are
	 * needed.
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
	 * Index layout: 6 is SRCID, 7 the remark, 8 TXNNUM, 9 the user id and 10 the user name. At
	 * least 11 entries are needed.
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
	    	// A null or blank bin is sent as an empty BIN element. Any other bin is sent trimmed.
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

}
