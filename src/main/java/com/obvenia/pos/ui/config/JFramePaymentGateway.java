/*
 * Builds a full-screen Swing form for the store's card-payment gateway settings and links it to
 * the other settings screens. The payment.gateway property is looked up in the local whitelist
 * table to get an id and a protocol. The protocol picks formLoad (software path, company,
 * merchant) or formLoadAuthorizeDotNet (login, key, merchant); both read through the shared Store
 * in storeObj and then set which fields are editable. Changing the combo repeats that lookup. Save
 * validates per protocol, writes through storeObj, records the network in system.properties and
 * reloads. Navigation buttons share a session check, a supervisor-approval gate and the inherited
 * submitFlag guard.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.jdesktop.beansbinding.BindingGroup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every load and save in this frame goes through the one storeObj created in the constructor;
 * until Save copies them back, the form's widgets are the only working copy of the values being
 * edited.
 */
public class JFramePaymentGateway extends JFrameParent
{
	private static final long serialVersionUID = 7403716010372922696L;
	/**
	 * Screen shown again by Back; only the two-argument constructor sets it, so it stays null when
	 * the frame is started through main.
	 */
	private JFrameParent parent = null;
	/**
	 * On-screen keyboard and number pad, created at the end of the two-argument constructor;
	 * clicks on the text fields hand the clicked field to the keyboard.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	private JFrameNumberPad jFrameNumherPad =  null;
	private String strClear = "";
	/**
	 * Values are read from it after getADNSettings or getPCChargeSettings, and written back to it
	 * before saveADNSetting or savePCChargeSetting.
	 */
	private Store storeObj = null;
	/**
	 * FlagjButtonSave and FrameClickCount gate the rights check on the navigation buttons. While
	 * the flag is false and the count is 0, a click calls hasDynamicRights; a denied check sets
	 * the count to 1 until setFlagValuesForAccess puts it back to 0.
	 */
	private boolean FlagjButtonSave = false;
	private int FrameClickCount = 0;
	/**
	 * Maps each uppercased whitelist network name to its whitelist id; loadWhiteListCombo rebuilds
	 * it.
	 */
	private Hashtable htWhiteList = new Hashtable();
	/**
	 * Model behind gatewaySelectionCombo; its items are the uppercased network names, and the
	 * selected one is the key for the whitelist lookups in the change and save handlers.
	 */
	private DefaultComboBoxModel whiteListComboModel = null;
	public static final Logger _logger = LoggerFactory.getLogger(JFramePaymentGateway.class);
	private JButton jButtonBack;
	private JButton jButtonBack1;
	private JButton jButtonBackup;
	private JButton jButtonBackup1;
	private JButton jButtonClear;
	private JButton jButtonClear1;
	private JButton jButtonLogo;
	private JButton jButtonLogo1;
	private JButton jButtonReciept;
	private JButton jButtonReciept1;
	private JButton jButtonSave;
	private JButton jButtonSave1;
	private JButton jButtonSpeedkeys;
	private JButton jButtonSpeedkeys1;
	private JButton jButtonFunctionkeys;
	private JButton jButtonCashDrawer;
	private JButton jButtonAutoCoupon;
	private JButton jButtonTranasactions;
	private JButton jButtonTranasactions1;
	private JButton jButtonSTS;
	private JButton jButtonTCC;
	private JButton jButtonPCCharge;
	private JLabel jLabelIP4;
	private JLabel jLabelMerchantInfo;
	private JLabel jLabelMerchantInfo1;
	private JLabel jLabelMerchantNo;
	private JLabel jLabelGiftMerchantNo;
	private JLabel jLabelPCChargeInstalledPath;
	private JLabel jLabelPCChargeInstalledPath1;
	private JLabel jLabelPaymentModes;
	private JLabel jLabelPaymentModes1;
	private JLabel jLabelStoreGMInfo;
	private JLabel jLabelStoreGMInfo1;
	private JLabel jLabelStoreGMInfo2;
	private JLabel jLabelMode;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JButton jButtonSupport;
	private JCheckBox acceptTypeChequeCB;
	private JCheckBox acceptTypeCreditCB;
	private JCheckBox acceptTypeDebitCB;
	private JCheckBox acceptTypeDwollaCB;
	private JCheckBox acceptTypeGifttCB;
	private JCheckBox acceptTypeEBTCB;
	private JCheckBox acceptTypeCPMCB;
	private JComboBox deviceTypeCombo;
	private JComboBox gatewaySelectionCombo;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JLabel jSubID;
	private JLabel jLabelEBT;
	private JLabel jLabelCPM;
	private JLabel jLabel17;
	private JCheckBox jCheckBoxCashBack;
	private JCheckBox manualEntryCheckBox;
	private JComboBox marketTypeCombo;
	private JTextField merchantNumber;
	private JTextField textFieldSubID;
	private JPasswordField passwordTextField;
	private JTextField prCompanyTextBox;
	private JCheckBox pvChequeCB;
	private JCheckBox pvCreditCB;
	private JCheckBox pvDebitCB;
	private JCheckBox pvGiftCB;
	private JCheckBox pvEBTCB;
	private JTextField swPathTextBox;
	private JTextField userNameTextField;
	private BindingGroup bindingGroup;
	private JLabel jLabelCashback;
	private JCheckBox cbDebitCB;
	private JButton jButtonQuickPick;

	/**
	 * Minimal constructor used by main. Unlike the two-argument constructor, it sets no parent,
	 * background image, keyboard or number pad.
	 */
	public JFramePaymentGateway(GraphicsDevice graphicsDevice) {
		// initComponents must run first because initQp adds its button to jPanel1, which
		// initComponents creates.
		initComponents();
		initQp();
		setWindowFull(graphicsDevice);

		storeObj = new Store();
		String network = Constants.posConnectionDetails.getProperty("payment.gateway");
		// The stored network name becomes a whitelist id and protocol. If several rows match, the
		// loop keeps the last row's values; with no property or no matching row, both stay null.
		ArrayList protocolList = getProtocolFromNw(network);
		String protocol = null;
		String whiteListId = null;
		if (protocolList != null) {
			Iterator it = protocolList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				whiteListId = data[0];
				protocol = data[1];
			}

		}
		String selectedPaymentgateway = protocol;
		// The combo is filled before any form load so that setGateway below can find the stored
		// network among its items.
		loadWhiteListCombo();

		// Here saved values load only for the path-based protocol and the three credential
		// protocols named in the condition; any other protocol loads nothing at this point.
		if (selectedPaymentgateway != null
				&& selectedPaymentgateway.equalsIgnoreCase("PCCHARGE")) {
			formLoad();
		} else if (selectedPaymentgateway != null
				&& (selectedPaymentgateway.equalsIgnoreCase("AUTH.NET")
						|| selectedPaymentgateway.equalsIgnoreCase("ZIVO") || selectedPaymentgateway.equalsIgnoreCase("TSYS"))) {
			formLoadAuthorizeDotNet(selectedPaymentgateway,whiteListId);
		}
		setGateway(network);

	}

	/**
	 * setSelectedItem makes JComboBox fire an action event with the comboBoxChanged command, so
	 * this also runs jComboPaymentGatewayChanged, which clears and reloads the fields. A null name
	 * does nothing.
	 */
	public void setGateway(String selectedGateway) {
		if (selectedGateway != null)
			gatewaySelectionCombo.setSelectedItem(selectedGateway);
	}

	/**
	 * Main constructor. It lays the form over a background image, remembers the calling screen for
	 * Back, loads the saved settings for the stored network, and creates the on-screen input
	 * frames last.
	 */
	public JFramePaymentGateway(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		initQp();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));

		parent = parentObj;
		storeObj = new Store();
		String network = Constants.posConnectionDetails.getProperty("payment.gateway");
		ArrayList protocolList = getProtocolFromNw(network);
		String protocol = null;
		String whiteListId = null;
		if (protocolList != null) {
			Iterator it = protocolList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				whiteListId = data[0];
				protocol = data[1];
			}

		}
		String selectedPaymentgateway = protocol;
		loadWhiteListCombo();
		// Every protocol other than the path-based one goes to formLoadAuthorizeDotNet, including
		// a null protocol when the network has no whitelist row; with null, enableRespectiveFields
		// falls back to the default credential layout.
		if (selectedPaymentgateway != null && selectedPaymentgateway.equalsIgnoreCase("PCCHARGE")) {
			formLoad();
		} else if (selectedPaymentgateway != null
				&& (selectedPaymentgateway.equalsIgnoreCase("AUTH.NET")
						|| selectedPaymentgateway.equalsIgnoreCase("ZIVO") || selectedPaymentgateway.equalsIgnoreCase("TSYS") || selectedPaymentgateway.equalsIgnoreCase("NORSE") || selectedPaymentgateway.equalsIgnoreCase("PAYGISTICS"))){
			formLoadAuthorizeDotNet(selectedPaymentgateway, whiteListId);
		} else {
			formLoadAuthorizeDotNet(selectedPaymentgateway, whiteListId);
		}

		setGateway(network);
		// Runs after setGateway, whose combo event reloads the form; the cashback widgets are then
		// shown or hidden for the protocol resolved above.
		loadCashBackFunctions(selectedPaymentgateway);
		// Both input frames take this frame as their owner; setKeyBoardData and setNumberPadData
		// rely on these fields being set.
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumherPad = new JFrameNumberPad(this);

	}

	/**
	 * Shows the cashback label and checkbox only for the protocol compared here, the same one
	 * enableRespectiveFields relabels as "Merchant ID:". For that protocol both widgets are added
	 * to jPanel1 at fixed coordinates; adding a component already in the panel moves it rather
	 * than duplicating it. Any other protocol, or null, hides both. A hidden checkbox keeps the
	 * state the loader gave it, and the credential save branch still stores that state.
	 */
	public void loadCashBackFunctions(String selectedPaymentGateway) {
		if (selectedPaymentGateway != null && selectedPaymentGateway.equalsIgnoreCase("TSYS")) {
			jLabelCashback.setText("Cashback");
			jPanel1.add(jLabelCashback);
			jLabelCashback.setBounds(710, 440, 150, 22);

			jPanel1.add(cbDebitCB);
			cbDebitCB.setBounds(725, 500, 90, 22);

			jLabelCashback.setVisible(true);
			cbDebitCB.setVisible(true);
		} else {
			jLabelCashback.setVisible(false);
			cbDebitCB.setVisible(false);
		}

	}

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every widget uses absolute positioning, so each setBounds value is in pixels on the
        // 1024x768 jPanel1; moving a widget means editing its bounds, not a layout constraint.
        jButtonSupport = new JButton();
        jPanel1 = new JPanel();
        jLabelMerchantInfo = new JLabel();
        jLabelMerchantNo = new JLabel();
        jLabelGiftMerchantNo = new JLabel();
        jLabelMode=new JLabel();
        jLabelStoreGMInfo=new JLabel();
        jLabelPaymentModes = new JLabel();
        jLabelPCChargeInstalledPath = new JLabel();
        jButtonSave = new JButton();
        jButtonClear = new JButton();
        jButtonBackup = new JButton();
        jButtonReciept = new JButton();
        jButtonTranasactions = new JButton();
        jButtonSpeedkeys = new JButton();
        jButtonFunctionkeys = new JButton();
        jButtonCashDrawer = new JButton();
        jButtonAutoCoupon = new JButton();
        jButtonBack = new JButton();
        jButtonLogo = new JButton();
        jButtonSTS = new JButton();
        jButtonTCC = new JButton();
        jButtonPCCharge = new JButton();
        jLabelStoreGMInfo2=new JLabel();

        // With null layouts on the content pane and on jPanel1, a component added without
        // setBounds has zero size and does not appear.
        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Payment Gateway");
        setResizable(false);

        jPanel1.setLayout(null);
       
        jLabel1=new JLabel();
        jLabel2=new JLabel();
        jLabel3=new JLabel();
        jLabel4=new JLabel();
        jLabel5=new JLabel();
        jLabel6=new JLabel();
        gatewaySelectionCombo=new JComboBox();
        marketTypeCombo=new JComboBox();
        deviceTypeCombo=new JComboBox();
        jLabel7=new JLabel();
        jLabel8=new JLabel();
        jLabel9=new JLabel();
        jSubID =new JLabel();
        jLabel10=new JLabel();
        manualEntryCheckBox=new JCheckBox();
        jLabel11=new JLabel();
        jLabel12=new JLabel();
        jLabel13=new JLabel();
        jLabel14=new JLabel();
        jLabel15=new JLabel();
        jLabel16=new JLabel();
        jLabel17=new JLabel();
        jLabelCashback = new JLabel();
		cbDebitCB = new JCheckBox();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jPanel1.setFont(new Font("Tahoma", 0, 14));
        
        
        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(" Payment Gateway");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(480, 150, 230, 22);
        
        jLabel2.setText("Gateway :");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(200, 230, 100, 22);
        
        jLabel3.setText("User Name :");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(200, 270, 100, 22);
        
        jLabel4.setText("Password :");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(200, 310, 100, 22);
        
        jLabel5.setText("Market Type :");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(200, 350, 100, 22);
        
        jLabel6.setText("Device Type :");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(200, 390, 100, 22);
        
		// The gateway combo starts empty; loadWhiteListCombo fills this model after initComponents
		// returns.
		whiteListComboModel = new DefaultComboBoxModel();
		gatewaySelectionCombo.setModel(whiteListComboModel);
        jPanel1.add(gatewaySelectionCombo);
        gatewaySelectionCombo.setBounds(300, 230, 150, 22);
        gatewaySelectionCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // JComboBox uses comboBoxChanged as the action command for selection events, so
                // selection changes, including programmatic setSelectedItem calls, trigger a
                // reload.
                if (event.getActionCommand() != null && event.getActionCommand().trim().equalsIgnoreCase("comboBoxChanged"))
                    jComboPaymentGatewayChanged(event);
            }
        });
        
        
        userNameTextField=new JTextField();
        jPanel1.add(userNameTextField);
        userNameTextField.setBounds(300, 270, 150, 22);
        // Each text field opens the on-screen keyboard on click through
        // jTextTransactionKeyMouseClicked, which skips fields that are disabled or read-only.
        userNameTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	jTextTransactionKeyMouseClicked(evt);
            }
        });
        
        passwordTextField=new JPasswordField();
        // Characters are masked with '*'; the save handler reads the key back with getPassword.
        passwordTextField.setEchoChar('*');
        jPanel1.add(passwordTextField);
        passwordTextField.setBounds(300, 310, 150, 22);
        passwordTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	jTextTransactionKeyMouseClicked(evt);
            }
        });
        
        // Single-choice combos. Save maps the Retail entry to market code 2 and always writes
        // device code 4; the loader always selects index 0.
        marketTypeCombo.setModel(new DefaultComboBoxModel(new String[] { "Retail" }));
        jPanel1.add(marketTypeCombo);
        marketTypeCombo.setBounds(300, 350, 150, 22);
        
        deviceTypeCombo.setModel(new DefaultComboBoxModel(new String[] { "Electronic Cash Register" }));
        jPanel1.add(deviceTypeCombo);
        deviceTypeCombo.setBounds(300, 390, 150, 22);
        
        jLabel7.setText("Software Installation Path:");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(500, 230, 200, 22);
        
        jLabel8.setText("Processing Company:");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(500, 270, 200, 22);
        
        jLabel9.setText("Merchant Number:");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(500, 310, 200, 22);
        
        // The Sub ID field is editable for only one protocol, the one enableRespectiveFields opens
        // it for; its text is saved through setDwollaAccessToken and read back through
        // getDwollaAccessToken.
        jSubID.setText("Sub ID:");
        jPanel1.add(jSubID);
        jSubID.setBounds(500, 350, 200, 22);
        
        
        swPathTextBox=new JTextField();
        jPanel1.add(swPathTextBox);
        swPathTextBox.setBounds(700, 230, 150, 22);
        swPathTextBox.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	jTextTransactionKeyMouseClicked(evt);
            }
        });
        
        prCompanyTextBox=new JTextField();
        jPanel1.add(prCompanyTextBox);
        prCompanyTextBox.setBounds(700, 270, 150, 22);
        prCompanyTextBox.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	jTextTransactionKeyMouseClicked(evt);
            }
        });
        
        merchantNumber=new JTextField();
        jPanel1.add(merchantNumber);
        merchantNumber.setBounds(700, 310, 150, 22);
        merchantNumber.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	jTextTransactionKeyMouseClicked(evt);
            }
        });
        
        textFieldSubID=new JTextField();
        jPanel1.add(textFieldSubID);
        textFieldSubID.setBounds(700, 340, 150, 22);
        textFieldSubID.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	jTextTransactionKeyMouseClicked(evt);
            }
        });

        
        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel10.setText("General Information :");
        jPanel1.add(jLabel10);
        jLabel10.setBounds(300, 415, 180, 22);
        
        // Saved as hand-key details by the credential branch and as card details by the path-based
        // branch.
        manualEntryCheckBox.setText("Manual Entry of Cards");
        jPanel1.add(manualEntryCheckBox);
        manualEntryCheckBox.setBounds(500, 415, 200, 22);
        
        
        // Each row below pairs an accept checkbox at x=470 with a prevent-verification checkbox at
        // x=600; the fourth row (acceptTypeDwollaCB) and the last row (acceptTypeCPMCB) have only
        // the accept box.
        jLabel15.setText("Accept Type");
        jPanel1.add(jLabel15);
        jLabel15.setBounds(450, 440, 100, 22);
        
        jLabel16.setText("Prevent Verification");
        jPanel1.add(jLabel16);
        jLabel16.setBounds(560, 440, 150, 22);
        
        jLabel11.setText("Credit");
        jPanel1.add(jLabel11);
        jLabel11.setBounds(370, 475, 70, 22);
        
        acceptTypeCreditCB=new JCheckBox();
        jPanel1.add(acceptTypeCreditCB);
        acceptTypeCreditCB.setBounds(470, 475, 50, 22);
        
        pvCreditCB=new JCheckBox();
        jPanel1.add(pvCreditCB);
        pvCreditCB.setBounds(600, 475, 50, 22);
        
        jLabel17.setText("Debit");
        jPanel1.add(jLabel17);
        jLabel17.setBounds(370, 500, 70, 22);
       
        acceptTypeDebitCB=new JCheckBox();
        jPanel1.add(acceptTypeDebitCB);
        acceptTypeDebitCB.setBounds(470, 500, 50, 22);
        
        pvDebitCB=new JCheckBox();
        jPanel1.add(pvDebitCB);
        pvDebitCB.setBounds(600, 500, 50, 22);
        
        jLabel13.setText("Gift");
        jPanel1.add(jLabel13);
        jLabel13.setBounds(370, 525, 70, 22);
        
        acceptTypeGifttCB=new JCheckBox();
        jPanel1.add(acceptTypeGifttCB);
        acceptTypeGifttCB.setBounds(470, 525, 50, 22);
        
        pvGiftCB=new JCheckBox();
        jPanel1.add(pvGiftCB);
        pvGiftCB.setBounds(600, 525, 50, 22);
        
        jLabel12.setText("Dwolla");
        jPanel1.add(jLabel12);
        jLabel12.setBounds(370, 550, 70, 22);
        
        acceptTypeDwollaCB=new JCheckBox();
        jPanel1.add(acceptTypeDwollaCB);
        acceptTypeDwollaCB.setBounds(470, 550, 50, 22);
        
        jLabel14.setText("Check");
        jPanel1.add(jLabel14);
        jLabel14.setBounds(370, 575, 70, 22);
        
        acceptTypeChequeCB=new JCheckBox();
        jPanel1.add(acceptTypeChequeCB);
        acceptTypeChequeCB.setBounds(470, 575, 50, 22);
        
        pvChequeCB=new JCheckBox();
        jPanel1.add(pvChequeCB);
        pvChequeCB.setBounds(600, 575, 50, 22);
        
        jLabelEBT = new JLabel();
        jLabelEBT.setText("EBT");
        jPanel1.add(jLabelEBT);
        jLabelEBT.setBounds(370, 600, 70, 22);
        
        acceptTypeEBTCB=new JCheckBox();
        jPanel1.add(acceptTypeEBTCB);
        acceptTypeEBTCB.setBounds(470, 600, 50, 22);
        
        pvEBTCB=new JCheckBox();
        jPanel1.add(pvEBTCB);
        pvEBTCB.setBounds(600, 600, 50,22);
        
        
        
        jLabelCPM = new JLabel();
        jLabelCPM.setText("Store Credit");
        jPanel1.add(jLabelCPM);
        jLabelCPM.setBounds(370, 625, 100, 22);
        
        acceptTypeCPMCB=new JCheckBox();
        jPanel1.add(acceptTypeCPMCB);
        acceptTypeCPMCB.setBounds(470, 625, 50, 22); 
        // The training-mode banner is added only when InstallSetup.APP_MODE equals "training"
        // ignoring case; otherwise jLabelMode is never placed on the panel.
        if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}

         jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        jLabelMerchantInfo.setFont(new java.awt.Font("Arial", 0, 18)); 
        jLabelMerchantInfo.setText("Merchants Information ");
     
        jLabelPCChargeInstalledPath.setFont(new java.awt.Font("Arial", 0, 18)); 
        jLabelPCChargeInstalledPath.setText("PCCharge Installed Path");

        ImageIcon SaveIcon =  new ImageIcon("res/images/settings_save_but.jpg");
        jButtonSave.setIcon(SaveIcon);
        jButtonSave.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSave.setBorderPainted(false); 
        jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
        jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
        
        jButtonSave.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonSaveActionPerformed(evt); 
				
			}
		});
        jPanel1.add(jButtonSave);  
        jButtonSave.setBounds(690, 687, 105, 57); 

        ImageIcon ClearIcon =  new ImageIcon("res/images/settings_clear_but.jpg");
        jButtonClear.setIcon(ClearIcon);
        jButtonClear.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonClear.setBorderPainted(false); 
        jButtonClear.setPreferredSize(new java.awt.Dimension(67, 25));
        jButtonClear.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonClearActionPerformed(evt); 
				
			}
		});
        jPanel1.add(jButtonClear);    
        jButtonClear.setBounds(508, 687, 105, 57); 

        ImageIcon BackupIcon =  new ImageIcon("res/images/settings_backup_but.jpg");
        jButtonBackup.setIcon(BackupIcon);
        jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonBackup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBackup.setBorderPainted(false);
        jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonBackup.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonBackupActionPerformed(evt); 
				
			}
		});
        jPanel1.add(jButtonBackup);   
        jButtonBackup.setBounds(396, 82, 96, 55); 

        ImageIcon RecieptIcon =  new ImageIcon("res/images/settings_receipt_but.jpg");
        jButtonReciept.setIcon(RecieptIcon);
        jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonReciept.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonReciept.setBorderPainted(false);
        jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonReciept.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonRecieptActionPerformed(evt); 
				
			}
		});
        jPanel1.add(jButtonReciept);      
        jButtonReciept.setBounds(502, 82, 90, 55); 


        ImageIcon TranasactionsIcon =  new ImageIcon("res/images/settings_transaction_but.jpg");
        jButtonTranasactions.setIcon(TranasactionsIcon);
        jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonTranasactions.setBorderPainted(false);
        jButtonTranasactions.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonTranasactions);    
        jButtonTranasactions.setBounds(604, 82, 128, 55); 

        ImageIcon SpeedkeysIcon =  new ImageIcon("res/images/settings_speedkey_but.jpg");
        jButtonSpeedkeys.setIcon(SpeedkeysIcon);
        jButtonSpeedkeys.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonSpeedkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSpeedkeys.setBorderPainted(false);
        jButtonSpeedkeys.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonSpeedkeys.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonSpeedkeys.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonSpeedkeys.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonSpeedkeysActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonSpeedkeys);        
        jButtonSpeedkeys.setBounds(604, 82, 116, 55); 
        
        ImageIcon FunctionkeysIcon =  new ImageIcon("res/images/function_keys_but.jpg");
        jButtonFunctionkeys.setIcon(FunctionkeysIcon);
        jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonFunctionkeys.setBorderPainted(false);
        jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
				
			}
		});
        jButtonFunctionkeys.setBounds(872, 32, 110, 50); 

        ImageIcon PCChargeIcon =  new ImageIcon("res/images/payment_gateway.jpg");
        jButtonPCCharge.setIcon(PCChargeIcon);
        jButtonPCCharge.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonPCCharge.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonPCCharge.setBorderPainted(false);
        jButtonPCCharge.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonPCCharge.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonPCCharge.setPreferredSize(new java.awt.Dimension(123, 25));
        jPanel1.add(jButtonPCCharge);       
        jButtonPCCharge.setBounds(368, 31, 110, 50); 

        ImageIcon CashDrawerIcon =  new ImageIcon("res/images/cash_drawer_but.jpg");
        jButtonCashDrawer.setIcon(CashDrawerIcon);
        jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCashDrawer.setBorderPainted(false);
        jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonCashDrawer);     
        jButtonCashDrawer.setBounds(743, 32, 110, 50); 

        ImageIcon AutoCouponIcon =  new ImageIcon("res/images/auto_coupon_but.jpg");
        jButtonAutoCoupon.setIcon(AutoCouponIcon);
        jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonAutoCoupon.setBorderPainted(false);
        jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonAutoCoupon.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonAutoCouponActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonAutoCoupon); 
        jButtonAutoCoupon.setBounds(615, 32, 110, 50); 

        ImageIcon STSIcon =  new ImageIcon("res/images/sts_but.jpg");
        jButtonSTS.setIcon(STSIcon);
        jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSTS.setBorderPainted(false);
        jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonSTS.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonSTS);      
        jButtonSTS.setBounds(490, 32, 110, 50); 

        ImageIcon BackIcon =  new ImageIcon("res/images/back_but.jpg");
        jButtonBack.setIcon(BackIcon);
        jButtonBack.setFont(new java.awt.Font("Arial", 1, 14)); 
        jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBack.setBorderPainted(false);
        jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonBack.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonBack.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonBackActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonBack);   
        jButtonBack.setBounds(887, 537, 97, 94); 

        ImageIcon supportIcon =null;
        
        // The icon reflects live-support availability when the frame is built. The click handler
        // checks again, so a later change of status affects the action but not the icon.
        if(Miscellaneous.isLiveSupportAvailable())
		 {

		        supportIcon =  new ImageIcon("res/images/Chat_icon.jpg");
		 }else {
			  supportIcon =  new ImageIcon("res/images/ls_s_off.jpg");
		 }
        
        
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18)); 
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
				
			}
		});
        jPanel1.add(jButtonSupport);    
        jButtonSupport.setBounds(806, 673, 60, 60); 
    
        // The logo path is relative to the working directory. ImageIcon does not throw for a
        // missing file; it gives an icon with no image, so the button stays blank.
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon != null){
        jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);      
        jButtonLogo.setBounds(95, 80, 110, 110); 
        
        jLabelStoreGMInfo2.setFont(new java.awt.Font("Arial", 0, 18)); 
        jLabelStoreGMInfo2.setText("Prevent Verification");
        
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0,0,1024,768);
        
        // Function-key actions are attached to jPanel1 only after all of its children have been
        // created.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }
    /**
     * Opens the on-screen keyboard only for fields that are both enabled and editable, so fields
     * locked by enableRespectiveFields do not open it. This listener is registered only on
     * JTextField instances, including the JPasswordField subclass, which is why the cast holds.
     */
    private void jTextTransactionKeyMouseClicked(MouseEvent evt) {
		
		if(((JTextField)evt.getSource()).isEnabled() && ((JTextField)evt.getSource()).isEditable()){
			this.setKeyBoardData((JTextField)evt.getSource());
		}
	
				
	}

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Stand-alone start on the event thread with the first screen device and the one-argument
        // constructor; in a headless environment getScreenDevices throws HeadlessException.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
            	 GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        	     GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
                new JFramePaymentGateway(devices[0]).setVisible(true);
            }
        });
    }

    /**
     * Reacts to a new combo selection. The selected uppercased network name is looked up in the
     * whitelist table for an id and a protocol, with the last matching row winning. Field states
     * are then set for that protocol. Only when a protocol was found are the fields cleared and
     * refilled from saved settings. Example: a row whose protocol is the path-based one runs
     * formLoad, and any other non-blank protocol runs formLoadAuthorizeDotNet with that row's id.
     * With no row, the fields switch to the default credential layout but keep their text.
     */
    private void jComboPaymentGatewayChanged(ActionEvent event) {
    	JComboBox cb = (JComboBox)event.getSource();
        String paymentGateWaySelected = (String)cb.getSelectedItem();
		ArrayList whiteList = getDataListByCondition(paymentGateWaySelected);
		String whiteListGwProtocol = null;
		String whiteListId = null;
		if (whiteList != null) {
			Iterator it = whiteList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				whiteListId = data[0];
				whiteListGwProtocol = data[1];
			}

		}
		
		enableRespectiveFields(whiteListGwProtocol);
		if (whiteListGwProtocol != null && whiteListGwProtocol.trim().length() > 0) {
			clearData();
			if(whiteListGwProtocol != null && whiteListGwProtocol.equalsIgnoreCase("PCCHARGE")){
				formLoad();
			}
			else
			formLoadAuthorizeDotNet(whiteListGwProtocol,whiteListId);
		}
		
    }
    /**
     * Empties the text fields and the accept and prevent checkboxes for the Clear button; the
     * manual-entry, sub ID, store-credit and cashback controls keep their values. Nothing is saved
     * until Save.
     */
    public void clear()
    {
    	userNameTextField.setText("");
		passwordTextField.setText("");
		swPathTextBox.setText("");
		prCompanyTextBox.setText("");
		merchantNumber.setText("");
		acceptTypeChequeCB.setSelected(false);
		acceptTypeCreditCB.setSelected(false);
		acceptTypeDebitCB.setSelected(false);
		acceptTypeDwollaCB.setSelected(false);
		acceptTypeGifttCB.setSelected(false);
		acceptTypeEBTCB.setSelected(false);
		pvEBTCB.setSelected(false);
		pvChequeCB.setSelected(false);
		pvDebitCB.setSelected(false);
		pvCreditCB.setSelected(false);
		pvGiftCB.setSelected(false);
		
		
    }
    /**
     * Sets which inputs are editable for a protocol. The path-based protocol opens path, company
     * and merchant, and locks login, key, both combos and sub ID. The credential protocols open
     * login, key and both combos and lock path and company. Among them, one labels and opens the
     * merchant field as "Merchant ID:" and another opens the sub ID. Null gives the credential
     * layout with merchant locked. A non-null name that matches no branch changes nothing, so the
     * previous states remain.
     */
    public void enableRespectiveFields(String selectedPaymentGateway) {
    	
		if (selectedPaymentGateway != null) {
			if (selectedPaymentGateway.equalsIgnoreCase("PCCHARGE")) {

				userNameTextField.setEditable(false);
				userNameTextField.setEnabled(false);

				passwordTextField.setEditable(false);
				passwordTextField.setEnabled(false);

				marketTypeCombo.setEnabled(false);
				deviceTypeCombo.setEnabled(false);

				swPathTextBox.setEnabled(true);
				swPathTextBox.setEditable(true);
				prCompanyTextBox.setEnabled(true);
				prCompanyTextBox.setEditable(true);
				jLabel9.setText("Merchant Number:");
				merchantNumber.setEnabled(true);
				merchantNumber.setEditable(true);

				textFieldSubID.setEnabled(false);
				textFieldSubID.setEditable(false);
				if(jCheckBoxCashBack!=null)
				jCheckBoxCashBack.setEnabled(false);

			}
			if (selectedPaymentGateway.equalsIgnoreCase("ZIVO")) {
				userNameTextField.setEditable(true);
				userNameTextField.setEnabled(true);

				passwordTextField.setEditable(true);
				passwordTextField.setEnabled(true);

				marketTypeCombo.setEnabled(true);
				deviceTypeCombo.setEnabled(true);

				swPathTextBox.setEnabled(false);
				swPathTextBox.setEditable(false);
				prCompanyTextBox.setEnabled(false);
				prCompanyTextBox.setEditable(false);
				jLabel9.setText("Merchant Number:");
				merchantNumber.setEnabled(false);
				merchantNumber.setEditable(false);
				
				textFieldSubID.setEnabled(false);
				textFieldSubID.setEditable(false);
				if(jCheckBoxCashBack!=null)
				jCheckBoxCashBack.setEnabled(false);

			}
			if (selectedPaymentGateway.equalsIgnoreCase("AUTH.NET")) {
				userNameTextField.setEditable(true);
				userNameTextField.setEnabled(true);

				passwordTextField.setEditable(true);
				passwordTextField.setEnabled(true);

				marketTypeCombo.setEnabled(true);
				deviceTypeCombo.setEnabled(true);

				swPathTextBox.setEnabled(false);
				swPathTextBox.setEditable(false);
				prCompanyTextBox.setEnabled(false);
				prCompanyTextBox.setEditable(false);
				jLabel9.setText("Merchant Number:");
				merchantNumber.setEnabled(false);
				merchantNumber.setEditable(false);
				
				textFieldSubID.setEnabled(false);
				textFieldSubID.setEditable(false);
				if(jCheckBoxCashBack!=null)
					jCheckBoxCashBack.setEnabled(false);

			}
			if (selectedPaymentGateway.equalsIgnoreCase("TSYS")) {
				userNameTextField.setEditable(true);
				userNameTextField.setEnabled(true);

				passwordTextField.setEditable(true);
				passwordTextField.setEnabled(true);

				marketTypeCombo.setEnabled(true);
				deviceTypeCombo.setEnabled(true);

				swPathTextBox.setEnabled(false);
				swPathTextBox.setEditable(false);
				prCompanyTextBox.setEnabled(false);
				prCompanyTextBox.setEditable(false);
				jLabel9.setText("Merchant ID:");
				merchantNumber.setEnabled(true);
				merchantNumber.setEditable(true);
				
				textFieldSubID.setEnabled(false);
				textFieldSubID.setEditable(false);

			}
			if (selectedPaymentGateway.equalsIgnoreCase("NORSE")) {
				userNameTextField.setEditable(true);
				userNameTextField.setEnabled(true);

				passwordTextField.setEditable(true);
				passwordTextField.setEnabled(true);

				marketTypeCombo.setEnabled(true);
				deviceTypeCombo.setEnabled(true);

				swPathTextBox.setEnabled(false);
				swPathTextBox.setEditable(false);
				prCompanyTextBox.setEnabled(false);
				prCompanyTextBox.setEditable(false);
				jLabel9.setText("Merchant Number:");
				merchantNumber.setEnabled(false);
				merchantNumber.setEditable(false);
				
				textFieldSubID.setEnabled(true);
				textFieldSubID.setEditable(true);
				if(jCheckBoxCashBack!=null)
				 jCheckBoxCashBack.setEnabled(false);

			}

		} else {
			userNameTextField.setEditable(true);
			userNameTextField.setEnabled(true);

			passwordTextField.setEditable(true);
			passwordTextField.setEnabled(true);

			marketTypeCombo.setEnabled(true);
			deviceTypeCombo.setEnabled(true);

			swPathTextBox.setEnabled(false);
			swPathTextBox.setEditable(false);
			prCompanyTextBox.setEnabled(false);
			prCompanyTextBox.setEditable(false);
			jLabel9.setText("Merchant Number:");
			merchantNumber.setEnabled(false);
			merchantNumber.setEditable(false);
			
			textFieldSubID.setEnabled(false);
			textFieldSubID.setEditable(false);
			if(jCheckBoxCashBack!=null)
			   jCheckBoxCashBack.setEnabled(false);

		}
   }
    /**
     * Resets the form before another gateway's settings load; setText(null) on a Swing text field
     * empties it. The EBT, store-credit and sub ID controls are not reset here.
     * formLoadAuthorizeDotNet overwrites them, but after formLoad they keep their earlier values.
     */
    private void clearData() {
    	
    	acceptTypeChequeCB.setSelected(false);
		acceptTypeCreditCB.setSelected(false);
		acceptTypeDebitCB.setSelected(false);

		acceptTypeDwollaCB.setSelected(false);
		acceptTypeGifttCB.setSelected(false);
		manualEntryCheckBox.setSelected(false);
		merchantNumber.setText(null);
		
		passwordTextField.setText(null);
		prCompanyTextBox.setText(null);

		pvChequeCB.setSelected(false);
		pvCreditCB.setSelected(false);
		pvDebitCB.setSelected(false);
		pvGiftCB.setSelected(false);
		swPathTextBox.setText(null);
		userNameTextField.setText(null);
		cbDebitCB.setSelected(false);
		
    }

    private void jTextGiftMerchantNoMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jTextCardProcesCompanyMouseClicked(java.awt.event.MouseEvent evt) {
    }
    private void jTextGiftCardProcesCompanyMouseClicked(java.awt.event.MouseEvent evt) {
     }
    private void jTextPCChargeInstalledPathMouseClicked(java.awt.event.MouseEvent evt) {
	}

	private void jTextPCChargeInstalledPathKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextPCChargeInstalledPathActionPerformed(java.awt.event.ActionEvent evt) {
	}
	/**
	 * Points the shared keyboard at the clicked field, places it at this frame's top-left corner
	 * and shows it. jFrameKeyboard must already exist, which is true once the two-argument
	 * constructor has finished.
	 */
	public void setKeyBoardData(JTextField field)
    {
    	jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
	/**
	 * Same steps as setKeyBoardData, but with the number pad.
	 */
	public void setNumberPadData(JTextField field)
    {
    	jFrameNumherPad._setData(field);
        jFrameNumherPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumherPad.setVisible(true);
    }

	/**
	 * Loads a credential-protocol profile. getADNSettings fills storeObj for the given protocol
	 * and whitelist id, then each value is copied into the form, and enableRespectiveFields locks
	 * fields last. Market and device type are parsed before the try block, so a non-numeric stored
	 * value throws NumberFormatException to the caller instead of being logged; a null or blank
	 * value counts as 0.
	 */
	public void formLoadAuthorizeDotNet(String selectedpaymnetGateway,String whiteListId) {

		storeObj.getADNSettings(selectedpaymnetGateway,whiteListId);
		loadCashBackFunctions(selectedpaymnetGateway);
		String loginName = storeObj.getLoginName();
		storeObj.getUrl();
		String strMerchantID = storeObj.getMerchantNo();
		// The sub ID is kept in Store's access-token slot; the save handler writes textFieldSubID
		// back through setDwollaAccessToken.
		String subID = storeObj.getDwollaAccessToken();
		String transactionKey = storeObj.getTransactionKey();

		storeObj.getSupportedCreditCards();
		storeObj.getSupportedDebitCards();

		int marketType = 0;
		if (storeObj.getMarketType() != null
				&& storeObj.getMarketType().length() > 0)
			marketType = Integer.parseInt(storeObj.getMarketType());
		int deviceType = 0;
		if (storeObj.getDeviceType() != null
				&& storeObj.getDeviceType().length() > 0)
			deviceType = Integer.parseInt(storeObj.getDeviceType());
		storeObj.isTestRequest();
		boolean handKey = storeObj.isHandKeyDetails();
		boolean checkPrevent = storeObj.isCheckVerifPrevent();
		boolean creditPrevent = storeObj.isCreditVerifPrevent();
		boolean debitPrevent = storeObj.isDebitVerifPrevent();

		boolean creditCard = storeObj.isCreditCard();
		boolean debitCard = storeObj.isDebitCard();
		boolean dwolla = storeObj.isDwolla();
		boolean check = storeObj.isCheck();
		boolean ebtPrevent = storeObj.isEbtVerificationPrevent();
		boolean ebtcard = storeObj.isEbtcard();
		boolean giftPrevent = storeObj.isGiftVerifPrevent();
		boolean giftAccept = storeObj.isGiftCard();
		boolean cpmAccept = storeObj.isCpmcard();
		boolean debitCashBack = storeObj.isDebitCashbackSelected();

		String strNull = "";

		try {
			// Stored text equal to "null" shows as an empty field for login, merchant and sub ID.
			// The key check below has no such case, so a stored "null" key appears as four masked
			// characters.
			if (loginName != null && !loginName.equals("null")
					&& loginName.trim().length() != 0) {
				userNameTextField.setText(loginName);

			} else {
				userNameTextField.setText(strNull);
			}

			if (strMerchantID != null && !strMerchantID.equals("null")
					&& strMerchantID.trim().length() != 0) {
				merchantNumber.setText(strMerchantID);

			} else {
				merchantNumber.setText(strNull);
			}
			// Blank or null keys leave the password field empty, and the save handler then refuses
			// to save until a key is typed.
			if (transactionKey != null && transactionKey.trim().length() != 0) {
				passwordTextField.setText(transactionKey);

			} else {
				passwordTextField.setText(strNull);
			}
			if (marketType > 0) {
				marketTypeCombo.setSelectedIndex(0);
			} else {
				marketTypeCombo.setSelectedIndex(0);
				marketTypeCombo.setSelectedIndex(0);

			}

			if (deviceType == 4) {
				deviceTypeCombo.setSelectedIndex(0);
			} else {
				deviceTypeCombo.setSelectedIndex(0);
			}

			if (handKey) {
				manualEntryCheckBox.setSelected(true);
			} else {
				manualEntryCheckBox.setSelected(false);
			}
			if (checkPrevent) {
				pvChequeCB.setSelected(true);
			} else {
				pvChequeCB.setSelected(false);
			}

			if (creditPrevent) {

				pvCreditCB.setSelected(true);

			}

			else {
				pvCreditCB.setSelected(false);
			}

			if (debitPrevent) {

				pvDebitCB.setSelected(true);
			} else {
				pvDebitCB.setSelected(false);
			}

			if (creditCard) {
				acceptTypeCreditCB.setSelected(true);
			} else {
				acceptTypeCreditCB.setSelected(false);
			}

			if (debitCard) {

				acceptTypeDebitCB.setSelected(true);
			} else {
				acceptTypeDebitCB.setSelected(false);
			}

			if (dwolla) {

				acceptTypeDwollaCB.setSelected(true);
			} else {
				acceptTypeDwollaCB.setSelected(false);
			}

			if (check) {
				acceptTypeChequeCB.setSelected(true);
			} else {
				acceptTypeChequeCB.setSelected(false);
			}
			
			if (ebtPrevent) {

				pvEBTCB.setSelected(true);
			} else {
				pvEBTCB.setSelected(false);
			}

			if (ebtcard) {
				acceptTypeEBTCB.setSelected(true);
			} else {
				acceptTypeEBTCB.setSelected(false);
			}
			if (giftPrevent) {

				pvGiftCB.setSelected(true);
			} else {
				pvGiftCB.setSelected(false);
			}
			if (giftAccept) {
				acceptTypeGifttCB.setSelected(true);
			} else {
				acceptTypeGifttCB.setSelected(false);
			}
			if (cpmAccept) {

				acceptTypeCPMCB.setSelected(true);
			} else {
				acceptTypeCPMCB.setSelected(false);
			}
			if (debitCashBack) {
				cbDebitCB.setSelected(true);
			} else {
				cbDebitCB.setSelected(false);
			}

			if (subID != null && !subID.equals("null")
					&& subID.trim().length() != 0) {
				textFieldSubID.setText(subID);
			} else {
				textFieldSubID.setText(strNull);
			}
			// Applied after the values, which does not matter because setText and setSelected work
			// on disabled components as well.
			enableRespectiveFields(selectedpaymnetGateway);

		} catch (Exception e) {

			Constants.logger.error(" Exception in PCCharge settings ", e);
		}

	}
    /**
     * Loads the path-based protocol's profile. getPCChargeSettings fills storeObj; the installed
     * path, processing company and merchant number go to the text fields; and manual entry plus
     * the credit, debit, gift, check and acceptTypeDwollaCB boxes are set. The EBT, store-credit,
     * sub ID and cashback controls are not touched.
     */
    public void formLoad() {

		storeObj.getPCChargeSettings();
		String installedPath = storeObj.getPcChargePath();
		String cardCompanyName = storeObj.getProcesCardCompany();
		String merchantNo = storeObj.getMerchantNo();
		storeObj.getGiftProcesCardCompany();
		storeObj.getGiftMerchantNo();
		boolean cardDetails = storeObj.getCardDetails();
		boolean checkPrevent = storeObj.isCheckVerifPrevent();
		boolean giftPrevent = storeObj.isGiftVerifPrevent();
		boolean creditPrevent = storeObj.isCreditVerifPrevent();
		boolean debitPrevent = storeObj.isDebitVerifPrevent();
		boolean creditCard = storeObj.isCreditCard();
		boolean giftCard = storeObj.isGiftCard();
		boolean debitCard = storeObj.isDebitCard();
		boolean dwolla = storeObj.isDwolla();
		boolean check = storeObj.isCheck();

		// Field locks are set before the values here, the reverse of formLoadAuthorizeDotNet; the
		// order has no effect because setText works on disabled fields.
		enableRespectiveFields("PCCHARGE");
		String strNull = "";

		try {
			if (installedPath != null && installedPath.trim().length() != 0) {
				swPathTextBox.setText(installedPath);

			} else {
				swPathTextBox.setText(strNull);
			}
			if (cardCompanyName != null && !cardCompanyName.equals("null")
					&& cardCompanyName.trim().length() != 0) {
				prCompanyTextBox.setText(cardCompanyName);

			} else {
				prCompanyTextBox.setText(strNull);
			}

			// Unlike the company name, a path or merchant number stored as the text "null" is
			// shown as it is.
			if (merchantNo != null && merchantNo.trim().length() != 0) {
				merchantNumber.setText(merchantNo);
			} else {
				merchantNumber.setText(strNull);
			}

			if (cardDetails) {

				manualEntryCheckBox.setSelected(true);
			} else {
				manualEntryCheckBox.setSelected(false);
			}
			if (checkPrevent) {
				pvChequeCB.setSelected(true);
			} else {
				pvChequeCB.setSelected(false);
			}
			if (giftPrevent) {
				pvGiftCB.setSelected(true);

			} else {
				pvGiftCB.setSelected(false);
			}
			if (creditPrevent) {

				pvCreditCB.setSelected(true);

			}

			else {
				pvCreditCB.setSelected(false);
			}
			if (debitPrevent) {

				pvDebitCB.setSelected(true);
			} else {
				pvDebitCB.setSelected(false);
			}

			if (creditCard) {

				acceptTypeCreditCB.setSelected(true);
			} else {
				acceptTypeCreditCB.setSelected(false);
			}

			if (giftCard) {
				acceptTypeGifttCB.setSelected(true);
			} else {
				acceptTypeGifttCB.setSelected(false);
			}

			if (debitCard) {

				acceptTypeDebitCB.setSelected(true);
			} else {
				acceptTypeDebitCB.setSelected(false);
			}
			if (dwolla) {

				acceptTypeDwollaCB.setSelected(true);
			} else {
				acceptTypeDwollaCB.setSelected(false);
			}

			if (check) {

				acceptTypeChequeCB.setSelected(true);
			} else {
				acceptTypeChequeCB.setSelected(false);
			}

		} catch (Exception e) {
			Constants.logger.error(" Exception in PCCharge settings ",e);
		}

	}

    private void jTextMerchantNoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextMerchantNoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextCardProcesCompanyKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextCardProcesCompanyActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Resets the parent's submitFlag so that its own preventReSubmit guard allows the next
     * navigation, shows the parent full screen, and disposes this frame. It needs the parent set
     * by the two-argument constructor. After a session timeout, the re-login screen is shown
     * instead.
     */
    private void jButtonBackActionPerformed(ActionEvent evt) {
    	
    	if(!UserManagement.getInstance().sessionTimedout()){
    		parent.submitFlag = false;
        parent.setVisible(true);
        parent.setWindowFull(graphicsDevice);
        dispose();
    	}else{
			
			UserManagement.getInstance().reLoginScreen();
            this.dispose();
		}
        

    }
    private void jButtonTCCActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	//added to restrict the user from accessing GiftCard
    	if(!FlagjButtonSave && FrameClickCount==0){
    	if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsTCC, "6")){
    		
    		FrameClickCount=1;
			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,13,Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
			csa.setVisible(true);  				
			jButtonTCC.setEnabled(true);
			setEnabled(false);	
			submitFlag = false;
    		}else {
    			if (preventReSubmit()) {
    	        JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
    	        jFrameTCC.setVisible(true);
    	        dispose();
    	        }
    		}
    	}

    	else if (preventReSubmit()) {
        JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
        jFrameTCC.setVisible(true);
        dispose();
        }
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    	}

    }
    /**
     * One-shot guard on the inherited submitFlag: the first call sets it and returns true, and
     * later calls return false until something resets it, as the denial branches here and Back (on
     * the parent) do. A double click therefore opens only one screen.
     */
    public boolean preventReSubmit()
	{
		if(submitFlag)
		{
			return false;
		}
		else
		{
			submitFlag = true;
			return true;
		}
	}
    /**
     * Opens the speed-keys screen. While no approval is recorded (FlagjButtonSave false and
     * FrameClickCount 0), it first checks the role's rights. Without them, it shows
     * ConfirmSupervisorAccess, disables this frame, sets the count to 1 and clears submitFlag, so
     * a later allowed click is not blocked by preventReSubmit. With rights, or once the gate is
     * passed, the first click builds the next frame with the same parent and disposes this one.
     */
    private void jButtonSpeedkeysActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	//added to restrict the user from accessing Speedkeys
    	if(!FlagjButtonSave && FrameClickCount==0){
    	if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys, "6")){
    		
			FrameClickCount=1;
			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,13,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
			csa.setVisible(true);  				
			jButtonSpeedkeys.setEnabled(true);
			setEnabled(false);	
			submitFlag = false;
			
    		}else {

    			if (preventReSubmit()) {
    	        JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
    	        jFrameHotKeys.setVisible(true);
    	        dispose();
    	        }
    		}
    	}

    	else if (preventReSubmit()) {
        JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
        jFrameHotKeys.setVisible(true);
        dispose();
        }
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }
    /**
     * No rights gate. After the session check, the first click opens the function-key screen and
     * disposes this one; a timeout shows the re-login screen and disposes this frame.
     */
    private void jButtonFunctionkeysActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	if (preventReSubmit()) {
        JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
        jFrameFunctionKeys.setVisible(true);
        dispose();
    	 }
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }
    
    /**
     * Same supervisor gate as jButtonSpeedkeysActionPerformed, checked against
     * FUNCTION_POS_SettingsSTS; on timeout it shows the re-login screen but leaves this frame
     * open.
     */
    private void jButtonSTSActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	//added to restrict the user from accessing GiftCard
    	
    	if(!FlagjButtonSave && FrameClickCount==0){
    		
    	if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSTS, "6")){
    		
			FrameClickCount=1;
			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,13,Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
			csa.setVisible(true);  				
			jButtonSTS.setEnabled(true);
			setEnabled(false);	
			submitFlag = false;
    		}else {
    			 if(preventReSubmit()) {
    		        JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
    		        jFrameSTS.setVisible(true);
    		        dispose();
    		        }
    		}
    	}
    	else if (preventReSubmit()) {
        JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
        jFrameSTS.setVisible(true);
        dispose();
        }
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();    		
    	}

    }
    /**
     * No rights gate: the first click after the session check opens the cash-drawer screen with
     * the same parent.
     */
    private void jButtonCashDrawerActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	if (preventReSubmit()) {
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
     * Same supervisor gate as the speed-key handler, using the coupon auto ring-up function code;
     * on timeout this frame stays open behind the re-login screen.
     */
    private void jButtonAutoCouponActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	//added to restrict the user from accessing AutoCouponRingUp
    	
    	if(!FlagjButtonSave && FrameClickCount==0){
    	if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")){
    		
			FrameClickCount=1;
			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,13,Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
			csa.setVisible(true);  				
			jButtonReciept.setEnabled(true);
			setEnabled(false);	
			submitFlag = false;
    		}else {
    			if (preventReSubmit()) {
    	        JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
    	        jFrameAutoCoupon.setVisible(true);
    	        dispose();
    	        }
    		}
    	}

    	else if (preventReSubmit()) {
        JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
        jFrameAutoCoupon.setVisible(true);
        dispose();
        }
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    		
    	}
    }
    /**
     * No rights gate: the first click after the session check opens the transaction settings
     * screen and disposes this one.
     */
    private void jButtonTranasactionsActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	if (preventReSubmit()) {
        JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
        jFrameTransaction.setVisible(true);
        dispose();
    	}
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }
    
    /**
     * Same supervisor gate as the speed-key handler, checked against FUNCTION_POS_SettingsReciept;
     * a timeout disposes this frame after showing the re-login screen.
     */
    private void jButtonRecieptActionPerformed(ActionEvent evt) {
    	
    	if(!UserManagement.getInstance().sessionTimedout()){
    	if(!FlagjButtonSave && FrameClickCount==0){
    	if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsReciept, "6"))
    		{
			FrameClickCount=1;
			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,13,Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
			csa.setVisible(true);  				
			jButtonReciept.setEnabled(true);
			setEnabled(false);	
			submitFlag = false;
    		}
    	else {    	
    		if (preventReSubmit()) {
    	        JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
    	        jFrameReciept.setVisible(true);
    	        dispose();
    	        }
    		}
    	}

    	else if (preventReSubmit()) {
        JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
        jFrameReciept.setVisible(true);
        dispose();
        }
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    	
    }
    /**
     * No rights gate: opens JFrameSettings with the same parent on the first click after the
     * session check.
     */
    private void jButtonBackupActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    	if (preventReSubmit()) {
        JFrameParent jFrameSettings = new JFrameSettings(parent,graphicsDevice);
        jFrameSettings.setVisible(true);
        dispose();
    	}
    	}
    	else
    	{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
        
    }
        /**
         * Clears the form in memory only, after the session check; saved settings stay unchanged
         * until Save.
         */
        private void jButtonClearActionPerformed(ActionEvent evt) {
        	if(!UserManagement.getInstance().sessionTimedout()){
        clear();
        	}else{
        		
        		UserManagement.getInstance().reLoginScreen();
                this.dispose();
        	}

    }
        /**
         * Reopens the rights gate. FrameClickCount returns to 0 and FlagjButtonSave takes the
         * given value. With true, later gated clicks skip hasDynamicRights and go straight to
         * preventReSubmit; with false, they check rights again. It neither resets submitFlag nor
         * re-enables this frame.
         */
        public void setFlagValuesForAccess(boolean fValue)
    	{
    		FrameClickCount = 0;
    		FlagjButtonSave=fValue;
    	}
    /**
     * Saves the form for the gateway chosen in the combo. The selected name is looked up again for
     * whitelist id, protocol and URL, with the last row winning. The path-based protocol and the
     * credential protocols have separate validate-and-store branches; any other protocol, or a
     * name with no row, saves nothing and shows no message. Each branch copies fields into
     * storeObj as it validates, so a failed check returns after earlier setters have run but
     * before the save call.
     */
    private void jButtonSaveActionPerformed(ActionEvent evt) {
    	_logger.debug("Saving Payment Gateway Settings");
    	if (!UserManagement.getInstance().sessionTimedout()) {
    		String whiteListGwProtocol  = (String)gatewaySelectionCombo.getSelectedItem();
			ArrayList whiteList = getDataListByCondition(whiteListGwProtocol);
			String selectedGateway = null;
			String whiteListId = null;
			String whiteListUrl = null;
			if (whiteList != null) {
				Iterator it = whiteList.iterator();
				while (it.hasNext()) {
					String[] data = (String[]) it.next();
					whiteListId = data[0];
					selectedGateway = data[1];
					whiteListUrl = data[2];
				}

			}
			
    		if (selectedGateway != null
					&& selectedGateway.trim().equalsIgnoreCase("PCCHARGE")) {

				String strPath = swPathTextBox.getText();
				// The existence check uses the path as typed, while the stored copy has its
				// backslashes turned into forward slashes whenever it contains a colon; for
				// example, C:\apps\x is checked as typed and stored as C:/apps/x.
				File fileExist = new File(strPath);
				if (strPath.indexOf(":") != -1)
					strPath = Miscellaneous.getInstance().replace(strPath, "\\", "/");

				String cardCompanyName = prCompanyTextBox.getText();
				String strMerchant = merchantNumber.getText();
				String giftCardCompanyName = null;
				String giftMerchantNum = null;

				boolean cardDetails = manualEntryCheckBox.isSelected();
				boolean checkPrevent = pvChequeCB.isSelected();
				boolean giftPrevent = pvGiftCB.isSelected();
				boolean creditPrevent = pvCreditCB.isSelected();
				boolean debitPrevent = pvDebitCB.isSelected();
				boolean giftCard = acceptTypeGifttCB.isSelected();
				boolean debitCard = acceptTypeDebitCB.isSelected();
				boolean dwolla = acceptTypeDwollaCB.isSelected();
				boolean check = acceptTypeChequeCB.isSelected();
				boolean creditCard = acceptTypeCreditCB.isSelected();
				boolean cpmCard = acceptTypeCPMCB.isSelected();

				_logger.debug("Selectd Gateway :: " + selectedGateway);
				_logger.debug("Card Company Name :: " + cardCompanyName);
				
				_logger.debug("Manually Enter Card Details:: " + cardDetails);

				_logger.debug("Accepting following");
				_logger.debug("GiftCard :: " + giftCard);
				_logger.debug("DebitCard :: " + debitCard);
				_logger.debug("Dwolla  :: " + dwolla);
				_logger.debug("Check:: " + check);
				_logger.debug("CreditCard:: " + creditCard);
				_logger.debug("CpmCard:: " + cpmCard);

				String strNull = "";
				try {
					if (strPath == null || strPath.trim().length() == 0
							&& strPath.trim().length() >= 50) {
						storeObj.setPcChargePath(strNull);
						throw new Exception("Please Enter Valid path");
					} else {

						// A path that does not exist shows an error and returns before anything
						// else is stored.
						if (!fileExist.exists()) {
							JOptionPane.showMessageDialog(this, "Please Re Enter Valid Path ", "Error",
									JOptionPane.ERROR_MESSAGE);
							return;
						} else {
							storeObj.setPcChargePath(strPath);
						}

					}
					if (cardCompanyName == null || cardCompanyName.trim().length() == 0) {
						JOptionPane.showMessageDialog(this, "Please enter payment gateway name ", "Error",
								JOptionPane.ERROR_MESSAGE);
						storeObj.setProcesCardCompany(strNull);
						return;
					} else {
						// More than 30 characters throws, and the catch below only logs it, so the
						// user sees no message and nothing is saved.
						if (cardCompanyName.trim().length() > 30) {
							throw new Exception("Please Re Enter Company Name length <30 ");
						}
						storeObj.setProcesCardCompany(cardCompanyName);
					}

					// The merchant number must be 1 to 32 characters after trimming; the untrimmed
					// text is what gets stored.
					if (strMerchant == null || strMerchant.trim().length() == 0 || strMerchant.trim().length() > 32) {
						JOptionPane.showMessageDialog(this, "Please Enter MerchantName/Number ", "Error",
								JOptionPane.ERROR_MESSAGE);
						storeObj.setMerchantNo(strNull);
						return;

					}
					storeObj.setMerchantNo(strMerchant);

					// Both gift values are always null in this branch, so empty strings are stored
					// for the gift company and gift merchant number.
					if (giftCardCompanyName != null && giftCardCompanyName.trim().length() > 0) {
						storeObj.setGiftProcesCardCompany(giftCardCompanyName.trim());
					} else {
						storeObj.setGiftProcesCardCompany("");
					}

					if (giftMerchantNum != null && giftMerchantNum.trim().length() > 0) {
						storeObj.setGiftMerchantNo(giftMerchantNum.trim());
					} else {
						storeObj.setGiftMerchantNo("");
					}

					if (cardDetails) {

						storeObj.setCardDetails(true);
					} else {
						storeObj.setCardDetails(false);
					}

					if (checkPrevent) {

						storeObj.setCheckVerifPrevent(true);
					} else {
						storeObj.setCheckVerifPrevent(false);
					}

					if (giftPrevent) {

						storeObj.setGiftVerifPrevent(true);
					} else {
						storeObj.setGiftVerifPrevent(false);
					}

					if (creditPrevent) {

						storeObj.setCreditVerifPrevent(true);
					} else {
						storeObj.setCreditVerifPrevent(false);
					}

					if (debitPrevent) {

						storeObj.setDebitVerifPrevent(true);
					} else {
						storeObj.setDebitVerifPrevent(false);
					}

					if (creditCard) {

						storeObj.setCreditCard(true);
					} else {
						storeObj.setCreditCard(false);
					}

					if (cpmCard) {

						storeObj.setCpmcard(true);
					} else {
						storeObj.setCpmcard(false);
					}
					if (giftCard) {

						storeObj.setGiftCard(true);
					} else {
						storeObj.setGiftCard(false);
					}

					if (debitCard) {

						storeObj.setDebitCard(true);
					} else {
						storeObj.setDebitCard(false);
					}

					if (dwolla) {

						storeObj.setDwolla(true);
					} else {
						storeObj.setDwolla(false);
					}

					if (check) {

						storeObj.setCheck(true);
					} else {
						storeObj.setCheck(false);
					}
					// Persists everything set above in one call. The message, the default-gateway
					// write and the reload run only when this returns normally; an exception skips
					// all three and is only logged.
					storeObj.savePCChargeSetting();
					_logger.debug("Data saved Successfully ");
					JOptionPane.showMessageDialog(this, "Data saved Successfully ");
					// The combo text (the uppercased network name) becomes payment.gateway, which
					// the constructors look up again the next time the form opens.
					setDefaultGateway(whiteListGwProtocol);

					this.formLoad();

				} catch (Exception e) {
					
					Constants.logger.error("Exception caught in pcchargesettings ", e);
				}


			} else if (selectedGateway != null 
					&& (selectedGateway.trim().equalsIgnoreCase("AUTH.NET")|| selectedGateway.trim().equalsIgnoreCase("ZIVO") || selectedGateway.trim().equalsIgnoreCase("TSYS") || selectedGateway.trim().equalsIgnoreCase("NORSE") || selectedGateway.trim().equalsIgnoreCase("PAYGISTICS")  )) {

				String loginName = userNameTextField.getText();

				// A URL already stored for this protocol is kept. setTypeDetails records the
				// protocol's type label before any field is validated.
				String Url = storeObj.getUrl(selectedGateway);
				String gateway = "";
				if (selectedGateway.trim().equalsIgnoreCase("AUTH.NET")) {
					 storeObj.setTypeDetails("AUTH.NET");
					} else if (selectedGateway.trim().equalsIgnoreCase("ZIVO")) {
						 storeObj.setTypeDetails("ZIVO");
						}else if (selectedGateway.trim().equalsIgnoreCase("TSYS")) {
							 storeObj.setTypeDetails("TSYS");
						}else if (selectedGateway.trim().equalsIgnoreCase("NORSE")) {								
							 storeObj.setTypeDetails("Norse");	
						}else if (selectedGateway.trim().equalsIgnoreCase("PAYGISTICS")) {								
								 storeObj.setTypeDetails("PAYGISTICS");
						}
		
			// no stored URL: look it up in the central whitelist
			if (Url == null || Url.trim().length() == 0) {

				// Each protocol maps to the search key used in the central whitelist query, and
				// some keys differ in spelling or case from the protocol names. A protocol with no
				// entry here queries with an empty key.
				if (selectedGateway.trim().equalsIgnoreCase("AUTH.NET")) {
					gateway = "A.N Emulation";
				} else if (selectedGateway.trim().equalsIgnoreCase("ZIVO")) {
					gateway = "Zivo";
				} else if (selectedGateway.trim().equalsIgnoreCase("TSYS")) {
					gateway = "TSYS";
				}
				else if (selectedGateway.trim().equalsIgnoreCase("NORSE")) {	
					gateway = "Norse";	
				}
				else if (selectedGateway.trim().equalsIgnoreCase("PAYGISTICS")) {	
					gateway = "PAYGISTICS";	
				}
				String[] urllist = getWhitelistData(gateway);
				// A null or empty result means the central database gave no entry, and the save is
				// refused; otherwise element 1 of the returned row is taken as the URL.
				if (urllist == null || urllist.length == 0) {
					JOptionPane.showMessageDialog(this,
							"POS offline. Payment Settings are not Authorized.", "Error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				Url = urllist[1];

			}

				// getPassword returns a char array, which is converted to a String for storage.
				String transactionKey = new String(passwordTextField.getPassword());

				String strMerchant = merchantNumber.getText();
				String marketType = marketTypeCombo.getSelectedItem().toString();
				String deviceType = deviceTypeCombo.getSelectedItem().toString();
				String subId = textFieldSubID.getText();

				boolean testRequest = false;
				boolean handKeyDetails = manualEntryCheckBox.isSelected();
				boolean checkPrevent = pvChequeCB.isSelected();
				boolean creditPrevent = pvCreditCB.isSelected();
				boolean debitPrevent = pvDebitCB.isSelected();
				boolean debitCard = acceptTypeDebitCB.isSelected();
				boolean dwolla = acceptTypeDwollaCB.isSelected();
				boolean creditCard = acceptTypeCreditCB.isSelected();
				boolean check = acceptTypeChequeCB.isSelected();
				boolean ebtAccepted = acceptTypeEBTCB.isSelected();
				boolean ebtPrevent = pvEBTCB.isSelected();
				boolean giftAccept = acceptTypeGifttCB.isSelected();
				boolean giftPrevent = pvGiftCB.isSelected();
				boolean cpmCard = acceptTypeCPMCB.isSelected();
				boolean cbDebitCashBack = cbDebitCB.isSelected();

				String strNull = "";

				// gateway is still empty when a stored URL was found, so this log line then shows
				// a blank gateway.
				_logger.debug("Selectd Gateway :: " + gateway);

				_logger.debug("Merchant Name :: " + strMerchant);
				_logger.debug("Market Type :: " + marketType);
				_logger.debug("Device Type :: " + deviceType);
				_logger.debug("Sub Id :: " + subId);
				_logger.debug("HandKeyDeatils  :: " + handKeyDetails);

				_logger.debug("Check Before Perform Transaction :: " + checkPrevent);

				_logger.debug("Accepting following");
				_logger.debug("GiftCard :: " + giftAccept);
				_logger.debug("DebitCard :: " + debitCard);
				_logger.debug("Dwolla  :: " + dwolla);
				_logger.debug("Check:: " + check);
				_logger.debug("CreditCard:: " + creditCard);
				_logger.debug("CpmCard:: " + cpmCard);

				try {
					if (loginName == null || loginName.trim().length() <= 0) {
						JOptionPane.showMessageDialog(this, "Please enter login name ", "Error",
								JOptionPane.ERROR_MESSAGE);
						storeObj.setLoginName(strNull);
						return;
					} else {
						storeObj.setLoginName(loginName);
					}

					if (Url != null && Url.trim().length() > 0) {
						storeObj.setUrl(Url);
					}

					if (transactionKey == null || transactionKey.trim().length() <= 0) {
						JOptionPane.showMessageDialog(this, "Please enter a valid Transaction Key ", "Error",
								JOptionPane.ERROR_MESSAGE);
						storeObj.setTransactionKey(strNull);
						return;
					} else {
						storeObj.setTransactionKey(transactionKey);
					}
                      
					// An empty or longer-than-32-character merchant is an error only for the
					// protocol labelled "Merchant ID:"; the others store it as blank. Example: a
					// 40-character value is rejected for that protocol but saved as an empty
					// merchant for the rest.
					if (strMerchant == null || strMerchant.trim().length() == 0 || strMerchant.trim().length() > 32) {
						if (selectedGateway.trim().equalsIgnoreCase("TSYS")) {
							JOptionPane.showMessageDialog(this, "Please Enter Merchant Number ", "Error",
									JOptionPane.ERROR_MESSAGE);
							return;
						} else {
							storeObj.setMerchantNo(strNull);
						}
					} else {
						storeObj.setMerchantNo(strMerchant);
					}

					// Retail, the only combo entry, and a blank value both map to market code 2;
					// any other text would leave the previous market type in storeObj.
					if (marketType == null || marketType.trim().length() <= 0) {
						storeObj.setMarketType("2");
					} else if (marketType.trim().equalsIgnoreCase("RETAIL")) {
						storeObj.setMarketType("2");
					}

					// Device type is stored as code 4 on both paths, whatever the combo holds.
					if (deviceType == null || deviceType.trim().length() <= 0) {
						storeObj.setDeviceType("4");
					} else {
						storeObj.setDeviceType("4");
					}

					// testRequest is fixed to false above, and both branches store false.
					if (testRequest) {
						storeObj.setTestRequest(false);
					} else {
						storeObj.setTestRequest(false);
					}

					if (handKeyDetails) {

						storeObj.setHandKeyDetails(true);
					} else {
						storeObj.setHandKeyDetails(false);
					}

					if (checkPrevent) {

						storeObj.setCheckVerifPrevent(true);
					} else {
						storeObj.setCheckVerifPrevent(false);
					}

					if (creditPrevent) {

						storeObj.setCreditVerifPrevent(true);
					} else {
						storeObj.setCreditVerifPrevent(false);
					}

					if (debitPrevent) {

						storeObj.setDebitVerifPrevent(true);
					} else {
						storeObj.setDebitVerifPrevent(false);
					}
					if (ebtPrevent) {

						storeObj.setEbtVerificationPrevent(true);
					} else {
						storeObj.setEbtVerificationPrevent(false);
					}
					if (creditCard) {

						storeObj.setCreditCard(true);
					} else {
						storeObj.setCreditCard(false);
					}

					if (debitCard) {

						storeObj.setDebitCard(true);
					} else {
						storeObj.setDebitCard(false);
					}

					if (dwolla) {

						storeObj.setDwolla(true);
					} else {
						storeObj.setDwolla(false);
					}

					if (check) {

						storeObj.setCheck(true);
					} else {
						storeObj.setCheck(false);
					}
					if (ebtAccepted) {

						storeObj.setEbtcard(true);
					} else {
						storeObj.setEbtcard(false);
					}

					if (giftAccept) {
						storeObj.setGiftCard(true);
					} else {
						storeObj.setGiftCard(false);
					}

					if (cpmCard) {

						storeObj.setCpmcard(true);
					} else {
						storeObj.setCpmcard(false);
					}

					if (giftPrevent) {
						storeObj.setGiftVerifPrevent(true);
					} else {
						storeObj.setGiftVerifPrevent(false);
					}

					if (subId != null && subId.trim().length() > 0) {
						storeObj.setDwollaAccessToken(subId);
					} else {
						storeObj.setDwollaAccessToken(strNull);
					}

					if (cbDebitCashBack) {
						storeObj.setDebitCashbackSelected(true);
					} else {
						storeObj.setDebitCashbackSelected(false);
					}

					// Every supported-card flag is forced to true: ten credit slots and two debit
					// slots, regardless of the checkboxes.
					boolean[] supportedCreditCards = new boolean[10];

					boolean[] supportedDebitCards = new boolean[2];
					supportedCreditCards[0] = true;
					supportedCreditCards[1] = true;
					supportedCreditCards[2] = true;
					supportedCreditCards[3] = true;
					supportedCreditCards[4] = true;
					supportedCreditCards[5] = true;
					supportedCreditCards[6] = true;
					supportedCreditCards[7] = true;
					supportedCreditCards[8] = true;
					supportedCreditCards[9] = true;

					supportedDebitCards[0] = true;
					supportedDebitCards[1] = true;

					storeObj.setSupportedCreditCards(supportedCreditCards);
					storeObj.setSupportedDebitCards(supportedDebitCards);

					// The id is written only when the lookup found one, so without a row storeObj
					// keeps whatever whitelist id it already held.
					if(whiteListId!=null && !whiteListId.isEmpty()){
						storeObj.setWhitelistID(whiteListId);
					}
					
					// Persists for the selected protocol. The message, the default-gateway write
					// and the reload follow only on normal return; an exception is logged without
					// telling the user.
					storeObj.saveADNSetting(selectedGateway);
					JOptionPane.showMessageDialog(this, "Data saved Successfully ");
					_logger.debug("Data Saved Successfully");
					setDefaultGateway(whiteListGwProtocol);
					this.formLoadAuthorizeDotNet(selectedGateway,whiteListId);

				} catch (Exception e) {
					Constants.logger.error("Exception caught in pcchargesettings ", e);

				}

			}
    	} else{
    		
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    	   	
    }
    /**
     * Asks the central database for the whitelist entry matching searchkey and returns the last
     * row as a string array. It returns null when the connection properties lack location, name or
     * user name (after a message) or when no rows come back; the password may be absent. When
     * pos.code.active.key is YES, the name, user name and password are decoded to bytes and
     * decrypted, and a failed decrypt keeps the encoded text. An exception elsewhere returns the
     * initial array of two nulls.
     */
    public String[] getWhitelistData(String searchkey) {
		String[] gateway_urllist;

		gateway_urllist = new String[2];
		try {
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			java.util.Properties lProperties = Constants.posConnectionDetails;
			try {
				if ((lProperties.getProperty("server.db.location") == null)
						|| (lProperties
								.getProperty("server.db.location").length() == 0)
						|| (lProperties.getProperty("server.db.name") == null)
						|| (lProperties.getProperty("server.db.name")
								.length() == 0)
						|| (lProperties.getProperty("server.db.user.name") == null)
						|| (lProperties.getProperty("server.db.user.name")
								.length() == 0)) {

					JOptionPane.showMessageDialog(this,
							ConstantMessages.POS_NO_DATABASE_INFO);
					return null;
				} else {
					if (lProperties.getProperty("pos.code.active.key") != null
							&& lProperties.getProperty("pos.code.active.key")
									.trim().toUpperCase().equals("YES")) {
						serverDBLocation = lProperties
								.getProperty("server.db.location");
						serverDBName = lProperties
								.getProperty("server.db.name");
						serverDBUserName = lProperties
								.getProperty("server.db.user.name");
						serverDBPassword = lProperties
								.getProperty("server.db.user.password");
						// Security.addProvider returns without change when the provider is already
						// installed, so repeated lookups do not stack providers.
						java.security.Security
								.addProvider(new com.sun.crypto.provider.SunJCE());
						EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
						byte[] lEncryptedDataStringBytes = null;
						String lDecodedString = null;
						lEncryptedDataStringBytes = (byte[]) ConfigurationFactory
								.getInstance().decodeToBytes(serverDBName);
						try {
							lDecodedString = dataStringDecryptAgent
									.decrypt(lEncryptedDataStringBytes);
							serverDBName = lDecodedString;
						} catch (Exception exp) {
							Constants.logger
									.debug("Exception in decoding serverDBName"
											+ exp);
						}
						lDecodedString = null;
						lEncryptedDataStringBytes = null;
						lEncryptedDataStringBytes = (byte[]) ConfigurationFactory
								.getInstance().decodeToBytes(serverDBUserName);
						try {
							lDecodedString = dataStringDecryptAgent
									.decrypt(lEncryptedDataStringBytes);
							serverDBUserName = lDecodedString;
						} catch (Exception exp) {
							Constants.logger
									.debug("Exception in decoding serverDBUserName"
											+ exp);
						}
						lDecodedString = null;
						lEncryptedDataStringBytes = null;
						lEncryptedDataStringBytes = (byte[]) ConfigurationFactory
								.getInstance().decodeToBytes(serverDBPassword);
						try {
							lDecodedString = dataStringDecryptAgent
									.decrypt(lEncryptedDataStringBytes);
							serverDBPassword = lDecodedString;
						} catch (Exception exp) {
							Constants.logger
									.debug("Exception in decoding serverDBPassword"
											+ exp);
						}
						lDecodedString = null;
						lEncryptedDataStringBytes = null;

					} else {
						serverDBLocation = lProperties
								.getProperty("server.db.location");
						serverDBName = lProperties
								.getProperty("server.db.name");
						serverDBUserName = lProperties
								.getProperty("server.db.user.name");
						serverDBPassword = lProperties
								.getProperty("server.db.user.password");
					}
				}
			} catch (Exception e) {
				Constants.logger.debug("Exception ItemLookup " + e);
			}
			UserManagement lUserManagement = UserManagement.getInstance();

			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			// Request layout: indices 0 to 3 hold the database location, name, user and password;
			// 4 and 5 hold the merchant and register ids from UserManagement; 6 holds the literal
			// "network"; and 7 holds the search key.
			String[] lRequestData = new String[8];
			lRequestData[0] = serverDBLocation;
			lRequestData[1] = serverDBName;
			lRequestData[2] = serverDBUserName;
			lRequestData[3] = serverDBPassword;
			lRequestData[4] = lUserManagement.getMerchantID();
			lRequestData[5] = lUserManagement.getRegisterID();
			lRequestData[6] = "network";

			lRequestData[7] = searchkey;

			/* Retrieve the whitelist entry from CAS; the last row wins. */
			ArrayList aList = lRequestProcessor
					.getWhitelistDataFromCAS(lRequestData);

			if ((aList != null) && (aList.size() > 0)) {
				Iterator listIterator = aList.iterator();
				while (listIterator.hasNext()) {
					gateway_urllist = (String[]) listIterator.next();
				}
			} else {
				// No rows gives null, which the save handler reports as offline.
				gateway_urllist = null;
			}

		} catch (Exception e) {
			Constants.logger.debug("Exception ItemLookup " + e);
		}
		return gateway_urllist;

	}
   
    /**
     * Updates payment.gateway in the shared in-memory properties, then rewrites
     * system/system.properties under the working directory, but only if that file already exists;
     * otherwise the change lasts only for this run. Write errors are logged, and the stream is
     * closed in finally.
     */
    public void setDefaultGateway(String gateway){
		Constants.posConnectionDetails.setProperty("payment.gateway", gateway);
		FileOutputStream fos = null;
		try {
			// Custom Properties file path.
			String lPath = "system/system.properties";
			// Properties file object
			File customFilePath = new File(lPath);
			// Properties.store writes every property held in posConnectionDetails, not just this
			// key, replacing the file's previous contents.
			if (customFilePath.exists()) {
				fos = new FileOutputStream(customFilePath);
				Constants.posConnectionDetails.store(fos, "");
			}
		} catch (FileNotFoundException ex) {
			Constants.logger.error("file cannot be saved", ex);
		} catch (IOException ex) {
			Constants.logger.error("file cannot be saved", ex);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
    }
    /**
     * Acts only when live support is available at click time: it lets other windows cover this
     * one, then constructs SupportTypeSelection.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt)
	{
    	if(Miscellaneous.isLiveSupportAvailable()){
		      this.setAlwaysOnTop(false);
			    
			        SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			        lSupportTypeSelection.setVisible(false);
			     }
	}
    /**
     * Fills the gateway combo from every row of the local whitelist table, uppercasing each
     * network name and recording name to id in htWhiteList. Items are appended, not replaced, so a
     * second call would list them twice. Hashtable rejects null keys and values, so a row with a
     * null network or id throws NullPointerException at the put. With duplicate names, the combo
     * shows every row but htWhiteList keeps the last id.
     */
    private void loadWhiteListCombo() {
		
		htWhiteList = new Hashtable();
		String whiteListId = null;
		String whiteListName = null;
		ArrayList whiteList = getDataList("whitelist");
		if (whiteList != null) {
			java.util.Iterator it = whiteList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				whiteListId = data[0];
				if (data[1] != null) {
					whiteListName = data[1].toUpperCase();

				} else{
					whiteListName = data[1];
				}
				
				htWhiteList.put(whiteListName, whiteListId);
				Constants.logger.debug("Whitelist id  is..." + whiteListId);
				Constants.logger.debug("Whitelist name is..." + whiteListName);
				
				// DefaultComboBoxModel selects the first element added to an empty model, and
				// JComboBox fires its action listener for that change, so
				// jComboPaymentGatewayChanged already runs once while the combo is being filled.
				whiteListComboModel.addElement(whiteListName);

				
			}

			java.util.Set sortedlist;
			if ((htWhiteList != null) && (!htWhiteList.isEmpty())) {
				sortedlist = new java.util.TreeSet();
				sortedlist.addAll((java.util.Collection) htWhiteList.keySet());
				sortedlist.iterator();

			}

		}
	
		}
    /**
     * Runs the fixed query for the type "whitelist" and returns its rows as [whitelistid,
     * network]; any other type, a blank type or a failed fetch returns an empty list, never null.
     */
    private ArrayList getDataList(String lType) {
		ArrayList lDataList;

		lDataList = new ArrayList();

		if ((lType != null) && (lType.trim().length() > 0)) {
			String query = null;
			lType = lType.trim();
			BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);
			if (lType.equalsIgnoreCase("whitelist")) {
				query ="SELECT w.whitelistid , w.network FROM whitelist w";				
					
			}

			if ((query != null) && (query.trim().length() > 0)) {
				bulk.setBulkFetch(query);
				if (bulkTbHandler.fetch(true)) {
					lDataList = bulk.getList();
				}
			}

		}
		return lDataList;
	}
	/**
	 * Returns rows of [whitelistid, gw_protocol] whose network equals the trimmed name; a blank
	 * name or a failed fetch gives an empty list, never null.
	 */
	private ArrayList getProtocolFromNw(String network) {
		ArrayList lDataList;

		lDataList = new ArrayList();

		if ((network != null) && (network.trim().length() > 0)) {
			network = network.trim();
			BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);
			String query = null;
					
			// Single quotes are doubled inside the SQL literal, so the input a'b becomes 'a''b'
			// and stays one string value.
			query ="SELECT w.whitelistid,w.gw_protocol FROM whitelist w WHERE w.network='"+ network.replace("'", "''")+"'";

			if ((query != null) && (query.trim().length() > 0)) {
				bulk.setBulkFetch(query);
				if (bulkTbHandler.fetch(true)) {
					lDataList = bulk.getList();
				}
			}

		}
		return lDataList;
	}
	/**
	 * The same lookup as getProtocolFromNw plus the url column, returning [whitelistid,
	 * gw_protocol, url]; the combo handler and Save call it with the combo's uppercased name.
	 */
	private ArrayList getDataListByCondition(String lType) {
		ArrayList lDataList;

		lDataList = new ArrayList();

		if ((lType != null) && (lType.trim().length() > 0)) {
			String query = null;
			lType = lType.trim();
			BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);
			query = "SELECT w.whitelistid , w.gw_protocol ,w.url FROM whitelist w where network ='" + (lType.replace("'", "''"))
					 + "'";
		

			if ((query != null) && (query.trim().length() > 0)) {
				bulk.setBulkFetch(query);
				if (bulkTbHandler.fetch(true)) {
					lDataList = bulk.getList();
				}
			}

		}
		return lDataList;
	}
    /**
     * Always creates the quick-pick button, but adds it to jPanel1 only when the current role
     * holds the dynamic right checked here; it must run after initComponents has created jPanel1.
     * The button sits at the right end of the second row.
     */
    public void initQp(){
    	
    	jButtonQuickPick = new JButton();
    	
    	 if(UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),"1057", "6")){
         ImageIcon QuickPickIcon =  new ImageIcon("res/images/settings_qp_but.jpg");
         jButtonQuickPick.setIcon(QuickPickIcon);
         jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14)); 
         jButtonQuickPick.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
         jButtonQuickPick.setBorderPainted(false);
         jButtonQuickPick.setMaximumSize(new java.awt.Dimension(123, 25));
         jButtonQuickPick.setMinimumSize(new java.awt.Dimension(123, 25));
         jButtonQuickPick.setPreferredSize(new java.awt.Dimension(123, 25));
         jButtonQuickPick.addActionListener(new ActionListener() {
       		
       		@Override
       		public void actionPerformed(ActionEvent evt) {
       			jButtonQuickPickActionPerformed(evt);
       			
       		}
       	});
         jPanel1.add(jButtonQuickPick);       
         jButtonQuickPick.setBounds(875, 82, 116, 55); 
    	 }
    }
    
    /**
     * Opens QuickPickConfig behind the same gate as the other settings buttons, with two
     * differences: a denied check also sets FlagjButtonSave to true, and the fallback branch
     * requires FrameClickCount not to be 1. Trace: after a denial the flag is true and the count
     * is 1, so further clicks do nothing. Once setFlagValuesForAccess(true) sets the count to 0, a
     * click skips the rights check and opens the screen once.
     */
    private void jButtonQuickPickActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
        	//added to restrict the user from accessing Quick Pick
        	
        	if(!FlagjButtonSave && FrameClickCount==0){
        		
        	// The rights checked are the speed-keys function code, the same one
        	// jButtonSpeedkeysActionPerformed uses.
        	if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys, "6")){
        		
    			FrameClickCount=1;
    			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,7,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
    			csa.setVisible(true);  				
    			jButtonSTS.setEnabled(true);
    			setEnabled(false);	
    			FlagjButtonSave=true;
    			submitFlag = false;
        		}else {
        			if (preventReSubmit()) {
        	        JFrameParent quickPickConfig = new QuickPickConfig(parent,graphicsDevice);
        	        quickPickConfig.setVisible(true);
        	        dispose();
        	        }
        		}
        	}

        	else if(FrameClickCount!=1){	
        	    if (preventReSubmit()) {
        	        JFrameParent quickPickConfig = new QuickPickConfig(parent,graphicsDevice);
        	        quickPickConfig.setVisible(true);
        	        dispose();
        	        }
        	}
        	}
        	else
        	{
        		UserManagement.getInstance().reLoginScreen();
        		dispose();
        	}

    	    
        }
   
 }
