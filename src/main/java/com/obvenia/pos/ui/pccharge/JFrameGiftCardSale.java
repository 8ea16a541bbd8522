/*
 * Swing screen that takes a gift card number, by magnetic stripe swipe or by keying, and charges
 * or refunds the shown amount through the configured card gateway, then records the tender on the
 * sale screen that opened it. The constructors read the active gateway names first, and customInit
 * loads that gateway's settings, which decide hand-key mode and whether the online check is
 * skipped. A ThreadWorker polls the text that the card-number caret listener copies into strTmp
 * until a complete swipe appears, then fills the number and expiry fields. The Process button
 * either records the tender without a gateway call or calls the STS, TCC, ZIVO or local PCCharge
 * path, and passes the outcome to saveTransaction, a multi split tender screen or the next
 * split-tender screen. OUT's fields are read through the class name, so they are static state
 * shared by every call, which is why the code resets OUT before each gateway exchange.
 */
package com.obvenia.pos.ui.pccharge;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.paymentgateway.cards.ActionCode;
import com.obvenia.paymentgateway.cards.PGException;
import com.obvenia.paymentgateway.cards.POSEntryMode;
import com.obvenia.paymentgateway.cards.STSGateway;
import com.obvenia.paymentgateway.cards.STSRequest;
import com.obvenia.paymentgateway.cards.STSResponse;
import com.obvenia.paymentgateway.cards.TransactionResponse;
import com.obvenia.paymentgateway.cards.TransactionType;
import com.obvenia.paymentgateway.cards.tcc.TCC;
import com.obvenia.paymentgateway.cards.tcc.TccRequest;
import com.obvenia.paymentgateway.cards.tcc.TccResponse;
import com.obvenia.paymentgateway.logger.PaymentGatewayLog;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.PaymentGatewaySelectionForCard;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.STSTableHandler;
import com.obvenia.pos.databasehandler.TCCTableHandler;
import com.obvenia.pos.hardware.msr.GiftCard;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFrameSplitTender;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class JFrameGiftCardSale extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922723L;

	/**
	 * Sale screen to return to; it is cast to JFrameExchangeSale whenever typeOfSale is not -1 and
	 * to JFrameNormalSale otherwise, so callers must pass the matching class or the casts throw
	 * ClassCastException.
	 */
	JFrameParent parent = null;
	/**
	 * Calling screen in split-tender flows; treated as JFrameMultiSplitTender when type is
	 * MultipleSplit and as JFrameSplitTender when a verify-only card check fails.
	 */
	JFrameParent previous = null;
	JFrameNormalSale jframenormalsale = null;
	private JFrameNumberPad jFrameNumberPad = null;
	/**
	 * Latest text of the card-number field, refreshed on every caret move even when the caret is
	 * hidden.
	 */
	String strGiftcardRawData = "";
	GiftCard gCardProcess = null;
	/**
	 * Card-number text passed from the caret listener to the ThreadWorker, which tests it for a
	 * complete swipe; Clear, Process and closeThread overwrite it so an old swipe is not read
	 * again.
	 */
	String strTmp = "";
	int loopCnt = 0;
	String type = null;
	/**
	 * Tender amount as a number; the multi split paths parse it again from AmountValue before
	 * building a split row.
	 */
	double amount = 0;
	int ii = 0;
	int rounding_2 = 0;
	rounding df = new rounding();
	/**
	 * Current swipe watcher; Process and the save paths set it to null so the next focus gain on
	 * the card-number field starts a fresh one.
	 */
	ThreadWorker wThread;
	public boolean isStarted = false;
	public Records record = new Records();
	/**
	 * Cash part of a split tender; empty means the gift card pays alone, and saveTransaction picks
	 * its save path on this.
	 */
	String strCashPaid = "";
	/**
	 * Hand-key mode from the gateway settings: when true, clicking the number or expiry field
	 * opens the number pad, and the worker first waits for a swipe while no button has been
	 * pressed.
	 */
	private boolean flagHandKey = false;
	/**
	 * When true, Process makes no gateway call and records the tender with blank authorization
	 * data, and the empty card-number check at the start is skipped.
	 */
	private boolean flagPreventVerif = false;
	private boolean flagTestRequest = false;
	private PCChargeTransaction pcchargeObj = null;
	/**
	 * Set by closeThread to end the worker's hand-key wait loop, and cleared again by startThread.
	 */
	boolean isAnyBtnPressed = false;
    boolean manualModeWithCardSwapped = false;
	/**
	 * Set by automaticClear when a swipe gave an empty number or the field holds more than 19
	 * characters; startThread clears it.
	 */
	boolean cardDataError = false;
	/**
	 * Two decimals without grouping, so 1234.5 is shown as 1234.50.
	 */
	private DecimalFormat lDF = new DecimalFormat("#########0.00");
	static String INVALID_CARD_NUMBER = "Invalid Card Number. Please swipe the Card again.";

	public String Issuer = "null";

	/**
	 * Track data kept from the last parsed swipe; startThread empties it.
	 */
	private String TrackData = null;
	/**
	 * Keeps the worker's main swipe loop running; cleared when the number field loses focus, by
	 * Clear, by Process and after saving.
	 */
	boolean flagOutThread = true;
	
	/** For sale */
	private POSTransaction transactionObj = null;
	
	/**
	 * When true, an approved card is not saved here; its number is stored on the parent and the
	 * screen named by next opens.
	 */
	boolean verifyOnly = false;
	/**
	 * Name of the next split-tender screen, compared without case against Credit, Debit and Check.
	 */
	String next = null;
	private AuthorizeDotNetTransaction authNetObj = null;
    private String  ActivePaymentGateway = null;
    private String  ActiveCardPaymentGateway = null;
	/**
	 * Multi split only: true adds a row to the calling screen's table and raises its processed
	 * total, false lets that screen save the whole transaction at once.
	 */
	boolean rowAdded = false;
	/**
	 * Balance text reported by the gateway, prefixed with the store currency, and passed to the
	 * sale saves and split rows.
	 */
	String cGiftCardBalance = "";
	/**
	 * Coupon amount from setCouponValue; above zero, saveTransaction stores the sale as two split
	 * rows, gift card and coupon.
	 */
	double mCouponValue = 0;
	/**
	 * STS merchant and terminal identifiers, taken from the last STS settings row.
	 */
	private String mMerchantNumber = "";
	private String mTerminalID = "";
	
	/**
	 * TCC request identifiers, taken from the last TCC settings row by handKeyTCC.
	 */
	private String mTccClientID = "";
	private String mTccClientCode = "";
	private String mTccLocationID = "";
	private String mTccRevenueCenterID = "";
	private String mTccTerminalID = "";
	private String mTccServerID = "";
	int typeOfSale = - 1; // 0 for Normal Sale, 1 Refund, 2 Exchange
	/**
	 * Turns the transaction into a refund: sale type 2, STS credit action, TCC type 4, PCCharge
	 * command 27, and negated amounts in exchange saves.
	 */
	boolean refundFlag = false;
	/**
	 * Encrypted credentials and endpoint for the ZIVO service, read by handKeyZIVO and decrypted
	 * only when a card is processed.
	 */
	private String username = "";
	private String password = "";
	private String url = "";
	/**
	 * Customer pole display that shows processed amounts in the multi split flow.
	 */
	private CustomerPoleDisplay cp= new CustomerPoleDisplay();
	
	private javax.swing.JButton jButtonSupport;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonProcess;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelAmount;
    private javax.swing.JLabel jLabelExpirationDate;
    private javax.swing.JLabel jLabelGiftCardNumber;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextFieldAmount;
    private javax.swing.JTextField jTextFieldExpirationDate;
    private javax.swing.JTextField jTextFieldGiftCardNumber;
    private javax.swing.JTextField jTextPaymode;
    private javax.swing.JLabel jLabelGiftCardSale;

	/**
	 * Both gateway names are read before customInit because customInit branches on them with
	 * equals and would throw on null; parent stays null in this form.
	 */
	public JFrameGiftCardSale(GraphicsDevice graphicsDevice) throws Exception {
	    ActivePaymentGateway    = PaymentGatewaySelection.getActivePaymentGateway();
	    ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		customInit();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}

	/**
	 * Split-tender entry: pVerifyOnly and pNext decide whether Process only checks the card and
	 * then opens the next tender screen. A multi split tender caller gets its gift flag raised and
	 * its credit and check flags lowered so it knows which tender is open; Cancel and the end of
	 * Process lower them again.
	 */
	public JFrameGiftCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj, boolean pVerifyOnly, String pNext) throws Exception {
        ActivePaymentGateway    = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		verifyOnly = pVerifyOnly;
		next = pNext;
		customInit();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
		if(previousObj.getClass().equals(JFrameMultiSplitTender.class)) {
			previousObj.giftsubmitFlag = true;
			previousObj.creditsubmitFlag = false;
			previousObj.checksubmitFlag = false;
		} 
	}
	
	/**
	 * Entry from a plain sale screen: typeOfSale stays -1, so parent must be a JFrameNormalSale.
	 */
	public JFrameGiftCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice) throws Exception {
        ActivePaymentGateway    = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		parent = parentObj;
		customInit();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}

	/**
	 * Exchange entry: any typeOfSale other than -1 makes later steps cast parent to
	 * JFrameExchangeSale, and lRefundFlag turns the charge into a refund.
	 */
	public JFrameGiftCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, int lTypeOfSale, boolean lRefundFlag) throws Exception {
        ActivePaymentGateway    = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		parent = parentObj;
		typeOfSale = lTypeOfSale;
		refundFlag = lRefundFlag;
		customInit();
		transactionObj = new POSTransaction();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		jTextFieldGiftCardNumber.requestFocus();
	}

	/**
	 * Like the parent-only form but also keeps the calling screen, marking a multi split tender
	 * caller as busy with a gift tender.
	 */
	public JFrameGiftCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj) throws Exception {
        ActivePaymentGateway    = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		customInit();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
		if(previousObj.getClass().equals(JFrameMultiSplitTender.class)) {
			previousObj.giftsubmitFlag = true;
			previousObj.creditsubmitFlag = false;
			previousObj.checksubmitFlag = false;
		} 
		
	}
	
	/**
	 * Exchange entry that also keeps the calling screen; the refund flag comes before the sale
	 * type here, the reverse of the four-argument constructor.
	 */
	public JFrameGiftCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj, boolean lRefundFlag, int lTypeOfSale) throws Exception {
        ActivePaymentGateway    = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		customInit();
		transactionObj = new POSTransaction();
		typeOfSale = lTypeOfSale;
		refundFlag = lRefundFlag;
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));

		jTextFieldGiftCardNumber.requestFocus();
		if(previousObj.getClass().equals(JFrameMultiSplitTender.class)) {
			previousObj.giftsubmitFlag = true;
			previousObj.creditsubmitFlag = false;
			previousObj.checksubmitFlag = false;
		} 
	}
	/**
	 * Sets the title label; flag shows or hides the cash caption and the label that holds the cash
	 * amount.
	 */
	public void setCustomeTitle(String title, boolean flag) {
		jLabel1.setText(title);
		if(flag) {
			jLabel3.setVisible(true);
			jLabel4.setVisible(true);
		} else {
			jLabel3.setVisible(false);
			jLabel4.setVisible(false);
		}
	}

	/**
	 * Multi split data: keeps the flow type and loop count and shows the amount; a non-numeric
	 * amount throws NumberFormatException after the field has already been set.
	 */
	public void _setData(String pType, int pLoopcnt, String strAmount) {
		loopCnt = pLoopcnt;
		type = pType;
		jTextFieldAmount.setText(strAmount);
		amount = Double.parseDouble(strAmount);
		jTextFieldAmount.validate();
	}
	
	/**
	 * For refunds the first character is dropped, so "-12.50" shows as 12.50; it is dropped
	 * whatever character it is.
	 */
	public void _setData(String strAmount){
		if(refundFlag) {
			strAmount = strAmount.substring(1);
		}
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
	}

	/**
	 * Cash split: the cash part goes to strCashPaid, which sends saveTransaction down its cash
	 * split path, and is shown in jLabel4.
	 */
	public void _setData(String strAmount, String strCashAmount, String strPaymode){
		jTextPaymode.setText(strPaymode);
		jTextFieldAmount.setText(strAmount);
		strCashPaid = strCashAmount;
		jTextFieldAmount.validate();
		jLabel4.setText(strCashAmount);
	}
	
	/** Sets the data when opened from the multi split tender screen */
	public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded) {
		type = pType;
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
		jTextPaymode.setText(strPaymode);
		rowAdded = pRowAdded;
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jLabelGiftCardSale = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		
		jButtonProcess = new javax.swing.JButton();
		jLabelGiftCardNumber = new javax.swing.JLabel();
		jLabelExpirationDate = new javax.swing.JLabel();
		jLabelAmount = new javax.swing.JLabel();
		jTextFieldAmount = new javax.swing.JTextField();
		jTextFieldExpirationDate = new javax.swing.JTextField();
		jTextFieldGiftCardNumber = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jTextPaymode = new javax.swing.JTextField();
		jButton1 = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();

		// Every control is placed with setBounds on a null layout, so moving one means editing its
		// bounds.
		getContentPane().setLayout(null);

		// Closing the window does nothing, so the user must leave through Back or through Process.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Gift Card Sale");
		setResizable(false);
		jPanel1.setLayout(null);
		// In training mode a label on the screen shows that mode.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
			}
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

		ImageIcon ProcessIcon = new ImageIcon("res/images/process_but.jpg") ;
		jButtonProcess.setIcon(ProcessIcon);
		jButtonProcess.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonProcess.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Each focus policy is built with the next control in the chain: card number, expiry,
		// amount, Process, Cancel.
		jButtonProcess.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonCancel));
		jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonProcess);
		jButtonProcess.setBounds(493, 677, 130, 69);

		jLabelGiftCardNumber.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelGiftCardNumber.setText("Gift Card Number:");
		jLabelGiftCardNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelGiftCardNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelGiftCardNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelGiftCardNumber);
		jLabelGiftCardNumber.setBounds(300, 360, 210, 15);

		jLabelExpirationDate.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelExpirationDate.setText("Expiration Date (MMYY):");
		jLabelExpirationDate.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelExpirationDate.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelExpirationDate.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelExpirationDate);
		jLabelExpirationDate.setBounds(300, 410, 210, 15);

		jLabelAmount.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(310, 520, 210, 15);
		
		jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 18));
		// The amount only comes from the calling screen through _setData; the user cannot edit it
		// here.
		jTextFieldAmount.setEnabled(false);
		jTextFieldAmount.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonProcess));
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
		jTextFieldAmount.setBounds(520, 520, 210, 20);
		
		jTextFieldExpirationDate.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFieldExpirationDate.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldAmount));
		jTextFieldExpirationDate.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldExpirationDateKeyPressed(evt);
			}
		});
		jTextFieldExpirationDate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldExpirationDateMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldExpirationDate);
		jTextFieldExpirationDate.setBounds(510, 410, 210,20);
		
		jTextFieldGiftCardNumber.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFieldGiftCardNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldExpirationDate));
		// Focus changes on the card-number field start and stop the swipe watcher.
		jTextFieldGiftCardNumber.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldGiftCardNumberFocusGained(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldGiftCardNumberFocusLost(evt);
			}
		});
		jTextFieldGiftCardNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldGiftCardNumberKeyPressed(evt);
			}
		});
		jTextFieldGiftCardNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldGiftCardNumberMouseClicked(evt);
			}
		});
		// Caret updates are the only source of strTmp, the text the ThreadWorker tests for a
		// swipe.
		jTextFieldGiftCardNumber.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent evt) {
				jTextFieldGiftCardNumberCaretUpdate(evt);
			}
		});
		jPanel1.add(jTextFieldGiftCardNumber);
		jTextFieldGiftCardNumber.setBounds(510, 360, 210, 20);
		
		jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabel1);
		jLabel1.setBounds(0, 0, 0, 0);
		
		jLabelGiftCardSale.setFont(new java.awt.Font("Arial", 1, 18));
		jLabelGiftCardSale.setText("Gift Card Sale");
		jPanel1.add(jLabelGiftCardSale);
		jLabelGiftCardSale.setBounds(530,190,180,22);
		
		jLabel3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabel3.setText("CASH");
				jLabel3.setBounds(510, 310, 140, 15);

		jLabel4.setFont(new java.awt.Font("Arial", 1, 12));
				jPanel1.add(jLabel4);
				jLabel4.setBounds(0, 0, 0, 0);
				
				jLabel5.setFont(new java.awt.Font("Arial", 1, 14));
				jLabel5.setText("*");
				jPanel1.add( jLabel5);
				jLabel5.setBounds( 290, 360, 5, 17);
		// Read-only field holding the paymode code passed in; the cash split save compares it with
		// 1, 4 and 5.
		jTextPaymode.setEditable(false);
		jTextPaymode.setText("paymode");
		jPanel1.add(jTextPaymode);
		jTextPaymode.setBounds(730, 360, 60,20);

		ImageIcon clearIcon = new ImageIcon("res/images/settings_clear_but.jpg") ;
		jButton1.setIcon(clearIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 17));
		jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton1);
		jButton1.setBounds(688, 685, 105, 57);
		
		ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg") ;
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 17));
		jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(887, 537, 97, 94);

		ImageIcon supportIcon = null;
		if(Miscellaneous.isLiveSupportAvailable()){
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}else{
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
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon != null){
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, -2, 1010, 850);

		// Function-key actions are registered on the panel before pack sizes the frame.
		FunctionKeySetting.setActions(this.jPanel1,this,graphicsDevice);
		pack();
	}//GEN-END:initComponents

	/**
	 * Marks the card data as erroneous and moves the focus to the
	 * expiration date field.
	 */
	private void automaticClear() {
		// Only the ThreadWorker calls this, so the 500 ms sleep pauses the worker and not the
		// event thread.
		cardDataError = true;
		jTextFieldExpirationDate.requestFocus();
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This method is used to clear all the data entered through the Magnetic
	 * stripe reader.
	 */
	private void clearScreenData() {
		jTextFieldGiftCardNumber.setText("");
		jTextFieldExpirationDate.setText("");
		jTextFieldGiftCardNumber.requestFocus();
	}

	/**
	 * Shows the error, empties both card fields, then replaces the watcher; closeThread runs
	 * before startThread so the old worker stops before a new one starts.
	 */
	private void clearOnError(String message) {
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
		clearScreenData();
		closeThread();
		startThread();
	}

	/**
	 * to stop the thread waiting for the CreditCard input
	 */
	private void closeThread() {
		// Clearing flagOutThread ends the main swipe loop and setting isAnyBtnPressed ends the
		// hand-key wait; the 500 ms pause is longer than two of the worker's 200 ms polls, giving
		// it time to see both flags.
		flagOutThread = false;
		isAnyBtnPressed = true;
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		// Emptying strTmp stops the next worker from reading the old swipe as a new one.
		strTmp = "";
	}

	/**
	 * to stop the thread waiting for the CreditCard input
	 */
	private void closeThreadWithOutDelay() {
		// Sets the same flags as closeThread but returns at once, so the old worker may still be
		// between polls when the caller goes on.
		flagOutThread = false;		
		isAnyBtnPressed = true;
		strTmp = "";		
	}

	/**
	 * to start the thread waiting for the CreditCard input
	 */
	private void startThread() {
		// Every swipe-related value is reset before the new worker starts, so it never sees the
		// previous card's error flag, track data or issuer.
		flagOutThread = true;		
		isAnyBtnPressed = false;
		cardDataError = false;
		TrackData = "";
		Issuer = "null";
		wThread = new ThreadWorker(this);
		wThread.start();
	}

	private void jButtonCancelActionPerformed(ActionEvent evt) {
		// A timed-out session sends the user to the login screen and closes this one without
		// restoring the caller.
		if (!UserManagement.getInstance().sessionTimedout()) {			
			// Releases the multi split tender's tender flags before going back.
			if(previous != null && previous.getClass().equals(JFrameMultiSplitTender.class)) {
				previous.checksubmitFlag = false;
				previous.giftsubmitFlag = false;
				previous.creditsubmitFlag = false;
			} 
			// Multi split flows go back to that screen and have it recompute its amounts; other
			// flows go back to the sale screen, whose class follows typeOfSale.
			if(type != null && type.equalsIgnoreCase("MultipleSplit")) {
				previous.setVisible(true);
				previous.setWindowFull(graphicsDevice);
				((JFrameMultiSplitTender)previous).setAmount();
				dispose();
			} else {
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if(typeOfSale != -1) {
					((JFrameExchangeSale)parent).setCustomFocus();
					((JFrameExchangeSale)parent).setEnabled(true);
				} else {
					((JFrameNormalSale)parent).setCustomFocus();
				}
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * to clear the data entered through the keyboard
	 * 
	 * @param evt event of the Clear button
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		// Clear: stops the watcher, empties the card fields, then starts a new watcher for the
		// next swipe.
		closeThread(); 
		clearScreenData();
		startThread();
	}

	/**
	 * Focus Lost listener
	 * 
	 * @param evt FocusEvent
	 */
	private void jTextFieldGiftCardNumberFocusLost(java.awt.event.FocusEvent evt) {
		// Leaving the card-number field ends the main swipe loop, so text typed into other fields
		// is never taken as a swipe.
		flagOutThread = false;
	}

	/**
	 * Focus Gain listener
	 * 
	 * @param evt FocusEvent
	 */
	private void jTextFieldGiftCardNumberFocusGained(java.awt.event.FocusEvent evt) { 
		
		// A watcher starts only when none is recorded; since Process and the saves set wThread to
		// null, the next focus gain after them starts a fresh one.
		if (wThread == null) {
			startThread();
		}
	}

	/**
	 * A card reader types into this field like a keyboard; while the caret is visible each change
	 * is copied to strTmp, which the worker tests with isCardSwapped.
	 */
	private void jTextFieldGiftCardNumberCaretUpdate(javax.swing.event.CaretEvent evt) {
		boolean flag = false;
		try {
			strGiftcardRawData = jTextFieldGiftCardNumber.getText();
		} catch (Exception excp) {
		}
		if (jTextFieldGiftCardNumber.getCaret().isVisible()) {
			int i = 0;
			strTmp = jTextFieldGiftCardNumber.getText();
		}
	}

	private void jTextFieldGiftCardNumberKeyPressed(java.awt.event.KeyEvent evt) {
	} 

	/**
	 * In hand-key mode a click opens the on-screen number pad for this field.
	 */
	private void jTextFieldGiftCardNumberMouseClicked(java.awt.event.MouseEvent evt) {
	   if(flagHandKey){
		    setNumberPadData(jTextFieldGiftCardNumber);
	   }		
	}

	private void jTextFieldExpirationDateKeyPressed(java.awt.event.KeyEvent evt) {
	} 
	private void jTextFieldExpirationDateMouseClicked(java.awt.event.MouseEvent evt) {
		   if(flagHandKey){
			   setNumberPadData(jTextFieldExpirationDate);
		   }		
	}

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
	}	
	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Builds the components, then loads the active card gateway's settings. The branch also
	 * decides which gateway objects exist later: authNetObj only in the two ZIVO branches,
	 * pcchargeObj in every branch except the one with AUTH.NET as payment gateway.
	 */
	public void customInit() throws Exception {
		initComponents();
		if(ActiveCardPaymentGateway.equals("STS")) {
			handKeySTS();
			pcchargeObj = new PCChargeTransaction();
		}
		else if(ActiveCardPaymentGateway.equals("TCC")) {
			handKeyTCC();
			pcchargeObj = new PCChargeTransaction(); 
		} else if(ActiveCardPaymentGateway.equals("ZIVO") && ActivePaymentGateway.equals("ZIVO")){
			handKeyZIVO();
			authNetObj = new AuthorizeDotNetTransaction();
			pcchargeObj = new PCChargeTransaction();
		}else if(ActivePaymentGateway.equals("AUTH.NET") && ActiveCardPaymentGateway.equals("ZIVO")) {
			handKeyForAuthNet();
			authNetObj = new AuthorizeDotNetTransaction();
		}else {
	    // For any other gateway the PCCharge records must initialise first; a false result aborts
	    // construction with an exception.
	    boolean isStarted = record.DoInitialSetup();
		if (!isStarted) {
			throw new Exception(" Exception in DoInitialSetup");
		}
		handKey();
		pcchargeObj = new PCChargeTransaction();
		}
		setWindowFull(graphicsDevice);
	}

	/**
	 * Reads the STS settings rows in the order merchant number, terminal ID, hand key, prevent
	 * verification, test request; with several rows the last one wins. A value of "1" switches a
	 * flag on, and these methods never switch one off.
	 */
	public void handKeySTS() {		
		STSTableHandler stsTH = STSTableHandler.getInstance();
		ArrayList dataList = stsTH.get().getSettingsList();
		String handKey = "";
		String preventVerification = "";
		String testRequest = "";
		
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				mMerchantNumber = data[0];
				mTerminalID = data[1];
				handKey = data[2];
				preventVerification = data[3];
				testRequest = data[4];
			}
		}
		if (handKey.equals("1") || handKey == "1"){
			flagHandKey = true;		
		}
		if (preventVerification.equals("1") || preventVerification == "1"){
			flagPreventVerif = true;		
		} 
		if (testRequest.equals("1") || testRequest == "1"){
			flagTestRequest = true;		
		}
		// Without hand key the number field stays editable and the expiry field is locked, so the
		// expiry is only filled from a parsed swipe.
		if (!flagHandKey) {
			setHandKey();
		}
	}

	/**
	 * Reads the rows of the settings table for the active payment gateway: column 0 hand key, 4
	 * prevent verification, 5 to 7 user name, password and URL, with the last row winning.
	 */
	public void handKeyZIVO() {
		
		String handKey = null;
		String preventVerification = "";
		
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		ArrayList dataList = tableHandler.preventVerification(ActivePaymentGateway);
		
		if (dataList != null) {
			Iterator iterator = dataList.iterator();
			while (iterator.hasNext()) {
				String[] rowdata = (String[]) iterator.next();
				username = rowdata[5];
				password = rowdata[6];
				url = rowdata[7];
				handKey = rowdata[0];
				preventVerification = rowdata[4];
			}
		}
		if (handKey.equals("1") || handKey == "1"){
			flagHandKey = true;		
		}
		if (!flagHandKey) {
			setHandKey();
		}
		if (preventVerification.equals("1") || preventVerification == "1"){
			flagPreventVerif = true;		
		}
	}

	/**
	 * TCC columns 0 to 5 are the request identifiers, 6 hand key, 7 prevent verification and 8
	 * test request; column 9 only goes into a local.
	 */
	public void handKeyTCC() {
		
		TCCTableHandler tccTH = new TCCTableHandler();
		ArrayList dataList = tccTH.get().getSettingList();
		String handKey = "";
		String preventVerification = "";
		String testRequest = "";
		
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				mTccClientID  = data[0];
				mTccClientCode = data[1];
				mTccLocationID = data[2];
				mTccRevenueCenterID = data[3];
				mTccTerminalID = data[4];
				mTccServerID = data[5];
				handKey = data[6];
				preventVerification = data[7];
				testRequest = data[8];
				String setRegisterId = data[9];
			}
		}
		if (handKey.equals("1") || handKey == "1"){
			flagHandKey = true;		
		}
		if (preventVerification.equals("1") || preventVerification == "1"){
			flagPreventVerif = true;		
		} 
		if (testRequest.equals("1") || testRequest == "1"){
			flagTestRequest = true;		
		}
		if (!flagHandKey) {
			setHandKey();
		}
	}

	/**
	 * PCCharge setting rows: column 0 is hand key and column 2 prevent verification, last row
	 * winning.
	 */
	public void handKey() {
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
		ArrayList dataList = tableHandler.preventVerification();
		String handKey = "";
		String preventVerification = "";
		
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				handKey = data[0];
				preventVerification = data[2];
			}
		}
		if (handKey.equals("1") || handKey == "1"){
			flagHandKey = true;		
		}
		if (preventVerification.equals("1") || preventVerification == "1"){
			flagPreventVerif = true;		
		}
		if (!flagHandKey) {
			setHandKey();
		}
	}
	
	/** Reads the hand key and verification settings of the Authorize.Net gateway */
	public void handKeyForAuthNet() {
		// Same columns as handKeyZIVO, hand key at 0 and prevent verification at 4, without
		// reading the credentials.
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = "";
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification(ActivePaymentGateway);
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				handKey = data[0];
				preventVerification = data[4];
			}
		}
		if (handKey.equals("1") || handKey == "1"){
			flagHandKey = true;		
		}
		if (preventVerification.equals("1") || preventVerification == "1"){
			flagPreventVerif = true;		
		}
		if (!flagHandKey) {
			setHandKey();
		}
	}
	
	/**
	 * Called when hand-key mode is off: the card number stays editable and the expiry read-only.
	 */
	public void setHandKey() {
		jTextFieldGiftCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(false);
	}
	/**
	 * Determines whether the input read from Credit Stripe Reader is correct
	 */
	public boolean isCardSwapped(String data) {
		// A swipe counts as complete when the text has an '=' and a '?' after the last '='. For
		// "1234=5678?" the last '=' is at 4 and the last '?' at 9, so it is true; "12?34=" gives
		// false, and text with neither character gives false.
		boolean result = false;
		int eqIndex = -1;
		int questionIndex = -1;
		if (data.contains("=")){
			eqIndex = data.lastIndexOf("=");
		}
		if (data.contains("?")){
			questionIndex = data.lastIndexOf("?");
		}
		if (eqIndex != - 1 && questionIndex != - 1 && questionIndex > eqIndex) {
			result = true;
		}
		return result;
	}

	/**
	 * This is the Thread that continually loops and checks if the Card has
	 * been swiped
	 */
	private class ThreadWorker extends Thread {
		int count = 0;
		boolean flag = true;
		JFrame frame = null;

		public ThreadWorker(JFrame frame) {
			this.frame = frame;
		}
		/**
		 * Runs off the event thread. In hand-key mode it first polls every 200 ms until a swipe
		 * shows up in strTmp or a button sets isAnyBtnPressed; if that loop ends without a swipe
		 * it returns and leaves the keyed entry alone.
		 */
		public void run() {
			System.currentTimeMillis();
			boolean cardSwapped = false;
			try {
			if (flagHandKey){
				Thread.sleep(200);
				while (!isAnyBtnPressed) { 
					if(isCardSwapped(strTmp)){
						manualModeWithCardSwapped = true;
						cardSwapped = true;
						break;
					}  
					Thread.sleep(200);
				}
                if(!isCardSwapped(strTmp)){
                    if(manualModeWithCardSwapped) {
                        manualModeWithCardSwapped = false;
                    }
                    return;
                }	
			} 
			int eqIndex = 0;
			int questionIndex = 0;
			Thread.sleep(200);
			// Main swipe wait: polls strTmp every 200 ms until a complete swipe appears or
			// flagOutThread is cleared.
			while (flagOutThread) {	
				if (isCardSwapped(strTmp)) { 
						cardSwapped = true;
						break;
				}
				Thread.sleep(200);
			}
			if(cardSwapped){
				// GiftCard parses the raw swipe into at most ten values kept here; the first is
				// the card number and the second the expiry.
				Vector vv = new Vector(0);
				gCardProcess = new GiftCard();
				vv = gCardProcess.processCardData(strTmp);
				Iterator it = vv.iterator();
				String[] strCreditCardInfo = new String[10];
				int i = 0;
				while (it.hasNext()) {
					strCreditCardInfo[i] = it.next().toString();
					i++;
				}
				// The field is emptied and the worker waits one second before writing the parsed
				// values, so the raw swipe text is replaced by the clean number.
				jTextFieldGiftCardNumber.setText("");
				Thread.sleep(1000);
				jTextFieldGiftCardNumber.setText(strCreditCardInfo[0]);
				jTextFieldExpirationDate.setText(strCreditCardInfo[1]);
				TrackData = gCardProcess.getTrackData();
				// An empty parsed number marks the card data as bad and moves focus to the expiry
				// field.
				if (jTextFieldGiftCardNumber.getText().length() == 0) {
					automaticClear();
				}
		      }
		// A field holding more than 19 characters is also treated as bad card data.
		if (jTextFieldGiftCardNumber.getText().length() > 19) {
					automaticClear();
				} 
		} catch (NullPointerException excp) {
				Constants.logger.error("Null Pointer Exception in credit Card Sale Form POS UI "+excp);
				automaticClear();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				automaticClear();
			}
		}

	}

	/**
	 * One number pad is made on first use and reused; each call points it at the given field and
	 * puts it at this frame's top-left corner.
	 */
	public void setNumberPadData(JTextField field) {		
		if (jFrameNumberPad == null) {
			jFrameNumberPad = new JFrameNumberPad(this);	
		}
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);	
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Insert Data into DataBase
	 */
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String cardtype, int lSaleType) {
		// Stores a finished gift card tender on the sale or exchange screen, then writes a gateway
		// record tied to the resulting transaction number, then returns to that screen. Any
		// exception is only printed, and the screen stays open.
		try {
		StringBuffer AuthCode = new StringBuffer();
		StringBuffer REFERENCE = new StringBuffer();
		// TROUTD starts as "0", so digits appended later follow that zero.
		StringBuffer TROUTD  = new StringBuffer("0");
		StringBuffer sequenceNumber = new StringBuffer();
		// Keeps the amount as passed in, before a refund adds a minus sign; the gateway record
		// stores this value.
		String TempAmountValue = AmountValue;
		boolean blnResult = true;

		// For PCCharge results the OUT values are copied into fresh buffers; other gateways take
		// the branch below.
		if (outRec != null && (!(ActiveCardPaymentGateway.equals("STS") || ActiveCardPaymentGateway.equals("TCC") || ActiveCardPaymentGateway.equals("ZIVO")))) {
			AuthCode.append(OUT.AUTH_CODE);
			REFERENCE.append(OUT.REFERENCE);
			TROUTD.append(OUT.TROUTD);
			sequenceNumber.append(OUT.SEQUENCE);
		} else {
			AuthCode = OUT.AUTH_CODE;	
			REFERENCE = null;
			// STS, TCC and ZIVO store the last four card digits after the leading zero: for
			// "6012345678901234" substring(12, 16) gives "1234", so TROUTD becomes "01234".
			if (ActiveCardPaymentGateway.equals("STS")) {
					if(jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().length() > 4) {
						TROUTD.append(jTextFieldGiftCardNumber.getText().trim().substring((jTextFieldGiftCardNumber.getText().trim()).length() - 4 ,(jTextFieldGiftCardNumber.getText().trim()).length()));
					}
			} else if (ActiveCardPaymentGateway.equals("TCC")){
				if (jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().length() > 4) {
					TROUTD.append(jTextFieldGiftCardNumber.getText().trim().substring((jTextFieldGiftCardNumber.getText().trim()).length() - 4 ,(jTextFieldGiftCardNumber.getText().trim()).length()));
				}
			} else if(ActiveCardPaymentGateway.equals("ZIVO")) {
				if(jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().length() > 4) {
					TROUTD.append(jTextFieldGiftCardNumber.getText().trim().substring((jTextFieldGiftCardNumber.getText().trim()).length() - 4 ,(jTextFieldGiftCardNumber.getText().trim()).length()));
				}
			}else{
				TROUTD = OUT.TROUTD;
			}
			sequenceNumber  = null;
		}
		// The branch above set REFERENCE and sequenceNumber to null for these gateways; here they
		// are made again and filled from OUT for STS with a result, TCC and ZIVO.
		if((outRec != null && ActiveCardPaymentGateway.equals("STS")) || ActiveCardPaymentGateway.equals("TCC") || ActiveCardPaymentGateway.equals("ZIVO")){
    		AuthCode.append(OUT.AUTH_CODE);
    		if(REFERENCE == null) {
    			REFERENCE = new StringBuffer();
    		}
    		REFERENCE.append(OUT.REFERENCE);
    		if(sequenceNumber == null) {
    			sequenceNumber = new StringBuffer();
    		}
    		sequenceNumber.append(OUT.SEQUENCE);
		}
		// No cash part: the gift card pays alone or together with a coupon.
		if(strCashPaid.trim().length() == 0) {			
			boolean transactionSaved = false;
			
			// With a coupon the sale is saved as two split rows, pay mode 5 for the gift amount
			// from the field and pay mode 7 for the coupon; an amount of 20.00 with a 5.00 coupon
			// gives rows of 20.00 and 5.00.
			if(mCouponValue > 0) {
				//saveCashCoupon transaction
				ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
				POSTransactionsSplitTenderDetails lSplitDetails = null;
				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(5);
				lSplitDetails.setAuthCode(AuthCode.toString());
				getLogger().debug("Is REFERENCE null ? {}. If yes will be re-assigned! Requires flow review! " + (REFERENCE == null));
				REFERENCE = REFERENCE == null ? new StringBuffer() : REFERENCE;
				getLogger().debug("REFERENCE not null ? {}" + (REFERENCE != null));
				lSplitDetails.setReferenceNumber(REFERENCE.toString());
				lSplitDetails.setTroutd(TROUTD.toString());
				getLogger().debug("Is sequenceNumber null ? {}. If yes will be re-assigned! Requires flow review! " + (sequenceNumber == null));
				sequenceNumber = sequenceNumber == null ? new StringBuffer() : sequenceNumber;
				getLogger().debug("sequenceNumber not null ? {}" + (sequenceNumber != null));
				lSplitDetails.setSequenceNumber(sequenceNumber.toString());
				lSplitDetails.setCardNumber(TROUTD.toString());
				lSplitDetails.setIssuer(cardtype);
				lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));
				lNewSplitDetails.add(lSplitDetails);
				
				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(7);
				lSplitDetails.setAmount(mCouponValue);
				lNewSplitDetails.add(lSplitDetails);
				lSplitDetails = null;
				// A typeOfSale other than -1 means the parent is an exchange screen, so saving
				// goes through SaveExchangeTransaction.
				if(typeOfSale != -1) {
					if (SaveExchangeTransaction.getSaveTransaction(((JFrameExchangeSale)parent)).SaveSaleExchange(lNewSplitDetails, "", "", typeOfSale, refundFlag, null, null)) {
						transactionSaved = true;
					}
				} else {
					if(((JFrameNormalSale)parent).SaveSale(lNewSplitDetails, "", "")) {
						transactionSaved = true;
					}
				}
				
			} else {
				if(typeOfSale != -1) {
					// Refunds are stored negative: "12.50" becomes "-12.50", and a value already
					// holding '-' is left alone.
					if(refundFlag && AmountValue != null && !AmountValue.contains("-")) {
						AmountValue = "-" +AmountValue;
					}
					
					// Without a reference the exchange is saved with an empty reference string.
					if(REFERENCE != null) {
						if (SaveExchangeTransaction.getSaveTransaction(((JFrameExchangeSale)parent)).saveSaleExchange(5, Double.parseDouble(AmountValue), REFERENCE.toString(), AuthCode.toString(), TROUTD.toString(),cardtype, cGiftCardBalance, typeOfSale ,0 )) {
							transactionSaved = true;
						}
					} else {
						if (SaveExchangeTransaction.getSaveTransaction(((JFrameExchangeSale)parent)).saveSaleExchange(5, Double.parseDouble(AmountValue), "", AuthCode.toString(), TROUTD.toString(), cardtype, cGiftCardBalance, typeOfSale ,0)) {
							transactionSaved = true;
						}
					}		
				} else {
					// Normal sales take the amount from the field rather than from AmountValue.
					if(((JFrameNormalSale)parent).SaveSale(5, Double.parseDouble(jTextFieldAmount.getText()), REFERENCE.toString(), AuthCode.toString(), TROUTD.toString(),cardtype, cGiftCardBalance)) {
						transactionSaved = true;
					}
				}
			}
			
				// The sale save worked; the gateway record now needs its transaction number.
				if(transactionSaved) {
				String transactionNumber = null;
				if(typeOfSale != -1) {
					// Transaction number by sale type: 2 takes the exchange number, 1 the refund
					// number, any other value the exchange screen's sale record.
					if(typeOfSale == 2) {
						transactionNumber = ((JFrameExchangeSale)parent).getExchangeTransactionNumber();
					} 
					else if(typeOfSale == 1) {
						transactionNumber = ((JFrameExchangeSale)parent).getRefundSaleTranno();
					}else {
						transactionNumber = ((JFrameExchangeSale)parent).getSaletransactionObj().getTransactionNumber();
					} 
				} else {
					transactionNumber = ((JFrameNormalSale)parent).getTransactionObj().getTransactionNumber();
				}
				
				// STS and TCC records go to pcchargeObj, the AUTH.NET and ZIVO payment gateways to
				// authNetObj, and any other setup to pcchargeObj with the amount parsed as a
				// float.
				if (ActiveCardPaymentGateway.equals("STS") || ActiveCardPaymentGateway.equals("TCC")) {
					if(REFERENCE != null) {
						blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Gift", lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
					} else {
						blnResult  = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Gift", lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(),"","",transactionNumber);
					}	
				} else if (ActivePaymentGateway.equals("AUTH.NET")|| ActivePaymentGateway.equals("ZIVO")) {
					blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Gift", lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
				} else {
					try {
						float tempamount = Float.parseFloat(TempAmountValue);
						blnResult = false;
						blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Gift", lSaleType, tempamount, result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// On success a new sale starts on the parent, the watcher is stopped and control
				// returns to the parent.
				if(blnResult) {
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).NewSale();
					} else {
						((JFrameNormalSale)parent).NewSale();
					}
					flagOutThread = false;
					wThread = null;
					parent.setVisible(true); 
					parent.setWindowFull(graphicsDevice);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setEnabled(true);
					} else {
						((JFrameNormalSale)parent).setCustomFocus();
					}
					dispose();
				} else {
					// If the gateway record fails, the saved sale is deleted so no sale remains
					// without its payment record.
					transactionObj.delete(transactionNumber);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).NewSale();
					} else {
						((JFrameNormalSale)parent).NewSale();
					}
					JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
					flagOutThread = false;
					wThread = null;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setEnabled(true);
					} else {
						((JFrameNormalSale)parent).setCustomFocus();
					}
					dispose();
				}
			} else {
				// The sale save failed: an exchange of type 2 also drops its reference exchange
				// number before the parent resets.
				if(typeOfSale != -1) {
					if(typeOfSale == 2) {
						String transactionNumber = "";
						transactionNumber = ((JFrameExchangeSale)parent).getExchangeTransactionNumber();
						if(transactionNumber != null && transactionNumber.trim().length() > 0) {
							POSTransaction transactionObjexc = new POSTransaction();
							transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber);
						}
					}
					((JFrameExchangeSale)parent).NewSale();
				} else {
					((JFrameNormalSale)parent).NewSale();
				}
				JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
				flagOutThread = false;
				wThread = null;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if(typeOfSale != -1) {
					((JFrameExchangeSale)parent).setCustomFocus();
					((JFrameExchangeSale)parent).setEnabled(true);
				} else {
					((JFrameNormalSale)parent).setCustomFocus();
				}
				dispose();
			}
		} else {
			// Split tender where one of the tenders is cash
			boolean lFlag = false;
			
			// The cash split is saved in one call with the gift amount, the cash paid and the
			// paymode code.
			if(typeOfSale != -1) {
				if (SaveExchangeTransaction.getSaveTransaction(((JFrameExchangeSale)parent)).saveSaleExchange(5,Double.parseDouble(jTextFieldAmount.getText()) , REFERENCE.toString(), AuthCode.toString(), TROUTD.toString(), Double.parseDouble(strCashPaid), cardtype, jTextPaymode.getText(),"", "",	typeOfSale)) {
					lFlag = true;
				}
			} else {
				if(((JFrameNormalSale)parent).SaveSale(5,Double.parseDouble(jTextFieldAmount.getText()) , REFERENCE.toString(), AuthCode.toString(), TROUTD.toString(), Double.parseDouble(strCashPaid), cardtype, jTextPaymode.getText(),"", "")) {
					lFlag = true;	
				}
			}
			if(lFlag) {
				String transactionNumber = "";
				if(typeOfSale != -1) {
					transactionNumber = ((JFrameExchangeSale)parent).getSaletransactionObj().getTransactionNumber();
				} else {
					transactionNumber = ((JFrameNormalSale)parent).getTransactionObj().getTransactionNumber();
				}
				// The paymode code adds an extra gateway record: "4" a Check record, "5" a Gift
				// record, "1" none. A Gift record is then always written, and only the result of
				// that last insert decides success.
				String referenceIssuer = null;
				if(jTextPaymode.getText().equals("1")) {
					referenceIssuer = "";
				} else if(jTextPaymode.getText().equals("4")) {
					referenceIssuer = "Check";
					if (ActivePaymentGateway.equals("AUTH.NET")) {
						blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
					} else {
						blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
					}
				} else  if(jTextPaymode.getText().equals("5")) {
					referenceIssuer = "Gift";
					if (ActivePaymentGateway.equals("AUTH.NET")) {
						blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
					} else {
						blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
					}
				} 
				if (ActivePaymentGateway.equals("AUTH.NET")) {
					blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Gift", lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
				} else {
					blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Gift", lSaleType, Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
				}
				if(blnResult) {
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).NewSale();
					} else {
						((JFrameNormalSale)parent).NewSale();
					}	
					flagOutThread = false;
					wThread = null;
					((JFrameParent)parent).submitFlag = false;	
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setEnabled(true);
					} else {
						((JFrameNormalSale)parent).setCustomFocus();
					}
					dispose();
				} else {
					transactionObj.delete(transactionNumber);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).NewSale();
					} else {
						((JFrameNormalSale)parent).NewSale();
					}
					JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
					flagOutThread = false;
					wThread = null;
					((JFrameParent)parent).submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setEnabled(true);
					} else {
						((JFrameNormalSale)parent).setCustomFocus();
					}
					dispose();
				}		
			} else {
				if(typeOfSale != -1) {
					((JFrameExchangeSale)parent).NewSale();
				} else {
					((JFrameNormalSale)parent).NewSale();
				}
				JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
				flagOutThread = false;
				wThread = null;
				((JFrameParent)parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if(typeOfSale != -1) {
					((JFrameExchangeSale)parent).setCustomFocus();
					((JFrameExchangeSale)parent).setEnabled(true);
				} else {
					((JFrameNormalSale)parent).setCustomFocus();
				}
				dispose();
			}
		}
		// Runs after each save path that did not throw, clearing the receipt email details and the
		// item and refund counters for the next sale.
		EmailReceiptDetails.getInstance().resetEmailReceiptDetails();
		TransactionFactory.getInstance().resetTotalItemSold();
		TransactionFactory.getInstance().voidTotalMaxRefundedQty();
		} catch(NumberFormatException ex) {
			ex.printStackTrace();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Handles Process. It stops the swipe watcher, then either records the tender without a
	 * gateway call or sends it to the active card gateway, and routes the outcome to
	 * saveTransaction, the multi split tender screen or the next split-tender screen.
	 */
	private void jButtonProcessActionPerformed(ActionEvent evt)  {
		System.currentTimeMillis();
		// A lone newline holds no '=' or '?', so the watcher sees no swipe, and with flagOutThread
		// false its main loop stops.
		strTmp = "\n";
		flagOutThread = false;
		wThread = null;
		String cardtype = "Gift";
		// Sale type 1 is a charge and 2 a refund; it goes into the gateway record and chooses the
		// ZIVO action.
		int saleType = 1;
		INX INXRec = new INX();
		if(refundFlag) {
			saleType = 2;
		}
		byte[] writeBuffer = new byte[2250];
		// The PCCharge reply is read in chunks of up to 2250 bytes.
		byte[] readBuffer = new byte[2250];
		OUT outRec = null;
		PaymentGatewayLog lPaymentGatewayLog = new PaymentGatewayLog();
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		// Store currency text, put in front of every balance shown or saved.
		String currency = generalSettingsTbHandler.fetchCurrency();
		/** First Validate Fields then process*/
		try {
		String lCardNum = "";
		// Throwing here lands in the catch at the end of the method, which only logs it, so the
		// screen stays open for the user to enter a number.
		if(!flagPreventVerif && (jTextFieldGiftCardNumber.getText() == null || jTextFieldGiftCardNumber.getText().trim().length() <= 0)) {
			JOptionPane.showMessageDialog(this, "Enter Gift Card Number", "Error", JOptionPane.ERROR_MESSAGE);
			jTextFieldGiftCardNumber.requestFocus();
			throw new Exception("Incomplete Information");
		} else if(!flagPreventVerif && (jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().trim().length() > 0)) {			
		// Card number kept for split rows: exactly 19 characters stay whole, any other length over
		// 16 is cut to its first 16 (an 18-character number keeps 16), and 16 or fewer stay as
		// entered.
		if(jTextFieldGiftCardNumber.getText().trim().length() == 19) {
			lCardNum = jTextFieldGiftCardNumber.getText().trim().substring(0, 19);
		} else if(jTextFieldGiftCardNumber.getText().trim().length() > 16) {
			lCardNum = jTextFieldGiftCardNumber.getText().trim().substring(0, 16);
		} else {
			lCardNum = jTextFieldGiftCardNumber.getText().trim();
		}
	}
		// Prevent-verification path: the tender is recorded without any gateway call.
		if(flagPreventVerif) {
			
			String User = "User1";
			// Remove an old PCCharge output file of this user
			File fl = new File(Records.PathofPCCharge + User + ".OUX");
			if (fl.exists()) {
				fl.delete();
			}
		String AmountValue = jTextFieldAmount.getText(); 
		record.ValidateAmountFields(false,AmountValue, "");
		outRec = null;			
		// OUT is reset so the saves below see no values left from an earlier card.
		OUT.reset();
		// Verify-only: hands over to the next tender screen; this screen is hidden, not disposed.
		if(verifyOnly) {
			if(next != null && next.equalsIgnoreCase("Credit")) {
				try {
					JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale(parent, graphicsDevice, false);
					jFrameCreditCardSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
					jFrameCreditCardSale.setCustomeTitle("SplitTender", true);
					setVisible(false);
					jFrameCreditCardSale.setVisible(true);
				} catch(Exception e) {
					return;
				}
			} else if(next != null && next.equalsIgnoreCase("Debit")) {
				try {
					JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale(parent, graphicsDevice, false);
					jFrameDebitCardSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
					jFrameDebitCardSale.setCustomeTitle("SplitTender", true);
					setVisible(false);
					jFrameDebitCardSale.setVisible(true);
				} catch(Exception e) {
					return;
				}
			} else if(next != null && next.equalsIgnoreCase("Check")) {
				try {
					JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(parent, graphicsDevice);
					jFrameCheckSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
					jFrameCheckSale.setCustomeTitle("SplitTender", true);
					setVisible(false);
					jFrameCheckSale.setVisible(true);
				} catch(Exception e) {
					return;
				}
			}
		} else if(type != null && type.equalsIgnoreCase("MultipleSplit")) {
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer REFERENCE = new StringBuffer();
			StringBuffer TROUTD  = new StringBuffer("0");
			StringBuffer sequenceNumber = new StringBuffer();
			StringBuffer transKey = new StringBuffer();
			// outRec was set to null above, so the else branch applies here: empty authorization
			// code, reference, sequence and key, and TROUTD "0".
			if (outRec != null && !ActiveCardPaymentGateway.equals("ZIVO") && (!(ActiveCardPaymentGateway.equals("STS") || ActiveCardPaymentGateway.equals("TCC")))) {			
				AuthCode.append(OUT.AUTH_CODE);
				REFERENCE.append(OUT.REFERENCE);
				TROUTD.append(OUT.TROUTD);
				sequenceNumber.append(OUT.SEQUENCE);
				transKey.append(OUT.TRANS_ID);
			}  else {
				AuthCode = new StringBuffer();
				REFERENCE = new StringBuffer();
				TROUTD = new StringBuffer("0");
				sequenceNumber = new StringBuffer();
				transKey = new StringBuffer();
			}
			// The amount is parsed again; a non-numeric value throws and is logged by the outer
			// catch.
			amount = Double.parseDouble(AmountValue);
			// Recorded as pay mode 5 with result and verification true and prevent verification
			// true, since no gateway checked the card.
			POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			lSplitTenderDetails.setPayModeID(5);
			lSplitTenderDetails.setTroutd(TROUTD.toString());
			lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
			lSplitTenderDetails.setAuthCode(AuthCode.toString());
			lSplitTenderDetails.setCardNumber(lCardNum);
			lSplitTenderDetails.setIssuer("Gift");
			lSplitTenderDetails.setAmount(amount);
			lSplitTenderDetails.setResult(true);
			lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
			lSplitTenderDetails.setTransHashKey(transKey.toString());
			lSplitTenderDetails.setResultVerification(true);
			lSplitTenderDetails.setPreventVerification(true);
			
			((JFrameMultiSplitTender)previous).splitTenderDetailsList.add(lSplitTenderDetails);
			// With rowAdded a Gift row with card number and amount is added to the calling screen
			// and the amount is added to its processed total, so 30.00 processed plus 12.50 shows
			// 42.50.
			if(rowAdded) {
				previous.setVisible(true);
				((JFrameMultiSplitTender)previous).rows.add(((JFrameMultiSplitTender)previous).createVectorRow(new String[] {"Gift", jTextFieldGiftCardNumber.getText(), lDF.format(Double.valueOf(String.valueOf(amount)))}));
				((JFrameMultiSplitTender)previous).jTableItems.addNotify();
				((JFrameMultiSplitTender)previous).jTextFieldProcessedAmt.setText(lDF.format(amount + Double.parseDouble(((JFrameMultiSplitTender)previous).jTextFieldProcessedAmt.getText().trim())));
				// The pole shows at most nine characters of each amount, so "1234567.00" is cut to
				// "1234567.0".
				if (cp.isPolePresent()) {
					String pro=((JFrameMultiSplitTender)previous).jTextFieldProcessedAmt.getText();
					int lenPro=pro.length();
					if(lenPro>=9){
						pro=pro.substring(0, 9);
					}
		            String amt=rounding.doubleToString(amount);
		            int lenAmt=amt.length();
					if(lenAmt>=9){
						amt=amt.substring(0, 9);
					}
				// The pole write runs on its own thread, apart from the event thread.
				Thread poleprinterThread = new Thread(new PoleDevicePrinter(cp,"Processed:"+currency+pro,"Gift(G)  :"+currency+amt,null));
				poleprinterThread.start();
				}
				
			} else {
				((JFrameMultiSplitTender)previous).saveTransaction();
				((JFrameMultiSplitTender)previous).setDisplay();
				if (cp.isPolePresent()) {
				// Otherwise the multi split screen saves the whole transaction and refreshes its
				// display, and the pole message is queued on the event thread.
				EventQueue.invokeLater(new PoleDevicePrintMessages(cp));
				}
				
			}	
			dispose();
		} else {
			// Single tender or cash split: saved with result true and empty gateway values.
			saveTransaction(AmountValue, true, outRec, cardtype, saleType);
		}
		} else {
			// Online path: OUT is cleared before the call so only this card's values are read
			// afterwards.
			OUT.reset();
			outRec = null;			
			boolean result = false;
			boolean lProcessTransaction = false;
			
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer REFERENCE = new StringBuffer();
			StringBuffer TROUTD  = new StringBuffer("0");
			StringBuffer sequenceNumber = new StringBuffer();
			StringBuffer transKey = new StringBuffer();
			StringBuffer errorMsg = new StringBuffer();
			
			String AmountValue = jTextFieldAmount.getText(); 
			record.ValidateAmountFields(false, AmountValue, "");
			if (jTextFieldGiftCardNumber.getText().length() == 0) {
				JOptionPane.showMessageDialog(this, "Enter Gift Card Number", "Error", JOptionPane.ERROR_MESSAGE);
				jTextFieldGiftCardNumber.requestFocus();
				throw new Exception("Incomplete Information");
			}
			// STS: a manual-entry request, credit for refunds and sale otherwise, with merchant
			// and terminal from the settings.
			if(ActiveCardPaymentGateway.equals("STS")) {
				STSRequest request   = new STSRequest();
				request.setMerchantNumber(mMerchantNumber);
				request.setTerminalId(mTerminalID);
				
				if(refundFlag) {
			        request.setActionCode(ActionCode.CREDIT); 
				} else {
					request.setActionCode(ActionCode.SALE);
				}

		        request.setTransactionType(TransactionType.NONLOYALTY);
		        request.setPosEntryMode(POSEntryMode.MANUAL); 
		        request.setCardNumber(jTextFieldGiftCardNumber.getText().trim());
		        request.setTransactionAmount(jTextFieldAmount.getText().trim());
		        request.setTransactionId("952806");
		        
		        	try {
		                TransactionResponse response = STSGateway.processTransaction(request,"https://www.smart-transactions.com/gateway.php");
				        STSResponse resp = (STSResponse)response.getResponseObject();
		                // Response code "00" is taken as approval; the balance arrives in cents,
		                // so "2500" is saved as the currency followed by 25.0.
		                if(resp.getResponseCode() != null && resp.getResponseCode().trim().equals("00")) {
		                    if(resp.getAmountBalance() != null && resp.getAmountBalance().trim().length() > 0){ 
		                 	   cGiftCardBalance = currency + (Double.parseDouble(resp.getAmountBalance())/100);
			            	} else {
							    cGiftCardBalance = currency + "0.00";
			            	}
		                    Constants.logger.info("Card Balance: "+cGiftCardBalance);
		                    lProcessTransaction = true;
		                    result = true;
		                } else {
			                // Any other code is kept for the error dialog together with the
			                // response text.
			                errorMsg.append("STS: [" + resp.getResponseCode() + "] " + resp.getResponseText());
		                }
		            }

		        catch (PGException e) {
			            // A gateway failure leaves lProcessTransaction false, which leads to the
			            // failure handling below.
			            e.printStackTrace();
			            lProcessTransaction = false;
		            }
		        catch (Exception e) {
		            e.printStackTrace();
		            lProcessTransaction = false;
		        }
			} else if(ActiveCardPaymentGateway.equals("TCC")) {
				// Date and time are formatted together and split on the space into the MM/dd/yy
				// and HH:mm parts of the request.
				Date lDate = new Date();
		        SimpleDateFormat lDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm");
		        String[] lData = lDateFormat.format(lDate).split(" ");
				
		        TCC lTcc = new TCC();
		        TccRequest lTccRequest = new TccRequest();
			    TccResponse lTccResponse = null;
			    ArrayList<Integer> lArrayL = new ArrayList<Integer>(); 
			    // The TCC transaction type list holds 4 for a refund and 1 for a sale.
			    if(refundFlag) {
			     lArrayL.add(4);	
			    } else {
			     lArrayL.add(1);
			    }
			    lTccRequest.setClient(mTccClientID);
			    lTccRequest.setClientCode(mTccClientCode);
			    lTccRequest.setLocation(mTccLocationID);
			    lTccRequest.setTerminal(mTccTerminalID);
			    lTccRequest.setServer(mTccServerID);
			    lTccRequest.setRevenueCenter(mTccRevenueCenterID);
			    lTccRequest.setPosSerial("");
			    lTccRequest.setTransactionType(lArrayL);
			    lTccRequest.setCardNbr(jTextFieldGiftCardNumber.getText().trim());
		        lTccRequest.setAmount(jTextFieldAmount.getText().trim());
		        lTccRequest.setState("Live");
			    lTccRequest.setFmtType("FMI");
			    lTccRequest.setFmtVer("1.0.0");
			    lTccRequest.setTransDate(lData[0]);
	            lTccRequest.setTransTime(lData[1]);
			    lTccRequest.setPosSerial("1234");
			    lTccRequest.setMessage("Sale Transaction");
			    try {
			    	lTccResponse = lTcc.processPayment(lTccRequest);
		            // TCC approval is an error ID of "0" or blank, and a null ID counts as
		            // failure; the balance is used as sent, without dividing.
		            if(lTccResponse.getErrorID() != null && (lTccResponse.getErrorID().trim().equals("0") || lTccResponse.getErrorID().trim().length() == 0)) {
		                 if(lTccResponse.getCurrentBalance() != null && lTccResponse.getCurrentBalance().trim().length() > 0){ 
		                 	   cGiftCardBalance = currency + lTccResponse.getCurrentBalance();
		            	} else {
						    cGiftCardBalance = currency + "0.00";
		            	}
			            Constants.logger.info("Card Balance: "+cGiftCardBalance);
			            lProcessTransaction = true;
			            result = true;
			        } else {
				        errorMsg.append("TCC: [" + lTccResponse.getErrorID() + "] " + lTccResponse.getErrorMessage());
				        // Error 5510 replaces the message with one saying refunds cannot be
				        // processed by the TCC processor.
				        if(lTccResponse.getErrorID() != null && lTccResponse.getErrorID().equals("5510")) {
				        	if(errorMsg != null && errorMsg.length() > 0) {
				        		errorMsg.delete(0, errorMsg.length());
				        	}
				        	errorMsg.append("Refund cannot be processed by TCC gift card processor");
				        }
			        }
		        
			    }catch(Exception ex){
			    	Constants.logger.error("Error in responce of the card:",ex);
			    	lProcessTransaction = false;
			    }
					
			} else if(ActiveCardPaymentGateway.equals("ZIVO")) {
				try {
					ExternalRequestProcessor externalRequestProcessorObj = null;
					// Stored credentials are decrypted only just before the call.
					String decryptedUsername = EncryptDecrypt.decrypString(username);
					String decryptedPassword = EncryptDecrypt.decrypString(password);
					String transactionType = "";
					String registerid = UserManagement.getRegisterName();
					// The register name is cut before its last '(', so "Front (2)" becomes "Front
					// "; a name with no '(' makes substring throw, and the catch below turns that
					// into a failed transaction.
					registerid = registerid.substring(0,registerid.lastIndexOf("("));
					// Only sales are sent, as a Redeem; a refund only sets an error message.
					if(saleType == 1){
						transactionType = "Redeem";
					String resp[] = ExternalRequestProcessor.processGiftCard( decryptedUsername, decryptedPassword, url, jTextFieldGiftCardNumber.getText().trim(),jTextFieldAmount.getText().trim(), jTextFieldExpirationDate.getText().trim(), transactionType, registerid);
					if(resp != null) {
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
						for (int i = 0; i < resp.length; i++) {
						}
						if(resp[1] != null) {
							Document lDocument = null;
							SAXBuilder lSAXBuilder = new SAXBuilder();
							// External general and parameter entities are turned off, so the
							// parser does not load outside content named in the reply.
							lSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
							lSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

							try {
								outRec = new OUT();
								lDocument = lSAXBuilder.build(new InputSource(new StringReader(resp[1])));
								Element ele = lDocument.getRootElement();
								System.out.println("root "+ele.getName());
								// processDocument maps each direct child of the root to its text,
								// so Result, Message, PNRef, HostCode, ExtData and AuthCode are
								// plain lookups.
								Map<String,String> resultMap = processDocument(lDocument);
								String responseCode = resultMap.get("Result");
								String userMessage = resultMap.get("Message");
								String pnReference = resultMap.get("PNRef");
								String hostCode = resultMap.get("HostCode");
								String extData = resultMap.get("ExtData");
								String authCode = resultMap.get("AuthCode");
								if(extData != null && extData.length()>0){
									// The processing company is the text after "CardType" plus one
									// more character, so "CardType=GIFT" gives "GIFT".
									int i = extData.indexOf("CardType");
									System.out.println("Index i: "+ i);
									OUT.GiftCardProcessingCompany = extData.substring(i+9, extData.length());
									System.out.println("outRec.GiftCardProcessingCompany: "+OUT.GiftCardProcessingCompany);
								}
								// Approval needs resp[0] equal to "200" and Result "0"; anything
								// else leaves OUT marked ERROR with the message and code and empty
								// values.
								if (resp[0] == null || (!(resp[0].trim().length() != 0 && "200".equals(resp[0]) && responseCode.equals("0")))) {
									OUT.reset();
									String lErrorCode = responseCode;
									String lMsgCode = userMessage;
									if (lErrorCode != null && lErrorCode.trim().length() > 0) {
										OUT.ErrorMessage.append(userMessage + "  [ " + lErrorCode + " ]");
									}
									OUT.RESULT.append("ERROR");
									OUT.TROUTD = new StringBuffer();
									OUT.AUTH_CODE = new StringBuffer();
									OUT.REFERENCE = new StringBuffer();
									OUT.TRANS_ID = new StringBuffer();
									OUT.AuthOrPccharge.append("ZIVO");
								} else {
									// On approval OUT holds the host code as TROUTD, the
									// authorization code, PNRef as reference and the Result value
									// as transaction ID.
									OUT.reset();
									OUT.RESULT.append("PROCESSED");
									OUT.TROUTD.append(hostCode);
									OUT.AUTH_CODE.append(authCode);
									OUT.REFERENCE.append(pnReference);
									OUT.TRANS_ID.append(responseCode);
								}
								if(outRec == null && ActiveCardPaymentGateway.equals("ZIVO")) {			
									AuthCode.append(OUT.AUTH_CODE);
									REFERENCE = new StringBuffer();
									TROUTD.append(OUT.TROUTD);
									sequenceNumber.append(OUT.SEQUENCE);
									transKey.append(OUT.TRANS_ID);
									cardtype = OUT.GiftCardProcessingCompany;
								}
							} catch (JDOMException ex) {
								Constants.logger.error("exception while parsing the data", ex);
							} catch (Exception ex) {
								Constants.logger.error("exception while parsing the data", ex);
								ex.printStackTrace();
							}
							
						} 
						// The balance is taken from characters 227 to 259 of the raw reply, split
						// into single characters and joined again; the text after
						// "GiftCardBalanceAmount:" is trimmed and prefixed with the currency.
						if (OUT.RESULT.toString().equals("PROCESSED") || OUT.RESULT.toString().equals("CAPTURED")) {
							String[] gatewayresponse = null;
							if(resp[1] != null){
							 gatewayresponse = new String[(resp[1].length())];
							gatewayresponse = resp[1].split("");
							String balancemessage = "";
							for(int i=227;i<260;i++){
								balancemessage = balancemessage+gatewayresponse[i];
							}
							String[] giftcardbal = new String[(balancemessage.length())]; 
							giftcardbal = balancemessage.split("GiftCardBalanceAmount:");
						    cGiftCardBalance = currency + giftcardbal[1].trim();
						    }
						    Constants.logger.info("Card Balance: "+cGiftCardBalance);
							lProcessTransaction = true;
							result = true;
						} 
						if (OUT.AuthOrPccharge.equals("ZIVO")) {
							OUT.AuthOrPccharge = new StringBuffer();
							clearOnError("ZIVO Error: " + OUT.ErrorMessage);
						}
					}
				} else if(saleType == 2){
				    // Refunds are not sent to ZIVO; only the message is set, so
				    // lProcessTransaction stays false and the failure path shows it.
				    if(errorMsg != null && errorMsg.length() > 0) {
		        		errorMsg.delete(0, errorMsg.length());
		        	}
		        	errorMsg.append("Refund cannot be processed by ZIVO gift card processor");	
				}
				}catch (Exception e) {
					e.printStackTrace();
					lProcessTransaction = false;
				}
			} else {
			// PCCharge path. With AUTH.NET as payment gateway the user is told to choose another
			// gateway and the method returns, skipping the flag reset at the end.
			if (ActivePaymentGateway.equals("AUTH.NET"))  {
				JOptionPane.showMessageDialog(this, "Please select STS/TCC/PCCharge payment gateway.", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// The processing company and its terminal ID must both be set, or the method returns.
			if (Records.GiftCardProcessingCompany.length() == 0 ||  
					Records.GiftCardProcessingCompanyTID.length() == 0) {
				JOptionPane.showMessageDialog(this, "The settings for gift cards are not defined.", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (!record.PCChargeParametersSet()) {
				JOptionPane.showMessageDialog(this, "The PCCharge Settings need to be established for the transaction", "Error", JOptionPane.ERROR_MESSAGE);
				throw new Exception("PCCharge Settings not done");
			}
			String User = "User1";
			INXRec.setINX("USER_ID", User);
			INXRec.setINX("PROCESSOR_ID", Records.GiftCardProcessingCompany);
			INXRec.setINX("MERCH_NUM", Records.GiftCardProcessingCompanyTID);
	
			// The command code depends only on refundFlag: "27" for refunds, "25" otherwise.
			if(refundFlag) {
				INXRec.setINX("COMMAND", "27");
			} else {
				INXRec.setINX("COMMAND", "25");
			}
			INXRec.setINX("MANUAL_FLAG", "0");
			INXRec.setINX("ACCT_NUM", jTextFieldGiftCardNumber.getText().trim());
	
			// The expiry is sent only when one was entered.
			if (jTextFieldExpirationDate.getText().length() > 0) {
				INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
			}
			INXRec.setINX("TRANS_AMOUNT", jTextFieldAmount.getText().trim());
			String xml = INX.getXMLRequest();
			// INX builds the request body, which is wrapped in XML_FILE and XML_REQUEST elements
			// before sending.
			xml = "<XML_FILE>" + "<XML_REQUEST>" + xml	+ "</XML_REQUEST>" + "</XML_FILE>";
	
			Socket lSocket = new Socket("localhost", 31419); // Connects to the local PCCharge listener
			PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());
			DataInputStream lDataInputStream = new DataInputStream(lSocket.getInputStream());
			lPrintStream.print(xml);
			lPrintStream.flush();
			int lNumber = 0;
			String fileContent = "";
			// Reads until the listener closes the stream, appending each chunk; the reply is
			// complete only once read returns -1.
			while (0 <= (lNumber = lDataInputStream.read(readBuffer))) {
				fileContent = fileContent + new String(readBuffer, 0, lNumber);
			}
			
			outRec = new OUT();
			// setOut parses the reply, and its result becomes the result stored with the gateway
			// record.
			result = outRec.setOut(fileContent);
	        lPaymentGatewayLog.setPaymentGateway("PCCHARGE");
	        // Raw request and reply are logged in encrypted form.
	        lPaymentGatewayLog.setRawRequest(ConfigurationFactory.getInstance().encryptText(xml));
	        lPaymentGatewayLog.setTimeRequestSend(Miscellaneous.getDateTimeForLOG());
	        lPaymentGatewayLog.setRawResponse(ConfigurationFactory.getInstance().encryptText(fileContent));
	        lPaymentGatewayLog.setTimeResponseReceived(Miscellaneous.getDateTimeForLOG());
			lPaymentGatewayLog.printInfo();
	        lPaymentGatewayLog.Save();
			// PROCESSED or CAPTURED counts as approval, and the balance is read from the raw
			// reply.
			if (OUT.RESULT.toString().equals("PROCESSED") || OUT.RESULT.toString().equals("CAPTURED")) {
				cGiftCardBalance = outRec.getGiftCardBalance(fileContent);
				lProcessTransaction = true;
			}
			
			// In this branch outRec was just set and the gateway is neither STS nor TCC, so the
			// OUT values are copied into the local buffers.
			if (outRec == null || (ActiveCardPaymentGateway.equals("STS") || ActiveCardPaymentGateway.equals("TCC"))) {
				AuthCode = new StringBuffer();
				REFERENCE = new StringBuffer();
				TROUTD = new StringBuffer();
				sequenceNumber = new StringBuffer();
				transKey = new StringBuffer();
			} else {
				AuthCode.append(OUT.AUTH_CODE);
				REFERENCE.append(OUT.REFERENCE);
				TROUTD.append(OUT.TROUTD);
				sequenceNumber.append(OUT.SEQUENCE);
				transKey.append(OUT.TRANS_ID);
			}
			}
			// Failure handling by flow: verify-only returns to the sale screen and closes the
			// split-tender screen too, multi split returns to that screen, and a single tender
			// returns to the sale screen.
			if(!lProcessTransaction) {
				if(verifyOnly) {
					if(errorMsg != null && errorMsg.length() > 0) {
						JOptionPane.showMessageDialog(this, errorMsg, "Error", JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(this, "Error in processing card data. Data not saved. Please select another option to pay. ");
					}
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					if(typeOfSale != -1) {
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setEnabled(true);
					} else {
						((JFrameNormalSale)parent).setCustomFocus();
					}
					dispose();
					((JFrameSplitTender)previous).verified = false;
					// previous must be a JFrameSplitTender here; it is marked unverified and
					// closed.
					previous.dispose();
				} else if(type != null && type.equalsIgnoreCase("MultipleSplit")) {	
					if(errorMsg != null && errorMsg.length() > 0) {
						JOptionPane.showMessageDialog(this, errorMsg, "Error", JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(this, "Error in processing card data. Data not saved. Please enter values again. You cannot use Gift Card ");
					}
					previous.setLocation(getBounds().x, getBounds().y);
					previous.setVisible(true);
					previous.setWindowFull(graphicsDevice);
					((JFrameMultiSplitTender)previous).setAmount();
					dispose();
				} else {
					if(errorMsg != null && errorMsg.length() > 0) {
						JOptionPane.showMessageDialog(this, errorMsg, "Error", JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(this, "Error in processing card data. Data not saved. ");
					}
					flagOutThread = false;
					wThread = null;
					((JFrameParent)(parent)).submitFlag = false;
					parent.setLocation(getBounds().x, getBounds().y);
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					// On an exchange screen a failed card also voids any applied coupon and
					// recalculates with 0.00.
					if(typeOfSale != -1) {
						((JFrameExchangeSale) this.parent).isCouponVoid = true;
						((JFrameExchangeSale) this.parent).isCouponApplied = false;
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).calculateManualEnterCoupon("0.00");
						((JFrameExchangeSale)parent).setEnabled(true);
					} else {
						((JFrameNormalSale)parent).setCustomFocus();
					}
					dispose();
				}
			} else if(!verifyOnly) {
				// Multi split: builds a gift split row with the gateway values and card balance,
				// and prevent verification false.
				if(type != null && type.equalsIgnoreCase("MultipleSplit")) {
					amount = Double.parseDouble(AmountValue);
					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
					lSplitTenderDetails.setPayModeID(5);
					// STS, TCC and ZIVO append the last four card digits to TROUTD, as
					// saveTransaction does.
					if(ActiveCardPaymentGateway.equals("STS")) {
						if(jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().trim().length() > 4)  {
							TROUTD.append(jTextFieldGiftCardNumber.getText().trim().substring((jTextFieldGiftCardNumber.getText().trim()).length() - 4 ,(jTextFieldGiftCardNumber.getText().trim()).length()));
						}
					} else if(ActiveCardPaymentGateway.equals("TCC")) {
						if(jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().trim().length() > 4) {
							TROUTD.append(jTextFieldGiftCardNumber.getText().trim().substring((jTextFieldGiftCardNumber.getText().trim()).length() - 4 ,(jTextFieldGiftCardNumber.getText().trim()).length()));
						}
					} else if(ActiveCardPaymentGateway.equals("ZIVO")) {
						if(jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().trim().length() > 4) {
							TROUTD.append(jTextFieldGiftCardNumber.getText().trim().substring((jTextFieldGiftCardNumber.getText().trim()).length() - 4 ,(jTextFieldGiftCardNumber.getText().trim()).length()));
						}
					} else {
						TROUTD.append(OUT.TROUTD);
					}
					lSplitTenderDetails.setTroutd(TROUTD.toString());
					lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
					lSplitTenderDetails.setAuthCode(AuthCode.toString());
					lSplitTenderDetails.setCardNumber(lCardNum);
					lSplitTenderDetails.setIssuer(cardtype);
					lSplitTenderDetails.setAmount(amount);
					lSplitTenderDetails.setResult(result);
					lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
					lSplitTenderDetails.setTransHashKey(transKey.toString());
					lSplitTenderDetails.setResultVerification(true);
					lSplitTenderDetails.setPreventVerification(false);
					lSplitTenderDetails.setGiftCardBalance(cGiftCardBalance);
					
					((JFrameMultiSplitTender)previous).splitTenderDetailsList.add(lSplitTenderDetails);
					// Same row or save handover as the prevent-verification multi split path,
					// without the pole display.
					if(rowAdded) {
						previous.setVisible(true);
						((JFrameMultiSplitTender)previous).rows.add(((JFrameMultiSplitTender)previous).createVectorRow(new String[] {"Gift", jTextFieldGiftCardNumber.getText(), lDF.format(Double.valueOf(String.valueOf(amount)))}));
						((JFrameMultiSplitTender)previous).jTableItems.addNotify();
						((JFrameMultiSplitTender)previous).jTextFieldProcessedAmt.setText(lDF.format(amount + Double.parseDouble(((JFrameMultiSplitTender)previous).jTextFieldProcessedAmt.getText().trim())));
					} else {
						((JFrameMultiSplitTender)previous).saveTransaction();
					}
					dispose();
				} else {
					// Single tender or cash split goes to saveTransaction with the gateway result.
					saveTransaction(AmountValue, result, outRec, cardtype, saleType);
				}
			}  else {
				// Split tender: keep the card number and open the next payment screen
				if(typeOfSale != -1) {
					((JFrameExchangeSale)parent).giftCardNumber = jTextFieldGiftCardNumber.getText();
				} else {
					((JFrameNormalSale)parent).giftCardNumber = jTextFieldGiftCardNumber.getText();
				}
				// Opens the next tender screen named by next with the cash paid, amount and
				// paymode; if its constructor throws, the method returns before the final flag
				// reset.
				if(next != null && next.equalsIgnoreCase("Credit")) {
					try {
						JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale(parent, graphicsDevice, false);
						jFrameCreditCardSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
						jFrameCreditCardSale.setCustomeTitle("SplitTender", true);
						setVisible(false);
						jFrameCreditCardSale.setVisible(true);
					} catch(Exception e) {
						return;
					}
				} else if(next != null && next.equalsIgnoreCase("Debit")) {
					try {
						JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale(parent, graphicsDevice, false);
						jFrameDebitCardSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
						jFrameDebitCardSale.setCustomeTitle("SplitTender", true);
						setVisible(false);
						jFrameDebitCardSale.setVisible(true);
					} catch(Exception e) {
						return;
					}
				} else if(next != null && next.equalsIgnoreCase("Check")) {
					try {
						JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(parent, graphicsDevice);
						jFrameCheckSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
						jFrameCheckSale.setCustomeTitle("SplitTender", true);
						setVisible(false);
						jFrameCheckSale.setVisible(true);
					} catch(Exception e) {
						return;
					}
				}
			}
		}
		} catch (Exception e) {
			// Validation throws and gateway errors end here and are only logged; the screen is
			// left as it was.
			Constants.logger.info("Exception on GiftCard Process : "+e);
		}
		// Releases the multi split tender's tender flags after every path that did not return
		// early.
		if(previous != null && previous.getClass().equals(JFrameMultiSplitTender.class)) {
			previous.giftsubmitFlag = false;
			previous.creditsubmitFlag = false;
			previous.checksubmitFlag = false;
		} 
		// An exchange parent always drops its coupon after Process, hiding the coupon list and
		// recalculating with 0.00.
		if (parent instanceof JFrameExchangeSale) {
			((JFrameExchangeSale) this.parent).isCouponVoid = true;
			((JFrameExchangeSale) this.parent).isCouponApplied = false;
			((JFrameExchangeSale)parent).jComboCouponDiscountID.setVisible(false);
			((JFrameExchangeSale)parent).calculateManualEnterCoupon("0.00");
		}
	}
	/**
	 * Set by the caller before Process; a positive value makes saveTransaction add a coupon split
	 * row.
	 */
	public void setCouponValue(double couponValue) {
		mCouponValue =  couponValue;
	}

	/**
	 * Acts only when live support is reported available, and first takes the frame off
	 * always-on-top.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {

	     if(Miscellaneous.isLiveSupportAvailable()){
	     setAlwaysOnTop(false);
	     SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
	     lSupportTypeSelection.setVisible(false);
	    }
	}
	/**
	 * Flattens the root's direct children into a name-to-text map; nested elements are ignored and
	 * a repeated name keeps its last text, so <R><Result>0</Result><Message>OK</Message></R> gives
	 * Result=0 and Message=OK.
	 */
	public Map<String,String> processDocument(Document xmlDoc) {
		Map<String,String> result = new HashMap<String,String>();
		Element ele = xmlDoc.getRootElement();
		System.out.println("root "+ele.getName());
		List<Element> list = ele.getChildren();
		for(Element ele1 : list){
			result.put(ele1.getName(),ele1.getText());
		}
		return result;
	}
}
