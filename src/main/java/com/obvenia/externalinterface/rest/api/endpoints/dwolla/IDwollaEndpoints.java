package com.obvenia.externalinterface.rest.api.endpoints.dwolla;

import com.obvenia.externalinterface.rest.api.dwolla.ResponseContacts;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsListing;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsSend;

/**
 * This defines the operations which are available for Dwolla Payment Gateway.
 */
public interface IDwollaEndpoints {
    /**
     * This method will pick up the transactions listing.
     * @param  sinceDate get a listing of transactions since a specific date
     * @param  types types of transactions
     * @param  limit number of transactions to return
     * @param  skip number of transactions to skip, for paging
     * @return the {@link ResponseTransactionsListing} Object.
     * @throws DwollaEndPointException
     * @throws DwollaParamRequiredException
     */
     ResponseTransactionsListing transactionsListing(String sinceDate,
            String types, String limit, String skip)
            throws DwollaEndPointException, DwollaParamRequiredException;

     /**
     * This method will pick up the transactions details by id.
     * @param  id get a single transaction by id
     * @return the {@link ResponseTransactionsListing} Object.
     * @throws DwollaEndPointException
     * @throws DwollaParamRequiredException
     */
    ResponseTransactionsListing transactionsDetailsById(String id) 
            throws DwollaEndPointException, DwollaParamRequiredException;  
    
    /**
     * This method will Make transactions Send
     * @param pin pin
     * @param destinationId destinationId
     * @param destinationType destinationType
     * @param amount amount you're sending
     * @param facilitatorAmount optional fee to charge the source of the transactions
     * @param assumeCosts assumeCosts flag (either true or false)	
     * @param notes arbitrary notes to apply to transactions
     * @return the {@link ResponseTransactionsSend} Object.
     * @throws DwollaEndPointException DwollaEndPointException
     * @throws DwollaParamRequiredException DwollaParamRequiredException
     */
    ResponseTransactionsSend transactionsSend(String pin, String destinationId,
            String destinationType, String amount, String facilitatorAmount,
            String assumeCosts, String notes)
            throws DwollaEndPointException, DwollaParamRequiredException;  
  
    /**
     * This method will pick up the contacts of user.
     * @param  search search
     * @param  types types of contacts
     * @param  limit number of contacts to return
     * @return the {@link ResponseContacts} Object.
     * @throws DwollaEndPointException
     * @throws DwollaParamRequiredException
     */
     ResponseContacts contactsUser(String search,
            String types, String limit)
            throws DwollaEndPointException, DwollaParamRequiredException;


   
}
