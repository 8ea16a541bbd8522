/*
 * Singleton that loads rights, functions and roles from the central database into a Factory cache,
 * authenticates POS users, and answers permission questions by role, function id and right id.
 * getInstance builds the object once and runs init, which loads the three types in order and then
 * calls setParameters to read the register and POS ids and, through setPOSStoreId, the store,
 * venue, merchant and session settings. login and Adplogin check credentials, failed-login counts
 * and the employee's leaving date or status, then set up the Communicator with server IP, online
 * mode, merchant id and register id before writing session logs. Register, employee and role ids,
 * store details and session length live in static fields shared by every caller, so the order of
 * init, login and logout decides what they hold.
 */
package com.obvenia.pos.usermanagement;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.BackupJob;
import com.obvenia.pos.configuration.ScheduleJobs;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.transactions.PriceList;
import com.obvenia.pos.ui.config.JFrameSettings;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameMainLogin;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.TransferData;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Extends TableHandler, but add, update, delete and fetch(boolean) all throw, so its own database
 * work goes through other TableHandler instances chosen by type key.
 */
public class UserManagement extends TableHandler {

    /**
     * Type keys passed to Factory.getInstance to get cached collectors and to
     * TableHandler.getInstance to get the matching table handler.
     */
    public static final String ACCESS_RIGHTS = "AccessRights";
    public static final String USER = "User";
    public static final String ROLE = "Role";
    public static final String RIGHT = "Right";
    public static final String FUNCTION = "Function";
    public static final String MERCHANT = "Merchant";
    public static final String EMPLOYEE = "Employee";
    public static final String EmployeeAttendance = "EmployeeAttendance";
    public static final String EMPLOYEE_LOG = "EmployeeLog";
    public static final String USER_LOG = "UserLog";
    public static final String REGISTER = "Register";
    /**
     * Returned as the login result by login and Adplogin when no central database connection can
     * be obtained.
     */
    public static String DATABASE_CONNECTION = "database.connection";
    public static String USER_DATABASE_CONNECTION = "userdatabase.connection";
    /**
     * Set by initializeUser to the Employee collector prepared for the user who logged in most
     * recently.
     */
    public static Employee _employee = null;
    private Factory factory = null;
    /**
     * Username of the session user, set by initializeUser; logout paths and the fallback in
     * updateUserRoleAccess read it.
     */
    private String _currentUser = "";
    private String _currentID = "";
    private static UserManagement _instance;
    /**
     * True only when all three loads in init succeeded; login answers SYSTEM_ERROR while it is
     * false.
     */
    private boolean _strInitialized = false;
    /**
     * registerID, employeeID and roleID are static, so one value is shared across the JVM even
     * though instance methods set them; roleID holds the role from the last login or
     * confirmADPAccess call.
     */
    private static String registerID = null;
    private static String employeeID = null;
    private static String roleID = null;
    private static String serverIP = null;
    private static boolean server = false;
    private String merchantID = "";
    /**
     * Mode from the general settings, compared case-insensitively with ONLINE to choose the
     * Communicator's online flag; it stays null until setPOSStoreId loads settings, and the
     * comparisons then throw.
     */
    private String mode = null;
    private int priority = 0;
    private long timeout = 0;
    private String data = "";
    private static Communicator comms = null;
    private String strConfigFilePath = "system/system.properties";
    private static final String strJmsIp = "jms.server.ip";
    private static int storeId;
    private static String storeName = null;
    private static String merchantName = null;
    private static String venueName = null;
    private static String venueID = null;
    private static String registerName = null;
    private static String posID = null;
    private static int sessionTime;
    private static int maxMessage;
    /**
     * Millisecond timestamp of the last activity mark, written by setCurrentTime and read by
     * sessionTimedout.
     */
    private long t1;
    /**
     * Raised by isUserBlocked when exactly four failed logins are recorded; login reads it and
     * clears it.
     */
    private boolean login_warning = false;
    /**
     * User id of the last approver who passed confirmAccess(int, String, String); null until then.
     */
    private String approverId = null;

    private UserManagement() {
    }

    /**
     * The first call creates the object, gives it a new Factory and then runs init before
     * returning; later calls return the same object. Because _instance is assigned before init
     * runs, getInstance calls made during init return this partly initialised object instead of
     * starting again.
     */
    public static UserManagement getInstance() {

        if (UserManagement._instance == null) {
            synchronized (UserManagement.class) {
                _instance = new UserManagement();
                _instance.setFactory(new Factory());
            }
            _instance.init();
        }
        return _instance;

    }

    public static String getRoleID() {
        return roleID;
    }

    public String getRegisterID() {
        return registerID;
    }

    /**
     * A null or blank employee id falls back to "1", so callers never receive null or an empty
     * string.
     */
    public String getEmployeeID() {
        if (employeeID != null && employeeID.trim().length() > 0) {
            return employeeID;
        }
        return "1";
    }

    /**
     * Writes the static registerID, so it changes the register id for every caller.
     */
    public void setREGISTER(String REGISTER) {
        this.registerID = REGISTER;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public Factory getFactory() {
        return factory;
    }

    public void setFactory(Factory factory) {
        this.factory = factory;
    }

    /**
     * Loads RIGHT, then FUNCTION, then ROLE, each only if the previous one succeeded, so one
     * failure leaves the later types unloaded. setParameters runs whatever the result, and the
     * result is also stored as the initialised flag that login checks.
     */
    public boolean init() {

        boolean result = true;
        Constants.logger.debug("UserManagement being Initialized");

        result = load(UserManagement.RIGHT);

        if (result) {
            result = load(UserManagement.FUNCTION);
            if (result) {
                result = load(UserManagement.ROLE);
            }
        }
        getFactory().printInfo();
        setStrInitialized(result);
        setParameters();
        return result;
    }

    /**
     * Fetches every row of the type from the central database (id null, operation code 4, all
     * attributes) into a Factory collector, then turns the rows into cached objects. Returns false
     * when the handler reports failure; when no handler exists it only logs and still returns
     * true.
     */
    private boolean load(String classType) {
        boolean result = true;

        Constants.logger.debug("load:" + classType);

        Collector col = (Collector) factory.getInstance(classType);
        String id[] = null;
        col.setId(id);
        col.setOperation(4);
        col.setFetchAllTableAttributes(true);
        // The handler is looked up by the same type key under the central JNDI name.
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, classType);
        if (tableHandler != null) {
            result = tableHandler.handleCollector(col);
            if (result) {
                createObjects(classType, col);
            } else {
                Constants.logger.debug("ARRAY LIST NOT LOADED FROM DATABASE");
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for " + classType);
        }
        Constants.logger.debug("load ends for " + classType + ",with result:" + result);
        return result;

    }

    /**
     * For each row, column 0 is the key: Factory.getInstance(type, id) yields the object for that
     * id and setParameters fills it from the whole row. A null list adds nothing.
     */
    private void createObjects(String classType, Collector collector) {
        ArrayList list = collector.getList();
        if (list != null) {
            Iterator listIterator = list.iterator();
            while (listIterator.hasNext()) {
                String rowData[] = (String[]) listIterator.next();
                String id = rowData[0];
                Collector classTypeCollector = (Collector) factory.getInstance(classType, id);
                classTypeCollector.setParameters(rowData);
            }
        }
    }

    /**
     * Looks up the cached user by name, then that user's role, and asks the role whether it holds
     * the function id. An unknown user, or a user without a role, gives false.
     */
    public boolean doesFunctionExists(String userName, String functionId) {
        if (getFactory().isExists(UserManagement.USER, userName)) {
            User user = (User) factory.getInstance(UserManagement.USER, userName);
            if (user.getRole() != null) {
                Role role = (Role) factory.getInstance(UserManagement.ROLE, user.getRole());
                return role.isExists(functionId);
            } else {
                Constants.logger.debug("User ROLE not defined!");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True only when the user's role holds the function and the cached Function object holds the
     * right id; the right is checked on the function, not on the role.
     */
    public boolean doesRightExist(String userName, String functionId, String rightId) {
        boolean result = false;
        if (doesFunctionExists(userName, functionId)) {
            Function function = (Function) factory.getInstance(UserManagement.FUNCTION, functionId);
            result = function.isExists(rightId);
        }
        return result;
    }

    // loads store, venue and merchant details for this POS
    public void setPOSStoreId() {

        // A store id of -1 from getPOSStoreID is treated as a new install with no tables, and
        // nothing else is loaded or timed.
        CustomerTableHandler custTableHandler = CustomerTableHandler.getInstance();
        int id = custTableHandler.getPOSStoreID();
        Constants.logger.debug(" storeid " + id);

        if (id != -1) {
            this.setStoreId(id);
            String registerName = null;
            String storeName = null;
            String venueName = null;
            String merchantName = null;
            String merchantId1 = null;
            String lVenueID = null;

            // Only the last row of displayInfo survives, since each pass overwrites the locals
            // before they are stored in the static fields. Columns are read by position: register
            // name, store, venue, merchant name, merchant id, venue id.
            ArrayList infoList = custTableHandler.displayInfo();
            if (infoList != null) {
                Iterator it = infoList.iterator();
                while (it.hasNext()) {
                    String data[] = (String[]) it.next();
                    registerName = data[0];
                    storeName = data[1];
                    venueName = data[2];
                    merchantName = data[3];
                    merchantId1 = data[4];
                    lVenueID = data[5];
                }
                this.setStoreName(storeName);
                this.setMerchantName(merchantName);
                this.setVenueName(venueName);
                this.setRegisterName(registerName);
                this.setMerchantID(merchantId1);
                this.setVenueID(lVenueID);
            }


            // get application settings
            GeneralSettingsTableHandler gsTableHandler = GeneralSettingsTableHandler.getInstance();
            // Again only the last row counts; its columns are mode, maximum message size and
            // session timeout in minutes.
            ArrayList settingList = gsTableHandler.getApplicationSettings();
            String maxMessageSize = null;
            String mode = null;
            String timeout = null;
            if (settingList != null) {
                Iterator itSL = settingList.iterator();
                while (itSL.hasNext()) {
                    String dataSesttings[] = (String[]) itSL.next();
                    mode = dataSesttings[0];
                    maxMessageSize = dataSesttings[1];
                    timeout = dataSesttings[2];
                }
                this.setMode(mode);
                // Minutes become milliseconds: a timeout of 15 gives 15 * 60 * 1000 = 900000.
                this.setSessionTime(Integer.parseInt(timeout) * 60 * 1000);
                this.setMaxMessage(Integer.parseInt(maxMessageSize));
            }
            // Starts the session clock, so the first sessionTimedout call measures from the moment
            // settings were loaded.
            setCurrentTime();
        } else {
            Constants.logger.debug("NEW INSTALL -> No Tables in DB");
        }
    }

    public void setCurrentTime() {
        t1 = System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return t1;
    }

    /**
     * Reads the last activity mark, resets the mark to now, then compares the gap with
     * sessionTime, so every call also counts as activity. With sessionTime 900000, a call 10
     * minutes after the mark returns false and restarts the clock; one 20 minutes after returns
     * true. If settings were never loaded, sessionTime is 0 and any positive gap times out.
     */
    public boolean sessionTimedout() {
        long t1 = getInstance().getCurrentTime();
        getInstance().setCurrentTime();
        long t2 = getInstance().getCurrentTime();
        if (t2 - t1 > getSessionTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the topmost open frame (second popup, then popup, then the main frame) and clears the
     * popup reference it used, shows a time-out message over it, then disposes it, logs out the
     * current user and opens a new login frame.
     */
    public void reLoginScreen() {

        Frame currentFrame;
        Constants.logger.info("Current Frame :: " + JFrameParent.currentFrame);
        Constants.logger.debug("PopupFrame :: " + JFrameParent.popupFrame);

        if (JFrameParent.secPopupFrame != null) {
            currentFrame = JFrameParent.secPopupFrame;
            JFrameParent.secPopupFrame = null;
        } else if (JFrameParent.popupFrame != null) {
            currentFrame = JFrameParent.popupFrame;
            JFrameParent.popupFrame = null;
        } else {
            currentFrame = JFrameParent.currentFrame;
        }


        // createDialog returns a modal dialog, so setVisible blocks until the message is dismissed
        // and the frame is disposed only afterwards.
        JDialog dialog = new JOptionPane(" SessionTimedOut, Please Login again to continue ").createDialog(currentFrame, "[POS]System");
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);


        currentFrame.dispose();
        JFrameParent.secPopupFrame = null;
        logout(getInstance().getCurrentUser());
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
        // The new login frame goes on the first screen device that the local graphics environment
        // reports.
        JFrame JFrameMenu = new JFrameMainLogin(devices[0]);
        JFrameMenu.setVisible(true);
    }

    /**
     * Logs out the current user without any dialog or new login frame.
     */
    public void terminateScreen() {
        logout(getInstance().getCurrentUser());
    }

    /**
     * Authenticates against the EmployeeAttendance table instead of the user table. With flag
     * false, matching credentials go straight to ValidAdpEmployee; with flag true they must also
     * pass confirmADPAccess, and an employee id that is missing or the text "null" then ends with
     * a null result and no employee checks.
     */
    public String Adplogin(String userName, String password, boolean flag) {
        String result = null;
        String classPath = UserManagement.class.getResource("").toString();
        // The URL of this class's package resource is passed to DatabaseHandler; a null connection
        // ends the attempt with DATABASE_CONNECTION.
        if (DatabaseHandler.getConnection(classPath, TableHandler.JNDI_CENTRAL) == null) {
            return DATABASE_CONNECTION;
        }
        EmployeeAttendance lEmp = (EmployeeAttendance) factory.getInstance(UserManagement.EmployeeAttendance);
        lEmp.setUserName(userName);
        lEmp.setPassword(password);
        lEmp.setOperation(4);
        lEmp.setFetchAllTableAttributes(true);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.EmployeeAttendance);
        if (tableHandler != null) {
            // A failed lookup is reported as an invalid user. When no handler exists the check is
            // skipped and lEmp keeps only the entered name and password.
            if (!tableHandler.handleCollector(lEmp)) {
                return ConstantMessages.INVALID_USER;
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for EmployeeAttendance");
        }
        boolean isEmployeeTerminated = false;
        // Stores the found employee id in the shared static field; ValidAdpEmployee reads it back
        // through getEmployeeID, which substitutes "1" when it is empty.
        setEmployeeID(lEmp.getEmpId());
        if (flag == true) {
            if (confirmADPAccess(userName, password)) {

                // The text "null" is treated the same as a missing id.
                if (lEmp.getEmpId() != null && !lEmp.getEmpId().equals("null")) {
                    return ValidAdpEmployee();
                }
            } else {
                return ConstantMessages.NO_ACCESS_FORCE;
            }
        } else {
            return ValidAdpEmployee();
        }
        return result;
    }

    /**
     * Loads the employee record for getEmployeeID and rejects employees whose leaving date has
     * passed according to Miscellaneous.isExpired, or whose status is exactly "Resigned";
     * otherwise it sets up the Communicator. An accepted employee yields null, so callers must
     * read null as success.
     */
    public String ValidAdpEmployee() {
        String result = null;
        boolean isEmployeeTerminated = false;
        Employee employee = (Employee) getInstance().getCollector(UserManagement.EMPLOYEE);
        employee.setId(new String[]{getInstance().getEmployeeID()});
        employee.setOperation(4);
        employee.setTransaction(false);
        employee.setFetchAllTableAttributes(true);
        TableHandler empTableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.EMPLOYEE);
        if (empTableHandler != null) {
            if (empTableHandler.handleCollector(employee)) {
                Constants.logger.debug("Found employee details");
                Iterator it = employee.getList().iterator();
                // Each row is applied to the same collector, so with several rows the values of
                // the last one remain.
                while (it.hasNext()) {
                    String[] rowData = (String[]) it.next();
                    employee.setParameters(rowData);
                }
            } else {
                Constants.logger.debug("Could not find employee details");
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for User");
        }

        String dol = employee.getDol();
        Constants.logger.debug("dol:" + dol);
        // Example: "03/15/2020" gives month "03", remainder "15/2020", day "15" and year "2020",
        // and the month reaches isExpired as 2 because one is subtracted. A value without two
        // slashes makes indexOf return -1, and substring then throws.
        if (dol != null && !dol.equals("null") && dol.length() > 0) {
            // dol is in MM/dd/yyyy format
            String month = dol.substring(0, dol.indexOf("/"));
            dol = dol.substring(dol.indexOf("/") + 1, dol.length());
            String day = dol.substring(0, dol.indexOf("/"));
            String year = dol.substring(dol.indexOf("/") + 1, dol.length());
            Constants.logger.debug("year:" + year);
            Constants.logger.debug("month:" + month);
            Constants.logger.debug("day:" + day);
            if (Miscellaneous.getInstance().isExpired(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day))) {
                Constants.logger.debug("The employee has been blocked. Date of Leaving was ");
                isEmployeeTerminated = true;
                return ConstantMessages.EMP_LEFT;
            }
        }
        // The comparison is case-sensitive; only the exact text "Resigned" blocks the employee.
        if (employee.getStatus() != null && employee.getStatus().equals("Resigned")) {
            Constants.logger.debug("The employee has been blocked. RESIGNED ");
            isEmployeeTerminated = true;
            return ConstantMessages.EMP_RESIGNED;
        }
        //set communication instance
        if (!isEmployeeTerminated) {
            // setting communication statistics
            Constants.logger.debug("UserManagement comInst  ");
            // The Communicator is prepared in three steps: init with the server IP and online
            // flag, initSender, then initReceiver keyed by merchant id and register id. login and
            // the failed-login methods repeat the same sequence.
            Communicator comInst = Communicator.getInstance();
            Constants.logger.debug("UserManagement comInst.init  " + getServerIP());
            if (getMode().equalsIgnoreCase("ONLINE")) {
                comInst.init(getServerIP(), true);
            } else {
                comInst.init(getServerIP(), false);
            }
            Constants.logger.debug("UserManagement comInst.initSender  ");
            comInst.initSender();
            Constants.logger.debug("UserManagement comInst.initRecvr  " + getMerchantID() + "-" + getRegisterID());
            comInst.initReceiver(getMerchantID(), getRegisterID());
            Constants.logger.debug("finally display user");


        }
        return result;
    }

    /**
     * Returns the user's password update time as the seconds-since-epoch text produced by
     * unix_timestamp, or null when no row matches or the query fails.
     */
    public String getLastUpdatedDate(String userid) {
        String lastUpdate = null;
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        Connection con = tableHandler.getConnection();
        PreparedStatement pst = null;
        try {
            pst = con.prepareStatement("select unix_timestamp(passwordupdatedon) from user where userid=?");
            pst.setString(1, userid);
            List<String[]> dList = tableHandler.executePreparedStatement(pst);
            if (dList != null && dList.size() > 0) {
                String[] rowData = dList.get(0);
                lastUpdate = rowData[0];
            }
        } catch (SQLException sqe) {
            Constants.logger.error("Error while connection database while getting user info", sqe);
        } finally {
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(UserManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return lastUpdate;
    }

    /**
     * Any row in first_logins for the name counts as a first login; deleteFirstLoginInformation
     * removes that row.
     */
    public boolean isUserLogginginFirstTime(String username) {
        boolean result = false;
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        // The name is placed inside a quoted literal in the query text, so it passes through
        // escapeSql first.
        String query = "select * from first_logins where username='" + escapeSql(username) + "'";
        List<String[]> dList = tableHandler.getData(query);
        if (dList != null && dList.size() > 0) {
            String[] rowData = dList.get(0);
            if (rowData != null && rowData.length > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the EmployeeID column of the first matching user row, or null when getData returns
     * null; the query runs through this object's own TableHandler methods.
     */
    public String isEmpPresent(String username) {
        String query = "SELECT EmployeeID FROM user WHERE UserName='" + escapeSql(username) + "'";
        ArrayList dataList = getInstance().getData(query);
        if (dataList != null) {
            String[] value = (String[]) dataList.get(0);
            return value[0];
        }
        return null;
    }

    // escapes a value for use inside a quoted SQL string literal
    private static String escapeSql(String value) {
        // Backslashes are doubled and single quotes are doubled: O'Brien becomes O''Brien and a\b
        // becomes a\\b. Null is returned as is, and string concatenation then renders it as the
        // text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Full POS login. Steps, in order: reset the session clock, check the database connection and
     * the initialised cache, check failed-login counts, verify credentials, merge per-user rights
     * into the role, clear failed logins, require the login right, check the employee is still
     * employed, then set up communication, logs, price list, package flags, session user and
     * backup schedule. Returns null on success and a ConstantMessages code otherwise.
     */
    public String login(String userName, String password) {
        String result = null;
        getInstance().setCurrentTime();
        String classPath = UserManagement.class.getResource("").toString();
        if (DatabaseHandler.getConnection(classPath, TableHandler.JNDI_CENTRAL) == null) {
            return DATABASE_CONNECTION;
        }
        if (!isStrInitialized()) {
            return ConstantMessages.SYSTEM_ERROR;
        }

        User user = (User) factory.getInstance(UserManagement.USER);
        user.setUsername(userName);
        user.setPassword(password);
        user.setOperation(4);
        user.setFetchAllTableAttributes(true);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        if (tableHandler != null) {
            // The failed-login count is checked before the password, so a blocked user is refused
            // even with correct credentials.
            boolean userStatus = isUserBlocked(userName, tableHandler);
            // At exactly four recorded failures the attempt returns USER_WARNING and is recorded
            // as a fifth failure without the password being checked. The next attempt then goes
            // through normal verification; if it fails too, the sixth row blocks the user.
            if (login_warning) {
                login_warning = false;
                addRecordToFailedLogin(user.getUsername(), tableHandler);
                return ConstantMessages.USER_WARNING;
            }
            // Six or more recorded failures refuse the login outright.
            if (userStatus) {
                login_warning = false;
                return ConstantMessages.USER_BLOCKED;
            }
            // Wrong credentials add a failure row. When no handler exists the credential check
            // does not run at all.
            if (!tableHandler.handleCollector(user)) {
                login_warning = false;
                addRecordToFailedLogin(user.getUsername(), tableHandler);
                return ConstantMessages.INVALID_USER;
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for User");
        }
        // Sets the shared static role that checkAccessRights uses for the rest of the session.
        roleID = user.getRole();

        // Per-user grants from accessrights_user are merged into the cached role before the login
        // right is checked, so they count for that check.
        updateUserRoleAccess(user.getUserId(), roleID);
        // Correct credentials clear the user's failure rows even if the login right check below
        // then refuses access.
        deleteUserFailedLoginInformation(userName, tableHandler);

        // The role must hold right "6" on FUNC_POS_LOGIN; otherwise NO_ACCESS is returned.
        if (hasDynamicRights(roleID, Constants.FUNC_POS_LOGIN, "6")) {
            boolean isEmployeeTerminated = false;
            // Employment checks run only for users linked to an employee id; other users go
            // straight to session setup.
            if (user.getEmployeeID() != null && !user.getEmployeeID().equals("null")) {
                login_warning = false;
                Employee employee = (Employee) getInstance().getCollector(UserManagement.EMPLOYEE);
                employee.setId(new String[]{user.getEmployeeID()});
                employee.setOperation(4);
                employee.setTransaction(false);
                employee.setFetchAllTableAttributes(true);
                TableHandler empTableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.EMPLOYEE);
                if (empTableHandler != null) {
                    if (empTableHandler.handleCollector(employee)) {
                        Constants.logger.debug("Found employee details");
                        Iterator it = employee.getList().iterator();
                        while (it.hasNext()) {
                            String[] rowData = (String[]) it.next();
                            employee.setParameters(rowData);
                        }
                    } else {
                        Constants.logger.debug("Could not find employee details");
                    }
                } else {
                    Constants.logger.debug("NO TABLE HANDLER CREATED for User");
                }

                // Same leaving-date parsing as ValidAdpEmployee: "03/15/2020" gives month 2 after
                // the subtraction, day 15, year 2020.
                String dol = employee.getDol();
                Constants.logger.debug("dol:" + dol);
                if (dol != null && !dol.equals("null") && dol.length() > 0) {
                    // dol is in MM/dd/yyyy format
                    String month = dol.substring(0, dol.indexOf("/"));
                    dol = dol.substring(dol.indexOf("/") + 1, dol.length());
                    String day = dol.substring(0, dol.indexOf("/"));
                    String year = dol.substring(dol.indexOf("/") + 1, dol.length());
                    Constants.logger.debug("year:" + year);
                    Constants.logger.debug("month:" + month);
                    Constants.logger.debug("day:" + day);
                    if (Miscellaneous.getInstance().isExpired(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day))) {
                        Constants.logger.debug("The employee has been blocked. Date of Leaving was ");
                        isEmployeeTerminated = true;
                        return ConstantMessages.EMP_LEFT;
                    }
                }
                if (employee.getStatus() != null && employee.getStatus().equals("Resigned")) {
                    Constants.logger.debug("The employee has been blocked. RESIGNED ");
                    isEmployeeTerminated = true;
                    return ConstantMessages.EMP_RESIGNED;
                }
            }
            //set communication instance
            if (!isEmployeeTerminated) {

                // A user already in the factory cache counts as a re-login; otherwise the data of
                // the looked-up collector is copied into a new cache entry keyed by username.
                if (getInstance().getFactory().isExists(UserManagement.USER, userName)) {
                    getInstance().handleRelogin(userName);
                } else {
                    getInstance().addNewUser(user);
                }
                // setting communication statistics
                Constants.logger.debug(" From comparameter ServerIP " + getServerIP() + " isSer " + UserManagement.isServer());

                Constants.logger.debug("UserManagement comInst  ");
                Communicator comInst = Communicator.getInstance();
                Constants.logger.debug("UserManagement comInst.init  " + getServerIP());
                if (getMode().equalsIgnoreCase("ONLINE")) {
                    comInst.init(getServerIP(), true);
                } else {
                    comInst.init(getServerIP(), false);
                }
                Constants.logger.debug("UserManagement comInst.initSender  ");
                comInst.initSender();
                Constants.logger.debug("UserManagement comInst.initRecvr  " + getMerchantID() + "-" + getRegisterID());
                comInst.initReceiver(getMerchantID(), getRegisterID());

                // The register id is stamped on the user before it is written to the user log.
                user.setRegisterid(getRegisterID());
                addToLog(user, Constants.FUNC_LOGIN);
                addToEmployeeLog(user.getJndiName(), user);
                // The remaining steps run in this order: apply the new price list, set package
                // flags for this store and venue, mark the user logged in and fetch the clock-in,
                // schedule backups, and send queued messages for this register.
                updatePriceList();
                Constants.logger.info("Calling package rungup from LOGIN Method!!!!!!!!!!!!!!!!!!!");
                packageRangUp();

                getInstance().initializeUser(userName, user.getJndiName());
                updateBackupScheduler(user);
                Constants.logger.debug("finally display user");
                comInst.sendMessages(getRegisterID());

            }
        } else {
            return ConstantMessages.NO_ACCESS;
        }
        return result;
    }
    
  /**
   * Sets the three static package flags for sale, refund and verified refund from
   * generalsettings_packageitem, using the store id at index 0 and the venue id at index 1 of
   * Store.getStoreId. It tries the exact store and venue, then the venue with StoreID 0, then both
   * 0.
   */
  public static void packageRangUp() {
        Constants.logger.info("in side new package rungup!!!!!!!!!!!!!!!!!!!!!!!!");
        ArrayList<String[]> lResultList = null;
        String storeId = "0";
        String venueId = "0";
        Store storeObj = new Store();
        String storeVenue[] = storeObj.getStoreId();
        storeId = storeVenue[0];
        venueId = storeVenue[1];

        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        TableHandler empTableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.EMPLOYEE);

        // The store and venue ids are inserted into the query as unquoted values.
        String query = " SELECT g.Sales, g.Refund, g.RefundVerified FROM generalsettings_packageitem g  where g.VenueID=" + venueId + " and g.StoreID=" + storeId;
        lResultList = empTableHandler.executeQuery(query);
        // In case there is no one to one correspondence with storeid and venueid try the aother case
        if (lResultList == null) {
            query = " SELECT g.Sales, g.Refund, g.RefundVerified FROM generalsettings_packageitem g  where g.VenueID=" + venueId + " and g.StoreID=0 ";
            lResultList = empTableHandler.executeQuery(query);
        }
        //  couldnoot pick the value with defaultstore and defaultvenu values. try each of the case and fallback to defaul condition.
        if (lResultList == null) {
            query = " SELECT g.Sales, g.Refund, g.RefundVerified FROM generalsettings_packageitem g where g.VenueID=0 and g.StoreID=0 ";
            lResultList = empTableHandler.executeQuery(query);
        }
        // All three flags are reset to false first, so a row with none of them set clears values
        // left by an earlier login.
        if (lResultList != null && lResultList.size() > 0) {
            /*
             set both the flag to false. The following conditions will set the propper value for package variabel
             */
            Constants.PACKAGE_RANGUP_FLAG_SALE = false;
            Constants.PACKAGE_RANGUP_FLAG_REFUND = false;
            Constants.PACKAGE_RANGUP_FLAG_REFUND_VERIFIED = false;
            Constants.logger.info("Setting package rungup flag!!!!!!!");
            String salePflag = ((String[]) lResultList.get(0))[0];
            Constants.logger.info("Sale flag in packageRangUp() is !!!!!!!!!!!!!!!!" + salePflag);
            Constants.logger.info("Refund flag in packageRangUp() is  !!!!!!!!!!!!!!!!" + ((String[]) lResultList.get(0))[1]);
            Constants.logger.info("Refund flag in packageRangUp() is  !!!!!!!!!!!!!!!!" + ((String[]) lResultList.get(0))[2]);

            // A column counts as set when it is "1" or "true" in any case; any other value,
            // including null, leaves its flag false. Only the first row is read.
            if (((String[]) lResultList.get(0))[0] != null
                    && (((String[]) lResultList.get(0))[0].equalsIgnoreCase("1") || ((String[]) lResultList.get(0))[0].equalsIgnoreCase("true"))) {

                Constants.logger.info("Setting package rungup sale flag to true!!!!!!!");
                Constants.PACKAGE_RANGUP_FLAG_SALE = true;
            }
            if (((String[]) lResultList.get(0))[1] != null
                    && (((String[]) lResultList.get(0))[1].equalsIgnoreCase("1") || ((String[]) lResultList.get(0))[1].equalsIgnoreCase("true"))) {

                Constants.logger.info("Setting package rungup refund flag to true!!!!!!!");
                Constants.PACKAGE_RANGUP_FLAG_REFUND = true;
            }
            if (((String[]) lResultList.get(0))[2] != null
                    && (((String[]) lResultList.get(0))[2].equalsIgnoreCase("1") || ((String[]) lResultList.get(0))[2].equalsIgnoreCase("true"))) {

                Constants.logger.info("Setting package rungup verify flag to true!!!!!!!");
                Constants.PACKAGE_RANGUP_FLAG_REFUND_VERIFIED = true;
            }
        }

    }

    /**
     * Deletes the user's failed_logins rows locally and, only when at least one row was removed,
     * sends the same delete to the server as a query_publish message after preparing the
     * Communicator and sending queued messages.
     */
    public void deleteUserFailedLoginInformation(String username, TableHandler tb) {
        Connection con = tb.getConnection();
        PreparedStatement pst = null;
        boolean result = false;
        try {
            pst = con.prepareStatement("delete from failed_logins where username=?");
            pst.setString(1, username);
            int k = tb.executeUpdatePreparedStatement(pst);
            if (k > 0) {
                // replicate the delete to the server
                Communicator comInst = Communicator.getInstance();
                Constants.logger.debug("UserManagement comInst.init  " + getServerIP());
                if (getMode().equalsIgnoreCase("ONLINE")) {
                    comInst.init(getServerIP(), true);
                } else {
                    comInst.init(getServerIP(), false);
                }
                Constants.logger.debug("UserManagement comInst.initSender  ");
                comInst.initSender();
                Constants.logger.debug("UserManagement comInst.initRecvr  " + getMerchantID() + "-" + getRegisterID());
                comInst.initReceiver(getMerchantID(), getRegisterID());
                comInst.sendMessages(getRegisterID());

                // The message body is the SQL text followed by a colon and the register id; for
                // user alice on register 7 it reads delete from failed_logins where username=
                // ('alice'):7.
                String sqlQuery = "delete from failed_logins where username= ('" + escapeSql(username) + "'):" + getRegisterID();
                Communicator.getInstance().sendMessage("main", getInstance().getRegisterID(), "ptp",
                        "query_publish", "string", 5, 0L, sqlQuery);
            }
        } catch (SQLException sqe) {
            Constants.logger.error("Error while connection database while getting user info", sqe);
        } finally {
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(UserManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Sends the delete message first, with no condition, as message type query and without a
     * register suffix; the local delete of the first_logins row follows through the central user
     * handler.
     */
    public void deleteFirstLoginInformation(String username, TableHandler tb) {
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        Connection con = tableHandler.getConnection();
        PreparedStatement pst = null;
        boolean result = false;
        try {

            Communicator comInst = Communicator.getInstance();
            Constants.logger.debug("UserManagement comInst.init  " + getServerIP());
            if (getMode().equalsIgnoreCase("ONLINE")) {
                comInst.init(getServerIP(), true);
            } else {
                comInst.init(getServerIP(), false);
            }
            Constants.logger.debug("UserManagement comInst.initSender  ");
            comInst.initSender();
            Constants.logger.debug("UserManagement comInst.initRecvr  " + getMerchantID() + "-" + getRegisterID());
            comInst.initReceiver(getMerchantID(), getRegisterID());
            comInst.sendMessages(getRegisterID());

            String first_lofin_query = "DELETE FROM first_logins WHERE username='" + escapeSql(username) + "'";
            Communicator.getInstance().sendMessage("main", getInstance().getRegisterID(),
                    "ptp", "query", "string",
                    5, 0L, first_lofin_query);
            pst = con.prepareStatement("DELETE FROM first_logins WHERE username=?");
            pst.setString(1, username);
            tableHandler.executeUpdatePreparedStatement(pst);
        } catch (SQLException sqe) {
            Constants.logger.error("Error while connection database while getting user info", sqe);
        } finally {
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(UserManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Counts the user's failed_logins rows. A count of exactly 4 raises login_warning as a side
     * effect, 6 or more returns true, and 5 or no rows returns false without a warning. A query
     * error is logged and treated as not blocked.
     */
    public boolean isUserBlocked(String username, TableHandler tb) {
        Connection con = tb.getConnection();
        PreparedStatement pst = null;
        boolean result = false;
        try {
            // Grouping by username yields at most one row holding the count; a user with no
            // failures yields no rows.
            pst = con.prepareStatement("select count(*) from failed_logins where username=? group by username");
            pst.setString(1, username);
            List<String[]> infoList = tb.executePreparedStatement(pst);
            if (infoList != null && infoList.size() > 0) {
                String[] infoArr = (String[]) infoList.get(0);
                String numFailedLogins = infoArr[0];
                if (numFailedLogins != null) {
                    int numLogins = Integer.parseInt(numFailedLogins);
                    if (numLogins == 4) {
                        login_warning = true;
                    }
                    if (numLogins >= 6) {
                        result = true;
                    }
                }
            }
        } catch (SQLException sqe) {
            Constants.logger.error("Error while connection database while getting user info", sqe);
        } finally {
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(UserManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return result;
    }

    /**
     * Inserts one failure row and, if the insert reports success, sends the same insert to the
     * server with the register id appended, as in deleteUserFailedLoginInformation. Nothing
     * happens when the handler has no connection.
     */
    public void addRecordToFailedLogin(String userName, TableHandler tb) {
        Connection con = tb.getConnection();
        PreparedStatement pst = null;
        try {
            if (con != null) {
                pst = con.prepareStatement("insert into  failed_logins (username) values (?)");
                pst.setString(1, userName);
                boolean result = tb.execPreparedStatement(pst);
                if (result) {
                    // replicate the insert to the server
                    Communicator comInst = Communicator.getInstance();
                    Constants.logger.debug("UserManagement comInst.init  " + getServerIP());
                    if (getMode().equalsIgnoreCase("ONLINE")) {
                        comInst.init(getServerIP(), true);
                    } else {
                        comInst.init(getServerIP(), false);
                    }
                    Constants.logger.debug("UserManagement comInst.initSender  ");
                    comInst.initSender();
                    Constants.logger.debug("UserManagement comInst.initRecvr  " + getMerchantID() + "-" + getRegisterID());
                    comInst.initReceiver(getMerchantID(), getRegisterID());
                    comInst.sendMessages(getRegisterID());

                    String sqlQuery = "insert into  failed_logins (username) values ('" + escapeSql(userName) + "'):" + getRegisterID();
                    Communicator.getInstance().sendMessage("main", getInstance().getRegisterID(), "ptp",
                            "query_publish", "string", 5, 0L, sqlQuery);
                }
            }
        } catch (SQLException sqe) {
            Constants.logger.error("error while inserting failed log in data", sqe);
        } finally {
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(UserManagement.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Whenever a statement was prepared, the handler's connection is closed here after
                // the statement.
                tb.closeConnection();
            }
        }

    }

    /**
     * Builds a settings frame to read the store's backup time; when that time converts into cron
     * parameters, a BackupJob is scheduled with the user's JNDI name, username and employee id. A
     * time that does not convert schedules nothing.
     */
    public void updateBackupScheduler(User user) {
        JFrameSettings frameSettings = new JFrameSettings(null, null);


        if (frameSettings.formCronParams(frameSettings.getStoreObj().getBackUpTime())) {
            Constants.logger.debug("CRON PARAMS:" + frameSettings.getCronParams());
            ScheduleJobs.getInstance().scheduleJobs(JFrameSettings.BACKUP, user.getJndiName(), JFrameSettings.BACKUP, BackupJob.class, frameSettings.getCronParams(), user.getUsername(), user.getEmployeeID(), null);
        }
    }

    /**
     * Reads the new price list, applies it, and deletes the updated list only after
     * updateNewPriceList reports success; a null list does nothing.
     */
    public void updatePriceList() {
        ArrayList pList = null;
        PriceList priceListObj = new PriceList();
        pList = priceListObj.getNewPriceList();
        if (pList != null) {
            boolean _result = priceListObj.updateNewPriceList(pList);
            if (_result) {
                priceListObj.deleteUpdatedPriceList();
            }

        }

    }

    /**
     * A null role id or a role missing from the cache gives false; otherwise the role itself
     * decides whether it holds the function and right pair.
     */
    public boolean hasRights(String roleID, String functionID, String rightID) {
        Constants.logger.debug("hasRights:=roleID:" + roleID + ",functionID:" + functionID + ",rightID:" + rightID);
        if (roleID == null) {
            return false;
        }
        Role role = (Role) factory.getInstance(UserManagement.ROLE, roleID);
        if (role == null) {
            return false;
        }
        return role.isExists(functionID, rightID);

    }

    /**
     * Same result as hasRights, with the function and the outcome logged.
     */
    public boolean hasDynamicRights(String lRoleID, String lFunctionID, String lRightID) {

        Constants.logger.debug("Getting Rights For Action To Perform for Function::" + lFunctionID);
        boolean isExist = false;

        isExist = hasRights(lRoleID, lFunctionID, lRightID);
        Constants.logger.debug("has rights to do :: " + isExist);

        return isExist;
    }

    /**
     * Gives the same result as hasRights for the role, function and right.
     */
    public boolean hasDynamicRights(String lRoleID, String lFunctionID, String lRightID, String userid) {
        boolean isExist = false;

        isExist = hasRights(lRoleID, lFunctionID, lRightID);

        return isExist;
    }

    /**
     * Gets the factory entry keyed by username and copies the looked-up user's data into it with
     * TransferData; setReload(false) is applied to the source before the copy.
     */
    public void addNewUser(User user) {
        User newUser = (User) factory.getInstance(UserManagement.USER, user.getUsername());
        user.setReload(false);
        TransferData.transferData(user, newUser, null);
        newUser.printInfo();

    }

    /**
     * Fetches register rows through the REGISTER handler using an Employee collector; each row
     * overwrites registerID with column 0 and the POS id with column 1, so the last row wins. Then
     * hands the register id to the employee collector and loads store details.
     */
    public void setParameters() {
        Employee employee = (Employee) factory.getInstance(UserManagement.EMPLOYEE);
        TableHandler registerTbHandler = (TableHandler) TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.REGISTER);
        if (registerTbHandler != null) {
            employee.setId(null);
            employee.setOperation(4);
            employee.setTransaction(false);

            registerTbHandler.setCollector(employee);

            if (registerTbHandler.handleCollector(employee)) {
                ArrayList list = employee.getList();
                String _posid = null;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String data[] = (String[]) it.next();
                    registerID = data[0];
                    _posid = data[1];
                }
                Constants.logger.debug("UserManagement posid " + _posid);
                setPosID(_posid);
            } else {
                Constants.logger.debug("FAILED TO FIND REGISTER ID");
            }
        }
        // registerID stays at its earlier value, null on first start, when the register fetch
        // fails or no handler exists.
        Constants.logger.debug("setParameters register id: " + registerID);
        employee.setPOSId(registerID);

        setPOSStoreId();
    }

    /**
     * Inserts an employee-log entry (operation code 1) for the user on this register through the
     * handler for the user's JNDI name, and also sets the shared employee id.
     */
    public void addToEmployeeLog(String jndiName, User user) {
        Constants.logger.debug("addToEmployeeLog");
        Employee employee = (Employee) factory.getInstance(UserManagement.EMPLOYEE);
        Constants.logger.debug("employee id:" + user.getEmployeeID());
        setEmployeeID(user.getEmployeeID());
        Constants.logger.debug("register id:" + getInstance().getRegisterID());
        employee.setPOSId(getInstance().getRegisterID());
        employee.setUserId(user.getUserId());
        TableHandler tablehandler = TableHandler.getInstance(jndiName, EMPLOYEE_LOG);
        if (tablehandler != null) {
            Constants.logger.debug("ADDITION INTO EMPLOYEE LOG POSID ::: ");
            employee.setId(null);
            employee.setOperation(1);
            employee.setTransaction(false);
            employee.printInfo();
            tablehandler.setCollector(employee);
            tablehandler.handleCollector(employee);
        }
    }

    /**
     * Updates the employee-log entry (operation code 2) with the user's clock-in value, which
     * initializeUser fetches, so it relies on a login of the same user having run first.
     */
    public void updateEmployeeLog(User user) {
        Employee employee = (Employee) factory.getInstance(UserManagement.EMPLOYEE);
        employee.setPOSId(registerID);
        employee.setUserId(user.getUserId());
        employee.setClockin(user.getClockin());
        Constants.logger.debug("EmployeeLog update details : register id:" + employee.getPOSId() + " userid " + employee.getUserId() + " username " + employee.getUsername());
        TableHandler tablehandler = TableHandler.getInstance(user.getJndiName(), EMPLOYEE_LOG);
        if (tablehandler != null) {
            Constants.logger.debug("Update INTO EMPLOYEE LOG POSID ::: ");
            employee.setId(null);
            employee.setOperation(2);
            employee.setTransaction(false);
            employee.printInfo();
            tablehandler.setCollector(employee);
            tablehandler.handleCollector(employee);
        }

    }

    /**
     * Uses the user collector itself as the row to insert, setting operation code 1 and the action
     * text, so the passed user's operation and action fields change.
     */
    public void addToLog(User user, String operation) {

        TableHandler tablehandler = TableHandler.getInstance(user.getJndiName(), USER_LOG);
        if (tablehandler != null) {
            Constants.logger.debug("ADDITION INTO USER LOG");
            user.setOperation(1);
            user.setAction(operation);
            user.setTransaction(false);
            user.printInfo();
            tablehandler.setCollector(user);
            tablehandler.handleCollector(user);
        }
    }

    /**
     * Marks the cached user logged in, records it as the session user, and queries the employee
     * log (operation code 4) for this user and register. A non-null first column becomes the
     * user's clock-in; with several rows the last such value wins.
     */
    public void initializeUser(String userName, String jndiName) {
        Constants.logger.debug("Name to maintain in Session " + userName);
        User user = (User) getInstance().getFactory().getInstance(UserManagement.USER, userName);
        user.setLoggedIn(true);
        Constants.logger.debug("USER LOGIN COMPLETED");
        getInstance().setCurrentUser(userName);
        getInstance().setCurrentUserID(user.getUserId());

        Employee employee = (Employee) factory.getInstance(UserManagement.EMPLOYEE);
        getInstance().setEmployeeID(user.getEmployeeID());
        employee.setPOSId(getInstance().getRegisterID());
        employee.setUserId(user.getUserId());
        _employee = employee;
        TableHandler tablehandler = TableHandler.getInstance(jndiName, EMPLOYEE_LOG);
        if (tablehandler != null) {
            Constants.logger.debug("ADDITION INTO EMPLOYEE LOG POSID ::: ");
            employee.setId(null);
            employee.setOperation(4);
            employee.setTransaction(false);

            tablehandler.setCollector(employee);
            if (tablehandler.handleCollector(employee)) {
                Iterator it = employee.getList().iterator();
                while (it.hasNext()) {
                    String row[] = (String[]) it.next();
                    if (row[0] != null && !row[0].equals("null")) {
                        Constants.logger.debug("CLOCKIN VALUE:" + row[0]);
                        user.setClockin(row[0]);
                    }
                }
            } else {
                Constants.logger.debug("Failed to find max clockin");
            }
        }
    }

    /**
     * Only logs the re-login; the cached user entry is left as it is.
     */
    public void handleRelogin(String userName) {

        Constants.logger.info("handleRelogin");
        Constants.logger.info("User: " + userName + " Already logged-in");
        User user = (User) getFactory().getInstance(UserManagement.USER, userName);
    }

    /**
     * Writes the logout to the user log, marks the user logged out, updates the employee log with
     * the stored clock-in, and removes the user from the factory cache only after both logs are
     * written.
     */
    public void logout(String userName) {
        User user = (User) factory.getInstance(UserManagement.USER, userName);
        user.setRegisterid(getRegisterID());
        addToLog(user, Constants.FUNC_LOGOUT);

        user.setLoggedIn(false);
        updateEmployeeLog(user);
        factory.removeInstance(UserManagement.USER, userName);
    }

    public String getCurrentUser() {
        return _currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this._currentUser = currentUser;
    }

    public String getCurrentUserID() {
        return _currentID;
    }

    public void setCurrentUserID(String currentUserID) {
        this._currentID = currentUserID;
    }

    public Object getCollector(String type) {
        return getFactory().getInstance(type);
    }

    /**
     * Uses the static roleID from the last login or confirmADPAccess call, so the answer reflects
     * whoever authenticated most recently.
     */
    public boolean checkAccessRights(String functionId, String rightId) {
        boolean hasRights = getInstance().hasRights(getInstance().getRoleID(), functionId, rightId);
        return hasRights;
    }

    /**
     * Picks the table handler by the collector's simple class name: a collector of class
     * com.obvenia.pos.usermanagement.Employee uses the handler key Employee. Returns false when no
     * handler exists.
     */
    public boolean commit(String jndiName, Collector collectorObject) {
        boolean result = false;
        String collectorName = collectorObject.getClass().getName();
        Constants.logger.debug("collectorName:" + collectorName);
        String tableHandlerName = collectorName.substring(collectorName.lastIndexOf(".") + 1, collectorName.length());
        Constants.logger.debug("tableHandlerName:" + tableHandlerName);
        TableHandler tableHandler = TableHandler.getInstance(jndiName, tableHandlerName);
        if (tableHandler != null) {
            result = tableHandler.handleCollector(collectorObject);
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for " + tableHandlerName);
        }
        return result;

    }

    public Collector fetch(Collector collectorObject) {
        return null;
    }

    public void fetchGroup(Collector collectorObj) {
    }

    /**
     * Verifies credentials without starting a session and grants access when the role holds right
     * "1" on FUNC_POS_LOGIN; role ids "9" and "11" are refused before the rights check.
     */
    public boolean confirmAccess(String userName, String password) {
        String result = null;
        boolean flag = false;

        User user = (User) factory.getInstance(UserManagement.USER);
        user.setUsername(userName);
        user.setPassword(password);
        user.setOperation(4);
        user.setFetchAllTableAttributes(true);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        if (tableHandler != null) {
            if (!tableHandler.handleCollector(user)) {
                return false;
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for User");
        }
        String confirmRoleID = user.getRole();
        if (confirmRoleID.equals("9") || confirmRoleID.equals("11")) {
            return false;
        }
        flag = hasRights(confirmRoleID, Constants.FUNC_POS_LOGIN, "1");

        return flag;

    }

    // checks whether the ADP user has supervisor access
    public boolean confirmADPAccess(String userName, String password) {

        boolean flag = false;

        // Checks EmployeeAttendance credentials and requires right "6" on
        // FUNC_POS_ADP_SUPERVISORACCESS.
        EmployeeAttendance lEmp = (EmployeeAttendance) factory.getInstance(UserManagement.EmployeeAttendance);
        lEmp.setUserName(userName);
        lEmp.setPassword(password);
        lEmp.setOperation(4);
        lEmp.setFetchAllTableAttributes(true);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.EmployeeAttendance);
        if (tableHandler != null) {
            if (!tableHandler.handleCollector(lEmp)) {
                return false;
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for EmployeeAttendance");
        }
        // The role found is written to the shared roleID even when the right check below fails.
        roleID = lEmp.getRoleId();
        String confirmRoleID = lEmp.getRoleId();
        flag = hasDynamicRights(confirmRoleID, Constants.FUNC_POS_ADP_SUPERVISORACCESS, "6");

        return flag;

    }

    /**
     * Like confirmAccess(String, String), but also rejects role 8.
     */
    public boolean confirmAccess(String userName, String password, int i) {
        // Same lookup and the same right "1" on FUNC_POS_LOGIN as the two-argument form; the only
        // difference is the extra refused role id.
        String result = null;
        boolean flag = false;

        User user = (User) factory.getInstance(UserManagement.USER);
        user.setUsername(userName);
        user.setPassword(password);
        user.setOperation(4);
        user.setFetchAllTableAttributes(true);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        if (tableHandler != null) {
            if (!tableHandler.handleCollector(user)) {
                return false;
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for User");
        }
        String confirmRoleID = user.getRole();
        if (confirmRoleID.equals("9") || confirmRoleID.equals("8") || confirmRoleID.equals("11")) {
            return false;
        }
        flag = hasRights(confirmRoleID, Constants.FUNC_POS_LOGIN, "1");
        return flag;
    }

    public String getApproverId() {
        return approverId;
    }

    /**
     * Approval check: the credentials must carry right "6" on the given function id, converted to
     * text. On success the approver's user id is kept for getApproverId and a login entry is
     * written to the user log with this register id; the session user does not change.
     */
    public boolean confirmAccess(int functionID, String userName, String password) {
        boolean flag = false;
        User user = (User) factory.getInstance(UserManagement.USER);
        user.setUsername(userName);
        user.setPassword(password);
        user.setOperation(4);
        user.setFetchAllTableAttributes(true);
        TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, UserManagement.USER);
        if (tableHandler != null) {
            if (!tableHandler.handleCollector(user)) {
                return false;
            }
        } else {
            Constants.logger.debug("NO TABLE HANDLER CREATED for User");
        }

        String confirmRoleID = user.getRole();
        String lUserID = user.getUserId();
        // The approver's per-user grants are merged into the cached role before the check.
        updateUserRoleAccess(lUserID, confirmRoleID);
        flag = hasRights(confirmRoleID, String.valueOf(functionID), "6");
        if (flag) {
            approverId = lUserID;
            Constants.logger.info("cashier trying to get supervisor access>>>>>>>>" + userName);
            user.setRegisterid(getRegisterID());
            Constants.logger.info("adding to userlog");
            addToLog(user, Constants.FUNC_LOGIN);
        }
        return flag;
    }

    // drops the ADP data tables
    public void adpCleanUp() {

        // A new BulkDBOperations is built for each statement while the handler is reused; IF
        // EXISTS lets the drops run when the tables are already gone.
        BulkDBOperationsTableHandler lTableHandler = new BulkDBOperationsTableHandler();

        BulkDBOperations lOperations = new BulkDBOperations();
        lOperations.setBulkQuery("DROP TABLE IF EXISTS `pay_adpdata`");
        lTableHandler.execute(lOperations);


        lOperations = new BulkDBOperations();
        lOperations.setBulkQuery("DROP TABLE IF EXISTS `employee_adpdata`");
        lTableHandler.execute(lOperations);
    }

    /**
     * Method to update user's role and access rights
     *
     * @param pUserId
     * @param pRoleId
     */
    public void updateUserRoleAccess(String pUserId, String pRoleId) {
        // When either argument is blank, the cached session user's id and role are used instead.
        // With both present, all roles are reloaded, and each accessrights_user row for that user
        // and role is appended to the role's access list as FunctionID:RightID, so function 12
        // with right 6 gives "12:6".
        String lUserID = null;
        String lRoleId = null;

        if (pUserId != null && pUserId.trim().length() > 0 && pRoleId != null && pRoleId.trim().length() > 0) {
            lUserID = pUserId;
            lRoleId = pRoleId;
        } else {
            User lUser = (User) getInstance().getFactory().getInstance(UserManagement.USER, getInstance().getCurrentUser());
            if (lUser != null) {
                lUserID = lUser.getUserId();
                lRoleId = lUser.getRole();
            }
        }
        if (lUserID != null && lUserID.trim().length() > 0 && lRoleId != null && lRoleId.trim().length() > 0) {
            // Roles are reloaded from the central tables before this user's extra rows are
            // appended.
            load(UserManagement.ROLE);

            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);

            StringBuffer lQueryBuffer = new StringBuffer();
            lQueryBuffer.append("select UserID, RoleID, FunctionID, RightID from accessrights_user where UserID = " + lUserID + " and RoleID = "
                    + lRoleId);

            bulk.setBulkFetch(lQueryBuffer.toString());
            // fetch(true) runs the bulk query; rows come back in bulk.getList with columns UserID,
            // RoleID, FunctionID and RightID, so indexes 2 and 3 hold the function and the right.
            if (bulkTbHandler.fetch(true)) {
                String[] lData = null;
                ArrayList lDataList = bulk.getList();
                if (lDataList != null && lDataList.size() > 0) {
                    Role lUpdatedUserRole = (Role) getInstance().getFactory().getRole(lRoleId);
                    if (lUpdatedUserRole != null) {
                        Vector lUpdatedRoleAccess = lUpdatedUserRole.getAccess();
                        if (lUpdatedRoleAccess == null) {
                            lUpdatedRoleAccess = new Vector();
                        }
                        for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
                            lData = (String[]) lDataList.get(lCtr);
                            if (lData != null && lData.length > 0) {
                                lUpdatedRoleAccess.add(lData[2] + ":" + lData[3]);
                            }
                        }
                        // Puts the updated role back under its id in the factory's role map.
                        getInstance().getFactory().getRole().put(lRoleId, lUpdatedUserRole);
                    }

                }
            }
        }
    }

    /**
     * Exercises login, logout and a second login in sequence.
     */
    public static void main(String[] args) {
        UserManagement userMgt = getInstance();
        userMgt.init();
        String result = userMgt.login("admin", "admin123");
        userMgt.logout(userMgt.getCurrentUser());
        result = userMgt.login("admin", "admin123");
    }

    public boolean isStrInitialized() {
        return _strInitialized;
    }

    public void setStrInitialized(boolean strInitialized) {
        this._strInitialized = strInitialized;
    }

    /**
     * The TableHandler operations are not supported here and throw UnsupportedOperationException.
     */
    @Override
    public boolean add() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean update() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean delete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This is called when operation is performed on a transactional collector.
     *
     *
     * @param collectorObj
     */
    public void rollbackTransaction(String jndiName, Collector collectorObj) {
        // Sets transaction operation code 8 and passes the collector to commit, which picks the
        // handler from its class name.
        Constants.logger.debug("rollbackTransaction");
        collectorObj.setTransactionOperation(8);
        commit(jndiName, collectorObj);
    }

    /**
     * This is called when operations are completed on transactional collector.
     *
     * @param collectorObj
     */
    public void saveTransaction(String jndiName, Collector collectorObj) {
        // Sets transaction operation code 6 and passes the collector to commit, as
        // rollbackTransaction does with its own code.
        Constants.logger.debug("saveTransaction");
        collectorObj.setTransactionOperation(6);
        commit(jndiName, collectorObj);
    }

    public static String getServerIP() {

        // Also prints the value to standard output on every call, and login calls it several
        // times.
        System.out.println(UserManagement.serverIP);
        return UserManagement.serverIP;
    }

    public static void setServerIP(String aServerIP) {
        UserManagement.serverIP = aServerIP;
    }

    public static boolean isServer() {
        return UserManagement.server;
    }

    public static void setServer(boolean aServer) {
        UserManagement.server = aServer;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static Communicator getComms() {
        return comms;
    }

    public static void setComms(Communicator aComms) {
        UserManagement.comms = aComms;
    }

    public static int getStoreId() {
        return storeId;
    }

    public static void setStoreId(int aStoreId) {
        UserManagement.storeId = aStoreId;
    }

    public static String getStoreName() {
        return storeName;
    }

    public static void setStoreName(String aStoreName) {
        UserManagement.storeName = aStoreName;
    }

    public static String getMerchantName() {
        return merchantName;
    }

    public static void setMerchantName(String aMerchantName) {
        UserManagement.merchantName = aMerchantName;
    }

    public static String getVenueName() {
        return venueName;
    }

    public static void setVenueName(String aVenueName) {
        UserManagement.venueName = aVenueName;
    }

    public static String getRegisterName() {
        return registerName;
    }

    public static void setRegisterName(String aRegisterName) {
        UserManagement.registerName = aRegisterName;
    }

    /**
     * Milliseconds, as converted in setPOSStoreId; zero until settings are loaded.
     */
    public static int getSessionTime() {
        return sessionTime;
    }

    public static void setSessionTime(int aSessiontTime) {
        sessionTime = aSessiontTime;
    }

    public static int getMaxMessage() {
        return maxMessage;
    }

    public static void setMaxMessage(int aMaxMessage) {
        maxMessage = aMaxMessage;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public static String getPosID() {
        return posID;
    }

    public static void setPosID(String aPosID) {
        posID = aPosID;
    }

    public static String getVenueID() {
        return venueID;
    }

    public static void setVenueID(String pVenueID) {
        venueID = pVenueID;
    }
}
