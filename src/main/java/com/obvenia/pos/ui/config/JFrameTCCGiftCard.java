/*
 * Edits the gift card processor settings held by TCCSetting. It loads the stored values into six
 * text fields and three check boxes, and on Save it checks the required fields and writes them
 * back through TCCSetting.Save(). After a successful save it sets "card.gateway" to "TCC" in the
 * shared connection properties and stores those properties to system/system.properties if that
 * file exists. The top buttons open sibling settings screens; each first checks the session, then
 * the user's rights, and either shows a supervisor prompt or opens the target and disposes this
 * frame. FrameClickCount, FlagjButtonSave and the inherited submitFlag gate those navigations.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.TCCSetting;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameTCCGiftCard extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922701L;
	/**
	 * Frame that Back returns to; it is also handed to every settings screen opened from here, so
	 * the whole chain returns to the same place.
	 */
	private JFrameParent parent = null;
	/**
	 * On-screen keyboard shared by all six text fields; only the two-argument constructor creates
	 * it, and setKeyBoardData needs it.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Value Clear writes into every text field.
	 */
	private String strClear = "";
	/**
	 * Used two ways: getTCCSettings() returns the stored values for formLoad, and its setters
	 * collect the form's values before Save() persists them.
	 */
	private TCCSetting tccsetting = null;
	private UserManagement userMgt = null;
	/**
	 * Set only through setFlagValuesForAccess; when true, the navigation handlers skip the rights
	 * check and open their target directly.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * 0 means no supervisor prompt is pending and 1 means one has been opened; while it is 1,
	 * every navigation handler does nothing.
	 */
	private int FrameClickCount = 0;
	/**
	 * Read once at construction; the two-argument constructor uses it only to choose the
	 * background image.
	 */
	private String ActivePaymentGateway = null;
	public static final Logger _logger = LoggerFactory.getLogger(JFrameTCCGiftCard.class);
	private JButton jButtonBack;
	private JButton jButtonBackup;
	private JButton jButtonClear;
	private JButton jButtonLogo;
	private JButton jButtonReciept;
	private JButton jButtonSave;
	private JButton jButtonSpeedkeys;
	private JButton jButtonTranasactions;
	private JButton jButtonSTS;
	private JButton jButtonAuthorize;
	private JButton jButtonPCCharge;
	private JCheckBox jCheckHandKey;
	private JCheckBox jCheckPreventVerify;
	private JCheckBox jCheckTestMode;
	private JLabel jLabelClientId;
	private JLabel jLabelClientCode;
	private JLabel jLabelLocationId;
	private JLabel jLabelRevenueCenterID;
	private JLabel jLabelTerminalID;
	private JLabel jLabelServerID;
	private JLabel jLabelIP3;
	private JLabel jLabelMode;
	private JPanel jPanel1;
	private JTextField jTextClientId;
	private JTextField jTextClientCode;
	private JTextField jTextLocationID;
	private JTextField jTextRevenueCenterID;
	private JTextField jTextTerminalID;
	private JTextField jTextServerID;

	private JButton jButtonFunctionkeys;
	private JButton jButtonAutoCoupon;
	private JButton jButtonCashDrawer;
	private JButton jButtonSupport;

	/**
	 * Lays out the components and fills the given screen; unlike the two-argument constructor, it
	 * leaves parent, the settings object and the keyboard unset and loads no values.
	 */
	public JFrameTCCGiftCard(final GraphicsDevice graphicsDevice) {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(graphicsDevice);
		jTextClientId.requestFocus();
	}

	public JFrameTCCGiftCard(final JFrameParent parentObj, final GraphicsDevice pGraphicsDevice) {
		// Must be read before the background choice below.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(pGraphicsDevice);
		// set the background
		if ((ActivePaymentGateway != null) && ActivePaymentGateway.equals("AUTH.NET")) {
			// jPanel1 already holds every component from initComponents, so this swap has to
			// happen after it; the returned wrapper becomes the content pane.
			setContentPane(
					wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_transactions_authrize_back.jpg")));
		} else {
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_transactions_back.jpg")));
		}

		jTextClientId.requestFocus();
		// parent and tccsetting have to be assigned before formLoad, which dereferences tccsetting
		// at once.
		parent = parentObj;
		tccsetting = new TCCSetting();
		formLoad();
		// Created last; clicking a text field before this point would have no keyboard to show.
		jFrameKeyboard = new JFrameKeyboard(this);
	}

	/**
	 * Builds every component on jPanel1 at fixed pixel positions and wires each control to its
	 * handler. The handlers read and change the fields of this class declared above.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabelClientId = new JLabel();
		jLabelMode = new JLabel();
		jTextClientId = new JTextField();
		jLabelClientCode = new JLabel();
		jTextClientCode = new JTextField();
		jLabelIP3 = new JLabel();
		jLabelLocationId = new JLabel();
		jLabelRevenueCenterID = new JLabel();
		jLabelTerminalID = new JLabel();
		jLabelServerID = new JLabel();
		jCheckHandKey = new JCheckBox();
		jCheckPreventVerify = new JCheckBox();
		jCheckTestMode = new JCheckBox();
		jButtonSave = new JButton();
		jButtonClear = new JButton();
		jButtonBackup = new JButton();
		jButtonReciept = new JButton();
		jButtonTranasactions = new JButton();
		jButtonSpeedkeys = new JButton();
		jButtonBack = new JButton();
		jButtonLogo = new JButton();
		jButtonFunctionkeys = new JButton();
		jButtonAutoCoupon = new JButton();
		jButtonCashDrawer = new JButton();
		jTextLocationID = new JTextField();
		jTextRevenueCenterID = new JTextField();
		jTextTerminalID = new JTextField();
		jTextServerID = new JTextField();
		jButtonSTS = new JButton();
		jButtonSupport = new JButton();
		jButtonPCCharge = new JButton();
		jButtonAuthorize = new JButton();

		// The singleton is kept so Save can read the merchant and register IDs from it.
		userMgt = UserManagement.getInstance();
		// With null layouts, nothing moves on resize: each component's position and size come only
		// from its setBounds call, and the panel itself is fixed at 1024 by 768.
		getContentPane().setLayout(null);
		// The window's close button does nothing; the frame is left only through Back, a
		// navigation button or a re-login.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] TCC Gift Card");
		setResizable(false);
		jPanel1.setLayout(null);

		// The training label is added only when APP_MODE matches "training" ignoring case; the
		// null check keeps an unset mode from throwing.
		if ((InstallSetup.APP_MODE != null) && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}

		jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		jLabelIP3.setFont(new java.awt.Font("Arial", 1, 17)); // NOI18N
		jLabelIP3.setText("TCC Gift Card Processor");
		jPanel1.add(jLabelIP3);
		jLabelIP3.setBounds(400, 230, 247, 22);

		jLabelClientId.setFont(new java.awt.Font("Arial", 1, 15)); // NOI18N
		jLabelClientId.setText(" ClientID*");
		jPanel1.add(jLabelClientId);
		jLabelClientId.setBounds(240, 275, 198, 20);

		// The action and key handlers wired to each text field have empty bodies, so Enter and key
		// presses do nothing beyond normal typing; only the mouse click handler has an effect.
		jTextClientId.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jTextClientIdActionPerformed(evt);
			}
		});
		jTextClientId.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				jTextClientIdKeyPressed(evt);
			}
		});
		jTextClientId.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTextClientIdMouseClicked(evt);
			}
		});
		jTextClientId.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jTextClientId);
		jTextClientId.setBounds(440, 275, 198, 20);

		jLabelClientCode.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelClientCode.setText(" Client Code*");
		jPanel1.add(jLabelClientCode);
		jLabelClientCode.setBounds(240, 300, 198, 20);

		jTextClientCode.setFont(new java.awt.Font("Arial", 1, 14));
		// The other five fields share these same empty action and key handlers; only the mouse
		// handlers differ, so that each click passes its own field to the keyboard.
		jTextClientCode.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jTextClientcodeKeyActionPerformed(evt);
			}
		});
		jTextClientCode.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				jTextClientcode(evt);
			}
		});
		jTextClientCode.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTextClientcodeMouseClicked(evt);
			}
		});
		jPanel1.add(jTextClientCode);
		jTextClientCode.setBounds(440, 300, 198, 20);

		jLabelLocationId.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelLocationId.setText(" Location ID*");
		jPanel1.add(jLabelLocationId);
		jLabelLocationId.setBounds(240, 330, 198, 20);

		jTextLocationID.setFont(new java.awt.Font("Arial", 1, 14));
		jTextLocationID.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jTextClientcodeKeyActionPerformed(evt);
			}
		});
		jTextLocationID.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				jTextClientcode(evt);
			}
		});
		jTextLocationID.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTextLocationIDMouseClicked(evt);
			}
		});
		jPanel1.add(jTextLocationID);
		jTextLocationID.setBounds(440, 330, 198, 20);

		jLabelRevenueCenterID.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelRevenueCenterID.setText("Revenue Center ID");
		jPanel1.add(jLabelRevenueCenterID);
		jLabelRevenueCenterID.setBounds(240, 360, 198, 20);

		jTextRevenueCenterID.setFont(new java.awt.Font("Arial", 1, 14));
		jTextRevenueCenterID.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jTextClientcodeKeyActionPerformed(evt);
			}
		});
		jTextRevenueCenterID.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				jTextClientcode(evt);
			}
		});
		jTextRevenueCenterID.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTextRevenueCenterIDMouseClicked(evt);
			}
		});
		jPanel1.add(jTextRevenueCenterID);
		jTextRevenueCenterID.setBounds(440, 360, 198, 20);

		jLabelTerminalID.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelTerminalID.setText(" Terminal ID*");
		jPanel1.add(jLabelTerminalID);
		jLabelTerminalID.setBounds(240, 390, 198, 20);

		jTextTerminalID.setFont(new java.awt.Font("Arial", 1, 14));
		jTextTerminalID.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jTextClientcodeKeyActionPerformed(evt);
			}
		});
		jTextTerminalID.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				jTextClientcode(evt);
			}
		});
		jTextTerminalID.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTextTerminalIDMouseClicked(evt);
			}
		});
		jPanel1.add(jTextTerminalID);
		jTextTerminalID.setBounds(440, 390, 198, 20);

		jLabelServerID.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelServerID.setText("Server ID");
		jPanel1.add(jLabelServerID);
		jLabelServerID.setBounds(240, 420, 198, 20);

		jTextServerID.setFont(new java.awt.Font("Arial", 1, 14));
		jTextServerID.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jTextClientcodeKeyActionPerformed(evt);
			}
		});
		jTextServerID.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				jTextClientcode(evt);
			}
		});
		jTextServerID.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTextServerIDMouseClicked(evt);
			}
		});
		jPanel1.add(jTextServerID);
		jTextServerID.setBounds(440, 420, 198, 20);

		// None of the three check boxes has a listener; their state is read only when Save runs.
		jCheckHandKey.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckHandKey.setText(" Manual Entry for Card Details ");
		jCheckHandKey.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckHandKey.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckHandKey);
		jCheckHandKey.setBounds(440, 450, 370, 20);

		jCheckPreventVerify.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckPreventVerify.setText(" Prevent Verification ");
		jCheckPreventVerify.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckPreventVerify.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckPreventVerify);
		jCheckPreventVerify.setBounds(440, 480, 370, 20);

		jCheckTestMode.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckTestMode.setText(" Test Mode ");
		jCheckTestMode.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckTestMode.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckTestMode);
		jCheckTestMode.setBounds(440, 510, 370, 20);

		// The image paths are relative file names, so they are resolved against the process's
		// working directory; each button uses the icon as its face, and its border is not painted.
		final ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBackup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonBackup.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBackup);
		// The position given here is the one that counts; with a null layout the size hints above
		// have no effect on placement.
		jButtonBackup.setBounds(398, 88, 96, 55);

		final ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
		jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSTS);
		// Opens the STS gift card screen through the same rights check as the other navigation
		// buttons.
		jButtonSTS.setBounds(490, 30, 110, 50);

		final ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);
		jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonReciept.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReciept.setBorderPainted(false);
		jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonReciept.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				jButtonRecieptActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonReciept);
		jButtonReciept.setBounds(504, 88, 90, 55);

		final ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon);
		jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCashDrawer.setBorderPainted(false);
		jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 32, 110, 50);

		final ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTranasactions.setBorderPainted(false);
		jButtonTranasactions.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(606, 88, 128, 55);

		final ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonSpeedkeys.setIcon(SpeedkeysIcon);
		jButtonSpeedkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSpeedkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSpeedkeys.setBorderPainted(false);
		jButtonSpeedkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonSpeedkeysActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSpeedkeys);
		jButtonSpeedkeys.setBounds(745, 88, 116, 55);

		final ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonFunctionkeys.setBorderPainted(false);
		jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
			}
		});
		jButtonFunctionkeys.setBounds(873, 32, 110, 50);

		final ImageIcon AuthorizeIcon = new ImageIcon("res/images/settings_Payment Gateway_but_all.jpg");
		jButtonAuthorize.setIcon(AuthorizeIcon);
		jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAuthorize.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAuthorize.setBorderPainted(false);
		jButtonAuthorize.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonAuthorizeActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonAuthorize);
		jButtonAuthorize.setBounds(873, 88, 110, 55);

		final ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon);
		jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAutoCoupon.setBorderPainted(false);
		jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonAutoCouponActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonAutoCoupon);
		jButtonAutoCoupon.setBounds(615, 32, 110, 50);

		final ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonBack.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);

		final ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
		jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
		jButtonSave.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(686, 683, 105, 57);

		final ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted(false);
		jButtonClear.setPreferredSize(new java.awt.Dimension(67, 25));
		jButtonClear.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(504, 683, 105, 57);

		// Live support availability is checked once, when the frame is built, to pick the icon;
		// the click handler checks it again when the button is pressed.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		// The merchant logo is read from the working directory, like the other images.
		final ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);

		getContentPane().add(jPanel1);
		// Bounds are set after the panel is added, which fixes the whole screen at 1024 by 768
		// pixels.
		jPanel1.setBounds(0, 0, 1024, 768);

		pack();
	}

	private void jTextClientcodeMouseClicked(final MouseEvent evt) {
		setKeyBoardData(jTextClientCode);
	}

	private void jTextClientIdMouseClicked(final MouseEvent evt) {
		setKeyBoardData(jTextClientId);
	}

	private void jTextLocationIDMouseClicked(final MouseEvent evt) {
		setKeyBoardData(jTextLocationID);
	}

	private void jTextRevenueCenterIDMouseClicked(final MouseEvent evt) {
		setKeyBoardData(jTextRevenueCenterID);
	}

	private void jTextTerminalIDMouseClicked(final MouseEvent evt) {
		setKeyBoardData(jTextTerminalID);
	}

	private void jTextServerIDMouseClicked(final MouseEvent evt) {
		setKeyBoardData(jTextServerID);
	}

	/**
	 * Points the shared keyboard at the given field, moves it to this frame's top-left corner and
	 * shows it. It requires jFrameKeyboard to have been created by the two-argument constructor.
	 */
	public void setKeyBoardData(final JTextField field) {
		jFrameKeyboard._setData(field);
		// getBounds() is called twice; both calls read the frame's current screen position.
		final int x = getBounds().x;
		final int y = getBounds().y;
		jFrameKeyboard.setLocation(x, y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Copies the stored settings into the form. If getTCCSettings() returns null, nothing on the
	 * form changes. A null or blank text value shows as empty. A check box is ticked only when the
	 * value is exactly "1", cleared for any other non-blank value, and left as it is when the
	 * value is null or blank. For example, a stored " 1" is not blank but also not equal to "1",
	 * so its box is cleared. Save calls this again afterwards to show what was actually stored.
	 */
	public void formLoad() {
		TCCSetting ltcc = null;
		ltcc = tccsetting.getTCCSettings();
		if (ltcc != null) {
			final String ClientID = ltcc.getClientID();
			final String ClientCode = ltcc.getClientCode();
			final String LocationID = ltcc.getLocationID();
			final String RevenueCenterID = ltcc.getRevenueCenterID();
			final String TerminalID = ltcc.getTerminalID();
			final String ServerID = ltcc.getServerID();
			final String manulentry = ltcc.getManualEntry();
			final String prventverification = ltcc.getPrventVer();
			final String testmode = ltcc.getTestMode();
			final String strNull = "";
			try {
				// For Client ID only, the literal text "null" is also treated as empty; the other
				// fields would show it as typed.
				if (ClientID != null && !ClientID.equals("null") && ClientID.trim().length() != 0) {
					jTextClientId.setText(ClientID);
				} else {
					jTextClientId.setText(strNull);
				}
				if (ClientCode != null && ClientCode.trim().length() != 0) {
					jTextClientCode.setText(ClientCode);
				} else {
					jTextClientCode.setText(strNull);
				}
				if (LocationID != null && LocationID.trim().length() != 0) {
					jTextLocationID.setText(LocationID);
				} else {
					jTextLocationID.setText(strNull);
				}
				if (RevenueCenterID != null && RevenueCenterID.trim().length() != 0) {
					jTextRevenueCenterID.setText(RevenueCenterID);
				} else {
					jTextRevenueCenterID.setText(strNull);
				}
				if (TerminalID != null && TerminalID.trim().length() != 0) {
					jTextTerminalID.setText(TerminalID);
				} else {
					jTextTerminalID.setText(strNull);
				}
				if (ServerID != null && ServerID.trim().length() != 0) {
					jTextServerID.setText(ServerID);
				} else {
					jTextServerID.setText(strNull);
				}
				// No else branch here, so a missing flag keeps the box's current state instead of
				// clearing it.
				if (manulentry != null && manulentry.trim().length() > 0) {
					if (manulentry.equals("1")) {
						jCheckHandKey.setSelected(true);
					} else {
						jCheckHandKey.setSelected(false);
					}
				}
				if (prventverification != null && prventverification.trim().length() > 0) {
					if (prventverification.equals("1")) {
						jCheckPreventVerify.setSelected(true);
					} else {
						jCheckPreventVerify.setSelected(false);
					}
				}
				if (testmode != null && testmode.trim().length() > 0) {
					if (testmode.equals("1")) {
						jCheckTestMode.setSelected(true);
					} else {
						jCheckTestMode.setSelected(false);
					}
				}
			} catch (final Exception pExp) {
				// An exception partway through leaves the fields filled so far in place and is
				// only logged.
				Constants.logger.error(" Exception in STS settings ", pExp);
			}
		}
	}

	/**
	 * Empty handlers for key presses and Enter in the fields.
	 */
	private void jTextClientcode(final KeyEvent evt) {
	}

	private void jTextClientcodeKeyActionPerformed(final ActionEvent evt) {
	}

	private void jTextClientIdKeyPressed(final KeyEvent evt) {
	}

	private void jTextClientIdActionPerformed(final ActionEvent evt) {
	}

	/**
	 * Returns to the parent. submitFlag on the parent is reset first so the parent's own
	 * preventReSubmit guard works again. When the session has timed out, it goes to the re-login
	 * screen instead, and in both cases this frame is disposed.
	 */
	private void jButtonBackActionPerformed(final ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			parent.submitFlag = false;
			parent.setVisible(true);
			// graphicsDevice is the inherited field, so the parent is refitted to the same screen
			// as this frame.
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	// Returns false while a navigation is already in progress.
	public boolean preventReSubmit() {
		// The first call sets submitFlag and returns true. Later calls return false until
		// something clears it again; in this class that happens in the supervisor prompt branches
		// and in the parent's case via Back. For example, a double click on a button fires two
		// events: the first opens the new frame, and the second finds the flag set and opens
		// nothing.
		if (submitFlag) {
			return false;
		} else {
			submitFlag = true;
		}
		return true;
	}

	/**
	 * Opens the speed keys screen. If the session is live, no prompt is pending and
	 * FlagjButtonSave is false, the user's rights decide the path: without the right, a supervisor
	 * prompt opens and this frame is disabled; with it, the target opens. After
	 * setFlagValuesForAccess(true), the count is 0 and the flag is true, so the else branch opens
	 * the target without the rights check. While the count is 1, the handler does nothing.
	 */
	private void jButtonSpeedkeysActionPerformed(final ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				// The function code identifies the screen being opened; the literal "6" is passed
				// through unchanged to the rights lookup.
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					// The function constant must hold a decimal integer string, or
					// Integer.parseInt throws a NumberFormatException before the prompt is shown.
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSpeedkeys.setEnabled(true);
					// The frame stays disabled until something outside this class enables it
					// again, typically after the prompt has called setFlagValuesForAccess.
					this.setEnabled(false);
					// Cleared so that the navigation after approval can pass preventReSubmit.
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrameParent jFrameHotKeys = new JFrameHotKeys(parent, graphicsDevice);
						jFrameHotKeys.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrameParent jFrameHotKeys = new JFrameHotKeys(parent, graphicsDevice);
					jFrameHotKeys.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the function keys screen, with the same session, rights and supervisor prompt gating
	 * as the speed keys handler.
	 */
	private void jButtonFunctionkeysActionPerformed(final ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsFunctionKeys, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
						jFrameFunctionKeys.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the cash drawer screen, with the same session, rights and supervisor prompt gating as
	 * the other navigation buttons.
	 */
	private void jButtonCashDrawerActionPerformed(final ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsCashDrawer, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonTranasactions.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						dispose();
					}
				}
			} else {
				if (FrameClickCount != 1) {
					final JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
					jFrameCashDrawer.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens payment gateway settings, gated by the Authorize.Net settings function code through
	 * the same session, rights and prompt steps.
	 */
	private void jButtonAuthorizeActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
					csa.setVisible(true);
					jButtonAuthorize.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent,
								graphicsDevice);
						jFramePaymentGateway.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent, graphicsDevice);
					jFrameAuthrize.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonPCChargeActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsPCCharge, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
					csa.setVisible(true);
					jButtonPCCharge.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
						jFramePCCharge.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
					jFramePCCharge.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the coupon auto ring-up screen through the same rights and supervisor prompt steps.
	 */
	private void jButtonAutoCouponActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonAutoCoupon.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
					jFrameAutoCoupon.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Opens the transaction settings screen through the same rights and supervisor prompt steps.
	 */
	private void jButtonTranasactionsActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsTransactions, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
					csa.setVisible(true);
					jButtonTranasactions.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
						jFrameTransaction.setVisible(true);
						dispose();
					}
				}
			} else {
				if (FrameClickCount != 1) {
					final JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
					jFrameTransaction.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the receipt settings screen through the same rights and supervisor prompt steps.
	 */
	private void jButtonRecieptActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsReciept, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrameParent jFrameReciept = new JFrameReciept(parent, graphicsDevice);
						jFrameReciept.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrameParent jFrameReciept = new JFrameReciept(parent, graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the general settings screen under the backup function code. Each path that opens it
	 * also sets the new frame's FlagBackupAacess to false right after showing it.
	 */
	private void jButtonBackupActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsBackup, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
					csa.setVisible(true);
					jButtonBackup.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					final JFrameSettings jFrameSettings = new JFrameSettings(parent, graphicsDevice);
					jFrameSettings.setVisible(true);
					jFrameSettings.FlagBackupAacess = false;
					dispose();
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrameSettings jFrameSettings = new JFrameSettings(parent, graphicsDevice);
					jFrameSettings.setVisible(true);
					jFrameSettings.FlagBackupAacess = false;
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Blanks only the form: all six text fields become empty and all three boxes are cleared. The
	 * stored settings stay unchanged until Save succeeds, and reopening the screen brings the
	 * stored values back.
	 */
	private void jButtonClearActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			jTextClientId.setText(strClear);
			jTextClientCode.setText(strClear);
			jTextLocationID.setText(strClear);
			jTextRevenueCenterID.setText(strClear);
			jTextServerID.setText(strClear);
			jTextTerminalID.setText(strClear);
			jCheckHandKey.setSelected(false);
			jCheckPreventVerify.setSelected(false);
			jCheckTestMode.setSelected(false);

			jTextClientId.requestFocus();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Called after a supervisor decision. It resets FrameClickCount to 0, so the next button press
	 * is handled again. When fValue is true, the navigation handlers then open their targets
	 * without checking rights; when it is false, they go back to the rights check.
	 */
	public void setFlagValuesForAccess(final boolean fValue) {
		FrameClickCount = 0;
		FlagjButtonSave = fValue;
	}

	/**
	 * Opens the STS gift card screen through the same rights and supervisor prompt steps.
	 */
	private void jButtonSTSActionPerformed(final ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (!FlagjButtonSave && (FrameClickCount == 0)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsSTS, "6")) {
					FrameClickCount = 1;
					final ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 23,
							Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						final JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
						jFrameSTS.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount != 1) && preventReSubmit()) {
					final JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
					jFrameSTS.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Validates and saves the form. The required fields are checked in this order: Client ID,
	 * Client Code, Location ID, Terminal ID. The first blank one shows an error and returns before
	 * Save(); setters already called stay on tccsetting but nothing is persisted. Revenue Center
	 * ID and Server ID are optional and saved as empty when blank. Values are stored untrimmed, so
	 * " 123 " passes the check and is saved with its spaces.
	 */
	private void jButtonSaveActionPerformed(final ActionEvent evt) {
		_logger.info("Saving Giftcard Processor Settings");
		if (!UserManagement.getInstance().sessionTimedout()) {
			final String ClientId = jTextClientId.getText();
			final String ClientCode = jTextClientCode.getText();
			final String LocationID = jTextLocationID.getText();
			final String RevenueCenterID = jTextRevenueCenterID.getText();
			final String TerminalID = jTextTerminalID.getText();
			final String ServerID = jTextServerID.getText();

			final boolean handKeyDetails = jCheckHandKey.isSelected();
			final boolean checkPrevent = jCheckPreventVerify.isSelected();
			final boolean check = jCheckTestMode.isSelected();

			String strNull = "";
			// Store, venue and register come from the logged-in session and are attached to the
			// settings only when non-blank.
			final String storeId = String.valueOf(UserManagement.getStoreId());
			final String venueId = String.valueOf(UserManagement.getVenueID());
			final String registerid = String.valueOf(userMgt.getRegisterID());
			// This is the shared Properties object itself, not a copy, so the change below is seen
			// in memory even if the file is not written.
			final Properties prop = Constants.posConnectionDetails;
			FileOutputStream fos = null;

			_logger.info("Client ID : " + ClientId);
			_logger.info("Client Code : " + ClientCode);
			_logger.info("Location ID : " + LocationID);
			_logger.info("Revenue Center ID : " + RevenueCenterID);
			_logger.info("TerminalID : " + TerminalID);
			_logger.info("check Prevent : " + checkPrevent);
			_logger.info("Test Mode : " + check);

			try {
				if ((userMgt.getMerchantID() != null) && (userMgt.getMerchantID().trim().length() > 0)) {
					tccsetting.setMerchantId(userMgt.getMerchantID());

				}
				if ((registerid != null) && (registerid.trim().length() > 0)) {
					tccsetting.setRegisterId(registerid);
				}
				if ((storeId != null) && (storeId.trim().length() > 0)) {
					tccsetting.setStoreId(storeId);
				}
				if ((venueId != null) && (venueId.trim().length() > 0)) {
					tccsetting.setVenueId(venueId);
				}

				// Save client id
				if ((ClientId != null) && (ClientId.trim().length() > 0)) {
					tccsetting.setClientID(ClientId);
				} else {
					JOptionPane.showMessageDialog(this, "Please enter the Client ID ", "Error",
							JOptionPane.ERROR_MESSAGE);
					// Clearing the value here does not reach storage, because the return comes
					// before Save().
					tccsetting.setClientID(strNull);
					return;
				}
				// save clientcode
				if ((ClientCode != null) && (ClientCode.trim().length() > 0)) {
					tccsetting.setClientCode(ClientCode);
				} else {
					JOptionPane.showMessageDialog(this, "Please enter the Client Code  ", "Error",
							JOptionPane.ERROR_MESSAGE);
					tccsetting.setClientCode(strNull);
					return;
				}
				// save location id
				if ((LocationID != null) && (LocationID.trim().length() > 0)) {
					tccsetting.setLocationID(LocationID);
				} else {
					JOptionPane.showMessageDialog(this, "Please enter the Location ID  ", "Error",
							JOptionPane.ERROR_MESSAGE);
					tccsetting.setLocationID(strNull);
					return;
				}

				if ((RevenueCenterID != null) && (RevenueCenterID.trim().length() > 0)) {
					tccsetting.setRevenueCenterID(RevenueCenterID);
				} else {
					tccsetting.setRevenueCenterID(strNull);
				}
				if ((ServerID != null) && (ServerID.trim().length() > 0)) {
					tccsetting.setServerID(ServerID);
				} else {
					tccsetting.setServerID(strNull);
				}

				// save the terminal Id
				if ((TerminalID != null) && (TerminalID.trim().length() > 0)) {
					tccsetting.setTerminalID(TerminalID);
				} else {
					JOptionPane.showMessageDialog(this, "Please enter the Terminal Id ", "Error",
							JOptionPane.ERROR_MESSAGE);
					tccsetting.setTerminalID(strNull);
					return;
				}

				// save the manualy/hand key entries

				if (handKeyDetails) {
					tccsetting.setManualEntry("1");
				} else {
					tccsetting.setManualEntry("0");
				}

				// save the verification entries

				if (checkPrevent) {
					tccsetting.setPrventVer("1");
				} else {
					tccsetting.setPrventVer("0");
				}

				// save the testmode

				if (check) {
					tccsetting.setTestMode("1");
				} else {
					tccsetting.setTestMode("0");
				}

				// Persistence is done by TCCSetting; only a true result leads to the gateway
				// switch and the success message.
				final boolean result = tccsetting.Save();
				_logger.info("Is Settings are saved  : " + result);
				if (result) {
					// Save settings in properties file
					prop.setProperty("card.gateway", "TCC");
					try {
						final File customFilePath = new File("system/system.properties");
						// The file is written only if it already exists; if it is missing, nothing
						// is created and only the in-memory property changes.
						if (customFilePath.exists()) {
							fos = new FileOutputStream(customFilePath);
							// store writes every entry in prop, not just the gateway key, and
							// replaces the file's previous contents.
							prop.store(fos, "");
						}
					} catch (final FileNotFoundException ex) {
						Constants.logger.error("file cannot be saved", ex);
					} catch (final IOException ex) {
						Constants.logger.error("file cannot be saved", ex);
					} finally {
						try {
							// fos stays null when the file was absent, so it is closed only if it
							// was opened.
							if (fos != null) {
								fos.close();
							}
						} catch (final IOException ioe) {
							ioe.printStackTrace();
						}
					}
					// This message appears even when writing the properties file failed, because
					// those errors are only logged.
					JOptionPane.showMessageDialog(this, "Data saved Successfully ");
				} else {
					JOptionPane.showMessageDialog(this, "Data save unsuccessful ");
				}
				// Reloads from storage whatever the result, so the form shows the values that are
				// actually saved.
				formLoad();
			} catch (final Exception pExp) {
				// Any unexpected failure, including one from Save() itself, is only logged, and
				// the user sees no message.
				Constants.logger.error("Exception caught in stssettings ", pExp);
			}
		} else {

			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	/**
	 * Live support button action handler
	 * 
	 * @param evt
	 */
	private void jButtonjButtonSupportActionPerformed(final ActionEvent evt) {
		// Does something only when live support is available at the time of the click; the frame
		// drops always-on-top before the SupportTypeSelection is created.
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			final SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
}
