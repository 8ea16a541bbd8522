/*
 * Builds insert, delete and select SQL for the postransactionspackageitemdetails table, plus an
 * update statement, from POSTransactionsPackageItemDetails objects, and runs it through the
 * inherited execQuery and getData methods. getInstance hands out a single instance, created on the
 * first call. When execQuery reports a write as successful, the same SQL text is passed to
 * Communicator.sendMessage under the current register ID. When a write fails, its SQL is logged to
 * the failed-query logger instead. Reads return rows as String arrays in an ArrayList, which
 * createObject turns back into objects, while the no-argument add, delete, update and fetch
 * overrides do nothing and return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class POSTransactionsPackageItemDetailsTableHandler extends TableHandler
{
	/**
	 * Shared instance returned by getInstance; it stays null until the first call creates it, and
	 * later calls reuse it.
	 */
	private static POSTransactionsPackageItemDetailsTableHandler tableHandlerObj;

    public static POSTransactionsPackageItemDetailsTableHandler getInstance()
	{
		if(tableHandlerObj == null)
			tableHandlerObj = new POSTransactionsPackageItemDetailsTableHandler();
		return tableHandlerObj;
	}
    
    
    /** This method will add one record to the table
     * @param objPOSTransactionsPackageItemDetails  the object, which contains the all the paramater for 
     * the addition to the table.
     * @return true or false depends on the successfull transaction.
     */
    public boolean add(POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails)
	{
		boolean _lresult = false;
        // Becomes true only when the item ID matches an entry of
        // TransactionFactory.packageItemArray and the remarks are the empty string; it decides
        // whether MSIB is written as 1 or 0.
        boolean flagForMSIB = false;
		Constants.logger.info(" Hello am in POSTransactionsPackageItemDeatailsTableHandler add()");
		// Values are concatenated straight into the statement, and most are wrapped in single
		// quotes, but DiscountID and TaxID are written bare so that they can become SQL null.
		StringBuffer sqlStr = new StringBuffer("Insert into postransactionspackageitemdetails(TransactionNumber, ItemSrl, ItemID, quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID, UnitCost , MSIB ) values('");
		sqlStr.append(	objPOSTransactionsPackageItemDetails.getTransactionNumber() + "','" );
		sqlStr.append(	objPOSTransactionsPackageItemDetails.getItemSrl() + "','");
		sqlStr.append(	objPOSTransactionsPackageItemDetails.getItemID() + "','");
		sqlStr.append(	objPOSTransactionsPackageItemDetails.getQuantity() + "','");
		sqlStr.append(	objPOSTransactionsPackageItemDetails.getRate() + "',");
		// A DiscountID that is blank after trimming, such as "  ", is written as null, and any
		// other value, for example 7, is appended unquoted as 7,. getDiscountID() must not return
		// null, since calling toString() on null throws NullPointerException.
		if( objPOSTransactionsPackageItemDetails.getDiscountID().toString().trim().equals(""))
			sqlStr.append("null,");
		else
			sqlStr.append( objPOSTransactionsPackageItemDetails.getDiscountID() + "," );
		// Same rule for TaxID, except that the separator appended here also opens the quote of the
		// Remarks value that follows.
		if( objPOSTransactionsPackageItemDetails.getTaxID().toString().trim().equals(""))
			sqlStr.append("null,'");
		else
			sqlStr.append( objPOSTransactionsPackageItemDetails.getTaxID() + ",'" );
		// A null remarks value is concatenated as the text null inside quotes, not as SQL null.
		sqlStr.append(  objPOSTransactionsPackageItemDetails.getRemarks() + "','" );
        // Read once here so that the tax sign check and the MSIB check below test the same value.
        String remarks=objPOSTransactionsPackageItemDetails.getRemarks();
        
		sqlStr.append( objPOSTransactionsPackageItemDetails.getDiscount() + "','");
        
        // With null remarks, a negative tax is flipped on the caller's own object before it is
        // written. For example, -2.5 is stored as 2.5 and the object keeps 2.5, while empty
        // remarks leave -2.5 unchanged.
        if(remarks==null && objPOSTransactionsPackageItemDetails.getTax()<0){
            objPOSTransactionsPackageItemDetails.setTax(-1*objPOSTransactionsPackageItemDetails.getTax());
        }
            
		sqlStr.append( objPOSTransactionsPackageItemDetails.getTax() + "','");
		sqlStr.append( objPOSTransactionsPackageItemDetails.getManipulatedRate() + "','");
        sqlStr.append( objPOSTransactionsPackageItemDetails.getPackageID() + "', '" );
        sqlStr.append( objPOSTransactionsPackageItemDetails.getUnitCost() + "', '" );
        // MSIB is set when the item is one of the current package items and has empty remarks
        if(TransactionFactory.packageItemArray != null && TransactionFactory.packageItemArray.size() > 0) {
            // toArray into a String array needs every element to be a String, otherwise it throws
            // ArrayStoreException.
            String[] tempPackageItem=(String[])TransactionFactory.packageItemArray.toArray(new String[0]);
            for(int i=0;i<TransactionFactory.packageItemArray.size();i++){
                // Comparing "" with equalsIgnoreCase matches only an empty string, so null remarks
                // never set the flag.
                if(tempPackageItem[i].equals(objPOSTransactionsPackageItemDetails.getItemID()) && "".equalsIgnoreCase(remarks)) {
                    flagForMSIB = true;
                }
            }
        }
        // MSIB is the last column, so this step also closes the value list, with 1 or 0 in quotes.
        if (flagForMSIB)
            sqlStr.append("1' )");
        else
            sqlStr.append("0' )");
		getLogger().info("From POSTransactionsPackageItemDetails Table handler query " + sqlStr.toString());
		_lresult = execQuery(sqlStr.toString() );
		
		Constants.logger.debug("From POSTransactionsPackageItemDetails Table handler after execution " + _lresult);



		// Only a successful insert is forwarded through Communicator and stored on the object via
		// setQuery; a failed one is only logged along with its SQL text.
		if(_lresult)
		{
			// Every write in this handler passes the integer 1 here, while the split tender
			// handler passes 5.
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
            objPOSTransactionsPackageItemDetails.setQuery(sqlStr.toString());

		}else 
			Constants.jmsfailedqrylogger.error("POSTransactionsPackageItemDetailsTableHandler :add :insert failed in client table :Qry "+sqlStr.toString());
			
		return _lresult;
	}

	 /** This method will update an item detail row based on transaction number and item serial.
     * @param objPOSTransactionsItemDetails object that contains value to be updated.
     * @return true or false depending on the successfull transaction.
     */
    public boolean update( POSTransactionsPackageItemDetails objPOSTransactionsItemDetails )
	{
		boolean _lresult = true;
		
		// Rows are matched on TransactionNumber, written unquoted, and on a quoted ItemSrl. Every
		// other listed column is overwritten, while UnitCost and MSIB are not touched. Blank
		// DiscountID or TaxID values are written here as quoted text, not as the null that add
		// writes.
		StringBuffer sqlStr = new StringBuffer("Update postransactionsitemdetails set")
		   .append( " ItemID  ='" + objPOSTransactionsItemDetails.getItemID()+"', ")
		   .append( " Quantity  ='" + objPOSTransactionsItemDetails.getQuantity()+"', ")
		   .append( " Rate  ='" + objPOSTransactionsItemDetails.getRate()+"', ")
		   .append( " DiscountID  ='" + objPOSTransactionsItemDetails.getDiscountID()+"', ")
		   .append( " TaxID  ='" + objPOSTransactionsItemDetails.getTaxID()+"', ")
		   .append( " Remarks  ='" + objPOSTransactionsItemDetails.getRemarks()+"', ")
		   .append( " Discount  ='" + objPOSTransactionsItemDetails.getDiscount()+"', ")
		   .append( " Tax  ='" + objPOSTransactionsItemDetails.getTax()+"', ")
		   .append( " manipulatedRate ='" + objPOSTransactionsItemDetails.getManipulatedRate()+"', ")
           .append( " PackageID ='" + objPOSTransactionsItemDetails.getPackageID()+"' " )
		   .append( " WHERE TransactionNumber = " ).append(objPOSTransactionsItemDetails.getTransactionNumber())
		   .append( " and " )
		   .append( " ItemSrl  ='" + objPOSTransactionsItemDetails.getItemSrl() + "'" );
		   _lresult = execQuery(sqlStr.toString() );
			// Same success and failure handling as add, but nothing is stored on the object.
			if(_lresult)
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
            else
				Constants.jmsfailedqrylogger.error("POSTransactionsItemDetailsTableHandler :update :update failed in client table :Qry "+sqlStr.toString());
			return _lresult;
	}

	  /** This method will delete an item detail row based on transaction number and item serial.
     * @param objPOSTransactionsItemDetails object that contains id to be deleted.
     * @return true or false depending on the successfull transaction.
     */
    public boolean delete(POSTransactionsPackageItemDetails objPOSTransactionsItemDetails)
	{
		
		boolean _lresult = true;

	// Removes every row whose TransactionNumber and ItemSrl both equal the object's values; the
	// object's other fields are ignored.
	StringBuffer sqlStr = new StringBuffer("delete from postransactionspackageitemdetails ")
		  .append(" WHERE TransactionNumber = '").append(objPOSTransactionsItemDetails.getTransactionNumber())
		  .append("' and " )
		  .append(" ItemSrl = '").append(objPOSTransactionsItemDetails.getItemSrl()).append("'");

	      _lresult = execQuery(sqlStr.toString());
			if(_lresult)
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
			else
				Constants.jmsfailedqrylogger.error("POSTransactionsPackageItemDetailsTableHandler :delete :failed in client table :Qry "+sqlStr.toString());
	      return _lresult;
	}
	/**
	 * Removes every package item row of the given transaction number in one statement, and
	 * forwards or logs it like the other writes.
	 */
	public boolean deleteAll(String strTransactionNumber)
	{
		boolean _lresult = true;

	StringBuffer sqlStr = new StringBuffer("Delete from postransactionspackageitemdetails ")
		  .append(" WHERE TransactionNumber = '").append(strTransactionNumber).append("'");

	      _lresult = execQuery(sqlStr.toString());
			if(_lresult)
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
			else
				Constants.jmsfailedqrylogger.error("POSTransactionsPackageItemDetailsTableHandler :deleteAll :failed in client table :Qry "+sqlStr.toString());
	      return _lresult;
	}
/**
 * The int overload puts the number into the SQL unquoted, and the String overload below quotes it.
 * Twelve columns are read, so UnitCost and MSIB never come back.
 */
public ArrayList getList(int objID) {
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        getAllList(objID);
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,Tax, manipulatedRate, packageID from postransactionspackageitemdetails where TransactionNumber = " + objID);
        listPOSTransactionsItemDetails = getData(sqlStr.toString());

        return listPOSTransactionsItemDetails;
    }
	public ArrayList getList(String objID) {
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        getAllList(objID);
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID from postransactionspackageitemdetails where TransactionNumber = '" + objID+"'" );
        listPOSTransactionsItemDetails = getData(sqlStr.toString());

        return listPOSTransactionsItemDetails;
    }
	/**
	 * Same twelve columns as getList, but sorted by TransactionNumber and then ItemSrl, so the
	 * rows of one transaction come back in item serial order.
	 */
	public ArrayList getAllList(int objID) 
	{
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID from postransactionspackageitemdetails where TransactionNumber = " + objID + " order by TransactionNumber,ItemSrl");
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        return listPOSTransactionsItemDetails;
    }
	public ArrayList getAllList(String objID) 
		{
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID from postransactionspackageitemdetails where TransactionNumber = '" + objID + "' order by TransactionNumber,ItemSrl");
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        return listPOSTransactionsItemDetails;
    }
	/**
	 * Turns each row from getAllList into an object at the same position, keeping the ItemSrl
	 * order; no rows gives an empty list.
	 */
	public ArrayList getAllObjects(int objID) {
        ArrayList listPOSTransactionsItemDetailsObjects = new ArrayList();
        ArrayList listPOSTransactionsItemDetails = getAllList(objID);
		int transactionItemDetaisSize = listPOSTransactionsItemDetails.size();
        for (int i = 0; i < transactionItemDetaisSize; i++) {
            listPOSTransactionsItemDetailsObjects.add(i, createObject((String[])listPOSTransactionsItemDetails.get(i)));
        }
        return listPOSTransactionsItemDetailsObjects;
    }
	  /** Always returns zero.
     * @param Name ignored.
     * @return zero.
     */
   public long getIDfromName(String Name)
	{
		long id = 0;
		return id;
	}

    /** Reads the first row of the table into an object.
     *@return POSTransactionsPackageItemDetails built from the first row
     */

    public POSTransactionsPackageItemDetails get(POSTransactionsPackageItemDetails ObjPOSTransactionsItemDetails) {
        ArrayList listPOSTransactionsItemDetails = null;
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity, Rate, DiscountID, TaxID, Remarks, Discount, Tax, manipulatedRate, packageID from postransactionspackageitemdetails");
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        String[] arrayPOSTransactionsItemDetails = null;
        if (listPOSTransactionsItemDetails != null) {
            arrayPOSTransactionsItemDetails = (String[])listPOSTransactionsItemDetails.get(0);
            ObjPOSTransactionsItemDetails = createObject(arrayPOSTransactionsItemDetails);
        }
        ObjPOSTransactionsItemDetails = createObject(arrayPOSTransactionsItemDetails);

        return ObjPOSTransactionsItemDetails;
    }
	POSTransactionsPackageItemDetails createObject(String[] posTransactionItemsArray) {
		POSTransactionsPackageItemDetails objPOSTransactionsItemDetails = new POSTransactionsPackageItemDetails();
       	objPOSTransactionsItemDetails.setTransactionNumber(posTransactionItemsArray[1]);
        // ItemSrl, quantity, rate and tax are parsed from text. Non-numeric text throws
        // NumberFormatException, and so does null for Integer.parseInt, while Double.parseDouble
        // throws NullPointerException on null.
        objPOSTransactionsItemDetails.setItemSrl(Integer.parseInt(posTransactionItemsArray[2] ));
        objPOSTransactionsItemDetails.setItemID(posTransactionItemsArray[3]);
        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(posTransactionItemsArray[4]));
        objPOSTransactionsItemDetails.setRate(Double.parseDouble(posTransactionItemsArray[5]));
		// A null DiscountID or TaxID column becomes an empty string, which add would write back as
		// SQL null.
		if( posTransactionItemsArray[6] == null )
         	 objPOSTransactionsItemDetails.setDiscountID("");
		else
            objPOSTransactionsItemDetails.setDiscountID(posTransactionItemsArray[6]);
		if( posTransactionItemsArray[7] == null )
         	 objPOSTransactionsItemDetails.setTaxID("");
		else
            objPOSTransactionsItemDetails.setTaxID(posTransactionItemsArray[7]);
       	objPOSTransactionsItemDetails.setRemarks(posTransactionItemsArray[8]);
        objPOSTransactionsItemDetails.setTax(Double.parseDouble(posTransactionItemsArray[9]));
		return  objPOSTransactionsItemDetails;
	}
	/**
	 * Asks the inherited isExist whether the value appears in the TaxID column of taxtypes;
	 * isDiscntID does the same for DiscountID in discount.
	 */
	public boolean isTaxID(String value)
	{
		return isExist (value,"TaxID","taxtypes");
	}
	public boolean  isDiscntID(String value)
	{
		return isExist(value,"DiscountID","discount");

	}


	/**
	 * These no-argument TableHandler operations always return false; the real work goes through
	 * the overloads that take an object or a transaction number.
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
	public boolean update() {
		return false;
	}


	@Override
	public boolean fetch(boolean all) {
		return false;
	}
}
