/*
 * Shows and edits the store's transaction settings and also opens other settings frames. The
 * settings are default quantity, rounding, the high and low fixed discount amounts and seven
 * on/off options. The two-argument constructor builds the widgets, adds the Quick Pick button when
 * the role has its right and picks a background by the active payment gateway; formLoad then
 * copies values from a Store into the fields, and Save validates them, writes them back to that
 * Store and reloads. Each navigation handler checks the session, then a gate shared through
 * FrameClickCount and FlagjButtonSave. Without the needed right it opens ConfirmSupervisorAccess,
 * disables this frame and waits for setFlagValuesForAccess; otherwise it opens the target frame,
 * normally guarded by preventReSubmit, and disposes this one.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uses submitFlag, graphicsDevice, setWindowFull and wrapInBackgroundImage without declaring them,
 * so they come from JFrameParent; submitFlag is the state preventReSubmit and every navigation
 * handler read and reset.
 */
public class JFrameTransaction extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922703L;

	/**
	 * Read once at construction; the only value compared here is "AUTH.NET", which selects the
	 * alternate background image.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * The frame that opened this one. Back shows it again, and every navigation target is
	 * constructed with this reference rather than with this frame.
	 */
	private JFrameParent parent = null;
	/**
	 * One pad, created at the end of the two-argument constructor and reused for all four numeric
	 * fields; each click re-targets it through setNumberPadData.
	 */
	private JFrameNumberPad jFrameNumberPad = null;
	/**
	 * Text written into the four numeric fields by Clear.
	 */
	private String strClear = "";

	/**
	 * Holds the transaction settings: formLoad reads through its getters and Save through its
	 * setters, so both work on this single instance. Only the two-argument constructor creates it.
	 */
	private Store storeObj = null;
	/**
	 * True after setFlagValuesForAccess(true) or a Quick Pick supervisor prompt. While true,
	 * navigation handlers skip the rights check and Clear does nothing.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * 0 means no supervisor prompt is pending and 1 means one was opened. At 1 every navigation
	 * handler ignores clicks and Clear does nothing; only setFlagValuesForAccess sets it back to
	 * 0.
	 */
	private int FrameClickCount = 0;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameTransaction.class);

	/**
	 * Builds the widgets and focuses the quantity field only. parent, storeObj and the number pad
	 * stay null and no background or full-screen sizing is applied, so loading, saving, the number
	 * pad and Back all depend on the two-argument constructor.
	 */
	public JFrameTransaction(GraphicsDevice graphicsDevice) {
		this.ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		jTextDefaultQty.requestFocus();
	}

	/**
	 * The order matters: initComponents must create jPanel1 before initQp adds to it and before
	 * wrapInBackgroundImage wraps it, and storeObj must exist before formLoad reads from it.
	 */
	public JFrameTransaction(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		this.ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		initQp();
		// Sizes the window for the device passed to this constructor, using the JFrameParent
		// helper.
		setWindowFull(graphicsDevice);

		// The null check comes first, so an absent gateway falls through to the default background
		// instead of throwing.
		if (ActivePaymentGateway != null && ActivePaymentGateway.equals("AUTH.NET")) {
			setContentPane(wrapInBackgroundImage(jPanel1,
					new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
		} else {
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
		}

		jTextDefaultQty.requestFocus();

		// Stored after the layout is built; only handlers use it, so it is set before any of them
		// can be clicked.
		this.parent = parentObj;
		storeObj = new Store();
		formLoad();

		// Created last and given this frame; every numeric field shares it through
		// setNumberPadData.
		jFrameNumberPad = new JFrameNumberPad(this);
	}

	/**
	 * Called by the mouse-click handler of each numeric field. It points the shared pad at that
	 * field and shows it at this frame's top-left corner, taken from getBounds. It needs the pad
	 * created by the two-argument constructor.
	 */
	public void setNumberPadData(JTextField field) {
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// Creates every widget this screen uses except jButtonQuickPick, which initQp creates
		// afterwards.
		jPanel1 = new JPanel();
		jLabelLowAmt = new JLabel();
		jTextLowAmt = new JTextField();
		jTextHighAmt = new JTextField();
		jLabelHighAmt = new JLabel();
		jLabelLocation = new JLabel();
		jCheckBoxTaxExmptSales = new JCheckBox();
		jCheckBoxPrintSerialInfo = new JCheckBox();
		jCheckBoxPrintOnSave = new JCheckBox();
		jCheckBoxGoGreen = new JCheckBox();
		jCheckBoxAddToMailingList = new JCheckBox();
		jCheckBoxRefundVerify = new JCheckBox();
		jCheckBoxPrevCustMand = new JCheckBox();
		jLabel1 = new JLabel();
		jLabelDefaultQty = new JLabel();
		jTextDefaultQty = new JTextField();
		jLabelRounding = new JLabel();
		jLabelMode = new JLabel();
		jTextRounding = new JTextField();
		jButtonBackup = new JButton();
		jButtonReciept = new JButton();
		jButtonSpeedkeys = new JButton();
		jButtonFunctionkeys = new JButton();
		jButtonCashDrawer = new JButton();
		jButtonAutoCoupon = new JButton();
		jButtonPCCharge = new JButton();
		jButtonAuthorize = new JButton();
		jButtonSave = new JButton();
		jButtonClear = new JButton();
		jButtonBack = new JButton();
		jButtonLogo = new JButton();
		jButtonSTS = new JButton();
		jButtonTCC = new JButton();
		jButtonSupport = new JButton();

		// Both the content pane and jPanel1 use a null layout, so each setBounds below fixes the
		// pixel position and size directly.
		getContentPane().setLayout(null);

		// The window's close control does nothing. Leaving the screen goes through Back or a
		// navigation button, each of which disposes this frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Transactions");
		setResizable(false);
		jPanel1.setLayout(null);
		// Adds the mode label only when APP_MODE equals "training", ignoring case; the null check
		// comes first so an unset mode adds nothing.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}
		jPanel1.setBorder(BorderFactory.createBevelBorder(0));
		jLabelLowAmt.setFont(new Font("Arial", 0, 18));
		jLabelLowAmt.setText("Low Amount");
		jLabelLowAmt.setBounds(320, 570, 98, 22);
		jTextLowAmt.setFont(new Font("Arial", 1, 18));
		// Each numeric field gets an action, a key and a mouse listener. Only the mouse click does
		// anything, opening the number pad on that field; the action and key handlers are empty.
		jTextLowAmt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextLowAmtActionPerformed(evt);
			}
		});
		jTextLowAmt.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextLowAmtKeyPressed(evt);
			}
		});
		jTextLowAmt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextLowAmtMouseClicked(evt);
			}
		});

		jTextLowAmt.setBounds(470, 570, 270, 27);
		jTextHighAmt.setFont(new Font("Arial", 1, 18));
		jTextHighAmt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextHighAmtActionPerformed(evt);
			}
		});
		jTextHighAmt.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextHighAmtKeyPressed(evt);
			}
		});
		jTextHighAmt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextHighAmtMouseClicked(evt);
			}
		});

		jTextHighAmt.setBounds(470, 530, 270, 27);
		jLabelHighAmt.setFont(new Font("Arial", 0, 18));
		jLabelHighAmt.setText("High Amount");
		jLabelHighAmt.setBounds(320, 530, 102, 22);
		jLabelLocation.setFont(new Font("Arial", 0, 18));
		jLabelLocation.setText("Fixed Discounts");
		jLabelLocation.setBounds(320, 490, 127, 22);
		jLabel1.setFont(new Font("Arial", 1, 18));
		jLabel1.setText("Transaction Settings");

		jPanel1.add(jLabel1);
		jLabel1.setBounds(380, 200, 249, 22);
		jLabelDefaultQty.setFont(new Font("Arial", 0, 18));
		jLabelDefaultQty.setText("Default Quantity");

		jPanel1.add(jLabelDefaultQty);
		jLabelDefaultQty.setBounds(300, 250, 169, 22);
		jTextDefaultQty.setFont(new Font("Arial", 1, 18));
		jTextDefaultQty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextDefaultQtyActionPerformed(evt);
			}
		});
		jTextDefaultQty.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextDefaultQtyKeyPressed(evt);
			}
		});
		jTextDefaultQty.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextDefaultQtyMouseClicked(evt);
			}
		});

		jPanel1.add(jTextDefaultQty);
		jTextDefaultQty.setBounds(470, 250, 270, 27);
		// A zero border and margin put each check box's box at the left edge of its bounds, x 470,
		// the same column as the text fields.
		jCheckBoxPrintOnSave.setFont(new Font("Arial", 0, 18));
		jCheckBoxPrintOnSave.setText("Print On Save");
		jCheckBoxPrintOnSave.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxPrintOnSave.setMargin(new Insets(0, 0, 0, 0));

		jPanel1.add(jCheckBoxPrintOnSave);
		jCheckBoxPrintOnSave.setBounds(470, 285, 161, 27);
		jCheckBoxGoGreen.setFont(new Font("Arial", 0, 18));
		jCheckBoxGoGreen.setText("Go Green (No Receipt Printed)");
		jCheckBoxGoGreen.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxGoGreen.setMargin(new Insets(0, 0, 0, 0));

		jPanel1.add(jCheckBoxGoGreen);
		jCheckBoxGoGreen.setBounds(470, 316, 310, 27);
		jCheckBoxAddToMailingList.setFont(new Font("Arial", 0, 18));
		jCheckBoxAddToMailingList.setText("CRM Builder");
		jCheckBoxAddToMailingList.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxAddToMailingList.setMargin(new Insets(0, 0, 0, 0));

		jPanel1.add(jCheckBoxAddToMailingList);
		jCheckBoxAddToMailingList.setBounds(470, 350, 250, 27);
		jCheckBoxRefundVerify.setFont(new Font("Arial", 0, 18));
		jCheckBoxRefundVerify.setText("Refund Verification");
		jCheckBoxRefundVerify.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxRefundVerify.setMargin(new Insets(0, 0, 0, 0));

		jPanel1.add(jCheckBoxRefundVerify);
		jCheckBoxRefundVerify.setBounds(470, 388, 250, 27);
		jCheckBoxPrevCustMand.setFont(new Font("Arial", 0, 18));
		jCheckBoxPrevCustMand.setText("Prevent Mandatory Fields for Customer Creation");
		jCheckBoxPrevCustMand.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxPrevCustMand.setMargin(new Insets(0, 0, 0, 0));

		jPanel1.add(jCheckBoxPrevCustMand);
		jCheckBoxPrevCustMand.setBounds(470, 424, 410, 27);
		jLabelRounding.setFont(new Font("Arial", 0, 18));
		jLabelRounding.setText("Rounding");

		jPanel1.add(jLabelRounding);
		jLabelRounding.setBounds(310, 460, 107, 27);
		jTextRounding.setFont(new Font("Arial", 1, 18));
		jTextRounding.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextRoundingActionPerformed(evt);
			}
		});
		jTextRounding.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextRoundingKeyPressed(evt);
			}
		});
		jTextRounding.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextRoundingMouseClicked(evt);
			}
		});

		jPanel1.add(jTextRounding);
		jTextRounding.setBounds(470, 460, 270, 27);
		jCheckBoxTaxExmptSales.setFont(new Font("Arial", 0, 18));
		jCheckBoxTaxExmptSales.setText("Allow Tax Exempt Sales");
		jCheckBoxTaxExmptSales.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxTaxExmptSales.setMargin(new Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxTaxExmptSales);
		jCheckBoxTaxExmptSales.setBounds(470, 496, 239, 20);

		jCheckBoxPrintSerialInfo.setFont(new Font("Arial", 0, 18));
		jCheckBoxPrintSerialInfo.setText("Disable Serialization Printing");
		jCheckBoxPrintSerialInfo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxPrintSerialInfo.setMargin(new Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxPrintSerialInfo);
		jCheckBoxPrintSerialInfo.setBounds(470, 532, 269, 20);

		// Navigation buttons show only an image with no painted border. Under the null layout
		// their maximum, minimum and preferred sizes do not change placement; setBounds alone sets
		// the size.
		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon);
		jButtonAutoCoupon.setFont(new Font("Arial", 1, 14));
		jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAutoCoupon.setBorderPainted(false);
		jButtonAutoCoupon.setMaximumSize(new Dimension(123, 25));
		jButtonAutoCoupon.setMinimumSize(new Dimension(123, 25));
		jButtonAutoCoupon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAutoCouponActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonAutoCoupon);
		jButtonAutoCoupon.setBounds(615, 32, 110, 50);
		ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new Font("Arial", 1, 14));
		jButtonBackup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.setMaximumSize(new Dimension(123, 25));
		jButtonBackup.setMinimumSize(new Dimension(123, 25));

		jButtonBackup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonBackup);
		jButtonBackup.setBounds(398, 82, 96, 55);
		ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);
		jButtonReciept.setFont(new Font("Arial", 1, 14));
		jButtonReciept.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReciept.setBorderPainted(false);
		jButtonReciept.setMaximumSize(new Dimension(123, 25));
		jButtonReciept.setMinimumSize(new Dimension(123, 25));

		jButtonReciept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonRecieptActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonReciept);
		jButtonReciept.setBounds(503, 82, 90, 55);
		ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonSpeedkeys.setIcon(SpeedkeysIcon);
		jButtonSpeedkeys.setFont(new Font("Arial", 1, 14));
		jButtonSpeedkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSpeedkeys.setBorderPainted(false);
		jButtonSpeedkeys.setMaximumSize(new Dimension(123, 25));
		jButtonSpeedkeys.setMinimumSize(new Dimension(123, 25));
		jButtonSpeedkeys.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSpeedkeysActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSpeedkeys);
		jButtonSpeedkeys.setBounds(744, 82, 116, 55);

		ImageIcon AuthorizeIcon = new ImageIcon("res/images/payment_gateway.jpg");
		jButtonAuthorize.setIcon(AuthorizeIcon);
		jButtonAuthorize.setFont(new Font("Arial", 1, 14));
		jButtonAuthorize.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAuthorize.setBorderPainted(false);
		jButtonAuthorize.setMaximumSize(new Dimension(123, 25));
		jButtonAuthorize.setMinimumSize(new Dimension(123, 25));
		jButtonAuthorize.setPreferredSize(new Dimension(123, 25));
		jButtonAuthorize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAuthorizeActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonAuthorize);
		jButtonAuthorize.setBounds(368, 31, 110, 50);
		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		jButtonFunctionkeys.setFont(new Font("Arial", 1, 14));
		jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonFunctionkeys.setBorderPainted(false);
		jButtonFunctionkeys.setMaximumSize(new Dimension(123, 25));
		jButtonFunctionkeys.setMinimumSize(new Dimension(123, 25));
		jButtonFunctionkeys.setPreferredSize(new Dimension(123, 25));
		jButtonFunctionkeys.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
			}
		});

		jButtonFunctionkeys.setBounds(873, 31, 110, 50);
		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon);
		jButtonCashDrawer.setFont(new Font("Arial", 1, 14));
		jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCashDrawer.setBorderPainted(false);
		jButtonCashDrawer.setMaximumSize(new Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new Dimension(123, 25));
		jButtonCashDrawer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 31, 110, 50);
		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
		jButtonSTS.setFont(new Font("Arial", 1, 14));
		jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new Dimension(123, 25));
		jButtonSTS.setMinimumSize(new Dimension(123, 25));

		jButtonSTS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 31, 110, 50);

		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new Font("Arial", 1, 14));
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(690, 687, 105, 57);
		ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new Font("Arial", 1, 14));
		jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted(false);
		jButtonClear.setMaximumSize(new Dimension(67, 25));
		jButtonClear.setMinimumSize(new Dimension(67, 25));

		jButtonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(508, 687, 105, 57);
		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new Font("Arial", 1, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new Dimension(123, 25));
		jButtonBack.setMinimumSize(new Dimension(123, 25));
		jButtonBack.setPreferredSize(new Dimension(81, 33));
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);

		// The support button's image reflects live-support availability checked once, when the
		// screen is built; its handler checks availability again on each click.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 672, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);
		// The panel is 1024 by 768 and placed at x -30, so its leftmost 30 pixels fall outside the
		// content pane.
		getContentPane().add(jPanel1);
		jPanel1.setBounds(-30, 0, 1024, 768);
		// Runs after every widget is on jPanel1 and before pack sizes the frame. It receives the
		// panel, this frame and the inherited graphicsDevice.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
	}

	/**
	 * On a live session it clears the parent's submitFlag, shows the parent full-screen on the
	 * inherited device and disposes this frame. On a timed-out session it shows the re-login
	 * screen and still disposes this frame. It needs parent, which only the two-argument
	 * constructor sets.
	 */
	private void jButtonBackActionPerformed(ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			this.parent.setVisible(true);
			this.parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Most navigation handlers follow this gate. Example: a role without the right clicks, so
	 * FrameClickCount becomes 1, the supervisor dialog opens, this frame is disabled and
	 * submitFlag is cleared, and further clicks hit the empty branch. After
	 * setFlagValuesForAccess(true), FlagjButtonSave is true and FrameClickCount is 0, so the next
	 * click skips the rights check and opens the target.
	 */
	private void jButtonTCCActionPerformed(ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				// The right is checked with the current role id, this target's function constant
				// and the fixed "6"; the other handlers pass the same arguments with their own
				// constant.
				if (!UserManagement.getInstance()
						.hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsTCC, "6")) {
					FrameClickCount = 1;
					// The dialog gets this frame, the fixed value 9 and the function constant
					// parsed as an int. A constant that is not numeric would throw
					// NumberFormatException out of the handler.
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
					csa.setVisible(true);
					jButtonTCC.setEnabled(true);
					this.setEnabled(false);
					// Cleared so that preventReSubmit lets the first click through once access is
					// granted.
					submitFlag = false;
				} else {
					// preventReSubmit sets submitFlag, so a second click before dispose finishes
					// opens no second gift card frame.
					if (preventReSubmit()) {
						JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
						jFrameTCC.setVisible(true);
						dispose();
					}
				}
			} else {
				// Empty: while a supervisor prompt is pending, clicks are ignored.
				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
						jFrameTCC.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	private void jTextLowAmtMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextLowAmt);
	}

	private void jTextHighAmtMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextHighAmt);
	}

	private void jTextRoundingMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextRounding);
	}

	private void jTextDefaultQtyMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextDefaultQty);
	}

	/**
	 * Empty: pressing Enter or keys in the rounding and quantity fields does nothing extra; values
	 * come from typing or the number pad.
	 */
	private void jTextRoundingKeyPressed(KeyEvent evt) {
	}

	private void jTextRoundingActionPerformed(ActionEvent evt) {
	}

	private void jTextDefaultQtyKeyPressed(KeyEvent evt) {
	}

	private void jTextDefaultQtyActionPerformed(ActionEvent evt) {
	}

	// set data to Form
	public void formLoad() {

		// Called on storeObj before any getter below. Save later writes back through the same
		// Store instance.
		storeObj.getTransactionSettings();
		boolean fAddToMailingList = storeObj.getAddMalinglistSetting();
		boolean frefundVerify = storeObj.getRefundVerifySetting();
		boolean fprevCustMand = storeObj.getPrevCustMand();
		double highAmt = storeObj.getHighAmount();
		double lowAmt = storeObj.getLowAmount();
		double defaultQty = storeObj.getDefaultQty();
		boolean printOnSave = storeObj.isPrintOnSave();
		boolean fGoGreen = storeObj.isGoGreen();

		int rounding = storeObj.getRounding();
		boolean taxExmptSales = storeObj.isTaxExmptSales();
		boolean printSerialInfo = storeObj.isPrintSerialInfo();

		String strNull = "";

		// Zero is shown as an empty field, not as "0.0"; the quantity and rounding fields follow
		// the same rule. A stored high amount of 25 shows as "25.0", because Double.toString keeps
		// one decimal, while rounding 5 shows as "5". A blank quantity or rounding fails Save's
		// checks, so a stored zero must be replaced before the next save.
		if (highAmt != 0) {
			jTextHighAmt.setText((new Double(highAmt)).toString());
		} else {
			jTextHighAmt.setText(strNull);
		}

		if (lowAmt != 0) {
			jTextLowAmt.setText((new Double(lowAmt)).toString());
		} else {
			jTextLowAmt.setText(strNull);
		}
		_logger.debug(" the value of defaultQty  " + defaultQty);
		if (defaultQty == 0) {
			jTextDefaultQty.setText("");
		} else {
			jTextDefaultQty.setText((new Double(defaultQty)).toString());
		}
		if (rounding == 0) {
			jTextRounding.setText("");
		} else {
			jTextRounding.setText((new Integer(rounding)).toString());
		}
		// Each check box mirrors its stored boolean, so fields left over from earlier input or
		// from Clear are overwritten.
		if (printOnSave == true) {
			jCheckBoxPrintOnSave.setSelected(true);
		} else {
			jCheckBoxPrintOnSave.setSelected(false);
		}
		if (fGoGreen == true) {
			jCheckBoxGoGreen.setSelected(true);
		} else {
			jCheckBoxGoGreen.setSelected(false);
		}
		if (fAddToMailingList == true) {
			jCheckBoxAddToMailingList.setSelected(true);
		} else {
			jCheckBoxAddToMailingList.setSelected(false);
		}
		if (frefundVerify == true) {
			jCheckBoxRefundVerify.setSelected(true);
		} else {
			jCheckBoxRefundVerify.setSelected(false);
		}
		if (fprevCustMand == true) {
			jCheckBoxPrevCustMand.setSelected(true);
		} else {
			jCheckBoxPrevCustMand.setSelected(false);
		}

		if (taxExmptSales == true) {
			jCheckBoxTaxExmptSales.setSelected(true);
		} else {
			jCheckBoxTaxExmptSales.setSelected(false);
		}

		if (printSerialInfo == true) {
			jCheckBoxPrintSerialInfo.setSelected(true);
		} else {
			jCheckBoxPrintSerialInfo.setSelected(false);
		}
	}

	// prevent multiple transaction on mouseclick
	public boolean preventReSubmit() {
		// Returns true only for the first call after submitFlag was cleared, and sets the flag at
		// the same time. A second click before this frame is disposed therefore opens nothing. The
		// supervisor branches of the handlers clear the flag again.
		if (submitFlag == true) {
			return false;
		}
		submitFlag = true;
		return true;
	}

	/**
	 * The two allowed paths open different frames. When the role passes the check here,
	 * JFramePaymentGateway opens. After the supervisor gate has set FlagjButtonSave,
	 * JFrameAuthorizeDotNet opens instead.
	 */
	private void jButtonAuthorizeActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
					csa.setVisible(true);
					jButtonAuthorize.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent, graphicsDevice);
						jFramePaymentGateway.setVisible(true);
						dispose();
					}
				}

			} else {
				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent, graphicsDevice);
						jFrameAuthrize.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	// PC CHARGE
	private void jButtonPCChargeActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsPCCharge, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
					csa.setVisible(true);
					jButtonPCCharge.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
						jFramePCCharge.setVisible(true);
						dispose();
					}
				}

			} else {
				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
						jFramePCCharge.setVisible(true);
						dispose();
					}
				}
			}

		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jTextHighAmtActionPerformed(ActionEvent evt) {
	}

	private void jTextHighAmtKeyPressed(KeyEvent evt) {
	}

	private void jTextLowAmtActionPerformed(ActionEvent evt) {
	}

	private void jTextLowAmtKeyPressed(KeyEvent evt) {
	}

	// clear the field
	private void jButtonClearActionPerformed(ActionEvent evt) {

		// Does nothing while a supervisor prompt is pending or FlagjButtonSave is true. Otherwise
		// it empties the four numeric fields and unticks all seven check boxes without touching
		// storeObj, so nothing stored changes until Save.
		if (FlagjButtonSave == false && FrameClickCount == 0) {
			jTextHighAmt.setText(strClear);
			jTextLowAmt.setText(strClear);
			jTextDefaultQty.setText(strClear);
			jTextRounding.setText(strClear);
			jCheckBoxPrintOnSave.setSelected(false);
			jCheckBoxGoGreen.setSelected(false);
			jCheckBoxTaxExmptSales.setSelected(false);
			jCheckBoxPrintSerialInfo.setSelected(false);
			jCheckBoxPrevCustMand.setSelected(false);
			jCheckBoxRefundVerify.setSelected(false);
			jCheckBoxAddToMailingList.setSelected(false);
			jTextDefaultQty.requestFocus();
		}
	}

	// set all the access right here
	public void setFlagValuesForAccess(boolean fValue) {
		// Public entry that ends the pending state by resetting FrameClickCount to 0. fValue true
		// makes the next navigation click skip the rights check; false sends it through the check
		// again. It does not re-enable this frame.
		FrameClickCount = 0;
		FlagjButtonSave = fValue;
	}

	/**
	 * Validates in a fixed order and stops at the first failure, with a message and focus on the
	 * bad field: default quantity, rounding, high amount, low amount, then high against low.
	 * Values are set on storeObj as each one passes, so a later failure leaves earlier values on
	 * storeObj but unsaved until saveTransactionSetting runs.
	 */
	private void jButtonSaveActionPerformed(ActionEvent evt) {
		_logger.debug("Saving Transaction Settings ");
		if (!UserManagement.getInstance().sessionTimedout()) {

			double highAmt = 0.00;
			double lowAmt = 0.00;
			String strHighAmt = jTextHighAmt.getText();
			String strLowAmt = jTextLowAmt.getText();
			String defaultQty = jTextDefaultQty.getText();
			boolean printOnSave = jCheckBoxPrintOnSave.isSelected();
			boolean fGoGreen = jCheckBoxGoGreen.isSelected();
			boolean fAddToMailing = jCheckBoxAddToMailingList.isSelected();
			boolean frefundVerify = jCheckBoxRefundVerify.isSelected();
			boolean fprevCustMand = jCheckBoxPrevCustMand.isSelected();
			String rounding = jTextRounding.getText();
			boolean taxExmptSales = jCheckBoxTaxExmptSales.isSelected();
			boolean printSerialInfo = jCheckBoxPrintSerialInfo.isSelected();

			String strNull = "null";

			_logger.debug("High Amount :: " + strHighAmt);
			_logger.debug("Low Amount :: " + strLowAmt);
			_logger.debug("Print on Save :: " + printOnSave);
			_logger.debug("Go green  :: " + fGoGreen);
			_logger.debug("Add to mailinglist :: " + fAddToMailing);
			_logger.debug("Verify Refund  :: " + frefundVerify);
			_logger.debug("Preview Customer Mandatory :: " + fprevCustMand);
			_logger.debug("Tax Exampt On Sales  :: " + taxExmptSales);
			_logger.debug("Print Serial Info  :: " + printSerialInfo);

			try {
				try {
					// Blank or non-numeric text throws NumberFormatException into the catch below.
					// For example, "abc" fails there, "0" and "-2" parse but fail the positive
					// check, and "1.5" passes and is stored as 1.5.
					double parsedDefaultQty = Double.parseDouble(defaultQty);
					_logger.debug("Default Quantity  :: " + parsedDefaultQty);

					if (parsedDefaultQty <= 0.00 || defaultQty.contains("-") || (defaultQty == null && defaultQty.length() <= 0)) {
						_logger.debug("Please enter the default quantity as a positive number only");
						javax.swing.JOptionPane.showMessageDialog(this, "Please enter the default quantity as a positive number only", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						jTextDefaultQty.requestFocus();
						return;
					}
					storeObj.setDefaultQty(Double.parseDouble(defaultQty));
				} catch (NumberFormatException e) {
					_logger.debug("Please enter the default quantity as a positive number only");
					javax.swing.JOptionPane.showMessageDialog(this, "Please enter the default quantity as a positive number only", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					jTextDefaultQty.requestFocus();
					return;
				}

				try {
					// Rounding must be a whole positive number: "5" passes, "2.5" throws
					// NumberFormatException and shows the rounding error, and "0" fails the
					// positive check.
					int parsedRounding = Integer.parseInt(rounding);
					_logger.debug("Rounding  :: " + parsedRounding);

					if (parsedRounding <= 0 || rounding.contains("-") || (rounding == null && rounding.length() <= 0)) {
						_logger.debug("Please enter the rounding amount as a positive number only");
						javax.swing.JOptionPane.showMessageDialog(this, "Please enter the rounding amount as a positive number only", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						jTextRounding.requestFocus();
						return;
					}
					storeObj.setRounding(Integer.parseInt(rounding));

				} catch (NumberFormatException ex) {
					_logger.debug("Please enter the rounding amount as a positive number only");
					javax.swing.JOptionPane.showMessageDialog(this, "Please enter the rounding amount as a positive number only", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					jTextRounding.requestFocus();
					return;
				}

				// A blank high amount is saved as 0.00. Otherwise the text must parse, and a
				// negative value is rejected while zero is accepted. Non-numeric text throws
				// NumberFormatException, which only the outer catch handles.
				if (strHighAmt.trim().length() != 0 && strHighAmt != null) {

					highAmt = Double.parseDouble(strHighAmt);

					if (highAmt < 0.0) {
						_logger.debug("Please enter the high amount as a positive number only");
						javax.swing.JOptionPane.showMessageDialog(this, "Please Enter High Amount > 0  ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						jTextHighAmt.requestFocus();
						return;
					}
					storeObj.setHighAmount(highAmt);
				} else {
					storeObj.setHighAmount(highAmt);
				}

				// Follows the same rules as the high amount: a blank field saves 0.00, negatives
				// are rejected, and non-numeric text reaches the outer catch.
				if (strLowAmt.trim().length() != 0 && strLowAmt != null) {
					lowAmt = Double.parseDouble(strLowAmt);

					if (lowAmt < 0.0) {
						_logger.debug("Please enter the low amount as a positive number only");
						javax.swing.JOptionPane.showMessageDialog(this, "Please Enter Low Amount > 0  ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						jTextLowAmt.requestFocus();
						return;
					}
					storeObj.setLowAmount(lowAmt);
				} else {
					storeObj.setLowAmount(lowAmt);
				}
				// Compared after both are parsed, with blanks counted as 0. High 10 with low 20 is
				// rejected, and a blank high with low 5 is rejected because 0 < 5. Both blank
				// passes, and equal values pass.
				if (highAmt < lowAmt) {
					_logger.debug("Please Enter a high amount which is greater than low amount  ");
					javax.swing.JOptionPane.showMessageDialog(this, "Please Enter a high amount which is greater than low amount  ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					jTextHighAmt.requestFocus();
					return;
				}

				// The seven booleans are copied to storeObj only after every numeric check has
				// passed.
				if (printOnSave == true) {
					storeObj.setPrintOnSave(true);
				} else {
					storeObj.setPrintOnSave(false);
				}

				if (fGoGreen == true) {
					storeObj.setGoGreen(true);
				} else {
					storeObj.setGoGreen(false);
				}
				if (fAddToMailing == true) {
					storeObj.setAddToMailingList(true);
				} else {
					storeObj.setAddToMailingList(false);
				}
				if (frefundVerify == true) {
					storeObj.setRefundVerify(true);
				} else {
					storeObj.setRefundVerify(false);
				}

				if (fprevCustMand == true) {
					storeObj.setPrevCustMand(true);
				} else {
					storeObj.setPrevCustMand(false);
				}
				if (taxExmptSales == true) {
					storeObj.setTaxExmptSales(true);
				} else {
					storeObj.setTaxExmptSales(false);
				}

				if (printSerialInfo == true) {
					storeObj.setPrintSerialInfo(true);
				} else {
					storeObj.setPrintSerialInfo(false);
				}

				// Persists everything set on storeObj. formLoad then rebuilds the fields from the
				// store with its formatting, so zeros come back as blanks.
				storeObj.saveTransactionSetting();
				_logger.debug("Data saved Successfully ");

				javax.swing.JOptionPane.showMessageDialog(this, "Data saved Successfully ");
				formLoad();

			} catch (Exception e) {
				_logger.error(" Exception in TransactionSettingForm ", e);
				javax.swing.JOptionPane.showMessageDialog(this, "Please enter the default quantity as a positive number only");
			}
		} else {
			// A timed-out session saves nothing, shows the re-login screen and disposes this
			// frame.
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Uses the same gate as the other handlers with the STS function constant, and opens
	 * JFrameSTSGiftCard on either allowed path. On timeout it shows the re-login screen without
	 * disposing this frame.
	 */
	private void jButtonSTSActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsSTS, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
						jFrameSTS.setVisible(true);
						dispose();
					}
				}

			} else {
				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
						jFrameSTS.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	// SPEED KEYS
	private void jButtonSpeedkeysActionPerformed(ActionEvent evt) {
		// Uses the same gate with the speed-keys function constant, and opens JFrameHotKeys on
		// either allowed path.
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSpeedkeys.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrame jFrameHotKeys = new JFrameHotKeys(parent, graphicsDevice);
						jFrameHotKeys.setVisible(true);
						dispose();
					}
				}

			} else {
				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrame jFrameHotKeys = new JFrameHotKeys(parent, graphicsDevice);
						jFrameHotKeys.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	// FUNCTIONS KEYS
	private void jButtonFunctionkeysActionPerformed(ActionEvent evt) {

		// Uses the same gate with the function-keys constant, and opens JFrameFunctionKeys on
		// either allowed path; the new frame gets parent, not this frame.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsFunctionKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(
								parent, graphicsDevice);
						jFrameFunctionKeys.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount == 1)) {
				} else {
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(
							parent, graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					dispose();
				}
			}

		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonCashDrawerActionPerformed(ActionEvent evt) {
		// Uses the same gate with the cash-drawer constant, and opens JFrameCashDrawer on either
		// allowed path.
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsCashDrawer, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrameParent jFrameCashDrawer = new JFrameCashDrawer(
								parent, graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrameParent jFrameCashDrawer = new JFrameCashDrawer(
								parent, graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonTranasactionsActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void jButtonRecieptActionPerformed(ActionEvent evt) {

		// Uses the same gate with the receipt constant, and opens JFrameReciept on either allowed
		// path.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsReciept, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrame jFrameReciept = new JFrameReciept(parent, graphicsDevice);
						jFrameReciept.setVisible(true);
						dispose();
					}
				}
			} else {
				if ((FrameClickCount == 1)) {
				} else {
					JFrame jFrameReciept = new JFrameReciept(parent, graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			}

		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	private void jButtonAutoCouponActionPerformed(ActionEvent evt) {

		// Uses the same gate with the coupon auto ring-up constant, and opens JFrameAutoCoupon on
		// either allowed path.
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonAutoCoupon.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						dispose();
					}
				}

			} else {

				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						dispose();
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	private void jButtonBackupActionPerformed(ActionEvent evt) {

		// Uses the same gate with the backup constant and opens JFrameSettings. FlagBackupAacess
		// on that frame is set to false only after it has been made visible.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {

				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsBackup, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
							this, 9, Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
					csa.setVisible(true);
					jButtonBackup.setEnabled(true);
					this.setEnabled(false);
					submitFlag = false;
				} else {
					if (preventReSubmit()) {
						JFrameSettings jFrameBackupSettings = new JFrameSettings(parent, graphicsDevice);
						jFrameBackupSettings.setVisible(true);
						jFrameBackupSettings.FlagBackupAacess = false;
						dispose();
					}
				}
			} else {

				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {

						JFrameSettings jFrameBackupSettings = new JFrameSettings(parent, graphicsDevice);
						jFrameBackupSettings.setVisible(true);
						jFrameBackupSettings.FlagBackupAacess = false;
						dispose();
					}
				}
			}

		} else {
			UserManagement.getInstance().reLoginScreen();
		}
	}

	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		// Acts only while live support is available: it turns off this frame's always-on-top state
		// so other windows can come in front, then creates a SupportTypeSelection.
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	// Quick Pick button, shown only with the matching user right
	public void initQp() {
		// The button object always exists, but it is configured, wired and placed on jPanel1 only
		// when the role has right "1057" with "6". This must run after initComponents, which
		// creates jPanel1.
		jButtonQuickPick = new JButton();
		if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), "1057", "6")) {
			ImageIcon QuickPickIcon = new ImageIcon("res/images/settings_qp_but.jpg");
			jButtonQuickPick.setIcon(QuickPickIcon);
			jButtonQuickPick.setFont(new Font("Arial", 1, 14));
			jButtonQuickPick.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonQuickPick.setBorderPainted(false);
			jButtonQuickPick.setMaximumSize(new Dimension(123, 25));
			jButtonQuickPick.setMinimumSize(new Dimension(123, 25));
			jButtonQuickPick.setPreferredSize(new Dimension(123, 25));
			jButtonQuickPick.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButtonQuickPickActionPerformed(evt);
				}
			});

			jPanel1.add(jButtonQuickPick);
			jButtonQuickPick.setBounds(875, 82, 116, 55);
		}
	}

	private void jButtonQuickPickActionPerformed(ActionEvent evt) {
		// Differs from the other handlers in two ways. The supervisor dialog gets 7 instead of 9,
		// and FlagjButtonSave is set to true at once, so Clear stays blocked until
		// setFlagValuesForAccess resets it. It checks the speed-keys right, the same one Speedkeys
		// checks.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
						Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;

				} else {
					if (preventReSubmit()) {
						JFrameParent quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
						quickPickConfig.setVisible(true);
						dispose();

					}
				}

			} else {

				if ((FrameClickCount == 1)) {
				} else {
					if (preventReSubmit()) {
						JFrameParent quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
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

	// Variables declaration - do not modify
	private JButton jButtonBack;
	private JButton jButtonBackup;
	private JButton jButtonClear;
	private JButton jButtonLogo;
	private JButton jButtonPCCharge;
	private JButton jButtonAuthorize;
	private JButton jButtonReciept;
	private JButton jButtonSave;
	private JButton jButtonSpeedkeys;
	private JButton jButtonFunctionkeys;
	private JButton jButtonCashDrawer;
	private JButton jButtonAutoCoupon;
	private JButton jButtonSTS;
	private JButton jButtonTCC;
	private JCheckBox jCheckBoxPrintOnSave;
	private JCheckBox jCheckBoxGoGreen;
	private JCheckBox jCheckBoxAddToMailingList;
	private JCheckBox jCheckBoxTaxExmptSales;
	private JCheckBox jCheckBoxRefundVerify;
	private JCheckBox jCheckBoxPrevCustMand;
	private JLabel jLabel1;
	private JLabel jLabelDefaultQty;
	private JLabel jLabelHighAmt;
	private JLabel jLabelLocation;
	private JLabel jLabelLowAmt;
	private JLabel jLabelRounding;
	private JLabel jLabelMode;
	private JPanel jPanel1;
	private JTextField jTextDefaultQty;
	private JTextField jTextHighAmt;
	private JTextField jTextLowAmt;
	private JTextField jTextRounding;
	private JButton jButtonSupport;
	private JCheckBox jCheckBoxPrintSerialInfo;
	/**
	 * Created in initQp rather than initComponents, and shown only when the role has the Quick
	 * Pick right.
	 */
	private JButton jButtonQuickPick;
	// End of variables declaration
}
