/*
 * Reads and writes per-gateway payment settings in a settings table and its companion card table,
 * keyed by merchant, venue, store and register and by a gateway name held in typedetails. Readers
 * fall back from the current register's row to the store row, then the venue row, then a
 * merchant-wide row whose venue, store and register are all null, and use the first level that
 * yields data. Writers replace the current register's row for a gateway by deleting it and
 * inserting a freshly built one, then do the same for its card row. Rows come back from getData as
 * positional String arrays, which createObject and setSupportedCards map onto a Store by index, so
 * select lists and index reads must stay in step. Store and register ids come from UserManagement,
 * and the default gateway name comes from PaymentGatewaySelection.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared table handler built on TableHandler's getData and execQuery. All real work goes
 * through the named methods below, since the generic add, update, delete and fetch overrides do
 * nothing.
 */
public class AuthorizedotnetSettingsTableHandler extends TableHandler {

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static AuthorizedotnetSettingsTableHandler adnTbHandlerObj;
    /**
     * Reassigned from UserManagement.getInstance() at the start of each method that needs register
     * or merchant ids, so it carries nothing between calls beyond that reference.
     */
    private UserManagement userMgt = null;

    private AuthorizedotnetSettingsTableHandler() { }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * private constructor leaves this as the only way to get one.
     */
    public static AuthorizedotnetSettingsTableHandler getInstance() {
        if (adnTbHandlerObj == null) {
            adnTbHandlerObj = new AuthorizedotnetSettingsTableHandler();
        }
        return adnTbHandlerObj;
    }

    /**
     * Reports whether the active gateway has a settings row at any level. A null from getData
     * counts as no data, and any non-null list, even an empty one, yields true.
     */
    public boolean hasData() {

        ArrayList storeList = null;
        StringBuffer sqlStr = new StringBuffer(
                "select * from authrizedotnetsettings where typedetails='" + PaymentGatewaySelection.getActivePaymentGateway() + "'");

        Constants.logger.info("authrizedotnetsettings hasData sql " + sqlStr.toString());

        storeList = getData(sqlStr.toString());
        if (storeList != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Same check as hasData() but for the gateway name passed in, which is placed between single
     * quotes in the where clause exactly as given.
     */
    public boolean hasData(String activePaymentGateway) {

        ArrayList storeList = null;
        StringBuffer sqlStr = new StringBuffer(
                "select * from authrizedotnetsettings where typedetails='" + activePaymentGateway + "'");

        Constants.logger.info("authrizedotnetsettings hasData sql " + sqlStr.toString());

        storeList = getData(sqlStr.toString());
        if (storeList != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the first row from getData for the given gateway, with no register, store or venue
     * filter, or null when getData yields null. The query has no order by, so which row is first
     * is up to the database. A non-null empty list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    public Object fetchData(String activePaymentGateway) {
    	ArrayList storeList = null;
    	Object obj = null;
    	StringBuffer sqlStr = new StringBuffer(
                "select * from authrizedotnetsettings where typedetails='" + activePaymentGateway + "'");

        Constants.logger.info("authrizedotnetsettings hasData sql " + sqlStr.toString());

        storeList = getData(sqlStr.toString());
        if (storeList != null) {
        	obj = storeList.get(0);
        	return obj;
        }
        return obj;

    }

    /**
     * Returns HandKey and the three Validate flags for the active gateway, trying register, store,
     * venue and merchant-wide rows in that order. It returns the first non-null result, or null
     * when every level misses, and the columns in each row follow the select order.
     */
    public ArrayList preventVerification() {
        ArrayList list = null;
        userMgt = UserManagement.getInstance();
        // The store id comes from a static getter and is turned into decimal text so it can be
        // spliced into every query below.
        String storeId = Integer.toString(UserManagement.getStoreId());
        userMgt.getMerchantID();
        String RegisterId = userMgt.getRegisterID();
        // The register level matches on RegisterId alone and splices it without quotes, so the id
        // must be usable as an unquoted SQL literal.
        String sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where  RegisterId = "
                + RegisterId + " and typedetails='" + PaymentGatewaySelection.getActivePaymentGateway() + "'";

        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }

        // At Store Level
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where  registerid is null and storeid = "
                + storeId + " and typedetails='" + PaymentGatewaySelection.getActivePaymentGateway() + "'";

        // Store-level rows must have a null registerid, so a row saved for one register is never
        // picked up as the store-wide setting.
        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }
        // At Venue Level
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where venueid = (select venueid from store where storeid = "
                + storeId + ") and storeid is null and registerid is null and typedetails='" + PaymentGatewaySelection.getActivePaymentGateway() + "'";

        // The venue is found through a subquery on the store table. Requiring a null storeid and
        // registerid keeps rows of other stores in the same venue out.
        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }
        // At Merchant Level
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where  venueid is null and storeid is null and registerid is null and typedetails='" + PaymentGatewaySelection.getActivePaymentGateway() + "'";

        // Merchant-wide fallback: the row has no venue, store or register and is matched only by
        // gateway, with no merchant id filter.
        list = getData(sqlStr.toString());

        if (list != null) {
            return list;
        }
        list = null;
        Constants.logger.debug("Array list is null");

        // Reached only when all four levels came back null.
        return null;
    }
    
    /**
     * Uses the same register, store, venue, merchant-wide fallback as preventVerification(), but
     * for a named gateway and with ValidateGift, LoginName, TransactionKey and Url added. Login
     * name and transaction key come back as stored, because nothing here decrypts them.
     */
    public ArrayList preventVerification(String activePaymentGateway) {
        ArrayList list = null;
        userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        userMgt.getMerchantID();
        String RegisterId = userMgt.getRegisterID();
        String sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck,ValidateGift,LoginName,TransactionKey,Url from authrizedotnetsettings where "
                + " RegisterId = "
                + RegisterId
                + " and typedetails='"
                + activePaymentGateway + "'";
        // The register level again splices RegisterId unquoted. A null result moves the lookup on
        // to the store level.
        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }

        // At Store Level
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck,ValidateGift,LoginName,TransactionKey,Url from authrizedotnetsettings where  registerid is null and storeid = "
                + storeId
                + " and typedetails='"
                + activePaymentGateway + "'";
        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }
        // At Venue Level
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck,ValidateGift,LoginName,TransactionKey,Url from authrizedotnetsettings where venueid = (select venueid from store where storeid = "
                + storeId+ ")" + " and storeid is null and registerid is null "
                + " and typedetails='"
                + activePaymentGateway + "'";
        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }
        // At Merchant Level
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck,ValidateGift,LoginName,TransactionKey,Url from authrizedotnetsettings where " +
        		" venueid is null and storeid is null and registerid is null " +
        		" and typedetails='"+activePaymentGateway+"'";

        // This is the last level. A null here makes the method return null.
        list = getData(sqlStr.toString());


        if (list != null) {
            return list;
        }
        list = null;
        Constants.logger.debug("Array list is null");
        return null;
    }


    /**
     * Replaces the current register's settings row for the active gateway. It deletes the existing
     * row, inserts one built from objStore, and only if that insert succeeds rewrites the
     * register's card row the same way. The result is that of the last execQuery run, so false
     * means either the settings insert or the card insert failed. The delete's own result is not
     * checked, so a register with no previous row simply gets a new one.
     */
    public boolean update(Store objStore) {

        boolean _lresult = true;
        userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String RegisterId = userMgt.getRegisterID();
        // Here MerchantId always comes from UserManagement, unlike the two-argument update, which
        // prefers the store's merchant number.
        String MerchantId = userMgt.getMerchantID();
        Constants.logger.debug(" STORE AuthorizeDotNet storeid " + storeId);

        // Deleting first stops repeated saves from piling up one row per save for this register
        // and gateway, since the insert always adds a row.
        String strDel = " delete from authrizedotnetsettings where registerId = '" + RegisterId +"' and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";
        Constants.logger.debug(" AuthorizeDotNet delete row: " + strDel.toString());

        execQuery(strDel.toString());
        String encryptedLoginName = null;
        // Login name and transaction key are stored encrypted, and get decrypts them on the way
        // back. If either is null the variable stays null, and the concatenation below writes the
        // text null between quotes.
        if (objStore.getLoginName() != null) {
            encryptedLoginName = EncryptDecrypt.encrypString(objStore.getLoginName());
        }
        String encryptedTransactionKey = null;
        if (objStore.getTransactionKey() != null) {
            encryptedTransactionKey = EncryptDecrypt.encrypString(objStore.getTransactionKey());
        }
        // The column list and the appended values must stay in the same order, because each
        // boolean below appends '1' or '0' into its column's slot. For example, the
        // check-verification-prevent flag fills ValidateCheck and the credit-card flag fills
        // CreditCardPayment. Adding or moving a column means moving its append too.
        StringBuffer sqlStr = new StringBuffer("insert into authrizedotnetsettings "
                + "(MerchantID, VenueID, StoreID, RegisterId,");
        sqlStr.append(" LoginName, TransactionKey, MarketType, DeviceType, TestRequest, HandKey, ");
        sqlStr.append(" ValidateCheck, CreditCardPayment, DebitCardPayment, ValidateCredit, ValidateDebit, CheckPayment ,Url,typedetails,EBTPayment,ValidateEBT,GiftPayment,ValidateGift,DwollaPayment) values ");
        // VenueID is looked up from the store table inside the insert itself rather than passed
        // in.
        sqlStr.append(" ('" + MerchantId + "', (Select s.venueId from store s where s.StoreId = '" + storeId + "') ,");
        sqlStr.append("'" + storeId + "','" + RegisterId + "', '" + encryptedLoginName + "', '" + encryptedTransactionKey + "', '");
        // trim() needs market type and device type to be non-null. A null throws
        // NullPointerException after the delete above has already run and before any insert.
        sqlStr.append(objStore.getMarketType().trim() + "', '" + objStore.getDeviceType().trim() + "', ");

        //prepare testRequest
        if (objStore.isTestRequest()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare handKey
        if (objStore.isHandKeyDetails()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare check verif prevent.
        if (objStore.isCheckVerifPrevent()) {
            // The prevent flags land in the Validate columns: ValidateCheck here, then
            // ValidateCredit and ValidateDebit further on.
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare credit card
        if (objStore.isCreditCard()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare debit card
        if (objStore.isDebitCard()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare credit card verif prevent
        if (objStore.isCreditVerifPrevent()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare debit card verif prevent
        if (objStore.isDebitVerifPrevent()) {
            sqlStr.append(" '1', ");
        } else {
            sqlStr.append(" '0', ");
        }

        //prepare check
        if (objStore.isCheck()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0', ");
        }
        //URL
        sqlStr.append("'" + objStore.getUrl() + "',");
        // The gateway name goes into typedetails, which is the column every reader filters on.
        sqlStr.append("'"+PaymentGatewaySelection.getActivePaymentGateway()+"',");
        
        if (objStore.isEbtcard()) {
            // In this overload the next four values follow EBTPayment, ValidateEBT, GiftPayment,
            // ValidateGift, so each card flag comes before its prevent flag.
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0', ");
        }
        if (objStore.isEbtVerificationPrevent()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0', ");
        }
        
        if (objStore.isGiftCard()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0', ");
        }
        if (objStore.isGiftVerifPrevent()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare dwolla
        if (objStore.isDwolla()) {
            // The closing parenthesis ends the values list after the last payment flag.
            sqlStr.append(" '1')");
        } else {
            sqlStr.append(" '0')");
        }

        Constants.logger.debug(" AuthorizeDotNet insert sql " + sqlStr.toString());

        // Replaces the initial true with the settings insert's outcome, and that outcome decides
        // whether the card row is touched.
        _lresult = execQuery(sqlStr.toString());

        // The card row is replaced only after a successful settings insert. On failure the old
        // card row stays as it was.
        if (_lresult) {
            //Insert Supported cards

            strDel = "delete from authrizedotnetsettings_cards where RegisterId = '" + RegisterId+"' and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";
            execQuery(strDel.toString());

            // The credit array needs at least 10 entries and the debit array at least 2. Credit
            // index i fills the i-th cc_ column listed, so index 2 goes to cc_amex, and debit
            // index 0 goes to dc_maestro.
            boolean[] lCreditCards = objStore.getSupportedCreditCards();
            boolean[] lDebitCards = objStore.getSupportedDebitCards();

            sqlStr = new StringBuffer();
            sqlStr.append("insert into authrizedotnetsettings_cards"
                    + "(MerchantID, VenueId, StoreId, RegisterId,"
                    + "cc_visa, cc_master, cc_amex, cc_discover, cc_diners, cc_carteblanche, cc_jal, cc_enroute, cc_jcb, cc_privatelabel,"
                    + " dc_maestro, dc_visaelectron,typedetails) values");

            sqlStr.append(" ('" + MerchantId + "', (Select s.venueId from store s where s.StoreId = '" + storeId + "') ,");
            sqlStr.append("'" + storeId + "', '" + RegisterId + "','" + getString(lCreditCards[0]) + "', '" + getString(lCreditCards[1]) + "', ");
            sqlStr.append("'" + getString(lCreditCards[2]) + "', '" + getString(lCreditCards[3]) + "', '" + getString(lCreditCards[4]) + "', ");
            sqlStr.append("'" + getString(lCreditCards[5]) + "', '" + getString(lCreditCards[6]) + "', '" + getString(lCreditCards[7]) + "', ");
            sqlStr.append("'" + getString(lCreditCards[8]) + "', '" + getString(lCreditCards[9]) + "', '" + getString(lDebitCards[0]) + "', '" + getString(lDebitCards[1]) + "','"+PaymentGatewaySelection.getActivePaymentGateway()+"')");

            // This outcome becomes the method's return value.
            _lresult = execQuery(sqlStr.toString());

        }
        return _lresult;
    }
    
    /**
     * Gateway-specific form of update. It performs the same delete-then-insert of the settings row
     * and card row, but for selectedpaymentGateway, and adds the whitelist id, store credit, debit
     * cash back and access token columns. The merchant id is taken from the store when it carries
     * one.
     */
    public boolean update(Store objStore,String selectedpaymentGateway) {

        boolean _lresult = true;
        userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String RegisterId = userMgt.getRegisterID();
        String MerchantId = "";
        // A non-null, non-empty merchant number on objStore wins. Otherwise, for example when it
        // is "", the logged-in merchant id from UserManagement is used.
        if(objStore.getMerchantNo() != null && !objStore.getMerchantNo().equals("")){
        	MerchantId = objStore.getMerchantNo();
            }else{
        	MerchantId = userMgt.getMerchantID();
            }
        Constants.logger.debug(" STORE AuthorizeDotNet storeid " + storeId);

        // Deletes only the row for this register and the selected gateway, so rows for other
        // gateways on the same register survive.
        String strDel = " delete from authrizedotnetsettings where registerId = '" + RegisterId +"' and typedetails='"+selectedpaymentGateway+"'";
        Constants.logger.debug(" AuthorizeDotNet delete row: " + strDel.toString());

        execQuery(strDel.toString());
        String encryptedLoginName = null;
        if (objStore.getLoginName() != null) {
            encryptedLoginName = EncryptDecrypt.encrypString(objStore.getLoginName());
        }
        String encryptedTransactionKey = null;
        if (objStore.getTransactionKey() != null) {
            encryptedTransactionKey = EncryptDecrypt.encrypString(objStore.getTransactionKey());
        }
        StringBuffer sqlStr = new StringBuffer("insert into authrizedotnetsettings "
                + "(MerchantID, VenueID, StoreID, RegisterId,");
        sqlStr.append(" LoginName, TransactionKey, MarketType, DeviceType, TestRequest, HandKey, ");
        // The column order differs from the one-argument update: for EBT and gift the prevent flag
        // comes before the card flag (validateebt, ebtpayment, ValidateGift, GiftPayment). The
        // final payment flag, whitelistID, storeCredit, DebitCashBack and the access token follow,
        // and the appends below keep that order.
        sqlStr.append(" ValidateCheck, CreditCardPayment, DebitCardPayment, ValidateCredit, ValidateDebit, CheckPayment ,Url," +
        		"typedetails,validateebt,ebtpayment,ValidateGift,GiftPayment,DwollaPayment,whitelistID,storeCredit,DebitCashBack,dwolla_access_token) " +
        		"values ");
        sqlStr.append(" ('" + MerchantId + "', (Select s.venueId from store s where s.StoreId = '" + storeId + "') ,");
        sqlStr.append("'" + storeId + "','" + RegisterId + "', '" + encryptedLoginName + "', '" + encryptedTransactionKey + "', '");
        sqlStr.append(objStore.getMarketType().trim() + "', '" + objStore.getDeviceType().trim() + "', ");

        //prepare testRequest
        if (objStore.isTestRequest()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare handKey
        if (objStore.isHandKeyDetails()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare check verif prevent.
        if (objStore.isCheckVerifPrevent()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare credit card
        if (objStore.isCreditCard()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare debit card
        if (objStore.isDebitCard()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare credit card verif prevent
        if (objStore.isCreditVerifPrevent()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }

        //prepare debit card verif prevent
        if (objStore.isDebitVerifPrevent()) {
            sqlStr.append(" '1', ");
        } else {
            sqlStr.append(" '0', ");
        }

        //prepare check
        if (objStore.isCheck()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0', ");
        }
        //URL
        sqlStr.append("'" + objStore.getUrl() + "',");
        sqlStr.append("'"+selectedpaymentGateway+"',");
        // The EBT and gift flags are written only for the five gateway names listed here. Any
        // other name, or null, stores '0' in all four columns whatever objStore holds. The first
        // four names are compared ignoring case and the last with equals, so only its exact case
        // matches.
        if (selectedpaymentGateway != null && (selectedpaymentGateway.equalsIgnoreCase("ZIVO")||selectedpaymentGateway.equalsIgnoreCase("AUTH.NET") || 
        		selectedpaymentGateway.equalsIgnoreCase("TSYS") 
        		|| selectedpaymentGateway.equalsIgnoreCase("Norse")||selectedpaymentGateway.equals("PAYGISTICS"))) {
        	if(objStore.isEbtVerificationPrevent()){
        		sqlStr.append("'1',");
        	}else{
        		sqlStr.append("'0',");
        	}
        	if(objStore.isEbtcard()){
        		sqlStr.append("'1',");
        	}else{
        		sqlStr.append("'0',");
        	}
        	if(objStore.isGiftVerifPrevent()){
        		sqlStr.append("'1',");
        	}else{
        		sqlStr.append("'0',");
        	}
        	if(objStore.isGiftCard()){
        		sqlStr.append("'1',");
        	}else{
        		sqlStr.append("'0',");
        	}
        }
        else{
        		// Four zeros keep the number of values equal to the number of columns.
        		sqlStr.append("'0',");
        		sqlStr.append("'0',");
        		sqlStr.append("'0',");
        		sqlStr.append("'0',");
        }
        //prepare dwolla
        if (objStore.isDwolla()) {
            sqlStr.append(" '1',");
        } else {
            sqlStr.append(" '0',");
        }
        // The whitelist id is written as quoted text, and a null becomes the text null. The
        // three-argument get later filters rows on this column.
        sqlStr.append(" '" + objStore.getWhitelistID() + "',");
        // The storeCredit column takes the cpm card flag, and createObject reads it back into the
        // same flag.
        if (objStore.isCpmcard()) {
        	sqlStr.append(" '1',");
        } else {
        	sqlStr.append(" '0',");
        }
        if (objStore.isDebitCashbackSelected()) {
        	sqlStr.append(" '1',");
        } else {
        	sqlStr.append(" '0',");
        }
        // The access token closes the values list and is written as quoted text.
        sqlStr.append(" '" + objStore.getDwollaAccessToken() + "')");

        Constants.logger.debug(" AuthorizeDotNet insert sql " + sqlStr.toString());

        _lresult = execQuery(sqlStr.toString());

        if (_lresult) {
            //Insert Supported cards

            strDel = "delete from authrizedotnetsettings_cards where RegisterId = '" + RegisterId+"' and typedetails='"+selectedpaymentGateway+"'";
            execQuery(strDel.toString());

            boolean[] lCreditCards = objStore.getSupportedCreditCards();
            boolean[] lDebitCards = objStore.getSupportedDebitCards();

            sqlStr = new StringBuffer();
            // This card insert sets no typedetails value, even though the delete just above
            // filters card rows by it.
            sqlStr.append("insert into authrizedotnetsettings_cards"
                    + "(MerchantID, VenueId, StoreId, RegisterId,"
                    + "cc_visa, cc_master, cc_amex, cc_discover, cc_diners, cc_carteblanche, cc_jal, cc_enroute, cc_jcb, cc_privatelabel,"
                    + " dc_maestro, dc_visaelectron) values");

            // The venue comes from the same store subquery as the settings insert.
            sqlStr.append(" ('" + MerchantId + "', (Select s.venueId from store s where s.StoreId = '" + storeId + "') ,");
            sqlStr.append("'" + storeId + "', '" + RegisterId + "','" + getString(lCreditCards[0]) + "', '" + getString(lCreditCards[1]) + "', ");
            sqlStr.append("'" + getString(lCreditCards[2]) + "', '" + getString(lCreditCards[3]) + "', '" + getString(lCreditCards[4]) + "', ");
            sqlStr.append("'" + getString(lCreditCards[5]) + "', '" + getString(lCreditCards[6]) + "', '" + getString(lCreditCards[7]) + "', ");
            sqlStr.append("'" + getString(lCreditCards[8]) + "', '" + getString(lCreditCards[9]) + "', '" + getString(lDebitCards[0]) + "', '" + getString(lDebitCards[1]) + "')");

            _lresult = execQuery(sqlStr.toString());

        }
        return _lresult;
    }


    /**
     * Fills storeObj from the active gateway's settings, trying the register row, then store,
     * venue and merchant-wide rows, together with the card row at the same level. Login name and
     * transaction key are decrypted before mapping. When no level has a row, storeObj comes back
     * unchanged apart from an error log.
     */
    public Store get(Store storeObj) {

        userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String RegisterId = userMgt.getRegisterID();
        UserManagement.getVenueName();
        userMgt.getMerchantID();

        ArrayList storeList = null;
        ArrayList supportedCardList = null;
        String lQuery = null;
        String lSupportedCardQuery = null;

        // lFlag records whether any level produced at least one row. The card query is reassigned
        // at each level, so it ends at the level where settings were found.
        boolean lFlag = false;
        //At Register Level
        lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment , a.URL , a.EBTPayment, a.ValidateEBT, a.GiftPayment, a.ValidateGift,a.DwollaPayment,a.MerchantID,a.storeCredit,a.dwolla_access_token,a.DebitCashBack "
                + " FROM authrizedotnetsettings a "
                + " where a.registerid='" + RegisterId + "'and a.storeId='" + storeId + "' "
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                + "  and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

        // Card queries in this method do not filter on typedetails, so they match the level's card
        // row whatever the gateway.
        lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                + " where a.registerid='" + RegisterId + "'and a.storeId='" + storeId + "' "
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') ";

        Constants.logger.info("Register AuthorizeDotNetSettings get sql at register Level:: " + lQuery);

        storeList = getData(lQuery);
        Constants.logger.info("Get Store List" + storeList);
        // The register level needs register, store and venue to all match, not just the register
        // id.
        if (storeList != null && storeList.size() > 0) {
            lFlag = true;
        } else {
            // At Store Level
            lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                    + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                    + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment , a.URL  , a.EBTPayment, a.ValidateEBT, a.GiftPayment, a.ValidateGift,a.DwollaPayment,a.MerchantID,a.storeCredit,a.dwolla_access_token,a.DebitCashBack"
                    + " FROM authrizedotnetsettings a "
                    + " where a.storeId='" + storeId + "' "
                    + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                    + "  and a.registerid is null "
                        +" and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

            lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                    + " where a.storeId='" + storeId + "' "
                    + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                    + "  and a.registerid is null  ";

            Constants.logger.info("Stroe AuthorizeDotNetSettings get sql at store Level:: " + lQuery);
            storeList = getData(lQuery);
            Constants.logger.info("Get Store List" + storeList);
            if (storeList != null && storeList.size() > 0) {
                lFlag = true;
            } else {
                //At Venue Level
                lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                        + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                        + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment , a.URL  , a.EBTPayment, a.ValidateEBT, a.GiftPayment, a.ValidateGift,a.DwollaPayment,a.MerchantID,a.storeCredit,a.dwolla_access_token,a.DebitCashBack"
                        + " FROM authrizedotnetsettings a "
                        + " where a.registerid is null and a.storeId is null"
                        + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                        + "   and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

                lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                        + " where a.registerid is null and a.storeId is null"
                        + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') ";

                Constants.logger.info("Stroe AuthorizeDotNetSettings get sql at Venue Level:: " + lQuery);
                storeList = getData(lQuery);
                Constants.logger.info("Get Store List" + storeList);
                if (storeList != null && storeList.size() > 0) {
                    lFlag = true;
                } else {
                    // At Merchant Level
                    lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                            + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                            + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment, a.URL  , a.EBTPayment, a.ValidateEBT, a.GiftPayment, a.ValidateGift,a.DwollaPayment,a.MerchantID,a.storeCredit,a.dwolla_access_token,a.DebitCashBack"
                            + " FROM authrizedotnetsettings a "
                            + " where a.registerid is null and a.storeId is null and a.venueId is null "
                            +" and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

                    lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                            + " where a.registerid is null and a.storeId is null and a.venueId is null ";

                    Constants.logger.info("Stroe AuthorizeDotNetSettings get sql at Venue Level:: " + lQuery);

                    storeList = getData(lQuery);

                    Constants.logger.info("Get Store List" + storeList);

                    if (storeList != null && storeList.size() > 0) {
                        lFlag = true;
                    } else {
                        lFlag = false;
                    }
                }
            }

        }

        String[] storeArray = null;

        if (lFlag) {
            Constants.logger.info(storeList + " when the condition is true the store card list is set");
            Constants.logger.info("the query to get ");
            // Only the first row is used when several match.
            storeArray = (String[]) storeList.get(0);
            Constants.logger.debug("storeArray size " + storeArray.length);

            String encryptedLoginName = storeArray[0];
            String encryptedTransactionKey = storeArray[1];
            // If decryption throws, the exception is caught and the stored text stays in the
            // array, so the Store receives it as read.
            if (encryptedLoginName != null) {
                try {
                storeArray[0] = EncryptDecrypt.decrypString(encryptedLoginName);
                } catch (Exception ex) {

                }
            }

            if (encryptedTransactionKey != null) {
                try {
                storeArray[1] = EncryptDecrypt.decrypString(encryptedTransactionKey);
                } catch (Exception ex) {

                }
            }
            // createObject may stop part way on a NumberFormatException, which leaves later fields
            // as they were.
            storeObj = createObject(storeArray, storeObj);

            // The card row is read only once settings are found. A missing card row, or one with
            // fewer than 12 values, leaves the store's card arrays as they were.
            supportedCardList = getData(lSupportedCardQuery);
            Constants.logger.info("Actual query that sets the list>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  " + lSupportedCardQuery);
            Constants.logger.info("Supported card list>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  " + supportedCardList);

            if (supportedCardList != null && !supportedCardList.isEmpty()) {
                String[] lData = (String[]) supportedCardList.get(0);
                if (lData != null && lData.length >= 12) {
                    storeObj = setSupportedCards(lData, storeObj);
                }
            }
            return storeObj;
        } else {
            Constants.logger.error(" No data in the table ");
        }

        // Reached when no level matched, so the return value alone does not show whether data was
        // found.
        return storeObj;
    }
    
    /**
     * Returns the URL for the given gateway from the most specific level that has a row (register,
     * then store, venue and merchant-wide), or null when none does. A level counts as found as
     * soon as getData returns non-null.
     */
    public String getUrlForSelectedGateway(String selectedPaymentGateway){
    	String url = null;
    	
    	userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String RegisterId = userMgt.getRegisterID();
        UserManagement.getVenueName();
        userMgt.getMerchantID();

        String lQueryRegister = "SELECT  a.URL"
                + " FROM authrizedotnetsettings a "
                + " where a.registerid='" + RegisterId + "'and a.storeId='" + storeId + "' "
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                + " and typedetails='"+selectedPaymentGateway+"'";
        String lQueryStore =  "SELECT a.URL"
                + " FROM authrizedotnetsettings a "
                + " where a.storeId='" + storeId + "' "
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                + " and  a.registerid is null "
                    +" and typedetails='"+selectedPaymentGateway+"'";
        
        String lQueryVenue =  "SELECT a.URL"
                + " FROM authrizedotnetsettings a "
                + " where a.registerid is null and a.storeId is null"
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                +"  and typedetails='"+selectedPaymentGateway+"'";
        
        String lQueryMerchant =  "SELECT a.URL"
                + " FROM authrizedotnetsettings a "
                + " where a.registerid is null and a.storeId is null and a.venueId is null "
                +"  and typedetails='"+selectedPaymentGateway+"'";
        // Queries run in fallback order, and a later level is queried only when every earlier one
        // returned null.
        List urlList = getData(lQueryRegister);
        boolean flag = false;
        if(urlList != null){
        	flag = true;
        }else{
        	urlList = getData(lQueryStore);
        	if(urlList != null){
            	flag = true;
            }else{
            	urlList = getData(lQueryVenue);
            	if(urlList != null){
                	flag = true;
                }else{
                	urlList = getData(lQueryMerchant);
                	if(urlList != null){
                    	flag = true;
                    }
                }
            }
        }
        
        if(flag){
        	// Takes the first column of the first row. A non-null empty list would throw here.
        	String[] urlArray = (String[]) urlList.get(0);
        	url = urlArray[0];
        }
    	return url;
    }

    /**
     * Like the one-argument get, but for a named gateway and whitelist id. Settings rows must also
     * match whitelistID and card rows must match typedetails. With no match at any level the store
     * is reset to defaults through resetObject instead of being left as is.
     */
    public Store get(Store storeObj, String activePaymentGateway, String whiteListId) {

        userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String RegisterId = userMgt.getRegisterID();
        UserManagement.getVenueName();
        userMgt.getMerchantID();

        ArrayList storeList = null;
        ArrayList supportedCardList = null;
        String lQuery = null;
        String lSupportedCardQuery = null;

        boolean lFlag = false;
        //At Register Level
        lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment , a.URL"
                + ",a.ValidateEBT,a.EBTPayment,a.ValidateGift,a.GiftPayment,a.DwollaPayment,"
                + "a.MerchantID,a.storeCredit,a.dwolla_access_token,a.DebitCashBack"
                + " FROM authrizedotnetsettings a "
                + " where a.registerid='" + RegisterId + "'and a.storeId='" + storeId + "' "
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                + "  and typedetails='"+activePaymentGateway+"'" +
                " and a.whitelistID='"+whiteListId+"'";

        // Card queries are filtered by gateway but not by whitelist id.
        lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                + " where a.registerid='" + RegisterId + "'and a.storeId='" + storeId + "' "
                + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                +"  and typedetails='"+activePaymentGateway+"'";

        Constants.logger.info("Register AuthorizeDotNetSettings get sql at register Level:: " + lQuery);

        storeList = getData(lQuery);
        Constants.logger.info("Get Store List" + storeList);
        if (storeList != null && storeList.size() > 0) {
            lFlag = true;
        } else {
            // At Store Level
            lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                    + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                    + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment , a.URL"
                    + ",a.ValidateEBT,a.EBTPayment,a.ValidateGift,a.GiftPayment,a.DwollaPayment,a.MerchantID,"
                    + "a.storeCredit,a.dwolla_access_token,a.DebitCashBack "
                    + " FROM authrizedotnetsettings a "
                    + " where a.storeId='" + storeId + "' "
                    + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                    + "  and a.registerid is null "
                        +" and typedetails='"+activePaymentGateway+"'"+
                        " and a.whitelistID='"+whiteListId+"'";

            lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                    + " where a.storeId='" + storeId + "' "
                    + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                    + "  and a.registerid is null "
                    +" and typedetails='"+activePaymentGateway+"'";

            Constants.logger.info("Stroe AuthorizeDotNetSettings get sql at store Level:: " + lQuery);
            storeList = getData(lQuery);
            Constants.logger.info("Get Store List" + storeList);
            if (storeList != null && storeList.size() > 0) {
                lFlag = true;
            } else {
                //At Venue Level
                lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                        + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                        + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment , a.URL"
                        + ",a.ValidateEBT,a.EBTPayment,a.ValidateGift,a.GiftPayment,a.DwollaPayment,a.MerchantID,a.storeCredit,"
                        + "a.dwolla_access_token,a.DebitCashBack "
                        + " FROM authrizedotnetsettings a "
                        + " where a.registerid is null and a.storeId is null"
                        + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                        + "   and typedetails='"+activePaymentGateway+"'"+
                        " and a.whitelistID='"+whiteListId+"'";

                lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                        + " where a.registerid is null and a.storeId is null"
                        + " and a.venueId= (Select s.venueId from store s where s.StoreId = '" + storeId + "') "
                        +"   and typedetails='"+activePaymentGateway+"'";

                Constants.logger.info("Stroe AuthorizeDotNetSettings get sql at Venue Level:: " + lQuery);
                storeList = getData(lQuery);
                Constants.logger.info("Get Store List" + storeList);
                if (storeList != null && storeList.size() > 0) {
                    lFlag = true;
                } else {
                    // At Merchant Level
                    lQuery = "SELECT a.LoginName, a.TransactionKey, a.MarketType, a.DeviceType, 0 TestRequest, "
                            + " a.HandKey, a.ValidateCheck, a.CreditCardPayment, a.DebitCardPayment, "
                            + " a.ValidateCredit, a.ValidateDebit, a.CheckPayment, a.URL"
                            + ",a.ValidateEBT,a.EBTPayment,a.ValidateGift,a.GiftPayment,a.DwollaPayment,a.MerchantID,a.storeCredit,"
                            + "a.dwolla_access_token,a.DebitCashBack "
                            + " FROM authrizedotnetsettings a "
                            + " where a.registerid is null and a.storeId is null and a.venueId is null "
                            +"   and typedetails='"+activePaymentGateway+"'"+
                            " and a.whitelistID='"+whiteListId+"'";

                    lSupportedCardQuery = "SELECT a.cc_visa, a.cc_master, a.cc_amex, a.cc_discover, a.cc_diners, a.cc_carteblanche, a.cc_jal, a.cc_enroute, a.cc_jcb, a.cc_privatelabel, a.dc_maestro, a.dc_visaelectron FROM authrizedotnetsettings_cards a "
                            + " where a.registerid is null and a.storeId is null and a.venueId is null "
                            +"  and typedetails='"+activePaymentGateway+"'";

                    Constants.logger.info("Stroe AuthorizeDotNetSettings get sql at Venue Level:: " + lQuery);

                    storeList = getData(lQuery);

                    Constants.logger.info("Get Store List" + storeList);

                    if (storeList != null && storeList.size() > 0) {
                        lFlag = true;
                    } else {
                        lFlag = false;
                    }
                }
            }

        }

        String[] storeArray = null;

        if (lFlag) {
            Constants.logger.info(storeList + " when the condition is true the store card list is set");
            Constants.logger.info("the query to get ");
            storeArray = (String[]) storeList.get(0);
            Constants.logger.debug("storeArray size " + storeArray.length);

            String encryptedLoginName = storeArray[0];
            String encryptedTransactionKey = storeArray[1];
            // Decryption errors are not caught here and reach the caller, unlike in the
            // one-argument get.
            if (encryptedLoginName != null) {
                storeArray[0] = EncryptDecrypt.decrypString(encryptedLoginName);
            }

            if (encryptedTransactionKey != null) {
                storeArray[1] = EncryptDecrypt.decrypString(encryptedTransactionKey);
            }
            storeObj = createObject(storeArray, storeObj);

            supportedCardList = getData(lSupportedCardQuery);
            Constants.logger.info("Actual query that sets the list>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  " + lSupportedCardQuery);
            Constants.logger.info("Supported card list>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  " + supportedCardList);

            if (supportedCardList != null && !supportedCardList.isEmpty()) {
                String[] lData = (String[]) supportedCardList.get(0);
                if (lData != null && lData.length >= 12) {
                    storeObj = setSupportedCards(lData, storeObj);
                }
            }
            return storeObj;
        } else {
            Constants.logger.error(" No data in the table ");
        }

        // No level matched, so every setting resetObject covers goes back to its default.
        return resetObject(storeObj);
    }

    /**
     * Maps a card row onto the store. Positions 0 to 9 become the ten credit-card flags in the
     * order of the cc_ columns selected, and positions 10 and 11 become the two debit flags. The
     * array must hold at least 12 entries, and both get methods check length >= 12 before calling.
     */
    public Store setSupportedCards(String[] cardArray, Store storeObj) {
        boolean[] supportedCreditCards = new boolean[10];
        boolean[] supportedDebitCards = new boolean[2];

        for (int lCtr = 0; lCtr < 10; lCtr++) {
            supportedCreditCards[lCtr] = getBoolean(cardArray[lCtr]);
        }

        for (int lCtr = 0; lCtr < 2; lCtr++) {
            // The offset of 10 skips the credit entries, so debit index 0 reads cardArray[10].
            supportedDebitCards[lCtr] = getBoolean(cardArray[lCtr + 10]);
        }

        storeObj.setSupportedCreditCards(supportedCreditCards);
        storeObj.setSupportedDebitCards(supportedDebitCards);

        return storeObj;
    }

    /**
     * Only the text 1, after trimming, means true. Null, blank, "0" and "true" all give false, and
     * " 1 " gives true.
     */
    private boolean getBoolean(String lFlag) {
        if (lFlag != null) {
            if (lFlag.trim().length() > 0) {
                if (lFlag.trim().equalsIgnoreCase("1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inverse of getBoolean for building insert values: true gives "1" and false gives "0".
     */
    private String getString(boolean lFlag) {
        if (lFlag) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Each of these base-class operations returns false without touching the database.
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
     * Copies a settings row into storeObj by position: 0 login name, 1 transaction key, 2 market
     * type, 3 device type, 4 to 11 numeric flags, 12 URL, 13 to 17 EBT, gift and payment flags, 18
     * merchant number, 19 store credit, 20 access token, 21 debit cash back. Numeric positions
     * hold integer text, where 0 means false and any other integer true. A NumberFormatException,
     * including the one parseInt throws for null, is logged and ends the mapping, so fields after
     * the bad value keep their earlier contents.
     */
    Store createObject(String[] storeArray, Store storeObj) {

        try {

            // Null or empty text becomes "", so these fields are never left null by a successful
            // mapping.
            String strLoginName = storeArray[0];
            if (strLoginName != null && strLoginName.length() > 0) {
                storeObj.setLoginName(strLoginName);
            } else {
                storeObj.setLoginName("");
            }

            String strTransactionKey = storeArray[1];
            if (strTransactionKey != null && strTransactionKey.length() > 0) {
                storeObj.setTransactionKey(strTransactionKey);
            } else {
                storeObj.setTransactionKey("");
            }

            String marketType = storeArray[2];
            // Market type and device type are trimmed before storing, and whitespace-only values
            // become "".
            if (marketType != null && marketType.trim().length() > 0) {
                storeObj.setMarketType(marketType.trim());
            } else {
                storeObj.setMarketType("");
            }

            String deviceType = storeArray[3];
            if (deviceType != null && deviceType.trim().length() > 0) {
                storeObj.setDeviceType(deviceType.trim());
            } else {
                storeObj.setDeviceType("");
            }

            // For example "0" sets false, while "1" or "2" sets true. Text that is not a number
            // jumps straight to the catch.
            int intTestRequest = Integer.parseInt(storeArray[4]);
            if (intTestRequest == 0) {
                storeObj.setTestRequest(false);
            } else {
                storeObj.setTestRequest(true);
            }

            int intHandKey = Integer.parseInt(storeArray[5]);
            if (intHandKey == 0) {
                storeObj.setHandKeyDetails(false);
            } else {
                storeObj.setHandKeyDetails(true);
            }

            int intPreventCheck = Integer.parseInt(storeArray[6]);
            if (intPreventCheck == 0) {
                storeObj.setCheckVerifPrevent(false);
            } else {
                storeObj.setCheckVerifPrevent(true);
            }

            int intCreditCard = Integer.parseInt(storeArray[7]);
            if (intCreditCard == 0) {
                storeObj.setCreditCard(false);
            } else {
                storeObj.setCreditCard(true);
            }


            int intDebitCard = Integer.parseInt(storeArray[8]);
            if (intDebitCard == 0) {
                storeObj.setDebitCard(false);
            } else {
                storeObj.setDebitCard(true);
            }


            int intPreventCredit = Integer.parseInt(storeArray[9]);
            if (intPreventCredit == 0) {
                storeObj.setCreditVerifPrevent(false);
            } else {
                storeObj.setCreditVerifPrevent(true);
            }


            int intPreventDebit = Integer.parseInt(storeArray[10]);
            if (intPreventDebit == 0) {
                storeObj.setDebitVerifPrevent(false);
            } else {
                storeObj.setDebitVerifPrevent(true);
            }


            int intCheck = Integer.parseInt(storeArray[11]);
            if (intCheck == 0) {
                storeObj.setCheck(false);
            } else {
                storeObj.setCheck(true);
            }

            String strUrl = storeArray[12];
            if (strUrl != null && strUrl.length() > 0) {
                storeObj.setUrl(strUrl);
            } else {
                storeObj.setUrl("");
            }
            // Only the two EBT positions are checked for null. A null there leaves that flag
            // unchanged and mapping carries on.
            if(storeArray[14] != null)
            {
                int intEBT = Integer.parseInt(storeArray[14]);
                if (intEBT == 0) {
                    storeObj.setEbtcard(false);
                } else {
                    storeObj.setEbtcard(true);
                }
            }
            if(storeArray[13] != null)
            {
                int intPreventEBT = Integer.parseInt(storeArray[13]);
                if (intPreventEBT == 0) {
                    storeObj.setEbtVerificationPrevent(false);
                } else {
                    storeObj.setEbtVerificationPrevent(true);
                }
            }
            // The gift card flag is read from position 16 and the gift prevent flag from 15, the
            // reverse of their select order.
            int intGift = Integer.parseInt(storeArray[16]);
            if (intGift == 0) {
                storeObj.setGiftCard(false);
            } else {
                storeObj.setGiftCard(true);
            }
            int intPreventGift = Integer.parseInt(storeArray[15]);
            if (intPreventGift == 0) {
                storeObj.setGiftVerifPrevent(false);
            } else {
                storeObj.setGiftVerifPrevent(true);
            }
            //set Dwolla
            int intDwolla = Integer.parseInt(storeArray[17]);
            if (intDwolla == 0) {
                storeObj.setDwolla(false);
            } else {
                storeObj.setDwolla(true);
            }
            
            String strMerchantID = storeArray[18];
            if (strMerchantID != null && strMerchantID.trim().length() > 0) {
                storeObj.setMerchantNo(strMerchantID);
            } else {
                storeObj.setMerchantNo("");
            }
            
            // The storeCredit column drives the cpm card flag.
            int strcpmCard = Integer.parseInt(storeArray[19]);
            if (strcpmCard == 0) {
                storeObj.setCpmcard(false);
            } else {
                storeObj.setCpmcard(true);
            }
            
            // A null or blank token leaves the store's existing token in place, unlike the text
            // fields above, which are set to "".
            String subID = storeArray[20];
            if (subID != null && subID.trim().length() > 0) {
                storeObj.setDwollaAccessToken(subID);
            }
            
            
            // The last position read, so a row shorter than 22 values throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            int debitCashBack = Integer.parseInt(storeArray[21]);
            if (debitCashBack == 0) {
                storeObj.setDebitCashbackSelected(false);
            } else {
                storeObj.setDebitCashbackSelected(true);
            }
        } catch (NumberFormatException ex) {
            Constants.logger.error(ex.getMessage(),ex);
        }

           return storeObj;

    }

    /**
     * Restores the defaults used when no settings row is found: text fields blank, test request
     * on, and every payment and prevent flag off. Store credit, debit cash back, the access token
     * and the supported card arrays are left untouched.
     */
    Store resetObject(Store storeObj) {
        try {
            storeObj.setLoginName("");
            storeObj.setTransactionKey("");
            storeObj.setMarketType("");
            storeObj.setDeviceType("");
            storeObj.setMerchantNo("");
            // Test request is the only flag defaulted to true.
            storeObj.setTestRequest(true);
            storeObj.setHandKeyDetails(false);
            storeObj.setCheckVerifPrevent(false);
            storeObj.setCreditCard(false);
            storeObj.setDebitCard(false);
            storeObj.setCreditVerifPrevent(false);
            storeObj.setDebitVerifPrevent(false);
            storeObj.setCheck(false);
            storeObj.setUrl("");
            storeObj.setEbtcard(false);
            storeObj.setEbtVerificationPrevent(false);
            storeObj.setGiftCard(false);
            storeObj.setDwolla(false);
            storeObj.setGiftVerifPrevent(false);
        } catch(NumberFormatException ex) {
            ex.printStackTrace();
        }
        return storeObj;
    }

    /**
     * Returns the credit, debit, gift and check payment flags plus three further payment columns
     * for the active gateway. It uses the same register, store, venue, merchant-wide fallback as
     * preventVerification, or returns null when no level returns rows.
     */
    public ArrayList getADNPaymentSetting() {
        ArrayList list = null;
        userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String RegisterId = userMgt.getRegisterID();
        userMgt.getMerchantID();
        // The register level matches registerid without quotes, as preventVerification does.
        String sqlStr = "select CreditCardPayment,DebitCardPayment,GiftPayment,CheckPayment,DwollaPayment,storeCredit,DebitCashBack "
                + " from authrizedotnetsettings where"
                + " registerid = "
                + RegisterId
                +" and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";
        
        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }

        // At Store Level
        sqlStr = "select CreditCardPayment,DebitCardPayment,GiftPayment,CheckPayment,DwollaPayment,storeCredit,DebitCashBack "
                + " from authrizedotnetsettings where registerid is null and storeid = "
                + storeId
                +" and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

        list = getData(sqlStr.toString());
        if (list != null) {
            return list;
        }
        // At Venue Level
        sqlStr = "select CreditCardPayment,DebitCardPayment,GiftPayment,CheckPayment,DwollaPayment,storeCredit,DebitCashBack "
                + " from authrizedotnetsettings where venueid = (select venueid from store where storeid = "
                + storeId+ ")"
                + " and storeid is null and registerid is null "
                + " and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

        // The venue level needs null storeid and registerid, so only venue-wide rows match.
        list = getData(sqlStr.toString());


        if (list != null) {
            return list;
        }
        // At Merchant Level
        sqlStr = "select CreditCardPayment,DebitCardPayment,GiftPayment,CheckPayment,DwollaPayment,storeCredit,DebitCashBack "
                + " from authrizedotnetsettings where "
                + " venueid is null and storeid is null and registerid is null "
                +" and typedetails='"+PaymentGatewaySelection.getActivePaymentGateway()+"'";

        list = getData(sqlStr.toString());


        if (list != null) {
            return list;
        }
        list = null;
        Constants.logger.debug("Array list is null");


        // Reached only when every level returned null.
        return null;

    }
}
