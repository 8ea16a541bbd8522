package com.obvenia.externalinterface;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends CAS requests and parses the XML replies for item, QOH, whitelist, VIP, customer mail
 * and store balance data.
 */
public class ExternalRequestProcessor
{
    private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);
    /**
     * Returns one 12-slot String array per LI element when STATUS is "1". An empty list means no
     * document, a non-1 status, or no LI rows; callers cannot tell these apart. A missing
     * RESPONSE, STATUS, DATA or per-item child tag throws a NullPointerException instead of being
     * skipped.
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
            // Status is trimmed before comparing, so " 1 " counts as success. Any other value,
            // including blank, falls through to an empty result.
            if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1"))
            {
                // The array created here is replaced for every row before use, so it is never
                // added to the list.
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
     * Each whitelist row is two slots: NETWORK at 0 and URL at 1.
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
                // The array created here is replaced for every row before use, so it is never
                // added to the list.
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
    public ArrayList getQOHDataFromCASInPOS(String[] pRequestData) throws Exception{
		ArrayList lDataList = new ArrayList();
		String[] lDataArr = null;
		_logger.debug("before getting XML request");
		_logger.info("before getting XML request");
		Document lDocument = this.getDocumentByStream(this.getItemSearchRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		// The document itself is logged at info level, as well as the debug marker.
		_logger.info("after getting XML request" + lDocument);
		if(lDocument != null){
			Element lRootElement = lDocument.getRootElement();
			Element lResponseElement = lRootElement.getChild("RESPONSE");
			Element lStatusElement = lResponseElement.getChild("STATUS");
			String lStatus = lStatusElement.getText();
			if(lStatus != null && lStatus.trim().length() > 0 && lStatus.trim().equalsIgnoreCase("1")){
				// Array slots do not follow tag order: CP goes to 11, TAXINC to 12 and QOH to 35.
				// Readers of these rows must index by the slot numbers below, not by the order of
				// the assignments.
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
							// Each LI row gets its own 38-slot array, because every row is added
							// to the list by reference. Reusing one array would make all rows show
							// the last item. The same holds for the 12-, 3- and 2-slot arrays in
							// the other list readers.
							lDataArr = new String[38];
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
				setCasConnectionStatus(0);
			}
		}
		return lDataList;
	}
    /**
     * pIsVenue is passed on to the request builder only. Each row holds the ID, QOH and NAME in
     * that order, whether the ID is a store or a venue.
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
     * Returns true only when the reply parses and STATUS is "1". The reply body is never read back
     * into the lists passed in, so any change to those lists comes from the request builder, not
     * from the reply.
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
     * Returns the trimmed VIP text on status 1, otherwise null, including when no document is
     * returned. Properties are loaded before the request is built.
     */
    public String isVIPCustomer(String[] pRequestData)
	{	   
	    String lStr = null;
	    
	    _logger.debug("before getting XML request");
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
     * Returns the trimmed EMAIL text on status 1, otherwise null. Like isVIPCustomer, it loads
     * properties first.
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
     * Returns null unless STATUS is "1". On success it returns six slots: ID, NAME, UPC, SPRICE,
     * TAX and DISCOUNT. The tags are read directly from DATA, not from LI rows, so only one item
     * is returned.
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
                // An empty SELLINGPRICE is stored as the four-letter string "null", not a Java
                // null, so callers compare against that text. The same rule holds for CPRICE,
                // BALANCE, SERIALIZATIONLEVEL and SUPPLIERNAME below.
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
                Element lErrorElement = lResponseElement.getChild("ERROR");
                Element lErrorCodeElement = lErrorElement.getChild("ERRORCODE");
                String lErrorCode = lErrorCodeElement.getText();
                lItemData[0] = lStatus;
                lItemData[1] = lErrorCode;
            }
        }
        // Only a missing document sets "false"; a reply with a failing status leaves slot 6 null.
        if(lDocument == null)
        	lItemData[6] = "false";
       
        return lItemData;
    }

}
