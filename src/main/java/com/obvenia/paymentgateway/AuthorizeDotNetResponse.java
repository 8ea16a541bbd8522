/*
 * Plain holder for the result of one payment request, with twelve String fields that stay null
 * until their setters run. AuthorizeTest reads the response code, the error and message fields,
 * the transaction id, the authorization code, the reference transaction id and the hash key from
 * the instance returned by processRequest. The AVS, CVV and card type values are held here as well
 * but are not printed there.
 */
package com.obvenia.paymentgateway;

public class  AuthorizeDotNetResponse 
{
     /**
      * Status of the request; errorCode and errorText carry the failure detail, and messageCode
      * and messageDescription carry a message.
      */
     private String responseCode        = null;
     private String errorCode           = null;
     private String errorText           = null;
     private String messageCode         = null;
     private String messageDescription  = null;
     private String authorizationCode   = null;
     /**
      * Address verification (AVS) and card security code (CVV) check results, held as text.
      */
     private String avsResultCode       = null;
     private String cvvResultCode       = null;
     /**
      * AuthorizeTest prints transactionId as the "T Rout ID", referenceTransactionId as the
      * reference number and transactionHashKey as the transaction key.
      */
     private String transactionId       = null; 
     private String referenceTransactionId  = null;
     private String transactionHashKey  = null;
     private String cardType            = null;
     
     
	public String getAuthorizationCode() {
		return authorizationCode;
	}
	public void setAuthorizationCode(String pAuthorizationCode) {
		this.authorizationCode = pAuthorizationCode;
	}
	public String getAvsResultCode() {
		return avsResultCode;
	}
	public void setAvsResultCode(String pAvsResultCode) {
		this.avsResultCode = pAvsResultCode;
	}
	public String getCvvResultCode() {
		return cvvResultCode;
	}
	public void setCvvResultCode(String pCvvResultCode) {
		this.cvvResultCode = pCvvResultCode;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String pErrorCode) {
		this.errorCode = pErrorCode;
	}
	public String getErrorText() {
		return errorText;
	}
	public void setErrorText(String pErrorText) {
		this.errorText = pErrorText;
	}
	public String getMessageCode() {
		return messageCode;
	}
	public void setMessageCode(String pMessageCode) {
		this.messageCode = pMessageCode;
	}
	public String getMessageDescription() {
		return messageDescription;
	}
	public void setMessageDescription(String pMessageDescription) {
		this.messageDescription = pMessageDescription;
	}
	public String getReferenceTransactionId() {
		return referenceTransactionId;
	}
	public void setReferenceTransactionId(String pReferenceTransactionId) {
		this.referenceTransactionId = pReferenceTransactionId;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(String pResponseCode) {
		this.responseCode = pResponseCode;
	}
	public String getTransactionHashKey() {
		return transactionHashKey;
	}
	public void setTransactionHashKey(String pTransactionHashKey) {
		this.transactionHashKey = pTransactionHashKey;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String pTransactionId) {
		this.transactionId = pTransactionId;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String pCardType) {
		this.cardType = pCardType;
	}
   
}
