/*
 * Holds one exchange with the STS gateway as two strings: the request XML and the raw response.
 * Each accessor derives its view on demand: the request is parsed by STSRequest or wrapped again
 * for posting, and the response is cut down to its Response element by STSUtility.UnWrapResponse
 * before being returned or parsed.
 */
package com.obvenia.paymentgateway.cards;

public class TransactionResponse {
    private String request;
    private String response;
    protected TransactionResponse(String request, String response) {
        this.request = request;
        this.response = response;
    }
    public STSRequest getRequestObject() throws PGException {
        try {
            return STSRequest.fromXML(request);
        } catch(PGException e) {
            throw e;
        }
    }
    public String getRequestXML() {
        return request;
    }
    /**
     * Rebuilds the posted form on every call: Auth_Request=, then STX, the stored XML, then ETX.
     */
    public String getRawRequest() throws PGException {
        try {
            return STSUtility.WrapRequest(this.request);
        } catch(PGException e) {
            throw e;
        }
    }
    public String getRawResponse() {
        return response;
    }
    public STSResponse getResponseObject() throws PGException {
        try {
            return STSResponse.fromXML(STSUtility.UnWrapResponse(response));
        } catch(PGException e) {
            throw e;
        }
    }
    public String getResponseXML() throws PGException {
        try {
            return STSUtility.UnWrapResponse(response);
        } catch(PGException e) {
            throw e;
        }
    }
}
