/*
 * Names the HTTP methods a caller can pass to choose which request gets built.
 */
package com.obvenia.externalinterface.rest.api;

public enum HttpRequestType {

    GET,
    POST,
    PUT,
    DELETE,
    OPTIONS;

}
