/*
 * Packs the application's pos.log into a timestamped zip archive and then empties the log. run()
 * builds the target path from the pos.logs.location property and opens a ZipOutputStream. It
 * passes the logs folder under the working directory to addFolderToZip, which archives a matching
 * file only when it is at least 20 MB. If that reports nothing archived, run() deletes the zip
 * file. Whatever the outcome, run() then executes a taskkill command.
 */
package com.obvenia.utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFile implements Runnable {

	/**
	 * Size of the read buffer used when copying a log file into the archive.
	 */
	private static final int DATA_BLOCK_SIZE = 2048;

	public void run() {
		java.lang.Process p = null;
		try {
			Date d = new Date();
			ZipOutputStream out = null;
			Constants.logger.info("Inside shut down hook zip file run method");
			String outFilename = Constants.posConnectionDetails
					.getProperty("pos.logs.location");
			Constants.logger
					.info("Inside shut down hook zip file run method ....zip file location "
							+ outFilename);

			// Create directory if it does not exist.

			File poslogdir = new File(outFilename);
			// mkdir returns true only when it creates the directory, so the else branch covers an
			// existing directory. If neither holds, outFilename stays the bare directory path. For
			// example, "C:\pos" with getTime() 1234 becomes "C:\pos\poslogs1234.zip".
			if (poslogdir.mkdir()) {
				outFilename = outFilename + "\\" + "poslogs" + d.getTime()
						+ ".zip";

			} else if (poslogdir.exists() && poslogdir.isDirectory()) {
				outFilename = outFilename + "\\" + "poslogs" + d.getTime()
						+ ".zip";
			}

			if (out == null) {

				Constants.logger
						.info("Inside shut down hook zip file run method ....abs zip file path "
								+ outFilename);
				Constants.logger.info((System.getProperty("user.dir")));
				Constants.logger
						.info("Inside shut down hook zip file run method ....current dir where app started executing "
								+ (System.getProperty("user.dir")));
				File f = new File(outFilename);
				out = new ZipOutputStream(new FileOutputStream(f));

				File zipFolder = new File(System.getProperty("user.dir")
						+ "\\logs");
				Constants.logger.info("The log files of POS are under "
						+ System.getProperty("user.dir") + "\\logs");
				// baseName is the parent of the logs folder, including its trailing separator.
				// With user.dir "C:\app" it is "C:\app\", so entry names come out as
				// "logs\pos.log".
				int len = zipFolder.getAbsolutePath().lastIndexOf(File.separator);
				String baseName = zipFolder.getAbsolutePath().substring(0,
						len + 1);
				boolean flag = addFolderToZip(zipFolder, out, baseName);
				out.close();

				// A false result means the last file handled was under the size threshold or the
				// folder could not be listed, so the archive holds nothing worth keeping.
				if (!flag) {
					f.delete();
				}

			}

		} catch (FileNotFoundException e) {
			Constants.logger.error(
					"Exception while zipping logs in shut down hook", e);
		} catch (IOException e) {
			Constants.logger.error(
					"Exception while zipping logs in shut down hook", e);
		} finally {
			// The finally block runs after success and after a caught exception alike. It starts
			// the taskkill command and destroys the returned process handle.
			try {
				p = Runtime.getRuntime().exec("taskkill /IM javaw.exe");
				System.out.println("Process Name: " + p.toString());
				p.destroy();
			} catch (SecurityException se) {
				Constants.logger.error("Problem in Terminating Java Process "
						+ se.getMessage());
			} catch (Exception e) {
				Constants.logger.error("Problem in Terminating Java Process "
						+ e.getMessage());
			}
		}
	}

	/**
	 * Returns the flag set by the last file handled, starting from true. An empty listing
	 * therefore returns true, and run() keeps the zip file.
	 */
	private static boolean addFolderToZip(File folder, ZipOutputStream zip,
			String baseName) throws IOException {

		byte[] data = new byte[DATA_BLOCK_SIZE];
		boolean flag = true;
		Constants.logger
				.info("Inside shut down hook zip file addFolderToZip method....");

		// Accepts only the name pos.log, in any letter case, and logs every name it examines.
		FilenameFilter fn = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				Constants.logger.info(name);
				if (name.equalsIgnoreCase("pos.log")) {

					return true;
				} else {
					return false;
				}

			}
		};

		File[] files = folder.listFiles(fn);
		// The folder may be missing or unreadable
		if (files == null) {
			return false;
		}
		boolean deleteflag = false;
		for (File file : files) {

			Constants.logger
					.info("Inside shut down hook zip file addFolderToZip method... files getting added to zip file "
							+ file.getName());
			if (file.isDirectory()) {

				// The recursive result is discarded, so a subdirectory never changes this call's
				// flag.
				ZipFile.addFolderToZip(file, zip, baseName);
			} else {

				FileInputStream fi = new FileInputStream(file);
				int count;
				long zipfilesize = 0;
				if (file.length() > 0) {
					// Integer division gives whole megabytes. 25,165,824 bytes gives 24 and is
					// archived, while 20,971,519 bytes gives 19 and is skipped.
					zipfilesize = (file.length() / 1024) / 1024;
				}

				// Only logs of at least 20 MB are archived and then emptied
				if (zipfilesize >= 20) {

					BufferedInputStream origin = new BufferedInputStream(fi,
							DATA_BLOCK_SIZE);
					// Strips baseName so the entry path is relative to the parent of the logs
					// folder.
					String name = file.getAbsolutePath().substring(
							baseName.length());
					ZipEntry zipEntry = new ZipEntry(name);
					zip.putNextEntry(zipEntry);
					while ((count = origin.read(data, 0, DATA_BLOCK_SIZE)) != -1) {
						zip.write(data, 0, count);
					}

					flag = true;
					origin.close();
					zip.close();
					// Opening without append truncates the log file to zero length once its
					// contents are in the archive.
					FileOutputStream erasor = new FileOutputStream(file.getPath());
					erasor.write(new String().getBytes());
					erasor.close();
				} else {
					// A file under the threshold marks the result false and adds an entry with an
					// empty name.
					flag = false;
					ZipEntry zipEntry = new ZipEntry("");
					zip.putNextEntry(zipEntry);
				}
			}
		}
		return flag;
	}

	/**
	 * Starts three del commands through cmd for the same name without waiting for any of them. An
	 * IOException from exec is logged at SEVERE.
	 */
	public static void delete(String fileName) {
		try {
			Runtime.getRuntime().exec("cmd /c del /F " + fileName);
			Runtime.getRuntime().exec("cmd /c del //F " + fileName);
			Runtime.getRuntime().exec("cmd /c del " + fileName);
		} catch (IOException ex) {
			Logger.getLogger(ZipFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Builds the same timestamped zip path, then creates and closes the archive without adding
	 * entries.
	 */
	public static void main(String[] args) {
		try {
			Date d = new Date();
			String outFilename = Constants.posConnectionDetails
					.getProperty("pos.logs.location");

			outFilename = outFilename + "\\" + "poslogs" + d.getTime() + ".zip";
			System.out.println((System.getProperty("user.dir")));
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
					outFilename));

			File zipFolder = new File(System.getProperty("user.dir") + "\\logs");
			int len = zipFolder.getAbsolutePath().lastIndexOf(File.separator);
			String baseName = zipFolder.getAbsolutePath().substring(0, len + 1);
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
