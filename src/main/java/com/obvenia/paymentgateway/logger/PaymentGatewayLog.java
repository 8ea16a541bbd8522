/*
 * Holds one payment-gateway request and response record (the register it came from, the gateway,
 * the send and receive times and the raw request and response text) and writes it to the database
 * through a table handler shared by all instances. Constructing an instance captures the register
 * id from UserManagement and creates the shared handler on first use; callers then fill the other
 * fields through the setters and call Save. printInfo and toString render the same fields, showing
 * null as the text "null" and trimming other values, and encrypt turns a non-blank string into an
 * encoded encrypted string.
 */
package com.obvenia.paymentgateway.logger;

import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.PaymentGatewayLogTableHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;

import java.io.Serializable;

public class PaymentGatewayLog  implements Serializable{

	private static final long serialVersionUID = 12345L;

	/**
	 * Static, so every record reuses the one handler made by the first constructor call; it stays
	 * null until some instance has been constructed.
	 */
	private static PaymentGatewayLogTableHandler	pglTableHandlerObj;
	private String				logId;
	private String				registerId;
	private String				paymentGateway;
	private String				timeRequestSend;
	private String				timeResponseReceived;
	private String				rawRequest;
	private String				rawResponse;	
	
	
	public PaymentGatewayLog() {
		UserManagement lUserManagement = UserManagement.getInstance();
		// The register id defaults to the current user's register, and setRegisterId can replace
		// it afterwards.
		registerId = lUserManagement.getRegisterID();
		if( pglTableHandlerObj == null ){
			pglTableHandlerObj = new PaymentGatewayLogTableHandler();
		}
	}

	
	public String getLogId() {
		return logId;
	}

	public void setLogId(String pLogId) {
		logId = pLogId;
	}

	public String getPaymentGateway() {
		return paymentGateway;
	}

	public void setPaymentGateway(String pPaymentGateway) {
		paymentGateway = pPaymentGateway;
	}

	public String getRawRequest() {
		return rawRequest;
	}

	public void setRawRequest(String pRawRequest) {
		rawRequest = pRawRequest;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public void setRawResponse(String pRawResponse) {
		rawResponse = pRawResponse;
	}


	public String getRegisterId() {
		return registerId;
	}


	public void setRegisterId(String pRegisterId) {
		registerId = pRegisterId;
	}


	public String getTimeRequestSend() {
		return timeRequestSend;
	}


	public void setTimeRequestSend(String pTimeRequestSend) {
		timeRequestSend = pTimeRequestSend;
	}


	public String getTimeResponseReceived() {
		return timeResponseReceived;
	}


	public void setTimeResponseReceived(String pTimeResponseReceived) {
		timeResponseReceived = pTimeResponseReceived;
	}


	public void printInfo() {
		Constants.logger.debug("**** Gateway Request and Response Log ****");
		Constants.logger.debug("LogId: "				+ (getLogId()						== null ? "null" : getLogId().trim()));
		Constants.logger.debug("RegisterId:"			+ (getRegisterId()					== null ? "null" : getRegisterId().trim()));
		Constants.logger.debug("PaymentGateway:"		+ (getPaymentGateway()				== null ? "null" : getPaymentGateway().trim()));
		Constants.logger.debug("TimeRequestSend:"		+ (getTimeRequestSend()				== null ? "null" : getTimeRequestSend().trim()));
		Constants.logger.debug("TimeResponseReceived:"	+ (getTimeResponseReceived()		== null ? "null" : getTimeResponseReceived().trim()));
		Constants.logger.debug("RawRequest:"			+ (getRawRequest()					== null ? "null" : getRawRequest().trim()));
		Constants.logger.debug("RawResponse:"			+ (getRawResponse()			== null ? "null" : getRawResponse().trim()));
	}
	
	@Override
	public String toString(){
		StringBuffer LogString = new StringBuffer();
		LogString.append("LogId: "+ (getLogId() == null ? "null" : getLogId().trim()));
		LogString.append(" RegisterId: "+ (getRegisterId() == null ? "null":getRegisterId().trim()));
		LogString.append(" PaymentGateway: "+ (getPaymentGateway() == null ? "null" : getPaymentGateway().trim()));
		LogString.append(" TimeRequestSend: "+ (getTimeRequestSend() == null ? "null" : getTimeRequestSend().trim()));
		LogString.append(" TimeResponseReceived: "+ (getTimeResponseReceived() == null ? "null" : getTimeResponseReceived().trim()));
		LogString.append(" RawRequest: "+ (getRawRequest() == null ? "null" : getRawRequest().trim()));
		LogString.append(" RawResponse: "+ (getRawResponse() == null ? "null" : getRawResponse().trim()));
		return LogString.toString();
	}

	public boolean Save() {
		boolean lResult = false;
		// Hands this object to the shared handler, so every field the table needs should be set
		// before Save is called.
		pglTableHandlerObj.insertData(this);
		return lResult;
	}
	
	public String encrypt(String dataString) {
		String lEncodedString = null;
		try {
			EncryptDecrypt dataStringEncryptAgent = new EncryptDecrypt();

			byte[] lEncryptedDataStringBytes = null;
			// Null, empty or whitespace-only input skips encryption and the method returns null;
			// for example "   " gives null rather than an encoded string.
			if (dataString != null && dataString.trim().length() > 0) {
				lEncryptedDataStringBytes = dataStringEncryptAgent
						.encrypt(dataString);
				lEncodedString = ConfigurationFactory.getInstance()
						.encodeFromBytes(lEncryptedDataStringBytes);
			}
		} catch (Exception exp) {
			// Any failure in encrypting or encoding is printed and swallowed, so the caller gets
			// null, the same as for blank input.
			exp.printStackTrace();
		}
		return lEncodedString;
	}


}
