/*
 * Inserts and reads rows of the employee table for the Employee held as the collector. add binds
 * the collector's fields to a prepared insert, with the three dates parsed from strings as integer
 * Unix times. It then takes the highest EmployeeID from fetchMax as the new id and stores it on
 * the collector. fetch uses the collector's first id to read the employee joined with its user
 * row, formatting dates with DATE_FORMAT and showing zero dates as empty text. getEmailId reads
 * the email of one employee.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 *
 * Class that provides methods to insert, update employee information
 */

public class EmployeeTableHandler extends TableHandler {

	/**
	 * This format gives month/day/four-digit year. It is spliced into FETCH_ALL when the class
	 * loads, so changing this field at run time does not change the query.
	 */
	public static String DATE_FORMAT = "%m/%d/%Y";

	private static String INSERT = "insert into employee(Name,MerchantID,BirthDate,JoiningDate,LeavingDate,Status,Address1,Address2,Street,City,State,Country,Phone,Mobile,EmploymentType) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * The rows hold name, merchant, the three formatted dates, status, the address and contact
	 * fields, employment type, user name, role id and email, in that order. The inner join returns
	 * nothing for an employee without a user row.
	 */
	private static String FETCH_ALL = "select e.Name,e.MerchantID,if(BirthDate=0,'',from_unixtime(BirthDate,'"
			+ DATE_FORMAT
			+ "')) BirthDate,if(JoiningDate=0,'',from_unixtime(JoiningDate,'"
			+ DATE_FORMAT
			+ "')) JoiningDate,if(LeavingDate=0,'',from_unixtime(LeavingDate,'"
			+ DATE_FORMAT
			+ "')) LeavingDate,Status,Address1,Address2,Street,City,State,Country,Phone,Mobile,EmploymentType,UserName,RoleID ,e.Email from employee e,user u where e.employeeid=? and e.employeeid=u.employeeid";

	public EmployeeTableHandler() {

	}
	public EmployeeTableHandler(String jndiName) {

		super(jndiName);
	}
	/**
	 * Inserts the employee details
	 *
	 * @return true if the employee information is inserted else false
	 */

	public boolean add() {
		int result = 0;
		Employee employee = (Employee) getCollector();
		try {
			PreparedStatement prepStmt = getConnection().prepareStatement(INSERT);
			getLogger().info("prepStmt:" + prepStmt.toString());
			prepStmt.setString(1, employee.getName());
			prepStmt.setString(2, employee.getMerchantId());
			// The date strings must be integer text. parseInt throws NumberFormatException, which
			// the SQLException handler does not catch, so it propagates to the caller.
			prepStmt.setInt(3, (int) Integer.parseInt(employee.getDob()));
			prepStmt.setInt(4, (int) Integer.parseInt(employee.getDoj()));
			prepStmt.setInt(5, (int) Integer.parseInt(employee.getDol()));
			prepStmt.setString(6, employee.getStatus());
			prepStmt.setString(7, employee.getAddr1());
			prepStmt.setString(8, employee.getAddr2());
			prepStmt.setString(9, employee.getStreet());
			prepStmt.setString(10, employee.getCity());
			prepStmt.setString(11, employee.getState());
			prepStmt.setString(12, employee.getCountry());
			prepStmt.setString(13, employee.getPhone());
			prepStmt.setString(14, employee.getMobile());
			prepStmt.setString(15, employee.getEmployeeType());


			getLogger().info("prepStmt:" + prepStmt.toString());
			result = executeUpdatePreparedStatement(prepStmt);
		} catch (SQLException ex) {
			Constants.logger.error("SQLException:", ex);
		}
		if (result > 0) {
			// The new id is taken as the largest EmployeeID. It names the inserted row only if no
			// other employee row is added in between.
			int max = fetchMax("employee", "EmployeeID");
			employee.setId(new String[] { String.valueOf(max) });
			return true;
		}
		return false;
	}
	
	/**
	 * Performs no write and returns false.
	 */
	public boolean update() {
		return false;
	}

	/**
	 * Stub to satisfy compiler
	 */
	public boolean delete() {
		
		return false;
	}

	/**
	 * Fetches the employee information for the collector's employee ID
	 *
	 * @return true if the employee information was fetched else false
	 */
	public boolean fetch(boolean fetchAll) {

		boolean result = false;

		try {
			Employee employee = (Employee) getCollector();

			PreparedStatement prepStmt = getConnection().prepareStatement(FETCH_ALL);
			// The collector's id array must have at least one element, or this line throws before
			// the query runs.
			Constants.logger.debug("Employee ID:"+employee.getId()[0]);
			prepStmt.setString(1, employee.getId()[0]);
			ArrayList list = executePreparedStatement(prepStmt);
			if (list != null) {
				result = true;
				employee.setList(list);
			}
		} catch (SQLException ex) {
			Constants.logger.error("SQLException:", ex);
		}
		return result;
	}

	/**
	 * Not implemented; always returns false
	 */
	public boolean fetchEmployeeID(String userName) {
		
		return false;
	}
	 public String getEmailId(String empId){
		 String  strQry = "SELECT Email FROM employee WHERE EmployeeID=?";
		 getLogger().info("SELECT Email FROM employee WHERE EmployeeID='"+empId+"'"+strQry);
		 ArrayList dataListArray = null;
			ArrayList dataList = null;
			try {
				PreparedStatement prepStmt = getConnection().prepareStatement(strQry);
				prepStmt.setString(1, empId);
				dataList = (ArrayList) executePreparedStatement(prepStmt);
			} catch (SQLException ex) {
				Constants.logger.error("SQLException:", ex);
			}
			String[] value = null;
			// When a list comes back, the email of the first row is returned; on a SQLException,
			// null is returned.
			if (dataList != null) {
				value = (String[]) dataList.get(0);
				return value[0];
			} else {
				return null;
			}
	 }
}
