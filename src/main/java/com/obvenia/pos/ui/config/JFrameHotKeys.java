/*
 * Lets a user map up to 24 items to the keys F1 to F12 and Shift+F1 to Shift+F12, and stores that
 * mapping through SpeedKeys. The two-argument constructor builds the widgets and runs formLoad,
 * which copies the stored slots into 24 read-only text areas. Each key button opens an item lookup
 * and records which area it belongs to, so setCustomText can later write a chosen value into that
 * area. Save copies the areas back into SpeedKeys, rejects any item held by two keys, persists the
 * slots and reloads them. The other buttons lead to sibling settings screens, guarded by session
 * timeout, dynamic rights with a supervisor prompt, and the submitFlag guard in preventReSubmit.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.SpeedKeys;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.SpeedKeysTableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameItemLookup;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends JFrameParent, from which it uses graphicsDevice, submitFlag, setWindowFull and
 * wrapInBackgroundImage. State shared between handlers lives on the instance. FrameClickCount and
 * FlagjButtonSave together decide whether a gated button checks rights, waits on a supervisor
 * prompt or opens its screen directly. textArea links an open lookup back to the area it should
 * fill.
 */
public class JFrameHotKeys extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922694L;
	/**
	 * Read once in each constructor from PaymentGatewaySelection. It is only compared with
	 * "AUTH.NET" to choose the background image, and a null value falls through to the default
	 * image.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * The screen this one was opened from. Back shows it again, and each navigation handler passes
	 * this same reference to the next screen, so the chain of settings screens keeps returning to
	 * one origin. It stays null when the one-argument constructor is used.
	 */
	private JFrameParent parent = null;
	/**
	 * Holds the 24 speed-key slots, indexed 0 to 23. formLoad reads them after getSpeedKeys, and
	 * Save writes all 24 before the duplicate check and saveSpeedKeys.
	 */
	private SpeedKeys speedKeysObj = null;
	/**
	 * On-screen keyboard owned by this frame, created once in the two-argument constructor and
	 * reused by every setKeyBoardData call.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	/**
	 * The lookup frame opened most recently; each key-button click replaces it with a new one.
	 */
	private JFrameItemLookup jFrameItemLookup = null;
	/**
	 * Target recorded by the JTextField overload of invokeItemlookup.
	 */
	private JTextField textField = null;
	/**
	 * The text area whose key button was pressed last; setCustomText writes into it. It stays null
	 * until one of the 24 key buttons has opened a lookup, so setCustomText is usable only after
	 * that.
	 */
	private JTextArea textArea = null;
	/**
	 * Set to true by setFlagValuesForAccess(true), or by the QuickPick handler when it opens a
	 * prompt. While it is true, the gated buttons skip their rights check, and the Save handler
	 * does nothing.
	 */
	private boolean FlagjButtonSave=false;
	/**
	 * 0 means no supervisor prompt is pending. 1 means a prompt was opened, and every gated click
	 * and Save is ignored until setFlagValuesForAccess sets it back to 0.
	 */
	private int FrameClickCount=0;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameHotKeys.class);
	/**
	 * Builds the widgets and sizes the frame to the given device. It sets no parent, keyboard or
	 * SpeedKeys store and does not call formLoad, so Save, Back and setKeyBoardData rely on the
	 * two-argument constructor.
	 */
	public JFrameHotKeys(GraphicsDevice gd) {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		//initComponents is used to create ui elements.
		initComponents();
		setWindowFull(gd);
	}
	/**
	 * The order of steps matters. initComponents must create jPanel1 before initQp adds the
	 * QuickPick button to it and before the panel is wrapped in a background image. speedKeysObj
	 * must exist before formLoad fills the areas.
	 */
	public JFrameHotKeys(JFrameParent parent, GraphicsDevice gd) {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		initQp();
		setWindowFull(gd);
		// A null gateway, or any other name, gets the default background. The comparison is
		// case-sensitive, so "auth.net" also takes the default.
		if(ActivePaymentGateway != null && ActivePaymentGateway.equals("AUTH.NET"))
		{
			// Replaces the content pane that initComponents added jPanel1 to, so the panel now
			// sits over the chosen image.
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
			
		}
		else 
		{
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
		}
		this.parent = parent;
		// The keyboard gets this frame as its owner.
		jFrameKeyboard = new JFrameKeyboard(this);
		speedKeysObj = new SpeedKeys();
		// Fills the 24 areas from storage before the caller makes the frame visible.
		formLoad();
	}

	/*
	 * all the buttons in this screen are created here
	 */
	private void initComponents() {

		// Every component is created before any is laid out, so the listener and placement code
		// below can use all of the fields in any order. jButton10 and jButton12 are locals because
		// no other method refers to them.
		jLabelMode = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jButton17 = new javax.swing.JButton();
		jButton18 = new javax.swing.JButton();
		jButton19 = new javax.swing.JButton();
		jButton20 = new javax.swing.JButton();
		jButton21 = new javax.swing.JButton();
		jButton22 = new javax.swing.JButton();
		jButton23 = new javax.swing.JButton();
		jButton24 = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jButton4 = new javax.swing.JButton();
		jButton5 = new javax.swing.JButton();
		jButton6 = new javax.swing.JButton();
		jButton7 = new javax.swing.JButton();
		jButton8 = new javax.swing.JButton();
		jButton16 = new javax.swing.JButton();
		jButton15 = new javax.swing.JButton();
		jButton14 = new javax.swing.JButton();
		jButton13 = new javax.swing.JButton();
		JButton jButton12 = new javax.swing.JButton();
		this.jButtonSTS = new javax.swing.JButton();
		jTextArea1 = new javax.swing.JTextArea();
		jTextArea2 = new javax.swing.JTextArea();
		jTextArea3 = new javax.swing.JTextArea();
		jTextArea4 = new javax.swing.JTextArea();
		jTextArea5 = new javax.swing.JTextArea();
		jTextArea6 = new javax.swing.JTextArea();
		jTextArea7 = new javax.swing.JTextArea();
		jTextArea8 = new javax.swing.JTextArea();
		jTextArea9 = new javax.swing.JTextArea();
		jTextArea10 = new javax.swing.JTextArea();
		jTextArea11 = new javax.swing.JTextArea();
		jTextArea12 = new javax.swing.JTextArea();
		jTextArea13 = new javax.swing.JTextArea();
		jTextArea14 = new javax.swing.JTextArea();
		jTextArea15 = new javax.swing.JTextArea();
		jTextArea16 = new javax.swing.JTextArea();
		jTextArea17 = new javax.swing.JTextArea();
		jTextArea18 = new javax.swing.JTextArea();
		jTextArea19 = new javax.swing.JTextArea();
		jTextArea20 = new javax.swing.JTextArea();
		jTextArea21 = new javax.swing.JTextArea();
		jTextArea22 = new javax.swing.JTextArea();
		jTextArea23 = new javax.swing.JTextArea();
		jTextArea24 = new javax.swing.JTextArea();
		this.jButtonSupport = new javax.swing.JButton();
		jButton11 = new javax.swing.JButton();
		JButton jButton10 = new javax.swing.JButton();
		jButton9 = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jButtonSave = new javax.swing.JButton();
		jButtonClear1 = new javax.swing.JButton();
		jButtonPCCharge = new javax.swing.JButton();
		this.jButtonAuthorize = new javax.swing.JButton();
		jButtonBack = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		this.jButtonFunctionkeys = new javax.swing.JButton();
		this.jButtonCashDrawer = new javax.swing.JButton();
		this.jButtonAutoCoupon = new javax.swing.JButton();
		this.jButtonTCC = new javax.swing.JButton();
		jButtonReciept = new javax.swing.JButton();
		jButtonBackup = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();

		// With a null layout here and on jPanel1, each component is placed only by its own
		// setBounds call, in pixels on a panel of 1024 by 768.
		getContentPane().setLayout(null);

		// The window close control does nothing. Leaving this screen goes through Back or a
		// navigation button, which is how the parent is restored.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Speed Keys Settings");
		setResizable(false);

		jPanel1.setLayout(null);

		// The mode label is added to the panel only when APP_MODE matches "training" ignoring
		// case; in any other mode it is created but never shown.
		if (InstallSetup.APP_MODE != null&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}

		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
		
		jLabel1.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jLabel1.setText("Speed Keys Mapping");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(310, 170, 225, 22);

		// Key buttons and their areas form three columns with rows 40 px apart. F1 to F8 use x 40
		// and 100 for y 240 to 520. F9 to Shift+F5 use x 310 and 435 for y 240 to 560. Shift+F6 to
		// Shift+F12 use x 645 and 775 for y 240 to 480. That makes 8 + 9 + 7 = 24 pairs.
		jButton1.setFont(new java.awt.Font("Arial", 1, 16));
		jButton1.setText("F1");
		// Only F1 to F3 get a focus traversal policy from TransactionFactory, each built around
		// its own text area.
		jButton1.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextArea1));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton1);
		jButton1.setBounds(40, 240, 55, 27);

		// The areas are read-only. A value arrives only through formLoad or setCustomText, and a
		// mouse click only offers to clear it.
		jTextArea1.setFont(new Font("Arial", 1, 15));
		jTextArea1.setLineWrap(true);
		jTextArea1.setEditable(false);
		jTextArea1.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea1MouseClicked(evt);
			}
		});
		// Each area sits in its own scroll pane with the vertical bar always shown, so a wrapped
		// value taller than the 38 px box can still be scrolled.
		jScrollPane1=new JScrollPane(jTextArea1);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(100, 240, 205, 38);

		jButton2.setFont(new java.awt.Font("Arial", 1, 16));
		jButton2.setText("F2");
		jButton2.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextArea2));
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton2);
		jButton2.setBounds(40, 280, 55, 27);

		jTextArea2.setFont(new Font("Arial", 1, 15));
		jTextArea2.setLineWrap(true);
		jTextArea2.setEditable(false);
		jTextArea2.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea2MouseClicked(evt);
			}
		});
		jScrollPane2=new JScrollPane(jTextArea2);
		jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanel1.add(jScrollPane2);
		jScrollPane2.setBounds(100, 280, 205, 38);

		jButton3.setFont(new java.awt.Font("Arial", 1, 16));
		jButton3.setText("F3");
		jButton3.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextArea3));
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton3);
		jButton3.setBounds(40, 320, 55, 27);

		jTextArea3.setFont(new Font("Arial", 1, 15));
		jTextArea3.setLineWrap(true);
		jTextArea3.setEditable(false);
		jTextArea3.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea3MouseClicked(evt);
			}
		});
		jScrollPane3=new JScrollPane(jTextArea3);
		jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane3);
		jScrollPane3.setBounds(100, 320, 205, 38);

		// F4 continues the first column at y 360 and fills slot 3.
		jButton4.setFont(new java.awt.Font("Arial", 1, 16));
		jButton4.setText("F4");
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton4);
		jButton4.setBounds(40, 360, 55, 27);

		jTextArea4.setFont(new Font("Arial", 1, 15));
		jTextArea4.setLineWrap(true);
		jTextArea4.setEditable(false);
		jTextArea4.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea4.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea4MouseClicked(evt);
			}
		});
		jScrollPane4=new JScrollPane(jTextArea4);
		jScrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanel1.add(jScrollPane4);
		jScrollPane4.setBounds(100, 360, 205, 38);

		jButton5.setFont(new java.awt.Font("Arial", 1, 16));
		jButton5.setText("F5");
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton5);
		jButton5.setBounds(40, 400, 55, 27);

		jTextArea5.setFont(new Font("Arial", 1, 15));
		jTextArea5.setLineWrap(true);
		jTextArea5.setEditable(false);
		jTextArea5.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea5.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea5MouseClicked(evt);
			}
		});
		jScrollPane5=new JScrollPane(jTextArea5);
		jScrollPane5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane5);
		jScrollPane5.setBounds(100, 400, 205, 38);

		jButton6.setFont(new java.awt.Font("Arial", 1, 16));
		jButton6.setText("F6");
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton6);
		jButton6.setBounds(40, 440, 55, 27);

		jTextArea6.setFont(new Font("Arial", 1, 15));
		jTextArea6.setLineWrap(true);
		jTextArea6.setEditable(false);
		jTextArea6.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea6.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea6MouseClicked(evt);
			}
		});
		jScrollPane6=new JScrollPane(jTextArea6);
		jScrollPane6.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane6);
		jScrollPane6.setBounds(100, 440, 205, 38);

		jButton7.setFont(new java.awt.Font("Arial", 1, 16));
		jButton7.setText("F7");
		jButton7.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton7ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton7);
		jButton7.setBounds(40, 480, 55, 27);

		jTextArea7.setFont(new Font("Arial", 1, 15));
		jTextArea7.setLineWrap(true);
		jTextArea7.setEditable(false);
		jTextArea7.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea7.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea7MouseClicked(evt);
			}
		});
		jScrollPane7=new JScrollPane(jTextArea7);
		jScrollPane7.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane7);
		jScrollPane7.setBounds(100, 480, 205, 38);

		jButton8.setFont(new java.awt.Font("Arial", 1, 16));
		jButton8.setText("F8");
		jButton8.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton8ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton8);
		jButton8.setBounds(40, 520, 55, 27);

		jTextArea8.setFont(new Font("Arial", 1, 15));
		jTextArea8.setLineWrap(true);
		jTextArea8.setEditable(false);
		jTextArea8.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea8.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea8MouseClicked(evt);
			}
		});
		jScrollPane8=new JScrollPane(jTextArea8);
		jScrollPane8.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane8);
		jScrollPane8.setBounds(100, 520, 205, 38);

		// F9 starts the middle column. Its button is 123 px wide, against 55 px in the first
		// column, to match the longer Shift labels below it.
		jButton9.setFont(new java.awt.Font("Arial", 1, 16));
		jButton9.setText("F9");
		jButton9.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton9ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton9);
		jButton9.setBounds(310, 240, 123, 27);

		jTextArea9.setFont(new Font("Arial", 1, 15));
		jTextArea9.setLineWrap(true);
		jTextArea9.setEditable(false);
		jTextArea9.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea9.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea9MouseClicked(evt);
			}
		});
		jScrollPane9=new JScrollPane(jTextArea9);
		jScrollPane9.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane9);
		jScrollPane9.setBounds(435, 240, 205, 38);

		jButton10.setFont(new java.awt.Font("Arial", 1, 16));
		jButton10.setText("F10");
		jButton10.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton10ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton10);
		jButton10.setBounds(310, 280, 123, 27);

		jTextArea10.setFont(new Font("Arial", 1, 15));
		jTextArea10.setLineWrap(true);
		jTextArea10.setEditable(false);
		jTextArea10.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea10.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea10MouseClicked(evt);
			}
		});
		jScrollPane10=new JScrollPane(jTextArea10);
		jScrollPane10.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane10);
		jScrollPane10.setBounds(435, 280, 205, 38);

		jButton11.setFont(new java.awt.Font("Arial", 1, 16));
		jButton11.setText("F11");
		jButton11.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton11ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton11);
		jButton11.setBounds(310, 320, 123, 27);

		jTextArea11.setFont(new Font("Arial", 1, 15));
		jTextArea11.setLineWrap(true);
		jTextArea11.setEditable(false);
		jTextArea11.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea11.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea11MouseClicked(evt);
			}
		});
		jScrollPane11=new JScrollPane(jTextArea11);
		jScrollPane11.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane11);
		jScrollPane11.setBounds(435, 320, 205, 38);

		// F12 is the last unshifted key and fills slot 11.
		jButton12.setFont(new java.awt.Font("Arial", 1, 16));
		jButton12.setText("F12");
		jButton12.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton12ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton12);
		jButton12.setBounds(310, 360, 123, 27);

		jTextArea12.setFont(new Font("Arial", 1, 15));
		jTextArea12.setLineWrap(true);

		jTextArea12.setEditable(false);
		jTextArea12.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea12.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea12MouseClicked(evt);
			}
		});
		jScrollPane12=new JScrollPane(jTextArea12);
		jScrollPane12.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane12);
		jScrollPane12.setBounds(435, 360, 205, 38);

		// Shift+F1 to Shift+F5 continue the middle column and fill slots 12 to 16.
		jButton13.setFont(new java.awt.Font("Arial", 1, 16));
		jButton13.setText("Shift+F1");
		jButton13.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton13ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton13);
		jButton13.setBounds(310, 400, 123, 27);

		jTextArea13.setFont(new Font("Arial", 1, 15));
		jTextArea13.setLineWrap(true);

		jTextArea13.setEditable(false);
		jTextArea13.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea13.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea13MouseClicked(evt);
			}
		});
		jScrollPane13=new JScrollPane(jTextArea13);
		jScrollPane13.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane13);
		jScrollPane13.setBounds(435, 400, 205, 38);

		jButton14.setFont(new java.awt.Font("Arial", 1, 16));
		jButton14.setText("Shift+F2");
		jButton14.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton14ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton14);
		jButton14.setBounds(310, 440, 123, 27);

		jTextArea14.setFont(new Font("Arial", 1, 15));
		jTextArea14.setLineWrap(true);

		jTextArea14.setEditable(false);
		jTextArea14.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea14.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea14MouseClicked(evt);
			}
		});
		jScrollPane14=new JScrollPane(jTextArea14);
		jScrollPane14.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane14);
		jScrollPane14.setBounds(435, 440, 205, 38);

		jButton15.setFont(new java.awt.Font("Arial", 1, 16));
		jButton15.setText("Shift+F3");
		jButton15.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton15ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton15);
		jButton15.setBounds(310, 480, 123, 27);

		jTextArea15.setFont(new Font("Arial", 1, 15));
		jTextArea15.setLineWrap(true);

		jTextArea15.setEditable(false);
		jTextArea15.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea15.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea15MouseClicked(evt);
			}
		});
		jScrollPane15=new JScrollPane(jTextArea15);
		jScrollPane15.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane15);
		jScrollPane15.setBounds(435, 480, 205, 38);

		jButton16.setFont(new java.awt.Font("Arial", 1, 16));
		jButton16.setText("Shift+F4");
		jButton16.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton16ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton16);
		jButton16.setBounds(310, 520, 123, 27);

		jTextArea16.setFont(new Font("Arial", 1, 15));
		jTextArea16.setLineWrap(true);

		jTextArea16.setEditable(false);
		jTextArea16.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea16.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea16MouseClicked(evt);
			}
		});
		jScrollPane16=new JScrollPane(jTextArea16);
		jScrollPane16.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane16);
		jScrollPane16.setBounds(435, 520, 205, 38);

		jButton17.setFont(new java.awt.Font("Arial", 1, 16));
		jButton17.setText("Shift+F5");
		jButton17.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton17ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton17);
		// Shift+F5 starts 5 px further left and is 128 px wide, the same width as the third-column
		// buttons.
		jButton17.setBounds(305, 560, 128, 27);

		jTextArea17.setFont(new Font("Arial", 1, 15));
		jTextArea17.setLineWrap(true);

		jTextArea17.setEditable(false);
		jTextArea17.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea17.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea17MouseClicked(evt);
			}
		});
		jScrollPane17=new JScrollPane(jTextArea17);
		jScrollPane17.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane17);
		jScrollPane17.setBounds(435, 560, 205, 38);

		jButton18.setFont(new java.awt.Font("Arial", 1, 16));
		jButton18.setText("Shift+F6");
		jButton18.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton18ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton18);
		// Shift+F6 opens the third column at y 240 and fills slot 17.
		jButton18.setBounds(645, 240, 128, 27);

		jTextArea18.setFont(new Font("Arial", 1, 15));
		jTextArea18.setLineWrap(true);

		jTextArea18.setEditable(false);
		jTextArea18.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea18.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea18MouseClicked(evt);
			}
		});
		jScrollPane18=new JScrollPane(jTextArea18);
		jScrollPane18.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane18);
		jScrollPane18.setBounds(775, 240, 205, 38);

		jButton19.setFont(new java.awt.Font("Arial", 1, 16));
		jButton19.setText("Shift+F7");
		// Under the null layout these size hints do not affect placement; setBounds below sets the
		// actual size.
		jButton19.setMaximumSize(new java.awt.Dimension(51, 29));
		jButton19.setMinimumSize(new java.awt.Dimension(51, 29));
		jButton19.setPreferredSize(new java.awt.Dimension(51, 29));
		jButton19.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton19ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton19);
		jButton19.setBounds(645, 280, 128, 27);

		jTextArea19.setFont(new Font("Arial", 1, 15));
		jTextArea19.setLineWrap(true);

		jTextArea19.setEditable(false);
		jTextArea19.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea19.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea19MouseClicked(evt);
			}
		});
		jScrollPane19=new JScrollPane(jTextArea19);
		jScrollPane19.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane19);
		jScrollPane19.setBounds(775, 280, 205, 38);

		jButton20.setFont(new java.awt.Font("Arial", 1, 16));
		jButton20.setText("Shift+F8");
		jButton20.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton20ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton20);
		jButton20.setBounds(645, 320, 128, 27);

		jTextArea20.setFont(new Font("Arial", 1, 15));
		jTextArea20.setLineWrap(true);

		jTextArea20.setEditable(false);
		jTextArea20.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea20.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea20MouseClicked(evt);
			}
		});
		jScrollPane20=new JScrollPane(jTextArea20);
		jScrollPane20.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane20);
		jScrollPane20.setBounds(775, 320, 205, 38);

		jButton21.setFont(new java.awt.Font("Arial", 1, 16));
		jButton21.setText("Shift+F9");
		jButton21.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton21ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton21);
		jButton21.setBounds(645, 360, 128, 27);

		jTextArea21.setFont(new Font("Arial", 1, 15));
		jTextArea21.setLineWrap(true);

		jTextArea21.setEditable(false);
		jTextArea21.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea21.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea21MouseClicked(evt);
			}
		});
		jScrollPane21=new JScrollPane(jTextArea21);
		jScrollPane21.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane21);
		jScrollPane21.setBounds(775, 360, 205, 38);

		jButton22.setFont(new java.awt.Font("Arial", 1, 16));
		jButton22.setText("Shift+F10");
		jButton22.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton22ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton22);
		jButton22.setBounds(645, 400, 128, 27);

		jTextArea22.setFont(new Font("Arial", 1, 15));
		jTextArea22.setLineWrap(true);

		jTextArea22.setEditable(false);
		jTextArea22.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea22.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea22MouseClicked(evt);
			}
		});
		jScrollPane22=new JScrollPane(jTextArea22);
		jScrollPane22.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane22);
		jScrollPane22.setBounds(775, 400, 205, 38);

		jButton23.setFont(new java.awt.Font("Arial", 1, 16));
		jButton23.setText("Shift+F11");
		jButton23.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton23ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton23);
		jButton23.setBounds(645, 440, 128, 27);

		jTextArea23.setFont(new Font("Arial", 1, 15));
		jTextArea23.setLineWrap(true);

		jTextArea23.setEditable(false);
		jTextArea23.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea23.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea23MouseClicked(evt);
			}
		});
		jScrollPane23=new JScrollPane(jTextArea23);
		jScrollPane23.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane23);
		jScrollPane23.setBounds(775, 440, 205, 38);

		// Shift+F12 is the last pair, at y 480, and fills slot 23.
		jButton24.setFont(new java.awt.Font("Arial", 1, 16));
		jButton24.setText("Shift+F12");
		jButton24.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton24ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton24);
		jButton24.setBounds(645, 480, 128, 27);

		jTextArea24.setFont(new Font("Arial", 1, 15));
		jTextArea24.setLineWrap(true);

		jTextArea24.setEditable(false);
		jTextArea24.setBackground(new java.awt.Color(238, 238, 238));
		jTextArea24.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea24MouseClicked(evt);
			}
		});
		jScrollPane24=new JScrollPane(jTextArea24);
		jScrollPane24.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		jPanel1.add(jScrollPane24);
		jScrollPane24.setBounds(775, 480, 205, 38);

		// Save and Clear sit side by side at the bottom of the panel. Both are drawn only as
		// images, with empty borders that are not painted.
		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonSave.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.setMaximumSize(new java.awt.Dimension(69, 25));
		jButtonSave.setMinimumSize(new java.awt.Dimension(69, 25));
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(690, 687, 105, 57);

		ImageIcon Clear1Icon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear1.setIcon(Clear1Icon);
		jButtonClear1.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonClear1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonClear1.setBorderPainted(false);
		jButtonClear1.setPreferredSize(new java.awt.Dimension(67, 25));
		jButtonClear1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClear1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear1);
		jButtonClear1.setBounds(508, 687, 105, 57);

		// The top row holds links to other settings screens, each 110 by 50 px: payment gateway at
		// x 368, STS at 490, auto coupon at 615 and cash drawer at 745.
		ImageIcon AuthorizeIcon = new ImageIcon("res/images/payment_gateway.jpg");
		this.jButtonAuthorize.setIcon(AuthorizeIcon);
		this.jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14));
		this.jButtonAuthorize.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		this.jButtonAuthorize.setBorderPainted(false);
		this.jButtonAuthorize.setMaximumSize(new java.awt.Dimension(123, 25));
		this.jButtonAuthorize.setMinimumSize(new java.awt.Dimension(123, 25));
		this.jButtonAuthorize.setPreferredSize(new java.awt.Dimension(123, 25));
		this.jButtonAuthorize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAuthorizeActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonAuthorize);
		this.jButtonAuthorize.setBounds(368, 31, 110, 50);
		
		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		this.jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		this.jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
		this.jButtonFunctionkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		this.jButtonFunctionkeys.setBorderPainted(false);
		this.jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		this.jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		this.jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
		this.jButtonFunctionkeys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
			}
		});
		this.jButtonFunctionkeys.setBounds(873, 31, 110, 50);
		
		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		this.jButtonCashDrawer.setIcon(CashDrawerIcon);
		this.jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
		this.jButtonCashDrawer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		this.jButtonCashDrawer.setBorderPainted(false);
		this.jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
		this.jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
		this.jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
		this.jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCashDrawer);
		this.jButtonCashDrawer.setBounds(745, 31, 110, 50);
		
		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		this.jButtonAutoCoupon.setIcon(AutoCouponIcon);
		this.jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
		this.jButtonAutoCoupon.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		this.jButtonAutoCoupon.setBorderPainted(false);
		this.jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
		this.jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
		this.jButtonAutoCoupon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAutoCouponActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonAutoCoupon);
		this.jButtonAutoCoupon.setBounds(615, 31, 110, 50);
		
		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		this.jButtonSTS.setIcon(STSIcon);
		this.jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
		this.jButtonSTS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		this.jButtonSTS.setBorderPainted(false);
		this.jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		this.jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		this.jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSTS);
		this.jButtonSTS.setBounds(490, 31, 110, 50);

		// Back is the large 97 by 94 button at the right edge, below the key grid.
		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBack.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonBack.setBorderPainted(false);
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

		// The second row links the backup, receipt and transactions screens, at x 396, 502 and
		// 604; initQp may add QuickPick to this row at x 875.
		ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonTranasactions.setBorderPainted(false);
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(604, 82, 128, 55);

		ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);
		jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonReciept.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonReciept.setBorderPainted(false);
		jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonReciept.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRecieptActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonReciept);
		jButtonReciept.setBounds(502, 82, 90, 55);

		ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonBackup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBackup);
		jButtonBackup.setBounds(396, 82, 96, 55);

		//for Live Support
		ImageIcon supportIcon = null;
		// The icon reflects whether live support was available when the screen was built; the
		// click handler checks again when clicked.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);
		//for Merchant Logo
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		// Like the other images here, the logo path is relative to the working directory.
		if(logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		// The panel is fixed at 1024 by 768 at the frame's current origin, and all the coordinates
		// above assume that size.
		jPanel1.setBounds(getBounds().x,getBounds().y, 1024, 768);
		FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);
		pack();
	}
	/**
	 * Opens the function keys screen with only the session and resubmit guards, without any rights
	 * check. The new screen gets the same parent, so Back from it returns to the origin rather
	 * than here.
	 */
	private void jButtonFunctionkeysActionPerformed(ActionEvent evt) {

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
	
	
	/**
	 * Gated navigation, which the other settings buttons repeat. With a live session and no
	 * pending prompt, a user without the FUNCTION_POS_SettingsCouponAutoRingUp right gets a
	 * supervisor prompt, FrameClickCount becomes 1, the frame is disabled and submitFlag is
	 * cleared. A user with the right opens the cash drawer screen once, through preventReSubmit.
	 */
	private void jButtonCashDrawerActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()){
			// Worked case: a first click with FlagjButtonSave false and count 0 lands here. After
			// setFlagValuesForAccess(true) the count is 0 and the flag is true, so the else-if
			// below opens the screen with no second rights check. While the count is 1, neither
			// branch runs and the click does nothing.
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp,"6")) {
							FrameClickCount=1;
							// The right code is parsed to an int for the prompt, and
							// Integer.parseInt throws NumberFormatException if the constant is not
							// numeric. The value 10 is passed here as in most gated handlers.
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
							csa.setVisible(true);
							jButtonCashDrawer.setEnabled(true);
							// Disabling the frame stops further clicks from reaching it while the
							// prompt is open. Clearing submitFlag lets a later navigation pass
							// preventReSubmit.
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
							JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
							jFrameCashDrawer.setVisible(true);
							dispose();
						}
					}
					}else if (FrameClickCount!=1){
						// Reached once access has been granted: FlagjButtonSave is true and the
						// count is back to 0.
						if(preventReSubmit()){
							JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
							jFrameCashDrawer.setVisible(true);
							dispose();
						}
							}
		}else{
			// An expired session sends the user to the re-login screen and closes this one,
			// without saving.
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
		
	}
	/**
	 * Same gated pattern and the same right code as the cash drawer handler, but it opens the auto
	 * coupon screen. On timeout it shows the re-login screen and does not dispose this frame.
	 */
	private void jButtonAutoCouponActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
							csa.setVisible(true);
							jButtonAutoCoupon.setEnabled(true);
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
					            JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
					            jFrameAutoCoupon.setVisible(true);
					            dispose();
						}
					}
					}else if (FrameClickCount!=1){
						if(preventReSubmit()){
							JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
					            jFrameAutoCoupon.setVisible(true);
					            dispose();
						}
							}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
		
	}
	/**
	 * Each key handler has this form: with a live session it opens the item lookup for its own
	 * area, here Shift+F12 and slot 23; after a timeout it goes to re-login and closes. No rights
	 * check or resubmit guard applies to the key buttons.
	 */
	private void jButton24ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea24);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton23ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea23);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton22ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea22);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton21ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea21);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton20ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea20);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton19ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea19);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton18ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea18);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	/**
	 * Shift+F5 targets slot 16, the last area of the middle column.
	 */
	private void jButton17ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea17);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton16ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea16);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton15ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea15);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton14ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea14);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	/**
	 * Shift+F1 targets slot 12, the first shifted key.
	 */
	private void jButton13ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea13);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	/**
	 * F12 targets slot 11.
	 */
	private void jButton12ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea12);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}
	
	/**
	 * Gated on the FUNCTION_POS_SettingsTCC right and opens the STS gift card screen. On timeout
	 * it shows the re-login screen and does not dispose this frame.
	 */
	private void jButtonSTSActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTCC,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
							csa.setVisible(true);
							jButtonSTS.setEnabled(true);
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
							JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
							jFrameSTS.setVisible(true);
							dispose();
						}
					}
					}else if (FrameClickCount!=1){
						if(preventReSubmit()){
							JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
							jFrameSTS.setVisible(true);
							dispose();
						}
							}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}
	
	private void jButton11ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea11);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton10ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea10);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	/**
	 * F9 targets slot 8, the first area of the middle column.
	 */
	private void jButton9ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea9);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton8ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea8);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton7ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea7);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}
	/**
	 * Same gated pattern, opening the TCC gift card screen. When it prompts, it re-enables the
	 * Save button, not the button that was clicked, and on timeout it leaves this frame open.
	 */
	private void jButtonTCCActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTCC,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
							csa.setVisible(true);
							jButtonSave.setEnabled(true);
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
						            JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
						            jFrameTCC.setVisible(true);
						            dispose();
						}
					}
					}else if (FrameClickCount!=1){
						if(preventReSubmit()){
							JFrame jFrameTCC = new JFrameTCCGiftCard(parent,graphicsDevice);
				            jFrameTCC.setVisible(true);
				            dispose();
						}
							}
		}else{
			UserManagement.getInstance().reLoginScreen();
		}
	}
	/**
	 * F6 targets slot 5.
	 */
	private void jButton6ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea6);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton5ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea5);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}

	private void jButton4ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea4);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}
    
	/**
	 * F3 targets slot 2.
	 */
	private void jButton3ActionPerformed(ActionEvent evt) { 
		if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea3);
	        }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
    }
/**
 * F2 targets slot 1.
 */
private void jButton2ActionPerformed(ActionEvent evt) {  
	if(!UserManagement.getInstance().sessionTimedout()){
	  invokeItemlookup(jTextArea2);
      }else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
    }
/**
 * Creates a new lookup owned by this frame, tags it with the form name "JFrameHotKeys" and hot-key
 * mode, records the target field, shows the lookup and disposes this frame. Disposing releases the
 * window but keeps the object, so the lookup still holds a usable reference to it.
 */
public void invokeItemlookup(JTextField jTextField){
	jFrameItemLookup = new JFrameItemLookup(this,graphicsDevice);
	jFrameItemLookup.setFormName("JFrameHotKeys");
	textField=jTextField;
	jFrameItemLookup.setHotKeys(true);
	jFrameItemLookup.setVisible(true);
	dispose();
}
/**
 * The text-area version, used by all 24 key buttons. Each call sets a new target, so the area that
 * setCustomText fills is always the one behind the last button pressed.
 */
public void invokeItemlookup(JTextArea jTextArea){
	jFrameItemLookup = new JFrameItemLookup(this,graphicsDevice);
	jFrameItemLookup.setFormName("JFrameHotKeys");
	textArea=jTextArea;
	jFrameItemLookup.setHotKeys(true);
	jFrameItemLookup.setVisible(true);
	dispose();
	
}
		/**
		 * F1 targets slot 0.
		 */
		private void jButton1ActionPerformed(ActionEvent evt) {
			if(!UserManagement.getInstance().sessionTimedout()){
			invokeItemlookup(jTextArea1);
            }else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
		}

/**
 * Writes the given value into the area recorded by the last invokeItemlookup(JTextArea) and moves
 * the caret to the start so the beginning is shown. The text is stored exactly as given; it is
 * uppercased only when formLoad reloads after a save.
 */
public void setCustomText(String str){
		textArea.setText(str);
		textArea.setCaretPosition(0);
}
/**
 * Clicking an area that holds non-blank text asks for confirmation, and only YES empties it; No,
 * Cancel or closing the dialog leave it as it was. An empty or whitespace-only area ignores the
 * click. A cleared slot is stored as null only when Save is pressed.
 */
private void jTextArea24MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea24.getText()!=null && jTextArea24.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea24.setText("");
	}
	}
}
private void jTextArea23MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea23.getText()!=null && jTextArea23.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea23.setText("");
	}
	}
}
private void jTextArea22MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea22.getText()!=null && jTextArea22.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea22.setText("");
	}
	}
}
private void jTextArea21MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea21.getText()!=null && jTextArea21.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea21.setText("");
	}
	}
}
private void jTextArea20MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea20.getText()!=null && jTextArea20.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea20.setText("");
	}
	}
}
private void jTextArea19MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea19.getText()!=null && jTextArea19.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea19.setText("");
	}
	}
}
private void jTextArea18MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea18.getText()!=null && jTextArea18.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea18.setText("");
	}
	}
}
private void jTextArea17MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea17.getText()!=null && jTextArea17.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea17.setText("");
	}
	}
}
private void jTextArea16MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea16.getText()!=null && jTextArea16.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea16.setText("");
	}
	}
}
private void jTextArea15MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea15.getText()!=null && jTextArea15.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea15.setText("");
	}
	}
}
private void jTextArea14MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea14.getText()!=null && jTextArea14.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea14.setText("");
	}
	}
}
private void jTextArea13MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea13.getText()!=null && jTextArea13.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea13.setText("");
	}
	}
}
private void jTextArea12MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea12.getText()!=null && jTextArea12.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea12.setText("");
	}
	}
}
private void jTextArea11MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea11.getText()!=null && jTextArea11.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea11.setText("");
	}
	}
}
/**
 * Same clear-on-confirm rule for the F10 area, slot 9.
 */
private void jTextArea10MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea10.getText()!=null && jTextArea10.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea10.setText("");
	}
}
}

private void jTextArea9MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea9.getText()!=null && jTextArea9.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea9.setText("");
	}
	}
}
private void jTextArea8MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea8.getText()!=null && jTextArea8.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea8.setText("");
	}
	}
}
private void jTextArea7MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea7.getText()!=null && jTextArea7.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea7.setText("");
	}
	}
}
private void jTextArea6MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea6.getText()!=null && jTextArea6.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea6.setText("");
	}
	}
}
private void jTextArea5MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea5.getText()!=null && jTextArea5.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea5.setText("");
	}
	}
}
private void jTextArea4MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea4.getText()!=null && jTextArea4.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea4.setText("");
	}
	}
}
private void jTextArea3MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea3.getText()!=null && jTextArea3.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea3.setText("");
	}
	}
}
private void jTextArea2MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea2.getText()!=null && jTextArea2.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea2.setText("");
	}
	}
}
/**
 * Same rule for the F1 area, slot 0.
 */
private void jTextArea1MouseClicked(java.awt.event.MouseEvent evt) {
	if(jTextArea1.getText()!=null && jTextArea1.getText().trim().length()>0){
	int answer = JOptionPane.showConfirmDialog(this, "Do you want to clear this speed key?");
	if(answer == JOptionPane.YES_OPTION) {
		jTextArea1.setText("");
	}
}
}

private void jTextField24KeyPressed(KeyEvent evt) {

}

private void jTextField23KeyPressed(KeyEvent evt) {

}

private void jTextField22KeyPressed(KeyEvent evt) {

}

private void jTextField21KeyPressed(KeyEvent evt) {

}

private void jTextField20KeyPressed(KeyEvent evt) {

}

private void jTextField19KeyPressed(KeyEvent evt) {

}

private void jTextField18KeyPressed(KeyEvent evt) {

}

private void jTextField17KeyPressed(KeyEvent evt) {

}

private void jTextField16KeyPressed(KeyEvent evt) {

}

private void jTextField15KeyPressed(KeyEvent evt) {

}

private void jTextField14KeyPressed(KeyEvent evt) {

}

private void jTextField13KeyPressed(KeyEvent evt) {

}

private void jTextField12KeyPressed(KeyEvent evt) {

}

private void jTextField11KeyPressed(KeyEvent evt) {

}

private void jTextField10KeyPressed(KeyEvent evt) {

}

private void jTextField9KeyPressed(KeyEvent evt) {

}

private void jTextField8KeyPressed(KeyEvent evt) {

}

private void jTextField7KeyPressed(KeyEvent evt) {

}

private void jTextField6KeyPressed(KeyEvent evt) {

}

private void jTextField5KeyPressed(KeyEvent evt) {

}

private void jTextField4KeyPressed(KeyEvent evt) {

}

private void jTextField3KeyPressed(KeyEvent evt) {

}

private void jTextField2KeyPressed(KeyEvent evt) {

}

private void jTextField1KeyPressed(KeyEvent evt) {

}

/**
 * Gives the field to the shared on-screen keyboard, places the keyboard at this frame's top-left
 * corner and shows it. jFrameKeyboard exists only after the two-argument constructor.
 */
public void setKeyBoardData(JTextField jTextField) {
	jFrameKeyboard._setData(jTextField);
	jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
	
	jFrameKeyboard.setVisible(true);
}

/**
 * Refreshes the 24 areas from storage. getSpeedKeys loads the stored values, then slot i goes to
 * area i+1, so slots 0 to 11 are F1 to F12 and slots 12 to 23 are Shift+F1 to Shift+F12.
 */
public void formLoad() {

		speedKeysObj.getSpeedKeys();
		String keys[] = new String[24];
		String strNull = "";
		int size = 24;
		// Null or blank slots become an empty string so that setText always gets a value. Other
		// slots are uppercased but not trimmed: "coke 12" shows as "COKE 12", and " x1" keeps its
		// leading space as " X1".
		for (int i = 0; i < size; i++) {
			keys[i] = speedKeysObj.get(i);
			if (keys[i] == null || keys[i].trim().length() == 0) {
				keys[i] = strNull;
			} else {
				keys[i] = keys[i].toUpperCase();
			}
		}

		jTextArea1.setText(keys[0].toString());
		// Setting the caret to 0 after each setText keeps the start of a long wrapped value
		// visible in the 38 px box.
		jTextArea1.setCaretPosition(0);
		jTextArea2.setText(keys[1].toString());
		jTextArea2.setCaretPosition(0);
		jTextArea3.setText(keys[2].toString());
		jTextArea3.setCaretPosition(0);
		jTextArea4.setText(keys[3].toString());
		jTextArea4.setCaretPosition(0);
		jTextArea5.setText(keys[4].toString());
		jTextArea5.setCaretPosition(0);
		jTextArea6.setText(keys[5].toString());
		jTextArea6.setCaretPosition(0);
		jTextArea7.setText(keys[6].toString());
		jTextArea7.setCaretPosition(0);
		jTextArea8.setText(keys[7].toString());
		jTextArea8.setCaretPosition(0);
		jTextArea9.setText(keys[8].toString());
		jTextArea9.setCaretPosition(0);
		jTextArea10.setText(keys[9].toString());
		jTextArea10.setCaretPosition(0);
		jTextArea11.setText(keys[10].toString());
		jTextArea11.setCaretPosition(0);
		jTextArea12.setText(keys[11].toString());
		jTextArea12.setCaretPosition(0);
		jTextArea13.setText(keys[12].toString());
		jTextArea13.setCaretPosition(0);
		jTextArea14.setText(keys[13].toString());
		jTextArea14.setCaretPosition(0);
		jTextArea15.setText(keys[14].toString());
		jTextArea15.setCaretPosition(0);
		jTextArea16.setText(keys[15].toString());
		jTextArea16.setCaretPosition(0);
		jTextArea17.setText(keys[16].toString());
		jTextArea17.setCaretPosition(0);
		jTextArea18.setText(keys[17].toString());
		jTextArea18.setCaretPosition(0);
		jTextArea19.setText(keys[18].toString());
		jTextArea19.setCaretPosition(0);
		jTextArea20.setText(keys[19].toString());
		jTextArea20.setCaretPosition(0);
		jTextArea21.setText(keys[20].toString());
		jTextArea21.setCaretPosition(0);
		jTextArea22.setText(keys[21].toString());
		jTextArea22.setCaretPosition(0);
		jTextArea23.setText(keys[22].toString());
		jTextArea23.setCaretPosition(0);
		jTextArea24.setText(keys[23].toString());
		jTextArea24.setCaretPosition(0);
	}
   
	
/**
 * Gated on the FUNCTION_POS_SettingsAuthrizeDotNet right. A user who holds the right opens
 * JFramePaymentGateway, while the path taken after supervisor access has been granted opens
 * JFrameAuthorizeDotNet.
 */
private void jButtonAuthorizeActionPerformed(ActionEvent evt) {  
	if(!UserManagement.getInstance().sessionTimedout()){
		if(FlagjButtonSave == false && FrameClickCount==0) {
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsAuthrizeDotNet,"6")) {
						FrameClickCount=1;
						ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
						csa.setVisible(true);
						jButtonSave.setEnabled(true);
						this.setEnabled(false);
						submitFlag =false;
					}else {
						if(preventReSubmit()){
							JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent,graphicsDevice);
							jFramePaymentGateway.setVisible(true);
							dispose();
					}
				}
				}else if (FrameClickCount!=1){
					if(preventReSubmit()){
					JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent,graphicsDevice);
		            jFrameAuthrize.setVisible(true);
		            dispose();
		        }
					}
	}else{
		UserManagement.getInstance().reLoginScreen();
		dispose();
	}
}

/**
 * Gated pattern with the FUNCTION_POS_SettingsPCCharge right, opening JFramePCCharge; the prompt
 * branch re-enables Save.
 */
private void jButtonPCChargeActionPerformed(ActionEvent evt) {

	if(!UserManagement.getInstance().sessionTimedout()){
		if(FlagjButtonSave == false && FrameClickCount==0) {
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsPCCharge,"6")) {
						FrameClickCount=1;
						ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
						csa.setVisible(true);
						jButtonSave.setEnabled(true);
						this.setEnabled(false);
						submitFlag =false;
					}else {
						if(preventReSubmit()){
					        JFrameParent jFramePCCharge = new JFramePCCharge(parent,graphicsDevice);
					        jFramePCCharge.setVisible(true);
					        dispose();
					}
				}
				}else if (FrameClickCount!=1){
					if(preventReSubmit()){
						JFrameParent jFramePCCharge = new JFramePCCharge(parent,graphicsDevice);
				        jFramePCCharge.setVisible(true);
				        dispose();
					}
						}
	}else{
		UserManagement.getInstance().reLoginScreen();
		dispose();
	}
}

/**
 * Empties all 24 areas on screen only; nothing is stored until Save. A Save with every area empty
 * then marks the table to be cleared.
 */
private void jButtonClear1ActionPerformed(ActionEvent evt) {
	String strClear = "";
	jTextArea1.setText(strClear);
	jTextArea2.setText(strClear);
	jTextArea3.setText(strClear);
	jTextArea4.setText(strClear);
	jTextArea5.setText(strClear);
	jTextArea6.setText(strClear);
	jTextArea7.setText(strClear);
	jTextArea8.setText(strClear);
	jTextArea9.setText(strClear);
	jTextArea10.setText(strClear);
	jTextArea11.setText(strClear);
	jTextArea12.setText(strClear);
	jTextArea13.setText(strClear);
	jTextArea14.setText(strClear);
	jTextArea15.setText(strClear);
	jTextArea16.setText(strClear);
	jTextArea17.setText(strClear);
	jTextArea18.setText(strClear);
	jTextArea19.setText(strClear);
	jTextArea20.setText(strClear);
	jTextArea21.setText(strClear);
	jTextArea22.setText(strClear);
	jTextArea23.setText(strClear);
	jTextArea24.setText(strClear);
}
 /**
  * Ends a pending supervisor prompt by setting the count back to 0 so the next click is handled.
  * Passing true makes gated buttons open their screen without a rights check and also stops Save
  * from running; passing false restores the normal rights check.
  */
 public void setFlagValuesForAccess(boolean fValue) {
		FrameClickCount = 0;
		FlagjButtonSave = fValue;
	}	

/**
 * Saves only when the session is live, FlagjButtonSave is false and no prompt is pending.
 * Otherwise the click does nothing, except after a timeout, when it shows the re-login screen and
 * closes.
 */
private void jButtonSaveActionPerformed(ActionEvent evt) {
	_logger.debug("Saving Hot Keys Values");
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
			String keys[] = new String[24];
			String strItmeid1 = jTextArea1.getText();
			String strItmeid2 = jTextArea2.getText();
			String strItmeid3 = jTextArea3.getText();
			String strItmeid4 = jTextArea4.getText();
			String strItmeid5 = jTextArea5.getText();
			String strItmeid6 = jTextArea6.getText();
			String strItmeid7 = jTextArea7.getText();
			String strItmeid8 = jTextArea8.getText();
			String strItmeid9 = jTextArea9.getText();
			String strItmeid10 = jTextArea10.getText();
			String strItmeid11 = jTextArea11.getText();
			String strItmeid12 = jTextArea12.getText();
			String strItmeid13 = jTextArea13.getText();
			String strItmeid14 = jTextArea14.getText();
			String strItmeid15 = jTextArea15.getText();
			String strItmeid16 = jTextArea16.getText();
			String strItmeid17 = jTextArea17.getText();
			String strItmeid18 = jTextArea18.getText();
			String strItmeid19 = jTextArea19.getText();
			String strItmeid20 = jTextArea20.getText();
			String strItmeid21 = jTextArea21.getText();
			String strItmeid22 = jTextArea22.getText();
			String strItmeid23 = jTextArea23.getText();
			String strItmeid24 = jTextArea24.getText();
			// Blank areas are stored as this null, so an emptied slot and a never-set slot look
			// the same to SpeedKeys.
			String strNull = null;
			// Item ids are logged at info level in four groups; blank areas log as empty text.
			_logger.info(" i1 " + strItmeid1 + " 2 " + strItmeid2 + " 3 "
					+ strItmeid3 + " 4 " + strItmeid4 + " 5 " + strItmeid5
					+ " 6 " + strItmeid6 + " 7 " + strItmeid7);
			_logger.info(" i8 " + strItmeid8 + " 9 " + strItmeid9 + " 10 "
					+ strItmeid10 + "  11 " + strItmeid11 + " 12 "
					+ strItmeid12 + " 13 " + strItmeid13 + " 14 " + strItmeid14);
			_logger.info(" i15 " + strItmeid15 + " 16 " + strItmeid16 + " 17 "
					+ strItmeid17 + "  18 " + strItmeid18 + " 19 " + strItmeid19
					+ " 20 " + strItmeid20 + " 21 " + strItmeid21);
			_logger.info(" 22 " + strItmeid22 + " 23 " + strItmeid23);
		try {

			// Becomes true at the first non-blank area and stays false only when all 24 areas are
			// empty or whitespace.
			boolean anyKeyFound = false;
			
			
			// Area i+1 goes into slot i as typed, neither trimmed nor uppercased, and
			// whitespace-only text counts as empty. For example "  " stores null, while " A1"
			// stores " A1".
			if (strItmeid1 == null || strItmeid1.trim().length() == 0) {
				speedKeysObj.set(0, strNull);
			} else {
				speedKeysObj.set(0, strItmeid1);
				anyKeyFound = true;
			}

			if (strItmeid2 == null || strItmeid2.trim().length() == 0) {
					speedKeysObj.set(1, strNull);
			} else {
					speedKeysObj.set(1, strItmeid2);
					anyKeyFound = true;
			}
			if (strItmeid3 == null || strItmeid3.trim().length() == 0) {
					speedKeysObj.set(2, strNull);
			} else {
					speedKeysObj.set(2, strItmeid3);
					anyKeyFound = true;
			}
			if (strItmeid4 == null || strItmeid4.trim().length() == 0) {
					speedKeysObj.set(3, strNull);
			} else {
					speedKeysObj.set(3, strItmeid4);
					anyKeyFound = true;
			}
			if (strItmeid5 == null || strItmeid5.trim().length() == 0) {
					speedKeysObj.set(4, strNull);
			} else {
					speedKeysObj.set(4, strItmeid5);
					anyKeyFound = true;
			}
			if (strItmeid6 == null || strItmeid6.trim().length() == 0) {
					speedKeysObj.set(5, strNull);
			} else {
					speedKeysObj.set(5, strItmeid6);
					anyKeyFound = true;
			}
			if (strItmeid7 == null || strItmeid7.trim().length() == 0) {
					speedKeysObj.set(6, strNull);
			} else {
					speedKeysObj.set(6, strItmeid7);
					anyKeyFound = true;
			}
			if (strItmeid8 == null || strItmeid8.trim().length() == 0) {
					speedKeysObj.set(7, strNull);
			} else {
					speedKeysObj.set(7, strItmeid8);
					anyKeyFound = true;
			}
			if (strItmeid9 == null || strItmeid9.trim().length() == 0) {
					speedKeysObj.set(8, strNull);
			} else {
					speedKeysObj.set(8, strItmeid9);
					anyKeyFound = true;
			}

			// Slots 9 to 11 hold F10 to F12.
			if (strItmeid10 == null || strItmeid10.trim().length() == 0) {
					speedKeysObj.set(9, strNull);
			} else {
					speedKeysObj.set(9, strItmeid10);
					anyKeyFound = true;
			}
			if (strItmeid11 == null || strItmeid11.trim().length() == 0) {
					speedKeysObj.set(10, strNull);
			} else {
					speedKeysObj.set(10, strItmeid11);
					anyKeyFound = true;
			}
			if (strItmeid12 == null || strItmeid12.trim().length() == 0) {
					speedKeysObj.set(11, strNull);
			} else {
					speedKeysObj.set(11, strItmeid12);
					anyKeyFound = true;
			}
			// From here on, slots 12 to 23 hold the Shift keys.
			if (strItmeid13 == null || strItmeid13.trim().length() == 0) {
					speedKeysObj.set(12, strNull);
			} else {
					speedKeysObj.set(12, strItmeid13);
					anyKeyFound = true;
			}
			if (strItmeid14 == null || strItmeid14.trim().length() == 0) {
					speedKeysObj.set(13, strNull);
			} else {
					speedKeysObj.set(13, strItmeid14);
					anyKeyFound = true;
			}
			if (strItmeid15 == null || strItmeid15.trim().length() == 0) {
					speedKeysObj.set(14, strNull);
			} else {
					speedKeysObj.set(14, strItmeid15);
					anyKeyFound = true;
			}
			if (strItmeid16 == null || strItmeid16.trim().length() == 0) {
					speedKeysObj.set(15, strNull);
			} else {
					speedKeysObj.set(15, strItmeid16);
					anyKeyFound = true;
			}
			if (strItmeid17 == null || strItmeid17.trim().length() == 0) {
					speedKeysObj.set(16, strNull);
			} else {
					speedKeysObj.set(16, strItmeid17);
					anyKeyFound = true;
			}
			if (strItmeid18 == null || strItmeid18.trim().length() == 0) {
				speedKeysObj.set(17, strNull);
			} else {
				speedKeysObj.set(17, strItmeid18);
				anyKeyFound = true;
			}
			if (strItmeid19 == null || strItmeid19.trim().length() == 0) {
					speedKeysObj.set(18, strNull);
			} else {
					speedKeysObj.set(18, strItmeid19);
					anyKeyFound = true;
			}
			if (strItmeid20 == null || strItmeid20.trim().length() == 0) {
					speedKeysObj.set(19, strNull);
			} else {
					speedKeysObj.set(19, strItmeid20);
					anyKeyFound = true;
			}
			if (strItmeid21 == null || strItmeid21.trim().length() == 0) {
					speedKeysObj.set(20, strNull);
			} else {
					speedKeysObj.set(20, strItmeid21);
					anyKeyFound = true;
			}
			if (strItmeid22 == null || strItmeid22.trim().length() == 0) {
					speedKeysObj.set(21, strNull);
			} else {
					speedKeysObj.set(21, strItmeid22);
					anyKeyFound = true;
			}
			if (strItmeid23 == null || strItmeid23.trim().length() == 0) {
					speedKeysObj.set(22, strNull);
			} else {
					speedKeysObj.set(22, strItmeid23);
					anyKeyFound = true;
			}
			if (strItmeid24 == null || strItmeid24.trim().length() == 0) {
					speedKeysObj.set(23, strNull);
			} else {
					speedKeysObj.set(23, strItmeid24);
					anyKeyFound = true;
			}

			// no speed key set at all: mark the table to be cleared
			if (!anyKeyFound) {
				// A new handler is told to clear the table when no key has a value; the duplicate
				// check and saveSpeedKeys below still run afterwards.
				SpeedKeysTableHandler speedKeysTableHandler = new SpeedKeysTableHandler();
				speedKeysTableHandler.isClear(true);
			}
			
			// reject saving when an item is mapped to more than one speed key
			boolean flag=true;
			// The duplicate check reads SpeedKeys' array after all 24 set calls and skips null
			// slots. LinkedHashSet.add returns false when a value is already in the set, which
			// marks a repeat.
			String[] arr=speedKeysObj.getArr();
			Set dupkeys;
			if(arr!=null && arr.length>0){
				dupkeys= new LinkedHashSet();
				StringBuffer msg=new StringBuffer();
				for(int k=0;k<arr.length;k++){
					if(arr[k]!=null){
					boolean duplicate = dupkeys.add(arr[k]);
					if(!duplicate){
						// Each repeated value is listed once, because the indexOf test skips a
						// value whose "value," text is already in the message. Example: slots
						// holding A12, B7, A12, A12 give the message text "A12,".
						if(msg.indexOf(arr[k]+",")==-1){
						msg.append(arr[k]+",");
						}
							flag=false;
					}
					}
				}
				// The trailing comma is removed and the prefix added, so the example reads "these
				// items are associated with multiple speed keys A12". After the dialog, every
				// element of the returned array is set to null and the method returns without
				// saving. The on-screen areas keep their text so the user can correct it.
				if(flag==false){
				msg.deleteCharAt(msg.length()-1);
				msg.insert(0,"these items are associated with multiple speed keys ");
				String tempStr = msg.toString();
				JOptionPane.showMessageDialog(this, tempStr);
				for(int k=0;k<arr.length;k++){
				arr[k]=null;
				}
					return;
				}
			}
			// Persists the slots, shows the success message, then formLoad reloads them, so the
			// areas now show the stored values uppercased.
			speedKeysObj.saveSpeedKeys();
			JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_SUCESS_MESSAGE);
			
			formLoad();

		} catch (Exception e) {
			// Any exception from storing or reloading is only logged; the user sees no error
			// dialog.
			_logger.error(" Exception in SpeedKyes settings ", e);
		}
	}
			}else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
	}
/**
 * One-shot guard on the inherited submitFlag. The first call sets the flag and returns true, and
 * later calls return false until it is reset to false, as the supervisor branches here and Back on
 * the parent do. Two quick clicks therefore open only one screen.
 */
public boolean preventReSubmit() {
	if (submitFlag == true)
		return false;
	submitFlag = true;
	return true;
}
	/**
	 * Clears the parent's submitFlag so the parent's own navigation passes preventReSubmit again,
	 * shows the parent, refits it to this frame's device, then closes this screen. Edits in the
	 * areas that were not saved are discarded with the frame.
	 */
	private void jButtonBackActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			((JFrameParent)parent).submitFlag = false;
			parent.setVisible(true);
			((JFrameParent)parent).setWindowFull(graphicsDevice);
			dispose();
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	private void jButtonSpeedkeysActionPerformed(ActionEvent evt) {
		
	}
	
	/**
	 * Gated pattern with the FUNCTION_POS_SettingsTransactions right, opening JFrameTransaction.
	 */
	private void jButtonTranasactionsActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTransactions,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
							csa.setVisible(true);
							jButtonSave.setEnabled(true);
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
								JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
								jFrameTransaction.setVisible(true);
								dispose();
						}
					}
					}else if (FrameClickCount!=1){
						if(preventReSubmit()){
							JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
							jFrameTransaction.setVisible(true);
				            dispose();
							}
					}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
	}
	}

	/**
	 * Gated pattern with the FUNCTION_POS_SettingsReciept right, opening JFrameReciept.
	 */
	private void jButtonRecieptActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsReciept,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
							csa.setVisible(true);
							jButtonSave.setEnabled(true);
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
								JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
								jFrameReciept.setVisible(true);
								dispose();
						}
					}	
					}else if (FrameClickCount!=1){
						if(preventReSubmit()){
							JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
							jFrameReciept.setVisible(true);
				            dispose();
							}
					}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
	}
	}

	/**
	 * Gated pattern with the FUNCTION_POS_SettingsBackup right. It opens JFrameSettings and sets
	 * its FlagBackupAacess to false after the screen is shown.
	 */
	private void jButtonBackupActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
			if(FlagjButtonSave == false && FrameClickCount==0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsBackup,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
							csa.setVisible(true);
							jButtonSave.setEnabled(true);
							this.setEnabled(false);
							submitFlag =false;
						}else {
							if(preventReSubmit()){
								JFrameSettings jFrameBackup = new JFrameSettings(parent,graphicsDevice);
								jFrameBackup.setVisible(true);
								jFrameBackup.FlagBackupAacess = false;
								dispose();
						}
					}
					}else if (FrameClickCount!=1){
						if(preventReSubmit()){
							JFrameSettings jFrameBackup = new JFrameSettings(parent,graphicsDevice);
							jFrameBackup.setVisible(true);
							jFrameBackup.FlagBackupAacess = false;
							dispose();
						}
					}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
	}
	}
	
	/**
	 * Checks support availability again when clicked. When support is available, it turns off
	 * always-on-top for this frame and creates a SupportTypeSelection, which this method sets to
	 * not visible.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable()){
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
	private JButton jButtonPCCharge;
	private JButton jButtonClear1;
	private JButton jButtonSave;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton4;
	private JButton jButton5;
	private JButton jButton6;
	private JButton jButton7;
	private JButton jButton8;
	private JButton jButton9;
	private JButton jButton11;
	private JButton jButton13;
	private JButton jButton14;
	private JButton jButton15;
	private JButton jButton16;
	private JButton jButton17;
	private JButton jButton18;
	private JButton jButton19;
	private JButton jButton20;
	private JButton jButton21;
	private JButton jButton22;
	private JButton jButton23;
	private JButton jButton24;
	private JButton jButtonBack;
	private JButton jButtonTranasactions;
	private JButton jButtonReciept;
	private JButton jButtonBackup;
	private JLabel jLabel1;
	private JPanel jPanel1;
/**
 * Package-private areas 1 to 24 hold slots 0 to 23, and their text is the only copy of pending
 * edits until Save.
 */
JTextArea jTextArea1;
JTextArea jTextArea2;
JTextArea jTextArea3;
JTextArea jTextArea4;
JTextArea jTextArea5;
JTextArea jTextArea6;
JTextArea jTextArea7;
JTextArea jTextArea8;
JTextArea jTextArea9;
JTextArea jTextArea10;
JTextArea jTextArea11;
JTextArea jTextArea12;
JTextArea jTextArea13;
JTextArea jTextArea14;
JTextArea jTextArea15;
JTextArea jTextArea16;
JTextArea jTextArea17;
JTextArea jTextArea18;
JTextArea jTextArea19;
JTextArea jTextArea20;
JTextArea jTextArea21;
JTextArea jTextArea22;
JTextArea jTextArea23;
JTextArea jTextArea24;
/**
 * Each scroll pane wraps the area with the same number and is the component actually added to the
 * panel.
 */
JScrollPane jScrollPane1;
JScrollPane jScrollPane2;
JScrollPane jScrollPane3;
JScrollPane jScrollPane4;
JScrollPane jScrollPane5;
JScrollPane jScrollPane6;
JScrollPane jScrollPane7;
JScrollPane jScrollPane8;
JScrollPane jScrollPane9;
JScrollPane jScrollPane10;
JScrollPane jScrollPane11;
JScrollPane jScrollPane12;
JScrollPane jScrollPane13;
JScrollPane jScrollPane14;
JScrollPane jScrollPane15;
JScrollPane jScrollPane16;
JScrollPane jScrollPane17;
JScrollPane jScrollPane18;
JScrollPane jScrollPane19;
JScrollPane jScrollPane20;
JScrollPane jScrollPane21;
JScrollPane jScrollPane22;
JScrollPane jScrollPane23;
JScrollPane jScrollPane24;
private javax.swing.JLabel jLabelMode;

	private JButton jButtonAuthorize;
	private JButton jButtonSupport;
	
	/**
	 * Created by initQp in the two-argument constructor, but placed on the panel only when the
	 * role holds right "1057".
	 */
	private JButton jButtonQuickPick;
	private JButton jButtonFunctionkeys;
	private JButton jButtonLogo;
	private JButton jButtonAutoCoupon;
	private JButton jButtonCashDrawer;
	private JButton jButtonSTS;
	private JButton jButtonTCC;

	
	/**
	 * Must run after initComponents because it adds to jPanel1. The button is always created, but
	 * when hasDynamicRights for "1057" with "6" is false it is never added to the panel and cannot
	 * be clicked.
	 */
	public void initQp(){
		
		jButtonQuickPick = new JButton();
		if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), "1057", "6")) {
		ImageIcon QuickPickIcon = new ImageIcon("res/images/settings_qp_but.jpg");
		jButtonQuickPick.setIcon(QuickPickIcon);
		jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonQuickPick.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,1, 1));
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
		jButtonQuickPick.setBounds(875, 82, 116, 55);
		}
	}
	
	/**
	 * Gated on the FUNCTION_POS_SettingsSpeedKeys right. Unlike the other handlers, it passes 7 to
	 * the prompt and also sets FlagjButtonSave to true when prompting; that value stays until
	 * setFlagValuesForAccess replaces it.
	 */
	private void jButtonQuickPickActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
						if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys,"6")) {
							FrameClickCount=1;
							ConfirmSupervisorAccess csa=new ConfirmSupervisorAccess(this, 7, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
							csa.setVisible(true);
							jButtonSTS.setEnabled(true);
							this.setEnabled(false);
							FlagjButtonSave = true;
							submitFlag =false;
						}else {
							if(preventReSubmit()){
				                 // Like every target screen here, QuickPickConfig receives the
				                 // original parent rather than this frame.
				                 JFrameParent quickPickConfig = new QuickPickConfig(parent,graphicsDevice);
				                 quickPickConfig.setVisible(true);
				                 dispose();
						}
			}
			}else if (FrameClickCount!=1){
				if(preventReSubmit()){
					 JFrameParent quickPickConfig = new QuickPickConfig(parent,graphicsDevice);
	                 quickPickConfig.setVisible(true);
	                 dispose();
				}
					}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

}
