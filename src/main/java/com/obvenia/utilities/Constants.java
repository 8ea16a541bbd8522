/*
 * Holds the application's shared values: function and access-right ids, role codes, JMS message
 * settings, label sizes and named SLF4J loggers. It also holds mutable static fields that other
 * code reads and reassigns as global state. Loading the class runs its field initializers and
 * static blocks in textual order. First it reads connection properties from
 * system/system.properties, or from the classpath if that file is absent. Then it uses those
 * properties to configure the shared DatabaseHandler and fetch the go-green setting, and finally
 * it creates an EmailAttachment and sets server.db.name from the first merchant row.
 */
package com.obvenia.utilities;

import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.EmailAttachment;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.slf4j.LoggerFactory;

/**
 * Static final String and primitive fields set from literals are compile-time constants that Java
 * inlines into the classes that use them. Reading them does not trigger class initialization, and
 * changing one needs those classes recompiled. Reading a non-final field, calling a method or
 * reading a logger does initialize the class, which runs the file, database and server steps
 * below.
 */
public final class Constants {
      
     /**
      * Non-final, so any caller can repoint it; its only use here is in GetDynamicFont, where only
      * its runtime class is taken.
      */
     public static String TEMP_FOLDER = "/temp/";
    public static String USERNAME="userName";
    public static String RELOGGEDIN="reloggedIn";

      
    /* This Constants class contains reference of access rights for each
     * functionality in menu which is used to enable/disable on the basis of
     * Login of User.
     */  

    /* <<<-----------Constants For Loggers---------------->>> */
    public static final String TRACKING = "track";
    /**
     * SLF4J loggers are looked up by name, so the names here and for the JMS loggers decide which
     * logging configuration entry each logger follows.
     */
    public static final String LOGGER = "pos";
    /**
     * These loggers are declared above the static blocks that call logger.debug and logger.error.
     * Textual order guarantees they are non-null when those blocks run; moving them below would
     * make the blocks hit null.
     */
    public static final org.slf4j.Logger logger = LoggerFactory.getLogger(LOGGER);
    public static final org.slf4j.Logger tracklog = LoggerFactory.getLogger(TRACKING);
    public static final String ERROR = "ERROR";
    public static final String INFO = "INFO";
    public static final String WARN = "WARN";
    public static final String FATAL = "FATAL";
    
    /**
     * Plain mutable statics with no synchronization act as process-wide state, so a value written
     * by one screen or thread is seen by every other reader.
     */
    public static boolean isLogoPrinted = false;
    public static boolean isMerchnatCopy = false;
    public static String BarcodeFilePath = "";
    public static CustomerPoleDisplay cp = null;

    /**
     * These functionality ids are non-final Strings, so they are not inlined and can be reassigned
     * at run time. Lookups compare them as text ("10" is not "010").
     */
    public static String FUNC_LOGIN = "1";
    public static String FUNC_LOGOUT = "2";
    public static String FUNC_EMPLOYEE = "3";
    public static String FUNC_MERCHANT = "4";
    public static String FUNC_POS = "5";
    public static String FUNC_SERVERSETTINGS = "6";
    public static String FUNC_BACKUPSETTINGS = "7";
    public static String FUNC_MAILSETTINGS = "8";
    public static String FUNC_PCCHARGE = "9";
    public static String FUNC_COMPANY = "10";
    public static String FUNC_ALLOCATE_POS = "11";
    public static String FUNC_EMAIL_ALERT = "12";
    public static String FUNC_VENUE = "13";
    public static String FUNC_STORE = "14";
    public static String FUNC_REGISTER = "15";
    public static String FUNC_REPORTING_GROUP = "16";
    public static String FUNC_MODIFY_HIERARCHY = "17";
    public static String FUNC_SETUP_REGISTER = "18";
    public static String FUNC_TERMINATE_REGISTER = "19";
    public static String FUNC_REPLACE_REGISTER = "20";
    public static String FUNC_RECEIVE_BACKUP = "21";
    public static String FUNC_BACKUP = "22";
    public static String FUNC_RESTORE = "23";
    public static String FUNC_CVSIMPORT = "24";
    public static String FUNC_INVENTORY = "25";
    public static String FUNC_HIERACHY = "26";
    public static String FUNC_USER = "27";
    /**
     * Holds the same id, "194", as FUNCTION_POS_ADPSupervisorAccess below, so both names must be
     * kept in step if the id changes.
     */
    public static String FUNC_POS_ADP_SUPERVISORACCESS = "194";  // Supervisor access in Emp Setup

    /* Constants for access rights in menu functionality(text) according to respective functionality id. */
    public static final String RIGHT_ACCESS = "1";
    /**
     * Access-right codes share their digit strings with the role codes and functionality ids ("1"
     * appears in all three), so a value is only meaningful together with the table it is checked
     * against.
     */
    public static final String RIGHT_NO = "2";
    public static final String RIGHT_CREATE = "3";
    public static final String RIGHT_UPDATE = "4";
    public static final String RIGHT_DELETE = "5";
    public static final String RIGHT_VIEW = "6";
    /*
     * Constants which defines the role code from database. Used at the time of
     * Login by employee for enabling disabling modules and functionalities
     */
    public static final String CENTRAL_ADMIN = "1";
    /**
     * The codes run "1" to "11"; getRoles has display names only for "1" to "9".
     */
    public static final String SYSTEM_ADMIN = "2";
    public static final String FINANCIAL = "3";
    public static final String ACCOUNTING = "4";
    public static final String CLIENT = "5";
    public static final String VENUE_GM = "6";
    public static final String STORE_MANAGER = "7";
    public static final String SUPERVISOR = "8";
    public static final String CASHIER = "9";
    public static final String AS_STORE_MANAGER = "10"; //Additional user role as Store Manager
    public static final String TEMP_USER = "11";


    
   // Constants for POS menu(text) according to id.
    public static String FUNC_POS_LOGIN = "51";
    public static String FUNC_POS_LOGOUT = "52";
    /**
     * Duplicates FUNC_POS_LOGIN, and the next line duplicates FUNC_POS_LOGOUT: both pairs hold
     * "51" and "52".
     */
    public static String FUNCTION_POS_Login = "51";
    public static String FUNCTION_POS_Logout = "52";
    public static String FUNCTION_POS_ConfigSettings = "53";
    public static String FUNCTION_POS_ConfigSetup = "54";
    public static String FUNCTION_POS_ConfigTerminate = "55";
    public static String FUNCTION_POS_ConfigHardware = "56";
    public static String FUNCTION_POS_ManagementOpenBank = "57";
    public static String FUNCTION_POS_ManagementCloseBank = "58";
    public static String FUNCTION_POS_ManagementCashDrawer = "59";
    public static String FUNCTION_POS_TransactionsNormalSale = "60";
    public static String FUNCTION_POS_TransactionsRefundSale = "61";
    public static String FUNCTION_POS_TransactionsCashPickup = "62";
    public static String FUNCTION_POS_TransactionsCashPayout = "63";
    public static String FUNCTION_POS_TransactionsNormalSale2 = "64";
    public static String FUNCTION_POS_ReportsSalesAdjustments = "65";
    public static String FUNCTION_POS_ReportsMedia = "66";
    /**
     * The ids in this block are not in numeric order (for example "305" sits between "66" and
     * "67"), so any new id must be checked against the whole list to avoid a clash.
     */
    public static String FUNCTION_POS_ReportsHourlSales = "305";
    public static String FUNCTION_POS_ReportsActivityCounts = "67";
    public static String FUNCTION_POS_ReportsDepartment = "68";
    public static String FUNCTION_POS_ReportsTransactionsSummary = "69";
    public static String FUNCTION_POS_UtilitiesBackup = "70";
    public static String FUNCTION_POS_UtilitiesRestore = "71";
    public static String FUNCTION_POS_NSCashSale = "72";
    public static String FUNCTION_POS_NSCreditCard = "73";
    public static String FUNCTION_POS_NSDebitCard = "74";
    public static String FUNCTION_POS_NSCheck = "75";
    public static String FUNCTION_POS_NSGiftCard = "76";
    public static String FUNCTION_POS_NSSplitTender = "77";
    public static String FUNCTION_POS_NSAddInventory = "78";
    public static String FUNCTION_POS_NSAddCustomer = "79";
    public static String FUNCTION_POS_NSSpeedKeys = "80";
    public static String FUNCTION_POS_NSPriceCheck = "81";
    public static String FUNCTION_POS_NSAddItem = "82";
    public static String FUNCTION_POS_NSLookup = "83";
    public static String FUNCTION_POS_NSVoid = "84";
    public static String FUNCTION_POS_NSPrint = "85";
    public static String FUNCTION_POS_NSSearch = "86";
    public static String FUNCTION_POS_NSFind = "87";
    public static String FUNCTION_POS_SettingsBackup = "88";
    public static String FUNCTION_POS_SettingsReciept = "89";
    public static String FUNCTION_POS_SettingsTransactions = "90";
    public static String FUNCTION_POS_SettingsSpeedKeys = "91";
    public static String FUNCTION_POS_SettingsPCCharge = "92";
    public static String FUNCTION_POS_RSAddItem = "93";
    public static String FUNCTION_POS_RSLookup = "94";
    public static String FUNCTION_POS_RSCashSale = "95";
    public static String FUNCTION_POS_RSFind = "96";
    public static String FUNCTION_POS_RSSearch = "97";
    public static String FUNCTION_POS_RSPrint = "98";
    public static String FUNCTION_POS_RSVoid = "100";
    public static String FUNCTION_POS_ConfigAppSettings = "101";
    public static String FUNCTION_POS_NSTaxExempt = "102";
    public static String FUNCTION_POS_ReportsCashBalances = "103";
    public static String FUNCTION_POS_ReportsSpecialTransactions = "104";
    public static String FUNCTION_POS_ManagementBatchClose = "105";
    public static String FUNCTION_POS_ADPSupervisorAccess = "194";  // Supervisor access in Emp Setup
    public static String FUNCTION_POS_CASSearchForReprint = "195";  // Search button for reprint
    public static String FUNCTION_POS_SettingsFunctionKeys = "293";
    public static String FUNCTION_POS_SettingsCashDrawer = "294";
    public static String FUNCTION_POS_SettingsCouponAutoRingUp = "295";
    public static String FUNCTION_POS_SettingsSTS = "296";
    public static String FUNCTION_POS_SettingsTCC = "297";
    public static String FUNCTION_POS_UtilitiesTransferItems = "298";
    public static String FUNCTION_POS_discount_percentage_edit = "306";
    public static String FUNCTION_POS_UtilitiesCreateStoreOrder = "299";
    public static String FUNCTION_POS_QuantityOnHand = "300";
    public static String FUNCTION_POS_TransactionSuspend = "301";
    public static String FUNCTION_POS_TransactionResume = "302";
    public static String FUNCTION_POS_GiftCardActivation = "303";
    public static String FUNCTION_POS_SettingsAuthrizeDotNet = "304";
    public static String FUNCTION_POS_SettingsConfigureLogLevel = "323";
    public static String FUNCTION_POS_RefundVerification = "1037";
    public static String FUNCTION_POS_InventoryIntiateAdjusment = "1039";
    public static String FUNCTION_POS_ItemRowEdit = "1038";
    public static String FUNCTION_POS_SyncronizeTransaction = "1041";
    public static String FUNCTION_POS_SyncronizeMasterTable = "1042";
    public static String FUNCTION_POS_NSItemEdit = "1043";
    public static String FUNCTION_POS_RSItemEdit = "1044";
    public static String FUNCTION_POS_RSTaxExempt = "1045";
    public static String FUNCTION_POS_NSLineCoupan = "1046";
    public static String FUNCTION_POS_ManagementZReport = "1047";
    public static String FUNCTION_POS_ManagementZZReport = "1048";
    public static String FUNCTION_POS_RefundReceiptSearch = "1049";
    public static String FUNCTION_POS_BarcodeConfiguration = "1050";
    public static String FUNCTION_POS_ItemDiscEdit = "1060";
    public static String FUNCTION_POS_ModifyItem = "1064";
    public static String FUNCTION_POS_TurnOnDebug = "326";
    public static String FUNCTION_POS_PREPAIDACTIVITY = "1054";
    
      
    
    /* <<<-----------Constants For Layaway integration---------------->>> */
    
    public static String LAYAWAY_TERMINAL_ID = "003";
    /**
     * A String rather than a number, so the terminal id keeps its leading zeros: "003" is sent as
     * three characters.
     */
    public static String LAYAWAY_NEW_CARD_ACTIVATION_REQ_CODE="NewAccountRQ";
    
  /* <<<-----------Constants For Jms Integration---------------->>> */	
   public static final String JMS_FAILED_QRY_LOGGER = "jmsfailedqry";
    /**
     * Each JMS logger gets its own name, so failed queries, errors and general JMS traffic can be
     * routed or filtered separately.
     */
    public static final org.slf4j.Logger jmsfailedqrylogger = LoggerFactory.getLogger(JMS_FAILED_QRY_LOGGER);       
   public static final String JMS_ERROR_LOGGER = "jmserror";
    public static final org.slf4j.Logger jmserrorlogger = LoggerFactory.getLogger(JMS_ERROR_LOGGER);
    public static final String JMS_LOGGER = "jms";
    public static final org.slf4j.Logger jmslogger = LoggerFactory.getLogger(JMS_LOGGER);
    public static final String JMS_MODE_PTP="ptp";
    public static final String JMS_MODE_PUBSUB="pubsub";    
    public static final String JMS_TYPE_QUERY="query";
    public static final String JMS_TYPE_INFO="info";
    public static final String JMS_TYPE_SETUP="setup";   
    public static final String JMS_TYPE_TERMINATE="terminate";
    public static final String JMS_TYPE_QUERY_PUBLISH="query_publish";  
    public static final String JMS_TYPE_ADP_PUBLISH="adp_publish";  
    public static final String JMS_TYPE_QUERY_BATCH="query_batch";
    public static final String JMS_TYPE_LOGOSTORE="logoStore";
    public static final String JMS_TYPE_LOGOPROMOTIONAL="logoPromotional";
    public static final String JMS_TYPE_LOGOMERCHANT="logoMerchant";
    public static final String JMS_TYPE_MSG_TOSEND="msgToSend";
    public static final String JMS_TYPE_MSG_TOSEND_POS_UNMATCHED_DATA="msgToSendPOS_UnmatchedData";    
    public static final String JMS_TYPE_MSG_BRODCAST="msgToBrodcast";
    public static final String JMS_TYPE_PAYNET_SUPPORT="paynetSupport";
    public static final String JMS_TYPE_SPONSORS_STORE="paynetSponsoraStore";
    public static final String JMS_TYPE_CUSTOMER="customermailtosend";
    public static final String JMS_TYPE_CUSTOMER_TRANSACTIONMAIL="customermailtoSmVgm";  
    public static final String JMS_FORMAT_STRING="string";
    public static final String JMS_FORMAT_FILE="file";
    public static final String JMS_FORMAT_ARRAYLIST="arraylist";
    public static final String JMS_FORMAT_BOOLEAN="boolean";
    public static final String JMS_FORMAT_LICENCE="licence";
    public static final String JMS_FORMAT_HASHTABLE="hashtable";    
    /**
     * A higher number means higher priority: 5 is high, 3 is medium and 1 is low.
     */
    public static final int JMS_PRIORITY_HIGH=5;
    public static final int JMS_PRIORITY_MED=3;
    public static final int JMS_PRIORITY_LOW=1;    
    public static final long JMS_RECONNECT_TIME=1000; // time in milliseconds between reconnection attempts to the server while pinging
    public static final String JMS_DATABASE_MAIN = "main";
    public static final String JMS_DATABASE_BACKUP = "backup";
    
    /**
     * These two strings name the connected and standalone modes.
     */
    public static final String JMS_MODE_CONNECTED = "ONLINE";
    public static final String JMS_MODE_STAND = "STANDALONE";
    public static final int JMS_CONFIG_RECEIVERS = 20;
    public static final String AUTHRIZE_DOT_NET="AUTH.NET";
    public static final String ZIVO="ZIVO";
    public static final String Tsys="TSYS";    
    public static final String NORSE="Norse";
    public static final String PC_CHARGE="PCCHARGE";
    public static final String STS="STS";
    public static final String TCC="TCC";
    public static final String FRAME_NAME_EXCAHANGE =  "jFrameExchangeSale";
    public static final String FRAME_NAME_FunctionKeys =  "jFrameFunctionKeys";
   
    //constants used for merchant transaction report
    public static final String TYPE_SALES = "Sales";
    public static final String TYPE_REFUND = "Refund";
    /**
     * The lowercase l suffix makes the literal a long.
     */
    public static final long TIMEOUT = 250000l;

    /**
     * Non-final and set from a literal, so code can overwrite the version string at run time.
     */
    public static String VERSION = "4.2";
    
    /* <<<----------Constants For PCCharge --------->>> */
    public static final String PCCHARGE_HOST = "localhost";
    /**
     * Host and port are used together; the host is the local machine.
     */
    public static final int PCCHARGE_PORT = 31419;


    /* <<<----------Constants For Customer Type--------->>> */
    public static final String CUSTOMER_GENERAL = "G";
    public static final String CUSTOMER_VIP = "V";


    /**
     * Global flags start false, and whatever code sets them must also reset them, since nothing in
     * this class does.
     */
    public static boolean PACKAGE_RANGUP_FLAG_SALE=false;
    public static boolean PACKAGE_RANGUP_FLAG_REFUND=false;
    public static boolean PACKAGE_RANGUP_FLAG_REFUND_VERIFIED=false;


    
    /* <<<----------Constants For Bank Opening and Closing Modes--------->>> */
    public static final String BANK_SIMPLE_MODE = "1";
    /**
     * OPEN_BANK_MODE and CLOSE_BANK_MODE below default to "1", which equals BANK_SIMPLE_MODE.
     */
    public static final String BANK_MODIFIED_MODE = "2";
    public static final String BANK_DETAILED_MODE = "3";

    /**
     * The bank balances are held as Strings, starting at "0", so callers parse them before doing
     * arithmetic.
     */
    public static String OPEN_BANK_MODE = "1";
    public static String CLOSE_BANK_MODE = "1";
    public static String OPEN_BANK_BALANCE = "0";
    public static String CLOSE_BANK_BALANCE = "0";
    
    /**
     * Recommendation settings default to "0" for type and remote lookup and to empty strings for
     * the id and the three recommended slots.
     */
    public static String RELATED_ITEM_RECOMMENDATION_TYPE = "0";
    public static String RELATED_ITEM_RECOMMENDATION_ID = "";
    public static String RELATED_ITEM_REMOTE_LookUp = "0";
    public static String RELATED_ITEM_RECOMMENDED_1 = "";
    public static String RELATED_ITEM_RECOMMENDED_2 = "";
    public static String RELATED_ITEM_RECOMMENDED_3 = "";

    
    /* <<<---------- Constants For POS Startup Task Bar--------->>> */
    public static final Integer PROGRESS_BAR_CONNECTED = 1;
    /**
     * Boxed Integer constants; compare them with equals or by unboxing, not by reference.
     */
    public static final Integer PROGRESS_BAR_STANDALONE_SETUP = 2;


    /* <<<---------- Constants For SO Status--------->>> */
    public static final String SO_STATUS_UNDER_GENERATION="1";
    /**
     * Status codes run "1" to "7", from under generation through partly received.
     */
    public static final String SO_STATUS_UNDER_APPROVAL="2";
    public static final String SO_STATUS_APPROVED="3";
    public static final String SO_STATUS_SENT="4";
    public static final String SO_STATUS_CANCELLED="5";
    public static final String SO_STATUS_CLOSED="6";
    public static final String SO_STATUS_PARTIALY_RECIEVED="7";

     /* <<<---------- Constants For Running Mode--------->>> */
    public static final String APP_RUNNING_MODE_TXT = "Training Mode";
    /**
     * RGB components red 0, green 0 and blue 200 on the 0–255 scale give a dark blue for the
     * training-mode text.
     */
    public static final Color  APP_RUNNING_MODE_TXT_COLOR = new Color(0,0,200);

     /* <<<---------- Constants For PosTransactns Path--------->>> */
    public static String CONFIG_FILE_PATH_GGT = "system/transactions.properties";

    /**
     * Filled by the static block below before any later static block reads db.name or the user
     * credentials from it.
     */
    public static Properties posConnectionDetails = null;

    static {
        // The Properties object is created before the try, so later code never sees null here even
        // if loading fails; it sees empty values instead.
        posConnectionDetails = new Properties();
        FileInputStream fis=null;
        try {
            // A relative File path is resolved against the process working directory, so the
            // override file is only found when the application starts from the folder that holds
            // system/.
            File customFilePath = new File("system/system.properties");
            if(customFilePath.exists()) {
                fis = new FileInputStream(customFilePath);
                posConnectionDetails.load(fis);
                logger.debug(posConnectionDetails + "    in IF>>>>>>>>>>>>>>>>>");
            }
            else {
                // Used only when the override file is missing; the bundled resource is read from
                // the root of the classpath.
                posConnectionDetails.load(Constants.class.getResourceAsStream("/posconnectivity.properties"));
                logger.debug(posConnectionDetails + "   in ELSE>>>>>>>>");
            }
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so its catch must come first or
            // the code will not compile. Both branches log at SEVERE through java.util.logging,
            // and any key not loaded makes getProperty return null later.
            Logger.getLogger(Constants.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Constants.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally {
            try {
                // Only the file branch opens fis, so the null check keeps the finally block from
                // failing when the classpath branch ran or the open threw.
                if(fis!=null)
                    fis.close();
            }
            catch(IOException ioe) {
                ioe.printStackTrace();
            }
        }

   }

    /**
     * The field initializer runs before the static block further down, which replaces false with
     * the fetched value. If that block were moved above this line, the initializer would reset the
     * value to false.
     */
    public static boolean CAS_GOGREEN_SETTING = false;
    /**
     * Set to a new EmailAttachment by a later static block; it stays null only if that constructor
     * throws.
     */
    public static EmailAttachment EMAIL_ATTACHMENT = null;

    public static final String FUNCTION_POS_SettingsQuickPick = "1057";

    public static final String STORE_ALL = "0";
    public static final String VENUE_ALL = "0";

    public static final String BAR_CODE_FORMAT_UPCA = "UPCA";
    public static final String BAR_CODE_FORMAT_EAN13 = "EAN13";
    public static final String BAR_CODE_FORMAT_EAN128 = "EAN128";
    public static final String BAR_CODE_FORMAT_CODE128 = "CODE128";

    public static final String LABEL_SIZE_3551 = "label3551";
    public static final String LABEL_SIZE_2500 = "label2500";
    public static final String LABEL_SIZE_3402 = "label3402";
    public static final String LABEL_SIZE_2520 = "label2520";
    public static final String LABEL_SIZE_3299 = "label3299";
    public static final String LABEL_SIZE_1902 = "label1902";
    public static final String LABEL_SIZE_2756 = "label2756";
    public static final String LABEL_SIZE_1417 = "label1417";
    public static final String LABEL_SIZE_1500 = "label1500";

    //SHEET_LABEL CONSTANTS
    public static final String SHEET_LABEL_SIZE_4000020000 = "sl4000020000";
    public static final String SHEET_LABEL_SIZE_2675020000 = "sl2675020000";
    public static final String SHEET_LABEL_SIZE_4000015000 = "sl4000015000";
    public static final String SHEET_LABEL_SIZE_2833010000 = "sl2833010000";
    public static final String SHEET_LABEL_SIZE_4000017500 = "sl4000017500";
    public static final String SHEET_LABEL_SIZE_1812505000 = "sl1812505000";
    public static final String SHEET_LABEL_SIZE_3062518375 = "sl3062518375";
    public static final String SHEET_LABEL_SIZE_1500010000 = "sl1500010000";
    public static final String SHEET_LABEL_SIZE_2593510000 = "sl2593510000";
    public static final String SHEET_LABEL_SIZE_1500010000_2 = "sl1500010000_2";

    //ROLL_LABEL CONSTANTS
    public static final String ROLL_LABEL_SIZE_4000023125 = "rl4000023125";
    public static final String ROLL_LABEL_SIZE_2125010000 = "rl2125010000";
    public static final String ROLL_LABEL_SIZE_3500011250 = "rl3500011250";
    public static final String ROLL_LABEL_SIZE_1000010000 = "rl1000010000";
    public static final String ROLL_LABEL_SIZE_3100018000 = "rl3100018000";

    //NEW CONSTANTS FOR PRINTER TYPE FOR PRODUCT LABEL PRINTING
    public static final String PRINTER_TYPE_SHEET = "SHEET";
    public static final String PRINTER_TYPE_ROLL = "ROLL";

    public static final String UPDATED_VERSION = "updated_version";

    public static final String YAHOO_NON_BIZ_MAIL_SMTP_HOST = "smtp.mail.yahoo.com";

    /**
     * Starts as 8-point plain Courier; main replaces it with the result of GetDynamicFont, which
     * may be null.
     */
    public static Font DYNAMIC_FONT = new Font("Courier", Font.PLAIN, 8);

    static {
        try {
          // This needs posConnectionDetails to be loaded already, which textual order guarantees.
          // Any exception leaves CAS_GOGREEN_SETTING at its initial false, even though the method
          // returns true when the server is unreachable.
          CAS_GOGREEN_SETTING = isStoreCASGoGreen();
        }
        catch (Exception e) {
            logger.error("Error while getting Store go green settings from server", e);
        }
    }

    static {
        try {
            EMAIL_ATTACHMENT = new EmailAttachment();
            // getMerchantId catches its own exceptions, so the catch below is reached only when
            // the EmailAttachment constructor throws, and then getMerchantId is skipped.
            getMerchantId();
        }
        catch (Exception ex) {
            logger.error("Error while getting Email attachment from server from server", ex);
        }
    }

    /* Time in ms to wait for an HTTP connection to be established before failing,
     * so that other threads are not blocked by an unreachable server. */
    public static final int HTTP_CONNECTION_TIMEOUT = 5000;

    /**
     * Pairs with the connection timeout above; the read limit is twelve times as long.
     */
    public static final int HTTP_READ_TIMEOUT = 60000;


    /**
     *  Sets the server database name from the first merchant id in the local database.
     */
    public static void getMerchantId() {
        // Stays empty when the query returns null, so server.db.name is then set to an empty
        // string.
        String merchantid = "";
        try {
            String query = "select merchantid from merchant limit 1";
            POSTransactionsTableHandler tb = new POSTransactionsTableHandler();
            ArrayList merchantList = tb.getData(query);
            if (merchantList != null) {
                // Each row is a String array whose first element is the merchantid column. An
                // empty list makes get(0) throw, the catch prints the trace, and the property is
                // left unchanged.
                String[] arrMerchantid = (String[]) merchantList.get(0);
                // The prefix is joined to the id, so id 42 becomes "Merchant42".
                merchantid = "Merchant" + arrMerchantid[0];
            }
            // ConfigurationFactory is a singleton, so the value set here is shared with every
            // later reader of server.db.name.
            ConfigurationFactory.getInstance().setSystemProperty("server.db.name", merchantid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new table, so a caller can change its copy without affecting others. Role
     * codes "10" and "11" are not included, so get returns null for them.
     */
    public static  Hashtable getRoles(){
        Hashtable hash=new Hashtable();
        hash.put("1","Central Administrator"); 
        hash.put("2","System Administrator"); 
        hash.put("3","Financial"); 
        hash.put("4","Accounting"); 
        hash.put("5","Client"); 
        hash.put("6","Venue General Manager"); 
        hash.put("7","Store Manager"); 
        hash.put("8","Supervisor"); 
        hash.put("9","Cashier"); 
        return hash;
    }
    
    /**
     * Referring to DYNAMIC_FONT initializes the class first, so all static blocks (file, database
     * and server steps) run before the font is loaded.
     */
    public static void main (String[] args) {
         DYNAMIC_FONT = GetDynamicFont();
    }


    /**
     * Reads the database name and encrypted credentials from posConnectionDetails and sets them on
     * the shared DatabaseHandler before the server and Store calls below run. It returns the
     * server's go-green flag for the first store id. The result is true only when the last
     * returned value is "Y", false for any other value, a null result or an empty list, and true
     * when the server is not reachable.
     */
    public static boolean isStoreCASGoGreen() {

        String strDbName = posConnectionDetails.getProperty("db.name");
        DatabaseHandler.getInstance().setDBNAME(strDbName);
        // The user name goes through ConfigurationFactory.decryptText, while the password below
        // uses EncryptDecrypt and a separate try.
        DatabaseHandler.getInstance().setDBUSERNAME(ConfigurationFactory.getInstance().decryptText(posConnectionDetails.getProperty("db.user.name")));
        String dbPassword=posConnectionDetails.getProperty("db.user.password");        
        try {
            // If decryption throws, the empty catch keeps the raw property value, so whatever
            // db.user.password holds is set as the password unchanged.
            dbPassword=EncryptDecrypt.decrypString(dbPassword);
        }
        catch(Exception ex) { }        
        DatabaseHandler.getInstance().setDBPASSWORD(dbPassword);    
        CASDataCommunicator c = new CASDataCommunicator();
        int size=0;
        Store storeObj = new Store();
        String[] StoreId = storeObj.getStoreId();
        String status="";
        if(c.isConnectedWithServer()) {
            // Only the first entry of the store id array is queried.
            ArrayList a=c.fetchStoreGoGreen(StoreId[0],true);
            if(a!=null)
             size=a.size();
            // Each pass overwrites status, so only the last element counts. For example, ["N","Y"]
            // gives "Y" and true, and ["Y","N"] gives "N" and false.
            for(int i=0;i<size;i++) {
               status=(a.get(i)).toString();
            }
            
            // status starts as an empty string, so a null or empty list falls through to false.
            if(status.equals("Y")) {
               return true;
            }
            else {
               return false;
            }
         }
        else {
            // not connected with the server: go green is assumed on
            return true;
        }
    }

    /**
     * Loads a bundled TrueType font as a stream resource and derives a 9-point size from it. On
     * any failure it logs at SEVERE and returns null, not a fallback font.
     */
    public static Font GetDynamicFont() {
        Font CustomFont = null;
        try {
            // createFont builds a 1-point font, so the size is set in the next step.
            CustomFont = Font.createFont(Font.TRUETYPE_FONT, TEMP_FOLDER.getClass().getResourceAsStream("mplus-2m-bold.ttf"));
            // deriveFont(float) changes only the point size and keeps the style.
            CustomFont = CustomFont.deriveFont(9f);
        } catch (Exception ex) {
            Logger.getLogger(Constants.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Callers must allow for null here, since main assigns this directly to DYNAMIC_FONT.
        return CustomFont;
    }
}
