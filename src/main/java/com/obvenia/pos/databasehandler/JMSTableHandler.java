/*
 * Counts the rows of the jmsmessages table through the inherited getData, using either the default
 * data source or a named JNDI one chosen by the constructor.
 */
package com.obvenia.pos.databasehandler;

import java.util.ArrayList;

public class JMSTableHandler extends TableHandler {

	public JMSTableHandler() {

	}

	public JMSTableHandler(String jndiName) {
		super(jndiName);
		setJndiName(jndiName);
	}

	/**
	 * Returns getData's list unchanged; the count is the first column of the first row.
	 */
	public ArrayList getMessageCount() {
		ArrayList dataList = null;
		String strSql = "select count(*) from jmsmessages";
		dataList = getData(strSql);
		if (dataList == null) {
			return null;
		} else
			return dataList;
	}

	@Override
	public boolean add() {
		return false;
	}

	@Override
	public boolean update() {
		return false;
	}

	@Override
	public boolean delete() {
		return false;
	}

	@Override
	public boolean fetch(boolean fetchAll) {
		return false;
	}

}
