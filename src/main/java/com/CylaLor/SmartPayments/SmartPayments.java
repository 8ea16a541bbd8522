/*
 * Declares a JAX-RPC service that reports the SOAP port's endpoint address and hands out that
 * port, either at its default address or at a given URL.
 */
package com.CylaLor.SmartPayments;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SmartPayments extends Service {
    public java.lang.String getSmartPaymentsSoapAddress();

    public SmartPaymentsSoap getSmartPaymentsSoap() throws ServiceException;

    public SmartPaymentsSoap getSmartPaymentsSoap(URL portAddress) throws ServiceException;
}
