/*
 * Stand-in for the back office's HTTP XML endpoint (the URL the register builds from cas.protocol,
 * cas.location, cas.port, cas.app.name and cas.datasynchronizer.uri; used by
 * ExternalRequestProcessor and ModemPingTask). A plain local stand-in, not the back office: it
 * answers every request, HTTP OPTIONS (the modem ping) included, with 200 and a well-formed
 * RESPONSE with STATUS 1 and an empty DATA, and the licence request (ACTION GetLicenseInfo)
 * always with "No License found".
 *
 * Start: java -cp <classes> backoffice.BackOfficeServer [port]   (default 8089, as cas.port)
 */
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BackOfficeServer {

    static final String LICENCE_ACTION = "<ACTION>GetLicenseInfo</ACTION>";

    private final HttpServer server;

    public BackOfficeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The reply to one XML request body. */
    static String answer(String request) {
        String response = request.contains(LICENCE_ACTION)
                ? "<STATUS>0</STATUS><ERROR><ERRORDESC>No License found</ERRORDESC></ERROR>"
                : "<STATUS>1</STATUS><DATA></DATA>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><REPLY><RESPONSE>" + response + "</RESPONSE></REPLY>";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] body = answer(request).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackOfficeServer server = new BackOfficeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Back-office stand-in listening on http://localhost:" + server.getPort() + "/");
    }
}
