package com.obvenia.paymentgateway;

import com.obvenia.externalinterface.rest.api.RestfulWebServicesFactory;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the Authorize.Net style gateways (AUTH.NET, ZIVO, TSYS, Norse). The public fields
 * carry the merchant credentials and the card tracks for the callers that build their own requests;
 * processRequest posts a name-value request to MerchantUrl and reads the delimited reply. With a
 * market type the request is card present (x_cpversion, reply in the card-present layout),
 * otherwise it is an AIM request (x_version, reply in the AIM layout).
 */
public class AuthorizeDotNet {

	private static final Logger _logger = LoggerFactory.getLogger(AuthorizeDotNet.class);

	public String MerchantLoginName = null;
	public String MerchantTransactionKey = null;
	public String MerchantUrl = null;
	public String strTSYSMerchantLoginID = null;
	public String Track1Data = null;
	public String Track2Data = null;
	/** Norse sub account id. */
	public String subID = null;
	/** Raw request and reply of the last processRequest, with their times, for the gateway log. */
	public String RequestSendData = null;
	public String RequestSendTime = null;
	public String ResponseReceivedData = null;
	public String ResponseReceivedTime = null;

	private String marketType = null;
	private String deviceType = null;
	private String version = null;
	private String testRequest = null;
	private String delimiter = "~";
	private String transactionType = null;
	private String checkNumber = null;
	private String refTransId = null;

	public AuthorizeDotNet() {
	}

	/**
	 * AIM request (no market or device type), e.g. version "3.1" for checks.
	 */
	public AuthorizeDotNet(String login, String transactionKey, String url, String version, String testRequest,
			String delimiter, String transactionType, String checkNumber) {
		this(login, transactionKey, url, null, null, version, testRequest, delimiter, transactionType);
		this.checkNumber = checkNumber;
	}

	/**
	 * Card-present request with keyed card data.
	 */
	public AuthorizeDotNet(String login, String transactionKey, String url, String marketType, String deviceType,
			String version, String testRequest, String delimiter, String transactionType) {
		MerchantLoginName = login;
		MerchantTransactionKey = transactionKey;
		MerchantUrl = url;
		this.marketType = marketType;
		this.deviceType = deviceType;
		this.version = version;
		this.testRequest = testRequest;
		this.delimiter = delimiter;
		this.transactionType = transactionType;
	}

	/**
	 * Card-present request with swiped tracks.
	 */
	public AuthorizeDotNet(String login, String transactionKey, String url, String marketType, String deviceType,
			String version, String testRequest, String delimiter, String transactionType, String checkNumber,
			String track1Data, String track2Data) {
		this(login, transactionKey, url, marketType, deviceType, version, testRequest, delimiter, transactionType);
		this.checkNumber = checkNumber;
		Track1Data = track1Data;
		Track2Data = track2Data;
	}

	/**
	 * As above, referring to the gateway transaction id of the sale being refunded.
	 */
	public AuthorizeDotNet(String login, String transactionKey, String url, String marketType, String deviceType,
			String version, String testRequest, String delimiter, String transactionType, String checkNumber,
			String track1Data, String track2Data, String refTransId) {
		this(login, transactionKey, url, marketType, deviceType, version, testRequest, delimiter, transactionType,
				checkNumber, track1Data, track2Data);
		this.refTransId = refTransId;
	}

	/**
	 * Value of x_test_request for the store's test flag.
	 */
	public static String getRequestType(boolean testRequest) {
		return testRequest ? "TRUE" : "FALSE";
	}

	private static void add(List<NameValuePair> params, String name, String value) {
		// Empty values are left out of the request.
		if (value != null && value.trim().length() > 0) {
			params.add(new BasicNameValuePair(name, value.trim()));
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	/**
	 * Posts the entity to the url and returns the reply body, keeping both in the log fields.
	 */
	private String post(String url, HttpEntity entity, String sendData) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		RequestSendData = sendData;
		RequestSendTime = now();
		HttpResponse httpResponse = RestfulWebServicesFactory.getInstance().getTrustedHttpClient().execute(httpPost);
		ResponseReceivedData = EntityUtils.toString(httpResponse.getEntity());
		ResponseReceivedTime = now();
		if (httpResponse.getStatusLine().getStatusCode() != 200) {
			throw new IOException("Gateway answered " + httpResponse.getStatusLine());
		}
		return ResponseReceivedData;
	}

	private static String field(String[] fields, int index) {
		return index < fields.length ? fields[index] : "";
	}

	/**
	 * Sends a card (x_method CC) or, when the request holds a bank ABA code, a check (ECHECK)
	 * transaction of this object's type, and reads the reply: response code 1 with reason code 1
	 * is an approval; otherwise the reason code and text are also set as the error.
	 */
	public AuthorizeDotNetResponse processRequest(AuthorizeDotNetRequest request) throws IOException {
		boolean cardPresent = marketType != null;
		List<NameValuePair> params = new ArrayList<>();
		add(params, "x_login", MerchantLoginName);
		add(params, "x_tran_key", MerchantTransactionKey);
		if (cardPresent) {
			add(params, "x_cpversion", version);
			add(params, "x_market_type", marketType);
			add(params, "x_device_type", deviceType);
			add(params, "x_response_format", "1");
			add(params, "x_ref_trans_id", refTransId);
		} else {
			add(params, "x_version", version);
			add(params, "x_relay_response", "FALSE");
			add(params, "x_trans_id", refTransId);
		}
		add(params, "x_test_request", testRequest);
		add(params, "x_delim_data", "TRUE");
		add(params, "x_delim_char", delimiter);
		add(params, "x_type", transactionType);
		add(params, "x_amount", request.getTransactionAmount());
		if (request.getBankAbaCode() != null && request.getBankAbaCode().trim().length() > 0) {
			add(params, "x_method", "ECHECK");
			add(params, "x_bank_aba_code", request.getBankAbaCode());
			add(params, "x_bank_acct_num", request.getBankAcctNumber());
			add(params, "x_bank_acct_type", request.getBankAcctType() == null ? null : request.getBankAcctType().toUpperCase());
			add(params, "x_bank_name", request.getBankName());
			add(params, "x_bank_acct_name", request.getBankAcctName());
			add(params, "x_echeck_type", "BOC");
			add(params, "x_bank_check_number", checkNumber);
		} else {
			add(params, "x_method", "CC");
			if (Track1Data != null && Track1Data.trim().length() > 0) {
				add(params, "x_track1", Track1Data);
			} else if (Track2Data != null && Track2Data.trim().length() > 0) {
				add(params, "x_track2", Track2Data);
			} else {
				add(params, "x_card_num", request.getTransactionCardNumber());
				add(params, "x_exp_date", request.getTransactionCardExpiryDate());
				add(params, "x_card_code", request.getTransactionCardSecurityCode());
			}
		}
		add(params, "x_first_name", request.getCustomerFirstName());
		add(params, "x_last_name", request.getCustomerLastName());
		add(params, "x_address", request.getCustomerAddress());
		add(params, "x_city", request.getCustomerCity());
		add(params, "x_state", request.getCustomerState());
		add(params, "x_zip", request.getCustomerZip());
		add(params, "x_country", request.getCustomerCountry());
		add(params, "x_invoice_num", request.getTransactionReferenceNumber());

		String reply = post(MerchantUrl, RestfulWebServicesFactory.getInstance().getHttpEntity(params), URLEncodedUtils.format(params, "UTF-8"));
		_logger.debug("Gateway replied with {} characters", reply.length());

		String[] fields = reply.trim().split(Pattern.quote(delimiter), -1);
		// Card-present reply: version, response code, reason code, reason text, auth code, AVS,
		// card code, transaction id, MD5 hash ... card type at 22. AIM reply: response code,
		// subcode, reason code, reason text, auth code, AVS, transaction id ... MD5 hash at 38,
		// card code at 39, card type at 52.
		AuthorizeDotNetResponse response = new AuthorizeDotNetResponse();
		response.setResponseCode(field(fields, cardPresent ? 1 : 0));
		response.setMessageCode(field(fields, 2));
		response.setMessageDescription(field(fields, 3));
		response.setAuthorizationCode(field(fields, 4));
		response.setAvsResultCode(field(fields, 5));
		response.setCvvResultCode(field(fields, cardPresent ? 6 : 38));
		response.setTransactionId(field(fields, cardPresent ? 7 : 6));
		response.setTransactionHashKey(field(fields, cardPresent ? 8 : 37));
		response.setCardType(field(fields, cardPresent ? 21 : 51));
		response.setReferenceTransactionId(refTransId);
		if (!"1".equals(response.getResponseCode())) {
			response.setErrorCode(response.getMessageCode());
			response.setErrorText(response.getMessageDescription());
		}
		return response;
	}

	/**
	 * Sends the check as a Norse ACH transaction (service 2 for a sale, 4 for a credit) in the
	 * interface_driver XML that ExternalRequestProcessor uses for cards, with the merchant
	 * credentials of gateway. The reply status ("Approved" or not) comes back as the error code,
	 * the result text as the error text.
	 */
	public AuthorizeDotNetResponse processNorseRequest(AuthorizeDotNet gateway, AuthorizeDotNetRequest request) throws IOException, JDOMException {
		Element inputs = new Element("inputs");
		String[][] values = { { "service", "CREDIT".equals(gateway.transactionType) ? "4" : "2" },
				{ "acctid", gateway.MerchantLoginName }, { "subid", gateway.subID },
				{ "merchantpin", gateway.MerchantTransactionKey }, { "ckname", request.getBankAcctName() },
				{ "ckbank", request.getBankName() }, { "ckaba", request.getBankAbaCode() },
				{ "ckacct", request.getBankAcctNumber() }, { "cktype", request.getBankAcctType() },
				{ "ckno", gateway.checkNumber }, { "amount", request.getTransactionAmount() } };
		for (String[] value : values) {
			inputs.addContent(new Element(value[0]).setText(value[1] == null ? "" : value[1]));
		}
		Element transaction = new Element("transaction").setAttribute("name", "ach").addContent(inputs);
		Element driver = new Element("interface_driver").addContent(new Element("trans_catalog").addContent(transaction));
		String xml = "<?xml version='1.0'?>" + new XMLOutputter().outputString(driver);

		String reply = post(gateway.MerchantUrl, new StringEntity(xml, ContentType.create("text/xml", "UTF-8")), xml);
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		Element outputs = builder.build(new StringReader(reply)).getRootElement().getChild("trans_catalog")
				.getChild("transaction").getChild("outputs");

		AuthorizeDotNetResponse response = new AuthorizeDotNetResponse();
		response.setErrorCode(outputs.getChildText("status"));
		response.setErrorText(outputs.getChildText("result"));
		response.setResponseCode(outputs.getChildText("status"));
		response.setMessageCode(outputs.getChildText("refcode"));
		response.setMessageDescription(outputs.getChildText("result"));
		response.setAuthorizationCode(outputs.getChildText("authcode"));
		response.setTransactionId(outputs.getChildText("historyid"));
		response.setTransactionHashKey(outputs.getChildText("orderid"));
		return response;
	}
}
