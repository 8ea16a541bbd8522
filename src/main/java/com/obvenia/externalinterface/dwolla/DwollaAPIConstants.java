/*
 * Shared literal values: markers for "not set" arguments (null and -1), the zero and empty
 * prefixes used for padding, and the pipe that joins transaction type filters.
 */
package com.obvenia.externalinterface.dwolla;

import java.util.Calendar;
import java.util.List;

public interface DwollaAPIConstants {
	public static final String VALUE_ZERO = "0";
	public static final String VALUE_EMPTY = "";
	public static final String VALUE_NULL = null;
	public static final int    VALUE_NEGATIVE = -1;
	public static final Calendar VALUE_NULL_CALENDAR = null;
	public static final List<DwollaTransactionType> VALUE_NULL_DWOLLA_TRANS_TYPE = null;
	public static final String DWOLLA_DELIM_TRANS_TYPE = "|";
}
