package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The payment gateway of the card, check and debit tenders. The payment gateway screen stores the
 * chosen network as the payment.gateway setting; the whitelist row of that network names its
 * protocol (AUTH.NET, ZIVO, TSYS, Norse, PAYGISTICS, PCCHARGE), under which the gateway's settings
 * are kept in authrizedotnetsettings (typedetails).
 */
public class PaymentGatewaySelection {

	private static final Logger _logger = LoggerFactory.getLogger(PaymentGatewaySelection.class);

	/**
	 * The protocol of the last whitelist row of the stored network, as the payment gateway screen
	 * reads it; the stored value itself when no row names that network; null when none is stored.
	 */
	public static String getActivePaymentGateway() {
		String network = Constants.posConnectionDetails.getProperty("payment.gateway");
		if (network == null || network.trim().length() == 0) {
			return null;
		}
		String protocol = network.trim();
		BulkDBOperationsTableHandler tableHandler = new BulkDBOperationsTableHandler();
		try {
			PreparedStatement pst = tableHandler.getConnection().prepareStatement("SELECT w.gw_protocol FROM whitelist w WHERE w.network = ?");
			pst.setString(1, network.trim());
			ArrayList rows = tableHandler.getData(pst);
			if (rows != null) {
				for (Object row : rows) {
					protocol = ((String[]) row)[0];
				}
			}
		} catch (SQLException ex) {
			_logger.error("Cannot read the protocol of the payment gateway " + network, ex);
		}
		return protocol;
	}
}
