package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;

public class POSTransactionsTableHandler extends TableHandler {

    public POSTransaction updateTxnObj(POSTransaction pTxnObj) {
        ArrayList lItemDetails = pTxnObj.getTransactionItems();
        POSTransactionsItemDetails lOldObjPOSTItems = null;
        POSTransactionsItemDetails lNewObjPOSTItems = null;
        ArrayList lNewItemDetails = new ArrayList();
        double lUpdatedTax = 0;
        //updated tax; a return (type 2) always counts tax as negative.
        for (int i = 0; i < lItemDetails.size(); i++) {
            lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
            lOldObjPOSTItems.setTaxExempt(pTxnObj.getTaxExempt());
            lNewObjPOSTItems = getUpdatedPOSTxnItem(lOldObjPOSTItems);
            lNewItemDetails.add(lNewObjPOSTItems);
            if (pTxnObj.getTransactionType() == 2) {
                if (lNewObjPOSTItems.getTax() > 0) {
                    lUpdatedTax += (0 - lNewObjPOSTItems.getTax());
                } else {
                    lUpdatedTax += lNewObjPOSTItems.getTax();
                }
            } else {
                lUpdatedTax += lNewObjPOSTItems.getTax();
            }
        }

        pTxnObj.setTransactionItems(lNewItemDetails);
        pTxnObj.setTotalTax(rounding.round(lUpdatedTax, 2));

        //updated saving.   
        if (pTxnObj.getTransactionType() == 1) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);
        } else if (pTxnObj.getTransactionType() == 2) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);
        }
        return pTxnObj;
    }

    public POSTransactionsItemDetails getUpdatedPOSTxnItemForSaving(POSTransactionsItemDetails pDetails) {
        POSTransactionsItemDetails lUpdatedDetails = null;
        ArrayList lDatalist = null;
        try {
            lUpdatedDetails = pDetails;
            String lItemId = lUpdatedDetails.getItemID();
            double lSavings = 0, lQtyLevelSavings = 0;
            double lActualCost = lUpdatedDetails.getRate();
            if (String.valueOf(lUpdatedDetails.getDiscount()).trim().contains("-")) {
                lSavings = -lUpdatedDetails.getDiscount() + lUpdatedDetails.getCoupanDiscount();
            } else {
                lSavings = lUpdatedDetails.getDiscount() + lUpdatedDetails.getCoupanDiscount();
            }
            // package items (typeid 3) also save the difference to the sum of their linked items' prices
            String lSQL = "SELECT itemid FROM item where typeid = 3 and itemid = '" + lItemId + "'";
            lDatalist = executeQuery(lSQL);
            if (lDatalist != null && !lDatalist.isEmpty()) {
                StringBuffer lPkgSql = new StringBuffer("select pkg.packageitemid,pkg.linkeditemid,pkg.quantity FROM packageitems pkg where pkg.packageitemid = '" + lItemId + "'");
                lDatalist = executeQuery(lPkgSql.toString());
                if (lDatalist != null && !lDatalist.isEmpty()) {
                    double lItemLevelPrice = 0;
                    String[] lPkgData = null;
                    ArrayList lItemDataList = null;
                    double lItemPrice = 0;
                    for (int lCount = 0; lCount < lDatalist.size(); lCount++) {
                        lPkgData = (String[]) lDatalist.get(lCount);
                        lItemDataList = executeQuery("SELECT i.itemid,round(i.sellingprice,2)retailprice FROM item i where i.itemid = '" + lPkgData[1] + "'");
                        if (lItemDataList != null && !lItemDataList.isEmpty()) {
                            lItemPrice = Double.parseDouble(((String[]) lItemDataList.get(0))[1]);
                            lItemPrice = lItemPrice * Integer.parseInt(lPkgData[2]);
                            lItemLevelPrice += lItemPrice;
                        }
                    }
                    if (lItemLevelPrice > lActualCost) {
                        lQtyLevelSavings = (lItemLevelPrice - lActualCost) * lUpdatedDetails.getQuantity();
                        lSavings += lQtyLevelSavings;
                    }
                }
            }
            lUpdatedDetails.setSavings(lSavings);
            return lUpdatedDetails;
        } catch (Exception lExp) {
            return pDetails;
        }
    }

}
