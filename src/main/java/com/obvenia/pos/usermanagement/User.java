/*
 * Holds one signed-in user's identity, password, role id, merchant and employee ids, session
 * flags, register, clock-in value and the datasource name to use. setParameters fills these fields
 * from a database row and has two row layouts, chosen by the reload flag. On a full load it also
 * works out the JNDI datasource name from the merchant id, so the merchant id must be set before
 * that step.
 */
package com.obvenia.pos.usermanagement;

import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

public class User extends
		Collector {
	private String _userId;
	
	private String _strUserName;
	private String _strPassword;
	private String _strRoleId;
	
	
	private String _strMerchantID;
	private String _strEmployeeID;
	private boolean _loggedIn;
	private String _jndiName;
	private String _action;
	private boolean _reload;
	private String clockin = null;
	private String registerid = null;
	
	/**
	 * A new user starts logged out and not reloading, so the first setParameters call uses the
	 * full row layout.
	 */
	public User() {
		_loggedIn = false;
		_reload = false;
	}
	private String passwordLastUpdatedOn = null;
	
	public String getPasswordLastUpdatedOn() {
		return passwordLastUpdatedOn;
	}
	public void setPasswordLastUpdatedOn(String passwordLastUpdatedOn) {
		this.passwordLastUpdatedOn = passwordLastUpdatedOn;
	}
	public String getRegisterid() {
		return registerid;
	}

	public void setRegisterid(String registerid) {
		this.registerid = registerid;
	}
	
   public String getUserId() {
		return _userId;
	}

	public void setUserId(String _id) {
		this._userId = _id;
	}
	public String getUsername() {
		return _strUserName;
	}

	public void setUsername(String _username) {
		this._strUserName = _username;
	}

	public String getPassword() {
		return _strPassword;
	}

	public void setPassword(String _password) {
		this._strPassword = _password;
	}

	public String getRole() {
		return _strRoleId;
	}

	public void setRole(String roleId) {
		this._strRoleId = roleId;
	}

	/**
	 * Full layout: 0 user name, 1 user id, 2 password, 3 role id, 4 employee id, 5 merchant id and
	 * 6 password date, which needs at least seven elements. Reload layout: 0 user id, 1 employee
	 * id and 2 merchant id; the other fields keep their values, and the JNDI name is not worked
	 * out again.
	 */
	public void setParameters(String[] rowData) {
		if (!isReload()) {
			setUserId(rowData[1]);
			setUsername(rowData[0]);
			setPassword(rowData[2]);
			setRole(rowData[3]);
			setEmployeeID(rowData[4]);
			setMerchantID(rowData[5]);
			setPasswordLastUpdatedOn(rowData[6]);
			// With no merchant id the user is tied to the central datasource; otherwise the name
			// is the merchant prefix followed by the id, so merchant "42" gives MERCHANT_DS_PREFIX
			// + "42".
			if (getMerchantID() == null) {
				setJndiName(TableHandler.JNDI_CENTRAL);
			} else {
				setJndiName(DatabaseHandler.MERCHANT_DS_PREFIX + getMerchantID());

			}
		} else {
			setUserId(rowData[0]);
			setEmployeeID(rowData[1]);
			setMerchantID(rowData[2]);
		}
	}

	public String getEmployeeID() {
		return _strEmployeeID;
	}

	public void setEmployeeID(String strEmployeeID) {
		this._strEmployeeID = strEmployeeID;
	}

	public String getMerchantID() {
		return _strMerchantID;
	}

	public void setMerchantID(String strMerchantID) {
		this._strMerchantID = strMerchantID;
	}

	public void printInfo() {
	}

	/**
	 * @return Returns the _loggedIn.
	 */
	public boolean isLoggedIn() {
		return _loggedIn;
	}

	/**
	 * @param loggedIn The _loggedIn to set.
	 */
	public void setLoggedIn(boolean loggedIn) {
		_loggedIn = loggedIn;
	}

	/**
	 * @return Returns the _jndiName.
	 */
	public String getJndiName() {
		return _jndiName;
	}

	/**
	 * @param jndiName The _jndiName to set.
	 */
	public void setJndiName(String jndiName) {
		// Logs on every call, including the one setParameters makes during a full load.
		Constants.logger.debug("USER LOGGED IN, JNDI NAME:" + jndiName);
		_jndiName = jndiName;
	}

	/**
	 * @return Returns the _action.
	 */
	public String getAction() {
		return _action;
	}

	/**
	 * @param action The _action to set.
	 */
	public void setAction(String action) {
		_action = action;
	}

	/**
	 * @return Returns the _reload.
	 */
	public boolean isReload() {
		return _reload;
	}

	/**
	 * @param reload The _reload to set.
	 */
	public void setReload(boolean reload) {
		_reload = reload;
	}

	public String getClockin() {
		return clockin;
	}

	public void setClockin(String clockin) {
		this.clockin = clockin;
	}

}
