/*
 * Reads a Subversion repository URL and credentials from system/svn.properties, asks that server
 * through SVNKit for the revision of the repository root at HEAD, and writes it as
 * pos.version=R<revision> into src/version.properties. main only builds an instance and runs
 * getRevision, which does all the work in one pass. Both paths are relative, so they resolve
 * against the process working directory. Any failure is logged rather than thrown, so main ends
 * normally even when no version is written.
 */
package com.obvenia.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class SvnRevision {
    public static long revision = 0;

    public static void main(String[] args) throws SVNException, URISyntaxException {
        SvnRevision revision = new SvnRevision();
        revision.getRevision();
    }

    private void getRevision() {
        Properties posSvnDetails = new Properties();
        Properties posPropertiesDetails = new Properties();
        Properties posBuildVersionPropertiesFileDetails = new Properties();
        FileInputStream svnfis = null;
        FileInputStream posPropertiesfis = null;
        FileOutputStream posVersionUpdated = null;
        OutputStream versionFile = null;
        String urlkey = "pos.svn.repository.url";
        String usernamekey = "pos.svn.user.username";
        String passwordkey = "pos.svn.user.password";
        String version = "pos.version";
        try {
            File posSvnDetailsFilePath = new File("system/svn.properties");
            File posPropertiesFilePath = new File("src/version.properties");

            // Opening this stream creates or empties src/version.properties at once, before
            // svn.properties is checked, so the file stays empty whenever a later step does not
            // reach the store call.
            versionFile = new FileOutputStream("src/version.properties");
            // Without svn.properties no server is contacted and only the emptied output file
            // remains.
            if (posSvnDetailsFilePath.exists()) {
                svnfis = new FileInputStream(posSvnDetailsFilePath);
                posSvnDetails.load(svnfis);
                //Get svn details from property file
                String url = (String) posSvnDetails.getProperty(urlkey);
                String name = (String) posSvnDetails.getProperty(usernamekey);
                String password = (String) posSvnDetails.getProperty(passwordkey);
                SVNRepository repository = null;
                // A URL that cannot be parsed throws SVNException, which the generic Exception
                // handler below logs.
                repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(url));
                ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager(name, password);
                repository.setAuthenticationManager(authManager);
                // A revision of -1 asks SVNKit for HEAD; a null entry means the path was not
                // found, and then nothing is written.
                SVNDirEntry entry = repository.info(".", -1);
                long latestRevision = repository.getLatestRevision();
                System.out.println(latestRevision);
                if (entry != null) {
                    posPropertiesfis = new FileInputStream(posPropertiesFilePath);
                    //Get versions from pos version.properties file
                    posPropertiesDetails.load(posPropertiesfis);
                    String posVersion = "";
                    posVersion = posPropertiesDetails.getProperty(version);
                    System.out.println("Latest Rev: " + entry.getRevision());
                    // The version is the root entry's last-changed revision prefixed with R, so
                    // revision 1234 becomes R1234; the pos.version value read just above is
                    // replaced.
                    posVersion = "R" + entry.getRevision();
                    posBuildVersionPropertiesFileDetails.setProperty(version, posVersion);
                    // A fresh Properties holding only pos.version is stored, so no other keys from
                    // version.properties are carried over.
                    posBuildVersionPropertiesFileDetails.store(versionFile, null);
                }
            }
        } catch (FileNotFoundException ex) {
            // FileNotFoundException must be caught before its superclass IOException; the last
            // handler also takes SVNException.
            Logger.getLogger(Constants.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ioex) {
            Logger.getLogger(Constants.class.getName()).log(Level.SEVERE, null, ioex);
        } catch (Exception ex) {
            Logger.getLogger(Constants.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The streams are closed here whether or not the try block finished; if one close
            // throws, those after it are skipped.
            try {
                if (svnfis != null) {
                    svnfis.close();
                }
                if (posPropertiesfis != null) {
                    posPropertiesfis.close();
                }
                if (posVersionUpdated != null) {
                    posVersionUpdated.close();
                }
                if (versionFile != null) {
                    versionFile.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
