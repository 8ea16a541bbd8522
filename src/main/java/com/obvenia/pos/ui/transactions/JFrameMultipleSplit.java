/*
 * Lets a cashier split one sale across cash, check, debit card, credit card and gift card in a
 * full-screen window. A tender's checkbox enables its amount field, and the focus and checkbox
 * handlers keep the shared running total, so the total field always shows the sum of the rounded
 * amounts. The split button validates that this sum equals the tendered total and builds
 * payModeList. It then walks that list one entry at a time: cash is recorded directly, and each
 * other mode opens its own sale window, which receives this frame and the entry's index. Once
 * continueVerification is called for the last index, failed tenders are moved to cash, the sale is
 * saved through the parent and processor records are inserted.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Provide facility to pay for transaction through multiple split.
 *
 */
public class JFrameMultipleSplit extends JFrameParent {

    private static final long serialVersionUID = 7403716010372922742L;

	
	/**
	 * Main sale window. It is passed to every card and check sale window, cast to JFrameNormalSale
	 * to save the sale, and shown again when the split finishes.
	 */
	JFrameParent parent = null;
	
	/**
	 * Window that Cancel shows again. Only the three-argument constructor sets it, so Cancel needs
	 * that constructor.
	 */
	JFrameParent previous = null;
	
	/**
	 * Number pad bound to this frame and used by setNumberPadData. The graphics-only constructor
	 * leaves it null.
	 */
	JFrameNumberPad jFrameNumberPad = null;
		
	/**
	 * Custom title given to each card and check sale window through setCustomeTitle.
	 */
	private String title="MultipleSplit";
	
	
	/**
	 * Store settings loaded by the two parent-aware constructors. roundingPlaces holds the digit
	 * count that every df.round call in the focus and checkbox handlers uses, and it stays 0 with
	 * the graphics-only constructor.
	 */
	private Store storeObj = null;
	int roundingPlaces = 0;
	rounding df = new rounding();
	
	String strPaymode = null;

	/**
	 * Form name compared by Cancel with equalsIgnoreCase. It must be set through setFormName
	 * before Cancel is pressed.
	 */
	String FormName = null;
	
	/**
	 * Running sum of the rounded tender amounts, mirrored as text in jTextFieldTotal. Focus gain
	 * subtracts a field's value and focus loss adds it back, so editing one field never counts its
	 * amount twice.
	 */
	public double total = 0.00;
	double tenderedTotal = 0.00;
		
	/**
	 * Processor helper used to insert one record per card or check tender. continueVerification
	 * recreates it when the sale is finalised.
	 */
	private PCChargeTransaction pcchargeObj = null;
	
	/**
	 * Transaction helper, recreated at finalisation. It deletes the saved sale by number if a
	 * processor record fails to insert.
	 */
	private POSTransaction transactionObj = null;
	/**
	 * Ordered list of String[2] entries {mode code, amount text} that ValidateSale rebuilds on
	 * success. Codes: 1 cash, 2 credit, 3 debit, 4 check, 5 gift. Entries are added in the order
	 * gift, cash, check, debit, credit, and that order decides which tender is processed first.
	 */
	ArrayList payModeList = null;
	
	public boolean giftCardResult = false;
		
	/**
	 * One detail per processed tender, cleared each time the split button starts a run.
	 * continueVerification passes it to the parent's SaveSale and may remove or add entries in it
	 * first.
	 */
	public ArrayList<POSTransactionsSplitTenderDetails> splitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();

	private JButton jButtonSupport;
	private JCheckBox jCheckBoxCash;
	private JCheckBox jCheckBoxDebitCard;
	private JCheckBox jCheckBoxCreditCard;
	public JCheckBox jCheckBoxGiftCard;
	private JCheckBox jCheckBoxCheque;
	private JButton jButtonCancel;
	private JButton jButtonLogo;
	private JButton jButtonMultipleSplit;
	private JLabel jLabelDebitCard;
	private JLabel jLabelCreditCard;
	private JLabel jLabelCheque;
	public JLabel jLabelGiftCard;
	private JLabel jLabelCash;
	private JLabel jLabelTotal;
	private JLabel jLabelTenderedTotal;
	private JPanel jPanel1;
	private JTextField jTextFieldCash;
	private JTextField jTextFieldCheque;
	private JTextField jTextFieldDebitCard;
	private JTextField jTextFieldCreditCard;
	public JTextField jTextFieldGiftCard;
	private JTextField jTextFieldTenderedTotal;
	public JTextField jTextFieldTotal;
	
	/**
	 * Constructor of class JFrameMultipleSplit
	 * @param graphicsDevice : Which is used to get width and height of the screen resolution for placing components on the UI.
	 */
	
    public JFrameMultipleSplit(GraphicsDevice graphicsDevice) {
        // initComponents must run first because it creates jPanel1, which is then wrapped in the
        // background image and set as the content pane.
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon(
    			"res/images/card_process_back.jpg")));
        // This constructor leaves parent, previous, the number pad and the store unset, keeps
        // roundingPlaces at 0 and skips formLoad.
        pcchargeObj = new PCChargeTransaction();
    	transactionObj = new POSTransaction();
    }
    
    public JFrameMultipleSplit(JFrameParent parentObj,GraphicsDevice graphicsDevice){
    	initComponents();
    	setWindowFull(graphicsDevice);
    	setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon(
    			"res/images/card_process_back.jpg")));
    	parent = parentObj;
    	jFrameNumberPad=  new JFrameNumberPad(this);
    	storeObj = new Store();
    	// Transaction settings are loaded before the rounding digits are read from the same store
    	// object.
    	storeObj.getTransactionSettings();
    	roundingPlaces =storeObj.getRounding();
    	pcchargeObj = new PCChargeTransaction();
    	transactionObj = new POSTransaction();
    	formLoad();
    }

    public JFrameMultipleSplit(JFrameParent parentObj,GraphicsDevice graphicsDevice,JFrameParent previousObj){
    	initComponents();
    	setWindowFull(graphicsDevice);
    	setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon(
    			"res/images/card_process_back.jpg")));
    	parent = parentObj;
    	// Only difference from the two-argument constructor: it records the window that Cancel
    	// returns to.
    	previous= previousObj;
    	jFrameNumberPad=  new JFrameNumberPad(this);
    	storeObj = new Store();
    	storeObj.getTransactionSettings();
    	roundingPlaces =storeObj.getRounding();
    	pcchargeObj = new PCChargeTransaction();
    	transactionObj = new POSTransaction();
    	formLoad();
    }
    
    /**
	 * assign data to jTextFieldTenderedTotal
	 * 
	 */
    
	public void _setData(String strAmount){
		// Sets the tendered total. ValidateSale compares every amount and the running total
		// against this text, so it must be a parsable number.
		jTextFieldTenderedTotal.setText(strAmount);
		jTextFieldTenderedTotal.validate();
		
	}
		
    /**
     * Reads each row of the pcCharge settings as a String array and takes its first four entries
     * as the credit, debit, gift and check payment settings. A row shorter than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public void formLoad(){
    	// A local Store shadows the storeObj field here.
    	Store storeObj = new Store();
    	ArrayList list = storeObj.getPcChargeSettings();
		Iterator it = list.iterator();
		while(it.hasNext()){
			String[] data = (String[])it.next();
			String creditCardPayment = data[0];
			String debitCardPayment = data[1];
			String giftCardPayment = data[2];
			String checkPayment = data[3];
		}
	}

    /**
     * Builds the absolutely positioned panel. Each tender gets a checkbox, a label and a disabled
     * amount field preset to "0.00" whose component name selects its branch in the focus handlers.
     * It also adds the read-only total and tendered fields, the split, cancel and support buttons,
     * and the logo.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jTextFieldCash = new JTextField();
        jButtonMultipleSplit = new JButton();
        jLabelTotal =new JLabel();
        jLabelTenderedTotal = new JLabel();
        jTextFieldTotal = new JTextField();
        jTextFieldTenderedTotal = new JTextField();
        jTextFieldCheque = new JTextField();
        jTextFieldDebitCard = new JTextField();
        jTextFieldCreditCard = new JTextField();
        jTextFieldGiftCard = new JTextField();
        jButtonCancel = new JButton();
        jLabelDebitCard = new JLabel();
        jLabelGiftCard = new JLabel();
        jLabelCreditCard = new JLabel();
        jLabelCheque = new JLabel();
        jLabelCash = new JLabel();
        jButtonLogo=new JButton();
        jCheckBoxCash = new JCheckBox();
        jCheckBoxCheque = new JCheckBox();
        jCheckBoxCreditCard = new JCheckBox();
        jCheckBoxDebitCard = new JCheckBox();
        jCheckBoxGiftCard = new JCheckBox();
        jButtonSupport = new JButton();
        // With null layouts, every component is placed by its own setBounds call.
        getContentPane().setLayout(null);
	  
        // The window-close button does nothing, so the frame is left only through Cancel, the
        // completion paths or a session timeout.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Multiple Split");
        setResizable(false);
       
        jPanel1.setLayout(null);
        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                
      //**************MultipleSplit Button*****************************
        javax.swing.ImageIcon MultipleSplitIcon = new javax.swing.ImageIcon("res/images/tran_multiple_split_but.jpg");
        jButtonMultipleSplit.setIcon(MultipleSplitIcon);
        jButtonMultipleSplit.setFont(new Font("Arial",Font.BOLD,14));
        jButtonMultipleSplit.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonMultipleSplit.setBorderPainted(false);
        jButtonMultipleSplit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMultipleSplitActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonMultipleSplit);
        jButtonMultipleSplit.setBounds(430, 685, 89, 55);
       
      //********************Cash*********************************************          
        jLabelCash.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelCash.setText("Cash:");
        jPanel1.add(jLabelCash);
        jLabelCash.setBounds(400, 220, 180, 30);
        
        jPanel1.add(jCheckBoxCash);
        jCheckBoxCash.setBounds(325, 220, 50,30);
        jCheckBoxCash.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCashActionPerformed(evt);
            }
        });
                        
        jTextFieldCash.setText("0.00");
        // The focus handlers match on this name without regard to case ("Cash", "Cheque",
        // "Credit", "Debit", "Gift"). Renaming a field without changing them stops its rounding
        // and its total updates.
        jTextFieldCash.setName("Cash");
        jTextFieldCash.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldFocusLost(evt);
			}
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldFocusGain(evt);
			}
		});
        // Stays disabled until its checkbox is ticked; the checkbox handler turns it on and off.
        jTextFieldCash.setEnabled(false);
        jPanel1.add(jTextFieldCash);
        jTextFieldCash.setBounds(600, 230, 120, 20);
       	       
       
      //**************************Debit Card****************************************************** 
        jLabelDebitCard.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelDebitCard.setText("Debit Card:");
        jPanel1.add(jLabelDebitCard);
        jLabelDebitCard.setBounds(400, 370, 180, 30);
       
        jPanel1.add(jCheckBoxDebitCard);
        jCheckBoxDebitCard.setBounds(325, 370, 50,30);
        jCheckBoxDebitCard.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDebitCardActionPerformed(evt);
            }
        });
        
        jTextFieldDebitCard.setText("0.00");
        jTextFieldDebitCard.setName("Debit");
        jTextFieldDebitCard.setEnabled(false);
        jPanel1.add(jTextFieldDebitCard);
        jTextFieldDebitCard.setBounds(600, 380, 120, 20);
        jTextFieldDebitCard.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldFocusLost(evt);
			}
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldFocusGain(evt);
			}
		});

      //******************************Credit Card**************************************************       
        jLabelCreditCard.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelCreditCard.setText("Credit Card:");
        jPanel1.add(jLabelCreditCard);
        jLabelCreditCard.setBounds(400, 420, 180, 30);
        
        jPanel1.add(jCheckBoxCreditCard);
        jCheckBoxCreditCard.setBounds(325, 420, 50,30);
        jCheckBoxCreditCard.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCreditCardActionPerformed(evt);
            }
        });
        jTextFieldCreditCard.setText("0.00");
        jTextFieldCreditCard.setName("Credit");
        jPanel1.add(jTextFieldCreditCard);
        jTextFieldCreditCard.setEnabled(false);
        jTextFieldCreditCard.setBounds(600, 430, 120, 20);
        jTextFieldCreditCard.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldFocusLost(evt);
			}
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldFocusGain(evt);
			}
		});
        
      //*******************Gift Card ***********************************************************       
        jLabelGiftCard.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelGiftCard.setText("Gift Card:");
        jPanel1.add(jLabelGiftCard);
        // Vertical order on screen is cash 220, check 270, gift 320, debit 370, credit 420. That
        // differs from the order in which payModeList processes tenders.
        jLabelGiftCard.setBounds(400, 320, 180, 30);
        
        jPanel1.add(jCheckBoxGiftCard);
        jCheckBoxGiftCard.setBounds(325, 320, 50,30);
        jCheckBoxGiftCard.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxGiftCardActionPerformed(evt);
            }
        });
                       
        jTextFieldGiftCard.setText("0.00");
        jTextFieldGiftCard.setName("Gift");
        jPanel1.add(jTextFieldGiftCard);
        jTextFieldGiftCard.setEnabled(false);
        jTextFieldGiftCard.setBounds(600, 330, 120, 20);
        jTextFieldGiftCard.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldFocusLost(evt);
			}
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldFocusGain(evt);
			}
		});
        
      //******************Cheque*******************************************************         
        jLabelCheque.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelCheque.setText("Check:");
        jPanel1.add(jLabelCheque);
        jLabelCheque.setBounds(400, 270, 180, 30);
       
        jPanel1.add(jCheckBoxCheque);
        jCheckBoxCheque.setBounds(325, 270, 50,30);
        jCheckBoxCheque.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxChequeActionPerformed(evt);
            }
        });
        
        jTextFieldCheque.setText("0.00");
        jTextFieldCheque.setName("Cheque");
        jTextFieldCheque.setEnabled(false);
        jPanel1.add(jTextFieldCheque);
        jTextFieldCheque.setBounds(600, 280, 120, 20);
        jTextFieldCheque.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldFocusLost(evt);
			}
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextFieldFocusGain(evt);
			}
		});
    
      //******************Total***********************************************
     
        jLabelTotal.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelTotal.setText("Total :");
        jPanel1.add(jLabelTotal);
        jLabelTotal.setBounds(400, 470, 180, 30);
               
        jLabelTenderedTotal.setFont(new Font("Arial", Font.BOLD, 20));
        jLabelTenderedTotal.setText("Total Tendered:");
        jPanel1.add(jLabelTenderedTotal);
        jLabelTenderedTotal.setBounds(400, 520, 180, 30);
        
        jTextFieldTotal.setText("0.00");
        // Total and tendered fields are disabled, so only code changes them: the handlers write
        // the total and _setData writes the tendered amount.
        jTextFieldTotal.setEnabled(false);
        jPanel1.add(jTextFieldTotal);
        jTextFieldTotal.setBounds(600, 480, 120, 20);
        
        jTextFieldTenderedTotal.setText("0.00");
        jTextFieldTenderedTotal.setEnabled(false);
        jPanel1.add(jTextFieldTenderedTotal);
        jTextFieldTenderedTotal.setBounds(600, 530, 120, 20);
             
      
        
     //*******************Cancel Button*********************************************       
        javax.swing.ImageIcon cancelIcon = new javax.swing.ImageIcon("res/images/cancel_with_okbut_but.jpg"); 
        jButtonCancel.setIcon(cancelIcon);
        jButtonCancel.setFont(new Font("Arial",Font.BOLD,14));
        jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCancel);
        jButtonCancel.setBounds(689, 687, 105, 57);
        
        // ================= Support Button =================
		javax.swing.ImageIcon supportIcon = null; 
		// The support icon is chosen once, when the window is built, by whether live support is
		// available.
		if(Miscellaneous.isLiveSupportAvailable()){
			supportIcon = new javax.swing.ImageIcon("res/images/Chat_icon.jpg"); 
		}
		else{
			supportIcon = new javax.swing.ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial",Font.BOLD,18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
        
		javax.swing.ImageIcon logoIcon = new javax.swing.ImageIcon("images/MerchantLogo.jpg");  
		if(logoIcon != null){
			this.jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1190, 900);
        // Registers function-key actions on the panel for this frame.
        FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);       
        pack();
    }
 
    /**
     * Guards against a double submit. The first call sets submitFlag and returns true, and later
     * calls return false until submitFlag is cleared again.
     */
    public boolean preventReSubmit() {
        if(submitFlag) {
            return false;
        } else {
            submitFlag = true;
            return true;
        }
        
    }
    
    /*
     * Checks that the Tender Amount is equal to the amount
     * which is entered in the text fields.
     */
    public boolean ValidateSale(){
    	// Checks run in this order: at least one tender ticked; all five fields parse; each ticked
    	// field is non-blank and above zero; no field exceeds the tendered total; the running
    	// total equals the tendered total. Example: tendered 50.00, cash 20.00, credit 30.00 and
    	// total 50.00 all pass, giving payModeList [{"1","20.00"},{"2","30.00"}].
    	boolean blnResult = true;
    	boolean entered = false;
    	ArrayList msg = new ArrayList();
    	// With nothing ticked, only this one error is shown and no amount checks run.
    	if(!jCheckBoxCash.isSelected() && !jCheckBoxCheque.isSelected() 
    	  && !jCheckBoxCreditCard.isSelected() && !jCheckBoxDebitCard.isSelected() 
    	  && !jCheckBoxGiftCard.isSelected())
    	{
    		msg.add("Please select any mode for your payment");
			JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ",JOptionPane.ERROR_MESSAGE);
			blnResult = false;
    	}
    	else{
    	try{
    		
    		// The Float objects are built only to test parsing. The first bad field adds one
    		// message, and because msg is then non-empty, the per-field checks below are skipped.
    		new Float(jTextFieldCash.getText());
        	new Float(jTextFieldCheque.getText());
            new Float(jTextFieldDebitCard.getText());
            new Float(jTextFieldCreditCard.getText());
            new Float(jTextFieldGiftCard.getText());
        }
        catch(NumberFormatException excp){
        	msg.add("Invalid Amount Entered in the fields");
        }
        catch(Exception exp){
        	
        }
        try{ 
        	if(msg.isEmpty()){
	        	if(jCheckBoxCash.isSelected() && (jTextFieldCash.getText() == null || jTextFieldCash.getText().trim().equals("") || Double.parseDouble(jTextFieldCash.getText()) <= 0.00)){
	    			msg.add("Please enter Cash Amount!");
	    		}
	        	// Applies to every field whether or not it is ticked. Unticked fields hold "0.00",
	        	// so they pass.
	        	if(Double.parseDouble(jTextFieldCash.getText()) > Double.parseDouble(jTextFieldTenderedTotal.getText())){
	        		msg.add("Please enter cash Amount less then Total Amount!");
	        	}
	        	if(jCheckBoxCheque.isSelected() && (jTextFieldCheque.getText() == null || jTextFieldCheque.getText().trim().equals("") || Double.parseDouble(jTextFieldCheque.getText()) <= 0.00)){
	    			msg.add("Please enter Cheque Amount!");
	    		}
	        	if(Double.parseDouble(jTextFieldCheque.getText()) > Double.parseDouble(jTextFieldTenderedTotal.getText())){
	        		msg.add("Please enter cheque Amount less then Total Amount!");
	        	}
	        	if(jCheckBoxCreditCard.isSelected() && (jTextFieldCreditCard.getText() == null || jTextFieldCreditCard.getText().trim().equals("") || Double.parseDouble(jTextFieldCreditCard.getText()) <= 0.00)){
	    			msg.add("Please enter Credit Card Amount!");
	    		}
	        	if(Double.parseDouble(jTextFieldCreditCard.getText()) > Double.parseDouble(jTextFieldTenderedTotal.getText())){
	        		msg.add("Please enter Credit Card Amount less then Total Amount!");
	        	}
	        	if(jCheckBoxDebitCard.isSelected() && (jTextFieldDebitCard.getText() == null || jTextFieldDebitCard.getText().trim().equals("") || Double.parseDouble(jTextFieldDebitCard.getText()) <= 0.00)){
	    			msg.add("Please enter Debit Card Amount!");
	    		}
	        	if(Double.parseDouble(jTextFieldDebitCard.getText()) > Double.parseDouble(jTextFieldTenderedTotal.getText())){
	        		msg.add("Please enter Debit Card Amount less then Total Amount!");
	        	}
	        	if(jCheckBoxGiftCard.isSelected() && (jTextFieldGiftCard.getText() == null || jTextFieldGiftCard.getText().trim().equals("") || Double.parseDouble(jTextFieldGiftCard.getText()) <= 0.00)){
	    			msg.add("Please enter Gift Card Amount!");
	    		}
	        	if(Double.parseDouble(jTextFieldGiftCard.getText()) > Double.parseDouble(jTextFieldTenderedTotal.getText())){
	        		msg.add("Please enter Gift Card Amount less then Total Amount!");
	        	}
        	}       	
        	// All collected messages appear together in one dialog.
        	if(!msg.isEmpty()){
        		JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ",JOptionPane.ERROR_MESSAGE);
        		blnResult = false;
        	}else if(jTextFieldTotal.getText() != null && (Double.parseDouble(jTextFieldTotal.getText()) > Double.parseDouble(jTextFieldTenderedTotal.getText()) || Double.parseDouble(jTextFieldTotal.getText()) < Double.parseDouble(jTextFieldTenderedTotal.getText()))){
        		msg.add("Please enter Total Amount equal to the Tendered Amount!");
        		JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ",JOptionPane.ERROR_MESSAGE);
        		blnResult = false;
        	}
        	
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }
        // Entries are added in a fixed order (gift, cash, check, debit, credit), not the order the
        // boxes were ticked.
        if(blnResult){
        	payModeList = new ArrayList();
        	String tmp[] = null;
        	if(jCheckBoxGiftCard.isSelected()){
        		tmp = new String[2];
        		tmp[0] = "5";
        		tmp[1] = jTextFieldGiftCard.getText() ;
        		payModeList.add(tmp);
        	}
        	if(jCheckBoxCash.isSelected()){
        		tmp = new String[2];
        		tmp[0] = "1";
        		tmp[1] = jTextFieldCash.getText();
        		payModeList.add(tmp);
        	}
        	if(jCheckBoxCheque.isSelected()){   
        		tmp = new String[2];
        		tmp[0] = "4";
        		tmp[1] = jTextFieldCheque.getText();
        		payModeList.add(tmp);
        	}
        	if(jCheckBoxDebitCard.isSelected()){   
        		tmp = new String[2];
        		tmp[0] = "3";
        		tmp[1] = jTextFieldDebitCard.getText();
        		payModeList.add(tmp);
        	}
        	if(jCheckBoxCreditCard.isSelected()){      
        		tmp = new String[2];
        		tmp[0] = "2";
        		tmp[1] = jTextFieldCreditCard.getText();
        		payModeList.add(tmp);
        	}
        }
        return blnResult;
    	
    }
    
    /*
     * Rounds the amount in the field that lost focus and adds it to the total.
     */
    private void jTextFieldFocusLost(java.awt.event.FocusEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
	    	double temp = 0.00;
			
			String lName = evt.getComponent().getName();
			if (lName != null && lName.length()>0 ) {
				if(lName.equalsIgnoreCase("Cash")) {
					try {
			    		if (jTextFieldCash != null && jTextFieldCash.getText() != null && jTextFieldCash.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldCash.getText().toString()),roundingPlaces);
			    			jTextFieldCash.setText(df.doubleToString(temp));
			    		}
					} catch (NumberFormatException exp) {
						JOptionPane.showMessageDialog(this, "Please enter a valid amount.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						
					} catch (Exception exp) {
					}
				} else if(lName.equalsIgnoreCase("Cheque")) {
					try {
			    		if (jTextFieldCheque != null && jTextFieldCheque.getText() != null && jTextFieldCheque.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldCheque.getText().toString()),roundingPlaces);
			    			jTextFieldCheque.setText(df.doubleToString(temp));
			    		}
					} catch (NumberFormatException exp) {
						JOptionPane.showMessageDialog(this, "Please enter a valid amount.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						
					} catch (Exception exp) {
					}
				} else if(lName.equalsIgnoreCase("Credit")) {
					try {
			    		if (jTextFieldCreditCard != null && jTextFieldCreditCard.getText() != null && jTextFieldCreditCard.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldCreditCard.getText().toString()),roundingPlaces);
			    			jTextFieldCreditCard.setText(df.doubleToString(temp));
			    		}
					} catch (NumberFormatException exp) {
						JOptionPane.showMessageDialog(this, "Please enter a valid amount.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						
					} catch (Exception exp) {
					}
				} else if(lName.equalsIgnoreCase("Debit")) {
					try {
				    	if (jTextFieldDebitCard != null && jTextFieldDebitCard.getText() != null && jTextFieldDebitCard.getText().length() > 0) {
				    		temp = df.round(Double.parseDouble(jTextFieldDebitCard.getText().toString()),roundingPlaces);
				    		jTextFieldDebitCard.setText(df.doubleToString(temp));
				    	}
					} catch (NumberFormatException exp) {
						JOptionPane.showMessageDialog(this, "Please enter a valid amount.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						
					} catch (Exception exp) {
					}
				}else if(lName.equalsIgnoreCase("Gift")) {
					try {
			    		if (jTextFieldGiftCard != null && jTextFieldGiftCard.getText() != null && jTextFieldGiftCard.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldGiftCard.getText().toString()),roundingPlaces);
			    			jTextFieldGiftCard.setText(df.doubleToString(temp));
			    		}
					} catch (NumberFormatException exp) {
						JOptionPane.showMessageDialog(this, "Please enter a valid amount.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						
					} catch (Exception exp) {
					}
				}
    		}
			// temp is still 0 if no branch matched or parsing failed, so total is unchanged in
			// that case.
			total = temp + total;
    		jTextFieldTotal.setText(String.valueOf(total));
    		String s = jTextFieldTotal.getText();
    		// Takes the text after the first '.' and pads a single digit with "0": "15.5" becomes
    		// "15.50", "15.25" stays as it is, and a longer fraction is left unchanged.
    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
    		if (SecondWord.length() == 1){
    			jTextFieldTotal.setText(s+"0");
    		}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
    
    /*
     * Subtracts the amount of the field gaining focus from the total,
     * so that it is added back once the field loses focus.
     */
    private void jTextFieldFocusGain(java.awt.event.FocusEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
	    	double temp = 0.00;
			
			String lName = evt.getComponent().getName();
			if (lName != null && lName.length()>0 ) {
				if(lName.equalsIgnoreCase("Cash")) {
					try {
			    		if (jTextFieldCash != null && jTextFieldCash.getText() != null && jTextFieldCash.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldCash.getText().toString()),roundingPlaces);
			    		}
					} catch (NumberFormatException exp) {
						
					} catch (Exception exp) {
					}
				} else if(lName.equalsIgnoreCase("Cheque")) {
					try {
			    		if (jTextFieldCheque != null && jTextFieldCheque.getText() != null && jTextFieldCheque.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldCheque.getText().toString()),roundingPlaces);
			    		}
					} catch (NumberFormatException exp) {
						
					} catch (Exception exp) {
					}
				} else if(lName.equalsIgnoreCase("Credit")) {
					try {
			    		if (jTextFieldCreditCard != null && jTextFieldCreditCard.getText() != null && jTextFieldCreditCard.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldCreditCard.getText().toString()),roundingPlaces);
			    		}
					} catch (NumberFormatException exp) {
						
					} catch (Exception exp) {
					}
				} else if(lName.equalsIgnoreCase("Debit")) {
					try {
				    	if (jTextFieldDebitCard != null && jTextFieldDebitCard.getText() != null && jTextFieldDebitCard.getText().length() > 0) {
				    		temp = df.round(Double.parseDouble(jTextFieldDebitCard.getText().toString()),roundingPlaces);
				    	}
					} catch (NumberFormatException exp) {
						
					} catch (Exception exp) {
					}
				}else if(lName.equalsIgnoreCase("Gift")) {
					try {
			    		if (jTextFieldGiftCard != null && jTextFieldGiftCard.getText() != null && jTextFieldGiftCard.getText().length() > 0) {
			    			temp = df.round(Double.parseDouble(jTextFieldGiftCard.getText().toString()),roundingPlaces);
			    		}
					} catch (NumberFormatException exp) {
						
					} catch (Exception exp) {
					}
				}
    		}
			total = total - temp;
    		jTextFieldTotal.setText(String.valueOf(total));
    		String s = jTextFieldTotal.getText();
    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
    		if (SecondWord.length() == 1){
    			jTextFieldTotal.setText(s+"0");
    		}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
  
    /**
     * Both branches clear the previous window's submitFlag, show it full screen and dispose this
     * frame. previous and FormName must both be non-null, so the frame has to come from the
     * three-argument constructor and have its form name set.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
    	if(FormName.equalsIgnoreCase("JFrameSplitTender")){
    		((JFrameParent)previous).submitFlag = false;
    		this.previous.setVisible(true);
    		this.previous.setWindowFull(graphicsDevice);
    		this.dispose();
    	}else{
    		((JFrameParent)previous).submitFlag = false;
    		this.previous.setVisible(true);
    		this.previous.setWindowFull(graphicsDevice);
    		this.dispose();
    	}
   }else{
		UserManagement.getInstance().reLoginScreen();
		dispose();
	}
  }
    
    /**
     * Ticking enables the amount field. Unticking subtracts the field's rounded amount from total,
     * re-pads the total text, resets the field to "0.00" and disables it. Example: total 50.00
     * with gift at 15.00; unticking leaves 35.00. If the text does not parse, 0 is subtracted.
     */
    private void jCheckBoxGiftCardActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
        	if(this.jCheckBoxGiftCard.isSelected()){      
        		jTextFieldGiftCard.setEnabled(true);
        	}
        	else
        	{
        		if (jTextFieldGiftCard != null && jTextFieldGiftCard.getText() != null && jTextFieldGiftCard.getText().length() > 0) {
	    			double temp = 0.00;
	    			try {
	    				temp = df.round(Double.parseDouble(jTextFieldGiftCard.getText().toString()),roundingPlaces);
		        	} catch (NumberFormatException exp) {
		    			jTextFieldGiftCard.setText("0.00");
		        		jTextFieldGiftCard.setEnabled(false);
		    		}
		    		total = total - temp;
		    		jTextFieldTotal.setText(String.valueOf(total));
		    		String s = jTextFieldTotal.getText();
		    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
		    		if (SecondWord.length() == 1){
		    			jTextFieldTotal.setText(s+"0");
		    		}
        		}
        		jTextFieldGiftCard.setText("0.00");
        		jTextFieldGiftCard.setEnabled(false);
        	}
    	} else {
    			UserManagement.getInstance().reLoginScreen();
    			dispose();
    	}	
    }
    
    /**
     * Same tick and untick handling as the gift card, applied to the debit field.
     */
    private void jCheckBoxDebitCardActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
        	if(this.jCheckBoxDebitCard.isSelected()){      
        		jTextFieldDebitCard.setEnabled(true);
        	}
        	else
        	{
        		if (jTextFieldDebitCard != null && jTextFieldDebitCard.getText() != null && jTextFieldDebitCard.getText().length() > 0) {
	    			double temp = 0.00;
	    			try {
	    				temp = df.round(Double.parseDouble(jTextFieldDebitCard.getText().toString()),roundingPlaces);
		        	} catch (NumberFormatException exp) {
		    			jTextFieldDebitCard.setText("0.00");
		        		jTextFieldDebitCard.setEnabled(false);
		    		}
		    		total = total - temp;
		    		jTextFieldTotal.setText(String.valueOf(total));
		    		String s = jTextFieldTotal.getText();
		    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
		    		if (SecondWord.length() == 1){
		    			jTextFieldTotal.setText(s+"0");
		    		}
	        	}	
        	jTextFieldDebitCard.setText("0.00");
        	jTextFieldDebitCard.setEnabled(false);
        	}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
    
    /**
     * Same tick and untick handling as the gift card, applied to the cash field.
     */
    private void jCheckBoxCashActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
        	if(this.jCheckBoxCash.isSelected()){      
        		jTextFieldCash.setEnabled(true);
        	}
        	else
        	{
        		if (jTextFieldCash != null && jTextFieldCash.getText() != null && jTextFieldCash.getText().length() > 0) {
	    			double temp = 0.00;
	    			try {
	    				temp = df.round(Double.parseDouble(jTextFieldCash.getText().toString()),roundingPlaces);
		        	} catch (NumberFormatException exp) {
		    			jTextFieldCash.setText("0.00");
		        		jTextFieldCash.setEnabled(false);
		    		}
		    		total = total - temp;
		    		jTextFieldTotal.setText(String.valueOf(total));
		    		String s = jTextFieldTotal.getText();
		    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
		    		if (SecondWord.length() == 1){
		    			jTextFieldTotal.setText(s+"0");
		    		}
	        	}	
        	jTextFieldCash.setText("0.00");
        	jTextFieldCash.setEnabled(false);
        	}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
    
    /**
     * Same tick and untick handling as the gift card, applied to the credit field.
     */
    private void jCheckBoxCreditCardActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
        	if(this.jCheckBoxCreditCard.isSelected()){      
        		jTextFieldCreditCard.setEnabled(true);
        	}
        	else
        	{
        		if (jTextFieldCreditCard != null && jTextFieldCreditCard.getText() != null && jTextFieldCreditCard.getText().length() > 0) {
	    			double temp = 0.00;
	    			try {
	    				temp = df.round(Double.parseDouble(jTextFieldCreditCard.getText().toString()),roundingPlaces);
	    			} catch (NumberFormatException exp) {
		    			jTextFieldCreditCard.setText("0.00");
		        		jTextFieldCreditCard.setEnabled(false);
		    		}
		    		total = total - temp;
		    		jTextFieldTotal.setText(String.valueOf(total));
		    		String s = jTextFieldTotal.getText();
		    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
		    		if (SecondWord.length() == 1){
		    			jTextFieldTotal.setText(s+"0");
		    		}
	        	}	
        	jTextFieldCreditCard.setText("0.00");
        	jTextFieldCreditCard.setEnabled(false);
        	}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
    
    /**
     * Same tick and untick handling as the gift card, applied to the check field.
     */
    private void jCheckBoxChequeActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
        	if(this.jCheckBoxCheque.isSelected()){      
        		jTextFieldCheque.setEnabled(true);
        	}
        	else
        	{
        		if (jTextFieldCheque != null && jTextFieldCheque.getText() != null && jTextFieldCheque.getText().length() > 0) {
	    			double temp = 0.00;
	    			try {
	    				temp = df.round(Double.parseDouble(jTextFieldCheque.getText().toString()),roundingPlaces);
		        	} catch (NumberFormatException exp) {
		    			jTextFieldCheque.setText("0.00");
		        		jTextFieldCheque.setEnabled(false);
		    		}
		    		total = total - temp;
		    		jTextFieldTotal.setText(String.valueOf(total));
		    		String s = jTextFieldTotal.getText();
		    		String SecondWord = s.substring(s.indexOf(".")+1, s.length());
		    		if (SecondWord.length() == 1){
		    			jTextFieldTotal.setText(s+"0");
		    		}
	        	}	
        	jTextFieldCheque.setText("0.00");
        	jTextFieldCheque.setEnabled(false);
        	}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
    
    /**
     * Starts a split run. After validation it clears splitTenderDetailsList and handles entry 0 of
     * payModeList. Cash is recorded at once and processing continues with continueVerification(0).
     * Any other mode hides this frame and opens its sale window with index 0 and the amount.
     * Exceptions end the handler silently.
     */
    private void jButtonMultipleSplitActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()) {
        	try
        	{
	    		if(ValidateSale()){
	    			if(payModeList != null)
	    			{
	    				String tmp[] = null;
	    				String mode = null;
	    				String amount = null;
	    				splitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();
	    				// get(0) has an entry because a successful ValidateSale requires a ticked
	    				// box and adds an entry for each one.
	    				tmp = (String[])payModeList.get(0);
	    				mode = tmp[0];
	    				amount = tmp[1];
	    				// Cash needs no verification: record it and move on to the next pay mode
	    				if(mode != null && mode.equalsIgnoreCase("1"))
	    				{
	    					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
							lSplitTenderDetails.setPayModeID(1);							
							lSplitTenderDetails.setReferenceNumber("");
							lSplitTenderDetails.setAuthCode("");
							lSplitTenderDetails.setCardNumber("");
							lSplitTenderDetails.setIssuer("");
							lSplitTenderDetails.setAmount(Double.parseDouble(amount));
							lSplitTenderDetails.setResult(true);
							lSplitTenderDetails.setSequenceNumber("");
							splitTenderDetailsList.add(lSplitTenderDetails);
							// For an all-cash split with one entry, this call finalises the sale
							// at once, because 0 + 1 equals the list size.
							continueVerification(0);
	    				}
	    				if(mode != null && mode.equalsIgnoreCase("2"))
	    				{
	    					// The sale window receives the parent, this frame, the "MultipleSplit"
	    					// tag, the entry index and its amount text.
	    					JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale(parent,graphicsDevice,this);
	    					jFrameCreditCardSale._setData("MultipleSplit",0,amount);
	    					jFrameCreditCardSale.setCustomeTitle(title,true);
	    					this.setVisible(false);
	    					jFrameCreditCardSale.setVisible(true);
	    				}
	    				if(mode != null && mode.equalsIgnoreCase("3"))
	    				{
	    					JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale(parent,graphicsDevice,this);
	    					jFrameDebitCardSale._setData("MultipleSplit",0,amount);
	    					jFrameDebitCardSale.setCustomeTitle(title,true);
	    					this.setVisible(false);
	    					jFrameDebitCardSale.setVisible(true);
	    				}
	    				if(mode != null && mode.equalsIgnoreCase("4"))
	    				{
	    					JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(parent,graphicsDevice,this);
	    					jFrameCheckSale._setData("MultipleSplit",0,amount);
	    					jFrameCheckSale.setCustomeTitle(title,true);
	    					this.setVisible(false);
	    					jFrameCheckSale.setVisible(true);
	    				}
	    				if(mode != null && mode.equalsIgnoreCase("5"))
	    				{
	    					JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale(parent,graphicsDevice,this);
	    					jFrameGiftCardSale._setData("MultipleSplit",0,amount);
	    					jFrameGiftCardSale.setCustomeTitle(title,true);
	    					this.setVisible(false);
	    					jFrameGiftCardSale.setVisible(true);
	    				}
	    			}
	    		}
	    	}
        	catch (Exception e) 
        	{
        		return;
			}
    	} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
    
    /**
     * pLoopCnt is the index in payModeList of the entry just handled. If it was the last entry the
     * sale is finalised; otherwise the next entry is handled the same way as in the split button.
     * Example: with three entries, calls with 0 and 1 move on, and a call with 2 finalises.
     */
    public void continueVerification(int pLoopCnt){
    	String tmp[] = null;
    	String mode = null;
    	String amount = null;
    	boolean blnResult = true;
    	try
    	{
    		// Finalise when the handled index is the last one.
    		if((pLoopCnt+1) == payModeList.size()){
    			pcchargeObj = new PCChargeTransaction();
        		transactionObj = new POSTransaction();
        		POSTransactionsSplitTenderDetails lDetails = null;
        		String cardType = null;
        		double cashIncrement = 0.00;
        		boolean cashPresent = false;
    			boolean error = false;
    			String cards = null;
        		// Entries whose issuer is "" are cash. Debit, Credit or Check entries with a false
        		// verification result are removed and their amounts summed into cashIncrement.
        		// Gift entries are not checked here and always stay. lCnt-- after remove makes the
        		// loop look at the element that moved into the freed slot.
        		for(int lCnt=0;lCnt<splitTenderDetailsList.size();lCnt++){
    				lDetails = splitTenderDetailsList.get(lCnt);
    				cardType = lDetails.getIssuer();
    				
    				amount = String.valueOf(lDetails.getAmount());
    				boolean resultVerification = lDetails.isResultVerification();
    				if(cardType != null && cardType.equals("")){
    					cashPresent = true;
    				}else if(cardType != null && (cardType.equalsIgnoreCase("Debit") || cardType.equalsIgnoreCase("Credit") || cardType.equalsIgnoreCase("Check")) && resultVerification == false){	
    					error = true;
    					splitTenderDetailsList.remove(lCnt);
    					lCnt--;
    					// Builds the message list, adding " Card" except for checks. A failed
    					// debit followed by a failed check gives "Debit Card, Check".
    					if(cards!=null){
    						if(cardType != null && ! cardType.equalsIgnoreCase("Check")){
    							cards = cards +", "+cardType+" Card";
    						}else{
    							cards = cards +", "+cardType; 
    						}
    					}else{
    						if(cardType != null && ! cardType.equalsIgnoreCase("Check")){
    							cards = cardType+" Card";
    						}else{
    							cards =cardType; 
    						}
    					}
    					cashIncrement = cashIncrement + lDetails.getAmount();
    				}
    			}
    			if(error){
    				// The message reports the names and the total of the failed tenders as an
    				// extra cash amount.
    				JOptionPane.showMessageDialog(this,"Your payment through "+cards+" cannot be processed. Please pay an additional amount of Rs. "+cashIncrement+" as Cash");	
    				// The failed sum is added to the first cash entry, or a new cash entry is
    				// created if there is none. Example: cash 20 plus a failed credit of 30
    				// becomes a single cash entry of 50.
    				if(cashPresent){
    					for(int lCnt=0;lCnt<splitTenderDetailsList.size();lCnt++){
    						lDetails = splitTenderDetailsList.get(lCnt);
    						cardType = lDetails.getIssuer();
    						if(cardType != null && cardType.equals("")){
    							lDetails.setAmount(lDetails.getAmount()+cashIncrement);
    							break;
    						}
    					}
    				}else{
    					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
						lSplitTenderDetails.setPayModeID(1);							
						lSplitTenderDetails.setReferenceNumber("");
						lSplitTenderDetails.setAuthCode("");
						lSplitTenderDetails.setCardNumber("");
						lSplitTenderDetails.setIssuer("");
						lSplitTenderDetails.setAmount(cashIncrement);
						lSplitTenderDetails.setResult(true);
						lSplitTenderDetails.setSequenceNumber("");
						splitTenderDetailsList.add(lSplitTenderDetails);
    				}
    			}
    			// parent must be a JFrameNormalSale here. The adjusted list is saved, and after a
    			// successful save the parent's transaction supplies the transaction number used
    			// for the processor records.
    			if(((JFrameNormalSale)parent).SaveSale(splitTenderDetailsList,"","")){
        			String transactionNumber = ((JFrameNormalSale)parent).getTransactionObj().getTransactionNumber();
        			
    				String TROUTD = null;
    				String AuthCode = null;
    				String REFERENCE = null;
    				String sequenceNumber = null;
        			// Inserts a processor record for each Gift, Debit, Credit or Check entry. Once
        			// an insert returns false, blnResult stays false and the remaining entries are
        			// skipped.
        			for(int lCnt=0;lCnt<splitTenderDetailsList.size();lCnt++){
        				lDetails = splitTenderDetailsList.get(lCnt);
        				TROUTD = lDetails.getCardNumber();
        				cardType = lDetails.getIssuer();
        				AuthCode = lDetails.getAuthCode();
        				amount = String.valueOf(lDetails.getAmount());
        				boolean result = lDetails.isResult();
        				REFERENCE = lDetails.getReferenceNumber();
        				sequenceNumber = lDetails.getSequenceNumber();
        				if(cardType != null && (cardType.equalsIgnoreCase("Gift") || cardType.equalsIgnoreCase("Debit") || cardType.equalsIgnoreCase("Credit") || cardType.equalsIgnoreCase("Check")) && blnResult == true){
        					// The amount passes through String.valueOf and Float.parseFloat, so it
        					// is stored at float precision.
        					blnResult = pcchargeObj.inserIntoDatabase(TROUTD,cardType,1,Float.parseFloat(amount),result,AuthCode,REFERENCE,sequenceNumber,transactionNumber);
        				}
        			}
        			// On success the parent starts a new sale, its submitFlag is cleared and it is
        			// shown full screen with focus set, and this frame closes.
        			if(blnResult == true){
        				((JFrameNormalSale)parent).NewSale();
        				((JFrameParent)parent).submitFlag = false;
        				parent.setVisible(true);
        				parent.setWindowFull(graphicsDevice);
        				((JFrameNormalSale)parent).setCustomFocus();
        				this.dispose();
        			}else{
        				// A failed processor insert deletes the saved transaction by number before
        				// resetting the parent and reporting the error.
        				transactionObj.delete(transactionNumber);
        				((JFrameNormalSale)parent).NewSale();
        				JOptionPane.showMessageDialog(this,"Error while saving data. Data not saved ");
        				((JFrameParent)parent).submitFlag = false;
        				parent.setVisible(true);
        				parent.setWindowFull(graphicsDevice);
        				((JFrameNormalSale)parent).setCustomFocus();
        				this.dispose();
        			}    				
    			}
    			else{
    				((JFrameNormalSale)parent).NewSale();
    				JOptionPane.showMessageDialog(this,"Error while saving data. Data not saved ");
    				((JFrameParent)parent).submitFlag = false;
    				parent.setVisible(true);
    				parent.setWindowFull(graphicsDevice);
    				((JFrameNormalSale)parent).setCustomFocus();
    				this.dispose();
    			}
    		}else{
    			// Handles the entry after the one just completed, passing its index on so the next
    			// call of this method knows where the walk stands.
    			tmp = (String[])payModeList.get(pLoopCnt+1);
				mode = tmp[0];
				amount = tmp[1];    			
				if(mode != null && mode.equalsIgnoreCase("1"))
				{
					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
					lSplitTenderDetails.setPayModeID(1);							
					lSplitTenderDetails.setReferenceNumber("");
					lSplitTenderDetails.setAuthCode("");
					lSplitTenderDetails.setCardNumber("");
					lSplitTenderDetails.setIssuer("");
					lSplitTenderDetails.setAmount(Double.parseDouble(amount));
					lSplitTenderDetails.setResult(true);
					lSplitTenderDetails.setSequenceNumber("");
					splitTenderDetailsList.add(lSplitTenderDetails);
					// Cash entries continue immediately. Several cash-free gaps are never waited
					// on, so the walk advances until the next card or check window opens or the
					// list ends.
					continueVerification(pLoopCnt+1);
				}
				if(mode != null && mode.equalsIgnoreCase("2"))
				{
					JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale(parent,graphicsDevice,this);
					jFrameCreditCardSale._setData("MultipleSplit",(pLoopCnt+1),amount);
					jFrameCreditCardSale.setCustomeTitle(title,true);
					this.setVisible(false);
					jFrameCreditCardSale.setVisible(true);
				}
				if(mode != null && mode.equalsIgnoreCase("3"))
				{
					JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale(parent,graphicsDevice,this);
					jFrameDebitCardSale._setData("MultipleSplit",(pLoopCnt+1),amount);
					jFrameDebitCardSale.setCustomeTitle(title,true);
					this.setVisible(false);
					jFrameDebitCardSale.setVisible(true);
				}
				if(mode != null && mode.equalsIgnoreCase("4"))
				{
					JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(parent,graphicsDevice,this);
					jFrameCheckSale._setData("MultipleSplit",(pLoopCnt+1),amount);
					jFrameCheckSale.setCustomeTitle(title,true);
					this.setVisible(false);
					jFrameCheckSale.setVisible(true);
				}
				if(mode != null && mode.equalsIgnoreCase("5"))
				{
					JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale(parent,graphicsDevice,this);
					jFrameGiftCardSale._setData("MultipleSplit",(pLoopCnt+1),amount);
					jFrameGiftCardSale.setCustomeTitle(title,true);
					this.setVisible(false);
					jFrameGiftCardSale.setVisible(true);
				}
    		}
    	}
    	catch (Exception e) 
    	{
    		return;
		}    
    }
    
    /**
     * Opens the number pad for the given field at this frame's top-left corner. It needs a frame
     * built with a parent, since the graphics-only constructor creates no pad.
     */
    public void setNumberPadData(JTextField field){
    	jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
    }
    
    // ============= JButton to open a chat window ===============
 	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt){ 		
 		if(Miscellaneous.isLiveSupportAvailable()){ 		 			
 			setAlwaysOnTop(false);
 			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
 			lSupportTypeSelection.setVisible(false); 			
 		}
	}
 	
 	/**
 	 * FormName is read by Cancel, which needs it to be non-null.
 	 */
 	public String getFormName() {
		return FormName;
	}

	public void setFormName(String pFormName) {
		FormName = pFormName;
	}
}
