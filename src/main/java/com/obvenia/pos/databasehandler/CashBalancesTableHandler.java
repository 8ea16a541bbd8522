package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cash Balances table operations
 */
public class CashBalancesTableHandler extends TableHandler {

    public static CashBalancesTableHandler cbTableHandler;
    /**
     * This method returns instance of this class
     *
     * @return CashBalancesTableHandler instance
     */
    public static CashBalancesTableHandler getInstance() {
        // Lazy singleton with no synchronization; two threads that both see null can each create
        // an instance.
        if (cbTableHandler == null) {
            cbTableHandler = new CashBalancesTableHandler();
        }
       return cbTableHandler;

    }

     /**
     * This method returns the closing balance recorded on the given date
     *
     * @param date time stamp of the day
     * @return String
     *          balance amount
     */

    public String getCashBalance(String date)
    {
        String balanceLD =null;
        // Single quotes in the date are doubled so the value stays one SQL literal. A null date
        // puts the text 'null' into the SQL. Both sides use the same format, so any two timestamps
        // on the same calendar day match.
        String strSql = "select ClosingBalance from cashbalances where from_unixtime(Date,'%Y%M%D') = from_unixtime('"+(date == null ? null : date.replace("'", "''"))+"','%Y%M%D')";
        getLogger().info(" cashBalance qry  "+strSql);
        ArrayList dataList = null;
        dataList = getData(strSql);
        getLogger().info(" cashBalance qry  list :: "+dataList);
        if(dataList != null)
        {
        Iterator cListIterator = dataList.iterator();
               // When several rows share the day, the last row returned wins.
               while (cListIterator.hasNext()) {
                  String[] rowData = (String[]) cListIterator.next();
                  balanceLD = rowData[0];
				}
		}
        return balanceLD;
    }

      /**
     * This method returns the latest Cash Balance records of the current business day
     *
     * @return ArrayList
     *          list of CashBalance objects, or null if no data was returned
     */

     public ArrayList getCashBalance()
    {
        getLogger().debug("Getting Cash Balance");
        long unixTime = getUnixTimeStamp("");
        // Sets the business day. At 04:00 or later it matches rows dated today, earlier it matches
        // yesterday; for example a 02:30 call reads the previous day's balance. Only the row with
        // the newest date in the whole table can match, so an older day gives no rows.
        String strSql = "select round(ClosingBalance,2) from cashbalances,(select max(date) updatetxtimestamp from cashbalances) latesttx where if(from_unixtime('" + unixTime + "','%H') >= 4, "
                    +"from_unixtime(Date,'%Y/%m/%d ') = from_unixtime(unix_timestamp(curdate()),'%Y/%m/%d '),from_unixtime(Date,'%Y/%m/%d') = from_unixtime(unix_timestamp(curdate())-(3600*24),'%Y/%m/%d')) and latesttx.updatetxtimestamp=date";
        Constants.logger.info("Query to get Latest Cash Balance Record:  "+strSql);
        getLogger().info(" cashBalance qry  "+strSql);
        ArrayList dataListArray = null;
        ArrayList dataList = getData(strSql);
        getLogger().info(" cashBalance qry  list :: "+dataList);
        if (dataList == null) {
              return dataListArray;
        }
           else
           {
             dataListArray = new ArrayList();
              // This is always true, so an empty result gives an empty list, not null.
              if(dataList.size()>= 0){

                 for(int i=0; i<dataList.size(); i++){
                                dataListArray.add(i, createObj((String[])dataList.get(i)));
                    }
              }

           }
         return dataListArray;
    }

  /**
     * This method create a object and return the object of Cash Balance
     * @param cliDiscStr - string array
     * @return CashBalance - instsnce of the Cash Balance object
     */
CashBalance createObj(String[] cliDiscStr){
        CashBalance cbObj = new CashBalance();
        cbObj.setClosingBalance( cliDiscStr[0]);
        getLogger().info(" createObj  "+cliDiscStr[0]);

        return cbObj;
    }

    /* (non-Javadoc)
     * @see com.obvenia.pos.databasehandler.TableHandler#add()
     */
    public boolean add() {
		return false;
	}

    /* (non-Javadoc)
     * @see com.obvenia.pos.databasehandler.TableHandler#delete()
     */
    public boolean delete() {
		return false;
	}

    /* (non-Javadoc)
     * @see com.obvenia.pos.databasehandler.TableHandler#fetch(boolean)
     */
    public boolean fetch(boolean fetchAll) {
		return false;
	}

    /* (non-Javadoc)
     * @see com.obvenia.pos.databasehandler.TableHandler#update()
     */
    public boolean update() {
		return false;
	}

    /**
         * This method checks whether current session is  Bank Close or not
         * @return boolean
         *
         */

     public boolean isBankClosedNow()
     {
        int sizeClosed=0,sizeOpen = 0;
        long unixTime = getUnixTimeStamp("");
        ArrayList dataListClosed = null;
        ArrayList dataListOpen = null;

        //get bank close operations of the current business day
        String sqlStrClosed ="select TransactionDate,Amount,TransactionID from accounttransactions where if(from_unixtime('"+unixTime+"','%H') >= 4, "
                                +"transactiondate between unix_timestamp(curdate())+(3600*4) and "
                                +"unix_timestamp(curdate())+(3600*28), transactiondate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and "
                                +"unix_timestamp(curdate())+(3600*4)) and "
                                +"transactiontype = 'CLOSE BANK'";
        dataListClosed = getData(sqlStrClosed);
        //get bank open operations of the current business day
        String sqlStrOpen ="select TransactionDate,Amount,TransactionID from accounttransactions where if(from_unixtime('"+unixTime+"','%H') >= 4, "
                                +"transactiondate between unix_timestamp(curdate())+(3600*4) and "
                                +"unix_timestamp(curdate())+(3600*28), transactiondate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and "
                                +"unix_timestamp(curdate())+(3600*4)) and "
                                +"transactiontype = 'OPEN BANK'";
        dataListOpen = getData(sqlStrOpen);

        if(dataListClosed!=null)
            sizeClosed = dataListClosed.size();
        if(dataListOpen!=null)
            sizeOpen = dataListOpen.size();

        // An equal number of OPEN BANK and CLOSE BANK rows counts as closed, including when there
        // are none at all. More opens than closes means the bank is open; more closes than opens
        // also returns false.
        if(sizeOpen == sizeClosed)
            return true;
        else if(sizeOpen > sizeClosed)
            return false;
        else
            return false;


    }



 /**
     * This method checks whether current session is  Bank Close or not
     * @return boolean
     *
     */
     public boolean isBankClosed()
     {
        long unixTime1 = getUnixTimeStamp("");
        // Before 04:00 the BETWEEN bounds are given with the larger value first, so that branch
        // matches no rows.
        String strSql = "select transactiontype from accounttransactions where if(from_unixtime('"+unixTime1+"','%H') >= 4, "
                                +"transactiondate between unix_timestamp(curdate())+(3600*4) and "
                                +"unix_timestamp(curdate())+(3600*28), transactiondate between "
                                +"unix_timestamp(curdate())+(3600*4) and unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))) and "
                                +"transactiontype=2";
        getLogger().info(" isBankClosed : account transaction qry   "+strSql);
        ArrayList dataList = getData(strSql);
        getLogger().info(" account transaction data list :: "+dataList);
        // The result depends only on whether getData returned null, not on how many rows came
        // back.
        if (dataList == null) {
              return false;
        } else{
           return true;
           }

    }

}
