/*
 * Records employee attendance rows in employeepaydata for the EmployeeAttendance held as the
 * collector, and checks login credentials against the user table. A login opens a row through add,
 * a normal logout closes the open row through update, and ForcedLoginEntry closes every open row
 * with override details or inserts a row when none is open. Check and CheckTime find open rows
 * (LogoutTime null) and store them on the collector's list, while getLoginTime supplies the
 * LoginTime that update matches. Each successful write is also sent as SQL text, after the
 * merchant, store, register and POS ids, through Communicator on the adp_publish topic.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.EmployeeAttendance;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * Class to record employee attendance (login/logout) and authenticate user credentials
 */
public class EmployeeAttendanceTableHandler extends TableHandler {

	/**
	 * The user name is matched by comparing hex encodings, so it must equal the stored name byte
	 * for byte, including case. The password is matched by its MD5 digest. The four columns come
	 * back in this order and are handed to setParameters.
	 */
	private static String	FIND_USER	= "select userId,username,roleId,employeeid  from user where hex(UserName)=hex(?) and Password = Md5(?)";
	

	public EmployeeAttendanceTableHandler() {

	}

	public EmployeeAttendanceTableHandler(String jndiName) {

		super(jndiName);
	}

	/**
	 * Authenticate User Login credentials
	 *
	 * @return true if the login credentials are valid else false
	 */
	public boolean fetch(boolean pFetchall) {
		// The collector must be an EmployeeAttendance, since the cast throws otherwise. Its user
		// name and password are bound as parameters rather than placed in the SQL text.
		EmployeeAttendance lEmp = (EmployeeAttendance) getCollector();
		if (getConnection() != null) {
			try {
				PreparedStatement prepStmt = null;
				// The query runs only when the collector's fetch-all flag is set. The pFetchall
				// argument is not read.
				if (lEmp.getFetchAllTableAttributes()) {
					prepStmt = getConnection().prepareStatement(FIND_USER);
					prepStmt.setString(1, lEmp.getUserName());
					prepStmt.setString(2, lEmp.getPassword());
					lEmp.setList(executePreparedStatement(prepStmt));
					if (lEmp.getList() != null) {
						Constants.logger.debug("ArrayList SIZE:" + lEmp.getList().size());
						Iterator<String[]> listIterator = lEmp.getList().iterator();

						while (listIterator.hasNext()) {
							String[] rowData = (String[]) listIterator.next();
							// Each row overwrites the collector's fields, so when several users
							// match, the last row's values remain.
							lEmp.setParameters(rowData);
						}
					}
				}
			} catch (SQLException ex) {
				Constants.logger.error("SQLException:", ex);
			}
		} else {
			Constants.logger.error("NO CONNECTIONS");
		}
		// The result is true whenever the collector's list is non-null. This includes the case
		// where the query was skipped or failed but a list had been set earlier.
		if (lEmp.getList() == null)
			return false;
		else
			return true;
	}

	public boolean update() {
		long lUnixTime = getUnixTimeStamp("");
		boolean result = false;

		try {
			EmployeeAttendance lEmpAttendance = (EmployeeAttendance) getCollector();

			// The open row is identified by its LoginTime, read first. If no row is open,
			// logintime is null, the condition LoginTime = NULL matches nothing, and result stays
			// false.
			String logintime = getLoginTime(lEmpAttendance.getEmpId());

			// This literal SQL text is used only for the log and the published message; the
			// database write uses the prepared statement below. For example, posId "3" and empId
			// "12" give "... LogoutPOSId=3 where EmployeeId =12 and LoginTime =<logintime> ...". A
			// non-numeric id makes parseInt throw, which the catch turns into false.
			StringBuffer lUpdate = new StringBuffer("update employeepaydata set ").append("LogoutTime =").append((int) lUnixTime).append(",LogoutPOSId=").append(Integer.parseInt(lEmpAttendance.getPosId())).append(" where EmployeeId =").append(Integer.parseInt(lEmpAttendance.getEmpId()))
					.append(" and LoginTime =").append(logintime).append(" and LogoutTime is null");
			getLogger().info("prepStmt:" + lUpdate.toString());

			String preEmpdataUpdateQuery = "update employeepaydata set LogoutTime =?,LogoutPOSId=? where EmployeeId =? and LoginTime =? and LogoutTime is null";
			Connection con = getConnection();

			PreparedStatement pst = con.prepareStatement(preEmpdataUpdateQuery);

			// The timestamp is narrowed to int, matching the int casts used in the SQL text.
			pst.setInt(1, (int) lUnixTime);
			pst.setInt(2, Integer.parseInt(lEmpAttendance.getPosId()));
			pst.setString(3, lEmpAttendance.getEmpId());
			pst.setString(4, logintime);

			int numupdates = executeUpdatePreparedStatement(pst);

			// Any positive count is success, so several open rows sharing the same LoginTime would
			// all be closed.
			if (numupdates > 0)
				result = true;

			if (result) {
				UserManagement userMngt = UserManagement.getInstance();
				// The published list always holds merchant id, store id, register id, POS id and
				// then the SQL text; add and ForcedLoginEntry use the same layout.
				java.util.ArrayList list = new java.util.ArrayList();
				list.add(userMngt.getMerchantID());
				list.add(String.valueOf(UserManagement.getStoreId()));
				list.add(userMngt.getRegisterID());
				list.add(UserManagement.getPosID());
				list.add(lUpdate.toString());
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "adp_publish", "arraylist", 1, 0, list);
			} else {
				Constants.logger.info("Cannot upadte ");
			}

		} catch (Exception ex) {
			// Any exception, including NumberFormatException from the id parsing, is logged and
			// the method returns false.
			Constants.logger.error("SQLException:", ex);
		}
		return result;
	}

	/**
	 * Forces a logout entry for the employee; inserts a new entry if no open one exists
	 *
	 * @return true if the entry was updated or inserted else false
	 */

	public boolean ForcedLoginEntry() {

		EmployeeAttendance lEmpAttendance = (EmployeeAttendance) getCollector();
		// Clock-out and override times come from the collector's strings, converted by
		// getUnixTimeStamp and later narrowed to int.
		long unixtimeStampout = getUnixTimeStamp(lEmpAttendance.getClockout());
		long OverunixtimeStamp = getUnixTimeStamp(lEmpAttendance.getOverrideTime());
		boolean result = false;
		PreparedStatement prepStmt = null;
		StringBuffer lUpdate = new StringBuffer("update employeepaydata set ").append("logoutTime =").append((int) unixtimeStampout).append(", LogoutPOSId =").append(lEmpAttendance.getPosId()).append(", LogoutOverrideEmployeeId=").append(Integer.parseInt(lEmpAttendance.getEmpLoginId())).append(", LogoutOverrideTime =")
				.append((int) OverunixtimeStamp).append(" where EmployeeId =").append(Integer.parseInt(lEmpAttendance.getEmpId())).append(" and LogoutTime is null");

		String lPreupdate = " update employeepaydata set LogoutTime=?,LogoutPOSId=?,LogoutOverrideTime=?,LogoutOverrideEmployeeId=? where EmployeeId=? and LogoutTime is null";

		try {
			getLogger().info("UPdate In Force Entry:" + lUpdate.toString());

			prepStmt = getConnection().prepareStatement(lPreupdate);

			prepStmt.setInt(1, (int) unixtimeStampout);
			prepStmt.setInt(2, Integer.parseInt(lEmpAttendance.getPosId()));
			prepStmt.setInt(3, (int) OverunixtimeStamp);
			prepStmt.setInt(4, Integer.parseInt(lEmpAttendance.getEmpLoginId()));
			prepStmt.setInt(5, Integer.parseInt(lEmpAttendance.getEmpId()));

			// Unlike update, the LoginTime is not matched here, so every open row of the employee
			// is closed.
			int lrow = executeUpdatePreparedStatement(prepStmt);

			UserManagement userMngt = UserManagement.getInstance();
			java.util.ArrayList list = new java.util.ArrayList();
			list.add(userMngt.getMerchantID());
			list.add(String.valueOf(UserManagement.getStoreId()));
			list.add(userMngt.getRegisterID());
			list.add(UserManagement.getPosID());

			// With no open row, a fresh row is inserted that uses the clock-out time as its login
			// time and records the override in the login-override columns. The message is
			// published only if that insert succeeds.
			if (lrow == 0) {

				String lInsert = "insert into employeepaydata(employeeId,loginPOSid,loginTime,loginOverrideTime,loginOverrideEmployeeId,AdpStatus) values(" + Integer.parseInt(lEmpAttendance.getEmpId()) + "," + lEmpAttendance.getPosId();

				// Only AdpStatus is placed inside quotes and escaped with quoteLiteral; the ids
				// and times are written as bare numbers.
				lInsert += "," + (int) unixtimeStampout + "," + (int) OverunixtimeStamp + "," + Integer.parseInt(lEmpAttendance.getEmpLoginId()) + ",'" + quoteLiteral(String.valueOf(lEmpAttendance.getAdpStatus())) + "')";

				result = execQuery(lInsert.toString());

				if (result) {

					list.add(lInsert);
					Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "adp_publish", "arraylist", 1, 0, list);
				}
			} else {

				// When the update touched at least one row, the update text is published and the
				// result is true without a further check.
				list.add(lUpdate.toString());
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "adp_publish", "arraylist", 1, 0, list);
				result = true;
			}
		} catch (Exception ex) {

			Constants.logger.error("SQLException:", ex);
		}
		return result;
	}

	public boolean add() {
		long lUnixTime = getUnixTimeStamp("");
		boolean lResult = false;

		EmployeeAttendance lEmpAttendance = (EmployeeAttendance) getCollector();
		// A login row carries only EmployeeId, LoginPOSId, LoginTime and AdpStatus; the logout and
		// override columns are left out.
		StringBuffer lInsert = new StringBuffer("insert into employeepaydata(EmployeeId,LoginPOSId,LoginTime,AdpStatus) values(");

		lInsert.append(Integer.parseInt(lEmpAttendance.getEmpId()) + ",");
		lInsert.append(Integer.parseInt(lEmpAttendance.getPosId()) + ",");
		lInsert.append((int) lUnixTime + ",'");
		lInsert.append(quoteLiteral(String.valueOf(lEmpAttendance.getAdpStatus())));
		lInsert.append("')");

		getLogger().info("Insert:" + lInsert.toString());
		// The message is published only when execQuery reports success, and the same flag is
		// returned.
		lResult = execQuery(lInsert.toString());

		if (lResult) {

			UserManagement userMngt = UserManagement.getInstance();
			java.util.ArrayList list = new java.util.ArrayList();
			list.add(userMngt.getMerchantID());
			list.add(String.valueOf(UserManagement.getStoreId()));
			list.add(userMngt.getRegisterID());
			list.add(UserManagement.getPosID());
			list.add(lInsert.toString());

			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "adp_publish", "arraylist", 1, 0, list);

			return lResult;
		}
		return lResult;
	}

	public boolean Check() {
		boolean lResult = false;

		EmployeeAttendance lEmpAttendance = (EmployeeAttendance) getCollector();

		// Exceptions are swallowed silently, so a failed query returns false just like an employee
		// with no open row.
		String query = "select employeepaydataid from employeepaydata where logouttime is null and Employeeid=?";

		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(query);
			prepStmt.setString(1, lEmpAttendance.getEmpId());
			ArrayList list = executePreparedStatement(prepStmt);
			if (list != null && list.size() > 0) {

				// A row counts only when its first id is non-null and not a single space. When it
				// counts, the whole result list, not just the first row, goes to the collector.
				if (list.get(0) != null && ((String[]) list.get(0))[0] != null && !((String[]) list.get(0))[0].equals(" ")) {
					Constants.logger.debug("Found max Logintime");
					lEmpAttendance.setList(list);
					lResult = true;
				} else {
					Constants.logger.info("Cannot found max Logintime");
				}
			}
		} catch (Exception q) {
		}
		return lResult;
	}

	public boolean CheckTime(String strDateTime) {
		boolean lResult = false;

		EmployeeAttendance lEmpAttendance = (EmployeeAttendance) getCollector();

		// LoginTime is formatted as month-day-year time text and compared to strDateTime as a
		// string. The caller must therefore pass strDateTime in the same format for the comparison
		// to mean anything.
		String query = "select employeepaydataid from employeepaydata where logouttime is null and Employeeid=?"
				+ " and DATE_FORMAT( FROM_UNIXTIME(LoginTime),'%m-%d-%Y %T') < ? ";

		System.out.println("......qqqqqqq" + query);

		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(query);
			prepStmt.setString(1, lEmpAttendance.getEmpId());
			prepStmt.setString(2, strDateTime);
			ArrayList list = executePreparedStatement(prepStmt);
			if (list != null && list.size() > 0) {

				if (list.get(0) != null && ((String[]) list.get(0))[0] != null && !((String[]) list.get(0))[0].equals(" ")) {
					Constants.logger.debug("Found max Logintime");
					lEmpAttendance.setList(list);
					lResult = true;
				} else {
					Constants.logger.info("Cannot found max Logintime");
				}
			}
		} catch (Exception q) {
		}
		return lResult;
	}

	/**
	 * Stub to satisfy compiler
	 */
	public boolean delete() {
		
		return false;
	}

	/**
	 * Fetch the employeeID of an active user
	 *
	 * @param userName
	 *            the userName
	 * @return employeeID
	 */
	public int fetchEmployeeID(String userName) {
		// escape the user name so it cannot break out of the quoted literal
		String safeUserName = userName == null ? null : userName.replace("\\", "\\\\").replace("'", "''");
		String strSql = "select u.EmployeeID from user u,employee e where u.UserName ='" + safeUserName + "'and e.status='Active'";
		int empId = getUserId(strSql);

		return empId;
	}

	public String getEmployeeName(String userId) {

		// The first column of the first row is returned, or null when the query fails or finds no
		// employee.
		String EmployeeName = null;
		String strSql = "select e.name from employee e  where  e.employeeid=?";
		ArrayList list = null;
		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(strSql);
			prepStmt.setString(1, userId);
			list = executePreparedStatement(prepStmt);
		} catch (SQLException ex) {
			Constants.logger.error("SQLException:", ex);
		}
		if (list != null && list.size() > 0) {

			EmployeeName = ((String[]) list.get(0))[0];

		} else {
			Constants.logger.info(" Not Found Employee Name");
		}
		return EmployeeName;
	}

	public String getLoginTime(String userId) {

		// The LoginTime of the first open row is returned as text, or null if none is found.
		// update puts this string straight back into its WHERE clause.
		String Logintime = null;
		String strSql = "select e.LoginTime from employeepaydata e  where e.logouttime is null and  e.employeeid=?";
		ArrayList list = null;
		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(strSql);
			prepStmt.setString(1, userId);
			list = executePreparedStatement(prepStmt);
		} catch (SQLException ex) {
			Constants.logger.error("SQLException:", ex);
		}
		if (list != null && list.size() > 0) {

			Logintime = ((String[]) list.get(0))[0];

		} else {
			Constants.logger.info(" No LoginTime is Found  for Employee id:" + userId);
		}
		return Logintime;
	}
	
	public long getCurrenttime(){

		long lUnixTime = getUnixTimeStamp("");
		return lUnixTime;
	}
	
	public String getTime(long time) {
		String Ltime = null;
		// Adding 0 to the FROM_UNIXTIME result makes MySQL return the numeric datetime form. The
		// result is null when no row comes back.
		String strSql = "select from_unixTime('" + time + "')+0";
		ArrayList list = executeQuery(strSql);
		if (list != null && list.size() > 0) {
			Ltime = ((String[]) list.get(0))[0];
		}
		return Ltime;

	}

	private static String quoteLiteral(String value) {
		// Doubles each backslash and each single quote so the value stays inside a single-quoted
		// SQL literal. A null value passes through as null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
}
