/*
 * Writes and reads rows of the backuplog table, which holds a backup's path and file name and, for
 * remote backups, an IP address, user name, password and location. The insert methods bind their
 * values through prepared statements on connections from the inherited getConnection. The reads go
 * through the inherited getData and executeQuery. Of the TableHandler operations, add only
 * computes a time and returns false, and the rest return false. The instance fields are set only
 * by add and the insert methods, and are read only in logging and in one condition.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.Miscellaneous;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class BackupLogTableHandler extends TableHandler {

    /**
     * The select that fetchData runs when fetchAll is true.
     */
    private static String SELECT = "select Path, FileName from backuplog";
    User _user = null;
    /**
     * Starts empty and is set only by add.
     */
    String strEmpId = "";

    /* Constructor */
    public BackupLogTableHandler() {            
        Constants.logger.debug("UserLogTableHandler created");
    }

   /**
     *  
    *** Constructor ***
    *
    *   @param jndiName
    *   <BR>
    *   Name of the Jndi entry for the data source
    */
    public BackupLogTableHandler(final String jndiName) {
        // The JNDI name picks the data source that the inherited connection methods use.
        super(jndiName);            
        Constants.logger.debug("UserLogTableHandler created with jndiName");
    }

    @Override
    public boolean add() {           
        Constants.logger.debug("ADD RECORD INTO BackUpLOG");
        Employee emp = new Employee();
        this.strEmpId = emp.getId().toString();
        boolean result = false;

        User user = (User) getCollector();

        String currentTime = Miscellaneous.getInstance().easyDateFormat();
        Constants.logger.debug("currentTime:" + currentTime);
        String time = Miscellaneous.getInstance().unixTimeStamp(currentTime);
        Constants.logger.debug("time:" + time);

        return result;
    }
    
     public ArrayList getBackupValues() {
        ArrayList PosBackupList = new ArrayList();
        // Returns six columns per row in the order Path, FileName, IPAddress, UserName, Password,
        // Location. Password is as stored, which is encrypted text when it came from the
        // seven-argument insertIntobackupLog.
        StringBuffer sqlStr = new StringBuffer(" select Path,FileName,IPAddress,UserName,Password,Location from backuplog");
       PosBackupList = getData(sqlStr.toString());
       
       return PosBackupList;
   }
    

    public ArrayList getAllBackuplogTableData() {
        ArrayList backupLogList = new ArrayList();
        Constants.logger.debug("in getAllbackuplogData");
        StringBuffer sqlStr = new StringBuffer("select Path, FileName from backuplog order by FileName");
        backupLogList = getData(sqlStr.toString());
        return backupLogList;
    }

    /*
    *
    *   Runs the backup log select through executeUpdate; the returned list is always empty
    */
    public ArrayList fetchFilesfromBackupLog()
    {   
        boolean result = true;

        ArrayList vBackuplog = new ArrayList();

        try
        {                    
            String strFetch = "select Path, FileName from backuplog;";

            getLogger().info("strFetch:" + strFetch);
            // Only a NullPointerException is caught, so anything else thrown here reaches the
            // caller.
            result = executeUpdate(strFetch);
        }

        catch (NullPointerException excp)
        {
            Constants.logger.error("Null entries from BackUpLog Table");
        }

        return vBackuplog;
    }

    /*
     * Inserts a backup log row with the current time, file location and connection details
     *
     * @return boolean - result - Success/Failure
     */
    public boolean addBackupLog(String path, String stFileName, String strIP, String strUser, String strPwd, int location, String strUsrId) {
        // Binds the string from Miscellaneous.unixTimeStamp to unix_timestamp(?), the location as
        // its decimal text and the password exactly as given. It returns true only when
        // executeUpdate reports at least one row. A collector that is not a User throws
        // ClassCastException, which neither catch handles.
        boolean result = false;
        try {
            User user = (User) getCollector();
            String currentTime = Miscellaneous.getInstance().easyDateFormat();
            Constants.logger.debug("currentTime:" + currentTime);
            String time = Miscellaneous.getInstance().unixTimeStamp(currentTime);
            Constants.logger.debug("time:" + time);
            String INSERT = "insert into backuplog(Date,path,filename,employeeid,ipaddress,username,password,location) values(unix_timestamp(?), ?, ?, ?, ?, ?, ?, ?)";
            // The log line leaves out the password.
            Constants.logger.debug("INSERT:" + path + ", " + stFileName + ", " + strUsrId + ", " + strIP + ", " + strUser + ", " + location);
            Connection con = null;
            PreparedStatement pst = null;
            try {
                con = getConnection();
                pst = con.prepareStatement(INSERT);
                pst.setString(1, time);
                pst.setString(2, path);
                pst.setString(3, stFileName);
                pst.setString(4, strUsrId);
                pst.setString(5, strIP);
                pst.setString(6, strUser);
                pst.setString(7, strPwd);
                pst.setString(8, String.valueOf(location));
                result = pst.executeUpdate() > 0;
            } finally {
                try {
                    if (pst != null) {
                        pst.close();
                    }
                    if (con != null) {
                        con.close();
                    }
                } catch (Exception e) {}
            }

        } catch (NullPointerException excp) {
            Constants.logger.error(" Null Values", excp);
        } catch (SQLException ex) {
            Constants.logger.error("Back up log insert failed", ex);
            result = false;
        }
        return result;
    }

    /**
     * A null employeeID, or the text "null" or "NULL", is bound as SQL NULL, and POSID is fixed to
     * null. The result is true unless any Exception occurs, in which case it is false.
     */
    public boolean insertIntobackupLog(String strPath, String file, String employeeID) {
        boolean result = true;

        Constants.logger.debug("Emp Id from EMp Table:");

        _user = new User();


        String query = null;
        
        try {
            // Example: "NULL" becomes null here, while "42" is kept and bound as the string "42".
            if (!((employeeID != null) && (!employeeID.equals("NULL")) && (!employeeID.equals("null")))) {
                employeeID = null;
            }
            query = "insert into backuplog(path,FileName,EmployeeID,POSID) values(?,?,?,null)";
            
            Constants.logger.info("EMPID" + " " + strEmpId);
            
            Constants.logger.info("FINAL QUERY in Backlog TABLE HANDLER" + "===" + query);

            Connection con = null;
            PreparedStatement pst = null;
            try {
                con = getConnection();
                pst = con.prepareStatement(query);
                pst.setString(1, strPath);
                pst.setString(2, file);
                pst.setString(3, employeeID);
                pst.executeUpdate();
            } finally {
                try {
                    if (pst != null) {
                        pst.close();
                    }
                    if (con != null) {
                        con.close();
                    }
                } catch (Exception e) {}
            }
           

        } catch (NumberFormatException exc) {
            result = false;

        } catch (Exception excp) {
            result = false;
        }


        return result;
    }
    
    /**
     * Builds a literal copy of the insert only for logging, encrypts a non-blank password with
     * EncryptDecrypt, then stores the row through a prepared statement. The result is true after
     * executeUpdate, and also after a NumberFormatException; any other Exception gives false.
     */
    public boolean insertIntobackupLog(String strPath, String file, String ip, String user, String password, int location, String employeeID) {
        boolean result = true;

        getLogger().info("Emp Id from EMp Table:");

         _user = new User();


        String query = null;
        try {
            int i = 0;
            // query is only logged, so the password is masked in it
            if ((employeeID != null) && !employeeID.equals("null") && !employeeID.equals("NULL") && !strEmpId.equals(null)) {
                query = "insert into backuplog(path,FileName,EmployeeID,POSID,IPAddress,UserName,Password,Location) values('" + strPath + "','" + file + "'," + employeeID + ",null,'"+ip+"','"+user+"','****',"+location+")";
            } else {
                // Clearing employeeID here also makes the prepared insert below bind NULL for
                // EmployeeID.
                employeeID = null;
                query = "insert into backuplog(path,FileName,EmployeeID,POSID,IPAddress,UserName,Password,Location) values('" + strPath + "','" + file + "'," + employeeID + ",null,'"+ip+"','"+user+"','****',"+location+")";
            }
            String encryptedPassword=null;
            // A null or blank password leaves encryptedPassword null, so the Password column is
            // stored as NULL.
            if(password!= null && password.trim().length() > 0){
                encryptedPassword = EncryptDecrypt.encrypString(password);
            }

            getLogger().info("EMPID" + " " + strEmpId);
            String pstQuery = "insert into backuplog(path,FileName,EmployeeID,POSID,IPAddress,UserName,Password,Location) values(?,?,?,?,?,?,?,?)";
            Connection con = getConnection();
            PreparedStatement pst = con.prepareStatement(pstQuery);
            pst.setString(1, strPath);
            pst.setString(2, file);
            pst.setString(3, employeeID);
            pst.setString(4, null);
            pst.setString(5, ip);
            pst.setString(6, user);
            pst.setString(7, encryptedPassword);
            // The location is bound as an int here, while addBackupLog binds it as text.
            pst.setInt(8, location);

            Constants.logger.info("FINAL QUERY in Backlog TABLE HANDLER for FTP" + "===" + query);

            int iserttrue = pst.executeUpdate();

            if (iserttrue > 0) // true
            {
                Constants.logger.info("Back up log table record inserted suceefulllllly>>>>>>>>>>>>>.");

            }

            result = true;

        } catch (NumberFormatException excp) {
            // A NumberFormatException still reports success.
            result = true;
            Constants.logger.error("Back up log table record inserted failed>>>>>>>>>>>>>.", excp);

        } catch (Exception exc) {
            result = false;
            Constants.logger.error("Back up log table record inserted failed>>>>>>>>>>>>>.", exc);

        }


        return result;
    }

    @Override
    public boolean update() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }

    /**
     * A no-argument overload that is not part of TableHandler, and it returns false without
     * reading.
     */
    public boolean fetch() {
        return false;
    }

    @Override
    public boolean fetch(final boolean fetchAll) {
        return false;
    }

    /**
     * Runs SELECT through executeQuery only when fetchAll is true. If fetchAll is false, or a
     * NullPointerException is thrown, it returns null.
     */
    public ArrayList fetchData(final boolean fetchAll) {
        ArrayList list = null;
        boolean flag = true;

        if (fetchAll) {
            try {
                list = executeQuery(SELECT);
                flag = true;
            } catch (NullPointerException excp) {
                flag = false;
            }
        }
        
        return list;
    }

   
}
