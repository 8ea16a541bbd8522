package com.obvenia.externalinterface;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalRequestProcessor {

	/*
	 * This method will return XML request string for resuming a suspended transaction.
	 * @return : XML string
	 */
	private String getXMLSuspendedDataForResume(String[] pReqData)
	{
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

	private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);

	public static void main(String[] args) {
	}
	
	/*
	 * Sends the fee data request and returns a list whose first entry is the list of
	 * fee records (ID, logical name, reason code, fee amount, fee percentage).
	 */
	public ArrayList addAndFetchFeeData(String[] pReqData)
	{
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

	private static String escapeXml(String pValue)
	{
		if (pValue == null) {
			return null;
		}
		StringBuilder lOut = new StringBuilder(pValue.length());
		for (int i = 0; i < pValue.length(); i++) {
			char c = pValue.charAt(i);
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
