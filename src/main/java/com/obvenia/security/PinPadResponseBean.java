/*
 * Holds the result of one exchange with a pin pad: the raw bytes before a reset, the received
 * data, the same data without its LRC, the LRC as an int, and flags for ACK, NAK, error,
 * successful receive, end of transaction and timeout. It has no logic; the setters store what they
 * are given.
 */
package com.obvenia.security;

public class PinPadResponseBean {
	private byte[] preResetPinPadData;
	private byte []pinPadData;
	private byte[] pinPadDataSansLRC;
	/**
	 * Kept as a separate int from pinPadDataSansLRC, so code that needs the whole frame still has
	 * the data and its LRC side by side.
	 */
	private int  pinPadDataLRC;
	/**
	 * All the flags start false, and nothing here keeps them mutually exclusive, so ACK and NAK
	 * can both be true.
	 */
	private boolean receivedNAK;
	private boolean receivedACK;
	private boolean encounteredError;
	private boolean receiveDataSuccess;
	private boolean receivedEndOfTransaction;
	private boolean operationTimeout;
	
	public byte[] getPreResetPinPadData() {
		return preResetPinPadData;
	}
	public void setPreResetPinPadData(byte[] preResetPinPadData) {
		this.preResetPinPadData = preResetPinPadData;
	}
	public byte[] getPinPadData() {
		return pinPadData;
	}
	/**
	 * The array reference is stored as given, so later changes to the caller's array show up here.
	 */
	public void setPinPadData(byte[] pinPadData) {
		this.pinPadData = pinPadData;
	}
	public byte[] getPinPadDataSansLRC() {
		return pinPadDataSansLRC;
	}
	public void setPinPadDataSansLRC(byte[] pinPadDataSansLRC) {
		this.pinPadDataSansLRC = pinPadDataSansLRC;
	}
	public int getPinPadDataLRC() {
		return pinPadDataLRC;
	}
	public void setPinPadDataLRC(int pinPadDataLRC) {
		this.pinPadDataLRC = pinPadDataLRC;
	}
	public boolean isReceivedNAK() {
		return receivedNAK;
	}
	public void setReceivedNAK(boolean receivedNAK) {
		this.receivedNAK = receivedNAK;
	}
	public boolean isReceivedACK() {
		return receivedACK;
	}
	public void setReceivedACK(boolean receivedACK) {
		this.receivedACK = receivedACK;
	}
	public boolean isEncounteredError() {
		return encounteredError;
	}
	public void setEncounteredError(boolean encounteredError) {
		this.encounteredError = encounteredError;
	}
	public boolean isReceiveDataSuccess() {
		return receiveDataSuccess;
	}
	public void setReceiveDataSuccess(boolean receiveDataSuccess) {
		this.receiveDataSuccess = receiveDataSuccess;
	}
	public boolean isReceivedEndOfTransaction() {
		return receivedEndOfTransaction;
	}
	public void setReceivedEndOfTransaction(boolean receivedEndOfTransaction) {
		this.receivedEndOfTransaction = receivedEndOfTransaction;
	}
	public boolean isOperationTimeout() {
		return operationTimeout;
	}
	public void setOperationTimeout(boolean operationTimeout) {
		this.operationTimeout = operationTimeout;
	}
	
	
	
}
