/*
 * Shows a split-tender screen that divides a sale total into an amount typed into the cash field
 * and a remainder paid by check, credit, debit or gift card. The caller opens it with the
 * two-argument constructor and sets the total through _setData. Leaving the cash field recomputes
 * the remainder into the check field. Each payment button checks the session, blocks a second
 * submission, validates the amounts with ValidateSale and hands both amounts to a sale frame from
 * the pccharge package, hiding this one. formLoad enables the payment buttons from the store's
 * gateway settings, and Cancel returns to the parent sale or refund frame.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/**
 * Window for one split payment. The payment handlers share the submit flag inherited from
 * JFrameParent through preventReSubmit, and they read the selected radio button to choose which
 * sale frame to open.
 */
public class JFrameSplitTender extends JFrameParent{

    private static final long serialVersionUID = 7403716010372922752L;

    /**
     * Frame that opened this one. Cancel shows it again, and every sale frame is given it. It is
     * set only by the two-argument constructor.
     */
    JFrameParent parent = null;

    /**
     * Keypad shown when the cash field is clicked. It is built with this frame as its owner, and
     * only by the two-argument constructor.
     */
    JFrameNumberPad jFrameNumberPad  = null;

    /**
     * Caption passed to each sale frame through setCustomeTitle.
     */
    private String title ="SplitTender";

    private Store  storeObj = null ;

    /**
     * Decimal places used when rounding the total, cash and remainder. It stays 0 unless the
     * two-argument constructor reads it from the store.
     */
    int rounding_2=0  ;

    /**
     * Helper that rounds doubles to rounding_2 places and formats them back to text for the amount
     * fields.
     */
    rounding df = new rounding();
    
    /**
     * Pay-mode string handed to each sale frame. Every branch in the handlers sets it to the same
     * value.
     */
    String strPaymode = null;

    /**
     * Public flag read by the payment handlers. When true, the final sale frame opens even if Cash
     * is not the selected radio button.
     */
    public boolean verified = false ;

    /**
     * Gateway name read once in each constructor. formLoad compares it with "AUTH.NET" to decide
     * which settings list to use.
     */
    private String ActivePaymentGateway = null;
    
    /**
     * Set to true by formLoad when any settings row enables check payment. Nothing in this class
     * clears it.
     */
    boolean checkPmt = false;
    
    /**
     * Set to true by formLoad when any settings row enables gift card payment. Nothing in this
     * class clears it.
     */
    boolean giftPmt = false;

    /**
     * Builds only the window. parent, the number pad and the store settings stay unset, rounding_2
     * stays 0, and formLoad does not run, so the payment buttons keep their default enabled state.
     */
    public  JFrameSplitTender(GraphicsDevice graphicsDevice) {

    	// The gateway is read before the components are built so that later steps can use it.
    	ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
              
        setWindowFull(graphicsDevice);

        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));
    }

    /**
     * Full constructor. It builds and sizes the window, then loads the rounding setting, then runs
     * formLoad so the buttons already exist when formLoad enables or disables them.
     */
    public  JFrameSplitTender(JFrameParent parentObj ,GraphicsDevice graphicsDevice) {

    	ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        
        setWindowFull(graphicsDevice);

        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/card_process_back.jpg")));

        parent = parentObj;
       
        jFrameNumberPad   = new com.obvenia.pos.ui.transactions.JFrameNumberPad(this);

        storeObj = new Store();

        // getRounding is read only after getTransactionSettings has been called on the same Store
        // object.
        storeObj.getTransactionSettings();
        rounding_2 = storeObj.getRounding();


        formLoad();      
    }

    /**
     * Sets the total shown in the disabled Total field. jTextFieldCashFocusLost and ValidateSale
     * parse this text, so it should hold a number before the clerk edits the cash amount.
     */
    public void _setData(String strAmount){

        jTextFieldTotal.setText(strAmount);
        jTextFieldTotal.validate();
    }

    /**
     * Enables or disables the credit, debit, gift and check buttons from the payment settings
     * rows. By default the settings come from getPcChargeSettings; with the AUTH.NET gateway they
     * come from getADNPaymentSetting instead.
     */
    public void formLoad() {
    	
    	Store storeObj = new Store();
    	
    	// Each element is a String[] whose first four entries are the credit, debit, gift and
    	// check switches, in that order.
    	ArrayList list = storeObj.getPcChargeSettings();
    	
    	if(ActivePaymentGateway.equals("AUTH.NET"))
    		list = storeObj.getADNPaymentSetting();
     	
    	Iterator it = list.iterator();    	
    	    	
    	// Every row sets all four buttons again, so when there are several rows the last row
    	// decides which buttons are enabled. giftPmt and checkPmt become true if any row enables
    	// that payment.
    	while(it.hasNext()){
    		
    		String data[] = (String[])it.next();
    		
    		String creditCardPayment=data[0];
    		String debitCardPayment =data[1];
    		String giftCardPayment =data[2];
    		String checkPayment =data[3];
            
    		// A payment is enabled only when its switch is the text "1". Any other value disables
    		// that button.
    		if(creditCardPayment == "1" ||  creditCardPayment.equals("1"))
    			jButtonCreditCard.setEnabled(true);
    		else
    			jButtonCreditCard.setEnabled(false);
    		
    		if(debitCardPayment == "1" ||  debitCardPayment.equals("1"))
    			jButtonDebitCard.setEnabled(true);
    		else
    			jButtonDebitCard.setEnabled(false);
    		
    		if(giftCardPayment == "1" ||  giftCardPayment.equals("1")){
    			jButtonGiftCard.setEnabled(true);
    			giftPmt = true;
    		}
    		else
    			jButtonGiftCard.setEnabled(false);
    		
    		if(checkPayment == "1" ||  checkPayment.equals("1")){
    			jButtonCheck.setEnabled(true);
    			checkPmt = true;
    		}
    		else
    			jButtonCheck.setEnabled(false);
    	}
    }

    /**
     * Lays out every control at fixed pixel positions on jPanel1 and wires each listener to its
     * handler method. It ends by binding function keys and packing the window.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jTextFieldCash = new JTextField();
        jButtonCheck = new JButton();
        jTextFieldCheck = new JTextField();
        jButtonCreditCard = new JButton();
        jButtonGiftCard = new JButton();
        jButtonDebitCard = new JButton();
        jLabelTotal = new JLabel();
        jTextFieldTotal = new JTextField();
        jButtonCancel = new JButton();
        jLabel2 = new JLabel();
        jLabelTendered = new JLabel();
        jLabelChange = new JLabel();
        jLabelMode = new JLabel();
        jTextFieldTendered = new JTextField();
        jTextFieldChange = new JTextField();
        jLabel1 = new JLabel();
        jRadioButtonGift = new JRadioButton();
        jRadioButtoncheck = new JRadioButton();
        jRadioButtonCash = new JRadioButton();
        jButtonLogo   = new JButton();        
        jButtonSupport = new JButton();
       

        // A null layout means the setBounds calls below fix every position on the screen.
        getContentPane().setLayout(null);

        // The window-close control does nothing, so the frame leaves the screen only through
        // Cancel, a payment button, or a session timeout.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Spilt Tender");
        setResizable(false);

        jPanel1.setLayout(null);

        // The "Training Mode" label is added only when APP_MODE equals "training", compared
        // without regard to case.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
            jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900,132,200,45);
        }

        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // The cash field starts at "0.00". Leaving the field recomputes the remainder, and
        // clicking it opens the number pad.
        jTextFieldCash.setText("0.00");
        jTextFieldCash.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldCashFocusLost(evt);
            }
        });

        jTextFieldCash.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCashKeyPressed(evt);
            }
        });

        jTextFieldCash.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCashMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldCash);
        jTextFieldCash.setBounds(600, 370, 120, 20);

        ImageIcon CheckIcon = new ImageIcon("res/images/tran_normalsale_check_but.jpg");
        jButtonCheck.setIcon(CheckIcon);
       
        jButtonCheck.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCheck.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCheck.setBorderPainted(false);
        jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCheckActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCheck);
        jButtonCheck.setBounds(520, 685, 95, 55);

        // The check field is disabled because its value is always computed as total minus cash in
        // jTextFieldCashFocusLost.
        jTextFieldCheck.setText("0.00");
        jTextFieldCheck.setEnabled(false);
        jTextFieldCheck.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCheckKeyPressed(evt);
            }
        });

        jTextFieldCheck.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCheckMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldCheck);
        jTextFieldCheck.setBounds(600, 400, 120, 20);

        ImageIcon CreditCardIcon = new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
        jButtonCreditCard.setIcon(CreditCardIcon);
        
        jButtonCreditCard.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCreditCard.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
        jButtonGiftCard.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
        jButtonDebitCard.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        // The total field is disabled and is filled only through _setData.
        jTextFieldTotal.setText("0.00");
        jTextFieldTotal.setEnabled(false);
        jTextFieldTotal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTotalKeyPressed(evt);
            }
        });
        jTextFieldTotal.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTotalMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldTotal);
        jTextFieldTotal.setBounds(600, 430, 120, 20);

        ImageIcon cancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
        jButtonCancel.setIcon(cancelIcon);
        
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        // The Tendered and Change fields are disabled and keep their starting "0.00". Their key
        // and mouse handlers are empty.
        jTextFieldTendered.setText("0.00");
        jTextFieldTendered.setEnabled(false);
        jTextFieldTendered.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTenderedKeyPressed(evt);
            }
        });
        jTextFieldTendered.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTenderedMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldTendered);
        jTextFieldTendered.setBounds(600, 460, 120, 20);

        jTextFieldChange.setText("0.00");
        jTextFieldChange.setEnabled(false);
        jTextFieldChange.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldChangeKeyPressed(evt);
            }
        });
        jTextFieldChange.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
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

        if(checkPmt){
            buttonGroup1.add(jRadioButtoncheck);
            jRadioButtoncheck.setFont(new java.awt.Font("Arial", 1, 12));
            jRadioButtoncheck.setText("Check");
            jRadioButtoncheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            jRadioButtoncheck.setMargin(new java.awt.Insets(0, 0, 0, 0));
            jRadioButtoncheck.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jRadioButtoncheckActionPerformed(evt);
                }
            });
            jPanel1.add(jRadioButtoncheck);
            jRadioButtoncheck.setBounds(520, 340, 53, 15);
        }

        if(giftPmt){
            buttonGroup1.add(jRadioButtonGift);
            jRadioButtonGift.setFont(new java.awt.Font("Arial", 1, 12));
            jRadioButtonGift.setText("Gift");
            jRadioButtonGift.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            jRadioButtonGift.setMargin(new java.awt.Insets(0, 0, 0, 0));
            jRadioButtonGift.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jRadioButtonGiftActionPerformed(evt);
                }
            });
            jPanel1.add(jRadioButtonGift);
            jRadioButtonGift.setBounds(410, 340, 37, 15);
        }

        // Cash is the radio button selected at start, so the cash-only path is the default until
        // another option is chosen.
        buttonGroup1.add(jRadioButtonCash);
        jRadioButtonCash.setFont(new java.awt.Font("Arial", 1, 12));
        jRadioButtonCash.setSelected(true);
        jRadioButtonCash.setText("Cash");
        jRadioButtonCash.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonCash.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonCash.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCashActionPerformed(evt);
            }
        });
        jPanel1.add(jRadioButtonCash);
        jRadioButtonCash.setBounds(410, 370, 47, 15);
                
        ImageIcon supportIcon = null;

        	// The support button shows one of two icons depending on whether live support is
        	// available. Its handler checks availability again on each click.
        	if(Miscellaneous.isLiveSupportAvailable())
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
        jButtonSupport.setBounds(804,676,60,60);

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");

        // new ImageIcon never returns null, so the logo icon is always set, even when the image
        // file is missing and the icon is empty.
        if(logoIcon != null)
            jButtonLogo.setIcon(logoIcon);

        jButtonLogo.setBorderPainted(false);

        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(100,83,110,110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1190, 900);

        // Binds function-key actions on the panel for this frame through FunctionKeySetting.
        FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);

        pack();
    }

    /**
     * With Gift selected, the caption changes to "Gift" and the Gift Card button is hidden, since
     * the gift part is already chosen, while Check stays available.
     */
    private void jRadioButtonGiftActionPerformed(java.awt.event.ActionEvent evt) {

        if(jRadioButtonGift.isSelected()){
            jLabel1.setText("Gift");
            jButtonGiftCard.setVisible(false);
            jButtonCheck.setVisible(true);
        }
    }

    /**
     * With Cash selected, both the Gift Card and Check buttons are shown again.
     */
    private void jRadioButtonCashActionPerformed(java.awt.event.ActionEvent evt) {

        if(jRadioButtonCash.isSelected()){
            jLabel1.setText("Cash");
            jButtonGiftCard.setVisible(true);
            jButtonCheck.setVisible(true);
        }

    }

    /**
     * With Check selected, the caption changes to "Check" and the Check button is hidden, while
     * Gift Card stays available.
     */
    private void jRadioButtoncheckActionPerformed(java.awt.event.ActionEvent evt) {

        if(jRadioButtoncheck.isSelected()){
            jLabel1.setText("Check");
            jButtonCheck.setVisible(false);
            jButtonGiftCard.setVisible(true);
        }
    }

    /**
     * Recomputes the remainder when the cash field loses focus. Total and cash are parsed and
     * rounded to rounding_2 places, the cash text is rewritten, and total minus cash goes into the
     * check field. For example, a total of 25.00 and cash of 10 with two places gives a cash text
     * of 10.00 and a remainder of 15.00.
     */
    private void jTextFieldCashFocusLost(java.awt.event.FocusEvent evt) {

        // Text that is not a number throws NumberFormatException out of this handler before any
        // field is changed.
        double dblTotalAmount = df.round(Double.parseDouble(jTextFieldTotal.getText().toString()),rounding_2);

        double dblCashAmount = df.round(Double.parseDouble(jTextFieldCash.getText().toString()),rounding_2);

        jTextFieldCash.setText(df.doubleToString(dblCashAmount));

        // The difference is rounded again because subtracting doubles can leave tiny fractions.
        jTextFieldCheck.setText(df.doubleToString(df.round(dblTotalAmount - dblCashAmount, rounding_2)));

        String s = jTextFieldCheck.getText();

        // get all the characters after the first "."
        String SecondWord = s.substring(s.indexOf(".")+1, s.length());

        // Pads a single-digit fraction to two digits. For example, "6.5" becomes "6.50", while
        // "6.50" is left as it is.
        if(SecondWord.length() == 1)
            jTextFieldCheck.setText(s + "0");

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
     * Clicking the cash field opens the number pad on it.
     */
    private void jTextFieldCashMouseClicked(java.awt.event.MouseEvent evt) {

        setNumberPadData(jTextFieldCash);
    }

    /**
     * Check button handler. With Gift selected, the gift card is first verified for the check part
     * through a verify-only gift frame. Then, when Cash is selected or verified is true, the check
     * sale frame opens for the remainder. A timed-out session shows the login screen and closes
     * this frame instead.
     */
    private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {

        if(!UserManagement.getInstance().sessionTimedout()){

            // Only the first press while submitFlag is clear goes on, so a double tap cannot open
            // two sale frames.
            if(preventReSubmit()){

                if(jRadioButtonGift.isSelected()){

                    strPaymode = "paymode";

                    try {
                       
                        if(ValidateSale()){

                            boolean verifyOnly = true ;

                            // A verify-only gift frame is given this frame and the label "Check",
                            // and it receives the amounts in the order cash, then check.
                            JFrameGiftCardSale jFrameGiftCardSale = new com.obvenia.pos.ui.pccharge.JFrameGiftCardSale(parent,graphicsDevice, this, verifyOnly,"Check") ;
                            jFrameGiftCardSale._setData(jTextFieldCash.getText(),jTextFieldCheck.getText(),strPaymode);
                            jFrameGiftCardSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameGiftCardSale.setVisible(true);
                        }
                    } catch (Exception e) {
                        // Any exception while opening the frame ends the handler without a
                        // message.
                        return;
                    }
                }
                else
                    if(jRadioButtoncheck.isSelected())
                        strPaymode = "paymode";
                    else
                        if(jRadioButtonCash.isSelected())
                            strPaymode = "paymode";

                // This test also runs after the radio branches above, so the final check sale
                // opens whenever Cash is selected or verified is already true.
                if(jRadioButtonCash.isSelected() || verified){

                    try {

                        if(ValidateSale()){

                            JFrameCheckSale jFrameCheckSale =new com.obvenia.pos.ui.pccharge.JFrameCheckSale(parent,graphicsDevice);
                            // The final sale frames receive the remainder first and the cash
                            // amount second, the reverse of the verify-only calls.
                            jFrameCheckSale._setData(jTextFieldCheck.getText(),jTextFieldCash.getText(),strPaymode);
                            jFrameCheckSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameCheckSale.setVisible(true);
                        }

                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }
        else{
            // A timed-out session shows the login screen and closes this frame without opening any
            // sale.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        

    }

    private void jTextFieldCheckKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldCheckMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     * Returns true only when submitFlag is clear, and sets it so that later calls return false
     * until something clears submitFlag. Cancel clears the parent's flag, not this frame's.
     */
    public boolean preventReSubmit(){
        if(submitFlag)
            return false;
        submitFlag = true;
        return true;
    }

    /**
     * Credit button handler. With Gift or Check selected, that part is first verified in a
     * verify-only gift or check frame labelled "Credit". With Cash selected or verified true, the
     * credit card sale frame opens for the remainder.
     */
    private void jButtonCreditCardActionPerformed(java.awt.event.ActionEvent evt) {

        if(!UserManagement.getInstance().sessionTimedout()){

            if(preventReSubmit()){

                boolean flag = false ;

                if(jRadioButtonGift.isSelected()){

                    strPaymode = "paymode";

                    try {
                        if(ValidateSale()){

                            boolean verifyOnly = true ;

                            JFrameGiftCardSale jFrameGiftCardSale = new com.obvenia.pos.ui.pccharge.JFrameGiftCardSale(parent,graphicsDevice, this, verifyOnly,"Credit") ;
                            jFrameGiftCardSale._setData(jTextFieldCash.getText(),jTextFieldCheck.getText(),strPaymode);
                            jFrameGiftCardSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameGiftCardSale.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                else
                    if(jRadioButtoncheck.isSelected())
                    {
                        strPaymode = "paymode";
                        try {

                            if(ValidateSale()){

                                boolean verifyOnly = true ;

                                JFrameCheckSale jFrameCheckSale = new com.obvenia.pos.ui.pccharge.JFrameCheckSale(parent,graphicsDevice, this, verifyOnly,"Credit") ;
                                jFrameCheckSale._setData(jTextFieldCash.getText(),jTextFieldCheck.getText(),strPaymode);
                                jFrameCheckSale.setCustomeTitle(title, true);

                                this.setVisible(false);
                                jFrameCheckSale.setVisible(true);
                            }
                        } catch (Exception e) {
                            return;
                        }

                    }
                    else
                        if(jRadioButtonCash.isSelected())
                            strPaymode = "paymode";

                if(jRadioButtonCash.isSelected() || verified){

                    try {

                        if(ValidateSale()){

                            // flag is always false here. It is passed as the third argument to the
                            // credit sale frame.
                            com.obvenia.pos.ui.pccharge.JFrameCreditCardSale jFrameCreditCardSale =new com.obvenia.pos.ui.pccharge.JFrameCreditCardSale(parent,graphicsDevice,flag);
                            jFrameCreditCardSale._setData(jTextFieldCheck.getText(),jTextFieldCash.getText(),strPaymode);
                            jFrameCreditCardSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameCreditCardSale.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }

                }
            }
        }
        else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }

    }

    /**
     * Gift Card button handler. With Check selected, the check is first verified in a verify-only
     * check frame labelled "Gift". With Gift selected, only the pay mode is set. With Cash
     * selected or verified true, the gift card sale frame opens for the remainder.
     */
    private void jButtonGiftCardActionPerformed(java.awt.event.ActionEvent evt) {

        if(!UserManagement.getInstance().sessionTimedout()){

            if(preventReSubmit()){

                if(jRadioButtonGift.isSelected())
                    strPaymode = "paymode";
                else
                    if(jRadioButtoncheck.isSelected())
                    {
                        strPaymode = "paymode";
                        try {

                            if(ValidateSale()){

                                boolean verifyOnly = true ;

                                JFrameCheckSale jFrameCheckSale = new com.obvenia.pos.ui.pccharge.JFrameCheckSale(parent,graphicsDevice, this, verifyOnly,"Gift") ;
                                jFrameCheckSale._setData(jTextFieldCash.getText(),jTextFieldCheck.getText(),strPaymode);
                                jFrameCheckSale.setCustomeTitle(title, true);

                                this.setVisible(false);
                                jFrameCheckSale.setVisible(true);
                            }
                        } catch (Exception e) {
                            return;
                        }

                    }
                    else
                        if(jRadioButtonCash.isSelected())
                            strPaymode = "paymode";

                if(jRadioButtonCash.isSelected() || verified){

                    try {

                        if(ValidateSale()){

                            // The two-argument gift frame constructor is the full sale form,
                            // unlike the verify-only constructor used elsewhere.
                            com.obvenia.pos.ui.pccharge.JFrameGiftCardSale jFrameGiftCardSale =new com.obvenia.pos.ui.pccharge.JFrameGiftCardSale(parent,graphicsDevice);
                            jFrameGiftCardSale._setData(jTextFieldCheck.getText(),jTextFieldCash.getText(),strPaymode);
                            jFrameGiftCardSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameGiftCardSale.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }
        else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
       

    }

    /**
     * Hands the total to a JFrameMultipleSplit opened with this frame as its caller and named
     * "JFrameSplitTender", then disposes this frame instead of hiding it.
     */
    private void jButtonMultipleSplitActionPerformed(java.awt.event.ActionEvent evt) {

        if(!UserManagement.getInstance().sessionTimedout()){

            if(preventReSubmit()){

                try {

                    JFrameMultipleSplit jFrameMultipleSplit = new JFrameMultipleSplit(parent,graphicsDevice, this);
                    jFrameMultipleSplit.setFormName("JFrameSplitTender");
                    jFrameMultipleSplit._setData(jTextFieldTotal.getText());
                    jFrameMultipleSplit.setVisible(true);

                    this.dispose();

                } catch (Exception e) {
                    return;
                }
            }
        }
        else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }

    }

    /**
     * Debit button handler. With Gift or Check selected, that part is first verified in a
     * verify-only frame labelled "Debit". With Cash selected or verified true, the debit card sale
     * frame opens for the remainder, with flag false.
     */
    private void jButtonDebitCardActionPerformed(java.awt.event.ActionEvent evt) {

        if(!UserManagement.getInstance().sessionTimedout()){

            if(preventReSubmit()){

                boolean flag = false ;

                if(jRadioButtonGift.isSelected()){

                    strPaymode = "paymode";

                    try {
                        if(ValidateSale()){

                            boolean verifyOnly = true ;

                            JFrameGiftCardSale jFrameGiftCardSale = new com.obvenia.pos.ui.pccharge.JFrameGiftCardSale(parent,graphicsDevice, this, verifyOnly,"Debit") ;
                            jFrameGiftCardSale._setData(jTextFieldCash.getText(),jTextFieldCheck.getText(),strPaymode);
                            jFrameGiftCardSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameGiftCardSale.setVisible(true);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                else
                    if(jRadioButtoncheck.isSelected())
                    {
                        strPaymode = "paymode";
                        try {

                            if(ValidateSale()){

                                boolean verifyOnly = true ;

                                JFrameCheckSale jFrameCheckSale = new com.obvenia.pos.ui.pccharge.JFrameCheckSale(parent,graphicsDevice, this, verifyOnly,"Debit") ;
                                jFrameCheckSale._setData(jTextFieldCash.getText(),jTextFieldCheck.getText(),strPaymode);
                                jFrameCheckSale.setCustomeTitle(title, true);

                                this.setVisible(false);
                                jFrameCheckSale.setVisible(true);
                            }
                        } catch (Exception e) {
                            return;
                        }

                    }
                    else
                        if(jRadioButtonCash.isSelected())
                            strPaymode = "paymode";

                if(jRadioButtonCash.isSelected() || verified){

                    try {

                        if(ValidateSale()){

                            com.obvenia.pos.ui.pccharge.JFrameDebitCardSale jFrameDebitCardSale =new com.obvenia.pos.ui.pccharge.JFrameDebitCardSale(parent,graphicsDevice,flag);
                            jFrameDebitCardSale._setData(jTextFieldCheck.getText(),jTextFieldCash.getText(),strPaymode);
                            jFrameDebitCardSale.setCustomeTitle(title, true);

                            this.setVisible(false);
                            jFrameDebitCardSale.setVisible(true);
                        }
                    } catch (Exception e) {
                       return;
                    }
                }
            }
        }
        else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }

    }

    /**
     * Checks the cash amount and shows every problem found in one error dialog, returning false if
     * there are any. Cash must parse as a number, be above zero, and be strictly below the total.
     * For example, a total of 20.00 with cash of 20.00 fails, and cash of 19.99 passes.
     */
    public boolean ValidateSale() {

        boolean blnResult = true;

        ArrayList msg =  new ArrayList<String>();
        try {
            // Only a failed parse adds a message here. Empty text makes new Float throw
            // NumberFormatException, which reports "Invalid Cash Amount!".
            Float f = new Float(jTextFieldCash.getText());
        }
        catch(NumberFormatException excp) {
            msg.add("Invalid Cash Amount!");
        }
        catch(Exception excp) {

        }

        try {

            // The range checks run only when the parse succeeded. Both can add a message, although
            // zero or negative cash can never also reach the total unless the total is zero or
            // less.
            if(msg.isEmpty()){

                if(jTextFieldCash.getText() == null || jTextFieldCash.getText().trim().equals("") || Double.parseDouble(jTextFieldCash.getText()) <= 0.00)
                    msg.add("Please enter Cash Amount!");

                // If the total text cannot be parsed, the exception is caught below and printed,
                // and the method still returns true.
                if(Double.parseDouble(jTextFieldCash.getText())>= Double.parseDouble(jTextFieldTotal.getText()))
                    msg.add("Please enter cash Amount less then Total Amount!");


            }
            if(!msg.isEmpty())
            {
                JOptionPane.showMessageDialog(this,msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
            }

        }catch (Exception e) {
               e.printStackTrace();
        }
         return blnResult;
    }

    private void jTextFieldTotalKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldTotalMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     * Returns to the parent after clearing the parent's submitFlag, showing it full screen and
     * restoring its focus. A JFrameRefund parent gets the refund focus call; any other parent is
     * cast to JFrameNormalSale.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {

        if(!UserManagement.getInstance().sessionTimedout()){

            if(parent != null && parent instanceof JFrameRefund){

                parent.submitFlag=false;
                parent.setVisible(true);
                ((JFrameParent)parent).setWindowFull(graphicsDevice);
                ((JFrameRefund)parent).setCustomFocus();
                this.dispose();
            }
            else{
                // This branch needs a non-null parent that is a JFrameNormalSale, which only the
                // two-argument constructor supplies.
                parent.submitFlag=false;
                parent.setVisible(true);
                ((JFrameParent)parent).setWindowFull(graphicsDevice);
                ((JFrameNormalSale)parent).setCustomFocus();
                this.dispose();
            }
        }
        else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Points the shared number pad at the given field and shows it at this frame's top-left
     * corner. The pad exists only when the two-argument constructor was used.
     */
    public void setNumberPadData(JTextField txtField){

        jFrameNumberPad._setData(txtField);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);

    }

    /**
     * When live support is available, clears always-on-top so other windows can come in front,
     * then creates a SupportTypeSelection and calls setVisible(false) on it.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {

       if(com.obvenia.utilities.Miscellaneous.isLiveSupportAvailable()){
            this.setAlwaysOnTop(false);

			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
		}
    }

    private JButton jButtonSupport;
    private ButtonGroup buttonGroup1;
    private JButton jButtonCancel;
    private JButton jButtonCheck;
    private JButton jButtonCreditCard;
    private JButton jButtonDebitCard;
    private JButton jButtonGiftCard;
    private JButton jButtonLogo;
    /**
     * Caption beside the cash field. The radio handlers switch it between "Cash", "Gift" and
     * "Check".
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabelChange;
    private JLabel jLabelTendered;
    private JLabel jLabelTotal;

    private JLabel jLabelMode;

    private JPanel jPanel1;
    private JRadioButton jRadioButtonCash;
    private JRadioButton jRadioButtonGift;
    private JRadioButton jRadioButtoncheck;

    /**
     * Amount typed by the clerk. It is validated by ValidateSale and passed to each sale frame.
     */
    private JTextField jTextFieldCash;
    private JTextField jTextFieldChange;
    /**
     * Remainder of total minus cash. It is computed on focus loss, never typed, and passed to each
     * sale frame.
     */
    private JTextField jTextFieldCheck;
    private JTextField jTextFieldTendered;
    /**
     * Sale total set through _setData. It is the upper bound in ValidateSale and the base for the
     * remainder.
     */
    private JTextField jTextFieldTotal;

}
