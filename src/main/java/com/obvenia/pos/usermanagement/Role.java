/*
 * Holds one role's id, its name, the ids of its functions and its access entries. setParameters
 * sets the id and name from a database row and then runs two AccessRights queries keyed by that
 * id, one for function ids and one for function and right pairs. The single-argument isExists
 * checks the function list, and the two-argument form checks the pair list.
 */
package com.obvenia.pos.usermanagement;

import com.obvenia.pos.databasehandler.AccessRightsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Role extends Collector {
	private String _roleId;

	private String _name;
	

	/**
	 * Function ids held by this role, replaced as a whole by findAllFunctions.
	 */
	private Vector _function;
	private Vector _access;
	public static final String SEPERATOR=":";
	public Role() {
		_name = "";
		_function = new Vector();
		_access = new Vector();
	}

	public String getName() {
		return _name;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public Vector getFunction() {
		return _function;
	}

	public boolean isExists(String functionId) {
		return _function.contains(functionId);
	}



	public void setFunction(Vector function) {
		_function = function;
	}

	/**
	 * The id and name are set before the two queries, and both queries use rowData[0]; rowData
	 * needs at least two elements.
	 */
	public void setParameters(String[] rowData) {
		setRoleId(rowData[0]);
		setName(rowData[1]);
		findAllFunctions(rowData[0]);
		findAccessManagement(rowData[0]);
	}

	/**
	 * The first column of each row becomes a function id; a null result keeps the old list and
	 * logs nothing.
	 */
	public void findAllFunctions(String id) {
		TableHandler  tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "AccessRights");
		tableHandler.setCollector(new Role());
		ArrayList listOfFunctions = ((AccessRightsTableHandler) tableHandler).fetch(
				AccessRightsTableHandler.ROLE, id);
		if (listOfFunctions != null) {
			Vector functions = new Vector();
			Iterator it = listOfFunctions.iterator();
			while (it.hasNext()) {
				String[] row = (String[]) it.next();
				if (row.length >= 1) {
					functions.addElement(row[0]);
				}
			}
			setFunction(functions);
		}
	}

	// stores each access entry as "functionId:rightId"
	public void findAccessManagement(String roleId) {
		Constants.logger.debug("findAccessManagement, ROLE ID:" + roleId);
		TableHandler  tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "AccessRights");
		tableHandler.setCollector(new Role());
		// The query type is passed as -1 rather than one of the named constants used elsewhere.
		ArrayList listOfFunctions = ((AccessRightsTableHandler) tableHandler).fetch(-1, roleId);
		if (listOfFunctions != null) {
			Vector access = new Vector();
			Iterator it = listOfFunctions.iterator();
			while (it.hasNext()) {
				String[] row = (String[]) it.next();
				// Only rows with exactly two columns are kept: the row {"F1","R2"} becomes
				// "F1:R2", and a row of any other length is logged and skipped.
				if (row.length == 2) {
					access.addElement(row[0] + SEPERATOR + row[1]);
				} else {
					Constants.logger.debug("ACCESS MANAGEMENT ERROR");
				}
			}
			setAccess(access);
		}
	}

	/**
	 * Builds the key the same way findAccessManagement does, so after the row above,
	 * isExists("F1", "R2") is true.
	 */
	public boolean isExists(String functionID, String rightID) {
		return getAccess().contains(functionID + SEPERATOR + rightID);
	}

	/**
	 * @return Returns the _roleId.
	 */
	public String getRoleId() {
		return _roleId;
	}

	/**
	 * @param roleId The _roleId to set.
	 */
	public void setRoleId(String roleId) {
		_roleId = roleId;
	}

	/**
	 * @return Returns the _access.
	 */
	public Vector getAccess() {
		return _access;
	}

	/**
	 * @param access The _access to set.
	 */
	public void setAccess(Vector access) {
		_access = access;
	}
}
