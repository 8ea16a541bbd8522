/*
 * Pulls fresh copies of four user-access tables from the server when a user logs in. It reads the
 * server database settings from Constants.posConnectionDetails and decrypts them when the POS code
 * key is active. It then asks ExternalRequestProcessor for a sync archive path and hands that path
 * to SyncMasterTables.updatePOSTables, which loads the tables into the local database. The boolean
 * result reports whether that load succeeded.
 */
package com.obvenia.externalinterface;

import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.sun.crypto.provider.SunJCE;

import java.io.FileInputStream;
import java.security.Security;
import java.util.Properties;

public class OnDemandSync
{
  /**
   * Returns true only when the server gives a non-empty archive path and updatePOSTables reports
   * success; missing settings, an empty path or any exception give false.
   */
  public boolean syncTablesOnLogin()
  {
    boolean lUpdated = false;
    StringBuffer lTableNames = new StringBuffer();
    lTableNames.append("accessrights_user,");
    lTableNames.append("first_logins,");
    lTableNames.append("failed_logins,");
    lTableNames.append("pb_groupdetails,");
    String lTableParam = lTableNames.toString();
    if ((lTableParam != null) && (lTableParam.trim().length() > 0))
    {
      // Drops the trailing comma, so the list becomes
      // "accessrights_user,first_logins,failed_logins,pb_groupdetails", the form sent as the
      // seventh request field.
      lTableParam = lTableParam.substring(0, lTableParam.length() - 1);

      FileInputStream fis = null;
      try {
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        UserManagement lUserManagement = UserManagement.getInstance();
        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        Properties lProperties = Constants.posConnectionDetails;
        Constants.logger.debug("parsing system.properties for getting server information.");
        // The location, name and user name must all be present and non-empty, or the method
        // returns false; the password is not checked here.
        if ((lProperties.getProperty("server.db.location") == null) || (lProperties.getProperty("server.db.location").length() == 0) || 
          (lProperties.getProperty("server.db.name") == null) || (lProperties.getProperty("server.db.name").length() == 0) || 
          (lProperties.getProperty("server.db.user.name") == null) || (lProperties.getProperty("server.db.user.name").length() == 0)) {
          boolean bool = false;
 
          if (fis != null) {
            fis.close();
            fis = null;
          }
          if (!lUpdated) {
            return false;
          }
          return bool;
        }
        // Values are treated as encrypted only when pos.code.active.key reads YES after trimming,
        // in any letter case; the location is never decrypted.
        if ((lProperties.getProperty("pos.code.active.key") != null) && (lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")))
        {
          serverDBLocation = lProperties.getProperty("server.db.location");
          serverDBName = lProperties.getProperty("server.db.name");
          serverDBUserName = lProperties.getProperty("server.db.user.name");
          serverDBPassword = lProperties.getProperty("server.db.user.password");

          SetupProgressDisplay.updateBar(8, "Collecting information for connecting to the Server");
          Security.addProvider(new SunJCE());
          serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
          serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
          serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
        }
        else {
          serverDBLocation = lProperties.getProperty("server.db.location");
          serverDBName = lProperties.getProperty("server.db.name");
          serverDBUserName = lProperties.getProperty("server.db.user.name");
          serverDBPassword = lProperties.getProperty("server.db.user.password");
        }
        if (fis != null) {
          fis.close();
          fis = null;
        }
        // Request layout by index: 0 location, 1 name, 2 user, 3 password, 4 merchant ID, 5
        // register ID, 6 comma-joined table list.
        String[] lRequestData = new String[7];
        lRequestData[0] = serverDBLocation;
        lRequestData[1] = serverDBName;
        lRequestData[2] = serverDBUserName;
        lRequestData[3] = serverDBPassword;
        lRequestData[4] = lUserManagement.getMerchantID();
        lRequestData[5] = lUserManagement.getRegisterID();
        lRequestData[6] = lTableParam;

        Constants.logger.debug("fetching record from server");
        String lPath = lRequestProcessor.getMasterTableSyncStatus(lRequestData);
        // A null or blank path means there is nothing to load, so lUpdated stays false.
        if ((lPath != null) && (lPath.trim().length() > 0)) {
          lUpdated = SyncMasterTables.updatePOSTables(lPath);
        }
        if (fis != null) {
          fis.close();
          fis = null;
        }
        if (!lUpdated)
          return false;
      }
      catch (Exception lExp) {
        // After the stack trace the finally block still runs and returns lUpdated, so a failure
        // above yields false unless the tables were already updated.
        lExp.printStackTrace();
      }
      finally {
        // Because this block returns, its value is the method's result on every path through the
        // try, including the early return of false for missing settings.
        try {
          if (fis != null) {
            fis.close();
            fis = null;
          }
          if (!lUpdated)
            return false;
          return lUpdated;
        } catch (Exception lExp) {
          // Only a failure while closing the stream reaches here; the progress display is set to
          // zero and ended before lUpdated is returned.
          SetupProgressDisplay.updateBar(0, "Synchronization failed");
          SetupProgressDisplay.endInstance();
          lExp.printStackTrace();
          return lUpdated;
        }
      }
    }

    return false;
  }
}
