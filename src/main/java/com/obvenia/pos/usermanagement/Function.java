/*
 * Holds one function's id, its name and the ids of the rights granted to it. setParameters reads
 * the id and name from a database row and then loads the right ids from the AccessRights table, so
 * isExists can answer from memory after that.
 */
package com.obvenia.pos.usermanagement;

import com.obvenia.pos.databasehandler.AccessRightsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Function extends
		Collector {
	private String _name;
	private String _functionId;
	

	private Vector _right; // right ids

	public Function() {
		_name = "";
		_right = new Vector();
	}

	public String getName() {
		return _name;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public Vector getRight() {
		return _right;
	}

	public void setRight(Vector right) {
		_right = right;
	}

	/**
	 * Vector.contains compares with equals, so a right id matches by its string value.
	 */
	public boolean isExists(String rightId) {
		return _right.contains(rightId);
	}

	/**
	 * rowData needs at least two elements, and every call runs a new database query for the
	 * rights.
	 */
	public void setParameters(String[] rowData) {

		setFunctionId(rowData[0]);
		setName(rowData[1]);
		// set all rights
		findAllRights(((String[]) rowData)[0]);
	}

	/**
	 * The first column of each row with at least one column becomes a right id, and an empty
	 * result sets an empty list. A null result logs and keeps the rights already held.
	 */
	public void findAllRights(String id) {
		TableHandler  tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "AccessRights");
		tableHandler.setCollector(new Function());
		ArrayList listOfRights = ((AccessRightsTableHandler) tableHandler).fetch(
				AccessRightsTableHandler.FUNCTION, id);
		if (listOfRights != null) {
			Vector rights = new Vector();
			Iterator it = listOfRights.iterator();
			while (it.hasNext()) {
				String[] row = (String[]) it.next();
				if (row.length >= 1) {
					rights.addElement(row[0]);
				}
			}
			setRight(rights);
		} else {
			Constants.logger.debug("NO INFORMATION RETRIEVED");
		}
	}

	/**
	 * @return Returns the _functionId.
	 */
	public String getFunctionId() {
		return _functionId;
	}

	/**
	 * @param functionId The _functionId to set.
	 */
	public void setFunctionId(String functionId) {
		_functionId = functionId;
	}
}
