package com.obvenia.pos.ui.transactions.common;

/**
 * Enum which has different types of transaction which includes following:
 * <ol>
 * <li>Sales </li>
 * <li>Refund</li>
 * <li> Exchange</li>
 * </ol>
 */
public enum SalesType {
	/** Sales transaction. */
	Sales,
	/** Refund transaction. */
	Refund,
	/** Exchange transaction. */
	Exchange
}
