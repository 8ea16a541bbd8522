/*
 * Turns an XML reply string into a flat set of string fields. parseStringResponse passes the text
 * to getDocumentFromStringXML, which parses it with JDOM and returns null on failure. It then
 * walks from the root to Trans, and from there to the Header and Responses children, all in one
 * fixed namespace, copying trimmed element text into a new instance through its setters. Each of
 * the seven response kinds under Responses feeds the same card fields, so a kind read later
 * overwrites values from one read earlier. Outside parsing, the class is a plain holder whose
 * getters return whatever was set, or null for elements that were absent.
 */
package com.obvenia.paymentgateway.cards.tcc;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * A mutable holder with no validation: every value stays a String exactly as taken from the XML.
 * Amounts, balances, dates and times are kept as text and are never parsed, compared or
 * range-checked here.
 */
public class TccResponse {
	
	/**
	 * The fields from mState through mTccSerial, plus mError, are filled only from children of
	 * Header. Each stays null when its element is missing from the reply.
	 */
	private String mState;
	private String mFmtType;
	private String mFmtVer;
	private String mClient;
	private String mClientCode;
	private String mLocation;
	private String mRevenueCenter;
	private String mTerminal;
	private String mServer;
	/**
	 * The date and time are stored as two separate strings in whatever format the reply uses;
	 * nothing here joins or parses them.
	 */
	private String mTransDate;
	private String mTransTime;
	private String mPosSerial;
	private String mTccSerial;
	/**
	 * Comes from the Header's own Error element. It is kept apart from mErrorMessage and mErrorID,
	 * which come from a response block, so one reply can fill both kinds of error fields.
	 */
	private String mError;
	/**
	 * The fields from mSerial through mLine are shared by all seven response kinds. They hold the
	 * values of whichever present kind was read last that carries the element.
	 */
	private String mSerial;
	private String mCardNbr;
	private String mErrorMessage;
	private String mErrorID;
	/**
	 * Trimmed text of the TransAmount element; the number format is whatever the reply sends.
	 */
	private String mTransAmount;
	private String mPreviousBalance;
	private String mCurrentBalance;
	private String mCardStatus;
	private String mCollectAmount;
	/**
	 * Receipt text built from the untrimmed text of each child of Lines, with each entry followed
	 * by CR LF. For example, children "A" and "B" give "A\r\nB\r\n", and an empty Lines gives an
	 * empty string rather than null.
	 */
	private String mLine;
	
	/**
	 * The accessors below neither copy nor check their values. parseStringResponse uses the
	 * setters to fill a fresh instance, and a caller may also set values directly to build a
	 * response by hand.
	 */
	public String getCardStatus() {
		return mCardStatus;
	}
	public void setCardStatus(String pCardStatus) {
		mCardStatus = pCardStatus;
	}
	public String getCardNbr() {
		return mCardNbr;
	}
	public void setCardNbr(String pCardNbr) {
		mCardNbr = pCardNbr;
	}
	public String getClient() {
		return mClient;
	}
	public void setClient(String pClient) {
		mClient = pClient;
	}
	public String getClientCode() {
		return mClientCode;
	}
	public void setClientCode(String pClientCode) {
		mClientCode = pClientCode;
	}
	public String getCollectAmount() {
		return mCollectAmount;
	}
	public void setCollectAmount(String pCollectAmount) {
		mCollectAmount = pCollectAmount;
	}
	public String getCurrentBalance() {
		return mCurrentBalance;
	}
	public void setCurrentBalance(String pCurrentBalance) {
		mCurrentBalance = pCurrentBalance;
	}
	public String getError() {
		return mError;
	}
	public void setError(String pError) {
		mError = pError;
	}
	public String getErrorID() {
		return mErrorID;
	}
	public void setErrorID(String pErrorID) {
		mErrorID = pErrorID;
	}
	public String getErrorMessage() {
		return mErrorMessage;
	}
	public void setErrorMessage(String pErrorMessage) {
		mErrorMessage = pErrorMessage;
	}
	public String getFmtType() {
		return mFmtType;
	}
	public void setFmtType(String pFmtType) {
		mFmtType = pFmtType;
	}
	public String getFmtVer() {
		return mFmtVer;
	}
	public void setFmtVer(String pFmtVer) {
		mFmtVer = pFmtVer;
	}
	public String getLine() {
		return mLine;
	}
	public void setLine(String pLine) {
		mLine = pLine;
	}
	public String getLocation() {
		return mLocation;
	}
	public void setLocation(String pLocation) {
		mLocation = pLocation;
	}
	public String getPosSerial() {
		return mPosSerial;
	}
	public void setPosSerial(String pPosSerial) {
		mPosSerial = pPosSerial;
	}
	public String getPreviousBalance() {
		return mPreviousBalance;
	}
	public void setPreviousBalance(String pPreviousBalance) {
		mPreviousBalance = pPreviousBalance;
	}
	public String getRevenueCenter() {
		return mRevenueCenter;
	}
	public void setRevenueCenter(String pRevenueCenter) {
		mRevenueCenter = pRevenueCenter;
	}
	public String getSerial() {
		return mSerial;
	}
	public void setSerial(String pSerial) {
		mSerial = pSerial;
	}
	public String getServer() {
		return mServer;
	}
	public void setServer(String pServer) {
		mServer = pServer;
	}
	public String getState() {
		return mState;
	}
	public void setState(String pState) {
		mState = pState;
	}
	public String getTccSerial() {
		return mTccSerial;
	}
	public void setTccSerial(String pTccSerial) {
		mTccSerial = pTccSerial;
	}
	public String getTerminal() {
		return mTerminal;
	}
	public void setTerminal(String pTerminal) {
		mTerminal = pTerminal;
	}
	public String getTransAmount() {
		return mTransAmount;
	}
	public void setTransAmount(String pTransAmount) {
		mTransAmount = pTransAmount;
	}
	public String getTransDate() {
		return mTransDate;
	}
	public void setTransDate(String pTransDate) {
		mTransDate = pTransDate;
	}
	public String getTransTime() {
		return mTransTime;
	}
	public void setTransTime(String pTransTime) {
		mTransTime = pTransTime;
	}
	
	
	/**
	 * Parses the whole string in memory through a StringReader. On a JDOMException or IOException
	 * the stack trace is printed and null is returned, which is the only failure signal the caller
	 * gets.
	 */
	private Document getDocumentFromStringXML(String pStringXML) {
		Document lDocument = null;
		try {
			// A new builder is made on each call, so parser settings and state are not shared
			// between calls.
			SAXBuilder lBuilder = new SAXBuilder();
			// keep external entities and DTDs out of the response parsing
			lBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			lBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			lBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A null string throws NullPointerException in the StringReader constructor; only the
			// two exceptions below are caught.
			lDocument = lBuilder.build(new InputSource(new StringReader(pStringXML)));
		} catch (JDOMException exp) {
			// Malformed XML ends up here. The error goes only to standard error through
			// printStackTrace, and lDocument stays null.
			exp.printStackTrace();
		} catch (IOException exp) {
			exp.printStackTrace();
		}
		return lDocument;
	}
	
	/**
	 * Builds and returns a new TccResponse rather than filling the instance it is called on, so
	 * the receiver's own fields are left unchanged. It returns null only when the string could not
	 * be parsed into a document.
	 */
	public TccResponse parseStringResponse(String pResponseStr) {
		TccResponse lTccResponse = null;
		Document lDocument=null;
		lDocument = getDocumentFromStringXML(pResponseStr);
		// A result object is created only after a successful parse, so the null check on the
		// returned value is how callers tell a parse failure apart from a reply.
		if(lDocument!=null){
			// Reused as the loop variable by every Lines loop below; it carries no state from one
			// block to the next that is read again.
			Element lElement=null;
			lTccResponse=new TccResponse();
			// Every lookup below passes this namespace, so elements in another namespace or in no
			// namespace are not found, and their fields stay null.
			Namespace lNamespace = Namespace
					.getNamespace("https://secure.custcon.com/");
			// The root element's own name is never checked; only its Trans child is used.
			Element lRootElement = lDocument.getRootElement();
			// The steps after this one require that a Trans child exists in the namespace, because
			// its children are read right away.
			Element lTransElement = lRootElement.getChild("Trans", lNamespace);
			lTransElement.getChild("TransmissionID", lNamespace);
			// getChild returns only the first matching child, so any Header or Responses after the
			// first is ignored.
			Element lHeaderElement=lTransElement.getChild("Header", lNamespace);
			Element lResponseElement=lTransElement.getChild("Responses", lNamespace);
			
			// Header is optional. Without it the header fields stay null, while the Responses part
			// is still read.
			if(lHeaderElement!=null) {
				Element lStateElement=null;
				Element lFmtTypeElement =null;
				Element lFmtVerElement =null;
				Element lClientElement =null;
				Element lClientCodeElement =null;
				Element lLocationElement =null;
				Element lRevenueCenterElement =null;
				Element lTerminalElement =null;
				Element lServerElement =null;
				Element lTransDateElement =null;
				Element lTransTimeElement =null;
				Element lPosSerialElement =null;
				Element lTccSerialElement =null;
				Element lTccErrorElement =null;
				// Each lookup yields null when the element is missing, and the checks below then
				// leave the matching field null.
				lStateElement=lHeaderElement.getChild("State", lNamespace);
				lFmtTypeElement = lHeaderElement.getChild("FmtType", lNamespace);
				lFmtVerElement = lHeaderElement.getChild("FmtVer", lNamespace);
				lClientElement = lHeaderElement.getChild("Client", lNamespace);
				lClientCodeElement = lHeaderElement.getChild("ClientCode", lNamespace);
				lLocationElement = lHeaderElement.getChild("Location", lNamespace);
				lRevenueCenterElement = lHeaderElement.getChild("RevenueCenter", lNamespace);
				lTerminalElement = lHeaderElement.getChild("Terminal", lNamespace);
				lServerElement = lHeaderElement.getChild("Server", lNamespace);
				lTransDateElement = lHeaderElement.getChild("TransDate", lNamespace);
				lTransTimeElement = lHeaderElement.getChild("TransTime", lNamespace);
				lPosSerialElement = lHeaderElement.getChild("PosSerial", lNamespace);
				lTccSerialElement = lHeaderElement.getChild("TccSerial", lNamespace);
				lTccErrorElement = lHeaderElement.getChild("Error", lNamespace);
				// getTextTrim removes surrounding whitespace. A present but empty element
				// therefore sets an empty string rather than null, so callers can tell an absent
				// element from a blank one.
				if(lStateElement!=null){
					lTccResponse.setState(lStateElement.getTextTrim());
				}
				if(lFmtTypeElement!=null){
					lTccResponse.setFmtType(lFmtTypeElement.getTextTrim());
				}
				if(lFmtVerElement!=null){
					lTccResponse.setFmtVer(lFmtVerElement.getTextTrim());
				}
				if(lClientElement!=null){
					lTccResponse.setClient(lClientElement.getTextTrim());
				}
				if(lClientCodeElement!=null){
					lTccResponse.setClientCode(lClientCodeElement.getTextTrim());
				}
				if(lLocationElement!=null){
					lTccResponse.setLocation(lLocationElement.getTextTrim());
				}
				if(lRevenueCenterElement!=null){
					lTccResponse.setRevenueCenter(lRevenueCenterElement.getTextTrim());
				}
				if(lTerminalElement!=null){
					lTccResponse.setTerminal(lTerminalElement.getTextTrim());
				}
				if(lServerElement!=null){
					lTccResponse.setServer(lServerElement.getTextTrim());
				}
				if(lTransDateElement!=null){
					lTccResponse.setTransDate(lTransDateElement.getTextTrim());
				}
				if(lTransTimeElement!=null){
					lTccResponse.setTransTime(lTransTimeElement.getTextTrim());
				}
				if(lPosSerialElement!=null){
					lTccResponse.setPosSerial(lPosSerialElement.getTextTrim());
				}
				if(lTccSerialElement!=null){
					lTccResponse.setTccSerial(lTccSerialElement.getTextTrim());
				}
				// The header Error goes to mError, and none of the response blocks below ever
				// writes that field.
				if(lTccErrorElement!=null){
					lTccResponse.setError(lTccErrorElement.getTextTrim());
				}
				
			}
			// All seven kinds are looked up first, and each present one is then read in the order
			// shown. They are not exclusive: with both SvUse and Void present, Void's values
			// replace SvUse's for every element Void carries, and SvUse's values remain for the
			// elements Void lacks.
			if(lResponseElement!=null){
				Element lSvUseElement=lResponseElement.getChild("SvUse", lNamespace);
				Element lSvPartialUseElement=lResponseElement.getChild("SvPartialUse", lNamespace);
				Element lSvSaleElement=lResponseElement.getChild("SvSale", lNamespace);
				Element lSvRechargeElement=lResponseElement.getChild("SvRecharge", lNamespace);
				Element lSvInquiryElement=lResponseElement.getChild("SvInquiry", lNamespace);
				Element lVoidElement=lResponseElement.getChild("Void", lNamespace);
				Element lTestElement=lResponseElement.getChild("Test", lNamespace);
				//START SvUse
				if(lSvUseElement!=null) {
					// SvUse is read first of the seven, so any later kind that is present
					// overrides what this block sets.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					// Lookups here are relative to the SvUse element only, so a Serial or CardNbr
					// placed directly under Responses or Header is not read.
					lSerialElement=lSvUseElement.getChild("Serial", lNamespace);
					lCardNbrElement = lSvUseElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lSvUseElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lSvUseElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lSvUseElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lSvUseElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lSvUseElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lSvUseElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lSvUseElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lSvUseElement.getChild("Lines", lNamespace);
					// Each setter runs only when its element exists, so a field that no block
					// provides stays null.
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					// Lines is replaced as a whole: a later block with its own Lines sets mLine to
					// that block's text only and never appends to an earlier block's receipt.
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						// getChildren with no arguments returns every child element whatever its
						// name or namespace, unlike the namespaced lookups above, so receipt line
						// elements may have any name.
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							// The cast holds because getChildren lists only Element objects; text
							// placed directly inside Lines, between the children, is not included.
							lElement = (Element) lLinesElementIterator.next();
							// getText is not trimmed, so leading spaces used to line up receipt
							// columns are kept. Only each child's own text is read, not text
							// nested in its descendants.
							lReceipt.append(lElement.getText()+"\r\n");
						}
						// Set even when Lines has no children, which gives an empty string.
						lTccResponse.setLine(lReceipt.toString());
					}
				}
				//END SvUse
				//START SvPartialUse
				if(lSvPartialUseElement!=null) {
					// Same field mapping as SvUse. Because it is read second, its values replace
					// SvUse's for every element it carries.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					// As in every block, the ten children are looked up in the namespace under
					// this element only.
					lSerialElement=lSvPartialUseElement.getChild("Serial", lNamespace);
					lCardNbrElement = lSvPartialUseElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lSvPartialUseElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lSvPartialUseElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lSvPartialUseElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lSvPartialUseElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lSvPartialUseElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lSvPartialUseElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lSvPartialUseElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lSvPartialUseElement.getChild("Lines", lNamespace);
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					// A partial-use receipt replaces any SvUse receipt when both blocks have
					// Lines.
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							lElement = (Element) lLinesElementIterator.next();
							lReceipt.append(lElement.getText()+"\r\n");
						}
						lTccResponse.setLine(lReceipt.toString());
					}
				}
				//END SvPartialUse
				//START SvSale
				if(lSvSaleElement!=null) {
					// Third in order: values here override SvUse and SvPartialUse, and are in turn
					// overridden by SvRecharge, SvInquiry, Void and Test.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					lSerialElement=lSvSaleElement.getChild("Serial", lNamespace);
					lCardNbrElement = lSvSaleElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lSvSaleElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lSvSaleElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lSvSaleElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lSvSaleElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lSvSaleElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lSvSaleElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lSvSaleElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lSvSaleElement.getChild("Lines", lNamespace);
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					// A receipt from SvSale survives only if no later block carries its own Lines.
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							lElement = (Element) lLinesElementIterator.next();
							lReceipt.append(lElement.getText()+"\r\n");
						}
						lTccResponse.setLine(lReceipt.toString());
					}
				}
				//END SvSale
				//START SvRecharge
				if(lSvRechargeElement!=null) {
					// Reads the same ten children, including PreviousBalance and CurrentBalance.
					// Neither is compared or recomputed, so the pair is stored exactly as sent.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					lSerialElement=lSvRechargeElement.getChild("Serial", lNamespace);
					lCardNbrElement = lSvRechargeElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lSvRechargeElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lSvRechargeElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lSvRechargeElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lSvRechargeElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lSvRechargeElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lSvRechargeElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lSvRechargeElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lSvRechargeElement.getChild("Lines", lNamespace);
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					// When Lines is absent here, mLine keeps any receipt set by an earlier block.
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							lElement = (Element) lLinesElementIterator.next();
							lReceipt.append(lElement.getText()+"\r\n");
						}
						lTccResponse.setLine(lReceipt.toString());
					}
				}
				//END SvRecharge
				//START SvInquiry
				if(lSvInquiryElement!=null) {
					// Inquiry replies map to the same fields. TransAmount or CollectAmount keep
					// earlier values, or stay null, when this block does not contain them.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					lSerialElement=lSvInquiryElement.getChild("Serial", lNamespace);
					lCardNbrElement = lSvInquiryElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lSvInquiryElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lSvInquiryElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lSvInquiryElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lSvInquiryElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lSvInquiryElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lSvInquiryElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lSvInquiryElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lSvInquiryElement.getChild("Lines", lNamespace);
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					// An inquiry receipt, if present, replaces every receipt read before it.
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							lElement = (Element) lLinesElementIterator.next();
							lReceipt.append(lElement.getText()+"\r\n");
						}
						lTccResponse.setLine(lReceipt.toString());
					}
				}
				//END SvInquiry
				//START Void
				if(lVoidElement!=null) {
					// Sixth in order, so a Void's values take precedence over all the stored-value
					// kinds read before it, for every element it carries.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					lSerialElement=lVoidElement.getChild("Serial", lNamespace);
					lCardNbrElement = lVoidElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lVoidElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lVoidElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lVoidElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lVoidElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lVoidElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lVoidElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lVoidElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lVoidElement.getChild("Lines", lNamespace);
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					// Same Lines handling; only a Test block with Lines can replace the receipt
					// set here.
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							lElement = (Element) lLinesElementIterator.next();
							lReceipt.append(lElement.getText()+"\r\n");
						}
						lTccResponse.setLine(lReceipt.toString());
					}
				}
				//END Void
				//START Test 
				if(lTestElement!=null) {
					// Read last, so whenever a Test block is present, its elements win over every
					// other kind for the fields it carries.
					Element lSerialElement=null;
					Element lCardNbrElement =null;
					Element lErrorMessageElement =null;
					Element lErrorIDElement =null;
					Element lTransAmountElement =null;
					Element lPreviousBalanceElement =null;
					Element lCurrentBalanceElement =null;
					Element lCardStatusElement =null;
					Element lCollectAmountElement =null;
					Element lLinesElement=null;
					
					lSerialElement=lTestElement.getChild("Serial", lNamespace);
					lCardNbrElement = lTestElement.getChild("CardNbr", lNamespace);
					lErrorMessageElement = lTestElement.getChild("ErrorMessage", lNamespace);
					lErrorIDElement = lTestElement.getChild("ErrorID", lNamespace);
					lTransAmountElement = lTestElement.getChild("TransAmount", lNamespace);
					lPreviousBalanceElement = lTestElement.getChild("PreviousBalance", lNamespace);
					lCurrentBalanceElement = lTestElement.getChild("CurrentBalance", lNamespace);
					lCardStatusElement = lTestElement.getChild("CardStatus", lNamespace);
					lCollectAmountElement = lTestElement.getChild("CollectAmount", lNamespace);
					lLinesElement = lTestElement.getChild("Lines", lNamespace);
					if(lSerialElement!=null){
						lTccResponse.setSerial(lSerialElement.getTextTrim());
					}
					if(lCardNbrElement!=null){
						lTccResponse.setCardNbr(lCardNbrElement.getTextTrim());
					}
					if(lErrorMessageElement!=null){
						lTccResponse.setErrorMessage(lErrorMessageElement.getTextTrim());
					}
					if(lErrorIDElement!=null){
						lTccResponse.setErrorID(lErrorIDElement.getTextTrim());
					}
					if(lTransAmountElement!=null){
						lTccResponse.setTransAmount(lTransAmountElement.getTextTrim());
					}
					if(lPreviousBalanceElement!=null){
						lTccResponse.setPreviousBalance(lPreviousBalanceElement.getTextTrim());
					}
					if(lCurrentBalanceElement!=null){
						lTccResponse.setCurrentBalance(lCurrentBalanceElement.getTextTrim());
					}
					if(lCardStatusElement!=null){
						lTccResponse.setCardStatus(lCardStatusElement.getTextTrim());
					}
					if(lCollectAmountElement!=null){
						lTccResponse.setCollectAmount(lCollectAmountElement.getTextTrim());
					}
					if(lLinesElement!=null){
						StringBuilder lReceipt=new StringBuilder();
						List lLinesChildrens=lLinesElement.getChildren();
						
						Iterator lLinesElementIterator = lLinesChildrens.iterator();
						while (lLinesElementIterator.hasNext()) {
							lElement = (Element) lLinesElementIterator.next();
							lReceipt.append(lElement.getText()+"\r\n");
						}
						// For example, SvUse with Lines giving X and Test with Lines giving Y
						// leave mLine holding only Y's text.
						lTccResponse.setLine(lReceipt.toString());
					}
				}
			}
		}
		// Null here means the string did not parse. A parsed reply with none of the expected
		// children under Trans still yields an object with every field null.
		return lTccResponse;
	}

}
