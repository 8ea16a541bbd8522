/*
 * Shows a small updater window whose worker thread, started elsewhere through Runnable, runs one
 * update pass after the start button is pressed. run() blocks on this object's monitor until
 * actionPerformed calls notifyAll. It then loads system/system.properties into DatabaseHandler and
 * the str* fields, checks the database and the installed POS record, and reads the register and
 * merchant ids. Next it asks the server for an update through Communicator, polls for the zip file
 * or a server status, compares the zip's checksum with the updateid property and calls
 * POSUpgrade.upgrade. Each normal path through the pass ends in System.exit. updateBar works only
 * after a frame has run initComponents, which assigns the static bar and label it writes to.
 */
package com.obvenia.upgrader;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.security.Checksum;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Base64;

public class JUpgradeFrame extends JFrameParent implements ActionListener, Runnable {

    private static final Logger _logger = LoggerFactory.getLogger(JUpgradeFrame.class);
    private JUpgradeFrame lInstance = null;
    private GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    final GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
    private String sJMS_SERVER_IP = null;
    /**
     * Passed as the second argument of TableHandler.getInstance when run() looks up the handler
     * for the installed POS record.
     */
    public static final String USER = "User";

    public JUpgradeFrame() {
        formFrame();
    }

    /**
     * Stores the given server address in sJMS_SERVER_IP, then builds the window exactly as the
     * no-argument constructor does.
     */
    public JUpgradeFrame(String pJMSServerIP) {
        sJMS_SERVER_IP = pJMSServerIP;
        formFrame();
    }

    /**
     * initComponents ends with pack(), so the frame takes the 600x250 size the layout asks for
     * rather than the size set here.
     */
    private void formFrame() {
        setSize(846, 637);
        setLocation(200, 200);
        setBackground(Color.WHITE);
        initComponents();
    }

    /**
     * Writes the value and text straight into the static components, so it can be called without a
     * reference to the frame; the bar keeps JProgressBar's default 0 to 100 range, and run()
     * reports from 2 up to 100.
     */
    public static void updateBar(int pNewValue, String pMessage) {
        jProgressBar.setValue(pNewValue);
        jInfoLabel.setText(pMessage);
    }

    private javax.swing.JPanel jMainPanel;
    /**
     * Public and static so updateBar, and code outside this class, can reach the one bar of the
     * most recently built frame.
     */
    public static javax.swing.JProgressBar jProgressBar;
    public static javax.swing.JLabel jInfoLabel;
    private javax.swing.JLabel jMsgLabel;
    private javax.swing.JButton jButtonStart;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonLogo;

    /**
     * Builds a panel with absolute positions (null layout) and places it in the content pane
     * through a GroupLayout that fixes it at 600 by 250.
     */
    private void initComponents() {

        jMainPanel = new javax.swing.JPanel();
        jInfoLabel = new javax.swing.JLabel();
        jMsgLabel = new javax.swing.JLabel();
        jProgressBar = new javax.swing.JProgressBar();
        jButtonStart = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();

        jProgressBar.setValue(0);
        jProgressBar.setStringPainted(true);

        // The window's close button is ignored, so the Cancel confirmation is the only way out
        // through the window before the update finishes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Inventrak POS Updater");
        setAlwaysOnTop(false);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        jMsgLabel.setText("INVENTRAK POS UPDATER");
        jMsgLabel.setFont(new java.awt.Font("Arial", 1, 24));

        jMsgLabel.setBounds(100, 60, 470, 20);
        jMainPanel.add(jMsgLabel);

        // If the image file is missing, ImageIcon loads no image and the logo button shows none.
        ImageIcon lInvIcon = new ImageIcon("res/images/inventrak_pos_icon.jpg");
        if (lInvIcon != null) {
            jButtonLogo.setIcon(lInvIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jMainPanel.add(jButtonLogo);
        jButtonLogo.setBounds(480, 10, 83, 110);

        jProgressBar.setBounds(10, 130, 570, 20);
        jMainPanel.add(jProgressBar);

        jInfoLabel.setText("Click on start to update");
        jInfoLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        jInfoLabel.setBounds(10, 155, 570, 20);
        jMainPanel.add(jInfoLabel);

        jButtonStart.setText("START");
        jButtonStart.setFont(new java.awt.Font("Arial", 1, 14));
        // The frame itself is the listener, so a click reaches actionPerformed, which wakes the
        // thread waiting in run().
        jButtonStart.addActionListener(this);

        jMainPanel.add(jButtonStart);
        jButtonStart.setBounds(175, 200, 120, 30);

        jButtonCancel.setText("CANCEL");
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jMainPanel.add(jButtonCancel);
        jButtonCancel.setBounds(300, 200, 120, 30);

        jMainPanel.setSize(600, 250);
        // With no layout manager, the setBounds calls above decide where each component sits.
        jMainPanel.setLayout(null);
        jMainPanel.setBackground(Color.WHITE);

        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jMainPanel, 600, 600, 600));
        layout.setVerticalGroup(layout.createSequentialGroup().add(jMainPanel, 250, 250, 250));

        pack();

    }

    private void jButtonStartActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * A Yes answer calls System.exit(0), which stops the JVM and with it any update the run()
     * thread has in progress.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        int answer = JOptionPane.showConfirmDialog(this, "This will cancel the updates, do you want to continue", "Warning", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }

    public static Logger getLogger() {
        return _logger;
    }

    /** Waits for the start button to be pressed, then runs the whole update process on this thread.
     */
    public void run() {
        // The body ends in System.exit on every normal path, so the loop does not begin a second
        // pass after one completes.
        while (true) {
            //First wait for the start button of the JFrame to be clicked
            synchronized (this) {
                try {
                    // A notifyAll sent before this thread reaches wait() is not remembered, so a
                    // start click made earlier has no effect and the next click is needed; an
                    // interrupt also ends the wait and starts the pass.
                    this.wait();
                } catch (InterruptedException lExp) {
                }
            }
            getLogger().debug("Started running the Start process to download the upgrade from CAS...");

            String updateFoldername = null;

            // Must run before the connection check, because it puts the database name, user,
            // password and location into DatabaseHandler and sets strJmsServerIp used below.
            getParameters();
            updateBar(2, "Checking for POS database");
            String classPath = getClass().getResource("").toString();
            // A null connection means the database could not be reached; two error dialogs are
            // shown and the program exits.
            if (DatabaseHandler.getConnection(classPath, TableHandler.JNDI_CENTRAL) == null) {
                JOptionPane.showMessageDialog(null,
                        "Sorry, Unable to Establish Connection to Database \n Please Check UserName & Password in System.properties file \n Please Check MYSQL installed properly  ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                getLogger().debug(" NO DATABASE EXIST ");
                JOptionPane.showMessageDialog(this, "POS database does not exists. Please install POS System.", "ERROR", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
            // The User acts as a query: id "1", operation 4, without fetching all attributes;
            // handleCollector returning false is treated as no installed POS. If tableHandler is
            // null, every step up to the DONE message is skipped.
            TableHandler tableHandler = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, USER);
            User user = new User();
            user.setUserId("1");
            user.setOperation(4);
            user.setFetchAllTableAttributes(false);
            if (tableHandler != null) {
                updateBar(5, "Checking the existing POS System");
                if (!tableHandler.handleCollector(user)) {
                    JOptionPane.showMessageDialog(this, "POS System does not exists. Please download a POS.", "ERROR", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                } else {
                    BulkDBOperations bulk = new BulkDBOperations();
                    BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
                    bulkTbHandler.setCollector(bulk);
                    // Returns one row: column 0 is a register id and column 1 the merchant id from
                    // the first merchant row, which is why the result is expected as a String[] of
                    // length 2.
                    String query = "select registerid, (select merchantid from merchant limit 1) merchantid from register limit 1";
                    bulk.setBulkFetch(query);
                    if (bulkTbHandler.fetch(true)) {
                        ArrayList lResultList = bulk.getList();
                        if (lResultList != null && lResultList.size() > 0) {
                            String[] lData = (String[]) lResultList.get(0);

                            if (lData != null && lData.length == 2) {
                                // The request payload order is install user name, install
                                // password, merchant id, register id.
                                ArrayList aList = new ArrayList();
                                aList.add(POSConstants.mInstallUserName);
                                aList.add(POSConstants.mInstallPassword);
                                aList.add(lData[1]);//MerchantID
                                aList.add(lData[0]);//RegisterID
                                // Stored in a static of POSUpgrade so the later upgrade step can
                                // use the merchant id.
                                POSUpgrade.lStrMerchantID = lData[1];

                                String updateFileName = POSConstants.mPOSUpdateZipFileName;
                                updateFoldername = POSConstants.mPOSUpdateFolder;
                                // With the constants shown this gives "update/posupdate.zip",
                                // resolved against the working directory.
                                String posFileName = updateFoldername + "/" + updateFileName;

                                getLogger().debug("Update POS posFileName  " + posFileName);

                                File f1 = new File(posFileName);
                                // Deletes any earlier zip so that the exists() check in the
                                // polling loop below succeeds only once a file arrives for this
                                // request.
                                if (f1.exists()) {
                                    f1.delete();
                                }

                                updateBar(8, "Trying to establish communication with server");

                                getLogger().debug("Update POS comInst  ");
                                Communicator comInst = Communicator.getInstance();

                                getLogger().debug("Update POS comInst.init  " + strJmsServerIp);
                                // Uses the server address read from the properties file by
                                // getParameters.
                                comInst.init(strJmsServerIp, true);

                                getLogger().debug("Update POS comInst.initSender  ");
                                comInst.initSender();

                                getLogger().debug("Update POS comInst.initREcvr  " + lData[1] + "-" + lData[0]);
                                comInst.initReceiver(lData[1], lData[0]);
                                comInst.sendMessages(lData[0]);

                                boolean flag = false;
                                // 10 * 60000 ms is 600000 ms, or ten minutes; both waiting loops
                                // below use this limit, each measured from its own start time.
                                long TIMEOUT = 10 * 60000;
                                long startTime = System.currentTimeMillis();
                                // Polls, with no pause between checks, until both static
                                // Communicator fields are set; after ten minutes it shows an error
                                // and exits.
                                while (Communicator._ctx == null || Communicator._cfQueue == null) {
                                    if (System.currentTimeMillis() - startTime > TIMEOUT) {
                                        getLogger().debug("TIMEOUT CONDITION");
                                        JOptionPane.showMessageDialog(this, "Unable to Connect Server ");
                                        System.exit(0);
                                    }
                                }

                                updateBar(10, "Connection established");
                                updateBar(11, "Sending message to sever");

                                // Sends aList to the server under the request name in
                                // POSConstants.mPOSUpdater, addressed with the register id; the
                                // other arguments are passed as they stand.
                                comInst.sendMessage("main", lData[0], "ptp", POSConstants.mPOSUpdater, "arraylist", 5, 0L, aList);

                                // wait for the file to be saved to calling folder
                                flag = false;
                                startTime = System.currentTimeMillis();
                                updateBar(12, "Trying to get new updates");
                                // Ends as soon as the zip exists or Communicator reports a
                                // non-blank serverSetUpStatus; if neither happens within ten
                                // minutes, flag stays false.
                                do {
                                    if (f1.exists()) {
                                        flag = true;
                                        break;
                                    }
                                    if (Communicator.serverSetUpStatus != null && Communicator.serverSetUpStatus.trim().length() > 0) {
                                        flag = true;
                                        break;
                                    }
                                } while (System.currentTimeMillis() - startTime <= TIMEOUT);

                                if (flag) {
                                    // A non-blank server status wins even when the zip has also
                                    // arrived: the status is shown and the program exits without
                                    // upgrading.
                                    if (Communicator.serverSetUpStatus != null && Communicator.serverSetUpStatus.trim().length() > 0) {
                                        JOptionPane.showMessageDialog(this, Communicator.serverSetUpStatus, "ERROR", JOptionPane.ERROR_MESSAGE);
                                        System.exit(0);
                                    } else {
                                        try {
                                            updateBar(20, "Found new updates. Existing POS System is going to update.");
                                            try {
                                                // A one-second pause after the file is first seen
                                                // and before it is read for the checksum.
                                                Thread.sleep(1000);
                                            } catch (InterruptedException ioe) {
                                            }
                                            // Reads the expected checksum from the properties
                                            // loaded by getParameters; if loading failed,
                                            // getSystemProperties() is null, the call throws, and
                                            // the catch below shows the generic error.
                                            String serverid = getSystemProperties().getProperty("updateid");
                                            System.out.println();
                                            Checksum cs = new Checksum();
                                            cs.create(posFileName);
                                            String downloadsum = cs.getCheckSum(posFileName);
                                            System.out.println("checksum generated from downloaded file is >>>>>" + downloadsum);

                                            boolean checksumflag = true;
                                            // The pass goes on only when both values exist and the
                                            // strings are exactly equal; a missing value or a
                                            // mismatch ends in the same error dialog and exit.
                                            if (serverid != null && downloadsum != null) {
                                                checksumflag = serverid.equals(downloadsum);
                                            } else {
                                                JOptionPane.showMessageDialog(this, "Error occured on updates. Try after some time.", "ERROR", JOptionPane.ERROR_MESSAGE);
                                                System.exit(0);
                                            }
                                            if (!checksumflag) {
                                                getLogger().error("Checksum of downloaded update does not match the expected value");
                                                JOptionPane.showMessageDialog(this, "Error occured on updates. Try after some time.", "ERROR", JOptionPane.ERROR_MESSAGE);
                                                System.exit(0);
                                            }
                                            // Any exception from the checksum or upgrade steps is
                                            // caught below, shown as a generic error, and ends the
                                            // program.
                                            POSUpgrade.upgrade(posFileName);
                                        } catch (Exception lExp) {
                                            JOptionPane.showMessageDialog(this, "Error occured on updates. Try after some time.", "ERROR", JOptionPane.ERROR_MESSAGE);
                                            System.exit(0);
                                        }

                                    }
                                } else {
                                    // On timeout, Communicator's strCommStatus is shown when it
                                    // holds text; otherwise a generic timeout message is shown.
                                    if (Communicator.getInstance().strCommStatus != null) {
                                        if (Communicator.getInstance().strCommStatus.length() > 0) {
                                            JOptionPane.showMessageDialog(this, Communicator.getInstance().strCommStatus);
                                        } else {
                                            JOptionPane.showMessageDialog(this, "Timeout. Please try after some time.");
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(this, "Timeout. Please try after some time.");
                                    }
                                    System.exit(0);
                                }

                            }
                        }
                    }
                }
            }
            // Also reached when no handler was found, the fetch failed or the query gave no usable
            // row, so DONE appears in those cases as well.
            updateBar(100, "DONE.");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }
            JOptionPane.showMessageDialog(this, "                   DONE", "POS UPDATE STATUS", JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }
    }

    /** Pressing the start button wakes up the waiting loop in run().
     */
    public void actionPerformed(ActionEvent pEvt) {
        // Synchronizing on this matches the monitor run() waits on; notifyAll wakes that thread to
        // start the update pass.
        synchronized (this) {
            this.notifyAll();
        }
    }

    public static String DATABASE_CONNECTION = "database.connection";
    public static String SYSTEM_ERROR = "system.error";
    /**
     * getParameters selects the database named "training" only when this equals "training"; with
     * the value "Live" it uses db.name from the file. The field is public and not final.
     */
    public static String APP_MODE = "Live";
    private static final String dbNameKey = "db.name";
    private static final String dbUserNameKey = "db.user.name";
    private static final String dbUserPassKey = "db.user.password";
    private static final String dbLocationKey = "db.location";
    private static final String strInstallNameKey = "install.name";
    private static final String strInstallPasswordKey = "install.password";
    private static final String strJmsIp = "jms.server.ip";
    private static final String strActiveCode = "pos.code.active.key";
    private static final String serverDbNameKey = "server.db.name";
    private static final String serverDbUserNameKey = "server.db.user.name";
    private static final String serverDbUserPassKey = "server.db.user.password";
    private static final String paymentGatewayKey = "payment.gateway";
    /**
     * A relative path, resolved against the process's working directory.
     */
    private String strConfigFilePath = "system/system.properties";
    private String strDbName = null;
    private String strDbUserName = null;
    private String strDbUserPassword = null;
    private String strDbLocation = null;
    private String strInstallName = null;
    private String strInstallPassword = null;
    private String strJmsServerIp = null;
    private String strCodeActive = null;
    private String strPaymentGateway = null;
    /**
     * Static and null until getParameters loads the file; run() reads the updateid value from it
     * through getSystemProperties().
     */
    private static Properties systemProperties = null;

    public static Properties getSystemProperties() {
        return systemProperties;
    }

    /**
     * Loads the properties file, pushes database settings into the DatabaseHandler singleton and
     * keeps the install credentials and server address in fields. Errors are only logged, so
     * fields that were not reached keep their earlier values, which are null on the first call.
     */
    public void getParameters() {
        getLogger().debug("Getting parameters from configFilePath = {}", strConfigFilePath);
        try {
            File file = new File(strConfigFilePath);
            Properties prop = new Properties();
            FileInputStream fis = new FileInputStream(file);

            prop.load(fis);
            systemProperties = prop;

            getLogger().debug("Properties loaded and its keys = {}...", systemProperties.stringPropertyNames());
            strDbName = prop.getProperty(dbNameKey);
            if (APP_MODE.equals("training")) {
                DatabaseHandler.getInstance().setDBNAME("training");
            } else {
                DatabaseHandler.getInstance().setDBNAME(strDbName);

            }
            System.out.println("getDBNAME " + DatabaseHandler.getInstance().getDBName());
            EncryptDecrypt ed = new EncryptDecrypt();
            strDbUserName = prop.getProperty(dbUserNameKey);

            // The database user name is always decrypted; the password below is stored as read,
            // and is replaced with its decrypted form only when the activation flag is YES.
            DatabaseHandler.getInstance().setDBUSERNAME(ed.decrypt(strDbUserName));
            strDbUserPassword = prop.getProperty(dbUserPassKey);

            DatabaseHandler.getInstance().setDBPASSWORD(strDbUserPassword);
            strDbLocation = prop.getProperty(dbLocationKey);

            DatabaseHandler.getInstance().setDBLOCATION(strDbLocation);

            strInstallName = prop.getProperty(strInstallNameKey);
            strInstallPassword = prop.getProperty(strInstallPasswordKey);
            strJmsServerIp = prop.getProperty(strJmsIp);

            strPaymentGateway = prop.getProperty(paymentGatewayKey);
            strCodeActive = prop.getProperty(strActiveCode);

            // The check ignores case and is skipped when the key is missing.
            if ((strCodeActive != null) && (strCodeActive.toUpperCase().equals("YES"))) {
                try {
                    // Registers the SunJCE provider before any decryption runs.
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
                    // The MIME decoder accepts Base64 text that contains line breaks, ignoring
                    // characters outside the Base64 alphabet.
                    Base64.Decoder base64Decoder = Base64.getMimeDecoder();
                    byte[] lEncryptedDataStringBytes = null;
                    String lDecodedString = null;

                    // Each of the three values is Base64-decoded, then decrypted. If one fails,
                    // the catch logs the failure; values already processed stay decrypted, the
                    // rest stay as read, and DatabaseHandler keeps the password set earlier.
                    lEncryptedDataStringBytes = base64Decoder.decode(strInstallName);
                    lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
                    strInstallName = lDecodedString;
                    lDecodedString = null;
                    lEncryptedDataStringBytes = null;

                    lEncryptedDataStringBytes = base64Decoder.decode(strInstallPassword);
                    lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
                    strInstallPassword = lDecodedString;
                    lDecodedString = null;
                    lEncryptedDataStringBytes = null;

                    lEncryptedDataStringBytes = base64Decoder.decode(strDbUserPassword);
                    lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
                    strDbUserPassword = lDecodedString;
                    lDecodedString = null;
                    lEncryptedDataStringBytes = null;
                    DatabaseHandler.getInstance().setDBPASSWORD(strDbUserPassword);
                } catch (Exception exp) {
                    getLogger().error("Exception while decrypting install username/password or db user password...", exp);
                }
            }
        } catch (FileNotFoundException ex) {
            getLogger().error("FileNotFoundException while getting the parameters...", ex);
        } catch (IOException ex) {
            getLogger().error("IOException while getting the parameters...", ex);
        } catch (Exception ex) {
            getLogger().error("Exception while getting the parameters...", ex);
        } finally {
            // Runs whether or not loading succeeded, and logs both passwords as "****".
            getLogger().debug("InstallSetup properties file DbName = {},  DbUserName = {}, DbPassword = {}, InstallName = {}, InstallPassword = {}, jmsServerIp = {}", new String[]{strDbName, strDbUserName, "****", strInstallName, "****", strJmsServerIp});
        }
    }
}
