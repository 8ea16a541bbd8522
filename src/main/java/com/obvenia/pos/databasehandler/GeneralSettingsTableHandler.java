/*
 * Reads and writes the generalsettings table: the backup settings travel in a Store object, the
 * communication mode and session limits come from UserManagement, and the currency symbol and
 * application type are read out. Callers share one instance from getInstance. update writes only
 * when getCount finds rows, and get maps the first returned row into the caller's Store through
 * createObject. Every UPDATE here has no WHERE clause, so each one rewrites all rows of the table.
 * The generic add, update, delete and fetch overrides do nothing and return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.Miscellaneous;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class GeneralSettingsTableHandler extends TableHandler {
	/**
	 * Shared instance, created on the first getInstance call and returned on every later call.
	 */
	private static GeneralSettingsTableHandler gsTableHandlerObj = null;

	public static GeneralSettingsTableHandler getInstance() {
		if (gsTableHandlerObj == null) {
			gsTableHandlerObj = new GeneralSettingsTableHandler();
		}
		return gsTableHandlerObj;
	}

	/**
	 * Returns true whenever getData gives back a non-null list; the selected column values are
	 * never inspected.
	 */
	public boolean hasData() {
		ArrayList storeList = null;
		StringBuffer sqlStr = new StringBuffer(
				"select Location,Path,IPAddress,UserName,Password,Frequency,BackupTime,BackUpSelective FROM generalsettings");
		getLogger().info("GeneralSetting hasData sql "+sqlStr.toString());
		storeList = getData(sqlStr.toString());
		if (storeList != null) {
			return true;

		} else
			return false;
	}

	/**
	 * Maps the Store's backup fields onto bound parameters 1 to 8 in column order. When getCount
	 * reports an empty table, nothing is written and the method still returns true, because the
	 * result starts as true.
	 */
	public boolean update(Store objStore) {
		boolean _lresult = true;
		String tableName = "generalsettings";
		int count = getCount(tableName);
		if (count > 0) {
			String encryptedPassword=null;
			if(objStore.getPassWord()!=null && objStore.getPassWord().trim().length()>0 && objStore.getLocation()!=3){//location 3 and empty passwords are stored as given
				encryptedPassword=EncryptDecrypt.encrypString(objStore.getPassWord());
			}else{
				encryptedPassword=objStore.getPassWord();
			}
			// No WHERE clause, so every row in the table receives the same values.
			StringBuffer sqlStr = new StringBuffer("Update "+tableName+" set Location=?");
			sqlStr.append(", Path=?");
			sqlStr.append(", IPAddress=?");
			sqlStr.append(", UserName=?");
			sqlStr.append(", Password=?");
			sqlStr.append(", Frequency=?");
			sqlStr.append(", BackupTime=?");
			sqlStr.append(", BackUpSelective=?");
			getLogger().info(" GeneralSettingTBHandler :: sql update "+sqlStr.toString());
			try {
				PreparedStatement prepStmt = getConnection().prepareStatement(sqlStr.toString());
				prepStmt.setInt(1, objStore.getLocation());
				// String.valueOf turns a null getter result into the text "null", which is stored
				// as is; createObject filters that text only for BackupTime.
				prepStmt.setString(2, String.valueOf(objStore.getFolderPath()));
				prepStmt.setString(3, String.valueOf(objStore.getIpAddress()));
				prepStmt.setString(4, String.valueOf(objStore.getUserName()));
				prepStmt.setString(5, String.valueOf(encryptedPassword));
				prepStmt.setInt(6, objStore.getFrequency());
				prepStmt.setString(7, String.valueOf(objStore.getBackUpTime()));
				prepStmt.setString(8, String.valueOf(objStore.getBackUpType()));
				// True only when the driver reports at least one changed row; an SQLException is
				// logged and yields false.
				_lresult = executeUpdatePreparedStatement(prepStmt) > 0;
			} catch (SQLException ex) {
				Constants.logger.error("SQLException:", ex);
				_lresult = false;
			}
		} else {
			Constants.logger.debug("GeneralSettingTBHandler :: NO Data  ");
		}
		return _lresult;
	}

	/**
	 * When getData returns null, the caller's Store is returned untouched; otherwise only the
	 * first row is copied into it.
	 */
	public Store get(Store storeObj) {
		ArrayList storeList = null;

		StringBuffer sqlStr = new StringBuffer(
		"SELECT Location,Path,IPAddress,UserName,Password,Frequency,BackupTime,BackUpSelective FROM generalsettings");

		getLogger().info(" sql "+sqlStr.toString());

		storeList = getData(sqlStr.toString());
		String[] storeArray = null;
		if (storeList != null) {
			storeArray = (String[]) storeList.get(0);
			Constants.logger
			.debug("GeneralSettingTBHandler : storeArray size "
					+ storeArray.length);
			storeObj=createObject(storeArray, storeObj);
		}
		else
		{
			Constants.logger.debug("GeneralSettingTBHandler : No data in the table ");
		}
		return storeObj;
	}

	/**
	 * Reads the columns by position, in the order of the SELECT in get. Any exception, such as a
	 * NumberFormatException from a non-numeric Location or Frequency, is printed and ends the
	 * mapping at that point. Fields set before that point keep their new values, later ones keep
	 * their old values, and the same Store is still returned.
	 */
	Store createObject(String[] storeArray, Store storeObj) {

		try {
			int strLocation = Integer.parseInt(storeArray[0]);
			// Only the values 0 to 3 are applied; for example a stored 5 parses fine but leaves
			// the Store's location as it was.
			if (strLocation == 0)
				storeObj.setLocation(0);
			else if (strLocation == 1)
				storeObj.setLocation(1);
			else if (strLocation == 2)
				storeObj.setLocation(2);
			else if (strLocation == 3)
				storeObj.setLocation(3);

			String strPath = storeArray[1];
			if (strPath != null && strPath.trim().length() != 0) {

				// A path containing a colon is passed to Miscellaneous.replace with forward slash
				// and backslash; paths without a colon are kept exactly as read.
				if (strPath.indexOf(":") != -1) {
					strPath=Miscellaneous.getInstance().replace(strPath,"/","\\");
				} else if (strPath.indexOf("/") != -1) {
				}
				Constants.logger.info(" path 2 " + strPath);
				storeObj.setFolderPath(strPath);
			} else {
				storeObj.setFolderPath("");
			}

			String strIPAdd = storeArray[2];
			if (strIPAdd != null && strIPAdd.trim().length() != 0) {

				storeObj.setIpAddress(strIPAdd);
			} else {
				storeObj.setIpAddress("");
			}

			String strUsrName = storeArray[3];
			if (strUsrName != null && strUsrName.trim().length() != 0) {

				storeObj.setUserName(strUsrName);
			} else {
				storeObj.setUserName("");
			}

			// The password is copied as stored, with no decryption here, so for locations other
			// than 3 the Store receives whatever update wrote.
			String strPassWrd = storeArray[4];
			if (strPassWrd != null && strPassWrd.trim().length() != 0) {

				storeObj.setPassWord(strPassWrd);
			} else {
				storeObj.setPassWord("");
			}
			String strFrqy = storeArray[5];
			if (strFrqy != null && strFrqy.trim().length() != 0) {
				storeObj.setFrequency(Integer.parseInt(strFrqy));
			} else {
				storeObj.setFrequency(0);
			}

			String strBackUp = storeArray[6];
			Constants.logger.debug("GeneralSettingTBHandler : strBackUp value  " + strBackUp);
			// Besides null and blank values, the literal text "null" counts as empty; update
			// writes that text when the backup time is null.
			if (strBackUp != null && strBackUp.trim().length() != 0 && !strBackUp.equals("null")) {
				storeObj.setBackUpTime(strBackUp);
			} else {
				storeObj.setBackUpTime("");
			}
			String strBackUpType = storeArray[7];
			// Copied without checks, so a null column value gives the Store a null backup type.
			storeObj.setBackUpType(strBackUpType);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return storeObj;
	}

	/**
	 * The generic operations are unsupported by this handler and always report false.
	 */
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

	public boolean updateMode(){
		//'ONLINE' mode is stored as communication mode 1, anything else as 2
		UserManagement usrMgt =UserManagement.getInstance();
		Constants.logger.debug(" Generalsettingstable handler mode:: "+usrMgt.getMode());
		int mode;
		if(usrMgt.getMode().equalsIgnoreCase("ONLINE")){
			mode= 1;
		}else{
			mode=2;
		}
		boolean _lresult = false;
		// The mode value is built into the SQL text, and the UPDATE sets every row.
		String sqlStr = "Update generalsettings set communicationmode = " + mode +" ";
		getLogger().info(" GeneralSettingTBHandler :: sql update updateMode "+sqlStr);
		_lresult = execQuery(sqlStr.toString());
		return _lresult;
	}
	
	/**
	 * Copies UserManagement's static max-message count and session timeout into every row of the
	 * table.
	 */
	public boolean updateApplicationSettings(){
		UserManagement usrMgt =UserManagement.getInstance();
		int mode=1;
		if(usrMgt.getMode().equalsIgnoreCase("ONLINE")){
			mode= 1;
		}else{
			mode=2;
		}
		boolean _lresult = false;
		String sqlStr = "Update generalsettings set commaxmessages = " + UserManagement.getMaxMessage() +", sessiontimeout = "+UserManagement.getSessionTime()+" ";
		
		getLogger().info(" GeneralSettingTBHandler :: sql update application setting "+sqlStr);
		_lresult = execQuery(sqlStr.toString());
		return _lresult;
	}
	
	/**
	 * Returns getData's list as is; each row holds communicationmode, commaxmessages and
	 * sessiontimeout in that order.
	 */
	public ArrayList getApplicationSettings(){
		ArrayList settingsList=null;
		String sqlStr="select communicationmode,commaxmessages,sessiontimeout from generalsettings";
		getLogger().info(" getApplicationSettings "+sqlStr);
		return settingsList =getData(sqlStr);		
	}
	
	
	/**
	 * Uses the first row only and falls back to "$" when there are no rows or the symbol column is
	 * null.
	 */
	public String fetchCurrency(){
		ArrayList<String[]> list = null;
		String symbol=null;
		String sqlCurrency = "select curr_sym from generalsettings";
		list = getData(sqlCurrency);
		if (list != null) {
			symbol = list.get(0)[0];
			if(symbol==null){
				symbol="$";
			}
			
		}else{
			symbol="$";
		}
		return symbol;
	}
	
	
	/**
	 * Returns null when getData finds no rows; otherwise returns the first row's AppType value,
	 * which may itself be null.
	 */
	public String getAppType() {
		ArrayList<String[]> list = null;
		String strAppType=null;
		String sqlAppType = "select AppType from generalsettings";
		list = getData(sqlAppType);
		if (list != null) {
			strAppType=list.get(0)[0];
		}
		return strAppType;
	}
}
