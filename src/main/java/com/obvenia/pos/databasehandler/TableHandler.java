/*
 * Serves as the abstract base for per-table MySQL handlers. Each instance owns one JDBC connection
 * that getConnection opens lazily from the host and database name supplied by DatabaseHandler,
 * reopening it whenever it is null or closed. Most helpers follow one pattern: obtain the
 * connection, run SQL, turn rows into a list of String arrays (or a flat list) that is null when
 * empty, close statements, then call closeConnection, which closes only while autocommit is on.
 * That gate lets a transaction survive across calls: beginTransaction switches autocommit off and
 * sets a savepoint, later helpers leave the connection open, and endTransaction or rollback
 * restores autocommit. handleCollector drives this from a Collector, moving the connection and
 * savepoint between Collector and handler before dispatching to the subclass's add, update, delete
 * or fetch, while getInstance creates handlers by reflection and caches them by JNDI name plus
 * class name.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TableHandler {
	/**
	 * Suffix that getInstance appends to the requested handler name to form a class name in this
	 * class's package; for example the name Item resolves to ItemTableHandler in the same package.
	 */
	public static String TABLE_HANLDER = "TableHandler";
	public static String JNDI_CENTRAL = "Central";
	public static String JNDI_LOOKUP = "java:/";
	public static String DATASOURCE = "DS";
	/**
	 * The single connection every instance method works on. getConnection reopens it when null or
	 * closed, closeConnection sets it back to null after closing, and the setConnection overloads
	 * replace it, which is how handleCollector hands a transaction's connection from one handler
	 * to the next.
	 */
	private Connection _connection;
	/**
	 * Name passed to getConnection(String) whenever the connection is reopened; only the value jms
	 * changes the database chosen, and the name also forms part of the cache key built by
	 * setTableHandler.
	 */
	private String _jndiName;
	{
		_jndiName=null;
	}

	/**
	 * Static cache of handler instances shared by the whole process, keyed by JNDI name
	 * concatenated with the handler's fully qualified class name, so getInstance returns the same
	 * object for repeated requests with the same pair.
	 */
	private static Hashtable _htJNDIConnection = new Hashtable();
	/**
	 * Holds the LAST_INSERT_ID() value read back by execQuery(String) and execQpQuery after their
	 * update; each successful run overwrites it, with 0 when the follow-up query returns no row.
	 */
	private int rowCount = 0;
	/**
	 * Holds the server's UNIX_TIMESTAMP(NOW()) as text, read on the same connection and in the
	 * same query as rowCount.
	 */
	private String currDate = "";

	public String getCurrDate() {
		return currDate;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	/**
	 * Returns the id stored by the most recent successful execQuery(String) or execQpQuery on this
	 * instance.
	 */
	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/**
	 * Logger named track, separate from Constants.logger used by most helpers; the static
	 * getLogger exposes it to static code such as main.
	 */
	private static final Logger _logger = LoggerFactory.getLogger("track");
	/**
	 * Set by handleCollector; while it is non-null its isTransaction() result is passed to
	 * closeConnection(boolean), so a true value keeps the connection open after each helper call.
	 */
	private Collector _collector;

	/**
	 * Takes a connection string but stores nothing; as with the no-argument constructor, the
	 * connection is only opened on the first getConnection call.
	 */
	public TableHandler(String db_conn) {
	}

	/**
	 * Opens nothing: _connection is still null at this point, and the first getConnection call
	 * opens it.
	 */
	public TableHandler() {
		if (_connection == null){

		}
	}

	public static Logger getLogger() {
		return _logger;
	}

	/**
	 * Returns count(*) of the named table, or 0 when no connection is available or the query
	 * fails; the statement, result set and connection are released in the finally block, the
	 * connection subject to the autocommit rule in closeConnection.
	 */
	public int getCount(String tableName) {
		int count = 0;
		if (getConnection() != null) {
			Statement stmt = null;
			ResultSet dataSet = null;
			try {
				Constants.logger.debug("Connection object "+_connection);
				stmt = _connection.createStatement();
				String sqlStr = "Select count(*) from "+tableName+" ";
				dataSet = stmt.executeQuery(sqlStr);
				// count(*) yields exactly one row, so this loop assigns once.
				while(dataSet.next()){
					count = dataSet.getInt(1);
				}
				Constants.logger.debug("execQuery count "+count);
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("execQuery Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqle) {//sql exception is ignored while closing
					}
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqle) {//sql exception is ignored while closing
					}
				}
				// Runs on success and on failure alike, so a plain call releases its connection
				// either way; during a transaction autocommit is off and closeConnection keeps the
				// connection.
				closeConnection();
			}
		}
		return count;
	}
	/**
	 * Runs an insert or update and returns the LAST_INSERT_ID() read afterwards, for example 57
	 * when the insert took the next value after 56. MySQL reports the most recent auto-increment
	 * value generated on this connection, which is 0 on a fresh connection that has generated
	 * none; 0 is also returned when no connection exists or the statement fails.
	 */
	public int execQpQuery(String sqlStr) {
		boolean _lresult = false;
		int ii=0;
		if (getConnection() != null) {
			PreparedStatement stmt = null;
			Statement st = null;
			ResultSet rs = null;
			String strDate="";
			try {
				stmt = _connection.prepareStatement(sqlStr);
				// LAST_INSERT_ID() is tracked per connection in MySQL, so this follow-up query has
				// to run on the same _connection before closeConnection in finally, otherwise the
				// generated id would be lost.
				String strQuery="SELECT LAST_INSERT_ID(),UNIX_TIMESTAMP(NOW())";
				if (stmt.executeUpdate() > 0)
					_lresult = true;
				st= _connection.createStatement();
				rs=st.executeQuery(strQuery);
				// A SELECT without FROM returns a single row: column 1 is the generated id and
				// column 2 the server time in seconds since the epoch, read as text.
				if(rs.next()){
					ii=rs.getInt(1);
					strDate=rs.getString(2);
				}
				setRowCount(ii);
				setCurrDate(strDate);
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("execQuery Exception ", sqlExp);
				sqlExp.printStackTrace();
			} finally {
				// The follow-up statement and result set are closed inside this check because they
				// can only exist after prepareStatement succeeded.
				if (stmt != null) {
					try {
						if (rs != null)
							rs.close();
						if (st != null)
							st.close();
						stmt.close();
					} catch (SQLException sqle) {//sql exception is ignored while closing
					}
				}
				closeConnection();

			}
		}
		return ii;
	}
	/**
	 * Same steps as execQpQuery, but returns whether the update changed at least one row: an
	 * UPDATE matching no rows returns false even though it ran without error, while rowCount and
	 * currDate are still refreshed.
	 */
	public boolean execQuery(String sqlStr) {
		boolean _lresult = false;
		if (getConnection() != null) {
			PreparedStatement stmt = null;
			Statement st = null;
			ResultSet rs = null;
			int ii=0;
			String strDate="";
			try {
				stmt = _connection.prepareStatement(sqlStr);
				String strQuery="SELECT LAST_INSERT_ID(),UNIX_TIMESTAMP(NOW())";
				if (stmt.executeUpdate() > 0)
					_lresult = true;
				st= _connection.createStatement();
				rs=st.executeQuery(strQuery);
				if(rs.next()){
					ii=rs.getInt(1);
					strDate=rs.getString(2);
				}
				setRowCount(ii);
				setCurrDate(strDate);
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("execQuery Exception ", sqlExp);
				sqlExp.printStackTrace();
			} finally {
				if (stmt != null) {
					try {
						if (rs != null)
							rs.close();
						if (st != null)
							st.close();
						stmt.close();
					} catch (SQLException sqle) {//sql exception is ignored while closing
					}
				}
				closeConnection();

			}
		}
		return _lresult;
	}

	/**
	 * Call this method for updating or inserting rows with a prepared statement.
	 * Returns true when at least one row was affected; the statement is closed.
	 *
	 * @param pst
	 * @return
	 */
	public boolean execPreparedStatement (PreparedStatement pst)
	{
		boolean result =false;
		if (pst != null)
		{
			try
			{
				// Runs on whichever connection created pst; this method never calls getConnection
				// or closeConnection, so releasing that connection stays with the caller.
				int k = pst.executeUpdate();
				if (k > 0 )
					result = true;
			}
			catch (SQLException ex)
			{
				Constants.logger.error ("error while executing the statement",ex);
			} finally
			{
				try
				{
					pst.close();
				}
				catch (SQLException ex)
				{
				}
			}
		}
		return result;
	}

	/**
	 * Runs sqlStr on the caller's connection and closes only the statement, never the connection.
	 * Any non-negative update count, including 0 for statements that change no rows, counts as
	 * success, unlike execQuery(String).
	 */
	public boolean execQuery(String sqlStr, Connection connection) {
		boolean _lresult = false;
		PreparedStatement stmt = null;
		try {
			if (connection != null) {
				stmt = connection.prepareStatement(sqlStr);
				if (stmt.executeUpdate() >= 0)
					_lresult = true;
				stmt.close();
			} else
				Constants.logger.info("Connection not found.");
		} catch (SQLException sqlExp) {
			Constants.logger.error("execQuery Exception ", sqlExp);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException sqle) {//sql exception is ignored while closing
				}
			}
		}
		return _lresult;
	}

	/**
	 * Returns one Vector of twelve Strings per row, columns 1 to 12 in order, so strQuery must
	 * select at least twelve columns or getString throws and the SQLException reaches the caller.
	 * Without a connection or without rows the result is an empty Vector rather than null.
	 */
	public Vector getSuspendedData(String strQuery) throws Exception
	{
		Vector<Vector<String>> TxnVector = new Vector<Vector<String>>();
		if(getConnection() != null)
		{
			PreparedStatement pre = _connection.prepareStatement(strQuery);
			ResultSet rs = pre.executeQuery();
			while (rs.next()) {

				Vector<String> vectorqueryDATA = new Vector<String>();
				vectorqueryDATA.add(rs.getString(1));
				vectorqueryDATA.add(rs.getString(2));
				vectorqueryDATA.add(rs.getString(3));
				vectorqueryDATA.add(rs.getString(4));
				vectorqueryDATA.add(rs.getString(5));
				vectorqueryDATA.add(rs.getString(6));
				vectorqueryDATA.add(rs.getString(7));
				vectorqueryDATA.add(rs.getString(8));
				vectorqueryDATA.add(rs.getString(9));
				vectorqueryDATA.add(rs.getString(10));
				vectorqueryDATA.add(rs.getString(11));
				vectorqueryDATA.add(rs.getString(12));
				TxnVector.add(vectorqueryDATA);
			}
			closeConnection();
		}
		return TxnVector;
	}

	// reads the promo discount classes used as item filters for promo coupons
	public void getItemDiscPromoDiscount() throws SQLException {
		String sql = "SELECT Disc_Class FROM disc_promo a,discount b WHERE a.Disc_id=b.DiscountID  AND Disc_qty ='2'";
		ResultSet rs = null;
		// Works on _connection as it stands, without calling getConnection, so a connection must
		// already be open; when the field is null createStatement throws a NullPointerException.
		Statement stmt = _connection.createStatement();
		rs = stmt.executeQuery(sql);
		String strFilter, strColumnName = "";
		while (rs.next()) {
			// maps the discount class to the matching column name in item master
			strFilter = rs.getString(1);
			if (strFilter.equals("Department")) {
				strColumnName = "DepartmentID";
				rs.getString(2);
			} else if (strFilter.equals("Brand")) {
				strColumnName = "BrandID";
				rs.getString(2);
			} else if (strFilter.equals("Category")) {
				strColumnName = "CategoryID";
				rs.getString(2);
			} else if (strFilter.equals("Color")) {
				strColumnName = "ColorID";
				rs.getString(2);
			} else if (strFilter.equals("Season")) {
				strColumnName = "SeasonID";
				rs.getString(2);
			} else if (strFilter.equals("Size")) {
				strColumnName = "SizeID";
				rs.getString(2);
			} else if (strFilter.equals("Style")) {
				strColumnName = "StyleID";
				rs.getString(2);
			} else if (strFilter.equals("SubCategory")) {
				strColumnName = "SubCategoryID";
				rs.getString(2);
			}
		}

	}

	/*
	 * Accepts a comma separated list of items, looks each one up as a master item in
	 * the relateditemdetails table and returns the found items quoted and comma separated,
	 * or null when none is found.
	 */
	public String getFirstMstrItem(String items){
		String[] itemsArr = items.split(",");
		ArrayList dataList = null;
		String itemtoReturn = "";
		for(int i=0;i<itemsArr.length;i++){
			String query = "SELECT MasterItem FROM generalsettings_relateditemdetails WHERE MasterItem="+itemsArr[i]+"";
			// Each lookup goes through getData, which opens and closes a connection per item; a
			// null result means the item is not a master item.
			dataList = getData(query);
			if(dataList!=null){
				// Only the first row of each lookup is used.
				String[] tmparr = (String[]) dataList.get(0);
				// Found items are quoted and followed by a comma: for input 101,205 where only 205
				// is found, the text becomes '205', and the trailing comma is removed before
				// returning.
				itemtoReturn = itemtoReturn+"'"+tmparr[0]+"',";
			}
		}
		if(itemtoReturn!=null && ""!=itemtoReturn.trim()){
			itemtoReturn= itemtoReturn.substring(0,itemtoReturn.length()-1);
			return itemtoReturn;
		}
		return null;
	}

	/**
	 * Runs sqlStr as a plain Statement and returns each row as a String array through rsToStrArr;
	 * the result is null when there is no connection, the query fails or it returns no rows, so
	 * callers test for null rather than emptiness.
	 */
	public ArrayList getData(String sqlStr) {
		ArrayList dataList = null;
		if (getConnection() != null) {
			ResultSet dataSet = null;
			Statement stmt = null;
			try {
				stmt = _connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				dataList = this.rsToStrArr(dataSet);
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("getData Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				// Closes through the no-argument closeConnection, which ignores the Collector, so
				// inside a transaction the connection survives only because autocommit is off.
				closeConnection();
			}
		}
		return dataList;
	}

	/**
	 * Executes a statement the caller prepared, normally on this handler's connection, which
	 * getConnection here only checks for availability; both pst and the connection are closed
	 * afterwards, so pst cannot be executed again.
	 */
	public ArrayList getData(PreparedStatement pst) {
		ArrayList dataList = null;
		if (getConnection() != null) {
			ResultSet dataSet = null;
			Statement stmt = null;
			try {
				dataSet = pst.executeQuery();
				dataList = this.rsToStrArr(dataSet);
				dataSet.close();
				pst.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("getData Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (pst != null) {
					try {
						pst.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return dataList;
	}

	/**
	 * Binds params to the placeholders in order as strings, param i going to position i+1, so
	 * their count must match the question marks in sqlStr. Returns rows like getData, null when
	 * there are none or on failure, and closes the connection afterwards.
	 */
	private ArrayList getDataWithParams(String sqlStr, String... params) {
		ArrayList dataList = null;
		if (getConnection() != null) {
			PreparedStatement pst = null;
			ResultSet dataSet = null;
			try {
				pst = _connection.prepareStatement(sqlStr);
				for (int i = 0; i < params.length; i++) {
					pst.setString(i + 1, params[i]);
				}
				dataSet = pst.executeQuery();
				dataList = this.rsToStrArr(dataSet);
			} catch (SQLException sqlExp) {
				Constants.logger.error("getData Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (pst != null) {
					try {
						pst.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return dataList;
	}

	/**
	 * Like getData(String) but prepares the statement and flattens the values into one list of
	 * Strings through rsToStrArr2 instead of a list of String arrays.
	 */
	public ArrayList getData2(String sqlStr) {
		ArrayList dataList = null;
		if (getConnection() != null) {
			ResultSet dataSet = null;
			PreparedStatement stmt = null;
			try {
				System.out.println("Crateing stmt arb "+sqlStr);
				stmt = _connection.prepareStatement(sqlStr);
				dataSet = stmt.executeQuery();
				dataList = this.rsToStrArr2(dataSet);
				System.out.println("datalist "+dataList);
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("getData Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return dataList;
	}

	/**
	 * Variant of getData for a connection the caller owns: the statement and result set are closed
	 * here but the connection is left open.
	 */
	public ArrayList getData(String sqlStr, Connection connection) {
		ResultSet dataSet = null;
		ArrayList dataList = null;
		Statement stmt = null;
		try {
			if (connection != null) {
				stmt = connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				dataList = this.rsToStrArr(dataSet);
				dataSet.close();
				stmt.close();
			} else
				Constants.logger.info("Connection not found.");
		} catch (SQLException sqlExp) {
			Constants.logger.error("getData Exception ", sqlExp);
		} finally {
			if (dataSet != null) {
				try {
					dataSet.close();
				} catch (SQLException sqlExp) {
				}// sql exception is ignored while closing
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException sqlExp) {
				}// sql exception is ignored while closing
			}
		}
		return dataList;
	}

	/**
	 * Combines the caller-owned connection handling of getData(String, Connection) with the flat
	 * String list produced by rsToStrArr2.
	 */
	public ArrayList getData1(String sqlStr, Connection connection) {
		ResultSet dataSet = null;
		ArrayList dataList = null;
		Statement stmt = null;
		try {
			if (connection != null) {
				stmt = connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				System.out.println(sqlStr);
				dataList = this.rsToStrArr2(dataSet);
				dataSet.close();
				stmt.close();
			} else
				Constants.logger.info("Connection not found.");
		} catch (SQLException sqlExp) {
			Constants.logger.error("getData Exception ", sqlExp);
		} finally {
			if (dataSet != null) {
				try {
					dataSet.close();
				} catch (SQLException sqlExp) {
				}// sql exception is ignored while closing
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException sqlExp) {
				}// sql exception is ignored while closing
			}
		}
		return dataList;
	}

	/**
	 * Reads the EmployeeID column; if several rows match, the last one wins, and 0 is returned
	 * when none match, when no connection exists or when the query fails.
	 */
	public int getUserId(String sqlStr) {
		int lReturnId = 0;
		if (getConnection() != null) {
			ResultSet dataSet = null;
			Statement stmt = null;
			try {
				stmt = _connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				while (dataSet.next()) {
					lReturnId = dataSet.getInt("EmployeeID");
				}
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("getUserName Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return lReturnId;
	}

	/**
	 * Reads the column labelled zid, so the query must alias its result that way; the last row's
	 * value wins and null means no row, no connection or an error.
	 */
	public String getIdVal(String sqlStr) {
		String lReturn = null;
		if (getConnection() != null) {
			ResultSet dataSet = null;
			Statement stmt = null;
			try {
				stmt = _connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				if (dataSet != null) {
					while (dataSet.next()) {
						lReturn = dataSet.getString("zid");
					}
				}
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("getData Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return lReturn;
	}

	/**
	 * Returns the name column of the last row through rsToStrArr1, or null; unlike
	 * getData1(String, Connection) it uses and then closes the handler's own connection.
	 */
	public String getData1(String sqlStr) {
		String lReturn = null;
		if (getConnection() != null) {
			ResultSet dataSet = null;
			Statement stmt = null;
			try {
				stmt = _connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				lReturn = this.rsToStrArr1(dataSet);
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.error("getData Exception ", sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return lReturn;
	}

	/**
	 * Returns the ItemID column of the last matching row, or an empty string when nothing matched;
	 * failures are logged only at debug level and also yield an empty string.
	 */
	public String getItemId(String sqlStr) {
		String lReturnInt = "";
		if (getConnection() != null) {
			Statement stmt = null;
			ResultSet dataSet = null;
			try {
				stmt = _connection.createStatement();
				dataSet = stmt.executeQuery(sqlStr);
				while (dataSet.next()) {
					lReturnInt = dataSet.getString("ItemID");
				}
				dataSet.close();
				stmt.close();
			} catch (SQLException sqlExp) {
				Constants.logger.debug("getData Exception " + sqlExp);
			} finally {
				if (dataSet != null) {
					try {
						dataSet.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqlExp) {
					}// sql exception is ignored while closing
				}
				closeConnection();
			}
		}
		return lReturnInt;
	}

	/**
	 * Requires a column labelled name; a query without one makes getString throw, and
	 * getData1(String) catches and logs that exception.
	 */
	private String rsToStrArr1(ResultSet dataSet) throws SQLException {
		String dataStr = null;
		if (dataSet != null) {
			while (dataSet.next()) {
				dataStr = dataSet.getString("name");
			}
		}
		return dataStr;
	}

	/**
	 * Copies each row into a String array sized by the column count, using JDBC's 1-based column
	 * index, so element 0 holds column 1; rows keep the result set's order.
	 */
	private ArrayList rsToStrArr(ResultSet dataSet) throws SQLException {
		ArrayList dataStr = new ArrayList();
		if (dataSet != null) {
			ResultSetMetaData rsMetaData = dataSet.getMetaData();
			int colCtr = rsMetaData.getColumnCount();
			String[] resObj;
			int index = 0;
			while (dataSet.next()) {
				resObj = new String[colCtr];
				for (int cntr = 0; cntr < colCtr; cntr++) {

					resObj[cntr] = dataSet.getString(cntr + 1);
				}
				dataStr.add(index, resObj);
				resObj = null;
				index++;
			}
		}

		// An empty ArrayList prints as [], while a list holding any row prints as [ followed by an
		// array reference, so only an empty result becomes null; callers therefore treat null as
		// no rows.
		if (dataStr.toString().equals("[]")) {
			dataStr = null;
		}
		return dataStr;
	}

	/**
	 * Flattens values into one list: each value is inserted at the position equal to its row
	 * number, so a single-column result with rows A, B, C comes out as [A, B, C].
	 */
	private ArrayList rsToStrArr2(ResultSet dataSet) throws SQLException {
		ArrayList dataStr = new ArrayList();
		if (dataSet != null) {
			ResultSetMetaData rsMetaData = dataSet.getMetaData();
			int colCtr = rsMetaData.getColumnCount();
			String[] resObj;
			int index = 0;
			while (dataSet.next()) {
				resObj = new String[colCtr];
				for (int cntr = 0; cntr < colCtr; cntr++) {
					resObj[cntr] = dataSet.getString(cntr + 1);
					dataStr.add(index,resObj[cntr]);
				}
				resObj = null;
				index++;
			}
		}

		// Same empty-to-null rule as rsToStrArr.
		if (dataStr.toString().equals("[]")) {
			dataStr = null;
		}
		return dataStr;
	}

	/**
	 * Closes only while autocommit is on; a connection in manual-commit mode, as set by
	 * beginTransaction or beginSingleConnection, is left open and an error is logged, which is how
	 * work spanning several helper calls keeps one connection. Any exception clears the field so
	 * the next getConnection opens a new one.
	 */
	public void closeConnection() {
		if (_connection != null) {
			try {
				if (_connection.getAutoCommit()) {
					_connection.close();
					_connection = null;
				}else{
					Constants.logger.error("closeConnection auto commit false ");
				}

			} catch (Exception exp) {
				_connection = null;exp.printStackTrace();
				Constants.logger.error("Exception while closing " + exp);
			}
		}
	}

	/**
	 * Runs MySQL's UNLOCK TABLE on the current connection, releasing table locks held by that
	 * session; the connection is not closed here, so it stays with the session that held the
	 * locks.
	 */
	public void unlockTables() {
		if (getConnection() != null) {
			Statement stmt = null;
			try {
				stmt = _connection.createStatement();
				stmt.execute("UNLOCK TABLE");
				stmt.close();
			} catch (Exception exp) {
				Constants.logger.error("UnlockTables Exception ", exp);
			} finally {
				if (stmt != null) {
					try {
						stmt.close();
						stmt = null;
					} catch (SQLException sqle) {
					}
				}
			}
		}
	}
	/**
	 * Builds a class name from this class's package, tableHandlerName and the TableHandler suffix,
	 * returns the cached instance for that JNDI name if one exists, and otherwise instantiates the
	 * class by reflection, which needs an accessible no-argument constructor. Reflection failures
	 * are logged and null is returned.
	 */
	public static TableHandler getInstance(String strJNDIName, String tableHandlerName)
	{
		TableHandler tableHandler = null;
		String fullPath = TableHandler.class.getName();
		String className = fullPath.substring(0, fullPath.lastIndexOf(".") + 1) + tableHandlerName + TABLE_HANLDER;
		tableHandler = getTableHandler(strJNDIName, className);
		if (tableHandler == null)
		{
			try
			{
				tableHandler = (TableHandler) Class.forName(className).newInstance();
				// The JNDI name is set before caching because setTableHandler builds its key from
				// getJndiName(); the key then equals the one getTableHandler computes, since
				// getClass().getName() returns the same className.
				tableHandler.setJndiName(strJNDIName);
				setTableHandler(tableHandler);
			}
			catch (InstantiationException ex)
			{
				Constants.logger.error("InstantiationException:", ex);
			}
			catch (ClassNotFoundException ex)
			{
				Constants.logger.error("ClassNotFoundException:", ex);
			}
			catch (IllegalAccessException ex)
			{
				Constants.logger.error("IllegalAccessException:", ex);
			}
		}
		return tableHandler;
	}

	/**
	 * Plain lookup in the static cache; a null jndiName takes part in the key as the text null.
	 */
	public static TableHandler getTableHandler(String jndiName, String tableHandlerName)
	{
		TableHandler handle = null;
		String key = jndiName + tableHandlerName;
		if (_htJNDIConnection.containsKey(key))
			handle = (TableHandler) _htJNDIConnection.get(key);
		return handle;
	}
	public static void setTableHandler(TableHandler tableHandler)
	{
		String key = tableHandler.getJndiName() + tableHandler.getClass().getName();
		_htJNDIConnection.put(key, tableHandler);
	}
	public Collector getCollector()
	{
		return _collector;
	}
	public void setCollector(Collector collector)
	{
		_collector=collector;
	}
	/**
	 * Reopens the connection when it is null or closed, using the stored JNDI name; exceptions are
	 * logged and the current field value, possibly null, is returned, which is why most helpers
	 * test the result before use.
	 */
	public Connection getConnection() {
		try
		{
			if (_connection == null || _connection.isClosed())
			{
				_connection = getConnection(getJndiName());
			}
			while (_connection.isReadOnly())
			{}
		} catch (Exception e) {
			e.printStackTrace();
			Constants.logger.info("exception while getting connection ", e);
		}
	return _connection;
}

	/**
	 * Records jndiName and assigns a newly opened connection for it to the field.
	 */
	public void setConnection(String jndiName)
	{
		setJndiName(jndiName);
		_connection = getConnection(jndiName);
	}
	/**
	 * Adopts a connection opened elsewhere, as handleCollector does to continue a transaction
	 * started by another handler.
	 */
	public void setConnection(Connection connection)
	{
		_connection=connection;
	}

	public Connection getConnection(String jndiName)
	{
		Connection connection = null;

		try
		{
			// retries every 10 seconds until a connection is obtained
			while (true)
			{
				try
				{
					String resourcePath  = getClass().getResource("").toString();

					String filePath = resourcePath.substring(0,resourcePath.indexOf("com"));

					filePath = filePath.substring(filePath.indexOf("/"), filePath.length());

					// Loading the driver class lets it register with DriverManager before
					// DriverManager.getConnection is called.
					Class.forName("com.mysql.jdbc.Driver").newInstance();
					
			       String url = "jdbc:mysql://" + DatabaseHandler.getInstance().getDBLOCATION()+":3306/";
					if (jndiName != null && jndiName.equals("jms"))
						url = url + jndiName;
					else
						url = url + DatabaseHandler.getInstance().getDBName();
					DatabaseHandler.getInstance().getDBUserName();
					DatabaseHandler.getInstance().getDBPassWord();
					// Caps each login attempt at 10 seconds; DriverManager's login timeout is a
					// global setting, so it also applies to later DriverManager connections in the
					// process.
					DriverManager.setLoginTimeout(10);
					connection = DriverManager.getConnection(url, DatabaseHandler.getInstance().getDBUserName(),DatabaseHandler.getInstance().getDBPassWord());

					return connection;
				} catch (ClassNotFoundException ex) {
					ex.printStackTrace();
					Constants.logger.error("ClassNotFoundException:", ex);
					Thread.sleep(10000);
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
					Constants.logger.error("IllegalAccessException:", ex);
					Thread.sleep(10000);
				} catch (InstantiationException ex) {
					ex.printStackTrace();
					Constants.logger.error("InstantiationException:", ex);
					Thread.sleep(10000);
				} catch (SQLException ex) {
					ex.printStackTrace();
					Constants.logger.error("SQLException:", ex);
					Thread.sleep(10000);
				}
			}
		}catch (InterruptedException ex)
		{
			java.util.logging.Logger.getLogger(TableHandler.class.getName()).log(Level.SEVERE, null, ex);
		}
		return connection;
	}
	/**
	 * Method to return the unix time stamp
	 * of the passed time
	 * @param unixTime
	 * @return
	 */
	public long getUnixTimeStamp(String unixTime)
	{
		getLogger().debug("getUnixTimeStamp, unixTime:" +unixTime);
		// Stays 0 when no connection exists or the query fails.
		long unixTimeStamp=0;
		if (getConnection() != null)
		{
			Statement stmt = null;
			ResultSet time = null;
			try
			{
				stmt = _connection.createStatement();
				String query = "select unix_timestamp(";
				Constants.logger.debug("TIME PROVIDED:"+unixTime);
				// With a null or empty argument the query stays select unix_timestamp() with no
				// argument, which MySQL answers with the current server time.
				if (unixTime!=null && unixTime.length()!=0)
				{
					// Inputs of 17 or more characters go through Miscellaneous.unixdateTimeStamp
					// and shorter ones through unixTimeStamp; either result is quoted into the SQL
					// text.
					if(unixTime.length() >= 17)
					{
						unixTime = Miscellaneous.getInstance().unixdateTimeStamp(unixTime);
						Constants.logger.debug("unixTime:" +unixTime);
						query += "'"+unixTime+"'";
					}else
					{
						unixTime = Miscellaneous.getInstance().unixTimeStamp(unixTime);
						Constants.logger.debug("unixTime:" +unixTime);
						query += "'"+unixTime+"'";
					}
				}
				query+=")";
				getLogger().info("query:" + query);
				time = stmt.executeQuery(query);
				while (time.next())
				{
					unixTimeStamp=time.getLong(1);
				}
				time.close();
				stmt.close();
				// The connection is closed here and again in the catch block rather than in
				// finally, so both outcomes release it.
				closeConnection();
			} catch (SQLException exp)
			{
				closeConnection();
				Constants.logger.error("exp:", exp);
			} finally
			{
				if (time != null)
				{
					try
					{
						time.close();
					} catch (SQLException sqle)
					{
						time = null;
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					} catch (SQLException sqle)
					{//sqlexception is ignored while closing
					}
				}
			}
		}
		Constants.logger.debug("unixTimeStamp:"+unixTimeStamp);
		return unixTimeStamp;
	}
	/**
	 * Method to return the passed unix time stamp
	 * formatted as a date and time string
	 * @param longDate
	 * @return
	 */
	public String getUnixTimeStampDt(long longDate)
	{
		getLogger().debug("getUnixTimeStamp, unixTime:" +longDate);
		// Stays an empty string when no connection exists or the query fails.
		String unixTimeStamp="";
		if (getConnection() != null)
		{
			Statement stmt = null;
			ResultSet time = null;
			try
			{
				stmt = _connection.createStatement();
				// FROM_UNIXTIME turns the seconds into a date in the session time zone and
				// DATE_FORMAT renders it as two-digit month, two-digit day and four-digit year
				// separated by slashes, followed by %T, the 24-hour hh:mm:ss time.
				String query = "SELECT DATE_FORMAT(FROM_UNIXTIME('"+longDate+"'),'%m/%d/%Y %T')";
					getLogger().info("query:" + query);
				time = stmt.executeQuery(query);
				while (time.next())
				{
					unixTimeStamp=time.getString(1);
				}
				time.close();
				stmt.close();
				closeConnection();
			} catch (SQLException exp)
			{
				closeConnection();
				Constants.logger.error("exp:", exp);
			} finally
			{
				if (time != null)
				{
					try
					{
						time.close();
					} catch (SQLException sqle)
					{
						time = null;
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					} catch (SQLException sqle)
					{//sqlexception is ignored while closing
					}
				}
			}
		}
		Constants.logger.debug("unixTimeStamp:"+unixTimeStamp);
		return unixTimeStamp;
	}


	/**
	 * Standalone entry point that connects directly to a local database, runs a LIKE search on the
	 * user table with three bound patterns and prints the second column of each row; none of the
	 * handler's connection logic is involved.
	 */
	public static void main(String args[]){

		try
		{
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/pos", "root", "root");

			System.out.println(con);

			PreparedStatement pst = con.prepareStatement("select * from user where username like ? and merchantid like ? and employeeid like ?");
			// The pattern %su% matches any username containing su, and the bare % patterns match
			// every non-null value of the other two columns.
			pst.setString(1,"%su%");
			pst.setString(2,"%");
			pst.setString(3,"%");

			System.out.println(pst.toString());
			ResultSet rs = pst.executeQuery();
			while(rs.next()){
				System.out.println(rs.getString(2));
			}
		}
		catch(ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (InstantiationException ex)
		{
			getLogger().error("InstantiationException...", ex);
		}
		catch (IllegalAccessException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Starts a transaction on this handler's connection and returns an unnamed savepoint marking
	 * its start, or null when there is no connection or a step fails; handleCollector treats null
	 * as a failed start.
	 */
	public Savepoint beginTransaction()
	{
		Savepoint _savePoint = null;
		if (getConnection() != null)
		{
			try
			{

				// Autocommit must be off first because JDBC refuses to set a savepoint in
				// autocommit mode; it also makes every closeConnection call keep the connection
				// open until endTransaction or rollback restores autocommit.
				_connection.setAutoCommit(false);

				try
				{
					_savePoint = _connection.setSavepoint();


						getLogger().info("beginTransaction:");

					// Even when false reaches closeConnection here, it does not close, because
					// autocommit is now off; it only logs.
					if (getCollector() != null)
					{
						closeConnection(getCollector().isTransaction());
					} else
					{
						closeConnection(false);
					}
				} catch (SQLException sqlExp)
				{
					Constants.logger.error("Exception executePreparedStatement:", sqlExp);
					closeConnection(false);
				}
			} catch (SQLException sqlExp)
			{
				Constants.logger.error("SQLException", sqlExp);
				closeConnection(false);
			}
		}
		return _savePoint;
	}

	/**
	 * Switches autocommit off without a savepoint so that a series of helper calls shares one
	 * connection; endSingleConnection switches it back on.
	 */
	public void beginSingleConnection()
	{
		if (getConnection() != null)
		{
			try
			{
				_connection.setAutoCommit(false);
			} catch (SQLException sqlExp)
			{
				Constants.logger.error("SQLException", sqlExp);
				closeConnection(false);
			}
		}
	}

	/**
	 * Commits, restores autocommit and then closes the connection unless the Collector reports a
	 * transaction in progress. result is never set to false, so callers always receive true and
	 * failures appear only in the log.
	 */
	public boolean endTransaction()
	{
		boolean result = true;
		if (_connection != null)
		{
			try
			{
				_connection.commit();
				// Restoring autocommit after the commit is what lets this closeConnection, and
				// those in later helpers, close the connection for real.
				_connection.setAutoCommit(true);

					getLogger().info("endTransaction:");

				if (getCollector() != null)
				{
					closeConnection(getCollector().isTransaction());
				} else
				{
					closeConnection(false);
				}
			} catch (SQLException sqlExp)
			{
				Constants.logger.error("Exception executePreparedStatement:", sqlExp);
				closeConnection(false);
			} finally
			{
				Constants.logger.debug("FINISHED TRANSACTION, now close the connection");
			}
		}
		return result;
	}

	/**
	 * Turns autocommit back on without an explicit commit; under JDBC, changing the autocommit
	 * mode during a transaction commits it, so the work done since beginSingleConnection is
	 * committed here. The connection is not closed; the next helper's closeConnection does that.
	 * Always returns true.
	 */
	public boolean endSingleConnection()
	{
		boolean result = true;
		if (_connection != null)
		{
			try
			{
				_connection.setAutoCommit(true);

					getLogger().info("endTransaction:");

			} catch (SQLException sqlExp)
			{
				Constants.logger.error("Exception executePreparedStatement:", sqlExp);
				closeConnection(false);
			} finally
			{
				Constants.logger.debug("FINISHED TRANSACTION, now close the connection");
			}
		}
		return result;
	}


	/**
	 * Rolls back to the savepoint and restores autocommit. When the savepoint comes from
	 * beginTransaction, which sets it right after turning autocommit off, nothing earlier is left
	 * for the autocommit switch to commit. Like endTransaction it always returns true.
	 */
	public boolean rollback(Savepoint savePoint)
	{
	 boolean result = true;
		if (_connection != null)
		{
			try
			{

				_connection.rollback(savePoint);
				_connection.setAutoCommit(true);
				getLogger().info("rollback:");

				if (getCollector() != null)
				{
					closeConnection(getCollector().isTransaction());
				} else
				{
					closeConnection(false);
				}
			} catch (SQLException sqlExp)
			{
				Constants.logger.error("Exception executePreparedStatement:", sqlExp);
				closeConnection(false);
			}
		}
	
		return result;
	}


	/**
	 * Call this method for updating or inserting rows.
	 *
	 * @param sqlStr the statement to run
	 * @return true when the statement ran successfully
	 */
	public boolean executeUpdate(String sqlStr)
	{
		boolean _lresult = false;
		if (getConnection() != null)
		{
			Statement stmt = null;
			try
			{
				stmt = _connection.createStatement();
				// Any non-negative count counts as success, so a statement that changes no rows
				// still returns true; only an SQLException or a missing connection gives false.
				if (stmt.executeUpdate(sqlStr) >= 0)
				{
					_lresult = true;
				}

				stmt.close();


				// A Collector in a transaction keeps the connection open; otherwise
				// closeConnection(false) applies the autocommit rule.
				if (getCollector() != null)
				{
					closeConnection(getCollector().isTransaction());
				} else
				{
					closeConnection(false);
				}

			} catch (SQLException sqlExp)
			{
				Constants.logger.error("Exception executePreparedStatement:", sqlExp);
				// After a failure closeConnection(false) is used regardless of the Collector, but
				// it still leaves open a connection whose autocommit is off.
				closeConnection(false);
			} finally
			{
				if (stmt != null)
				{
					try
					{
						stmt.close();
					} catch (SQLException sqle)
					{//sqlexception closing is ignored
					}
				}
			}
		}
		return _lresult;
	}

	/**
	 * This method is overload for closing connection,when boolean sent as true
	 * 	then no closing is performed
	 */
	public void closeConnection(boolean close)
	{
		// true means a transaction is in progress, so the connection is kept and only a debug
		// message is written.
		if (!close)
		{
			if (_connection != null)
			{
				try
				{
					// Same autocommit gate as closeConnection(): only connections in autocommit
					// mode are closed.
					if (_connection.getAutoCommit())
					{
						_connection.close();
						_connection = null;
					}else{
						Constants.logger.error("closeConnection - boolean auto commit false ");
					}
				} catch (SQLException sqle)
				{
					_connection = null;//sqlexception ignored during closing
				} catch (NullPointerException nullExp)
				{
					Constants.logger.error("Exception while closing:", nullExp);
				} catch (Exception exp){
					Constants.logger.error("Exception while closing:", exp);
				}
			}
		}
		else
		{
			Constants.logger.debug("TRANSACTION in progress, DO NOT CLOSE CONNECTION");
		}
	}

	/**
	 * Call this method for querying data.
	 *
	 * @param sqlStr the query passed to run and return the rows
	 * @return ArrayList having the rows as String arrays, returns
	 * null when there are no rows or the query fails.
	 */
	public ArrayList executeQuery(String sqlStr){
		Constants.logger.info("Inside the execute queryyyyyyyyyyyyyyyyyyyy"+sqlStr);
		ArrayList dataList = null;
		if (getConnection() != null)
		{
			Constants.logger.info("Inside the execute queryyyyyyyyyyyyyyyyyyyy got connection");
			PreparedStatement stmt = null;
			ResultSet resultSet = null;
			try
			{
				Constants.logger.info("Inside the execute queryyyyyyyyyyyyyyyyyyyy"+sqlStr);
				// The SQL is prepared without binding any parameters, so sqlStr must be complete;
				// rows come back through rsToStrArr, null when there are none.
				stmt = _connection.prepareStatement(sqlStr);
				resultSet = stmt.executeQuery();
				dataList = this.rsToStrArr(resultSet);

					getLogger().info("executeQuery=" + sqlStr);
				resultSet.close();
				stmt.close();

				// Closing follows the Collector: during a transaction the connection stays open
				// for the next handler.
				if (getCollector() != null)
				{
					closeConnection(getCollector().isTransaction());
				} else
				{
					closeConnection(false);
				}
			} catch (SQLException sqlExp)
			{
				Constants.logger.error("Exception executePreparedStatement:", sqlExp);
				closeConnection(false);
			} finally
			{
				if (resultSet != null)
				{
					try
					{
						resultSet.close();
					} catch (SQLException sqle)
					{
						//close exception is ignored
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					} catch (SQLException sqle)
					{
						//closing ignored
					}
				}
			}
		}
		return dataList;
	}

	/**
	 * Call this method for querying data with a prepared statement.
	 *
	 * @param prepStmt the Statement object  to run and return the rows
	 * @return ArrayList having the rows as String arrays, returns
	 * null when there are no rows or the query fails.
	 */
	public ArrayList executePreparedStatement(PreparedStatement prepStmt)
	{
		ArrayList dataList = null;
		ResultSet resultSet = null;
		try
		{
			// prepStmt must already be bound and should belong to this handler's connection,
			// because afterwards the handler's own connection is what gets closed; no
			// getConnection check happens here.
			resultSet = prepStmt.executeQuery();
			dataList = this.rsToStrArr(resultSet);

			resultSet.close();
			prepStmt.close();

			if (getCollector() != null)
			{
				closeConnection(getCollector().isTransaction());
			} else
			{
				closeConnection(false);
			}
		} catch (SQLException sqlExp)
		{
			Constants.logger.error("Exception executePreparedStatement:", sqlExp);
			closeConnection(false);
		} finally
		{
			if (resultSet != null)
			{
				try
				{
					resultSet.close();
				} catch (SQLException sqle)
				{
					//close ignored
				}
			}
			if (prepStmt != null)
			{
				try
				{
					prepStmt.close();
				} catch (SQLException sqle)
				{
					//close ignored
				}
			}
		}
		return dataList;
	}
	/**
	 * Binds each entry of queryParameters in order as a string, entry i at position i+1; a null
	 * list binds nothing, so sqlStr must then carry no placeholders. Returns rows as String
	 * arrays, null when there are none, and closes the connection the same way as executeQuery.
	 */
	public ArrayList executeQueryAsPreparedStatement (String sqlStr, List<String> queryParameters){
		Constants.logger.info ("Inside the execute query as prepared statement .. " + sqlStr);
		ArrayList dataList = null;
		if (getConnection() != null){
			Constants.logger.info ("got connection...");
			PreparedStatement stmt = null;
			ResultSet resultSet = null;
			try{
				Constants.logger.info ("Connection not null !");
				stmt = _connection.prepareStatement (sqlStr);
				if (queryParameters != null)			
					for (int i = 0; i < queryParameters.size (); i ++)
						stmt.setString (i + 1, queryParameters.get (i));
				resultSet = stmt.executeQuery();
				dataList = this.rsToStrArr (resultSet);
				getLogger().info("executeQuery=" + sqlStr);
				resultSet.close();
				stmt.close();
				if (getCollector() != null) 
					closeConnection(getCollector().isTransaction());
				else
					closeConnection (false);
			}catch (SQLException sqlExp){
				Constants.logger.error ("Exception executePreparedStatement:", sqlExp);
				closeConnection (false);
			}finally{
				if (resultSet != null){
					try{
						resultSet.close();
					}catch (SQLException sqle){
						Constants.logger.error ("Exception while closing result set:", sqle);
					}
				}	
				if (stmt != null){
					try{
						stmt.close ();
					}catch (SQLException sqle){
						Constants.logger.error ("Exception while closing statement:", sqle);						
					}
				}
			}		
		}
		return dataList;
	}

	/**
	 * Call this method for updating or inserting rows with a prepared statement.
	 *
	 * @param prepStmt the Statement object to run
	 * @return the number of affected rows, 0 when the statement fails.
	 */
	public int executeUpdatePreparedStatement(PreparedStatement prepStmt)
	{
		int result = 0;
		try
		{
			// Returns the affected row count; 0 results both from a statement that changed nothing
			// and from a failure, which is only logged.
			result = prepStmt.executeUpdate();

					getLogger().info("executeUpdatePreparedStatement=" + prepStmt);

			prepStmt.close();

			if (getCollector() != null)
			{
				closeConnection(getCollector().isTransaction());
			} else
			{
				closeConnection(false);
			}
		} catch (SQLException sqlExp)
		{
			Constants.logger.error("Exception executePreparedStatement:", sqlExp);
			closeConnection(false);
		} finally
		{
			if (prepStmt != null)
			{
				try
				{
					prepStmt.close();
				} catch (SQLException sqle)
				{
					//close ignored
				}
			}
		}
		return result;
	}

	/**
	 * Returns MAX(fieldName) of tableName parsed as an int through executeQuery; an empty table
	 * gives a NULL maximum and so 0, and a value that is not an integer, such as 12.5, also falls
	 * back to 0.
	 */
	public int fetchMax(String tableName,String fieldName)
	{
		int maxFieldValue=0;
		String query="select max("+fieldName+") from "+tableName;
		ArrayList list=executeQuery(query);
		if(list!=null)
		{
			Iterator it=list.iterator();
			while(it.hasNext())
			{
				String id[]=(String[])it.next();
				if(id[0]!=null && id[0].trim().length()>0){
					try
					{
						maxFieldValue=Integer.parseInt(id[0]);
					}catch(Exception e)
					{
						maxFieldValue=0;
					}
				}
			}
		}
		Constants.logger.debug("fetchMax -> maxFieldValue:"+maxFieldValue);
		return maxFieldValue;
	}


	/**
	 * @return the _jndiName
	 */
	public String getJndiName()
	{
		return _jndiName;
	}

	/**
	 * @param jndiName the _jndiName to set
	 */
	public void setJndiName(String jndiName)
	{
		_jndiName = jndiName;
	}

	public void updateServer()
	{

	}

	/**
	 * Stores the Collector first, because every helper consults getCollector() when deciding
	 * whether to close, then applies the transaction step and afterwards the data operation. Step
	 * 5 continues to the data operation after starting and step 7 only adopts the Collector's
	 * connection before it, while steps 6 and 8 return right after committing or rolling back, so
	 * no data operation runs with them. An operation code outside 1 to 4 returns false.
	 */
	public boolean handleCollector(Collector collector)
	{
		boolean result = false;
		setCollector(collector);

		Constants.logger.debug("Collector Transaction:" + collector.isTransaction());

		int operation = collector.getOperation();
		Constants.logger.debug("Collector operation:" + operation);
		if (collector.isTransaction())
		{
			// 5 begin, 6 end, 7 reuse connection, 8 rollback
			if (collector.getTransactionOperation() == 5)
			{
				Savepoint savePoint = beginTransaction();
				if (savePoint == null) {
					Constants.logger.error("FAILED TO START TRANSACTON");
					return false;
				}
				else
				{
							Constants.logger.info("STARTED TRANSACTON");
				// Storing the open connection and the savepoint on the Collector lets later calls
				// with steps 6, 7 and 8, possibly on other handlers, work in the same transaction.
				collector.setConnection(getConnection());
				collector.setSavePoint(savePoint);
				}
			}
			else if (collector.getTransactionOperation() == 6)
			{
				// The Collector's connection replaces this handler's own, so the commit applies to
				// the connection on which the transaction was started.
				setConnection(collector.getConnection());
				if (endTransaction()) {
								Constants.logger.info("TRANSACTON ENDED");
								return true;
							}
							else
							{
								Constants.logger.error("FAILED TO END TRANSACTON");
								return false;
							}
			}
			else if (collector.getTransactionOperation() == 7)
			{
				// Adopts the transaction's connection and then falls through to the data
				// operation, which therefore runs inside the open transaction.
				setConnection(collector.getConnection());
			}
			else if (collector.getTransactionOperation() == 8)
			{
				setConnection(collector.getConnection());

				// Rolls back to the savepoint recorded on the Collector at step 5.
				if (rollback(collector.getSavePoint())) {
								Constants.logger.error("Rollback ENDED");
								return true;
							}
							else
							{
								Constants.logger.error("FAILED TO rollback");
								return false;
							}
			}
		}
		// 1 add, 2 update, 3 delete, 4 fetch
		if (operation == 1)
		{
			result = add();
		}else if(operation == 2)
		{
			result = update();
		}else if(operation == 3)
		{
			result = delete();
		}else if(operation == 4)
		{
			// fetch receives the Collector's flag asking for all table attributes.
			result = fetch(getCollector().getFetchAllTableAttributes());
		}

		return result;
	}

	/**
	 * Returns true when a row in tableName has columnName equal to value. value is placed in the
	 * SQL text as given, so a string value must arrive already quoted, for example 'A1' rather
	 * than A1; a failing query also yields false.
	 */
	public boolean isExist(String value, String columnName, String tableName) {
		ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("select ").append(columnName).append(" from ").append(
						tableName).append(" where ").append(columnName).append(
						" = ").append(value);
		Constants.logger.debug("ItemTableHandler taxid sql " + sqlStr);

		storeList = getData(sqlStr.toString());
		if(storeList!=null)
			return true;
		else{
			Constants.logger.debug("Array list is null");
			return false;
		}
	}

	/**
	 * Returns MAX(fldName)+1 among rows matching strWhereCond, for example 42 when the largest
	 * value is 41, and 1 when no row matches because MAX then returns NULL. strWhereCond must be a
	 * non-empty condition since WHERE is always written; any exception, such as a non-integer
	 * maximum, leaves the result at 0.
	 */
	public int genKeyValue(String tblName, String fldName, String strWhereCond)
	{
		int key = 0;
		try
		{
			ArrayList maxLst=new ArrayList();
			String query = "SELECT MAX("+fldName+") as MaxFld from "+tblName+" WHERE "+strWhereCond;

					getLogger().info("TH genkeyval query-"+query);
				maxLst = executeQuery(query);
				Constants.logger.debug("TH genkeyval"+maxLst.size());
				if(maxLst!=null)
				{
				// Only the first row matters, since MAX without GROUP BY returns exactly one row.
				String maxArr[] = (String[])maxLst.get(0);
				Constants.logger.debug("TH genkeyval key got"+maxArr[0]);
				// getString returns null for SQL NULL; the text null is also treated as no value.
				if(maxArr[0]!=null && !maxArr[0].equalsIgnoreCase("null"))
					key= Integer.parseInt(maxArr[0]) + 1;
				else
					key= 1;
				Constants.logger.debug("TH genkeyval key"+key);
				}
			else{
			key=1;
			Constants.logger.debug("TH genkeyval is null, so-"+key);
			}


		}catch(Exception Exp)
		{Constants.logger.error("Exception :",Exp);}
		return key;
	}

	/**
	 * Returns the UPC of each row whose columnName contains value anywhere, since the bound
	 * pattern wraps value in %; for value 12, both 120 and A12B match. Only value is bound; the
	 * column and table names become part of the SQL text.
	 */
	public ArrayList getRowData(String value, String columnName, String tableName) {
		ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("select UPC").append(
				" from ").append(tableName).append(" where ").append(
				columnName).append(" like ?");

		getLogger().info("TableHandler getRowData sql " + sqlStr);

		storeList = getDataWithParams(sqlStr.toString(), "%" + value + "%");
		return storeList;
	}

/**
 * Item search by containment on columnName with discount and tax rows left-joined; missing ids
 * become empty strings, missing rates and thresholds 0, and dependant the text true or false. Each
 * result array holds ItemID, UPC, SellingPrice, DiscountID, discountrate, TaxID, taxrate1,
 * taxrate2, dependant, minTaxable, Name and taxinc at indices 0 to 11.
 */
public ArrayList getRowData1(String value, String columnName, String tableName) {
		ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();

		sqlStr.append("select ItemID,UPC,SellingPrice," +
				"if(a.DiscountID is null,'',a.DiscountID) DiscountID," +
				"if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID," +
				"if(c.taxrate1 is null,0,c.taxrate1) taxrate1," +
				"if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
				"if(c.dependant is null || c.dependant = 0,'false','true') dependant," +
				"if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
				"Name,a.taxinc" +
				" from ").append(tableName).append(" a LEFT JOIN discount b").
				append(" ON a.discountid=b.discountid").
				append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
				append(" where a.").append(
				columnName).append(" like ?").append(" order by ").append(
				columnName).append("");

		getLogger().info("TableHandler getRowData sql " + sqlStr);

		storeList = getDataWithParams(sqlStr.toString(), "%" + value + "%");
		return storeList;
	}


	/**
	 * Customer search in which tableName, not columnName, selects the searched field: FirstName,
	 * LastName, CustomerNumber, City, MobilePhone or Email, compared without case; any other value
	 * matches no branch and null is returned. Each row holds CustomerNumber, first name, last
	 * name, city, MobilePhone, Email, Status, GoGreen and Email again, with null names, city and
	 * email replaced by empty strings.
	 */
	public ArrayList getRowData6(String value, String columnName, String tableName,String lStatus) {

		ArrayList storeList = null;
		StringBuilder sqlStrS = new StringBuilder();
		// tableName holds the customer column to search on
		if(tableName.equalsIgnoreCase("FirstName"))
		{
			sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
							"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'') ").
					append(" from customer").append(" where ").append(
					"firstName").append(" like ?").append(" order by CustomerID, FirstName, LastName");
			getLogger().info("TableHandler getRowData sql " + sqlStrS);
			storeList = getDataWithParams(sqlStrS.toString(), "%" + value + "%");
		}
		// The checks are separate ifs rather than else-ifs, but the six names differ, so at most
		// one branch appends to the builder.
		if(tableName.equalsIgnoreCase("LastName"))
		{
			sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
							"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')").
					append(" from customer").append(" where ").append(
					"lastName").append(" like ?").append(" order by CustomerID, FirstName, LastName");
			getLogger().info("TableHandler getRowData sql " + sqlStrS);
			storeList = getDataWithParams(sqlStrS.toString(), "%" + value + "%");
		}

		if(tableName.equalsIgnoreCase("CustomerNumber"))
		{
			sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
							"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')").
					append(" from customer").append(" where ").append(
					"CustomerNumber").append(" like ?").append(" order by CustomerID, FirstName, LastName");
			getLogger().info("TableHandler getRowData sql " + sqlStrS);
			storeList = getDataWithParams(sqlStrS.toString(), "%" + value + "%");
		}
		if(tableName.equalsIgnoreCase("City"))
		{
			sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
							"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')").
					append(" from customer").append(" where ").append(
					"City").append(" like ?").append(" order by CustomerID, FirstName, LastName");
			getLogger().info("TableHandler getRowData sql " + sqlStrS);
			storeList = getDataWithParams(sqlStrS.toString(), "%" + value + "%");
		}
		if(tableName.equalsIgnoreCase("MobilePhone"))
		{
			sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
							"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')").
					append(" from customer").append(" where ").append(
					"MobilePhone").append(" like ?").append(" order by CustomerID, FirstName, LastName");
			getLogger().info("TableHandler getRowData sql " + sqlStrS);
			storeList = getDataWithParams(sqlStrS.toString(), "%" + value + "%");
		}
		if(tableName.equalsIgnoreCase("Email"))
		{
			System.out.println("Email2313213213----------") ;
			sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
							"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')").
					append(" from customer").append(" where ").append(
					"Email").append(" like ?").append(" order by CustomerID, FirstName, LastName");
			getLogger().info("TableHandler getRowData sql " + sqlStrS);
			storeList = getDataWithParams(sqlStrS.toString(), "%" + value + "%");
		}

		return storeList;
	}

	/**
	 * Returns every customer, with no filter applied, in the same nine-column layout as
	 * getRowData6, ordered by CustomerID and then first and last name.
	 */
	public ArrayList getRowData7(String value, String columnName,
										   String tableName,String lStatus,String testValue) {
		ArrayList storeList = null;
		StringBuilder sqlStrS = new StringBuilder();

		sqlStrS.append("SELECT CustomerNumber, ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName,ifnull(city,'') city,MobilePhone," +
						"ifnull(Email,'') Email, Status, GoGreen, ifnull(Email,'')").
				append(" from customer order by CustomerID, FirstName, LastName");

		getLogger().info("TableHandler getRowData sql " + sqlStrS);
		storeList = getData(sqlStrS.toString());
		return storeList;
	}

	/**
	 * Item search with a status filter, where columnName chooses the match: department, category,
	 * subCategory, supplierName, size, style and color compare value with the name or description
	 * of the linked lookup row, ItemID compares exactly, ALL appends value as extra SQL, and any
	 * other name uses LIKE on that item column. Results hold ItemID, UPC, SellingPrice,
	 * DiscountID, discountrate, TaxID, taxrate1, taxrate2, dependant, minTaxable, Name, UnitCost,
	 * taxinc, size, style and color descriptions, discounttype and minTaxable2 at indices 0 to 17.
	 */
	public ArrayList getRowData1(String value, String columnName,
			String tableName,String lStatus) {
		ArrayList storeList = null;
		StringBuilder sqlStr = null;
		if(columnName.equalsIgnoreCase("department")){
			sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN department dep ON a.departmentid= dep.departmentid").
			append(" LEFT JOIN size sze ON a.SizeId= sze.SizeId").
			append(" LEFT JOIN style sty ON a.StyleId= sty.StyleId ").
			append(" LEFT JOIN color col ON a.colorId= col.colorId ").
			append(" where a.Status=? and dep.name like ?").append(" order by dep.departmentid ");

		}else
		if(columnName.equalsIgnoreCase("category")){
			sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN category cat ON a.CategoryID= cat.CategoryID").
			append(" LEFT JOIN size sze ON a.SizeId= sze.SizeId").
			append(" LEFT JOIN style sty ON a.StyleId= sty.StyleId ").
			append(" LEFT JOIN color col ON a.colorId= col.colorId ").
			append(" where a.Status=? and cat.description like ?").append(" order by cat.CategoryID ");

		}else
		if(columnName.equalsIgnoreCase("subCategory")){
			sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN subcategory subcat ON a.SubCategoryID= subcat.SubCategoryID").
			append(" LEFT JOIN size sze ON a.SizeId= sze.SizeId").
			append(" LEFT JOIN style sty ON a.StyleId= sty.StyleId ").
			append(" LEFT JOIN color col ON a.colorId= col.colorId").
			append(" where a.Status=? and subcat.description like ?").append(" order by subcat.SubCategoryID ");

		}else
	    if(columnName.equalsIgnoreCase("supplierName")){
	    	sqlStr = new StringBuilder();

			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc, sze.description, sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from ").append(tableName).append(" a LEFT JOIN discount b").
		append(" ON a.discountid=b.discountid").
		append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
		append(" LEFT JOIN vendor ven ON a.SupplierName= ven.VendorCode").
		append(" LEFT JOIN size sze ON a.SizeId= sze.SizeId").
		append(" LEFT JOIN style sty ON a.StyleId= sty.StyleId ").
		append(" LEFT JOIN color col ON a.colorId= col.colorId").
		append(" where a.Status=? and ven.name like ?").append(" order by ven.VendorCode ");

	    }else
	    if(columnName.equalsIgnoreCase("size")){
	    	sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description, sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN size sze ON a.SizeId= sze.SizeId").
			append(" LEFT JOIN style sty ON a.StyleId= sty.StyleId ").
			append(" LEFT JOIN color col ON a.colorId= col.colorId").
			append(" where a.Status=? and sze.description like ?").append(" order by sze.description ");
	    }else
        if(columnName.equalsIgnoreCase("style")){
        	sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN style sty ON a.StyleId= sty.StyleId").
			append(" LEFT JOIN size sze ON a.SizeId= sze.SizeId").
			append(" LEFT JOIN color col ON a.colorId= col.colorId").
			append(" where a.Status=? and sty.description like ?").append(" order by sty.description ");
        }else
        if(columnName.equalsIgnoreCase("color")){
        	sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,colr.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN color colr ON a.ColorId= colr.ColorId").
			append(" LEFT JOIN size sze  ON a.sizeId= sze.sizeid ").
			append(" LEFT JOIN style sty  ON a.styleId= sty.styleid").
			append(" where a.Status=? and colr.description like ?").append(" order by colr.description ");
        }else
        if(columnName.equalsIgnoreCase("ALL")){
        	// value carries the additional where clause
        	sqlStr = new StringBuilder();
			// Adds Image at index 18 and joins category, subcategory, department and vendor
			// through plain where conditions, so items missing any of those links are left out.
			// value follows a.Status=? directly, so any non-empty value must begin with a
			// connective such as and.
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,si.description,st.description,co.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2,Image from ").append(tableName).append(" a LEFT JOIN discount b").
			append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN color co ON a.ColorId= co.ColorId").
			 append(" LEFT JOIN size si  ON a.sizeId= si.sizeid ").
			append(" LEFT JOIN style st  ON a.styleId= st.styleid").
			append(" LEFT JOIN brand br on a.brandid=br.brandid").
			append(" LEFT JOIN season se on a.seasonid=se.seasonid ").
		    append(",  category ca,subcategory sc,department de,vendor ve").
			append(" where a.departmentid=de.departmentid and a.categoryid=ca.categoryid and ").
			append("a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode and a.Status=? ").append(value);
        }else
        if(columnName.equalsIgnoreCase("ItemID")){
        	sqlStr = new StringBuilder();
        	sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description ,sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from ").append(tableName).append(" a LEFT JOIN discount b").
        	append(" ON a.discountid=b.discountid").
			append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
			append(" LEFT JOIN size sze ON a.sizeid=sze.sizeid").
			append(" LEFT JOIN style sty ON a.styleid=sty.styleid").
			append(" LEFT JOIN color col ON a.colorid=col.colorid  ");
			// ItemID is compared with =, so value must be the whole id rather than a fragment.
			sqlStr.append(" where a.Status=? and a.").append("ItemID = ?").append(" order by ").append(columnName).append("");
		}else
		{
			sqlStr = new StringBuilder();
			sqlStr.append("select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description ,sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from ").append(tableName).append(" a LEFT JOIN discount b").
					append(" ON a.discountid=b.discountid").
					append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
					append(" LEFT JOIN size sze ON a.sizeid=sze.sizeid").
					append(" LEFT JOIN style sty ON a.styleid=sty.styleid").
					append(" LEFT JOIN color col ON a.colorid=col.colorid  ");
				sqlStr.append(" where a.Status=? and a.").append(columnName).append(" like ?").append(" order by ").append(columnName).append("");
		}

		getLogger().info("TableHandler getRowData sql " + sqlStr);

		// The parameter list mirrors the placeholders written above: ALL has only the status,
		// ItemID has status and exact id, and every other branch has status and the wrapped
		// pattern, for example status then %shirt% for value shirt.
		String[] params;
		if (columnName.equalsIgnoreCase("ALL")) {
			params = new String[] { lStatus };
		} else if (columnName.equalsIgnoreCase("ItemID")) {
			params = new String[] { lStatus, value };
		} else {
			params = new String[] { lStatus, "%" + value + "%" };
		}
		storeList = getDataWithParams(sqlStr.toString(), params);
		return storeList;
	}

        /**
         * Item search by containment on columnName that adds each item's quantity on hand for the
         * store of registerId. The quantity sums the store balance (opening balance plus receipts
         * minus issues) with POS quantities from the item and package detail tables over every
         * register of that store, counting transaction type 2 as plus and type 1 as minus; items
         * with no balances or transactions get 0. Indices 0 to 10 match getRowData1 (3 args) up to
         * Name, and index 11 is inHandStock.
         */
        public ArrayList getRowQohData(String value, String columnName, String tableName,String registerId)
        {
	        ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();
		// Item filter reused three times inside the union; each copy carries its own placeholder.
		String query = "select ItemID from item a where a."
						+ columnName + " like ?"
						+ " order by " + columnName;
		String query2 = "select storeid from register r where r.registerid = ?";
                
                // registers of the same store as the given register
                String query3="select distinct registerid from  register where storeid =  "
                                + "(select storeid from register where registerid = ?)";

		// UNION ALL keeps equal partial sums from different sources; plain UNION would merge
		// identical rows, such as two parts both giving 3 for the same item, and lose one of them.
		sqlStr.append("select item.ItemID,item.UPC,item.SellingPrice," +
				"if(item.DiscountID is null,'',item.DiscountID) DiscountID," +
				"if(b.rate is null,0,b.rate) discountrate," +
				"if(item.TaxID is null,'',item.TaxID) TaxID," +
				"if(c.taxrate1 is null,0,c.taxrate1) taxrate1," +
				"if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
				"if(c.dependant is null || c.dependant = 0,'false','true') dependant," +
				"if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
				"Name, IFNULL(FINAL.inHandStock,0) inHandStock from item item" +
				" left join" +
				" (SELECT IFNULL(SUM(FIN.inHandStock),0) inHandStock, FIN.itemid FROM " +
				"(SELECT SUM(SB.OB) + SUM(SB.receipts) - SUM(SB.Issues) inHandStock " +
				", SB.itemid FROM storebalances SB right join (").append(query).
				append(") ITM on SB.itemid = ITM.itemid and SB.storeid = (").append(query2).append(") GROUP BY ITM.itemid ").
				append("UNION ALL ").
				append("SELECT IFNULL( SUM(IF(POST.transactiontype=2, POSTITEMS.quantity, 0) - " +
						"IF(POST.transactiontype=1, POSTITEMS.quantity, 0)),0) ").
				append("inHandStock, POSTITEMS.itemid FROM postransactionsitemdetails POSTITEMS, postransactions POST,").
				append("(").append(query).append(") ITM WHERE POSTITEMS.transactionnumber = POST.transactionnumber AND " +
						"POSTITEMS.itemid = ITM.itemid ").
                                append("and POST.POSID in ( ").
                                append(query3).append( " ) GROUP BY POSTITEMS.itemid ").
				append("UNION ALL ").
				append("SELECT IFNULL( SUM(IF(POST.transactiontype=2, POSTITEMS.quantity, 0) - " +
						"IF(POST.transactiontype=1, POSTITEMS.quantity, 0)),0) ").
				append("inHandStock, POSTITEMS.itemid FROM postransactionspackageitemdetails POSTITEMS, postransactions POST,").
				append("(").append(query).append(") ITM WHERE POSTITEMS.transactionnumber = POST.transactionnumber AND " +
						"POSTITEMS.itemid = ITM.itemid ").
                                append("and POST.POSID in ( ").
                                append(query3).append( " ) GROUP BY POSTITEMS.itemid ").
				append(") FIN GROUP BY FIN.itemid) FINAL").
				append(" on FINAL.itemid = item.itemid LEFT JOIN discount b ON item.discountid=b.discountid").
				append(" LEFT JOIN taxtypes c ON item.taxid=c.taxid").
				append(" where item.").append(columnName).append(" like ?").
				append(" order by ").append(columnName);
			getLogger().info("TableHandler getRowData sql " + sqlStr);

		String likeValue = "%" + value + "%";
		// Seven values in placeholder order: pattern and register id for the store-balance part,
		// pattern and register id for each of the two transaction parts, and the pattern again for
		// the outer filter. Worked case: opening balance 10, receipts 5, issues 3 and transactions
		// of type 1 for 4 units and type 2 for 1 unit give 12 + 1 - 4 = 9.
		storeList = getDataWithParams(sqlStr.toString(), likeValue, registerId, likeValue, registerId, likeValue, registerId, likeValue);
		return storeList;
	}

	// stock per venue: package items, inventory items, store balances and warehouse balances
	public ArrayList getRowVenuewiseQOH(String itemId) {
		ArrayList storeList = null;
		StringBuffer query = new StringBuffer();

		// Produces one row per venue with venueid, summed balance and venue name. Four parts are
		// stacked with UNION ALL: package-item and item POS quantities counted as type 2 minus
		// type 1 (the type 1 minus type 2 sum negated), then store balances and warehouse balances
		// as opening balance plus receipts minus issues; rows for the store id written literally
		// in the query are left out of the store parts.
		query
				.append("select final.venueid,sum(final.balance) balance , venue.name from ");
		query.append("venue left join (");
		// stock for Package items
		query
				.append("select store.venueid,(IFNULL(SUM(IF(post.transactiontype=1,postitems.quantity, 0) ");
		query
				.append(" - IF(post.transactiontype=2, postitems.quantity, 0)),0))*-1 balance from store ");
		query
				.append("left join register on store.storeid = register.storeid and store.storeid !='99999999' left join item on item.itemid = ?");
		query
				.append(" left join postransactionspackageitemdetails postitems on postitems.itemid=item.itemid ");
		query
				.append("left join postransactions post on postitems.transactionnumber = ");
		query
				.append("post.transactionnumber and post.posid = register.registerid group by store.venueid ");
		// stock for Inventory items
		query
				.append("union all select store.venueid,(IFNULL(SUM(IF(post.transactiontype=1,postitems.quantity, 0) ");
		query
				.append(" - IF(post.transactiontype=2, postitems.quantity, 0)),0))*-1 balance from store ");
		query
				.append("left join register on store.storeid = register.storeid and store.storeid !='99999999' left join item on item.itemid = ?");
		query
				.append(" left join postransactionsitemdetails postitems on postitems.itemid=item.itemid ");
		query
				.append("left join postransactions post on postitems.transactionnumber = ");
		query
				.append("post.transactionnumber and post.posid = register.registerid group by store.venueid ");
		query
				.append("union all SELECT store.venueid, ifnull(sum(sb.ob + sb.receipts - sb.issues),0) balance FROM ");
		query
				.append("store left join storebalances sb on store.storeid = sb.storeid and store.storeid != '99999999' and sb.itemid = ");
		query.append("? group by store.venueid ");
		query
				.append("union all SELECT warehouse.venueid, ifnull(sum(wb.ob + wb.receipts - wb.issues),0) balance FROM warehouse ");
		query
				.append("left join warehousebalances wb on warehouse.warehouseid = wb.warehouseid and wb.itemid");
		query
				.append(" = ? group by warehouse.venueid) final on venue.venueid = final.venueid group by final.venueid");

		getLogger().info(
				"TableHandler getRowVenuewiseQOH sql " + query.toString());

		// The same itemId fills all four placeholders, one per part. Example: type 1 of 6 units
		// and type 2 of 2 units give (6 - 2) * -1 = -4, and with a store balance of 20 the venue
		// shows 16.
		storeList = getDataWithParams(query.toString(), itemId, itemId, itemId, itemId);
		return storeList;
	}

	public ArrayList getRowStorewiseQOH(String itemId) {
		ArrayList storeList = null;
		StringBuffer query = new StringBuffer();

		// Rows are id, summed balance and name per store or warehouse; type is 0 for the store
		// parts and 1 for the warehouse part, and grouping by type as well as id keeps a store and
		// a warehouse with the same id apart. The parts use inner joins, so only locations with
		// transactions or balance rows for the item appear.
		query
				.append("select final.storeid,sum(final.balance) balance , final.name from (");
		// stock for Inventory items
		query
				.append("select store.storeid storeid, (SUM(IF(post.transactiontype=1, postitems.quantity, 0) ");
		query
				.append("- IF(post.transactiontype=2, postitems.quantity, 0)))*-1 balance, store.name name, 0 type from ");
		query
				.append("item, postransactionsitemdetails postitems , postransactions post, register register, store ");
		query
				.append("where item.itemid = ? and postitems.itemid=item.itemid and ");
		query
				.append("postitems.transactionnumber = post.transactionnumber and post.posid = register.registerid and ");
		query
				.append("store.storeid = register.storeid and store.storeid !='99999999' group by store.storeid union all ");
		// stock for Package items
		query
				.append("select store.storeid storeid, (SUM(IF(post.transactiontype=1, postitems.quantity, 0) ");
		query
				.append("- IF(post.transactiontype=2, postitems.quantity, 0)))*-1 balance, store.name name, 0 type from ");
		query
				.append("item, postransactionspackageitemdetails postitems , postransactions post, register register, store ");
		query
				.append("where item.itemid = ? and postitems.itemid=item.itemid and ");
		query
				.append("postitems.transactionnumber = post.transactionnumber and post.posid = register.registerid and ");
		query
				.append("store.storeid = register.storeid and store.storeid !='99999999' group by store.storeid union all ");
		query
				.append("SELECT store.storeid storeid, sum(sb.ob + sb.receipts - sb.issues) balance, store.name name, 0 type FROM ");
		query
				.append("store, storebalances sb where store.storeid = sb.storeid and ");
		query
				.append("sb.itemid = ? and sb.storeid !='99999999' group by store.storeid union all ");

		query
				.append("SELECT WB.WarehouseID storeid, (IFNULL(SUM(WB.OB),0) + IFNULL(SUM(WB.receipts),0) - IFNULL(SUM(WB.Issues),0)) balance, warehouse.Name name, 1 type FROM ");
		query
				.append("warehousebalances WB, warehouse warehouse where WB.WarehouseID = warehouse.WarehouseID and ");
		query.append("WB.itemId = ? GROUP BY WB.WarehouseID ");
		query.append(") final group by final.type, final.storeid");
		
		getLogger().info(
				"TableHandler getRowStorewiseQOH sql " + query.toString());

		// Four itemId values, one per part in order: item transactions, package transactions,
		// store balances and warehouse balances.
		storeList = getDataWithParams(query.toString(), itemId, itemId, itemId, itemId);
		return storeList;
	}	

	/**
	 * Exact-match item lookup on columnName with discount and tax joined; indices 0 to 11 follow
	 * getRowData1 (3 args), and 12 and 13 add discountType and minTaxable2.
	 */
	public ArrayList getRowData2(String value, String columnName,
			String tableName) {
		ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();

		sqlStr.append(
				"select ItemID,UPC,SellingPrice," +
				"if(a.DiscountID is null,'',a.DiscountID) DiscountID," +
				"if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID," +
				"if(c.taxrate1 is null,0,c.taxrate1) taxrate1," +
				"if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
				"if(c.dependant is null || c.dependant = 0,'false','true') dependant," +
				"if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
				"Name,a.taxinc,b.discountType, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2 " +
				"from ").append(tableName).append(" a LEFT JOIN discount b").
				append(" ON a.discountid=b.discountid").
				append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
				append(" where a.").append(
						columnName).append(" = ?").append(" order by ").append(
								columnName).append("");

		getLogger().info("TableHandler getRowData sql " + sqlStr);

		storeList = getDataWithParams(sqlStr.toString(), value);
		return storeList;
	}

	/**
	 * Matches value exactly against either of two item columns, both placeholders getting the same
	 * value; the layout matches getRowData1 (3 args), indices 0 to 11.
	 */
	public ArrayList getRowData3(String value, String columnName,
			String columnName2, String tableName) {
		ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();

		sqlStr.append(
				"select ItemID,UPC,SellingPrice," +
				"if(a.DiscountID is null,'',a.DiscountID) DiscountID," +
				"if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID," +
				"if(c.taxrate1 is null,0,c.taxrate1) taxrate1," +
				"if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
				"if(c.dependant is null || c.dependant = 0,'false','true') dependant," +
				"if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
				"Name,a.taxinc from ").append(tableName).append(" a LEFT JOIN discount b").
				append(" ON a.discountid=b.discountid").
				append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid").
				append(" where a.").append(
				columnName).append(" = ?").append(
				" or a.").append(columnName2).append(" = ?").append(" order by ").append(
				columnName).append("");

		getLogger().info("TableHandler getRowData sql " + sqlStr);

		storeList = getDataWithParams(sqlStr.toString(), value, value);
		return storeList;
	}

	/**
	 * Adds a status filter to the two-column match; the parentheses around the OR are required
	 * because AND binds tighter than OR, and without them a row matching columnName2 would bypass
	 * the status check. Layout as in getRowData1 (4 args), indices 0 to 17, with CostPrice at
	 * index 11.
	 */
	public ArrayList getRowData3(String value, String columnName,
			String columnName2, String tableName,String lStatus) {
		ArrayList storeList = null;
		StringBuilder sqlStr = new StringBuilder();

		sqlStr.append("select ItemID,UPC,SellingPrice," +
				"if(a.DiscountID is null,'',a.DiscountID) DiscountID," +
				"if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID," +
				"if(c.taxrate1 is null,0,c.taxrate1) taxrate1," +
				"if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
				"if(c.dependant is null || c.dependant = 0,'false','true') dependant," +
				"if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
				"Name, a.CostPrice,a.taxinc,sze.description, sty.description,col.description,b.discounttype, if(c.minTaxable2 is null,0,c.minTaxable2) minTaxable2  from ").append(tableName).append(" a LEFT JOIN discount b").
				append(" ON a.discountid=b.discountid").
				append(" LEFT JOIN taxtypes c ON a.taxid=c.taxid ").
				append(" LEFT JOIN size sze ON a.sizeid=sze.sizeid").
				append(" LEFT JOIN style sty ON a.styleid=sty.styleid").
				append(" LEFT JOIN color col ON a.colorid=col.colorid ").
				append(" where a.Status=? and ").
				append("(a.").append(columnName).append(" = ?").append(" or a.").append(columnName2).append(" = ?").append(") order by ").append(
				columnName);

		getLogger().info("TableHandler getRowData sql " + sqlStr);

		storeList = getDataWithParams(sqlStr.toString(), lStatus, value, value);
		return storeList;
	}

	/**
	 * Subclasses implement the table's own operations; handleCollector calls them for operation
	 * codes 1 to 4 after applying any transaction step, so they run on the connection that step
	 * left in place.
	 */
	public abstract boolean add();
	public abstract boolean update();
	public abstract boolean delete();
	public abstract boolean fetch(boolean fetchAllTableAttributes);
	 /**
     * Method to return the passed unix time stamp
     * formatted with the given MySQL date format
     * @param unixTime
     * @param format
     * @return
     */
    public String getYearFromUnixTimeStamp(long unixTime, String format)
    {
        Constants.logger.debug("getYearFromUnixTimeStamp, unixTime:" +unixTime);
        String strYear = "";
        if (getConnection() != null)
        {
            Statement stmt = null;
            ResultSet time = null;
            try
            {
                stmt = _connection.createStatement();
                time = null;
                // FROM_UNIXTIME with a second argument formats the seconds with MySQL date format
                // codes, so format %Y yields only the four-digit year; both values are written
                // into the SQL text. An empty string is returned when there is no connection or
                // the query fails.
                String query = "select FROM_UNIXTIME('" + unixTime + "','" + format + "')";
                getLogger().debug("query:" + query);
				getLogger().info("query:" + query);
                time = stmt.executeQuery(query);
                while (time.next())
                {
                	strYear = time.getString(1);
                }
                time.close();
                stmt.close();
            } catch (SQLException exp)
            {
                getLogger().debug("exp:" + exp.getMessage());
                Constants.logger.error("exp:", exp);
            } finally
            {
                if (time != null)
                {
                    try
                    {
                        time.close();
                    } catch (SQLException sqle)
                    {
                        time = null;
                    }
                }
                if (stmt != null)
                {
                    try
                    {
                        stmt.close();
                    } catch (SQLException sqle)
                    {
                    	stmt = null;
                    }
                }
            }
        }
        Constants.logger.debug("strYear:"+strYear);
        return strYear;
    }

    /**
     * The customer level is checked first in order to get the pricebookid.
     * If there is nothing returned from it, the pricebook of the store and then of the venue is used.
     */
    public int getPricebookIdPerTransaction(String customerNumber) {
        // The logged-in employee held statically by UserManagement supplies the register id; it
        // must be set before this method runs, otherwise getPOSId is called on null.
        Employee emp = UserManagement._employee;
        String storeId = null;
        String venueId = null;
        int lPriceBookId = -1;

        // -1 means not found at any level; the customer number is optional, and without it the
        // search starts at the store.
        if (customerNumber != null && customerNumber.length() > 0) {
            lPriceBookId = getPriceBookIdPerCustomerLevel(customerNumber);
        }

        if (lPriceBookId < 0) {
            // Finds the store of the employee's register and that store's venue; the first row is
            // used.
            String sql = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
            ArrayList dataList = getData(sql);

            if (dataList != null && dataList.size() > 0) {
                storeId = ((String[]) dataList.get(0))[0];
                venueId = ((String[]) dataList.get(0))[1];
            }

            if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0) {
                dataList = null;
                String lValue = null;

                // Store price book first, venue price book only when the store has none; a null or
                // blank value counts as none.
                sql = "select pricebookid from store where storeid = " + storeId;
                lValue = getDataValue(sql);

                if (lValue == null || lValue.trim().length() <= 0) {
                    sql = "select pricebookid from venue where venueid = " + venueId;
                    lValue = getDataValue(sql);
                }

                if (lValue != null && lValue.trim().length() > 0) {
                    // A non-numeric price book id makes parseInt throw NumberFormatException,
                    // which this method does not catch.
                    lPriceBookId = Integer.parseInt(lValue);
                }
            }
        }
        return lPriceBookId;
    }

    /**
     * Returns the price book that lists itemUpc, checking the store's price book for the
     * employee's register before the venue's, or -1 when neither lists it or the register yields
     * no store and venue.
     */
    public int getPriceBookIdPerItem(String itemUpc) {
        Employee emp = UserManagement._employee;
        String storeId = null;
        String venueId = null;
        int lPriceBookId = -1;

        String sql = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + emp.getPOSId() + "' and r.storeid = s.storeid";
        List<String[]> dataList = getData(sql);
        if (dataList != null) {
            // Copies column 0 to storeId and column 1 to venueId; if several rows come back, the
            // last row's values remain.
            for (String[] arrayOfData : dataList) {
                int indexOfData = 0;
                for (String dataValue : arrayOfData) {
                    switch (indexOfData) {
                        case 0:
                            storeId = dataValue;
                            break;
                        case 1:
                            venueId = dataValue;
                            break;
                    }
                    indexOfData++;
                }
            }
        }

        if (storeId != null && storeId.trim().length() > 0 && venueId != null && venueId.trim().length() > 0) {
            dataList = null;
            // The item counts only if its sku appears in pricebookdetails under the store's own
            // price book; getDataWithParams returns null for no rows, which triggers the venue
            // lookup.
            sql = "select pd.PriceBookID from pricebookdetails pd where itemsku=?"
                    + " and pd.PriceBookID = (select pricebookid from store where storeid = ?)";
            dataList = getDataWithParams(sql, itemUpc, storeId);
            if (dataList == null) {
                sql = "select pd.PriceBookID from pricebookdetails pd where itemsku=?"
                        + " and pd.PriceBookID = (select pricebookid from venue where venueid = ?)";
                dataList = getDataWithParams(sql, itemUpc, venueId);
            }
            if (dataList != null && dataList.size() > 0) {
                try {
                    // Parse failures are logged and leave the result at -1.
                    lPriceBookId = Integer.parseInt(((String[]) dataList.get(0))[0]);
                } catch (Exception e) {
                    getLogger().error("Error in getting discount from pricebook", e);
                }
            }
        }

        return lPriceBookId;
    }

    /**
     * First column of the first row, or null when getData returned nothing.
     */
    private String getDataValue(String pQuery) {
        ArrayList lDataList = getData(pQuery);
        if (lDataList != null && !lDataList.isEmpty()) {
            return ((String[]) lDataList.get(0))[0];
        }
        return null;
    }

    /**
     * Finds the customer's price book through their category: the assignment with the highest
     * Category_ID is chosen, then the level row with the highest ID in that category. When the
     * local database has no answer, the same SQL text goes to
     * TransactionFactory.searchCustomerPriceBookFromCAS, whose result is read as a list of
     * Strings; any exception, including a non-numeric id, is logged and -1 returned.
     */
    public int getPriceBookIdPerCustomerLevel(String customerid) {
        int priceBookid = -1;
        try {
            String pricebookQuery = "select PriceBookId from customer_category_levels where "
                    + "CAT_ID =(select Category_Id from customer_assignments where Customer_Number = '" + customerid + "' order by Category_ID DESC limit 1)"
                    + " order by ID DESC limit 1";
            List lDataList = getData(pricebookQuery);
            if (lDataList != null && !lDataList.isEmpty()) {
                priceBookid = Integer.parseInt(((String[]) lDataList.get(0))[0]);
            } else {
                TransactionFactory transFacObj = TransactionFactory.getInstance();
                lDataList = transFacObj.searchCustomerPriceBookFromCAS(pricebookQuery);
                if (lDataList != null && !lDataList.isEmpty()) {
                    priceBookid = Integer.parseInt((String) lDataList.get(0));
                }
            }
        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return priceBookid;
    }


}
