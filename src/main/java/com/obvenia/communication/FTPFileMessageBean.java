/*
 * Plain serializable holder for six string values (remote host, user name, password, directory,
 * file name and location type), each with a getter and setter and no validation.
 */
package com.obvenia.communication;

import java.io.Serializable;

public class FTPFileMessageBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable by this class as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String ftpRemoteHost;
	private String ftpUserName;
	private String ftpPassword;
	private String ftpFileDirectory;
	private String ftpFileName;
	private String ftpFTPLocationType;

	public String getFtpRemoteHost() {
		return ftpRemoteHost;
	}

	public void setFtpRemoteHost(String ftpRemoteHost) {
		this.ftpRemoteHost = ftpRemoteHost;
	}

	public String getFtpUserName() {
		return ftpUserName;
	}

	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	public String getFtpFileDirectory() {
		return ftpFileDirectory;
	}

	public void setFtpFileDirectory(String ftpFileDirectory) {
		this.ftpFileDirectory = ftpFileDirectory;
	}

	public String getFtpFileName() {
		return ftpFileName;
	}

	public void setFtpFileName(String ftpFileName) {
		this.ftpFileName = ftpFileName;
	}

	public String getFtpFTPLocationType() {
		return ftpFTPLocationType;
	}

	public void setFtpFTPLocationType(String ftpFTPLocationType) {
		this.ftpFTPLocationType = ftpFTPLocationType;
	}
	
}
