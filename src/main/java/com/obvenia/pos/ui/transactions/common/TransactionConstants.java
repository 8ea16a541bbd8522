package com.obvenia.pos.ui.transactions.common;

/**
 * This Interface holds constants and strings required for UI screens.
 */
public interface TransactionConstants {
	/** This variable contains port owner detail. */
	public final String			SERIAL_PORT_OWNER							= "POSiTrak";

	/** This variable contains com port detail . */
	public final String			COM_PORT_COM3								= "COM3";
	
	/** This variable contains port timeout. */
	public final int			PORT_TIMEOUT								= 50;

	/** This variable stores name of UPC column. */
	public final String			COLUMN_UPC									= "UPC";

	/** This variable stores name of Item Name column. */
	public final String			COLUMN_ITEM_NAME							= "Item Name";

	/** This variable stores name of SKU column. */
	public final String			COLUMN_SKU									= "SKU";

	/** This variable stores name of Price column. */
	public final String			COLUMN_PRICE								= "Price";

	/** This variable stores name of Quantity column. */
	public final String			COLUMN_QUANTITY								= "Quantity";

	/** This variable stores name of DiscountID column. */
	public final String			COLUMN_DISCOUNT_ID							= "DiscountID";

	/** This variable stores name of DiscountRate column. */
	public final String			COLUMN_DISCOUNT_RATE						= "DiscountRate";

	/** This variable stores name of TaxID column. */
	public final String			COLUMN_TAX_ID								= "TaxID";

	/** This variable stores name of TaxRate1 column. */
	public final String			COLUMN_TAX_RATE1							= "TaxRate1";

	/** This variable stores name of TaxRate2 column. */
	public final String			COLUMN_TAX_RATE2							= "TaxRate2";

	/** This variable stores name of Dependant column. */
	public final String			COLUMN_DEPENDANT							= "Dependant";

	/** This variable stores name of MinTaxable column. */
	public final String			COLUMN_MIN_TAXABLE							= "MinTaxable";

	/** This variable stores name of Discount column. */
	public final String			COLUMN_DISCOUNT								= "Discount";

	/** This variable stores name of Tax column. */
	public final String			COLUMN_TAX									= "Tax";

	/** This variable stores name of Total column. */
	public final String			COLUMN_TOTAL								= "Total";

	/** This variable stores name of Item Total column. */
	public final String			COLUMN_ITEM_TOTAL							= "Item Total";

	/** This variable stores name of Coupan ID column. */
	public final String			COLUMN_COUPON_ID							= "Coupan ID";

	/** This variable stores name of Coupan Amt column. */
	public final String			COLUMN_COUPON_AMOUNT						= "Coupan Amt";

	/** This variable stores name of Coupan Discount. */
	public final String			COLUMN_COUPON_DISCOUNT						= "Coupan Discount";

	/** This variable stores name of CostPrice column. */
	public final String			COLUMN_COST_PRICE							= "CostPrice";

	/** This variable stores name of Return column. */
	public final String			COLUMN_RETURN								= "Return";

	/** This variable stores name of Type column. */
	public final String			COLUMN_TRANSACTION_TYPE						= "Type";

	/** This variable stores name of DiscountType column. */
	public final String			COLUMN_DISCOUNT_TYPE						= "DiscountType";

	/** This variable stores Item serial information. */
	public final String			COLUMN_ITEM_SERIAL							= "ItemSerial";
	/** This variable stores information of Tax Rate1. */
	public final String			COLUMN_CALC_TAX_RATE1						= "calcTaxRate1";

	/** This variable stores information of Tax Rate2. */
	public final String			COLUMN_CALC_TAX_RATE2						= "calcTaxRate2";

	/** This variable stores information of MinTaxable. */
	public final String			COLUMN_MIN_TAXABLE2							= "minTaxable2";

	/** This variable stores information of Message Flag. */
	public final String			COLUMN_MESSAGE_CLEAR_FLAG					= "messageClearFlag";

	/** This variable stores information of refund Flag. */
	public final String			COLUMN_REFUND_FLAG							= "refundFlag";

	/** This variable stores serial number information. */
	public final String			COLUMN_INDEX_SERIAL							= "serialNumber";

	/** This variable stores integer value for UPC column. */
	public final int			COLUMN_INDEX_UPC							= 0;

	/** This variable stores integer value for Item Name column. */
	public final int			COLUMN_INDEX_ITEM_NAME						= 1;

	/** This variable stores integer value for SKU column. */
	public final int			COLUMN_INDEX_SKU							= 2;

	/** This variable stores integer value for Price column. */
	public final int			COLUMN_INDEX_PRICE							= 3;

	/** This variable stores integer value for Quantity column. */
	public final int			COLUMN_INDEX_QUANTITY						= 4;

	/** This variable stores integer value for DiscountID column. */
	public final int			COLUMN_INDEX_DISCOUNT_ID					= 5;

	/** This variable stores integer value for DiscountRate column. */
	public final int			COLUMN_INDEX_DISCOUNT_RATE					= 6;

	/** This variable stores integer value for TaxID column. */
	public final int			COLUMN_INDEX_TAX_ID							= 7;

	/** This variable stores integer value for TaxRate1 column. */
	public final int			COLUMN_INDEX_TAX_RATE1						= 8;

	/** This variable stores integer value for TaxRate2 column. */
	public final int			COLUMN_INDEX_TAX_RATE2						= 9;

	/** This variable stores integer value for Dependant column. */
	public final int			COLUMN_INDEX_DEPENDANT						= 10;

	/** This variable stores integer value for MinTaxable column. */
	public final int			COLUMN_INDEX_MIN_TAXABLE					= 11;

	/** This variable stores integer value for Discount column. */
	public final int			COLUMN_INDEX_DISCOUNT						= 12;

	/** This variable stores integer value for Tax column. */
	public final int			COLUMN_INDEX_TAX							= 13;

	/** This variable stores integer value for Total column. */
	public final int			COLUMN_INDEX_TOTAL							= 14;

	/** This variable stores integer value for Item Total column. */
	public final int			COLUMN_INDEX_ITEM_TOTAL						= 15;

	/** This variable stores integer value for Coupon ID column. */
	public final int			COLUMN_INDEX_COUPON_ID						= 16;

	/** This variable stores integer value for Coupon Amount column. */
	public final int			COLUMN_INDEX_COUPON_AMOUNT					= 17;

	/** This variable stores integer value for Coupon Discount column. */
	public final int			COLUMN_INDEX_COUPON_DISCOUNT				= 18;

	/** This variable stores integer value for Cost Price column. */
	public final int			COLUMN_INDEX_COST_PRICE						= 19;

	/** This variable stores integer value for Return column. */
	public final int			COLUMN_INDEX_RETURN							= 20;

	/** This variable stores integer value for Transaction Type column. */
	public final int			COLUMN_INDEX_TRANSACTION_TYPE				= 21;

	/** This variable stores integer value for Discount Type column. */
	public final int			COLUMN_INDEX_DISCOUNT_TYPE					= 22;

	/** This variable stores integer value for Item Serial column. */
	public final int			COLUMN_INDEX_ITEM_SERIAL					= 23;

	/** This variable stores integer value for TaxRate1 column. */
	public final int			COLUMN_INDEX_CALC_TAX_RATE1					= 24;

	/** This variable stores integer value for TaxRate2 column. */
	public final int			COLUMN_INDEX_CALC_TAX_RATE2					= 25;

	/** This variable stores integer value for MinTaxable column. */
	public final int			COLUMN_INDEX_MIN_TAXABLE2					= 26;

	/** This variable stores integer value for Message Clear Flag column. */
	public final int			COLUMN_INDEX_MESSAGE_CLEAR_FLAG				= 27;

	/** This variable stores integer value for refund Flag column. */
	public final int			COLUMN_INDEX_REFUND_FLAG					= 28;

	/** This variable stores serial number. */
	public final int			COLUMN_INDEX_SERIAL_NO						= 29;

	/** This variable stores information of coupon full value. */
	public final String			COUPON_FULL_VALUE							= "FULL VALUE";

	/** This variable used for CRM functionality to hold index of customer name. */
	public final int			CRM_SPLIT_INDEX_CUSTOMERNAME				= 0;
	/** This variable used for CRM functionality to hold index of DwollaID. */
	public final int			CRM_SPLIT_INDEX_DWOLLAID					= 1;
	/** This variable used for CRM functionality to hold index of CardID. */
	public final int			CRM_SPLIT_INDEX_CARDID						= 2;

	/** This variable used for CRM functionality to hold index of SplitID. */
	public final int			CRM_SPLIT_INDEX_SPLITID						= 3;

	/** This variable used to hold Item ID for Gift Receipt. */
	public final int			GIFT_RECEIPT_INDEX_ITEM_ID					= 0;
	/** This variable used to hold UPC or Barcode of an item for Gift Receipt. */
	public final int			GIFT_RECEIPT_INDEX_UPC						= 1;
	/** This variable used to hold Name for Gift Receipt. */
	public final int			GIFT_RECEIPT_INDEX_NAME						= 2;

	/** This variable used to hold Quantity of an item for Gift Receipt. */
	public final int			GIFT_RECEIPT_INDEX_QUANTITY					= 3;
	
	/** This variable is used to hold value of minimum length of pin entered by a user by default. */
	public final String			minPin										= "4";
	
	/** This variable is used to hold value of maximum length of pin entered by a user by default. */
	public final String			maxPin										= "12";
	
	/** This variable is used to hold value of Null Flag. */
	public final String			nullFlag									= "N";
	/** This variable is used to hold value of message string "PLEASE". */
	public final String			message1									= "PLEASE".toUpperCase();
	
	/** This variable is used to hold value of message string "ENTER PIN". */
	public final String			message2									= "ENTER PIN".toUpperCase();
	
	/** This variable is used to hold value of message string "PROCESSING". */
	public final String			processingMessage							= "PROCESSING".toUpperCase();

	/** This variable is used to hold an empty string. */
	public final String			EmptyString									= "";
	
	/** This variable is used to hold the idle prompt message. */
	public final String			IDLE_PROMPT_MESSAGE							= "".toUpperCase();

}
