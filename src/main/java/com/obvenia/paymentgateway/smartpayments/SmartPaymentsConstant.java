package com.obvenia.paymentgateway.smartpayments;

/**
 * 
 * This interface holds all the default constant used while processing Redfin requests.
 * 
 * 
 */
public interface SmartPaymentsConstant {

	/**
	 * Determine whether running as a developer in development test mode.
	 */
	public final boolean DEVELOPMENT_TESTING_MODE = false;

	/**
	 * Whether confidential card data may be printed.
	 */
	public final boolean PRINT_CONFIDENTIAL_DATA = false;

	/**
	 * Whether requests are sent in training mode.
	 */
	public final boolean USE_TRAINING_MODE = false;

	public final String EMPTY_STRING = "";

	/**
	 * The WSDL URL for the redfin payments SOAP services.
	 */
	public final String WSDL_SMART_PAYMENTS_REDFIN = "https://secure.redfinnet.com/SmartPayments/transact.asmx?wsdl";

	/**
	 * The WSDL URL for the VaultPOS payments SOAP services.
	 */
	public final String WSDL_SMART_PAYMENTS_VAULTPOS = "https://gateway.vaultpos.com/ws/transact.asmx?wsdl";

	/**
	 * VaultPOS account credentials.
	 */
	public final String USERNAME_VAULTPOS_NAVIK = "<username>";
	public final String PASSWORD_VAULTPOS_NAVIK = "<password>";

	/**
	 * The username and password used for testing.
	 */
	public final String USERNAME_VAULTPOS_TEST = "<username>";
	public final String PASSWORD_VAULTPOS_TEST = "<password>";

	/**
	 * VaultPOS account credentials.
	 */
	public final String USERNAME_VAULTPOS_RC = "<username>";
	public final String PASSWORD_VAULTPOS_RC = "<password>";

    
	/**
	 * VaultPOS payments constant.
	 */
	public final String SMARTPAYMENT_VAULTPOS = "vaultPOS";

	// Default Testing parameters
	public final String SAMPLE_DEBIT_CARD_NUMBER = "5123456789012345";
	public final String SAMPLE_MAG_TRACK_DATA = "";
	public final String SAMPLE_PIN_DETAILS = "0000000000000000";
	/**
	 * Extended-data payload that marks a request as training mode.
	 */
	public final String SAMPLE_EXTENDED_DATA = "<TrainingMode>T</TrainingMode>";

	/**
	 * Four digits, in the MMYY layout card expiry fields use.
	 */
	public final String SAMPLE_EXPIRY_DATE = "1220";
	public final String SAMPLE_CARDHOLDER_NAME = "RICH/RICHE";

}
