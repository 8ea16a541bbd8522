/*
 * Manages price lists. It lists the ones already in effect, applies their detail rows onto the
 * item table and clears both price-list tables. getInstance returns a lazily created shared
 * instance, but the public constructor also allows separate ones. The no-argument add and update,
 * and fetch, return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceListTableHandler extends TableHandler {

    private static PriceListTableHandler priceListTbHandler = null;

    public static PriceListTableHandler getInstance() {
        if (priceListTbHandler == null) {
            priceListTbHandler = new PriceListTableHandler();
        }
        return priceListTbHandler;
    }

    public PriceListTableHandler() {
    }

    public ArrayList newPriceList() {
        // unix_timestamp(curdate()) is the start of the current day, so only lists whose startdate
        // is at or before that moment are returned.
        String priceListQry = "select pricelistid,description from pricelist where startdate <= unix_timestamp(curdate())";
        ArrayList pList = null;
        pList = getData(priceListQry);
        return pList;
    }

    @Override
    public boolean add() {
        return false;
    }

    @Override
    public boolean delete() {
        boolean _lresult = false;
        String deletePriceList = null;
        String deletePriceListDetails = null;

        // Both deletes run whatever the first one returns, and the method's result reflects only
        // the delete from pricelist.
        deletePriceListDetails = "delete from pricelistdetails";
        _lresult = execQuery(deletePriceListDetails);

        deletePriceList = "delete from pricelist";
        _lresult = execQuery(deletePriceList);

        return _lresult;
    }

    public boolean update(ArrayList pList) {
        boolean _lresult = false;
        String priceListDetials = null;

        // A null list returns false. An empty list runs no update and also returns false.
        if (pList != null) {
            Constants.logger.info("updating price list data to item table");
            int listSize = pList.size();
            Constants.logger.info("number of price lists available " + listSize);
            Iterator it = pList.iterator();
            while (it.hasNext()) {
                // Each row is read as pricelistid followed by description; the description is not
                // used in the update.
                String[] priceList = (String[]) it.next();
                String plistid = priceList[0];
                String pDescription = priceList[1];
                String curtimestamp = "";

                // The current day's timestamp is queried again for every price list in the loop.
                String query = "select unix_timestamp(curdate())";

                List curdatelist = getData(query);
                if (curdatelist != null && curdatelist.size() > 0) {
                    String curdatearr[] = (String[]) curdatelist.get(0);
                    curtimestamp = curdatearr[0];
                }

                // For each item with a detail row in this list, selling price, tax and discount
                // take the new values. Cost price is replaced only when newcost is not null.
                priceListDetials = "update item i, pricelistdetails p,pricelist pl set i.sellingprice=p.newprice, i.taxid=p.newtaxid,i.discountid=p.newdiscountid,i.costprice=if(p.newcost is null,i.costprice,p.newcost)  where i.itemid=p.itemid and p.pricelistid=" + plistid;
                // The start-date condition is appended only when a timestamp was read; otherwise
                // the update does not filter on start dates.
                if (curtimestamp != null && curtimestamp.trim().length() > 0) {
                    curtimestamp = curtimestamp.trim();
                    priceListDetials += " and pl.startdate<=" + curtimestamp;
                }
                Constants.logger.info("Update query on the item table is    " + priceListDetials);
                // Each pass overwrites _lresult, so the method returns only the outcome of the
                // last price list's update.
                _lresult = execQuery(priceListDetials);

            }
        }
        return _lresult;
    }

    @Override
    public boolean update() {
        return false;
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        return false;
    }
}
