package com.obvenia.pos.ui.menu;

/**
 * Result of the last batch close as the management menu reads it from the PCCharge, TSYS or
 * Paygistics reply and prints it on the batch close receipt. The fields are static, so every
 * instance shows the latest result; they start empty.
 */
public class OUT {
	public static String RESULT = "";
	public static String AUTH_CODE = "";
	public static String AVS_CODE = "";
	public static String CVV2_CODE = "";
	public static String SEQUENCE = "";
	public static String TROUTD = "";
	public static String REFERENCE = "";
	public static String BATCH_NUMBER = "";
	public static String NO_OF_TRANSACTIONS = "";
	public static String TRANS_ID = "";
}
