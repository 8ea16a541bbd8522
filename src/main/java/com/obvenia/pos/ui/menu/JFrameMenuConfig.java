/*
 * Builds and runs the POS configuration menu: a fixed-position panel of image buttons over a
 * background image, with the current user and store shown at the left. Most clicks reach one
 * shared FormListener, which hands each to a handler. Most handlers first check that the session
 * has not timed out, going back to login and disposing this frame if it has, then call
 * preventReSubmit to drop repeated clicks. The setup, terminate, hardware, settings and
 * application-settings handlers check the role's rights; without them they open a
 * ConfirmSupervisorAccess prompt and record a pending state in paired flag fields, which
 * setFlagValuesForAccess later resolves. Other handlers switch to sibling menus, log out, start
 * live support, or raise log levels to TRACE for ten minutes on a background thread.
 */
package com.obvenia.pos.ui.menu;

import ch.qos.logback.classic.Level;

import com.obvenia.communication.MyMessageListener;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.config.ConfigureLogLevel;
import com.obvenia.pos.ui.config.JFrameBarCodeScanner;
import com.obvenia.pos.ui.config.JFrameConfigSetup;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.config.JFrameInitialSettings;
import com.obvenia.pos.ui.config.JFrameSettings;
import com.obvenia.pos.ui.config.JFrameTerminate;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends JFrameParent, which supplies the graphicsDevice, submitFlag and popupFrame fields and
 * the setWindowFull, wrapInBackgroundImage and getLogger helpers used below without being declared
 * here.
 */
public class JFrameMenuConfig extends JFrameParent{

	private static final long serialVersionUID = 7403716010372922710L;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameMenuConfig.class);

	/**
	 * Assigned in formFrame after initComponents has run; setName and the log-out handler both
	 * read it, so they depend on formFrame having completed.
	 */
	private UserManagement userMgt = null;
	/**
	 * Holds the most recent scanner screen opened by the hardware handler and is replaced on each
	 * open.
	 */
	private JFrameBarCodeScanner jFrameScanner = null;

	/**
	 * Per-button grant flags. One becomes true only when setFlagValuesForAccess receives true for
	 * that button, and then later clicks on that button open its screen without another rights
	 * check. Each call to setFlagValuesForAccess that consumes a pending marker leaves at most one
	 * grant flag true.
	 */
	private boolean FlagjButtonSetup = false;
	private boolean FlagjButtonTerminate = false;
	private boolean FlagjButtonHardware = false;
	private boolean FlagjButtonSettings = false;
	private boolean FlagjButtonAppSettings = false;
	/**
	 * Per-button pending markers, set when that button opens a supervisor prompt and cleared when
	 * setFlagValuesForAccess consumes them. They are tested there in a fixed order, so if several
	 * were set, Setup is handled first.
	 */
	private boolean CalledFlagjButtonSetup = false;
	private boolean CalledFlagjButtonTerminate = false;
	private boolean CalledFlagjButtonHardware = false;
	private boolean CalledFlagjButtonSettings = false;
	private boolean CalledFlagjButtonAppSettings = false;
	/**
	 * 0 when no supervisor prompt is pending and 1 while one is. Guarded handlers skip both
	 * branches while it is 1, and setFlagValuesForAccess always resets it to 0.
	 */
	private int FrameClickCount = 0;
	/**
	 * Length of the debug window in milliseconds: 600000 ms is 10 minutes, which matches the text
	 * of the confirmation dialog.
	 */
	private static final int TIMER = 600000;

    private String userName = null;

	private JButton jButtonAppSettings;
	private JButton jButtonHardware;
	private JButton jButtonLogOut;
	private JButton jButtonInOut;
	private JButton jButtonLogo;
	private JButton jButtonManagement;
	private JButton jButtonReports;
	private JButton jButtonSettings;
	private JButton jButtonSetup;
	private JButton jButtonTerminate;
	private JButton jButtonTranasactions;
	private JButton jButtonUtility;
	private JLabel jLabel1;
	private JLabel jLabel4;
	private JLabel jLabelName;
	private JLabel jLabelSID;
	private JLabel jLabelMode;
	private JPanel jPanelConfig;
	private JButton jButtonSupport;
	private JButton jButtonConfigLogLevel;
	private JButton jButtonTurnOnDebug;
	private JButton jButtonConfiguration;
	
	
	/**
	 * Static, so every menu instance shares it. It is set when debug mode starts and cleared by
	 * the timer thread, and initComponents reads it to build the Turn On Debug button disabled
	 * while a window is still running.
	 */
	public static boolean debugFlag = false;

	/**
	 * Builds the menu through formFrame, which sizes the frame from the inherited graphicsDevice.
	 */
	public JFrameMenuConfig(GraphicsDevice g) {
		initComponents();
		formFrame();
	}
	
	public JFrameMenuConfig(JFrameParent parentObj,GraphicsDevice g) {
		formFrame();
	}

	/**
	 * Order matters here. The components must exist before the panel is wrapped as the content
	 * pane and before validateTurnOnDebug touches the debug button. userMgt must be assigned
	 * before setName reads it, or setName would throw a NullPointerException.
	 */
	public void formFrame() {
		
		initComponents();
		// Resizes the packed frame for the inherited graphicsDevice.
		this.setWindowFull(graphicsDevice);
		// Replaces the content pane that initComponents laid out with the panel wrapped over a
		// background image, loaded from a path relative to the working directory.
		this.setContentPane(wrapInBackgroundImage(jPanelConfig, new ImageIcon("res/images/management_mainmenu_updated.jpg")));
		validateTurnOnDebug();
		userMgt = UserManagement.getInstance();
		setName();
	}

	/**
	 * Overloads Component.setName(String) rather than overriding it. It fills the name label with
	 * the current user and the store label with the static store name.
	 */
	public void setName(){
        jLabelName.setText(userMgt.getCurrentUser());
		jLabelSID.setText(UserManagement.getStoreName());
	}

	/**
	 * Sets only visibility, from the current role's dynamic rights to the debug function; the
	 * enabled state is decided separately in initComponents through debugFlag.
	 */
	public void validateTurnOnDebug(){
		if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_TurnOnDebug ,"6"))
			jButtonTurnOnDebug.setVisible(true);
		else
			jButtonTurnOnDebug.setVisible(false);
	}

	/**
	 * Creates every component, places each on jPanelConfig by explicit bounds, wires the
	 * listeners, sets up the content-pane layout and then packs. Window close handling, title and
	 * focus listening are configured here as well.
	 */
	private void initComponents() {

		jPanelConfig = new JPanel();
		jButtonSetup = new JButton();
		jButtonTerminate = new JButton();
		jButtonHardware = new JButton();
		jButtonSettings = new JButton();
		jButtonConfigLogLevel = new JButton();
		jLabel1 = new JLabel();
		jLabel4 = new JLabel();
		jLabelName = new JLabel();
		jLabelSID = new JLabel();
        jButtonManagement = new JButton();
        jButtonInOut = new JButton();
        jButtonTranasactions = new JButton();
        jButtonReports = new JButton();
        jButtonUtility = new JButton();
        jButtonLogOut = new JButton();
        jButtonAppSettings = new JButton();
        jButtonLogo = new JButton();
        jLabelMode = new JLabel();
        jButtonSupport = new JButton();
        jButtonTurnOnDebug = new JButton();
        jButtonConfiguration= new JButton();
        
        FormListener formListener = new FormListener();
		// The title-bar close button does nothing, so this frame is left through its buttons.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Menu - Configuration");
		setResizable(false);
		addFocusListener(formListener);

        // With a null layout, every child must get bounds through setBounds, or it stays
        // zero-sized and is never seen.
        jPanelConfig.setLayout(null);
		jPanelConfig.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		//Setup
		ImageIcon setupIcon = new ImageIcon("res/images/config_main_setup_but.jpg");
		jButtonSetup.setIcon(setupIcon); // NOI18N
		jButtonSetup.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonSetup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Setup and most buttons below share the FormListener instance; the support button gets
		// its own anonymous listener instead.
		jButtonSetup.addActionListener(formListener);
		jPanelConfig.add(jButtonSetup);
		jButtonSetup.setBounds(new Rectangle(326, 294, 183, 56));
		
		//Turn on debug
		ImageIcon trunOnDebugIcon = new ImageIcon("res/images/turn_on_debug_but.png");
		jButtonTurnOnDebug.setIcon(trunOnDebugIcon); // NOI18N
		jButtonTurnOnDebug.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonTurnOnDebug.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTurnOnDebug.addActionListener(formListener);
		jPanelConfig.add(jButtonTurnOnDebug);
		jButtonTurnOnDebug.setBounds(new Rectangle(546, 441, 183, 56));
		
        
        //Training mode label
		if(InstallSetup.APP_MODE != null && (InstallSetup.APP_MODE)
				.equalsIgnoreCase("training")) {
			// The label is added only when the install mode equals "training" in any letter case.
			// The null test before equalsIgnoreCase avoids a NullPointerException when no mode is
			// set.
			this.jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
        	jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
        	jLabelMode.setText("Training Mode");
        	this.jPanelConfig.add(jLabelMode);
        	this.jLabelMode.setBounds(new Rectangle(897, 185, 200, 45));
        	
		}
           
        //Terminate
		ImageIcon terminateIcon = new ImageIcon("res/images/config_main_terminate_but.jpg");
		jButtonTerminate.setIcon(terminateIcon); // NOI18N
		jButtonTerminate.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonTerminate.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTerminate.addActionListener(formListener);
		jPanelConfig.add(jButtonTerminate);
		jButtonTerminate.setBounds(new Rectangle(326, 363, 183, 56));
		
		//Live support
		ImageIcon supportIcon = null;
		// Chooses the active or greyed support icon from availability at build time. The click
		// handler tests availability again, so the icon can differ from the behaviour if
		// availability changes later.
		if(Miscellaneous.isLiveSupportAvailable())	{	
			 supportIcon = new ImageIcon("res/images/Chat_icon_new.jpg");
		}else{	
			 supportIcon = new ImageIcon("res/images/ls_b_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon); // NOI18N
		jButtonSupport.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Routed directly to its handler, bypassing FormListener, which has no branch for this
		// button.
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
             	jButtonjButtonSupportActionPerformed(evt);
             }
         });
		jPanelConfig.add(jButtonSupport);
		jButtonSupport.setBounds(new Rectangle(119, 455, 80, 90));

		
		//Hardware
		ImageIcon hardwareIcon = new ImageIcon("res/images/config_main_hardware_but.jpg");
		jButtonHardware.setIcon(hardwareIcon); // NOI18N
		jButtonHardware.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonHardware.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonHardware.addActionListener(formListener);
		jPanelConfig.add(jButtonHardware);
		jButtonHardware.setBounds(new Rectangle(326, 440, 183, 56));
		
		//Settings
		ImageIcon settingsIcon = new ImageIcon("res/images/config_main_settings_but.jpg");
		jButtonSettings.setIcon(settingsIcon); // NOI18N
		jButtonSettings.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonSettings.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSettings.addActionListener(formListener);
		jPanelConfig.add(jButtonSettings);
		jButtonSettings.setBounds(new Rectangle(546, 294, 183, 56));
		
		//Configure log level
		ImageIcon configLevelIcon = new ImageIcon("res/images/config_main_log_level_but.jpg");
		jButtonConfigLogLevel.setIcon(configLevelIcon); // NOI18N
		jButtonConfigLogLevel.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
		jButtonConfigLogLevel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonConfigLogLevel.addActionListener(formListener);
		jPanelConfig.add(jButtonConfigLogLevel);
		jButtonConfigLogLevel.setBounds(new Rectangle(897, 226, 183, 56));
		// The button starts hidden. The check below logs whether the role may configure log levels
		// and, when access is rejected, hides the button again.
		jButtonConfigLogLevel.setVisible(false);
		getLogger().debug("Checking access rights for configure log level with functionId = {}, rightView = {}",
				Constants.FUNCTION_POS_SettingsConfigureLogLevel, "6");
		// checkAccessRights receives the function id and the right string but no role id, unlike
		// the hasDynamicRights calls elsewhere in this class.
		if(UserManagement.getInstance().checkAccessRights(
				Constants.FUNCTION_POS_SettingsConfigureLogLevel, "6")){
			getLogger().info("Access is granted for Configure Log Level...");			
		}else{
			getLogger().warn("Access is rejected for Configure Log Level...");
			jButtonConfigLogLevel.setVisible(false);
		}
		                
		//User name label
		jLabel1.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		// jLabel1 is reconfigured near the end of this method with the text Setup, another font
		// and new bounds, so the values set here do not survive.
		jLabel1.setText("User Name:");
		jPanelConfig.add(jLabel1);
		jLabel1.setBounds(new Rectangle(89, 370, 96, 15));
		
		//Store label
		jLabel4.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		jLabel4.setText("Store");
		jPanelConfig.add(jLabel4);
		jLabel4.setBounds(new Rectangle(89, 410, 41, 15));
		
		//User name value
		jLabelName.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		jLabelName.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanelConfig.add(jLabelName);
		jLabelName.setBounds(new Rectangle(180, 360, 130, 30));
		
		//Store value
		jLabelSID.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		jLabelSID.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanelConfig.add(jLabelSID);
		jLabelSID.setBounds(new Rectangle(180, 400, 130, 30));
		
		//Clock in/out
		ImageIcon InoutIcon = new ImageIcon("res/images/clockinout_but.jpg");
		jButtonInOut.setIcon(InoutIcon); // NOI18N
		jButtonInOut.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
		jButtonInOut.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonInOut.addActionListener(formListener);
		jPanelConfig.add(jButtonInOut);
		jButtonInOut.setBounds(new Rectangle(213, 82, 100, 59));
		
		//Configuration
		ImageIcon configIcon = new ImageIcon("res/images/config_but_hot.jpg");
		jButtonConfiguration.setIcon(configIcon); // NOI18N
		jButtonConfiguration.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
		jButtonConfiguration.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// FormListener has no branch that matches this button, so its clicks reach no handler.
		jButtonConfiguration.addActionListener(formListener);
		jPanelConfig.add(jButtonConfiguration);
		jButtonConfiguration.setBounds(317, 83, 139, 59);
		
		//Management
		ImageIcon manageIcon = new ImageIcon("res/images/management_but.jpg");
        jButtonManagement.setIcon(manageIcon); // NOI18N
        jButtonManagement.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonManagement.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonManagement.addActionListener(formListener);
        jPanelConfig.add(jButtonManagement);
        jButtonManagement.setBounds(new Rectangle(454, 82, 138, 59));
        
        //Transactions
        ImageIcon transactionIcon = new ImageIcon("res/images/transaction_but.jpg");
        jButtonTranasactions.setIcon(transactionIcon); // NOI18N
        jButtonTranasactions.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonTranasactions.addActionListener(formListener);
        jPanelConfig.add(jButtonTranasactions);
        jButtonTranasactions.setBounds(new Rectangle(593, 82, 136, 59));
        
        //Reports
        ImageIcon reportsIcon = new ImageIcon("res/images/report_but.jpg");
        jButtonReports.setIcon(reportsIcon); // NOI18N
        jButtonReports.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonReports.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonReports.addActionListener(formListener);
        jPanelConfig.add(jButtonReports);
        jButtonReports.setBounds(new Rectangle(726, 82, 102, 59));
        
        //Utilities
        ImageIcon utilityIcon = new ImageIcon("res/images/utilities_but.jpg");
        jButtonUtility.setIcon(utilityIcon); // NOI18N
        jButtonUtility.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonUtility.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonUtility.addActionListener(formListener);
        jPanelConfig.add(jButtonUtility);
        jButtonUtility.setBounds(new Rectangle(830, 82, 104, 59));
        
		//Log out
		ImageIcon logoutIcon = new ImageIcon("res/images/logout_withname_but.jpg");
		jButtonLogOut.setIcon(logoutIcon); // NOI18N
		jButtonLogOut.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
		jButtonLogOut.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonLogOut.addActionListener(formListener);
		jPanelConfig.add(jButtonLogOut);
		jButtonLogOut.setBounds(new Rectangle(819, 553, 97, 87));
		
		//Application settings
        ImageIcon appSettingsIcon = new ImageIcon("res/images/config_main_appl_settings_but.jpg");
        jButtonAppSettings.setIcon(appSettingsIcon); // NOI18N
        jButtonAppSettings.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
        jButtonAppSettings.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonAppSettings.addActionListener(formListener);
        jPanelConfig.add(jButtonAppSettings);
        jButtonAppSettings.setBounds(new Rectangle(546, 368, 183, 56));
        
      //Logo
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null)
            jButtonLogo.setIcon(logoIcon);
        // No border is painted and no listener is added, so the logo is display only.
        jButtonLogo.setBorderPainted(false);
        jPanelConfig.add(jButtonLogo);
        jButtonLogo.setBounds(new Rectangle(114, 172, 110, 110));
        
      //Setup label
        jLabel1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        // Reuses jLabel1 and overwrites the User Name text, font and bounds set earlier. Adding it
        // to the panel again still leaves a single copy, because a component has only one parent.
        jLabel1.setText("Setup");
        jPanelConfig.add(jLabel1);
        jLabel1.setBounds(510, 90, 210, 17);
        
        // Holds the panel at a fixed size: -2 is GroupLayout.PREFERRED_SIZE for the minimum and
        // maximum, so the panel is 1092 wide and 769 high, followed by a container gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout.createSequentialGroup()
                    .add(jPanelConfig, -2, 1092, -2)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                   .add(jPanelConfig, -2, 769, -2).
                   addContainerGap())
        );	
		// Runs after every button is on the panel and before pack.
		FunctionKeySetting.setActions(jPanelConfig, this,graphicsDevice );

		// A debug window started from any menu instance is still active, so the button is built
		// disabled. A menu built after the timer thread clears the flag gets an enabled button.
		if (debugFlag) {
			jButtonTurnOnDebug.setEnabled(false);
		}
		
		// Sizes the frame from the layout; formFrame then resizes it with setWindowFull.
		pack();
		popupFrame = this;
 	}

	/**
	 * Handles this frame's focus events and most button clicks. Each event source is compared by
	 * identity against the buttons.
	 */
	private class FormListener implements ActionListener, FocusListener {
		public void actionPerformed(ActionEvent evt) {
			// Setup is tested in its own if, outside the else-if chain below. Each button is a
			// distinct object, so one event still runs at most one handler.
			if (evt.getSource() == jButtonSetup) {
				jButtonSetupActionPerformed(evt);
			}
			if(evt.getSource() == jButtonInOut){
				jButtonInOutActionPerformed(evt);
			}else if(evt.getSource() == jButtonTerminate){
				jButtonTerminateActionPerformed(evt);
			}else if (evt.getSource() == jButtonHardware){ 
				jButtonHardwareActionPerformed(evt);
			} else if (evt.getSource() == jButtonSettings){
				jButtonSettingsActionPerformed(evt);
			} else if (evt.getSource() == jButtonConfigLogLevel){
				jButtonConfigLogLevelActionPerformed(evt);
			}else if (evt.getSource() == jButtonManagement){
				jButtonManagementActionPerformed(evt);
            }else if (evt.getSource() == jButtonTranasactions){
                jButtonTranasactionsActionPerformed(evt);
            }
            else if (evt.getSource() == jButtonReports){
                jButtonReportsActionPerformed(evt);
            }else if (evt.getSource() == jButtonUtility){
                jButtonUtilityActionPerformed(evt);
            }else if(evt.getSource() == jButtonLogOut){
                jButtonLogOutActionPerformed(evt);
            }else if(evt.getSource() == jButtonAppSettings){
            	jButtonAppSettingsActionPerformed(evt);
            }
            else if(evt.getSource() == jButtonTurnOnDebug){
             	jButtonTurnOnDebugActionPerformed(evt);
 			}

		}

		/**
		 * Forwards focus only when it arrives on this frame itself; formFocusGained is empty.
		 */
		public void focusGained(FocusEvent evt) {
			if (evt.getSource() == JFrameMenuConfig.this) {
				formFocusGained(evt); 
			}
		}
		public void focusLost(FocusEvent evt) {
		}
	}

	/**
	 * Resolves a pending supervisor prompt: the first pending marker found receives fValue as its
	 * grant, the other grants are cleared, and the marker is consumed. Example: after Terminate
	 * opened a prompt, calling this with true leaves FlagjButtonTerminate true and FrameClickCount
	 * 0. The next Terminate click then fails the first test, passes FrameClickCount != 1 and opens
	 * the terminate path. With false, the next click checks rights again and prompts again. With
	 * no marker set, only FrameClickCount is reset.
	 */
	public void setFlagValuesForAccess(boolean fValue) {

		FrameClickCount = 0;
		if (CalledFlagjButtonSetup) {
			FlagjButtonSetup = fValue;
			FlagjButtonTerminate = false;
			FlagjButtonHardware = false;
			FlagjButtonSettings = false;
			FlagjButtonAppSettings = false;
			CalledFlagjButtonSetup = false;
		}
		else if(CalledFlagjButtonTerminate){
			FlagjButtonSetup = false;
			FlagjButtonTerminate = fValue;
			FlagjButtonHardware = false;
			FlagjButtonSettings = false;
			FlagjButtonAppSettings = false;
			CalledFlagjButtonTerminate = false;
		}else if (CalledFlagjButtonHardware) {
			FlagjButtonSetup = false;
			FlagjButtonTerminate = false;
			FlagjButtonHardware = fValue;
			FlagjButtonSettings = false;
			FlagjButtonAppSettings = false;
			CalledFlagjButtonHardware = false;
		} else if (CalledFlagjButtonSettings) {
			FlagjButtonSetup = false;
			FlagjButtonTerminate = false;
			FlagjButtonHardware = false;
			FlagjButtonSettings = fValue;
			FlagjButtonAppSettings = false;
			CalledFlagjButtonSettings = false;
		}else if (CalledFlagjButtonAppSettings) {
			FlagjButtonSetup = false;
			FlagjButtonTerminate = false;
			FlagjButtonHardware = false;
			FlagjButtonSettings = false;
			FlagjButtonAppSettings = fValue;
			CalledFlagjButtonAppSettings = false;
		} 
	}

	/**
	 * Guarded-handler pattern, shared with terminate, hardware, settings and application settings.
	 * A timed-out session leads to re-login and disposal; a repeated click is dropped. Then, when
	 * there is neither a grant nor a pending prompt, the role's rights decide between opening the
	 * screen and opening a supervisor prompt.
	 */
	private void jButtonSetupActionPerformed(ActionEvent evt) {	
		_logger.debug(" Config Setup button clicked");
		if (!UserManagement.getInstance().sessionTimedout()) {  
			if(preventReSubmit()) {
			// A false grant together with a count of 0 is the ordinary first click, before any
			// supervisor involvement.
			if (FlagjButtonSetup == false && FrameClickCount == 0) { 
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ConfigSetup, "6")) { 
					CalledFlagjButtonSetup = true;
					FrameClickCount = 1;
					// The function constant is parsed to an int for the prompt, so a non-numeric
					// constant would throw a NumberFormatException here. The frame is disabled
					// behind the prompt, which blocks clicks on every button, and submitFlag is
					// cleared so this button can be used again afterwards.
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 5, Integer.parseInt(Constants.FUNCTION_POS_ConfigSetup));
					csa.setVisible(true);
					jButtonSetup.setEnabled(true);
					submitFlag = false;
					setEnabled(false);
				} else {							
					// The menu is hidden rather than disposed and is passed to the setup screen as
					// its parent.
					JFrame JFrameFormSetup = new JFrameConfigSetup(this, graphicsDevice);
					JFrameFormSetup.setVisible(true);
					setVisible(false);
				}
			}else if (FrameClickCount != 1) {
				JFrame JFrameFormSetup = new JFrameConfigSetup(this, graphicsDevice);
				JFrameFormSetup.setVisible(true);
				setVisible(false);
			} 
			} 
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		} 
	}
	

	//Opens the employee clock in/out screen
	private void jButtonInOutActionPerformed(ActionEvent evt) {
		
				// A timed-out session makes this click do nothing here, with no re-login.
				// Otherwise the menu drops always-on-top so the clock screen can appear above it,
				// stays visible and enabled, and clears submitFlag so later clicks still work.
				if (UserManagement.getInstance().sessionTimedout() == false) {
					if(preventReSubmit()) {
					JFrame JFrameEmplogin = new JFrameEmpLogin(this, graphicsDevice);
					this.setAlwaysOnTop(false);
					JFrameEmplogin.setVisible(true);
					this.setVisible(true);
					this.setEnabled(true);
					submitFlag = false;
					}
				}
								
	} 
	
 	/**
 	 * After a yes, sets debugFlag and starts a thread. The thread raises the listed loggers to
 	 * TRACE, sleeps for TIMER (600000 ms, ten minutes), sets them back to INFO and then clears
 	 * debugFlag. The button is disabled at once, so this menu cannot start a second window. If the
 	 * sleep is interrupted, the error is logged, the levels stay at TRACE and debugFlag stays
 	 * true.
 	 */
 	private void jButtonTurnOnDebugActionPerformed(ActionEvent evt) {
 		
 		_logger.debug("Button TurnOnDebug Action Performed");
 		if (UserManagement.getInstance().sessionTimedout() == false) {
 			int answer = JOptionPane.showConfirmDialog(this, "The Debug mode will be enabled for 10 minutes. \r\n"
 					+ "Do you want to enable the Debug Mode?", "[POS] - Confirmation", JOptionPane.YES_NO_OPTION);
 	    	if (answer == JOptionPane.YES_OPTION) {
 	    		debugFlag = true;
 	    		this.setAlwaysOnTop(true);
 	    		// Raise log levels to TRACE, then restore INFO once the timer elapses
 	    		Thread disableLog = new Thread(new Runnable() {
 	    	        public void run() {
 	    	        	try{
 	    	        		Miscellaneous misc = null;
 	    	        		misc = Miscellaneous.getInstance();
 	    	        		// Logger names come from the packages of TableHandler and
 	    	        		// MyMessageListener plus the fixed names root, pos, jms and track. The
 	    	        		// reset below must list the same names to undo every change.
 	    	        		misc.configureLogLevel(TableHandler.class.getPackage().getName(), Level.TRACE);
		    				misc.configureLogLevel(MyMessageListener.class.getPackage().getName(), Level.TRACE);
		    				misc.configureLogLevel("root", Level.TRACE);
		    				misc.configureLogLevel("pos", Level.TRACE);
		    				misc.configureLogLevel("jms", Level.TRACE);
			    			misc.configureLogLevel("track", Level.TRACE);
			    			
			    			Thread.sleep(TIMER);
			    			
		    				// Levels go back to INFO, not to whatever each logger had before it
		    				// was raised to TRACE.
		    				misc.configureLogLevel(TableHandler.class.getPackage().getName(), Level.INFO);
		    				misc.configureLogLevel(MyMessageListener.class.getPackage().getName(), Level.INFO);
		    				misc.configureLogLevel("root", Level.INFO);
		    				misc.configureLogLevel("pos", Level.INFO);
		    				misc.configureLogLevel("jms", Level.INFO);
			    			misc.configureLogLevel("track", Level.INFO);
			    			
			    			
			    			// Only after this point does a newly built menu get an enabled debug
			    			// button.
			    			debugFlag = false;
 	    	        	}catch(InterruptedException ie){
 	    	        		_logger.error (ie.getMessage(), ie);
 	    	        	}
 	    	        	
 	    	        }
 	    	    });
 	    		// Started from the event thread, the thread inherits its non-daemon status and
 	    		// keeps running after this frame is disposed.
 	    		disableLog.start();
 	    		jButtonTurnOnDebug.setEnabled(false);
 	    	}
 		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
 	}

	/**
	 * Follows the guarded pattern of setup and adds a mode check. In STANDALONE mode, in any
	 * letter case, it only shows a message and clears submitFlag, leaving this menu usable.
	 * Otherwise the terminate screen opens and this menu is hidden.
	 */
	private void jButtonTerminateActionPerformed(ActionEvent evt) {
		
		_logger.debug("Button Terminate Action Performed");
		if (UserManagement.getInstance().sessionTimedout() == false) {
			if(preventReSubmit()) {
			if (FlagjButtonTerminate == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ConfigTerminate, "6")) {
					CalledFlagjButtonTerminate = true;
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 5, Integer.parseInt(Constants.FUNCTION_POS_ConfigTerminate));
					csa.setVisible(true);		  
					jButtonTerminate.setEnabled(true);
					submitFlag = false;
					setEnabled(false);
				} else {
					_logger.debug("POS Mode :: "+UserManagement.getInstance().getMode());
					if(UserManagement.getInstance().getMode().equalsIgnoreCase("STANDALONE")){
						JOptionPane.showMessageDialog(this, "POS Standalone Mode \n Please, Terminate Manually");
						submitFlag = false;
					}else{
						JFrame JFrameFormTerminate = new JFrameTerminate(this, graphicsDevice);
						JFrameFormTerminate.setVisible(true);
						setVisible(false);
					}
				}
				} else if (FrameClickCount != 1) {
					_logger.debug("POS Mode :: "+UserManagement.getInstance().getMode());
					// Repeats the mode check of the first-click path, this time for clicks after a
					// supervisor grant.
					if(UserManagement.getInstance().getMode().equalsIgnoreCase("STANDALONE")){
						JOptionPane.showMessageDialog(this, "POS Standalone Mode \n Please, Terminate Manually");
						submitFlag = false;
						
					}else{
						
						JFrame JFrameFormTerminate = new JFrameTerminate(this, graphicsDevice);
						JFrameFormTerminate.setVisible(true);
						setVisible(false);
					}
				}
			} 
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Follows the guarded pattern of setup. The scanner screen opens at this frame's top-left
	 * corner and is kept in jFrameScanner, and the menu is hidden.
	 */
	private void jButtonHardwareActionPerformed(ActionEvent evt) { 

		_logger.debug("Button Hardware Action Performed");
		if (UserManagement.getInstance().sessionTimedout() == false) {
			if(preventReSubmit()) {
			if(FlagjButtonHardware == false && FrameClickCount == 0) { 
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ConfigHardware,"6")) {
					CalledFlagjButtonHardware = true;
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 5, Integer.parseInt(Constants.FUNCTION_POS_ConfigHardware));
					csa.setVisible(true);
					jButtonHardware.setEnabled(true); 
					submitFlag = false;
					setEnabled(false);
				} else {
						jFrameScanner = new JFrameBarCodeScanner(this, graphicsDevice);
						jFrameScanner.setLocation(this.getBounds().x, this.getBounds().y);
						jFrameScanner.setVisible(true);
						setVisible(false);
				}
			}else if (FrameClickCount != 1) {
				jFrameScanner = new JFrameBarCodeScanner(this, graphicsDevice);
				jFrameScanner.setLocation(this.getBounds().x, this.getBounds().y);
				jFrameScanner.setVisible(true);
				setVisible(false);
			} 
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		} 
	}

	 /**
	  * Returns true only for the first call after submitFlag was cleared, and then sets
	  * submitFlag. For example, a double click that fires two events runs the handler once,
	  * because the second call returns false. Paths that keep this menu usable set submitFlag back
	  * to false; paths that hide or dispose the frame leave it set.
	  */
	 public boolean preventReSubmit() {
	    if(submitFlag)	{
	        return false;
	    }
	    submitFlag = true;	
	    return true;
	 }

	
	/**
	 * Follows the guarded pattern of setup; role 10 opens the hot-key screen and every other role
	 * opens the full settings screen. Only the path taken with the role's own rights turns off
	 * always-on-top for this menu and puts the new screen on top. The path after a supervisor
	 * grant leaves both windows as they are.
	 */
	private void jButtonSettingsActionPerformed(ActionEvent evt) {
		if(UserManagement.getInstance().sessionTimedout() == false) { 
			if(preventReSubmit()) {
				if(FlagjButtonSettings == false && FrameClickCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ConfigSettings, "6")) {
						CalledFlagjButtonSettings = true; 
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 5, Integer.parseInt(Constants.FUNCTION_POS_ConfigSettings));
						csa.setVisible(true); 
						jButtonSettings.setEnabled(true);
						submitFlag = false;
						setEnabled(false);
					} else {
						if(UserManagement.getInstance().getRoleID().equals("10")) { // Role 10 gets only the hot key settings
							JFrameParent jFrameHotKeys = new JFrameHotKeys(this,graphicsDevice);
							jFrameHotKeys.setVisible(true);
							this.setAlwaysOnTop(false);
							jFrameHotKeys.setAlwaysOnTop(true);
						}
						else {
							JFrameSettings jFrameFormSettings = new JFrameSettings(this, graphicsDevice);
							this.setAlwaysOnTop(false);
							jFrameFormSettings.setVisible(true);
 							jFrameFormSettings.setAlwaysOnTop(true);
						}
						setVisible(false);
					}
				} else if (FrameClickCount != 1) {
					if(UserManagement.getInstance().getRoleID().equals("10")) { // Role 10 gets only the hot key settings
						JFrameParent jFrameHotKeys = new JFrameHotKeys(this,graphicsDevice);
						jFrameHotKeys.setVisible(true);
					}
					else {
						JFrameSettings jFrameFormSettings = new JFrameSettings(this, graphicsDevice);
						jFrameFormSettings.setVisible(true);
					}
					setVisible(false);
				}
			} 
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		} 
	} 


	/**
	 * No rights check is made here. Only the session and resubmit checks apply before the
	 * log-level screen opens and this menu is disposed.
	 */
	private void jButtonConfigLogLevelActionPerformed(ActionEvent evt) {
		if(UserManagement.getInstance().sessionTimedout() == false) { 
			if(preventReSubmit()) {
				ConfigureLogLevel configLogLevel = new ConfigureLogLevel(this, graphicsDevice);
				configLogLevel.setVisible(true);
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * This handler and the transactions, reports and utilities handlers switch to another
	 * top-level menu built from graphicsDevice alone and dispose this frame. Nothing is passed as
	 * a parent, unlike the guarded handlers.
	 */
	private void jButtonManagementActionPerformed(ActionEvent evt) {
		
		if (UserManagement.getInstance().sessionTimedout() == false) {  
			if(preventReSubmit()) {
			JFrame jFrameMenuManagement = new JFrameMenuManagement(graphicsDevice); 
			jFrameMenuManagement.setVisible(true);
			this.dispose();
			}
		}  
			else {
    				UserManagement.getInstance().reLoginScreen();
    				this.dispose();
    			}
		
            }
    
    private void jButtonTranasactionsActionPerformed(ActionEvent evt) {		
		
    if (UserManagement.getInstance().sessionTimedout() == false) {  
    	if(preventReSubmit()) {
        JFrame jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice); 
        jFrameMenuTransactions.setVisible(true);
        this.dispose();
    	}
    }  
		else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

            }
    
        
    private void jButtonReportsActionPerformed(ActionEvent evt) {		
		
        if (UserManagement.getInstance().sessionTimedout() == false) {  
        	if(preventReSubmit()) {
            JFrame jFrameMenuReports = new JFrameMenuReports(graphicsDevice); 
            jFrameMenuReports.setVisible(true);
            this.dispose();
            }
        }  
        	else {
        			UserManagement.getInstance().reLoginScreen();
        			this.dispose();
        		}
        }
            
        private void jButtonUtilityActionPerformed(ActionEvent evt) {		
    		
            _logger.info("Inside jButtonUtilityActionPerformed");
            if (UserManagement.getInstance().sessionTimedout() == false) { 
            	if(preventReSubmit()) {
                JFrame jFrameMenuUtilities = new JFrameMenuUtils(graphicsDevice); 
                jFrameMenuUtilities.setVisible(true);
                this.dispose();
            	}
            }  
            	else {
            			UserManagement.getInstance().reLoginScreen();
            			this.dispose();
            		}
            	   }

        /**
         * Makes no session-timeout check. The user object is fetched first and used in the log
         * lines of both outcomes. On OK, the current user is logged out, a login frame opens on
         * the first screen device with this frame's bounds copied so it appears in the same place,
         * and this frame is disposed. Cancel only logs.
         */
        private void jButtonLogOutActionPerformed(ActionEvent evt) {
                   
                   User user = (User) userMgt.getFactory().getInstance("User", userMgt.getCurrentUser());
                   _logger.info("User trying to log out " + user.getUsername());
           		int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to Logout?", "[POS]System", JOptionPane.OK_CANCEL_OPTION);
           	      if (answer == JOptionPane.OK_OPTION) {
           	    	  _logger.info(" Current User from Config before logout "+userMgt.getCurrentUser());
                   userMgt.logout(userMgt.getCurrentUser());
                   
                   GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
                   GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
                   _logger.info("User successfully logged out " + user.getUsername());
                   // Return to the login screen on the primary display
                   JFrame JFrameMenu = new JFrameMainLogin(devices[0]);
                   JFrameMenu.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width, this.getBounds().height);
                   JFrameMenu.setVisible(true);
                   dispose();
           	      }else{
		    	   _logger.info("User  log out action cancelled " + user.getUsername());
	              }

        }   

        
    	/**
    	 * Tests live-support availability again at click time. When support is available, this
    	 * menu drops always-on-top, and a SupportTypeSelection is constructed and then set
    	 * invisible. When it is unavailable, the click does nothing.
    	 */
    	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
    		_logger.info("Miscellaneous.isLiveSupportAvailable() up"+Miscellaneous.isLiveSupportAvailable());
    		if( Miscellaneous.isLiveSupportAvailable()) {
    			_logger.info("Miscellaneous.isLiveSupportAvailable() "+Miscellaneous.isLiveSupportAvailable());
    			this.setAlwaysOnTop(false);
    			//to launch the list of support and pick apopropriate one
    			SupportTypeSelection lSupportTypeSelection =new SupportTypeSelection();
    			_logger.info("Object created ");
    			lSupportTypeSelection.setVisible(false);
    			_logger.info("Object created  set to false");
    		}
    	}
 
    	  /**
    	   * Follows the guarded pattern of setup. In both opening paths the menu is disabled and
    	   * hidden after the initial-settings screen is shown.
    	   */
    	  private void jButtonAppSettingsActionPerformed(ActionEvent evt) {
    		
  		  _logger.debug(" inside jButtonAppSettingsActionPerformedaction ");
  		if(UserManagement.getInstance().sessionTimedout() == false) { 
  			_logger.debug("user session validated");
  			if(preventReSubmit()) {
  			if (FlagjButtonAppSettings == false && FrameClickCount == 0) {
  				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ConfigAppSettings, "6")) { 
  					CalledFlagjButtonAppSettings = true;
  					FrameClickCount = 1;
  					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 5, Integer.parseInt(Constants.FUNCTION_POS_ConfigAppSettings));
  					csa.setVisible(true);		  
  					jButtonAppSettings.setEnabled(true);
  					submitFlag = false;
  					setEnabled(false);
  				} else {
  					_logger.info("Getting JFrameInitialSettings and enabling");
  					JFrame jFrameInitialSettings = new JFrameInitialSettings(this,graphicsDevice);
  					jFrameInitialSettings.setVisible(true);
  					setEnabled(false);
  					setVisible(false);
  				}
				} else if (FrameClickCount != 1) {
					JFrame jFrameInitialSettings = new JFrameInitialSettings(this,graphicsDevice);
					jFrameInitialSettings.setVisible(true);
					setEnabled(false);
  					setVisible(false);
				}
  			}
  		} else {
  			_logger.debug("User Session Invalidated");
  			UserManagement.getInstance().reLoginScreen();
  			this.dispose();
  		} 
  	}

    /**
     * Empty; FormListener forwards this frame's focus-gained events here.
     */
    private void formFocusGained(FocusEvent evt) {                                 
    }   

    /**
     * Tells the user to configure hardware, then runs the hardware handler directly. Passing null
     * works because that handler never reads its event. The usual session, resubmit and rights
     * checks still apply.
     */
    public void showHardwaresetPopup() {
    	 JOptionPane.showMessageDialog((JFrameParent) this, " Please Configure Hardware Setting.", "[POS System] Information", JOptionPane.INFORMATION_MESSAGE);
    	 jButtonHardwareActionPerformed(null);
	   }
    
}
