package com.obvenia.pos.ui.transactions;

import java.awt.Desktop;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens a page of the browser-based payment gateway in the system browser, as SupportBrowser
 * opens the support chat. The gateway then writes its answer to the file named in the page's
 * address. connectionStatus tells the caller whether the gateway answered on its address and the
 * page was opened, so that there is an answer to wait for.
 */
public class JFrameBrowserRequest {

	private static final Logger _logger = LoggerFactory.getLogger(JFrameBrowserRequest.class);
	private static final int CONNECT_TIMEOUT = 5000;

	public static boolean connectionStatus = false;

	public JFrameBrowserRequest(String url) {
		connectionStatus = false;
		try {
			URI uri = new URI(url);
			int port = uri.getPort() != -1 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
			} finally {
				socket.close();
			}
			Desktop.getDesktop().browse(uri);
			connectionStatus = true;
		} catch (Exception e) {
			// The address holds the gateway credentials, so only the kind of failure is logged.
			_logger.error("Payment gateway page could not be opened: " + e.getClass().getName());
		}
	}
}
