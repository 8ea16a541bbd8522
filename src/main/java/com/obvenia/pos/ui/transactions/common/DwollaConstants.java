/*
 * Shared constants: column positions, positions within selected query rows, positions for Dwolla
 * contact and transaction data, and one error message.
 */
package com.obvenia.pos.ui.transactions.common;

/**
 * 
 * 
 * 
 *         This interface is used as general place to hold other constants used
 *         in other class.
 * 
 */
public interface DwollaConstants
{
	/**
	 * Positions count from 0, and each group starts again at 0, so the same number recurs across
	 * groups. A constant is valid only for the layout its prefix names.
	 */
	int COLUMN_INDEX_IMAGE = 0;
	int COLUMN_INDEX_AMOUNT = 1;
	int COLUMN_INDEX_DATE = 2;
	int COLUMN_INDEX_TRANSACTIONID = 3;
	int COLUMN_INDEX_CUSTOMERID = 4;
	int COLUMN_INDEX_CUSTOMER = 5;
	int COLUMN_INDEX_TYPE = 6;
	int COLUMN_INDEX_USERTYPE = 7;
	int SELECT_DWOLLA_TRANSACTION_NUM = 0;
	int SELECT_IMAGE_URL_NUM = 1;
	int SELECT_AMOUNT_NUM = 2;
	int SELECT_DATE_NUM = 3;
	int SELECT_CUSTOMERID_NUM = 4;
	int SELECT_CUSTOMERNAME_NUM = 5;
	int DWOLLA_CONTACT_IMAGE_INDEX = 0;
	int DWOLLA_CONTACT_ID_INDEX = 1;
	int DWOLLA_CONTACT_NAME_INDEX = 2;
	int DWOLLA_CONTACT_TYPE_INDEX = 3;
	int DWOLLA_TRANSACTION_AMOUNT_INDEX = 0;
	int DWOLLA_TRANSACTION_DATE_INDEX = 1;
	int DWOLLA_TRANSACTION_NUM_INDEX = 2;
	int DWOLLA_TRANSACTION_SOURCE_ID_INDEX = 3;
	int DWOLLA_TRANSACTION_SOURCE_NAME_INDEX = 4;
	String ERROR_MESSAGE_DWOLLA_ACCESS_NOT_FOUND = "Sorry! Dwolla Access not found. Please register your dwolla account with CAS";

}
