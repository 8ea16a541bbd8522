/*
 * Groups file, date-string, text-padding, network and logging helpers behind one lazily created
 * shared instance, plus a few static helpers that read settings from
 * Constants.posConnectionDetails. The file methods report their outcome as a boolean; copy,
 * deleteFile and makeDirectory answer false for a null path. The date converters slice characters
 * at fixed positions instead of parsing, so they depend on the exact input layout. Helpers that
 * log use Constants.logger; only configureLogLevel writes to this class's own _logger.
 */
package com.obvenia.utilities;

import ch.qos.logback.classic.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h2>Miscellaneous.java</h2>
 * Utilities
 * 
 */
public class Miscellaneous {

	private static final Logger _logger = LoggerFactory.getLogger(Miscellaneous.class);

	/**
	 * Set on the first getInstance call; the private constructor leaves getInstance as the only
	 * way to get an instance.
	 */
	private static Miscellaneous _instance = null;

	/**
	 * Public and mutable: easyDateFormat reads it on every call, so assigning a new pattern
	 * changes the output of all later calls.
	 */
	public static String DATE_FORMAT = "MM/dd/yy";

	private Miscellaneous() {

	}

	/**
	 * Creates the instance on first use and returns that same one afterwards; the class holds no
	 * instance state, so every caller gets the same behavior.
	 */
	public static Miscellaneous getInstance() {
		if (_instance == null) {
			synchronized (Miscellaneous.class) {
				_instance = new Miscellaneous();
			}
		}
		return _instance;
	}

	/**
	 * Copies the source byte for byte into the destination, creating or overwriting it. Returns
	 * true only when both paths are non-null, the source exists and no IOException occurs; every
	 * other case returns false without throwing.
	 */
	public boolean copy(String srcPath, String destPath) {
		Constants.logger.info("copying file from:" + srcPath + " to:"
				+ destPath);
		boolean result = true;
		if (srcPath != null && destPath != null) {
			InputStream in = null;
			OutputStream out = null;
			File srcFile = new File(srcPath);
			File destFile = new File(destPath);
			if (srcFile.exists()) {
				try {
					in = new FileInputStream(srcFile);
					out = new FileOutputStream(destFile);
					// Up to 1024 bytes are moved per pass; read returns -1 at end of file, which
					// ends the loop.
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					in.close();
					out.close();
				} catch (IOException ioExp) {
					result = false;
					Constants.logger.debug("IOException:" + ioExp.getMessage());
				}

			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Deletes only a regular file: a directory, a missing path, null or a failed delete all yield
	 * false.
	 */
	public boolean deleteFile(String path) {
		Constants.logger.info("deleting file:" + path);
		boolean result = false;
		if (path != null) {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				result = file.delete();
			}
		}
		return result;
	}

	/**
	 * Deletes depth-first, building each child path by appending "/" and the child name, so a
	 * directory is emptied before it is deleted. The first failure returns false at once and
	 * entries already removed stay removed; a path that does not exist returns false.
	 */
	public boolean deleteDir(String strPath) {
		File dir = new File(strPath);

		if (dir.exists()) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(strPath + "/" + children[i]);
					if (!success) {
						return false;
					}
				}
				// The directory is now empty so delete it
				return dir.delete();
			} else
				return dir.delete();
		}
		return false;
	}

	/**
	 * mkdirs also creates missing parents, and it returns false when the directory already exists,
	 * so false does not always mean failure.
	 */
	public boolean makeDirectory(String path) {
		boolean success = false;
		if (path != null) {
			success = new File(path).mkdirs();
		}
		return success;
	}

	/**
	 * Slices fixed positions: characters 0-1 are the month, 3-4 the day, 6-9 the year and
	 * everything from 11 on the time, so input shaped MM/dd/yyyy hh:mm:ss becomes yyyy-MM-dd
	 * hh:mm:ss. Input shorter than 11 characters throws StringIndexOutOfBoundsException and null
	 * throws NullPointerException.
	 */
	public String unixdateTimeStamp(String dateStr) {
		String unixdate = null;
		// Only one kind of separator is replaced with a space; the slices below skip positions 2
		// and 5 where separators sit, so month, day and year come out the same either way.
		if (dateStr.indexOf('/') != -1) {
			dateStr = dateStr.replace('/', ' ');
		} else {

			dateStr = dateStr.replace('-', ' ');
		}

		unixdate = dateStr.substring(6, 10) + "-" + dateStr.substring(0, 2)
				+ "-" + dateStr.substring(3, 5) + " "
				+ dateStr.substring(11, dateStr.length());
		Constants.logger.debug("input value:" + dateStr + ",output value:"
				+ unixdate);
		return unixdate;
	}

	/**
	 * Date-only variant: characters 0-1 give the month, 3-4 the day and everything from 6 on the
	 * year, then a midnight time with a trailing space is added, so MM/dd/yyyy becomes yyyy-MM-dd
	 * 00:00:00 followed by one space.
	 */
	public String unixTimeStamp(String dateStr) {
		String unixdate = null;
		if (dateStr.indexOf('/') != -1) {
			dateStr = dateStr.replace('/', ' ');
		} else {

			dateStr = dateStr.replace('-', ' ');
		}
		unixdate = dateStr.substring(6) + "-" + dateStr.substring(0, 2) + "-"
				+ dateStr.substring(3, 5) + " 00:00:00 ";
		Constants.logger.debug("input value:" + dateStr + ",output value:"
				+ unixdate);
		return unixdate;
	}

	/**
	 * Reverses the layout: the year comes from characters 0-3, the month from 5-6 and the day from
	 * 8-9, so a string starting yyyy-MM-dd yields MM/dd/yyyy and anything after position 9, such
	 * as a time, is dropped.
	 */
	public String fromUnixTimeStamp(String dateStr) {
		String unixdate = null;
		if (dateStr.indexOf('/') != -1) {
			dateStr = dateStr.replace('/', ' ');
		} else {

			dateStr = dateStr.replace('-', ' ');
		}
		unixdate = dateStr.substring(5, 7) + "/" + dateStr.substring(8, 10)
				+ "/" + dateStr.substring(0, 4);
		Constants.logger.debug("input value:" + dateStr + ",output value:"
				+ unixdate);
		return unixdate;
	}

	/**
	 * With the default DATE_FORMAT the year has two digits, unlike displayDate.
	 */
	public String easyDateFormat() {
		Date today = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		String datenewformat = formatter.format(today);
		return datenewformat;
	}

	/**
	 * Replaces every occurrence of s1 by cutting at the first match each pass: for str "a-b-c", s1
	 * "-" and s2 "+", the pieces "a" and "b" are each followed by "+", then the unmatched rest "c"
	 * is appended, giving "a+b+c". A str shorter than s1 is returned unchanged and an empty str
	 * gives an empty string.
	 */
	public String replace(String str, String s1, String s2) {
		int position = 0;
		String str1 = new String();
		String temp_str = new String();
		str1 = "";
		if (str.length() >= s1.length()) {
			// The loop stops when a cut leaves nothing, as when str ends with s1, or after the
			// unmatched remainder is appended and position is -1.
			while (!str.equals("") && position != -1) {
				position = str.indexOf(s1);
				if (position == -1) {
					temp_str = str;
					str1 += temp_str;
				} else {
					temp_str = str.substring(0, position);
					str1 += temp_str + s2;
					str = str.substring(position + s1.length());
				}
			}
		} else {
			str1 = str;
		}
		return str1;
	}

	/**
	 * When os.name starts with neither Windows nor Linux, the result is the last address listed on
	 * the interface named exactly eth0, so with both an IPv6 and an IPv4 address the later one
	 * wins; with no such interface it is an empty string. Errors are logged at debug level and
	 * never thrown.
	 */
	public String getServerAddress() {
		String ipAddress = new String();
		try {

			String osName = System.getProperty("os.name");
			if (osName.startsWith("Windows") || osName.startsWith("Linux")) {
				InetAddress a = InetAddress.getLocalHost();
				ipAddress = a.getHostAddress();
				ipAddress = "localhost";
			} else {
				/*
				 * Following code will get the IP Address from a listed interface
				 */
				InetAddress intaddr = null;
				Enumeration e2;
				try {
					Enumeration allNetworkInterfaces = NetworkInterface
							.getNetworkInterfaces();
					if (allNetworkInterfaces != null) {
						Enumeration e = allNetworkInterfaces;
						while (e.hasMoreElements()) {
							NetworkInterface netInterface = (NetworkInterface) e
									.nextElement();
							Constants.logger.debug("Name:"
									+ netInterface.getName());
							// Names are compared exactly, so every other interface is only logged
							// and skipped.
							if (netInterface.getName().equals("eth0")) {
								e2 = netInterface.getInetAddresses();
								while (e2.hasMoreElements()) {
									InetAddress inet = (InetAddress) e2.nextElement();
									Constants.logger.debug("Inet Info");
									Constants.logger.debug("Host Address:"
											+ inet.getHostAddress());
									Constants.logger.debug("Host Name:"
											+ inet.getHostName());
									ipAddress = inet.getHostAddress();
								}
							} else {
								Constants.logger.debug("Skip Interface:"
										+ netInterface.getName());
							}
						}
					} else {
						Constants.logger.debug("Fatal Error");

					}
				} catch (Exception e) {
					Constants.logger.debug("Miscellaneous Exception " + e);
				}
			}
		} catch (Exception e) {
			Constants.logger.debug("Exception:" + e.getMessage());
		}
		Constants.logger.debug("Host IP:" + ipAddress);
		return ipAddress;
	}

	/**
	 * Cuts the absolute path at the last occurrence of the file's own name, leaving the parent
	 * directory with its trailing separator: a file at /data/in/report.txt gives /data/in/. A null
	 * file is logged and gives null.
	 */
	public String getPath(File selectedFile) {
		String path = null;
		try {
			path = selectedFile.getAbsolutePath();
			String orginalName = selectedFile.getName();
			int i = path.lastIndexOf(orginalName);
			Constants.logger.debug(" From config : File orginalName  " + orginalName
					+ " found at in string " + i);

			path = path.substring(0, i);

			Constants.logger.debug(" From config : File path bfore raplace  " + path);

		} catch (Exception e) {
			Constants.logger.debug("Exception in File selection ");
		}
		return path;

	}

	/**
	 * Strips the part after the last dot, so report.tar.gz gives report.tar. A dot at the start,
	 * as in .profile, or at the end, as in name., is not treated as an extension and the whole
	 * name is returned; a null file throws before the try.
	 */
	public String removeExtension(File f) {

		String nameOnly = null;

		String orginalName = f.getName();

		int i = orginalName.lastIndexOf('.');
		try {
			if (i > 0 && i < orginalName.length() - 1) {

				nameOnly = orginalName.substring(0, i);

				Constants.logger.debug(" From config : remove ext ::  " + nameOnly
						+ " last index found at  " + i
						+ " original file name " + orginalName);

			} else {

				Constants.logger.debug(" From config : File without ext ::  ");
				nameOnly = orginalName;

			}

		} catch (Exception e) {
			Constants.logger.debug("Exception :: config :   " + e);
		}

		return nameOnly;
	}

	/**
	 * True when value holds any listed punctuation character, which include dot, comma, dash and
	 * underscore; letters, digits, spaces, quotes and semicolons are not listed, so "ab cd;"
	 * returns false. Null throws NullPointerException.
	 */
	public boolean specialCharacters(String value) {
		if (value.contains("&") || value.contains("#") || value.contains("*")
				|| value.contains("^") || value.contains("!")
				|| value.contains("@") || value.contains("$")
				|| value.contains("%") || value.contains("(")
				|| value.contains(")") || value.contains("`")
				|| value.contains("~") || value.contains("|")
				|| value.contains("{") || value.contains("}")
				|| value.contains("[") || value.contains("]")
				|| value.contains(":") || value.contains("<")
				|| value.contains("+") || value.contains("?")
				|| value.contains("\\") || value.contains("/")
				|| value.contains(">") || value.contains("-")
				|| value.contains("=") || value.contains(".")
				|| value.contains(",") || value.contains("_")) {
			return true;
		}
		return false;
	}

	public String displayDate() {
		Date d = new Date();
		SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
		String datenewformat = format1.format(d);
		return datenewformat;
	}

	
	/**
	 * Pads with spaces up to val and then truncates to val, so for any val of zero or more the
	 * result has exactly val characters: ("ab", 5) gives "ab" plus three spaces and ("abcdef", 3)
	 * gives "abc". A negative val makes substring throw.
	 */
	public String getPrintRPAD(String strTemp,int val) {
		StringBuffer tempString = null;
		tempString = new StringBuffer(strTemp);
		while (tempString.toString().length() < val) {
			tempString.append(" ");
		}
		return tempString.toString().substring(0, Math.min(val,tempString.length()));
	}
	
	/**
	 * Prepends val minus the text length spaces and never cuts, so ("ab", 5) gives three spaces
	 * then "ab" while ("abcdef", 3) returns "abcdef" unchanged.
	 */
	public String getPrintLPAD(String strTemp,int val) {
		StringBuffer tempString = null;
		tempString = new StringBuffer("");
		int valLength = val-strTemp.length();
		while (tempString.toString().length() < valLength) {
			tempString.append(" ");
		}
		return tempString.append(strTemp).toString();
	}
	
	
	/**
	 * 
	 * @param year four-digit year
	 * @param month 0 (January) --> 11 (December)
	 * @param date 1-31
	 * @return true if the current date is after the given date
	 */
	public boolean isExpired(int year, int month, int date) {
		boolean result = false;
		// Shadows the static DATE_FORMAT and is used only for the debug output.
		String DATE_FORMAT = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Calendar currentDate = Calendar.getInstance(); 
		currentDate.setTime(new Date());
		// This Calendar keeps the time of day from its creation, a moment no earlier than
		// currentDate, so on the given date itself the result is false and true first comes on the
		// following day.
		Calendar leavingDate = Calendar.getInstance(); 
		leavingDate.set(year, month, date);
		Constants.logger.debug(sdf.format(currentDate.getTime()));
		if (currentDate.before(leavingDate)) {
			Constants.logger.debug(" is before ");
		}

		if (currentDate.after(leavingDate)) {
			Constants.logger.debug(" is after ");
			result = true;
		}

		if (currentDate.equals(leavingDate)) {
			Constants.logger.debug(" same as ");
		}

		Constants.logger.debug(sdf.format(leavingDate.getTime()));
		return result;
	}
	
	/**
	 * True only when POS.SUPPORT, trimmed, equals AVAILABLE ignoring case; a missing key gives
	 * false.
	 */
	public static boolean isLiveSupportAvailable1(){
		String strConfigFilePath="system/system.properties";
		String lSupportAvailabel= null;
		 Properties prop  = Constants.posConnectionDetails;
		 lSupportAvailabel= prop.getProperty("POS.SUPPORT");
		 if (lSupportAvailabel != null &&  lSupportAvailabel.trim().equalsIgnoreCase("AVAILABLE"))
		    return true;
			 else 
				return false;
	}
	
	/**
	 * The flag becomes true once a URLConnection object is created for the livesupporturl setting;
	 * openConnection does not contact the server, so false comes from a blank or missing setting
	 * or from a URL the URL class rejects, such as one with an unknown protocol.
	 */
	public static boolean isLiveSupportAvailable(){
		boolean flag=false;
		 try {
			 String urlStr=Constants.posConnectionDetails.getProperty("livesupporturl");
			 if(urlStr!=null && urlStr.trim().length()>0){
				URL url = new URL(urlStr);
				url.openConnection();
				flag=true;
				
			 }
		} catch (Exception e) {
			
		}
		System.out.println(flag);
		return  flag;
	 
     
   }
	/**
	 * The result appears twice: once printed inside isLiveSupportAvailable and once here.
	 */
	public static  void main(String[] args){
		boolean b=isLiveSupportAvailable();
		System.out.println(b);
	}
	
	
	/**
	 * A four-digit year and 24-hour clock make these stamps sort as text in time order.
	 */
	public static String getDateTimeForLOG(){
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		return  dateFormat.format(date);
		
	}
	
	 public static Logger getLogger() {
	        return _logger;
	    }
	 
	 /**
	  * The cast works only when Logback backs SLF4J, else a ClassCastException reaches the caller.
	  * Turning additivity off keeps the named logger's events from also reaching its ancestors'
	  * appenders.
	  */
	 public void configureLogLevel(String loggerName, Level level) {
	        getLogger().debug("Configure the logger for LoggerName = {}, Level = {}...", loggerName, level);
	        ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(loggerName);
	        logger.setLevel(level);
	        logger.setAdditive(false);
	    }

}
