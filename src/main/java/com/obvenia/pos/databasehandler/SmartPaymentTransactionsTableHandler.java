/*
 * Records smart-payment transaction results in smartpayments_transactions and forwards each
 * successful insert to the main register. insertIntoDataBase defaults blank troutd and AuthCode to
 * "0" and builds the INSERT as literal SQL text. It performs the local write through
 * executePreparedStatement with bound parameters. On success it starts a background thread that
 * sends the literal text through Communicator, and it returns that text to the caller. A lazily
 * created singleton and a static logger are shared across calls.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.UserManagement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartPaymentTransactionsTableHandler extends TableHandler{
	private static SmartPaymentTransactionsTableHandler smartTableHandlerObj;
	private static final Logger _logger = LoggerFactory.getLogger(SmartPaymentTransactionsTableHandler.class);

	public static SmartPaymentTransactionsTableHandler getInstance() {
		if (smartTableHandlerObj == null) {
			smartTableHandlerObj = new SmartPaymentTransactionsTableHandler();
		}
		return smartTableHandlerObj;
	}
	public static Logger getLogger() {
		return _logger;
	}

	@Override
	public boolean add() {
		return false;
	}

	@Override
	public boolean update() {
		return false;
	}

	@Override
	public boolean delete() {
		return false;
	}

	@Override
	public boolean fetch(boolean fetchAll) {
		return false;
	}
   /**
    * Returns the literal query text even when the local write fails, because query is assigned
    * before executePreparedStatement runs; it stays null only if something throws earlier.
    */
   public 	String insertIntoDataBase(String troutd, String Issuer,
			int saleorrefund, float amount, boolean succorfailed,
			String AuthCode ,String referenceNumber,String sequenceNumber ,String transactionNumber ,String transactionKey) throws SmartPaymentTranasctionException{
       SmartPaymentTransactionsTableHandler.getLogger().debug("AuthorizeDotNet InsertIntoDataBase  ");
	   boolean _lresult = true;
	   String query = null ;
		try {
			// This timestamp goes only into the forwarded text; executePreparedStatement takes its
			// own with a separate getUnixTimeStamp call.
			long dateoftransaction = getUnixTimeStamp("");
			// The troutd and AuthCode defaults are applied before the prepared insert is called,
			// so both the text and the local row get "0".
			if(troutd ==null || troutd.trim().length()==0 ){
				troutd = "0";
			}
			if(AuthCode==null || AuthCode.trim().length() == 0){
				AuthCode = "0";
			}
			// Numeric fields are written as quoted strings, while Result is inserted bare as true
			// or false.
			String authnetQry = "insert into smartpayments_transactions (TransactionDate, troutd, cardtype, TransactionType, Amount, Result, AuthCode, ReferenceNumber, SequenceNumber, TransactionNumber,TransactionKey) "
					+ "VALUES('" + dateoftransaction
					+ "','" + escapeLiteral(troutd)
					+ "','" + escapeLiteral(Issuer)
					+ "','" + saleorrefund
					+ "','" + amount
					+ "'," + succorfailed
					+ ",'" + escapeLiteral(AuthCode)
					+ "','" + escapeLiteral(referenceNumber)
					+ "','" + escapeLiteral(sequenceNumber)
					+ "','" + escapeLiteral(transactionNumber)
					+ "','" + escapeLiteral(transactionKey)+"')";
			final String qry = authnetQry;
			final  String query1 = qry;
			AuthorizedotnetSettingsTableHandler.getInstance();
			query = authnetQry;
			// The local row comes only from these bound parameters; the literal text is used
			// solely for forwarding and logging.
			_lresult = executePreparedStatement(troutd, Issuer,
					saleorrefund, amount, succorfailed,
					AuthCode,referenceNumber,sequenceNumber,transactionNumber,transactionKey);
			if(_lresult){	
				// Forward the insert to the main register
				Thread messageSender = new Thread(new Runnable() {
					@Override
					public void run() {

					Communicator comm = Communicator.getInstance();
					comm.sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
							"string", 5, 0L, query1);
				 }
				});
				messageSender.start();

			}
			else{
				SmartPaymentTransactionsTableHandler.getLogger().error("AuthorizeDotNetTransactionsTableHandler :insert failed in client table :Qry {}",query1);
			}
		} catch(Exception pExp){
			_lresult = false;
			SmartPaymentTransactionsTableHandler.getLogger().error("Authnet problem exception InsertIntoDataBase  ", pExp);
		}
       return query ;
	}

	/**
	 * String.valueOf turns a null into the text null. Backslashes are doubled before quotes, so
	 * it's becomes it''s.
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
    /**
     * Returns true only after executeUpdate completes. Only SQLException is caught here; other
     * exceptions reach insertIntoDataBase's catch.
     */
    public boolean executePreparedStatement(String troutd, String Issuer,
			int saleorrefund, float amount, boolean succorfailed,
			String AuthCode ,String referenceNumber,String sequenceNumber ,String transactionNumber ,String transactionKey){
		boolean result = false;
		String pstQuery = "insert into smartpayments_transactions (TransactionDate, troutd, cardtype, TransactionType, Amount, Result, AuthCode, ReferenceNumber, SequenceNumber, TransactionNumber, TransactionKey) "
				+ "values (?,?,?,?,?,?,?,?,?,?,?)";
		Connection con = null;
		PreparedStatement pst = null;
		try {
			long dateoftransaction = getUnixTimeStamp("");
			con = getConnection();
			pst = con.prepareStatement(pstQuery);
			pst.setLong(1, dateoftransaction);
			pst.setString(2, troutd);
			pst.setString(3, Issuer);
			pst.setInt(4, saleorrefund);
			// The float is widened to double, so 0.1f is stored as 0.10000000149011612.
			pst.setDouble(5, amount);
			pst.setBoolean(6, succorfailed);
			// Repeats the AuthCode default so that direct callers of this method also store "0"
			// for a blank code.
			if(AuthCode == null || AuthCode.trim().length() <= 0){
				
				pst.setString(7, "0");
				
			}else{
				pst.setString(7, AuthCode);
				
			}
			
			pst.setString(8, referenceNumber);
			pst.setString(9, sequenceNumber);
			pst.setString(10, transactionNumber);
			pst.setString(11, transactionKey);
			pst.executeUpdate();
			result = true;
		} catch(SQLException sqlEx){
			SmartPaymentTransactionsTableHandler.getLogger().error("Authnet problem exception InsertIntoDataBase  ", sqlEx);
			result = false;
		} finally{
			// The statement is closed before its connection, and any error while closing is
			// ignored so the result stands.
			try {
				if(pst != null)
					pst.close();
				if(con != null)
					con.close();
			} catch(Exception ex){
			}
		}
		return result;
	}

}
