/*
 * Shows a full-screen debit card refund form that takes card data from a magnetic-stripe swipe
 * into the card number field, or from keyed entry. It sends the refund through whichever gateway
 * PaymentGatewaySelection reports, then records the outcome. A background ThreadWorker polls the
 * shared string strTmp, which the caret listener keeps filled, until the text looks like swipe
 * data. It then parses that text with DebitCard and fills the number, expiry and name fields. The
 * Process button validates the fields and builds either an AuthorizeDotNet request or an XML
 * request written to a local socket, turning the reply into an OUT record. An approved refund is
 * saved into the parent refund screen through saveTransaction, or into a multi-split tender
 * screen, before the transactions menu opens.
 */
package com.obvenia.pos.ui.pccharge;

import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.paymentgateway.AuthorizeDotNetResponse;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.hardware.msr.DebitCard;
import com.obvenia.pos.hardware.msr.MagstripeParseException;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTenderRefund;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class JFrameDebitCardRefund extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922719L;

	/**
	 * Screen this form returns to on cancel or failure; the code casts it to JFrameRefund to
	 * restore focus, save the sale and start a new sale, so it must be a JFrameRefund whenever
	 * type is not "MultipleSplit".
	 */
	JFrameParent parent = null;

	private JFrameKeyboard jFrameKeyboard = null;

	JFrameRefund jframerefund = null;
	private JFrameNumberPad jFrameNumberPad = null;
	String strDebitcardRawData = "";
	/**
	 * Parser built from the swiped text; after parsing, its modified track data is copied into
	 * TrackData for the socket request.
	 */
	DebitCard dbCardProcess = null;
	/**
	 * Second parse of the same swipe, read only for its track 1 on the AUTH.NET path; it stays
	 * null for keyed entry, which selects the shorter AuthorizeDotNet constructor.
	 */
	DebitCard lTempCard = null;
	/**
	 * Latest text of the card number field, copied by the caret listener while the caret is
	 * visible and polled by ThreadWorker every 200 ms; closing the worker and leaving the name
	 * field both reset it to empty.
	 */
	String strTmp = "";
	/**
	 * Current polling worker; it is null until the card number field first gains focus or its
	 * caret moves, and each startThread replaces it with a new thread.
	 */
	ThreadWorker wThread;

	public boolean isStarted = false;
	/**
	 * Helper used for initial setup, amount validation, expiry validation and the settings check
	 * on the socket path.
	 */
	public Records record = new Records();
	/**
	 * Cash part of a combined tender, set only by the three-argument _setData; an empty value
	 * makes saveTransaction take the path without cash.
	 */
	String strCashPaid = "";
	
	/**
	 * Loop condition of the worker's main polling loop; clearing it lets the worker leave the loop
	 * on its next 200 ms check.
	 */
	boolean flagOutThread = true;
	/**
	 * True when the settings row marks hand keying with "1"; it turns on the keypad pop-ups and
	 * makes the worker first wait in its manual loop.
	 */
	private boolean flagHandKey = false;
	/**
	 * When true, Process skips the gateway call and saves the refund as approved with empty
	 * authorisation data.
	 */
	private boolean flagPreventVerif = false;

	/**
	 * Modified track data from the last parsed swipe, sent as TRACK_DATA; startThread resets it to
	 * empty.
	 */
	private String TrackData = null;
	/**
	 * Set by closeThread so the worker's manual-mode wait loop breaks; startThread clears it
	 * again.
	 */
	boolean isAnyBtnPressed = false;
	/**
	 * Set when a swipe arrives while hand keying is on, so the socket request sends MANUAL_FLAG
	 * "1" with track data instead of "0".
	 */
	boolean manualModeWithCardSwapped = false;
	/**
	 * Set by automaticClear after a failed or overlong parse; the card field's focus-lost handler
	 * then shows INVALID_CARD_NUMBER and restarts entry.
	 */
	boolean cardDataError = false;
	static String INVALID_CARD_NUMBER = "Invalid Card Number. Please swipe the Card again.";
	static String INVALID_CARD_DATE = "Date field is empty. Please swipe the Card again.";
	static String NOT_SUPPORTED_CARD_NUMBER = "Not a supported card type.";
	/**
	 * Card brand; ValidateDebitCardType sets it from the number's prefix for the supported-card
	 * check, and it is set back to "Debit" before saving.
	 */
	public String Issuer = "Debit";
	/**
	 * Created only when the gateway is "AUTH.NET", while pcchargeObj is created only otherwise;
	 * saveTransaction chooses between them by the same gateway string.
	 */
	private AuthorizeDotNetTransaction authNetObj = null;
	/**
	 * Read first in every constructor, because initComponents and customInit call equals on it
	 * while building the form.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * Set only by the constructors that take a boolean; when true, _setData drops the amount's
	 * first character and Process sends COMMAND "42" with saleType 2, otherwise "1" with saleType
	 * 1.
	 */
	private boolean flag;
	
	private PCChargeTransaction pcchargeObj = null;
	private POSTransaction transactionObj = null;
	/**
	 * When this equals "JFrameRefundVerified" and the gateway is "AUTH.NET", Process first looks
	 * up the original sale and later passes its reference to the gateway.
	 */
	private String parentFrameName = null;
	/**
	 * Transaction number that validateSaleDetails looks up in the AUTH.NET transactions table.
	 */
	private String transactionNumber_AUTH_NET = null;
	/**
	 * Reference taken from the looked-up sale row; it is sent as the reference number and as the
	 * extra constructor argument for verified refunds.
	 */
	private String tRoutID = null;

	/**
	 * Multi-split tender screen, cast to JFrameMultiSplitTenderRefund whenever type is
	 * "MultipleSplit"; it is null for the constructors without previousObj.
	 */
	JFrameParent previous = null;
	/**
	 * Set to "MultipleSplit" by _setDataFromMultiSplit to route cancel, success and failure back
	 * to previous instead of parent.
	 */
	String type = null;
	double amount = 0.0;
	/**
	 * When true, a processed split adds a table row and updates the processed total on previous
	 * instead of asking it to save.
	 */
	boolean rowAdded = false;

	/**
	 * Coupon amount from setCouponValue; any nonzero value makes saveTransaction save a two-row
	 * split sale with the coupon forced negative.
	 */
	double mCouponValue = 0;

	private javax.swing.JButton jButtonSupport;
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonProcess;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabelAmount;
	private javax.swing.JLabel jLabelCardHolderName;
	private javax.swing.JLabel jLabelCashBack;
	private javax.swing.JLabel jLabelDebitCardNumber;
	private javax.swing.JLabel jLabelExpirationDate;
	private javax.swing.JLabel jLabelTicketNumber;
	private javax.swing.JLabel jLabelTotal;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField jTextFieldAmount;
	private javax.swing.JTextField jTextFieldCardHolderName;
	private javax.swing.JTextField jTextFieldCashBack;
	private javax.swing.JTextField jTextFieldDebitCardNumber;
	private javax.swing.JTextField jTextFieldExpirationDate;
	private javax.swing.JTextField jTextFieldTicketNumber;
	private javax.swing.JTextField jTextFieldTotal;
	private javax.swing.JTextField jTextPaymode;

	/**
	 * Builds the form without a parent or previous screen; customInit throws when the gateway
	 * settings are missing or initial setup fails, so construction then fails too.
	 */
	public JFrameDebitCardRefund(GraphicsDevice graphicsDevice) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		customInit();
		transactionObj = new POSTransaction();
		jTextFieldDebitCardNumber.requestFocus();
		Constants.logger.debug("POS Transaction");
	}
	
	/**
	 * Form returning to parentObj; parentFlag sets flag, which controls amount trimming and the
	 * command sent.
	 */
	public JFrameDebitCardRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, boolean parentFlag) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		customInit();
		transactionObj = new POSTransaction();
		jTextFieldDebitCardNumber.requestFocus();
		parent = parentObj;
		flag = parentFlag;
		Constants.logger.debug("POS Transaction Debit Card Refund");
	}
	
	/**
	 * Form opened from a multi-split screen; previousObj receives the split row, and flag keeps
	 * its default false.
	 */
	public JFrameDebitCardRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		customInit();
		transactionObj = new POSTransaction();
		jTextFieldDebitCardNumber.requestFocus();
		parent = parentObj;
		previous = previousObj;
		Constants.logger.debug("POS Transaction Debit Card Refund");
	}

	/**
	 * Like the boolean constructor, and also stores the parent screen name and transaction number
	 * used for verified AUTH.NET refunds.
	 */
	public JFrameDebitCardRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, boolean parentFlag,
			String lParentFrameName, String lTransactionNumber) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		customInit();
		transactionObj = new POSTransaction();
		jTextFieldDebitCardNumber.requestFocus();
		parent = parentObj;
		flag = parentFlag;
		parentFrameName = lParentFrameName;
		transactionNumber_AUTH_NET = lTransactionNumber;
		Constants.logger.debug("POS Transaction Debit Card Refund");
	}
	
	/**
	 * Like the previousObj constructor, and also stores the parent screen name and transaction
	 * number used for verified AUTH.NET refunds.
	 */
	public JFrameDebitCardRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj,
			String lParentFrameName, String lTransactionNumber) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		customInit();
		transactionObj = new POSTransaction();
		jTextFieldDebitCardNumber.requestFocus();
		parent = parentObj;
		previous = previousObj;
		parentFrameName = lParentFrameName;
		transactionNumber_AUTH_NET = lTransactionNumber;
		Constants.logger.debug("POS Transaction Debit Card Refund");
	}
	
	/**
	 * Puts title in jLabel1 and shows or hides jLabel3 and jLabel4 together according to flag.
	 */
	public void setCustomeTitle(String title, boolean flag) {

		jLabel1.setText(title);
		if (flag) {
			jLabel3.setVisible(true);
			jLabel4.setVisible(true);
		} else {
			jLabel3.setVisible(false);
			jLabel4.setVisible(false);
		}

	}
	
	/**
	 * Fills Amount and Total with a negative amount. With flag true, "$25.00" loses its first
	 * character to "25.00" and becomes "-25.00". With flag false, "25.00" becomes "-25.00", while
	 * a value already containing "-" or blank after trimming is kept as is. Process strips the
	 * leading character again before sending.
	 */
	public void _setData(String strAmount) {
		Constants.logger.debug("strAmount in Debit Card Refund:"+strAmount);
		if (flag) {
			strAmount = strAmount.substring(1);
		}
		if (strAmount.trim().length() > 0 && !strAmount.contains("-")) {
			strAmount = "-"+strAmount;
		}
		jTextFieldAmount.setText(strAmount);
		jTextFieldTotal.setText(strAmount);
		jTextFieldAmount.validate();
		jTextFieldTotal.validate();
	}

	/**
	 * Unlike the one-argument form, this keeps the amount's sign as given; the cash amount is kept
	 * for saveTransaction and shown in jLabel4, whose text is parsed for the check and gift
	 * records.
	 */
	public void _setData(String strAmount, String strCashAmount, String strPaymode) {
		jTextPaymode.setText(strPaymode);
		jTextFieldAmount.setText(strAmount);
		jTextFieldTotal.setText(strAmount);
		strCashPaid = strCashAmount;
		jTextFieldAmount.validate();
		jTextFieldTotal.validate();
		jLabel4.setText(strCashAmount);
	}
	
	/**
	 * Sets only Amount and the pay mode, leaving Total unchanged; type and rowAdded decide how
	 * Process reports back to previous.
	 */
	public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded) {
		type = pType;
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
		jTextPaymode.setText(strPaymode);
		rowAdded = pRowAdded;
	}
	
	
	/* This method is called from within the constructor to
	 * initialize the form.
	 */
	// GEN-BEGIN:initComponents
	private void initComponents() {
		jButtonSupport = new javax.swing.JButton();
		jPanel1 = new javax.swing.JPanel();
		jLabelDebitCardNumber = new javax.swing.JLabel();
		jLabelCardHolderName = new javax.swing.JLabel();
		jLabelTicketNumber = new javax.swing.JLabel();
		jLabelAmount = new javax.swing.JLabel();
		jLabelCashBack = new javax.swing.JLabel();
		jLabelTotal = new javax.swing.JLabel();
		jLabelExpirationDate = new javax.swing.JLabel();
		jTextFieldTotal = new javax.swing.JTextField();
		jTextFieldCashBack = new javax.swing.JTextField();
		jTextFieldAmount = new javax.swing.JTextField();
		jTextFieldTicketNumber = new javax.swing.JTextField();
		jTextFieldCardHolderName = new javax.swing.JTextField();
		jTextFieldExpirationDate = new javax.swing.JTextField();
		jTextFieldDebitCardNumber = new javax.swing.JTextField();
		jButtonProcess = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jTextPaymode = new javax.swing.JTextField();
		jButtonCancel = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		
		// Null layout, so each component is placed only by its setBounds call inside the 1024 by
		// 768 panel.
		getContentPane().setLayout(null);

		// Closing the window does nothing, so the form is left only through Cancel, Process or the
		// error paths.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Debit Card Refund");
		setResizable(false);
		jPanel1.setLayout(null);
		// The training-mode label is added only when the install mode is "training", case ignored.
		if(InstallSetup.APP_MODE !=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16)); 
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jLabelDebitCardNumber.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelDebitCardNumber.setText("Debit Card Number:");
		jLabelDebitCardNumber.setMaximumSize(new java.awt.Dimension(94, 15));
		jLabelDebitCardNumber.setMinimumSize(new java.awt.Dimension(94, 15));
		jLabelDebitCardNumber.setPreferredSize(new java.awt.Dimension(94, 15));
		jPanel1.add(jLabelDebitCardNumber);
		jLabelDebitCardNumber.setBounds(370, 360, 240, 20);

		jLabelCardHolderName.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelCardHolderName.setText("CardHolder Name:");
		jLabelCardHolderName.setMaximumSize(new java.awt.Dimension(87, 15));
		jLabelCardHolderName.setMinimumSize(new java.awt.Dimension(87, 15));
		jLabelCardHolderName.setPreferredSize(new java.awt.Dimension(87, 15));
		jPanel1.add(jLabelCardHolderName);
		jLabelCardHolderName.setBounds(370, 420, 240, 20);
		
		jLabelTicketNumber.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelTicketNumber.setText("Ticket Number:");
		jLabelTicketNumber.setMaximumSize(new java.awt.Dimension(71, 15));
		jLabelTicketNumber.setMinimumSize(new java.awt.Dimension(71, 15));
		jLabelTicketNumber.setPreferredSize(new java.awt.Dimension(71, 15));
		jPanel1.add(jLabelTicketNumber);
		jLabelTicketNumber.setBounds(370, 450, 240, 20);

		
		jLabelAmount.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(370, 480, 240, 20);

		jLabelCashBack.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelCashBack.setText("Cash Back:");
		jLabelCashBack.setMaximumSize(new java.awt.Dimension(49, 15));
		jLabelCashBack.setMinimumSize(new java.awt.Dimension(49, 15));
		jLabelCashBack.setPreferredSize(new java.awt.Dimension(49, 15));
		jPanel1.add(jLabelCashBack);
		jLabelCashBack.setBounds(370, 510, 240, 20);

		jLabelTotal.setFont(new java.awt.Font("Arial", 1, 17));
		jLabelTotal.setText("Total:");
		jLabelTotal.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelTotal.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelTotal.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelTotal);
		jLabelTotal.setBounds(370, 590, 240, 20);

		jLabelExpirationDate.setFont(new java.awt.Font("Arial", 1, 17));
		// Only the label changes with the gateway; the expiry text is sent exactly as entered or
		// parsed.
		if (ActivePaymentGateway.equals("TSYS")) {
			jLabelExpirationDate.setText("Expiration Date (YYYYMM):");
		} else {
			jLabelExpirationDate.setText("Expiration Date (MMYY):");
		}
		jLabelExpirationDate.setMaximumSize(new java.awt.Dimension(87, 15));
		jLabelExpirationDate.setMinimumSize(new java.awt.Dimension(87, 15));
		jLabelExpirationDate.setPreferredSize(new java.awt.Dimension(87, 15));
		jPanel1.add(jLabelExpirationDate);
		jLabelExpirationDate.setBounds(370, 390, 240, 20);
		
		
		// Read-only; its value comes from _setData or from the amount and cash-back focus-lost
		// handlers.
		jTextFieldTotal.setEditable(false);
		jTextFieldTotal.setFont(new java.awt.Font("Arial", 1, 17));
		
		jTextFieldTotal.setNextFocusableComponent(jButtonProcess);
		jTextFieldTotal.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldTotalActionPerformed(evt);
			}
		});

		jTextFieldTotal.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTotalMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldTotal);
		jTextFieldTotal.setBounds(610, 590, 170, 20);

		// Disabled and read-only at "0.00", so the cash-back value sent on the socket path stays
		// "0.00" unless code changes it.
		jTextFieldCashBack.setEditable(false);
		jTextFieldCashBack.setFont(new java.awt.Font("Arial", 1, 17));
		jTextFieldCashBack.setText("0.00");
		jTextFieldCashBack.setEnabled(false);
		jTextFieldCashBack
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCashBack));
		jTextFieldCashBack.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				jTextFieldCashBackFocusLost(evt);
			}
		});

		jTextFieldCashBack.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldCashBackKeyPressed(evt);
			}
		});

		jTextFieldCashBack.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCashBackMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldCashBack);
		jTextFieldCashBack.setBounds(610, 510, 170, 20);

		// Disabled, so the amount comes only from the _setData methods.
		jTextFieldAmount.setEditable(false);
		jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 17));
		jTextFieldAmount.setEnabled(false);
		jTextFieldAmount.setNextFocusableComponent(jTextFieldCashBack);
		jTextFieldAmount.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				jTextFieldAmountFocusLost(evt);
			}
		});

		jTextFieldAmount.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldAmountKeyPressed(evt);
			}
		});

		jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldAmountMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldAmount);
		jTextFieldAmount.setBounds(610, 480, 170, 20);

		// setNextFocusableComponent forms the tab chain card number, expiry, name, ticket, amount,
		// cash back, total, Process, Cancel.
		jTextFieldTicketNumber.setFont(new java.awt.Font("Arial", 1, 17));
		jTextFieldTicketNumber.setNextFocusableComponent(jTextFieldAmount);
		jTextFieldTicketNumber.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldTicketNumberKeyPressed(evt);
			}
		});
		jTextFieldTicketNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTicketNumberMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldTicketNumber);
		jTextFieldTicketNumber.setBounds(610, 450, 170, 20);
		
		
		jTextFieldCardHolderName.setFont(new java.awt.Font("Arial", 1, 17));
		jTextFieldCardHolderName.setNextFocusableComponent(jTextFieldTicketNumber);
		jTextFieldCardHolderName.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				jTextFieldCardHolderNameFocusLost(evt);
			}
		});

		jTextFieldCardHolderName.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldCardHolderNameKeyPressed(evt);
			}
		});
		jTextFieldCardHolderName.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderNameMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldCardHolderName);
		jTextFieldCardHolderName.setBounds(610, 420, 170, 20);

		
		jTextFieldExpirationDate.setFont(new java.awt.Font("Arial", 1, 17));
		jTextFieldExpirationDate.setNextFocusableComponent(jTextFieldCardHolderName);
		jTextFieldExpirationDate.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldExpirationDateKeyPressed(evt);
			}
		});

		jTextFieldExpirationDate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldExpirationDateMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldExpirationDate);
		jTextFieldExpirationDate.setBounds(610, 390, 170, 20);
		
		
		// Initial focus goes here; its listeners start the worker and feed strTmp.
		jTextFieldDebitCardNumber.setFont(new java.awt.Font("Arial", 1, 17));
		jTextFieldDebitCardNumber.setNextFocusableComponent(jTextFieldExpirationDate);
		jTextFieldDebitCardNumber.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldDebitCardNumberActionPerformed(evt);
			}
		});

		// Gaining focus starts the first worker, and losing focus after a parse error shows the
		// invalid-number message.
		jTextFieldDebitCardNumber.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				jTextFieldDebitCardNumberFocusGained(evt);
			}

			public void focusLost(FocusEvent evt) {
				jTextFieldDebitCardNumberFocusLost(evt);
			}
		});
		jTextFieldDebitCardNumber.addInputMethodListener(new java.awt.event.InputMethodListener() {
			public void caretPositionChanged(InputMethodEvent evt) {
				jTextFieldDebitCardNumberCaretPositionChanged(evt);
			}
			public void inputMethodTextChanged(InputMethodEvent evt) {
			}
		});
		jTextFieldDebitCardNumber.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldDebitCardNumberKeyPressed(evt);
			}
		});
		jTextFieldDebitCardNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldDebitCardNumberMouseClicked(evt);
			}
		});
		// Each caret move copies the field text to strTmp, which is how swiped characters reach
		// the polling worker.
		jTextFieldDebitCardNumber.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent evt) {
				jTextFieldDebitCardNumberCaretUpdate(evt);
			}
		});
		jPanel1.add(jTextFieldDebitCardNumber);
		jTextFieldDebitCardNumber.setBounds(610, 360, 170, 20);

		// Images load from paths relative to the working directory; a missing file leaves the
		// button without a picture.
		ImageIcon ProcessIcon = new ImageIcon("res/images/process_but.jpg");
		jButtonProcess.setIcon(ProcessIcon);
		jButtonProcess.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonProcess.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonProcess.setBorderPainted(false);
		jButtonProcess.setNextFocusableComponent(jButtonCancel);
		jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonProcess);
		jButtonProcess.setBounds(493, 677, 130, 69);

		jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabel1);
		jLabel1.setBounds(0, 0, 0, 0);

		jLabel2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabel2.setText("Debit Card");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(370, 320, 230, 20);

		jLabel3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabel3.setText("CASH");
		jLabel3.setBounds(610, 320, 150, 20);

		jLabel4.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabel4);
		jLabel4.setBounds(0, 0, 0, 0);

		jLabel5.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel5.setText("*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(360, 390, 10, 10);

		jLabel6.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel6.setText("*");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(360, 360, 10, 10);

		jTextPaymode.setEditable(false);
		jTextPaymode.setText("paymode");
		jPanel1.add(jTextPaymode);
		jTextPaymode.setBounds(800, 360, 60, 20);

		ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 17));
		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(887, 537, 97, 94);

		ImageIcon clearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButton1.setIcon(clearIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 17));
		jButton1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton1);
		jButton1.setBounds(688, 685, 105, 57);

		ImageIcon supportIcon = null;
		// Availability is checked once while building the form, so the icon does not change
		// afterwards.
		if (Miscellaneous.isLiveSupportAvailable())
		supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
		supportIcon = new ImageIcon("res/images/ls_s_off.jpg");

		jButtonSupport.setIcon(supportIcon);

		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		// The ImageIcon constructor always returns an object, so the logo icon is always set, even
		// when the file is missing.
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Binds the shared function-key actions to the panel, using the same graphics device as
		// the other screens.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		pack();
	}
	
	
	/**
	 * Marks the card data as bad and moves focus to the expiry field; the card field's focus-lost
	 * handler then sees cardDataError and calls clearOnError. Runs on the worker thread, and the
	 * 500 ms sleep pauses only that thread.
	 */
	private void automaticClear()
	{
		cardDataError = true;
		jTextFieldExpirationDate.requestFocus();
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Clears only the four card fields; amount, cash back and total keep their values, and focus
	 * returns to the card number.
	 */
	private void clearScreenData()
	{
		jTextFieldDebitCardNumber.setText("");jTextFieldExpirationDate.setText("");
		jTextFieldCardHolderName.setText("");
		jTextFieldTicketNumber.setText("");
		jTextFieldDebitCardNumber.requestFocus();
		
	}

	/**
	 * Shows the message modally, then wipes the card fields and replaces the worker with a new
	 * one, so the operator can swipe again.
	 */
	private void clearOnError(String message)
	{	
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
		clearScreenData();
		closeThread();
		startThread();
	}
	/**
	 * Asks the worker to stop, then sleeps 500 ms, longer than the worker's 200 ms poll, so the
	 * old worker sees the flags before a following startThread sets them back.
	 */
	private void closeThread()
	{
		flagOutThread = false;
		isAnyBtnPressed = true;
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		strTmp = "";
	}

	/**
	 * Same stop request without the sleep; Process uses it just before contacting the gateway.
	 */
	private void closeThreadWithOutDelay()
	{
		flagOutThread = false;
		isAnyBtnPressed = true;
		strTmp = "";
	}

	/**
	 * Resets all swipe state and starts a fresh worker; Issuer is set to the text "null", not to a
	 * null reference.
	 */
	private void startThread()
	{
		flagOutThread = true;
		isAnyBtnPressed = false;
		cardDataError = false;
		TrackData = "";
		Issuer = "null";
		wThread = new ThreadWorker(this);
		wThread.start();
	}
	
	/**
	 * Clear button: stops the worker, empties the card fields and starts listening for a new
	 * swipe.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		closeThread();
		clearScreenData();
		startThread();
		
	}// GEN-LAST:event_jButton1ActionPerformed

	/**
	 * Cancel returns to the multi-split screen, refreshing its amount, or to the refund screen
	 * with submitFlag cleared. After a session timeout it opens the login screen instead; both
	 * branches of the screen-name check call the same focus method.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCancelActionPerformed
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
				if (parentFrameName != null
						&& parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
					((JFrameRefund) parent).setCustomFocus();
				else
					((JFrameRefund) parent).setCustomFocus();
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();// GEN-LAST:event_jButtonCancelActionPerformed
		}

	}

	/**
	 * Emptying strTmp here keeps the worker from acting on text left from before the name was
	 * edited.
	 */
	private void jTextFieldCardHolderNameFocusLost(java.awt.event.FocusEvent evt) {

		strTmp = "";
	}

	private void jTextFieldTotalMouseClicked(java.awt.event.MouseEvent evt) {
	
	}
	
	private void jTextFieldTicketNumberActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-LAST:event_jTextFieldTicketNumberActionPerformed
	}// GEN-LAST:event_jTextFieldTicketNumberActionPerformed

	private void jTextFieldCashBackActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-LAST:event_jTextFieldCashBackActionPerformed
	}// GEN-LAST:event_jTextFieldCashBackActionPerformed

	private void jTextFieldAmountActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldAmountActionPerformed
	}// GEN-LAST:event_jTextFieldAmountActionPerformed

	private void jTextFieldTotalActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldTotalActionPerformed
	}// GEN-LAST:event_jTextFieldTotalActionPerformed

	private void jTextFieldDebitCardNumberActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberActionPerformed
	}// GEN-LAST:event_jTextFieldDebitCardNumberActionPerformed

	private void jTextFieldDebitCardNumberCaretPositionChanged(java.awt.event.InputMethodEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberCaretPositionChanged
		
	}

	private void jTextFieldDebitCardNumberFocusLost(java.awt.event.FocusEvent evt) {
		if(cardDataError){
			clearOnError(INVALID_CARD_NUMBER);
		}
	}// GEN-LAST:event_jTextFieldDebitCardNumberFocusLost

	/**
	 * Starts the first worker lazily; later workers come from clearOnError and the Clear button.
	 */
	private void jTextFieldDebitCardNumberFocusGained(java.awt.event.FocusEvent evt) {
		if (wThread == null) {
			startThread();
		}
		
	}// GEN-LAST:event_jTextFieldDebitCardNumberFocusGained
	
	/**
	 * Treats text as a swipe when it holds both "=" and "?" and the last "?" comes after the last
	 * "=". For example ";111=222?" gives true, while "111222" and "1?2=3" give false.
	 */
	public boolean isCardSwapped(String data){
		boolean result=false;
		int questionIndex=-1;
		int eqIndex=-1;
		if(data.contains("=")){
			 eqIndex=data.lastIndexOf("=");
		}
		if(data.contains("?")){
			 questionIndex=data.lastIndexOf("?");
		}
		if(eqIndex !=-1 && questionIndex !=-1 && questionIndex>eqIndex){
			result=true;
		}
		return result;
	}
	/**
	 * Polls the shared fields from its own thread and writes parsed card data straight into the
	 * Swing text fields.
	 */
	private class ThreadWorker extends Thread {

		JFrame frame = null;
		public ThreadWorker(JFrame frame) {
			this.frame = frame;
		} 
		public void run() {
			@SuppressWarnings("unused")
			long currentTime = System.currentTimeMillis();
			boolean cardSwapped=false;
			try {
			// In hand-key mode the worker first waits, checking every 200 ms, until a button stops
			// it or a swipe appears.
			if (flagHandKey) {				           
					Thread.sleep(200);					
					while( true )        {
						if (isAnyBtnPressed == true) { 
							break;
						}
						if (isCardSwapped(strTmp)) {
							manualModeWithCardSwapped = true;
							cardSwapped=true;
							break;
						}
						Thread.sleep(200);
					}							

					// The empty branch falls through to the main polling loop when a swipe was
					// seen; otherwise the worker ends and keyed data stays in the fields.
					if(isCardSwapped(strTmp)){
				
					}else{ 
						if (manualModeWithCardSwapped ) {
							manualModeWithCardSwapped =  false;
						}
						return;
					}																						
				}
			
			int IstIndexOf = 0;
			int IstIndexOf1 = 0;
				Thread.sleep(200);
				// Polls every 200 ms until a swipe is recognised or flagOutThread is cleared.
				while (flagOutThread) {
					if (isCardSwapped(strTmp)) {
						cardSwapped=true;
						break;
					}
					Thread.sleep(200);
				}

				if (cardSwapped) {
					dbCardProcess = new DebitCard(strTmp);

					// processCardData returns the parsed values; slots 0, 1 and 2 fill the number,
					// expiry and name fields below.
					Vector cardInfo = dbCardProcess
							.processCardData(strTmp);

					lTempCard = new DebitCard(strTmp);

					Iterator it = cardInfo.iterator();
					// Holds up to ten parsed values.
					String[] strCreditCardInfo = new String[10];
					int i = 0;
					while (it.hasNext()) {
						strCreditCardInfo[i] = it.next().toString();
						i++;
					}
					
					// The field is emptied, then refilled with the parsed values after a
					// one-second pause on this worker thread.
					jTextFieldDebitCardNumber.setText("");
					Thread.sleep(1000);
					jTextFieldDebitCardNumber.setText(strCreditCardInfo[0]);
					jTextFieldExpirationDate.setText(strCreditCardInfo[1]);
					jTextFieldCardHolderName.setText(strCreditCardInfo[2]);
					TrackData = dbCardProcess.getModifiedTrackData();

					// An empty parsed number counts as bad data and routes through automaticClear.
					if (jTextFieldDebitCardNumber.getText().length() == 0) {
						automaticClear();
					}
				}

				// Checked whether or not a swipe was parsed, so unparsed raw text longer than 19
				// characters also triggers the error path.
				if (jTextFieldDebitCardNumber.getText().length() >19) {// to block entire raw data
					automaticClear();
				}
			} catch (NullPointerException excp) {
				// Each caught failure, whether a missing value, a parse error or an interrupted
				// sleep, is logged and then routed through automaticClear, which leads to the
				// invalid-number dialog.
				Constants.logger.error("Null Pointer Exception in credit Card Refund Form POS UI "+excp);
				automaticClear();
			}	catch (MagstripeParseException mpe){
				Constants.logger.error("MagstripeParseException in Debit Card: " + mpe);
				automaticClear();
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
				automaticClear();
			}
		}
	}
	
	/**
	 * strTmp is updated only while the caret is visible; any caret move also starts a worker if
	 * none exists yet.
	 */
	private void jTextFieldDebitCardNumberCaretUpdate(
			javax.swing.event.CaretEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberCaretUpdate
			if (jTextFieldDebitCardNumber.getCaret().isVisible())
				strTmp = jTextFieldDebitCardNumber.getText();
			if (wThread == null) {
				startThread();
			}
	} // GEN-LAST:event_jTextFieldDebitCardNumberCaretUpdate

	private void jTextFieldCashBackMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCashBackMouseClicked
	}// GEN-LAST:event_jTextFieldCashBackMouseClicked

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldAmountMouseClicked
	}// GEN-LAST:event_jTextFieldAmountMouseClicked

	/**
	 * The number pad for ticket, expiry and card number, and the keyboard for the name, open only
	 * in hand-key mode.
	 */
	private void jTextFieldTicketNumberMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldTicketNumberMouseClicked
		
		if (flagHandKey) {
			setNumberPadData(jTextFieldTicketNumber);
		}				
	}// GEN-LAST:event_jTextFieldTicketNumberMouseClicked

	private void jTextFieldCardHolderNameMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCardHolderNameMouseClicked
		
		if (flagHandKey) {
			setKeyPadData(jTextFieldCardHolderName);
		}			
	}// GEN-LAST:event_jTextFieldCardHolderNameMouseClicked

	private void jTextFieldExpirationDateMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldExpirationDateMouseClicked
	
		if (flagHandKey) {
			setNumberPadData(jTextFieldExpirationDate);
		}		
		
	}// GEN-LAST:event_jTextFieldExpirationDateMouseClicked

	private void jTextFieldDebitCardNumberMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberMouseClicked
				
		if (flagHandKey) {
			setNumberPadData(jTextFieldDebitCardNumber);
		}
	}// GEN-LAST:event_jTextFieldDebitCardNumberMouseClicked
	
	/**
	 * Reads the prevention settings rows, where the last row wins: column 0 is the hand-key flag
	 * and column 4 the prevent-verification flag, each set only by "1". Without hand keying,
	 * setHandKey leaves only the card number editable.
	 */
	public void handKey() {
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				handKey = data[0];
				preventVerification = data[4];
			}
		}
		if (handKey.equals("1") || handKey == "1")
			flagHandKey = true;
		if (preventVerification.equals("1")
		|| preventVerification == "1")
			flagPreventVerif = true;
		if (!flagHandKey)
			setHandKey();
	} 

	/**
	 * Same as handKey but reads the AUTH.NET settings table, where prevent verification is column
	 * 2 and is honoured only when hand keying is also on.
	 */
	public void handKeyForAuthNet() {
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				handKey = data[0];
				preventVerification = data[2];
			}
		}
		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
			if (preventVerification.equals("1") || preventVerification == "1")
				flagPreventVerif = true;
		}
		if (!flagHandKey)
			setHandKey();
	}

	/**
	 * Leaves only the card number editable, so expiry, name and ticket can be filled only by a
	 * parsed swipe.
	 */
	public void setHandKey() {
		jTextFieldDebitCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(false);
		jTextFieldTicketNumber.setEditable(false);
		jTextFieldCardHolderName.setEditable(false);
	}

	/**
	 * initComponents must run first, since setWindowFull and the background wrap use jPanel1. The
	 * gateway branch then checks its settings and throws to abort construction: AUTH.NET needs a
	 * settings row, and the other path needs DoInitialSetup to succeed. In either case the
	 * hand-key flags are loaded last.
	 */
	public void customInit() throws Exception {
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/cash_sale_back.jpg")));
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		if (ActivePaymentGateway.equals("AUTH.NET")) {
			AuthorizedotnetSettingsTableHandler tableHandler =
				AuthorizedotnetSettingsTableHandler.getInstance();
			if (!tableHandler.hasData()) {
				JOptionPane.showMessageDialog(this, "Authorize.net settings is not set up",
				"Information",JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Authorize Dot Net Setting.");
			}
			handKeyForAuthNet();
			authNetObj = new AuthorizeDotNetTransaction();
		} else { 
			boolean isStarted = record.DoInitialSetup();
			pcchargeObj = new PCChargeTransaction();
			if (!isStarted) {
		    	throw new Exception(" Exception in DoInitialSetup");
		    }
		handKey();
		}
	}
	
	/**
	 * Both pop-ups are placed at this frame's top-left corner and are given the field to write
	 * into.
	 */
	public void setKeyPadData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}
	
	public void setNumberPadData(JTextField field) {
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}
	
	private void jTextFieldCashBackKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldCashBackKeyPressed
		
		
	}// GEN-LAST:event_jTextFieldCashBackKeyPressed

	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldAmountKeyPressed
	}// GEN-LAST:event_jTextFieldAmountKeyPressed

	private void jTextFieldTicketNumberKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldTicketNumberKeyPressed
	}// GEN-LAST:event_jTextFieldTicketNumberKeyPressed

	private void jTextFieldCardHolderNameKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldCardHolderNameKeyPressed
	}// GEN-LAST:event_jTextFieldCardHolderNameKeyPressed

	private void jTextFieldExpirationDateKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldExpirationDateKeyPressed
	}// GEN-LAST:event_jTextFieldExpirationDateKeyPressed

	private void jTextFieldDebitCardNumberKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberKeyPressed
	}// GEN-LAST:event_jTextFieldDebitCardNumberKeyPressed

	/**
	 * Recomputes Total as Amount plus cash back with float arithmetic: "-25.00" and "0.00" give
	 * "-25.0". An unparsable cash back shows an error and copies Amount, an unparsable amount
	 * silently copies cash back, and an empty cash back copies Amount.
	 */
	private void jTextFieldCashBackFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldCashBackFocusLost
		String CashBackValueEntered = jTextFieldCashBack.getText();
		String AmountValueEntered = jTextFieldAmount.getText();
		float floatCashBackValue;
		float floatAmountValue;

		if (CashBackValueEntered.length() > 0) {
			if (AmountValueEntered.length() > 0) {
				try {
					floatCashBackValue = Float
					.parseFloat(CashBackValueEntered);
				} catch (Exception e) {

					JOptionPane.showMessageDialog(this,
					"Invalid Cash Back Value", "Error",
					JOptionPane.ERROR_MESSAGE);
					jTextFieldTotal.setText(AmountValueEntered);
					jTextFieldCashBack.setFocusable(true);
					return;
				}
				try {
					floatAmountValue = Float.parseFloat(AmountValueEntered);
				} catch (Exception e) {
					jTextFieldTotal.setText(CashBackValueEntered);
					jTextFieldCashBack.setFocusable(true);
					return;
				}

				jTextFieldTotal.setText(String.valueOf(floatAmountValue
						+ floatCashBackValue));
			} else
				jTextFieldTotal.setText(CashBackValueEntered);
		} else {
			jTextFieldTotal.setText(AmountValueEntered);
			return;
		}
	}// GEN-LAST:event_jTextFieldCashBackFocusLost

	/**
	 * Mirror of the cash-back handler with the roles swapped; here only an unparsable amount shows
	 * a dialog.
	 */
	private void jTextFieldAmountFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldAmountFocusLost

		String AmountValueEntered = jTextFieldAmount.getText();
		String CashBackValueEntered = jTextFieldCashBack.getText();
		float floatCashBackValue;
		float floatAmountValue;
		if (AmountValueEntered.length() > 0) {
			if (CashBackValueEntered.length() > 0) {
				try {
					floatAmountValue = Float.parseFloat(AmountValueEntered);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(this, "Invalid Value",
							"Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldTotal.setText(CashBackValueEntered);
					jTextFieldAmount.setFocusable(true);
					return;
				}
				try {
					floatCashBackValue = Float
							.parseFloat(CashBackValueEntered);
				} catch (Exception e) {
					jTextFieldTotal.setText(AmountValueEntered);
					jTextFieldAmount.setFocusable(true);
					return;
				}

				jTextFieldTotal.setText(String.valueOf(floatAmountValue
						+ floatCashBackValue));
			} else
				jTextFieldTotal.setText(AmountValueEntered);
		} else {
			jTextFieldTotal.setText(CashBackValueEntered);
			return;
		}
	}// GEN-LAST:event_jTextFieldAmountFocusLost

	/**
	 * Handles Process: verifies the original sale when required, validates the card fields, then
	 * either saves without a gateway call or sends the refund and acts on the reply. It ends on
	 * the transactions menu or on an error dialog.
	 */
	private void jButtonProcessActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonProcessActionPerformed
		boolean flagSaleVerified = false;	
		// The original-sale lookup runs only for verified refunds on AUTH.NET; every other case
		// counts as verified.
		if (parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified") 
				&& ActivePaymentGateway != null && ActivePaymentGateway.equalsIgnoreCase("AUTH.NET"))
			flagSaleVerified = validateSaleDetails(transactionNumber_AUTH_NET);
		else 
			flagSaleVerified = true;		
		
		if (flagSaleVerified) {		
			OUT outRec = null;
			// Assigned only from OUT.setOut on the socket path; the other paths keep false.
			boolean result = false; 
			String ccNumber = null;
			int ccLen = 0; 
			String modifiedNumber = null; 
			String ccname = ""; 
			String cardtype = "Debit"; 
			String expDate = null; 
			String cchName = null;
			
			// Requires 1 to 19 characters, which rejects raw swipe text left in the field.
			if(jTextFieldDebitCardNumber.getText().length() == 0 || jTextFieldDebitCardNumber.getText().length() > 19){
				clearOnError(INVALID_CARD_NUMBER);
				return;
			}
			
			if(jTextFieldExpirationDate != null && jTextFieldExpirationDate.getText().trim().length() == 0){
				clearOnError(INVALID_CARD_DATE);
				return;
			}
			
			// Stops the worker so it cannot overwrite the fields while the request is built and
			// sent.
			closeThreadWithOutDelay();
			// The request record is filled with common values on every path but is sent only on
			// the socket path.
			INX INXRec = new INX();
			byte writeBuffer[] = new byte[2250];
			byte readBuffer[] = new byte[2250];
			
			String User = "User1";
			INXRec.setINX("USER_ID", User);
			
			INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
			INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
			int saleType;
			// flag picks both the command code sent and the saleType stored with the record.
			if(!flag){
				INXRec.setINX("COMMAND", "1");
				saleType = 1;
			}
			else{ 
				INXRec.setINX("COMMAND", "42");
				saleType = 2;
			}
			String AmountValue;
			

			try {
			// The field holds a negative amount, so removing the first character gives the
			// positive value sent: "-25.00" becomes "25.00".
			AmountValue = jTextFieldAmount.getText().trim();		
			if(AmountValue.length() > 0 && AmountValue.contains("-"))
				AmountValue = AmountValue.substring(1);
				
			String CashBackValue = jTextFieldCashBack.getText();
				// Any exception it throws is handled by the catch at the end of this method
				// through clearOnError.
				record.ValidateAmountFields(true, AmountValue, CashBackValue);
			if (jTextFieldAmount.getText().length() == 0) {
				jTextFieldAmount.setText("0.00");
			}
			if (jTextFieldCashBack.getText().length() == 0) {
				jTextFieldCashBack.setText("0.00");
			}
			
			// Trimmed number cut to at most 16 characters; it is stored only in the split-tender
			// rows.
			String lCardNum = "";
			if (jTextFieldDebitCardNumber.getText() != null && jTextFieldDebitCardNumber.getText().trim().length() > 0) {	
				if (jTextFieldDebitCardNumber.getText().trim().length() > 16)
					lCardNum = jTextFieldDebitCardNumber.getText().trim().substring(0, 16);
				else
					lCardNum = jTextFieldDebitCardNumber.getText().trim();
			}
			// Prevention mode saves without contacting any gateway; outRec stays null, so the
			// saved codes are empty and the troutd is "0".
			if (flagPreventVerif) {
					record.ValidateAmountFields(false, AmountValue, "");
				outRec = null;
				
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
					// Positive amount from the stripped text, used for the split row and the
					// processed total.
					amount = Double.parseDouble(AmountValue);
						POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
					lSplitTenderDetails.setPayModeID(3);
					lSplitTenderDetails.setTroutd(TROUTD.toString());
					lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
					lSplitTenderDetails.setAuthCode(AuthCode.toString());
					lSplitTenderDetails.setCardNumber(lCardNum);
					lSplitTenderDetails.setIssuer("Debit");
					lSplitTenderDetails.setAmount(amount);
					lSplitTenderDetails.setResult(true);
					lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
					lSplitTenderDetails.setTransHashKey(transKey.toString());
					lSplitTenderDetails.setResultVerification(true);
					lSplitTenderDetails.setPreventVerification(true);
	
					// previous must be a JFrameMultiSplitTenderRefund here, since it is shown and
					// then cast to add the split row.
					previous.setVisible(true);
					previous.setWindowFull(graphicsDevice);
	
						((JFrameMultiSplitTenderRefund) previous).splitTenderDetailsList.add(lSplitTenderDetails);
	
					// Adds a table row, refreshes the table with addNotify and raises the
					// processed total, for example "10.0" plus 25.0 giving "35.0". It then returns
					// without saving; otherwise previous saves the whole split transaction.
					if (rowAdded) {
							((JFrameMultiSplitTenderRefund) previous).rows.add(((JFrameMultiSplitTenderRefund) previous).
								createVectorRow(new String[] { "Debit",	jTextFieldDebitCardNumber.getText(), String.valueOf(amount) }));
							((JFrameMultiSplitTenderRefund) previous).jTableItems.addNotify();
							((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.setText(String.valueOf(amount
								+ Double.parseDouble(((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.getText().trim())));
						dispose();
						return;
					}						
						((JFrameMultiSplitTenderRefund) previous).saveTransaction();
					dispose();
				} else {
					// Non-split prevention save: result true, empty masked number and empty
					// cardholder.
					saveTransaction(AmountValue,true,outRec,"",cardtype,"", saleType); 
				}
			} else {
				// Gateway path: the amount is parsed first, so a bad amount fails before any
				// request is sent.
				amount = Double.parseDouble(AmountValue);
				if (jTextFieldDebitCardNumber.getText().length() == 0
						|| jTextFieldDebitCardNumber.getText().length() > 20) {
					clearOnError(INVALID_CARD_NUMBER);
					return;
				}


				// Checks the entered expiry before either gateway is contacted.
				record.ValidateCardExpired(jTextFieldExpirationDate.getText());
				if (ActivePaymentGateway.equals("AUTH.NET")) {

					boolean isCardValid = false;
					// Also sets Issuer from the number's prefix, which the supported-card check
					// below relies on.
					isCardValid = ValidateDebitCardType(jTextFieldDebitCardNumber
							.getText());

					if (!isCardValid) {
						clearOnError(INVALID_CARD_NUMBER);
						return;
					}

					Store storeObj = new Store();
					storeObj.getADNSettings();
					// Flags for the two supported brands, read by isSupportedCardType as index 0
					// for MAESTRO and index 1 for VISA.
					boolean[] lSupportedCards = storeObj.getSupportedDebitCards();

					if (!isSupportedCardType(Issuer, lSupportedCards)) {
						clearOnError(NOT_SUPPORTED_CARD_NUMBER);
						return;
					}

					String login = storeObj.getLoginName();
					String transKey = storeObj.getTransactionKey();
					String Url = storeObj.getUrl();
					AuthorizeDotNet lAuthorizeDotNet = null;

					// A swipe supplies track 1 without its leading "%" and trailing "?", so
					// "%ABC?" is sent as "ABC".
					if (lTempCard != null) {
						String lTrack1Data = lTempCard.getTrack1();
						if (lTrack1Data.startsWith("%"))
							lTrack1Data = lTrack1Data.substring(1);
						if (lTrack1Data.endsWith("?"))
							lTrack1Data = lTrack1Data.substring(0, lTrack1Data
									.length() - 1);
						
						// Verified refunds pass tRoutID as one more constructor argument.
						if (parentFrameName != null
								&& parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
							lAuthorizeDotNet = new AuthorizeDotNet(login,
									transKey, Url, storeObj.getMarketType(),
									storeObj.getDeviceType(),
									"1.0",
									AuthorizeDotNet.getRequestType(storeObj.isTestRequest()),
									"~",
									"CREDIT",
									null, lTrack1Data, null, tRoutID);

						} else {

							lAuthorizeDotNet = new AuthorizeDotNet(login,
									transKey, Url, storeObj.getMarketType(),
									storeObj.getDeviceType(),
									"1.0",
									AuthorizeDotNet.getRequestType(storeObj.isTestRequest()),
									"~",
									"CREDIT",
									null, lTrack1Data, null);
						}
					} else {

						// Keyed entry with no parsed swipe uses the constructor without track
						// data.
						lAuthorizeDotNet = new AuthorizeDotNet(login, transKey,
								Url, storeObj.getMarketType(), storeObj
										.getDeviceType(),
								"1.0",
								AuthorizeDotNet.getRequestType(storeObj.isTestRequest()),
								"~",
								"CREDIT");
					}

					AuthorizeDotNetRequest lRequest = new AuthorizeDotNetRequest();
					lRequest.setTransactionAmount(AmountValue);

					lRequest.setTransactionCardExpiryDate(jTextFieldExpirationDate
							.getText().trim());
					lRequest.setTransactionCardNumber(jTextFieldDebitCardNumber
							.getText().trim());
					// The ticket number field is sent as the card security code.
					lRequest.setTransactionCardSecurityCode(jTextFieldTicketNumber
							.getText().trim());

					// For verified refunds, the original sale's reference goes into the request.
					if (parentFrameName != null
							&& parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
						lRequest.setTransactionReferenceNumber(tRoutID);

					AuthorizeDotNetResponse lResponse = lAuthorizeDotNet.processRequest(lRequest);

					outRec = new OUT();
					// Approval requires both the response code and the message code to equal "1";
					// the transaction id fills both TROUTD and REFERENCE.
					if (lResponse.getResponseCode() != null
							&& lResponse.getResponseCode().trim().equals("1")
							&& lResponse.getMessageCode() != null
							&& lResponse.getMessageCode().trim().equalsIgnoreCase("1")) {
						outRec.reset();
						outRec.RESULT.append("PROCESSED");
						outRec.TROUTD.append(lResponse.getTransactionId());
						outRec.AUTH_CODE.append(lResponse
								.getAuthorizationCode());
						outRec.REFERENCE.append(lResponse.getTransactionId());
						outRec.TRANS_ID.append(lResponse
								.getTransactionHashKey());
					} else {
						// The error text with its code is preferred, then the message description
						// with its code. AuthOrPccharge marks the reply so the error branch below
						// shows the gateway message.
						outRec.reset();
						String lErrorCode = lResponse.getErrorCode();
						String lMsgCode = lResponse.getMessageCode();
						if (lErrorCode != null && lErrorCode.trim().length() > 0) {
							outRec.ErrorMessage.append(lResponse
									.getErrorText()
									+ " [" + lErrorCode + "]");
						} else if (lMsgCode != null && lMsgCode.trim().length() > 0) {
							outRec.ErrorMessage.append(lResponse
									.getMessageDescription()
									+ " [" + lMsgCode + "]");
						}
						outRec.RESULT.append("ERROR");
						outRec.TROUTD = new StringBuffer();
						outRec.AUTH_CODE = new StringBuffer();
						outRec.REFERENCE = new StringBuffer();
						outRec.TRANS_ID = new StringBuffer();
						outRec.AuthOrPccharge.append("AUTH.NET");
					}

				} else {
					// Socket path: the settings check runs before any connection is opened.
					if (!record.PCChargeParametersSet()) {
						clearOnError("The PCCharge Settings need to be done for the transaction");
						return;
					}
					// With hand keying on, only a swipe adds track data and flag "1", while keyed
					// entry sends "0". Without hand keying, "1" and TrackData are always sent.
					if (flagHandKey) {
						if (manualModeWithCardSwapped) {
							INXRec.setINX("MANUAL_FLAG", "1");
							INXRec.setINX("TRACK_DATA", TrackData);
						} else {
							INXRec.setINX("MANUAL_FLAG", "0");
						}
					} else {
						INXRec.setINX("MANUAL_FLAG", "1");
						INXRec.setINX("TRACK_DATA", TrackData);
					}

					INXRec.setINX("ACCT_NUM", jTextFieldDebitCardNumber.getText().trim());
					INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
					INXRec.setINX("CARDHOLDER_FIRST_NAME", jTextFieldCardHolderName.getText().trim());
					INXRec.setINX("TRANS_AMOUNT", AmountValue);
					INXRec.setINX("CASHBACK_AMOUNT", jTextFieldCashBack.getText().trim());
					INXRec.setINX("TICKET_NUM", jTextFieldTicketNumber.getText().trim());
					String xml;
					// The XML from INX is wrapped in XML_FILE and XML_REQUEST elements before it
					// is written to the socket.
					xml = INX.getXMLRequest();
					xml = "<XML_FILE><XML_REQUEST>" + xml
							+ "</XML_REQUEST></XML_FILE>";

					Socket lSocket = new Socket("localhost", 31419);
					PrintStream lPrintStream = new PrintStream(lSocket
							.getOutputStream());
					DataInputStream lDataInputStream = new DataInputStream(
							lSocket.getInputStream());

					lPrintStream.print(xml);
					lPrintStream.flush();

					int lNumber = 0;
					String fileContent = "";

					// Reads 2250-byte chunks until the other side ends the stream, decoding each
					// chunk with the platform charset and appending it to the reply.
					while (0 <= (lNumber = lDataInputStream.read(readBuffer)))
						fileContent += new String(readBuffer, 0, lNumber);

					outRec = new OUT();
					// setOut fills outRec from the reply text, and its return value becomes result
					// for saving.
					result = outRec.setOut(fileContent);			
				}
				// Keeps only the last four characters, so a 16-digit number ending 3456 is stored
				// as "3456".
				ccNumber = jTextFieldDebitCardNumber.getText().trim();
				ccLen = ccNumber.length();
				modifiedNumber = ccNumber.substring(ccLen - 4, ccLen);

					ccname = Records.CardProcessingCompany;
				cardtype = "Debit"; 
				expDate = jTextFieldExpirationDate.getText().trim();
				cchName = jTextFieldCardHolderName.getText().trim();
				// The brand found during validation is replaced by "Debit" before saving.
				Issuer = "Debit";
				 
				// Only "PROCESSED" and "CAPTURED" count as success.
				if (!outRec.RESULT.toString().equals("PROCESSED")
						&& !outRec.RESULT.toString().equals("CAPTURED")) {
					
					// A reply whose AUTH_CODE is "Timeout" on the "PCCHARGE" gateway triggers a
					// void request for the same transaction.
					if (ActivePaymentGateway.equals("PCCHARGE") && outRec != null
							&& outRec.AUTH_CODE.toString().equalsIgnoreCase("Timeout")) {
						
						voidingProcessesedReq(outRec);
					}
					
					// A split failure returns to previous with its amount refreshed and then
					// continues to the menu code below, while the other two cases return after an
					// error dialog.
					if (type != null
							&& type
									.equalsIgnoreCase(
							"MultipleSplit")) {
						JOptionPane.showMessageDialog(this,
							"Error in processing card data. Data not saved. Please select another option to pay. ");
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTenderRefund) previous)
										.setAmount();
						dispose();
					} else if (outRec.AuthOrPccharge.toString().equals("AUTH.NET")) {
						// The marker is cleared before the dialog so a later reply starts
						// unmarked.
						outRec.AuthOrPccharge = new StringBuffer();
						clearOnError("AUTH.NET Error: "
						+ outRec.ErrorMessage);
						return;
					} else {
						clearOnError(ConstantMessages.POS_CARD_PROCESS_ERROR_MESSAGE);
						return;
					}

				} else {

					if (type != null
							&& type
									.equalsIgnoreCase(
							"MultipleSplit")) {

								// TROUTD starts as "0" and the gateway value is appended after it,
								// so "123" is stored as "0123".
								StringBuffer AuthCode = new StringBuffer();
								StringBuffer REFERENCE = new StringBuffer();
								StringBuffer TROUTD = new StringBuffer(
										"0");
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

								POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
						lSplitTenderDetails.setPayModeID(3);
						lSplitTenderDetails.setTroutd(TROUTD.toString());
						lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
						lSplitTenderDetails.setAuthCode(AuthCode.toString());
						lSplitTenderDetails.setCardNumber(lCardNum);
						lSplitTenderDetails
								.setIssuer("Debit");
						lSplitTenderDetails.setAmount(amount);
						lSplitTenderDetails.setResult(result);
						lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
						lSplitTenderDetails.setTransHashKey(transKey.toString());
						lSplitTenderDetails.setResultVerification(true);
						lSplitTenderDetails.setPreventVerification(false);

						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);

								((JFrameMultiSplitTenderRefund) previous).splitTenderDetailsList.add(lSplitTenderDetails);
						
						// Same row, table refresh and total update as the prevention branch; the
						// result comes from the gateway reply.
						if (rowAdded) {
									((JFrameMultiSplitTenderRefund) previous).rows
													.add(((JFrameMultiSplitTenderRefund) previous)
															.createVectorRow(new String[] {
																	"Debit",
																	jTextFieldDebitCardNumber.getText(),
																	String.valueOf(amount) }));
									((JFrameMultiSplitTenderRefund) previous).jTableItems.addNotify();
									((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt
													.setText(String
													.valueOf(amount
													+ Double
													.parseDouble(((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt
																			.getText()
																			.trim())));
							dispose();
							return;
								}
								((JFrameMultiSplitTenderRefund) previous).saveTransaction();
						dispose();
					} else {
						saveTransaction(AmountValue,result,outRec,modifiedNumber,Issuer,cchName, saleType); 
					}
				}
				
			}
			// Reached by each path above that does not return, including after saveTransaction; it
			// stops the worker, clears the parent's submitFlag and opens the transactions menu.
			flagOutThread = false;
			wThread = null;
			((JFrameParent) parent).submitFlag = false;
				
			JFrame jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice);
			jFrameMenuTransactions.setVisible(true);
			this.setVisible(false);
			this.dispose();
	    }
		catch (Exception e) {
				// Any exception from validation, parsing or the socket leaves the form open and
				// restarts card entry through clearOnError.
				clearOnError("Exception:: " + e.getMessage());
			Constants.logger.error("Exception on Debitcard process button : ", e);
			return;
		}
		} else {
			// Sale lookup failed: stops the worker and returns to the refund screen, or to the
			// login screen after a session timeout.
			closeThread();
			if (!UserManagement.getInstance().sessionTimedout()) {
				JOptionPane.showMessageDialog(this,"The transaction could not be validated, returning to the refund screen.");
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if (parentFrameName != null
						&& parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
					((JFrameRefund) parent).setCustomFocus();
				else
					((JFrameRefund) parent).setCustomFocus();
				dispose();
			} else {
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
		}
	}// GEN-LAST:event_jButtonProcessActionPerformed
	
	
	/**
	 * Resends the same card and amount fields with COMMAND "3" and the TROUTD of the timed-out
	 * reply. The reply is parsed into a new OUT held only in the parameter variable, so the
	 * caller's record is unchanged. Errors are shown through clearOnError.
	 */
	private void voidingProcessesedReq(OUT outRec) {
		try {
			INX INXRec = new INX();
			byte readBuffer[] = new byte[2250];
			
			String User = "User1";
			INXRec.setINX("USER_ID", User);
			
			INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
			INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
			INXRec.setINX("COMMAND", "3");
			String AmountValue = jTextFieldAmount.getText().trim();
			if (AmountValue.length() > 0 && AmountValue.contains("-")) {
				AmountValue = AmountValue.substring(1);
			}
			record.ValidateCardExpired(jTextFieldExpirationDate.getText());
			if (flagHandKey) {
				if (manualModeWithCardSwapped) {
					INXRec.setINX("MANUAL_FLAG", "1");
					INXRec.setINX("TRACK_DATA", TrackData);
				} else {
					INXRec.setINX("MANUAL_FLAG", "0");
				}
			} else {
				INXRec.setINX("MANUAL_FLAG", "1");
				INXRec.setINX("TRACK_DATA", TrackData);
			}
			INXRec.setINX("ACCT_NUM",
			jTextFieldDebitCardNumber.getText().trim());
			INXRec.setINX("EXP_DATE",
			jTextFieldExpirationDate.getText().trim());
			INXRec.setINX("CARDHOLDER_FIRST_NAME",
			jTextFieldCardHolderName.getText().trim());
			INXRec.setINX("TRANS_AMOUNT", AmountValue);
			INXRec.setINX("CASHBACK_AMOUNT",
			jTextFieldCashBack.getText().trim());
			INXRec.setINX("TICKET_NUM",
			jTextFieldTicketNumber.getText().trim());
			INXRec.setINX("TROUTD", outRec.TROUTD.toString());
			String xml;
			xml = INX.getXMLRequest();
			xml = "<XML_FILE><XML_REQUEST>" + xml
			+ "</XML_REQUEST></XML_FILE>";
			Socket lSocket = new Socket("localhost", 31419);
			PrintStream lPrintStream = new PrintStream(
			lSocket.getOutputStream());
			DataInputStream lDataInputStream = new DataInputStream(
			lSocket.getInputStream());
			lPrintStream.print(xml);
			lPrintStream.flush();
			int lNumber = 0;
			String fileContent = "";
			while (0 <= (lNumber = lDataInputStream
			.read(readBuffer)))
			fileContent += new String(readBuffer, 0, lNumber);
			outRec = new OUT();
			outRec.setOut(fileContent);
		} catch (Exception e) {
			clearOnError("Exception:: " + e.getMessage());
			Constants.logger.error("Exception on process button : ",e);
		}
	}

	/**
	 * Saves the refund through the parent's SaveSale, then writes the gateway record for the new
	 * transaction number. If that write fails, it deletes the sale. With cash, check or gift
	 * tenders, it also writes extra records for the jLabel4 amount. It always ends with NewSale on
	 * the parent, and on failure it shows an error dialog.
	 */
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String modifiedNumber,String cardtype,String sCardHolder, int saleType)
	{
	StringBuffer AuthCode = new StringBuffer(); 
	StringBuffer referenceNumber = new StringBuffer(); 
	StringBuffer sequenceNumber = new StringBuffer(); 
	StringBuffer troutd = new StringBuffer("0");
	boolean blnResult = true;
	Issuer = "Debit";
	StringBuffer TransKey = new StringBuffer(); 
	try
	{
		// A null outRec, the prevention case, gives empty codes, troutd "0" and an empty key.
		if (outRec == null) {
			AuthCode = new StringBuffer();
			referenceNumber = new StringBuffer();
			troutd = new StringBuffer("0");
			sequenceNumber = new StringBuffer();
		} else {
			AuthCode.append(outRec.AUTH_CODE);
			referenceNumber.append(outRec.REFERENCE);
			sequenceNumber.append(outRec.SEQUENCE);
			troutd.append(outRec.TROUTD);
			TransKey.append(outRec.TRANS_ID);
		}

	

	// strCashPaid is empty when only the debit tender was set up.
	if (strCashPaid.trim().length() == 0) { // For Without Cash Transaction

		boolean transactionSaved = false;

		// The coupon is forced negative, so 5.0 becomes -5.0. The debit row amount is made
		// negative unless the field already holds "-". Both rows go to SaveSale as one split sale,
		// while without a coupon a single pay-mode-3 row uses the field's amount unchanged.
		if (Math.abs(mCouponValue) > 0) { // Coupon Validation
			if (mCouponValue > 0)
				mCouponValue = 0 - mCouponValue;

			ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
			POSTransactionsSplitTenderDetails lSplitDetails = null;
			// Adding Debit Card Refund
			lSplitDetails = new POSTransactionsSplitTenderDetails();
			lSplitDetails.setPayModeID(3);
			if(jTextFieldAmount.getText() !=null && jTextFieldAmount.getText().contains("-"))
				lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));
			else
				lSplitDetails.setAmount(0-Double.parseDouble(jTextFieldAmount.getText()));
			lNewSplitDetails.add(lSplitDetails);
			// Adding Coupon Value
			lSplitDetails = new POSTransactionsSplitTenderDetails();
			lSplitDetails.setPayModeID(7);
			lSplitDetails.setAmount(mCouponValue);
			lNewSplitDetails.add(lSplitDetails);
			lSplitDetails = null;
			if (((JFrameRefund) parent)
					.SaveSale(
							lNewSplitDetails,
							"JFrameRefund",
							""))
				transactionSaved = true;
		} else if (((JFrameRefund) parent).SaveSale(Integer
				.valueOf(3), Double.valueOf(Double
				.parseDouble(jTextFieldAmount.getText())),
				referenceNumber.toString(), AuthCode.toString(), // Without
																	// Cash
																	// Transaction
				modifiedNumber, cardtype, sCardHolder,sequenceNumber.toString()))
			transactionSaved = true;

		// The record amount has its sign removed, so "-25.00" is stored as 25.0f with the
		// transaction number just created by the parent.
		if (transactionSaved) {
			String transactionNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber();

			if (AmountValue.contains("-")) {
				if (ActivePaymentGateway.equals("AUTH.NET")) {
					blnResult = authNetObj.inserIntoDatabase(troutd
							.toString(), cardtype, saleType,
							Float.parseFloat(AmountValue.substring(1)),
							result, AuthCode.toString(), referenceNumber
									.toString(), sequenceNumber.toString(),transactionNumber, TransKey.toString());
				} else {
					blnResult = pcchargeObj.inserIntoDatabase(troutd
						.toString(), cardtype, saleType,
						Float.parseFloat(AmountValue.substring(1)),
						result, AuthCode.toString(), referenceNumber
								.toString(), sequenceNumber
								.toString(),
						transactionNumber);
				}
			} else {
				if (ActivePaymentGateway.equals("AUTH.NET"))
					blnResult = authNetObj.inserIntoDatabase(troutd
						.toString(), cardtype, saleType,
							Float.parseFloat(AmountValue), result,
							AuthCode.toString(), referenceNumber
								.toString(),sequenceNumber.toString(), transactionNumber,
								TransKey.toString());
				else
					blnResult = pcchargeObj.inserIntoDatabase(troutd
					.toString(), cardtype, saleType,
					Float.parseFloat(AmountValue), result,
					AuthCode.toString(), referenceNumber.toString(),
					sequenceNumber.toString(),transactionNumber);
			}

			// A failed record write deletes the saved sale before the parent resets and the error
			// is shown.
			if (!blnResult) {
				transactionObj.delete(transactionNumber);
				((JFrameRefund) parent).NewSale();
				flagOutThread = false;
				clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
				
				return;
			} else {
				((JFrameRefund) parent).NewSale();
				flagOutThread = false;
			}

		} else {
			
			((JFrameRefund) parent).NewSale();
			// SaveSale itself failed, so no sale exists and no record is written.
			flagOutThread = false;
			clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
			return;
		}
	}

	else { // For With Cash Transaction
		// The combined save passes the debit amount, the cash amount parsed from strCashPaid and
		// the pay mode text to the parent.
		if (((JFrameRefund) parent)
				.SaveSale(
						Integer
								.valueOf(3),
						Double
								.valueOf(Double
										.parseDouble(jTextFieldAmount
												.getText())),
						referenceNumber.toString(), AuthCode.toString(),
						modifiedNumber, Double.valueOf(Double
								.parseDouble(strCashPaid)), cardtype,
						jTextPaymode.getText(), sCardHolder,sequenceNumber.toString())) {
			String transactionNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber(); 
			String referenceIssuer = null;
			// Pay mode "1" adds no extra record; "4" and "5" add one for the jLabel4 amount with
			// result false, sign removed when it holds "-".
			if (jTextPaymode.getText().equals(
					"1")) // Cash
			{
				referenceIssuer = "";
			} else if (jTextPaymode.getText().equals("4")) // Check
			{
				referenceIssuer = "Check";
				if (jLabel4.getText().contains("-")) {
					if (ActivePaymentGateway.equals("AUTH.NET"))
						blnResult = authNetObj.inserIntoDatabase(troutd
							.toString(), referenceIssuer, saleType, Float
							.parseFloat(jLabel4.getText()
									.substring(1)), false,
							AuthCode.toString(), referenceNumber
								.toString(),sequenceNumber.toString(),transactionNumber.toString(), null);
					else
						blnResult = pcchargeObj.inserIntoDatabase(troutd
							.toString(), referenceIssuer, saleType, Float
							.parseFloat(jLabel4.getText()
									.substring(1)), false,
							AuthCode.toString(), referenceNumber
								.toString(), sequenceNumber.toString(),transactionNumber);
				} else {
					if (ActivePaymentGateway.equals("AUTH.NET"))
						blnResult = authNetObj
							.inserIntoDatabase(troutd.toString(), referenceIssuer,
							saleType, Float.parseFloat(jLabel4.getText()),
							false, AuthCode.toString(), referenceNumber
								.toString(),sequenceNumber.toString(), transactionNumber, null);
					else
						blnResult = pcchargeObj.inserIntoDatabase(troutd
								.toString(), referenceIssuer, saleType,
								Float.parseFloat(jLabel4.getText()), false,
								AuthCode.toString(), referenceNumber
										.toString(),sequenceNumber.toString(), transactionNumber);
				}
			} else if (jTextPaymode.getText().equals("5")) // Gift Card
			{
				referenceIssuer = "Gift";
				if (jLabel4.getText().contains("-")) {
					if (ActivePaymentGateway.equals("AUTH.NET"))
						blnResult = authNetObj.inserIntoDatabase(troutd
							.toString(), referenceIssuer, saleType, Float
							.parseFloat(jLabel4.getText()
									.substring(1)), false,
							AuthCode.toString(), referenceNumber
								.toString(), sequenceNumber.toString(),transactionNumber, TransKey
								.toString());
					else
						blnResult = pcchargeObj.inserIntoDatabase(troutd
							.toString(), referenceIssuer, saleType, Float
							.parseFloat(jLabel4.getText()
							.substring(1)), false,
							AuthCode.toString(), referenceNumber
								.toString(), sequenceNumber.toString(),transactionNumber);
				} else {
					if (ActivePaymentGateway.equals("AUTH.NET"))
						blnResult = authNetObj.inserIntoDatabase(troutd
							.toString(), referenceIssuer, saleType, Float
								.parseFloat(jLabel4.getText()), false,
								AuthCode.toString(), referenceNumber
									.toString(), sequenceNumber.toString(),transactionNumber,
								TransKey.toString());
					else
						blnResult = pcchargeObj.inserIntoDatabase(troutd
								.toString(), referenceIssuer, saleType,
								Float.parseFloat(jLabel4.getText()), false,
								AuthCode.toString(), referenceNumber
										.toString(), sequenceNumber.toString(),transactionNumber);
				}
			}

			// On AUTH.NET the debit record is always written and its outcome replaces blnResult;
			// on the other gateway it is written only when the earlier insert succeeded.
			if (ActivePaymentGateway.equals("AUTH.NET")) {

				if (AmountValue.contains("-")) {
					blnResult = authNetObj.inserIntoDatabase(troutd
						.toString(), cardtype, saleType, Float
						.parseFloat(AmountValue.substring(1)),
						result, AuthCode.toString(), referenceNumber
								.toString(),sequenceNumber.toString(),transactionNumber, TransKey
								.toString());
				} else
				blnResult = authNetObj.inserIntoDatabase(troutd
					.toString(), cardtype, saleType, Float
					.parseFloat(AmountValue), result, AuthCode
						.toString(), referenceNumber.toString(),sequenceNumber.toString(),transactionNumber,
						TransKey.toString());
			} else {

				if (blnResult) {
					if (AmountValue.contains("-"))
						blnResult = pcchargeObj.inserIntoDatabase(
							troutd.toString(), cardtype, saleType, Float
								.parseFloat(AmountValue.substring(1)),
								result, AuthCode.toString(),
								referenceNumber.toString(), sequenceNumber.toString(),transactionNumber);
					else
						blnResult = pcchargeObj.inserIntoDatabase(
							troutd.toString(), cardtype, saleType, Float
								.parseFloat(AmountValue), result,
								AuthCode.toString(), referenceNumber
									.toString(), sequenceNumber.toString(),transactionNumber);
				}
			}

			// Same cleanup as the path without cash: the sale is deleted and the parent reset
			// before the error dialog.
			if (!blnResult) {
				transactionObj.delete(transactionNumber);
				((JFrameRefund) parent).NewSale();
				flagOutThread = false;
				clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
				return;
			} else {
				((JFrameRefund) parent).NewSale();
				flagOutThread = false;
			}

		} else {
	
			((JFrameRefund) parent).NewSale();
			flagOutThread = false;
			clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
			return;
		}
	}
	}
	catch(NumberFormatException ex)
	{
		// Parse failures and other exceptions are only printed; no dialog appears, and the caller
		// carries on as after a normal return.
		ex.printStackTrace();
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
	}
	
	/**
	 * Looks up the original sale by number and uses its first row; column 5 must be non-blank and
	 * not "0". When it is, the value is kept in tRoutID and true is returned, so "0" or no row
	 * gives false.
	 */
	public boolean validateSaleDetails(String lTransactionNumber) {
		
		AuthorizeDotNetTransactionsTableHandler lADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
		ArrayList dataList = null;
		if (lADNT != null && lTransactionNumber != null && lTransactionNumber.trim().length() > 0)
			dataList = lADNT.fetchDataPerTransactionNumber(lTransactionNumber);
		lADNT = null;
		if (dataList != null && dataList.size() > 0) {
			String[] lDataArray = (String[]) dataList.get(0);
			if (lDataArray[5] != null && lDataArray[5].trim().length() > 0
					&& !lDataArray[5].trim().equals("0")) {
				tRoutID = lDataArray[5];
				return true;
			}
		}		
		return false;	
	}

	/**
	 * Needs a known issuer and exactly two flags; MAESTRO reads index 0, VISA reads index 1, and
	 * any other issuer returns false.
	 */
	public boolean isSupportedCardType(String pIssuer, boolean[] pCards) {
		if (pIssuer != null && pIssuer.trim().length() > 0 && !pIssuer.trim().equalsIgnoreCase("UnKn")
				&& pCards != null && pCards.length == 2) {
			pIssuer = pIssuer.trim();
			if (pIssuer.equalsIgnoreCase("MAESTRO"))
				return pCards[0];
			else if (pIssuer.equalsIgnoreCase("VISA"))
				return pCards[1];
		}
		return false;
	}
	
	/**
	 * Removes spaces, then requires exactly 16 characters. The listed prefixes map to MAESTRO or
	 * VISA and set Issuer; anything else sets "UnKn" and returns false. For example, "5020 0000
	 * 0000 0000" becomes 16 characters starting "5020" and gives MAESTRO.
	 */
	public boolean ValidateDebitCardType(String CardNumber) {
		boolean returnVal = false;
		CardNumber = CardNumber.replaceAll(" ", "");		

		if (CardNumber.length() == 16) {
			if (CardNumber.startsWith("5020") || CardNumber.startsWith("5038")) {
				Issuer = "MAESTRO";
				returnVal = true;
			}else if (CardNumber.startsWith("417500") || CardNumber.startsWith("4917") || CardNumber.startsWith("4913")|| 
					CardNumber.startsWith("4508") || CardNumber.startsWith("4844")) {
				Issuer = "VISA";
				returnVal = true;
			} else {
				Issuer = "UnKn";
				returnVal = false;
			}
		} else {
			Issuer = "UnKn";
			returnVal = false;
		}
		return returnVal;
	}
	
	/**
	 * Opens the support selection only when live support is available, first dropping
	 * always-on-top so the new window can appear above this one.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);		
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(true);
		}
	}
	
	/**
	 * Only stores the value; saveTransaction reads it when the refund is saved.
	 */
	public void setCouponValue(double couponValue){
		mCouponValue = couponValue;
	}
}
