/*
 * A Swing screen that splits one refund across several tenders: cash, credit card, debit card,
 * gift card and check. The parent sets the total through _setData. Each tender button checks the
 * amount typed against total minus processed. Cash is recorded here as a negative entry in
 * splitTenderDetailsList plus a table row. Card and check buttons hide this frame and open a
 * tender-specific refund frame, passing this frame, the negated amount and whether balance
 * remains. When cash reaches the total, saveTransaction merges the cash entries, adds any coupon,
 * has the parent save the sale, then records each card entry through the active gateway object.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.pccharge.JFrameCheckRefund;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardRefund;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

public class JFrameMultiSplitTenderRefund extends JFrameParent {
	

	private static final long serialVersionUID = 7403716010372922744L;
	/**
	 * Holds a frame that was cancelled while tender rows were present, so a partly processed
	 * refund stays reachable; _resetOldData clears it back to null.
	 */
	public static JFrameMultiSplitTenderRefund lInstance = null;
	/**
	 * Set with lInstance on cancel; while true, getErrMsgString accepts a zero or negative amount
	 * instead of reporting it.
	 */
	public static boolean isTxnInComplete = false;
	
	/**
	 * Cast to JFrameRefund in saveTransaction and the cancel path, so the parent passed to the
	 * constructors has to be a JFrameRefund for those paths to work.
	 */
	JFrameParent parent     = null;
	JFrameNumberPad jFrameNumberPad = null;
	private String title    = "Multiple Split Tender Refund";
    private	Store storeObj   = null;
    int		rounding		= 0;
    rounding df 		= new rounding();
    String strPaymode	= null;
    public boolean verified = false;
    /**
     * "AUTH.NET" or "ZIVO" selects the Authorize.Net transaction object and its settings; any
     * other value selects the PCCharge object. Each constructor reads it before customInit and
     * formLoad, which both depend on it.
     */
    private String ActivePaymentGateway=null;
    /**
     * Set to true by formLoad when any settings row enables check payment; nothing in this class
     * sets it back to false.
     */
    boolean checkPmt=false;
    boolean giftPmt=false;
    /**
     * When this equals "JFrameRefundVerified" (case ignored), each card and check handler uses the
     * refund-frame constructor that also receives this name and transactionNumber_AUTH_NET.
     */
    private String parentFrameName = null;
    private String transactionNumber_AUTH_NET = null;
    DefaultTableModel tableModel = null;
    public  JTable 			jTableItems = null;
    /**
     * The table model's data vector, shared by reference through setDataVector in initComponents,
     * so appending here changes the model's data directly.
     */
    public 	Vector 			rows 					= null;
    public 	Vector 			columns 				= null;
    private JScrollPane 	jScrollPaneItems = null;
    private PCChargeTransaction pcchargeObj = null;
    private AuthorizeDotNetTransaction authNetObj =null;
    
    /**
     * Pending tenders, each with a pay mode and a signed amount. The cash handler appends pay mode
     * 1 entries with negative amounts, and saveTransaction drains the list completely.
     */
    public ArrayList<POSTransactionsSplitTenderDetails> splitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();
    
    
    /**
     * This constructor leaves parent, the number pad and the store settings unset and skips
     * formLoad, so every tender button keeps its default enabled state.
     */
    public JFrameMultiSplitTenderRefund(GraphicsDevice graphicsDevice) {
    	ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
        customInit();
    }
    
    /**
     * Reads the gateway first, builds the UI, loads the store rounding setting, then runs
     * customInit and formLoad, which enable the tender buttons from the gateway's payment
     * settings.
     */
    public JFrameMultiSplitTenderRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
    	ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
        parent = parentObj;
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        rounding = storeObj.getRounding();
        
        customInit();
        formLoad();
    }
    
    /**
     * Same as the two-argument form, but also keeps the caller's frame name and transaction number
     * for the card and check refund frames opened later.
     */
    public JFrameMultiSplitTenderRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice, String jFrameName, String lTransactionNumber) {
    	ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
        parent = parentObj;
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        rounding = storeObj.getRounding();
        parentFrameName = jFrameName;
        transactionNumber_AUTH_NET = lTransactionNumber;
        
        customInit();
        formLoad();
    }
    
    /**
     * Creates exactly one gateway object. saveTransaction repeats the same gateway test, so the
     * object it calls is always the one created here.
     */
    public void customInit() {
    	if(ActivePaymentGateway.equals("AUTH.NET")||ActivePaymentGateway.equals("ZIVO"))
    		authNetObj = new AuthorizeDotNetTransaction();
    	else
    		pcchargeObj = new PCChargeTransaction();
    }
    /**
     * Puts the same value in Total and Enter Amount, so the first tender defaults to the full
     * refund, for example 75.00 in both fields.
     */
    public void _setData(String strAmount)
	{
    	jTextFieldTotalAmt.setText(strAmount);
    	jTextFieldTotalAmt.validate();
    	jTextFieldAmount.setText(strAmount);
    	jTextFieldAmount.validate();
	}
    /**
     * Restores total and balance after a resumed refund; the processed field is not changed here.
     */
    public void _setOldData(String totalAmount, String balAmt)
    {
       	jTextFieldTotalAmt.setText(totalAmount);
    	jTextFieldTotalAmt.validate();
    	jTextFieldAmount.setText(balAmt);
    }
    /**
     * Clears the static resume state. saveTransaction calls it first, so a finished or failed save
     * never leaves a stale frame behind.
     */
    public void _resetOldData()
    {
    	lInstance = null;
    	isTxnInComplete = false;
    }
    /**
     * Sets Enter Amount to total minus processed, formatted to two decimals; for example 80.00 −
     * 35.50 gives "44.50". Text in either field that does not parse throws NumberFormatException.
     */
    public void setAmount()	{
		DecimalFormat lDF=new DecimalFormat("#########0.00");
		Double lTotal = Double.parseDouble(jTextFieldTotalAmt.getText());
		Double lProcessed = Double.parseDouble(jTextFieldProcessedAmt.getText());
		jTextFieldAmount.setText(String.valueOf(lDF.format(lTotal.doubleValue()-lProcessed.doubleValue())));
    }
    /**
     * Each settings row is a String array whose entries 0 to 3 are the credit, debit, gift and
     * check flags, and "1" enables the matching button. With several rows, the last row decides
     * which buttons are enabled, while giftPmt and checkPmt stay true once any row set them.
     */
    public void formLoad()
	{
    	String[] data;
		Store storeObj=new Store();
		ArrayList list=null;
		list=storeObj.getPcChargeSettings();
		// The PCCharge settings are loaded first and are replaced by the Authorize.Net settings
		// when that gateway is active.
		if(ActivePaymentGateway.equals("AUTH.NET")||ActivePaymentGateway.equals("ZIVO"))
		list=storeObj.getADNPaymentSetting();
		Iterator it=list.iterator();
		while(it.hasNext())
		{
		  data=(String[])it.next();
		  String creditCardPayment=data[0];
		  String debitCardPayment=data[1];
		  String giftCardPayment=data[2];
		  String checkPayment=data[3];
		  if(creditCardPayment=="1" || creditCardPayment.equals("1"))
		  {
			    jButtonCreditCard.setEnabled(true);
	      }
		  else
		  {
		  	jButtonCreditCard.setEnabled(false);			  
		  }
		  if(debitCardPayment=="1" || debitCardPayment.equals("1"))
		  {
			    jButtonDebitCard.setEnabled(true);
		  }
		  else
		  {
		  	jButtonDebitCard.setEnabled(false);			  
		  }
		  if(giftCardPayment=="1" || giftCardPayment.equals("1"))
		  {
			    jButtonGiftCard.setEnabled(true);
			    giftPmt=true;
		  }
		  else
		  {
		  	jButtonGiftCard.setEnabled(false);	
		  }
		  if(checkPayment=="1" || checkPayment.equals("1"))
		  {
			    jButtonCheck.setEnabled(true);
		    	checkPmt=true;
		  }
		  else
		  {
		  	jButtonCheck.setEnabled(false);			  
		  }
		}
	}
		
    /**
     * Builds the screen on absolute layout: every component is placed with setBounds. It also
     * builds the tender table, a three-column Mode/Details/Amount view over the rows and columns
     * vectors.
     */
    private void initComponents() {        
    	
        jPanel1 = new JPanel();
        
        jScrollPaneItems = new JScrollPane();
        tableModel = new DefaultTableModel();
        rows = new Vector();
        columns = new Vector();

  		columns.add("Mode");
  		columns.add("Details");
  		columns.add("Amount");
  		tableModel.setDataVector(rows,columns);
  		
  		jTableItems = new JTable();
  		jTableItems.setRowHeight(25);
  		jTableItems.setModel(tableModel);  		
  		jScrollPaneItems.setFont(new java.awt.Font("Arial", 1, 24));
  		jTableItems.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
  		jTableItems.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
  		jTableItems.setRowSelectionAllowed(false);
  		
  		// A disabled table cannot be edited or selected, so the rows only change through code such
  		// as the cash handler.
  		jTableItems.setEnabled(false);
  		
  		// This later 14-point font replaces the 24-point font set a few lines above.
  		jTableItems.setFont(new Font("Arial",1, 14));
  		jTableItems.getTableHeader().setReorderingAllowed(false);
  		jScrollPaneItems.setViewportView(jTableItems);
  		jPanel1.add(jScrollPaneItems);
  		jScrollPaneItems.setBounds(150, 370, 650, 160);
        
        
        jButtonCash = new JButton();
        jTextFieldCash = new JTextField();
        
        jButtonCheck = new JButton();
        jButtonCreditCard = new JButton();
        jButtonGiftCard = new JButton();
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
        jButtonSupport=new JButton();
        // With a null layout, nothing is placed unless it has explicit bounds; each component
        // below is given bounds right after being added.
        getContentPane().setLayout(null);

        // The window's close button does nothing, so the user leaves through Cancel, a tender
        // button or the session-timeout path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Multiple Spilt Tender Refund");
        setResizable(false);
        jPanel1.setLayout(null);

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        jLabel2.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
        jLabel2.setText("Split Tender Details - Refund");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(440, 190, 300, 22);

 

        jLabelAmount.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        jLabelAmount.setText("Enter Amount :");
        jPanel1.add(jLabelAmount);
        jLabelAmount.setBounds(300, 260, 150, 22);

        // Starts at "0.00"; _setData or _setOldData replaces it with the real amount.
        jTextFieldAmount.setText("0.00");
        jTextFieldAmount.setFont(new Font("Arial",1, 16));
        jPanel1.add(jTextFieldAmount);
        jTextFieldAmount.setBounds(470, 260, 150, 22);
        jTextFieldAmount.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent evt) {
				jTextFieldAmountMouseClicked(evt);
			}
		});
        
        

        jLabelTotalAmt.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        jLabelTotalAmt.setText("Total Amount :");
        jPanel1.add(jLabelTotalAmt);
        jLabelTotalAmt.setBounds(300, 290, 150, 22);

        jTextFieldTotalAmt.setText("0.00");
        // Total and Processed are disabled so they can only be changed by code, never typed into.
        jTextFieldTotalAmt.setEnabled(false);
        jTextFieldTotalAmt.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        jPanel1.add(jTextFieldTotalAmt);
        jTextFieldTotalAmt.setBounds(470, 290, 150, 22);

        jLabelProcessedAmt.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        jLabelProcessedAmt.setText("Processed Amount :");
        jPanel1.add(jLabelProcessedAmt);
        jLabelProcessedAmt.setBounds(300, 320, 200, 22);

        jTextFieldProcessedAmt.setText("0.00");
        jTextFieldProcessedAmt.setEnabled(false);
        jTextFieldProcessedAmt.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        jPanel1.add(jTextFieldProcessedAmt);
        jTextFieldProcessedAmt.setBounds(470, 320, 150, 22);
        
        ImageIcon lCashIcon=new ImageIcon("res/images/tran_normalsale_cash.jpg");

        jButtonCash.setIcon(lCashIcon);
        jButtonCash.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N

        jButtonCash.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCash.setBorderPainted(false);
        jButtonCash.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonCashActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCash);
        jButtonCash.setBounds(120, 685, 112, 55);

        ImageIcon CreditCardIcon=new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");

        jButtonCreditCard.setIcon(CreditCardIcon);
        jButtonCreditCard.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N

        jButtonCreditCard.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCreditCard.setBorderPainted(false);
        jButtonCreditCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonCreditCardActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCreditCard);
        jButtonCreditCard.setBounds(232, 685, 120, 55);

        ImageIcon DebitCardIcon=new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");

        jButtonDebitCard.setIcon(DebitCardIcon);
        jButtonDebitCard.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N

        jButtonDebitCard.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonDebitCard.setBorderPainted(false);
        jButtonDebitCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonDebitCardActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDebitCard);
        jButtonDebitCard.setBounds(352, 685, 119, 55);

        ImageIcon GiftCardIcon=new ImageIcon("res/images/tran_normalsale_gift_but.jpg");

        jButtonGiftCard.setIcon(GiftCardIcon);
        jButtonGiftCard.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N

        jButtonGiftCard.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonGiftCard.setBorderPainted(false);
        jButtonGiftCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonGiftCardActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonGiftCard);
        jButtonGiftCard.setBounds(472, 685, 89, 55);

        ImageIcon CheckIcon=new ImageIcon("res/images/tran_normalsale_check_but.jpg");

        jButtonCheck.setIcon(CheckIcon);
        jButtonCheck.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N

        jButtonCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCheck.setBorderPainted(false);
        jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonCheckActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCheck);
        jButtonCheck.setBounds(562, 685, 95, 55);

        ImageIcon cancelIcon=new ImageIcon("res/images/cancel_with_okbut_but.jpg");

        jButtonCancel.setIcon(cancelIcon);
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCancel);

        jButtonCancel.setBounds(689, 687, 105, 57);
        
        ImageIcon supportIcon=null;
		// The support button shows a different image depending on whether live support is
		// available at build time.
		if(Miscellaneous.isLiveSupportAvailable())
		 supportIcon=new ImageIcon("res/images/Chat_icon.jpg");
		 else
		 supportIcon=new ImageIcon("res/images/ls_s_off.jpg");

	      jButtonSupport.setIcon(supportIcon);
	      jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N

	      jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
	      jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent evt) {

	              jButtonjButtonSupportActionPerformed(evt);
	          }
	      });
	      jPanel1.add(jButtonSupport);
	      jButtonSupport.setBounds(804, 676, 60, 60);
	      // The merchant logo is loaded from a path relative to the working directory.
	      ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
	      if(logoIcon != null)
	      jButtonLogo.setIcon(logoIcon);

	      jButtonLogo.setBorderPainted(false);
	      jPanel1.add(jButtonLogo);
	      jButtonLogo.setBounds(100,83, 110, 110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1190, 900);
        // Registers the shared function-key actions on the main panel for this frame.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
        pack();
    }

    /**
     * Returns true on the first call and sets submitFlag. Later calls return false until something
     * clears submitFlag. The tender handlers clear the parent's flag, not this frame's.
     */
    public boolean preventReSubmit()
    {
        if(submitFlag)
            return false;
        submitFlag = true;
        return true;
    }
    
    /**
     * Converts field text to a number, treating null, blank or unparsable text as 0. For example,
     * " 12.5 " becomes 12.5 and "abc" becomes 0, which getErrMsgString then reports as an invalid
     * amount.
     */
    private double getDoubleValue(String pStrVal) {
    	double lValue = 0;
    	if(pStrVal != null && pStrVal.trim().length() > 0){
    		try{
    			lValue = Double.parseDouble(pStrVal.trim());
    		} catch(Exception lExp){
    			lValue = 0;
    		}
       		
    	}
    	return lValue;
    }
    
    /**
     * Returns null when the amount may be processed and an error text otherwise. For example, with
     * total 100 and processed 60, amount 50 fails because 110 > 100, while 40 passes because
     * exactly 100 is allowed. A zero or negative amount fails unless isTxnInComplete is true.
     */
    private String getErrMsgString(double pAmt, double pTotalAmt, double pProcessedAmt) {
    	String lStr = null;
    	if(pAmt > 0){
    		if((pAmt + pProcessedAmt) > pTotalAmt){
    			lStr = "The amount that has to be processed, cannot be greater than total amount.";
    		} 
    	} else {
    		if(!isTxnInComplete){
    			lStr = "Please enter some valid amount.";
    		}
    	}
    	return lStr;
    }
 
    
    /**
     * Returns a change message only when the amount overshoots the total. For example, total 100,
     * processed 60 and cash 50 give "Change Amount: " + currency + "10.00"; otherwise it returns
     * null. The currency is fetched from the settings table on every call.
     */
    private String getBalanceMsgString(double pAmt, double pTotalAmt, double pProcessedAmt) {
    	String lStr = null;
    	GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();
    	if(pAmt > 0){
    		if(pAmt + pProcessedAmt > pTotalAmt){
    			lStr = "Change Amount: " + currency + new DecimalFormat("#########0.00").format((pAmt+pProcessedAmt)-pTotalAmt);
    		}
    	} 
    	return lStr;
    }
    
    
    /**
     * A null array gives an empty row vector; otherwise each string becomes one cell in order.
     */
    public Vector createVectorRow(String[] pDataArr){
    	Vector lVector = new Vector();
    	
    	if(pDataArr != null){
    		for (String lData : pDataArr) {
    			lVector.addElement(lData);
			}
    	}
    	return lVector;
    }
    
    /**
     * Finishes the refund in these steps: regroup the pending tenders, save the sale through the
     * parent, then write each card entry through the gateway. On gateway failure the saved
     * transaction is deleted by number. Every path resets the parent's submitFlag and disposes
     * this frame, except the empty-list case, which only shows a message.
     */
    public void saveTransaction() {
    	try{

			_resetOldData();
			if(splitTenderDetailsList != null && !splitTenderDetailsList.isEmpty()){
				POSTransaction lPOSTxnObj = new POSTransaction();
				
				boolean isCash = false;
				ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
				int lPayModeId = 0;
 				double lCashAmt = 0;
				POSTransactionsSplitTenderDetails lSplitDetails = null;
 				// Removing each entry as it is read leaves splitTenderDetailsList empty
 				// afterwards, whatever the later outcome.
 				Iterator<POSTransactionsSplitTenderDetails> lItr = splitTenderDetailsList.iterator();
 				while(lItr.hasNext()){
 					lSplitDetails = lItr.next();
 					lPayModeId = lSplitDetails.getPayModeID();
 					// Non-zero cash entries are summed into one total. For example, −20 and −30
 					// become one pay mode 1 entry of −50. A zero-amount cash entry passes through
 					// unchanged with the non-cash entries.
 					if(lPayModeId == 1 && Math.abs(lSplitDetails.getAmount()) > 0){
 						isCash = true;
 						lCashAmt += lSplitDetails.getAmount();
 					} else {
 						lNewSplitDetails.add(lSplitDetails);
 					}
 					lItr.remove();
 				}
				if (isCash) {
					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(1);
					lSplitDetails.setAmount(lCashAmt);
					lNewSplitDetails.add(lSplitDetails);
				}
				// The coupon is stored as a negative pay mode 7 entry; for example, 5 becomes −5.
				// mCouponValue itself is overwritten with the negative value, so a second call
				// keeps the same sign.
				if(Math.abs(mCouponValue) > 0){
					if(mCouponValue > 0){
						mCouponValue = 0 - mCouponValue;
					}
					lSplitDetails = new POSTransactionsSplitTenderDetails();
					lSplitDetails.setPayModeID(7);
					lSplitDetails.setAmount(mCouponValue);
					lNewSplitDetails.add(lSplitDetails);
				}
				// The sale must be saved before any gateway record is written, because those
				// records need the transaction number the parent assigns.
				if (((JFrameRefund) parent).SaveSale(lNewSplitDetails,"","")) {
					String lTxnNumber = ((JFrameRefund) parent).getTransactionObj().getTransactionNumber();
					String lTROUTD = null;
					String lAuthCode = null;
					String lREFERENCE = null;
					String lSequenceNumber = null;
					String lTransKey = null;
					String lCardType = null;
					String lStrAmount = null;
					boolean lResult = false;
					boolean lBlnResult = true;
					// Entries are taken from the front in list order: non-cash first, then merged
					// cash, then coupon. Only entries with a non-blank issuer are sent to the
					// gateway. After one insert returns false, the remaining entries are skipped.
					while (lNewSplitDetails.size() > 0 ) {
						lSplitDetails = lNewSplitDetails.remove(0);
						lTROUTD = lSplitDetails.getTroutd();
						lCardType = lSplitDetails.getIssuer();
						lAuthCode = lSplitDetails.getAuthCode();
						lStrAmount = String.valueOf(lSplitDetails.getAmount());
						lResult = lSplitDetails.isResult();
						lREFERENCE = lSplitDetails.getReferenceNumber();
						lSequenceNumber = lSplitDetails.getSequenceNumber();
						lTransKey = lSplitDetails.getTransHashKey();

						if (lCardType != null && lCardType.trim().length() > 0 && lBlnResult) {
							if(ActivePaymentGateway.equals("AUTH.NET")||ActivePaymentGateway.equals("ZIVO"))
								lBlnResult = authNetObj.inserIntoDatabase(lTROUTD, lCardType, 1,Float.parseFloat(lStrAmount),lResult, lAuthCode, lREFERENCE, lSequenceNumber, lTxnNumber,lTransKey);
							else
								lBlnResult = pcchargeObj.inserIntoDatabase(lTROUTD, lCardType, 1,Float.parseFloat(lStrAmount),lResult, lAuthCode, lREFERENCE, lSequenceNumber, lTxnNumber);
						} 
					}
					// Success resets the parent's submit flag and disposes this frame without
					// showing the parent again here.
					if (lBlnResult) {
						((JFrameRefund) parent).NewSale();
						((JFrameParent) parent).submitFlag = false;
						this.dispose();
					} else {
						// Removes the already-saved transaction so a failed gateway record does
						// not leave a partial refund stored.
						lPOSTxnObj.delete(lTxnNumber);
						((JFrameRefund) parent).NewSale();
						JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						((JFrameRefund) parent).setCustomFocus();
						this.dispose();
					}
				} else {
					((JFrameRefund) parent).NewSale();
					JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ");
					((JFrameParent) parent).submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					((JFrameRefund) parent).setCustomFocus();
					this.dispose();
				}
			} else {
				JOptionPane.showMessageDialog(this, "No split tender found.");				
			}
		}catch(Exception lExp){
			JOptionPane.showMessageDialog(this, "Some exception occurred. Please re-try the transaction.");			
		}
    }
    /**
     * Checks the cash field: it must parse as a number, be above zero and be strictly below the
     * total. For example, cash 100 against total 100 is rejected. All messages are shown together,
     * and the method returns false only when at least one message was collected.
     */
    public boolean ValidateSale() {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        try {
            new Float(jTextFieldCash.getText());
        } catch (NumberFormatException excp) {

            msg.add("Invalid Cash Amount!");
        } catch (Exception e) {
        }

        try {
            if (msg.isEmpty()) {
                if (jTextFieldCash.getText() == null || jTextFieldCash.getText().trim().equals("") || Double.parseDouble(jTextFieldCash.getText()) <=0) {
                    msg.add("Please enter Cash Amount!");
                }
                if (Double.parseDouble(jTextFieldCash.getText()) >= Double.parseDouble(jTextFieldTotalAmt.getText())) {
                    msg.add("Please enter cash Amount less then Total Amount!");
                }
                
            }
            if (!msg.isEmpty()) {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnResult;
    }

    /**
     * Cancelling with rows in the table keeps this frame in lInstance and marks the refund
     * incomplete before the parent is shown again. An expired session instead opens the login
     * screen and disposes this frame.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())
		 {
	        if(jTableItems.getRowCount() > 0){
	        	isTxnInComplete = true;
	        	lInstance = this;
	        }
	        ((JFrameParent) parent).submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            ((JFrameRefund) parent).setCustomFocus();
            this.dispose();
		}
		else
		{
			 UserManagement.getInstance().reLoginScreen();
			 this.dispose(); 		
		}
    }
    /**
     * Clicking the amount field opens the number pad bound to that field.
     */
    private void jTextFieldAmountMouseClicked(final MouseEvent evt) {
		final JTextField jTF = jTextFieldAmount;
		setNumberPad(jTF);
	}

	public void setNumberPad(final JTextField textField) {
		jFrameNumberPad._setData(textField);
		jFrameNumberPad.setVisible(true);
	}
    
	/**
	 * Unlike setNumberPad, this variant also moves the pad to this frame's top-left corner before
	 * showing it.
	 */
	public void setNumberPadData(JTextField field) {
        jFrameNumberPad._setData(field);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }
    
    /**
     * Cash skips getErrMsgString: an overshoot shows the change amount and then completes the
     * refund. For example, with total 100 and processed 30, cash 20 adds a row, sets processed to
     * 50.00 and sets the amount to 50.00. Cash 70 or more reaches the total, runs saveTransaction
     * and opens the transactions menu.
     */
    private void jButtonCashActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
	        ((JFrameParent) parent).submitFlag = false;
	        double lAmount = getDoubleValue(jTextFieldAmount.getText());
	        double lTotalAmt = getDoubleValue(jTextFieldTotalAmt.getText());
	        double lProcessedAmt = getDoubleValue(jTextFieldProcessedAmt.getText());
	        
	        String lBalanceStr = getBalanceMsgString(lAmount, lTotalAmt, lProcessedAmt);
	        if(lBalanceStr != null && lBalanceStr.trim().length() > 0){
	        	JOptionPane.showMessageDialog(this, lBalanceStr);
	        }
	        
	        if(lAmount > 0){
	    		POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
	    		lSplitTenderDetails.setPayModeID(1);
	    		// Refund tenders are stored as negative amounts; an entered 20 becomes −20.
	    		lSplitTenderDetails.setAmount(-1 * lAmount);
	    		splitTenderDetailsList.add(lSplitTenderDetails);
	        }
	        
	        if(lAmount + lProcessedAmt < lTotalAmt){
	        	DecimalFormat lDF=new DecimalFormat("#########0.00");
	        	// The row shows the raw double text, so 20 appears as "20.0". Appending to rows
	        	// bypasses the model's insert methods, so no table model event is fired for it.
	        	rows.add(createVectorRow(new String[] {"Cash","--",String.valueOf(lAmount)}));
	        	jTableItems.addNotify();
	        	jTextFieldProcessedAmt.setText(lDF.format(lAmount + lProcessedAmt));
	        	jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
	        } else {
	        	saveTransaction();
	        	 JFrame jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice);
                 jFrameMenuTransactions.setVisible(true);
	        } 
	        
    	}else
		{
			 UserManagement.getInstance().reLoginScreen();
			 this.dispose();
		}
    }
    
    /**
     * After the same check as getErrMsgString, opens the credit card refund frame with the amount
     * negated and formatted, for example 25 becomes "-25.00". The final true or false tells that
     * frame whether balance remains after this tender. Any exception ends the handler without a
     * message.
     */
    private void jButtonCreditCardActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    		try
	    	{
	    		DecimalFormat lDF=new DecimalFormat("#########0.00");
	    		((JFrameParent) parent).submitFlag = false;
	    		
	    		JFrameCreditCardRefund jFrameCreditCardRefund = null;
		    	double lAmount = getDoubleValue(jTextFieldAmount.getText());
		        double lTotalAmt = getDoubleValue(jTextFieldTotalAmt.getText());
		        double lProcessedAmt = getDoubleValue(jTextFieldProcessedAmt.getText());
		        
		        String lErrStr = getErrMsgString(lAmount, lTotalAmt, lProcessedAmt );
		        if(lErrStr != null && lErrStr.trim().length() > 0){
		        	JOptionPane.showMessageDialog(this, lErrStr);
		        	return;
		        } 
		        if(lAmount + lProcessedAmt < lTotalAmt){
		        	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		        	else
		        		jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice,this);
		        	// true here because total minus processed still exceeds this amount, so more
		        	// tenders are expected.
		        	jFrameCreditCardRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",true);
		        	jFrameCreditCardRefund.setCustomeTitle(title,true);
		        	this.setVisible(false);
		        	jFrameCreditCardRefund.setVisible(true);
		        	
		        } else {
		        	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		 jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
		            	 jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice,this);
		        	// false here because this amount covers the rest of the total exactly.
		        	jFrameCreditCardRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",false);
		        	jFrameCreditCardRefund.setCustomeTitle(title,true);
		        	this.setVisible(false);
		        	jFrameCreditCardRefund.setVisible(true);
		        } 
		        // Shows the balance left after this tender, for example 100 − 30 − 25 = "45.00".
		        // The processed field is not changed in this handler.
		        jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
	    	}catch(Exception e){}
    	}else
		{
			 UserManagement.getInstance().reLoginScreen();
			 this.dispose();
		}
	}

    /**
     * Same flow as the credit card handler, opening the debit card refund frame with the negated
     * amount and the balance-remaining flag.
     */
    private void jButtonDebitCardActionPerformed(java.awt.event.ActionEvent evt) {
	    if(!UserManagement.getInstance().sessionTimedout()){

	    	try{
	    		DecimalFormat lDF=new DecimalFormat("#########0.00");
	    		((JFrameParent) parent).submitFlag = false;
	    		
	    		JFrameDebitCardRefund jFrameDebitCardRefund = null;
		    	double lAmount = getDoubleValue(jTextFieldAmount.getText());
		        double lTotalAmt = getDoubleValue(jTextFieldTotalAmt.getText());
		        double lProcessedAmt = getDoubleValue(jTextFieldProcessedAmt.getText());
		        
		        String lErrStr = getErrMsgString(lAmount, lTotalAmt, lProcessedAmt );
		        if(lErrStr != null && lErrStr.trim().length() > 0){
		        	JOptionPane.showMessageDialog(this, lErrStr);
		        	return;
		        } 
		        if(lAmount + lProcessedAmt < lTotalAmt){
		        	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		 jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
		            	jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice,this);
		        	jFrameDebitCardRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",true);
		        	jFrameDebitCardRefund.setCustomeTitle(title,true);
		        	this.setVisible(false);
		        	jFrameDebitCardRefund.setVisible(true);
		        } else {
		        	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		 jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
		            	jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice,this);
		        	jFrameDebitCardRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",false);
		        	jFrameDebitCardRefund.setCustomeTitle(title,true);
		        	this.setVisible(false);
		        	jFrameDebitCardRefund.setVisible(true);
		        } 
		        // Shows total minus processed minus this amount as the next default amount.
		        jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
	    	} catch(Exception e){}
		}
	    else
		 {
		    UserManagement.getInstance().reLoginScreen();
		    this.dispose();
		 }
	}
    
    /**
     * Same flow as the credit card handler, using the gift card refund frame; the verified-refund
     * constructor is chosen by the same frame-name test.
     */
    private void jButtonGiftCardActionPerformed(java.awt.event.ActionEvent evt) {
	    if(!UserManagement.getInstance().sessionTimedout()){
	    	try{
	    		DecimalFormat lDF=new DecimalFormat("#########0.00");
			    ((JFrameParent) parent).submitFlag = false;
			    
			    JFrameGiftCardRefund jFrameGiftCardRefund = null;
			    double lAmount = getDoubleValue(jTextFieldAmount.getText());
			    double lTotalAmt = getDoubleValue(jTextFieldTotalAmt.getText());
			    double lProcessedAmt = getDoubleValue(jTextFieldProcessedAmt.getText());
			    
			    String lErrStr = getErrMsgString(lAmount, lTotalAmt, lProcessedAmt );
			    if(lErrStr != null && lErrStr.trim().length() > 0){
			    	JOptionPane.showMessageDialog(this, lErrStr);
			    	return;
			    } 
			    if(lAmount + lProcessedAmt < lTotalAmt){
			    	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		 jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
			    		jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice,this);
			    	jFrameGiftCardRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",true);
			    	jFrameGiftCardRefund.setCustomeTitle(title,true);
			    	this.setVisible(false);
			    	jFrameGiftCardRefund.setVisible(true);
			    } else {
			    	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		 jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
			    		jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice,this);
			    	jFrameGiftCardRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",false);
			    	jFrameGiftCardRefund.setCustomeTitle(title,true);
			    	this.setVisible(false);
			    	jFrameGiftCardRefund.setVisible(true);
			    } 
			    // Shows the balance that would remain after this gift card amount.
			    jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
		    }catch(Exception e){}
	    }
		else
	    {
		      UserManagement.getInstance().reLoginScreen();
		      this.dispose();
		}
			
	}
    
    /**
     * Same flow as the credit card handler, using the check refund frame.
     */
    private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {
	    if(!UserManagement.getInstance().sessionTimedout()){
	    	try{
	    		DecimalFormat lDF=new DecimalFormat("#########0.00");
			    ((JFrameParent) parent).submitFlag = false;
			    
			    JFrameCheckRefund jFrameCheckRefund = null;
			    double lAmount = getDoubleValue(jTextFieldAmount.getText());
			    double lTotalAmt = getDoubleValue(jTextFieldTotalAmt.getText());
			    double lProcessedAmt = getDoubleValue(jTextFieldProcessedAmt.getText());
			    
			    String lErrStr = getErrMsgString(lAmount, lTotalAmt, lProcessedAmt );
			    if(lErrStr != null && lErrStr.trim().length() > 0){
			    	JOptionPane.showMessageDialog(this, lErrStr);
			    	return;
			    } 
			    if(lAmount + lProcessedAmt < lTotalAmt){
			    	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
			    		jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice,this);
			    	jFrameCheckRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",true);
			    	jFrameCheckRefund.setCustomeTitle(title,true);
			    	this.setVisible(false);
			    	jFrameCheckRefund.setVisible(true);
			    } else {
			    	if(parentFrameName!= null && parentFrameName.equalsIgnoreCase("JFrameRefundVerified"))
		        		jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice, this, parentFrameName, transactionNumber_AUTH_NET);
		            else
			    		jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice,this);
			    	jFrameCheckRefund._setDataFromMultiSplit("MultipleSplit",lDF.format(-1 * lAmount),"paymode",false);
			    	jFrameCheckRefund.setCustomeTitle(title,true);
			    	this.setVisible(false);
			    	jFrameCheckRefund.setVisible(true);
			    } 	
			    // Shows the balance that would remain after this check amount.
			    jTextFieldAmount.setText(lDF.format(lTotalAmt - lProcessedAmt - lAmount));
		    }catch(Exception e){}
		}else
		{
		    UserManagement.getInstance().reLoginScreen();
		    this.dispose();
		}
	}
    
    /**
     * Acts only when live support is available. It turns off always-on-top so this frame no longer
     * forces itself above other windows, then creates the support selection window with visible
     * set to false.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
	    
	    if(Miscellaneous.isLiveSupportAvailable())
		{
		    this.setAlwaysOnTop(false);
		    SupportTypeSelection lSupportTypeSelection=new SupportTypeSelection();
		    lSupportTypeSelection.setVisible(false);
		}
	    
	}
    /**
     * Stores the coupon for saveTransaction, which turns a positive value into a negative pay mode
     * 7 entry.
     */
    public void setCouponValue(double couponValue){
    	mCouponValue = couponValue;
	}
    /**
     * 0 means no coupon; saveTransaction adds no coupon entry while the value is zero.
     */
    double mCouponValue = 0;
    
    private JButton jButtonCash;
    private JButton jButtonCheck;
    private JButton jButtonCreditCard;
    private JButton jButtonDebitCard;
    private JButton jButtonGiftCard;
    private JButton jButtonLogo;
    private JButton jButtonCancel;
    private JButton jButtonSupport;
    private JLabel jLabel2;
    private JLabel jLabelAmount;
    private JLabel jLabelProcessedAmt;
    private JLabel jLabelTotalAmt;
    private JPanel jPanel1;
    private JTextField jTextFieldCash;
    private JTextField jTextFieldAmount;
    /**
     * Public, so code outside this class can read or set the processed amount; setAmount and the
     * tender handlers read it as text.
     */
    public JTextField jTextFieldProcessedAmt;
    /**
     * Public so other code can read or set the total, which _setData also writes.
     */
    public JTextField jTextFieldTotalAmt;
}
