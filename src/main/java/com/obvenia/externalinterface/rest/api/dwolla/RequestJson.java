package com.obvenia.externalinterface.rest.api.dwolla;

/**
 * Common type of the request bodies that RestfulWebServices.processJsonRequest posts as JSON;
 * DwollaFactory.toJsonString maps the fields of the subclass with Gson.
 */
public abstract class RequestJson {
}
