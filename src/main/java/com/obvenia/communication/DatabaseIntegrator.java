/*
 * Stores CustomMessage objects in a JMSMESSAGES table and reads them back over one JDBC connection
 * opened at construction. Each message is turned into bytes with Java serialization and inserted
 * as a binary value, and the read methods turn the blob back into an object. retriveMessage reads
 * one row and deletes it in the same transaction, retriveMessageList reads every row without
 * deleting, and deleteJMSMessage removes one row by id. Every method that touches the table is
 * synchronized because they all share _connection, and some of them switch its auto-commit mode.
 */
package com.obvenia.communication;

import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.utilities.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DatabaseIntegrator {

	/**
	 * Host and database name keep these defaults when the no-argument constructor is used; init
	 * places them into the JDBC URL.
	 */
	private String _databaseIP = "localhost";
	private String _userName = "root";
	private String _password;
	private String _databaseName = "jms";
	/**
	 * Opened once by init and reused by every call. If init fails it stays null, and then
	 * saveMessage returns false, the two retrieve methods return null and deleteJMSMessage throws.
	 */
	private Connection _connection = null;

	public DatabaseIntegrator(String dbhost, String user, String password, String database) {
		_databaseIP = dbhost;
		_userName = user;
		_password = password;
		_databaseName = database;
		init(false);
	}

	/**
	 * Takes user name and password from the DatabaseHandler singleton and keeps the default host
	 * and database name.
	 */
	public DatabaseIntegrator() {
		_userName = DatabaseHandler.getInstance().getDBUserName();
		_password = DatabaseHandler.getInstance().getDBPassWord();
		init(false);
	}

	/**
	 * With false, loads the MySQL JDBC driver and connects with the user and password passed as
	 * URL query parameters and autoReconnect on; with true nothing is opened. Any failure is only
	 * logged.
	 */
	public void init(boolean datasource) {
		try {
			if (datasource == false) {
				Class.forName("com.mysql.jdbc.Driver");
				_connection = DriverManager.getConnection("jdbc:mysql://" + _databaseIP + "/" + _databaseName + "?user=" + _userName + "&password=" + _password + "&autoReconnect=true");
			}
		} catch (Exception ex) {
			Constants.jmslogger.error("databaseintegrator.exception." + ex);
		}
	}

	/**
	 * Returns true when the insert reports zero or more updated rows, and false when it reports a
	 * negative count or any step throws.
	 */
	public synchronized boolean saveMessage(CustomMessage message) {
		PreparedStatement ps = null;
		try {

			Constants.jmslogger.debug("databaseintegrator.savemsg1");
			// Auto-commit is turned off so the insert is committed explicitly, then switched back
			// on for later callers of the shared connection.
			_connection.setAutoCommit(false);
			ps = _connection.prepareStatement("insert into JMSMESSAGES(message) values (?)");

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);

			Constants.jmslogger.debug("databaseintegrator.ps1" + ps.toString());
			oos.writeObject(message);
			byte[] buf = out.toByteArray();
			ByteArrayInputStream inStream = new ByteArrayInputStream(buf);
			// available() on a fresh byte array stream equals the buffer length, e.g. 512 for 512
			// serialized bytes, and that value is passed as the stream length.
			ps.setBinaryStream(1, inStream, inStream.available());

			Constants.jmslogger.debug("databaseintegrator.ps2" + ps.toString());

			int i = ps.executeUpdate();
			inStream.close();
			ps.close();
			_connection.commit();
			_connection.setAutoCommit(true);
			Constants.jmslogger.debug("databaseintegrator.savemsg2:" + i);

			if (i < 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			Constants.jmslogger.error("databaseintegrator.savemsg.exception." + ex);
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ex1) {
				Constants.jmslogger.error("databaseintegrator.savemsg.exception2." + ex1);
			}

			return false;
		}
	}

	/**
	 * Removes and returns one stored message as a single transaction. Returns null when the table
	 * is empty or a non-SQL error occurs.
	 */
	public synchronized CustomMessage retriveMessage(boolean delete) {
		String query = null;
		Savepoint retrive = null;
		CustomMessage message = null;

		try {
			_connection.setAutoCommit(false);

			query = "select count(*) from JMSMESSAGES";
			Constants.jmslogger.info(query);
			Statement stmt1 = _connection.createStatement();
			ResultSet rs1 = stmt1.executeQuery(query);
			long count = 0;

			if (rs1.next()) {
				count = rs1.getLong(1);
			}

			// An empty table restores auto-commit before returning null, so no transaction stays
			// open.
			if (count == 0) {
				rs1.close();
				stmt1.close();
				_connection.setAutoCommit(true);
				return null;
			}

			// A SQL failure in the steps below rolls back to this savepoint.
			retrive = _connection.setSavepoint("retrive");

			Statement stmt = _connection.createStatement();

			// There is no order by, so the database decides which row comes back; messages are not
			// guaranteed to leave in insert order.
			query = "select message_id, message from JMSMESSAGES limit 1";
			Constants.jmslogger.info(query);
			ResultSet rs = stmt.executeQuery(query);
			int messageid = 0;

			if (rs.next()) {

				Blob msg = rs.getBlob("message");
				InputStream is = msg.getBinaryStream();
				ObjectInputStream oip = new ObjectInputStream(is);
				message = (CustomMessage) oip.readObject();
				oip.close();
				is.close();
				messageid = rs.getInt("message_id");

				Constants.jmslogger.debug("retriveMessage from JMSMESSAGES DB messageid=" + messageid);

			}

			// The id read above is deleted in the same transaction, so the row is gone only once
			// commit succeeds.
			query = "delete from JMSMESSAGES where message_id=" + String.valueOf(messageid);
			Constants.jmslogger.info(query);

			stmt.executeUpdate(query);

			rs.close();
			stmt.close();
			_connection.commit();
			_connection.setAutoCommit(true);
		} catch (SQLException ex) {
			Constants.jmslogger.error("databaseintegrator.retrivemsg.exception1." + ex);
			try {
				_connection.rollback(retrive);
				_connection.setAutoCommit(true);
			} catch (SQLException ex1) {
				Constants.jmslogger.error("databaseintegrator.retivemsg.exception2." + ex1);
				return null;
			}

		} catch (Exception e) {
			Constants.jmslogger.error("databaseintegrator.retivemsg.exception." + e);
			return null;
		}

		return message;
	}
	
	
	/**
	 * Runs under the connection's current auto-commit mode and lets SQL errors reach the caller.
	 * Returns true only if at least one row matched the id.
	 */
	public synchronized boolean deleteJMSMessage(int pMessageID)throws Exception{
		boolean lResult = false;
		String query;
		query = "delete from JMSMESSAGES where message_id=?";
		Constants.jmslogger.info(query);

		PreparedStatement stmt = _connection.prepareStatement(query);
		stmt.setInt(1, pMessageID);
		int result = stmt.executeUpdate();
		if (result > 0) {
			lResult = true;
		}
		stmt.close();
		return lResult;
	}

	
	/**
	 * Reads every stored message without deleting any and keys each one by its message_id.
	 */
	public synchronized HashMap<Integer, CustomMessage>  retriveMessageList() {
		String query = null;
		CustomMessage message = null;
		// A LinkedHashMap keeps insertion order, so iteration follows the query's ascending ids:
		// rows with ids 3, 8 and 5 iterate as 3, 5, 8.
		HashMap<Integer, CustomMessage> lMsgMap = new LinkedHashMap<Integer, CustomMessage>();
		try {

			query = "select count(*) from JMSMESSAGES";
			Constants.jmslogger.info(query);
			Statement stmt1 = _connection.createStatement();
			ResultSet rs1 = stmt1.executeQuery(query);
			long count = 0;

			if (rs1.next()) {
				count = rs1.getLong(1);
			}

			// An empty table yields null, not an empty map, so callers must handle null here as
			// well as on errors.
			if (count == 0) {
				rs1.close();
				stmt1.close();
				return null;
			}


			Statement stmt = _connection.createStatement();

			query = "select message_id, message from JMSMESSAGES order by message_id";
			Constants.jmslogger.info(query);
			ResultSet rs = stmt.executeQuery(query);
			int messageid = 0;
			while (rs.next()) {
				Blob msg = rs.getBlob("message");
				InputStream is = msg.getBinaryStream();
				ObjectInputStream oip = new ObjectInputStream(is);
				message = (CustomMessage) oip.readObject();
				oip.close();
				is.close();
				messageid = rs.getInt("message_id");

				Constants.jmslogger.debug("retriveMessage from JMSMESSAGES DB messageid=" + messageid);
				
				lMsgMap.put(messageid, message);
				
			}
			rs.close();
			stmt.close();
			return lMsgMap;
		} catch (SQLException ex) {
			Constants.jmslogger.error("databaseintegrator.retivemsg.exception2." + ex);
			return null;

		} catch (Exception e) {
			Constants.jmslogger.error("databaseintegrator.retivemsg.exception." + e);
			return null;
		}
	}

	public boolean deleteMessage() {
		return true;
	}

	public boolean exportTable() {
		return true;
	}

	public boolean importTable() {
		return true;
	}
}
