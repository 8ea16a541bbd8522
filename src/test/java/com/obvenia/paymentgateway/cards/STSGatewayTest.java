package com.obvenia.paymentgateway.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class STSGatewayTest {

    @Test
    public void balanceRequestIsPostedWrappedAndReplyIsUnwrapped() throws Exception {
        final String[] posted = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/gateway.php", exchange -> {
            posted[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] reply = "\u0002<Response><Response_Code>00</Response_Code><Auth_Reference>A77</Auth_Reference><Amount_Balance>2550</Amount_Balance></Response>\u0003"
                    .getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            STSRequest request = new STSRequest();
            request.setMerchantNumber("M1");
            request.setTerminalId("T1");
            request.setActionCode(ActionCode.BALANCE);
            request.setCardNumber("6001");

            TransactionResponse response = STSGateway.processTransaction(request, "http://localhost:" + server.getAddress().getPort() + "/gateway.php");

            assertTrue(posted[0], posted[0].startsWith("Auth_Request=\u0002<Request><Merchant_Number>M1</Merchant_Number>"));
            assertTrue(posted[0], posted[0].contains("<Action_Code>05</Action_Code>"));
            assertTrue(posted[0], posted[0].endsWith("</Request>\u0003"));
            STSResponse stsResponse = response.getResponseObject();
            assertEquals("00", stsResponse.getResponseCode());
            assertEquals("A77", stsResponse.getAuthRef());
            assertEquals("2550", stsResponse.getAmountBalance());
        } finally {
            server.stop(0);
        }
    }
}
