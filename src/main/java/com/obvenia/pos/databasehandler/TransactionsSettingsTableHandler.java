/*
 * Keeps the register's transaction settings in step with a Store object. update turns the Store's
 * amounts and flags into one UPDATE on transactionssettings, then replaces this register's
 * prompt_maillist row with the mailing-list, refund-verify and previous-customer flags. get reads
 * the first transactionssettings row back into a Store through createObject, then takes the
 * mailing-list flag from prompt_maillist instead. The three get...Setting methods resolve one
 * prompt_maillist flag by trying the most specific match first and falling back to broader rows.
 * The inherited add, update, delete and fetch hooks do nothing.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

public class TransactionsSettingsTableHandler extends TableHandler {

    /**
     * Holds the one instance handed out by getInstance; the private constructor leaves getInstance
     * as the only way to obtain it.
     */
    private static TransactionsSettingsTableHandler tsTableHandlerObj;

    private TransactionsSettingsTableHandler() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TransactionsSettingsTableHandler getInstance() {
        if (tsTableHandlerObj == null) {
            tsTableHandlerObj = new TransactionsSettingsTableHandler();
        }
        return tsTableHandlerObj;
    }

    /**
     * Writes only when transactionssettings already has rows; with an empty table nothing is
     * written and true is returned. The UPDATE has no WHERE clause, so every row of the table gets
     * the same values. The returned result reflects only that UPDATE, not the prompt_maillist
     * delete and insert that follow.
     */
    public boolean update(Store objStore) {
        boolean result = true;
        String tableName = "transactionssettings";
        // getCount comes from TableHandler; a count of 0 skips both the UPDATE and the
        // prompt_maillist rewrite.
        int count = getCount(tableName); //call the get count method of the super class to find the count
        if (count > 0) {// if there is data in transaction table then update
            StringBuffer sqlStr = new StringBuffer("Update transactionssettings set FixedDiscountLow='" + objStore.getLowAmount() + "'");
            sqlStr.append(", FixedDiscountHigh='" + objStore.getHighAmount() + "' ");
            // PrintOnSave and TaxExempt are stored as 1 or 0, while the later flags use 'Y' or
            // 'N'. createObject reads each column back in the same form, so changing the encoding
            // on one side means changing it on the other.
            int printOnSave = 0;
            int taxExmpt = 0;
            if (objStore.isPrintOnSave()) {
                printOnSave = 1;
            } else {
                printOnSave = 0;
            }
            sqlStr.append(", PrintOnSave ='" + printOnSave + "'");
            if (objStore.isTaxExmptSales()) {
                taxExmpt = 1;
            } else {
                taxExmpt = 0;
            }
            sqlStr.append(", TaxExempt ='" + taxExmpt + "'");
            sqlStr.append(", DefaultQuantity ='" + objStore.getDefaultQty() + "'");
            sqlStr.append(", Rounding ='" + objStore.getRounding() + "'");
            // GoGreen, AddToMailing, refundverify, prevcustmand and PrintSerialInfo are written as
            // 'Y' when the Store flag is true and 'N' otherwise.
            if (objStore.isGoGreen()) {
                sqlStr.append(", GoGreen ='Y'");
            } else {
                sqlStr.append(", GoGreen ='N'");
            }
            if (objStore.isAddToMailingList()) {
                sqlStr.append(", AddToMailing ='Y'");
            } else {
                sqlStr.append(", AddToMailing ='N'");
            }
            
            if(objStore.isRefundVerify()){
                sqlStr.append(", refundverify ='Y'");
            }else{
                sqlStr.append(", refundverify ='N'");
            }
            
            if(objStore.isPrevCustMand()){
                sqlStr.append(", prevcustmand ='Y'");
            }else{
                sqlStr.append(", prevcustmand ='N'");
            }
            
            if(objStore.isPrintSerialInfo()){
                sqlStr.append(", PrintSerialInfo ='Y'");
            }else{
                sqlStr.append(", PrintSerialInfo ='N'");
            }

            getLogger().info(" Testing transaction sql " + sqlStr.toString());
            result = execQuery(sqlStr.toString());
            
            //Add to malinglist setting
            String strDel = " delete from prompt_maillist where registerId = '" + UserManagement.getInstance().getRegisterID()+ "' ";
            getLogger().info(" TransactionSetting delete row: "+strDel.toString());
            // Deleting this register's prompt_maillist rows before the insert means repeated saves
            // leave one row for the register rather than piling up copies.
            execQuery(strDel.toString());
            // Merchant, venue, store and register ids come from the UserManagement session, so the
            // new row belongs to the register that is logged in. The three flags follow in column
            // order mail_prompt, refundverify, prevcustmand; the last one also closes the values
            // list with ')'.
            StringBuffer inssetStr = new StringBuffer("insert into prompt_maillist (MerchantID, VenueID, StoreID, RegisterId,mail_prompt,refundverify,prevcustmand) values");
            inssetStr.append(" ('" + UserManagement.getInstance().getMerchantID() + "', "
                    + "'" + UserManagement.getInstance().getVenueID() + "', "
                    + "'" + UserManagement.getInstance().getStoreId() + "', "
                    + "'" + UserManagement.getInstance().getRegisterID() + "',");
            
            
             if(objStore.isAddToMailingList()) {
                inssetStr.append( "'Y',");
             } else {
                 inssetStr.append( "'N',");  
             }
            
             if(objStore.isRefundVerify()) {
                inssetStr.append( "'Y',");
             } else {
                 inssetStr.append( "'N',");  
             }
             
             if(objStore.isPrevCustMand()) {
                inssetStr.append( "'Y')");
             } else {
                 inssetStr.append( "'N')");  
             }
                 
            // The insert's outcome is not folded into result, so a failed insert still leaves
            // update returning the UPDATE's status.
            execQuery(inssetStr.toString());
        } else {
            Constants.logger.info(" NO Data in transactionssettings table ");
        }
        Constants.logger.debug(" status ::  " + result);
        return result;
    }

    /**
     * Fills the passed Store from the first row the SELECT returns and returns that same object.
     * When getData returns null, the Store comes back unchanged. The AddToMailing column is
     * selected but createObject does not apply it. The mailing-list flag is taken from
     * getAddMalinglistSetting instead, so each register can differ.
     */
    public Store get(Store storeObj) {
        ArrayList storeList = null;
        // The column order here fixes the indexes createObject reads: 0 DefaultQuantity, 1
        // PrintOnSave, 2 Rounding, 3 TaxExempt, 4 FixedDiscountLow, 5 FixedDiscountHigh, 6
        // GoGreen, 7 AddToMailing, 8 refundverify, 9 prevcustmand, 10 PrintSerialInfo.
        StringBuffer sqlStr = new StringBuffer("SELECT DefaultQuantity, PrintOnSave, Rounding, TaxExempt, FixedDiscountLow, FixedDiscountHigh, GoGreen, AddToMailing, refundverify, prevcustmand,PrintSerialInfo "
                + "from transactionssettings");
        getLogger().info(" sql  " + sqlStr.toString());
        storeList = getData(sqlStr.toString());
        String[] storeArray = null;
        if (storeList != null) {
            // Only the first row is used, even if the table holds several.
            storeArray = (String[]) storeList.get(0);
            storeObj = createObject(storeArray, storeObj);
            //Read add to mailing list setting from prompt_maillist table
            storeObj.setAddToMailingList(getAddMalinglistSetting());
            return storeObj;
        } else {
            Constants.logger.debug(" No data in table ");
        }
        return storeObj;
    }

    /*
     * get Add To malinglist setting from prompt_maillist table
     *
     * */
    
    
    public boolean getAddMalinglistSetting() {

        // Resolves mail_prompt for the logged-in register through up to four lookups, most
        // specific first. The first lookup that returns a row decides the answer, and false is
        // returned if none does. Example: there is no row for venue 3, store 7, register 2, but a
        // row for venue 3, store 7, register 0 holds 'Y'. The first query finds nothing, so the
        // second one returns true.
        boolean status = false;
        Integer storeId = UserManagement.getInstance().getStoreId();
        String venueName = UserManagement.getInstance().getVenueName();
        String registerId = UserManagement.getInstance().getRegisterID();

        //getting venue id using venue name
        String sqlVenue = "select venueid from venue where name = \"" + venueName + "\"";
        List lList = getData(sqlVenue);
        String[] lArr = null;
        Integer venueId = null;
        if (lList != null && lList.size() > 0) {
            lArr = (String[]) lList.get(0);
            if (lArr != null && lArr.length == 1) {
                venueId = Integer.parseInt(lArr[0]);
            }
            lArr = null;
        }

        //getting add mailing list setting
        ArrayList AddmailList = null;
        // Column index 4 of each returned row is mail_prompt; the first four columns are selected
        // but not read.
        StringBuffer sqlStr = new StringBuffer("SELECT merchantid, venueid, storeid, registerid, mail_prompt  from prompt_maillist ");
        getLogger().info(" sql  " + sqlStr.toString());
        String lSqlQueryParam = new String();
        //1. venue,store and register all are available
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = " + storeId + " and registerid = " + registerId + " limit 1 ";
        AddmailList = getData(lSqlQueryParam);
        if (AddmailList != null && AddmailList.size() > 0) {
            String[] lStr = (String[]) AddmailList.get(0);
            if (lStr != null && lStr.length > 0) {
                // Only y or Y gives true; 'N' or any other value gives false and stops the search
                // without trying broader rows.
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        //2. venue and store r available
        lSqlQueryParam = new String();
        // Second level: a row with registerid 0 serves as the store-wide setting for every
        // register in the store.
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = " + storeId + " and registerid = 0 limit 1 ";
        AddmailList = getData(lSqlQueryParam);
        if (AddmailList != null && AddmailList.size() > 0) {
            String[] lStr = (String[]) AddmailList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        //3. venue id available only
        lSqlQueryParam = new String();
        // Third level: storeid and registerid both 0 give the venue-wide setting.
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = 0 and registerid = 0 limit 1 ";
        AddmailList = getData(lSqlQueryParam);
        if (AddmailList != null && AddmailList.size() > 0) {
            String[] lStr = (String[]) AddmailList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        //DEfault Value if data not found anywhere
        lSqlQueryParam = new String();
        // Last level: the all-zero row applies when nothing more specific exists.
        lSqlQueryParam = sqlStr.toString() + "where venueid = 0 and storeid = 0 and registerid = 0 limit 1 ";
        AddmailList = getData(lSqlQueryParam);
        if (AddmailList != null && AddmailList.size() > 0) {
            String[] lStr = (String[]) AddmailList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Reached only when all four lookups return no rows.
        return status;
    }
    
    /*=======================================
     * get Refund Verify setting from prompt_maillist table
    =========================================*/
    public boolean getRefundVerifySetting(){
        // Uses the same four-level lookup as getAddMalinglistSetting, most specific row first, but
        // answers from the refundverify column. Returns false when no level has a row.
        boolean status = false;
        Integer storeId = UserManagement.getInstance().getStoreId();
        String venueName = UserManagement.getInstance().getVenueName();
        String registerId = UserManagement.getInstance().getRegisterID();

        //getting venue id using venue name
        String sqlVenue = "select venueid from venue where name = \"" + venueName + "\"";
        List lList = getData(sqlVenue);
        String[] lArr = null;
        Integer venueId = null;
        if (lList != null && lList.size() > 0) {
            lArr = (String[]) lList.get(0);
            if (lArr != null && lArr.length == 1) {
                venueId = Integer.parseInt(lArr[0]);
            }
            lArr = null;
        }

        //getting refund verify setting
        ArrayList refundVerifyList = null;
        // Index 4 of each returned row is refundverify here.
        StringBuffer sqlStr = new StringBuffer("SELECT merchantid, venueid, storeid, registerid, refundverify  from prompt_maillist ");
        getLogger().info(" sql  " + sqlStr.toString());
        String lSqlQueryParam = new String();
        //1. venue,store and register all are available
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = " + storeId + " and registerid = " + registerId + " limit 1 ";
        refundVerifyList = getData(lSqlQueryParam);
        if (refundVerifyList != null && refundVerifyList.size() > 0) {
            String[] lStr = (String[]) refundVerifyList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        //2. venue and store r available
        lSqlQueryParam = new String();
        // A row with registerid 0 answers for the whole store when the register has no row of its
        // own.
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = " + storeId + " and registerid = 0 limit 1 " ;
        refundVerifyList = getData(lSqlQueryParam);
        if(refundVerifyList != null && refundVerifyList.size() >0 ){
            String[] lStr = (String[]) refundVerifyList.get(0);
            if(lStr != null && lStr.length > 0){
                if(lStr[4].equalsIgnoreCase("Y"))
                    return true;
                else
                    return false;
            }
        }
        //3. venue id available only
        lSqlQueryParam = new String();
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = 0 and registerid = 0 limit 1 " ;
        refundVerifyList = getData(lSqlQueryParam);
        if(refundVerifyList != null && refundVerifyList.size() >0 ){
            String[] lStr = (String[]) refundVerifyList.get(0);
            if(lStr != null && lStr.length > 0){
                if(lStr[4].equalsIgnoreCase("Y"))
                    return true;
                else
                    return false;
            }
        }
         //DEfault Value if data not found anywhere
        lSqlQueryParam = new String();
        lSqlQueryParam = sqlStr.toString() + "where venueid = 0 and storeid = 0 and registerid = 0 limit 1 ";
        refundVerifyList = getData(lSqlQueryParam);
        if (refundVerifyList != null && refundVerifyList.size() > 0) {
            String[] lStr = (String[]) refundVerifyList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return status;       
    }
    
    /*========================================
     * get prev customer madnatory setting from prompt_maillist table
    ========================================*/
    public boolean getPrevCustMandSetting(){
        // Uses the same four-level lookup as getAddMalinglistSetting, but answers from the
        // prevcustmand column. A 'Y' found at the first matching level gives true; no row at any
        // level gives false.
        boolean status = false;
        Integer storeId = UserManagement.getInstance().getStoreId();
        String venueName = UserManagement.getInstance().getVenueName();
        String registerId = UserManagement.getInstance().getRegisterID();

        //getting venue id using venue name
        String sqlVenue = "select venueid from venue where name = \"" + venueName + "\"";
        List lList = getData(sqlVenue);
        String[] lArr = null;
        Integer venueId = null;
        if (lList != null && lList.size() > 0) {
            lArr = (String[]) lList.get(0);
            if (lArr != null && lArr.length == 1) {
                venueId = Integer.parseInt(lArr[0]);
            }
            lArr = null;
        }

        //getting prev customer mandatory setting
        ArrayList prevCustMandList = null;
        // Index 4 of each returned row is prevcustmand here.
        StringBuffer sqlStr = new StringBuffer("SELECT merchantid, venueid, storeid, registerid, prevcustmand  from prompt_maillist ");
        getLogger().info(" sql  " + sqlStr.toString());
        String lSqlQueryParam = new String();
        //1. venue,store and register all are available
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = " + storeId + " and registerid = " + registerId + " limit 1 ";
        prevCustMandList = getData(lSqlQueryParam);
        if (prevCustMandList != null && prevCustMandList.size() > 0) {
            String[] lStr = (String[]) prevCustMandList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        //2. venue and store r available
        lSqlQueryParam = new String();
        // Store-wide fallback: this venue and store, with registerid 0.
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = " + storeId + " and registerid = 0 limit 1 " ;
        prevCustMandList = getData(lSqlQueryParam);
        if(prevCustMandList != null && prevCustMandList.size() >0 ){
            String[] lStr = (String[]) prevCustMandList.get(0);
            if(lStr != null && lStr.length > 0){
                if(lStr[4].equalsIgnoreCase("Y"))
                    return true;
                else
                    return false;
            }
        }
        //3. venue id available only
        lSqlQueryParam = new String();
        lSqlQueryParam = sqlStr.toString() + "where venueid = " + venueId + " and storeid = 0 and registerid = 0 limit 1 " ;
        prevCustMandList = getData(lSqlQueryParam);
        if(prevCustMandList != null && prevCustMandList.size() >0 ){
            String[] lStr = (String[]) prevCustMandList.get(0);
            if(lStr != null && lStr.length > 0){
                if(lStr[4].equalsIgnoreCase("Y"))
                    return true;
                else
                    return false;
            }
        }
         //DEfault Value if data not found anywhere
        lSqlQueryParam = new String();
        lSqlQueryParam = sqlStr.toString() + "where venueid = 0 and storeid = 0 and registerid = 0 limit 1 ";
        prevCustMandList = getData(lSqlQueryParam);
        if (prevCustMandList != null && prevCustMandList.size() > 0) {
            String[] lStr = (String[]) prevCustMandList.get(0);
            if (lStr != null && lStr.length > 0) {
                if (lStr[4].equalsIgnoreCase("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return status;       
    }

    /**
     * Copies one row's strings into storeObj in place and returns that same object. A
     * NumberFormatException stops the copying and is logged. Fields set before it keep their new
     * values, and later fields keep whatever the Store already held. Example: if Rounding is
     * "abc", DefaultQty and PrintOnSave are already set, while TaxExempt and everything after it
     * stay unchanged.
     */
    Store createObject(String[] storeArray, Store storeObj) {

        try {
            String strDefaultQnty = storeArray[0];
            // A null value, the literal text "null" or a blank string all give a default quantity
            // of 0.00.
            if (strDefaultQnty != null && !strDefaultQnty.equals("null") && strDefaultQnty.trim().length() != 0) {
                storeObj.setDefaultQty(Double.parseDouble(strDefaultQnty));
            } else {
                storeObj.setDefaultQty(0.00);
            }


            // Has no blank check, so an empty or null PrintOnSave throws NumberFormatException,
            // which the catch below handles. Any nonzero number, such as 1 or 2, means true.
            int strPrintOnSave = Integer.parseInt(storeArray[1]);
            if (strPrintOnSave == 0) {
                storeObj.setPrintOnSave(false);
            } else {
                storeObj.setPrintOnSave(true);
            }
            String strRounding = storeArray[2];
            if (strRounding != null && strRounding.trim().length() != 0) {
                storeObj.setRounding(Integer.parseInt(strRounding));
            } else {
                storeObj.setRounding(0);
            }

            // TaxExempt is read like PrintOnSave: 0 is false and any other integer is true.
            int strTaxExempt = Integer.parseInt(storeArray[3]);
            if (strTaxExempt == 0) {
                storeObj.setTaxExmptSales(false);
            } else {
                storeObj.setTaxExmptSales(true);
            }

            // Index 5 is the high amount and index 4 the low amount, matching the SELECT order
            // rather than the order they are set in here.
            String strFxdHigh = storeArray[5];
            if (strFxdHigh != null && strFxdHigh.trim().length() != 0) {
                storeObj.setHighAmount(Double.parseDouble(strFxdHigh));
            } else {
                storeObj.setHighAmount(0.00);
            }


            String strFxdLow = storeArray[4];
            if (strFxdLow != null && strFxdLow.trim().length() != 0) {
                storeObj.setLowAmount(Double.parseDouble(strFxdLow));
            } else {
                storeObj.setLowAmount(0.00);
            }
            String lGoGreen = storeArray[6];
            // Only a trimmed y or Y sets GoGreen; null, blank or any other text gives false. The
            // three flags below follow the same rule.
            if (lGoGreen != null && lGoGreen.trim().length() > 0 && lGoGreen.trim().equalsIgnoreCase("Y")) {
                storeObj.setGoGreen(true);
            } else {
                storeObj.setGoGreen(false);
            }
            
            //Refund Verify
            String refundVerify = storeArray[8];
            if (refundVerify != null && refundVerify.trim().length() > 0 && refundVerify.trim().equalsIgnoreCase("Y")) {
                storeObj.setRefundVerify(true);
            } else {
                storeObj.setRefundVerify(false);
            }
            
             //previous customer mandatory
            String prevCustMand = storeArray[9];
            if (prevCustMand != null && prevCustMand.trim().length() > 0 && prevCustMand.trim().equalsIgnoreCase("Y")) {
                storeObj.setPrevCustMand(true);
            } else {
                storeObj.setPrevCustMand(false);
            }

            //serial info
            String printSerialPrompt = storeArray[10];
            if (printSerialPrompt != null && printSerialPrompt.trim().length() > 0 && printSerialPrompt.trim().equalsIgnoreCase("Y")) {
                storeObj.setPrintSerialInfo(true);
            } else {
                storeObj.setPrintSerialInfo(false);
            }

            // Index 7, AddToMailing, appears only in this log line and is never applied to the
            // Store.
            Constants.logger.info(" from create object " + "defqty: " + storeArray[0]
                    + " print on save: " + storeArray[1] + " round: " + storeArray[2]
                    + " taxex: " + storeArray[3] + " low: " + storeArray[4] + " high: " + storeArray[5]
                    + " GoGreen: " + storeArray[6] + " AddToMailingList: " + storeArray[7]
                            + " Print serial info "+ storeArray[10]);

        } catch (NumberFormatException ex) {
            // The error is logged and not rethrown, so get still returns a partly filled Store.
            Constants.logger.error("Exception in TransactionSettings TableHandler ",ex);
        }
        return storeObj;

    }

    /**
     * These TableHandler hooks are not used by this handler and always report false.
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
}
