/*
 * Reads and writes the 24 speed-key item slots for the current store, falling back to
 * speedkeys_master rows for the store's venue and then for venue '0'. update(SpeedKeys) rebuilds
 * the store's speedkeys row and sets each slot by matching item names. It sends every successful
 * statement through Communicator and logs failed ones. get resolves the first level holding a
 * non-empty slot and fills a SpeedKeys object with item names and ids. getLevel repeats that
 * search to report which level won, and getItemID uses that level to read one column. The static
 * isclear flag, set through isClear, lets get accept an all-empty store row.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.SpeedKeys;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** 
 * class contains methods to store and get the speed keys
 */
public class SpeedKeysTableHandler extends TableHandler
{
	
	/**
	 * Single shared instance, created lazily by getInstance and reused by every later call.
	 */
	private static SpeedKeysTableHandler tableHandlerObj = null;
	private String _jndiName;
	/**
	 * Set by each call to get: true when some level supplied a non-empty slot, false otherwise;
	 * read through getDataStatus.
	 */
	boolean status = false;
	/**
	 * When true, get takes the store row as found even if every slot is empty, so venue and
	 * merchant keys are not used; getLevel ignores this flag.
	 */
	public static boolean isclear = false;

	public static SpeedKeysTableHandler getInstance()
	{
		if(tableHandlerObj == null)	
			tableHandlerObj = new SpeedKeysTableHandler();
		return tableHandlerObj;
	}

	/**
	 * Slot i of objStore (0 to 23) goes to column ItemID(i+1); each slot is written by its own
	 * UPDATE, so one slot can fail while others succeed.
	 */
	public boolean update(SpeedKeys objStore)
	{
		boolean _lresult = true;
		ArrayList storeList = null;
		int j = 0;
		int arraySize = 24;
		String sqlStr = null;
		UserManagement.getInstance();		
		int storeId = UserManagement.getStoreId();
		this.getLogger().info("deleting speed key details from speed key table for particular store"+storeId);
		// Removing the store's row first means the row is rebuilt from objStore alone rather than
		// merged with old values.
		String delQuery = "delete from speedkeys where storeID="+storeId;
		_lresult = execQuery(delQuery);
		this.getLogger().info("deleted speed key details from speed key table for particular store"+_lresult);
		sqlStr = "SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys where storeid="+storeId;
		this.getLogger().info("SpeedKyesTBHandler sqlStr query "+sqlStr);
		storeList = getData(sqlStr);		
		// When getData yields null, a bare row holding only storeid is inserted so the per-slot
		// UPDATE statements below have a row to change.
		if(storeList == null)
		{
			sqlStr = "insert into speedkeys(storeid) values ('"+storeId+"')";			
			_lresult = execQuery(sqlStr);			
			if(_lresult){
				// A successful statement is sent as a query_publish message tagged with this
				// register's id; a failed one goes to Constants.jmsfailedqrylogger and is not
				// sent.
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query_publish", "string", 5, 0L, sqlStr.toString());
			}
			else{
				Constants.jmsfailedqrylogger.error("Serialization  :insert failed in client table :Qry "+sqlStr.toString());
			}
			this.getLogger().info("SpeedKyesTBHandlerupdate query "+sqlStr+" _lresult "+_lresult);
		}
		for(int i=0;i<arraySize;i++)
		{
			// j is the 1-based column number, so slot 0 writes ItemID1 and slot 23 writes
			// ItemID24.
			j=i+1;
			if(objStore.get(i) != null){
				// escape the item name so it stays a single SQL string literal
				String itemName = objStore.get(i).toString().replace("\\", "\\\\").replace("'", "\\'");
				// Joins with item and stores the itemId whose name matches; both sides turn single
				// quotes into '!', so a name O'Brien, escaped to O\'Brien in the literal, compares
				// as O!Brien on each side.
				sqlStr = "Update speedkeys s,item i set ItemID"+ j +"=i.itemId where replace(name, '\\'', '!') = replace('"+itemName+"', '\\'', '!') and storeid= "+storeId;
			}
			else{
				// An empty slot clears that column for the store.
				sqlStr = "Update speedkeys set ItemID"+ j +"=null where storeid= "+storeId;
			}			
			// _lresult is overwritten on every pass, so the method's return reflects only the
			// ItemID24 statement.
			_lresult = execQuery(sqlStr);
			if(_lresult){
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query_publish", "string", 5, 0L, sqlStr.toString());
			}
			else{
				Constants.jmsfailedqrylogger.error("Serialization  :insert failed in client table :Qry "+sqlStr.toString());
			}
			this.getLogger().info("SpeedKyesTBHandlerupdate query "+sqlStr+" _lresult "+_lresult);
		}
		return _lresult;
	}

	public boolean getDataStatus(){		
		return status;
	}	
	/** 
     * Get the SpeedKeys data from DB, falling back from the store's keys
     * to the venue's keys and then to the merchant level keys
     *
     * @param speedKeysObj object which contains the speedkeys values set in it
     */
	public SpeedKeys get(SpeedKeys speedKeysObj)
	{
		// The search stops at the first level with a non-empty slot: the store row in speedkeys,
		// then the venue row in speedkeys_master, then the row with venueid '0'; storeArray keeps
		// the last row read.
		ArrayList storeList = null;
		String[] storeArray = null;
		boolean res = false;
		int storeId = UserManagement.getStoreId();
		StringBuffer sqlStr = new StringBuffer("SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys where storeid="+storeId);		
		this.getLogger().info("SpeedKyesTBHandler sqlStr query "+sqlStr.toString());
		storeList = getData(sqlStr.toString());
		if(storeList != null)
		{
			Constants.logger.info("SpeedKyesTBHandler storeList data not null ");
			// Only the first returned row is examined.
			storeArray = (String[])storeList.get(0);
			if(!isclear){
				for(int i = 0; i < storeArray.length; i++)
				{					
					if (storeArray[i] != null && storeArray[i].length() > 0)
					{
						res =true;
						break;
					}
				}
			}else res =true;
		}
		if(!res) {
			String venueId = UserManagement.getVenueID();
			StringBuffer sqlStrb = new StringBuffer("SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys_master where venueid="+venueId);
			storeList = getData(sqlStrb.toString());
			if(storeList != null && storeList.size() > 0) {
				storeArray = (String[])storeList.get(0);
				for(int i = 0; i < storeArray.length; i++)
				{
					if (storeArray[i] != null && storeArray[i].length() > 0)
					{
						res =true;
						break;
					}
				}
			}
			// Merchant-level fallback, reached only when neither the store nor the venue row had a
			// non-empty slot.
			if(!res) {
				sqlStrb = new StringBuffer("SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys_master where venueid='0'");
				storeList = getData(sqlStrb.toString());
				if(storeList != null && storeList.size() > 0) {
					storeArray = (String[])storeList.get(0);
					for(int i = 0; i < storeArray.length; i++)
					{
						if (storeArray[i] != null && storeArray[i].length() > 0)
						{
							res =true;
							break;
						}
					}
				}
			}			
		}
			// When isclear accepted an all-empty store row, this loop sets every slot to null,
			// which clears the object.
			if(res)
			{
			try
			{
				int arrayLen = storeArray.length;
				Constants.logger.debug("SpeedKyesTBHandler storearray length "+arrayLen);
				for (int i = 0; i < arrayLen; i++)
				{
					if(storeArray[i] != null && storeArray[i].trim().length() > 0){
						String itemName = null;
						String str = null;
						// Resolves the stored id to an item name via getData1; a blank id, or an
						// id with no non-blank name, sets both name and id of that slot to null.
						str = "select name from item where ItemID='"+storeArray[i]+"'";						
						itemName = getData1(str);
						if(itemName != null && itemName.trim().length() > 0){
							speedKeysObj.set(i, itemName.trim());
							speedKeysObj.setItemId(i, storeArray[i].trim());
						}else{
							speedKeysObj.set(i, null);
							speedKeysObj.setItemId(i, null);
						}
					}else{
						speedKeysObj.set(i, null);
						speedKeysObj.setItemId(i, null);
					}					
				}
			}
			catch(Exception e)
			{
				// An exception midway leaves earlier slots filled and later ones unchanged, yet
				// status is still set to true below.
				Constants.logger.error("Error in setting velues to speedKeysObject", e);
				e.printStackTrace();
			}
			status = true;
			return speedKeysObj;
		}
		else{
			// No level had a non-empty slot, so the object is returned exactly as passed in.
			status = false;
			Constants.logger.info("SpeedKyesTBHandler storeList size null");
			return speedKeysObj;
		}	

	}
	
	/**
	 * Copies the first 24 Vector elements into the slots via toString; a Vector shorter than 24
	 * throws on elementAt, which is caught, leaving the remaining slots unchanged.
	 */
	SpeedKeys createObject(Vector speedKeysArray,SpeedKeys speedKeysObj)
	{		
		int arraySize = 24;
		try
		{			
			for(int i = 0;i<arraySize;i++)
			{
				if(speedKeysArray.elementAt(i) != null)
				{
					speedKeysObj.set(i,speedKeysArray.elementAt(i).toString());
				}
				else
				{
					speedKeysObj.set(i,null);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return speedKeysObj;
	}
	


	/**
	 * The generic TableHandler operations return false without touching the database; this handler
	 * works through update(SpeedKeys) and get instead.
	 */
	@Override
	public boolean add()
	{
		return false;
	}

	@Override
	public boolean update()
	{
		return false;
	}

	@Override
	public boolean delete()
	{
		return false;
	}

	@Override
	public boolean fetch(boolean fetchAll)
	{
		return false;
	}

	/**
	 * Returns the raw id held in one column such as ItemID7 at the level getLevel reports; ifnull
	 * turns a null column into an empty string, while null means an unaccepted column name or no
	 * row found.
	 */
	public String getItemID(String pKeyID)
	{		
		String lReturn = null;
		// pKeyID is pasted into the SQL as a column name, so only ItemID1 through ItemID24 get
		// past this check.
		if(!isSpeedKeyColumn(pKeyID))
		{
			return lReturn;
		}
		UserManagement.getInstance();
		String lVenueID = UserManagement.getVenueID();
		UserManagement.getInstance();
		Integer lStoreID = UserManagement.getStoreId();		
		List lDataList = null;
		// getLevel runs the same store, venue, merchant search as get, costing up to three queries
		// before the column read.
		String lLevel = getLevel();
		StringBuffer lBuffer = new StringBuffer();		
		if(lLevel != null && lLevel.trim().equalsIgnoreCase("store"))
		{
			lBuffer.append("SELECT s.StoreID, ifnull(");
			lBuffer.append(pKeyID);
			lBuffer.append(", '')  FROM speedkeys s where s.StoreID='");
			lBuffer.append(lStoreID);
			lBuffer.append("'");			
			lDataList = getData(lBuffer.toString());
			if(lDataList != null && lDataList.size() > 0)
			{
				lReturn = ((String[])lDataList.get(0))[1];			
			}
		}
		if(lLevel != null && lLevel.trim().equalsIgnoreCase("venue"))
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT s.VenueID, ifnull(");
			lBuffer.append(pKeyID);
			lBuffer.append(", '') FROM speedkeys_master s where s.VenueID='");
			lBuffer.append(lVenueID);
			lBuffer.append("'");
			
			lDataList = getData(lBuffer.toString());
			if(lDataList != null && lDataList.size() > 0)
			{
				lReturn = ((String[])lDataList.get(0))[1];			
			}
		}
		if(lLevel != null && lLevel.trim().equalsIgnoreCase("merchant"))
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT s.VenueID, ifnull(");
			lBuffer.append(pKeyID);
			lBuffer.append(", '') FROM speedkeys_master s where s.VenueID='0'");			
			lDataList = getData(lBuffer.toString());
			if(lDataList != null && lDataList.size() > 0)
			{
				lReturn = ((String[])lDataList.get(0))[1];			
			}
		}
		
		return lReturn;
	}
	
	/**
	 * Trimmed and case-insensitive: " itemid12 " is accepted, "ItemID25" and "ItemID0" are
	 * rejected.
	 */
	private static boolean isSpeedKeyColumn(String pKeyID)
	{
		if(pKeyID == null)
			return false;
		String lKey = pKeyID.trim();
		for(int i = 1; i <= 24; i++)
		{
			if(lKey.equalsIgnoreCase("ItemID" + i))
				return true;
		}
		return false;
	}

	/**
	 * Returns store, venue or merchant for the first level with a non-empty slot; the default
	 * store is also returned when no level has any keys.
	 */
	public String getLevel() {
		ArrayList storeList = null;
		String[] storeArray = null;
		StringBuffer sqlStr = new StringBuffer();
		String lLevel = "store";
		boolean res = false;
		int storeId = UserManagement.getStoreId();
		sqlStr.append("SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys where storeid="+storeId);		
		this.getLogger().info("SpeedKyesTBHandler sqlStr query "+sqlStr.toString());
		storeList = getData(sqlStr.toString());
		if(storeList != null)
		{
			Constants.logger.debug("SpeedKyesTBHandler storeList data not null ");
			storeArray = (String[])storeList.get(0);
			if(storeArray != null) {
			for(int i = 0; i < storeArray.length; i++)
			{					
				if (storeArray[i] != null && storeArray[i].length() > 0)
				{
					lLevel= "store";
					res =true;
					break;
				}
			}
			}
			
		}
		if(!res) {
			String venueId = UserManagement.getVenueID();
			sqlStr = new StringBuffer();
			sqlStr.append("SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys_master where venueid="+venueId);
			storeList = getData(sqlStr.toString());
			if(storeList != null && storeList.size() > 0) {
				storeArray = null;
				storeArray = (String[])storeList.get(0);
				if(storeArray != null) {
					for(int i = 0; i < storeArray.length; i++)
					{
						if (storeArray[i] != null && storeArray[i].length() > 0)
						{
							lLevel= "venue";
							res =true;
							break;
						}
					}
				}
			}
			if(!res) {
				sqlStr = new StringBuffer();
				sqlStr.append("SELECT ItemID1,ItemID2,ItemID3,ItemID4,ItemID5,ItemID6,ItemID7,ItemID8,ItemID9,ItemID10,ItemID11,ItemID12,ItemID13,ItemID14,ItemID15,ItemID16,ItemID17,ItemID18,ItemID19,ItemID20,ItemID21,ItemID22,ItemID23,ItemID24 from speedkeys_master where venueid='0'");
				storeList = getData(sqlStr.toString());
				if(storeList != null && storeList.size() > 0) {
					storeArray = null;
					storeArray = (String[])storeList.get(0);
					if(storeArray != null) {
						for(int i = 0; i < storeArray.length; i++)
					{
						if (storeArray[i] != null && storeArray[i].length() > 0)
						{
							lLevel= "merchant";
							res =true;
							break;
						}
					}
					}				
				}
			}			
		}
		return lLevel;
	}

  /**
   * Sets the static flag shared by all callers of get and returns the value just stored.
   */
  public boolean isClear(boolean isclear)
  {
	SpeedKeysTableHandler.isclear = isclear;
	return SpeedKeysTableHandler.isclear;
}

}
