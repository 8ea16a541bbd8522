/*
 * Sends HTTP requests to remote services and returns each response body as a string, or the raw
 * entity in one case. One lazily created instance serves all callers, and the HttpClient-based
 * methods get their client from RestfulWebServicesFactory. Those methods join the base URL and
 * method name by plain concatenation, execute the request, and accept only status 200; any other
 * status becomes a RestfulWebServicesException carrying the reason phrase. The convenience methods
 * all call one of the two processRequest overloads, which differ in where the parameters go: the
 * query string for the four-argument form, the POST body or request params for the five-argument
 * form. The JSON path adds an access token from DwollaFactory to the URL, and the timed XML path
 * skips the factory and uses HttpURLConnection directly.
 */
package com.obvenia.externalinterface.rest.api;

import com.obvenia.externalinterface.rest.api.dwolla.RequestJson;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestfulWebServices {
	/**
	 * Marker text written to the log in place of request parameter values.
	 */
	public static final String NotLoggedTemplate = "<NotLogged>";


	private static final Logger _logger = LoggerFactory.getLogger(RestfulWebServices.class);

	private static final int BUFFER_SIZE = 1024;

	public static final boolean LOG_SENSITIVE_DATA = false;

	private RestfulWebServices() {

	}


	/**
	 * Holder idiom: the JVM initialises this nested class, and so builds the single instance, only
	 * on the first call to getRestfulWebServices, and class initialisation runs once even under
	 * concurrent first calls.
	 */
	private static final class LazyHolderRestfulWebServices {
		static final RestfulWebServices restfulWebServices = new RestfulWebServices();
	}

	public static final RestfulWebServices getRestfulWebServices() {
		return LazyHolderRestfulWebServices.restfulWebServices;
	}


	public static Logger getLogger() {
		return _logger;
	}

	/**
	 * Ignores its argument and always returns the marker, so log lines that pass the parameter
	 * list through here show the marker rather than the values.
	 */
	public static final String obtainRequestData(Object requestData) {
		return NotLoggedTemplate;
	}


	public String processRequest(HttpRequestType httpRequestType, String serviceUrl, String methodName, List<NameValuePair> listOfParameters) throws RestfulWebServicesException {

		getLogger().debug("Processing a httpclient request with httpRequestType = {}, serviceUrl = {}, methodName = {}, listOfParameters = {}", new Object[]{httpRequestType, serviceUrl, methodName, obtainRequestData(listOfParameters)});

		String response = null;
		try {

			DefaultHttpClient httpClient = RestfulWebServicesFactory.getInstance().getTrustedHttpClient();

			String service = serviceUrl + methodName;

			HttpRequestBase httpRequest = RestfulWebServicesFactory.getInstance().getHttpRequest(httpRequestType);

			String paramString = null;
			// A null or empty list is allowed; the request then goes out with the bare URL and
			// only a warning is logged.
			if(listOfParameters == null || listOfParameters.size() == 0) {
				getLogger().warn("No parameters set for the HttpRequest for the serviceUrl = {}", service);
			} else {
				paramString = URLEncodedUtils.format(listOfParameters, "UTF-8"); 
			}

			if(paramString != null) {
				// Skips adding '?' when the caller's URL already ends with one, so a URL like
				// "...users?" does not become "...users??a=1".
				if(!service.endsWith("?")) {
					service = service + "?";
				}
				service = service + paramString;

			}

			// URI.create throws IllegalArgumentException on malformed syntax; the generic
			// Exception clause below wraps it like any other failure.
			httpRequest.setURI(URI.create(service));

			getLogger().info("Requesting serviceUrl = {} for the method = {}" , serviceUrl, methodName);

			//execute the request against the given URL
			HttpResponse httpResponse = httpClient.execute(httpRequest);


			getLogger().info("Got the response from server. httpResponse = {}", httpResponse);

			StatusLine statusLine = httpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			getLogger().debug("Response from service = {}, status code = {}" , service , statusCode);

			// Only 200 counts as success, so 201, 204 and redirects that the client does not
			// follow also throw, with the server's reason phrase as the message.
			if(statusCode != HttpStatus.SC_OK) {
				String reasonPhrase = statusLine.getReasonPhrase(); 
				getLogger().error("HttpResponse status code = {}, reason Phrase = {}", statusCode, reasonPhrase);

				throw new RestfulWebServicesException(reasonPhrase);
			}

			//Process HTTP Response
			response = EntityUtils.toString(httpResponse.getEntity());

			getLogger().debug("Response from service = {} is = {}" , service , response);

		}catch(RestfulWebServicesException ex) {
			throw ex;
		} catch (ParseException ex) {
			throw new RestfulWebServicesException("ParseException while processing the dwolla transaction request...", ex);
		} catch (IOException ex) {
			throw new RestfulWebServicesException("IOException while processing the dwolla transaction request...", ex);
		} catch (Exception ex) {
			throw new RestfulWebServicesException("Exception while processing the dwolla transaction request...", ex);
		} catch (Throwable ex) {
			throw new RestfulWebServicesException("Runtime Exception while processing the dwolla transaction request...", ex);
		}finally {
			getLogger().debug("End processing a httpclient request...httpRequestType = {}, serviceUrl = {}, methodName = {}, listOfParameters = {}" +
					".. Returning response = {}", new Object[]{httpRequestType, serviceUrl, methodName, obtainRequestData(listOfParameters), response});
		}

		return response;
	}

	/**
	 * Unlike the four-argument form, this leaves the URL without a query string and puts the
	 * parameters on the request itself. There are four routes: body plus POST sets a string
	 * entity; body with another method throws; no body with POST uses the factory's entity; no
	 * body with another method uses the factory's HttpParams.
	 */
	public String processRequest(HttpRequestType httpRequestType, String serviceUrl, String methodName, List<NameValuePair> listOfParameters, boolean bRequestBody) throws RestfulWebServicesException {

		getLogger().debug("Processing a httpclient request with httpRequestType = {}, serviceUrl = {}, methodName = {}, listOfParameters = {}, bRequestBody = {}", new Object[]{httpRequestType, serviceUrl, methodName, obtainRequestData(listOfParameters), bRequestBody});

		String response = null;
		try {

			DefaultHttpClient httpClient = RestfulWebServicesFactory.getInstance().getTrustedHttpClient();

			String service = serviceUrl + methodName;

			HttpRequestBase httpRequest = RestfulWebServicesFactory.getInstance().getHttpRequest(httpRequestType);
			httpRequest.setURI(URI.create(service));

			// The body check sits inside the non-empty branch, so a GET with bRequestBody true and
			// no parameters is sent without error.
			if(listOfParameters == null || listOfParameters.size() == 0) {
				getLogger().warn("No parameters set for the HttpRequest for the serviceUrl = {}", service);
			} else {

				if(bRequestBody) {
					getLogger().debug("Setting the Request Body with the list of parameters.. {}" , obtainRequestData(listOfParameters));

					// Only HttpPost can carry an entity here, so asking for a request body on any
					// other method type fails before anything is sent.
					if(httpRequest instanceof HttpPost) {
						httpRequest.setHeader("Content-Type", "application/soap+xml;charset=UTF-8");
						String paramEntity = "" + listOfParameters.toArray(new NameValuePair[listOfParameters.size()]);;
						StringEntity stringEntity = new StringEntity(paramEntity);
						stringEntity.setContentType("text/xml");

						((HttpPost)httpRequest).setEntity(stringEntity);
					} else {
						String errMsg = "Invalid Request to set the request body. Check your entries...";
						getLogger().error(errMsg);
						throw new RestfulWebServicesException(errMsg);
					}
				} else {
					// For POST without bRequestBody, the factory turns the parameter list into the
					// body entity.
					if(httpRequest instanceof HttpPost) {
						HttpPost httpPost = (HttpPost)httpRequest;

						httpPost.setEntity(RestfulWebServicesFactory.getInstance().getHttpEntity(listOfParameters));
					} else {
						// For GET, PUT, DELETE or OPTIONS, the parameters go onto the request's
						// params instead of into the URL. This is the key difference from the
						// four-argument overload.
						httpRequest.setParams(RestfulWebServicesFactory.getInstance().getHttpParams(listOfParameters));
					}
				}
			}

			getLogger().info("Requesting serviceUrl = {} for the method = {}" , serviceUrl, methodName);

			//execute the request against the given URL
			HttpResponse httpResponse = httpClient.execute(httpRequest);


			getLogger().info("Got the response from server. httpResponse = {}", httpResponse);

			StatusLine statusLine = httpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			getLogger().debug("Response from service = {}, status code = {}" , service , statusCode);

			if(statusCode != HttpStatus.SC_OK) {
				String reasonPhrase = statusLine.getReasonPhrase(); 
				getLogger().error("HttpResponse status code = {}, reason Phrase = {}", statusCode, reasonPhrase);

				throw new RestfulWebServicesException(reasonPhrase);
			}

			//Process HTTP Response
			response = EntityUtils.toString(httpResponse.getEntity());

			getLogger().debug("Response from service = {} is = {}" , service , response);

		} catch(RestfulWebServicesException ex) {
			throw ex;
		} catch (ParseException ex) {
			throw new RestfulWebServicesException("ParseException while processing the dwolla(or some payment gateway) transaction request...", ex);
		} catch (IOException ex) {
			throw new RestfulWebServicesException("IOException while processing the dwolla(or some payment gateway) transaction request...", ex);
		} catch (Exception ex) {
			throw new RestfulWebServicesException("Exception while processing the dwolla(or some payment gateway) transaction request...", ex);
		} catch (Throwable ex) {
			throw new RestfulWebServicesException("Runtime Exception while processing the dwolla(or some payment gateway) transaction request...", ex);
		}finally {
			getLogger().debug("End processing a httpclient request...httpRequestType = {}, serviceUrl = {}, methodName = {}, listOfParameters = {}" +
					".. Returning response = {}", new Object[]{httpRequestType, serviceUrl, methodName, obtainRequestData(listOfParameters), response});
		}

		return response;
	}

	/**
	 * Calls the four-argument overload, so these parameters end up URL-encoded in the query
	 * string.
	 */
	public String processGetRequest(String serviceUrl, String methodName, List<NameValuePair> listOfParameters) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.GET, serviceUrl, methodName, listOfParameters);
	}
	/**
	 * Process a HttpPost Request without parameters to the service Url.
	 * The service Url has no method name.
	 * 
	 * @param serviceUrl The fully formed service Url where the http request should be posted
	 * @return The String response returned at the end of the post request
	 * @throws RestfulWebServicesException if there are issues in getting the response
	 */
	public String processPostRequest(String serviceUrl) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.POST, serviceUrl, "", null, false);
	}

	/**
	 * Parameters go into the POST body through the factory's entity, not into the URL.
	 */
	public String processPostRequest(String serviceUrl, String methodName, List<NameValuePair> listOfParameters) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.POST, serviceUrl, methodName, listOfParameters, false);	
	}

	/**
	 * Sends no parameters; a non-200 answer to the OPTIONS call still throws.
	 */
	public String processOptionsRequest(String serviceUrl, String methodName) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.OPTIONS, serviceUrl, methodName, null, false);		
	}

	/**
	 * Unlike the three-argument processGetRequest, this one calls the five-argument overload, but
	 * with no parameters both forms produce the same bare URL.
	 */
	public String processGetRequest(String serviceUrl, String methodName) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.GET, serviceUrl, methodName, null, false);
	}

	public String processPostRequest(String serviceUrl, String methodName) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.POST, serviceUrl, methodName, null, false);

	}

	/**
	 * bRequestBody is true, so a non-empty list is written as a string entity; this is accepted
	 * only because the request type here is POST.
	 */
	public String processPostRequestBody(String serviceUrl, String methodName, List<NameValuePair> listOfParameters) throws RestfulWebServicesException {
		return processRequest(HttpRequestType.POST, serviceUrl, methodName, listOfParameters, true);

	}

	/**
	 * Sends a POST whose body is the JSON form of jsonRequestParam. The URL is serviceUrl +
	 * methodName + "?oauth_token=" + the encoded token, so methodName must not already carry a
	 * query string.
	 */
	public String processJsonRequest(String serviceUrl, String methodName, RequestJson jsonRequestParam) throws RestfulWebServicesException {

		getLogger().debug("Processing a httpclient post request with serviceUrl = {}, methodName = {}, jsonRequestParam = {}" ,
				new Object[]{serviceUrl, methodName, jsonRequestParam});

		String response = null;
		try {

			DefaultHttpClient httpClient = RestfulWebServicesFactory.getInstance().getTrustedHttpClient();

			// 6 is only the starting capacity; the builder grows as the URL is appended.
			StringBuilder buildServiceUrl = new StringBuilder(6);
			buildServiceUrl.append(serviceUrl);
			buildServiceUrl.append(methodName);			
			buildServiceUrl.append("?");
			buildServiceUrl.append("oauth_token");
			buildServiceUrl.append("=");
			// The token is read fresh from DwollaFactory on every call and URL-encoded, so for
			// example a '/' in it becomes "%2F".
			buildServiceUrl.append(URLEncoder.encode(DwollaFactory.getDwollaFactory().getAccessTokenFromDataBase(), "UTF-8"));

			String service = buildServiceUrl.toString();
			HttpPost httpPostRequest = new HttpPost();			
			httpPostRequest.setURI(URI.create(service));


			String jsonString = DwollaFactory.getDwollaFactory().toJsonString(jsonRequestParam);
			// The JSON text and its content type both come from DwollaFactory, so the body format
			// stays consistent with that class's serialisation.
			httpPostRequest.setEntity(new StringEntity(jsonString, DwollaFactory.getDwollaFactory().getJsonContentType()));

			getLogger().info("Requesting serviceUrl = {} for the method = {} with jsonString = {}" , new Object[]{serviceUrl, methodName,jsonString});

			//make POST request to the given URL
			HttpResponse httpResponse = httpClient.execute(httpPostRequest);

			getLogger().info("Got the response from server. httpResponse = {}", httpResponse);

			StatusLine statusLine = httpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			// the full service url carries the access token, so only the base url is logged
			getLogger().debug("Response from service = {}, status code = {}" , serviceUrl , statusCode);

			// Same rule as processRequest: anything but 200 throws with the reason phrase.
			if(statusCode != HttpStatus.SC_OK) {
				String reasonPhrase = statusLine.getReasonPhrase(); 
				getLogger().error("HttpResponse status code = {}, reason Phrase = {}", statusCode, reasonPhrase);

				throw new RestfulWebServicesException(reasonPhrase);
			}

			//Process HTTP Response
			response = EntityUtils.toString(httpResponse.getEntity());

			getLogger().debug("Response from service = {} is = {}" , serviceUrl , response);

		}catch(RestfulWebServicesException ex) {
			throw ex;
		} catch (ParseException ex) {
			throw new RestfulWebServicesException("ParseException while processing the dwolla transaction request...", ex);
		} catch (IOException ex) {
			throw new RestfulWebServicesException("IOException while processing the dwolla transaction request...", ex);
		} catch (Exception ex) {
			throw new RestfulWebServicesException("Exception while processing the dwolla transaction request...", ex);
		} catch (Throwable ex) {
			throw new RestfulWebServicesException("Runtime Exception while processing the dwolla transaction request...", ex);
		}finally {
			getLogger().debug("End processing a httpclient post request...serviceUrl = {}, methodName = {}, jsonRequestParam = {}" +
					".. Returning response = {}" , new Object[]{serviceUrl, methodName, jsonRequestParam, response});
		}

		return response;
	}

	/**
	 * Sends the XML as one multipart form part named xmlParamName, typed text/xml and encoded as
	 * UTF-8. A null xmlRequestString throws NullPointerException at the masking step, before the
	 * try block, so it is not wrapped in RestfulWebServicesException.
	 */
	public String processXmlRequest(String serviceUrl, String methodName, String xmlParamName, String xmlRequestString) throws RestfulWebServicesException {
		// Masks every occurrence of this literal in a copy used only for logging; the unmasked
		// string is what gets sent.
		String logParam = xmlRequestString.replaceAll("inventrak", "*******");

		getLogger().debug("Processing xml request...serviceUrl = {}, methodName = {}, xmlParamName = {}, xmlRequestString = {}", 
				new Object[]{serviceUrl, methodName, xmlParamName, logParam});

		String response = null;
		try {

			HttpClient httpClient = RestfulWebServicesFactory.getInstance().getTrustedHttpClient();

			String service = serviceUrl + methodName;

			// Specify the xml post
			HttpPost httpRequest = new HttpPost();
			httpRequest.setURI(URI.create(service));

			getLogger().debug("Setting the Request Param with the XML String.. {}" , logParam);


			MultipartEntity multiPartEntity = new MultipartEntity();
			// The part name is what the server reads the XML under, so it must match the form
			// field the remote service expects.
			multiPartEntity.addPart(xmlParamName, new StringBody(xmlRequestString, "text/xml", Charset.forName("UTF-8")));
			httpRequest.setEntity(multiPartEntity);

			getLogger().info("Requesting serviceUrl = {} for the method = {}" , serviceUrl, methodName);

			//make post request to the given URL
			HttpResponse httpResponse = httpClient.execute(httpRequest);


			getLogger().info("Got the response from server. httpResponse = {}", httpResponse);

			StatusLine statusLine = httpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			getLogger().debug("Response from service = {}, status code = {}" , service , statusCode);

			if(statusCode != HttpStatus.SC_OK) {
				String reasonPhrase = statusLine.getReasonPhrase(); 
				getLogger().error("HttpResponse status code = {}, reason Phrase = {}", statusCode, reasonPhrase);

				throw new RestfulWebServicesException(reasonPhrase);
			}

			//Process HTTP Response
			response = EntityUtils.toString(httpResponse.getEntity());

			getLogger().debug("Response from service = {} is = {}" , service , response);

		}catch(RestfulWebServicesException ex) {
			throw ex;
		} catch (ParseException ex) {
			throw new RestfulWebServicesException("ParseException while processing the dwolla transaction request...", ex);
		} catch (IOException ex) {
			throw new RestfulWebServicesException("IOException while processing the dwolla transaction request...", ex);
		} catch (Exception ex) {
			throw new RestfulWebServicesException("Exception while processing the dwolla transaction request...", ex);
		} catch (Throwable ex) {
			throw new RestfulWebServicesException("Runtime Exception while processing the dwolla transaction request...", ex);
		}finally {
			getLogger().debug("End of processing xml request...serviceUrl = {}, methodName = {}, xmlParamName = {}, xmlRequestString = {}" +
					".. Returning response = {}" , new Object[]{serviceUrl, methodName, xmlParamName, logParam, response});
		}

		return response;

	}

	/**
	 * Defaults to 5000 ms to connect and 60000 ms to read.
	 */
	public String processXmlRequest(String serviceUrl, String xmlRequestString) throws RestfulWebServicesException {
		return processXmlRequest(serviceUrl, xmlRequestString, 5 * 1000, 60 * 1000);
	}

	/**
	 * Posts the raw XML as the body over HttpURLConnection rather than the factory's HttpClient,
	 * so none of that client's settings apply. This method does no explicit status check: for 4xx
	 * and 5xx responses, getInputStream throws IOException, which is wrapped below.
	 */
	public String processXmlRequest(String serviceUrl, String xmlRequestString, int connectionTimeoutMillis, int readTimeOutMillis) throws RestfulWebServicesException {
		String logParam = xmlRequestString.replaceAll("inventrak", "*******");

		if(!logParam.contains("<InfoNox_Interface>") && !logParam.contains("<interface_driver>")) {
			//the request itself is not logged
		}

		String response = null;
		HttpURLConnection con = null;
		OutputStream out = null;
		try {

			URL url = new URL(serviceUrl);
			con = (HttpURLConnection) url.openConnection();

			con.setRequestProperty("Content-type", "text/xml; charset=UTF-8");				

			// The method, timeouts and setDoOutput must be set before getOutputStream, because
			// that call opens the connection and later changes to these settings are rejected.
			con.setRequestMethod("POST");
			con.setConnectTimeout(connectionTimeoutMillis);
			con.setReadTimeout(readTimeOutMillis);
			con.setDoOutput(true);
			con.setDoInput(true);

			// write bytes of request body to output stream 
			out = con.getOutputStream();

			Writer writer = new OutputStreamWriter(out, "UTF-8");
			getLogger().debug("Writing to the output stream of the HttpConnection...");

			// Flush and close push the writer's buffered UTF-8 bytes into the connection's stream
			// before the response is read; closing the writer also closes out.
			writer.write(xmlRequestString);
			writer.flush();
			writer.close();

			// read response
			getLogger().debug("Reading the input stream from the HttpConnection...");

			InputStream inputStream = con.getInputStream();
			byte[] lResponseBody = readFromStream(inputStream);
			String lResponseStr = new String(lResponseBody);

			response = lResponseStr;

		}catch(IOException ex) {
			// Each branch logs the failure and then wraps only the cause, so the exception message
			// becomes the cause's toString().
			getLogger().error("IOException while processing the http post request...");
			getLogger().error(ex.getMessage(), ex);
			throw new RestfulWebServicesException(ex);
		} catch (Exception ex) {
			getLogger().error("Exception while processing the http post request...");
			getLogger().error(ex.getMessage(), ex);
			throw new RestfulWebServicesException(ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while processing the http post request...");
			getLogger().error(ex.getMessage(), ex);
			throw new RestfulWebServicesException(ex);
		}finally {
			if(!logParam.contains("<InfoNox_Interface>")) {
				getLogger().debug("End of processing HTTP Post Request , Response of request is, Response = {}", 
						new Object[]{serviceUrl,  response});

				if(out != null) {
					try {
						out.close();
						getLogger().debug(" closing output stream");
					} catch (Exception ex) {
						getLogger().error(ex.getMessage(), ex);
					}
				}
				if(con != null) {
					try {
						con.disconnect();
					} catch(Exception ex) {
						getLogger().error(ex.getMessage(), ex);
					}
				}
			}
		}

		return response;

	}


	/**
	 * Reads in 1024-byte chunks until read returns -1 and returns everything collected. If an
	 * IOException occurs partway, it is logged and the bytes read up to that point are still
	 * returned.
	 */
	private static byte[] readFromStream(InputStream inputStream){
		byte[] dataBuffer = new byte[BUFFER_SIZE];  
		int readDataCount = 0;  
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] result= null;
		try {
			while((readDataCount = inputStream.read(dataBuffer)) > 0) {
				byteArrayOutputStream.write(dataBuffer, 0, readDataCount);  
			}
		} catch(IOException ex) {
			getLogger().error(ex.getMessage(), ex);
		}
		result = byteArrayOutputStream.toByteArray();

		return result;
	}

	/**
	 * POSTs with no body and returns the response entity without reading it, so the caller must
	 * consume its content. The debug line below logs only the entity object, not its content.
	 */
	public HttpEntity processSyncRequest(String serviceUrl) throws RestfulWebServicesException {
		getLogger().debug("Processing a sync request with serviceUrl = {}" , new Object[]{serviceUrl});

		HttpEntity responseHttpEntity = null;
		try {
			DefaultHttpClient httpClient = RestfulWebServicesFactory.getInstance().getTrustedHttpClient();

			HttpPost httpPostRequest = new HttpPost(URI.create(serviceUrl));

			getLogger().info("Requesting serviceUrl = {}", serviceUrl);

			//make POST request to the given URL
			HttpResponse httpResponse = httpClient.execute(httpPostRequest);

			getLogger().info("Got the response from server. httpResponse = {}", httpResponse);

			StatusLine statusLine = httpResponse.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			getLogger().debug("Response from service = {}, status code = {}" , serviceUrl , statusCode);

			// Non-200 responses throw here, so the caller never receives an entity from a failed
			// status.
			if(statusCode != HttpStatus.SC_OK) {
				String reasonPhrase = statusLine.getReasonPhrase(); 
				getLogger().error("HttpResponse status code = {}, reason Phrase = {}", statusCode, reasonPhrase);

				throw new RestfulWebServicesException(reasonPhrase);
			}

			//Get the HTTP Response

			responseHttpEntity = httpResponse.getEntity();

			getLogger().debug("Response from service = {} is = {}" , serviceUrl , responseHttpEntity);

		}catch(RestfulWebServicesException ex) {
			throw ex;
		} catch (ParseException ex) {
			throw new RestfulWebServicesException("ParseException while processing the dwolla transaction request...", ex);
		} catch (IOException ex) {
			throw new RestfulWebServicesException("IOException while processing the dwolla transaction request...", ex);
		} catch (Exception ex) {
			throw new RestfulWebServicesException("Exception while processing the dwolla transaction request...", ex);
		} catch (Throwable ex) {
			throw new RestfulWebServicesException("Runtime Exception while processing the dwolla transaction request...", ex);
		}finally {
			getLogger().debug("End processing a sync request with serviceUrl = {}" +
					".. Returning response = {}", new Object[]{serviceUrl, responseHttpEntity});
		}

		return responseHttpEntity;
	}


}
