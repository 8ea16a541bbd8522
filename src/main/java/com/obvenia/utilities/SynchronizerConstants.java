/*
 * Shared string constants for synchronization: status flags, Pos-prefixed names and the action
 * names sent with XML sync requests. Interface fields are implicitly public, static and final, so
 * implementing classes see them unqualified. Because these are compile-time constants, the
 * compiler copies their values into calling classes, and a changed value needs those callers
 * rebuilt.
 */
package com.obvenia.utilities;

public interface SynchronizerConstants {

	/**
	 * This numeric-string pair "1"/"0" is separate from the word pair SUCCESS/FAILURE further
	 * down, and a check against one pair will not match values from the other.
	 */
	static String SYNC_SUCCESS = "1";
	static String SYNC_FAILURE = "0";
	static String POS_TXNS = "PosTxns";
	static String POS_EXCHANGE_TXNS = "PosExchangeTxns";
	static String POS_TXNS_ITEM_DTLS = "PosTxnsItmDtl";
	static String POS_TXNS_PKG_ITEM_DTLS = "PosTxnsPkgItmDtl";
	static String POS_TXNS_SPLIT_TENDER = "PosTxnsSplitTender";
	static String POS_TXNS_PCCHARGE = "PosTxnsPcCharge";
	static String POS_TXNS_AUTH_NET = "PosTxnsAuthNet";
	/**
	 * Each action value is an exact string, and case differs between entries (GetItemData,
	 * customerlist, initiateAdjustment), so keep a value's spelling and case when reusing it.
	 */
	static String XML_GET_TXN_ACTION  = "GetTransactionData";	
	static String XML_GET_ITEM_ACTION = "GetItemData";
	static String XML_GET_ALL_ITEM_ACTION = "GetAllItemData";
	/**
	 * Its value differs from that of XML_GET_ALL_TRANSACTION_DATA further down, so the two
	 * constants are not interchangeable.
	 */
	static String XML_GET_ALL_TRANSACTION_ACTION = "GetAllTransactonData";
	static String XML_GET_DWOLLA_ID_ACTION = "GetDwollaId";
	static String XML_GET_CUSTOMER_EMAIL_ACTION = "GetCustomerEmail";
	static String XML_GET_PRICEBOOK_ID_ACTION = "GetCustomerPriceBookId";
	static String XML_GET_DRIVING_LICENSE_ACTION = "GetDrivingLicense";
	static String XML_GET_CUSTOMER_NAME_ACTION = "GetCustomerName";
	static String XML_GET_GO_GREEN_ACTION = "GetGoGreenStatus";
	/**
	 * Distinct from XML_GET_TXN_ACTION, whose value is GetTransactionData; the two hold different
	 * strings.
	 */
	static String XML_GET_TRANSACTION_ACTION = "GetTransaction";	
	static String XML_GET_ALL_ITEM_STORE_BALANCE_ACTION = "GetAllItemDataFromStoreBalance";	
	static String XML_GET_INITIATE_ADJUSTMENT_ACTION = "initiateAdjustment";
	static String XML_GET_QOH_DATA = "GetQOHData";
	static String XML_GET_QOH_ALL_DATA = "GetQOHAllData";
	static String XML_GET_VENUE_WISE_QOH_DATA = "GetVenueWiseQOHData";
	static String XML_GET_STORE_WISE_QOH_DATA = "GetStoreWiseQOHData";
	static String XML_INSERT_TXN_ACTION  = "InsertTransactionData";
	static String SYNC_ACTION_GET_LICENSE_INFO  = "GetLicenseInfo";
	static String SYNC_ACTION_GET_SUPPORT_INFO = "GetSupportInfo";
	static String XML_GET_RECEIVE_ACTION  = "Gettransactionnumber";
	static String XML_GET_SW_ACTION  = "Getstorewarehouselist";
	static String XML_TRANSFER_ITEM_ACTION  = "TransferItemAction";
	static String XML_RECEIVE_ITEM_ACTION  = "RecieveItemAction";
	static String XML_CUSTOMER_INFO_ACTION  = "customerlist";
	static String XML_CONSOLIDATE_REGISTER  = "consolidateregister";
	static String SUCCESS = "SUCCESS";
	static String FAILURE  = "FAILURE";
	static String XML_OCP_ITEM_DATA = "OCPItemData";
	static String XML_GET_ZIP_DATA = "GetZipData";
	static String XML_GET_CUSTOMER_DATA = "GetCustomerData";
	static String XML_GET_CUSTOMER_NUMBNER_DATA = "GetCustomerNumberData";
	static String XML_GET_CUSTOMER_TRANSACTION_DATA = "GetCustomerTransactionData";
	static String XML_GET_CUSTOMER_PRINT_DATA ="GetCustomerprintingData";
	static String XML_SEARCH_CUSTOMERS = "CustomerSearch";
	static String SYNC_ACTION_MASTER_TABLES = "GetTableDataFromCAS";
	//Custom sync with CAS
	static String XML_GET_ISCUSTOMERVIP = "vipCustomer";
	static String XML_GET_CUSTOMERMAILID = "customermailid";
	static String XML_GET_WHITELIST_DATA = "GetWhitelistData";
	static String XML_GET_CUSTOMER_STATUS_DATA ="GetCustomerStatusData";
	static String XML_GET_ALL_TRANSACTION_DATA = "GetAllTransactionData";	
	
	/**
	 * These entries drop the XML_ prefix but hold plain action strings like the XML_ entries
	 * above.
	 */
	static String SUSPEND_ITEM ="SuspendTransaction";
	static String PREPAID_TXN  = "PrepaidTransaction";
	static String PREPAID_CLOSE  = "PrepaidUpdateStatus";
	static String PREPAID_TXN_DATA  = "getPrepaidTransactionData";
	static String MULTIPLE_SUSPEND_DATA_XML = "MultipleSuspendTransactionData";
	static String MULTIPLE_SUSPEND_FILTER_XML = "MultipleSuspendTransactionFilter";
	static String Add_And_Fetch_Fee_Data_XML = "addAndFetchFeeData";
	static String XML_GET_CUSTOMER_RECOMMENDED_ITEM = "recommended_items_request";
	static String XML_GET_PURCHASE_ORDER = "Getpurchaseorder";
	static String XML_PUT_BIN_LOCATION = "putBinLocation";
	static String XML_GET_BIN_LOCATION = "GetBinLocation";
	static String XML_GET_MERCHANDISE_RECEIVING = "GetMerchandiseReceiving";
    static String SYNC_ACTION_GET_FIRST_LOGIN_INFO = "GetFirstLoginInfo";
    static String XML_GET_VERIFY_REFUND = "getVerifyRefundTransDtl";
}
