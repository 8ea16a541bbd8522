package com.obvenia.externalinterface;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalRequestProcessor {
	
	private static final Logger _logger = LoggerFactory.getLogger(ExternalRequestProcessor.class);
	/**
	 * Builds one 20-slot row per LI child of RESPONSE/DATA, taken from a0 to a19 in order. It
	 * returns an empty list when the document is null or STATUS is anything other than "1" after
	 * trimming.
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
			// RESPONSE and STATUS must exist in any non-null document, or this line throws
			// NullPointerException. Only a null document is treated as "no data".
			Element lStatusElement=lResponseElement.getChild("STATUS");

			String lStatus=lStatusElement.getText();

			// The status text is trimmed and must equal "1". Any other value, such as "0" or an
			// empty string, yields an empty result rather than an error.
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
							// A fresh array is made for each row because the list keeps the
							// reference. Reusing one array would leave every entry pointing at the
							// last row.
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
	 * Same as getCustomerInfoStr, but rows have 22 slots (a0 to a21). Every aN child must exist,
	 * or getTextTrim on a null child throws.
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
	 * Returns a positional list: header, sales lines, refund lines, totals, change and payment
	 * split at slots 0 to 5. All values are untrimmed getText, unlike the other methods.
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
					lTemp[0]=lDataElement.getChild("STORENAME").getText();
					lTemp[1]=lDataElement.getChild("TRASACTIONNUMBER").getText();
					lTemp[2]=lDataElement.getChild("EMPPLOYEEID").getText();
					lTemp[3]=lDataElement.getChild("TRANDATE").getText();
					lTemp[4]=lDataElement.getChild("TRANTIME").getText();
					lTemp[5]=lDataElement.getChild("CUSTOMERNAME").getText();
					lTemp[6]=lDataElement.getChild("RECEIPT").getText();

					lReceiptName = lTemp[6];

					// Slot 0 is the 8-slot header, but only slots 0 to 6 are filled and slot 7
					// stays null. RECEIPT (slot 6) decides which item lists follow.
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
						// Slot 1 is an empty list, not null, when the receipt type matches but
						// PRODUCT-UPCSALES is absent. Callers must tell apart "not applicable"
						// (null) from "no lines" (empty).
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
					Element lTempElemtns = lItemElement.getChild("ITEMTOTAL");
					if(lTempElemtns!=null){
						lTempArr =new String[3];
						lTempArr[0]=lTempElemtns.getChild("SUBTOTAL").getText();
						lTempArr[1]=lTempElemtns.getChild("TOTALTAX").getText();
						lTempArr[2]=lTempElemtns.getChild("TOTALAMT").getText();
						lDataList2.add(lTempArr);
					}

					// Slot 3 is always added, as the 3-slot totals row or null when ITEMTOTAL is
					// absent. This keeps the later positional adds in range.
					lList.add(3,lTempArr);

					String[] lTempArr1 = null;
					Element lItemChangeElemtns = lItemElement.getChild("ITEMCHANGE");
					if(lItemChangeElemtns!=null){
						lTempArr1 =new String[3];
						lTempArr1[0]=lItemChangeElemtns.getChild("TOTALAMOUNT").getText();
						lTempArr1[1]=lItemChangeElemtns.getChild("AMOUNTPAID").getText();
						lTempArr1[2]=lItemChangeElemtns.getChild("CHANGEAMOUNT").getText();
						lDataList3.add(lTempArr1);

					}
					// Slot 4 follows the same rule: the change row, or null when ITEMCHANGE is
					// absent.
					lList.add(4,lTempArr1);

					String[] ltempArr2 = null;
					Element lSplitElemtns = lItemElement.getChild("SPLITAMOUNT");
					if(lSplitElemtns!=null){

						List lTempList = lSplitElemtns.getChildren("LI");
						if(lTempList!=null && lTempList.size()>0){

							Element lTempElement = null;

							for(int lCount =0; lCount<lTempList.size();lCount++){
								ltempArr2= new String[2];
								lTempElement =(Element)lTempList.get(lCount);
								ltempArr2[0]=lTempElement.getChild("PAYMODE").getText();
								ltempArr2[1]=lTempElement.getChild("TOTALPAID").getText();
								lDataList4.add(ltempArr2);
							}
						}

					}

					// Slot 5 is always a list of 2-slot payment rows (PAYMODE, TOTALPAID), empty
					// when there is no split. Unlike the item loops, these LI entries are not
					// null-checked.
					lList.add(5,lDataList4);



				}



			}


		}

		// If the document is null, STATUS is not "1", or DATA is absent, the list comes back
		// empty. Callers must check its size before indexing slots 0 to 5.
		return lList;

	}

	/**
	 * Returns seven positional lists for one customer lookup, or an empty list when the document
	 * is null or STATUS is not "1".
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
							// Each CUSTOMERINFO element becomes a 24-slot row. Every named child
							// must be present, because a missing one makes getChild return null
							// and the getTextTrim call throws.
							lDataArr=new String[24];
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

							// Slots 22 and 23 are filled before 20 and 21. Callers read by index,
							// so the slot numbers are the contract, not the order of the lines.
							// LINKCUSTNAME1 and LINKCUSTNAME2 sit after CREATEDBY and CREATEDON in
							// the array.
							lDataArr[22]=lTempElement.getChild("LINKCUSTNAME1").getTextTrim();
							lDataArr[23]=lTempElement.getChild("LINKCUSTNAME2").getTextTrim();

							lDataArr[20]=lTempElement.getChild("CREATEDBY").getTextTrim();
							lDataArr[21]=lTempElement.getChild("CREATEDON").getTextTrim();
							lDataList.add(lDataArr);

						}

					}
				}
				// Slot 0 holds the customer rows. Slots 1 to 5 hold the group lists and slot 6
				// holds the one-row VIP list. Callers read these by position, so the add order
				// here must not change.
				lFinalList.add(0,lDataList);

				/**
				 * CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC
				 * CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC CUSTOMERSTATIC
				 */
				Element lCUSTOMERSTATICGP=lDataElement.getChild("CUSTOMERSTATICGP");
				// Unlike CUSTOMERINFO, each group element (CUSTOMERSTATICGP, CUSTOMERFREQGP,
				// STATICGP, FREQGP, FRELAVELGP) and the three VIP elements must be present once
				// STATUS is "1". If one is absent, the chained call throws NullPointerException.
				List lLIElemList1=lCUSTOMERSTATICGP.getChildren("LI");

				lTemp=null;
				lDataList=new ArrayList<String[]>();
				if(lLIElemList1!=null && !lLIElemList1.isEmpty())

				{
					Element lTempElement=null;
					for(int lCtr =0;lCtr<lLIElemList1.size(); lCtr++)
					{
						// The group rows are not null-checked, unlike the CUSTOMERINFO rows. Each
						// LI needs both CATEGORYID and CATEGORYNAME.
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
						// Frequency level rows have four slots: id, name, min and max, all kept as
						// trimmed text. No numeric parsing happens here.
						lTemp=new String[4];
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
				// The array is allocated before the checks, so an "N/A" value still produces a
				// row, with null in that slot.
				lTemp = new String[3];
				if(!lFrequency_Sale_Str.equalsIgnoreCase("N/A"))
				{
					String[] lTempSaleStr = lFrequency_Sale_Str.split(",");
					// Index 2 is the third comma-separated field. A value that is not "N/A" but
					// has fewer than three fields throws ArrayIndexOutOfBoundsException. Only
					// "N/A" (any case) leaves the slot null, so each of the three slots is either
					// that field or null.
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
}
