/*
 * Logs clock-in and clock-out times in employeelog for the employee id held by UserManagement,
 * with the POS id taken from the Employee collector. add inserts a row with ClockIn, update fills
 * ClockOut on the open row matching that POS and clock-in value, and fetch loads the latest open
 * clock-in into the collector's list. Successful writes are forwarded as SQL text through
 * Communicator; failed ones are written to the failed-query log.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

/**
 * Class to log  Employee clockin/clockout time
 *
 */

public class EmployeeLogTableHandler extends TableHandler {


	public EmployeeLogTableHandler() {

	}
	public EmployeeLogTableHandler(String jndiName) {

		super(jndiName);
	}
	/**
	 * Insert Employee clockin details with  clockin time
	 *
	 * @return true if Employee clockin info is inserted else false
	 */

	public boolean add() {

		long unixTime = getUnixTimeStamp("");
		boolean result = false;
		Employee employee = (Employee) getCollector();

		// The employee id comes from UserManagement rather than the collector, and ClockIn is
		// written as a quoted string of the timestamp.
		String INSERTEMP = "insert into employeelog(EmployeeId, POSID, ClockIn) values("+UserManagement.getInstance().getEmployeeID()+"," + employee.getPOSId() + ", '"+unixTime + "' )";
		getLogger().info("EMPLOYEELOG INSERT:" + INSERTEMP);

		result = executeUpdate(INSERTEMP);
		if(result)
		{
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0, INSERTEMP);
		}else
		{
			Constants.jmsfailedqrylogger.error("EmployeeLogTableHandler :INSERT :insert failed in client table :Qry "+INSERTEMP);
		}
		return result;
	}

	/**
	 * Updates Employee clockout details with  clockout time
	 *
	 * @return always false
	 */
	public boolean update() {
		long unixTime = getUnixTimeStamp("");
		boolean result = false;
		Employee employee = (Employee) getCollector();
		Constants.logger.debug("Clockin:"+employee.getClockin());
		  // The row is found by employee, POS id, null ClockOut and the exact clock-in value.
		  // getClockin must therefore hold the stored ClockIn, such as the value read by fetch.
		  String UPDATE =
		    "update employeelog set ClockOut = '"
		    + unixTime
		    + "' where EmployeeID = "+UserManagement.getInstance().getEmployeeID()+" and ClockOut is null and posid = "
		    + employee.getPOSId()
		    +" and clockin="
		    + employee.getClockin();
		getLogger().info("UPDATE :" + UPDATE);
		result = executeUpdate(UPDATE);
		if(result)
		{
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0, UPDATE);
		}else
		{
			Constants.jmsfailedqrylogger.error("EmployeeLogTableHandler :UPDATE :insert failed in client table :Qry "+UPDATE);
		}
		return false;
	}

	/**
	 * Stub to satisfy compiler
	 */
	public boolean delete() {
		
		return false;
	}

	public boolean fetch(boolean fetchAll) {
		boolean result = false;
		Employee employee = (Employee) getCollector();
		// The query is not limited to one employee. Being an aggregate, it returns a single row,
		// whose value is null when no clock-in is open.
		String query = "select max(clockin) from employeelog where clockout is null";
		ArrayList list = executeQuery(query);
		if(list!= null && list.size()>0 )
		{
			Constants.logger.debug("FOUND MAX CLOCKIN");
			employee.setList(list);
			result = true;
		}
		else
		{
			Constants.logger.debug("Cannot find MAX CLOCKIN");
		}
		return result;

	}

}
