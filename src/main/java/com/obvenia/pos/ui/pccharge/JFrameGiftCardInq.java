/*
 * Runs the point-of-sale screen for checking a gift card's balance and activating a gift card
 * through whichever card gateway is configured. Each constructor reads the two gateway selections
 * and then calls customInit, which builds the fixed-position Swing layout and loads that gateway's
 * credentials and hand-key flags. A background ThreadWorker polls the text typed or swiped into
 * the card-number field through the shared strTmp, flagOutThread and isAnyBtnPressed fields; once
 * the text looks like swiped track data it fills in the card number and expiry. The Balance
 * Inquiry and Activate buttons stop that polling and send a request to the active gateway. On
 * success they show the result and print a receipt, and activation also inserts a giftcarddetails
 * row, which getTransactionAmt later subtracts from the amount a sale transaction still allows.
 */
package com.obvenia.pos.ui.pccharge;

import com.obvenia.communication.BulkDBOperations;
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
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.PaymentGatewaySelectionForCard;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.STSTableHandler;
import com.obvenia.pos.databasehandler.TCCTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.hardware.msr.GiftCard;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;

/**
 * Full-screen frame that returns to its parent sale, refund or exchange screen on Back; the
 * card-entry state below is shared between Swing event handlers and the swipe worker thread.
 */
public class JFrameGiftCardInq extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922721L;

	JFrameParent parent = null;
	JFrameParent previous = null;
	JFrameNormalSale jframenormalsale = null;

	private JFrameNumberPad jFrameNumberPad = null;
	private JFrameKeyboard jFrameKeyboard = null;

	/**
	 * Copy of the card-number field's text, refreshed on every caret update of that field.
	 */
	String strGiftcardRawData = "";
	GiftCard gCardProcess = null;
	/**
	 * Text the swipe worker inspects every 200 ms. The caret listener fills it from the
	 * card-number field, while the buttons and closeThread overwrite it with "\n" or "" so that a
	 * worker still polling cannot mistake old text for a swipe.
	 */
	String strTmp = "";
	int loopCnt = 0;
	String type = null;
	double amount = 0;
	int ii = 0, rounding = 0;
	/**
	 * Current swipe worker. Focus gain on the card-number field starts a new one only while this
	 * is null, and both action buttons set it back to null so the next focus gain restarts
	 * polling.
	 */
	ThreadWorker wThread;
	public boolean isStarted = false;
	/**
	 * Gives DoInitialSetup for the fallback gateway branch of customInit and
	 * PCChargeParametersSet, which is checked before each PCCharge-style socket request.
	 */
	public Records record = new Records();
	String strCashPaid = "";

	/**
	 * True when the active gateway's settings row holds the text "1" for hand-key; it enables the
	 * on-screen pads for expiry, card number and transaction number and adds a first wait phase to
	 * the swipe worker.
	 */
	private boolean flagHandKey = false;
	/**
	 * Set from the settings row's prevent-verification column, or forced true when the general
	 * gateway is "AUTH.NET".
	 */
	private boolean flagPreventVerif = false;
	private PCChargeTransaction pcchargeObj = null;

	/**
	 * Set by closeThread and closeThreadWithOutDelay to break the worker's hand-key wait loop;
	 * startThread clears it.
	 */
	boolean isAnyBtnPressed = false;
	/**
	 * Set when a swipe arrives while hand-key mode is on; cleared again if that wait phase ends
	 * without a swipe.
	 */
	boolean manualModeWithCardSwapped = false;
	/**
	 * Set by automaticClear whenever swiped data cannot be used; startThread resets it for each
	 * new worker.
	 */
	boolean cardDataError = false;
	/**
	 * Reset to the text "null" by startThread.
	 */
	public String Issuer = "null";
	/**
	 * Track text returned by GiftCard after a successful swipe parse; startThread empties it.
	 */
	private String TrackData = null;

	/**
	 * Keeps the worker's second polling loop alive; it is cleared on focus loss, by closeThread
	 * and by both action buttons.
	 */
	boolean flagOutThread = true;

	/**
	 * Created after customInit in every constructor.
	 */
	private POSTransaction transactionObj = null;
	boolean verifyOnly = false;
	String next = null;
	private AuthorizeDotNetTransaction authNetObj = null;
	/**
	 * The general payment gateway selection; customInit consults it for "AUTH.NET" only after the
	 * card gateway matched none of "STS", "TCC" or "ZIVO".
	 */
	private String ActivePaymentGateway = null;
	boolean rowAdded = false;
	/**
	 * The card gateway selection; every branch in customInit and the two button handlers test this
	 * value first.
	 */
	private String ActiveCardPaymentGateway = null;

	// Getting keys for STS
	private String mMerchantNumber = "";
	/**
	 * Filled from the last STS settings row by handKeySTS and copied into each STSRequest.
	 */
	private String mTerminalID = "";
	/**
	 * Set when the STS or TCC settings row has "1" in its test-request column.
	 */
	private boolean flagTestRequest = false;

	// Getting preferences for TCC
	private String mTccClientID = "";
	/**
	 * These TCC fields come from the last TCC settings row read by handKeyTCC and are copied into
	 * each TccRequest.
	 */
	private String mTccClientCode = "";
	private String mTccLocationID = "";
	private String mTccRevenueCenterID = "";
	private String mTccTerminalID = "";
	private String mTccServerID = "";

	// for zivo gift card
	private String username = "";
	/**
	 * Stored in encrypted form from the ZIVO settings row and passed through
	 * EncryptDecrypt.decrypString right before each ZIVO request; url is passed unchanged.
	 */
	private String password = "";
	private String url = "";

	/**
	 * Opens the screen with no parent or previous frame stored.
	 */
	public JFrameGiftCardInq(GraphicsDevice graphicsDevice) throws Exception {
		// The gateway selections must be read before customInit, because customInit branches on
		// both to decide which settings to load and which helper objects to create.
		ActivePaymentGateway = PaymentGatewaySelection
				.getActivePaymentGateway();
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard
				.getActivePaymentGateway();
		customInit();
		// Focusing the card-number field fires its focus listener, which starts the swipe worker
		// while none exists.
		jTextFieldGiftCardNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Also keeps the calling frame, the frame before it, a verify-only flag and the name of the
	 * next step.
	 */
	public JFrameGiftCardInq(JFrameParent parentObj, GraphicsDevice graphicsDevice,
			JFrameParent previousObj, boolean pVerifyOnly, String pNext) throws Exception{
		ActivePaymentGateway = PaymentGatewaySelection
				.getActivePaymentGateway();
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard
				.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		verifyOnly = pVerifyOnly;
		next = pNext;
		customInit();
		jTextFieldGiftCardNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * This is the only constructor that replaces the content pane with jPanel1 drawn over a
	 * background image.
	 */
	public JFrameGiftCardInq(JFrameParent parentObj, GraphicsDevice graphicsDevice) throws Exception {

		ActivePaymentGateway = PaymentGatewaySelection
				.getActivePaymentGateway();
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard
				.getActivePaymentGateway();
		parent = parentObj;
		customInit();
		// Runs after customInit because jPanel1 exists only once initComponents has built it.
		setContentPane(
				wrapInBackgroundImage(
					jPanel1,
					new ImageIcon("res/images/pos_giftcardinq_back.jpg")));
		jTextFieldGiftCardNumber.requestFocus();

		transactionObj = new POSTransaction();
	}

	/**
	 * Keeps the calling frame and the frame before it, without the verify-only flag or next-step
	 * name.
	 */
	public JFrameGiftCardInq(JFrameParent parentObj, GraphicsDevice graphicsDevice, 
			JFrameParent previousObj)	throws Exception {
		ActivePaymentGateway = PaymentGatewaySelection
				.getActivePaymentGateway();
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard
				.getActivePaymentGateway();
		parent = parentObj;
		previous = previousObj;
		customInit();
		jTextFieldGiftCardNumber.requestFocus();
		transactionObj = new POSTransaction();
	}

	/**
	 * Puts the title into jLabel1 and shows or hides jLabel3 together with the asterisk label
	 * jLabel4 beside the card-number field.
	 */
	public void setCustomeTitle(String title, boolean flag) {
		jLabel1.setText(title);
		if (flag==true){
			jLabel3.setVisible(true);
	    jLabel4.setVisible(true);		  
		} else {
			jLabel3.setVisible(false);
		  jLabel4.setVisible(false);
		}
	}
	
	/**
	 * Lets another window, such as the number pad, write the amount; validate re-lays the field
	 * out after the change.
	 */
	public void _setData(String strAmount) {
		jTextFieldAmount.setText(strAmount);
		jTextFieldAmount.validate();
	}

	/**
	 * Builds every control with absolute bounds on a null layout inside a 1010 by 850 panel, and
	 * wires each listener to its handler method below.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jButtonActCard = new JButton();
		jLabelGiftCardNumber = new JLabel();
		jLabelExpirationDate = new JLabel();
		jLabelTransactionNumber = new JLabel();
		jLabelAmount = new JLabel();
		jTextFieldAmount = new JTextField();
		jTextFieldExpirationDate = new JTextField();
		jTextFieldGiftCardNumber = new JTextField();
		jTextTransactionNumber = new JTextField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabelMode = new JLabel();
		jButtonBalInq = new JButton();
		jButtonCancel = new JButton();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();

		getContentPane().setLayout(null);

		// The window's own close button does nothing, so Back (jButtonCancel) is the way off this
		// screen.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Gift Card Inquiry");
		setResizable(false);
		jPanel1.setLayout(null);

		jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

		// Check Whether APP Mode if training then add Training Mode Text
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {

			// The training banner is added only when APP_MODE equals "training" ignoring case;
			// otherwise jLabelMode never joins the panel.
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);

		}

		jLabelGiftCardNumber.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelGiftCardNumber.setText("Gift Card Number:");
		jLabelGiftCardNumber.setMaximumSize(new Dimension(34, 15));
		jLabelGiftCardNumber.setMinimumSize(new Dimension(34, 15));
		jLabelGiftCardNumber.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelGiftCardNumber);
		jLabelGiftCardNumber.setBounds(300, 310, 210, 15);

		jLabelTransactionNumber.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelTransactionNumber.setText("Transaction Number:");
		jLabelTransactionNumber.setMaximumSize(new Dimension(34, 15));
		jLabelTransactionNumber.setMinimumSize(new Dimension(34, 15));
		jLabelTransactionNumber.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelTransactionNumber);
		jLabelTransactionNumber.setBounds(300, 360, 210, 15);

		jLabelExpirationDate.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelExpirationDate.setText("Expiration Date (MMYY):");
		jLabelExpirationDate.setMaximumSize(new Dimension(34, 15));
		jLabelExpirationDate.setMinimumSize(new Dimension(34, 15));
		jLabelExpirationDate.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelExpirationDate);
		jLabelExpirationDate.setBounds(300, 410, 240, 15);

		jLabelAmount.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelAmount.setText("Amount:");
		jLabelAmount.setMaximumSize(new Dimension(34, 15));
		jLabelAmount.setMinimumSize(new Dimension(34, 15));
		jLabelAmount.setPreferredSize(new Dimension(34, 15));
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(300, 460, 210, 15);

		jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFieldAmount.setEnabled(true);
		// Each field's traversal policy is built from the component meant to follow it, giving the
		// chain card number, transaction number, expiry, amount, Activate, Cancel.
		jTextFieldAmount
				.setFocusTraversalPolicy(TransactionFactory
						.getInstance()
						.getFocusTraversalPolicy(jButtonActCard));
		jTextFieldAmount.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt){
				jTextFieldAmountKeyPressed(evt);
			}
		});
		jTextFieldAmount.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextFieldAmountMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldAmount);
		jTextFieldAmount.setBounds(510, 460, 210, 20);

		jTextFieldExpirationDate.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFieldExpirationDate
				.setFocusTraversalPolicy(TransactionFactory
						.getInstance()
						.getFocusTraversalPolicy(jTextFieldAmount));
		jTextFieldExpirationDate.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldExpirationDateKeyPressed(evt);
			}
		});
		jTextFieldExpirationDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextFieldExpirationDateMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldExpirationDate);
		jTextFieldExpirationDate.setBounds(510, 410, 210, 20);

		jTextFieldGiftCardNumber.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFieldGiftCardNumber
				.setFocusTraversalPolicy(TransactionFactory
						.getInstance()
						.getFocusTraversalPolicy(jTextTransactionNumber));
		// Gaining focus starts the swipe worker if none exists; losing focus clears flagOutThread
		// so the worker's second loop stops.
		jTextFieldGiftCardNumber.addFocusListener(new java.awt.event.FocusAdapter() {
					public void focusGained(FocusEvent evt) {
						jTextFieldGiftCardNumberFocusGained(evt);
					}

					public void focusLost(FocusEvent evt) {
						jTextFieldGiftCardNumberFocusLost(evt);
					}
				});
		jTextFieldGiftCardNumber.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldGiftCardNumberKeyPressed(evt);
			}
		});
		jTextFieldGiftCardNumber.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextFieldGiftCardNumberMouseClicked(evt);
			}
		});
		// Every caret move copies the field text into strTmp, which is how swiped or typed input
		// reaches the worker thread.
		jTextFieldGiftCardNumber
				.addCaretListener(new javax.swing.event.CaretListener() {
					public void caretUpdate(CaretEvent evt) {
						jTextFieldGiftCardNumberCaretUpdate(evt);
					}
				});

		jPanel1.add(jTextFieldGiftCardNumber);
		jTextFieldGiftCardNumber.setBounds(510, 310, 210, 20);

		jTextTransactionNumber.setFont(new java.awt.Font("Arial", 1, 18));
		jTextTransactionNumber
				.setFocusTraversalPolicy(TransactionFactory
						.getInstance()
						.getFocusTraversalPolicy(jTextFieldExpirationDate));
		jTextTransactionNumber.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextTransactionNumberMouseClicked(evt);
			}
		});
		jTextTransactionNumber
				.addCaretListener(new javax.swing.event.CaretListener() {
					public void caretUpdate(CaretEvent evt) {
						jTextTransactionNumberCaretUpdate(evt);
					}
				});

		jPanel1.add(jTextTransactionNumber);
		jTextTransactionNumber.setBounds(510, 360, 210, 20);

		jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabel1);
		jLabel1.setBounds(0, 0, 0, 0);

		jLabel4.setFont(new java.awt.Font("Arial", 1, 12));
		jLabel4.setText("*");
		jPanel1.add(jLabel4);
		jLabel4.setBounds(290, 310, 5, 17);

		jLabel5.setFont(new java.awt.Font("Arial", 2, 14));
		jLabel5.setText("*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(290, 360, 5, 17);

		jButtonBalInq.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonBalInq.setText("Balance Inquiry");
		jButtonBalInq.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBalInq.setBorderPainted(false);
		jButtonBalInq.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonBalInqActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonBalInq);
		jButtonBalInq.setBounds(300, 500, 180, 50);

		jButtonActCard.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonActCard.setText("Activate Gift Card");
		jButtonActCard.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonActCard
				.setFocusTraversalPolicy(TransactionFactory
						.getInstance()
						.getFocusTraversalPolicy(jButtonCancel));
		jButtonActCard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonActCardActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonActCard);
		jButtonActCard.setBounds(500, 500, 180, 50);

		ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 17));
		jButtonCancel
				.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(887, 537, 97, 94);

		// The support icon reflects live-support availability at the moment the screen is built;
		// the click handler checks again.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable())
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport
				.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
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
		jPanel1.setBounds(0, -2, 1010, 850);

		// pack runs after all bounds and children are set so the frame is sized around jPanel1.
		pack();

	}

	// Flags bad card data and moves focus to the expiration date field
	private void automaticClear() {
		// Flags the swipe as unusable and moves focus to the expiry field; the half-second pause
		// keeps the worker from returning immediately after the focus change.
		cardDataError = true;
		jTextFieldExpirationDate.requestFocus();
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Empties card number and expiry and puts focus back on the card-number field, which in turn
	 * may start a worker through the focus listener.
	 */
	private void clearScreenData() {
		jTextFieldGiftCardNumber.setText("");
		jTextFieldExpirationDate.setText("");
		jTextFieldGiftCardNumber.requestFocus();
	}

	/**
	 * Order matters: the error is shown first, then the fields are cleared, then the old worker is
	 * told to stop and given time to notice before a fresh worker starts.
	 */
	private void clearOnError(String message) {
		JOptionPane.showMessageDialog(this, message, "Error",
				JOptionPane.ERROR_MESSAGE);
		clearScreenData();
		closeThread();
		startThread();
	}

	/**
	 * Sets both stop flags so whichever loop the worker is in exits; the 500 ms sleep is longer
	 * than the worker's 200 ms poll, so it sees the flags before strTmp is cleared.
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
	 * Same stop signals as closeThread but without waiting for the worker to notice them.
	 */
	private void closeThreadWithOutDelay() {
		flagOutThread = false;
		isAnyBtnPressed = true;
		strTmp = "";
	}
	
	/**
	 * Resets the shared flags and card data before launching a new worker, so the new worker does
	 * not inherit a stop request or the previous swipe.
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

	/**
	 * If the session has timed out, the relogin screen replaces this one; otherwise the parent is
	 * shown full screen and given its own focus setup before this frame is disposed.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			// Dispatches by parent type; any parent that is not a normal sale or refund screen is
			// cast to the exchange-sale screen.
			if (parent instanceof JFrameNormalSale){
				((JFrameNormalSale) parent).setCustomFocus();
				dispose();
			} else if (parent instanceof JFrameRefund){
			    ((JFrameRefund) parent).setCustomFocus();
				dispose();
			} else {
				((JFrameExchangeSale) parent).setCustomFocus();
				dispose();
            }
				
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jTextFieldGiftCardNumberFocusLost(FocusEvent evt) {
		flagOutThread = false;
	}

	private void jTextFieldGiftCardNumberFocusGained(FocusEvent evt) {
		if (wThread == null)
			startThread();
	}

	/**
	 * Keeps strGiftcardRawData and strTmp in step with the field so the worker can see a swipe as
	 * soon as it is typed in.
	 */
	private void jTextFieldGiftCardNumberCaretUpdate(CaretEvent evt) {
		boolean flag = false;
		try {
			strGiftcardRawData = jTextFieldGiftCardNumber.getText();
		} catch (Exception excp) {
		}
		// strTmp is refreshed only while the field's caret is visible.
		if (jTextFieldGiftCardNumber.getCaret().isVisible()) {
			int i = 0;
			strTmp = jTextFieldGiftCardNumber.getText();
		}

	}

	
	/**
	 * The amount field always opens the number pad, while the other fields below open their pads
	 * only in hand-key mode.
	 */
	private void jTextFieldAmountMouseClicked(MouseEvent evt) {
		setNumberPadData(jTextFieldAmount);
	}

	private void jTextFieldExpirationDateMouseClicked(MouseEvent evt) {
		if (flagHandKey) {
			setNumberPadData(jTextFieldExpirationDate);
		}
	}

	private void jTextFieldGiftCardNumberMouseClicked(MouseEvent evt) {
		if (flagHandKey) {
			setNumberPadData(jTextFieldGiftCardNumber);
		}
	}

	/**
	 * The transaction number can contain letters, so it gets the full keyboard instead of the
	 * number pad.
	 */
	private void jTextTransactionNumberMouseClicked(MouseEvent evt) {
		if (flagHandKey) {
			setKeyBoardData(jTextTransactionNumber);
		}
	}
	
	private void jTextTransactionNumberCaretUpdate(CaretEvent evt) {
		if (jTextTransactionNumber.getCaret().isVisible()) {
			
		}
	}

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JLabel jLabelGiftCardNumber;
	private JLabel jLabelExpirationDate;
	private JTextField jTextFieldGiftCardNumber;
	private JButton jButtonBalInq;
	private JButton jButtonActCard;
	private JTextField jTextFieldExpirationDate;
	private JButton jButtonCancel;
	private JButton jButtonLogo;
	private JButton jButtonSupport;
	private JTextField jTextFieldAmount;
	private JLabel jLabelAmount;
	private JLabel jLabelTransactionNumber;
	private JLabel jLabelMode;
	private JTextField jTextTransactionNumber;

	/**
	 * Creates the pad and keyboard before building the controls, then chooses one gateway branch;
	 * the fallback branch throws when DoInitialSetup fails, which makes the constructor fail.
	 */
	public void customInit() throws Exception {

		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameKeyboard = new JFrameKeyboard(this);
		
		initComponents();
		// Card gateway values "STS", "TCC" and "ZIVO" are tested in order; "AUTH.NET" is tested on
		// the general gateway, and anything else falls to the PCCharge-style setup.
		if (ActiveCardPaymentGateway.equals("STS")) {
			// Get value of HandKey from database
			handKeySTS();
			pcchargeObj = new PCChargeTransaction();
		} else if (ActiveCardPaymentGateway.equals("TCC")) {
			// Get value of HandKey from database
			handKeyTCC();
			pcchargeObj = new PCChargeTransaction();
		}  else if (ActiveCardPaymentGateway.equals("ZIVO")) {
			// Get value of HandKey from database
			handKeyZIVO();
			pcchargeObj = new PCChargeTransaction();
			authNetObj = new AuthorizeDotNetTransaction();
		} else if (ActivePaymentGateway.equals("AUTH.NET")) {
			flagPreventVerif = true;
			authNetObj = new AuthorizeDotNetTransaction();
		} else {
			// This local shadows the public isStarted field, so the field is not updated by the
			// setup result.
			boolean isStarted = this.record.DoInitialSetup();
			if (!isStarted)
				throw new Exception(" Exception in DoInitialSetup");
			handKey();
			pcchargeObj = new PCChargeTransaction();
		}
		
		setWindowFull(graphicsDevice);
	}
	
	
	/**
	 * Reads the ZIVO settings rows by gateway name. Column 0 is hand-key, column 4
	 * prevent-verification and columns 5 to 7 the encrypted user name, password and URL, and the
	 * last row read wins.
	 */
	public void handKeyZIVO() {
		Constants.logger.debug("getting zivo setting list");
		String handKey = "";
		String preventVerification = "";
		AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler
				.getInstance();
		ArrayList dataList = tableHandler
				.preventVerification(ActiveCardPaymentGateway);

		if (dataList != null) {
			Iterator iterator = dataList.iterator();
			while (iterator.hasNext()) {
				String[] rowdata = (String[]) iterator.next();
				username=rowdata[5];
				password=rowdata[6];
				url=rowdata[7];
				handKey = rowdata[0];
				preventVerification = rowdata[4];
			}
		}

		// Only the exact text "1" turns hand-key on; an empty value from a missing row leaves it
		// off.
		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
		}
		// Without hand-key the card-number field stays editable and the expiry field is locked, so
		// the expiry must come from a swipe.
		if (!flagHandKey) {
			setHandKey();
		}
		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}
	}
	
	/**
	 * Reads the STS settings list, where columns 0 to 4 are merchant number, terminal id,
	 * hand-key, prevent-verification and test-request; with several rows the last one wins.
	 */
	public void handKeySTS() {
		Constants.logger.debug("getting handkey for sts");
		STSTableHandler stsTH = STSTableHandler.getInstance();
		Constants.logger.debug("getting setting list");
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

		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
		}

		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}

		if (testRequest.equals("1") || testRequest == "1") {
			flagTestRequest = true;
		}

		if (!flagHandKey) {
			setHandKey();
		}
	}
	
	/**
	 * Reads the TCC settings list, where columns 0 to 5 are the client, code, location, revenue
	 * center, terminal and server ids, and columns 6 to 8 are the hand-key, prevent-verification
	 * and test-request switches; the last row wins.
	 */
	public void handKeyTCC() {
		Constants.logger.debug("getting handkey for tcc");
		TCCTableHandler tccTH = new TCCTableHandler();
		ArrayList dataList = null;
		dataList = tccTH.get().getSettingList();
		Constants.logger.debug("getting setting list");

		String handKey = "";
		String preventVerification = "";
		String testRequest = "";
		if (dataList != null) {
			Iterator it = dataList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				mTccClientID = data[0];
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
		if (handKey.equals("1") || handKey == "1") {
			flagHandKey = true;
		}

		if (preventVerification.equals("1") || preventVerification == "1") {
			flagPreventVerif = true;
		}

		if (testRequest.equals("1") || testRequest == "1") {
			flagTestRequest = true;
		}

		if (!flagHandKey) {
			setHandKey();
		}
	}

	
	/**
	 * Get the value of HandKey and PreventVerif from Database ( For PCCharge )
	 */
	public void handKey() {
		// Reads PCCharge settings rows, taking hand-key from column 0 and prevent-verification
		// from column 2; the last row wins and the flags follow the same "1" rule as the other
		// gateways.
		PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler
				.getInstance();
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
	 * Applied when hand-key is off: the card number can be edited, but the expiry field only
	 * receives text from a parsed swipe.
	 */
	public void setHandKey() {
		jTextFieldGiftCardNumber.setEditable(true);
		jTextFieldExpirationDate.setEditable(false);
	}

	/**
	 * Treats text as a swipe when its last "=" comes before its last "?"; for example "ab=12?"
	 * gives true, while "?ab=12" and "ab=12" give false. A null argument throws
	 * NullPointerException, which the worker catches.
	 */
	public boolean isCardSwapped(String data) {
		boolean result = false;
		int eqIndex = -1;
		int questionIndex = -1;
		if (data.contains("=")) {
			eqIndex = data.lastIndexOf("="); // example: "=9"
		}

		if (data.contains("?")) {
			questionIndex = data.lastIndexOf("?"); // example: "?3"
		}

		if (eqIndex != -1 && questionIndex != -1 && questionIndex > eqIndex) {
			result = true;
		}
		return result;
	}

	/**
	 * Polls strTmp on its own thread until swiped data shows up or a stop flag is set, then fills
	 * the card fields from the parsed swipe.
	 */
	private class ThreadWorker extends Thread {

		int count = 0;
		boolean flag = true;
		JFrame frame = null;

		public ThreadWorker(JFrame frame) {
			this.frame = frame;
		}

		/**
		 * Works in two phases: an optional hand-key wait, then a loop that runs while
		 * flagOutThread stays true. Each phase checks isCardSwapped every 200 ms.
		 */
		public void run() {
			long beginTime = System.currentTimeMillis();
			boolean isVaidData = false;
			int eqIndex = 0;
			int questionIndex = 0;
			try {
				// In hand-key mode the worker waits until a button press or a swipe; if no swipe
				// arrived it returns without entering the second loop.
				if (flagHandKey) {
					sleep(200);
					for (;;) {
						if (isAnyBtnPressed) {
							break;
						}
						if (isCardSwapped(strTmp)) {
							manualModeWithCardSwapped = true;
							isVaidData = true;
							break;
						}
						sleep(200);
					}

					if (!isCardSwapped(strTmp)) {
						if (manualModeWithCardSwapped) {
							manualModeWithCardSwapped = false;
						}
						return;
					}
				}
				// Without hand-key, this loop ends on a swipe or when focus loss or a button
				// clears flagOutThread.
				sleep(200);
				while (flagOutThread) {

					if (isCardSwapped(strTmp)) {
						isVaidData = true;
						break;
					}
					sleep(200);
				}
				// GiftCard parses the raw swipe; its first two values are the card number and
				// expiry, and its track text is kept in TrackData.
				if (isVaidData) {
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
					// The field is blanked, then held for a second, and only then filled with the
					// parsed number, so the raw swipe text is replaced rather than appended to.
					jTextFieldGiftCardNumber.setText("");
					sleep(1000);
					jTextFieldGiftCardNumber.setText(strCreditCardInfo[0]);
					jTextFieldExpirationDate.setText(strCreditCardInfo[1]);
					TrackData = gCardProcess.getTrackData();
					// An empty parsed card number counts as bad card data.
					if (jTextFieldGiftCardNumber.getText().length() == 0) {
						automaticClear();
					}
				}
				// More than 19 characters in the card field is rejected as well, so a 20-character
				// entry triggers automaticClear even without a swipe.
				if (jTextFieldGiftCardNumber.getText().length() > 19) {
					automaticClear();
				}
			} catch (NullPointerException excp) {
				Constants.logger
						.error(" Null Pointer Exception in credit Card Sale Form POS UI "
								+ excp);
				automaticClear();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				automaticClear();
			}
		}
	}

	/**
	 * Hands the field to the number pad, which writes the entered digits back into it; the pad
	 * opens at this frame's top-left corner.
	 */
	public void setNumberPadData(JTextField field) {
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}
	
	/**
	 * Same as setNumberPadData but with the full on-screen keyboard.
	 */
	public void setKeyBoardData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	private void jTextFieldAmountKeyPressed(KeyEvent evt){

	}
	
	private void jTextFieldExpirationDateKeyPressed(KeyEvent evt){

	}
	
	private void jTextFieldGiftCardNumberKeyPressed(KeyEvent evt){
		
	}

	/**
	 * Runs a balance inquiry on the active card gateway. A success shows the balance and prints a
	 * receipt; a failure shows the gateway's error text or a generic message.
	 */
	private void jButtonBalInqActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			long beginTime = System.currentTimeMillis();
			// Stops the swipe worker and blanks its buffer so the poll cannot react to field
			// changes made while the request runs; nulling wThread lets the next focus gain start
			// a new worker.
			strTmp = "\n";
			flagOutThread = false;
			wThread = null;
			String lAmt = "";
			String errorMsg = "";
			boolean lProcessTransaction = false;
			String expDate = "";
			INX INXRec = new INX();
			// Receives the PCCharge reply in chunks of up to 2250 bytes.
			byte readBuffer[] = new byte[2250];
	
			GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
			// Currency symbol that prefixes every balance shown or printed.
			String currency = generalSettingsTbHandler.fetchCurrency();
			try {
	
				String lShowCardNum = "";
				// A blank card field skips the whole request and only shows "Please enter card
				// number."
				if (jTextFieldGiftCardNumber.getText() != null
						&& jTextFieldGiftCardNumber.getText().trim().length() > 0) {
					// Only the last four characters reach the receipt, so "1234567890" prints as
					// "7890"; a value of four or fewer characters is printed as typed.
					if (jTextFieldGiftCardNumber.getText().trim().length() > 4) {
						lShowCardNum = jTextFieldGiftCardNumber.getText().trim()
								.substring(jTextFieldGiftCardNumber.getText().trim().length()-4, 
										jTextFieldGiftCardNumber.getText().trim().length());
					} else {
						lShowCardNum = jTextFieldGiftCardNumber.getText().trim();
					}
					
					// The typed expiry is the default for the receipt; a gateway response may
					// replace it.
					if (jTextFieldExpirationDate.getText() != null
							&& jTextFieldExpirationDate.getText().trim().length() > 0) {
						expDate = jTextFieldExpirationDate.getText();
					}
		
					// Builds an STS balance request with manual entry mode, using the merchant
					// number and terminal id loaded by handKeySTS.
					if (ActiveCardPaymentGateway.equals("STS")) {
						STSRequest request = new STSRequest();
						request.setMerchantNumber(mMerchantNumber);
						request.setTerminalId(mTerminalID);
						request.setActionCode(ActionCode.BALANCE);
						request.setTransactionType(TransactionType.NONLOYALTY);
						request.setPosEntryMode(POSEntryMode.MANUAL);
						request.setCardNumber(jTextFieldGiftCardNumber.getText().trim());
		
						try {
							// Response code "00" is the only success; any other code becomes the
							// error text shown to the user.
							TransactionResponse response = STSGateway.processTransaction(request, "https://www.smart-transactions.com/gateway.php");
							STSResponse resp = response.getResponseObject();
							if (resp.getResponseCode() != null
									&& resp.getResponseCode().trim().equals("00")) { // successful transaction
								if (resp.getExpirationDate() != null
										&& resp.getExpirationDate().trim().length() > 0) {
									// A six-character expiry is split into pairs with "20"
									// prefixed to the last pair, so "123125" becomes "12/31/2025";
									// other lengths leave the typed expiry in place.
									if (resp.getExpirationDate().length() == 6) {
										expDate = resp.getExpirationDate().substring(0, 2) + "/"
												+ resp.getExpirationDate().substring(2, 4) + "/"
												+ "20" + resp.getExpirationDate().substring(4, 6);
									}
								}	
									
								if (resp.getAmountBalance() != null
										&& resp.getAmountBalance().trim().length() > 0) {
									// A balance without a decimal point is read as cents, so
									// "1250" shows as the currency followed by "12.5"; a balance
									// such as "12.50" is used as given.
									if (!resp.getAmountBalance().contains(".")) {
										lAmt = currency + Double.parseDouble(resp.getAmountBalance()) / 100;
									} else {
										lAmt = currency + Double.parseDouble(resp.getAmountBalance());
									} 
								} else {
									lAmt = currency + "0.00";
								}
								lProcessTransaction = true;
							} else {
								errorMsg = "STS: [" + resp.getResponseCode() + "] " + resp.getResponseText();
							}
						} catch (PGException e) {
							e.printStackTrace();
							lProcessTransaction = false;
						} catch (Exception e) {
							e.printStackTrace();
							lProcessTransaction = false;
						} 
		
					} else if (ActiveCardPaymentGateway.equals("TCC")) {
		
						// The current time is formatted as "MM/dd/yy HH:mm" and split on the space
						// into the date and time fields of the request.
						Date lDate = new Date();
						SimpleDateFormat lDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm");
						String[] lData = lDateFormat.format(lDate).split(" ");
		
						com.obvenia.paymentgateway.cards.tcc.TCC lTcc = new TCC();
						TccRequest lTccRequest = new TccRequest();
						TccResponse lTccResponse = null;
		
						ArrayList<Integer> lArrayL = new ArrayList<Integer>();
						lArrayL.add(5);
		
						lTccRequest.setClient(mTccClientID);
						lTccRequest.setClientCode(mTccClientCode);
						lTccRequest.setLocation(mTccLocationID);
						lTccRequest.setTerminal(mTccTerminalID);
						lTccRequest.setServer(mTccServerID);
						lTccRequest.setRevenueCenter(mTccRevenueCenterID);
		
						lTccRequest.setCardNbr(jTextFieldGiftCardNumber.getText().trim());
						lTccRequest.setAmount(jTextFieldAmount.getText().trim());
						lTccRequest.setState("Live");
						lTccRequest.setFmtType("FMI");
						lTccRequest.setFmtVer("1.0.0");
		
						lTccRequest.setTransDate(lData[0]);
						lTccRequest.setTransTime(lData[1]);
		
						lTccRequest.setPosSerial("1234");
						lTccRequest.setMessage("Enquiry Transaction");
						lTccRequest.setTransactionType(lArrayL);
		
						try {
		
							lTccResponse = lTcc.processPayment(lTccRequest);
		
							// Success means an ErrorID of "0" or blank; a null ErrorID counts as
							// failure and puts "null" into the message.
							if (lTccResponse.getErrorID() != null
									&& (lTccResponse.getErrorID().trim().equals("0") || lTccResponse
											.getErrorID().trim().length() == 0)) {
		
								if (lTccResponse.getCurrentBalance() != null
										&& lTccResponse.getCurrentBalance().trim().length() > 0) {
									lAmt = currency + lTccResponse.getCurrentBalance();
								} else {
									lAmt = currency + "0.00";
								}
		
								// For TCC the receipt's expiry line shows the transaction date
								// returned by the gateway.
								expDate = lTccResponse.getTransDate();
		
								Constants.logger.info("Card Balance: " + lAmt);
								lProcessTransaction = true;
		
							} else {
								errorMsg = "TCC: [" + lTccResponse.getErrorID() + "] "
										+ lTccResponse.getErrorMessage();
							}
		
						} catch (Exception e) {
		
							Constants.logger.error("Error in responce of the card:", e);
							lProcessTransaction = false;
		
						}
		
					} else if (ActiveCardPaymentGateway.equals("ZIVO")){
						// Sends an "Inquire" request to the ZIVO service with the decrypted
						// credentials, the card number, an empty amount and the trimmed expiry.
						try{
	                        ExternalRequestProcessor externalRequestProcessorObj = null;
	                        String decryptedUsername = EncryptDecrypt.decrypString(username);
	                        String decryptedPassword = EncryptDecrypt.decrypString(password);
	                        String transactionType = "Inquire";
	                        String registerid = UserManagement.getRegisterName();
	                        String expdate="";
							if (jTextFieldExpirationDate.getText()!=null && jTextFieldExpirationDate.getText().trim().length() > 0) {
								expdate = jTextFieldExpirationDate.getText().trim();
							} else {
								expdate = "";
							}
	                        //send to external interface for processing
	                        registerid = registerid.substring(0,registerid.lastIndexOf("("));
	                        // The register name has just been cut before its last "(", so "Lane
	                        // (2)" is sent as "Lane "; a name without "(" makes substring throw,
	                        // and the catch treats that as a failed inquiry.
	                        String[] resp = ExternalRequestProcessor.processGiftCard(decryptedUsername,decryptedPassword,url,
	                                    jTextFieldGiftCardNumber.getText().trim(),"", expdate,transactionType,registerid);
	                        if (resp!=null) {
								System.out
										.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
								for (int i = 0; i < resp.length; i++) {
									System.out.print(resp[i]);
								}
	                            String[] gatewayresponse=null;
								String balancemessage = "";
								// The balance is taken from a fixed window of characters 227 to
								// 259 of the second response element, by splitting that window on
								// "GiftCardBalanceAmount:" and trimming what follows.
								if (resp[1] != null) {
									gatewayresponse = new String[resp[1].length()];
									gatewayresponse = resp[1].split("");
									for (int i = 227; i < 260; i++) {
										balancemessage += gatewayresponse[i];
									}
									String[] giftcardbal = new String[balancemessage.length()];
									giftcardbal = balancemessage.split("GiftCardBalanceAmount:");
					                    lAmt = giftcardbal[1].trim();									
								}
									
		                        // A non-null response counts as success even when its second
		                        // element was null, in which case the balance text stays empty.
		                        lProcessTransaction = true;
	                        }
						} catch(Exception e){
	                        e.printStackTrace();
	                        lProcessTransaction = false;
						}
					}else if ( ActivePaymentGateway.equals("AUTH.NET") ){

						// The general "AUTH.NET" gateway has no gift-card inquiry here, so the
						// user is told to choose another gateway.
						JOptionPane.showMessageDialog(this,"Please select  payment gateway.","Error",JOptionPane.ERROR_MESSAGE);
						return;
					}
					else {
	
						// The PCCharge-style path needs both the processing company and its
						// terminal id from Records before anything is sent.
						if (Records.GiftCardProcessingCompany.length() == 0
								|| Records.GiftCardProcessingCompanyTID.length() == 0) {
							JOptionPane
									.showMessageDialog(
											this,
											"The settings for gift cards are not defined.",
											"Error",
											JOptionPane.ERROR_MESSAGE);
							return;
						}
		
						if (jTextFieldGiftCardNumber.getText().length() == 0) {
							JOptionPane.showMessageDialog(this, "Enter Gift Card Number",
									"Error", JOptionPane.ERROR_MESSAGE);
							jTextFieldGiftCardNumber.requestFocus();
							throw new Exception("Incomplete Information");
						}
		
						// The two Exceptions thrown in this block land in the outer catch, which
						// only logs them after the dialog has already been shown.
						if (!record.PCChargeParametersSet()) {
							JOptionPane
									.showMessageDialog(
											this,
											"The PCCharge Settings need to be established for the transaction",
											"Error",
											JOptionPane.ERROR_MESSAGE);
							throw new Exception("PCCharge Settings not done");
						}
		
						// Loads the INX request fields; EXP_DATE is added only when an expiry was
						// typed.
						String User = "User1";
						INXRec.setINX("USER_ID", User);
						INXRec.setINX("PROCESSOR_ID", Records.GiftCardProcessingCompany);
						INXRec.setINX("MERCH_NUM", Records.GiftCardProcessingCompanyTID);
						INXRec.setINX("COMMAND", "18");//Gift Card Inquiry
						INXRec.setINX("MANUAL_FLAG", "0");
						INXRec.setINX("ACCT_NUM", jTextFieldGiftCardNumber.getText().trim());
						if (jTextFieldExpirationDate.getText().length() > 0)
							INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
		
						INXRec.setINX("TRANS_AMOUNT", jTextFieldAmount.getText().trim());
		
						// The request XML is read from INX statically after the setINX calls and
						// wrapped in the file and request tags.
						String xml = INX.getXMLRequest();
		
						xml = "<XML_FILE><XML_REQUEST>" + xml
								+ "</XML_REQUEST></XML_FILE>";
		
						// The request goes over a plain socket to a service on localhost; the
						// first Exception from connecting or writing ends the inquiry through the
						// outer catch.
						Socket lSocket = new Socket("localhost", 31419);
						PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());
						DataInputStream lDataInputStream = new DataInputStream(lSocket.getInputStream());
		
						lPrintStream.print(xml);
						lPrintStream.flush();
						int lNumber = 0;
						String fileContent = "";
		
						// Reads until end of stream, so the loop finishes only when the service
						// closes its side of the connection.
						while ((lNumber = lDataInputStream.read(readBuffer)) >= 0) {
							fileContent += new String(readBuffer, 0, lNumber);
						}
		
						OUT outRec = new OUT();
						outRec.setOut(fileContent);
		
						Constants.logger
								.info(" pccharge boolean value :: "
										+ OUT.RESULT.equals("CAPTURED") + " RESPONSE :: "
										+ OUT.RESULT);
		
						// RESULT is read statically from OUT after setOut parsed the reply; both
						// "PROCESSED" and "CAPTURED" count as success.
						if (OUT.RESULT.equals("PROCESSED") || OUT.RESULT.equals("CAPTURED")) {
							lAmt = outRec.getGiftCardBalance(fileContent);
							lProcessTransaction = true;
						}
		
					}
					// On success the balance is shown first, then the store, register and employee
					// details are loaded to build and print the receipt.
					if (lProcessTransaction) {
		
						JOptionPane.showMessageDialog(this, "Balance amount is : " + lAmt);
						
						Miscellaneous misc = null; 
						misc = Miscellaneous.getInstance();
						String footer1 = "";
		        		String footer2 = "";
		        		String footer3 = "";
		        		String footer4 = "";
		        		String footer5 = "";
		        		
		        		// Joins every register with its store; each returned row adds a header
		        		// block, and the footers of the last row are the ones printed.
		        		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables"); 
		        		ArrayList<String[]> datalist = tb.executeQuery("SELECT s.headerline1, s.headerline2, s.headerline3, s.headerline4, s.headerline5, s.footerline1, s.footerline2, s.footerline3, s.footerline4 , s.footerline5, s.name, r.name FROM store s, register r where r.storeid=s.storeid");
                        
		        		UserManagement userMgt = null;
		        		userMgt = UserManagement.getInstance();		        		
		        		
		        		// If no employee row matches, get(0) throws and the outer catch logs it,
		        		// so no receipt prints even though the balance dialog was shown.
		        		ArrayList<String[]> employeeName = tb.executeQuery("SELECT name from employee where employeeid='" + userMgt.getEmployeeID() + "'");		        		
		        		String[] empTempArr = (String[]) employeeName.get(0);
		        		
		        		
		        		Calendar cal = Calendar.getInstance();
		    	        Date today = cal.getTime();
		    	        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		    	        String todayStr = fmt.format(today);
		        		
		        		StringBuffer printMsg = new StringBuffer();
		        			printMsg.append("\r\n\n" );
		        			
		        			// Unlike the activation receipt, this title is appended without
		        			// padding.
		        			printMsg.append("Gift Card Balance Receipt");
		        			printMsg.append("\r\n\n" );
		        			
		        			if((datalist!=null) && !datalist.isEmpty())
		            		{
		            			int size = datalist.size();
		            			String [] tempArr=null;
		            			for(int i=0;i<size;i++)
		            			{
		            				tempArr=(String [])datalist.get(i);
		            				if(tempArr[0]!=null && tempArr[0].length()>0)
		        	        		{
		        	        			printMsg.append("\r\n" );
		        	        			// Each header line gets a target width of 24 plus half its
		        	        			// length for getPrintLPAD, so a 10-character line gets 29.
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[0],24+tempArr[0].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		        	        		if(tempArr[1]!=null && tempArr[1].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[1],24+tempArr[1].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		            				if(tempArr[2]!=null && tempArr[2].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[2],24+tempArr[2].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		        	        		if(tempArr[3]!=null && tempArr[3].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[3],24+tempArr[3].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		} 
		        	        		if(tempArr[4]!=null && tempArr[4].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[4],24+tempArr[4].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		        	        		footer1=tempArr[5];
		        	        		footer2=tempArr[6];
		        	        		footer3=tempArr[7];
		        	        		footer4=tempArr[8];
		        	        		footer5=tempArr[9];
		            				printMsg.append("\r\n" );
		            				
		    						printMsg.append("STORE: ");
		    						printMsg.append(tempArr[10]);
		    						printMsg.append("\r\n" );
		    						printMsg.append("POS: ");
		    						printMsg.append(tempArr[11]);
		    						printMsg.append("\r\n" );
		    						printMsg.append("Emp: ");
		    						printMsg.append(empTempArr[0]);
		    						printMsg.append("\r\n" );
		            			}
		            		}
		        			
		            		printMsg.append("\r\n" );
		    				printMsg.append("Date: ");
		    				printMsg.append(todayStr);
		    				printMsg.append("\r\n" );
		    				printMsg.append("Card Number: ");
		    				printMsg.append(lShowCardNum);
		    				printMsg.append("\r\n" );
		    				printMsg.append("Expiry Date: ");
		    				printMsg.append(expDate);
		    				printMsg.append("\r\n" );
		    				printMsg.append("Balance Amount: ");
		    				printMsg.append(lAmt);
		    				printMsg.append("\r\n" );
		    				
		    				
		    				printMsg.append("\r\n" );
		    				printMsg.append("\r\n" );

		        			
		        			// The console copy is written before the footers are appended, so it
		        			// lacks them.
		        			System.out.println("***********************************");
		        			System.out.println(printMsg);
		        			if (footer1!= null && footer1.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer1,24+footer1.length()/2));
		        				printMsg.append("\r\n" );
		        			}
		        			if (footer2!= null && footer2.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer2,24+footer2.length()/2));
		        				printMsg.append("\r\n" );
		        			}	
		        			if (footer3!= null && footer3.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer3,24+footer3.length()/2));
		        				printMsg.append("\r\n" );
		        			}
		        			if (footer4!= null && footer4.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer4,24+footer4.length()/2));
		        				printMsg.append("\r\n" );
		        			}	
		        			if (footer5!= null && footer5.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer5,24+footer5.length()/2));
		        				printMsg.append("\r\n" );
		        			}		
		        			// Trailing blank lines feed the paper past the printed text.
		        			printMsg.append("\r\n\r\n\r\n\r\n\r\n\r\n" );
													
							PrintReportString posprinting = new PrintReportString();
							// Printing runs on the calling thread, so the screen waits until
							// printing returns.
							posprinting.printTextWithoutOpeningCD(printMsg.toString(), true);
							
		        			printMsg = null;
					} else {
						// A gateway error message takes priority; exceptions and a PCCharge result
						// other than success leave it empty, and the generic text is shown
						// instead.
						if (errorMsg != null && errorMsg.trim().length() > 0) {
							JOptionPane.showMessageDialog(this, errorMsg, "Error",
									JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(this,
									"Some error has occurred on the balance inquiry.",
									"Error", JOptionPane.ERROR_MESSAGE);
						}
					}
					
				} else {
					JOptionPane.showMessageDialog(this,
							"Please enter card number.",
							"Error", JOptionPane.ERROR_MESSAGE);
				}
		
			} catch (Exception e) {
		
				// Exceptions only reach the log; any message the user sees was shown before the
				// throw.
				Constants.logger.error("Exception on GiftCard Process : ", e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Activates a gift card for the entered amount on the active card gateway; on success it
	 * records the activation in giftcarddetails and prints a receipt.
	 */
	private void jButtonActCardActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// Used for the PCCharge amount, so "5" is sent as "5.00" and "12.5" as "12.50".
			DecimalFormat lDF = new DecimalFormat("#########0.00");
			long beginTime = System.currentTimeMillis();
			// Stops the swipe worker the same way the balance inquiry does before any request
			// starts.
			strTmp = "\n";
			flagOutThread = false;
			wThread = null;
			String lAmt = "";
			String errorMsg = "";
			boolean lProcessTransaction = false;
			String expDate = "";
			String lShowTransactionNum = "";
			String lTransactionAmount = null;
			INX INXRec = new INX();
			byte readBuffer[] = new byte[2250];
	
			GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
			String currency = generalSettingsTbHandler.fetchCurrency();
			try {
	
				String lShowCardNum = "";
				if (jTextFieldGiftCardNumber.getText() != null
						&& jTextFieldGiftCardNumber.getText().trim().length() > 0) {
					
					if (jTextFieldGiftCardNumber.getText().trim().length() > 4) {
						lShowCardNum = jTextFieldGiftCardNumber.getText().trim()
								.substring(jTextFieldGiftCardNumber.getText().trim().length()-4, 
										jTextFieldGiftCardNumber.getText().trim().length());
					} else {
						lShowCardNum = jTextFieldGiftCardNumber.getText().trim();
					}
	
					// For every gateway except ZIVO a sale transaction number is required, and the
					// amount may not exceed what that transaction still has available for gift
					// cards.
					if (!ActiveCardPaymentGateway.equals("ZIVO")){

						if (jTextTransactionNumber.getText() == null
								|| jTextTransactionNumber.getText().trim().length() <= 0) {
							JOptionPane.showMessageDialog(this,
									"Please enter transaction number",
									"Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
						lShowTransactionNum = jTextTransactionNumber.getText().trim();
						// getTransactionAmt returns null when the transaction has nothing
						// available, and that is reported as an unusable transaction number.
						lTransactionAmount = getTransactionAmt(lShowTransactionNum);
						if (lTransactionAmount == null || lTransactionAmount.trim().length() <= 0){
							JOptionPane.showMessageDialog(this, 
									"Use another transaction number, it is not valid for card activation.", "Error", JOptionPane.ERROR_MESSAGE);
							return;
						} else {
							if (jTextFieldAmount.getText() == null
									|| jTextFieldAmount.getText().trim().length() <= 0) {
								JOptionPane.showMessageDialog(this, "Enter the amount for activation.", "Error", JOptionPane.ERROR_MESSAGE);
								return;
							} else{
								try {
									// If the transaction has 45 available and 50 is entered, the
									// user sees the excess of 5.0 and activation stops.
									double lCustomerEnteredAmt = Double.parseDouble(jTextFieldAmount.getText().trim());
									double lServerAmt = Double.parseDouble(lTransactionAmount);
									if (lCustomerEnteredAmt > lServerAmt) {
										JOptionPane.showMessageDialog
										(this, "You are attempting to activate a gift card for more than the transaction amount. " +
												"The amount entered exceeds the activation amount by  " + currency + (lCustomerEnteredAmt  - lServerAmt ), "Error", JOptionPane.ERROR_MESSAGE);
			                            return;
									}
								} catch (NumberFormatException nfe) {
								} catch (Exception e) {
								}
							}
						}
					} else {
						// ZIVO activation needs an amount but no transaction number, so
						// lShowTransactionNum stays empty for the giftcarddetails row.
						if (jTextFieldAmount.getText() == null 
								|| jTextFieldAmount.getText().trim().length() <= 0) {
							JOptionPane.showMessageDialog(this, "Enter the amount for activation.", "Error", JOptionPane.ERROR_MESSAGE);
							return;
						} else{
							try {
								lTransactionAmount = getTransactionAmt(jTextFieldAmount.getText().trim());
								double lCustomerEnteredAmt = Double.parseDouble(jTextFieldAmount.getText().trim());
								double lServerAmt = Double.parseDouble(lTransactionAmount);
								if (lCustomerEnteredAmt > lServerAmt) {
									JOptionPane.showMessageDialog(this, "Entered amount is greater than the maximum amount for activation by " + currency + (lCustomerEnteredAmt  - lServerAmt ), "Error", JOptionPane.ERROR_MESSAGE);
		                            return;
								}
							} catch (NumberFormatException nfe) {
							} catch (Exception e) {
							}
						}
					}
					
					
					// The typed expiry is the default for the receipt; STS and TCC responses may
					// replace it.
					if (jTextFieldExpirationDate.getText() != null
							&& jTextFieldExpirationDate.getText().trim().length() > 0) {
						expDate = jTextFieldExpirationDate.getText();
					}
		
					// Builds an STS credit request with the entered amount and manual entry mode.
					if (ActiveCardPaymentGateway.equals("STS")) {
						STSRequest request = new STSRequest();
						request.setMerchantNumber(mMerchantNumber);
						request.setTerminalId(mTerminalID);
						request.setActionCode(ActionCode.CREDIT);
						request.setTransactionType(TransactionType.NONLOYALTY);
						request.setPosEntryMode(POSEntryMode.MANUAL);
						request.setCardNumber(jTextFieldGiftCardNumber.getText().trim());
						request.setTransactionAmount(jTextFieldAmount.getText().trim()); // Transaction amount
		
						request.setTransactionId("952806");
		
						try {
							TransactionResponse response = STSGateway.processTransaction(request, "https://www.smart-transactions.com/gateway.php");
							STSResponse resp = response.getResponseObject();
							if (resp.getResponseCode() != null
									&& resp.getResponseCode().trim().equals("00")) { // successful transaction
								if (resp.getExpirationDate() != null
										&& resp.getExpirationDate().trim().length() > 0) {
									if (resp.getExpirationDate().length() == 6) {
										expDate = resp.getExpirationDate().substring(0, 2) + "/"
												+ resp.getExpirationDate().substring(2, 4) + "/"
												+ "20" + resp.getExpirationDate().substring(4, 6);
									}
								}
								if (resp.getAmountBalance() != null
										&& resp.getAmountBalance().trim().length() > 0) {
									// Here the balance is always treated as cents, unlike the
									// inquiry, so "1250" becomes the currency followed by "12.5"
									// and "12.50" becomes "0.125".
									lAmt = currency + Double.parseDouble(resp.getAmountBalance()) / 100;
								} else {
									lAmt = currency + "0.00";
								}
								lProcessTransaction = true;
							} else {
								errorMsg = "STS: [" + resp.getResponseCode() + "] " + resp.getResponseText();
							}
						} catch (PGException e) {
							e.printStackTrace();
							lProcessTransaction = false;
						} catch (Exception e) {
							e.printStackTrace();
							lProcessTransaction = false;
						}
		
					} else if (ActiveCardPaymentGateway.equals("TCC")) {
		
						com.obvenia.paymentgateway.cards.tcc.TCC lTcc = new TCC();
						TccRequest lTccRequest = new TccRequest();
						TccResponse lTccResponse = null;
		
						ArrayList<Integer> lArrayL = new ArrayList<Integer>();
						lArrayL.add(4);
		
						lTccRequest.setClient(mTccClientID);
						lTccRequest.setClientCode(mTccClientCode);
						lTccRequest.setLocation(mTccLocationID);
						lTccRequest.setTerminal(mTccTerminalID);
						lTccRequest.setServer(mTccServerID);
						lTccRequest.setRevenueCenter(mTccRevenueCenterID);
		
						lTccRequest.setCardNbr(jTextFieldGiftCardNumber.getText().trim());
						lTccRequest.setAmount(jTextFieldAmount.getText().trim());
						lTccRequest.setState("Live");
						lTccRequest.setFmtType("FMI");
						lTccRequest.setFmtVer("1.0.0");
		
						lTccRequest.setTransDate("04/03/08");
						lTccRequest.setTransTime("19:03");
		
						lTccRequest.setPosSerial("1234");
						lTccRequest.setMessage("Hi Test");
						lTccRequest.setTransactionType(lArrayL);
		
						try {
		
							lTccResponse = lTcc.processPayment(lTccRequest);
		
							if (lTccResponse.getErrorID() != null
									&& (lTccResponse.getErrorID().trim().equals("0") || lTccResponse
											.getErrorID().trim().length() == 0)) {
		
								if (lTccResponse.getCurrentBalance() != null
										&& lTccResponse.getCurrentBalance().trim().length() > 0) {
									lAmt = currency + lTccResponse.getCurrentBalance();
								} else {
									lAmt = currency + "0.00";
								}
		
								expDate = lTccResponse.getTransDate();
		
								Constants.logger.info("Card Balance: " + lAmt);
								lProcessTransaction = true;
		
							} else {
								errorMsg = "TCC: [" + lTccResponse.getErrorID() + "] "
										+ lTccResponse.getErrorMessage();
							}
		
						} catch (Exception e) {
		
							Constants.logger.error("Error in responce of the card:", e);
							lProcessTransaction = false;
		
						}
					}
							
					
					// Sends an "Activate" request to ZIVO with the entered amount; the register
					// name is trimmed at its last "(" as in the inquiry.
					if (ActiveCardPaymentGateway.equals("ZIVO")){
						try{
	                        ExternalRequestProcessor externalRequestProcessorObj = null;
	                        String decryptedUsername = EncryptDecrypt.decrypString(username);
	                        String decryptedPassword = EncryptDecrypt.decrypString(password);
	                        String transactionType = "Activate";
	                        String registerid = UserManagement.getRegisterName();
	                        registerid = registerid.substring(0,registerid.lastIndexOf("("));
	                        String expdate = "";
	                        if (jTextFieldExpirationDate.getText() != null
									&& jTextFieldExpirationDate.getText().trim().length() > 0) {
								expdate = jTextFieldExpirationDate.getText().trim();
							} else {
								expdate = "";
							}	
	                        String[] resp = ExternalRequestProcessor.processGiftCard(decryptedUsername,decryptedPassword,url,
		                                    jTextFieldGiftCardNumber.getText().trim(),jTextFieldAmount.getText().trim(),
		                                    expdate,transactionType,registerid);
						if (resp != null) {
							System.out
									.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
							for (int i = 0; i < resp.length; i++) {
								System.out.print(resp[i]);
							}
							String[] pgresponse = null;
							String balancemessage = "";
							// Reads the same fixed character window as the inquiry; activation
							// succeeds unless that window, once trimmed, reads "ALREADY ACTIVE"
							// ignoring case.
							if (resp[1] != null) {
								pgresponse = new String[resp[1].length()];
								pgresponse = resp[1].split("");
								for (int i = 227; i < 260; i++) {
									balancemessage += pgresponse[i];
									}
								balancemessage = balancemessage.trim();
								if (!balancemessage.equalsIgnoreCase("ALREADY ACTIVE")) {
									lProcessTransaction = true;
								} 
							}
     					}
					} catch (Exception e) {
										e.printStackTrace();
										lProcessTransaction = false;
										}
					} else {
	
						// The "AUTH.NET" check here is made on the card gateway selection, not the
						// general one.
						if (ActiveCardPaymentGateway.equals("AUTH.NET")){
							JOptionPane.showMessageDialog(this,"Please select STS/TCC/ZIVO/PCCharge payment gateway.","Error",JOptionPane.ERROR_MESSAGE);
							return;
						} else if (ActiveCardPaymentGateway.equals("PCCHARGE")){
		
							if (Records.GiftCardProcessingCompany.length() == 0
									|| Records.GiftCardProcessingCompanyTID.length() == 0) {
								JOptionPane
										.showMessageDialog(
												this,
												"The settings for gift cards are not defined.",
												"Error",
												JOptionPane.ERROR_MESSAGE);
								return;
							}
		
							if (jTextFieldGiftCardNumber.getText().length() == 0) {
								JOptionPane.showMessageDialog(this, "Enter Gift Card Number",
										"Error", JOptionPane.ERROR_MESSAGE);
								jTextFieldGiftCardNumber.requestFocus();
								throw new Exception("Incomplete Information");
							}
		
							// A typed amount must parse and be above zero; a blank amount passes
							// this check, but the TRANS_AMOUNT parse below then throws and the
							// outer catch logs it.
							String AmountValue = jTextFieldAmount.getText();
							if(AmountValue!=null && AmountValue.trim().length()>0){
								try{
										Double lVal = Double.parseDouble(AmountValue);
										if(lVal<=0){
											JOptionPane.showMessageDialog(this,"Please enter amount greater than zero.","Error",JOptionPane.ERROR_MESSAGE);
											submitFlag=false;
											return;
										}
								}catch(Exception lExp){
									JOptionPane.showMessageDialog(this,"Please enter valid amount.","Error",JOptionPane.ERROR_MESSAGE);
									submitFlag=false;
									return;
								}
							}
		
							if (!record.PCChargeParametersSet()) {
								JOptionPane
										.showMessageDialog(
												this,
												"The PCCharge Settings need to be established for the transaction",
												"Error",
												JOptionPane.ERROR_MESSAGE);
								throw new Exception("PCCharge Settings not done");
							}
		
							String User = "User1";
							INXRec.setINX("USER_ID", User);
							INXRec.setINX("PROCESSOR_ID", Records.GiftCardProcessingCompany);
							INXRec.setINX("MERCH_NUM", Records.GiftCardProcessingCompanyTID);
							INXRec.setINX("COMMAND", "28");// Gift Card Activation
							INXRec.setINX("MANUAL_FLAG", "0");
							INXRec.setINX("ACCT_NUM", jTextFieldGiftCardNumber.getText().trim());
							if (jTextFieldExpirationDate.getText().length() > 0)
								INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
							// The amount is rewritten with two decimals before it is sent.
							INXRec.setINX("TRANS_AMOUNT", String.valueOf(lDF.format(Double
									.parseDouble(jTextFieldAmount.getText().trim()))));
		
							String xml = INX.getXMLRequest();
		
							xml = "<XML_FILE><XML_REQUEST>" + xml
									+ "</XML_REQUEST></XML_FILE>";
		
							// The same localhost socket exchange as the inquiry: the XML is
							// written and the reply is read until the service closes the stream.
							Socket lSocket = new Socket("localhost", 31419);
							PrintStream lPrintStream = new PrintStream(lSocket
									.getOutputStream());
							DataInputStream lDataInputStream = new DataInputStream(lSocket
									.getInputStream());
							lPrintStream.print(xml);
							lPrintStream.flush();
							int lNumber = 0;
							String fileContent = "";
							while ((lNumber = lDataInputStream.read(readBuffer)) >= 0) {
								fileContent += new String(readBuffer, 0, lNumber);
							}
		
							OUT outRec = new OUT();
		
							outRec.setOut(fileContent);
		
							// The reply's balance becomes the "current balance" text only when
							// RESULT is "PROCESSED" or "CAPTURED".
							if (OUT.RESULT.equals("PROCESSED") || OUT.RESULT.equals("CAPTURED")) {
								lAmt = outRec.getGiftCardBalance(fileContent);
								lProcessTransaction = true;
							}
						}
					}
					// Success order: confirmation dialog, then the employee lookup, then the
					// giftcarddetails insert, then the store query and receipt printing.
					if (lProcessTransaction) {
		
						JOptionPane.showMessageDialog(this, "Gift card number["
								+ jTextFieldGiftCardNumber.getText() + "]" + " has been activated for : "
								+ currency + jTextFieldAmount.getText() + " " + "\n Current balance is now " + lAmt);
						
						// Add Gift Card details to the GiftCardDetails
						// Get the employee id
						UserManagement userMgt = UserManagement.getInstance();		        		
						// This local shadows the ZIVO credential field username for the rest of
						// the block and holds the employee id.
						String username = userMgt.getEmployeeID();
						
						Miscellaneous misc = null; 
						misc = Miscellaneous.getInstance();
						String footer1 = "";
		        		String footer2 = "";
		        		String footer3 = "";
		        		String footer4 = "";
		        		String footer5 = "";
		        		
		        		
		        		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		        		// An empty result makes get(0) throw before the insert, so a confirmed
		        		// activation is neither recorded nor printed; the outer catch only logs
		        		// it.
		        		ArrayList<String[]> employeeName = tb.executeQuery("SELECT name from employee where employeeid='" + userMgt.getEmployeeID() + "'");		        		
		        		String[] empTempArr = (String[]) employeeName.get(0);
		        		
		        		//Insert into giftcarddetails
		        		StringBuffer lCardDetails = new StringBuffer();
		        		// Records amount, activation time, transaction number, employee id and the
		        		// last card digits; getTransactionAmt subtracts these amounts the next
		        		// time the same transaction number is used.
		        		lCardDetails.append("insert into giftcarddetails (Amount, ActivationDate, TransactionNumber, UserId, CardLastDigits) ");
		        		lCardDetails.append(" values ('");
		        		lCardDetails.append(escapeSql(jTextFieldAmount.getText().trim())); 
		        		lCardDetails.append("',UNIX_TIMESTAMP(),'");
		        		lCardDetails.append(escapeSql(lShowTransactionNum));
		        		lCardDetails.append("','");
		        		lCardDetails.append(username);
		        		lCardDetails.append("','");
		        		lCardDetails.append(escapeSql(lShowCardNum));
		        		lCardDetails.append("')");
		        		// A failed insert is logged and shown, but the receipt is still printed.
		        		boolean flagCradDeatils = tb.execQuery(lCardDetails.toString());
		        		if (flagCradDeatils) {
		        			Constants.logger.info("Gift Card Details has been saved successfully.");
		        		} else {
		        			Constants.logger.info("Gift Card Details could not be saved.");
		        			JOptionPane.showMessageDialog(this,"Gift Card Details could not be saved.","Error",JOptionPane.ERROR_MESSAGE);
		        		}
		        				        		
		        		
		        		ArrayList<String[]> datalist = tb.executeQuery("SELECT s.headerline1, s.headerline2, s.headerline3, s.headerline4, s.headerline5, s.footerline1, s.footerline2, s.footerline3, s.footerline4 , s.footerline5, s.name, r.name FROM store s, register r where r.storeid=s.storeid");					
                        
		        		// For printing receipt                    
		        		Calendar cal = Calendar.getInstance();
		    	        Date today = cal.getTime();
		    	        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		    	        String todayStr = fmt.format(today);
		        		
		        		StringBuffer printMsg = new StringBuffer();
		        			
		        			String receiptTitle = "Gift Card Activation Receipt";
		        			printMsg.append("\r\n\n" );
		        			// The 28-character title gets a width of 24 plus 14, which is 38, for
		        			// getPrintLPAD.
		        			printMsg.append(misc.getPrintLPAD(receiptTitle,24+receiptTitle.length()/2));
		        			
		        			printMsg.append("\r\n\n" );
		        			
		        			if((datalist!=null) && !datalist.isEmpty())
		            		{
		            			int size = datalist.size();
		            			String [] tempArr=null;
		            			for(int i=0;i<size;i++)
		            			{
		            				tempArr=(String [])datalist.get(i);
		            				if(tempArr[0]!=null && tempArr[0].length()>0)
		        	        		{
		        	        			printMsg.append("\r\n" );
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[0],24+tempArr[0].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		        	        		if(tempArr[1]!=null && tempArr[1].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[1],24+tempArr[1].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		            				if(tempArr[2]!=null && tempArr[2].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[2],24+tempArr[2].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		        	        		if(tempArr[3]!=null && tempArr[3].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[3],24+tempArr[3].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		} 
		        	        		if(tempArr[4]!=null && tempArr[4].length()>0)
		        	        		{
		        	        			printMsg.append(misc.getPrintLPAD(tempArr[4],24+tempArr[4].length()/2));
		        	        			printMsg.append("\r\n" );
		        	        		}
		        	        		footer1=tempArr[5];
		        	        		footer2=tempArr[6];
		        	        		footer3=tempArr[7];
		        	        		footer4=tempArr[8];
		        	        		footer5=tempArr[9];
		            				printMsg.append("\r\n" );
		            				
		    						printMsg.append("STORE: ");
		    						printMsg.append(tempArr[10]);
		    						printMsg.append("\r\n" );
		    						printMsg.append("POS: ");
		    						printMsg.append(tempArr[11]);
		    						printMsg.append("\r\n" );

		    						printMsg.append("Emp: ");
		    						printMsg.append(empTempArr[0]);
		    						printMsg.append("\r\n" );
		            			}
		            		}
		        			
		            		printMsg.append("\r\n" );
		    				printMsg.append("Date: ");
		    				printMsg.append(todayStr);
		    				printMsg.append("\r\n" );
		    				printMsg.append("Card Number: ");
		    				printMsg.append(lShowCardNum);
		    				printMsg.append("\r\n" );
		    				printMsg.append("Expiration Date: ");
		    				printMsg.append(expDate);
		    				printMsg.append("\r\n" );
		    				printMsg.append("Balance Amount: ");
		    				printMsg.append(lAmt);
		    				printMsg.append("\r\n" );
		    				
		    				
		    				printMsg.append("\r\n" );
		    				printMsg.append("\r\n" );

		        			if (footer1!= null && footer1.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer1,24+footer1.length()/2));
		        				printMsg.append("\r\n" );
		        			}
		        			if (footer2!= null && footer2.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer2,24+footer2.length()/2));
		        				printMsg.append("\r\n" );
		        			}	
		        			if (footer3!= null && footer3.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer3,24+footer3.length()/2));
		        				printMsg.append("\r\n" );
		        			}
		        			if (footer4!= null && footer4.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer4,24+footer4.length()/2));
		        				printMsg.append("\r\n" );
		        			}	
		        			if (footer5!= null && footer5.length() > 0)
		        			{
		        				printMsg.append(misc.getPrintLPAD(footer5,24+footer5.length()/2));
		        				printMsg.append("\r\n" );
		        			}		
		        			printMsg.append("\r\n\r\n\r\n\r\n\r\n\r\n" );
		        			
		               		PrintReportString posprinting = new PrintReportString();	
		        			// This receipt is sent through the printer's other-thread call and
		        			// copied to the log.
		        			posprinting.printTextWithoutOpeningCDonOtherThread(printMsg.toString(), true);
													
		        			Constants.logger.info(printMsg.toString());
		        			printMsg = null;
							
					} else {
						// Same message choice as the inquiry: a gateway error text if present,
						// otherwise the generic activation error.
						if (errorMsg != null && errorMsg.trim().length() > 0) {
							JOptionPane.showMessageDialog(this, errorMsg, "Error",
									JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(this,
									"Some error has occurred on activation. ",
									"Error", JOptionPane.ERROR_MESSAGE);
						}
					}
					
				} else {
					JOptionPane.showMessageDialog(this,
							"Please enter card number.",
							"Error", JOptionPane.ERROR_MESSAGE);
				}
	
			} catch (Exception e) {
	
				Constants.logger.error("Exception on GiftCard Process : ", e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Does nothing when live support is unavailable; otherwise it drops always-on-top and creates
	 * the support selection window.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt)
	{
		if (Miscellaneous.isLiveSupportAvailable()){
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value) {
		// Null passes through unchanged. Backslashes are doubled and single quotes doubled, so
		// it's becomes it''s and a\b becomes a\\b, ready for a quoted SQL literal.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Returns the amount still open for gift cards on a sale transaction: item rates of typeid '4'
	 * minus amounts already recorded in giftcarddetails, as a trimmed string.
	 */
	private String getTransactionAmt(String lTransactionnumber){
		String lAmount = null;
    StringBuffer lQuery = new StringBuffer();
    lQuery.append(" SELECT sum(totalsum-issued) availableAmount ");
    lQuery.append(" from (");
    // First branch of the union: the total rate of that transaction's items with typeid '4',
    // missing rates counted as 0.
    lQuery.append(" SELECT sum(ifnull(p.rate,0)) totalsum, 0 issued  FROM postransactionsitemdetails p left join item i on i.itemid= p.itemid ");
    lQuery.append(" where i.typeid='4' and p.transactionnumber='");
    lQuery.append(escapeSql(lTransactionnumber));
    lQuery.append("' union all ");
    // Second branch: the total already issued against the same transaction number, so items worth
    // 75 with 30 already activated leave 45.
    lQuery.append(" select 0 totalsum, sum(ifnull(g.Amount,0)) issued from giftcarddetails g where ");
    lQuery.append(" g.transactionnumber='");
    lQuery.append(escapeSql(lTransactionnumber));
    lQuery.append("') sub");
    // Runs the query through the bulk fetch collector; a failed fetch leaves the result null.
    BulkDBOperations bulk = new BulkDBOperations();
    BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
    bulkTbHandler.setCollector(bulk);
    bulk.setBulkFetch(lQuery.toString());
    if (bulkTbHandler.fetch(true)) {
        ArrayList<String[]> lResultList = bulk.getList();
        // The first column of the first row is returned only when it is non-null and non-empty, so
        // a transaction with no matching items yields null.
        if( lResultList != null && lResultList.size()>0 &&
    		lResultList.get(0)[0] != null && lResultList.get(0)[0].length()>0){
        	lAmount = lResultList.get(0)[0].trim();
        }
    } 
		return lAmount;
	}
	
}
