/*
 * Backs a full-screen Swing settings window that edits where and how often store backups run, and
 * that links to the other settings screens. formLoad copies saved values from a Store object into
 * the widgets. The location and frequency radio handlers then reshape the form. The Save handler
 * writes the widgets back into the Store, builds a cron expression with formCronParams, saves,
 * schedules the backup job and reloads the form. Most navigation handlers check the session, then
 * the role's rights, and either open a supervisor prompt or open the target window and dispose
 * this one, with FrameClickCount, FlagjButtonSave and submitFlag carrying that state between
 * clicks.
 */
package com.obvenia.pos.ui.config;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.RequestTokenPair;
import com.dropbox.client2.session.Session;
import com.dropbox.client2.session.WebAuthSession;
import com.obvenia.pos.configuration.BackupJob;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.ScheduleJobs;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.FrameFormValidations;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JFrameSettings - settings screen for backup configuration and navigation to the other settings screens
 */

public class JFrameSettings extends JFrameParent{

    private static final long serialVersionUID = 7403716010372922699L;
	
    /**
     * Read once in either constructor from PaymentGatewaySelection, before the content pane is
     * set. Its only use is choosing which background image wraps jPanel1, so a change of gateway
     * shows only in a newly built window. A null value falls through to the default image.
     */
    private String ActivePaymentGateway = null;
    /**
     * Window that opened this one. Back makes it visible again, and each navigation handler passes
     * it on to the next settings window it opens. Only the two-argument constructor sets it, so it
     * stays null after the one-argument constructor.
     */
    private JFrameParent parent = null;
    /**
     * On-screen keyboard shared by every text and password field here. It is created once per
     * window and re-targeted at the clicked field through _setData before each display.
     */
    private JFrameKeyboard jFrameKeyboard = null;//keyboard JFrame
    /**
     * Created in the two-argument constructor and placed at this frame's top-left corner once the
     * window has been sized.
     */
    private JFrameNumberPad jFrameNumberPad = null;// Number Pad JFrame
    /**
     * Empty text that clear() writes into every field; strNull below plays the same role for
     * formLoad and formCronParams.
     */
    private String strClear = "";
    /**
     * Carries the backup settings between getBackUpSetting, which formLoad calls to fill it, and
     * saveBackUpSetting, which Save calls after copying validated widget values into it. Location,
     * frequency, time, folder path, credentials and backup type all pass through this one object.
     */
    private Store storeObj = null;// container object
    /**
     * Used only by Save's second path, which checks the IP text with isValidIp. It is assigned
     * after formLoad in the constructor, so it is never needed while the form loads.
     */
    private FrameFormValidations formValidations = null;// performs frontend validations
    /**
     * Schedule text last read by formLoad. The Daily, Weekly and Monthly handlers copy it back
     * into jTextSchedule, so switching frequency shows the saved time rather than what was typed.
     * Null, blank or the literal text null all count as no time.
     */
    private String backupTime = null;
    /**
     * Hint texts that setFormatLabel puts into jLabel10, one for each frequency. noFormat, which
     * is empty, is used for Hourly because that choice takes no time entry.
     */
    private String weeklyFormat = "Day Time - {1-7} hh:mm:ss ";
    private String dailyFormat = "Time - hh:mm:ss";
    private String monthlyFormat = "Date of Month Time - {1-31} hh:mm:ss";
    private String noFormat = "";
    /**
     * Cron expression built by formCronParams and handed to ScheduleJobs after Save. It has six
     * space-separated fields starting with seconds; for example, hourly is 0 0 0/1 * * ?.
     * formCronParams sets it to null when a typed time does not split into exactly three parts.
     */
    private String cronParams;
    /**
     * Used as both the job name and the trigger name when Save schedules BackupJob, so every save
     * schedules under the same pair of names. It is public, static and not final, so other code
     * can change it for all windows.
     */
    public static String BACKUP = "BACKUP_";

	/**
	 * Current user, looked up at the end of the two-argument constructor. Save reads its JNDI name
	 * as the job group, and its username and employee ID as job data, so Save depends on that
	 * constructor having run.
	 */
	User user =null;
    /**
     * One-shot guard read and set by preventReSubmit. Once it is true, the handlers that consult
     * it ignore further clicks. Handlers reset it to false when they show a supervisor prompt
     * instead of leaving, and Back resets the parent's copy.
     */
    public boolean submitFlag = false;//handles resubmit action
    private	 String	strNull= "";
    /**
     * Set to true through setFlagValuesForAccess, and directly by several handlers when they open
     * a supervisor prompt. While it is true, gated handlers skip the rights check and take their
     * second branch, which acts only if FrameClickCount is not 1.
     */
    private boolean FlagjButtonSave = false;
    /**
     * 0 means no supervisor prompt is pending. Handlers set it to 1 when they open
     * ConfirmSupervisorAccess, and setFlagValuesForAccess puts it back to 0. While it is 1,
     * neither branch of a gated handler runs, so clicks do nothing until the count is reset.
     */
    private int FrameClickCount = 0;
    /**
     * Gates the whole Save handler. Save sets it to false when it opens a supervisor prompt for
     * backup rights, and nothing shown here sets it back, so later Save clicks in this window do
     * nothing.
     */
    public  boolean  FlagBackupAacess = true;
    public static final Logger _logger = LoggerFactory.getLogger(JFrameSettings.class);  
    /**
     * Widgets are built first because the background wrapper needs jPanel1 and formLoad fills the
     * widgets. setWindowFull runs before any bounds are read, so the number pad lands on the final
     * top-left corner. The Store must exist before formLoad, and formValidations and the current
     * user are set up afterwards because loading does not use them.
     */
    public  JFrameSettings(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
    	    ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
            initComponents();
           
            setWindowFull(graphicsDevice);
            // The null test comes first, so a missing gateway selects the default background
            // instead of throwing.
            if(ActivePaymentGateway!=null && ActivePaymentGateway.equals("AUTH.NET")){
                setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
            }else{
                setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/setting_backup_back.jpg")));
            }
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad.setLocation(JFrameSettings.this.getBounds().x,JFrameSettings.this.getBounds().y);
        // A fresh Store is required before formLoad, which reads every saved value through it via
        // getBackUpSetting.
        setStoreObj(new Store());
        formLoad();
        formValidations = new FrameFormValidations();
        // Initial focus goes to Local, matching the default selection; clear() inside formLoad
        // already requested the same focus.
        jRadioButtonLocal.requestFocus();  
		// Current user handler
	    UserManagement  userMngt = null;
		// The user entry is resolved through the factory, using the current user's id from
		// UserManagement. Save later reads its JNDI name, username and employee ID.
		userMngt  = UserManagement.getInstance(); 
		user  = (User)userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());      
    }
    
    /**
     * Builds only the window and its background. It skips the parent, keypads, Store, formLoad,
     * form validations and current user, so handlers that read those fields, such as the field
     * clicks, Save and Back, need the two-argument constructor.
     */
    public  JFrameSettings( GraphicsDevice graphicsDevice) {
    	ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        setWindowFull(graphicsDevice);
        if(ActivePaymentGateway!=null && ActivePaymentGateway.equals("AUTH.NET")){
            setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
        }else{
            setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/setting_backup_back.jpg")));
        }
        jRadioButtonLocal.requestFocus();  
}

    /**
     * setNumberPad : invokes key pad
     * @param field
     */
    public void setNumberPad(JTextField field) {
        // Shows jFrameKeyboard, not jFrameNumberPad, bound to the field and placed at this frame's
        // top-left corner. The IP field's click handler is the only caller in this class.
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(JFrameSettings.this.getBounds().x, JFrameSettings.this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    /**
     * setData :invokes key pad
     * @param field
     */
    public void setData(JPasswordField field) {
        // Password-field overload, called when the password box is clicked. The steps match the
        // JTextField version: bind the keyboard, place it at this frame's corner, show it.
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(JFrameSettings.this.getBounds().x, JFrameSettings.this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
 /**
  * setData : invoke keypad
  * @param field
  */
    public void setData(JTextField field) {
        // Opens the keyboard for the username, schedule and folder-path fields when they are
        // clicked.
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(JFrameSettings.this.getBounds().x, JFrameSettings.this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
/**
 * setFieldsNull : initialize ip , username ,password to empty
 */
    public void setFieldsNull(){
        // Blanks only the three connection fields, leaving the folder path and schedule alone.
        // formLoad and the Local/DropBox handler use it because those choices keep no IP, username
        // or password in the form.
        jTextIP.setText("");
        jTextUserName.setText("");
        jPasswordUser.setText("");
    }
/**
 *  formLoad : loads the backup settings
 */
    public void formLoad(){
    	    String ipAddress = null;
            String userName = null;
            String passWrd = null;
            int frequency;
            int location;
            String folderPath = null;           
            // Order matters here. clear() and enablefieldForOther() reset the widgets and restore
            // the full layout before getBackUpSetting refreshes the Store, so nothing from an
            // earlier location choice, such as the compact DropBox layout, survives a reload.
            clear();
            enablefieldForOther();
            // Refills the Store from saved settings. Every getter below reads what this call
            // loaded, including backupTime, which the frequency handlers reuse later.
            getStoreObj().getBackUpSetting();
            folderPath = getStoreObj().getFolderPath();
            ipAddress = getStoreObj().getIpAddress();
            userName = getStoreObj().getUserName();
            passWrd = getStoreObj().getPassWord();
            backupTime = getStoreObj().getBackUpTime();
            frequency = getStoreObj().getFrequency();
            location = getStoreObj().getLocation();
            String backuptype=getStoreObj().getBackUpType();
            _logger.debug("Frame Settings - Backup :: formLoad");
            _logger.debug("IP Address :: "+ipAddress);
            _logger.debug("Username :: "+userName);
            _logger.debug("Backup Time :: "+backupTime);
            _logger.debug("Backup Frequency :: "+frequency);
            _logger.debug("Location :: "+location);
            // The password is read above but not logged; only the address, username, time,
            // frequency, location and type go to the debug log.
            _logger.debug("Backup Type  :: "+backuptype);
            try{
                    // initialize folderPath
                  if(folderPath==null ||  folderPath.trim().length() ==0 ){
                           jTextFolderPath.setText(strNull);
                  }else{
                       jTextFolderPath.setText(folderPath);
                   }
                  // The backup type is a flag string. N clears the Selective box, any other
                  // non-blank value ticks it, and null or blank leaves the box as it was, since
                  // clear() does not touch it.
                  if(backuptype!=null  && backuptype.trim().length()>0){
                	  if(backuptype.equalsIgnoreCase("N")){
                   	   jCheckboxBackType.setSelected(false);
                     }else{
                    	 jCheckboxBackType.setSelected(true); 
                     }
                    	
                  }
                   //  initialize local backup location
                    if(location == 0){
                            jRadioButtonLocal.setSelected(true);
                            jRadioButtonRemote.setSelected(false);
                            jRadioButtonSftp.setSelected(false);                          
                            editableFalse() ;
                            setFieldsNull();//sets fields to empty
                    }else if(location ==1){
                            jRadioButtonRemote.setSelected(true);
                            jRadioButtonSftp.setSelected(false);
                            jRadioButtonLocal.setSelected(false);
                            jRadioButtonDropbox.setSelected(false); 
                            // The connection fields must be unlocked again because clear() above
                            // made them read-only.
                            jTextIP.setEditable(true);
                            jTextUserName.setEditable(true);
                            jPasswordUser.setEditable(true);
                             // ip address text field
                             if(ipAddress==null ||  ipAddress.trim().length() ==0 ){
                                jTextIP.setText(strNull);
                             }else{
                                jTextIP.setText(ipAddress);
                             }
                             // user name text field
                             if(userName==null ||  userName.trim().length() ==0 ){
                                jTextUserName.setText(strNull);
                             }else{
                                jTextUserName.setText(userName);
                             }
                             // password text field
                             if(passWrd==null ||  passWrd.trim().length() ==0 ){
                                    jPasswordUser.setText(strNull);
                             }else{
                            	    // Stored passwords are passed through
                            	    // EncryptDecrypt.decrypString before display, so the box shows
                            	    // the plain text that Save will read back.
                            	    String decryptedPassword = EncryptDecrypt.decrypString(passWrd);
                               	    jPasswordUser.setText(decryptedPassword);
                            }
                    }
                    //  initialize backup SFTP
                    else if(location ==2){
                            jRadioButtonSftp.setSelected(true);
                            jRadioButtonRemote.setSelected(false);
                            jRadioButtonLocal.setSelected(false);
                            jRadioButtonDropbox.setSelected(false); 
                            jTextIP.setEditable(true);
                            jTextUserName.setEditable(true);
                            jPasswordUser.setEditable(true);
                             // ip address text field
                             if(ipAddress==null ||  ipAddress.trim().length() ==0 ){
                                jTextIP.setText(strNull);
                             }else{
                                jTextIP.setText(ipAddress);
                             }
                             // user name text field
                             if(userName==null ||  userName.trim().length() ==0 ){
                                jTextUserName.setText(strNull);
                             }else{
                                jTextUserName.setText(userName);
                             }
                             // password text field
                             if(passWrd==null ||  passWrd.trim().length() ==0 ){
                                    jPasswordUser.setText(strNull);
                             }else{
                            	    	String decryptedPassword = EncryptDecrypt.decrypString(passWrd);
                                   	   	 jPasswordUser.setText(decryptedPassword);
                              }
                    }else{
                    	//initialize backup Dropbox
                        jRadioButtonDropbox.setSelected(true);
                         jTextIP.setEditable(false);
                        jTextUserName.setEditable(false);
                        jPasswordUser.setEditable(false);
                        jTextFolderPath.setText("");
                        jTextFolderPath.setEditable(false);
                        disablefieldForDropbox();
                    }
                   
                    // scheduled time
                    if((backupTime==null) ||(backupTime.equals("null")) ||  (backupTime.trim().length() ==0) ){
                            jTextSchedule.setText("");
                    }else{
                            jTextSchedule.setText(backupTime);
                    }
                    // frequency
                    if(frequency == 0){
                           setFormatLabel(noFormat);
                            jRadioButtonHourly.setSelected(true);
                            jTextSchedule.setText("");
                            jTextSchedule.setEditable(false);
                    }else   if(frequency == 1){
                          setFormatLabel(dailyFormat);
                           jRadioButtonDaily.setSelected(true);
                            jTextSchedule.setEditable(true);                         
                    }else   if(frequency == 2){
                           setFormatLabel(weeklyFormat);
                           jRadioButtonWeekly.setSelected(true);                        
                    }else   if(frequency == 3){
                           setFormatLabel(monthlyFormat);
                            jRadioButtonMonthly.setSelected(true);
                            jTextSchedule.setEditable(true);                          
                    }
            }catch(Exception e){
                e.printStackTrace();
            }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // buttonGroup1 links the four location buttons and buttonGroup2 the four frequency
        // buttons, so selecting one button in a group deselects the others.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabelFolderPath = new javax.swing.JLabel();
        jLabelUserName = new javax.swing.JLabel();
        jLabelPassWrd = new javax.swing.JLabel();
        jLabelLocation = new javax.swing.JLabel();
        jLabelIP = new javax.swing.JLabel();
        jLabelSchedule = new javax.swing.JLabel();
        jLabelBackUPType = new javax.swing.JLabel();
        jCheckboxBackType = new javax.swing.JCheckBox();
        jTextFolderPath = new javax.swing.JTextField();
        jTextSchedule = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabelMode = new javax.swing.JLabel();
        jRadioButtonLocal = new javax.swing.JRadioButton();
        jRadioButtonRemote = new javax.swing.JRadioButton();

        jRadioButtonHourly = new javax.swing.JRadioButton();
        jRadioButtonDaily = new javax.swing.JRadioButton();
        jRadioButtonWeekly = new javax.swing.JRadioButton();
        jRadioButtonMonthly = new javax.swing.JRadioButton();

        jTextIP = new javax.swing.JTextField();
        jTextUserName = new javax.swing.JTextField();
        jPasswordUser = new javax.swing.JPasswordField();
        jButtonReciept = new javax.swing.JButton();
        jButtonTranasactions = new javax.swing.JButton();
        jButtonSpeedkeys = new javax.swing.JButton();
        jButtonQuickPick = new javax.swing.JButton();
        jButtonFunctionkeys = new javax.swing.JButton();
        jButtonCashDrawer = new javax.swing.JButton();
        jButtonAutoCoupon = new javax.swing.JButton();
        jButtonSTS = new javax.swing.JButton();
        jButtonTCC = new javax.swing.JButton();
        jButtonPCCharge = new javax.swing.JButton();
        jButtonAuthorize = new javax.swing.JButton();
        jButtonBack = new javax.swing.JButton();
        jButtonClear = new javax.swing.JButton();
        jButtonSave = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jButtonSupport = new javax.swing.JButton();
        jRadioButtonSftp =  new javax.swing.JRadioButton();
        jRadioButtonDropbox = new javax.swing.JRadioButton();

        // Null layouts are used throughout: every widget is placed with setBounds inside a 1024 by
        // 768 panel. Moving a schedule control means editing its coordinates here and in both
        // disablefieldForDropbox and enablefieldForOther.
        getContentPane().setLayout(null);
        
        // Closing the window is ignored. Leaving goes through Back or a navigation button, each of
        // which disposes this frame itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        
        setTitle("[POS] Settings");
        setResizable(false);
        jPanel1.setLayout(null);
		// In training mode a coloured label is added at the top right. The null test keeps an
		// unset mode from throwing during construction.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) 
		{
			jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");		
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 145, 200, 45);
		}
                
                jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                jPanel1.setEnabled(false);
                jLabel1.setFont(new java.awt.Font("Arial", 1, 18));
                jLabel1.setText("Backup");
                jPanel1.add(jLabel1);
            
                jLabel1.setBounds(440, 240, 85, 22);

                jLabelFolderPath.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelFolderPath.setText("Folder Path:");
                jPanel1.add(jLabelFolderPath);
        
                jLabelFolderPath.setBounds(320, 330, 118, 22);

                jLabelUserName.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelUserName.setText("Username:");
                jPanel1.add(jLabelUserName);
            
                jLabelUserName.setBounds(320, 420, 100, 22);

                jLabelPassWrd.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelPassWrd.setText("Password:");
                jPanel1.add(jLabelPassWrd);
            
                jLabelPassWrd.setBounds(320, 460, 100, 22);

                jLabelLocation.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelLocation.setText("Location:");
                jPanel1.add(jLabelLocation);
           
                jLabelLocation.setBounds(320, 280, 113, 22);

                jLabelIP.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelIP.setText("IP:");
                jPanel1.add(jLabelIP);
           
                jLabelIP.setBounds(320, 380, 41, 22);

                jLabelSchedule.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelSchedule.setText("Frequency:");
                jPanel1.add(jLabelSchedule);
           
                jLabelSchedule.setBounds(320, 500, 120, 22);

                // Only the click listener on this field has a body; it opens the on-screen
                // keyboard. The action, focus and key handlers it registers are empty.
                jTextFolderPath.setFont(new java.awt.Font("Arial", 1, 18));
                jTextFolderPath.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jTextFolderPathActionPerformed(evt);
                        
                }
                });
                jTextFolderPath.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    jTextFolderPathFocusGained(evt);
                	}
            });
                jTextFolderPath.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFolderPathKeyPressed(evt);
                }
                });
                jTextFolderPath.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFolderPathMouseClicked(evt);
            }
                });

                jPanel1.add(jTextFolderPath);
                
                jTextFolderPath.setBounds(430, 330, 230, 27);

                jTextSchedule.setFont(new java.awt.Font("Arial", 1, 18));
                jTextSchedule.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextScheduleActionPerformed(evt);
            }
                });
                jTextSchedule.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextScheduleKeyPressed(evt);
            }
                });
                jTextSchedule.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextScheduleMouseClicked(evt);
            }
                });

                // The schedule box holds the typed time that Save passes to formCronParams. Its
                // editable state is switched by the frequency handlers.
                jPanel1.add(jTextSchedule);
                
                
                jTextSchedule.setBounds(430, 540, 160, 27);

                jLabel10.setFont(new java.awt.Font("Arial", 1, 14));
                // This initial hint is replaced as soon as formLoad runs clear(), which sets an
                // empty format label. It remains visible only when the one-argument constructor
                // skips formLoad.
                jLabel10.setText("e.g Time Format :(24 Hour Format 00-00-00) DAY FORMAT : MON ");
                jPanel1.add(jLabel10);
                
                jLabel10.setBounds(600, 540, 446, 17);

                // Local starts selected. formLoad then selects whichever location the Store
                // reports.
                buttonGroup1.add(jRadioButtonLocal);
                jRadioButtonLocal.setFont(new java.awt.Font("Arial", 0, 18));
                jRadioButtonLocal.setSelected(true);
                jRadioButtonLocal.setText("Local");
                jRadioButtonLocal.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonLocal.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonLocal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocalActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonLocal);
                jRadioButtonLocal.setBounds(430, 280, 81, 23);

                buttonGroup1.add(jRadioButtonRemote);
                jRadioButtonRemote.setFont(new java.awt.Font("Arial", 0, 18));
                // Labelled Ftp, this button stands for location code 1 in formLoad and Save.
                jRadioButtonRemote.setText("Ftp");
                jRadioButtonRemote.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonRemote.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonRemote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonRemoteActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonRemote);
                jRadioButtonRemote.setBounds(540, 280, 79, 23);

                buttonGroup1.add(jRadioButtonSftp);
                jRadioButtonSftp.setFont(new java.awt.Font("Arial", 0, 18));
                // Sftp is location code 2. Its handler restores saved connection values only when
                // the saved location is also 2.
                jRadioButtonSftp.setText("Sftp");
                jRadioButtonSftp.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonSftp.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonSftp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSftpActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonSftp);
                jRadioButtonSftp.setBounds(630, 280, 79, 23);

                buttonGroup1.add(jRadioButtonDropbox);
                jRadioButtonDropbox.setFont(new java.awt.Font("Arial", 0, 18));
                jRadioButtonDropbox.setText("DropBox");
                jRadioButtonDropbox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonDropbox.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonDropbox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // DropBox shares the Local handler. That handler sees DropBox selected, hides the
                // connection widgets and moves the schedule controls up, then locks and blanks IP,
                // username and password.
                jRadioButtonLocalActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonDropbox);
                jRadioButtonDropbox.setBounds(720, 280, 100, 23);

                buttonGroup2.add(jRadioButtonHourly);
                jRadioButtonHourly.setFont(new java.awt.Font("Arial", 0, 18));
                // Hourly is the default frequency, and clear() reselects it. It is the only choice
                // that needs no typed time.
                jRadioButtonHourly.setSelected(true);
                jRadioButtonHourly.setText("Hourly");
                jRadioButtonHourly.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonHourly.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonHourly.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHourlyActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonHourly);
                jRadioButtonHourly.setBounds(430, 500, 89, 23);

                buttonGroup2.add(jRadioButtonDaily);
                jRadioButtonDaily.setFont(new java.awt.Font("Arial", 0, 18));
                jRadioButtonDaily.setText("Daily");
                jRadioButtonDaily.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonDaily.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonDaily.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDailyActionPerformed(evt);
            }
                });
                jRadioButtonDaily.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jRadioButtonDailyKeyPressed(evt);
            }
                });

                jPanel1.add(jRadioButtonDaily);
                jRadioButtonDaily.setBounds(530, 500, 87, 23);

                buttonGroup2.add(jRadioButtonWeekly);
                jRadioButtonWeekly.setFont(new java.awt.Font("Arial", 0, 18));
                jRadioButtonWeekly.setText("Weekly");
                jRadioButtonWeekly.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonWeekly.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonWeekly.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonWeeklyActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonWeekly);
                jRadioButtonWeekly.setBounds(730, 500, 97, 23);

                buttonGroup2.add(jRadioButtonMonthly);
                jRadioButtonMonthly.setFont(new java.awt.Font("Arial", 0, 18));
                jRadioButtonMonthly.setText("Monthly");
                jRadioButtonMonthly.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
                jRadioButtonMonthly.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jRadioButtonMonthly.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonMonthlyActionPerformed(evt);
            }
                });
                jPanel1.add(jRadioButtonMonthly);
                jRadioButtonMonthly.setBounds(620, 500, 101, 23);

                // A click here goes through setNumberPad, the only field using that method; it
                // still shows the full keyboard.
                jTextIP.setFont(new java.awt.Font("Arial", 1, 18));
                jTextIP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextIPActionPerformed(evt);
            }
                });
                jTextIP.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextIPFocusGained(evt);
            }
                });
                jTextIP.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextIPKeyPressed(evt);
            }
                });
                jTextIP.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextIPMouseClicked(evt);
            }
                });

                jPanel1.add(jTextIP);
                jTextIP.setBounds(430, 380, 230, 27);

                jTextUserName.setFont(new java.awt.Font("Arial", 1, 18));
                jTextUserName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextUserNameActionPerformed(evt);
            }
                });
                jTextUserName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextUserNameFocusGained(evt);
            }
                });
                jTextUserName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextUserNameKeyPressed(evt);
            }
                });
                jTextUserName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextUserNameMouseClicked(evt);
            }
                });

                jPanel1.add(jTextUserName);
                jTextUserName.setBounds(430, 420, 230, 27);

                // The password box reacts only to clicks, which open the keyboard through the
                // JPasswordField overload of setData.
                jPasswordUser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPasswordUserMouseClicked(evt);
            }
                });

                jPanel1.add(jPasswordUser);
                jPasswordUser.setBounds(430, 466, 230, 20);
                
                jLabelBackUPType.setFont(new java.awt.Font("Arial", 0, 18));
                jLabelBackUPType.setText("BackUp Type:");
                jPanel1.add(jLabelBackUPType);
                jLabelBackUPType.setBounds(320, 570, 140, 22);
          
                // Ticked means Selective. Save stores Y when ticked and N otherwise, and formLoad
                // treats only N as unticked.
                jCheckboxBackType.setText(" Selective");
                jCheckboxBackType.setSelected(false);
                jCheckboxBackType.setFont(new java.awt.Font("Arial", 0, 18));
                jPanel1.add(jCheckboxBackType);
                jCheckboxBackType.setBounds(450, 570, 120, 22);
                
                
                
                // Each navigation button is an image-only button with its border hidden. Its
                // listener runs the matching handler below, which checks session and rights before
                // opening the target window.
                ImageIcon RecieptIcon = new ImageIcon ("res/images/settings_receipt_but.jpg");
                jButtonReciept.setIcon(RecieptIcon);
                jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonReciept.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        		jButtonReciept.setBorderPainted(false);
        		jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
        		jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
        		jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));
        			jButtonReciept.addActionListener(new java.awt.event.ActionListener() {
        		    public void actionPerformed(java.awt.event.ActionEvent evt) {
        		    	jButtonRecieptActionPerformed(evt);
        		    }
        		});
        		jPanel1.add(jButtonReciept);
        		jButtonReciept.setBounds(503,82 ,90, 55);

                ImageIcon TranasactionsIcon = new ImageIcon ("res/images/settings_transaction_but.jpg");
                jButtonTranasactions.setIcon(TranasactionsIcon);
                jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        		jButtonTranasactions.setBorderPainted(false);
        		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
        		    public void actionPerformed(java.awt.event.ActionEvent evt) {
        		    	jButtonTranasactionsActionPerformed(evt);
        		    }
        		});
        		jPanel1.add(jButtonTranasactions);
        		jButtonTranasactions.setBounds(605,82 , 128, 55);

                ImageIcon SpeedkeysIcon = new ImageIcon ("res/images/settings_speedkey_but.jpg");
                jButtonSpeedkeys.setIcon(SpeedkeysIcon);
                jButtonSpeedkeys.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonSpeedkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        		jButtonSpeedkeys.setBorderPainted(false);
        		jButtonSpeedkeys.setMaximumSize(new java.awt.Dimension(123, 25));
        		jButtonSpeedkeys.setMinimumSize(new java.awt.Dimension(123, 25));
        		jButtonSpeedkeys.setPreferredSize(new java.awt.Dimension(123, 25));
        		jButtonSpeedkeys.addActionListener(new java.awt.event.ActionListener() {
        		    public void actionPerformed(java.awt.event.ActionEvent evt) {
        		    	jButtonSpeedkeysActionPerformed(evt);
        		    }
        		});
        		jPanel1.add(jButtonSpeedkeys);
        		jButtonSpeedkeys.setBounds(744, 82, 116, 55);
        		
        		// The Quick Pick button is built and placed only when the current role passes this
        		// dynamic-rights check. Without it, the field exists but never appears on the
        		// panel.
        		UserManagement instance = UserManagement.getInstance();
        		if (instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), "1057", "6")) 
        		{	
                ImageIcon QuickPickIcon = new ImageIcon ("res/images/settings_qp_but.jpg");
                jButtonQuickPick.setIcon(QuickPickIcon);
                jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonQuickPick.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
                jButtonQuickPick.setBorderPainted(false);
                jButtonQuickPick.setMaximumSize(new java.awt.Dimension(123, 25));
                jButtonQuickPick.setMinimumSize(new java.awt.Dimension(123, 25));
                jButtonQuickPick.setPreferredSize(new java.awt.Dimension(123, 25));
                jButtonQuickPick.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonQuickPickActionPerformed(evt);
                    }
                });
                jPanel1.add(jButtonQuickPick);
                jButtonQuickPick.setBounds(875, 82, 116, 55);
    		}
                // This payment-gateway button opens JFramePaymentGateway through
                // jButtonPCChargeActionPerformed, gated by the PCCharge right.
                ImageIcon PCChargeIcon = new ImageIcon ("res/images/payment_gateway.jpg");
                jButtonPCCharge.setIcon(PCChargeIcon);
                jButtonPCCharge.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonPCCharge.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonPCCharge.setBorderPainted(false);
				jButtonPCCharge.setMaximumSize(new java.awt.Dimension(123, 25));
				jButtonPCCharge.setMinimumSize(new java.awt.Dimension(123, 25));
				jButtonPCCharge.setPreferredSize(new java.awt.Dimension(123, 25));
				jButtonPCCharge.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonPCChargeActionPerformed(evt);
				    }
				});
				jPanel1.add(jButtonPCCharge);
				jButtonPCCharge.setBounds(368, 31, 110, 50);
				ImageIcon FunctionkeysIcon = new ImageIcon ("res/images/function_keys_but.jpg");
                jButtonFunctionkeys.setIcon(FunctionkeysIcon);
				jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonFunctionkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonFunctionkeys.setBorderPainted(false);
				jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
				jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
				jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
				jButtonFunctionkeys.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonFunctionkeysActionPerformed(evt);
				    }
				});
				jButtonFunctionkeys.setBounds(873, 31, 110, 50);
				
                ImageIcon CashDrawerIcon = new ImageIcon ("res/images/cash_drawer_but.jpg");
                jButtonCashDrawer.setIcon(CashDrawerIcon);
				jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
                jButtonCashDrawer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonCashDrawer.setBorderPainted(false);
				jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
				jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
				jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
				jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonCashDrawerActionPerformed(evt);
				    }
				});
				jPanel1.add(jButtonCashDrawer);
				jButtonCashDrawer.setBounds(745, 31, 110, 50);
				
				ImageIcon AutoCouponIcon = new ImageIcon ("res/images/auto_coupon_but.jpg");
                jButtonAutoCoupon.setIcon(AutoCouponIcon);
				jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
				jButtonAutoCoupon.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonAutoCoupon.setBorderPainted(false);
				jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
				jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
				jButtonAutoCoupon.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonAutoCouponActionPerformed(evt);
				    }
				});
				jPanel1.add(jButtonAutoCoupon);
				jButtonAutoCoupon.setBounds(615, 31, 110, 50);
				
				ImageIcon STSIcon = new ImageIcon ("res/images/sts_but.jpg");
                jButtonSTS.setIcon(STSIcon);
				jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
				jButtonSTS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonSTS.setBorderPainted(false);
				jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
				jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
				jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonSTSActionPerformed(evt);
				    }
				});
				jPanel1.add(jButtonSTS);
				jButtonSTS.setBounds(490, 31, 110, 50);
				
			
				ImageIcon BackIcon = new ImageIcon ("res/images/back_but.jpg");
                jButtonBack.setIcon(BackIcon);
				jButtonBack.setFont(new java.awt.Font("Arial", 1, 14));
				jButtonBack.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonBack.setBorderPainted(false);
				jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
				jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
				jButtonBack.setPreferredSize(new java.awt.Dimension(123, 25));
				jButtonBack.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonBackActionPerformed(evt);
				    }
				});
				jPanel1.add(jButtonBack);
				jButtonBack.setBounds(887, 537, 97, 94);

			
				ImageIcon ClearIcon = new ImageIcon ("res/images/settings_clear_but.jpg");
                jButtonClear.setIcon(ClearIcon);
				jButtonClear.setFont(new java.awt.Font("Arial", 1, 14));
				jButtonClear.setActionCommand("Clear");
				jButtonClear.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonClear.setBorderPainted(false);
				jButtonClear.setPreferredSize(new java.awt.Dimension(67, 25));
				jButtonClear.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonClearActionPerformed(evt);
				    }
				});
				jPanel1.add(jButtonClear);
				jButtonClear.setBounds(508, 687, 105, 57);
				

			
				ImageIcon SaveIcon = new ImageIcon ("res/images/settings_save_but.jpg");
                jButtonSave.setIcon(SaveIcon);
				jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
				jButtonSave.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonSave.setBorderPainted(false);
				jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
				jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
				jButtonSave.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonSaveActionPerformed(evt);
				    	
				    }
				});
				jPanel1.add(jButtonSave);
				jButtonSave.setBounds(688, 687, 105, 57);
				// The support icon reflects live-support availability only at build time. The
				// click handler checks availability again before acting.
				ImageIcon supportIcon = null;
				if(Miscellaneous.isLiveSupportAvailable()){
			 		supportIcon = new ImageIcon ("res/images/Chat_icon.jpg");
				}else{
			 		supportIcon = new ImageIcon ("res/images/ls_s_off.jpg");
				}

				jButtonSupport.setIcon(supportIcon);
				jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
				jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
				jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
				    public void actionPerformed(java.awt.event.ActionEvent evt) {
				    	jButtonjButtonSupportActionPerformed(evt);
				    	
				}
				});
				jPanel1.add(jButtonSupport);
				jButtonSupport.setBounds(806, 673, 60, 60);
				
				// The merchant logo is loaded from images/, not res/images/ like the other icons.
				// Both paths are relative to the working directory.
				ImageIcon logoIcon = new ImageIcon ("images/MerchantLogo.jpg");
				if(logoIcon!= null)
				{
					jButtonLogo.setIcon(logoIcon);					
				}
				jButtonLogo.setBorderPainted(false);
				jPanel1.add(jButtonLogo);
				jButtonLogo.setBounds(95,80,110,110);
				
				jLabel2.setFont(new java.awt.Font("Courier New", 1, 14));
		        // Path hint shown for remote locations. Save accepts a path only if it contains a
		        // colon or a forward slash, which a Linux path such as this example satisfies.
		        jLabel2.setText("for remote ftp backup on Linux : /home/user/foldername");
		        jPanel1.add(jLabel2);
				    
				jLabel2.setBounds(430, 310, 480, 17);	
				
          getContentPane().add(jPanel1);
          // Fixed 1024 by 768 panel that every coordinate above assumes.
          jPanel1.setBounds(0, 0, 1024, 768);
          FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
          pack();
    }//GEN-END:initComponents

    private void jPasswordUserMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPasswordUserMouseClicked
       setData(jPasswordUser);
}//GEN-LAST:event_jPasswordUserMouseClicked

    private void jTextUserNameMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextUserNameMouseClicked
       setData(jTextUserName);
}//GEN-LAST:event_jTextUserNameMouseClicked

    private void jTextUserNameKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextUserNameKeyPressed

    }//GEN-LAST:event_jTextUserNameKeyPressed

    /**
     * Empty generated handlers like this one stay because the listeners built in initComponents
     * call them by name.
     */
    private void jTextUserNameFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextUserNameFocusGained
    }//GEN-LAST:event_jTextUserNameFocusGained

    private void jTextUserNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextUserNameActionPerformed
    }//GEN-LAST:event_jTextUserNameActionPerformed

    private void jTextIPMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextIPMouseClicked
        setNumberPad(jTextIP);
    }//GEN-LAST:event_jTextIPMouseClicked

    private void jTextIPKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextIPKeyPressed

    }//GEN-LAST:event_jTextIPKeyPressed

    private void jTextIPFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextIPFocusGained
    }//GEN-LAST:event_jTextIPFocusGained

    private void jTextIPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextIPActionPerformed
}//GEN-LAST:event_jTextIPActionPerformed

    /**
     * Clicking the schedule box opens the keyboard. It accepts input only when a Daily, Weekly or
     * Monthly handler has made it editable.
     */
    private void jTextScheduleMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextScheduleMouseClicked
        setData(jTextSchedule);
    }//GEN-LAST:event_jTextScheduleMouseClicked

    private void jTextFolderPathMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextFolderPathMouseClicked
        setData(jTextFolderPath);
    }//GEN-LAST:event_jTextFolderPathMouseClicked

    private void jRadioButtonDailyKeyPressed(KeyEvent evt) {
}
    /**
     *  setFormatLabel : sets format and displays on label for hourly ,daily , weekly,monthly options
     * @param format
     */
    public void setFormatLabel(String format){
        // jLabel10 serves both as the initial example hint and as the per-frequency format hint;
        // this is the only method that changes it after construction.
        jLabel10.setText(format);
    }
    /**
     * Refills the box from the time loaded by formLoad, not from what was typed, so switching
     * frequency discards unsaved edits. For example, a saved monthly value of 15 02:00:00 also
     * reappears under Weekly, where Save rejects it because 15 is not a day of week.
     */
    private void jRadioButtonMonthlyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonMonthlyActionPerformed
        setFormatLabel(monthlyFormat);
        if((backupTime==null) ||(backupTime.equals("null")) ||  (backupTime.trim().length() ==0) ){
            jTextSchedule.setText("");
        }else{
            jTextSchedule.setText(backupTime);
        }
        jTextSchedule.setEditable(true);
    }//GEN-LAST:event_jRadioButtonMonthlyActionPerformed

    /**
     * Weekly expects a day and a time, for example MON 02:00:00. Like Daily and Monthly, it shows
     * the saved time and unlocks the box.
     */
    private void jRadioButtonWeeklyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonWeeklyActionPerformed
        setFormatLabel(weeklyFormat);
        if((backupTime==null) ||(backupTime.equals("null")) ||  (backupTime.trim().length() ==0) ){
            jTextSchedule.setText("");
        }else{
            jTextSchedule.setText(backupTime);
        }
        jTextSchedule.setEditable(true);
    }//GEN-LAST:event_jRadioButtonWeeklyActionPerformed

    private void jRadioButtonDailyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDailyActionPerformed
        setFormatLabel(dailyFormat);
        if((backupTime==null) ||(backupTime.equals("null")) ||  (backupTime.trim().length() ==0) ){
            jTextSchedule.setText("");
        }else{
            jTextSchedule.setText(backupTime);
        }
        jTextSchedule.setEditable(true);
    }//GEN-LAST:event_jRadioButtonDailyActionPerformed

    /**
     * Hourly needs no time: the box is blanked and locked, and formCronParams ignores the text for
     * this choice.
     */
    private void jRadioButtonHourlyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonHourlyActionPerformed
        setFormatLabel(noFormat);
        jTextSchedule.setText("");
        jTextSchedule.setEditable(false);
        
    }//GEN-LAST:event_jRadioButtonHourlyActionPerformed

    /**
     * clear() resets every field and selects Local and Hourly, so Ftp is reselected and the
     * connection fields unlocked afterwards. The frequency choice therefore falls back to Hourly
     * on this location change, while the Selective box keeps its state unless saved values are
     * copied in.
     */
    private void jRadioButtonRemoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonRemoteActionPerformed
        clear();
        jRadioButtonRemote.setSelected(true);
        jTextIP.setEditable(true);
        jTextUserName.setEditable(true);
        jPasswordUser.setEditable(true);
        
        if(jRadioButtonDropbox.isSelected()){
        	 disablefieldForDropbox();
        }else{
        	 enablefieldForOther(); 
        }
 
        String ipAddress = getStoreObj().getIpAddress();
        String userName = getStoreObj().getUserName();
        String passWrd = getStoreObj().getPassWord();
        String folderPath = getStoreObj().getFolderPath();
        String backuptype=getStoreObj().getBackUpType();
        String strNull = "";
        // Saved values are copied in only when the saved location is Ftp (1). Switching to Ftp
        // from another saved location leaves the connection fields empty, ready for new entries.
        if(getStoreObj().getLocation() == 1){
        // initialize folderPath
            if(folderPath==null ||  folderPath.trim().length() ==0 ){
                         jTextFolderPath.setText(strNull);
            }else{
                         jTextFolderPath.setText(folderPath);
            }
            if(backuptype!=null  && backuptype.trim().length()>0){
          	  if(backuptype.equalsIgnoreCase("N")){
           	   jCheckboxBackType.setSelected(false);
             }else{
            	 jCheckboxBackType.setSelected(true); 
             }
            	
          }
         // ip address text field
         if(ipAddress==null ||  ipAddress.trim().length() ==0 ){
                jTextIP.setText(strNull);
         }else{
                jTextIP.setText(ipAddress);
         }
         // user name text field
         if(userName==null ||  userName.trim().length() ==0 ){
                jTextUserName.setText(strNull);
         }else{
                jTextUserName.setText(userName);
         }
         // password text field
         if(passWrd==null ||  passWrd.trim().length() ==0 ){
                jPasswordUser.setText(strNull);
         }else{
                jPasswordUser.setText(passWrd);
         }
        }
    }//GEN-LAST:event_jRadioButtonRemoteActionPerformed
    
    /**
     * Mirrors the Ftp handler, with Sftp reselected after clear() and saved values restored only
     * when the saved location is 2.
     */
    private void jRadioButtonSftpActionPerformed(java.awt.event.ActionEvent evt) {
        clear();
        jRadioButtonSftp.setSelected(true);
        jTextIP.setEditable(true);
        jTextUserName.setEditable(true);
        jPasswordUser.setEditable(true);
        
		if (jRadioButtonDropbox.isSelected()) {
			disablefieldForDropbox();
		} else {
			enablefieldForOther();
		}

        String ipAddress = getStoreObj().getIpAddress();
        String userName = getStoreObj().getUserName();
        String passWrd = getStoreObj().getPassWord();
        String folderPath = getStoreObj().getFolderPath();
        String backuptype=getStoreObj().getBackUpType();
        String strNull = "";
        if(getStoreObj().getLocation() == 2){
        // initialize folderPath
            if(folderPath==null ||  folderPath.trim().length() ==0 ){
                         jTextFolderPath.setText(strNull);
            }else{
                         jTextFolderPath.setText(folderPath);
            }
            if(backuptype!=null  && backuptype.trim().length()>0){
          	  if(backuptype.equalsIgnoreCase("N")){
           	   jCheckboxBackType.setSelected(false);
             }else{
            	 jCheckboxBackType.setSelected(true); 
             }
            	
          }
         // ip address text field
         if(ipAddress==null ||  ipAddress.trim().length() ==0 ){
                jTextIP.setText(strNull);
         }else{
                jTextIP.setText(ipAddress);
         }
         // user name text field
         if(userName==null ||  userName.trim().length() ==0 ){
                jTextUserName.setText(strNull);
         }else{
                jTextUserName.setText(userName);
         }
         // password text field
         if(passWrd==null ||  passWrd.trim().length() ==0 ){
                jPasswordUser.setText(strNull);
         }else{
                jPasswordUser.setText(passWrd);
         }
        }
    }
   
    /**
     * Handles both Local and DropBox. The DropBox test picks the layout before the connection
     * fields are locked and blanked. It does not call clear(), so the folder path and frequency
     * choice are kept.
     */
    private void jRadioButtonLocalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocalActionPerformed
        if(jRadioButtonDropbox.isSelected()){
        	 disablefieldForDropbox();
        }else{
        	 enablefieldForOther(); 
        }
        
        editableFalse() ;
        setFieldsNull();
    }//GEN-LAST:event_jRadioButtonLocalActionPerformed

    
    /**
     * Gated navigation pattern shared by the handlers below. With a live session and no prompt
     * pending, a role lacking the right gets a ConfirmSupervisorAccess prompt, FrameClickCount
     * becomes 1 and this frame is disabled. A role with the right, or a click after
     * setFlagValuesForAccess(true), opens the target once through preventReSubmit and disposes
     * this frame. A timed-out session goes to the re-login screen.
     */
    private void jButtonAuthorizeActionPerformed(java.awt.event.ActionEvent evt) {
        if(!UserManagement.getInstance().sessionTimedout())
        {
        	 if(!FlagjButtonSave && FrameClickCount == 0)
           {   
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7);
					csa.setVisible(true);
					jButtonAuthorize.setEnabled(true);
				    // Disabling this frame keeps further clicks from reaching it while the
				    // supervisor prompt is open.
				    setEnabled(false);
					
				}
           	  else{
		       if(preventReSubmit())
		       {
		            javax.swing.JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent,graphicsDevice);
		            jFrameAuthrize.setVisible(true);
		            this.dispose();
		       }
           	  }
           }else if(FrameClickCount != 1){
				  if(preventReSubmit())
			     {
				        javax.swing.JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent,graphicsDevice);
				        jFrameAuthrize.setVisible(true);
				        this.dispose();
			     }
           	}
        }else{
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }
        	
    
    }
    
    /**
     * Same gating as the other navigation handlers, checked against the PCCharge right, with
     * JFramePaymentGateway as the target window.
     */
    private void jButtonPCChargeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPCChargeActionPerformed
    	 if(!UserManagement.getInstance().sessionTimedout())
         {
        	 
        	 if(!FlagjButtonSave && FrameClickCount == 0)
         {                
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsPCCharge, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7);
					csa.setVisible(true);
					jButtonPCCharge.setEnabled(true);
				    setEnabled(false);
				}
              else{
					if (preventReSubmit()) 
					{
						javax.swing.JFrame jFramePCCharge = new JFramePaymentGateway(parent, graphicsDevice);
						jFramePCCharge.setVisible(true);
						this.dispose();
					}
              }
             
         }else if(FrameClickCount != 1){
             if(preventReSubmit()){
					javax.swing.JFrame jFramePCCharge = new JFramePaymentGateway(parent, graphicsDevice);
					jFramePCCharge.setVisible(true);
					this.dispose();
             	}	
         	}
      }else{
      	UserManagement.getInstance().reLoginScreen();
      	this.dispose();
      }
        	
}
    private void jTextFolderPathFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFolderPathFocusGained
        
    }//GEN-LAST:event_jTextFolderPathFocusGained

    private void jTextScheduleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextScheduleKeyPressed
        
    }//GEN-LAST:event_jTextScheduleKeyPressed

    private void jTextScheduleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextScheduleActionPerformed
       
    }//GEN-LAST:event_jTextScheduleActionPerformed

    private void jTextFolderPathKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFolderPathKeyPressed
       
}//GEN-LAST:event_jTextFolderPathKeyPressed

    private void jTextFolderPathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFolderPathActionPerformed
       
}//GEN-LAST:event_jTextFolderPathActionPerformed
    /**
     *  editableFalse : sets ipaddress, username and password editable status is false
     */
    public void editableFalse(){
        // Makes the fields read-only but leaves them visible; disablefieldForDropbox is what hides
        // them.
        jTextIP.setEditable(false);
        jTextUserName.setEditable(false);
        jPasswordUser.setEditable(false);
    }
    /**
     * editableTrue : sets ipaddress,username and password editable status is true
     */
    public void editableTrue(){
        jTextIP.setEditable(true);
        jTextUserName.setEditable(true);
        jPasswordUser.setEditable(true);
    }
    
    /**
     * disablefieldForDropbox : hides the remote fields and moves the schedule fields up
     */
    public void disablefieldForDropbox() {
    	 // Compact DropBox layout. It hides the connection and folder widgets and moves the
    	 // frequency buttons, schedule box, hint and Selective box up into the band from y 330 to
    	 // 400. enablefieldForOther must restore the exact initComponents bounds, so change the
    	 // two methods together.
    	 jTextIP.setVisible(false);
         jTextUserName.setVisible(false);
         jPasswordUser.setVisible(false);
         jLabelFolderPath.setVisible(false);
         jLabelIP.setVisible(false);
         jLabelPassWrd.setVisible(false);
         jLabelUserName.setVisible(false);
         jTextFolderPath.setVisible(false);
         jLabel2.setVisible(false);
         
         jLabelSchedule.setBounds(320, 330, 120, 22);
         jLabelBackUPType.setBounds(320, 400, 140, 22);
         jRadioButtonDaily.setBounds(530, 330, 87, 23);
         jRadioButtonHourly.setBounds(430, 330, 89, 23);
         jRadioButtonWeekly.setBounds(630, 330, 87, 23);
         jRadioButtonMonthly.setBounds(730, 330, 87, 23);
         jTextSchedule.setBounds(430, 370, 160, 27);
         jLabel10.setBounds(600, 370, 446, 17);
         jCheckboxBackType.setBounds(450, 400, 120, 22);
         
    }

    /**
     * enablefieldForOther : shows the remote fields and restores the default layout
     */
    public void enablefieldForOther(){
        // Undoes disablefieldForDropbox. Each bound here equals the one set in initComponents, so
        // formLoad can call this first to return to the default layout.
        jTextIP.setVisible(true);
        jTextUserName.setVisible(true);
        jPasswordUser.setVisible(true);
        jLabelFolderPath.setVisible(true);
        jLabelIP.setVisible(true);
        jLabelPassWrd.setVisible(true);
        jLabelUserName.setVisible(true);
        jTextFolderPath.setVisible(true);
        jLabel2.setVisible(true);
        
        jLabelSchedule.setBounds(320, 500, 120, 22);
        jLabelBackUPType.setBounds(320, 570, 140, 22);
        jRadioButtonDaily.setBounds(530, 500, 87, 23);
        jRadioButtonHourly.setBounds(430, 500, 89, 23);
        jRadioButtonWeekly.setBounds(730, 500, 97, 23);
        jRadioButtonMonthly.setBounds(620, 500, 101, 23);
        jLabel10.setBounds(600, 540, 446, 17);
        jCheckboxBackType.setBounds(450, 570, 120, 22);
        jTextSchedule.setBounds(430, 540, 160, 27);
   }
    /**
     * clear : sets the field values and radio buttons to initial values
     */
    public  void   clear(){
        // Resets text, selects Local and Hourly and empties the format label. It leaves the
        // Selective box and the cached backupTime untouched, so callers such as formLoad and the
        // Ftp and Sftp handlers reapply their own state afterwards.
        jTextFolderPath.setText(strClear);
        jTextIP.setText(strClear);
        jTextUserName.setText(strClear);
        jPasswordUser.setText(strClear);
        jTextSchedule.setText(strClear);
        jRadioButtonLocal.setSelected(true);
        editableFalse();
        jRadioButtonHourly.setSelected(true);
        setFormatLabel(noFormat);
        jRadioButtonLocal.requestFocus();  
    }
    /**
     * Gated like navigation, but against the backup right, and it clears the form instead of
     * leaving. After a timeout it shows the re-login screen and keeps this frame open.
     */
    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonClearActionPerformed
        if(!UserManagement.getInstance().sessionTimedout())
        {
        	if(!FlagjButtonSave && FrameClickCount == 0)
            {  
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsBackup, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7);
					csa.setVisible(true);
					jButtonClear.setEnabled(true);
				    setEnabled(false);
				}
                else{
                    clear();
                }
        	}else if(FrameClickCount != 1){
                clear();	
            }
        }else{
        	UserManagement.getInstance().reLoginScreen();
        }
        
    }//GEN-LAST:event_jButtonClearActionPerformed
    
    /**
     * Public hook that ends a pending supervisor prompt. The count returns to 0; passing true
     * makes later clicks skip the rights check through each handler's second branch, while false
     * makes them check rights again.
     */
    public void setFlagValuesForAccess(boolean fValue) {
		this.FrameClickCount = 0;
		this.FlagjButtonSave = fValue;
	}
    /**
     * Two near-parallel paths. The first runs when no prompt is pending and checks backup rights
     * itself; the second runs after setFlagValuesForAccess(true). Each normalizes the folder path,
     * validates fields for the chosen location into the Store, builds the cron expression, saves,
     * schedules the backup job and reloads the form. Most failures show a dialog and throw into
     * the local catch, which only logs, so scheduling and reloading are skipped.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
    	// Set when DropBox authorization fails, so the saveBackUpSetting call below is skipped.
    	boolean flag = false;
    	 if(FlagBackupAacess){ 
            if(!FlagjButtonSave && FrameClickCount == 0)
           {  
				UserManagement instance = UserManagement.getInstance();
				if (instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsBackup, "6")) 
				{
                String folderPath = jTextFolderPath.getText();
		        // The File is built from the text before slash conversion. Only the Local branch
		        // asks whether it exists.
		        File fileExist = new File(folderPath);
		        // A path with a colon has backslashes turned into forward slashes, so
		        // C:\backup\pos becomes C:/backup/pos. Any other path must already contain a
		        // forward slash, so a bare backup is rejected unless DropBox is selected.
		        if(folderPath.indexOf(":") !=-1)
		        {
		            folderPath =  Miscellaneous.getInstance().replace(folderPath , "\\", "/");
		        }else if(folderPath.indexOf("/") ==-1 && !jRadioButtonDropbox.isSelected()){
		          JOptionPane.showMessageDialog(this, "Please Re Enter Valid Path ", "Error",JOptionPane.ERROR_MESSAGE);
                  _logger.debug("Please Re Enter Valid Path For Folder");
		          jTextFolderPath.requestFocus();
		          return;

		        }
               _logger.info("From Frame Settings : folder path : after replace " + folderPath);
			

                String ipAddress = jTextIP.getText();
                String userName = jTextUserName.getText();
                String passWrd= new String(jPasswordUser.getPassword());
                String backUpTime = jTextSchedule.getText();
                String strNull = "";
                // Upper bound on the trimmed length of path, IP, username and password. For
                // example, 50 characters pass, 51 fail, and blank text also fails.
                int length = 50;
                try{
                    // folder path and radio buttons for location are set based on conditions
                        if( (     (folderPath==null ||  folderPath.trim().length() ==0 ) || folderPath.trim().length() >length)   && !jRadioButtonDropbox.isSelected() ){
                        		 JOptionPane.showMessageDialog(this, "Please Enter Valid Path", "Error",JOptionPane.ERROR_MESSAGE);
                                  _logger.debug("Please Re Enter Valid Path For Folder");
                                jTextFolderPath.requestFocus();
                                return;
                        }
                        if(jRadioButtonLocal.isSelected()){
                             getStoreObj().setLocation(0);
                             getStoreObj().setIpAddress(strNull);
                             getStoreObj().setUserName(strNull);
                             // For Local, the IP and username are cleared in the Store, while the
                             // password box content is still copied in; formLoad normally leaves
                             // that box blank for Local.
                             getStoreObj().setPassWord(passWrd);
                             
                             if(!fileExist.exists() )                             
                             {
                            	 	_logger.debug("Entered Path Does Not Exist");
                            	 	JOptionPane.showMessageDialog(this, "Sorry the path entered does not exist", "Error",JOptionPane.ERROR_MESSAGE);
                                    jTextFolderPath.requestFocus();
                                    // The throw lands in the outer catch, which logs and skips
                                    // saving, scheduling and formLoad. The Store keeps the values
                                    // set so far.
                                    throw new Exception(" Directory Doesnt exist ");                                
                             }
                             getStoreObj().setFolderPath(folderPath);
                        }else if(jRadioButtonRemote.isSelected()){
                             getStoreObj().setFolderPath(folderPath);
                             getStoreObj().setLocation(1);
                         // ip name
                            if(  ipAddress==null ||  ipAddress.trim().length() ==0 || ipAddress.trim().length() >length){
                                // The Store entry is blanked, the user is told and focus moves to
                                // the field, then the throw stops the save. Username and password
                                // follow the same pattern.
                                getStoreObj().setIpAddress(strNull);
                                _logger.debug("Please Enter Valid IPAddress");
                                JOptionPane.showMessageDialog(this, "Please enter valid IP address", "Error",JOptionPane.ERROR_MESSAGE);
                                jTextIP.requestFocus();
                                throw new Exception("Invalid IPAddress");
                            }
                             getStoreObj().setIpAddress(ipAddress);
                         // user name
                            if(  userName==null ||  userName.trim().length() ==0 ||userName.trim().length() >length ){
                                getStoreObj().setUserName(strNull);
                                JOptionPane.showMessageDialog(this, "Please enter valid User Name", "Error",JOptionPane.ERROR_MESSAGE);
                                _logger.debug("Please Enter Valid UserName");
                                jTextUserName.requestFocus();
                                throw new Exception("Invalid UserName");
                            }
                             getStoreObj().setUserName(userName);
                         // password
                            if(  passWrd==null ||  passWrd.trim().length() ==0 ||passWrd.trim().length() >length){
                                getStoreObj().setPassWord(strNull);
                                 JOptionPane.showMessageDialog(this, "Please enter valid password", "Error",JOptionPane.ERROR_MESSAGE);
                                jPasswordUser.requestFocus();
                                _logger.debug("Please Enter Valid Password");
                                throw new Exception("Invalid Password");
                            }
                            getStoreObj().setPassWord(passWrd);
                        }else if(jRadioButtonSftp.isSelected()){
                            // Sftp validates exactly like Ftp and differs only in storing location
                            // code 2.
                            getStoreObj().setFolderPath(folderPath);
                            getStoreObj().setLocation(2);
                        // ip name
                           if(  ipAddress==null ||  ipAddress.trim().length() ==0 || ipAddress.trim().length() >length){
                               getStoreObj().setIpAddress(strNull);
                                JOptionPane.showMessageDialog(this, "Please enter valid IP address", "Error",JOptionPane.ERROR_MESSAGE);
                               jTextIP.requestFocus();
                               _logger.debug("Please Enter Valid IPAddress");
                               throw new Exception("Invalid IPAddress");
                           }
                            getStoreObj().setIpAddress(ipAddress);
                        // user name                     
                           if(  userName==null ||  userName.trim().length() ==0 ||userName.trim().length() >length ){
                               getStoreObj().setUserName(strNull);
                               JOptionPane.showMessageDialog(this, "Please enter valid User Name", "Error",JOptionPane.ERROR_MESSAGE);
                               jTextUserName.requestFocus();                             
                               _logger.debug("Please Enter Valid UserName");
                               throw new Exception("Invalid UserName");
                           }
                            getStoreObj().setUserName(userName);
                        // password
                           if(  passWrd==null ||  passWrd.trim().length() ==0 ||passWrd.trim().length() >length){
                               getStoreObj().setPassWord(strNull);
                                JOptionPane.showMessageDialog(this, "Please enter valid password", "Error",JOptionPane.ERROR_MESSAGE);
                               jPasswordUser.requestFocus();
                               _logger.debug("Please Enter Valid Password");
                               throw new Exception("Invalid Password");
                           }
                           getStoreObj().setPassWord(passWrd);
                       }

                        // DropBOX
						if (jRadioButtonDropbox.isSelected()) {
							getStoreObj().setIpAddress(strNull);
							getStoreObj().setFolderPath(null);
							boolean uploadingStatus = false;
							final String DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY";
							final String DROPBOX_APP_SECRET = "YOUR_DROPBOX_APP_SECRET";
							// Once DropBox is authorized, the Store's username and password slots
							// hold its access token key and secret. The re-authentication branch
							// below reads them back from there.
							String token_key = getStoreObj().getUserName();
							String token_secret = getStoreObj().getPassWord();
							try {
								// Create a session
								AppKeyPair appKeys = new AppKeyPair(
										DROPBOX_APP_KEY, DROPBOX_APP_SECRET);
								// A web-auth session with app-folder access is built on every
								// DropBox save. The request token pair and authorization URL are
								// taken from it before branching, though only the first-time
								// branch uses them.
								WebAuthSession session = new WebAuthSession(
										appKeys, Session.AccessType.APP_FOLDER);
								WebAuthSession.WebAuthInfo authInfo = session.getAuthInfo();
								RequestTokenPair pair = authInfo.requestTokenPair;
								String url = authInfo.url;
								DropboxAPI<WebAuthSession> mDBApi = new DropboxAPI<WebAuthSession>(
										session);
								// First-time setup, when the saved location is not yet 3, opens
								// the authorization page in the default browser and blocks on a
								// dialog until the user confirms. Always-on-top is dropped
								// meanwhile so the browser can come to the front. The access token
								// is then fetched and kept in both Constants.posConnectionDetails
								// and the Store, with location set to 3.
								if (getStoreObj().getLocation() != 3) {
									// Redirect the user to the authorization
									// page
									Desktop.getDesktop().browse(
											new URL(url).toURI());
									this.setAlwaysOnTop(false);
									// Wait for the authorization
									JOptionPane
											.showMessageDialog(this,
													"Press ok to continue once you have authenticated.");
									this.setAlwaysOnTop(true);
									// Get access token
									session.retrieveWebAccessToken(pair);
									AccessTokenPair tokens = session
											.getAccessTokenPair();
									Constants.posConnectionDetails.setProperty(
											"token.key", tokens.key);
									Constants.posConnectionDetails
											.setProperty("token.secret",
													tokens.secret);
									// keep the tokens in the store settings
									getStoreObj().setUserName(tokens.key);
									getStoreObj().setPassWord(tokens.secret);
									getStoreObj().setLocation(3);

								} else {
									// With tokens already saved, they are set on the session and
									// accountInfo is requested. A failure there sends control to
									// the catch below, where flag is set.
									String ACCESS_TOKEN_KEY = token_key;
									String ACCESS_TOKEN_SECRET = token_secret;

									AccessTokenPair reAuthTokens = new AccessTokenPair(
											ACCESS_TOKEN_KEY,
											ACCESS_TOKEN_SECRET);
									// sets the tokens
									((WebAuthSession) mDBApi.getSession())
											.setAccessTokenPair(reAuthTokens);

									System.out.println("Re-authentication Sucessful!");
									System.out.println("Hello there, "
											+ mDBApi.accountInfo().displayName);
								}
							} catch (Exception ex) {

								ex.printStackTrace();
								JOptionPane.showMessageDialog(this,
										"Data save unsuccessful ");
								flag =	true;
							}
						}
						// Y for Selective and N otherwise, matching how formLoad reads the flag
						// back.
						if(jCheckboxBackType.isSelected()){
                        	getStoreObj().setBackUpType("Y");
                        }else{

                       	 getStoreObj().setBackUpType("N");
                        } 
                        // schedule check
                        if(formCronParams(backUpTime) && !flag){
                            getStoreObj().saveBackUpSetting();
                            _logger.debug("Data saved successfully");
                            JOptionPane.showMessageDialog(this, "Data saved Successfully ");
                        }
                    
					_logger.info("Client backup settings");
	                _logger.info("scheduleJobs");
	                _logger.info("jobName:" + BACKUP);            
	                _logger.info("groupName:" + user.getJndiName());            
	                _logger.info("triggerName:" + BACKUP);
	                _logger.info("userName:" + user.getUsername());            
                	_logger.info("employeeId:"+user.getEmployeeID());
                	// Reached whenever nothing was thrown, including when formCronParams returned
                	// false or DropBox failed. getCronParams then supplies whatever formCronParams
                	// last stored, possibly null. Group, user name and employee ID come from the
                	// user set in the constructor.
                	ScheduleJobs.getInstance().scheduleJobs(BACKUP, user.getJndiName(), BACKUP, BackupJob.class, getCronParams(), user.getUsername(),user.getEmployeeID(),null);
                    // Reloads through getBackUpSetting and resets the widgets, so the form shows
                    // what the Store holds after the save.
                    formLoad();

                }catch(Exception ex){
                    _logger.error(" Exception config settings  ", ex);
                }
          }else{
              // Without backup rights, a supervisor prompt opens for the backup function id.
              // FlagBackupAacess becomes false, which turns later Save clicks in this window into
              // no-ops.
              FrameClickCount = 1;	
              ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
              csa.setVisible(true);
              jButtonSave.setEnabled(true);
              setEnabled(false);
              FlagBackupAacess = false;
          }  
            }
        }else if(FrameClickCount != 1){
        	 		String folderPath = jTextFolderPath.getText();
        	 		File fileExist = new File(folderPath);
        	 		if(folderPath.indexOf(":") !=-1)
        	 		{
        	 			folderPath =  Miscellaneous.getInstance().replace(folderPath , "\\", "/");
        		    }else if(folderPath.indexOf("/") ==-1){
        		      JOptionPane.showMessageDialog(this, "Please Re Enter Valid Path ", "Error",JOptionPane.ERROR_MESSAGE);
        		      jTextFolderPath.requestFocus();
        		      return;
        		    }
        	 		_logger.info("From Frame Settings : folder path : after replace " + folderPath);
                    String ipAddress = jTextIP.getText();
                    String userName = jTextUserName.getText();
                    String passWrd= new String(jPasswordUser.getPassword());
                    String backUpTime = jTextSchedule.getText();
                    String strNull = "";
                    int length = 50;
                    
                    try{
                        // folder path and radio buttons for location are set based on conditions
                            if(  (folderPath==null ||  folderPath.trim().length() ==0 ) || folderPath.trim().length() >length  ){
                                    JOptionPane.showMessageDialog(this, "Please Enter Valid Path", "Error",JOptionPane.ERROR_MESSAGE);
                                    jTextFolderPath.requestFocus();
                                    return;
                            }
                            if(jRadioButtonLocal.isSelected()){
                                 getStoreObj().setLocation(0);
                                 getStoreObj().setIpAddress(strNull);
                                 getStoreObj().setUserName(strNull);
                                 getStoreObj().setPassWord(passWrd);
                                 
                                 if(!fileExist.exists() )                             
                                 {
                                        JOptionPane.showMessageDialog(this, "Sorry the path entered does not exist", "Error",JOptionPane.ERROR_MESSAGE);
                                        jTextFolderPath.requestFocus();
                                        throw new Exception(" Directory Doesnt exist ");                                
                                 }
                                 getStoreObj().setFolderPath(folderPath);
                            }else{
                                 getStoreObj().setFolderPath(folderPath);
                                 getStoreObj().setLocation(1);
                         // ip name
                            if(  ipAddress==null ||  ipAddress.trim().length() ==0 || ipAddress.trim().length() >length){
                                getStoreObj().setIpAddress(strNull);
                                JOptionPane.showMessageDialog(this, "Please enter valid IP address", "Error",JOptionPane.ERROR_MESSAGE);
                                jTextIP.requestFocus();
                                throw new Exception("Invalid IPAddress");
                            }
                            else if(!formValidations.isValidIp(ipAddress))
                        	{
					            JOptionPane.showMessageDialog(this,"Please enter valid IP address","Error",JOptionPane.ERROR_MESSAGE);
					            jTextIP.requestFocus();
					            throw new  Exception("Invalid IPAddress ");
			                }
                             getStoreObj().setIpAddress(ipAddress);
                         // user name
                            if(  userName==null ||  userName.trim().length() ==0 ||userName.trim().length() >length ){
                                getStoreObj().setUserName(strNull);
                                JOptionPane.showMessageDialog(this, "Please enter valid User Name", "Error",JOptionPane.ERROR_MESSAGE);
                                jTextUserName.requestFocus();
                                throw new Exception("Invalid UserName");
                            }
                             getStoreObj().setUserName(userName);
                         // password
                            if(  passWrd==null ||  passWrd.trim().length() ==0 ||passWrd.trim().length() >length){
                                getStoreObj().setPassWord(strNull);
                                 JOptionPane.showMessageDialog(this, "Please enter valid password", "Error",JOptionPane.ERROR_MESSAGE);
                                jPasswordUser.requestFocus();
                                throw new Exception("Invalid Password");
                            }
                            getStoreObj().setPassWord(passWrd);
                        }
                       
                        // schedule check
                        if(formCronParams(backUpTime)){
                            getStoreObj().saveBackUpSetting();
                            JOptionPane.showMessageDialog(this, "Data saved Successfully ");
                        }
                   
					_logger.info("Client backup settings");
	                _logger.info("scheduleJobs");
	                _logger.info("jobName:" + BACKUP);            
	                _logger.info("groupName:" + user.getJndiName());            
	                _logger.info("triggerName:" + BACKUP);
	                _logger.info("userName:" + user.getUsername());            
                	_logger.info("employeeId:"+user.getEmployeeID());
                	ScheduleJobs.getInstance().scheduleJobs(BACKUP, user.getJndiName(), BACKUP, BackupJob.class, getCronParams(), user.getUsername(),user.getEmployeeID(),null);
                    formLoad();

                }catch(Exception ex){
                    _logger.error(" Exception config settings  ", ex);
                }     
        } 
    }//GEN-LAST:event_jButtonSaveActionPerformed
    /**
   	 * preventReSubmit : prevents the user from submitting the page multiple times
   	 * @return boolean
   	 */
   	public boolean preventReSubmit(){
   		// Test and set. The first call returns true and sets submitFlag; later calls return false
   		// until something resets it. For example, a double click on Speed Keys opens JFrameHotKeys
   		// once, and the second click finds the flag set and does nothing.
   		if (submitFlag){
   			return false;
   		}else{
   			submitFlag = true;
   			return true;
   		}

   	}
    /**
     * Clears the parent's submitFlag so its buttons respond again, then shows the parent full
     * screen before disposing this frame. No rights check is made on the way back.
     */
    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBackActionPerformed
         if(!UserManagement.getInstance().sessionTimedout())	
        {
            ((JFrameParent)parent).submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            dispose();
        }else{
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }
       
    }//GEN-LAST:event_jButtonBackActionPerformed

    /**
     * When prompting, this handler sets FlagjButtonSave as well as the count and resets
     * submitFlag. Once the count is reset, the second branch opens JFrameHotKeys without another
     * rights check.
     */
    private void jButtonSpeedkeysActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSpeedkeysActionPerformed
    	
    	if(!UserManagement.getInstance().sessionTimedout())
        {
    		if(!FlagjButtonSave && FrameClickCount == 0)
            {  
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;
				}else{
					if(preventReSubmit()){
			            javax.swing.JFrame jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
			            jFrameHotKeys.setVisible(true);
			            this.dispose();
					}
            	}
            }else if(FrameClickCount != 1){
     
            	if(preventReSubmit()){
		            javax.swing.JFrame jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
		            jFrameHotKeys.setVisible(true);
		            this.dispose();
				}
            	
            }
         }else{
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }   
    	
               
    }//GEN-LAST:event_jButtonSpeedkeysActionPerformed
    
    /**
     * Uses the speed-keys right and function id for its check and prompt, then opens
     * QuickPickConfig. This button exists on screen only for roles that passed the check in
     * initComponents.
     */
    private void jButtonQuickPickActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())
        {
    		if(!FlagjButtonSave && FrameClickCount == 0)
            {  
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrame quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
						quickPickConfig.setVisible(true);
						this.dispose();
					}
				}

			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					JFrame quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
					quickPickConfig.setVisible(true);
					this.dispose();
				}
			}
    	} else {
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }   
	}

    /**
     * preventReSubmit runs before the rights check here, so submitFlag is reset when the prompt is
     * shown; otherwise the flag set on this click would block the next one.
     */
    private void jButtonFunctionkeysActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFunctionkeysActionPerformed
    	
    	if(!UserManagement.getInstance().sessionTimedout())
        {
    		if(preventReSubmit())
			 {
        		if(!FlagjButtonSave && FrameClickCount == 0)
                 {  
    				UserManagement instance = UserManagement.getInstance();
    				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsFunctionKeys, "6")) 
    				{
    					FrameClickCount = 1;
    					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys));
    					csa.setVisible(true);
    					jButtonFunctionkeys.setEnabled(true);
    					this.setEnabled(false);
    					submitFlag = false;
    				}else{
    					javax.swing.JFrame jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
    					jFrameFunctionKeys.setVisible(true);
    					this.dispose();
                	}
                 }else if(FrameClickCount != 1){
                     javax.swing.JFrame jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
                     jFrameFunctionKeys.setVisible(true);
                     this.dispose();
                 }
			 }
    	}else{
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }
    	
    }//GEN-LAST:event_jButtonFunctionkeysActionPerformed
    
    /**
     * Gated by the cash-drawer right. Like Speed Keys, it sets FlagjButtonSave when prompting and
     * opens JFrameCashDrawer once access is settled.
     */
    private void jButtonCashDrawerActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())
        {
    		if(!FlagjButtonSave && FrameClickCount == 0)
            {  
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsCashDrawer, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;
				}else{
					if(preventReSubmit()){
			            javax.swing.JFrame jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
			            jFrameCashDrawer.setVisible(true);
			            this.dispose();
					}
            	}
            }else if(FrameClickCount != 1){
     
            	if(preventReSubmit()){
		            javax.swing.JFrame jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
		            jFrameCashDrawer.setVisible(true);
		            this.dispose();
				}
            	
            }
     }else{
    	UserManagement.getInstance().reLoginScreen();
    	this.dispose();
    }          
    }

	/**
	 * Gated by the coupon auto-ring-up right, with JFrameAutoCoupon as the target. After a timeout
	 * it shows re-login without disposing this frame.
	 */
	private void jButtonAutoCouponActionPerformed(java.awt.event.ActionEvent evt) {
        if(!UserManagement.getInstance().sessionTimedout())
        {
        	if(!FlagjButtonSave && FrameClickCount == 0)
            {     
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;
				}else {
					if (preventReSubmit()) 
					{
						javax.swing.JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						this.dispose();
					}
				  }
            } else if (FrameClickCount != 1) 
            { 
										if (preventReSubmit()) 
									{
										javax.swing.JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
										jFrameAutoCoupon.setVisible(true);
										this.dispose();
									}
            }
        }else{
        	UserManagement.getInstance().reLoginScreen();
        }    
    }


    /**
     * Gated by the STS right, opening JFrameSTSGiftCard. It sets FlagjButtonSave when prompting
     * and keeps this frame after a timeout.
     */
    private void jButtonSTSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSTSActionPerformed
        if(!UserManagement.getInstance().sessionTimedout())
        {
        	if(!FlagjButtonSave && FrameClickCount == 0)
            {     
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsSTS, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;
				}else {
					if (preventReSubmit()) 
					{
						javax.swing.JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
						jFrameSTS.setVisible(true);
						this.dispose();
					}
				  }
            } else if (FrameClickCount != 1) 
            { 
										if (preventReSubmit()) 
									{
										javax.swing.JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
										jFrameSTS.setVisible(true);
										this.dispose();
									}
            }
        }else{
        	UserManagement.getInstance().reLoginScreen();
        }    
}

    /**
     * Gated by the TCC right, opening JFrameTCCGiftCard. Unlike STS, it does not set
     * FlagjButtonSave when prompting.
     */
    private void jButtonTCCActionPerformed(java.awt.event.ActionEvent evt) {
        if(!UserManagement.getInstance().sessionTimedout())
        {
            if(!FlagjButtonSave && FrameClickCount == 0)
            {        
				UserManagement instance = UserManagement.getInstance();
				if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsTCC, "6")) 
				{
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,7,Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
					csa.setVisible(true);
					jButtonTCC.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				}  else {
					if (preventReSubmit()){
						javax.swing.JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
						jFrameTCC.setVisible(true);
						this.dispose();
					}
				 }
            } else if (FrameClickCount != 1) 
            {
								if (preventReSubmit()) 
								{
									javax.swing.JFrame jFrameTCC = new JFrameTCCGiftCard(
											parent,graphicsDevice);
									jFrameTCC.setVisible(true);
									this.dispose();
								}
            }
        }else{
        	UserManagement.getInstance().reLoginScreen();
        }

}

    /**
     * Like Function Keys, it calls preventReSubmit first and resets submitFlag when a prompt is
     * shown, so the guard does not block the click that follows approval.
     */
    private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTranasactionsActionPerformed
        _logger.debug("Button Tranasactions ActionPerformed");
        if(!UserManagement.getInstance().sessionTimedout())
        {
        	
        	if( preventReSubmit() )
        	{
        		if(!FlagjButtonSave && FrameClickCount == 0)
                {		    
					UserManagement instance = UserManagement.getInstance();
					if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsTransactions, "6")) 
					{					
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
						csa.setVisible(true);
						jButtonTranasactions.setEnabled(true);
						this.setEnabled(false);
						submitFlag = false;
					}else {

						javax.swing.JFrame jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
						jFrameTransaction.setVisible(true);
						this.dispose();
				   	}
                }else if(FrameClickCount != 1){
	
					javax.swing.JFrame jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
					jFrameTransaction.setVisible(true);
					this.dispose();
	
                }
			}
        }else{
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }
        
    }

    /**
     * Same guard-first order as Transactions. It opens JFrameReciept, which is held as a
     * JFrameParent.
     */
    private void jButtonRecieptActionPerformed(java.awt.event.ActionEvent evt) {
        _logger.debug("Button Reciept Action Performed");
        if(!UserManagement.getInstance().sessionTimedout())
        {
        	if( preventReSubmit() )
        	{
        		if(!FlagjButtonSave && FrameClickCount == 0)
                {		    
					UserManagement instance = UserManagement.getInstance();
					if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsReciept, "6")) 
					{					
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7,Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
						csa.setVisible(true);
						jButtonReciept.setEnabled(true);
						this.setEnabled(false);
						submitFlag = false;
					}else {

						JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
						jFrameReciept.setVisible(true);
						jFrameReciept.setVisible(true);
						this.dispose();
				   	}
                }else if(FrameClickCount != 1){
	
					JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
					jFrameReciept.setVisible(true);
					jFrameReciept.setVisible(true);
					this.dispose();
	
                }
			}
        }else{
        	UserManagement.getInstance().reLoginScreen();
        	this.dispose();
        }
    }
    
    
    /** Returns cron parameters
     * getCronParams : gets the value of cron parameters     
     */
    public String getCronParams() {
        // Returns the expression formCronParams last set, or null before any successful parse or
        // after a time that failed to split into three parts.
        return cronParams;
    }

    /**
     *  setCronParams : sets the value of cron parameter
     * @param cronParams
     */
    public void setCronParams(String cronParams) {
        this.cronParams = cronParams;
    }

    /** Returns boolean value
     * isHour : returns true if the hour string value is within range or false otherwise
     * @param param
     * @return boolean
     */
    public boolean isHour(String param){
        // Accepts whole numbers from 0 to 23 that isInt allows; for example 07 and 23 pass, while
        // 24, -1 and 7.5 fail.
        if(isInt(param)){
            if((Integer.parseInt(param) > 23) || (Integer.parseInt(param) < 0))
                return false;
        }else{
            return false;
        }
        return true;
    }

    /** Returns boolean value
     * isMinute : returns true if minute value is within range or false otherwise
     * @param param
     * @return boolean
     */
    public boolean isMinute(String param){
        // Same test as isHour with the range 0 to 59; 00 and 59 pass, 60 fails.
        if(isInt(param)){
            if((Integer.parseInt(param) > 59) || (Integer.parseInt(param) < 0))
                return false;
        }else{
            return false;
        }
        return true;
    }

    /** isSecond
     * isSecond : returns true if second value is within range or false otherwise
     * @param param
     * @return boolean
     */
    public boolean isSecond(String param){
        // Seconds use the same 0 to 59 range as minutes.
        if(isInt(param)){
            if((Integer.parseInt(param) > 59) || (Integer.parseInt(param) < 0))
                return false;
        }else{
            return false;
        }
        return true;
    }

    /** returns boolean value
     * isDayOfWeek : returns true if value is within days of week range
     * @param param
     * @return boolean
     */
     public boolean isDayOfWeek(String param){
        // Accepts 1 to 7, or one of the exact upper-case names listed, which use THUR rather than
        // THU. Vector.contains is case-sensitive, so mon fails, and whatever passes goes unchanged
        // into the cron day-of-week field.
        Vector daysOfWeek = new Vector();
        daysOfWeek.addElement("SUN");
        daysOfWeek.addElement("MON");
        daysOfWeek.addElement("TUE");
        daysOfWeek.addElement("WED");
        daysOfWeek.addElement("THUR");
        daysOfWeek.addElement("FRI");
        daysOfWeek.addElement("SAT");
        if(isInt(param)){
            if((Integer.parseInt(param) > 7) || (Integer.parseInt(param) < 1))
                return false;
        }else{
            if(!daysOfWeek.contains(param)){
                return false;
            }
        }
        return true;
    }

     /** returns boolean value
      * isDayOfMonth : returns true if value is within day of month range
      * @param param
      * @return boolean
      */
     public boolean isDayOfMonth(String param){
        // Accepts 1 to 31 for any month; the day goes unchanged into the cron day-of-month field.
        if(isInt(param)){
            if((Integer.parseInt(param) > 31) || (Integer.parseInt(param) < 1))
                return false;
        }else{
            return false;
        }
        return true;
    }

     /**returns boolean value
      * isDouble : returns true if the value passed is of type double or else returns false
      * @param value
      * @return boolean
      */
       public boolean isDouble(String value) {
        // Non-negative number test: null, blank or text starting with a minus gives false, and
        // otherwise Double.parseDouble decides, so 2.5 and 1e3 pass.
        boolean result = true;
        if(value != null) {
            value = value.trim();
            if(value.length() > 0) {
                if(!value.startsWith("-")) {
                    try {
                        Double.parseDouble(value);
                    } catch(NumberFormatException ex) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**returns boolean value
     * isInt : returns true if the value passed is of type int or else returns false
     * @param value
     * @return boolean
     */
    public boolean isInt(String value) {
        // Trims, rejects a leading minus and any dot after the first character, then lets
        // Integer.parseInt decide. So 08 passes, 3.5 fails on the dot check, and .5 or 99999999999
        // fail in parseInt.
        boolean result = true;
        _logger.info("isInt value:"+value);
        if(value != null) {
            value = value.trim();
            if(value.startsWith("-")) {
                return false;
            }
            if(value.indexOf(".")>0){
                return false;
            }
            if(value.length() > 0) {
                _logger.info("isInt value > 0");
                try {
                    Integer.parseInt(value);
                    _logger.debug("isInt valid value");
                } catch(NumberFormatException ex) {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        _logger.debug("isInt result:"+result);
        return result;
    }

    /** formCronParams : sets cron parameter value based on frequency value passed
     * @param freqParam
     * @return boolean
     */
    public boolean formCronParams(String freqParam) {
        // Hourly is tested first and ignores the text. Otherwise one of Daily, Weekly or Monthly
        // is selected. On success it sets cronParams, writes the frequency code and raw text into
        // the Store and returns true. Every failure shows a dialog and returns false, and
        // cronParams changes to null only when the time does not split into three parts.
        _logger.info("FreqParameter:" + freqParam);
        if(jRadioButtonHourly.isSelected()) {
            // Seconds 0, minute 0, every hour from hour 0, so the job fires at the top of each
            // hour. The stored time is cleared because none applies.
            setCronParams("0 0 0/1 * * ?");
            getStoreObj().setFrequency(0);
            getStoreObj().setBackUpTime(strNull);            
            return true;
        }
        if(jRadioButtonDaily.isSelected()) {
            // Daily text must be exactly hh:mm:ss; 14:30 has two parts and is rejected before any
            // range checks.
            String params[] = freqParam.split(":");
            if(params != null) {
                _logger.debug("params:" + params.length);
                if(params.length != 3) {
                    setCronParams(null);
                    JOptionPane.showMessageDialog(this, " Time  should be in the format hh:mm:ss ");
                } else {
                    _logger.info("hour:" + params[0]);
                    _logger.info("minutes:" + params[1]);
                    _logger.info("seconds:" + params[2]);
                    if((isHour(params[0])) && (isMinute(params[1])) && (isSecond(params[2]))) 
                    {
                        // Cron fields run seconds, minutes, hours, day of month, month, day of
                        // week. So 14:30:05 becomes 05 30 14 * * ?, firing every day at that time.
                        setCronParams(params[2] + " " + params[1] + " " + params[0] + " * * ?");
                        getStoreObj().setBackUpTime(freqParam);                     
                        getStoreObj().setFrequency(1);                     
                        return true;
                    } else {
                        JOptionPane.showMessageDialog(this, "Time is invalid. Enter valid time ");
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "Time is invalid. Enter valid time ");
            }
        } else if(jRadioButtonWeekly.isSelected()) {
            // Weekly text is a day and a time separated by one space, as in MON 02:00:00. Two
            // spaces give an empty middle piece, three pieces in all, and fail the count check.
            String dayOfWeekTime[] = freqParam.split(" ");
            if(dayOfWeekTime != null && dayOfWeekTime.length == 2) {
                String dayOfWeek = dayOfWeekTime[0];
                _logger.info("dayOfWeek:" + dayOfWeek);
                if(isDayOfWeek(dayOfWeek)) {
                    String time = dayOfWeekTime[1];
                    _logger.info("time:" + time);
                    String params[] = time.split(":");
                    if(params != null) {
                        _logger.debug("params:" + params.length);
                        if(params.length != 3) {
                            setCronParams(null);
                            JOptionPane.showMessageDialog(this, " Time  should be in the format hh:mm:ss ");
                        } else {
                            _logger.debug("hour:" + params[0]);
                            _logger.debug("minutes:" + params[1]);
                            _logger.debug("seconds:" + params[2]);
                            if((isHour(params[0])) && (isMinute(params[1])) && (isSecond(params[2]))) {
                                // Day of month becomes ? and the typed day fills day of week, so
                                // MON 02:00:00 becomes 00 00 02 ? * MON.
                                setCronParams(params[2] + " " + params[1] + " " + params[0] + " ? * " + dayOfWeek);
                                getStoreObj().setBackUpTime(freqParam); 
                                getStoreObj().setFrequency(2);                             
                                return true;
                            } else {
                                JOptionPane.showMessageDialog(this, "Time is invalid. Enter valid time ");
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Time is invalid. Enter valid time ");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Day of week is invalid , should be between 1 to 7");
                }
            } else {
                JOptionPane.showMessageDialog(this, " The format should be Day Time - {1-7} 00:00:00  ");
            }
        } else if(jRadioButtonMonthly.isSelected()) {
            // Monthly text is a day number and a time separated by one space, as in 15 23:59:59. A
            // day name such as MON fails isDayOfMonth.
            String dayOfMonthTime[] = freqParam.split(" ");
            if(dayOfMonthTime != null && dayOfMonthTime.length == 2) {
                String dayOfMonth = dayOfMonthTime[0];
                _logger.debug("dayOfMonth:" + dayOfMonth);
                if(isDayOfMonth(dayOfMonth)) {
                    String time = dayOfMonthTime[1];
                    _logger.debug("time:" + time);
                    String params[] = time.split(":");
                    if(params != null) {
                        _logger.debug("params:" + params.length);
                        if(params.length != 3) {
                            setCronParams(null);
                            JOptionPane.showMessageDialog(this, "Time is invalid. It should be in the format hh:mm:ss ");
                        } else {
                            _logger.debug("hour:" + params[0]);
                            _logger.debug("minutes:" + params[1]);
                            _logger.debug("seconds:" + params[2]);
                            if((isHour(params[0])) && (isMinute(params[1])) && (isSecond(params[2]))) {
                                // The day number fills day of month with any month, so 15 23:59:59
                                // becomes 59 59 23 15 * ?, firing on the 15th.
                                setCronParams(params[2] + " " + params[1] + " " + params[0] + " " + dayOfMonth + " * ?");
                                getStoreObj().setBackUpTime(freqParam);    
                                getStoreObj().setFrequency(3);                             
                                return true;
                            } else {
                               JOptionPane.showMessageDialog(this, "Time is invalid. Enter valid time ");
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, " Time Error ");
                    }
                } else {
                   JOptionPane.showMessageDialog(this, " Date of month is invalid. It should be between 1 to 31 ");
                }
            } else {
                JOptionPane.showMessageDialog(this, "Format should be  Date of Month Time - {1-31} 00:00:00");
            }
        }
        _logger.debug("CRON PARAMS:" + getCronParams());
        return false;
    }

    /**
     *  getStoreObj : returns Store object
     * @return storeObj
     */
    public Store getStoreObj() {
        // Returns the Store shared by formLoad, the radio handlers, Save and formCronParams; it is
        // null until the two-argument constructor sets it.
        return storeObj;
    }

    /**
     *  setStoreObj : sets the backup details 
     * @param storeObj
     */
    public void setStoreObj(Store storeObj) {
        this.storeObj = storeObj;
    }


		
    
  
	/**
	 * Does nothing unless live support is available. Always-on-top is dropped first so another
	 * window can come in front of this full-screen frame.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable()){
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonLogo ;
    private javax.swing.JButton jButtonPCCharge;
    private javax.swing.JButton jButtonAuthorize;
    private javax.swing.JButton jButtonReciept;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonSpeedkeys;
    private javax.swing.JButton jButtonQuickPick;
    private javax.swing.JButton jButtonFunctionkeys;
    private javax.swing.JButton jButtonCashDrawer;
    private javax.swing.JButton jButtonAutoCoupon;
    private javax.swing.JButton jButtonSTS;
    private javax.swing.JButton jButtonTCC;
    private javax.swing.JButton jButtonTranasactions;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelFolderPath;
    private javax.swing.JLabel jLabelIP;
    private javax.swing.JLabel jLabelLocation;
    private javax.swing.JLabel jLabelPassWrd;
    private javax.swing.JLabel jLabelSchedule;
    private javax.swing.JLabel jLabelBackUPType;
    private javax.swing.JLabel jLabelUserName;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPasswordField jPasswordUser;
    private javax.swing.JRadioButton jRadioButtonDaily;
    private javax.swing.JRadioButton jRadioButtonHourly;
    private javax.swing.JRadioButton jRadioButtonLocal;
    private javax.swing.JRadioButton jRadioButtonMonthly;
    private javax.swing.JRadioButton jRadioButtonRemote;
    private javax.swing.JRadioButton jRadioButtonWeekly;
    private javax.swing.JTextField jTextFolderPath;
    private javax.swing.JTextField jTextIP;
    private javax.swing.JTextField jTextSchedule;
    private javax.swing.JTextField jTextUserName;
    private javax.swing.JButton jButtonSupport;
    private javax.swing.JCheckBox jCheckboxBackType;  
    private javax.swing.JRadioButton jRadioButtonSftp ;
    private javax.swing.JRadioButton  jRadioButtonDropbox ;
    // End of variables declaration//GEN-END:variables
    
}
