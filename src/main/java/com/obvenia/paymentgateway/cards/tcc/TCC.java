/*
 * Sends one TCC card transaction and returns the parsed reply. processTccPayment turns the
 * TccRequest into XML and posts it as the XmlRequest form parameter to
 * TccConstants.TCC_PROCESSING_URL. It then restores the reply's escaped angle brackets and hands
 * the text to TccResponse.parseStringResponse. Every failure is logged and swallowed, so a caller
 * sees an error only through the contents of the returned response.
 */
package com.obvenia.paymentgateway.cards.tcc;

import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesException;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesFactory;
import com.obvenia.utilities.Constants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TCC {

	private static final Logger _logger = LoggerFactory.getLogger(TCC.class);

	public static Logger getLogger() {
		return _logger;
	}

	/**
	 * Returns null for a null request; otherwise it always returns a TccResponse and never throws,
	 * because processTccPayment catches Throwable.
	 */
	public TccResponse processPayment(TccRequest pTccRequestObject) {

		TccResponse lTccResponse = null;
		if (pTccRequestObject != null) {
			lTccResponse = processTccPayment(pTccRequestObject);
		}
		return lTccResponse;
	}

	public TccResponse processTccPayment(TccRequest pTccRequest) {

		// Created up front so that a response object is still returned when a later step fails; it
		// is replaced only by the result of parseStringResponse.
		TccResponse lTccResponse = new TccResponse();
		String lTccRequestStr = null;
		String lTccResponseStr = null;
		String lTccURL = null;
		try {
			lTccRequestStr = pTccRequest.createStringRequest();
			if (lTccRequestStr != null && lTccRequestStr.length() > 0) {

				// The request carries the card number and client code, so only its size is logged
				Constants.logger.debug("TCC request length: " + lTccRequestStr.length());
				// The field is read on each call, so a new value assigned in TccConstants applies
				// to the next payment.
				lTccURL = TccConstants.TCC_PROCESSING_URL;

				lTccResponseStr = RestfulWebServices.getRestfulWebServices().processPostRequest(lTccURL, "", RestfulWebServicesFactory.getInstance().getListOfParameters("XmlRequest", lTccRequestStr));

				if (lTccResponseStr.length() > 0) {

					// The reply carries the XML entity-escaped, so the angle brackets are restored
					// before parsing; other entities such as &amp; stay encoded.
					lTccResponseStr = lTccResponseStr.replace("&lt;", "<");
					lTccResponseStr = lTccResponseStr.replace("&gt;", ">");
					Constants.logger.debug("TCC response length: " + lTccResponseStr.length());
					lTccResponse = lTccResponse.parseStringResponse(lTccResponseStr);
				} else {

					// Thrown inside the try so that the generic handler below logs it instead of
					// letting it propagate.
					throw new Exception("Response XML String is Empty.");
				}
			} else {

				throw new Exception("Request XML String is null or Empty.");
			}
		} catch (RestfulWebServicesException ex) {
			getLogger().error("RestfulWebServicesException while processing the TCC Payment", ex);
		} catch (Exception ex) {
			getLogger().error("Exception while processing the TCC Payment", ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while processing the TCC Payment", ex);
		}
		return lTccResponse;
	}
}
