package com.obvenia.pos.databasehandler;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.DatabaseException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class ItemTableHandler extends TableHandler{
   
    public ArrayList getItem(String itemId)
    {
        String str = "";
        str = "SELECT i.itemid,i.name,i.upc,i.sellingprice,i.taxid,i.discountid from item i where i.itemid = ?";
        ArrayList dataList = getPreparedData(str, itemId);
        return dataList;
    }

    private ArrayList getPreparedData(String query, String... params) {
        Connection con = getConnection();
        try {
            PreparedStatement pst = getPreparedStatement(query, con);
            for (int i = 0; i < params.length; i++) {
                pst.setString(i + 1, params[i]);
            }
            return executePreparedStatement(pst);
        } catch (SQLException sqe) {
            getLogger().error("Error while getting data", sqe);
            throw new DatabaseException(sqe);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException ex) {
                    getLogger().error("Excption while closing connection", ex);
                }
            }
        }
    }

    private boolean execPreparedUpdate(String query, String... params) {
        Connection con = getConnection();
        try {
            PreparedStatement pst = getPreparedStatement(query, con);
            for (int i = 0; i < params.length; i++) {
                pst.setString(i + 1, params[i]);
            }
            return executeUpdatePreparedStatement(pst) > 0;
        } catch (SQLException ex) {
            getLogger().error("Error while executing query", ex);
            return false;
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException ex) {
                    getLogger().error("Excption while closing connection", ex);
                }
            }
        }
    }
    
    public ArrayList getItem(String itemId, String strQuantity)
    {
        String str = "";
        str = "SELECT i.itemid,i.name,i.upc,i.sellingprice,i.taxid,i.discountid,i.CategoryID,i.SubCategoryID,i.TypeID,i.SizeID,i.StyleID,i.ColorID,i.BrandID,i.SeasonID,i.serializationlevel,i.QuantityOnHand,i.SupplierName,i.RoyaltyLevel,i.DepartmentID,i.CostPrice,i.SellingPrice,i.TaxInc from item i where i.itemid = ?";
        ArrayList dataList = getPreparedData(str, itemId);
        if(dataList != null && dataList.size()>0){
        insertStoreBalance(itemId, strQuantity);        
        }        
        return dataList;
    }
    
    public ArrayList getItemByType(String itemId)
    {
        String str = "";
        str = "SELECT i.itemid,i.name,i.upc,i.sellingprice,i.taxid,i.discountid,i.CategoryID,i.SubCategoryID,i.TypeID,i.SizeID,i.StyleID,i.ColorID,i.BrandID,i.SeasonID,i.serializationlevel,i.QuantityOnHand,i.SupplierName,i.RoyaltyLevel,i.DepartmentID,i.CostPrice,i.SellingPrice,i.TaxInc from item i where i.itemid = ?";
        ArrayList dataList = getPreparedData(str, itemId);
        return dataList;
    }
    
    public void insertStoreBalance(String itemId, String strQuantity){
    StringBuilder queryUpdateStoreQuantity=new StringBuilder();
        String strStoreQuantity="";
         if(strQuantity != null && strQuantity.trim().length() >0)
        {
           strStoreQuantity=strQuantity;
        }
        else{
           
            strStoreQuantity="0";
        }
       queryUpdateStoreQuantity=queryUpdateStoreQuantity.append("INSERT INTO storebalances (StoreID,ItemID,OB) VALUES ('");
        queryUpdateStoreQuantity=queryUpdateStoreQuantity.append(UserManagement.getInstance().getStoreId());
        queryUpdateStoreQuantity=queryUpdateStoreQuantity.append("','");
        queryUpdateStoreQuantity=queryUpdateStoreQuantity.append(itemId);
        queryUpdateStoreQuantity=queryUpdateStoreQuantity.append("','");
        queryUpdateStoreQuantity=queryUpdateStoreQuantity.append(strStoreQuantity);
        queryUpdateStoreQuantity=queryUpdateStoreQuantity.append("')");
        
        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query","string", 3, 0L, queryUpdateStoreQuantity.toString());
    }
    
    public ArrayList getItemUPC(String itemUPC)
    {
        String str = "";
        str = "SELECT i.itemid,i.name,i.upc,i.sellingprice,i.taxid,i.discountid from item i where i.UPC = ?";
        ArrayList dataList = getPreparedData(str, itemUPC);
        return dataList;
    }
    
    // Store-level overrides replace the common tax, venue-level overrides replace both
    public ArrayList getTaxChk(String taxID)
    {
       ArrayList dataList=new ArrayList();
       int inStoreId= UserManagement.getInstance().getStoreId();
       String strVenueId= UserManagement.getInstance().getVenueID();
       String str2 =  "select full_over_amount1,full_over_amount2,TaxRate1,TaxRate2,MinTaxable,mintaxable2,Dependant,maxtaxable,maxtaxable2 from taxtypes where TaxID=? "; 
       ArrayList commonDataList = getPreparedData(str2, taxID);
        if(commonDataList!=null && commonDataList.toString().trim().length() >0)
        {
            dataList=commonDataList;
        }
       String storeLevelQuery="select full_over_amount1,full_over_amount2,TaxRate1,TaxRate2,MinTaxable,mintaxable2,Dependant from taxtypes_override where TaxID=? and Id=? and Type='S'";
       ArrayList storeDataList =getPreparedData(storeLevelQuery, taxID, String.valueOf(inStoreId));
       if(storeDataList!=null && storeDataList.toString().trim().length() >0)
       {
             dataList=storeDataList;
       } 
       String venueLevelQuery="select full_over_amount1,full_over_amount2,TaxRate1,TaxRate2,MinTaxable,mintaxable2,Dependant from taxtypes_override where TaxID=? and Id=? and Type='V'";
       ArrayList venueDataList=getPreparedData(venueLevelQuery, taxID, strVenueId);
       if(venueDataList!=null && venueDataList.toString().trim().length() >0)
       {
             dataList=venueDataList;
       }
         return dataList;
    }

    public ArrayList getItemByUPC(String itemUPC)
    {
        String str = "";
        str = "SELECT ItemID, UPC, Name, CostPrice,SupplierName FROM item WHERE UPC = ?";
        ArrayList dataList = getPreparedData(str, itemUPC);
        return dataList;
    }

    public ArrayList getItemUsingUPC(String itemUPC)
    {
        String str = "";        
        str = "select i.upc, i.itemid, i.name itemdesc, i.sellingprice, d.name dept, c.description cat,ifNull(co.description,'') color,ifNull(sz.description,'') size, ifNull(st.description,'') style, "
                + " ifNull(br.description,'') brand ,ifNull(se.description,'') season from item i left join department d on i.departmentid = d.departmentid left join category c on i.categoryid = c.categoryid left join color co on i.colorid = co.colorid left join size sz on i.sizeid = sz.sizeid"
                + " left join style st on i.styleid = st.styleid left join brand br on i.brandid = br.brandid left join season se on i.seasonid = se.seasonid where i.upc in ("+itemUPC+")";
        ArrayList dataList = getData(str);
        return dataList;
    }
    
     public ArrayList getQohData(String columnName, String value, String registerId) {
        return getRowQohData(value, columnName, "Item", registerId);
    }
     
    public ArrayList getVenuewiseQOH(String itemId)
    {
        return getRowVenuewiseQOH(itemId);
    }
    
    public ArrayList getStorewiseQOH(String itemId)
    {
        return getRowStorewiseQOH(itemId);
    }
     
    public ArrayList getData1(String columnName, String value) {
        return getRowData2(value, columnName, "Item");
    }
    
    public ArrayList getData2(String columnName, String columnName2, String value) {
        // Applies venue-level, then store-level tax overrides to the matching item rows
        ArrayList finalList = null;
        Employee emp = UserManagement._employee;
        String str = "";
        Connection con = null;
            String storeId = null;
            String venueId = null;
            str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = ? and r.storeid = s.storeid";

        try {
            con = getConnection();
            PreparedStatement pst = null;

            if (con != null) {

                pst = getPreparedStatement(str, con);
                pst.setString(1, emp.getPOSId());
                ArrayList dataList1 = executePreparedStatement(pst);
                if (dataList1 != null && dataList1.size() > 0) {
                    storeId = ((String[]) dataList1.get(0))[0];
                    venueId = ((String[]) dataList1.get(0))[1];
                    
                } 
                con = getConnection();
                String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1)  taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                        + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,"
                        + "if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,taxtypes_override c where a.taxid=c.taxid and  (a."+columnName+" = ? or a."+columnName2+" = ?) "
                        + " and c.id = ? and c.type = 'S' order by "+columnName+"";

                pst = getPreparedStatement(sqlStrS, con);
                pst.setString(1, value);
                pst.setString(2, value);
                pst.setString(3, storeId);
                ArrayList storeWise = executePreparedStatement(pst);
                con = getConnection();
                String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                        + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,"
                        + "if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from item a,taxtypes_override c where a.taxid=c.taxid and (a."+columnName+" = ? or "
                        + "a."+columnName2+" = ?) and c.id = ? and c.type = 'V' "
                        + "order by "+columnName+"";

                pst = getPreparedStatement(sqlStrV, con);
                pst.setString(1, value);
                pst.setString(2, value);
                pst.setString(3, venueId);
                ArrayList venueWise = executePreparedStatement(pst);
                finalList = getRowData3(value, columnName, columnName2, "item", "Active");

                if (venueWise != null && venueWise.size() > 0 && storeWise!=null && storeWise.size()>0) {
                    String itemId = null;
                    for (int i = 0; i < storeWise.size(); i++) {
                        itemId = ((String[]) storeWise.get(i))[0];
                        for (int j = 0; j < venueWise.size(); j++) {
                            if (((String[]) venueWise.get(j))[0].equalsIgnoreCase(itemId)) {
                                venueWise.remove(j);
                                break;
                            }
                        }
                    }
                }

                if (venueWise != null && venueWise.size() > 0) {
                    String itemId = null;
                    for (int i = 0; i < venueWise.size(); i++) {
                        itemId = ((String[]) venueWise.get(i))[0];
                        for (int j = 0; j < finalList.size(); j++) {
                            if (((String[]) finalList.get(j))[0].equalsIgnoreCase(itemId)) {
                                ((String[]) finalList.get(j))[6] = ((String[]) venueWise.get(i))[2];
                                ((String[]) finalList.get(j))[7] = ((String[]) venueWise.get(i))[3];
                                ((String[]) finalList.get(j))[8] = ((String[]) venueWise.get(i))[4];
                                ((String[]) finalList.get(j))[9] = ((String[]) venueWise.get(i))[5];
                               ((String[]) finalList.get(j))[17] = ((String[]) venueWise.get(i))[7];
                                break;
                            }
                        }
                    }
                }  

                if (storeWise != null && storeWise.size() > 0) {
                    String itemId = null;
                    for (int i = 0; i < storeWise.size(); i++) {
                        itemId = ((String[]) storeWise.get(i))[0];
                        for (int j = 0; j < finalList.size(); j++) {
                            if (((String[]) finalList.get(j))[0].equalsIgnoreCase(itemId)) {
                                ((String[]) finalList.get(j))[6] = ((String[]) storeWise.get(i))[2];
                                ((String[]) finalList.get(j))[7] = ((String[]) storeWise.get(i))[3];
                                ((String[]) finalList.get(j))[8] = ((String[]) storeWise.get(i))[4];
                                ((String[]) finalList.get(j))[9] = ((String[]) storeWise.get(i))[5];
                               ((String[]) finalList.get(j))[17] = ((String[]) storeWise.get(i))[7];
                                break;
                            }
                        }
                    }
                }

            }
        } catch (SQLException sqe) {

            getLogger().error("Error while getting data", sqe);
            throw new DatabaseException(sqe);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException ex) {
                    getLogger().error("Excption while closing connection", ex);
                }
            }
        }
        return finalList;
    }
    
    public ArrayList getItemDetails(String itemName)
    {
        getLogger().debug("ITEM TABLE Handler getItemDetails for itemName "+itemName);
        String str = "";
        
        str = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"
                + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,"
                + "if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc from item a LEFT JOIN discount b "
                + "ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid where a.Name = ? order by itemid";
        getLogger().info("ITEM TABLE Handler qry "+str);
        ArrayList dataList = getPreparedData(str, itemName);
        return dataList;
    }
    public ArrayList getItemIDDetails(String itemIDNumber)
    {
        getLogger().debug("ITEM TABLE Handler getItemDetails for itemID "+itemIDNumber);
        String str = "";
       
        str = "SELECT ItemID, UPC, if(a.SellingPrice is null,'',a.SellingPrice) SellingPrice, if(a.DiscountID is null,'',a.DiscountID) DiscountID, "
                + "if(b.rate is null,0,b.rate) discountrate, if(a.TaxID is null,'',a.TaxID) TaxID, if(c.taxrate1 is null,0,c.taxrate1) taxrate1, "
                + "if(c.taxrate2 is null,0,c.taxrate2) taxrate2, "
                + "if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable, "
                + "if(a.Name is null, '', a.Name) ItemName, a.CostPrice CostPrice,a.taxinc,ifnull(b.discounttype,''), if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 "
                + "  from item a LEFT JOIN discount b ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid where a.ItemID = ? ";
                getLogger().info("ITEM TABLE Handler qry "+str);
        ArrayList dataList = getPreparedData(str, itemIDNumber);
        return dataList;
    }
    
    public ArrayList getPackageItemDetails()
    {
        String str = "";
       
       str="select PackageItemID,upc,LinkedItemID,quantity from packageitems p,item i where p.LinkedItemID = i.itemid order by PackageItemID,LinkedItemID";
                getLogger().info("ITEM TABLE Handler qry "+str);
        ArrayList dataList = getData(str);
        return dataList;
    }
    
    public ArrayList getPackageItemDetails(ArrayList<String> aListSales)
    {
        
        String strIemid="";
          String strItemID1="'";
          
         // Turn the list's "[a, b]" form into a quoted, comma-separated UPC list
         strIemid=aListSales.toString();
         strIemid=strIemid.substring(strIemid.indexOf("[")+1,strIemid.lastIndexOf("]"));
       strIemid=strIemid.replaceAll(" ","");
      String[] strItemIdArr=strIemid.trim().split(",");
        
        StringBuilder placeholders = new StringBuilder();
        for(int i=0;i<strItemIdArr.length;i++){
            if(i==strItemIdArr.length-1){
              strItemID1=strItemID1+strItemIdArr[i]+"'";
              placeholders.append("?");
            }
            else{
                strItemID1=strItemID1+strItemIdArr[i]+"','";
                placeholders.append("?,");
            }
           
        }
       
        System.out.println("......................."+strItemID1);
        String str = "";
       
        str="select PackageItemID,upc,LinkedItemID,quantity from packageitems p,item i where p.LinkedItemID = i.itemid "
                + " AND PackageItemID IN (SELECT DISTINCT PackageItemID FROM packageitems WHERE LinkedItemID IN ( SELECT ItemID FROM item WHERE UPC IN (" 
                +placeholders
                +")) )"+"order by PackageItemID,LinkedItemID";
                getLogger().info("ITEM TABLE Handler qry "+str);
                System.out.println("......................."+str);
        ArrayList dataList = getPreparedData(str, strItemIdArr);
        return dataList;
    }
    
    public POSTransaction inventoryTransactionsEntry(String remarks, String userId, String transactionType) {
        boolean _lresult = true;        
        POSTransaction lPOSTransaction=null;
        String transactionNumber=null;        
        Long transactionDate=null;
        String transactionId=null;
        Long createdOn=null;
        
        long unixTime = getUnixTimeStamp("");
        int key = genKeyValue("inventorytransactions", "transactionid", "transactiontype=2 and from_unixtime('" + unixTime + "','%Y') = from_unixtime(transactiondate,'%Y')");
        transactionNumber = getYearFromUnixTimeStamp(unixTime, "%Y") + "/2/" + key;
        transactionId = String.valueOf(key);
        transactionDate = unixTime;
        createdOn=getUnixTimeStamp("");
        StringBuffer sqlStrBuff = new StringBuffer();
        sqlStrBuff = sqlStrBuff.append("insert into inventorytransactions (transactionnumber,transactiontype,");
        sqlStrBuff = sqlStrBuff.append("transactiondate,transactionid,remarks,userid,createdon) values ('");
        sqlStrBuff = sqlStrBuff.append(transactionNumber + "','" + transactionType + "','" + transactionDate + "','" + transactionId + "','" + remarks + "','" + userId + "','" + createdOn + "')");
        _lresult = getInvTransPreparedStatement(remarks,userId,transactionType);
        
        if (_lresult) {            
           lPOSTransaction = new POSTransaction();
           lPOSTransaction.setTransactionID(Integer.parseInt(transactionId));
           lPOSTransaction.setTransactionNumber(transactionNumber);
           lPOSTransaction.setDate(transactionDate.toString());
           lPOSTransaction.setTransactionType(Integer.parseInt(transactionType));
       }
        return lPOSTransaction;
    }
    
    public boolean getInvTransPreparedStatement(String remarks, String userId, String transactionType) {
        Connection con = getConnection();
        boolean result = false;        
        POSTransaction lPOSTransaction=null;
        String transactionNumber=null;
        Long transactionDate=null;
        String transactionId=null;
        Long createdOn=null;
        long unixTime = getUnixTimeStamp("");
        int key = genKeyValue("inventorytransactions", "transactionid", "transactiontype=2 and from_unixtime('" + unixTime + "','%Y') = from_unixtime(transactiondate,'%Y')");
        transactionNumber = getYearFromUnixTimeStamp(unixTime, "%Y") + "/2/" + key;
        transactionId = String.valueOf(key);
        transactionDate = unixTime;
        createdOn=getUnixTimeStamp("");
     
        try {
            String preInvTransQuery = "insert into inventorytransactions (transactionnumber,transactiontype,transactiondate,transactionid,remarks,userid,createdon) values (?,?,?,?,?,?,?)";
            PreparedStatement pst = con.prepareStatement(preInvTransQuery);
                
            pst.setString(1, transactionNumber);
            pst.setString(2, transactionType);
            pst.setLong(3, transactionDate);
	    pst.setString(4, transactionId);
            pst.setString(5, remarks);
            pst.setString(6, userId);
            pst.setLong(7, createdOn);
            
            int numInserts = executeUpdatePreparedStatement(pst);
            if(numInserts >0)
            { 
               result = true;      
            }   
           
        } catch (SQLException ex) {
          getLogger().error("error while inserting data to inventorytransactions table", ex);
        }
        return result;
    }
    
    public boolean inventoryTransferEntry(String transactionId, String transactionTypeId, String transactionDate, 
        String fromStore, String fromWarehouseId, String toStoreId, String toWarehouseId, String remarks, String transactionNumber, String transferStatus)
    {
         boolean _lresult = true;     
         
        StringBuffer lStringBuffer = new StringBuffer();
        lStringBuffer.append("insert into inventorytransfer(transactionid,transactiontypeid,transactiondate,");
        lStringBuffer.append("fromstore,fromwarehouseid,tostoreid,towarehouseid,remarks,transactionnumber,transferstatus) values ");
        lStringBuffer.append("(?,?,?,");
        lStringBuffer.append("?,?,?,?,");
        lStringBuffer.append("?,?,?)");
           
        _lresult = execPreparedUpdate(lStringBuffer.toString(), transactionId, transactionTypeId, transactionDate,
                fromStore, fromWarehouseId, toStoreId, toWarehouseId, remarks, transactionNumber, transferStatus);
        
        return _lresult;
    }
    
    public ArrayList getPendingTransferredItemsByTransNo(String transNo)
    {
        String str = "";
        str = "select i.itemid,i.quantity from inventoryitemdetails i,inventorytransfer it where it.transactionnumber = ? and it.transferstatus = 'OPEN' and it.transactionnumber = i.transactionnumber";
        getLogger().info("ITEM TABLE Handler qry " + str);
        ArrayList dataList = getPreparedData(str, transNo);
        return dataList;
    }
}
