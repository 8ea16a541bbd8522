package com.obvenia.paymentgateway.cards;

import com.obvenia.externalinterface.rest.api.RestfulWebServicesFactory;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Client of the STS gift card gateway (XML Post method).
 */
public class STSGateway {

	/**
	 * Posts the request, wrapped by STSUtility as Auth_Request= STX xml ETX, to the gateway URL
	 * and returns it with the raw reply; TransactionResponse unwraps and parses the reply.
	 */
	public static TransactionResponse processTransaction(STSRequest request, String url) throws PGException {
		String requestXML = request.toXML();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new StringEntity(STSUtility.WrapRequest(requestXML), ContentType.APPLICATION_FORM_URLENCODED));
			HttpResponse httpResponse = RestfulWebServicesFactory.getInstance().getTrustedHttpClient().execute(httpPost);
			String response = EntityUtils.toString(httpResponse.getEntity());
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				throw new PGException("STS gateway answered " + httpResponse.getStatusLine());
			}
			return new TransactionResponse(requestXML, response);
		} catch (IOException e) {
			throw new PGException(e, "Cannot reach the STS gateway:" + e.getMessage());
		}
	}
}
