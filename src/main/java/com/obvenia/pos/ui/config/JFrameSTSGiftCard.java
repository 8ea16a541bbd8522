/*
 * Lets a user pick the gift card processor the point of sale uses and edit that processor's
 * settings, from a combo box with the entries Select, STS, ZIVO and Other. The chosen entry is
 * held in selectedCard. It decides which of two overlapping field groups is visible, what formLoad
 * reads back through STSSetting or TCCSetting, and what the Save button checks and stores. Save
 * also writes card.gateway into the shared Constants.posConnectionDetails and into
 * system/system.properties. The buttons that open other settings screens check for a session
 * timeout and for role rights, and can raise a supervisor prompt; most also use the inherited
 * submitFlag guard against opening a frame twice. FrameClickCount and FlagjButtonSave carry the
 * supervisor prompt state from one button press to the next.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.STSSetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.TCCSetting;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameSTSGiftCard extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922700L;
	/**
	 * Screen that Back returns to, and the parent handed to every settings frame opened from here;
	 * only the two-argument constructor sets it.
	 */
	private JFrameParent parent = null;
	/**
	 * On-screen keyboard shared by all text fields through setKeyBoardData; it is created as the
	 * very last step of the two-argument constructor, after every field and the parent exist.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Empty text that the Clear button writes into the STS merchant and terminal fields.
	 */
	private String strClear = "";
	/**
	 * Used in two roles: getSTSSettings returns the stored copy that formLoad reads, and this same
	 * instance is the record the Save button fills field by field and persists with Save().
	 */
	private STSSetting stssetting = null;
	/**
	 * Same two roles as stssetting, for the Other Gift Cards entry and its client group of fields.
	 */
	private TCCSetting tccsetting = null;
	/**
	 * Session singleton taken in initComponents; the Save button copies its merchant and register
	 * IDs into whichever settings record is being saved.
	 */
	private UserManagement userMgt = null;
	/**
	 * Supervisor access flag. It stays false until setFlagValuesForAccess or a denied Quick Pick
	 * press sets it. While it is true, gated navigation presses skip the rights check and take the
	 * else path, which still requires FrameClickCount not to be 1.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * 0 when no supervisor prompt is pending, 1 once a denied navigation press has opened
	 * ConfirmSupervisorAccess. While it is 1 every gated navigation press falls through with no
	 * new frame, until setFlagValuesForAccess puts it back to 0.
	 */
	private int FrameClickCount = 0;
	/**
	 * Gateway name read once at construction; the two-argument constructor compares it with
	 * AUTH.NET to pick the background image.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * Class logger for the settings load and save paths; the combo handler prints to standard
	 * output instead.
	 */
	public static final Logger _logger = LoggerFactory.getLogger(JFrameSTSGiftCard.class);
	/**
	 * Combo entries, compared with selectedCard by equals throughout the class: index 0 Select, 1
	 * STS, 2 ZIVO, 3 Other. Reordering or renaming them changes which branch every method takes,
	 * and also the index mapping at the end of initComponents.
	 */
	private String[] giftcards;
	Properties prop = new Properties();
	FileOutputStream fos = null;
	/**
	 * Text of the current combo entry. initComponents first sets it from card.gateway, and each
	 * later combo action event replaces it with the combo's own selection. Null or unmatched text
	 * makes every branch in the class skip.
	 */
	String selectedCard = null;
	/** Creates new form JFrameSTSGiftCard */
	public JFrameSTSGiftCard(GraphicsDevice graphicsDevice) {
		// The entry array must be filled before initComponents, which builds the combo model from
		// it. Both settings objects must exist too, because initComponents ends by running the
		// combo handler, which can call formLoad.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		giftcards = new String[4];
		giftcards[0] = "Select";
		giftcards[1] = "STS Gift Card";
		giftcards[2] = "ZIVO Gift Card";
		giftcards[3] = "Other Gift Cards";
		stssetting = new STSSetting();
		tccsetting = new TCCSetting();
		initComponents();
		// Runs after initComponents because it adds the Quick Pick button to jPanel1, which
		// initComponents creates.
		initQp();
		this.setWindowFull(graphicsDevice);
		jTextMerchantName.requestFocus();
		jTextFieldClientId.requestFocus();
	}

	/**
	 * Form used when navigating from another settings screen: it builds the same components, sets
	 * the background, records the parent, reloads the fields and only then creates the keyboard.
	 */
	public JFrameSTSGiftCard(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		giftcards = new String[4];
		giftcards[0] = "Select";
		giftcards[1] = "STS Gift Card";
		giftcards[2] = "ZIVO Gift Card";
		giftcards[3] = "Other Gift Cards";
		stssetting = new STSSetting();
		tccsetting = new TCCSetting();
		initComponents();
		initQp();
		this.setWindowFull(graphicsDevice);
		// Checks for null first; any other gateway, or none at all, gets the general settings
		// background image.
		if (ActivePaymentGateway != null && ActivePaymentGateway.equals("AUTH.NET")) {
			this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
		} else {
			this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
		}
		jTextMerchantName.requestFocus();
		// setting parent
		parent = parentObj;
		// Loads stored values again for the entry in selectedCard; for STS and Other the combo
		// handler inside initComponents has already loaded them, so this pass repeats the same
		// reads.
		formLoad();
		// Created last, so setKeyBoardData works only once construction has finished.
		jFrameKeyboard = new JFrameKeyboard(this);
	}

	/**
	 * Builds every widget with absolute bounds on jPanel1 and wires its listeners, then picks the
	 * first combo entry from card.gateway and applies it. The STS group and the client group use
	 * the same field column and overlapping rows. This works because the combo handler never shows
	 * both groups at once.
	 */
	private void initComponents() {
		jPanel1 = new javax.swing.JPanel();
		jLabelMerchantName = new javax.swing.JLabel();
		jLabelGiftCardSelection = new javax.swing.JLabel();
		jTextMerchantName = new javax.swing.JTextField();
		jLabelTerminalKey = new javax.swing.JLabel();
		jTextTerminalKey = new javax.swing.JTextField();
		jLabelIP3 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jCheckHandKey = new javax.swing.JCheckBox();
		jCheckPreventVerify = new javax.swing.JCheckBox();
		jCheckTestMode = new javax.swing.JCheckBox();
		jButtonSave = new javax.swing.JButton();
		jButtonClear = new javax.swing.JButton();
		jButtonBackup = new javax.swing.JButton();
		jButtonReciept = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jButtonSpeedkeys = new javax.swing.JButton();
		jButtonBack = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonFunctionkeys = new javax.swing.JButton();
		jButtonAutoCoupon = new javax.swing.JButton();
		jButtonCashDrawer = new javax.swing.JButton();
		jButtonTCC = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();
		jButtonPCCharge = new javax.swing.JButton();
		jButtonAuthorize = new javax.swing.JButton();
		jButtonSTS = new javax.swing.JButton();
		jLabelClientId = new javax.swing.JLabel();
		jLabelClientCode = new javax.swing.JLabel();
		jLabelLocationId = new javax.swing.JLabel();
		jLabelRevenueCenterId = new javax.swing.JLabel();
		jLabelTerminalId = new javax.swing.JLabel();
		jLabelServerId = new javax.swing.JLabel();
		jTextFieldClientId = new javax.swing.JTextField();
		jTextFieldClientCode = new javax.swing.JTextField();
		jTextFieldLocationId = new javax.swing.JTextField();
		jTextFieldRevenueCenterId = new javax.swing.JTextField();
		jTextFieldTerminalId = new javax.swing.JTextField();
		jTextFieldServerId = new javax.swing.JTextField();
		jCheckManualEntry = new javax.swing.JCheckBox();
		jCheckTCCPreventVerification = new javax.swing.JCheckBox();
		jCheckTCCTestMode = new javax.swing.JCheckBox();
		userMgt = UserManagement.getInstance();
		// With null layouts here and on jPanel1, each component is placed only by its own
		// setBounds call; a component given no bounds keeps a zero size and cannot be seen.
		getContentPane().setLayout(null);
		// The combo's selection handler is attached further down, after setSelectedIndex(0), so
		// this first selection triggers nothing.
		giftcardSelectionCombo = new javax.swing.JComboBox<String>(giftcards);
		// Closing the window does nothing; the user leaves through Back or through one of the
		// settings navigation buttons.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] STS Gift Card");
		setResizable(false);
		jPanel1.setLayout(null);
		// The training label is added to the panel only when APP_MODE equals training, ignoring
		// case; in any other mode jLabelMode is never placed.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
		jLabelIP3.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelIP3.setText("Gift Card Processor");
		jPanel1.add(jLabelIP3);
		jLabelIP3.setBounds(400, 230, 247, 22);
        jLabelGiftCardSelection.setFont(new java.awt.Font("Arial", 1, 15));
        jLabelGiftCardSelection.setText("Select Gift Card ");
        jPanel1.add(jLabelGiftCardSelection);
        jLabelGiftCardSelection.setBounds(220, 275, 198, 20);
        giftcardSelectionCombo.setFont(new java.awt.Font("Arial", 1, 14));
        // Set before the action listener exists, so no handler runs for this default selection.
        giftcardSelectionCombo.setSelectedIndex(0);
        
		jLabelMerchantName.setFont(new java.awt.Font("Arial", 1, 15));
		jLabelMerchantName.setText("Merchant Name/Number ");
		jPanel1.add(jLabelMerchantName);
		jLabelMerchantName.setBounds(220, 305, 230, 20);
		// Each text field gets an action, a key and a mouse hook; only the mouse hook does work,
		// opening the on-screen keyboard for that field.
		jTextMerchantName.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextMerchantNameActionPerformed(evt);
			}
		});
		jTextMerchantName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextMerchantNameKeyPressed(evt);
			}
		});
		jTextMerchantName.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextMerchantNameMouseClicked(evt);
			}
		});
		
		giftcardSelectionCombo.setBounds(440, 275, 130, 20); 
	    jPanel1.add(giftcardSelectionCombo);
	    // Attached after the initial selection, so only later changes reach
	    // giftcardSelectionComboChanged. That includes the programmatic setSelectedIndex at the
	    // end of this method, since JComboBox fires an action event for it as well.
	    giftcardSelectionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event){
            	giftcardSelectionComboChanged(event);}
   		});
		jTextMerchantName.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jTextMerchantName);
		// The merchant field sits at row 305 of the field column, the same row the client ID field
		// uses below; visibility decides which of the two can be seen.
		jTextMerchantName.setBounds(440, 305, 250, 20);
		jLabelTerminalKey.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelTerminalKey.setText("Terminal Id");
		jPanel1.add(jLabelTerminalKey);
		jLabelTerminalKey.setBounds(220, 335, 198, 20);
		jTextTerminalKey.setFont(new java.awt.Font("Arial", 1, 14));
		jTextTerminalKey.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextTerminalKeyActionPerformed(evt);
			}
		});
		jTextTerminalKey.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextTerminalKey(evt);
			}
		});
		jTextTerminalKey.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextTerminalKeyMouseClicked(evt);
			}
		});
		jPanel1.add(jTextTerminalKey);
		jTextTerminalKey.setBounds(440, 335, 250, 20);
		// The STS checkboxes sit on rows 380, 430 and 480, overlapping the rows of the client
		// group's fields and checkboxes.
		jCheckHandKey.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckHandKey.setText(" Manual Entry for Card Details ");
		jCheckHandKey.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckHandKey.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckHandKey);
		jCheckHandKey.setBounds(440, 380, 430, 20);
		jCheckPreventVerify.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckPreventVerify.setText(" Prevent Verification ");
		jCheckPreventVerify.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckPreventVerify.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckPreventVerify);
		jCheckPreventVerify.setBounds(440, 430, 370, 20);
		jCheckTestMode.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckTestMode.setText(" Test Mode ");
		jCheckTestMode.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckTestMode.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckTestMode);
		jCheckTestMode.setBounds(440, 480, 370, 20);
		// Navigation buttons follow, each with an image loaded by relative path. A missing image
		// file leaves the button with an empty icon instead of throwing.
		ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
		jButtonBackup.setBounds(398, 82, 96, 55);
		// Its handler checks rights against FUNCTION_POS_SettingsAuthrizeDotNet before opening a
		// gateway settings frame.
		ImageIcon AuthorizeIcon = new ImageIcon("res/images/payment_gateway.jpg");
		jButtonAuthorize.setIcon(AuthorizeIcon);
		jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAuthorize.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
		jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSTS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
			}
		});
		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 31, 110, 50);
		ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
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
		// The second row of buttons (backup, receipt, transactions, speed keys) sits at y 82,
		// below the first row at y 31.
		jButtonReciept.setBounds(504, 82, 90, 55);
		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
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
		ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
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
		jButtonTranasactions.setBounds(606, 82, 128, 55);
		ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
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
		jButtonSpeedkeys.setBounds(745, 82, 116, 55);
		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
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
		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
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
		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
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
		// Save stores only the fields of the entry named by selectedCard;
		// jButtonSaveActionPerformed holds the per-entry rules.
		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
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
		jButtonSave.setBounds(690, 687, 105, 57);
		ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 14));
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
		// The support icon shows whether live support was available when the form was built. The
		// click handler checks availability again, so the icon and what the click does can differ
		// if availability changes in between.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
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

		// Merchant logo read from images/ rather than res/images; the button has no listener, so
		// it only shows the image.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 82, 110, 110);
		// The client group starts here: labels at x 240 and fields at x 440 on rows 305 to 455,
		// the same rows the STS fields use, so only one of the two groups may be visible at a
		// time.
		jLabelClientId.setFont(new java.awt.Font("Arial", 1, 15));
		jLabelClientId.setText("ClientID* ");
		jPanel1.add(jLabelClientId);
		jLabelClientId.setBounds(240, 305, 198, 20);
		jTextFieldClientId.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldClientIdActionPerformed(evt);
			}
		});
		jTextFieldClientId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldClientIdKeyPressed(evt);
			}
		});
		jTextFieldClientId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldClientIdMouseClicked(evt);
			}
		});
		jTextFieldClientId.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jTextFieldClientId);
		jTextFieldClientId.setBounds(440, 305, 250, 20);
		jLabelClientCode.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelClientCode.setText("Client Code* ");
		jPanel1.add(jLabelClientCode);
		jLabelClientCode.setBounds(240, 335, 198, 20);
		jTextFieldClientCode.setFont(new java.awt.Font("Arial", 1, 14));
		jTextFieldClientCode.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldClientCodeActionPerformed(evt);
			}
		});
		jTextFieldClientCode.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldClientCodeKeyPressed(evt);
			}
		});
		jTextFieldClientCode.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldClientCodeMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldClientCode);
		jTextFieldClientCode.setBounds(440, 335, 250, 20);
		jLabelLocationId.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelLocationId.setText("Location ID* ");
		jPanel1.add(jLabelLocationId);
		jLabelLocationId.setBounds(240, 365, 198, 20);
		jTextFieldLocationId.setFont(new java.awt.Font("Arial", 1, 14));
		jTextFieldLocationId.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldLocationIdActionPerformed(evt);
			}
		});
		jTextFieldLocationId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldLocationIdKeyPressed(evt);
			}
		});
		jTextFieldLocationId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldLocationIdMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldLocationId);
		jTextFieldLocationId.setBounds(440, 365, 250, 20);
		jLabelRevenueCenterId.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelRevenueCenterId.setText("Revenue Center ID ");
		jPanel1.add(jLabelRevenueCenterId);
		jLabelRevenueCenterId.setBounds(240, 395, 198, 20);
		jTextFieldRevenueCenterId.setFont(new java.awt.Font("Arial", 1, 14));
		jTextFieldRevenueCenterId.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldRevenueCenterIdActionPerformed(evt);
			}
		});
		jTextFieldRevenueCenterId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldRevenueCenterIdKeyPressed(evt);
			}
		});
		jTextFieldRevenueCenterId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldRevenueCenterIdMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldRevenueCenterId);
		jTextFieldRevenueCenterId.setBounds(440, 395, 250, 20);
		jLabelTerminalId.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelTerminalId.setText("Terminal ID* ");
		jPanel1.add(jLabelTerminalId);
		jLabelTerminalId.setBounds(240, 425, 198, 20);
		jTextFieldTerminalId.setFont(new java.awt.Font("Arial", 1, 14));
		jTextFieldTerminalId.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldTerminalIdActionPerformed(evt);
			}
		});
		jTextFieldTerminalId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldTerminalIdKeyPressed(evt);
			}
		});
		jTextFieldTerminalId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTerminalIdMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldTerminalId);
		jTextFieldTerminalId.setBounds(440, 425, 250, 20);
		jLabelServerId.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelServerId.setText("Server ID* ");
		jPanel1.add(jLabelServerId);
		jLabelServerId.setBounds(240, 455, 198, 20);
		jTextFieldServerId.setFont(new java.awt.Font("Arial", 1, 14));
		jTextFieldServerId.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldServerIdActionPerformed(evt);
			}
		});
		jTextFieldServerId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldServerIdKeyPressed(evt);
			}
		});
		jTextFieldServerId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldServerIdMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldServerId);
		jTextFieldServerId.setBounds(440, 455, 250, 20);
		// These checkboxes are separate from the STS ones although they share captions. Save reads
		// these three for Other and reads jCheckHandKey, jCheckPreventVerify and jCheckTestMode
		// for STS.
		jCheckManualEntry.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckManualEntry.setText(" Manual Entry for Card Details ");
		jCheckManualEntry.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckManualEntry.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckManualEntry.setBounds(440, 485, 250, 20);
		jPanel1.add(jCheckManualEntry);

		jCheckTCCPreventVerification.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckTCCPreventVerification.setText(" Prevent Verification ");
		jCheckTCCPreventVerification.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckTCCPreventVerification.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckTCCPreventVerification.setBounds(440, 515, 250, 20);
		jPanel1.add(jCheckTCCPreventVerification);

		jCheckTCCTestMode.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckTCCTestMode.setText(" Test Mode ");
		jCheckTCCTestMode.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckTCCTestMode.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckTCCTestMode.setBounds(440, 545, 250, 20);
		jPanel1.add(jCheckTCCTestMode);

		// jPanel1 covers a 1024 by 768 area. pack sizes the frame from it before the constructor
		// calls setWindowFull.
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
		pack();

		// The first entry comes from card.gateway in the shared properties, matched ignoring case:
		// STS gives index 1, ZIVO 2, TCC 3, and any other value leaves Select at 0. For example,
		// card.gateway=tcc selects Other Gift Cards at index 3.
		Properties prop = Constants.posConnectionDetails;
		String cardProcessor = prop.getProperty("card.gateway");
		int selectedIndex = 0;
		selectedCard = "Select";
		if(cardProcessor.equalsIgnoreCase("STS")){
			selectedCard = "STS Gift Card";
			selectedIndex = 1;
		} else if(cardProcessor.equalsIgnoreCase("ZIVO")){
			selectedCard = "ZIVO Gift Card";
			selectedIndex = 2;
		} else if(cardProcessor.equalsIgnoreCase("TCC")){
			selectedCard = "Other Gift Cards";
			selectedIndex = 3;
		} 
		// Passing null makes the handler use the selectedCard set just above rather than the
		// combo, which still shows index 0 at this point. The setSelectedIndex that follows fires
		// an action event, so the handler runs once more with the combo's own entry, which is the
		// same text.
		giftcardSelectionComboChanged(null);
		giftcardSelectionCombo.setSelectedIndex(selectedIndex);
	}
	
	/**
	 * Turns the chosen entry into visibility. ZIVO and Select hide both groups, STS shows only the
	 * merchant and terminal group, and Other shows only the client group; the two cases that show
	 * fields then reload stored values through formLoad. A null event means the caller has already
	 * set selectedCard.
	 */
	private void giftcardSelectionComboChanged(ActionEvent event) {
		if(event != null){
			// JComboBox implements ItemSelectable, so the cast holds for the combo listener, the
			// only caller that passes an event.
			ItemSelectable is = (ItemSelectable) event.getSource();
			selectedCard = selectedString(is);
		}
		// Goes to standard output, not to the class logger.
		System.out.println("Selected Gateway: " + selectedCard);
		if(selectedCard != null && selectedCard.equals(giftcards[2])){
			jLabelMerchantName.setVisible(false);
			jTextMerchantName.setVisible(false);
			jLabelTerminalKey.setVisible(false);
			jTextTerminalKey.setVisible(false);
			jCheckHandKey.setVisible(false);
			jCheckPreventVerify.setVisible(false);
			jCheckTestMode.setVisible(false);
			jLabelClientId.setVisible(false);
			jLabelClientCode.setVisible(false);
			jLabelLocationId.setVisible(false);
			jLabelRevenueCenterId.setVisible(false);
			jLabelTerminalId.setVisible(false);
			jLabelServerId.setVisible(false);
			jTextFieldClientId.setVisible(false);
			jTextFieldClientCode.setVisible(false);
			jTextFieldLocationId.setVisible(false);
			jTextFieldRevenueCenterId.setVisible(false);
			jTextFieldTerminalId.setVisible(false);
			jTextFieldServerId.setVisible(false);
			jCheckManualEntry.setVisible(false);
			jCheckTCCPreventVerification.setVisible(false);
			jCheckTCCTestMode.setVisible(false);
		}
		else if(selectedCard != null && selectedCard.equals(giftcards[1])){
			jLabelMerchantName.setVisible(true);
			jTextMerchantName.setVisible(true);
			jLabelTerminalKey.setVisible(true);
			jTextTerminalKey.setVisible(true);
			jCheckHandKey.setVisible(true);
			jCheckPreventVerify.setVisible(true);
			jCheckTestMode.setVisible(true);
			jLabelClientId.setVisible(false);
			jLabelClientCode.setVisible(false);
			jLabelLocationId.setVisible(false);
			jLabelRevenueCenterId.setVisible(false);
			jLabelTerminalId.setVisible(false);
			jLabelServerId.setVisible(false);
			jTextFieldClientId.setVisible(false);
			jTextFieldClientCode.setVisible(false);
			jTextFieldLocationId.setVisible(false);
			jTextFieldRevenueCenterId.setVisible(false);
			jTextFieldTerminalId.setVisible(false);
			jTextFieldServerId.setVisible(false);
			jCheckManualEntry.setVisible(false);
			jCheckTCCPreventVerification.setVisible(false);
			jCheckTCCTestMode.setVisible(false);
			formLoad();
			
		}
		else if(selectedCard != null && selectedCard.equals(giftcards[0])){
			jLabelMerchantName.setVisible(false);
			jTextMerchantName.setVisible(false);
			jLabelTerminalKey.setVisible(false);
			jTextTerminalKey.setVisible(false);
			jCheckHandKey.setVisible(false);
			jCheckPreventVerify.setVisible(false);
			jCheckTestMode.setVisible(false);
			jLabelClientId.setVisible(false);
			jLabelClientCode.setVisible(false);
			jLabelLocationId.setVisible(false);
			jLabelRevenueCenterId.setVisible(false);
			jLabelTerminalId.setVisible(false);
			jLabelServerId.setVisible(false);
			jTextFieldClientId.setVisible(false);
			jTextFieldClientCode.setVisible(false);
			jTextFieldLocationId.setVisible(false);
			jTextFieldRevenueCenterId.setVisible(false);
			jTextFieldTerminalId.setVisible(false);
			jTextFieldServerId.setVisible(false);
			jCheckManualEntry.setVisible(false);
			jCheckTCCPreventVerification.setVisible(false);
			jCheckTCCTestMode.setVisible(false);
		}
		
		// A separate if rather than an else-if, but the four entries exclude one another, so at
		// most one of the four visibility blocks runs.
		if(selectedCard != null && selectedCard.equals(giftcards[3])){
			jLabelMerchantName.setVisible(false);
			jTextMerchantName.setVisible(false);
			jLabelTerminalKey.setVisible(false);
			jTextTerminalKey.setVisible(false);
			jCheckHandKey.setVisible(false);
			jCheckPreventVerify.setVisible(false);
			jCheckTestMode.setVisible(false);
			jLabelClientId.setVisible(true);
			jLabelClientCode.setVisible(true);
			jLabelLocationId.setVisible(true);
			jLabelRevenueCenterId.setVisible(true);
			jLabelTerminalId.setVisible(true);
			jLabelServerId.setVisible(true);
			jTextFieldClientId.setVisible(true);
			jTextFieldClientCode.setVisible(true);
			jTextFieldLocationId.setVisible(true);
			jTextFieldRevenueCenterId.setVisible(true);
			jTextFieldTerminalId.setVisible(true);
			jTextFieldServerId.setVisible(true);
			jCheckManualEntry.setVisible(true);
			jCheckTCCPreventVerification.setVisible(true);
			jCheckTCCTestMode.setVisible(true);
			formLoad();
		}		
	}
	/**
	 * Returns the first selected object of a combo, cast to String, or the literal text null when
	 * nothing is selected. That text matches no giftcards entry, so the handler then changes no
	 * visibility and loads nothing.
	 */
	private static String selectedString(ItemSelectable is) {
		Object selected[] = is.getSelectedObjects();
		return ((selected.length == 0) ? "null" : (String) selected[0]);
	}

	/**
	 * Each field's click handler points the on-screen keyboard at that field; typing on a physical
	 * keyboard goes through the field's default editing.
	 */
	private void jTextTerminalKeyMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextTerminalKey);
	}

	private void jTextFieldClientCodeMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextFieldClientCode);
	}

	private void jTextFieldLocationIdMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextFieldLocationId);
	}

	private void jTextFieldRevenueCenterIdMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextFieldRevenueCenterId);
	}

	private void jTextFieldTerminalIdMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextFieldTerminalId);
	}

	private void jTextFieldServerIdMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextFieldServerId);
	}

	private void jTextMerchantNameMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextMerchantName);
	}

	private void jTextFieldClientIdMouseClicked(java.awt.event.MouseEvent evt) {
		setKeyBoardData(jTextFieldClientId);

	}

	/**
	 * Points the keyboard at the given field, moves it to this frame's top-left corner and shows
	 * it. jFrameKeyboard must already exist, which holds only once the two-argument constructor
	 * has finished.
	 */
	public void setKeyBoardData(javax.swing.JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Copies stored settings into the visible group for selectedCard. STS and Other each read a
	 * fresh copy through their settings object and skip everything when that copy is null. ZIVO
	 * passes the second test but has no fields, so nothing happens. Select, null or empty text
	 * hides both groups. An exception while filling is logged, and the fields not yet reached keep
	 * their old values.
	 */
	public void formLoad() {
		if (selectedCard != null && selectedCard.equals(giftcards[1])) {
			STSSetting lsts = null;
			lsts = stssetting.getSTSSettings();
			if (lsts != null) {
				String MerchantName = lsts.getMerchantName();
				String terminalid = lsts.getTerminalId();
				String manulentry = lsts.getManualEntry();
				String prventverification = lsts.getPrventVer();
				String testmode = lsts.getTestMode();
				String strNull = "";
				try {
					// A stored merchant name that is null, the literal text null, or blank shows
					// as empty; the terminal check below filters only a real null and blank text.
					if (MerchantName != null && !(MerchantName.equals("null")) && !(MerchantName.trim().length() == 0))
						jTextMerchantName.setText(MerchantName);
					else
						jTextMerchantName.setText(strNull);
					if (terminalid != null && !(terminalid.trim().length() == 0))
						jTextTerminalKey.setText(terminalid);
					else
						jTextTerminalKey.setText(strNull);
					// Flags are stored as text: 1 ticks the box, any other non-blank value clears
					// it, and null or blank leaves the box as it was, so an earlier state can
					// survive a reload. Save writes only 1 or 0.
					if (manulentry != null && manulentry.trim().length() > 0) {
						if (manulentry.equals("1"))
							jCheckHandKey.setSelected(true);
						else
							jCheckHandKey.setSelected(false);
					}
					if (prventverification != null && prventverification.trim().length() > 0) {
						if (prventverification.equals("1"))
							jCheckPreventVerify.setSelected(true);
						else
							jCheckPreventVerify.setSelected(false);
					}

					if (testmode != null && testmode.trim().length() > 0) {
						if (testmode.equals("1"))
							jCheckTestMode.setSelected(true);
						else
							jCheckTestMode.setSelected(false);
					}
				} catch (Exception pExp) {
					_logger.error(" Exception in STS settings ", pExp);
                }
			}
		} else if (selectedCard != null && selectedCard.length() != 0 && !selectedCard.equals(giftcards[0])) {
			if (selectedCard != null && selectedCard.equals(giftcards[3])) {
				TCCSetting ltcc = null;
				ltcc = tccsetting.getTCCSettings();
				if (ltcc != null) {
					String ClientID = ltcc.getClientID();
					String ClientCode = ltcc.getClientCode();
					String LocationID = ltcc.getLocationID();
					String RevenueCenterID = ltcc.getRevenueCenterID();
					String TerminalID = ltcc.getTerminalID();
					String ServerID = ltcc.getServerID();
					String manulentry = ltcc.getManualEntry();
					String prventverification = ltcc.getPrventVer();
					String testmode = ltcc.getTestMode();
					String strNull = "";
					try {

						// As with the merchant name, the literal text null is filtered for
						// ClientID only; the other IDs show any stored text that is not blank.
						if (ClientID != null && !(ClientID.equals("null")) && !(ClientID.trim().length() == 0))
							jTextFieldClientId.setText(ClientID);
						else
							jTextFieldClientId.setText(strNull);
						if (ClientCode != null && !(ClientCode.trim().length() == 0))
							jTextFieldClientCode.setText(ClientCode);
						else
							jTextFieldClientCode.setText(strNull);
						if (LocationID != null && !(LocationID.trim().length() == 0))
							jTextFieldLocationId.setText(LocationID);
						else
							jTextFieldLocationId.setText(strNull);

						if (RevenueCenterID != null && !(RevenueCenterID.trim().length() == 0))
							jTextFieldRevenueCenterId.setText(RevenueCenterID);
						else
							jTextFieldRevenueCenterId.setText(strNull);

						if (TerminalID != null && !(TerminalID.trim().length() == 0))
							jTextFieldTerminalId.setText(TerminalID);
						else
							jTextFieldTerminalId.setText(strNull);

						if (ServerID != null && !(ServerID.trim().length() == 0))
							jTextFieldServerId.setText(ServerID);
						else
							jTextFieldServerId.setText(strNull);

						// Same rule as the STS flags (1 ticks, other non-blank text clears, blank
						// leaves unchanged), applied to the client group's own three checkboxes.
						if (manulentry != null && manulentry.trim().length() > 0) {
							if (manulentry.equals("1"))
								jCheckManualEntry.setSelected(true);
							else
								jCheckManualEntry.setSelected(false);
						}
						if (prventverification != null && prventverification.trim().length() > 0) {
							if (prventverification.equals("1"))
								jCheckTCCPreventVerification.setSelected(true);
							else
								jCheckTCCPreventVerification.setSelected(false);
						}

						if (testmode != null && testmode.trim().length() > 0) {
							if (testmode.equals("1"))
								jCheckTCCTestMode.setSelected(true);
							else
								jCheckTCCTestMode.setSelected(false);
						}

					} catch (Exception pExp) {
						_logger.error(" Exception in TCC settings ", pExp);
					}

				}
			}

		} else {
			// Reached for Select and for a null or empty selectedCard; hides both groups, as the
			// combo handler does for Select.
			jLabelMerchantName.setVisible(false);
			jTextMerchantName.setVisible(false);
			jLabelTerminalKey.setVisible(false);
			jTextTerminalKey.setVisible(false);
			jCheckHandKey.setVisible(false);
			jCheckPreventVerify.setVisible(false);
			jCheckTestMode.setVisible(false);
			jLabelClientId.setVisible(false);
			jLabelClientCode.setVisible(false);
			jLabelLocationId.setVisible(false);
			jLabelRevenueCenterId.setVisible(false);
			jLabelTerminalId.setVisible(false);
			jLabelServerId.setVisible(false);
			jTextFieldClientId.setVisible(false);
			jTextFieldClientCode.setVisible(false);
			jTextFieldLocationId.setVisible(false);
			jTextFieldRevenueCenterId.setVisible(false);
			jTextFieldTerminalId.setVisible(false);
			jTextFieldServerId.setVisible(false);
			jCheckManualEntry.setVisible(false);
			jCheckTCCPreventVerification.setVisible(false);
			jCheckTCCTestMode.setVisible(false);
		}

	}

	/**
	 * Key and action hooks wired for each field in initComponents; their bodies are empty, so
	 * Enter and key presses add nothing to the fields' default editing.
	 */
	private void jTextTerminalKey(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldClientCodeKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldLocationIdKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldRevenueCenterIdKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldTerminalIdKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldServerIdKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextTerminalKeyActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextFieldClientCodeActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextFieldLocationIdActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextFieldRevenueCenterIdActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextFieldTerminalIdActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextFieldServerIdActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextMerchantNameKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldClientIdKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextMerchantNameActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextFieldClientIdActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Returns to the parent screen: clears the parent's submitFlag so its buttons accept presses
	 * again, shows it full screen and disposes this frame. After a session timeout the login
	 * screen is shown instead, and this frame is still disposed.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}
	
	/**
	 * One-shot gate over the inherited submitFlag. The first call returns true and sets the flag,
	 * and later calls return false until something clears it, as the denied-rights branches below
	 * do. Two fast presses on one button therefore open a single frame.
	 */
	public  boolean preventReSubmit()
	{
		if (submitFlag)
		{
			return false;
		}
		submitFlag = true;
		return true;
	}

	/**
	 * Pattern shared by the navigation handlers. With no pending prompt and the granted flag
	 * false, a role without the speed keys right gets a ConfirmSupervisorAccess dialog with code
	 * 27, this frame is disabled and FrameClickCount becomes 1. A role with the right opens
	 * JFrameHotKeys once. With FlagjButtonSave true and FrameClickCount not 1, the rights check is
	 * skipped.
	 */
	private void jButtonSpeedkeysActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				// The function ID constant is passed as text to the rights check and parsed to an
				// int for the dialog, so it must hold digits only or parseInt throws.
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsSpeedKeys,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys)
							);
					csa.setVisible(true);
					this.jButtonSpeedkeys.setEnabled(true);
					// The frame stays disabled while the prompt is open. submitFlag is cleared so
					// that raising the prompt does not use up the resubmit guard for the next
					// allowed press.
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit()){
					JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
					jFrameHotKeys.setVisible(true);
					this.dispose();
				}
			} else if (FrameClickCount != 1) {
				if(preventReSubmit()){
					JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
					jFrameHotKeys.setVisible(true);
					this.dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}

	/**
	 * Same gate for the TCC screen, checked against FUNCTION_POS_SettingsTCC; an allowed press
	 * opens JFrameTCCGiftCard with this frame's parent and disposes this frame.
	 */
	private void jButtonTCCActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsTCC,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC)
							);
					csa.setVisible(true);
					this.jButtonTCC.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit()){
					JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
					jFrameTCC.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit()){
						JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
						jFrameTCC.setVisible(true);
						this.dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();

		}
	}

	/**
	 * Same gate with the FUNCTION_POS_SettingsAuthrizeDotNet right; either allowed path opens a
	 * gateway settings frame with this frame's parent and disposes this one.
	 */
	private void jButtonAuthorizeActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsAuthrizeDotNet,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet)
							);
					csa.setVisible(true);
					this.jButtonAuthorize.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit()){
					JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent, graphicsDevice);
					jFramePaymentGateway.setVisible(true);
					this.dispose();
				}
            } else {
                if (FrameClickCount != 1) {
                    if (preventReSubmit()) {
                        JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent, graphicsDevice);
                        jFrameAuthrize.setVisible(true);
                        this.dispose();
                    }
                }
            }
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Same gate for the PCCharge screen, checked against FUNCTION_POS_SettingsPCCharge.
	 */
	private void jButtonPCChargeActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsPCCharge,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge)
							);
					csa.setVisible(true);
					this.jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit()){
					JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
					jFramePCCharge.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit()){
						JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
						jFramePCCharge.setVisible(true);
						this.dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Unlike the other handlers, the resubmit guard is taken first and wraps the whole gate. The
	 * denied branch clears submitFlag again, so raising the supervisor prompt does not use up the
	 * guard.
	 */
	private void jButtonFunctionkeysActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if(preventReSubmit()){
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsFunctionKeys,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys)
							);
					csa.setVisible(true);
					this.jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else {
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					this.dispose();
				}
			      }
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}

	/**
	 * Same gate for the cash drawer screen, checked against FUNCTION_POS_SettingsCashDrawer.
	 */
	private void jButtonCashDrawerActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsCashDrawer,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer)
							);
					csa.setVisible(true);
					this.jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit()){
					JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
					jFrameCashDrawer.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit()){
						JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						this.dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Same gate for the automatic coupon screen, checked against
	 * FUNCTION_POS_SettingsCouponAutoRingUp.
	 */
	private void jButtonAutoCouponActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsCouponAutoRingUp,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp)
							);
					csa.setVisible(true);
					this.jButtonAutoCoupon.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit()){
					JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
					jFrameAutoCoupon.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit()){
						JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						this.dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Same gate for the transactions screen, checked against FUNCTION_POS_SettingsTransactions.
	 */
	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsTransactions,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions)
							);
					csa.setVisible(true);
					this.jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}
				else if(preventReSubmit())
				{
					JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
					jFrameTransaction.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit())
					{
						JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
						jFrameTransaction.setVisible(true);
						this.dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Same gate for the receipt screen, checked against FUNCTION_POS_SettingsReciept.
	 */
	private void jButtonRecieptActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsReciept,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept)
							);
					csa.setVisible(true);
					this.jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}else if(preventReSubmit())
				{

					JFrameParent jFrameReciept = new JFrameReciept(parent, graphicsDevice);
					jFrameReciept.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit()){
					JFrameParent jFrameReciept = new JFrameReciept(parent, graphicsDevice);
					jFrameReciept.setVisible(true);
					this.dispose();
				      }
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Same gate for the general settings screen, checked against FUNCTION_POS_SettingsBackup. Once
	 * the new frame is shown, its FlagBackupAacess field is set to false.
	 */
	private void jButtonBackupActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsBackup,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							27,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup)
							);
					csa.setVisible(true);
					this.jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					this.submitFlag = false;
				}
				else if(preventReSubmit()){

					JFrameParent jFrameSettings=new JFrameSettings(parent, graphicsDevice);
					jFrameSettings.setVisible(true);
					((JFrameSettings)jFrameSettings).FlagBackupAacess=false;
					this.dispose();	
				}
			} else {
				if (FrameClickCount != 1) {
					
						JFrameParent jFrameSettings=new JFrameSettings(parent, graphicsDevice);
						jFrameSettings.setVisible(true);
						((JFrameSettings)jFrameSettings).FlagBackupAacess=false;
						this.dispose();	
					
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Empties the merchant and terminal fields, unticks the three STS boxes and focuses the
	 * merchant field. The client group and the stored settings stay as they were until Save is
	 * pressed.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			jTextMerchantName.setText(strClear);
			jTextTerminalKey.setText(strClear);
			jCheckHandKey.setSelected(false);
			jCheckPreventVerify.setSelected(false);
			jCheckTestMode.setSelected(false);
			jTextMerchantName.requestFocus();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Public way out of the supervisor prompt state: FrameClickCount goes back to 0 and
	 * FlagjButtonSave takes the given value. With true, the next gated press skips the rights
	 * check; with false, it checks rights again.
	 */
	public void setFlagValuesForAccess(boolean fValue) {

		FrameClickCount = 0;
		FlagjButtonSave = fValue;
	}

	/**
	 * Saves the entry in selectedCard. STS and Other copy the session's merchant, register, store
	 * and venue IDs and check their required fields; the first blank one shows an error and
	 * returns before anything is stored. They then encode each checkbox as 1 or 0 and call Save(),
	 * and set card.gateway only when it returns true. ZIVO only sets card.gateway, and Select does
	 * nothing.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.debug("Saving STS/Gift Card Settings");
		// prop is the shared Constants.posConnectionDetails object, so setting card.gateway
		// changes it for every reader in the process, even when the file write below fails.
		Properties prop = Constants.posConnectionDetails;
		FileOutputStream fos = null;
	
		if (!UserManagement.getInstance().sessionTimedout()) {
			String strNull = "";
			// String.valueOf never returns null, so the null checks on storeId and venueId below
			// always pass and only the blank test can reject them.
			String storeId = String.valueOf(UserManagement.getStoreId());
			String venueId = String.valueOf(UserManagement.getVenueID());
			if (selectedCard != null && selectedCard.equals(giftcards[1])) {
				_logger.debug("Saving"+giftcards[1]+"Card Settings");
				String MerchantName = jTextMerchantName.getText();
				String teminalId = jTextTerminalKey.getText();
				boolean handKeyDetails = jCheckHandKey.isSelected();
				boolean checkPrevent = jCheckPreventVerify.isSelected();
				boolean check = jCheckTestMode.isSelected();
				_logger.debug("Merchant Name :: " + MerchantName);
				_logger.debug("Terminal Id :: " + teminalId);
				_logger.debug("Store Id :: " + storeId);
				_logger.debug("Venue Id :: " + venueId);
				_logger.debug("HandKeyDeatils  :: " + handKeyDetails);
				_logger.debug("Check Before Perform Transaction :: " + checkPrevent);
			
				try {
					// Merchant and register IDs from the session are copied only when not blank;
					// otherwise whatever stssetting already holds is kept.
					if (userMgt.getMerchantID() != null && userMgt.getMerchantID().trim().length() > 0)
						stssetting.setMerchantId(userMgt.getMerchantID());
					if (userMgt.getRegisterID() != null && userMgt.getRegisterID().trim().length() > 0)
						stssetting.setRegisterId(userMgt.getRegisterID());
					if (storeId != null && storeId.trim().length() > 0)
						stssetting.setStoreId(storeId);
					if (venueId != null && venueId.trim().length() > 0)
						stssetting.setVenueId(venueId);
					// The checks run merchant name first, then terminal ID. Example: merchant
					// filled and terminal blank sets the merchant name on stssetting, shows the
					// Terminal Id error and returns, so Save() is not called and card.gateway is
					// unchanged.
					if (MerchantName != null && MerchantName.trim().length() > 0)
						stssetting.setMerchantName(MerchantName);
					else {
						_logger.debug("Please Enter MerchantName/Number");
						JOptionPane.showMessageDialog(this, "Please Enter MerchantName/Number ", "Error",
							JOptionPane.ERROR_MESSAGE);
						// Blanks the value in memory before returning; nothing is persisted on
						// this path.
						stssetting.setMerchantName(strNull);
						return;
					}
	
					if (teminalId != null && teminalId.trim().length() > 0) {
						stssetting.setTerminalId(teminalId);
					} else {
						_logger.debug("Please Enter TerminalId  ");
						JOptionPane.showMessageDialog(this, "Please enter the Terminal Id ", "Error",
							JOptionPane.ERROR_MESSAGE);
						stssetting.setTerminalId(strNull);
						return;
	
					}
	
					// Encoded as 1 or 0, the values formLoad turns back into ticks.
					if (handKeyDetails) {
						_logger.debug("Setting ManualEntry :: true");
						stssetting.setManualEntry("1");
					} else {
						_logger.debug("Setting ManualEntry :: false");
						stssetting.setManualEntry("0");
					}
	
					if (checkPrevent) {
						stssetting.setPrventVer("1");
					} else {
						stssetting.setPrventVer("0");
					}
	
					if (check) {
						stssetting.setTestMode("1");
					} else {
						stssetting.setTestMode("0");
					}
					
					stssetting.setTypedetails("STS");
					boolean result = stssetting.Save();
	
					// card.gateway follows only a successful Save(), so a failed save keeps the
					// processor chosen before.
					if (result) {
						
						prop.setProperty("card.gateway", "STS");
	
						
						try {
							// Path relative to the working directory; when the file does not exist
							// nothing is written and the success dialog still appears. An existing
							// file is truncated and rewritten with every entry of the shared
							// properties, not just card.gateway.
							File customFilePath = new File("system/system.properties");
							if (customFilePath.exists()) {
								fos = new FileOutputStream(customFilePath);
							// write properties file.
								_logger.debug("Saving STS Details");
								prop.store(fos, "");
							}
						} catch (FileNotFoundException ex) {
							_logger.error("file cannot be saved", ex);
						} catch (IOException ex) {
							_logger.error("file cannot be saved", ex);
						} finally {
							// Closed in finally so the stream is released whether store finished
							// or threw.
							try {
								if (fos != null) {
									fos.close();
								}
							} catch (IOException ioe) {
								ioe.printStackTrace();
							}
						}
						_logger.debug("Data saved Successfully ");
						JOptionPane.showMessageDialog(this, "Data saved Successfully ");
					} else {
						_logger.debug("Data not saved Successfully ");
						JOptionPane.showMessageDialog(this, "Data save unsuccessful ");
					}
	
					// Reloads the fields from storage, after a failed save as well, so the form
					// shows what the settings object returns.
					formLoad();
				} catch (Exception pExp) {
					// This catch logs the exception and shows no dialog of its own.
					_logger.error("Exception caught in stssettings ", pExp);
				}
			} else if (selectedCard != null && selectedCard.equals(giftcards[2])) {
				_logger.debug("Saving"+giftcards[2]+"Card Settings");
				// ZIVO has no settings record. Choosing it only sets card.gateway and writes the
				// properties file, and the success dialog appears whether or not the file existed.
				prop.setProperty("card.gateway", "ZIVO");

				try {
					File customFilePath = new File("system/system.properties");
					if (customFilePath.exists()) {
						fos = new FileOutputStream(customFilePath);
					// write properties file.
						prop.store(fos, "");
					}
				} catch (FileNotFoundException ex) {
					_logger.error("file cannot be saved", ex);
				} catch (IOException ex) {
					_logger.error("file cannot be saved", ex);
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				JOptionPane.showMessageDialog(this, "Data saved Successfully ");
			} else if (selectedCard != null && (selectedCard.equals(giftcards[3]))) {
				// Client group fields, checked in the order client ID, client code, location ID,
				// server ID, terminal ID; revenue center is optional.
				String ClientId = jTextFieldClientId.getText();
				String ClientCode = jTextFieldClientCode.getText();
				String LocationID = jTextFieldLocationId.getText();
				String RevenueCenterID = jTextFieldRevenueCenterId.getText();
				String TerminalID = jTextFieldTerminalId.getText();
				String ServerID = jTextFieldServerId.getText();
				boolean handKeyDetails = jCheckManualEntry.isSelected();
				boolean checkPrevent = jCheckTCCPreventVerification.isSelected();
				boolean check = jCheckTCCTestMode.isSelected();
				_logger.debug("Client Code :: " + ClientCode);
				_logger.debug("Location Id :: " + LocationID);
				_logger.debug("Revenue Center ID :: " + RevenueCenterID);
				_logger.debug("Terminal ID :: " + TerminalID);
				_logger.debug("Server ID :: " + ServerID);
				
				String tcc_strNull = "";
				String registerid = String.valueOf(userMgt.getRegisterID());
				_logger.debug("Register ID :: " + registerid);
				// The same shared properties object as prop above, under another name.
				Properties properties = Constants.posConnectionDetails;
				FileOutputStream tcc_fos = null;

				try {
					if (userMgt.getMerchantID() != null && userMgt.getMerchantID().trim().length() > 0)
						tccsetting.setMerchantId(userMgt.getMerchantID());
					if (registerid != null && registerid.trim().length() > 0)
						tccsetting.setRegisterId(registerid);
					if (storeId != null && storeId.trim().length() > 0)
						tccsetting.setStoreId(storeId);
					if (venueId != null && venueId.trim().length() > 0)
						tccsetting.setVenueId(venueId);
					// Example: client ID C1 with a blank client code sets C1 on tccsetting, shows
					// the Client Code error and returns; Save() is never reached, so only the
					// in-memory record holds C1.
					if (ClientId != null && ClientId.trim().length() > 0)
						tccsetting.setClientID(ClientId);
					else {
						_logger.debug("Please Enter ClientId ");
						JOptionPane.showMessageDialog(this, "Please enter the Client ID ", "Error",
							JOptionPane.ERROR_MESSAGE);
						tccsetting.setClientID(tcc_strNull);
						return;
					}
	
					if (ClientCode != null && ClientCode.trim().length() > 0)
						tccsetting.setClientCode(ClientCode);
					else {
						_logger.debug("Please Enter ClientCode  ");
						JOptionPane.showMessageDialog(this, "Please enter the Client Code  ", "Error",
							JOptionPane.ERROR_MESSAGE);
						tccsetting.setClientCode(tcc_strNull);
						return;
					}
					if (LocationID != null && LocationID.trim().length() > 0)
						tccsetting.setLocationID(LocationID);
					else {
						_logger.debug("Please Enter LocationID  ");
						JOptionPane.showMessageDialog(this, "Please enter the Location ID  ", "Error",
							JOptionPane.ERROR_MESSAGE);
						tccsetting.setLocationID(tcc_strNull);
						return;
					}
					// Revenue center is the only optional field here; a blank value is stored as
					// empty text instead of stopping the save.
					if (RevenueCenterID != null && RevenueCenterID.trim().length() > 0)
						tccsetting.setRevenueCenterID(RevenueCenterID);
					else
						tccsetting.setRevenueCenterID(tcc_strNull);
	
					if (ServerID != null && ServerID.trim().length() > 0)
						tccsetting.setServerID(ServerID);
					else {
						_logger.debug("Please Enter LocationID  ");
						JOptionPane.showMessageDialog(this, "Please Enter Server ID", "Error",
							JOptionPane.ERROR_MESSAGE);
						tccsetting.setLocationID(tcc_strNull);
						return;
					}
					if (TerminalID != null && TerminalID.trim().length() > 0) {
						tccsetting.setTerminalID(TerminalID);
					} else {
						_logger.debug("Please Enter TerminalID");
						JOptionPane.showMessageDialog(this, "Please enter the Terminal Id ", "Error",
							JOptionPane.ERROR_MESSAGE);
						tccsetting.setTerminalID(tcc_strNull);
						return;
	
					}
	
					if (handKeyDetails) {
						tccsetting.setManualEntry("1");
					} else {
						tccsetting.setManualEntry("0");
					}
	
					if (checkPrevent) {
						tccsetting.setPrventVer("1");
					} else {
						tccsetting.setPrventVer("0");
					}
	
					if (check) {
						tccsetting.setTestMode("1");
					} else {
						tccsetting.setTestMode("0");
					}
	
					// Reached only after every required field passed. As in the STS branch,
					// card.gateway changes to TCC only when this returns true.
					boolean result = tccsetting.Save();
	
					if (result) {
						properties.setProperty("card.gateway", "TCC");
	
						// Same conditional write as the STS branch, with its own stream variable
						// closed in finally.
						try {
							File customFilePath = new File("system/system.properties");
							if (customFilePath.exists()) {
								tcc_fos = new FileOutputStream(customFilePath);
							// write properties file.
								properties.store(tcc_fos, "");
							}
						} catch (FileNotFoundException ex) {
							_logger.error("file cannot be saved", ex);
						} catch (IOException ex) {
							_logger.error("file cannot be saved", ex);
						} finally {
							try {
								if (tcc_fos != null) {
									tcc_fos.close();
								}
							} catch (IOException ioe) {
								ioe.printStackTrace();
							}
						}
	
						JOptionPane.showMessageDialog(this, "Data saved Successfully ");
						_logger.debug("Data saved Successfully ");
					} else {
						JOptionPane.showMessageDialog(this, "Data save unsuccessful ");
						_logger.debug("Data saving unsuccessfull ");
					}
	
					// Reloads the client group from storage after the save attempt, successful or
					// not.
					formLoad();
				} catch (Exception pExp) {
					_logger.error("Exception caught in stssettings ", pExp);
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	
	}

	/**
	 * Acts only when live support is available: the frame stops being always on top and a
	 * SupportTypeSelection is built.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	/**
	 * Always creates the Quick Pick button, but styles, wires and places it on jPanel1 only for
	 * roles holding right 1057; for other roles it never appears. Must run after initComponents,
	 * which creates jPanel1.
	 */
	public void initQp() {
		jButtonQuickPick = new javax.swing.JButton();
		
		if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),"1057","6")){
		ImageIcon QuickPickIcon = new ImageIcon("res/images/settings_qp_but.jpg");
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
	}

	/**
	 * Same gate, checked against the speed keys right with dialog code 7, except that a denied
	 * press also sets FlagjButtonSave. Trace: a denied press makes FrameClickCount 1 and the flag
	 * true, so a second press is ignored. After setFlagValuesForAccess(true) the count is 0, the
	 * first test fails on the flag, and the else path opens QuickPickConfig once.
	 */
	private void jButtonQuickPickActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && FrameClickCount == 0) {
				
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsSpeedKeys,"6")){
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
							7,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys)
							);
					csa.setVisible(true);
					this.jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					this.FlagjButtonSave = true;
					submitFlag =false;
				}else if(preventReSubmit()){
					JFrameParent quickPickConfig = new QuickPickConfig(parent,graphicsDevice);
					quickPickConfig.setVisible(true);
					this.dispose();
				}
			} else {
				if (FrameClickCount != 1) {
					if(preventReSubmit()){
					JFrameParent quickPickConfig = new QuickPickConfig(parent,graphicsDevice);
					quickPickConfig.setVisible(true);
					this.dispose();
				      }
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

  	/**
  	 * Widgets built in initComponents and initQp; each is placed on jPanel1 by absolute bounds.
  	 */
  	private javax.swing.JButton jButtonAuthorize;
  	private javax.swing.JButton jButtonBack;
  	private javax.swing.JButton jButtonBackup;
  	private javax.swing.JButton jButtonClear;
  	private javax.swing.JButton jButtonLogo;
  	private javax.swing.JButton jButtonReciept;
  	private javax.swing.JButton jButtonSave;
  	private javax.swing.JButton jButtonSpeedkeys;
  	private javax.swing.JButton jButtonTranasactions;
  	/**
  	 * STS group: these three checkboxes with the merchant and terminal fields are shown only for
  	 * the STS Gift Card entry.
  	 */
  	private javax.swing.JCheckBox jCheckHandKey;
  	private javax.swing.JCheckBox jCheckPreventVerify;
  	private javax.swing.JCheckBox jCheckTestMode;
  	private javax.swing.JLabel jLabelMerchantName;
  	private javax.swing.JLabel jLabelTerminalKey;
  	private javax.swing.JLabel jLabelIP3;
  	private javax.swing.JLabel jLabelMode;
  	private javax.swing.JPanel jPanel1;
  	private javax.swing.JTextField jTextMerchantName;
  	private javax.swing.JTextField jTextTerminalKey;
  	private javax.swing.JButton jButtonFunctionkeys;
  	private javax.swing.JButton jButtonAutoCoupon;
  	private javax.swing.JButton jButtonCashDrawer;
  	private javax.swing.JButton jButtonTCC;
  	private javax.swing.JButton jButtonSupport;
    private javax.swing.JLabel jLabelGiftCardSelection;
    /**
     * Raw-typed combo over the giftcards strings; selectedString casts its selection back to
     * String.
     */
    private javax.swing.JComboBox giftcardSelectionCombo;
  	private javax.swing.JButton jButtonPCCharge;
  	/**
  	 * Client group, shown only for Other Gift Cards; its widgets share screen rows with the STS
  	 * merchant and terminal widgets.
  	 */
  	private javax.swing.JLabel jLabelClientId;
 	private javax.swing.JLabel jLabelClientCode;
 	private javax.swing.JLabel jLabelLocationId;
 	private javax.swing.JLabel jLabelRevenueCenterId;
 	private javax.swing.JLabel jLabelTerminalId;
 	private javax.swing.JLabel jLabelServerId;
 	private javax.swing.JCheckBox jCheckManualEntry;
 	private javax.swing.JCheckBox jCheckTCCPreventVerification;
 	private javax.swing.JCheckBox jCheckTCCTestMode;
 	private javax.swing.JTextField jTextFieldClientId;
 	private javax.swing.JTextField jTextFieldClientCode;
 	private javax.swing.JTextField jTextFieldLocationId;
 	private javax.swing.JTextField jTextFieldRevenueCenterId;
 	private javax.swing.JTextField jTextFieldTerminalId;
 	private javax.swing.JTextField jTextFieldServerId;
 	private javax.swing.JButton jButtonQuickPick;
  	private javax.swing.JButton jButtonSTS;

}
