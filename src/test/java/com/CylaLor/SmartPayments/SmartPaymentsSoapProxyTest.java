/*
 * Checks SmartPaymentsSoapProxy against a local HTTP server that stands in for the SOAP endpoint.
 * The server records the posted envelope and the SOAPAction header, then answers with a fixed
 * ProcessCreditCard reply. The test asserts what the proxy sent, including that ExtData arrives
 * XML-escaped as text rather than as nested elements. It also asserts how the reply's Result,
 * RespMSG, PNRef and GetAVSResult elements land on the returned Response.
 */
package com.CylaLor.SmartPayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SmartPaymentsSoapProxyTest {

    @Test
    public void processCreditCardPostsWrappedCallAndReadsResult() throws Exception {
        // Slot 0 receives the request body and slot 1 the SOAPAction header. An array is used
        // because the handler lambda cannot assign to a captured local variable.
        final String[] posted = new String[2];
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the proxy URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/transact.asmx", exchange -> {
            posted[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            posted[1] = exchange.getRequestHeaders().getFirst("SOAPAction");
            // The reply's Result is 12 with the message "Declined", so the assertions show Result
            // parsed into an int and RespMSG kept as sent.
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ProcessCreditCardResponse xmlns=\"http://TPISoft.com/SmartPayments/\"><ProcessCreditCardResult>"
                    + "<Result>12</Result><RespMSG>Declined</RespMSG><AuthCode>A1</AuthCode><PNRef>777</PNRef><GetAVSResult>Y</GetAVSResult>"
                    + "</ProcessCreditCardResult></ProcessCreditCardResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            // The length passed is the byte count of the UTF-8 reply. Closing the body stream in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            SmartPaymentsSoapProxy proxy = new SmartPaymentsSoapProxy("http://localhost:" + server.getAddress().getPort() + "/transact.asmx");
            // The last argument is raw XML text, which the assertion on ExtData expects to see
            // escaped as &lt; and &gt; in the posted body.
            Response response = proxy.processCreditCard("user", "pw", "Sale", "4111111111111111", "1230", "", "J DOE", "9.99", "", "", "", "", "", "<Force>F</Force>");

            assertTrue(posted[0], posted[0].contains("<ProcessCreditCard xmlns=\"http://TPISoft.com/SmartPayments/\">"));
            assertTrue(posted[0], posted[0].contains("<CardNum>4111111111111111</CardNum>"));
            assertTrue(posted[0], posted[0].contains("<ExtData>&lt;Force&gt;F&lt;/Force&gt;</ExtData>"));
            assertTrue(posted[1], posted[1].contains("http://TPISoft.com/SmartPayments/ProcessCreditCard"));
            assertEquals(12, response.getResult());
            assertEquals("Declined", response.getRespMSG());
            assertEquals("777", response.getPNRef());
            assertEquals("Y", response.getGetAVSResult());
        } finally {
            // Stopping with delay 0 in finally frees the port even when an assertion has failed.
            server.stop(0);
        }
    }
}
