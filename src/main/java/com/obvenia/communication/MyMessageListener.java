/*
 * Receives JMS object messages from the server on the POS side, unwraps each one into a
 * CustomMessage, and dispatches first on its type string and then on its format string. Handlers
 * set the shared status string on the Communicator singleton, rewrite the shared
 * Constants.posConnectionDetails properties to system/system.properties, run server-sent SQL
 * through BulkDBOperationsTableHandler and then reload the affected cached settings, write the
 * setup archive or logo images to disk, or drop the local database. The setup path can fetch its
 * archive over FTP through handleDownFTPSetupFileDownload, and every logo image passes through
 * resizeImage before it is written. A message that runs to the end of onMessage is followed by a
 * one-second sleep and a System.gc request.
 */
package com.obvenia.communication;

import com.obvenia.externalinterface.SyncMasterTables;
import com.obvenia.ftp.FTPConnect;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Counter;
import com.obvenia.utilities.EncryptDecrypt;
import com.sun.crypto.provider.SunJCE;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * Message Listener present on POS-Side.
 *
 */
public class MyMessageListener implements MessageListener {

    /**
     * Relative path, resolved against the process working directory. The support branch and the
     * server-credential branch both store the whole shared properties object to this file.
     */
    private String strConfigFilePath = "system/system.properties";

    /**
     * The message is cast to ObjectMessage and its payload to CustomMessage without any check.
     * Only JMSException is caught, so a ClassCastException or any other runtime exception from a
     * handler leaves the method before the sleep and the gc call.
     */
    @Override
    public void onMessage(Message msg) {
        Constants.jmslogger.debug("MyMessageListener()onMessage");
        try {

            ObjectMessage message = (ObjectMessage) msg;
            CustomMessage customMsg = (CustomMessage) message.getObject();
            // Counter B is incremented here, and its value tags the info log line below so that
            // log entries can be matched to messages.
            Counter.IncCountB();
            // The status is cleared before dispatch, so a handler that sets no status leaves it
            // empty rather than showing an earlier message's outcome.
            Communicator.getInstance().strCommStatus = "";
            String msgFormat = customMsg.get_format();
            String msgType = customMsg.get_type();
            // Data that contains "update user" or "md5" is not logged at info level. The query
            // branch parses user names and passwords out of exactly such statements.
            if (customMsg.get_data() != null && customMsg.get_data().toString() != null && customMsg.get_data().toString().indexOf("update user") < 0 && customMsg.get_data().toString().indexOf("md5") < 0) {
                Constants.jmslogger.info("{{" + Counter.GetCountB() + "}} MESSAGE TYPE::: " + msgType + ":::FORMAT::: " + msgFormat + ":::DATA:::" + customMsg.get_data().toString());
            }
            if (msgType.equals("info")) {
                if (customMsg.get_format().equalsIgnoreCase("string")) {
                    String info = (String) customMsg.get_data();
                    if (info != null && info.length() > 0) {
                        // Master-table sync data is passed on; any other non-empty info string
                        // becomes the status text.
                        if (info.startsWith("MASTER_TABLE_SYNC_DATA")) {
                            // expected form: MASTER_TABLE_SYNC_DATA:<data>
                            String[] lArr = info.split(":");
                            // Exactly two parts are required. "MASTER_TABLE_SYNC_DATA:items"
                            // splits into two parts, and "items" is passed to updatePOSTables. A
                            // payload that contains its own colon splits into more parts and is
                            // skipped without any log entry.
                            if (lArr != null && lArr.length == 2) {
                                try {
                                    Constants.jmslogger.debug("JMS_TYPE_INFO GOT INFO MSG FROM SERVER for MASTER_TABLE_SYNC_DATA:" + info);
                                    SyncMasterTables.updatePOSTables(lArr[1]);
                                } catch (Exception lExp) {
                                    lExp.printStackTrace();
                                    Constants.jmserrorlogger.debug("JMS_TYPE_INFO GOT INFO MSG FROM SERVER exception for MASTER_TABLE_SYNC_DATA:" + info);
                                }
                            }
                        } else {
                            Constants.jmslogger.debug("JMS_TYPE_INFO GOT INFO MSG FROM SERVER:" + info);
                            Communicator.getInstance().strCommStatus = info;
                        }
                    }
                } else if (msgFormat.equals("file")) {
                    // The file format, the arraylist format and any other non-string format all
                    // log the same line. The line prints the type, not the format.
                    Constants.jmslogger.info("JMS_TYPE_INFO UNSUPPORTED MSG FORMAT: " + msgType);
                } else if (msgFormat.equals("arraylist")) {
                    Constants.jmslogger.info("JMS_TYPE_INFO UNSUPPORTED MSG FORMAT: " + msgType);
                } else {
                    Constants.jmslogger.info("JMS_TYPE_INFO UNSUPPORTED MSG FORMAT: " + msgType);
                }
            } else if (msgType.equals("paynetSupport")) {
                if (msgFormat.equals("string")) {
                    String lSupportStatus = (String) customMsg.get_data();
                    // expected form: key=value
                    String[] lSplitArray = lSupportStatus.trim().split("=");
                    FileOutputStream fos = null;
                    try {
                        Properties prop = Constants.posConnectionDetails;
                        // Data such as "POS.SUPPORT=Y" yields "Y". Data with no "=" makes index 1
                        // throw ArrayIndexOutOfBoundsException, which neither IO catch handles.
                        // The change goes into the shared properties object, so other readers see
                        // it even if the file write below fails.
                        prop.setProperty("POS.SUPPORT", lSplitArray[1].trim());
                        // store writes every property in the shared object, not only this key, and
                        // replaces the previous file contents.
                        fos = new FileOutputStream(strConfigFilePath);
                        prop.store(fos, null);
                    } catch (FileNotFoundException exp) {
                        Constants.jmslogger.error(exp.getMessage(), exp);
                    } catch (IOException exp) {
                        Constants.jmslogger.error(exp.getMessage(), exp);
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception e) {
                            Constants.jmslogger.error(e.getMessage(), e);
                        }
                    }
                }
            } else if (msgType.equals("query")) {
                if (msgFormat.equals("string")) {
                    String query = (String) customMsg.get_data();
                    // Form "<registerId>###<query>". If the prefix equals this register's ID, the
                    // method returns at once, skipping the sleep and the gc call. For example,
                    // "R1###DELETE ..." is ignored on register R1 and runs "DELETE ..." on
                    // register R2.
                    if (query.contains("###")) {
                        String[] queryResult = query.split("###");
                        if (queryResult[0].equals(UserManagement.getInstance().getRegisterID().toString())) {
                            return;
                        }
                        // Only the text between the first and second "###" is kept. Anything after
                        // a second "###" is dropped.
                        query = queryResult[1];
                    }
                    String regChk = "";
                    // The register ID is the text between the last "('" and the first "',".
                    // "INSERT  INTO serial_prompt_info VALUES ('R1','x')" gives "R1". The match
                    // needs the two spaces exactly as written.
                    if (query.contains("INSERT  INTO serial_prompt_info")) {
                        regChk = query.substring(query.lastIndexOf("('") + 2, query.indexOf("',"));
                        if (regChk.equalsIgnoreCase(UserManagement.getInstance().getRegisterID())) {
                            // Nulling the query sends it to the "QUERY IMPROPER" log below, so
                            // this register does not re-apply a row it sent itself.
                            query = null;
                        }
                    }
                    if (query != null && query.length() > 0) {
                        if (query != null && query.indexOf("update user") < 0 && query.indexOf("md5") < 0) {
                            Constants.jmslogger.info("JMS_TYPE_QUERY GOT QUERY FROM SERVER:" + query);
                        }
                        // The holder carries only the query text to the table handler.
                        BulkDBOperations bulk = new BulkDBOperations();
                        // Form "<sql>:<registerId>". Only the text before the first colon is run,
                        // and a trailing ID equal to this register causes an early return. Data
                        // without a colon makes index 1 throw ArrayIndexOutOfBoundsException.
                        if (query != null && query.indexOf("failed_logins") >= 0) {
                            String[] queryArr = query.split(":");
                            bulk.setBulkQuery(queryArr[0]);
                            String registerid = UserManagement.getInstance().getRegisterID();

                            if (queryArr[1] != null && queryArr[1].trim().equals(registerid)) {
                                return;
                            }
                        } else {
                            bulk.setBulkQuery(query);
                        }
                        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
                        // After a successful run, each following check reloads one cached setting
                        // when the lowercased query mentions its table. The checks are
                        // independent, so one query can trigger several reloads. Each match uses
                        // single spaces, so "insert  into" with two spaces matches none of them.
                        if (bulkTbHandler.execute(bulk)) {
                            Constants.jmslogger.debug("JMS_TYPE_QUERY QUERY EXECUTION DONE - SUCCESS");
                            if (query.toLowerCase().contains("insert into cashdrawersettings")
                                    || query.toLowerCase().contains("delete from cashdrawersettings")) {
                                // Reloads the cash drawer open options after rows are inserted or
                                // deleted. Updates to that table do not trigger a reload.
                                InstallSetup.setCDOpenOptions();
                            }
                            if (query.toLowerCase().contains("insert into functionkeys")
                                    || query.toLowerCase().contains("delete from functionkeys")) {
                                FunctionKeySetting.setFunctionKeyMap();
                            }
                            if (query.toLowerCase().contains("insert into generalsettings_packageitem")
                                    || query.toLowerCase().contains("update generalsettings_packageitem")) {
                                InstallSetup.packageRangUp();
                            }
                            ///////////// Bank Query //////////////
                            if (query.toLowerCase().contains("insert into generalsettings_bank")
                                    || query.toLowerCase().contains("update generalsettings_bank")
                                    || query.toLowerCase().contains("delete from generalsettings_bank")) {
                                InstallSetup.setBankMode();
                            }
                            // Any statement that names either table triggers the reload, whatever
                            // its kind.
                            if (query.toLowerCase().contains("generalsettings_relateditemrecommendations")
                                    || query.toLowerCase().contains("generalsettings_relateditemdetails")) {
                               InstallSetup.relatedItemRecommendations();
                            }
                            //////   update User role/////////
                            if (query.toLowerCase().contains("delete from accessrights_user")
                                    || query.toLowerCase().contains("insert into accessrights_user")) {
                                // Refreshes the user role access data, passing null for both
                                // arguments.
                                UserManagement.getInstance().updateUserRoleAccess(null, null);
                            }
                            
                            //// Server DB Connection username/password Change
                            if (query.toLowerCase().contains("update user set password=") && query.toLowerCase().contains("userid='1'"))
                            {
                                String serverDbUserNameKey = "server.db.user.name";
                                String serverDbUserPassKey = "server.db.user.password";
                                String username = "";
                                String password = "";
                                int startUsername = 0;
                                int endUsername = 0;
                                int startPassword = 0;
                                int endPassword = 0;
                                String passwordRegex = "md5('";
                                String userRegex = "hex('";
                                try
                                {
                                    // The password runs from after the last "md5('" to the first
                                    // "')", and the user name runs from after the first "hex('" to
                                    // the first "') and". For "update user set password=md5('pw')
                                    // where username=hex('bob') and userid='1'" this yields "pw"
                                    // and "bob". The md5 value must come before any other "')" in
                                    // the query.
                                    startPassword = query.lastIndexOf(passwordRegex);
                                    endPassword = query.indexOf("')");
                                    startUsername = query.indexOf(userRegex);
                                    endUsername = query.indexOf("') and");
                                    password = query.substring(startPassword + passwordRegex.length(),endPassword);
                                    username = query.substring(startUsername + userRegex.length(),endUsername);
                                    Properties prop = Constants.posConnectionDetails;
                                    // Registers the SunJCE provider before encrypting.
                                    // Security.addProvider leaves the provider list unchanged if
                                    // that provider is already installed.
                                    Security.addProvider(new SunJCE());
                                    prop.setProperty(serverDbUserNameKey,EncryptDecrypt.encrypString(username));
                                    prop.setProperty(serverDbUserPassKey,EncryptDecrypt.encrypString(password));
                                    Constants.logger.debug("Putting the values into strConfigFilePath as...{}", strConfigFilePath);
                                    // Writes all of the shared properties, including the two
                                    // values just encrypted.
                                    FileOutputStream fos = new FileOutputStream(strConfigFilePath);
                                    prop.store(fos, null);
                                    fos.close();
                                }
                                catch(Exception ex)
                                {
                                    // Failures are logged only at debug level. Properties set
                                    // before the failure remain changed in memory.
                                    Constants.logger.debug(ex.getMessage(), ex);
                                }
                            }
                        } else {
                            Constants.jmslogger.debug("JMS_TYPE_QUERY QUERY EXECUTION DONE - FAILED");
                        }
                    } else {
                        Constants.jmslogger.debug("JMS_TYPE_QUERY QUERY IMPROPER");
                    }
                } else if (msgFormat.equals("file")) {
                    Constants.jmslogger.info("JMS_TYPE_QUERY UNSUPPORTED MSG FORMAT: " + msgType);
                } else if (msgFormat.equals("arraylist")) {
                    Constants.jmslogger.info("JMS_TYPE_QUERY UNSUPPORTED MSG FORMAT: " + msgType);
                } else {
                    Constants.jmslogger.info("JMS_TYPE_QUERY UNSUPPORTED MSG FORMAT: " + msgType);
                }
            } 
          else if(msgType.equals("setup"))
          {
            if (customMsg.get_format().equalsIgnoreCase("string")) 
            {
              String info = (String)customMsg.get_data();
              // A null string is replaced by "System Error" before it becomes the status.
              if (info == null) 
              {
                info = "System Error";
              }
              Constants.jmslogger.info("JMS_TYPE_SETUP got info from server" + info);
              Communicator.getInstance().strCommStatus = info;
              // The same text is also kept in the static serverSetUpStatus field.
              Communicator.serverSetUpStatus = info;
            }
            else if (customMsg.get_format().equalsIgnoreCase("file")) 
            {
              Constants.jmslogger.debug("In code block pertaining to jms-format-file");
              boolean processByteArray = false;
              boolean processFTPFileMessageBean = false;
              // The data may be raw bytes or an FTP bean. Any other type sets neither flag, and
              // nothing is written.
              Object msgData = customMsg.get_data();
              Constants.jmslogger.debug("Message data type is - " + msgData.getClass());
              if (msgData instanceof byte[]) 
              {
                Constants.jmslogger.debug("Processing data as byte-array...");
                processByteArray = true;
              }
              if (msgData instanceof FTPFileMessageBean) 
              {
                Constants.jmslogger.debug("Processing data as ftp-file-message-bean...");
                processFTPFileMessageBean = true;
              }
              String localDirectory = "setup/";
              String localFileName = "pos.zip.encrypted";
              File des = new File(localDirectory + localFileName);
              if ((processByteArray) || (processFTPFileMessageBean)) 
              {
                try 
                {
                  // Any existing file is deleted and recreated empty before either path writes to
                  // it. A failure here is logged, and processing continues.
                  des.delete();
                  des.createNewFile();
                  if (des.exists()) 
                  {
                    Constants.jmslogger.debug("JMS_TYPE_SETUP 'des' file recreated!");
                  }
                }
                catch (Exception e)
                {
                  Constants.jmslogger.error(e.getMessage(), e);
                } 
              }
              if (processByteArray) 
              {
                // The whole payload is written in a single call to setup/pos.zip.encrypted.
                byte[] srcSetupFile = (byte[])customMsg.get_data();
                
                Constants.jmslogger.info("JMS_TYPE_SETUP got file from server:" + srcSetupFile.length);
                FileOutputStream out = null;
                try 
                {
                  out = new FileOutputStream(des);
                  out.write(srcSetupFile);
                  out.flush();
                  Constants.jmslogger.debug("JMS_TYPE_SETUP got file of size:" + des.length());
                }
                catch (Exception ex)
                {
                  Constants.jmslogger.error("JMS_TYPE_SETUP got error in file " + ex);
                  Constants.jmslogger.error(ex.getMessage(), ex);
                } finally 
                {
                  try 
                  {
                    out.close();
                  }
                  catch (Exception e)
                  {
                    Constants.jmslogger.error(e.getMessage(), e);
                  }
                }
              }
              if (processFTPFileMessageBean) 
              {
                FTPFileMessageBean fileMessageBean = (FTPFileMessageBean)customMsg.get_data();
                
                Constants.jmslogger.info("JMS_TYPE_SETUP got file information from server");
                
                Constants.jmslogger.debug("Local directory path is " + localDirectory);
                
                Constants.jmslogger.debug("File name is " + localFileName);
                
                boolean isDownloadOk = false;
                // The download result is only logged; the status string is not changed.
                isDownloadOk = handleDownFTPSetupFileDownload(fileMessageBean, localDirectory, localFileName);
                Constants.jmslogger.debug("Is download successful : " + isDownloadOk);
              }
            }
            // A licence key is trimmed and stored as POS.lic.key. A null or blank key is ignored.
            if (customMsg.get_format().equalsIgnoreCase("licence")) {
              String licKey = (String)customMsg.get_data();

              if ((licKey != null) && (licKey.trim().length() > 0))
              {
                FileOutputStream fos = null;
                Properties prop = Constants.posConnectionDetails;
                try {
                  prop.setProperty("POS.lic.key", licKey.trim());
                  // This is the same file that strConfigFilePath names, written here with a
                  // literal path.
                  fos = new FileOutputStream("system/system.properties");
                  prop.store(fos, null);
                } catch (FileNotFoundException exp) {
                  Constants.jmslogger.error(exp.getMessage(), exp);
                } catch (IOException exp) {
                  Constants.jmslogger.error(exp.getMessage(), exp);
                } finally {
                  try {
                    if (fos != null) {
                      fos.close();
                    }
                  } catch (IOException e) {
                    Constants.jmslogger.error(e.getMessage(), e);
                  }
                }
              }
            }
            else
            {
              Constants.jmslogger.info("JMS_TYPE_SETUP INVALID msg format got" + customMsg.get_format().toString());
            }

          }
            else if(msgType.equals("terminate"))
              {
                // The data is a String despite the "boolean" format. Boolean.parseBoolean returns
                // true only for "true" in any case, so null or any other text reports a failed
                // termination.
                if(customMsg.get_format().equalsIgnoreCase("boolean"))
                  {
                    String  bStatus = (String)customMsg.get_data();
                    Constants.jmslogger.info("JMS_TYPE_TERMINATE got status"+bStatus);
                    if (Boolean.parseBoolean(bStatus))
                    {
                        // The success status is set before the drop runs. It is not changed when
                        // the connection is null or the drop fails.
                        Communicator.getInstance().strCommStatus ="POS Termination Done Successfully!!!" ;
                        Connection con =DatabaseHandler.getInstance().getConnection("","");
                        if(con !=null)
                        {
                            try
                            {
                              Statement stmt =con.createStatement();
                              // Drops the database named by DatabaseHandler over a connection
                              // opened with empty user name and password arguments.
                              stmt.executeUpdate("drop database "+DatabaseHandler.getInstance().getDBName());
                              Constants.jmslogger.info("JMS_TYPE_TERMINATE database deleted "+DatabaseHandler.getInstance().getDBName());
                            }
                            catch(Exception ex)
                            {
                                 Constants.jmslogger.error("JMS_TYPE_TERMINATE exception "+ex);  
                                 Constants.jmslogger.error(ex.getMessage(), ex);
                                 // If the drop statement fails, DatabaseHandler.deleteDatabase is
                                 // tried for the same name, and an SQLException from it is logged.
                                 try {DatabaseHandler.getInstance().deleteDatabase(DatabaseHandler.getInstance().getDBName());} catch (SQLException ex1) { Logger.getLogger(MyMessageListener.class.getName()).log(Level.SEVERE, null, ex1);Constants.jmslogger.error(ex1.getMessage(), ex1); }
                             }                                
                        }
                    }
                    else
                    {
                      Communicator.getInstance().strCommStatus ="POS Termination Failed !!" ;   
                    }
                 }else
                {
                 Constants.jmslogger.info("JMS_TYPE_TERMINATE not valid format "+customMsg.get_format());
                }
              }
              else if(msgType.equals("logoMerchant"))
              {
                // The three logo branches differ only in their status texts and their output file
                // names.
                if(customMsg.get_format().equalsIgnoreCase("file"))
                  {
                    byte[] fileDataInByteArray = (byte[]) customMsg.get_data();
                    Constants.jmslogger.info("JMS_TYPE_LOGO got status");
                    if (fileDataInByteArray!=null && fileDataInByteArray.length>0)
                    {
                        Communicator.getInstance().strCommStatus ="LOGO file Found !!!" ;
                        FileOutputStream fos = null;
                        // The absolute path of the working directory. Passing it through new
                        // File(...).getPath() returns the same string.
                        String strGetPath = new File("").getAbsolutePath();
                        String strGetPath1 = new File(strGetPath).getPath();
                        try {
                          InputStream in = new ByteArrayInputStream(fileDataInByteArray);
                          // ImageIO.read returns null for an unrecognised format. getType then
                          // throws NullPointerException, which the IOException catch does not
                          // handle.
                          BufferedImage bImageFromConvert = ImageIO.read(in);
                           int imgType = bImageFromConvert.getType();
                           // The image is stretched to 126 by 97 pixels, whatever its aspect
                           // ratio.
                           bImageFromConvert = resizeImage(bImageFromConvert, imgType);
                          // Written as JPEG to images\MerchantLogo.jpg under the working
                          // directory, replacing any earlier file. The separators are backslashes.
                          ImageIO.write(bImageFromConvert, "jpg", new File(strGetPath1+ "\\images\\MerchantLogo.jpg"));
                          
                          } catch (IOException e) {
                                             Constants.jmslogger.error(" IOException while writing the file..");
                                             Constants.jmslogger.error(e.getMessage(), e);
                                        }
                                        finally
                                        {
                                             try {if (fos!=null) fos.close();} catch (Exception e) {Constants.jmslogger.error(e.getMessage(), e);}
                                        }   
                    }
                    else
                    {
                      Communicator.getInstance().strCommStatus ="LOGO file not found !!!" ;   
                    }
                 }else
                {
                 Constants.jmslogger.info("JMS_TYPE_TERMINATE not valid format "+customMsg.get_format());
                }
              }
              
              else if(msgType.equals("logoStore"))
              {
                if(customMsg.get_format().equalsIgnoreCase("file"))
                  {
                    byte[] fileDataInByteArray = (byte[]) customMsg.get_data();
                    Constants.jmslogger.info("JMS_TYPE_LOGO got status");
                    if (fileDataInByteArray!=null && fileDataInByteArray.length>0)
                    {
                        Communicator.getInstance().strCommStatus ="LOGO file Found !!!" ;
                        FileOutputStream fos = null;
                        String strGetPath = new File("").getAbsolutePath();
                        String strGetPath1 = new File(strGetPath).getPath();
                        try {
                          InputStream in = new ByteArrayInputStream(fileDataInByteArray);
                          BufferedImage bImageFromConvert = ImageIO.read(in);
                           int imgType = bImageFromConvert.getType();
                           bImageFromConvert = resizeImage(bImageFromConvert, imgType);
                          // Same flow as the merchant logo, with StoreLogo.jpg as the target file.
                          ImageIO.write(bImageFromConvert, "jpg", new File(strGetPath1+ "\\images\\StoreLogo.jpg"));
                          
                          } catch (IOException e) {
                                             Constants.jmslogger.error(" IOException while writing the file..");
                                             Constants.jmslogger.error(e.getMessage(), e);
                                        }
                                        finally
                                        {
                                             try {if (fos!=null) fos.close();} catch (Exception e) {Constants.jmslogger.error(e.getMessage(), e);}
                                        }   
                    }
                    else
                    {
                      Communicator.getInstance().strCommStatus ="STORE logo file not found !!!" ;   
                    }
                 }else
                {
                 Constants.jmslogger.info("JMS_TYPE_TERMINATE not valid format "+customMsg.get_format());
                }
              }
              
               else if(msgType.equals("logoPromotional"))
              {
                if(customMsg.get_format().equalsIgnoreCase("file"))
                  {
                    byte[] fileDataInByteArray = (byte[]) customMsg.get_data();
                    Constants.jmslogger.info("JMS_TYPE_LOGO got status");
                    if (fileDataInByteArray!=null && fileDataInByteArray.length>0)
                    {
                        Communicator.getInstance().strCommStatus ="Promo Image file Found !!!" ;
                        FileOutputStream fos = null;
                        String strGetPath = new File("").getAbsolutePath();
                        String strGetPath1 = new File(strGetPath).getPath();
                        try {
                          InputStream in = new ByteArrayInputStream(fileDataInByteArray);
                          BufferedImage bImageFromConvert = ImageIO.read(in);
                           int imgType = bImageFromConvert.getType();
                           bImageFromConvert = resizeImage(bImageFromConvert, imgType);
                          // Same flow, with promoImage.jpg as the target file.
                          ImageIO.write(bImageFromConvert, "jpg", new File(strGetPath1+ "\\images\\promoImage.jpg"));
                          
                          } catch (IOException e) {
                                             Constants.jmslogger.error(" IOException while writing the file..");
                                             Constants.jmslogger.error(e.getMessage(), e);
                                        }
                                        finally
                                        {
                                             try {if (fos!=null) fos.close();} catch (Exception e) {Constants.jmslogger.error(e.getMessage(), e);}
                                        }   
                    }
                    else
                    {
                      Communicator.getInstance().strCommStatus ="Promo Image file not found !!!" ;   
                    }
                 }else
                {
                 Constants.jmslogger.info("JMS_TYPE_TERMINATE not valid format "+customMsg.get_format());
                }
              }
             
             
              else if(msgType.equals("msgToBrodcast"))
            {
               // The format is not checked here. The data is cast to String, and only non-blank
               // text is shown.
               String msgToDisplay = (String)customMsg.get_data();
               if(msgToDisplay != null && msgToDisplay.trim().length() > 0)
               {
                 InstallSetup.showMessage(msgToDisplay);
               }
            }
            else 
            {
                Constants.jmslogger.info("UNSUPPORTED MSG TYPE: " + msgType);
            }
            try 
            {
                // Each message that reaches this point holds the listener's thread for one second.
                // The early returns in the query branch skip this pause.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Constants.jmslogger.error("MESSAGE LISTENER:thread.exception." + ex);
            }

        } catch (JMSException e) {
            Constants.jmslogger.error("MESSAGE LISTENER:exception." + e);
            Constants.jmslogger.error(e.getMessage(), e);
        }
        // Runs after every message that reaches the end, including one that ended in a logged
        // JMSException.
        System.gc();
    }

    /**
     * Draws the source image scaled into a new 126 by 97 image of the given type. A type of
     * BufferedImage.TYPE_CUSTOM (0) makes the BufferedImage constructor throw
     * IllegalArgumentException.
     */
    private BufferedImage resizeImage(BufferedImage originalImage, int type){
        BufferedImage resizedImage = new BufferedImage(126, 97, type);
        Graphics2D g = resizedImage.createGraphics();
        g.drawImage(originalImage, 0, 0, 126, 97, null);
        g.dispose();
     
	return resizedImage;
    }
    
    
    
    /**
     * Decrypts the host, user name and password from the bean. Only location type "1" downloads
     * over FTP; type "2" and any other value return false. On success, the method confirms that
     * the local file exists, then removes the remote file and disconnects. The removal and the
     * disconnect are attempted only when the download reported success.
     */
    private boolean handleDownFTPSetupFileDownload(FTPFileMessageBean fileMessageBean,String localPath,String localFileName)
  {
    Constants.jmslogger.debug("Inside handleDownFTPSetupFileDownload(...)");

    boolean downloadSuccessFul = false;
    String strFTPPathForBackup = fileMessageBean.getFtpFileDirectory();
    Constants.jmslogger.debug("FTP File Dir : " + strFTPPathForBackup);
    String strFTPRemoteHostEncrypted = fileMessageBean.getFtpRemoteHost();
    String strFTPRemoteHostDecrypted = EncryptDecrypt.decrypString(strFTPRemoteHostEncrypted);
    Constants.jmslogger.debug("FTP Remote - Host : " + strFTPRemoteHostDecrypted);
    String strFTPUserNameEncrypted = fileMessageBean.getFtpUserName();
    String strFTPUserNameDecrypted = EncryptDecrypt.decrypString(strFTPUserNameEncrypted);
    Constants.jmslogger.debug("FTP UserName : " + strFTPUserNameDecrypted);
    String strFTPPwdEncrypted = fileMessageBean.getFtpPassword();
    String strFTPPwdDecrypted = EncryptDecrypt.decrypString(strFTPPwdEncrypted);
    // Only whether the decrypted password is non-empty is logged, never its value.
    boolean passwordNotOrEmpty = (strFTPPwdDecrypted != null) && (strFTPPwdDecrypted.length() != 0);
    Constants.jmslogger.debug("FTP Password Not Null or empty : " + passwordNotOrEmpty);
    String strFTPLocType = fileMessageBean.getFtpFTPLocationType();
    Constants.jmslogger.debug("FTP Location Type : " + strFTPLocType);
    String strFileName = fileMessageBean.getFtpFileName();
    Constants.jmslogger.debug("Modified FTP File Name : " + strFileName);
    Constants.jmslogger.debug("Local Path is  : " + localPath);
    Constants.jmslogger.debug("Local File Name is : " + localFileName);

    if (strFTPLocType.equals("1")) 
    {
      Constants.jmslogger.debug("Entered code block for remotebackup-type-ftp");
      
      FTPConnect fTPConnect = new FTPConnect();
      
      boolean ftpAuthOk = fTPConnect.authenticateUser(strFTPRemoteHostDecrypted, strFTPUserNameDecrypted, strFTPPwdDecrypted);
      
      Constants.jmslogger.debug("FTP Authenticaton status is : " + ftpAuthOk);
      
      boolean fileDownloadOk = false;
      if (ftpAuthOk) 
      {
        // Downloads the bean's file from its remote directory into localPath plus localFileName.
        fileDownloadOk = fTPConnect.downloadFile(strFileName, localPath, localFileName, strFTPPathForBackup);
        
        if (fileDownloadOk) 
        {
          downloadSuccessFul = true;
        }
      }
      
      
      if (downloadSuccessFul) 
      {
        String localFilePath = localPath + localFileName;
        File file = new File(localFilePath);
        // A missing local file turns a reported success into a failure, but the remote removal and
        // the disconnect below still run.
        if (file.exists())
        {
          Constants.jmslogger.debug("Downloaded file size is : " + file.length());
        }
        else 
        {
          downloadSuccessFul = false;
          Constants.jmslogger.debug("File does not exist. Download unsuccessful");
        }
        try 
        {
          boolean removeFTPFileStatus = false;
          boolean disconnectUserErrorStatus = false;
          // Removal and disconnect failures are logged only. They do not change the returned
          // result.
          removeFTPFileStatus = fTPConnect.removeFile_Directory(strFileName,false);
          Constants.jmslogger.debug("FTP file remove status:" + removeFTPFileStatus);
          disconnectUserErrorStatus = fTPConnect.disconnectUser();
          Constants.jmslogger.debug("FTP disconnect status:" + disconnectUserErrorStatus);
        } catch (Exception e) {
          Constants.jmslogger.error(e.getMessage(), e);
        }
      }
    }
    else if(strFTPLocType.equals("2"))
    {
      
    }
    Constants.jmslogger.debug("Returning status as - " + downloadSuccessFul);
    Constants.jmslogger.debug("Exiting handleDownFTPSetupFileDownload(...)");
    
    return downloadSuccessFul;
   }
    
    
    
}
