/*
 * Runs a backup of the POS database. It reads the store's backup settings and exports the data
 * through ImportExport into a file named from the merchant, venue, store and register IDs plus the
 * date and time. The file is then kept in a local folder or sent to an FTP server, an SFTP server
 * or Dropbox, and successful runs are recorded through BackupLogTableHandler. performBackup and
 * performBackupWithProgressBar follow the same steps, and the second also drives a
 * SetupProgressDisplay window. Both report results in JOptionPane dialogs and share the static
 * dontShow flag. uploadFileToDropBox does the Dropbox transfer, either reusing stored tokens or
 * running a browser authorization first.
 */
package com.obvenia.pos.configuration;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.RequestTokenPair;
import com.dropbox.client2.session.Session;
import com.dropbox.client2.session.WebAuthSession;
import com.jcraft.jsch.ChannelSftp;
import com.obvenia.ftp.FTPConnect;
import com.obvenia.ftp.SFTPConnect;
import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.databasehandler.BackupLogTableHandler;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static members, so every caller shares one logger and one dontShow flag. Both backup
 * methods are static synchronized and lock on Backup.class. A second backup request therefore
 * waits until the running one returns, including while its modal dialogs are still open.
 */
public class Backup {

    /**
     * Shared by all static methods here through getLogger.
     */
    private static final Logger _logger = LoggerFactory.getLogger(Backup.class);
    /**
     * Starts false and is set from the "Do not show this message again" checkbox. Nothing in this
     * class sets it back to false, so once ticked it stays set while the class is loaded. It then
     * silences the missing-settings warning and also skips the invalid local path check in both
     * backup methods.
     */
    private static boolean dontShow = false;

    /**
     * Single access point for the class logger, used by every method below.
     */
    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Exports the data and stores the backup at the configured location
     * (local folder, FTP, SFTP or Dropbox).
     */
    public static synchronized void performBackup(JFrame backupFrame) {
        try {
            // The caller's frame is used when given. Otherwise the secondary popup, then the
            // popup, then the current frame is tried, in that order. The result can still be null,
            // which is why each dialog below checks the frame first.
            if (backupFrame == null) {
                if (JFrameParent.secPopupFrame != null) {
                    backupFrame = JFrameParent.secPopupFrame;
                } else if (JFrameParent.popupFrame != null) {
                    backupFrame = JFrameParent.popupFrame;
                } else {
                    backupFrame = JFrameParent.currentFrame;
                }
            }
            JCheckBox checkbox = null;
            ArrayList infoList = null;
            String info[] = null;
            // Only the first row returned by displayInfo is used, and its sixth entry (info[5]) is
            // passed to setSetupData. An empty list throws here, and the outer catch turns that
            // into the failure dialog.
            CustomerTableHandler handler = CustomerTableHandler.getInstance();
            infoList = handler.displayInfo();
            info = (String[]) infoList.get(0);

            UserManagement userMngt = UserManagement.getInstance();
            getLogger().debug("User Mgnt values");
            getLogger().debug("POS Id = {}", UserManagement.getPosID());
            getLogger().debug("RegisterId = {}", userMngt.getRegisterID());
            getLogger().debug("StoreId = {}", UserManagement.getStoreId());
            getLogger().debug(info[5]);
            // This user object supplies only the employee ID written to the backup log.
            User _user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());

            //Keys for creating time for name
            Calendar cal = new GregorianCalendar();
            // Hour, minute and second are concatenated without zero padding. For example, 9:05:03
            // gives strTime "9H5M3S", and 14:30:00 gives "14H30M0S".
            int hour24 = cal.get(Calendar.HOUR_OF_DAY);

            int min = cal.get(Calendar.MINUTE);

            int sec = cal.get(Calendar.SECOND);

            ImportExport ie = new ImportExport();
            String strTime = hour24 + "H" + min + "M" + sec + "S";
            Store store = new Store();
            String venueId = store.getVenueIdByStoreId(String.valueOf(UserManagement.getStoreId()));
            // Builds the ID block of the file name. With merchant 12, venue 4, store 3 and
            // register 7 this is "_MR12VE4ST3RG7_". It is embedded between the "BackUp_Full" or
            // "BackUp_Selective" prefix and the date.
            String MerStReg = "_MR" + userMngt.getMerchantID() + "VE" + venueId + "ST" + UserManagement.getStoreId() + "RG" + userMngt.getRegisterID() + "_";
            DatabaseHandler dbHandler = DatabaseHandler.getInstance();
            Miscellaneous msc = Miscellaneous.getInstance();

            boolean bFilePathwithOutName = true;
            Store stObject = new Store();
            // Loads the stored backup settings that the following getters return: location code,
            // backup type, server, user, password and folder.
            stObject.getBackUpSetting();
            // Location code that selects the branch below. 1 means FTP, 2 means SFTP and 3 means
            // Dropbox. Any other value, including 0, takes the local-folder branch.
            int _FileLocation = stObject.getLocation();
            String lBackup_Type = stObject.getBackUpType();
            getLogger().debug("Hello:Location:" + _FileLocation);
            String ip = stObject.getIpAddress();
            getLogger().debug("Hello:ip:" + ip);
            String us = stObject.getUserName();
            getLogger().debug("Hello:us:" + us);
            // The password is kept in encrypted form. It is decrypted with EncryptDecrypt only
            // just before a server connection is opened, and only the masked text is logged.
            String pwd = stObject.getPassWord();
            getLogger().debug("Hello:pwd:****");
            // strFtpLocation and folderPath read the same setting. strFtpLocation is the value
            // written to the backup log for remote runs, while folderPath drives the checks and
            // uploads.
            String strFtpLocation = stObject.getFolderPath();
            getLogger().debug("&&&&&&&&&&&&&&" + strFtpLocation);
            String folderPath = stObject.getFolderPath();
            
            // An empty folder path means backup was never configured. The warning is shown only
            // while dontShow is false, and the method returns without exporting. Once dontShow is
            // true, an empty path falls through to the checks below instead.
            if (folderPath.equals("") && !dontShow) {
                if (null != backupFrame) {
                    // Always-on-top is dropped while the modal dialog is open, so the dialog is
                    // not hidden behind the frame. It is switched back on afterwards whatever its
                    // earlier state was.
                    backupFrame.setAlwaysOnTop(false);
                    checkbox = new JCheckBox("Do not show this message again.");
                    Object[] params = {"You have not created a backup of your data.", checkbox};

                    JOptionPane.showMessageDialog(backupFrame, params, "[POS] Backup", JOptionPane.WARNING_MESSAGE);
                    // Read after the modal dialog closes, so it reflects the user's final choice
                    // for all later calls.
                    dontShow = checkbox.isSelected();
                    backupFrame.setAlwaysOnTop(true);
                }
                getLogger().debug("No setting done in table");
                return;
            } else {
                getLogger().debug("settings done in table" + folderPath);
            }

            String strFileLocation = "";

            String DATE_FORMAT = "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            Calendar c1 = Calendar.getInstance(); // today
            // Date part of the file name in yyyyMMdd form, placed between the ID block and
            // strTime.
            String ss = sdf.format(c1.getTime());
            File fCheckPath = new File(folderPath);
            getLogger().debug("Check for Path:----------------------------------::---------" + strFileLocation);
            // The existence check applies only to location 0, because for FTP and SFTP the folder
            // lies on the remote host. For example, location 0 with a folder that does not exist
            // shows "This is Not A Valid Path." and returns, while location 1 with the same folder
            // continues. The check is skipped entirely once dontShow is set.
            if (!(_FileLocation != 0) && !dontShow && !fCheckPath.exists()) {
                if (null != backupFrame) {
                    backupFrame.setAlwaysOnTop(false);
                    JOptionPane.showMessageDialog(backupFrame, "This is Not A Valid Path.");
                    backupFrame.setAlwaysOnTop(true);
                }
                return;
            }

            if (bFilePathwithOutName) {

                // The name is "BackUp_Selective" when the type equals "Y" in any letter case, and
                // "BackUp_Full" for every other value, including null. An example result is
                // "BackUp_Full_MR12VE4ST3RG7_" followed by the date, "_" and "9H5M3S".
                String strFileName = ("BackUp_Full" + MerStReg + ss + "_" + strTime);
                if (lBackup_Type != null && lBackup_Type.trim().length() > 0 && lBackup_Type.equalsIgnoreCase("Y")) {
                    strFileName = ("BackUp_Selective" + MerStReg + ss + "_" + strTime);
                }

                if (strFileName.equals(" ")) {
                    strFileName.replace(" ", "_");
                }

                String strDBAddress = "";

                // Connection details of the POS database, which ImportExport.initParams uses to
                // read the data it exports.
                strDBAddress = msc.getServerAddress();
                String strDBName = dbHandler.getDBName();
                String strDBUser = dbHandler.getDBUserName();
                String strDBPwd = dbHandler.getDBPassWord();

                User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                FTPConnect ftpObject = new FTPConnect();
                SFTPConnect sftpObject = new SFTPConnect();
                boolean bFtp = false;
                // FTP branch: the export is written to a staging folder under the working
                // directory. folderPath is then used only as the target directory on the FTP
                // server.
                if (_FileLocation == 1) {		// Remote Machine Setting (FTP)
                    strFileLocation = folderPath;
                    getLogger().debug("Remote Machine BackUp Auguest03");
                    // Staging folder is the working directory plus "\BackUp\".
                    // getSecuredUserDirectory returns user.dir whatever its value.
                    strFileLocation = getSecuredUserDirectory() + "\\BackUp\\";
                    // When initParams returns false, this branch ends without a dialog or log
                    // entry.
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd,
                            user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backup at remote mc.fLoc.... {}", strFileLocation);
                        getLogger().debug(" to Backup at remote mc.Fname.... {}", strFileName);
                        boolean bExport = false;
                        // Type "N" (any case) exports with ImportExport.SAMPLE, and every other
                        // value exports with SELECTIVE.
                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportData(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportData(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            String decryptedPassword = EncryptDecrypt.decrypString(pwd);
                            // Logs in with the decrypted password. Its boolean result decides
                            // between uploading and the authentication-problem dialog.
                            bFtp = ftpObject.authenticateUser(ip, us, decryptedPassword);
                            ftpObject.printWorkDir();
                            if (bFtp) {

                                // The upload and the log both use the exported name plus
                                // ".zip.encrypted". This is the file the export leaves in the
                                // staging folder.
                                String FileCompleteLocation = strFileLocation + strFileName + ".zip.encrypted";
                                strFileName = strFileName + ".zip.encrypted";
                                getLogger().debug("FIRST : " + strFileLocation);
                                getLogger().debug("SECOND: " + strFileName);
                                getLogger().debug("THIRD : " + folderPath);
                                // Arguments are the local staging folder, the file name, and the
                                // remote folder to put it in. A false result is reported as a
                                // missing remote path.
                                boolean bPutFileonRemoteMachine = ftpObject.putFile(strFileLocation, strFileName, folderPath);

                                if (bPutFileonRemoteMachine) {
                                    getLogger().debug("In if :" + bPutFileonRemoteMachine);
                                    File file = new File(strFileName);
                                    long leng = file.length();
                                    getLogger().debug("Length of file is:-{} and nnnname isisisi:{}", leng, strFileName);
                                    if (null != backupFrame) {
                                        backupFrame.setAlwaysOnTop(false);
                                        JOptionPane.showMessageDialog(backupFrame, "Data backup has successfully  completed on the remote machine.");
                                        backupFrame.setAlwaysOnTop(true);
                                    }
                                    // The log row records the remote folder, file name, server,
                                    // user, stored encrypted password, location code and employee
                                    // ID. It is written only after a successful transfer.
                                    bckuptbh.insertIntobackupLog(strFtpLocation, strFileName, ip, us, pwd, _FileLocation, _user.getEmployeeID());
                                } else {
                                    getLogger().debug("In else :" + bPutFileonRemoteMachine);
                                    if (null != backupFrame) {
                                        backupFrame.setAlwaysOnTop(false);
                                        JOptionPane.showMessageDialog(backupFrame, "Path not found on remote System.");
                                        backupFrame.setAlwaysOnTop(true);
                                    }
                                }
                            } else {
                                if (null != backupFrame) {
                                    JOptionPane.showMessageDialog(backupFrame, "Authentication problem at remote machine. Backup has not completed.");
                                }
                            }
                        } else {
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "Data backup was not completed.");
                            }
                        }
                    }
                } // if checking for the remote system
                else if (_FileLocation == 2) {		// Remote Machine Setting (SFTP)
                    strFileLocation = folderPath;
                    getLogger().debug("Remote Machine BackUp Auguest03");
                    strFileLocation = getSecuredUserDirectory() + "\\BackUp\\";
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd, user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backup at remote mc.fLoc.... {}", strFileLocation);
                        getLogger().debug(" to Backup at remote mc.Fname.... {}", strFileName);
                        boolean bExport = false;
                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportData(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportData(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            String decryptedPassword = EncryptDecrypt.decrypString(pwd);
                            // Opens an SFTP channel through SFTPConnect. bFtp simply mirrors
                            // whether that channel reports itself connected.
                            ChannelSftp channelSftp = sftpObject.getConnection(ip, us, decryptedPassword);
                            if (channelSftp.isConnected()) {
                                bFtp = true;
                            } else {
                                bFtp = false;
                            }
                            if (bFtp) {

                                String FileCompleteLocation = strFileLocation + strFileName + ".zip.encrypted";
                                strFileName = strFileName + ".zip.encrypted";
                                getLogger().debug("FIRST : " + strFileLocation);
                                getLogger().debug("SECOND: " + strFileName);
                                getLogger().debug("THIRD : " + folderPath);
                                boolean bPutFileonRemoteMachine = ftpObject.putFile(strFileLocation, strFileName, folderPath);

                                if (bPutFileonRemoteMachine) {
                                    getLogger().debug("In if :" + bPutFileonRemoteMachine);
                                    File file = new File(strFileName);
                                    long leng = file.length();
                                    getLogger().debug("Length of file is:-{} and nnnname isisisi:{}", leng, strFileName);
                                    if (null != backupFrame) {
                                        JOptionPane.showMessageDialog(backupFrame, "Data backup has successfully  completed on the remote machine.");
                                    }
                                    bckuptbh.insertIntobackupLog(strFtpLocation, strFileName, ip, us, pwd, _FileLocation, _user.getEmployeeID());

                                } else {
                                    getLogger().debug("In else :" + bPutFileonRemoteMachine);
                                    if (null != backupFrame) {
                                        JOptionPane.showMessageDialog(backupFrame, "Path not found on remote System.");
                                    }
                                }
                            } else {
                                if (null != backupFrame) {
                                    JOptionPane.showMessageDialog(backupFrame, "Authentication problem at remote machine. Backup has not completed.");
                                }
                            }
                        } else {
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "Data backup was not completed.");
                            }
                        }
                    }
                } else if (_FileLocation == 3) {//here upload the file to Dropbox
                    String curDir = System.getProperty("user.dir");// working directory of the running application
                    strFileLocation = curDir + "\\backup\\";
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd,
                            user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backupat local mc.fLoc.... " + strFileLocation);
                        getLogger().debug(" to Backupat local mc.Fname.... " + strFileName);
                        boolean bExport = false;
                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportData(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportData(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            strFileName = strFileName + ".zip.encrypted";
                            // The upload reports its own errors only through printed stack traces.
                            // The lines after this call log the local staging path and file name
                            // in the backup log.
                            uploadFileToDropBox(strFileName, strFileLocation, backupFrame);
                            getLogger().debug(" to Backupat local mc.fLoc.... {}", strFileLocation);
                            getLogger().debug(" to Backupat local mc.Fname.... {}", strFileName);
                            getLogger().debug("PP:" + folderPath);
                            getLogger().debug("PP:" + strFileLocation);
                            // The regex matches one backslash, and the replacement writes two, so
                            // every backslash is doubled before the path is stored. For example,
                            // C:\app\backup\ becomes C:\\app\\backup\\.
                            strFileLocation = strFileLocation.replaceAll("\\\\", "\\\\\\\\");
                            getLogger().debug("PP:" + strFileLocation);
                            boolean bBackupLog = bckuptbh.insertIntobackupLog(strFileLocation,
                                    strFileName, _user.getEmployeeID());
                            getLogger().debug("Backuplog::-" + bBackupLog);
                        } else {
                            JOptionPane.showMessageDialog(backupFrame, "The data backup was NOT successful!");
                        }
                    }
                } else {	// local machine setting
                    // Local branch: the export goes straight into the configured folder, with a
                    // trailing backslash added so the file name can be appended.
                    strFileLocation = folderPath + "\\";
                    getLogger().debug("LOCAL Machine BackUpAuguest03");
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd, user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backupat local mc.fLoc.... " + strFileLocation);
                        getLogger().debug(" to Backupat local mc.Fname.... " + strFileName);
                        boolean bExport = false;
                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportData(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportData(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            getLogger().debug(" to Backupat local mc.fLoc.... {}", strFileLocation);
                            getLogger().debug(" to Backupat local mc.Fname.... {}", strFileName);
                            getLogger().debug("PP:" + folderPath);
                            getLogger().debug("PP:" + strFileLocation);
                            // Same backslash doubling as in the Dropbox branch, applied just
                            // before the path is written to the backup log.
                            strFileLocation = strFileLocation.replaceAll("\\\\", "\\\\\\\\");
                            getLogger().debug("PP:" + strFileLocation);
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "Data backup was successfully completed.");
                            }
                            // The success dialog comes first, and its modal wait holds the class
                            // lock. The insert result is only logged and does not change what the
                            // user saw.
                            boolean bBackupLog = bckuptbh.insertIntobackupLog(strFileLocation, strFileName,
                                    _user.getEmployeeID());
                            getLogger().debug("Backuplog::-" + bBackupLog);
                        } else {
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "The data backup was NOT successful!");
                            }
                        }
                    } else {
                        if (null != backupFrame) {
                            // Only the local branch reports a failed initParams to the user.
                            JOptionPane.showMessageDialog(backupFrame, "SQL connection was not completed.");
                        }
                    }
                }
            }

        } catch (Exception excp) {
            getLogger().debug("EXCEPTION in JFrameBackup:" + excp);
            getLogger().debug(excp.getMessage(), excp);
            JOptionPane.showMessageDialog(backupFrame, "The data backup was NOT successful!");
        }
    }

    /**
     * Runs the same backup steps as performBackup, but exports through exportDataWithProgressBar
     * and reports stages to a progress window opened at xBound, yBound. In the FTP, SFTP and
     * Dropbox branches, every exit after the export attempt closes the window with endInstance. In
     * the local branch, the window is closed only when a frame is present.
     */
    public static synchronized void performBackupWithProgressBar(JFrame backupFrame, int xBound, int yBound) {

        // The window is opened before the try block, so the catch block can close it even when the
        // very first query throws.
        SetupProgressDisplay.startInstanceWithBounds("Backup", xBound, yBound);
        try {

            String info[];
            CustomerTableHandler handler = CustomerTableHandler.getInstance();
            ArrayList infoList = handler.displayInfo();
            info = (String[]) infoList.get(0);

            UserManagement userMngt = UserManagement.getInstance();
            // Progress 5 once the user data is loaded, then 7 after the settings are read, 10 when
            // naming starts, 15 before export, and 100 or 0 at the end.
            SetupProgressDisplay.updateBar(5, "Backup starting up");
            getLogger().debug("User Mgnt values");
            getLogger().debug("POS Id = {}", UserManagement.getPosID());
            getLogger().debug("RegisterId = {}", userMngt.getRegisterID());
            getLogger().debug("StoreId = {}", UserManagement.getStoreId());
            getLogger().debug(info[5]);
            User _user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());

            //Keys for creating time for name
            Calendar cal = new GregorianCalendar();
            int hour24 = cal.get(Calendar.HOUR_OF_DAY);

            int min = cal.get(Calendar.MINUTE);

            int sec = cal.get(Calendar.SECOND);

            ImportExport ie = new ImportExport();
            String strTime = hour24 + "H" + min + "M" + sec + "S";
            Store store = new Store();
            String venueId = store.getVenueIdByStoreId(String.valueOf(UserManagement.getStoreId()));
            String MerStReg = "_MR" + userMngt.getMerchantID() + "VE" + venueId + "ST" + UserManagement.getStoreId() + "RG" + userMngt.getRegisterID() + "_";
            DatabaseHandler dbHandler = DatabaseHandler.getInstance();
            Miscellaneous msc = Miscellaneous.getInstance();

            boolean bFilePathwithOutName = true;
            Store stObject = new Store();
            stObject.getBackUpSetting();
            int _FileLocation = stObject.getLocation();
            String lBackup_Type = stObject.getBackUpType();
            getLogger().debug("Hello:Location:" + _FileLocation);
            String ip = stObject.getIpAddress();
            getLogger().debug("Hello:ip:" + ip);
            String us = stObject.getUserName();
            getLogger().debug("Hello:us:" + us);
            String pwd = stObject.getPassWord();
            getLogger().debug("Hello:pwd:****");
            String strFtpLocation = stObject.getFolderPath();
            getLogger().debug("&&&&&&&&&&&&&&" + strFtpLocation);
            String folderPath = stObject.getFolderPath();
            SetupProgressDisplay.updateBar(7, "Backup path found " + folderPath);

            // Unlike performBackup, the warning applies only to location codes below 3. Dropbox
            // (3) stages in the working directory and can run with an empty folder, for example
            // location 3 with folder "" proceeds. Location 0 with folder "" and dontShow false
            // shows the warning, closes the window and returns.
            if (folderPath.equals("") && stObject.getLocation() < 3 && !dontShow) {
                if (null != backupFrame) {
                    JCheckBox checkbox = new JCheckBox("Do not show this message again.");
                    Object[] params = {"You have not created a backup of your data.", checkbox};
                    JOptionPane.showMessageDialog(backupFrame, params,
                            "[POS] Backup", JOptionPane.WARNING_MESSAGE);

                    dontShow = checkbox.isSelected();
                }
                getLogger().debug("No setting done in table");
                SetupProgressDisplay.endInstance();

                return;
            } else {
                getLogger().debug("settings done in table" + folderPath);
            }

            String strFileLocation = "";

            String DATE_FORMAT = "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            Calendar c1 = Calendar.getInstance(); // today
            String ss = sdf.format(c1.getTime());
            File fCheckPath = new File(folderPath);
            getLogger().debug("Check for Path:----------------------------------::---------{}", strFileLocation);
            // Same local-only existence check as in performBackup. The window is closed before the
            // dialog, so it does not stay on screen behind it.
            if (!(_FileLocation != 0) && !dontShow && !fCheckPath.exists()) {
                SetupProgressDisplay.endInstance();

                if (null != backupFrame) {
                    JOptionPane.showMessageDialog(backupFrame, "This is Not A Valid Path.");
                }
                return;
            }

            if (bFilePathwithOutName) {

                String strFileName = "";
                SetupProgressDisplay.updateBar(10, "Update file name is " + strFileName);

                // "Y" in any case gives the Selective prefix, and any other non-blank type gives
                // Full. A null or blank type leaves strFileName as the empty string.
                if (lBackup_Type != null && lBackup_Type.trim().length() > 0) {
                    if (lBackup_Type.equalsIgnoreCase("Y")) {
                        strFileName = ("BackUp_Selective" + MerStReg + ss + "_" + strTime);
                    } else {
                        strFileName = ("BackUp_Full" + MerStReg + ss + "_" + strTime);
                    }
                }

                if (strFileName.equals(" ")) {
                    strFileName.replace(" ", "_");
                }

                String strDBAddress = "";

                strDBAddress = msc.getServerAddress();
                String strDBName = dbHandler.getDBName();
                String strDBUser = dbHandler.getDBUserName();
                String strDBPwd = dbHandler.getDBPassWord();

                User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                FTPConnect ftpObject = new FTPConnect();
                SFTPConnect sftpObject = new SFTPConnect();
                boolean bFtp = false;
                if (_FileLocation == 1) {		// Remote Machine Setting (FTP)
                    strFileLocation = folderPath;
                    getLogger().debug("Remote Machine BackUp Auguest03");
                    strFileLocation = getSecuredUserDirectory() + "\\BackUp\\";
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd, user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backup at remote mc.fLoc.... {}", strFileLocation);
                        getLogger().debug(" to Backup at remote mc.Fname.... {}", strFileName);
                        boolean bExport = false;
                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            // Same SAMPLE or SELECTIVE choice as in performBackup, through the
                            // progress-reporting export call.
                            bExport = ie.exportDataWithProgressBar(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            // The password is decrypted only when a non-blank one is stored.
                            // Otherwise null is passed as the FTP password.
                            String decryptedPassword = null;
                            if (pwd != null && pwd.trim().length() > 0) {
                                decryptedPassword = EncryptDecrypt.decrypString(pwd);
                            }
                            bFtp = ftpObject.authenticateUser(ip, us, decryptedPassword);
                            ftpObject.printWorkDir();
                            if (bFtp) {

                                String FileCompleteLocation = strFileLocation + strFileName + ".zip.encrypted";
                                strFileName = strFileName + ".zip.encrypted";
                                getLogger().debug("FIRST : " + strFileLocation);
                                getLogger().debug("SECOND: " + strFileName);
                                getLogger().debug("THIRD : " + folderPath);
                                boolean bPutFileonRemoteMachine = ftpObject.putFile(strFileLocation, strFileName, folderPath);

                                if (bPutFileonRemoteMachine) {
                                    getLogger().debug("In if :" + bPutFileonRemoteMachine);
                                    File file = new File(strFileName);
                                    long leng = file.length();
                                    getLogger().debug("Length of file is:-{} and nnnname isisisi:{}", leng, strFileName);

                                    // The log row is written before the modal success dialog, so
                                    // the entry exists even while the user has not yet dismissed
                                    // it.
                                    bckuptbh.insertIntobackupLog(strFtpLocation, strFileName, ip, us, decryptedPassword, _FileLocation, _user.getEmployeeID());

                                    if (null != backupFrame) {
                                        JOptionPane.showMessageDialog(backupFrame, "Data backup has successfully  completed on the remote machine.");
                                    }
                                    getLogger().debug("Backup Successfull");
                                    SetupProgressDisplay.endInstance();

                                } else {
                                    getLogger().debug("In else :" + bPutFileonRemoteMachine);
                                    if (null != backupFrame) {
                                        JOptionPane.showMessageDialog(backupFrame, "Path not found on remote System.");
                                    }
                                    SetupProgressDisplay.endInstance();
                                }
                            } else {
                                if (null != backupFrame) {
                                    JOptionPane.showMessageDialog(backupFrame, "Authentication problem at remote machine. Backup has not completed.");
                                }
                                SetupProgressDisplay.endInstance();
                            }
                        } else {
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "Data backup was not completed.");
                            }
                            SetupProgressDisplay.endInstance();
                        }
                    }
                } // if checking for the remote system
                else if (_FileLocation == 2) {		// Remote Machine Setting (SFTP)
                    strFileLocation = folderPath;
                    getLogger().debug("Remote Machine BackUp Auguest03");
                    strFileLocation = getSecuredUserDirectory() + "\\BackUp\\";
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd, user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backup at remote mc.fLoc.... {}", strFileLocation);
                        getLogger().debug(" to Backup at remote mc.Fname.... {}", strFileName);
                        boolean bExport = false;
                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            String decryptedPassword = null;
                            if (pwd != null && pwd.trim().length() > 0) {
                                decryptedPassword = EncryptDecrypt.decrypString(pwd);
                            }
                            // Same non-blank rule for the password, but it is passed to
                            // SFTPConnect.getConnection. The channel's isConnected result then
                            // sets bFtp.
                            ChannelSftp channelSftp = sftpObject.getConnection(ip, us, decryptedPassword);
                            if (channelSftp.isConnected()) {
                                bFtp = true;
                            } else {
                                bFtp = false;
                            }

                            ftpObject.printWorkDir();
                            if (bFtp) {

                                String FileCompleteLocation = strFileLocation + strFileName + ".zip.encrypted";
                                strFileName = strFileName + ".zip.encrypted";
                                getLogger().debug("FIRST : " + strFileLocation);
                                getLogger().debug("SECOND: " + strFileName);
                                getLogger().debug("THIRD : " + folderPath);
                                // Full local path of the staged file: for example, the "\BackUp\"
                                // folder followed by the file name ending in ".zip.encrypted".
                                String ptah = strFileLocation + strFileName;
                                // Arguments are the remote folder from the settings, the full
                                // local file path, and the open channel. The boolean result picks
                                // the success or path-not-found outcome.
                                boolean bPutFileonRemoteMachine = sftpObject.sendFile(strFtpLocation, ptah, channelSftp);

                                if (bPutFileonRemoteMachine) {
                                    getLogger().debug("In if :" + bPutFileonRemoteMachine);
                                    File file = new File(strFileName);
                                    long leng = file.length();
                                    getLogger().debug("Length of file is:- {} and nnnname isisisi:", leng, strFileName);

                                    bckuptbh.insertIntobackupLog(strFtpLocation, strFileName, ip, us, decryptedPassword, _FileLocation, _user.getEmployeeID());

                                    if (null != backupFrame) {
                                        JOptionPane.showMessageDialog(backupFrame, "Data backup has successfully  completed on the remote machine.");
                                    }
                                    getLogger().debug("Backup Successfull");
                                    SetupProgressDisplay.endInstance();

                                } else {
                                    getLogger().debug("In else :" + bPutFileonRemoteMachine);
                                    if (null != backupFrame) {
                                        JOptionPane.showMessageDialog(backupFrame, "Path not found on remote System.");
                                    }
                                    SetupProgressDisplay.endInstance();

                                }
                            } else {
                                if (null != backupFrame) {
                                    JOptionPane.showMessageDialog(backupFrame, "Authentication problem at remote machine. Backup has not completed.");
                                }
                                SetupProgressDisplay.endInstance();

                            }
                        } else {
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "Data backup was not completed.");
                            }
                            SetupProgressDisplay.endInstance();
                        }
                    }
                } else if (_FileLocation == 3) {//here upload file to Dropbox
                    String curDir = System.getProperty("user.dir");// working directory of the running application
                    strFileLocation = curDir + "\\backup\\";
                    // mkdir creates only the final "backup" directory. Its parent is the working
                    // directory, which already exists, so one level is enough here.
                    File backuplocation = new File(strFileLocation);
                    if (!backuplocation.exists()) {
                        backuplocation.mkdir();
                    }

                    getLogger().debug("LOCAL Machine BackUpAuguest03");
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd,
                            user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backupat local mc.fLoc.... " + strFileLocation);
                        getLogger().debug(" to Backupat local mc.Fname.... " + strFileName);
                        boolean bExport = false;
                        SetupProgressDisplay.updateBar(15, "Started copying dumps to backup file");

                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }
                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();

                        if (bExport) {
                            String FileCompleteLocation = strFileLocation + strFileName + ".zip.encrypted";
                            strFileName = strFileName + ".zip.encrypted";
                            getLogger().debug("FIRST : " + strFileLocation);
                            getLogger().debug("SECOND: " + strFileName);
                            getLogger().debug("THIRD : " + folderPath);
                            String ptah = strFileLocation + strFileName;

                            // Unlike performBackup, the upload result decides the outcome. Only a
                            // true result writes the log row and shows the Dropbox success dialog.
                            boolean bPutFileonDropbox = uploadFileToDropBox(strFileName, strFileLocation, backupFrame);

                            if (bPutFileonDropbox) {
                                getLogger().debug("In if :" + bPutFileonDropbox);
                                File file = new File(strFileName);
                                long leng = file.length();
                                getLogger().debug("Length of file is:- {} and nnnname isisisi:", leng, strFileName);
                                // The log row uses the literal "dropbox" as the location and null
                                // as the password, together with the settings' server and user
                                // values.
                                bckuptbh.insertIntobackupLog("dropbox", strFileName, ip, us, null, _FileLocation, _user.getEmployeeID());
                                if (null != backupFrame) {

                                    JOptionPane.showMessageDialog(backupFrame, "Data backup is successfully completed in Dropbox.");
                                }
                                getLogger().debug("Backup Successfull");
                                SetupProgressDisplay.endInstance();
                            } else {
                                if (null != backupFrame) {
                                    JOptionPane.showMessageDialog(backupFrame, "File upload problem. Backup is not completed. Please Retry again.");
                                }
                                SetupProgressDisplay.endInstance();
                            }

                        } else {
                            if (null != backupFrame) {
                                JOptionPane.showMessageDialog(backupFrame, "File upload problem. Backup is not completed. Please Retry again.");
                            }
                            SetupProgressDisplay.endInstance();
                        }
                    } else {
                        if (null != backupFrame) {
                            JOptionPane.showMessageDialog(backupFrame, "Data backup was not completed.");
                        }
                        SetupProgressDisplay.endInstance();
                    }
                } else {	// local machine setting
                    // Local branch of the progress variant: the export goes into the configured
                    // folder with a trailing backslash.
                    strFileLocation = folderPath + "\\";
                    getLogger().debug("LOCAL Machine BackUpAuguest03");
                    boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd, user.getMerchantID(), null, false);
                    if (bInit) {
                        ie.setSetupData(user.getMerchantID(), info[5], Integer.toString(UserManagement.getStoreId()),
                                userMngt.getRegisterID(), UserManagement.getPosID(), null, userMngt.getCurrentUser(),
                                ImportExport.BACKUP);
                        getLogger().debug(" to Backupat local mc.fLoc.... " + strFileLocation);
                        getLogger().debug(" to Backupat local mc.Fname.... " + strFileName);
                        boolean bExport = false;
                        SetupProgressDisplay.updateBar(15, "Started copying dumps to backup file");

                        if (lBackup_Type.equalsIgnoreCase("N")) {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SAMPLE, strFileLocation, strFileName);
                        } else {
                            bExport = ie.exportDataWithProgressBar(ImportExport.SELECTIVE, strFileLocation, strFileName);
                        }

                        BackupLogTableHandler bckuptbh = new BackupLogTableHandler();
                        if (bExport) {
                            getLogger().debug(" to Backupat local mc.fLoc.... " + strFileLocation);
                            getLogger().debug(" to Backupat local mc.Fname.... " + strFileName);
                            getLogger().debug("PP:" + folderPath);
                            getLogger().debug("PP:" + strFileLocation);
                            // Doubles each backslash before logging, for example D:\bk\ becomes
                            // D:\\bk\\, as in performBackup.
                            strFileLocation = strFileLocation.replaceAll("\\\\", "\\\\\\\\");
                            getLogger().debug("PP:" + strFileLocation);
                            if (null != backupFrame) {
                                // The 100 update, the dialog and endInstance run only when a frame
                                // exists. The log insert below runs in either case.
                                SetupProgressDisplay.updateBar(100, "Back up successfully Done!!!!");
                                JOptionPane.showMessageDialog(backupFrame, "Data backup was successfully completed.");
                                SetupProgressDisplay.endInstance();
                                getLogger().debug("Backup Successfull");

                            }
                            // Written after the dialog has been dismissed. The returned flag is
                            // only logged.
                            boolean bBackupLog = bckuptbh.insertIntobackupLog(strFileLocation, strFileName,
                                    _user.getEmployeeID());
                            getLogger().debug("Backuplog::-" + bBackupLog);

                        } else {
                            if (null != backupFrame) {
                                SetupProgressDisplay.updateBar(0, "Backup failed!!!!");
                                JOptionPane.showMessageDialog(backupFrame, "The data backup was NOT successful!");
                                SetupProgressDisplay.endInstance();
                            }
                        }
                    } else {
                        if (null != backupFrame) {
                            // The window is reset to 0 and closed only when a frame is present to
                            // show the SQL connection dialog.
                            SetupProgressDisplay.updateBar(0, "Connection to database failed");
                            JOptionPane.showMessageDialog(backupFrame, "SQL connection was not completed.");
                            SetupProgressDisplay.endInstance();
                        }
                    }
                }
            }

        } catch (Exception excp) {
            // Resets the bar to 0 and closes the window before the failure dialog, so the window
            // does not linger after an exception.
            getLogger().error("EXCEPTION in JFrameBackup:", excp);
            SetupProgressDisplay.updateBar(0, "Exception while backing up!!!");
            SetupProgressDisplay.endInstance();
            getLogger().debug(excp.getMessage(), excp);
            JOptionPane.showMessageDialog(backupFrame, "The data backup was NOT successful!");
        }
    }

    /**
     * Returns the JVM working directory unchanged. The only effect of the suffix test is the log
     * level: a path ending in "retailcloud\POSSystem" logs at info, and any other path logs an
     * error. In both cases the FTP and SFTP staging folder is built from the same returned value.
     */
    private static String getSecuredUserDirectory() {
        String userDirectory = System.getProperty("user.dir");
        if (userDirectory.endsWith("retailcloud\\POSSystem")) {
            getLogger().info("Progressing with secured user.dir...{}", userDirectory);
        } else {
            getLogger().error("Invalid user.dir = {}... Looks like this POS System is HACKED!!! HACKED!!! HACKED!!!", userDirectory);
        }
        return userDirectory;
    }

    /**
     * Uploads filePath plus fileName to Dropbox and returns true only when putFile completes.
     * Every exception is caught and printed, and the method then returns false. fileName serves
     * both as the local file name and as the path inside the app's Dropbox folder.
     */
    public static boolean uploadFileToDropBox(String fileName, String filePath, JFrame frame) {
        Store stObject = new Store();
        // Loads the backup settings again, because the Dropbox tokens are read from them rather
        // than passed in by the caller.
        stObject.getBackUpSetting();
        final String DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY";
        final String DROPBOX_APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

        // stored access token pair from the backup settings
        String token_key = stObject.getUserName();
        // The stored access token pair lives in the settings' user name and password fields. If
        // either is null, the interactive browser authorization below runs instead.
        String token_secret = stObject.getPassWord();

        boolean uploadingStatus = false;

        try {
            // Builds a web-auth session with APP_FOLDER access, so uploaded files are placed in
            // the application's own Dropbox folder.
            AppKeyPair appKeys = new AppKeyPair(DROPBOX_APP_KEY, DROPBOX_APP_SECRET);
            WebAuthSession session = new WebAuthSession(appKeys, Session.AccessType.APP_FOLDER);
            // The request token pair and authorization URL are fetched on every call. They are
            // used only on the browser-authorization path.
            WebAuthSession.WebAuthInfo authInfo = session.getAuthInfo();

            RequestTokenPair pair = authInfo.requestTokenPair;
            String url = authInfo.url;
            DropboxAPI<WebAuthSession> mDBApi = new DropboxAPI<>(session);

            // Backslashes become forward slashes for the Dropbox path, so "sub\file.zip.encrypted"
            // becomes "sub/file.zip.encrypted". The converted name is also used to build the local
            // path.
            fileName = fileName.replace('\\', '/');
            // For example, filePath "C:\app\backup\" and fileName "BackUp_Full_x.zip.encrypted"
            // give "C:\app\backup\\BackUp_Full_x.zip.encrypted", with the separator added even
            // after a trailing backslash.
            String filetoBeUpload = filePath + '\\' + fileName;

            if ((token_key == null || token_secret == null)) {

                // Opens the authorization URL in the default browser, then blocks on a modal
                // dialog until the user confirms. Only then is the request token exchanged for an
                // access token. A null frame throws here, which the outer catch turns into a false
                // result.
                Desktop.getDesktop().browse(new URL(url).toURI());
                frame.setAlwaysOnTop(false);
                JOptionPane.showMessageDialog(frame, "Press ok to continue once you have authenticated.");
                session.retrieveWebAccessToken(pair);
                frame.setAlwaysOnTop(true);

                // The session now holds the new access token pair. Its key is printed, while the
                // secret is shown masked.
                AccessTokenPair tokens = session.getAccessTokenPair();
                System.out.println("Use this token pair in future so you don't have to re-authenticate each time:");
                System.out.println("Key token: " + tokens.key);
                System.out.println("Secret token: ****");

                // The new tokens go into the shared posConnectionDetails properties under
                // "token.key" and "token.secret". This method itself reads tokens only from the
                // backup settings.
                Constants.posConnectionDetails.setProperty("token.key", tokens.key);
                Constants.posConnectionDetails.setProperty("token.secret", tokens.secret);

            } else {
                final String ACCESS_TOKEN_KEY = token_key;
                final String ACCESS_TOKEN_SECRET = token_secret;

                // Reuses the stored token pair on the session. The accountInfo call below contacts
                // Dropbox, so rejected tokens throw and lead to a false result.
                AccessTokenPair reAuthTokens = new AccessTokenPair(ACCESS_TOKEN_KEY, ACCESS_TOKEN_SECRET);
                ((WebAuthSession) mDBApi.getSession()).setAccessTokenPair(reAuthTokens);

                System.out.println("Re-authentication Sucessful!");
                System.out.println("Hello there, " + mDBApi.accountInfo().displayName);
            }

            // A fresh DropboxAPI over the same session, which now carries access tokens from
            // either path.
            mDBApi = new DropboxAPI<>(session);
            try {

                File fileTobeUploaded = new File(filetoBeUpload);
                // A missing local file throws FileNotFoundException here, which the IOException
                // handler reports. The method then returns false.
                InputStream in = new FileInputStream(fileTobeUploaded);

                System.out.println("uploading file using putfile method of DropboxAPI ...................");
                // The file length is given with the stream so the upload knows its size in
                // advance. The returned entry's revision is printed on success.
                DropboxAPI.Entry newEntry = mDBApi.putFile(fileName, in, fileTobeUploaded.length(), null, null);
                System.out.println("Done. \nRevision of file: " + newEntry.rev);

                // Set only after putFile returns normally, so any exception leaves the result
                // false.
                uploadingStatus = true;

            } catch (IOException ex) {
                // Covers local read failures, including a missing staged file. The method prints
                // the error and falls through to return false.
                System.out.println("Error reading from file \"" + filePath + "\": " + ex.getMessage());
                ex.printStackTrace();

            } catch (DropboxServerException ex) {
                // A Dropbox server error is printed and leaves uploadingStatus false.
                ex.printStackTrace();
            }

        } catch (Exception e) {
            // Catches everything else from session setup, browser launch, token exchange or
            // account lookup. These failures also yield false.
            e.printStackTrace();

        }

        // True only when the file reached Dropbox. The progress variant uses this result to decide
        // between its success and retry dialogs.
        return uploadingStatus;
    }
}
