/*
 * Reads and writes a store's card-processing settings: processor and terminal IDs, the gift-card
 * processor, an install path, and on/off flags for hand-keyed entry, verification and each payment
 * type. update(Store) checks whether a row exists for the logged-in store id. It then either
 * rewrites that row or inserts one, turning each Store boolean into 1 or 0 and escaping text with
 * quoteValue. get(Store) reads the first row back and createObject maps its columns onto the Store
 * by position; when the query yields null, resetObject clears the Store instead. The other read
 * methods return raw rows from getData for callers to index themselves.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

import java.util.ArrayList;

import org.slf4j.Logger;

public class StorePCChargeSettingsTableHandler extends TableHandler
{
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static StorePCChargeSettingsTableHandler spcchargeTbHandlerObj;
	
	private StorePCChargeSettingsTableHandler()
	{
		
	}
		 
	public static StorePCChargeSettingsTableHandler getInstance()
	{
	   if(spcchargeTbHandlerObj == null)
		   spcchargeTbHandlerObj = new StorePCChargeSettingsTableHandler();
	   return spcchargeTbHandlerObj;
	}

	/**
	 * The no-argument add, update, delete and fetch return false without running any SQL; settings
	 * are stored through update(Store) and read through get(Store).
	 */
	public boolean add()
	{
		return false;
	}
	
	public boolean update()
	{
		return false;
	}
	
	public boolean delete()
	{
		return false;
	}
	
	public boolean fetch(boolean fetchAll)
	{
		return false;
	}
	
	/**
	 * Answers true whenever getData returns a non-null list; the list's size and the selected
	 * columns are not examined.
	 */
	public boolean hasData()
	{
		ArrayList storeList = null;
		StringBuffer sqlStr = new StringBuffer("select Processor,TID,Handkey,ValidateCheck,ValidateGift,ValidateCredit,ValidateDebit,CreditCardPayment,DebitCardPayment,GiftCardPayment,CheckPayment FROM storepcchargesettings");
		getLogger().info("PCCharge hasData sql "+sqlStr.toString());
		storeList = getData(sqlStr.toString());
		if(storeList != null) 
			return true;
		else
			return false;	
	}
	
	/**
	 * Each returned row holds CreditCardPayment, DebitCardPayment, GiftCardPayment and
	 * CheckPayment at indexes 0 to 3. There is no storeid filter, so rows for every store come
	 * back; null is returned when getData yields null.
	 */
	public ArrayList getPcChargeSetting(){
		ArrayList storeList = null;
		String sqlStr = " select CreditCardPayment,DebitCardPayment,GiftCardPayment,CheckPayment from storepcchargesettings ";
		getLogger().info("PCCharge Installed path sql "+sqlStr);
		storeList = getData(sqlStr.toString());
		if(storeList != null){
			return storeList;
		}else{
			Constants.logger.debug("Array list is null");
			return null;
		}
		
		
	}
	
	/**
	 * Same pattern as getPcChargeSetting: each row holds Processor, TID, InstallPath,
	 * GiftProcessor and GiftTID at indexes 0 to 4, and null is returned when getData yields null.
	 */
	public ArrayList getInstalledPathAndProcessorInfo(){
		ArrayList storeList = null;
		String sqlStr = " SELECT Processor,TID,InstallPath,GiftProcessor,GiftTID from storepcchargesettings ";
		getLogger().info("PCCharge Installed path sql "+sqlStr);
		storeList = getData(sqlStr.toString());
		if(storeList != null){
			return storeList;
		}else{
			Constants.logger.debug("Array list is null");
			return null;
		}
		
		
	}
	
	
	
	/**
	 * Upsert keyed by UserManagement's current store id; the result is whatever execQuery returns
	 * for the update or the insert.
	 */
	public boolean update(Store objStore)
	{
		boolean _lresult = true;
		
		ArrayList recordList = null;
		// The count comes back as the first cell of a String array row and is parsed. If the list
		// is null or empty, rowcount stays 0 and the insert path runs.
		recordList = getData("select count(*) from storepcchargesettings where storeid="+UserManagement.getInstance().getStoreId());
		String query[] = null;
		int rowcount = 0;
		if(recordList != null && !recordList.isEmpty())
		{
			query = (String[]) recordList.get(0);
			rowcount = Integer.parseInt(query[0]);
		}
		if ( rowcount > 0 )
		{
			// Each text field passes through quoteValue before being placed between single quotes,
			// so a processor named O'Neil is written as 'O''Neil'.
			StringBuffer sqlStr = new StringBuffer("update storepcchargesettings set Processor='"+quoteValue(objStore.getProcesCardCompany())+"'");
			sqlStr.append(", TID='"+quoteValue(objStore.getMerchantNo())+"' ");
			sqlStr.append(", GiftProcessor='"+quoteValue(objStore.getGiftProcesCardCompany())+"' ");
			sqlStr.append(", GiftTID='"+quoteValue(objStore.getGiftMerchantNo())+"' ");
			// Booleans are written as literal 1 or 0; createObject later treats any nonzero value
			// as true.
			if(objStore.getCardDetails())
				sqlStr.append(", Handkey=1");
			else
				sqlStr.append(", Handkey=0");
			if(objStore.isCheckVerifPrevent())
				sqlStr.append(", ValidateCheck=1");
			else
				sqlStr.append(", ValidateCheck=0");
			if(objStore.isGiftVerifPrevent())
				sqlStr.append(", ValidateGift=1");
			else
				sqlStr.append(", ValidateGift=0");
			if(objStore.isCreditVerifPrevent())
				sqlStr.append(", ValidateCredit=1");
			else
				sqlStr.append(", ValidateCredit=0");
			if(objStore.isDebitVerifPrevent())
				sqlStr.append(", ValidateDebit=1");
			else
				sqlStr.append(", ValidateDebit=0");
			if(objStore.isCreditCard())
				sqlStr.append(", CreditCardPayment=1");
			else
				sqlStr.append(", CreditCardPayment=0");
			if(objStore.isDebitCard())
				sqlStr.append(", DebitCardPayment=1");
			else
				sqlStr.append(", DebitCardPayment=0");
			if(objStore.isGiftCard())
				sqlStr.append(", GiftCardPayment=1");
			else
				sqlStr.append(", GiftCardPayment='0'");
			if(objStore.isCheck())
				sqlStr.append(", CheckPayment=1");
			else
				sqlStr.append(", CheckPayment=0");
			sqlStr.append(", InstallPath= '"+ quoteValue(objStore.getPcChargePath())+"'");
			Constants.logger.debug(" STORE PCCharge storeid "+ UserManagement.getInstance().getStoreId());
			// The where clause limits the update to the logged-in store's row, so other stores'
			// settings are left as they are.
			sqlStr.append(" where storeid = "+ UserManagement.getInstance().getStoreId());
			getLogger().info(" STORE PCCharge update sql "+sqlStr.toString());
			
			_lresult= execQuery(sqlStr.toString());
		}else
		{
			// The column list order must match the order of the values appended below: four quoted
			// texts, nine flags, the install path, then storeid and VenueID from UserManagement.
			StringBuffer sqlStr = new StringBuffer("insert into  storepcchargesettings (Processor,TID,GiftProcessor,GiftTID,Handkey,ValidateCheck,ValidateGift,ValidateCredit,ValidateDebit,CreditCardPayment,DebitCardPayment,GiftCardPayment,CheckPayment,InstallPath,storeid,VenueID) values ('"+quoteValue(objStore.getProcesCardCompany())+"'");
			sqlStr.append(", '"+quoteValue(objStore.getMerchantNo())+"' ");
			sqlStr.append(", '"+quoteValue(objStore.getGiftProcesCardCompany())+"' ");
			sqlStr.append(", '"+quoteValue(objStore.getGiftMerchantNo())+"' ");
			if(objStore.getCardDetails())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isCheckVerifPrevent())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isGiftVerifPrevent())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isCreditVerifPrevent())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isDebitVerifPrevent())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isCreditCard())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isDebitCard())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			if(objStore.isGiftCard())
				sqlStr.append(", 1");
			else
				sqlStr.append(", '0'");
			if(objStore.isCheck())
				sqlStr.append(", 1");
			else
				sqlStr.append(", 0");
			sqlStr.append(", '"+ quoteValue(objStore.getPcChargePath())+"'");
			sqlStr.append(", "+ UserManagement.getInstance().getStoreId()+" ");
			sqlStr.append(", "+ UserManagement.getInstance().getVenueID()+")");
			Constants.logger.debug(" STORE PCCharge storeid "+ UserManagement.getInstance().getStoreId());
			getLogger().info(" STORE PCCharge insert sql "+sqlStr.toString());
			_lresult= execQuery(sqlStr.toString());
		}
			
		
		return _lresult;
	}
	
	/**
	 * Doubles each backslash and each single quote so the value can sit inside a single-quoted SQL
	 * literal; for example, C:\Apps\it's becomes C:\\Apps\\it''s. String.valueOf turns a null
	 * value into the text "null".
	 */
	private static String quoteValue(Object value)
	{
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Reads every row of the table with no storeid filter and maps only the first onto storeObj.
	 * The column order here is what createObject's indexes 0 to 13 rely on.
	 */
	public Store get(Store storeObj)
	{
		ArrayList storeList = null;
		StringBuffer sqlStr = new StringBuffer("select Processor,TID,Handkey,ValidateCheck,ValidateGift,ValidateCredit,ValidateDebit,CreditCardPayment,DebitCardPayment,GiftCardPayment,CheckPayment,InstallPath,GiftProcessor,GiftTID FROM storepcchargesettings");
		getLogger().info("Stroe PCCharge get sql "+sqlStr.toString());
		storeList = getData(sqlStr.toString());	
		String storeArray[] = null;
		if(storeList != null)
		{
			storeArray = (String[]) storeList.get(0);
			Constants.logger.debug("storeArray size "+ storeArray.length);
			storeObj = createObject( storeArray, storeObj);
			return storeObj;
		}else
		{
			Constants.logger.info(" No data in the table ");
			// With no result, resetObject clears the Store's fields and the same object is
			// returned.
			resetObject( storeObj);
			return storeObj;
		}
	}
	
	/**
	 * Sets login, transaction key, market type, device type, merchant number and URL to empty,
	 * test request to true, and the hand-key, check, credit and debit flags to false. Processor
	 * names, install path and the gift-card flags are not touched, so they keep the caller's
	 * values.
	 */
	Store resetObject( Store storeObj)
	{
		try {
			storeObj.setLoginName("");
			storeObj.setTransactionKey("");
			storeObj.setMarketType("");
			storeObj.setDeviceType("");
			storeObj.setMerchantNo("");
			storeObj.setTestRequest(true);
			storeObj.setHandKeyDetails(false);
			storeObj.setCheckVerifPrevent(false);
			storeObj.setCreditCard(false);
			storeObj.setDebitCard(false);
			storeObj.setCreditVerifPrevent(false);
			storeObj.setDebitVerifPrevent(false);
			storeObj.setCheck(false);
			storeObj.setUrl("");
		}catch( NumberFormatException ex)
		{
			ex.printStackTrace();
		}
		return storeObj;
	}
	
	/**
	 * Copies a row from get() onto storeObj by position. Null or blank text columns become empty
	 * strings. Flag columns are parsed with Integer.parseInt: 0 gives false and any other number
	 * gives true, so "2" sets the flag true.
	 */
	Store createObject( String storeArray[], Store storeObj)
	{
		try {
			String strCompName = storeArray[ 0];
			if( strCompName != null && strCompName.trim().length() != 0)
				storeObj.setProcesCardCompany(strCompName);
			else
				storeObj.setProcesCardCompany("");
			
			
			String strMerchNo = storeArray[ 1];
			if( strMerchNo != null && strMerchNo.trim().length() != 0)
				storeObj.setMerchantNo(strMerchNo);
			else
				storeObj.setMerchantNo("");
			
			
			// A null or non-numeric cell throws NumberFormatException, which is caught at the end.
			// Fields set before that cell keep their new values, the rest keep their old ones, and
			// storeObj is still returned.
			int strCardDetails = Integer.parseInt(storeArray[ 2]);
			if( strCardDetails == 0)
				storeObj.setCardDetails(false);
			else
				storeObj.setCardDetails(true);
			
			
			int strPreventChck = Integer.parseInt(storeArray[ 3]);
			if( strPreventChck == 0)
				storeObj.setCheckVerifPrevent(false);
			else
				storeObj.setCheckVerifPrevent(true);
			
			int strPreventGift = Integer.parseInt(storeArray[ 4]);
			if( strPreventGift == 0)
				storeObj.setGiftVerifPrevent(false);
			else
				storeObj.setGiftVerifPrevent(true);
			
			int strPreventCredit = Integer.parseInt(storeArray[ 5]);
			if( strPreventCredit == 0)
				storeObj.setCreditVerifPrevent(false);
			else
				storeObj.setCreditVerifPrevent(true);
			
			int strPreventDebit = Integer.parseInt(storeArray[ 6]);
			if( strPreventDebit == 0)
				storeObj.setDebitVerifPrevent(false);
			else
				storeObj.setDebitVerifPrevent(true);
			
			int strCreditCard = Integer.parseInt(storeArray[ 7]);
			if( strCreditCard == 0)
				storeObj.setCreditCard(false);
			else
				storeObj.setCreditCard(true);
			
			int strDebitCard = Integer.parseInt(storeArray[ 8]);
			if( strDebitCard == 0)
				storeObj.setDebitCard(false);
			else
				storeObj.setDebitCard(true);
			
			int strGiftCard = Integer.parseInt(storeArray[ 9]);
			if( strGiftCard == 0)
				storeObj.setGiftCard(false);
			else
				storeObj.setGiftCard(true);
			
			int strCheck = Integer.parseInt(storeArray[ 10]);
			if( strCheck == 0)
				storeObj.setCheck(false);
			else
				storeObj.setCheck(true);
			
			String strPath = storeArray[ 11];
			if( strPath != null && strPath.trim().length() != 0)
				 {
				  // When the path contains '/', it is passed through Miscellaneous.replace with
				  // '/' and a single backslash as arguments before being stored.
				  if(strPath.indexOf("/") != -1 )
					  strPath = Miscellaneous.getInstance().replace(strPath,"/","\\");
					storeObj.setPcChargePath(strPath);
				 }else
					storeObj.setPcChargePath("");
			
			//gift card processor and merchant number
			String lGiftProcessor = storeArray[ 12];
			// Unlike the processor and TID above, the gift processor and gift TID are stored
			// trimmed.
			if( lGiftProcessor != null && lGiftProcessor.trim().length() > 0 )
				 {
					storeObj.setGiftProcesCardCompany( lGiftProcessor.trim());
				 }else
					storeObj.setGiftProcesCardCompany("");
			
			String lGiftMerchantNum = storeArray[ 13];
			if( lGiftMerchantNum != null && lGiftMerchantNum.trim().length() > 0 )
				 {
					storeObj.setGiftMerchantNo( lGiftMerchantNum.trim());
				 }else
					storeObj.setGiftMerchantNo("");
		}catch( NumberFormatException ex)
		{
			ex.printStackTrace();
		}
		return storeObj;
	}
	
	
}
