/*
 * Handles the user table for login, account creation and password changes. fetch reads the User
 * collector and, depending on its flags, looks a user up by name and password, by name and stored
 * hash on reload, or by id. It then stores the rows back on the collector and pushes the employee
 * id into the UserManagement singleton. add inserts the collector's user and reads back a new id,
 * while the two password methods run a literal UPDATE, send it through the Communicator singleton
 * and clear first-login data. Both add and fetch need a User set as collector and use
 * TableHandler's connection.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.security.RecentPasswords;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;

public class UserTableHandler extends TableHandler
{
    /**
     * MySQL's md5() hashes the password on insert, so callers pass the plain password and the
     * column holds its hex digest.
     */
    private static String INSERT = "insert into user(UserName, Password, RoleID, EmployeeID, MerchantID) values(?, md5(?), ?, ?, ?)";
    /**
     * Comparing hex(UserName) with hex(?) matches the name byte for byte, so the column's
     * collation (for example case-insensitive matching) does not apply. The password is hashed
     * with md5() before comparison. Column order matters, because fetch reads index 4 as
     * EmployeeID.
     */
    private static String FIND_USER = "select UserName,UserId,Password,RoleID,EmployeeID,MerchantID,unix_timestamp(passwordupdatedon) FROM user where hex(UserName) = hex(?) and Password = md5(?)";
    /**
     * Unlike FIND_USER, the password is compared as given, so on reload the caller passes the
     * stored md5 digest rather than the plain text.
     */
    private static String RELOAD_USER = "select UserId,EmployeeID,MerchantID FROM user where hex(UserName) = hex(?) and Password = ?";
    private static String CHECK_FOR_ROW = "select UserName,UserId,Password,RoleID,EmployeeID,MerchantID from user where UserId=?";
    
    public UserTableHandler(String jndiName)
    {
        super(jndiName);
    }
    public UserTableHandler()
    {
       
    }
    
    public void getGroup(String type)
    {
        
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escapeSql(String value)
    {
        // Backslashes are doubled first and then single quotes are doubled, so O'Brien becomes
        // O''Brien. A null value passes through unchanged.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
    
    @Override
    public boolean add()
    {
        int result = 0;
        // The collector must be a User, and any other collector fails here with a
        // ClassCastException.
        User user = (User)getCollector();
        if(getConnection()!=null)
        {
            try
            {
                PreparedStatement prepStmt = getConnection().prepareStatement(INSERT);
                prepStmt.setString(1, user.getUsername());
                prepStmt.setString(2, user.getPassword());
                prepStmt.setString(3, user.getRole());
                prepStmt.setString(4, user.getEmployeeID());
                prepStmt.setString(5, user.getMerchantID());
                // result holds the affected-row count. It stays 0 when there is no connection or
                // the statement throws, and add then returns false.
                result = executeUpdatePreparedStatement(prepStmt);
            }
            catch(SQLException ex)
            {
                Constants.logger.error("SQLException:",ex);
            }
        }
        else
        {
            Constants.logger.info("NO CONNECTIONS");
        }
    
        if (result > 0)
        {
            // The new user's id is read back as the current highest UserID and stored on the
            // collector as a one-element array.
            int max=fetchMax("user","UserID");
            user.setId(new String[]{String.valueOf(max)});
            return true;
        }
        return false;
    }

    /**
     * Changes the password of the row whose UserName equals userId. On success it appends the new
     * password to that user's recent-password history before sending the update out.
     */
    public boolean updatePassword(String password,String userId ){
       Date dNow = new Date();
       boolean _lresult = false;
      UserManagement userMngt =UserManagement.getInstance();
       SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
       System.out.println("Date : "+ft.format(dNow));
       // Built as literal text, and this same string is later sent verbatim through the
       // Communicator. The date is formatted as yyyy-MM-dd, with a space on either side inside the
       // quotes.
       StringBuffer sqlStr = new StringBuffer("UPDATE USER SET PASSWORD=MD5('"+escapeSql(password)+"') , passwordupdatedon=' "+ft.format(dNow)+" ' WHERE UserName='"+escapeSql(userId)+"'");
       RecentPasswords recentpasswords= new RecentPasswords(userId);
       // The history is loaded before the update runs, so it holds the passwords stored prior to
       // this change.
       ArrayDeque<String> passwords= recentpasswords.getPasswordArray();
       _lresult = execQuery(sqlStr.toString());
       if(_lresult){
           // Once the history holds four or more entries, the oldest is removed before the new
           // encrypted password is appended. A history of four stays at four, and a history of
           // three grows to four.
           if(passwords.size()>=4){
             passwords.removeFirst();
             passwords.addLast(EncryptDecrypt.encrypString(password));
           }else{
             passwords.addLast(EncryptDecrypt.encrypString(password));
           }
           // The deque is written in its standard toString form, a bracketed comma-separated list
           // such as [a, b, c].
           String updateRecentPassword="UPDATE USER SET RecentPasswords = '"+passwords+"'where username='"+escapeSql(userId)+"'";
           execQuery(updateRecentPassword);
       }
       // The Communicator is set up in order: init with the server IP and whether the mode is
       // ONLINE, then the sender, then the receiver for this merchant and register, before
       // messages are sent. The UPDATE text then goes to main as a query message.
       if(_lresult){
                               Constants.logger.debug("UserManagement comInst  ");
                               com.obvenia.communication.Communicator comInst=com.obvenia.communication.Communicator.getInstance();
                               Constants.logger.debug("UserManagement comInst.init  "+UserManagement.getInstance().getServerIP());
                               if(UserManagement.getInstance().getMode().equalsIgnoreCase("ONLINE")){
                                   comInst.init(UserManagement.getInstance().getServerIP(),true);
                               }else{
                                   comInst.init(UserManagement.getInstance().getServerIP(),false);
                               }
                               Constants.logger.debug("UserManagement comInst.initSender  ");
                               comInst.initSender();
                               Constants.logger.debug("UserManagement comInst.initRecvr  "+UserManagement.getInstance().getMerchantID()+"-"+UserManagement.getInstance().getRegisterID());
                               comInst.initReceiver(UserManagement.getInstance().getMerchantID(), UserManagement.getInstance().getRegisterID());
                               comInst.sendMessages(UserManagement.getInstance().getRegisterID());
                               Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
                               // First-login information is cleared for the session's current user
                               // from UserManagement, which need not be the userId whose password
                               // was changed.
                               User    user = (User)userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                               UserManagement.getInstance().deleteFirstLoginInformation(user.getUsername(), this);
                                                     }  
    
     return _lresult;
    }
    /**
     * Works like updatePassword but keeps no recent-password history, and it clears first-login
     * information for userName itself.
     */
    public boolean updatePasswordById(String password,String userName ){
          Date dNow = new Date();
        
         UserManagement userMngt =UserManagement.getInstance();
          SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
          System.out.println("Date : "+ft.format(dNow));
          StringBuffer sqlStr = new StringBuffer("UPDATE user SET Password=MD5('"+escapeSql(password)+"') , passwordupdatedon=' "+ft.format(dNow)+" ' WHERE UserName='"+escapeSql(userName)+"'");
          boolean  _lresult = execQuery(sqlStr.toString());
         
          if(_lresult){
                                  Constants.logger.debug("UserManagement comInst  ");
                                  com.obvenia.communication.Communicator comInst=com.obvenia.communication.Communicator.getInstance();
                                  Constants.logger.debug("UserManagement comInst.init  "+UserManagement.getInstance().getServerIP());
                                  if(UserManagement.getInstance().getMode().equalsIgnoreCase("ONLINE")){
                                      comInst.init(UserManagement.getInstance().getServerIP(),true);
                                  }else{
                                      comInst.init(UserManagement.getInstance().getServerIP(),false);
                                  }
                                  Constants.logger.debug("UserManagement comInst.initSender  ");
                                  comInst.initSender();
                                  Constants.logger.debug("UserManagement comInst.initRecvr  "+UserManagement.getInstance().getMerchantID()+"-"+UserManagement.getInstance().getRegisterID());
                                  comInst.initReceiver(UserManagement.getInstance().getMerchantID(), UserManagement.getInstance().getRegisterID());
                                  comInst.sendMessages(UserManagement.getInstance().getRegisterID());
                                  Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, sqlStr.toString());
                                  User    user = (User)userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                                  UserManagement.getInstance().deleteFirstLoginInformation(userName, this);
                                                        }  
       
        return _lresult;
       }

    @Override
    public boolean update()
    {
        return false;
    }

    @Override
    public boolean delete()
    {
        return false;
    }
    
    @Override
    public boolean fetch(boolean fetchAll)
    {
        User user = (User)getCollector();  
        if(getConnection()!=null)
        {
            try
            {
                PreparedStatement prepStmt=null;
                // With all attributes requested, the lookup is by credentials, using RELOAD_USER
                // when the user is being reloaded. Otherwise only the UserId is looked up, with
                // CHECK_FOR_ROW.
                if(user.getFetchAllTableAttributes())
                {
                    if(!user.isReload())
                        prepStmt = getConnection().prepareStatement(FIND_USER);
                    else
                        prepStmt = getConnection().prepareStatement(RELOAD_USER);
                    prepStmt.setString(1, user.getUsername());
                    prepStmt.setString(2, user.getPassword());
                    user.setList(executePreparedStatement(prepStmt));
                    
                    if(user.getList()!=null)
                    {
                        UserManagement userManagement =UserManagement.getInstance();
                        Constants.logger.info("ArrayList SIZE:"+user.getList().size());
                        Iterator listIterator = user.getList().iterator();
                        while(listIterator.hasNext())
                        {
                            String id="";
                            // Each row is a String array in the query's column order, and for
                            // FIND_USER index 4 is EmployeeID. Each row overwrites the employee id
                            // and the user parameters, so with several rows the last one wins.
                            String[] rowData= (String[])listIterator.next();
                            id = rowData[0];
                            userManagement.setEmployeeID(rowData[4]);
                            user.setParameters(rowData);
                            Constants.logger.debug("after:");
                        }
                    }
                }
                else
                {
                    prepStmt = getConnection().prepareStatement(CHECK_FOR_ROW);
                    prepStmt.setString(1, user.getUserId());
                    user.setList(executePreparedStatement(prepStmt));
                }
            }
            catch(SQLException ex)
            {
                 Constants.logger.error("SQLException:",ex);
            }
        }
        else
        {
           Constants.logger.debug("NO CONNECTIONS");
        }
    
        // Only a null list counts as failure. Whether an empty match gives null or an empty list
        // depends on executePreparedStatement.
        if (user.getList()==null)
        {
            return false;
        }
        else
        {
            return true;
        }
    } 
}
