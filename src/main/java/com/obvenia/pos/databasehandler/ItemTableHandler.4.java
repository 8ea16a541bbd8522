package com.obvenia.pos.databasehandler;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.DatabaseException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class ItemTableHandler extends TableHandler {

    public ArrayList getData(String columnName, String value) {
	Connection con = null;
	try {
	    con = getConnection();

	    if (con == null)
		throw new DatabaseException("Exception while getiing data while searching for item");

	    PreparedStatement pst;
	    ArrayList dataList;
	    String storeId = null;
	    Employee emp = UserManagement._employee;
	    String venueId = null;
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

    
}
