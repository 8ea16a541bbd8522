/*
 * Contract for the payment service: listing transactions with optional date, type, limit and skip
 * filters, reading contacts or one contact's name by id, and refund and sale calls that take a pin
 * and an amount. Every method declares the same three checked exceptions. In DwollaAPI, a rejected
 * response surfaces as DwollaTransactionException and any other failure is wrapped in
 * DwollaAPIException.
 */
package com.obvenia.externalinterface.dwolla;

import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaParamRequiredException;

import java.util.Calendar;
import java.util.List;

public interface IDwollaAPI {
	//API to get Received transactions
	List<DwollaTransactions> getDwollaTransactions()
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException; 
	
	List<DwollaTransactions> getDwollaTransactions(Calendar sinceDate)
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException; 
	
	List<DwollaTransactions> getDwollaTransactions(DwollaTransactionType dwollaTransactionType)
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException;

	/**
	 * A null date, a null or empty type list, and -1 for limit or skip each mean that filter is
	 * not sent.
	 */
	List<DwollaTransactions> getDwollaTransactions(Calendar sinceDate, 
			List<DwollaTransactionType> listOfDwollaTransactionTypes, 
			int limit,
			int skip)
					throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException;

	List<DwollaUserContacts> getUserContacts(
			String dwollaName, 
			DwollaContactTypes contactTypes)
					throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException;

	/**
	 * In DwollaAPI this returns null when no contact has the given id.
	 */
	String getUserContactsName(String dwollaId)
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException;

	//This API will send money to users
	int refundTransaction(String destinationId, int pin, double amount)
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException;

	int saleTransaction(String sourceId, int pin, double amount)
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException;
	
}
