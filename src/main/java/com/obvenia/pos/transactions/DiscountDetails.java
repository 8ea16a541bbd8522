/*
 * Fetches discount details and price book ids through a discount table handler created per
 * instance.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.DiscountTableHandler;

import java.util.ArrayList;

public class DiscountDetails
{

    private DiscountTableHandler discountTableHandler = null;

    public DiscountDetails()
    {
        discountTableHandler = new DiscountTableHandler();
    }

    public ArrayList getDiscountsPerTransaction()
    {
        return discountTableHandler.getDiscountDetails();
    }

    /**
     * Passes the caller's customer number on unchanged. The coupon class's version of this method
     * passes an empty string instead.
     */
    public int getPricebookIdPerTransaction(String customerNumber)
    {
        return discountTableHandler.getPricebookIdPerTransaction(customerNumber);
    }

    /**
     * Makes the same handler call as getDiscountsPerTransaction.
     */
    public ArrayList getDetails()
    {
        return discountTableHandler.getDiscountDetails();
    }

    public ArrayList getPriceBookDiscountDetails(String customerNumber)
    {
        // Looks up the customer's price book id, then passes it as decimal text (12 becomes "12")
        // to the discount query.
        int pricebook = discountTableHandler.getPricebookIdPerTransaction(customerNumber);
        return discountTableHandler.obtainDiscountDetailsForTransaction(Integer.toString(pricebook));

    }

    public int getPriceBookIdPerItem(String itemUpc)
    {
        return discountTableHandler.getPriceBookIdPerItem(itemUpc);
    }
}
