/*
 * Reconciles a one-day window of point-of-sale records in the local database with the copy on a
 * remote server, across seven tables: transactions, exchanges, item lines, package item lines,
 * split tenders and two card-processor logs. Each static sync entry point first takes the window
 * from getFromAndToDate. It then creates an instance, whose constructor reads the server settings,
 * and pulls local rows with the fetch methods and server rows through ExternalRequestProcessor.
 * The getUnmatched methods then cut the local rows down to those absent on the server. sync and
 * syncWithProgressBar turn these leftovers into SQL insert strings keyed by table label and send
 * them to the server, while syncForMailing only lists the affected table names in a message. The
 * fetch queries, the matchers and the insert builders all address columns by array position, so
 * each SELECT column order is a contract shared by all three stages.
 */
package com.obvenia.utilities;

import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.sun.crypto.provider.SunJCE;

import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

/**
 * Class to synchronize POS transaction data of local DB with transaction data of
 * server DB
 */
public class CasPosTxnDataSynchronizer {

	/**
	 * Server database host location, copied from server.db.location as stored; it is not passed to
	 * decryptText even when encrypted settings are on.
	 */
	private String CASServerDBLocation;
	/**
	 * Server database name; holds the decrypted value when pos.code.active.key is YES, otherwise
	 * the raw property text.
	 */
	private String CASServerDBName;
	private String CASServerDBUserName;
	/**
	 * Password from server.db.user.password; unlike location, name and user name, the constructor
	 * does not require it to be present, so it may be null.
	 */
	private String CASServerDBPassword;
	/**
	 * Set by the constructor only from whether the settings were present and readable; no
	 * connection is opened here, so true means the settings exist, not that the server answers.
	 */
	private boolean IsConnectedWithServer;
	
	/**
	 * Reads Constants.posConnectionDetails once and copies the server settings into the fields;
	 * every sync method builds a new instance first and does nothing further when
	 * isConnectedWithServer then returns false.
	 */
	public CasPosTxnDataSynchronizer(){
		Properties lProperties = Constants.posConnectionDetails;
		try{
			// Location, name and user name must each be non-null and non-empty; if any check fails
			// the flag is set false and no field is assigned, so the getters return null.
			if(lProperties.getProperty("server.db.location")!= null && 
					lProperties.getProperty("server.db.location").length() != 0 &&
					lProperties.getProperty("server.db.name")!= null && 
					lProperties.getProperty("server.db.name").length() != 0 && 
					lProperties.getProperty("server.db.user.name")!= null && 
					lProperties.getProperty("server.db.user.name").length() != 0){
				
				// Encrypted mode is chosen only when the key, trimmed and upper-cased, equals YES,
				// so ' yes ' qualifies while values such as Y or TRUE fall to the plain branch.
				if(lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key") .trim().toUpperCase().equals("YES")){
					CASServerDBLocation = lProperties.getProperty("server.db.location");
					CASServerDBName= lProperties.getProperty("server.db.name");
					CASServerDBUserName= lProperties.getProperty("server.db.user.name");
					CASServerDBPassword= lProperties.getProperty("server.db.user.password");
					
					//To do the Decrypt the text
					Security.addProvider(new SunJCE());
					// SunJCE is registered on the line above so that cipher lookups made during
					// decryption can find it; Security.addProvider leaves the provider list
					// unchanged when that provider is already installed, so constructing many
					// instances does not add duplicates.
					CASServerDBName = ConfigurationFactory.getInstance().decryptText(CASServerDBName);
					CASServerDBUserName=ConfigurationFactory.getInstance().decryptText(CASServerDBUserName);
					// An exception thrown by any decryptText call lands in the catch below and
					// leaves the flag false, even though some fields may already hold decrypted
					// values.
					CASServerDBPassword = ConfigurationFactory.getInstance().decryptText(CASServerDBPassword);
				}else{
					// Plain mode copies the four properties exactly as stored.
					CASServerDBLocation = lProperties.getProperty("server.db.location");
					CASServerDBName= lProperties.getProperty("server.db.name");
					CASServerDBUserName= lProperties.getProperty("server.db.user.name");
					CASServerDBPassword= lProperties.getProperty("server.db.user.password");
				}
				// Reached only after every required setting was read, and decrypted in encrypted
				// mode.
				IsConnectedWithServer = true;
			}else{
				IsConnectedWithServer = false;
			}
		}catch(Exception exp){
			// Any exception, including one from a null properties object, disables reconciliation
			// for this instance.
			IsConnectedWithServer = false;
		}
	}
	
	/**
	 * Reads header rows from the local postransactions table for the given window and returns the
	 * list produced by BulkDBOperationsTableHandler.getData. The matchers cast each row to a
	 * String array whose 24 positions follow the SELECT list below, with TransactionNumber at
	 * index 19.
	 */
	public ArrayList fetchPOSTransactionsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		// Stays null when building or running the query throws, so callers receive null rather
		// than a partial list.
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("SELECT POS.TransactionID, POS.TransactionType, ");
			lQuery.append("POS.Date, POS.Remarks, POS.CustomerID, ");
			lQuery.append("POS.POSID, POS.EmployeeID, POS.PayModeID, ");
			lQuery.append("POS.TaxID, POS.TotalTax, POS.TotalDiscount, ");
			lQuery.append("POS.TotalAmount, POS.AmountPaid, POS.ReferenceDocumentNumber, ");
			lQuery.append("POS.commission, POS.Royalty, POS.TaxExempt, ");
			lQuery.append("POS.DiscountReasonID, POS.DiscountAmount, POS.TransactionNumber, ");
			lQuery.append("POS.RefundReasonID, POS.Comments, POS.Savings, ");
			lQuery.append("POS.ExchangeTransaction ");
			lQuery.append("FROM postransactions POS ");
			
			// The date filter has four cases: both bounds give an inclusive between, only a from
			// bound gives >=, only a to bound gives <=, and neither adds no WHERE clause, so the
			// whole table is read. A bound counts as missing when it is null or only whitespace.
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				// Each bound is turned into a timestamp by the SQL unix_timestamp function before
				// it is compared with POS.Date; the sync methods pass text produced by
				// getFromAndToDate.
				lQuery.append("WHERE POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("WHERE POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("WHERE POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			// Ordering by TransactionNumber keeps results in a stable order; the matchers do not
			// depend on it, since they scan the whole server list for every local row.
			lQuery.append("ORDER BY POS.TransactionNumber ");
			// A new handler is created for each call and its reference cleared in finally, so the
			// instance holds no handler between fetches.
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			// Clearing the locals only drops references; the returned list is not affected.
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}

	/**
	 * Reads postransactionsexchange rows linked to a local transaction through
	 * POS.exchangetransaction; the date window is applied to the linked POS row, not to the
	 * exchange row's own Date.
	 */
	public ArrayList fetchPOSExchangeTransactionsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("select distinct POSEX.TransactionID, POSEX.TransactionType, POSEX.TransactionNumber, ");
			lQuery.append("POSEX.TransactionSale,POSEX.TransactionRefund, POSEX.Date from ");
			// Exchange rows that no POS row references are never fetched, whatever their own date.
			lQuery.append("postransactionsexchange POSEX, postransactions POS where POSEX.TransactionNumber = POS.exchangetransaction ");
			
			// Same four-case bound logic as in fetchPOSTransactionsInfo, appended with AND because
			// the join condition already opened the WHERE clause.
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				lQuery.append("AND POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("AND POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("AND POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			//Order By
			lQuery.append("ORDER BY POSEX.TransactionNumber ");
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}

	/**
	 * Reads item lines joined to their parent transaction, so the date window, which lives on
	 * postransactions, can filter lines that carry no date of their own. Rows come back with
	 * TransactionNumber at index 6 and ItemSrl at index 9, the pair that the item matcher
	 * compares.
	 */
	public ArrayList fetchPOSTransactionsItemDetailsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("SELECT POSITEMDTLS.ItemID, POSITEMDTLS.Quantity, POSITEMDTLS.Rate, POSITEMDTLS.DiscountID, POSITEMDTLS.TaxID, POSITEMDTLS.Remarks, ");
			lQuery.append("POSITEMDTLS.TransactionNumber, POSITEMDTLS.Discount, POSITEMDTLS.Tax, POSITEMDTLS.ItemSrl, POSITEMDTLS.CoupanID, POSITEMDTLS.CoupanAmt, ");
			lQuery.append("POSITEMDTLS.UnitCost, POSITEMDTLS.Savings ");
			// The comma join behaves as an inner join: an item line whose TransactionNumber has no
			// header row is not fetched and so is never reconciled.
			lQuery.append("FROM postransactions POS, postransactionsitemdetails POSITEMDTLS ");
			lQuery.append("WHERE POS.TransactionNumber = POSITEMDTLS.TransactionNumber ");
			
			// Bounds filter the header date; with neither bound, every joined line is returned.
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				lQuery.append("AND POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("AND POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("AND POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			lQuery.append("ORDER BY POS.TransactionNumber ");
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}

	/**
	 * Reads package item lines for transactions in the window, joined through TransactionNumber
	 * like the item query. Of the 16 selected positions, ItemID 0, TransactionNumber 6, ItemSrl 9
	 * and PackageId 11 are the four the package matcher compares.
	 */
	public ArrayList fetchPOSTransactionsPkgItemDetailsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("SELECT POSPKG.ItemID, POSPKG.Quantity, POSPKG.Rate, POSPKG.DiscountID, POSPKG.TaxID, POSPKG.Remarks, ");
			// After index 9 this order differs from the item query: ManipulatedRate and PackageId
			// come before UnitCost, and the coupon columns follow it, so the package and item
			// insert builders cannot share index layouts.
			lQuery.append("POSPKG.TransactionNumber, POSPKG.Discount, POSPKG.Tax, POSPKG.ItemSrl, POSPKG.ManipulatedRate, POSPKG.PackageId, POSPKG.UnitCost, POSPKG.CoupanID, POSPKG.CoupanAmt,POSPKG.MSIB ");
			lQuery.append("FROM postransactions POS, postransactionspackageitemdetails POSPKG ");
			lQuery.append("WHERE POS.TransactionNumber = POSPKG.TransactionNumber ");
			
			// Same bound logic as the other joined queries; the window filters the parent
			// transaction's date.
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				lQuery.append("AND POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("AND POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("AND POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			lQuery.append("ORDER BY POS.TransactionNumber ");
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}

	/**
	 * Reads split-tender payment rows for transactions in the window. The positions used later are
	 * PaymodeID 0, Amount 1, CardNumber 4, TransactionNumber 5 and srlnumber 8, the five that the
	 * split-tender matcher compares.
	 */
	public ArrayList fetchPOSTransactionsSplittenderDetailsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("SELECT POSSPLIT.PaymodeID, POSSPLIT.Amount, POSSPLIT.ReferenceNumber, ");
			lQuery.append("POSSPLIT.AuthCode, POSSPLIT.CardNumber, POSSPLIT.TransactionNumber, ");
			lQuery.append("POSSPLIT.CheckValidated, POSSPLIT.cardtype, POSSPLIT.srlnumber ");
			// Inner join on TransactionNumber; a tender row without a header row is left out.
			lQuery.append("FROM postransactions POS, postransactionssplittenderdetails POSSPLIT ");
			lQuery.append("WHERE POS.TransactionNumber = POSSPLIT.TransactionNumber ");
			
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				lQuery.append("AND POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("AND POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("AND POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			lQuery.append("ORDER BY POS.TransactionNumber ");
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}

	/**
	 * Reads card-processor log rows from pcchargetransactions for transactions in the window;
	 * TransactionNumber lands at index 6 and cardtype at index 2, the two fields its matcher
	 * compares.
	 */
	public ArrayList fetchPCChargeTransactionsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("SELECT PCCHARGE.TransactionDate, PCCHARGE.troutd, PCCHARGE.cardtype, ");
			lQuery.append("PCCHARGE.TransactionType, PCCHARGE.Amount, PCCHARGE.Result, PCCHARGE.TransactionNumber, PCCHARGE.AuthCode, PCCHARGE.ReferenceNumber, PCCHARGE.SequenceNumber ");
			// Inner join: a log row whose TransactionNumber has no header row is not fetched and
			// so is never reconciled.
			lQuery.append("FROM postransactions POS, pcchargetransactions PCCHARGE ");
			lQuery.append("WHERE POS.TransactionNumber = PCCHARGE.TransactionNumber ");
			
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				lQuery.append("AND POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("AND POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("AND POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			lQuery.append("ORDER BY POS.TransactionNumber ");
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}

	/**
	 * Same pattern for authorizedotnettransactions, with TransactionNumber at index 1 and cardtype
	 * at index 2 for its matcher.
	 */
	public ArrayList fetchAuthNetTransactionsInfo(String pRegisterID, String pFromDate,
            String pToDate){
		
		ArrayList lListToReturn = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		
		//Build the Query
		StringBuffer lQuery = new StringBuffer();
		try{
			//add the select query
			lQuery.append("SELECT AUTH.TransactionDate, AUTH.TransactionNumber, AUTH.cardtype, ");
			lQuery.append("AUTH.TransactionType, AUTH.Amount, AUTH.troutd, AUTH.Result, ");
			lQuery.append("AUTH.AuthCode, AUTH.AvsCode, AUTH.CvsCode, AUTH.TransactionKey, ");
			lQuery.append("AUTH.ReferenceNumber, AUTH.SequenceNumber ");
			lQuery.append("FROM postransactions POS, authorizedotnettransactions AUTH ");
			// Joined to postransactions only so that the header date can filter these rows.
			lQuery.append("WHERE POS.TransactionNumber = AUTH.TransactionNumber ");
			
			if(pFromDate != null && pFromDate.trim().length() > 0 &&
					pToDate != null && pToDate.trim().length() > 0){
				lQuery.append("AND POS.Date between unix_timestamp('" + pFromDate
						+ "') and unix_timestamp('"+pToDate + "') ");
			}else if(pFromDate != null && pFromDate.trim().length() > 0 &&
					(pToDate == null || pToDate.trim().length() == 0)){
				lQuery.append("AND POS.Date >= unix_timestamp('" + pFromDate +"') ");
			}else if((pFromDate == null || pFromDate.trim().length() == 0) && 
					(pToDate != null && pToDate.trim().length() > 0)){
				lQuery.append("AND POS.Date <= unix_timestamp('" + pToDate +"') ");
			}
			
			lQuery.append("ORDER BY POS.TransactionNumber ");
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery.toString());
		}catch(Exception exp){
			//ignore
			lListToReturn = null;
		}finally{
			lQuery = null;
			lBulkTableHandler = null;
		}
		
		return lListToReturn;
	}
	
	/**
	 * Returns the local header rows whose TransactionNumber, local index 19, equals element 0 of
	 * no server row after both are trimmed. Each local row is compared against the whole server
	 * list, so cost grows as local count times server count. Example: local numbers 1001, 1002 and
	 * 1003 against a server list whose rows start with 1002 give back the rows for 1001 and 1003.
	 */
	public ArrayList getUnmatchedPOSTransactionsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. TransactionID
		1. TransactionType
		2. Date
		3. Remarks
		4. CustomerID
		5. POSID
		6. EmployeeID
		7. PayModeID
		8. TaxID
		9. TotalTax
		10. TotalDiscount
		11. TotalAmount
		12. AmountPaid
		13. ReferenceDocumentNumber
		14. commission
		15. Royalty
		16  TaxExempt
		17. DiscountReasonID
		18. DiscountAmount
		19. TransactionNumber
		20. RefundReasonID
		21. Comments
		22. Savings
		23. ExchangeTransaction
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		// Created lazily, so the method returns null, not an empty list, both when every local row
		// is found and when pLocalData is null or empty.
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				// Reset for each local row so that a hit for one row cannot mark the next as
				// found.
				lRecordFound = false;
				// Rows must be String arrays, and the compared elements non-null, because trim is
				// called on both sides.
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				// A null or empty server list skips the scan, so every local row is returned as
				// unmatched.
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// The test compares server element 0 with local element 19 exactly and
						// case-sensitively after trimming: ' 1001 ' matches '1001', but '01001'
						// does not.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[0].trim().equals(lTempLocalData[19].trim())){
							lRecordFound = true;
							// Stopping at the first hit is enough because only presence matters;
							// duplicate server rows do not change the result.
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					// The local array itself is added, not a copy, so the returned list shares row
					// objects with pLocalData.
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			// Nulling the parameters only clears this method's references; the caller's lists are
			// unchanged.
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}
	
	/**
	 * Keeps local exchange rows whose TransactionNumber, local index 2, equals element 0 of no
	 * server row. Null or empty local input, or every row found, gives null; a null or empty
	 * server list returns every local row.
	 */
	public ArrayList getUnmatchedExchangePOSTransactionsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. TransactionID
		1. TransactionType
		2. TransactionNumber
		3. TransactionSale
		4. TransactionRefund
		5. Date
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				lRecordFound = false;
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// Only TransactionNumber decides a match, so a found row with different
						// sale, refund or date values is not reported.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[0].trim().equals(lTempLocalData[2].trim())){
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}

	/**
	 * Keeps local item lines for which no single server row has element 0 equal to the line's
	 * TransactionNumber (index 6) and element 1 equal to its ItemSrl (index 9). Both must agree on
	 * the same row: local 1001 with serial 2 stays unmatched against server rows 1001 with serial
	 * 1 and 1002 with serial 2.
	 */
	public ArrayList getUnmatchedPOSTransactionsItemDetailsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. ItemID
		1. Quantity
		2. Rate
		3. DiscountID
		4. TaxID
		5. Remarks
		6. TransactionNumber
		7. Discount
		8. Tax
		9. ItemSrl
		10. CoupanID
		11. CoupanAmt
		12. UnitCost
		13. Savings
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				lRecordFound = false;
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// Quantity, rate and the other values are not compared, so a line present
						// on the server with a different amount counts as matched.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[0].trim().equals(lTempLocalData[6].trim())
								&& lTempCASData[1].trim().equals(lTempLocalData[9].trim())){
							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}

	/**
	 * Matches on four keys at once, server elements 0 to 3 against local ItemID (0),
	 * TransactionNumber (6), ItemSrl (9) and PackageId (11); a local line is returned unless one
	 * server row agrees on all four.
	 */
	public ArrayList getUnmatchedPOSTransactionsPkgItemDetailsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. ItemID
		1. Quantity
		2. Rate
		3. DiscountID
		4. TaxID
		5. Remarks
		6. TransactionNumber
		7. Discount
		8. Tax
		9. ItemSrl
        10. ManipulatedRate
        11. PackageId
        12. UnitCost
        13. CoupanID
        14. CoupanAmt
        15. MSIB
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				lRecordFound = false;
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// Example: local item X in transaction 1001, serial 1, package 7 is found
						// only by a server row reading X, 1001, 1, 7 in its first four places; a
						// row that differs only by package 8 does not count.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[0].trim().equals(lTempLocalData[0].trim())
								&& lTempCASData[1].trim().equals(lTempLocalData[6].trim())
								&& lTempCASData[2].trim().equals(lTempLocalData[9].trim())
								&& lTempCASData[3].trim().equals(lTempLocalData[11].trim())){

							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}

	/**
	 * A split-tender line counts as found only when one server row agrees on five fields: server
	 * element 1 with TransactionNumber (local 5), 0 with PaymodeID (0), 2 with Amount (1), 3 with
	 * CardNumber (4) and 4 with srlnumber (8). Amount is compared as text, so 10.0 and 10.00 are
	 * different values here.
	 */
	public ArrayList getUnmatchedPOSTransactionsSplittenderDetailsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. PaymodeID
		1. Amount
		2. ReferenceNumber
		3. AuthCode
		4. CardNumber
		5. TransactionNumber
		6. CheckValidated
		7. cardtype
		8. srlnumber
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				lRecordFound = false;
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// The && chain stops at the first field that differs, so later fields are
						// read only for rows whose transaction number already matches.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[1].trim().equals(lTempLocalData[5].trim())
								&& lTempCASData[0].trim().equals(lTempLocalData[0].trim())
								&& lTempCASData[2].trim().equals(lTempLocalData[1].trim())
								&& lTempCASData[3].trim().equals(lTempLocalData[4].trim())
								&& lTempCASData[4].trim().equals(lTempLocalData[8].trim())){

							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}

	/**
	 * Returns local card-processor rows for which no server row has element 1 equal to
	 * TransactionNumber (local 6) and element 0 equal to cardtype (local 2). Several local rows
	 * with the same transaction and card type all count as found once any one server row has that
	 * pair.
	 */
	public ArrayList getUnmatchedPCChargeTransactionsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. TransactionDate
		1. troutd
		2. cardtype
		3. TransactionType
		4. Amount
		5. Result
		6. TransactionNumber
		7. AuthCode
		8. ReferenceNumber
		9. SequenceNumber
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				lRecordFound = false;
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// Amount, result, auth code and sequence number are not compared, so a
						// repeated attempt on the same card type is not told apart from the first.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[1].trim().equals(lTempLocalData[6].trim())
								&& lTempCASData[0].trim().equals(lTempLocalData[2].trim())){

							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}

	/**
	 * Same pair test as the card-processor matcher above, with TransactionNumber at local 1 and
	 * cardtype at local 2, checked against server elements 1 and 0.
	 */
	public ArrayList getUnmatchedAuthNetTransactionsInfo(ArrayList pCASData, ArrayList pLocalData){
		/*
		0. TransactionDate
		1. TransactionNumber
		2. cardtype
		3. TransactionType
		4. Amount
		5. troutd
		6. Result
		7. AuthCode
		8. AvsCode
		9. CvsCode
		10. TransactionKey
		11. ReferenceNumber
		12. SequenceNumber
		*/
		
		String[] lTempCASData;
		String[] lTempLocalData;
		
		ArrayList<String[]> lListToReturn = null;
		boolean lRecordFound = false;
		
		if(pLocalData != null && !(pLocalData.isEmpty())){
			for(int lOuterLoop = 0; lOuterLoop < pLocalData.size(); lOuterLoop++){
				lRecordFound = false;
				lTempLocalData = (String[]) pLocalData.get(lOuterLoop);
				
				if(pCASData != null && pCASData.size() > 0){
					for(int lInnerLoop = 0; lInnerLoop < pCASData.size(); lInnerLoop++){
						// Only the transaction number and card type take part; the other eleven
						// fields of a local row are carried through untouched.
						lTempCASData = (String[]) pCASData.get(lInnerLoop);
						//Check if this transaction exists in the server data
						if(lTempCASData[1].trim().equals(lTempLocalData[1].trim())
								&& lTempCASData[0].trim().equals(lTempLocalData[2].trim())){

							lRecordFound = true;
							break;
						}
						lTempCASData = null;
					}
				}
				//Add to the ListToReturn those not found
				if(lRecordFound == false){
					if(lListToReturn == null){
						lListToReturn = new ArrayList<String[]>();
					}
					lListToReturn.add(lTempLocalData);
					lRecordFound = false;
				}
				lTempLocalData = null;
			}
			
			pCASData = null;
			pLocalData = null;
		}
			
		return lListToReturn;
	}
	
	/**
	 * Produces one line per table that has unmatched rows, formed as '* ' plus the table name and
	 * a newline, always in the same seven-table order. Returns an empty buffer, never null, when
	 * all seven lists are null or empty, and syncForMailing treats zero length as no mismatch.
	 * Only presence is reported, not row counts or keys.
	 */
	private StringBuffer getMailingContaint(ArrayList pUnMatchedTransactionsList, 
											ArrayList pUnMatchedExchangeTransactionsList,
											ArrayList pUnMatchedTransactionsItemList,
											ArrayList pUnMatchedTransactionsPkgItemList,
											ArrayList pUnMatchedTransactionsSplitTenderList,
											ArrayList pUnMatchedPCCTransactionsList,
											ArrayList pUnMatchedAuthNetTransactionsList) throws Exception{
		StringBuffer lMsgBuffer = new StringBuffer();
		
		//PosTxns					
		if(pUnMatchedTransactionsList != null && !(pUnMatchedTransactionsList.isEmpty())){
			lMsgBuffer.append("* postransactions");
			lMsgBuffer.append("\n");
		}
		
		//PosExchangeTxns
		if(pUnMatchedExchangeTransactionsList != null && !(pUnMatchedExchangeTransactionsList.isEmpty())){
			lMsgBuffer.append("* postransactionsexchange");
			lMsgBuffer.append("\n");
		}
		
		//PosTxnsItmDtl
		if(pUnMatchedTransactionsItemList != null && !(pUnMatchedTransactionsItemList.isEmpty())){
			lMsgBuffer.append("* postransactionsitemdetails");
			lMsgBuffer.append("\n");
		}
		
		//PosTxnsPkgItmDtl
		if(pUnMatchedTransactionsPkgItemList != null && !(pUnMatchedTransactionsPkgItemList.isEmpty())){
			lMsgBuffer.append("* postransactionspackageitemdetails");
			lMsgBuffer.append("\n");
		}
		
		//PosTxnsSplitTender
		if(pUnMatchedTransactionsSplitTenderList != null && !(pUnMatchedTransactionsSplitTenderList.isEmpty())){
			lMsgBuffer.append("* postransactionssplittenderdetails");
			lMsgBuffer.append("\n");
		}
		
		//PosTxnsPcCharge
		if(pUnMatchedPCCTransactionsList != null && !(pUnMatchedPCCTransactionsList.isEmpty())){
			lMsgBuffer.append("* pcchargetransactions");
			lMsgBuffer.append("\n");
		}
		
		//PosTxnsAuthNet
		if(pUnMatchedAuthNetTransactionsList != null && !(pUnMatchedAuthNetTransactionsList.isEmpty())){
			lMsgBuffer.append("* authorizedotnettransactions");
			lMsgBuffer.append("\n");
		}
		
		return lMsgBuffer;
	}
	
	/**
	 * Turns each unmatched row into one SQL insert string and groups the strings under the labels
	 * also used to read the server data map, such as PosTxns and PosExchangeTxns. A label is put
	 * only when its list has rows, so all-null input gives an empty map. Values are placed by
	 * array index, so the layouts must match the SELECT lists of the fetch methods.
	 */
	private HashMap<String, ArrayList<String>> createInsertStatementList(ArrayList pUnMatchedTransactionsList, 
											ArrayList pUnMatchedExchangeTransactionsList,
											ArrayList pUnMatchedTransactionsItemList,
											ArrayList pUnMatchedTransactionsPkgItemList,
											ArrayList pUnMatchedTransactionsSplitTenderList,
											ArrayList pUnMatchedPCCTransactionsList,
											ArrayList pUnMatchedAuthNetTransactionsList) throws Exception{
		HashMap<String, ArrayList<String>> lMap = new HashMap<String, ArrayList<String>>();
		ArrayList<String> lList = null;
		StringBuffer lQueryBuffer = null;
		String[] lData = null;
		
		//PosTxns					
		if(pUnMatchedTransactionsList != null && !(pUnMatchedTransactionsList.isEmpty())){
			// Each table gets its own new list, so no two map values share entries.
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedTransactionsList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedTransactionsList.get(lCount);
				
				// The column list follows local indices 0 to 23 one for one.
				lQueryBuffer.append("insert into postransactions(TransactionID, TransactionType, Date, Remarks, ");
				lQueryBuffer.append("CustomerID, POSID, EmployeeID, PayModeID, TaxID, ");
				lQueryBuffer.append("TotalTax, TotalDiscount, TotalAmount, AmountPaid, ReferenceDocumentNumber, ");
				lQueryBuffer.append("commission, Royalty, TaxExempt, DiscountReasonID, DiscountAmount, ");
				lQueryBuffer.append("TransactionNumber, RefundReasonID, Comments, Savings, ExchangeTransaction) values (");
				// Three encodings are mixed: number-like fields are concatenated bare, text fields
				// go through getQuotedString, and TransactionNumber is always escaped and wrapped
				// in quotes. A null bare field or a null sent to getQuotedString is printed as the
				// word null, read by SQL as NULL, while a null inside the explicit quotes becomes
				// the text 'null'. Example: ID 5 with Remarks it's gives values (5, ..., 'it''s',
				// ...).
				lQueryBuffer.append(lData[0] +", " + lData[1] +", " + lData[2] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[3]));
				lQueryBuffer.append(", " + CasPosTxnDataSynchronizer.getQuotedString(lData[4]) +", " + lData[5] +", " + lData[6] +", " + lData[7] +", " + lData[8] +", " + lData[9]);
				lQueryBuffer.append(", " + lData[10] +", " + lData[11] +", " + lData[12] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[13]) +", " + lData[14] +", " + lData[15]);
				lQueryBuffer.append(", " + lData[16] +", " + lData[17] +", " + lData[18] +", '" + escapeSqlLiteral(lData[19]) +"', " + lData[20] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[21]) +", " + lData[22] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[23]) +")");
				
				lList.add(lQueryBuffer.toString());
			}
			// The label mirrors the key read from the server data map in the sync methods.
			lMap.put("PosTxns", lList);
			lQueryBuffer = null;
			lData = null;
		}
		
		//PosExchangeTxns
		if(pUnMatchedExchangeTransactionsList != null && !(pUnMatchedExchangeTransactionsList.isEmpty())){
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedExchangeTransactionsList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedExchangeTransactionsList.get(lCount);
				
				// TransactionNumber, TransactionSale and TransactionRefund are quoted as text;
				// TransactionID, TransactionType and Date go in bare.
				lQueryBuffer.append("insert into postransactionsexchange(TransactionID, TransactionType, TransactionNumber, ");
				lQueryBuffer.append("TransactionSale, TransactionRefund, Date) values (");
				lQueryBuffer.append(lData[0] +", " + lData[1] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[2]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[3]) );
				lQueryBuffer.append(", " + CasPosTxnDataSynchronizer.getQuotedString(lData[4]) +", " + lData[5] +")");
				
				lList.add(lQueryBuffer.toString());
			}
			lMap.put("PosExchangeTxns", lList);
			lQueryBuffer = null;
			lData = null;
		}
		
		//PosTxnsItmDtl
		if(pUnMatchedTransactionsItemList != null && !(pUnMatchedTransactionsItemList.isEmpty())){
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedTransactionsItemList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedTransactionsItemList.get(lCount);
				
				// ItemID and TransactionNumber are escaped and quoted directly, Remarks goes
				// through getQuotedString, and the remaining eleven values go in bare.
				lQueryBuffer.append("insert into postransactionsitemdetails(ItemID, Quantity, Rate, DiscountID, TaxID, ");
				lQueryBuffer.append("Remarks, TransactionNumber, Discount, Tax, ItemSrl, ");
				lQueryBuffer.append("CoupanID, CoupanAmt, UnitCost, Savings) values ('");
				lQueryBuffer.append(escapeSqlLiteral(lData[0]) +"', " + lData[1] +", " + lData[2] +", " + lData[3] );
				lQueryBuffer.append(", " + lData[4] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[5]) +", '" + escapeSqlLiteral(lData[6]) +"', " + lData[7] +", " + lData[8] +", " + lData[9] +", " + lData[10]);
				lQueryBuffer.append(", " + lData[11] +", " + lData[12] +", " + lData[13] +")");
				
				lList.add(lQueryBuffer.toString());
			}
			lMap.put("PosTxnsItmDtl", lList);
			lQueryBuffer = null;
			lData = null;
		}

		//PosTxnsPkgItmDtl
		if(pUnMatchedTransactionsPkgItemList != null && !(pUnMatchedTransactionsPkgItemList.isEmpty())){
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedTransactionsPkgItemList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedTransactionsPkgItemList.get(lCount);
				
				// ItemID, TransactionNumber, PackageId and MSIB are escaped and quoted directly
				// and Remarks goes through getQuotedString; the other eleven values go in bare.
				lQueryBuffer.append("insert into postransactionspackageitemdetails(ItemID, Quantity, Rate, DiscountID, TaxID, ");
				lQueryBuffer.append("Remarks, TransactionNumber, Discount, Tax, ItemSrl, ");
				lQueryBuffer.append("ManipulatedRate, PackageId, UnitCost, CoupanID, CoupanAmt, MSIB ) values ('");
				lQueryBuffer.append(escapeSqlLiteral(lData[0]) +"', " + lData[1] +", " + lData[2] +", " + lData[3] );
				lQueryBuffer.append(", " + lData[4] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[5]) +", '" + escapeSqlLiteral(lData[6]) +"', " + lData[7] +", " + lData[8] +", " + lData[9] +", " + lData[10]);
				lQueryBuffer.append(", '" + escapeSqlLiteral(lData[11]) +"', " + lData[12] +", " + lData[13] +", " + lData[14] +", ' " + escapeSqlLiteral(lData[15]) +" ')");
				
				lList.add(lQueryBuffer.toString());
			}
			lMap.put("PosTxnsPkgItmDtl", lList);
			lQueryBuffer = null;
			lData = null;
		}
		
		//PosTxnsSplitTender
		if(pUnMatchedTransactionsSplitTenderList != null && !(pUnMatchedTransactionsSplitTenderList.isEmpty())){
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedTransactionsSplitTenderList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedTransactionsSplitTenderList.get(lCount);
				
				// ReferenceNumber, AuthCode, CardNumber and cardtype go through getQuotedString,
				// TransactionNumber is quoted directly, and PaymodeID, Amount, CheckValidated and
				// srlnumber go in bare.
				lQueryBuffer.append("insert into postransactionssplittenderdetails(PaymodeID, Amount, ReferenceNumber, ");
				lQueryBuffer.append("AuthCode, CardNumber, TransactionNumber, ");
				lQueryBuffer.append("CheckValidated, cardtype, srlnumber) values (");
				lQueryBuffer.append(lData[0] +", " + lData[1] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[2]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[3]) );
				lQueryBuffer.append(", " + CasPosTxnDataSynchronizer.getQuotedString(lData[4]) +", '" + escapeSqlLiteral(lData[5]) +"', " + lData[6] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[7]) +"," + lData[8] +")");
				
				lList.add(lQueryBuffer.toString());
			}
			lMap.put("PosTxnsSplitTender", lList);
			lQueryBuffer = null;
			lData = null;
		}
		
		//PosTxnsPcCharge
		if(pUnMatchedPCCTransactionsList != null && !(pUnMatchedPCCTransactionsList.isEmpty())){
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedPCCTransactionsList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedPCCTransactionsList.get(lCount);
				
				// cardtype and the last three fields use getQuotedString, TransactionType and
				// TransactionNumber are quoted directly, and TransactionDate, troutd, Amount and
				// Result go in bare.
				lQueryBuffer.append("insert into pcchargetransactions(TransactionDate, troutd, cardtype, ");
				lQueryBuffer.append("TransactionType, Amount, Result, TransactionNumber, ");
				lQueryBuffer.append("AuthCode, ReferenceNumber, SequenceNumber) values (");
				lQueryBuffer.append(lData[0] +", " + lData[1] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[2]) +", '" + escapeSqlLiteral(lData[3]) +"'" );
				lQueryBuffer.append(", " + lData[4] +", " + lData[5] +", '" + escapeSqlLiteral(lData[6]) +"', " + CasPosTxnDataSynchronizer.getQuotedString(lData[7]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[8]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[9]) +")");
				
				lList.add(lQueryBuffer.toString());
			}
			lMap.put("PosTxnsPcCharge", lList);
			lQueryBuffer = null;
			lData = null;
		}
		
		//PosTxnsAuthNet
		if(pUnMatchedAuthNetTransactionsList != null && !(pUnMatchedAuthNetTransactionsList.isEmpty())){
			lList = new ArrayList<String>();
			for(int lCount = 0; lCount < pUnMatchedAuthNetTransactionsList.size(); lCount++){
				lQueryBuffer = new StringBuffer();
				lData = (String[]) pUnMatchedAuthNetTransactionsList.get(lCount);
				
				// TransactionNumber and TransactionType are quoted directly, cardtype and indices
				// 7 to 12 go through getQuotedString, and TransactionDate, Amount, troutd and
				// Result go in bare.
				lQueryBuffer.append("insert into authorizedotnettransactions(TransactionDate, TransactionNumber, cardtype, ");
				lQueryBuffer.append("TransactionType, Amount, troutd, Result, ");
				lQueryBuffer.append("AuthCode, AvsCode, CvsCode, ");
				lQueryBuffer.append("TransactionKey, ReferenceNumber, SequenceNumber) values (");
				lQueryBuffer.append(lData[0] +", '" + escapeSqlLiteral(lData[1]) +"', " + CasPosTxnDataSynchronizer.getQuotedString(lData[2]) +", '" + escapeSqlLiteral(lData[3]) +"'" );
				lQueryBuffer.append(", " + lData[4] +", " + lData[5] +", " + lData[6] +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[7]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[8]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[9]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[10]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[11]) +", " + CasPosTxnDataSynchronizer.getQuotedString(lData[12]) +")");
				
				lList.add(lQueryBuffer.toString());
			}
			lMap.put("PosTxnsAuthNet", lList);
			lQueryBuffer = null;
			lData = null;
		}
		
		// An empty map when nothing is unmatched; the sync methods hand it to updateRemoteTxnData
		// either way.
		return lMap;
	}
	
	/**
	 * Command-line entry that runs one sync pass; any exception is caught and dropped, so a
	 * failure ends with a normal exit and no output.
	 */
	public static void main(String[] arg){
		try{
			CasPosTxnDataSynchronizer.sync();
		}catch(Exception e) {
		}
	}
	
	/**
	 * One-way reconciliation: local rows missing on the server are inserted there, while server
	 * rows missing locally are left alone. Steps run in a fixed order because each stage consumes
	 * the lists made by the one before: window, settings, local fetch, server fetch, matching,
	 * insert building, sending.
	 */
	public static void sync() throws Exception{
		//Get the FromDate and ToDate for collecting data from the local and the server database
		String[] lDateRange = CasPosTxnDataSynchronizer.getFromAndToDate();
		CasPosTxnDataSynchronizer lSynchronizer = null;
		//Objects created to get LOCAL database data
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalExchangeTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null;
		ArrayList lLocalTransactionsPkgItemList = null;
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList = null;
		ArrayList lLocalAuthNetTransactionsList = null;
		
		//Objects created to get REMOTE database data
		ArrayList lRemoteTransactionsList = null;
		ArrayList lRemoteExchangeTransactionsList = null;
		ArrayList lRemoteTransactionsItemList = null;
		ArrayList lRemoteTransactionsPkgItemList = null;
		ArrayList lRemoteTransactionsSplitTenderList = null;
		ArrayList lRemotePCCTransactionsList = null;
		ArrayList lRemoteAuthNetTransactionsList = null;
		
		//Objects created for unmatched data from LOCAL and REMOTE
		ArrayList lUnMatchedTransactionsList = null;
		ArrayList lUnMatchedExchangeTransactionsList = null;
		ArrayList lUnMatchedTransactionsItemList = null;
		ArrayList lUnMatchedTransactionsPkgItemList = null;
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList = null;
		ArrayList lUnMatchedAuthNetTransactionsList = null;
		
		UserManagement lUserManagement = null;
		String lCurrentRegister = null;
		
		lSynchronizer = new CasPosTxnDataSynchronizer();
		
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		
		// When the settings were incomplete or unreadable, the method returns without fetching
		// local rows or contacting the server.
		if(lSynchronizer.isConnectedWithServer()){
			lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();
			
			//Collect local data
			lLocalTransactionsList = lSynchronizer.fetchPOSTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
		
			
			lLocalExchangeTransactionsList = lSynchronizer.fetchPOSExchangeTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalTransactionsItemList = lSynchronizer.fetchPOSTransactionsItemDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalTransactionsPkgItemList = lSynchronizer.fetchPOSTransactionsPkgItemDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalTransactionsSplitTenderList = lSynchronizer.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalPCCTransactionsList = lSynchronizer.fetchPCChargeTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalAuthNetTransactionsList = lSynchronizer.fetchAuthNetTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			
			// Eight-slot request used for both server calls: the four connection settings, then
			// merchant and register ids, then the from and to bounds, in that order.
			String[] lRequestData = new String[8];
			lRequestData[0] = lSynchronizer.getCASServerDBLocation();
			lRequestData[1] = lSynchronizer.getCASServerDBName();
			lRequestData[2] = lSynchronizer.getCASServerDBUserName();
			lRequestData[3] = lSynchronizer.getCASServerDBPassword();
			lRequestData[4] = lUserManagement.getMerchantID();
			lRequestData[5] = lUserManagement.getRegisterID();
			lRequestData[6] = lDateRange[1];
			lRequestData[7] = lDateRange[0];
			
			//Get Remote Data
			HashMap<String, ArrayList<String[]>> lRemoteMap = lRequestProcessor.getRemoteTxnDataList(lRequestData);
			// A key missing from the server map yields null, which each matcher treats as an empty
			// server list, so every local row of that table becomes an insert.
			lRemoteTransactionsList = lRemoteMap.get("PosTxns");
			lRemoteExchangeTransactionsList = lRemoteMap.get("PosExchangeTxns");
			lRemoteTransactionsItemList = lRemoteMap.get("PosTxnsItmDtl");
			lRemoteTransactionsPkgItemList = lRemoteMap.get("PosTxnsPkgItmDtl");
			lRemoteTransactionsSplitTenderList = lRemoteMap.get("PosTxnsSplitTender");
			lRemotePCCTransactionsList = lRemoteMap.get("PosTxnsPcCharge");
			lRemoteAuthNetTransactionsList = lRemoteMap.get("PosTxnsAuthNet");
			
			//Check existence of Local data items in Remote data items
			lUnMatchedTransactionsList = lSynchronizer.getUnmatchedPOSTransactionsInfo(lRemoteTransactionsList,
										lLocalTransactionsList);
		
			
			// Arguments go server list first, local list second; swapped, the call would report
			// server rows missing locally instead.
			lUnMatchedExchangeTransactionsList = lSynchronizer.getUnmatchedExchangePOSTransactionsInfo(lRemoteExchangeTransactionsList,
					lLocalExchangeTransactionsList);
						
			lUnMatchedTransactionsItemList = lSynchronizer.getUnmatchedPOSTransactionsItemDetailsInfo(lRemoteTransactionsItemList,
					lLocalTransactionsItemList);
						
			lUnMatchedTransactionsPkgItemList = lSynchronizer.getUnmatchedPOSTransactionsPkgItemDetailsInfo(lRemoteTransactionsPkgItemList,
					lLocalTransactionsPkgItemList);
						
			lUnMatchedTransactionsSplitTenderList = lSynchronizer.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lRemoteTransactionsSplitTenderList,
					lLocalTransactionsSplitTenderList);
						
			lUnMatchedPCCTransactionsList = lSynchronizer.getUnmatchedPCChargeTransactionsInfo(lRemotePCCTransactionsList,
					lLocalPCCTransactionsList);
						
			lUnMatchedAuthNetTransactionsList = lSynchronizer.getUnmatchedAuthNetTransactionsInfo(lRemoteAuthNetTransactionsList,
					lLocalAuthNetTransactionsList);

			//Set the unmatched data
			boolean lUpdated = lRequestProcessor.updateRemoteTxnData(lRequestData, lSynchronizer.createInsertStatementList(lUnMatchedTransactionsList, 
										lUnMatchedExchangeTransactionsList,
										lUnMatchedTransactionsItemList,
										lUnMatchedTransactionsPkgItemList,
										lUnMatchedTransactionsSplitTenderList,
										lUnMatchedPCCTransactionsList,
										lUnMatchedAuthNetTransactionsList));
			
			// The flag from updateRemoteTxnData is only logged; a false result raises nothing and
			// is not retried.
			if(lUpdated){
				Constants.logger.debug("XML insert request successfully executed.");
			}else{
				Constants.logger.debug("No XML insert request has been executed.");
			}
		}		
	}
	
	/**
	 * Runs the same pass as sync, calling SetupProgressDisplay.updateBar between steps. Unlike
	 * sync, it calls each matcher only when the local list has rows; the outcome is the same,
	 * because the matchers return null for null or empty local input.
	 */
	public static void syncWithProgressBar() throws Exception{
		//Get the FromDate and ToDate for collecting data from the local and the server database
		String[] lDateRange = CasPosTxnDataSynchronizer.getFromAndToDate();
		CasPosTxnDataSynchronizer lSynchronizer = null;
		//Objects created to get LOCAL database data
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalExchangeTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null;
		ArrayList lLocalTransactionsPkgItemList = null;
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList = null;
		ArrayList lLocalAuthNetTransactionsList = null;
		
		//Objects created to get REMOTE database data
		ArrayList lRemoteTransactionsList = null;
		ArrayList lRemoteExchangeTransactionsList = null;
		ArrayList lRemoteTransactionsItemList = null;
		ArrayList lRemoteTransactionsPkgItemList = null;
		ArrayList lRemoteTransactionsSplitTenderList = null;
		ArrayList lRemotePCCTransactionsList = null;
		ArrayList lRemoteAuthNetTransactionsList = null;
				
		//Objects created for unmatched data from LOCAL and REMOTE
		ArrayList lUnMatchedTransactionsList = null;
		ArrayList lUnMatchedExchangeTransactionsList = null;
		ArrayList lUnMatchedTransactionsItemList = null;
		ArrayList lUnMatchedTransactionsPkgItemList = null;
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList = null;
		ArrayList lUnMatchedAuthNetTransactionsList = null;
		
		UserManagement lUserManagement = null;
		String lCurrentRegister = null;
		
		lSynchronizer = new CasPosTxnDataSynchronizer();
		
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		// This first update is shown even when the settings check below fails and nothing else
		// runs.
		SetupProgressDisplay.updateBar(2, "Collecting information to connect to server");
		if(lSynchronizer.isConnectedWithServer()){
			lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();
			
			//Collect local data
			SetupProgressDisplay.updateBar(4, "Gathering POS Transactions data from local DB");
			lLocalTransactionsList = lSynchronizer.fetchPOSTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
		
			SetupProgressDisplay.updateBar(6, "Gathering POS Exchange Transactions data from local DB");
			lLocalExchangeTransactionsList = lSynchronizer.fetchPOSExchangeTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			SetupProgressDisplay.updateBar(8, "Gathering POS Transactions Item Details data from local DB");					
			lLocalTransactionsItemList = lSynchronizer.fetchPOSTransactionsItemDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			SetupProgressDisplay.updateBar(10, "Gathering POS Transactions Item Details line item data from local DB");					
			lLocalTransactionsPkgItemList = lSynchronizer.fetchPOSTransactionsPkgItemDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			SetupProgressDisplay.updateBar(15, "Gathering POS Transactions Package Item Details   data from local DB");					
			lLocalTransactionsSplitTenderList = lSynchronizer.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			SetupProgressDisplay.updateBar(18, "Gathering POS Transactions Split tender Details   data from local DB");					
			lLocalPCCTransactionsList = lSynchronizer.fetchPCChargeTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			SetupProgressDisplay.updateBar(20, "Gathering PC Charge Transactions  Details   data from local DB");					
			lLocalAuthNetTransactionsList = lSynchronizer.fetchAuthNetTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			SetupProgressDisplay.updateBar(25, "Gathering Authrize dot Net Transactions   data from local DB");					
			
			String[] lRequestData = new String[8];
			lRequestData[0] = lSynchronizer.getCASServerDBLocation();
			lRequestData[1] = lSynchronizer.getCASServerDBName();
			lRequestData[2] = lSynchronizer.getCASServerDBUserName();
			lRequestData[3] = lSynchronizer.getCASServerDBPassword();
			lRequestData[4] = lUserManagement.getMerchantID();
			lRequestData[5] = lUserManagement.getRegisterID();
			lRequestData[6] = lDateRange[1];
			lRequestData[7] = lDateRange[0];
			// Progress values and texts are set by hand at each step, so adding or moving a step
			// means editing them here.
			SetupProgressDisplay.updateBar(26, "Request created to server ");					
			//Get Remote Data
			HashMap<String, ArrayList<String[]>> lRemoteMap = lRequestProcessor.getRemoteTxnDataList(lRequestData);
			SetupProgressDisplay.updateBar(28, "Getting Pos transactions data from server");					
			lRemoteTransactionsList = lRemoteMap.get("PosTxns");
			SetupProgressDisplay.updateBar(30, "Postransactions data from server received successfully");					
			SetupProgressDisplay.updateBar(32, "Getting Pos Exchange transactions  data from server");					
			lRemoteExchangeTransactionsList = lRemoteMap.get("PosExchangeTxns");
			SetupProgressDisplay.updateBar(36, "Pos Exchange transactions  data from server received successfully");					
			lRemoteTransactionsItemList = lRemoteMap.get("PosTxnsItmDtl");
			SetupProgressDisplay.updateBar(40, "Getting Pos  transactions package item data from server");					
			lRemoteTransactionsPkgItemList = lRemoteMap.get("PosTxnsPkgItmDtl");
			SetupProgressDisplay.updateBar(46, "Pos transactions package item data from server received successfully");					
			SetupProgressDisplay.updateBar(48, "Getting Pos  transactions Split tender data from server");					
			lRemoteTransactionsSplitTenderList = lRemoteMap.get("PosTxnsSplitTender");
			SetupProgressDisplay.updateBar(54, "PCC Transactions List data from server received successfully");					
			lRemotePCCTransactionsList = lRemoteMap.get("PosTxnsPcCharge");
			SetupProgressDisplay.updateBar(56, "Pos transactions package item data from server received successfully");					
			SetupProgressDisplay.updateBar(58, "Getting Pos  transactions Split tender data from server");					
			lRemoteAuthNetTransactionsList = lRemoteMap.get("PosTxnsAuthNet");
			// From here each matcher is skipped for an empty local list, leaving its unmatched
			// variable null, which createInsertStatementList passes over.
			SetupProgressDisplay.updateBar(62, "Getting Auth Net Transactions data from server");					
			
			//Check existence of Local data items in Remote data items
			if(lLocalTransactionsList!=null && lLocalTransactionsList.size()>0)
				lUnMatchedTransactionsList = lSynchronizer.getUnmatchedPOSTransactionsInfo(lRemoteTransactionsList,lLocalTransactionsList);
			SetupProgressDisplay.updateBar(66, "Getting Unmatched Postransactions data from local databse");
			if(lLocalExchangeTransactionsList!=null && lLocalExchangeTransactionsList.size()>0)
				lUnMatchedExchangeTransactionsList = lSynchronizer.getUnmatchedExchangePOSTransactionsInfo(lRemoteExchangeTransactionsList,
					lLocalExchangeTransactionsList);
			SetupProgressDisplay.updateBar(70, "Getting Unmatched Pos Exchange transactions  data from local databse");				
			if(lLocalTransactionsItemList!=null && lLocalTransactionsItemList.size()>0)
				lUnMatchedTransactionsItemList = lSynchronizer.getUnmatchedPOSTransactionsItemDetailsInfo(lRemoteTransactionsItemList,
					lLocalTransactionsItemList);
			SetupProgressDisplay.updateBar(72, "Getting Unmatched Pos  transactions line item data from local databse");				
			if(lLocalTransactionsPkgItemList!=null && lLocalTransactionsPkgItemList.size()>0)
				lUnMatchedTransactionsPkgItemList = lSynchronizer.getUnmatchedPOSTransactionsPkgItemDetailsInfo(lRemoteTransactionsPkgItemList,
					lLocalTransactionsPkgItemList);
			SetupProgressDisplay.updateBar(74, "Getting Unmatched Pos Exchange transactions package item data from local databse");				
			if(lLocalTransactionsSplitTenderList!=null && lLocalTransactionsSplitTenderList.size()>0)
				lUnMatchedTransactionsSplitTenderList = lSynchronizer.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lRemoteTransactionsSplitTenderList,
					lLocalTransactionsSplitTenderList);
			SetupProgressDisplay.updateBar(70, "Getting Unmatched Pos  transactions Split tender data from local databse");				
			if(lLocalPCCTransactionsList!=null && lLocalPCCTransactionsList.size()>0)
				lUnMatchedPCCTransactionsList = lSynchronizer.getUnmatchedPCChargeTransactionsInfo(lRemotePCCTransactionsList,
					lLocalPCCTransactionsList);
			SetupProgressDisplay.updateBar(70, "Getting Unmatched PCC Transactions  data from local databse");				
			if(lLocalAuthNetTransactionsList!=null && lLocalAuthNetTransactionsList.size()>0)
				lUnMatchedAuthNetTransactionsList = lSynchronizer.getUnmatchedAuthNetTransactionsInfo(lRemoteAuthNetTransactionsList,
					lLocalAuthNetTransactionsList);
			SetupProgressDisplay.updateBar(70, "Getting Unmatched Authrize dot net  data from local databse");				

			//Set the unmatched data
			SetupProgressDisplay.updateBar(80, "Sending unmatched data to server for updation");		
			// Insert statements are built and sent in one expression, so an exception while
			// building them stops the pass before any update call is made.
			boolean lUpdated = lRequestProcessor.updateRemoteTxnData(lRequestData, lSynchronizer.createInsertStatementList(lUnMatchedTransactionsList, 
										lUnMatchedExchangeTransactionsList,
										lUnMatchedTransactionsItemList,
										lUnMatchedTransactionsPkgItemList,
										lUnMatchedTransactionsSplitTenderList,
										lUnMatchedPCCTransactionsList,
										lUnMatchedAuthNetTransactionsList));
			SetupProgressDisplay.updateBar(90, "Receiving response from the server after synchronization");		
			// The final success text is shown only when the update reports true; otherwise the bar
			// keeps its last value.
			if(lUpdated){
				Constants.logger.debug("XML insert request successfully executed.");
				SetupProgressDisplay.updateBar(90, "Transaction data synchronization done successfully");
			}else{
				Constants.logger.debug("No XML insert request has been executed.");
			}
		}		
	}

	/**
	 * Runs the same fetch and match steps as sync but writes nothing to the server; it reports
	 * which tables hold local rows absent on the server in a message sent through Communicator.
	 */
	public static void syncForMailing() throws Exception{
		//Get the FromDate and ToDate for collecting data from the local and the server database
		String[] lDateRange = CasPosTxnDataSynchronizer.getFromAndToDate();
		CasPosTxnDataSynchronizer lSynchronizer = null;
		//Objects created to get LOCAL database data
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalExchangeTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null;
		ArrayList lLocalTransactionsPkgItemList = null;
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList = null;
		ArrayList lLocalAuthNetTransactionsList = null;
		
		//Objects created to get REMOTE database data
		ArrayList lRemoteTransactionsList = null;
		ArrayList lRemoteExchangeTransactionsList = null;
		ArrayList lRemoteTransactionsItemList = null;
		ArrayList lRemoteTransactionsPkgItemList = null;
		ArrayList lRemoteTransactionsSplitTenderList = null;
		ArrayList lRemotePCCTransactionsList = null;
		ArrayList lRemoteAuthNetTransactionsList = null;
		
		//Objects created for unmatched data from LOCAL and REMOTE
		ArrayList lUnMatchedTransactionsList = null;
		ArrayList lUnMatchedExchangeTransactionsList = null;
		ArrayList lUnMatchedTransactionsItemList = null;
		ArrayList lUnMatchedTransactionsPkgItemList = null;
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList = null;
		ArrayList lUnMatchedAuthNetTransactionsList = null;
		
		UserManagement lUserManagement = null;
		String lCurrentRegister = null;
		
		lSynchronizer = new CasPosTxnDataSynchronizer();
		
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		
		if(lSynchronizer.isConnectedWithServer()){
			lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();
			
			//Collect local data
			lLocalTransactionsList = lSynchronizer.fetchPOSTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
		
			
			lLocalExchangeTransactionsList = lSynchronizer.fetchPOSExchangeTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalTransactionsItemList = lSynchronizer.fetchPOSTransactionsItemDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalTransactionsPkgItemList = lSynchronizer.fetchPOSTransactionsPkgItemDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalTransactionsSplitTenderList = lSynchronizer.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalPCCTransactionsList = lSynchronizer.fetchPCChargeTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
						
			lLocalAuthNetTransactionsList = lSynchronizer.fetchAuthNetTransactionsInfo(lCurrentRegister,
										lDateRange[1], lDateRange[0]);
			
			String[] lRequestData = new String[8];
			lRequestData[0] = lSynchronizer.getCASServerDBLocation();
			lRequestData[1] = lSynchronizer.getCASServerDBName();
			lRequestData[2] = lSynchronizer.getCASServerDBUserName();
			lRequestData[3] = lSynchronizer.getCASServerDBPassword();
			lRequestData[4] = lUserManagement.getMerchantID();
			lRequestData[5] = lUserManagement.getRegisterID();
			lRequestData[6] = lDateRange[1];
			lRequestData[7] = lDateRange[0];
			
			//Get Remote Data
			HashMap<String, ArrayList<String[]>> lRemoteMap = lRequestProcessor.getRemoteTxnDataList(lRequestData);
			lRemoteTransactionsList = lRemoteMap.get("PosTxns");
			lRemoteExchangeTransactionsList = lRemoteMap.get("PosExchangeTxns");
			lRemoteTransactionsItemList = lRemoteMap.get("PosTxnsItmDtl");
			lRemoteTransactionsPkgItemList = lRemoteMap.get("PosTxnsPkgItmDtl");
			lRemoteTransactionsSplitTenderList = lRemoteMap.get("PosTxnsSplitTender");
			lRemotePCCTransactionsList = lRemoteMap.get("PosTxnsPcCharge");
			lRemoteAuthNetTransactionsList = lRemoteMap.get("PosTxnsAuthNet");
			
			//Check existence of Local data items in Remote data items
			lUnMatchedTransactionsList = lSynchronizer.getUnmatchedPOSTransactionsInfo(lRemoteTransactionsList,
										lLocalTransactionsList);
		
			
			lUnMatchedExchangeTransactionsList = lSynchronizer.getUnmatchedExchangePOSTransactionsInfo(lRemoteExchangeTransactionsList,
					lLocalExchangeTransactionsList);
						
			lUnMatchedTransactionsItemList = lSynchronizer.getUnmatchedPOSTransactionsItemDetailsInfo(lRemoteTransactionsItemList,
					lLocalTransactionsItemList);
						
			lUnMatchedTransactionsPkgItemList = lSynchronizer.getUnmatchedPOSTransactionsPkgItemDetailsInfo(lRemoteTransactionsPkgItemList,
					lLocalTransactionsPkgItemList);
						
			lUnMatchedTransactionsSplitTenderList = lSynchronizer.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lRemoteTransactionsSplitTenderList,
					lLocalTransactionsSplitTenderList);
						
			lUnMatchedPCCTransactionsList = lSynchronizer.getUnmatchedPCChargeTransactionsInfo(lRemotePCCTransactionsList,
					lLocalPCCTransactionsList);
						
			lUnMatchedAuthNetTransactionsList = lSynchronizer.getUnmatchedAuthNetTransactionsInfo(lRemoteAuthNetTransactionsList,
					lLocalAuthNetTransactionsList);

			// Only table names are collected; the unmatched rows themselves are not sent.
			StringBuffer lMsgBuffer = lSynchronizer.getMailingContaint(lUnMatchedTransactionsList,
																		lUnMatchedExchangeTransactionsList,
																		lUnMatchedTransactionsItemList,
																		lUnMatchedTransactionsPkgItemList,
																		lUnMatchedTransactionsSplitTenderList,
																		lUnMatchedPCCTransactionsList,
																		lUnMatchedAuthNetTransactionsList);
			
			// getMailingContaint always returns a buffer, so the length test alone decides whether
			// a message is sent.
			if(lMsgBuffer != null && lMsgBuffer.length() > 0){
				UserManagement.getInstance();
				String venueName=UserManagement.getVenueName();
				String storeName = UserManagement.getStoreName();
				String registerName = UserManagement.getRegisterName();
				int storeId=UserManagement.getStoreId();
				String venueId=UserManagement.getVenueID();
				// Layout: a heading line, a blank line, Venue, Store and Register lines, a
				// lead-in, the table list, then a trailer of #venueId#storeId. Example ending with
				// venue V1 and store 12: '* postransactions\n#V1#12'.
				StringBuffer lMsgToSend = new StringBuffer("The data does not match at");
				lMsgToSend.append("\n\n");
				lMsgToSend.append("Venue: "); lMsgToSend.append(venueName); lMsgToSend.append("\n");
				lMsgToSend.append("Store: "); lMsgToSend.append(storeName); lMsgToSend.append("\n");
				lMsgToSend.append("Register: "); lMsgToSend.append(registerName); lMsgToSend.append("\n");
				lMsgToSend.append("for the followings: "); lMsgToSend.append("\n\n");
				lMsgToSend.append(lMsgBuffer.toString()); 
				lMsgToSend.append("#"); lMsgToSend.append(venueId); lMsgToSend.append("#"); lMsgToSend.append(storeId);
				// The arguments main, ptp, msgToSendPOS_UnmatchedData, string, 5 and 0L are fixed;
				// only the register id and the built text vary between calls.
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSendPOS_UnmatchedData", "string", 5, 0L, lMsgToSend.toString());
				Constants.logger.debug("sending JMS_TYPE_MSG_TOSEND_POS_UNMATCHED_DATA::: "+lMsgToSend.toString());
			}else{
				Constants.logger.debug("No Data mismatch found.");
			}
		}		
	}
	
	/**
	 * Returns two timestamps formatted yyyy:MM:dd HH:mm:ss in the default time zone: index 0 is
	 * the current time and index 1 is one calendar day earlier. Example: called at 14:30:05, index
	 * 0 is today at 14:30:05 and index 1 yesterday at 14:30:05, so daily runs at the same clock
	 * time cover adjacent windows whose shared boundary instant falls inside both between ranges.
	 */
	public static String[] getFromAndToDate(){
		String[] lDateArr = new String[2];
		// Colons separate the date parts as well as the time parts, and the same text fills slots
		// 6 and 7 of the server request.
		SimpleDateFormat lSDF = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		
		Calendar lCal = Calendar.getInstance();
		// The current time is read before the calendar is moved back, because add changes lCal in
		// place.
		Date lDate1 = lCal.getTime();
		// Subtracting through Calendar.DATE keeps the wall-clock time across daylight-saving
		// changes, so the window can be 23 or 25 hours long.
		lCal.add(Calendar.DATE, -1);
		Date lDate2 = lCal.getTime();
		
		lDateArr[0] = lSDF.format(lDate1);
		lDateArr[1] = lSDF.format(lDate2);
		
		Constants.logger.debug("Date Range :: From: " + lDateArr[1] +" To: " + lDateArr[0]);
		
		return lDateArr;
	}
	
	/**
	 * Wraps an escaped value in single quotes; null comes back as null, which string concatenation
	 * in the insert builders prints as null, giving SQL NULL rather than quoted text. Example:
	 * it's becomes 'it''s'.
	 */
	public static String getQuotedString(String pStr){
		if(pStr != null) return "'" + escapeSqlLiteral(pStr) +"'";
		
		return  pStr;
	}
	
	/**
	 * Doubles each backslash and then each single quote, and leaves adding the surrounding quotes
	 * to the caller; null passes through. Example: a\b becomes a\\b and it's becomes it''s.
	 */
	private static String escapeSqlLiteral(String pStr){
		if(pStr == null) return null;
		return pStr.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Reports the flag set by the constructor or by setConnectedWithServer; the sync methods read
	 * it once, right after construction.
	 */
	public boolean isConnectedWithServer() {
		return IsConnectedWithServer;
	}

	/**
	 * Affects only this instance; each static sync method builds its own, so a value set here does
	 * not reach them.
	 */
	public void setConnectedWithServer(boolean pIsConnectedWithServer) {
		IsConnectedWithServer = pIsConnectedWithServer;
	}

	public String getCASServerDBLocation() {
		return CASServerDBLocation;
	}

	/**
	 * Setters replace the values the constructor read; the sync methods copy the getters' results
	 * into slots 0 to 3 of the request array.
	 */
	public void setCASServerDBLocation(String pServerDBLocation) {
		CASServerDBLocation = pServerDBLocation;
	}

	public String getCASServerDBName() {
		return CASServerDBName;
	}

	public void setCASServerDBName(String pServerDBName) {
		CASServerDBName = pServerDBName;
	}

	public String getCASServerDBPassword() {
		return CASServerDBPassword;
	}

	public void setCASServerDBPassword(String pServerDBPassword) {
		CASServerDBPassword = pServerDBPassword;
	}

	public String getCASServerDBUserName() {
		return CASServerDBUserName;
	}

	public void setCASServerDBUserName(String pServerDBUserName) {
		CASServerDBUserName = pServerDBUserName;
	}
	
}
