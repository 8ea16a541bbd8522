/*
 * Reads and writes card payment rows in the authorizedotnettransactions table, and looks up the
 * verification settings that apply to the current register. The report query groups sale and
 * refund rows by card type into AuthorizeDotNetTransaction objects, while the lookups by
 * transaction or reference number return raw rows as String arrays. The ten-argument inserts store
 * the row through a prepared statement and, when it succeeds, pass a literal SQL copy of the same
 * insert to Communicator on a separate thread. The settings lookups fall back from store to venue
 * to merchant level and stop at the first non-null result. The only shared state is the lazily
 * created singleton, and each prepared query opens and closes its own connection.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The TableHandler add, update, delete and fetch operations return false here without touching the
 * database, so all real work goes through the named methods below.
 */
public class AuthorizeDotNetTransactionsTableHandler extends TableHandler {

    /**
     * Created on the first getInstance call and reused afterwards; no lock guards its creation.
     */
    private static AuthorizeDotNetTransactionsTableHandler authTableHandlerObj;

    /**
     * Private, so callers obtain the handler only through getInstance.
     */
    private AuthorizeDotNetTransactionsTableHandler() {
       
    }

    public static AuthorizeDotNetTransactionsTableHandler getInstance() {
        if (authTableHandlerObj == null) {
            authTableHandlerObj = new AuthorizeDotNetTransactionsTableHandler();
        }
        return authTableHandlerObj;
    }

    /*
     * Sale and refund counts and totals per card type between the start and end date of the given transaction
     */
    public ArrayList getSearchArrayData(AuthorizeDotNetTransaction authnetTrans) {
        // Both dates are passed as text into unix_timestamp(?), so the database does the parsing,
        // and TransactionDate is compared as a Unix seconds value with both bounds inclusive.
        String startDate = authnetTrans.getStartDate();
        String endDate = authnetTrans.getEndDate();
        // The if() sums count TransactionType 1 as sales and 2 as refunds, and total their amounts
        // separately. Example: Visa rows of type 1 for 10 and 5 and one of type 2 for 3 give the
        // row Visa, 2, 15, 1, 3. The column order must match the indexes that createObj reads.
        String strSql = "SELECT cardtype,SUM(if(TransactionType=1,1,0)) cntsales,SUM(if(TransactionType=1,amount,0)) sales,SUM(if(TransactionType=2,1,0)) cntrefund,SUM(if(TransactionType=2,amount,0)) refund FROM authorizedotnettransactions WHERE TransactionDate >= unix_timestamp(?) AND TransactionDate <= unix_timestamp(?) GROUP BY cardtype";
        Constants.logger.info("AuthorizeDotNet TABLE Handler Search QRY 1 :" + strSql);
        ArrayList dataListArray = null;
        ArrayList dataList = getPreparedData(strSql, new String[] { startDate, endDate });
        // getPreparedData returns null both when no row matches and when the query fails, so the
        // caller gets null in either case, never an empty list.
        if (dataList == null) {
            return dataListArray;
        }
        Constants.logger.info("AuthorizeDotNet TABLE Handler Search QRY 1 :" + dataList.size());
        dataListArray = new ArrayList();
        if (dataList.size() >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // Each String[] row becomes one AuthorizeDotNetTransaction, and the list keeps the
                // database row order.
                dataListArray.add(i, createObj((String[]) dataList.get(i)));
            }
        }
        return dataListArray;
    }

    /**
     * Binds each entry of params as a string to placeholders 1..n in order, reads every column of
     * every row as a String, and returns one String[] per row. The list is created on the first
     * row, so the result is null when there are no rows or when an SQLException occurs. The result
     * set, the statement and the connection are closed in the finally block, and errors from
     * closing are ignored.
     */
    private ArrayList getPreparedData(String query, String[] params) {
        ArrayList rows = null;
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // The connection comes from the inherited getConnection and is closed below, so no
            // connection outlives one call.
            con = getConnection();
            pst = con.prepareStatement(query);
            for (int i = 0; i < params.length; i++) {
                pst.setString(i + 1, params[i]);
            }
            rs = pst.executeQuery();
            // The column count is taken from the metadata, so the same helper serves both the
            // SELECT * lookups and the five-column report.
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                String[] row = new String[columns];
                for (int c = 0; c < columns; c++) {
                    row[c] = rs.getString(c + 1);
                }
                if (rows == null) {
                    rows = new ArrayList();
                }
                rows.add(row);
            }
        } catch (SQLException ex) {
            Constants.logger.error("AuthorizeDotNet query failed  ", ex);
            rows = null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pst != null) {
                    pst.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception e) {}
        }
        return rows;
    }

    /**
     * Expects at least five elements in the report's column order: card type, sale count, sale
     * total, refund count, refund total. A shorter array throws ArrayIndexOutOfBoundsException.
     * The values stay strings, and a SQL NULL arrives as null.
     */
    AuthorizeDotNetTransaction createObj(String[] cliDiscStr) {
        AuthorizeDotNetTransaction item = new AuthorizeDotNetTransaction();
        item.setStrCardType(cliDiscStr[0]);
        item.setStrNoSaleTransactions(cliDiscStr[1]);
        item.setStrSale(cliDiscStr[2]);
        item.setStrNoRefundTransactions(cliDiscStr[3]);
        item.setStrRefund(cliDiscStr[4]);
        Constants.logger.info(" createObj  " + cliDiscStr[0] + " name " + cliDiscStr[1] + " d  " + cliDiscStr[2]);
        return item;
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
    public boolean fetch(final boolean fetchAll) {
        return false;
    }
    
    /*
     * @search	string  TransactionNumber	transaction number (input value)
     * @retrun  ArrayList                   List of transaction numbers from the corresponding transaction number input value
     * get the transaction number from the AuthorizedotnetTransactions table 
     */
    public ArrayList fetchDataPerTransactionNumber(String lTransactionNumber) {
        ArrayList dataList = null;
        // Returns whole table rows, with columns in the table's own order, limited to rows whose
        // TransactionType equals the text 'SALE'.
        String lQuery =  "SELECT * FROM authorizedotnettransactions adnt where adnt.TransactionType = 'SALE' and adnt.transactionNumber=? ";                         
        dataList = getPreparedData(lQuery, new String[] { lTransactionNumber });
        lQuery = null;
        return dataList;
    }
    
    
    /*
     * @search	string  lTransactionRefNumber	transaction     number (input value)
     * @retrun  ArrayList                   List of transactionRefNumbers from the corresponding transaction number input value
     * get the transaction number from the AuthorizedotnetTransactions table 
     */
    public ArrayList fetchDataPerTransactionRefNumber(String lTransactionRefNumber) {
        ArrayList dataList = null;
        String lQuery =  "SELECT * FROM authorizedotnettransactions adnt where adnt.TransactionType = 'SALE' and adnt.ReferenceNumber=? ";                         
        dataList = getPreparedData(lQuery, new String[] { lTransactionRefNumber });
        lQuery = null;
        return dataList;
    }
    
     /**
      * The card type is bound before the transaction number because that is the placeholder order
      * in the query, which is the reverse of the argument order.
      */
     public ArrayList fetchDataPerTransactionNumber(String lTransactionNumber,String lCardType) {
        ArrayList dataList = null;
        String lQuery =  "SELECT * FROM authorizedotnettransactions adnt where adnt.TransactionType = 'SALE' and adnt.cardtype=? and adnt.transactionNumber=? ";
        dataList = getPreparedData(lQuery, new String[] { lCardType, lTransactionNumber });
        lQuery = null;
        return dataList;
    }
    
    /*
     * @search	string   gateway name (input value)
     * @retrun  ArrayList                   List of handkey,validatecredit,validatedebit,validatecheck from the corresponding gateway name input value
     * get the prevent varification from the Authorizedotnetsettings table 
     */
    public ArrayList preventVerification(String gateway) {
        // Tries three levels in turn: the row for this store, then the venue default for the
        // store's venue (storeid null), then the merchant default (venue and store null). Each
        // level binds the gateway name and returns its list as soon as it is non-null. Each row
        // holds HandKey, ValidateCredit, ValidateDebit and ValidateCheck.
        ArrayList list=null;
        UserManagement userMgt = UserManagement.getInstance();
        // The store id and merchant id are concatenated into the SQL text, and only the gateway
        // name is bound. If the text of either does not form valid SQL, that query fails,
        // getPreparedData returns null, and the search moves to the next level.
        String storeId = Integer.toString(UserManagement.getStoreId());
        String MerchantId = userMgt.getMerchantID();
        String sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where typedetails=? and storeid = " + storeId;
        list = getPreparedData(sqlStr.toString(), new String[] { gateway });
        
        // A non-null list here means at least one row matched, because getPreparedData gives null
        // for zero rows.
        if(list != null) {
            return list;
        }
        
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where venueid = (select venueid from store where storeid = " + storeId + ") and storeid is null and typedetails=?";
        list = getPreparedData(sqlStr.toString(), new String[] { gateway });
        
        if(list!= null) {
            return list;
        }
        
        sqlStr = "select HandKey, ValidateCredit,ValidateDebit,ValidateCheck from authrizedotnetsettings where merchantid = " + MerchantId + " and venueid is null and storeid is null and typedetails=?";
        list = getPreparedData(sqlStr.toString(), new String[] { gateway });
        
        if(list!= null) {
            return list;
        }
        
        // This point is reached only after all three levels have given null.
        list = null;
        Constants.logger.debug("Array list is null");
        return null;
    }
    
    /**
     * Check gift card settings
     * retrun  ArrayList	
     */
    public ArrayList preventGiftVerification() {
        // Uses the same store, venue and merchant fallback over stssettings, but through the
        // inherited getData with no bound parameters. The rows hold HandKey and ValidateGift.
        ArrayList list=null;
        UserManagement userMgt = UserManagement.getInstance();
        String storeId = Integer.toString(UserManagement.getStoreId());
        String MerchantId = userMgt.getMerchantID();
        String sqlStr = "select HandKey, ValidateGift from stssettings where storeid = " + storeId;
        list = getData(sqlStr.toString());
        
        if(list != null) {
            return list;
        }
        
        sqlStr = "select HandKey, ValidateGift from stssettings where venueid = (select venueid from store where storeid = " + storeId + ") and storeid is null";
        list = getData(sqlStr.toString());
        
        if(list!= null) {
            return list;
        }
        
        sqlStr = "select HandKey, ValidateGift from stssettings where merchantid = " + MerchantId + " and venueid is null and storeid is null";
        list = getData(sqlStr.toString());
        
        if(list!= null) {
            return list;
        }
        
        list = null;
        Constants.logger.debug("Array list is null");
        return null;
    }

    /*
     * @param	String   : troutd ( input value)
     * @param	String   : Issuer ( input value)
     * @param	int   : saleorrefund ( input value)
     * @param	float   : amount ( input value)
     * @param	boolean   : succorfailed ( input value)
     * method to insert the records in autorhizedotnettransactions table
     */
    public void InsertIntoDataBase(String troutd, String Issuer, int saleorrefund, float amount, boolean succorfailed) throws Exception {
        // Builds the insert as literal SQL and runs it through
        // AuthorizedotnetSettingsTableHandler.execQuery. On success it sends the same text through
        // Communicator on the calling thread; on failure it logs the text to the failed-query log.
        // Any Exception is caught and logged, so the caller gets no sign of failure.
        boolean _lresult = true;

        try {
            Constants.logger.info("AuthorizeDotNet InsertIntoDataBase  ");
            long dateoftransaction = getUnixTimeStamp("");
            // Every value except Result is quoted as text, and the boolean succorfailed is written
            // bare as true or false.
            String authnetQry = "insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result) VALUES('" + dateoftransaction + "','" + troutd + "','" + Issuer + "','" + saleorrefund + "','" + amount + "'," + succorfailed + ")";
            AuthorizedotnetSettingsTableHandler inst = AuthorizedotnetSettingsTableHandler.getInstance();
             Constants.logger.info("AuthorizeDotNet insert query : " + authnetQry);
            _lresult = inst.execQuery(authnetQry);
            if (_lresult) {
                // Forwards the executed insert text as a "query" message tagged with this
                // register's id.
                final Communicator ptpMessageSender = Communicator.getInstance();

                // send message
                ptpMessageSender.sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, authnetQry);

               
            } else {
                Constants.jmsfailedqrylogger.error("AuthorizeDotNetTransactionsTableHandler :insert failed in client table :Qry " + authnetQry);

            }

        } catch (Exception e) {
             Constants.logger.error("Authnet problem exception InsertIntoDataBase  ", e);
        }
    }
     /*
     * @param	String   : troutd ( input value)
     * @param	String   : Issuer ( input value)
     * @param	int   : saleorrefund ( input value)
     * @param	float   : amount ( input value)
     * @param	boolean   : succorfailed ( input value)
     * method to insert the records in autorhizedotnettransactions table
     */
    public String InsertIntoDataBase(String troutd, String Issuer, int saleorrefund, float amount, boolean succorfailed, String AuthCode, String referenceNumber, String sequenceNumber, String transactionNumber, String transactionKey) throws Exception {
        // Replaces a blank troutd or AuthCode with "0", builds a literal SQL copy of the insert
        // for messaging, and stores the row through executePreparedStatement. Only if that returns
        // true does it send the copy through Communicator on a new thread. It returns the SQL text
        // whether or not the insert succeeded; the result is null only if an exception occurs
        // before the text is assigned.
        boolean _lresult = true;
        String query =null;
        try {
            Constants.logger.info("AuthorizeDotNet InsertIntoDataBase  ");
            long dateoftransaction = getUnixTimeStamp("");
            
            // A null or blank value such as "  " becomes "0", so the stored row and the forwarded
            // copy both carry "0".
            if(troutd == null || troutd.trim().length() == 0) {
                troutd = "0";
            }
            if(AuthCode == null || AuthCode.trim().length() == 0) {
                AuthCode = "0";
            }
            
            // This timestamp and the one executePreparedStatement binds come from two separate
            // getUnixTimeStamp calls.
            final   String authnetQry = "insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,AuthCode,ReferenceNumber,SequenceNumber,TransactionNumber,TransactionKey) VALUES('" + dateoftransaction + "','" + troutd + "','" + Issuer + "','" + saleorrefund + "','" + amount + "'," + succorfailed + ",'" + AuthCode + "','" + referenceNumber + "','" + sequenceNumber + "','" + transactionNumber + "','" + transactionKey + "')";
            Constants.logger.debug("AuthorizeDotNet insert query Two: " + authnetQry);
            AuthorizedotnetSettingsTableHandler.getInstance();
            query = authnetQry;
            // The outcome of the prepared insert, not of the literal text, decides whether the
            // copy is sent.
            _lresult =  executePreparedStatement(troutd, Issuer, saleorrefund, amount, succorfailed, AuthCode, referenceNumber, sequenceNumber, transactionNumber, transactionKey);
            

            if (_lresult) {
                 // The thread is started and never joined, so this method returns before the send
                 // finishes, and errors in sendMessage never reach the caller.
                 Thread messageSender=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Communicator ptpMessageSender = Communicator.getInstance();

                            // send message
                            ptpMessageSender.sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, authnetQry);
                        }
                    });
                 messageSender.start();

            } else {
                 Constants.jmsfailedqrylogger.error("AuthorizeDotNetTransactionsTableHandler :insert failed in client table :Qry " + authnetQry);

            }

        } catch (Exception e) {
            _lresult=false;
             Constants.logger.error("Authnet problem exception InsertIntoDataBase  ", e);
        }
        // Callers receive the SQL text even after a failed insert, so they cannot use it to tell
        // success from failure.
        return query;
    }
    
     /*
     * @param	String   : troutd ( input value)
     * @param	String   : Issuer ( input value)
     * @param	int   : saleorrefund ( input value)
     * @param	float   : amount ( input value)
     * @param	boolean   : succorfailed ( input value)
     * execute the preparedStatement
     */
    public boolean executePreparedStatement(String troutd, String Issuer, int saleorrefund, float amount, boolean succorfailed, String AuthCode, String referenceNumber, String sequenceNumber, String transactionNumber, String transactionKey){
         // Binds the eleven columns in table order. The float amount is widened by setDouble, so
         // 19.99f is stored as 19.989999771118164. The result is true once executeUpdate returns
         // without an SQLException, whatever the row count. It is false on SQLException; other
         // runtime exceptions propagate after the finally block closes the statement and
         // connection.
         boolean result=false;
         String pstQuery ="insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,AuthCode,ReferenceNumber,SequenceNumber,TransactionNumber,TransactionKey) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

          Constants.logger.debug("AuthorizeDotNet insert query PreparedStatement :" + pstQuery);
           Connection con=null;
            PreparedStatement pst = null;
            try{
                long dateoftransaction = getUnixTimeStamp("");
                con = getConnection();
                pst  = con.prepareStatement(pstQuery);
                pst.setLong(1, dateoftransaction);
                pst.setString(2, troutd);
                pst.setString(3, Issuer);
                pst.setInt(4, saleorrefund);
                pst.setDouble(5, amount);
                pst.setBoolean(6, succorfailed);
                 // Repeats the blank-to-"0" rule for AuthCode, so callers that skip
                 // InsertIntoDataBase still store "0".
                 if (AuthCode != null && AuthCode.trim().length() > 0) {
                     pst.setString(7, AuthCode);
                 }
                 else {
                    pst.setString(7, "0");
                }
                pst.setString(8, referenceNumber);
                pst.setString(9, sequenceNumber);
                pst.setString(10, transactionNumber);
                pst.setString(11, transactionKey);
                
                pst.executeUpdate();
                result=true;
            }catch(SQLException ex){
                Constants.logger.error("Authnet problem exception InsertIntoDataBase  ", ex);
                result=false;
            }finally{
                try{
                    if(pst != null) {
                        pst.close();
                    }
                    if(con != null) {
                        con.close();
                    }
                }catch(Exception e){}
            }
          
         return result;
     }

    /**
     * Passes the caller's query unchanged to the inherited getData and returns its list.
     */
    public ArrayList getDataCount(String query) {
        ArrayList list = null;
        list = getData(query);
        return list;
    }
    
    /*
     * @param	String   : troutd ( input value)
     * @param	String   : Issuer ( input value)
     * @param	int   : saleorrefund ( input value)
     * @param	double   : amount ( input value)
     * @param	boolean   : succorfailed ( input value)
     * method to insert the records in autorhizedotnettransactions table
     */
    
    public String InsertIntoDataBase(String troutd, String Issuer, int saleorrefund, double amount, boolean succorfailed, String AuthCode, String referenceNumber, String sequenceNumber, String transactionNumber, String transactionKey) throws Exception {
        // Works the same as the float overload, except that the amount is a double. Java picks
        // this overload when the amount argument is a double and the float one when it is a float.
        boolean _lresult = true;
        String query =null;
        try {
            Constants.logger.info("AuthorizeDotNet InsertIntoDataBase  ");
            long dateoftransaction = getUnixTimeStamp("");
            
            if(troutd == null || troutd.trim().length() == 0) {
                troutd = "0";
            }
            if(AuthCode == null || AuthCode.trim().length() == 0) {
                AuthCode = "0";
            }
            
            // The double amount is concatenated with its Java string form, so 12.5 appears as
            // '12.5'.
            final   String authnetQry = "insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,AuthCode,ReferenceNumber,SequenceNumber,TransactionNumber,TransactionKey) VALUES('" + dateoftransaction + "','" + troutd + "','" + Issuer + "','" + saleorrefund + "','" + amount + "'," + succorfailed + ",'" + AuthCode + "','" + referenceNumber + "','" + sequenceNumber + "','" + transactionNumber + "','" + transactionKey + "')";
            Constants.logger.debug("AuthorizeDotNet insert query Two: " + authnetQry);
            AuthorizedotnetSettingsTableHandler.getInstance();
            query = authnetQry;
            _lresult =  executePreparedStatement(troutd, Issuer, saleorrefund, amount, succorfailed, AuthCode, referenceNumber, sequenceNumber, transactionNumber, transactionKey);
            

            if (_lresult) {
                 Thread messageSender=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Communicator ptpMessageSender = Communicator.getInstance();

                            // send message
                            ptpMessageSender.sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, authnetQry);
                        }
                    });
                 messageSender.start();

            } else {
                 Constants.jmsfailedqrylogger.error("AuthorizeDotNetTransactionsTableHandler :insert failed in client table :Qry " + authnetQry);

            }

        } catch (Exception e) {
            _lresult=false;
             Constants.logger.error("Authnet problem exception InsertIntoDataBase  ", e);
        }
        return query;
    }
    /*
     * @param	String   : troutd ( input value)
     * @param	String   : Issuer ( input value)
     * @param	int   : saleorrefund ( input value)
     * @param	double   : amount ( input value)
     * @param	boolean   : succorfailed ( input value)
     * execute the preparedStatement
     */
    public boolean executePreparedStatement(String troutd, String Issuer, int saleorrefund, double amount, boolean succorfailed, String AuthCode, String referenceNumber, String sequenceNumber, String transactionNumber, String transactionKey){
         // Works the same as the float version, except that the amount is already a double and is
         // bound without widening.
         boolean result=false;
         String pstQuery ="insert into authorizedotnettransactions(TransactionDate, troutd, cardtype, TransactionType, Amount, Result,AuthCode,ReferenceNumber,SequenceNumber,TransactionNumber,TransactionKey) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

          Constants.logger.debug("AuthorizeDotNet insert query PreparedStatement :" + pstQuery);
           Connection con=null;
            PreparedStatement pst = null;
            try{
                long dateoftransaction = getUnixTimeStamp("");
                con = getConnection();
                pst  = con.prepareStatement(pstQuery);
                pst.setLong(1, dateoftransaction);
                pst.setString(2, troutd);
                pst.setString(3, Issuer);
                pst.setInt(4, saleorrefund);
                pst.setDouble(5, amount);
                pst.setBoolean(6, succorfailed);
                 if (AuthCode != null && AuthCode.trim().length() > 0) {
                     pst.setString(7, AuthCode);
                 }
                 else {
                    pst.setString(7, "0");
                }
                pst.setString(8, referenceNumber);
                pst.setString(9, sequenceNumber);
                pst.setString(10, transactionNumber);
                pst.setString(11, transactionKey);
                
                pst.executeUpdate();
                result=true;
            }catch(SQLException ex){
                Constants.logger.error("Authnet problem exception InsertIntoDataBase  ", ex);
                result=false;
            }finally{
                try{
                    if(pst != null) {
                        pst.close();
                    }
                    if(con != null) {
                        con.close();
                    }
                }catch(Exception e){}
            }
         return result;
     }
}
