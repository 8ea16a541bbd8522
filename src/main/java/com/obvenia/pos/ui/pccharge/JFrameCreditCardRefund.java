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
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.hardware.msr.CreditCard;
import com.obvenia.pos.hardware.msr.DebitCard;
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
import java.io.DataInputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Relies on JFrameParent for graphicsDevice, submitFlag, setWindowFull and wrapInBackgroundImage.
 * The frame reports back either to a JFrameRefund held in parent or, for split tenders, to a
 * JFrameMultiSplitTenderRefund held in previous.
 */
public class JFrameCreditCardRefund extends JFrameParent {


	private static final long serialVersionUID = 7403716010372922717L;

	//	Frame Objects Declaration
	JFrameParent			parent					=	null;
	/**
	 * The keyboard and the number pad are created once in customInit and rebound to whichever
	 * field is clicked; they open only in hand-key mode.
	 */
	private JFrameKeyboard	jFrameKeyboard			=	null;
	private JFrameNumberPad	jFrameNumberPad			=	null;

	//	Class & Data Members Declaration
	String					strTmp					=	"";
	/**
	 * Issuer code written by ValidateCardType and read by isSupportedCardType and by the
	 * split-tender and save paths. startThread resets it to the four-letter string "null", not to
	 * a null reference.
	 */
	public String			Issuer					=	"null";
	/**
	 * The current reader thread. It stays null until the card field first gains focus or its caret
	 * moves, and the Process tail sets it back to null.
	 */
	ThreadWorker			wThread					=	null;
	public boolean			isStarted				=	false;
	/**
	 * Records helper that does the PCCharge initial setup and parameter check and validates the
	 * amount and expiry on both gateways.
	 */
	public Records			record					=	new Records();
	/**
	 * Amount of a second tender, set only by the three-argument _setData. While it is empty,
	 * saveTransaction takes the card-only path; otherwise it takes the mixed-tender path.
	 */
	String					strCashPaid				=	"";
	/**
	 * Parser for the swiped text. It is created anew for each swipe, and its getTrackData result
	 * goes into TrackData.
	 */
	CreditCard				cCardProcess			=	null;
	/**
	 * The same swipe parsed as a DebitCard; its track 1 is sent to AUTH.NET. startThread does not
	 * reset it, so it keeps the last swipe that parsed without error.
	 */
	DebitCard				lTempCard				=	null;
	/**
	 * Loop condition of the worker's main wait loop. Clearing it makes the worker leave the loop
	 * within one 200 ms sleep.
	 */
	boolean					flagOutThread			=	true;
	/**
	 * True when the gateway settings enable hand keying. All fields then stay editable and
	 * clicking a field opens a keypad.
	 */
	private boolean			flagHandKey				=	false;
	/**
	 * Set only together with flagHandKey, when the prevent-verification setting is "1". It makes
	 * Process record the refund without contacting any gateway.
	 */
	private boolean			flagPreventVerif		=	false;
	/**
	 * Set by the caller. When true, _setData drops the first character of the amount, and Process
	 * sends command "2" with sale type 2 instead of "1" and 1.
	 */
	private boolean			flag;
	/**
	 * Raw track data from the last parsed swipe, sent to PCCharge together with MANUAL_FLAG "1".
	 */
	private String			TrackData				=	null;
	/**
	 * Loop condition of the hand-key wait loop. Both closeThread variants set it, so a button
	 * press ends that loop.
	 */
	boolean					isAnyBtnPressed			=	false;
	/**
	 * Records that a swipe arrived while hand-key mode was on. It decides the MANUAL_FLAG value in
	 * the PCCharge sale and void requests.
	 */
	boolean					manualModeWithCardSwapped = false;
	/**
	 * Set by automaticClear when a swipe cannot be used. The card field's focus-lost handler then
	 * reports the error, and startThread clears the flag again.
	 */
	boolean					cardDataError			= false;
	/**
	 * Messages passed to clearOnError when the card number, the expiry or the issuer is rejected.
	 */
	static String INVALID_CARD_NUMBER						= "Invalid Card Number. Please swipe the Card again.";
	static String INVALID_CARD_DATE						= "Date field is empty. Please swipe the Card again.";
	static String NOT_SUPPORTED_CARD_NUMBER					= "Not a supported card type.";
	POSTransactionsTableHandler postbh = null;
	
	/**
	 * customInit creates only one of pcchargeObj and authNetObj, matching the active gateway, and
	 * saveTransaction picks the same one by gateway name.
	 */
	private PCChargeTransaction	pcchargeObj	=	null; // pccharge transaction class
	/**
	 * Used only to delete the main transaction row again when the gateway-table insert fails.
	 */
	private POSTransaction transactionObj			= null;
	private AuthorizeDotNetTransaction authNetObj	= null;// used only to insert entry in authorizedotnettransactions table
	/**
	 * Read once in each constructor before anything else. Any value other than "AUTH.NET" follows
	 * the PCCharge setup and request path, while voiding checks for "PCCHARGE" and the expiry
	 * label checks for "TSYS".
	 */
	private String				ActivePaymentGateway = null;
	/**
	 * The value "JFrameRefundVerified" makes an AUTH.NET refund look up the original sale first
	 * and send that sale's gateway id as its reference.
	 */
	private String parentFrameName = null;
	/**
	 * Number of the original sale, passed to validateSaleDetails.
	 */
	private String transactionNumber_AUTH_NET = null;
	/**
	 * Gateway transaction id of the original sale, filled by validateSaleDetails. A verified
	 * AUTH.NET refund sends it to the AuthorizeDotNet constructor and as the request's reference
	 * number.
	 */
	private String tRoutID = null;
	/**
	 * In split mode, true makes Process add a row to the split frame and keep that frame open.
	 * False makes the split frame save the whole transaction at once.
	 */
	boolean rowAdded = false;
	/**
	 * The value "MultipleSplit", compared ignoring case, routes results, failures and cancel back
	 * to previous instead of the parent refund frame.
	 */
	String type = null;
	JFrameParent previous = null;
	/**
	 * The unsigned refund amount parsed in Process, reused for the split-tender details and the
	 * table row.
	 */
	double amount = 0;
	/**
	 * Coupon amount from setCouponValue. A non-zero value makes saveTransaction save the refund as
	 * a two-part split with pay modes 2 and 7.
	 */
	double					mCouponValue			= 0.0;
	/**
	 * Leaves parent and previous null and flag false, and keeps the default content pane instead
	 * of the background image.
	 */
	public JFrameCreditCardRefund(
			GraphicsDevice _graphicsDevice) throws Exception {
		// The gateway must be known before initComponents, which picks the expiry label text by
		// it, and before customInit, which loads that gateway's settings.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(_graphicsDevice);
		// customInit throws when the gateway settings are missing or the PCCharge setup fails, so
		// construction fails instead of showing a form with no gateway.
		customInit();
		transactionObj = new POSTransaction();
		// Requesting focus on the card field lets its focus-gained handler start the reader
		// thread.
		jTextFieldCreditCardNumber.requestFocus();
	}

	/** Creates new form JFrameCreditCardRefund */
	public JFrameCreditCardRefund(JFrameParent _parent,
			GraphicsDevice _graphicsDevice, boolean parentFlag) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(_graphicsDevice);
		// Replaces the content pane with jPanel1 laid over a background image; the other three
		// parent-taking constructors do the same.
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/cash_sale_back.jpg")));
		parent		=	_parent;
		// parentFlag becomes flag, which selects how the amount is shown and which command and
		// sale type Process sends.
		flag		=	parentFlag;
		customInit();
		transactionObj = new POSTransaction();// Main transaction table
		jTextFieldCreditCardNumber.requestFocus();
	}

	/**
	 * Split-tender variant: previous receives the multi-split frame and flag stays false, so the
	 * refund goes out as command "1".
	 */
	public JFrameCreditCardRefund(JFrameParent _parent,
			GraphicsDevice _graphicsDevice, JFrameParent previous) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(_graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/cash_sale_back.jpg")));
		parent		=	_parent;
		this.previous = previous;
		customInit();
		transactionObj = new POSTransaction();// Main transaction table
		jTextFieldCreditCardNumber.requestFocus();
	}

	/**
	 * Verified-refund variant: a parentFrameName of "JFrameRefundVerified" together with the
	 * original transaction number enables the AUTH.NET sale lookup in Process.
	 */
	public JFrameCreditCardRefund(JFrameParent _parent, GraphicsDevice _graphicsDevice, boolean parentFlag, String lParentFrameName, String lTransactionNumber) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(_graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,	new ImageIcon("res/images/cash_sale_back.jpg")));
		parent						=	_parent;
		flag						=	parentFlag;
		this.parentFrameName		=	lParentFrameName;
		this.transactionNumber_AUTH_NET = lTransactionNumber;
		customInit();
		transactionObj = new POSTransaction();// Main transaction table
		jTextFieldCreditCardNumber.requestFocus();
	}

	/**
	 * Split-tender form of the verified-refund constructor, with previous set instead of flag.
	 */
	public JFrameCreditCardRefund(JFrameParent _parent, GraphicsDevice _graphicsDevice, JFrameParent previous, String lParentFrameName, String lTransactionNumber) throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(_graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,	new ImageIcon("res/images/cash_sale_back.jpg")));
		parent						=	_parent;
		this.previous = previous;
		this.parentFrameName		=	lParentFrameName;
		this.transactionNumber_AUTH_NET = lTransactionNumber;
		customInit();
		transactionObj = new POSTransaction();// Main transaction table
		jTextFieldCreditCardNumber.requestFocus();
	}


	/**
	 * Writes the title into jLabel1 and shows or hides the CASH label and the cash-amount label
	 * jLabel4 together.
	 */
	public void setCustomeTitle(String Title,boolean setcash)
	{
		jLabel1.setText(Title);

		if(setcash)
		{
			jLabel3.setVisible(true);
			jLabel4.setVisible(true);

		}
		else
		{
			jLabel3.setVisible(false);
			jLabel4.setVisible(false);
		}
	}
	/**
	 * Shows the amount as a negative refund value. Worked example: with flag false, "12.50"
	 * becomes "-12.50", and "-12.50" stays as it is. With flag true, the first character is
	 * removed first, so "X12.50" becomes "-12.50". Blank input is shown unchanged.
	 */
	public void _setData(String strAmount) {
		Constants.logger.info("strAmount in Credit Card Refund:"+strAmount);
		if(flag)
			strAmount	=	strAmount.substring(1);
		if(strAmount.trim().length() > 0 && !strAmount.contains("-")) {
			jTextFieldAmount.setText("-"+strAmount);
		} else {
			jTextFieldAmount.setText(strAmount);
		}
		jTextFieldAmount.validate();
	}

	/**
	 * Mixed-tender setup. The amount is shown as given, with no sign added. The cash amount goes
	 * into strCashPaid and jLabel4, and saveTransaction later parses jLabel4 as the other tender's
	 * value. The pay mode code, "1", "4" or "5", is read back from jTextPaymode.
	 */
	public void _setData(String strAmount,String strCashAmount,String strPaymode) {
		jTextPaymode.setText(strPaymode);
		jTextFieldAmount.setText(strAmount);
		strCashPaid								= strCashAmount;
		jTextFieldAmount.validate();
		jLabel4.setText(strCashAmount);
		
	}

	/**
	 * Called by the multi-split frame. pType "MultipleSplit" sends the outcome back to previous,
	 * and pRowAdded chooses between adding a row and letting that frame save.
	 */
	public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded){ 
		this.type = pType;
		jTextFieldAmount.setText(strAmount);						
		jTextFieldAmount.validate();
		jTextPaymode.setText(strPaymode);
		rowAdded=  pRowAdded;
	}
	/**
	 * Builds every widget with absolute bounds on a null layout inside a 1024x768 panel. Each
	 * focus traversal policy from TransactionFactory names the next field, forming the cycle card
	 * number, expiry, holder name, amount, ticket, zip, street, CVV, Process, Cancel and back to
	 * card number.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jLabelAmount = new JLabel();
		jLabelStreet = new JLabel();
		jLabelCVV = new JLabel();
		jLabelCreditCardNumber = new JLabel();
		jLabelTicketNumber = new JLabel();
		jLabelZipCode = new JLabel();
		jLabelCardHolderName = new JLabel();
		jLabelExpirationDate = new JLabel();
		jTextFieldExpirationDate = new JTextField();
		jTextFieldAmount = new JTextField();
		jTextFieldCardHolderName = new JTextField();
		jTextFieldTicketNumber = new JTextField();
		jTextFieldZipCode = new JTextField();
		jTextFieldStreet = new JTextField();
		jTextFieldCVV = new JTextField();
		jTextFieldCreditCardNumber = new JTextField();
		jButtonProcess = new JButton();
		jButtonCancel = new JButton();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabelMode = new JLabel();
		jButton1 = new JButton();
		jTextPaymode = new JTextField();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();

		getContentPane().setLayout(null);

		// The window's close control does nothing, so the frame goes away only when one of its
		// handlers calls dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Credit Card Refund");
		setResizable(false);
		jPanel1.setLayout(null);

		// training mode label
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16)); 
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jLabelAmount.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelAmount.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(320, 400, 180, 20);

		jLabelStreet.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelStreet.setText("Street:");
		jLabelStreet.setMaximumSize(new java.awt.Dimension(30, 15));
		jLabelStreet.setMinimumSize(new java.awt.Dimension(30, 15));
		jLabelStreet.setPreferredSize(new java.awt.Dimension(30, 15));
		jPanel1.add(jLabelStreet);
		jLabelStreet.setBounds(320, 490, 170, 15);

		jLabelCVV.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelCVV.setText("Card Verification Value:");
		jLabelCVV.setMaximumSize(new java.awt.Dimension(108, 15));
		jLabelCVV.setMinimumSize(new java.awt.Dimension(108, 15));
		jLabelCVV.setPreferredSize(new java.awt.Dimension(108, 15));
		jPanel1.add(jLabelCVV);
		jLabelCVV.setBounds(320, 520, 220, 15);

		jLabelCreditCardNumber.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelCreditCardNumber.setText("Credit Card Number:");
		jLabelCreditCardNumber.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelCreditCardNumber.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelCreditCardNumber.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelCreditCardNumber);
		jLabelCreditCardNumber.setBounds(320, 310, 170, 15);

		jLabelTicketNumber.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelTicketNumber.setText("Ticket Number:");
		jLabelTicketNumber.setMaximumSize(new java.awt.Dimension(68, 15));
		jLabelTicketNumber.setMinimumSize(new java.awt.Dimension(68, 15));
		jLabelTicketNumber.setPreferredSize(new java.awt.Dimension(68, 15));
		jPanel1.add(jLabelTicketNumber);
		jLabelTicketNumber.setBounds(320, 430, 180, 15);

		jLabelZipCode.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelZipCode.setText("Zip Code:");
		jLabelZipCode.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelZipCode.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelZipCode.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelZipCode);
		jLabelZipCode.setBounds(320, 460, 180, 15);

		jLabelCardHolderName.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelCardHolderName.setText("Cardholder Name:");
		jLabelCardHolderName.setMaximumSize(new java.awt.Dimension(84, 15));
		jLabelCardHolderName.setMinimumSize(new java.awt.Dimension(84, 15));
		jLabelCardHolderName.setPreferredSize(new java.awt.Dimension(84, 15));
		jPanel1.add(jLabelCardHolderName);
		jLabelCardHolderName.setBounds(320, 370, 230, 15);

		jLabelExpirationDate.setFont(new java.awt.Font("Arial", 0, 18)); 
		// The label asks for the expiry as YYYYMM when the active gateway is TSYS; every other
		// gateway gets the plain label.
		if(ActivePaymentGateway.equals("TSYS")){
			jLabelExpirationDate.setText("Expiration Date (YYYYMM):");
		}else{
			jLabelExpirationDate.setText("Expiration Date:");
		}
		jLabelExpirationDate.setMaximumSize(new java.awt.Dimension(34, 15));
		jLabelExpirationDate.setMinimumSize(new java.awt.Dimension(34, 15));
		jLabelExpirationDate.setPreferredSize(new java.awt.Dimension(34, 15));
		jPanel1.add(jLabelExpirationDate);
		jLabelExpirationDate.setBounds(320, 340, 240, 15);

		jTextFieldExpirationDate.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldExpirationDate
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCardHolderName));
		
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
		jTextFieldExpirationDate.setBounds(550, 340, 180, 20);

		// The amount is read-only. It is filled by the _setData methods and only parsed
		// afterwards.
		jTextFieldAmount.setEditable(false);
		jTextFieldAmount.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldAmount
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldTicketNumber));
		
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
		jTextFieldAmount.setBounds(550, 400, 180, 20);

		jTextFieldCardHolderName.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldCardHolderName
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldAmount));
		
		jTextFieldCardHolderName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldCardHolderNameFocusLost(evt);
			}
		});
		jTextFieldCardHolderName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCardHolderNameKeyPressed(evt);
			}
		});
		jTextFieldCardHolderName.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCardHolderNameMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldCardHolderName);
		jTextFieldCardHolderName.setBounds(550, 370, 180, 20);

		jTextFieldTicketNumber.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldTicketNumber
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldZipCode));
		
		jTextFieldTicketNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldTicketNumberKeyPressed(evt);
			}
		});
		jTextFieldTicketNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldTicketNumberMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldTicketNumber);
		jTextFieldTicketNumber.setBounds(550, 430, 180, 20);

		jTextFieldZipCode.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldZipCode
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldStreet));
		
		jTextFieldZipCode.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldZipCodeKeyPressed(evt);
			}
		});
		jTextFieldZipCode.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldZipCodeMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldZipCode);
		jTextFieldZipCode.setBounds(550, 460, 180, 20);

		jTextFieldStreet.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldStreet
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCVV));
		
		jTextFieldStreet.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldStreetKeyPressed(evt);
			}
		});
		jTextFieldStreet.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldStreetMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldStreet);
		jTextFieldStreet.setBounds(550, 490, 180, 20);

		jTextFieldCVV.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldCVV
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonProcess));
		
		jTextFieldCVV.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCVVKeyPressed(evt);
			}
		});
		jTextFieldCVV.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCVVMouseClicked(evt);
			}
		});
		jPanel1.add(jTextFieldCVV);
		jTextFieldCVV.setBounds(550, 520, 180, 20);

		jTextFieldCreditCardNumber.setFont(new java.awt.Font("Arial", 0, 18)); 
		
		jTextFieldCreditCardNumber
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldExpirationDate));
		
		// The card number field carries four listeners: focus gained starts the reader, focus lost
		// reports a bad swipe, and caret updates copy the text into strTmp.
		jTextFieldCreditCardNumber.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldCreditCardNumberActionPerformed(evt);
			}
		});
		jTextFieldCreditCardNumber.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldCreditCardNumberFocusGained(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldCreditCardNumberFocusLost(evt);
			}
		});
		jTextFieldCreditCardNumber.addInputMethodListener(new java.awt.event.InputMethodListener() {
			public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
				jTextFieldCreditCardNumberCaretPositionChanged(evt);
			}
			public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
			}
		});
		jTextFieldCreditCardNumber.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldCreditCardNumberMouseClicked(evt);
			}
		});
		jTextFieldCreditCardNumber.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent evt) {
				jTextFieldCreditCardNumberCaretUpdate(evt);
			}
		});
		jPanel1.add(jTextFieldCreditCardNumber);
		jTextFieldCreditCardNumber.setBounds(550, 310, 180, 20);

		ImageIcon icon = new ImageIcon("res/images/process_but.jpg");
		jButtonProcess.setIcon(icon);
		jButtonProcess.setFont(new java.awt.Font("Arial", 1, 17)); 
		jButtonProcess.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonProcess.setBorderPainted(false);
		
		jButtonProcess
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonCancel));
		
		// Process runs the whole validation, gateway call and save sequence on the event thread.
		jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonProcess);
		jButtonProcess.setBounds(493, 677, 130, 69);

		ImageIcon icon1 = new ImageIcon("res/images/back_but.jpg");
		jButtonCancel.setIcon(icon1);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 17)); 
		jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		
		jButtonCancel
				.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldCreditCardNumber));
		
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(887, 537, 97, 94);

		jLabel1.setFont(new java.awt.Font("Arial", 1, 12)); 
		jPanel1.add(jLabel1);
		jLabel1.setBounds(0, 0, 0, 0);

		jLabel2.setFont(new java.awt.Font("Arial", 1, 12)); 
		jLabel2.setText("Credit Card");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(320, 280, 64, 15);

		jLabel3.setFont(new java.awt.Font("Arial", 1, 12)); 
		jLabel3.setText("CASH");
		jLabel3.setBounds(550, 280, 32, 15);

		// jLabel4 is kept at zero size and holds the second tender's amount text, which
		// saveTransaction parses for check and gift rows.
		jLabel4.setFont(new java.awt.Font("Arial", 1, 12)); 
		jPanel1.add(jLabel4);
		jLabel4.setBounds(0, 0, 0, 0);

		jLabel5.setFont(new java.awt.Font("Arial", 1, 14)); 
		jLabel5.setText("*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(310, 340, 10, 10);

		jLabel6.setFont(new java.awt.Font("Arial", 1, 14)); 
		jLabel6.setText("*");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(310, 310, 10, 10);


		ImageIcon icon2 = new ImageIcon("res/images/settings_clear_but.jpg");
		jButton1.setIcon(icon2);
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
		
		// Read-only carrier of the pay mode code used by saveTransaction; "paymode" is only
		// placeholder text until _setData overwrites it.
		jTextPaymode.setEditable(false);		
		jTextPaymode.setText("paymode");
		
		jPanel1.add(jTextPaymode);
		jTextPaymode.setBounds(740, 310, 60, 20);
		
		//Support Button.
		ImageIcon icon6 = null;
		// The chat icon is shown only when live support is available; the handler checks the same
		// condition again on click.
		if(Miscellaneous.isLiveSupportAvailable()) {
			icon6 = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			icon6 = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(icon6);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18)); 
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		ImageIcon icon3 = new ImageIcon("images/MerchantLogo.jpg");
		if(icon3 != null) {
			jButtonLogo.setIcon(icon3);
		}		
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		//to set function key actions
		FunctionKeySetting.setActions(jPanel1,this, graphicsDevice);
		// pack runs before the constructors call setWindowFull, which then sizes the frame for the
		// screen.
		pack();

	}// GEN-END:initComponents

	//button to clear screen and restart thread.
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		// Stops the reader, waiting 500 ms, wipes the card fields and starts a fresh reader, so
		// the next swipe is read from an empty field.
		closeThread();
		clearScreenData();
		startThread();
	}

	/**
	 * Clears only the card-related fields. The amount and pay mode come from the caller and stay
	 * as they are.
	 */
	private void clearScreenData() {
		jTextFieldCreditCardNumber.setText("");
		jTextFieldExpirationDate.setText("");
		jTextFieldCardHolderName.setText("");
		jTextFieldTicketNumber.setText("");
		jTextFieldZipCode.setText("");
		jTextFieldStreet.setText("");
		jTextFieldCVV.setText("");
		jTextFieldCreditCardNumber.requestFocus();
	}

	// resets the buffered card data
	private void jTextFieldCardHolderNameFocusLost(java.awt.event.FocusEvent evt) {
		strTmp	=	"";
	}

	private void jTextFieldCreditCardNumberCaretPositionChanged(java.awt.event.InputMethodEvent evt) {
	}

	private void jTextFieldCreditCardNumberFocusLost(
			java.awt.event.FocusEvent evt) {
		// automaticClear sets cardDataError and moves focus away from this field precisely so that
		// this handler runs. It then shows the invalid-number dialog and restarts reading.
		if(cardDataError) {
			clearOnError(INVALID_CARD_NUMBER);
		}
	}

	private void jTextFieldCreditCardNumberFocusGained(
			java.awt.event.FocusEvent evt) {
		// Starts the reader lazily on first focus. The Process tail sets wThread back to null, so
		// a later focus starts a new worker.
		if(wThread	==	null)
			startThread();
	}

	//start and close threads
	private void closeThread() {
		// Clears the main-loop flag, and isAnyBtnPressed ends the hand-key loop. The 500 ms sleep
		// outlasts one 200 ms poll, so the old worker can see the flags before a new one starts.
		// The sleep runs on the caller's thread, which is the event thread for button handlers.
		flagOutThread	=	false;	// signals the worker thread to stop
		isAnyBtnPressed	=	true;
		try {// sleep to close the other thread
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		strTmp = "";
	}

	/**
	 * Sends the same stop signals without waiting. It is used just before a gateway request so the
	 * form does not stall, and the worker may still finish its current sleep.
	 */
	private void closeThreadWithOutDelay() {
		flagOutThread	=	false;	// signals the worker thread to stop
		isAnyBtnPressed	=	true;
		strTmp = "";
	}

	/**
	 * Resets all per-read state and creates a new ThreadWorker on each call. The button and error
	 * paths call closeThread first; the focus and caret handlers start a worker only while wThread
	 * is null.
	 */
	private void startThread() {// start the thread
		flagOutThread	=	true;
		isAnyBtnPressed	=	false;
		cardDataError = false;
		TrackData = "";
		Issuer = "null";
		wThread			=	new ThreadWorker(this);
		wThread.start();
	}

	private void jTextFieldCreditCardNumberActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	/**
	 * Buffers the card number field's text for the card reader thread.
	 * @param evt CaretEvent
	 */
	private void jTextFieldCreditCardNumberCaretUpdate(
			javax.swing.event.CaretEvent evt) {
		// Only text that changes while the field shows its caret is copied, so the worker sees
		// what the reader or the operator entered in this field.
		if(jTextFieldCreditCardNumber.getCaret().isVisible()) {// this is put to avoid cases where this function is called but no data is entered
			strTmp		=	jTextFieldCreditCardNumber.getText();// data is checked by the worker thread
		}
		// A caret event can also be the first event on the field, so it starts the reader lazily,
		// just as focus does.
		if(wThread	==	null)
			startThread();
	}

	/**
	 * In hand-key mode a click opens the number pad bound to this field. Numeric fields use the
	 * number pad, and the holder name and street use the full keyboard.
	 */
	private void jTextFieldCVVMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCVVMouseClicked
		if(flagHandKey)
			setNumberPadData(jTextFieldCVV);
	}

	private void jTextFieldStreetMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldStreetMouseClicked
		if(flagHandKey)
			setKeyPadData(jTextFieldStreet);
	}

	private void jTextFieldZipCodeMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldZipCodeMouseClicked
		if(flagHandKey)
			setNumberPadData(jTextFieldZipCode);
	}

	private void jTextFieldTicketNumberMouseClicked(
			java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldTicketNumberMouseClicked
		if(flagHandKey)
			setNumberPadData(jTextFieldTicketNumber);
	}

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldAmountMouseClicked
	}

	private void jTextFieldCardHolderNameMouseClicked(
			java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCardHolderNameMouseClicked
		if(flagHandKey)
			setKeyPadData(jTextFieldCardHolderName);
	}

	private void jTextFieldExpirationDateMouseClicked(
			java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldExpirationDateMouseClicked
		if(flagHandKey)
			setNumberPadData(jTextFieldExpirationDate);
	}

	private void jTextFieldCreditCardNumberMouseClicked(
			java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCreditCardNumberMouseClicked
		if(flagHandKey)
			setNumberPadData(jTextFieldCreditCardNumber);
	}

	/*
	 * setting the basic parameters.
	 */
	public void customInit() throws Exception  {
		// create keypad and number pad for handkey option.
		jFrameKeyboard	=	new JFrameKeyboard(this);
		// The pads hold this frame and are reused for every hand-keyed field.
		jFrameNumberPad	=	new JFrameNumberPad(this);

		// AUTH.NET needs stored settings. Without them a dialog is shown and the exception aborts
		// the constructor. Other gateways need DoInitialSetup to return true.
		if(ActivePaymentGateway.equals("AUTH.NET")){
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
			if(!tableHandler.hasData()){
				JOptionPane.showMessageDialog(this,"Authorize.net settings is not set up", "Information", JOptionPane.INFORMATION_MESSAGE);
				throw new Exception(" Exception in Authorize Dot Net Setting.");
			}
			// Reads the AUTH.NET hand-key and prevent-verification switches before the transaction
			// helper is created.
			handKeyForAuthNet();
			authNetObj = new AuthorizeDotNetTransaction();
		}else{
			boolean isStarted	=	record.DoInitialSetup();// check the system parameters
			if(!isStarted) {
				throw new Exception(" Exception in DoInitialSetup");
			}

			// let's check if the system is in hand keyed mode or not.
			handKey();	
			// PCCharge path: the record helper has passed its setup, and the PCCharge transaction
			// helper is created for saveTransaction.
			pcchargeObj	=	new PCChargeTransaction();
		}
	}// end of customInit()

	//should be called only when PCCharge is the Active payment gateway.
	public void handKey() {
		// Reads the PCCharge settings rows. The loop keeps only the last row's values: column 0 is
		// the hand-key switch and column 3 is the prevent-verification switch, each enabled by
		// "1".
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if(dataList != null){
			for (Iterator it = dataList.iterator(); it.hasNext();) {
				String[] data = (String[])it.next();
				handKey = data[0];
				preventVerification = data[3];
			}
		}

		// Prevent-verification is honoured only inside hand-key mode; otherwise both flags stay
		// false.
		if(handKey.equals("1") || handKey==("1") ) {
			flagHandKey	=	true;
			if(preventVerification.equals("1") || preventVerification==("1"))
				flagPreventVerif	=	true;
		}

		if(!flagHandKey)// if not hand key then disable all textfields except the card number.
			setHandKey();
	}

	//should be called only when AuthNet is the Active payment gateway.
	public void handKeyForAuthNet() {
		// Same as handKey but for the AUTH.NET settings, where prevent-verification sits in column
		// 1.
		ArrayList dataList = null;
		String handKey = null;
		String preventVerification = null;
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
		dataList = tableHandler.preventVerification();
		if(dataList != null){
			for (Iterator it = dataList.iterator(); it.hasNext();) {
				String[] data = (String[])it.next();
				handKey = data[0];
				preventVerification = data[1];
			}
		}
		
		if(handKey.equals("1") || handKey==("1") ) {
			flagHandKey	=	true;
			if(preventVerification.equals("1") || preventVerification==("1"))
				flagPreventVerif	=	true;
		}

		if(!flagHandKey)// if not hand key then disable all textfields except the card number.
			setHandKey();
	}

	/**
	 * The card number stays editable because swipe input arrives in that field as typed text,
	 * which the caret listener copies for the worker.
	 */
	public void setHandKey() {// disables textbox so that only card can be swiped.
		jTextFieldCreditCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(false);
		jTextFieldCardHolderName.setEditable(false);
		jTextFieldTicketNumber.setEditable(false);
		jTextFieldZipCode.setEditable(false);
		jTextFieldStreet.setEditable(false);
		jTextFieldCVV.setEditable(false);
	}

	/* This function sets the keyboard for data*/
	public void setKeyPadData(JTextField _field) {
		// Binds the shared keyboard to the field and shows it at the frame's top-left corner.
		jFrameKeyboard._setData(_field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/* This function sets the number pad for data*/
	public void setNumberPadData(JTextField _field) {
		// Binds the shared number pad to the field and shows it at the frame's top-left corner.
		jFrameNumberPad._setData(_field);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	private void jTextFieldCVVKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldStreetKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldZipCodeKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldTicketNumberKeyPressed(
			java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldCardHolderNameKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldExpirationDateKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/*
	 * Checks whether the card has been swiped or not
	 */
	public boolean isCardSwapped(String data)
	{
		// Treats the text as a complete swipe when its last '=' comes before its last '?'. For
		// example, "ab=cd?" passes, while "ab?cd=" and "1234" fail. A null argument would throw at
		// contains.
		boolean result = false;
		int eqIndex = -1;
		int questionIndex = -1;

		if(data.contains("="))
		{
			eqIndex = data.lastIndexOf("=");
		}
		if(data.contains("?"))
		{
			questionIndex = data.lastIndexOf("?");
		}

		if(eqIndex!= -1 && questionIndex!= -1 && questionIndex>eqIndex){
			result = true;
		}

		return result;
	}

	/**
	 * Polls strTmp off the event thread and writes the parsed card fields straight into the text
	 * fields. The frame and count members take no part in that work.
	 */
	private class ThreadWorker extends Thread {
		JFrame	frame	=	null;
		int		count	=	0;

		public ThreadWorker(JFrame _frame) {
			frame	=	_frame;
		}

		/**
		 * Waits for a card swipe and fills the card fields from the swiped data.
		 */
		public void run() {

			long startTime = System.currentTimeMillis();
			boolean cardSwapped		=	false;
			try {
				// In hand-key mode the worker first waits for either a swipe or a button press. A
				// press without a swipe ends the thread, so typed data is left as entered.
				if(flagHandKey) {
					sleep(200);
					while(!isAnyBtnPressed) {
						if(isCardSwapped(strTmp))	{
							manualModeWithCardSwapped = true;
							cardSwapped = true;
							break;
						}
						sleep(200);
					}

					//to avoid data not getting set within same point of time
					if(isCardSwapped(strTmp)) {
					} else {
						if(manualModeWithCardSwapped) {
							manualModeWithCardSwapped = false;
						}
						return;	// return and do not execute code below
					}
				}

				int eqIndex		=	0;
				int questionIndex		=	0;
				sleep(200);
				// Polls every 200 ms until a swipe is seen or flagOutThread is cleared. In
				// hand-key mode a swipe already found breaks out on the first check.
				while(flagOutThread) {
					if(isCardSwapped(strTmp))	{
						cardSwapped = true;
						break;
					}
					sleep(200);
				}

				// When the loop ended through flagOutThread with no swipe, nothing is parsed and
				// only the length check below runs.
				if(cardSwapped) {
					// card is swapped. let's process the data
					cCardProcess	=	new CreditCard();

					try {
						// Parse errors are ignored. lTempCard then keeps its previous value,
						// possibly null, and a null makes the AUTH.NET request go out without
						// track data.
						lTempCard	=	new DebitCard(strTmp);
					}catch(Exception exp ) {
						
					}					
					
					// The values returned are copied in order into a ten-slot array: slot 0 holds
					// the number, slot 1 the expiry and slot 2 the holder name.
					Vector vv = cCardProcess.processCardData(strTmp);

					Iterator it = vv.iterator();
					String[] strCreditCardInfo = new String[10];
					int i=0;
					while(it.hasNext()) {
						strCreditCardInfo[i] = it.next().toString();
						i++;
					}

					//to surpass the keyevent random numbers
					jTextFieldCreditCardNumber.setText("");
					sleep(1000);
					jTextFieldCreditCardNumber.setText(strCreditCardInfo[0]);
					jTextFieldExpirationDate.setText(strCreditCardInfo[1]);
					jTextFieldCardHolderName.setText(strCreditCardInfo[2]);
					TrackData = cCardProcess.getTrackData();// read Trackdata
					// An empty parsed number counts as a bad swipe and goes through
					// automaticClear, the same as any other parse failure.
					if(jTextFieldCreditCardNumber.getText().length() == 0)					
						automaticClear();
				}
				// More than 19 characters, such as raw swipe text left in the field, is treated as
				// an error; this also runs when no swipe was parsed.
				if(jTextFieldCreditCardNumber.getText().length() > 19) {
					automaticClear();
				}
			} catch (NullPointerException excp) {
				Constants.logger.error("Null Pointer Exception in credit Card Refund Form POS UI "+excp);
				automaticClear();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				automaticClear();
			}
		}// end of run
	}// end of class ThreadWorker

	/**
	 * Sets cardDataError and moves focus to the expiry field. If the card field had focus, its
	 * focus-lost handler then calls clearOnError. The 500 ms pause runs on the calling thread,
	 * which is the worker when a swipe fails.
	 */
	private void automaticClear() {
		cardDataError = true;
		jTextFieldExpirationDate.requestFocus();
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The modal dialog blocks until it is dismissed. The form is then cleared, the old reader is
	 * stopped with the 500 ms wait and a new one is started, and startThread resets cardDataError
	 * so the error is not raised again.
	 */
	private void clearOnError(String message) {
		JOptionPane.showMessageDialog(this, message, "Error",
				JOptionPane.ERROR_MESSAGE);
		clearScreenData();
		closeThread();
		startThread();
	}

	/**
	 * Runs the refund in one pass on the event thread: verify the original sale if needed, check
	 * the fields, stop the reader, then either record without a gateway or call the gateway and
	 * record the result, and finally open the transactions menu.
	 */
	private void jButtonProcessActionPerformed(java.awt.event.ActionEvent evt) {
		boolean flagSaleVerified = false;
		// Only an AUTH.NET refund opened as "JFrameRefundVerified" needs the original sale with a
		// stored gateway id. Every other case counts as verified.
		if(parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified") && ActivePaymentGateway != null && ActivePaymentGateway.equalsIgnoreCase("AUTH.NET")) {
			//Following method looks up in the records to verify original sale is authorized.
			flagSaleVerified = validateSaleDetails(transactionNumber_AUTH_NET);
		} else {
			flagSaleVerified = true;
		}
		if(flagSaleVerified) {
			String ccNumber								=	"";
			int ccLen									=	0;
			String modifiedNumber						=	"";
			String ccname								=	"";
			String expDate								=	"";
			String cchName								=	"";
			long timeBeforeProcess						= System.currentTimeMillis();
			long timeAfterProces						= timeBeforeProcess;
			String actionCommand	=	null;
			OUT outRec = null;
			boolean result	=	false;

			//		**** validate the credit card data ****
			if(jTextFieldCreditCardNumber.getText().length() == 0 || jTextFieldCreditCardNumber.getText().length() > 19) {

				// The card text must be 1 to 19 characters as typed, before trimming.
				clearOnError(INVALID_CARD_NUMBER);
				return;
			}

			if(jTextFieldExpirationDate != null) {
				if(jTextFieldExpirationDate.getText().trim().length() ==	0) {
					clearOnError(INVALID_CARD_DATE);
					return;
				}
			}

			timeBeforeProcess	=	System.currentTimeMillis();
			// The reader is stopped without the wait so the worker cannot overwrite the fields
			// while the request is built.
			closeThreadWithOutDelay();// stop thread so that it does not search for clivis or other reader

			int saleType = 0;
			// flag false gives command "1" and sale type 1, and flag true gives "2" and 2. The
			// command goes into the PCCharge COMMAND field, and the sale type goes into the
			// gateway table rows.
			if(flag == false){
				actionCommand	= "1";
				saleType = 1;
			}
			else{
				actionCommand	= "2";
				saleType = 2;
			}
			try{
				String lCardNum = "";
				// Keeps at most the first 16 trimmed characters for the split-tender record; for
				// example, a 19-character entry is cut to its first 16.
				if((jTextFieldCreditCardNumber.getText() != null) && (jTextFieldCreditCardNumber.getText().trim().length() > 0)) {
					if(jTextFieldCreditCardNumber.getText().trim().length() > 16) {
						lCardNum = jTextFieldCreditCardNumber.getText().trim().substring(0,16);
					} else {
						lCardNum = jTextFieldCreditCardNumber.getText().trim();
					}
				}
				// This branch sends nothing to a gateway. outRec is never assigned here, so the
				// split details and saveTransaction get an empty auth code and reference and a
				// troutd of "0".
				if(flagPreventVerif)// means we dont need to get report file as verfication is not required
				{
					if(!ActivePaymentGateway.equals("AUTH.NET")){
						String	User		=	"User1";
						// For any gateway other than AUTH.NET, the User1.OUX file under
						// Records.PathofPCCharge is deleted before recording.
						File fl = new File(Records.PathofPCCharge+User+".OUX");
						if (fl.exists()) {
							fl.delete();
						}
					}
					String AmountValue							=	jTextFieldAmount.getText();
					// Only the first character is dropped, so the minus sign is expected at the
					// front: "-12.50" becomes "12.50".
					if(AmountValue.length() > 0 && AmountValue.contains("-")) {
						AmountValue							=	AmountValue.substring(1);	// trims the negative(-) sign
					}
					record.ValidateAmountFields(false, AmountValue,	"");// also prevents any kind of string being inputed to calling this function
					
					if(type != null && type.equalsIgnoreCase("MultipleSplit")) {
						StringBuffer AuthCode = new StringBuffer();
						StringBuffer REFERENCE = new StringBuffer();
						StringBuffer TROUTD = new StringBuffer("0");
						StringBuffer sequenceNumber = new StringBuffer();
						StringBuffer transKey = new StringBuffer();

						if (outRec==null){
							AuthCode = new StringBuffer();
							REFERENCE = new StringBuffer();
							TROUTD = new StringBuffer("0");
							sequenceNumber = new StringBuffer();
							transKey = new StringBuffer();
						}else{
							AuthCode.append(OUT.AUTH_CODE);
							REFERENCE.append(OUT.REFERENCE);
							TROUTD.append(OUT.TROUTD);
							sequenceNumber.append(OUT.SEQUENCE);
							transKey.append(OUT.TRANS_ID);
						}
						
						// Non-numeric amount text makes parseDouble throw, and the outer catch
						// reports it through clearOnError.
						amount = Double.parseDouble(AmountValue);
						// Split record with pay mode 2, issuer "Credit" and no card-type check,
						// marked as successful and as prevent-verification.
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
						
						// The split frame is shown again before the record is added, so the
						// operator returns there.
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTenderRefund) previous).splitTenderDetailsList.add(lSplitTenderDetails);
						// With rowAdded, a row holding "Credit", the full card text and the amount
						// is appended, and the amount is added to the processed total: for
						// example, "20.0" plus 12.5 gives "32.5". The frame then disposes and
						// returns without opening the menu.
						if(rowAdded) {
							((JFrameMultiSplitTenderRefund) previous).rows.add(((JFrameMultiSplitTenderRefund) previous).createVectorRow(new String[] {
									"Credit", jTextFieldCreditCardNumber.getText(),
									String.valueOf(amount) }));
							((JFrameMultiSplitTenderRefund) previous).jTableItems.addNotify();
							((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.setText(
									String.valueOf(
											amount + 
											Double.parseDouble(((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.getText().trim())));
							this.dispose();	
							return;
						} else {
							((JFrameMultiSplitTenderRefund) previous).saveTransaction();
							// Once the split frame has saved the whole transaction, this frame is
							// disposed and control continues to the menu-opening tail.
							this.dispose();	
						}
					}
					else {
						
						// A non-split refund without verification is saved with no card digits and
						// with "Credit" as the card type.
						saveTransaction(AmountValue, true, outRec, "", "Credit", "", saleType);
						
					}
				}
				else
				{
					// INX collects the PCCharge request fields through setINX, and the static
					// INX.getXMLRequest reads them back when the request is sent.
					INX INXRec						=	new INX();// input file handler

					byte[]			writeBuffer		=	new byte[2250];
					byte[]			readBuffer		=	new byte[2250];

					boolean isCardValid						=	false;	// checks for card type by accessing the ValidateCardType method
					// Unknown prefixes and lengths are rejected here. Non-digit text in the prefix
					// makes parseInt throw instead, which the outer catch reports.
					isCardValid								=	ValidateCardType(jTextFieldCreditCardNumber.getText());// assigns the card type to Issuer private attribute
					if(!isCardValid) {
						clearOnError(INVALID_CARD_NUMBER);
						return;
					}

					if(jTextFieldExpirationDate != null) {
						if(jTextFieldExpirationDate.getText().trim().length() ==	0) {
							clearOnError(INVALID_CARD_DATE);
							return;
						}
					}
					// After the non-empty check, the expiry text is also checked as a date by the
					// record helper.
					record.ValidateCardExpired(jTextFieldExpirationDate.getText());// check is the entered date is valid
					
					String AmountValue							=	jTextFieldAmount.getText();
					if(AmountValue.length() > 0 && AmountValue.contains("-")) {
						AmountValue							=	AmountValue.substring(1);	// trims the negative(-) sign
					}
					record.ValidateAmountFields(false, AmountValue,	"");// also prevents any kind of string being inputed to calling this function
					// amount holds the unsigned value; AmountValue keeps the same text for the
					// request.
					amount = Double.parseDouble(AmountValue);
					
					// AUTH.NET path: the card type must be enabled in the store settings before
					// any request is built.
					if(ActivePaymentGateway.equals("AUTH.NET")) {
						//first, check if card issuer is supported or not.
						Store storeObj	=	new Store();
						storeObj.getADNSettings();
						// Ten flags indexed the same way isSupportedCardType reads them.
						boolean[] lSupportedCards = storeObj.getSupportedCreditCards();
						if(!isSupportedCardType(Issuer,lSupportedCards)) {
							clearOnError(NOT_SUPPORTED_CARD_NUMBER);
							return;
						}

						String login = storeObj.getLoginName();
						String transKey = storeObj.getTransactionKey();
						String Url = storeObj.getUrl();
						AuthorizeDotNet lAuthorizeDotNet = null;
						AuthorizeDotNetResponse lResponse = null;
						String lTrack1Data = "";
						// The track 1 of the last swipe is used when present, with the leading '%'
						// and trailing '?' removed: for example, "%ABC?" becomes "ABC".
						if(lTempCard != null) {
							lTrack1Data = lTempCard.getTrack1();
							if(lTrack1Data.startsWith("%")) {
								lTrack1Data = lTrack1Data.substring(1);
							}
							if(lTrack1Data.endsWith("?")) {
								lTrack1Data = lTrack1Data.substring(0, lTrack1Data.length()-1);
							}
							// A verified refund also passes tRoutID to the constructor, in
							// addition to setting it as the request reference below.
							if(parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
								lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, storeObj.getMarketType(), storeObj.getDeviceType(), "1.0", AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "CREDIT", null, lTrack1Data, null, tRoutID);
							} else {
								lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, storeObj.getMarketType(), storeObj.getDeviceType(), "1.0", AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "CREDIT", null, lTrack1Data, null);
							}
						} else {
							// With no parsed swipe, the request carries only the typed number,
							// expiry and CVV.
							lAuthorizeDotNet = new AuthorizeDotNet(login, transKey, Url, storeObj.getMarketType(), storeObj.getDeviceType(), "1.0", AuthorizeDotNet.getRequestType(storeObj.isTestRequest()), "~", "CREDIT");
						}
						AuthorizeDotNetRequest lRequest = new AuthorizeDotNetRequest();
						lRequest.setTransactionAmount(AmountValue);
						lRequest.setTransactionCardExpiryDate(jTextFieldExpirationDate.getText().trim());
						lRequest.setTransactionCardNumber(jTextFieldCreditCardNumber.getText().trim());
						lRequest.setTransactionCardSecurityCode(jTextFieldCVV.getText().trim());
						if(parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
							lRequest.setTransactionReferenceNumber(tRoutID);
						}
						lResponse = lAuthorizeDotNet.processRequest(lRequest);
						// Success requires both the response code and the message code to equal
						// "1" after trimming. OUT.reset runs first on either branch, so an earlier
						// result cannot leak into this one.
						if(lResponse.getResponseCode() != null && lResponse.getResponseCode().trim().equals("1") && lResponse.getMessageCode() != null && lResponse.getMessageCode().trim().equalsIgnoreCase("1")) {
							OUT.reset();
							OUT.RESULT.append("PROCESSED");
							// The gateway transaction id fills both TROUTD and REFERENCE.
							OUT.TROUTD.append(lResponse.getTransactionId());
							OUT.AUTH_CODE.append(lResponse.getAuthorizationCode());
							OUT.REFERENCE.append(lResponse.getTransactionId());
							OUT.TRANS_ID.append(lResponse.getTransactionHashKey());
						} else {
							OUT.reset();
							String lErrorCode = lResponse.getErrorCode();
							String lMsgCode = lResponse.getMessageCode();
							// The error text prefers the error code and otherwise uses the message
							// code, formatted as "text [code]".
							if(lErrorCode != null && lErrorCode.trim().length() > 0) {
								OUT.ErrorMessage.append(lResponse.getErrorText()+" ["+lErrorCode+"]");
							} else if(lMsgCode != null && lMsgCode.trim().length() > 0) {
								OUT.ErrorMessage.append(lResponse.getMessageDescription()+" ["+lMsgCode+"]");
							}
							OUT.RESULT.append("ERROR");
							// The result buffers are replaced with empty ones, so no earlier
							// transaction id survives an error.
							OUT.TROUTD = new StringBuffer();
							OUT.AUTH_CODE = new StringBuffer();
							OUT.REFERENCE = new StringBuffer();
							OUT.TRANS_ID = new StringBuffer();
//							 following variable is being used to distinguish error message.
							OUT.AuthOrPccharge.append("AUTH.NET");
						}

					} else {
						// PCCharge path: the parameters must be set first, or the refund stops
						// with an error dialog.
						if(!record.PCChargeParametersSet())	{// check is the  PCCharge Parameters Are Set
							clearOnError("The PCCharge Settings need to be done for the transaction");
							return;
						}

						String	User		=	"User1";
						INXRec.setINX("USER_ID",		User);

						INXRec.setINX("PROCESSOR_ID",		Records.CardProcessingCompany);
						INXRec.setINX("MERCH_NUM",			Records.CardProcessingCompanyTID);

						INXRec.setINX("COMMAND",			actionCommand);

						// The condition reduces to flagHandKey && !manualModeWithCardSwapped. A
						// hand-keyed entry without a swipe sends MANUAL_FLAG "0"; every other case
						// sends "1" with the track data.
						if(flagHandKey && (!flagHandKey || !manualModeWithCardSwapped))
							INXRec.setINX("MANUAL_FLAG", "0");
						else {
							INXRec.setINX("MANUAL_FLAG", "1");
							INXRec.setINX("TRACK_DATA", TrackData);
						}
						INXRec.setINX("ACCT_NUM",			jTextFieldCreditCardNumber.getText().trim());
						INXRec.setINX("EXP_DATE",			jTextFieldExpirationDate.getText().trim());
						INXRec.setINX("CARDHOLDER_FIRST_NAME"					,jTextFieldCardHolderName.getText().trim());
						INXRec.setINX("TRANS_AMOUNT",		AmountValue);
						INXRec.setINX("STREET",				jTextFieldStreet.getText().trim());
						INXRec.setINX("ZIP_CODE",			jTextFieldZipCode.getText().trim());
						INXRec.setINX("TICKET_NUM",			jTextFieldTicketNumber.getText().trim());
						INXRec.setINX("CVV2",				jTextFieldCVV.getText().trim());

						// The field XML from INX is wrapped in XML_FILE and XML_REQUEST tags
						// before it is sent.
						String		xml	=	INX.getXMLRequest();
						xml	=	"<XML_FILE><XML_REQUEST>"+xml+"</XML_REQUEST></XML_FILE>";
						Socket						lSocket;
						PrintStream					lPrintStream;
						DataInputStream				lDataInputStream;
						int							lNumber					=	0;
						String						fileContent				=	"";

						// Sends the request to localhost port 31419 and reads the reply until the
						// other side closes the stream, when read returns -1. The event thread
						// blocks for that whole time.
						lSocket					=	new Socket("localhost", 31419);
						lPrintStream			=	new PrintStream(lSocket.getOutputStream());
						lDataInputStream		=	new DataInputStream(lSocket.getInputStream());
						lPrintStream.print(xml);
						lPrintStream.flush();

						while(0 <= (lNumber = lDataInputStream.read(readBuffer)))
						{
							fileContent		+=	(new String(readBuffer,0,lNumber));
						}
						// setOut parses the reply into OUT's static buffers, and its return value
						// becomes result.
						outRec			=	new OUT();
						result = outRec.setOut(fileContent);
					}


					ccNumber									=	jTextFieldCreditCardNumber.getText().trim();
					ccLen										=	ccNumber.length();
					// Keeps the last four characters: for example, a number ending in 4321 gives
					// "4321". The trimmed number needs at least four characters here.
					modifiedNumber								=	ccNumber.substring(ccLen-4,ccLen);
					ccname										=	Records.CardProcessingCompany;
					expDate										=	jTextFieldExpirationDate.getText().trim();
					cchName										=	jTextFieldCardHolderName.getText().trim();
					timeAfterProces								=	System.currentTimeMillis();

					// Either result string counts as success. The AUTH.NET branch writes
					// "PROCESSED", and the PCCharge result comes from setOut.
					if(OUT.RESULT.toString().equals("PROCESSED") || OUT.RESULT.toString().equals("CAPTURED"))	{// transaction was processed successfully
						if(type != null && type.equalsIgnoreCase("MultipleSplit")){
							StringBuffer AuthCode = new StringBuffer();
							StringBuffer REFERENCE = new StringBuffer();
							StringBuffer TROUTD = new StringBuffer("0");
							StringBuffer sequenceNumber = new StringBuffer();
							StringBuffer transKey = new StringBuffer();

							if (outRec==null){
								AuthCode = new StringBuffer();
								REFERENCE = new StringBuffer();
								TROUTD = new StringBuffer("0");
								sequenceNumber = new StringBuffer();
								transKey = new StringBuffer();
							}else{
								AuthCode.append(OUT.AUTH_CODE);
								REFERENCE.append(OUT.REFERENCE);
								TROUTD.append(OUT.TROUTD);
								sequenceNumber.append(OUT.SEQUENCE);
								transKey.append(OUT.TRANS_ID);
							}
							POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
							lSplitTenderDetails.setPayModeID(2);
							lSplitTenderDetails.setTroutd(TROUTD.toString());
							lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
							lSplitTenderDetails.setAuthCode(AuthCode.toString());
							lSplitTenderDetails.setCardNumber(lCardNum);
							// Unlike the unverified split, this record carries the issuer found by
							// ValidateCardType and the parse result, and is marked as verified.
							lSplitTenderDetails.setIssuer(Issuer);
							lSplitTenderDetails.setAmount(amount);
							lSplitTenderDetails.setResult(result);
							lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
							lSplitTenderDetails.setTransHashKey(transKey.toString());
							lSplitTenderDetails.setResultVerification(true);
							lSplitTenderDetails.setPreventVerification(false);

							previous.setVisible(true);
							previous.setWindowFull(graphicsDevice);
							((JFrameMultiSplitTenderRefund) previous).splitTenderDetailsList.add(lSplitTenderDetails);
							if(rowAdded) {
								((JFrameMultiSplitTenderRefund) previous).rows.add(((JFrameMultiSplitTenderRefund) previous).createVectorRow(new String[] {
										"Credit", jTextFieldCreditCardNumber.getText(),
										String.valueOf(amount) }));
								((JFrameMultiSplitTenderRefund) previous).jTableItems.addNotify();
								((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.setText(
										String.valueOf(
												amount + 
												Double.parseDouble(((JFrameMultiSplitTenderRefund) previous).jTextFieldProcessedAmt.getText().trim())));
								this.dispose();	
								return;
							} else {
								((JFrameMultiSplitTenderRefund) previous).saveTransaction();
								this.dispose();	
							}

						} else{
							// The card-only save gets the last four digits, the detected issuer
							// and the holder name.
							saveTransaction(AmountValue, true, outRec, modifiedNumber, Issuer, cchName, saleType);
						}

					}
					else {///result is not processed

						//voiding the Preauth
						if(ActivePaymentGateway.equals("PCCHARGE")){
							// For PCCharge, a reply whose AUTH_CODE reads "Timeout" triggers a
							// void request for the TROUTD it returned.
							if(outRec!=null && OUT.AUTH_CODE.toString().equalsIgnoreCase("Timeout")){
								voidingProcessesedReq(outRec);								
							}
						}

						if(type != null && type.equalsIgnoreCase("MultipleSplit"))
						{
							// A failed split refund shows a message, gives control back to the
							// split frame with setAmount, disposes this frame and then runs the
							// tail.
							JOptionPane.showMessageDialog(this, "Error in processing card data. Data not saved. Please select another option to pay. " );
							previous.setVisible(true);
							previous.setWindowFull(graphicsDevice);
							((JFrameMultiSplitTenderRefund) previous).setAmount();
							this.dispose();
						}else{
							// AuthOrPccharge set to "AUTH.NET" marks gateway error text. It is
							// reset before the dialog, so a later failure is not mislabelled.
							if(OUT.AuthOrPccharge.toString().equals("AUTH.NET")) {
								OUT.AuthOrPccharge = new StringBuffer();
								clearOnError("AUTH.NET Error: " +OUT.ErrorMessage);
								return;
							} else {
								clearOnError(ConstantMessages.POS_CARD_PROCESS_ERROR_MESSAGE);
								return;
							}
						}
					}
					timeAfterProces								=	System.currentTimeMillis();
				}

				// The tail runs after a save or a split handoff. It clears the parent's
				// submitFlag, opens a new transactions menu and hides and disposes this frame.
				flagOutThread	=	false;	// stop thread so that it does not search for clivis or other reader
				wThread			=	null;
				((JFrameParent) parent).submitFlag	=	false;
				JFrameMenuTransactions jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice);
				jFrameMenuTransactions.setVisible(true);
				this.setVisible(false);
				this.dispose();
			}catch (Exception e){
				// Any exception from parsing, the socket or validation shows its message and
				// restarts the reader, leaving this frame open.
				clearOnError("Exception:: " +	e.getMessage());
				Constants.logger.error("Exception on process button : ", e);
			}
		} else {
			// Unverified sale: the reader is stopped. A live session returns to the parent refund
			// screen, and an expired one goes to the re-login screen.
			closeThread();
			if(!UserManagement.getInstance().sessionTimedout()){
			JOptionPane.showMessageDialog(this, "The transaction could not be validated, returning to the refund screen." );
			((JFrameParent) parent).submitFlag	=	false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			if(parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
				((JFrameRefund) parent).setCustomFocus();
			} else {
				((JFrameRefund) parent).setCustomFocus();
			}
			this.dispose();
			}
			else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

		}
	}

	/**
	 * Stores the refund, first as the main sale through the parent JFrameRefund and then as a row
	 * in the active gateway's transactions table. If the gateway insert fails, the main row is
	 * deleted again. On every outcome the parent starts a new sale and the reader flag is cleared.
	 */
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String modifiedNumber, String cardtype, String sCardHolder, int saleType){
		try{
			StringBuffer AuthCode = new StringBuffer();
			StringBuffer referenceNumber = new StringBuffer();
			StringBuffer sequenceNumber = new StringBuffer();
			StringBuffer troutd = new StringBuffer("0");
			StringBuffer TransKey = new StringBuffer();
			boolean blnResult = true;

			// The values come from OUT's static buffers when outRec is set. Otherwise they are
			// empty and troutd is "0", and TransKey is left empty in that case.
			if (outRec==null){
				AuthCode = new StringBuffer();
				referenceNumber = new StringBuffer();
				troutd = new StringBuffer("0");
				sequenceNumber = new StringBuffer();
			}else{
				AuthCode.append(OUT.AUTH_CODE);
				referenceNumber.append(OUT.REFERENCE);
				sequenceNumber.append(OUT.SEQUENCE);
				troutd.append(OUT.TROUTD);
				TransKey.append(OUT.TRANS_ID);
			}

			// With no second tender, the card amount alone is saved, optionally split with a
			// coupon.
			if(strCashPaid.trim().length() == 0) {

				boolean transactionSaved = false;
				if(Math.abs(mCouponValue) > 0) {//case when some coupon value is there and that too is to be applied.
					if(mCouponValue>0){//making coupon value negative if positive.
						// The coupon is always stored as negative: for example, 5.0 becomes -5.0.
						mCouponValue = 0-mCouponValue;
					}
					ArrayList <POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
					POSTransactionsSplitTenderDetails lSplitDetails = null;

					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(2);
					// The card part is negative whatever the field shows: "-12.50" and "12.50"
					// both give -12.5.
					if(jTextFieldAmount.getText()!= null && jTextFieldAmount.getText().contains("-")){
						lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));
					}
					else{
						lSplitDetails.setAmount(0-Double.parseDouble(jTextFieldAmount.getText()));	
					}
					lNewSplitDetails.add(lSplitDetails);

					lSplitDetails = new POSTransactionsSplitTenderDetails();
					// Pay mode 7 carries the coupon amount.
					lSplitDetails.setPayModeID(7);
					lSplitDetails.setAmount(mCouponValue);
					lNewSplitDetails.add(lSplitDetails);
					lSplitDetails = null;
					if(((JFrameRefund) parent).SaveSale(lNewSplitDetails, "JFrameRefund", "")) {
						transactionSaved = true;
					}
				} else if(((JFrameRefund) parent).SaveSale(2,Double.parseDouble(jTextFieldAmount.getText()),referenceNumber.toString(),AuthCode.toString(),modifiedNumber, cardtype, sCardHolder, sequenceNumber.toString())) {
					transactionSaved = true;
				}

				if(transactionSaved) {
					// Now we insert into the payment gateway's transactions table
					String transactionNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber();
					// The gateway table gets the unsigned amount as a float: for example, "-12.50"
					// is stored as 12.5.
					if(AmountValue.contains("-")) {
						if(ActivePaymentGateway.equals("AUTH.NET")) {
							blnResult = authNetObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, TransKey.toString());
						} else {
							//it comes here for PCCHarge
							blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
						}
					}else {
						if(ActivePaymentGateway.equals("AUTH.NET")){
							blnResult = authNetObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, TransKey.toString());
						} else {
							//it comes here for PCCHarge
							blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
						}
					}

					// The rollback deletes the main row, starts a new sale on the parent and shows
					// the not-saved message.
					if(!blnResult) {//data not saved due to some reason. also needed to delete it manually.
						transactionObj.delete(transactionNumber);
						((JFrameRefund) parent).NewSale();	// calling parent's NewSale method to create new object
						flagOutThread	=	false;
						clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
						return;
					}
					((JFrameRefund) parent).NewSale();	// calling parent's NewSale method to create new object
					flagOutThread	=	false;
					return;
				} else{
					((JFrameRefund) parent).NewSale();	// calling parent's NewSale method to create new object
					flagOutThread	=	false;
					clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					return;
				}
			} else {
				// Mixed tender: SaveSale also receives the second tender's amount and the pay mode
				// text.
				if(((JFrameRefund) parent).SaveSale(2,Double.parseDouble(jTextFieldAmount.getText()),referenceNumber.toString(),AuthCode.toString(),modifiedNumber,Double.parseDouble(strCashPaid),cardtype,jTextPaymode.getText(), sCardHolder, sequenceNumber.toString())) {

					//Process step1: Saving action in main transaction table
					String transactionNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber();

					//Process step2: inserting into the child table
					String referenceIssuer = null;// for CASH value is "" and For giftcert value is "Gift".also for credit,amount is "".
					// Pay mode "1" only sets an empty issuer and adds no row for that tender.
					// Modes "4" (check) and "5" (gift) insert a row for the unsigned jLabel4
					// amount with a result of false.
					if(jTextPaymode.getText().equals("1")) {
						referenceIssuer = "";// added this to pass one of the parameters
					}
					else if(jTextPaymode.getText().equals("4")) {
						referenceIssuer = "Check";// added this to pass one of the parameters
						if(jLabel4.getText().contains("-")) {
							if(ActivePaymentGateway.equals("AUTH.NET")) {
								// On AUTH.NET a check row passes null as the transaction key,
								// while a gift row passes TransKey.
								blnResult = authNetObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText().substring(1)),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, null);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText().substring(1)),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
							}
						}else {
							if(ActivePaymentGateway.equals("AUTH.NET")) {
								blnResult = authNetObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText()),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, null);
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText()),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
							}
						}
					}else if(jTextPaymode.getText().equals("5")) {
						referenceIssuer = "Gift";// added this to pass one of the parameters
						if(jLabel4.getText().contains("-")) {
							if(ActivePaymentGateway.equals("AUTH.NET")){
								blnResult = authNetObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText().substring(1)),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, TransKey.toString());
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText().substring(1)),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
							}
						}else {
							if(ActivePaymentGateway.equals("AUTH.NET")){
								blnResult = authNetObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText()),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, TransKey.toString());
							} else {
								blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),referenceIssuer,saleType,Float.parseFloat(jLabel4.getText()),false,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
							}
						}
					}

					//Process step2: inserting into the child table
					if(ActivePaymentGateway.equals("AUTH.NET")) {
						if(AmountValue.contains("-")) {
							blnResult = authNetObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, TransKey.toString());
						}else {
							blnResult = authNetObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber, TransKey.toString());
						}
					} else if(blnResult) {
						if(AmountValue.contains("-")) {
							blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
						}else {
							blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(),cardtype,saleType,Float.parseFloat(AmountValue),result,AuthCode.toString(),referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
						}
					}

					if(!blnResult) {//data not saved due to some reason. also needed to delete it manually.
						transactionObj.delete(transactionNumber);
						((JFrameRefund) parent).NewSale();	// calling parent's NewSale method to create new object
						flagOutThread	=	false;
						clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
						return;
					}

					((JFrameRefund) parent).NewSale();	// calling parent's NewSale method to create new object
					flagOutThread	=	false;
					return;
				}
				else{
					((JFrameRefund) parent).NewSale();	// calling parent's NewSale method to create new object
					flagOutThread	=	false;
					clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
					return;
				}
			}

		}

		catch(NumberFormatException ex)	{
			ex.printStackTrace();
		}
		catch(Exception ex)	{
			ex.printStackTrace();

		}
	}

	/**
	 * Sends PCCharge command "3" for the TROUTD held in OUT, building the same fields as the
	 * refund request but using the amount text as shown, sign included. Its reply is parsed into
	 * OUT's buffers again. The request and the reply are encrypted and stored, with timestamps, in
	 * a PaymentGatewayLog object.
	 */
	private void voidingProcessesedReq(OUT outRec) {
		try {
			PaymentGatewayLog lPaymentGatewayLog = new PaymentGatewayLog();
			INX INXRec						=	new INX();// input file handler

			byte[]			readBuffer		=	new byte[2250];

			record.ValidateCardExpired(jTextFieldExpirationDate.getText());// check is the entered date is valid
			String AmountValue							=	jTextFieldAmount.getText();
			record.ValidateAmountFields(false, AmountValue,	"");// also prevents any kind of string being inputed to calling this function
			amount = Double.parseDouble(AmountValue);
			boolean result				=	false;

			String	User		=	"User1";
			INXRec.setINX("USER_ID",		User);

			INXRec.setINX("PROCESSOR_ID",		Records.CardProcessingCompany);
			INXRec.setINX("MERCH_NUM",			Records.CardProcessingCompanyTID);

			INXRec.setINX("COMMAND",			"3");// 3 for Voiding process

			// Same MANUAL_FLAG rule as the refund request.
			if(flagHandKey && (!flagHandKey || !manualModeWithCardSwapped))
				INXRec.setINX("MANUAL_FLAG", "0");
			else {
				INXRec.setINX("MANUAL_FLAG", "1");
				INXRec.setINX("TRACK_DATA", TrackData);
			}
			INXRec.setINX("ACCT_NUM",			jTextFieldCreditCardNumber.getText().trim());
			INXRec.setINX("EXP_DATE",			jTextFieldExpirationDate.getText().trim());
			INXRec.setINX("CARDHOLDER_FIRST_NAME",jTextFieldCardHolderName.getText().trim());
			INXRec.setINX("TRANS_AMOUNT",		jTextFieldAmount.getText().trim());
			INXRec.setINX("STREET",				jTextFieldStreet.getText().trim());
			INXRec.setINX("ZIP_CODE",			jTextFieldZipCode.getText().trim());
			INXRec.setINX("TICKET_NUM",			jTextFieldTicketNumber.getText().trim());
			INXRec.setINX("CVV2",				jTextFieldCVV.getText().trim());
			INXRec.setINX("TROUTD",			OUT.TROUTD.toString());// transaction id taken from the outfile 

			String		xml	=	INX.getXMLRequest();
			xml	=	"<XML_FILE><XML_REQUEST>"+xml+"</XML_REQUEST></XML_FILE>";

			lPaymentGatewayLog.setPaymentGateway("PCCHARGE");
			// The raw XML is encrypted before it is stored in the log object.
			lPaymentGatewayLog.setRawRequest(ConfigurationFactory.getInstance().encryptText(xml));
			lPaymentGatewayLog.setTimeRequestSend(Miscellaneous.getDateTimeForLOG());

			Socket						lSocket;
			PrintStream					lPrintStream;
			DataInputStream				lDataInputStream;
			int							lNumber					=	0;
			String						fileContent				=	"";

			lSocket					=	new Socket("localhost", 31419);
			lPrintStream			=	new PrintStream(lSocket.getOutputStream());
			lDataInputStream		=	new DataInputStream(lSocket.getInputStream());
			lPrintStream.print(xml);
			lPrintStream.flush();

			while(0 <= (lNumber = lDataInputStream.read(readBuffer)))
			{
				fileContent		+=	(new String(readBuffer,0,lNumber));
			}
			outRec			=	new OUT();
			result = outRec.setOut(fileContent);

			lPaymentGatewayLog.setRawResponse(ConfigurationFactory.getInstance().encryptText(fileContent));
			lPaymentGatewayLog.setTimeResponseReceived(Miscellaneous.getDateTimeForLOG());
		}catch (Exception e){
			// A failure shows a dialog and restarts the reader, and the Process handler continues
			// after the call.
			clearOnError("Exception:: " +	e.getMessage());
			Constants.logger.error("Exception on process button : ", e);
		}
	}

	/**
	 * Stops the reader with the wait, then returns to the split frame, restoring its amount, or to
	 * the parent refund screen with submitFlag cleared. An expired session goes to re-login
	 * instead.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		closeThread();
		if(!UserManagement.getInstance().sessionTimedout()){

			if(type != null && type.equalsIgnoreCase("MultipleSplit"))
			{
				previous.setVisible(true);
				previous.setWindowFull(graphicsDevice);
				((JFrameMultiSplitTenderRefund) previous).setAmount();
				this.dispose();
			}else{
				((JFrameParent) parent).submitFlag	=	false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if(parentFrameName != null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
					((JFrameRefund) parent).setCustomFocus();
				} else {
					((JFrameRefund) parent).setCustomFocus();
				}
				this.dispose();	
			}
		}
		else {
			// An expired session skips the parent screens and opens the re-login screen.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}

	/**
	 * Maps issuer codes to flags 0 to 8 of an array that must have exactly ten entries; for
	 * example, "MC" reads pCards[1]. Null, blank or "UnKn" issuers, a null array, a wrong array
	 * length and unlisted codes all return false.
	 */
	public boolean isSupportedCardType(String pIssuer, boolean pCards[]) {
		if(pIssuer == null || pIssuer.trim().length() == 0 || pIssuer.trim().equalsIgnoreCase("UnKn") || pCards == null || pCards.length != 10)
			return false;
		pIssuer = pIssuer.trim();
		if(pIssuer.equalsIgnoreCase("VISA")) {
			return pCards[0];
		}else if(pIssuer.equalsIgnoreCase("MC")) {
			return pCards[1];
		}else if(pIssuer.equalsIgnoreCase("AMEX")) {
			return pCards[2];
		}else if(pIssuer.equalsIgnoreCase("DISC")) {
			return pCards[3];
		}else if(pIssuer.equalsIgnoreCase("DCCB")) {
			return pCards[4];
		}else if(pIssuer.equalsIgnoreCase("CBLN")) {
			return pCards[5];
		}else if(pIssuer.equalsIgnoreCase("JAL")) {
			return pCards[6];
		}else if(pIssuer.equalsIgnoreCase("ENROUTE")) {
			return pCards[7];
		}else if(pIssuer.equalsIgnoreCase("JCB")) {
			return pCards[8];
		}
		return false;
	}

	/**
	 * Classifies the number by prefix and length; the first branch whose prefix matches decides
	 * the result. A matching prefix with the wrong length returns false without changing Issuer.
	 */
	public boolean ValidateCardType(String CardNumber) {
		boolean returnVal			=	false;

		String value				=	"";
		int intValue				=	0;
		// Only spaces are removed. Other separators stay in the text and can make the prefix
		// parseInt calls below throw.
		CardNumber					=	CardNumber.replaceAll(" ", "");// remove spaces from string

		// A leading "4" with 13 or 16 digits gives VISA.
		if(CardNumber.startsWith("4")) {
			if(CardNumber.length() == 13 || CardNumber.length() == 16) {
				Issuer = "VISA";
				returnVal	=	true;
			}
		
		}
		else if(CardNumber.startsWith("34") || CardNumber.startsWith("37")) {
			// Prefixes 34 and 37 with 15 digits give AMEX; prefix 31 with 15 digits does too in
			// the next branch.
			if(CardNumber.length() == 15) {
				Issuer = "AMEX";
				returnVal	=	true;
			}
		
		}
		else if(CardNumber.startsWith("31")) {
			if(CardNumber.length() == 15) {
				Issuer = "AMEX";
				returnVal	=	true;
			}
		
		}
		else if(CardNumber.startsWith("60") || CardNumber.startsWith("65")) {
			if(CardNumber.length() == 16) {
				Issuer = "DISC";
				returnVal	=	true;
			}
		
		}
		else if(CardNumber.startsWith("389") || CardNumber.startsWith("300") || CardNumber.startsWith("305")) {
			// Prefixes 389, 300 and 305 with 14 digits give CBLN. Because they are tested here
			// first, 300 and 305 never reach the DCCB range test below.
			if(CardNumber.length() == 14) {
				Issuer = "CBLN";
				returnVal	=	true;
			}
		
		}
		else if(CardNumber.startsWith("1800") || CardNumber.startsWith("2131")) {
			if(CardNumber.length() == 15) {
				Issuer = "JAL";
				returnVal	=	true;
			}		
		}
		else if(CardNumber.startsWith("2014") || CardNumber.startsWith("2149")) {
			if(CardNumber.length() == 15) {
				Issuer = "ENROUTE";
				returnVal	=	true;
			}
		}
		else {
			// The fallback reads a two-digit prefix. Two characters or fewer give "UnKn".
			if(CardNumber.length() <= 2) {// lowest length of card checked
				Issuer = "UnKn";
				return false;
			}

			value				=	CardNumber.substring(0, 2);// considering first two digits of the card as integer
			intValue			=	Integer.parseInt(value);
			// A first-two-digit value from 50 to 59 with 16 digits gives MC; for example, a number
			// starting "54" with 16 digits.
			if(intValue >= 50 && intValue <= 59) {
				if(CardNumber.length() == 16) {
					Issuer = "MC";
					returnVal	=	true;
				}
			
			}
			else {
				if(CardNumber.length() <= 3) {
					Issuer = "UnKn";
					return false;
				}

				value			=	CardNumber.substring(0, 3);
				intValue		=	Integer.parseInt(value);
				// Prefixes 36 or 38, or a three-digit value from 300 to 305 not already caught
				// above, with 14 digits give DCCB.
				if(CardNumber.startsWith("36") || CardNumber.startsWith("38") || (intValue >= 300 && intValue <= 305)) {
					if(CardNumber.length() == 14) {
						Issuer = "DCCB";
						returnVal	=	true;
					}
				
				}
				else {
					// The JCB ranges need a six-digit prefix, so six characters or fewer give
					// "UnKn".
					if(CardNumber.length() <= 6) {
						Issuer = "UnKn";
						return false;
					}

					value		=	CardNumber.substring(0, 6);
					intValue	=	Integer.parseInt(value);
					// A 16-digit number starting "35" or with a six-digit prefix in one of the
					// listed ranges gives JCB; for example, prefix 309000 falls in 308800 to
					// 309499.
					if(CardNumber.length() == 16) {
						if(CardNumber.startsWith("35")) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else if(intValue >= 308800	&&	intValue <= 309499) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else if(intValue >= 309600	&&	intValue <= 310299) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else if(intValue >= 311200	&&	intValue <= 312099) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else if(intValue >= 315800	&&	intValue <= 315999) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else if(intValue >= 333700	&&	intValue <= 334999) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else if(intValue >= 352800	&&	intValue <= 358999) {
							Issuer = "JCB";
							returnVal	=	true;
						
						}
						else {
							Issuer = "UnKn";
							return false;
						}
						
					}
			
					else {
						// Any length other than 16 at this point gives "UnKn".
						Issuer = "UnKn";
						return false;
					}
				}
			}
		}

		return returnVal;
	}

	/**
	 * Takes the first stored AUTH.NET row for the sale. Column 5 must be non-empty and not "0";
	 * its text is then kept in tRoutID and the method returns true. No rows, or no handler,
	 * returns false.
	 */
	public boolean validateSaleDetails(String lTransactionNumber) {
		AuthorizeDotNetTransactionsTableHandler lADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
		ArrayList dataList = null;
		if(lADNT != null) {
			dataList = lADNT.fetchDataPerTransactionNumber(lTransactionNumber);
		}
		lADNT = null;
		if(dataList != null && dataList.size() > 0) {
			String[] lDataArray = (String[])dataList.get(0);
			if(lDataArray[5] != null && lDataArray[5].trim().length() > 0 && !lDataArray[5].trim().equals("0")) {
				tRoutID = lDataArray[5];
				return true;
			}
		}

		return false;
	}

	/**
	 * The sign does not matter here, because saveTransaction makes the coupon negative before
	 * saving.
	 */
	public void setCouponValue(double couponValue) {
		this.mCouponValue = couponValue;
	}


	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		// Dropping always-on-top lets the support selection window appear above this full-screen
		// frame.
		if(Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(true);
		}
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonSupport;
	private javax.swing.JButton			jButton1;
	private javax.swing.JButton			jButtonCancel;
	private javax.swing.JButton			jButtonLogo;
	private javax.swing.JButton			jButtonProcess;
	private javax.swing.JLabel			jLabel1;
	private javax.swing.JLabel			jLabel2;
	private javax.swing.JLabel			jLabel3;
	private javax.swing.JLabel			jLabel4;
	private javax.swing.JLabel			jLabel5;
	private javax.swing.JLabel			jLabel6;
	private javax.swing.JLabel			jLabelAmount;
	private javax.swing.JLabel			jLabelCVV;
	private javax.swing.JLabel			jLabelCardHolderName;
	private javax.swing.JLabel			jLabelCreditCardNumber;
	private javax.swing.JLabel			jLabelExpirationDate;
	private javax.swing.JLabel			jLabelStreet;
	private javax.swing.JLabel			jLabelTicketNumber;
	private javax.swing.JLabel			jLabelZipCode;
	private javax.swing.JLabel			jLabelMode;
	private javax.swing.JPanel			jPanel1;
	private javax.swing.JTextField		jTextFieldAmount;
	private javax.swing.JTextField		jTextFieldCVV;
	private javax.swing.JTextField		jTextFieldCardHolderName;
	private javax.swing.JTextField		jTextFieldCreditCardNumber;
	private javax.swing.JTextField		jTextFieldExpirationDate;
	private javax.swing.JTextField		jTextFieldStreet;
	private javax.swing.JTextField		jTextFieldTicketNumber;
	private javax.swing.JTextField		jTextFieldZipCode;
	private javax.swing.JTextField		jTextPaymode;
	// End of variables declaration//GEN-END:variables

}// end of class JFrameCreditCardRefund
