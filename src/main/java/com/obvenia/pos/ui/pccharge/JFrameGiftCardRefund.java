/*
 * Runs a gift card refund screen. It takes a card number (typed, or swiped into the number field),
 * an optional expiry, and a refund amount pushed in by the calling refund screen. It then credits
 * the card through the configured card gateway and records the refund through that parent screen.
 * The constructors read the active gateway selections, and customInit then loads that gateway's
 * settings and sets the hand-key and prevent-verification flags. A background ThreadWorker watches
 * strTmp, which the caret listener refreshes from the number field, and splits swiped track data
 * into number and expiry. The Process button then either calls the gateway or skips it, and routes
 * the result to a split-tender screen, to the next tender screen, or to saveTransaction.
 */
package com.obvenia.pos.ui.pccharge;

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
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.PaymentGatewaySelectionForCard;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.STSTableHandler;
import com.obvenia.pos.databasehandler.TCCTableHandler;
import com.obvenia.pos.hardware.msr.GiftCard;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTenderRefund;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.JFrameSplitTenderRefund;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.io.DataInputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Full-screen Swing form whose state is shared between the Swing event thread and a ThreadWorker
 * through plain fields (strTmp, flagOutThread, isAnyBtnPressed). Most save and return paths cast
 * parent to JFrameRefund, so callers outside the multi-split flow must pass a JFrameRefund as
 * parent.
 */
@SuppressWarnings({"serial", "unchecked"})
public class JFrameGiftCardRefund extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922722L;

	// Screen that opened this one. On success or failure it is shown again or reset through
	// JFrameRefund methods.
	JFrameParent parent=null;
	
	// Split-tender screen to return to. It is cast to JFrameMultiSplitTenderRefund when type is
	// "MultipleSplit", and to JFrameSplitTenderRefund when a verify-only card check fails.
	JFrameParent previous=null;

	JFrameRefund jframerefund=null;

	// Number pad that clicking the number or expiry field opens when hand-keyed entry is enabled.
	// It is built in customInit before the components exist.
	private JFrameNumberPad jFrameNumberPad=null;
	
	// Copy of the number field text, refreshed on every caret event.
	String strGiftcardRawData="";
	
	// Parser created by the worker for each detected swipe. The track data is read back from it
	// after parsing.
	GiftCard gCardProcess = null;
	// Snapshot of the card number field that the worker polls for a swipe pattern. The caret
	// listener writes it, closeThread clears it, and Process sets it to a newline, which contains
	// neither '=' nor '?', so no swipe is detected afterwards.
	String strTmp = "";
	int ii=0;
	// Current worker. A null value means none is running, and only then does gaining focus on the
	// number field start a new one.
	ThreadWorker wThread;    

	public boolean isStarted = false;
	// Holds the card-processing settings; customInit runs DoInitialSetup on it and Process
	// validates amounts with it.
	public Records record= new Records();  // Create and Initialization of Class Records
	// Cash part of a split refund, set by the three-argument _setData. Empty selects the gift-only
	// save path in saveTransaction; otherwise it is parsed as a number there.
	String strCashPaid="";

	// True when the gateway settings column holds "1". It enables the number pad on click and
	// makes the worker first wait for a swipe until a button is pressed.
	private boolean flagHandKey = false;
	// When true, Process records the refund without calling any gateway. customInit forces it true
	// when the AUTH.NET gateway is selected.
	private boolean flagPreventVerif = false;
	
	// Writes the per-card detail rows after a sale is saved. It is created in the STS, TCC and
	// default branches of customInit, but not in the AUTH.NET branch.
	private PCChargeTransaction pcchargeObj=null;

	
	// Ends the worker's hand-key waiting loop. closeThread sets it and startThread clears it.
	boolean isAnyBtnPressed=false;
	// Set when a swipe is seen during the hand-key wait; reset when that wait ends without a
	// swipe.
	boolean manualModeWithCardSwapped=false;

	// Marks that swiped data could not be used. automaticClear sets it and startThread clears it.
	boolean cardDataError=false;
	
	static String INVALID_CARD_NUMBER = "Invalid Card Number. Please swipe the Card again.";
	
	// Reset to the text "null" by startThread for each new worker.
	public String Issuer = "null";
	// Raw track data taken from the GiftCard parser after a swipe; reset to an empty string by
	// startThread.
	private String TrackData  = null;

	// Keeps the worker's second polling loop running. It is cleared on focus loss, by closeThread,
	// by Process and after a save.
	boolean flagOutThread=true;

	// Used only to delete the just-saved sale when writing its card detail row fails.
	private POSTransaction transactionObj = null;
	
	// When true, Process only checks the card and then opens the tender screen named by next,
	// instead of saving anything.
	boolean verifyOnly=false;
	
	// Next tender screen to open in verify-only flow. "Credit", "Debit" and "Check" are matched
	// ignoring case; any other value opens nothing.
	String next=null;
	
	// Detail-row writer for the AUTH.NET path. It is built only when neither STS nor TCC is the
	// card gateway and AUTH.NET is the general gateway.
	private AuthorizeDotNetTransaction authNetObj=null;
	
	// General payment gateway selection, read in every constructor before customInit branches on
	// it.
	private String ActivePaymentGateway=null;
	
	// When this is "JFrameRefundVerified" and the gateway is AUTH.NET, Process first confirms the
	// sale with validateSaleDetails.
	private String parentFrameName=null;
	
	// Sale number checked by validateSaleDetails for the verified-refund flow.
	private String transactionNumber_AUTH_NET=null;
	
	// The value "MultipleSplit" sends results to the multi-split refund screen instead of saving
	// directly.
	String type=null;
	
	// Positive refund amount put into the split-tender detail and added to the processed total.
	double amount=0;
	
	// Chooses what happens after a multi-split entry: true appends a table row and keeps the split
	// screen open, false saves the whole split transaction.
	boolean rowAdded=false;

	// Balance text prefixed with the currency, filled from the gateway response and passed to
	// SaveSale and the split detail.
	String cGiftCardBalance="";
	
	// Coupon amount from setCouponValue. A nonzero value makes the gift-only save record a gift
	// line and a coupon line.
	double mCouponValue = 0;
	
    // Card gateway selection ("STS", "TCC" or other), compared with equals in customInit, Process
    // and saveTransaction.
    private String ActiveCardPaymentGateway = null;                
            
    /**
     * Merchant No of STS compay stored in database.
     */
    private String mMerchantNumber              =   "";       
    /**
     * Terminal Id of STS compay stored in database.
     */
    private String mTerminalID                  =   "";       
    
    /**
     * ClientID of TCC compay stored in database.
     */
    private String mTccClientID                 =   "";
    /**
     * Client Code of TCC compay stored in database.
     */
    private String mTccClientCode               =   "";
    /**
     * Location ID of TCC compay stored in database.
     */
    private String mTccLocationID               =   "";
   /**
     * Revenue Center ID of the TCC compay stored in database.
     */
    private String mTccRevenueCenterID          =   "";
  /**
     * Terminal ID of TCC compay stored in database.
     */
    private String mTccTerminalID               =   "";
   /**
     * Server ID of TCC compay stored in database.
     */
    private String mTccServerID                 =   "";
    
    // Set from the STS or TCC settings column when it holds "1".
    private boolean flagTestRequest = false;

	/**
	 * Creates new form JFrameGiftCardRefund
	 * @throws Exception 
	 */
	public JFrameGiftCardRefund(GraphicsDevice dev)throws Exception {
		// The gateway selections must be read before customInit, because customInit picks the
		// settings loader and the detail writer by these values.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		
		// Builds the components first, so jPanel1 exists when it is wrapped in the background
		// image below.
		this.customInit();
		this.setWindowFull(dev);
		this.setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		// Focusing the number field fires the focus listener, which starts the swipe watcher if
		// none is running.
		jTextFieldGiftCardNumber.requestFocus();
	}
	/**
	 * Creates new form JFrameGiftCardRefund
	 * @throws Exception 
	 */
	public JFrameGiftCardRefund(JFrameParent parentObj, GraphicsDevice dev)throws Exception {
		// Same setup as the single-argument constructor, with the opening screen kept as parent
		// for the return paths.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		
		this.parent=parentObj;
		this.customInit();
		this.setWindowFull(dev);
		this.setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}
	
	/**
	 * Creates new form JFrameGiftCardRefund
	 * @throws Exception 
	 */
	public JFrameGiftCardRefund(JFrameParent parentObj, GraphicsDevice dev, JFrameParent previousObj)throws Exception {
      // Variant that also keeps the split-tender screen that should be shown again when the flow
      // returns.
      Constants.logger.info("POS Transaction Check RefundVerified");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		
		this.parent=parentObj;
		
		this.previous = previousObj;
		
		this.customInit();
		this.setWindowFull(dev);
		this.setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}

	// Verify-only variant: the card is checked, then the tender screen named by pNext is opened
	// instead of saving.
	public JFrameGiftCardRefund(JFrameParent parentObj, GraphicsDevice dev,JFrameParent previousObj,boolean pVerifyOnly,String pNext)throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		
		this.parent=parentObj;
		this.previous = previousObj;
		this.verifyOnly = pVerifyOnly;
		this.next = pNext;
		this.customInit();
		this.setWindowFull(dev);
		this.setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}
	
	/**
	 * Creates new form JFrameGiftCardRefund
	 * @throws Exception 
	 */
	public JFrameGiftCardRefund(JFrameParent parentObj, GraphicsDevice dev,String lParentFrameName,String lTransactionNumber)throws Exception {
        // Verified-refund variant: parentFrameName and the sale number let Process confirm the
        // AUTH.NET sale before refunding.
        Constants.logger.info("POS Transaction Check RefundVerified");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		
		this.parent = parentObj;
		
		this.parentFrameName = lParentFrameName;

		this.transactionNumber_AUTH_NET = lTransactionNumber;
	
		this.customInit();
		this.setWindowFull(dev);
		this.setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}
	
	/**
	 * Creates new form JFrameGiftCardRefund
	 * @throws Exception 
	 */
	public JFrameGiftCardRefund(JFrameParent parentObj, GraphicsDevice dev, JFrameParent previousObj,String lParentFrameName,String lTransactionNumber)throws Exception {
        // Combines the verified-refund data with a split-tender screen to return to.
        Constants.logger.info("POS Transaction Check RefundVerified");
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		
		this.parent = parentObj;
		
		this.previous = previousObj;

		this.parentFrameName = lParentFrameName;

		this.transactionNumber_AUTH_NET = lTransactionNumber;
	
		this.customInit();
		this.setWindowFull(dev);
		this.setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		transactionObj = new POSTransaction();
		jTextFieldGiftCardNumber.requestFocus();
	}
	
	
	// Sets the title label text. A true flag shows the cash label pair (jLabel3, jLabel4) and
	// false hides it.
	public void setCustomeTitle(String title,boolean flag){
		jLabel1.setText(title);
		if(flag){
			jLabel3.setVisible(true);
			jLabel4.setVisible(true);
		}
		else{
			jLabel3.setVisible(false);
			jLabel4.setVisible(false);
		}
	}
	
	// Shows the refund amount as a negative value. For example "12.50" becomes "-12.50", while
	// blank text or text already containing '-' is shown as given.
	public void _setData(String strAmount)
	{
		if(strAmount.trim().length()>0&&(!strAmount.contains("-")))
		{
			strAmount="-"+strAmount;
		}
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
	}
	
	// Split-refund setup. The cash amount goes to strCashPaid and jLabel4, which switches
	// saveTransaction to its cash branch, and the pay mode text selects which extra detail row is
	// written there.
	public void _setData(String strAmount,String strCashAmount,String strPaymode)
	{
		jTextPaymode.setText(strPaymode);
		jTextFieldAmount.setText(strAmount);
		strCashPaid=strCashAmount;
		jTextFieldAmount.validate();
		
		jLabel4.setText(strCashAmount);
		
	}
	
	// Multi-split setup: sets type, amount, pay mode, and whether a table row should be appended
	// to the split screen.
	public void _setDataFromMultiSplit(String pType,String strAmount,String strPaymode,boolean pRowAdded)
	{
		type=pType;
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
		jTextPaymode.setText(strPaymode);
		rowAdded=pRowAdded;
	}
	
	/** This method is called from customInit to
	 * initialize the form.
	 */
	private void initComponents() {
		// Builds the form with absolute positioning. Each component is placed by its setBounds
		// call, so moving one means changing its coordinates.
		jPanel1 = new JPanel();
		jButtonProcess = new JButton();
		jLabelGiftCardNumber = new JLabel();
		jLabelExpirationDate = new JLabel();
		jLabelAmount = new JLabel();
		jTextFieldAmount = new JTextField();
		jTextFieldExpirationDate = new JTextField();
		jTextFieldGiftCardNumber = new JTextField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabelMode=new JLabel();
		jTextPaymode=new JTextField();
		jButton1 = new JButton();
		jButtonCancel = new JButton();
		jButtonLogo = new JButton();
		jButtonSupport=new JButton();

		// A null layout makes setBounds the only thing that sizes and places components.
		getContentPane().setLayout(null);

		// The window frame's close button does nothing; the screen is left only through Back,
		// session handling or the save and failure paths.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Gift Card Refund");
		setResizable(false);

		jPanel1.setLayout(null);
		
		// The training label is added only when the application mode is "training", compared
		// ignoring case.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {          
			jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

		ImageIcon ProcessIcon=new ImageIcon("res/images/process_but.jpg");
		jButtonProcess.setIcon(ProcessIcon);
		jButtonProcess.setFont(new Font("Arial", Font.BOLD, 18));
		
		jButtonProcess.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Focus order uses TransactionFactory policies: card number, then expiry, then amount,
		// then Process, then Back.
		jButtonProcess.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonCancel));
		jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				 jButtonProcessActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonProcess);
		jButtonProcess.setBounds(493, 677, 130, 69);

		jLabelGiftCardNumber.setFont(new Font("Arial", Font.PLAIN, 18));
		jLabelGiftCardNumber.setText("Gift Card Number:");
		jLabelGiftCardNumber.setMaximumSize(new Dimension(34, 15));
		jLabelGiftCardNumber.setMinimumSize(new Dimension(34, 15));
		jLabelGiftCardNumber.setPreferredSize(new Dimension(34, 15));

		jPanel1.add(jLabelGiftCardNumber);
		jLabelGiftCardNumber.setBounds(300, 360, 210, 15);

		jLabelExpirationDate.setFont(new Font("Arial", Font.PLAIN, 18));
		jLabelExpirationDate.setText("Expiration Date (MMYY):");
		jLabelExpirationDate.setMaximumSize(new Dimension(34, 15));
		jLabelExpirationDate.setMinimumSize(new Dimension(34, 15));
		jLabelExpirationDate.setPreferredSize(new Dimension(34, 15));

		jPanel1.add(jLabelExpirationDate);
		jLabelExpirationDate.setBounds(300, 410, 210, 15);

		jLabelAmount.setFont(new Font("Arial", Font.PLAIN, 18));
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new Dimension(34, 15));
		jLabelAmount.setMinimumSize(new Dimension(34, 15));
		jLabelAmount.setPreferredSize(new Dimension(34, 15));

		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(310, 520, 210, 15);

		jTextFieldAmount.setFont(new Font("Arial", Font.BOLD, 18));
		// The amount field is disabled, so it changes only through the _setData methods.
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

		jTextFieldExpirationDate.setFont(new Font("Arial", Font.BOLD, 18));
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
		jTextFieldExpirationDate.setBounds(510, 410, 210, 20);

		jTextFieldGiftCardNumber.setFont(new Font("Arial", Font.BOLD, 18));
		jTextFieldGiftCardNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextFieldExpirationDate));
		// Gaining focus starts a worker if none exists. Losing focus clears flagOutThread, which
		// ends the worker's second polling loop.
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
		// Every caret move refreshes strTmp, which is how swiped data reaches the worker.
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

		jLabel2.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel2.setText("Gift Card Refund");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(300, 310, 200, 15);

		jLabel3.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel3.setText("CASH");
		jLabel3.setBounds(510, 310, 140, 15);

		jLabel4.setFont(new Font("Arial", Font.BOLD, 12));
		jPanel1.add(jLabel4);
		jLabel4.setBounds(0, 0, 0, 0);

		jLabel5.setFont(new Font("Arial", Font.BOLD, 14));
		jLabel5.setText("*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(290, 360, 5, 17);
		
		// Read-only pay mode code. saveTransaction acts on "1", "4" and "5" in its cash branch.
		jTextPaymode.setEditable(false);
		jTextPaymode.setText("paymode");
		jPanel1.add(jTextPaymode);
		jTextPaymode.setBounds(730, 360, 60, 20);
		
		ImageIcon clearIcon=new ImageIcon("res/images/settings_clear_but.jpg");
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

		ImageIcon cancelIcon=new ImageIcon("res/images/back_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new Font("Arial", Font.BOLD, 17));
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
        // The support icon reflects whether live support is available when the form is built.
        if(Miscellaneous.isLiveSupportAvailable()) {
        	supportIcon=new ImageIcon("res/images/Chat_icon.jpg");
     	}
     	else {
     		supportIcon=new ImageIcon("res/images/ls_s_off.jpg");
     	}

        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder( javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804,676,60,60);

		ImageIcon logoIcon=new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon!=null)
		{
		jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, -2, 1010, 850);

		// Binds the configured function keys to actions on this panel.
		FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);
		
		pack();
	}

	
	// Marks the swiped data as unusable and moves focus to the expiry field. The half-second sleep
	// runs on the calling thread, usually the worker.
	private void automaticClear()
	{
		
		cardDataError=true;
		jTextFieldExpirationDate.requestFocus();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	// Empties both card fields and returns focus to the number field, which can start a worker
	// through the focus listener if wThread is null.
	private void clearScreenData()
	{
		jTextFieldGiftCardNumber.setText("");
		jTextFieldExpirationDate.setText("");
		jTextFieldGiftCardNumber.requestFocus();
	}
	
	// Shows the error, then stops the current worker before starting a new one, so the old
	// worker's loops exit instead of running alongside the new one.
	private void clearOnError(String message)
	{
		JOptionPane.showMessageDialog(this,message,"Error",JOptionPane.ERROR_MESSAGE);
		clearScreenData();		
		closeThread();
		startThread();
	}


	// Clears both loop flags, then waits 500 ms, longer than the worker's 200 ms polling step, so
	// a running worker sees the flags before strTmp is emptied.
	private void closeThread()
	{
		flagOutThread=false;
		isAnyBtnPressed = true;
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		strTmp = "";
	}
	
	// Same stop as closeThread without the wait, for callers on the Swing thread that must not
	// block.
	private void closeThreadWithOutDelay()
	{
		flagOutThread=false;
		isAnyBtnPressed = true;		
		strTmp = "";
	}

	// Resets the per-swipe state, then starts a fresh worker with both loop flags allowing it to
	// run.
	private void startThread()
	{
		flagOutThread=true;
		isAnyBtnPressed = false;
		cardDataError=false;
		TrackData  ="";
		Issuer="null";
		wThread=new ThreadWorker(this );
		wThread.start();
	}
	
	// With a live session, Back returns to the multi-split screen (recomputing its amount) or to
	// the refund screen; with an expired session it opens the login screen. This screen is
	// disposed in all three cases.
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
		if(type!=null&&type.equalsIgnoreCase("MultipleSplit"))
		{
		previous.setVisible(true);
		previous.setWindowFull(graphicsDevice);
		((JFrameMultiSplitTenderRefund)previous).setAmount();
		dispose();
		}
		else
		{
		parent.setVisible(true);
		parent.setWindowFull(graphicsDevice);
		((JFrameRefund)parent).setCustomFocus();
		dispose();
		}
		}
		else
		{
		UserManagement.getInstance().reLoginScreen();
		dispose();
	    }
	}

	// Clear button: stop the worker, empty the fields, and start watching for a new swipe.
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		closeThread();
		clearScreenData();
		startThread();
	}

	// Ends only the worker's second loop; the hand-key wait loop is ended by isAnyBtnPressed
	// instead.
	private void jTextFieldGiftCardNumberFocusLost(java.awt.event.FocusEvent evt) {
		flagOutThread=false;
	}

	private void jTextFieldGiftCardNumberFocusGained(java.awt.event.FocusEvent evt) {
		if(wThread==null)
		{
			startThread();
		}
	}

	// strTmp is refreshed only while the caret is visible, meaning while the field has focus.
	private void jTextFieldGiftCardNumberCaretUpdate(javax.swing.event.CaretEvent evt) {
		boolean flag=false;
		try {
			strGiftcardRawData=jTextFieldGiftCardNumber.getText();
		} catch (Exception excp) {
		}

		if (jTextFieldGiftCardNumber.getCaret().isVisible()) {
			int i = 0;
			strTmp = jTextFieldGiftCardNumber.getText();
		}
	}

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
	}
	
	// Opens the number pad for the expiry field only when hand-keyed entry is enabled.
	private void jTextFieldExpirationDateMouseClicked(java.awt.event.MouseEvent evt) {
		if(flagHandKey)
		{
				setNumberPadData(jTextFieldExpirationDate);
		}		
	}

	private void jTextFieldGiftCardNumberMouseClicked(java.awt.event.MouseEvent evt) {
		if(flagHandKey)
		{
				setNumberPadData(jTextFieldGiftCardNumber);
		}		
	}

	// this method is being called in constructors of this class
	public void customInit() throws Exception {
		// The number pad is built before the components, and the gateway branch below runs after
		// them, because the settings loaders change the fields' editability.
		jFrameNumberPad = new JFrameNumberPad(this);
		initComponents();
		
		// Selects the settings source. STS and TCC load their own tables. AUTH.NET only forces
		// prevent-verification and skips hand-key setup. Any other gateway runs DoInitialSetup and
		// throws if it fails, which aborts the constructor.
		if(ActiveCardPaymentGateway.equals("STS")) {
			this.handKeySTS();        
	        pcchargeObj = new PCChargeTransaction();
	    }
		else if(ActiveCardPaymentGateway.equals("TCC")) {
			this.handKeyTCC();        
	        pcchargeObj = new PCChargeTransaction();
	    }
		else
		{
		if(ActivePaymentGateway.equals("AUTH.NET"))
		{
		flagPreventVerif=true;
		authNetObj = new AuthorizeDotNetTransaction();
		}
		else
		{		
		boolean isStarted = record.DoInitialSetup(); // Call DoInitialSetup() method of Class Records
		if(!isStarted)
		{
			throw new Exception(" Exception in DoInitialSetup");
		}
		
		this.handKey();        // Call HandKey() method for HandKeyed Fileds
		pcchargeObj = new PCChargeTransaction();
		}
		}
		setWindowFull(graphicsDevice);
	}

	// Reads the STS settings rows. Each row overwrites the previous one, so the last row wins.
	// Columns 0 to 4 are merchant number, terminal id, hand-key, prevent-verification and
	// test-request.
	public void handKeySTS()
	{
		//Get the handkey filed value from the database
			STSTableHandler stsTH = STSTableHandler.getInstance();
			ArrayList dataList = stsTH.get().getSettingsList();			
		String handKey="";
		String preventVerification="";
		String testRequest="";
		
			if(dataList!=null)
			{
			for(Iterator it=dataList.iterator();it.hasNext();)
			{
				String[] data=(String[])it.next();
				mMerchantNumber=data[0];
				mTerminalID=data[1];
				handKey=data[2];
				preventVerification=data[3];
				testRequest=data[4];
			}
			}
					
		// Only the value "1" turns the flag on; any other value, including the empty default when
		// no rows exist, leaves it false.
		if(handKey.equals("1")  || handKey=="1")
		{
			flagHandKey=true;
		}
		
		if(preventVerification.equals("1") || preventVerification=="1")
		{
			flagPreventVerif=true;
		}
		if(testRequest.equals("1") || testRequest=="1")
		{
			flagTestRequest=true;
		}
		// Without hand-keyed entry the number field stays editable and the expiry field is locked.
		if(!flagHandKey)
		{
			this.setHandKey();		
		}		
	    }
	
	// Reads the TCC settings rows, last row winning. Columns 0 to 5 are the client, code,
	// location, revenue center, terminal and server ids, and columns 6 to 8 are the hand-key,
	// prevent-verification and test-request values.
	public void handKeyTCC()
	{
		TCCTableHandler tccTH = new TCCTableHandler();
		ArrayList dataList = tccTH.get().getSettingList();			
		String handKey="";
		String preventVerification="";
		String testRequest="";
		
		if(dataList!=null)
		{
		for(Iterator it=dataList.iterator();it.hasNext();)
		{
			String[] data=(String[])it.next();
			mTccClientID=data[0];
			mTccClientCode=data[1];
			mTccLocationID=data[2];
			mTccRevenueCenterID=data[3];
			mTccTerminalID=data[4];
			mTccServerID=data[5];
			handKey=data[6];
			preventVerification=data[7];
			testRequest=data[8];
			String setRegisterId=data[9];
		}
		}
				
	    if(handKey.equals("1")  || handKey=="1")
		{
			flagHandKey=true;
		}
		
		if(preventVerification.equals("1") || preventVerification=="1")
		{
			flagPreventVerif=true;
		}
		if(testRequest.equals("1") || testRequest=="1")
		{
			flagTestRequest=true;
		}
		if(!flagHandKey)
		{
			this.setHandKey();		
		}		
	}
	
	
	
	// Default-path loader: column 0 of the last row is the hand-key value and column 2 is
	// prevent-verification.
	public void handKey()
	{
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();

		ArrayList dataList = tableHandler.preventVerification();

		String handKey="";
		String preventVerification="";

		if(dataList!=null)
		{
		for(Iterator it=dataList.iterator();it.hasNext();)
		{
			String[] data=(String[])it.next();
			handKey=data[0];
			preventVerification=data[2];
		}
		}
				
		if(handKey.equals("1")  || handKey=="1")
		{
			flagHandKey=true;
		}
		if(preventVerification.equals("1") || preventVerification=="1")
		{
			flagPreventVerif=true;
		}
		
		if(!flagHandKey)
		{
			this.setHandKey();		
		}		
	
	}

	// Reads the hand-key value from column 0 of the last settings row; prevent-verification is set
	// true regardless of the table.
	public void handKeyForAuthNet()
	{
		ArrayList dataList = null;
		String handKey = null;
			
			AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
			
			dataList = tableHandler.preventVerification();			
	
		
		if(dataList!=null)
		{
		for(Iterator it=dataList.iterator();it.hasNext();)
		{
			String[] data=(String[])it.next();
			handKey=data[0];
		}
		}
				
		if(handKey.equals("1")  || handKey=="1")
		{
			flagHandKey=true;
		}

		//Verification is always prevented for Auth.Net
		flagPreventVerif=true;

		if(!flagHandKey)
		{
			this.setHandKey();		
		}		
	
	}
	
	
	
	// Applied when hand-keyed entry is off: the number field accepts typing and the expiry field
	// does not.
	public void setHandKey()
	{
		jTextFieldGiftCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(false);
	}

	/**
	 * Checks whether the given data looks like swiped track data
	 * (a '?' after the last '=').
	 */
	
	public boolean isCardSwapped(String data)
	{	
		boolean result = false; 
		int eqIndex =-1;
		int questionIndex = -1;
		if(data.contains("="))
		{
			eqIndex = data.lastIndexOf("=");
		}
		if(data.contains("?"))
		{
			questionIndex = data.lastIndexOf("?");
		}		
		// For example ";1234=5678?" has its last '?' after its last '=' and counts as a swipe.
		// "1234?" has no '=' and "12?34=5" has its '?' first, so neither counts.
		if(eqIndex != -1 && questionIndex!=-1 && questionIndex > eqIndex)
		{
			result = true;
		}
		return result;
	}
	
    //Inner Class : ThreadWorker 
			private class ThreadWorker extends Thread {
			/**
			 * Watches strTmp for swiped data and, once found, fills the number and expiry fields
			 * from it.
			 */
			int count=0; boolean flag = true;
				JFrame frame = null;

				public ThreadWorker(JFrame frame ){
					this.frame = frame;
				}
			   /**
			    * Works in two phases. With hand-key on, it first waits for a swipe or a button
			    * press and returns if no swipe was seen. It then polls every 200 ms while
			    * flagOutThread holds and parses the data when a swipe appears.
			    */
			   public void run() {

					long starttime=System.currentTimeMillis();
					boolean cardSwapped=false;
					try {
					    if(flagHandKey)
					    {				 
					    	// Hand-key wait: polls every 200 ms until strTmp looks swiped or a
					    	// button press sets isAnyBtnPressed.
					    	sleep(200);
						    while(!isAnyBtnPressed)
						    {
						    	if(isCardSwapped(strTmp))
						    	{
						    		manualModeWithCardSwapped=true;
						    		cardSwapped=true;
						    		break;
						    	}
						    	else
						    	{
						    		sleep(200);
						    	}
							}
						    // A rechecked swipe falls through to parsing; otherwise the worker
						    // ends and leaves typed entry untouched.
						    if(isCardSwapped(strTmp))
					    	{						    	
					    	}
						    else
						    {
						    	if(manualModeWithCardSwapped)
						    	{
						    		manualModeWithCardSwapped=false;
						    	}
						    	return;
						    }
					    }
					    

					    
						int eqIndex = 0, questionIndex = 0;
											sleep(200);
						
						
						// Second phase: it stops on a swipe or when flagOutThread is cleared by
						// focus loss, closeThread or Process.
						while( flagOutThread )
						{
						    if(isCardSwapped(strTmp))
						    {
						    	cardSwapped = true;
						    	break;
						    }							
						    sleep(200);
						}	
						
						if(cardSwapped)
						{					
							// processCardData returns the parsed parts. Element 0 is written to
							// the number field and element 1 to the expiry field, and the array
							// holds up to ten parts.
							Vector vv = new Vector();
							gCardProcess = new GiftCard();
							vv = gCardProcess.processCardData(strTmp);
						
							Iterator it = vv.iterator();
							String[] strCreditCardInfo= new String[10];
							int i = 0;
							while(it.hasNext())
							{
								strCreditCardInfo[i] = it.next().toString();
								i++;
							}
							
							// The field is blanked, and one second later the parsed number and
							// expiry are written in place of the raw track text.
							jTextFieldGiftCardNumber.setText("");
							sleep(1000);
							jTextFieldGiftCardNumber.setText(strCreditCardInfo[0]);
							jTextFieldExpirationDate.setText(strCreditCardInfo[1]);
							
							TrackData = gCardProcess.getTrackData(); 
							
							// An empty number after parsing is treated as a failed swipe.
							if(jTextFieldGiftCardNumber.getText().length() == 0)
							{
							   automaticClear();	
							}	
						}
						
						// More than 19 characters left in the number field is also treated as
						// unusable data.
						if(jTextFieldGiftCardNumber.getText().length()>19)
						{
							automaticClear();
						}
				}
				catch (NullPointerException excp) {
					Constants.logger.error("Null Pointer Exception in credit Card Refund Form POS UI " + excp);
					automaticClear();
			   }
				catch (InterruptedException ex) {
					     ex.printStackTrace();
					automaticClear();
			   } 
			 }	
    }//class ThreadWorker

	//On Clicking on TextField This Method Shows NumberPad
	public void setNumberPadData(JTextField field)
	{
		// Binds the pad to the given field and opens it at this frame's top-left corner.
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(getBounds().x,getBounds().y);
		jFrameNumberPad.setVisible(true);
	}
	
	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {
		
	}
	
	private void jTextFieldExpirationDateKeyPressed(java.awt.event.KeyEvent evt) {
		
	}

	private void jTextFieldGiftCardNumberKeyPressed(java.awt.event.KeyEvent evt) {
	}

	// Saves the sale through the JFrameRefund parent, then writes the gift card detail row against
	// the new sale number. On success it opens the transactions menu; on failure it deletes the
	// sale if it was created, warns and returns to the parent. Parse errors in the amounts are
	// printed and leave the screen open without a message.
	public void saveTransaction(String AmountValue, boolean result, OUT outRec, String cardtype)
	{
		try 
		{
		 	StringBuffer AuthCode = new StringBuffer();
		 	StringBuffer REFERENCE = new StringBuffer();
		 	StringBuffer TROUTD = new StringBuffer("0");
		 	StringBuffer sequenceNumber = new StringBuffer();

			boolean blnResult=true;
			// Gateway references come from the response record only on the default path; for STS
			// and TCC, or with no record, all reference values are empty.
			if(outRec != null && !ActiveCardPaymentGateway.equals("STS") && !ActiveCardPaymentGateway.equals("TCC"))
			{

			 	AuthCode.append(outRec.AUTH_CODE); 
				REFERENCE.append(outRec.REFERENCE);
				TROUTD.append(outRec.TROUTD);
				sequenceNumber.append(outRec.SEQUENCE);
			}
			else
			{
				 AuthCode = new StringBuffer();
				 REFERENCE = new StringBuffer();
				 TROUTD = new StringBuffer();
				 sequenceNumber = new StringBuffer();
			}
			// No cash part: the whole refund is on the gift card.
			if(strCashPaid.trim().length()==0)
			{
				boolean transactionSaved = false;
				// With a coupon, two split lines are saved. Pay mode 5 carries the amount made
				// negative and pay mode 7 the coupon made negative; for example amount "12.00"
				// with coupon 3 gives -12.00 and -3.
				if(Math.abs(mCouponValue)>0) {
					if(mCouponValue>0) {
						mCouponValue = 0 - mCouponValue;
					}
					ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
					POSTransactionsSplitTenderDetails lSplitDetails = null;
					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(5);
					if(jTextFieldAmount.getText()!=null && jTextFieldAmount.getText().contains("-")) {
						lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));
					} else {
						lSplitDetails.setAmount(0-Double.parseDouble(jTextFieldAmount.getText()));
					}
					lNewSplitDetails.add(lSplitDetails);

					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(7);
					lSplitDetails.setAmount(mCouponValue);
					lNewSplitDetails.add(lSplitDetails);
					lSplitDetails = null;

					if(((JFrameRefund)parent).SaveSale(lNewSplitDetails,"JFrameRefund","")) {
						transactionSaved = true;
					}
				} else {
					// Without a coupon, one pay-mode-5 sale is saved with the amount, references,
					// card type and balance text.
					if(((JFrameRefund)parent).SaveSale(Integer.valueOf(5),Double.valueOf(Double.parseDouble(jTextFieldAmount.getText())),
							   REFERENCE.toString(), AuthCode.toString(),
							   TROUTD.toString(),cardtype,cGiftCardBalance))
						transactionSaved = true;
				}
				if(transactionSaved)
				{
					// The sale number is read after SaveSale, so the detail row links to the sale
					// just created.
					String transactionNumber = ((JFrameRefund)parent).getTransactionObj().getTransactionNumber();
					// A leading minus is dropped before the detail write: "-12.50" is written as
					// 12.50. substring(1) assumes the '-' is the first character.
					if(AmountValue.contains("-"))
					{
						// STS and TCC write through pcchargeObj, AUTH.NET through authNetObj, and
						// every other gateway through pcchargeObj.
						if(ActiveCardPaymentGateway.equals("STS") || ActiveCardPaymentGateway.equals("TCC"))
						{
							blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						} 
						else
						{
							if(ActivePaymentGateway.equals("AUTH.NET"))
							{
							blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);
							}
							else
							{
							blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);					
							}
						}
						
					}
					else
					{
						if(ActiveCardPaymentGateway.equals("STS") || ActiveCardPaymentGateway.equals("TCC"))
						{
							blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						} 
						else
						{
							if(ActivePaymentGateway.equals("AUTH.NET"))
							{
							blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);
							} 
							else
							{
							blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);					
							}
						}
						
					}
					// Success resets the parent for a new sale, stops the worker and opens the
					// transactions menu.
					if(blnResult)
					{
						((JFrameRefund)parent).NewSale();
						flagOutThread=false;
						wThread = null;
						JFrame jFrameMenuTransactions=new JFrameMenuTransactions(graphicsDevice);
						jFrameMenuTransactions.setVisible(true);
						dispose();		
					}
					else
					{
						// The sale is deleted so it does not remain without its card detail row.
						transactionObj.delete(transactionNumber);
						((JFrameRefund)parent).NewSale();
						JOptionPane.showMessageDialog(this,"Error while saving data. Data not saved "); 
						flagOutThread=false;
						wThread = null;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						((JFrameRefund)parent).setCustomFocus();
						dispose();	
					}
				}
				else
				{
					((JFrameRefund)parent).NewSale();
					JOptionPane.showMessageDialog(this,"Error while saving data. Data not saved "); 
					flagOutThread=false;
					wThread = null;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					((JFrameRefund)parent).setCustomFocus();
					dispose();	
				}				
			}
			else
			{	
				// Split refund: the sale carries both the gift amount and the cash amount, plus
				// the pay mode code from the read-only field.
				if(((JFrameRefund)parent).SaveSale(Integer.valueOf(5),Double.valueOf(Double.parseDouble(jTextFieldAmount.getText())),
						   REFERENCE.toString(), AuthCode.toString(),
						   TROUTD.toString(),Double.valueOf(Double.parseDouble(strCashPaid)),cardtype,jTextPaymode.getText(),"",""))
				{
					String transactionNumber = ((JFrameRefund)parent).getTransactionObj().getTransactionNumber();
					String referenceIssuer=null;
					
					// Pay mode "1" writes no extra detail. "4" writes a "Check" row and "5" a
					// "Gift" row, each with the amount shown in jLabel4, without its leading
					// minus.
					if(jTextPaymode.getText().equals("1"))
					{
						referenceIssuer="";
					}
					else if(jTextPaymode.getText().equals("4"))
					{
						 referenceIssuer="Check";	
						 if(jLabel4.getText().contains("-")){
						 
						 if(ActivePaymentGateway.equals("AUTH.NET"))
						 {
							 
							 blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat((jLabel4.getText()).substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);
						 }
						 else
						 {
						 blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat((jLabel4.getText()).substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);	
						 }
						 
						 }
						 else
						 {
						if(ActivePaymentGateway.equals("AUTH.NET"))
						{
							blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat(jLabel4.getText()),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);
						}
						else
						{
						 blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat(jLabel4.getText()),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						}
						 }
					}
					else if(jTextPaymode.getText().equals("5"))
					{
						referenceIssuer="Gift";					
						 if(jLabel4.getText().contains("-")){
							 
						if(ActivePaymentGateway.equals("AUTH.NET"))
						{							 
							 blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat((jLabel4.getText()).substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);
						}
						else
						{
						 blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat((jLabel4.getText()).substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						 }
						 }
						 else
						 {
						 if(ActivePaymentGateway.equals("AUTH.NET"))
						 {	
						 blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat(jLabel4.getText()),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);	 
						 }
						 else
						 {
						 blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),referenceIssuer,2,Float.parseFloat(jLabel4.getText()),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						 }
						 }
					}
					
					//Gift Card Amount Should Be Last 
					if(ActivePaymentGateway.equals("AUTH.NET"))
					{
						 
						 if(AmountValue.contains("-")) {	
						 blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);					 
						} 
						 else
						 {
						 blnResult=authNetObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber,null);
						 }
					}
					else if(blnResult)
					{
						if(AmountValue.contains("-"))
						{					
							blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue.substring(1)),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						}
						else
						{						
							blnResult=pcchargeObj.inserIntoDatabase(TROUTD.toString(),"Gift",2,Float.parseFloat(AmountValue),result,AuthCode.toString(),REFERENCE.toString(),sequenceNumber.toString(),transactionNumber);
						}
					}
					if(blnResult)
					{
						((JFrameRefund)parent).NewSale();
						flagOutThread=false;
						wThread = null;
						((JFrameParent)parent).submitFlag=false;
						JFrame jFrameMenuTransactions=new JFrameMenuTransactions(graphicsDevice);
						jFrameMenuTransactions.setVisible(true);
						dispose();		
					}
					else
					{
						transactionObj.delete(transactionNumber);
						((JFrameRefund)parent).NewSale();
						JOptionPane.showMessageDialog(this,"Error while saving data. Data not saved "); 
						flagOutThread=false;
						wThread = null;
						((JFrameParent)parent).submitFlag=false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						((JFrameRefund)parent).setCustomFocus();
						dispose();	
					}
				}
				else
				{
					((JFrameRefund)parent).NewSale();
					JOptionPane.showMessageDialog(this,"Error while saving data. Data not saved "); 
					flagOutThread=false;
					wThread = null;
					((JFrameParent)parent).submitFlag=false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					((JFrameRefund)parent).setCustomFocus();
					dispose();	
				}
			}
			}
			catch (NumberFormatException ex) {
		     ex.printStackTrace();
		  } 
		  catch (Exception ex) {
		    ex.printStackTrace();
		}

	}

	
	// Handles Process. It confirms the sale when required, then either records directly
	// (prevent-verification) or calls the card gateway, and finally routes the result by
	// verifyOnly, type and next.
	private void jButtonProcessActionPerformed(java.awt.event.ActionEvent evt) {
		
		long starttime=System.currentTimeMillis();
		
		boolean flagSaleVerified=false;
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		// Currency text used as the prefix of the balance shown from the gateway response.
		String currency = generalSettingsTbHandler.fetchCurrency();
		
		// Only the verified-refund flow on AUTH.NET is checked against stored sale rows; every
		// other flow counts as verified.
		if(parentFrameName!=null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")
				&& ActivePaymentGateway!=null && ActivePaymentGateway.equalsIgnoreCase("AUTH.NET"))
		{
			flagSaleVerified=validateSaleDetails(transactionNumber_AUTH_NET);
		}
		else
		{
			flagSaleVerified=true;
		}
		
		if(flagSaleVerified)
		{
			// Stops the swipe watcher before processing, so a late swipe cannot rewrite the fields
			// during the request.
			strTmp = "\n";
			flagOutThread=false;
			wThread = null;
			String cardtype="Gift";
			
			// The request record collects the default-path fields; readBuffer receives the reply
			// in chunks of up to 2250 bytes.
			INX INXRec =new INX();
			byte[] writeBuffer = new byte[2250];
			byte[] readBuffer = new byte[2250];

			
			try
			{

				// Gateways receive a positive amount: "-25.00" becomes "25.00".
				String AmountValue = jTextFieldAmount.getText().trim();

				//Amount value should be possitive always
				if(AmountValue.length()>0&&AmountValue.contains("-"))
					AmountValue = AmountValue.substring(1);
 
                String lCardNum = "";
                
                // Split detail rows store at most 16 characters of the card number; a 19-digit
                // entry keeps its first 16.
                if (jTextFieldGiftCardNumber.getText() != null && jTextFieldGiftCardNumber.getText().trim().length() > 0) 
                {
                	if(jTextFieldGiftCardNumber.getText().trim().length()> 16){
                    	lCardNum = jTextFieldGiftCardNumber.getText().trim().substring(0, 16);
    				} else {
    					lCardNum = jTextFieldGiftCardNumber.getText().trim();
    				}
                }
			
                
				// Prevent-verification path: no gateway call. A leftover output file is deleted,
				// the amount is validated, and outRec stays null, so every reference field is
				// empty.
				if(flagPreventVerif )
				{
                 	String User = "User1";
					
					File fl = new File(Records.PathofPCCharge+User+".OUX");
					if(fl.exists()){
						  fl.delete();
					        }
					
				this.record.ValidateAmountFields(false,AmountValue, "");
				OUT outRec=null;
				
				// Verify-only with prevent-verification opens the next tender screen directly. If
				// building that screen throws, this screen stays shown and nothing else happens.
				if(verifyOnly)
				{
					if((next!=null)&&(next.equalsIgnoreCase("Credit")))
					{
						try
						{
						JFrameCreditCardRefund cardRefund=new JFrameCreditCardRefund(parent,graphicsDevice,true);
						cardRefund._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
						cardRefund.setCustomeTitle("SplitTender", true);
						this.setVisible(false);
						cardRefund.setVisible(true);
						return;
						}
						catch(Exception e)
						{
							return;
						}
					}
					else if((next!=null)&&(next.equalsIgnoreCase("Debit")))
					{
						try
						{
					   JFrameDebitCardRefund debitcardRefund=new JFrameDebitCardRefund(parent,graphicsDevice,true);
					   debitcardRefund._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
					   debitcardRefund.setCustomeTitle("SplitTender", true);
					   this.setVisible(false);
					   debitcardRefund.setVisible(true);
					   return;
						}
						catch(Exception e)
						{
							return;
						}
					}
					else if((next!=null)&&(next.equalsIgnoreCase("Check")))
					{
						 try
						 {
					   JFrameCheckRefund checkRefund=new JFrameCheckRefund(parent,graphicsDevice);
					   checkRefund._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
					   checkRefund.setCustomeTitle("SplitTender", true);
					   this.setVisible(false);
					   checkRefund.setVisible(true);		
					   return;
						 }
						 catch(Exception e)
						  {
							 return;
						  }
				    }
					// A next value other than Credit, Debit or Check ends here with no screen
					// change.
					return;
				}
				else if(type!=null&&type.equalsIgnoreCase("MultipleSplit"))
				{
					    StringBuffer AuthCode = new StringBuffer();
					    StringBuffer REFERENCE = new StringBuffer();
					 	StringBuffer TROUTD = new StringBuffer("0");
					 	StringBuffer sequenceNumber = new StringBuffer();
					 	StringBuffer transKey=new StringBuffer();
				                
					 	if(outRec != null && !ActiveCardPaymentGateway.equals("STS") && !ActiveCardPaymentGateway.equals("TCC"))
						{

						 	AuthCode.append(outRec.AUTH_CODE); 
							REFERENCE.append(outRec.REFERENCE);
							TROUTD.append(outRec.TROUTD);
							sequenceNumber.append(outRec.SEQUENCE);
							transKey.append(outRec.TRANS_ID);
						}
						else
						{
							 AuthCode = new StringBuffer();
							 REFERENCE = new StringBuffer();
							 TROUTD = new StringBuffer("0");
							 sequenceNumber = new StringBuffer();
							 transKey = new StringBuffer();
						}

						    amount= Double.parseDouble(AmountValue);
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
							
							previous.setVisible(true);
						    previous.setWindowFull(graphicsDevice);
							((JFrameMultiSplitTenderRefund)previous).splitTenderDetailsList.add(lSplitTenderDetails);							
							
							// With rowAdded, the processed total grows by this amount, e.g. "10.0"
							// plus 5.0 shows "15.0". Without it, the split screen saves everything
							// and the menu opens.
							if(rowAdded){
								((JFrameMultiSplitTenderRefund)previous).rows
								.add(((JFrameMultiSplitTenderRefund)previous).createVectorRow
										(new String[] 
						                          {
												"Gift", 
												jTextFieldGiftCardNumber.getText(), 
												String.valueOf(amount)}));
								((JFrameMultiSplitTenderRefund)previous).jTableItems.addNotify();
								((JFrameMultiSplitTenderRefund)previous).jTextFieldProcessedAmt.setText(
					                                                String.valueOf(amount+Double.parseDouble(
					                                                ((JFrameMultiSplitTenderRefund)previous).jTextFieldProcessedAmt.getText().trim())));
								dispose();
								return;
							}
							else{
								((JFrameMultiSplitTenderRefund)previous).saveTransaction();
								dispose();
								JFrame jFrameMenuTransactions=new JFrameMenuTransactions(graphicsDevice);
								jFrameMenuTransactions.setVisible(true);
								return;
							}
				}
			 else
				this.saveTransaction( AmountValue,  true, outRec,  cardtype);
								
				return;
				}				
			
				OUT outRec=null;

				boolean result=false;
				boolean lProcessTransaction = false;
				StringBuffer AuthCode = new StringBuffer();
			 	StringBuffer REFERENCE = new StringBuffer();
			 	StringBuffer TROUTD = new StringBuffer("0");
			 	StringBuffer sequenceNumber = new StringBuffer();
			 	StringBuffer transKey=new StringBuffer();
			 	String errorMsg = "";
			 	// STS request: a credit action for a non-loyalty, manually entered card.
			 	if(ActiveCardPaymentGateway.equals("STS")) {
			 		
			 		STSRequest request = new STSRequest();
			 		request.setMerchantNumber(mMerchantNumber);
			 		request.setTerminalId(mTerminalID);
			 		request.setActionCode(ActionCode.CREDIT);
			 		request.setTransactionType(TransactionType.NONLOYALTY);
			 		request.setPosEntryMode(POSEntryMode.MANUAL);
			 		request.setCardNumber(jTextFieldGiftCardNumber.getText().trim());
			 		//In POS the amount is negative, but the STS gift card refund needs a positive value.
			 		if(jTextFieldAmount.getText() != null && jTextFieldAmount.getText().trim().contains("-")) {
			 			// A negative field value is turned positive for the request: "-12.50" is
			 			// sent as "12.5".
			 			request.setTransactionAmount(String.valueOf(0-Double.parseDouble(jTextFieldAmount.getText().trim())));
			 		} else {
			 			request.setTransactionAmount(jTextFieldAmount.getText().trim());
			 		}
			 		request.setTransactionId("952806");
		            try {
		                TransactionResponse response = STSGateway.processTransaction(request,"https://www.smart-transactions.com/gateway.php");
		                STSResponse resp = response.getResponseObject();
		                // Response code "00" is success. The balance arrives in hundredths, so
		                // "1250" becomes 12.5, shown for example as "$12.5"; a missing balance
		                // shows as 0.00.
		                if(resp.getResponseCode() != null && resp.getResponseCode().trim().equals("00")) {
		                	if(resp.getAmountBalance() != null && resp.getAmountBalance().trim().length()>0) {
		                		cGiftCardBalance = currency + (Double.parseDouble(resp.getAmountBalance())/100);
		                	} else {
		                		cGiftCardBalance = currency + "0.00";
		                	}
		                	Constants.logger.info("Card Balance: " +cGiftCardBalance);
		                	lProcessTransaction = true;
		                	result = true;
		                } else {
		                	// Any other response code keeps lProcessTransaction false and saves
		                	// the code and text for the error dialog.
		                	errorMsg = "STS: [" + resp.getResponseCode() + "] " + resp.getResponseText();
		                }
		            } catch (PGException e) {
		                e.printStackTrace();
		                lProcessTransaction = false;
		            } catch (Exception e) {
		                e.printStackTrace();
		                lProcessTransaction = false;
		            }
			 	} else if(ActiveCardPaymentGateway.equals("TCC")) {
			 		// The formatted timestamp is split at the space into its date part and its
			 		// time part for the request.
			 		Date lDate = new Date();
			 		SimpleDateFormat lDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm");
			 		String[] lData = lDateFormat.format(lDate).split(" ");	
				 	TCC lTcc = new TCC();
				 	TccRequest lTccRequest = new TccRequest();
				 	TccResponse lTccResponse = null;
					ArrayList<Integer> lArrayL = new ArrayList<Integer>();
					lArrayL.add(Integer.valueOf(4));
					lTccRequest.setClient(mTccClientID);
					lTccRequest.setClientCode(mTccClientCode);
					lTccRequest.setLocation(mTccLocationID);
					lTccRequest.setTerminal(mTccTerminalID);
					lTccRequest.setServer(mTccServerID);
					lTccRequest.setRevenueCenter(mTccRevenueCenterID);
					lTccRequest.setPosSerial("");
					lTccRequest.setCardNbr(jTextFieldGiftCardNumber.getText().trim());
					lTccRequest.setAmount(jTextFieldAmount.getText().trim());
					lTccRequest.setState("Live");
					lTccRequest.setFmtType("FMI");
					lTccRequest.setFmtVer("1.0.0");
					lTccRequest.setTransDate(lData[0]);
					lTccRequest.setTransTime(lData[1]);
					lTccRequest.setPosSerial("1234");
					lTccRequest.setMessage("Refund Transaction");
					lTccRequest.setTransactionType(lArrayL);
					try {
						lTccResponse = lTcc.processPayment(lTccRequest);
						// An error id of "0" or blank is success; a null error id is treated as
						// failure.
						if(lTccResponse.getErrorID() !=null && 
								(lTccResponse.getErrorID().trim().equals("0") || lTccResponse.getErrorID().trim().length()==0)) {
		                	if(lTccResponse.getCurrentBalance() != null && lTccResponse.getCurrentBalance().trim().length()>0) {
		                		cGiftCardBalance = currency+ lTccResponse.getCurrentBalance();
		                	} else {
		                		cGiftCardBalance = currency + "0.00";
		                	}
		                	Constants.logger.info("Card Balance: " +cGiftCardBalance);
		                	lProcessTransaction = true;
		                	result = true;
		                } else {
		                	errorMsg = "TCC: [" + lTccResponse.getErrorID() + "] " + lTccResponse.getErrorMessage();
		                }
					} catch (Exception e) {
						e.printStackTrace();
		                Constants.logger.info("Error in responce of the card:");
		                lProcessTransaction = false;
					}
													
			 	} else {						
					//This screen only works with STS, TCC or PCCharge as the payment gateway
					if(ActivePaymentGateway.equals("AUTH.NET"))
					{	
						JOptionPane.showMessageDialog(this, "Please select STS/TCC/PCCharge payment gateway.", "Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
					
			 		// Both the processing company and its terminal id must be configured before
			 		// any request is built.
			 		if(Records.GiftCardProcessingCompany.length() == 0 || Records.GiftCardProcessingCompanyTID.length() == 0)
			 		{	
								JOptionPane.showMessageDialog(this, "The settings for gift cards are not defined.", "Error", JOptionPane.ERROR_MESSAGE);
								return;
			 		}
					this.record.ValidateAmountFields(false,AmountValue, "");

			 		// An empty number shows a message and throws, and the outer catch only logs,
			 		// so the screen stays open for input.
			 		if(jTextFieldGiftCardNumber.getText().length() == 0)
					{
				   		JOptionPane.showMessageDialog(this,"Enter Gift Card Number", "Error", JOptionPane.ERROR_MESSAGE);
				   		jTextFieldGiftCardNumber.requestFocus();
				   		throw new Exception("Incomplete Information");
					}
			 		
					if(!this.record.PCChargeParametersSet())
					{
									JOptionPane.showMessageDialog(this, "The PCCharge Settings need to be established for the transaction", "Error", JOptionPane.ERROR_MESSAGE);
									throw new Exception("PCCharge Settings not done");
					}
					
					
	         		 String User = "User1";
					
	         			// Request fields are set one by one on the record; the expiry is added
	         			// only when entered.
	         			INXRec.setINX("USER_ID", User);
         			
	         			INXRec.setINX("PROCESSOR_ID", Records.GiftCardProcessingCompany);
					
	         			INXRec.setINX("MERCH_NUM", Records.GiftCardProcessingCompanyTID);
					
					INXRec.setINX("COMMAND", "27");
					
					INXRec.setINX("MANUAL_FLAG", "0");
			 	
					INXRec.setINX("ACCT_NUM",  jTextFieldGiftCardNumber.getText().trim());

				
					if((jTextFieldExpirationDate.getText()).length()>0)
					{
						INXRec.setINX("EXP_DATE",jTextFieldExpirationDate.getText().trim());
					}

					INXRec.setINX("TRANS_AMOUNT",AmountValue); 
					

					
					// getXMLRequest builds the XML from the fields set above, which is then
					// wrapped in the file and request elements the listener reads.
					String xml = INX.getXMLRequest();
					
					xml = "<XML_FILE><XML_REQUEST>" + xml + "</XML_REQUEST></XML_FILE>";

					// send the request to PCCharge
								Socket lSocket = new Socket("localhost", 31419);

								PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());
								
								DataInputStream lBr = new DataInputStream(lSocket.getInputStream());

								lPrintStream.print(xml);
								
								lPrintStream.flush();
								
								int lNumber = 0;
								String fileContent = "";
								// Reading continues until the stream ends (read returns -1), so
								// the reply is complete only when the other side closes the
								// connection.
								while((lNumber = lBr.read(readBuffer)) >= 0){
									   String str = new String(readBuffer,0,lNumber);
								       fileContent += str;
								}

								outRec=new OUT();    
								// setOut parses the reply. A RESULT of "PROCESSED" or "CAPTURED"
								// counts as success, and the balance is taken from the raw reply.
								result=outRec.setOut(fileContent);							

								if(OUT.RESULT.toString().equals("PROCESSED")||OUT.RESULT.toString().equals("CAPTURED"))
								{
										
									cGiftCardBalance = outRec.getGiftCardBalance(fileContent);
									lProcessTransaction = true;
					            } 
			 	}
				// Failure is reported by mode. Verify-only returns to the parent and marks the
				// split screen unverified before disposing it. Multi-split returns to the split
				// screen. A plain refund returns to the refund screen.
				if(!lProcessTransaction) {
				
					if(verifyOnly)
					{	
						if(errorMsg != null && errorMsg.trim().length()>0) {
							JOptionPane.showMessageDialog(this,errorMsg,"Error",JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(this,"Error in processing card data. Data not saved. Please select another option to pay. "); 
						}
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						((JFrameRefund)parent).setCustomFocus();
						dispose();	
						((JFrameSplitTenderRefund)previous).verified = false;
						previous.dispose();	
						return;
					}	
										
					else if(type!=null&&type.equalsIgnoreCase("MultipleSplit"))
					{
						if(errorMsg != null && errorMsg.trim().length()>0) {
							JOptionPane.showMessageDialog(this,errorMsg,"Error",JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(this,"Error in processing card data. Data not saved. Please enter values again. You cannot use Gift Card "); 
						}
						previous.setVisible(true);
						previous.setWindowFull(graphicsDevice);
						((JFrameMultiSplitTenderRefund)previous).setAmount();	
						dispose();	
						return;
					}
				
					else
					{
						if(errorMsg != null && errorMsg.trim().length()>0) {
							JOptionPane.showMessageDialog(this,errorMsg,"Error",JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(this,"Error in processing card data. Data not saved. "); 
						}
						flagOutThread=false;
						wThread = null;
						((JFrameParent)parent).submitFlag=false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						((JFrameRefund)parent).setCustomFocus();
						dispose();	
					}
						return;
				}
				// After a successful call, a normal flow saves here: multi-split gets a detail row
				// that includes the balance, and a plain refund goes to saveTransaction with the
				// gateway result.
				if(!verifyOnly)
				{
				if(type!=null&&type.equalsIgnoreCase("MultipleSplit"))
				{
							if(outRec != null && !ActiveCardPaymentGateway.equals("STS") && !ActiveCardPaymentGateway.equals("TCC"))
							{

							 	AuthCode.append(outRec.AUTH_CODE); 
								REFERENCE.append(outRec.REFERENCE);
								TROUTD.append(outRec.TROUTD);
								sequenceNumber.append(outRec.SEQUENCE);
								transKey.append(outRec.TRANS_ID);
							}
							else
							{
								 AuthCode = new StringBuffer();
								 REFERENCE = new StringBuffer();
								 TROUTD = new StringBuffer("0");
								 sequenceNumber = new StringBuffer();
								 transKey = new StringBuffer();
							}

							amount= Double.parseDouble(AmountValue);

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
							lSplitTenderDetails.setGiftCardBalance(cGiftCardBalance);
							
							previous.setVisible(true);
							previous.setWindowFull(graphicsDevice);
							((JFrameMultiSplitTenderRefund)previous).splitTenderDetailsList.add(lSplitTenderDetails);							
							
							if(rowAdded){
								((JFrameMultiSplitTenderRefund)previous).rows
								.add(((JFrameMultiSplitTenderRefund)previous).createVectorRow(
										new String[] {
											  		  "Gift",
										  		  	  jTextFieldGiftCardNumber.getText(),
										  		  	  String.valueOf(amount)}));
								((JFrameMultiSplitTenderRefund)previous).jTableItems.addNotify();
								((JFrameMultiSplitTenderRefund)previous).jTextFieldProcessedAmt.setText(String.valueOf(amount+
																			Double.parseDouble(((JFrameMultiSplitTenderRefund)previous).jTextFieldProcessedAmt.getText().trim())));
								dispose();
								return;
							}
							else{

								((JFrameMultiSplitTenderRefund)previous).saveTransaction();
								dispose();
								JFrame jFrameMenuTransactions=new JFrameMenuTransactions(graphicsDevice);
								jFrameMenuTransactions.setVisible(true);
								return;
							}
				}
					else
						this.saveTransaction( AmountValue,  result, outRec,  cardtype);
									return;
				}
				((JFrameRefund)parent).giftCardNumber = jTextFieldGiftCardNumber.getText();
				if((next!=null)&&(next.equalsIgnoreCase("Credit")))
				{
					try
					{
					JFrameCreditCardRefund cardRefund=new JFrameCreditCardRefund(parent,graphicsDevice,true);
					cardRefund._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
					cardRefund.setCustomeTitle("SplitTender", true);
					this.setVisible(false);
					cardRefund.setVisible(true);
					return;
					}
					catch(Exception e)
					{
				    return;
					}
				}
				else if((next!=null)&&(next.equalsIgnoreCase("Debit")))
				{
					try
					{
				   JFrameDebitCardRefund debitcardRefund=new JFrameDebitCardRefund(parent,graphicsDevice,true);
				   debitcardRefund._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
				   debitcardRefund.setCustomeTitle("SplitTender", true);
				   this.setVisible(false);
				   debitcardRefund.setVisible(true);
				   return;
					}
					catch(Exception e)
					{
					return;
					}
				}
				else if((next!=null)&&(next.equalsIgnoreCase("Check")))
				{
					 try
					 {
				   JFrameCheckRefund checkRefund=new JFrameCheckRefund(parent,graphicsDevice);
				   checkRefund._setData(strCashPaid, jTextFieldAmount.getText(),jTextPaymode.getText());
				   checkRefund.setCustomeTitle("SplitTender", true);
				   this.setVisible(false);
				   checkRefund.setVisible(true);		
				   return;
					 }
					 catch(Exception e)
					 {
					 return;
					 }
			}
			}
			catch(Exception excp)
			{
				Constants.logger.error("Exception on GiftCard Process : ",excp);
				
			}
			
		}
		else
		{
			if(!UserManagement.getInstance().sessionTimedout())
				
			{
				JOptionPane.showMessageDialog(this,"The transaction could not be validated, returning to the refund screen.");
				((JFrameRefund)parent).submitFlag=false;
				((JFrameRefund)parent).setVisible(true);
				((JFrameRefund)parent).setWindowFull(graphicsDevice);
				((JFrameRefund)parent).setCustomFocus();
				dispose();
				
			}
			else
			{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
		}
	}

	// True only when the sale number is non-blank and the table holds at least one "Gift" row for
	// it; a null handler, a blank number or no rows all give false.
	public boolean validateSaleDetails(String lTransactionNumber)
	{
		AuthorizeDotNetTransactionsTableHandler lADNT=
							AuthorizeDotNetTransactionsTableHandler.getInstance();

		ArrayList dataList = null;
		if(lADNT != null && lTransactionNumber != null && lTransactionNumber.trim().length()>0)
		{
			dataList = lADNT.fetchDataPerTransactionNumber(lTransactionNumber, "Gift");
		}
		lADNT = null;
		if(dataList != null && dataList.size()>0)
				return true;
		else
				return false;
	}

	// Does nothing unless live support is available. Otherwise it drops always-on-top so other
	// windows can come to the front, and creates the support type selection.
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt)
    {
		if(Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection =new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
    }

	// Stored as given; saveTransaction makes a positive value negative before using it.
	public void setCouponValue(double couponValue) {
		mCouponValue = couponValue;
	}

	// Variables declaration
	private javax.swing.JButton jButtonSupport;

	// Clear button: restarts swipe watching with empty fields.
	private javax.swing.JButton jButton1;

	// Back button, handled by jButtonCancelActionPerformed.
	private javax.swing.JButton jButtonCancel;

	private javax.swing.JButton jButtonLogo;

	private javax.swing.JButton jButtonProcess;

	// Title label set by setCustomeTitle.
	private javax.swing.JLabel jLabel1;

	private javax.swing.JLabel jLabel2;

	private javax.swing.JLabel jLabel3;

	// Holds the cash amount text that the cash branch of saveTransaction parses for Check and Gift
	// detail rows.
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
	
	// Pay mode code set by the _setData methods and passed on to the next tender screen.
	private javax.swing.JTextField jTextPaymode;

	// End of variables declaration

	
}
