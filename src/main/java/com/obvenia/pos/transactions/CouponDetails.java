/*
 * Looks up coupon details and price book ids through a coupon table handler created per instance.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.CoupanTableHandler;

import java.util.ArrayList;
import java.util.List;

public class CouponDetails {
        private CoupanTableHandler couponTableHandler = null;
	public CouponDetails()
	{
            couponTableHandler = new CoupanTableHandler();
	}
        public ArrayList getCouponsPerTransaction(){
            return couponTableHandler.getCouponDetails();
        }
        public int getPricebookIdPerTransaction(){
            // Passes an empty customer number to the handler.
            return couponTableHandler.getPricebookIdPerTransaction("");
        }
        public int getPriceBookIdPerItem(String itemUpc){
            return couponTableHandler.getPriceBookIdPerItem(itemUpc);
        }
        /**
         * Makes the same handler call as getCouponsPerTransaction, returned through the
         * List<String[]> type.
         */
        public List<String[]> getDetails()
	{
            return couponTableHandler.getCouponDetails();
        }
        public ArrayList getPriceBookCouponDetails(String customerNumber)
	{
            // Works in two steps: it fetches the customer's price book id as an int, then turns it
            // into decimal text (7 becomes "7") for the coupon query.
            int pricebook=couponTableHandler.getPricebookIdPerTransaction(customerNumber);
            return couponTableHandler.obtainCouponDetailsForTransaction(Integer.toString(pricebook));
        
        }
}
