/*
 * Moves table data between zipped SQL dumps and a database. updatePOSTables downloads an archive
 * from the server and imports each entry into the local POS database, while updateCASTables
 * extracts an archive already on disk and exports each entry into the merchant's schema on the
 * server database. Both work in the setup/ directory, process entries one at a time and delete
 * each extracted file after it is handled. deleteOtherPOSTransactions trims the central
 * transaction tables down to one POS.
 */
package com.obvenia.externalinterface;

import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.http.HttpEntity;

public class SyncMasterTables {
	
	static {
		XTrustProvider.install();
	}
	
	/**
	 * lPath is both the archive's name under the server's dbimages folder and its local file name
	 * under setup/. Returns false when the download is empty or unreadable; any HTTP, I/O or
	 * import error is thrown to the caller.
	 */
	public static boolean updatePOSTables(String lPath) throws Exception {
		boolean status = false;
		String[] lAdditionalData = new String[6];
		Properties lProperties = Constants.posConnectionDetails;
		lAdditionalData[0] = lProperties.getProperty("db.location"); // server location
		lAdditionalData[1] = lProperties.getProperty("db.name"); // db name
		lAdditionalData[2] = lProperties.getProperty("db.user.name"); // user name
		lAdditionalData[3] = DatabaseHandler.getInstance().getDBPassWord(); // password
		lAdditionalData[4] = UserManagement.getInstance().getMerchantID();
		lAdditionalData[5] = lProperties.getProperty("jms.server.ip");
		OutputStream outputStream = null;
		
		String casserverport = (Constants.posConnectionDetails.getProperty("cas.port") != null) ? Constants.posConnectionDetails.getProperty("cas.port") : ""; 
		StringBuffer lURL = new StringBuffer("https://").append(lAdditionalData[5]).append(casserverport)
				.append("/CAS/guipages/dbimages/").append(lPath);
	
		HttpEntity responseHttpEntity = RestfulWebServices.getRestfulWebServices().
				processSyncRequest(lURL.toString());
		
		String lFileName = lPath;
		String lCompletePath = "setup/" + lFileName;
		File lZipFile = new File(lCompletePath);
		// A file left from an earlier run with the same name is replaced, so the download is
		// written into an empty file.
		if (lZipFile.exists()) {
			lZipFile.delete();
			lZipFile.createNewFile();
		}
		outputStream = new FileOutputStream(lZipFile);
		responseHttpEntity.writeTo(outputStream);
		outputStream.close();
		Thread.sleep(1000);
		// Only a non-empty, readable download is imported; otherwise the file stays on disk and
		// false is returned.
		if (lZipFile != null && lZipFile.exists() && lZipFile.canRead() && lZipFile.length() > 0) {
			// Extract Zip to setup directory
			Zip lZip = new Zip();
			// Entry names are read before extraction and drive the import loop below.
			Vector vZipContents = lZip.listZipContents(lCompletePath);
			lZip.extractZip(lCompletePath, "setup/");
			
			// Import the data to DB
			ImportExport lImportExport = new ImportExport();
			// The local connection settings and the true flag set ImportExport up for the local
			// database; updateCASTables passes false with the server settings.
			lImportExport.initParams(lAdditionalData[0], lAdditionalData[1], lAdditionalData[2], lAdditionalData[3],
					lAdditionalData[4], null, true);
			
			if (vZipContents != null && !vZipContents.isEmpty()) {
				Iterator lItr = vZipContents.iterator();
				String lName = null;
				File lTmpFile = null;
				while (lItr.hasNext()) {
					lName = (String) lItr.next();
					lTmpFile = new File("setup/" + lName);
					// The name is cut at the first .sql, so items.sql becomes items, with the sql
					// extension passed separately to importData.
					if (lName.indexOf(".sql") != -1) {
						lName = lName.substring(0, lName.indexOf(".sql"));
					}
					lImportExport.importData(lName, "setup/", "sql");
					Thread.sleep(1000);
					if (lTmpFile != null && lTmpFile.exists()) {
						lTmpFile.delete(); // delete the file
					}
				}
			}
			// The archive is removed only after every entry has been imported.
			lZipFile.delete(); // delete the zip file
			status = true;
		}
		return status;
	}
	
	/**
	 * Decrypts the server database name, user and password, while the location is used as stored.
	 * Any exception is logged and gives false, and the archive at filePath is not deleted.
	 */
	public static boolean updateCASTables(String filePath) throws Exception{
		String []casDbdataInfo = new String[6];
		Properties properties = Constants.posConnectionDetails;
		
		casDbdataInfo[0] = properties.getProperty("server.db.location"); // server location
		casDbdataInfo[1] = ConfigurationFactory.getInstance().decryptText(properties.getProperty("server.db.name")); // db name
		casDbdataInfo[2] = ConfigurationFactory.getInstance().decryptText(properties.getProperty("server.db.user.name")); // user name
		casDbdataInfo[3] = ConfigurationFactory.getInstance().decryptText(properties.getProperty("server.db.user.password")); // password
		casDbdataInfo[4] = UserManagement.getInstance().getMerchantID();
		// The target schema is Merchant followed by the merchant ID, so merchant 42 gives
		// Merchant42.
		String lSchema = "Merchant"+casDbdataInfo[4];
		boolean status = false;
		try {
			File zipFilePath = new File(filePath);
			if (zipFilePath != null && zipFilePath.canRead() && zipFilePath.length() > 0  && zipFilePath.exists()) {
				//Extract the zip file....
				Zip ziputility = new Zip();
				Vector zipContents = ziputility.listZipContents(filePath);
				ziputility.extractZip(filePath, "setup/");
				
				//Import the data to DB
				ImportExport importExport = new ImportExport();
				importExport.initParams(casDbdataInfo[0], casDbdataInfo[1], casDbdataInfo[2], casDbdataInfo[3], casDbdataInfo[4],
						null, false);
				
				if (zipContents != null && !zipContents.isEmpty()) {
					Iterator zipConIterator = zipContents.iterator();
					String filename = null;
					File tempLocation = null;
					while (zipConIterator.hasNext()) {
						filename = (String)zipConIterator.next();
						tempLocation = new File("setup/" + filename);
						if (filename.indexOf(".sql") != -1)
							filename = filename.substring(0, filename.indexOf(".sql"));
						importExport.exportDataToCAS(filename, "setup/","sql",lSchema);
						Thread.sleep(1000);
						if (tempLocation != null && tempLocation.exists()) {
							tempLocation.delete(); //delete the file
						}
					}
				}
				// Set once the archive is extracted, even when it listed no entries.
				status = true;
			}
		} catch (Exception ex) {
			Constants.logger.error(ex.getMessage(), ex);
		}
		return status;
	}

	/**
	 * Keeps only rows tied to posId in the central PosTables tables. It first deletes item,
	 * package-item and split-tender details whose transaction is not one of posId's, then deletes
	 * transaction headers of every other POS. posId is inserted verbatim into all four statements.
	 */
	public static boolean deleteOtherPOSTransactions(String posId) {
		String deleteTranscationDetails = "DELETE FROM postransactionsitemdetails WHERE TransactionNumber NOT IN "
				+ "(SELECT transactionnumber FROM postransactions WHERE posid ="+posId+")";
		String deletePackageItemDetails = "DELETE FROM postransactionspackageitemdetails WHERE TransactionNumber NOT IN "
				+ "(SELECT transactionnumber FROM postransactions WHERE posid ="+posId+")";
		String deleteSplitTenderDetails = "DELETE FROM postransactionssplittenderdetails WHERE TransactionNumber NOT IN "
				+ "(SELECT transactionnumber FROM postransactions WHERE posid ="+posId+")";
		String deletePosTranscation = "DELETE FROM postransactions where posId != "+posId;
		boolean flag = false;
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		flag = tb.execQuery(deleteTranscationDetails);
		flag = tb.execQuery(deletePackageItemDetails);
		flag = tb.execQuery(deleteSplitTenderDetails);
		flag = tb.execQuery(deletePosTranscation);
		// Only the last statement's result is returned, because each call overwrites flag.
		return flag;
	}	
}
