/*
 * Runs the POS self-update. main empties the update folder under the working directory and shows a
 * JUpgradeFrame on its own thread. upgrade applies a zip package step by step and reports a
 * percentage and message to the frame at each stage. It extracts the package into update/, runs
 * posupdate.sql through ImportExport when that file is present, and rebuilds POSGUI.jar from the
 * current and update jars. It then copies images, libraries, executables and win32com.dll and
 * finally deletes the contents of update/. The static importExport is shared state: upgrade
 * creates it and updatePOSDB uses it.
 */
package com.obvenia.upgrader;

import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.utilities.Miscellaneous;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.CopyUtils;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSUpgrade {

		private static final Logger _logger = LoggerFactory
			.getLogger(POSUpgrade.class);
	
	public static Logger getLogger() {
		
		return _logger;
		
		}	
	public static void main(String[] args) {	
		
		try  {
			// initialize update dir.
			String updateFoldername= "update";
			String filepath = System.getProperty("user.dir") + "\\"+updateFoldername;
			// FileUtils.cleanDirectory throws if update is missing or is not a directory; the
			// catch then prints the trace and the frame is never opened.
			FileUtils.cleanDirectory(new File(filepath));
			// open frame
			JUpgradeFrame lUpdaterFrame = new JUpgradeFrame();
			new Thread(lUpdaterFrame).start();
			lUpdaterFrame.setVisible(true);
			
		} 
		catch (Exception lExp) {
			lExp.printStackTrace();
		}
	}
	static byte[] buffer = new byte[8092];
	/**
	 * Only a name ending in .zip, in any letter case, starts the work. Null or any other name
	 * returns after the first progress message and the ten-second pause, with nothing changed.
	 * Exceptions from extraction, database setup or copying reach the caller, and the steps after
	 * them are not run.
	 */
	public static void upgrade(String pFileName) throws Exception {
		JUpgradeFrame.updateBar(22, "Checking file validity");
		String posInstalledPath=POSConstants.mPOSInstallPath;
		// Every occurrence of Obvenia in the configured install path becomes retailcloud. This
		// adjusted path is the target for images, libraries and win32com.dll, while the SQL and
		// jar steps use the working directory.
		posInstalledPath=posInstalledPath.replace("Obvenia", "retailcloud");
	
		
	 Thread.sleep(10000);

			if ( pFileName != null && pFileName.toLowerCase().endsWith(".zip")) {	    	
				getLogger().debug("Extracting file");
				JUpgradeFrame.updateBar(30, "Extracting file");
				// UnZip.subFolder is static shared state and is set before each unZipFile call; it
				// changes to update/temp/ before the jar extraction.
				UnZip.subFolder = "update/";
				UnZip.unZipFile(pFileName);
				getLogger().debug("Update file has been extracted");
				JUpgradeFrame.updateBar(40, "Update file has been extracted");
		    	DatabaseHandler dbHandler = DatabaseHandler.getInstance();
		    	Miscellaneous msc=Miscellaneous.getInstance();
		    	String strDBLocation=msc.getServerAddress();
		    	String strDBName=dbHandler.getDBName();
		    	String strDBUserName=dbHandler.getDBUserName();
		    	String strDBPwd=dbHandler.getDBPassWord();
				// The new instance replaces the static field that updatePOSDB reads, so it must be
				// created and initialised before the SQL step.
				importExport=new ImportExport();
				getLogger().debug("Initializing the parameters....");
		    	importExport.initParams(strDBLocation, strDBName, strDBUserName, strDBPwd, lStrMerchantID,null,false);
		        String posInstallPath = System.getProperty("user.dir")+File.separator;
		        getLogger().debug("POS Install Path >>>>>>>>>>>>>>>>>>> {}", posInstallPath);
				String posUpdater = "update" + File.separator + "posupdate"+File.separator;
				getLogger().debug("Checking for database changes...");
				JUpgradeFrame.updateBar(45, "Checking for database changes");
				String lSqlFilePath = posInstallPath + posUpdater + "posupdate.sql";
				getLogger().trace("Copying the sql file from {}", lSqlFilePath);
				File lSQLFile = new File(lSqlFilePath);
				if (lSQLFile.exists()) {
					getLogger().debug("Updating database...");
					JUpgradeFrame.updateBar(50, "Updating database");
					getLogger().debug("Found database changes.");
					updatePOSDB(posInstallPath + posUpdater, "posupdate.sql");					
				} else {
					getLogger().debug("No database changes are available in this update.");
				}
				JUpgradeFrame.updateBar(60, "Extracting data files.");
				// create temporary folder to store POSGUI.jar
				UnZip.subFolder = "update/temp/";
				// Both jars are unpacked into the same temp folder, the current jar first and the
				// update jar second, and JarFolder is then given that folder.
				UnZip.unZipFile("POSGUI.jar");
				UnZip.unZipFile("update/POSGUI_UPDATE.jar");
				String lDstPath = posInstallPath + "update" + File.separator
						+ "temp";
				JUpgradeFrame.updateBar(70, "Making updates");
				new JarFolder().makejarByRunTime(lDstPath);
				// The old POSGUI.jar in the working directory is removed before extractAndCopy
				// writes the new one from update/posupdate/.
				File lFile = new File("POSGUI.jar");
				if (lFile.exists()) {
					lFile.delete();
				}
				
				getLogger().debug("Extract and copy...");
				// extractAndCopy logs its own IO failures rather than throwing, so upgrade carries
				// on with the copy steps even if POSGUI.jar was not replaced.
				extractAndCopy();				
				// copy images
				getLogger().debug("Copying new images...");
				JUpgradeFrame.updateBar(72, "Copying new images");
				String updateImagesFolder= posInstallPath + posUpdater + "images";
				getLogger().trace("updateImagesFolder = {}", updateImagesFolder);
				File lFileDirImg = new File(updateImagesFolder);
				// Each file keeps its name; for example, update/posupdate/images/a.png goes to the
				// adjusted install path followed by res\images\a.png.
				String lDstImgPath = posInstalledPath+ File.separator + "res\\images\\";
				getLogger().trace("Copying new images to destination = {}...", lDstImgPath);
				boolean isFileExists = lFileDirImg.exists();
				boolean isDirectory = lFileDirImg.isDirectory();
				getLogger().trace("Is images directory exist? = {}, isItADir? = {}", isFileExists, isDirectory);
				// Only the direct children of the images folder are listed and copied; nested
				// folders are not walked.
				if (isFileExists && isDirectory) {
					File[] lImgFiles = lFileDirImg.listFiles();
					getLogger().trace("List of image files to be copied... {}", lImgFiles);
					for (File lTempImgFile : lImgFiles) {
						String src = lTempImgFile.getPath();
						String dest = lDstImgPath + lTempImgFile.getName();
						getLogger().trace("Copying image files from src = {} to dest = {}", src, dest);
						msc.copy(src, dest);
					}
					lImgFiles = null;
				}
				lFileDirImg = null;
				// copy all libs
				getLogger().debug("Copying libraries...");
				JUpgradeFrame.updateBar(73, "Copying libraries");
				String updateLibrariesFolder= posInstallPath + posUpdater + "lib";
				getLogger().trace("updateLibrariesFolder = {}", updateLibrariesFolder);
				File lFileDirLib = new File(updateLibrariesFolder);
				String lDstLibPath = posInstalledPath+ File.separator + "lib\\";
				getLogger().trace("Copying libraries to destination = {}...", lDstLibPath);
				isFileExists = lFileDirLib.exists();
				isDirectory = lFileDirLib.isDirectory();
				getLogger().trace("Is library directory exist? = {}, isItADir? = {}", isFileExists, isDirectory);
				// Libraries follow the same rule as images: only direct children of the lib folder
				// are copied, by name, into the lib folder of the adjusted install path.
				if (isFileExists && isDirectory) {
					File[] lLibFiles = lFileDirLib.listFiles();
					getLogger().trace("List of library files to be copied... {}", lLibFiles);
					for (File lTempLibFile : lLibFiles) {
						String src = lTempLibFile.getPath();
						String dest = lDstLibPath + lTempLibFile.getName();
						getLogger().trace("Copying library files from src = {} to dest = {}", src, dest);
						msc.copy(src, dest);
					}

					lLibFiles = null;
				}
				lFileDirLib = null;
				getLogger().debug("Updating executable files");
				JUpgradeFrame.updateBar(74, "Updating executable files");
				
				// Executables come from lDir/exec, that is update/exec relative to the working
				// directory, not from update/posupdate. They are copied by their bare name, so
				// they land in the working directory rather than the install path.
				File lFileDirExec = new File(lDir+"/"+"exec");
				getLogger().trace("Updating executable files to destination = {}...", lFileDirExec);
				if (lFileDirExec.exists()&&lFileDirExec.isDirectory()) {					
						File[] lExecFiles = lFileDirExec.listFiles();
						for (File lTempExecFile : lExecFiles) {							
							msc.copy(lTempExecFile.getPath(), lTempExecFile.getName());
							
						}
						lExecFiles = null;					
				}
				lFileDirExec = null;
				String updatewin32File = posInstallPath + posUpdater + "win32com.dll";
				getLogger().trace("updatewin32File = {}", updatewin32File);
				File lFilewin32 = new File(updatewin32File);
				String lDstWin32Path = posInstalledPath+ File.separator ;
				getLogger().trace("updatewin32File destination path = {}", lDstWin32Path);
													
					// win32com.dll is copied only when it is present, straight into the root of
					// the adjusted install path.
					if (lFilewin32.exists()) {
							String src = lFilewin32.getPath();
							String dest = lDstWin32Path + lFilewin32.getName();
							getLogger().trace("Copying win32 files from src = {} to dest = {}", src, dest);
							msc.copy(src, dest);
					}
											
					lFilewin32 = null;
				
					
					lFileDirExec = null;
				
				getLogger().debug("Finishing updates...");
				JUpgradeFrame.updateBar(75, "Finishing updates");
				
				JUpgradeFrame.updateBar(85, "Cleaning POS Updates..");
				// Deletes every entry inside update/ but keeps the folder itself, which main's
				// cleanDirectory needs to exist on the next run.
				File lUpdFile = new File("update");
				if (lUpdFile.exists()) {
					File[] lFileArr = lUpdFile.listFiles();
					for (File lTmpFile : lFileArr) {
						if (lTmpFile.exists()) {
							deleteDir(lTmpFile);
						}
					}
					
				}				
				JUpgradeFrame.updateBar(95, "POS Update Complete.");
			}
		
	}
	/**
	 * Deletes a file or a directory tree depth-first and returns true for a path that does not
	 * exist. For a directory, the returned value is that of deleting the directory itself, which
	 * is false if any child could not be removed, because a non-empty directory cannot be deleted.
	 */
	public static boolean deleteDir(File dir) {
		if (!dir.exists()) {
			return true;
		}

		boolean res = true;
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				res = res & deleteDir(files[i]);
			}
			res = dir.delete();
		}else{
			res=dir.delete();
		}
		
		return res;
	}

	
	/**
	 * Cuts the name from its first .sql onward, so posupdate.sql becomes posupdate, then has
	 * importExport import that base name from pDirPath as sql; importExport must already be set by
	 * upgrade.
	 */
	public static void updatePOSDB(String pDirPath, String pSQLFileName) {
		// Remove extension.
		if( pSQLFileName.indexOf(".sql") !=-1){
			pSQLFileName = pSQLFileName.substring(0, pSQLFileName.indexOf(".sql"));
		}
		importExport.importData(pSQLFileName, pDirPath, "sql");
	}
	/**
	 * Uses TrueZIP, which treats update/posupdate.zip as a virtual directory, to copy all of its
	 * entries into update/. It then copies update/posupdate/POSGUI.jar over POSGUI.jar in the
	 * working directory. A missing file or IO error is logged, not thrown.
	 */
	public static void extractAndCopy(){
		POSUpgrade.getLogger().debug("extract and copy...");
		FileOutputStream fos = null;
		try {
			POSUpgrade.getLogger().debug("ArchiveCopyAllTo update...");
			de.schlichtherle.io.File  dotzip=new de.schlichtherle.io.File ("update/posupdate.zip");
			de.schlichtherle.io.File originalDir=new de.schlichtherle.io.File ("update");
			dotzip.archiveCopyAllTo(originalDir);		
			
			fos = new FileOutputStream(System.getProperty("user.dir") + "/POSGUI.jar");
			FileInputStream fis = new FileInputStream(System.getProperty("user.dir")+"/update/posupdate/POSGUI.jar");
			POSUpgrade.getLogger().debug("Copy POSGUI.jar...");
			CopyUtils.copy(fis, fos);
			POSUpgrade.getLogger().debug("Successfully copied POSGUI.jar...");
		} catch (FileNotFoundException ex) {
			POSUpgrade.getLogger().error("File Not Found Exception while extract and copy...",ex);
		} 
		catch (IOException ex) {
			POSUpgrade.getLogger().error("IOException while extract and copy...",ex);
		}
		finally{
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ex) {
				POSUpgrade.getLogger().error("IOException while extract and copy, closing the output file stream...",ex);
			}
		}
	}
	/**
	 * Base folder, relative to the working directory, under which upgrade looks for the exec
	 * subfolder.
	 */
	static String lDir = "update";
	static String lStrMerchantID = null;
	/**
	 * Shared between upgrade, which creates and initialises it, and updatePOSDB, which runs the
	 * import through it.
	 */
	static ImportExport importExport =null;
}
