/*
 * The four calls share one shape: build the request from the arguments, send it to DWOLLA_REST_URL
 * plus a path, and map the returned JSON text to the reply class. Three calls go through
 * processGetRequest with parameter lists, while transactionsSend sends a request object through
 * processJsonRequest. The class holds no instance state; each call fetches the RestfulWebServices
 * and DwollaFactory singletons afresh.
 */
package com.obvenia.externalinterface.rest.api.endpoints.dwolla;

import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseContacts;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsListing;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsSend;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Dwolla REST endpoints: DwollaFactory builds the parameters and maps the JSON replies,
 * RestfulWebServices makes the calls. Any failure but a missing required parameter is thrown as
 * DwollaEndPointException with the original failure as its cause (a missing access token thus
 * arrives as its NullPointerException).
 */
public class DwollaEndpoints implements IDwollaEndpoints {

    private static final Logger _logger = LoggerFactory.getLogger(DwollaEndpoints.class);

    /** Base address of the Dwolla REST API; the method names below are appended to it. */
    public static final String DWOLLA_REST_URL = "https://www.dwolla.com/oauth/rest/";

    /**
     * Lists transactions at transactions/; the factory turns sinceDate, types, limit and skip into
     * request parameters.
     */
    public ResponseTransactionsListing transactionsListing(String sinceDate,
            String types, String limit, String skip)
            throws DwollaEndPointException, DwollaParamRequiredException {
        try {
            String json = RestfulWebServices.getRestfulWebServices().processGetRequest(DWOLLA_REST_URL, "transactions/",
                    DwollaFactory.getDwollaFactory().getParametersTransactionsListing(sinceDate, types, limit, skip));
            return DwollaFactory.getDwollaFactory().toResponseTransactionsListing(json);
        } catch (DwollaParamRequiredException ex) {
            throw ex;
        } catch (Exception ex) {
            // Logged before wrapping, so the failure shows both in the log and, as the cause, to
            // the caller.
            _logger.error("Exception while listing the dwolla transactions...", ex);
            throw new DwollaEndPointException(ex);
        }
    }

    public ResponseTransactionsListing transactionsDetailsById(String id)
            throws DwollaEndPointException, DwollaParamRequiredException {
        try {
            // The id is appended raw to the path (id 123 gives transactions/123), and the only
            // parameter sent is the access token.
            String json = RestfulWebServices.getRestfulWebServices().processGetRequest(DWOLLA_REST_URL, "transactions/" + id,
                    Collections.singletonList(DwollaFactory.getDwollaFactory().getAccessToken()));
            // The reply is mapped with the listing mapper, so callers read it through
            // ResponseTransactionsListing.
            return DwollaFactory.getDwollaFactory().toResponseTransactionsListing(json);
        } catch (DwollaParamRequiredException ex) {
            throw ex;
        } catch (Exception ex) {
            _logger.error("Exception while getting the dwolla transaction by id...", ex);
            throw new DwollaEndPointException(ex);
        }
    }

    public ResponseTransactionsSend transactionsSend(String pin, String destinationId,
            String destinationType, String amount, String facilitatorAmount,
            String assumeCosts, String notes)
            throws DwollaEndPointException, DwollaParamRequiredException {
        try {
            // The seven arguments become one request object, sent as a JSON body to
            // transactions/send instead of as parameters.
            String json = RestfulWebServices.getRestfulWebServices().processJsonRequest(DWOLLA_REST_URL, "transactions/send",
                    DwollaFactory.getDwollaFactory().getRequestTransactionsSend(pin, destinationId, destinationType, amount, facilitatorAmount, assumeCosts, notes));
            // On success, the Response value of the reply carries the id of the transaction sent.
            return DwollaFactory.getDwollaFactory().toResponseTransactionsSend(json);
        } catch (DwollaParamRequiredException ex) {
            throw ex;
        } catch (Exception ex) {
            _logger.error("Exception while sending the dwolla transaction...", ex);
            throw new DwollaEndPointException(ex);
        }
    }

    public ResponseContacts contactsUser(String search, String types, String limit)
            throws DwollaEndPointException, DwollaParamRequiredException {
        try {
            // Searches the user's contacts at contacts/, with search, types and limit passed as
            // parameters.
            String json = RestfulWebServices.getRestfulWebServices().processGetRequest(DWOLLA_REST_URL, "contacts/",
                    DwollaFactory.getDwollaFactory().getParametersContactsUser(search, types, limit));
            return DwollaFactory.getDwollaFactory().toResponseContacts(json);
        } catch (DwollaParamRequiredException ex) {
            throw ex;
        } catch (Exception ex) {
            _logger.error("Exception while getting the dwolla contacts...", ex);
            throw new DwollaEndPointException(ex);
        }
    }
}
