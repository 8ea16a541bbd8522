/*
 * Writes and reads postransactionssplittenderdetails rows, which are keyed by transaction number
 * and pay mode. It builds SQL text from POSTransactionsSplitTenderDetails objects and runs it
 * through the inherited execQuery and getData. getInstance hands out one instance, created on the
 * first call. Each insert, update or delete that succeeds is forwarded verbatim through
 * Communicator.sendMessage with the register ID and the integer 5, and a failed one is logged with
 * its SQL to the failed-query logger instead. Reads return six-column String arrays, which
 * createObject converts back into objects, and the no-argument overrides only return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class POSTransactionsSplitTenderDetailsTableHandler extends TableHandler
{
	/**
	 * Shared instance; it stays null until getInstance first runs, and later calls reuse it.
	 */
	private static POSTransactionsSplitTenderDetailsTableHandler tableHandlerObj;

    public static POSTransactionsSplitTenderDetailsTableHandler getInstance()
	{
		if(tableHandlerObj == null)
			tableHandlerObj = new POSTransactionsSplitTenderDetailsTableHandler();
		return tableHandlerObj;
	}
    
    
    /** This method will add one record to the table
     * @param objPOSTransactionsSplitTenderDetails  the object, which contains the all the paramater for 
     * the addition to the table.
     * @return true or false depends on the successfull transaction.
     */
    public boolean add( POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails )
	{
		boolean _lresult = false;
		Constants.logger.info(" Hello am in POSTransactionTableHandler add()");
		// All eight values are quoted, numeric ones included. The issuer is stored in the cardtype
		// column and serialId in srlnumber, and a null field is concatenated as the text null.
		StringBuffer sqlStr = new StringBuffer("Insert into postransactionssplittenderdetails (TransactionNumber,PaymodeID,Amount,ReferenceNumber,AuthCode,CardNumber,cardtype,srlnumber) values('");
		sqlStr.append(	objPOSTransactionsSplitTenderDetails.getTransactionNumber() + "','" );
		sqlStr.append(	objPOSTransactionsSplitTenderDetails.getPayModeID() + "','");
		sqlStr.append(	objPOSTransactionsSplitTenderDetails.getAmount() + "','");
		sqlStr.append( 	objPOSTransactionsSplitTenderDetails.getReferenceNumber() + "','");
		sqlStr.append(	objPOSTransactionsSplitTenderDetails.getAuthCode() + "','");
		sqlStr.append(	objPOSTransactionsSplitTenderDetails.getCardNumber() + "','");
		sqlStr.append(objPOSTransactionsSplitTenderDetails.getIssuer()+ "','");
		sqlStr.append(objPOSTransactionsSplitTenderDetails.getSerialId()+"')");
		getLogger().info("From POSTransactionsSplitTenderDetails Table handler query " + sqlStr.toString());
		_lresult = execQuery(sqlStr.toString() );
		// Only after a successful insert is the SQL forwarded and kept on the object through
		// setQuery; otherwise it is only logged.
		if(_lresult)
		{
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
             objPOSTransactionsSplitTenderDetails.setQuery(sqlStr.toString());

		}else 
			Constants.jmsfailedqrylogger.error("POSTransactionSplitTenderDetailsTableHandler :add :failed in client table :Qry "+sqlStr.toString());
		return _lresult;
	}

	 /** This method will update a split tender row based on transaction number and pay mode.
     * @param objPOSTransactionsSplitTenderDetails object that contains value to be updated.
     * @return true or false depending on the successfull transaction.
     */
    public boolean update( POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails )
	{
		boolean _lresult = true;
		
		// Only Amount, ReferenceNumber, AuthCode and CardNumber change, and cardtype and srlnumber
		// are left as they were. The WHERE clause matches on transaction number and pay mode
		// alone. For example, two rows of transaction 1001 that both use pay mode 2 both receive
		// the same new values.
		StringBuffer sqlStr = new StringBuffer("Update postransactionssplittenderdetails set")
		   .append( " Amount  ='" + objPOSTransactionsSplitTenderDetails.getAmount()+"', ")
		   .append( " ReferenceNumber  ='" + objPOSTransactionsSplitTenderDetails.getReferenceNumber()+"', ")
		   .append( " AuthCode ='" + objPOSTransactionsSplitTenderDetails.getAuthCode()+"', ")
		   .append( " CardNumber ='" + objPOSTransactionsSplitTenderDetails.getCardNumber()+"' ")
		   .append( " WHERE TransactionNumber ='"  ).append(objPOSTransactionsSplitTenderDetails.getTransactionNumber())
		   .append("' and " )
	 	   .append(" PayModeID ='" + objPOSTransactionsSplitTenderDetails.getPayModeID()+"'" );
		   _lresult = execQuery(sqlStr.toString() );
			// Forwarding and logging follow the same rule as add, but the SQL is not stored on the
			// object.
			if(_lresult)
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
           else
				Constants.jmsfailedqrylogger.error("POSTransactionSplitTenderDetailsTableHandler :update :failed in client table :Qry "+sqlStr.toString());
			return _lresult;
	}

	  /** This method will delete a split tender row based on transaction number and pay mode.
     * @param objPOSTransactionsSplitTenderDetails object that contains id to be deleted.
     * @return true or false depending on the successfull transaction.
     */
    public boolean delete(POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails)
	{
		
		boolean _lresult = true;

	// As with update, every row of the transaction with this pay mode is removed, whatever its
	// srlnumber.
	StringBuffer sqlStr = new StringBuffer("Delete from postransactionssplittenderdetails ")
		  .append(" WHERE TransactionNumber ='" ).append(objPOSTransactionsSplitTenderDetails.getTransactionNumber())
		  .append("' and ")
		  .append(" PayModeID ='" + objPOSTransactionsSplitTenderDetails.getPayModeID()+"'" );

	      _lresult = execQuery(sqlStr.toString());
			if(_lresult)
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
            else
				Constants.jmsfailedqrylogger.error("POSTransactionSplitTenderDetailsTableHandler :delete :failed in client table :Qry "+sqlStr.toString());
	      return _lresult;
	}
	/**
	 * Clears every split tender row of one transaction in a single statement, and forwards or logs
	 * it like the other writes.
	 */
	public boolean deleteAllItems(String strTransactionNumber)
	{
		boolean _lresult = true;

	StringBuffer sqlStr = new StringBuffer("Delete from postransactionssplittenderdetails ")
		  .append(" WHERE TransactionNumber ='" ).append(strTransactionNumber).append( "'");

	      _lresult = execQuery(sqlStr.toString());
			if(_lresult)
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
			else
				Constants.jmsfailedqrylogger.error("POSTransactionSplitTenderDetailsTableHandler :deleteallitems :failed in client table :Qry "+sqlStr.toString());
	      return _lresult;
	}
	/**
	 * Selects six of the eight inserted columns, leaving out cardtype and srlnumber, in the order
	 * that createObject reads them.
	 */
	public ArrayList getList(String objID) {
        ArrayList listPOSTransactionsSplitTenderDetails = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,PaymodeID,Amount,ReferenceNumber,AuthCode,CardNumber from postransactionssplittenderdetails where TransactionNumber = '" + objID+"'" );
        listPOSTransactionsSplitTenderDetails = getData(sqlStr.toString());

        return listPOSTransactionsSplitTenderDetails;
    }
	public ArrayList getAllList(int objID) 
	{
        ArrayList listPOSTransactionsSplitTenderDetails = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,PaymodeID,Amount,ReferenceNumber,AuthCode,CardNumber from postransactionssplittenderdetails where TransactionNumber = " + objID + " order by TransactionNumber,ItemSrl");
        listPOSTransactionsSplitTenderDetails = getData(sqlStr.toString());
        return listPOSTransactionsSplitTenderDetails;
    }
	/**
	 * Builds one object per row returned by getAllList, in the same order; no rows gives an empty
	 * list.
	 */
	public ArrayList getAllObjects(int objID) {
        ArrayList listPOSTransactionsSplitTenderDetailsObjects = new ArrayList();
        ArrayList listPOSTransactionsSplitTenderDetails = getAllList(objID);
		int transactionSplitTenderSize = listPOSTransactionsSplitTenderDetails.size();
        for (int i = 0; i < transactionSplitTenderSize; i++) {
            listPOSTransactionsSplitTenderDetailsObjects.add(i, createObject((String[])listPOSTransactionsSplitTenderDetails.get(i)));
        }
        return listPOSTransactionsSplitTenderDetailsObjects;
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
     *@return POSTransactionsSplitTenderDetails built from the first row
     */

    public POSTransactionsSplitTenderDetails get(POSTransactionsSplitTenderDetails ObjPOSTransactionsSplitTenderDetails) {
        ArrayList listPOSTransactionsSplitTenderDetails = null;
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,PaymodeID,Amount,ReferenceNumber,AuthCode,CardNumber from postransactionssplittenderdetails order by TransactionNumber,PayModeID");
        listPOSTransactionsSplitTenderDetails = getData(sqlStr.toString());
        String[] arrayPOSTransactionsSplitTenderDetails = null;
        if (listPOSTransactionsSplitTenderDetails != null) {
            arrayPOSTransactionsSplitTenderDetails = (String[])listPOSTransactionsSplitTenderDetails.get(0);
            ObjPOSTransactionsSplitTenderDetails = createObject(arrayPOSTransactionsSplitTenderDetails);
        }
        ObjPOSTransactionsSplitTenderDetails = createObject(arrayPOSTransactionsSplitTenderDetails);
        return ObjPOSTransactionsSplitTenderDetails;
    }
	/**
	 * Indexes 0 to 5 follow the SELECT order TransactionNumber, PaymodeID, Amount,
	 * ReferenceNumber, AuthCode, CardNumber. PaymodeID and Amount go through Integer.parseInt, so
	 * their text must be a whole number such as 250; text like 12.50 throws NumberFormatException.
	 */
	POSTransactionsSplitTenderDetails createObject(String[] posTransactionItemsArray) {
		POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
       	objPOSTransactionsSplitTenderDetails.setTransactionNumber(posTransactionItemsArray[0]);
        objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(posTransactionItemsArray[1]));
        objPOSTransactionsSplitTenderDetails.setAmount(Integer.parseInt(posTransactionItemsArray[2]));
		objPOSTransactionsSplitTenderDetails.setReferenceNumber(posTransactionItemsArray[3]);
		objPOSTransactionsSplitTenderDetails.setAuthCode(posTransactionItemsArray[4]);
		objPOSTransactionsSplitTenderDetails.setCardNumber(posTransactionItemsArray[5]);
		return  objPOSTransactionsSplitTenderDetails;
	}


	/**
	 * These no-argument TableHandler operations always return false; callers use the overloads
	 * that take an object or a transaction number.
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
