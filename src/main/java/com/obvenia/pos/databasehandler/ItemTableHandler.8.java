package com.obvenia.pos.databasehandler;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.QuickPick;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemTableHandler extends TableHandler {

    public ArrayList getItemList( String itemId) {
        // The vendor name comes from a subquery on SupplierName. The LEFT JOIN keeps the item even
        // without a tax type, in which case Description is null. Prices are rounded to 2 decimals.
        String query = "SELECT item.ItemID, item.Name, (SELECT vendor.Name FROM vendor WHERE vendor.VendorCode = item.SupplierName) AS vendorName, taxtypes.Description, ROUND(item.SellingPrice,2), ROUND(item.CostPrice,2)  FROM " +
                "item LEFT JOIN taxtypes ON taxtypes.TaxID = item.TaxID  WHERE item.ItemID = '"+escapeSql(itemId)+"' ";
         ArrayList itemLst = getData(query);
        return itemLst;
    }


    public int saveQuickPick(Integer qp_id, String label, String classificationclass, String clasificationId, int labelNo ) {
        boolean _lresult = true;
        int qpid=0;
        String classificationID = "1";
        ItemTableHandler itemTableHandler = new ItemTableHandler();
        // The classification type name is lowercased and matched case-insensitively against the
        // fixed list in getDataList. An unknown type gives an empty list, so classificationID
        // stays "1".
        ArrayList classificationList =getDataList(classificationclass.toLowerCase());
        if(classificationList != null) {
            Iterator it = classificationList.iterator();
            while(it.hasNext()) {
                String[] data = (String[]) it.next();
                // The loop keeps scanning after a match, so if two rows share a name, the last
                // matching row's ID wins.
                if(data[1] != null && data[1].equalsIgnoreCase(clasificationId)) {
                    classificationID = data[0];
                }
            }
        }
        // Existence is decided by labelNo within the current store and venue, not by qp_id. A
        // label that is already present goes to the UPDATE branch.
        String ilabeNo = itemTableHandler.isLabelPresent( labelNo );
        if(ilabeNo  == null) {
            com.obvenia.pos.usermanagement.UserManagement.getInstance();
            StringBuffer sqlStr = new StringBuffer("INSERT  INTO quickpick(label_no,label,classification,classification_id,store_id,venueID) VALUE('");
            sqlStr.append(labelNo);
            sqlStr.append("','");
            sqlStr.append(escapeSql(label));
            sqlStr.append("','");
            sqlStr.append(escapeSql(classificationclass));
            sqlStr.append("','");
            sqlStr.append(escapeSql(classificationID));
            sqlStr.append("',");
            sqlStr.append(UserManagement.getStoreId());
            sqlStr.append(",");
            sqlStr.append(UserManagement.getVenueID());
            sqlStr.append(")");

            getLogger().info(" SqlQuery  "+ sqlStr.toString());
            System.out.println("...   "+ sqlStr.toString());
            // A zero or negative result from execQpQuery is returned to the caller unchanged, and
            // nothing is published to other registers.
            qpid=execQpQuery(sqlStr.toString());
            if(qpid<=0)
            {
                return qpid;
            }
            if (_lresult) {
                // Each successful local write is replayed on other registers through the messaging
                // layer. The inserts are sent as "query_publish" with 5, and updates as "query"
                // with 3. These values must match whatever the receiver expects.
                Communicator.getInstance().sendMessage("main", com.obvenia.pos.usermanagement.UserManagement.getInstance().getRegisterID(), "ptp", "query_publish", "string", 5,0L,sqlStr.toString());
            } else {
                Constants.jmsfailedqrylogger.error("Serialization  :insert failed in client table :Qry " + sqlStr.toString());
            }
        }
        else{
            // On update the caller's qp_id is returned as given, because the UPDATE produces no
            // new key.
            qpid=qp_id;
            // The UPDATE filters only on label_no. Unlike the existence check, it does not
            // restrict by store or venue.
            StringBuffer sqlStr = new StringBuffer("UPDATE quickpick SET label='"+escapeSql(label)+"',classification='"+escapeSql(classificationclass)+"',classification_id='"+escapeSql(classificationID)+"' WHERE label_no='"+labelNo+"'");

            getLogger().info(" SqlQuery  "+ sqlStr.toString());
            _lresult = execQuery(sqlStr.toString());
            if (_lresult) {
                Communicator.getInstance().sendMessage("main", com.obvenia.pos.usermanagement.UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 3,0L,sqlStr.toString());
            }
        }

        return qpid;
    }

    public boolean saveQuickPickItems(List<QuickPick> quickPickList) {
        boolean _lresult = true;
        for (QuickPick quickPick : quickPickList) {
            // Rows are skipped when the same item already exists for the same venue and store.
            // Items that are already present are left unchanged, not updated.
            String id = isQP(quickPick.getQuickPickId(), quickPick.getItemId(), quickPick.getVenueId(), quickPick.getStoreId());
            if(id == null) {
                StringBuffer sqlStr = new StringBuffer("INSERT  INTO quickpick_detail(quick_pick_id,item_id,item_description,image_url,label_no,store_id,venueID) VALUE('");
                sqlStr.append(escapeSql(quickPick.getQuickPickId()));
                sqlStr.append("','");
                sqlStr.append(escapeSql(quickPick.getItemId()));
                sqlStr.append("','");
                sqlStr.append(escapeSql(quickPick.getDescription()));
                sqlStr.append("','");
                sqlStr.append(escapeSql(quickPick.getImageUrl()));
                sqlStr.append("',");
                sqlStr.append(quickPick.getLabelNo());
                sqlStr.append(",");
                sqlStr.append(quickPick.getStoreId());
                sqlStr.append(",");
                sqlStr.append(quickPick.getVenueId());
                sqlStr.append(")");

                getLogger().info(" SqlQuery  " + sqlStr.toString());
                System.out.println("...   " + sqlStr.toString());
                // Only the result of the last attempted insert is returned. An earlier failure is
                // logged but can be overwritten by a later success. An empty list returns true.
                _lresult = execQuery(sqlStr.toString());
                if (_lresult) {
                    Communicator.getInstance().sendMessage("main", com.obvenia.pos.usermanagement.UserManagement.getInstance().getRegisterID(), "ptp", "query_publish", "string", 5, 0L, sqlStr.toString());
                } else {
                    Constants.jmsfailedqrylogger.error("Serialization  :insert failed in client table :Qry " + sqlStr.toString());
                }
            }
        }
            return _lresult;
    }

    public String isQP(Integer id, String itemId, int venueId, int storeId) {
        // The lookup matches item, venue and store only. The id argument does not take part, so an
        // item already on any quick pick for that store counts as present.
        String query = "SELECT quicl_pick_detail_id FROM quickpick_detail WHERE item_id='" + escapeSql(itemId) + "' AND venueID = '" + venueId + "' AND store_id ='" + storeId + "'";
        ArrayList arrayList = getData(query);
        if (arrayList != null) {
            // Only the first matching row is used. The code relies on getData returning null, not
            // an empty list, when no rows match.
            String[] arr = (String[]) arrayList.get(0);
            return arr[0];
        }
        return null;
    }


    public String isLabelPresent(Integer idlabel) {
        com.obvenia.pos.usermanagement.UserManagement.getInstance();
        // The label is looked up within the current store and venue from UserManagement. Only this
        // query's result decides the return value.
        String query = "SELECT label_no FROM quickpick WHERE label_no='" + idlabel + "' AND store_id=" + UserManagement.getStoreId() + " AND venueID="+ UserManagement.getVenueID();
        ArrayList arrayList = getData(query);
        if(arrayList==null){
            query="SELECT label_no FROM quickpick WHERE label_no='" + idlabel + "' AND store_id=0 AND venueID= 0";
        }
        if (arrayList != null) {
            String[] arr = (String[]) arrayList.get(0);
            return arr[0];
        }
        return null;
    }

    public String isItemSold(String itemId, String serialNumber) {
        // Only rows with Saleflg=1 count. The first matching itemID is returned, or null if none
        // match.
        String strQry = "SELECT itemID FROM item_serialnum_details WHERE itemID='" + escapeSql(itemId) + "' AND Saleflg=1 AND serialNo='" + escapeSql(serialNumber) + "'";
        getLogger().info("Checking serial number query " + strQry);
        ArrayList dataList = getData(strQry);
        if (dataList != null) {
            String[] value = (String[]) dataList.get(0);
            return value[0];
        }
        return null;
    }


    /**
     * To check whether item with serial number is present or not
     * @param id PLU
     * @param upc UPC
     * @param serialNumber Serial number
     * @return true if Item is present
     */
    public boolean isItemWithSerialPresent(String id, String upc, String serialNumber) {
        String strDiscChk = "";
        // The serial number is accepted under either the PLU or the UPC as itemID, and only when
        // Saleflg=1.
        strDiscChk = "SELECT serialNo FROM item_serialnum_details WHERE ((itemID='" + escapeSql(id) + "' AND serialNo='" + escapeSql(serialNumber) + "') || (itemID='" + escapeSql(upc) + "' AND serialNo='" + escapeSql(serialNumber) + "')) AND Saleflg=1";
        ArrayList arrSerialNumber = getData(strDiscChk);
        // The size check also covers an empty list, as well as a null list.
        if (arrSerialNumber != null && arrSerialNumber.size() > 0) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * To get Highest level which diables discount on item level
     * @param itemId ItemID
     * @return boolean
     */
    public boolean configureHighestNoDiscountFlagToItem(String itemId) {
        boolean result = false;
        String itemLevelFlag = "0";
        String highestLevelFlag = "0";
        String itemKey = escapeSql(itemId);
        //GET Item level
        String itemLevelNoDiscountFlag = "SELECT i.NoDiscountFlag FROM item i WHERE i.ItemID='" + itemKey + "'";
        //GET highest level
        String highestLevelNoDiscountFlag = " SELECT NoDiscountFlag FROM " +
                " (SELECT i.NoDiscountFlag FROM item i WHERE i.ItemID='" + itemKey + "' " +
                " UNION SELECT d.NoDiscountFlag FROM department d, item i WHERE i.ItemID='" + itemKey + "' AND i.DepartmentID = d.DepartmentID " +
                " UNION SELECT c.NoDiscountFlag FROM category c, item i WHERE i.ItemID='" + itemKey + "' AND i.CategoryID = c.CategoryID " +
                " UNION SELECT s.NoDiscountFlag FROM  subcategory s, item i WHERE i.ItemID='" + itemKey + "' AND i.SubCategoryID = s.SubCategoryID " +
                " UNION SELECT b.NoDiscountFlag FROM  brand b, item i WHERE i.ItemID='" + itemKey + "' AND i.BrandID = b.BrandID " +
                " UNION SELECT cl.NoDiscountFlag FROM  color cl, item i WHERE i.ItemID='" + itemKey + "' AND i.ColorID = cl.ColorID " +
                " UNION SELECT sn.NoDiscountFlag FROM  season sn, item i WHERE i.ItemID='" + itemKey + "' AND i.SeasonID = sn.SeasonID " +
                " UNION SELECT st.NoDiscountFlag FROM  style st, item i WHERE i.ItemID='" + itemKey + "' AND i.StyleID = st.StyleID " +
                " UNION SELECT sz.NoDiscountFlag FROM  size sz, item i WHERE i.ItemID='" + itemKey + "' AND i.SizeID = sz.SizeID " +
                " ) AS M ORDER BY NoDiscountFlag DESC LIMIT 1";

        ArrayList lNoDiscFromItm = getData(itemLevelNoDiscountFlag);

        String d = "";

        if (lNoDiscFromItm != null) {
            String[] arrHL = (String[]) lNoDiscFromItm.get(0);
            if (arrHL != null && arrHL[0] != null && !arrHL[0].equals("")) {
                itemLevelFlag = arrHL[0];
            }
        }

        ArrayList lNoDiscFromOther = getData(highestLevelNoDiscountFlag);

        if (lNoDiscFromOther != null) {
            String[] arrHL = (String[]) lNoDiscFromOther.get(0);
            if (arrHL != null && arrHL[0] != null && !arrHL[0].equals("")) {
                highestLevelFlag = arrHL[0];
            }
        }

        // Flags are compared as integers, so a non-numeric NoDiscountFlag in either result would
        // throw NumberFormatException here. The item row is only raised, never lowered. For
        // example, item 0 with category 1 becomes 1, while item 1 with every parent 0 stays 1.
        if (Integer.parseInt(highestLevelFlag) > Integer.parseInt(itemLevelFlag)) {
            String updateItem = "";
            if (highestLevelFlag.equals("0")) {
                updateItem = "UPDATE item SET NoDiscountFlag = " + highestLevelFlag + " WHERE ItemID='" + itemKey + "'";
            } else {
                // A nonzero flag also clears DiscountID, so an item that is barred from discounts
                // keeps no item-level discount link.
                updateItem = "UPDATE item SET NoDiscountFlag = " + highestLevelFlag + ", DiscountID = NULL WHERE ItemID='" + itemKey + "'";
            }

            getLogger().info(" SqlQuery  " + updateItem);

            result = execQuery(updateItem);
            if (result) {
                Communicator.getInstance().sendMessage("main", com.obvenia.pos.usermanagement.UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 3, 0L, updateItem);
            }
        }

        return result;
    }

    /**
     * To get Highest level which diables discount on item level
     * @param itemId ItemID
     * @return boolean
     * 1 - for all above level group discount not effective on item.
     * 0 - for all above level group discount effective on item.
     */
    public boolean isNoDiscount(String itemId) {
        boolean result = false;
        String itemLevelFlag = "0";
        String highestLevelFlag = "0";
        String itemKey = escapeSql(itemId);
        //Get Item level
        String itemLevelNoDiscountFlag = "SELECT i.NoDiscountFlag FROM item i WHERE i.ItemID='" + itemKey + "'";
        //GET highest level
        String highestLevelNoDiscountFlag = " SELECT NoDiscountFlag FROM " +
                " (SELECT i.NoDiscountFlag FROM item i WHERE i.ItemID='" + itemKey + "' " +
                " UNION SELECT d.NoDiscountFlag FROM department d, item i WHERE i.ItemID='" + itemKey + "' AND i.DepartmentID = d.DepartmentID " +
                " UNION SELECT c.NoDiscountFlag FROM category c, item i WHERE i.ItemID='" + itemKey + "' AND i.CategoryID = c.CategoryID " +
                " UNION SELECT s.NoDiscountFlag FROM  subcategory s, item i WHERE i.ItemID='" + itemKey + "' AND i.SubCategoryID = s.SubCategoryID " +
                " UNION SELECT b.NoDiscountFlag FROM  brand b, item i WHERE i.ItemID='" + itemKey + "' AND i.BrandID = b.BrandID " +
                " UNION SELECT cl.NoDiscountFlag FROM  color cl, item i WHERE i.ItemID='" + itemKey + "' AND i.ColorID = cl.ColorID " +
                " UNION SELECT sn.NoDiscountFlag FROM  season sn, item i WHERE i.ItemID='" + itemKey + "' AND i.SeasonID = sn.SeasonID " +
                " UNION SELECT st.NoDiscountFlag FROM  style st, item i WHERE i.ItemID='" + itemKey + "' AND i.StyleID = st.StyleID " +
                " UNION SELECT sz.NoDiscountFlag FROM  size sz, item i WHERE i.ItemID='" + itemKey + "' AND i.SizeID = sz.SizeID " +
                " ) AS M ORDER BY NoDiscountFlag DESC LIMIT 1";
        ArrayList lNoDiscFromItm = getData(itemLevelNoDiscountFlag);

        if (lNoDiscFromItm != null) {
            String[] arrHL = (String[]) lNoDiscFromItm.get(0);
            if (arrHL != null && arrHL[0] != null && !arrHL[0].equals("")) {
                itemLevelFlag = arrHL[0];
            }
        }

        ArrayList lNoDiscFromOther = getData(highestLevelNoDiscountFlag);
        if (lNoDiscFromOther != null) {
            String[] arrHL = (String[]) lNoDiscFromOther.get(0);
            if (arrHL != null && arrHL[0] != null && !arrHL[0].equals("")) {
                highestLevelFlag = arrHL[0];
            }
        }

        // The result is true when either the item's own flag or the highest inherited flag is
        // exactly "1". Any other value, including "2", counts as not blocked here.
        if (!itemLevelFlag.equals("1") && !highestLevelFlag.equals("1")) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public ArrayList getIDVerificationFlagStatusforItem(String itemId)
    {
        // The inner joins mean an item missing a department, category or subcategory returns no
        // row at all. The columns come back in the order of the IDs, then the department, category
        // and subcategory flags.
        String query = "select i.departmentID,i.categoryID,i.subcategoryID,d.IDVerificationFlag,c.IDVerificationFlag,s.IDVerificationFlag from item i, department d, category c, subcategory s  where i.departmentid = d.departmentId and i.categoryid = c.categoryid and s.subcategoryid = i.subcategoryid and itemID ='"+escapeSql(itemId)+"'";
        return getData(query);
    }
    /**
     * To get IDcheck status of item = 0 you have to check id of that item
     * @param itemId package item ID
     * @return ArrayList
     */
    public ArrayList getIDVerificationFlagForPackageItem(String itemId)
    {
        // This returns one row per linked component of the package, with the same column order as
        // the single-item version.
        String query = "SELECT i.departmentID,i.categoryID,i.subcategoryID,d.IDVerificationFlag,c.IDVerificationFlag,s.IDVerificationFlag FROM item i, department d, category c, subcategory s WHERE itemid IN (SELECT linkeditemID  FROM packageitems WHERE packageitemId='"+escapeSql(itemId)+"') AND i.departmentid = d.departmentId AND i.categoryid = c.categoryid AND s.subcategoryid = i.subcategoryid";
        return getData(query);
    }

    public boolean isNoDiscountItem(String itemId) {
        boolean flag = false;
        try {
            String lQuery = "select NoDiscountFlag from item where ItemID='" + escapeSql(itemId) + "'";
            ArrayList isItemDiscount = getData(lQuery);
            if (isItemDiscount != null && isItemDiscount.size() > 0) {
                    String[] arrHL = (String[]) isItemDiscount.get(0);
                    System.out.println("arrHL[0].equals() "+arrHL[0].equals("0"));
                    // The return value is inverted against the column name. A NoDiscountFlag of
                    // "0" returns true, meaning a discount may apply. An item with no row also
                    // returns true.
                    if (arrHL[0].equals("0")) {
                        getLogger().info(" Discount applied  ");
                        flag = true;
                        return flag;
                    }
                    else {
                        getLogger().info(" Discount not applied  ");
                            return flag;
                        }
            }else{
            	flag = true;
            	return flag;
            }
        } catch (Exception e) {
            getLogger().error("Error " + e.getMessage());
        }
        return flag;
    }

    public boolean isNoDiscountIdPresent(String itemId) {
        boolean flag = false;
        try {
            String lQuery = "select DiscountID from item where ItemID='" + escapeSql(itemId) + "'";
            ArrayList isItemDiscount = getData(lQuery);
            if (isItemDiscount != null && isItemDiscount.size() > 0) {
                    String[] arrHL = (String[]) isItemDiscount.get(0);
                // A non-null DiscountID leaves flag true and falls through to the final return. An
                // item with no row also returns true.
                if (arrHL[0] != null) {
                        getLogger().info(" Discount applied  ");
                        flag = true;
                    }
                else {
                        getLogger().info(" Discount not applied  ");
                            return flag;
                        }
            }else{
            	flag = true;
            	return flag;
            }
        } catch (Exception e) {
            getLogger().error("Error " + e.getMessage());
        }
        return flag;
    }

     /**
     * To get Typeid of item
     * @param itemId item ID
     * @return ArrayList
     */
    public ArrayList getItemType(String itemId)
    {
        String query = "SELECT typeID FROM item i where i.itemId = '"+escapeSql(itemId)+"'";
        return getData(query);
    }
     /**
     * To get Enhanced Information of item
     * @param itemId item ID
     * @return ArrayList
     */
    public ArrayList getEnhacedInformationForItem(String itemId)
    {
      String query = "select exp_itm_dtls from item where itemid ='"+escapeSql(itemId)+"'";
     return getData(query);
    }

    /**
     * The value is turned into text before quoting, so a null becomes the text "null". Backslashes
     * are doubled before quotes, so a backslash added while quoting is never doubled again. For
     * example, O'B\ becomes O''B\\.
     */
    private static String escapeSql(Object value)
    {
        String text = String.valueOf(value);
        return text.replace("\\", "\\\\").replace("'", "''");
    }
    /**
     * This always returns a list, never null. The list is empty for a blank or unknown type, or
     * when the fetch fails. Rows are ID first, then the display text.
     */
    private ArrayList getDataList(String lType)
    {
        ArrayList lDataList= new ArrayList();
        if(lType != null && lType.trim().length() > 0)
        {
            lType = lType.trim();
            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler= new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);
            String query = null;
            if(lType.equalsIgnoreCase("department"))
            {
                query = "SELECT d.DepartmentID, d.Name FROM department d where d.Status = 'Active' ORDER BY d.Name";
            }
            else if(lType.equalsIgnoreCase("category"))
            {
                query   = "SELECT c.CategoryID, c.Description FROM category c where c.Status = 'Active' ORDER by c.Description";
            }
            else if(lType.equalsIgnoreCase("sub-category"))
            {
                query   = "SELECT s.SubCategoryID, s.Description FROM subcategory s where s.Status = 'Active'  ORDER by s.Description";
            }
            else if(lType.equalsIgnoreCase("tax"))
            {
                query   = "SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY t.Description";
            }
            else if(lType.equalsIgnoreCase("discount"))
            {
                query   = "SELECT d.DiscountID, d.Description FROM discount d ORDER BY d.Description";
            }
            else if(lType.equalsIgnoreCase("style"))
            {
                query   = "SELECT s.StyleID, s.Description FROM style s where s.Status = 'Active' ORDER BY s.Description";
            }
            else if(lType.equalsIgnoreCase("color"))
            {
                query   = "SELECT c.ColorID, c.Description FROM color c where c.Status = 'Active' ORDER BY c.Description";
            }
            else if(lType.equalsIgnoreCase("size"))
            {
                query   = "SELECT s.SizeID, s.Description FROM size s where s.Status = 'Active' ORDER BY s.Description";
            }
            else if(lType.equalsIgnoreCase("vendor"))
            {
                // Vendor rows have a third column, VendorID. The first column is VendorCode, not
                // the numeric ID.
                query   = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.Status = 'Active' ORDER BY v.Name";
            }
            else if(lType.equalsIgnoreCase("royalty"))
            {
                query   = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY r.Name";
            }
            else if(lType.equalsIgnoreCase("itemtype"))
            {
                query   = "SELECT i.TypeID, i.Name FROM itemtype i ORDER by i.Name";
            }
            else if(lType.equalsIgnoreCase("brand"))
            {
                query   = "SELECT b.BrandID, b.Description FROM brand b where b.Status = 'Active' ORDER BY b.Description";
            }
            else if(lType.equalsIgnoreCase("season"))
            {
                query   = "SELECT se.SeasonID, se.Description FROM season se where se.Status = 'Active' ORDER BY se.Description";
            }
            else if(lType.equalsIgnoreCase("qp"))
            {
                // Only top-level quick picks are listed, those with parent_qp_id=0.
                query   = "SELECT quick_pick_id,button_label FROM quick_pick WHERE parent_qp_id=0";

            }
            if(query != null && query.trim().length() > 0)
            {
                bulk.setBulkFetch(query);
                // The list is taken from the collector only when the fetch reports success.
                if(bulkTbHandler.fetch(true))
                {
                    lDataList = bulk.getList();
                }
            }
        }
        return lDataList;
    }

}
