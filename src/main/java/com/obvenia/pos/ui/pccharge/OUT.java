package com.obvenia.pos.ui.pccharge;

/**
 * Reply record of the last payment exchange, shared by all the screens: setOut fills it from a
 * PCCharge reply, the other gateways' paths append to it directly, and reset empties it before
 * each reply.
 */
public class OUT extends Records {

	private static final long serialVersionUID = 4587040158617725413L;

	public static StringBuffer RESULT = new StringBuffer();
	public static StringBuffer AUTH_CODE = new StringBuffer();
	public static StringBuffer AVS_CODE = new StringBuffer();
	public static StringBuffer CVV2_CODE = new StringBuffer();
	public static StringBuffer SEQUENCE = new StringBuffer();
	public static StringBuffer TROUTD = new StringBuffer();
	public static StringBuffer REFERENCE = new StringBuffer();
	public static StringBuffer BATCH_NUMBER = new StringBuffer();
	public static StringBuffer NO_OF_TRANSACTIONS = new StringBuffer();
	public static StringBuffer TRANS_ID = new StringBuffer();
	/** Gateway error text shown to the user. */
	public static StringBuffer ErrorMessage = new StringBuffer();
	/** Gateway that wrote the error, e.g. "AUTH.NET" or "Norse". */
	public static StringBuffer AuthOrPccharge = new StringBuffer();
	public static StringBuffer ExtData = new StringBuffer();
	/** SmartPayments gateway that answered, e.g. "TSYS" or "ZIVO". */
	public static StringBuffer SmartPayment = new StringBuffer();

	public static void reset() {
		RESULT = new StringBuffer();
		AUTH_CODE = new StringBuffer();
		AVS_CODE = new StringBuffer();
		CVV2_CODE = new StringBuffer();
		SEQUENCE = new StringBuffer();
		TROUTD = new StringBuffer();
		REFERENCE = new StringBuffer();
		BATCH_NUMBER = new StringBuffer();
		NO_OF_TRANSACTIONS = new StringBuffer();
		TRANS_ID = new StringBuffer();
		ErrorMessage = new StringBuffer();
		AuthOrPccharge = new StringBuffer();
		ExtData = new StringBuffer();
		SmartPayment = new StringBuffer();
	}
}
