/*
 * Passes caller-built SQL straight to the base class to record payment rows and read stored access
 * tokens; the standard add, delete, fetch and update operations each just return false.
 */
package com.obvenia.pos.databasehandler;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DwollaTransactionTableHandler extends TableHandler {

	private static final Logger _logger = LoggerFactory.getLogger(DwollaTransactionTableHandler.class);

	@Override
	public boolean delete() {
		return false;
	}

	@Override
	public boolean fetch(boolean fetchAll) {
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

	/**
	 * Returns execQuery's success flag for the given statement.
	 */
	public boolean insertInToDwollaPayment(String lQuery) {
		_logger.info("in addCustomerEmail");
		boolean isDwollaInserted = execQuery(lQuery);
		return isDwollaInserted;
	}
	
	public ArrayList fetchDwollaAccessToken(String lQuery) {
		_logger.info("in fetchDwollaAccessToken");
		// Rows come back in the list shape that executeQuery produces.
		ArrayList listOfAccessToken = executeQuery(lQuery);
		return listOfAccessToken;
	}
}
