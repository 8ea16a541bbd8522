/*
 * Reads and updates store-level data. This covers the receipt header and footer lines, logo and
 * promotional content in the store table, lookups of store, venue and register ids, and
 * storebalances and warehousebalances rows. Each query is built as a string and run through the
 * inherited getData, which returns rows as String arrays, or through execQuery, which returns a
 * boolean. update(Store) rewrites the receipt fields for the logged-in store and, after a
 * successful write, sends the same SQL text out through Communicator. get(Store) and createObject
 * read those fields back in a fixed column order.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class StoreTableHandler extends TableHandler
{
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static StoreTableHandler tableHandlerObj;
	
	private StoreTableHandler()
	{
		
	}
		 
	public static StoreTableHandler getInstance()
	{
	   if(tableHandlerObj == null)
		   tableHandlerObj = new StoreTableHandler();
	   return tableHandlerObj;
	}

	public boolean add(Store objStore)
	{
		boolean _lresult=false;
		StringBuffer sqlStr = new StringBuffer("Insert into store(ClientID,DiscountID) values(");
		sqlStr.append(objStore.getFolderPath()+",");
		sqlStr.append(objStore.getIpAddress()+")");
		sqlStr.append(objStore.getFooterLine1()+")");
		_lresult= execQuery(sqlStr.toString());
		return _lresult;		
	}
	
	/**
	 * add(), update(), delete() and fetch(boolean) return false and run no SQL.
	 */
	public boolean add()
	{
		return false;
	}
	
	public boolean update()
	{
		return false;
	}
	
	/**
	 * Writes only when getCount reports at least one row in the store table; otherwise it logs and
	 * returns true without writing.
	 */
	public boolean update(Store objStore)
	{
		boolean _lresult= true;
	String tableName = "store";
	int count = getCount(tableName);
	if ( count > 0 )
	{
		// Text fields pass through colonChecker, which doubles single quotes and turns null into
		// an empty string, so a header of Joe's Diner is written as 'Joe''s Diner'.
		StringBuffer sqlStr = new StringBuffer("update store set Headerline1='"+colonChecker(objStore.getHeaderLine1())+"'");
		sqlStr.append(", Headerline2='"+colonChecker(objStore.getHeaderLine2())+"'");
		sqlStr.append(", Headerline3='"+colonChecker(objStore.getHeaderLine3())+"'");
		sqlStr.append(", Headerline4='"+colonChecker(objStore.getHeaderLine4())+"'");
		sqlStr.append(", Headerline5='"+colonChecker(objStore.getHeaderLine5())+"'");
		sqlStr.append(", Footerline1='"+colonChecker(objStore.getFooterLine1())+"'");
		sqlStr.append(", Footerline2='"+colonChecker(objStore.getFooterLine2())+"'");
		sqlStr.append(", Footerline3='"+colonChecker(objStore.getFooterLine3())+"'");
		sqlStr.append(", Footerline4='"+colonChecker(objStore.getFooterLine4())+"'");
		sqlStr.append(", Footerline5='"+colonChecker(objStore.getFooterLine5())+"'");
		// A message longer than 250 characters is cut with substring(0, 251), so a 300-character
		// message keeps its first 251 characters.
		if(objStore.getPromotionalMessage() != null && objStore.getPromotionalMessage().length() > 250 )
			sqlStr.append(", PromotionalMessage='"+ colonChecker(objStore.getPromotionalMessage().substring(0, 251)) + "'");
		else
			sqlStr.append(", PromotionalMessage='"+ colonChecker(objStore.getPromotionalMessage()) + "'");
		int storeId = UserManagement.getInstance().getStoreId();
		sqlStr.append(", PromotionalImage='"+ objStore.getPromotionalImage() + "'");
		sqlStr.append(", Logo='"+ objStore.getLogo()+"' where storeid = "+storeId);
		getLogger().info(" sql " + sqlStr.toString());
		_lresult=execQuery(sqlStr.toString());
		// After a successful update the statement is published. The list carries merchant id,
		// store id, register id, POS id and the SQL text in that order, and is sent with the
		// "adp_publish" type addressed to the register's id.
		if(_lresult)
		{
			try
			{
				UserManagement userMngt = UserManagement.getInstance();
				ArrayList list = new ArrayList();
				list.add(userMngt.getMerchantID());
				list.add(String.valueOf(UserManagement.getStoreId()));
				list.add(userMngt.getRegisterID());
				list.add(UserManagement.getPosID());
				list.add(sqlStr.toString());
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "adp_publish", "arraylist", 1, 0L, list);
			}
			catch(Exception e)
			{
				// A failure while publishing is logged and swallowed, so the method still returns
				// the database update's true result.
				Constants.logger.error("JMS "+e.getMessage());
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
		}
		}else
		{
			Constants.logger.info(" NO Data in receipt table ");
		}
	Constants.logger.debug(" status ::  " + _lresult );
		return _lresult;
	}
	
	/**
	 * Returns the value with each single quote doubled, or an empty string for null; all other
	 * characters are left unchanged.
	 */
	public String colonChecker(String objectValue){
		String value = "";
		if (objectValue != null) {
			if (objectValue.contains("'")) {
				value = objectValue.replace("'", "''");
			} else {
				value = objectValue;
			}
		}
		
		return value;
	}

	
	public boolean delete()
	{
		return false;
	}
	
	/**
	 * Has an empty body, so nothing is deleted.
	 */
	public void delete(Store objStore)
	{}
	
	public boolean fetch(boolean fetchAll)
	{
		return false;
	}
	
	/**
	 * getObj and getAllDiscountObjects return null, and getIDfromName returns 0, whatever the
	 * argument.
	 */
	public ArrayList getObj(long objID)
	{
		ArrayList storeList = null;
		return storeList;		
	}
	
	/**
	 * Returns the venueid of the first matching row, or null when getData returns null or no rows.
	 * storeId is compared as quoted text.
	 */
	public String getVenueIdByStoreId(String storeId)
	{
		String venueId = null;
		String str = "SELECT s.venueid from store s where s.storeid = '"+storeId+"'";
		ArrayList dataList = getData(str);
		if(dataList != null && dataList.size() > 0)
			venueId = ((String[])dataList.get(0))[0];
		
		return venueId;
	}
	
	public ArrayList getAllObjects()
	{
		ArrayList storeList = null;
		StringBuffer sqlStr = new StringBuffer("SELECT ClientID, DiscountID ");
		storeList = getData(sqlStr.toString());
		return storeList;
	}
	
	public ArrayList getAllDiscountObjects()
	{
		ArrayList storeList = null;
		return storeList;
	}
	public long getIDfromName(String Name)
	{
		long minmax = 0;
		return minmax;
	}
	
	/**
	 * Reads every store row with no storeid filter and maps the first one. When getData returns
	 * null, storeObj comes back unchanged.
	 */
	public Store get(Store storeObj)
	{
		ArrayList storeList = null;
		StringBuffer sqlStr = new StringBuffer("SELECT Headerline1,Headerline2,Headerline3,Headerline4,Headerline5,Footerline1,Footerline2,Footerline3,Footerline4,Footerline5,Logo,PromotionalMessage,PromotionalImage from store");
		storeList = getData(sqlStr.toString());	
		String storeArray[] = null;
		if(storeList != null)
		{
			storeArray = (String[]) storeList.get(0);
			Constants.logger.debug("storeArray size "+ storeArray.length);
			storeObj= createObject( storeArray, storeObj);
			return storeObj;
		}else
		{
			Constants.logger.debug(" No data in the table ");
			return storeObj;
		}
	}
	/**
	 * Each row is a String array of StoreID then Name, sorted by Name.
	 */
	public ArrayList getStoreList()
	{
		Constants.logger.debug("STORE TABLE Handler getStoreList");
		String str ="select StoreID,Name from store order by Name";
		getLogger().info( "STORE TABLE Handler qry "+ str);
		ArrayList dataList = getData(str);
		return dataList;
		
	}
	
	
	/**
	 * Each row is warehouseid then name, in whatever order the database returns them.
	 */
	public ArrayList getWareHouseList()
	{
		Constants.logger.debug("STORE TABLE Handler getWareHouseList");
		String str ="select warehouseid, name from warehouse";
		getLogger().info( "STORE TABLE Handler qry "+ str);
		ArrayList dataList = getData(str);
		return dataList;
		
	}
	
	/**
	 * Runs the caller's SQL text exactly as given and returns execQuery's result.
	 */
	public boolean updateBalances(String sqlString)
	{
		boolean _lresult= false;
	
		_lresult=execQuery(sqlString);
		return _lresult;
	}
	
	/**
	 * Builds one multi-row insert that pairs storeId with each item id; for example, store "3"
	 * with items [5, 7] gives values ('3','5'),('3','7'). With an empty list no value tuples are
	 * appended.
	 */
	public boolean insertIntoSB(ArrayList idList, String storeId)
	{
		boolean _lresult= true;
		StringBuffer lStringBuffer = new StringBuffer();
		lStringBuffer.append("insert into storebalances(storeid,itemid) values ");
		for (int lCount = 0;lCount < idList.size() ; lCount++)
		{
			if (lCount > 0)
				lStringBuffer.append(",");

			lStringBuffer.append("(" + "'" +storeId + "'" + "," + "'" +idList.get(lCount)+ "'" + ")");
		}
		_lresult=execQuery(lStringBuffer.toString());
		return _lresult;
	}
	/**
	 * Same as insertIntoSB, but for warehousebalances, pairing warehouseId with each item id.
	 */
	public boolean insertIntoWB(ArrayList idList, String warehouseId)
	{
		boolean _lresult= true;
		StringBuffer lStringBuffer = new StringBuffer();
		lStringBuffer.append("insert into warehousebalances(warehouseid,itemid) values ");
		for (int lCount = 0;lCount < idList.size() ; lCount++)
		{
			if (lCount > 0)
				lStringBuffer.append(",");

			lStringBuffer.append("(" + "'" +warehouseId + "'" + "," + "'" +idList.get(lCount)+ "'" + ")");
		}
		_lresult=execQuery(lStringBuffer.toString());
		return _lresult;
	}
	
	/**
	 * Builds an IN list with a comma after every item except the last, so [5, 7] gives in
	 * ('5','7'), then returns itemid and balance rows for that store.
	 */
	public ArrayList getAvailableItemsInSB(ArrayList iList , String id)
	{
		ArrayList dataList = null;
		StringBuffer sqlStr = new StringBuffer("SELECT sb.itemid,sb.balance from storebalances sb where sb.itemid in ("); 
		
		for (int lCount =0; lCount < iList.size(); lCount ++ ) {
			if ( lCount == iList.size() -1 ) {
				sqlStr = sqlStr.append( "'"+iList.get(lCount)+"'");
			}else {
				sqlStr = sqlStr.append( "'"+iList.get(lCount)+"'"+',');
			}
		}
	       sqlStr = sqlStr.append(") and sb.storeid = '"+id+"'");
		
		dataList = getData(sqlStr.toString());
		return dataList;
	}
	
	/**
	 * Warehouse counterpart of getAvailableItemsInSB, filtering on warehouseid instead of storeid.
	 */
	public ArrayList getAvailableItemsInWB(ArrayList iList , String id)
	{
		ArrayList dataList = null;
		StringBuffer sqlStr = new StringBuffer("SELECT wb.itemid,wb.balance from warehousebalances wb where wb.itemid in ("); 
		
		for (int lCount =0; lCount < iList.size(); lCount ++ ) {
			if ( lCount == iList.size() -1 ) {
				sqlStr = sqlStr.append( "'"+iList.get(lCount)+"'");
			}else {
				sqlStr = sqlStr.append( "'"+iList.get(lCount)+"'"+',');
			}
		}
	       sqlStr = sqlStr.append(") and wb.warehouseid = '"+id+"'");
		
		dataList = getData(sqlStr.toString());
		return dataList;
	}
	
	
    /**
     * Returns the storeid of the first register row whose registerid matches, or null when none is
     * found.
     */
    public String getStoreIdByRegisterId(String regId)
    {
	ArrayList dataList = null;
	String storeId = null;
	StringBuffer sqlStr = new StringBuffer("SELECT storeid FROM register r where r.registerid = '"+regId+"'");
	dataList = getData(sqlStr.toString());
	if(dataList != null && dataList.size() > 0)
	    storeId = ((String[])dataList.get(0))[0];
	return storeId;
    }
	
    /**
     * Returns {storeid, venueid} from the first store row; both entries stay null when getData
     * returns null or an empty list.
     */
    public String[] getStoreId()
    {
	ArrayList dataList = null;
		String returningArray[] = { null,null };
		
		StringBuffer sqlStr = new StringBuffer("SELECT storeid, venueid FROM store");
		dataList = getData(sqlStr.toString());
		if (dataList != null && dataList.size() > 0) {
			returningArray[0] = ((String[]) dataList.get(0))[0];
			returningArray[1] = ((String[]) dataList.get(0))[1];
		}
		return returningArray;
    }
	
	Store createObject( String storeArray[], Store storeObj)
	{
		storeObj.setHeaderLine1(storeArray[ 0]);
		storeObj.setHeaderLine2(storeArray[ 1]);
		storeObj.setHeaderLine3(storeArray[ 2]);
		storeObj.setHeaderLine4(storeArray[ 3]);
		storeObj.setHeaderLine5(storeArray[ 4]);
		storeObj.setFooterLine1(storeArray[ 5]);
		storeObj.setFooterLine2(storeArray[ 6]);
		storeObj.setFooterLine3(storeArray[ 7]);
		storeObj.setFooterLine4(storeArray[ 8]);
		storeObj.setFooterLine5(storeArray[ 9]);
		storeObj.setLogo(storeArray[ 10]);
		storeObj.setPromotionalMessage(storeArray[ 11]);
		storeObj.setPromotionalImage(storeArray[ 12]);
		return storeObj;
	}


}
