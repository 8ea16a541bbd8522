/*
 * Shows a small manager login window with a name field, a password field and an image OK button,
 * and logs a user in against the central system once the terminal's license checks pass. Clicking
 * either field opens an on-screen keyboard for it. Pressing OK runs a fixed sequence: check
 * whether the register is terminated, make sure a license key is stored (downloading one if
 * needed) and not expired, check the input lengths, set the JMS server IP, then call
 * UserManagement.login. On success it loads function keys, fetches a support key and closes the
 * window. All license and support-key steps read and change one shared Properties object,
 * Constants.posConnectionDetails, and write it back to system/system.properties. The inherited
 * submitFlag, set by preventReSubmit, blocks repeated submissions until a failure path clears it.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.RegisterTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameEmpLogin;
import com.obvenia.pos.ui.menu.JFrameMenuConfig;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class JManagerLogin extends JFrameParent {

    /**
     * On-screen keyboard for this window; setData gives it the field to fill and shows it at this
     * window's top-left corner.
     */
    private JFrameKeyboard jFrameKeyboard = null;
    private JFrameEmpLogin jFrameEmpLogin = null;
    private DefaultListModel jListModel;
    private JButton jButton;
    /**
     * Caller's frame. The OK button handler casts it to JFrameExchangeSale and writes into that
     * frame's item table, so callers are expected to pass such a frame.
     */
    JFrameParent parent = null;
    /**
     * Holds the name typed at the last submit that got past the license checks.
     */
    private String userName = null;
    String s = null;
    private JTextField jtextFieldObject = null;
    
    private JTextField jtextFieldObjectID=null;
    String FormName=null;
    private boolean cGoGreen=false;
    private boolean cEmailExists=false;
    private JTextField jTextFieldCustomer=null;
    HashMap<String, String> typeMap = new HashMap<String, String>();
    HashMap<String, String> cMapGoGreenEmail = new HashMap<String, String>();
    String temparr[] = new String[3];
    private javax.swing.JPanel jPanelLogin;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextName;
    private javax.swing.JPasswordField jPasswordUser;
    private javax.swing.JButton jButtonLogin;
    private javax.swing.JButton jButtonInOut;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JLabel jLabelVersion;
    private javax.swing.JLabel jLabelMode;

    /**
     * Filled by getParameters from the jms.server.ip property. It stays null when that property is
     * absent, and each login attempt passes it to UserManagement.setServerIP.
     */
    private String strJmsServerIp = null;
    private java.awt.DisplayMode origDisplayMode;

    private static final String dbNameKey = "db.name";
    private static final String dbUserNameKey = "db.user.name";
    private static final String dbUserPassKey = "db.user.password";
    private static final String dbLocationKey = "db.location";
    private static final String strInstallNameKey = "install.name";
    private static final String strInstallPasswordKey = "install.password";
    private static final String strJmsIp = "jms.server.ip";
    private String strConfigFilePath = "system/system.properties";
    private String strDbName = null;
    private String strDbUserName = null;
    private String strDbUserPassword = null;
    private String strDbLocation = null;
    private String strInstallName = null;
    private String strInstallPassword = null;
    boolean check=false;
  
    /**
     * Builds the form, reads the JMS IP, then adds the OK button and shows the window before
     * returning, so constructing the object is enough to display it.
     */
    JManagerLogin(JFrameParent parentObj,GraphicsDevice graphicsDevice) {

        initComponents();
        jTextName.requestFocus();
        jFrameKeyboard = new JFrameKeyboard(this);        
        // Must run before any login attempt, because the login path reads strJmsServerIp and never
        // loads it itself.
        getParameters();
        parent = parentObj;
        setTitle("Manager Login Screen");
        
        jFrameKeyboard = new JFrameKeyboard(this);        
        
        jTextName.requestFocus();        
        // Applied after pack() in initComponents, so this fixed 270x400 size replaces the packed
        // size.
        setBounds(690, 150, 270,400);
        jListModel = new DefaultListModel();
        jButton = new JButton();
        
        jListModel.removeAllElements();
        // The content pane has a null layout, so the button needs absolute bounds. This position
        // puts it below the password field, which ends at y=190.
        jButton.setBounds(95, 325,75,35);
        ImageIcon okieIcon = new ImageIcon("res/images/ok_but.jpg");
        jButton.setIcon(okieIcon);
        jButton.setFont(new Font("Arial", Font.BOLD, 14));
        jButton.setBorderPainted(false);
        // The table write after the login call runs whenever jButtonOKActionPerformed returns
        // without an IOException. Rejected logins report by dialog and return normally, so the
        // write also runs after them.
        jButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                try {
                    double itemtotal = 0.0;
                    jButtonOKActionPerformed(evt);
                    System.out.println("i");
                    ((JFrameExchangeSale) parent).jTableItems.setValueAt(itemtotal, 0, 15);
                    
                } catch (IOException ex) {
                    // Reached only on an IOException from the login path. The table write above is
                    // then skipped.
                    Logger.getLogger(JManagerLogin.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        getContentPane().add(jButton);
        setVisible(true);
        jPanelLogin.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
            }
        });

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        System.out.println("inside initComponents jordan 1111");
        // UIManager defaults are global, so this inset change affects every tabbed pane created
        // afterwards in the application, not only this window.
        UIManager.put("TabbedPane.contentBorderInsets", new Insets(0,0,0,0) );
        System.out.println("inside initComponents jordan 222");
        jPanelLogin = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextName = new javax.swing.JTextField();
        jPasswordUser = new javax.swing.JPasswordField();
        jLabel2 = new javax.swing.JLabel();
        jButtonLogin = new javax.swing.JButton();
        jButtonInOut = new javax.swing.JButton();
        jLabelMode = new javax.swing.JLabel();
        // With no layout manager, every component added below gets its own setBounds call.
        getContentPane().setLayout(null);

        System.out.println("inside initComponents jordan 3333333");
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }

            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

    // Checks for null before equalsIgnoreCase, so the banner appears for "training" in any letter
    // case and is skipped when no mode is set.
    if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
    {
       jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
       jLabelMode.setForeground(new java.awt.Color(180, 0, 0));
       jLabelMode.setText("INFO: You are in Training Mode.");
       getContentPane().add(jLabelMode);
       jLabelMode.setBounds(100,150, 200, 45);
    }
        jLabel1.setFont(new java.awt.Font("Arial", 1, 24));
        jLabel1.setForeground(new java.awt.Color(0, 51, 255));
        jLabel1.setText("Login  :");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 80, 90, 55);

        jTextName.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        // Moves keyboard focus from the name field to the password field using the traversal
        // policy that TransactionFactory builds around jPasswordUser.
        jTextName.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jPasswordUser));
        jTextName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextNameActionPerformed(evt);
            }
        });

        jTextName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextNameKeyPressed(evt);
            }
        });

        // A click in the name field opens the on-screen keyboard.
        jTextName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextNameMouseClicked(evt);
            }
        });

        getContentPane().add(jTextName);
        jTextName.setBounds(140, 90, 120, 40);

        jPasswordUser.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jPasswordUserKeyPressed(evt);
            }
        });

        // A click in the password field also opens the on-screen keyboard, positioned through
        // setData.
        jPasswordUser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPasswordUserMouseClicked(evt);
            }
        });

        getContentPane().add(jPasswordUser);
        jPasswordUser.setBounds(140, 150, 120, 40);

        jLabel2.setFont(new java.awt.Font("Arial", 1, 24));
        jLabel2.setForeground(new java.awt.Color(0, 0, 255));
        jLabel2.setText("Password :");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 140, 145, 70);
        // pack() sizes the frame from its components. The constructor then overrides that size
        // with setBounds.
        pack();
    }

    /**
     * This method is to fetch parameters for JMS server.
     */
    public void getParameters() {

        Properties prop = (Properties) Constants.posConnectionDetails;
        strJmsServerIp = prop.getProperty("jms.server.ip");
         Constants.logger.debug(" properties file : jsmserverip " + strJmsServerIp);
    }

    /**
     * Main login flow, guarded by preventReSubmit so a second click during processing does
     * nothing. The order matters: the terminated-register check and the license checks come before
     * the credentials are checked. Failure paths that reset submitFlag let the user try again. The
     * successful path disposes the window and leaves the flag set.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) throws IOException {
        if (preventReSubmit()) {
           UserManagement userManagement = UserManagement.getInstance();
           RegisterTableHandler rt=new RegisterTableHandler(TableHandler.JNDI_CENTRAL);
           // Asks the central database whether this register ID is terminated. If so, nothing else
           // runs and the flag is cleared for another attempt.
           if(rt.isTerminatedID(userManagement.getRegisterID()))
           {
               JOptionPane.showMessageDialog(this, "[POS System] This register is terminated", "[POS System] This register is terminated", JOptionPane.ERROR_MESSAGE);
               submitFlag  = false;
           }
           else {
                // With no stored key, a failed download ends the attempt here. downloadLicKey has
                // already shown a dialog. This return does not clear submitFlag, so
                // preventReSubmit rejects later OK clicks.
                if (!isLicKeyExists()) {
                    if (!downloadLicKey()) {
                        return;
                    }  
                } else {
                        // A stored key is refreshed on every attempt. The result is ignored, so a
                        // failed refresh shows a dialog and the check below uses the key already
                        // stored.
                        downloadLicKey(); 
                }
                // Runs after the download so the newest key in the shared properties is the one
                // checked. An expired key can still pass if verifyLicenceValidity downloads a
                // valid replacement.
                if(!verifyLicenceValidity()) 
                {
                    JOptionPane.showMessageDialog(this, "License has expired or it is not valid at this time", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                    return;
                }
                userName = jTextName.getText();
                String passWrd = new String(jPasswordUser.getPassword());
                // The trimmed name must have 1 to 50 characters. For example, "   " trims to
                // length 0 and is rejected.
                if (userName == null || userName.trim().length() == 0 || userName.trim().length() > 50) {
                    JOptionPane.showMessageDialog(this, "Please Enter valid user name", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                    return;
                }
                // The trimmed password must have 6 to 50 characters. For example, "abc12" (5) is
                // rejected and "abc123" passes. getPassword returns an array, so passWrd is never
                // null here.
                if (passWrd == null || passWrd.trim().length() < 6 || passWrd.trim().length() > 50) {
                    JOptionPane.showMessageDialog(this, "Please enter valid password", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                    return;
                }
                
                // Both branches pass the same value, the strJmsServerIp read at construction.
                if (getStrJmsServerIp() != null) {
                    UserManagement.setServerIP(strJmsServerIp);   // Sets server ip for JMS
                } else {
                    UserManagement.setServerIP(getStrJmsServerIp());         // Sets server ip for JMS
                }

                // login returns null on success. Any other value is a message shown to the user as
                // is.
                String errorMessage = userManagement.login(userName, passWrd);
                if (errorMessage != null) {
                    JOptionPane.showMessageDialog(this, errorMessage, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                } else {
                    
                    // Function keys are loaded only after a successful login. The window is
                    // disposed last, after the support key is fetched and the properties file is
                    // written.
                    FunctionKeySetting.setFunctionKeyMap();
                    UserManagement userMngt = UserManagement.getInstance();
                    User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                    
                    downloadSupportKey();
                                    dispose();
                }
                 
           }
        }
    }

    /**
     * Keeps the caller's customer name and ID fields in jtextFieldObject and jtextFieldObjectID.
     */
    public void sendTextFieldCustomerReference(JTextField jTextFieldCust, JTextField jTextFieldCustID) {
        jtextFieldObject = jTextFieldCust;
        jtextFieldObjectID = jTextFieldCustID;
    }

    private void formKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
    }

    private void jTextNameActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextNameKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jPasswordUserKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Routes the click to setData, which shows the keyboard for the clicked field.
     */
    private void jTextNameMouseClicked(java.awt.event.MouseEvent evt) {
        setData((JPasswordField)jTextName);
}

    private void jPasswordUserMouseClicked(java.awt.event.MouseEvent evt) {
        setData((JPasswordField)jPasswordUser);
    }
    
    /**
     * Places the keyboard at this window's current x and y, so it covers the form's top-left
     * corner. It is shown after being given the field.
     */
    public void setData(JPasswordField field)
    {        
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x,getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
    
   
    /**
     * Opens the employee login screen only while the license is valid, and runs only when
     * preventReSubmit allows it. No path here clears submitFlag. Exceptions are only logged. The
     * reference is dropped right after the frame is shown, so this class keeps no handle to it.
     */
    private void jPasswordEmpMouseClicked(MouseEvent evt) {
        if (preventReSubmit()) {
            try {
                if (verifyLicenceValidity()) {
                    jFrameEmpLogin = new JFrameEmpLogin(this,graphicsDevice);
                    jFrameEmpLogin.setVisible(true);
                    jFrameEmpLogin = null;
                } else {
                    JOptionPane.showMessageDialog(this, "License has expired or it is not valid at this time", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception e) {
                Constants.logger.debug(" Exception " + e);
            }
        }

    }

    /**
     * Same sequence and checks as jButtonOKActionPerformed. On success it opens a JFrameMenuConfig
     * on graphicsDevice instead of returning to a caller, and only then disposes this window.
     */
    private void jButtonLoginActionPerformed(java.awt.event.ActionEvent evt) throws IOException {
        if (preventReSubmit()) {
           UserManagement userManagement = UserManagement.getInstance();
           RegisterTableHandler rt=new RegisterTableHandler(TableHandler.JNDI_CENTRAL);
           if(rt.isTerminatedID(userManagement.getRegisterID()))
           {
               JOptionPane.showMessageDialog(this, "[POS System] This register is terminated", "[POS System] This register is terminated", JOptionPane.ERROR_MESSAGE);
               submitFlag  = false;
           }
           else {
                // As in the OK flow: no stored key plus a failed download ends the attempt with
                // submitFlag still set.
                if (!isLicKeyExists()) {
                    if (!downloadLicKey()) {
                        return;
                    }  
                } else {
                        downloadLicKey(); 
                }
                if(!verifyLicenceValidity()) 
                {
                    JOptionPane.showMessageDialog(this, "License has expired or it is not valid at this time", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                    return;
                }
                userName = jTextName.getText();
                String passWrd = new String(jPasswordUser.getPassword());
                if (userName == null || userName.trim().length() == 0 || userName.trim().length() > 50) {
                    JOptionPane.showMessageDialog(this, "Please Enter valid user name", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                    return;
                }
                if (passWrd == null || passWrd.trim().length() < 6 || passWrd.trim().length() > 50) {
                    JOptionPane.showMessageDialog(this, "Please enter valid password", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                    return;
                }
                
                if (getStrJmsServerIp() != null) {
                    UserManagement.setServerIP(strJmsServerIp);   // Sets server ip for JMS
                } else {
                    UserManagement.setServerIP(getStrJmsServerIp());         // Sets server ip for JMS
                }

                // A non-null result is the login error message. It is shown, and the flag is
                // cleared so the user can retry.
                String errorMessage = userManagement.login(userName, passWrd);
                if (errorMessage != null) {
                    JOptionPane.showMessageDialog(this, errorMessage, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag  = false;
                } else {
                    
                    FunctionKeySetting.setFunctionKeyMap();
                    UserManagement userMngt = UserManagement.getInstance();
                    User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                    
                    downloadSupportKey();
                                    // The menu frame is shown before dispose(), so the application
                                    // always has a visible frame.
                                    JFrame JFrameMenu = new JFrameMenuConfig(graphicsDevice);
                                    JFrameMenu.setVisible(true);                                        
                                    dispose();
                }
                 
           }
        }
    }

    /**
     * This method is to prevent re submission of button.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false;
        } else {
            submitFlag = true;
            return true;
        }
    }

    
    /**
     * Fetches a support key from the central server and stores it as POS.SUPPORT in the shared
     * properties and in system/system.properties. Server location, database name and database user
     * name must all be non-empty; otherwise it only shows a dialog. Every exception inside is
     * swallowed, so callers see no failure even if the request or the write fails.
     */
    public  void downloadSupportKey() throws IOException {
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        UserManagement lUserManagement = UserManagement.getInstance();
        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        FileOutputStream fos = null;
        Properties lProperties = (Properties) Constants.posConnectionDetails;

        try {

            Constants.logger.debug("parsing system.properties for getting server information.");
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
                    || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0
                    || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);

            } else {
                // The flag is trimmed and upper-cased, so " yes " counts. When it is set, the
                // name, user and password are decrypted. The location is always used as stored.
                if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                    // Registers the SunJCE provider before decrypting. Security.addProvider does
                    // nothing when that provider is already installed, so repeated calls do no
                    // harm.
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                    serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                    serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                } else {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                }
                
                // Only slots 0 to 5 are filled: location, database name, user, password, merchant
                // ID and register ID. Slots 6 and 7 stay null.
                String[] lRequestData = new String[8];
                 lRequestData[0] = serverDBLocation;
                 lRequestData[1] = serverDBName;
                 lRequestData[2] = serverDBUserName;
                 lRequestData[3] = serverDBPassword;
                 lRequestData[4] = lUserManagement.getMerchantID();
                 lRequestData[5] = lUserManagement.getRegisterID();
               
                Constants.logger.debug("fetching record from server");
                 
                String lSupport = lRequestProcessor.getSupportKeyFromCAS(lRequestData);
                // A blank or null reply is stored as "NOT AVAILABLE" rather than left unchanged.
                // Either way the file is rewritten.
                if(lSupport != null && lSupport.trim().length() > 0) {
                    lProperties.setProperty("POS.SUPPORT",lSupport.trim());
                    fos = new FileOutputStream("system/system.properties");
                    // store writes every entry in the shared Properties object, including
                    // POS.lic.key and the server settings, and replaces the file's previous
                    // contents and comments.
                    lProperties.store(fos, null);
                    fos.close();
                } else {
                    lProperties.setProperty("POS.SUPPORT","NOT AVAILABLE");
                    fos = new FileOutputStream("system/system.properties");
                    lProperties.store(fos, null);
                    fos.close();
                }
            }
        } catch (java.io.FileNotFoundException e) {
           
        } catch (Exception e) {
            
        } finally {
            try {
                if( fos != null) {
                    fos.close();
                }
            } catch(java.io.IOException e) {
            }
        }
    }
 
    /**
     * Builds a six-field schedule string (seconds, minutes, hours, then day, month and weekday)
     * from the product of merchant, store and register IDs. Repeated subtraction brings the
     * product down to at most 300 minutes, which then splits into a start hour and minute that
     * repeat every 4 hours. For example, 5*7*11=385 becomes 85, giving hour 1 and minute 25, so "0
     * 25 1/4 * * ?". A product of 0 gives "0 0 0/4 * * ?".
     */
    private String getCronParams(UserManagement pUserMngt) {
        String lStr = "";
        try {
            // A non-numeric merchant or register ID makes parseInt throw, so the fallback schedule
            // at hour 0, minute 0 is used.
            int lMerchantId = Integer.parseInt(pUserMngt.getMerchantID());
            int lStoreId = UserManagement.getStoreId();
            int lRegisterId = Integer.parseInt(pUserMngt.getRegisterID());
            // The int product can overflow and wrap. abs turns a negative wrapped value positive
            // before the reduction.
            int lMul = Math.abs(lMerchantId * lStoreId * lRegisterId);
            if (lMul > 300) {
                while (lMul > 300) {
                    lMul = lMul - 300;
                }
            }
            int lHr = lMul / 60;
            int lMin = lMul % 60;
            lStr = "0 " + lMin + " " + lHr + "/4 * * ?";

        } catch (Exception lExp) {
            lStr = "0 0 0/4 * * ?";
        }
        return lStr;
    }

    /**
     * This method is to check licence validity.
     */
    public boolean verifyLicenceValidity() {
        boolean lFlag = false;
        Properties prop = (Properties) Constants.posConnectionDetails;
        String strLicKey = prop.getProperty("POS.lic.key");

        if (strLicKey != null && strLicKey.trim().length() > 0) {
            try {
                EncryptDecrypt encDec = new EncryptDecrypt();
                String lDecStr = encDec.decrypt(strLicKey);
                if (lDecStr != null && lDecStr.trim().length() > 0) {
                    String lLicArr[] = lDecStr.split(":-:");
                    if (lLicArr != null && lLicArr.length == 2) {
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        // Example: a clock of 1,700,000,000,000 ms gives 170,000,000. An expiry of
                        // 170,000,500 then still has 5,000 seconds to run.
                        long today = cal.getTimeInMillis() / 10000;
                        long expdate = 0;
                        // An empty expiry part leaves expdate at 0, which is before any current
                        // time, so the download branch runs. A non-numeric part throws and is
                        // caught below, giving false.
                        if (lLicArr[1] != null && lLicArr[1].trim().length() > 0) {
                            expdate = Long.parseLong(lLicArr[1]);
                        }
                        if (today <= expdate) {
                            
                            Constants.logger.debug("12"+expdate+"21"+" enable to login");
                            lFlag = true;
                        } else {
                            lFlag = verifyDownloadedLicenseKey();
                        }
                    }
                }
            } catch (Exception lExp) {
                lExp.printStackTrace();
                Constants.logger.debug("Unable to get licence validation");
            }
        }
        return lFlag;
    }
    /**
     * This method is to check downloaded licence validity.
     */
    public boolean verifyDownloadedLicenseKey() {
        boolean lFlag = false;
        FileInputStream fis = null;
        
       downloadLicKey();
        Properties prop = (Properties) Constants.posConnectionDetails;
        try {
            String strLicKey = prop.getProperty("POS.lic.key");
            if (strLicKey != null && strLicKey.trim().length() > 0) {
                try {
                    EncryptDecrypt encDec = new EncryptDecrypt();
                    String lDecStr = encDec.decrypt(strLicKey);
                    if (lDecStr != null && lDecStr.trim().length() > 0) {
                        String lLicArr[] = lDecStr.split(":-:");
                        if (lLicArr != null && lLicArr.length == 2) {
                            java.util.Calendar cal = java.util.Calendar.getInstance();
                            long today = cal.getTimeInMillis() / 10000;
                            long expdate = 0;
                            if (lLicArr[1] != null && lLicArr[1].trim().length() > 0) {
                                expdate = Long.parseLong(lLicArr[1]);
                            }
                            if (today <= expdate) {
                                
                                Constants.logger.debug("12"+expdate+"21"+" enable to login");
                                lFlag = true;
                            } 
                        }
                    }
                } catch (Exception lExp) {
                    lExp.printStackTrace();
                    Constants.logger.debug("Unable to get licence validation");
                }
            }
            if (fis != null) {
                fis.close();
            }
        } catch (java.io.IOException e) {
           e.printStackTrace();
        }finally
	{
	    try
	    {
                if(fis != null)
                {
                    fis.close();
                }
	    }catch(Exception  e)
            {
                Constants.logger.debug("Unable to close property file");
	    }
	}
        return lFlag;
    }
    /**
     * True only when POS.lic.key is present and not blank after trimming. Decryption and expiry
     * are not checked here.
     */
    public boolean isLicKeyExists() {
        boolean lFlag = false;
        Properties prop = (Properties) Constants.posConnectionDetails;
        String strLicKey = prop.getProperty("POS.lic.key");

        if (strLicKey != null && strLicKey.trim().length() > 0) {
           lFlag = true;
        }
        return lFlag;
    }
    
     /**
     * This method is to get server ip for jms.
     */
    public String getStrJmsServerIp() {
        return strJmsServerIp;
    }

    /**
     * This method is to set server ip for jms.
     */
    public void setStrJmsServerIp(String strJmsServerIp) {
        this.strJmsServerIp = strJmsServerIp;
    }
    
    
    /**
     * Passes the query to ExternalRequestProcessor.getCutomersList and returns that list. The list
     * created on the first line is replaced.
     */
    private ArrayList getCutomersFromCAS(String lFindCustomerQry) {
        ArrayList<String[]> lReturnList = new ArrayList<String[]>(); 
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        lReturnList = lRequestProcessor.getCutomersList(lFindCustomerQry);
      return lReturnList;
}
    

    /**This method is to download the licence from central server.
     *
     */
    public boolean downloadLicKey() {
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        UserManagement lUserManagement = UserManagement.getInstance();
        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        FileOutputStream fos = null;
        Properties lProperties = (Properties) Constants.posConnectionDetails;

        try {

            Constants.logger.debug("parsing system.properties for getting server information.");
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
                    || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0
                    || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);

            } else {
                if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                    serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                    serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                } else {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                }
                
                String[] lRequestData = new String[8];
                 lRequestData[0] = serverDBLocation;
                 lRequestData[1] = serverDBName;
                 lRequestData[2] = serverDBUserName;
                 lRequestData[3] = serverDBPassword;
                 lRequestData[4] = lUserManagement.getMerchantID();
                 lRequestData[5] = lUserManagement.getRegisterID();
                
               
                Constants.logger.debug("fetching record from server");
                String lLicKey = lRequestProcessor.getLicKeyFromCAS(lRequestData);
                
                if (lLicKey != null && lLicKey.trim().length() > 0) {
                    // writing licence key to file
                    lProperties.setProperty("POS.lic.key", lLicKey.trim());
                    // The key is set in memory before the file is written. If the write throws,
                    // the catch shows a dialog and the method returns false, but the new key stays
                    // in the shared properties for later checks.
                    fos = new FileOutputStream("system/system.properties");
                    lProperties.store(fos, null);
                    fos.close();
                    return true;
                } else {
                    JOptionPane.showMessageDialog(this, "Your licence cannot be authenticated.");
                }
            }
        } catch (java.io.FileNotFoundException e) {
            JOptionPane.showMessageDialog(this, "Your licence cannot be authenticated.");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Your licence cannot be authenticated.");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (java.io.IOException e) {
            }
        }
        return false;
    }
    /**
     * Keeps only the caller's customer field, in jTextFieldCustomer, separate from the two-field
     * overload above.
     */
    public void sendTextFieldCustomerReference(JTextField jTextFieldCustomer) {
        this.jTextFieldCustomer = jTextFieldCustomer;
    }

    /**
     * Stores the given form name in FormName.
     */
    public void setFormName(String formName)
    {
        FormName=formName;
    }
}
