/*
 * Reads coupon definitions together with any price-book discount amount that overrides the
 * coupon's own amount. All three queries left-join pricebook_discountdetails rows of discount type
 * 'C' on the coupon id, so a price-book value replaces c.Amount when one matches. getCouponDetails
 * matches against any store or venue price book, obtainCouponDetailsForTransaction against one
 * given price book, and obtainPiceBookCouponForDiscountCombo resolves the current register's store
 * and venue, plus an optional customer, and layers customer over store over venue over the base
 * amount. The add, delete, fetch and update overrides do no work and return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoupanTableHandler extends TableHandler{
	private static final Logger _logger = LoggerFactory
			.getLogger(CoupanTableHandler.class);

	public static Logger getLogger() {
		return _logger;
	}
	/**
	 * Returns false without touching the database, as delete, fetch and update below also do.
	 */
	@Override
	public boolean add() {
		return false;
	}

	@Override
	public boolean delete() {
		return false;
	}

	/**
	 * Every coupon row comes back, because the date-window and price-book tests sit in the join
	 * condition, not in a WHERE; they only decide whether a price-book value replaces c.Amount. If
	 * several store or venue price books hold a value for one coupon, that coupon appears once per
	 * matching row. An unset date of 0 stays 0, and other dates become datetimes through
	 * from_unixtime.
	 */
	private static final String FETCH_PRICEBOOK_COUPONS = "select c.CouponID, c.Description, ifnull(ds.value, c.Amount), "
			+ "if((c.ValidFrom = 0), 0, from_unixtime(c.ValidFrom)) ValidFrom, "
			+ "if((c.ValidTo = 0), 0, from_unixtime(c.ValidTo)) ValidTo, c.ItemOnly, c.GeneralPurpose, c.Repeats, c.RepeatsOn, c.Summary "
			+ "FROM coupon c left join pricebook_discountdetails ds on ds.id = c.CouponID and ds.Discounttype = 'C' and "
			+ "(pricebookid in (select s.pricebookid from store s) "
			+ "or pricebookid in (select v.pricebookid from venue v)) "
			+ "and (unix_timestamp(curdate()) >= c.ValidFrom and unix_timestamp(curdate()) <= c.ValidTo "
			+ "or (ValidTo=0  and unix_timestamp(now()) >= ValidFrom))";

	/**
	 * Same columns and join as the query above, but a price-book value is taken only from the one
	 * price book bound at parameter 1.
	 */
	private static final String FETCH_PRICEBOOK_COUPONS_FOR_TRANSACTIONS = "select c.CouponID, c.Description, ifnull(ds.value, c.Amount), "
			+ "if((c.ValidFrom = 0), 0, from_unixtime(c.ValidFrom)) ValidFrom, "
			+ "if((c.ValidTo = 0), 0, from_unixtime(c.ValidTo)) ValidTo, c.ItemOnly, c.GeneralPurpose, c.Repeats, c.RepeatsOn, c.Summary "
			+ "FROM coupon c left join pricebook_discountdetails ds on ds.id = c.CouponID and ds.Discounttype = 'C' and "
			+ "pricebookid = ? "
			+ "and (unix_timestamp(curdate()) >= c.ValidFrom and unix_timestamp(curdate()) <= c.ValidTo "
			+ "or (ValidTo=0  and unix_timestamp(now()) >= ValidFrom))";

	/**
	 * Joins the same table three times, once per level, with bind order venue, store, customer.
	 * The nested ifnull picks customer first, then store, then venue, then the base amount: with a
	 * customer value of 5 and a store value of 3 the amount is 5, and with no customer row it is
	 * 3. Unlike the other queries, the WHERE drops coupons outside their date window, and dates
	 * come back as raw unix seconds.
	 */
	private static final String FETCH_PRICEBOOK_COUPONS_FOR_COUPON_COMBO_QUERY = "select c.couponid, c.description, ifnull(cust_pbdd.value,ifnull(st_pbdd.value,ifnull(vn_pbdd.value,c.amount))) amount, "
			+ "if((c.ValidFrom = 0), 0,c.ValidFrom) ValidFrom,  if((c.ValidTo = 0), 0, c.ValidTo) ValidTo, c.ItemOnly, c.GeneralPurpose,  "
			+ "c.Repeats, c.RepeatsOn , c.Summary from coupon c "
			+ "left outer join pricebook_discountdetails vn_pbdd on c.couponid=vn_pbdd.id and vn_pbdd.discounttype='C' and vn_pbdd.pricebookid=? "
			+ "left outer join pricebook_discountdetails st_pbdd on c.couponid=st_pbdd.id and st_pbdd.discounttype='C' and st_pbdd.pricebookid=? "
			+ "left outer join pricebook_discountdetails cust_pbdd on c.couponid=cust_pbdd.id and cust_pbdd.discounttype='C' and cust_pbdd.pricebookid=? "
			+ "where unix_timestamp(CURDATE()) between c.validfrom and "
			+ "c.validto or (c.validfrom < unix_timestamp(CURDATE()) and (c.validto=0 or c.validto is null))";

	private static final String FETCH_STORE_LEVEL_PRICEBOOK = "select pricebookid from store where storeid = ? ";

	private static final String FETCH_VENUE_LEVEL_PRICEBOOK = "select pricebookid from venue where venueid = ? ";
	
	
	public boolean fetch(boolean pFetchAll) {
		return false;
	}

	public boolean update() {
		return false;
	}
	
	/**
	 * Runs the unparameterised query through getData and returns its list unchanged.
	 */
	public ArrayList getCouponDetails() {
		ArrayList dataList = null;
		getLogger().debug("Query to be executed to fetch the price book coupon details = {}", FETCH_PRICEBOOK_COUPONS);
		dataList = getData(FETCH_PRICEBOOK_COUPONS);
		getLogger().debug("End of getting the price book coupon details. details sent = {}", dataList);
		return dataList;
	}
	
	/**
	 * On any exception the error is logged and the empty list created at the start is returned.
	 */
	public ArrayList obtainCouponDetailsForTransaction(String pricebookId) {
		ArrayList dataList = new ArrayList();
		try{
			Connection connection = getConnection();
			PreparedStatement FETCH_PRICEBOOK_COUPONS_FOR_TRANSACTION_PREP_STMT = connection
					.prepareStatement(FETCH_PRICEBOOK_COUPONS_FOR_TRANSACTIONS);
			FETCH_PRICEBOOK_COUPONS_FOR_TRANSACTION_PREP_STMT
					.setString(1, pricebookId);
			dataList = getData(FETCH_PRICEBOOK_COUPONS_FOR_TRANSACTION_PREP_STMT);
		}catch(Exception e){
			getLogger().error(e.getMessage(), e);
		}
		getLogger().debug("End of getting the price book coupon details for transaction. details sent = {}", dataList);
		return dataList;
	}
	
	/**
	 * Resolves the price books in this order: the register's store and venue, the optional
	 * customer, then the store and venue price books. Any level that can't be found stays 0 before
	 * the final query binds all three. Any exception is logged, and the result is whatever
	 * couponDetails held at that point, which is the empty list if the final query never ran.
	 */
	public ArrayList obtainPiceBookCouponForDiscountCombo(String customerNumber){
		Connection con;
		String str = "";
		String storeId = "";
		String venueId = "";
		int customerPricebookId = 0;
		int storePricebookId = 0;
		int venuePricebookId = 0;
		ArrayList couponDetails = new ArrayList();
		con = getConnection();
		Employee emp = UserManagement._employee;
		try{
		str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = ? and r.storeid = s.storeid";
		PreparedStatement FETCH_STORE_AND_VENUE_PREP_STMT = con
				.prepareStatement(str);
		// The logged-in employee's POS id is used as the register id, and the first result row
		// gives the store id in column 0 and the venue id in column 1.
		FETCH_STORE_AND_VENUE_PREP_STMT.setString(1, String.valueOf(emp.getPOSId()));
		ArrayList dataList = getData(FETCH_STORE_AND_VENUE_PREP_STMT);
		if(null != dataList && dataList.size() > 0){
			storeId = ((String[])dataList.get(0))[0];
			venueId = ((String[])dataList.get(0))[1];
		}
		
		if(customerNumber != null && customerNumber.length() > 0){
			customerPricebookId = getPriceBookIdPerCustomerLevel(customerNumber);
			// A negative result from the customer lookup is treated as no customer price book.
			if(customerPricebookId < 0){
				customerPricebookId = 0;
			}
		}
		
		if(storeId != null && storeId.length() > 0){
			con = getConnection();
			PreparedStatement FETCH_STORE_LEVEL_PRICEBOOK_PREP_STMT = con
					.prepareStatement(FETCH_STORE_LEVEL_PRICEBOOK);
			FETCH_STORE_LEVEL_PRICEBOOK_PREP_STMT.setString(1, storeId);
			dataList = getData(FETCH_STORE_LEVEL_PRICEBOOK_PREP_STMT);
			if(null != dataList && dataList.size() > 0){
				String[] listOfPricebook = (String[]) dataList.get(0);
				// A null or empty pricebookid column parses as "0", so a store without a price
				// book binds 0.
				storePricebookId = Integer.parseInt(null != listOfPricebook[0] 
						&&  listOfPricebook[0].length() > 0? listOfPricebook[0] : "0");
			}else{
				storePricebookId = 0;
			}
		}
		
		if(venueId != null && venueId.length() > 0){
			con = getConnection();
			PreparedStatement FETCH_VENUE_LEVEL_PRICEBOOK_PREP_STMT = con
					.prepareStatement(FETCH_VENUE_LEVEL_PRICEBOOK);
			FETCH_VENUE_LEVEL_PRICEBOOK_PREP_STMT.setString(1, venueId);
			dataList = getData(FETCH_VENUE_LEVEL_PRICEBOOK_PREP_STMT);
			if(null != dataList && dataList.size() > 0){
				String[] listOfPricebook = (String[]) dataList.get(0);
				venuePricebookId = Integer.parseInt(null != listOfPricebook[0] 
						&&  listOfPricebook[0].length() > 0? listOfPricebook[0] : "0");
			}else{
				venuePricebookId = 0;
			}
		}
		con = getConnection();
		PreparedStatement FETCH_PRICEBOOK_COUPONS_DETAILS_PREP_STMT = con
		.prepareStatement(FETCH_PRICEBOOK_COUPONS_FOR_COUPON_COMBO_QUERY);
		// Parameter positions follow the join order in the combo query: 1 is venue, 2 is store and
		// 3 is customer.
		FETCH_PRICEBOOK_COUPONS_DETAILS_PREP_STMT
				.setInt(1, venuePricebookId);
		FETCH_PRICEBOOK_COUPONS_DETAILS_PREP_STMT.setInt(2,
				storePricebookId);
		FETCH_PRICEBOOK_COUPONS_DETAILS_PREP_STMT
				.setInt(3, customerPricebookId);
		couponDetails = getData(FETCH_PRICEBOOK_COUPONS_DETAILS_PREP_STMT);
		}catch(Exception e){
			getLogger().error(e.getMessage(), e);
		}
		return couponDetails;
	}
}
