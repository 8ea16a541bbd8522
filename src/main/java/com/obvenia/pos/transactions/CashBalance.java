/*
 * Wraps a cash-balance table handler, created per instance, and exposes balance queries and two
 * bank-closed checks. The closingBalance field is set and read only through its own accessors.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.CashBalancesTableHandler;

import java.util.ArrayList;

public class CashBalance
{
    private String closingBalance;
    
    private CashBalancesTableHandler cbTbHandler = null;
    
    public CashBalance()
    {
        cbTbHandler = new CashBalancesTableHandler();
    }
    public String getClosingBalance()
    {
        return closingBalance;
    }
    
    public void setClosingBalance(String closingBalance)
    {
        this.closingBalance = closingBalance;
    }
    
    /**
     * Both overloads go to the handler, and neither reads nor writes closingBalance. This one
     * takes no date; the other passes the given date string on.
     */
    public ArrayList getCloseBalance()
    {
        return cbTbHandler.getCashBalance();
    }
    
    public String getCloseBalance(String date)
    {
        return cbTbHandler.getCashBalance(date);
    }
    
    public boolean isBankClosed()
    {
        return cbTbHandler.isBankClosed();
    }
    public boolean isBankClosedNow()
    {
        return cbTbHandler.isBankClosedNow();
    }
}
