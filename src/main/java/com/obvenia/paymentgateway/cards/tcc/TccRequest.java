/*
 * Collects the fields of one TCC request through plain setters and serializes them with JDOM into
 * the XML string that TCC posts. createStringRequest builds a Trans root holding a Header of
 * twelve fixed fields, followed by a Requests element with one child for each code in the
 * transaction type list. It returns that XML in compact form behind an explicit prolog. The
 * setters store values exactly as given, and createStringRequest writes them as element text
 * without any conversion.
 */
package com.obvenia.paymentgateway.cards.tcc;

import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class TccRequest {

    //XML Request
	private String mState;
	/**
	 * Header values: each becomes the text of the same-named Header child in every request,
	 * whatever the transaction type.
	 */
	private String mFmtType;
	private String mFmtVer;
	private String mClient;
	private String mClientCode;
	private String mLocation;
	private String mRevenueCenter;
	private String mTerminal;
	private String mServer;
	private String mTransDate;
	private String mTransTime;
	private String mPosSerial;
	/**
	 * Body values are copied only into the transaction elements that use them; for example,
	 * TotalCheck goes only into SvUse and SvPartialUse.
	 */
	private String mCardNbr;
	private String mAmount;
	private String mTotalCheck;
	private String mReason;
	private String mMessage;
	/**
	 * Codes from TccConstants.TCC_CARD_TRANS_TYPE_*; each entry yields one child of Requests in
	 * list order, so a repeated code yields a repeated element with the same card and amount
	 * values.
	 */
	private ArrayList<Integer> mTransactionType;

	public String getAmount() {
		return mAmount;
	}

	public void setAmount(String pAmount) {
		this.mAmount = pAmount;
	}

	public String getCardNbr() {
		return mCardNbr;
	}

	public void setCardNbr(String pCardNbr) {
		this.mCardNbr = pCardNbr;
	}

	public String getClient() {
		return mClient;
	}

	public void setClient( String pClient) {
		this.mClient = pClient;
	}

	public String getClientCode() {
		return mClientCode;
	}

	public void setClientCode(String pClientCode) {
		this.mClientCode = pClientCode;
	}
	public String getFmtType() {
		return mFmtType;
	}

	public void setFmtType(String pFmtType) {
		this.mFmtType = pFmtType;
	}

	public String getFmtVer() {
		return mFmtVer;
	}

	public void setFmtVer( String pFmtVer) {
		this.mFmtVer = pFmtVer;
	}
	public String getLocation() {
		return mLocation;
	}

	public void setLocation( String pLocation) {
		this.mLocation = pLocation;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage( String pMessage) {
		this.mMessage = pMessage;
	}

	public String getPosSerial() {
		return mPosSerial;
	}

	public void setPosSerial( String pPosSerial) {
		this.mPosSerial = pPosSerial;
	}

	public String getReason() {
		return mReason;
	}

	public void setReason( String pReason) {
		this.mReason = pReason;
	}

	public String getRevenueCenter() {
		return mRevenueCenter;
	}

	public void setRevenueCenter(String pRevenueCenter) {
		this.mRevenueCenter = pRevenueCenter;
	}
	public String getServer() {
		return mServer;
	}

	public void setServer(String pServer) {
		this.mServer = pServer;
	}

	public String getState() {
		return mState;
	}

	public void setState(String pState) {
		this.mState = pState;
	}

	public String getTerminal() {
		return mTerminal;
	}

	public void setTerminal(String pTerminal) {
		this.mTerminal = pTerminal;
	}


	public String getTotalCheck() {
		return mTotalCheck;
	}

	public void setTotalCheck( String pTotalCheck) {
		this.mTotalCheck = pTotalCheck;
	}

	public ArrayList<Integer> getTransactionType() {
		// Returns the stored list itself, so a caller that modifies it changes the next serialized
		// request.
		return mTransactionType;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list alter what
	 * createStringRequest emits.
	 */
	public void setTransactionType( ArrayList<Integer> pTransactionType) {
		this.mTransactionType = pTransactionType;
	}

	public String getTransDate() {
		return mTransDate;
	}

	public void setTransDate( String pTransDate) {
		this.mTransDate = pTransDate;
	}

	public String getTransTime() {
		return mTransTime;
	}

	public void setTransTime( String pTransTime) {
		this.mTransTime = pTransTime;
	}

    /**
     * Builds the document top-down: the root, then the Header with its twelve children in fixed
     * order, then Requests, so Header always comes before Requests in the output.
     */
    public String createStringRequest(){
        String lXMLRequestString = null;
		//Document Root
		Document lDocument = new Document();
		//Trans Root Element
		Element lRootElement = new Element(TccConstants.TCC_ROOT_NODE);
		lDocument.setRootElement( lRootElement);
		//Header Elment State, FmtType, FmtVer, Client, ClientCode, Location,RevenueCenter,
		//Terminal, Server, TransDate, TransTime, PosSerial
		Element lHeader = new Element(TccConstants.TCC_HEADER_NODE);
		lRootElement.addContent(lHeader);
		//State
		Element lState = new Element(TccConstants.TCC_STATE_NODE);
        // Every header element is added unconditionally, so the Header has all twelve children on
        // each call.
        lState.addContent( new Text( getState()));
		lHeader.addContent(lState);
		//FmtType
		Element lFmtType = new Element(TccConstants.TCC_FMT_TYPE_NODE);
		lFmtType.addContent( new Text( getFmtType()));
		lHeader.addContent(lFmtType);
		//FmtVer
		Element lFmtVer = new Element(TccConstants.TCC_FMT_VER_NODE);
		lFmtVer.addContent( new Text( getFmtVer()));
		lHeader.addContent(lFmtVer);
		//Client
		Element lClient = new Element(TccConstants.TCC_CLIENT_NODE);
		lClient.addContent( new Text( getClient()));
		lHeader.addContent(lClient);
		//Client Code
		Element lClientCode = new Element(TccConstants.TCC_CLIENT_CODE_NODE);
		lClientCode.addContent( new Text( getClientCode()));
		lHeader.addContent(lClientCode);
		//Location
		Element lLocation = new Element(TccConstants.TCC_LOCATION_NODE);
		lLocation.addContent( new Text( getLocation()));
		lHeader.addContent(lLocation);
		//RevenueCenter
		Element lRevenueCenter = new Element(TccConstants.TCC_REVENUE_CENTER_NODE);
		lRevenueCenter.addContent( new Text( getRevenueCenter()));
		lHeader.addContent(lRevenueCenter);
		//Terminal
		Element lTerminal = new Element(TccConstants.TCC_TERMINAL_NODE);
		lTerminal.addContent( new Text( getTerminal()));
		lHeader.addContent(lTerminal);
		//Server
		Element lServer = new Element(TccConstants.TCC_SERVER_NODE);
		lServer.addContent( new Text( getServer()));
		lHeader.addContent(lServer);
		//TransDate
		Element lTransDate = new Element(TccConstants.TCC_TRANS_DATE_NODE);
		lTransDate.addContent( new Text( getTransDate()));
		lHeader.addContent(lTransDate);
		//TransTime
		Element lTransTime = new Element(TccConstants.TCC_TRANS_TIME_NODE);
		lTransTime.addContent( new Text( getTransTime()));
		lHeader.addContent(lTransTime);
		//PosSerial
		Element lPosSerial = new Element(TccConstants.TCC_POS_SERIAL_NODE);
		lPosSerial.addContent( new Text( getPosSerial()));
		lHeader.addContent(lPosSerial);
		//Requests
		Element lRequests = new Element(TccConstants.TCC_REQUEST_NODE);
		// Added even when no transaction types are set, which leaves an empty Requests element.
		lRootElement.addContent(lRequests);
		int lTransTypeInt = 0;
		ArrayList<Integer> lTransactionTypeAL =  getTransactionType();
		// A null or empty list skips the loop, so the output holds only the Header and an empty
		// Requests.
		if(lTransactionTypeAL != null && lTransactionTypeAL.size() > 0){
			for( Integer  lTransType:lTransactionTypeAL){
				// Auto-unboxing: a null entry in the list throws NullPointerException here.
				lTransTypeInt = lTransType;
				// Codes are matched by value, and a code matching no branch adds nothing. For the
				// list [5], only the SvInquiry branch runs, which produces one SvInquiry with a
				// CardNbr child.
				if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_SVUSE){
					//SvUse
					Element lSvUse = new Element(TccConstants.TCC_CARD_TRANS_SVUSE_NODE);
					lRequests.addContent(lSvUse);
					//CardNbr
					Element lCardNbr = new Element(TccConstants.TCC_CARD_NBR_NODE);
					// The String overload of addContent appends the card number as a text node.
					lCardNbr.addContent(getCardNbr());
					lSvUse.addContent(lCardNbr);
					//Amount
					Element lAmount = new Element(TccConstants.TCC_AMOUNT_NODE);
					lAmount.addContent(getAmount());
					lSvUse.addContent(lAmount);
					//TotalCheck
					Element lTotalCheck = new Element(TccConstants.TCC_TOTAL_CHECK_NODE);
					lTotalCheck.addContent(getTotalCheck());
					lSvUse.addContent(lTotalCheck);
				} else if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_SVPARTIALUSE){
					//SVPARTIALUSE
					Element lSvPartialUse = new Element(TccConstants.TCC_CARD_TRANS_SVPARTIALUSE_NODE);
					// SvPartialUse has the same three children as SvUse: card number, amount and
					// check total.
					lRequests.addContent(lSvPartialUse);
					//CardNbr
					Element lCardNbr = new Element(TccConstants.TCC_CARD_NBR_NODE);
					lCardNbr.addContent( getCardNbr());
					lSvPartialUse.addContent(lCardNbr);
					//Amount
					Element lAmount = new Element(TccConstants.TCC_AMOUNT_NODE);
					lAmount.addContent(getAmount());
					lSvPartialUse.addContent(lAmount);
					//TotalCheck
					Element lTotalCheck = new Element(TccConstants.TCC_TOTAL_CHECK_NODE);
					lTotalCheck.addContent( getTotalCheck());
					lSvPartialUse.addContent(lTotalCheck);
				} else if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_SVSALE){
					//TCC_CARD_TRANS_SVSALE_NODE
					Element lSvSale = new Element(TccConstants.TCC_CARD_TRANS_SVSALE_NODE);
					// SvSale and SvRecharge below hold only the card number and the amount;
					// TotalCheck is not sent.
					lRequests.addContent(lSvSale);
					//CardNbr
					Element lCardNbr = new Element(TccConstants.TCC_CARD_NBR_NODE);
					lCardNbr.addContent( getCardNbr());
					lSvSale.addContent(lCardNbr);
					//Amount
					Element lAmount = new Element(TccConstants.TCC_AMOUNT_NODE);
					lAmount.addContent(getAmount());
					lSvSale.addContent(lAmount);
				} else if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_SVRECHARGE){
					//TCC_CARD_TRANS_SVRECHARGE_NODE
					Element lSvRecharge = new Element(TccConstants.TCC_CARD_TRANS_SVRECHARGE_NODE);
					lRequests.addContent(lSvRecharge);
					//CardNbr
					Element lCardNbr = new Element(TccConstants.TCC_CARD_NBR_NODE);
					lCardNbr.addContent( getCardNbr());
					lSvRecharge.addContent(lCardNbr);
					//Amount
					Element lAmount = new Element(TccConstants.TCC_AMOUNT_NODE);
					lAmount.addContent(getAmount());
					lSvRecharge.addContent(lAmount);
				} else if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_SVINQUIRY){
					//TCC_CARD_TRANS_SVINQUIRY_NODE
					Element lSvInquiry = new Element(TccConstants.TCC_CARD_TRANS_SVINQUIRY_NODE);
					// An inquiry sends only the card number.
					lRequests.addContent(lSvInquiry);
					//CardNbr
					Element lCardNbr = new Element(TccConstants.TCC_CARD_NBR_NODE);
					lCardNbr.addContent( getCardNbr());
					lSvInquiry.addContent(lCardNbr);
				} else if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_VOID){
					//Void
					Element lVoid = new Element(TccConstants.TCC_CARD_TRANS_VOID_NODE);
					// Void reads none of the request's fields, so its SerialNbr and Reason
					// children hold no request data.
					lRequests.addContent(lVoid);
					//SerialNbr
					Element lSerialNbr = new Element(TccConstants.TCC_VOID_SERIAL_NBR_NODE);
					lSerialNbr.addContent("");
					lVoid.addContent(lSerialNbr);
					//Reason
					Element lReason = new Element(TccConstants.TCC_VOID_REASON_NODE);
					lSerialNbr.addContent("");
					lVoid.addContent(lReason);
				} else if(lTransTypeInt == TccConstants.TCC_CARD_TRANS_TYPE_TEST){
					//TEST
					Element lTest = new Element(TccConstants.TCC_CARD_TRANS_TEST_NODE);
					// Test sends the card number and the message text.
					lRequests.addContent(lTest);
					//CardNbr
					Element lCardNbr = new Element(TccConstants.TCC_CARD_NBR_NODE);
					lCardNbr.addContent( getCardNbr());
					lTest.addContent(lCardNbr);
					//Message
					Element lMesage = new Element(TccConstants.TCC_TEST_MESSAGE_NODE);
					lMesage.addContent( getMessage());
					lTest.addContent(lMesage);
				}
			}
		}
		// The raw format adds no indentation or line breaks, so the XML comes out as one compact
		// string.
		XMLOutputter lXOutputter = new XMLOutputter(Format.getRawFormat());
		// Calling outputString on the element rather than on the document leaves out the XML
		// declaration.
		lXMLRequestString = lXOutputter.outputString(lRootElement);
		// For a list holding only SvInquiry, the result is the prolog followed by
		// <Trans><Header>…</Header><Requests><SvInquiry><CardNbr>…</CardNbr></SvInquiry></Requests></Trans>.
		lXMLRequestString = TccConstants.TCC_XML_PROLOG + lXMLRequestString;
		return lXMLRequestString;
    }
}
