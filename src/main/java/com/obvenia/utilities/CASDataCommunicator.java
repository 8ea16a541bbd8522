/*
 * Copies point-of-sale records from the local store database up to a remote CAS server database,
 * and pulls customers from the server down to the local database. Each record family has three
 * methods that work together. A fetch method builds a SELECT through the register, store and venue
 * tables and runs it on either the local handler or the shared remote connection. A getUnmatched
 * method keeps the rows of one list whose key columns have no equal in the other list. An update
 * method writes those rows as INSERT statements. sync runs the whole pass on a fresh instance: all
 * server fetches, then all local fetches, then the diffs, then the inserts, then it closes the
 * remote connection. The remote connection opens on first use and is cached in a field, so every
 * call on one instance shares it until closeCASConnection runs.
 */
package com.obvenia.utilities;

import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.sun.crypto.provider.SunJCE;

import java.security.Security;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Holds the remote database settings read at construction and one lazily opened remote connection.
 * Every fetch, diff and update method works on rows given as String arrays whose positions follow
 * the table's column order.
 */
public class CASDataCommunicator 
{
	/**
	 * The four CAS settings come from Constants.posConnectionDetails in the constructor. Name,
	 * user name and password are decrypted first when pos.code.active.key is YES; the location is
	 * never decrypted.
	 */
	private String CASServerDBLocation;
	private String CASServerDBName;
	private String CASServerDBUserName;
	private String CASServerDBPassword;
	/**
	 * Copied from the DatabaseHandler singleton at construction; local queries themselves go
	 * through BulkDBOperationsTableHandler without a connection argument.
	 */
	private String LocalServerDBLocation;
	private String LocalServerDBName;
	private String LocalServerDBUserName;
	private String LocalServerDBPassword;
	/**
	 * True only when the location, name and user-name properties are all non-empty and reading and
	 * decrypting them threw nothing. It says the settings were present; no connection is attempted
	 * to set it.
	 */
	private boolean IsConnectedWithServer;
	/**
	 * Null until getCASConnection succeeds, and reset to null by closeCASConnection. Every
	 * server-side query and insert on this instance reuses it.
	 */
	private Connection sRemoteConnection;
	/**
	 * Opens the remote MySQL connection only when the cached field is null, then returns the
	 * cached one. If the driver load or the connect fails, the stack trace is printed and null is
	 * returned. Callers pass that null straight on to the table handler or, in
	 * updatePOSTransactionsItemDetailsInfo, call prepareStatement on it.
	 */
	private Connection getCASConnection()
	{
		String url = null;
		if(sRemoteConnection == null)
		{
			try
			{
				// Loads the MySQL JDBC driver class by name so that DriverManager can resolve the
				// jdbc:mysql URL below.
				Class.forName("com.mysql.jdbc.Driver").newInstance();
				url = "jdbc:mysql://" + CASServerDBLocation +":"+ "3306/" + CASServerDBName;
				sRemoteConnection = DriverManager.getConnection(url, CASServerDBUserName, CASServerDBPassword);	
			}
			catch(Exception lExp)
			{
				lExp.printStackTrace();
			}
		}
		
		return sRemoteConnection;
	}
	
	/**
	 * Closes the cached connection so that the next getCASConnection opens a new one. The field is
	 * set to null only after close returns. If close throws, the exception is printed and the
	 * field keeps the old connection.
	 */
	private void closeCASConnection()
	{
		try
		{
			if(sRemoteConnection !=null)
			{
				sRemoteConnection.close();
				sRemoteConnection = null;
			}
		}
		catch(Exception lExp)
		{
			lExp.printStackTrace();
		}
	}
	
	/**
	 * Reads the local settings from DatabaseHandler and the server settings from the POS
	 * properties, and sets IsConnectedWithServer to record whether the server settings are usable.
	 * No connection is opened here.
	 */
	public CASDataCommunicator()
	{
		Properties lProperties = Constants.posConnectionDetails;
		LocalServerDBLocation = DatabaseHandler.getInstance().getDBLOCATION();
		LocalServerDBName = DatabaseHandler.getInstance().getDBName();
		LocalServerDBUserName = DatabaseHandler.getInstance().getDBUserName();
		LocalServerDBPassword = DatabaseHandler.getInstance().getDBPassWord();
		
		try
		{
			// Location, name and user name must be non-null and non-empty. The password is not
			// checked, so it may be null, and decryptText then receives null in the active-key
			// branch.
			if(lProperties.getProperty("server.db.location")!=null && lProperties.getProperty("server.db.location").length() != 0 &&
					lProperties.getProperty("server.db.name")!=null && lProperties.getProperty("server.db.name").length() != 0 &&
					lProperties.getProperty("server.db.user.name")!=null && lProperties.getProperty("server.db.user.name").length() != 0
					)
			{
				// The flag is compared after trimming and upper-casing, so " yes " and "Yes" both
				// count as YES. Any other value, or no value, takes the plain-text branch.
				if(lProperties.getProperty("pos.code.active.key")!=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))
				{
					CASServerDBLocation = lProperties.getProperty("server.db.location");
					CASServerDBName = lProperties.getProperty("server.db.name");
					CASServerDBUserName = lProperties.getProperty("server.db.user.name");
					CASServerDBPassword = lProperties.getProperty("server.db.user.password");
					// Registers the SunJCE provider before the three decryptText calls, so the JCE
					// algorithms they may use are available.
					Security.addProvider(new SunJCE());
					CASServerDBName = ConfigurationFactory.getInstance().decryptText(CASServerDBName);
					CASServerDBUserName = ConfigurationFactory.getInstance().decryptText(CASServerDBUserName);
					CASServerDBPassword = ConfigurationFactory.getInstance().decryptText(CASServerDBPassword);
				}
				else
				{
					CASServerDBLocation = lProperties.getProperty("server.db.location");
					CASServerDBName = lProperties.getProperty("server.db.name");
					CASServerDBUserName = lProperties.getProperty("server.db.user.name");
					CASServerDBPassword = lProperties.getProperty("server.db.user.password");
				}
				// Reached in both branches once the settings are copied, so true means configured,
				// not reachable.
				IsConnectedWithServer = true;
				
			}
			else
			{
				IsConnectedWithServer = false;
			}
		}
		catch(Exception exp)
		{
			// Any exception, for example from decryptText, leaves the flag false. CAS fields
			// assigned before the failure keep their values.
			IsConnectedWithServer = false;
		}		
	}
	
	/**
	 * Reads the GoGreen column for one store, from the server over getData1 when pServer is true,
	 * otherwise from the local database. StoreId is appended unquoted, so it must be numeric text:
	 * "2" gives WHERE storeID = 2. Any exception yields null instead of a list.
	 */
	public ArrayList fetchStoreGoGreen(String StoreId,boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT GoGreen FROM transactionssettings WHERE storeID = " + StoreId;
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)				
				lListToReturn = (ArrayList)lBulkTableHandler.getData1(lQuery, getCASConnection()); 
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);  
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;
		
	}
	
	/**
	 * Returns every row of emailsettings with its seven columns, with no WHERE clause. The server
	 * path uses getData1 with the cached connection. Returns null if anything throws.
	 */
	public ArrayList fetchEmailSettings(boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT HOST, Username, Password, FromName , FromEmail, ReplyEmail, DefaultMessage FROM emailsettings ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)				
				lListToReturn = (ArrayList)lBulkTableHandler.getData1(lQuery, getCASConnection()); 
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);  
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;
		
	}
	/**
	 * Reads typedetails for one venue, store and register combination, newest modified_time first.
	 * All three ids are concatenated unquoted: venue 1, store 2, register 3 give WHERE venueId = 1
	 * AND storeId = 2 AND registerId=3. Exceptions give null.
	 */
	public ArrayList fetchActivePaymentGateway(boolean pServer,String venueId,String storeId,String registerId)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT typedetails FROM authrizedotnetsettings WHERE venueId = "+venueId+" AND storeId = "+storeId+" AND registerId="+registerId+" ORDER BY modified_time DESC";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)				
				lListToReturn = (ArrayList)lBulkTableHandler.getData1(lQuery, getCASConnection()); 
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);  
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;
		
	}
	/**
	 * Builds an instance from the current configuration and, only when the server settings are
	 * present, reads the GoGreen rows for store "2" from the server.
	 */
	public static void main(String... args)
	{
		CASDataCommunicator communicator = new CASDataCommunicator();
		ArrayList goGreenList = null;
		int size = 0;
		if(communicator.isConnectedWithServer())
		{
			goGreenList = communicator.fetchStoreGoGreen("2",true);
		}
		// goGreenList stays null when not configured or when the fetch failed, so size stays 0 and
		// the loop below does not run.
		if(goGreenList != null)
		{
			size = goGreenList.size();
		}
		// Walks each returned row and calls toString on it; the results are neither stored nor
		// printed.
		for(int i=0;i<size;i++)
		{
			goGreenList.get(i).toString();
		}
	}
	
	/**
	 * Reads full postransactions rows by joining register, store and venue. The server path uses
	 * getData with the remote connection, not getData1. Each of venue, store and register adds an
	 * equality clause only when non-null and non-blank. With all three blank, every joined
	 * transaction comes back. There is no ORDER BY, so row order is up to the database. Exceptions
	 * give null.
	 */
	public ArrayList fetchPOSTransactionsInfo(String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			// Every fragment ends in a space so the next AND clause concatenates cleanly. For
			// example, register "7" alone gives ...AND VENUE.VenueID = STORE.VenueID AND
			// REG.RegisterID = 7 .
			lQuery = "SELECT POS.* ";
			lQuery = lQuery + "FROM postransactions POS, register REG, store STORE, venue VENUE ";
			lQuery = lQuery + "WHERE REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID ";
			if(pVenueID != null && pVenueID.trim().length() > 0)
				lQuery = lQuery + "AND VENUE.VenueID = " + pVenueID + " ";
			if(pStoreID != null && pStoreID.trim().length() > 0)
				lQuery = lQuery + "AND STORE.StoreID = " + pStoreID + " ";
			if(pRegisterID != null && pRegisterID.trim().length() > 0)
				lQuery = lQuery + "AND REG.RegisterID = " + pRegisterID + " ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)				
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection()); 
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);  
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Inserts each given postransactions row into the server database, one execQuery per row, on
	 * the cached connection. Returns true only when the list is non-empty and every insert
	 * finished without an exception. A null or empty list returns false. A failure stops the loop,
	 * and this method does not undo the rows already inserted.
	 */
	public boolean updatePOSTransactionsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					// Each element must be a String array of at least 24 values in the column
					// order of the INSERT. Indexing past the end throws, which the catch turns
					// into false.
					lData = (String[])lUnMatchedDataList.get(lCount);
					lQuery = "insert into postransactions(TransactionID, TransactionType, Date, Remarks, CustomerID, POSID, EmployeeID, PayModeID, TaxID, TotalTax, TotalDiscount, TotalAmount, AmountPaid, ReferenceDocumentNumber, commission, Royalty, TaxExempt, DiscountReasonID, DiscountAmount, TransactionNumber, RefundReasonID, Comments, Savings, ExchangeTransaction) values (";  
					// Positions 3, 4, 13 and 19 are wrapped in single quotes as written. The other
					// plain positions are pasted raw, so they must already be valid SQL literal
					// text; a null element becomes the word null, which is SQL NULL.
					lQuery = lQuery + lData[0]+ ", " +  lData[1] + ", " + lData[2] + ", '" + lData[3] + "'";
					lQuery = lQuery + ", '" + lData[4] + "', " +  lData[5] + ", " + lData[6] + ", " +  lData[7] + ", " + lData[8] + ", " + lData[9];
					lQuery = lQuery + ", " + lData[10] + ", " +  lData[11] + ", " + lData[12] + ", '" + lData[13] + "', " +  lData[14] + ", " + lData[15];  
					// Positions 21 and 23 go through getQuotedString. A value such as abc becomes
					// 'abc', and null stays null, which concatenation writes as SQL NULL rather
					// than the text 'null'.
					lQuery = lQuery + ", " + lData[16] + ", " +  lData[17] + ", " +  lData[18] + ", '" + lData[19] + "', " + lData[20] +","+ 
					getQuotedString(lData[21]) + ", " +  lData[22] + ", " + getQuotedString(lData[23]) + ")"; 
					lBulkTableHandler.execQuery(lQuery,getCASConnection());
					lQuery = null;
				}				
				lBulkTableHandler = null;	
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		// These assignments only clear local references; the caller's list and its arrays are
		// unchanged.
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Returns the local transaction rows whose trimmed TransactionNumber at position 19 equals
	 * that of no server row. The scan is a nested loop costing local size times server size. A
	 * null or empty server list returns every local row. Nothing unmatched, or a null or empty
	 * local list, returns null rather than an empty list. Duplicate local rows each appear in the
	 * result.
	 */
	public ArrayList getUnmatchedPOSTransactionsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						// Both sides are trimmed, so "1001 " matches "1001". A null at position 19
						// throws a NullPointerException, and this method has no catch to stop it.
						if((lTempCASData[19].trim()).equals(lTempLocalData[19].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				// The result list is created only on the first miss, which is why callers must
				// check for null before using it.
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}

	
	/**
	 * Reads postransactionsitemdetails rows through their parent transaction, register, store and
	 * venue, ordered by TransactionNumber. Venue, store, register and transaction type add clauses
	 * only when non-blank. ItemID is the one filter wrapped in quotes, so item ABC gives AND
	 * POSI.ItemID = 'ABC' while type 1 gives AND POS.TransactionType = 1. Exceptions give null.
	 */
	public ArrayList fetchPOSTransactionsItemDetailsInfo(String pItemID, String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT POSI.* ";
			lQuery = lQuery + "FROM postransactionsitemdetails POSI, postransactions POS, register REG, store STORE, venue VENUE ";
			lQuery = lQuery + "WHERE POS.TransactionNumber = POSI.TransactionNumber ";
			lQuery = lQuery + "AND REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID ";
			if(pVenueID != null && pVenueID.trim().length() > 0)
				lQuery = lQuery + "AND VENUE.VenueID = " + pVenueID + " ";
			if(pStoreID != null && pStoreID.trim().length() > 0)
				lQuery = lQuery + "AND STORE.StoreID = " + pStoreID + " ";
			if(pRegisterID != null && pRegisterID.trim().length() > 0)
				lQuery = lQuery + "AND REG.RegisterID = " + pRegisterID + " ";
			if(pItemID != null && pItemID.trim().length() > 0)
				lQuery = lQuery + "AND POSI.ItemID = '" + pItemID + "' ";
			if(pTransactionType != null && pTransactionType.trim().length() > 0)
				lQuery = lQuery + "AND POS.TransactionType = " + pTransactionType + " ";
			lQuery = lQuery + "ORDER BY POS.TransactionNumber ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}

	/**
	 * Inserts item-detail rows on the server as one JDBC batch, using a prepared statement with 14
	 * placeholders. The connection and statement are obtained before the list is checked, so even
	 * a null list opens the connection. If the connection is null, prepareStatement throws and the
	 * method returns false.
	 */
	public boolean updatePOSTransactionsItemDetailsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;    
		Connection con = null;
		PreparedStatement pst = null;
		String pstStatement = null;
		int k=0;
		
		try
		{
			pstStatement = "insert into postransactionsitemdetails(ItemID, Quantity, Rate, DiscountID, TaxID, Remarks, TransactionNumber, Discount, Tax, ItemSrl, CoupanID, CoupanAmt, UnitCost, Savings) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			con = getCASConnection();
			pst = con.prepareStatement(pstStatement);
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				// k counts the rows added to the batch, so executeBatch runs only when at least
				// one row was queued.
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{k++;
					// Each array needs at least 14 values in placeholder order; fewer values cause
					// an index exception and a false result.
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into postransactionsitemdetails(ItemID, Quantity, Rate, DiscountID, TaxID, Remarks, TransactionNumber, Discount, Tax, ItemSrl, CoupanID, CoupanAmt, UnitCost, Savings) values(";
					lQuery = lQuery + "'" + lData[0] + "', " + lData[1] + ", " + lData[2] + ", " + lData[3]; 
					lQuery = lQuery + ", " + lData[4] + ", '" + lData[5] + "', '" + lData[6] + "', " + lData[7] + ", " + lData[8] + ", ";
					lQuery = lQuery + lData[9] + ", " + lData[10] + ", " + lData[11] + ", " + lData[12] + ", " + lData[13] + ")";					

					// Every value is bound with setString and left to the driver to convert to the
					// column type. Binding needs no manual quoting and passes a null element as
					// SQL NULL.
					pst.setString(1, lData[0]);
					pst.setString(2, lData[1]);
					pst.setString(3, lData[2]);
					pst.setString(4, lData[3]);
					pst.setString(5, lData[4]);
					pst.setString(6, lData[5]);
					pst.setString(7, lData[6]);
					pst.setString(8, lData[7]);
					pst.setString(9, lData[8]);
					pst.setString(10, lData[9]);
					pst.setString(11, lData[10]);
					pst.setString(12, lData[11]);
					pst.setString(13, lData[12]);
					pst.setString(14, lData[13]);

					pst.addBatch();
					lQuery = null;
				}
				if(k>0)
					pst.executeBatch();			
				// True is set after the batch completes. A non-empty list whose batch throws
				// returns false, and a null or empty list also returns false.
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		finally
		{
			try { 
				
				if (pst != null) {pst.close();}
				} catch (Exception e) {}
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Returns the local item-detail rows that have no server row with the same trimmed
	 * TransactionNumber at position 6 and the same ItemID at position 0. Both must match. For
	 * example, local (A1, …, 1001) matches server (A1, …, 1001) but not (A2, …, 1001). The null
	 * and empty rules are the same as getUnmatchedPOSTransactionsInfo.
	 */
	public ArrayList getUnmatchedPOSTransactionsItemDetailsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						if((lTempCASData[6].trim()).equals(lTempLocalData[6].trim()) &&
								(lTempCASData[0].trim()).equals(lTempLocalData[0].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}
	
	
	/**
	 * Same query shape as the item-detail fetch, but over postransactionspackageitemdetails, with
	 * the same optional venue, store, register, quoted item and unquoted type clauses. Ordered by
	 * TransactionNumber, with null returned on any exception.
	 */
	public ArrayList fetchPOSTransactionsPkgItemDetailsInfo(String pItemID, String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT POSPI.* ";
			lQuery = lQuery + "FROM postransactionspackageitemdetails POSPI, postransactions POS, register REG, store STORE, venue VENUE ";
			lQuery = lQuery + "WHERE POS.TransactionNumber = POSPI.TransactionNumber ";
			lQuery = lQuery + "AND REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID ";
			if(pVenueID != null && pVenueID.trim().length() > 0)
				lQuery = lQuery + "AND VENUE.VenueID = " + pVenueID + " ";
			if(pStoreID != null && pStoreID.trim().length() > 0)
				lQuery = lQuery + "AND STORE.StoreID = " + pStoreID + " ";
			if(pRegisterID != null && pRegisterID.trim().length() > 0)
				lQuery = lQuery + "AND REG.RegisterID = " + pRegisterID + " ";
			if(pItemID != null && pItemID.trim().length() > 0)
				lQuery = lQuery + "AND POSPI.ItemID = '" + pItemID + "' ";
			if(pTransactionType != null && pTransactionType.trim().length() > 0)
				lQuery = lQuery + "AND POS.TransactionType = " + pTransactionType + " ";
			lQuery = lQuery + "ORDER BY POS.TransactionNumber ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Inserts package item rows one statement at a time through execQuery on the server
	 * connection. Each array needs 16 values. Positions 0, 5, 6 and 11 are quoted and the rest are
	 * pasted raw, so they must be valid SQL literals. Returns true only when the list is non-empty
	 * and every statement succeeds.
	 */
	public boolean updatePOSTransactionsPkgItemDetailsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into postransactionspackageitemdetails(ItemID, Quantity, Rate, DiscountID, TaxID, Remarks, TransactionNumber, Discount, Tax, ItemSrl, ManipulatedRate, PackageId, UnitCost, CoupanID, CoupanAmt, MSIB ) values (";
					lQuery = lQuery + "'" + lData[0] + "', " + lData[1] + ", " + lData[2] + ", " + lData[3]; 
					lQuery = lQuery + ", " + lData[4] + ", '" + lData[5] + "', '" + lData[6] + "', " + lData[7] + ", " + lData[8] + ", ";
					lQuery = lQuery + lData[9] + ", " + lData[10] + ", '" + lData[11] + "', " + lData[12] + ", " + lData[13] + ", " + lData[14] + ", " + lData[15] + ")" ;
										
					lBulkTableHandler.execQuery(lQuery,getCASConnection());
					lQuery = null;
				}				
				lBulkTableHandler = null;		
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	
	/**
	 * Matches package rows on the trimmed values at positions 6 and 0 together, the same key as
	 * item details. A local row with no such server row is returned. An all-matched or empty local
	 * list gives null.
	 */
	public ArrayList getUnmatchedPOSTransactionsPkgItemDetailsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						if((lTempCASData[6].trim()).equals(lTempLocalData[6].trim()) &&
								(lTempCASData[0].trim()).equals(lTempLocalData[0].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}

	
	/**
	 * Reads split-tender rows through their parent transaction, ordered by TransactionNumber.
	 * Venue, store, register and transaction type each narrow the query only when non-blank. There
	 * is no item filter for this table. Exceptions give null.
	 */
	public ArrayList fetchPOSTransactionsSplittenderDetailsInfo(String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT POSPLIT.* ";
			lQuery = lQuery + "FROM postransactionssplittenderdetails POSPLIT, postransactions POS, register REG, store STORE, venue VENUE ";
			lQuery = lQuery + "WHERE POS.TransactionNumber = POSPLIT.TransactionNumber ";
			lQuery = lQuery + "AND REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID ";
			if(pVenueID != null && pVenueID.trim().length() > 0)
				lQuery = lQuery + "AND VENUE.VenueID = " + pVenueID + " ";
			if(pStoreID != null && pStoreID.trim().length() > 0)
				lQuery = lQuery + "AND STORE.StoreID = " + pStoreID + " ";
			if(pRegisterID != null && pRegisterID.trim().length() > 0)
				lQuery = lQuery + "AND REG.RegisterID = " + pRegisterID + " ";
			if(pTransactionType != null && pTransactionType.trim().length() > 0)
				lQuery = lQuery + "AND POS.TransactionType = " + pTransactionType + " ";
			lQuery = lQuery + "ORDER BY POS.TransactionNumber ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Inserts split-tender rows into the server one at a time. Each array needs 9 values.
	 * Positions 2, 3, 4, 5 and 7 are quoted, while 0, 1, 6 and 8 are pasted raw. False for a null
	 * or empty list or on the first exception.
	 */
	public boolean updatePOSTransactionsSplittenderDetailsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();

				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into postransactionssplittenderdetails(PaymodeID, Amount, ReferenceNumber, AuthCode, CardNumber, TransactionNumber, CheckValidated, cardtype, srlnumber) values  (";
					lQuery = lQuery + lData[0] + ", " +  lData[1] + ", '" + lData[2] + "', '" + lData[3] + "'"; 
					lQuery = lQuery + ", '" + lData[4] + "', '" + lData[5] + "', " +  lData[6] + ", '" + lData[7] + "', " +  lData[8] + ")" ;					

					lBulkTableHandler.execQuery(lQuery,getCASConnection());
					lQuery = null;
				}
				lBulkTableHandler = null;	
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Here the key is position 5 together with position 0, both trimmed. That position 5 is the
	 * TransactionNumber column in this table's insert order. A local row is kept when no server
	 * row shares both values.
	 */
	public ArrayList getUnmatchedPOSTransactionsSplittenderDetailsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						if((lTempCASData[5].trim()).equals(lTempLocalData[5].trim()) &&
								(lTempCASData[0].trim()).equals(lTempLocalData[0].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}	
	
	/**
	 * Reads pcchargetransactions rows through their parent transaction, with the same optional
	 * venue, store, register and type clauses. Ordered by TransactionNumber, with null on any
	 * exception.
	 */
	public ArrayList fetchPCChargeTransactionsInfo(String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT PCC.* ";
			lQuery = lQuery + "FROM pcchargetransactions PCC, postransactions POS, register REG, store STORE, venue VENUE ";
			lQuery = lQuery + "WHERE POS.TransactionNumber = PCC.TransactionNumber ";
			lQuery = lQuery + "AND REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID ";
			if(pVenueID != null && pVenueID.trim().length() > 0)
				lQuery = lQuery + "AND VENUE.VenueID = " + pVenueID + " ";
			if(pStoreID != null && pStoreID.trim().length() > 0)
				lQuery = lQuery + "AND STORE.StoreID = " + pStoreID + " ";
			if(pRegisterID != null && pRegisterID.trim().length() > 0)
				lQuery = lQuery + "AND REG.RegisterID = " + pRegisterID + " ";
			if(pTransactionType != null && pTransactionType.trim().length() > 0)
				lQuery = lQuery + "AND POS.TransactionType = " + pTransactionType + " ";
			lQuery = lQuery + "ORDER BY POS.TransactionNumber ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Inserts PC charge rows into the server one execQuery at a time. Each array needs 10 values.
	 * Positions 0, 1, 4 and 5 are raw, so a date in position 0 must already carry its own quotes.
	 * Positions 2, 3 and 6 to 9 are quoted. True only when every insert of a non-empty list
	 * succeeds.
	 */
	public boolean updatePCChargeTransactionsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into pcchargetransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result, TransactionNumber, AuthCode, ReferenceNumber, SequenceNumber) values (";
					lQuery = lQuery + lData[0] + ", " + lData[1] + ", '" + lData[2] + "', '" + lData[3] +  "'"; 
					lQuery = lQuery + ", " + lData[4] + ", " + lData[5] + ", '" + lData[6] + "', '" + lData[7] + "', '" +lData[8]+"', '" + lData[9] + "')" ;					

					lBulkTableHandler.execQuery(lQuery,getCASConnection());
					lQuery = null;
				}				
				lBulkTableHandler = null;		
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Three trimmed positions must all match for a server row to count: 6, 3 and 2. With the
	 * insert's column order these are TransactionNumber, TransactionType and cardtype, so one
	 * transaction may hold several charge rows that differ by type or card.
	 */
	public ArrayList getUnmatchedPCChargeTransactionsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						if((lTempCASData[6].trim()).equals(lTempLocalData[6].trim()) &&
								(lTempCASData[3].trim()).equals(lTempLocalData[3].trim()) && 
								(lTempCASData[2].trim()).equals(lTempLocalData[2].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}	
	
	/**
	 * Reads authorizedotnettransactions rows through their parent transaction, ordered by
	 * TransactionNumber. The same four optional clauses apply. Exceptions give null.
	 */
	public ArrayList fetchAuthNetTransactionsInfo(String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT AUTH.* ";
			lQuery = lQuery + "FROM authorizedotnettransactions AUTH, postransactions POS, register REG, store STORE, venue VENUE ";
			lQuery = lQuery + "WHERE POS.TransactionNumber = AUTH.TransactionNumber ";
			lQuery = lQuery + "AND REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID ";
			if(pVenueID != null && pVenueID.trim().length() > 0)
				lQuery = lQuery + "AND VENUE.VenueID = " + pVenueID + " ";
			if(pStoreID != null && pStoreID.trim().length() > 0)
				lQuery = lQuery + "AND STORE.StoreID = " + pStoreID + " ";
			if(pRegisterID != null && pRegisterID.trim().length() > 0)
				lQuery = lQuery + "AND REG.RegisterID = " + pRegisterID + " ";
			if(pTransactionType != null && pTransactionType.trim().length() > 0)
				lQuery = lQuery + "AND POS.TransactionType = " + pTransactionType + " ";
			lQuery = lQuery + "ORDER BY POS.TransactionNumber ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Returns every customer row with no filter, from the server or the local database according
	 * to pServer. Null on any exception.
	 */
	public ArrayList fetchCustomerInfo(boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		
		try
		{
			lQuery = "SELECT c.* FROM customer c";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Inserts Authorize.Net rows into the server. Each array needs 13 values. Positions 0, 4, 5
	 * and 6 are raw, and positions 1 to 3 and 7 to 12 are quoted. Returns false for a null or
	 * empty list or once any insert throws, with earlier rows left in place.
	 */
	public boolean updateAuthNetTransactionsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into authorizedotnettransactions(TransactionDate, TransactionNumber, cardtype, TransactionType, Amount, troutd, Result, AuthCode, AvsCode, CvsCode, TransactionKey, ReferenceNumber, SequenceNumber) values (";
					lQuery = lQuery + lData[0] + ", '" + lData[1] + "', '" + lData[2] + "', '" + lData[3] + "'"; 
					lQuery = lQuery + ", " + lData[4] + ", " + lData[5] + ", " + lData[6] + ", '" + lData[7] + "', '" +lData[8]+"', '" + lData[9] + "', '" +
					lData[10] + "', '" + lData[11] + "', '" + lData[12] + "')" ;					

					lBulkTableHandler.execQuery(lQuery,getCASConnection());
					lQuery = null;
				}				
				lBulkTableHandler = null;		
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Requires positions 1, 3 and 2 all to match after trimming. In this table's column order that
	 * is TransactionNumber, TransactionType and cardtype.
	 */
	public ArrayList getUnmatchedAuthNetTransactionsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						if((lTempCASData[1].trim()).equals(lTempLocalData[1].trim()) &&
								(lTempCASData[3].trim()).equals(lTempLocalData[3].trim()) && 
								(lTempCASData[2].trim()).equals(lTempLocalData[2].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}
	
	/**
	 * Returns the rows of pFromDataList whose trimmed value at position 1 appears in no row of
	 * pToDataList. The lTempCASData variable holds rows of the to-list, whichever database that
	 * list came from. sync passes the local customers as the to-list and the server customers as
	 * the from-list. The result is the server customers missing locally, or null when there are
	 * none.
	 */
	public ArrayList getUnmatchedCustomerInfo(ArrayList pToDataList, ArrayList pFromDataList)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pFromDataList != null && pFromDataList.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pFromDataList.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pFromDataList.get(lOuterLoop);
				if(pToDataList != null && pToDataList.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pToDataList.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pToDataList.get(lInnerLoop);
						if((lTempCASData[1].trim()).equals(lTempLocalData[1].trim()) )
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pToDataList = null;
			lTempLocalData = null;
			pFromDataList = null;
		}
		
		return lListToReturn;
	}
	
	/**
	 * Inserts customer rows into the server when pIsServer is true, otherwise into the local
	 * database. Position 0 of each array is skipped, and positions 1 to 12 fill the twelve listed
	 * columns, so each array needs at least 13 values. Returns true only when a non-empty list is
	 * fully inserted.
	 */
	public boolean updateCustomerInfo(ArrayList lUnMatchedDataList, boolean pIsServer)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into customer(CustomerNumber, FirstName, LastName, Address, City, State, Country, ZipCode, Phone, Email, DrivingLicense, Status) values (";
					// Every value is escaped and quoted. O'Neil becomes 'O''Neil'. A null value
					// comes back from escapeSqlLiteral as null and is written as the quoted text
					// 'null', not SQL NULL.
					lQuery = lQuery + "'" + escapeSqlLiteral(lData[1]) + "', '" + escapeSqlLiteral(lData[2]) + "', '" + escapeSqlLiteral(lData[3]) + "'"; 
					lQuery = lQuery + ", '" + escapeSqlLiteral(lData[4]) + "', '" + escapeSqlLiteral(lData[5]) + "', '" + escapeSqlLiteral(lData[6]) + "', '" +escapeSqlLiteral(lData[7])+"', '" + escapeSqlLiteral(lData[8]) + "', '" +
					escapeSqlLiteral(lData[9]) + "', '" + escapeSqlLiteral(lData[10]) + "', '" + escapeSqlLiteral(lData[11]) + "', '" + escapeSqlLiteral(lData[12]) + "')" ;					

					if(pIsServer)
						lBulkTableHandler.execQuery(lQuery,getCASConnection());
					else
						lBulkTableHandler.execQuery(lQuery);
					lQuery = null;
				}				
				lBulkTableHandler = null;		
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Reads exchange rows linked from postransactions.exchangetransaction. DISTINCT collapses
	 * repeats when several transactions point at the same exchange row. The query has no venue,
	 * store or register clause, so it spans every register. Null on any exception.
	 */
	public ArrayList fetchPOSExchangeTransactionsInfo(String pRegisterID, String pStoreID, String pVenueID, String pTransactionType, String pTransactionStartDate, String pTransactionEndDate, boolean pServer)
	{
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		try
		{
			lQuery = "SELECT DISTINCT POSEX.* ";
			lQuery = lQuery + "FROM postransactionsexchange POSEX, register REG, store STORE, venue VENUE,postransactions POS ";
			lQuery = lQuery + "WHERE REG.RegisterID = POS.POSID ";
			lQuery = lQuery + "AND STORE.StoreID = REG.StoreID ";
			// This fragment ends without a space, so the next fragment begins with one to keep
			// ORDER BY separate from the join condition.
			lQuery = lQuery + "AND VENUE.VenueID = STORE.VenueID AND POSEX.TransactionNumber = POS.exchangetransaction";
			lQuery = lQuery + " ORDER BY POSEX.TransactionNumber ";
			
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			if(pServer)
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery, getCASConnection());
			else
				lListToReturn = (ArrayList)lBulkTableHandler.getData(lQuery);
		}
		catch(Exception exp)
		{
			lListToReturn = null;
		}
		finally
		{
			
		}
		
		return lListToReturn;		
	}
	
	/**
	 * Keeps local exchange rows whose trimmed value at position 3 matches no server row. In the
	 * insert order of updateExchangeTransactionsInfo, position 3 is TransactionSale. Returns null
	 * when the local list is empty or everything matched.
	 */
	public ArrayList getUnmatchedPOSExchangeTransactionsInfo(ArrayList pCASData, ArrayList pLocalData)
	{
		ArrayList lListToReturn = null;
		String[] lTempCASData = null;
		String[] lTempLocalData = null;
		
		if(pLocalData != null && pLocalData.size() > 0)
		{
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++)
			{
				boolean lRecordFound = false;
				lTempLocalData = (String[])pLocalData.get(lOuterLoop);
				if(pCASData != null && pCASData.size() > 0)
				{
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++)
					{
						lTempCASData = (String[])pCASData.get(lInnerLoop);
						if((lTempCASData[3].trim()).equals(lTempLocalData[3].trim()))
						{
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				if(!lRecordFound)
				{
					if(lListToReturn == null)
						lListToReturn = new ArrayList();
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			lTempCASData = null;
			pCASData = null;
			lTempLocalData = null;
			pLocalData = null;
		}
		
		return lListToReturn;
	}
	
	/**
	 * Inserts exchange rows into the server one at a time. Each array needs 6 values. Position 0
	 * and the Date at position 5 are raw, positions 1 to 3 are quoted, and position 4 goes through
	 * getQuotedString so null becomes SQL NULL. False on an empty list or any exception.
	 */
	public boolean updateExchangeTransactionsInfo(ArrayList lUnMatchedDataList)
	{
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		String[] lData = null;
		boolean lOperaionResult = false;
		try
		{
			if(lUnMatchedDataList != null && lUnMatchedDataList.size() > 0)
			{
				lBulkTableHandler = new BulkDBOperationsTableHandler();
				for(int lCount = 0; lCount < lUnMatchedDataList.size(); lCount++)
				{
					lData = (String[])lUnMatchedDataList.get(lCount);				
					lQuery = "insert into postransactionsexchange(TransactionID, TransactionType, TransactionNumber, TransactionSale, TransactionRefund, Date) values (";
					lQuery = lQuery + lData[0] + ", '" + lData[1] + "', '" + lData[2] + "', '" + lData[3] + "'"; 
					lQuery = lQuery + ", " + getQuotedString(lData[4]) + ", " + lData[5] + ")" ;

					lBulkTableHandler.execQuery(lQuery,getCASConnection());
					lQuery = null;
				}				
				lBulkTableHandler = null;		
				lOperaionResult = true;
			}
		}
		catch(Exception exp)
		{
			lOperaionResult = false;
		}
		lData = null;
		lUnMatchedDataList = null;
		lData = null;
		return lOperaionResult;
	}
	
	/**
	 * Wraps a non-null value in single quotes without escaping what is inside it, so abc gives
	 * 'abc'. Null is returned unchanged, and string concatenation writes it as null, which the
	 * inserts above rely on to store SQL NULL.
	 */
	public static String getQuotedString(String pStr) {
		if(pStr != null)
			return "'" + pStr + "'";
		return pStr;
	}
	
	/**
	 * Doubles each backslash and each single quote, so a\b'c becomes a\\b''c. Doubling the
	 * backslash keeps MySQL from reading it as an escape character inside the quoted literal. Null
	 * passes through as null.
	 */
	private static String escapeSqlLiteral(String pStr) {
		if(pStr == null)
			return null;
		return pStr.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Reports whether the constructor found usable server settings, or the value last given to the
	 * setter.
	 */
	public boolean isConnectedWithServer() {
		return IsConnectedWithServer;
	}

	/**
	 * Overrides the flag that sync and main check before touching the server.
	 */
	public void setConnectedWithServer(boolean isConnectedWithServer) {
		IsConnectedWithServer = isConnectedWithServer;
	}  
    
	/**
	 * Runs one full synchronisation for the current register. It works on a new instance, so this
	 * object's own cached connection is never used. Results of the update calls are not checked,
	 * so a failed insert does not stop the later steps.
	 */
	public void sync()
	{
		CASDataCommunicator lCommunicator = null;
		ArrayList lPosTransactionsList = null;
		ArrayList lPosTransactionsItemList = null;
		ArrayList lPosTransactionsPkgItemList = null;
		ArrayList lPosTransactionsSplitTenderList = null;
		ArrayList lPCCTransactionsList = null;
		ArrayList lAuthNetTransactionsList = null;
		ArrayList lCASCustomerList = null;
		
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null;
		ArrayList lLocalTransactionsPkgItemList = null;
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList = null;
		ArrayList lLocalAuthNetTransactionsList = null;
		ArrayList lLocalCustomerList = null;
		
		ArrayList lUnMatchedTransactionsList = null;
		ArrayList lUnMatchedTransactionsItemList = null;
		ArrayList lUnMatchedTransactionsPkgItemList = null;
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList = null;
		ArrayList lUnMatchedAuthNetTransactionsList = null;
		ArrayList lUnMatchedCustomerList = null;
		
		UserManagement lUserManagement = null;
		String lCurrentRegister = null;

			// The new instance rereads and, if flagged, decrypts the server settings. Nothing
			// happens when they are missing.
			lCommunicator = new CASDataCommunicator();
			if(lCommunicator.isConnectedWithServer())
			{
				lUserManagement = UserManagement.getInstance();
				// The register id from UserManagement is the only filter passed, so both sides are
				// narrowed to this register's transactions. Customers and exchanges are not
				// narrowed by it.
				lCurrentRegister = lUserManagement.getRegisterID();
				
				
				//fetch POS data from CAS Server
				lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
				lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
				lPosTransactionsPkgItemList = lCommunicator.fetchPOSTransactionsPkgItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
				lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
				lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
				lAuthNetTransactionsList = lCommunicator.fetchAuthNetTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
				lCASCustomerList = lCommunicator.fetchCustomerInfo(true);
				
				//fetch POS data from Local Server
				lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
				lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
				lLocalTransactionsPkgItemList = lCommunicator.fetchPOSTransactionsPkgItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
				lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
				lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
				lLocalAuthNetTransactionsList = lCommunicator.fetchAuthNetTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
				lLocalCustomerList = lCommunicator.fetchCustomerInfo(false);
				
				//Keep only local entries missing on the CAS Server
				lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
				lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
				lUnMatchedTransactionsPkgItemList = lCommunicator.getUnmatchedPOSTransactionsPkgItemDetailsInfo(lPosTransactionsPkgItemList, lLocalTransactionsPkgItemList);
				lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
				lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
				lUnMatchedAuthNetTransactionsList = lCommunicator.getUnmatchedAuthNetTransactionsInfo(lAuthNetTransactionsList, lLocalAuthNetTransactionsList);
				
				//Push missing transaction data to the CAS Server
				if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0)
				{
					// Parent transaction rows are pushed before the package, item, split-tender,
					// charge and Authorize.Net rows that refer to them by TransactionNumber.
					lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
				}
							
				if(lUnMatchedTransactionsPkgItemList != null && lUnMatchedTransactionsPkgItemList.size() > 0)
				{
					lCommunicator.updatePOSTransactionsPkgItemDetailsInfo(lUnMatchedTransactionsPkgItemList);
				}
				
				if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0)
				{
					lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
				}
				
				if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)
				{
					lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
				}
				
				if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0)
				{
					lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
				}
				
				if(lUnMatchedAuthNetTransactionsList != null && lUnMatchedAuthNetTransactionsList.size() > 0)
				{
					lCommunicator.updateAuthNetTransactionsInfo(lUnMatchedAuthNetTransactionsList);
				}

				//Pull customers missing locally from the CAS Server
				lUnMatchedCustomerList = lCommunicator.getUnmatchedCustomerInfo(lLocalCustomerList, lCASCustomerList);
				
				if(lUnMatchedCustomerList != null && lUnMatchedCustomerList.size() > 0)
				{
					// false sends the inserts to the local database through execQuery without a
					// connection argument.
					lCommunicator.updateCustomerInfo(lUnMatchedCustomerList, false);
				}
				// Closes the connection opened by the fresh instance. This step is reached only
				// when the server settings were present.
				lCommunicator.closeCASConnection();             
			}
	}	
}
