/*
 * Inserts and deletes merchant rows, reading each Merchant from the inherited collector. add binds
 * the twelve Merchant fields to INSERT and then stores the new MerchantID back on the Merchant.
 * delete runs one DELETE per ID on a single prepared statement. update and fetch are unsupported
 * and return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.usermanagement.Merchant;
import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MerchantTableHandler extends TableHandler {

	private static String INSERT = "insert into merchant(Name,Address1,Address2,Street,City,State,Country,Phone,Mobile,email,Logo,Status) "
			+ "values(?,?,?,?,?,?,?,?,?,?,?,?)";
	private static String DELETE = "delete from merchant where MerchantID=?";

	public MerchantTableHandler() {
		super();
	}

	public MerchantTableHandler(String jndiName) {
		super(jndiName);
	}

	@Override
	public boolean add() {
		int result = 0;
		// The collector must already hold a Merchant before this call, or the cast throws
		// ClassCastException.
		Merchant merchant = (Merchant) getCollector();
		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(INSERT);
			getLogger().info("prepStmt:" + prepStmt.toString());
			prepStmt.setString(1, merchant.getName());
			prepStmt.setString(2, merchant.getAddr1());
			prepStmt.setString(3, merchant.getAddr2());
			prepStmt.setString(4, merchant.getStreet());
			prepStmt.setString(5, merchant.getCity());
			prepStmt.setString(6, merchant.getState());
			prepStmt.setString(7, merchant.getCountry());
			prepStmt.setString(8, merchant.getPhone());
			prepStmt.setString(9, merchant.getMobile());
			prepStmt.setString(10, merchant.getEmail());
			prepStmt.setString(11, merchant.getLogo());
			prepStmt.setString(12, merchant.getStatus());
			getLogger().info("prepStmt:" + prepStmt.toString());
			result = executeUpdatePreparedStatement(prepStmt);

		} catch (SQLException ex) {
			Constants.logger.error("SQLException:", ex);
		}
		// On success the new ID is read as the current maximum MerchantID and stored on the
		// Merchant as a one-element array.
		if (result > 0) {
			int max = fetchMax("merchant", "MerchantID");
			merchant.setId(new String[] { String.valueOf(max) });
			return true;
		}
		return false;
	}

	@Override
	public boolean update() {
		return false;
	}

	@Override
	public boolean delete() {
		Constants.logger.info("MERCHANT delete");
		Merchant merchant = (Merchant) getCollector();
		boolean resultFlag = true;
		String[] ids = merchant.getId();
		// Entries start at zero, so an ID skipped by an SQLException, or one matching no row,
		// makes the method return false. For example, IDs {"4","9"} where only 4 exists give
		// {1,0}, which yields false. An empty ID array returns true.
		int[] result = new int[ids.length];
		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(DELETE);

			for (int i = 0; i < ids.length; i++) {

				prepStmt.setString(1, ids[i]);
				result[i] = executeUpdatePreparedStatement(prepStmt);
				Constants.logger.debug("result:" + result[i]);

			}
		} catch (SQLException ex) {
			Constants.logger.error("SQLException:", ex);
		}
		for (int i = 0; i < result.length; i++) {
			if (result[i] <= 0) {
				resultFlag = false;
			}
		}
		return resultFlag;
	}

	@Override
	public boolean fetch(boolean fetchAll) {
		return false;
	}

}
