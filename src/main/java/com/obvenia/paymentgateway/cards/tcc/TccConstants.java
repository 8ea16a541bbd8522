/*
 * Holds the settings and the XML vocabulary for the TCC card service. The first five fields are
 * assignable settings: the endpoint, TCC_GUID, the client, the location and a test card. The
 * remaining constants name the elements that TccRequest writes and the reply elements. The integer
 * codes choose which transaction element TccRequest adds under Requests.
 */
package com.obvenia.paymentgateway.cards.tcc;

public class TccConstants {

    /**
     * These five fields are not final, so any code may reassign them at runtime, and TCC picks up
     * a new URL on its next call.
     */
    public static String TCC_PROCESSING_URL = "https://lbws1.custcon.com/lbwebservice.asmx/ProcessRequest";
    public static String TCC_GUID = "YOUR-TCC-CLIENT-GUID";
    public static String TCC_CLIENT = "123";
    public static String TCC_LOCATION = "1";
    public static String TCC_TEST_CARD = "123899000017";
	public static final String TCC_XML_NAMESPACE = "https://secure.custcon.com/";
	/**
	 * TccRequest.createStringRequest prepends this because it serializes only the root element,
	 * which carries no declaration.
	 */
	public static final String TCC_XML_PROLOG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	//Trans
	public static final String TCC_ROOT_NODE = "Trans";
	//Header object
	public static final String TCC_HEADER_NODE = "Header";
	/**
	 * Header children, which createStringRequest writes in this order, each from the matching
	 * TccRequest field.
	 */
	public static final String TCC_STATE_NODE = "State";
	public static final String TCC_FMT_TYPE_NODE = "FmtType";
	public static final String TCC_FMT_VER_NODE = "FmtVer";
	public static final String TCC_CLIENT_NODE = "Client";
	public static final String TCC_CLIENT_CODE_NODE = "ClientCode";
	public static final String TCC_LOCATION_NODE = "Location";
	public static final String TCC_REVENUE_CENTER_NODE = "RevenueCenter";
	public static final String TCC_TERMINAL_NODE = "Terminal";
	public static final String TCC_SERVER_NODE = "Server";
	public static final String TCC_TRANS_DATE_NODE = "TransDate";
	public static final String TCC_TRANS_TIME_NODE = "TransTime";
	public static final String TCC_POS_SERIAL_NODE = "PosSerial";
	public static final String TCC_TCC_SERIAL_NODE = "TccSerial";
	//Response Error Handler
	public static final String TCC_ERROR_NODE = "Error";
	//Card Transaction and Attributes
	//SvUse, SvPartialUse, SvSale, SvRecharge, SvInquiry, Void, and Test
	//Testing your POS communications
	//and receiving client feedback.
	public static final String TCC_CARD_NBR_NODE = "CardNbr";
	/**
	 * Amount goes into SvUse, SvPartialUse, SvSale and SvRecharge; TotalCheck goes only into SvUse
	 * and SvPartialUse.
	 */
	public static final String TCC_AMOUNT_NODE = "Amount";
	public static final String TCC_TOTAL_CHECK_NODE = "TotalCheck";
	public static final String TCC_CARD_TRANS_SVUSE_NODE = "SvUse";
	public static final String TCC_CARD_TRANS_SVPARTIALUSE_NODE = "SvPartialUse";
	public static final String TCC_CARD_TRANS_SVSALE_NODE = "SvSale";
	public static final String TCC_CARD_TRANS_SVRECHARGE_NODE = "SvRecharge";
	public static final String TCC_CARD_TRANS_SVINQUIRY_NODE = "SvInquiry";
	public static final String TCC_CARD_TRANS_VOID_NODE = "Void";
	public static final String TCC_CARD_TRANS_TEST_NODE = "Test";
	/**
	 * SerialNbr and Reason are children of Void; Message is a child of Test.
	 */
	public static final String TCC_VOID_SERIAL_NBR_NODE = "SerialNbr";
	public static final String TCC_VOID_REASON_NODE = "Reason";
	public static final String TCC_TEST_MESSAGE_NODE = "Message";
	//Requests & Responses
	public static final String TCC_REQUEST_NODE = "Requests";
	/**
	 * Requests is the container written after Header; the names from Responses on belong to the
	 * reply.
	 */
	public static final String TCC_RESPONSE_NODE = "Responses";
	public static final String TCC_RESPONSE_TRANSMISSIONID_NODE = "TransmissionID";
	public static final String TCC_RESPONSE_SERIAL_NODE = "Serial";
	public static final String TCC_ERROR_MESSAGE_NODE = "ErrorMessage";
	public static final String TCC_ERROR_ID_NODE = "ErrorID";
	public static final String TCC_TRANS_AMOUNT_NODE = "TransAmount";
	public static final String TCC_PREVIOUS_BALANCE_NODE = "PreviousBalance";
	public static final String TCC_CURRENT_BALANCE_NODE = "CurrentBalance";
	public static final String TCC_CARD_STATUS_NODE = "CardStatus";
	public static final String TCC_COLLECT_AMOUNT_NODE = "CollectAmount";
	public static final String TCC_LINES_NODE = "Lines";
	public static final String TCC_LINE_NODE = "Line";
	//Transaction Type
	public static final int TCC_CARD_TRANS_TYPE_SVUSE = 1;
	/**
	 * Each entry in TccRequest's transaction type list is compared with these codes, SvUse being
	 * 1; a number outside 1 to 7 adds no element.
	 */
	public static final int TCC_CARD_TRANS_TYPE_SVPARTIALUSE = 2;
	public static final int TCC_CARD_TRANS_TYPE_SVSALE = 3;
	public static final int TCC_CARD_TRANS_TYPE_SVRECHARGE = 4;
	public static final int TCC_CARD_TRANS_TYPE_SVINQUIRY = 5;
	public static final int TCC_CARD_TRANS_TYPE_VOID = 6;
	public static final int TCC_CARD_TRANS_TYPE_TEST = 7;
	
	

}
