/*
 * Runs the refund split-tender screen, where the refund total is divided between a first tender
 * (cash, check or gift, picked with radio buttons) and a remainder paid by the tender whose button
 * is pressed (credit, debit, gift card or check). The constructors build the absolute-layout form,
 * then formLoad enables the tender buttons from the active gateway's payment settings, and
 * _setData fills the total. When the cash field loses focus, the remainder field is recalculated
 * as total minus first-tender amount. Each tender button checks the session, blocks a second
 * submit through preventReSubmit, validates with ValidateSale, and hands negated amounts and a
 * pay-mode code to a refund frame while hiding this one. A non-cash first tender opens a
 * verify-only frame for that tender, and the button's own refund frame opens directly only when
 * cash is the first tender or verified is already true.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.pccharge.JFrameCheckRefund;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardRefund;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class is used for providing  split tender
 * interface for refund transaction.
 */
public class JFrameSplitTenderRefund extends JFrameParent{
    
	private static final long serialVersionUID = 7403716010372922753L;
	
	/**
	 * Frame that Cancel returns to; it is also passed to every refund frame opened from here.
	 */
	JFrameParent parent = null;
    /**
     * Number pad shown when the cash field is clicked; only the two- and four-argument
     * constructors create it, so setNumberPadData needs one of those.
     */
    JFrameNumberPad jFrameNumberPad = null;    
    /**
     * Title passed to each opened refund frame through setCustomeTitle.
     */
    private String title = "SplitTender";
    private Store storeObj = null;
    /**
     * Precision argument passed with every df.round call; it stays 0 unless a constructor reads it
     * from the store settings.
     */
    int rounding_2 = 0;
    /**
     * Helper used both to round parsed amounts and to turn them back into field text.
     */
    rounding df= new rounding();
    /**
     * Pay-mode code for the selected first tender: "5" for gift, "4" for check, "1" for cash; it
     * is sent with the amounts to the next refund frame.
     */
    String strPaymode = null;
    /**
     * Public flag that gates the direct refund path for a non-cash first tender; this class only
     * reads it and never assigns it.
     */
    public boolean verified = false;
    /**
     * Gateway name read at construction; formLoad compares it with "AUTH.NET" to choose which
     * settings list to read.
     */
    private String ActivePaymentGateway = null;
    /**
     * Set to true by formLoad when the settings enable check payment; nothing in this class sets
     * it back to false.
     */
    boolean checkPmt = false;
    /**
     * Set to true by formLoad when the settings enable gift payment; nothing in this class sets it
     * back to false.
     */
    boolean giftPmt = false;    
    /**
     * Name of the calling frame, stored by the four-argument constructor and compared in the
     * tender handlers to choose a refund frame constructor.
     */
    private String parentFrameName = null;
    /**
     * Transaction number stored by the four-argument constructor and passed to refund frames
     * together with parentFrameName.
     */
    private String transactionNumber_AUTH_NET = null;

    
    /**
     * Creates new form JFrameSplitTenderRefund
     */
    public JFrameSplitTenderRefund(GraphicsDevice graphicsDevice) {
        // Builds only the form: it creates no number pad or store and does not call formLoad, so
        // the tender buttons keep Swing's default enabled state and rounding_2 stays 0.
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/card_process_back.jpg")));

    }
    
        
    /**
     * Standard entry point: builds the form, creates the number pad owned by this frame, reads the
     * rounding precision from a new Store, and then calls formLoad.
     */
    public JFrameSplitTenderRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents(); 
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/card_process_back.jpg")));
        parent = (JFrameParent) parentObj;
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        rounding_2 = storeObj.getRounding();        
        // formLoad runs after initComponents, so the enabled states it sets replace those of the
        // freshly built buttons.
        formLoad();            
    }
    
    /**
     * Same setup as the two-argument constructor, but also keeps the caller's frame name and
     * transaction number, which the tender handlers can forward to the credit, check, debit and
     * gift refund frames.
     */
    public JFrameSplitTenderRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice,String jFrameName,String lTransactionNumber) {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents(); 
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/card_process_back.jpg")));
        parent = (JFrameParent) parentObj;
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        rounding_2 = storeObj.getRounding();
        parentFrameName = jFrameName;
        transactionNumber_AUTH_NET = lTransactionNumber;
        formLoad();            
    }
    
    /**
     * Shows the refund total without its sign. A string containing "-" loses its first character,
     * so "-25.00" becomes "25.00", while "25.00" is shown unchanged.
     */
    public void _setData(String strAmount){
        if (strAmount != null) {
            if (strAmount.contains("-")) {
                strAmount = strAmount.substring(1);
            }
        }
        jTextFieldTotal.setText(strAmount);
        jTextFieldTotal.validate();
    }
    /**
     * Turns on each tender button whose flag in the payment settings equals "1". Every row of the
     * list is read in turn and sets all four buttons, so the last row decides the final button
     * states. giftPmt and checkPmt, however, become true if any row enables them. An empty list
     * leaves the buttons as they were.
     */
    public void formLoad() {
        // A fresh local Store, separate from the storeObj field, supplies the settings list.
        Store storeObj = new Store();
        ArrayList list = storeObj.getPcChargeSettings();
        // With the AUTH.NET gateway, the ADN payment settings replace the PC charge settings read
        // just before.
        if (ActivePaymentGateway.equals("AUTH.NET")) {
            list = storeObj.getADNPaymentSetting();
        }
        String creditCardPayment;
        String debitCardPayment;
        String giftCardPayment;
        String checkPayment;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each row is a String array holding credit, debit, gift and check flags in positions
            // 0 to 3.
            String[] data = (String[]) it.next();
            creditCardPayment = data[0];
            debitCardPayment = data[1];
            giftCardPayment = data[2];
            checkPayment = data[3];
            // Only the exact text "1" enables the button; any other value, such as "0", disables
            // it.
            if (creditCardPayment == "1" || creditCardPayment.equals("1")) {
                jButtonCreditCard.setEnabled(true);
            } else {
                jButtonCreditCard.setEnabled(false);
            }
            if (debitCardPayment == "1" || debitCardPayment.equals("1")) {
                jButtonDebitCard.setEnabled(true);
            } else {
                jButtonDebitCard.setEnabled(false);
            }
            if (giftCardPayment == "1" || giftCardPayment.equals("1")) {
                giftPmt = true;
                jButtonGiftCard.setEnabled(true);
            } else {
                jButtonGiftCard.setEnabled(false);
            }
            if (checkPayment == "1" || checkPayment.equals("1")) {
                checkPmt = true;
                jButtonCheck.setEnabled(true);
            } else {
                jButtonCheck.setEnabled(false);
            }
        }
    }

    /**
     * Creates every control and places it at fixed pixel bounds on jPanel1. Listeners are wired to
     * the handlers below, cash is preselected as the first tender, and function keys are attached
     * to the panel before pack.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new JPanel();
        jTextFieldCash = new javax.swing.JTextField();
        jButtonCheck = new javax.swing.JButton();
        jTextFieldCheck = new javax.swing.JTextField();
        jButtonCreditCard = new javax.swing.JButton();
        jButtonGiftCard = new javax.swing.JButton();
        jButtonDebitCard = new javax.swing.JButton();
        jLabelTotal = new javax.swing.JLabel();
        jTextFieldTotal = new javax.swing.JTextField();
        jButtonCancel = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabelTendered = new javax.swing.JLabel();
        jLabelChange = new javax.swing.JLabel();
        jTextFieldTendered = new javax.swing.JTextField();
        jTextFieldChange = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabelMode = new javax.swing.JLabel();
        jRadioButtonGift = new javax.swing.JRadioButton();
        jRadioButtoncheck = new javax.swing.JRadioButton();
        jRadioButtonCash = new javax.swing.JRadioButton();
        jButtonLogo = new javax.swing.JButton();
        jButtonSupport = new javax.swing.JButton();


        // A null layout means each component is positioned only by its setBounds call, so any new
        // control needs explicit bounds.
        getContentPane().setLayout(null);

        // The window close control does nothing, so Cancel or a tender button is the way out of
        // this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Split Tender Refund");
        setResizable(false);

        jPanel1.setLayout(null);
        
        // The training-mode label is added only when APP_MODE equals "training", ignoring case; in
        // any other mode it is never placed on the panel.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // Entry field for the first-tender amount; its label jLabel1 shows which tender that is.
        jTextFieldCash.setText("0.00");
        // Losing focus rounds the entry and recalculates the remainder in jTextFieldCheck.
        jTextFieldCash.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldCashFocusLost(evt);
            }
        });
        jTextFieldCash.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCashKeyPressed(evt);
            }
        });
        // A mouse click opens the number pad for this field.
        jTextFieldCash.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCashMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldCash);
        jTextFieldCash.setBounds(600, 370, 120, 20);

        ImageIcon CheckIcon = new ImageIcon("res/images/tran_normalsale_check_but.jpg");
        jButtonCheck.setIcon(CheckIcon);
        jButtonCheck.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCheck.setBorderPainted(false);
        jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCheckActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCheck);
        jButtonCheck.setBounds(520, 685, 95, 55);

        // Holds the remainder (total minus first-tender amount); it is disabled because
        // jTextFieldCashFocusLost computes it.
        jTextFieldCheck.setText("0.00");
        jTextFieldCheck.setEnabled(false);
        jTextFieldCheck.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCheckKeyPressed(evt);
            }
        });
        jTextFieldCheck.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCheckMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldCheck);
        jTextFieldCheck.setBounds(600, 400, 120, 20);

        ImageIcon CreditCardIcon = new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
        jButtonCreditCard.setIcon(CreditCardIcon);
        jButtonCreditCard.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCreditCard.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCreditCard.setBorderPainted(false);
        jButtonCreditCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCreditCardActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCreditCard);
        jButtonCreditCard.setBounds(190, 685, 120, 55);

        ImageIcon GiftCardIcon = new ImageIcon("res/images/tran_normalsale_gift_but.jpg");
        jButtonGiftCard.setIcon(GiftCardIcon);
        jButtonGiftCard.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonGiftCard.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonGiftCard.setBorderPainted(false);
        jButtonGiftCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGiftCardActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonGiftCard);
        jButtonGiftCard.setBounds(430, 685, 89, 55);

        ImageIcon DebitCardIcon = new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");
        jButtonDebitCard.setIcon(DebitCardIcon);
        jButtonDebitCard.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonDebitCard.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonDebitCard.setBorderPainted(false);
        jButtonDebitCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDebitCardActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDebitCard);
        jButtonDebitCard.setBounds(310, 685, 119, 55);

        jLabelTotal.setFont(new java.awt.Font("Arial", 1, 24));
        jLabelTotal.setText("Total :");
        jPanel1.add(jLabelTotal);
        jLabelTotal.setBounds(490, 420, 90, 30);

        // Disabled because the total is set only through _setData.
        jTextFieldTotal.setText("0.00");
        jTextFieldTotal.setEnabled(false);
        jTextFieldTotal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTotalKeyPressed(evt);
            }
        });
        jTextFieldTotal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTotalMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldTotal);
        jTextFieldTotal.setBounds(600, 430, 120, 20);

        ImageIcon cancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
        jButtonCancel.setIcon(cancelIcon);
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCancel);
        jButtonCancel.setBounds(689, 687, 105, 57);

        jLabel2.setFont(new java.awt.Font("Arial", 1, 18));
        jLabel2.setText("Split Tender Details");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(490, 230, 171, 22);

        jLabelTendered.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelTendered.setText("Tendered :");
        jPanel1.add(jLabelTendered);
        jLabelTendered.setBounds(490, 460, 110, 22);

        jLabelChange.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelChange.setText("Change :");
        jPanel1.add(jLabelChange);
        jLabelChange.setBounds(490, 490, 90, 22);

        // Tendered and Change start at 0.00, and no method in this class writes to them.
        jTextFieldTendered.setText("0.00");
        jTextFieldTendered.setEnabled(false);
        jTextFieldTendered.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTenderedKeyPressed(evt);
            }
        });
        jTextFieldTendered.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTenderedMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldTendered);
        jTextFieldTendered.setBounds(600, 460, 120, 20);

        jTextFieldChange.setText("0.00");
        jTextFieldChange.setEnabled(false);
        jTextFieldChange.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldChangeKeyPressed(evt);
            }
        });
        jTextFieldChange.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldChangeMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldChange);
        jTextFieldChange.setBounds(600, 490, 120, 20);

        jLabel1.setFont(new java.awt.Font("Arial", 1, 14));
        jLabel1.setText("Cash");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(530, 370, 70, 17);


        // The check radio is added to the group and panel only if checkPmt is true when
        // initComponents runs.
        if (checkPmt) {
            buttonGroup1.add(jRadioButtoncheck);
            jRadioButtoncheck.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
            jRadioButtoncheck.setText("Check");
            jRadioButtoncheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
            jRadioButtoncheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
            jRadioButtoncheck.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jRadioButtoncheckActionPerformed(evt);
                }
            });
            jPanel1.add(jRadioButtoncheck);
            jRadioButtoncheck.setBounds(520, 340, 53, 15);
        }

        // The gift radio is added to the group and panel only if giftPmt is true when
        // initComponents runs.
        if (giftPmt) {
            buttonGroup1.add(jRadioButtonGift);
            jRadioButtonGift.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
            jRadioButtonGift.setText("Gift");
            jRadioButtonGift.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
            jRadioButtonGift.setMargin(new java.awt.Insets(0, 0, 0, 0));
            jRadioButtonGift.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jRadioButtonGiftActionPerformed(evt);
                }
            });
            jPanel1.add(jRadioButtonGift);
            jRadioButtonGift.setBounds(410, 340, 37, 15);
        }

        // The cash radio is always added and starts selected, so cash is the first tender until
        // another radio is chosen.
        buttonGroup1.add(jRadioButtonCash);
        jRadioButtonCash.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jRadioButtonCash.setSelected(true);
        jRadioButtonCash.setText("Cash");
        jRadioButtonCash.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonCash.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jRadioButtonCash.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCashActionPerformed(evt);
            }
        });
        jPanel1.add(jRadioButtonCash);
        jRadioButtonCash.setBounds(410, 370, 47, 15);

        //Buttons
        ImageIcon supportIcon = null;
    	// The icon shows whether live support is available when the form is built; the support
    	// handler checks availability again on each press.
    	if(Miscellaneous.isLiveSupportAvailable()){
    		supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
    	} else {
    		supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
    	}
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804,676,60,60);
        
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon != null){
        	jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(100,83,110,110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1190, 900);

        // Function Keys
      	FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }

    /**
     * With gift as the first tender, the gift card button is hidden so gift cannot also pay the
     * remainder, and the check button is shown.
     */
    private void jRadioButtonGiftActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonGift.isSelected()) {
            jLabel1.setText("Gift");
            jButtonGiftCard.setVisible(false);
            jButtonCheck.setVisible(true);
        }
    }

    /**
     * With cash as the first tender, both the gift card and check buttons are available for the
     * remainder.
     */
    private void jRadioButtonCashActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtonCash.isSelected()) {
            jLabel1.setText("Cash");
            jButtonGiftCard.setVisible(true);
            jButtonCheck.setVisible(true);
        }
    }

    /**
     * With check as the first tender, the check button is hidden so check cannot also pay the
     * remainder, and the gift card button is shown.
     */
    private void jRadioButtoncheckActionPerformed(java.awt.event.ActionEvent evt) {
        if (jRadioButtoncheck.isSelected()) {
            jLabel1.setText("Check");
            jButtonCheck.setVisible(false);
            jButtonGiftCard.setVisible(true);
        }
    }

    /**
     * Rounds total and first-tender amount, writes the rounded amount back to the cash field, and
     * stores total minus that amount as the remainder. For example, total 50 and entry 20 give a
     * remainder of 30 before text formatting. Non-numeric text makes parseDouble throw before any
     * field is changed.
     */
    private void jTextFieldCashFocusLost(java.awt.event.FocusEvent evt) {
        double dblTotalAmount = df.round((Double.parseDouble(jTextFieldTotal.getText().toString())), rounding_2);
        double dblCashAmount = df.round((Double.parseDouble(jTextFieldCash.getText().toString())), rounding_2);
        
        jTextFieldCash.setText(df.doubleToString(dblCashAmount));
       
        jTextFieldCheck.setText(df.doubleToString(df.round((dblTotalAmount - dblCashAmount),rounding_2)));
        
        // pad a single decimal digit to two places
        String s=jTextFieldCheck.getText();
        // Takes the digits after the decimal point, so "30.5" yields "5".
        String SecondWord = s.substring(s.indexOf(".")+1,s.length());
        // A single fractional digit gets a trailing zero, turning "30.5" into "30.50".
        if (SecondWord.length()==1){
           jTextFieldCheck.setText(s+"0");
        }
    }

    private void jPanel1FocusLost(java.awt.event.FocusEvent evt) {

    }

    private void jTextFieldChangeKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldChangeMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void jTextFieldTenderedKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldTenderedMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void jTextFieldCashKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * The field is handed to the number pad for entry; the remainder updates later, when the field
     * loses focus.
     */
    private void jTextFieldCashMouseClicked(java.awt.event.MouseEvent evt) {
        setNumberPadData(jTextFieldCash);
    }

    /**
     * Check pays the remainder. A gift first tender first opens a verify-only gift card frame
     * labeled "Check". A cash first tender, or any case where verified is already true, opens the
     * check refund frame directly. An expired session goes to the re-login screen and closes this
     * frame.
     */
    private void jButtonCheckActionPerformed(ActionEvent evt) {
        
        if (UserManagement.getInstance().sessionTimedout() == false) {
            // The first press on this frame proceeds; later presses return at once because the
            // submit flag is already set.
            if (preventReSubmit()) {
                if (jRadioButtonGift.isSelected()) {
                    strPaymode = "5";
                    try {
                        if (ValidateSale()) {
                            boolean verifyOnly = true;
                            JFrameGiftCardRefund jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice, this, verifyOnly, "Check");
                            // Verify-only frames receive the negated first-tender amount first and
                            // the negated remainder second.
                            jFrameGiftCardRefund._setData("-" + jTextFieldCash.getText(), "-" + jTextFieldCheck.getText(), strPaymode);
                            jFrameGiftCardRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameGiftCardRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (jRadioButtoncheck.isSelected()) {
                    // With check as the first tender the check button is hidden, so this branch
                    // only records the mode and opens nothing by itself.
                    strPaymode = "4";
                } else if (jRadioButtonCash.isSelected()) {
                    strPaymode = "1";
                }
                // Direct path: runs when cash is the first tender or verified is already true.
                if ((jRadioButtonCash.isSelected()) || (verified)) {
                    try {
                        JFrameCheckRefund jFrameCheckRefund ;
                        if (ValidateSale()) {
                            // A caller named "JFrameRefundVerified" (ignoring case) gets the
                            // constructor that also carries the frame name and transaction number.
                            if (parentFrameName != null
                                    && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
                                jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice, parentFrameName, transactionNumber_AUTH_NET);
                            } else {
                                jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice);
                            }
                            // Direct refund frames receive the remainder first: total 50 and cash
                            // 20 give _setData("-30.00", "-20.00", "1") when the fields hold those
                            // texts.
                            jFrameCheckRefund._setData("-" + jTextFieldCheck.getText(), "-" + jTextFieldCash.getText(), strPaymode);
                            jFrameCheckRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameCheckRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }

        } else {
            // An expired session sends the user to re-login and closes this frame.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        
    }


    private void jTextFieldCheckKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldCheckMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     *
     * @return true if nothing has been submitted yet, false otherwise
     */
    public boolean preventReSubmit(){
        // The first call sets submitFlag and returns true; every later call returns false while
        // the flag stays set. Only Cancel clears a flag, and only the parent's.
        if(submitFlag){
            return false;
        }
        submitFlag = true;
        return true;
    }
    
    /**
     * Credit card pays the remainder. A gift or check first tender first opens a verify-only frame
     * for that tender, labeled "Credit". The credit card refund frame opens directly when cash is
     * the first tender or verified is true.
     */
    private void jButtonCreditCardActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (preventReSubmit()) {
                // Always true here; it is passed unchanged to the credit card refund frame
                // constructor.
                boolean flag = true;
                if (jRadioButtonGift.isSelected()) {
                    strPaymode = "5";
                    try {
                        if (ValidateSale()) {
                            boolean verifyOnly = true;
                            JFrameGiftCardRefund jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice, this, verifyOnly, "Credit");
                            jFrameGiftCardRefund._setData("-" + jTextFieldCash.getText(), "-" + jTextFieldCheck.getText(), strPaymode);
                            jFrameGiftCardRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameGiftCardRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (jRadioButtoncheck.isSelected()) {
                    strPaymode = "4";
                    try {
                        if (ValidateSale()) {
                            boolean verifyOnly = true;
                            // A check first tender is confirmed in a verify-only check frame that
                            // receives this frame as its owner.
                            JFrameCheckRefund jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice, this, verifyOnly, "Credit");
                            jFrameCheckRefund._setData("-" + jTextFieldCash.getText(), "-" + jTextFieldCheck.getText(), strPaymode);
                            jFrameCheckRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameCheckRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (jRadioButtonCash.isSelected()) {
                    strPaymode = "1";
                }
                // The direct credit card refund opens only for a cash first tender or once
                // verified is set.
                if ((jRadioButtonCash.isSelected()) || (verified)) {
                    try {
                        JFrameCreditCardRefund jFrameCreditCardRefund ;
                        if (ValidateSale()) {
                           // The frame name and transaction number are forwarded only for a
                           // "JFrameRefundVerified" caller, ignoring case.
                           if (parentFrameName != null
                                    && parentFrameName.equalsIgnoreCase("JFrameRefundVerified")) {
                                jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice, flag, parentFrameName, transactionNumber_AUTH_NET);
                            } else {
                                jFrameCreditCardRefund = new JFrameCreditCardRefund(parent, graphicsDevice, flag);
                            }
                            jFrameCreditCardRefund._setData("-" + jTextFieldCheck.getText(), "-" + jTextFieldCash.getText(), strPaymode);
                            jFrameCreditCardRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameCreditCardRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        
    }

    /**
     * Gift card pays the remainder. A check first tender first opens a verify-only check frame
     * labeled "Gift". The gift card refund frame opens directly when cash is the first tender or
     * verified is true.
     */
    private void jButtonGiftCardActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (preventReSubmit()) {
                if (jRadioButtonGift.isSelected()) {
                    // With gift as the first tender the gift card button is hidden, so this branch
                    // only records the mode.
                    strPaymode = "5";
                } else if (jRadioButtoncheck.isSelected()) {
                    strPaymode = "4";
                    strPaymode = "4";
                    try {
                        if (ValidateSale()) {
                            boolean verifyOnly = true;
                            JFrameCheckRefund jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice, this, verifyOnly, "Gift");
                            jFrameCheckRefund._setData("-" + jTextFieldCash.getText(), "-" + jTextFieldCheck.getText(), strPaymode);
                            jFrameCheckRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameCheckRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (jRadioButtonCash.isSelected()) {
                    strPaymode = "1";
                }
                if ((jRadioButtonCash.isSelected()) || (verified)) {
                    try {
                        JFrameGiftCardRefund jFrameGiftCardRefund ;
                        if (ValidateSale()) {
                            // The frame name and transaction number are forwarded only when
                            // parentFrameName is non-null and equals the empty string, ignoring
                            // case; otherwise the two-argument constructor is used.
                            if (this.parentFrameName != null
                                    && this.parentFrameName.equalsIgnoreCase("")) {
                                jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice, parentFrameName,
                                        this.transactionNumber_AUTH_NET);
                            } else {
                                jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice);
                            }
                            jFrameGiftCardRefund._setData("-" + jTextFieldCheck.getText(), "-" + jTextFieldCash.getText(), strPaymode);
                            jFrameGiftCardRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameGiftCardRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        
    }

    /**
     * Hands the current total to a multiple-split frame that names this frame as its owner and
     * form "JFrameSplitTender". It then disposes this frame instead of hiding it, so there is no
     * split-tender frame to return to.
     */
    private void jButtonMultipleSplitActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (preventReSubmit()) {
                try {
                    JFrameMultipleSplit jFrameMultipleSplit = new JFrameMultipleSplit(parent, graphicsDevice, this);
                    jFrameMultipleSplit.setFormName("JFrameSplitTender");
                    jFrameMultipleSplit._setData(jTextFieldTotal.getText());
                    jFrameMultipleSplit.setVisible(true);
                    dispose();
                } catch (Exception e) {
                    return;
                }
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        
    }

    /**
     * Debit card pays the remainder. A gift or check first tender first opens a verify-only frame
     * for that tender, labeled "Debit". The debit card refund frame opens directly when cash is
     * the first tender or verified is true.
     */
    private void jButtonDebitCardActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (preventReSubmit()) {
                boolean flag = true;
                if (jRadioButtonGift.isSelected()) {
                    strPaymode = "5";
                    try {
                        if (ValidateSale()) {
                            boolean verifyOnly = true;
                            JFrameGiftCardRefund jFrameGiftCardRefund = new JFrameGiftCardRefund(parent, graphicsDevice, this, verifyOnly, "Debit");                            
                            jFrameGiftCardRefund._setData("-" + jTextFieldCash.getText(), "-" + jTextFieldCheck.getText(), strPaymode);
                            jFrameGiftCardRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameGiftCardRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (jRadioButtoncheck.isSelected()) {
                    strPaymode = "4";
                    try {
                        if (ValidateSale()) {
                            boolean verifyOnly = true;
                            JFrameCheckRefund jFrameCheckRefund = new JFrameCheckRefund(parent, graphicsDevice, this, verifyOnly, "Debit");
                            jFrameCheckRefund._setData("-" + jTextFieldCash.getText(), "-" + jTextFieldCheck.getText(), strPaymode);
                            jFrameCheckRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameCheckRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (jRadioButtonCash.isSelected()) {
                    strPaymode = "1";
                }
                if ((jRadioButtonCash.isSelected()) || (verified)) {
                    try {
                        JFrameDebitCardRefund jFrameDebitCardRefund ;
                        if (ValidateSale()) {
                            // As in the gift card handler, the five-argument constructor is chosen
                            // only for a non-null, empty parentFrameName.
                            if (parentFrameName != null
                                    && parentFrameName.equalsIgnoreCase("")) {
                                jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice, flag, 
                                        parentFrameName, transactionNumber_AUTH_NET);                            
                            } else {
                                jFrameDebitCardRefund = new JFrameDebitCardRefund(parent, graphicsDevice, flag);
                            }
                            jFrameDebitCardRefund._setData("-" + jTextFieldCheck.getText(), "-" + jTextFieldCash.getText(), strPaymode);
                            jFrameDebitCardRefund.setCustomeTitle(title, true);
                            this.setVisible(false);
                            jFrameDebitCardRefund.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        
    }
        
    /**
     * Checks that the first-tender amount is a number above zero and below the total. All problems
     * found are collected into one error dialog, and the method returns false if there is at least
     * one.
     */
    public boolean ValidateSale() {
        boolean blnResult = true;
        java.util.ArrayList msg = new java.util.ArrayList();
                
        try {
             // Parsing as Float only tests the format. If it fails, the range checks below are
             // skipped and just the "Invalid Cash Amount!" message is shown.
             new Float(jTextFieldCash.getText().toString());
        } catch(NumberFormatException excp) {
            msg.add("Invalid Cash Amount!");
        }catch(Exception e) {}
        try {
            if(msg.isEmpty()){           
                // An amount of 0 or less, for example 0.00, adds the missing-amount message.
                if (jTextFieldCash.getText() == null || jTextFieldCash.getText().trim().equals("") || Double.parseDouble(jTextFieldCash.getText()) <= 0 ) {
                    msg.add("Please enter Cash Amount!");
                }
                // An amount equal to or above the total adds a second message. For example, total
                // 50 with cash 50 fails here, while cash 49.99 passes.
                if (Double.parseDouble(jTextFieldCash.getText()) >= Double.parseDouble(jTextFieldTotal.getText())) {
                    msg.add("Please enter cash Amount less then Total Amount!");
                }

            }    
            // Every collected message is shown as one line of the same error dialog.
            if (!msg.isEmpty()) {
                javax.swing.JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                blnResult = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         return blnResult;
    }

    private void jTextFieldTotalKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldTotalMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     * Returns to the refund frame that opened this one: it clears that frame's submit flag so it
     * can submit again, shows it full screen, and restores its focus. If the parent is not a
     * JFrameRefund, the press does nothing and this frame stays open.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (parent != null && parent instanceof JFrameRefund) {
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
    
    /**
     * Shows the number pad for entering a value into the given field.
     *
     * @param field the field that receives the entered value
     */
    public void setNumberPadData(JTextField field) {
        // The number pad is attached to the given field and shown at this frame's top-left corner.
        jFrameNumberPad._setData(field);
        jFrameNumberPad.setLocation(getBounds().x,getBounds().y);
        jFrameNumberPad.setVisible(true);
    }
    
	/**
	 * Acts only when live support is available. It first turns off always-on-top for this frame so
	 * the support selection window is not held behind it.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable()){
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
	    	lSupportTypeSelection.setVisible(false);
		}
    }


    /**
     * Groups the first-tender radios so that only one is selected at a time; check and gift join
     * it only when their flags allow.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonSupport;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonCheck;
    private javax.swing.JButton jButtonCreditCard;
    private javax.swing.JButton jButtonDebitCard;
    private javax.swing.JButton jButtonGiftCard;
    private javax.swing.JButton jButtonLogo;
    /**
     * Shows which tender the cash field amount belongs to: "Cash", "Gift" or "Check", as set by
     * the radio handlers.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelChange;
    private javax.swing.JLabel jLabelTendered;
    private javax.swing.JLabel jLabelTotal;
    private javax.swing.JLabel jLabelMode;
    private JPanel jPanel1;
    private javax.swing.JRadioButton jRadioButtonCash;
    private javax.swing.JRadioButton jRadioButtonGift;
    private javax.swing.JRadioButton jRadioButtoncheck;
    /**
     * Amount of the first tender, whatever its kind; ValidateSale requires it to be above zero and
     * below the total.
     */
    private javax.swing.JTextField jTextFieldCash;
    private javax.swing.JTextField jTextFieldChange;
    /**
     * Remainder left for the tender whose button is pressed; it is always computed from total and
     * first-tender amount and never typed in.
     */
    private javax.swing.JTextField jTextFieldCheck;
    private javax.swing.JTextField jTextFieldTendered;
    /**
     * Unsigned refund total set by _setData; it is the base for both the remainder and the
     * validation limit.
     */
    private javax.swing.JTextField jTextFieldTotal;

}
