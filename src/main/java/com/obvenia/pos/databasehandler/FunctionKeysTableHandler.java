/*
 * Reads and writes the function-key layout of the current register in the functionkeys table,
 * taking venue, store and register from the UserManagement singleton. Each lookup tries up to four
 * rows and stops at the first level that returns one: the exact register, the store (RegisterID
 * null), the venue (StoreID and RegisterID null), then the global row (all three null).
 * getItemNames swaps each key's item ID for the item's name, get hands the raw row to
 * FunctionKeys, and getItemID returns a single column. update replaces only the register-level
 * row, by a delete followed by an insert. getItemNames and getItemID use getVenueID directly,
 * while get and update first look up venueid by venue name.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.FunctionKeys;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.List;

public class FunctionKeysTableHandler extends TableHandler{
	/**
	 * Shared instance, built on the first getInstance call and returned on every later call.
	 */
	private static FunctionKeysTableHandler tableHandlerObj;
	public static FunctionKeysTableHandler getInstance()
	{
		if(tableHandlerObj ==null)
		{
			tableHandlerObj=  new FunctionKeysTableHandler();
			return tableHandlerObj;
		}else
		return tableHandlerObj;
	}

	/**
	 * Fills the given object from the first matching row. Columns 0–3 (FunctionKeyID, VenueID,
	 * StoreID, RegisterID) are copied as is, and columns 4–27 (keyId1..keyId24) are resolved to
	 * item names. Example: if keyId1, at index 4, holds "17" and item 17 is named "Coffee", the
	 * calls are set(4,"Coffee") and setItemId(0,"17"). If no level has a row, the object comes
	 * back untouched.
	 */
	public FunctionKeys getItemNames(FunctionKeys functioKeysObj)
	{
		String lReturn = null;
		// Stays true until a level yields a row, which gates each later query.
		boolean lFlag = true;
		String [] lItemIDArrary = null;
		String lVenueID = UserManagement.getInstance().getVenueID();
		Integer lStoreID = UserManagement.getInstance().getStoreId();
		String lRegisterID = UserManagement.getInstance().getRegisterID();
		List lDataList = null;
		// Look up the key set for the register, then fall back to store, venue and global defaults
		StringBuffer lBuffer = new StringBuffer();
		lBuffer.append("SELECT f.FunctionKeyID, f.VenueID, f.StoreID, f.RegisterID, ");
		lBuffer.append("f.keyId1, f.keyId2, f.keyId3, f.keyId4, f.keyId5, f.keyId6, f.keyId7, f.keyId8, ");
		lBuffer.append("f.keyId9, f.keyId10, f.keyId11, f.keyId12, f.keyId13, f.keyId14, f.keyId15, f.keyId16, ");
		lBuffer.append("f.keyId17, f.keyId18, f.keyId19, f.keyId20, f.keyId21, f.keyId22, f.keyId23, f.keyId24  ");
		lBuffer.append("FROM functionkeys f where f.VenueID='");
		lBuffer.append(lVenueID);
		lBuffer.append("' and f.StoreID='");
		lBuffer.append(lStoreID);
		lBuffer.append("' and f.RegisterID='");
		lBuffer.append(lRegisterID);
		lBuffer.append("'");
		lDataList = this.getData(lBuffer.toString());
		if(lFlag && lDataList != null && lDataList.size()>0)
		{
			lFlag = false;
			// Only the first row is used, even if several match.
			lItemIDArrary = (String[])(String[])lDataList.get(0);
		}

		if(lFlag)
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT f.FunctionKeyID, f.VenueID, f.StoreID, f.RegisterID, ");
			lBuffer.append("f.keyId1, f.keyId2, f.keyId3, f.keyId4, f.keyId5, f.keyId6, f.keyId7, f.keyId8, ");
			lBuffer.append("f.keyId9, f.keyId10, f.keyId11, f.keyId12, f.keyId13, f.keyId14, f.keyId15, f.keyId16, ");
			lBuffer.append("f.keyId17, f.keyId18, f.keyId19, f.keyId20, f.keyId21, f.keyId22, f.keyId23, f.keyId24  ");
			lBuffer.append("FROM functionkeys f where f.VenueID='");
			lBuffer.append(lVenueID);
			lBuffer.append("' and f.StoreID='");
			lBuffer.append(lStoreID);
			// Store-level default, which applies to every register without its own row.
			lBuffer.append("' and f.RegisterID is null");
			lDataList = this.getData(lBuffer.toString());
			if(lDataList != null && lDataList.size()>0)
			{
				lFlag = false;
				lItemIDArrary =  null;
				lItemIDArrary = (String[])(String[])lDataList.get(0);
			}
		}

		if(lFlag)
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT f.FunctionKeyID, f.VenueID, f.StoreID, f.RegisterID, ");
			lBuffer.append("f.keyId1, f.keyId2, f.keyId3, f.keyId4, f.keyId5, f.keyId6, f.keyId7, f.keyId8, ");
			lBuffer.append("f.keyId9, f.keyId10, f.keyId11, f.keyId12, f.keyId13, f.keyId14, f.keyId15, f.keyId16, ");
			lBuffer.append("f.keyId17, f.keyId18, f.keyId19, f.keyId20, f.keyId21, f.keyId22, f.keyId23, f.keyId24  ");
			lBuffer.append("FROM functionkeys f where f.VenueID='");
			lBuffer.append(lVenueID);
			// Venue-level default.
			lBuffer.append("' and f.StoreID is null and f.RegisterID is null");
			lDataList = this.getData(lBuffer.toString());
			if(lDataList != null && lDataList.size()>0)
			{
				lFlag = false;
				lItemIDArrary =  null;
				lItemIDArrary = (String[])(String[])lDataList.get(0);
			}
		}

		if(lFlag)
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT f.FunctionKeyID, f.VenueID, f.StoreID, f.RegisterID, ");
			lBuffer.append("f.keyId1, f.keyId2, f.keyId3, f.keyId4, f.keyId5, f.keyId6, f.keyId7, f.keyId8, ");
			lBuffer.append("f.keyId9, f.keyId10, f.keyId11, f.keyId12, f.keyId13, f.keyId14, f.keyId15, f.keyId16, ");
			lBuffer.append("f.keyId17, f.keyId18, f.keyId19, f.keyId20, f.keyId21, f.keyId22, f.keyId23, f.keyId24  ");
			// Global default, reached only when no venue, store or register row exists.
			lBuffer.append("FROM functionkeys f where f.VenueID is null and f.StoreID is null and f.RegisterID is null");
			lDataList = this.getData(lBuffer.toString());
			if(lDataList != null && lDataList.size()>0)
			{
				lFlag = false;
				lItemIDArrary =  null;
				lItemIDArrary = (String[])(String[])lDataList.get(0);
			}
		}

		// lFlag is false only after some level set lItemIDArrary, so the array is non-null here.
		if(lFlag == false)
		{
			// The length comes from the row itself; with the 28 selected columns the loop covers
			// indices 4..27, which is 24 keys.
			int arrayLen = lItemIDArrary.length;
			Constants.logger.debug("FunctionKeysTBHandler storearray length "+arrayLen);
			// Blank or whitespace-only IDs are stored as null, and all other values are trimmed.
			functioKeysObj.set(0,(lItemIDArrary[0] != null && lItemIDArrary[0].trim().length()>0) ? lItemIDArrary[0].trim() : null);
			functioKeysObj.set(1,(lItemIDArrary[1] != null && lItemIDArrary[1].trim().length()>0) ? lItemIDArrary[1].trim() : null);
			functioKeysObj.set(2,(lItemIDArrary[2] != null && lItemIDArrary[2].trim().length()>0) ? lItemIDArrary[2].trim() : null);
			functioKeysObj.set(3,(lItemIDArrary[3] != null && lItemIDArrary[3].trim().length()>0) ? lItemIDArrary[3].trim() : null);

			for(int i =4;i<arrayLen;i++)
			{
				if(lItemIDArrary[i]!= null && lItemIDArrary[i].trim().length() > 0)
				{
					String itemName = null;
					String str = null;
					// The untrimmed ID is escaped because it sits between quotes.
					str = "select name from item where ItemID='"+escapeLiteral(lItemIDArrary[i])+"'"; 
					itemName = this.getData1(str);
					// An ID whose item has no nonblank name clears both the label slot and the
					// item-ID slot, so the key shows as empty.
					if(itemName != null && itemName.trim().length()>0)
					{
						functioKeysObj.set(i,itemName.trim());
						functioKeysObj.setItemId(i-4,lItemIDArrary[i].trim());
					}else
					{
						functioKeysObj.set(i,null);
						functioKeysObj.setItemId(i-4,null);
					}
				}else
				{
					functioKeysObj.set(i,null);
					functioKeysObj.setItemId(i-4,null);
				}
			}
		}
		return functioKeysObj;
	}
	/**
	 * Uses the same four-level order, but resolves the venue ID from the venue name and passes the
	 * whole row to setA only when it has exactly 28 columns.
	 */
	public FunctionKeys get(FunctionKeys functioKeysObj)
	{
	
		Integer storeId = UserManagement.getInstance().getStoreId();
		String   venueName = UserManagement.getInstance().getVenueName();
		String registerId = UserManagement.getInstance().getRegisterID();
		
		String sqlFunctionKey = "select FunctionKeyID, VenueID, StoreID, RegisterID, keyId1, keyId2, keyId3, keyId4, keyId5, keyId6, keyId7, keyId8, keyId9, keyId10, keyId11, keyId12, keyId13, keyId14, keyId15, keyId16, keyId17, keyId18, keyId19, keyId20, keyId21, keyId22, keyId23, keyId24 from functionkeys ";
		String lSqlQueryParam = "";
		String sqlVenue = "select venueid from venue where name = '"+escapeLiteral(venueName)+"'" ;
		List lList = this.getData(sqlVenue);
		String[] lArr = null;
		Integer venueId = null;
		// venueId stays null when no venue row is found or the row does not have exactly one
		// column. The text then reads "venueid = null", which matches no rows in SQL, so only the
		// global level can match. A non-numeric venueid makes parseInt throw
		// NumberFormatException.
		if(lList != null && lList.size() >0)
		{
			lArr = (String[])(String[]) lList.get(0);
			if(lArr != null && lArr.length == 1)
			{
				venueId = Integer.parseInt(lArr[0]);
			}
			lArr = null;
		}
		lList = null;
		
		// Register-specific row first, then store, venue and global defaults
		lSqlQueryParam = sqlFunctionKey + "where venueid = "+venueId+" "
				+ "and storeid = "+storeId+" and registerid = "+registerId;
		lList = this.getData(lSqlQueryParam);
		lSqlQueryParam = null;
		// Any row at this level ends the search. If that row's length is not 28, the object is
		// returned unchanged instead of falling through to the next level.
		if(lList != null && lList.size() >0)
		{
			lArr = (String[])(String[]) lList.get(0);
			if(lArr != null && lArr.length == 28)
			{
				functioKeysObj.setA(lArr);
			}
		}
		else
		{
			lSqlQueryParam = sqlFunctionKey + "where venueid = "+venueId+" and storeid = "+storeId+" and registerid is null";
			lList = this.getData(lSqlQueryParam);
			lSqlQueryParam = null;
			if(lList != null && lList.size() >0)
			{
				lArr = (String[])(String[]) lList.get(0);
				if(lArr != null && lArr.length == 28)
				{
					functioKeysObj.setA(lArr);
				}
			}
			else
			{
				lSqlQueryParam = sqlFunctionKey + "where venueid = "+venueId+" and storeid is null and registerid is null";
				lList = this.getData(lSqlQueryParam);
				lSqlQueryParam = null;
				if(lList != null && lList.size() >0)
				{
					lArr = (String[])(String[]) lList.get(0);
					if(lArr != null && lArr.length == 28)
					{
						functioKeysObj.setA(lArr);
					}
					lArr = null;
				}
				else
				{
					lSqlQueryParam = sqlFunctionKey + "where venueid is null and storeid is null and registerid is null";
					lList = this.getData(lSqlQueryParam);
					lSqlQueryParam = null;
					if(lList != null && lList.size() >0)
					{
						lArr = (String[])(String[]) lList.get(0);
						if(lArr != null && lArr.length == 28)
						{
							functioKeysObj.setA(lArr);
						}
						lArr = null;
					}
				}
			}
		}
		return functioKeysObj;
	}
	
	/**
	 * These no-argument overrides do nothing and report false. The working read and write paths
	 * are the FunctionKeys overloads below.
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
	
	
	
	/**
	 * Replaces the register-level row. It deletes it, then inserts the object's array, but only if
	 * the delete succeeded, the array has 28 entries and hasValue finds a nonblank entry. If the
	 * delete fails, it returns false and inserts nothing. If the insert is skipped, the row stays
	 * deleted and the delete's result is returned, so lookups fall back to the store, venue or
	 * global row.
	 */
	public boolean update(FunctionKeys functioKeysObj)
	{
		boolean result = false;
		Integer storeId = UserManagement.getInstance().getStoreId();
		String   venueName = UserManagement.getInstance().getVenueName();
		String registerId = UserManagement.getInstance().getRegisterID();
		String sql = "select venueid from venue where name = '"+escapeLiteral(venueName)+"'" ;
		List lList = this.getData(sql);
		String[] lArr = null;
		Integer venueId = null;
		if(lList != null && lList.size() >0)
		{
			lArr = (String[])(String[]) lList.get(0);
			if(lArr != null && lArr.length == 1)
			{
				venueId = Integer.parseInt(lArr[0]);
			}
			lArr = null;
		}
		lList = null;
		sql = null;
		
		sql = "delete from functionkeys where venueid = "+venueId+" and storeid = "+storeId+" and registerid = "+registerId;

		result = execQuery(sql);
		sql = null;
		if(result)
		{
			
			// Entries 1–3 of this array are overwritten below with the current venue, store and
			// register IDs, whatever setA or getItemNames put there.
			String[] arr = functioKeysObj.getA();
		
			if(arr != null && arr.length == 28 && hasValue(arr) )
			{
				
				arr[1] = venueId.toString();
				arr[2] = storeId.toString();
				arr[3] = registerId;
				
				sql = "insert into functionkeys(VenueID, StoreID, RegisterID, keyId1, keyId2, keyId3, keyId4, keyId5, keyId6, keyId7, keyId8, keyId9, keyId10, keyId11, keyId12, keyId13, keyId14, keyId15, keyId16, keyId17, keyId18, keyId19, keyId20, keyId21, keyId22, keyId23, keyId24) values (";
				String sqlParam = "";
				String value = "";
				// Starting at 1 leaves out FunctionKeyID, matching the column list, which has 27
				// names.
				for(int lCtr = 1; lCtr < arr.length ; lCtr++)
				{
					value = arr[lCtr];
					// The ID columns (indices 1–3) go in unquoted. Each key value is quoted and
					// escaped, and a null key becomes the empty string ''.
					if(lCtr > 3)
					{
						if(value == null)
						{
							value = "''";
						}
						else
						{
							value = "'"+escapeLiteral(value)+"'";
						}
					}
					sqlParam = sqlParam + value + ",";
				}
				// Removes the trailing comma. The 27 values produce 27 commas, and the last one is
				// dropped.
				sqlParam = sqlParam.substring(0,sqlParam.length()-1);
				
				sql = sql + sqlParam + ")";
				result = execQuery(sql);
			}
		}
		return result;
	}
	
	/**
	 * lKeyID is a column name inserted into the select list, for example "keyId3". ifnull turns a
	 * null column into "", so a found row returns "" and not null; null means no level had a row.
	 * Index 3 of the result is that ifnull column.
	 */
	public String getItemID(String lKeyID)
	{
		String lReturn = null;
		boolean lFlag = true;
		String lVenueID = UserManagement.getInstance().getVenueID();
		Integer lStoreID = UserManagement.getInstance().getStoreId();
		String lRegisterID = UserManagement.getInstance().getRegisterID();
		List lDataList = null;
		StringBuffer lBuffer = new StringBuffer();
		lBuffer.append("SELECT f.VenueID, f.StoreID, f.RegisterID, ifnull(");
		lBuffer.append(lKeyID);
		lBuffer.append(", '')  FROM functionkeys f where f.VenueID='");
		lBuffer.append(lVenueID);
		lBuffer.append("' and f.StoreID='");
		lBuffer.append(lStoreID);
		lBuffer.append("' and f.RegisterID='");
		lBuffer.append(lRegisterID);
		lBuffer.append("'");
		lDataList = this.getData(lBuffer.toString());
		if(lFlag && lDataList != null && lDataList.size()>0)
		{
			lFlag = false;
			lReturn = ((String[])(String[])lDataList.get(0))[3];
		}

		if(lFlag)
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT f.VenueID, f.StoreID, f.RegisterID, ifnull(");
			lBuffer.append(lKeyID);
			lBuffer.append(", '') FROM functionkeys f where f.VenueID='");
			lBuffer.append(lVenueID);
			lBuffer.append("' and f.StoreID='");
			lBuffer.append(lStoreID);
			lBuffer.append("' and f.RegisterID is null");
			lDataList = this.getData(lBuffer.toString());
			if(lDataList != null && lDataList.size()>0)
			{
				lFlag = false;
				lReturn = ((String[])(String[])lDataList.get(0))[3];
			}
		}

		if(lFlag)
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT f.VenueID, f.StoreID, f.RegisterID, ifnull(");
			lBuffer.append(lKeyID);
			lBuffer.append(", '') FROM functionkeys f where f.VenueID='");
			lBuffer.append(lVenueID);
			lBuffer.append("' and f.StoreID is null and f.RegisterID is null");
			lDataList = this.getData(lBuffer.toString());
			if(lDataList != null && lDataList.size()>0)
			{
				lFlag = false;
				lReturn = ((String[])(String[])lDataList.get(0))[3];
			}
		}

		if(lFlag)
		{
			lBuffer = new StringBuffer();
			lBuffer.append("SELECT f.VenueID, f.StoreID, f.RegisterID, ifnull(");
			lBuffer.append(lKeyID);
			lBuffer.append(", '') FROM functionkeys f where f.VenueID is null and f.StoreID is null and f.RegisterID is null");
			lDataList = this.getData(lBuffer.toString());
			if(lDataList != null && lDataList.size()>0)
			{
				lFlag = false;
				lReturn = ((String[])(String[])lDataList.get(0))[3];
			}
		}
		return lReturn;
	}
	
	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal.
	 * Backslashes are handled first so the quote doubling is not affected. Null is returned as
	 * null.
	 */
	private static String escapeLiteral(String pValue)
	{
		if(pValue == null)
		{
			return null;
		}
		return pValue.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Returns true at the first nonblank entry, ID columns included. Returns false for a null
	 * array, an empty array, or an array whose entries are all null or blank.
	 */
	private boolean hasValue(String[] lArray)
	{
		if(lArray != null && lArray.length > 0)
		{
			for(String lValue : lArray)
			{
				if(lValue != null && lValue.trim().length() > 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
}
