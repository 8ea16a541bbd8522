/*
 * Collects check refund details (transit, account and check numbers, amount, ticket) on a fixed
 * 1024x768 screen and records the refund against the parent refund screen and the active gateway's
 * transaction table. Each constructor reads the active gateway and then calls customInit, which
 * loads the gateway's settings, reads the prevent-verification flag and builds the layout. The
 * Process button either records the refund directly, when prevent-verification is set, or writes
 * an XML request file for PCCharge, waits, reads the .OUX response file and branches on its
 * RESULT. Outcomes go to a follow-on card refund screen (verifyOnly with next), back to the
 * multi-split refund screen (type "MultipleSplit"), or into saveTransaction. Callers set the
 * amount, cash portion, split type and coupon value through the _setData variants and
 * setCouponValue before the user presses Process.
 */
package com.obvenia.pos.ui.pccharge;

import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTenderRefund;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.JFrameSplitTenderRefund;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Screen for a check refund; every constructor must set ActivePaymentGateway before customInit,
 * because customInit branches on it and throws when the gateway's setup is incomplete, leaving the
 * exception to the caller.
 */
public class JFrameCheckRefund extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922715L;
	/**
	 * Frame shown again on cancel, failure or validation failure, and cast to JFrameRefund for
	 * saving; it stays null with the single-argument constructor, so those paths need a
	 * constructor that supplies it.
	 */
	JFrameParent parent = null;
	/**
	 * Split-tender frame: cast to JFrameMultiSplitTenderRefund when type is "MultipleSplit", and
	 * to JFrameSplitTenderRefund when a verify-only request fails.
	 */
	JFrameParent previous = null;
	private JFrameKeyboard jFrameKeyboard = null;
	private JFrameNumberPad jFrameNumberPad = null;
	public boolean isStarted = false;
	/**
	 * Helper for PCCharge: DoInitialSetup in customInit, amount validation and the parameter check
	 * in Process; its static fields supply the exchange folder and processor ids.
	 */
	public Records record = new Records();
	/**
	 * Cash portion of a split tender, set only by the three-argument _setData; when it is empty,
	 * saveTransaction takes the single-tender path, and otherwise it is parsed as a double.
	 */
	String strCashPaid = "";
	/**
	 * Set from the gateway settings row in handKey or handKeyForAuthNet when the stored value is
	 * "1"; when true, Process records the refund with empty gateway fields and sends no request
	 * file.
	 */
	private boolean flagPreventVerif = false;
	private PCChargeTransaction pcchargeObj = null;
	private POSTransaction transactionObj = null;
	/**
	 * Follow-on screen for verify-only mode, matched case-insensitively against "Credit", "Debit"
	 * and "Gift"; any other value opens nothing.
	 */
	String next = null;
	/**
	 * When true, a successful or skipped exchange opens the screen named by next instead of saving
	 * anything here.
	 */
	boolean verifyOnly = false;
	private AuthorizeDotNetTransaction authNetObj = null;
	private String ActivePaymentGateway = null;
	private String parentFrameName = null;
	/**
	 * Transaction number looked up by validateSaleDetails, and only when parentFrameName is
	 * "JFrameRefundVerified" and the gateway is AUTH.NET.
	 */
	private String transactionNumber_AUTH_NET = null;
	/**
	 * "MultipleSplit" (set through _setDataFromMultiSplit) routes results back to the multi-split
	 * refund screen held in previous.
	 */
	String type = null;
	/**
	 * Unsigned refund amount parsed in the multi-split branches and added to that screen's
	 * processed total.
	 */
	double amount = 0.0;
	/**
	 * Chooses between adding a table row to the multi-split screen and asking that screen to save
	 * the whole transaction.
	 */
	boolean rowAdded = false;
	/**
	 * Coupon amount from setCouponValue; any nonzero value makes saveTransaction save a two-row
	 * split of check and coupon.
	 */
	double mCouponValue = 0.0;

	/**
	 * Leaves parent and previous null, so cancel and save, which use parent, need one of the other
	 * constructors.
	 */
	public JFrameCheckRefund(GraphicsDevice graphicsDevice) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		customInit();
		jTextFieldTransitNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Standard entry from a refund screen: parent receives the saved refund and is shown again on
	 * cancel or failure.
	 */
	public JFrameCheckRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentObj;
		customInit();
		jTextFieldTransitNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Adds previous, the split-tender frame used by the multi-split and verify-only paths.
	 */
	public JFrameCheckRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj)
			throws Exception {
		Constants.logger.info("POS Transaction Check RefundVerified");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		customInit();
		jTextFieldTransitNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Verify-only entry: after a successful or skipped exchange, the screen named by pNext opens
	 * instead of a save here.
	 */
	public JFrameCheckRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj, boolean pVerifyOnly, String pNext)
			throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		verifyOnly = pVerifyOnly;
		next = pNext;
		customInit();
		jTextFieldTransitNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Entry for refunds of a verified sale: Process first checks that a Check record exists for
	 * lTransactionNumber when the gateway is AUTH.NET.
	 */
	public JFrameCheckRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, String lParentFrameName, String lTransactionNumber) throws Exception {
		Constants.logger.info("POS Transaction Check RefundVerified");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentObj;
		parentFrameName = lParentFrameName;
		transactionNumber_AUTH_NET = lTransactionNumber;
		customInit();
		jTextFieldTransitNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Same as the verified-sale constructor but also keeps the split-tender frame in previous.
	 */
	public JFrameCheckRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj, String lParentFrameName,
			String lTransactionNumber) throws Exception {
		Constants.logger.info("POS Transaction Check RefundVerified");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		parentFrameName = lParentFrameName;
		transactionNumber_AUTH_NET = lTransactionNumber;
		customInit();
		jTextFieldTransitNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Only flag is read: it shows or hides jLabel3 and jLabel4 together; the title argument does
	 * not change anything here.
	 */
	public void setCustomeTitle(String title, boolean flag) {
		if (flag) {
			jLabel3.setVisible(true);
			jLabel4.setVisible(true);
		} else {
			jLabel3.setVisible(false);
			jLabel4.setVisible(false);
		}
	}

	/**
	 * Forces a negative display, for example "25.00" becomes "-25.00", while "-25.00" and the
	 * empty string stay as they are; Process strips the leading sign again before validating and
	 * sending.
	 */
	public void _setData(String strAmount) {
		Constants.logger.info("strAmount in Check Card Refund:" + strAmount);
		if(strAmount.trim().length() > 0 && !strAmount.contains("-")) {
			strAmount = "-" + strAmount;
		}
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
	}

	/**
	 * Split-tender entry: the amount is shown as given, and the cash portion goes both to
	 * strCashPaid and to jLabel4, whose text saveTransaction later parses for the second tender's
	 * gateway row.
	 */
	public void _setData(String strAmount, String strCashAmount, String strPaymode) {
		jTextPaymode.setText(strPaymode);
		jTextFieldAmount.setText(strAmount);
		strCashPaid = strCashAmount;
		jTextFieldAmount.validate();
		jLabel4.setText(strCashAmount);
	}

	/**
	 * Entry from the multi-split screen; rowAdded decides whether Process adds a table row there
	 * or has that screen save the transaction.
	 */
	public void _setDataFromMultiSplit(String pType, String strAmount,String strPaymode,boolean pRowAdded) {
		type = pType;
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
		jTextPaymode.setText(strPaymode);
		rowAdded = pRowAdded;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabelCheckNumber = new JLabel();
		jLabelAccountNumber = new JLabel();
		jLabelTransitNumber = new JLabel();
		jLabelAmount = new JLabel();
		jLabelTicket = new JLabel();
		jTextFieldTicket = new JTextField();
		jTextFieldAmount = new JTextField();
		jTextFieldCheckNumber = new JTextField();
		jTextFieldAccountNumber = new JTextField();
		jTextFieldTransitNumber = new JTextField();
		jButtonProcess = new JButton();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabelMode = new JLabel();
		jTextPaymode = new JTextField();
		jLabel4 = new JLabel();
		jButton1 = new JButton();
		jButtonCancel = new JButton();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();

		// Absolute positioning: every component below is placed by setBounds, and the panel is
		// sized 1024x768 to match the background image.
		getContentPane().setLayout(null);

		// The window close control does nothing, so the Back button is the way to leave while a
		// refund is in progress.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Check Refund");
		setResizable(false);
		jPanel1.setLayout(null);
		
		// The training-mode label is added only when InstallSetup.APP_MODE equals "training"
		// ignoring case.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			
			jLabelMode.setFont(new Font("Arial", 0, 16));
		    jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
		    jLabelMode.setText("Training Mode");
		    jPanel1.add(jLabelMode);
		    jLabelMode.setBounds(900, 132, 200, 45);
		     
		}
		
		jLabelCheckNumber.setFont(new Font("Arial", 1, 16));
		jLabelCheckNumber.setText("Check Number:");
		jLabelCheckNumber.setMaximumSize(new Dimension(34, 15));
		jLabelCheckNumber.setMinimumSize(new Dimension(34, 15));
		jLabelCheckNumber.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelCheckNumber);
		jLabelCheckNumber.setBounds(350, 440, 130, 20);

		jLabelAccountNumber.setFont(new Font("Arial", 1, 16));
		jLabelAccountNumber.setText("Account Number:");
		jLabelAccountNumber.setMaximumSize(new Dimension(34, 15));
		jLabelAccountNumber.setMinimumSize(new Dimension(34, 15));
		jLabelAccountNumber.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelAccountNumber);
		jLabelAccountNumber.setBounds(350, 390, 140, 20);

		jLabelTransitNumber.setFont(new Font("Arial", 1, 16));
		jLabelTransitNumber.setText("Transit Number:");
		jLabelTransitNumber.setMaximumSize(new Dimension(34, 15));
		jLabelTransitNumber.setMinimumSize(new Dimension(34, 15));
		jLabelTransitNumber.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelTransitNumber);
		jLabelTransitNumber.setBounds(350, 340, 130, 20);

		jLabelAmount.setFont(new Font("Arial", 1, 16));
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new Dimension(34, 15));
		jLabelAmount.setMinimumSize(new Dimension(34, 15));
		jLabelAmount.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(350, 490, 90, 30);

		jLabelTicket.setFont(new Font("Arial", 1, 16));
		jLabelTicket.setText("Ticket:");
		jLabelTicket.setMaximumSize(new Dimension(34, 15));
		jLabelTicket.setMinimumSize(new Dimension(34, 15));
		jLabelTicket.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelTicket);
		jLabelTicket.setBounds(350, 540, 100, 20);

		jTextFieldTicket.setFont(new Font("Arial", 1, 16));
		jTextFieldTicket.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldTicketKeyPressed(evt);
			}
		});
		jTextFieldTicket.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTicketMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldTicket);
		jTextFieldTicket.setBounds(520, 540, 170, 25);

		jTextFieldAmount.setFont(new Font("Arial", 1, 16));
		// The amount field is disabled, so its value comes only from the _setData methods and not
		// from typing.
		jTextFieldAmount.setEnabled(false);
		jTextFieldAmount.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldAmountKeyPressed(evt);
			}
		});
		jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldAmountMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldAmount);
		jTextFieldAmount.setBounds(520, 490, 170, 25);

		jTextFieldCheckNumber.setFont(new Font("Arial", 1, 16));
		jTextFieldCheckNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCheckNumberKeyPressed(evt);
			}
		});
		jTextFieldCheckNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCheckNumberMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldCheckNumber);
		jTextFieldCheckNumber.setBounds(520, 440, 170, 25);

		jTextFieldAccountNumber.setFont(new Font("Arial", 1, 16));
		jTextFieldAccountNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldAccountNumberKeyPressed(evt);
			}
		});
		jTextFieldAccountNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldAccountNumberMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldAccountNumber);
		jTextFieldAccountNumber.setBounds(520, 390, 170, 25);

		jTextFieldTransitNumber.setFont(new Font("Arial", 1, 16));
		jTextFieldTransitNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldTransitNumberKeyPressed(evt);
			}
		});
		jTextFieldTransitNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTransitNumberMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldTransitNumber);
		jTextFieldTransitNumber.setBounds(520, 340, 170, 25);

		ImageIcon processIcon = new ImageIcon("res/images/process_but.jpg");
		jButtonProcess.setIcon(processIcon);
		jButtonProcess.setFont(new Font("Arial", 1, 16));
		jButtonProcess.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonProcess.setBorderPainted(false);
		jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonProcess);
		jButtonProcess.setBounds(493, 677, 130, 69);

		jLabel2.setFont(new Font("Arial", 1, 12));
		jLabel2.setText("Check Refund");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(360, 290, 120, 20);

		// jLabel3 gets text and bounds but is not added to jPanel1 here; setCustomeTitle still
		// toggles its visibility.
		jLabel3.setFont(new Font("Arial", 1, 12));
		jLabel3.setText("CASH");
		jLabel3.setBounds(520, 290, 70, 20);

		jLabel5.setFont(new Font("Arial", 1, 14));
		jLabel5.setText("*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(340, 440, 10, 20);

		jLabel6.setFont(new Font("Arial", 1, 14));
		jLabel6.setText("*");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(340, 390, 10, 17);

		jLabel7.setFont(new Font("Arial", 1, 14));
		jLabel7.setText("*");
		jPanel1.add(jLabel7);
		jLabel7.setBounds(340, 340, 10, 10);

		jTextPaymode.setEditable(false);
		jTextPaymode.setText("paymode");
		jPanel1.add(jTextPaymode);
		jTextPaymode.setBounds(710, 340, 60, 20);

		jLabel4.setFont(new Font("Arial", 1, 12));
		jPanel1.add(jLabel4);
		// Zero-size bounds keep jLabel4 invisible on screen while its text holds the cash amount
		// from the three-argument _setData.
		jLabel4.setBounds(0, 0, 0, 0);

		// The Clear button is wired to jButton1ActionPerformed, whose body is empty.
		ImageIcon clearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButton1.setIcon(clearIcon);
		jButton1.setFont(new Font("Arial", 1, 17));
		jButton1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton1);
		jButton1.setBounds(688, 685, 105, 57);

		ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new Font("Arial", 1, 17));
		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(887, 537, 97, 94);

		ImageIcon supportIcon = null;
		// The support icon reflects live-support availability at build time; the click handler
		// checks availability again.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		
		
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Registers the shared function-key bindings on the panel for this frame.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		pack();
	}

	/**
	 * With the session still valid, control returns to the multi-split screen (whose amount is
	 * recalculated) or to the refund parent with its submitFlag cleared; a timed-out session goes
	 * to the login screen instead, and this frame is disposed on every path.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
				previous.setVisible(true);
				previous.setWindowFull(graphicsDevice);
				((JFrameMultiSplitTenderRefund) previous).setAmount();
				dispose();
			} else {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				((JFrameRefund) parent).setCustomFocus();
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
	}

	private void jTextFieldTicketMouseClicked(MouseEvent evt) {
	}

	private void jTextFieldAmountMouseClicked(MouseEvent evt) {
	}

	/**
	 * Clicking any of the three required number fields opens the on-screen number pad bound to
	 * that field.
	 */
	private void jTextFieldCheckNumberMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextFieldCheckNumber);
	}

	private void jTextFieldAccountNumberMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextFieldAccountNumber);
	}

	private void jTextFieldTransitNumberMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextFieldTransitNumber);
	}

	/**
	 * Order matters: the keyboard and number pad exist before the gateway checks; for AUTH.NET a
	 * missing settings row shows a message and throws, otherwise record.DoInitialSetup must
	 * succeed; only then are components built and the panel wrapped in the background image.
	 * ActivePaymentGateway must be non-null because equals is called on it.
	 */
	public void customInit() throws Exception {
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		if (ActivePaymentGateway.equals("AUTH.NET")) {
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
			if (!tableHandler.hasData()) {
				JOptionPane.showMessageDialog(this, "Authorize.net settings is not set up", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Authorize Dot Net Setting.");
			}
			handKeyForAuthNet();
			authNetObj = new AuthorizeDotNetTransaction();
		} else {
			boolean isStarted = record.DoInitialSetup();
			if (!isStarted) {
				throw new Exception(" Exception in DoInitialSetup");
			}
			handKey();
			pcchargeObj = new PCChargeTransaction();
		}
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
	}

	/**
	 * Reads the prevent-verification value from column 3 of the AUTH.NET settings rows; with
	 * several rows the last one wins, and with none the default "0" leaves the flag false.
	 */
	public void handKeyForAuthNet() {

		ArrayList dataList = null;
		String preventVerification = "0";
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if (dataList != null) {
			for (java.util.Iterator it = dataList.iterator(); it.hasNext();) {
				String data[] = (String[]) (String[]) it.next();
				preventVerification = data[3];
			}
		}

		if (preventVerification.equals("1") || preventVerification == "1")
			flagPreventVerif = true;

	}

	/**
	 * PCCharge counterpart of handKeyForAuthNet: column 1 of the last returned row decides the
	 * flag; a null list or null value leaves it false.
	 */
	public void handKey() {
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
		ArrayList dataList = tableHandler.preventVerification();
		String handKey = null;
		String preventVerification = null;
		if (dataList != null) {
			for (java.util.Iterator it = dataList.iterator(); it.hasNext();) {
				String data[] = (String[]) (String[]) it.next();
				handKey = data[0];
				preventVerification = data[1];
			}
		}

		if (preventVerification != null && (preventVerification.equals("1") || preventVerification == "1"))
			flagPreventVerif = true;

	}

	/**
	 * Binds the on-screen keyboard to the field and opens it at this frame's top-left corner.
	 */
	public void setKeyPadData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Binds the number pad to the field and opens it at this frame's top-left corner, where its
	 * entries go into that field.
	 */
	public void setNumberPadData(JTextField field) {
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	private void jTextFieldTicketKeyPressed(KeyEvent evt) {
	}

	private void jTextFieldAmountKeyPressed(KeyEvent evt) {
	}

	private void jTextFieldCheckNumberKeyPressed(KeyEvent evt) {
	}

	private void jTextFieldAccountNumberKeyPressed(KeyEvent evt) {
	}

	private void jTextFieldTransitNumberKeyPressed(KeyEvent evt) {
	}

	/**
	 * Handles Process: optional sale validation, then either the prevent-verification shortcut or
	 * the PCCharge file exchange, then routing by verifyOnly, type and the response RESULT; any
	 * exception inside is logged and leaves this frame open.
	 */
	private void jButtonProcessActionPerformed(ActionEvent evt) {
		boolean flagSaleVerified = false;
		// Sale validation runs only for refunds of a verified AUTH.NET sale; every other entry
		// treats the sale as valid.
		if (parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified") && ActivePaymentGateway != null
				&& ActivePaymentGateway.equalsIgnoreCase("AUTH.NET")) {
			flagSaleVerified = validateSaleDetails(transactionNumber_AUTH_NET);
		} else{
			flagSaleVerified = true;
		}
		if (flagSaleVerified) {
			String cardtype = "Check";
			INX INXRec = new INX();
			// Both buffers are 2250 bytes; writeBuffer is replaced by the request bytes, and
			// readBuffer is reused for each chunk of the response.
			byte[] writeBuffer = new byte[2250];
			byte[] readBuffer = new byte[2250];
			try {
				String lCardNum = "";
				// The check number stored as the card number keeps its first 16 characters, for
				// example a 20-digit entry keeps digits 1 to 16; an empty field gives "".
				if (jTextFieldCheckNumber.getText() != null && jTextFieldCheckNumber.getText().trim().length() > 0) {
					if (jTextFieldCheckNumber.getText().trim().length() > 16) {
						lCardNum = jTextFieldCheckNumber.getText().trim().substring(0, 16);
					} else {
						lCardNum = jTextFieldCheckNumber.getText().trim();
					}
				}
				// Drops the first character when a minus is present, so "-25.00" becomes "25.00",
				// matching the leading sign added by _setData; this unsigned value is what is
				// validated, sent and parsed.
				String AmountValue = jTextFieldAmount.getText().trim();
				if(AmountValue.length() > 0 && AmountValue.contains("-")) {
					AmountValue = AmountValue.substring(1);
				}
				this.record.ValidateAmountFields(false, AmountValue, "");

				OUT outRec = new OUT();

				// Prevent-verification shortcut: a stale .OUX file is removed and no request is
				// sent; outRec becomes null, so every record built below carries empty auth and
				// reference fields with TROUTD "0".
				if (flagPreventVerif) {
					String currentUser = "User1";
					File fl = new File(Records.PathofPCCharge + currentUser + ".OUX");
					if (fl.exists())
						fl.delete();
					outRec = null;

					// Verify-only: hands the cash portion, amount and paymode to the next card
					// screen; if that screen's constructor throws, this frame stays visible, and
					// an unmatched next simply returns.
					if (verifyOnly) {
						if (next != null && next.equalsIgnoreCase("Credit")) {
							JFrameCreditCardRefund jFrameCreditCardRefund = null;
							try {
								jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice, true);
								jFrameCreditCardRefund._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
								jFrameCreditCardRefund.setCustomeTitle("SplitTender", true);
							} catch (Exception e) {
								return;
							}
							this.setVisible(false);
							jFrameCreditCardRefund.setVisible(true);
						} else if (next != null && next.equalsIgnoreCase("Debit")) {
							JFrameDebitCardRefund jFrameDebitCardRefund = null;
							try {
								jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice, true);
								jFrameDebitCardRefund._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
								jFrameDebitCardRefund.setCustomeTitle("SplitTender", true);
							} catch (Exception e) {
								return;
							}
							this.setVisible(false);
							jFrameDebitCardRefund.setVisible(true);
						} else if (next != null && next.equalsIgnoreCase("Gift")) {
							JFrameGiftCardRefund jFrameGiftCardRefund = null;
							try {
								jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice);
								jFrameGiftCardRefund._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
								jFrameGiftCardRefund.setCustomeTitle("SplitTender", true);
							} catch (Exception e) {
								return;
							}
							this.setVisible(false);
							jFrameGiftCardRefund.setVisible(true);
						}
						return;
					} else if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
						StringBuffer AuthCode = new StringBuffer();
						StringBuffer REFERENCE = new StringBuffer();
						StringBuffer TROUTD = new StringBuffer("0");
						StringBuffer sequenceNumber = new StringBuffer();
						StringBuffer transKey = new StringBuffer();
						if (outRec == null) {
							AuthCode = new StringBuffer();
							REFERENCE = new StringBuffer();
							TROUTD = new StringBuffer("0");
							sequenceNumber = new StringBuffer();
							transKey = new StringBuffer();
						} else {
							AuthCode.append(outRec.AUTH_CODE);
							REFERENCE.append(outRec.REFERENCE);
							TROUTD.append(outRec.TROUTD);
							sequenceNumber.append(outRec.SEQUENCE);
							transKey.append(outRec.TRANS_ID);
						}
						amount = Double.parseDouble(AmountValue);
						POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
						lSplitTenderDetails.setPayModeID(4);
						lSplitTenderDetails.setTroutd(TROUTD.toString());
						lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
						lSplitTenderDetails.setAuthCode(AuthCode.toString());
						lSplitTenderDetails.setCardNumber(lCardNum);
						lSplitTenderDetails.setIssuer("Check");
						lSplitTenderDetails.setAmount(amount);
						lSplitTenderDetails.setResult(true);
						lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
						lSplitTenderDetails.setTransHashKey(transKey.toString());
						lSplitTenderDetails.setResultVerification(true);
						lSplitTenderDetails.setPreventVerification(true);
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTenderRefund) previous).splitTenderDetailsList.add(lSplitTenderDetails);
						// With rowAdded the multi-split screen gets a table row and its processed
						// total grows, for example "10.0" plus 5.5 shows "15.5"; otherwise that
						// screen saves the whole transaction and the transactions menu opens.
						if (rowAdded) {
							((JFrameMultiSplitTenderRefund) previous).rows.add(((JFrameMultiSplitTenderRefund) previous).createVectorRow(new String[] { "Check",
									jTextFieldCheckNumber.getText(), String.valueOf(amount) }));
							((JFrameMultiSplitTenderRefund) previous).jTableItems.addNotify();
							((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.setText(String.valueOf(amount
									+ Double.parseDouble(((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.getText().trim())));
							this.dispose();
						} else {
							((JFrameMultiSplitTenderRefund) previous).saveTransaction();
							this.dispose();
							JFrame jFrameMenuTransactions = new JFrameMenuTransactions(this.graphicsDevice);
							jFrameMenuTransactions.setVisible(true);
						}
						return;
					} else {
						// Single or cash-split refund with no gateway data: result is passed as
						// true and outRec as null.
						saveTransaction(AmountValue, true, outRec, cardtype);
						return;
					}
				}

				// Required fields are checked in order transit, account, check; the first empty
				// one shows a message, takes focus and throws, which the catch logs, leaving the
				// screen open for correction.
				if (jTextFieldTransitNumber.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Transit Number", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldTransitNumber.requestFocus();
					throw new Exception("Incomplete Information");
				} else if (jTextFieldAccountNumber.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Account Number", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldAccountNumber.requestFocus();
					throw new Exception("Incomplete Information");
				} else if (jTextFieldCheckNumber.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Check Number", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldCheckNumber.requestFocus();
					throw new Exception("Incomplete Information");
				}
				if (ActivePaymentGateway.equals("AUTH.NET")) {
					JOptionPane.showMessageDialog(this, "AUTH.NET setting are not set up for check", "Error", JOptionPane.ERROR_MESSAGE);
				} else if (!this.record.PCChargeParametersSet()) {
					JOptionPane.showMessageDialog(this, "The PCCharge Settings need to be established for the transaction", "Error",
							JOptionPane.ERROR_MESSAGE);
					throw new Exception("PCCharge Settings not done");
				}

				String currentUser = "User1";
				// The old response file is deleted first so that the read after the wait sees only
				// this request's response.
				File fl = new File(Records.PathofPCCharge + currentUser + ".OUX");
				if (fl.exists())
					fl.delete();
				// Request fields for the PCCharge exchange; the user id also names both the .INX
				// request and the .OUX response file.
				INXRec.setINX("USER_ID", currentUser);
				INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
				INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
				INXRec.setINX("COMMAND", "51");
				INXRec.setINX("MANUAL_FLAG", "0");
				INXRec.setINX("ACCT_NUM", jTextFieldAccountNumber.getText().trim());
				INXRec.setINX("TRANS_AMOUNT", AmountValue);
				INXRec.setINX("TICKET_NUM", jTextFieldTicket.getText().trim());
				INXRec.setINX("ABA_NUM", jTextFieldTransitNumber.getText().trim());
				INXRec.setINX("CHECK_NUM", jTextFieldCheckNumber.getText().trim());

				// The XML from INX.getXMLRequest is wrapped in XML_FILE and XML_REQUEST tags and
				// written as the .INX file using the platform default charset.
				FileOutputStream fos = new FileOutputStream(Records.PathofPCCharge + currentUser + ".INX");

				String xml = INX.getXMLRequest();
				xml = "<XML_FILE><XML_REQUEST>" + xml + "</XML_REQUEST></XML_FILE>";
				writeBuffer = xml.getBytes();
				fos.write(writeBuffer);
				fos.flush();

				fos.close();
				fos = null;

				// Give PCCharge time to write the .OUX response file
				Thread.currentThread().sleep(4000);

				// After the fixed wait, a missing .OUX file makes FileInputStream throw
				// FileNotFoundException, which the catch logs and the refund is not recorded.
				int n = 0;
				String output = "";

				FileInputStream fis = new FileInputStream(fl);

				// read returns -1 at end of file; each chunk is decoded with the platform default
				// charset and appended to output.
				while (0 <= (n = fis.read(readBuffer))) {

					output += new String(readBuffer, 0, n);
				}

				// setOut fills outRec's fields from the response text; its return value becomes
				// the result flag stored with the gateway row.
				boolean result = outRec.setOut(output);
				fis.close();

				// Success is a RESULT of exactly "PROCESSED" or "CAPTURED"; any other value takes
				// the failure branches further down.
				if (outRec.RESULT.toString().equals("PROCESSED") || outRec.RESULT.toString().equals("CAPTURED")) {
					// success...
					if (!verifyOnly) {
						// Multi-split after a successful exchange: the same detail as the shortcut
						// path, but the gateway's auth code, reference, TROUTD, sequence and
						// transaction id are appended to the buffers.
						if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
							StringBuffer AuthCode = new StringBuffer();
							StringBuffer REFERENCE = new StringBuffer();
							StringBuffer TROUTD = new StringBuffer("0");
							StringBuffer sequenceNumber = new StringBuffer();
							StringBuffer transKey = new StringBuffer();
							if (outRec == null) {
								AuthCode = new StringBuffer();
								REFERENCE = new StringBuffer();
								TROUTD = new StringBuffer("0");
								sequenceNumber = new StringBuffer();
								transKey = new StringBuffer();
							} else {
								AuthCode.append(outRec.AUTH_CODE);
								REFERENCE.append(outRec.REFERENCE);
								TROUTD.append(outRec.TROUTD);
								sequenceNumber.append(outRec.SEQUENCE);
								transKey.append(outRec.TRANS_ID);
							}
							amount = Double.parseDouble(AmountValue);
							POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
							lSplitTenderDetails.setPayModeID(4);
							lSplitTenderDetails.setTroutd(TROUTD.toString());
							lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
							lSplitTenderDetails.setAuthCode(AuthCode.toString());
							lSplitTenderDetails.setCardNumber(lCardNum);
							lSplitTenderDetails.setIssuer("Check");
							lSplitTenderDetails.setAmount(amount);
							lSplitTenderDetails.setResult(true);
							lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
							lSplitTenderDetails.setTransHashKey(transKey.toString());
							lSplitTenderDetails.setResultVerification(true);
							lSplitTenderDetails.setPreventVerification(true);
							previous.setVisible(true);
							previous.setWindowFull(graphicsDevice);
							((JFrameMultiSplitTenderRefund) previous).splitTenderDetailsList.add(lSplitTenderDetails);
							if (rowAdded) {
								((JFrameMultiSplitTenderRefund) previous).rows.add(((JFrameMultiSplitTenderRefund) previous).createVectorRow(new String[] { "Check",
										jTextFieldCheckNumber.getText(), String.valueOf(amount) }));
								((JFrameMultiSplitTenderRefund) previous).jTableItems.addNotify();
								((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt
										.setText(String.valueOf(amount
												+ Double.parseDouble(((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.getText().trim())));
								this.dispose();
							} else {
								((JFrameMultiSplitTenderRefund) previous).saveTransaction();
								this.dispose();
								JFrame jFrameMenuTransactions = new JFrameMenuTransactions(this.graphicsDevice);
								jFrameMenuTransactions.setVisible(true);
							}
							return;
						} else {
							saveTransaction(AmountValue, result, outRec, cardtype);
						}
					} else {
						// Verify-only after a successful exchange opens the follow-on screen just
						// as the shortcut path does, and nothing is saved here.
						if (next != null && next.equalsIgnoreCase("Credit")) {
							JFrameCreditCardRefund jFrameCreditCardRefund = null;
							try {
								jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice, true);
								jFrameCreditCardRefund._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
								jFrameCreditCardRefund.setCustomeTitle("SplitTender", true);
							} catch (Exception e) {
								return;
							}
							this.setVisible(false);
							jFrameCreditCardRefund.setVisible(true);
						} else if (next != null && next.equalsIgnoreCase("Debit")) {
							JFrameDebitCardRefund jFrameDebitCardRefund = null;
							try {
								jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice, true);
								jFrameDebitCardRefund._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
								jFrameDebitCardRefund.setCustomeTitle("SplitTender", true);

							} catch (Exception e) {
								return;
							}
							this.setVisible(false);
							jFrameDebitCardRefund.setVisible(true);
						} else if (next != null && next.equalsIgnoreCase("Gift")) {
							JFrameGiftCardRefund jFrameGiftCardRefund = null;
							try {
								jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice);
								jFrameGiftCardRefund._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
								jFrameGiftCardRefund.setCustomeTitle("SplitTender", true);
							} catch (Exception e) {
								return;
							}
							this.setVisible(false);
							jFrameGiftCardRefund.setVisible(true);

						}
					}
				} else {
					// Failure routing: verify-only marks the split-tender frame unverified and
					// closes both it and this frame; multi-split returns to that screen with its
					// amount recalculated; otherwise the refund parent is shown again with
					// submitFlag cleared.
					if (verifyOnly) {
						JOptionPane.showMessageDialog(this, "Error in processing card data. Data not saved. Please select another option to pay. ");
						((JFrameParent) parent).setVisible(true);
						((JFrameParent) parent).setWindowFull(graphicsDevice);
						((JFrameSplitTenderRefund) previous).verified = false;
						((JFrameRefund) parent).setCustomFocus();
						this.dispose();
						previous.dispose();
					} else if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_CARD_PROCESS_ERROR_MESSAGE);
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTenderRefund) previous).setAmount();
						this.dispose();
					} else {
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_CARD_PROCESS_ERROR_MESSAGE);
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						((JFrameParent) parent).setVisible(true);
						((JFrameParent) parent).setWindowFull(graphicsDevice);
						((JFrameRefund) parent).setCustomFocus();
						this.dispose();
					}
				}

			} catch (Exception e) {
				// Every exception from validation, file I/O or parsing ends here and is only
				// logged; no window change happens, so the user stays on this screen.
				Constants.logger.error("Exception in CheckRefund process : ", e);
			}
		} else {
			// Failed sale validation: with a valid session the refund parent is shown again with
			// submitFlag cleared; a timed-out session goes to the login screen.
			if (!UserManagement.getInstance().sessionTimedout()) {
				JOptionPane.showMessageDialog(this, "The transaction could not be validated, returning to the refund screen.");
				((JFrameParent) parent).submitFlag = false;
				((JFrameParent) parent).setVisible(true);
				((JFrameParent) parent).setWindowFull(graphicsDevice);
				if (parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
					((JFrameRefund) parent).setCustomFocus();
				} else {
					((JFrameRefund) parent).setCustomFocus();
				}
				this.dispose();
			} else {
				UserManagement.getInstance().reLoginScreen();
				this.dispose();
			}
		}
	}

	/**
	 * Saves the refund through the parent JFrameRefund, then inserts the gateway row or rows, and
	 * on success opens the transactions menu; if the gateway insert fails, the saved transaction
	 * is deleted and the parent is shown again. Number and other exceptions are only printed.
	 */
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String cardtype) {
		try {
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer REFERENCE = new StringBuffer();
			StringBuffer TROUTD = new StringBuffer("0");
			StringBuffer sequenceNumber = new StringBuffer();
			boolean blnResult = true;
			String modifiedNumber = null;
			modifiedNumber = jTextFieldCheckNumber.getText().trim();
			// A null outRec (the prevent-verification path) gives empty auth, reference and
			// sequence strings and a TROUTD of "0".
			if (outRec == null) {
				AuthCode = new StringBuffer();
				REFERENCE = new StringBuffer();
				TROUTD = new StringBuffer("0");
				sequenceNumber = new StringBuffer();
			} else {
				AuthCode.append(outRec.AUTH_CODE);
				REFERENCE.append(outRec.REFERENCE);
				TROUTD.append(outRec.TROUTD);
				sequenceNumber.append(outRec.SEQUENCE);
			}
			// An empty strCashPaid means a single-tender refund; a coupon splits it into pay mode
			// 4 for the check amount and pay mode 7 for the coupon.
			if (strCashPaid.trim().length() == 0) {
				boolean transactionSaved = false;
				// Both amounts are made negative: a coupon of 3.0 becomes -3.0, and an amount
				// field of "25.00" or "-25.00" becomes -25.0.
				if (Math.abs(mCouponValue) > 0) {
					if(mCouponValue > 0) {
						mCouponValue = 0 - mCouponValue;
					}
					ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
					POSTransactionsSplitTenderDetails lSplitDetails = null;
					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(4);
					if(jTextFieldAmount.getText() != null && jTextFieldAmount.getText().contains("-")) {
						lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));
					} else {
						lSplitDetails.setAmount(0 - (Double.parseDouble(jTextFieldAmount.getText())));
					}
					lNewSplitDetails.add(lSplitDetails);
					
					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(7);
					lSplitDetails.setAmount(mCouponValue);
					lNewSplitDetails.add(lSplitDetails);
					lSplitDetails = null;
					
					if( ((JFrameRefund) parent).SaveSale(lNewSplitDetails, "JFrameRefund","")) {
						transactionSaved = true;
					}
				} else if (((JFrameRefund) parent).SaveSale(4, Double.parseDouble(jTextFieldAmount.getText().trim()), REFERENCE.toString(),
						AuthCode.toString(), TROUTD.toString(), cardtype,"")) {
					transactionSaved = true;
				}
				if (transactionSaved) {
					// The parent's transaction number after the save links the gateway row to that
					// sale.
					String transactionNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber();
					// Gateway rows store the unsigned amount, for example "-25.00" is stored as
					// 25.0; the gateway chosen at construction decides which object does the
					// insert.
					if (AmountValue.contains("-")) {
						if (ActivePaymentGateway.equals("AUTH.NET")) {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue.substring(1)),
									result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
						} else {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue.substring(1)),
									result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
						}
					} else {
						if (ActivePaymentGateway.equals("AUTH.NET")) {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue), result,
									AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
						} else {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue), result,
									AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
						}
					}
					if (blnResult) {
						((JFrameRefund) parent).NewSale();
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						JFrame jFrameMenuTransactions = new JFrameMenuTransactions(this.graphicsDevice);
						jFrameMenuTransactions.setVisible(true);
						this.dispose();
					} else {
						// A failed gateway insert removes the transaction the parent just saved,
						// so no sale remains without its gateway row.
						transactionObj.delete(transactionNumber);
						((JFrameRefund) parent).NewSale();
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						((JFrameParent) parent).setVisible(true);
						((JFrameParent) parent).setWindowFull(graphicsDevice);
						((JFrameRefund) parent).setCustomFocus();
						this.dispose();
					}
				} else {
					((JFrameRefund) parent).NewSale();
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					this.setVisible(false);
					((JFrameParent) parent).submitFlag = false;
					((JFrameParent) parent).setVisible(true);
					((JFrameParent) parent).setWindowFull(graphicsDevice);
					((JFrameRefund) parent).setCustomFocus();
					this.dispose();
				}
			} else {
				// Split with cash: the parent saves the check amount together with the cash
				// portion parsed from strCashPaid and the paymode text.
				if (((JFrameRefund) parent).SaveSale(4, Double.parseDouble(jTextFieldAmount.getText().trim()), REFERENCE.toString(),
						AuthCode.toString(), TROUTD.toString(), Double.parseDouble(strCashPaid), cardtype, jTextPaymode.getText(),"","")) {
					String transactionNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber();
					String referenceIssuer = null;
					// Paymode "1" adds no extra row; "4" and "5" add a row for the other tender,
					// labelled "Check" or "Gift", using jLabel4's amount without its sign, for
					// example "-10.00" becomes 10.0.
					if (jTextPaymode.getText().equals("1")) {
						referenceIssuer = "";
					} else if (jTextPaymode.getText().equals("4")) {
						referenceIssuer = "Check";
						if (jLabel4.getText().contains("-")) {
							if (ActivePaymentGateway.equals("AUTH.NET")) {
								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()
										.substring(1)), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
										transactionNumber, null);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()
										.substring(1)), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
										transactionNumber);
							}
						} else {
							if (ActivePaymentGateway.equals("AUTH.NET")) {
								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()),
										result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()),
										result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
							}
						}
					} else if (jTextPaymode.getText().equals("5")) {
						referenceIssuer = "Gift";
						if (jLabel4.getText().contains("-")) {
							if (ActivePaymentGateway.equals("AUTH.NET")) {
								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()
										.substring(1)), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
										transactionNumber, null);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()
										.substring(1)), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
										transactionNumber);
							}
						} else {
							if (ActivePaymentGateway.equals("AUTH.NET")) {
								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()),
										result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, 2, Float.parseFloat(jLabel4.getText()),
										result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
							}
						}
					}
					// On AUTH.NET the check row is inserted whatever the earlier insert returned,
					// and its result replaces blnResult; on PCCharge it is inserted only when the
					// earlier insert succeeded.
					if (ActivePaymentGateway.equals("AUTH.NET")) {
						if (AmountValue.contains("-")) {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue.substring(1)), result,
									AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
						} else {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue), result, AuthCode.toString(),
									REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
						}
					} else if (blnResult) {
						if (AmountValue.contains("-")) {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue.substring(1)), result,
									AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
						} else {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", 2, Float.parseFloat(AmountValue), result, AuthCode.toString(),
									REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
						}
					}
					if (blnResult) {
						((JFrameRefund) parent).NewSale();
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						JFrame jFrameMenuTransactions = new JFrameMenuTransactions(this.graphicsDevice);
						jFrameMenuTransactions.setVisible(true);
						this.dispose();
					} else {
						transactionObj.delete(transactionNumber);
						((JFrameRefund) parent).NewSale();
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						((JFrameParent) parent).setVisible(true);
						((JFrameParent) parent).setWindowFull(graphicsDevice);
						((JFrameRefund) parent).setCustomFocus();
						this.dispose();
					}
				} else {
					((JFrameRefund) parent).NewSale();
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					this.setVisible(false);
					((JFrameParent) parent).submitFlag = false;
					((JFrameParent) parent).setVisible(true);
					((JFrameParent) parent).setWindowFull(graphicsDevice);
					((JFrameRefund) parent).setCustomFocus();
					this.dispose();
				}
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * True only when the handler exists, the number is non-blank and at least one "Check" record
	 * is found for it; for example, a null or blank number returns false without any lookup.
	 */
	public boolean validateSaleDetails(String lTransactionNumber) {
		AuthorizeDotNetTransactionsTableHandler lADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
		ArrayList dataList = null;
		if(lADNT != null && lTransactionNumber != null && lTransactionNumber.trim().length() > 0) {
			dataList = lADNT.fetchDataPerTransactionNumber(lTransactionNumber,"Check");
		}
		lADNT = null;
		if(dataList!=null && dataList.size() > 0) {
			return true;
		}
		return false;
	}

	private JButton jButton1;
	private JButton jButtonCancel;
	private JButton jButtonLogo;
	private JButton jButtonProcess;
	private JLabel jLabel2;
	private JLabel jLabel3;
	/**
	 * Holds the cash amount from the three-argument _setData; saveTransaction reads its text for
	 * the second tender's gateway row.
	 */
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabelAccountNumber;
	private JLabel jLabelAmount;
	private JLabel jLabelCheckNumber;
	private JLabel jLabelTicket;
	private JLabel jLabelTransitNumber;
	private JLabel jLabelMode;
	private JPanel jPanel1;
	private JTextField jTextFieldAccountNumber;
	private JTextField jTextFieldAmount;
	private JTextField jTextFieldCheckNumber;
	private JTextField jTextFieldTicket;
	private JTextField jTextFieldTransitNumber;
	private JTextField jTextPaymode;
	private JButton jButtonSupport;

	/**
	 * Acts only when live support is available: always-on-top is turned off so another window can
	 * appear above this frame, then a SupportTypeSelection is constructed with its visibility set
	 * to false.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	/**
	 * Only the magnitude matters: saveTransaction negates a positive value, and zero keeps the
	 * single-row save.
	 */
	public void setCouponValue(double couponValue) {
		this.mCouponValue = couponValue;
		
	}
}
