package com.obvenia.externalinterface.rest.api.endpoints.dwolla;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvenia.externalinterface.rest.api.dwolla.RequestJson;
import com.obvenia.externalinterface.rest.api.dwolla.RequestTransactionsSend;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseContacts;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsListing;
import com.obvenia.externalinterface.rest.api.dwolla.ResponseTransactionsSend;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.DwollaTransactionTableHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the request parameter lists, request JSON and response objects for the Dwolla endpoints;
 * one shared instance via getDwollaFactory.
 */
public class DwollaFactory {

    private static final Logger _logger = LoggerFactory.getLogger(DwollaFactory.class);

    private DwollaFactory(){
        
    }
    //Initialization-on-demand holder idiom
    private static final class LazyHolderDwollaFactory{
        /**
         * Created on first call to getDwollaFactory, when the holder class is loaded; class
         * initialisation makes this thread-safe without locking.
         */
        static final DwollaFactory dwollaFactory = new DwollaFactory();
    }
    
    public static final DwollaFactory getDwollaFactory(){
        return LazyHolderDwollaFactory.dwollaFactory;
    }
    /**
     * @return the _logger
     */
    public static Logger getLogger() {
        return _logger;
    }
    
    /**
     * Get the access token as parameter
     * @return the access token as parameter
     * @throws DwollaParamRequiredException DwollaParamRequiredException
     */
    public NameValuePair getAccessToken() throws DwollaParamRequiredException {
        // Throws DwollaParamRequiredException when the stored token is absent or decrypts to null,
        // so every request builder below fails before any other parameter is checked.
        return getBasicNameValuePair("oauth_token", getAccessTokenFromDataBase(), true);
    }

    /**
     * Reads the token from the settings row of the first store returned, then decrypts it; a new
     * table handler and query run on every call, so nothing is cached.
     */
    public String getAccessTokenFromDataBase() {
        String accessToken = null;
        DwollaTransactionTableHandler dwollaTransactionTableHandler = new DwollaTransactionTableHandler();
        // The subquery takes whichever store row "limit 1" returns, so with several stores the
        // choice depends on the database's row order.
        String tokenQuery = "select dwolla_access_token from authrizedotnetsettings"
                + " where storeid = (select storeid from store limit 1);";

        List<String[]> listOfAccessToken = dwollaTransactionTableHandler
                .fetchDwollaAccessToken(tokenQuery);
        // Only a null list is guarded; an empty list would make get(0) throw
        // IndexOutOfBoundsException.
        if (listOfAccessToken != null) {
            String[] arrAccessToken = listOfAccessToken.get(0);
            accessToken = arrAccessToken[0];
        }
        // Runs even when no row was found, so decryptText receives null in that case.
        accessToken = ConfigurationFactory.getInstance().decryptText(accessToken);
        return accessToken;
    }
    
    /**
     * Basic Name Value Pair
     * @param name name
     * @param value value
     * @param required required
     * @return the basic name value pair
     * @throws DwollaParamRequiredException if the value is required and null
     */
    public BasicNameValuePair getBasicNameValuePair(String name,
            String value, boolean required) throws DwollaParamRequiredException {
        // Only null counts as missing; an empty string passes and is sent as-is.
        if (required && value == null) {
            throw new DwollaParamRequiredException(name + " is required...");
        }
        return new BasicNameValuePair(name, value);
    }

    /**
     * Get the parameters to send transactions listing request as list of
     * Name-Value pair.
     * @param sinceDate sinceDate as string.
     * @param types types as string.
     * @param limit limit as string.
     * @param skip skip as string.
     * @return list of transactions listing parameter as Name-Value pair.
     * @throws DwollaFactoryException DwollaFactoryException
     * @throws DwollaParamRequiredException DwollaParamRequiredException
     */
    public List<NameValuePair> getParametersTransactionsListing(String sinceDate,
            String types, String limit,String skip)
            throws DwollaFactoryException, DwollaParamRequiredException {
        // Parameter order is token, sinceDate, types, limit, skip; optional values that are null
        // still get a pair with a null value.
        List<NameValuePair> listOfNameValuePairs = new ArrayList<>();
        listOfNameValuePairs.add(getAccessToken());
        listOfNameValuePairs.add(
                getBasicNameValuePair("sinceDate",
                        sinceDate, false));
        listOfNameValuePairs.add(
                getBasicNameValuePair("types",
                        types, false));
        listOfNameValuePairs.add(
                getBasicNameValuePair("limit",
                        limit, false));
        listOfNameValuePairs.add(
                            getBasicNameValuePair("skip", 
                                    skip, false));
        return listOfNameValuePairs;
    }

    /**
     * get the Request Json  send transactions parameters
     * @param pin  pin
     * @param destinationId  destinationId
     * @param destinationType destinationType
     * @param amount amount
     * @param facilitatorAmount facilitatorAmount
     * @param assumeCosts assumeCosts
     * @param notes notes
     * @return Request Json send transactions parameters
     * @throws DwollaFactoryException DwollaFactoryException
     * @throws DwollaParamRequiredException DwollaParamRequiredException
     */
    public RequestTransactionsSend getRequestTransactionsSend(String pin,
            String destinationId,String destinationType,String amount,
            String facilitatorAmount,String assumeCosts,String notes) 
            throws DwollaFactoryException, DwollaParamRequiredException{
        // Plain copy of the arguments with no required checks, unlike
        // getParametersTransactionsSend, so both declared exceptions are never thrown here.
        RequestTransactionsSend requestTransactionsSend = new RequestTransactionsSend();
        requestTransactionsSend.setPin(pin);
        requestTransactionsSend.setDestinationId(destinationId);
        requestTransactionsSend.setDestinationType(destinationType);
        requestTransactionsSend.setAmount(amount);
        requestTransactionsSend.setFacilitatorAmount(facilitatorAmount);
        requestTransactionsSend.setAssumeCosts(assumeCosts);
        requestTransactionsSend.setNotes(notes);
        return requestTransactionsSend; 
    }
    
    /**
     * Get the parameters to send transactions as list of
     * Name-Value pair.
     * @param pin  pin, required
     * @param destinationId  destinationId, required
     * @param destinationType destinationType
     * @param amount amount, required
     * @param facilitatorAmount facilitatorAmount
     * @param assumeCosts assumeCosts
     * @param notes notes
     * @return list of transactions send parameter as Name-Value pair.
     * @throws DwollaFactoryException DwollaFactoryException
     * @throws DwollaParamRequiredException DwollaParamRequiredException
     */
    public List<NameValuePair> getParametersTransactionsSend(String pin,
            String destinationId,String destinationType,String amount,
            String facilitatorAmount,String assumeCosts,String notes) 
            throws DwollaFactoryException, DwollaParamRequiredException {
        List<NameValuePair> listOfNameValuePairs = new ArrayList<>();
        // pin, destinationId and amount are required; the first null among them, in this order,
        // raises the exception and no list is returned.
        listOfNameValuePairs.add(getAccessToken());
        listOfNameValuePairs.add(getBasicNameValuePair(
                    "pin", pin, true));
        listOfNameValuePairs.add(getBasicNameValuePair(
                    "destinationId", destinationId, true));
        listOfNameValuePairs.add(getBasicNameValuePair(
                    "destinationType", destinationType, false));
        listOfNameValuePairs.add(getBasicNameValuePair(
                    "amount", amount, true));
         listOfNameValuePairs.add(getBasicNameValuePair(
                    "facilitatorAmount", facilitatorAmount, false));
        listOfNameValuePairs.add(getBasicNameValuePair(
                    "assumeCosts", assumeCosts, false));
        listOfNameValuePairs.add(getBasicNameValuePair(
                    "notes", notes, false));
        return listOfNameValuePairs;
    }    
  
    
    /**
     * Get the parameters to send contacts request as list of
     * Name-Value pair.
     * @param search search
     * @param types types as string.
     * @param limit limit as string.
     * @return list of contacts parameter as Name-Value pair.
     * @throws DwollaFactoryException DwollaFactoryException
     * @throws DwollaParamRequiredException DwollaParamRequiredException
     */
    public List<NameValuePair> getParametersContactsUser(String search,
            String types, String limit)
            throws DwollaFactoryException, DwollaParamRequiredException {
        List<NameValuePair> listOfNameValuePairs = new ArrayList<>();
        // All three contact filters are optional; only the access token is required.
        listOfNameValuePairs.add(getAccessToken());
        listOfNameValuePairs.add(
                getBasicNameValuePair("search",
                        search, false));
        listOfNameValuePairs.add(
                getBasicNameValuePair("types",
                        types, false));
        listOfNameValuePairs.add(
                getBasicNameValuePair("limit",
                        limit, false));
        return listOfNameValuePairs;
    }
    
    
    
    /**
     * Content type used to send the requestJson parameter to the server
     * @return "application/json" content type with "UTF-8" character Set
     */
    public ContentType getJsonContentType() {
        return ContentType.create("application/json", "UTF-8");
    }
    
    /**
     * generic data binder and mapper to map the json string to get
     * instance for POJO's and set it in Response
     * @return Gson instance
     */
    public Gson getGson() {
        // A fresh Gson is built on each call rather than shared.
        return new Gson();
    }

    /**
     * RequestJson to Json String
     * @param jsonRequestParam requestJson or rest request
     * @return Json String 
     */
    public String toJsonString(RequestJson jsonRequestParam) {
        return getGson().toJson(jsonRequestParam);
    }
    
    /**
     * Convert the jsonString to ResponseTransactionsListing
     * @param jsonString jsonString
     * @return ResponseTransactionsListing
     * @throws DwollaFactoryException DwollaFactoryException
     */
    public ResponseTransactionsListing toResponseTransactionsListing(
            String jsonString) throws DwollaFactoryException {
        getLogger().trace("Converting the jsonString = {} to "
                + "ResponseTransactionsListing...",
                jsonString);
        ResponseTransactionsListing responseTransactionsListing = null;
        try {
            // Gson returns null for null or empty input rather than throwing, so callers must
            // handle a null response.
            responseTransactionsListing = getGson().fromJson(jsonString,
                    ResponseTransactionsListing.class);
        } catch (JsonSyntaxException ex) {
            throw new DwollaFactoryException(ex);
        } catch (Exception ex) {
            throw new DwollaFactoryException(ex);
        } catch (Throwable ex) {
            throw new DwollaFactoryException(ex);
        } finally {
            // Runs on failure too, logging the null result alongside the input.
            getLogger().trace("Converted jsonString = {} is "
                    + "ResponseTransactionsListing = {}...",
                    jsonString,responseTransactionsListing);
        }
        return responseTransactionsListing;
    }
    
    /**
     * Convert the jsonString to ResponseTransactionsSend
     * @param jsonString jsonString
     * @return ResponseTransactionsSend
     * @throws DwollaFactoryException DwollaFactoryException
     */
    public ResponseTransactionsSend toResponseTransactionsSend(
            String jsonString) throws DwollaFactoryException {
        getLogger().trace("Converting the jsonString = {} to "
                + "ResponseTransactionsSend...",
                jsonString);
        ResponseTransactionsSend responseTransactionsSend = null;
        try {
            responseTransactionsSend = getGson().fromJson(jsonString,
                    ResponseTransactionsSend.class);
        } catch (JsonSyntaxException ex) {
            throw new DwollaFactoryException(ex);
        } catch (Exception ex) {
            throw new DwollaFactoryException(ex);
        } catch (Throwable ex) {
            throw new DwollaFactoryException(ex);
        } finally {
            getLogger().trace("Converted jsonString = {} is "
                    + "ResponseTransactionsSend = {}...",
                    jsonString,responseTransactionsSend);
        }
        return responseTransactionsSend;
    }  
    
    /**
     * Convert the jsonString to contacts
     * @param jsonString jsonString
     * @return ResponseContacts
     * @throws DwollaFactoryException DwollaFactoryException
     */
    public ResponseContacts toResponseContacts(
            String jsonString) throws DwollaFactoryException {
        getLogger().trace("Converting the jsonString = {} to contacts...",
                jsonString);
        ResponseContacts contacts = null;
        try {
             contacts = getGson().fromJson(jsonString,
                    ResponseContacts.class);
        } catch (JsonSyntaxException ex) {
            throw new DwollaFactoryException(ex);
        } catch (Exception ex) {
            throw new DwollaFactoryException(ex);
        } catch (Throwable ex) {
            throw new DwollaFactoryException(ex);
        } finally {
            // The log text names ResponseTransactionsSend although the value logged is
            // ResponseContacts.
            getLogger().trace("Converted jsonString = {} is "
                    + "ResponseTransactionsSend = {}...",
                    jsonString,contacts);
        }
        return contacts;
    }    
    
    
    
    
}
