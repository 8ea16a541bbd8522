/*
 * Backs up and restores groups of MySQL tables by running the mysqldump and mysql command-line
 * clients through the operating system shell. The constructor maps each group name to an ordered
 * list of tables, and that order drives dumping, zip checking, deleting and importing. Export
 * writes a definition file and a "_data" file per table, zips and encrypts them, then removes the
 * intermediates; restore reverses this after checking the archive's contents and its header's
 * RegisterID. initParams must run before any export or import because it sets the credentials, the
 * encryption key and the static statement, and every import variant closes that connection when it
 * finishes. method1 is a Swing handler that fetches a backup from local disk, FTP, SFTP or
 * Dropbox, then calls the progress-bar restore.
 */
package com.obvenia.importexport;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.RequestTokenPair;
import com.dropbox.client2.session.Session;
import com.dropbox.client2.session.WebAuthSession;
import com.jcraft.jsch.ChannelSftp;
import com.obvenia.ftp.FTPConnect;
import com.obvenia.ftp.SFTPConnect;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.security.EncryptFile;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.Zip;

import java.awt.Desktop;
import java.awt.GraphicsDevice;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ImportExport {

	/**
	 * JDBC driver class that initParams loads by name before asking DriverManager for a
	 * connection.
	 */
	private static String strDatabaseDriver = "com.mysql.jdbc.Driver";
	/**
	 * JDBC URL prefix; initParams appends the host, the database and the credential query string.
	 */
	private static String strMysqlDriver = "jdbc:mysql://";
	/**
	 * Static, so every instance shares it: each initParams call replaces it, and the import
	 * methods close it in their finally blocks.
	 */
	private static Statement stmt;
	private static String strXmlFileType = "-X";
	/**
	 * Options for the first mysqldump pass: schema only, with no DROP TABLE statement. The list
	 * ends with --result-file so that the quoted path export appends next names the output file.
	 */
	private static String DEFINITION_OPTIONS = "--no-data --skip-add-drop-table --result-file";
	/**
	 * Options for the second pass: rows only, as INSERTs with full column lists, with no triggers
	 * and with mysqldump's default option bundle turned off.
	 */
	private static String DATA_OPTIONS = "--skip-opt --no-create-info --skip-triggers --complete-insert --result-file";
	/**
	 * Suffix that separates a table's data file from its definition file, for example "item.sql"
	 * and "item_data.sql".
	 */
	public static String DATA_EXTENSION = "_data";
	/**
	 * Passed to the mysql client so that it continues past statements that fail instead of
	 * stopping partway through a file.
	 */
	private static String IMPORT_OPTIONS = "--force";
	/**
	 * Connection opened by initParams; the export and import methods close it, so initParams must
	 * run again before this instance is reused.
	 */
	private Connection _con;
	private String _strDBServerIP;
	private String _strDBName;
	private String _strDBUser;
	/**
	 * Stored as passed to initParams and put on every client command line as "-p<password>",
	 * unless it is empty.
	 */
	private String _strDBPwd;
	/**
	 * Key of the full table list in groups.
	 */
	public static String SAMPLE = "sample";
	/**
	 * Key of the transaction-only table list in groups.
	 */
	public static String SELECTIVE = "selectivetxn";
	/**
	 * Group name to ordered table list. Every export, zip check, delete and import walks one of
	 * these lists from start to end.
	 */
	Hashtable<String, Vector<String>> groups = new Hashtable<String, Vector<String>>();
	/**
	 * Key handed to EncryptFile both when encrypting an export and when decrypting a restore.
	 */
	private String _encryptionKey;
	public static String strMerchantId = "7";
	private String merchantId = null;
	private String venueId = null;
	private String storeId = null;
	private String registerId = null;
	private String posId = null;
	private String licensorId = null;
	/**
	 * Set by setSetupData and only logged.
	 */
	private String type = null;
	private String userName;
	public static String BACKUP = "backup";
	public static String RESTORE = "restore";
	public static String SETUP = "setup";
	/**
	 * Table that importData is currently loading; StreamGobbler appends it to each line it logs.
	 */
	public String strLogTableName = "";
	/**
	 * Passed to the JFrameMenuUtils frame that method1 opens after a restore.
	 */
	private GraphicsDevice graphicsDevice;

	/**
	 * Builds both table groups. The order of the additions is the order in which tables are
	 * dumped, checked in the zip and restored.
	 */
	public ImportExport() {
		Vector<String> v = new Vector<String>();		
		v.addElement("rights");
		v.addElement("function");
		v.addElement("role");
		v.addElement("accessrights");
		v.addElement("storepcchargesettings");
		v.addElement("venuepcchargesettings");
		v.addElement("merchantpcchargesettings");
		v.addElement("merchant");
		v.addElement("employee");
		v.addElement("employeelog");
		v.addElement("user");
		v.addElement("userlog");
		v.addElement("pricebook");
		v.addElement("pricebookdetails");
		v.addElement("pricebook_discountdetails");
		v.addElement("address_details");
		v.addElement("paymentprocessors");
		v.addElement("pcchargetransactions");
		v.addElement("pos");
		v.addElement("venue");
		v.addElement("speedkeys");
		v.addElement("store");
		v.addElement("register");
		v.addElement("registerreplacement");
		v.addElement("registerlog");
		v.addElement("poslog");
		v.addElement("posallocation");
		v.addElement("itemtype");
		v.addElement("refundreasons");
		v.addElement("discount");	
		v.addElement("Disc_Promo");
		v.addElement("taxtypes");
		v.addElement("department");
		v.addElement("royalty");
		v.addElement("category");
		v.addElement("subcategory");
		v.addElement("size");
		v.addElement("style");
		v.addElement("color");
		v.addElement("brand");
		v.addElement("season");
		v.addElement("item");
		v.addElement("packageitems");		
		v.addElement("warehouse");
		v.addElement("pricelist");
		v.addElement("pricelistdetails");
		v.addElement("transactionssettings");
		v.addElement("company");
		v.addElement("backuplog");
		v.addElement("alertevent");
		v.addElement("alertnotification");
		v.addElement("alertrule");
		v.addElement("poscolumns");
		v.addElement("postables");
		v.addElement("customer");
		v.addElement("generalsettings");
		v.addElement("cashbalances");
		v.addElement("accounttransactions");
		v.addElement("postransactions");
		v.addElement("postransactionsitemdetails");
		v.addElement("postransactionssplittenderdetails");
		v.addElement("postransactionsexchange");
		v.addElement("postransactionstype");
		v.addElement("paymode");
		v.addElement("paymodedetails");
		v.addElement("salesbyemployee");
		v.addElement("salesbyregister");
		v.addElement("hardwaresettings");
		v.addElement("CashDrawerOpenCount");
		v.addElement("authorizedotnettransactions");
		v.addElement("authrizedotnetsettings");
		v.addElement("authrizedotnetsettings_cards");
		v.addElement("cashdrawersettings");
		v.addElement("functionkeys");
		v.addElement("postransactionspackageitemdetails");
		v.addElement("speedkeys_master");
		v.addElement("taxtypes_override");
		v.addElement("overtimerules");
		v.addElement("coupon");
		v.addElement("generalsettings_packageitem");
		v.addElement("maxmincashdraweramount");
		v.addElement("susp_transaction_tb");
		v.addElement("suspendedtransactions");
		v.addElement("vendor");
		v.addElement("zone");
		v.addElement("zonedetails");
		v.addElement("generalsettings_bank");
		v.addElement("accounttransactions_denominations");		
		v.addElement("generalsettings_relateditemrecommendations");
		v.addElement("generalsettings_relateditemdetails");		
		v.addElement("storetransferorder");		
		v.addElement("storetransferorderitemdetails");	
		v.addElement("employeepaydata");
		v.addElement("stssettings");
		v.addElement("tccsettings");
		v.addElement("giftcarddetails");
		v.addElement("customer_category");
		v.addElement("customer_assignments");
		v.addElement("customer_category_levels");
		v.addElement("prompt_maillist");
		v.addElement("ztable");
		v.addElement("dwolla_payment");
		v.addElement("whitelist");
		v.addElement("fees");
		v.addElement("prepaidsettings");
		v.addElement("prepaidtransaction");
		v.addElement("prepaidtransactiondetails");
		v.addElement("serial_prompt_details");
		v.addElement("serial_prompt_fields");
		v.addElement("serial_prompt_info");
		v.addElement("item_serialnum_details");
		v.addElement("attribute_classification");
		v.addElement("quickpick");
		v.addElement("quickpick_detail");
		v.addElement("quick_pick");

		// The SAMPLE group holds 115 tables. method1 restores it when the stored backup type is
		// "N".
		groups.put(SAMPLE, v);
				
		// Transaction-related subset, restored by method1 for any backup type other than "N".
		Vector<String> txnvector = new Vector<String>();
		
		txnvector.addElement("customer");
		txnvector.addElement("postransactions");
		txnvector.addElement("postransactionsexchange");				
		txnvector.addElement("postransactionsitemdetails");
		txnvector.addElement("postransactionssplittenderdetails");
		txnvector.addElement("postransactionspackageitemdetails");
		txnvector.addElement("authorizedotnettransactions");
		txnvector.addElement("pcchargetransactions");
		txnvector.addElement("storetransferorder");
		txnvector.addElement("storetransferorderitemdetails");	
		txnvector.addElement("dwolla_payment");
		groups.put(SELECTIVE, txnvector);
	}
	/**
	 * Replaced by setSetupData with a Zip built from the header information, and by both import
	 * methods with a plain Zip.
	 */
	Zip zip = new Zip();
	boolean zipReady = true;
	public static String ZIP = ".zip";
	/**
	 * Extension used for every dump file, every zip entry check and every delete, giving names
	 * such as "item.sql".
	 */
	String strFileExtension = "sql";
	/**
	 * Overwritten on each dumpFile or restoreFile call, so they refer only to the latest process.
	 */
	StreamGobbler errorGobbler;
	StreamGobbler outputGobbler;
	/**
	 * Set only when a restore fails the RegisterID check. method1 shows it in its error dialog,
	 * and nothing in this class clears it.
	 */
	private String errorMessage = null;
	/**
	 * Holds the merchant, venue, store, register and POS IDs plus the label "Setup", as set by
	 * setSetupData and given to the Zip constructor.
	 */
	private String[] headerFileInformation;

	/**
	 * Stores the connection details and opens a JDBC connection with the shared statement. It
	 * returns false if the driver class or the connection fails, but the fields stay set even
	 * then. The user name is decrypted only when decryptFlag is true; the password is always kept
	 * exactly as given. method1 passes the merchant ID as encryptionKey.
	 */
	public boolean initParams(String strDatabaseIP, String strDatabaseName,
			String strDatabaseUser, String strDatabasePassword,
			String encryptionKey, String[] headerFileInfo, boolean decryptFlag) {

		Constants.logger.info("in initParam : DB Connection");
		Constants.logger.info("Username ------------------"+strDatabaseUser);

		boolean flag = true;
		_strDBServerIP = strDatabaseIP;
		_strDBName = strDatabaseName;
		if (decryptFlag) {
			_strDBUser = ConfigurationFactory.getInstance().decryptText(strDatabaseUser);
		} else {
			_strDBUser = strDatabaseUser;
		}
		_strDBPwd = strDatabasePassword;
		setEncryptionKey(encryptionKey);
		
		try {
			// Loading the class registers the MySQL driver with DriverManager.
			Class.forName(strDatabaseDriver);
			// Credentials travel in the URL query, and autoReconnect=true asks the driver to
			// reopen a dropped connection.
			_con = DriverManager.getConnection(strMysqlDriver + _strDBServerIP
					+ "/" + strDatabaseName + "?user=" + _strDBUser
					+ "&password=" + strDatabasePassword
					+ "&autoReconnect=true");
			// This statement is used later to toggle foreign key checks and to empty tables during
			// a clean import.
			stmt = _con.createStatement();	
			Constants.logger.info("in initParam : DB Connection SuccessFul in ImportExportClass");
	
		} catch (SQLException excpSql) {
			flag = false;
			Constants.logger.info("in initParam : DB Connection Not done"+excpSql);
		}catch (ClassNotFoundException excp) {
			flag = false;
			Constants.logger.info("in initParam : DB Connection Not done"+excp);
		}
		return flag;
	}

	// hides the database password in a command line before it is logged
	private String maskPassword(String command) {
		// With no password the commands carry no -p flag, so there is nothing to hide. The empty
		// check also stops replace from matching a bare " -p".
		if (command == null || _strDBPwd == null || _strDBPwd.length() == 0) {
			return command;
		}
		// For example, with password "abc", "mysql -hdb -uroot -pabc pos" is logged as "mysql -hdb
		// -uroot -p**** pos".
		return command.replace(" -p" + _strDBPwd, " -p****");
	}

	/**
	 * Dumps one table in two mysqldump passes. For strFileName "/bk/item" and extension "sql", the
	 * first pass writes "/bk/item.sql" (the definition) and the second writes "/bk/item_data.sql"
	 * (the rows). The data pass runs only after the definition pass succeeds, and the result is
	 * false if either pass fails.
	 */
	public boolean export(String strTableName, String strFileName,
			String strFileExt) {
		boolean flag = true;
		// identifyOS supplies the shell and its switch; cmd[2] carries the whole command line so
		// that the shell handles the quotes around the path.
		String cmd[] = identifyOS();
		// An empty password leaves out -p entirely, because a bare -p makes the client prompt for
		// a password.
		if (_strDBPwd != null && _strDBPwd.length() == 0) {
			cmd[2] = "mysqldump -h" + _strDBServerIP + " -u" + _strDBUser
					+ " " + _strDBName + " " + strTableName + " "
					+ DEFINITION_OPTIONS + " " + "\"" + strFileName + "."
					+ strFileExt + "\"";
		} else {
			cmd[2] = "mysqldump -h" + _strDBServerIP + " -u" + _strDBUser + " -p"
					+ _strDBPwd + " " + _strDBName + " " + strTableName + " "
					+ DEFINITION_OPTIONS + " " + "\"" + strFileName + "."
					+ strFileExt + "\"";
		}

		Constants.logger.debug("DUMP:" + maskPassword(cmd[2]));

		// The same array is reused for the data pass after cmd[2] is rebuilt.
		flag = dumpFile(strTableName, strFileName, strFileExt, cmd, false);
		if (flag) {
			Constants.logger.info("DEFINITION FILE DONE");
			if (_strDBPwd.length() == 0) {
				cmd[2] = "mysqldump -h" + _strDBServerIP + " -u" + _strDBUser
						+ " " + _strDBName + " " + strTableName + " "
				+ DATA_OPTIONS + " " + "\"" + strFileName + DATA_EXTENSION + "."
						+ strFileExt + "\"";
			} else {
				cmd[2] = "mysqldump -h" + _strDBServerIP + " -u" + _strDBUser
						+ " -p" + _strDBPwd + " " + _strDBName + " " + strTableName + " "
				+ DATA_OPTIONS + " " + "\"" + strFileName + DATA_EXTENSION + "."
						+ strFileExt + "\"";
			}
			Constants.logger.debug("data file-cmd[2]:" + maskPassword(cmd[2]));
			flag = dumpFile(strTableName, strFileName, strFileExt, cmd, true);
			if (flag) {
				Constants.logger.info("DATA FILE DONE");
			} else {
				Constants.logger.info("FAILED TO DUMP DATA FILE");
			}
		} else {
			Constants.logger.info("FAILED TO DUMP DEFINITION FILE");
		}
		return flag;
	}

	/**
	 * Runs the shell command in cmd and waits for it to finish. It returns false on a positive
	 * exit status or on any exception, whose stack trace is printed. Of the parameters, only the
	 * table name is used, and only for logging.
	 */
	public boolean dumpFile(String strTableName, String strFileName,
			String strFileExt, String[] cmd, boolean dataFile) {
		boolean dumpFileResult = true;
		int exitVal;
		try {
			Constants.logger.debug("cmd[2]:" + maskPassword(cmd[2]));
			Constants.logger.info("strTableName:" + strTableName);
			String strCommand = "";
			String[] s = new String[3];			
			// Copies the shell and its switch; the command line goes into the third slot after the
			// loop, giving exec a three-element argument array.
			for (int i = 0; i < cmd.length - 1; i++) {
				s[i] = cmd[i];
			}
			strCommand = cmd[0] + cmd[1] + cmd[2];
			s[2] = cmd[2];			
			Runtime rt = Runtime.getRuntime();
			
			Process proc = rt.exec(s);	
			
			// any error message?
			errorGobbler = new StreamGobbler(proc.getErrorStream(), "ERROR");
			// any output?
			outputGobbler = new StreamGobbler(proc.getInputStream(), "OUTPUT");
			errorGobbler.start();
			outputGobbler.start();
			// Blocks until the dump finishes, so the output file is complete before export moves
			// on or the caller zips it.
			exitVal = proc.waitFor();			
			if (exitVal > 0) {
				dumpFileResult = false;
			}
		} catch (IOException ie) {
			dumpFileResult = false;
			ie.printStackTrace();
		} catch (Exception e) {
			dumpFileResult = false;
			e.printStackTrace();
		}
		return dumpFileResult;
	}

	/**
	 * Stores the identifiers for a setup run. It builds the header array, and a new Zip from it,
	 * which exportData and exportDataWithProgressBar then use for zipFileCreation. registerId is
	 * the value the import methods compare with the archive header's RegisterID.
	 */
	public void setSetupData(String merchantId, String venueId, String storeId,
			String registerId, String posID, String licensorID,
			String userName, String strType) {
		setMerchantId(merchantId);
		setVenueId(venueId);
		setStoreId(storeId);
		setRegisterId(registerId);
		setPosId(posID);
		setLicensorId(licensorID);
		setUserName(userName);
		type = strType;
		Constants.logger.info("FILE Type ::" + strType);
		Constants.logger.info("MerchantId::" + getMerchantId());
		Constants.logger.info("VenueId::" + getVenueId());
		Constants.logger.info("StoreId::" + getStoreId());
		Constants.logger.info("RegisterId::" + getRegisterId());
		Constants.logger.info("PosId::" + getPosId());
		Constants.logger.info("LicensorId::" + getLicensorId());
		Constants.logger.info("UserName::" + getUserName());
		setHeaderFileInformation(new String[] { merchantId, venueId, storeId,
				registerId, posID, "Setup" });
		zip = new Zip(getHeaderFileInformation());
	}

	/**
	 * Dumps every table of a group into strFilePath, zips the files, encrypts the zip and deletes
	 * the plain files. strFilePath must end with a separator because names are joined by plain
	 * concatenation, so "C:/bk/" plus "item" gives "C:/bk/item". The result is false if a dump or
	 * the encryption fails. The finally block closes the connection.
	 */
	public boolean exportData(String groupName, String strFilePath,
			String strZipfileName) {


		String strExportDataZipFile = "";

		// A path containing a space is wrapped in quotes for the zip and encrypt helpers. Quotes
		// are stripped again wherever a File is built from this path.
		if (strFilePath.contains(" ")) {
			strExportDataZipFile = "\"" + strFilePath + strZipfileName + ZIP
					+ "\"";
		} else {
			strExportDataZipFile = strFilePath + strZipfileName + ZIP;
		}


		boolean flag = true;
		Vector vGroupName;
		try {
			vGroupName = (Vector) groups.get(groupName);
			Iterator it = vGroupName.iterator();
			while (it.hasNext()) {
				String strFileName = it.next().toString();
				// Each table's dumps use the table name as the file name, for example
				// "<path>item.sql" and "<path>item_data.sql".
				String strFileLocation = strFilePath + strFileName;
				flag = export(strFileName, strFileLocation, strFileExtension);
				if (flag) {
				} else {
					// The first failing table stops the loop, so later tables are never dumped.
					break;
				}
			}
			if (!flag) {
				// a table failed to dump: drop the dumped files and skip the zip
				deleteDataFiles(vGroupName, strFilePath);
				return flag;
			}
			zip.zipFileCreation(strExportDataZipFile, strFilePath, vGroupName);
			// Removes the .sql files and the header now that they are inside the zip; the result
			// is not checked.
			boolean bDelFiles = deleteDataFiles(vGroupName, strFilePath);

			try {
				EncryptFile encrypt = new EncryptFile(getEncryptionKey());
				boolean bEncypt = encrypt.encrypt(strExportDataZipFile);
				// When encryption fails, the plain zip is removed as well, so nothing of this
				// export is left behind and false is returned.
				if (!bEncypt) {
					File f = new File(strExportDataZipFile);
					if (f.exists()) {
						f.delete();
					}
					flag = false;
				} else {

					// File does not understand shell quoting, so the quotes are removed before
					// deleting the unencrypted zip.
					if (strExportDataZipFile.contains("\"")) {
						strExportDataZipFile = strExportDataZipFile.replaceAll(
								"\"", "");
					}
					File f = new File(strExportDataZipFile);
					if (f.exists()) {
						f.delete();
					}
				}
			} catch (Exception e) {
				Constants.logger.info("Exception in utility" + e);
			}
			finally {
				try {
					if (_con != null) {
						_con.close();
					}
				} catch (SQLException excp) {
					Constants.logger.error("error in closing sql connection ", excp);
				}
			}
		} catch (RuntimeException e) {
			Constants.logger.error("exportData , RuntimeException :", e);
		}
		return flag;
	}



	/**
	 * Same flow as exportData, with progress updates. The bar sits at 20 while tables are
	 * collected, moves up by one on every second table, then goes to 80 for zipping and to 85–92
	 * for encryption. It closes the progress window only in the RuntimeException handler.
	 */
	public boolean exportDataWithProgressBar(String groupName,
			String strFilePath, String strZipfileName) {

				
		String strExportDataZipFile = "";

		if (strFilePath.contains(" ")) {
			strExportDataZipFile = "\"" + strFilePath + strZipfileName + ZIP
					+ "\"";
		} else {
			strExportDataZipFile = strFilePath + strZipfileName + ZIP;
		}

		boolean flag = true;
		Vector vGroupName;
		try {
			SetupProgressDisplay.updateBar(20,"Retriving tables for taking dumps");

			vGroupName = (Vector) groups.get(groupName);
			Iterator it = vGroupName.iterator();
			int k =0;
			int i =0;
			while (it.hasNext()) {
				k++;
				String strFileName = it.next().toString();
				// Counting tables in k, the bar shows 21 at table 2, 22 at table 4 and so on; the
				// 115-table SAMPLE group ends at 77 before zipping jumps to 80.
				if(k%2 == 0){
					i=i+1;
					SetupProgressDisplay.updateBar(20+i,"Table "+strFileName+ " is being backed up");
				}
				String strFileLocation = strFilePath + strFileName;
				flag = export(strFileName, strFileLocation, strFileExtension);
				if (flag) {
				} else {
					break;
				}
			}
			if (!flag) {
				// a table failed to dump: drop the dumped files and skip the zip
				deleteDataFiles(vGroupName, strFilePath);
				return flag;
			}
			SetupProgressDisplay.updateBar(80,"Zipping the backedup tables");
			zip.zipFileCreation(strExportDataZipFile, strFilePath, vGroupName);
			SetupProgressDisplay.updateBar(85,"The backedup tables are zipped");
			boolean bDelFiles = deleteDataFiles(vGroupName, strFilePath);
			try {
				SetupProgressDisplay.updateBar(85,"Encrypting the zipped files");
				EncryptFile encrypt = new EncryptFile(getEncryptionKey());
				boolean bEncypt = encrypt.encrypt(strExportDataZipFile);
				if (!bEncypt) {
					SetupProgressDisplay.updateBar(90,"Failed to encrypt the Backup Zip file");
					File f = new File(strExportDataZipFile);
					if (f.exists()) {
						f.delete();
					}
					SetupProgressDisplay.updateBar(92,"Backup zip file is being deleted");	
					flag = false;
				} else {

					if (strExportDataZipFile.contains("\"")) {
						strExportDataZipFile = strExportDataZipFile.replaceAll(
								"\"", "");
					}
					File f = new File(strExportDataZipFile);
					if (f.exists()) {
						f.delete();
					}
					SetupProgressDisplay.updateBar(90,"Zip file is encrypted successfully");
				}
			} catch (Exception e) {
				Constants.logger.info("Exception in utility" + e);
			}
			finally {
				try {
					if (_con != null) {
						_con.close();
					}
				} catch (SQLException excp) {
					Constants.logger.error("error in closing sql connection ",
							excp);
				}
			}
		} catch (RuntimeException e) {
			// Closes the progress window so that a failed backup does not leave it on screen.
			Constants.logger.error("exportData , RuntimeException :", e);
			SetupProgressDisplay.endInstance();
		}
		return flag;
	}

	/**
	 * Loads one table by feeding its definition file and then its data file to the mysql client
	 * through shell redirection. The second result overwrites the first, so the return value
	 * reflects only the data load. It records the table name so that StreamGobbler output is
	 * tagged with it.
	 */
	public boolean importData(String strFileName, String stFilePath,
			String strFileExt) {

		// The command adds its own quotes around the path, so any quotes already in it are removed
		// first.
		stFilePath = stFilePath.replaceAll("\"", "");
		Constants.logger.info(" Imported Data for Table :- " + strFileName);
		strLogTableName = strFileName;
		boolean flag = true;
		String cmd[] = identifyOS();
		// The "<" redirection works only because the command runs inside the shell returned by
		// identifyOS.
		if (_strDBPwd.length() == 0) {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " " + _strDBName + " --force < " + "\"" + stFilePath + strFileName
					+ "." + strFileExt + "\"";
		} else {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " -p" + _strDBPwd + " " + _strDBName + " --force < "
					+ "\"" + stFilePath + strFileName + "." + strFileExt + "\"";
		}
		Constants.logger.debug("defn COMMAND:" + maskPassword(cmd[2]));
		flag = restoreFile(cmd);
		Constants.logger.debug("defn file:" + flag);
		// The data file is loaded after the definition file so that the table exists before its
		// rows are inserted.
		if (_strDBPwd.length() == 0) {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " " + _strDBName + " " + IMPORT_OPTIONS + " < " + "\"" +
			stFilePath + strFileName
					+ DATA_EXTENSION + "." + strFileExt + "\"";
		} else {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " -p" + _strDBPwd + " " + _strDBName + " " + IMPORT_OPTIONS
					+ " < " + "\"" + stFilePath + strFileName + DATA_EXTENSION
					+ "." + strFileExt + "\"";
		}
		Constants.logger.debug("data COMMAND:" + maskPassword(cmd[2]));
		flag = restoreFile(cmd);
		Constants.logger.info("data file:" + flag);
		return flag;
	}

	/**
	 * Runs a mysql command the same way dumpFile does and logs its exit value. It returns false
	 * for a positive exit status or for any exception.
	 */
	public boolean restoreFile(String[] cmd) {
		boolean restoreFileResult = true;
		try {
			String[] s = new String[3];
			for (int i = 0; i < cmd.length - 1; i++) {
				s[i] = cmd[i];
			}
			s[2] = cmd[2];			
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(s);	
			// any error message?
			errorGobbler = new StreamGobbler(proc.getErrorStream(), "ERROR");
			// any output?
			outputGobbler = new StreamGobbler(proc.getInputStream(), "OUTPUT");
			errorGobbler.start();
			outputGobbler.start();
			int exitVal = proc.waitFor();
			Constants.logger.info("EXIT VALUE:" + exitVal);
			if (exitVal > 0) {
				restoreFileResult = false;
			}
		} catch (IOException ex) {
			restoreFileResult = false;
			Constants.logger.error("exception while restoring the file", ex);
		} catch (InterruptedException ex) {
			restoreFileResult = false;
			Constants.logger.error("exception while restoring the file", ex);
		} catch (Exception e) {
			restoreFileResult = false;
			Constants.logger.error("exception while restoring the file", e);
		}
		return restoreFileResult;
	}

	/**
	 * Waits until a file stops growing, checking its length every 10 seconds, and returns true
	 * only if the file exists and is non-empty. A missing file returns false at once without
	 * waiting. For example, lengths 0, then 500, then 500 lead to two sleeps with differences of
	 * 500 and 0; the loop then stops and the result is true.
	 */
	public static boolean waitForFileDownload(String filePath) {
		Constants.logger.debug("Waiting for file : " + filePath
				+ " to be downloaded");
		long sleepTimeMillis = 10000;
		boolean fileAvailable = false;
		File fileToExtract = new File(filePath);
		if (fileToExtract.exists()) {
			long fileLengthTempOne = 0;
			long fileLengthTempTwo = fileToExtract.length();
			Thread currentThread = Thread.currentThread();
			synchronized (currentThread) {
				// The previous length starts at 0, so the first difference equals the current
				// length. Forcing 0 up to 1 ensures at least one sleep even for an empty file.
				long fileSizeDiff = fileLengthTempTwo - fileLengthTempOne;
				if (fileSizeDiff == 0) {
					fileSizeDiff = 1;
				}
				while (fileSizeDiff > 0) {
					try {
						Constants.logger.debug("Thread sleeping for "
								+ sleepTimeMillis + " milliseconds !");
						Thread.sleep(sleepTimeMillis);
						Constants.logger.debug("Thread done sleeping !");
						fileLengthTempOne = fileLengthTempTwo;
						fileLengthTempTwo = fileToExtract.length();
						fileSizeDiff = fileLengthTempTwo - fileLengthTempOne;
					} catch (Exception e) {
						Constants.logger.error(e.getMessage(), e);
					}
				}
			}
			// A file that stopped growing but is still empty counts as unavailable.
			if (fileToExtract.length() == 0) {
				fileAvailable = false;
			} else {
				fileAvailable = true;
			}
		}

		return fileAvailable;
	}

	/**
	 * Restores a group from an encrypted archive. The steps are: decrypt, check that every table's
	 * .sql entry is in the zip, extract it, and match the header's RegisterID against registerId.
	 * If bClean is set, it then empties the tables with foreign key checks off. Each table is then
	 * imported in group order, and the extracted files, images and plain zip are cleaned up. The
	 * shared statement and connection are closed at the end, and any failure returns false.
	 */
	public boolean importFile(String groupName, String strFilePath,
			String strFileName, boolean bClean) {
		Constants.logger.info("in importFileMethod");
		boolean flag = true;
		String strCompletePath = "";
		String ss = "";
		strCompletePath = strFilePath + strFileName;
		if (strCompletePath.contains(" ")) {
			Constants.logger.info("ESCAPE SPACES!!!");

			// Both paths are quoted when the full path contains a space; the directory quotes are
			// stripped again wherever a File is built.
			strCompletePath = "\"" + strCompletePath + "\"";
			strFilePath = "\"" + strFilePath + "\"";
		} else {
			Constants.logger.info("strCompletePath:" + strCompletePath);
		}

		try {
			EncryptFile encrypt = new EncryptFile(getEncryptionKey());
			int index = strCompletePath.indexOf("encrypted");
			// The plain zip path is everything before the dot that precedes "encrypted". For
			// example, "C:/bk/Setup.zip.encrypted" gives "C:/bk/Setup.zip". A quoted path loses
			// its closing quote here, and the next step adds it back. If the name lacks
			// "encrypted", substring throws, the catch logs it and ss stays empty.
			ss = strCompletePath.substring(0, index - 1);
			if (ss.contains("\"")) {
				ss = ss + "\"";
			}
			encrypt.decrypt(ss);

		} catch (Exception e) {
			Constants.logger.error("Exception in utility", e);
		}
		SetupProgressDisplay.updateBar(40,"Set up file decrypted");
		String strZip = "";
		String strTable = "";
		Vector vGroupName = groups.get(groupName);
		Iterator it = vGroupName.iterator();
		zip = new Zip();
		// validating if files are present in ZIP
		Vector vZipContents = zip.listZipContents(ss);
		while (it.hasNext()) {
			strTable = it.next().toString();
			strZip = strTable + "." + strFileExtension;
			if (vZipContents.contains(strZip)) {
				flag = true;
			} else {
				Constants.logger.error("Type Mismatch: File not present in ZIP:" + strTable);
				flag = false;
				break;
			}
		}
		if(flag){
			zip.extractZip(ss, strFilePath);
		}
		if (flag) {
			String headerFilePath = strFilePath.replaceAll("\"", "")
					+ Zip.HEADER_FILENAME;
			File file = new File(headerFilePath);
			Constants.logger.info("Header file path:" + headerFilePath);
			Constants.logger.info("Zip header file name:"
					+ Zip.HEADER_FILENAME);
			Constants.logger.info("PATH to header file:" + headerFilePath);

			if (file.exists()) {
				Properties fileProp;
				try {
					fileProp = new Properties();
					fileProp.load(new FileInputStream(file));
					// A header whose RegisterID differs from the one given to setSetupData rejects
					// the archive and sets the message method1 displays.
					if (!fileProp.getProperty("RegisterID").equals(registerId)) {
						flag = false;
						errorMessage = "Invalid Register ID in the file. Please load a file for Register ID:"
								+ registerId;
						Constants.logger.info("PATH to header file:"
								+ headerFilePath);
					}

				} catch (FileNotFoundException ex) {
					Constants.logger.error("FileNotFoundException:", ex);
					flag = false;
					setErrorMessage("Invalid Register ID in the file. Please load a file for Register ID:"
									+ registerId);
				} catch (IOException ex) {
					Constants.logger.error("IOException:", ex);
					flag = false;
					setErrorMessage("Invalid Register ID in the file. Please load a file for Register ID:"
									+ registerId);
				}
			} else {
				// A missing header file fails the restore without setting errorMessage, so callers
				// show only the generic error.
				Constants.logger.info("Header FILE NOT FOUND");
				flag = false;
			}
		}
		SetupProgressDisplay.updateBar(60,"Set up file extracted");
		
		
		// Drop the fk constraints during a clean import
		if (flag) {
			SetupProgressDisplay.updateBar(65,"Importing records in to database");
			if(bClean){
				// With foreign key checks off, rows can be deleted and reloaded in group order
				// even when a child table comes before its parent.
				String dropConstraints = "SET FOREIGN_KEY_CHECKS = 0";
				Constants.logger.debug("Droppping constraints:"+dropConstraints); 
				try {
					stmt.executeUpdate(dropConstraints);
				} catch (SQLException ex) {
					Constants.logger.error("SqlException in utility", ex);
				}
			}		
						
			it = vGroupName.iterator();			
			while (it.hasNext()) {
				strTable = it.next().toString();

				try {
					if (bClean) {
						Constants.logger.info("Deleting table " + strTable);
						// A clean import empties every table in the group before any table is
						// loaded.
						stmt.executeUpdate("delete from " + strTable + ";");
					}
				} catch (SQLException e) {
					Constants.logger.info("SqlException in utility" + e);
					flag = false;
					break;
				}		
				
			}	

		SetupProgressDisplay.updateBar(75,"Importing records in to database..");
		it = vGroupName.iterator();
		int lIndex =77;
		int lCount = 0;
		while (it.hasNext()) {
			strTable = it.next().toString();
			Constants.logger.info("Go IMPORT Table:" + strTable);
			try {
				// cashbalances is emptied a second time just before its own import.
				if (bClean && strTable.equalsIgnoreCase("cashbalances")) {					
					Constants.logger.info("Deleting table " + strTable);
					stmt.executeUpdate("delete from " + strTable + ";");					
				}
			} catch (SQLException e) {
				Constants.logger.error("SqlException in utility", e);
				flag = false;
				break;
			}
			// The bar advances by one after every 16 tables. Table n shows 77 plus (n-1)/16
			// rounded down, so table 17 shows 78 and the 115th shows 84.
			if (lCount > 15) {
				lIndex++;
				lCount = 0;
			}
			SetupProgressDisplay.updateBar(lIndex,"Importing records in '" + strTable
					+ "' table..");
			// The first table that fails to load stops the restore, and the tables after it keep
			// whatever the delete step left.
			if (!importData(strTable, strFilePath, strFileExtension)) {
				Constants.logger.error("Error in Table: " + strTable);
				flag = false;
				break;
			}
			lCount++;
		}
		}
		// restore constraints
		SetupProgressDisplay.updateBar(87,"Importing records in to database..");
		// Foreign key checks are switched back on whenever bClean is set, even when an earlier
		// step failed.
		if(bClean){
			String dropConstraints = "SET FOREIGN_KEY_CHECKS = 1";
			Constants.logger.debug("restoring constraints:"+dropConstraints); 
			try {
				stmt.executeUpdate(dropConstraints);
			} catch (SQLException ex) {
				Constants.logger.error("Exception in utility", ex);
			}
		}
		SetupProgressDisplay.updateBar(90,"Database imported.");
		
		try {
			SetupProgressDisplay.updateBar(91,"Deleting set up data file from local POS system");
			// Removes the extracted .sql files and the header file.
			boolean bDelFiles = deleteDataFiles(vGroupName, strFilePath);
			Constants.logger.info("SQL Files deletion:" + bDelFiles);
			Constants.logger.info("strFilePath:" + strFilePath);

			// Images in the archive are extracted into an "images/" folder under the restore
			// directory. They are copied into the "images" folder relative to the working
			// directory, and the extracted copy is then removed.
			String imagePath = strFilePath.replaceAll("\"", "") + "images/";
			if (imagePath.contains(" ")) {
				imagePath = "\"" + imagePath + "\"";
			}

			Constants.logger.info("imagePath:" + imagePath);
			try {
				File fSrc = new File(imagePath);

				String strDestFolder = "images";
				File fDest = new File(strDestFolder);

				// copy the extracted images into the local images folder
				if (fSrc.exists()) {
					zip.copyDirectory(fSrc, fDest);
				}
				// delete the extracted images folder
				if (fSrc.exists()) {
					Miscellaneous.getInstance().deleteDir(imagePath);
				}
			} catch (IOException ex) {
				Constants.logger.error("Error in deleting image file:", ex);
			}

			// Keeps only the text between the first quote and the next one, so that File gets a
			// bare path; "\"C:/my bk/Setup.zip\"" becomes C:/my bk/Setup.zip.
			if (ss.indexOf("\"") >= 0) {
				ss = ss.substring(ss.indexOf("\"") + 1, ss.length());
				if (ss.contains("\"")) {
					ss = ss.substring(0, ss.indexOf("\""));
				}
			}
			try {
				// Deletes the decrypted plain zip.
				File f = new File(ss);
				if (f.exists()) {
					f.delete();
				}
			} catch (Exception exc) {
				Constants.logger.error("Error in deleting file:", exc);
			}
			SetupProgressDisplay.updateBar(96,"Data file from local POS system has been deleted");
		} catch (Exception excp) {
			Constants.logger.error("Exception in utility deletion file:", excp);
		}
		finally {
			try {
				// Because stmt is static, closing it also affects any other instance that ran
				// initParams.
				if (stmt != null) {
					stmt.close();
				}
				if (_con != null) {
					_con.close();
				}
			} catch (Exception excp) {
				Constants.logger.error("error in closing sql connection ",
						excp);
			}			
		}
		return flag;
	}

	/**
	 * Restores the backup chosen in a Swing list. The list item's text is split on a fixed run of
	 * spaces. By use below: field 0 is the path, 1 the file name, 2 the host, 3 the user, 4 an
	 * encrypted password, and 5 the source, one of "Local", "Ftp", "Sftp" or "dropbox". A new
	 * ImportExport is set up with the current user's merchant and register IDs and connected with
	 * the DatabaseHandler settings, using the merchant ID as the encryption key. After any branch,
	 * the utilities menu frame replaces the current frame.
	 */
	public void method1(JFrameParent parent, JFrame frame, Object jList1, int index) {
		String[] words = null;
		Object listItem = jList1;

		ArrayList msg = new ArrayList();

		try {
			// An index of -1 means nothing is selected in the list; an error dialog is shown and
			// words stays null, so the method returns below.
			if (index == -1) {
				msg.add("Please select a File to Restore !");
				if (!msg.isEmpty())
					JOptionPane.showMessageDialog(frame, msg.toArray(),
							"[POS System] Error ", JOptionPane.ERROR_MESSAGE);

			} else {
				String s = listItem.toString();
				words = s.split("             ");

				String firstWord = words[0];

				String FTPIPAddress = words[2];

				String FTPUserName = words[3];
				String FTPPwd = words[4];
				String decryptedPassword = null;

				if (words[4] != null && words[4].trim().length() > 0 && !words[4].equalsIgnoreCase("null")) {
					
					decryptedPassword = EncryptDecrypt.decrypString(words[4]);
					FTPPwd = decryptedPassword;
							
				}

				String filePath = words[0];
				String fileName = words[1];
				String tempText = null;
				if (words.length == 3) {
					tempText = words[1] + " " + words[2];
				} else {
					tempText = words[1];
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Reached with words still null when nothing was selected or the split failed.
		if (words == null) {
			return;
		}

		String fileName = words[1];
		// The list shows names without an extension; ".zip" is added here, and the remote branches
		// strip it again before downloading.
		fileName = fileName + ".zip";

		if (fileName.contains(".zip")) {
			if (fileName == null || (fileName.trim().length() == 0)) {
				JOptionPane.showMessageDialog(frame, "NO File To Import Data","[POS System] Error ", JOptionPane.ERROR_MESSAGE);
			} else {

				DatabaseHandler dbHandler = DatabaseHandler.getInstance();			
				Miscellaneous msc = Miscellaneous.getInstance();				
				final String strDBLocation = msc.getServerAddress();
				final String strDBName = dbHandler.getDBName();
				final String strDBUserName = dbHandler.getDBUserName();
				final String strDBPwd = dbHandler.getDBPassWord();
				final UserManagement userMngt = UserManagement.getInstance();
				User user = (User) userMngt.getFactory().getInstance("User",userMngt.getCurrentUser());
				final ImportExport u = new ImportExport();
				// The register ID given here is the one the restore compares with the archive
				// header.
				u.setSetupData(userMngt.getMerchantID(), null, null, userMngt.getRegisterID(), null, null, null, RESTORE);

				final Store stObject = new Store();
				// Loads the backup settings that decide between the full and transaction-only
				// groups, and that hold the Dropbox tokens.
				stObject.getBackUpSetting();

				if (words[5].equals("Local")) {
					boolean bImport = false;
					if (user != null) {
						boolean bInit = u.initParams(strDBLocation,	strDBName, strDBUserName, strDBPwd,	user.getMerchantID(), null, false);
						if (bInit) {
							// For a local restore, "Backup1" becomes "Backup1.zip.encrypted",
							// which is the form importFileWithProgressBar parses to find the plain
							// zip name.
							fileName = fileName + ".encrypted";
							if(stObject.getBackUpType().equalsIgnoreCase("N"))
							{
							bImport = u.importFileWithProgressBar(SAMPLE, words[0],fileName, true);
							}
							else{
							bImport = u.importFileWithProgressBar(SELECTIVE, words[0],fileName, true);
							}

						}
					}
					Constants.logger.debug("ConfigSetup IMPORT FILE STATUS:"+ bImport);
					if (!bImport) {
						
						// A non-null message means the archive was rejected by the RegisterID
						// check.
						if (u.getErrorMessage() != null) {
							JOptionPane.showMessageDialog(frame,u.getErrorMessage()+"\n"+ "Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
							
						}else {
							JOptionPane.showMessageDialog(frame,"Error in importing setup file",	"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(frame,"Data saved/Restored Successfully locally.");
						
					}
				} else if (words[5].equals("Ftp")) {
					FTPConnect ftpObject = new FTPConnect();
					boolean bFtp = false;
					String decryptedPassword = null;
					if (words[4] != null && words[4].trim().length() > 0) {
						decryptedPassword = EncryptDecrypt.decrypString(words[4]);
					}
					// Logs in with the host, user and decrypted password from the list entry.
					bFtp = ftpObject.authenticateUser(words[2], words[3],decryptedPassword);
					String curDir = System.getProperty("user.dir");
					fileName = fileName.substring(0,fileName.lastIndexOf(".zip"));
					String remote_filename1 = fileName;

					// The file is downloaded into the working directory under its bare name and
					// restored from there.
					boolean bFtpDownload = ftpObject.downloadFile(fileName,curDir, remote_filename1, words[0]);
					Constants.logger.debug("Ftp restore");
					Constants.logger.debug("Filename:" + words[1]);
					Constants.logger.debug("Current dir:" + curDir);
					Constants.logger.debug("Remote Filename:"+ remote_filename1);
					Constants.logger.debug("File path:" + words[0]);

					System.out.println("FTP Download :"+bFtpDownload);
					boolean bImport = false;
					if (user != null && bFtpDownload) {
						boolean bInit = u.initParams(strDBLocation,	strDBName, strDBUserName, strDBPwd,	user.getMerchantID(), null, false);
						if (bInit) {
							fileName = remote_filename1;
							
							if(stObject.getBackUpType().equalsIgnoreCase("N"))
							{
							bImport = u.importFileWithProgressBar(SAMPLE, curDir, fileName, true);
							}
							else{
								bImport = u.importFileWithProgressBar(SELECTIVE, curDir, fileName, true);
							}
							
						}
					}
					Constants.logger.debug("ConfigSetup IMPORT FILE STATUS:"+ bImport);
					if (!bImport) {
												
						if (u.getErrorMessage() != null) {
							JOptionPane.showMessageDialog(frame,u.getErrorMessage()+"\n"+ "Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
							
						}
						else{
						JOptionPane.showMessageDialog(frame,
								"Error in importing setup file",
								"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					}} else {
						JOptionPane.showMessageDialog(frame,
								"The data  from the remote machine has been saved/restored successfully.");
						// delete file from temporary folder
						File restoreFile = new File(curDir + remote_filename1);
						if(restoreFile.exists()){
							restoreFile.delete();
							
						}
					}
				}

				else if (words[5].equals("Sftp")) {
					SFTPConnect sftpObject = new SFTPConnect();
					boolean bFtp = false;
					String decryptedPassword = null;
					if (words[4] != null && words[4].trim().length() > 0) {
						decryptedPassword = EncryptDecrypt
								.decrypString(words[4]);
					}
					// Connects with the list entry's host, user and decrypted password; bFtp
					// records whether the channel reports itself connected.
					ChannelSftp channelSftp = sftpObject.getConnection(words[2], words[3],
							decryptedPassword);
					try {
						if (channelSftp.isConnected()) {
							bFtp = true;
						}
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
					String curDir = System.getProperty("user.dir");
					fileName = fileName.substring(0,
							fileName.lastIndexOf(".zip"));
					// The download is saved as "Restore_<name>" in the working directory, and the
					// restore runs only when both the connection setup and the download succeed.
					String remote_filename1 = "Restore_" + fileName;

					boolean bFtpDownload = sftpObject.receiveFile(words[0],
							words[1], channelSftp, curDir, remote_filename1);
					Constants.logger.debug("Ftp restore");
					Constants.logger.debug("Filename:" + words[1]);
					Constants.logger.debug("Current dir:" + curDir);
					Constants.logger.debug("Remote Filename:"
							+ remote_filename1);
					Constants.logger.debug("File path:" + words[0]);

					boolean bImport = false;
					if (user != null) {
						boolean bInit = u.initParams(strDBLocation, strDBName,
								strDBUserName, strDBPwd, user.getMerchantID(),
								null, false);
						if (bInit && bFtpDownload) {
							fileName = remote_filename1;
							if(stObject.getBackUpType().equalsIgnoreCase("N"))
							{
							bImport = u.importFileWithProgressBar(SAMPLE, curDir, fileName, true);
							}
							else{
								bImport = u.importFileWithProgressBar(SELECTIVE, curDir, fileName, true);
							}
							
						}
					}
					Constants.logger.debug("ConfigSetup IMPORT FILE STATUS:"
							+ bImport);
					if (!bImport) {
						
						if (u.getErrorMessage() != null) {
							JOptionPane.showMessageDialog(frame,u.getErrorMessage()+"\n"+ "Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
						}
						else {
						JOptionPane.showMessageDialog(frame,
								"Error in importing setup file",
								"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					} }else {
						JOptionPane.showMessageDialog(frame,"The data  from the remote machine has been saved/restored successfully.");
						
					}
				}

				else if (words[5].equals("dropbox")) {
					boolean uploadingStatus = false;
					final String DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY";
					final String DROPBOX_APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

					DropboxAPI<WebAuthSession> mDBApi;
					String token_key = stObject.getUserName();
					String token_secret = stObject.getPassWord();
					String curDir = System.getProperty("user.dir");
					// Dropbox downloads go into a "backup" folder under the working directory,
					// written with forward slashes and created if it is missing.
					curDir = curDir + "\\backup\\";
					curDir = curDir.replace('\\', '/');

					File directory = new File(curDir);
					if (!directory.exists()) {
						directory.mkdir();
					}

					fileName = fileName
							.substring(0, fileName.lastIndexOf(".zip"));
					String remote_filename1 = "Restore_" + fileName;

					try {
						AppKeyPair appKeys = new AppKeyPair(DROPBOX_APP_KEY,
								DROPBOX_APP_SECRET);
						WebAuthSession session = new WebAuthSession(appKeys,
								Session.AccessType.APP_FOLDER);

						WebAuthSession.WebAuthInfo authInfo = session
								.getAuthInfo();
						RequestTokenPair pair = authInfo.requestTokenPair;
						String url = authInfo.url;

						mDBApi = new DropboxAPI<WebAuthSession>(session);

						// Access tokens stored in the backup settings' user name and password
						// fields are reused when both are present. Otherwise the browser opens the
						// authorisation page, and the token is fetched after the user confirms the
						// dialog.
						if (token_key != null && token_secret != null) {

							String ACCESS_TOKEN_KEY = token_key;
							String ACCESS_TOKEN_SECRET = token_secret;

							AccessTokenPair reAuthTokens = new AccessTokenPair(
									ACCESS_TOKEN_KEY, ACCESS_TOKEN_SECRET);
							mDBApi.getSession().setAccessTokenPair(
									reAuthTokens);
							System.out.println("Re-authentication Sucessful!");
							System.out.println("Hello there, "
									+ mDBApi.accountInfo().displayName);
						} else {
							Desktop.getDesktop().browse(new URL(url).toURI());
							frame.setAlwaysOnTop(false);
							JOptionPane.showMessageDialog(frame,
									"Press ok to continue once you have authenticated.");
							frame.setAlwaysOnTop(true);

							session.retrieveWebAccessToken(pair);
							AccessTokenPair tokens = session
									.getAccessTokenPair();

						}
						List<DropboxAPI.Entry> listing;
						listing = mDBApi.search("", fileName, index,
								uploadingStatus);

						System.out.println("Files in the root path:");
						for (DropboxAPI.Entry chDbxEntry : listing) {
							System.out.println("\t" + chDbxEntry.fileName()
									+ ": ");
							// Only a search result whose name equals the backup name exactly is
							// downloaded, into "Restore_<name>" under the backup folder; the
							// stream is closed even if getFile throws.
							if (chDbxEntry.fileName().equals(fileName)) {
								FileOutputStream outputStream = new FileOutputStream(
										curDir + remote_filename1);
								try {
									mDBApi.getFile(fileName, null,
											outputStream, null);

								} finally {
									outputStream.close();
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					Constants.logger.debug("Ftp restore");
					Constants.logger.debug("Filename:" + words[1]);
					Constants.logger.debug("Current dir:" + curDir);
					Constants.logger.debug("Remote Filename:"
							+ remote_filename1);
					Constants.logger.debug("File path:" + words[0]);

					boolean bImport = false;
					if (user != null) {
						boolean bInit = u.initParams(strDBLocation, strDBName,
								strDBUserName, strDBPwd, user.getMerchantID(),
								null, false);
						if (bInit) {
							fileName = remote_filename1;
							if(stObject.getBackUpType().equalsIgnoreCase("N"))
							{
							bImport = u.importFileWithProgressBar(SAMPLE, curDir, fileName, true);
							}
							else{
								bImport = u.importFileWithProgressBar(SELECTIVE, curDir, fileName, true);
							}
							
						}
					}
					Constants.logger.debug("ConfigSetup IMPORT FILE STATUS:"
							+ bImport);
					if (!bImport) {
						
						if (u.getErrorMessage() != null) {
							JOptionPane.showMessageDialog(frame,u.getErrorMessage()+"\n"+ "Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
						}
						else {
						JOptionPane.showMessageDialog(frame,
								"Error in importing setup file",
								"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					} }else {
						JOptionPane.showMessageDialog(frame,"The data  from the remote machine has been saved/restored successfully.");
					}
				}

			
				// Reached after every source branch, including an unrecognised source value.
				JFrame jFrameMenuUtilities = new JFrameMenuUtils(graphicsDevice);
				jFrameMenuUtilities.setVisible(true);
				frame.setVisible(false);
				frame.dispose();
			}

		}
	}
	
	/**
	 * Same restore flow and checks as importFile, with the same progress steps. It differs in
	 * opening a "Restore In Progress" window at the start and closing it after reporting 100 once
	 * cleanup succeeds. As in importFile, the shared statement and connection are closed in the
	 * finally block, so initParams must run again before the instance imports anything else.
	 */
	public boolean importFileWithProgressBar(String groupName,String strFilePath, String strFileName, boolean bClean) {
		Constants.logger.info("in importFileMethod");
		boolean flag = true;
		SetupProgressDisplay.startInstanceWithBounds("Restore In Progress", 0, 0);
		String strCompletePath = "";
		String ss = "";
		strCompletePath = strFilePath + strFileName;
		if (strCompletePath.contains(" ")) {
			Constants.logger.info("ESCAPE SPACES!!!");

			strCompletePath = "\"" + strCompletePath + "\"";
			strFilePath = "\"" + strFilePath + "\"";
		} else {
			Constants.logger.info("strCompletePath:" + strCompletePath);
		}

		try {
			EncryptFile encrypt = new EncryptFile(getEncryptionKey());
			int index = strCompletePath.indexOf("encrypted");
			// As in importFile, "X.zip.encrypted" yields the plain path "X.zip", with the closing
			// quote added back when the path was quoted.
			ss = strCompletePath.substring(0, index - 1);
			if (ss.contains("\"")) {
				ss = ss + "\"";
			}
			encrypt.decrypt(ss);
		} catch (Exception e) {
			Constants.logger.error("Exception in utility", e);
		}
		SetupProgressDisplay.updateBar(40,"Set up file decrypted");
		String strZip = "";
		String strTable = "";
		Vector vGroupName = groups.get(groupName);
		Iterator it = vGroupName.iterator();
		zip = new Zip();
		// validating if files are present in ZIP
		Vector vZipContents = zip.listZipContents(ss);
		flag = true;
		while (it.hasNext()) {
			strTable = it.next().toString();
			strZip = strTable + "." + strFileExtension;
			// Every group table's "<table>.sql" must be in the archive before anything is
			// extracted or deleted.
			if (vZipContents.contains(strZip)) {
				flag = true;
			} else {
				Constants.logger.error("Type Mismatch: File not present in ZIP:"+ strTable);
				flag = false;
				break;
			}
		}
		if(flag){
			boolean bExtractZip = zip.extractZip(ss, strFilePath);
			System.out.println("After Zip Extract:-"+bExtractZip);
		}
		if (flag) {
			String headerFilePath = strFilePath.replaceAll("\"", "")+ Zip.HEADER_FILENAME;
			File file = new File(headerFilePath);
			Constants.logger.info("Header file path:" + headerFilePath);
			Constants.logger.info("Zip header file name:"+ Zip.HEADER_FILENAME);
			Constants.logger.info("PATH to header file:" + headerFilePath);
	
			if (file.exists()) {
				Properties fileProp;
				try {
					fileProp = new Properties();
					fileProp.load(new FileInputStream(file));
					// The header's RegisterID must equal the value set through setSetupData, or
					// the restore stops before touching the database.
					if (!fileProp.getProperty("RegisterID").equals(registerId)) {
						flag = false;
						errorMessage = "Invalid Register ID in the file. Please load a file for Register ID:"+ registerId;
						Constants.logger.info("PATH to header file:"+ headerFilePath);
					}
	
				} catch (FileNotFoundException ex) {
					Constants.logger.error("FileNotFoundException:", ex);
					flag = false;
					setErrorMessage("Invalid Register ID in the file. Please load a file for Register ID:"+ registerId);
				} catch (IOException ex) {
					Constants.logger.error("IOException:", ex);
					flag = false;
					setErrorMessage("Invalid Register ID in the file. Please load a file for Register ID:"+ registerId);
				}
			} else {
				Constants.logger.info("Header FILE NOT FOUND");
				flag = false;
			}
		}
		SetupProgressDisplay.updateBar(60,"Set up file extracted");
			
		if (flag) {
			SetupProgressDisplay.updateBar(65,"Importing records in to database");
			if(bClean){
				// Foreign key checks are turned off so that the group can be emptied and reloaded
				// in list order.
				String dropConstraints = "SET FOREIGN_KEY_CHECKS = 0";
				Constants.logger.debug("Droppping constraints:"+dropConstraints);
				 
				try {
					stmt.executeUpdate(dropConstraints);
				} catch (SQLException ex) {
					Constants.logger.error("SqlException in utility", ex);
				}
			}
								
			it = vGroupName.iterator();			
			while (it.hasNext()) {
				strTable = it.next().toString();
	
				try {
					if (bClean) {
						Constants.logger.info("Deleting table " + strTable);
						stmt.executeUpdate("delete from " + strTable + ";");
					}
				} catch (SQLException e) {
					Constants.logger.info("SqlException in utility" + e);
					flag = false;
					break;
				}		
					
			}	
	
			SetupProgressDisplay.updateBar(75,"Importing records in to database..");
			it = vGroupName.iterator();
			int lIndex =77;
			int lCount = 0;
			while (it.hasNext()) {
				strTable = it.next().toString();
				Constants.logger.info("Go IMPORT Table:" + strTable);
				try {
					// cashbalances is emptied again just before it is loaded, as in importFile.
					if (bClean && strTable.equalsIgnoreCase("cashbalances")) {						
						Constants.logger.info("Deleting table " + strTable);
						stmt.executeUpdate("delete from " + strTable + ";");					
					}
				} catch (SQLException e) {
					Constants.logger.error("SqlException in utility", e);
					flag = false;
					break;
				}
				// As in importFile, the bar shows 77 for the first 16 tables and then steps up by
				// one per 16 tables.
				if (lCount > 15) {
					lIndex++;
					lCount = 0;
				}
				SetupProgressDisplay.updateBar(lIndex,"Importing records in '" + strTable+ "' table..");				
				if (!importData(strTable, strFilePath, strFileExtension)) {
					Constants.logger.error("Error in Table: " + strTable);
					flag = false;
					break;
				}
				lCount++;
			}
		}
		// restore constraints
		SetupProgressDisplay.updateBar(87,"Importing records in to database..");
		// Runs whenever bClean is set, so foreign key checks are restored even after a failed
		// import.
		if(bClean){
			String dropConstraints = "SET FOREIGN_KEY_CHECKS = 1";
			Constants.logger.debug("restoring constraints:"+dropConstraints); 
			try {
				stmt.executeUpdate(dropConstraints);
			} catch (SQLException ex) {
				Constants.logger.error("Exception in utility", ex);
			}
		}
		SetupProgressDisplay.updateBar(90,"Database imported.");
		
		try {
			SetupProgressDisplay.updateBar(91,"Deleting set up data file from local POS system");
			boolean bDelFiles = deleteDataFiles(vGroupName, strFilePath);
			Constants.logger.info("SQL Files deletion:" + bDelFiles);
			Constants.logger.info("strFilePath:" + strFilePath);
	
			String imagePath = strFilePath.replaceAll("\"", "") + "images/";
			if (imagePath.contains(" ")) {
				imagePath = "\"" + imagePath + "\"";
			}
	
			Constants.logger.info("imagePath:" + imagePath);
			try {
				File fSrc = new File(imagePath);
	
				String strDestFolder = "images";
				File fDest = new File(strDestFolder);
	
				// copy the extracted images into the local images folder
				if (fSrc.exists()) {
					zip.copyDirectory(fSrc, fDest);
				}
				// delete the extracted images folder
				if (fSrc.exists()) {
					Miscellaneous.getInstance().deleteDir(imagePath);
				}
			} catch (IOException ex) {
				Constants.logger.error("Error in deleting image file:", ex);
			}
	
			// Strips the surrounding quotes so that File can find the decrypted zip and remove it.
			if (ss.indexOf("\"") >= 0) {
				ss = ss.substring(ss.indexOf("\"") + 1, ss.length());
				if (ss.contains("\"")) {
					ss = ss.substring(0, ss.indexOf("\""));
				}
			}
			try {
				File f = new File(ss);
				if (f.exists()) {
					f.delete();
				}
			} catch (Exception exc) {
				Constants.logger.error("Error in deleting file:", exc);
			}
			SetupProgressDisplay.updateBar(96,"Data file from local POS system has been deleted");
			SetupProgressDisplay.updateBar(100,"Restore Completed");
			// Closes the progress window only after cleanup finishes without an exception.
			SetupProgressDisplay.endInstance();
		} catch (Exception excp) {
			Constants.logger.error("Exception in utility deletion file:", excp);
		}
		finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (_con != null) {
					_con.close();
				}
			} catch (Exception excp) {
				Constants.logger.error("error in closing sql connection ",
						excp);
			}			
		}
		return flag;
	}
   
	/**
	 * Runs a non-clean SAMPLE restore of "test.zip" from a fixed directory.
	 */
	public static void main(String[] args) {
		ImportExport u = new ImportExport();
		u.importFile(SAMPLE, "D:\\PosVendor\\NewTest\\", "test.zip", false);
	}
	
	/**
	 * For each table, deletes "<table>.sql" and "<table>_data.sql" under the given directory, then
	 * deletes the archive header file. Missing files just log false. The method returns true
	 * whatever the individual deletes report.
	 */
	public boolean deleteDataFiles(Vector vFiles, String strFileLocation) {
		boolean flag = true;
		Iterator it = vFiles.iterator();
		// Quotes added for shell commands are removed first, because File treats them as part of
		// the name.
		strFileLocation = strFileLocation.replaceAll("\"", "");
		Constants.logger.info("deleteDataFiles -> strFileLocation:" + strFileLocation);
		while (it.hasNext()) {
			String s = it.next().toString();

			String defFileName = strFileLocation + s + "." + strFileExtension;
			Constants.logger.info("defFileName:" + defFileName);
			if (defFileName.contains("\"")) {
				defFileName = defFileName.replaceAll("\"", "");
			}
			boolean bDelFile = new File(defFileName).delete();
			Constants.logger.info("delete defn file:" + bDelFile);

			String dataFileName = strFileLocation + s + DATA_EXTENSION + "." + strFileExtension;
			Constants.logger.info("dataFileName:" + dataFileName);
			if (dataFileName.contains("\"")) {
				dataFileName = dataFileName.replaceAll("\"", "");
			}
			bDelFile =  new File(dataFileName).delete();					
			Constants.logger.info("delete data file:" + bDelFile);
		}
		String header = strFileLocation + Zip.HEADER_FILENAME;
		Constants.logger.info("header:" + header);
		boolean bDelFile = new File(header).delete();
		Constants.logger.info("delete header file:" + bDelFile);
		return flag;
	}

	/**
	 * Chooses the shell prefix for Runtime.exec by exact match on the os.name property. Windows
	 * NT-family names get "cmd /C", Windows 95 and 98 get command.com, and "Linux" gets "/bin/sh
	 * -c". Any other name leaves the first two entries null. Callers fill the third entry with the
	 * command line.
	 */
	public String[] identifyOS() {
		String[] cmd = new String[3];
		String osName = System.getProperty("os.name");
		if (osName.equals("Windows XP") || osName.equals("Windows 7") 
				|| osName.equals("Windows 8") || osName.equals("Windows 8.1") || osName.equals("Windows NT")
				|| osName.equals("Windows 2000")) {
			// Windows
			cmd[0] = "cmd";
			cmd[1] = "/C";
		} else if (osName.equals("Windows 95") || osName.equals("Windows 98")) {
			cmd[0] = "command.com ";
			cmd[1] = "/C ";
		} else if (osName.equals("Linux")) {
			cmd[0] = "/bin/sh";
			cmd[1] = "-c";
		}

		return cmd;
	}

	/**
	 * Thread that reads one process stream line by line until the process closes it, logging each
	 * line at error level with the stream label and the table in strLogTableName. It is an inner
	 * class, so it reads the enclosing instance's current table name.
	 */
	class StreamGobbler extends Thread {
		InputStream is;
		String type;

		StreamGobbler(InputStream is, String type) {
			this.is = is;
			this.type = type;
		}

		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					// Output from both stdout and stderr is logged at error level, because the
					// same class drains both streams.
					Constants.logger.error("Error in Run time Exceution" + type
							+ " " + line + "for Table "
							+ strLogTableName);
				}
			} catch (IOException ioExcp) {
				Constants.logger.info("IO Exception in utility" + ioExcp);
			}

		}
	}

	/**
	 * Dumps each comma-separated table with DROP TABLE statements and complete inserts, zips the
	 * dumps and returns the zip path. For example, tables "item,category" with merchant "7" and
	 * register "3" produce item_7_3.sql and category_7_3.sql in pDstPath, and the zip
	 * "setup/SyncMasterTable_7_3.zip" relative to the working directory. The .sql files are
	 * deleted after zipping. Exit statuses are not checked.
	 */
	public String makeZipPOSData(String pTableNames, String pDBIp, String pUName, String pPwd, String database, String pMerchantId, String pRegId, String pDstPath) throws Exception{
		
		String[] lTableArr = pTableNames.split(",");
		ImportExport lExport = new ImportExport();
		Zip lZip = new Zip();	
		String lPath = pDstPath+"/";	
		
		try {
			
			File filepath = new File(pDstPath);
			if (filepath.exists()) {
				System.out.println("File Exist :: "+filepath.getAbsolutePath());
				filepath.delete();
				filepath.mkdir();
			} else {
				filepath.mkdir();
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		
		// The zip name is relative, so it is resolved against the process's working directory.
		String lMainFileName = "setup/SyncMasterTable_"+pMerchantId+"_"+pRegId;
		String lSuffix = "_"+pMerchantId+"_"+pRegId;
		
		String lAbsZipFileName =lMainFileName+ZIP;
		
		//Handle if file exists
		File lZipFile = new File(lAbsZipFileName);		
		// Any zip left from an earlier run with the same merchant and register is removed first.
		if(lZipFile.exists()){
			lZipFile.delete();			
		}
		
		String lAbsSQLFileName = null;
		String lSQLFileName = null;
		Vector<String> lVector = new Vector<String>();
		ArrayList<String> lTmpFiles = new ArrayList<String>();
		
		for (String lTable : lTableArr) {
			 
			lAbsSQLFileName = lPath+lTable+lSuffix+".sql";
			lSQLFileName = lTable+lSuffix+".sql";
			lVector.add(lSQLFileName);		
					
			List<String> lStrArrCmd = new ArrayList<String>();
			lStrArrCmd.add("mysqldump");
			lStrArrCmd.add("-h" + pDBIp);
			lStrArrCmd.add("-u" + pUName);
			// The arguments go straight to the process without a shell, so paths with spaces need
			// no quoting. An empty password leaves out -p so that mysqldump does not prompt.
			if (pPwd.length() != 0) {
				lStrArrCmd.add("-p" + pPwd);
			}
			lStrArrCmd.add("--skip-comments");
			lStrArrCmd.add("--skip-triggers");
			lStrArrCmd.add("--add-drop-table");
			lStrArrCmd.add("--complete-insert");
			lStrArrCmd.add("--result-file=" + lAbsSQLFileName);
			lStrArrCmd.add(database);
			lStrArrCmd.add(lTable);
			
			// Each dump is waited for before the next one starts, so every file is complete by the
			// time the zip is built.
			Process lProcess = new ProcessBuilder(lStrArrCmd).start();	
			
			// any error message?
			StreamGobbler lErrorGobbler = new StreamGobbler(lProcess.getErrorStream(), "ERROR");
			// any output?
			StreamGobbler lOutputGobbler = new StreamGobbler(lProcess.getInputStream(), "OUTPUT");
			lErrorGobbler.start();
			lOutputGobbler.start();
			lProcess.waitFor();
			lTmpFiles.add(lAbsSQLFileName);
		}	
		
		lZip.zipFileCreationPOSBackUp(lAbsZipFileName, lPath, lVector);
		
		File lFile = null;
		
		for (String lName : lTmpFiles) {
			lFile = new File(lName);
			if(lFile.exists()){
				lFile.delete();
			}
		}
		
		return lAbsZipFileName;
	}
	
	
	/**
	 * Loads a table's definition file and then its data file into the configured database with the
	 * mysql client, like importData, but returns nothing. Both results are only logged, and the
	 * schema parameter is not used.
	 */
	public void exportDataToCAS(String strFileName, String stFilePath,
			String strFileExt, String schema) {
		stFilePath = stFilePath.replaceAll("\"", "");
		Constants.logger.info(" Imported Data for Table :- " + strFileName);
		strLogTableName = strFileName;
		boolean flag = true;
		String cmd[] = identifyOS();
		// An empty password leaves out -p, and the redirection depends on the shell chosen by
		// identifyOS.
		if (_strDBPwd.length() == 0) {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ "  " + _strDBName + " --force < " + "\"" + stFilePath + strFileName
					+ "." + strFileExt + "\"";
		} else {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " -p" + _strDBPwd + " " + _strDBName + "  " + "--force < "
					+ "\"" + stFilePath + strFileName + "." + strFileExt + "\"";
		}
		Constants.logger.debug("defn COMMAND:" + maskPassword(cmd[2]));
		flag = restoreFile(cmd);
		Constants.logger.debug("defn file:" + flag);
		if (_strDBPwd.length() == 0) {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " " + _strDBName + " " + IMPORT_OPTIONS + " < " + "\"" +
			stFilePath + strFileName
					+ DATA_EXTENSION + "." + strFileExt + "\"";
		} else {
			cmd[2] = "mysql -h" + _strDBServerIP + " -u" + _strDBUser
					+ " -p" + _strDBPwd + " " + _strDBName + "  " + IMPORT_OPTIONS
					+ " < " + "\"" + stFilePath + strFileName + DATA_EXTENSION
					+ "." + strFileExt + "\"";
		}
		Constants.logger.debug("data COMMAND:" + maskPassword(cmd[2]));
		flag = restoreFile(cmd);
		Constants.logger.info("data file:" + flag);
	}
	
	/********************** GETTER AND SETTER ****************************/
	public String getEncryptionKey() {
		return _encryptionKey;
	}

	public void setEncryptionKey(String key) {
		_encryptionKey = key;
	}

	public String[] getHeaderFileInformation() {
		return headerFileInformation;
	}

	public void setHeaderFileInformation(String[] headerFileInformation) {
		this.headerFileInformation = headerFileInformation;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * This is the value the import methods compare with the RegisterID in the archive header.
	 */
	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public String getLicensorId() {
		return licensorId;
	}

	public void setLicensorId(String licensorId) {
		this.licensorId = licensorId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Returns null unless a restore has failed the RegisterID check on this instance.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
