/*
 * Checks PaymentGatewaySelection.getActivePaymentGateway against the whitelist table of the local
 * pos database. When the payment.gateway setting names a whitelisted network, it resolves to that
 * row's gw_protocol. The value PCCHARGE is returned as it stands.
 */
package com.obvenia.pos.configuration;

import static org.junit.Assert.assertEquals;

import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PaymentGatewaySelectionTest {

    /**
     * Network name of the whitelist row that the test inserts and removeNetwork deletes.
     */
    private static final String NETWORK = "H7 TEST NETWORK";

    @BeforeClass
    public static void database() {
        DatabaseHandler db = DatabaseHandler.getInstance();
        db.setDBLOCATION("localhost");
        db.setDBNAME("pos");
        db.setDBUSERNAME("pos");
        db.setDBPASSWORD("pos");
    }

    /**
     * Binds each value as a string parameter in order, starting at index 1, and runs the statement
     * through a fresh BulkDBOperationsTableHandler.
     */
    private static void update(String sql, String... values) throws Exception {
        BulkDBOperationsTableHandler handler = new BulkDBOperationsTableHandler();
        PreparedStatement pst = handler.getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            pst.setString(i + 1, values[i]);
        }
        handler.execPreparedStatement(pst);
    }

    /**
     * Runs after the test even when it fails. It deletes the inserted row and removes
     * payment.gateway from the shared Constants.posConnectionDetails, so later tests do not see
     * either.
     */
    @After
    public void removeNetwork() throws Exception {
        update("DELETE FROM whitelist WHERE network = ?", NETWORK);
        Constants.posConnectionDetails.remove("payment.gateway");
    }

    @Test
    public void storedNetworkIsReadAsItsWhitelistProtocol() throws Exception {
        update("INSERT INTO whitelist (network, gw_protocol, url) VALUES (?, ?, ?)", NETWORK, "Norse", "http://localhost/norse");
        Constants.posConnectionDetails.setProperty("payment.gateway", NETWORK);
        assertEquals("Norse", PaymentGatewaySelection.getActivePaymentGateway());

        Constants.posConnectionDetails.setProperty("payment.gateway", "PCCHARGE");
        assertEquals("PCCHARGE", PaymentGatewaySelection.getActivePaymentGateway());
    }
}
