/*
 * Reads and writes the pcchargetransactions table and fetches card-verification settings through
 * one shared, lazily created instance. getSearchArrayData runs a per-card-type totals query for a
 * date range and turns each returned string row into a PCChargeTransaction via createObj. Both
 * InsertIntoDataBase overloads stamp the row with the current Unix time and write it through
 * StorePCChargeSettingsTableHandler. After a successful write they send the insert's SQL text
 * through Communicator; otherwise they log it to the failed-query logger.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

public class PCChargeTransactionsTableHandler extends TableHandler {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static PCChargeTransactionsTableHandler pcTableHandlerObj = null;

	private PCChargeTransactionsTableHandler() {

	}

	public static PCChargeTransactionsTableHandler getInstance() {
		if (pcTableHandlerObj == null) {
			pcTableHandlerObj = new PCChargeTransactionsTableHandler();
		}
		return pcTableHandlerObj;
	}

	/**
	 * Each of these four overrides returns false without touching the database.
	 */
	public boolean add() {
		return false;
	}

	public boolean update() {
		return false;
	}

	public boolean delete() {
		return false;
	}

	public boolean fetch(boolean all) {
		return false;
	}

	public ArrayList getSearchArrayData(PCChargeTransaction pcChargeTrans) {
		String startDate = pcChargeTrans.getStartDate();
		String endDate = pcChargeTrans.getEndDate();
		
		// Returns one row per cardtype with a count and an amount total for TransactionType 1
		// (sales) and 2 (refunds); for example, two type-1 rows of 10 and 5 give cntsales 2 and
		// sales 15. TransactionDate holds Unix seconds, so the date strings are converted with
		// unix_timestamp.
		String strSql = "SELECT cardtype,SUM(if(TransactionType=1,1,0)) cntsales,SUM(if(TransactionType=1,amount,0)) sales,SUM(if(TransactionType=2,1,0)) cntrefund,SUM(if(TransactionType=2,amount,0)) refund"
				+ " FROM pcchargetransactions WHERE TransactionDate >= unix_timestamp(\"" + escapeSqlLiteral(startDate) + "\")"
				+ " AND TransactionDate <= unix_timestamp(\"" + escapeSqlLiteral(endDate) + "\")"
				+ " GROUP BY cardtype";
		getLogger().info("PCCharge TABLE Handler Search QRY 1 :"+strSql);
		ArrayList dataListArray = null;
		ArrayList dataList = getData(strSql);
		Constants.logger.debug("PCCharge TABLE Handler Search QRY 1 :"+(dataList == null ? null : dataList.size()));
		// A null from getData is passed on as null; otherwise the result list holds one element
		// per row, in row order.
		if (dataList == null)
			return dataListArray;

		dataListArray = new ArrayList();

		if (dataList.size() >= 0) {
			String cliDiscStr[] = null;
			for (int i = 0; i < dataList.size(); i++) {
				// Each row is a String[] in select-column order, which is the order createObj
				// reads by position.
				cliDiscStr = (String[]) dataList.get(i);
				dataListArray.add(i, createObj(cliDiscStr));
			}
		}

		return dataListArray;

	}

	/**
	 * Backslashes are doubled first, so the backslashes added before quotes afterwards are not
	 * doubled again; for example a"b becomes a\"b. A null input stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}

	/**
	 * Reads positions 0 to 4 as card type, sale count, sale total, refund count and refund total.
	 */
	PCChargeTransaction createObj(String cliDiscStr[]) {
		PCChargeTransaction item = new PCChargeTransaction();
		item.setStrCardType(cliDiscStr[0]);
		item.setStrNoSaleTransactions(cliDiscStr[1]);
		item.setStrSale(cliDiscStr[2]);
		item.setStrNoRefundTransactions(cliDiscStr[3]);
		item.setStrRefund(cliDiscStr[4]);

		Constants.logger.info(" createObj  " + cliDiscStr[0] + " name "
				+ cliDiscStr[1] + " d  " + cliDiscStr[2]);

		return item;
	}
	
	/**
	 * Tries three scopes in turn: the store's own row, then its venue's row with no storeid, then
	 * the merchant's row with neither venueid nor storeid. The first non-null getData result is
	 * returned, and null if all three are null.
	 */
	public ArrayList preventGiftVerification() {
		   ArrayList list = null;
		   UserManagement userMgt = UserManagement.getInstance();
		   String storeId = Integer.toString(UserManagement.getStoreId());
		   String MerchantId = userMgt.getMerchantID();
		   String sqlStr ="select HandKey, ValidateGift from stssettings where storeid = " + storeId;
		   list = getData(sqlStr.toString());
		   if(list != null)
		    return list;
		   sqlStr ="select HandKey, ValidateGift from stssettings where venueid = (select venueid from store where storeid = "+storeId+") and storeid is null";
		   list = getData(sqlStr.toString());
		   if(list != null)
		    return list;
		   sqlStr ="select HandKey, ValidateGift from stssettings where merchantid = "+MerchantId+" and venueid is null and storeid is null";
		   list = getData(sqlStr.toString());
		   if(list != null)
		    return list;
		   list = null;
		   Constants.logger.info("Array list is null");
		   return null;
		   }

		public ArrayList preventVerification() {
			// Reads the five per-store verification columns and returns getData's result
			// unchanged, including null.
			StringBuilder sbSql = new StringBuilder("select handkey, validatecheck,validategift,validatecredit,validatedebit from storepcchargesettings where storeid = ");
			sbSql.append(UserManagement.getInstance().getStoreId());
			String strSql = sbSql.toString();
			ArrayList dataList = null;
			dataList = getData(strSql);
			return dataList;
		}

		public void InsertIntoDataBase(String troutd, String Issuer,
				int saleorrefund, float amount, boolean succorfailed)
				throws Exception {
			boolean _lresult = true;
			try {

				Constants.logger.debug("PCcharge InsertIntoDataBase  ");
				// Date comes from getUnixTimeStamp with an empty argument, matching the
				// Unix-seconds comparison in getSearchArrayData.
				long dateoftransaction = getUnixTimeStamp("");
				String pcchargeQry = "insert into pcchargetransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result)"
						+ " VALUES(" + "'" + dateoftransaction + "','"
						+ escapeSqlLiteral(troutd) + "','" + escapeSqlLiteral(Issuer) + "','" + saleorrefund + "','"
						+ amount + "'," + succorfailed + ")";
				StorePCChargeSettingsTableHandler inst = StorePCChargeSettingsTableHandler
						.getInstance();
				getLogger().info("Pccharge insert query : " + pcchargeQry);
				// The execQuery result chooses between sending the SQL through Communicator and
				// logging it as failed.
				_lresult = inst.execQuery(pcchargeQry);

				if (_lresult) {
					// Sends the exact SQL text that was executed.
					Communicator.getInstance().sendMessage("main",
							UserManagement.getInstance().getRegisterID(), "ptp",
							"query", "string", 5, 0L, pcchargeQry);
				} else {
					Constants.jmsfailedqrylogger
					.error("PCChargeTransactionTableHandler :insert failed in client table :Qry "
							+ pcchargeQry);
				}

			} catch (Exception e) {

				// Exceptions are logged here and not rethrown, so callers never receive them.
				Constants.logger.error("PCcharge problem exception InsertIntoDataBase  ",
						e);
			}
		}

		/**
		 * The row is written with a PreparedStatement, while the escaped string form is built only
		 * for logging, the Communicator message and the return value.
		 */
		public String InsertIntoDataBase(String troutd, String Issuer, int saleorrefund, float amount, boolean succorfailed, String AuthCode,String referenceNumber,String sequenceNumber,String transactionNumber)
				throws Exception {
			boolean _lresult = true;
			String query = null;
			try {
				Constants.logger.debug("PCcharge InsertIntoDataBase  ");
				long dateoftransaction = getUnixTimeStamp("");
				String pcchargeQry = "insert into pcchargetransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,AuthCode,ReferenceNumber,SequenceNumber,TransactionNumber)" + " VALUES(" + "'" + dateoftransaction + "','" + escapeSqlLiteral(troutd) + "','" + escapeSqlLiteral(Issuer) + "','" + saleorrefund + "','" + amount + "'," + succorfailed + ",'"+escapeSqlLiteral(AuthCode)+"','"+escapeSqlLiteral(referenceNumber)+"','"+escapeSqlLiteral(sequenceNumber)+"','"+escapeSqlLiteral(transactionNumber)+"')";
				String prepcchargeQry = "insert into pcchargetransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,AuthCode,ReferenceNumber,SequenceNumber,TransactionNumber)" + " VALUES(?,?,?,?,?,?,?,?,?,?)";
				// A blank troutd is bound as SQL NULL, but the string form already holds the empty
				// value. A null troutd throws here, and the catch returns null because query is
				// not yet set.
				if (troutd.trim().length() == 0) {
					troutd = null;
				}
				StorePCChargeSettingsTableHandler inst = StorePCChargeSettingsTableHandler.getInstance();
				Connection con = inst.getConnection();		
				PreparedStatement pst = con.prepareStatement(prepcchargeQry);
				pst.setLong(1, dateoftransaction);
				pst.setString(2, troutd);
				pst.setString(3, Issuer);
				pst.setInt(4, saleorrefund);
				// The float amount is widened to double for binding.
				pst.setDouble(5, amount);
				pst.setBoolean(6, succorfailed);
				// A null or blank AuthCode is stored as "0".
				if (AuthCode != null && AuthCode.trim().length() > 0 ) {
					pst.setString(7, AuthCode);
				} else {
					pst.setString(7, "0");
				}
				pst.setString(8, referenceNumber);
				pst.setString(9, sequenceNumber);
				pst.setString(10, transactionNumber);
				Constants.logger.info("Pccharge insert query : " + pcchargeQry);
				query = pcchargeQry;
				int numInserts =inst.executeUpdatePreparedStatement(pst);
				if(numInserts>0)
					_lresult = true;
				
				if (_lresult) {
					Communicator.getInstance().sendMessage("main",
							UserManagement.getInstance().getRegisterID(), "ptp",
							"query", "string", 5, 0L, pcchargeQry);
				} else {
					Constants.jmsfailedqrylogger
							.error("PCChargeTransactionTableHandler :insert failed in client table :Qry "
									+ pcchargeQry);
				}
				
				return query;
			} catch (Exception e) {
				_lresult = false;
				Constants.logger.error("PCcharge problem exception InsertIntoDataBase  ", e);
				return query;
			}
		}

}
