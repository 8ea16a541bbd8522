/*
 * Reads and writes item data for the point-of-sale client. It covers item, vendor and
 * serial-number lookups, item inserts and updates, quick-pick upkeep, inventory transaction rows,
 * tax-override merging, and price-book price and discount resolution. Most methods build SQL and
 * run it through inherited TableHandler helpers such as getData, execQuery and
 * executePreparedStatement. Results come back as lists of String arrays, indexed by the
 * select-list position, and a null list is treated as no rows. Many successful local writes are
 * also sent as SQL text through Communicator, so other registers can replay them. Store and venue
 * context comes from UserManagement or from the employee's register row. Price books are tried at
 * customer, then store, then venue level, and for tax, store overrides beat venue overrides, which
 * beat the base values.
 */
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
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.utilities.DatabaseException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import java.util.Hashtable;
import org.jboss.util.DataConversionException;
import com.obvenia.communication.BulkDBOperations;
import com.obvenia.pos.transactions.QuickPick;
import java.util.Iterator;
import java.util.List;


/**
 * Database access for the item table: item lookups, vendor queries, CAS search,
 * and the item create and update logic.
 */
public class ItemTableHandler extends TableHandler {

    /**
     * Static and shared by every instance. getLogger returns it, so all methods log through this
     * one slf4j logger named after the class.
     */
    private static final Logger _logger = LoggerFactory.getLogger(ItemTableHandler.class);

    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Prepares a value to sit inside single quotes in SQL. String.valueOf turns null into the text
     * null. Backslashes are doubled first and quotes second, so O'B\ becomes O''B\\. It adds no
     * surrounding quotes; callers write those around it. Values placed in the SQL without quotes,
     * such as the numeric ids in update, are not passed through it. escapeSql near the end of the
     * class performs the same replacement.
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }
    /**
     * Looks up items by exact UPC and returns one partial Item per row, holding only the name and
     * selling price set by createUpcObj. It returns null when getData gives null. Otherwise it
     * returns a list in row order, so several items sharing one UPC produce several entries.
     */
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

    /**
     * Decides whether an item is supplied by a given vendor. The vendor id is first turned into a
     * vendor code, because the item table keeps that code in SupplierName. A local row pairing the
     * item with that code returns true at once. Otherwise the item is fetched from the central
     * server through customSearchCAS, and its id and supplier fields are compared. A missing
     * vendor code, no remote data or a mismatch all give false.
     */
    public boolean isVendorExist(String itemId, String vendorId) {
        boolean chkFlg = false;
        System.out.println("itemId : " + itemId);
        System.out.println("Vendor Code : " + vendorId);
        // getVendorCode returns null when the vendor id has no row. That sends control to the
        // final false branch without running any item query.
        String vendorCode = getVendorCode(vendorId);
        String strQry = null;
        if (vendorCode != null) {
            strQry = "select ItemID from item where ItemID = '" + escapeLiteral(itemId) + "' AND SupplierName='" + escapeLiteral(vendorCode) + "'";
            getLogger().info("ITEM TABLE Handler Search QRY For UPC :" + strQry);
            ArrayList dataList = getData(strQry);
            if (dataList != null && dataList.size() > 0) {

                return true;

            } else {
                // Remote fallback, reached only when the local item table has no matching row.
                // customSearchCAS returns null when the remote search is switched off or fails,
                // and that leaves chkFlg false.
                String[] strCasData = customSearchCAS(itemId);
                if (strCasData != null) {
                    // Element 0 of the remote item array is read as the item id and element 16 as
                    // the supplier code. Both comparisons ignore case, so ab12 matches AB12.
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

    /**
     * Sets the sale flag on one serial-number row rather than removing it. A transType of "1"
     * writes Saleflg 1, and any other value writes 0. transType must be non-null, because equals
     * is called on it. Item id and serial number are quoted through escapeLiteral.
     */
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

        // The statement is replicated only after the local update reports success, so a failed
        // local write is not sent on. It goes out as a query message with the same arguments as
        // the other serial-number writes.
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 3, 0L, sqlStr.toString());
        }
        return _lresult;
    }

    /**
     * Searches the central server for an item by key and returns its data array, or null.
     * Connection details come from Constants.posConnectionDetails. The database name, user and
     * password are decrypted through ConfigurationFactory, then packed with the merchant and
     * register ids into an eight-slot request for ExternalRequestProcessor. Any exception, whether
     * from decryption, the provider or the remote call, is logged and gives null.
     */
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

            // A missing location, name or user only shows a dialog. The method does not return
            // here, so execution carries on to the activation check below.
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);

            }

            // The remote search runs only when pos.code.active.key, trimmed and upper-cased,
            // equals YES. For example " yes " qualifies, while an absent key leaves strArrData
            // null.
            if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");

                // Registers the SunJCE provider before decrypting. Security.addProvider skips a
                // provider whose name is already installed, so repeated calls do not add
                // duplicates.
                Security.addProvider(new SunJCE());
                serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

                // The slot order is what getAllItemDataFromCAS receives: location, database name,
                // user, password, merchant id and register id. The search key then goes in both
                // slot 6 and slot 7. The location is passed as read, without decryption.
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

    /**
     * Maps a vendor id to its vendor code from the first matching vendor row. When getData gives
     * null, the result is null. Row 0 is read directly, so this expects getData to give null, not
     * an empty list, when no vendor matches.
     */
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

    /**
     * Same pattern as getVendorCode, but keyed by vendor code. It returns the vendor's Name column
     * from the first row, or null when getData gives null.
     */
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

    /**
     * Same pattern again. It returns the licensenumber column of the first vendor row with this
     * code, or null when getData gives null.
     */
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

    /**
     * The argument is matched against both ItemID and UPC, so either identifier works. If it
     * equals one item's id and another item's UPC, the first row returned decides the supplier
     * code.
     */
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

    /**
     * Builds a partial Item from a getUpc row. Column 0 becomes the name and column 1 the selling
     * price; every other Item field is left as the Item constructor set it.
     */
    Item createUpcObj(String[] cliDiscStr) {
        Item item = new Item();
        item.setName(cliDiscStr[0]);
        item.setSellingPrice(cliDiscStr[1]);
        getLogger().info(" createObj  " + cliDiscStr[0] + " name " + cliDiscStr[1]);

        return item;

    }

    /**
     * Loads every item with its discount, tax and attribute descriptions, ordered by item id, and
     * converts each row through createObj. The LEFT JOINs keep items that have no discount, tax
     * type, size, style or colour. The if() wrappers turn missing ids into '' and missing rates or
     * limits into 0, and dependant comes back as the text 'true' or 'false'. It returns null when
     * getData gives null.
     */
    public ArrayList getSearchArrayData() {
        getLogger().info("ITEM TABLE Handler getSearchArrayData() :");
        // The column order must match createObj's indexes 0 to 14. These are id, UPC, name, price,
        // discount id, discount rate, tax id, tax rates 1 and 2, dependant, and minimum taxable.
        // Then come the size, style and colour descriptions and the discount type. The sixteenth
        // column, minTaxable2, is not read by createObj.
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

    /**
     * Loads only the items listed in the given transaction's postransactionsitemdetails rows,
     * ordered by item id. Nulls are replaced as in the no-argument version, and the item's taxinc
     * and minTaxable2 take the place of the attribute descriptions. The transaction number is
     * quoted through escapeLiteral. It returns null when getData gives null.
     */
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

    /**
     * Copies a row into an Item by fixed position. Each value is passed on as the text read from
     * the row, so the caller's row must have at least fifteen columns in getSearchArrayData's
     * select order.
     */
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

    /**
     * Fills six fields of an existing Item from a form-style array. Positions 0 to 5 are UPC,
     * name, department, category, subcategory and vendor. Null or all-blank entries are stored as
     * the empty string, and non-blank entries are stored untrimmed. The same object is returned.
     * An exception, such as an array shorter than six, is logged and leaves the fields already set
     * in place.
     */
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

    /**
     * Rewrites every editable column of the item row identified by ItemID. Text columns are quoted
     * through escapeLiteral. Id, price and flag columns are appended unquoted, so a null getter
     * result becomes the SQL keyword NULL; a null size gives SizeID=null. A null name, by
     * contrast, is stored as the text null, because escapeLiteral quotes it.
     */
    public boolean update(Item itemObj) {
        boolean _lresult = true;
        // A missing vendor, whether Java null or the text "null", is replaced by the fixed code
        // zzz999 before the SQL is built. This changes the caller's Item object as well.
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

        // Only a successful local update with isJms set is published to other registers. The
        // calling thread then sleeps for two seconds. An interrupt during that pause is logged,
        // and the method still returns true.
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
            // A failed update is written to the shared failed-query logger with the full SQL text.
            // Nothing is published in that case.
            Constants.jmsfailedqrylogger.error("ItemTableHandler :insert failed in client table :Qry " + sqlStr.toString());
        }
        return _lresult;
    }

    /**
     * The no-argument TableHandler operations do nothing for items: delete, add and update without
     * an Item all return false. The Item-taking overloads of add and update hold the logic.
     */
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

    /**
     * Default constructor, relying on TableHandler's own setup. The other constructor passes
     * jndiName to the TableHandler constructor.
     */
    public ItemTableHandler() {
    }

    public ItemTableHandler(String jndiName) {
        super(jndiName);
    }
    /**
     * ifnull maps a row whose discountid is null to 0, so callers read 0 as "discount explicitly
     * turned off for this item" rather than "no row". No row at all comes back as a null list
     * instead.
     */
    public static String FETCH_DISCOUNT_ID_PB_DETAILS_QUERY = "select ifnull(discountid,0) pb_item_disc from pricebookdetails"
            + " where PriceBookID=? and ItemSKU =?";
    /**
     * Finds a group-level discount for an item by UPC. A pb_groupdetails row applies when its
     * group_class names one of the item's attributes and its class_id equals that attribute's id
     * on the item. Vendor rules hold a VendorID, which is turned into the vendor code stored in
     * item.SupplierName. Several rules can match one item. fetchDiscount and
     * getSellingPriceAndDiscountForPricebook write the same text inline and read only the first
     * row.
     */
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
    /**
     * The price-book methods below inline the same store and venue price-book lookups instead of
     * reading these two constants.
     */
    public static final String FETCH_PRICEBOOK_ID_STORE_LEVEL_QUERY = "select pricebookid from store where storeid = ?";
    public static final String FETCH_PRICEBOOK_ID_VENUE_LEVEL_QUERY = "select pricebookid from venue where venueid = ?";
    public static final String FETCH_PRICEBOOK_DISCOUNT_VALUE_QUERY = "select pd.value,d.discounttype from pricebook_discountdetails pd,"
            + "discount d where pd.PriceBookID = ? and pd.ID = ? and pd.DiscountType = 'D' "
            + "and pd.ID = d.discountid and unix_timestamp() between d.validfrom "
            + "and d.validto or (d.validfrom < unix_timestamp() and (d.validto=0 or d.validto is null))";
    public static final String FETCH_MASTER_DISCOUNT_VALUE_QUERY = "select rate,discounttype from discount where discountid = ? and "
            + "unix_timestamp() between validfrom and validto or (validfrom < unix_timestamp() "
            + "and (validto=0 or validto is null))";
    /**
     * The venue-level fallback in getSellingPriceAndDiscountForPricebook runs this same
     * item-discount lookup inline, keyed by UPC.
     */
    public static final String FETCH_ITEM_DISCOUNT_ID_QUERY = "select discountid from item where upc= ?";
    /**
     * Counts the rows for an item in one price book. In getSellingPriceAndDiscountForPricebook, a
     * count above zero selects the direct pricebookdetails path instead of the group rules.
     */
    public static final String FETCH_ITEMSKU_PRICEBOOKDETAILS_QUERY = "select count(*) from pricebookdetails where pricebookid =? and ItemSKU = ?";
    /**
     * ValidFrom and ValidTo are compared with midnight of today as a Unix timestamp. So a discount
     * that starts later today is not yet valid, while one that ends later today still is.
     */
    public static final String FETCH_IF_VALID_DISCOUNT_QUERY = "select discountid from discount where discountid = ? and "
            + "unix_timestamp(curdate()) >= ValidFrom and unix_timestamp(curdate()) <= ValidTo ";


    /**
     * Add item into item table with item details.
     *
     * @param itemObj This is the item object used here.
     * @return boolean This is the return boolean.
     */
    public boolean add(Item itemObj) {
        // Inserts a new item row, then prepares an opening store-balance row. Values are appended
        // as the getters return them. The first seven columns are quoted, and the rest, from TaxID
        // on, are written bare, so a null id or price becomes SQL NULL. The column list has 21
        // entries, and the value list must keep the same order.
        boolean _lresult = true;
        StringBuffer sqlStr = new StringBuffer("insert into item");
        sqlStr.append("(ItemID, UPC, Name, SellingPrice, DepartmentID, CategoryID, SubCategoryID,");
        sqlStr.append("TaxID, DiscountID, TypeID, RoyaltyLevel, SupplierName, SizeID, StyleID, ColorID,CostPrice,TaxInc,BrandId,SeasonId,serializationlevel,NoDiscountFlag) ");
        sqlStr.append("values('");
        sqlStr.append(itemObj.getItemID());
        sqlStr.append("','");
        sqlStr.append(itemObj.getUPC());
        sqlStr.append("','");
        sqlStr.append(itemObj.getName());
        sqlStr.append("','");
        sqlStr.append(itemObj.getSellingPrice());
        sqlStr.append("','");
        sqlStr.append(itemObj.getDepartment());
        sqlStr.append("','");
        sqlStr.append(itemObj.getCategory());
        sqlStr.append("','");
        sqlStr.append(itemObj.getSubCategory());
        sqlStr.append("',");
        sqlStr.append(itemObj.getTax());
        sqlStr.append(",");
        sqlStr.append(itemObj.getDiscount());
        sqlStr.append(",");
        // A missing item type defaults to type 1. Both branches end with a comma, so the following
        // values stay aligned with the column list.
        if (itemObj.getItemType() == null) {
            sqlStr.append("1,");
        } else {
            sqlStr.append(itemObj.getItemType());
            sqlStr.append(",");
        }
        sqlStr.append(itemObj.getRoyalty());
        sqlStr.append(",");
        // Same vendor rule as update: null or the text "null" becomes the fixed code zzz999. Here
        // the Item itself is left unchanged.
        if (itemObj.getVendor() != null && !itemObj.getVendor().equals("null")) {
            sqlStr.append("'" + itemObj.getVendor() + "'");
        } else {
            sqlStr.append("'zzz999'");
        }
        sqlStr.append(",");
        sqlStr.append(itemObj.getSize());
        sqlStr.append(",");
        sqlStr.append(itemObj.getStyle());
        sqlStr.append(",");
        sqlStr.append(itemObj.getColor());
        sqlStr.append(",");
        sqlStr.append(itemObj.getCostPrice());
        sqlStr.append(",");
        sqlStr.append(itemObj.getTaxInc());
        sqlStr.append(",");
        sqlStr.append(itemObj.getBrand());
        sqlStr.append(",");
        sqlStr.append(itemObj.getSeason());
        sqlStr.append(",");
        // A missing serialization level is written as 0. The serialization checks in this class
        // only match levels 1 and 2, so they treat the new item as not serialized.
        if (itemObj.getSerializeLevel() != null) {
            sqlStr.append(itemObj.getSerializeLevel());
        } else {
            sqlStr.append("0");
        }
        sqlStr.append(",");
        sqlStr.append(itemObj.getNoDiscountFlg());
        sqlStr.append(")");
        getLogger().info(" SqlQuery  " + sqlStr.toString());
        // _lresult reflects only the item insert. The store-balance statement built below is never
        // executed against the local database in this method.
        _lresult = execQuery(sqlStr.toString());
        // A null or blank quantity becomes "0"; for example "  " gives '0'. Any other text is used
        // untrimmed.
        String strStoreQuantity = itemObj.getQuantity();
        if (strStoreQuantity != null && strStoreQuantity.trim().length() > 0) {
            strStoreQuantity = itemObj.getQuantity();
        } else {
            strStoreQuantity = "0";
        }
        String queryUpdateStoreQuantity = "INSERT INTO storebalances (StoreID,ItemID,OB) VALUES ('"
                + UserManagement.getInstance().getStoreId() + "',"
                + "'" + itemObj.getItemID() + "',"
                + "'" + strStoreQuantity + "')";

        System.out.println(queryUpdateStoreQuantity);

        // Both messages go out only when the insert succeeded and isJms is set. The item insert is
        // sent first as query_publish, then after a two-second pause the balance insert is sent as
        // a query message. The item row therefore leaves two seconds ahead of its balance row.
        if (_lresult) {
            if (itemObj.isJms()) {
                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                        "ptp", "query_publish", "string", 5, 0L, sqlStr.toString());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    java.util.logging.Logger.getLogger(ItemTableHandler.class.getName()).log(Level.SEVERE, null, ex);
                }
                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                        "ptp", "query", "string", 3, 0L, queryUpdateStoreQuantity.toString());
            }
        } else {
            Constants.jmsfailedqrylogger.error("ItemTableHandler :insert failed in client table :Qry " + sqlStr.toString());
        }
        return _lresult;
    }

    /**
     * Not supported for the item table; always returns false.
     *
     * @param fetchAll This is the boolean variable.
     * @return boolean This is the return boolean.
     */
    @Override
    public boolean fetch(boolean fetchAll) {
        return false;
    }

    /**
     * Fetch the item information.
     *
     * @param value This is the value of where condition.
     */
    public void isExist(String value) {
        // Builds a select on a column literally named columnname, with value appended as given.
        // value must therefore already be valid SQL, such as a quoted string or a number.
        getLogger().debug("ITEM TABLE Handler isExist :" + value);

        String str = "select * from item where columnname = " + value;

        ArrayList dataList = getData(str);
        getLogger().debug("ITEM TABLE Handler Search QRY 1 :" + dataList.size());

        ArrayList dataListArray = new ArrayList();
        if (dataList.size() >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataListArray.add(i, createObj((String[]) dataList.get(i)));
            }
        }
    }

    /**
     * To get the serialization levels of the department, category and subcategory.
     *
     * @param departmentId This is the department id.
     * @param categoryId This is the category id.
     * @param subCategoryId This is the subcategory id.
     *
     * @return ArrayList This is the value of getHighestSerializationLevel.
     */
    public ArrayList getHighestSerializationLevel(String departmentId, String categoryId, String subCategoryId) {
        // Returns up to three one-column rows: the department's level, then the category's, then
        // the subcategory's. The department part uses max without GROUP BY, so it always yields
        // one row, possibly NULL. A missing category or subcategory row simply drops out, which
        // shifts later levels up one position. UNION ALL keeps duplicates, so levels 1, 1, 2 all
        // come back. The ids are appended unquoted.
        String str = "select max(serializationlevel) from department where DepartmentID="
                + departmentId + " UNION ALL (select serializationlevel FROM category WHERE CategoryID="
                + categoryId + ") UNION ALL(SELECT serializationlevel FROM subcategory WHERE SubCategoryID="
                + subCategoryId + ") ";
        ArrayList dataList = getData(str);
        // Callers get null rather than an empty list when nothing comes back.
        if (dataList != null && dataList.size() > 0) {
            return dataList;
        }

        return null;
    }

    /**
     * To get the serializationlevel from table.
     *
     * @param itemId This is the value of Upc.
     *
     * @return boolean This is the value of isItemSerialized.
     */
    public boolean isItemSerialized(String itemId) {
        // Matches by UPC. It returns true when the item's level is 1 or 2, so level 0 or NULL
        // counts as not serialized.
        String strSerialNumber = "SELECT serializationlevel FROM item WHERE upc='"
                + itemId + "' AND serializationlevel IN(1,2)";
        ArrayList arrSerialNumber = getData(strSerialNumber);
        if (arrSerialNumber != null && arrSerialNumber.size() > 0) {
            String[] arr = (String[]) arrSerialNumber.get(0);
            return true;
        }
        return false;
    }

    /**
     * Checks the disclaimer of the item's subcategory: "1" if it is always
     * printed or prompted, "0" if not, null if there is no disclaimer.
     *
     * @param itemId This is the value of ItemID.
     *
     * @return String This is the value of isDisclamarPrompt.
     */
    public String isDisclamarPrompt(String itemId) {

        // First finds the item's subcategory, then looks for that subcategory with a non-empty
        // disclaimer. NOT LIKE '' has no wildcard, so it excludes exactly the empty string.
        String query = "SELECT SubCategoryID FROM item WHERE ItemID='"
                + itemId + "'";

        ArrayList list = getData(query);
        if (list != null && list.size() > 0) {
            String[] arr = (String[]) list.get(0);
            if (arr[0] != null) {
                String subCategoryQuery = "SELECT AlwaysPrintOrPrompt FROM subcategory WHERE Disclaimer IS NOT NULL AND Disclaimer NOT LIKE '' AND SubCategoryID='"
                        + arr[0] + "'";

                list = getData(subCategoryQuery);
                if (list != null && list.size() > 0) {
                    arr = (String[]) list.get(0);
                    // An AlwaysPrintOrPrompt of "1" gives "1". Any other text, such as "0" or "2",
                    // gives "0".
                    if (arr[0].equals("1")) {
                        return "1";
                    } else {
                        return "0";
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns "1" when the item's subcategory requires a sold tag that is
     * always printed or prompted, otherwise "0".
     *
     * @param itemId This is the value of ItemID.
     *
     * @return String This is the value of isSoldPrompt.
     */
    public String isSoldPrompt(String itemId) {

        // Unlike isDisclamarPrompt, every miss here returns "0", never null. That covers no item
        // row, no subcategory, and no subcategory with both sold-tag flags set to 1.
        String query = "SELECT SubCategoryID FROM item WHERE ItemID='"
                + itemId + "'";

        ArrayList list = getData(query);
        if (list != null && list.size() > 0) {
            String[] arr = (String[]) list.get(0);
            if (arr[0] != null) {
                // Both SoldTagRequired and SoldTagAlwaysPrintOrPrompt must be 1. Only whether a
                // row exists matters; the selected AlwaysPrintOrPrompt value is never read.
                String subCategoryQuery = "SELECT AlwaysPrintOrPrompt FROM subcategory WHERE (SoldTagRequired=1 AND SoldTagAlwaysPrintOrPrompt=1) AND SubCategoryID='"
                        + arr[0] + "'";

                list = getData(subCategoryQuery);
                if (list != null && list.size() > 0) {
                    return "1";
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }

    /**
     * Returns "1" when the item's subcategory requires no sold tag,
     * otherwise "0".
     *
     * @param itemId This is the value of ItemID.
     *
     * @return String This is the value of isNotSoldPrompt.
     */
    public String isNotSoldPrompt(String itemId) {

        // "1" means the item's subcategory has SoldTagRequired=0. A NULL SoldTagRequired fails the
        // equality test, so it gives "0", the same as a value of 1.
        String query = "SELECT SubCategoryID FROM item WHERE ItemID='"
                + itemId + "'";

        ArrayList list = getData(query);
        if (list != null && list.size() > 0) {
            String[] arr = (String[]) list.get(0);
            if (arr[0] != null) {
                String subCategoryQuery = "SELECT AlwaysPrintOrPrompt FROM subcategory WHERE SoldTagRequired=0 AND SubCategoryID='"
                        + arr[0] + "'";

                list = getData(subCategoryQuery);
                if (list != null && list.size() > 0) {
                    return "1";
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }

    /**
     * To get the serializationlevel from table.
     *
     * @param itemId This is the value of ItemID.
     *
     * @return boolean This is the value of isItemSerializedById.
     */
    public boolean isItemSerializedById(String itemId) {
        // Same test as isItemSerialized, but matched on ItemID instead of UPC.
        String strSerialNumber = "SELECT serializationlevel FROM item WHERE ItemID='"
                + itemId + "' AND serializationlevel IN(1,2)";
        ArrayList arrSerialNumber = getData(strSerialNumber);
        if (arrSerialNumber != null && arrSerialNumber.size() > 0) {
            String[] arr = (String[]) arrSerialNumber.get(0);
            return true;
        }
        return false;
    }

    /**
     * To get the serializationlevel is 2 from table.
     *
     * @param itemId This is the value of ItemID.
     *
     * @return boolean This is the value of isAlwaysSerialized.
     */
    public boolean isAlwaysSerialized(String itemId) {
        // Only level 2 counts here, so an item at level 1 gives false, while isItemSerializedById
        // would give true.
        String strSerialNumber = "SELECT serializationlevel FROM item WHERE ItemID='"
                + itemId + "' AND serializationlevel IN(2)";
        ArrayList arrSerialNumber = getData(strSerialNumber);
        if (arrSerialNumber != null && arrSerialNumber.size() > 0) {
            String[] arr = (String[]) arrSerialNumber.get(0);
            return true;
        }
        return false;
    }

    /**
     * To select serial number from table.
     *
     * @param itemUpc This is the value of Upc.
     * @param transactionNumber This is the value of transactionNumber.
     * @param indexVal This is the value of indexVal.
     *
     * @return String This is the value of isItemSerialPresent.
     */
    public String isItemSerialPresent(String itemUpc, String transactionNumber, Integer indexVal) {
        // Turns the UPC into an item id through getItemUPC, using column 0 of its first row. It
        // then lists the serial numbers recorded for that item in the given transaction. indexVal
        // chooses one; an index past the end returns the last. With serials A, B, C, index 1 gives
        // B and index 7 gives C. The query has no ORDER BY, so positions follow the database's
        // return order.
        ArrayList itemList = this.getItemUPC(itemUpc);
        String itemId = null;
        if (itemList != null && itemList.size() > 0) {
            String[] itemDtl = (String[]) itemList.get(0);
            itemId = itemDtl[0];
            String strSerialNumber = "SELECT itemSerialNo FROM serial_prompt_info WHERE itemID='"
                    + itemId + "' AND transaction_No='" + transactionNumber + "'";
            ArrayList arrSerialNumber = getData(strSerialNumber);

            if (arrSerialNumber != null && arrSerialNumber.size() > 0) {
                if (indexVal < arrSerialNumber.size()) {
                    String[] arr = (String[]) arrSerialNumber.get(indexVal);
                    return arr[0];
                } else {
                    String[] arr = (String[]) arrSerialNumber.get(arrSerialNumber.size() - 1);
                    return arr[0];
                }
            }
        }
        return null;
    }

    /**
     * To select the serialization level of an item by item id or upc.
     *
     * @param itemId This is the value of itemId.
     *
     * @return String This is the value of getItemSerialLevel.
     */
    public String getItemSerialLevel(String itemId) {
        // In MySQL's default SQL mode, || is logical OR, so the argument may be an item id or a
        // UPC. The first matching row's level is returned, or null if nothing matches.
        String strSerialNumber = "SELECT serializationlevel FROM item WHERE itemID='"
                + itemId + "' || upc='" + itemId + "' ";
        ArrayList arrSerialNumber = getData(strSerialNumber);
        if (arrSerialNumber != null && arrSerialNumber.size() > 0) {
            String[] arr = (String[]) arrSerialNumber.get(0);
            return arr[0];
        }
        return null;

    }

    /**
     * To get the customer id of a transaction from table.
     *
     * @param transactionNumber This is the value of transactionNumber.
     *
     * @return String This is the value of getTransCust.
     */
    public String getTransCust(String transactionNumber) {
        // Returns the CustomerID of the first postransactions row with this number. It returns
        // null when there is no row; a NULL customer id is returned as read.
        String strSerialNumber = "SELECT CustomerID FROM postransactions WHERE "
                + "TransactionNumber='" + transactionNumber + "' ";
        ArrayList arrCustomerNumber = getData(strSerialNumber);

        if (arrCustomerNumber != null && arrCustomerNumber.size() > 0) {
            String[] arr = (String[]) arrCustomerNumber.get(0);
            return arr[0];
        }
        return null;
    }

    /**
     * Search serial prompt fields and details based on the serial prompt id.
     *
     * @param promptId This is the Id of the serial prompt.
     * @return ArrayList This is the return arraylist.
     */
    public ArrayList getSerializationPrompt(String promptId) {

        // Each prompt field comes as three columns: used flag, mandatory flag, then the stored
        // detail value. After serial_prompt_id at index 0, the serial number is at 1 to 3, and
        // header one to header ten at 4 to 33. Item id is at 34 to 36, customer name at 37 to 39
        // and customer address at 40 to 42. Vendor name is at 43 to 45 and vendor licence at 46 to
        // 48, for 49 columns in all.
        StringBuffer sqlStr = new StringBuffer("SELECT sf.serial_prompt_id, ");
        sqlStr.append("sf.serial_number_used,sf.serial_number_mandatory,sd.serial_number,");
        sqlStr.append("sf.configurable_header_one_used,sf.configurable_header_one_mandatory,sd.configurable_header_one,");
        sqlStr.append("sf.configurable_header_two_used,sf.configurable_header_two_mandatory,sd.configurable_header_two,");
        sqlStr.append("sf.configurable_header_three_used,sf.configurable_header_three_mandatory,sd.configurable_header_three,");
        sqlStr.append("sf.configurable_header_four_used,sf.configurable_header_four_mandatory,sd.configurable_header_four,");
        sqlStr.append("sf.configurable_header_five_used,sf.configurable_header_five_mandatory,sd.configurable_header_five,");
        sqlStr.append("sf.configurable_header_six_used,sf.configurable_header_six_mandatory,sd.configurable_header_six,");
        sqlStr.append("sf.configurable_header_seven_used,sf.configurable_header_seven_mandatory,sd.configurable_header_seven,");
        sqlStr.append("sf.configurable_header_eight_used,sf.configurable_header_eight_mandatory,sd.configurable_header_eight,");
        sqlStr.append("sf.configurable_header_nine_used,sf.configurable_header_nine_mandatory,sd.configurable_header_nine,");
        sqlStr.append("sf.configurable_header_ten_used,sf.configurable_header_ten_mandatory,sd.configurable_header_ten,");
        sqlStr.append("sf.itemid_used,sf.itemid_mandatory,sd.itemid,");
        sqlStr.append("sf.customer_name_used,sf.customer_name_mandatory,sd.customer_name,");
        sqlStr.append("sf.customer_address_used,sf.customer_address_mandatory,sd.customer_address,");
        sqlStr.append("sf.vendor_name_used,sf.vendor_name_mandatory,sd.vendor_name,");
        sqlStr.append("sf.vendor_licence_used,sf.vendor_licence_mandatory,sd.vendor_licence");
        sqlStr.append(" FROM serial_prompt_fields sf,serial_prompt_details sd WHERE sf.serial_prompt_id=sd.serial_prompt_id AND sd.serial_prompt_id=");
        // promptId is appended unquoted, so it must be numeric text. For id 4 the clause reads
        // sd.serial_prompt_id=4.
        sqlStr.append(promptId);

        getLogger().info(" SqlQuery  " + sqlStr.toString());
        ArrayList dataList = getData(sqlStr.toString());
        if (dataList != null && dataList.size() > 0) {
            return dataList;
        } else {
            return null;
        }

    }

    /**
     * To get corresponding the attribute value from table.
     *
     * @param strConfName This is the value of strConfName.
     * @param strItemID This is the value of strItemID.
     *
     * @return String
     */
    public String getValueToSet(String strConfName, String strItemID) {

        // Looks up the display value of one of the item's classification attributes. The
        // configuration name picks a table and key column. Department, Category and Sub Category
        // map directly; other names go through attribute_classification to find the attribute
        // name. Sub Category becomes table subcategory with key SubCategoryID and returns
        // Description. Department reads Name from department, keyed by DepartmentID.
        String strConfQuery = "SELECT attribute From attribute_classification where name_details = '"
                + strConfName + "'";
        String strColmnval = "";
        if (strConfName.equalsIgnoreCase("Department") || strConfName.equalsIgnoreCase("Category") || strConfName.equalsIgnoreCase("Sub Category")) {

            if (strConfName.equalsIgnoreCase("Sub Category")) {
                strColmnval = "SubCategory";
            } else {
                strColmnval = strConfName;
            }
        } else {
            ArrayList arrAttributeName = getData(strConfQuery);
            if (arrAttributeName != null && arrAttributeName.size() > 0) {
                String[] arr = (String[]) arrAttributeName.get(0);
                strColmnval = arr[0];
            }
        }
        String strColumnName;
        String strColumnName1;
        String str = "";
        String inputString = "ID";
        str = "\"" + inputString + "\"";

        // Size Brick is the one attribute whose two key columns differ: SizebrickItemId on item
        // and SizeBrickID on sizebrick. Every other attribute uses its name plus ID with the first
        // letter upper-cased on both sides, so style gives StyleID.
        if (strColmnval.equalsIgnoreCase("Size Brick")) {
            strColmnval = "sizebrick";
            strColumnName = "SizebrickItemId";
            strColumnName1 = "SizeBrickID";
        } else {
            strColumnName = strColmnval + inputString;
            strColumnName = strColumnName.substring(0, 1).toUpperCase() + strColumnName.substring(1);
            strColumnName1 = strColumnName;
        }
        String strReturnColumn = "";

        // Only the table name is lower-cased; the column names keep the case built above.
        strColmnval = strColmnval.toLowerCase();

        if (strConfName.equalsIgnoreCase("Department")) {
            strReturnColumn = "Name";
        } else {
            strReturnColumn = "Description";
        }

        String strAcutalValue = "SELECT " + strReturnColumn + " FROM " + strColmnval + " where " + strColumnName1 + " = (SELECT " + strColumnName + " FROM item where ItemID = '"
                + strItemID + "') ";
        System.out.println("......................." + strAcutalValue);

        String strValueToSet = "";
        // When no attribute name was found, strColmnval is empty and the query is skipped. The
        // result is then the empty string rather than null.
        if (strColmnval != null && strColmnval.trim().length() > 0) {
            ArrayList arrActualValue = getData(strAcutalValue);
            if (arrActualValue != null && arrActualValue.size() > 0) {
                String[] arr = (String[]) arrActualValue.get(0);
                strValueToSet = arr[0];
            }
        }
        return strValueToSet;

    }

    /**
     * To select customer required value from table.
     *
     * @param serialId This is the id of the serial prompt.
     *
     * @return boolean
     */
    public boolean isCustomerRequired(String serialId) {

        // Returns true only for a customer_required value of exactly "1". NULL, "0", any other
        // text, or no row all give false.
        StringBuffer sqlStr = new StringBuffer("SELECT customer_required FROM "
                + "serial_prompt_details WHERE serial_prompt_id='");
        sqlStr.append(serialId);
        sqlStr.append("'");
        ArrayList dataList = getData(sqlStr.toString());
        if (dataList != null && dataList.size() > 0) {
            String[] data = (String[]) dataList.get(0);
            if (data[0] != null) {
                if (data[0].equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Insert serialization value into serialization table.
     *
     * @param serialPromptInfo This is the value objects.
     *
     * @return boolean
     */
    public boolean isSerialPromptSave(SerialPromptInfo serialPromptInfo) {
        boolean _lresult = true;
        // Writes one serial_prompt_info row with 22 columns. The values are appended in the same
        // order, each in single quotes, so a null getter result is stored as the text null. Field1
        // to field10 fill configurable headers one to ten.
        StringBuffer sqlStr = new StringBuffer("INSERT  INTO serial_prompt_info("
                + "register_id,userid,itemID,itemSerialNo,transaction_type,transaction_No,"
                + "configurable_header_one,configurable_header_two,configurable_header_three,"
                + "configurable_header_four,configurable_header_five,configurable_header_six,"
                + "configurable_header_seven,configurable_header_eight,configurable_header_nine,"
                + "configurable_header_ten,customer_name,customer_address,vendor_name,vendor_licence,"
                + "transactionDate,transtype_classification) VALUE('");
        sqlStr.append(serialPromptInfo.getRegisterId());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getUserId());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getItemID());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getItemSerialNo());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getTransaction_type());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getTransaction_No());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField1());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField2());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField3());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField4());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField5());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField6());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField7());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField8());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField9());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getField10());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getCustomerName());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getCustomerAddress());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getVendorName());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getVendorLicence());
        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getTransactionDate());

        sqlStr.append("','");
        sqlStr.append(serialPromptInfo.getTransClassification());
        sqlStr.append("')");
        getLogger().info(" SqlQuery  " + sqlStr.toString());
        System.out.println("...   " + sqlStr.toString());
        _lresult = execQuery(sqlStr.toString());

        // Inserts are sent as query_publish with 5. The item_serialnum_details writes below are
        // sent as query with 3. A failed insert is logged with its full SQL and not sent.
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                    "ptp", "query_publish", "string", 5, 0L, sqlStr.toString());
        } else {
            Constants.jmsfailedqrylogger.error("Serialization  :insert failed in client table :Qry " + sqlStr.toString());
        }
        return _lresult;
    }

    /**
     * Insert the serial number details of an item and send the query on.
     *
     * @param itemID This is the item id.
     * @param serialNo This is the serial number.
     * @param venue This is the venue.
     * @param store This is the store.
     *
     * @return boolean
     */
    public boolean isItemSerialNumdetailsSave(String itemID, String serialNo, String venue, String store) {
        boolean _lresult = true;
        // Records one serial number for an item at a venue and store. The statement is executed
        // here and sent to other registers only on success.
        StringBuffer sqlStr = new StringBuffer("INSERT INTO item_serialnum_details (itemID,serialNo,venue,store) VALUES ('");
        sqlStr.append(itemID);
        sqlStr.append("','");
        sqlStr.append(serialNo);
        sqlStr.append("','");
        sqlStr.append(venue);
        sqlStr.append("','");
        sqlStr.append(store);
        sqlStr.append("') ");
        getLogger().info(" SqlQuery  " + sqlStr.toString());
        
        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                    "ptp", "query", "string", 3, 0L, sqlStr.toString());
        }
        
        
        return _lresult;
    }


    /**
     * Removes the serial row only when item, serial number, venue and store all match. The same
     * SQL is sent as a query message only after the local delete succeeds.
     */
    public boolean isItemSerialNumdetailsDelete(String itemID, String serialNo, String venue, String store) {
        boolean _lresult = true;
        StringBuffer sqlStr = new StringBuffer("DELETE FROM item_serialnum_details where itemID = '" + itemID + "' and serialNo = '" + serialNo + "' and venue = '" + venue + "' and store = '" + store + "'");
        getLogger().info(" SqlQuery  " + sqlStr.toString());
        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 3, 0L, sqlStr.toString());
        }
        return _lresult;
    }

    /**
     * Delegates to the inherited isExist(value, column, table) with TaxID in taxtypes. isDiscntID
     * does the same with DiscountID in discount.
     */
    public boolean isTaxID(String value) {
        return isExist(value, "TaxID", "taxtypes");
    }

    public boolean isDiscntID(String value) {
        return isExist(value, "DiscountID", "discount");
    }

    /**
     * Returns the supplier's vendor name for an item, but only when serial_prompt_fields has a row
     * with vendor_name_used = '1'. That table is not joined to the item or vendor, so any such row
     * enables the result for every item. Several such rows repeat the same name, and only the
     * first is read.
     */
    public String getVendorName(String itemId) {
        String strQry = "SELECT v.Name FROM vendor v,item i,serial_prompt_fields spf WHERE v.VendorCode=i.SupplierName AND i.ItemID='" + itemId + "' AND spf.vendor_name_used = '1' ";
        ArrayList dataList = getData(strQry);
        if (dataList != null && dataList.size() > 0) {
            String arr[] = (String[]) dataList.get(0);
            return arr[0];
        } else {
            return null;
        }
    }

    /**
     * Same shape as getVendorName, gated on vendor_licence_used and returning the vendor's
     * licensenumber.
     */
    public String getVendorLicensenumber(String itemId) {
        String strQry = "SELECT v.licensenumber FROM vendor v,item i,serial_prompt_fields spf WHERE v.VendorCode=i.SupplierName AND i.ItemID='" + itemId + "' AND spf.vendor_licence_used = '1' ";
        ArrayList dataList = getData(strQry);
        if (dataList != null && dataList.size() > 0) {
            String arr[] = (String[]) dataList.get(0);
            return arr[0];
        } else {
            return null;
        }
    }

    /**
     * Searches items by classification and returns getRowData1's rows with the tax fields replaced
     * by store or venue overrides. The register's store and venue are found from the logged-in
     * employee's POS id. Without a match, both ids stay null, and the override queries compare
     * c.id with the text 'null'. Each branch runs the same select twice: type S with the store id,
     * and type V with the venue id.
     */
    public ArrayList getData2(String columnName, String value) {
        Employee emp = UserManagement._employee;
        String storeId = null;
        String venueId = null;

        String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";

        ArrayList dataList = getData(str);
        if (dataList != null && dataList.size() > 0) {
            storeId = ((String[]) dataList.get(0))[0];
            venueId = ((String[]) dataList.get(0))[1];
        }


        ArrayList storeWise = null;
        ArrayList venueWise = null;

        // Classification names are compared ignoring case. Department filters on dep.name, vendor
        // on ven.name, and the other named branches on description, each as a substring match with
        // %value%.
        if (columnName.equalsIgnoreCase("department")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,department dep,taxtypes_override c where a.taxid=c.taxid and a.departmentID= dep.departmentID"
                    + " and dep.name like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by dep.departmentid ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,department dep,taxtypes_override c where a.taxid=c.taxid and a.departmentID= dep.departmentID"
                    + " and dep.name like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by dep.departmentid ";
            venueWise = getData(sqlStrV);

        } else if (columnName.equalsIgnoreCase("category")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,category cat,taxtypes_override c where a.taxid=c.taxid and a.CategoryID= cat.CategoryID"
                    + " and cat.description like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by cat.CategoryID ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,category cat,taxtypes_override c where a.taxid=c.taxid and a.CategoryID= cat.CategoryID"
                    + " and cat.description like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by cat.CategoryID ";
            venueWise = getData(sqlStrV);

        } else if (columnName.equalsIgnoreCase("subCategory")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,subcategory subcat,taxtypes_override c where a.taxid=c.taxid and a.SubCategoryID= subcat.SubCategoryID"
                    + " and subcat.description like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by subcat.SubCategoryID ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,subcategory subcat,taxtypes_override c where a.taxid=c.taxid and a.SubCategoryID= subcat.SubCategoryID"
                    + " and subcat.description like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by subcat.SubCategoryID ";
            venueWise = getData(sqlStrV);

        } else if (columnName.equalsIgnoreCase("supplierName")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,vendor ven,taxtypes_override c where a.taxid=c.taxid and a.SupplierName= ven.VendorCode"
                    + " and ven.name like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by ven.VendorCode ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,vendor ven,taxtypes_override c where a.taxid=c.taxid and a.SupplierName= ven.VendorCode"
                    + " and ven.name like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by ven.VendorCode ";
            venueWise = getData(sqlStrV);
        } else if (columnName.equalsIgnoreCase("size")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a, size sze,taxtypes_override c where a.taxid=c.taxid and a.SizeID= sze.SizeID and sze.description like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by sze.description ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,size sze,taxtypes_override c where a.taxid=c.taxid and a.SizeID= sze.SizeID and sze.description like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by sze.description ";
            venueWise = getData(sqlStrV);
        } else if (columnName.equalsIgnoreCase("style")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,style sty,taxtypes_override c where a.taxid=c.taxid and a.StyleID= sty.StyleID and sty.description like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by sty.description ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,style sty,taxtypes_override c where a.taxid=c.taxid and a.StyleID= sty.StyleID and sty.description like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by sty.description ";
            venueWise = getData(sqlStrV);
        } else if (columnName.equalsIgnoreCase("color")) {
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,color colr,taxtypes_override c where a.taxid=c.taxid and a.ColorID= colr.ColorID and colr.description like '%" + value + "%' and c.id = '" + storeId + "' and c.type = 'S' order by colr.description ";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc from item a,color colr,taxtypes_override c where a.taxid=c.taxid and a.ColorID= colr.ColorID and colr.description like '%" + value + "%' and c.id = '" + venueId + "' and c.type = 'V' order by colr.description ";
            venueWise = getData(sqlStrV);
        } else if (columnName.equalsIgnoreCase("ALL")) {

            // here value carries the trailing filter/order clause
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1, if(c.taxrate2 is null,0,c.taxrate2) taxrate2, "
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc "
                    + " from item a left outer join color co on a.ColorID= co.ColorID"
                    + " left outer join size si on a.sizeid=si.sizeid"
                    + " left outer join style st on a.styleid=st.styleid "
                    + ",vendor ve,category ca,subcategory sc,department de, taxtypes_override c where a.taxid=c.taxid "
                    + " and a.departmentid=de.departmentid and a.categoryid=ca.categoryid  and a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode and c.id = '" + storeId + "' and c.type = 'S' " + value;
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,"
                    + "if(c.taxrate1 is null,0,c.taxrate1) taxrate1, if(c.taxrate2 is null,0,c.taxrate2) taxrate2, "
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable,"
                    + "a.taxinc "
                    + " from item a left outer join color co on a.ColorID= co.ColorID"
                    + " left outer join size si on a.sizeid=si.sizeid"
                    + " left outer join style st on a.styleid=st.styleid "
                    + ",vendor ve,category ca,subcategory sc,department de, taxtypes_override c where a.taxid=c.taxid "
                    + " and a.departmentid=de.departmentid and a.categoryid=ca.categoryid  and a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode and c.id = '" + venueId + "' and c.type = 'V' " + value;
            venueWise = getData(sqlStrV);
        } else {

            // Any other columnName is taken as an item column and placed straight into the SQL,
            // both in the LIKE filter and in ORDER BY. These rows carry CostPrice at index 6,
            // which moves taxinc to index 7. Only indexes 2 to 5 are read later.
            String sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,"
                    + "if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,"
                    + "if(c.minTaxable is null,0,c.minTaxable) minTaxable, a.CostPrice UnitCost,a.taxinc from item a ,taxtypes_override c where a.taxid=c.taxid and a." + columnName + " like '%" + value + "%'"
                    + " and c.id = '" + storeId + "' and c.type = 'S' order by " + columnName + "";
            storeWise = getData(sqlStrS);

            String sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,"
                    + "if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,"
                    + "if(c.minTaxable is null,0,c.minTaxable) minTaxable, a.CostPrice UnitCost,a.taxinc from item a ,taxtypes_override c where a.taxid=c.taxid and a." + columnName + " like '%" + value + "%'"
                    + " and c.id = '" + venueId + "' and c.type = 'V' order by " + columnName + "";
            venueWise = getData(sqlStrV);
        }

        // getRowData1 supplies the base rows. Positions 6 to 9 of a matching base row then receive
        // tax rate 1, tax rate 2, dependant and minimum taxable, taken from positions 2 to 5 of
        // the override row.
        ArrayList finalList = getRowData1(value, columnName, "Item", "Active");

        // store-level overrides win over venue-level ones for the same item
        if (venueWise != null && venueWise.size() > 0) {
            if (storeWise != null && storeWise.size() > 0) {
                String itemId = null;
                // For each store row, only the first venue row with the same item id, ignoring
                // case, is removed. The inner loop breaks right after remove, so it never
                // continues over the shifted indexes.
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
        }


        // Each override row updates at most one base row: the first with the same item id,
        // ignoring case. Override rows for items absent from finalList change nothing.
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
                        break;
                    }
                }
            }
        }
        return finalList;
    }

    /**
     * Prepares the query on the connection returned by getConnection. An SQLException is logged
     * and rethrown as DatabaseException, which callers need not declare because this method has no
     * throws clause.
     */
    public PreparedStatement getPreparedStatement(String query, Connection con) {
        try {
            con = getConnection();
            PreparedStatement pst = con.prepareStatement(query);
            return pst;
        } catch (SQLException sqe) {
            getLogger().error("error while getting prepared statement", sqe);
            throw new DatabaseException("error while getting prepared statement", sqe);
        }
    }


    /**
     * Prepared-statement version of getData2, with the same branches and merge rules. The search
     * text is bound as %value% and the store or venue id as the second parameter, so quotes inside
     * value need no escaping. Rows also carry minTaxable2, but only override positions 2 to 5 are
     * copied. An SQLException becomes DatabaseException, and closeConnection runs in finally
     * whenever a connection was obtained.
     */
    public ArrayList getData(String columnName, String value) {
	Connection con = null;
	try {
	    con = getConnection();

	    // A null connection ends the search with DatabaseException before any query runs.
	    if (con == null)
		throw new DatabaseException("Exception while getiing data while searching for item");

	    PreparedStatement pst;
	    ArrayList dataList;
	    String storeId = null;
	    Employee emp = UserManagement._employee;
	    String venueId = null;
	    // Store and venue come from the register row for the employee's POS id. emp is
	    // UserManagement._employee, so this needs a logged-in employee.
	    String registerQuery = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = ? and r.storeid = s.storeid";
	    pst = getPreparedStatement(registerQuery, con);
	    pst.setString(1, emp.getPOSId());
	    dataList = executePreparedStatement(pst);
	    if (dataList != null && dataList.size() > 0) {
		storeId = ((String[]) dataList.get(0))[0];
		venueId = ((String[]) dataList.get(0))[1];
	    }
	    String sqlStrS;
	    String sqlStrV;
	    ArrayList storeWise = null;
	    ArrayList venueWise = null;

	    if (columnName.equalsIgnoreCase("department")) {
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1, if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc,if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,department dep,taxtypes_override c where a.taxid=c.taxid  and a.departmentID= dep.departmentID and dep.name like ? and c.id = ? and c.type = 'S' order by dep.departmentid ";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);

		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1, if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc,if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,department dep,taxtypes_override c where a.taxid=c.taxid and a.departmentID= dep.departmentID and dep.name like ? and c.id = ? and c.type = 'V' order by dep.departmentid ";
		con = getConnection();
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("category")) {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,category cat,taxtypes_override c where a.taxid=c.taxid and a.CategoryID= cat.CategoryID and cat.description like ? and c.id = ? and c.type = 'S' order by cat.CategoryID ";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,category cat,taxtypes_override c where a.taxid=c.taxid and a.CategoryID= cat.CategoryID and cat.description like ? and c.id = ? and c.type = 'V' order by cat.CategoryID ";
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("subCategory")) {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,subcategory subcat,taxtypes_override c where a.taxid=c.taxid and a.SubCategoryID= subcat.SubCategoryID and subcat.description like ? and c.id = ? and c.type = 'S' order by subcat.SubCategoryID ";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,subcategory subcat,taxtypes_override c where a.taxid=c.taxid and a.SubCategoryID= subcat.SubCategoryID and subcat.description like ? and c.id = ? and c.type = 'V' order by subcat.SubCategoryID ";
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("supplierName")) {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,vendor ven,taxtypes_override c where a.taxid=c.taxid and a.SupplierName= ven.VendorCode and ven.name like ? and c.id = ? and c.type = 'S' order by ven.VendorCode ";
		pst = getPreparedStatement(sqlStrS, con);

		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,vendor ven,taxtypes_override c where a.taxid=c.taxid and a.SupplierName= ven.VendorCode and ven.name like ? and c.id = ? and c.type = 'V' order by ven.VendorCode ";
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("size")) {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a, size sze,taxtypes_override c where a.taxid=c.taxid and a.SizeID= sze.SizeID and sze.description like ? and c.id = ? and c.type = 'S' order by sze.description ";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,size sze,taxtypes_override c where a.taxid=c.taxid and a.SizeID= sze.SizeID and sze.description like ? and c.id = ? and c.type = 'V' order by sze.description ";
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("style")) {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,style sty,taxtypes_override c where a.taxid=c.taxid and a.StyleID= sty.StyleID and sty.description like ? and c.id = ? and c.type = 'S' order by sty.description ";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,style sty,taxtypes_override c where a.taxid=c.taxid and a.StyleID= sty.StyleID and sty.description like ? and c.id = ? and c.type = 'V' order by sty.description ";
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("color")) {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from item a,color colr,taxtypes_override c where a.taxid=c.taxid and a.ColorID= colr.ColorID and colr.description like ? and c.id = ? and c.type = 'S' order by colr.description ";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);
		storeWise = executePreparedStatement(pst);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a,color colr,taxtypes_override c where a.taxid=c.taxid and a.ColorID= colr.ColorID and colr.description like ? and c.id = ? and c.type = 'V' order by colr.description ";
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);
		venueWise = executePreparedStatement(pst);
	    } else if (columnName.equalsIgnoreCase("ALL")) {
		// As in getData2, value here is trailing SQL, such as extra filters and ORDER BY, appended
		// after the fixed joins. These rows also add minTaxable2 and the item Image column. Brand
		// and season are outer joins, so items without them still appear.
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1, if(c.taxrate2 is null,0,c.taxrate2) taxrate2, if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc,if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2,Image from item a left outer join color co on a.ColorID= co.ColorID left outer join size si on a.sizeid=si.sizeid left outer join brand br on a.brandid=br.brandid "
			+ " left outer join season se on a.seasonid=se.seasonid "
			+ " left outer join style st on a.styleid=st.styleid ,vendor ve,category ca,subcategory sc,department de, taxtypes_override c where a.taxid=c.taxid  and a.departmentid=de.departmentid and a.categoryid=ca.categoryid  and a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode and c.id = '"
			+ storeId + "' and c.type = 'S' " + value;
		storeWise = getData(sqlStrS);
		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1, if(c.taxrate2 is null,0,c.taxrate2) taxrate2, if(c.dependant is null || c.dependant = 0,'false','true') dependant, if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 ,Image from item a left outer join color co on a.ColorID= co.ColorID left outer join size si on a.sizeid=si.sizeid left outer join brand br on a.brandid=br.brandid "
			+ " left outer join season se on a.seasonid=se.seasonid "
			+ " left outer join style st on a.styleid=st.styleid ,vendor ve,category ca,subcategory sc,department de, taxtypes_override c where a.taxid=c.taxid  and a.departmentid=de.departmentid and a.categoryid=ca.categoryid  and a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode and c.id = '"
			+ venueId + "' and c.type = 'V' " + value;
		venueWise = getData(sqlStrV);
	    } else {
		con = getConnection();
		sqlStrS = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable, a.CostPrice UnitCost,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a ,taxtypes_override c where a.taxid=c.taxid and a."
			+ columnName + " like ? and c.id = ? and c.type = 'S' order by " + columnName + "";
		pst = getPreparedStatement(sqlStrS, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, storeId);

		storeWise = executePreparedStatement(pst);

		sqlStrV = "select ItemID,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable, a.CostPrice UnitCost,a.taxinc, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from item a ,taxtypes_override c where a.taxid=c.taxid and a."
			+ columnName + " like ? and c.id = ? and c.type = 'V' order by " + columnName + "";

		con = getConnection();
		pst = getPreparedStatement(sqlStrV, con);
		pst.setString(1, "%" + value + "%");
		pst.setString(2, venueId);

		venueWise = executePreparedStatement(pst);
	    }
	    // The merge below runs the same way whichever branch filled storeWise and venueWise.
	    ArrayList finalList = getRowData1(value, columnName, "Item", "Active");

	    // store-level overrides take precedence, so drop venue rows for items that have one
	    if (venueWise != null && venueWise.size() > 0 && storeWise != null && storeWise.size() > 0) {
		String itemId = null;
		for (int i = 0; i < storeWise.size(); i++) {
		    itemId = ((String[]) storeWise.get(i))[0]; // itemid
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
			    break;
			}
		    }
		}
	    }
	    return finalList;
	} catch (SQLException sqe) {
	    getLogger().error("sqe.getExcepton" + sqe);
	    throw new DatabaseException("Exception while getiing data while searching for item");
	} finally {
	    if (con != null) {
		closeConnection();
	    }
	}

    }

   
    /**
     * Fetches the id, name, UPC, selling price, tax id and discount id for one ItemID, in that
     * column order. The query goes through getPreparedData, so the id is bound rather than quoted.
     */
    public ArrayList getItem(String itemId)
    {
        String str = "";
        str = "SELECT i.itemid,i.name,i.upc,i.sellingprice,i.taxid,i.discountid from item i where i.itemid = ?";
        ArrayList dataList = getPreparedData(str, itemId);
        return dataList;
    }

    /**
     * Binds each params entry as a string to placeholders 1 to n in order, so the count must equal
     * the number of ? marks in the query. With no params the query runs as is. Any SQLException is
     * logged and rethrown as DatabaseException. The connection taken at the start is closed in
     * finally on both paths.
     */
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

    /**
     * Returns true only when at least one row changed. An SQLException is logged and reported as
     * false rather than thrown, unlike getPreparedData.
     */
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

    
    /**
     * Loads the full 22-column item row. When the item exists, it also sends an opening store
     * balance for it through insertStoreBalance. SellingPrice appears twice, at index 3 and index
     * 20, and TaxInc is last at index 21.
     */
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

    
    /**
     * Same 22-column select as getItem(itemId, strQuantity), without the store-balance side
     * effect.
     */
    public ArrayList getItemByType(String itemId)
    {
        String str = "";
        str = "SELECT i.itemid,i.name,i.upc,i.sellingprice,i.taxid,i.discountid,i.CategoryID,i.SubCategoryID,i.TypeID,i.SizeID,i.StyleID,i.ColorID,i.BrandID,i.SeasonID,i.serializationlevel,i.QuantityOnHand,i.SupplierName,i.RoyaltyLevel,i.DepartmentID,i.CostPrice,i.SellingPrice,i.TaxInc from item i where i.itemid = ?";
        ArrayList dataList = getPreparedData(str, itemId);
        return dataList;
    }

    
    /**
     * Builds an INSERT into storebalances for the current store and only sends it to the messaging
     * layer as a query message. Nothing is executed against the local database here. A null or
     * blank quantity is written as 0, so " " becomes '0'; other text is used untrimmed.
     */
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

    
    /**
     * Same six columns as getItem, matched on UPC. isItemSerialPresent reads column 0 of the first
     * row as the item id.
     */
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
       // Starts with an empty list, so callers get an empty list rather than null when no tax row
       // exists at any level. Each level's result replaces the previous one outright; values are
       // not merged field by field. Any non-null list passes the toString test, since even an
       // empty one prints as []. The base row has nine columns and the override rows seven,
       // without maxtaxable and maxtaxable2, so positions 7 and 8 can be missing.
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
       // The store id is an int from UserManagement and is bound as its decimal text, for example
       // 12 as "12".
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

    /**
     * Returns ItemID, UPC, Name, CostPrice and SupplierName in that order, with the UPC bound.
     */
    public ArrayList getItemByUPC(String itemUPC)
    {
        String str = "";
        str = "SELECT ItemID, UPC, Name, CostPrice,SupplierName FROM item WHERE UPC = ?";
        ArrayList dataList = getPreparedData(str, itemUPC);
        return dataList;
    }

    /**
     * The argument is placed inside IN ( ) exactly as given, so it must already be a
     * comma-separated list of SQL literals, such as '0123','0456'. All joins are left joins.
     * Missing colour, size, style, brand or season values come back as '', while a missing
     * department or category gives NULL.
     */
    public ArrayList getItemUsingUPC(String itemUPC)
    {
        String str = "";        
        str = "select i.upc, i.itemid, i.name itemdesc, i.sellingprice, d.name dept, c.description cat,ifNull(co.description,'') color,ifNull(sz.description,'') size, ifNull(st.description,'') style, "
                + " ifNull(br.description,'') brand ,ifNull(se.description,'') season from item i left join department d on i.departmentid = d.departmentid left join category c on i.categoryid = c.categoryid left join color co on i.colorid = co.colorid left join size sz on i.sizeid = sz.sizeid"
                + " left join style st on i.styleid = st.styleid left join brand br on i.brandid = br.brandid left join season se on i.seasonid = se.seasonid where i.upc in ("+itemUPC+")";
        ArrayList dataList = getData(str);
        return dataList;
    }

    
     /**
      * The argument order is swapped when delegating: getRowQohData receives value first, then
      * columnName, the fixed table name Item, then registerId.
      */
     public ArrayList getQohData(String columnName, String value, String registerId) {
        return getRowQohData(value, columnName, "Item", registerId);
    }

     
    /**
     * Passes the item id straight to the inherited per-venue quantity query; getStorewiseQOH does
     * the same for stores.
     */
    public ArrayList getVenuewiseQOH(String itemId)
    {
        return getRowVenuewiseQOH(itemId);
    }

    
    public ArrayList getStorewiseQOH(String itemId)
    {
        return getRowStorewiseQOH(itemId);
    }

     
    /**
     * As in getQohData, value and columnName are swapped when passed to getRowData2, with the
     * fixed table name Item.
     */
    public ArrayList getData1(String columnName, String value) {
        return getRowData2(value, columnName, "Item");
    }

    
    public ArrayList getData2(String columnName, String columnName2, String value) {
        // Applies venue-level, then store-level tax overrides to the matching item rows
        ArrayList finalList = null;
        // Exact-match variant. An item qualifies when either columnName or columnName2 equals
        // value, and both are bound. Base rows come from getRowData3 with table name item. Besides
        // positions 6 to 9, position 17 receives minTaxable2 from override position 7. When
        // getConnection returns null, no query runs and null is returned.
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
                // Both column names are placed into the SQL text, including ORDER BY columnName,
                // so they must be real item column names. Only value and the store or venue id are
                // bound.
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

    
    /**
     * Matches items by exact name, so several items sharing a name all come back, ordered by id.
     * There are eleven columns: id, UPC, price, discount id and rate, tax id, both tax rates,
     * dependant, minimum taxable and taxinc.
     */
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

    /**
     * Returns fifteen columns for one ItemID: id, UPC, price, discount id and rate, tax id, tax
     * rates 1 and 2, dependant and minimum taxable. These are followed by name, cost price,
     * taxinc, discount type ('' when none) and minTaxable2. Missing price, discount id, tax id and
     * name come back as ''.
     */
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

    
    /**
     * Lists every package component with the linked item's UPC and quantity. Rows are ordered by
     * package and then component, so each package's rows come together.
     */
    public ArrayList getPackageItemDetails()
    {
        String str = "";
       
       str="select PackageItemID,upc,LinkedItemID,quantity from packageitems p,item i where p.LinkedItemID = i.itemid order by PackageItemID,LinkedItemID";
                getLogger().info("ITEM TABLE Handler qry "+str);
        ArrayList dataList = getData(str);
        return dataList;
    }

    
    /**
     * Returns all components of every package that contains at least one of the given UPCs. The
     * list's printed form is cut between its brackets, stripped of all spaces and split on commas.
     * ["111", "222"] gives "[111, 222]", then "111,222", then two values with placeholders ?,?.
     * Spaces inside a UPC are removed too. An empty list yields one empty-string value and one
     * placeholder.
     */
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
        // strItemIdArr is passed as the varargs array, so each UPC is bound to one placeholder in
        // order.
        ArrayList dataList = getPreparedData(str, strItemIdArr);
        return dataList;
    }

    
    /**
     * Creates an inventory transaction row and returns a POSTransaction describing it, or null if
     * the insert fails. Key and number are derived from the current Unix time through the
     * inherited genKeyValue and getYearFromUnixTimeStamp.
     */
    public POSTransaction inventoryTransactionsEntry(String remarks, String userId, String transactionType) {
        boolean _lresult = true;        
        POSTransaction lPOSTransaction=null;
        String transactionNumber=null;        
        Long transactionDate=null;
        String transactionId=null;
        Long createdOn=null;
        
        long unixTime = getUnixTimeStamp("");
        // genKeyValue receives a filter limited to type-2 rows dated in the same year as unixTime.
        // The number is the %Y year text, then /2/, then the key; key 17 gives the four-digit year
        // followed by /2/17. The 2 is fixed here whatever transactionType is passed.
        int key = genKeyValue("inventorytransactions", "transactionid", "transactiontype=2 and from_unixtime('" + unixTime + "','%Y') = from_unixtime(transactiondate,'%Y')");
        transactionNumber = getYearFromUnixTimeStamp(unixTime, "%Y") + "/2/" + key;
        transactionId = String.valueOf(key);
        transactionDate = unixTime;
        createdOn=getUnixTimeStamp("");
        StringBuffer sqlStrBuff = new StringBuffer();
        sqlStrBuff = sqlStrBuff.append("insert into inventorytransactions (transactionnumber,transactiontype,");
        sqlStrBuff = sqlStrBuff.append("transactiondate,transactionid,remarks,userid,createdon) values ('");
        sqlStrBuff = sqlStrBuff.append(transactionNumber + "','" + transactionType + "','" + transactionDate + "','" + transactionId + "','" + remarks + "','" + userId + "','" + createdOn + "')");
        // The insert itself is done by getInvTransPreparedStatement, which computes its own key,
        // number and timestamps. The POSTransaction built below carries the values computed in
        // this method.
        _lresult = getInvTransPreparedStatement(remarks,userId,transactionType);
        
        if (_lresult) {            
           lPOSTransaction = new POSTransaction();
           // transactionType must be numeric text. It is stored as given, but parsed here only
           // after the row has been written.
           lPOSTransaction.setTransactionID(Integer.parseInt(transactionId));
           lPOSTransaction.setTransactionNumber(transactionNumber);
           lPOSTransaction.setDate(transactionDate.toString());
           lPOSTransaction.setTransactionType(Integer.parseInt(transactionType));
       }
        return lPOSTransaction;
    }

    
    /**
     * Inserts one inventorytransactions row with bound parameters. Key and number follow the same
     * type-2, same-year rule as inventoryTransactionsEntry. It returns true when at least one row
     * was inserted. An SQLException is logged and gives false.
     */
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

    
    /**
     * Inserts one inventorytransfer row. The ten arguments bind in column order as strings,
     * including the id and date. It returns execPreparedUpdate's result: true when a row was
     * added, false on no change or error.
     */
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

    
    /**
     * Returns item id and quantity for each detail line of the given transfer, but only while its
     * status is exactly OPEN.
     */
    public ArrayList getPendingTransferredItemsByTransNo(String transNo)
    {
        String str = "";
        str = "select i.itemid,i.quantity from inventoryitemdetails i,inventorytransfer it where it.transactionnumber = ? and it.transferstatus = 'OPEN' and it.transactionnumber = i.transactionnumber";
        getLogger().info("ITEM TABLE Handler qry " + str);
        ArrayList dataList = getPreparedData(str, transNo);
        return dataList;
    }


    /**
     * Sets the status of every inventorytransfer row with this number. Both values are quoted but
     * not escaped. It returns execQuery's success flag.
     */
    public boolean updateInventoryTransfer(final String transferStatus, final String transactionNumber)
    {

        boolean _lresult = true;
        final StringBuffer lStringBuffer = new StringBuffer();

        lStringBuffer.append("update inventorytransfer set transferstatus = '" + transferStatus + "' " + "WHERE transactionnumber = '"
                + transactionNumber + "'");
        _lresult = execQuery(lStringBuffer.toString());

        return _lresult;
    }

    /**
     * Lists the numbers of transfers addressed to this store that are still OPEN. queryData gives
     * null both for no rows and for an error.
     */
    public ArrayList getPendingTransNosByStoreId(final String storeId)
    {
        final String str = "select it.transactionnumber from inventorytransfer it where it.tostoreid = ?"
                + " and it.transferstatus = 'OPEN'";
        getLogger().info("ITEM TABLE Handler qry " + str);
        final ArrayList<String[]> dataList = queryData(str, storeId);
        return dataList;
    }

    /**
     * Prepares on a connection from getConnection, binds each param as a string in order, and runs
     * it through the inherited getData(PreparedStatement). Any exception is logged and returned as
     * null, so null covers both no rows and failure.
     */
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

    /**
     * Executes caller-built SQL exactly as given. The result is only execQuery's success flag, and
     * nothing is replicated.
     */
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

        // LIMIT 2 bounds the read to at most two rows; a single row is enough to return true.
        final String sqlStr = "select itemId,UPC from item limit 2";
        final ArrayList<String[]> dataList = getData(sqlStr);
        if (dataList != null && dataList.size() > 0)
        {
            return true;
        }
        return false;

    }

    /**
     * Returns the price-book retail price for a UPC, or pActualPrice unchanged when no price book
     * lists it. The customer's price book wins when a customer number is given and it has a row
     * for the item. Otherwise the store's price book is tried, then the venue's. Both ids must be
     * non-blank for either lookup to run.
     */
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
            // The int price book id from getPriceBookIdPerCustomerLevel is written into the SQL
            // text, while the SKU is bound.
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

                // The venue price book is tried only when the store query gives null. queryData
                // also gives null on an error, so a failed store lookup falls through to the venue
                // as well.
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

        // Builds a SKU-to-retail-price table. If the customer's price book has any rows, all of
        // them are used. Otherwise it takes venue prices for SKUs the store price book does not
        // list, plus every store price. With venue A=5, B=6 and store B=7, the table holds A=5 and
        // B=7. The ifnull(…,0) subqueries make a missing price book id match book 0.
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
            // The customer price book id is written into the SQL text; its rows come back as
            // ItemSKU then RetailPrice.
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
        // Rows are removed from the front as they are copied in, so dataList is empty afterwards.
        // A later row with an already-seen SKU replaces the earlier value.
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

    /**
     * Resolves an item's discount as {id, rate, skip flag}. fetchDiscount is tried for the
     * customer's price book, then the store's, then the venue's, and the first non-empty id is
     * returned at once. A "true" skip flag from any level stops the search and comes back as
     * "true". If nothing is found and nothing was skipped, the item's own discount id and rate are
     * used. Any exception returns {"", "0", ""}.
     */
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
            // With a customer whose price book row sets discount 0, fetchDiscount returns "true".
            // That skips the store and venue levels, and the result ends as {"", "0", "true"}.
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
                    // A null row, or an empty or null pricebookid, becomes -1, which is passed to
                    // fetchDiscount as the id.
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
                // fetchDiscount returns a null id when no level produced a valid discount. Only
                // that null falls back to the item's own id and rate, with a blank rate reported
                // as "0". An empty id, as returned after an exception inside fetchDiscount, is
                // kept.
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

        // Chooses the PriceBookDetailsBean for an item by trying the customer's, the store's, then
        // the venue's price book. getSellingPriceAndDiscountForPricebook's continuePBSearch flag
        // decides whether to move on. Without a customer number, the store step runs only if a new
        // bean already reports continuePBSearch true. Exceptions are logged, and whatever bean
        // exists at that point is returned.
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
            // The store step runs on the bean left by the customer step. A null store price-book
            // result keeps that bean, and its continue flag then decides whether the venue step
            // runs.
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
                    // At venue level, getSellingPriceAndDiscountForPricebook is called even when
                    // no positive price book id was found, with venueLevelSearch true. In that
                    // case continuePBSearch is then forced to true on the returned bean.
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

    /**
     * Same cascade as the three-argument overload, but the caller supplies the store and venue
     * ids, so no register lookup is made. Inner exceptions are logged as in the other overload.
     */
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

    /**
     * Returns the price-book value for a discount id from the store's price book, falling back to
     * the venue's. If neither has one, or the register lookup leaves an id blank, pActualRate is
     * returned unchanged. Only rows with DiscountType 'D' count.
     */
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
            // As in getPriceBookedSellingPrice, the venue is tried only when the store query gives
            // null, which also happens when that query fails.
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

    /**
     * Returns three values: discount id, discount rate and discount type.
     */
    public String[] getPriceBookedDiscountRate(String pDiscID, String pActualRate, int pPriceBookId) {
        // Default result {"", "0", ""} is returned when no valid discount row matches, and also
        // after any failure.
        String[] lReturn = new String[]{"", "0", ""};
        ArrayList dataList = null;
        StringBuffer lBufferStr = new StringBuffer();
        try {

            if (pPriceBookId != -1) {
                // The price book's own value for the discount (ds.Value) overrides the master
                // rate; d.Rate is used only when no override is set.
                lBufferStr.append("select d.DiscountID, d.Description, ifnull(ds.Value,d.Rate) newRate, d.DiscountType ");
                lBufferStr.append("from discount d, pricebook_discountdetails ds ");
                lBufferStr.append("where ds.id = d.DiscountID and ds.Discounttype='D' and d.DiscountID=?");
                lBufferStr.append(" and ds.pricebookid='");
                lBufferStr.append(pPriceBookId);
                lBufferStr.append("' and unix_timestamp(curdate()) >= d.ValidFrom and unix_timestamp(curdate()) <= d.ValidTo");

            } else {
                lBufferStr.append("select d.DiscountID, d.Description, ifnull(d.Rate,'0') newRate, d.DiscountType, d.ValidFrom, d.ValidTo from discount d where d.DiscountID=?");
                lBufferStr.append(" and unix_timestamp(curdate()) >= ValidFrom and unix_timestamp(curdate()) <= ValidTo ");
            }

            // Both query shapes bind the discount id as their only parameter. The price book id is
            // written into the text in quotes.
            PreparedStatement lStatement = getConnection().prepareStatement(lBufferStr.toString());
            lStatement.setString(1, pDiscID);
            dataList = getData(lStatement);
            if (dataList != null && dataList.size() > 0) {

                // Column 2 is newRate and column 3 is DiscountType, in both query shapes.
                pActualRate = ((String[]) (String[]) dataList.get(0))[2];

                lReturn[0] = pDiscID;
                // A blank or null rate is reported as "0", so callers can always parse element 1
                // as a number.
                lReturn[1] = (pActualRate != null && pActualRate.trim().length() > 0 ? pActualRate.trim() : "0");
                lReturn[2] = ((String[]) (String[]) dataList.get(0))[3];
            }
        } catch (Exception e) {
            // Reset all three slots, because a failure after the query could otherwise leave a
            // half-filled result.
            lReturn[0] = "";
            lReturn[1] = "0";
            lReturn[2] = "";
            getLogger().error("Error in getting price from pricebook");
        }
        return lReturn;
    }

    /**
     * Looks up the item in the store's price book first, then in the venue's price book. This
     * needs a logged-in employee whose POS id maps to a register and store. It returns null when
     * that lookup fails or neither price book has rows.
     */
    public ArrayList getPriceBookedetails(String pItemUPC) {
        Employee emp = UserManagement._employee;
        String storeId = null;
        String venueId = null;
        String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";

        ArrayList dataList = getData(str);
        if (dataList != null && dataList.size() > 0) {
            storeId = ((String[]) (String[]) dataList.get(0))[0];
            venueId = ((String[]) (String[]) dataList.get(0))[1];
        }
        if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0) {
            dataList = null;
            try {
                // Each row gives the retail price (or '0'), the SKU, the discount id (or ''), its
                // amount (or '0') and the discount type. The UPC is bound, but storeId is written
                // into the subquery unquoted. The coupon and discount joins add no columns.
                str = "select ifnull(p.Retailprice,'0') ReatialPrice,p.ItemSku,ifnull(pd.Id,'') Id, ifnull(pd.value,'0') Amount,pd.DiscountType DT  from pricebook_discountdetails pd left join pricebookdetails p on  pd.pricebookid = p.pricebookid left join coupon cou on pd.id  = cou.couponid left join discount dis on pd.id = dis.discountid where p.itemsku=? and p.PriceBookID = (select pricebookid from store where storeid = " + storeId + ")";
                PreparedStatement lStatement = getConnection().prepareStatement(str);
                lStatement.setString(1, pItemUPC);
                dataList = getData(lStatement);
                // The venue fallback runs only when getData returns null. This relies on getData
                // giving null, not an empty list, for no rows, as the null checks throughout this
                // class assume.
                if (dataList == null) {
                    str = "select ifnull(p.Retailprice,'0') ReatialPrice,p.ItemSku,ifnull(pd.Id,'') Id, ifnull(pd.value,'0') Amount,pd.DiscountType DT  from pricebook_discountdetails pd left join pricebookdetails p on  pd.pricebookid = p.pricebookid left join coupon cou on pd.id  = cou.couponid left join discount dis on pd.id = dis.discountid  where p.itemsku=? and p.PriceBookID = (select pricebookid from venue where venueid = " + venueId + ")";
                    lStatement = getConnection().prepareStatement(str);
                    lStatement.setString(1, pItemUPC);
                    dataList = getData(lStatement);
                }
            } catch (SQLException sqe) {
                getLogger().error("Error while getting pricebook details", sqe);
            }
            if (dataList != null && dataList.size() > 0) {
                return dataList;
            }
        }
        return dataList;

    }

    /**
     * Returns null when the UPC has no item row. A database error is rethrown as
     * DataConversionException, unlike the other lookups here, which swallow it.
     */
    public String itemCP(String pUpc) {
        String itemcostprice = null;
        // Matched on UPC. If several items share one UPC, the first row returned supplies the cost
        // price.
        String lQuery = "select costprice from item where upc=?";
        try {
            PreparedStatement pst = getConnection().prepareStatement(lQuery);
            pst.setString(1, pUpc);

            ArrayList lDataList = getData(pst);
            if (lDataList != null && lDataList.size() > 0) {
                itemcostprice = ((String[]) (String[]) lDataList.get(0))[0];
            } else {
                getLogger().error("Error in getting costprice from item");
            }
            return itemcostprice;
        } catch (SQLException sqe) {
            getLogger().error("Error while getting Item upc ", sqe);
            throw new DataConversionException("Error while getting Item upc", sqe);
        }
    }

    
    /**
     * Returns "" when the query fails.
     */
    public String getItemID(String itemUpc){
		// The initial empty list is replaced by getData's result. A null result, from no match or
		// from an SQLException, leaves the id as the empty string.
		ArrayList<String[]> dataList = new ArrayList<String[]>();
		String iteMId="";
		String query = "select ItemId from item where UPC =?";
		try {
			PreparedStatement lStatement = getConnection().prepareStatement(query);
			lStatement.setString(1, itemUpc);
			dataList = getData(lStatement);
		} catch (SQLException sqe) {
			getLogger().error("Error while getting item id", sqe);
			dataList = null;
		}
		if (dataList!= null)
		{ iteMId =dataList.get(0)[0];
	 }
		return iteMId;	
	}

    
    
    /**
     * Resolves the discount for an item in a price book, in order: item row in the price book,
     * then the group rule, then a validity check, then the value. The result is {discountId, rate,
     * skipFlag}. Rate is always a numeric string, defaulting to "0". skipFlag is "true" only when
     * the item row sets discount 0. Element 0 can be null when nothing valid is found.
     */
    public String[] fetchDiscount(int pricebookId, String itemUPC) {
        getLogger().debug("Fetching discount details for priceboook :" + pricebookId + " Item UPC :" + itemUPC);
        // These defaults change only in the skip branch and the final assignments. Any exception
        // along the way therefore returns {"", "0", ""}, which callers read as no discount found,
        // not as a skip.
        String[] arrayOfReturnValues = new String[]{"", "0", ""};
        ArrayList<String[]> listOfDiscounts = null;
        ArrayList<String[]> listOfDiscountValues = null;
        ArrayList<String[]> listOfPricebookDiscountValues = null;
        Employee emp = UserManagement._employee;
        String discountId = null;

        String discountValue = null;
        long discountIdVal = 0;
        boolean skipApplyDiscount = false;

        try {
            /**
             * Step 1. Fetch the discount id with respect to the pricebook id
             * and item upc number from the pricebookdetails table. There is no
             * validity check in this step.
             */
            Connection connection = getConnection();
            PreparedStatement FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT = connection.prepareStatement(FETCH_DISCOUNT_ID_PB_DETAILS_QUERY);
            FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setLong(1, pricebookId);
            FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setString(2, itemUPC);
            
    
            listOfDiscounts = getData(FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT);
            // Only the first matching row is used. An item listed twice in one price book takes
            // whichever row the database returns first.
            if (listOfDiscounts != null) {
                String[] discountDetails = listOfDiscounts.get(0);
                discountId = discountDetails[0];
            }

            /**
             * Step 2. If discount id = 0 then the discount is skipped at this
             * level, so return with empty values.
             */
            if (discountId != null) {
                // A non-numeric id throws here. The catch then returns the defaults built so far.
                discountIdVal = Long.parseLong(discountId);
                if (discountIdVal == 0) {
                    skipApplyDiscount = true;
                }
            }
            if (skipApplyDiscount) {
                // The "true" flag tells the caller to stop looking for a discount at other levels.
                // It is not merely "no discount found".
                arrayOfReturnValues = new String[]{"", "0", skipApplyDiscount + ""};
                return arrayOfReturnValues;
            }

            /**
             * Step 3. The discount id is not found at the item level in the
             * price book details table. So execute the below query on the
             * group details table and fetch the discount id defined for that
             * department, category, SubCategory, Size, Style, Color, Brand and
             * Season. This query also checks the supplier present in the PB
             * group details table.
             */
            if (discountId == null) {
                connection = getConnection();
                PreparedStatement FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT = connection.prepareStatement("select discount_id from pb_groupdetails pb_gd, item i where pb_gd.pricebook_id= ? and i.UPC = ? "
                        + " and ((pb_gd.group_class = 'Department' and i.DepartmentID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Category' and i.CategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'SubCategory' and i.SubCategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Size' and i.SizeID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Style' and i.StyleID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Color' and i.ColorID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Brand' AND i.BrandID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Season' AND i.SeasonID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Vendor' and i.SupplierName = (select VendorCode from vendor where VendorID = pb_gd.class_id)))");

                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setInt(1, pricebookId);
                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setString(2, itemUPC);
                listOfDiscounts = getData(FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT);
                // As at the item level, only the first matching group rule is used, in the
                // database's return order, because the query has no ORDER BY.
                if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
                }
                // A group rule with discount id 0 is not treated as a skip. discountIdVal stays 0,
                // so step 4 is passed over, and step 5 looks up id "0" like any other discount.
                if (discountId != null) {
                    discountIdVal = Long.parseLong(discountId);
                }
            }

            /**
             * Step 4. Check that the discount found in the steps above is
             * currently valid; otherwise drop it.
             */
            if (discountIdVal > 0) {
                connection = getConnection();
                PreparedStatement FETCH_IF_VALID_DISCOUNT_PREP_STMT = connection.prepareStatement("select discountid from discount where discountid = ? and unix_timestamp(curdate()) >= ValidFrom and unix_timestamp(curdate()) <= ValidTo ");
                FETCH_IF_VALID_DISCOUNT_PREP_STMT.setString(1, discountId);
                listOfDiscounts = getData(FETCH_IF_VALID_DISCOUNT_PREP_STMT);
                if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
                } else {
                    // An expired or not-yet-valid discount is dropped entirely, so steps below see
                    // null and return rate "0".
                    discountId = null;
                }
            }
            
            /**
             * Step 5 if the derived discount at any of the above level is valid
             * discount then check for the discount value from the
             * pricebook_discountdetails table. If the discount value entered for
             * this discount there is not found then check for the discount
             * value from the original discount table
             */
            if (discountId != null && discountId.length() > 0) {
                connection = getConnection();
                PreparedStatement FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select pd.value,d.discounttype from pricebook_discountdetails pd,discount d where pd.PriceBookID = ? and pd.ID = ? and pd.DiscountType = 'D' and pd.ID = d.discountid and unix_timestamp() between d.validfrom and d.validto or (d.validfrom < unix_timestamp() and (d.validto=0 or d.validto is null))");
                FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setInt(1, pricebookId);
                // discountIdVal is the same id as discountId, passed in long form.
                FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setString(2, (discountIdVal + ""));
                listOfPricebookDiscountValues = getData(FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT);
                if (listOfPricebookDiscountValues != null) {
                    String[] priceBookDiscountValueDetails = listOfPricebookDiscountValues.get(0);
                    discountValue = priceBookDiscountValueDetails[0];
                }

                // Falls back to the master discount rate only when the price book has no value for
                // this discount.
                if (discountValue == null || discountValue.length() == 0) {
                    connection = getConnection();
                    PreparedStatement FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select rate,discounttype from discount where discountid = ? and unix_timestamp() between validfrom and validto or (validfrom < unix_timestamp() and (validto=0 or validto is null))");
                    FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT.setString(1, discountId);
                    listOfDiscountValues = getData(FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT);
                    if (listOfDiscountValues != null) {
                        String[] discountValueDetails = listOfDiscountValues.get(0);
                        discountValue = discountValueDetails[0];
                    }
                }
            }
            arrayOfReturnValues[0] = discountId;
            // Example: price book value null and master rate "15" gives rate "15". Both blank
            // gives "0".
            arrayOfReturnValues[1] = (discountValue != null && discountValue.trim().length() != 0 ? discountValue : "0");
            arrayOfReturnValues[2] = skipApplyDiscount + "";

        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return arrayOfReturnValues;
    }

    
    /**
     * Decides the selling price and discount for one item in one price book. continuePBSearch=true
     * means nothing applied here and the caller should try the next price book. false means this
     * price book decided, possibly with no discount. Any exception, such as a non-numeric
     * pActualPrice, is logged and leaves the bean with whatever was set before it.
     */
    public PriceBookDetailsBean getSellingPriceAndDiscountForPricebook(int pricebookId, String itemSKU, String pActualPrice, boolean venueLevelSearch) {
        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
        try {
            ArrayList<String[]> listOfItemSku = null;
            ArrayList<String[]> listOfDiscounts = null;
            ArrayList<String[]> listOfPricebookDiscountValues = null;
            ArrayList<String[]> listOfDiscountValues = null;

            ArrayList dataList = new ArrayList();

           Connection connection = getConnection();
            // A count above zero means the price book lists the item directly, so the direct path
            // is taken. Zero, or a null result, falls through to the group rules.
            PreparedStatement FETCH_ITEMSKU_PREP_STMT = connection.prepareStatement("select count(*) from pricebookdetails where pricebookid =? and ItemSKU = ?");
            FETCH_ITEMSKU_PREP_STMT.setInt(1, pricebookId);
            FETCH_ITEMSKU_PREP_STMT.setString(2, itemSKU);
            listOfItemSku = getData(FETCH_ITEMSKU_PREP_STMT);
             int itemCount = 0;
            String discountId = "";
            String discountRate = "";
            String discountType = "";
            long discountIdVal = 0;
            boolean result = true;
             if (listOfItemSku != null) {
                String[] priceBookItemSkuDetails = listOfItemSku.get(0);
                itemCount = Integer.parseInt(priceBookItemSkuDetails[0]);
               }
            // A row in pricebookdetails means the price book lists the item directly, so its
            // retail price replaces pActualPrice.
            if (itemCount > 0) {
               getLogger().debug("Pricebook discount and selling price is applied from pricebookdetails table");
               String str = "select Retailprice from pricebookdetails "
                      + " where itemsku=? and pricebookid =" + pricebookId;
               PreparedStatement FETCH_RETAIL_PRICE_PREP_STMT = getConnection().prepareStatement(str);
               FETCH_RETAIL_PRICE_PREP_STMT.setString(1, itemSKU);
               dataList = getData(FETCH_RETAIL_PRICE_PREP_STMT);
               if (dataList != null && dataList.size() > 0) {
                   try {
                     // If the stored retail price is null, parseDouble below throws and the whole
                     // lookup ends in the catch.
                     pActualPrice = ((String[]) (String[]) dataList.get(0))[0];
                    } catch (Exception e) {
                        getLogger().error("Error in getting price from pricebook");
                    }
              }
              // parseDouble rejects text such as "" or "abc". That sends the method straight to
              // the catch with no selling price set on the bean.
              priceBookDetailsBean.setSellingPrice(Double.parseDouble(pActualPrice));

               connection = getConnection();
                PreparedStatement FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT = connection.prepareStatement(FETCH_DISCOUNT_ID_PB_DETAILS_QUERY);
                FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setLong(1, pricebookId);
                FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT.setString(2, itemSKU);
                
                listOfDiscounts = getData(FETCH_DISCOUNT_ID_PB_DETAILS_PREP_STMT);
                if (listOfDiscounts != null) {
                   String[] discountDetails = listOfDiscounts.get(0);
                   discountId = discountDetails[0];
                }
                 // discountId starts as "" and changes only when a row exists. Here the fetch
                 // query's ifnull makes a null column "0", which stops the search with no
                 // discount.
                 if (discountId != null) {
                       discountIdVal = Long.parseLong(discountId);

                       if (discountIdVal == 0) {
                              priceBookDetailsBean.setContinuePBSearch(false);
                               return priceBookDetailsBean;
                      }
                 }

                

            } else {
               getLogger().debug("Pricebook discount and selling price is applied from pb_groupdetails table");
                // Group-level rules never change the price; the passed-in price is kept.
                priceBookDetailsBean.setSellingPrice(Double.parseDouble(pActualPrice));
                
                connection = getConnection();
               PreparedStatement FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT = connection.prepareStatement("select discount_id from pb_groupdetails pb_gd, item i where pb_gd.pricebook_id= ? and i.UPC = ? "
                        + " and ((pb_gd.group_class = 'Department' and i.DepartmentID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Category' and i.CategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'SubCategory' and i.SubCategoryID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Size' and i.SizeID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Style' and i.StyleID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Color' and i.ColorID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Brand' AND i.BrandID = pb_gd.class_id ) "
                        + " OR (pb_gd.group_class = 'Season' AND i.SeasonID = pb_gd.class_id ) "
                        + " or (pb_gd.group_class = 'Vendor' and i.SupplierName = (select VendorCode from vendor where VendorID = pb_gd.class_id)))");

                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setInt(1, pricebookId);
                FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT.setString(2, itemSKU);
                listOfDiscounts = getData(FETCH_DISCOUNT_ID_GROUP_LEVEL_PREP_STMT);
                if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
                }
                // No group rule matched, so this price book has nothing to say and the search
                // continues elsewhere.
                if (discountId == null) {
                    priceBookDetailsBean.setContinuePBSearch(true);
                    return priceBookDetailsBean;
                }
            }

           // At venue level, an item with no price book discount falls back to the discount stored
           // on the item itself. result=false then skips the price book override, because that
           // discount is not tied to this price book.
           if (venueLevelSearch && (discountId == null || discountId.length() == 0)) {
               result = false;
                connection = getConnection();
               PreparedStatement FETCH_ITEM_DISCOUNT_ID_PREP_STMT = connection.prepareStatement("select discountid from item where upc= ?");
               FETCH_ITEM_DISCOUNT_ID_PREP_STMT.setString(1, itemSKU);
               listOfDiscounts = getData(FETCH_ITEM_DISCOUNT_ID_PREP_STMT);

               if (listOfDiscounts != null) {
                    String[] discountDetails = listOfDiscounts.get(0);
                    discountId = discountDetails[0];
               }
           }
            
            
           if (discountId != null && discountId.length() > 0) {
               if (result) {
                    connection = getConnection();
                    PreparedStatement FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select pd.value,d.discounttype from pricebook_discountdetails pd,discount d where pd.PriceBookID = ? and pd.ID = ? and pd.DiscountType = 'D' and pd.ID = d.discountid and unix_timestamp() between d.validfrom and d.validto or (d.validfrom < unix_timestamp() and (d.validto=0 or d.validto is null))");
                    FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setInt(1, pricebookId);
                    FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT.setString(2, discountId);
                    listOfPricebookDiscountValues = getData(FETCH_PRICEBOOK_DISCOUNT_VALUE_PREP_STMT);
                    if (listOfPricebookDiscountValues != null) {
                       String[] priceBookDiscountValueDetails = listOfPricebookDiscountValues.get(0);
                       discountRate = priceBookDiscountValueDetails[0];
                       discountType = priceBookDiscountValueDetails[1];
                       // All three bean fields are set together, from the same override row.
                       priceBookDetailsBean.setDiscountId(Long.parseLong(discountId));
                       priceBookDetailsBean.setDiscountRate(Double.parseDouble(discountRate));
                       priceBookDetailsBean.setDiscountType(Integer.parseInt(discountType));

                   }
               }

                // Also reached when the override row exists but its value is blank. The master
                // rate and type then fill the bean; a blank rate or type leaves that field unset.
                if (discountRate == null || discountRate.length() == 0) {
                     connection = getConnection();
                     PreparedStatement FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT = connection.prepareStatement("select rate,discounttype from discount where discountid = ? and unix_timestamp() between validfrom and validto or (validfrom < unix_timestamp() and (validto=0 or validto is null))");
                     FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT.setString(1, discountId);
                     listOfDiscountValues = getData(FETCH_MASTER_DISCOUNT_VALUE_PREP_STMT);

                     if (listOfDiscountValues != null) {
                         String[] discountValueDetails = listOfDiscountValues.get(0);
                         priceBookDetailsBean.setDiscountId(Long.parseLong(discountId));
                         String discountValue = discountValueDetails[0];
                         discountType = discountValueDetails[1];
                        if (discountValue != null && discountValue.length() > 0) {
                           priceBookDetailsBean.setDiscountRate(Double.parseDouble(discountValue));

                        }
                       if (discountType != null && discountType.length() > 0) {
                           priceBookDetailsBean.setDiscountType(Integer.parseInt(discountType));
                        }


                    }
               }
             // Once any discount id is found, the search stops here, even if neither value query
             // returned a row.
             priceBookDetailsBean.setContinuePBSearch(false);
           }             
            

        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return priceBookDetailsBean;
    }

    private void fetchMasterItemDiscount() {
    }


    /**
     * Returns the raw rows, or null on a query error. The caller reads column 0 of the first row.
     */
    public ArrayList fetchSellingPrice(String itemId){
        
        String query = "select SellingPrice from item where itemid =?";
        ArrayList sellingPrice = null;
        try {
            PreparedStatement lStatement = getConnection().prepareStatement(query);
            lStatement.setString(1, itemId);
            sellingPrice = getData(lStatement);
        } catch (SQLException sqe) {
            getLogger().error("Error while getting selling price", sqe);
        }
        return sellingPrice;
    }

    /**
     * Same pattern as fetchSellingPrice for the item name. It returns the raw rows with the name
     * in column 0, or null on an SQLException.
     */
    public ArrayList fetchItemName(String itemId){

        String query = "select name from item where itemid =?";
        ArrayList itemName = null;
        try {
            PreparedStatement lStatement = getConnection().prepareStatement(query);
            lStatement.setString(1, itemId);
            itemName = getData(lStatement);
        } catch (SQLException sqe) {
            getLogger().error("Error while getting item name", sqe);
        }
        return itemName;
    }


    public ArrayList getItemList( String itemId) {
        // The vendor name comes from a subquery on SupplierName. The LEFT JOIN keeps the item even
        // without a tax type, in which case Description is null. Prices are rounded to 2 decimals.
        String query = "SELECT item.ItemID, item.Name, (SELECT vendor.Name FROM vendor WHERE vendor.VendorCode = item.SupplierName) AS vendorName, taxtypes.Description, ROUND(item.SellingPrice,2), ROUND(item.CostPrice,2)  FROM " +
                "item LEFT JOIN taxtypes ON taxtypes.TaxID = item.TaxID  WHERE item.ItemID = '"+escapeSql(itemId)+"' ";
         ArrayList itemLst = getData(query);
        return itemLst;
    }


    /**
     * Creates or updates one quick-pick button. The classification text is resolved to an id
     * through getDataList. isLabelPresent then chooses between an INSERT, which returns the new
     * key from execQpQuery, and an UPDATE. Label, classification and classification id go through
     * escapeSql, while the label number, store and venue are written as bare values.
     */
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

    /**
     * Inserts a quick-pick detail row for each item not already present. Item id, description,
     * image URL and quick-pick id go through escapeSql; label number, store and venue are written
     * unquoted as numbers.
     */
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

        // The item's own flag is read separately so that the comparison below can tell whether a
        // parent level raises it. The union also includes the item's flag, and UNION without ALL
        // drops duplicate values, which does not change the top value.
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
        // Reads the same two flags as configureHighestNoDiscountFlagToItem, but only reads.
        // Nothing is updated or sent to other registers.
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
            // An exception, such as calling equals on a NULL flag, is logged with its message only
            // and returns false.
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
            // An exception here is logged with its message only and returns false, the same as a
            // NULL DiscountID.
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
        // Returns getData's rows unchanged, with TypeID in column 0, or null when getData gives
        // null.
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
      // Returns the stored exp_itm_dtls value in column 0. Its format is not read or checked here.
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
            // The results travel through the collector. The query is handed to bulk with
            // setBulkFetch, and after a successful fetch(true) on the handler, bulk.getList
            // supplies the rows.
            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler= new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);
            String query = null;
            // Type names are trimmed and matched ignoring case. Sub-category must be written with
            // the hyphen, as "sub-category", to match. saveQuickPick lowercases its argument
            // before calling, which makes no difference to these comparisons.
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
