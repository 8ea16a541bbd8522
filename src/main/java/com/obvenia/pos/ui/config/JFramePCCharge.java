/*
 * Edits the card-processing settings held by a Store object and links to the other settings
 * screens. The two-argument constructor builds the widgets, then formLoad reads the stored values
 * into them, and the constructor creates the on-screen keyboard and number pad that open when a
 * text field is clicked. Save reads the widgets back and checks the path, card company and
 * merchant number in that order, stopping at the first failure. If all pass, it writes every value
 * into the same Store, persists it and reloads the form. Each navigation button opens another
 * settings frame with the same parent and disposes this one. Several of them first check the
 * role's rights and may wait on a supervisor confirmation, tracked by FrameClickCount and
 * FlagjButtonSave, while the inherited submitFlag, managed by preventReSubmit, lets only one
 * navigation start.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * PCCharge settings screen. Also holds the buttons along the top of the
 * screen that lead to the other settings screens.
 */
public class JFramePCCharge extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922696L;
	/**
	 * Screen shown again by Back, and the parent handed on to every settings screen opened from
	 * here; only the two-argument constructor assigns it.
	 */
	private JFrameParent parent = null;
	/**
	 * The on-screen keyboard and number pad are created once, in the two-argument constructor, and
	 * reused for every field click; setKeyBoardData and setNumberPadData assume they exist.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	private JFrameNumberPad jFrameNumherPad = null;
	/**
	 * Text the Clear button writes into the path, card company and merchant number fields.
	 */
	private String strClear = "";
	/**
	 * In-memory copy of the settings: formLoad fills it through getPCChargeSettings and reads its
	 * getters, and Save writes into its setters before savePCChargeSetting.
	 */
	private Store storeObj = null;
	/**
	 * When true, the rights-gated navigation buttons skip the rights check and go through their
	 * else-if branch; only setFlagValuesForAccess changes it.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * Becomes 1 when a supervisor confirmation is opened; while it is 1, every rights-gated button
	 * click does nothing, until setFlagValuesForAccess sets it back to 0.
	 */
	private int FrameClickCount = 0;
	private JButton jButtonBack;
	private JButton jButtonBack1;
	private JButton jButtonBackup;
	private JButton jButtonBackup1;
	private JButton jButtonClear;
	private JButton jButtonClear1;
	private JButton jButtonLogo;
	private JButton jButtonLogo1;
	private JButton jButtonReciept;
	private JButton jButtonReciept1;
	private JButton jButtonSave;
	private JButton jButtonSave1;
	private JButton jButtonSpeedkeys;
	private JButton jButtonSpeedkeys1;
	private JButton jButtonFunctionkeys;
	private JButton jButtonCashDrawer;
	private JButton jButtonAutoCoupon;
	private JButton jButtonTranasactions;
	private JButton jButtonTranasactions1;
	private JButton jButtonSTS;
	private JButton jButtonTCC;
	private JCheckBox jCheckBoxCheck;
	private JCheckBox jCheckBoxCheck1;
	private JCheckBox jCheckCardDetails;
	private JCheckBox jCheckCardDetails1;
	private JCheckBox jCheckCheckVerifPrevent;
	private JCheckBox jCheckCheckVerifPrevent4;
	private JCheckBox jCheckCheckVerifPrevent5;
	private JCheckBox jCheckCheckVerifPrevent6;
	private JCheckBox jCheckCheckVerifPrevent7;
	private JCheckBox jCheckCreditCard;
	private JCheckBox jCheckCreditCard1;
	private JCheckBox jCheckCreditVerifPrevent;
	private JCheckBox jCheckDebitCard;
	private JCheckBox jCheckDebitCard1;
	private JCheckBox jCheckDebitVerifPrevent;
	private JCheckBox jCheckGiftCard;
	private JCheckBox jCheckGiftCard1;
	private JCheckBox jCheckGiftVerifPrevent;
	private JLabel jLabelCardProcesCompany;
	private JLabel jLabelGiftCardProcesCompany;
	private JLabel jLabelIP3;
	private JLabel jLabelIP4;
	private JLabel jLabelMerchantInfo;
	private JLabel jLabelMerchantInfo1;
	private JLabel jLabelMerchantNo;
	private JLabel jLabelGiftMerchantNo;
	private JLabel jLabelPCChargeInstalledPath;
	private JLabel jLabelPCChargeInstalledPath1;
	private JLabel jLabelPaymentModes;
	private JLabel jLabelPaymentModes1;
	private JLabel jLabelStoreGMInfo;
	private JLabel jLabelStoreGMInfo1;
	private JLabel jLabelStoreGMInfo2;
	private JLabel jLabelMode;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JTextField jTextCardProcesCompany;
	private JTextField jTextGiftCardProcesCompany;
	private JTextField jTextMerchantNo;
	private JTextField jTextGiftMerchantNo;
	private JTextField jTextPCChargeInstalledPath;
	private JTextField jTextPCChargeInstalledPath1;
	private JButton jButtonSupport;

	/**
	 * Builds and sizes the window only: parent, storeObj, keyboard and number pad stay unset and
	 * formLoad is not called, so the fields start empty.
	 */
	public JFramePCCharge(GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		jTextPCChargeInstalledPath.requestFocus();
	}

	/**
	 * Full setup used when the screen is opened from another settings frame; storeObj must be
	 * created before formLoad, which reads through it.
	 */
	public JFramePCCharge(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		// Swaps the content pane for jPanel1 drawn over the PCCharge background image; the
		// one-argument constructor keeps the plain pane.
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/setting_pccharge_back.jpg")));
		jTextPCChargeInstalledPath.requestFocus();
		parent = parentObj;
		storeObj = new Store();
		formLoad();
		// The keyboard and number pad receive this frame, and are created after formLoad, so
		// loading values does not depend on them.
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumherPad = new JFrameNumberPad(this);
	}

	/**
	 * Creates each widget, places it with absolute bounds on jPanel1 and wires listeners to the
	 * handler methods below, then adds jPanel1 to the content pane and packs.
	 */
	private void initComponents() {

		jButtonSupport = new JButton();
        jPanel1 = new JPanel();
        jTextCardProcesCompany = new JTextField();
        jTextGiftCardProcesCompany = new JTextField();
        jLabelMerchantInfo = new JLabel();
        jLabelIP3 = new JLabel();
        jLabelCardProcesCompany = new JLabel();
        jLabelGiftCardProcesCompany = new JLabel();
        jLabelMerchantNo = new JLabel();
        jLabelGiftMerchantNo = new JLabel();
        jLabelMode = new JLabel();
        jLabelStoreGMInfo = new JLabel();
        jLabelPaymentModes = new JLabel();
        jCheckCreditCard = new JCheckBox();
        jCheckCheckVerifPrevent = new JCheckBox();
        jCheckCardDetails = new JCheckBox();
        jCheckGiftCard = new JCheckBox();
        jCheckDebitCard = new JCheckBox();
        jTextMerchantNo = new JTextField();
        jTextGiftMerchantNo = new JTextField();
        jCheckBoxCheck = new JCheckBox();
        jTextPCChargeInstalledPath = new JTextField();
        jLabelPCChargeInstalledPath = new JLabel();
        jButtonSave = new JButton();
        jButtonClear = new JButton();
        jButtonBackup = new JButton();
        jButtonReciept = new JButton();
        jButtonTranasactions = new JButton();
        jButtonSpeedkeys = new JButton();
        jButtonFunctionkeys = new JButton();
        jButtonCashDrawer = new JButton();
        jButtonAutoCoupon = new JButton();
        jButtonBack = new JButton();
        jButtonLogo = new JButton();
        jButtonSTS = new JButton();
        jButtonTCC = new JButton();
        jCheckGiftVerifPrevent = new JCheckBox();
        jCheckCreditVerifPrevent = new JCheckBox();
        jCheckDebitVerifPrevent = new JCheckBox();
        jLabelStoreGMInfo2 = new JLabel();

        // With null layouts here and on jPanel1, every component needs its own setBounds call to
        // get a size and position.
        getContentPane().setLayout(null);

        // The title-bar close button does nothing, so the screen is left through Back, a
        // navigation button or the session-timeout path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] PC Charge");
        setResizable(false);
        jPanel1.setLayout(null);

		// The Training Mode banner appears only when APP_MODE equals "training", ignoring case; a
		// null mode counts as not training.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN , 16)); // NOI18N
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}
        
        jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // Card processing company is free text, so a click opens the on-screen keyboard; its Enter
        // and key-press handlers are empty.
        jTextCardProcesCompany.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
        jTextCardProcesCompany.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextCardProcesCompanyActionPerformed(evt);
            }
        });
        jTextCardProcesCompany.addKeyListener(new KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCardProcesCompanyKeyPressed(evt);
            }
        });
        jTextCardProcesCompany.addMouseListener(new MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextCardProcesCompanyMouseClicked(evt);
            }
        });
        jPanel1.add(jTextCardProcesCompany);
        jTextCardProcesCompany.setBounds(610, 285, 220, 27);

        // The gift card company field has only a mouse listener, which opens the same keyboard.
        jTextGiftCardProcesCompany.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
        jTextGiftCardProcesCompany.addMouseListener(new MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextGiftCardProcesCompanyMouseClicked(evt);
            }
        });
        jPanel1.add(jTextGiftCardProcesCompany);
        jTextGiftCardProcesCompany.setBounds(610, 355, 220, 27);

        jLabelMerchantInfo.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelMerchantInfo.setText("Merchants Information ");
        jPanel1.add(jLabelMerchantInfo);
        jLabelMerchantInfo.setBounds(130, 270, 182, 22);

        jLabelIP3.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelIP3.setText("PCCharge ");
        jPanel1.add(jLabelIP3);
        jLabelIP3.setBounds(530, 220, 89, 22);

        jLabelCardProcesCompany.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelCardProcesCompany.setText("Card Processing company ");
        jPanel1.add(jLabelCardProcesCompany);
        jLabelCardProcesCompany.setBounds(360, 285, 215, 22);

        jLabelMerchantNo.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelMerchantNo.setText("Merchant Number");
        jPanel1.add(jLabelMerchantNo);
        jLabelMerchantNo.setBounds(360, 320, 143, 22);

        jLabelGiftCardProcesCompany.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelGiftCardProcesCompany.setText("Card Processing company For Gift Card");
        jPanel1.add(jLabelGiftCardProcesCompany);
        jLabelGiftCardProcesCompany.setBounds(260, 355, 350, 22);

        jLabelGiftMerchantNo.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelGiftMerchantNo.setText("Merchant Number For Gift Card");
        jPanel1.add(jLabelGiftMerchantNo);
        jLabelGiftMerchantNo.setBounds(260, 390, 315, 22);

        jLabelStoreGMInfo.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelStoreGMInfo.setText("Store General Manager Information");
        jPanel1.add(jLabelStoreGMInfo);
        jLabelStoreGMInfo.setBounds(130, 420, 281, 22);

        jLabelPaymentModes.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelPaymentModes.setText("Supported Payment Modes ");
        jPanel1.add(jLabelPaymentModes);
        jLabelPaymentModes.setBounds(130, 530, 222, 22);

        // The payment-mode checkboxes share the row at y 580 (Credit, Debit, Gift and
        // jCheckBoxCheck) and map to Store's isCreditCard, isDebitCard, isGiftCard and isCheck.
        jCheckCreditCard.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckCreditCard.setText("Credit Card");
        jCheckCreditCard.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCreditCard.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckCreditCard);
        jCheckCreditCard.setBounds(360, 580, 109, 23);

        // This "Check" box belongs to the Prevent Verification row at y 490, next to the gift,
        // credit and debit prevent boxes; the payment-mode "Check" is jCheckBoxCheck.
        jCheckCheckVerifPrevent.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckCheckVerifPrevent.setText("Check");
        jCheckCheckVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCheckVerifPrevent.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckCheckVerifPrevent);
        jCheckCheckVerifPrevent.setBounds(360, 490, 80, 23);

        jCheckCardDetails.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckCardDetails.setText("Manual Entry of Card Details");
        jCheckCardDetails.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCardDetails.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckCardDetails);
        jCheckCardDetails.setBounds(360, 440, 247, 23);

        jCheckGiftCard.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckGiftCard.setText("Gift Card");
        jCheckGiftCard.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckGiftCard.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckGiftCard);
        jCheckGiftCard.setBounds(610, 580, 89, 23);

        jCheckDebitCard.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckDebitCard.setText("Debit Card");
        jCheckDebitCard.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckDebitCard.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckDebitCard);
        jCheckDebitCard.setBounds(480, 580, 103, 23);

        // Merchant numbers are entered on the number pad, not the keyboard; the gift merchant
        // number field below works the same way.
        jTextMerchantNo.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
        jTextMerchantNo.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextMerchantNoActionPerformed(evt);
            }
        });
        jTextMerchantNo.addKeyListener(new KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextMerchantNoKeyPressed(evt);
            }
        });
        jTextMerchantNo.addMouseListener(new MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextMerchantNoMouseClicked(evt);
            }
        });
        jPanel1.add(jTextMerchantNo);
        jTextMerchantNo.setBounds(610, 320, 220, 27);

        jTextGiftMerchantNo.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
        jTextGiftMerchantNo.addMouseListener(new MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextGiftMerchantNoMouseClicked(evt);
            }
        });
        jPanel1.add(jTextGiftMerchantNo);
        jTextGiftMerchantNo.setBounds(610, 390, 220, 27);

        jCheckBoxCheck.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckBoxCheck.setText("Check");
        jCheckBoxCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxCheck.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckBoxCheck);
        jCheckBoxCheck.setBounds(720, 580, 69, 23);

        // The installed-path field is the one Save checks against the file system; a click opens
        // the keyboard.
        jTextPCChargeInstalledPath.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
        jTextPCChargeInstalledPath.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextPCChargeInstalledPathActionPerformed(evt);
            }
        });
        jTextPCChargeInstalledPath.addKeyListener(new KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextPCChargeInstalledPathKeyPressed(evt);
            }
        });
        jTextPCChargeInstalledPath.addMouseListener(new MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextPCChargeInstalledPathMouseClicked(evt);
            }
        });
        jPanel1.add(jTextPCChargeInstalledPath);
        jTextPCChargeInstalledPath.setBounds(610, 250, 220, 27);

        jLabelPCChargeInstalledPath.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelPCChargeInstalledPath.setText("PCCharge Installed Path");
        jPanel1.add(jLabelPCChargeInstalledPath);
        jLabelPCChargeInstalledPath.setBounds(360, 250, 197, 22);

        // Icons are loaded by relative file path from the working directory, so every button image
        // depends on where the application is started.
        ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
        jButtonSave.setIcon(SaveIcon);
        jButtonSave.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSave.setBorderPainted(false);
        jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
        jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
        jButtonSave.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSave);
        jButtonSave.setBounds(689, 687, 105, 57);

        ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
        jButtonClear.setIcon(ClearIcon);
        jButtonClear.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonClear.setBorderPainted(false);
        jButtonClear.setPreferredSize(new java.awt.Dimension(67, 25));
        jButtonClear.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClear);
        jButtonClear.setBounds(507, 687, 105, 57);

        // This button opens JFrameSettings; like the other buttons along the top, its handler
        // disposes this frame after opening the target.
        ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
        jButtonBackup.setIcon(BackupIcon);
        jButtonBackup.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonBackup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBackup.setBorderPainted(false);
        jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonBackup.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackupActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBackup);
        jButtonBackup.setBounds(398, 86, 96, 55);

        ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
        jButtonReciept.setIcon(RecieptIcon);
        jButtonReciept.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonReciept.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonReciept.setBorderPainted(false);
        jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonReciept.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecieptActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonReciept);
        jButtonReciept.setBounds(504, 86, 90, 55);

        ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
        jButtonTranasactions.setIcon(TranasactionsIcon);
        jButtonTranasactions.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonTranasactions.setBorderPainted(false);
        jButtonTranasactions.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranasactionsActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonTranasactions);
        jButtonTranasactions.setBounds(606, 86, 128, 55);

        ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
        jButtonSpeedkeys.setIcon(SpeedkeysIcon);
        jButtonSpeedkeys.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonSpeedkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSpeedkeys.setBorderPainted(false);
        jButtonSpeedkeys.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonSpeedkeys.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonSpeedkeys.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonSpeedkeys.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSpeedkeysActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSpeedkeys);
        jButtonSpeedkeys.setBounds(745, 86, 116, 55);

        ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
        jButtonFunctionkeys.setIcon(FunctionkeysIcon);
        jButtonFunctionkeys.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonFunctionkeys.setBorderPainted(false);
        jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFunctionkeysActionPerformed(evt);
            }
        });
        jButtonFunctionkeys.setBounds(873, 30, 110, 50);

        ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
        jButtonCashDrawer.setIcon(CashDrawerIcon);
        jButtonCashDrawer.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCashDrawer.setBorderPainted(false);
        jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCashDrawerActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCashDrawer);
        jButtonCashDrawer.setBounds(745, 30, 110, 50);

        ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");

        jButtonAutoCoupon.setIcon(AutoCouponIcon);
        jButtonAutoCoupon.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonAutoCoupon.setBorderPainted(false);
        jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));

        jButtonAutoCoupon.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAutoCouponActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonAutoCoupon);
        jButtonAutoCoupon.setBounds(615, 30, 110, 50);

        ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
        jButtonSTS.setIcon(STSIcon);
        jButtonSTS.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSTS.setBorderPainted(false);
        jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonSTS.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSTSActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSTS);
        jButtonSTS.setBounds(490, 30, 110, 50);

        ImageIcon TCCIcon = new ImageIcon("res/images/tcc_but.jpg");
        jButtonTCC.setIcon(TCCIcon);
        jButtonTCC.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonTCC.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonTCC.setBorderPainted(false);
        jButtonTCC.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonTCC.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonTCC.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTCCActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonTCC);
        jButtonTCC.setBounds(368, 30, 100, 50);

        // Back returns to the parent screen; see jButtonBackActionPerformed for the timeout case.
        ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonBack.setIcon(BackIcon);
        jButtonBack.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBack.setBorderPainted(false);
        jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonBack.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonBack.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBack);
        jButtonBack.setBounds(887, 537, 97, 94);
        
		// The icon reflects live-support availability once, when the screen is built; the click
		// handler asks isLiveSupportAvailable again at click time.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", Font.BOLD, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		// The merchant logo is read from images/MerchantLogo.jpg relative to the working directory
		// and shown on a borderless button.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);

        // The Prevent Verification row continues with Gift, Credit and Debit boxes after the
        // "Check" box at x 360.
        jCheckGiftVerifPrevent.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckGiftVerifPrevent.setText("Gift Card");
        jCheckGiftVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckGiftVerifPrevent.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckGiftVerifPrevent);
        jCheckGiftVerifPrevent.setBounds(450, 490, 90, 23);

        jCheckCreditVerifPrevent.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckCreditVerifPrevent.setText("Credit Card");
        jCheckCreditVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCreditVerifPrevent.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckCreditVerifPrevent);
        jCheckCreditVerifPrevent.setBounds(550, 490, 110, 23);

        jCheckDebitVerifPrevent.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jCheckDebitVerifPrevent.setText("Debit Card");
        jCheckDebitVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckDebitVerifPrevent.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jCheckDebitVerifPrevent);
        jCheckDebitVerifPrevent.setBounds(670, 490, 110, 23);

        jLabelStoreGMInfo2.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
        jLabelStoreGMInfo2.setText("Prevent Verification");
        jPanel1.add(jLabelStoreGMInfo2);
        jLabelStoreGMInfo2.setBounds(130, 470, 190, 22);

        // jPanel1 covers a fixed 1024 by 768 area, matching the coordinates used for every
        // component above.
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        // Runs after every component has been added to jPanel1 and before pack, and receives the
        // panel and this frame.
        FunctionKeySetting.setActions((JPanel) jPanel1,this,graphicsDevice);
		pack();
	}

	/**
	 * Hands the merchant number field to the number pad and shows it.
	 */
	private void jTextMerchantNoMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextMerchantNo);
	}

	private void jTextGiftMerchantNoMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextGiftMerchantNo);
	}

	/**
	 * Free-text fields (card company, gift card company and installed path) open the keyboard
	 * instead of the number pad.
	 */
	private void jTextCardProcesCompanyMouseClicked(MouseEvent evt) {
		setKeyBoardData(jTextCardProcesCompany);
	}

	private void jTextGiftCardProcesCompanyMouseClicked(MouseEvent evt) {
		setKeyBoardData(jTextGiftCardProcesCompany);
	}

	private void jTextPCChargeInstalledPathMouseClicked(MouseEvent evt) {
		setKeyBoardData(jTextPCChargeInstalledPath);
	}

	/**
	 * Left empty: typing and Enter in the path field do nothing beyond normal text entry.
	 */
	private void jTextPCChargeInstalledPathKeyPressed(KeyEvent evt) {

	}

	private void jTextPCChargeInstalledPathActionPerformed(ActionEvent evt) {
	}

	/**
	 * Passes the field to the shared keyboard through _setData, moves the keyboard to this frame's
	 * top-left corner and shows it; it needs the two-argument constructor to have created
	 * jFrameKeyboard.
	 */
	public void setKeyBoardData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Same as setKeyBoardData but with the number pad, used by the two merchant number fields.
	 */
	public void setNumberPadData(JTextField field) {
		jFrameNumherPad._setData(field);
		jFrameNumherPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumherPad.setVisible(true);
	}

	/**
	 * Refreshes the form from storage: getPCChargeSettings runs first, then each getter is copied
	 * into its widget. It is called from the constructor and again after a successful save. The
	 * getters run before the try, so only failures while filling widgets are caught and logged,
	 * and widgets not yet reached keep their previous contents.
	 */
	public void formLoad() {
		storeObj.getPCChargeSettings();
		String installedPath = storeObj.getPcChargePath();
		String cardCompanyName = storeObj.getProcesCardCompany();
		String merchantNo = storeObj.getMerchantNo();
		String giftCardCompanyName = storeObj.getGiftProcesCardCompany();
		String giftMerchantNo = storeObj.getGiftMerchantNo();
		boolean cardDetails = storeObj.getCardDetails();
		boolean checkPrevent = storeObj.isCheckVerifPrevent();
		boolean giftPrevent = storeObj.isGiftVerifPrevent();
		boolean creditPrevent = storeObj.isCreditVerifPrevent();
		boolean debitPrevent = storeObj.isDebitVerifPrevent();
		boolean creditCard = storeObj.isCreditCard();
		boolean giftCard = storeObj.isGiftCard();
		boolean debitCard = storeObj.isDebitCard();
		boolean check = storeObj.isCheck();
		String strNull = "";
		try {
			// Text values that are null or only whitespace show as an empty field; otherwise the
			// stored text is shown as is, surrounding spaces included.
			if (installedPath != null && installedPath.trim().length() != 0) {
				jTextPCChargeInstalledPath.setText(installedPath);
			} else {
				jTextPCChargeInstalledPath.setText(strNull);
			}
			// The card company also treats the literal text "null" as missing, so a stored "null"
			// shows a blank box instead of the word.
			if (cardCompanyName != null && !cardCompanyName.equals("null") && cardCompanyName.trim().length() != 0) {
				jTextCardProcesCompany.setText(cardCompanyName);
			} else {
				jTextCardProcesCompany.setText(strNull);
			}
			if (merchantNo != null && merchantNo.trim().length() != 0) {
				jTextMerchantNo.setText(merchantNo);
			} else {
				jTextMerchantNo.setText(strNull);
			}
			if (giftCardCompanyName != null && giftCardCompanyName.trim().length() > 0) {
				jTextGiftCardProcesCompany.setText(giftCardCompanyName);
			} else {
				jTextGiftCardProcesCompany.setText("");
			}
			if (giftMerchantNo != null && giftMerchantNo.trim().length() > 0) {
				jTextGiftMerchantNo.setText(giftMerchantNo);
			} else {
				jTextGiftMerchantNo.setText("");
			}
			// Each checkbox simply mirrors its stored boolean, so a new setting needs a matching
			// getter here and a setter in Save.
			if (cardDetails) {
				jCheckCardDetails.setSelected(true);
			} else {
				jCheckCardDetails.setSelected(false);
			}
			if (checkPrevent) {
				jCheckCheckVerifPrevent.setSelected(true);
			} else {
				jCheckCheckVerifPrevent.setSelected(false);
			}
			if (giftPrevent) {
				jCheckGiftVerifPrevent.setSelected(true);
			} else {
				jCheckGiftVerifPrevent.setSelected(false);
			}
			if (creditPrevent) {
				jCheckCreditVerifPrevent.setSelected(true);
			} else {
				jCheckCreditVerifPrevent.setSelected(false);
			}
			if (debitPrevent) {
				jCheckDebitVerifPrevent.setSelected(true);
			} else {
				jCheckDebitVerifPrevent.setSelected(false);
			}

			if (creditCard) {
				jCheckCreditCard.setSelected(true);
			} else {
				jCheckCreditCard.setSelected(false);
			}
			if (giftCard) {
				jCheckGiftCard.setSelected(true);
			} else {
				jCheckGiftCard.setSelected(false);
			}
			if (debitCard) {
				jCheckDebitCard.setSelected(true);
			} else {
				jCheckDebitCard.setSelected(false);
			}
			if (check) {
				jCheckBoxCheck.setSelected(true);
			} else {
				jCheckBoxCheck.setSelected(false);
			}
		} catch (Exception e) {
			Constants.logger.error(" Exception in PCCharge settings ", e);
		}

	}

	/**
	 * These key and action handlers are wired in initComponents but intentionally do nothing; text
	 * entry still works normally.
	 */
	private void jTextMerchantNoKeyPressed(KeyEvent evt) {
	}

	private void jTextMerchantNoActionPerformed(ActionEvent evt) {
	}

	private void jTextCardProcesCompanyKeyPressed(KeyEvent evt) {
	}

	private void jTextCardProcesCompanyActionPerformed(ActionEvent evt) {
	}

	/**
	 * With a live session, this clears the parent's submitFlag so the parent's own one-shot guard
	 * accepts a click again, shows the parent full screen and closes this frame. After a timeout,
	 * the relogin screen is shown and this frame closes without showing the parent.
	 */
	private void jButtonBackActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Rights-gated route to JFrameTCCGiftCard. The first branch runs only when no supervisor
	 * approval is pending (FlagjButtonSave false, FrameClickCount 0). If the role lacks the TCC
	 * right, a supervisor confirmation opens; if it has the right, the screen opens once through
	 * preventReSubmit. On timeout the relogin screen is shown but this frame stays open.
	 */
	private void jButtonTCCActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				// The rights check uses the current role, the TCC function id and the literal "6";
				// a false result leads to the supervisor branch.
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsTCC, "6")) {
					FrameClickCount = 1;
					// The function id constant is a string parsed here, so it must hold digits or
					// the handler throws NumberFormatException.
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 13, Integer
									.parseInt(Constants.FUNCTION_POS_SettingsTCC));
					csa.setVisible(true);
					jButtonTCC.setEnabled(true);
					// Disabling the whole frame blocks further clicks while the confirmation is
					// open; setFlagValuesForAccess does not re-enable it.
					setEnabled(false);
					// Clearing submitFlag keeps an earlier preventReSubmit call from blocking the
					// navigation that follows approval.
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
					jFrameTCC.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1 && preventReSubmit()) {
				JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
				jFrameTCC.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}

	/**
	 * One-shot guard on the inherited submitFlag: the first call sets it and returns true, and
	 * later calls return false until it is cleared. For example, two quick clicks on Cash Drawer
	 * open one screen, because the second call returns false. The supervisor branches here clear
	 * it, and Back clears it on the parent.
	 */
	public boolean preventReSubmit() {
		if (submitFlag) {
			return false;
		}
		submitFlag = true;
		return true;

	}

	/**
	 * Same rights-gated pattern as TCC, using the speed-keys function id and opening
	 * JFrameHotKeys; here a timeout also disposes this frame.
	 */
	private void jButtonSpeedkeysActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this,13,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSpeedkeys.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,
							graphicsDevice);
					jFrameHotKeys.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1 && preventReSubmit()) {
				JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,
						graphicsDevice);
				jFrameHotKeys.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	/**
	 * Not rights-gated: only the session check and the one-shot guard stand before
	 * JFrameFunctionKeys opens.
	 */
	private void jButtonFunctionkeysActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(
						parent, graphicsDevice);
				jFrameFunctionKeys.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same rights-gated pattern as TCC, using the STS function id and opening JFrameSTSGiftCard;
	 * on timeout this frame is not disposed.
	 */
	private void jButtonSTSActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSTS, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 13, Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
					jFrameSTS.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1 && preventReSubmit()) {
				JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
				jFrameSTS.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Not rights-gated: opens JFrameCashDrawer once, guarded only by preventReSubmit.
	 */
	private void jButtonCashDrawerActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
				jFrameCashDrawer.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same rights-gated pattern, using the coupon auto ring-up function id and opening
	 * JFrameAutoCoupon; on timeout this frame is not disposed.
	 */
	private void jButtonAutoCouponActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 13,Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					setEnabled(false);
					submitFlag = false;

				} else if (preventReSubmit()) {
					JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
					jFrameAutoCoupon.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1 && preventReSubmit()) {
				JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
				jFrameAutoCoupon.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}

	/**
	 * Not rights-gated: opens JFrameTransaction once, guarded only by preventReSubmit.
	 */
	private void jButtonTranasactionsActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
				jFrameTransaction.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same rights-gated pattern, using the receipt function id and opening JFrameReciept; a
	 * timeout disposes this frame.
	 */
	private void jButtonRecieptActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsReciept, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 13,Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					setEnabled(false);
					submitFlag = false;

				} else if (preventReSubmit()) {
					JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1 && preventReSubmit()) {
				JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
				jFrameReciept.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Not rights-gated: the backup button opens JFrameSettings once, guarded only by
	 * preventReSubmit.
	 */
	private void jButtonBackupActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrameParent jFrameSettings = new JFrameSettings(parent,graphicsDevice);
				jFrameSettings.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Resets only the widgets, not storeObj or storage: the path, card company and merchant number
	 * fields get strClear and every checkbox is unchecked. The gift card company and gift merchant
	 * number fields keep their text. Nothing changes in storage until Save succeeds.
	 */
	private void jButtonClearActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			jTextPCChargeInstalledPath.setText(strClear);
			jTextCardProcesCompany.setText(strClear);
			jTextMerchantNo.setText(strClear);
			jCheckCheckVerifPrevent.setSelected(false);
			jCheckGiftVerifPrevent.setSelected(false);
			jCheckCreditVerifPrevent.setSelected(false);
			jCheckDebitVerifPrevent.setSelected(false);
			jCheckCardDetails.setSelected(false);
			jCheckCreditCard.setSelected(false);
			jCheckDebitCard.setSelected(false);
			jCheckGiftCard.setSelected(false);
			jCheckBoxCheck.setSelected(false);
			jTextPCChargeInstalledPath.requestFocus();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Ends a pending supervisor check: FrameClickCount returns to 0 so gated buttons respond
	 * again, and fValue picks their route. With true, the next gated click skips the rights check
	 * and opens its screen; with false, the next click checks rights again and may ask for a
	 * supervisor once more.
	 */
	public void setFlagValuesForAccess(boolean fValue) {
		FrameClickCount = 0;
		FlagjButtonSave = fValue;
	}

	/**
	 * Validates in a fixed order and stops at the first problem: the path must exist, the card
	 * company must be non-blank and at most 30 characters after trimming, and the merchant number
	 * non-blank and at most 32. On an early return, setters for fields already checked have run on
	 * storeObj, but savePCChargeSetting is not reached.
	 */
	private void jButtonSaveActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			String strPath = jTextPCChargeInstalledPath.getText();
			// The File is built from the text as typed, before the slash conversion below, so
			// existence is tested on the original spelling.
			File fileExist = new File(strPath);
			// Only paths that contain a colon are converted, e.g. C:\PCCharge is stored as
			// C:/PCCharge, while a path without a colon is stored unchanged.
			if (strPath.indexOf(":") != -1) {
				strPath = Miscellaneous.getInstance().replace(strPath, "\\","/");
			}
			String cardCompanyName = jTextCardProcesCompany.getText();
			String strMerchant = jTextMerchantNo.getText();
			String giftCardCompanyName = jTextGiftCardProcesCompany.getText();
			String giftMerchantNum = jTextGiftMerchantNo.getText();
			boolean cardDetails = jCheckCardDetails.isSelected();
			boolean checkPrevent = jCheckCheckVerifPrevent.isSelected();
			boolean giftPrevent = jCheckGiftVerifPrevent.isSelected();
			boolean creditPrevent = jCheckCreditVerifPrevent.isSelected();
			boolean debitPrevent = jCheckDebitVerifPrevent.isSelected();
			boolean giftCard = jCheckGiftCard.isSelected();
			boolean debitCard = jCheckDebitCard.isSelected();
			boolean check = jCheckBoxCheck.isSelected();
			boolean creditCard = jCheckCreditCard.isSelected();
			String strNull = "";
			try {
				if (strPath == null && strPath.trim().length() == 0&& strPath.trim().length() >= 50) {
					storeObj.setPcChargePath(strNull);
					throw new Exception("Please Enter Valid path");
				}
				// A path that does not exist shows an error and returns before any setter runs, so
				// storeObj keeps its loaded values.
				if (!fileExist.exists()) {
					JOptionPane.showMessageDialog(this,"Please Re Enter Valid Path ", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				} else {
					storeObj.setPcChargePath(strPath);
				}
				// A blank company name shows a dialog, blanks the name in storeObj and stops; the
				// path was already set on storeObj just above.
				if (cardCompanyName == null || cardCompanyName.trim().length() == 0) {
					JOptionPane.showMessageDialog(this,"Please enter payment gateway name ", "Error", JOptionPane.ERROR_MESSAGE);  
					storeObj.setProcesCardCompany(strNull);
					return;
				} else if (cardCompanyName.trim().length() > 30) {
					throw new Exception("Please Re Enter Company Name length <30 ");
				} else {
					// The company name is stored untrimmed, unlike the gift card values further
					// down.
					storeObj.setProcesCardCompany(cardCompanyName);
				}
				// Accepted merchant numbers are 1 to 32 characters after trimming and stored
				// untrimmed; a 33-digit entry gets the same dialog as a blank one, and the value
				// in storeObj is blanked.
				if (strMerchant != null && strMerchant.trim().length() != 0&& strMerchant.trim().length() <= 32) {
					storeObj.setMerchantNo(strMerchant);
				} else {
					JOptionPane.showMessageDialog(this,"Please Enter MerchantName/Number ", "Error", JOptionPane.ERROR_MESSAGE);
					storeObj.setMerchantNo(strNull);
					return;
				}
				// Gift card company and merchant number are optional: non-blank values are stored
				// trimmed, and blank or null values become an empty string.
				if (giftCardCompanyName != null && giftCardCompanyName.trim().length() > 0) {
					storeObj.setGiftProcesCardCompany(giftCardCompanyName.trim());
				} else {
					storeObj.setGiftProcesCardCompany("");
				}
				if (giftMerchantNum != null && giftMerchantNum.trim().length() > 0) {
					storeObj.setGiftMerchantNo(giftMerchantNum.trim());
				} else {
					storeObj.setGiftMerchantNo("");
				}
				// Every checkbox is copied straight into storeObj, with no rule linking the
				// payment modes to the prevent-verification options.
				if (cardDetails) {
					storeObj.setCardDetails(true);
				} else {
					storeObj.setCardDetails(false);
				}

				if (checkPrevent) {
					storeObj.setCheckVerifPrevent(true);
				} else {
					storeObj.setCheckVerifPrevent(false);
				}
				if (giftPrevent) {
					storeObj.setGiftVerifPrevent(true);
				} else {
					storeObj.setGiftVerifPrevent(false);
				}
				if (creditPrevent) {
					storeObj.setCreditVerifPrevent(true);
				} else {
					storeObj.setCreditVerifPrevent(false);
				}
				if (debitPrevent) {
					storeObj.setDebitVerifPrevent(true);
				} else {
					storeObj.setDebitVerifPrevent(false);
				}
				if (creditCard) {
					storeObj.setCreditCard(true);
				} else {
					storeObj.setCreditCard(false);
				}
				if (giftCard) {
					storeObj.setGiftCard(true);
				} else {
					storeObj.setGiftCard(false);
				}
				if (debitCard) {
					storeObj.setDebitCard(true);
				} else {
					storeObj.setDebitCard(false);
				}
				if (check) {
					storeObj.setCheck(true);
				} else {
					storeObj.setCheck(false);
				}
				// After persisting, formLoad rereads storage, so the form shows what
				// getPCChargeSettings returns, such as the slash-converted path, not the raw typed
				// text.
				storeObj.savePCChargeSetting();
				JOptionPane.showMessageDialog(this, "Data saved Successfully ");
				formLoad();
			} catch (Exception e) {
				Constants.logger.error("Exception caught in pcchargesettings ",e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	/**
	 * Acts only when live support is available: the frame stops being always on top and a
	 * SupportTypeSelection is constructed; when support is unavailable, the click does nothing.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable())
	    {
	      setAlwaysOnTop(false);
	      SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
	      lSupportTypeSelection.setVisible(false);
	    }
	}
}
