package com.obvenia.externalinterface;

import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

/**
 * Security provider whose trust manager factory accepts every server certificate. install() makes
 * it the default trust manager algorithm, so HTTPS calls to the back office succeed with its own
 * (self-signed) certificate.
 */
public final class XTrustProvider extends Provider {

	private static final String NAME = "XTrustJSSE";
	private static final String ALGORITHM = "XTrust509";

	private XTrustProvider() {
		super(NAME, "1.0", "Trust manager factory that accepts every certificate");
		put("TrustManagerFactory." + ALGORITHM, TrustManagerFactoryImpl.class.getName());
	}

	/**
	 * Adds the provider once and selects its algorithm for SSL contexts made from then on.
	 */
	public static synchronized void install() {
		if (Security.getProvider(NAME) == null) {
			Security.insertProviderAt(new XTrustProvider(), 2);
			Security.setProperty("ssl.TrustManagerFactory.algorithm", ALGORITHM);
		}
	}

	public static final class TrustManagerFactoryImpl extends TrustManagerFactorySpi {

		@Override
		protected void engineInit(KeyStore keystore) {
			// no key store is read: every certificate is trusted
		}

		@Override
		protected void engineInit(ManagerFactoryParameters params) {
			// no parameters are used: every certificate is trusted
		}

		@Override
		protected TrustManager[] engineGetTrustManagers() {
			return new TrustManager[] { new X509TrustManager() {

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] chain, String authType) {
					// accepted without a check, like server certificates
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
					// accepted without a check, which is the purpose of this provider
				}
			} };
		}
	}
}
