package com.CylaLor.SmartPayments;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * The SmartPayments service on Axis: hands out the SmartPaymentsSoap port as a stub bound to an
 * address. Callers normally give the gateway address; the default is this machine.
 */
public class SmartPaymentsLocator extends org.apache.axis.client.Service implements SmartPayments {

    private static final long serialVersionUID = -4190843562013457718L;

    private java.lang.String SmartPaymentsSoap_address = "http://localhost/SmartPayments/transact.asmx";

    public java.lang.String getSmartPaymentsSoapAddress() {
        return SmartPaymentsSoap_address;
    }

    public SmartPaymentsSoap getSmartPaymentsSoap() throws ServiceException {
        try {
            return getSmartPaymentsSoap(new URL(SmartPaymentsSoap_address));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    public SmartPaymentsSoap getSmartPaymentsSoap(URL portAddress) throws ServiceException {
        return new SmartPaymentsSoapStub(portAddress, this);
    }
}
