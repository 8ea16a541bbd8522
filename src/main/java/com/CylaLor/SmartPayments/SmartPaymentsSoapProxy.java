/*
 * Wraps a JAX-RPC SOAP port for card, check, signature and info requests. Each call first sets up
 * the port from a new SmartPaymentsLocator if it is still missing, then forwards its arguments
 * unchanged and returns the port's Response. The endpoint address is kept both in _endpoint and in
 * the stub's standard endpoint-address property, and during setup whichever side is known first
 * seeds the other. Setup runs at construction and again before any call that finds the port still
 * null.
 */
package com.CylaLor.SmartPayments;

public class SmartPaymentsSoapProxy implements SmartPaymentsSoap {
  /**
   * Endpoint address. It stays null until the constructor or setEndpoint supplies one, or until
   * setup copies the stub's default address into it.
   */
  private String _endpoint = null;
  /**
   * Port stub from the locator. It stays null until setup succeeds, and every forwarding method
   * retries setup while it is null.
   */
  private SmartPaymentsSoap smartPaymentsSoap = null;
  
  public SmartPaymentsSoapProxy() {
    _initSmartPaymentsSoapProxy();
  }
  
  public SmartPaymentsSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initSmartPaymentsSoapProxy();
  }
  
  /**
   * Obtains the port and syncs the endpoint. A caller-supplied _endpoint overrides the stub's
   * address; otherwise the stub's default is copied back so that getEndpoint reports it. A
   * ServiceException from the locator is caught and dropped, which leaves smartPaymentsSoap null
   * so that a later call retries.
   */
  private void _initSmartPaymentsSoapProxy() {
    try {
      smartPaymentsSoap = (new SmartPaymentsLocator()).getSmartPaymentsSoap();
      if (smartPaymentsSoap != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)smartPaymentsSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)smartPaymentsSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * Updates the stub at once when it exists. Otherwise the stored value is applied by the next
   * setup, because a non-null _endpoint takes precedence there.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (smartPaymentsSoap != null)
      ((javax.xml.rpc.Stub)smartPaymentsSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Retries setup first if the port is missing, and can still return null when the locator fails.
   */
  public SmartPaymentsSoap getSmartPaymentsSoap() {
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap;
  }
  
  /**
   * Every service method below follows the same pattern: lazy setup, then a plain forward.
   * Parameters pass through in the interface's order, and a RemoteException from the port
   * propagates to the caller.
   */
  public Response processCreditCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String zip, String street, String CVNum, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processCreditCard(userName, password, transType, cardNum, expDate, magData, nameOnCard, amount, invNum, PNRef, zip, street, CVNum, extData);
  }
  
  public Response processDebitCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String pin, String registerNum, String sureChargeAmt, String cashBackAmt, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processDebitCard(userName, password, transType, cardNum, expDate, magData, nameOnCard, amount, invNum, PNRef, pin, registerNum, sureChargeAmt, cashBackAmt, extData);
  }
  
  public Response processEBTCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String pin, String registerNum, String sureChargeAmt, String cashBackAmt, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processEBTCard(userName, password, transType, cardNum, expDate, magData, nameOnCard, amount, invNum, PNRef, pin, registerNum, sureChargeAmt, cashBackAmt, extData);
  }
  
  public Response processLoyaltyCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String amount, String invNum, String PNRef, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processLoyaltyCard(userName, password, transType, cardNum, expDate, magData, amount, invNum, PNRef, extData);
  }
  
  public Response processGiftCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String amount, String invNum, String PNRef, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processGiftCard(userName, password, transType, cardNum, expDate, magData, amount, invNum, PNRef, extData);
  }
  
  public Response processCheck(String userName, String password, String transType, String checkNum, String transitNum, String accountNum, String amount, String MICR, String nameOnCheck, String DL, String SS, String DOB, String stateCode, String checkType, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processCheck(userName, password, transType, checkNum, transitNum, accountNum, amount, MICR, nameOnCheck, DL, SS, DOB, stateCode, checkType, extData);
  }
  
  /**
   * Takes only credentials, a transType and extData, with no card or check fields.
   */
  public Response getInfo(String userName, String password, String transType, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.getInfo(userName, password, transType, extData);
  }
  
  public Response processSignature(String userName, String password, String signatureType, String signatureData, String PNRef, String result, String authCode, String extData) throws java.rmi.RemoteException{
    if (smartPaymentsSoap == null)
      _initSmartPaymentsSoapProxy();
    return smartPaymentsSoap.processSignature(userName, password, signatureType, signatureData, PNRef, result, authCode, extData);
  }
  
  
}
