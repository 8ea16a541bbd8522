/*
 * Contract for a serial device driver. Raw byte commands go out through sendEvent and responses
 * are handled by receiveEvent. The request methods issue PIN entry, key check, display and key
 * code requests, and getPinEntryBlock returns the resulting block as a string.
 */
package com.obvenia.communication;

public interface RS232CInterface {

	enum CardType_PCK70 {
		C, D
	};

	/**
	 * Send an event (command) to the RS232C device.
	 * 
	 * @param command
	 * @throws RS232CInterfaceException
	 */
	public boolean sendEvent(byte[] command) throws RS232CInterfaceException;

	public void receiveEvent() throws RS232CInterfaceException;

	public void sendPinPadRequest();

	public void requestPinEntry();

	public void requestPinEntryBytes();

	public void requestCheckMasterKey();

	public void requestCheckMasterKeyBytes();

	
	public void requestDisplayString(String pString);

	public void requestKeyCode();

	public void requestCheckDUKPTEngine();

	public String getPinEntryBlock();

	public void acceptAndEncryptPin(String pAmount, String pPin, String pSeed, String pMasterKeyData, String pSN, String pTrackII, String pFormatCode) throws RS232CInterfaceException;

	public void requestPinEntry(String pSeed, CardType_PCK70 pCardType, String pTrackData) throws RS232CInterfaceException;

}
