/*
 * Shows a full-screen cash drawer settings form: six check boxes choose which kinds of transaction
 * open the drawer, and a row of image buttons moves to related settings screens. formLoad reads a
 * ten-slot string array from CashDrawerSetting and ticks the boxes whose slots 4 to 9 hold "1".
 * Save writes a new array of "0"/"1" values back and, on success, copies them into
 * CashDrawerSetting's static open flags. Each navigation handler checks the session, then the
 * user's rights: without the right it opens ConfirmSupervisorAccess and disables this frame, and
 * with it it opens the target screen once, guarded by the inherited submitFlag, and disposes this
 * frame. FrameClickCount and FlagjButtonSave carry the state between a supervisor prompt and the
 * next press, and setFlagValuesForAccess resets them.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.GraphicsDevice;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The full-screen sizing, the background wrapping, the submitFlag field and graphicsDevice used
 * below are all inherited through JFrameParent.
 */
public class JFrameCashDrawer extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922692L; 
	/**
	 * Read once at construction; only the two-argument constructor uses it, to choose between two
	 * background images.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * The screen shown again on Back, and passed to every screen opened from here; it stays null
	 * when the one-argument constructor is used.
	 */
	private JFrameParent parent = null;
	/**
	 * Replaced with a new instance on each load and on each save.
	 */
	private CashDrawerSetting drawerSettingObj = null;
	/**
	 * When true, the navigation handlers skip the rights check and take their else branch; it is
	 * set through setFlagValuesForAccess or by the quick-pick prompt path.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * 0 means no supervisor prompt is pending and 1 means one was opened from this frame; while it
	 * is 1, every navigation handler except Speed keys opens nothing until setFlagValuesForAccess
	 * resets it to 0.
	 */
	private int FrameClickCount = 0;
	public static final Logger _logger = LoggerFactory.getLogger(JFrameCashDrawer.class);
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JPanel jPanel1;   
	private javax.swing.JButton jButtonBack;
	private javax.swing.JButton jButtonBackup;
	private javax.swing.JButton jButtonClear1;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonPCCharge;
	private javax.swing.JButton jButtonAuthorize;
	private javax.swing.JButton jButtonReciept;
	private javax.swing.JButton jButtonSave;
	private javax.swing.JButton jButtonTranasactions;
	private javax.swing.JButton jButtonSpeedkeys;
	private javax.swing.JButton jButtonFunctionkeys;
	private javax.swing.JButton jButtonCashDrawer;

	private javax.swing.JButton jButtonAutoCoupon;
	private javax.swing.JButton jButtonSTS;
	private javax.swing.JButton jButtonTCC;
	private javax.swing.JCheckBox jCheckBoxCash;
	private javax.swing.JCheckBox jCheckBoxCredit;
	private javax.swing.JCheckBox jCheckBoxDebit;
	private javax.swing.JCheckBox jCheckBoxGift;
	private javax.swing.JCheckBox jCheckBoxCheck;
	private javax.swing.JCheckBox jCheckBoxSplit;
	private javax.swing.JButton jButtonSupport;
	private javax.swing.JButton jButtonQuickPick;  
	
	/** Creates new form JFrameCashDrawer */
	public JFrameCashDrawer(GraphicsDevice graphicsDevice) {
		// Builds the widgets and sizes the window only: it stores no parent, sets no background
		// and does not call formLoad, so every check box starts unticked.
		ActivePaymentGateway= PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		initQp();
		setWindowFull(graphicsDevice);
	}
	
	/**
	 * Builds the form, wraps the panel in a background chosen by the active gateway, keeps the
	 * parent for Back and navigation, then ticks the boxes from the stored settings.
	 */
	public JFrameCashDrawer(JFrameParent parentObj,GraphicsDevice graphicsDevice){
		ActivePaymentGateway= PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		initQp();
		setWindowFull(graphicsDevice);		
		// Testing for null first keeps equals from throwing when no gateway name is set; the match
		// is case-sensitive, so any value other than exactly "AUTH.NET" gets the default
		// background.
		if(ActivePaymentGateway!=null && ActivePaymentGateway.equals("AUTH.NET")){
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
		}else {
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
		}
	
		parent = parentObj;	
		formLoad();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Every widget is created before any is configured; the quick-pick button is created
		// separately in initQp, which needs jPanel1 to exist already.
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabelMode=new javax.swing.JLabel();
		jButtonSave = new javax.swing.JButton();
		jButtonClear1 = new javax.swing.JButton();
		jButtonPCCharge = new javax.swing.JButton();
		jButtonAuthorize = new javax.swing.JButton();
		jButtonBack = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jButtonSpeedkeys = new javax.swing.JButton();
		jButtonFunctionkeys = new javax.swing.JButton();
		jButtonCashDrawer = new javax.swing.JButton();
		jButtonAutoCoupon= new javax.swing.JButton();
		jButtonReciept = new javax.swing.JButton();
		jButtonBackup = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSTS = new javax.swing.JButton();
		jButtonTCC = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();
		jCheckBoxCash = new javax.swing.JCheckBox();
		jCheckBoxCredit = new javax.swing.JCheckBox();
		jCheckBoxDebit = new javax.swing.JCheckBox();
		jCheckBoxGift = new javax.swing.JCheckBox();
		jCheckBoxCheck = new javax.swing.JCheckBox();
		jCheckBoxSplit = new javax.swing.JCheckBox();

		// With null layouts on both the content pane and the panel, each widget is placed only by
		// the absolute setBounds calls below, which fit the 1024 by 768 panel.
		getContentPane().setLayout(null);

		// Closing from the title bar does nothing, so the window is left only through Back, a
		// navigation button or the re-login path.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Cash Drawer Settings");
		setResizable(false);
		jPanel1.setLayout(null);

		 // The mode label is added only when APP_MODE equals "training", ignoring case; the null
		 // test comes first so the call cannot throw.
		 if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
		    	jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
		    	jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
		    	jLabelMode.setText("Training Mode");
		    	
		    	jPanel1.add(jLabelMode);
		    	jLabelMode.setBounds(900,140,200,45);
		    }
				
		
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jLabel1.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel1.setText("Cash Drawer Settings");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(370, 230, 225, 22);

		// The six boxes are stacked 30 pixels apart from y 300 to y 450, in the same order as
		// slots 4 to 9 of the settings array: cash, credit, debit, gift, check, split.
		jCheckBoxCash.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxCash.setText("Open on Cash Transaction");
		jCheckBoxCash.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
		jCheckBoxCash.setMargin(new java.awt.Insets(0,0,0,0));
		jPanel1.add(jCheckBoxCash);
		jCheckBoxCash.setBounds(350, 300, 300, 30);
		
		jCheckBoxCredit.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxCredit.setText("Open on Credit Transaction");
		jCheckBoxCredit.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
		jCheckBoxCredit.setMargin(new java.awt.Insets(0,0,0,0));
		jPanel1.add(jCheckBoxCredit);
		jCheckBoxCredit.setBounds(350, 330, 300, 30);
		
		jCheckBoxDebit.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxDebit.setText("Open on Debit Transaction");
		jCheckBoxDebit.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
		jCheckBoxDebit.setMargin(new java.awt.Insets(0,0,0,0));
		jPanel1.add(jCheckBoxDebit);
		jCheckBoxDebit.setBounds(350, 360, 300, 30);
		
		jCheckBoxGift.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxGift.setText("Open on Gift Transaction");
		jCheckBoxGift.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
		jCheckBoxGift.setMargin(new java.awt.Insets(0,0,0,0));
		jPanel1.add(jCheckBoxGift);
		jCheckBoxGift.setBounds(350, 390, 300, 30);
		
		jCheckBoxCheck.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxCheck.setText("Open on Check Transaction");
		jCheckBoxCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
		jCheckBoxCheck.setMargin(new java.awt.Insets(0,0,0,0));
		jPanel1.add(jCheckBoxCheck);
		jCheckBoxCheck.setBounds(350, 420, 300, 30);
		
		jCheckBoxSplit.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxSplit.setText("Open on Split Transaction");
		jCheckBoxSplit.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
		jCheckBoxSplit.setMargin(new java.awt.Insets(0,0,0,0));
		jPanel1.add(jCheckBoxSplit);
		jCheckBoxSplit.setBounds(350, 450, 300, 30);
		
		
		// ImageIcon loads each icon from a file path resolved against the working directory, so
		// the res/images folder has to be reachable from where the program runs.
		ImageIcon SaveIcon=new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);   
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSave.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
		jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
		// Save reads the current box states and stores them; see jButtonSaveActionPerformed.
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(690, 687, 105, 57);

		ImageIcon Clear1Icon=new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear1.setIcon(Clear1Icon);  
		jButtonClear1.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonClear1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonClear1.setBorderPainted(false);
		jButtonClear1.setPreferredSize(new java.awt.Dimension(67, 25));
		jButtonClear1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClear1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonClear1);
		jButtonClear1.setBounds(508, 687, 105, 57);

		// Its handler opens JFramePaymentGateway when the user holds the right, but opens
		// JFrameAuthorizeDotNet on the else branch.
		ImageIcon AuthorizeIcon=new ImageIcon("res/images/payment_gateway.jpg");
		jButtonAuthorize.setIcon(AuthorizeIcon); 
		jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAuthorize.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonAuthorize.setBorderPainted(false);
		jButtonAuthorize.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAuthorizeActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonAuthorize);
		jButtonAuthorize.setBounds(368, 31, 110, 50);

		ImageIcon FunctionkeysIcon=new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon); 
		jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonFunctionkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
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

		ImageIcon CashDrawerIcon=new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon); 
		jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonCashDrawer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonCashDrawer.setBorderPainted(false);
		jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));

		// No listener is attached, so pressing the button for this screen itself does nothing.
		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 31, 110, 50);

		ImageIcon AutoCouponIcon=new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon); 
		jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAutoCoupon.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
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

		ImageIcon STSIcon=new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon); 
		jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSTS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 32, 110, 50);

		ImageIcon BackIcon=new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);  
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBack.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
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

		ImageIcon TranasactionsIcon=new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon); 
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonTranasactions.setBorderPainted(false);
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(604, 82, 128, 55);

		ImageIcon SpeedkeysIcon=new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonSpeedkeys.setIcon(SpeedkeysIcon);  
		jButtonSpeedkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSpeedkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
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
		jButtonSpeedkeys.setBounds(743, 82, 116, 55);

		ImageIcon RecieptIcon=new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);    
		jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonReciept.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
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
		jButtonReciept.setBounds(502, 82, 90, 55);

		ImageIcon BackupIcon=new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);    
		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonBackup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonBackup);
		jButtonBackup.setBounds(395, 82, 96, 55);
		
		ImageIcon supportIcon=null;
		
		// The support icon is chosen once, when the form is built, while the support handler
		// checks availability again at each press, so the icon and the result of a press can
		// differ.
		if(com.obvenia.utilities.Miscellaneous.isLiveSupportAvailable()){	  
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}else{
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		 
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);  
	
		ImageIcon logoIcon=new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon!=null){
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		
		// The panel covers the whole 1024 by 768 area of the content pane.
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
		// Called once the panel holds every widget built here; initQp adds the quick-pick button
		// only after this call returns.
		FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
		pack();
	}

	/**
	 * Only a ten-element array is used; null or any other length leaves every box as it is. Boxes
	 * are only ever ticked here, never cleared, so a box that is already ticked stays ticked even
	 * when its stored value is "0".
	 */
	public void formLoad(){
		drawerSettingObj = new CashDrawerSetting();
		drawerSettingObj.getCashDrawerSetting();
		String[] dataArr = drawerSettingObj.getData();
		if((dataArr != null) && (dataArr.length == 10)){
			// Slots 0 to 3 are not read; slots 4 to 9 map in order to cash, credit, debit, gift,
			// check and split.
			if(isSettingEnable(dataArr[4])){
				jCheckBoxCash.setSelected(true);
			}
			if(isSettingEnable(dataArr[5])){
				jCheckBoxCredit.setSelected(true);
			}
			if(isSettingEnable(dataArr[6])){
				jCheckBoxDebit.setSelected(true);
			}
			if(isSettingEnable(dataArr[7])){
				jCheckBoxGift.setSelected(true);
			}
			if(isSettingEnable(dataArr[8])){
				jCheckBoxCheck.setSelected(true);
			}
			if(isSettingEnable(dataArr[9])){
				jCheckBoxSplit.setSelected(true);
			}
		}
	}
	
	/**
	 * True only for "1" after trimming. For example, " 1 " gives true, while "11", "0", "" and
	 * null all give false.
	 */
	private boolean isSettingEnable(String value){
		if((value != null) && (value.trim().length() == 1) && value.trim().equalsIgnoreCase("1")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Shared navigation pattern, also used by the handlers below. On session timeout the re-login
	 * screen is shown. Otherwise, when no prompt is pending and FlagjButtonSave is false, a user
	 * without the right (checked with "6") gets a ConfirmSupervisorAccess dialog, FrameClickCount
	 * becomes 1 and this frame is disabled; a user with the right opens the target once through
	 * preventReSubmit, and this frame is disposed.
	 */
	private void jButtonAuthorizeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			// Anything else, meaning FlagjButtonSave is true or a prompt is pending, goes to the
			// else branch, which opens the target only when no prompt is pending.
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
					csa.setVisible(true);
					jButtonAuthorize.setEnabled(true);
					// Disabling the whole frame blocks further presses on it while the supervisor
					// dialog is open.
					setEnabled(false);
				}else if(preventReSubmit()){
					JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent,graphicsDevice);
					jFramePaymentGateway.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					// This branch opens a different screen from the rights-held path above.
					JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent,graphicsDevice);
					jFrameAuthrize.setVisible(true);
					dispose();	
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same navigation pattern, with JFramePCCharge as the target.
	 */
	private void jButtonPCChargeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsPCCharge, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					setEnabled(false);
					
				}else if(preventReSubmit()){
						JFrameParent jFramePCCharge = new JFramePCCharge(parent,graphicsDevice);
						jFramePCCharge.setVisible(true);
						dispose();
					}
				
			}else{
				if(FrameClickCount!=1){
					JFrameParent jFramePCCharge = new JFramePCCharge(parent,graphicsDevice);
					jFramePCCharge.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same navigation pattern, with JFrameTCCGiftCard as the target.
	 */
	private void jButtonTCCActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsTCC, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
					jFrameTCC.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
					jFrameTCC.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Same navigation pattern, with JFrameFunctionKeys as the target.
	 */
	private void jButtonFunctionkeysActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsFunctionKeys, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same navigation pattern, with JFrameAutoCoupon as the target.
	 */
	private void jButtonAutoCouponActionPerformed(java.awt.event.ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonAutoCoupon.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
					jFrameAutoCoupon.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
					jFrameAutoCoupon.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Same navigation pattern, with JFrameSTSGiftCard as the target.
	 */
	private void jButtonSTSActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsSTS, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
					jFrameSTS.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
					jFrameSTS.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}
	
	/**
	 * Unticks the six boxes on screen only; nothing is stored until Save is pressed.
	 */
	private void jButtonClear1ActionPerformed(java.awt.event.ActionEvent evt) {
		jCheckBoxCash.setSelected(false);
		jCheckBoxCredit.setSelected(false);
		jCheckBoxDebit.setSelected(false);
		jCheckBoxGift.setSelected(false);
		jCheckBoxCheck.setSelected(false);
		jCheckBoxSplit.setSelected(false);
	}

	/**
	 * Sets FrameClickCount back to 0 and stores fValue in FlagjButtonSave. With true, the next
	 * navigation press skips the rights check and goes straight to its target; with false, the
	 * rights check runs again on the next press.
	 */
	public void setFlagValuesForAccess(boolean fValue) {
		FrameClickCount =0;
		FlagjButtonSave = fValue;
	}   
	
	/**
	 * Stores the box states through a new CashDrawerSetting, reports the outcome in a dialog, then
	 * reloads the boxes from storage.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.info("Saving Cash Drawer settings");
		if(!UserManagement.getInstance().sessionTimedout()){

			// Slots 0 to 3 stay null and slots 4 to 9 start at "0"; only slots 4 to 9 hold box
			// states. For example, with cash and split ticked the array becomes
			// {null,null,null,null,"1","0","0","0","0","1"}.
			String[] valueArr = new String[]{null,null,null,null,"0","0","0","0","0","0"};
			
			if(jCheckBoxCash.isSelected()){
				valueArr[4] = "1";
			}
			if(jCheckBoxCredit.isSelected()){
				valueArr[5] = "1";
			}
			if(jCheckBoxDebit.isSelected()){
				valueArr[6] = "1";
			}
			if(jCheckBoxGift.isSelected()){
				valueArr[7] = "1";
			}
			if(jCheckBoxCheck.isSelected()){
				valueArr[8] = "1";
			}
			if(jCheckBoxSplit.isSelected()){
				valueArr[9] = "1";
			}
			
			drawerSettingObj = new CashDrawerSetting();
			drawerSettingObj.setData(valueArr);
			_logger.debug("Open on cash transaction :: "+jCheckBoxCash.isSelected());
			_logger.debug("Open on credit transaction :: "+jCheckBoxCredit.isSelected());
			_logger.debug("Open on debit transaction :: "+jCheckBoxDebit.isSelected());
			_logger.debug("Open on gift transaction :: "+jCheckBoxGift.isSelected());
			_logger.debug("Open on check transaction :: "+jCheckBoxCheck.isSelected());
			_logger.debug("Open on split transaction :: "+jCheckBoxSplit.isSelected());
			// The static open flags change only when the save reports success, so after a failed
			// save they keep their previous values.
			boolean status = drawerSettingObj.saveCashDrawerSetting();
			_logger.debug("Data Saved Successfully :: "+status);
			if(status){
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_SUCESS_MESSAGE);
				updateOpenCDFlags(valueArr);
			}else{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
			}
			// Runs after either outcome; because formLoad only ticks boxes, the screen keeps
			// whatever the user ticked.
			formLoad();
			
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * This method is used to update CD flags after save
	 * @param pValueArr
	 */
	private void updateOpenCDFlags(String[] pValueArr){
		
		// Copies slots 4 to 9 into CashDrawerSetting's six static flags: "1" sets a flag to true
		// and any other value sets it to false. Slots 4 to 9 must be non-null, which holds for the
		// array built in save. For example, slot 5 equal to "1" sets openCDOnCreditTxn to true.
		if((pValueArr != null) && (pValueArr.length == 10)){
			if(pValueArr[4].equalsIgnoreCase("1")){
				CashDrawerSetting.openCDOnCashTxn = true;
			}else{
				CashDrawerSetting.openCDOnCashTxn = false;
			}
			if(pValueArr[5].equalsIgnoreCase("1")){
				CashDrawerSetting.openCDOnCreditTxn = true;
			}else{
				CashDrawerSetting.openCDOnCreditTxn = false;
			}
			if(pValueArr[6].equalsIgnoreCase("1")){
				CashDrawerSetting.openCDOnDebitTxn = true;
			}else{
				CashDrawerSetting.openCDOnDebitTxn = false;
			}
			if(pValueArr[7].equalsIgnoreCase("1")){
				CashDrawerSetting.openCDOnGiftTxn = true;
			}else{
				CashDrawerSetting.openCDOnGiftTxn = false;
			}
			if(pValueArr[8].equalsIgnoreCase("1")){
				CashDrawerSetting.openCDOnCheckTxn = true;
			}else{
				CashDrawerSetting.openCDOnCheckTxn = false;
			}
			if(pValueArr[9].equalsIgnoreCase("1")){
				CashDrawerSetting.openCDOnSplitTxn = true;
			}else{
				CashDrawerSetting.openCDOnSplitTxn = false;
			}
		}
	}
	
	/**
	 * One-shot guard on the inherited submitFlag. The first call sets it and returns true, and
	 * later calls return false until submitFlag is set back to false, as the quick-pick prompt
	 * path does.
	 */
	public boolean preventReSubmit(){
		if(submitFlag){
			return false;
		}else{
			submitFlag =true;
			return true;
		}
	}
	
	/**
	 * Clears the parent's submitFlag so the parent's own guarded navigation works again, shows the
	 * parent full screen, then disposes this frame.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			((JFrameParent)parent).submitFlag=false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose(); 
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same navigation pattern, with JFrameTransaction as the target.
	 */
	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsTransactions, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
					csa.setVisible(true);
					jButtonTranasactions.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
					jFrameTransaction.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
					jFrameTransaction.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	/**
	 * Same navigation pattern, with JFrameHotKeys as the target, except that the else branch opens
	 * the target whether or not a prompt is pending.
	 */
	private void jButtonSpeedkeysActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsSpeedKeys, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSpeedkeys.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
					jFrameHotKeys.setVisible(true);
					dispose();
				}
			}else{

				JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
				jFrameHotKeys.setVisible(true);
				dispose();

			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same navigation pattern, with JFrameReciept as the target.
	 */
	private void jButtonRecieptActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsReciept, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			}else{
				if(FrameClickCount!=1){
					JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same navigation pattern, with JFrameSettings as the target; FlagBackupAacess on the new
	 * screen is set to false after the screen is shown.
	 */
	private void jButtonBackupActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SettingsBackup, "6")){
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,16,Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					setEnabled(false);
				}else if(preventReSubmit()){
					JFrameSettings jFrameBackup = new JFrameSettings(parent,graphicsDevice);
					jFrameBackup.setVisible(true);
					jFrameBackup.FlagBackupAacess = false;
					dispose();					
				}
			}else{
				if(FrameClickCount!=1){
					JFrameSettings jFrameBackup = new JFrameSettings(parent,graphicsDevice);
					jFrameBackup.setVisible(true);
					jFrameBackup.FlagBackupAacess = false;
					dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Acts only when live support is available at the moment of the press: it turns off
	 * always-on-top, then creates a SupportTypeSelection and calls setVisible(false) on it.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if(com.obvenia.utilities.Miscellaneous.isLiveSupportAvailable()){
			setAlwaysOnTop(false);
				SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
				lSupportTypeSelection.setVisible(false);
		}
	}
	
	/**
	 * Called after initComponents so that jPanel1 exists. The button object is always created, but
	 * it is given an icon and a listener and placed on the panel only for roles with the right
	 * checked here; otherwise no quick-pick button appears.
	 */
	public void initQp(){
	    jButtonQuickPick = new javax.swing.JButton();
		
		if(UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), "1057", "6")){	 
			
			ImageIcon QuickPickIcon=new ImageIcon("res/images/settings_qp_but.jpg");
			jButtonQuickPick.setIcon(QuickPickIcon); 
			jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonQuickPick.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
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
	}
	
	/**
	 * The rights check here uses the speed-keys function, not the one checked in initQp, and
	 * passes 7 instead of 16 to ConfirmSupervisorAccess.
	 */
	private void jButtonQuickPickActionPerformed(java.awt.event.ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {

			if (!FlagjButtonSave && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(
						UserManagement.getInstance().getRoleID(),
						Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 7,
							Integer
									.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					setEnabled(false);
					// Unlike the other handlers, the prompt path also sets FlagjButtonSave and
					// clears submitFlag. While FlagjButtonSave stays true, a later press made
					// after FrameClickCount is back at 0 takes the else branch with the resubmit
					// guard open.
					FlagjButtonSave = true;
					submitFlag=false;
				} else if (preventReSubmit()) {

					JFrameParent quickPickConfig = new QuickPickConfig(parent,
							graphicsDevice);
					quickPickConfig.setVisible(true);
					dispose();
				}
			} else {
				// This else branch also goes through preventReSubmit, so repeated presses open at
				// most one quick-pick screen.
				if (FrameClickCount != 1) {
					if (preventReSubmit()) {

						JFrameParent quickPickConfig = new QuickPickConfig(
								parent, graphicsDevice);
						quickPickConfig.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}
}
