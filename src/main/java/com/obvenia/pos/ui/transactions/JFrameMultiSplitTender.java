/*
 * Collects several partial payments toward one sale total in a full-screen Swing frame, then hands
 * the combined tender list to the sale or exchange screen that opened it. Three text fields carry
 * the running state: the amount to tender now, the total due and the sum already processed. The
 * payment handlers re-read these fields, and a rounded sum at or above the total marks the last
 * tender. Cash goes straight into splitTenderDetailsList and the on-screen table, while credit,
 * debit, gift, check and other tenders open their own frames, which receive this frame and the
 * amount. saveTransaction folds cash and pay modes 8 and 9 into a pay mode 99 summary and saves
 * through the parent, then saveSlpitCreditAndDwollaTransaction records card and pay mode 8 details
 * under the sale's transaction number. Customer pole display text is queued onto the event thread,
 * and one gateway id runs card payments through a browser request whose answer is read back from a
 * result file.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.dwolla.DwollaAPIException;
import com.obvenia.externalinterface.dwolla.DwollaTransactionException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaEndPointException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaParamRequiredException;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.PaymentGatewaySelectionForCard;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsSplitTenderDetailsTableHandler;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.pos.ui.transactions.action.DwollaTransaction;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.StringFormatter;
import com.obvenia.utilities.rounding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields and helpers such as submitFlag, creditsubmitFlag, giftsubmitFlag, checksubmitFlag,
 * graphicsDevice, currentFrame, wrapInBackgroundImage and getLogger are not declared here and come
 * from JFrameParent.
 */
public class JFrameMultiSplitTender extends JFrameParent {

	/**
	 * The logger is keyed to DwollaTransaction.class, so messages written through _logger appear
	 * under that class's logging category rather than this frame's.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(DwollaTransaction.class);
	private static final long serialVersionUID = 7403716010372922743L;

	/**
	 * Static handle to a frame that was cancelled while its tender table still had rows.
	 * jButtonCancelActionPerformed sets it and _resetOldData clears it back to null.
	 */
	public static JFrameMultiSplitTender lInstance = null;
	/**
	 * Static marker shared by every instance of this frame. While it is true, getErrMsgString no
	 * longer reports a zero or negative amount as an error.
	 */
	public static boolean isTxnInComplete = false;
	public JFrameParent parent = null;
	JFrameNumberPad jFrameNumberPad = null;
	private String title = "Multiple Split Tender";

	private Store storeObj = null;
	/**
	 * Rounding setting copied from the store by the two constructors that take a parent; it keeps
	 * 0 when the graphics-device-only constructor is used.
	 */
	int rounding_2 = 0;
	rounding df = new rounding();
	String strPaymode = null;

	public boolean verified = false;
	private String ActivePaymentGateway = null;
	/**
	 * checkPmt and giftPmt become true in formLoad when the settings row enables check or gift
	 * payments; nothing in this frame resets them to false.
	 */
	boolean checkPmt = false;
	boolean giftPmt = false;

	DefaultTableModel tableModel = null;
	public JTable jTableItems = null;
	public Vector<Vector<String>> rows = null; // Actual rows data of Table
	public Vector<String> columns = null; // Column headers of Table
	private JScrollPane jScrollPaneItems = null;

	private PCChargeTransaction pcchargeObj = null;
	private AuthorizeDotNetTransaction authNetObj = null;
	private Prepaid prepaid;

	/**
	 * Pending tenders for this split. The Cash handler appends pay mode 1 entries, and
	 * saveTransaction drains the list, removing every element while it sorts them into the list it
	 * actually saves.
	 */
	public ArrayList<POSTransactionsSplitTenderDetails> splitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();

    /**
     * When this is above zero, saveTransaction appends an extra pay mode 7 line carrying exactly
     * this amount.
     */
    private double mCouponValue = 0.0;

	/**
	 * -1 means the parent is a JFrameNormalSale; any other value makes the handlers cast the
	 * parent to JFrameExchangeSale. In saveSlpitCreditAndDwollaTransaction, 2 reads
	 * getExchangeTransactionNumber and 1 reads getRefundSaleTranno.
	 */
	int typeOfSale = -1;
	/**
	 * When true, saveTransaction stores the change amount on the pay mode 99 line, card rows are
	 * saved with sale type 2, pay mode 8 opens the refund frame, and card payments through the
	 * response-file gateway use refund URLs.
	 */
	boolean refundFlag = false;
	private String ActiveCardPaymentGateway = null;

	private CustomerPoleDisplay cp = null;
	/**
	 * Labels such as "Cash", "Credit", "Debit" and "Gift", kept in the order the buttons were
	 * used. createModeToDisplay turns them into the pole display mode code, and Cancel hands the
	 * list to an exchange parent.
	 */
	ArrayList<String> rowNames = new ArrayList<String>();
	/**
	 * This pattern always prints two decimals and at least one integer digit. For example, 5
	 * becomes "5.00" and 1234.567 becomes "1234.57".
	 */
	DecimalFormat lDF	=	new DecimalFormat("#########0.00");
	/**
	 * Reference number set by _setData(amount, txNumber). It is passed to the credit card frames
	 * and used as the invoice number in processPaygistixResponse.
	 */
	private String pRefNumber = "";
	/**
	 * Holds the same object as parent. processPaygistixResponse casts it to JFrameExchangeSale to
	 * read txNumber when it looks up earlier card tenders for a refund.
	 */
	private JFrameParent exchangeSale =null;
	/**
	 * When true, formLoad disables the other-payment button, and the save and cancel paths dispose
	 * this frame instead of bringing the parent back.
	 */
	private boolean datafromPrepaid = false;

	/**
	 * Creates Multiple Split Tender form Class
	 */
	public JFrameMultiSplitTender(GraphicsDevice graphicsDevice) {

		// The gateway ids are read before anything else because customInit uses
		// ActivePaymentGateway to choose which gateway helper object to build.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
		initComponents();
		this.setWindowFull(graphicsDevice);
		// This must come after initComponents, which creates jPanel1. The panel becomes the
		// content pane, laid over the background image.
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
		customInit();
	}

    public JFrameMultiSplitTender(JFrameParent parentObj,GraphicsDevice graphicsDevice) {

        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
        initComponents();
		this.setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
		// parent is assigned before customInit because customInit casts it to JFrameExchangeSale
		// to obtain the customer pole display.
		parent = parentObj;
        exchangeSale =parentObj;
		jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        // Called before getRounding, which reads the store's rounding setting into rounding_2.
        storeObj.getTransactionSettings();
        rounding_2=storeObj.getRounding();
        customInit();
        // formLoad runs last so the buttons built by initComponents exist when it enables or
        // disables them from the payment settings.
        formLoad();
    }


	/**
	 * Creates new Split Tender form of Normal Sales and Exchange Sale
	 *
	 * @param parentObj
	 * @param lTypeOfSale
	 * @param lRefundFlag
	 */
    public JFrameMultiSplitTender(JFrameParent parentObj,GraphicsDevice graphicsDevice,int lTypeOfSale,boolean lRefundFlag) {

        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        ActiveCardPaymentGateway = PaymentGatewaySelectionForCard.getActivePaymentGateway();
        initComponents();
		this.setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
		parent = parentObj;
        exchangeSale =parentObj;
		jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        rounding_2=storeObj.getRounding();
        // The sale type and refund flag are stored before the frame is shown; every tender handler
        // and both save methods branch on them.
        typeOfSale = lTypeOfSale;
        refundFlag = lRefundFlag;
        customInit();
        formLoad();
    }

	/**
	 * Initialing the Customer Pole Display
	 */
	public void customInit()
	{
		// This cast requires the parent to be a JFrameExchangeSale. The display object it returns
		// is the cp used by every pole update in this frame.
		cp =((JFrameExchangeSale)parent).getCustomerPoleDisplay();
		if(ActivePaymentGateway!=null)
		{
			// Two gateway ids use AuthorizeDotNetTransaction and any other non-null id uses
			// PCChargeTransaction. saveSlpitCreditAndDwollaTransaction makes the same split when
			// it picks which object saves card rows.
			if (ActivePaymentGateway.equals("AUTH.NET")||ActivePaymentGateway.equals("ZIVO"))
			{
				authNetObj = new AuthorizeDotNetTransaction();
			}
			else
			{
				pcchargeObj = new PCChargeTransaction();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this, "Please Verify Payment Gateway Configuration");
		}
	}

	/**
	 * Sets the text values to the Fields
	 */
	public void _setData(String strAmount)
	{
		// Both total and amount get the same value, so the first tender defaults to the full
		// amount due; for example, "12.5" shows as "12.50". Text that is not a number makes
		// Double.valueOf throw NumberFormatException.
		this.jTextFieldTotalAmt.setText(lDF.format(Double.valueOf(strAmount)));
		this.jTextFieldTotalAmt.validate();
		this.jTextFieldAmount.setText(lDF.format(Double.valueOf(strAmount)));
		this.jTextFieldAmount.validate();
	}

	public void _setData(String strAmount, String txNumber)
	{
		this.jTextFieldTotalAmt.setText(lDF.format(Double.valueOf(strAmount)));
		this.jTextFieldTotalAmt.validate();
		this.jTextFieldAmount.setText(lDF.format(Double.valueOf(strAmount)));
		this.jTextFieldAmount.validate();
		// Stores the reference number for later card frames and for the file-response gateway.
		pRefNumber = txNumber;
	}

	public void _setOldData(String totalAmount, String balAmt)
	{
        // A null or blank total shows "0.00". A negative total is shown without its sign: "-15.5"
        // formats to "-15.50", and the text after '-' gives "15.50". balAmt is parsed with no
        // checks, so null or non-numeric text throws.
        if(totalAmount!=null && totalAmount.trim().length() > 0)
        {
            totalAmount = lDF.format(Double.parseDouble(totalAmount));
            if(totalAmount.contains("-"))
            {
                this.jTextFieldTotalAmt.setText(lDF.format(Double.valueOf(totalAmount.substring(totalAmount.indexOf("-") + 1))));
            }
            else
            {
                this.jTextFieldTotalAmt.setText(lDF.format(Double.valueOf(totalAmount)));
            }
        }
        else
        {
            this.jTextFieldTotalAmt.setText("0.00");
        }
		this.jTextFieldTotalAmt.validate();
		this.jTextFieldAmount.setText(lDF.format(Double.valueOf(balAmt)));
	}

	public void _resetOldData()
	{
		// Clears both static markers. saveTransaction calls this first, so a frame that reaches
		// saving is no longer treated as an incomplete split.
		lInstance = null;
		this.isTxnInComplete = false;
	}
	/**
	 * Method is used to set the amount values to the fields
	 */
	public void setAmount()
	{
		DecimalFormat lDF	=	new DecimalFormat("#########0.00");
		Double lTotal 		= 	Double.parseDouble(jTextFieldTotalAmt.getText());
		Double lProcessed 	= 	Double.parseDouble(jTextFieldProcessedAmt.getText());
		// Remaining amount is total minus processed; for example, 50.00 total and 20.00 processed
		// leave "30.00". Non-numeric field text throws NumberFormatException.
		jTextFieldAmount.setText(String.valueOf(lDF.format(lTotal-lProcessed)));
	}

    /**
	 * Method is used to set the amount values to the fields from store credit
	 */
	public void setAmountFromCreditStore(Double amount)
	{
		DecimalFormat lDF	=	new DecimalFormat("#########0.00");
		Double lTotal 		= 	Double.parseDouble(jTextFieldTotalAmt.getText());
		Double lProcessed 	= 	Double.parseDouble(jTextFieldProcessedAmt.getText());
        // The store-credit amount is counted as processed only for this calculation;
        // jTextFieldProcessedAmt is left unchanged. For example, total 50, processed 10 and amount
        // 15 give "25.00".
        lProcessed =lProcessed + amount;
		jTextFieldAmount.setText(String.valueOf(lDF.format(lTotal-lProcessed)));
	}

	/**
	 * Method is used to set the Prepaid data
	 */
	public void _setData(Prepaid prepaid)
	{
		// saveSlpitCreditAndDwollaTransaction reads this object's transaction number when
		// JFramePrepay.prepaid is set and typeOfSale is neither -1, 1 nor 2.
		this.prepaid = prepaid;
	}

    public void setCouponValue(double couponValue){
        mCouponValue = couponValue;
    }

	/**
	 * Disable activation if No Payment Method is Selected in Setup
	 */
	public void formLoad()
	{
		// The pay-mode flags come from getPcChargeSettings by default. The five gateway ids tested
		// below switch to getADNPaymentSetting, which also supplies a fifth flag at index 4.
		boolean isDwolla = false;
		boolean isOtherDetails = false;
		Store storeObj = new Store();
		ArrayList list = storeObj.getPcChargeSettings();
		if(ActivePaymentGateway!=null)
		{
			
			if(ActivePaymentGateway.equals("AUTH.NET")||ActivePaymentGateway.equals("ZIVO") || ActivePaymentGateway.equals("TSYS") || ActivePaymentGateway.equals("Norse") || ActivePaymentGateway.equals("PAYGISTICS"))
			{
					isDwolla = true;
					list= storeObj.getADNPaymentSetting();
			}
			// Each row is a String[] of "1"/other flags in the order credit, debit, gift, check
			// and optionally index 4. Every row overwrites the button states, so with several rows
			// the last one decides.
			for(Iterator it = list.iterator();it.hasNext();)
			{
				String dwollaPayment="", otherPayment="";
				String data[] = (String[])it.next();
				String creditCardPayment	=	data[0];
				String debitCardPayment		=	data[1];
				String giftCardPayment		=	data[2];
				String checkPayment			=	data[3];
				if(isDwolla){
					dwollaPayment = data[4];
				}
				// Credit, debit, gift and check are each enabled only when their flag is exactly
				// "1".
				if(creditCardPayment	.	equals("1"))
					jButtonCreditCard.	setEnabled(true);
				else
					jButtonCreditCard.	setEnabled(false);

				if(debitCardPayment	.	equals("1"))
					jButtonDebitCard.	setEnabled(true);
				else
					jButtonDebitCard.	setEnabled(false);

				if(giftCardPayment	.	equals("1"))
				{
					jButtonGiftCard.	setEnabled(true);
					giftPmt=true;
				}
				else{
					jButtonGiftCard.	setEnabled(false);
				}
				// The == test matches only the same String instance; equals covers any "1" with
				// the same content.
				if(checkPayment	==	"1" || checkPayment	.	equals("1"))
				{
					jButtonCheck	.	setEnabled(true);
					checkPmt=true;
				}
				else{
					jButtonCheck	.	setEnabled(false);
				}
				// dwollaPayment stays "" unless the alternate settings list was loaded, so
				// jButtonDwollaSale is enabled only on that path with a "1" at index 4.
				if(dwollaPayment.equals("1") && isDwolla)
				{
					jButtonDwollaSale	.	setEnabled(true);
				}
				else
					jButtonDwollaSale	.	setEnabled(false);
				
				// The other-payment button depends only on datafromPrepaid, whatever the settings
				// rows hold.
				if(datafromPrepaid){
					jButtonOtherSale	.	setEnabled(false);
				}
				else
				{
					jButtonOtherSale	.	setEnabled(true);
				}
			}	
            // Ends after the loop so the configuration warning in the else branch appears only
            // when no gateway id is set.
            return;
		}
		else
		{
			JOptionPane.showMessageDialog(this, "Please Verify Payment Gateway Configuration");
		}
	}
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents(){
		jPanel1 = new JPanel();
		jScrollPaneItems = new JScrollPane();
		// rows is handed to the model as its data vector, so the Cash handler can append tender
		// rows to rows directly and they appear in this table.
		tableModel = new DefaultTableModel();
		rows = new Vector<Vector<String>>();	// Actual rows data of Table
		columns = new Vector<String>();		// Column headers of Table
		columns.add("Mode");
		columns.add("Details");
		columns.add("Amount");
		tableModel.setDataVector(rows, columns);
		jTableItems 	= 	new javax.swing.JTable();
		jTableItems.setRowHeight(25);
		jTableItems.setModel(tableModel);
		jScrollPaneItems.setFont(new java.awt.Font("Arial", 1, 24));
		jTableItems.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jTableItems.setFont(new java.awt.Font("Arial", 1, 24));
		jTableItems.setRowSelectionAllowed(false);
		// A disabled table with row selection off is display-only; the user cannot edit or select
		// tender rows.
		jTableItems.setEnabled(false);
		// This later font call overrides the 24-point font set just above, so table cells render
		// at 14 points.
		jTableItems.setFont(new java.awt.Font("Arial", 1, 14));
		jTableItems.getTableHeader().setReorderingAllowed(false);
		jScrollPaneItems.setViewportView(jTableItems);
		jPanel1.add(jScrollPaneItems);
		jScrollPaneItems.setBounds(150, 370, 650, 160);
		jButtonCash = new JButton();
		jTextFieldCash = new JTextField();
		jButtonCheck = new JButton();
		jButtonCreditCard = new JButton();
		jButtonGiftCard = new JButton();
		jButtonDwollaSale = new JButton();
		jButtonOtherSale = new JButton();
		jButtonDebitCard = new JButton();
		jLabelTotalAmt = new JLabel();
		jTextFieldTotalAmt = new JTextField();
		jButtonCancel = new JButton();
		jLabel2 = new JLabel();
		jLabelProcessedAmt = new JLabel();
		jLabelAmount = new JLabel();
		jTextFieldProcessedAmt = new JTextField();
		jTextFieldAmount = new JTextField();
		jButtonLogo = new JButton();
		jLabelMode = new JLabel();
		jButtonSupport = new JButton();
		// The glass pane covers the frame when startActivity makes it visible; its wait cursor is
		// set below.
		glassPane						 	= 	(JPanel)getGlassPane();

		// Absolute positioning is used; every component gets explicit bounds with setBounds after
		// it is added.
		getContentPane().setLayout(null);
		// Closing the window does nothing, so leaving this frame goes through Cancel, a completed
		// save or a session timeout.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setLocation(this.getBounds().x, this.getBounds().y);
		setTitle("[POS] Multiple Split Tender");
		setResizable(false);
		jPanel1.setLayout(null);
		jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

		//The Glass Pane intercepts all events while an activity runs
		//(see startActivity), as an alternate for a Modal dialog.
		glassPane.setLayout(new BorderLayout());
		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The training label is added only when APP_MODE equals "training", ignoring case; a null
        // APP_MODE skips it.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 145, 200, 45);
        }
		jLabel2.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel2.setText("Split Tender Details");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(490, 190, 171, 22);
		jLabelAmount.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelAmount.setText("Enter Amount :");
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(300, 260, 150, 22);
		jTextFieldAmount.setText("0.00");
		jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jTextFieldAmount);
		jTextFieldAmount.setBounds(470, 260, 150, 22);
		// Clicking the amount field opens the on-screen number pad for it.
		jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt){
				jTextFieldAmountMouseClicked(evt);
			}
		});
		// Losing focus re-parses the amount text through jTextFieldAmountFocusLost.
		jTextFieldAmount.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt){
				jTextFieldAmountFocusLost(evt);
			}
		});
		jLabelTotalAmt.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelTotalAmt.setText("Total Amount :");
		jPanel1.add(jLabelTotalAmt);
		jLabelTotalAmt.setBounds(300, 290, 150, 22);
		jTextFieldTotalAmt.setText("0.00");
		// Total and processed fields are disabled, so only code changes them; the user edits only
		// the amount field.
		jTextFieldTotalAmt.setEnabled(false);
		jTextFieldTotalAmt.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jTextFieldTotalAmt);
		jTextFieldTotalAmt.setBounds(470, 290, 150, 22);
		jLabelProcessedAmt.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelProcessedAmt.setText("Processed Amount :");
		jPanel1.add(jLabelProcessedAmt);
		jLabelProcessedAmt.setBounds(300, 320, 200, 22);
		jTextFieldProcessedAmt.setText("0.00");
		jTextFieldProcessedAmt.setEnabled(false);
		jTextFieldProcessedAmt.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jTextFieldProcessedAmt);
		jTextFieldProcessedAmt.setBounds(470, 320, 150, 22);
		ImageIcon lCashIcon 	= 	new ImageIcon("res/images/tran_normalsale_cash.jpg");
		jButtonCash.setIcon(lCashIcon);
		jButtonCash.setFont(new java.awt.Font("Arial", 1, 14));

		jButtonCash.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonCash.setBorderPainted(false);

		jButtonCash.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent evt){
				jButtonCashActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCash);
		jButtonCash.setBounds(110, 685, 112, 55);
		ImageIcon CreditCardIcon 		= 	new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
		jButtonCreditCard.setIcon(CreditCardIcon);
		jButtonCreditCard.setFont(new java.awt.Font("Arial", 1, 14));

		jButtonCreditCard.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonCreditCard.setBorderPainted(false);

		jButtonCreditCard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCreditCardActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCreditCard);
		jButtonCreditCard.setBounds(220, 685, 95, 55);
		ImageIcon DebitCardIcon 		= 	new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");
		jButtonDebitCard.setIcon(DebitCardIcon);
		jButtonDebitCard.setFont(new java.awt.Font("Arial", 1, 14));

		jButtonDebitCard.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonDebitCard.setBorderPainted(false);

		jButtonDebitCard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDebitCardActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonDebitCard);
		jButtonDebitCard.setBounds(315, 685, 90, 55);
		ImageIcon GiftCardIcon 			= 	new ImageIcon("res/images/tran_normalsale_gift_but.jpg");
		jButtonGiftCard.setIcon(GiftCardIcon);
		jButtonGiftCard.setFont(new java.awt.Font("Arial", 1, 14));

		jButtonGiftCard.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonGiftCard.setBorderPainted(false);

		jButtonGiftCard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonGiftCardActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonGiftCard);
		jButtonGiftCard.setBounds(402, 685, 89, 55);
		
		// The icon variable's name aside, this image and listener belong to jButtonOtherSale,
		// which calls otherPayment.
		ImageIcon dwollaIcon	 		= 	new ImageIcon("res/images/tran_normalsale_other_but.jpg");
		jButtonOtherSale.setIcon(dwollaIcon);
		jButtonOtherSale.setFont(new java.awt.Font("Arial", 1, 14));
        // The mnemonic lets the keyboard shortcut for 'G' trigger the other-payment button.
        jButtonOtherSale.setMnemonic('G');

		jButtonOtherSale.setBorderPainted(false);

		jButtonOtherSale.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				otherPayment(evt);
			}
		});
		jPanel1.add(jButtonOtherSale);
		jButtonOtherSale.setBounds(492, 685, 89, 55);
        ImageIcon CheckIcon 			= 	new ImageIcon("res/images/tran_normalsale_check_but.jpg");
		jButtonCheck.setIcon(CheckIcon);
		jButtonCheck.setFont(new java.awt.Font("Arial", 1, 14));

		jButtonCheck.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonCheck.setBorderPainted(false);

		jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCheckActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCheck);
		jButtonCheck.setBounds(582, 685, 95, 55);
		ImageIcon cancelIcon 			= 	new ImageIcon("res/images/cancel_with_okbut_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));

		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonCancel.setBorderPainted(false);

		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(689, 687, 105, 57);
		ImageIcon supportIcon = null;
		// The support icon is chosen once, when the frame is built, according to whether live
		// support is available.
		if(Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}
		else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		// The glass pane is sized to a fixed 1024x768 area starting at the frame's top-left
		// corner.
		glassPane.setBounds(0, 0, 1024, 768);
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1190, 900);
		FunctionKeySetting.setActions(jPanel1,this,this.graphicsDevice);
		// Static pointer to this frame; saveTransaction uses it as the owner of its save-error
		// dialog.
		SaveExchangeTransaction.current = this;
		pack();
	}

	/**
	 * startActivity and stopActivity show and hide the glass pane.
	 * jButtonDwollaSaleActionPerformed pairs them in a finally block, so input is blocked only
	 * while that handler runs.
	 */
	public void startActivity(){glassPane.setVisible(true);}

	public void stopActivity(){glassPane.setVisible(false);}

	/**
	 * The first call sets submitFlag and returns true. Later calls return false until some other
	 * code clears submitFlag; the cash, debit and other-payment paths set it back to false.
	 */
	public boolean preventReSubmit() {
		if(submitFlag)
			return false;
		submitFlag = true;
		return true;
	}

	/**
	 * This overload changes no state and just returns the negation of the flag passed in. The
	 * credit, gift and check handlers pass their own flag fields.
	 */
	public boolean preventReSubmit(boolean flag) {
		if(flag)
			return false;
		return true;
	}

	/**
	 * Parses after trimming, then rounds to two decimals through the pattern; for example,
	 * "12.346" gives 12.35. Null or blank text returns 0. Unparseable text shows a message, clears
	 * jTextFieldAmount whichever field was passed, and returns 0.
	 */
	private double getDoubleValue(String pStrVal)
	{
		double lValue 		= 0D;
		DecimalFormat lDF	=	new DecimalFormat("#########0.00");
		if(pStrVal != null && pStrVal.trim().length() > 0)
		{
			try{
				lValue 	=	Double.parseDouble(lDF.format(Double.parseDouble(pStrVal.trim())));
			}catch(Exception lExp){
				JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
				jTextFieldAmount.setText("");
			}
		}
		return lValue;
	}

	/**
	 * Returns null when the tender is acceptable. A positive amount fails only if the two-decimal
	 * sum exceeds the total: with total 50 and processed 30, 20 passes and 25 fails. A zero or
	 * negative amount fails unless isTxnInComplete is true.
	 */
	private String getErrMsgString(double pAmt, double pTotalAmt, double pProcessedAmt)
	{
		String lStr = null;
		DecimalFormat lDF	=	new DecimalFormat("#########0.00");
		if(pAmt > 0D)
		{
			double lSum = Double.parseDouble(lDF.format(pAmt+pProcessedAmt));
			if(lSum > pTotalAmt)
			{
				lStr	=	"The amount that has to be processed, cannot be greater than total amount.";
			}
		}
		else{
			if(!this.isTxnInComplete)
				lStr	=	"Please enter some valid amount.";
		}
		return lStr;
	}


	/**
	 * Builds a change message only when a positive amount overshoots the total. For example, total
	 * 40, processed 10 and amount 35 give "Change Amount: " plus the store currency and "5.00";
	 * otherwise it returns null.
	 */
	private String getBalanceMsgString(double pAmt, double pTotalAmt, double pProcessedAmt)
	{
		String lStr = null;
        GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
        // The currency symbol is read from the general settings table on every call.
        String currency = generalSettingsTbHandler.fetchCurrency();
		DecimalFormat lDF	=	new DecimalFormat("#########0.00");

                try{
                     if(pAmt > 0D && (pAmt+pProcessedAmt) > pTotalAmt)
                     {
                             lStr	= "Change Amount: " + currency + lDF.format(pAmt+pProcessedAmt-pTotalAmt);
                     }
                    }
                 catch(Exception e)  {
                     lStr = null;
                 }
		return lStr;
	}

	/**
	 * Numeric form of the same overshoot as getBalanceMsgString, rounded to two decimals, so 35 +
	 * 10 − 40 gives 5.0. saveTransaction subtracts this change from the cash, pay mode 8 and pay
	 * mode 9 lines.
	 */
	private double getBalance(double pAmt, double pTotalAmt, double pProcessedAmt)
	{
		double lBalance = 0D;
		DecimalFormat lDF	=	new DecimalFormat("#########0.00");
                try
                    {
                     if(pAmt > 0D && (pAmt+pProcessedAmt) > pTotalAmt)
                     {
                             lBalance =Double.parseDouble(lDF.format(pAmt+pProcessedAmt-pTotalAmt));
                     }
                    }
                 catch(Exception e)  {
                     lBalance = 0D;
                 }
		return lBalance;
	}
    /**
 * Let's take a String array and create a Vector row
 */
	public Vector<String> createVectorRow(String[] pDataArr)
	{
		Vector<String> lVector = new Vector<String>();
		if(pDataArr != null)
		{
			for(String lData:pDataArr)
			{
				lVector.addElement(lData);
			}
		}
		return lVector;
	}

	/**
	 * Save the entered transactions and the completed transactions
	 *
	 */
	public void saveTransaction()
	{
		try
		{
			// The static incomplete markers are cleared before anything else, so they are cleared
			// even when the list turns out to be empty.
			_resetOldData();
			if(splitTenderDetailsList==null || splitTenderDetailsList.isEmpty())
			{
				JOptionPane.showMessageDialog(this, "No split tender found.");
				return;
			}
			// The factory singleton is created if needed and given the parent before either save
			// path runs.
			TransactionFactory.getInstance();
			TransactionFactory.setParent(parent);
			boolean isCash = false;
			boolean isDwolla = false;
            boolean isStoreCredit = false;//Define boolean value for store credit
			POSTransaction lPOSTxnObj	= 	new POSTransaction();
			ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();

			int lPayModeId = 0;
			double totalAmnt = 0.0;
			double cashAmnt = 0.0;
			double dwollaAmnt = 0.0;
            double storeCreditAmnt = 0.0;//Define double value for store credit payment mode
			POSTransactionsSplitTenderDetails lSplitDetails = null;
			POSTransactionsSplitTenderDetails lSplitDetailsDwolla = null;
            POSTransactionsSplitTenderDetails lSplitDetailsCreditPaymode = null;//Split tender Details of store credit payment mode
			Iterator<POSTransactionsSplitTenderDetails> lItr = splitTenderDetailsList.iterator();
			// Positive entries of pay modes 1, 8, 9, 2 and 3 are summed into totalAmnt, with 1, 8
			// and 9 also summed on their own. Every other entry, including zero amounts, is copied
			// unchanged. Every element is removed, so splitTenderDetailsList ends empty.
			while(lItr.hasNext()){
				lSplitDetails =	lItr.next();
				lPayModeId =	lSplitDetails.getPayModeID();
				// Modes 2 and 3 only add to totalAmnt; no separate line is built for them below.
				if((lPayModeId == 1 || lPayModeId == 8 || lPayModeId == 9 ||
                    lPayModeId == 2 || lPayModeId == 3)
                    && lSplitDetails.getAmount() > 0.0){
					totalAmnt = (totalAmnt+lSplitDetails.getAmount());
					if(lPayModeId == 1){
						isCash = true;
						cashAmnt = (cashAmnt+lSplitDetails.getAmount());
					}
					if(lPayModeId == 8){
						isDwolla = true;
						dwollaAmnt = (dwollaAmnt+lSplitDetails.getAmount());
					}
                    if(lPayModeId == 9){
						isStoreCredit = true;
						storeCreditAmnt = (storeCreditAmnt+lSplitDetails.getAmount());
					}
				}
				else{
					lNewSplitDetails.add(lSplitDetails);
				}
				// The last pay mode 8 and 9 entries are kept whatever their amount, so their other
				// fields travel on when their totals are rewritten below.
				if(lPayModeId == 8)
                {
                    lSplitDetailsDwolla =	lSplitDetails;
                }
                if(lPayModeId == 9)
                {
                    lSplitDetailsCreditPaymode = lSplitDetails;
                }
				lItr.remove();
			}

			// Example for a normal sale: cash tenders of 10 and 35 against a total of 40 give
			// totalAmnt 45 and change 5 (amount 35, processed 10). The pay mode 99 line gets 45,
			// and the cash line gets 45 − 5 = 40.
			if(isCash || isDwolla || isStoreCredit){
				double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
				double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
				double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());
				double lBalanceAmt		=	getBalance(lAmount,lTotalAmt,lProcessedAmt);
				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(99);
				// On a refund the summary line holds only the change amount, copied into its
				// dwolla amount as well; otherwise it holds the full summed total.
				if(refundFlag)
				{
					lSplitDetails.setAmount(lBalanceAmt);
					lSplitDetails.setDwollaAmount(lBalanceAmt);
				}
				else
				{
					lSplitDetails.setAmount(totalAmnt);
				}
				lNewSplitDetails.add(lSplitDetails);
				lSplitDetails = new POSTransactionsSplitTenderDetails();
				// The change is subtracted from each of the cash, pay mode 8 and pay mode 9 lines
				// that exist, not spread among them.
				if(isCash){
					lSplitDetails.setPayModeID(1);
					lSplitDetails.setAmount(cashAmnt-lBalanceAmt);
					lNewSplitDetails.add(lSplitDetails);
				}
				if(isDwolla){
					// The kept pay mode 8 object is reused, so its other fields are saved with the
					// adjusted amount.
					lSplitDetailsDwolla.setPayModeID(8);
					lSplitDetailsDwolla.setAmount(dwollaAmnt-lBalanceAmt);			
					lNewSplitDetails.add(lSplitDetailsDwolla);
				}
                if(isStoreCredit){
					lSplitDetailsCreditPaymode.setPayModeID(9);
					lSplitDetailsCreditPaymode.setAmount(storeCreditAmnt-lBalanceAmt);
					lNewSplitDetails.add(lSplitDetailsCreditPaymode);
				}

			}


            // lSplitDetails always ends as the last object built here, and it is the object passed
            // to both save calls below.
            if(mCouponValue > 0.0){
                lSplitDetails = new POSTransactionsSplitTenderDetails();
                lSplitDetails.setPayModeID(7);
                lSplitDetails.setAmount(mCouponValue);
                lNewSplitDetails.add(lSplitDetails);
            }
			boolean lFlag = false;
			// typeOfSale is -1 for a normal sale
			if(typeOfSale != -1)
			{
				// An exchange-type sale is saved through SaveExchangeTransaction with the rebuilt
				// list, the sale type, the refund flag and lPOSTxnObj; a true result marks
				// success.
				if(SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale)parent).SaveSaleExchange(lNewSplitDetails,"","",typeOfSale,refundFlag,lSplitDetails,lPOSTxnObj))
				{
					lFlag = true;
				}
			}
			else
			{
				// A normal sale is saved through the parent's SaveSale with the rebuilt list.
				if(((JFrameNormalSale)parent).SaveSale(lNewSplitDetails,"",""))
				{
					lFlag = true;
				}
			}
			if(lFlag)
			{
				//Reset CRM data in EmailReceiptDetails class
				EmailReceiptDetails.getInstance().resetEmailReceiptDetails();

				//Resetting total item sold for referral loyalty program
                if(! (JFramePrepay.isPrepay) )
                {
                       	// The referral loyalty counters are reset only when the sale is not a
                       	// prepay.
                       	TransactionFactory.getInstance().resetTotalItemSold();
                       	//if sale void total refunded qty for referral loyalty program
                       	TransactionFactory.getInstance().voidTotalMaxRefundedQty();
                }
				// After the parent saves the sale, card rows and pay mode 8 rows are written under
				// the sale's transaction number. This also drains lNewSplitDetails.
				saveSlpitCreditAndDwollaTransaction(lSplitDetails,lNewSplitDetails,lPOSTxnObj);
                if(cp.isPolePresent())
                {
                    // The display task gets empty lines, so the pole is cleared to blank text once
                    // the sale is saved.
                    EventQueue.invokeLater(new PoleDevicePrinter(cp,"","",null));
                }

			}
			else
			{
				// On a failed save, the error dialog and the return to the parent appear only when
				// getIsCRMBuilder() is false; with datafromPrepaid this frame is disposed instead.
				if(!TransactionFactory.getInstance().getIsCRMBuilder()) {
					JOptionPane.showMessageDialog(SaveExchangeTransaction.current, "Error while saving data. Data not saved ");
					if(!datafromPrepaid){
						((JFrameParent)parent).submitFlag = false;
						parent.setLocation(this.getBounds().x, this.getBounds().y);
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
					}else{
						this.dispose();
					}
				}
				if(typeOfSale != -1)
				{
					// For type 2 or 1, the reference exchange number stored for the exchange
					// transaction is deleted when the save fails.
					if(typeOfSale == 2 || typeOfSale == 1)
					{
						String transactionNumber = "";
						transactionNumber = ((JFrameExchangeSale)parent).getExchangeTransactionNumber();
						if(transactionNumber!=null && transactionNumber.trim().length()>0)
						{
							POSTransaction transactionObjexc	= 	new POSTransaction();
							transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber);
						}
					}
					if(!datafromPrepaid){
						((JFrameExchangeSale)parent).NewSale();
						((JFrameExchangeSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setLocation(this.getBounds().x, this.getBounds().y);
					}
				}
				else
				{
					if(!datafromPrepaid){
						((JFrameNormalSale)parent).NewSale();
						((JFrameNormalSale)parent).setCustomFocus();
						((JFrameExchangeSale)parent).setLocation(this.getBounds().x, this.getBounds().y);
					}else{
						this.dispose();
					}
				}
				// Outside CRM builder mode the frame also goes through disposeFrame, so
				// JFrameParent cleanup runs.
				if(!TransactionFactory.getInstance().getIsCRMBuilder()) {
					disposeFrame();
				}
			}
		}
		catch(Exception lExp)
		{
			// Any exception during saving ends here with a retry message, and the resets after
			// this block are skipped.
			JOptionPane.showMessageDialog(this, "Some exception occurred. Please re-try the transaction.");
			return;
		}
		// After a normal finish these resets run once more, whatever the save result was.
		EmailReceiptDetails.getInstance().resetEmailReceiptDetails();
		TransactionFactory.getInstance().resetTotalItemSold();
		TransactionFactory.getInstance().voidTotalMaxRefundedQty();
	}

	public void saveSlpitCreditAndDwollaTransaction(POSTransactionsSplitTenderDetails lSplitDetails,ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails,POSTransaction lPOSTxnObj)
	{
		try{
			String lTxnNumber = "";
			// The transaction number comes from the parent according to typeOfSale: 2 is the
			// exchange number, 1 is the refund sale number, other non-normal types use the prepaid
			// or sale transaction, and -1 uses the normal sale's transaction.
			if(typeOfSale != -1)
			{
				if(typeOfSale == 2)
				{
					lTxnNumber = ((JFrameExchangeSale)parent).getExchangeTransactionNumber();
				}
				else if(typeOfSale == 1)
				{
					lTxnNumber = ((JFrameExchangeSale)parent).getRefundSaleTranno();
				}
				else
				{
					/*check if prepaid card */
					if(JFramePrepay.prepaid!=null)
					{
						// Reads this frame's prepaid field, set by _setData(Prepaid), while the
						// test above checks the static JFramePrepay.prepaid.
						lTxnNumber	=	prepaid.getTransactionNumber();
					}
					else
					{
						lTxnNumber = ((JFrameExchangeSale)parent).getSaletransactionObj().getTransactionNumber();
					}
				}
			}
			else
			{
				lTxnNumber = ((JFrameNormalSale)parent).getTransactionObj().getTransactionNumber();
			}
			// The sale type sent with each card row is 1 for a sale and 2 for a refund.
			int saleType = 1;
			if(refundFlag){
				saleType = 2;
			}

			String lTROUTD					= null;
			String lAuthCode				= null;
			String lREFERENCE				= null;
			String lSequenceNumber			= null;
			String lTransKey				= null;
			String lCardType				= null;
			String lStrAmount				= null;
			boolean lResult                 = false;
			// lBlnResult starts true and turns false on the first failed card insert. After that,
			// later card rows are skipped by the check below, though pay mode 8 rows are still
			// saved.
			boolean lBlnResult 				= true;
			String dwollaID					= null;
			double dwollaAmount				= 0;
			String dwollaImage				= null;
			String dwollaName				= null;
			String dwollaDate				= null;
			String dwollaTransactionNum		= null;
			while(lNewSplitDetails.size() > 0){
				// Entries are taken from the front, so they are processed in list order and the
				// caller's list ends empty.
				lSplitDetails			=	lNewSplitDetails.remove(0); // Takes the next split tender detail
				lTROUTD					=	lSplitDetails.getTroutd();
				lCardType				=	lSplitDetails.getIssuer();
				lAuthCode				=	lSplitDetails.getAuthCode();
				lStrAmount				=	String.valueOf(lSplitDetails.getAmount());
				lResult                 =   lSplitDetails.isResult(); 
				lREFERENCE				=	lSplitDetails.getReferenceNumber();
				lSequenceNumber			=	lSplitDetails.getSequenceNumber();
				lTransKey				=	lSplitDetails.getTransHashKey();
				dwollaID				=	lSplitDetails.getDwollaID();
				dwollaAmount			=	lSplitDetails.getDwollaAmount();
				dwollaImage				=	lSplitDetails.getDwollaImage();
				dwollaName				=	lSplitDetails.getDwollaName();
				dwollaDate				=	lSplitDetails.getDwollaTransDate();
				dwollaTransactionNum	=	lSplitDetails.getDwollaTransactionNum();
				
				// Only entries with a non-blank issuer are saved as card rows; rows with a blank
				// issuer, such as the 99, cash and coupon lines, are not.
				if(lCardType != null && lCardType.trim().length() > 0 && lBlnResult){
                    System.out.println("Hello on the saving");

					if(ActivePaymentGateway.equals("AUTH.NET")||ActivePaymentGateway.equals("ZIVO"))
					{
                        System.out.println("Hello on the saving inside the if block");
						// The amount goes through String.valueOf and Float.parseFloat, so 40.0
						// becomes "40.0" and then 40.0f. Only this gateway helper also receives
						// the transaction hash key.
						lBlnResult     =   authNetObj.inserIntoDatabase(lTROUTD, lCardType,saleType, Float.parseFloat(lStrAmount) ,lResult, lAuthCode,lREFERENCE,lSequenceNumber,lTxnNumber,lTransKey);
					}
					else
					{
						lBlnResult 	  = 	pcchargeObj.inserIntoDatabase(lTROUTD, lCardType,saleType, Float.parseFloat(lStrAmount) ,lResult, lAuthCode,lREFERENCE,lSequenceNumber,lTxnNumber);
					}
				}
				// Any entry with a non-blank dwolla transaction number is saved through
				// TransactionFactory, whether or not card rows failed.
				if(dwollaTransactionNum != null && dwollaTransactionNum.trim().length() > 0 )
				{
					TransactionFactory.getInstance().saveDwollaPayment(	dwollaTransactionNum,dwollaImage,dwollaAmount,dwollaDate,dwollaID,dwollaName,lTxnNumber)	;
				}
			}
			if(lBlnResult)
			{
				// Outside prepay mode the parent is reset for a new sale. In prepay mode only this
				// frame is disposed.
				if(!JFramePrepay.isPrepay){
					((JFrameParent)parent).submitFlag = false;
					if(typeOfSale != -1)
					{
						((JFrameExchangeSale)parent).NewSale();
						((JFrameExchangeSale)parent).setCustomFocus();
					}
					else
					{
						((JFrameNormalSale)parent).NewSale();
						((JFrameNormalSale)parent).setCustomFocus();
					}
					// In CRM builder mode the parent is reset but neither window is shown or
					// disposed.
					if(!TransactionFactory.getInstance().getIsCRMBuilder()) {
						this.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.disposeFrame();
						parent.setVisible(true);
					}
				}else{
					disposeFrame();
				}
			}
			else
			{
				// A failed card insert removes the whole saved transaction by its number. The
				// parent is then reset for a new sale even in CRM builder mode.
				lPOSTxnObj	.	delete(lTxnNumber);
				if(!TransactionFactory.getInstance().getIsCRMBuilder()) {
					JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
					((JFrameParent)parent).submitFlag = false;
					this.parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					this.disposeFrame();
				}
				if(typeOfSale != -1)
				{
					((JFrameExchangeSale)parent).NewSale();
					((JFrameExchangeSale)parent).setCustomFocus();
				}
				else
				{
					((JFrameNormalSale)parent).NewSale();
					((JFrameNormalSale)parent).setCustomFocus();
				}
			}
		}
		catch(Exception e)
		{
			// Exceptions are logged only, so the user sees no message and the windows stay as they
			// were.
			getLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * Checks jTextFieldCash: it must parse, be positive and be below the total. Blank text fails
	 * the parse with "Invalid Cash Amount!"; with total 50, 50 fails and 49.99 passes. Messages
	 * are collected and shown together, and the method returns false when any exist.
	 */
	public boolean ValidateSale()
    {
		boolean blnResult 	= 	true;
		ArrayList msg 		= 	new java.util.ArrayList();
		try
		{
			Float checkAmountObj = new Float(jTextFieldCash.getText());
		}
		catch(NumberFormatException excp)
		{
			msg.add("Invalid Cash Amount!");
		}
		catch(Exception e)
		{
		}

		try
		{
			if(msg.isEmpty())
			{

				if(jTextFieldCash.getText() == null || jTextFieldCash.getText().trim().equals("") || Double.parseDouble(jTextFieldCash.getText()) <= 0)
					msg.add("Please enter Cash Amount!");
				if(Double.parseDouble(jTextFieldCash.getText()) >= Double.parseDouble(jTextFieldTotalAmt.getText()))
					msg.add("Please enter cash Amount less then Total Amount!");
			}
			if(!msg.isEmpty()) {
				JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				blnResult	=	false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return blnResult;
	}

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			// Cancelling with tender rows on screen stores this frame in lInstance and sets
			// isTxnInComplete.
			if(jTableItems.getRowCount() > 0)
            {
				lInstance = this;
				this.isTxnInComplete = true;
			}
			// Outside prepay, the parent is shown again and gets focus, and an exchange parent
			// also receives rowNames. In prepay this frame is only disposed.
			if(! (JFramePrepay.isPrepay) && JFramePrepay.prepaid==null){
				((JFrameParent)parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if(typeOfSale != -1)
				{
					((JFrameExchangeSale)parent).setCustomFocus();
					((JFrameExchangeSale)parent).setSplittenderdetails(rowNames);
				}
				else
				{
					((JFrameNormalSale)parent).setCustomFocus();
				}
				dispose();
			}else{
				this.dispose();
			}
		}
		else
		{
			// After a session timeout the login screen is shown and this frame is disposed without
			// touching the parent.
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	/**
	 * Calls the Number Pad form to enter the values
	 * @param field
	 */
	public void setNumberPadData(JTextField field){
		// setNumberPadData and setNumberPad do the same work: they point the number pad at a field
		// and show it at this frame's top-left corner.
		this.jFrameNumberPad._setData(field);
		this.jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		this.jFrameNumberPad.setVisible(true);
	}

	private void jButtonCashActionPerformed(java.awt.event.ActionEvent evt) {
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
        String currency = generalSettingsTbHandler.fetchCurrency();
		if(!UserManagement.getInstance().sessionTimedout())
		{
			// Both branches below follow the same steps. Only this one with a parent also resets
			// the parent's submitFlag and rejects a trailing decimal point.
			if(this.parent != null)
			{
				DecimalFormat lDF	=	new DecimalFormat("#########0.00");
				((JFrameParent)parent).submitFlag = false;
				try{
					// An amount ending in a dot, such as "12.", has an empty fraction and is
					// rejected before any parsing.
					if(jTextFieldAmount.getText().contains("."))
					{
						int inputLength = jTextFieldAmount.getText().length();
						int decimalAt = jTextFieldAmount.getText().indexOf(".");
						String fraction = jTextFieldAmount.getText().substring((decimalAt + 1), inputLength);
						if(fraction == null || fraction.trim().length() <= 0)
						{
							JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
							return;
						}
					}
				}catch(Exception ex){
					JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
					return;
				}
				// The double values are rounded to two decimals, while the BigDecimal copies keep
				// the exact field text for the comparison below.
				double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
				double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
				double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());

				BigDecimal bAmount 		= 	new BigDecimal(jTextFieldAmount		.getText());
				BigDecimal bTotalAmt 	= 	new BigDecimal(jTextFieldTotalAmt	.getText());
				BigDecimal bProcessedAmt= 	new BigDecimal(jTextFieldProcessedAmt	.getText());
				// The change message is shown before the zero check; for example, total 40,
				// processed 10 and amount 35 shows a change of 5.00.
				String lBalanceStr = getBalanceMsgString(lAmount,lTotalAmt,lProcessedAmt);
				if(lBalanceStr != null && lBalanceStr.trim().length() > 0)
				{
					JOptionPane.showMessageDialog(this, lBalanceStr);
				}

					// A zero amount, including blank or unparseable text that getDoubleValue turns
					// into 0, clears the field and stops here.
					if(lAmount == 0.0D){
					JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
					jTextFieldAmount.setText("");
					return;
				}
				// Adds the cash tender to the multi split tender list
				if(lAmount > 0.0D)
				{
					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
					lSplitTenderDetails.setPayModeID(1);
					lSplitTenderDetails.setAmount(lAmount);
					splitTenderDetailsList.add(lSplitTenderDetails);
				}
                BigDecimal totalprocessedamount = bAmount.add(bProcessedAmt);

                int compare = totalprocessedamount.compareTo(bTotalAmt);       //if totalprocessedamount > bTotalAmt, compare = 1; if equal compare =0;


				// A row is added only when both the exact BigDecimal sum and the rounded double
				// sum stay below the total. For example, total 40, processed 10 and amount 20 add
				// a "Cash | -- | 20.00" row and leave processed 30.00 and amount 10.00. Amount 30
				// reaches the total and saves instead.
				if((compare < 0) && !((lAmount+lProcessedAmt) >= lTotalAmt)){
					rows.add(createVectorRow(new String[]{"Cash","--",lDF.format(Double.valueOf(String.valueOf(lAmount)))}));
					jTableItems.addNotify();
					jTextFieldProcessedAmt.setText(lDF.format(lAmount+lProcessedAmt));
					jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
					rowNames.add("Cash");
				}else{
					this.saveTransaction();
					// After saving, the field shows total minus processed minus amount, which is
					// negative when change was given; 40 − 10 − 35 gives "-5.00".
					jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
					rowNames.add("Cash");
				}

				// A positive remainder means more tenders follow, so the pole shows processed and
				// this cash amount, each cut to 9 characters. Otherwise it shows amount due, the
				// mode code and change. PoleDevicePrinter writes only its first two lines, so
				// change is not written.
				double lAmount1	=	getDoubleValue(	jTextFieldAmount.getText());
				if(lAmount1 > 0D)
				{
                    String amt = "";
					String pro = "";
					rounding df = this.df;
                    amt = df.doubleToString(lAmount);
                    int lenAmt = amt.length();
                    if(lenAmt >=9) {
                        amt = amt.substring(0, 9);
                    }
                    pro =jTextFieldProcessedAmt.getText();
                    int lenPro=pro.length();
                    if(lenPro >=9) {
                        pro = pro.substring(0, 9);
                    }

					if(cp.isPolePresent())
					{
						EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + pro,"Cash(C)  : " + currency + amt,null));
					}
				}
				else{
                    String tot = "";
                    tot =jTextFieldTotalAmt.getText();
                    int lenTot=tot.length();
                    // The total is cut to 7 characters and a literal "0" is appended in the
                    // amount-due text below.
                    if(lenTot >=7) {
                        tot = tot.substring(0, 7);
                    }
					rounding df = this.df;
                    String change = df.doubleToString(lAmount+lProcessedAmt-lTotalAmt);
                    int lenChange = change.length();
                    if(lenChange >=7) {
                        change = change.substring(0, 7);
                    }
					// The mode code lists tender types in a fixed order; for example, Cash then
					// Credit gives "C/Cr".
					String mode = createModeToDisplay(rowNames);
					if(cp != null && cp.isPolePresent())
					{
                         EventQueue.invokeLater(new PoleDevicePrinter(cp, "Amount Due : " + currency + tot + "0",mode,"Chng: " + currency + change));
					}
				}
			}
			else
			{
				// This branch runs when parent is null and repeats the tender steps above without
				// the trailing-dot check or the submitFlag reset.
				DecimalFormat lDF	=	new DecimalFormat("#########0.00");
				double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
				double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
				double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());

				BigDecimal bAmount 		= 	new BigDecimal(jTextFieldAmount		.getText());
				BigDecimal bTotalAmt 	= 	new BigDecimal(jTextFieldTotalAmt	.getText());
				BigDecimal bProcessedAmt= 	new BigDecimal(jTextFieldProcessedAmt	.getText());
				String lBalanceStr = getBalanceMsgString(lAmount,lTotalAmt,lProcessedAmt);
				if(lBalanceStr != null && lBalanceStr.trim().length() > 0)
				{
					JOptionPane.showMessageDialog(this, lBalanceStr);
				}

				if(lAmount == 0.0D){
					JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
					return;
				}
				// Adds the cash tender to the multi split tender list
				if(lAmount > 0.0D)
				{
					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
					lSplitTenderDetails.setPayModeID(1);
					lSplitTenderDetails.setAmount(lAmount);
					splitTenderDetailsList.add(lSplitTenderDetails);
				}
                BigDecimal totalprocessedamount = bAmount.add(bProcessedAmt);

                int compare = totalprocessedamount.compareTo(bTotalAmt);

				if((compare < 0) && !((lAmount+lProcessedAmt) >= lTotalAmt)){
					rows.add(createVectorRow(new String[]{"Cash","--",lDF.format(Double.valueOf(String.valueOf(lAmount)))}));
					jTableItems.addNotify();
					jTextFieldProcessedAmt.setText(lDF.format(lAmount+lProcessedAmt));
					jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
					rowNames.add("Cash");
				}else{
					this.saveTransaction();
					jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
					rowNames.add("Cash");
				}

				double lAmount1	=	getDoubleValue(	jTextFieldAmount.getText());
				if(lAmount1 > 0D)
				{
                    String amt = "";
					String pro = "";
					rounding df = this.df;
                    amt = df.doubleToString(lAmount);
                    int lenAmt = amt.length();
                    if(lenAmt >=9) {
                        amt = amt.substring(0, 9);
                    }
                    pro =jTextFieldProcessedAmt.getText();
                    int lenPro=pro.length();
                    if(lenPro >=9) {
                        pro = pro.substring(0, 9);
                    }

					if(cp.isPolePresent())
					{
						EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + pro,"Cash(C)  : " + currency + amt,null));
					}
				}
				else{
                    String tot = "";
                    tot =jTextFieldTotalAmt.getText();
                    int lenTot=tot.length();
                    if(lenTot >=7) {
                        tot = tot.substring(0, 7);
                    }
					rounding df = this.df;
                    String change = df.doubleToString(lAmount+lProcessedAmt-lTotalAmt);
                    int lenChange = change.length();
                    if(lenChange >=7) {
                        change = change.substring(0, 7);
                    }
					String mode = createModeToDisplay(rowNames);
					if(cp != null && cp.isPolePresent())
					{
                         EventQueue.invokeLater(new PoleDevicePrinter(cp, "Amount Due : " + currency + tot + "0",mode,"Chng: " + currency + change));
					}
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.disposeFrame();
		}
	}

	/**
	 * Writes under a lock on cp, clearing before each step: the given lines, then "Thank You !!",
	 * then the store welcome text formatted to 20 characters.
	 */
	class PosSplittenderPrinter implements Runnable
	{
        CustomerPoleDisplay cp = null;
        String message1;
        String message2;
        String message3;
        public PosSplittenderPrinter(CustomerPoleDisplay cp,String message1,String message2,String message3)
        {
            this.cp = cp;
            this.message1 = message1;
            this.message2 = message2;
            this.message3 = message3;
        }
        public void run(){


            synchronized (cp){
                cp.clearDisplay();
                cp.writeCustomerPoleDisplay(message1, message2,message3);
                cp.clearDisplay();
                cp.writeCustomerPoleDisplay("Thank You !!");
                cp.clearDisplay();
                cp.writeCustomerPoleDisplay(StringFormatter.getFormattedStringForWelcomeMessage("Welcome to " + UserManagement.getStoreName() + " !!",20));
            }
        }
	}

	/**
	 * Queued with EventQueue.invokeLater, so it runs on the event thread after the current handler
	 * returns. It locks cp while writing and writes only message1 and message2; message3 is stored
	 * but never shown.
	 */
	class PoleDevicePrinter implements Runnable
	{
        CustomerPoleDisplay cp = null;
        String message1;
        String message2;
        String message3;
        public PoleDevicePrinter(CustomerPoleDisplay cp,String message1,String message2,String message3)
        {
            this.cp = cp;
            this.message1 = message1;
            this.message2 = message2;
            this.message3 = message3;
        }
        public void run(){
            synchronized (cp){
                if(cp != null && cp.isPolePresent())
                {
                    cp.clearDisplay();
                    cp.writeCustomerPoleDisplay(message1, message2);
                }
            }
        }
    }

	/**
	 * Behaves the same as PoleDevicePrinter: it clears the pole and writes the first two messages
	 * while holding the lock on cp.
	 */
	class PoleDevicePrinter1 implements Runnable
	{
        CustomerPoleDisplay cp = null;
        String message1;
        String message2;
        String message3;
        public PoleDevicePrinter1(CustomerPoleDisplay cp,String message1,String message2,String message3)
        {
            this.cp = cp;
            this.message1 = message1;
            this.message2 = message2;
            this.message3 = message3;
        }
        public void run(){
            synchronized (cp){
                if(cp != null && cp.isPolePresent())
                {
                    cp.clearDisplay();
                    cp.writeCustomerPoleDisplay(message1, message2);
                }
            }
        }
	}

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
		setNumberPad(jTextFieldAmount);
	}

	private void jTextFieldAmountFocusLost(java.awt.event.FocusEvent evt) {
		//Check whether the entered amount is proper or not
		boolean lResult = false;
		try{
			Double.parseDouble(jTextFieldAmount.getText().toString());
		}catch(Exception e){
			lResult = true;
		}
	}

	public void setNumberPad(JTextField textField){
		this.jFrameNumberPad._setData(textField);
		this.jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		this.jFrameNumberPad.setVisible(true);
	}

	private void jButtonCreditCardActionPerformed(java.awt.event.ActionEvent evt) {
		// Turning off always-on-top applies before the session and resubmit checks, so it happens
		// even when the handler does nothing else.
		this.setAlwaysOnTop(false);
		if(!UserManagement.getInstance().sessionTimedout())
		{
			// Proceeds only while creditsubmitFlag is false; this handler never changes that flag.
			if(preventReSubmit(creditsubmitFlag)){
				try{
					DecimalFormat lDF	=	new DecimalFormat("#########0.00");
                    GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
                    String currency = generalSettingsTbHandler.fetchCurrency();
					JFrameCreditCardSale jFrameCreditCardSale = null;
					double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
					double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
					double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());
					String lErrStr = getErrMsgString(lAmount,lTotalAmt,lProcessedAmt);
					if(lErrStr != null && lErrStr.trim().length() > 0)
					{
						JOptionPane.showMessageDialog(this, lErrStr);
					}
					else{
						// The formatted sum avoids floating point errors in the comparison
						double sumAmt = lAmount+lProcessedAmt;
						if(!( (Double.parseDouble(lDF.format(sumAmt))) >= lTotalAmt ))
						{
						   // The credit frame gets the sale type and refund flag only for
						   // exchange-type sales. The true passed to _setDataFromMultiSplit below
						   // marks a tender that leaves the total unreached.
						   if(typeOfSale != -1)
							{
								jFrameCreditCardSale = new JFrameCreditCardSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
							}
							else{
								jFrameCreditCardSale = new JFrameCreditCardSale(parent,this.graphicsDevice,this);
							}
							jFrameCreditCardSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",true, pRefNumber);
							jFrameCreditCardSale.setCustomeTitle(title,true);

							// For this gateway id the card frame stays hidden and
							// processPaygistixResponse drives it from the gateway's file response.
							// Otherwise the card frame is shown and this frame is hidden.
							if (ActivePaymentGateway.equals("PAYGISTICS")){
								jFrameCreditCardSale.setVisible(false);
								this.setVisible(true);
								processPaygistixResponse("Credit", String.valueOf(lAmount), pRefNumber, jFrameCreditCardSale);
							}
							else{
								jFrameCreditCardSale.setVisible(true);
								this.setVisible(false);
							}

							rowNames.add("Credit");

						if(cp.isPolePresent())
						{
							EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + lAmount,"Credit(Cr)  : " + currency + lAmount,null));
							// The sums are compared as printed doubles, which are equal only when
							// both print the same way; for example, 20.0 + 10.0 and 30.0 both
							// print "30.0".
							int compare = String.valueOf(sumAmt).compareTo(String.valueOf(lTotalAmt));
							if(compare == 0)
							{
								setDisplay();

							}
						}
						// Returning here skips the amount-field update below, so after a partial
						// credit tender the field still shows the entered amount.
						return;
					  }
						else{
						  if(typeOfSale != -1)
						  {
								jFrameCreditCardSale = new JFrameCreditCardSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
						  }
						  else{
								jFrameCreditCardSale = new JFrameCreditCardSale(parent,this.graphicsDevice,this);
							}

							// false marks this credit tender as the one that reaches or passes the
							// total.
							jFrameCreditCardSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",false, pRefNumber);
							jFrameCreditCardSale.setCustomeTitle(title,true);
						    if (ActivePaymentGateway.equals("PAYGISTICS")){
								jFrameCreditCardSale.setVisible(false);
								this.setVisible(true);
								processPaygistixResponse("Credit", String.valueOf(lAmount), pRefNumber, jFrameCreditCardSale);
							}
							else{
								jFrameCreditCardSale.setVisible(true);
								this.setVisible(false);
							}
						  rowNames.add("Credit");
						  if(cp.isPolePresent())
						  {
						    EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + lAmount,"Credit(Cr)  : " + currency + lAmount,null));
						    int compare = String.valueOf(sumAmt).compareTo(String.valueOf(lTotalAmt));
						    if(compare == 0)
						    {
							  setDisplay();

						    }
						  }
					 }

					// Only the final-tender branch gets here; the field becomes total minus
					// processed minus amount, usually 0.00.
					jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));

				}
				}
				catch(Exception e){
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.disposeFrame();
		}
	}

	private void jButtonDwollaSaleActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(preventReSubmit(creditsubmitFlag)){
				try{
					// The glass pane blocks input while the payment details are fetched, and the
					// finally block always hides it again.
					startActivity();
					DecimalFormat lDF	=	new DecimalFormat("#########0.00");
					double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
					double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
					double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());
					String lErrStr = getErrMsgString(lAmount,lTotalAmt,lProcessedAmt);
					if(lErrStr != null && lErrStr.trim().length() > 0)
					{
						JOptionPane.showMessageDialog(this, lErrStr);
					}
					else{
						double sumAmt = lAmount+lProcessedAmt;
						if( !((Double.parseDouble(lDF.format(sumAmt))) >= lTotalAmt ))
						{
							// true tells the pay mode 8 frame that more tenders will follow; false
							// marks the last tender.
							validateSetMultiSplitTenderDate(true,lAmount);
						}
						else{
							validateSetMultiSplitTenderDate(false,lAmount);
						}
						jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
					}
				}
				catch(Exception e){
				}
				finally{
					stopActivity();
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.disposeFrame();
		}
	}

	/**
	 * Fetches the transaction details first. A refund then opens the refund frame with the contact
	 * map, and a sale opens the payment frame with the transaction list, contacts and dates. Both
	 * receive the amount, a row-added flag and pRefNumber, and this frame is disabled while they
	 * are open.
	 */
	public void validateSetMultiSplitTenderDate(boolean rowAdded,double lAmount)
	{
		JFrameDwollaRefundTransactions jFrameRefund	=	null;
		JFrameDwollaPayment jFrameSales				=	null;
		try{
			DwollaTransaction.getDwollaTransaction().getDwollaTransactionDetails();
			if(refundFlag)
			{
				jFrameRefund = new JFrameDwollaRefundTransactions(this,lAmount,DwollaTransaction.getDwollaTransaction().lContactDataMap);
				jFrameRefund._setDataFromMultiSplit("MultipleSplit",this.lDF.format(lAmount),"paymode",rowAdded, pRefNumber);
				jFrameRefund.setVisible(true);
				this.setEnabled(false);
			}
			else{
				jFrameSales = new JFrameDwollaPayment(this,DwollaTransaction.getDwollaTransaction().listOfDwollaTransaction,DwollaTransaction.getDwollaTransaction().lContactDataMap,DwollaTransaction.getDwollaTransaction().getDateOfDwollaTransactions(),lAmount);
				jFrameSales._setDataFromMultiSplit("MultipleSplit",this.lDF.format(lAmount),"paymode",rowAdded, pRefNumber);
				jFrameSales.setVisible(true);
				this.setEnabled(false);
			}
		}
		catch(DwollaAPIException ex){
			// A lookup failure with an endpoint exception wrapping a NullPointerException gets the
			// account-registration message; every other failure is logged and shows its own
			// message.
			if(ex.getCause() instanceof DwollaEndPointException)
			{
				if(ex.getCause().getCause() instanceof NullPointerException)
				{
					_logger.error("Sorry! Dwolla Access not found. Please register your dwolla account with CAS");
					showErrorDialog("Sorry! Dwolla Access not found. Please register your dwolla account with CAS");
				}
				else{
					showException(ex);
				}
			}
			else{
				showException(ex);
			}
		}
		catch(DwollaTransactionException ex)
		{
			showException(ex);
		}
		catch(DwollaParamRequiredException ex)
		{
			showException(ex);
		}
		catch(Exception ex)
		{
			showException(ex);
		}
		catch(Throwable ex)
		{
			showException(ex);
		}
        // These two steps run even after an error, so this frame stays disabled. The label added
        // to rowNames is not one that createModeToDisplay maps.
        this.setEnabled(false);
		rowNames.add("Dwolla");
	}

	/**
	 * Error dialogs are owned by the parent frame rather than this one.
	 */
	private void showErrorDialog(String message)
	{
		JOptionPane.showMessageDialog(parent,message,"Dwolla Error",JOptionPane.ERROR_MESSAGE);
	}

	public void showException(Throwable ex)
	{
		_logger.error(ex.getMessage(),ex);
		showErrorDialog(ex.getMessage());
	}

	/**
	 * The total is cut to 7 characters before a literal "0" is appended. For mode codes made only
	 * of credit and gift, the task is queued with no change line; other modes are queued only when
	 * a pole is present, with change "0.00", which PoleDevicePrinter does not write.
	 */
	public void setDisplay()
	{
		String tot = jTextFieldTotalAmt.getText();
		int lenTot=tot.length();
        GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
        String currency = generalSettingsTbHandler.fetchCurrency();
		if(lenTot >=7) {
			tot = tot.substring(0, 7);
		}
		String mode = createModeToDisplay(rowNames);
		if(mode.equals("G/Cr") || mode.equals("Cr/G") || mode.equals("Cr") || mode.equals("G"))
		{
			EventQueue.invokeLater(new PoleDevicePrinter(cp,"Amount Due : " +  currency + tot + "0",mode,null));
		}
		else
		{
			if(cp.isPolePresent())
			{
				PoleDevicePrinter polePritTarget = new PoleDevicePrinter(cp,"Amount Due : " + currency + tot + "0",mode,"Chng: " + currency + "0.00");
				EventQueue.invokeLater(polePritTarget);
			}
		}
	}

	private void jButtonDebitCardActionPerformed(java.awt.event.ActionEvent evt) {
		// Unlike the credit, gift and check handlers, debit has no resubmit guard. It resets the
		// parent's submitFlag unless a prepay is running.
		this.setAlwaysOnTop(false);
        GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
        String currency = generalSettingsTbHandler.fetchCurrency();
		if(!UserManagement.getInstance().sessionTimedout())
		{
			try{
				DecimalFormat lDF	=	new DecimalFormat("#########0.00");
				if(! (JFramePrepay.isPrepay) ){
					((JFrameParent)parent).submitFlag = false;
				}
				JFrameDebitCardSale jFrameDebitCardSale = null;
				double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
				double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
				double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());
				String lErrStr = getErrMsgString(lAmount,lTotalAmt,lProcessedAmt);
				if(lErrStr != null && lErrStr.trim().length() > 0)
				{
					JOptionPane.showMessageDialog(this, lErrStr);
				}
				else{
					// This comparison uses the raw double sum without rounding it to two decimals
					// first.
					if( !((lAmount+lProcessedAmt) >= lTotalAmt ))
					{
						if(typeOfSale != -1){
							jFrameDebitCardSale = new JFrameDebitCardSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
						}
						else{
							jFrameDebitCardSale = new JFrameDebitCardSale(parent,this.graphicsDevice,this);
						}
						jFrameDebitCardSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",true);
						jFrameDebitCardSale.setCustomeTitle(title,true);

						// For this gateway id the debit frame stays hidden and
						// processPaygistixResponse drives it; otherwise the debit frame is shown
						// and this frame is hidden.
						if(ActivePaymentGateway.equals("PAYGISTICS"))
						{
							jFrameDebitCardSale.setVisible(false);
							this.setVisible(true);
							processPaygistixResponse("Debit",String.valueOf(lAmount),pRefNumber,jFrameDebitCardSale);
						}
						else
						{
							jFrameDebitCardSale.setVisible(true);
							this.setVisible(false);
						}
						rowNames.add("Debit");

						if(cp.isPolePresent())
						{
							EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + lAmount,"Debit(Db)  : " + currency + lAmount,null));
						}
						// Equality is tested on printed doubles, as in the credit handler; a match
						// refreshes the pole through setDisplay.
						int compare = String.valueOf(lAmount+lProcessedAmt).compareTo(String.valueOf(lTotalAmt));
						if(compare == 0)
						{
							setDisplay();
						}
					}else{
						if(typeOfSale != -1){
							jFrameDebitCardSale = new JFrameDebitCardSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
						}
						else{
							jFrameDebitCardSale = new JFrameDebitCardSale(parent,this.graphicsDevice,this);
						}
						jFrameDebitCardSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",false);
						jFrameDebitCardSale.setCustomeTitle(title,true);
						// On the last debit tender this frame is hidden in both gateway branches,
						// and "Debit" is not added to rowNames.
						if(ActivePaymentGateway.equals("PAYGISTICS"))
						{
							jFrameDebitCardSale.setVisible(false);
							processPaygistixResponse("Debit",String.valueOf(lAmount),pRefNumber,jFrameDebitCardSale);
						}
						else
						{
							jFrameDebitCardSale.setVisible(true);
						}
						this.setVisible(false);
					}
					// The amount field has not been updated yet, so this reads the entered amount,
					// not the remainder. The pole writes here run directly on the calling thread
					// instead of being queued.
					double lAmount1	=	getDoubleValue(	jTextFieldAmount.getText());
					if(lAmount1 != 0D)
					{
						if(cp.isPolePresent())
						{
							cp.clearDisplay();
							cp.writeCustomerPoleDisplay("Processed: "+ currency + getDoubleValue(jTextFieldAmount.getText()),"Debit    :  " + currency +lAmount1);
						}
					}
					else{
						cp.clearDisplay();
						String mode = createModeToDisplay(rowNames);
						if(!this.rowNames.contains("Debit"))
							mode = mode + "/Debit";
						cp.writeCustomerPoleDisplay("Amount Due : " + currency + getDoubleValue(jTextFieldTotalAmt.getText()),mode);
					}
					int compare = String.valueOf(lAmount+lProcessedAmt).compareTo(String.valueOf(lTotalAmt));
					if(compare == 0)
					{
						setDisplay();
					}
					jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
				}
			}
			catch(Exception e) {

			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.disposeFrame();
		}
	}

	private void jButtonGiftCardActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(preventReSubmit(giftsubmitFlag)){
				try{
					GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
                    String currency = generalSettingsTbHandler.fetchCurrency();
					DecimalFormat lDF	=	new DecimalFormat("#########0.00");
					// The gift flag is cleared again right after the guard, so the next click
					// passes preventReSubmit once more.
					giftsubmitFlag = false;
					// Refunds are refused for the card gateway id tested here, before any amounts
					// are read.
					if(refundFlag && ActiveCardPaymentGateway.equals("TCC"))
					{
						JOptionPane.showMessageDialog(this,ConstantMessages.TCC_DENIED_ON_REFUND);
						return;
					}

					JFrameGiftCardSale jFrameGiftCardSale = null;
					double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
					double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
					double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());
					String lErrStr = getErrMsgString(lAmount,lTotalAmt,lProcessedAmt);
					if(lErrStr != null && lErrStr.trim().length() > 0)
					{
						JOptionPane.showMessageDialog(this, lErrStr);
					}
					else{
						BigDecimal bdAmount 		= new BigDecimal(getDoubleValue(jTextFieldAmount		.getText()));
						BigDecimal bdlProcessedAmt  =new BigDecimal(jTextFieldProcessedAmt.getText());
						bdAmount = bdAmount.add(bdlProcessedAmt);

						double sumAmt = getDoubleValue(jTextFieldAmount.getText()) + getDoubleValue(jTextFieldProcessedAmt.getText());
						// The sum is rounded to two decimals before it is compared, so 29.999 with
						// processed 10 against a total of 40 counts as reaching the total.
						if(!( (Double.parseDouble(lDF.format(sumAmt))) >= lTotalAmt ))
						{
							if(typeOfSale != -1){
								jFrameGiftCardSale = new JFrameGiftCardSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
							}
							else{
								jFrameGiftCardSale = new JFrameGiftCardSale(parent,this.graphicsDevice,this);
							}
							jFrameGiftCardSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",true);
							jFrameGiftCardSale.setCustomeTitle(title,true);
							// Gift frames are always shown and this frame hidden, whatever payment
							// gateway is active.
							jFrameGiftCardSale.setVisible(true);
							this.setVisible(false);
							rowNames.add("Gift");


							if(cp.isPolePresent())
							{
								EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + lAmount,"Gift: " + currency + lAmount,null));
								int compare = String.valueOf(sumAmt).compareTo(String.valueOf(lTotalAmt));
							}
						}else{
							if(typeOfSale != -1){
								jFrameGiftCardSale = new JFrameGiftCardSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
							}
							else{
								jFrameGiftCardSale = new JFrameGiftCardSale(parent,this.graphicsDevice,this);
							}
							jFrameGiftCardSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",false);
							jFrameGiftCardSale.setCustomeTitle(title,true);
							jFrameGiftCardSale.setVisible(true);
							this.setVisible(false);
							rowNames.add("Gift");


							if(cp.isPolePresent())
							{
								EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + lAmount,"Gift: " + currency + lAmount,null));
								int compare = String.valueOf(sumAmt).compareTo(String.valueOf(lTotalAmt));
							}
						}
						jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
					}
				}
				catch(Exception e) {

				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.disposeFrame();
		}
	}

	private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(preventReSubmit(checksubmitFlag)){
				try{
					GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
                    String currency = generalSettingsTbHandler.fetchCurrency();
					DecimalFormat lDF	=	new DecimalFormat("#########0.00");
					// The check flag is cleared right after the guard, so every click can open a
					// new check frame.
					checksubmitFlag = false;
					JFrameCheckSale jFrameCheckSale = null;
					double lAmount 			= 	getDoubleValue(jTextFieldAmount		.getText());
					double lTotalAmt 		= 	getDoubleValue(jTextFieldTotalAmt	.getText());
					double lProcessedAmt 	= 	getDoubleValue(jTextFieldProcessedAmt	.getText());
					String lErrStr = getErrMsgString(lAmount,lTotalAmt,lProcessedAmt);
					if(lErrStr != null && lErrStr.trim().length() > 0)
					{
						JOptionPane.showMessageDialog(this, lErrStr);
					}
					else{
						Double sum = lAmount+lProcessedAmt;
						// The sum goes through getDoubleValue, which rounds it to two decimals
						// before the below-total test.
						if( getDoubleValue(sum.toString()) < lTotalAmt)
						{
							if(typeOfSale != -1){
								jFrameCheckSale = new JFrameCheckSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
							}
							else{
								jFrameCheckSale = new JFrameCheckSale(parent,this.graphicsDevice,this);
							}
							jFrameCheckSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",true);
							jFrameCheckSale.setCustomeTitle(title,true);
							jFrameCheckSale.setVisible(true);
							this.setVisible(false);
						}
						else{
							if(typeOfSale != -1){
								jFrameCheckSale = new JFrameCheckSale(parent,this.graphicsDevice,this,refundFlag,typeOfSale);
							}
							else{
								jFrameCheckSale = new JFrameCheckSale(parent,this.graphicsDevice,this);
							}
							jFrameCheckSale._setDataFromMultiSplit("MultipleSplit",lDF.format(lAmount),"paymode",false);
							jFrameCheckSale.setCustomeTitle(title,true);
							jFrameCheckSale.setVisible(true);
							this.setVisible(false);
						}
						jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));

						if(cp.isPolePresent())
						{
							EventQueue.invokeLater(new PoleDevicePrinter(cp,"Processed: "+ currency + lAmount,"Check: " + currency + lAmount,null));
							int compare = String.valueOf(sum).compareTo(String.valueOf(lTotalAmt));
						}
						// Returns after the pole update; the amount field has already been set to
						// the remainder above.
						return;
					}
				}
				catch(Exception e){
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.disposeFrame();
		}
	}
	
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		// Does anything only while live support is available. The selection object is created with
		// its visibility set to false.
		if(Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	@Override
	public void disposeFrame()
	{
		// JFrameParent's own disposal runs first, and then the window itself is disposed.
		super.disposeFrame();
		this.dispose();
	}

	private JButton jButtonSupport;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonCash;
	private javax.swing.JButton jButtonCheck;
	private javax.swing.JButton jButtonCreditCard;
	private javax.swing.JButton jButtonDebitCard;
	private javax.swing.JButton jButtonGiftCard;
	private javax.swing.JButton jButtonDwollaSale;
    private javax.swing.JButton jButtonOtherSale;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabelAmount;
	private javax.swing.JLabel jLabelProcessedAmt;
	private javax.swing.JLabel jLabelTotalAmt;
	private javax.swing.JPanel jPanel1;
	private JPanel glassPane;
	/**
	 * Read only by ValidateSale in this frame.
	 */
	private javax.swing.JTextField jTextFieldCash;
	/**
	 * The three public amount fields hold plain decimal text that the handlers parse on every
	 * click, so text that is not a number breaks their calculations.
	 */
	public javax.swing.JTextField jTextFieldAmount;
	public javax.swing.JTextField jTextFieldProcessedAmt;
	public javax.swing.JTextField jTextFieldTotalAmt;
	private JLabel jLabelMode;
	/**
	 * Undecorated picker that lists earlier card tenders with a checkbox each. Each item vector
	 * holds a value, a reference number and a masked card number. Choosing exactly one card
	 * disposes the picker and calls processAfterSelecting with that card's reference and its last
	 * digits.
	 */
	class JFrameCreditCardDetails extends JFrameParent
	{
		private JPanel jPanel = null;
		private JButton jButtonClose = null;
		private JButton jButtonSelect = null;
		private JCheckBox jCheckBox = null;
		private DefaultTableModel jTablemodel;
		private JScrollPane jScrollPane1 = null;
		private JList jList = null;
		public JTable salesItems;
		public Vector<Vector> items;
		public JFrameExchangeSale parentObj;

		public JFrameCreditCardDetails(final Vector<Vector> itemsformPage,final String transcationType,final JFrameParent frame,final String amountEntered,JFrame current){
			jButtonSelect = new JButton("Submit");
			jButtonClose = new JButton("Close");
			jPanel = new JPanel();
			jPanel.setBorder(BorderFactory.createLineBorder(Color.black));
			jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
			JPanel datapanel = new JPanel();
			datapanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			jTablemodel = new MyTableModel();
			if(itemsformPage.size() > 0 && null != itemsformPage){

				for(Vector item : itemsformPage)
				{
					// Each row starts unchecked and shows the masked number from index 2 of the
					// item vector.
					jTablemodel.addRow(new Object[]{Boolean.FALSE,item.get(2)});
				}
			}
			salesItems = new javax.swing.JTable(jTablemodel);
			salesItems.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			salesItems.getColumnModel().getColumn(0).setPreferredWidth(50);
			salesItems.getColumnModel().getColumn(1).setPreferredWidth(150);
			salesItems.getColumnModel().getColumn(1).setResizable(false);
			salesItems.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			salesItems.setRowHeight(40);
			salesItems.setModel(jTablemodel);
			salesItems.setFont(new java.awt.Font("Arial", 1, 14));
			salesItems.getTableHeader().setReorderingAllowed(false);
			salesItems.setRowSelectionAllowed(true);
			salesItems.setShowVerticalLines(false);
			salesItems.setBounds(0,0,200,200);

			JScrollPane sp = new JScrollPane(salesItems);
			sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			sp.setPreferredSize(new Dimension(200,180));
			sp.setBorder(BorderFactory.createEmptyBorder());
			datapanel.add(sp);
			salesItems.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent evt){
						cardSelected(evt);
					}

					// counter is reset on each pass, so every checked row is collected. No checked
					// row or several checked rows show a message; exactly one continues.
					private void cardSelected(MouseEvent evt) {
						boolean removed=false;
						int rows = jTablemodel.getRowCount();
						ArrayList<Integer> removal = new ArrayList<Integer>();
						for(int i=0;i<(jTablemodel.getRowCount());i++){
							boolean checked = (Boolean)jTablemodel.getValueAt(i, 0);
							int counter = 0;
							if (checked == true && counter==0){
								removal.add(i);
								counter++;
							}
						}
						if(removal.size()<1){
							JOptionPane.showMessageDialog(JFrameParent.currentFrame,ConstantMessages.PLEASE_SELECT_ATLEAST_ONE_CARD);
							return;
						}
						else if(removal.size()>1){
							JOptionPane.showMessageDialog(JFrameParent.currentFrame,ConstantMessages.PLEASE_SELECT_ONE_CARD);
							return;
						}				else if(removal.size() == 1){
							Integer selected = removal.get(0);
							Vector v = itemsformPage.get(selected);
							dispose();
							// Removing the twelve-asterisk mask leaves the stored trailing digits;
							// for example, "************1234" becomes "1234".
							String cardNumber = ((String)v.get(2)).replace("************","");
							try {
								((JFrameMultiSplitTender)current).processAfterSelecting(transcationType, amountEntered,(String)v.get(1),frame,cardNumber);
							} catch (InterruptedException ex) {
								java.util.logging.Logger.getLogger(JFrameCreditCardDetails.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					}
				});

			jButtonClose.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						dispose();
					}
				});
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			jButtonClose.setBounds(20,325,75,35);
			jButtonClose.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			jButtonClose.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
			buttonPanel.add(jButtonClose);
			jPanel.add(datapanel);
			jPanel.add(buttonPanel);
			add(jPanel);
			setContentPane(jPanel);
			this.setBackground(Color.WHITE);
			this.setUndecorated(true);
			this.pack();
		}
		/**
		 * Column 0 reports Boolean so it renders as a checkbox and is the only editable column.
		 * setValueAt writes the Boolean straight into the row vector, fires a cell update and
		 * ignores any other values.
		 */
		public class MyTableModel extends DefaultTableModel {

			public MyTableModel() {
				super(new String[]{"", "Card Number"}, 0);
			}

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				Class clazz = String.class;
				switch (columnIndex) {
					case 0:
						clazz = Boolean.class;
						break;
					case 2:
						clazz = Boolean.class;
						break;
				}
				return clazz;
			}

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}

			public void setValueAt(Object aValue, int row, int column) {

				if (aValue instanceof Boolean && column == 0) {
					System.out.println(aValue);
					Vector rowData = (Vector)getDataVector().get(row);
					rowData.set(0, ((Boolean)aValue).booleanValue());
					fireTableCellUpdated(row, column);

				}

}}}
	
	public boolean isDatafromPrepaid() {
		return datafromPrepaid;
	}
	public void setDatafromPrepaid(boolean datafromPrepaid) {
		this.datafromPrepaid = datafromPrepaid;
	}
	
	/**
	 * Counts entries that are the same String object as mode, after copying the list. The handlers
	 * add literal labels such as "Cash", and createModeToDisplay looks them up with the same
	 * literals, so the counts match.
	 */
	public int find(ArrayList<String> rowName,String mode)
	{
		int occurence=0;
		List l=new ArrayList();
		for(int i=0;i<rowName.size();i++){
			l.add(rowName.get(i));
		}
		if(l.contains(mode)){
			int size=l.size();
			for(int i=0;i<size;i++)
			{
				if(mode==l.get(i)){
					occurence++;

				}
			}
		}
		return occurence;
	}
	/**
	 * A blank or null network returns an empty list. Otherwise the list holds the whitelist id and
	 * protocol rows for that network, or stays empty when the fetch fails.
	 */
	private ArrayList getProtocolFromNw(String network) {
		ArrayList lDataList	=	new ArrayList();
		if(network!= null && network.trim().length() > 0)
		{
			network		=	network.trim();
			BulkDBOperations bulk	=	new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);
			String query=null;
			// Single quotes are doubled so the value stays inside the SQL literal
			query		=	"SELECT w.whitelistid,w.gw_protocol FROM whitelist w " +
						"WHERE w.network='"+ network.replace("'", "''") + "'"	;
			if(query != null && query.trim().length() > 0)
			{
				bulk.setBulkFetch(query);
				if(bulkTbHandler.fetch(true))
	                {
	                    lDataList = bulk.getList();
	                }
			}
		}
		return lDataList;
	}
	/**
	 * Codes are always listed in the order C, Cr, G, D, Ch, however the tenders were entered; for
	 * example, [Credit, Cash, Credit] gives "C/Cr". Labels outside these five are ignored, and
	 * when none is found al.get(0) throws IndexOutOfBoundsException.
	 */
	public String createModeToDisplay(ArrayList<String> rowName)
	{
                ArrayList<String> al = new ArrayList<String>();
		int iCash = find(rowName,"Cash");
		if(iCash > 0)
			al.add("C");
		int iCredit = find(rowName,"Credit");
		if(iCredit > 0)
			al.add("Cr");
		int iGift = find(rowName,"Gift");
		if(iGift > 0)
			al.add("G");
		int iDebit = find(rowName,"Debit");
		if(iDebit > 0)
			al.add("D");
		int iCheck = find(rowName,"Check");
		if(iCheck > 0)
			al.add("Ch");
		int size = al.size();
		String mode = al.get(0);
		for(int i =1 ;i<size;i++)
		{
			mode = mode+"/"+al.get(i);
		}
		return mode;
	}

	public void otherPayment(java.awt.event.ActionEvent evt) {
		try{
				// Text ending in a dot and the exact text "0" are rejected; "0.00" passes this
				// check.
				if(jTextFieldAmount.getText().contains("."))
				{
					int inputLength = jTextFieldAmount.getText().length();
					int decimalAt = jTextFieldAmount.getText().indexOf(".");
					String fraction = jTextFieldAmount.getText().substring((decimalAt + 1), inputLength);
					if(fraction == null || fraction.trim().length() <= 0)
					{
						JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
						return;
					}
				}
				else if(jTextFieldAmount.getText().equals("0"))
				{
					JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
					return;
				}

				// The payment options window receives the parent, the parsed amount and this
				// frame. It is excluded from application-modal blocking, and submitFlag is cleared
				// once it is shown.
				JPaymentOptions jPaymentOptions = new JPaymentOptions(parent, Double.valueOf(Double.parseDouble(jTextFieldAmount.getText())), true, this);
				jPaymentOptions.setSize(200, 400);
				jPaymentOptions.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
				jPaymentOptions.setLocation(this.getBounds().x, this.getBounds().y);
				jPaymentOptions.setVisible(true);
				submitFlag = false;
		}
		catch(Exception e){
			// A parse failure or any other exception shows the message and clears the amount
			// field.
			JOptionPane.showMessageDialog(this, "Please enter a valid amount.");
			jTextFieldAmount.setText("");
		}
	}
	
	public void processPaygistixResponse(String type,String amount,String invoiceNumber,JFrameParent parent) throws InterruptedException
	{
		// A refund first lists earlier card tenders of the exchange parent's transaction so the
		// user can pick which one to credit; a sale goes straight to the gateway request.
		if( refundFlag )
		{

			POSTransactionsSplitTenderDetailsTableHandler pOSTransactionsSplitTenderDetails	=	new POSTransactionsSplitTenderDetailsTableHandler();
			final ArrayList dataArray = pOSTransactionsSplitTenderDetails.getList(((JFrameExchangeSale)exchangeSale).txNumber);
			String PNRef=null;
			Vector<Vector> cardInformation = new Vector<Vector>();
			final JFrameCreditCardDetails cardDetails ;
			float finalamount=0;
			if(dataArray != null && dataArray.size()>0)
			{
				for (final Object dataObject : dataArray) {
					Vector cardData = new Vector();
					String[] data = (String[])dataObject;
					// Only rows with a non-blank reference at index 3 become choices, each as
					// [index 2, index 3, masked index 5]. When no rows come back, nothing is shown
					// and no request is made.
					if(data[3]!=null && data[3].trim().length() > 0)
					{
						cardData.addElement(data[2]);
						cardData.addElement(data[3]);
						cardData.addElement("************"+data[5]);
						cardInformation.add(cardData);
					}
				}
				cardDetails = new JFrameCreditCardDetails(cardInformation,type,parent,amount,this);
				cardDetails.setVisible(true);
			}
		}
		else
		{
			// Sales pass no reference number and no card digits.
			processAfterSelecting(type, amount,null,parent,null);
		}
	}
	
	
	public void processAfterSelecting(String type,String amount,String refNumber,JFrameParent parent,String cardNumber) throws InterruptedException
	{
		// The gateway login, transaction key and base URL are loaded from the store settings
		// before the request URL is built.
		storeObj.getADNSettings();
		String username = storeObj.getLoginName();
		String password = storeObj.getTransactionKey();
		String gatewayurl = storeObj.getUrl();
		String paygisticUrl = "";
		BufferedReader br = null;
		String paygisticResponse = "";
		String readline = "";
		String key="";
		String value="";
		HashMap<String, String>finalresponse = new HashMap<String, String>();
		File responsefile = null;
		// The response file lives in the working directory; for example, a user.dir of "/pos"
		// gives "/pos/result.txt".
		String RESPONSE_FILEPAH = System.getProperty("user.dir")+"/result.txt";
		File targetFile = new File(RESPONSE_FILEPAH);
		// Any old response file is deleted first, so the existence poll below reacts only to the
		// new answer.
		if(targetFile.exists())
		{
			targetFile.delete();
		}
		if(gatewayurl != null && gatewayurl.trim().length()>0)
		{
			try {
				// The URL path follows type and refund: credit refunds use /credit/, debit refunds
				// use /DebitCardCredit/, both with PNRef when a reference was chosen, and sales
				// use /sale/. Debit sales add creditordebit=debit, and the response file path
				// travels URL-encoded in FileName.
				if(type.equalsIgnoreCase("credit") && refundFlag ){
					paygisticUrl = gatewayurl+"/credit/?Username="+username+"&Password="+password+"&Amount="+amount+"&FileName="+URLEncoder.encode(RESPONSE_FILEPAH,"UTF-8");
					if( refNumber != null){
						paygisticUrl +="&PNRef="+refNumber;
					}
				}
				else if(type.equalsIgnoreCase("credit")){
					paygisticUrl = gatewayurl+"/sale/?Username="+username+"&Password="+password+"&Amount="+amount+"&FileName="+URLEncoder.encode(RESPONSE_FILEPAH,"UTF-8");
				}
				else if(type.equalsIgnoreCase("debit") && refundFlag ){
					paygisticUrl = gatewayurl+"/DebitCardCredit/?Username="+username+"&Password="+password+"&Amount="+amount+"&FileName="+URLEncoder.encode(RESPONSE_FILEPAH,"UTF-8");
					if( refNumber != null){
						paygisticUrl +="&PNRef="+refNumber;
					}
				}
				else if(type.equalsIgnoreCase("debit")){
					paygisticUrl = gatewayurl+"/sale/?Username="+username+"&Password="+password+"&creditordebit=debit"+"&Amount="+amount+"&FileName="+URLEncoder.encode(RESPONSE_FILEPAH,"UTF-8");
				}
				JFrameBrowserRequest browser = new JFrameBrowserRequest(paygisticUrl.toString());
			} catch (Exception ex) {
				java.util.logging.Logger.getLogger(JFrameMultiSplitTender.class.getName()).log(Level.INFO, null, ex);
			}
			// The response file is read only when the browser request reported a connection.
			if(JFrameBrowserRequest.connectionStatus)
			{
				boolean exist = false;
				// Polls until the response file appears, then pauses 300 ms before reading it;
				// there is no time limit, so the call waits until the file exists.
				while (!exist) {
					if (targetFile.exists())
					{
						Thread.sleep(300);
						exist = true;
					}
				}
				try{
					responsefile  = new File(RESPONSE_FILEPAH);
					br = new BufferedReader(new FileReader(RESPONSE_FILEPAH)) ;
					while((readline=br.readLine())!=null)
					{
						paygisticResponse += readline;
					}
					if(paygisticResponse !=null && paygisticResponse.trim().length() > 0)
					{
						// The response is read as name=value pairs joined by '&'; for example,
						// "Status=0&AuthCode=A1&Last4=1234" fills the map with Status, AuthCode
						// and Last4.
						String[] result = paygisticResponse.split("&");
						for (String nameValue : result) {
							if(nameValue != null)
							{
								String values[] = nameValue.split("=");
								key = values[0];
								if(values[1] != null && values[1].trim().length() > 0)
								{
									value = values[1];
								}
								else
								{
									value= "";
								}
								finalresponse.put(key, value);
							}
						}
					}
					// Status "0" takes the approval path. Auth code, PNRef and last four digits go
					// into static fields of JFrameExchangeSale for the sale frames to pick up.
					if(finalresponse != null&& !finalresponse.isEmpty() && finalresponse.get("Status").equals("0"))
					{
						JFrameExchangeSale.authCode = finalresponse.get("AuthCode");
						JFrameExchangeSale.pnRef = finalresponse.get("PNRef");
						JFrameExchangeSale.lastFour = finalresponse.get("Last4");
						// The card frame is marked to skip verification and filled with the
						// returned last four, or the picked card's digits when none came back,
						// plus the name. Its process action is then called directly.
						if(type.equalsIgnoreCase("credit")){
							((JFrameCreditCardSale)parent).flagPreventVerif = true ;
							if(finalresponse.get("Last4") != null && finalresponse.get("Last4").trim().length() > 0)
							{
								((JFrameCreditCardSale)parent).jTextFieldCreditCardNumber.setText(finalresponse.get("Last4"));
							}
							else
							{
								((JFrameCreditCardSale)parent).jTextFieldCreditCardNumber.setText(cardNumber);
							}
							((JFrameCreditCardSale)parent).jTextFieldCardHolderFirstName.setText(finalresponse.get("Name"));

							((JFrameCreditCardSale)parent).jButtonProcessActionPerformed(null);
						}
						else if(type.equalsIgnoreCase("debit")){
							((JFrameDebitCardSale)parent).flagPreventVerif = true;
							((JFrameDebitCardSale)parent).setName(finalresponse.get("Name"));
							if(finalresponse.get("Last4") != null && finalresponse.get("Last4").trim().length() > 0)
							{
								((JFrameDebitCardSale)parent).setDebitCardNumber(finalresponse.get("Last4"));
							}
							else
							{
								((JFrameDebitCardSale)parent).setDebitCardNumber(cardNumber);
							}
							((JFrameDebitCardSale)parent).jButtonProcessActionPerformed(null);
						}
					}
					else if(finalresponse.get("Message").equalsIgnoreCase("aborted"))
					{
						JOptionPane.showMessageDialog(this, ConstantMessages.TXN_ABORTED,"Error",JOptionPane.ERROR_MESSAGE);
					}
					else if(finalresponse.get("Message").equalsIgnoreCase("origPNRRequired"))
					{
						JOptionPane.showMessageDialog(this, ConstantMessages.ORIGINAL_PNR,"Error",JOptionPane.ERROR_MESSAGE);

					}
					else
					{
						JOptionPane.showMessageDialog(this, finalresponse.get("Message"),"Error",JOptionPane.ERROR_MESSAGE);
					}
				}
				catch(Exception ex)
				{
					// Any read or parse failure is logged and shown as the standard data-not-saved
					// error.
					java.util.logging.Logger.getLogger(JFrameExchangeSale.class.getName()).log(Level.INFO, null, ex);
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE,"Error",JOptionPane.ERROR_MESSAGE);
				}
				finally
				{
					// The finally block closes the reader and deletes the response file. If the
					// reader was never opened, the file stays until the next call deletes it at
					// the start.
					if(!finalresponse.isEmpty())
					{
						finalresponse = null;
					}
					if(br != null)
					{
						try {
							br.close();
							if(responsefile.exists())
							{
								responsefile.delete();
							}
						} catch (Exception ex) {
							java.util.logging.Logger.getLogger(JFrameExchangeSale.class.getName()).log(Level.INFO, null, ex);
						}
					}
				}
			}
		}
		else
		{
			// A blank gateway URL stops before any request and shows the configuration message
			// over the current frame.
			JOptionPane.showMessageDialog(currentFrame, ConstantMessages.VERIFY_CONFIG,"Error",JOptionPane.ERROR_MESSAGE);
		}
	}
}
