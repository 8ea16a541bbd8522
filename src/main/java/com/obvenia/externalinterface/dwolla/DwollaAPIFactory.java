/*
 * Stateless singleton that converts REST-layer objects into this package's types and formats
 * request parameters. DwollaAPI obtains it through getFactory and maps each Response to
 * DwollaTransactions and each Contacts to DwollaUserContacts by copying fields one to one. It also
 * uses the factory's helpers to build the pipe-joined type filter and numeric strings.
 */
package com.obvenia.externalinterface.dwolla;

import com.obvenia.externalinterface.rest.api.dwolla.Contacts;
import com.obvenia.externalinterface.rest.api.dwolla.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DwollaAPIFactory {

	private DwollaAPIFactory() {
	}

	/**
	 * Holder class: the JVM initializes it on the first getFactory call, which creates the single
	 * instance lazily and thread-safely without locking.
	 */
	private static final class LazyHolderDwollaAPIFactory {
		static final DwollaAPIFactory dwollaAPIFactory = new DwollaAPIFactory();
	}

	public static DwollaAPIFactory getFactory() {
		return LazyHolderDwollaAPIFactory.dwollaAPIFactory;
	}
	
	public DwollaTransactions getDwollaTransactions(Response response) {
		DwollaTransactions dwollaTransactions = new DwollaTransactions();
		dwollaTransactions.setTransactionId(response.getId());
		dwollaTransactions.setTransactionType(response.getType());
		dwollaTransactions.setTransactionStatus(response.getStatus());
		dwollaTransactions.setTransactionDate(response.getDate());
		dwollaTransactions.setAmount(response.getAmount());
		dwollaTransactions.setClearingDate(response.getClearingDate());
		dwollaTransactions.setSourceId(response.getSourceId());
		dwollaTransactions.setSourceName(response.getSourceName());
		dwollaTransactions.setDestinationId(response.getDestinationId());
		dwollaTransactions.setDestinationName(response.getDestinationName());
		dwollaTransactions.setUserType(response.getUserType());
		return dwollaTransactions;
	}
	
	/**
	 * Returns a new mutable list holding only money_received on each call, so a caller may change
	 * it without affecting other callers.
	 */
	public List<DwollaTransactionType> getDwollaReceivedTypes() {
		List<DwollaTransactionType> listOfDwollaTransactionTypes = new ArrayList<>();
		listOfDwollaTransactionTypes.add(DwollaTransactionType.money_received);
		return listOfDwollaTransactionTypes;
	}
	
	/**
	 * Precondition: the list must be non-empty, because the trailing character is cut off and an
	 * empty builder makes substring fail. Each constant appends its name and a pipe, e.g.
	 * [deposit, fee] builds "deposit|fee|" and returns "deposit|fee".
	 */
	public String getDwollaTransactionTypes(List<DwollaTransactionType> listOfDwollaTransactionTypes) {
		String dwollaTransactionTypes = null;
		StringBuilder buildDwollaTransactionTypes = new StringBuilder(listOfDwollaTransactionTypes.size());
		for (DwollaTransactionType dwollaTransactionType : listOfDwollaTransactionTypes) {
			buildDwollaTransactionTypes.append(dwollaTransactionType);
			buildDwollaTransactionTypes.append(DwollaAPIConstants.DWOLLA_DELIM_TRANS_TYPE);
		}
		dwollaTransactionTypes = buildDwollaTransactionTypes.substring(0, buildDwollaTransactionTypes.length() - 1);
		return dwollaTransactionTypes;
	}
	
	public String toString(Calendar value) {
		String calValue = null;
		StringBuilder buildDate = new StringBuilder(3);
		buildDate.append(toValue(value.get(Calendar.MONTH) + 1));
		buildDate.append(toValue(value.get(Calendar.DAY_OF_MONTH)));
		buildDate.append(value.get(Calendar.DAY_OF_MONTH));
		return calValue;
	}
	/**
	 * Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
	 */
	public String toValue(int value) {
		String strValue = null;
		if(value <10) {
			strValue = DwollaAPIConstants.VALUE_ZERO + value;
		}else {
			strValue = DwollaAPIConstants.VALUE_EMPTY + value;
		}
		return strValue;
	}
	public String toString(int value) {
		return Integer.toString(value);
	}
	

	public DwollaUserContacts getDwollaUserContacts(Contacts contacts) {
		DwollaUserContacts dwollaUserContacts = new DwollaUserContacts();
		dwollaUserContacts.setContactId(contacts.getId());
		dwollaUserContacts.setContactName(contacts.getName());
		dwollaUserContacts.setContactImage(contacts.getImage());
		dwollaUserContacts.setContactType(contacts.getType());
		return dwollaUserContacts;
	}
}
