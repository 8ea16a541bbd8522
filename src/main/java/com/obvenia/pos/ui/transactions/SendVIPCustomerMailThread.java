/*
 * Runs in the background after a payment to ask, through an external request, whether a customer
 * is VIP, and if so sends a notice with the register, store and venue names and the amount paid.
 * The constructor records the current user's id and name in mUser. run builds the request from the
 * merchant, register, customer and current user, and calls sendMailToSMVGM only when the answer
 * reads as true. The mail step reads two e-mail addresses for the store and venue employees,
 * appends them to the text and hands it to Communicator.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendVIPCustomerMailThread implements Runnable {

	private static final Logger _logger = LoggerFactory
			.getLogger(SendVIPCustomerMailThread.class);

	/**
	 * Filled in the constructor with the user who is current at that moment, on the creating
	 * thread; run reads the current user from UserManagement again instead of using this field.
	 */
	User mUser = null;
	String mCustomerNumber = null;
	String mAmtPaid = null;

	public SendVIPCustomerMailThread(String pCustomerNumber, String pAmtPaid) {
		mUser = new User();
		mUser.setUserId(UserManagement.getInstance().getCurrentUserID());
		mUser.setUsername(UserManagement.getInstance().getCurrentUser());
		mCustomerNumber = pCustomerNumber;
		mAmtPaid = pAmtPaid;
	}

	public void run() {
		_logger.info("Inside SendVIPCustomerMailThread Thread");

		ExternalRequestProcessor lExProCessor = new ExternalRequestProcessor();
		String[] lRequestData = new String[5];
		lRequestData[0] = UserManagement.getInstance().getMerchantID();
		lRequestData[1] = UserManagement.getInstance().getRegisterID();
		lRequestData[2] = mCustomerNumber;
		lRequestData[3] = UserManagement.getInstance().getCurrentUser();
		lRequestData[4] = UserManagement.getInstance().getCurrentUserID();

		// The answer is a String: new Boolean(String) is true only for the text "true" in any
		// letter case, so null, empty or any other reply skips the mail.
		String lFlag = lExProCessor.isVIPCustomer(lRequestData);
		_logger.info("Customer VIP Status Is " + lFlag);

		Boolean lVal = new Boolean(lFlag);
		if (lVal) {
			sendMailToSMVGM(mCustomerNumber, mAmtPaid);
		}

	}

	private void sendMailToSMVGM(String pCumstomerno, String AmountPaid) {

		StringBuffer msg = new StringBuffer();

		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();

		msg.append("Transaction Mail \n");

		msg.append("\n At Register= ");
		msg.append(UserManagement.getRegisterName());
		msg.append("   Store=");
		msg.append(UserManagement.getStoreName());
		msg.append("   Venue=");
		msg.append(UserManagement.getVenueName());
		msg.append("\n");
		msg.append("Transaction Amount paid  by customer number: ");
		msg.append(pCumstomerno);
		msg.append(" is :");
		msg.append(currency + AmountPaid);

		// ifnull turns a missing store or venue employee e-mail into an empty string, so the row
		// carries two text columns; only the first row returned is used.
		String lQry = "SELECT ifnull(e.email, '') SMID, "
				+ "ifnull(e1.email, '') VMID FROM store s left join employee e on "
				+ "s.EmployeeID=e.EmployeeID, venue v left join employee e1 on "
				+ "v.EmployeeID=e1.EmployeeID";

		BulkDBOperations bulk = new BulkDBOperations();

		BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
		bulkTbHandler.setCollector(bulk);
		bulk.setBulkFetch(lQry.toString());
		if (bulkTbHandler.fetch(true)) {
			ArrayList lMaillist = bulk.getList();
			if (lMaillist != null && lMaillist.size() > 0) {
				String[] lEmailids = (String[]) (String[]) lMaillist.get(0);
				if (lEmailids != null && lEmailids.length > 0) {
					String SMmailid = lEmailids[0];
					String VGMmailid = lEmailids[1];

					if (SMmailid == null)
						SMmailid = "";

					if (VGMmailid == null)
						VGMmailid = "";
					// The recipients travel inside the message text as body, "#", store address,
					// "#", venue address; the amount before them is currency and amount joined
					// with no space, e.g. "USD" and "25.00" give "USD25.00".
					msg.append("#");
					msg.append(SMmailid);
					msg.append("#");
					msg.append(VGMmailid);
					// Nothing is sent when the fetch fails or returns no rows.
					Communicator.getInstance().sendMessage("main",
							UserManagement.getInstance().getRegisterID(),
							"ptp","customermailtoSmVgm", "string", 5, 0L,
							msg.toString());

				}
			}

		}
	}
}
