/*
 * Stores and reads rows of the accounttransactions table, such as bank open and close entries of a
 * register, by building SQL text and running it through the inherited TableHandler helpers
 * execQuery, getData, fetchMax and getUnixTimeStamp. After a successful insert, update or delete,
 * the same SQL string is sent through Communicator to "main"; after a failed one, the query goes
 * to the failed-query logger instead. Several queries limit their rows to a business-day window
 * computed in SQL from the current hour, and the open/close checks compare counts of matching rows
 * inside that window. The receipt methods turn one transaction row and its denominations row into
 * plain text. The singleton instance and the previousTransDate field are shared between calls, and
 * chkData and getPreviousTransDate both write that field.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class AccountTransactionsTableHandler extends TableHandler
{
	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static AccountTransactionsTableHandler tableHandlerObj;
	/**
	 * TransactionDate text (epoch seconds as stored) of the latest row before the current business
	 * day, written by chkData and getPreviousTransDate; it keeps its last value when a later query
	 * finds nothing.
	 */
	private String previousTransDate = null;
	/**
	 * Two decimal places with at least one integer digit, so 12.5 prints as "12.50" and 0.3 as
	 * "0.30"; used for the receipt Amount line.
	 */
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	public static AccountTransactionsTableHandler getInstance()
	{
		if(tableHandlerObj==null)
		{
			tableHandlerObj = new AccountTransactionsTableHandler();
		}
		return tableHandlerObj;
	}

	/**
	 * Each of these no-argument operations returns false without touching the database; the
	 * overloads that take an AccountTransactions do the work.
	 */
	public boolean fetch(boolean tmpBool)
	{
		return false;
	}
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
	

	public boolean add(AccountTransactions objAccountTransactions)
	{
		boolean _lresult = false;
		long unixTime = 0;
		// The date is normalised to epoch seconds: text with exactly one space (a date part and a
		// time part) goes through getUnixTimeStamp, and any other non-blank text must already be a
		// number, since Long.parseLong throws NumberFormatException otherwise.
		if(objAccountTransactions.getTransactionDate()!=null && objAccountTransactions.getTransactionDate().trim().length()>0){
			if(objAccountTransactions.getTransactionDate().trim().split(" ").length==2){
				unixTime = getUnixTimeStamp(objAccountTransactions.getTransactionDate().trim());
			}else{
				unixTime = Long.parseLong(objAccountTransactions.getTransactionDate().trim());
			}
		}else{
			// A null or blank date passes an empty string to getUnixTimeStamp, the same call the
			// business-day queries use for their time stamp.
			unixTime = getUnixTimeStamp(""); 
		}
		
		 Constants.logger.info(" AccountTransactionsTableHandler add " );
		 // Every value except a missing customer is wrapped in single quotes, and the column order
		 // here must match the order of the appends below.
		 StringBuffer sqlStr = new StringBuffer("Insert into accounttransactions")
		 .append("(TransactionType,TransactionDate,Remarks,CustomerID,POSID,EmployeeID,PayModeID," +
		 		"Amount) values('");
		 sqlStr.append(objAccountTransactions.getTransactionType()+"','");
		 sqlStr.append(unixTime+"','");
		 // Remarks go through escapeSql so a quote inside the text cannot end the SQL literal
		 // early.
		 sqlStr.append(escapeSql(objAccountTransactions.getRemarks())+"',");
		 // getCustomerID must not return null, because toString is called on it; an empty ID is
		 // written as SQL NULL rather than an empty quoted string, which getObj and get turn back
		 // into ''.
		 if(objAccountTransactions.getCustomerID().toString().trim().length()==0)
		 {
			 sqlStr.append("null,'");
		 }else{
			 sqlStr.append("'"+escapeSql(objAccountTransactions.getCustomerID().toString())+"','");
		 }
		 sqlStr.append(objAccountTransactions.getPOSID()+"','");
		 sqlStr.append(objAccountTransactions.getEmployeeID()+"','");
		 sqlStr.append(objAccountTransactions.getPayModeID()+"','");
		 sqlStr.append(objAccountTransactions.getAmount()+"')");
		 Constants.logger.info(" AccountTransactions Table handler query "+sqlStr.toString());
			_lresult = execQuery(sqlStr.toString());
			if(_lresult){
				// The exact SQL that ran locally is forwarded, so the receiver replays the same
				// statement rather than a rebuilt one.
				Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID()
					    ,"ptp","query","string",5,0,sqlStr.toString());
				// The new row is taken to be the one with the largest TransactionID, and that ID
				// is stored back on the passed object before the denominations are saved.
				int transNumber= fetchMax("accounttransactions","TransactionID");
				objAccountTransactions.setTransactionID(transNumber);

				// When denominations are present, the method's result becomes the result of saving
				// them, so a true return means both writes succeeded.
				if(objAccountTransactions.getDenominations() != null){
					AccountTxnDenominationsTableHandler lDenominationsTableHandler = AccountTxnDenominationsTableHandler.getInstance();
					_lresult = lDenominationsTableHandler.add(objAccountTransactions.getDenominations());

				}
			}else{
				// On failure nothing is forwarded and no ID is assigned; the full query is logged
				// so it can be inspected.
				Constants.jmsfailedqrylogger.error("AccountTransactionsTableHandler :add :insert failed in client table :Qry " + sqlStr.toString());
			
			}
			return _lresult;
	}
	
	
	public boolean update(AccountTransactions objAccountTransactions){
		
		// isOpen returns the OPEN BANK rows of the current business day; the loop keeps column 2
		// (TransactionID) of the last row, so with several rows the last one returned is the one
		// updated.
		ArrayList dataList = isOpen();
		   // Stays a single space when isOpen finds no rows, and that value is still placed in the
		   // WHERE clause below.
		   String transactionId=" ";
		   if(dataList != null){
		    Constants.logger.info(" _result from openbank lasttransactionchek  "+dataList.size());
		    Iterator listIterator = dataList.iterator();
		    while (listIterator.hasNext()) {
		     String[] rowData = (String[]) listIterator.next();
		     transactionId=rowData[2];
		    }
		   }
		boolean _lresult = true;
		// Only Remarks and Amount change; the row must match the date, POSID, the type text and
		// the ID from isOpen. The date is compared exactly as passed, without the conversion add
		// applies, so it must equal the stored value.
		StringBuffer sqlStr = new StringBuffer("Update accounttransactions set")
		.append(" Remarks  ='").append(escapeSql(objAccountTransactions.getRemarks())).append("', ")
		.append(" Amount  ='").append(objAccountTransactions.getAmount()).append("' ")
		.append(" WHERE  TransactionDate='").append(escapeSql(objAccountTransactions.getTransactionDate()))
		.append("' AND POSID='").append(objAccountTransactions.getPOSID()+"' AND TRANSACTIONTYPE = 'OPEN BANK' AND TRANSACTIONID='" + transactionId + "'");
		_lresult = execQuery(sqlStr.toString());
		if(_lresult){
			Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID()
				    ,"ptp","query","string",5,0,sqlStr.toString());

			// Denominations are first added and then updated; the returned result is that of the
			// update call alone.
			if(objAccountTransactions.getDenominations() != null){
				AccountTxnDenominationsTableHandler lDenominationsTableHandler = AccountTxnDenominationsTableHandler.getInstance();
				_lresult = lDenominationsTableHandler.add(objAccountTransactions.getDenominations());
				_lresult = lDenominationsTableHandler.update(objAccountTransactions.getDenominations());	
				}
		}else{
			Constants.jmsfailedqrylogger.error("AccountTransactionsTableHandler :update :insert failed in client table :Qry " + sqlStr.toString());
		
		}
		return _lresult;
	
	}
	
	/**
	 * Doubles every backslash and single quote so the text can sit inside a quoted SQL literal,
	 * e.g. O'Neil becomes O''Neil and a\b becomes a\\b; null comes back as null.
	 */
	private static String escapeSql(String value)
	{
		if(value == null)
			return null;
		StringBuffer buf = new StringBuffer(value.length());
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == '\\' || c == '\'')
				buf.append(c);
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Removes the row by TransactionID alone and forwards the same statement on success; the
	 * denominations row is not touched here.
	 */
	public boolean delete(AccountTransactions objAccountTransactions)
	{
		boolean _lresult = true;
		 StringBuffer sqlStr = new StringBuffer("delete from accounttransactions ")
			.append("WHERE TransactionID = '")
			.append(objAccountTransactions.getTransactionID())
			.append("'");
		 _lresult = execQuery(sqlStr.toString());
			if(_lresult){
				Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID()
					    ,"ptp","query","string",5,0,sqlStr.toString());
			}else{
				
				Constants.jmsfailedqrylogger.error("AccountTransactionsTableHandler :delete :insert failed in client table :Qry " + sqlStr.toString());
			
			}
			return _lresult;
	
	}

	/**
	 * Columns come back in the order createObject reads them, with a null CustomerID turned into
	 * '' so callers always receive a string.
	 */
	public ArrayList getObj(long objID)
	{
		ArrayList AccountTransactionsList = new ArrayList();

		StringBuffer sqlStr = new StringBuffer("SELECT TransactionID,TransactionType,TransactionDate," +
				"Remarks,if(CustomerID is null,'',CustomerID) CustomerID,POSID,EmployeeID," +
				"PayModeID,Amount from accounttransactions where TransactionID = " + objID);

		AccountTransactionsList = getData(sqlStr.toString());
		return AccountTransactionsList;
	}
	
	/**
	 * Returns null without running a query.
	 */
	public ArrayList getAllObjects()
	{
		ArrayList AccountTransactionsList = null;

		return AccountTransactionsList;
	}
	
	public ArrayList getAllAccountTransactionsObjects()
	 {
		ArrayList AccountTransactionsList = null;
	   
		return AccountTransactionsList;
	 }
	 
	 
	
	 /**
	  * Returns 0 for any name without running a query.
	  */
	 public long getIDfromName(String Name)
	 {
		 long minmax = 0;
		 
				
		 return minmax;
	 }
	 
	 /**
	  * The query has no WHERE clause, so the first row in whatever order the database returns is
	  * copied into the passed object; when getData returns null the argument comes back unchanged,
	  * and a non-null empty list would make get(0) throw.
	  */
	 public AccountTransactions get(AccountTransactions AccountTransactionsObj)
	 {
		ArrayList AccountTransactionsList = null;

		StringBuffer sqlStr = new StringBuffer("SELECT TransactionID,TransactionType,TransactionDate," +
				"Remarks,if(CustomerID is null,'',CustomerID) CustomerID,POSID,EmployeeID," +
				"PayModeID,Amount from accounttransactions");
		
		AccountTransactionsList = getData(sqlStr.toString());
		String [] AccountTransactionsArray = null;

		if (AccountTransactionsList != null)
		{
			AccountTransactionsArray = (String[])AccountTransactionsList.get(0);
			AccountTransactionsObj = createObject(AccountTransactionsArray,AccountTransactionsObj);
		}
	   return AccountTransactionsObj;
	 }
	 
	 /**
	  * Reads columns by position 0 to 8 as selected in getObj and get; TransactionID,
	  * TransactionType, POSID, EmployeeID and PayModeID must be integer text and Amount decimal
	  * text, or a NumberFormatException is thrown.
	  */
	 AccountTransactions createObject(String [] AccountTransactionsArray,
				AccountTransactions AccountTransactionsObj)
	 {
		
		AccountTransactionsObj.setTransactionID(Integer.parseInt(AccountTransactionsArray[0]));
		AccountTransactionsObj.setTransactionType(Integer.parseInt(AccountTransactionsArray[1]));
		AccountTransactionsObj.setTransactionDate(AccountTransactionsArray[2]);
		AccountTransactionsObj.setRemarks(AccountTransactionsArray[3]);
		AccountTransactionsObj.setCustomerID(AccountTransactionsArray[4]);
		AccountTransactionsObj.setPOSID(Integer.parseInt(AccountTransactionsArray[5]));
		AccountTransactionsObj.setEmployeeID(Integer.parseInt(AccountTransactionsArray[6]));
		AccountTransactionsObj.setPayModeID(Integer.parseInt(AccountTransactionsArray[7]));
		AccountTransactionsObj.setAmount(Double.parseDouble(AccountTransactionsArray[8]));
		
		return AccountTransactionsObj;
	 }
	 
	 /**
	  * Returns TransactionDate, Amount and TransactionID of the OPEN BANK rows in the current
	  * business window; update reads column 2 of this result.
	  */
	 public ArrayList isOpen()
	 {
		 // Only the hour of this stamp picks the branch of the SQL if(); the bounds themselves
		 // come from the database clock through curdate() and unix_timestamp().
		 long unixTime = getUnixTimeStamp(""); 
		 ArrayList dataList = null;
		 // The business day runs from 04:00 until 04:00 of the following day
		 String sqlStr ="select TransactionDate,Amount,TransactionID from accounttransactions where " +
		 		"if(from_unixtime('"+unixTime+"','%H') >= 4, transactiondate between " +
		 				"unix_timestamp(curdate())+(3600*4) and unix_timestamp(curdate())+(3600*28), " +
		 				"transactiondate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) " +
		 				"and unix_timestamp(curdate())+(3600*4)) and transactiontype = 'OPEN BANK'";
		
		 Constants.logger.info(" AccountTransaction isOpen sqlqry  "+sqlStr);
		 dataList = getData(sqlStr);
		 Constants.logger.info(" AccountTransaction isOpen dataList "+dataList);
		 return dataList;
	 }

	 /**
	  * Same window and columns as isOpen, but returns the CLOSE BANK rows.
	  */
	 public ArrayList closeBankDetails()
	 {
		 long unixTime = getUnixTimeStamp(""); 
		 ArrayList dataList = null;
		 String sqlStr ="select TransactionDate,Amount,TransactionID from accounttransactions where " +
		 		"if(from_unixtime('"+unixTime+"','%H') >= 4, transactiondate between " +
		 				"unix_timestamp(curdate())+(3600*4) and unix_timestamp(curdate())+(3600*28), " +
		 				"transactiondate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) " +
		 				"and unix_timestamp(curdate())+(3600*4)) and transactiontype = 'CLOSE BANK'";
		
		 Constants.logger.info(" AccountTransaction isOpen sqlqry  "+sqlStr);
		 dataList = getData(sqlStr);
		 Constants.logger.info(" AccountTransaction isOpen dataList "+dataList);
		 return dataList;
	 }

	 
		 /**
		  * Counts OPEN BANK and CLOSE BANK rows in the same business window as isOpen, treating a
		  * null result as zero rows.
		  */
		 public boolean isBankClosedNow(){
		  int sizeClosed = 0, sizeOpen = 0;
		  long unixTime = getUnixTimeStamp("");
		  ArrayList dataListClosed =null,dataListOpen =null;
		  String sqlStrClosed ="select TransactionDate,Amount,TransactionID from accounttransactions where " +
		    "if(from_unixtime('"+unixTime+"','%H') >= 4, transactiondate between " +
		      "unix_timestamp(curdate())+(3600*4) and unix_timestamp(curdate())+(3600*28), " +
		      "transactiondate between " +
		      "unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) " +
		      "and unix_timestamp(curdate())+(3600*4)) and transactiontype = 'CLOSE BANK'";

		  dataListClosed = getData(sqlStrClosed);
		  String sqlStrOpen ="select TransactionDate,Amount,TransactionID from accounttransactions where " +
		    "if(from_unixtime('"+unixTime+"','%H') >= 4, transactiondate between " +
		      "unix_timestamp(curdate())+(3600*4) and unix_timestamp(curdate())+(3600*28), " +
		      "transactiondate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) " +
		      "and unix_timestamp(curdate())+(3600*4)) and transactiontype = 'OPEN BANK'";

		  dataListOpen = getData(sqlStrOpen);
		  if(dataListClosed!=null)
		   sizeClosed = dataListClosed.size();
		  if(dataListOpen!=null)
		   sizeOpen = dataListOpen.size();
		  // Equal counts, including none of either, count as closed: 1 open and 1 close gives
		  // true. 1 open and 0 closes gives false, and so does any case with more closes than
		  // opens.
		  if(sizeOpen == sizeClosed)
		   return true;
		  else if(sizeOpen > sizeClosed)
		    return false;
		  
		  return false;
		 } 

		 /**
		  * Finds the latest row before the current business day and returns it, as a one-row list,
		  * only when its calendar day has as many type 2 rows as type 1 rows; otherwise, or when
		  * no earlier row exists, it returns null.
		  */
		 public  ArrayList chkData()
		 {
		  long unixTime = getUnixTimeStamp("");
		  ArrayList dataList = null, dataListClosed, dataListOpen;
		  
		  dataListClosed = dataListOpen = null;
		  // The cut-off is the lower bound of the window used by isOpen: at 10:00 it is 04:00
		  // today, and at 02:00 it is midnight minus 22 hours. Because of limit 1 the loop below
		  // runs at most once.
		  String sqlStr = "SELECT TransactionDate,from_unixtime(TransactionDate,'%Y%m%d'),amount FROM accounttransactions where " +
		    "if(from_unixtime('"+ unixTime +"','%H') >= 4, TransactionDate < unix_timestamp(curdate())+(3600*4), " +
		    "TransactionDate < unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))) " +
		    "order by TransactionDate desc limit 1";
		  Constants.logger.info(" AccountTransaction chkData checking for last transaction date sqlqry  "+sqlStr);
		  dataList = getData(sqlStr);
		  Constants.logger.info(" AccountTransaction chkData dataList "+dataList);
		  if(dataList!=null){
		   Iterator listIterator = dataList.iterator();
		   while (listIterator.hasNext()) {
		    String[] rowData = (String[]) listIterator.next();
		    // Also saved in the shared field, so a later getPreviousTransDate that finds nothing
		    // returns this value.
		    previousTransDate = rowData[0];
		    Constants.logger.info(" AccountTransaction chkData transactionType "+previousTransDate);
		    // Both counts match on the calendar day (YYYYMMDD) of the found row rather than on the
		    // business window, so rows between midnight and 04:00 count toward that day.
		    String strSqlClosed  = "SELECT from_unixtime(transactionDate,'%Y%m%d'),amount FROM accounttransactions where " +
		             "from_unixtime(transactionDate,'%Y%m%d') = " +
		             "from_unixtime("+previousTransDate+",'%Y%m%d') and transactiontype = 2";
		             String strSqlOpen  = "SELECT from_unixtime(transactionDate,'%Y%m%d'),amount FROM accounttransactions where " +
		             "from_unixtime(transactionDate,'%Y%m%d') = " +
		             "from_unixtime("+previousTransDate+",'%Y%m%d') and transactiontype = 1";
		    Constants.logger.info(" AccountTransaction chkData checking for transaction type strSql  "+strSqlClosed);

		    dataListClosed = getData(strSqlClosed);
		    dataListOpen = getData(strSqlOpen);
		    int sizeOpen = 0, sizeClosed = 0;
		    if(dataListClosed != null)
		     sizeClosed = dataListClosed.size();
		    if(dataListOpen != null)
		    sizeOpen = dataListOpen.size();
		    // The matching one-row list is returned as is, so the caller gets TransactionDate, its
		    // YYYYMMDD form and amount.
		    if(sizeOpen == sizeClosed)
		     
		    return dataList;
		     
		   }

		   }
		  return null;
		  
		 }

		 /**
		  * pDate must be epoch seconds as text, because it is placed unquoted inside
		  * from_unixtime; the result is the amount of the last type 2 row on that calendar day, or
		  * null when there is none.
		  */
		 public String chkClosingBalance(String pDate)
		 {
		  ArrayList dataList = null;
		  String returningString = null;

		  String strSql = "SELECT amount FROM accounttransactions where " +
		             "from_unixtime(transactionDate,'%Y%m%d') = " +
		             "from_unixtime("+pDate+",'%Y%m%d') and transactiontype = 2";
		  Constants.logger.info(" AccountTransaction chkData checking for transaction type strSql  "+strSql);
		    
		  dataList = getData(strSql);
		  
		  if(dataList != null){
		   Iterator listIterator = dataList.iterator();
		   while (listIterator.hasNext()) {
		    String[] rowData = (String[]) listIterator.next();
		    returningString = rowData[0];
		      
		   }

		  }
		  return returningString;
		 }

	/**
	 * Runs the same cut-off query as chkData and returns the TransactionDate of the latest earlier
	 * row; when nothing is found it returns whatever the shared field already held, possibly null.
	 */
	public String getPreviousTransDate()
	{
		long unixTime = getUnixTimeStamp("");
		ArrayList dataList = null;
		String sqlStr = "SELECT  TransactionDate,from_unixtime(TransactionDate,'%Y%m%d'),amount FROM accounttransactions where " +
				"if(from_unixtime('"+ unixTime +"','%H') >= 4, TransactionDate < unix_timestamp(curdate())+(3600*4), " +
				"TransactionDate < unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))) " +
				"order by TransactionDate desc limit 1";
		dataList = getData(sqlStr);
		Constants.logger.info(" AccountTransaction chkData LastDate "+dataList);


		if(dataList!=null){
			Iterator listIterator = dataList.iterator();
			while (listIterator.hasNext()) {
				String[] rowData = (String[]) listIterator.next();
				previousTransDate = rowData[0];
			}

		}
		return previousTransDate;

	}


     /**
      * Same query as getPreviousTransDate, but returns the TransactionID of that row, or null when
      * there is none; it leaves the shared field alone.
      */
     public String getPreviousTransactionID()
     {
      String lReturnID = null;
      long unixTime = getUnixTimeStamp("");
      ArrayList dataList = null;
      String sqlStr = "SELECT  TransactionID, TransactionDate, from_unixtime(TransactionDate,'%Y%m%d'),amount FROM accounttransactions where " +
        "if(from_unixtime('"+ unixTime +"','%H') >= 4, TransactionDate < unix_timestamp(curdate())+(3600*4), " +
        "TransactionDate < unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))) " +
        "order by TransactionDate desc limit 1";
      dataList = getData(sqlStr);
      Constants.logger.info(" AccountTransaction chkData LastDate "+dataList);


      if(dataList!=null){
       Iterator listIterator = dataList.iterator();
       while (listIterator.hasNext()) {
        String[] rowData = (String[]) listIterator.next();
        lReturnID = rowData[0];
       }

      }
      return lReturnID;

 }
	 /**
	  * Builds receipt text for one transaction from the central PosTables handler; every returned
	  * row produces one block, and a closing rule is always appended.
	  */
	 public String getReceiptString(int transid,boolean isDetailedPrint,String remarks)
		{
			String strEmpId = "";
			String strRegId = "";
			String strTransType = "";
			String strDate = "";
			String strTransNumber = "";
			String strAmount = "";
			
			Miscellaneous misc = null;
			misc = Miscellaneous.getInstance();
			
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			
			StringBuffer strRcptBuffer = new StringBuffer(""); 

			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			// Columns by index: 0 posid, 1 employee name, 2 transactionid, 3 date as mm/dd/yyyy, 4
			// amount rounded to 2 places, 5 storeid, 6 TransactionType; only 1, 2, 3, 4 and 6 are
			// printed.
			ArrayList datalist = tb.executeQuery("select p.posid,e.name,transactionid,from_unixtime(transactiondate,'%m/%d/%Y') date ,round(p.amount,2),r.storeid,TransactionType from accounttransactions p,register r ,employee e where p.EmployeeId = e.EmployeeId and p.transactionid = '" + transid + "'");
			if(datalist == null){
				// No matching employee: fall back to a row without the employee name
				ArrayList datalistTemp = tb.executeQuery("select p.posid,'',transactionid,from_unixtime(transactiondate,'%m/%d/%Y') date ,round(p.amount,2),r.storeid,TransactionType from accounttransactions p,register r ,employee e where p.transactionid = '" + transid + "'");
				// Only the first fallback row is kept, so at most one block is printed on this
				// path, with an empty employee name.
				if(datalistTemp!=null){
					datalist = new ArrayList();
					datalist.add(datalistTemp.get(0));
				}
			}
			
			if(datalist != null && !datalist.isEmpty())
			 {
				String[] tempArr = null;
				int size = datalist.size();
				for(int i = 0;i < size;i++)
				 {
					tempArr = (String[])datalist.get(i);
					// Training mode puts a banner at the top of each block; the comparison ignores
					// case and a null mode skips it.
					if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
					{
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\t\tTraining Mode");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("------------------------------------------------");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					strRcptBuffer.append("Register : " + userMgt.getRegisterName());
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Employee : " + tempArr[1]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Merchant : " + userMgt.getMerchantName());
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Venue : " + userMgt.getVenueName());
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Transaction Type : " + tempArr[6]);
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Date : " + tempArr[3]);
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Transaction Number : " + tempArr[2]);
					strRcptBuffer.append("\r\n");
					// The rounded amount text is parsed again and formatted with lDF, so "12.5"
					// prints as "12.50".
					strRcptBuffer.append("Amount : " + lDF.format(Double.parseDouble (tempArr[4])));
					// A detailed print appends the non-zero denomination lines of this transaction
					// from getCurrenciesList.
					if(isDetailedPrint){
					strRcptBuffer.append(getCurrenciesList(transid));
					}
					
					if(remarks!=null && remarks.length()>0){
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Remarks : " + remarks);
					}
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Signed By : ");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}

			}
			// Appended even when no row was found, so an unknown transaction yields only the
			// dashed rule and blank lines.
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			return strRcptBuffer.toString();
		}
	 /**
	  * Same layout as the three-argument version, with typeofpayout printed as a heading line
	  * above the Register line; there is no fallback query, so a transaction whose employee is not
	  * found yields only the closing rule.
	  */
	 public String getReceiptString(int transid,boolean isDetailedPrint,String remarks, String typeofpayout)
		{
			String strEmpId = "";
			String strRegId = "";
			String strTransType = "";
			String strDate = "";
			String strTransNumber = "";
			String strAmount = "";
			
			Miscellaneous misc = null;
			misc = Miscellaneous.getInstance();
			
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			
			StringBuffer strRcptBuffer = new StringBuffer(""); 

			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			ArrayList datalist = tb.executeQuery("select p.posid,e.name,transactionid,from_unixtime(transactiondate,'%m/%d/%Y') date ,round(p.amount,2),r.storeid,TransactionType from accounttransactions p,register r ,employee e where p.EmployeeId = e.EmployeeId and p.transactionid = '" + transid + "'");
			
			if(datalist != null && !datalist.isEmpty())
			 {
				String[] tempArr = null;
				int size = datalist.size();
				for(int i = 0;i < size;i++)
				 {
					tempArr = (String[])datalist.get(i);
					if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
					{
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\t\tTraining Mode");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("------------------------------------------------");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(typeofpayout);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Register : " + userMgt.getRegisterName());
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Employee : " + tempArr[1]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Merchant : " + userMgt.getMerchantName());
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Venue : " + userMgt.getVenueName());
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Transaction Type : " + tempArr[6]);
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Date : " + tempArr[3]);
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Transaction Number : " + tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Amount : " + lDF.format(Double.parseDouble (tempArr[4])));
					if(isDetailedPrint){
					strRcptBuffer.append(getCurrenciesList(transid));
					}
					
					if(remarks!=null && remarks.length()>0){
					strRcptBuffer.append("\r\n");	
					strRcptBuffer.append("Remarks : " + remarks);
					}
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Signed By : ");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
											
				}

			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			return strRcptBuffer.toString();
		}
	 /**
		 * This method returns the total value of one denomination, formatted with the currency symbol, for the receipt.
		 * @param pType is the denomination value (in cents for coins)
		 * @param pCount is the total no. of pieces of this denomination.
		 * @param pIsCoin is for checking that this type of object is coin or bills.
		 * @return Total Amount of this type including all pieces.
		 */
		private String getAmountPerCoins(int pType, int pCount, boolean pIsCoin)
		{	
			
			// Local format with the same pattern as the lDF field; currency is fetched from
			// general settings on every call.
			DecimalFormat lDF = new DecimalFormat("#########0.00");
			StringBuffer lRetVal = new StringBuffer();
			String currency = null;
			GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
			currency = generalSettingsTbHandler.fetchCurrency();
			// Coins are counted in cents and shown in currency units: type 25 with count 7 gives
			// 175/100.0 = 1.75, printed as " [ <currency>1.75 ]". Bills are whole units with no
			// decimals: type 20 with count 3 gives " [ <currency>60 ]".
			if(pIsCoin)
			lRetVal.append(" [ " +currency+ lDF.format(pType*pCount/100.0) +" ]");
			else
			lRetVal.append(" [ " +currency+ pType*pCount +" ]");
			return lRetVal.toString();
		}

	 /**
		 * This method returns the string of all the Denominations to be printed in the receipt.
		 * @param pTransId used for getting the currencies for this transaction.
		 * @return StringBuffer of the currency list.
		 */
		public StringBuffer getCurrenciesList(int pTransId)
		{
			// Reads the first denominations row of the transaction with this handler's getData,
			// not the central handler used for the receipt row.
			StringBuffer lBuffer = new StringBuffer();
			ArrayList lDataList = null;
			// The 13 columns are in a fixed order that the switch below depends on: indexes 0 to 6
			// are coins of 1, 5, 10, 25, 50, 100 and 200 cents, and 7 to 12 are bills of 1, 5, 10,
			// 20, 50 and 100.
			StringBuffer lSqlBuffer = new StringBuffer("select Coin1Cent,Coin5Cent,Coin10Cent,Coin25Cent,");
			lSqlBuffer.append("Coin50Cent,Coin1Dollor,Coin2Dollor,Currency1Dollor,Currency5Dollor,Currency10Dollor,");
			lSqlBuffer.append("Currency20Dollor,Currency50Dollor,Currency100Dollor ");
			lSqlBuffer.append("from accounttransactions_denominations where TransactionID = "+pTransId);
			
			lDataList = getData(lSqlBuffer.toString());
			String currency = null;
			GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
			currency = generalSettingsTbHandler.fetchCurrency();
			// With no denominations row the buffer stays empty, so the receipt gets no
			// Denominations heading.
			if(lDataList != null && lDataList.size() > 0)
			{
				lBuffer.append("\r\n");
				lBuffer.append("Denominations : ");
				lBuffer.append("\r\n");
				String[] lData = (String[])lDataList.get(0);
				for (int lCtr = 0 ; lCtr < lData.length ; lCtr++)
				{
					switch (lCtr) {
					// Null, blank and "0" counts are skipped; any other count must be integer
					// text, or parseInt throws. For example, a Coin25Cent count of 4 prints
					// "<currency>0.25 : 4 [ <currency>1.00 ]".
					case 0:if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"0.01"+" : "+lData[lCtr]+getAmountPerCoins(1,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  break;
					case 1: if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"0.05"+" : "+lData[lCtr]+getAmountPerCoins(5,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  break;
					case 2:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"0.1"+" : "+lData[lCtr]+getAmountPerCoins(10,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  	break;
					case 3:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"0.25"+" : "+lData[lCtr]+getAmountPerCoins(25,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  	break;
					case 4: if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"0.5"+" : "+lData[lCtr]+getAmountPerCoins(50,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  	break;
					case 5:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+" 1"+" : "+lData[lCtr]+getAmountPerCoins(100,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  	break;
					case 6:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"2"+" : "+lData[lCtr]+getAmountPerCoins(200,Integer.parseInt(lData[lCtr]),true));lBuffer.append("\r\n");}
						  	break;
					// From index 7 on, the false flag makes getAmountPerCoins treat the face value
					// as whole units, not cents.
					case 7:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"1"+" : "+lData[lCtr]+getAmountPerCoins(1,Integer.parseInt(lData[lCtr]),false));lBuffer.append("\r\n");}
						  	break;
					case 8:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"5"+" : "+lData[lCtr]+getAmountPerCoins(5,Integer.parseInt(lData[lCtr]),false));lBuffer.append("\r\n");}
						  	break;
					case 9:	if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"10"+" : "+lData[lCtr]+getAmountPerCoins(10,Integer.parseInt(lData[lCtr]),false));lBuffer.append("\r\n");}
						  	break;
					case 10: if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"20"+" : "+lData[lCtr]+getAmountPerCoins(20,Integer.parseInt(lData[lCtr]),false));lBuffer.append("\r\n");}
						  	break;
					case 11:if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0"))
							{lBuffer.append(currency+"50"+" : "+lData[lCtr]+getAmountPerCoins(50,Integer.parseInt(lData[lCtr]),false));lBuffer.append("\r\n");}
						  	break;
					case 12:if(lData[lCtr] !=null && lData[lCtr].trim().length()>0&& !lData[lCtr].trim().equals("0")){
							lBuffer.append(currency+"100"+" : "+lData[lCtr]+getAmountPerCoins(100,Integer.parseInt(lData[lCtr]),false));lBuffer.append("\r\n");}
						  	break;
					// Adds nothing; with 13 selected columns the index never goes past 12.
					default : lBuffer.append("");
					break;
					}
				}
			}
			return lBuffer;
		}

}
