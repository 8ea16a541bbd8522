package com.obvenia.externalinterface;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each method sends a request built from pRequestData, parses the XML reply, and flattens
 * RESPONSE/DATA or the LI lists into String arrays indexed by position. Callers depend on those
 * positions.
 */
public class ExternalRequestProcessor {
	private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);

	/**
	 * Fetches item data from CAS. Slot 28 of the returned array holds
	 * "true" when the item was found and "false" otherwise.
	 * 
	 * @param pRequestData request values
	 * @return item data
	 */
	public String[] getAllItemDataFromCAS(String[] pRequestData)
			throws Exception {
		// There are 30 slots, indexed 0 to 29, one per DATA child, plus slot 28 as the found flag.
		// Changing a slot index shifts what every caller reads.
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
			// STATUS is compared after trimming, so " 1 " counts as success. A response without
			// RESPONSE or STATUS throws a NullPointerException to the caller, because this method
			// has no catch.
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
				// Optional text fields store the literal string "null" when blank, not a Java
				// null. Slots 0 to 2, 14, 15, 18 to 20 and 24 to 27 take the trimmed text as it
				// is, so they can hold "".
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
				// The IMAGE text is stored as it arrives and is not decoded.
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
				// Slot 28 is the found flag that callers test, so it is set only after every
				// earlier child has been read. A missing child before this point throws out of the
				// method before the flag is written.
				lItemData[28] =  "true";
				Element lSERIALIZATIONLEVELElement = (Element) lDataElement.getChild("SERIALIZATIONLEVEL");
				if(lSERIALIZATIONLEVELElement.getTextTrim() != null && lSERIALIZATIONLEVELElement.getTextTrim().length() >0 ){
				lItemData[29] = lSERIALIZATIONLEVELElement.getTextTrim();
				}
				else{
					lItemData[29] = "null";
				}
			}
			// STATUS "0" marks the item as not found by writing "false" into both slot 0 and slot
			// 28. Any other status except "1" leaves every slot null, including slot 28.
			if (lStatus != null && lStatus.trim().length() > 0
					&& lStatus.trim().equalsIgnoreCase("0")) {
				lItemData[0] = "false";
				lItemData[28] =  "false";
			}
		}
		// A null document also means not found, but here only slot 28 is set.
		if(lDocument == null){
			 lItemData[28] =  "false";
		}
		return lItemData;
	}

	/**
	 * The request is sent and parsed, but the result is not used, and this method always returns
	 * null.
	 */
	public String[] getAllTransFromCAS(String[] pRequestData) throws Exception {
		String lItemData[] = new String[30];
		_logger.debug("before getting XML request");
		Document lDocument = getDocumentByStream(getAllTransRequestXMLStr(pRequestData));
		_logger.debug("after getting XML request");
		return null;
	}

	/**
	 * This method never rethrows, even though it declares Exception. On any error it returns an
	 * empty list or a partly filled one.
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
				// The header rows collected here are discarded, and only the item rows below are
				// returned. Any parse or missing-element error is logged and swallowed, so the
				// caller receives the rows gathered before the failure.
				if (lLIElemList != null && !lLIElemList.isEmpty()) {
					for (int j = 0; j < lLIElemList.size(); j++) {

						lTempElement = (Element) lLIElemList.get(j);
						// Only slots 0 to 19 are filled, leaving slot 20 null. Slots 15 and 16
						// both read REFDOCUMENTNO.
						String[] lDataArr = new String[21];
						lDataArr[0] = lTempElement.getChild("TRANSACTIONNUMBER")
								.getTextTrim();
						lDataArr[1] = lTempElement.getChild("TAXEXEMPT")
								.getTextTrim();
						lDataArr[2] = lTempElement.getChild("DISCOUNTAMOUNT")
								.getTextTrim();
						lDataArr[3] = lTempElement.getChild("TRANSACTIONID")
								.getTextTrim();
						// The tag is read as spelled, TANSACTIONTYPE, so renaming it breaks the
						// lookup.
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
				// A response without POSTRANSACTIONITEMDETAILS throws at this point. The error is
				// logged, and the item list is returned empty or partly filled.
				List lLIElemList1 = (List) lStatusElementPOSDTL.getChildren("LI");
				if (lLIElemList1 != null && !lLIElemList1.isEmpty()) {
					for (int j = 0; j < lLIElemList1.size(); j++) {

						lTempElement = (Element) lLIElemList1.get(j);
						// Slots 0 to 11 are filled, and slot 12 is always null.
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

		return (ArrayList) postransactionItemList;
	}

	/**
	 * The same parsing is done as in getAllTransactionDataFromCAS, but this method returns the
	 * transaction header arrays (20 values each in a 21-slot array) instead of the item rows.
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

				// This method parses both sections, but it returns only the header list. Item
				// detail rows are built and then dropped.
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
				// A failure in this second section is swallowed by the catch below, so the headers
				// already collected are still returned.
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
	 * This method returns one entry per row, which may contain nulls. It returns an empty list
	 * when the document is null, when the status is not "1", or when any error occurs.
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
					// Rows are read from ROW1 up to ROW(count-1), so a ROWCOUNT of 3 reads ROW1
					// and ROW2 only, and a ROWCOUNT of 0 or 1 adds nothing. A non-numeric ROWCOUNT
					// throws here and is caught below, which leaves the list empty.
					for (int j = 1; j < i; j++) {
						String[] lItemData = new String[15];
						Element lrowElement = (Element) lDataElement
								.getChild("ROW" + j);
						Element priceBookIdElement = (Element) lrowElement
								.getChild("PRICE_BOOK_ID");
						if (priceBookIdElement.getTextTrim() != null
								&& priceBookIdElement.getTextTrim().length() > 0) {
							// A row with an empty PRICE_BOOK_ID keeps the id from the row before
							// it, so the same id can be added twice. If the first row is empty,
							// null is added.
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
	 * The row handling matches getCustomerPriceBookIdFromCAS, but each row reads DRIVING_LICENSE.
	 * Errors are logged and an empty or partial list is returned.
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
					// Rows run from ROW1 to ROW(count-1), so a ROWCOUNT of 4 reads three rows. A
					// missing ROWn element ends the loop with a NullPointerException, and the
					// catch below then returns whatever rows were added before it.
					for (int j = 1; j < i; j++) {
						String[] lItemData = new String[15];
						Element lrowElement = (Element) lDataElement
								.getChild("ROW" + j);
						Element drivingLicenseElement = (Element) lrowElement
								.getChild("DRIVING_LICENSE");
						if (drivingLicenseElement.getTextTrim() != null
								&& drivingLicenseElement.getTextTrim().length() > 0) {
							// A blank DRIVING_LICENSE repeats the previous row's value, or adds
							// null if no earlier row had one.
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

}
