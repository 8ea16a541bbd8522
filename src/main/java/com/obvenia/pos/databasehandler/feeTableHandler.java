/*
 * Reads and inserts fee configuration with fixed or literal SQL through TableHandler's getData and
 * execQuery. The inherited add, update, delete and fetch all throw UnsupportedOperationException,
 * so callers must use the named methods.
 */
package com.obvenia.pos.databasehandler;

import java.util.ArrayList;

public class feeTableHandler extends TableHandler{
    
     /**
      * Only fees with ReasonCode 3 are returned, ordered by LogicalName, with the columns FeeID,
      * LogicalName, Fee and Per_Fee in that order.
      */
     private String feeFetchQuery="SELECT FeeID,LogicalName,Fee,Per_Fee FROM fees WHERE ReasonCode='3' ORDER BY LogicalName";
     /**
      * Matches items whose UPC or ItemID equals the literal text FEEID, and no parameter is
      * substituted.
      */
     private String fetchFeeItem="SELECT ItemID,UPC,Name FROM item WHERE UPC = 'FEEID' OR ItemID = 'FEEID' ";

     
    @SuppressWarnings("unchecked")
    public ArrayList getFeeDetail() {
        ArrayList dataList = getData(feeFetchQuery);
        return dataList;
     
    }

     @SuppressWarnings("unchecked")
    public ArrayList getFeeItem() {
        ArrayList feeItemDataList = getData(fetchFeeItem);
        return feeItemDataList;
     
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
   
    /**
     * Stores a percentage fee in Per_Fee and leaves Fee unset, while insertFeeData1 is the same
     * but fills Fee with a fixed amount. Every value is escaped and quoted as a string literal.
     */
    public boolean insertFeeData(String FeeId,String LogicalName,String ResonCode,String FeePercentage) {
     boolean isAdded=execQuery("INSERT INTO fees (FeeID,LogicalName,ReasonCode,Per_Fee) VALUES ('"+escapeSql(FeeId)+"','"+escapeSql(LogicalName)+"','"+escapeSql(ResonCode)+"','"+escapeSql(FeePercentage)+"') ");
     return isAdded;
  
    }

    public boolean insertFeeData1(String FeeId,String LogicalName,String ResonCode,String FeeAmount) {
     boolean isAdded=execQuery("INSERT INTO fees (FeeID,LogicalName,ReasonCode,Fee) VALUES ('"+escapeSql(FeeId)+"','"+escapeSql(LogicalName)+"','"+escapeSql(ResonCode)+"','"+escapeSql(FeeAmount)+"') ");
     return isAdded;
  
    }

    @Override
    public boolean add() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public boolean update() {
    throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public boolean delete() {
     throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public boolean fetch(boolean fetchAll) {
     throw new UnsupportedOperationException("Not supported yet."); 
    }
    
}
