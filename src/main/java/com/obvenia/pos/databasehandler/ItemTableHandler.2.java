package com.obvenia.pos.databasehandler;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import java.util.ArrayList;
import java.util.logging.Level;

public class ItemTableHandler extends TableHandler {

    /**
     * Add item into item table with item details.
     *
     * @param itemObj This is the item object used here.
     * @return boolean This is the return boolean.
     */
    public boolean add(Item itemObj) {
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
        if (itemObj.getItemType() == null) {
            sqlStr.append("1,");
        } else {
            sqlStr.append(itemObj.getItemType());
            sqlStr.append(",");
        }
        sqlStr.append(itemObj.getRoyalty());
        sqlStr.append(",");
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
        if (itemObj.getSerializeLevel() != null) {
            sqlStr.append(itemObj.getSerializeLevel());
        } else {
            sqlStr.append("0");
        }
        sqlStr.append(",");
        sqlStr.append(itemObj.getNoDiscountFlg());
        sqlStr.append(")");
        getLogger().info(" SqlQuery  " + sqlStr.toString());
        _lresult = execQuery(sqlStr.toString());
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
        String str = "select max(serializationlevel) from department where DepartmentID="
                + departmentId + " UNION ALL (select serializationlevel FROM category WHERE CategoryID="
                + categoryId + ") UNION ALL(SELECT serializationlevel FROM subcategory WHERE SubCategoryID="
                + subCategoryId + ") ";
        ArrayList dataList = getData(str);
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

        String query = "SELECT SubCategoryID FROM item WHERE ItemID='"
                + itemId + "'";

        ArrayList list = getData(query);
        if (list != null && list.size() > 0) {
            String[] arr = (String[]) list.get(0);
            if (arr[0] != null) {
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
    
}
