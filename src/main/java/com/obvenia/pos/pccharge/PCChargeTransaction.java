/*
 * Holds card-charge figures and a date range, and passes searches and inserts to a table handler
 * that every instance shares through a static field. Each constructor call fetches the handler
 * from getInstance and stores it in that field. The handler is reachable from an instance only
 * after at least one object has been built. Setters fill the plain fields.
 * getPcChargeTransactionData hands the whole object to the handler, and both inserIntoDatabase
 * overloads pass their arguments straight through.
 */
package com.obvenia.pos.pccharge;

import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;

import java.util.ArrayList;

public class PCChargeTransaction {

    private String StrCardType;
    private String strNoSaleTransactions;
    private String strNoRefundTransactions;
    private String strSale;
    private String strRefund;
    private String startDate;
    private String endDate;
    private String query;
    /**
     * This field is static, so one value is shared by all instances. It stays null until the first
     * constructor runs and is reassigned on each later construction.
     */
    private static PCChargeTransactionsTableHandler pcTbHandler = null;
    
    public PCChargeTransaction(){
        pcTbHandler = PCChargeTransactionsTableHandler.getInstance();

    }
    public ArrayList getPcChargeTransactionData(){
        // Passes this instance itself, so the handler receives whatever the fields hold at call
        // time.
        return pcTbHandler.getSearchArrayData(this);
    }
    
    public String getStrCardType() {
        return StrCardType;
    }

    public String getStrNoSaleTransactions() {
        return strNoSaleTransactions;
    }

    public String getStrNoRefundTransactions() {
        return strNoRefundTransactions;
    }

    public String getStrRefund() {
        return strRefund;
    }

    public String getStrSale() {
        return strSale;
    }

    public void setStrCardType(String StrCardType) {
        this.StrCardType = StrCardType;
    }

    public void setStrNoSaleTransactions(String strNoTransactions) {
        this.strNoSaleTransactions = strNoTransactions;
    }

    public void setStrNoRefundTransactions(String strNoTransactions) {
        this.strNoRefundTransactions = strNoTransactions;
    }

    public void setStrRefund(String strRefund) {
        this.strRefund = strRefund;
    }

    public void setStrSale(String strSale) {
        this.strSale = strSale;
    }

    /**
     * @return the endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @return the startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    /**
     * Returns nothing, so a failure reaches the caller only as an exception from the handler.
     */
    public void inserIntoDatabase(String trouId,String issuer,int saleType,float amountValue,boolean result) throws Exception{
        pcTbHandler.InsertIntoDataBase(trouId,issuer,saleType,amountValue,result);         
    }
    /**
     * Reports the outcome as a boolean: false when the handler returns a null string, true for any
     * non-null string. Exceptions from the handler still propagate to the caller.
     */
    public boolean inserIntoDatabase(String trouId,String issuer,int saleType,float amountValue,boolean result,String AuthCode,String referenceNumber,String sequenceNumber,String transactionNumber) throws Exception{
        boolean blnResult=true;
        String qryInsert=null;
         qryInsert=pcTbHandler.InsertIntoDataBase(trouId,issuer,saleType,amountValue,result,AuthCode,referenceNumber,sequenceNumber,transactionNumber);
        if(null==qryInsert){
            blnResult=false;
            this.setQuery(qryInsert);
        } else {
            blnResult=true;
        }
         return blnResult;
    }
    /**
     * @return the query
     */
    public String getQuery() {
        return query;
    }

    /**
     * @param query the query to set
     */
    public void setQuery(String query) {
        this.query = query;
    }
}
