/*
 * Declares the eight remote calls the stub implements, each taking only strings (amounts and dates
 * included) and returning the same Response bean whatever the tender.
 */
package com.CylaLor.SmartPayments;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Port type of the SmartPayments SOAP service: one operation per tender, each answering with a
 * Response.
 */
public interface SmartPaymentsSoap extends Remote {
    /**
     * Credit card call: the ten shared card arguments, then zip, street and CVNum, then extData,
     * sent in exactly this order.
     */
    public Response processCreditCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String zip, String street, String CVNum, String extData) throws RemoteException;

    /**
     * Debit and EBT take identical argument lists: the shared card arguments plus PIN, register,
     * surcharge and cash-back values. Only the operation name sent differs.
     */
    public Response processDebitCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String pin, String registerNum, String sureChargeAmt, String cashBackAmt, String extData) throws RemoteException;

    public Response processEBTCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String pin, String registerNum, String sureChargeAmt, String cashBackAmt, String extData) throws RemoteException;

    /**
     * Loyalty and gift calls drop nameOnCard but otherwise keep the card order, ending with
     * extData.
     */
    public Response processLoyaltyCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String amount, String invNum, String PNRef, String extData) throws RemoteException;

    public Response processGiftCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String amount, String invNum, String PNRef, String extData) throws RemoteException;

    public Response processCheck(String userName, String password, String transType, String checkNum, String transitNum, String accountNum, String amount, String MICR, String nameOnCheck, String DL, String SS, String DOB, String stateCode, String checkType, String extData) throws RemoteException;

    public Response getInfo(String userName, String password, String transType, String extData) throws RemoteException;

    /**
     * result is text here, not the int of Response, and travels as the Result element beside PNRef
     * and authCode.
     */
    public Response processSignature(String userName, String password, String signatureType, String signatureData, String PNRef, String result, String authCode, String extData) throws RemoteException;
}
