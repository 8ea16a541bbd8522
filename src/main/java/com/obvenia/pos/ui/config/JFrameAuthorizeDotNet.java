/*
 * Builds a full-screen Swing settings screen for a payment gateway: login name, transaction key,
 * URL, market and device type, verification and payment-mode options, and supported card types. On
 * open, formLoad copies the values held by a Store object into the widgets. Save validates the
 * three text fields in turn, writes everything back to the Store, persists it and reloads the
 * screen. The top row of buttons opens other settings screens. Each of them first checks the user
 * session and a one-shot resubmit guard, and some also check role rights or ask for supervisor
 * confirmation. Clicking a text field opens a shared on-screen keyboard bound to that field.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/**
 * Keeps the screen it was opened from. Each settings screen it opens receives that parent rather
 * than this frame, and this frame then disposes itself. Back shows the parent again instead.
 */
public class JFrameAuthorizeDotNet extends JFrameParent {

	
	private static final long serialVersionUID = 7403716010372922689L;
	/**
	 * Set only by the two-argument constructor and stays null with the single-argument one. Back
	 * and every navigation handler use it.
	 */
	private JFrameParent parent = null;
	/**
	 * A single keyboard window shared by all three text fields. setKeyBoardData rebinds it to
	 * whichever field was clicked.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	private JFrameNumberPad jFrameNumherPad = null;
	/**
	 * Empty text that Clear writes into the text fields.
	 */
	private String strClear ="";
	/**
	 * Settings holder. formLoad calls getADNSettings and then reads its getters. Save fills its
	 * setters and calls saveADNSetting. The same instance is used for every load and save.
	 */
	private Store storeObj = null;
	private UserManagement userMgt = null;
	/**
	 * Shared by the four rights-guarded buttons (Auto Coupon, Receipt, STS, TCC). While it is
	 * true, any of them skips the rights check and opens its screen directly. Only
	 * setFlagValuesForAccess changes it.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * 0 when idle; 1 after a guarded button has opened a supervisor confirmation. While it is 1,
	 * the guarded buttons fall through without doing anything, and only setFlagValuesForAccess
	 * sets it back to 0.
	 */
	private int FrameClickCount=0 ;
	private JButton jButtonBack;
	private JButton jButtonBackup;
	private JButton jButtonClear;
	private JButton jButtonLogo;
	private JButton jButtonReciept;
	private JButton jButtonSave;
	private JButton jButtonSpeedkeys;
	private JButton jButtonTranasactions;
	private JCheckBox jCheckHandKey;
	private JCheckBox jCheckCheckVerifPrevent;
	private JCheckBox jCheckCreditCard;
	private JCheckBox jCheckPayment;
	private JCheckBox jCheckCreditVerifPrevent;
	private JCheckBox jCheckDebitCard;
	private JCheckBox jCheckDebitVerifPrevent;
	private JCheckBox jCheckTestRequest;
	private JLabel jLabelLoginName;
	private JLabel jLabelIP3;
	private JLabel jLabelTestRequest;
	private JLabel jLabelTransactionKey;
	private JLabel jLabelPaymentModes;
	private JLabel jLabelSupportedCreditCards;
	private JLabel jLabelSupportedDebitCards;
	private JLabel jLabelUrl;
	private JCheckBox jCheckCCVISA;
	private JCheckBox jCheckCCMC;
	private JCheckBox jCheckCCAMEX;
	private JCheckBox jCheckCCDISC;
	private JCheckBox jCheckCCDINNER;
	private JCheckBox jCheckCCCARTE;
	private JCheckBox jCheckCCJAL;
	private JCheckBox jCheckCCENROUTE;
	private JCheckBox jCheckCCJCB;
	private JCheckBox jCheckCCPLC;
	private JCheckBox jCheckDCMS;
	private JCheckBox jCheckDCVELEC;
	private JLabel jLabelStoreGMInfo;
	private JLabel jLabelStoreGMInfo2;	
	private JPanel jPanel1;
	private JTextField jTextLoginName;
	private JTextField jTextUrl;
	private JTextField jTextTransactionKey;
	private JButton jButtonFunctionkeys;
	private JButton jButtonCashDrawer;
	private JButton jButtonAutoCoupon; 
    private JButton jButtonSTS;
    private JButton jButtonTCC;
    private JComboBox jComboBoxMarketType;
    private JComboBox jComboBoxDeviceType;
    private JLabel jLabelMarketType;
    private JLabel jLabelDeviceType;
    private JLabel jLabelMode;
    private JButton jButtonSupport;

	
	/**
	 * Builds the widgets and goes full screen, but leaves parent, storeObj and both keypads unset
	 * and does not call formLoad, so the fields start blank.
	 */
	public JFrameAuthorizeDotNet(GraphicsDevice graphicsDevice) {
		initComponents();
		this.setWindowFull(graphicsDevice);   
		jTextLoginName.requestFocus();
	}
	
	public JFrameAuthorizeDotNet(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
		initComponents();
		this.setWindowFull(graphicsDevice);
		// Must come after initComponents, because jPanel1 only exists from then on. It replaces
		// the content pane with the panel drawn over the background image.
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/setting_authrize_back.jpg")));
		jTextLoginName.requestFocus();
		parent = parentObj;
		 // storeObj has to exist before formLoad, which reads every value from it.
		 storeObj = new Store();
		  formLoad();
	      // The keyboards are created after formLoad. From here on a click in a text field can
	      // call setKeyBoardData.
	      jFrameKeyboard=new JFrameKeyboard(this);
	      jFrameNumherPad=new JFrameNumberPad(this);
	}
	
	/**
	 * Creates every widget first, then sets up each one and places it on jPanel1 at absolute
	 * coordinates inside a 1024×768 panel. Each listener only forwards to a named handler method
	 * further down.
	 */
	private void initComponents() {
		
        jPanel1 = new JPanel();
        jLabelIP3 = new JLabel();
        jLabelMode = new JLabel();
        jLabelLoginName = new JLabel();
        jTextLoginName = new JTextField();
        jTextUrl = new JTextField();
        jLabelTransactionKey = new JLabel();
        jTextTransactionKey = new JTextField();
        jLabelMarketType = new JLabel();
        jComboBoxMarketType = new JComboBox();
        jLabelDeviceType = new JLabel();
        jComboBoxDeviceType = new JComboBox();
        jLabelTestRequest = new JLabel();
        jCheckTestRequest = new JCheckBox();
        jLabelStoreGMInfo = new JLabel();
        jCheckHandKey = new JCheckBox();
        jLabelStoreGMInfo2 = new JLabel();
        jCheckCheckVerifPrevent = new JCheckBox();
        jCheckCreditVerifPrevent = new JCheckBox();
        jCheckDebitVerifPrevent = new JCheckBox();
        jLabelPaymentModes = new JLabel();
        jCheckCreditCard = new JCheckBox();
        jCheckDebitCard = new JCheckBox();
        jCheckPayment = new JCheckBox();
        jLabelSupportedCreditCards = new JLabel();
        jLabelSupportedDebitCards = new JLabel();
        jLabelUrl=new JLabel();
        jCheckCCVISA = new JCheckBox();
        jCheckCCMC = new JCheckBox();
        jCheckCCAMEX = new JCheckBox();
        jCheckCCDISC = new JCheckBox();
        jCheckCCDINNER = new JCheckBox();
        jCheckCCCARTE = new JCheckBox();
        jCheckCCJAL = new JCheckBox();
        jCheckCCENROUTE = new JCheckBox();
        jCheckCCJCB = new JCheckBox();
        jCheckCCPLC= new JCheckBox();
        jCheckDCMS = new JCheckBox();
        jCheckDCVELEC = new JCheckBox();
		jButtonSave=new JButton();
		jButtonClear=new JButton();
		jButtonBackup=new JButton();
		jButtonReciept=new JButton();
		jButtonTranasactions=new JButton();
		jButtonSpeedkeys=new JButton();
		jButtonBack=new JButton();
		jButtonLogo=new JButton();
		jButtonFunctionkeys=new JButton();
		jButtonCashDrawer=new JButton();
	    jButtonAutoCoupon= new JButton();  
	    jButtonSTS= new JButton();
	    jButtonTCC= new JButton();
	    jButtonSupport=new JButton();


        // With a null layout on both the content pane and the panel, each component's size and
        // position come only from its own setBounds call.
        getContentPane().setLayout(null);

        // The window's close button does nothing. The screen is left only through Back or a
        // navigation button, each of which disposes it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Authorize.Net");
        setResizable(false);

        jPanel1.setLayout(null);
        
        // Checks for null first so equalsIgnoreCase is never called on null. Any casing matches,
        // so "TRAINING" also shows the label.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
    		jLabelMode.setFont(new java.awt.Font("Arial", 0, 16)); 
    		jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
    		jLabelMode.setText("Training Mode");
    		
    		jPanel1.add(jLabelMode);
    		jLabelMode.setBounds(900, 140, 200, 45);
        }

        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
        jLabelIP3.setFont(new java.awt.Font("Arial", 1, 14)); 
        jLabelIP3.setText("Authorize.Net");
        jPanel1.add(jLabelIP3);
        jLabelIP3.setBounds(530, 220, 110, 22);
        
        jLabelLoginName.setFont(new java.awt.Font("Arial", 1, 14)); 
        jLabelLoginName.setText("Login Name ");
        jPanel1.add(jLabelLoginName);
        jLabelLoginName.setBounds(230, 245, 215, 20);
        
        jTextLoginName.setFont(new java.awt.Font("Arial", 1, 14));
        jTextLoginName.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jTextLoginNameActionPerformed(evt);
        	}
        });
        jTextLoginName.addKeyListener(new java.awt.event.KeyAdapter() {
        	public void keyPressed(java.awt.event.KeyEvent evt) {
        		jTextLoginNameKeyPressed(evt);
        	}
        });
        // Of the three listeners on each text field, only the mouse click does something: it opens
        // the on-screen keyboard bound to this field. The same applies to the other two fields.
        jTextLoginName.addMouseListener(new java.awt.event.MouseAdapter() {
        	public void mouseClicked(java.awt.event.MouseEvent evt) {
        		jTextLoginNameMouseClicked(evt);
        	}
        });

        jPanel1.add(jTextLoginName);
        jTextLoginName.setBounds(440, 245, 250, 20);
        
        
        jLabelTransactionKey.setFont(new java.awt.Font("Arial", 1, 14)); 
        jLabelTransactionKey.setText("Transaction Key ");
        jPanel1.add(jLabelTransactionKey);
        jLabelTransactionKey.setBounds(230, 275, 143, 20);
        
        jTextTransactionKey.setFont(new java.awt.Font("Arial", 1, 14));
        jTextTransactionKey.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jTextTransactionKeyActionPerformed(evt);
        	}
        });
        jTextTransactionKey.addKeyListener(new java.awt.event.KeyAdapter() {
        	public void keyPressed(java.awt.event.KeyEvent evt) {
        		jTextTransactionKeyKeyPressed(evt);
        	}
        });
        jTextTransactionKey.addMouseListener(new java.awt.event.MouseAdapter() {
        	public void mouseClicked(java.awt.event.MouseEvent evt) {
        		jTextTransactionKeyMouseClicked(evt);
        	}
        });

        jPanel1.add(jTextTransactionKey);
        jTextTransactionKey.setBounds(440, 275, 250, 20);
        
        
        jLabelMarketType.setFont(new java.awt.Font("Arial", 1, 14)); 
        jLabelMarketType.setText("Market Type");
        jPanel1.add(jLabelMarketType);
        jLabelMarketType.setBounds(230, 310, 150, 20);
        
        
        jComboBoxMarketType.setFont(new java.awt.Font("Arial", 1, 14));
        // "RETAIL" is the only item, so index 0 is the only valid selection. formLoad and Clear
        // both select it, and Save turns it into market code "2".
        jComboBoxMarketType.addItem("RETAIL");
        jComboBoxMarketType.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent ie) {
        		jComboBoxMarketTypeStateChanged(ie);
        	}
        }); 
        jPanel1.add(jComboBoxMarketType);
        jComboBoxMarketType.setBounds(440, 310, 250, 20);
        
        
        jLabelDeviceType.setFont(new java.awt.Font("Arial", 1, 14)); 
        jLabelDeviceType.setText("Device Type");
        jPanel1.add(jLabelDeviceType);
        jLabelDeviceType.setBounds(230, 340, 150, 20);
        
        
        jComboBoxDeviceType.setFont(new java.awt.Font("Arial", 1, 14));
        // The only item. Save stores device code "4" whatever is selected here.
        jComboBoxDeviceType.addItem("ELECTRONIC CASH REGISTER");
        jComboBoxDeviceType.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent ie) {
        		jComboBoxDeviceTypeStateChanged(ie);
        	}
        }); 
        jPanel1.add(jComboBoxDeviceType);
        jComboBoxDeviceType.setBounds(440, 340, 250, 20);
        
		   
        jCheckTestRequest.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckTestRequest.setText("Test Request ");
        jCheckTestRequest.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckTestRequest.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckTestRequest);       
        
		
		
        jLabelStoreGMInfo.setFont(new java.awt.Font("Arial", 1, 14));
        jLabelStoreGMInfo.setText("Store General Manager Information"); 
        jPanel1.add(jLabelStoreGMInfo);
        jLabelStoreGMInfo.setBounds(230, 370, 300, 20);
        
        
        jCheckHandKey.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckHandKey.setText("Manual Entry of Card Details");
        jCheckHandKey.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckHandKey.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckHandKey);
        jCheckHandKey.setBounds(440, 400, 247, 20);
        
        
        jLabelStoreGMInfo2.setFont(new java.awt.Font("Arial", 1, 14));
        jLabelStoreGMInfo2.setText("Prevent Verification");
        jPanel1.add(jLabelStoreGMInfo2);
        jLabelStoreGMInfo2.setBounds(230, 430, 190, 20);
        
        
        jCheckCheckVerifPrevent.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCheckVerifPrevent.setText("Check"); 
        jCheckCheckVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCheckVerifPrevent.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCheckVerifPrevent);
        jCheckCheckVerifPrevent.setBounds(440, 430, 80, 20);
        
        
        
        jCheckCreditVerifPrevent.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCreditVerifPrevent.setText("Credit Card");
        jCheckCreditVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCreditVerifPrevent.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCreditVerifPrevent);
        jCheckCreditVerifPrevent.setBounds(560, 430, 110, 20);
        
        
        
        jCheckDebitVerifPrevent.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckDebitVerifPrevent.setText("Debit Card");
        jCheckDebitVerifPrevent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckDebitVerifPrevent.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckDebitVerifPrevent);
        jCheckDebitVerifPrevent.setBounds(680, 430, 110, 20);
        
        
        jLabelPaymentModes.setFont(new java.awt.Font("Arial", 1, 14));
        jLabelPaymentModes.setText("Supported Payment Modes ");
        jPanel1.add(jLabelPaymentModes);
        jLabelPaymentModes.setBounds(230, 460, 222, 20);
        
        jCheckPayment.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckPayment.setText("Check");
        jCheckPayment.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckPayment.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckPayment);
        jCheckPayment.setBounds(440, 460, 110, 20);
        
        
        
        jCheckCreditCard.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCreditCard.setText("Credit Card");
        jCheckCreditCard.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCreditCard.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCreditCard);
        jCheckCreditCard.setBounds(560, 460, 103, 20);
        
        
        
        jCheckDebitCard.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckDebitCard.setText("Debit Card");
        jCheckDebitCard.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckDebitCard.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckDebitCard);
        jCheckDebitCard.setBounds(680, 460, 103, 20);
        
        
        
        jLabelSupportedCreditCards.setFont(new java.awt.Font("Arial", 1, 14));
        jLabelSupportedCreditCards.setText("Supported Credit Cards ");
        jPanel1.add(jLabelSupportedCreditCards);
        jLabelSupportedCreditCards.setBounds(230, 490, 222, 20);
        
        
        
        jCheckCCVISA.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCCVISA.setText("VISA");
        jCheckCCVISA.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCCVISA.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCCVISA);
        jCheckCCVISA.setBounds(440, 490, 110, 20);
        
        
        
        jCheckCCMC.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCCMC.setText("Master Card");
        jCheckCCMC.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCCMC.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCCMC);
        jCheckCCMC.setBounds(560, 490, 110, 20);
        
        
        
        jCheckCCAMEX.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCCAMEX.setText("AMEX");
        jCheckCCAMEX.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCCAMEX.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCCAMEX);
        jCheckCCAMEX.setBounds(680, 490, 60, 20);
        
        
        
        jCheckCCDISC.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCCDISC.setText("Discover");
        jCheckCCDISC.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCCDISC.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCCDISC);
        jCheckCCDISC.setBounds(750, 490, 110, 20);
        
        
        
        jCheckCCDINNER.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckCCDINNER.setText("DCCB");
        jCheckCCDINNER.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckCCDINNER.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckCCDINNER);
        jCheckCCDINNER.setBounds(440, 520, 120, 20);
        	 
        
        jLabelSupportedDebitCards.setFont(new java.awt.Font("Arial", 1, 14));
        jLabelSupportedDebitCards.setText("Supported Debit Cards ");
        jPanel1.add(jLabelSupportedDebitCards);
        jLabelSupportedDebitCards.setBounds(230, 572, 222, 20);
        
        
        
        jCheckDCMS.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckDCMS.setText("Maestro");
        jCheckDCMS.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckDCMS.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckDCMS);
        jCheckDCMS.setBounds(440, 572, 110, 20);
        
        
        
        jCheckDCVELEC.setFont(new java.awt.Font("Arial", 1, 14));
        jCheckDCVELEC.setText("VISA Electron");
        jCheckDCVELEC.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckDCVELEC.setMargin(new Insets(0,0,0,0));
        jPanel1.add(jCheckDCVELEC);
        jCheckDCVELEC.setBounds(560, 572, 150, 20);
        
        
        
        
        
        jLabelUrl.setFont(new java.awt.Font("Arial", 1, 14)); 
        jLabelUrl.setText(" URL ");
        jPanel1.add(jLabelUrl);
        jLabelUrl.setBounds(230, 600, 170, 20);
        
        jTextUrl.setFont(new java.awt.Font("Arial", 1, 14));
        jTextUrl.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jTextUrlActionPerformed(evt);
        	}
        });
        jTextUrl.addKeyListener(new java.awt.event.KeyAdapter() {
        	public void keyPressed(java.awt.event.KeyEvent evt) {
        		jTextUrlKeyPressed(evt);
        	}
        });
        jTextUrl.addMouseListener(new java.awt.event.MouseAdapter() {
        	public void mouseClicked(java.awt.event.MouseEvent evt) {
        		jTextUrlMouseClicked(evt);
        	}
        });
        jPanel1.add(jTextUrl);
        jTextUrl.setBounds(440, 600, 190, 20);
        

		// save button
		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted( false );
		jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
		jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(689, 687, 105, 57);
		
		// clear button
		ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted( false );
		jButtonClear.setPreferredSize(new java.awt.Dimension(67, 25));		
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(507, 687, 105, 57);
		
		// Backup button
		ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBackup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBackup.setBorderPainted( false );
		jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));	
		jButtonBackup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBackup);
		jButtonBackup.setBounds(398, 86, 96, 55);
		
		//Reciept button
		ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);
		jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonReciept.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReciept.setBorderPainted( false );
		jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));	
		jButtonReciept.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRecieptActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonReciept);
		jButtonReciept.setBounds(504, 86, 90, 55);
				
		//Tranasactions button
		ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTranasactions.setBorderPainted( false );
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(606, 86, 128, 55);
		
		// Speedkeys button
		ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonSpeedkeys.setIcon(SpeedkeysIcon);
		jButtonSpeedkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSpeedkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSpeedkeys.setBorderPainted( false );
		jButtonSpeedkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.setPreferredSize(new java.awt.Dimension(123, 25));	
		jButtonSpeedkeys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSpeedkeysActionPerformed(evt);
			}
		});		
		jPanel1.add(jButtonSpeedkeys);
		jButtonSpeedkeys.setBounds(745, 86, 116, 55);
		
		// FunctionKeys button (configured but not added to the panel)
		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonFunctionkeys.setBorderPainted( false );
		jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));	
		jButtonFunctionkeys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
			}
		});		
		jButtonFunctionkeys.setBounds(873, 30, 110, 50);
		
		// Cash Drawer button
		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon);
		jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCashDrawer.setBorderPainted( false );
		jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));	
		jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
			}
		});		
		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 30, 110, 50);
		
		// Auto Coupon button
		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon);
		jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAutoCoupon.setBorderPainted( false );
		jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAutoCouponActionPerformed(evt);
			}
		});		
		jPanel1.add(jButtonAutoCoupon);
		jButtonAutoCoupon.setBounds(615, 30, 110, 50);
		
		// STS button
		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
		jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSTS.setBorderPainted( false );
		jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});		
		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 30, 110, 50);
		
		// TCC button
		ImageIcon TCCIcon = new ImageIcon("res/images/tcc_but.jpg");
		jButtonTCC.setIcon(TCCIcon);
		jButtonTCC.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTCC.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTCC.setBorderPainted( false );
		jButtonTCC.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonTCC.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonTCC.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTCCActionPerformed(evt);
			}
		});		
		jPanel1.add(jButtonTCC);
		jButtonTCC.setBounds(368, 30, 100, 50);

		// Back button
		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted( false );
		jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setPreferredSize(new java.awt.Dimension(123, 25));	
		jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);
		//Support
		ImageIcon supportIcon = null;
        // The icon is chosen once, when the screen is built. The click handler checks availability
        // again on each click, so the icon and the behaviour can differ if availability changes
        // later.
        if (Miscellaneous.isLiveSupportAvailable()){
        	   supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
        }else {
    	   supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jButtonjButtonSupportActionPerformed(evt);
        	}
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);
        
        // Logo
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
      	if (logoIcon != null) {
    			jButtonLogo.setIcon(logoIcon);
    	}
    	jButtonLogo.setBorderPainted(false);
      	jPanel1.add(jButtonLogo);
    	jButtonLogo.setBounds(100, 83, 110, 110);
		
		// Panel
		getContentPane().add(jPanel1);
		// The panel covers the whole 1024×768 area. pack sizes the frame to it before the
		// constructor calls setWindowFull.
		jPanel1.setBounds(0,0,1024,768);

		pack();
	}




	/**
	 * Each of these three mouse handlers binds the keyboard to its own field, so typed input goes
	 * to the field that was clicked.
	 */
	private void jTextTransactionKeyMouseClicked(MouseEvent evt) {
		setKeyBoardData(jTextTransactionKey);
	}

	private void jTextLoginNameMouseClicked(MouseEvent evt) {
		setKeyBoardData(jTextLoginName);
	}

	private void jTextUrlMouseClicked(MouseEvent evt) {
		setKeyBoardData(jTextUrl);
	}

	//jComboBox Events
    public void jComboBoxMarketTypeStateChanged(ActionEvent ie) {
    }
    public void jComboBoxMarketTypeStateChanged(KeyEvent ie) {
    }
    public void jComboBoxDeviceTypeStateChanged(ActionEvent ie) {
    }
    public void jComboBoxDeviceTypeStateChanged(KeyEvent ie) {
    }
	
	/**
	 * Hands the field to the keyboard through _setData, puts the keyboard at this frame's top-left
	 * corner and shows it. It needs jFrameKeyboard, which only the two-argument constructor
	 * creates.
	 */
	public void setKeyBoardData(JTextField jtextField){

		jFrameKeyboard._setData(jtextField);
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);				
		jFrameKeyboard.setVisible(true);
	}
	
	/**
	 * Copies the Store's values into every widget. The constructor calls it once, and Save calls
	 * it again after a successful save so the screen shows what the Store now holds. For login
	 * name and URL, null, blank and the literal text "null" all show as an empty field.
	 */
	public void formLoad(){
		// getADNSettings is called on the same Store instance before any of the getters below are
		// read.
		storeObj.getADNSettings();
		String loginName =storeObj.getLoginName();
		String Url=storeObj.getUrl();
		String transactionKey = storeObj.getTransactionKey();
		boolean []lSupportedCreditCards =storeObj.getSupportedCreditCards();
		boolean []lSupportedDebitCards =storeObj.getSupportedDebitCards();
		// A missing or empty stored code stays 0. parseInt runs outside the try below, so a
		// non-numeric stored value throws NumberFormatException out of formLoad. In the
		// constructor that exception propagates; when formLoad runs from Save, Save's catch logs
		// it.
		int marketType =0;
		if(storeObj.getMarketType()!=null && storeObj.getMarketType().length()>0){
			marketType=Integer.parseInt(storeObj.getMarketType());
		}
		int deviceType =0;
		if(storeObj.getDeviceType()!=null && storeObj.getDeviceType().length()>0){
			deviceType=Integer.parseInt(storeObj.getDeviceType());
		}
		boolean testRequest=storeObj.isTestRequest();
		boolean handKey=storeObj.isHandKeyDetails();
		boolean checkPrevent=storeObj.isCheckVerifPrevent();
		boolean creditPrevent=storeObj.isCreditVerifPrevent();
		boolean debitPrevent=storeObj.isDebitVerifPrevent();
		boolean creditCard=storeObj.isCreditCard();
		boolean debitCard=storeObj.isDebitCard();
		boolean check=storeObj.isCheck();
		
		String strNull= "";
		
	
		
		try{
			// The literal text "null" counts as empty, so a stored "null" shows a blank field
			// rather than the word.
			if(loginName!=null&&!loginName.equals("null")&&loginName.trim().length()!=0){ 
				jTextLoginName.setText((loginName));
			}else{
				jTextLoginName.setText(strNull);
			}
			if(Url!=null&&!Url.equals("null")&&Url.trim().length()!=0){ 
				jTextUrl.setText((Url));
			}else{
				jTextUrl.setText(strNull);
			}
			// The transaction key is only checked for null or blank, so unlike the two fields
			// above, a stored text "null" is shown as it is.
			if(transactionKey!=null&&transactionKey.trim().length()!=0){ 
				jTextTransactionKey.setText((transactionKey));
			}else{
				jTextTransactionKey.setText(strNull);
			}
			
			// The combo holds a single item, so index 0 is selected whatever the stored number is.
			// For example, a stored code of 2 gives marketType 2 and selects "RETAIL".
			if(marketType>0){ 
				jComboBoxMarketType.setSelectedIndex(0);
			}else{
				jComboBoxMarketType.setSelectedIndex(0);
			}
			
			// As with market type, index 0 is the only item, so a stored 4 and any other value end
			// in the same selection.
			if(deviceType==4){
				jComboBoxDeviceType.setSelectedIndex(0);
			}else{
				jComboBoxDeviceType.setSelectedIndex(0);
			}
			
			if(testRequest){
				jCheckTestRequest.setSelected(true);
			}else{
				jCheckTestRequest.setSelected(false);
			}
			if(handKey){ 
				jCheckHandKey.setSelected(true);
			}else{
				jCheckHandKey.setSelected(false);
			}
			if(checkPrevent){ 
				jCheckCheckVerifPrevent.setSelected(true);
			}else{
				jCheckCheckVerifPrevent.setSelected(false);
			}
			if(creditPrevent){ 
				jCheckCreditVerifPrevent.setSelected(true);
			}else{
				jCheckCreditVerifPrevent.setSelected(false);
			}
			if(debitPrevent){ 
				jCheckDebitVerifPrevent.setSelected(true);
			}else{
				jCheckDebitVerifPrevent.setSelected(false);
			}
			if(creditCard){ 
				jCheckCreditCard.setSelected(true);
			}else{
				jCheckCreditCard.setSelected(false);
			}
			if(debitCard){ 
				jCheckDebitCard.setSelected(true);
			}else{
				jCheckDebitCard.setSelected(false);
			}
			if(check){ 
				jCheckPayment.setSelected(true);
			}else{
				jCheckPayment.setSelected(false);
			}
			// Credit index order is 0 VISA, 1 Master Card, 2 AMEX, 3 Discover, 4 DCCB, then
			// indexes 5–9 in field order. It must match the order Save writes. A credit array
			// shorter than 10, or a debit array shorter than 2, throws at the first missing index.
			// The catch below handles it, and the boxes after that point keep their previous
			// state.
			if(lSupportedCreditCards[0]){ 
				jCheckCCVISA.setSelected(true);
			}else{
				jCheckCCVISA.setSelected(false);
			}
			if(lSupportedCreditCards[1]){ 
				jCheckCCMC.setSelected(true);
			}else{
				jCheckCCMC.setSelected(false);
			}
			if(lSupportedCreditCards[2]){ 
				jCheckCCAMEX.setSelected(true);
			}else{
				jCheckCCAMEX.setSelected(false);
			}
			if(lSupportedCreditCards[3]){ 
				jCheckCCDISC.setSelected(true);
			}else{
				jCheckCCDISC.setSelected(false);
			}
			if(lSupportedCreditCards[4]){ 
				jCheckCCDINNER.setSelected(true);
			}else{
				jCheckCCDINNER.setSelected(false);
			}
			if(lSupportedCreditCards[5]){ 
				jCheckCCCARTE.setSelected(true);
			}else{
				jCheckCCCARTE.setSelected(false);
			}
			if(lSupportedCreditCards[6]){ 
				jCheckCCJAL.setSelected(true);
			}else{
				jCheckCCJAL.setSelected(false);
			}
			if(lSupportedCreditCards[7]){ 
				jCheckCCENROUTE.setSelected(true);
			}else{
				jCheckCCENROUTE.setSelected(false);
			}
			if(lSupportedCreditCards[8]){ 
				jCheckCCJCB.setSelected(true);
			}else{
				jCheckCCJCB.setSelected(false);
			}
			if(lSupportedCreditCards[9]){ 
				jCheckCCPLC.setSelected(true);
			}else{
				jCheckCCPLC.setSelected(false);
			}
			if(lSupportedDebitCards[0]){ 
				jCheckDCMS.setSelected(true);
			}else{
				jCheckDCMS.setSelected(false);
			}
			if(lSupportedDebitCards[1]){ 
				jCheckDCVELEC.setSelected(true);
			}else{
				jCheckDCVELEC.setSelected(false);
			}
			// debit card types follow the Debit Card payment mode and are not edited directly
			jCheckDCMS.setEnabled(false);
			jCheckDCVELEC.setEnabled(false);
		
		
		}catch(Exception e){		
			// Any failure while filling the widgets is only logged. Widgets set before the failure
			// keep their new values and the user sees no message.
			Constants.logger.error(" Exception in PCCharge settings ",e);
		}
		
	}
	
     private void jTextTransactionKeyKeyPressed(java.awt.event.KeyEvent evt) {
    }
	
	 private void jTextTransactionKeyActionPerformed(java.awt.event.ActionEvent evt) {
	 }
 
  private void jTextLoginNameKeyPressed(java.awt.event.KeyEvent evt) {
  }


  private void jTextLoginNameActionPerformed(java.awt.event.ActionEvent evt) {
  }
 
  private void jTextUrlKeyPressed(java.awt.event.KeyEvent evt) {
	}


	private void jTextUrlActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * In a live session, clears the parent's submitFlag so that the parent's own resubmit guard
	 * accepts clicks again. It then shows the parent full screen on this frame's graphics device
	 * and disposes this frame. In a timed-out session it shows the re-login screen and disposes
	 * this frame.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			((JFrameParent)parent).submitFlag=false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * A one-shot guard on the inherited submitFlag. The first call sets the flag and returns true;
	 * every later call returns false until something clears the flag. For example, a double tap on
	 * Speedkeys opens the hot keys screen once and ignores the second tap.
	 */
	public boolean preventReSubmit(){
		if(submitFlag)
			return false;
		else
			submitFlag =true;
			return true;
	}

	/**
	 * The pattern for unguarded navigation: session check, resubmit guard, then the next screen is
	 * built with this frame's parent and this frame is disposed. A timed-out session shows the
	 * re-login screen and disposes this frame instead.
	 */
	private void jButtonSpeedkeysActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit()){
				JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
				jFrameHotKeys.setVisible(true);
				dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonFunctionkeysActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit()){
				JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
				jFrameFunctionKeys.setVisible(true);
				dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	private void jButtonCashDrawerActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit()){
				JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
				jFrameCashDrawer.setVisible(true);
				dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Rights-guarded navigation. If FlagjButtonSave is false, FrameClickCount is 0 and the role
	 * lacks the right, it opens a supervisor confirmation. If the role has the right, it opens the
	 * screen behind the resubmit guard. If FlagjButtonSave is true and the count is 0, it opens
	 * the screen without checking rights.
	 */
	private void jButtonAutoCouponActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
         		// The same function constant goes to the rights check and, parsed as an int, to
         		// the supervisor dialog, so it must hold a numeric string or parseInt throws.
         		if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp,"6"))
         		{
    	    		// Marking the count as 1 makes later clicks on any guarded button fall through
    	    		// until setFlagValuesForAccess resets it.
    	    		FrameClickCount=1;
    	    		ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this,
         					11,
         					Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
    	    		csa.setVisible(true);
    	    		jButtonAutoCoupon.setEnabled(true);
			    	// Disabling the whole frame blocks input to all of its components while the
			    	// confirmation is open. The button's own setEnabled(true) just before does not
			    	// override this. This path also clears submitFlag, so the resubmit guard will
			    	// accept the next attempt.
			    	setEnabled(false);
			    	submitFlag =false;
         		} 
         		else{	
         			if(preventReSubmit()){
         			JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
         			jFrameAutoCoupon.setVisible(true);
         			dispose();
         			}
         		}
			}
			else{
			     // Example: FlagjButtonSave true and count 0 means the first test fails, this test
			     // passes (0 ≠ 1) and the screen opens. A count of 1 falls through and nothing
			     // happens.
			     if(FrameClickCount!=1){
			    	 if(preventReSubmit()){
    	    	   JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
    	    		jFrameAutoCoupon.setVisible(true);
	    			dispose();
			    	 }
	         		}
			 	}
			}
		else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit()){
				JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
				jFrameTransaction.setVisible(true);
				dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * Uses the same rights and supervisor flow as Auto Coupon, but with the receipt function
	 * constant. On the supervisor path it does not clear submitFlag.
	 */
	private void jButtonRecieptActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
         		 if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsReciept,"6"))
         		{
    	    		FrameClickCount=1;
    	    		ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this,
         					11,
         					Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
    	    		csa.setVisible(true);
    	    		jButtonReciept.setEnabled(true);
			    	setEnabled(false);
         		} 
         		else{	
         			if(preventReSubmit()){
         				JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
         				jFrameReciept.setVisible(true);
         				dispose();
         			}
         		}
			}
			else{
			     if(FrameClickCount!=1){
    	    	if(preventReSubmit()){
    	    		JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
    	    		jFrameReciept.setVisible(true);
	    			dispose();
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
	 * Goes to the general settings screen using the unguarded navigation pattern.
	 */
	private void jButtonBackupActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit()){
				JFrameParent jFrameSettings = new JFrameSettings(parent,graphicsDevice);
				jFrameSettings.setVisible(true);
				dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Resets the three text fields, both combos and seven check boxes (test request, manual entry,
	 * the three verification boxes, Credit Card, Debit Card). The card-type boxes and the Check
	 * payment box keep their state. Nothing reaches the Store until Save is pressed.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			jTextLoginName.setText(strClear);
			jTextUrl.setText(strClear);
			jTextTransactionKey.setText(strClear);
			jComboBoxMarketType.setSelectedIndex(0);
			jComboBoxDeviceType.setSelectedIndex(0);
			jCheckTestRequest.setSelected(false);
			jCheckHandKey.setSelected(false);
			jCheckCheckVerifPrevent.setSelected(false);
			jCheckCreditVerifPrevent.setSelected(false);
			jCheckDebitVerifPrevent.setSelected(false);
			jCheckCreditCard.setSelected(false);
			jCheckDebitCard.setSelected(false);
			// Two focus requests in a row; the second one wins, so focus ends on the URL field.
			jTextLoginName.requestFocus();
			jTextUrl.requestFocus();
			
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Public entry point that clears a pending supervisor request (count back to 0) and sets the
	 * shared flag. With true, the next click on any of the four guarded buttons opens its screen
	 * without a rights check. With false, the next click checks rights again.
	 */
	public  void setFlagValuesForAccess(boolean fValue){
    	   FrameClickCount =0;
    	   FlagjButtonSave =fValue;
     }	
	
	/**
	 * Same rights and supervisor flow as Receipt, with the STS function constant, opening the STS
	 * gift card screen.
	 */
	private void jButtonSTSActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
         		if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsSTS,"6"))
         		{
    	    		FrameClickCount=1;
    	    		ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this,
         					11,
         					Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
    	    		csa.setVisible(true);
    	    		jButtonSTS.setEnabled(true);
			    	setEnabled(false);
         		} 
         		else{	
         			if(preventReSubmit()){
         			JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
         			jFrameSTS.setVisible(true);
         			dispose();
         			}
         		}
			}
			else{
			     if(FrameClickCount!=1){
			    	 if(preventReSubmit()){
    	    	   JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
    	    		jFrameSTS.setVisible(true);
	    			dispose();
			    	 }
	         		}
			 	}
			}
		else{
			UserManagement.getInstance().reLoginScreen();
		}
	}
	
	/**
	 * Same rights and supervisor flow as Receipt, with the TCC function constant, opening the TCC
	 * gift card screen.
	 */
	private void jButtonTCCActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
         		if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTCC,"6"))
         		{
    	    		FrameClickCount=1;
    	    		ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this,
         					11,
         					Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
    	    		csa.setVisible(true);
    	    		jButtonTCC.setEnabled(true);
			    	setEnabled(false);
         		} 
         		else{	
         			if(preventReSubmit()){
         			JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
         			jFrameTCC.setVisible(true);
         			dispose();
         			}
         		}
			}
			else{
			     if(FrameClickCount!=1){
			    	 if(preventReSubmit()){
    	    	   JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
    	    		jFrameTCC.setVisible(true);
	    			dispose();
			    	 }
	         		}
			 	}
			}
		else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Reads every widget, then validates in nested order: login name, then URL, then transaction
	 * key. The first empty one shows an error, has an empty string written to its Store field, and
	 * stops the rest. saveADNSetting is reached only when all three are non-empty. Example: login
	 * "abc", URL "  ", key "k" sets the login, reports the URL, stores an empty URL and saves
	 * nothing.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			String loginName =jTextLoginName.getText();
			// Only the URL is trimmed before it is stored. Login name and key are trimmed only for
			// the emptiness test, so " abc " is stored with its spaces.
			String Url =jTextUrl.getText().trim();
			String transactionKey = jTextTransactionKey.getText();
			// getSelectedItem is not null here because each combo has its single item selected by
			// formLoad or Clear.
			String marketType = jComboBoxMarketType.getSelectedItem().toString();
			String deviceType = jComboBoxDeviceType.getSelectedItem().toString();
			boolean testRequest = jCheckTestRequest.isSelected();
			boolean  handKeyDetails =jCheckHandKey.isSelected();
			boolean  checkPrevent =jCheckCheckVerifPrevent.isSelected();
			boolean  creditPrevent =jCheckCreditVerifPrevent.isSelected();
			boolean  debitPrevent =jCheckDebitVerifPrevent.isSelected();
			boolean  debitCard =jCheckDebitCard.isSelected();
			boolean  creditCard =jCheckCreditCard.isSelected();
			boolean  check =jCheckPayment.isSelected();
			String strNull="";
			try {
			
					
					if(loginName==null||loginName.trim().length()<=0){
						JOptionPane.showMessageDialog(this,"Please enter login name ","Error", JOptionPane.ERROR_MESSAGE);
						storeObj.setLoginName((strNull));
					}
					else{
						storeObj.setLoginName((loginName));
						
						
						if(Url==null||Url.trim().length()<=0){
							JOptionPane.showMessageDialog(this,"Please Enter Url ", "Error", JOptionPane.ERROR_MESSAGE);
							storeObj.setUrl((strNull));
						}
						else{
							if(Url!=null && Url.trim().length()>0){
								storeObj.setUrl((Url));
							}
							
							
							if(transactionKey==null||transactionKey.trim().length()<=0){
								JOptionPane.showMessageDialog(this,"Please enter a valid Transaction Key ", "Error", JOptionPane.ERROR_MESSAGE);
								storeObj.setTransactionKey((strNull));
							}
							else{
								if(transactionKey!=null && transactionKey.trim().length()>0){
									storeObj.setTransactionKey((transactionKey));
								}
								
								
								
								// Market code becomes "2" when the text is empty or "RETAIL" in
								// any casing. Any other text leaves the Store's previous value,
								// but the combo offers no other text.
								if(marketType==null || marketType.trim().length()<=0){
									storeObj.setMarketType(("2"));
								}
								else{
									if(marketType!=null && marketType.trim().length()>0){
										if(marketType.trim().equalsIgnoreCase("RETAIL")){
											storeObj.setMarketType(("2"));
										}
									}
								}
								
								
								
								
								// Both branches store "4", so the device code does not depend on
								// the selection.
								if(deviceType==null || deviceType.trim().length()<=0){
									storeObj.setDeviceType(("4"));
								}
								else{
									if(deviceType!=null && deviceType.trim().length()>0){
										storeObj.setDeviceType(("4"));
									}
								}
								
								
								
								if(testRequest){
									storeObj.setTestRequest((false));
								}else{
									storeObj.setTestRequest((false));
								}
								
								if(handKeyDetails){
									storeObj.setHandKeyDetails((true));
								}else{
									storeObj.setHandKeyDetails((false));
								}
								
								if(checkPrevent){
									storeObj.setCheckVerifPrevent((true));
								}else{
									storeObj.setCheckVerifPrevent((false));
								}
								
								if(creditPrevent){
									storeObj.setCreditVerifPrevent((true));
								}else{
									storeObj.setCreditVerifPrevent((false));
								}
								
								if(debitPrevent){
									storeObj.setDebitVerifPrevent((true));
								}else{
									storeObj.setDebitVerifPrevent((false));
								}
								
								if(creditCard){
									storeObj.setCreditCard((true));
								}else{
									storeObj.setCreditCard((false));
								}
								
								// The debit card types follow the Debit Card payment mode. Both
								// boxes are set to match before they are copied into the array, so
								// ticking Debit Card gives supportedDebitCards {true, true} and
								// clearing it gives {false, false}.
								if(debitCard){
									storeObj.setDebitCard((true));
									jCheckDCMS.setSelected(true);
									jCheckDCVELEC.setSelected(true);
								}else{
									storeObj.setDebitCard((false));
									jCheckDCMS.setSelected(false);
									jCheckDCVELEC.setSelected(false);
								}
								
								if(check){
									storeObj.setCheck((true));
								}else{
									storeObj.setCheck((false));
								}
								
								// The array sizes, 10 credit and 2 debit, fix the layout formLoad
								// reads back. The index order used below must stay the same as
								// formLoad's.
								boolean []supportedCreditCards = new boolean[10];
								boolean []supportedDebitCards = new boolean[2];
								
								
								
								supportedCreditCards[0]=jCheckCCVISA.isSelected();
								supportedCreditCards[1]=jCheckCCMC.isSelected();

								supportedCreditCards[2]=jCheckCCAMEX.isSelected();

								supportedCreditCards[3]=jCheckCCDISC.isSelected();
								
								supportedCreditCards[4]=jCheckCCDINNER.isSelected();

								supportedCreditCards[5]=jCheckCCCARTE.isSelected();

								supportedCreditCards[6]=jCheckCCJAL.isSelected();

								supportedCreditCards[7]=jCheckCCENROUTE.isSelected();

								supportedCreditCards[8]=jCheckCCJCB.isSelected();

								supportedCreditCards[9]=jCheckCCPLC.isSelected();

								
								supportedDebitCards[0]=jCheckDCMS.isSelected();

								supportedDebitCards[1]=jCheckDCVELEC.isSelected();

								storeObj.setSupportedCreditCards((supportedCreditCards));
								storeObj.setSupportedDebitCards((supportedDebitCards));
								

								// Persists the Store, confirms to the user, then reloads every
								// widget from the Store. An exception from saving or reloading
								// lands in the catch below.
								storeObj.saveADNSetting();
								JOptionPane.showMessageDialog(this, "Data saved Successfully ");
								formLoad();
						
							}
					
						}
				 	
				   }
		  	} catch(Exception e){
		  		// Failures are only logged. The user gets no error dialog, and Store fields set
		  		// before the failure keep their new values.
		  		Constants.logger.error("Exception caught in pcchargesettings ",e);
		  	}
		}else{
		UserManagement.getInstance().reLoginScreen();
		dispose();
	}
	}
	/**
	 * Acts only while live support is available; otherwise the click does nothing. It first turns
	 * off always-on-top for this frame so that another window can appear above it.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
          	if (Miscellaneous.isLiveSupportAvailable()){
             	  setAlwaysOnTop(false);
            	  SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
             	  lSupportTypeSelection.setVisible(false);
              	
          	}
    }
	
}
