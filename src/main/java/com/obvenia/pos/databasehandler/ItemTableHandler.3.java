package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.DatabaseException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class ItemTableHandler extends TableHandler {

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

    public boolean isTaxID(String value) {
        return isExist(value, "TaxID", "taxtypes");
    }

    public boolean isDiscntID(String value) {
        return isExist(value, "DiscountID", "discount");
    }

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

        ArrayList finalList = getRowData1(value, columnName, "Item", "Active");

        // store-level overrides win over venue-level ones for the same item
        if (venueWise != null && venueWise.size() > 0) {
            if (storeWise != null && storeWise.size() > 0) {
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
    }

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
}
