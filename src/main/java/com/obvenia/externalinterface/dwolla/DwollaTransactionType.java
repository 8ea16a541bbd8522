/*
 * Transaction kinds; each constant's name is sent as-is in the type filter.
 */
package com.obvenia.externalinterface.dwolla;

public enum DwollaTransactionType {
	money_sent, money_received, deposit, withdrawal, fee;
}
