/*
 * Runs AuthorizeDotNet against a local HTTP server that records the URL-decoded post and answers
 * with a fixed reply whose fields are split by "~". One test uses the card-present constructor
 * with a swiped track for a CREDIT that is approved. The other uses the shorter constructor for an
 * e-check AUTH_CAPTURE that is declined. Each test asserts both the posted fields and the fields
 * read into AuthorizeDotNetResponse.
 */
package com.obvenia.paymentgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class AuthorizeDotNetTest {

    private HttpServer server;
    /**
     * Holds the body of the latest post, already URL-decoded.
     */
    private String posted;

    /** Starts a gateway on this machine that answers every post with the given reply. */
    private String gateway(final String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/gateway", exchange -> {
            // Decoding lets the assertions match values such as the track's ^ and / characters as
            // typed instead of percent-encoded.
            posted = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/gateway";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void swipedRefundIsSentCardPresentAndApprovalIsRead() throws Exception {
        // In this card-present reply the first field is the version 1.0. The response code 1 is
        // therefore second, the message code 1 third, AB12 fifth, 2168 eighth and HASH9 ninth, and
        // MasterCard comes last. No error code is read from an approval.
        String url = gateway("1.0~1~1~This transaction has been approved.~AB12~Y~M~2168~HASH9~~~~~~~~~~~~XXXX0015~MasterCard");
        // The assertions show how the arguments are sent: "2", "4" and "1.0" go out as
        // x_market_type, x_device_type and x_cpversion. The track string goes out as x_track1 and
        // "2100" as x_ref_trans_id.
        AuthorizeDotNet gateway = new AuthorizeDotNet("login", "key", url, "2", "4", "1.0",
                AuthorizeDotNet.getRequestType(false), "~", "CREDIT", null, "B5424000000000015^DOE/J^1212", null, "2100");
        AuthorizeDotNetRequest request = new AuthorizeDotNetRequest();
        request.setTransactionAmount("1.45");

        AuthorizeDotNetResponse response = gateway.processRequest(request);

        assertTrue(posted, posted.contains("x_type=CREDIT"));
        assertTrue(posted, posted.contains("x_cpversion=1.0&x_market_type=2&x_device_type=4"));
        assertTrue(posted, posted.contains("x_ref_trans_id=2100"));
        assertTrue(posted, posted.contains("x_track1=B5424000000000015^DOE/J^1212"));
        assertTrue(posted, posted.contains("x_amount=1.45"));
        assertEquals("1", response.getResponseCode());
        assertEquals("1", response.getMessageCode());
        assertEquals("AB12", response.getAuthorizationCode());
        assertEquals("2168", response.getTransactionId());
        assertEquals("HASH9", response.getTransactionHashKey());
        assertEquals("MasterCard", response.getCardType());
        assertNull(response.getErrorCode());
    }

    @Test
    public void declinedCheckReadsTheAimLayoutIntoTheError() throws Exception {
        // This reply starts with the response code 2, and its third field 27 becomes the error
        // code with the fourth as error text. The seventh field 0 is the transaction id, and the
        // card type is read as an empty string.
        String url = gateway("2~1~27~The transaction has been declined.~~P~0~INV1");
        // "3.1" is posted as x_version and "1001" as x_bank_check_number.
        AuthorizeDotNet gateway = new AuthorizeDotNet("login", "key", url, "3.1", "FALSE", "~", "AUTH_CAPTURE", "1001");
        AuthorizeDotNetRequest request = new AuthorizeDotNetRequest();
        request.setTransactionAmount("20.00");
        request.setBankAbaCode("011000015");
        request.setBankAcctNumber("123456");
        // The bank fields make the post use x_method=ECHECK, and "Checking" is sent upper-cased as
        // CHECKING.
        request.setBankAcctType("Checking");

        AuthorizeDotNetResponse response = gateway.processRequest(request);

        assertTrue(posted, posted.contains("x_version=3.1"));
        assertTrue(posted, posted.contains("x_method=ECHECK&x_bank_aba_code=011000015&x_bank_acct_num=123456&x_bank_acct_type=CHECKING"));
        assertTrue(posted, posted.contains("x_bank_check_number=1001"));
        assertEquals("2", response.getResponseCode());
        assertEquals("27", response.getErrorCode());
        assertEquals("The transaction has been declined.", response.getErrorText());
        assertEquals("0", response.getTransactionId());
        assertEquals("", response.getCardType());
    }
}
