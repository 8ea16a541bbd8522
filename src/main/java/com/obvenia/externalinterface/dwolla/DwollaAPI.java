/*
 * Wraps an IDwollaEndpoints client behind IDwollaAPI. Each call turns typed Java arguments into
 * the optional strings the endpoint takes and invokes one endpoint. A non-success response is
 * rejected with its message, and the payload is mapped through the DwollaAPIFactory singleton into
 * DwollaTransactions, DwollaUserContacts, a contact name or a transaction id. The endpoint client
 * is per-instance state created in the constructor and replaceable through setDwollaEndpoints
 * before any call. The methods that reach the endpoint share one error policy:
 * DwollaParamRequiredException and DwollaTransactionException are logged and rethrown unchanged,
 * while everything else, including endpoint failures and errors, is logged and wrapped in
 * DwollaAPIException.
 */
package com.obvenia.externalinterface.dwolla;

import com.obvenia.externalinterface.rest.api.dwolla.Contacts;
import com.obvenia.externalinterface.rest.api.dwolla.Response;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseContacts;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsListing;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsSend;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaEndPointException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaEndpoints;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaParamRequiredException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.IDwollaEndpoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DwollaAPI implements IDwollaAPI {

	private static final Logger _logger = LoggerFactory.getLogger(DwollaAPI.class);
	/**
	 * Endpoint client used by every remote call; it has no access modifier, so code in the same
	 * package can also set it directly.
	 */
	IDwollaEndpoints dwollaEndpoints;

	/**
	 * The field is always null at this point, so the constructor always installs a default
	 * DwollaEndpoints; call setDwollaEndpoints afterwards to substitute another implementation.
	 */
	public DwollaAPI() {
		if(getDwollaEndpoints() == null) {
			setDwollaEndpoints(new DwollaEndpoints());
		}
	}

	/**
	 * Static accessor for the class logger shared by all methods here.
	 */
	public static Logger getLogger() {
		return _logger;
	}

	public IDwollaEndpoints getDwollaEndpoints() {
		return dwollaEndpoints;
	}

	public void setDwollaEndpoints(IDwollaEndpoints dwollaEndpoints) {
		this.dwollaEndpoints = dwollaEndpoints;
	}

	/**
	 * Defaults to received money only: no since-date, the money_received filter from the factory,
	 * and -1 for limit and skip so neither is sent.
	 */
	public List<DwollaTransactions> getDwollaTransactions() throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException {
		return getDwollaTransactions(DwollaAPIConstants.VALUE_NULL_CALENDAR,	DwollaAPIFactory.getFactory().getDwollaReceivedTypes(),DwollaAPIConstants.VALUE_NEGATIVE , DwollaAPIConstants.VALUE_NEGATIVE);
	}

	/**
	 * Filters by date only; a null type list means no type filter is sent.
	 */
	public List<DwollaTransactions> getDwollaTransactions(Calendar sinceDate)
			throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException {
		return getDwollaTransactions(sinceDate, DwollaAPIConstants.VALUE_NULL_DWOLLA_TRANS_TYPE,DwollaAPIConstants.VALUE_NEGATIVE , DwollaAPIConstants.VALUE_NEGATIVE);
	}

	/**
	 * Wraps the single type in a one-element list, so the combined method always takes the
	 * non-empty branch and builds the filter from that one element.
	 */
	public List<DwollaTransactions> getDwollaTransactions(DwollaTransactionType dwollaTransactionType)
			throws DwollaAPIException, DwollaParamRequiredException,DwollaTransactionException {
		return getDwollaTransactions(DwollaAPIConstants.VALUE_NULL_CALENDAR, Arrays.asList(dwollaTransactionType),DwollaAPIConstants.VALUE_NEGATIVE , DwollaAPIConstants.VALUE_NEGATIVE);
	}

	public List<DwollaTransactions> getDwollaTransactions(
			Calendar sinceDate,
			List<DwollaTransactionType> listOfDwollaTransactionTypes, 
			int limit,
			int skip)
					throws DwollaAPIException, DwollaParamRequiredException,
					DwollaTransactionException {
		getLogger().debug("Getting dwolla transactions from Dwolla API for sinceDate = {}, listOfDwollaTransactionTypes = {}, limit = {}, skip = {}...", sinceDate, listOfDwollaTransactionTypes, limit, skip);
		List<DwollaTransactions> listOfDwollaTransactions = new ArrayList<>();
		try {
			// Each filter starts as null and stays null when its argument carries the "not set"
			// marker, so the endpoint receives null for every omitted filter.
			String strSinceDate = null;
			String strTransTypes = null;
			String strLimit = null;
			String strSkip = null;
			if(sinceDate != null) {
				strSinceDate = DwollaAPIFactory.getFactory().toString(sinceDate); 
			}

			// Both null and empty lists skip the filter, and this guard is needed because the
			// factory join cannot handle an empty list. Example: [money_sent, fee] becomes
			// "money_sent|fee".
			if(listOfDwollaTransactionTypes != null && listOfDwollaTransactionTypes.size() != 0) {
				strTransTypes = DwollaAPIFactory.getFactory().getDwollaTransactionTypes(listOfDwollaTransactionTypes);
			}
			// Only -1 means not set; any other value, including 0 or another negative, is sent as
			// its decimal string, e.g. 25 becomes "25".
			if(limit != -1) {
				strLimit = DwollaAPIFactory.getFactory().toString(limit); 
			}
			if(skip != -1) {
				strSkip = DwollaAPIFactory.getFactory().toString(skip); 
			}
			ResponseTransactionsListing responseTransactionsListing = getDwollaEndpoints().transactionsListing(strSinceDate, strTransTypes, strLimit, strSkip);
			boolean bSuccess = responseTransactionsListing.isSuccess();
			getLogger().debug("Is resonse a success message? = {}", bSuccess);
			// A failed response becomes a DwollaTransactionException carrying the service message,
			// which the catch below rethrows unchanged.
			if(!bSuccess)
			{
				String errorMessage = responseTransactionsListing.getMessage();
				throw new DwollaTransactionException(errorMessage);
			}
			List<Response> listOfResponse = responseTransactionsListing.getResponse();
			// Each Response maps to one DwollaTransactions, keeping the response order.
			for (Response response : listOfResponse) {
				listOfDwollaTransactions.add(DwollaAPIFactory.getFactory().getDwollaTransactions(response));
			}
		} catch (DwollaParamRequiredException ex) {
			getLogger().error("DwollaParamRequiredException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaTransactionException ex) {
			getLogger().error("DwollaTransactionException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaEndPointException ex) {
			getLogger().error("DwollaEndPointException while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Exception ex) {
			getLogger().error("Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} finally {
			getLogger().trace("End of getting dwolla transactions... Response = {}", listOfDwollaTransactions);
		}

		return listOfDwollaTransactions;
	}

	public List<DwollaUserContacts> getUserContacts(String dwollaName,
			DwollaContactTypes contactTypes)
					throws DwollaAPIException, DwollaParamRequiredException,
					DwollaTransactionException {
		getLogger().debug("Getting dwolla user contacts from Dwolla API for dwollaName = {}, contactTypes = {}...", dwollaName, contactTypes);
		List<DwollaUserContacts> listOfDwollaUserContacts = new ArrayList<>();
		try {
			// A null contact type sends no type filter; otherwise the enum constant's name, e.g.
			// "Facebook", is sent.
			String strContactTypes = null;
			//TODO: Need to validate type
			if(contactTypes !=  null) {
				strContactTypes = contactTypes.toString();
			}
			ResponseContacts responseContacts = getDwollaEndpoints().contactsUser(dwollaName, strContactTypes, DwollaAPIConstants.VALUE_NULL);
			if(!responseContacts.isSuccess())
			{
				String errorMessage = responseContacts.getMessage();
				throw new DwollaTransactionException(errorMessage);
			}

			List<Contacts> listOfContacts = responseContacts.getResponse();
			for (Contacts contacts : listOfContacts) {
				listOfDwollaUserContacts.add(DwollaAPIFactory.getFactory().getDwollaUserContacts(contacts));
			}
		} catch (DwollaParamRequiredException ex) {
			getLogger().error("DwollaParamRequiredException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaTransactionException ex) {
			getLogger().error("DwollaTransactionException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaEndPointException ex) {
			getLogger().error("DwollaEndPointException while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Exception ex) {
			getLogger().error("Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		}finally {
			getLogger().trace("End of getting dwolla user contacts... Response = {}", listOfDwollaUserContacts);
		}
		return listOfDwollaUserContacts;
	}

	public String getUserContactsName(String dwollaId) throws DwollaAPIException,DwollaParamRequiredException,DwollaTransactionException {
		getLogger().debug("Getting dwolla user contacts name from Dwolla API for dwollaName = {}...", dwollaId);
		String contactname = null;
		try {
			// Fetches all contacts with an empty name and type All, then scans them locally, so
			// every lookup costs one full contact listing.
			ResponseContacts responseContacts = getDwollaEndpoints().contactsUser(DwollaAPIConstants.VALUE_EMPTY, DwollaContactTypes.All.name(), DwollaAPIConstants.VALUE_NULL);
			if(responseContacts.isSuccess())
			{
				List<Contacts> listOfContacts = responseContacts.getResponse();
				for (Contacts contacts : listOfContacts) {
					// Only the first contact whose id equals dwollaId is used; with no match the
					// method returns null rather than throwing.
					if(contacts.getId().equals(dwollaId)) {
						contactname = contacts.getName();
						break;
					}
				}
			}else {
				String errorMessage = responseContacts.getMessage();
				throw new DwollaTransactionException(errorMessage);
			}

		} catch (DwollaParamRequiredException ex) {
			getLogger().error("DwollaParamRequiredException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaTransactionException ex) {
			getLogger().error("DwollaTransactionException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaEndPointException ex) {
			getLogger().error("DwollaEndPointException while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Exception ex) {
			getLogger().error("Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} finally {
			getLogger().trace("End of getting dwolla user contacts... Response = {}", contactname);
		}
		return contactname;
	}

	public int refundTransaction(String destinationId, int pin, double amount)
			throws DwollaAPIException, DwollaParamRequiredException,
			DwollaTransactionException {
		// The pin is masked in the log; only the destination and the amount appear in clear.
		getLogger().debug("refund transaction through send Dwolla API for destinationId = {}, pin = {}, amount = {}...", destinationId, "****", amount);
		// Stays -1 unless a successful response is parsed, so the trace in finally shows -1 for a
		// failed send.
		int transactionId = -1;
		try {
			//TODO : need to check pin number format.
			ResponseTransactionsSend responseTransactionsSend = getDwollaEndpoints().transactionsSend(Integer.toString(pin), destinationId, DwollaAPIConstants.VALUE_NULL, Double.toString(amount), DwollaAPIConstants.VALUE_NULL, DwollaAPIConstants.VALUE_NULL, DwollaAPIConstants.VALUE_EMPTY);
			if(!responseTransactionsSend.isSuccess())
			{
				
				String errorMessage = responseTransactionsSend.getMessage();
				throw new DwollaTransactionException(errorMessage);
			}
			// The response body must be a decimal integer; anything else raises
			// NumberFormatException, which the Exception catch wraps in DwollaAPIException.
			transactionId = Integer.parseInt(responseTransactionsSend.getResponse());
		} catch (DwollaParamRequiredException ex) {
			getLogger().error("DwollaParamRequiredException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaTransactionException ex) {
			getLogger().error("DwollaTransactionException while getting the dwolla transactions...", ex);
			throw ex;
		} catch (DwollaEndPointException ex) {
			getLogger().error("DwollaEndPointException while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Exception ex) {
			getLogger().error("Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while getting the dwolla transactions...", ex);
			throw new DwollaAPIException(ex);
		}finally {
			getLogger().trace("End of getting dwolla user contacts... Response TransactionId = {}", transactionId);
		}
		return transactionId;
	}

	public int saleTransaction(String sourceId, 
			int pin, 
			double amount)
			throws DwollaAPIException, DwollaParamRequiredException,DwollaTransactionException {	
		return 0;
	}
}
