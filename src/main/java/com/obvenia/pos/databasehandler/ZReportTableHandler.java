/*
 * Writes and reads Z report records in the ztable table. add(ZTable) builds a literal INSERT,
 * parsing zdate as a long and the user, approver and POS ids as ints, and escaping the type. On
 * success it sends the same SQL through the Communicator singleton, and a failed insert is logged
 * to the failed-query logger instead. The read methods return raw rows from getData. The inherited
 * no-argument add, delete, fetch and update do nothing and return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.ZTable;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class ZReportTableHandler extends TableHandler{

    /**
     * Defaults to true, and only the accessors below read or write it.
     */
    private boolean jms = true;  
     
       
    public ZReportTableHandler()
    {
        
    }
    public ZReportTableHandler(String jndiName)
    {
        super(jndiName);
    }
    

    public boolean isJms() {
        return jms;
    }

    public void setJms(boolean pJms) {
        jms = pJms;
    }          

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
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
    
    public boolean add(ZTable zTableObj){

        boolean _lresult=true;        
        StringBuffer sqlStr = new StringBuffer("insert into ztable");
        sqlStr.append("(zdate, ztype, userid, approverid, posid )");
        sqlStr.append("values(");
        // Numeric fields are parsed before the statement is built. A null or non-numeric value
        // throws NumberFormatException, and nothing is executed or sent.
        sqlStr.append(Long.parseLong(zTableObj.getZdate()));
        sqlStr.append(",'");
        sqlStr.append(escapeSql(zTableObj.getZtype()));
        sqlStr.append("',");
        sqlStr.append(Integer.parseInt(zTableObj.getUserid()));
        sqlStr.append(",");
        sqlStr.append(Integer.parseInt(zTableObj.getApproverid()));
        sqlStr.append(",");
        sqlStr.append(Integer.parseInt(zTableObj.getPosid()));
        sqlStr.append(")"); 
        getLogger().info(" SqlQuery  "+sqlStr.toString());
        _lresult=execQuery(sqlStr.toString());
        
        if(_lresult){
                                  Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
                            }
                            else{
                                Constants.jmsfailedqrylogger.error("ZReportTableHandler :insert failed in client table :Qry "+sqlStr.toString());       
                            }
        return _lresult;
    }
    /**
     * Returns 0 when getIdVal yields null, and a non-numeric result throws NumberFormatException.
     */
    public int getMaxZid(){
     
      String  lSQL="select max(zid) zid from ztable";       

        String result=getIdVal(lSQL);
        if(result!=null){
            return Integer.parseInt(result);
        }else{
            return 0;
        }
    }
    
    public ArrayList getZReportDetails(){
        ArrayList dataList = null;
        String lSQL="select zid, zdate, ztype, userid, approverid,posid from ztable";
        dataList= getData(lSQL);
     return dataList;
    }
    
    public ArrayList getZReportDetailsByType(String ztype){
      ArrayList dataList = null;
         // upper() on the column and toUpperCase on the argument make the type match
         // case-insensitive. Rows come highest zid first, and a null ztype throws before any query
         // runs.
         String lSQL = "select zid, zdate, ztype, userid, approverid,posid from ztable where upper(ztype)='"+ escapeSql(ztype.toUpperCase()) +"' order by zid DESC";
      dataList= getData(lSQL);

       return dataList;
    }
    public ArrayList getOldAndNewZReportTime(String ztype){
          ArrayList dataList = null;

         // Pairs the earliest zdate of the given type with zdate values from a derived table of
         // that type's rows, ordered by descending zid.
         String lSQL="select min(z.zdate),z1.zdate from ztable z,(select zdate from ztable where upper(ztype)='"+ escapeSql(ztype.toUpperCase()) +"' order by zid DESC) z1";lSQL+=" where upper(z.ztype)='"+ escapeSql(ztype.toUpperCase()) +"'";
         dataList= getData(lSQL);

        return dataList;
    }
}
