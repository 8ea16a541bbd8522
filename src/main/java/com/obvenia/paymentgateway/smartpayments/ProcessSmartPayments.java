/*
 * Sends card payments and info queries to a SmartPayments SOAP service through one process-wide
 * instance that holds the SOAP proxy and the current info, credit and debit requests. A caller
 * first builds the proxy with initRedfinProxy or initVaultPosProxy, then stores a request through
 * the matching init method, and then calls processCreditCardPayment, processDebitCardPayment or
 * getInfo. Each of these unpacks the stored request into the proxy call and logs the response
 * through SmartPaymentsFactory. Every caller of getInstance shares these fields, so each init call
 * replaces what an earlier caller stored. Credit and info calls log and swallow failures, while
 * debit calls rethrow them wrapped in SmartPaymentTranasctionException.
 */
package com.obvenia.paymentgateway.smartpayments;

import com.CylaLor.SmartPayments.Response;
import com.CylaLor.SmartPayments.SmartPaymentsSoap;
import com.CylaLor.SmartPayments.SmartPaymentsSoapProxy;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.SmartPaymentTranasctionException;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class deals with all the task send by POS to process the card payments using smart payments.
 * 
 */
public class ProcessSmartPayments {

	private static final Logger _logger = LoggerFactory.getLogger(ProcessSmartPayments.class);
	/**
	 * Stays null until an init proxy method runs; calling a process method before that throws a
	 * NullPointerException, which that method's catch blocks then handle.
	 */
	private SmartPaymentsSoap smartPaymentsSoap;
	private SmartPaymentRequest smartPaymentInfoRequest;
	private SmartPaymentCreditCardRequest smartPaymentCreditCardRequest;
	private SmartPaymentDebitCardRequest smartPaymentDebitCardRequest;

	/*Initialization-on-demand holder idiom
	 * */
	private ProcessSmartPayments() {
		
	}

	/** Initialization-on-demand holder idiom
	 * This is thread safe without requiring special language construct. 
	 */
	private static final class LazyHolderProcessSmartPayments {
		/**
		 * Built on the first getInstance call, when the holder class is first initialized, so
		 * nothing is created until a caller asks for it.
		 */
		static final ProcessSmartPayments processSmartPayments = new ProcessSmartPayments();
	}
	
	public static final ProcessSmartPayments getInstance() {
		return LazyHolderProcessSmartPayments.processSmartPayments;
	}
	

	public static Logger getLogger() {
		return _logger;
	}

	public SmartPaymentsSoap getSmartPaymentsSoapProxy() {
		return smartPaymentsSoap;
	}

	public void setSmartPaymentsSoapProxy(SmartPaymentsSoap smartPaymentsSoap) {
		this.smartPaymentsSoap = smartPaymentsSoap;
	}

	public SmartPaymentRequest getSmartPaymentInfoRequest() {
		return smartPaymentInfoRequest;
	}

	public void setSmartPaymentInfoRequest(SmartPaymentRequest smartPaymentInfoRequest) {
		this.smartPaymentInfoRequest = smartPaymentInfoRequest;
	}

	public SmartPaymentCreditCardRequest getSmartPaymentCreditCardRequest() {
		return smartPaymentCreditCardRequest;
	}

	public void setSmartPaymentCreditCardRequest(SmartPaymentCreditCardRequest smartPaymentCreditCardRequest) {
		this.smartPaymentCreditCardRequest = smartPaymentCreditCardRequest;
	}

	public SmartPaymentDebitCardRequest getSmartPaymentDebitCardRequest() {
		return smartPaymentDebitCardRequest;
	}

	public void setSmartPaymentDebitCardRequest(SmartPaymentDebitCardRequest smartPaymentDebitCardRequest) {
		this.smartPaymentDebitCardRequest = smartPaymentDebitCardRequest;
	}

	/**
	 * Initialize redfin proxy
	 */
	public void initRedfinProxy() {
		Store storeObj = new Store();
		storeObj.getADNSettings();
		// getADNSettings is called before getUrl. Any non-null store URL becomes the endpoint, and
		// only a null URL selects the built-in Redfin WSDL address.
		String url = storeObj.getUrl();
		if (url != null) {
			setSmartPaymentsSoapProxy(new SmartPaymentsSoapProxy(url));
		} else {
			setSmartPaymentsSoapProxy(new SmartPaymentsSoapProxy(SmartPaymentsConstant.WSDL_SMART_PAYMENTS_REDFIN));
		}
		// The cast holds because the field was just set to a SmartPaymentsSoapProxy; it is needed
		// only to reach getEndpoint for the log line.
		SmartPaymentsSoapProxy paymentsSoapProxy = (SmartPaymentsSoapProxy) getSmartPaymentsSoapProxy();
		getLogger().debug("Init redfin proxy final url :" + paymentsSoapProxy.getEndpoint());
	}

	/**
	 * Initialize vault pos proxy
	 */
	public void initVaultPosProxy() {
		getLogger().debug("Initialize VaultPOS Proxy...");
		Store storeObj = new Store();
		storeObj.getADNSettings();
		String url = storeObj.getUrl();
		// Same selection as initRedfinProxy, but the fallback is the VaultPOS WSDL address, so
		// with a store URL set both init methods build the same proxy.
		if (url != null) {
			setSmartPaymentsSoapProxy(new SmartPaymentsSoapProxy(url));
		} else {
			setSmartPaymentsSoapProxy(new SmartPaymentsSoapProxy(SmartPaymentsConstant.WSDL_SMART_PAYMENTS_VAULTPOS));
		}
		SmartPaymentsSoapProxy paymentsSoapProxy = (SmartPaymentsSoapProxy) getSmartPaymentsSoapProxy();
		getLogger().debug("Init voult pos final url :" + paymentsSoapProxy.getEndpoint());
		getLogger().debug("End of initialize VaultPOS Proxy...");
	}

	/**
	 * Add vaultpos details
	 * 
	 * @param userName
	 * @param password
	 */
	public void setVaultPOSCredentials(String userName, String password) {
		// Writes into the stored debit request, which is the object the caller passed in, so
		// initDebitCardDetails must run first or this throws a NullPointerException.
		getSmartPaymentDebitCardRequest().setUserName(userName);
		getSmartPaymentDebitCardRequest().setPassword(password);
	}

	/**
	 * Add user details
	 */
	public void initInfo(SmartPaymentRequest smartPaymentInfoRequest) {
		setSmartPaymentInfoRequest(smartPaymentInfoRequest);
	}

	/**
	 * Add debit card details
	 */
	public void initDebitCardDetails(SmartPaymentDebitCardRequest smartPaymentDebitCardRequest) {
		setSmartPaymentDebitCardRequest(smartPaymentDebitCardRequest);
	}

	/**
	 * Add credit card details
	 */
	public void initCreditCardDetails(SmartPaymentCreditCardRequest smartPaymentCreditCardRequest) {
		setSmartPaymentCreditCardRequest(smartPaymentCreditCardRequest);
	}

	/**
	 * Process credit card payment via smart payments
	 * 
	 * @return SmartPayments Response
	 */
	public Response processCreditCardPayment() {
		Response response = null;
		try {
			// The request is logged through its toString, which prints user and cardholder names,
			// amount, invoice, type, street, zip and ext data, but not the password, card number,
			// expiry, magnetic data or CV number.
			getLogger().debug(".........Sending request for ProcessCreditCard.........Request = {}", getSmartPaymentCreditCardRequest());
			// Each field is reread from the stored credit request in the order the proxy's
			// processCreditCard expects, so any change here must keep that argument order.
			response = getSmartPaymentsSoapProxy().processCreditCard(
							getSmartPaymentCreditCardRequest().getUserName(),
							getSmartPaymentCreditCardRequest().getPassword(),
							getSmartPaymentCreditCardRequest().getTransType(),
							getSmartPaymentCreditCardRequest().getCardNum(),
							getSmartPaymentCreditCardRequest().getExpDate(),
							getSmartPaymentCreditCardRequest().getMagData(),
							getSmartPaymentCreditCardRequest().getNameOnCard(),
							getSmartPaymentCreditCardRequest().getAmount(),
							getSmartPaymentCreditCardRequest().getInvNum(),
							getSmartPaymentCreditCardRequest().getPNRef(),
							getSmartPaymentCreditCardRequest().getZip(),
							getSmartPaymentCreditCardRequest().getStreet(),
							getSmartPaymentCreditCardRequest().getCVNum(),
							getSmartPaymentCreditCardRequest().getExtData());

			getLogger().debug(".........Response from ProcessCreditCard.........");
			SmartPaymentsFactory.getInstance().printResponse(response);
			getLogger().debug(".........End of response from ProcessCreditCard.........");
		} catch (RemoteException ex) {
			// Every failure, including Errors caught by the Throwable clause, is only logged, and
			// the method then returns null, so callers must treat null as a failed call.
			getLogger().error("Remote Exception while processing credit card from smart payments...",ex);
		} catch (Exception ex) {
			getLogger().error("Exception while processing credit card from smart payments...",ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while processing credit card from smart payments...",ex);
		} finally {
			getLogger().debug(".........End of processing credit card.........");
		}
		return response;
	}

	/**
	 * Process debit card payment via smart payments
	 * 
	 * @return SmartPayments Response
	 */
	public Response processDebitCardPayment() throws SmartPaymentTranasctionException {
		// The debit request's toString leaves out the card number, PIN, expiry, magnetic data and
		// password, so none of those reach this log line.
		getLogger().debug(".........Sending request for ProcessDebitCard.........Request = {}", getSmartPaymentDebitCardRequest());
		Response response = null;
		try {
			// Unlike the credit call, this passes the PIN, register number, surcharge and
			// cash-back amounts; the request's ksn value is not sent.
			response = getSmartPaymentsSoapProxy().processDebitCard(
							getSmartPaymentDebitCardRequest().getUserName(),
							getSmartPaymentDebitCardRequest().getPassword(),
							getSmartPaymentDebitCardRequest().getTransType(),
							getSmartPaymentDebitCardRequest().getCardNum(),
							getSmartPaymentDebitCardRequest().getExpDate(),
							getSmartPaymentDebitCardRequest().getMagData(),
							getSmartPaymentDebitCardRequest().getNameOnCard(),
							getSmartPaymentDebitCardRequest().getAmount(),
							getSmartPaymentDebitCardRequest().getInvNum(),
							getSmartPaymentDebitCardRequest().getPNRef(),
							getSmartPaymentDebitCardRequest().getPin(),
							getSmartPaymentDebitCardRequest().getRegisterNum(),
							getSmartPaymentDebitCardRequest().getSureChargeAmount(),
							getSmartPaymentDebitCardRequest().getCashBackAmount(),
							getSmartPaymentDebitCardRequest().getExtData());

			getLogger().debug(".........Response from ProcessDebitCard.........");
			SmartPaymentsFactory.getInstance().printResponse(response);
			getLogger().debug(".........End of response from ProcessDebitCard.........");
		} catch (RemoteException ex) {
			// Each failure is rethrown wrapped, so unlike the credit method a return here always
			// follows a completed proxy call.
			getLogger().error("Remote Exception while processing debit card from smart payments...",ex);
			throw new SmartPaymentTranasctionException(ex);
		} catch (Exception ex) {
			getLogger().error("Exception while processing debit card from smart payments...",ex);
			throw new SmartPaymentTranasctionException(ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while processing debit card from smart payments...",ex);
			throw new SmartPaymentTranasctionException(ex);
		} finally {
			getLogger().debug(".........End of processing debit card.........");
		}
		return response;
	}

	/**
	 * Get information from smart payments
	 */
	public void getInfo() {
		try {
			getLogger().debug(".........Sending request for GetInfo.........Request = {}",getSmartPaymentInfoRequest());
			// Returns nothing: the response is only printed through SmartPaymentsFactory, and any
			// failure is logged and swallowed.
			Response response = getSmartPaymentsSoapProxy().getInfo(
								getSmartPaymentInfoRequest().getUserName(),
								getSmartPaymentInfoRequest().getPassword(),
								getSmartPaymentInfoRequest().getTransType(),
								getSmartPaymentInfoRequest().getExtData());

			getLogger().debug(".........Response from GetInfo.........");
			SmartPaymentsFactory.getInstance().printResponse(response);
			getLogger().debug(".........End of response from GetInfo.........");
		} catch (RemoteException ex) {
			getLogger().error("Remote Exception while getting the info from smart payments...",ex);
		} catch (Exception ex) {
			getLogger().error("Exception while getting the info from smart payments...",ex);
		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while getting the info from smart payments...",ex);
		} finally {
			getLogger().debug(".........End of processing GetInfo.........");
		}
	}

}
