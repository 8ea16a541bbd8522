/*
 * Loads discount rows whose validity window covers today, substituting a price-book override value
 * for the base rate when one exists. Three lookup paths build a different query each: all store
 * and venue price books, one given price book, or a layered venue/store/customer resolution. The
 * combo path needs the logged-in employee's register to find its store and venue first, then each
 * price book id, and binds them in the order the query's joins expect.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.inventory.Discount;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscountTableHandler extends TableHandler {
	
	private static final Logger _logger = LoggerFactory.getLogger(DiscountTableHandler.class);
	/**
	 * Five placeholders in column order: description, rate, discount type, valid-from and
	 * valid-to.
	 */
	private static String INSERT = "insert into discount(description,rate,discountType,ValidFrom,ValidTO) values(?,?,?,?,?)";
	private static String DELETE = "delete from discount where discountid=?";
	/**
	 * An override joins from any price book referenced by a store or venue row, and ifnull falls
	 * back to the base rate. Only types 1 and 2 whose epoch-second window contains today's
	 * midnight timestamp are returned.
	 */
	private static final String FETCH_PRICEBOOK_DISCOUNTS = "select d.DiscountID, d.Description, ifnull(ds.value, d.Rate), d.DiscountType, d.ValidFrom, d.ValidTo "
											   + "from discount d "
											   + "left join pricebook_discountdetails ds on ds.id = d.DiscountID and ds.Discounttype = 'D' and "
											   + "(pricebookid in (select s.pricebookid from store s) or pricebookid in (select v.pricebookid from venue v)) "
											   + "where d.DiscountType in (1,2) and unix_timestamp(curdate()) >= d.ValidFrom and unix_timestamp(curdate()) <= d.ValidTo";
	
	/**
	 * Same shape as the query above, but overrides come from the single price book bound to the
	 * placeholder, and rows are sorted by description.
	 */
	private static final String FETCH_PRICEBOOK_DISCOUNTS_FOR_TRANSACTION_QUERY = "select d.DiscountID, d.Description,  ifnull(ds.value, d.Rate), d.DiscountType, d.ValidFrom, d.ValidTo "
			 										+ "from discount d  "
			 										+ "left join pricebook_discountdetails ds on ds.id = d.DiscountID and ds.Discounttype = 'D'  and pricebookid = ?  "
			 										+ "where d.DiscountType in (1,2) and unix_timestamp(curdate()) >= d.ValidFrom and unix_timestamp(curdate()) <= d.ValidTo order by d.Description ";


	/**
	 * Three left joins resolve the rate with customer over store over venue over base rate. For
	 * example, with no customer or store override but a venue value, the venue value is used. The
	 * placeholders take venue, store and customer ids in that order.
	 */
	private static final String FETCH_PRICEBOOK_DISCOUNTS_FOR_DISCOUNT_COMBO_QUERY = "select d.discountid, d.description, ifnull(cust_pbdd.value,ifnull(st_pbdd.value,ifnull(vn_pbdd.value,d.rate))) rate, "
																				+ " d.DiscountType from discount d  "
																				+ " left outer join pricebook_discountdetails vn_pbdd on d.discountid=vn_pbdd.id and vn_pbdd.discounttype='D' "
																				+ " and vn_pbdd.pricebookid=? "
																				+ " left outer join pricebook_discountdetails st_pbdd on d.discountid=st_pbdd.id and st_pbdd.discounttype='D' "
																				+ " and st_pbdd.pricebookid=? "
																				+ " left outer join pricebook_discountdetails cust_pbdd on d.discountid=cust_pbdd.id and cust_pbdd.discounttype='D' "
																				+ " and cust_pbdd.pricebookid=? where d.DiscountType in (1,2) and  unix_timestamp(CURDATE()) between d.validfrom and d.validto "
																				+ " or (d.validfrom < unix_timestamp(CURDATE()) and (d.validto=0 or d.validto is null))  order by d.Description";
	
	/**
	 * Both return a price book id as text, which is parsed as an int further down.
	 */
	private static final String FETCH_STORE_LEVEL_PRICEBOOK = "select PriceBookID from store where StoreID = ? ";
	private static final String FETCH_VENUE_LEVEL_PRICEBOOK  = "select PriceBookID from venue where VenueID = ? ";

	public static Logger getLogger() {
		return _logger;
	}
	
	@Override
	public boolean add() {
		boolean result = false;
		Discount discount;
		// The collector is expected to hold a Discount; any other type fails this cast with
		// ClassCastException.
		discount=(Discount) getCollector();
		discount.printDebugInfo();
		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(INSERT);
			getLogger().debug("Discount." + "prepStmt:" + prepStmt.toString());
			String temp2 = "", temp1;
			temp1 = discount.getName();
			temp2 = discount.getRate();
			// Name and rate are bound only when each is longer than one character, so a
			// one-character value leaves both placeholders unset.
			if (temp1.length() > 1 && temp2.length() > 1) {
				prepStmt.setString(1, temp1);
				prepStmt.setString(2, temp2);
			}
			getLogger().debug("Discount." + "prepStmt:" + prepStmt.toString());
		} catch (SQLException ex) {
			getLogger().debug("Discount." + "SQLException:" + ex.getMessage());
		}
		// The new row's id is taken as the current maximum discountID.
		if(result){
			int max = fetchMax("discount", "discountID");
			discount.setId(new String[] { String.valueOf(max) });
		}
		return result;
	}

	@Override
	public boolean delete() {
		getLogger().info("DISCOUNT " + "delete");
		
		Discount discount = (Discount) getCollector();

		boolean[] result;
		boolean resultFlag = true;
		String ids[] = discount.getId();
		// The array starts all false, one slot per id; an empty id array gives an empty result,
		// and the final flag stays true.
		result = new boolean[ids.length];

		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(DELETE);
			for (int i = 0; i < ids.length; i++) {
				prepStmt.setString(1, ids[i]);
				getLogger().debug("Discount." + "result:" + result[i]);
			}
		} catch (SQLException ex) {
			getLogger().debug("Discount." + "SQLException:" + ex.getMessage());
		}

		// The flag becomes false if any slot is false.
		for (int i = 0; i < result.length; i++) {
			if (result[i] == false) {
				resultFlag = false;
			}
		}
		return resultFlag;
	}

	@Override
	public boolean update() {
		return false;
	}

	@Override
	public boolean fetch(boolean blnResult) {	
		return false;
	}
	
	public ArrayList getDiscountDetails() {
		getLogger().debug("Query to be executed to fetch the price book discount details = {}", FETCH_PRICEBOOK_DISCOUNTS);
		// The query has no parameters, so it is passed as plain text.
		ArrayList dataList = getData(FETCH_PRICEBOOK_DISCOUNTS);
		getLogger().debug("End of getting the price book discount details. details sent = {}", dataList);
		return dataList;
	}
	
	public ArrayList obtainDiscountDetailsForTransaction(String pricebookId){
		getLogger().debug("Query to be executed to fetch the price book discount details for transaction = {}", FETCH_PRICEBOOK_DISCOUNTS_FOR_TRANSACTION_QUERY);
		ArrayList dataList = new ArrayList();
		try {
			Connection connection  = getConnection();
			PreparedStatement FETCH_PRICEBOOK_DISCOUNTS_FOR_TRANSACTION_PREP_STMT = connection.prepareStatement(FETCH_PRICEBOOK_DISCOUNTS_FOR_TRANSACTION_QUERY);
			FETCH_PRICEBOOK_DISCOUNTS_FOR_TRANSACTION_PREP_STMT.setString(1, pricebookId);
			// On any exception the error is logged and the empty list created above is returned.
			dataList = getData(FETCH_PRICEBOOK_DISCOUNTS_FOR_TRANSACTION_PREP_STMT);			
		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
		getLogger().debug("End of getting the price book discount details for transaction. details sent = {}", dataList);
		return dataList;
	}
	/**
	 * The customer number is optional; when it is null or empty, no customer price book is looked
	 * up and 0 is bound in its place.
	 */
	public ArrayList obtainPiceBookDiscountForDiscountCombo(String customerNumber){
		String storeId ="";
		String venueId="";
		int customerPricebookId=0;
		int storePricebookId =0;
		int venuePricebookId=0;
		ArrayList discountDetails = new ArrayList();
		Connection con = getConnection();
		Employee emp= UserManagement._employee;
		PreparedStatement FETCH_PRICEBOOK_DISCOUNT_DETAILS_PREP_STMT;
		String str="";
		ArrayList dataList = null;
		try {
			// Maps the employee's register to its store and that store's venue.
			str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = ? and r.storeid = s.storeid";
			PreparedStatement FETCH_REGISTER_STORE_PREP_STMT = con.prepareStatement(str);
			FETCH_REGISTER_STORE_PREP_STMT.setString(1, String.valueOf(emp.getPOSId()));
			dataList = getData(FETCH_REGISTER_STORE_PREP_STMT);
			if(dataList!=null)
            {
				// Only the first row is used; with no rows both ids stay empty and the store and
				// venue lookups are skipped.
				storeId= dataList.size()>0? ((String[])dataList.get(0))[0]:"";
				venueId=dataList.size()>0?((String[])dataList.get(0))[1]:"";
            }
	        if(customerNumber!=null && customerNumber.length()>0){
	        	customerPricebookId=getPriceBookIdPerCustomerLevel(customerNumber);
		        // A negative id from the customer lookup is replaced with 0 before binding.
		        if(customerPricebookId<0)
		        {
		        	customerPricebookId=0; 
		        }
	        }
			if(storeId !=null && storeId.length()>0){
				con = getConnection();
				PreparedStatement FETCH_STORE_LEVEL_PRICEBOOK_PREP_STMT = con.prepareStatement(FETCH_STORE_LEVEL_PRICEBOOK);
				FETCH_STORE_LEVEL_PRICEBOOK_PREP_STMT.setString(1, storeId);	
				dataList = getData(FETCH_STORE_LEVEL_PRICEBOOK_PREP_STMT);
				if(dataList!=null && dataList.size()>0){
		    		String[] listOfPricebook = (String[])dataList.get(0);
		    		// A null or empty column parses as 0, while non-numeric text throws
		    		// NumberFormatException, which the catch below handles.
		    		storePricebookId = Integer.parseInt(listOfPricebook[0]!=null && listOfPricebook[0].length()>0?listOfPricebook[0]:"0");
		    	}else{
		    		storePricebookId =0;
		    	}
			}
			if(venueId !=null && venueId.length()>0){
				con = getConnection();
				PreparedStatement FETCH_VENUE_LEVEL_PRICEBOOK_PREP_STMT = con.prepareStatement(FETCH_VENUE_LEVEL_PRICEBOOK);
				FETCH_VENUE_LEVEL_PRICEBOOK_PREP_STMT.setString(1, venueId);	
				dataList = getData(FETCH_VENUE_LEVEL_PRICEBOOK_PREP_STMT);
				if(dataList!=null && dataList.size()>0){
		    		String[] listOfPricebook = (String[])dataList.get(0);
		    		venuePricebookId = Integer.parseInt(listOfPricebook[0]!=null && listOfPricebook[0].length()>0?listOfPricebook[0]:"0");
		    	}else{
		    		venuePricebookId =0;
		    	}
			}

			con = getConnection();
			FETCH_PRICEBOOK_DISCOUNT_DETAILS_PREP_STMT = con.prepareStatement(FETCH_PRICEBOOK_DISCOUNTS_FOR_DISCOUNT_COMBO_QUERY);
			// Bind order must match the join order in the query: venue, store, customer.
			FETCH_PRICEBOOK_DISCOUNT_DETAILS_PREP_STMT.setInt(1, venuePricebookId);	
			FETCH_PRICEBOOK_DISCOUNT_DETAILS_PREP_STMT.setInt(2, storePricebookId);
			FETCH_PRICEBOOK_DISCOUNT_DETAILS_PREP_STMT.setInt(3, customerPricebookId);
			discountDetails = getData(FETCH_PRICEBOOK_DISCOUNT_DETAILS_PREP_STMT);			
		} catch (Exception e) {
			// After a failure, discountDetails is still its initial empty list unless the final
			// query had already returned.
			getLogger().error(e.getMessage(), e);
		}
		return discountDetails;
	}
	
}
