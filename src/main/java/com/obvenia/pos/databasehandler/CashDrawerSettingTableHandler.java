/*
 * Loads and saves the cash drawer setting row for the venue, store and register that
 * UserManagement reports for the current user. get turns the venue name into a venueid and looks
 * for a row matching venue, store and register. Failing that, it tries a row with a null register,
 * then one with null store and register, and finally one with all three null. It copies the first
 * row found into the caller's CashDrawerSetting. update finds the venueid the same way, deletes
 * the row for that exact venue, store and register, and inserts the object's data with those three
 * ids substituted in. Statement text is built by concatenation, with sqlLiteral formatting the
 * register and inserted values.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.usermanagement.UserManagement;

import java.math.BigDecimal;
import java.util.List;

public class CashDrawerSettingTableHandler extends TableHandler{

     /**
      * Created on the first getInstance call and returned by every later call.
      */
     private static CashDrawerSettingTableHandler tableHandlerObj;

    /**
     * This method returns instance of this class.This methos creates Table Handler object for the first time only.If Table Handler
     * object is already created then it returns the existing instance of Table handler.
     * @return CashDrawerSettingTableHandler object
     */

    public static CashDrawerSettingTableHandler getInstance(){
        if(tableHandlerObj == null){
            tableHandlerObj = new CashDrawerSettingTableHandler();
        }
         return tableHandlerObj;
    }

    /**
     * Returns the same object it was given; setData runs only when a matching row has exactly ten
     * columns, so if no tier matches the object comes back unchanged.
     */
    public CashDrawerSetting get(CashDrawerSetting cashDrawerSettingObj)
    {
        UserManagement userManagement = UserManagement.getInstance();
        Integer storeId = userManagement.getStoreId();
        String venueName = userManagement.getVenueName();
        String registerId = userManagement.getRegisterID();
        String sqlCashDrawer = "select id, VenueID, StoreID, RegisterID, cash, credit, debit, gift, cheque, split from cashdrawersettings ";
        String lSqlQueryParam = "";
        // Single quotes in the name are doubled so it stays inside the SQL literal; a null name is
        // concatenated as the text null, giving a match on the string 'null'.
        String sqlVenue = "select venueid from venue where name = '"+(venueName == null ? null : venueName.replace("'", "''"))+"'";
        List lList = getData(sqlVenue);
        String[] lArr = null;
        Integer venueId = null;
        // Only the first row's single column is read; parseInt throws NumberFormatException on
        // non-numeric text. With no venue row, venueId stays null and the queries below read
        // venueid = null, which in SQL matches no row.
        if(lList != null && lList.size() > 0)
        {
            lArr = (String[])lList.get(0);
            if(lArr != null && lArr.length == 1){
                venueId = Integer.parseInt(lArr[0]);
            }
            lArr = null;
        }
        lList = null;
// check for RegisterID and StoreID
        lSqlQueryParam = sqlCashDrawer+"where venueid = "+venueId+" and storeid = "+storeId+" and registerid = "+sqlLiteral(registerId);
        lList = getData(lSqlQueryParam);
        lSqlQueryParam = null;
        if(lList != null && lList.size() > 0)
        {
            lArr = (String[])lList.get(0);
            // Ten is the column count of the select list, id through split, and the order in which
            // setData receives them.
            if(lArr != null && lArr.length == 10){
                cashDrawerSettingObj.setData(lArr);
            }
        }
        else
        {
// If no RegisterID check for StoreID and Null Register
            lSqlQueryParam = sqlCashDrawer+"where venueid = "+venueId+" and storeid = "+storeId+" and registerid is null";
            lList = getData(lSqlQueryParam);
            lSqlQueryParam = null;
            if(lList != null && lList.size() > 0)
            {
                lArr = (String[])lList.get(0);
                if(lArr != null && lArr.length == 10){
                    cashDrawerSettingObj.setData(lArr);
                }
            }
            else
            {
                // If no StoreID check for the venue with null StoreID and null RegisterID
                lSqlQueryParam = sqlCashDrawer+"where venueid = "+venueId+" and storeid is null and registerid is null";
                lList = getData(lSqlQueryParam);
                lSqlQueryParam = null;
                if(lList != null && lList.size() > 0){
                    lArr = (String[])lList.get(0);
                    if(lArr != null && lArr.length == 10){
                        cashDrawerSettingObj.setData(lArr);
                    }
                    lArr = null;
                }
                else
                {
                    // Fall back to the global setting with no venue, store or register
                    lSqlQueryParam = sqlCashDrawer+"where venueid is null and storeid is null and registerid is null";
                    lList = getData(lSqlQueryParam);
                    lSqlQueryParam = null;
                    if(lList != null && lList.size() > 0){
                        lArr = (String[])lList.get(0);
                        if(lArr != null && lArr.length == 10){
                            cashDrawerSettingObj.setData(lArr);
                        }
                        lArr = null;
                    }
                }
            }
        }
        return cashDrawerSettingObj;
    }
    /**
     * Returns true only when the insert succeeds. The delete result only picks a branch, and both
     * branches build the same insert, so a failed delete still leads to an insert attempt.
     */
    public boolean update(CashDrawerSetting cashDrawerSettingObj)
    {
        UserManagement userManagement = UserManagement.getInstance();
        Integer storeId = userManagement.getStoreId();
        String registerId = userManagement.getRegisterID();
        String venueName = userManagement.getVenueName();
        boolean result = true;
// get venueid
        String sql = "select venueid from venue where name = '"+(venueName == null ? null : venueName.replace("'", "''"))+"'";
        List lList = getData(sql);
        Integer venueId = null;
        String[] lArr = null;
        if(lList != null && lList.size() > 0)
        {
            lArr = (String[])lList.get(0);
            if(lArr != null && lArr.length == 1){
                venueId = Integer.parseInt(lArr[0]);
            }
            lArr = null;
        }
        lList = null;
        sql = null;
// delete old records for venueid, storeid and registerid
        sql = "delete from cashdrawersettings where venueid = "+venueId+" and storeid = "+storeId+" and registerid = "+sqlLiteral(registerId);
        result = execQuery(sql);
        sql = null;
        if(result)
        {
            String[] arr = cashDrawerSettingObj.getData();
            // Data that is null or not exactly ten elements skips the insert, so update returns
            // false even though the delete may already have removed the old row.
            if(arr != null && arr.length == 10)
            {
                // Indexes 1 to 3 are overwritten in the caller's array with the current venue,
                // store and register; index 0, the id column, is not inserted.
                arr[1] = venueId.toString();
                arr[2] = storeId.toString();
                arr[3] = registerId;
                sql = "insert into cashdrawersettings(VenueID, StoreID, RegisterID, cash, credit, debit, gift, cheque, split) values (";
                String sqlParam = "";
                // Joins the nine values at indexes 1 to 9 with commas, for example 1, 2, R1 become
                // 1,2,'R1'; the substring then drops the trailing comma.
                for(int lCtr=1;lCtr<10;lCtr++)
                    sqlParam += sqlLiteral(arr[lCtr])+",";
                sqlParam = sqlParam.substring(0,sqlParam.length()-1);
                sql += sqlParam+")";
                result = execQuery(sql);
                if(result) return true;
            }
        }
        else
        {
            String[] arr = cashDrawerSettingObj.getData();
            if(arr != null && arr.length == 10)
            {
                arr[1] = venueId.toString();
                arr[2] = storeId.toString();
                arr[3] = registerId;
                sql = "insert into cashdrawersettings(VenueID, StoreID, RegisterID, cash, credit, debit, gift, cheque, split) values (";
                String sqlParam = "";
                for(int lCtr=1;lCtr<10;lCtr++)
                    sqlParam += sqlLiteral(arr[lCtr])+",";
                sqlParam = sqlParam.substring(0,sqlParam.length()-1);
                sql += sqlParam+")";
                result = execQuery(sql);
                if(result) return true;
            }
        }
        return false;
    }

    @Override
    public boolean add() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean fetch(boolean pFetchAll) {
        return false;
    }

    @Override
    public boolean update() {
        return false;
    }

    /**
     * After trimming, any casing of null, true or false passes through as a keyword, and text
     * BigDecimal can parse, such as 12, -3.50 or 1E3, goes unquoted. Anything else is quoted with
     * backslashes and single quotes doubled, so it's becomes 'it''s'. A null reference becomes the
     * keyword null. Stored text is therefore always trimmed.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "null";
        }
        String v = value.trim();
        if (v.equalsIgnoreCase("null") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) {
            return v;
        }
        try {
            new BigDecimal(v);
            return v;
        } catch (NumberFormatException e) {
            return "'" + v.replace("\\", "\\\\").replace("'", "''") + "'";
        }
    }


}
