/*
 * A full-screen Swing settings screen for receipt content: five header lines, five footer lines, a
 * promotional message, and the file names of a store logo and a promotional image. The
 * two-argument constructor reads the current values into a Store object and shows them. Save
 * writes them back after checking image extensions and a 50-character limit, then copies the
 * chosen images, resized, under the images folder of the working directory. Text fields are edited
 * through a shared on-screen keyboard, and the two image names come only from file choosers. Icon
 * buttons move to other settings screens, and most of them pass through the same session, rights,
 * supervisor and re-submit gate, which is driven by FrameClickCount, FlagjButtonSave and the
 * inherited submitFlag.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * submitFlag, graphicsDevice, setWindowFull and wrapInBackgroundImage come from JFrameParent, and
 * the handlers below read and reset submitFlag directly.
 */
public class JFrameReciept extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922698L;
	/**
	 * Read once when the frame is built. Only the exact, case-sensitive string "AUTH.NET" switches
	 * the background image, and a null value falls through to the default background.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * The frame that Back returns to, and the parent handed to every settings screen opened from
	 * here. It stays null when the one-argument constructor is used.
	 */
	private JFrameParent parent = null;
	/**
	 * A single keyboard window shared by every header, footer and message field through setData.
	 * Only the two-argument constructor creates it.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Empty text written into fields by Clear and by the promotional image key handler.
	 */
	private String strClear = "";
	/**
	 * Carries receipt values both ways: formLoad reads them through getRecieptSetting, and Save
	 * sets each value before calling saveRecieptSetting.
	 */
	private Store storeObj = null;
	/**
	 * When true while FrameClickCount is 0, a navigation click skips the rights check and opens
	 * its screen through the else-if branch. It is set through setFlagValuesForAccess, and the
	 * quick-pick handler sets it itself.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * Set to 1 while a supervisor dialog opened from this frame is pending. While it is 1, every
	 * gated navigation button does nothing, until setFlagValuesForAccess puts it back to 0.
	 */
	private int FrameClickCount = 0;
	/**
	 * Full paths picked in the file choosers. A non-null, non-empty value makes Save copy that
	 * image, while the text fields hold only the file name.
	 */
	private String promotionalImagePath = null, storeLogoImagePath = null;
	/**
	 * The last files picked in the two choosers, or null after a cancelled pick.
	 */
	File logoFile, promoImageFile;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameReciept.class);

	private JButton jButtonBack;
	private JButton jButtonBrowse, jButtonBrowse1;
	private JButton jButtonClear;
	private JButton jButtonConfiguration;
	private JButton jButtonLogo;
	private JButton jButtonPCCharge;
	private JButton jButtonAuthorize;
	private JButton jButtonReports;
	private JButton jButtonSave;
	private JButton jButtonTranasactions;
	private JButton jButtonFunctionkeys;
	private JButton jButtonCashDrawer;
	private JButton jButtonAutoCoupon;
	private JButton jButtonSTS;
	private JButton jButtonTCC;
	private JLabel jLabel1, jLabel11, jLabel2, jLabel8;
	private JLabel jLabePromoImage, jLabelf1, jLabelf2, jLabelf3, jLabelf4,
			jLabelf5, jLabelh1, jLabelh2, jLabelh3, jLabelh4, jLabelh5,
			promoMessage,jLabelMode;
	private JPanel jPanel1;
	private JTextField jTextFooterLine1, jTextFooterLine2, jTextFooterLine3,
			jTextFooterLine4, jTextFooterLine5,
			jTextHeaderLine1, jTextHeaderLine2,
			jTextHeaderLine3, jTextHeaderLine4, jTextHeaderLine5;
	private JTextArea promotionalMessage;
	private JTextField jTextLogo;
	private JTextField jTextPromoImage;
	private JButton jButtonSupport;
	/**
	 * Scroll pane around promotionalMessage with a vertical bar always shown, so a wrapped message
	 * taller than the 40-pixel box can still be read.
	 */
	public JScrollPane sbrText;
	private JButton jButtonQuickPick;
	
	/**
	 * Builds and sizes the UI only. There is no parent, keyboard, Store, background wrapper or
	 * quick-pick button, and formLoad is not called, so every field starts empty.
	 */
	public JFrameReciept(GraphicsDevice Device) {
		this.ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
		this.initComponents();
		setWindowFull(Device);
		jTextHeaderLine1.requestFocus();
	}

	/**
	 * Builds the UI, wraps it in a background, and then loads the saved receipt values. jPanel1
	 * must already be laid out by initComponents before it is wrapped, and storeObj must exist
	 * before formLoad reads through it.
	 */
	public JFrameReciept(JFrameParent parentObj, GraphicsDevice Device) {
		this.ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
		this.initComponents();
		setWindowFull(Device);
		// The null check comes first, so a missing gateway name picks the default background
		// instead of throwing.
		if(ActivePaymentGateway!=null&&ActivePaymentGateway.equals("AUTH.NET")){
			setContentPane(wrapInBackgroundImage((JPanel) jPanel1, new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
		}else{
			setContentPane(wrapInBackgroundImage((JPanel) jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
		}
		parent = parentObj;
		jTextHeaderLine1.requestFocus();
		// The keyboard is given this frame, so setData can point it at any field on this screen.
		jFrameKeyboard = new JFrameKeyboard(this);
		storeObj = new Store();
		// initQp adds the quick-pick button to jPanel1 after the content pane is set, so the
		// button is added to the already-wrapped panel.
		initQp();
		formLoad();
	}
	
	/**
	 * Builds the quick-pick button and shows it only when hasDynamicRights approves the current
	 * role for "1057" with "6". Otherwise the button object exists but is never styled, wired or
	 * added to the panel.
	 */
	public void initQp(){
        jButtonQuickPick = new JButton();
        if(UserManagement.getInstance().hasDynamicRights(
				UserManagement.getRoleID(),"1057", "6")){
			ImageIcon QuickPickIcon = new ImageIcon("res/images/settings_qp_but.jpg");
		    jButtonQuickPick.setIcon(QuickPickIcon);
		    jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14));
		    jButtonQuickPick.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		    jButtonQuickPick.setBorderPainted(false);
		    jButtonQuickPick.setMaximumSize(new java.awt.Dimension(123, 25));
		    jButtonQuickPick.setMinimumSize(new java.awt.Dimension(123, 25));
		    jButtonQuickPick.setPreferredSize(new java.awt.Dimension(123, 25));
		    jButtonQuickPick.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                jButtonQuickPickActionPerformed(evt);
	            }
	        });
	       jPanel1.add(jButtonQuickPick);
	       // Placed at x 875, to the right of the speed-key button, which starts at x 745 and is
	       // 116 wide, so it ends at x 861.
	       jButtonQuickPick.setBounds(875, 82, 116, 55);
		}
        
	}
	/**
	 * The gate runs in three cases. A timed-out session goes to re-login. A first click with no
	 * pending dialog checks the speed-keys right: if the right is missing it opens the supervisor
	 * dialog, and if it is present it opens QuickPickConfig once. A click after
	 * setFlagValuesForAccess has reset the count opens QuickPickConfig without rechecking rights.
	 * Trace with no rights: click 1 sets the count to 1 and the flag to true; further clicks match
	 * neither branch; after setFlagValuesForAccess(true), the count is 0 and the flag is true, so
	 * the else-if branch opens the screen.
	 */
	private void jButtonQuickPickActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					// Blocks input to this frame while the supervisor dialog is up, so no second
					// navigation starts underneath it.
					this.setEnabled(false);
					FlagjButtonSave=true;
					// Clears the re-submit guard, so the later approved click can pass
					// preventReSubmit.
					submitFlag=false;
				} else {
					// preventReSubmit lets only one of several rapid clicks build the next screen
					// and dispose this one.
					if (preventReSubmit()) {
						JFrameParent quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
						quickPickConfig.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				if (preventReSubmit()) {
				JFrameParent quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
				quickPickConfig.setVisible(true);
				this.dispose();
			}
		}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}
	/**
	 * Creates every component, places each one by absolute pixel bounds on a 1024x768 panel, and
	 * wires listeners to the handlers below. All components are created first because the later
	 * layout steps and listeners refer to them. The panel is added to the content pane here, and
	 * the two-argument constructor then replaces that content pane with a background wrapper
	 * around the same panel.
	 */
	private void initComponents() {
		jPanel1 = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabelh1 = new javax.swing.JLabel();
		jLabelh2 = new javax.swing.JLabel();
		jLabelh3 = new javax.swing.JLabel();
		jLabelh4 = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		jLabePromoImage = new javax.swing.JLabel();
		jLabelh5 = new javax.swing.JLabel();
		promoMessage = new javax.swing.JLabel();
		jTextHeaderLine1 = new javax.swing.JTextField();
		jTextHeaderLine2 = new javax.swing.JTextField();
		jTextHeaderLine3 = new javax.swing.JTextField();
		jTextHeaderLine4 = new javax.swing.JTextField();
		jTextHeaderLine5 = new javax.swing.JTextField();
		promotionalMessage = new javax.swing.JTextArea();
		jTextLogo = new javax.swing.JTextField();
		jTextPromoImage = new javax.swing.JTextField();
		jButtonBrowse = new javax.swing.JButton();
		jButtonBrowse1 = new javax.swing.JButton();
		jLabel11 = new javax.swing.JLabel();
		jLabelf1 = new javax.swing.JLabel();
		jLabelf2 = new javax.swing.JLabel();
		jLabelf3 = new javax.swing.JLabel();
		jTextFooterLine1 = new javax.swing.JTextField();
		jLabelf4 = new javax.swing.JLabel();
		jLabelf5 = new javax.swing.JLabel();
		jTextFooterLine2 = new javax.swing.JTextField();
		jTextFooterLine3 = new javax.swing.JTextField();
		jTextFooterLine4 = new javax.swing.JTextField();
		jTextFooterLine5 = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jButtonConfiguration = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jButtonFunctionkeys = new javax.swing.JButton();
		jButtonCashDrawer = new javax.swing.JButton();
		jButtonAutoCoupon = new javax.swing.JButton();
		jButtonReports = new javax.swing.JButton();
		jButtonPCCharge = new javax.swing.JButton();
		jButtonAuthorize = new javax.swing.JButton();
		jButtonBack = new javax.swing.JButton();
		jButtonClear = new javax.swing.JButton();
		jButtonSave = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSTS = new javax.swing.JButton();
		jButtonTCC = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();

		// With a null layout, setBounds alone decides each component's position and size. The
		// minimum, maximum and preferred sizes set below do not move anything.
		getContentPane().setLayout(null);

		// The window's close control is ignored, so this screen is left only through Back, a
		// navigation button or a re-login.
		this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		this.setTitle("[POS] Reciept");
		this.setResizable(false);

		jPanel1.setLayout(null);
		
		// The label is added only in training mode, compared without regard to case. The null
		// check keeps an unset mode from throwing.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16) );
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900,140,200,45);
		}
		
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED));

		jLabel2.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel2.setText("Header ");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(330, 240, 85, 17);

		jLabelh1.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelh1.setText("Line 1");
		jPanel1.add(jLabelh1);
		jLabelh1.setBounds(260, 280, 62, 17);

		jLabelh2.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelh2.setText("Line 2");
		jPanel1.add(jLabelh2);
		jLabelh2.setBounds(260, 330, 62, 17);

		jLabelh3.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelh3.setText("Line 3");
		jPanel1.add(jLabelh3);
		jLabelh3.setBounds(260, 380, 62, 17);

		jLabelh4.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelh4.setText("Line 4");
		jPanel1.add(jLabelh4);
		jLabelh4.setBounds(260, 430, 62, 17);

		jLabel8.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel8.setText("Logo");
		jPanel1.add(jLabel8);
		jLabel8.setBounds(400, 590, 70, 17);

		jLabePromoImage.setFont(new java.awt.Font("Arial", 1, 14));
		jLabePromoImage.setText("Promotional Image");
		jPanel1.add(jLabePromoImage);
		jLabePromoImage.setBounds(320, 630, 170, 17);

		jLabelh5.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelh5.setText("Line 5");
		jPanel1.add(jLabelh5);
		jLabelh5.setBounds(260, 480, 62, 17);

		promoMessage.setFont(new java.awt.Font("Arial", 1, 14));
		promoMessage.setText("Promotional Message");
		jPanel1.add(promoMessage);
		promoMessage.setBounds(230, 530, 200, 17);

		// Each header field gets action, key and mouse listeners. Only the mouse click does
		// anything: it opens the keyboard on that field.
		jTextHeaderLine1.setFont(new java.awt.Font("Arial", 1, 18));
		jTextHeaderLine1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextHeaderLine1ActionPerformed(evt);
			}
		});
		jTextHeaderLine1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextHeaderLine1KeyPressed(evt);
			}
		});
		jTextHeaderLine1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextHeaderLine1MouseClicked(evt);
			}
		});
		jPanel1.add(jTextHeaderLine1);
		jTextHeaderLine1.setBounds(330, 275, 180, 27);

		jTextHeaderLine2.setFont(new java.awt.Font("Arial", 1, 18));
		jTextHeaderLine2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextHeaderLine2ActionPerformed(evt);
			}
		});
		jTextHeaderLine2.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextHeaderLine2KeyPressed(evt);
			}
		});
		jTextHeaderLine2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextHeaderLine2MouseClicked(evt);
			}
		});
		jPanel1.add(jTextHeaderLine2);
		jTextHeaderLine2.setBounds(330, 325, 180, 27);

		jTextHeaderLine3.setFont(new java.awt.Font("Arial", 1, 18));
		jTextHeaderLine3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextHeaderLine3ActionPerformed(evt);
			}
		});
		jTextHeaderLine3.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextHeaderLine3KeyPressed(evt);
			}
		});
		jTextHeaderLine3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextHeaderLine3MouseClicked(evt);
			}
		});
		jPanel1.add(jTextHeaderLine3);
		jTextHeaderLine3.setBounds(330, 375, 180, 27);

		jTextHeaderLine4.setFont(new java.awt.Font("Arial", 1, 18));
		jTextHeaderLine4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextHeaderLine4ActionPerformed(evt);
			}
		});
		jTextHeaderLine4.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextHeaderLine4KeyPressed(evt);
			}
		});
		jTextHeaderLine4.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextHeaderLine4MouseClicked(evt);
			}
		});
		jPanel1.add(jTextHeaderLine4);
		jTextHeaderLine4.setBounds(330, 425, 180, 27);

		jTextHeaderLine5.setFont(new java.awt.Font("Arial", 1, 18));
		jTextHeaderLine5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextHeaderLine5ActionPerformed(evt);
			}
		});
		jTextHeaderLine5.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextHeaderLine5KeyPressed(evt);
			}
		});
		jTextHeaderLine5.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextHeaderLine5MouseClicked(evt);
			}
		});
		jPanel1.add(jTextHeaderLine5);
		jTextHeaderLine5.setBounds(330, 475, 180, 27);

		// The key listener enforces the 250-character cap, and a click opens the keyboard on the
		// text area.
		promotionalMessage.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				promotionalMessageKeyPressed(evt);
			}
		});
		promotionalMessage.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				promotionalMessageMouseClicked(evt);
			}
		});
		// Line wrap keeps a long message inside the 430-pixel width rather than scrolling
		// sideways.
		promotionalMessage.setLineWrap(true);
		promotionalMessage.setEditable(true);
		sbrText = new JScrollPane(promotionalMessage);
		sbrText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanel1.add(sbrText);
		sbrText.setBounds(420, 525, 430, 40);

		// Not editable, so the logo name can only come from the Browse button's file chooser.
		jTextLogo.setEditable(false);
		jTextLogo.setFont(new java.awt.Font("Arial", 1, 18));
		jTextLogo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextLogoActionPerformed(evt);
			}
		});
		jTextLogo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextLogoKeyPressed(evt);
			}
		});
		jTextLogo.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextLogoMouseClicked(evt);
			}
		});
		jPanel1.add(jTextLogo);
		jTextLogo.setBounds(471, 590, 250, 20);

		// Editable, but its key handler clears the text on every key, so typing never keeps a name
		// here.
		jTextPromoImage.setEditable(true);
		jTextPromoImage.setFont(new java.awt.Font("Arial", 1, 18));
		jTextPromoImage.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextPromoImageActionPerformed(evt);
			}
		});
		jTextPromoImage.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextPromoImageKeyPressed(evt);
			}
		});
		jTextPromoImage.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextPromoImageMouseClicked(evt);
			}
		});
		jPanel1.add(jTextPromoImage);
		jTextPromoImage.setBounds(471, 630, 250, 20);

		jButtonBrowse.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBrowse.setText("Browse..");
		jButtonBrowse.setMaximumSize(new java.awt.Dimension(85, 25));
		jButtonBrowse.setMinimumSize(new java.awt.Dimension(85, 25));
		jButtonBrowse.setPreferredSize(new java.awt.Dimension(81, 33));
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBrowseActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBrowse);
		jButtonBrowse.setBounds(750, 580, 100, 33);

		jButtonBrowse1.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBrowse1.setText("Browse..");
		jButtonBrowse1.setMaximumSize(new java.awt.Dimension(85, 25));
		jButtonBrowse1.setMinimumSize(new java.awt.Dimension(85, 25));
		jButtonBrowse1.setPreferredSize(new java.awt.Dimension(81, 33));
		jButtonBrowse1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBrowse1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBrowse1);
		jButtonBrowse1.setBounds(750, 620, 100, 33);

		jLabel11.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel11.setText("Footer");
		jPanel1.add(jLabel11);
		jLabel11.setBounds(670, 240, 87, 17);

		jLabelf1.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelf1.setText("Line 1");
		jPanel1.add(jLabelf1);
		jLabelf1.setBounds(570, 280, 62, 20);

		jLabelf2.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelf2.setText("Line 2");
		jPanel1.add(jLabelf2);
		jLabelf2.setBounds(570, 330, 62, 20);

		jLabelf3.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelf3.setText("Line 3");
		jPanel1.add(jLabelf3);
		jLabelf3.setBounds(570, 380, 62, 20);

		// The footer fields have only a mouse listener, which opens the keyboard.
		jTextFooterLine1.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFooterLine1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFooterLine1MouseClicked(evt);
			}
		});
		jPanel1.add(jTextFooterLine1);
		jTextFooterLine1.setBounds(670, 275, 170, 30);

		jLabelf4.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelf4.setText("Line 4");
		jPanel1.add(jLabelf4);
		jLabelf4.setBounds(570, 430, 62, 20);

		jLabelf5.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelf5.setText("Line 5");
		jPanel1.add(jLabelf5);
		jLabelf5.setBounds(570, 480, 62, 20);

		jTextFooterLine2.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFooterLine2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFooterLine2MouseClicked(evt);
			}
		});
		jPanel1.add(jTextFooterLine2);
		jTextFooterLine2.setBounds(670, 325, 170, 30);

		jTextFooterLine3.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFooterLine3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFooterLine3MouseClicked(evt);
			}
		});
		jPanel1.add(jTextFooterLine3);
		jTextFooterLine3.setBounds(670, 375, 170, 30);

		jTextFooterLine4.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFooterLine4.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFooterLine4MouseClicked(evt);
			}
		});
		jPanel1.add(jTextFooterLine4);
		jTextFooterLine4.setBounds(670, 425, 170, 30);

		jTextFooterLine5.setFont(new java.awt.Font("Arial", 1, 18));
		jTextFooterLine5.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFooterLine5MouseClicked(evt);
			}
		});
		jPanel1.add(jTextFooterLine5);
		jTextFooterLine5.setBounds(670, 475, 170, 30);

		jLabel1.setFont(new java.awt.Font("Arial", 1, 14));
		jLabel1.setText("RECEIPT SETTINGS");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(480, 220, 161, 17);

		// The navigation buttons share one style: an image icon, an empty one-pixel border and no
		// painted border, so each shows as a picture.
		ImageIcon ConfigurationIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonConfiguration.setIcon(ConfigurationIcon);
		jButtonConfiguration.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonConfiguration.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonConfiguration.setBorderPainted(false);
		jButtonConfiguration.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonConfiguration.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonConfiguration.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonConfigurationActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonConfiguration);
		jButtonConfiguration.setBounds(398, 82, 96, 55);

		ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTranasactions.setBorderPainted(false);
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(604, 82, 128, 55);

		ImageIcon ReportsIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonReports.setIcon(ReportsIcon);
		jButtonReports.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonReports.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReports.setBorderPainted(false);
		jButtonReports.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonReports.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonReports.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonReportsActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonReports);
		jButtonReports.setBounds(745, 82, 116, 55);

		ImageIcon AuthorizeIcon = new ImageIcon("res/images/payment_gateway.jpg");
		jButtonAuthorize.setIcon(AuthorizeIcon);
		jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAuthorize.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAuthorize.setBorderPainted(false);
		jButtonAuthorize.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonAuthorize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAuthorizeActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonAuthorize);
		jButtonAuthorize.setBounds(368, 31, 110, 50);

		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonFunctionkeys.setBorderPainted(false);
		jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
			}
		});
		// Bounds are set here, but this method has no jPanel1.add call for this button.
		jButtonFunctionkeys.setBounds(871, 31, 110, 50);

		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon);
		jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCashDrawer.setBorderPainted(false);
		jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 31, 110, 50);

		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon);
		jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAutoCoupon.setBorderPainted(false);
		jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAutoCouponActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonAutoCoupon);
		jButtonAutoCoupon.setBounds(615, 31, 110, 50);

		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
		jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 31, 110, 50);

		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setPreferredSize(new java.awt.Dimension(81, 33));
		jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);

		ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted(false);
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(508, 687, 105, 57);

		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
		jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(688, 687, 105, 57);

		// The support icon is picked once, when the frame is built. The click handler checks
		// availability again at the time of the click.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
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
		jButtonSupport.setBounds(806, 673, 60, 60);

		// The icon path is relative to the working directory. ImageIcon does not throw for a
		// missing file; it just yields an icon with no image.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
		// Called after every component is on the panel, so setActions sees the complete screen.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		// pack runs last, after the panel with its fixed 1024x768 bounds is in place.
		pack();
	}

	/**
	 * Each header, footer and message click handler passes its own component to setData, so one
	 * keyboard window edits whichever field was clicked.
	 */
	private void jTextFooterLine1MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextFooterLine1);
	}

	private void jTextFooterLine2MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextFooterLine2);
	}

	private void jTextFooterLine3MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextFooterLine3);
	}

	private void jTextFooterLine4MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextFooterLine4);
	}

	private void jTextFooterLine5MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextFooterLine5);
	}

	/**
	 * The logo and promotional image fields ignore clicks, because only the Browse buttons fill
	 * them.
	 */
	private void jTextLogoMouseClicked(java.awt.event.MouseEvent evt) {
	}

	private void jTextPromoImageMouseClicked(java.awt.event.MouseEvent evt) {
	}

	private void jTextHeaderLine5MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextHeaderLine5);
	}

	private void promotionalMessageMouseClicked(java.awt.event.MouseEvent evt) {
		setData(promotionalMessage);
	}

	private void jTextHeaderLine4MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextHeaderLine4);
	}

	private void jTextHeaderLine3MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextHeaderLine3);
	}

	private void jTextHeaderLine2MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextHeaderLine2);
	}

	private void jTextHeaderLine1MouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextHeaderLine1);
	}

	/**
	 * Asks storeObj to load the saved receipt settings, reads each value through its getter, and
	 * writes it into the matching field. A null or whitespace-only value shows as an empty field.
	 * Other values are shown untrimmed, so " Hi " stays " Hi ". Save calls this again after a
	 * successful save, so the screen shows the stored forms.
	 */
	public void formLoad() {
		// This must run before the getters below, which read what it loaded into storeObj.
		storeObj.getRecieptSetting();
		String headerLine1 = storeObj.getHeaderLine1();
		String headerLine2 = storeObj.getHeaderLine2();
		String headerLine3 = storeObj.getHeaderLine3();
		String headerLine4 = storeObj.getHeaderLine4();
		String headerLine5 = storeObj.getHeaderLine5();
		String footerLine1 = storeObj.getFooterLine1();
		String footerLine2 = storeObj.getFooterLine2();
		String footerLine3 = storeObj.getFooterLine3();
		String footerLine4 = storeObj.getFooterLine4();
		String footerLine5 = storeObj.getFooterLine5();
		String promoMessage = storeObj.getPromotionalMessage();
		String logo = storeObj.getLogo();
		String promotionalImage = storeObj.getPromotionalImage();

		String strNull = "";
		try {
			// Example: a stored header line of "   " trims to length 0, so the field is set to "".
			if (headerLine1 != null && headerLine1.trim().length() != 0) {
				jTextHeaderLine1.setText(headerLine1);
			} else {
				jTextHeaderLine1.setText(strNull);
			}

			if (headerLine2 != null && headerLine2.trim().length() != 0) {
				jTextHeaderLine2.setText(headerLine2);
			} else {
				jTextHeaderLine2.setText(strNull);
			}

			if (headerLine3 != null && headerLine3.trim().length() != 0) {
				jTextHeaderLine3.setText(headerLine3);
			} else {
				jTextHeaderLine3.setText(strNull);
			}

			if (headerLine4 != null && headerLine4.trim().length() != 0) {
				jTextHeaderLine4.setText(headerLine4);
			} else {
				jTextHeaderLine4.setText(strNull);
			}

			if (headerLine5 != null && headerLine5.trim().length() != 0) {
				jTextHeaderLine5.setText(headerLine5);
			} else {
				jTextHeaderLine5.setText(strNull);
			}

			if (footerLine1 != null && footerLine1.trim().length() != 0) {
				jTextFooterLine1.setText(footerLine1);
			} else {
				jTextFooterLine1.setText(strNull);
			}

			if (footerLine2 != null && footerLine2.trim().length() != 0) {
				jTextFooterLine2.setText(footerLine2);
			} else {
				jTextFooterLine2.setText(strNull);
			}
			if (footerLine3 != null && footerLine3.trim().length() != 0) {
				jTextFooterLine3.setText(footerLine3);
			} else {
				jTextFooterLine3.setText(strNull);
			}

			if (footerLine4 != null && footerLine4.trim().length() != 0) {
				jTextFooterLine4.setText(footerLine4);
			} else {
				jTextFooterLine4.setText(strNull);
			}

			if (footerLine5 != null && footerLine5.trim().length() != 0) {
				jTextFooterLine5.setText(footerLine5);
			} else {
				jTextFooterLine5.setText(strNull);
			}

			// A message saved by this screen carries the trailing space that Save appends, and it
			// is shown with that space.
			if (promoMessage != null && promoMessage.trim().length() != 0) {
				promotionalMessage.setText(promoMessage);
			} else {
				promotionalMessage.setText(strNull);
			}

			// The logo value is the bare file name that Save stored from jTextLogo, not a full
			// path.
			if (logo != null && logo.trim().length() != 0
					&& !logo.equalsIgnoreCase(null)) {
				jTextLogo.setText(logo);
			} else {
				jTextLogo.setText(strNull);
			}

			if (promotionalImage != null
					&& promotionalImage.trim().length() != 0
					&& !promotionalImage.equalsIgnoreCase(null)) {
				jTextPromoImage.setText(promotionalImage);
			} else {
				jTextPromoImage.setText(strNull);
			}
		} catch (Exception e) {
			_logger.error(" Exception in Reciept settings ", e);
		}

	}

	/**
	 * Uses the same gate as the other navigation buttons, with the Authorize.Net settings function
	 * as the right and 8 passed to the supervisor dialog. Holding the right on the first pass
	 * opens JFramePaymentGateway. A click after setFlagValuesForAccess takes the else-if branch,
	 * which opens JFrameAuthorizeDotNet instead.
	 */
	private void jButtonAuthorizeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
						UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
					csa.setVisible(true);
					jButtonAuthorize.setEnabled(true);
					this.setEnabled(false);
					submitFlag=false;
				} else {
					if (preventReSubmit()) {
						JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent, graphicsDevice);
						jFramePaymentGateway.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				if (preventReSubmit()) {
					JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent, graphicsDevice);
					jFrameAuthrize.setVisible(true);
					this.dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Uses the same gate for the STS gift-card screen. When the session has timed out, it shows
	 * the re-login screen without disposing this frame.
	 */
	private void jButtonSTSActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsSTS, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					this.setEnabled(false);
					submitFlag=false;
				} else {
					if(preventReSubmit()) {
						JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
						jFrameSTS.setVisible(true);
						this.dispose();
					}
				}
			}else if (FrameClickCount!=1){
				if(preventReSubmit()) {
					JFrame jFrameSTS = new JFrameSTSGiftCard(parent, graphicsDevice);
					jFrameSTS.setVisible(true);
					this.dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Uses the same gate for the PCCharge screen. Both the direct branch and the post-approval
	 * branch open JFramePCCharge through preventReSubmit.
	 */
	private void jButtonPCChargeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsPCCharge, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
					csa.setVisible(true);
					jButtonPCCharge.setEnabled(true);
					this.setEnabled(false);
					submitFlag=false;
				} else {
					if (preventReSubmit()) {
						JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
						jFramePCCharge.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				if (preventReSubmit()) {
					JFrame jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
					jFramePCCharge.setVisible(true);
					this.dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Lets the user pick the logo file. It keeps the full path for copying on Save and shows only
	 * the file name, which is what Save stores.
	 */
	private void jButtonBrowseActionPerformed(java.awt.event.ActionEvent evt) {
		// Gives "/tmp" on Unix-like systems and "\tmp", the root of the current drive, on Windows.
		String filename = File.separator + "tmp";
		JFileChooser fileChooser = new JFileChooser(filename);
		// Always-on-top is dropped so the chooser dialog is not hidden behind this full-screen
		// frame, and it is restored after the pick.
		setAlwaysOnTop(false);
		// The dialog's return value is not checked. The selected file is read whatever button
		// closed the chooser.
		fileChooser.showOpenDialog(parent);

		try {
			// On Cancel, getSelectedFile gives null and getPath throws. The catch logs it, and the
			// path and field keep their previous values.
			logoFile = fileChooser.getSelectedFile();
			storeLogoImagePath = logoFile.getPath();
			jTextLogo.setText(logoFile.getName());
			_logger.info(" File name from config ::  " + logoFile.getName());
		} catch (Exception e) {
			_logger.info(" Exception in Reciept settings " + e);
		}
		setAlwaysOnTop(true);

	}

	/**
	 * Same flow as the logo chooser, but for the promotional image. Here the file name is shown
	 * before the path is stored.
	 */
	private void jButtonBrowse1ActionPerformed(java.awt.event.ActionEvent evt) {
		String filename = java.io.File.separator + "tmp";
		JFileChooser fileChooser = new JFileChooser(filename);
		setAlwaysOnTop(false);
		fileChooser.showOpenDialog(parent);
		try {
			promoImageFile = fileChooser.getSelectedFile();
			jTextPromoImage.setText(promoImageFile.getName());
			promotionalImagePath = promoImageFile.getPath();
			_logger.info(" File name from config ::  "
					+ promoImageFile.getName());
		} catch (Exception e) {
			_logger.info(" Exception in Reciept settings " + e);
		}
		setAlwaysOnTop(true);

	}

	/**
	 * Uses the same gate for the TCC gift-card screen. When the session has timed out, it shows
	 * the re-login screen without disposing this frame.
	 */
	private void jButtonTCCActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTCC, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
					csa.setVisible(true);
					jButtonTCC.setEnabled(true);
					this.setEnabled(false);
					submitFlag=false;
				} else {
					if (preventReSubmit()) {
						JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
						jFrameTCC.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				if (preventReSubmit()) {
					JFrame jFrameTCC = new JFrameTCCGiftCard(parent, graphicsDevice);
					jFrameTCC.setVisible(true);
					this.dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Returns true only for a name whose text after the last dot is bmp, jpg, png, gif or tiff, in
	 * any letter case. Examples: "logo.JPG" is true. "a.jpeg" is false. ".jpg" is false, because
	 * the dot is at index 0. "logo." is false, because the dot is the last character. "logo" is
	 * false, because there is no dot.
	 */
	public boolean chkExtension(String orginalName) {

		String extOnly = null;
		int lastDot = orginalName.lastIndexOf('.');
		int length = orginalName.length();
		try {
			// lastDot > 0 rejects names that start with their only dot, and lastDot < length - 1
			// rejects a trailing dot, which would leave an empty extension.
			if (lastDot > 0 && lastDot < (length - 1)) {
				extOnly = orginalName.substring(lastDot + 1, length);

				_logger.info(" From config :  ext ::  " + extOnly
						+ " last index found at  " + lastDot
						+ " original file name " + orginalName);

				if (extOnly.equalsIgnoreCase("bmp")
						|| extOnly.equalsIgnoreCase("jpg")
						|| extOnly.equalsIgnoreCase("png")
						|| extOnly.equalsIgnoreCase("gif")
						|| extOnly.equalsIgnoreCase("tiff")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			_logger.error("Exception :: config : chkExtension  ", e);
			return false;
		}
	}

	private void jTextLogoKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Any key other than Backspace or Delete shows a message and clears the field. Backspace and
	 * Delete clear it silently. Either way, the field is left empty, and promotionalImagePath is
	 * not touched.
	 */
	private void jTextPromoImageKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() != evt.VK_BACK_SPACE
				&& evt.getKeyCode() != evt.VK_DELETE) {
			JOptionPane.showMessageDialog(this,
					"Please Use Browse Button To Set Promotional Image.");
			jTextPromoImage.setText(strClear);
		} else {
			jTextPromoImage.setText(strClear);
		}
	}

	private void jTextLogoActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextPromoImageActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void jTextHeaderLine5KeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Checks the text as it stands when a key goes down. Text over 250 characters, for example
	 * 260, is cut to its first 250 after the warning is dismissed.
	 */
	private void promotionalMessageKeyPressed(java.awt.event.KeyEvent evt) {
		JTextArea textArea = (JTextArea) evt.getComponent();
		String text = textArea.getText();
		if (text.length() > 250) {
			JOptionPane
					.showMessageDialog(
							this,
							"Promotional Message exceeded 250 Characters. \r\n Text cannot be accepted further.");
			textArea.setText(text.substring(0, 250));
		}

	}

	private void jTextHeaderLine5ActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jTextHeaderLine4KeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextHeaderLine4ActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void jTextHeaderLine3KeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextHeaderLine3ActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void jTextHeaderLine2KeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextHeaderLine2ActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/**
	 * Points the shared keyboard at the field, moves it to this frame's top-left corner and shows
	 * it. It needs the keyboard that only the two-argument constructor creates.
	 */
	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Same as the text-field version, for the promotional message area.
	 */
	public void setData(JTextArea field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	private void jTextHeaderLine1KeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextHeaderLine1ActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/**
	 * Empties every field on screen. Nothing is written to storage until Save, but
	 * images/promoImage.jpg is deleted right away if it exists.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {

		jTextFooterLine1.setText(strClear);
		jTextFooterLine2.setText(strClear);
		jTextFooterLine3.setText(strClear);
		jTextFooterLine4.setText(strClear);
		jTextFooterLine5.setText(strClear);

		jTextHeaderLine1.setText(strClear);
		jTextHeaderLine2.setText(strClear);
		jTextHeaderLine3.setText(strClear);
		jTextHeaderLine4.setText(strClear);
		jTextHeaderLine5.setText(strClear);

		promotionalMessage.setText(strClear);

		jTextLogo.setText(strClear);
		jTextPromoImage.setText(strClear);
		File fileExist = new File("images/promoImage.jpg");
		if (fileExist.exists()) {

			fileExist.delete();
		}
		// Drops the chosen promotional image path, so a later Save does not copy the earlier
		// selection.
		promotionalImagePath = null;
		jTextHeaderLine1.requestFocus();

	}
	/**
	 * Puts FrameClickCount back to 0 and sets FlagjButtonSave. With true, the next gated
	 * navigation click takes the else-if branch and opens its screen without a rights check. With
	 * false, the next click checks rights again.
	 */
	public void setFlagValuesForAccess(boolean fValue){
		FrameClickCount=0;
		FlagjButtonSave= fValue;
	}
	/**
	 * On a live session, this copies the field values into storeObj, rejecting bad image
	 * extensions. It saves only if every header line, footer line and the logo name is at most 50
	 * characters after trimming. After the settings are saved, it copies any newly picked images
	 * and reloads the form. On a timed-out session it goes to re-login and closes.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.debug(" Saving Recipt Format ");
		if(!UserManagement.getInstance().sessionTimedout()){
			String headerLine1 = jTextHeaderLine1.getText();
			String headerLine2 = jTextHeaderLine2.getText();
			String headerLine3 = jTextHeaderLine3.getText();
			String headerLine4 = jTextHeaderLine4.getText();
			String headerLine5 = jTextHeaderLine5.getText();
			String footerLine1 = jTextFooterLine1.getText();
			String footerLine2 = jTextFooterLine2.getText();
			String footerLine3 = jTextFooterLine3.getText();
			String footerLine4 = jTextFooterLine4.getText();
			String footerLine5 = jTextFooterLine5.getText();
			// The message is trimmed and then given one trailing space. For example, "  Sale  "
			// becomes "Sale ", and an empty message becomes " ", which the blank check below turns
			// into "".
			String promoMessage = promotionalMessage.getText().trim() + " ";
			String logo = jTextLogo.getText();
			String promotionalImage = jTextPromoImage.getText();

			String strNull = "";

			_logger.debug("============================");
			_logger.debug("Header Line1 :: " + headerLine1);
			_logger.debug("Header Line2 :: " + headerLine2);
			_logger.debug("Header Line3 :: " + headerLine3);
			_logger.debug("Header Line4 :: " + headerLine4);
			_logger.debug("Header Line5 :: " + headerLine5);
			_logger.debug("Footer Line1 :: " + footerLine1);
			_logger.debug("Footer Line2 :: " + footerLine2);
			_logger.debug("Footer Line3 :: " + footerLine3);
			_logger.debug("Footer Line4 :: " + footerLine4);
			_logger.debug("Footer Line5 :: " + footerLine5);
			_logger.debug("Logo  :: " + logo);
			_logger.debug("Promotional Message :: " + promoMessage);
			_logger.debug("Promotional Image :: " + promotionalImage);
			_logger.debug("============================");

			try {
				// Each blank or whitespace-only line is stored as "". Other lines keep their
				// untrimmed text.
				if (headerLine1 != null && headerLine1.trim().length() != 0) {
					storeObj.setHeaderLine1(headerLine1);
				} else {
					storeObj.setHeaderLine1(strNull);
				}

				if (headerLine2 != null && headerLine2.trim().length() != 0) {
					storeObj.setHeaderLine2(headerLine2);
				} else {
					storeObj.setHeaderLine2(strNull);
				}

				if (headerLine3 != null && headerLine3.trim().length() != 0) {
					storeObj.setHeaderLine3(headerLine3);
				} else {
					storeObj.setHeaderLine3(strNull);
				}

				if (headerLine4 != null && headerLine4.trim().length() != 0) {
					storeObj.setHeaderLine4(headerLine4);
				} else {
					storeObj.setHeaderLine4(strNull);
				}

				if (headerLine5 != null && headerLine5.trim().length() != 0) {
					storeObj.setHeaderLine5(headerLine5);
				} else {
					storeObj.setHeaderLine5(strNull);
				}

				if (footerLine1 != null && footerLine1.trim().length() != 0) {
					storeObj.setFooterLine1(footerLine1);
				} else {
					storeObj.setFooterLine1(strNull);
				}

				if (footerLine2 != null && footerLine2.trim().length() != 0) {
					storeObj.setFooterLine2(footerLine2);
				} else {
					storeObj.setFooterLine2(strNull);
				}

				if (footerLine3 != null && footerLine3.trim().length() != 0) {
					storeObj.setFooterLine3(footerLine3);
				} else {
					storeObj.setFooterLine3(strNull);
				}

				if (footerLine4 != null && footerLine4.trim().length() != 0) {
					storeObj.setFooterLine4(footerLine4);
				} else {
					storeObj.setFooterLine4(strNull);
				}

				if (footerLine5 != null && footerLine5.trim().length() != 0) {
					storeObj.setFooterLine5(footerLine5);
				} else {
					storeObj.setFooterLine5(strNull);
				}

				if (promoMessage != null && promoMessage.trim().length() != 0) {
					storeObj.setPromotionalMessage(promoMessage);
				} else {
					storeObj.setPromotionalMessage(strNull);
				}

				// An invalid logo extension returns before saveRecieptSetting. storeObj then
				// already holds the new header, footer and message values, but nothing is
				// persisted.
				if (logo != null && logo.trim().length() != 0
						&& !logo.equalsIgnoreCase(null)) {
					if(!chkExtension(logo)){
						_logger.debug("Pls check File Extension");
						JOptionPane.showMessageDialog(this, "Please Upload Image With Valid Image Format.\nSupported Formats Are .bmp, .jpg, .png, .gif, .tiff",
								"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                        return;
					}
					storeObj.setLogo(logo);
				} else {
					storeObj.setLogo(strNull);
				}

				// A blank promotional image name stores "" and deletes images/promoImage.jpg
				// immediately, before the length check below decides whether anything is saved.
				if (promotionalImage != null && promotionalImage.trim().length() != 0 && !promotionalImage.equalsIgnoreCase(null)) {
					if(!chkExtension(promotionalImage)){
						JOptionPane.showMessageDialog(this, "Please Upload Image With Valid Image Format.\nSupported Formats Are .bmp, .jpg, .png, .gif, .tiff",
								"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                        return;
					}
					storeObj.setPromotionalImage(promotionalImage);
				} else {
					storeObj.setPromotionalImage(strNull);
					File fileExist = new File("images/promoImage.jpg");
					if (fileExist.exists()) {
						fileExist.delete();
					}
				}

				// Uses trimmed lengths. The promotional message (capped at 250 by its key handler)
				// and the promotional image name are not part of this check. Example: a footer
				// line of 51 characters after trimming fails, and nothing is saved.
				if (headerLine1.trim().length() <= 50 && headerLine2.trim().length() <= 50 && headerLine3.trim().length() <= 50
						&& headerLine4.trim().length() <= 50 && headerLine5.trim().length() <= 50 && footerLine1.trim().length() <= 50
						&& footerLine2.trim().length() <= 50 && footerLine3.trim().length() <= 50 && logo.trim().length() <= 50
						&& footerLine4.trim().length() <= 50 && footerLine5.trim().length() <= 50) {
					// The settings are persisted first, and then the image files are copied. A
					// failed copy is only printed, and the success message still appears.
					storeObj.saveRecieptSetting();

					if (promotionalImagePath != null	&& !promotionalImagePath.equalsIgnoreCase("")) {
						save();
					}

                    if (storeLogoImagePath != null && !storeLogoImagePath.equalsIgnoreCase("")) {
                        saveStoreLogo();
                    }
					
					_logger.debug("Data saved Successfully ");
					JOptionPane.showMessageDialog(this, "Data saved Successfully ");
					// Reloads from storage, so the fields show the saved forms, for example an
					// empty field where a whitespace-only line was entered.
					formLoad();

				} else {

					_logger.debug("Please re-enter data- Length is more than 50 ");
					JOptionPane.showMessageDialog(this, "Please re enter data - length is more than 50 characters",
							"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                    return;
				}

			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "Sorry! Data not saved", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				_logger.error("Exception in Reciept Form  ", e);
				e.printStackTrace();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Reads the chosen logo, scales it, and writes it to images\StoreLogo.jpg under the working
	 * directory. The image format name passed to ImageIO.write is the source file's extension.
	 * Example: "C:\pics\shop.png" gives "png", so the file is written with the PNG writer.
	 */
	private void saveStoreLogo() {
		String strExt = (storeLogoImagePath.substring(storeLogoImagePath.lastIndexOf(".") + 1, storeLogoImagePath.length()));
		File file = new File(storeLogoImagePath);
		// The absolute path of an empty File is the working directory, and the next line returns
		// that same path string.
		String strGetPath = new File("").getAbsolutePath();
		String strGetPath1 = new File(strGetPath).getPath();
        try {
			_logger.debug("Saving Strore Logo Image " + storeLogoImagePath);
			// ImageIO.read returns null when no reader handles the file. The following getType
			// call then throws, and the catch prints the error.
			BufferedImage image1 = ImageIO.read(file);
			int imgType = image1.getType();
			image1 = resizeImage(image1, imgType);
			ImageIO.write(image1, strExt, new File(strGetPath1 + "\\images\\StoreLogo.jpg"));
		} catch (Exception e) {
			System.out.println("Write error for " + file.getPath() + ": " + e.getMessage());
		}
	}

	/**
	 * Same steps as saveStoreLogo, for the promotional image. The result goes to
	 * images\promoImage.jpg under the working directory.
	 */
	private void save() {
		String strExt = (promotionalImagePath
				.substring(promotionalImagePath.lastIndexOf(".") + 1,
						promotionalImagePath.length()));
		File file = new File(promotionalImagePath);
		String strGetPath = new File("").getAbsolutePath();
		String strGetPath1 = new File(strGetPath).getPath();

		try {
			_logger.debug("Saving Promotional Image "
					+ promotionalImagePath);
			BufferedImage image1 = ImageIO.read(file);
			int imgType = image1.getType();
			image1 = resizeImage(image1, imgType);
			ImageIO.write(image1, strExt, new File(strGetPath1
					+ "\\images\\promoImage.jpg"));
		} catch (Exception e) {
			System.out.println("Write error for " + file.getPath() + ": "
					+ e.getMessage());

		}
	}

	// Scales the image to the fixed receipt image size of 126x97.
	private BufferedImage resizeImage(BufferedImage originalImage, int type) {
		// Reuses the source's image type. If the source reports TYPE_CUSTOM, this constructor
		// throws IllegalArgumentException, which the callers' catch reports.
		BufferedImage resizedImage = new BufferedImage(126, 97, type);
		Graphics2D g = resizedImage.createGraphics();
		// Stretches to the target without keeping the aspect ratio. For example, an 800x600 image
		// is scaled by about 0.158 across and 0.162 down.
		g.drawImage(originalImage, 0, 0, 126, 97, null);
		// Releases the graphics context once drawing is done.
		g.dispose();
		return resizedImage;
	}

	/**
	 * Uses the same gate for the function-keys screen. This handler's no-rights branch does not
	 * reset submitFlag, and its else-if branch opens the screen without calling preventReSubmit.
	 */
	private void jButtonFunctionkeysActionPerformed(java.awt.event.ActionEvent evt){
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsFunctionKeys, "6")) {
					FrameClickCount = 1;
				    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys));
	                csa.setVisible(true);
	                jButtonFunctionkeys.setEnabled(true);
	                this.setEnabled(false);
				} else { 
					if(preventReSubmit()) {
						JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
						jFrameFunctionKeys.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent,graphicsDevice);
				jFrameFunctionKeys.setVisible(true);
				this.dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Uses the same gate for the cash drawer screen, opening JFrameCashDrawer once through
	 * preventReSubmit in both branches.
	 */
	private void jButtonCashDrawerActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
								UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCashDrawer, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonCashDrawer.setEnabled(true);
					this.setEnabled(false);
					submitFlag=false;
				} else {
					if (preventReSubmit()) {
						JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				if (preventReSubmit()) {
					JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
					jFrameCashDrawer.setVisible(true);
					this.dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Uses the same gate for the auto-coupon screen. When the session has timed out, it shows the
	 * re-login screen without disposing this frame.
	 */
	private void jButtonAutoCouponActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
						UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonAutoCoupon.setEnabled(true);
					this.setEnabled(false);
					submitFlag=false;
				} else {
					if (preventReSubmit()) {
						JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						this.dispose();
					}
				}
			}else if (FrameClickCount!=1) {
				if (preventReSubmit()) {
					JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
					jFrameAutoCoupon.setVisible(true);
					this.dispose();
				}
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}

	/**
	 * Clears the parent's submitFlag so the parent accepts clicks again, then shows the parent
	 * full-screen on the same device before disposing this frame.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {	
		if(!UserManagement.getInstance().sessionTimedout()){
			((JFrameParent)parent).submitFlag=false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Opens JFrameHotKeys with no rights check, guarded only by the session check and
	 * preventReSubmit.
	 */
	private void jButtonReportsActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit()) {
				JFrame jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
				jFrameHotKeys.setVisible(true);
				this.dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Uses the same gate, checking the transactions right. In its no-rights branch it re-enables
	 * the function-keys button, and its else-if branch skips preventReSubmit.
	 */
	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTransactions, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					this.setEnabled(false);
				} else {
					if (preventReSubmit()) {
						JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
						jFrameTransaction.setVisible(true);
						this.dispose();
					}
				}
			}else if(FrameClickCount!=1){
				JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
				jFrameTransaction.setVisible(true);
				this.dispose();
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Disposes this frame without opening another screen.
	 */
	private void jButtonManagementActionPerformed(
			java.awt.event.ActionEvent evt) {
		this.dispose();

	}

	/**
	 * Checks the same transactions right as the Transactions button, then opens JFrameSettings.
	 * FlagBackupAacess is cleared on the new frame after it is shown, in both branches.
	 */
	private void jButtonConfigurationActionPerformed(java.awt.event.ActionEvent evt){
		if(!UserManagement.getInstance().sessionTimedout()){
			if(!FlagjButtonSave && FrameClickCount==0){
				if(!UserManagement.getInstance().hasDynamicRights(
							UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTransactions, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 8, Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					this.setEnabled(false);
				} else {
					if (preventReSubmit()) {
						JFrameSettings jFrameBackup = new JFrameSettings(parent, graphicsDevice);
						jFrameBackup.setVisible(true);
						jFrameBackup.FlagBackupAacess=false;
						this.dispose();
					}
				}
			}else if (FrameClickCount!=1){
				JFrameSettings jFrameBackup = new JFrameSettings(parent, graphicsDevice);
				jFrameBackup.setVisible(true);
				jFrameBackup.FlagBackupAacess=false;
				this.dispose();			
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	// Lets only the first click through until submitFlag is reset.
	public boolean preventReSubmit() {
		// submitFlag is inherited. It is cleared again by the no-rights branches above and, on the
		// parent, by Back.
		if (submitFlag) {
			return false;
		} else {
			submitFlag = true;
			return true;
		}
	}

    /**
     * Acts only when live support is available. It turns off always-on-top and builds a
     * SupportTypeSelection, whose visibility is set to false here.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            this.setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }
}
