/*
 * Holds MySQL connection settings in static fields, and uses them to open connections and to
 * create and drop per-merchant databases. The setters are instance methods that write those
 * statics, so every caller shares one setting. getConnection reads the settings through the
 * singleton each time it is called. createDatabase and deleteDatabase instead connect through the
 * fixed URL to the mysql schema, but with the same shared user name and password.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.utilities.Constants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseHandler {
	/**
	 * Prepended to every name passed to createDatabase and deleteDatabase, so "Acme" becomes the
	 * database MerchantAcme.
	 */
	public static String MERCHANT_DS_PREFIX = "Merchant";
    private static DatabaseHandler _instance = null;
    /**
     * Admin connection used only by createDatabase and deleteDatabase. It ignores DBLOCATION, yet
     * USERNAME and PASSWORD below are shared with getConnection and changed by the setters.
     */
    private static String URL = "jdbc:mysql://localhost:3306/mysql";
    private static String USERNAME = "root";
    private static String PASSWORD ="";
    private static String DRIVER = "com.mysql.jdbc.Driver";
    private static String CREATE_DATABASE = "CREATE DATABASE ";
    private static String DROP_DATABASE = "drop database ";
    private static String DBNAME="POS";
    /**
     * getConnection compares jndiName with the literal "jms", so changing this field does not
     * change which name selects the jms database.
     */
    public static String JMS_DBNAME="jms";
    private static String DBLOCATION="localhost";
    /**
     * Instance accessors over static fields: a value set through the instance applies to every
     * later connection.
     */
    public String getDBLOCATION() {
        return DBLOCATION;
    }
    public void setDBLOCATION(String DBLOCATION) {
        DatabaseHandler.DBLOCATION = DBLOCATION;
    }   
    public String getDBName() {
        return DBNAME;
    }
    public void setDBNAME(String DBNAME) {
        DatabaseHandler.DBNAME = DBNAME;
    }
    
    public void setDBPASSWORD(String PASSWORD) {
        DatabaseHandler.PASSWORD = PASSWORD;
    }
    public String getDBPassWord() {
        return PASSWORD;
    }
    public void setDBUSERNAME(String USERNAME) {
        DatabaseHandler.USERNAME = USERNAME;
    }
    public String getDBUserName() {
        return USERNAME;
    }
    private DatabaseHandler(){
            super();
    }
    /**
     * Creates the instance on its first call; the instance holds no state of its own, since every
     * setting is static.
     */
    public static DatabaseHandler  getInstance(){
            if(null == _instance ){
                synchronized(DatabaseHandler.class ){
                    _instance = new DatabaseHandler ();
                }
            }
            return _instance;
    }

    public static Connection getConnection(String resourcePath, String jndiName) {
        Connection conn = null;
        try {

            Constants.logger.info("From Database Handler");
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            String url = "jdbc:mysql://"+DatabaseHandler.getInstance().getDBLOCATION()+":3306/"; 
           
            if(jndiName!=null && jndiName.equals("jms")){
                url = url + jndiName;
            }else{
                url = url + DatabaseHandler.getInstance().getDBName();
            }
            conn = DriverManager.getConnection(url, DatabaseHandler.getInstance().getDBUserName(), DatabaseHandler.getInstance().getDBPassWord());
        } catch (IllegalAccessException illExp) {
            Constants.logger.error("IllegalAccessException:",illExp);
        } catch (InstantiationException instExp) {
            Constants.logger.error("InstantiationException:",instExp);
        } catch (ClassNotFoundException classExp) {
            Constants.logger.error("ClassNotFoundException:",classExp);
        } catch (SQLException ex) {
            Constants.logger.error("SQLException:",ex);
        }
        return conn;
    }

    // Escapes a value placed inside a single-quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        // Backslashes are doubled first and quotes second, so a\'b becomes a\\''b.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    // Quotes a value used as a SQL identifier such as a database name.
    private static String quoteIdentifier(String name) {
        // A backtick inside the name is doubled, so Merchant`x becomes `Merchant``x`.
        return "`" + name.replace("`", "``") + "`";
    }
    
    /**
     * Creates the prefixed database, then grants the listed privileges on it to userName
     * connecting from localhost with the given password. Returns false on any exception; if the
     * grant fails after the create has succeeded, the new database remains.
     */
    public boolean createDatabase(String databaseName, String userName, String password) {
        boolean result= true;
        try
        {
        	databaseName = MERCHANT_DS_PREFIX + databaseName;
        	Constants.logger.info("create database, databaseName:" + databaseName);

            Class.forName(DRIVER);
            Connection con = DriverManager.getConnection(URL, USERNAME, PASSWORD);
            Constants.logger.info("URL: " + URL);
            Constants.logger.info("Connection: " + con );
            Statement stmt = null;
            stmt =con.createStatement();
            stmt.executeUpdate(CREATE_DATABASE + quoteIdentifier(databaseName));
            
            String createUser = "GRANT SELECT,INSERT,UPDATE,DELETE,CREATE,DROP ON "+quoteIdentifier(databaseName)+".* TO '"+escapeSqlLiteral(userName)+"'@'localhost' IDENTIFIED BY '"+ escapeSqlLiteral(password)+"';";
            Constants.logger.info("createUser:" + userName + "@localhost on " + databaseName);
            stmt.executeUpdate(createUser);
            stmt.close();
            con.close();
        }
        catch(Exception e)
        {
            result= false;
            Constants.logger.error("Exception:",e);
        }
        return result;
    }
    
    /**
     * Drops the prefixed database. Errors while connecting or dropping yield false, but errors
     * from closing the statement or connection in the finally block propagate as SQLException.
     */
    public boolean deleteDatabase(String databaseName) throws SQLException {
        boolean result = true;
        Statement stmt = null;
        Connection con = null;
        try {
            databaseName = MERCHANT_DS_PREFIX + databaseName;
            Constants.logger.info("drop database, databaseName:" + databaseName);

            Class.forName(DRIVER);
            con = DriverManager.getConnection(URL, USERNAME, PASSWORD);
            Constants.logger.info("URL: " + URL);
            stmt = con.createStatement();
            stmt.executeUpdate(DROP_DATABASE + quoteIdentifier(databaseName));
        } catch (Exception e) {
            result = false;
            Constants.logger.error("Exception:", e);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return result;
    }
}
