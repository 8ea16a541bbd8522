/*
 * Carries the filters and totals of a card transaction report (card type, sale and refund figures,
 * start and end dates) and forwards reads and writes to the
 * AuthorizeDotNetTransactionsTableHandler singleton. Every constructor call fetches the handler
 * into a static field shared by all instances. The search passes the whole object to the handler,
 * and the insert methods forward their arguments and turn the handler's returned string into a
 * boolean. getDataCount runs a query that the caller supplies.
 */
package com.obvenia.paymentgateway;

import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;

import java.util.ArrayList;

public class AuthorizeDotNetTransaction {
    /** Card type.*/
    private String StrCardType;
    /** Number of no-sale transactions.*/
    private String strNoSaleTransactions;
    /** Number of refund transactions.*/
    private String strNoRefundTransactions;
    /** Sale value.*/
    private String strSale;
    /** Refund value.*/
    private String strRefund;
    
    /** Start date.*/
    private String startDate;
    /** End date.*/
    private String endDate;
   
    /**
     * The insert methods leave this untouched on success and set it to null when the handler
     * returns null.
     */
    private String query;
    
    /**
     * Static, so the handler fetched by any constructor is shared by every instance.
     */
    private static AuthorizeDotNetTransactionsTableHandler authTbHandler = null;
    public AuthorizeDotNetTransaction()
    {
        authTbHandler = AuthorizeDotNetTransactionsTableHandler.getInstance();
    }
    /**
     * Passes this object to the handler's search and returns its list as is; the raw ArrayList
     * carries no element type.
     */
    public ArrayList getPcChargeTransactionData() 
    {
        return( authTbHandler.getSearchArrayData(this) );
    }
    
    public String getStrCardType() 
    {
		return StrCardType;
	}
    public String getStrNoSaleTransactions() 
    {
        return strNoSaleTransactions;
    }
    public String getStrNoRefundTransactions() 
    {
        return strNoRefundTransactions;
    }
    public String getStrRefund() 
    {
        return strRefund;
    }
    public String getStrSale() 
    {
        return strSale;
    }
    
    public void setStrCardType(String StrCardType) 
    {
		this.StrCardType = StrCardType;
	}
    public void setStrNoSaleTransactions(String strNoTransactions) 
    {
        strNoSaleTransactions = strNoTransactions;
    }
    public void setStrNoRefundTransactions(String strNoTransactions) 
    {
        strNoRefundTransactions = strNoTransactions;
    }
   
    public void setStrRefund(String strRefund) 
    {
		this.strRefund = strRefund;
	}
    public void setStrSale(String strSale) 
    {
		this.strSale = strSale;
	}
    /** Returns the end date.*/
    public String getEndDate() 
    {
        return endDate;
    }
    /** Returns the start date.*/
    public String getStartDate() 
    {
        return startDate;
    }
    /** Sets the end date .*/
    public void setEndDate(String endDate) 
    {
        this.endDate = endDate;
    }
    /** Sets the start date .*/
    public void setStartDate(String startDate) 
    {
        this.startDate = startDate;
    }
        
    /**
     * Basic insert without authorization details; it returns nothing and lets handler exceptions
     * propagate.
     */
    public void inserIntoDatabase(String trouId,String issuer,int saleType,float amountValue,boolean result)throws Exception
    {
        authTbHandler.InsertIntoDataBase( trouId, issuer, saleType, amountValue, result);
     
    }
    /**
     * The float and double overloads differ only in the type of amountValue. Java picks between
     * them at compile time, so a float variable reaches this one, while a double or a literal such
     * as 1.45 reaches the next.
     */
    public boolean inserIntoDatabase(String trouId,String issuer,int saleType,float amountValue,boolean result,String AuthCode,String referenceNumber,String sequenceNumber,String transactionNumber,String transactionKey)throws Exception
    {
       boolean blnResult = true;
        String qryInsert = null;
     qryInsert  =   authTbHandler.InsertIntoDataBase( trouId, issuer, saleType, amountValue, result,  AuthCode, referenceNumber, sequenceNumber, transactionNumber, transactionKey);
        // A null return from the handler counts as a failed insert and gives false; any other
        // string gives true.
        if( null == qryInsert )
        {
            blnResult = false;
            setQuery(qryInsert);
        }
        else
        {
            blnResult = true;
        }
        return blnResult;
    }
    public boolean inserIntoDatabase(String trouId,String issuer,int saleType,double amountValue,boolean result,String AuthCode,String referenceNumber,String sequenceNumber,String transactionNumber,String transactionKey)throws Exception
    {
       boolean blnResult = true;
        String qryInsert = null;
     qryInsert  =   authTbHandler.InsertIntoDataBase( trouId, issuer, saleType, amountValue, result,  AuthCode, referenceNumber, sequenceNumber, transactionNumber, transactionKey);
        if( null == qryInsert )
        {
            blnResult = false;
            setQuery(qryInsert);
        }
        else
        {
            blnResult = true;
        }
        return blnResult;
    }
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
    /**
     * Hands the given query text straight to the handler and returns its list.
     */
    public ArrayList getDataCount(String query)
    {
        return(authTbHandler.getDataCount(query));
    }
}
