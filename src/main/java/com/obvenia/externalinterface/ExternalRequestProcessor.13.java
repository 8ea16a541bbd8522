package com.obvenia.externalinterface;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalRequestProcessor {

	private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);

	private static final String REQUEST = "REQUEST";

	private static final String PURCHASETRANSACTIONS = "PURCHASETRANSACTIONS";

	private static final String PREPAID_TXNS = "PREPAIDTXNLIST";

	private static final String TRANSACTIONDATE = "TRANSACTIONDATE";

	private static final String TRANSACTIONAMOUNT = "TRANSACTIONAMOUNT";
	
	/**
	 * Requests the suspended transactions that match the filter in pReqData[5..8] and returns one
	 * row of 12 strings per LI element. Each row holds, in order: id, date (MM/dd/yy), store,
	 * employee, register name, amount, customer name, time (HH:mm:ss), reference number, raw epoch
	 * seconds, customer id and register id. Callers read the columns by position, so the order of
	 * the adds below must not change.
	 */
	public Vector getSuspenedTxnData(String[] pReqData) {

		Vector<Vector<String>> lDataList = new Vector<Vector<String>>();

		_logger.debug("before getting XML request for customer information");

		String reqXmlData = getSuspendedTxnXMLStr(pReqData);
// The password is masked in its escaped form because that is how it appears in the built XML. A
// password "p&q" is written as "p&amp;q", so replacing the raw text would leave it visible.
System.out.print(reqXmlData.replace(escapeXml(pReqData[3]), "*******"));
		// If no document comes back, the method returns an empty Vector. Once a document exists,
		// RESPONSE and PURCHASETRANSACTIONS must both be present, because getChild returns null
		// for a missing child and the next call on it throws.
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
							// A missing child adds "" rather than being skipped, so every row
							// keeps all 12 columns.
							lDataList1.add("");
						}

						// transaction date is given in epoch seconds
						if (lTempElement.getChild(TRANSACTIONDATE) != null) {
							// The value must be whole epoch seconds. Any non-numeric text throws
							// NumberFormatException, which ends the whole call.
							now = Long.parseLong(lTempElement.getChild(TRANSACTIONDATE).getText());
							// The seconds are multiplied by 1000 because Date takes milliseconds.
							// The value is formatted in the JVM's default time zone, so 86400
							// gives 01/02/70 only when that zone is UTC.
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
							// The server can send the literal text "null" for the amount, and that
							// becomes "" instead of being parsed.
							if (!lTempElement.getChild(TRANSACTIONAMOUNT).getText().equals("null")) {
								// The pattern "#.00" always gives two decimals but no leading
								// zero, so 5 gives "5.00", 12.345 gives "12.35" and 0.5 gives
								// ".50".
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
							// This reads the same epoch value as the date column, here formatted
							// as the time of day.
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
							// The unformatted epoch seconds are kept as well.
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

	/**
	 * Sends a PrepaidTransaction request and returns the text of RESPONSE/STATUS, or "NA" when no
	 * document is returned.
	 */
	public String addPrepaidTxnData(String[] pReqData) {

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

	/**
	 * Sends a PrepaidUpdateStatus request and returns STATUS, or "NA" when no document is
	 * returned.
	 */
	public String closePrepaidTxnData(String[] pReqData) {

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

	/**
	 * Returns one String[4] per prepaid LI: POSTXNNUMBER, PAYMENTDATE, PAYMODE and AMOUNT, each
	 * trimmed. The list is empty when there is no document or when STATUS is not "1".
	 */
	public ArrayList getPrepaidTxnData(String[] pReqData) {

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

			// After trimming, STATUS must be exactly "1", so " 1 " is accepted. Only in that case
			// are DATA and PREPAIDTXNLIST read.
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

							// Each LI must contain all four children. A missing one makes getChild
							// return null and the call throws.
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

	/**
	 * Indices of pReqData used here: 2 is the user name, 3 the password, 4 MID, 5 a ready-made XML
	 * fragment and 6 RID. The values at 2, 3, 4 and 6 are escaped.
	 */
	private String getAddPrepaidXMLStr(String[] pReqData) {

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

		// pReqData[5] is inserted as raw markup and is not escaped, so it must already be
		// well-formed XML that fits inside PARAMS.
		lBuffer.append(pReqData[5]);

		lBuffer.append("</PARAMS>");
		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");
		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[3], "*******");

		return lBuffer.toString();
	}

	private String getClosePrepaidXMLStr(String[] pReqData) {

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

		// The fragment goes in unescaped and must be well-formed XML.
		lBuffer.append(pReqData[5]);

		lBuffer.append("</PARAMS>");
		lBuffer.append("</" + REQUEST + ">");
		lBuffer.append("</OBVENIA>");
		String logStr = lBuffer.toString().replace(pReqData[3], "*******");
		logStr = logStr.replace(pReqData[3], "*******");

		return lBuffer.toString();
	}

	/**
	 * Unlike the other builders, this one has no PARAMS wrapper. The pReqData[5] fragment sits
	 * directly under REQUEST, after ACTION.
	 */
	private String getPrepaidTxnXMLStr(String[] pReqData) {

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

	/**
	 * Sends a SuspendTransaction request with the fragment in pReqData[5] and returns STATUS, or
	 * "NA".
	 */
	public String addSuspededTxnData(String[] pReqData) {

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

	/**
	 * Returns STATUS from the resume and void flag request, or "NA" when no document is returned.
	 */
	public String addResumeAndVoidFlag(String[] pReqData) {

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

	/**
	 * Returns a list in which slot 0 is a list of String[1] customer numbers and slot 1 is a list
	 * of String[28] item rows. When there is no document, the list is empty.
	 */
	public ArrayList getSuspendedDataForResume(String[] pReqData) {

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
				// Slot 0 is only added when PURCHASETRANSACTIONS has LI children.
				lDataList.add(0, lDataList1);
			}

			Element elePURCHASEITEMS = lResponseElement.getChild("PURCHASEITEMS");

			List eleLI = elePURCHASEITEMS.getChildren("LI");

			if (eleLI != null && !eleLI.isEmpty()) {
				Element lTempElement = null;
				String[] lDataString = null;

				for (int lCtr = 0; lCtr < eleLI.size(); lCtr++) {
					lTempElement = (Element) eleLI.get(lCtr);
					// Item rows have 28 columns, and a missing child becomes "". The columns are
					// read by position, so they must not be reordered.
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

						// Columns 20 and 21 are always empty strings and are never read from the
						// XML.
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

						// Column 27 is "1" whether or not QUANTITYAPPLIEDTOITEM exists.
						if (lTempElement.getChild("QUANTITYAPPLIEDTOITEM") != null) {
							lDataString[27] = "1";
						} else {
							lDataString[27] = "1";
						}
						lDataList2.add(lDataString);
					}
				}

				// add(1, ...) needs slot 0 to be filled already. If transactions are empty but
				// items are not, the list is still empty and this call throws
				// IndexOutOfBoundsException.
				lDataList.add(1, lDataList2);
			}
		}

		return lDataList;

	}

	/**
	 * Builds a MultipleSuspendTransactionFilter request. The filter values come from pReqData[5]
	 * (FILTER), [6] (ID), [7] (CUSTOMER_NAME) and [8] (AMOUNT), and each is escaped, so plain text
	 * is expected there rather than markup.
	 */
	private String getSuspendedTxnXMLStr(String[] pReqData) {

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

	/**
	 * Replaces the five XML special characters with entities, so "a<b & c" becomes "a&lt;b &amp;
	 * c". Null input returns null, and the builders then append the text "null". An empty string
	 * returns "".
	 */
	private static String escapeXml(String pValue) {
		if (pValue == null) {
			return null;
		}
		StringBuilder lOut = new StringBuilder(pValue.length());
		for (char c : pValue.toCharArray()) {
			switch (c) {
			case '&': lOut.append("&amp;"); break;
			case '<': lOut.append("&lt;"); break;
			case '>': lOut.append("&gt;"); break;
			case '"': lOut.append("&quot;"); break;
			case '\'': lOut.append("&apos;"); break;
			default: lOut.append(c);
			}
		}
		return lOut.toString();
	}

}
