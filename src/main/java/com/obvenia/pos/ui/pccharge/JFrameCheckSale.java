/*
 * A Swing screen that takes bank account and check details and settles a check payment. It settles
 * either through a PCCharge file exchange or through the AuthorizeDotNet gateway classes,
 * whichever PaymentGatewaySelection names when the frame is built. Each constructor reads the
 * active gateway and the store rounding, then customInit picks the gateway path, loads the
 * prevent-verification setting and builds the form. Callers seed the amount and context through
 * one of the _setData variants before showing the frame. Pressing Process validates the form,
 * calls the gateway unless verification is prevented, then records a split-tender entry, opens the
 * next tender screen or saves the sale through saveTransaction. Results flow back to the calling
 * frames through their public flags, lists and NewSale before this frame disposes itself.
 */
package com.obvenia.pos.ui.pccharge;

import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.paymentgateway.AuthorizeDotNetResponse;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.paymentgateway.logger.PaymentGatewayLog;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFrameSplitTender;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JFrameCheckSale extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922716L;

	/**
	 * The sale screen this frame returns to. Code casts it to JFrameExchangeSale whenever
	 * typeOfSale is not -1 and to JFrameNormalSale otherwise, so the save and cancel paths need it
	 * to be one of those two. The constructor that takes only a GraphicsDevice leaves it null.
	 */
	JFrameParent parent = null;
	/**
	 * The tender screen that opened this one, if any. Its exact class is compared with
	 * JFrameMultiSplitTender before its submit flags are touched, while the verify-only failure
	 * path casts it to JFrameSplitTender without a check.
	 */
	JFrameParent previous = null;

	/**
	 * Created once in customInit and reused for every text field that takes free text;
	 * setKeyPadData rebinds it to the clicked field each time.
	 */
	private JFrameKeyboard jFrameKeyboard = null;

	/**
	 * Shared number pad for the numeric fields, created in customInit; setNumberPadData rebinds it
	 * to whichever field was clicked.
	 */
	private JFrameNumberPad jFrameNumberPad = null;

	public boolean isStarted = false;
	/**
	 * Supplies the PCCharge working path, the processor settings and the amount validation used by
	 * Process; customInit calls its DoInitialSetup only for the PCCharge gateway path.
	 */
	public Records record = new Records();
	/**
	 * Cash portion passed in by the three-argument _setData. It stays empty otherwise, and
	 * saveTransaction uses its emptiness to choose between the check-only save and the save that
	 * combines cash with the check.
	 */
	String strCashPaid = "";
	/**
	 * Set by handKey or handKeyForAuthNet when the stored prevent-verification value is "1". When
	 * true, Process skips form validation and the gateway call and records the check with empty
	 * authorization data. Nothing in this class clears it once set.
	 */
	private boolean flagPreventVerif = false;
	int loopCnt = 0;
	/**
	 * Split context passed in by _setData or _setDataFromMultiSplit. The value "MultipleSplit",
	 * compared case-insensitively, makes the amount read-only and routes Cancel and Process back
	 * to the JFrameMultiSplitTender in previous.
	 */
	String type = null;
	/**
	 * Rounded amount written into the split-tender detail; the multi-split branches of Process
	 * recompute it from AmountValue before use.
	 */
	double amount = 0.0;
	/**
	 * When true, a successful check only opens the tender screen named by next instead of saving
	 * anything.
	 */
	boolean verifyOnly = false;

	private PCChargeTransaction pcchargeObj = null;
	private POSTransaction transactionObj = null;;

	/**
	 * Name of the tender screen to open after a verify-only check, matched case-insensitively
	 * against "Credit", "Debit" and "Gift". Any other value, or null, leaves this frame open after
	 * Process.
	 */
	String next = null;

	/**
	 * Used to record gateway results when the active gateway is AUTH.NET, ZIVO or Norse; stays
	 * null on the PCCharge path, where pcchargeObj is created instead.
	 */
	private AuthorizeDotNetTransaction authNetObj = null;
	/**
	 * Read once in each constructor and compared against the literal names "AUTH.NET", "ZIVO" and
	 * "Norse"; any other value selects the PCCharge path.
	 */
	private String ActivePaymentGateway = null;

	/**
	 * Chosen by the multi-split caller. When true, Process appends a row to the caller's item
	 * table and adds to its processed total; when false, it asks the caller to save the
	 * transaction instead.
	 */
	boolean rowAdded = false;

	/**
	 * Coupon amount set through setCouponValue. A value above zero makes the check-only save build
	 * a three-part split list that includes a manual coupon entry.
	 */
	double mCouponValue = 0;
	/**
	 * -1 means the parent is a JFrameNormalSale. Any other value means the parent is a
	 * JFrameExchangeSale. In saveTransaction, 2 and 1 pick the exchange and refund transaction
	 * numbers and 0 skips negating a refund amount.
	 */
	int typeOfSale = -1;
	/**
	 * Set for refunds. It makes the one-argument _setData drop the first character of the amount,
	 * makes Process use saleType 2 and the CREDIT request, and lets saveTransaction negate the
	 * amount.
	 */
	boolean refundFlag = false;
	/**
	 * Fixed two-decimal format for the multi-split table and the processed total; for example 7
	 * formats as "7.00" and 1234.5 as "1234.50".
	 */
	private DecimalFormat lDF = new DecimalFormat("#########0.00");

	/**
	 * Floor for the amount on the prevent-verification path: Process rejects an entered amount
	 * below it. It is filled by each _setData variant from the passed amount.
	 */
	double checkamount = 0.0;
	/**
	 * Amount the frame was opened with. saveTransaction compares the entered check amount against
	 * it when building coupon splits and passes it to the exchange save.
	 */
	double excessamount = 0.0;
	/**
	 * Store rounding setting loaded in each constructor and passed to every round call, so it must
	 * be set before any _setData runs.
	 */
	int rounding_2 = 0;

	/**
	 * Rounding helper instance; Process also calls the same class's round and doubleToString
	 * statically.
	 */
	rounding df = new rounding();

	/**
	 * Store settings loaded in each constructor; only its rounding value is kept, and the gateway
	 * branch of Process loads its own Store for the login details.
	 */
	private Store storeObj = null;
	// GEN-BEGIN:variables
	// Variables declaration - do not modify
	private javax.swing.JButton jButtonSupport;
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonProcess;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabelAccountNumber;
	private javax.swing.JLabel jLabelAmount;
	private javax.swing.JLabel jLabelCheckNumber;
	private javax.swing.JLabel jLabelTicket;
	private javax.swing.JLabel jLabelTransitNumber;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JLabel jLabelAccType;
	private javax.swing.JLabel jLabelBankName;
	private javax.swing.JLabel jLabelAccountName;
	private javax.swing.JTextField jTextFieldBankName;
	private javax.swing.JTextField jTextFieldAccountName;
	private javax.swing.JComboBox jComboAccountType;
	/**
	 * Backs jComboAccountType; initComponents fills it with the "Select" placeholder and three
	 * account types.
	 */
	private javax.swing.DefaultComboBoxModel jComboModel;

	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField jTextFieldAccountNumber;
	private javax.swing.JTextField jTextFieldAmount;
	private javax.swing.JTextField jTextFieldCheckNumber;
	private javax.swing.JTextField jTextFieldTicket;
	private javax.swing.JTextField jTextFieldTransitNumber;
	/**
	 * Non-editable pay mode text supplied by the caller. saveTransaction reads it as "1", "4" or
	 * "5" in the cash-combined branch and passes it on to the save calls.
	 */
	private javax.swing.JTextField jTextPaymode;
	private javax.swing.JLabel jLabelChequeSale;

	// End of variables declaration//GEN-END:variables

	public JFrameCheckSale(GraphicsDevice newDevice) throws Exception {
		// The gateway and rounding must be read before customInit, which branches on
		// ActivePaymentGateway, and before any _setData call, which rounds with rounding_2. This
		// constructor sets neither parent nor previous, so the cancel and save paths that return
		// to parent expect one of the other constructors.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		storeObj = new Store();
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();

		// customInit builds the fields, so the focus request must follow it. If customInit throws
		// because PCCharge setup failed or the gateway settings are missing, the exception leaves
		// the constructor and no frame is produced.
		customInit();

		jTextFieldTransitNumber.requestFocus();

		transactionObj = new POSTransaction();
	}

	/**
	 * Used when a previous tender screen opens this frame. The class test below is exact, so a
	 * subclass of JFrameMultiSplitTender is not flagged, and a null previousFrame throws
	 * NullPointerException.
	 */
	public JFrameCheckSale(JFrameParent parentFrame, GraphicsDevice graphicsDevice, JFrameParent previousFrame)
			throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentFrame;
		previous = previousFrame;

		storeObj = new Store();
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();

		customInit();

		jTextFieldTransitNumber.requestFocus();

		transactionObj = new POSTransaction();
		// Marks check as the tender in progress on the multi-split screen and clears the gift and
		// credit flags; Cancel and the end of Process set all three back to false.
		if (previousFrame.getClass().equals(JFrameMultiSplitTender.class)) {
			((JFrameMultiSplitTender) previousFrame).checksubmitFlag = true;
			((JFrameMultiSplitTender) previousFrame).giftsubmitFlag = false;
			((JFrameMultiSplitTender) previousFrame).creditsubmitFlag = false;
		}

	}

	/**
	 * Refund or exchange variant opened from a previous tender screen. typeOfSale and refundFlag
	 * are stored before customInit, although customInit reads neither.
	 */
	public JFrameCheckSale(JFrameParent parentFrame, GraphicsDevice graphicsDevice, JFrameParent previousFrame,
			boolean refundFlag, int typeOfSale) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentFrame;
		previous = previousFrame;
		this.typeOfSale = typeOfSale;
		this.refundFlag = refundFlag;

		storeObj = new Store();
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();

		customInit();

		jTextFieldTransitNumber.requestFocus();

		transactionObj = new POSTransaction();
		if (previousFrame.getClass().equals(JFrameMultiSplitTender.class)) {
			((JFrameMultiSplitTender) previousFrame).checksubmitFlag = true;
			((JFrameMultiSplitTender) previousFrame).giftsubmitFlag = false;
			((JFrameMultiSplitTender) previousFrame).creditsubmitFlag = false;
		}

	}

	/**
	 * Verify-only variant. With verifyOnly true, a successful check hands the amount and cash
	 * details to the screen named by next instead of saving the sale.
	 */
	public JFrameCheckSale(JFrameParent parentFrame, GraphicsDevice graphicsDevice, JFrameParent previousFrame,
			boolean verifyOnly, String next) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentFrame;
		previous = previousFrame;
		this.verifyOnly = verifyOnly;
		this.next = next;

		storeObj = new Store();
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();

		customInit();

		jTextFieldTransitNumber.requestFocus();

		transactionObj = new POSTransaction();
		if (previousFrame.getClass().equals(JFrameMultiSplitTender.class)) {
			((JFrameMultiSplitTender) previousFrame).checksubmitFlag = true;
			((JFrameMultiSplitTender) previousFrame).giftsubmitFlag = false;
			((JFrameMultiSplitTender) previousFrame).creditsubmitFlag = false;
		}

	}

	/** Creates a new instance of JFrameCheckSale */
	public JFrameCheckSale(JFrameParent parentFrame, GraphicsDevice graphicsDevice) throws Exception {
		// Variant with a parent but no previous frame, so the multi-split flag handling is skipped
		// and the verify-only failure path cannot be used.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentFrame;
		storeObj = new Store();
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();

		customInit();

		jTextFieldTransitNumber.requestFocus();

		transactionObj = new POSTransaction();

	}

	/** Creates a new instance of JFrameCheckSale */
	public JFrameCheckSale(JFrameParent parentFrame, GraphicsDevice graphicsDevice, int typeOfSale, boolean refundFlag)
			throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		parent = parentFrame;
		storeObj = new Store();
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();

		customInit();

		jTextFieldTransitNumber.requestFocus();

		transactionObj = new POSTransaction();

		// Stored after customInit, which reads neither value; they only need to be set before
		// Process or saveTransaction runs.
		this.typeOfSale = typeOfSale;
		this.refundFlag = refundFlag;

	}

	/**
	 * Shows or hides jLabel3 and jLabel4 together according to visibility.
	 */
	public void setCustomeTitle(String strText, boolean visibility) {
		if (visibility) {
			jLabel3.setVisible(true);
			jLabel4.setVisible(true);
		} else {
			jLabel3.setVisible(false);
			jLabel4.setVisible(false);
		}
	}

	/**
	 * Seeds the amount for a normal or refund sale and sets both checkamount and excessamount to
	 * the rounded amount. The string must parse as a double, or a NumberFormatException reaches
	 * the caller.
	 */
	public void _setData(String strAmount) {
		Constants.logger.info("strAmount in Check Card Sale:" + strAmount);
		if (refundFlag) {
			// For refunds the first character is dropped, whatever it is: "-12.50" becomes
			// "12.50". An empty string throws StringIndexOutOfBoundsException here.
			strAmount = strAmount.substring(1);
			checkamount = df.round(Double.parseDouble(strAmount), rounding_2);
		}
		jTextFieldAmount.setText(strAmount);
		// Recomputed from the possibly stripped string, so the assignment inside the refund branch
		// is replaced by the same value.
		checkamount = df.round(Double.parseDouble(strAmount), rounding_2);
		excessamount = df.round(Double.parseDouble(strAmount), rounding_2);
		jTextFieldAmount.validate();
	}

	/**
	 * Split-flow variant that also records the loop count and the split type. The non-null type
	 * keeps the amount field from opening the number pad on click.
	 */
	public void _setData(String type, int pLoopcnt, String strAmount) {
		loopCnt = pLoopcnt;

		this.type = type;

		jTextFieldAmount.setText(strAmount);
		amount = df.round(Double.parseDouble(strAmount), rounding_2);
		jTextFieldAmount.validate();
		checkamount = df.round(Double.parseDouble(strAmount), rounding_2);
		excessamount = df.round(Double.parseDouble(strAmount), rounding_2);
	}

	/**
	 * Cash-combined variant. A non-empty strCashAmount sends saveTransaction down the branch that
	 * saves cash and check together, and pmode becomes the pay mode code read there.
	 */
	public void _setData(String strAmount, String strCashAmount, String pmode) {
		jTextPaymode.setText(pmode);
		jTextFieldAmount.setText(strAmount);
		strCashPaid = strCashAmount;
		jTextFieldAmount.validate();
		// jLabel4 holds the cash amount as text.
		jLabel4.setText(strCashAmount);
		checkamount = df.round(Double.parseDouble(strAmount), rounding_2);
		excessamount = df.round(Double.parseDouble(strAmount), rounding_2);
	}

	/**
	 * Entry point from JFrameMultiSplitTender. "MultipleSplit" locks the amount so the check
	 * covers exactly the portion the caller assigned, and addRow sets how Process reports back.
	 */
	public void _setDataFromMultiSplit(String type, String strAmount, String Paymode, boolean addRow) {
		this.type = type;
		if (type.equalsIgnoreCase("MultipleSplit")) {
			jTextFieldAmount.setText(strAmount);
			jTextFieldAmount.setEditable(false);
		} else {
			jTextFieldAmount.setText(strAmount);
		}
		jTextFieldAmount.validate();
		jTextPaymode.setText(Paymode);
		rowAdded = addRow;

		checkamount = df.round(Double.parseDouble(strAmount), rounding_2);
		excessamount = df.round(Double.parseDouble(strAmount), rounding_2);
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
	 * content of this method is always regenerated by the Form Editor.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		// Builds the form on a null layout: every component gets absolute bounds inside the
		// 1024x768 jPanel1, so moving a field means editing its setBounds. It runs from customInit
		// after the gateway setup and before the constructor's focus request.
		jComboModel = new DefaultComboBoxModel<String>();

		jPanel1 = new javax.swing.JPanel();
		jLabelCheckNumber = new javax.swing.JLabel();
		jLabelAccountNumber = new javax.swing.JLabel();
		jLabelTransitNumber = new javax.swing.JLabel();
		jLabelAccType = new javax.swing.JLabel();
		jLabelBankName = new javax.swing.JLabel();
		jLabelAccountName = new javax.swing.JLabel();
		jTextFieldBankName = new javax.swing.JTextField();
		jTextFieldAccountName = new javax.swing.JTextField();
		jLabelAmount = new javax.swing.JLabel();
		jLabelTicket = new javax.swing.JLabel();
		jTextFieldTicket = new javax.swing.JTextField();
		jTextFieldAmount = new javax.swing.JTextField();
		jTextFieldCheckNumber = new javax.swing.JTextField();
		jTextFieldAccountNumber = new javax.swing.JTextField();
		jTextFieldTransitNumber = new javax.swing.JTextField();
		jButtonProcess = new javax.swing.JButton();
		jLabelChequeSale = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		jLabelMode = new JLabel();
		jTextPaymode = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		jButton1 = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();
		jComboAccountType = new javax.swing.JComboBox<String>();
		getContentPane().setLayout(null);

		// The window close button does nothing, so leaving the screen always goes through Cancel
		// or Process, which restore the calling frames.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Check Sale");
		setResizable(false);

		jPanel1.setLayout(null);

		// The training mode banner is added only when InstallSetup.APP_MODE equals "training",
		// ignoring case; a null mode skips it.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");

			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		// "Select" is the placeholder that Process rejects. The other three strings are passed
		// unchanged to the gateway request as the bank account type.
		jComboModel.removeAllElements();
		jComboModel = new DefaultComboBoxModel<String>();
		jComboModel.addElement("Select");
		jComboModel.addElement("Checking");
		jComboModel.addElement("Business Checking");
		jComboModel.addElement("Savings");

		jComboAccountType.setFont(new Font("Tahoma", 1, 12));
		jComboAccountType.setModel(jComboModel);
		jPanel1.add(jComboAccountType);
		jComboAccountType.setBounds(560, 390, 150, 20);

		jLabelTransitNumber.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelTransitNumber.setText("Transit Number:");
		jLabelTransitNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelTransitNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelTransitNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelTransitNumber);
		jLabelTransitNumber.setBounds(350, 270, 130, 20);

		jLabelAccountNumber.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelAccountNumber.setText("Account Number:");
		jLabelAccountNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAccountNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAccountNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAccountNumber);
		jLabelAccountNumber.setBounds(350, 310, 140, 20);

		jLabelAccountName.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelAccountName.setText("Account Holder Name:");
		jLabelAccountName.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAccountName.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAccountName.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAccountName);
		jLabelAccountName.setBounds(350, 350, 180, 20);

		jLabelAccType.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelAccType.setText("Account Type:");
		jLabelAccType.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAccType.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAccType.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAccType);
		jLabelAccType.setBounds(350, 390, 180, 20);

		jLabelBankName.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelBankName.setText("Bank Name:");
		jLabelBankName.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelBankName.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelBankName.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelBankName);
		jLabelBankName.setBounds(350, 430, 180, 20);

		jLabelCheckNumber.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelCheckNumber.setText("Check Number:");
		jLabelCheckNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelCheckNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelCheckNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelCheckNumber);
		jLabelCheckNumber.setBounds(350, 470, 130, 20);

		jLabelAmount.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(350, 510, 90, 30);

		jLabelTicket.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelTicket.setText("Ticket:");
		jLabelTicket.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelTicket.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelTicket.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelTicket);
		jLabelTicket.setBounds(350, 550, 100, 20);

		jTextFieldTicket.setFont(new java.awt.Font("Arial", 1, 16));
		// Each input field routes key presses to an empty handler and mouse clicks to the
		// on-screen number pad or keyboard, so touch entry depends on these mouse listeners.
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
		jTextFieldTicket.setBounds(560, 550, 170, 25);

		jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 16));
		jTextFieldAmount.setEnabled(true);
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
		jTextFieldAmount.setBounds(560, 510, 170, 25);

		jTextFieldCheckNumber.setFont(new java.awt.Font("Arial", 1, 16));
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
		jTextFieldCheckNumber.setBounds(560, 470, 170, 25);

		jTextFieldAccountNumber.setFont(new java.awt.Font("Arial", 1, 16));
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
		jTextFieldAccountNumber.setBounds(560, 310, 170, 25);

		jTextFieldTransitNumber.setFont(new java.awt.Font("Arial", 1, 16));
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
		jTextFieldTransitNumber.setBounds(560, 270, 170, 25);

		jTextFieldAccountName.setFont(new java.awt.Font("Arial", 1, 16));
		jTextFieldAccountName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldAccountNameKeyPressed(evt);
			}
		});
		jTextFieldAccountName.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldAccountNameMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldAccountName);
		jTextFieldAccountName.setBounds(560, 350, 170, 25);

		jTextFieldBankName.setFont(new java.awt.Font("Arial", 1, 16));
		jTextFieldBankName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldBankNameKeyPressed(evt);
			}
		});
		jTextFieldBankName.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldBankNameMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldBankName);
		jTextFieldBankName.setBounds(560, 430, 170, 25);

		// Icons load from paths relative to the working directory; ImageIcon does not throw on a
		// missing file, so a missing image only gives a blank button.
		ImageIcon processIcon = new ImageIcon("res/images/process_but.jpg");
		jButtonProcess.setIcon(processIcon);
		jButtonProcess.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonProcess.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonProcess.setBorderPainted(false);
		jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonProcess);
		jButtonProcess.setBounds(493, 677, 130, 69);

		jLabelChequeSale.setFont(new Font("Arial", Font.BOLD, 18));
		jLabelChequeSale.setText("Check Sale");
		jPanel1.add(jLabelChequeSale);
		jLabelChequeSale.setBounds(530, 200, 180, 22);

		jLabel3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabel3.setText("CASH");
		jLabel3.setBounds(520, 290, 70, 20);

		jLabel5.setFont(new java.awt.Font("Arial", 1, 14));
		// The asterisk labels sit left of the transit, account, holder name, account type, bank
		// and check number rows, lining up with their y positions.
		jLabel5.setText("*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(340, 270, 10, 20);

		jLabel6.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel6.setText("*");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(340, 310, 10, 17);

		jLabel7.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel7.setText("*");
		jPanel1.add(jLabel7);
		jLabel7.setBounds(340, 350, 10, 10);

		jLabel8.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel8.setText("*");
		jPanel1.add(jLabel8);
		jLabel8.setBounds(340, 390, 10, 10);

		jLabel9.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel9.setText("*");
		jPanel1.add(jLabel9);
		jLabel9.setBounds(340, 430, 10, 10);

		jLabel10.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel10.setText("*");
		jPanel1.add(jLabel10);
		jLabel10.setBounds(340, 470, 10, 10);

		// Starts with the text "paymode" until a _setData variant replaces it with the caller's
		// pay mode.
		jTextPaymode.setEditable(false);
		jTextPaymode.setText("paymode");
		jPanel1.add(jTextPaymode);
		jTextPaymode.setBounds(730, 270, 60, 20);

		// jLabel4 is added with zero size; its text carries the cash amount set by the
		// three-argument _setData.
		jLabel4.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabel4);
		jLabel4.setBounds(0, 0, 0, 0);

		ImageIcon clearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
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

		ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg");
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

		// CHECK ICON ON BASIS OF FLAG
		ImageIcon supportIcon = null;
		// The support icon is chosen once when the form is built; later changes in support
		// availability only affect what the button does.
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
		jButtonSupport.setBounds(804, 676, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Function key bindings are attached to jPanel1 before pack; customInit later wraps
		// jPanel1 in a background image panel.
		FunctionKeySetting.setActions(jPanel1, (JFrameParent) this, graphicsDevice);
		pack();
	}// GEN-END:initComponents

	/**
	 * Backs out without paying. It clears the multi-split submit flags first so the caller can
	 * start another tender, then returns to the caller or, on a timed-out session, to the login
	 * screen.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCancelActionPerformed

		if (previous != null && previous.getClass().equals(JFrameMultiSplitTender.class)) {
			((JFrameMultiSplitTender) previous).checksubmitFlag = false;
			((JFrameMultiSplitTender) previous).giftsubmitFlag = false;
			((JFrameMultiSplitTender) previous).creditsubmitFlag = false;
		}

		boolean isSessionTimedOut = UserManagement.getInstance().sessionTimedout();
		if (!isSessionTimedOut) {
			// A multi-split frame returns to previous and asks it to refresh its amount. Every
			// other frame returns to parent, whose class is implied by typeOfSale, so a mismatched
			// parent throws ClassCastException on the cast.
			if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
				previous.setVisible(true);
				previous.setWindowFull(graphicsDevice);
				((JFrameMultiSplitTender) previous).setAmount();
				dispose();
			} else {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if (typeOfSale != -1) {
					((JFrameExchangeSale) parent).setCustomFocus();
					((JFrameExchangeSale) parent).setEnabled(true);
				} else {
					((JFrameNormalSale) parent).setCustomFocus();
				}
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}// GEN-LAST:event_jButtonCancelActionPerformed

	/**
	 * The Clear button resets only transit, account, check number and ticket; holder name, bank,
	 * account type and amount keep their values.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
		clearScreenData();
	}// GEN-LAST:event_jButton1ActionPerformed

	private void jTextFieldTicketMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldTicketMouseClicked
	}// GEN-LAST:event_jTextFieldTicketMouseClicked

	/**
	 * For example a type of "MultipleSplit", or any other non-empty type, leaves the amount to the
	 * value the caller supplied.
	 */
	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldAmountMouseClicked
		// the number pad is only offered when no split type has been set
		if (!(type != null && type.equalsIgnoreCase("MultipleSplit")) && (type == null || type.equals(""))) {
			setNumberPadData(jTextFieldAmount);
		}
	}// GEN-LAST:event_jTextFieldAmountMouseClicked

	/**
	 * Numeric fields open the shared number pad; the name fields below open the shared keyboard.
	 */
	private void jTextFieldCheckNumberMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCheckNumberMouseClicked
		setNumberPadData(jTextFieldCheckNumber);
	}// GEN-LAST:event_jTextFieldCheckNumberMouseClicked

	private void jTextFieldAccountNumberMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldAccountNumberMouseClicked
		setNumberPadData(jTextFieldAccountNumber);
	}// GEN-LAST:event_jTextFieldAccountNumberMouseClicked

	private void jTextFieldBankNameMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldBankNameMouseClicked
		setKeyPadData(jTextFieldBankName);
	}// GEN-LAST:event_jTextFieldBankNameMouseClicked

	private void jTextFieldAccountNameMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldAccountNameMouseClicked
		setKeyPadData(jTextFieldAccountName);
	}// GEN-LAST:event_jTextFieldAccountNameMouseClicked

	private void jTextFieldTransitNumberMouseClicked(java.awt.event.MouseEvent evt) {
		setNumberPadData(jTextFieldTransitNumber);
	}

	/**
	 * Gateway-specific setup that must run before the form is built. The PCCharge path needs
	 * DoInitialSetup to succeed, and the gateway path needs a saved settings row; either failure
	 * throws, and the constructors pass the exception on.
	 */
	public void customInit() throws Exception {

		// Both pads are created with this frame as owner before the text fields exist; they
		// receive a target field only when one is clicked.
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")
				&& !ActivePaymentGateway.equals("Norse")) {
			// This local isStarted shadows the public field of the same name, which stays false.
			boolean isStarted = record.DoInitialSetup();
			if (!isStarted) {

				throw new Exception(" Exception in DoInitialSetup");
			}

			handKey();
			pcchargeObj = new PCChargeTransaction();
		} else {
			// When no settings row exists, the user is told before the exception, so the caller
			// receives a frame-less failure.
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
			if (!tableHandler.hasData()) {
				JOptionPane.showMessageDialog(this, "Authorize.net settings is not set up", "Information",
						JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Authorize Dot Net Setting.");
			}
			handKeyForAuthNet();
			authNetObj = new AuthorizeDotNetTransaction();
		}

		// The background wrapper replaces the content pane after initComponents has already added
		// jPanel1 to the old one.
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
	}

	/**
	 * Clears the four fields also cleared by the Clear button.
	 */
	private void clearScreenData() {
		jTextFieldAccountNumber.setText("");
		jTextFieldTransitNumber.setText("");
		jTextFieldCheckNumber.setText("");
		jTextFieldTicket.setText("");
	}

	/**
	 * Reads the prevent-verification setting for the gateway path. Each row is a String array
	 * whose fourth element holds the flag; with several rows the last one wins, and a null list
	 * leaves the default "0".
	 */
	public void handKeyForAuthNet() {
		ArrayList dataList = null;
		String preventVerification = "0";
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				preventVerification = data[3];
			}
		}
		// Only the exact text "1" sets flagPreventVerif; any other value leaves it as it was.
		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}
	}

	/**
	 * Reads the prevent-verification setting for the PCCharge path. Each row's second element is
	 * the flag, and the last row wins. A null list or null value leaves the flag unchanged.
	 */
	public void handKey() {
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
		ArrayList dataList = tableHandler.preventVerification();
		String handKey = null;
		String preventVerification = null;
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				handKey = data[0];
				preventVerification = data[1];
			}
		}
		if ("1".equals(preventVerification) || preventVerification == "1") {
			flagPreventVerif = true;
		}
	}

	/**
	 * Binds the shared keyboard to the given field and shows it at this frame's top-left corner.
	 */
	public void setKeyPadData(javax.swing.JTextField accountnumber) {
		jFrameKeyboard._setData(accountnumber);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Binds the shared number pad to the given field and shows it at this frame's top-left corner.
	 */
	public void setNumberPadData(javax.swing.JTextField accountnumber) {
		jFrameNumberPad._setData(accountnumber);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	private void jTextFieldTicketKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldTicketKeyPressed
	}// GEN-LAST:event_jTextFieldTicketKeyPressed

	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldAmountKeyPressed
	}// GEN-LAST:event_jTextFieldAmountKeyPressed

	private void jTextFieldCheckNumberKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldCheckNumberKeyPressed
	}// GEN-LAST:event_jTextFieldCheckNumberKeyPressed

	private void jTextFieldAccountNumberKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldAccountNumberKeyPressed
	}// GEN-LAST:event_jTextFieldAccountNumberKeyPressed

	private void jTextFieldAccountNameKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldAccountNameKeyPressed
	}// GEN-LAST:event_jTextFieldAccountNameKeyPressed

	private void jTextFieldBankNameKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldBankNameKeyPressed
	}// GEN-LAST:event_jTextFieldBankNameKeyPressed

	private void jTextFieldTransitNumberKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldTransitNumberKeyPressed
	}// GEN-LAST:event_jTextFieldTransitNumberKeyPressed

	/**
	 * Handles Process. It validates the form, settles the check through the selected gateway
	 * unless verification is prevented, then routes the result to the multi-split caller, the next
	 * tender screen or saveTransaction. Every exception, including the validation ones thrown on
	 * purpose, ends in the catch below. The cleanup after the catch always runs.
	 */
	@SuppressWarnings("deprecation")
	private void jButtonProcessActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonProcessActionPerformed
		String cardtype = "Check";

		// saleType 1 marks a sale and 2 a refund; it is passed through to saveTransaction and
		// stored with the gateway record.
		int saleType = 1;
		if (refundFlag) {
			saleType = 2;
		}
		INX INXRec = new INX();

		// Fixed 2250-byte buffers for the PCCharge exchange. The read buffer is reused in chunks,
		// so longer responses are still read whole.
		byte[] writeBuffer = new byte[2250];
		byte[] readBuffer = new byte[2250];

		String AmountValue = "";
		String lCardNum = "";
		try {
			// Validation runs only when verification is not prevented. The prevent-verification
			// path performs its own amount check further down.
			if (!flagPreventVerif) {

				// The check number is trimmed and cut to 16 characters for the split-tender card
				// number; a 20-character entry keeps its first 16.
				if (jTextFieldCheckNumber.getText() != null && jTextFieldCheckNumber.getText().trim().length() > 0) {
					if (jTextFieldCheckNumber.getText().trim().length() > 16) {
						lCardNum = jTextFieldCheckNumber.getText().trim().substring(0, 16);
					} else {
						lCardNum = jTextFieldCheckNumber.getText().trim();
					}
				}
				// An empty or non-numeric amount makes parseDouble throw here, and the catch below
				// only logs it, so the user sees no dialog.
				AmountValue = rounding.doubleToString(rounding.round(Double.parseDouble(jTextFieldAmount.getText()),
						rounding_2));
				record.ValidateAmountFields(false, AmountValue, "");

				// The checks run in screen order. The first failure shows its message, focuses the
				// field and throws, which aborts the click with nothing sent to a gateway.
				if (jTextFieldTransitNumber.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Transit Number", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldTransitNumber.requestFocus();
					throw new Exception("Incomplete Information");
				}
				if (jTextFieldAccountNumber.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Account Number", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldAccountNumber.requestFocus();
					throw new Exception("Incomplete Information");
				}

				if (jTextFieldAccountName.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Account holder Name", "Error",
							JOptionPane.ERROR_MESSAGE);
					jTextFieldAccountName.requestFocus();
					throw new Exception("Incomplete Information");
				}

				// The "Select" placeholder counts as no account type chosen.
				if (jComboAccountType.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					JOptionPane.showMessageDialog(this, "Select Account Type", "Error", JOptionPane.ERROR_MESSAGE);
					jComboAccountType.requestFocus();
					throw new Exception("Incomplete Information");
				}

				if (jTextFieldBankName.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Bank Name", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldBankName.requestFocus();
					throw new Exception("Incomplete Information");
				}

				if (jTextFieldAmount.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Please Enter Amount", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldAmount.requestFocus();
					throw new Exception("Incomplete Information");
				}

				if (jTextFieldCheckNumber.getText().length() == 0) {
					JOptionPane.showMessageDialog(this, "Enter Check Number", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldCheckNumber.requestFocus();
					throw new Exception("Incomplete Information");
				}

				// The PCCharge parameters are checked only for PCCharge gateways.
				if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")
						&& !ActivePaymentGateway.equals("Norse") && !record.PCChargeParametersSet()) {
					JOptionPane.showMessageDialog(this,
							"The PCCharge Settings need to be established for the transaction", "Error",
							JOptionPane.ERROR_MESSAGE);
					throw new Exception("PCCharge Settings not done");
				}
			}

			OUT outRec = new OUT();

			// Prevent-verification path: no gateway is contacted, and outRec is nulled so every
			// downstream save gets empty authorization data.
			if (flagPreventVerif) {
				File fl;

				String User = "User1";

				outRec = null;
				// A leftover PCCharge response file for "User1" is deleted, although this path
				// writes no request.
				fl = new File(record.PathofPCCharge + User + ".OUX");
				if (fl.exists()) {
					fl.delete();
				}

				record.ValidateAmountFields(false, jTextFieldAmount.getText(), "");
				Double currvalue = Double.parseDouble(jTextFieldAmount.getText());

				AmountValue = df.doubleToString(df.round(Double.parseDouble(jTextFieldAmount.getText()), rounding_2));
				// The entered amount may not fall below the amount the frame was opened with: with
				// checkamount 50.00, entering 45.00 is rejected and 60.00 is accepted.
				if (currvalue < checkamount) {
					JOptionPane.showMessageDialog(this, "Check Amount cannot be lesser", "Error",
							JOptionPane.ERROR_MESSAGE);
					throw new Exception("Incomplete Information");
				}
				// In verify-only mode the next tender screen receives the cash amount, the entered
				// amount and the pay mode. Construction failures return silently, leaving this
				// frame visible.
				if (verifyOnly) {
					if (next != null && next.equalsIgnoreCase("Credit")) {
						try {
							JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale((JFrameParent) parent,
									graphicsDevice, false);
							jFrameCreditCardSale._setData(strCashPaid, jTextFieldAmount.getText(),
									jTextPaymode.getText());
							jFrameCreditCardSale.setCustomeTitle("SplitTender", true);
							this.setVisible(false);
							jFrameCreditCardSale.setVisible(true);

						} catch (Exception e) {
							return;
						}
					} else if (next != null && next.equalsIgnoreCase("Debit")) {
						try
						{
						JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale((JFrameParent) parent,graphicsDevice, false);
						jFrameDebitCardSale._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
						jFrameDebitCardSale.setCustomeTitle("SplitTender", true);
						this.setVisible(false);
						jFrameDebitCardSale.setVisible(true);

						} catch (Exception e) {
							return;
						}

					} else if (next != null && next.equalsIgnoreCase("Gift")) {
						try {
							JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale((JFrameParent) parent,
									graphicsDevice);
							jFrameGiftCardSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
							jFrameGiftCardSale.setCustomeTitle("SplitTender", true);
							this.setVisible(false);
							jFrameGiftCardSale.setVisible(true);

						} catch (Exception e) {
							return;
						}

					}
				} else {
					// Because outRec is null on this path, the branch below always takes the empty
					// values, with TROUTD "0".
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
							AuthCode.append(OUT.AUTH_CODE);
							REFERENCE.append(OUT.REFERENCE);
							TROUTD.append(OUT.TROUTD);
							sequenceNumber.append(OUT.SEQUENCE);
							transKey.append(OUT.TRANS_ID);
						}

						// An empty AmountValue falls back to zero instead of failing the split
						// entry.
						if (AmountValue != null && AmountValue.length() > 0) {
							amount = df.round(Double.parseDouble(AmountValue), rounding_2);
						} else {
							amount = 0.0;
						}
						POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
						lSplitTenderDetails.setPayModeID(4); // 4 paymodeid for check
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
						// Marked as successful and verified even though no gateway ran, with the
						// prevent-verification flag recorded.
						lSplitTenderDetails.setPreventVerification(true);

						((JFrameMultiSplitTender) previous).splitTenderDetailsList.add(lSplitTenderDetails);
						// Adding a row also adds the amount to the caller's processed total: 30.00
						// already processed plus 20.00 becomes "50.00". An empty processed-total
						// field makes parseDouble throw, which the catch below logs.
						if (rowAdded) {
							previous.setVisible(true);
							((JFrameMultiSplitTender) previous).rows
									.add(((JFrameMultiSplitTender) previous).createVectorRow(
											new String[] { "Check", jTextFieldCheckNumber.getText(),
													lDF.format(Double.parseDouble(String.valueOf(amount))) }));
							((JFrameMultiSplitTender) previous).jTableItems.addNotify();
							((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt
									.setText(lDF.format(amount + Double.parseDouble(
											((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText().trim())));
						} else {
							((JFrameMultiSplitTender) previous).saveTransaction();
						}
						dispose();
					} else {
						// Not a multi-split payment: saves through saveTransaction with result
						// true and a null outRec.
						saveTransaction(AmountValue, true, outRec, cardtype, saleType);
					}
				}
			} else if (!flagPreventVerif) {
				boolean result = false;
				File fl;
				if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")
						&& !ActivePaymentGateway.equals("Norse")) {
					// PCCharge file exchange. The old response file is deleted first, so the read
					// after the wait cannot pick up an earlier transaction's reply.
					String User = "User1";

					fl = new File(record.PathofPCCharge + User + ".OUX");
					if (fl.exists()) {
						fl.delete();
					}

					// Request fields come from the stored processor settings and the trimmed form
					// fields.
					INXRec.setINX("USER_ID", User);
					INXRec.setINX("PROCESSOR_ID", record.CardProcessingCompany);
					INXRec.setINX("MERCH_NUM", record.CardProcessingCompanyTID);
					INXRec.setINX("COMMAND", "51");
					INXRec.setINX("MANUAL_FLAG", "0");
					INXRec.setINX("ACCT_NUM", jTextFieldAccountNumber.getText().trim());
					INXRec.setINX("TRANS_AMOUNT", jTextFieldAmount.getText().trim());
					INXRec.setINX("TICKET_NUM", jTextFieldTicket.getText().trim());
					INXRec.setINX("ABA_NUM", jTextFieldTransitNumber.getText().trim());
					INXRec.setINX("CHECK_NUM", jTextFieldCheckNumber.getText().trim());

					FileOutputStream fos = new FileOutputStream(record.PathofPCCharge + User + ".INX");

					String xml = INXRec.getXMLRequest();

					// The INX record's XML is wrapped in XML_REQUEST and XML_FILE elements before
					// being written to the .INX file.
					xml = "<XML_FILE>" + "<XML_REQUEST>" + xml + "</XML_REQUEST>" + "</XML_FILE>";

					writeBuffer = xml.getBytes();
					fos.write(writeBuffer);
					fos.flush();
					fos.close();
					fos = null;

					// Waits a fixed four seconds on the event thread, freezing the screen, then
					// opens the response. If PCCharge has not written it yet, FileInputStream
					// throws FileNotFoundException and the catch below logs it.
					Thread.currentThread().sleep(4000);
					int n = 0;
					String fileContent = "";
					FileInputStream fis = new FileInputStream(fl);
					// read returns -1 at end of file, ending the loop; each chunk is decoded with
					// the platform default charset.
					while (0 <= (n = fis.read(readBuffer))) {
						fileContent += new String(readBuffer, 0, n);
					}
					// result is set only here, so on the gateway path it keeps its initial false
					// value.
					result = outRec.setOut(fileContent);
					fis.close();
				} else {

					// Gateway path for AUTH.NET, ZIVO and Norse. This local Store shadows the
					// field and loads the gateway login, key and URL.
					Store storeObj = new Store();
					storeObj.getADNSettings();
					String login = storeObj.getLoginName();
					String transKey = storeObj.getTransactionKey();
					String Url = storeObj.getUrl();
					AuthorizeDotNet lAuthorizeDotNet = null;
					// Refunds send a CREDIT request and sales an AUTH_CAPTURE request; the check
					// number goes with both.
					if (refundFlag) {
						lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, "3.1",
								AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "CREDIT",
								jTextFieldCheckNumber.getText());
					} else {
						lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, "3.1",
								AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "AUTH_CAPTURE",
								jTextFieldCheckNumber.getText());
					}

					// subID is taken from the store settings.
					lAuthorizeDotNet.subID = storeObj.getDwollaAccessToken();
					AuthorizeDotNetRequest lRequest = new AuthorizeDotNetRequest();
					lRequest.setTransactionAmount(AmountValue);

					lRequest.setBankAbaCode(jTextFieldTransitNumber.getText());
					lRequest.setBankAcctName(jTextFieldAccountName.getText());
					lRequest.setBankAcctNumber(jTextFieldAccountNumber.getText());

					// Sends the chosen combo text, such as "Savings", as the account type.
					lRequest.setBankAcctType(jComboAccountType.getSelectedItem().toString());
					lRequest.setBankName(jTextFieldBankName.getText());

					AuthorizeDotNetResponse lResponse = null;
					// Norse requests go through processNorseRequest; AUTH.NET and ZIVO use
					// processRequest.
					if (ActivePaymentGateway.equals("Norse")) {
						lResponse = lAuthorizeDotNet.processNorseRequest(lAuthorizeDotNet, lRequest);
					} else {
						lResponse = lAuthorizeDotNet.processRequest(lRequest);
					}

					// Raw request and response text are passed through encryptText before they go
					// into the log entry; the response is logged only when one was received.
					PaymentGatewayLog lPaymentGatewayLog = new PaymentGatewayLog();
					if (ActivePaymentGateway.equals("Norse")) {
						lPaymentGatewayLog.setPaymentGateway("Norse");
					} else {
						lPaymentGatewayLog.setPaymentGateway("AUTH.NET");
					}
					lPaymentGatewayLog
							.setRawRequest(ConfigurationFactory.getInstance().encryptText(lAuthorizeDotNet.RequestSendData));
					lPaymentGatewayLog.setTimeRequestSend(lAuthorizeDotNet.RequestSendTime);
					if (lAuthorizeDotNet.ResponseReceivedData != null && lAuthorizeDotNet.ResponseReceivedData.length() > 0) {
						lPaymentGatewayLog
								.setRawResponse(ConfigurationFactory.getInstance().encryptText(lAuthorizeDotNet.ResponseReceivedData));
					}
					lPaymentGatewayLog.setTimeResponseReceived(lAuthorizeDotNet.ResponseReceivedTime);

					// For Norse, success means response and message codes are present and the
					// error code field reads "Approved", ignoring case. Either outcome resets
					// outRec first, so old values from a previous run do not remain.
					if (ActivePaymentGateway.equals("Norse")) {
						if (lResponse.getResponseCode() != null && lResponse.getMessageCode() != null
								&& lResponse.getErrorCode().trim().equalsIgnoreCase("Approved")) {
							outRec.reset();
							outRec.RESULT.append("PROCESSED");
							outRec.TROUTD.append(lResponse.getTransactionId());
							outRec.AUTH_CODE.append(lResponse.getAuthorizationCode());
							outRec.REFERENCE.append(lResponse.getTransactionId());
							outRec.TRANS_ID.append(lResponse.getTransactionHashKey());
						} else {
							// The failure message becomes the error text plus the code in
							// brackets, for example "Declined [2]". The message description is
							// used when only the second code is set.
							outRec.reset();
							String lErrorCode = lResponse.getErrorCode();
							String lMsgCode = lResponse.getErrorText();
							if (lErrorCode != null && lErrorCode.trim().length() > 0) {
								outRec.ErrorMessage.append(lResponse.getErrorText() + " [" + lErrorCode + "]");
							} else if (lMsgCode != null && lMsgCode.trim().length() > 0) {
								outRec.ErrorMessage.append(lResponse.getMessageDescription() + " [" + lMsgCode + "]");
							}
							outRec.RESULT.append("ERROR");
							// After reset the four result buffers are replaced with empty ones, so
							// a failed run leaves no transaction or authorization values.
							outRec.TROUTD = new StringBuffer();
							outRec.AUTH_CODE = new StringBuffer();
							outRec.REFERENCE = new StringBuffer();
							outRec.TRANS_ID = new StringBuffer();
							outRec.AuthOrPccharge.append("AUTH.NET");
						}

					} else {
						// For AUTH.NET and ZIVO, success needs both the response code and the
						// message code to equal "1" after trimming.
						if (lResponse.getResponseCode() != null && lResponse.getResponseCode().trim().equals("1")
								&& lResponse.getMessageCode() != null
								&& lResponse.getMessageCode().trim().equalsIgnoreCase("1")) {
							outRec.reset();
							outRec.RESULT.append("PROCESSED");
							outRec.TROUTD.append(lResponse.getTransactionId());
							outRec.AUTH_CODE.append(lResponse.getAuthorizationCode());
							outRec.REFERENCE.append(lResponse.getTransactionId());
							outRec.TRANS_ID.append(lResponse.getTransactionHashKey());
						} else {
							outRec.reset();
							String lErrorCode = lResponse.getErrorCode();
							String lMsgCode = lResponse.getMessageCode();
							if (lErrorCode != null && lErrorCode.trim().length() > 0) {
								outRec.ErrorMessage.append(lResponse.getErrorText() + " [" + lErrorCode + "]");
							} else if (lMsgCode != null && lMsgCode.trim().length() > 0) {
								outRec.ErrorMessage.append(lResponse.getMessageDescription() + " [" + lMsgCode + "]");
							}
							outRec.RESULT.append("ERROR");
							outRec.TROUTD = new StringBuffer();
							outRec.AUTH_CODE = new StringBuffer();
							outRec.REFERENCE = new StringBuffer();
							outRec.TRANS_ID = new StringBuffer();
							outRec.AuthOrPccharge.append("AUTH.NET");
						}

					}
				}

				// PROCESSED and CAPTURED both count as success; in verify-only mode the next
				// branch handles success instead.
				if ((outRec.RESULT.toString().equals("PROCESSED") || outRec.RESULT.toString().equals("CAPTURED")) && !verifyOnly) {
					if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
						StringBuffer AuthCode = new StringBuffer();
						StringBuffer REFERENCE = new StringBuffer();
						StringBuffer TROUTD = new StringBuffer("0");
						StringBuffer sequenceNumber = new StringBuffer();
						StringBuffer transKey = new StringBuffer();

						// outRec is never null here, so the values are copied from OUT's
						// class-level fields, which the writes through outRec above also reach.
						// TROUTD starts as "0", so a transaction id "123" is stored as "0123".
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

						amount = df.round(Double.parseDouble(AmountValue), rounding_2);
						POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
						lSplitTenderDetails.setPayModeID(4); // 4 paymodeid for check
						lSplitTenderDetails.setTroutd(TROUTD.toString());
						lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
						lSplitTenderDetails.setAuthCode(AuthCode.toString());
						lSplitTenderDetails.setCardNumber(lCardNum);
						lSplitTenderDetails.setIssuer("Check");
						lSplitTenderDetails.setAmount(amount);
						lSplitTenderDetails.setResult(result);
						lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
						lSplitTenderDetails.setTransHashKey(transKey.toString());
						lSplitTenderDetails.setResultVerification(true);
						lSplitTenderDetails.setPreventVerification(false);

						// The caller is shown before the new tender detail is added, whatever
						// rowAdded says.
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTender) previous).splitTenderDetailsList.add(lSplitTenderDetails);
						if (rowAdded) {
							((JFrameMultiSplitTender) previous).rows
									.add(((JFrameMultiSplitTender) previous).createVectorRow(
											new String[] { "Check", jTextFieldCheckNumber.getText(),
													lDF.format(Double.parseDouble(String.valueOf(amount))) }));
							((JFrameMultiSplitTender) previous).jTableItems.addNotify();
							((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt
									.setText(lDF.format(amount + Double.parseDouble(
											((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText().trim())));
						} else {
							((JFrameMultiSplitTender) previous).saveTransaction();
						}
						dispose();
					} else {
						// A non-split successful payment is saved with the gateway result and
						// outRec.
						saveTransaction(AmountValue, result, outRec, cardtype, saleType);
					}
				} else if (outRec.RESULT.toString().equals("PROCESSED") || outRec.RESULT.toString().equals("CAPTURED")) {
					if (next != null && next.equalsIgnoreCase("Credit")) {
						try {
							JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale((JFrameParent) parent,
									graphicsDevice, false);
							jFrameCreditCardSale._setData(strCashPaid, jTextFieldAmount.getText(),
									jTextPaymode.getText());
							jFrameCreditCardSale.setCustomeTitle("SplitTender", true);
							this.setVisible(false);
							jFrameCreditCardSale.setVisible(true);
						} catch (Exception e) {
							return;
						}
					} else if (next != null && next.equalsIgnoreCase("Debit")) {
						try {
							JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale((JFrameParent) parent,
									graphicsDevice, false);
							jFrameDebitCardSale._setData(strCashPaid, jTextFieldAmount.getText(),
									jTextPaymode.getText());
							jFrameDebitCardSale.setCustomeTitle("SplitTender", true);
							this.setVisible(false);
							jFrameDebitCardSale.setVisible(true);
						} catch (Exception e) {
							return;
						}
					} else if (next != null && next.equalsIgnoreCase("Gift")) {
						try {
							JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale((JFrameParent) parent,
									graphicsDevice);
							jFrameGiftCardSale._setData(strCashPaid, jTextFieldAmount.getText(), jTextPaymode.getText());
							jFrameGiftCardSale.setCustomeTitle("SplitTender", true);
							this.setVisible(false);
							jFrameGiftCardSale.setVisible(true);
						} catch (Exception e) {
							return;
						}
					}
				} else {
					// A failed payment shows the processing error and returns to the caller. For
					// an exchange parent the applied coupon is voided and recalculated at zero.
					if (!verifyOnly) {
						if (type != null && type.equalsIgnoreCase("MultipleSplit")) {
							JOptionPane.showMessageDialog(this, ConstantMessages.POS_CARD_PROCESS_ERROR_MESSAGE);
							previous.setVisible(true);
							previous.setWindowFull(graphicsDevice);
							((JFrameMultiSplitTender) previous).setAmount();
							dispose();
						} else {
							JOptionPane.showMessageDialog(this, ConstantMessages.POS_CARD_PROCESS_ERROR_MESSAGE);
							setVisible(false);
							((JFrameParent) parent).submitFlag = false;
							parent.setVisible(true);
							parent.setWindowFull(graphicsDevice);
							if (typeOfSale != -1) {
								((JFrameExchangeSale) parent).isCouponVoid = true;
								((JFrameExchangeSale) parent).isCouponApplied = false;
								((JFrameExchangeSale) parent).setCustomFocus();
								((JFrameExchangeSale) parent).calculateManualEnterCoupon("0.00");
								((JFrameExchangeSale) parent).setEnabled(true);
							} else {
								((JFrameNormalSale) parent).setCustomFocus();
							}
							dispose();
						}
					} else {
						// A failed verify-only check marks the split-tender screen unverified and
						// closes both this frame and previous, so previous must be a
						// JFrameSplitTender.
						JOptionPane.showMessageDialog(this,
								"Error in processing card data. Data not saved. Please select another option to pay. ");
						((JFrameParent) parent).setVisible(true);
						((JFrameParent) parent).setWindowFull(graphicsDevice);
						((JFrameSplitTender) previous).verified = false;
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).setCustomFocus();
							((JFrameExchangeSale) parent).setEnabled(true);
						} else {
							((JFrameNormalSale) parent).setCustomFocus();
						}
						dispose();
						previous.dispose();
					}
				}
			}
		} catch (Exception e) {
			// Every failure in the handler, including the deliberate validation throws, ends here
			// with only a log entry; the frame stays open for another try.
			Constants.logger.error("Exception in CheckSale process : ", e);
		}

		// Runs after success, failure or exception: the multi-split caller's submit flags are
		// cleared so it can accept another tender.
		if (previous != null && previous.getClass().equals(JFrameMultiSplitTender.class)) {
			((JFrameMultiSplitTender) previous).checksubmitFlag = false;
			((JFrameMultiSplitTender) previous).giftsubmitFlag = false;
			((JFrameMultiSplitTender) previous).creditsubmitFlag = false;
		}

		// Any exchange parent has its coupon voided and recalculated at zero after every press of
		// Process, including successful ones.
		if (parent instanceof JFrameExchangeSale) {
			((JFrameExchangeSale) parent).isCouponVoid = true;
			((JFrameExchangeSale) parent).isCouponApplied = false;
			((JFrameExchangeSale) parent).jComboCouponDiscountID.setVisible(false);
			((JFrameExchangeSale) parent).calculateManualEnterCoupon("0.00");
		}

	}// GEN-LAST:event_jButtonProcessActionPerformed

	/**
	 * Saves the sale on the parent and stores the gateway record, then returns control to the
	 * parent. A non-empty strCashPaid selects the cash-combined save, and otherwise a check-only
	 * save runs, split with a coupon when mCouponValue is above zero. A failed gateway-record
	 * insert deletes the saved transaction, and every outcome starts a new sale on the parent.
	 */
	@SuppressWarnings("deprecation")
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String cardtype, int saleType) {

		try {
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer REFERENCE = new StringBuffer();
			StringBuffer TROUTD = new StringBuffer("0");
			StringBuffer sequenceNumber = new StringBuffer();
			// Keeps the unsigned amount for the gateway record, since the refund branch below may
			// prefix AmountValue with a minus sign.
			String TempAmountValue = AmountValue;
			boolean blnResult = true;
			String modifiedNumber = null;
			modifiedNumber = jTextFieldCheckNumber.getText().trim();

			// A null outRec, as on the prevent-verification path, gives empty codes and a TROUTD
			// of "0". Otherwise the codes come from OUT's class-level fields, appended after that
			// leading "0".
			if (outRec == null) {
				AuthCode = new StringBuffer();
				REFERENCE = new StringBuffer();
				TROUTD = new StringBuffer("0");
				sequenceNumber = new StringBuffer();
			} else {
				AuthCode.append(OUT.AUTH_CODE);
				REFERENCE.append(OUT.REFERENCE);
				TROUTD.append(OUT.TROUTD);
				sequenceNumber.append(OUT.SEQUENCE);
			}

			// An empty cash amount means the check pays the whole sale, possibly alongside a
			// coupon.
			if (strCashPaid.trim().length() == 0) {
				boolean transactionSaved = false;
				// With a coupon the parent receives a split list: the check entry, an optional pay
				// mode 1 entry and a pay mode 7 coupon entry.
				if (mCouponValue > 0) {
					ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
					POSTransactionsSplitTenderDetails lSplitDetails = null;
					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(4);
					lSplitDetails.setAmount(df.round(Double.parseDouble(AmountValue), rounding_2));
					lSplitDetails.setIssuer("Check");
					lNewSplitDetails.add(lSplitDetails);

					// The extra entry is added only when the check exceeds the opening amount, and
					// its amount is the difference taken the other way: opening 20.00 and check
					// 25.00 give -5.00.
					if (Double.parseDouble(AmountValue) > excessamount) {
						POSTransactionsSplitTenderDetails lSplitTenderDetailsForCash = new POSTransactionsSplitTenderDetails();
						lSplitTenderDetailsForCash.setPayModeID(1);

						lSplitTenderDetailsForCash
								.setAmount(excessamount - df.round(Double.parseDouble(AmountValue), rounding_2));
						lNewSplitDetails.add(lSplitTenderDetailsForCash);
					}

					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(7); // check for Manual Coupon in payment modetable
					lSplitDetails.setAmount(mCouponValue);
					lNewSplitDetails.add(lSplitDetails);
					lSplitDetails = null;

					if (typeOfSale != -1) {
						if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).SaveSaleExchange(
								lNewSplitDetails, "", "", typeOfSale, refundFlag, null, null)) {
							transactionSaved = true;
						}
					} else {
						if (((JFrameNormalSale) parent).SaveSale(lNewSplitDetails, "", "")) {
							transactionSaved = true;
						}
					}
				} else {
					if (typeOfSale != -1) {
						// Refunds other than typeOfSale 0 are saved as negative amounts: "25.00"
						// becomes "-25.00", and a value already containing "-" is left alone.
						if (refundFlag && typeOfSale != 0) {
							if (AmountValue != null && !AmountValue.contains("-")) {
								AmountValue = "-" + AmountValue;
							}
						}
						// An empty amount is saved as 0.00 instead of failing in parseDouble.
						if (AmountValue == null || AmountValue.trim().equalsIgnoreCase("") || AmountValue.length() <= 0) {
							if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).saveSaleExchange(
									4, 0.00, REFERENCE.toString(), AuthCode.toString(), TROUTD.toString(), cardtype, null,
									typeOfSale, excessamount)) {
								transactionSaved = true;
							}
						} else {
							if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).saveSaleExchange(
									4, Double.parseDouble(AmountValue), REFERENCE.toString(), AuthCode.toString(),
									TROUTD.toString(), cardtype, null, typeOfSale, excessamount)) {
								transactionSaved = true;
							}
						}
					} else {
						if (((JFrameNormalSale) parent).SaveSale(4, Double.parseDouble(AmountValue),
								REFERENCE.toString(), AuthCode.toString(), TROUTD.toString(), cardtype, null)) {
							transactionSaved = true;
						}
					}
				}
				// The saved transaction number is looked up after the save: for exchange parents,
				// 2 takes the exchange number, 1 the refund number and any other value the sale
				// transaction's number.
				if (transactionSaved) {
					String transactionNumber = "";
					if (typeOfSale != -1) {
						if (typeOfSale == 2) {
							transactionNumber = ((JFrameExchangeSale) parent).getExchangeTransactionNumber();
						} else if (typeOfSale == 1) {
							transactionNumber = ((JFrameExchangeSale) parent).getRefundSaleTranno();
						} else {
							transactionNumber = ((JFrameExchangeSale) parent).getSaletransactionObj()
									.getTransactionNumber();
						}
					} else {
						transactionNumber = ((JFrameNormalSale) parent).getTransactionObj().getTransactionNumber();
					}
					// The gateway record goes to pcchargeObj or authNetObj, matching which one
					// customInit created; an empty amount is recorded as 0.
					if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")
							&& !ActivePaymentGateway.equals("Norse")) {
						if (TempAmountValue != null && TempAmountValue.length() > 0) {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType,
									Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(),
									sequenceNumber.toString(), transactionNumber);
						} else {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType, (float) 0.0,
									result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
									transactionNumber);
						}

					} else {
						if (TempAmountValue != null && TempAmountValue.length() > 0) {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType,
									Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(),
									sequenceNumber.toString(), transactionNumber, null);
						} else {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType, (float) 0.0,
									result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
									transactionNumber, null);
						}
					}
					// The new sale on the parent is started before the parent is shown again, so
					// it reappears cleared.
					if (blnResult) {
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).NewSale();
						} else {
							((JFrameNormalSale) parent).NewSale();
						}
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).setCustomFocus();
							((JFrameExchangeSale) parent).setEnabled(true);
						} else {
							((JFrameNormalSale) parent).setCustomFocus();
						}
						dispose();
					} else {
						// A failed gateway-record insert removes the transaction just saved, so
						// the sale is not left without its payment record.
						transactionObj.delete(transactionNumber);
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).NewSale();
						} else {
							((JFrameNormalSale) parent).NewSale();
						}
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).setCustomFocus();
							((JFrameExchangeSale) parent).setEnabled(true);
						} else {
							((JFrameNormalSale) parent).setCustomFocus();
						}
						dispose();
					}
				} else {
					// When the sale itself was not saved, an exchange of type 2 drops its exchange
					// reference before the parent starts a new sale.
					if (typeOfSale != -1) {
						if (typeOfSale == 2) {
							String transactionNumber = "";
							transactionNumber = ((JFrameExchangeSale) parent).getExchangeTransactionNumber();
							if (transactionNumber != null && transactionNumber.trim().length() > 0) {
								POSTransaction transactionObjexc = new POSTransaction();
								transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber);
							}
						}
						((JFrameExchangeSale) parent).NewSale();
					} else {
						((JFrameNormalSale) parent).NewSale();
					}
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					this.setVisible(false);
					((JFrameParent) parent).submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					if (typeOfSale != -1) {
						((JFrameExchangeSale) parent).setCustomFocus();
						((JFrameExchangeSale) parent).setEnabled(true);
					} else {
						((JFrameNormalSale) parent).setCustomFocus();
					}
					dispose();
				}
			} else {
				boolean lFlag = false;
				if (typeOfSale != -1) {
					// The cash-combined save passes both the check amount and the cash amount,
					// parsed from strCashPaid, with the pay mode text.
					if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).saveSaleExchange(4,Double.parseDouble(AmountValue),
							REFERENCE.toString(), AuthCode.toString(),
							TROUTD.toString(), Double.parseDouble(strCashPaid), cardtype,jTextPaymode.getText(), "", "",typeOfSale)) {
						lFlag = true;
					}
				} else {
					if (((JFrameNormalSale) parent).SaveSale(4, Double.parseDouble(AmountValue),
							REFERENCE.toString(), AuthCode.toString(),TROUTD.toString(), Double.parseDouble(strCashPaid),
									cardtype, jTextPaymode.getText(), "", "")) {
						lFlag = true;
					}
				}
				if (lFlag) {
					String transactionNumber = "";
					if (typeOfSale != -1) {
						// In this branch every exchange type takes the number from the sale
						// transaction object.
						transactionNumber = ((JFrameExchangeSale) parent).getSaletransactionObj().getTransactionNumber();
					} else {
						transactionNumber = ((JFrameNormalSale) parent).getTransactionObj().getTransactionNumber();
					}

					String referenceIssuer = null;
					// The pay mode text picks the issuer of an extra gateway record: "1" adds
					// none, "4" adds one issued as Check, and "5" one issued as Gift.
					if (jTextPaymode.getText().equals("1")) {
						referenceIssuer = "";
					} else if (jTextPaymode.getText().equals("4")) {
						referenceIssuer = "Check";

						if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")) {
							if (TempAmountValue != null && TempAmountValue.length() > 0) {

								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										Float.parseFloat(TempAmountValue), result, AuthCode.toString(),
										REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										(float) 0.0, result, AuthCode.toString(), REFERENCE.toString(),
										sequenceNumber.toString(), transactionNumber);
							}
						} else {
							if (TempAmountValue != null && TempAmountValue.length() > 0) {

								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										Float.parseFloat(TempAmountValue), result, AuthCode.toString(),
										REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
							} else {
								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										(float) 0.0, result, AuthCode.toString(), REFERENCE.toString(),
										sequenceNumber.toString(), transactionNumber, null);
							}
						}
					} else if (jTextPaymode.getText().equals("5")) {
						referenceIssuer = "Gift";

						if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")) {
							if (TempAmountValue != null && TempAmountValue.length() > 0) {

								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										Float.parseFloat(TempAmountValue), result, AuthCode.toString(),
										REFERENCE.toString(), sequenceNumber.toString(), transactionNumber);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										(float) 0.0, result, AuthCode.toString(), REFERENCE.toString(),
										sequenceNumber.toString(), transactionNumber);
							}
						} else {
							if (TempAmountValue != null && TempAmountValue.length() > 0) {

								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										Float.parseFloat(TempAmountValue), result, AuthCode.toString(),
										REFERENCE.toString(), sequenceNumber.toString(), transactionNumber, null);
							} else {
								blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), referenceIssuer, saleType,
										(float) 0.0, result, AuthCode.toString(), REFERENCE.toString(),
										sequenceNumber.toString(), transactionNumber, null);
							}
						}

					}

					// A "Check" record is then inserted for every pay mode. blnResult, which
					// decides the outcome below, comes from this insert and replaces any earlier
					// insert's result.
					if (!ActivePaymentGateway.equals("AUTH.NET") && !ActivePaymentGateway.equals("ZIVO")) {
						if (TempAmountValue != null && TempAmountValue.length() > 0) {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType,
									Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(),
									sequenceNumber.toString(), transactionNumber);
						} else {
							blnResult = pcchargeObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType, (float) 0.0,
									result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
									transactionNumber);
						}
					} else {
						if (TempAmountValue != null && TempAmountValue.length() > 0) {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType,
									Float.parseFloat(TempAmountValue), result, AuthCode.toString(), REFERENCE.toString(),
									sequenceNumber.toString(), transactionNumber, null);
						} else {
							blnResult = authNetObj.inserIntoDatabase(TROUTD.toString(), "Check", saleType, (float) 0.0,
									result, AuthCode.toString(), REFERENCE.toString(), sequenceNumber.toString(),
									transactionNumber, null);
						}
					}

					if (blnResult) {
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).NewSale();
						} else {
							((JFrameNormalSale) parent).NewSale();
						}
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).setCustomFocus();
							((JFrameExchangeSale) parent).setEnabled(true);
						} else {
							((JFrameNormalSale) parent).setCustomFocus();
						}
						dispose();
					} else {
						transactionObj.delete(transactionNumber);
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).NewSale();
						} else {
							((JFrameNormalSale) parent).NewSale();
						}
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
						this.setVisible(false);
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						if (typeOfSale != -1) {
							((JFrameExchangeSale) parent).setCustomFocus();
							((JFrameExchangeSale) parent).setEnabled(true);
						} else {
							((JFrameNormalSale) parent).setCustomFocus();
						}
						dispose();
					}
				} else {
					if (typeOfSale != -1) {
						((JFrameExchangeSale) parent).NewSale();
					} else {
						((JFrameNormalSale) parent).NewSale();
					}
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					this.setVisible(false);
					((JFrameParent) parent).submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					if (typeOfSale != -1) {
						((JFrameExchangeSale) parent).setCustomFocus();
						((JFrameExchangeSale) parent).setEnabled(true);
					} else {
						((JFrameNormalSale) parent).setCustomFocus();
					}
					dispose();
				}
			}

			// Resets the shared receipt and item-count state for the next sale; this runs only
			// when no exception was thrown above.
			EmailReceiptDetails.getInstance().resetEmailReceiptDetails();
			TransactionFactory.getInstance().resetTotalItemSold();
			TransactionFactory.getInstance().voidTotalMaxRefundedQty();
		} catch (NumberFormatException ex) {

			ex.printStackTrace();
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Must be called before Process for the coupon split in saveTransaction to apply; zero or less
	 * leaves the plain check save.
	 */
	public void setCouponValue(double couponValue) {
		this.mCouponValue = couponValue;
	}

	/**
	 * When live support is available, the frame stops staying on top and a SupportTypeSelection is
	 * created with setVisible(false); otherwise the button does nothing.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {

		if (Miscellaneous.isLiveSupportAvailable()) {
			((JFrameParent) this).setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);

		}

	}
}
