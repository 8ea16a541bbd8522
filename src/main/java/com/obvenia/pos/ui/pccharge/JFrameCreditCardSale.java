/*
 * Collects a card payment on a full-screen Swing form, sends it to whichever payment gateway is
 * configured, and records the outcome against the sale or split tender that opened the form. The
 * constructors read the active gateway, lay out the form and run customInit, which checks the
 * gateway settings and decides whether fields may be keyed by hand. A ThreadWorker polls the text
 * captured from the card number field for swipe data and fills the other fields from it. The
 * Process button starts a background thread that calls processCardVerification or
 * processPreventVerification; the gateway methods report through the static OUT fields, which
 * processCapturedResult and saveTransaction then read and persist. Shared state such as Issuer,
 * the worker flags, typeMultipleSplit and the parent and previous frames ties these steps
 * together, so OUT must be reset and refilled before each result is read.
 */
package com.obvenia.pos.ui.pccharge;

import com.CylaLor.SmartPayments.Response;
import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.externalinterface.rest.api.RestfulWebServices;
import com.obvenia.externalinterface.rest.api.RestfulWebServicesException;
import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.paymentgateway.AuthorizeDotNetResponse;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.paymentgateway.cards.CardType;
import com.obvenia.paymentgateway.logger.PaymentGatewayLog;
import com.obvenia.paymentgateway.smartpayments.SmartPaymentDebitCardRequest;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.hardware.msr.CreditCard;
import com.obvenia.pos.hardware.msr.DebitCard;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameInProgress;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.CardDetails;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.StringFormatter;
import com.obvenia.utilities.rounding;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes information required for credit card processing
 */
public class JFrameCreditCardSale extends JFrameParent {

	private static final Logger _logger = LoggerFactory.getLogger(JFrameCreditCardSale.class);
	private static final long serialVersionUID = 7403716010372922718L;
	/**
	 * Frame that the finished or cancelled payment returns to. It is cast to JFrameExchangeSale
	 * when typeOfSale is not -1 and to JFrameNormalSale when it is -1, and several paths also cast
	 * it to JFrameExchangeSale without that check. When it is null, the customer number is read
	 * from the prepay screen instead.
	 */
	public JFrameParent parent = null;

	/**
	 * Frame that opened this form. When it is a JFrameMultiSplitTender, its submit flags are set
	 * while the form is open and cleared afterwards, and split-tender results are appended to its
	 * detail list and table.
	 */
	JFrameParent previous = null;
	private JFrameKeyboard jFrameKeyboard = null;
	JFrameNormalSale jframenormalsale = null;
	private JFrameNumberPad jFrameNumberPad = null;
	/**
	 * Raw text of the card number field. The caret listener copies it so that the swipe thread and
	 * isCardSwapped can inspect the swipe as typed in by the reader. Focus loss on the name fields
	 * and both closeThread variants reset it to empty.
	 */
	String strTmp = "";
	/**
	 * Card brand code such as "VISA", "MC", "AMEX" or "DISC", set from gateway replies or from the
	 * card number prefix. It starts as the string "null" and startThread restores that value for
	 * each new swipe. It is stored with the saved transaction as the card type.
	 */
	public String Issuer = "null";
	
	/**
	 * Formats amounts with at least one integer digit and exactly two decimals, so 12.5 becomes
	 * "12.50". Used for the split-tender table rows and the processed total.
	 */
	private DecimalFormat lDF = new DecimalFormat("#########0.00");
	/**
	 * Passed to the ZIVO request as its force argument. setSupervisorFlag(false) clears it as soon
	 * as any ZIVO reply arrives, so it only affects one request.
	 */
	private boolean supervisorFlag = false;

	/**
	 * Current swipe-polling thread. Null means none has been started, which is what the focus and
	 * caret handlers test before calling startThread; the Process path nulls it once the payment
	 * is done.
	 */
	ThreadWorker wThread = null;
	public boolean isStarted = false;
	/**
	 * Look-back window, in seconds, for the AUTH.NET duplicate check: 7200 seconds is two hours
	 * before now in unix time.
	 */
	public static final int DISALLOW_DUPLICATE_TRANSACTION_TIME_SECONDS = 7200;
	/**
	 * Holds the PCCharge settings. DoInitialSetup must succeed in customInit for the default
	 * gateway branch, and PCChargeParametersSet and the Validate methods are consulted before and
	 * during PCCharge requests.
	 */
	public Records record = new Records();
	String strCashPaid = "";
	CreditCard cCardProcess = null;
	DebitCard lTempCard =null;
	int loopCnt = 0;
	/**
	 * When equal to "MultipleSplit", results go into the previous JFrameMultiSplitTender instead
	 * of being saved as a whole sale. Null means a single-tender sale. Any other value is a third
	 * case that some customer-number checks treat separately.
	 */
	String typeMultipleSplit = null;
	/**
	 * Transaction amount parsed from the amount field. processCardVerification,
	 * processPreventVerification and the void request overwrite it, and the split-tender rows read
	 * it.
	 */
	double amount = 0.0d;
	/**
	 * Loop condition of the worker's main polling loop. Setting it false makes the worker stop
	 * within one 200 ms poll without filling any fields.
	 */
	boolean flagOutThread = true;
	/**
	 * True when the gateway settings allow manual entry. It enables the on-screen keypads and the
	 * worker's first polling phase. When false, setHandKey leaves only the card number editable,
	 * so the card must be swiped.
	 */
	private boolean flagHandKey = false;
	/**
	 * True when the settings say to skip verification. Process then records the payment through
	 * processPreventVerification without contacting any gateway, and the card number and expiry
	 * checks are skipped.
	 */
	public boolean flagPreventVerif = false;
	/**
	 * Refund marker. False sends a sale (PCCharge command "1", "AUTH_CAPTURE", "Sale"); true sends
	 * a return (command "2", "CREDIT", "Return") and makes _setData drop the first character of
	 * the amount.
	 */
	private boolean flag;
	/**
	 * Swipe track text taken from the card parser. It is sent as TRACK_DATA when the PCCharge
	 * request is marked as swiped.
	 */
	private String TrackData = null;
	/**
	 * Stops the worker's first polling phase, which only runs when flagHandKey is set. closeThread
	 * sets it; startThread clears it.
	 */
	boolean isAnyBtnPressed = false;
	/**
	 * Set when a swipe arrives while manual entry is allowed. Together with flagHandKey it decides
	 * whether the PCCharge request is marked manual or swiped.
	 */
	boolean manualModeWithCardSwapped = false;
	/**
	 * Set by automaticClear when swipe data could not be used and cleared by startThread. No
	 * decision in this class reads it.
	 */
	boolean cardDataError = false;
	/**
	 * Message shown by the direct AUTH.NET handler when the card number is empty, longer than 19
	 * characters, or not accepted.
	 */
	static String INVALID_CARD_NUMBER="Invalid Card Number. Please swipe the Card again.";
	static String NOT_SUPPORTED_CARD_NUMBER="Not a supported card type.";
	POSTransactionsTableHandler postbh = null;
	/**
	 * PCCharge record writer, created only in the default branch of customInit. The insert calls
	 * in saveTransaction and saveAuthorizedDotNetTransction use it when the gateway is not one of
	 * the named ones.
	 */
	private PCChargeTransaction pcchargeObj = null;
	/**
	 * Gateway record writer for AUTH.NET, ZIVO, TSYS, Norse and PAYGISTICS. It also runs the
	 * duplicate-count query in processAuthOrZivo.
	 */
	private AuthorizeDotNetTransaction authNetObj = null;
	/**
	 * Used only to delete a saved sale by its transaction number when writing the card record
	 * fails afterwards.
	 */
	private POSTransaction transactionObj = null;
	/**
	 * Gateway name read once by every constructor. It selects the expiry label format and the
	 * request and save paths. customInit branches on a separately looked-up protocol, not on this
	 * field.
	 */
	private String ActivePaymentGateway = null;
	private Store storeObj = new Store();
	/**
	 * When true, a split-tender result adds a row to the previous frame's table. When false, the
	 * split tender's saveTransaction is called instead.
	 */
	boolean rowAdded = false;
	/**
	 * Coupon amount set through setCouponValue. Above zero it makes saveTransaction store two
	 * split-tender lines, and it also limits when the customer-number checks apply.
	 */
	double mCouponValue = 0.0d;
	/**
	 * -1 means the parent is a JFrameNormalSale. Otherwise the parent is a JFrameExchangeSale, and
	 * saveAuthorizedDotNetTransction reads the exchange number for 2, the refund number for 1, and
	 * the sale number for any other value.
	 */
	int typeOfSale=-1;
	CustomerPoleDisplay cp = new CustomerPoleDisplay();
	rounding df = new rounding();
	String strBarCodeData = "";
	CommPortIdentifier lCurrentPort;
	CommPortIdentifier AvailablePort = null;
	boolean PolePresent = false;
	/**
	 * Checked by the cancel and void handlers before they send bytes to port COM3. No method in
	 * this class assigns it.
	 */
	SerialPort lSerialPort = null;
	OutputStream lOutputStream = null;

	/**
	 * Entry mode reported to ZIVO and TSYS. It starts as "MANUAL", and isCardSwapped switches it
	 * to "MagneticStripe" the first time it recognises swipe data; nothing here sets it back.
	 */
	private String entrymode = "MANUAL";
	/**
	 * Swipe text from just after the first ';' up to, but not including, the last character,
	 * refilled by isCardSwapped on each match and sent to ZIVO as magnetic data.
	 */
	private StringBuffer magdata = new StringBuffer();
	/**
	 * Set by saveAuthorizedDotNetTransction once the sale has been stored. The Process thread then
	 * resets the parent's coupon state and closes this form.
	 */
	private boolean isTransactionSaved = false;
	/**
	 * Number of AUTH.NET records found with the same authorization code or reference in the last
	 * 7200 seconds. Any value above zero stops the sale from being saved and shows the
	 * unexpected-response message.
	 */
	int rowcount = 0;

	private javax.swing.JButton jButtonSupport;
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonProcess;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabelAmount;
	private javax.swing.JLabel jLabelCVV;
	private javax.swing.JLabel jLabelCardHolderFirstName;
	private javax.swing.JLabel jLabelCardHolderLastName;
	private javax.swing.JLabel jLabelCardHolderCity;
	private javax.swing.JLabel jLabelCardHolderState;
	private javax.swing.JLabel jLabelCardHolderCountry;
	private javax.swing.JLabel jLabelCreditCardNumber;
	private javax.swing.JLabel jLabelExpirationDate;
	private javax.swing.JLabel jLabelSequenceNumber;
	private javax.swing.JLabel jLabelStreet;
	private javax.swing.JLabel jLabelTicketNumber;
	private javax.swing.JLabel jLabelZipCode;	
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField jTextFieldAmount;
	private javax.swing.JTextField jTextFieldCVV;
	public javax.swing.JTextField jTextFieldCardHolderFirstName;
	public javax.swing.JTextField jTextFieldCardHolderLastName;
	private javax.swing.JTextField jTextFieldCardHolderCity;
	private javax.swing.JTextField jTextFieldCardHolderState;
	private javax.swing.JTextField jTextFieldCardHolderCountry;
	public javax.swing.JTextField jTextFieldCreditCardNumber;
	private javax.swing.JTextField jTextFieldExpirationDate;
	private javax.swing.JTextField jTextFieldSequenceNumber;
	private javax.swing.JTextField jTextFieldStreet;
	private javax.swing.JTextField jTextFieldTicketNumber;
	private javax.swing.JTextField jTextFieldZipCode;
	private javax.swing.JTextField jTextPaymode;
	private javax.swing.JLabel jLabelCreditSale;
		// End of variables declaration

	public JFrameCreditCardSale(final GraphicsDevice graphicsDevice) throws Exception {
		// The gateway must be read before initComponents because the expiry label text depends on
		// it. customInit throws when the gateway settings are missing, so the form is never built
		// in that case.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(graphicsDevice);
		customInit();
		supervisorFlag = false;
		this.transactionObj = new POSTransaction();
		this.jTextFieldCreditCardNumber.requestFocus();
	}

	/**
	 * Constructor used when another frame opens this form and should get it back afterwards. It
	 * draws the background image, and when the opener is a split tender it marks credit as the
	 * tender being submitted.
	 */
	public JFrameCreditCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		this.parent = parentObj;
		this.previous = previousObj;
		initComponents();
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
		setWindowFull(graphicsDevice);
		customInit();
		supervisorFlag = false;
		this.jTextFieldCreditCardNumber.requestFocus();
		this.transactionObj = new POSTransaction();
		// Only an exact JFrameMultiSplitTender class matches here, not a subclass. The three
		// submit flags are cleared again when the payment finishes or is cancelled.
		if (previousObj.getClass().equals(JFrameMultiSplitTender.class)) {
			previousObj.creditsubmitFlag = true;
			previousObj.giftsubmitFlag = false;
			previousObj.checksubmitFlag = false;
		}
	}

	/**
	 * Same as the previous constructor, plus the refund flag and the sale type. typeOfSale decides
	 * which parent class later casts use and which transaction number is recorded.
	 */
	public JFrameCreditCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj, boolean parentFlag, int lTypeOfSale) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		this.parent = parentObj;
		this.previous = previousObj;
		initComponents();
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
		setWindowFull(graphicsDevice);
		customInit();
		supervisorFlag = false;
		this.jTextFieldCreditCardNumber.requestFocus();
		this.transactionObj = new POSTransaction();
		this.flag = parentFlag;
		typeOfSale=lTypeOfSale;
		if (previousObj.getClass().equals(JFrameMultiSplitTender.class)) {
			previousObj.creditsubmitFlag = true;
			previousObj.giftsubmitFlag = false;
			previousObj.checksubmitFlag = false;
		}
	}

	/**
	 * Constructor without an opening frame, so previous stays null and the split-tender branches
	 * that use previous cannot be taken from here.
	 */
	public JFrameCreditCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, boolean parentFlag) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
		setAlwaysOnTop(false);
		this.supervisorFlag = false;
		this.parent = parentObj;
		this.flag = parentFlag;
		customInit();
		this.transactionObj = new POSTransaction();
		this.jTextFieldCreditCardNumber.requestFocus();
	}
	
	/**
	 * Opens at the parent's screen position. lTypeOfSale other than -1 routes saves through the
	 * exchange-sale frame.
	 */
	public JFrameCreditCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, boolean refundFlag, int lTypeOfSale) throws Exception {
		_logger.debug("inside constructor of credit sale....");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
		setLocation(parentObj.getBounds().x, parentObj.getBounds().y);
		setAlwaysOnTop(false);
		this.supervisorFlag = false;
		this.parent = parentObj;
		this.flag = refundFlag;
		customInit();
		this.transactionObj = new POSTransaction();
		this.jTextFieldCreditCardNumber.requestFocus();
		this.typeOfSale=lTypeOfSale;
		_logger.debug("End of constructor of credit sale....");
	}

	/**
	 * Sets the title label. jLabel3 and jLabel4, the cash caption and cash amount, are shown only
	 * when flag is true.
	 */
	public void setCustomeTitle(String title, boolean flag) {
		this.jLabel1.setText(title);
		if (flag) {
			this.jLabel3.setVisible(true);
			this.jLabel4.setVisible(true);
		} else {
			this.jLabel3.setVisible(false);
			this.jLabel4.setVisible(false);
		}
	}

	public boolean isSupervisorFlag() {
		return supervisorFlag;
	}

	public void setSupervisorFlag(boolean supervisorFlag) {
		this.supervisorFlag = supervisorFlag;
	}

	/**
	 * Loads the amount and sequence number from the sale screen. For refunds the first character
	 * is dropped, so "-25.00" becomes "25.00" before it is shown.
	 */
	public void _setData(String strAmount, String pRefNumber) {
		_logger.info("strAmount in Credit Card Sale:" + strAmount);
		if (flag) {
			strAmount = strAmount.substring(1);
		}
		this.jTextFieldSequenceNumber.setText(pRefNumber);
		this.jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
	}

	/**
	 * Loads split-tender data. The amount must parse as a double, otherwise a
	 * NumberFormatException leaves the amount field already set but the amount field value
	 * unparsed.
	 */
	public void _setData(String pType, int pLoopcnt, String strAmount) {
		this.loopCnt = pLoopcnt;
		this.typeMultipleSplit = pType;
		this.jTextFieldAmount.setText(strAmount);
		this.amount = Double.parseDouble(strAmount);
		this.jTextFieldAmount.validate();
	}

	/**
	 * Loads a mixed cash and card payment. A non-empty strCashPaid makes saveTransaction take the
	 * mixed-payment path, and jLabel4 holds the cash value that the paymode "4" and "5" branches
	 * parse as a float.
	 */
	public void _setData(String strAmount, String strCashAmount, String strPaymode) {
		this.jTextPaymode.setText(strPaymode);
		this.jTextFieldAmount.setText(strAmount);
		strCashPaid = strCashAmount;
		this.jTextFieldAmount.validate();
		jLabel4.setText(strCashAmount);
	}

	/**
	 * Loads the data passed by the split-tender screen. pRowAdded decides whether the result is
	 * added as a table row or saved at once.
	 */
	public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded, String pRefNumber) {
		this.typeMultipleSplit = pType;
		this.jTextFieldAmount.setText(strAmount);
		this.jTextFieldAmount.validate();
		this.jTextPaymode.setText(strPaymode);
		this.rowAdded = pRowAdded;
		this.jTextFieldSequenceNumber.setText(pRefNumber);
	}
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Builds the form with absolute positions inside a 1024 by 768 panel and wires each
		// field's mouse, key and focus handlers. It reads ActivePaymentGateway, so it can only run
		// after a constructor has set that field.
		this.jLabelCreditSale = new javax.swing.JLabel();
		this.jButtonSupport = new javax.swing.JButton();
		this.jPanel1 = new javax.swing.JPanel();
		this.jLabelAmount = new javax.swing.JLabel();
		this.jLabelStreet = new javax.swing.JLabel();
		this.jLabelCVV = new javax.swing.JLabel();
		this.jLabelCreditCardNumber = new javax.swing.JLabel();
		this.jLabelTicketNumber = new javax.swing.JLabel();
		this.jLabelZipCode = new javax.swing.JLabel();
		this.jLabelCardHolderFirstName = new javax.swing.JLabel();
		this.jLabelCardHolderLastName = new javax.swing.JLabel();
		this.jLabelCardHolderCity = new javax.swing.JLabel();
		this.jLabelCardHolderState = new javax.swing.JLabel();
		this.jLabelCardHolderCountry = new javax.swing.JLabel();
		this.jLabelExpirationDate = new javax.swing.JLabel();
		this.jLabelSequenceNumber = new javax.swing.JLabel();
		this.jTextFieldExpirationDate = new javax.swing.JTextField();
		this.jTextFieldSequenceNumber = new javax.swing.JTextField();
		this.jTextFieldAmount = new javax.swing.JTextField();
		this.jTextFieldCardHolderFirstName = new javax.swing.JTextField();
		this.jTextFieldCardHolderLastName = new javax.swing.JTextField();
		this.jTextFieldCardHolderCity = new javax.swing.JTextField();
		this.jTextFieldCardHolderState = new javax.swing.JTextField();
		this.jTextFieldCardHolderCountry = new javax.swing.JTextField();
		this.jTextFieldTicketNumber = new javax.swing.JTextField();
		this.jTextFieldZipCode = new javax.swing.JTextField();
		this.jTextFieldStreet = new javax.swing.JTextField();
		this.jTextFieldCVV = new javax.swing.JTextField();
		this.jTextFieldCreditCardNumber = new javax.swing.JTextField();
		this.jButtonProcess = new javax.swing.JButton();
		this.jButtonCancel = new javax.swing.JButton();
		this.jLabel1 = new javax.swing.JLabel();
		this.jLabel3 = new javax.swing.JLabel();
		this.jLabel4 = new javax.swing.JLabel();
		this.jLabel5 = new javax.swing.JLabel();
		this.jLabel6 = new javax.swing.JLabel();
		this.jLabelMode = new javax.swing.JLabel();
		this.jButton1 = new javax.swing.JButton();
		this.jTextPaymode = new javax.swing.JTextField();
		this.jButtonLogo = new javax.swing.JButton();
		
		// Null layout: every component below needs explicit setBounds, otherwise it is not
		// visible.
		getContentPane().setLayout(null);
		// The window close button does nothing, so the form can only be left through the Cancel or
		// Process paths, which also restore the parent frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Credit Card Sale");
		setResizable(false);
		
		this.jPanel1.setLayout(null);
		// TrainingModeSetup
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			this.jPanel1.add(this.jLabelMode);
			this.jLabelMode.setBounds(900, 132, 200, 45);
		}
		// TrainingModeSetup
		
		this.jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
		
		this.jLabelCreditSale.setFont(new Font("Arial", Font.BOLD, 18));
		jLabelCreditSale.setText("Credit Card Sale");
		this.jPanel1.add(this.jLabelCreditSale);
		this.jLabelCreditSale.setBounds(530, 200, 180, 22);
		
		jLabelAmount.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(320, 420, 180, 20);
		
		jLabelStreet.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelStreet.setText("Street:");
		jLabelStreet.setMaximumSize(new java.awt.Dimension(30, 15));
		jLabelStreet.setMinimumSize(new java.awt.Dimension(30, 15));
		jLabelStreet.setPreferredSize(new java.awt.Dimension(30, 15));
		jPanel1.add(jLabelStreet);
		jLabelStreet.setBounds(320, 510, 170, 15);
		
		jLabelCVV.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCVV.setText("Card Verification Value:");
		jLabelCVV.setMaximumSize(new java.awt.Dimension(108, 15));
		jLabelCVV.setMinimumSize(new java.awt.Dimension(108, 15));
		jLabelCVV.setPreferredSize(new java.awt.Dimension(108, 15));
		jPanel1.add(jLabelCVV);
		jLabelCVV.setBounds(320, 540, 220, 15);
		
		jLabelCardHolderCity.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCardHolderCity.setText("City:");
		jLabelCardHolderCity.setMaximumSize(new java.awt.Dimension(108, 15));
		jLabelCardHolderCity.setMinimumSize(new java.awt.Dimension(108, 15));
		jLabelCardHolderCity.setPreferredSize(new java.awt.Dimension(108, 15));
		jPanel1.add(jLabelCardHolderCity);
		jLabelCardHolderCity.setBounds(320, 570, 220, 15);
		
		jLabelCardHolderState.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCardHolderState.setText("State:");
		jLabelCardHolderState.setMaximumSize(new java.awt.Dimension(108, 15));
		jLabelCardHolderState.setMinimumSize(new java.awt.Dimension(108, 15));
		jLabelCardHolderState.setPreferredSize(new java.awt.Dimension(108, 15));
		jPanel1.add(jLabelCardHolderState);
		jLabelCardHolderState.setBounds(320, 600, 220, 15);
		
		jLabelCardHolderCountry.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCardHolderCountry.setText("Country:");
		jLabelCardHolderCountry.setMaximumSize(new java.awt.Dimension(108, 15));
		jLabelCardHolderCountry.setMinimumSize(new java.awt.Dimension(108, 15));
		jLabelCardHolderCountry.setPreferredSize(new java.awt.Dimension(108, 15));
		jPanel1.add(jLabelCardHolderCountry);
		jLabelCardHolderCountry.setBounds(320, 630, 220, 15);
		
		jLabelCreditCardNumber.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCreditCardNumber.setText("Credit Card Number:");
		jLabelCreditCardNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelCreditCardNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelCreditCardNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelCreditCardNumber);
		jLabelCreditCardNumber.setBounds(320, 270, 170, 15);
		
		jLabelTicketNumber.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelTicketNumber.setText("Ticket Number:");
		jLabelTicketNumber.setMaximumSize(new java.awt.Dimension(68, 15));
		jLabelTicketNumber.setMinimumSize(new java.awt.Dimension(68, 15));
		jLabelTicketNumber.setPreferredSize(new java.awt.Dimension(68, 15));
		jPanel1.add(jLabelTicketNumber);
		jLabelTicketNumber.setBounds(320, 450, 180, 15);
		
		jLabelZipCode.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelZipCode.setText("Zip Code:");
		jLabelZipCode.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelZipCode.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelZipCode.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelZipCode);
		jLabelZipCode.setBounds(320, 480, 180, 15);
		
		jLabelCardHolderFirstName.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCardHolderFirstName.setText("Cardholder First Name:");
		jLabelCardHolderFirstName.setMaximumSize(new java.awt.Dimension(84, 15));
		jLabelCardHolderFirstName.setMinimumSize(new java.awt.Dimension(84, 15));
		jLabelCardHolderFirstName.setPreferredSize(new java.awt.Dimension(84, 15));
		jPanel1.add(jLabelCardHolderFirstName);
		jLabelCardHolderFirstName.setBounds(320, 360, 230, 15);
		
		jLabelCardHolderLastName.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelCardHolderLastName.setText("Cardholder Last Name:");
		jLabelCardHolderLastName.setMaximumSize(new java.awt.Dimension(84, 15));
		jLabelCardHolderLastName.setMinimumSize(new java.awt.Dimension(84, 15));
		jLabelCardHolderLastName.setPreferredSize(new java.awt.Dimension(84, 15));
		jPanel1.add(jLabelCardHolderLastName);
		jLabelCardHolderLastName.setBounds(320, 390, 230, 15);

		jLabelExpirationDate.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		
		// The expiry hint depends on the gateway, because each one expects a different order: TSYS
		// shows YYYYMM, Norse shows MMYYYY, and the others show no format.
		if(ActivePaymentGateway.equals("TSYS"))
			jLabelExpirationDate.setText("Expiration Date (YYYYMM):");
		else if(ActivePaymentGateway.equals("Norse"))
				jLabelExpirationDate.setText("Expiration Date (MMYYYY):");
		else
			jLabelExpirationDate.setText("Expiration Date:");
		jLabelExpirationDate.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelExpirationDate.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelExpirationDate.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelExpirationDate);
		jLabelExpirationDate.setBounds(320, 300, 240, 15);
		
		jTextFieldExpirationDate.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		// Each field gets a traversal policy from TransactionFactory built around the named
		// component, which decides where focus moves next.
		jTextFieldExpirationDate.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderFirstName));
		jTextFieldExpirationDate.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldExpirationDateKeyPressed(evt);
			}
		});
		jTextFieldExpirationDate.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldExpirationDateMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldExpirationDate);
		jTextFieldExpirationDate.setBounds(550, 300, 180, 20);		
		
		jLabelSequenceNumber.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jLabelSequenceNumber.setText("Sequence Number:");
		jLabelSequenceNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelSequenceNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelSequenceNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelSequenceNumber);
		jLabelSequenceNumber.setBounds(320, 330, 220, 15);
		
		jTextFieldSequenceNumber.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jTextFieldSequenceNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderFirstName));
		jTextFieldSequenceNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldSequenceNumberKeyPressed(evt);
			}
		});
		jTextFieldSequenceNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldSequenceNumberMouseClicked(evt);
			}
		});
		
		jPanel1.add(jTextFieldSequenceNumber);
		jTextFieldSequenceNumber.setBounds(550, 330, 180, 20);
		
		// The amount only comes from the calling screen through the _setData methods, so it is
		// read-only here.
		jTextFieldAmount.setEditable(false);
		jTextFieldAmount.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jTextFieldAmount.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldTicketNumber));
		jTextFieldAmount.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldAmountKeyPressed(evt);
			}
		});
		jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldAmountMouseClicked(evt);
			}
		});
		
		jPanel1.add(jTextFieldAmount);
		jTextFieldAmount.setBounds(550, 420, 180, 20);
		
		jTextFieldCardHolderFirstName.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		jTextFieldCardHolderFirstName.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderLastName));
		
		jTextFieldCardHolderFirstName.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldCardHolderFirstNameFocusLost(evt);
			}
		});
		jTextFieldCardHolderFirstName.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCardHolderFirstNameKeyPressed(evt);
			}
		});
		jTextFieldCardHolderFirstName.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderFirstNameMouseClicked(evt);
			}
		});
		this.jPanel1.add(this.jTextFieldCardHolderFirstName);
		this.jTextFieldCardHolderFirstName.setBounds(550, 360, 180, 20);
		
		this.jTextFieldCardHolderLastName.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldCardHolderLastName.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldAmount));
		
		this.jTextFieldCardHolderLastName.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldCardHolderLastNameFocusLost(evt);
			}
		});
		this.jTextFieldCardHolderFirstName.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCardHolderLastNameKeyPressed(evt);
			}
		});
		this.jTextFieldCardHolderLastName.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderLastNameMouseClicked(evt);
			}
		});
		
		this.jPanel1.add(this.jTextFieldCardHolderLastName);
		this.jTextFieldCardHolderLastName.setBounds(550, 390, 180, 20);
		
		this.jTextFieldTicketNumber.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldTicketNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldZipCode));
		
		this.jTextFieldTicketNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldTicketNumberKeyPressed(evt);
			}
		});
		this.jTextFieldTicketNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTicketNumberMouseClicked(evt);
			}
		});
		
		this.jPanel1.add(this.jTextFieldTicketNumber);
		this.jTextFieldTicketNumber.setBounds(550, 450, 180, 20);
		
		this.jTextFieldZipCode.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldZipCode.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldStreet));
		
		this.jTextFieldZipCode.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldZipCodeKeyPressed(evt);
			}
		});
		this.jTextFieldZipCode.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldZipCodeMouseClicked(evt);
			}
		});

		this.jPanel1.add(this.jTextFieldZipCode);
		this.jTextFieldZipCode.setBounds(550, 480, 180, 20);
		
		this.jTextFieldStreet.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldStreet.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCVV));
		
		this.jTextFieldStreet.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldStreetKeyPressed(evt);
			}
		});
		this.jTextFieldStreet.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldStreetMouseClicked(evt);
			}
		});

		this.jPanel1.add(this.jTextFieldStreet);
		this.jTextFieldStreet.setBounds(550, 510, 180, 20);
		
		this.jTextFieldCVV.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldCVV.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderCity));
		
		this.jTextFieldCVV.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCVVKeyPressed(evt);
			}
		});
		this.jTextFieldCVV.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCVVMouseClicked(evt);
			}
		});

		this.jPanel1.add(this.jTextFieldCVV);
		this.jTextFieldCVV.setBounds(550, 540, 180, 20);
		
		this.jTextFieldCardHolderCity.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldCardHolderCity.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderState));
		
		this.jTextFieldCardHolderCity.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCardHolderCityKeyPressed(evt);
			}
		});
		this.jTextFieldCardHolderCity.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderCityMouseClicked(evt);
			}
		});

		this.jPanel1.add(this.jTextFieldCardHolderCity);
		this.jTextFieldCardHolderCity.setBounds(550, 570, 180, 20);
		
		this.jTextFieldCardHolderState.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldCardHolderState.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderCountry));
		
		this.jTextFieldCardHolderState.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCardHolderStateKeyPressed(evt);
			}
		});
		this.jTextFieldCardHolderState.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderStateMouseClicked(evt);
			}
		});
		
		this.jPanel1.add(this.jTextFieldCardHolderState);
		this.jTextFieldCardHolderState.setBounds(550, 600, 180, 20);
		
		this.jTextFieldCardHolderCountry.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldCardHolderCountry.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonProcess));
		this.jLabelCardHolderCountry.setText("Country");
		this.jTextFieldCardHolderCountry.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCardHolderCountryKeyPressed(evt);
			}
		});
		this.jTextFieldCardHolderCountry.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderCountryMouseClicked(evt);
			}
		});
		this.jPanel1.add(this.jTextFieldCardHolderCountry);
		this.jTextFieldCardHolderCountry.setBounds(550, 630, 180, 20);
		
		this.jTextFieldCreditCardNumber.setFont(new Font("Arial", Font.PLAIN, 18)); // NOI18N
		this.jTextFieldCreditCardNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldExpirationDate));
		
		this.jTextFieldCreditCardNumber.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldCreditCardNumberActionPerformed(evt);
			}
		});
		this.jTextFieldCreditCardNumber.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldCreditCardNumberFocusGained(evt);
			}

			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldCreditCardNumberFocusLost(evt);
			}
		});
		// The input-method and caret listeners are how typed or swiped text reaches strTmp and how
		// the worker gets started.
		this.jTextFieldCreditCardNumber.addInputMethodListener(new java.awt.event.InputMethodListener() {
			public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
				jTextFieldCreditCardNumberCaretPositionChanged(evt);
			}

			public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
			}
		});
		this.jTextFieldCreditCardNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCreditCardNumberMouseClicked(evt);
			}
		});

		// Fires on every change to the card number field, including each character sent by a card
		// reader, so strTmp keeps the latest raw text for the worker to test.
		this.jTextFieldCreditCardNumber.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent evt) {
				jTextFieldCreditCardNumberCaretUpdate(evt);
			}
		});

		this.jPanel1.add(this.jTextFieldCreditCardNumber);
		this.jTextFieldCreditCardNumber.setBounds(550, 270, 180, 20);
		
		ImageIcon processIcon = new ImageIcon("res/images/process_but.jpg");
		this.jButtonProcess.setIcon(processIcon);
		this.jButtonProcess.setFont(new Font("Arial", Font.BOLD, 17)); // NOI18N
		this.jButtonProcess.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.jButtonProcess.setBorderPainted(false);
		
		this.jButtonProcess.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonCancel));
		this.jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.jButtonProcess);
		this.jButtonProcess.setBounds(493, 677, 130, 69);
		
		ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg");
		this.jButtonCancel.setIcon(cancelIcon);
		this.jButtonCancel.setFont(new Font("Arial", Font.BOLD, 17)); // NOI18N
		this.jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.jButtonCancel.setBorderPainted(false);
		
		this.jButtonCancel.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCreditCardNumber));
		this.jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.jButtonCancel);
		this.jButtonCancel.setBounds(887, 537, 97, 94);
		
		this.jLabel1.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		this.jPanel1.add(this.jLabel1);
		// Zero-size bounds keep this label on the panel but invisible; setCustomeTitle sets its
		// text.
		this.jLabel1.setBounds(0, 0, 0, 0);
		
		this.jLabel3.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		this.jLabel3.setText("CASH");
		this.jLabel3.setBounds(550, 280, 32, 15);
		
		this.jLabel4.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
		this.jPanel1.add(this.jLabel4);
		this.jLabel4.setBounds(0, 0, 0, 0);
		
		this.jLabel5.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
		this.jLabel5.setText("*");
		this.jPanel1.add(this.jLabel5);
		this.jLabel5.setBounds(310, 300, 10, 10);
		
		this.jLabel6.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
		this.jLabel6.setText("*");
		this.jPanel1.add(this.jLabel6);
		this.jLabel6.setBounds(310, 270, 10, 10);
		
		ImageIcon clearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		this.jButton1.setIcon(clearIcon);
		this.jButton1.setFont(new Font("Arial", Font.BOLD, 17));
		this.jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.jButton1.setBorderPainted(false);

		this.jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.jButton1);
		this.jButton1.setBounds(688, 685, 105, 57);
		
		// Holds a paymode code. saveTransaction compares it with "1", "4" and "5" to decide what
		// extra record is written for the cash part.
		this.jTextPaymode.setEditable(false);
		this.jTextPaymode.setText("paymode");
		this.jPanel1.add(this.jTextPaymode);
		this.jTextPaymode.setBounds(740, 270, 60, 20);

		ImageIcon supportIcon = null;
		// The support icon reflects whether live support is reachable when the form is built; the
		// handler checks again on click.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		
		this.jPanel1.add(this.jButtonSupport);
		this.jButtonSupport.setBounds(804, 676, 60, 60);
		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		
		this.jButtonLogo.setBorderPainted(false);
		this.jPanel1.add(this.jButtonLogo);
		this.jButtonLogo.setBounds(100, 83, 110, 110);
		
		getContentPane().add(this.jPanel1);
		this.jPanel1.setBounds(0, 0, 1024, 768);
		
		// Binds the function keys of the panel to this form. It uses the graphicsDevice field
		// inherited from JFrameParent, not the constructor argument.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
	}
	/**
	 * Clear button: the worker is stopped first so it cannot refill the fields while they are
	 * being wiped, and a new worker is started to wait for the next swipe.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		closeThread();
		clearScreenData();
		startThread();
	}
	/**
	 * Wipes every input except amount, sequence number and paymode, then returns focus to the card
	 * number so the next swipe lands there.
	 */
	private void clearScreenData() {
		jTextFieldCreditCardNumber.setText("");
		jTextFieldExpirationDate.setText("");
		jTextFieldCardHolderFirstName.setText("");
		jTextFieldCardHolderLastName.setText("");
		jTextFieldCardHolderCity.setText("");
		jTextFieldCardHolderState.setText("");
		jTextFieldCardHolderCountry.setText("");
		jTextFieldTicketNumber.setText("");
		jTextFieldZipCode.setText("");
		jTextFieldStreet.setText("");
		jTextFieldCVV.setText("");
		jTextFieldCreditCardNumber.requestFocus();
	}

	/**
	 * Clearing strTmp when a name field loses focus makes the worker stop seeing an earlier swipe.
	 */
	private void jTextFieldCardHolderFirstNameFocusLost(java.awt.event.FocusEvent evt) {
		strTmp = "";
	}

	private void jTextFieldCardHolderLastNameFocusLost(java.awt.event.FocusEvent evt) {
		strTmp = "";
	}

	private void jTextFieldCreditCardNumberCaretPositionChanged(java.awt.event.InputMethodEvent evt) {
	}

	private void jTextFieldCreditCardNumberFocusLost(java.awt.event.FocusEvent evt) {
	}

	/**
	 * Starts the swipe worker the first time the card field gains focus; later focus events find
	 * wThread set and do nothing.
	 */
	private void jTextFieldCreditCardNumberFocusGained(java.awt.event.FocusEvent evt) {
		if (wThread == null) {
			startThread();
		}
	}

	/**
	 * Stops the worker through both flags, then sleeps 500 ms. Both worker loops poll every 200
	 * ms, so the pause covers at least two polls before strTmp is cleared and a new worker may
	 * start.
	 */
	private void closeThread() {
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
	 * Variant without the pause, used by the Process thread so that the payment is not held up.
	 */
	private void closeThreadWithOutDelay() {
		flagOutThread = false;
		isAnyBtnPressed = true;		
		strTmp = "";
	}

	/**
	 * Resets the per-swipe state before the new thread starts. The flags must be set first,
	 * because the worker reads them immediately. An older worker that has not exited yet could see
	 * the restored flags as well.
	 */
	private void startThread() {
		flagOutThread = true;
		isAnyBtnPressed = false;
		cardDataError = false;
		TrackData = "";
		Issuer = "null";
		wThread = new ThreadWorker(this);
		wThread.start(); 
	}
	
	private void jTextFieldCreditCardNumberActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Only copies the text while the caret is visible, which normally means the field has focus.
	 * This is how swiped characters reach strTmp.
	 */
	private void jTextFieldCreditCardNumberCaretUpdate(javax.swing.event.CaretEvent evt) {
		if (jTextFieldCreditCardNumber.getCaret().isVisible()) {
			strTmp = jTextFieldCreditCardNumber.getText();
		}
		if (wThread == null) {
			startThread();
		}
	}

	/**
	 * The keypad handlers only act in manual-entry mode, and setNumberPadData or setKeyPadData
	 * also do nothing on a read-only field.
	 */
	private void jTextFieldCVVMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setNumberPadData(jTextFieldCVV);
	}

	private void jTextFieldCardHolderCityMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setKeyPadData(jTextFieldCardHolderCity);
	}

	private void jTextFieldCardHolderStateMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setKeyPadData(jTextFieldCardHolderState);
	}

	private void jTextFieldCardHolderCountryMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setKeyPadData(jTextFieldCardHolderCountry);
	}

	private void jTextFieldStreetMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setKeyPadData(jTextFieldStreet);
	}

	private void jTextFieldZipCodeMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setNumberPadData(jTextFieldZipCode);
	}

	private void jTextFieldTicketNumberMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setNumberPadData(jTextFieldTicketNumber);
	}

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
	}

	private void jTextFieldCardHolderFirstNameMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setKeyPadData(jTextFieldCardHolderFirstName);
	}

	private void jTextFieldCardHolderLastNameMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setKeyPadData(jTextFieldCardHolderLastName);
	}

	private void jTextFieldExpirationDateMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setNumberPadData(jTextFieldExpirationDate);
	}
	private void jTextFieldSequenceNumberMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setNumberPadData(jTextFieldSequenceNumber);
	}

	/**
	 * Opens the number pad for the card number. In swipe-only mode the field is typed into by the
	 * reader instead.
	 */
	private void jTextFieldCreditCardNumberMouseClicked(java.awt.event.MouseEvent evt) {
		if (flagHandKey)
			setNumberPadData(jTextFieldCreditCardNumber);
	}

	/**
	 * Looks up the gateway protocol for the configured network and prepares that gateway. Each
	 * named branch requires a settings row and throws otherwise. The default branch needs
	 * DoInitialSetup to succeed and uses PCCharge. Both paths set flagHandKey and
	 * flagPreventVerif.
	 */
	public void customInit() throws Exception {
		_logger.debug("inside customInit of credit sale....");
		String network = Constants.posConnectionDetails.getProperty("payment.gateway");
		ArrayList protocolList = getProtocolFromNw(network);
		String protocol = null;
		String whiteListId = null;
		if (protocolList != null) {
			Iterator it = protocolList.iterator();
			while (it.hasNext()) {
				// Each row is a pair of whitelist id and protocol. When several rows match, the
				// last one read wins.
				String[] data = (String[]) (String[]) it.next();
				whiteListId = data[0];
				protocol = data[1];
			}
		}
		// This local shadows the field with the same name. The branch here follows the whitelist
		// protocol, while later methods use the field read by the constructor.
		String ActivePaymentGateway = protocol;
		if (ActivePaymentGateway.equals("AUTH.NET")) {
			_logger.debug("inside ActivePaymentGateway=AuthDotNet....");
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
			// Missing settings show a message and throw, so the constructor fails and no form is
			// shown.
			if (tableHandler.hasData() == false) {
				JOptionPane.showMessageDialog(this, "Authorize.net settings is not set up", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Authorize Dot Net Setting.");
			} else {
				handKeyForAuthNet();
				_logger.debug("After handKeyForAuthNet...");
				authNetObj = new AuthorizeDotNetTransaction();
			}
		} else if (ActivePaymentGateway.equals("ZIVO")) {
			_logger.debug("inside ActivePaymentGateway=Zivo....");
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
			if (tableHandler.hasData("ZIVO") == false) {
				JOptionPane.showMessageDialog(this, "ZIVO settings are not defined", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in ZIVO.");
			} else {
				handKeyForAuthNet("ZIVO");
				authNetObj = new AuthorizeDotNetTransaction();
			}
		} else if (ActivePaymentGateway.equals("TSYS")) {
			_logger.debug("inside ActivePaymentGateway=Tsys....");
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();			
			if (tableHandler.hasData("TSYS") == false) {
				JOptionPane.showMessageDialog(this, "Tsys settings are not defined", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Tsys.");
			} else {
				handKeyForAuthNet("TSYS");
				authNetObj = new AuthorizeDotNetTransaction();
			}
		} 
		else if(ActivePaymentGateway.equals("Norse"))
		{
			_logger.debug("inside ActivePaymentGateway=NORSE....");
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();			
			if (tableHandler.hasData("Norse") == false) {
				JOptionPane.showMessageDialog(getParent(), "Norse settings are not defined", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Norse.");
			}
			else
			{
				handKeyForAuthNet("Norse");
				authNetObj = new AuthorizeDotNetTransaction();
			}
			
		}
		else if(ActivePaymentGateway.equals("PAYGISTICS"))
		{
			_logger.debug("inside ActivePaymentGateway=NORSE....");
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();			
			if (tableHandler.hasData("PAYGISTICS") == false) {
				JOptionPane.showMessageDialog(getParent(), "Norse settings are not defined", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Norse.");
			}			
			else
			{
				handKeyForAuthNet("PAYGISTICS");
				authNetObj = new AuthorizeDotNetTransaction();
			}			
		} 
		else 
		{
			// Every protocol that is not named above, including "PCCHARGE", goes through this
			// branch, which needs the local PCCharge setup.
			_logger.debug("inside isStarted....");
			boolean isStarted = record.DoInitialSetup();
			if (isStarted == false) {
				_logger.debug("inside isStrated throws exception....");
				throw new Exception(" Exception in DoInitialSetup");
			}
			handKey();
			pcchargeObj = new PCChargeTransaction();
		}
	}

	/**
	 * Reads the PCCharge settings. Column 0 holds the manual-entry switch and column 3 the
	 * skip-verification switch, and "1" enables each. The last row wins, and at least one row is
	 * needed for both values to be set.
	 */
	public void handKey() {
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		PCChargeTransactionsTableHandler tableHandler  = PCChargeTransactionsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) (String[]) it.next();
				handKey = data[0];
				preventVerification = data[3];
			}
		}
		// The equals test decides the result; the == comparison only matches an interned "1".
		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
		}
		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}
		// Without manual entry only the card number stays editable, so the details have to come
		// from a swipe.
		if (!flagHandKey) {
			setHandKey();
		}
	}

	/**
	 * Same as handKey, but for the AUTH.NET settings, where the skip-verification switch is in
	 * column 1 instead of 3.
	 */
	public void handKeyForAuthNet() {
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		AuthorizedotnetSettingsTableHandler tableHandler  = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) (String[]) it.next();
				handKey = data[0];
				preventVerification = data[1];
			}
		}
		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
		}
		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}
		if (!flagHandKey) {
			setHandKey();
		}
	}

	/**
	 * Reads the settings of the named gateway. When no rows exist it warns the user, but it still
	 * goes on to test the values.
	 */
	public void handKeyForAuthNet(String activePaymentGateway) {
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification(activePaymentGateway);
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data=(String[])(String[]) it.next();
				handKey = data[0];
				preventVerification = data[1];
			}
		} 
		else {
			
			JOptionPane.showMessageDialog(parent, "Payment Gateway settings have not been set up!!!");
		}
		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
		}
		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}
		if (!flagHandKey) {
			setHandKey();
		}
	}

	/**
	 * Swipe-only mode: every other input field is locked, and the worker fills them from the card
	 * data.
	 */
	public void setHandKey() {
		jTextFieldCreditCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(false);
		jTextFieldCardHolderFirstName.setEditable(false);
		jTextFieldCardHolderLastName.setEditable(false);
		jTextFieldTicketNumber.setEditable(false);
		jTextFieldCardHolderCity.setEditable(false);
		jTextFieldCardHolderState.setEditable(false);
		jTextFieldCardHolderCountry.setEditable(false);
		jTextFieldZipCode.setEditable(false);
		jTextFieldStreet.setEditable(false);
		jTextFieldCVV.setEditable(false);
	}

	/**
	 * Opens one shared on-screen keyboard for the clicked field, created on first use and placed
	 * at this form's position. Read-only fields are skipped.
	 */
	public void setKeyPadData(javax.swing.JTextField field) {
		if (!field.isEditable()) {
			return;
		}
		if (jFrameKeyboard == null) {
			jFrameKeyboard = new JFrameKeyboard(this);
		}
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Number-pad version of setKeyPadData, with the same single instance and the same read-only
	 * rule.
	 */
	public void setNumberPadData(javax.swing.JTextField field) {
		if (!field.isEditable()) {
			return;
		}
		if (jFrameNumberPad == null) {
			jFrameNumberPad = new JFrameNumberPad(this);
		}
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	private void jTextFieldCVVKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldCardHolderCityKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldCardHolderStateKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldCardHolderCountryKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldStreetKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldZipCodeKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldTicketNumberKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldCardHolderFirstNameKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldCardHolderLastNameKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextFieldExpirationDateKeyPressed(java.awt.event.KeyEvent evt) {

	}
	private void jTextFieldSequenceNumberKeyPressed(java.awt.event.KeyEvent evt) {

	}

	/**
	 * Treats text as a swipe when its last '=' comes before its last '?'. For ";1234=5678?" that
	 * is index 5 before index 10, so magdata becomes "1234=5678" and entrymode becomes
	 * "MagneticStripe". Text lacking either character returns false and changes nothing.
	 */
	public boolean isCardSwapped(String data) {
		boolean result = false;
		int eqIndex = -1;
		int questionIndex = -1;
		if (data.contains("=")) {
			eqIndex = data.lastIndexOf("=");
			_logger.info("eqIndex: " + eqIndex);
		}
		if (data.contains("?")) {
			questionIndex = data.lastIndexOf("?");
			_logger.info("questionIndex: " + questionIndex);
		}
		
		if ((eqIndex != -1) && (questionIndex != -1) && (questionIndex > eqIndex)) {
			entrymode = "MagneticStripe";
			magdata.delete(0, magdata.length());
			// Copies from after the first ';' to just before the last character. When there is no
			// ';', indexOf gives -1 and the copy starts at the first character.
			magdata.append(data.substring(data.indexOf(";") + 1, data.length() - 1));
			result = true;
		}
		return result;
	}

	/**
	 * Background poller, one instance per startThread. It checks strTmp every 200 ms until a swipe
	 * appears or the flags stop it, then fills and locks the card fields from the parsed data.
	 */
	private class ThreadWorker extends Thread {

		JFrame frame = null;
		int count = 0;

		public ThreadWorker(JFrame frame) {
			this.frame = frame;
		}
		
		public void run() {
			long t1 = System.currentTimeMillis();
			boolean cardSwapped = false;
			try {
				// Manual-entry phase: it waits until a swipe shows up or a button sets
				// isAnyBtnPressed. If it leaves without a swipe the thread returns, so text typed
				// by hand is never parsed.
				if (flagHandKey) {
					Thread.sleep(200);
					while (!isAnyBtnPressed) {
						if (isCardSwapped(strTmp)) {
							manualModeWithCardSwapped = true;
							cardSwapped = true;
							break;
						}
						Thread.sleep(200);
					}
					// The data is checked again after the loop because isAnyBtnPressed may stop
					// the loop before it sees a swipe that has just arrived.
					if (isCardSwapped(strTmp)) {
						// a swipe was read; continue below to fill in the card fields
					} else {
						if (manualModeWithCardSwapped)
							manualModeWithCardSwapped = false;
						return;
					}
				}
				int eqIndex = 0;
				int questionIndex = 0;
				Thread.sleep(200);
				// Main phase. It returns without filling anything once flagOutThread is false,
				// which both closeThread variants set.
				while (flagOutThread == true) {
					if (isCardSwapped(strTmp)) {
						cardSwapped = true;
						break;
					}
					Thread.sleep(200);
				}
				if (cardSwapped) {				
					// getCardInfo gives number, expiry and name in slots 0 to 2; slots with no
					// data are null.
					String strCreditCardInfo[] = getCardInfo();
					String splitName[]=new String[3];					
					// A name such as "AAA/BBB" splits into last name "AAA" and first name "BBB". A
					// name without '/' goes wholly into the first-name field.
					if(strCreditCardInfo[2] != null  && strCreditCardInfo[2].contains("/")){
						splitName= strCreditCardInfo[2].split("/");
					}else{
						splitName[0] = null;
						splitName[1] = strCreditCardInfo[2];
					}
					// The raw swipe text is cleared first and replaced after one second by the
					// parsed number, so the field ends up showing only the card number.
					jTextFieldCreditCardNumber.setText("");
					Thread.sleep(1000);
					jTextFieldCreditCardNumber.setText(strCreditCardInfo[0]);
					jTextFieldExpirationDate.setText(strCreditCardInfo[1]);					
					jTextFieldCardHolderFirstName.setText(splitName[1]);
					if (splitName[0]!=null && splitName[0].trim().length() > 0){						
						jTextFieldCardHolderLastName.setText(splitName[0]);
					}
					// Fields filled from a swipe are locked so that keyed edits cannot change
					// them.
					jTextFieldCreditCardNumber.setEditable(false);
					jTextFieldExpirationDate.setEditable(false);
					jTextFieldCardHolderFirstName.setEditable(false);
					jTextFieldCardHolderLastName.setEditable(false);
					jTextFieldZipCode.setEditable(false);
					jTextFieldStreet.setEditable(false);
					jTextFieldCVV.setEditable(false);
					jTextFieldCardHolderCity.setEditable(false);
					jTextFieldCardHolderCountry.setEditable(false);
					jTextFieldCardHolderState.setEditable(false);
					// Reading the track data requires cCardProcess, which getCardInfo has just
					// created.
					TrackData = cCardProcess.getTrackData();
					// An empty number after parsing means the swipe was not usable, so the form
					// reopens for manual entry.
					if(jTextFieldCreditCardNumber.getText().length() == 0){
						automaticClear();						
					}
				}
				// A number longer than 19 characters is treated as raw swipe text left in the
				// field, and it is cleared the same way.
				if(jTextFieldCreditCardNumber.getText().length() > 19){
					automaticClear();
				}
			} catch (NullPointerException excp) {
				_logger.error("Null Pointer Exception in credit Card Sale Form POS UI ",excp);
				automaticClear();	
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				automaticClear();				
			}
		}
	}
	
	/**
	 * Fallback after a failed swipe: every field except the amount becomes editable and all but
	 * the card number are emptied. The 500 ms pause follows the wiping, and it runs on the worker
	 * thread.
	 */
	private void automaticClear(){
		cardDataError = true;		
		jTextFieldExpirationDate.requestFocus();
		jTextFieldCreditCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(true);
		jTextFieldCardHolderFirstName.setEditable(true);
		jTextFieldCardHolderLastName.setEditable(true);
		jTextFieldZipCode.setEditable(true);
		jTextFieldStreet.setEditable(true);
		jTextFieldCVV.setEditable(true);	
		jTextFieldCardHolderCity.setEditable(true);
		jTextFieldCardHolderCountry.setEditable(true);
		jTextFieldCardHolderState.setEditable(true);
		jTextFieldExpirationDate.setText(null);
		jTextFieldCardHolderFirstName.setText(null);
		jTextFieldCardHolderLastName.setText(null);
		jTextFieldZipCode.setText(null);
		jTextFieldStreet.setText(null);
		jTextFieldCVV.setText(null);	
		jTextFieldCardHolderCity.setText(null);
		jTextFieldCardHolderCountry.setText(null);
		jTextFieldCardHolderState.setText(null);
		try {
			Thread.sleep(500);
		}catch (InterruptedException ex) {
			ex.printStackTrace();
		}		
	}
	/**
	 * Hides the progress dialog before showing the error so that the message is not hidden behind
	 * it. It attaches the message to this form, or to its parent when the form is hidden, then
	 * clears the inputs and restarts the swipe worker for another try.
	 */
	private void clearOnError(String message) {
		CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
		if (this.isVisible()) {
			JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(getParent(), message, "Error", JOptionPane.ERROR_MESSAGE);
		}
		// The order matters: the old worker is stopped, with its 500 ms pause, before a fresh one
		// is started.
		clearScreenData();
		closeThread();
		startThread();
	}
	

	/**
	 * Checks the required fields on the event thread, then does the gateway work on a separate
	 * thread while the progress dialog is shown. Card number and expiry are only required when the
	 * gateway is not "paygistics" and verification is not skipped.
	 */
	public void jButtonProcessActionPerformed(java.awt.event.ActionEvent evt) {
		String paymentgateway=Constants.posConnectionDetails.getProperty("payment.gateway");
		if(jTextFieldCreditCardNumber.getText().trim().length()==0 && !paymentgateway.equalsIgnoreCase("paygistics") && !flagPreventVerif){			
			JOptionPane.showMessageDialog(this, "Please enter card number.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
	     if(jTextFieldExpirationDate.getText().trim().length()==0 && !paymentgateway.equalsIgnoreCase("paygistics")&& !flagPreventVerif)
	      {			
		JOptionPane.showMessageDialog(this, "Enter Expiration Date", "Error", JOptionPane.ERROR_MESSAGE);
		return;
	      }
	     
		_logger.debug("Processing Credit care");
		// Dropping always-on-top lets the progress dialog and error messages appear in front of
		// this form.
		setAlwaysOnTop(false);
		// The payment runs off the event thread so the progress dialog can be painted. The field
		// reads and Swing calls inside therefore happen from this background thread.
		Thread creditCard = new Thread(new Runnable() {
			public void run() {
				// Card number and names are placed in TransactionFactory before processing so that
				// the sale-saving code can read them; the names are cleared again at the end.
				TransactionFactory.getInstance().setCardNumber(jTextFieldCreditCardNumber.getText());
				TransactionFactory.getInstance().setCreditCardNumber(jTextFieldCreditCardNumber.getText());
				TransactionFactory.getInstance().setCardHolderFirstName(jTextFieldCardHolderFirstName.getText());
				TransactionFactory.getInstance().setCardHolderLastName(jTextFieldCardHolderLastName.getText());
				String actionCommand = null;
				String strTmp = jTextFieldCreditCardNumber.getText();
				// Numbers shorter than four characters are left-padded with zeros so that later
				// last-four extraction works; "12" becomes "0012".
				if (jTextFieldCreditCardNumber.getText().length() < 4 && !flagPreventVerif) {
					modifyCardNum();
				}
				long t1 = System.currentTimeMillis();
				// Stops the swipe worker without the pause, so it cannot overwrite the fields
				// while the request is sent.
				closeThreadWithOutDelay();
				int saleType;
				// The refund flag picks the PCCharge command and the sale type stored with the
				// record: 1 for a sale, 2 for a refund.
				if (flag == false) {
					actionCommand = "1";
					saleType = 1;
				} else {
					actionCommand = "2";
					saleType = 2;
				}
				try {
					try {
						String lCardNum="";
						if(jTextFieldCreditCardNumber.getText() != null && jTextFieldCreditCardNumber.getText().trim().length() > 0){
							// Only the first 16 characters are kept for the split-tender detail
							// and card record, so a 19-character entry is cut to 16.
							if(jTextFieldCreditCardNumber.getText().trim().length() > 16){
								lCardNum =jTextFieldCreditCardNumber.getText().trim().substring(0, 16);
							}else{
								lCardNum =jTextFieldCreditCardNumber.getText().trim();
							}
						}						
						// Skipped verification records the payment without contacting a gateway.
						if(flagPreventVerif){					
							processPreventVerification(lCardNum,saleType);					
						}else{
							processCardVerification(lCardNum,actionCommand,saleType);
						}
						// In split tender the split-tender frame takes over, so only the progress
						// dialog is closed here. In every other case control goes back to the sale
						// frame.
						if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose(); 
						} else {
							// Stops the worker and forgets it, so the next focus on a reopened
							// form would start a new one.
							flagOutThread = false; 
							wThread = null; 
							((JFrameParent) parent).submitFlag = false; 
							parent.setWindowFull(graphicsDevice);
							if(typeOfSale != -1){
								((JFrameExchangeSale) parent).setCustomFocus();
							}
							else{
								((JFrameNormalSale) parent).setCustomFocus();
							}
							_logger.debug("Is Transaction saved = " + isTransactionSaved); 
							// Only set when the card record was written, which is when the sale
							// frame's coupon state is reset and this form is closed, unless the
							// CRM builder is active.
							if (isTransactionSaved) {
								((JFrameExchangeSale) parent).isCouponVoid = true;
								((JFrameExchangeSale) parent).isCouponApplied = false;
								((JFrameExchangeSale) parent).setCustomFocus();
								((JFrameExchangeSale) parent).calculateManualEnterCoupon("0.00");
								if (TransactionFactory.getInstance().getIsCRMBuilder() == false) {
									parent.setVisible(true);
									setVisible(false);
									((JFrameExchangeSale) parent).setCustomFocus();
									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									DisponseForm();
								}
							}
						CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
						}
					}catch (Exception e) {
						clearOnError("Exception:: " + e.getMessage());
						_logger.error("Exception on process button : ", e);
					}
				
				} catch (Throwable e) {
					throw e;
				}				
				// Whatever the outcome, the split tender's submit flags are cleared so that it
				// accepts the next tender.
				if (previous != null) {
					if (previous.getClass().equals(JFrameMultiSplitTender.class)) {
						previous.creditsubmitFlag = false;
						previous.giftsubmitFlag = false;
						previous.checksubmitFlag = false;
					}
				}
				// Hides the coupon list on the sale frame; this cast assumes an exchange-sale
				// parent.
				if (parent != null) {
					((JFrameExchangeSale) parent).jComboCouponDiscountID.setVisible(false);
				}
				// Clears the names placed in TransactionFactory at the start so the next payment
				// does not inherit them.
				TransactionFactory.getInstance().setCardHolderFirstName(""); 
				TransactionFactory.getInstance().setCardHolderLastName("");
			}
		});
		creditCard.setPriority(Thread.MAX_PRIORITY);
		creditCard.start();
		// Called after start, so the worker may already be running when the dialog opens;
		// hideProgressDialogAndDispose calls from the worker close it.
		CommonProcessDialog.obtainClassInstance().setProgressDialogAndShow(new JFrameInProgress(this));
	}

	/**
	 * Dispose JFrameCreditCard
	 */
	private void DisponseForm() {
		// Disposes this form; called after a saved sale when the CRM builder is not active.
		this.dispose();
	}

	/**
	 * Sends the payment to the active gateway, checks the customer number, then either saves the
	 * result or shows the gateway error. The gateway methods only report through the static OUT
	 * fields, which is why the result test below reads OUT and not outRec. It returns false when
	 * it stops on a customer mismatch or an error, and true on success, on a split-tender error,
	 * or when an exception is logged.
	 */
	private boolean processCardVerification(String lCardNum,String actionCommand,int saleType) {
		PaymentGatewayLog lPaymentGatewayLog = new PaymentGatewayLog();
		try 
		{
			String cchName = "";
			String AmountValue = jTextFieldAmount.getText();
			String customerNumberFromUI="";
			// Without a parent the form was opened for a prepaid sale, so the customer number
			// comes from the prepay screen.
			if ((parent == null)) {
				customerNumberFromUI=JFramePrepay.prepaid.getCustomerNumber();
			}else{
				customerNumberFromUI=((JFrameExchangeSale) parent).jTextFieldCustomerID.getText();
			}
			// The amount field must hold a plain number; a parse failure jumps to the catch at the
			// end, which only logs.
			amount = Double.parseDouble(AmountValue);
			OUT outRec = new OUT();
			AuthorizeDotNetResponse lResponse = null;
			boolean result = false;
			boolean resultForAuthOrZivo = false;
			String ccNumber = "";
			String modifiedNumber = "";
			int ccLen = 0;
			// AUTH.NET, ZIVO, TSYS and Norse share one request builder; every other gateway goes
			// through the PCCharge socket request.
			if (ActivePaymentGateway.equals("AUTH.NET") || ActivePaymentGateway.equals("ZIVO") || ActivePaymentGateway.equals("TSYS") || ActivePaymentGateway.equals("Norse")) {
				resultForAuthOrZivo = processAuthOrZivo(lResponse, outRec, lPaymentGatewayLog);
			} else {
				processPCCharge(actionCommand, outRec, lPaymentGatewayLog, result);
			}		
			// Last four digits for the receipt and saved record. The number must have at least
			// four characters, which the padding in the Process thread ensures when verification
			// is on. "4111111111111111" gives "1111".
			ccNumber = jTextFieldCreditCardNumber.getText().trim();
			ccLen = ccNumber.length();
			modifiedNumber = ccNumber.substring(ccLen - 4, ccLen);
			// A '/' in the name is replaced by a space, so "AAA/BBB" is stored as "AAA BBB".
			if (jTextFieldCardHolderFirstName.getText() != null && jTextFieldCardHolderFirstName.getText().trim().length() > 0) {
				cchName = jTextFieldCardHolderFirstName.getText().trim().replace("/", " ");
			}
			// When mailing-list sign-up is on, the customer found through the CRM id is compared
			// with the number entered on screen. A different, non-empty number stops the payment,
			// but only for a non-MultipleSplit split type without a coupon; the single-tender case
			// only hides the dialog.
			if (parent == null) {
				storeObj.getTransactionSettings();						
				boolean compAddToMailingList = storeObj.isAddToMailingList();
				if (compAddToMailingList) {
					String customerid = TransactionFactory.getInstance().getCRMCustomerId();
					String customerNumber = TransactionFactory.getInstance().getCustomerNumberByCustomerCardNumber(customerid, "", false);
					if (typeMultipleSplit != null && !typeMultipleSplit.equalsIgnoreCase("MultipleSplit") && mCouponValue == 0.00) {
						if (customerNumberFromUI != null && customerNumberFromUI.length() > 0 && customerNumber != null && customerNumber.length() > 0 && !customerNumber.equalsIgnoreCase(customerNumberFromUI)) {
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							JOptionPane.showMessageDialog(this, "A Customer " + customerNumber + " already exists with the same details.");
							return false;
						}
					} else if(typeMultipleSplit == null && mCouponValue==0.00 && customerNumberFromUI != null && customerNumberFromUI.length() > 0 && customerNumber != null && customerNumber.length() > 0 && !customerNumber.equalsIgnoreCase(customerNumberFromUI)){
						CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					}
				}
			} else {				
				if (((JFrameExchangeSale) parent).compAddToMailingList) {
					String customerid = TransactionFactory.getInstance().getCRMCustomerId();
					String customerNumber =TransactionFactory.getInstance().getCustomerNumberByCustomerCardNumber(customerid, "", false);
					if (typeMultipleSplit != null && !typeMultipleSplit.equalsIgnoreCase("MultipleSplit") && mCouponValue == 0.00) {							
						if (customerNumberFromUI != null && customerNumberFromUI.length() > 0 && customerNumber != null && customerNumber.length() > 0 && !customerNumber.equalsIgnoreCase(customerNumberFromUI)) {
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							JOptionPane.showMessageDialog(this, "A Customer " + customerNumber + " already exists with the same details.");
							return false;
						}
					}else if(typeMultipleSplit == null && mCouponValue==0.00 && customerNumberFromUI != null && customerNumberFromUI.length() > 0 && customerNumber != null && customerNumber.length() > 0 && !customerNumber.equalsIgnoreCase(customerNumberFromUI)){
						CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();					
					}
				}
			}
			// Writes the entered customer number back to the parent for any split type other than
			// MultipleSplit, and again below for single tender.
			if(typeMultipleSplit != null && !typeMultipleSplit.equalsIgnoreCase("MultipleSplit")){
				((JFrameExchangeSale) parent).jTextFieldCustomerID.setText(customerNumberFromUI);
			}			
			if(typeMultipleSplit == null){
				((JFrameExchangeSale) parent).jTextFieldCustomerID.setText(customerNumberFromUI);
			}
			// Success is "PROCESSED" from the named gateways or "CAPTURED" from PCCharge, both
			// read from the static OUT result.
			if (OUT.RESULT.toString().equals("PROCESSED") || OUT.RESULT.toString().equals("CAPTURED")) // okay
			{
				processCapturedResult(lCardNum, outRec, result, AmountValue, modifiedNumber, cchName,saleType);
				return true;
			} else {
				// ZIVO and TSYS failures that returned false end here quietly. ZIVO also blanks
				// the number and expiry, because its own handling has already dealt with the user.
				if (OUT.AuthOrPccharge.toString().equals("ZIVO") && resultForAuthOrZivo == false) {
					jTextFieldCreditCardNumber.setText("");
					jTextFieldExpirationDate.setText("");
					return false;
				}else if (OUT.AuthOrPccharge.toString().equals("TSYS") && resultForAuthOrZivo == false) {
					return false;
				} else {
					// A PCCharge reply with the authorization text "Timeout" may still have been
					// charged, so a void command is sent for that transaction.
					if (ActivePaymentGateway.equals("PCCHARGE")) {
						if (outRec != null) {
							if (OUT.AUTH_CODE.toString().equalsIgnoreCase("Timeout")) {
								voidingProcessesedReq(outRec);
							}
						}
					}
					// In split tender the error is shown and control goes back to the split-tender
					// frame with its amounts recomputed. It returns true because the split-tender
					// frame has already been restored.
					if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
						String errorMessage = "Error: " + OUT.ErrorMessage;
						clearOnError(errorMessage);
						_logger.info(errorMessage);
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTender) previous).setAmount();
						disposeFrame();
						return true;
					} else {
						// The gateway name is cleared after it has been used so that it cannot
						// affect the next attempt, and the message is prefixed with the gateway
						// that failed.
						if (OUT.AuthOrPccharge.toString().equals("AUTH.NET")) {
							if (OUT.AuthOrPccharge != null && OUT.AuthOrPccharge.length() > 0) {
								OUT.AuthOrPccharge.delete(0, OUT.AuthOrPccharge.length());
							}
							clearOnError("AUTH.NET Error: " + OUT.ErrorMessage);
						} else if (OUT.AuthOrPccharge.toString().equals("ZIVO")) {
							if (OUT.AuthOrPccharge != null && OUT.AuthOrPccharge.length() > 0) {
								OUT.AuthOrPccharge.delete(0, OUT.AuthOrPccharge.length());
							}
							clearOnError("ZIVO Error: " + OUT.ErrorMessage);
						}else if (OUT.AuthOrPccharge.toString().equals("TSYS")) {
							if (OUT.AuthOrPccharge != null && OUT.AuthOrPccharge.length() > 0) {
								OUT.AuthOrPccharge.delete(0, OUT.AuthOrPccharge.length());
							}
							clearOnError("TSYS Error: " + OUT.ErrorMessage);
						} else {
							clearOnError("Error: " + OUT.ErrorMessage);
						}
						return false;
					}
				}
			}
		} catch (Exception ex) {
			// Any exception, such as a bad amount, is only logged, and the method still returns
			// true below.
			_logger.error("Exception while processing the card verification...", ex);
		}
		return true;
	}
	
	/**
	 * Hands an approved payment to the split-tender frame or saves it as a whole sale. AUTH.NET
	 * approvals with duplicates in rowcount are not saved.
	 */
	private void processCapturedResult(String lCardNum, OUT outRec, boolean result, String AmountValue, String modifiedNumber, String cchName,int saleType) {
		if (typeMultipleSplit != null  && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer REFERENCE = new StringBuffer();
			StringBuffer TROUTD = new StringBuffer(48);
			StringBuffer sequenceNumber = new StringBuffer();
			StringBuffer transKey = new StringBuffer();
			// With no reply record every field is empty and the transaction route is "0".
			if (outRec == null) { 
				AuthCode = new StringBuffer();
				REFERENCE = new StringBuffer(); 
				TROUTD = new StringBuffer("0");
				sequenceNumber = new StringBuffer(); 
				transKey = new StringBuffer();
			} else { 
				AuthCode.append(OUT.AUTH_CODE);
				REFERENCE.append(OUT.REFERENCE); 
				TROUTD.append(OUT.TROUTD); 
				sequenceNumber.append(OUT.SEQUENCE); 
				transKey.append(OUT.TRANS_ID);
			}
			// A duplicate AUTH.NET approval in split tender restores the split-tender frame and
			// disposes this form; the detail lines below still run.
			if (ActivePaymentGateway.equals("AUTH.NET") && rowcount > 0) { 
				CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
				rowAdded = false;
				previous.setVisible(true); 
				previous.setWindowFull(graphicsDevice); 
				((JFrameMultiSplitTender) previous).setAmount(); 
				this.dispose();
			}
			// Pay mode 2 is used for a card line throughout this class; the amount is the parsed
			// amount, not the field text.
			POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			lSplitTenderDetails.setPayModeID(2);
			lSplitTenderDetails.setTroutd(TROUTD.toString());
			lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
			lSplitTenderDetails.setAuthCode(AuthCode.toString()); 
			lSplitTenderDetails.setCardNumber(lCardNum);
			lSplitTenderDetails.setIssuer(Issuer);
			lSplitTenderDetails.setAmount(amount);
			lSplitTenderDetails.setResult(result);
			lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
			lSplitTenderDetails.setTransHashKey(transKey.toString());
			lSplitTenderDetails.setResultVerification(true);
			lSplitTenderDetails.setPreventVerification(false);
			((JFrameMultiSplitTender) previous).splitTenderDetailsList.add(lSplitTenderDetails);
			// Adds a "Credit" row with the card masked as twelve '*' and the last four digits,
			// then adds the amount to the processed total: "10.00" plus 5 shows "15.00".
			if (rowAdded) {
				previous.setVisible(true);
				((JFrameMultiSplitTender) previous).rows.add(((JFrameMultiSplitTender) previous).createVectorRow(new String[] { "Credit", "************" + modifiedNumber, lDF.format(Double.valueOf(String.valueOf(amount))) }));
				((JFrameMultiSplitTender) previous).jTableItems.addNotify();
				((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.setText(lDF.format(amount + Double.parseDouble(((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText().trim())));
				this.setVisible(false);
				// Both values are cut to eight characters to fit the pole display lines.
				if (cp.isPolePresent()) {
					String pro = ((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText();
					int lenPro = pro.length();
					if (lenPro >= 8)
						pro = pro.substring(0, 8);
					String amt = df.doubleToString(amount);
					int lenAmt = amt.length();
					if (lenAmt >= 8)
						amt = amt.substring(0, 8);
					if (cp != null && cp.isPolePresent()) {
						GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
						String currency = generalSettingsTbHandler.fetchCurrency();
						EventQueue.invokeLater(new PoleDevicePrinter(cp, "Processed : " + currency + pro, "Credit(Cr): " + currency + amt, null));
						disposeFrame();
					} else {
						disposeFrame();
					}
				}
				CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			} else {
				// Without an added row the whole split tender is saved right away, except an
				// AUTH.NET duplicate, which shows the unexpected-response message.
				if (ActivePaymentGateway.equals("AUTH.NET")) {
					if (rowcount == 0) {
						CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
						this.disposeFrame();
						((JFrameMultiSplitTender) previous).setVisible(true);
						((JFrameMultiSplitTender) previous).saveTransaction();
					} else {
						CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
						JOptionPane.showMessageDialog(JFrameParent.currentFrame, "Unexpected response was received from the payment gateway. \n Please Shut down the application and try again. Or Contact POS Support.");
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTender) previous).setAmount();
						this.dispose();
					}
				} else {
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					disposeFrame();
					((JFrameMultiSplitTender) previous).setVisible(true);
					((JFrameMultiSplitTender) previous).saveTransaction();
				}
				// The thank-you and welcome messages go through the event queue; the form is
				// disposed either way.
				if (cp.isPolePresent()) {
					EventQueue.invokeLater(new PoleDevicePrintMessages(cp));
					disposeFrame();
				} else {
					disposeFrame();
				}
			}
		} else {
			// Single tender: AUTH.NET approvals are saved only when no duplicate was found in the
			// window; other gateways always save.
			if (ActivePaymentGateway.equals("AUTH.NET")) {
				if (rowcount == 0) {
					saveTransaction(AmountValue, true, outRec, modifiedNumber, Issuer, cchName,saleType);
				} else {
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					JOptionPane.showMessageDialog(JFrameParent.currentFrame, "Unexpected response was received from the payment gateway. \n Please Shut down the application and try again. Or Contact POS Support.");
				}
			} else {
				saveTransaction(AmountValue, true, outRec, modifiedNumber, Issuer, cchName,saleType);
			}
		}
	}

	/**
	 * Records the card as paid without a gateway request. For gateways other than AUTH.NET it
	 * first deletes the User1 reply file in the PCCharge folder, so an old reply cannot be read.
	 * In split tender it adds a detail line marked as unverified; otherwise it saves the sale
	 * directly.
	 */
	private void processPreventVerification(String lCardNum,int saleType) {
		_logger.debug("processing prevent verifiaction ");
		if (!ActivePaymentGateway.equals("AUTH.NET")) {
			String User = "User1";
			File fl = new File(Records.PathofPCCharge + User + ".OUX");
			if (fl.exists()) {
				fl.delete();
			}
		}
		_logger.debug("Transaction amount :: "+jTextFieldAmount.getText());
		String AmountValue = jTextFieldAmount.getText();		
		OUT outRec = new OUT();
		String ccNumber = jTextFieldCreditCardNumber.getText().trim();
		String modifiedNumber="";
		int ccLen = ccNumber.length();
		// Keeps only the last four digits when there are more than four; shorter numbers are used
		// whole.
		if(ccLen>4){
			modifiedNumber = ccNumber.substring(ccLen - 4, ccLen);
		}else{
			modifiedNumber=ccNumber;
		}
		// outRec was just created, so the else branch always runs and copies whatever the static
		// OUT fields hold at this moment.
		if(typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")){
			_logger.debug("Type :: "+typeMultipleSplit);
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer REFERENCE = new StringBuffer();
			StringBuffer TROUTD = new StringBuffer(48);
			StringBuffer sequenceNumber = new StringBuffer();
			StringBuffer transKey = new StringBuffer();
			if (outRec == null) { 
				OUT.reset();
			} else { 
				AuthCode.append(OUT.AUTH_CODE);
				REFERENCE.append(OUT.REFERENCE); 
				TROUTD.append(OUT.TROUTD); 
				sequenceNumber.append(OUT.SEQUENCE); 
				transKey.append(OUT.TRANS_ID);
			}
			amount = Double.parseDouble(AmountValue);
			POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			lSplitTenderDetails.setPayModeID(2);
			lSplitTenderDetails.setTroutd(TROUTD.toString());
			lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
			lSplitTenderDetails.setAuthCode(AuthCode.toString());
			lSplitTenderDetails.setCardNumber(lCardNum);
			lSplitTenderDetails.setIssuer("Credit");
			lSplitTenderDetails.setAmount(amount);
			lSplitTenderDetails.setResult(true);
			lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
			lSplitTenderDetails.setTransHashKey(transKey.toString());
			lSplitTenderDetails.setResultVerification(true);
			lSplitTenderDetails.setPreventVerification(true);
			// PAYGISTICS takes its reference, authorization code and last four from static fields
			// on JFrameExchangeSale, then clears them so the next payment cannot reuse them.
			if(ActivePaymentGateway.equals("PAYGISTICS"))
			{
				lSplitTenderDetails.setReferenceNumber(JFrameExchangeSale.pnRef);
				lSplitTenderDetails.setAuthCode(JFrameExchangeSale.authCode);
				if(JFrameExchangeSale.lastFour!=null && JFrameExchangeSale.lastFour.trim().length()>0)
				{
					lSplitTenderDetails.setCardNumber(JFrameExchangeSale.lastFour);
				}
				else
				{
					lSplitTenderDetails.setCardNumber(lCardNum);
				}
				JFrameExchangeSale.pnRef=null;
				JFrameExchangeSale.authCode=null;
				JFrameExchangeSale.lastFour=null;
			}
			((JFrameMultiSplitTender) previous).splitTenderDetailsList.add(lSplitTenderDetails);
			// Same choice as the verified path: add a table row when rowAdded, otherwise save the
			// split tender.
			if (rowAdded) {
				previous.setVisible(true);
				((JFrameMultiSplitTender) previous).rows.add(((JFrameMultiSplitTender) previous).createVectorRow(new String[] { "Credit", "************" + modifiedNumber, lDF.format(Double.valueOf(String.valueOf(amount))) }));
				((JFrameMultiSplitTender) previous).jTableItems.addNotify();
				((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.setText(lDF.format(amount + Double.parseDouble(((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText().trim())));
			} else {
				((JFrameMultiSplitTender) previous).saveTransaction();
			}
			// The CRM builder flow keeps this form open; otherwise it is disposed.
			if(TransactionFactory.getInstance().getIsCRMBuilder() == false){
				disposeFrame();
			}
		}else{
			// OUT is cleared so the saved record carries empty gateway fields. Only PAYGISTICS
			// stores the last four digits; other gateways store an empty number.
			OUT.reset();
			if(ActivePaymentGateway.equals("PAYGISTICS"))
			{
				saveTransaction(AmountValue, true, outRec, modifiedNumber, "Credit", "",saleType);
			}
			else
			{
				saveTransaction(AmountValue, true, outRec, "", "Credit", "",saleType);
			}
		}
	}

	/**
	 * Builds the gateway request from the store settings and the form fields, then sends it to
	 * AUTH.NET directly or hands it to the ZIVO, TSYS or Norse method. Results reach the caller
	 * only through the static OUT fields and the returned flag, because assigning lResponse or
	 * outRec here does not change the caller's variables. The AUTH.NET branch never sets the flag,
	 * so it returns false.
	 */
	private boolean processAuthOrZivo(AuthorizeDotNetResponse lResponse,OUT outRec,PaymentGatewayLog lPaymentGatewayLog){
		boolean resultAuthOrZivo = false;
		try {
			String AmountValue = jTextFieldAmount.getText();
			Store storeObj = new Store();
			storeObj.getADNSettings();
			String registerid = UserManagement.getRegisterName();
			// The register name is cut at its last '(', so "Front (2)" becomes "Front ". A name
			// without '(' throws, which the catch turns into a failure.
			registerid=registerid.substring(0,registerid.lastIndexOf("("));
			String login = storeObj.getLoginName();
			String transKey = storeObj.getTransactionKey();
			_logger.info("Login name used while doing cc transaction is  " + EncryptDecrypt.encrypString(login));
			String Url = storeObj.getUrl();
			String lTrack1Data="";
			String lTrack2Data="";
			AuthorizeDotNet lAuthorizeDotNet=null;
			// lTempCard is set only when getCardInfo could parse a swipe. In that case the track
			// data goes with the request; otherwise the shorter constructor sends keyed data only.
			if(lTempCard !=null){
				String track1Data = lTempCard.getTrack1();
				String data = lTempCard.getTrack2();
				lTrack1Data = track1Data;
				lTrack2Data = data;
				// For every gateway except TSYS, the leading '%' and trailing '?' of track 1 are
				// removed.
				if(!ActivePaymentGateway.equals("TSYS")){
					if(lTrack1Data.startsWith("%")){
						lTrack1Data = lTrack1Data.substring(1);
					}
					if(lTrack1Data.endsWith("?")){
						lTrack1Data = lTrack1Data.substring(0, lTrack1Data.length()-1);
					}				
				}
				// flag picks between charging the card and crediting it back.
				if (!flag) {				
					lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, storeObj.getMarketType(), storeObj.getDeviceType(), "1.0", AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "AUTH_CAPTURE", null, lTrack1Data, null);
				}else {
					lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, storeObj.getMarketType(), storeObj.getDeviceType(), "1.0", AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "CREDIT", null, lTrack1Data, null);
				}
			}else{
				if (!flag) {
					// Authorizing and Capturing the Payment
					lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, 
							Url, 
							storeObj.getMarketType(), 
							storeObj.getDeviceType(), 
							"1.0", 
							AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), 
							"~", 
							"AUTH_CAPTURE");
				} else {
					// Refunding the Payment
					lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, 
							Url, 
							storeObj.getMarketType(), 
							storeObj.getDeviceType(), 
							"1.0", 
							AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), 
							"~", 
							"CREDIT");
				}
			}
			// The merchant number and track 2 are set on every request, whether keyed or swiped.
			lAuthorizeDotNet.strTSYSMerchantLoginID = storeObj.getMerchantNo();			
			lAuthorizeDotNet.Track2Data=lTrack2Data;
			// Every field is trimmed except the reference number, which is sent as typed.
			AuthorizeDotNetRequest lRequest = new AuthorizeDotNetRequest();
			lRequest.setTransactionAmount(AmountValue);
			lRequest.setTransactionCardExpiryDate(jTextFieldExpirationDate.getText().trim());
			lRequest.setTransactionCardNumber(jTextFieldCreditCardNumber.getText().trim());
			lRequest.setTransactionCardSecurityCode(jTextFieldCVV.getText().trim());
			lRequest.setCustomerFirstName(jTextFieldCardHolderFirstName.getText().trim());
			lRequest.setCustomerLastName(jTextFieldCardHolderLastName.getText().trim());
			lRequest.setCustomerZip(jTextFieldZipCode.getText().trim());
			lRequest.setCustomerAddress(jTextFieldStreet.getText().trim());
			lRequest.setCustomerCity(jTextFieldCardHolderCity.getText().trim());
			lRequest.setCustomerState(jTextFieldCardHolderState.getText().trim());
			lRequest.setCustomerCountry(jTextFieldCardHolderCountry.getText().trim());
			lRequest.setTransactionReferenceNumber(jTextFieldSequenceNumber.getText());
			// AUTH.NET is called directly here; the other gateways go through the external request
			// processor.
			if(ActivePaymentGateway.equals("AUTH.NET")){
				lResponse = lAuthorizeDotNet.processRequest(lRequest);
				if (lResponse != null) { 
					String[] tempStr=new String[1]; 
					String authcode = lResponse.getAuthorizationCode();
					String refnum = lResponse.getTransactionId();
					String cardTypeDetail = lResponse.getCardType();
					// Card types reported by the gateway are turned into short codes: "Mastercard"
					// gives "MC", "Visa" gives "VISA", "American Express" gives "AMEX", "Discover"
					// gives "DISC", and any other text is stored as it is. In the "key=value" form
					// only a Mastercard value is mapped.
					if(cardTypeDetail.trim().length() >0 && !cardTypeDetail.equalsIgnoreCase("null")){
						if(cardTypeDetail.contains("=")){
							int index = cardTypeDetail.indexOf("=");
							String issuerType = cardTypeDetail.substring(index+1);							
							if(issuerType.trim().length() > 0 && issuerType.equalsIgnoreCase("Mastercard")){
								Issuer = "MC";
							}
						}else if(cardTypeDetail.trim().length() > 0 && cardTypeDetail.equalsIgnoreCase("Mastercard")){
							Issuer = "MC";
						}else if(cardTypeDetail.trim().length() > 0 && cardTypeDetail.equalsIgnoreCase("Visa")){
							Issuer = "VISA";
						}else if(cardTypeDetail.trim().length() > 0 && cardTypeDetail.equalsIgnoreCase("American Express")){
							Issuer = "AMEX";
						}else if(cardTypeDetail.trim().length() > 0 && cardTypeDetail.equalsIgnoreCase("Discover")){
							Issuer = "DISC";
						}else{
							Issuer= cardTypeDetail;
						}
					}
					// Counts records from the last 7200 seconds that share this authorization code
					// or transaction id. Both values are escaped before they are put into the
					// query, and a null code leaves only the reference test.
					String query = "select count(*) totalcount from authorizedotnettransactions where " +
							"(TransactionDate between unix_timestamp(now())-(" + DISALLOW_DUPLICATE_TRANSACTION_TIME_SECONDS + ") and unix_timestamp(now())) and ";
					query += (authcode != null ? "(authcode='" + escapeSqlLiteral(authcode) + "' or " : "(");
					query += "referencenumber='" + escapeSqlLiteral(String.valueOf(refnum)) + "')";
					try { 
						// Only the first cell of the first row is read, and a failed query leaves
						// rowcount at its previous value.
						tempStr = (String[]) authNetObj.getDataCount(query).get(0); 
						if (tempStr[0] != null && tempStr[0].trim().length() > 0) { 
							rowcount = Integer.parseInt(tempStr[0]); 
						}
					} catch (Exception e) { 
						e.printStackTrace(); 
					}
				}
				
					// The raw request and response are logged encrypted, along with their send and
					// receive times.
					lPaymentGatewayLog.setPaymentGateway("AUTH.NET");
					lPaymentGatewayLog.setRawRequest(ConfigurationFactory.getInstance().encryptText(lAuthorizeDotNet.RequestSendData));
					lPaymentGatewayLog.setTimeRequestSend(lAuthorizeDotNet.RequestSendTime);
					if (lAuthorizeDotNet.ResponseReceivedData != null) {
						lPaymentGatewayLog.setRawResponse(ConfigurationFactory.getInstance().encryptText(
								lAuthorizeDotNet.ResponseReceivedData));
						lPaymentGatewayLog.setTimeResponseReceived(lAuthorizeDotNet.ResponseReceivedTime);
					}
					// Clears the shared fields before the result is written, so values from an
					// earlier payment cannot mix in.
					OUT.reset();
					outRec = new OUT();
					
					_logger.info(lResponse.toString());
					if (lResponse != null) {
						String responseCode = lResponse.getResponseCode();
						// Approval needs both a response code and a message code of "1"; anything
						// else is recorded as an error.
						if (responseCode != null && responseCode.trim().equals("1") && lResponse.getMessageCode() != null && lResponse.getMessageCode().trim().equalsIgnoreCase("1")) {
							OUT.reset();
							OUT.RESULT.append("PROCESSED");
							OUT.TROUTD.append(lResponse.getTransactionId());
							OUT.AUTH_CODE.append(lResponse.getAuthorizationCode());
							OUT.REFERENCE.append(lResponse.getTransactionId());
							OUT.TRANS_ID.append(lResponse.getTransactionHashKey());
							_logger.info("Auth.Net Transaction Details...");
							_logger.info("Transaction Id: " + lResponse.getTransactionId());
							_logger.info("Authorization Code: "	+ lResponse.getAuthorizationCode());
							_logger.info("Transaction Hash Key: "	+ lResponse.getTransactionHashKey());
						} else {
							// The error text prefers the error code, otherwise the message code,
							// and shows it in brackets, for example "text [E00027]" style.
							OUT.reset();
							String lErrorCode = lResponse.getErrorCode();
							String lMsgCode = lResponse.getMessageCode();
							if (lErrorCode != null && lErrorCode.trim().length() > 0) {
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								OUT.ErrorMessage.append(lResponse.getErrorText()+ " [" + lErrorCode + "]");
							} else if (lMsgCode != null	&& lMsgCode.trim().length() > 0) {
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								OUT.ErrorMessage.append(lResponse.getMessageDescription()+ " [" + lMsgCode + "]");
							}
							OUT.RESULT.append("ERROR");
							OUT.TROUTD.append("");
							OUT.AUTH_CODE.append("");
							OUT.REFERENCE.append("");
							OUT.TRANS_ID.append("");
							OUT.AuthOrPccharge.append("AUTH.NET");
						}
					}				
			}else if (ActivePaymentGateway.equals("ZIVO")) {
				// Each of these three methods sets the OUT fields itself and returns whether the
				// caller should go on.
				resultAuthOrZivo = processZivoPayment(lAuthorizeDotNet, lRequest, outRec, registerid);
			} else if (ActivePaymentGateway.equals("TSYS")) {
				resultAuthOrZivo = processTsysPayment(lAuthorizeDotNet, lRequest, outRec, registerid);
			}
			else if(ActivePaymentGateway.equals("Norse"))
			{
				resultAuthOrZivo = processNorsePayment(lAuthorizeDotNet, lRequest, outRec, registerid);
			}	

		} catch (Exception ex) {
			// A failure while building or sending leaves OUT empty, so the caller sees no
			// "PROCESSED" result and treats it as declined.
			OUT.reset();
			_logger.error("Exception while processing the zivo or auth.net transactions... ", ex);
		} catch (Throwable ex) {
			OUT.reset();
			_logger.error("Runtime Exception while processing the zivo or auth.net transactions... ", ex);
		}
		return resultAuthOrZivo;
	}

	/**
	 * Sends the request through the ZIVO path and fills OUT from the reply. Result code 0 means
	 * approved and 110 means duplicate, which needs confirmation and a resend with force. It
	 * returns false when the user declines, lacks the rights, the reply is null, or an exception
	 * occurs.
	 */
	private boolean processZivoPayment(AuthorizeDotNet lAuthorizeDotNet,AuthorizeDotNetRequest lRequest,OUT outRec,String registerid) {
		boolean resultZivo = true;
		String refnumber = null;
		try {
			String saleOrReturn = null;
			if (flag == true) {
				saleOrReturn = "Return";
			} else {
				saleOrReturn = "Sale";
			}
			// The supervisor flag decides whether the first request is forced past the duplicate
			// check.
			boolean force = supervisorFlag;
			_logger.info("Entry Mode: " + entrymode);
			refnumber = jTextFieldSequenceNumber.getText();
			String cardholdername = "";
			// Swiped names drop their last two characters, so "ABCDE" becomes "ABC", then
			// surrounding spaces are trimmed. Keyed entries send no name.
			if (entrymode.equalsIgnoreCase("MagneticStripe")) { 
				cardholdername = jTextFieldCardHolderFirstName.getText(); 
				if (cardholdername != null && cardholdername.trim().length() > 0) {
					cardholdername = cardholdername.substring(0, cardholdername.length() - 2); 
				}
				cardholdername = cardholdername.trim();
			}
			
			boolean isCardSwapped = isCardSwapped(strTmp);
			// Keyed and swiped data, the magnetic text and the register go in one request; the
			// reply exposes result code, messages, reference, host code, extra data and
			// authorization code.
			Response response = ExternalRequestProcessor.getRedFinData(lAuthorizeDotNet, lRequest, saleOrReturn,registerid, force, entrymode, refnumber, magdata.toString(), cardholdername);
			if (response != null) {
				// Reset Super Flag
				setSupervisorFlag(false);
				// The Document and SAXBuilder are created but never used to parse anything.
				Document lDocument = null;
				SAXBuilder builder = new SAXBuilder();
				int responseCode= response.getResult();
				String responseMessage= response.getRespMSG();
				String userMessage= response.getMessage();
				String pnReference= response.getPNRef();
				String hostCode= response.getHostCode();
				String extData= response.getExtData();
				String authCode= response.getAuthCode();
				// Issuer comes from the extra data. "key=Visa" gives "VISA"; a bare value such as
				// "Discover" gives "DISC"; an unrecognised bare value is stored as it is, while an
				// unrecognised keyed value leaves Issuer unchanged.
				if (extData.contains("=")) { 
					int index = extData.indexOf("="); String issuerType = extData.substring(index + 1); 
					if (issuerType.trim().length() > 0 && issuerType.equalsIgnoreCase("Visa")) { 
						Issuer = "VISA";
					} else if (issuerType.trim().length() > 0 && issuerType.equalsIgnoreCase("MASTERCARD")) { 
						Issuer = "MC"; 
					} else if (issuerType.trim().length() > 0 && issuerType.equalsIgnoreCase("AMEX")) { 
						Issuer = "AMEX"; 
					} else if (issuerType.trim().length() > 0 && issuerType.equalsIgnoreCase("DISCOVER")) {
						 Issuer = "DISC";
					}
				} else if (extData.trim().length() > 0 && extData.equalsIgnoreCase("Mastercard")) {
					 Issuer = "MC";
				} else if (extData.trim().length() > 0 && extData.equalsIgnoreCase("Visa")) { 
					Issuer = "VISA"; 
				} else if (extData.trim().length() > 0 && extData.equalsIgnoreCase("American Express")) {
					 Issuer = "AMEX"; 
				} else if (extData.trim().length() > 0 && extData.equalsIgnoreCase("Discover")) {
					Issuer = "DISC"; 
				} else {
					Issuer = extData; 
				}
				_logger.debug("Message from payment Gateway is...:" + responseMessage);
				// Code 110 means duplicate. The user may confirm and, with the open-bank rights,
				// the request is resent forced. Without the rights a supervisor prompt opens, this
				// form is disabled and false is returned.
				if (responseCode == 110) {
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					int confirm = JOptionPane.showConfirmDialog(this, "This is a duplicate transaction. Do you want to continue with this transaction?", "Error", JOptionPane.YES_NO_OPTION);
					if (confirm == JOptionPane.YES_OPTION) {
						_logger.debug("Option YES is choosen..");
							UserManagement instance = UserManagement.getInstance();
							// Rights are checked against the open-bank function with the "6"
							// argument; users without them go through the supervisor dialog.
							if (!instance.hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ManagementOpenBank, "6")) {
								ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 999, Integer.parseInt(Constants.FUNCTION_POS_ManagementOpenBank));
								csa.setVisible(true);
								submitFlag = false;
								setEnabled(false);
								resultZivo = false;
							} else {								
								_logger.info("Entry Mode: " + entrymode);
								refnumber = jTextFieldSequenceNumber.getText();
								cardholdername = "";
								if (entrymode.equalsIgnoreCase("MagneticStripe")) {  
									cardholdername = jTextFieldCardHolderFirstName.getText(); 
									if (cardholdername != null && cardholdername.trim().length() > 0) {
										cardholdername = cardholdername.substring(0, cardholdername.length() - 2); 
									}
									cardholdername = cardholdername.trim();
								}
								// The resend replaces every reply value, so the approval test
								// below judges the forced reply. When the user chose No, the code
								// stays 110 and is recorded as an error.
								response = ExternalRequestProcessor.getRedFinData(lAuthorizeDotNet, lRequest, saleOrReturn,registerid, true, entrymode, refnumber, magdata.toString(), cardholdername);
								responseCode= response.getResult();
								responseMessage= response.getRespMSG();
								userMessage= response.getMessage(); pnReference= response.getPNRef();
								hostCode= response.getHostCode();
								extData= response.getExtData();
								authCode= response.getAuthCode();
							}
					} else {
						_logger.debug("Option NO is choosen..");
						resultZivo = false;
					}

				}
				// Only code 0 is an approval. The host code becomes the route and the result code
				// becomes the transaction id.
				if (responseCode == 0) { 
					OUT.reset(); 
					OUT.RESULT.append("PROCESSED");
					OUT.TROUTD.append(hostCode);
					OUT.AUTH_CODE.append(authCode);
					OUT.REFERENCE.append(pnReference);
					OUT.TRANS_ID.append(responseCode); 
				} else {
					// Any other code is recorded as an error labelled "ZIVO", with the message and
					// the code in brackets.
					OUT.reset();
					String lMsgCode = responseMessage;
					OUT.ErrorMessage.append(responseMessage + "  [ " + responseCode + " ]");
					OUT.RESULT.append("ERROR");
					OUT.TROUTD.append("");
					OUT.AUTH_CODE.append("");
					OUT.REFERENCE.append("");
					OUT.TRANS_ID.append("");
					OUT.AuthOrPccharge.append("ZIVO");
				}
			} else {
				// A null reply leaves OUT empty and returns false, so the caller stops without a
				// generic error message.
				OUT.reset();
				_logger.info("auth.net/zivo response is null");
				resultZivo = false;
			}
		} catch (Exception ex) {
			OUT.reset();
			resultZivo = false;
			getLogger().error("Exception while processing the credit card payment through ZIVO...", ex);
		} catch (Throwable ex) {
			OUT.reset();
			resultZivo = false;
			getLogger().error("Runtime Exception while processing the credit card payment through ZIVO...", ex);
		} finally {
			_logger.info("auth.net/zivo processing complete resultZivo = "+resultZivo);
		}
		return resultZivo;
	}

	/**
	 * Sends the request through TSYS and fills OUT from an eight-element reply: code, message,
	 * authorization, reference, host code, sequence, amount and transaction id. Code 0 is
	 * approved. Code 2 is a partial approval that gets voided and closes the form. Any other code
	 * is recorded as an error.
	 */
	private boolean  processTsysPayment(AuthorizeDotNet lAuthorizeDotNet,AuthorizeDotNetRequest lRequest,OUT outRec,String registerid) {
		boolean resultTSYS = true;
		try {
			String getEntryMode = "";
			// Swiped cards are reported as "SWIPE" and keyed ones as "MANUAL".
			if (entrymode.equalsIgnoreCase("MagneticStripe")) { 
				getEntryMode = "SWIPE";
			} else {
				getEntryMode = "MANUAL";
			}
			String saleOrReturn = null;
			if (flag == true) {
				saleOrReturn = "Return";
			} else {
				saleOrReturn = "Sale";
			}
			// Issuer is derived from the card number through CardType letter codes. An unknown
			// letter leaves Issuer as it was.
			CardType cardtype = new CardType();
			String strCardType = cardtype.GetCardType(lRequest.getTransactionCardNumber());
			if(strCardType.equalsIgnoreCase("V")){
				Issuer = "VISA"; // Visa
			}else if(strCardType.equalsIgnoreCase("M")){
				Issuer = "MC"; // Master Card
			}else if(strCardType.equalsIgnoreCase("X")){
				Issuer = "AMEX"; // American Express
			}else if(strCardType.equalsIgnoreCase("R")){
				Issuer = "DISC"; // Discover
			}else if(strCardType.equalsIgnoreCase("J")){
				Issuer = "JSB"; // JSB
			}else if(strCardType.equalsIgnoreCase("I")){
				Issuer = "DINERS"; // Diners Club International
			}			
			SmartPaymentDebitCardRequest mCardData = new SmartPaymentDebitCardRequest();
			// The reply list is read by position, so it needs at least eight elements whenever it
			// is not empty.
			ArrayList arrData = ExternalRequestProcessor.getTsysFinData(lAuthorizeDotNet, lRequest, getEntryMode, saleOrReturn, "credit", mCardData);
			if (arrData != null && arrData.size() > 0) { 
				String strCode = arrData.get(0).toString();
				String strMsg = arrData.get(1).toString(); 
				String authCode = arrData.get(2).toString(); 
				String pnReference = arrData.get(3).toString(); 
				String hostCode = arrData.get(4).toString();
				String segNumber =  arrData.get(5).toString();
				String strAmount =  arrData.get(6).toString();
				String strTransactionID =  arrData.get(7).toString();
		        // On approval the sequence number is stored too, and saveTransaction records it
		        // with the sale.
		        if (Integer.parseInt(strCode)==0) { 
					OUT.reset(); 
					OUT.RESULT.append("PROCESSED");
					OUT.TROUTD.append(hostCode);
					OUT.AUTH_CODE.append(authCode);
					OUT.REFERENCE.append(pnReference);
					OUT.TRANS_ID.append(strTransactionID);
					OUT.SEQUENCE.append(segNumber);
		        } else if(Integer.parseInt(strCode)==2){
		        	// A partial approval is not accepted. The same amount and transaction id are
		        	// voided, the outcome is shown, OUT is set to an error and the form returns to
		        	// its caller through tsysVoidActionPerformed.
		        	JOptionPane.showMessageDialog(JFrameParent.currentFrame, "Voiding the transaction. It has been partially approved ");
		        	ArrayList arrData1 = ExternalRequestProcessor.getTsysVoidTransResult(lAuthorizeDotNet, strAmount, strTransactionID, "credit");
		        	if (arrData1 != null && arrData1.size() > 0) {
			        		String strVoidCode = arrData1.get(0).toString();
							String strVoidMsg = arrData1.get(1).toString();
							if (Integer.parseInt(strVoidCode)==0) {
								JOptionPane.showMessageDialog(JFrameParent.currentFrame, "Transaction is voided successfully");					
								OUT.reset();
								OUT.ErrorMessage.append(strVoidMsg + "  [ " + strVoidCode + " ]");
								OUT.RESULT.append("ERROR");
								OUT.TROUTD.append("");
								OUT.AUTH_CODE.append("");
								OUT.REFERENCE.append("");
								OUT.TRANS_ID.append("");
								OUT.AuthOrPccharge.append("TSYS");
								resultTSYS = false;
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								tsysVoidActionPerformed();												
							} else {
								JOptionPane.showMessageDialog(JFrameParent.currentFrame, "Transaction is not voided successfully");
								OUT.reset();
								OUT.ErrorMessage.append(strVoidMsg + "  [ " + strVoidCode + " ]");
								OUT.RESULT.append("ERROR");
								OUT.TROUTD.append("");
								OUT.AUTH_CODE.append("");
								OUT.REFERENCE.append("");
								OUT.TRANS_ID.append("");
								OUT.AuthOrPccharge.append("TSYS");
								resultTSYS = false;
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								tsysVoidActionPerformed();
						}
					}
		        } else {
					// Codes other than 0 and 2 are recorded as "TSYS" errors with the message and
					// code.
					OUT.reset();
					OUT.ErrorMessage.append(strMsg + "  [ " + strCode + " ]");
					OUT.RESULT.append("ERROR");
					OUT.TROUTD.append("");
					OUT.AUTH_CODE.append("");
					OUT.REFERENCE.append("");
					OUT.TRANS_ID.append("");
					OUT.AuthOrPccharge.append("TSYS");
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultTSYS;
	}

	// RESTful Web Services
	private static String getTsysResponce(String strXml, String strUrl) {
		String lResponseStr = "";
		try {
			_logger.debug("time checking for Tsys gateway");
			lResponseStr = RestfulWebServices.getRestfulWebServices().processXmlRequest(strUrl, strXml);			
			_logger.debug("time checking for Tsys gateway");
		} catch (RestfulWebServicesException ex) {
			ex.printStackTrace();
		} 
		return lResponseStr;
	}	
	
	/**
	 * Sends the request through Norse and fills OUT from a twelve-element reply. Only the status
	 * "Approved" counts as success, and the order id, order number, address and security-code
	 * results are stored as well. It returns true unless it throws.
	 */
	private boolean  processNorsePayment(AuthorizeDotNet lAuthorizeDotNet,AuthorizeDotNetRequest lRequest,OUT outRec,String registerid) {
		boolean resultNorse=true;
		try {
			String getEntryMode = ""; if (entrymode.equalsIgnoreCase("MagneticStripe")) { getEntryMode = "SWIPE";} else { getEntryMode = "MANUAL";}
			// The entry mode chosen above is replaced, so Norse always receives "SWIPE".
			getEntryMode="SWIPE";//For Norse always use Swipe Entry mode
			String saleOrReturn = null;
			if (flag == true) {
				saleOrReturn = "Return";
			} else {
				saleOrReturn = "Sale";
			}
			CardType cardtype = new CardType();
			String strCardType = cardtype.GetCardType(lRequest.getTransactionCardNumber());
			if(strCardType.equalsIgnoreCase("V")){
				Issuer = "VISA"; // Visa
			}else if(strCardType.equalsIgnoreCase("M")){
				Issuer = "MC"; // Master Card
			}else if(strCardType.equalsIgnoreCase("X")){
				Issuer = "AMEX"; // American Express
			}else if(strCardType.equalsIgnoreCase("R")){
				Issuer = "DISC"; // Discover
			}else if(strCardType.equalsIgnoreCase("J")){
				Issuer = "JSB"; // JSB
			}else if(strCardType.equalsIgnoreCase("I")){
				Issuer = "DINERS"; // Diners Club International
			}			
			SmartPaymentDebitCardRequest mCardData = new SmartPaymentDebitCardRequest();
			ArrayList arrData = ExternalRequestProcessor.getNorseData(lAuthorizeDotNet, lRequest, getEntryMode, saleOrReturn, "credit", mCardData);
			if (arrData != null && arrData.size() > 0) { 
				// Elements are read by position, so a non-empty reply needs at least twelve of
				// them.
				String status = arrData.get(0).toString();
				String orderstatus = arrData.get(1).toString();
				String result = arrData.get(2).toString();//response message
				String authcode = arrData.get(3).toString();
				String historyid = arrData.get(4).toString();
				String orderid = arrData.get(5).toString();
				String refcode = arrData.get(6).toString();
				String merchantreference = arrData.get(7).toString();
				String merchantordernumber = arrData.get(8).toString();
				String avsresult = arrData.get(9).toString();
				String cvv2result = arrData.get(10).toString();
				String amount = arrData.get(11).toString();
		        if (status.equals("Approved")) { 
					OUT.reset(); 
					OUT.RESULT.append("PROCESSED");
					OUT.TROUTD.append(historyid);
					OUT.AUTH_CODE.append(authcode);
					OUT.REFERENCE.append(refcode);
					OUT.TRANS_ID.append(orderid);
					OUT.SEQUENCE.append(merchantordernumber);
					OUT.AVS_CODE.append(avsresult);
					OUT.CVV2_CODE.append(cvv2result);
		        }
		        else 
		        {
					// The error shows the result text twice, for example "Declined  [ Declined ]",
					// and is labelled "Norse".
					OUT.reset(); 
					String lMsgCode = result;
					OUT.ErrorMessage.append(lMsgCode + "  [ " + lMsgCode + " ]");
					OUT.RESULT.append("ERROR");
					OUT.TROUTD.append("");
					OUT.AUTH_CODE.append("");
					OUT.REFERENCE.append("");
					OUT.TRANS_ID.append("");
					OUT.AuthOrPccharge.append("Norse");
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultNorse;
	}	
	
	/**
	 * Builds a PCCharge request from the form, sends it as XML over a local socket, reads until
	 * the server closes the stream, and parses the reply into OUT. Assigning result here does not
	 * reach the caller, so OUT is the only output. Every exception is logged, and OUT then keeps
	 * whatever it held before.
	 */
	private void processPCCharge(String actionCommand, OUT outRec, PaymentGatewayLog lPaymentGatewayLog, boolean result) {
		Socket lSocket = null;
		PrintStream lPrintStream = null;
		DataInputStream lDataInputStream = null;
		try {
			String fileContent = null;
			INX INXRec = new INX();
			// Missing PCCharge parameters show an error, restart the form and send nothing.
			if (!record.PCChargeParametersSet()) {
				clearOnError("The PCCharge Settings need to be done for the transaction");
				return;
			}
			byte[] readBuffer = new byte[2250];
			String User = "User1";
			// Every request goes out as user "User1", the same name whose reply file
			// processPreventVerification deletes.
			INXRec.setINX("USER_ID", User);
			INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
			INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
			INXRec.setINX("COMMAND", actionCommand);
			// The test reduces to flagHandKey and no swipe seen. A keyed entry is sent with
			// MANUAL_FLAG "0"; a swipe, or swipe-only mode, is sent with "1" together with the
			// track data.
			if (flagHandKey && (!flagHandKey || !manualModeWithCardSwapped)) {
				INXRec.setINX("MANUAL_FLAG", "0");
			} else {
				INXRec.setINX("MANUAL_FLAG", "1");
				INXRec.setINX("TRACK_DATA", TrackData);
			}
			INXRec.setINX("ACCT_NUM", jTextFieldCreditCardNumber.getText().trim());
			INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
			INXRec.setINX("CARDHOLDER_FIRST_NAME", jTextFieldCardHolderFirstName.getText().trim());
			INXRec.setINX("CARDHOLDER_LAST_NAME", jTextFieldCardHolderLastName.getText().trim());
			INXRec.setINX("CARDHOLDER_CITY", jTextFieldCardHolderCity.getText().trim());
			INXRec.setINX("CARDHOLDER_STATE", jTextFieldCardHolderState.getText().trim());
			INXRec.setINX("CARDHOLDER_COUNTRY", jTextFieldCardHolderCountry.getText().trim());
			INXRec.setINX("TRANS_AMOUNT", jTextFieldAmount.getText().trim());
			INXRec.setINX("STREET", jTextFieldStreet.getText().trim());
			INXRec.setINX("ZIP_CODE", jTextFieldZipCode.getText().trim());
			INXRec.setINX("TICKET_NUM", jTextFieldTicketNumber.getText().trim());
			INXRec.setINX("CVV2", jTextFieldCVV.getText().trim());

			// INX collects the fields set above; the XML is wrapped in the file and request
			// elements.
			String xml = INX.getXMLRequest();
			xml = "<XML_FILE>" + "<XML_REQUEST>" + xml + "</XML_REQUEST>" + "</XML_FILE>";

			// The raw request is logged encrypted, with its time.
			lPaymentGatewayLog.setPaymentGateway("PCCHARGE");
			lPaymentGatewayLog.setRawRequest(ConfigurationFactory.getInstance().encryptText(xml));
			lPaymentGatewayLog.setTimeRequestSend(Miscellaneous.getDateTimeForLOG());

			// Connects to the PCCharge service on this machine at the fixed port. A refused
			// connection ends up in the IOException handler.
			lSocket = new Socket("localhost", 31419);
			lPrintStream = new PrintStream(lSocket.getOutputStream());
			lDataInputStream = new DataInputStream(lSocket.getInputStream());			
			lPrintStream.print(xml);
			lPrintStream.flush();
			
			int lNumber = 0;
			fileContent = "";
			// read returns -1 only when the server closes its side, so the loop blocks until the
			// whole reply has been sent and the connection closed.
			while (0 <= (lNumber = lDataInputStream.read(readBuffer))) {
				fileContent = fileContent + new String(readBuffer, 0, lNumber);
			}
			// setOut parses the reply into the static OUT fields that processCardVerification
			// reads next.
			result = outRec.setOut(fileContent);			
			lPaymentGatewayLog.setRawResponse(ConfigurationFactory.getInstance().encryptText(fileContent));
			lPaymentGatewayLog.setTimeResponseReceived(Miscellaneous.getDateTimeForLOG());
			_logger.info(" pccharge boolean value :: "+OUT.RESULT.toString().equals("CAPTURED")+" RESPONSE :: "+OUT.RESULT.toString()); 
		}  catch (UnknownHostException ex){
			_logger.error("UnknownHostException while processing PC Charge Payment Gateway...", ex);
		}catch (IOException ex){
			_logger.error("IOException while processing PC Charge Payment Gateway...", ex);
		} catch (Exception ex) {
			_logger.error("Exception while processing PC Charge Payment Gateway...", ex);
		} catch (Throwable ex) {
			_logger.error("Runtime Exception while processing PC Charge Payment Gateway...", ex);
		} finally {
			// The streams are closed only when the socket was still open. Closing the socket
			// closes its streams as well.
			if (lSocket != null && !lSocket.isClosed()) {
				try {
					lSocket.close();
				} catch (IOException ex) {
					_logger.error("IOException while closing the socket...", ex);
				}
				closeStream(lDataInputStream);
				closeStream(lPrintStream);
			}
		}	
		
	}

	/**
	 * Backslashes are doubled first, so those added for quotes are not doubled again. Then single
	 * quotes are doubled and NUL characters become backslash-0; "a'b\c" becomes "a''b\\c". A null
	 * value throws.
	 */
	private static String escapeSqlLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''").replace("\0", "\\0");
	}

	/**
	 * Maps each direct child of the root to its text. Nested elements are not read, and when names
	 * repeat the last one wins.
	 */
	public Map<String, String> processDocument(Document xmlDoc) {
		Map<String, String> result = new HashMap<String, String>();
		Element ele = xmlDoc.getRootElement();
		_logger.info("root " + ele.getName());
		List<Element> list = ele.getChildren();
		for (Element ele1 : list) {
			result.put(ele1.getName(), ele1.getText());
		}
		return result;
	}

	/**
	 * Any IOException on close is logged and ignored, so cleanup continues.
	 */
	public void closeStream(Closeable stream) {
		try {
				stream.close();
		} catch (IOException ex) {
			_logger.error("IOException while closing the stream...", ex);
		}
	}

	/**
	 * Runnable for the event queue that shows the closing messages on the customer display after a
	 * split-tender save.
	 */
	class PoleDevicePrintMessages implements Runnable {

		CustomerPoleDisplay cp = null;

		/** Constructor of PoleDevicePrintMessages class with customerpoledisplay object as parameter */
		public PoleDevicePrintMessages(CustomerPoleDisplay cp) {
			this.cp = cp;
		}

		/** run method of of PoleDevicePrintMessages class */
		public void run() {
			// Writes "Thank You !!" and then the store welcome text fitted to 20 characters. Both
			// writes happen while the display object is locked.
			synchronized (cp) {
				if (cp != null && cp.isPolePresent()) {
					cp.clearDisplay();
					cp.writeCustomerPoleDisplay("Thank You !!");
					cp.clearDisplay();
					cp.writeCustomerPoleDisplay(StringFormatter.getFormattedStringForWelcomeMessage("Welcome to " + UserManagement.getStoreName() + " !!", 20));
				}
			}
		}
	}

	/**
	 * Sends PCCharge command "3" for the transaction in the current OUT route, so a charge that
	 * timed out is voided. It first validates expiry and amount through Records. The new reply
	 * overwrites the static OUT fields. Any failure shows the error and restarts the form.
	 */
	private void voidingProcessesedReq(OUT outRec) {
		try {
			PaymentGatewayLog lPaymentGatewayLog = new PaymentGatewayLog();
			INX INXRec = new INX();
			byte[] readBuffer = new byte[2250];
			String fileContent = null;
			this.record.ValidateCardExpired(jTextFieldExpirationDate.getText());
			String AmountValue = jTextFieldAmount.getText();
			this.record.ValidateAmountFields(false, AmountValue, "");
			amount = Double.parseDouble(AmountValue);
			boolean result = false;
			String User = "User1";
			INXRec.setINX("USER_ID", User);
			INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
			INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
			INXRec.setINX("COMMAND", "3");
			if (flagHandKey && (!flagHandKey || !manualModeWithCardSwapped)) {
				INXRec.setINX("MANUAL_FLAG", "0");
			} else {
				INXRec.setINX("MANUAL_FLAG", "1");
				INXRec.setINX("TRACK_DATA", TrackData);
			}
			INXRec.setINX("ACCT_NUM", jTextFieldCreditCardNumber.getText().trim());
			INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
			INXRec.setINX("CARDHOLDER_FIRST_NAME", jTextFieldCardHolderFirstName.getText().trim());
			INXRec.setINX("CARDHOLDER_LAST_NAME", jTextFieldCardHolderLastName.getText().trim());
			INXRec.setINX("CARDHOLDER_CITY", jTextFieldCardHolderCity.getText().trim());
			INXRec.setINX("CARDHOLDER_STATE", jTextFieldCardHolderState.getText().trim());
			INXRec.setINX("CARDHOLDER_COUNTRY", jTextFieldCardHolderCountry.getText().trim());
			INXRec.setINX("TRANS_AMOUNT", jTextFieldAmount.getText().trim());
			INXRec.setINX("STREET", jTextFieldStreet.getText().trim());
			INXRec.setINX("ZIP_CODE", jTextFieldZipCode.getText().trim());
			INXRec.setINX("TICKET_NUM", jTextFieldTicketNumber.getText().trim());
			INXRec.setINX("CVV2", jTextFieldCVV.getText().trim());
			// The route is taken from OUT before the reply below replaces it.
			INXRec.setINX("TROUTD", OUT.TROUTD.toString());
			String xml = INX.getXMLRequest();
			xml = "<XML_FILE>" + "<XML_REQUEST>" + xml + "</XML_REQUEST>" + "</XML_FILE>";
			lPaymentGatewayLog.setPaymentGateway("PCCHARGE");
			lPaymentGatewayLog.setRawRequest(ConfigurationFactory.getInstance().encryptText(xml));
			lPaymentGatewayLog.setTimeRequestSend(Miscellaneous.getDateTimeForLOG());

			Socket lSocket = new Socket("localhost", 31419);
			PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());
			DataInputStream lDataInputStream = new DataInputStream(
					lSocket.getInputStream());

			lPrintStream.print(xml);
			lPrintStream.flush();
			int lNumber = 0;
			fileContent = "";
			while (0 <= (lNumber = lDataInputStream.read(readBuffer))) {
				fileContent = fileContent + new String(readBuffer, 0, lNumber);
			}
			outRec = new OUT();
			result = outRec.setOut(fileContent);
			lPaymentGatewayLog.setRawResponse(ConfigurationFactory.getInstance().encryptText(fileContent));
			lPaymentGatewayLog.setTimeResponseReceived(Miscellaneous.getDateTimeForLOG());
		} catch (Exception e) {
			clearOnError("Exception:: " + e.getMessage());
			_logger.error("Exception on process button : ", e);
		}
	}

	/**
	 * Left-pads the number with zeros up to four digits, so "7" becomes "0007"; numbers already
	 * that long are untouched.
	 */
	private void modifyCardNum() {
		String lCardNum = jTextFieldCreditCardNumber.getText().toString();
		int lCount = lCardNum.trim().length();
		for (int i = lCount; i < 4; i++) {
			lCardNum = "0" + lCardNum;
		}
		jTextFieldCreditCardNumber.setText(lCardNum);
	}

	/**
	 * Direct AUTH.NET charge with fixed request options, saved with an empty reply record. When
	 * verification is not skipped, the local isCardValid is false, so the method shows the
	 * invalid-number error and returns before any request is sent.
	 */
	private void jButtonAuthDotNetProcessActionPerformed(java.awt.event.ActionEvent evt) {
		String ccNumber = "";
		int ccLen = 0;
		String modifiedNumber = "";
		String ccname = "";
		String expDate = "";
		String cchName = "";
		long timeAfterProces = System.currentTimeMillis();
		
		String actionCommand = null;	
		// Empty input, or input longer than 19 characters, is rejected before anything else.
		if (jTextFieldCreditCardNumber.getText().length() == 0 || jTextFieldCreditCardNumber.getText().length() > 19) {
			clearOnError(INVALID_CARD_NUMBER);
			return;
		}
		if(jTextFieldCreditCardNumber.getText().length()<4){
			modifyCardNum();
		}
		long t1 = System.currentTimeMillis();
		closeThreadWithOutDelay();
		int saleType;
		if (flag == false) {
			actionCommand = "1";
			saleType = 1;
		} else {
			actionCommand = "2";
			saleType = 2;
		}
		try {
			String AmountValue = jTextFieldAmount.getText();
			OUT outRec = null;
			// With verification on, the expiry and amount are validated; with it skipped, only the
			// amount.
			if (flagPreventVerif == false) {
				boolean isCardValid=false;
				if(!isCardValid) {
					clearOnError(INVALID_CARD_NUMBER);
					return;
				}
				this.record.ValidateCardExpired(jTextFieldExpirationDate.getText());
				this.record.ValidateAmountFields(false, AmountValue, "");
			}else{
				this.record.ValidateAmountFields(false, AmountValue, "");
			}
			Store storeObj = new Store();
			storeObj.getADNSettings();
			String login = storeObj.getLoginName();
			String transKey = storeObj.getTransactionKey();
			_logger.info("Login name used while doing cc transaction is  " + EncryptDecrypt.encrypString(login));
			// Uses fixed positional options instead of the store's market and device types.
			AuthorizeDotNet lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, "2", "4", "1.0", "YES", "~", null);
			AuthorizeDotNetRequest lRequest = new AuthorizeDotNetRequest();
			lRequest.setTransactionAmount(AmountValue);
			lRequest.setTransactionCardExpiryDate(jTextFieldExpirationDate.getText().trim());
			lRequest.setTransactionCardNumber(jTextFieldCreditCardNumber.getText().trim());
			lRequest.setTransactionCardSecurityCode(jTextFieldCVV.getText().trim());
			AuthorizeDotNetResponse lResponse = lAuthorizeDotNet.processRequest(lRequest);
			ccNumber = jTextFieldCreditCardNumber.getText().trim();
			ccLen = ccNumber.length();
			modifiedNumber = ccNumber.substring(ccLen - 4, ccLen);
			expDate = jTextFieldExpirationDate.getText().trim();
			cchName = jTextFieldCardHolderFirstName.getText().trim();
			timeAfterProces = System.currentTimeMillis();
			// outRec is null here, so saveTransaction stores empty gateway fields.
			saveTransaction(AmountValue, true, outRec, modifiedNumber, Issuer, cchName,saleType);
			long t2 = System.currentTimeMillis();
			flagOutThread = false;
			wThread = null;
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			((JFrameNormalSale) parent).setCustomFocus();
			this.setVisible(false);
			this.disposeFrame();
		} catch (Exception e) {
			clearOnError("Exception on process button");
			_logger.info("Exception on process button : " + e);
		}

	}

	/**
	 * Saves a successful transaction to the database together with its card payment details.
	 */
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String modifiedNumber, String cardtype, String sCardHolder,int saleType) {
		// Copies the gateway fields into the shared CardDetails and saves the sale through the
		// parent. There are three paths: a card-only sale with a coupon, a card-only sale without
		// one, and a mixed cash and card sale that writes its own card records. Any exception,
		// including a bad number, is only logged.
		try {
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer referenceNumber = new StringBuffer();
			StringBuffer sequenceNumber = new StringBuffer();
			StringBuffer troutd = new StringBuffer("0");
			StringBuffer TransKey = new StringBuffer();
			StringBuffer avscode = new StringBuffer();
			StringBuffer cvvcode = new StringBuffer();
			boolean blnResult = true;
			// Without a reply record the gateway fields stay empty, and the route is emptied from
			// its default "0".
			if (outRec == null) {
				AuthCode = new StringBuffer();
				referenceNumber = new StringBuffer();
				troutd = new StringBuffer();
				sequenceNumber = new StringBuffer();
			} else {
				AuthCode.append(OUT.AUTH_CODE);
				referenceNumber.append(OUT.REFERENCE);
				sequenceNumber.append(OUT.SEQUENCE);
				troutd.append(OUT.TROUTD);
				TransKey.append(OUT.TRANS_ID);
				avscode.append(OUT.AVS_CODE);
				cvvcode.append(OUT.CVV2_CODE);
				
			}
			// CardDetails is a shared instance, so these values are what
			// saveAuthorizedDotNetTransction reads next.
			CardDetails cardDetail = CardDetails.getInstance();
			cardDetail.setAmountValue(AmountValue);
			cardDetail.setAuthCode(AuthCode.toString());
			cardDetail.setCardType(cardtype);
			cardDetail.setReferenceNumber(referenceNumber.toString());
			cardDetail.setResult(result);
			cardDetail.setSaleType(saleType);
			cardDetail.setSequenceNumber(sequenceNumber.toString());
			cardDetail.setTroutd(troutd.toString());
			cardDetail.setTransKey(TransKey.toString());
			cardDetail.setAvsCode(avscode.toString());
			cardDetail.setCvsCode(cvvcode.toString());
			
			// PAYGISTICS replaces the reference and authorization code with the values left on
			// JFrameExchangeSale.
			if(ActivePaymentGateway.equals("PAYGISTICS"))
			{
				cardDetail.setReferenceNumber(JFrameExchangeSale.pnRef);
				cardDetail.setAuthCode(JFrameExchangeSale.authCode);
			}

			_logger.debug("Cash paid ::"+strCashPaid);
			// No cash part was passed, so the whole amount is card, possibly split with a coupon.
			if (strCashPaid.trim().length() == 0) {
				boolean transactionSaved = false;
				// A coupon gives two tender lines: pay mode 2 for the card amount and pay mode 7
				// for the coupon value.
				if (mCouponValue > 0.00) {
					ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
					POSTransactionsSplitTenderDetails lSplitDetails=null;
					lSplitDetails=new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(2);
					lSplitDetails.setAuthCode(AuthCode.toString());
					lSplitDetails.setReferenceNumber(referenceNumber.toString());
					lSplitDetails.setTroutd(troutd.toString());
					lSplitDetails.setSequenceNumber(sequenceNumber.toString());
					lSplitDetails.setCardNumber(modifiedNumber);
					lSplitDetails.setIssuer(cardtype);
					lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));					
					lNewSplitDetails.add(lSplitDetails);
					lSplitDetails=new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(7);
					lSplitDetails.setAmount(mCouponValue);
					lNewSplitDetails.add(lSplitDetails);
					lSplitDetails=null;
					if(typeOfSale != -1){
						if(SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale)parent).SaveSaleExchange(lNewSplitDetails,"","",typeOfSale,flag, null, null)){
							transactionSaved =true;
						}
					}else if (((JFrameNormalSale)parent).SaveSale(lNewSplitDetails,"","")){
						transactionSaved = true;
					}
				}else{
					// The exchange path registers this form as the CRM parent before saving, so
					// the CRM flow can return here.
					if(typeOfSale != -1){
						TransactionFactory.getInstance().setParentCRM(this);
						if(SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale)parent).saveSaleExchange(2, Double.parseDouble(jTextFieldAmount.getText()), referenceNumber.toString(),AuthCode.toString(), modifiedNumber,cardtype, sCardHolder,sequenceNumber.toString(),typeOfSale)){
							transactionSaved =true;
						}
					}else if (((JFrameNormalSale)parent).SaveSale(2, Double.parseDouble(jTextFieldAmount.getText()), referenceNumber.toString(),AuthCode.toString(), modifiedNumber,cardtype, sCardHolder,sequenceNumber.toString())){
						transactionSaved = true;
					}
				}
				// The sale save result decides whether the card record is written or the sale is
				// abandoned.
				blnResult=saveAuthorizedDotNetTransction(cardDetail, transactionSaved);
			} else {
				// Mixed payment: the cash part and paymode go in as well. A failed save resets the
				// sale screen and shows the not-saved message.
				boolean lboolean = false;
				if (typeOfSale != -1) {
					if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).saveSaleExchange(2, Double.parseDouble(jTextFieldAmount.getText()), referenceNumber.toString(), AuthCode.toString(), modifiedNumber, Double.parseDouble(strCashPaid), cardtype, jTextPaymode.getText(), sCardHolder, sequenceNumber.toString(), typeOfSale)) { 
						lboolean = true;
					}
				} else {
					if(((JFrameNormalSale)parent).SaveSale(2, Double.parseDouble(jTextFieldAmount.getText()), referenceNumber.toString(), AuthCode.toString(), modifiedNumber, Double.parseDouble(strCashPaid),cardtype, jTextPaymode.getText(), sCardHolder,sequenceNumber.toString())){
						lboolean = true;
					}
				}

				if (lboolean == false) {
					if(typeOfSale != -1){
						((JFrameExchangeSale) parent).NewSale();
						((JFrameExchangeSale) parent).setEnabled(true);
					}
					else{
						((JFrameNormalSale) parent).NewSale();
					}
					flagOutThread = false;
					clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					return;
				}

				String transactionNumber ="";
				if(typeOfSale!=-1){
					transactionNumber = ((JFrameExchangeSale) parent).getSaletransactionObj().getTransactionNumber();
				}else{
					transactionNumber = ((JFrameNormalSale) parent).getTransactionObj().getTransactionNumber();
				}
				String referenceIssuer = null;
				// Paymode "4" (Check) or "5" (Gift) writes an extra record for the amount in
				// jLabel4 before the card record; paymode "1" writes none.
				if (jTextPaymode.getText().equals("1")) {
					referenceIssuer = "";
				} else if (jTextPaymode.getText().equals("4")) {
					referenceIssuer = "Check";
					if (ActivePaymentGateway.equals("AUTH.NET")) {
						blnResult = authNetObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType, Float.parseFloat(jLabel4.getText()),false, AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber,null);
					} else {
						blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType, Float.parseFloat(jLabel4.getText()), false, AuthCode.toString(), referenceNumber.toString(), sequenceNumber .toString(),transactionNumber);
					}
				} else if (jTextPaymode.getText().equals("5")) {
					referenceIssuer = "Gift";
					if (ActivePaymentGateway.equals("AUTH.NET")) {
						blnResult = authNetObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType, Float.parseFloat(jLabel4.getText()), false, AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber,TransKey.toString());
					} else {
						blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType, Float.parseFloat(jLabel4.getText()), false, AuthCode.toString(), referenceNumber.toString(), sequenceNumber .toString(),transactionNumber);
					}
				}

				// AUTH.NET always writes the card record, replacing the earlier result; other
				// gateways write it only when the previous insert succeeded.
				if (ActivePaymentGateway.equals("AUTH.NET")){
					blnResult = authNetObj.inserIntoDatabase(troutd.toString(), cardtype, saleType, Float.parseFloat(AmountValue), result, AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber,TransKey.toString());
				}else if(blnResult){
					blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), cardtype, saleType, Float.parseFloat(AmountValue), result, AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
				}

				
				// If a card record could not be written, the saved sale is deleted so that no sale
				// remains without its payment.
				if (!blnResult) {
					transactionObj.delete(transactionNumber);
					if(typeOfSale != -1){
						((JFrameExchangeSale) parent).NewSale();
						((JFrameExchangeSale) parent).setEnabled(true);
					}
					else{
						((JFrameNormalSale) parent).NewSale();
					}
					flagOutThread = false;
					clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					return;
				}

				if(typeOfSale != -1){
					((JFrameExchangeSale) parent).NewSale();
					((JFrameExchangeSale) parent).setEnabled(true);
				}
				else{
					((JFrameNormalSale) parent).NewSale();
				}
				flagOutThread = false;
			}
			
			// Outside the CRM builder flow, the receipt and sold-item state is cleared for the
			// next sale.
			if (TransactionFactory.getInstance().getIsCRMBuilder() == false) {
				EmailReceiptDetails.getInstance().resetEmailReceiptDetails();
				TransactionFactory.getInstance().resetTotalItemSold();
				TransactionFactory.getInstance().voidTotalMaxRefundedQty();
			}
		} catch (NumberFormatException ex) {
			_logger.error("SaveTransaction" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
			_logger.error("SaveTransaction" + ex.getMessage());
		}
	}

	/**
	 * Writes the card record for a sale the parent has already saved, then resets the sale screen.
	 * If the sale was not saved it undoes exchange references, resets the screen and reports the
	 * failure. It returns true only when the record was written.
	 */
	public boolean saveAuthorizedDotNetTransction(CardDetails cardDetails,boolean isTransSaved) {

		boolean blnResult =false;
		boolean transactionSaved = isTransSaved;
		try {
			String troutd = cardDetails.getTroutd();
			String cardtype = cardDetails.getCardType();
			int saleType = cardDetails.getSaleType();
			String AmountValue = cardDetails.getAmountValue();
			// The amount is rounded to two decimals before it is stored.
			AmountValue = Double.toString(rounding.round(Double.parseDouble(AmountValue), 2));
			double amount = Double.parseDouble(AmountValue);
			boolean result = cardDetails.isResult();
			String AuthCode = cardDetails.getAuthCode();
			String referenceNumber = cardDetails.getReferenceNumber();
			String sequenceNumber = cardDetails.getSequenceNumber();
			String TransKey = cardDetails.getTransKey();
			String transactionNumber = "";

			// Marking the sale as saved tells the Process thread to reset the coupon and close the
			// form.
			if (transactionSaved) {
				isTransactionSaved = true;
				// The exchange screen keeps separate numbers: 2 reads the exchange number, 1 the
				// refund sale number, anything else the sale number.
				if(typeOfSale != -1){
					if(typeOfSale == 2)
						transactionNumber = ((JFrameExchangeSale) parent).getExchangeTransactionNumber();
					else if(typeOfSale == 1)
					{
						transactionNumber = ((JFrameExchangeSale) parent).getRefundSaleTranno();
					}
					else
						transactionNumber = ((JFrameExchangeSale) parent).getSaletransactionObj().getTransactionNumber();
				}else{
					transactionNumber = ((JFrameNormalSale) parent).getTransactionObj().getTransactionNumber();
				}

				// The named gateways and PAYGISTICS go to the gateway writer, which takes the
				// float amount or the rounded double. Any other gateway uses the PCCharge writer.
				if (ActivePaymentGateway.equals("AUTH.NET") || ActivePaymentGateway.equals("ZIVO") || ActivePaymentGateway.equals("TSYS") || ActivePaymentGateway.equals("Norse")) {
					blnResult = authNetObj.inserIntoDatabase(troutd.toString(), cardtype, saleType, Float.parseFloat(AmountValue), result, AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber,TransKey.toString());
				}
				else if(ActivePaymentGateway.equals("PAYGISTICS"))
				{
					blnResult =authNetObj.inserIntoDatabase(troutd.toString(), cardtype, saleType, amount, result, AuthCode, referenceNumber.toString(), sequenceNumber.toString(), transactionNumber,TransKey.toString());
				}else {
					blnResult =	pcchargeObj.inserIntoDatabase(troutd.toString(), cardtype, saleType, Float.parseFloat(AmountValue), result, AuthCode, referenceNumber, sequenceNumber, transactionNumber);
				}
				// A failed insert deletes the sale again and reports it, so no sale is left
				// without its card record.
				if (!blnResult) {
					transactionObj.delete(transactionNumber);
					if(typeOfSale != -1){
						((JFrameExchangeSale) parent).NewSale();
						((JFrameExchangeSale) parent).setEnabled(true);
					}
					else{
						((JFrameNormalSale) parent).NewSale();
					}
					flagOutThread = false;
					clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					return false;
				}

				if(typeOfSale != -1){
					((JFrameExchangeSale) parent).NewSale();
					((JFrameExchangeSale) parent).setEnabled(true);
				}
				else{
					((JFrameNormalSale) parent).NewSale();
				}
				flagOutThread = false;
				return blnResult;
			} else {
				// For an unsaved exchange, the exchange reference already created is removed
				// before the screen is reset.
				if (typeOfSale != -1) {
					if(typeOfSale == 2)
					{
						String transactionNumber1="";
						transactionNumber1 = ((JFrameExchangeSale) parent).getExchangeTransactionNumber();
						if(transactionNumber1!=null && transactionNumber1.trim().length()>0)
						{
							POSTransaction transactionObjexc = new POSTransaction();
							transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber1);
						}
					}
					((JFrameExchangeSale) parent).NewSale();
					((JFrameExchangeSale) parent).setEnabled(true);
					
				} else {
					((JFrameNormalSale) parent).NewSale();
				}
				flagOutThread = false;
				// In the CRM builder flow no error is shown; the flag is then cleared in both
				// cases.
				if (!TransactionFactory.getInstance().getIsCRMBuilder()) {
					clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
				}
				TransactionFactory.getInstance().setIsCRMBuilder(false);
				return false;
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(),e);
		}
		return blnResult;
	}

	/**
	 * Set parent form so that it can be enabled
	 * 
	 * @param evt
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		// Cancel: stops the worker, sends a short command to port COM3 when a serial port is set,
		// clears the split tender's submit flags and returns to the caller, or to the login screen
		// when the session has timed out.
		closeThread();
		try {
			// lSerialPort only signals that a port is in use; a fresh handle to COM3 is opened at
			// 9600 baud, 8 data bits, 1 stop bit, no parity and no flow control, written to and
			// closed.
			if (lSerialPort != null) {
				_logger.info("Serial Port Name at Cancel Event: " + lSerialPort);

				CommPortIdentifier port = CommPortIdentifier.getPortIdentifier("COM3");
				SerialPort serialPort;
				serialPort = (SerialPort) port.open("COM3", 50);
				_logger.info("New Serial Port Name at Cancel Event: " + lSerialPort);
				serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

				OutputStream out = serialPort.getOutputStream();
				_logger.info("OutputStream object : " + out);
				byte[] DLEEOT7 = { (byte) 0x10, (byte) 0x04, (byte) 0x07 };
				out.write(DLEEOT7);
				out.flush();
				out.close();

				serialPort.close();
			} else {
				_logger.info("No Serial Port is defined");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The submit flags are cleared before returning so that the split tender accepts another
		// tender.
		if (previous != null) {
			if (previous.getClass().equals(JFrameMultiSplitTender.class)) {
				previous.checksubmitFlag = false;
				previous.giftsubmitFlag = false;
				previous.creditsubmitFlag = false;
			}
		}
		// A timed-out session goes to the login screen instead of back to the sale.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
				previous.setVisible(true);
				previous.setWindowFull(graphicsDevice);
				((JFrameMultiSplitTender) previous).setAmount();
				this.dispose();
			} else {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if (typeOfSale != -1) {
					((JFrameExchangeSale) parent).setCustomFocus();
					((JFrameExchangeSale) parent).setEnabled(true);
				} else {
					((JFrameNormalSale) parent).setCustomFocus();
					((JFrameNormalSale) parent).setEnabled(true);
				}
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}
	
	
	private void tsysVoidActionPerformed() {
		// Same exit sequence as Cancel, used after a TSYS partial approval has been voided. It
		// runs on the processing thread, so its 500 ms pause delays that thread.
		closeThread();
		try {
			if (lSerialPort != null) {
				_logger.info("Serial Port Name at Cancel Event: " + lSerialPort);
				CommPortIdentifier port = CommPortIdentifier.getPortIdentifier("COM3");
				SerialPort serialPort;
				serialPort = (SerialPort) port.open("COM3", 50);
				_logger.info("New Serial Port Name at Cancel Event: " + lSerialPort);
				serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

				OutputStream out = serialPort.getOutputStream();
				_logger.info("OutputStream object : " + out);
				byte[] DLEEOT7 = { (byte) 0x10, (byte) 0x04, (byte) 0x07 };
				out.write(DLEEOT7);
				out.flush();
				out.close();

				serialPort.close();
			} else {
				_logger.info("No Serial Port is defined");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previous != null) {
			if (previous.getClass().equals(JFrameMultiSplitTender.class)) {
				previous.checksubmitFlag = false;
				previous.giftsubmitFlag = false;
				previous.creditsubmitFlag = false;
			}
		}
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
				previous.setVisible(true);
				previous.setWindowFull(graphicsDevice);				
				((JFrameMultiSplitTender) previous).setAmount();
				this.dispose();
			} else {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if (typeOfSale != -1) {
					((JFrameExchangeSale) parent).setCustomFocus();
					((JFrameExchangeSale) parent).setEnabled(true);
				} else {
					((JFrameNormalSale) parent).setCustomFocus();
					((JFrameNormalSale) parent).setEnabled(true);
				}
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}
	

	/**
	 * 
	 * if(cPayModeTypes[0]==true)//Visa
	 * if(cPayModeTypes[1]==true)//MasterCard
	 * if(cPayModeTypes[2]==true)//American
	 * if(cPayModeTypes[3]==true)//Discover
	 * if(cPayModeTypes[4]==true)//Diners Club
	 * if(cPayModeTypes[5]==true)//CBLN
	 * if(cPayModeTypes[6]==true)//JAL
	 * if(cPayModeTypes[7]==true)//ENRoute
	 * if(cPayModeTypes[8]==true)//JCB
	 * 
	 * 
	 */
	public boolean isSupportedCardType(String pIssuer,boolean[] pCards) {
		// The flags array must have exactly ten entries, although only indexes 0 to 8 are read.
		// "DCCB" maps to index 4. A blank issuer, "UnKn", or any unlisted issuer returns false.
		// For example ("MC", flags) returns flags[1].
		if (pIssuer != null && pIssuer.trim().length() > 0 && !pIssuer.trim().equalsIgnoreCase("UnKn") && pCards != null && pCards.length == 10) {
			pIssuer=pIssuer.trim();
			if (pIssuer.equalsIgnoreCase("VISA")) {
				return pCards[0];
			} else if (pIssuer.equalsIgnoreCase("MC")) {
				return pCards[1];
			} else if (pIssuer.equalsIgnoreCase("AMEX")) {
				return pCards[2];
			} else if (pIssuer.equalsIgnoreCase("DISC")) {
				return pCards[3];
			} else if (pIssuer.equalsIgnoreCase("DCCB")) {
				return pCards[4];
			} else if (pIssuer.equalsIgnoreCase("CBLN")) {
				return pCards[5];
			} else if (pIssuer.equalsIgnoreCase("JAL")) {
				return pCards[6];
			} else if (pIssuer.equalsIgnoreCase("ENROUTE")) {
				return pCards[7];
			} else if (pIssuer.equalsIgnoreCase("JCB")) {
				return pCards[8];
			}
		}
		return false;
	}


	/**
	 * Saved for saveTransaction, where any value above zero adds a coupon tender line, and for the
	 * customer checks, which run only at zero.
	 */
	public void setCouponValue(double couponValue) {
		this.mCouponValue = couponValue;
	}

	
	/**
	 * Acts only when live support is available. It creates the support selection and keeps it
	 * hidden.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	@Override
	public void disposeFrame() {
		// The base class dispose steps run first, then this window is disposed.
		super.disposeFrame();
		this.dispose();	
	}
	
	/**
	 * Parses strTmp with a new CreditCard and returns at most ten parsed values, leaving unused
	 * slots null. A DebitCard built from the same text supplies the track data for gateway
	 * requests; if that fails, lTempCard keeps its previous value.
	 */
	public String[] getCardInfo(){
		cCardProcess = new CreditCard();
		String strCreditCardInfo[] = new String[10];
		try {
			lTempCard = new DebitCard(strTmp);
		} catch (Exception exp) {
		}
		// The parser returns a Vector whose items, in order, become number, expiry and name in
		// slots 0 to 2.
		Vector vv = cCardProcess.processCardData(strTmp);
		Iterator it = vv.iterator();
		int i = 0;
		while (it.hasNext()) {
			strCreditCardInfo[i] = it.next().toString();
			i++;
		}
		return strCreditCardInfo;
	}	
	/**
	 * Returns whitelist id and protocol rows for the configured network, or an empty list when the
	 * network is blank or the fetch fails.
	 */
	private ArrayList getProtocolFromNw (String network) {
		ArrayList lDataList = new ArrayList();
		
		if (network != null && network.trim().length() > 0) {
			network = network.trim();
			BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);
			
			String query = null;
			// The network value is escaped before it is put into the query.
			query = "SELECT w.whitelistid,w.gw_protocol FROM whitelist w WHERE w.network='"+escapeSqlLiteral(network)+"'";
			
			if (query !=null && query.trim().length() > 0) {
				bulk.setBulkFetch(query);
				// The list from the collector is used only when the fetch reports success.
				if (bulkTbHandler.fetch(true))
					lDataList = bulk.getList();
			}
		}
		
		return lDataList;
	}
}
