/*
 * Starts the point-of-sale client and loads its startup settings. The constructor reads connection
 * and install settings from Constants.posConnectionDetails into DatabaseHandler, then checks the
 * central database to decide whether to open the install-setup frame or the login frame. After
 * construction, main starts InnerWorker on its own thread. InnerWorker loads cash-drawer, package,
 * bank and recommendation settings into static flags and Constants, refreshes the gross grand
 * totals in a transactions properties file, and starts the scheduler and modem ping. Each settings
 * loader tries store-level rows, then venue-level rows, then global rows.
 */
package com.obvenia.pos.configuration;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ModemPingRequestSender;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.menu.FrameInstallSetup;
import com.obvenia.pos.ui.menu.JFrameMainLogin;
import com.obvenia.pos.ui.transactions.ShowMessage;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.ZipFile;
import com.sun.crypto.provider.SunJCE;

import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class initiates the installation of the necessary program modules for
 * the point of sale.
 *
 */
public class InstallSetup {

    /**
     * Returned by installPos when no central database connection can be made; callers can compare
     * the result against it.
     */
    public static String DATABASE_CONNECTION = "database.connection";
    public static String SYSTEM_ERROR = "system.error";
    /**
     * Read by getParameters to pick the database name and by getGrossGrandTotal to pick the
     * property prefix, so main must set it before the constructor runs.
     */
    public static String APP_MODE = "Live";
    /**
     * Table name passed to TableHandler.getInstance when installPos probes whether the POS tables
     * already exist.
     */
    public static final String USER = "User";
    public static final String supportKey = "POS.SUPPORT";

    /**
     * Keys looked up in Constants.posConnectionDetails; several of the values are passed through
     * ConfigurationFactory.decryptText before use.
     */
    private static final String dbNameKey = "db.name";
    private static final String dbUserNameKey = "db.user.name";
    private static final String dbUserPassKey = "db.user.password";
    private static final String dbLocationKey = "db.location";
    private static final String strInstallNameKey = "install.name";
    private static final String strInstallPasswordKey = "install.password";
    private static final String strCasPort = "cas.port";
    private static final String strJmsIp = "jms.server.ip";
    private static final String strActiveCode = "pos.code.active.key";
    private static final String serverDbNameKey = "server.db.name";
    private static final String serverDbUserNameKey = "server.db.user.name";
    private static final String serverDbUserPassKey = "server.db.user.password";
    public static final String cardpaymentGatewayKey = "card.gateway";
    /**
     * A relative path, so it resolves against the process working directory; installPos rewrites
     * this file with the current connection properties.
     */
    private String strConfigFilePath = "system/system.properties";
    /**
     * Also relative to the working directory; getGrossGrandTotal creates it if absent and rewrites
     * it on each run.
     */
    private static final String strTransactionFilePath = "system/transactions.properties";
    /**
     * Suffix of the running-total key, giving "live.grosstotal" or "training.grosstotal".
     */
    private static final String strGGT = "grosstotal";
    /**
     * These values are filled by getParameters and later read by installPos and the Swing
     * runnables it queues.
     */
    private String strDbName = null;
    private String strDbUserName = null;
    private String strDbUserPassword = null;
    private String strDbLocation = null;
    private String strInstallName = null;
    private String strInstallPassword = null;
    private String strJmsServerIp = null;
    private String strCodeActive = null;
    private String strCardPaymentGateway = null;
    private static final Logger _logger = LoggerFactory.getLogger(InstallSetup.class);

    /**
     * getParameters must run first, because installPos and the frames it opens read the install
     * name, password and JMS address that it sets.
     */
    public InstallSetup() {

        getParameters();
        installPos();
    }

    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Building the ShowMessage is the whole action; the reference is not kept.
     */
    public static void showMessage(String pMessage) {
        ShowMessage lMessage = new ShowMessage(pMessage);
    }

    /**
     * This gets the basic parameters from the system properties: database
     * name, user, password and location, install name and password, JMS server
     * ip and card payment gateway
     *
     */
    public void getParameters() {
        // Every value comes from the shared Constants.posConnectionDetails object, so later
        // changes to it by installPos are seen by any code that reads it.
        getLogger().info("Getting the required parameters from system.properties...");
        Properties prop = Constants.posConnectionDetails;
        strDbName = prop.getProperty(dbNameKey);
       
        // Training mode uses a fixed database name in place of the configured one, so training
        // sales stay apart from live data.
        if(APP_MODE.equals("training"))
        	DatabaseHandler.getInstance().setDBNAME("training");
        else
        	DatabaseHandler.getInstance().setDBNAME(strDbName);
        
        strDbUserName = prop.getProperty(dbUserNameKey);

        // The user name is always decrypted, whatever the active-key setting says.
        DatabaseHandler.getInstance().setDBUSERNAME(ConfigurationFactory.getInstance().decryptText(strDbUserName));
        strDbUserPassword = prop.getProperty(dbUserPassKey);
        // At first the raw stored password is set. It is replaced by the decrypted value below
        // only when the active key is "YES".
        DatabaseHandler.getInstance().setDBPASSWORD(strDbUserPassword);
        strDbLocation = prop.getProperty(dbLocationKey);
        DatabaseHandler.getInstance().setDBLOCATION(strDbLocation);
        strInstallName = prop.getProperty(strInstallNameKey);
        strInstallPassword = prop.getProperty(strInstallPasswordKey);

        strJmsServerIp = prop.getProperty(strJmsIp);
        strCardPaymentGateway = prop.getProperty(cardpaymentGatewayKey);
        strCodeActive = prop.getProperty(strActiveCode);
        // Only a case-insensitive "YES" marks the stored install and password values as encrypted;
        // null, "no" or any other value leaves them as read.
        if (strCodeActive != null && strCodeActive.toUpperCase().equals("YES")) {
            // Security.addProvider does nothing if the provider is already installed, so repeated
            // startup calls here and in installPos do no harm.
            Security.addProvider(new SunJCE());
            strInstallName = ConfigurationFactory.getInstance().decryptText(strInstallName);

            strInstallPassword = ConfigurationFactory.getInstance().decryptText(strInstallPassword);
            // The password is read again from the properties because the field still holds the raw
            // value, and then it is decrypted.
            strDbUserPassword = prop.getProperty(dbUserPassKey);
            strDbUserPassword = ConfigurationFactory.getInstance().decryptText(strDbUserPassword);
            DatabaseHandler.getInstance().setDBPASSWORD(strDbUserPassword);

        }
        getLogger().info("InstallSetup properties file  dbName = {}, dbUserName = {}, InstallName = {}, jmsServerIp = {} ", strDbName, strDbUserName, strInstallName, strJmsServerIp);
    }

    /**
     * Reads the stored cash-drawer setting and turns on one static open-drawer flag per tender
     * type. A row of exactly 10 fields is required, and indexes 4 to 9 map in order to cash,
     * credit, debit, gift, check and split.
     */
    public static void setCDOpenOptions() {
        CashDrawerSetting lObj = new CashDrawerSetting();
        lObj = lObj.getCashDrawerSetting();
        String lDataArr[] = lObj.getData();
        // Any other array length, or a null array, leaves every flag as it was. The flags are only
        // ever set to true here, never reset to false.
        if (lDataArr != null && lDataArr.length == 10) {
            if (lDataArr[4] != null && (lDataArr[4].trim().equalsIgnoreCase("1") || lDataArr[4].trim().equalsIgnoreCase("true"))) {
                // A field counts as on when, after trimming, it equals "1" or "true" in any case.
                // For example, " TRUE " sets the flag, while "yes" does not.
                CashDrawerSetting.openCDOnCashTxn = true;
            }
            if (lDataArr[5] != null && (lDataArr[5].trim().equalsIgnoreCase("1") || lDataArr[5].trim().equalsIgnoreCase("true"))) {
                CashDrawerSetting.openCDOnCreditTxn = true;
            }
            if (lDataArr[6] != null && (lDataArr[6].trim().equalsIgnoreCase("1") || lDataArr[6].trim().equalsIgnoreCase("true"))) {
                CashDrawerSetting.openCDOnDebitTxn = true;
            }
            if (lDataArr[7] != null && (lDataArr[7].trim().equalsIgnoreCase("1") || lDataArr[7].trim().equalsIgnoreCase("true"))) {
                CashDrawerSetting.openCDOnGiftTxn = true;
            }
            if (lDataArr[8] != null && (lDataArr[8].trim().equalsIgnoreCase("1") || lDataArr[8].trim().equalsIgnoreCase("true"))) {
                CashDrawerSetting.openCDOnCheckTxn = true;
            }
            if (lDataArr[9] != null && (lDataArr[9].trim().equalsIgnoreCase("1") || lDataArr[9].trim().equalsIgnoreCase("true"))) {
                CashDrawerSetting.openCDOnSplitTxn = true;
            }
        }
    }

    /**
     * Returns DATABASE_CONNECTION when the database cannot be reached. Otherwise it returns null,
     * including when an exception is caught and logged.
     */
    public String installPos() {

        getLogger().info("Installing POS...");
        String result = null;
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // The first entry of this array is the screen that both the setup frame and the login
        // frame are opened on.
        final GraphicsDevice devices[] = graphicsEnvironment.getScreenDevices();

        try {
            // The URL string of this class's package location is passed as the first argument to
            // the connection lookup.
            String classPath = this.getClass().getResource("").toString();
            final String Central_C = classPath;
            // A null connection stops startup here with an error dialog, before any table or frame
            // work.
            if (DatabaseHandler.getConnection(Central_C, TableHandler.JNDI_CENTRAL) == null) {

                JOptionPane.showMessageDialog(null,
						"Sorry, Unable to Establish Connection to Database \n"
						+ " Please Check User Name and Password in System.properties file \n"
						+ " Please Check to see if MYSQL has been installed properly  ",
						"[POS System] Error ", JOptionPane.ERROR_MESSAGE );
                getLogger().info(" NO DATABASE EXIST ");
                // On this early return neither frame is shown, and InnerWorker still starts from
                // main afterwards.
                return DATABASE_CONNECTION;
            }
            // The outcome of this user lookup decides the branch: when handleCollector returns
            // false, the POS is treated as not yet installed and the setup frame is opened.
            final TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, USER);
            User user = new User();
            user.setUserId("1");
            user.setOperation(4);
            user.setFetchAllTableAttributes(false);             
            if (tableHandler != null) {
                if (!tableHandler.handleCollector(user)) {
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                        	// The frame is started on its own thread before its install name,
                        	// password and JMS address are set.
                        	FrameInstallSetup frameInstallSetup = new FrameInstallSetup(strJmsServerIp, devices[0]);
                            new Thread(frameInstallSetup).start();

                            frameInstallSetup.setStrInstallName(strInstallName);
                            frameInstallSetup.setStrInstallPassword(strInstallPassword);
                            frameInstallSetup.setStrJmsServerIp(strJmsServerIp);
                            frameInstallSetup.setVisible(true);
                        }
                    });
                    getLogger().info(" No Table -- go to setup ");
                } else {	
                    getLogger().debug("Connecting to POS system.properties...");
                    Properties prop=Constants.posConnectionDetails;
        		    strCodeActive = prop.getProperty("pos.code.active.key");
        		    getLogger().debug("strCodeActive = {}", strCodeActive);
        		    // The first run that finds the tables marks the configuration as active by
        		    // setting the key to "yes", and asks ConfigurationFactory to handle four
        		    // stored values. Later runs skip this because the key is already "yes".
        		    if(strCodeActive==null || strCodeActive.toUpperCase().equals("NO")){
            			getLogger().debug("strCodeActive found to be no...");
        		    	prop.setProperty("pos.code.active.key", "yes");
        		    	ConfigurationFactory.getInstance().setSystemProperty("server.db.name");
        		    	ConfigurationFactory.getInstance().setSystemProperty("install.name");
        		      	ConfigurationFactory.getInstance().setSystemProperty("db.user.password");
        		    	ConfigurationFactory.getInstance().setSystemProperty("install.password");
        		    }else{
            			getLogger().debug("strCodeActive found to be yes...");
        		    }	
        		    // The provider is added again here because getParameters adds it only when the
        		    // key was already "YES".
        		    Security.addProvider(new SunJCE());
        		    // Set system properties into system.properties file
        		    getLogger().debug("Putting the values into strConfigFilePath as...{}", strConfigFilePath);
                    // Writes the whole shared properties object back to the configuration file,
                    // including the active key changed above.
                    FileOutputStream fos = new FileOutputStream(strConfigFilePath);
                    prop.store(fos, null);
                    fos.close();
                    
                    // A missing or blank gateway queues the gateway selection screen. It is queued
                    // before the login runnable below, so the event thread builds it first.
                    if(strCardPaymentGateway==null || strCardPaymentGateway.trim().length() <= 0){
        			  getLogger().info("Card Payment Gateway Information does not exists. Display Card Payment Gateway Selection Screen");
        			  EventQueue.invokeLater(new Runnable(){
				    		public void run(){
				    			new PaymentGatewaySelectionForCard();
				    		}
                    	 });
                    }
				    getLogger().info(" Table Exist -- go to login ");
                    // invokeAndWait blocks this thread until the login frame has been built. As a
                    // result, main starts InnerWorker only after login is shown.
                    EventQueue.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            Properties prop = Constants.posConnectionDetails; 
        		        	strJmsServerIp = prop.getProperty(strJmsIp);
                            Communicator comInst = Communicator.getInstance();
                            // The user-management mode string decides whether the communicator
                            // starts online; any value other than "ONLINE", in any case, starts it
                            // offline.
                            if(UserManagement.getInstance().getMode().equalsIgnoreCase("ONLINE")){
                              comInst.init(strJmsServerIp,true);
                            }else{
                              comInst.init(strJmsServerIp,false);
                            }

                            // The login frame opens on the same first screen that the setup frame
                            // would use.
                            JFrameMainLogin jFrameMainLogin = new JFrameMainLogin(devices[0]);
                            jFrameMainLogin.setVisible(true);
                        }
                    });
                }
            }
        } catch (Exception ex) {

            getLogger().error("Exception in Install Setup ", ex);
        }
        // result is never assigned, so every path that reaches this line returns null.
        return result;
    }
        
      /*
     * This method sets Package Rang up flags to true if true in db
     */
    public static void packageRangUp()
    {   
    	// Loads the package ring-up sale, refund and refund-verified flags from the first row of
    	// the most specific settings row found.
    	getLogger().info("in side new package rungup!!!!!!!!!!!!!!!!!!!!!!!!");
    	ArrayList<String[]> lResultList=null;
		String storeId="0";
    	String venueId="0";
    	Store storeObj=new Store();
    	// Index 0 of the returned pair is the store id and index 1 is the venue id; both go
    	// straight into the query text.
    	String storeVenue[]=storeObj.getStoreId();
    	storeId=storeVenue[0];
    	venueId=storeVenue[1];
    	BulkDBOperations bulk=new BulkDBOperations();
		BulkDBOperationsTableHandler bulkTbHandler=new BulkDBOperationsTableHandler();
	    bulkTbHandler.setCollector(bulk);
		
		TableHandler empTableHandler=TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"Employee");
		// Lookup order is store row, then venue default (StoreID 0), then global row (both ids 0).
		String query=" SELECT g.Sales, g.Refund, g.RefundVerified FROM generalsettings_packageitem g  where g.VenueID="+venueId+" and g.StoreID="+storeId;
		lResultList=empTableHandler.executeQuery(query);
		// The next level is tried only when the previous result is null. A non-null empty list
		// stops the chain and leaves all three flags unchanged.
		if(lResultList == null){
    		query=" SELECT g.Sales, g.Refund, g.RefundVerified FROM generalsettings_packageitem g  where g.VenueID="+venueId+" and g.StoreID=0 ";
    		lResultList=empTableHandler.executeQuery(query);
    	}
    	if(lResultList == null){
    		query=" SELECT g.Sales, g.Refund, g.RefundVerified FROM generalsettings_packageitem g where g.VenueID=0 and g.StoreID=0 ";
    		lResultList=empTableHandler.executeQuery(query);
    	}
    	
    	// All three flags are cleared first, so a found row fully replaces the earlier state and
    	// any column not equal to "1" or "true" ends up false.
    	if(lResultList!=null && lResultList.size()>0)
		{   Constants.PACKAGE_RANGUP_FLAG_SALE=false;
    	    Constants.PACKAGE_RANGUP_FLAG_REFUND=false;
    	    Constants.PACKAGE_RANGUP_FLAG_REFUND_VERIFIED=false;
    	    getLogger().info("Setting package rungup flag!!!!!!!");
    	    
    	    String salePflag=lResultList.get(0)[0];
    	    getLogger().info("Sale flag in packageRangUp() is !!!!!!!!!!!!!!!!"+salePflag);
    	    getLogger().info("Refund flag in packageRangUp() is  !!!!!!!!!!!!!!!!"+lResultList.get(0)[1]);
    	    getLogger().info("Refund flag in packageRangUp() is  !!!!!!!!!!!!!!!!"+lResultList.get(0)[2]);
    	   
    	    // Unlike the cash-drawer fields, these values are not trimmed, so " 1" would leave the
    	    // flag false.
    	    if(lResultList.get(0)[0] != null && (lResultList.get(0)[0].equalsIgnoreCase("1") || lResultList.get(0)[0].equalsIgnoreCase("true")) ){
    	    	getLogger().info("Setting package rungup sale flag to true!!!!!!!");
    	    	Constants.PACKAGE_RANGUP_FLAG_SALE=true;
    	    }
    	    if(lResultList.get(0)[1] != null && (lResultList.get(0)[1].equalsIgnoreCase("1") || lResultList.get(0)[1].equalsIgnoreCase("true")) ){
    	    	getLogger().info("Setting package rungup refund flag to true!!!!!!!");
    	    	Constants.PACKAGE_RANGUP_FLAG_REFUND=true;
    	    }
    	    if(lResultList.get(0)[2] != null && (lResultList.get(0)[2].equalsIgnoreCase("1") || lResultList.get(0)[2].equalsIgnoreCase("true")) ){
    	    	getLogger().info("Setting package rungup verify flag to true!!!!!!!");
    	    	Constants.PACKAGE_RANGUP_FLAG_REFUND_VERIFIED=true;
    	    }
        }
   }
  
    
    /**
     * Loads the open and close bank levels and amounts into Constants, using the same store,
     * venue, global fallback. Here a level is used only when fetch(true) succeeds.
     */
    public static void setBankMode(){
    	ArrayList<String[]> lResultList=null;
		String storeId="0";
    	String venueId="0";
    	Store storeObj=new Store();
    	String storeVenue[]=storeObj.getStoreId();
    	storeId=storeVenue[0];
    	venueId=storeVenue[1];
    	BulkDBOperations bulk=new BulkDBOperations();
		BulkDBOperationsTableHandler bulkTbHandler=new BulkDBOperationsTableHandler();
	    bulkTbHandler.setCollector(bulk);
		String query=" SELECT g.OpenBankLevel, g.CloseBankLevel, g.OpenBankAmount, g.CloseBankAmount FROM generalsettings_bank g  where g.VenueID="+venueId+" and g.StoreID="+storeId;
		bulk.setBulkFetch(query);
		// When the fetch fails, lResultList stays null, so a failed query moves on to the next
		// fallback level, just as an empty result does.
		if(bulkTbHandler.fetch(true)){
	    	lResultList=bulk.getList();
    	}
		if(lResultList == null){
    		query=" SELECT g.OpenBankLevel, g.CloseBankLevel, g.OpenBankAmount, g.CloseBankAmount FROM generalsettings_bank g  where g.VenueID="+venueId+" and g.StoreID=0 ";
    		bulk.setBulkFetch(query);
    		if(bulkTbHandler.fetch(true)){
    	    	lResultList=bulk.getList();
        	}
    	}
    	if(lResultList == null){
    		query=" SELECT g.OpenBankLevel, g.CloseBankLevel, g.OpenBankAmount, g.CloseBankAmount FROM generalsettings_bank g where g.VenueID=0 and g.StoreID=0 ";
    		bulk.setBulkFetch(query);
    		if(bulkTbHandler.fetch(true)){
    	    	lResultList=bulk.getList();
        	}
    	}
    	// Defaults are set only when a row is found: mode "1" and balance "0", each replaced by
    	// the matching trimmed non-blank column. With no row at all, the earlier Constants values
    	// stay.
    	if(lResultList!=null && lResultList.size()>0)
		{   
    		//SET DEFAULT BANK LEVELS
    		Constants.OPEN_BANK_MODE = "1";
    		Constants.CLOSE_BANK_MODE = "1";
    		
    		Constants.OPEN_BANK_BALANCE = "0";
    		Constants.CLOSE_BANK_BALANCE = "0";
    	    // Columns are read in query order: 0 open level, 1 close level, 2 open amount, 3 close
    	    // amount.
    	    if(lResultList.get(0)[0] != null && lResultList.get(0)[0].trim().length()>0){
    	    	Constants.OPEN_BANK_MODE=lResultList.get(0)[0].trim();
    	    	
    	    }
    	    if(lResultList.get(0)[1] != null && lResultList.get(0)[1].trim().length()>0)
    	    	Constants.CLOSE_BANK_MODE=lResultList.get(0)[1].trim();
    	    if(lResultList.get(0)[2] != null && lResultList.get(0)[2].trim().length()>0)
    	    	Constants.OPEN_BANK_BALANCE=lResultList.get(0)[2].trim();
    	    if(lResultList.get(0)[3] != null && lResultList.get(0)[3].trim().length()>0)
    	    	Constants.CLOSE_BANK_BALANCE=lResultList.get(0)[3].trim();
    	    
    	}
    }
    /**
     * Loads the related-item recommendation id, type and remote-lookup setting into Constants,
     * with the same three-level fallback as setBankMode.
     */
    public static void relatedItemRecommendations(){
        ArrayList<String[]> lResultList=null;
		String storeId="0";
    	String venueId="0";
    	Store storeObj=new Store();
    	String storeVenue[]=storeObj.getStoreId();
    	storeId=storeVenue[0];
    	venueId=storeVenue[1];
    	BulkDBOperations bulk=new BulkDBOperations();
		BulkDBOperationsTableHandler bulkTbHandler=new BulkDBOperationsTableHandler();
	    bulkTbHandler.setCollector(bulk);
		// Here the ids are quoted as string literals in the SQL, while the package and bank
		// queries insert them unquoted.
		String query="SELECT g.id, g.RecommendationType, g.RemoteLookUp FROM generalsettings_relateditemrecommendations g where g.VenueID='"+venueId+"' and g.StoreID='"+storeId+"'";
		bulk.setBulkFetch(query);
    	
    	if(bulkTbHandler.fetch(true)){
			lResultList = bulk.getList();
		}
    	if(lResultList == null){
    		 query = "SELECT g.id, g.RecommendationType, g.RemoteLookUp FROM generalsettings_relateditemrecommendations g where g.VenueID='"+venueId+"' and g.StoreID='0'";
    		 bulk.setBulkFetch(query);
       	
	       	 if(bulkTbHandler.fetch(true)){
	   			lResultList = bulk.getList();
	   		 }
        }
    	if(lResultList == null){
    		 query = "SELECT g.id, g.RecommendationType, g.RemoteLookUp FROM generalsettings_relateditemrecommendations g where g.VenueID='0' and g.StoreID='0'";
    		 bulk.setBulkFetch(query);
       	
    		 if(bulkTbHandler.fetch(true)){
    			 lResultList = bulk.getList();
    		 }
        }
    	// With a row present, the defaults are an empty id, type "0" and remote lookup "0". Each
    	// one is replaced only by a trimmed non-blank column.
    	if(lResultList!=null && lResultList.size()>0)
		{   //SET RECOMMENDATION DEFAULTS
    		Constants.RELATED_ITEM_RECOMMENDATION_TYPE = "0";
    		Constants.RELATED_ITEM_RECOMMENDATION_ID = "";
    		Constants.RELATED_ITEM_REMOTE_LookUp = "0";
    		    
    	    if(lResultList.get(0)[0] != null && lResultList.get(0)[0].trim().length()>0){
    	    	Constants.RELATED_ITEM_RECOMMENDATION_ID=lResultList.get(0)[0].trim();
    	    	
    	    }
    	    if(lResultList.get(0)[1] != null && lResultList.get(0)[1].trim().length()>0){
    	    	Constants.RELATED_ITEM_RECOMMENDATION_TYPE=lResultList.get(0)[1].trim();
    	    	
    	    }
    	    if(lResultList.get(0)[2] != null && lResultList.get(0)[2].trim().length()>0){
    	    	Constants.RELATED_ITEM_REMOTE_LookUp=lResultList.get(0)[2].trim();
    	    	
    	    }
    	}
    }
    /*
     * This method initializes Gross Grand Total.
     */
    public static void getGrossGrandTotal() {
    	// Recomputes the all-time gross total and today's total from the transaction tables, and
    	// saves both to the transactions properties file under mode-specific keys.
    	try {
            File file = new File(strTransactionFilePath);
            // Creating the file when it is missing lets the load below start from an empty set of
            // properties, not fail with FileNotFoundException.
            if(!file.exists()){
               file.createNewFile();
             }
            if (file.exists()) {
                Properties prop = new Properties();
                FileInputStream fis = new FileInputStream(file);
                prop.load(fis);
                fis.close();
                Calendar cal = Calendar.getInstance();
                Date today = cal.getTime();
            	SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
            	// The daily key is the mode prefix plus the current date in yyyy.MM.dd form, so
            	// each day gets its own key and older days' entries remain in the file.
            	String propDate = "live." + fmt.format(today);
            	String propName = "live."+strGGT;
            	// The check ignores case, so "Training" also selects the training keys. In live
            	// mode both keys start with "live.".
            	if(APP_MODE.equalsIgnoreCase("training")){
                  propName = "training."+strGGT;
            	  propDate = "training." + fmt.format(today);
                }
                // The stored value is only logged; it does not feed into the recomputed totals.
                String ggt = prop.getProperty(propName);

                getLogger().info(" properties file : Gross Grand Total " + ggt);
                BulkDBOperations bulk = new BulkDBOperations();
                BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
                bulkTbHandler.setCollector(bulk);
                // Gross grand total of sales and tax over all transactions of types 1, 2 and 9
                String lQuery = "Select 'Gross Grand Total', round(sum(sub.ts),2) totalsales, ";
                lQuery +="round(sum(if(taxexempt=0,ifnull(TotalTax,0),0)),2) tax ";
                lQuery +="from postransactions pt, (SELECT round(sum(p.quantity*ifnull(p.rate,0)),2) ts, p.Transactionnumber tn ";
                lQuery +="FROM postransactionsitemdetails p where p.Transactionnumber in ";
                lQuery +="(SELECT post.transactionnumber FROM postransactions post where post.transactiontype in(1,2,9)) ";
                lQuery +="group by transactionnumber) sub ";
                lQuery +="where pt.transactiontype in(1,2,9) and sub.tn=pt.transactionnumber ";

                bulk.setBulkFetch(lQuery);
                // When the fetch fails or returns no rows, the existing key keeps its old value,
                // but the file is still rewritten below.
                if (bulkTbHandler.fetch(true)) {
                    ArrayList<String[]> lResultList = bulk.getList();
                    if (lResultList != null && lResultList.size() > 0) {
	                    // Values are stored as "sales|tax". A present sales figure with a missing
	                    // tax figure gives, for example, "1520.40|0", and missing sales gives
	                    // "0|0" whatever the tax is.
	                    if (lResultList.get(0)[1] != null && lResultList.get(0)[1].length() > 0) {
	                        if (lResultList.get(0)[2] != null && lResultList.get(0)[2].length() > 0) {
	                        	prop.setProperty(propName, lResultList.get(0)[1] + "|" + lResultList.get(0)[2]);
	                        } else {
	                        	prop.setProperty(propName, lResultList.get(0)[1] + "|" + "0");
	                        }
	                    } else {
                            prop.setProperty(propName, "0|0");
	                    }
                    }
                }
                // Today's total of type 1 transactions; the business day starts at 4 o'clock
                lQuery = "Select 'GGT Today',  round(sum(sub.ts),2) totalsales, ";
                lQuery +=" round(sum(if(taxexempt=0,ifnull(TotalTax,0),0)),2) tax  ";
                lQuery +=" from postransactions pt, (SELECT round(sum(p.quantity*ifnull(p.rate,0)),2) ts, p.Transactionnumber tn ";
                lQuery +=" FROM postransactionsitemdetails p where p.Transactionnumber in ";
                lQuery +=" (SELECT post.transactionnumber FROM postransactions post where post.transactiontype=1 ";
                // From 04:00 onward, the window runs from 04:00 today to 04:00 tomorrow, since
                // 3600*4 and 3600*28 seconds are added to midnight.
                lQuery +=" and if(from_unixtime(unix_timestamp(),'%H') >= 4, ";
                lQuery +=" post.date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, ";
                // Before 04:00, the start is midnight minus (20 + current hour) hours. At 02:xx
                // that is midnight minus 22 hours, and the end is 04:00 today.
                lQuery +=" post.date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) ";
                lQuery +=" and unix_timestamp(curdate())+3600*4)) ";
                lQuery +=" group by transactionnumber) sub ";
                lQuery +=" where pt.transactiontype =1 and sub.tn=pt.transactionnumber ";
                lQuery +=" and if(from_unixtime(unix_timestamp(),'%H') >= 4, ";
                lQuery +=" pt.date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, ";
                lQuery +=" pt.date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) ";
                lQuery +=" and unix_timestamp(curdate())+3600*4) ";
                        
                bulk.setBulkFetch(lQuery);
                if (bulkTbHandler.fetch(true)) {
                    ArrayList<String[]> lResultList = bulk.getList();
                    if (lResultList != null && lResultList.size() > 0) {
                    	if (lResultList.get(0)[1] != null && lResultList.get(0)[1].length() > 0) {
	                        if (lResultList.get(0)[2] != null && lResultList.get(0)[2].length() > 0) {
	                        	prop.setProperty(propDate, lResultList.get(0)[1] + "|" + lResultList.get(0)[2]);
	                        } else {
	                        	prop.setProperty(propDate, lResultList.get(0)[1] + "|" + "0");
	                        }
                    	} else {
                            prop.setProperty(propDate, "0|0");
                    	}
                    }
                }
                // All properties are written back, including keys for other modes and earlier days
                // that were loaded from the file.
                FileOutputStream fos = new FileOutputStream(strTransactionFilePath);
                prop.store(fos, null);
                fos.close();
            }

        } catch (FileNotFoundException ex) {

            getLogger().error(" FileNotFoundException ", ex);
        } catch (IOException ex) {

            getLogger().error(" IOException ", ex);
        }

    }

    /**
     * Startup order is directory cleanup, mode selection, the constructor (which shows setup or
     * login), the background settings worker, and finally the shutdown hook.
     */
    public static void main(String[] args) {
    	// One of the two directories is deleted only when both exist. A failed delete is logged
    	// through java.util.logging, and startup continues.
    	if(new File("C:\\Obvenia").exists() && new File("C:\\retailcloud").exists()){
    		try {
				FileUtils.deleteDirectory(new File("C:\\Obvenia"));
			} catch (IOException ex) {
				java.util.logging.Logger.getLogger(InstallSetup.class.getName()).log(Level.SEVERE, null, ex);
			}
    	}
        
    	InstallSetup.getLogger().info("POS Application Started....");
        // Passing exactly one argument, of any value, selects training mode; zero or two or more
        // arguments keep live mode.
        if (args.length == 1) {
            APP_MODE = "training";
        }
        // Construction blocks until installPos returns, which in the login branch is after the
        // login frame is built.
        InstallSetup lISetUp = new InstallSetup();
        // InnerWorker is an inner class, so it is created from this instance; it runs all its
        // loaders one after another on this single new thread.
        new Thread(lISetUp.new InnerWorker()).start();
        
        Runtime runtime = Runtime.getRuntime();
        // ZipFile runs as a shutdown hook when the JVM exits.
        runtime.addShutdownHook(new Thread(new ZipFile()));

    }
    
    /**
     * Background startup work that loads settings into static state and starts long-running
     * services, without holding up the thread that built the frames.
     */
    class InnerWorker implements Runnable{

        @Override
        public void run() {
        	// Set Cash Drawer data
         	setCDOpenOptions();
	        // Start the scheduler jobs.
			ScheduleJobs scheduleJobs = ScheduleJobs.getInstance();
			// The scheduler result is only logged; the steps below run even when it reports false.
			boolean startedScheduler = scheduleJobs.startScheduler();
			getLogger().info("SCHEDULER START:-" + startedScheduler);
			// Load package rang up and bank settings from the database
			packageRangUp();                       
			setBankMode();
			// Load related item recommendation settings
			relatedItemRecommendations();
			// The totals are refreshed after the settings loaders. A problem here is logged inside
			// the method, so the modem ping still starts.
			getGrossGrandTotal();
			// Modem connection starts.
			ModemPingRequestSender.startInstance();
        }
    	
    }
     
}
