package com.obvenia.externalinterface;

import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesException;
import com.obvenia.utilities.Constants;

import java.util.Date;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModemPingTask extends TimerTask {
 //Static variables...
	private static final Logger _logger = LoggerFactory.getLogger(ModemPingTask.class);
	public static Logger getLogger() {
		return _logger;
	}
	private static String serviceUrl = null;
	private static String methodName = null;
	private String lResponse = null;
	static {
		StringBuffer urlofCAS = new StringBuffer(Constants.posConnectionDetails.getProperty("cas.protocol"));
		urlofCAS.append(Constants.posConnectionDetails.getProperty("cas.location"));
		urlofCAS.append((Constants.posConnectionDetails.getProperty("cas.port") == null) ? "" : Constants.posConnectionDetails.getProperty("cas.port"));
		urlofCAS.append(Constants.posConnectionDetails.getProperty("cas.app.name"));
		
		ModemPingTask.serviceUrl = urlofCAS.toString();
		methodName = Constants.posConnectionDetails.getProperty("cas.datasynchronizer.uri");
		XTrustProvider.install();
	}//End static block...
	/**
	 * The main run of thread...
	 */
	@Override
	public void run() {
		try {
			lResponse = RestfulWebServices.getRestfulWebServices().processOptionsRequest(serviceUrl, ModemPingTask.methodName);
		}catch(RestfulWebServicesException ex) {
			lResponse = null;
			getLogger().error("" , ex);
		}//End try - catch....
		
		getLogger().trace("Response string for the ping... {}" , lResponse);
		//If the returned string is not empty then CAS is online else offline
		if (lResponse != null && lResponse.trim().length() > 0) {
			getLogger().info("Date:: " + new Date() + " : POS is online and connected to CAS : " + lResponse.trim());
		} else {
			getLogger().info("Date:: " + new Date() + "POS is offline.");
		}// output the response for the ping request...
	}// Entry point into the task...
	
	@Deprecated
	private String getResponseString() {
		try {
			getLogger().info("Pinging URL ->> {}" , serviceUrl);
		}catch(Exception lExp) {
			getLogger().error("Exception while getting the response from CAS..." , lExp);
		}//End try - catch...
		return null;
	}
} // End ModemPingTask
