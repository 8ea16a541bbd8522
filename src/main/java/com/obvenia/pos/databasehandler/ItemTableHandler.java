package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.sun.crypto.provider.SunJCE;

import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Database access for the item table: item lookups, vendor queries, CAS search,
 * and the item create and update logic.
 */
public class ItemTableHandler extends TableHandler {

    private static final Logger _logger = LoggerFactory.getLogger(ItemTableHandler.class);

    public static Logger getLogger() {
        return _logger;
    }

    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }
    public ArrayList getUpc(String strUpc) {

        String strQry = "select Name, SellingPrice from item where upc = '" + escapeLiteral(strUpc) + "'";
        getLogger().info("ITEM TABLE Handler Search QRY For UPC :" + strQry);
        ArrayList dataListArray = null;
        ArrayList dataList = getData(strQry);
        if (dataList == null) {
            return dataListArray;
        }
        dataListArray = new ArrayList();
        if (dataList.size() >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataListArray.add(i, createUpcObj((String[]) dataList.get(i)));
            }
        }
        return dataListArray;
    }

    public boolean isVendorExist(String itemId, String vendorId) {
        boolean chkFlg = false;
        System.out.println("itemId : " + itemId);
        System.out.println("Vendor Code : " + vendorId);
        String vendorCode = getVendorCode(vendorId);
        String strQry = null;
        if (vendorCode != null) {
            strQry = "select ItemID from item where ItemID = '" + escapeLiteral(itemId) + "' AND SupplierName='" + escapeLiteral(vendorCode) + "'";
            getLogger().info("ITEM TABLE Handler Search QRY For UPC :" + strQry);
            ArrayList dataList = getData(strQry);
            if (dataList != null && dataList.size() > 0) {

                return true;

            } else {
                String[] strCasData = customSearchCAS(itemId);
                if (strCasData != null) {
                    if (strCasData[0].equalsIgnoreCase(itemId) && strCasData[16].equalsIgnoreCase(vendorCode)) {
                        chkFlg = true;

                    } else {
                        chkFlg = false;

                    }
                }
                return chkFlg;
            }
        } else {
            return false;
        }
    }

    public boolean deleteSerialInfo(String itemId, String serialNumber, String transType) {
        boolean _lresult = true;

        String salesFlg = "";
        if (transType.equals("1")) {
            salesFlg = "1";
        } else {
            salesFlg = "0";
        }
        StringBuffer sqlStr = new StringBuffer("UPDATE item_serialnum_details SET Saleflg='" + salesFlg + "' WHERE itemID='" + escapeLiteral(itemId) + "' and serialNo = '" + escapeLiteral(serialNumber) + "' ");
        getLogger().info(" SqlQuery  " + sqlStr.toString());

        _lresult = execQuery(sqlStr.toString());

        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 3, 0L, sqlStr.toString());
        }
        return _lresult;
    }

    public String[] customSearchCAS(String searchkey) {

        String[] strArrData = null;
        try {
            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            UserManagement lUserManagement = UserManagement.getInstance();
            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;

            Properties lProperties = Constants.posConnectionDetails;
            getLogger().info("parsing system.properties for getting server information.");

            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);

            }

            if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");

                Security.addProvider(new SunJCE());
                serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

                String[] lRequestData = new String[8];
                lRequestData[0] = serverDBLocation;
                lRequestData[1] = serverDBName;
                lRequestData[2] = serverDBUserName;
                lRequestData[3] = serverDBPassword;
                lRequestData[4] = lUserManagement.getMerchantID();
                lRequestData[5] = lUserManagement.getRegisterID();
                lRequestData[6] = searchkey;
                lRequestData[7] = searchkey;

                strArrData = lRequestProcessor.getAllItemDataFromCAS(lRequestData);
            }
        } catch (Exception e) {
            getLogger().error("Exception while searching for the item from CAS...", e);
        }

        return strArrData;
    }

    public String getVendorCode(String vendorId) {
        String strQry = "select VendorCode from vendor where VendorID = '" + escapeLiteral(vendorId) + "'";
        getLogger().info("select VendorCode from vendor where VendorID" + strQry);
        ArrayList dataListArray = null;
        ArrayList dataList = getData(strQry);
        if (dataList != null) {
            String value[] = (String[]) dataList.get(0);
            System.out.println("value[0] : " + value[0]);
            return value[0];
        } else {
            return null;
        }
    }

    public String getVendorNme(String vendorCode) {
        String strQry = "select Name from vendor where VendorCode = '" + escapeLiteral(vendorCode) + "'";
        getLogger().info("select Name from vendor where vendorCode" + strQry);
        ArrayList dataListArray = null;
        ArrayList dataList = getData(strQry);
        if (dataList != null) {
            String value[] = (String[]) dataList.get(0);
            System.out.println("value[0] : " + value[0]);
            return value[0];
        } else {
            return null;
        }
    }

    public String getVendorLc(String vendorCode) {
        String strQry = "select licensenumber from vendor where VendorCode = '" + escapeLiteral(vendorCode) + "'";
        getLogger().info("select Name from vendor where vendorCode" + strQry);
        ArrayList dataListArray = null;
        ArrayList dataList = getData(strQry);
        if (dataList != null) {
            String value[] = (String[]) dataList.get(0);
            System.out.println("value[0] : " + value[0]);
            return value[0];
        } else {
            return null;
        }
    }

    public String getVendorCodeFromItemID(String strItemID) {
        String strQry = "SELECT SupplierName FROM item WHERE (ItemID ='" + escapeLiteral(strItemID) + "') or (UPC ='" + escapeLiteral(strItemID) + "')";
        getLogger().info("SELECT SupplierName FROM item WHERE ItemID" + strQry);
        ArrayList dataListArray = null;
        ArrayList dataList = getData(strQry);
        if (dataList != null) {
            String value[] = (String[]) dataList.get(0);
            System.out.println("value[0] : " + value[0]);
            return value[0];
        } else {
            return null;
        }
    }

    Item createUpcObj(String[] cliDiscStr) {
        Item item = new Item();
        item.setName(cliDiscStr[0]);
        item.setSellingPrice(cliDiscStr[1]);
        getLogger().info(" createObj  " + cliDiscStr[0] + " name " + cliDiscStr[1]);

        return item;

    }

    public ArrayList getSearchArrayData() {
        getLogger().info("ITEM TABLE Handler getSearchArrayData() :");
        String str = "select ItemID,UPC,Name,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,sze.description,sty.description, col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from item a LEFT JOIN discount b ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN size sze ON a.sizeid=sze.sizeid  LEFT JOIN style sty ON a.styleid=sty.styleid  LEFT JOIN color col ON a.colorid=col.colorid order by itemid";

        ArrayList dataListArray = null;
        ArrayList dataList = getData(str);
        if (dataList == null) {
            return dataListArray;
        }
        dataListArray = new ArrayList();
        if (dataList.size() >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                getLogger().debug("ITEM TABLE Handler getSearchArrayData() Test : " + i);
                dataListArray.add(i, createObj((String[]) dataList.get(i)));
                getLogger().debug("ITEM TABLE Handler getSearchArrayData() Test : done ");
            }
        }
        getLogger().debug("ITEM TABLE Handler getSearchArrayData() Test :");
        return dataListArray;
    }

    public ArrayList getSearchArrayData(String transactionNumber) {
        getLogger().info("ITEM TABLE Handler  transactionNumber :" + transactionNumber);
        ArrayList dataListArray = null;
        String strSql = "select ItemID,UPC,Name,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a LEFT JOIN discount b ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid  where a.itemid in (select itemid from postransactionsitemdetails where transactionnumber = '" + escapeLiteral(transactionNumber) + "')order by itemid";
        getLogger().info("ITEM TABLE Handler Search QRY  :" + strSql);
        ArrayList dataList = getData(strSql);
        if (dataList == null) {
            return dataListArray;
        }
        dataListArray = new ArrayList();
        if (dataList.size() >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataListArray.add(i, createObj((String[]) dataList.get(i)));
            }
        }
        return dataListArray;
    }

    Item createObj(String[] cliDiscStr) {
        Item item = new Item();
        item.setItemID(cliDiscStr[0]);
        item.setUPC(cliDiscStr[1]);
        item.setName(cliDiscStr[2]);
        item.setSellingPrice(cliDiscStr[3]);
        item.setDiscount(cliDiscStr[4]);
        item.setDiscountRate(cliDiscStr[5]);
        item.setTax(cliDiscStr[6]);
        item.setTaxRate1(cliDiscStr[7]);
        item.setTaxRate2(cliDiscStr[8]);
        item.setDependant(cliDiscStr[9]);
        item.setMinTaxable(cliDiscStr[10]);
        item.setSize(cliDiscStr[11]);
        item.setStyle(cliDiscStr[12]);
        item.setColor(cliDiscStr[13]);
        item.setDiscountType(cliDiscStr[14]);

        return item;

    }

    public Item createObject(String itemArray[], Item itemObj) {
        try {
            String strUpc = itemArray[0];
            if (strUpc != null && strUpc.trim().length() != 0) {
                itemObj.setUPC(strUpc);
            } else {
                itemObj.setUPC("");
            }
            String strName = itemArray[1];
            if (strName != null && strName.trim().length() != 0) {
                itemObj.setName(strName);
            } else {
                itemObj.setName("");
            }
            String strDept = itemArray[2];
            if (strDept != null && strDept.trim().length() != 0) {
                itemObj.setDepartment(strDept);
            } else {
                itemObj.setDepartment("");
            }
            String catId = itemArray[3];
            if (catId != null && catId.trim().length() != 0) {
                itemObj.setCategory(catId);
            } else {
                itemObj.setCategory("");
            }
            String subCatId = itemArray[4];
            if (subCatId != null && subCatId.trim().length() != 0) {
                itemObj.setSubCategory(subCatId);
            } else {
                itemObj.setSubCategory("");
            }
            String vendor = itemArray[5];
            if (vendor != null && vendor.trim().length() != 0) {
                itemObj.setVendor(vendor);
            } else {
                itemObj.setVendor("");
            }

        } catch (Exception e) {
            getLogger().error(" Exception in ItemTableHandler ", e);

        }
        return itemObj;
    }

    public boolean update(Item itemObj) {
        boolean _lresult = true;
        if (itemObj.getVendor() == null) {
            itemObj.setVendor("zzz999");
        } else if (itemObj.getVendor().equals("null")) {
            itemObj.setVendor("zzz999");
        }

        StringBuffer sqlStr = new StringBuffer("update item set ");
        sqlStr.append("UPC='" + escapeLiteral(itemObj.getUPC()) + "', Name='" + escapeLiteral(itemObj.getName())
                + "', SellingPrice='" + escapeLiteral(itemObj.getSellingPrice()) + "', DepartmentID="
                + itemObj.getDepartment() + ", CategoryID="
                + itemObj.getCategory() + ", SubCategoryID="
                + itemObj.getSubCategory() + ", TaxID="
                + itemObj.getTax() + ", DiscountID="
                + itemObj.getDiscount() + ", RoyaltyLevel="
                + itemObj.getRoyalty() + ", SupplierName='"
                + escapeLiteral(itemObj.getVendor()) + "', SizeID="
                + itemObj.getSize() + ", StyleID="
                + itemObj.getStyle() + ", ColorID="
                + itemObj.getColor() + ""
                + ",CostPrice=" + itemObj.getCostPrice()
                + ",BrandId=" + itemObj.getBrand()
                + ",SeasonId=" + itemObj.getSeason()
                + ",serializationlevel=" + itemObj.getSerializeLevel()
                + ",TaxInc=" + itemObj.getTaxInc());
        sqlStr.append(" where ItemID='" + escapeLiteral(itemObj.getItemID()) + "'");

        getLogger().info(" SqlQuery  " + sqlStr.toString());

        _lresult = execQuery(sqlStr.toString());

        if (_lresult) {
            if (itemObj.isJms()) {
                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query_publish", "string", 5, 0L, sqlStr.toString());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    java.util.logging.Logger.getLogger(ItemTableHandler.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        } else {
            Constants.jmsfailedqrylogger.error("ItemTableHandler :insert failed in client table :Qry " + sqlStr.toString());
        }
        return _lresult;
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean add() {
        return false;
    }

    @Override
    public boolean update() {
        return false;
    }
    public static final String EmptyString = "";
    public static final int ZERO = 0;

    public ItemTableHandler() {
    }

    public ItemTableHandler(String jndiName) {
        super(jndiName);
    }
    public static String FETCH_DISCOUNT_ID_PB_DETAILS_QUERY = "select ifnull(discountid,0) pb_item_disc from pricebookdetails"
            + " where PriceBookID=? and ItemSKU =?";
    public static final String FETCH_DISCOUNT_ID_GROUP_LEVEL_QUERY = "select discount_id from pb_groupdetails pb_gd, item i where"
            + " pb_gd.pricebook_id= ? and i.UPC = ?  and"
            + " ((pb_gd.group_class = 'Department' and i.DepartmentID = pb_gd.class_id ) "
            + " or (pb_gd.group_class = 'Category' and i.CategoryID = pb_gd.class_id ) "
            + " or (pb_gd.group_class = 'SubCategory' and i.SubCategoryID = pb_gd.class_id ) "
            + " or (pb_gd.group_class = 'Size' and i.SizeID = pb_gd.class_id ) "
            + " or (pb_gd.group_class = 'Style' and i.StyleID = pb_gd.class_id ) "
            + " or (pb_gd.group_class = 'Color' and i.ColorID = pb_gd.class_id ) "
            + " OR (pb_gd.group_class = 'Brand' AND i.BrandID = pb_gd.class_id ) "
            + " OR (pb_gd.group_class = 'Season' AND i.SeasonID = pb_gd.class_id ) "
            + " or (pb_gd.group_class = 'Vendor' and i.SupplierName = "
            + "(select VendorCode from vendor where VendorID = pb_gd.class_id)))";
    public static final String FETCH_PRICEBOOK_ID_STORE_LEVEL_QUERY = "select pricebookid from store where storeid = ?";
    public static final String FETCH_PRICEBOOK_ID_VENUE_LEVEL_QUERY = "select pricebookid from venue where venueid = ?";
    public static final String FETCH_PRICEBOOK_DISCOUNT_VALUE_QUERY = "select pd.value,d.discounttype from pricebook_discountdetails pd,"
            + "discount d where pd.PriceBookID = ? and pd.ID = ? and pd.DiscountType = 'D' "
            + "and pd.ID = d.discountid and unix_timestamp() between d.validfrom "
            + "and d.validto or (d.validfrom < unix_timestamp() and (d.validto=0 or d.validto is null))";
    public static final String FETCH_MASTER_DISCOUNT_VALUE_QUERY = "select rate,discounttype from discount where discountid = ? and "
            + "unix_timestamp() between validfrom and validto or (validfrom < unix_timestamp() "
            + "and (validto=0 or validto is null))";
    public static final String FETCH_ITEM_DISCOUNT_ID_QUERY = "select discountid from item where upc= ?";
    public static final String FETCH_ITEMSKU_PRICEBOOKDETAILS_QUERY = "select count(*) from pricebookdetails where pricebookid =? and ItemSKU = ?";
    public static final String FETCH_IF_VALID_DISCOUNT_QUERY = "select discountid from discount where discountid = ? and "
            + "unix_timestamp(curdate()) >= ValidFrom and unix_timestamp(curdate()) <= ValidTo ";
}
