/*
 * Reads and writes card-processing settings rows in the stssettings table whose typedetails is
 * 'STS'. InsertIntoSTSTable calls isExist to choose between an UPDATE and an INSERT. isExist
 * matches on the register, store and venue ids taken from the UserManagement singleton. get
 * searches from the most specific level to the least (register, store, venue, merchant) and builds
 * an STSSetting from the first level that returns rows. The inherited add, fetch, update and
 * delete operations only return false, so all table access goes through these named methods.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.STSSetting;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class STSTableHandler extends TableHandler{
    /**
     * Single shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static STSTableHandler stsTableHandlerObj;
    /**
     * Reassigned from UserManagement.getInstance() at the start of isExist and get, so it holds
     * whatever that singleton currently returns.
     */
    private UserManagement userMgt = null;

    public static STSTableHandler getInstance(){
        if(stsTableHandlerObj == null){
            stsTableHandlerObj = new STSTableHandler();
        }
        return stsTableHandlerObj;
    }

    /**
     * Does not touch the table and reports failure; rows are written through InsertIntoSTSTable.
     */
    @Override
    public boolean add(){
        return false;
    }

    /**
     * Does not touch the table and reports failure; rows are read through get.
     */
    @Override
    public boolean fetch(boolean pFetchAll){
        return false;
    }

    /**
     * Returns the execQuery result, or false if any step throws; for example, a null pStssetting
     * raises a NullPointerException at getMerchantId, which the catch logs before returning false.
     */
    public boolean InsertIntoSTSTable(STSSetting pStssetting){
        boolean _lresult = false;
        try{
            Constants.logger.info(" STSSetting InsertIntoDataBase  ");
            String pMid = pStssetting.getMerchantId();
            String pVid = pStssetting.getVenueId();
            String pSid = pStssetting.getStoreId();
            String pMarcname = pStssetting.getMerchantName();
            String pTerminalId = pStssetting.getTerminalId();
            String pManual = pStssetting.getManualEntry();
            String pPrevent = pStssetting.getPrventVer();
            String pTestMode = pStssetting.getTestMode();
            String pRgisterId = pStssetting.getRegisterId();
            String ptypedetails = pStssetting.getTypedetails();
            String stsQry = "";
            /* check for Record, if exists */
            if(isExist()){
                stsQry = "update stssettings set MerchantNumber='"
                        + pMarcname + "', TerminalID='"
                        + pTerminalId + "',Handkey='"
                        + pManual + "', ValidateGift='"
                        + pPrevent + "',TestRequest ='"
                        + pTestMode + "' where MerchantID='"
                        + pMid + "' and VenueId='"
                        + pVid + "' and StoreId='"
                        + pSid + "' and typedetails="+"'"+ptypedetails+"'";
            }else{
                // The id, Handkey, ValidateGift and TestRequest values are concatenated without
                // quotes, so each must already be a valid bare SQL value such as 1 or 0; the text
                // fields are wrapped in single quotes.
                stsQry = "insert into stssettings(MerchantID, VenueId, StoreId, MerchantNumber, TerminalID, Handkey, ValidateGift,TestRequest,Registerid,typedetails)"
                        + " VALUES(" + pMid + "," + pVid + ","
                        + pSid + ",'" + pMarcname
                        + "','" + pTerminalId + "'," + pManual
                        + "," + pPrevent + "," + pTestMode + ",'"+ pRgisterId+"','"+ptypedetails+"')";
            }

            // The statement is logged in full and then executed through the shared instance.
            STSTableHandler stsTH = STSTableHandler.getInstance();
            STSTableHandler.getLogger().info("STSSetting insert query : "+stsQry);
            _lresult = stsTH.execQuery(stsQry);
        } catch(Exception pExp){
            Constants.logger.error("STS Setting problem exception InsertIntoDataBase  ", pExp);
        }

        return _lresult;
    }

    /**
     * Does not touch the table and reports failure; rows are changed through InsertIntoSTSTable.
     */
    @Override
    public boolean update(){
        return false;
    }

    /**
     * Does not touch the table and reports failure; no delete path exists in this handler.
     */
    @Override
    public boolean delete(){
        return false;
    }

    /**
     * Returns true when at least one STS row matches the current register, store and venue ids; a
     * null or empty result gives false.
     */
    public boolean isExist(){
        STSSetting lstsSetting = null;
        ArrayList sList = null;
        boolean flag = false;
        userMgt = UserManagement.getInstance();
        StringBuffer lQuery = new StringBuffer("select MerchantNumber,TerminalID, Handkey, ValidateGift,TestRequest,Registerid from stssettings where typedetails='STS' and Registerid = ");
        lQuery.append(userMgt.getRegisterID());
        lQuery.append(" and StoreId=");
        lQuery.append(userMgt.getStoreId());
        lQuery.append(" and VenueId=");
        lQuery.append(userMgt.getVenueID());
        sList = getData(lQuery.toString());
        if(sList != null && sList.size() > 0){
            flag = true;
        }
        return flag;
    }

    /**
     * Returns null when no level matches. Each fallback level requires the more specific id
     * columns to be null, so a row with a Registerid is found only by the first, register-level
     * query.
     */
    public STSSetting get(){
        STSSetting lstsSetting = null;
        ArrayList sList = null;
        boolean flag = false;
        userMgt = UserManagement.getInstance();
        // Look up register level settings first, then fall back to store, venue and merchant level
        String QueryRegisterId = " select MerchantNumber,TerminalID, Handkey, ValidateGift,TestRequest,Registerid from stssettings where typedetails='STS' and Registerid = '"+ userMgt.getRegisterID() + "'"+" and StoreId ='"+ userMgt.getStoreId() + "'"+" and VenueId ='"+ userMgt.getVenueID() + "'";
        sList = getData(QueryRegisterId);
        if(sList != null && sList.size() > 0){
            flag = true;
        } else{
            // Store level: matches rows with no register, on the store and venue ids appended
            // without quotes.
            StringBuffer lQuery = new StringBuffer(" select MerchantNumber,TerminalID, Handkey, ValidateGift,TestRequest,Registerid from stssettings where  typedetails='STS' and Registerid is null and storeid = ");
            lQuery.append(userMgt.getStoreId());
            lQuery.append(" and VenueId =");
            lQuery.append(userMgt.getVenueID());
            sList = getData(lQuery.toString());
            if(sList != null && sList.size() > 0){
                flag = true;
            } else{
                // Venue level: matches rows with no register or store.
                String QueryVenuelavel = "select MerchantNumber,TerminalID, Handkey, ValidateGift,TestRequest,Registerid from stssettings where typedetails='STS' and Registerid is null  and Storeid is null and VenueId ="
                        + userMgt.getVenueID();
                sList = getData(QueryVenuelavel.toString());
                if(sList != null && sList.size() > 0){
                    flag = true;
                } else{
                    // Merchant level: matches rows with no register, store or venue, on the
                    // current MerchantID.
                    String QueryMerchantLavel = "select MerchantNumber,TerminalID, Handkey, ValidateGift,TestRequest,Registerid from stssettings where typedetails='STS' and Registerid is null and StoreID is null and VenueID is null and MerchantID ="
                            + userMgt.getMerchantID();
                    sList = getData(QueryMerchantLavel.toString());
                    if(sList != null && sList.size() > 0){
                        flag = true;
                    }
                }
            }
        }
        // flag is set only when sList has rows, so the inner size check always passes here.
        if(flag){
            String[] lData = null;
            if(sList != null && sList.size() > 0){
                // The last row wins; for example, if three rows match, index 2 is used. The lData
                // indexes follow the SELECT column order: 0 MerchantNumber, 1 TerminalID, 2
                // Handkey, 3 ValidateGift, 4 TestRequest, 5 Registerid.
                lData = (String[]) sList.get(sList.size() - 1);
                lstsSetting = new STSSetting();
                lstsSetting.setMerchantName(lData[0]);
                lstsSetting.setTerminalId(lData[1]);
                lstsSetting.setManualEntry(lData[2]);
                lstsSetting.setPrventVer(lData[3]);
                lstsSetting.setTestMode(lData[4]);
                lstsSetting.setRegisterId(lData[5]);
                // Every matched row is kept as well, not just the one copied into the fields.
                lstsSetting.setSettingsList(sList);
            }
        }
        return lstsSetting;
    }
}
