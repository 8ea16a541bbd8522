package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Hashtable;

public class ItemTableHandler extends TableHandler
{

    public boolean updateInventoryTransfer(final String transferStatus, final String transactionNumber)
    {

        boolean _lresult = true;
        final StringBuffer lStringBuffer = new StringBuffer();

        lStringBuffer.append("update inventorytransfer set transferstatus = '" + transferStatus + "' " + "WHERE transactionnumber = '"
                + transactionNumber + "'");
        _lresult = execQuery(lStringBuffer.toString());

        return _lresult;
    }

    public ArrayList getPendingTransNosByStoreId(final String storeId)
    {
        final String str = "select it.transactionnumber from inventorytransfer it where it.tostoreid = ?"
                + " and it.transferstatus = 'OPEN'";
        getLogger().info("ITEM TABLE Handler qry " + str);
        final ArrayList<String[]> dataList = queryData(str, storeId);
        return dataList;
    }

    private ArrayList<String[]> queryData(final String sql, final String... params)
    {
        try
        {
            final PreparedStatement statement = getConnection().prepareStatement(sql);
            for (int i = 0; i < params.length; i++)
            {
                statement.setString(i + 1, params[i]);
            }
            return getData(statement);
        } catch (final Exception e)
        {
            getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    public boolean inventoryItemDetailsEntry(final String sqlString)
    {

        boolean _lresult = true;
        _lresult = execQuery(sqlString);

        return _lresult;
    }

    /**
     *
     * Check for the data in the item table
     *
     */
    public boolean dataExist()
    {

        final String sqlStr = "select itemId,UPC from item limit 2";
        final ArrayList<String[]> dataList = getData(sqlStr);
        if (dataList != null && dataList.size() > 0)
        {
            return true;
        }
        return false;

    }

    public String getPriceBookedSellingPrice(final String pItemUPC, String pActualPrice, final String customerNumber)
    {

        final Employee emp = UserManagement._employee;
        String str = null;
        ArrayList<String[]> dataList = null;
        String storeId = null;
        String venueId = null;
        boolean isCustomerPricebook = false;
        dataList = new ArrayList<String[]>();
        if (customerNumber != null && customerNumber.length() > 0)
        {
            final int pricebookid = getPriceBookIdPerCustomerLevel(customerNumber);
            str = "select Retailprice from pricebookdetails  where itemsku=? and pricebookid =" + pricebookid;

            dataList = queryData(str, pItemUPC);
            if (dataList != null && dataList.size() > 0)
            {
                isCustomerPricebook = true;
                try
                {
                    String[] selPriceData =
                    {};
                    selPriceData = (String[]) dataList.get(0);
                    pActualPrice = selPriceData[0];
                } catch (final Exception e)
                {
                    getLogger().error("Error in getting price from pricebook");
                }
            } else
            {
                isCustomerPricebook = false;
            }
        }

        if (!isCustomerPricebook)
        {
            str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId()
                    + "' and r.storeid = s.storeid";
            dataList = getData(str);
            if (dataList != null && dataList.size() > 0)
            {
                storeId = ((String[]) dataList.get(0))[0];
                venueId = ((String[]) dataList.get(0))[1];
            }

            // Look up the store pricebook first, then fall back to the venue pricebook

            if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0)
            {
                dataList = null;
                str = "select pd.Retailprice from pricebookdetails pd where itemsku=?"
                        + " and pd.PriceBookID = (select pricebookid from store where storeid = ?)";

                dataList = queryData(str, pItemUPC, storeId);

                if (dataList == null)
                {
                    str = "select pd.Retailprice from pricebookdetails pd where itemsku=?"
                            + " and pd.PriceBookID = (select pricebookid from venue where venueid = ?)";
                    dataList = queryData(str, pItemUPC, venueId);
                }
                if (dataList != null && dataList.size() > 0)
                {
                    try
                    {
                        String[] selPriceData =
                        {};
                        selPriceData = (String[]) dataList.get(0);
                        pActualPrice = selPriceData[0];
                    } catch (final Exception e)
                    {
                        getLogger().error("Error in getting price from pricebook");
                    }
                }
            }
        }
        return pActualPrice;
    }

    /**
     * Get the price book List from DB
     *
     * @param customerNumber
     * @return
     */
    public Hashtable getPriceBookedSellingPrice(final String customerNumber)
    {

        Hashtable<String, String> htPriceList = null;
        final StringBuffer lQuery = new StringBuffer();

        final Employee emp = UserManagement._employee;
        String str = null;
        ArrayList<String[]> dataList = null;
        String storeId = null;
        String venueId = null;
        boolean isCustomerPricebook = false;
        str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
        dataList = getData(str);
        if (dataList != null && dataList.size() > 0)
        {
            storeId = ((String[]) dataList.get(0))[0];
            venueId = ((String[]) dataList.get(0))[1];
        }
        if (customerNumber != null && customerNumber.length() > 0)
        {
            final int pricebookid = getPriceBookIdPerCustomerLevel(customerNumber);
            final String strQuery = "select pd.ItemSKU iSKU, pd.RetailPrice iRP from pricebookdetails pd  where pricebookid =" + pricebookid;
            dataList = getData(strQuery);
            if (dataList != null && dataList.size() > 0)
            {
                isCustomerPricebook = true;
            } else
            {
                isCustomerPricebook = false;
            }
        }
        if (!isCustomerPricebook)
        {
            if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0)
            {
                // Venue prices not overridden by the store pricebook, plus all store prices
                dataList = new ArrayList<String[]>();
                lQuery.append(" Select pd.ItemSKU iSKU, pd.RetailPrice iRP from pricebookdetails pd ");
                lQuery.append(" where pd.PriceBookID = (select ifnull(pricebookid,0) from venue v where v.venueid='" + venueId.trim()
                        + "') and ");
                lQuery.append(" pd.ItemSKU not in (select pdi.ItemSKU from pricebookdetails pdi ");
                lQuery.append(" where pdi.PriceBookID = (select ifnull(s.pricebookid,0) from store s where s.storeid='" + storeId.trim()
                        + "')) ");
                lQuery.append(" Union ALL ");
                lQuery.append(" select pd.ItemSKU, pd.RetailPrice from pricebookdetails pd ");
                lQuery.append(" where pd.PriceBookID = (select ifnull(pricebookid,0) from store s where s.storeid='" + storeId.trim()
                        + "') ");
                dataList = getData(lQuery.toString());
            }
        }
        if (dataList != null && dataList.size() > 0)
        {
            htPriceList = new Hashtable<String, String>();
            while (dataList.size() > 0)
            {
                htPriceList.put(((String[]) dataList.get(0))[0], ((String[]) dataList.get(0))[1]);
                dataList.remove(0);
            }
        }
        return htPriceList;
    }

    public String[] getPriceBookedDiscountRate(final String masterItemDiscounID, final String masterItemDiscountRate, int pricebookId,
            final String itemUPC, final String customerNumber)
    {

        String[] arrayOfReturnValues =
        { "", "0", "" };
        ArrayList<String[]> listOfPriceBook = null;
        final Employee emp = UserManagement._employee;
        String discountId = null;
        String discountValue = null;
        String str = null;
        ArrayList<String[]> dataList = null;
        String storeId = null;
        String venueId = null;
        boolean isCustomerPricebook = false;
        boolean isStorePricebook = false;
        Connection connection = getConnection();
        try
        {
            str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
            dataList = getData(str);
            if (dataList != null && dataList.size() > 0)
            {
                storeId = ((String[]) dataList.get(0))[0];
                venueId = ((String[]) dataList.get(0))[1];
            }

            boolean skipApplyDiscount = false;
            String skipApplyDiscountStr = "false";
            if (customerNumber != null && customerNumber.length() > 0)
            {
                pricebookId = getPriceBookIdPerCustomerLevel(customerNumber);
                arrayOfReturnValues = fetchDiscount(pricebookId, itemUPC);
                discountId = arrayOfReturnValues[0];
                if (discountId != null && discountId.length() > 0)
                {
                    isCustomerPricebook = true;
                    return arrayOfReturnValues;
                } else
                {
                    isCustomerPricebook = false;
                }
                skipApplyDiscountStr = arrayOfReturnValues[2];
                try
                {
                    skipApplyDiscount = Boolean.parseBoolean(skipApplyDiscountStr);
                } catch (final Exception e)
                {
                    getLogger().error(e.getMessage(), e);
                }
            }

            if (!skipApplyDiscount && !isCustomerPricebook)
            {
                connection = getConnection();
                final PreparedStatement FETCH_PRICEBOOK_ID_STORE_PREP_STMT = connection
                        .prepareStatement("select pricebookid from store where storeid = ?");
                FETCH_PRICEBOOK_ID_STORE_PREP_STMT.setString(1, storeId);
                listOfPriceBook = getData(FETCH_PRICEBOOK_ID_STORE_PREP_STMT);
                if (listOfPriceBook != null)
                {
                    final String[] defaultStringarr =
                    { "-1" };
                    final String[] pricebookidDetails = (listOfPriceBook.get(0) != null) ? listOfPriceBook.get(0) : defaultStringarr;
                    pricebookId = Integer
                            .parseInt(pricebookidDetails[0] != null && pricebookidDetails[0].length() > 0 ? pricebookidDetails[0] : "-1");
                }

                arrayOfReturnValues = fetchDiscount(pricebookId, itemUPC);
                discountId = arrayOfReturnValues[0];

                if (discountId != null && discountId.length() > 0)
                {
                    isStorePricebook = true;
                    return arrayOfReturnValues;
                } else
                {
                    isStorePricebook = false;
                }
                skipApplyDiscountStr = arrayOfReturnValues[2];
                try
                {
                    skipApplyDiscount = Boolean.parseBoolean(skipApplyDiscountStr);
                } catch (final Exception e)
                {
                    getLogger().error(e.getMessage(), e);
                }

                if (!skipApplyDiscount && !isStorePricebook)
                {
                    connection = getConnection();
                    final PreparedStatement FETCH_PRICEBOOK_ID_VENUE_PREP_STMT = connection
                            .prepareStatement("select pricebookid from venue where venueid = ?");
                    FETCH_PRICEBOOK_ID_VENUE_PREP_STMT.setString(1, venueId);
                    listOfPriceBook = getData(FETCH_PRICEBOOK_ID_VENUE_PREP_STMT);
                    if (listOfPriceBook != null)
                    {
                        final String[] defaultStringarr =
                        { "-1" };
                        final String[] pricebookidDetails = (listOfPriceBook.get(0) != null) ? listOfPriceBook.get(0) : defaultStringarr;
                        pricebookId = Integer
                                .parseInt(pricebookidDetails[0] != null && pricebookidDetails[0].length() > 0 ? pricebookidDetails[0] : "-1");
                    }

                    arrayOfReturnValues = fetchDiscount(pricebookId, itemUPC);
                    discountId = arrayOfReturnValues[0];

                    if (discountId != null && discountId.length() > 0)
                    {
                        return arrayOfReturnValues;
                    }
                    skipApplyDiscountStr = arrayOfReturnValues[2];
                    try
                    {
                        skipApplyDiscount = Boolean.parseBoolean(skipApplyDiscountStr);
                    } catch (final Exception e)
                    {
                        getLogger().error(e.getMessage(), e);
                    }
                }
            }
            if (!skipApplyDiscount)
            {

                arrayOfReturnValues[2] = "false";
                discountId = arrayOfReturnValues[0];
                if (discountId == null)
                {
                    discountId = masterItemDiscounID; // Step 1: From
                                                      // Item Level
                    discountValue = masterItemDiscountRate; // Step 2:From
                                                            // Item Level
                    arrayOfReturnValues[0] = discountId;
                    arrayOfReturnValues[1] = (discountValue != null && discountValue.trim().length() != 0) ? discountValue : "0";
                }
            } else
            {
                arrayOfReturnValues[2] = "true";
            }
            if (arrayOfReturnValues[0] == null)
                arrayOfReturnValues[0] = "";
        } catch (final Exception e)
        {
            arrayOfReturnValues[0] = "";
            arrayOfReturnValues[1] = "0";
            arrayOfReturnValues[2] = "";
            getLogger().error("Error in getting price from pricebook");
        }
        return arrayOfReturnValues;
    }

    public PriceBookDetailsBean getPriceBookeDetails(final String itemUPC, final String pActualPrice, final String customerNumber)
    {

        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
        ArrayList<String[]> listOfPriceBook = null;
        final Employee emp = UserManagement._employee;
        String str = null;
        ArrayList<String[]> dataList = null;
        String storeId = null;
        String venueId = null;
        int pricebookId = -1;
        Connection connection = getConnection();
        try
        {
            str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
            dataList = getData(str);
            if (dataList != null && dataList.size() > 0)
            {
                storeId = ((String[]) dataList.get(0))[0];
                venueId = ((String[]) dataList.get(0))[1];
            }
            if (customerNumber != null && customerNumber.length() > 0)
            {
                pricebookId = getPriceBookIdPerCustomerLevel(customerNumber);
                if (pricebookId > 0)
                {
                    getLogger().debug("Pricebook is applied for customerlevel");
                    priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, false);
                } else
                {
                    priceBookDetailsBean.setContinuePBSearch(true);
                }
            }
            if (priceBookDetailsBean.getContinuePBSearch())
            {
                connection = getConnection();
                final PreparedStatement FETCH_PRICEBOOK_ID_STORE_PREP_STMT = connection
                        .prepareStatement("select pricebookid from store where storeid = ?");
                FETCH_PRICEBOOK_ID_STORE_PREP_STMT.setString(1, storeId);
                listOfPriceBook = getData(FETCH_PRICEBOOK_ID_STORE_PREP_STMT);
                if (listOfPriceBook != null)
                {
                    final String[] defaultStringarr =
                    { "-1" };
                    final String[] pricebookidDetails = (listOfPriceBook.get(0) != null) ? listOfPriceBook.get(0) : defaultStringarr;
                    pricebookId = Integer
                            .parseInt(pricebookidDetails[0] != null && pricebookidDetails[0].length() > 0 ? pricebookidDetails[0] : "-1");
                    if (pricebookId > 0)
                    {
                        getLogger().debug("Pricebook is applied for store level");
                        priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, false);
                    } else
                    {
                        priceBookDetailsBean.setContinuePBSearch(true);
                    }
                }
                if (priceBookDetailsBean.getContinuePBSearch())
                {
                    connection = getConnection();
                    final PreparedStatement FETCH_PRICEBOOK_ID_VENUE_PREP_STMT = connection
                            .prepareStatement("select pricebookid from venue where venueid = ?");
                    FETCH_PRICEBOOK_ID_VENUE_PREP_STMT.setString(1, venueId);
                    listOfPriceBook = getData(FETCH_PRICEBOOK_ID_VENUE_PREP_STMT);
                    if (listOfPriceBook != null)
                    {
                        final String[] defaultStringarr =
                        { "-1" };
                        final String[] pricebookidDetails = (listOfPriceBook.get(0) != null) ? listOfPriceBook.get(0) : defaultStringarr;
                        pricebookId = Integer
                                .parseInt(pricebookidDetails[0] != null && pricebookidDetails[0].length() > 0 ? pricebookidDetails[0] : "-1");
                    }
                    if (pricebookId > 0)
                    {
                        getLogger().debug("Pricebook is applied for venue level");
                        priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, true);
                    } else
                    {
                        priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, true);
                        priceBookDetailsBean.setContinuePBSearch(true);
                    }
                }
            }
        } catch (final Exception e)
        {
            getLogger().error("Error in getting price from pricebook" + e.getMessage(), e);
        }
        return priceBookDetailsBean;
    }

    public PriceBookDetailsBean getPriceBookeDetails(final String itemUPC, final String pActualPrice, final String customerNumber,
            final String storeId, final String venueId)
    {

        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
        ArrayList<String[]> listOfPriceBook = null;
        final Employee emp = UserManagement._employee;
        int pricebookId = -1;
        Connection connection = getConnection();
        try {
        try
        {
            if (customerNumber != null && customerNumber.length() > 0)
            {
                pricebookId = getPriceBookIdPerCustomerLevel(customerNumber);
                if (pricebookId > 0)
                {
                    getLogger().debug("Pricebook is applied for customerlevel");
                    priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, false);
                } else
                {
                    priceBookDetailsBean.setContinuePBSearch(true);
                }
            }
            if (priceBookDetailsBean.getContinuePBSearch())
            {
                connection = getConnection();
                final PreparedStatement FETCH_PRICEBOOK_ID_STORE_PREP_STMT = connection
                        .prepareStatement("select pricebookid from store where storeid = ?");
                FETCH_PRICEBOOK_ID_STORE_PREP_STMT.setString(1, storeId);
                listOfPriceBook = getData(FETCH_PRICEBOOK_ID_STORE_PREP_STMT);
                if (listOfPriceBook != null)
                {
                    final String[] defaultStringarr =
                    { "-1" };
                    final String[] pricebookidDetails = (listOfPriceBook.get(0) != null) ? listOfPriceBook.get(0) : defaultStringarr;
                    pricebookId = Integer
                            .parseInt(pricebookidDetails[0] != null && pricebookidDetails[0].length() > 0 ? pricebookidDetails[0] : "-1");
                    if (pricebookId > 0)
                    {
                        getLogger().debug("Pricebook is applied for store level");
                        priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, false);
                    } else
                    {
                        priceBookDetailsBean.setContinuePBSearch(true);
                    }
                }
                if (priceBookDetailsBean.getContinuePBSearch())
                {
                    connection = getConnection();
                    final PreparedStatement FETCH_PRICEBOOK_ID_VENUE_PREP_STMT = connection
                            .prepareStatement("select pricebookid from venue where venueid = ?");
                    FETCH_PRICEBOOK_ID_VENUE_PREP_STMT.setString(1, venueId);
                    listOfPriceBook = getData(FETCH_PRICEBOOK_ID_VENUE_PREP_STMT);
                    if (listOfPriceBook != null)
                    {
                        final String[] defaultStringarr =
                        { "-1" };
                        final String[] pricebookidDetails = (listOfPriceBook.get(0) != null) ? listOfPriceBook.get(0) : defaultStringarr;
                        pricebookId = Integer
                                .parseInt(pricebookidDetails[0] != null && pricebookidDetails[0].length() > 0 ? pricebookidDetails[0] : "-1");
                    }
                    if (pricebookId > 0)
                    {
                        getLogger().debug("Pricebook is applied for venue level");
                        priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, true);
                    } else
                    {
                        priceBookDetailsBean = getSellingPriceAndDiscountForPricebook(pricebookId, itemUPC, pActualPrice, true);
                        priceBookDetailsBean.setContinuePBSearch(true);
                    }
                }
            }
        } catch (final Exception e)
        {
            getLogger().error("Error in getting price from pricebook" + e.getMessage(), e);
        }
        return priceBookDetailsBean;
        } catch (Throwable e)
        {
        throw e;
        }
    }

    public String getPriceBookedDiscountRate(final String pDiscID, String pActualRate)
    {

        final Employee emp = UserManagement._employee;
        String str = null;
        ArrayList<String[]> dataList = null;
        String storeId = null;
        String venueId = null;
        str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
        dataList = getData(str);
        if (dataList != null && dataList.size() > 0)
        {
            storeId = ((String[]) dataList.get(0))[0];
            venueId = ((String[]) dataList.get(0))[1];
        }
        // Look up the store pricebook first, then fall back to the venue pricebook
        if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0)
        {
            dataList = null;
            str = "select pd.value from pricebook_discountdetails pd where ID=?"
                    + " and DiscountType = 'D' and pd.PriceBookID = (select pricebookid from store where storeid = ?)";

            dataList = queryData(str, pDiscID, storeId);
            if (dataList == null)
            {
                str = "select pd.value from pricebook_discountdetails pd where ID=?"
                        + " and DiscountType = 'D' and pd.PriceBookID = (select pricebookid from venue where venueid = ?)";
                dataList = queryData(str, pDiscID, venueId);
            }
            if (dataList != null && dataList.size() > 0)
            {
                try
                {
                    String[] selPriceData =
                    {};
                    selPriceData = (String[]) dataList.get(0);
                    pActualRate = selPriceData[0];
                } catch (final Exception e)
                {
                    getLogger().error("Error in getting price from pricebook");
                }
            }
        }
        return pActualRate;
    }

}
