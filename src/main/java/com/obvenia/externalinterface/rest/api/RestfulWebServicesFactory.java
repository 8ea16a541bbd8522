package com.obvenia.externalinterface.rest.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Hands out the HttpClient, request objects, entities and parameter lists that RestfulWebServices
 * and the gateway clients build their calls from; one shared instance via getInstance.
 */
public class RestfulWebServicesFactory {

	private RestfulWebServicesFactory() {
	}

	private static final class LazyHolderRestfulWebServicesFactory {
		static final RestfulWebServicesFactory restfulWebServicesFactory = new RestfulWebServicesFactory();
	}

	public static final RestfulWebServicesFactory getInstance() {
		return LazyHolderRestfulWebServicesFactory.restfulWebServicesFactory;
	}

	/**
	 * A new client for each call, checking server certificates against the JVM's trust store.
	 */
	public DefaultHttpClient getTrustedHttpClient() {
		return new DefaultHttpClient();
	}

	/**
	 * The request object for the verb, with no URI set yet.
	 */
	public HttpRequestBase getHttpRequest(HttpRequestType httpRequestType) {
		switch (httpRequestType) {
		case POST:
			return new HttpPost();
		case PUT:
			return new HttpPut();
		case DELETE:
			return new HttpDelete();
		case OPTIONS:
			return new HttpOptions();
		default:
			return new HttpGet();
		}
	}

	/**
	 * The parameters as a UTF-8 form body (application/x-www-form-urlencoded).
	 */
	public HttpEntity getHttpEntity(List<NameValuePair> listOfParameters) {
		return new UrlEncodedFormEntity(listOfParameters, Consts.UTF_8);
	}

	public HttpParams getHttpParams(List<NameValuePair> listOfParameters) {
		HttpParams httpParams = new BasicHttpParams();
		for (NameValuePair nameValuePair : listOfParameters) {
			httpParams.setParameter(nameValuePair.getName(), nameValuePair.getValue());
		}
		return httpParams;
	}

	/**
	 * A list holding the one name-value pair, e.g. the XML request of a form post.
	 */
	public List<NameValuePair> getListOfParameters(String name, String value) {
		List<NameValuePair> listOfParameters = new ArrayList<>();
		listOfParameters.add(new BasicNameValuePair(name, value));
		return listOfParameters;
	}
}
