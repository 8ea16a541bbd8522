/*
 * Stores prepaid transactions and their item lines in the local database using the inherited
 * execQuery and getData helpers. It sends the same data as XML to ExternalRequestProcessor and
 * runs gift-card activation, sale and balance requests through STSGateway. add is the main path:
 * it allocates a key and, if STS is enabled, gets a card number that replaces the transaction
 * number. It then inserts the header and detail rows, builds one XML payload alongside them and
 * sends it with server connection details from Constants.posConnectionDetails. The three remote
 * methods each read, and optionally decrypt, those details the same way. The list queries return
 * null rather than an empty list when no row matches.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.paymentgateway.cards.ActionCode;
import com.obvenia.paymentgateway.cards.PGException;
import com.obvenia.paymentgateway.cards.POSEntryMode;
import com.obvenia.paymentgateway.cards.STSGateway;
import com.obvenia.paymentgateway.cards.STSRequest;
import com.obvenia.paymentgateway.cards.STSResponse;
import com.obvenia.paymentgateway.cards.TransactionResponse;
import com.obvenia.paymentgateway.cards.TransactionType;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.sun.crypto.provider.SunJCE;

import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.slf4j.Logger;

public class PrepaidTableHandler extends TableHandler {

	/**
	 * Shared instance, created by the first getInstance call and reused after that.
	 */
	private static PrepaidTableHandler tableHandlerObj;
	private final static Logger _logger = Constants.logger;

	/**
	 * Creates the instance lazily on first use. redumptAmount also builds its own instance with
	 * new, so this is not the only instance that can exist.
	 */
	public static PrepaidTableHandler getInstance() {
		if (tableHandlerObj == null) {
			tableHandlerObj = new PrepaidTableHandler();
		}
		return tableHandlerObj;
	}

	/**
	 * Returns the prepaid transaction number on success. It returns null when an insert fails or
	 * the remote call answers "FAIL". When STS is enabled and activation fails, it returns
	 * getSTSNumber's message instead, so a non-null result may be either a number or an error
	 * text. For example, customer number C12 and key 57 give "C12/57", unless STS replaces it with
	 * the card number.
	 */
	public String add(Prepaid prepaid, ArrayList lPOSTransactionsItemDetails) {
		boolean _lresult = false;

		String prepaidTransactionNumber = null;
		StringBuffer lInnerBuffer = new StringBuffer();
		// One timestamp is used for the key's year filter, the Date column and the DATE tag, so
		// all three agree.
		long unixTime = getUnixTimeStamp("");
		StringBuffer sqlStr = null;
		// The condition limits key generation to prepaidtransaction rows whose date falls in the
		// same year as unixTime, using MySQL from_unixtime year formatting on both sides.
		int key = genKeyValue("prepaidtransaction", "PrepaidTransID", "from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");
		// The same key becomes the TransactionNumber, the PrepaidTransId and the suffix of the
		// default PrepaidTransNumber.
		prepaid.setTransactionNumber(key + "");
		// Integer.parseInt throws NumberFormatException if the current employee ID is not numeric
		// text.
		prepaid.setBy(Integer.parseInt(UserManagement.getInstance().getEmployeeID()));
		prepaid.setPrepaidTransId(key);
		prepaid.setPrepaidTransNumber(prepaid.getCustomerNumber() + "/" + key);
		// On success getSTSNumber fills in the approval number, the card number and approved=1,
		// and overwrites PrepaidTransNumber with the card number. Any result other than "SUCESS"
		// (compared ignoring case) is returned unchanged before any row is written.
		if (prepaid.getIsSTSEnabled() == 1) {
			String lresult = getSTSNumber(prepaid);
			if (!lresult.equalsIgnoreCase("SUCESS")) {
				return lresult;
			}
		} else {
			prepaid.setPrepaidTransNumber(prepaid.getCustomerNumber() + "/" + key);
		}
		Constants.logger.info("Adding prepaid details ");
		// Every value is written as quoted text followed by "','", and the last one closes with
		// "')". The column list and the append order below must stay in step, or values land in
		// the wrong columns.
		sqlStr = new StringBuffer(
				"Insert into prepaidtransaction(PrepaidTransID,PrepaidTransNumber,CustomerNumber,Date,TotalAmount,AmountPercentage,FixedAmount,Status,STSApprovalNumber,Txn_Performed_By,Approved,Comments,TransactionNumber,STS_GiftCard_Number,PrepaidID,LayawayFees,TaxExempt)values('");
		sqlStr.append(prepaid.getPrepaidTransId() + "','");
		sqlStr.append(prepaid.getPrepaidTransNumber() + "','");
		sqlStr.append(prepaid.getCustomerNumber() + "','");
		sqlStr.append(unixTime + "','");
		sqlStr.append(prepaid.getTotalAmount() + "','");
		sqlStr.append(prepaid.getAmountPercentage() + "','");
		sqlStr.append(prepaid.getFixedAmount() + "','");
		sqlStr.append(prepaid.getStatus() + "','");
		sqlStr.append(prepaid.getsTSApprovalNumber() + "','");
		sqlStr.append(prepaid.getBy() + "','");
		sqlStr.append(prepaid.getApproved() + "','");
		sqlStr.append(prepaid.getComments() + "','");
		sqlStr.append(key + "','");
		sqlStr.append(prepaid.getSTSGiftCareNumber() + "','");
		sqlStr.append(prepaid.getPrepaidSettingId() + "','");
		sqlStr.append(prepaid.getLayAwayFees() + "','");
		// The boolean tax-exempt flag is stored as '1' or '0'; getPrepaidTransTaxExcempt reads it
		// back by comparing with "1".
		if (prepaid.getTaxExcempt())
			sqlStr.append("1')");
		else
			sqlStr.append("0')");

		// If the header insert fails, no detail row is written and nothing is sent to the remote
		// side.
		_lresult = execQuery(sqlStr.toString());
		if (!_lresult)
			return null;

		// The XML mirrors the header row with the same values as the insert. This string becomes
		// slot 5 of the request handed to addPrepaidTxnData, so tag names and nesting define what
		// is sent.
		lInnerBuffer.append("<DATA>");
		lInnerBuffer.append("<LAYAWAYDATA>");
		lInnerBuffer.append("<PREPAIDTRANSACTIONS>");
		lInnerBuffer.append("<LI>");
		lInnerBuffer.append("<PREPAIDTRANSID>");
		lInnerBuffer.append(prepaid.getPrepaidTransId());
		lInnerBuffer.append("</PREPAIDTRANSID>");
		lInnerBuffer.append("<PREPAIDTRANSNUMBER>");
		lInnerBuffer.append(prepaid.getPrepaidTransNumber());
		lInnerBuffer.append("</PREPAIDTRANSNUMBER>");
		lInnerBuffer.append("<CUSTOMERNUMBER>");
		lInnerBuffer.append(prepaid.getCustomerNumber());
		lInnerBuffer.append("</CUSTOMERNUMBER>");
		lInnerBuffer.append("<DATE>");
		lInnerBuffer.append(unixTime);
		lInnerBuffer.append("</DATE>");
		lInnerBuffer.append("<TOTALAMOUNT>");
		lInnerBuffer.append(prepaid.getTotalAmount());
		lInnerBuffer.append("</TOTALAMOUNT>");
		lInnerBuffer.append("<AMOUNTPERCENTAGE>");
		lInnerBuffer.append(prepaid.getAmountPercentage());
		lInnerBuffer.append("</AMOUNTPERCENTAGE>");
		lInnerBuffer.append("<FIXEDAMOUNT>");
		lInnerBuffer.append(prepaid.getFixedAmount());
		lInnerBuffer.append("</FIXEDAMOUNT>");
		lInnerBuffer.append("<STATUS>");
		lInnerBuffer.append(prepaid.getStatus());
		lInnerBuffer.append("</STATUS>");
		lInnerBuffer.append("<TXNPERFORMEDBY>");
		lInnerBuffer.append(prepaid.getBy());
		lInnerBuffer.append("</TXNPERFORMEDBY>");
		lInnerBuffer.append("<APPROVED>");
		lInnerBuffer.append(prepaid.getApproved());
		lInnerBuffer.append("</APPROVED>");
		lInnerBuffer.append("<STSAPPROVALNUMBER>");
		lInnerBuffer.append(prepaid.getsTSApprovalNumber());
		lInnerBuffer.append("</STSAPPROVALNUMBER>");
		lInnerBuffer.append("<COMMENTS>");
		lInnerBuffer.append(prepaid.getComments());
		lInnerBuffer.append("</COMMENTS>");
		lInnerBuffer.append("<TRANSACTIONNUMBER>");
		lInnerBuffer.append(prepaid.getTransactionNumber());
		lInnerBuffer.append("</TRANSACTIONNUMBER>");
		lInnerBuffer.append("<STSGIFTCARDNUMBER>");
		lInnerBuffer.append(prepaid.getSTSGiftCareNumber());
		lInnerBuffer.append("</STSGIFTCARDNUMBER>");
		lInnerBuffer.append("<PREPAIDID>");
		lInnerBuffer.append(prepaid.getPrepaidSettingId());
		lInnerBuffer.append("</PREPAIDID>");
		lInnerBuffer.append("<LAYAWAYFEES>");
		lInnerBuffer.append(prepaid.getLayAwayFees());
		lInnerBuffer.append("</LAYAWAYFEES>");
		// The tag keeps this spelling and uses the same 1/0 encoding as the TaxExempt column.
		lInnerBuffer.append("<TAXEXCEMPT>");
		if (prepaid.getTaxExcempt())
			lInnerBuffer.append(1);
		else
			lInnerBuffer.append(0);
		lInnerBuffer.append("</TAXEXCEMPT>");
		lInnerBuffer.append("</LI>");

		lInnerBuffer.append("</PREPAIDTRANSACTIONS>");
		// Each item line is added below as its own LI inside this section. The section is closed
		// after the loop, so it stays empty when the item list is empty.
		lInnerBuffer.append("<PREPAIDTRANSACTIONSDTL>");

		Constants.logger.info("Adding prepaid details ");
		// Inserts one detail row per item and appends a matching LI. If an insert fails, the
		// method returns null at that point; rows inserted before it stay as they are, and nothing
		// is sent remotely.
		for (int i = 0; i < lPOSTransactionsItemDetails.size(); i++) {
			POSTransactionsItemDetails objPOSTItems = (POSTransactionsItemDetails) lPOSTransactionsItemDetails.get(i);
			sqlStr = new StringBuffer(
					"insert into prepaidtransactiondetails(PrepaidTransNumber,CustomerNumber,ItemId,Rate,Quantity,DiscountID,CoupanID,TaxID,AmountDue,DiscountAmt,TaxAmount,CouponAmt,UnitCost,TaxRate1,TaxRate2,LayawayFees)values('");
			sqlStr.append(prepaid.getPrepaidTransNumber() + "','");
			sqlStr.append(prepaid.getCustomerNumber() + "','");
			sqlStr.append(objPOSTItems.getItemID() + "','");
			sqlStr.append(objPOSTItems.getRate() + "','");
			sqlStr.append(objPOSTItems.getQuantity() + "','");
			// A null or empty ID is written to SQL as '0', but the XML below appends the raw
			// value. For example, a null DiscountID gives '0' in the row but the text "null" in
			// the DISCOUNTID tag.
			if (objPOSTItems.getDiscountID()!=null && !objPOSTItems.getDiscountID().equals("")){
			   sqlStr.append(objPOSTItems.getDiscountID() + "','");
			}
			else{
				System.out.println("Discoutn ID : "+objPOSTItems.getDiscountID());
				System.out.println("Discount : ");
				sqlStr.append("0','");
			}
			// Coupon IDs follow the same rule as discount IDs: '0' in SQL when null or empty.
			if (objPOSTItems.getCoupanID()!=null && !objPOSTItems.getCoupanID().equals("")){
				System.out.println("objPOSTItems.getCoupanID() : "+objPOSTItems.getCoupanID());
				sqlStr.append(objPOSTItems.getCoupanID() + "','");
			   }
			  else
		    	sqlStr.append("0','");
			
			// Tax IDs follow the same null/empty-to-'0' rule.
			if (objPOSTItems.getTaxID()!=null && !objPOSTItems.getTaxID().equals("")){
			   sqlStr.append(objPOSTItems.getTaxID()+ "','");
			}else
			sqlStr.append("0','");
			
			// AmountDue is always written as 0.0 here, and LayawayFees as 0.0 at the end of the
			// row; the XML tags carry the same constants.
			sqlStr.append("0.0','");
			sqlStr.append(objPOSTItems.getDiscount() + "','");
			sqlStr.append(objPOSTItems.getTax() + "','");
			sqlStr.append(objPOSTItems.getCoupanDiscount() + "','");
			sqlStr.append(objPOSTItems.getUnitcostprice() + "','");
			sqlStr.append(objPOSTItems.getTaxRate1() + "','");
			sqlStr.append(objPOSTItems.getTaxRate2() + "','");
			sqlStr.append("0.0')");
			System.out.println("sqlStr : "+sqlStr);
			_lresult = execQuery(sqlStr.toString());

			if (!_lresult)
				return null;

			lInnerBuffer.append("<LI>");
			lInnerBuffer.append("<PREPAIDTRANSNUMBER>");
			lInnerBuffer.append(prepaid.getPrepaidTransNumber());
			lInnerBuffer.append("</PREPAIDTRANSNUMBER>");
			lInnerBuffer.append("<CUSTOMERNUMBER>");
			lInnerBuffer.append(prepaid.getCustomerNumber());
			lInnerBuffer.append("</CUSTOMERNUMBER>");
			lInnerBuffer.append("<ITEMID>");
			lInnerBuffer.append(objPOSTItems.getItemID());
			lInnerBuffer.append("</ITEMID>");
			lInnerBuffer.append("<RATE>");
			lInnerBuffer.append(objPOSTItems.getRate());
			lInnerBuffer.append("</RATE>");
			lInnerBuffer.append("<QUANTITY>");
			lInnerBuffer.append(objPOSTItems.getQuantity());
			lInnerBuffer.append("</QUANTITY>");
			lInnerBuffer.append("<DISCOUNTID>");
			lInnerBuffer.append(objPOSTItems.getDiscountID());
			lInnerBuffer.append("</DISCOUNTID>");
			lInnerBuffer.append("<COUPANID>");
			lInnerBuffer.append(objPOSTItems.getCoupanID());
			lInnerBuffer.append("</COUPANID>");
			lInnerBuffer.append("<TAXID>");
			lInnerBuffer.append(objPOSTItems.getTaxID());
			lInnerBuffer.append("</TAXID>");
			// These fixed 0.0 values match what the insert wrote to the AmountDue and LayawayFees
			// columns for this line.
			lInnerBuffer.append("<AMOUNTDUE>");
			lInnerBuffer.append("0.0");
			lInnerBuffer.append("</AMOUNTDUE>");
			lInnerBuffer.append("<LAYAWAYFEES>");
			lInnerBuffer.append("0.0");
			lInnerBuffer.append("</LAYAWAYFEES>");
			lInnerBuffer.append("<DISCOUNT>");
			lInnerBuffer.append(objPOSTItems.getDiscount());
			lInnerBuffer.append("</DISCOUNT>");
			lInnerBuffer.append("<TAX>");
			lInnerBuffer.append(objPOSTItems.getTax());
			lInnerBuffer.append("</TAX>");
			lInnerBuffer.append("<COUPOUNAMT>");
			lInnerBuffer.append(objPOSTItems.getCoupanDiscount());
			lInnerBuffer.append("</COUPOUNAMT>");
			lInnerBuffer.append("<UNITCOST>");
			lInnerBuffer.append(objPOSTItems.getUnitcostprice());
			lInnerBuffer.append("</UNITCOST>");
			lInnerBuffer.append("<TAXRATE1>");
			lInnerBuffer.append(objPOSTItems.getTaxRate1());
			lInnerBuffer.append("</TAXRATE1>");
			lInnerBuffer.append("<TAXRATE2>");
			lInnerBuffer.append(objPOSTItems.getTaxRate2());
			lInnerBuffer.append("</TAXRATE2>");
			lInnerBuffer.append("</LI>");
		}

		lInnerBuffer.append("</PREPAIDTRANSACTIONSDTL>");
		lInnerBuffer.append("</LAYAWAYDATA>");
		lInnerBuffer.append("</DATA>");

		String serverDBLocation = null;
		String serverDBName = null;
		String serverDBUserName = null;
		String serverDBPassword = null;
		String staticgp = "";

		/* Read Connection related data */
		Properties lProperties = Constants.posConnectionDetails;
		// Any exception in this block leaves the four variables at whatever they held when it was
		// thrown, and the request below is still sent with them.
		try {
			// If the location, name or user name is missing or empty, only a dialog is shown and
			// execution goes on. The password is not part of this check.
			if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0) {

				JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);
			}

			// Only a pos.code.active.key equal to YES after trimming and upper-casing turns on
			// decryption. The location is never decrypted; name, user name and password are.
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				// Registers the SunJCE provider before decrypting. Security.addProvider does
				// nothing and returns -1 if a provider of that name is already installed, so
				// calling it on every request adds no duplicates.
				Security.addProvider(new SunJCE());

				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

			} else {
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
			}
		} catch (Exception se) {
		}

		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		String status;
		// Slots 0-3 hold the connection details, 4 the merchant ID, 5 the XML and 6 the register
		// ID; slots 7-9 stay null. Keep this order when changing what addPrepaidTxnData receives.
		String lReqData[] = new String[10];
		lReqData[0] = serverDBLocation;
		lReqData[1] = serverDBName;
		lReqData[2] = serverDBUserName;
		lReqData[3] = serverDBPassword;
		lReqData[4] = UserManagement.getInstance().getMerchantID();
		lReqData[5] = lInnerBuffer.toString();
		lReqData[6] = UserManagement.getInstance().getRegisterID();
		status = lRequestProcessor.addPrepaidTxnData(lReqData);

		System.out.println("String : ====" + status);
		// Only the exact string "FAIL" counts as failure; any other status returns the transaction
		// number.
		if (status.equals("FAIL")) {
			System.out.println("FAIL ............ ");
			prepaidTransactionNumber = null;
		} else {
			System.out.println("SUCCESS...........");
			prepaidTransactionNumber = prepaid.getPrepaidTransNumber();
		}
		return prepaidTransactionNumber;

	}

	/**
	 * Wraps the number in PARAMS/DATA/PREPAIDTXNNUMBER XML and reads the connection details the
	 * same way add does. It returns the list from getPrepaidTxnData, or null when that is null.
	 * Unlike add, it sets no register ID, so slot 6 stays null.
	 */
	public ArrayList getLayawayDataFromCAS(String prepaidTransactionNumber) {
		boolean _lresult = true;
		StringBuffer lInnerBuffer = new StringBuffer();

		lInnerBuffer.append("<PARAMS>");
		lInnerBuffer.append("<DATA>");
		lInnerBuffer.append("<PREPAIDTXNNUMBER>");
		lInnerBuffer.append(prepaidTransactionNumber);
		lInnerBuffer.append("</PREPAIDTXNNUMBER>");
		lInnerBuffer.append("</DATA>");
		lInnerBuffer.append("</PARAMS>");

		String serverDBLocation = null;
		String serverDBName = null;
		String serverDBUserName = null;
		String serverDBPassword = null;
		String staticgp = "";

		/* Read Connection related data */
		Properties lProperties = Constants.posConnectionDetails;
		// Same read-and-optionally-decrypt block as in add, with the same dialog on missing
		// details and the same handling of exceptions.
		try {
			if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0) {

				JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);
			}

			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());

				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

			} else {
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
			}
		} catch (Exception se) {
		}

		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();

		String lReqData[] = new String[10];
		lReqData[0] = serverDBLocation;
		lReqData[1] = serverDBName;
		lReqData[2] = serverDBUserName;
		lReqData[3] = serverDBPassword;
		lReqData[4] = UserManagement.getInstance().getMerchantID();
		lReqData[5] = lInnerBuffer.toString();

		ArrayList arrayList = lRequestProcessor.getPrepaidTxnData(lReqData);
		if (arrayList != null)
			return arrayList;
		else
			return null;
	}

	/**
	 * Updates the local Status, then sends the number and new status as XML to
	 * closePrepaidTxnData. The boolean result reflects only the local update; the remote status is
	 * only printed.
	 */
	public boolean updatePrepaidTransaction(String prepaidTransactionNumber, String status) {
		boolean _lresult = true;
		StringBuffer lInnerBuffer = new StringBuffer();

		StringBuffer sqlStr = new StringBuffer("update prepaidtransaction set Status='" + status + "' where PrepaidTransNumber='" + prepaidTransactionNumber + "'");

		// The local update runs first, and the remote call below is made even if it failed.
		_lresult = execQuery(sqlStr.toString());

		lInnerBuffer.append("<DATA>");
		lInnerBuffer.append("<LAYAWAYDATA>");
		lInnerBuffer.append("<PREPAIDTRANSACTIONS>");
		lInnerBuffer.append("<LI>");
		lInnerBuffer.append("<PREPAIDTRANSNUMBER>");
		lInnerBuffer.append(prepaidTransactionNumber);
		lInnerBuffer.append("</PREPAIDTRANSNUMBER>");
		lInnerBuffer.append("<STATUS>");
		lInnerBuffer.append(status);
		lInnerBuffer.append("</STATUS>");
		lInnerBuffer.append("</LI>");
		lInnerBuffer.append("</PREPAIDTRANSACTIONS>");
		lInnerBuffer.append("</LAYAWAYDATA>");
		lInnerBuffer.append("</DATA>");

		String serverDBLocation = null;
		String serverDBName = null;
		String serverDBUserName = null;
		String serverDBPassword = null;
		String staticgp = "";

		/* Read Connection related data */
		Properties lProperties = Constants.posConnectionDetails;
		// Same connection-details block as in add and getLayawayDataFromCAS.
		try {
			if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0) {

				JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);
			}

			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());

				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

			} else {
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
			}
		} catch (Exception se) {
		}

		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		String status2;
		String lReqData[] = new String[10];
		lReqData[0] = serverDBLocation;
		lReqData[1] = serverDBName;
		lReqData[2] = serverDBUserName;
		lReqData[3] = serverDBPassword;
		lReqData[4] = UserManagement.getInstance().getMerchantID();
		lReqData[5] = lInnerBuffer.toString();
		lReqData[6] = UserManagement.getInstance().getRegisterID();
		// Slot 6 carries the register ID here, as in add.
		status2 = lRequestProcessor.closePrepaidTxnData(lReqData);

		System.out.println("String : ====" + status2);
		if (status2.equals("FAIL")) {
			System.out.println("FAIL ............ ");
			prepaidTransactionNumber = null;
		} else {
			System.out.println("SUCCESS...........");
		}

		// Returns the outcome of the local SQL update, regardless of what the remote call
		// answered.
		if (_lresult)
			return true;
		else
			return false;
	}

	/**
	 * Selects merchant and terminal rows that either have TerminalID '001' or match the current
	 * venue and store. There is no ORDER BY, so which matching row comes first is up to the
	 * database. Callers use only column 0 of the first row, and null means no row matched.
	 */
	public ArrayList getSTS_SettingDetails() {
		getLogger().info("in getSTSDetails");
		int storeId = UserManagement.getStoreId();
		String venueId = UserManagement.getVenueID();
		ArrayList prepaidTransPaymentList = new ArrayList();

		StringBuffer sqlStr = new StringBuffer("SELECT MerchantNumber,TerminalID FROM stssettings WHERE TerminalID='001' OR (VenueID='" + venueId + "' AND StoreId='" + storeId + "')");
		System.out.println("sqlStr : " + sqlStr);
		prepaidTransPaymentList = getData(sqlStr.toString());
		if (prepaidTransPaymentList != null && prepaidTransPaymentList.size() > 0)
			return prepaidTransPaymentList;
		else
			return null;
	}

	/**
	 * Sends an ACTIVATION request using the first settings row's merchant number and the constant
	 * terminal ID and card-number code. It returns "SUCESS" after copying the approval and card
	 * numbers into prepaid; otherwise it returns a message ending in "::", and prepaid is left
	 * unchanged.
	 */
	public String getSTSNumber(Prepaid prepaid) {
		System.out.println("INside STS");
		getLogger().debug("INside STS");
		getLogger().error("INside STS");
		getLogger().trace("INside STS");
		System.out.println("INside STS");
		ArrayList arrayList = getSTS_SettingDetails();
		if (arrayList != null && arrayList.size() > 0) {
			String[] stsSetting = (String[]) arrayList.get(0);
			String lProcessTransaction = "";
			STSRequest request = new STSRequest();
			request.setMerchantNumber(stsSetting[0]);
			request.setTerminalId(Constants.LAYAWAY_TERMINAL_ID);
			request.setActionCode(ActionCode.ACTIVATION);
			request.setTransactionType(TransactionType.NONLOYALTY);
			request.setPosEntryMode(POSEntryMode.MANUAL);
			request.setCardNumber(Constants.LAYAWAY_NEW_CARD_ACTIVATION_REQ_CODE);
			// Subtraction happens before string concatenation. If both values are doubles, a
			// deposit of 100.0 with fees of 5.0 sends "95.0".
			request.setTransactionAmount(prepaid.getDeposit() - prepaid.getLayAwayFees() + "");

			try {

				TransactionResponse response = STSGateway.processTransaction(request, "https://www.smart-transactions.com/gateway.php");
				STSResponse resp = response.getResponseObject();
				_logger.debug("Response code : " + resp.getResponseCode() + "  " + resp.getResponseText());
				// Only a response code equal to "00" after trimming continues. A missing card
				// number in an otherwise good response gets its own message.
				if (resp.getResponseCode() == null || !resp.getResponseCode().trim().equals("00")) {
					return "Problem occured while processing STS request::";
				} else if (resp.getCardNumber() == null || resp.getCardNumber().equals("")) {
					return "Card number not found in the STS response::";
				}
				String amount = resp.getAmountBalance();
				System.out.println("Amount is : " + amount);
				prepaid.setsTSApprovalNumber(resp.getAuthRef());
				prepaid.setSTSGiftCareNumber(resp.getCardNumber());
				// The card number replaces PrepaidTransNumber, which is why getSTSBalance and
				// redumptAmount later send getPrepaidTransNumber as the card number.
				prepaid.setPrepaidTransNumber(resp.getCardNumber());
				prepaid.setApproved(1);
				lProcessTransaction = "SUCESS";

			} catch (PGException pe) {
				// Either exception type produces "ERROR::", and this happens before any prepaid
				// field is set.
				pe.printStackTrace();
				lProcessTransaction = "ERROR::";
			} catch (Exception e) {
				e.printStackTrace();
				lProcessTransaction = "ERROR::";
			}
			return lProcessTransaction;
		} else {
			// Returned when getSTS_SettingDetails finds no row.
			return "STS Settings are not found please check the sts settings::";
		}
	}

	/**
	 * Asks getSTSBalance for the card's current balance, then sends a SALE request for that amount
	 * on the card stored as PrepaidTransNumber. It returns the balance reported by the sale
	 * response when the code is "00", and null on any other code, on an exception or when no
	 * settings are found. The settings query runs twice: once here and once inside getSTSBalance.
	 */
	public String redumptAmount(Prepaid prepaid) {
		PrepaidTableHandler pth = new PrepaidTableHandler();
		ArrayList arrayList = getSTS_SettingDetails();
		if (arrayList != null && arrayList.size() > 0) {
			String[] stsSetting = (String[]) arrayList.get(0);
			String amount = null;
			boolean lProcessTransaction = false;
			STSRequest request = new STSRequest();
			request.setMerchantNumber(stsSetting[0]);
			request.setTerminalId(Constants.LAYAWAY_TERMINAL_ID);
			request.setActionCode(ActionCode.SALE);
			request.setTransactionType(TransactionType.NONLOYALTY);
			request.setPosEntryMode(POSEntryMode.MANUAL);
			request.setCardNumber(prepaid.getPrepaidTransNumber());
			// The amount is the balance text from the BALANCE request, so the sale asks for the
			// whole balance on the card.
			request.setTransactionAmount(pth.getSTSBalance(prepaid));
			try {
				TransactionResponse response = STSGateway.processTransaction(request, "https://www.smart-transactions.com/gateway.php");
				STSResponse resp = response.getResponseObject();
				// On success the balance left after the sale is taken from the response, not
				// calculated here.
				if (resp.getResponseCode() != null && resp.getResponseCode().trim().equals("00")) {
					amount = resp.getAmountBalance();
					lProcessTransaction = true;
				}
			} catch (PGException pe) {
				pe.printStackTrace();
				lProcessTransaction = false;
			} catch (Exception e) {
				e.printStackTrace();
				lProcessTransaction = false;
			}
			if (lProcessTransaction) {
				return amount;
			} else {
				return null;
			}
		}else{
			 return null;
		}
	}

	/**
	 * Sends a BALANCE request with the same merchant, terminal and card-number rules as
	 * redumptAmount. It returns the response's balance text when the trimmed code is "00", and
	 * null for any other code, an exception or missing settings.
	 */
	public String getSTSBalance(Prepaid prepaid) {
		ArrayList arrayList = getSTS_SettingDetails();
		if (arrayList != null && arrayList.size() > 0) {
			String[] stsSetting = (String[]) arrayList.get(0);
			String amount = null;
			boolean lProcessTransaction = false;
			STSRequest request = new STSRequest();
			request.setMerchantNumber(stsSetting[0]);
			request.setTerminalId(Constants.LAYAWAY_TERMINAL_ID);
			request.setActionCode(ActionCode.BALANCE);
			request.setTransactionType(TransactionType.NONLOYALTY);
			request.setPosEntryMode(POSEntryMode.MANUAL);
			request.setCardNumber(prepaid.getPrepaidTransNumber());
			try {
				TransactionResponse response = STSGateway.processTransaction(request, "https://www.smart-transactions.com/gateway.php");
				STSResponse resp = response.getResponseObject();
				if (resp.getResponseCode() != null && resp.getResponseCode().trim().equals("00")) {
					amount = resp.getAmountBalance();
					lProcessTransaction = true;
				}
			} catch (PGException pe) {
				pe.printStackTrace();
				lProcessTransaction = false;
			} catch (Exception e) {
				e.printStackTrace();
				lProcessTransaction = false;
			}
			if (lProcessTransaction) {
				return amount;
			} else {
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * Inserts a shorter detail row for each item: discount, coupon and tax IDs are fixed to '0'.
	 * Every row gets the prepaid's balance as AmountDue and its layaway fees as LayawayFees. It
	 * stops at the first failed insert and returns false; nothing is sent remotely.
	 */
	public boolean addPrepaidDetails(Prepaid prepaid, ArrayList lPOSTransactionsItemDetails) {
		boolean _lresult = false;
		StringBuffer sqlStr = null;

		Constants.logger.info("Adding prepaid details ");
		for (int i = 0; i < lPOSTransactionsItemDetails.size(); i++) {
			POSTransactionsItemDetails objPOSTItems = (POSTransactionsItemDetails) lPOSTransactionsItemDetails.get(i);
			sqlStr = new StringBuffer(
					"insert into prepaidtransactiondetails(PrepaidTransNumber,CustomerNumber,ItemId,Rate,Quantity,DiscountID,CoupanID,TaxID,AmountDue,LayawayFees)values('");
			sqlStr.append(prepaid.getPrepaidTransNumber() + "','");
			sqlStr.append(prepaid.getCustomerNumber() + "','");
			sqlStr.append(objPOSTItems.getItemID() + "','");
			sqlStr.append(objPOSTItems.getRate() + "','");
			sqlStr.append(objPOSTItems.getQuantity() + "','");
			sqlStr.append("0','");
			sqlStr.append("0','");
			sqlStr.append("0','");
			sqlStr.append(prepaid.getBalance() + "','");
			sqlStr.append(prepaid.getLayAwayFees() + "')");

			System.out.println("sqlStr : " + sqlStr);
			_lresult = execQuery(sqlStr.toString());
			if (!_lresult)
				return _lresult;
		}
		// With an empty item list the loop never runs, so this returns the initial false.
		return _lresult;
	}

	/**
	 * Returns rows of [PrepaidTransNumber, TotalAmount, STS_GiftCard_Number] for the customer's
	 * transactions whose Status is exactly 'OPEN', or null when there are none.
	 */
	public ArrayList getPrepaidByCustomerNumber(String customerNumber) {
		ArrayList prepaidTransList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer(
				"select p.PrepaidTransNumber,p.TotalAmount,p.STS_GiftCard_Number FROM prepaidtransaction p WHERE p.Status='OPEN' AND p.CustomerNumber='" + customerNumber + "'");
		System.out.println("sqlStr : " + sqlStr);
		prepaidTransList = getData(sqlStr.toString());
		if (prepaidTransList != null && prepaidTransList.size() > 0)
			return prepaidTransList;
		else
			return null;
	}

	/**
	 * Each row is [TotalAmount - LayawayFees, TotalAmount]; for example, a total of 200 with fees
	 * of 10 gives 190 and 200. Returns null when the number matches no row.
	 */
	public ArrayList getPrepaidByTransaction(String transactionNumber) {
		getLogger().info("in getAllCustomers");
		ArrayList prepaidTransList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("select (p.TotalAmount-p.LayawayFees),p.TotalAmount FROM prepaidtransaction p WHERE p.PrepaidTransNumber='" + transactionNumber + "'");
		prepaidTransList = getData(sqlStr.toString());

		if (prepaidTransList != null && prepaidTransList.size() > 0)
			return prepaidTransList;
		else
			return null;
	}

	/**
	 * Columns come back in this fixed order, and callers index each row by position, so reordering
	 * the select changes their meaning.
	 */
	public ArrayList getPrepaidItemTransactionDetails(String transactionNumber) {
		getLogger().info("in getPrepaidItemTransactionDetails");
		ArrayList prepaidTransList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer(
				"select ItemId,Rate,Quantity,DiscountID,CoupanID,TaxID,TaxAmount,CouponAmt,DiscountAmt,TaxRate1,TaxRate2,UnitCost from prepaidtransactiondetails where PrepaidTransNumber='"
						+ transactionNumber + "'");
		prepaidTransList = getData(sqlStr.toString());

		if (prepaidTransList != null && prepaidTransList.size() > 0)
			return prepaidTransList;
		else
			return null;
	}

	/**
	 * Finds postransactions rows whose ExchangeTransaction holds this prepaid number. The date is
	 * returned as dd/mm/yyyy text built by MySQL DATE_FORMAT over FROM_UNIXTIME.
	 */
	public ArrayList getPrepaidPosTransactionPayments(String prepaidTransactionNumber) {
		getLogger().info("in getPrepaidPosTransactionPayments");
		ArrayList prepaidTransPaymentList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer(
				"SELECT TransactionNumber,TotalAmount,AmountPaid ,TransactionType,DATE_FORMAT(FROM_UNIXTIME(DATE),'%d/%m/%Y'),PayModeID FROM postransactions WHERE ExchangeTransaction='"
						+ prepaidTransactionNumber + "'");
		prepaidTransPaymentList = getData(sqlStr.toString());
		if (prepaidTransPaymentList != null && prepaidTransPaymentList.size() > 0)
			return prepaidTransPaymentList;
		else
			return null;
	}

	/**
	 * Returns the Status of the first matching row, or null when no row matches.
	 */
	public String getPrepaidTransactionstatus(String prepaidTransactionNumber) {
		getLogger().info("in getPrepaidTransactionstatus");
		ArrayList prepaidTransPaymentList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("SELECT STATUS FROM prepaidtransaction WHERE PrepaidTransNumber='" + prepaidTransactionNumber + "'");
		prepaidTransPaymentList = getData(sqlStr.toString());
		if (prepaidTransPaymentList != null && prepaidTransPaymentList.size() > 0) {
			String data[] = (String[]) prepaidTransPaymentList.get(0);
			return data[0];
		} else
			return null;
	}
	/**
	 * Returns the CostPrice of the first matching item as text, or null when the item is not
	 * found.
	 */
	public String getItemCostPrise(String itemId) {
		getLogger().info("in getItemCostPrise");
		ArrayList prepaidTransPaymentList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("SELECT CostPrice FROM item WHERE ItemID='" + itemId + "'");
		prepaidTransPaymentList = getData(sqlStr.toString());
		if (prepaidTransPaymentList != null && prepaidTransPaymentList.size() > 0) {
			String data[] = (String[]) prepaidTransPaymentList.get(0);
			return data[0];
		} else
			return null;
	}
	
    /**
     * True only when the first row's TaxExempt reads exactly "1", matching the '1'/'0' that add
     * writes. A missing row, a null value or any other text gives false.
     */
    public boolean getPrepaidTransTaxExcempt(String transNumber) {
		getLogger().info("in getPrepaidTransTaxExcempt");
		ArrayList prepaidTransPaymentList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("SELECT TaxExempt FROM prepaidtransaction WHERE PrepaidTransNumber='" + transNumber + "'");
		prepaidTransPaymentList = getData(sqlStr.toString());
		if (prepaidTransPaymentList != null && prepaidTransPaymentList.size() > 0) {
			String data[] = (String[]) prepaidTransPaymentList.get(0);
			if(data[0]!=null){
			 if(data[0].equals("1"))
				 return true;
			 else
				 return false;	
			}else
				return false;
		} else
			return false;
	}
    /**
     * The percentages are worked out in SQL. For example, a TaxRate1 of 8 and an itemcost of 50.0
     * give 4.0 in column 0. taxId is inserted without quotes, so it must be numeric text for the
     * query to parse.
     */
    public String[] getTaxRates(String taxId,Double itemcost) {
		getLogger().info("in getItemCostPrise");
		ArrayList prepaidTransPaymentList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("SELECT (TaxRate1*"+itemcost+")/100,(TaxRate2*"+itemcost+")/100 FROM taxtypes WHERE TaxID="+taxId);
		prepaidTransPaymentList = getData(sqlStr.toString());
		if (prepaidTransPaymentList != null && prepaidTransPaymentList.size() > 0) {
			String data[] = (String[]) prepaidTransPaymentList.get(0);
			return data;
		} else
			return null;
	}

	/**
	 * The no-argument TableHandler operations all return false here; prepaid work goes through the
	 * typed methods above.
	 */
	@Override
	public boolean add() {
		return false;
	}

	@Override
	public boolean update() {
		return false;
	}

	@Override
	public boolean delete() {
		return false;
	}

	@Override
	public boolean fetch(boolean fetchAll) {
		return false;
	}

	/**
	 * Exposes the logger taken from Constants.logger, which the instance methods above use through
	 * this accessor.
	 */
	public static Logger getLogger() {
		return _logger;
	}

}
