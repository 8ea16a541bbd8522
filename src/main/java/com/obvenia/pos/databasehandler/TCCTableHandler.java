/*
 * Saves and loads card-processing settings in the tccsettings table for the current register,
 * store and venue. InsertIntoSTSTable calls isExist to choose between an update and an insert,
 * then runs it on the STSTableHandler singleton's connection. get tries register-level rows first,
 * then rows for the store, the venue and the merchant, and copies the last row of the first
 * non-empty result into a TCCSetting. The register, store, venue and merchant ids all come from
 * UserManagement.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.TCCSetting;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;
import java.util.ArrayList;

public class TCCTableHandler extends TableHandler {


	/**
	 * Updates the tccsettings row of the current register if one exists, otherwise inserts a new row.
	 */
	public boolean InsertIntoSTSTable(TCCSetting pTccsetting){
		boolean _lresult =  false;
		try {
			Constants.logger.info("TCCSetting InsertIntoDataBase");		
			String pMid = pTccsetting.getMerchantId();
			String pVid = pTccsetting.getVenueId();
			String pSid = pTccsetting.getStoreId();
			String pClientId = pTccsetting.getClientID();
			String pClientCode = pTccsetting.getClientCode();
			String pLocationId = pTccsetting.getLocationID();
			String pRevenueCenterID = pTccsetting.getRevenueCenterID();
			String pTerminalID = pTccsetting.getTerminalID();
			String pServerID = pTccsetting.getServerID();
			String pManual = pTccsetting.getManualEntry();
			String pPrevent = pTccsetting.getPrventVer();
			String pTestMode = pTccsetting.getTestMode();
			String pRgisterId = pTccsetting.getRegisterId();
			
			String stsQry = "";
			String[] params;
			// The existence check uses the register, store and venue ids from UserManagement,
			// while the update's WHERE clause uses the ids carried by pTccsetting.
			if(isExist()){
				stsQry = "update tccsettings set ClientID=?, ClientCode=?, LocationId=?, RevenueCenterID=?, TerminalID=?, ServerID=?,Handkey=?, ValidateGift=?,TestRequest =?, Registerid =? where MerchantID=? and Registerid = ? and VenueId=? and StoreId=?";
				// The order must match the placeholders: ten SET values, then the four WHERE keys.
				// pRgisterId appears twice, once as the new value and once as a key.
				params = new String[]{pClientId, pClientCode, pLocationId, pRevenueCenterID, pTerminalID, pServerID, pManual, pPrevent, pTestMode, pRgisterId, pMid, pRgisterId, pVid, pSid};
			}else{
				stsQry = "insert into tccsettings" +
						"(MerchantID, VenueId, StoreId, ClientID, ClientCode, LocationId,RevenueCenterID,TerminalID, ServerID, Handkey, ValidateGift,TestRequest,Registerid) VALUES(" +
						"?,?,?,?,?,?,?,?,?,?,?,?,?)";
				// Thirteen values in the same order as the column list above.
				params = new String[]{pMid, pVid, pSid, pClientId, pClientCode, pLocationId, pRevenueCenterID, pTerminalID, pServerID, pManual, pPrevent, pTestMode, pRgisterId};
			}
			
			STSTableHandler insert=STSTableHandler.getInstance();			
			getLogger().info("TCCSetting insert query : "+stsQry);			
			PreparedStatement prepStmt = insert.getConnection().prepareStatement(stsQry);
			try {
				// JDBC parameter indexes start at 1, so params[0] binds to placeholder 1.
				for (int i = 0; i < params.length; i++) {
					prepStmt.setString(i + 1, params[i]);
				}
				prepStmt.executeUpdate();
				// Set whenever executeUpdate returns, whatever the row count, so an update that
				// matches zero rows still reports true.
				_lresult = true;
			} finally {
				// Closing in finally releases the statement even when a bind or the execute
				// throws.
				prepStmt.close();
			}
		}catch(Exception pExp){		
			Constants.logger.debug("TCC Setting problem " + "exception InsertIntoDataBase  "+pExp);
		}		
		return _lresult;
	}
	
	/**
	 * Returns true when getData yields at least one row for the session's register, store and
	 * venue; a null or empty result counts as no row.
	 */
	public boolean isExist(){
		ArrayList sList = null;
		boolean flag = false;
		UserManagement userMgt = UserManagement.getInstance();	
		StringBuffer lQuery = new StringBuffer(" select ClientID,ClientCode,LocationID,RevenueCenterID,TerminalID,ServerID, Handkey, ValidateGift,TestRequest,Registerid from tccsettings where  Registerid = ");
		lQuery.append(userMgt.getRegisterID());
		lQuery.append(" and StoreId=");
		lQuery.append(UserManagement.getStoreId());
		lQuery.append(" and VenueId=");
		lQuery.append(UserManagement.getVenueID());
		sList = getData(lQuery.toString());
		
		if(sList != null && sList.size() > 0 ){
				flag = true;
		}
		return flag;		
	}

	/**
	 * @method get()
	 * -Get Location wise level setting data from the database.
	 */

	public TCCSetting get(){
		TCCSetting ltccSetting = new TCCSetting();
		ArrayList sList = null;
		boolean flag = false;
		UserManagement userMgt = UserManagement.getInstance();		
		// Register-level lookup. Unlike the fallback queries below, it wraps each id in quotes.
		String lRQuery = " select ClientID,ClientCode,LocationID,RevenueCenterID,TerminalID,ServerID, Handkey, ValidateGift,TestRequest,Registerid from tccsettings where  Registerid = '"+userMgt.getRegisterID() +"'"+ " and StoreId ='"+UserManagement.getStoreId()+"'"+" and VenueId ='"+UserManagement.getVenueID()+"'";
		
		sList = getData(lRQuery);
		
		
		
		if(sList != null && sList.size() > 0 ){			
				flag = true;
		}
		// Fallback order when no register row is found: rows with a null Registerid for this store
		// and venue, then rows with a null store for this venue, then rows with a null venue for
		// the merchant. The first level returning any rows wins.
		if(!flag){
			StringBuffer lQuery = new StringBuffer(" select ClientID,ClientCode,LocationID,RevenueCenterID,TerminalID,ServerID, Handkey, ValidateGift,TestRequest,Registerid from tccsettings where Registerid is null and storeid = ");
			lQuery.append(UserManagement.getStoreId());
			lQuery.append(" and VenueId=");
			lQuery.append(UserManagement.getVenueID());
			sList = getData(lQuery.toString());			
			if(sList != null && sList.size() > 0){
				flag = true;
			} else {
				String QueryVenuelavel = "select ClientID,ClientCode,LocationID,RevenueCenterID,TerminalID,ServerID, Handkey, ValidateGift,TestRequest,Registerid from tccsettings where Registerid is null and  Storeid is null and VenueId =" + UserManagement.getVenueID();
				sList = getData(QueryVenuelavel.toString());
				if(sList != null && sList.size() > 0){
										
					flag = true;
				}else{
					String QueryMerchantLavel = "select ClientID,ClientCode,LocationID,RevenueCenterID,TerminalID,ServerID, Handkey, ValidateGift,TestRequest,Registerid from tccsettings where Registerid is null and  Storeid is null and VenueId is null and MerchantID ="+userMgt.getMerchantID();
					sList = getData(QueryMerchantLavel.toString());
					if(sList != null && sList.size() > 0){
						
						flag = true;
					}
				}
			}
		}
		
		if(flag){
			String[] lData= null;						
			if(sList != null && sList.size() > 0){
				// Each row is a String[] in the SELECT column order, and the last row of the list
				// is used. For example, with three store-level rows, index 2 is copied.
				lData = (String[])(String[])sList.get(sList.size()-1);					
				ltccSetting = new TCCSetting();
				ltccSetting.setClientID(lData[0]);
				ltccSetting.setClientCode(lData[1]);
				ltccSetting.setLocationID(lData[2]);
				// A null or blank RevenueCenterID or ServerID becomes an empty string. The other
				// columns are copied as they are.
				if(lData[3]!=null && lData[3].trim().length() > 0)
					ltccSetting.setRevenueCenterID(lData[3]);
				else
					ltccSetting.setRevenueCenterID("");
				ltccSetting.setTerminalID(lData[4]);
				if(lData[5]!=null && lData[5].trim().length() > 0)
					ltccSetting.setServerID(lData[5]);
				else
					ltccSetting.setServerID("");
				ltccSetting.setManualEntry(lData[6]);
				ltccSetting.setPrventVer(lData[7]);
				ltccSetting.setTestMode(lData[8]);
				ltccSetting.setRegisterId(lData[9]);
				
				// The full result list is kept alongside the copied fields.
				ltccSetting.setSettingList(sList);
			}
		}
		
		// When no level returns rows, this is the default TCCSetting created at the start.
		return ltccSetting;			
	}
	/**
	 * The generic TableHandler operations are not used here and each returns false.
	 */
	@Override
	public boolean add() {
		
		return false;
	}

	
	@Override
	public boolean delete() {
	
		return false;
	}

	
	@Override
	public boolean fetch(boolean pFetchAll) {
		
		return false;
	}


	
	@Override
	public boolean update() {
		return false;
	}

}
