/*
 * Opening a server socket and closing it again leaves a local port with nothing listening. Given a
 * URL on that port, JFrameBrowserRequest must clear the static connectionStatus, which the test
 * first sets to true so that the change shows.
 */
package com.obvenia.pos.ui.transactions;

import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;

import org.junit.Test;

public class JFrameBrowserRequestTest {

	@Test
	public void gatewayThatDoesNotAnswerLeavesNoConnection() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		JFrameBrowserRequest.connectionStatus = true;
		new JFrameBrowserRequest("http://localhost:" + port + "/sale/?Amount=1.00");
		assertFalse(JFrameBrowserRequest.connectionStatus);
	}
}
