/*
 * Every public method hands invoke an operation name, an ordered list of element names and the
 * argument values in the same order. invoke builds a fresh operation description and Call for that
 * request and copies the endpoint, timeout and properties cached in the Stub onto it. It then
 * registers the Response bean mapping, sends the call and returns the decoded Response. Names and
 * values are paired only by position, so each names list must match its values in length and
 * order. Nothing is kept between calls besides what the Stub base class caches.
 */
package com.CylaLor.SmartPayments;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis client of the SmartPaymentsSoap port: each operation is sent as a document/literal wrapped
 * SOAP 1.1 call (element ProcessCreditCard, parameters UserName, Password, ..., SOAPAction
 * namespace + operation) and its [operation]Result element is read into a Response.
 */
public class SmartPaymentsSoapStub extends org.apache.axis.client.Stub implements SmartPaymentsSoap {

    /**
     * Shared with the type descriptor of Response and used as the SOAPAction prefix: the operation
     * name is appended with no separator, so the trailing slash is what divides them.
     */
    public static final String NAMESPACE = "http://TPISoft.com/SmartPayments/";
    /**
     * Must equal the XML type set in Response.typeDesc, since the bean mapping registered per call
     * uses this QName.
     */
    private static final QName RESPONSE_TYPE = new QName(NAMESPACE, "Response");
    /**
     * The ten leading elements of the credit, debit and EBT calls; the loyalty and gift calls lack
     * NameOnCard and spell their lists out instead.
     */
    private static final String[] CARD = {"UserName", "Password", "TransType", "CardNum", "ExpDate", "MagData", "NameOnCard", "Amount", "InvNum", "PNRef"};
    /**
     * Trailing elements of the debit and EBT calls, appended after CARD.
     */
    private static final String[] PIN_CARD = {"Pin", "RegisterNum", "SureChargeAmt", "CashBackAmt", "ExtData"};

    /**
     * A null endpoint is accepted here and fails only at call time, when invoke throws
     * NoEndPointException.
     */
    public SmartPaymentsSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * Concatenates first and more in order. For example, the 10 names of CARD plus Zip, Street,
     * CVNum and ExtData give the 14 names for the 14 values of processCreditCard.
     */
    private static String[] names(String[] first, String... more) {
        String[] all = new String[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    private Response invoke(String operation, String[] names, Object... values) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Rebuilt on every call: each name becomes an IN parameter typed xsd:string in the service
        // namespace, with neither header flag set.
        OperationDesc oper = new OperationDesc();
        oper.setName(operation);
        for (String name : names) {
            oper.addParameter(new ParameterDesc(new QName(NAMESPACE, name), ParameterDesc.IN,
                    org.apache.axis.Constants.XSD_STRING, String.class, false, false));
        }
        oper.setReturnType(RESPONSE_TYPE);
        oper.setReturnClass(Response.class);
        // The reply is read from the element named after the operation plus Result, e.g.
        // ProcessCreditCardResult for ProcessCreditCard.
        oper.setReturnQName(new QName(NAMESPACE, operation + "Result"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        Call call;
        try {
            call = super._createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(super.cachedEndpoint);
        if (super.cachedTimeout != null) {
            call.setTimeout(super.cachedTimeout);
        }
        // Copies every property set on the stub onto this call, since the Call is new each time.
        Enumeration keys = super.cachedProperties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            call.setProperty(key, super.cachedProperties.get(key));
        }
        // The mapping goes into the literal type mapping, so the encoding style is cleared first.
        call.setEncodingStyle(null);
        call.registerTypeMapping(Response.class, RESPONSE_TYPE, BeanSerializerFactory.class, BeanDeserializerFactory.class);
        call.setOperation(oper);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(NAMESPACE + operation);
        // Literal use: no xsi:type attributes and no multi-ref elements are written, so each value
        // appears inline.
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(NAMESPACE, operation));
        Object resp = call.invoke(values);
        // Axis may hand a RemoteException back as the result object; it is rethrown here so the
        // cast below only sees a Response or null.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        return (Response) resp;
    }

    public Response processCreditCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String zip, String street, String CVNum, String extData) throws RemoteException {
        return invoke("ProcessCreditCard", names(CARD, "Zip", "Street", "CVNum", "ExtData"),
                userName, password, transType, cardNum, expDate, magData, nameOnCard, amount, invNum, PNRef, zip, street, CVNum, extData);
    }

    public Response processDebitCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String pin, String registerNum, String sureChargeAmt, String cashBackAmt, String extData) throws RemoteException {
        return invoke("ProcessDebitCard", names(CARD, PIN_CARD),
                userName, password, transType, cardNum, expDate, magData, nameOnCard, amount, invNum, PNRef, pin, registerNum, sureChargeAmt, cashBackAmt, extData);
    }

    public Response processEBTCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String nameOnCard, String amount, String invNum, String PNRef, String pin, String registerNum, String sureChargeAmt, String cashBackAmt, String extData) throws RemoteException {
        return invoke("ProcessEBTCard", names(CARD, PIN_CARD),
                userName, password, transType, cardNum, expDate, magData, nameOnCard, amount, invNum, PNRef, pin, registerNum, sureChargeAmt, cashBackAmt, extData);
    }

    public Response processLoyaltyCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String amount, String invNum, String PNRef, String extData) throws RemoteException {
        // There is no NameOnCard element here, so the names list is written out rather than built
        // from CARD.
        return invoke("ProcessLoyaltyCard", new String[] {"UserName", "Password", "TransType", "CardNum", "ExpDate", "MagData", "Amount", "InvNum", "PNRef", "ExtData"},
                userName, password, transType, cardNum, expDate, magData, amount, invNum, PNRef, extData);
    }

    public Response processGiftCard(String userName, String password, String transType, String cardNum, String expDate, String magData, String amount, String invNum, String PNRef, String extData) throws RemoteException {
        return invoke("ProcessGiftCard", new String[] {"UserName", "Password", "TransType", "CardNum", "ExpDate", "MagData", "Amount", "InvNum", "PNRef", "ExtData"},
                userName, password, transType, cardNum, expDate, magData, amount, invNum, PNRef, extData);
    }

    public Response processCheck(String userName, String password, String transType, String checkNum, String transitNum, String accountNum, String amount, String MICR, String nameOnCheck, String DL, String SS, String DOB, String stateCode, String checkType, String extData) throws RemoteException {
        // Check call: fifteen names for fifteen values, in matching order.
        return invoke("ProcessCheck", new String[] {"UserName", "Password", "TransType", "CheckNum", "TransitNum", "AccountNum", "Amount", "MICR", "NameOnCheck", "DL", "SS", "DOB", "StateCode", "CheckType", "ExtData"},
                userName, password, transType, checkNum, transitNum, accountNum, amount, MICR, nameOnCheck, DL, SS, DOB, stateCode, checkType, extData);
    }

    public Response getInfo(String userName, String password, String transType, String extData) throws RemoteException {
        // Smallest call: the credentials, transType and extData only.
        return invoke("GetInfo", new String[] {"UserName", "Password", "TransType", "ExtData"}, userName, password, transType, extData);
    }

    public Response processSignature(String userName, String password, String signatureType, String signatureData, String PNRef, String result, String authCode, String extData) throws RemoteException {
        // Element names differ from the Java names here: signatureType goes out as SigType and
        // signatureData as SigData.
        return invoke("ProcessSignature", new String[] {"UserName", "Password", "SigType", "SigData", "PNRef", "Result", "AuthCode", "ExtData"},
                userName, password, signatureType, signatureData, PNRef, result, authCode, extData);
    }
}
