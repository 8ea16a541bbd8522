/*
 * Runs the point-of-sale login screen. It builds a fixed-size Swing window with name and password
 * fields, an on-screen keyboard, a clock in/out button and a forgot-password link, and on
 * construction reports the register's software version to the server. A login click runs checks in
 * a set order: register termination, licence key download and expiry check against the shared
 * Constants.posConnectionDetails properties, input validation, UserManagement.login, then
 * password-age and first-login prompts. Only after all of these pass does it write first-login and
 * hardware flags back to system/system.properties, open the configuration menu frame and dispose
 * itself. The inherited submitFlag blocks double submission and must be cleared on every path that
 * leaves the user on this screen, while counter limits the licence-expiry warning to one showing.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.externalinterface.OnDemandSync;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.RegisterTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main login frame.
 */
public class JFrameMainLogin extends JFrameParent {

    /**
     * On-screen keyboard shared by both input fields; each setData call hands it a field, moves it
     * to this frame's top-left corner and shows it.
     */
    private JFrameKeyboard jFrameKeyboard = null;
    private String userName = null;
    /**
     * Written only by downloadLicKey: false when the server replies "No License found", true when
     * the reply is null. The login handler reads it after a download to decide whether to report a
     * missing licence, so it carries over between login attempts.
     */
    private boolean isLicenceExist = true;
    private DisplayMode origDisplayMode;
    private static final String dbNameKey = "db.name";
    private static final String dbUserNameKey = "db.user.name";
    private static final String dbUserPassKey = "db.user.password";
    private static final String dbLocationKey = "db.location";
    private  static final String strInstallNameKey = "install.name";
    private  static final String strInstallPasswordKey = "install.password";
    private static final String strJmsIp="jms.server.ip";

    private  static final Logger _logger = LoggerFactory.getLogger(JFrameMainLogin.class);
    private String strConfigFilePath = "system/system.properties";
    private String strDbName = null;
    private String strDbUserName = null;
    private String strDbUserPassword = null;
    private String strDbLocation = null;
    private String strInstallName = null;
    private String strInstallPassword = null;
    private String strJmsServerIp = null;

    private JFrameEmpLogin jFrameEmpLogin = null;
    private JFrame parent=null;
    /**
     * Static reference to this login frame, stored when the clock in/out frame is opened from
     * here.
     */
    public static JFrame tempframe=null;
    /**
     * Guard flag used only by preventReSubmitEmpLogin, separate from the inherited submitFlag.
     */
    boolean check=false;
    

    String osName="";
    /**
     * Number of licence-expiry warnings shown so far. Both validity checks show the warning only
     * while this is below 1, and the failure paths reset it to 0 so that the warning can appear
     * again on a later attempt.
     */
    int counter=0;

    /**
     * Set when isHardWareConfigured is missing or blank, or when isFirstLogin is absent. After a
     * successful login it makes the menu frame show its hardware setup popup.
     */
    boolean showHardwareSettings =false;

    /** Creates new form JFrameMainLogin 
     * @param graphicsDevice 
     */
    public JFrameMainLogin(GraphicsDevice graphicsDevice) {
        // The components must exist before the content pane is replaced below and before jTextName
        // is focused.
        initComponents();

         this.setLocationRelativeTo(null);
         setAlwaysOnTop(true);
         JFrameMenuTransactions.openBankByCSA=false;
        GraphicsEnvironment env =
                GraphicsEnvironment.getLocalGraphicsEnvironment();
        this.setMaximizedBounds(env.getMaximumWindowBounds());
        // These fixed 1030x775 bounds match the panel bounds set in initComponents, so the wrapped
        // background panel fills the window.
        this.setBounds(0, 0, 1030, 775);
        // The login panel is wrapped with the background image and becomes the content pane,
        // replacing the pane that initComponents added it to.
        this.setContentPane(wrapInBackgroundImage(jPanelLogin, new ImageIcon("res/images/login_back.jpg")));

        jTextName.requestFocus();
        jFrameKeyboard = new JFrameKeyboard(this);
        // Must run before any login attempt so that strJmsServerIp holds the configured JMS
        // address used by the login handler.
        getParameters();
        
        String registerid="";
        String merchantid="";
        
        Communicator comInst=Communicator.getInstance();
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
        
        // A single query returns the first register id together with the first merchant id,
        // fetched through a subquery, so both ids come from one result row.
        String query="select registerid, (select merchantid from merchant limit 1) merchantid from register limit 1";
        ArrayList regiSterlist=tb.executeQuery(query);
        
        // If no row comes back, both ids stay empty strings and the version message below is still
        // sent with them.
        if(regiSterlist!=null && regiSterlist.size()>0)
        {
            String [] arrData=(String [])(String [])regiSterlist.get(0);
            registerid=arrData!=null && arrData[0].length()>0? arrData[0]:"";
            merchantid=arrData!=null && arrData[1].length()>0? arrData[1]:"";
            
        }
        
        
          
          try
                {
                    Properties versionInfo = new Properties();
                    // Appends pos.version from the bundled version.properties to the static
                    // Constants.VERSION, but only when VERSION does not already contain "R". Any
                    // failure here is printed and leaves the version unchanged.
                    versionInfo.load(Constants.class.getResourceAsStream("/version.properties"));
                    if(!Constants.VERSION.contains("R"))
                        Constants.VERSION += " "+(String)versionInfo.get("pos.version");

                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }
         
         
                // The payload order is merchant id, register id, then version, sent to the "main"
                // destination as an "updated_version" message.
                ArrayList successData=new ArrayList();
                successData.add(merchantid);
                successData.add(registerid);
                successData.add(Constants.VERSION);

                comInst.sendMessage("main", registerid, "ptp", "updated_version",
                        "arraylist", 5, 0L, successData);
        
        
        // Shows the version string as it stands after the possible append above.
        jLabelVersion.setText("Version : " + Constants.VERSION);
    }

    /**
     * Copies the JMS server address into UserManagement. Both branches pass the value held in
     * strJmsServerIp, which getParameters fills or the setter replaces.
     */
    public void serverIp(){
        UserManagement.getInstance();
        if(getStrJmsServerIp() == null){
            UserManagement.setServerIP(strJmsServerIp);
        }else{
            UserManagement.setServerIP(getStrJmsServerIp());
        }
}
     /**
      * Reads jms.server.ip from the shared connection properties; the field is null when the key
      * is absent.
      */
     public void getParameters() {
         Properties prop = Constants.posConnectionDetails;
        strJmsServerIp=prop.getProperty(strJmsIp);
         Constants.logger.info(" properties file : jsmserverip "+ strJmsServerIp);
    }

         public String getStrJmsServerIp()
    {
        return strJmsServerIp;
    }
    public void setStrJmsServerIp(String strJmsServerIp)
    {
        this.strJmsServerIp = strJmsServerIp;
    }
    /**
     * Any action routed here ends the whole JVM, not just this window.
     */
    public void actionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // UIManager defaults are global, so this removes content border insets for every tabbed
        // pane created afterwards, not only those on this screen.
        UIManager.put("TabbedPane.contentBorderInsets",new Insets(0,0,0,0));
        jFrame1 = new JFrame();
        jPanelLogin = new JPanel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        jTextName = new JTextField();
        jPasswordUser = new JPasswordField();
        jButtonLogin = new JButton();
        jButtonInOut = new JButton();
        jButtonLogo=new JButton();
        jLabelVersion = new JLabel();
        jLabelMode = new JLabel();
        jLabelForggetPassword=new JLabel();
        
        org.jdesktop.layout.GroupLayout jFrame1Layout = new org.jdesktop.layout.GroupLayout(jFrame1.getContentPane());
        jFrame1.getContentPane().setLayout(jFrame1Layout);
        jFrame1Layout.setHorizontalGroup(
            jFrame1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        jFrame1Layout.setVerticalGroup(
            jFrame1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE)
        );

        // Null layout: every child is placed by an explicit setBounds call.
        getContentPane().setLayout(null);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("[POS] Login");
        setIconImage(getIconImage());
		
		  // On Windows the window gets a zero maximized area and cannot be resized. On other
		  // systems the code runs autohideSideBar.sh from the working directory, waits one second
		  // for it, and allows resizing within a 1030x775 maximized area.
		  osName=System.getProperty("os.name");

            if(osName.startsWith("Windows")){
               setMaximizedBounds(new java.awt.Rectangle(0, 0, 0, 0));
               setResizable(false);
            }else{

            // code for Linux to hide the side bar
            File f=new File("");
            // new File("") resolves to the process working directory, so the script must sit in
            // that directory.
            String strPath=f.getAbsolutePath();
            String cmd = "bash " + strPath+"/autohideSideBar.sh";        
            try {

                // A failure to start the script is only logged; window setup carries on.
                Runtime.getRuntime().exec(cmd);

                //Delay of 1sec after AutoHide
                Thread.sleep(1000);

            } catch (Exception ex) {
                getLogger().error("Exception:="+ex);
               
            }
               setMaximizedBounds(new java.awt.Rectangle(0, 0, 1030, 775));
               setLocationRelativeTo(null);
               setResizable(true);
            }

        

        // The form-level key and window listeners delegate to handlers that do nothing.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanelLogin.setLayout(null);

        jLabel3.setFont(new java.awt.Font("Verdana", 1, 36));
        jLabel3.setForeground(new java.awt.Color(0, 0, 255));
         jLabel3.setText("        Welcome !!!");
        jPanelLogin.add(jLabel3);
        jLabel3.setBounds(new java.awt.Rectangle(260, 230, 410, 45));

        //Added Training Mode label on screen.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {

            jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(new java.awt.Color(180, 0, 0));
            jLabelMode.setText("INFO: You are in Training Mode.");
            jPanelLogin.add(jLabelMode);
            jLabelMode.setBounds(new java.awt.Rectangle(360, 290, 410, 45));
        }

        jLabel1.setFont(new java.awt.Font("Arial", 1, 24));
        jLabel1.setForeground(new java.awt.Color(0, 51, 255));
        jLabel1.setText("Login  :");
        jPanelLogin.add(jLabel1);
        jLabel1.setBounds(new java.awt.Rectangle(310, 360, 150, 29));

        jTextName.setFont(new java.awt.Font("Arial", 1, 20));
        // The name field's action and key handlers are empty; only a mouse click does anything,
        // and that opens the on-screen keyboard for the field.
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
        jTextName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextNameMouseClicked(evt);
            }
        });

        jPanelLogin.add(jTextName);
        jTextName.setBounds(new java.awt.Rectangle(470, 360, 170, 30));

        // As with the name field, only a mouse click has an effect here: it binds the keyboard to
        // the password field.
        jPasswordUser.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jPasswordUserKeyPressed(evt);
            }
        });
        jPasswordUser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPasswordUserMouseClicked(evt);
            }
        });

        jPanelLogin.add(jPasswordUser);
        jPasswordUser.setBounds(new java.awt.Rectangle(470, 416, 170, 30));

        jLabel2 = new JLabel();
        jLabel2.setFont(new java.awt.Font("Arial", 1, 24));
        jLabel2.setForeground(new java.awt.Color(0, 0, 255));
        jLabel2.setText("Password :");


        jPanelLogin.add(jLabel2);
        jLabel2.setBounds(new java.awt.Rectangle(310, 420, 165, 29));

        jLabelForggetPassword = new JLabel();
        jLabelForggetPassword.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelForggetPassword.setForeground(new java.awt.Color(0, 0, 205));
        jLabelForggetPassword.setText("Forgot Password ");
        jLabelForggetPassword.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        jPanelLogin.add(jLabelForggetPassword);
        jLabelForggetPassword.setBounds(new java.awt.Rectangle(410, 490, 180, 24));
        
        // Clicking the link opens the forgot-password dialog, which first runs the licence
        // validity check.
        jLabelForggetPassword.addMouseListener(new java.awt.event.MouseAdapter(){
            
           public void mouseClicked(java.awt.event.MouseEvent evt){
               forgotMouseClicked(evt);
           }
        });
        

        
        ImageIcon inoutIcon = new ImageIcon("res/images/clockinout_withname_but.jpg");
        jButtonInOut.setIcon(inoutIcon);
        
        jButtonInOut.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonInOut.setBorderPainted(false);
        jPanelLogin.add(jButtonInOut);

        osName=System.getProperty("os.name");

        
        // Button positions depend on the OS. On non-Windows systems the clock in/out button takes
        // the spot that the login button has on Windows.
        if(osName.startsWith("Windows")){
           jButtonInOut.setBounds(new java.awt.Rectangle(826, 548, 95, 85));
        }else{  
        jButtonInOut.setBounds(new java.awt.Rectangle(701, 500, 110, 103));
       }

        jButtonInOut.setInputVerifier(jButtonInOut.getInputVerifier());
        // This uses a mouse listener rather than an action listener, so activating the button from
        // the keyboard does not open the employee login.
        jButtonInOut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPasswordEmpMouseClicked(evt);
            }
        });

        ImageIcon loginIcon = new ImageIcon("res/images/login_but.jpg");
        jButtonLogin.setIcon(loginIcon);
        jButtonLogin.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonLogin.setBorderPainted(false);
        jButtonLogin.setInputVerifier(jButtonLogin.getInputVerifier());
        // The whole login sequence runs from this listener on the event thread, including network
        // calls and modal dialogs.
        jButtonLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLoginActionPerformed(evt);
            }
        });

        jPanelLogin.add(jButtonLogin);
        if(osName.startsWith("Windows")){
        jButtonLogin.setBounds(new java.awt.Rectangle(701, 500, 110, 103));
        
        }else{
        jButtonLogin.setBounds(new java.awt.Rectangle(130, 370, 160, 14));
        }
        
        // The logo is read from images/MerchantLogo.jpg relative to the working directory. A
        // missing file gives an icon with no image rather than an exception.
        ImageIcon logoIcon=new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon != null)
            jButtonLogo.setIcon(logoIcon);
        jButtonLogo.setBorderPainted(false);
        jPanelLogin.add(jButtonLogo);
        jButtonLogo.setBounds(new java.awt.Rectangle(113, 173, 110, 110));
        
        jLabelVersion.setForeground(new java.awt.Color(0, 51, 255));
        jLabelVersion.setText("Version :");
        jPanelLogin.add(jLabelVersion);
        jLabelVersion.setBounds(new java.awt.Rectangle(130, 370, 160, 14));
        
        // The panel is placed in the frame's own content pane here; the constructor later swaps in
        // a background-wrapped pane around it.
        getContentPane().add(jPanelLogin);
        jPanelLogin.setBounds(new java.awt.Rectangle(0, 0, 1030, 775));

        pack();

    }

    /**
     * Clicking the password field binds the on-screen keyboard to it.
     */
    private void jPasswordUserMouseClicked(MouseEvent evt) {
        setData(jPasswordUser);
    }

    /**
     * Clicking the name field binds the on-screen keyboard to it.
     */
    private void jTextNameMouseClicked(MouseEvent evt) {
        setData(jTextName);
    }

    private void formKeyPressed(KeyEvent evt) {
    }

    private void formWindowClosing(WindowEvent evt) {
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    /**
     * Sets Password Field on top of JFrame Keyboard
     *
     * @param field
     */
    public void setData(JPasswordField field) {
        jFrameKeyboard._setData(field);
        // The keyboard is placed at this frame's origin, wherever the field happens to lie.
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    /**
     * Sets Text Field on top of JFrame Keyboard
     *
     * @param field
     */
    public void setData(JTextField field) {
        // This is the same placement as the password overload; the two differ only in the field
        // type handed to the keyboard.
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    private void jPasswordUserKeyPressed(KeyEvent evt) {
    }

    private void jTextNameKeyPressed(KeyEvent evt) {
    }

    /**
     *  Method is used to prevent the multiple submission of transaction
     *
     * @return boolean true if no submission is already in progress
     */
    public boolean preventReSubmit() {
        // Returns true only for the first caller after submitFlag was last cleared. Any caller
        // that receives true must clear submitFlag on every path that leaves the user on this
        // screen, or all later clicks are ignored.
        if (submitFlag) {
            return false;
        }
        submitFlag = true;
        return true;
    }
    
    
    /**
     * Same one-shot guard as preventReSubmit, but on the separate check flag.
     */
    public boolean preventReSubmitEmpLogin() {
        if (check) {
            return false;
        }
        check = true;
        return true;
    }

    private void jButtonLoginActionPerformed(ActionEvent evt) {
        // A second click while a login is still being processed is ignored.
        if (preventReSubmit()) {
            _logger.debug(" Login action performed");
            UserManagement userManagement = UserManagement.getInstance();            
            RegisterTableHandler rt = new RegisterTableHandler(TableHandler.JNDI_CENTRAL);
            // A register that the server lists as terminated cannot log in; the flag is cleared so
            // that the message can be seen again on the next click.
            if (rt.isTerminatedID(userManagement.getRegisterID())) {
                _logger.debug("This register has been terminated from CAS");
                JOptionPane.showMessageDialog(this, "[POS System] This register is terminated", "[POS System] This register is terminated", JOptionPane.ERROR_MESSAGE);
                submitFlag = false;
                return;
            } else {
                // With no stored key, a download must succeed or login stops. The "No Licence
                // Found" dialog appears only when the server explicitly reported no licence; other
                // download failures rely on whatever dialog downloadLicKey itself showed.
                if (!isLicKeyExists()) {
                    if (!downloadLicKey()) {
                        if (!isLicenceExist) {
                            JOptionPane.showMessageDialog(this, "No Licence Found", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                        }
                        submitFlag = false;
                        return;
                    }
                } else {
                    // With a key already stored, a refresh is attempted but its result is ignored.
                    // Login continues on the existing key unless this or an earlier download
                    // recorded the explicit no-licence reply.
                    downloadLicKey();
                    if (!isLicenceExist) {
                        Constants.logger.info("Verifying the licence while logging in has failed while " + jTextName.getText() + " tried loggin in");
                        JOptionPane.showMessageDialog(this, "No Licence Found", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                        submitFlag = false;
                        return;
                    }
                }
                // Checks expiry on whichever key is now stored; this may show the two-day warning
                // once per counter reset.
                if (!verifyLicenceValidity()) {
                    Constants.logger.info("Verifying the licence while logging in has failed while " + jTextName.getText() + " tried loggin in");
                    JOptionPane.showMessageDialog(this, "Your licence has either expired or is not valid.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag = false;
                    counter = 0;
                    return;
                }
                userName = jTextName.getText();
                String passWrd = new String(jPasswordUser.getPassword());
                Constants.logger.info("Login attempt from main login ");
                Constants.logger.info("User trying to login is " + userName);
                // The trimmed user name must be 1 to 50 characters long. The untrimmed text is
                // what later goes to login and the logs.
                if (userName == null || userName.trim().length() == 0 || userName.trim().length() > 50) {
                    Constants.logger.info("Validation failure while logging in  for user " + userName);
                    JOptionPane.showMessageDialog(this, "Please enter valid User Name", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag = false;
                    return;
                }
                // Only an empty password is rejected here; a password made only of spaces passes
                // this check.
                if ("".equals(passWrd)) {
                    Constants.logger.info("Validation failure while logging in  for user " + userName);
                    JOptionPane.showMessageDialog(this, "Please enter valid password", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag = false;
                    return;
                }
                // Either branch gives UserManagement the JMS server address read at construction,
                // before the login call needs it.
                if (getStrJmsServerIp() != null) {
                          UserManagement.setServerIP(strJmsServerIp);
                } else {
                         UserManagement.setServerIP(getStrJmsServerIp());
                }
                // A null result means the credentials were accepted. Any string returned is the
                // reason for the refusal and is shown to the user below.
                String errorMessage = userManagement.login(userName, passWrd);
                boolean oldPasswordFlag = false;
                if (errorMessage == null) {
                    UserManagement userMngt = UserManagement.getInstance();
                    // Builds a User object through the factory from the current user held by
                    // UserManagement.
                    User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                    String passwordLastUpdated = userManagement.getLastUpdatedDate(user.getUserId());
                    String roleID = user.getRole();
                    // The password-age check is skipped when there is no last-updated value or
                    // when the user's role is "2".
                    if (passwordLastUpdated != null && passwordLastUpdated.trim().length() > 0 && !roleID.equalsIgnoreCase("2")) {
                        // The last-updated value is stored in seconds since the epoch and is
                        // multiplied by 1000 to compare with Date milliseconds.
                        long passwordLastUpdatedNum = Long.parseLong(passwordLastUpdated);
                        passwordLastUpdatedNum = passwordLastUpdatedNum * 1000;
                        Date passwordupdate = new Date(passwordLastUpdatedNum);
                        Date currentDate = new Date();
                        long currentDayMilliSeconds = currentDate.getTime();
                        long diffMilliSeconds = currentDayMilliSeconds - passwordLastUpdatedNum;
                        // Integer division gives whole days. For example, an update 85.6 days ago
                        // gives 85, which falls in the 80-89 warning window with 5 days left.
                        long dayDiff = diffMilliSeconds / (1000 * 60 * 60 * 24);
                        String comb = "";
                        // Example: dayDiff 89 gives remainDays 1 and the text "1 day"; dayDiff 80
                        // gives "10 days". If the user answers No, the login simply continues.
                        if (dayDiff >= 80 && dayDiff < 90) {
                            Long remainDays = 90 - dayDiff;
                            String dayWord = "days";
                            if (remainDays.intValue() == 1) {
                                dayWord = "day";
                            }
                            comb = remainDays + " " + dayWord;
                            int option = JOptionPane.showConfirmDialog(this, "Your password will expire within " + comb + ", Do you want to modify your password now?", "[POS System]Password Expire", JOptionPane.YES_NO_OPTION);
                            if (option == JOptionPane.YES_OPTION) {
                                loadChangePassword();
                                // The change-password dialog is modal, so this check runs only
                                // after it closes. The value last set by setCancelStatus decides
                                // whether the login stops here.
                                if (cancelStatus) { //cancel status is set through setCancelStatus.
                                    System.out.println("true....... ");
                                    return;
                                }
                            }
                        } else if (dayDiff >= 90) {
                            JOptionPane.showMessageDialog(this, "Password has expired. Please change the password.", "[POS System]Information", JOptionPane.INFORMATION_MESSAGE);
                            loadChangePassword();
                            if (cancelStatus) {
                                System.out.println("true....... ");
                                return;
                            }
                        }
                    }
                    // First login is checked against the local UserManagement record first, and
                    // only if that says no, against the server through isFirstLogin. Either result
                    // opens the change-password dialog.
                    if (userMngt.isUserLogginginFirstTime(user.getUsername())) {
                        JOptionPane.showMessageDialog(this, "You have logged in for the first time, please change your password", "[POS System]Information", JOptionPane.INFORMATION_MESSAGE);
                        loadChangePassword();
                    } else if (isFirstLogin()) {
                        JOptionPane.showMessageDialog(this, "You have logged in for the first time, please change your password", "[POS System]Information", JOptionPane.INFORMATION_MESSAGE);
                        loadChangePassword();
                    }
                }
                if (errorMessage != null) {
                    Constants.logger.info("Unsuccessfull attemt to login with username " + userName);
                    Constants.logger.info(errorMessage);
                    // INVALID_USER gets explanatory text appended, while USER_WARNING gets
                    // INVALID_USER placed in front, so both messages lead with the invalid-user
                    // heading.
                    if (errorMessage.equalsIgnoreCase(ConstantMessages.INVALID_USER)) {
                        errorMessage += "\n" + ConstantMessages.INVALID_USER_MSG;
                    } else if (errorMessage.equalsIgnoreCase(ConstantMessages.USER_WARNING)) {
                        errorMessage = ConstantMessages.INVALID_USER + "\n" + errorMessage;
                    }
                    JOptionPane.showMessageDialog(this, errorMessage, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    // Resets counter and submitFlag so that another attempt can be made and the
                    // licence warning can show again.
                    counter = 0;
                    submitFlag = false;
                } else {
                    Constants.logger.info("User successfully logged in . username is  " + userName);
                    // The function key map is loaded before the menu frame is built.
                    FunctionKeySetting.setFunctionKeyMap();
                    UserManagement userMngt = UserManagement.getInstance();
                    User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                    try {
                        String paymentKey = "payment.gateway";
                        CASDataCommunicator cdc = new CASDataCommunicator();
                                           
                        String firstLoginValue1 = Constants.posConnectionDetails.getProperty("isFirstLogin");
                        // The payment gateway is fetched only while isFirstLogin is still "Yes"
                        // and the server is reachable. The first entry of the returned list
                        // becomes payment.gateway, a null list leaves that property unchanged, and
                        // the properties are then rewritten to the file.
                        if (cdc.isConnectedWithServer() && "Yes".equalsIgnoreCase(firstLoginValue1)) {
                            FileOutputStream fos = new FileOutputStream("system/system.properties");

                            System.out.println("Connected");
                            Store storeObj = new Store();
                            // getStoreId returns the store id at index 0 and the venue id at index
                            // 1.
                            String storeVenue[] = storeObj.getStoreId();

                            String storeId = storeVenue[0];
                            String venueId = storeVenue[1];
                            ArrayList paymentGateways = cdc.fetchActivePaymentGateway(true, venueId, storeId, userMngt.getRegisterID());
                            String paymentGateway;

                            if (paymentGateways == null) {
                            } else {
                                paymentGateway = (String) paymentGateways.get(0);
                                System.out.println("000000000000000     "+paymentGateway);
                                Constants.posConnectionDetails.setProperty(paymentKey, paymentGateway);
                            }
                            Constants.posConnectionDetails.store(fos, null);
                            fos.close();
                        }
                        
                        String key = "isFirstLogin";
                        String hardwareSettings = "isHardWareConfigured";
                        OnDemandSync onDemandSync = new OnDemandSync();
                        String firstLoginValue = Constants.posConnectionDetails.getProperty(key);
                        String hardwareSettingsValue = Constants.posConnectionDetails.getProperty(hardwareSettings);
                        // A missing or blank isHardWareConfigured means the hardware popup will be
                        // shown once the menu opens.
                        if (hardwareSettingsValue == null) {
                            showHardwareSettings = true;
                        } else {
                            if (hardwareSettingsValue.trim().length() == 0) {
                                showHardwareSettings = true;
                            }
                        }
                        
                        // There are three cases. "Yes" runs the table sync, marks hardware as
                        // configured, and sets isFirstLogin to "No" only when the sync succeeded,
                        // so a failed sync runs again at the next login. Any other non-empty value
                        // just rewrites the file. A missing or empty value is handled like a first
                        // login and also turns on the hardware popup.
                        if (firstLoginValue != null && firstLoginValue.length() > 0) {

                            FileOutputStream fos = new FileOutputStream("system/system.properties");
                            if (firstLoginValue.equalsIgnoreCase("Yes")) {

                                boolean firstLoginFlag = onDemandSync.syncTablesOnLogin();

                                Constants.posConnectionDetails.setProperty(hardwareSettings, "Yes");

                                if (firstLoginFlag) {
                                    Constants.posConnectionDetails.setProperty(key, "No");
                                } else {
                                    Constants.posConnectionDetails.setProperty(key, "Yes");
                                }
                            }
                            // The file is rewritten even when nothing in the properties changed on
                            // this branch.
                            Constants.posConnectionDetails.store(fos, null);
                            fos.close();
                        } else {
                            showHardwareSettings = true;
                            Constants.posConnectionDetails.setProperty(hardwareSettings, "Yes");
                            FileOutputStream fos = new FileOutputStream("system/system.properties");
                            boolean firstLoginFlag = onDemandSync.syncTablesOnLogin();
                            if (firstLoginFlag) {
                                Constants.posConnectionDetails.setProperty(key, "No");
                            } else {
                                Constants.posConnectionDetails.setProperty(key, "Yes");
                            }
                            Constants.posConnectionDetails.store(fos, null);
                            fos.close();

                        }

                    } catch (Exception e) {
                        getLogger().error(e.getMessage(), e);
                    }
                    
                    // The menu frame opens on the inherited graphicsDevice with exactly the login
                    // frame's bounds.
                    JFrame JFrameMenu = new JFrameMenuConfig(graphicsDevice);
                    JFrameMenu.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                    File f=new File("C://Obvenia/POSSystem/Restore");
                    // mkdir creates only the last directory in the path and signals failure by
                    // returning false, a result that is not checked here.
                    f.mkdir();
                    JFrameMenu.setVisible(true);
                    // The hardware popup is requested only after the menu frame is visible.
                    if(showHardwareSettings)
                        ((JFrameMenuConfig) JFrameMenu).showHardwaresetPopup();
                    // submitFlag stays set on this path because the login frame is disposed.
                    this.dispose();
                }
            }
        }
    }

    private void forgotMouseClicked(MouseEvent evt) {
        
        // The licence validity check runs inside loadForgotPassword before the dialog opens.
        loadForgotPassword();
        
    }
    
     
    /**
     * Opens the employee login from the clock in/out button
     *
     * @param evt
     */
    private void jPasswordEmpMouseClicked(java.awt.event.MouseEvent evt) {
        // This shares the submitFlag guard with the login button, so clicking one while the other
        // is still being processed is ignored.
        if (preventReSubmit()) {
            try {
                if (verifyLicenceValidity()) {
                    // Opens the employee login with this frame as its parent, records it as
                    // JFrameParent.popupFrame, and keeps this frame in tempframe.
                    jFrameEmpLogin = new JFrameEmpLogin(this, graphicsDevice);
                    JFrameParent.popupFrame = jFrameEmpLogin;
                    tempframe=this;
                    jFrameEmpLogin.setAlwaysOnTop(true);
                    jFrameEmpLogin.setVisible(true);
                    // The flag is cleared and the reference dropped once setVisible returns.
                    submitFlag = false;
                    jFrameEmpLogin = null;
                } else {
                    // An invalid licence resets counter so that the expiry warning can show again.
                    JOptionPane.showMessageDialog(this, "Your licence has either expired or is not valid.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                    counter = 0;
                }
            } catch (Exception ex) {
                Constants.logger.error(" Exception ", ex);
            }
        }
    }

    /**
     * returns string
     * @param pUserMngt
     * @return
     */
    private String getCronParams(UserManagement pUserMngt) {
        // Builds a six-field cron string (seconds, minutes, hours, day of month, month, day of
        // week) whose start time within the first five hours comes from the merchant, store and
        // register ids.
        String lStr = "";
        try {
            int lMerchantId = Integer.parseInt(pUserMngt.getMerchantID());
            int lStoreId = UserManagement.getStoreId();
            int lRegisterId = Integer.parseInt(pUserMngt.getRegisterID());
            // The product of the three ids is reduced into 1..300 by repeatedly subtracting 300.
            // Example: ids 2, 5 and 40 give 400, then 100, so lHr is 1 and lMin is 40, giving "0
            // 40 1/4 * * ?". A product of exactly 300 stays 300, which gives hour 5, minute 0.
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
            // A non-numeric id, or any other failure, falls back to minute 0 of every fourth hour
            // starting at midnight.
            lStr = "0 0 0/4 * * ?";
        }
        return lStr;
    }
    private void jTextNameActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * It returns Boolean
     * @return
     */
    public boolean verifyLicenceValidity() {
        // Returns true only when the stored POS.lic.key decrypts to exactly two parts separated by
        // ":-:" and the second part, an expiry in epoch seconds, is not before now. Any other
        // shape or any failure gives false.
        boolean lFlag = false;
        Properties prop = Constants.posConnectionDetails;
        String strLicKey = prop.getProperty("POS.lic.key");
        if (strLicKey != null && strLicKey.trim().length() > 0) {
            try {
                EncryptDecrypt encDec = new EncryptDecrypt();
                String lDecStr = encDec.decrypt(strLicKey);
                if (lDecStr != null && lDecStr.trim().length() > 0) {
                    String[] lLicArr = lDecStr.split(":-:");
                    if (lLicArr != null && lLicArr.length == 2) {
                        Calendar calendar = Calendar.getInstance();
                        Date currentDate = new Date();
                        long today = currentDate.getTime() / 1000;
                        // 48 hours in seconds, which is 172800.
                        long twodayInterval = (60 * 60 * 48);
                        long expdate = 0;
                        // A blank expiry leaves expdate at 0, which is always in the past, so the
                        // check fails.
                        if (lLicArr[1] != null && lLicArr[1].trim().length() > 0) {
                            expdate = Long.parseLong(lLicArr[1]);
                        }
                        // A current time equal to the expiry still counts as valid.
                        if (today <= expdate) {
                            Constants.logger.info("12" + expdate + "21 enable to login");
                            lFlag = true;
                        }
                        // The warning window is 1 to 172800 seconds before expiry. Example: 90000
                        // seconds (25 h) left is over 86400, so it shows "2 days"; 50000 seconds
                        // left shows "1 day". It appears only while counter is 0.
                        if ((expdate - today) > 0 && (expdate - today) <= twodayInterval) {
                            if (counter < 1) {
                                String day = "days";
                                int daycount = 0;
                                if ((expdate - today) <= (60 * 60 * 24)) {
                                    day = "day";
                                    daycount = 1;
                                } else {
                                    day = "days";
                                    daycount = 2;
                                }
                                JOptionPane.showMessageDialog(this, "Your Licence will expire in  " + daycount + " " + day);
                                counter++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Decryption or number-format failures are printed and logged, and the method
                // returns false.
                e.printStackTrace();
                Constants.logger.info("Unable to get licence validation");
            }
        }
        return lFlag;
    }
    

    /**
     * Downloads a fresh key first, ignoring the download result, then applies the same expiry and
     * warning rules as verifyLicenceValidity to whatever key is stored, sharing counter with it.
     */
    public boolean verifyDownloadedLicenseKey()
    {
        downloadLicKey();
        boolean result = false;
        Properties prop = Constants.posConnectionDetails;
        FileInputStream fis = null;
        try {
            String strLicKey = prop.getProperty("POS.lic.key");
            if (strLicKey != null && strLicKey.trim().length() > 0) {
                try {
                    EncryptDecrypt encDec = new EncryptDecrypt();
                    long twodayInterval = (60 * 60 * 48);
                    String lDecStr = encDec.decrypt(strLicKey);
                    if (lDecStr != null && lDecStr.trim().length() > 0) {
                        String[] lLicArr = lDecStr.split(":-:");
                        if (lLicArr != null && lLicArr.length == 2) {
                            Date currentDate = new Date();
                            long today = currentDate.getTime() / 1000;
                            long expdate = 0;
                            if (lLicArr[1] != null && lLicArr[1].trim().length() > 0) {
                                expdate = Long.parseLong(lLicArr[1]);
                            }
                            if (today <= expdate) {
                                Constants.logger.info("12" + expdate + "21 enable to login");
                                result = true;
                            }
                            if ((expdate - today) > 0 && (expdate - today) <= twodayInterval) {
                                if (counter < 1) {
                                    String day = "days";
                                    int daycount = 0;
                                    if ((expdate - today) <= (60 * 60 * 24)) {
                                        day = "day";
                                        daycount = 1;
                                    } else {
                                        day = "days";
                                        daycount = 2;
                                    }
                                    JOptionPane.showMessageDialog(this, "Your Licence will expire in  " + daycount + " " + day);
                                    counter++;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.logger.info("Unable to get licence validation");
                }
            }
            if (fis != null) {
                fis.close();
            }
        } catch (IOException e) {
            Constants.logger.error(e.getMessage(), e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                Constants.logger.error("Unable to close property file", e);
            }
        }
        return result;
    }
    /**
     * returns Boolean
     * @return
     */
    public boolean isLicKeyExists() {
        // Checks only that a non-blank POS.lic.key is present; the key is not decrypted or checked
        // for expiry here.
        _logger.debug("Getting licence key");
        boolean lFlag = false;
        Properties prop = Constants.posConnectionDetails;
        String strLicKey = prop.getProperty("POS.lic.key");
        if (strLicKey != null && strLicKey.trim().length() > 0) {
            lFlag = true;
        }
        _logger.debug("Is Licence key exist :: " + lFlag);
        return lFlag;
    }

    /**
     * returns Boolean
     * @return
     */
    public boolean isSupportKeyExists() {
        // The "NOT AVAILABLE" marker written by downloadSupportKey counts as present here.
        boolean lFlag = false;
        Properties prop = Constants.posConnectionDetails;
        String strLicKey = prop.getProperty("POS.SUPPORT");
        if (strLicKey != null && strLicKey.trim().length() > 0) {
            lFlag = true;
        }
        Constants.logger.info("Unable to close property file");
        return lFlag;
    }

    /**
     * It is used to download support key
     */
    public void downloadSupportKey() {
        // Fetches the support key from the server using the stored server database settings and
        // saves it as POS.SUPPORT in system/system.properties.
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        UserManagement lUserManagement = UserManagement.getInstance();
        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        FileOutputStream fos = null;
        Properties lProperties = Constants.posConnectionDetails;
        try {
            Constants.logger.info("parsing system.properties for getting server information.");
            // If the location, database name or user name is missing or empty, a dialog is shown
            // and no request is made; a missing password does not block the request.
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
            } else {
                // When pos.code.active.key is YES (trimmed, any case), the database name, user and
                // password are stored encrypted and are decrypted through ConfigurationFactory
                // after the SunJCE provider is registered. The location is always read as plain
                // text.
                if (lProperties.getProperty("pos.code.active.key")!=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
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
                // Request layout: 0 location, 1 database name, 2 user, 3 password, 4 merchant id,
                // 5 register id. Slots 6 and 7 stay null.
                String[] lRequestData = new String[8];
                lRequestData[0] = serverDBLocation;
                lRequestData[1] = serverDBName;
                lRequestData[2] = serverDBUserName;
                lRequestData[3] = serverDBPassword;
                lRequestData[4] = lUserManagement.getMerchantID();
                lRequestData[5] = lUserManagement.getRegisterID();

                Constants.logger.info("fetching record from server");
                String lSupport = lRequestProcessor.getSupportKeyFromCAS(lRequestData);
                // A blank or null reply is recorded as "NOT AVAILABLE", so isSupportKeyExists
                // reports true afterwards. In both branches the whole property set is written back
                // to the file.
                if (lSupport != null && lSupport.trim().length() > 0) {
                    lProperties.setProperty("POS.SUPPORT", lSupport.trim());
                    fos = new FileOutputStream("system/system.properties");
                    lProperties.store(fos, null);
                    fos.close();
                } else {
                    lProperties.setProperty("POS.SUPPORT", "NOT AVAILABLE");
                    fos = new FileOutputStream("system/system.properties");
                    lProperties.store(fos, null);
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            Constants.logger.error(e.getMessage(), e);
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Constants.logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * returns Boolean
     * @return
     */
    public boolean downloadLicKey() {
        // Returns true only when the server sends a usable key and it has been stored in
        // POS.lic.key and written to system/system.properties; every other outcome returns false.
        Constants.logger.info("downloading the licence key ");
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        UserManagement lUserManagement = UserManagement.getInstance();
        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        FileOutputStream fos = null;
        Properties lProperties = Constants.posConnectionDetails;
        try {

            Constants.logger.info("parsing system.properties for getting server information.");
            // With server details missing, a dialog is shown and false is returned without
            // changing isLicenceExist.
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                return false;
            } else {
                if (lProperties.getProperty("pos.code.active.key")!=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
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

                Constants.logger.info("fetching record from server");
                String lLicKey = lRequestProcessor.getLicKeyFromCAS(lRequestData);
                // The install name and password system properties are set on every call that
                // reaches the server, before the reply is examined.
                ConfigurationFactory.getInstance().setSystemProperty(strInstallNameKey,
                        "admin");
           ConfigurationFactory.getInstance().setSystemProperty(strInstallPasswordKey,
                   "<install-password>");
                // The reply "No License found" (any case) marks the licence as missing and ends
                // with false, leaving any stored key untouched.
                if (lLicKey != null && lLicKey.equalsIgnoreCase("No License found")) {
                    isLicenceExist = false;
                } else if (lLicKey != null && lLicKey.trim().length() > 0) {
                    lProperties.setProperty("POS.lic.key", lLicKey.trim());
                    fos = new FileOutputStream("system/system.properties");
                    lProperties.store(fos, null);
                    fos.close();
                    return true;
                } else if (lLicKey == null) {
                    isLicenceExist = true;
                    boolean licencekey_flag = verifyLicenceValidity();
                    if (licencekey_flag) {
                        return false;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Failures show a dialog and return false, and isLicenceExist keeps its previous
            // value.
            Constants.logger.error(e.getMessage(), e);
            JOptionPane.showMessageDialog(this, "We are unable to authenticate your licence.");
        } catch (Exception e) {
            Constants.logger.error(e.getMessage(), e);
            JOptionPane.showMessageDialog(this, "We are unable to authenticate your licence.");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Constants.logger.error(e.getMessage(), e);
            }
        }

        return false;
    }

    /**
     * returns boolean
     * @return
     */
    public boolean isFirstLogin() {
        // Asks the server whether the current user still has to change their first password. It
        // needs the same server details as downloadLicKey, and also sends the current user in
        // request slot 6.
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        UserManagement lUserManagement = UserManagement.getInstance();
        
        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;
        FileOutputStream fos = null;
        Properties lProperties = Constants.posConnectionDetails;
        boolean isFirstLogin = false;
        try {
            Constants.logger.info("parsing system.properties for getting server information.");
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                return false;
            } else {
                if (lProperties.getProperty("pos.code.active.key")!=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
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
                lRequestData[6] = lUserManagement.getCurrentUser();

                Constants.logger.info("fetching record from server");
                String firstLoginStatus = lRequestProcessor.getFirstLoginFromCAS(lRequestData);
                // A status of "1" means this is not a first login, any other non-null status means
                // it is, and a null status counts as not first.
                if(firstLoginStatus != null){
                    if(!firstLoginStatus.equalsIgnoreCase("1")){
                        isFirstLogin = true;
                    }else{
                        isFirstLogin = false;
                    }
                }else{
                    isFirstLogin = false;
                }
            }
        } catch (FileNotFoundException e) {
            Constants.logger.error(e.getMessage(), e);
            JOptionPane.showMessageDialog(this, "We are unable to authenticate your licence.");
            // A failure returns true, so the caller sends the user to the change-password dialog.
            isFirstLogin = true;
        } catch (Exception e) {
            Constants.logger.error(e.getMessage(), e);
            JOptionPane.showMessageDialog(this, "We are unable to authenticate your licence.");
            isFirstLogin = true;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Constants.logger.error(e.getMessage(), e);
            }
        }

        return isFirstLogin;
    }
    /**
     * Read by the login flow after a change-password dialog closes; the only writer besides this
     * initializer is setCancelStatus.
     */
    boolean cancelStatus = false;
    private javax.swing.JButton jButtonLogin;
    private javax.swing.JButton jButtonInOut;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JFrame jFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelVersion;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JPanel jPanelLogin;
    private javax.swing.JPasswordField jPasswordUser;
    private javax.swing.JTextField jTextName;
    private javax.swing.JLabel jLabelForggetPassword;
    
    /**
     * Sets cancelStatus to the given value and resets the submit flag
     *
     * @param value
     */
    public void setCancelStatus(boolean value) {
        cancelStatus = value;
        // Also clears submitFlag, so the login button works again after the dialog reports a
        // cancel.
        submitFlag = false;
    }
    

    /**
     * It is used to login with change password module
     */
    public void loadChangePassword() {
        try {
            // The licence must be valid before the dialog opens; on failure counter is reset so
            // that the expiry warning can show again.
            if (!verifyLicenceValidity()) {
                JOptionPane.showMessageDialog(this, "Your licence has either expired or is not valid.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                counter = 0;
                return;
            }
            // A new hidden JFrame owns the dialog instead of this login frame.
            JFrame jFrame = new JFrame();
            JDialog jDialog = new JDialog(jFrame);
            jDialog.setTitle("[POS System] Change password");
            // The panel receives the dialog, this frame and the user name typed on the login
            // screen.
            JFrameChangePassword jFrameChangePassword = new JFrameChangePassword(graphicsDevice, jDialog, this, jTextName.getText());

            
            jDialog.add(jFrameChangePassword);
            jDialog.setSize(550, 405);
            jDialog.setAlwaysOnTop(true);
            jDialog.setModal(true);
            // The dialog is modal, so setVisible blocks until it closes and the caller resumes
            // only after that.
            jDialog.setVisible(true);
            jDialog.setLocation(getBounds().x, getBounds().y);
            jDialog.setLocationRelativeTo(null);
        } catch (Exception ex) {
            Constants.logger.error(" Exception ", ex);
        }
    }
    
    /**
     * It is used to login with forgot password module
     */
    
    public void loadForgotPassword() {
        try {
            // Same licence gate as loadChangePassword, with counter reset on failure.
            if (!verifyLicenceValidity()) {
                JOptionPane.showMessageDialog(this, "Your licence has either expired or is not valid.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                counter = 0;
                return;
            }
            JFrame jFrame = new JFrame();
            JDialog jDialog = new JDialog(jFrame);
            jDialog.setTitle("[POS System]Forgot password");
            // The forgotten-password panel gets the inherited graphicsDevice, its hosting dialog
            // and this frame.
            JPanelForgottenPassword jPanelForgottenPassword = new JPanelForgottenPassword(graphicsDevice,jDialog,this);
            jDialog.add(jPanelForgottenPassword);
            jDialog.setSize(550, 300);
            jDialog.setAlwaysOnTop(true);
            jDialog.setModal(true);
            // As a modal dialog, it blocks the caller until it closes.
            jDialog.setVisible(true);
            jDialog.setLocation(getBounds().x, getBounds().y);
            jDialog.setLocationRelativeTo(null);
        } catch (Exception ex) {
            Constants.logger.error(" Exception ", ex);
        }
    }

}
