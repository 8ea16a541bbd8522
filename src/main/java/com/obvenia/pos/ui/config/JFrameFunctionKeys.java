/*
 * Shows and edits which item is assigned to each of 24 function-key slots (F1–F12 and
 * Shift+F1–Shift+F12) in a full-screen settings window, and links to the sibling settings screens.
 * formLoad reads stored names and item IDs through a FunctionKeys object into 24 read-only text
 * fields and the itemId array. A key button opens an item lookup frame and records its text field
 * in textField, so that setCustomText can later fill that field and the matching itemId slot. Save
 * copies itemId into a 28-slot array offset by four, persists it, then reloads. The navigation
 * handlers share a session-timeout check, a rights check with a supervisor fallback, and the
 * FrameClickCount, FlagjButtonSave and inherited submitFlag state.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.FunctionKeys;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameItemLookup;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Builds on JFrameParent and uses its setWindowFull, wrapInBackgroundImage, graphicsDevice and
 * submitFlag members, as well as the submitFlag of the parent frame it returns to.
 */
public class JFrameFunctionKeys  extends JFrameParent
{
	private static final long serialVersionUID = 7403716010372922693L;
	/**
	 * Read once per construction. The exact string "AUTH.NET" selects the Authorize button and its
	 * background image; any other value selects the PCCharge button and the default background.
	 */
	private String ActivePaymentGateway=null;
	/**
	 * Frame that Back re-shows and that every settings screen opened from here receives as its
	 * parent. Only the two-argument constructor sets it, so an instance built with the
	 * one-argument constructor keeps null here.
	 */
	private JFrameParent parent =null;
	/**
	 * Gateway to the stored key data. formLoad reads slot names and item IDs through it, and Save
	 * hands it the ID array and asks it to persist. Only the two-argument constructor creates it.
	 */
	private FunctionKeys functionKeysObj=null;
	/**
	 * On-screen keyboard owned by this frame, created in the two-argument constructor and used
	 * only by setKeyBoardData.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	private JFramePOSFunctionList jFramePOSFunctionList = null;
	private JFrameItemLookup jFrameItemLookup = null;
	/**
	 * Text field chosen by the most recent invokeItemlookup or invokePOSFunctionsList call. Both
	 * setCustomText overloads write into it, so one of those calls must come first; until then it
	 * is null.
	 */
	private JTextField  textField = null;
	/**
	 * Public and static, so any class can read it, but each run of the two-argument constructor
	 * replaces it with a fresh map. Keys are string codes and values are "menu -> function"
	 * labels. In this class only getkey could search it by label.
	 */
	public static HashMap<String, String> POSFUNCTIONS = null;
	/**
	 * Once setFlagValuesForAccess sets this to true, the navigation handlers skip the rights check
	 * and the resubmit guard and open their target frame directly.
	 */
	private boolean FlagjButtonSave=false;
	/**
	 * 0 means no supervisor confirmation is pending. 1 means a handler has opened
	 * ConfirmSupervisorAccess, and every later navigation click falls through both branches and
	 * does nothing until setFlagValuesForAccess resets this to 0.
	 */
	private int FrameClickCount=0;
	/**
	 * One item ID per slot: 0–11 are F1–F12 and 12–23 are Shift+F1–Shift+F12. An empty string
	 * marks an unassigned slot. Save persists these IDs, not the names shown in the fields.
	 */
	String [] itemId=new String[24];

	/**
	 * Builds the components and sizes the window only. It does not set parent, the keyboard,
	 * functionKeysObj or POSFUNCTIONS, and it does not call formLoad, so Save, Back and
	 * setKeyBoardData need an instance made by the other constructor.
	 */
	public JFrameFunctionKeys(GraphicsDevice pGraphicsDevice)
	{
		// Must be read before initComponents, because initComponents branches on it to decide
		// which gateway button to add.
		ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(pGraphicsDevice);
	}

	/**
	 * Full setup: components, full-screen sizing on the given device, a background image,
	 * collaborators, the static label table and finally the stored key data.
	 */
	public JFrameFunctionKeys(JFrameParent pParent,GraphicsDevice pGraphicsDevice) 
	{
		ActivePaymentGateway=PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		setWindowFull(pGraphicsDevice);
		// Uses the same "AUTH.NET" test as initComponents, so the background art always matches
		// the gateway button that was added.
		if(ActivePaymentGateway.equals("AUTH.NET"))
		{
			// setContentPane replaces the content pane that initComponents added jPanel1 to; the
			// wrapper returned by wrapInBackgroundImage becomes the new pane.
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_speedkeys_authrize_back.jpg")));		
		}	
		else
		{
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_speedkeys_back.jpg")));
		}
		// Stored before formLoad and before any handler can run, because Back and every navigation
		// handler pass or use this reference.
		parent = pParent;
		// Receives this frame as owner; setKeyBoardData later points it at one field at a time.
		jFrameKeyboard = new JFrameKeyboard(this);
		// Must exist before formLoad on the last line, which reads through it.
		functionKeysObj = new FunctionKeys();
		// A new map for every construction: a second instance replaces the first one's table for
		// all readers of the static field.
		POSFUNCTIONS = new HashMap<String, String>();
		POSFUNCTIONS.put("57", "Management -> Open Bank");
		POSFUNCTIONS.put("58", "Management -> Close Bank");
		POSFUNCTIONS.put("59", "Management -> CashDrawer");
		POSFUNCTIONS.put("105", "Management -> Batch Close");
		POSFUNCTIONS.put("60", "Transactions -> Normal Sale");
		POSFUNCTIONS.put("61", "Transactions -> Refund Sale");
		POSFUNCTIONS.put("62", "Transactions -> Cash Pickup");
		POSFUNCTIONS.put("63", "Transactions -> Cash Payout");
		POSFUNCTIONS.put("83", "Normal Sales -> Item Lookup");
		POSFUNCTIONS.put("78", "Normal Sales -> Add Inventory");
		POSFUNCTIONS.put("79", "Normal Sales -> Add Customer");
		POSFUNCTIONS.put("80", "Normal Sales -> Speed Keys");
		POSFUNCTIONS.put("81", "Normal Sales -> Price Check");
		POSFUNCTIONS.put("204", "Normal Sales -> QOH");
		POSFUNCTIONS.put("94", "Refund Sales -> Item Lookup");
		POSFUNCTIONS.put("93", "Refund Sales -> Add Inventory");
		POSFUNCTIONS.put("200", "Refund Sales -> Add Customer");
		POSFUNCTIONS.put("201", "Refund Sales -> Speed Keys");
		POSFUNCTIONS.put("202", "Refund Sales -> Price Check");
		POSFUNCTIONS.put("203", "Refund Sales -> QOH");
		POSFUNCTIONS.put("88", "Configuration -> Backup Settings");
		POSFUNCTIONS.put("89", "Configuration -> Receipt Settings");
		POSFUNCTIONS.put("90", "Configuration -> Transactions Settings");
		POSFUNCTIONS.put("91", "Configuration -> Speed Keys Settings");
		POSFUNCTIONS.put("92", "Configuration -> PCCharge Settings");
		POSFUNCTIONS.put("69", "Reports -> Daily Sales Summary");
		POSFUNCTIONS.put("68", "Reports -> Department Totals");
		POSFUNCTIONS.put("67", "Reports -> PLU Movement");
		POSFUNCTIONS.put("66", "Reports -> Hourly Sales");
		POSFUNCTIONS.put("103", "Reports -> Cash Balances");
		POSFUNCTIONS.put("104", "Reports -> Special Transactions");
		POSFUNCTIONS.put("70", "Utilities -> Backup");
		POSFUNCTIONS.put("71", "Utilities -> Restore");
		POSFUNCTIONS.put("205", "Utilities -> Transfer Items");
		// Runs last, after functionKeysObj is ready, so the 24 fields open already showing the
		// stored assignments.
		formLoad();
	}

	/**
	 * Creates every component, places it with absolute bounds on a null-layout panel and wires the
	 * listeners. The panel is 1024×768 and is added to the content pane at the end.
	 */
	private void initComponents() 
	{
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabelMode=new JLabel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		jButton4 = new JButton();
		jButton5 = new JButton();
		jButton6 = new JButton();
		jButton7 = new JButton();
		jButton8 = new JButton();
		jButton9 = new JButton();
		jButton10 = new JButton();
		jButton11 = new JButton();
		jButton12 = new JButton();
		jButton13 = new JButton();
		jButton14 = new JButton();
		jButton15 = new JButton();
		jButton16 = new JButton();
		jButton17 = new JButton();
		jButton18 = new JButton();
		jButton19 = new JButton();
		jButton20 = new JButton();
		jButton21 = new JButton();
		jButton22 = new JButton();
		jButton23 = new JButton();
		jButton24 = new JButton();
		jButtonSave = new JButton();
		jButtonClear1 = new JButton();
		jButtonPCCharge = new JButton();
		jButtonAuthorize = new JButton();
		jButtonBack = new JButton();
		jButtonTranasactions = new JButton();
		jButtonSpeedkeys = new JButton();
		jButtonFunctionkeys = new JButton();
		jButtonCashDrawer = new JButton();
		jButtonAutoCoupon = new JButton();
		jButtonReciept = new JButton();
		jButtonBackup = new JButton();
		jButtonLogo = new JButton();
		jButtonSTS=new JButton();
		jButtonTCC=new JButton();
		jButtonSupport = new JButton();
		jTextField1 = new JTextField();
		jTextField2 = new JTextField();
		jTextField3 = new JTextField();
		jTextField4 = new JTextField();
		jTextField5 = new JTextField();
		jTextField6 = new JTextField();
		jTextField7 = new JTextField();
		jTextField8 = new JTextField();
		jTextField9 = new JTextField();
		jTextField10 = new JTextField();
		jTextField11 = new JTextField();
		jTextField12 = new JTextField();
		jTextField13 = new JTextField();
		jTextField14 = new JTextField();
		jTextField15 = new JTextField();
		jTextField16 = new JTextField();
		jTextField17 = new JTextField();
		jTextField18 = new JTextField();
		jTextField19 = new JTextField();
		jTextField20 = new JTextField();
		jTextField21 = new JTextField();
		jTextField22 = new JTextField();
		jTextField23 = new JTextField();
		jTextField24 = new JTextField();

		// Null layouts on both the content pane and the panel: no layout manager moves anything,
		// so each component needs its own setBounds call or it stays at size zero.
		getContentPane().setLayout(null);
		// The window's close button has no effect; the user leaves through Back or one of the
		// navigation buttons, which dispose this frame themselves.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Function Keys Settings");
		setResizable(false);
		jPanel1.setLayout(null);
		// The null check keeps equalsIgnoreCase from being called on a missing mode. Any casing of
		// "training" shows the label at the top right (x 900).
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));			
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR); 
			jLabelMode.setText("Training Mode");			
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}		
		jPanel1.setBorder(BorderFactory.createBevelBorder(0));
		// Font style 1 is Font.BOLD; the same style value is used for every button and field
		// below.
		jLabel1.setFont(new Font("Arial", 1, 18));
		jLabel1.setText("Function Keys Mapping");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(370, 230, 225, 22);
		// Left column: F1–F12 buttons at x=100, 80 wide, rows 27 pixels apart starting at y=260.
		// Row n sits at 260+27(n−1), so F12 lands at 260+27×11=557.
		jButton1.setFont(new Font("Arial", 1, 14));
		jButton1.setText("F1");
		// Each key button forwards to its own handler. Handler n passes text field n and slot
		// index n−1 to invokeItemlookup.
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton1);
		jButton1.setBounds(100, 260, 80, 25);
		jButton2.setFont(new Font("Arial", 1, 14));
		jButton2.setText("F2");
		jButton2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton2ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton2);
		jButton2.setBounds(100, 287, 80, 25);
		jButton3.setFont(new Font("Arial", 1, 14));
		jButton3.setText("F3");
		jButton3.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton3ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton3);
		jButton3.setBounds(100, 314, 80, 25);
		jButton4.setFont(new Font("Arial", 1, 14));
		jButton4.setText("F4");
		jButton4.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton4ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton4);
		jButton4.setBounds(100, 341, 80, 25);
		jButton5.setFont(new Font("Arial", 1, 14));
		jButton5.setText("F5");
		jButton5.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton5ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton5);
		jButton5.setBounds(100, 368, 80, 25);
		jButton6.setFont(new Font("Arial", 1, 14));
		jButton6.setText("F6");
		jButton6.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton6ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton6);
		jButton6.setBounds(100, 395, 80, 25);
		jButton7.setFont(new Font("Arial", 1, 14));
		jButton7.setText("F7");
		jButton7.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton7ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton7);
		jButton7.setBounds(100, 422, 80, 25);
		jButton8.setFont(new Font("Arial", 1, 14));
		jButton8.setText("F8");
		jButton8.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton8ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton8);
		jButton8.setBounds(100, 449, 80, 25);
		jButton9.setFont(new Font("Arial", 1, 14));
		jButton9.setText("F9");
		jButton9.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton9ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton9);
		jButton9.setBounds(100, 476, 80, 25);
		jButton10.setFont(new Font("Arial", 1, 14));
		jButton10.setText("F10");
		jButton10.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton10ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton10);
		jButton10.setBounds(100, 503, 80, 25);
		jButton11.setFont(new Font("Arial", 1, 14));
		jButton11.setText("F11");
		jButton11.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton11ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton11);
		jButton11.setBounds(100, 530, 80, 25);
		jButton12.setFont(new Font("Arial", 1, 14));
		jButton12.setText("F12");
		jButton12.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton12ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton12);
		jButton12.setBounds(100, 557, 80, 25);
		// Right column: Shift+F1–Shift+F12 at x=440 and 110 wide for the longer labels. The rows
		// repeat the left column's y values, so Shift+Fn sits beside Fn.
		jButton13.setFont(new Font("Arial", 1, 14));
		jButton13.setText("Shift + F1");
		jButton13.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton13ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton13);
		jButton13.setBounds(440, 260, 110, 25);
		jButton14.setFont(new Font("Arial", 1, 14));
		jButton14.setText("Shift + F2");
		jButton14.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton14ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton14);
		jButton14.setBounds(440, 287, 110, 25);
		jButton15.setFont(new Font("Arial", 1, 14));
		jButton15.setText("Shift + F3");
		jButton15.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton15ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton15);
		jButton15.setBounds(440, 314, 110, 25);
		jButton16.setFont(new Font("Arial", 1, 14));
		jButton16.setText("Shift + F4");
		jButton16.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton16ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton16);
		jButton16.setBounds(440, 341, 110, 25);
		jButton17.setFont(new Font("Arial", 1, 14));
		jButton17.setText("Shift + F5");
		jButton17.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton17ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton17);
		jButton17.setBounds(440, 368, 110, 25);
		jButton18.setFont(new Font("Arial", 1, 14));
		jButton18.setText("Shift + F6");
		jButton18.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton18ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton18);
		jButton18.setBounds(440, 395, 110, 25);
		jButton19.setFont(new Font("Arial", 1, 14));
		jButton19.setText("Shift + F7");
		jButton19.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton19ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton19);
		jButton19.setBounds(440, 422, 110, 25);
		jButton20.setFont(new Font("Arial", 1, 14));
		jButton20.setText("Shift + F8");
		jButton20.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton20ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton20);
		jButton20.setBounds(440, 449, 110, 25);
		jButton21.setFont(new Font("Arial", 1, 14));
		jButton21.setText("Shift + F9");
		jButton21.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton21ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton21);
		jButton21.setBounds(440, 476, 110, 25);
		jButton22.setFont(new Font("Arial", 1, 14));
		jButton22.setText("Shift + F10");
		jButton22.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton22ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton22);
		jButton22.setBounds(440, 503, 110, 25);
		jButton23.setFont(new Font("Arial", 1, 14));
		jButton23.setText("Shift + F11");
		jButton23.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton23ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton23);
		jButton23.setBounds(440, 530, 110, 25);
		jButton24.setFont(new Font("Arial", 1, 14));
		jButton24.setText("Shift + F12");
		jButton24.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton24ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton24);
		jButton24.setBounds(440, 557, 110, 25);
		// Fields are not editable, so their text changes only through formLoad, setCustomText or
		// Clear. Alignment 2 is SwingConstants.LEFT, so the start of a name is what shows.
		jTextField1.setEditable(false);
		jTextField1.setFont(new Font("Arial", 1, 14));
		jTextField1.setAutoscrolls(false);
		jTextField1.setHorizontalAlignment(2);
		jPanel1.add(jTextField1);
		// F1–F12 fields start at x=190, which leaves a 10-pixel gap after the buttons that end at
		// 100+80=180. Each field shares its button's y value.
		jTextField1.setBounds(190, 260, 200, 25);
		jTextField2.setEditable(false);
		jTextField2.setFont(new Font("Arial", 1, 14));
		jTextField2.setAutoscrolls(false);
		jTextField2.setHorizontalAlignment(2);
		jPanel1.add(jTextField2);
		jTextField2.setBounds(190, 287, 200, 25);
		jTextField3.setEditable(false);
		jTextField3.setFont(new Font("Arial", 1, 14));
		jTextField3.setAutoscrolls(false);
		jTextField3.setHorizontalAlignment(2);
		jPanel1.add(jTextField3);
		jTextField3.setBounds(190, 314, 200, 25);
		jTextField4.setEditable(false);
		jTextField4.setFont(new Font("Arial", 1, 14));
		jTextField4.setAutoscrolls(false);
		jTextField4.setHorizontalAlignment(2);
		jPanel1.add(jTextField4);
		jTextField4.setBounds(190, 341, 200, 25);
		jTextField5.setEditable(false);
		jTextField5.setFont(new Font("Arial", 1, 14));
		jTextField5.setAutoscrolls(false);
		jTextField5.setHorizontalAlignment(2);
		jPanel1.add(jTextField5);
		jTextField5.setBounds(190, 368, 200, 25);
		jTextField6.setEditable(false);
		jTextField6.setFont(new Font("Arial", 1, 14));
		jTextField6.setAutoscrolls(false);
		jTextField6.setHorizontalAlignment(2);
		jPanel1.add(jTextField6);
		jTextField6.setBounds(190, 395, 200, 25);
		jTextField7.setEditable(false);
		jTextField7.setFont(new Font("Arial", 1, 14));
		jTextField7.setAutoscrolls(false);
		jTextField7.setHorizontalAlignment(2);
		jPanel1.add(jTextField7);
		jTextField7.setBounds(190, 422, 200, 25);
		jTextField8.setEditable(false);
		jTextField8.setFont(new Font("Arial", 1, 14));
		jTextField8.setAutoscrolls(false);
		jTextField8.setHorizontalAlignment(2);
		jPanel1.add(jTextField8);
		jTextField8.setBounds(190, 449, 200, 25);
		jTextField9.setEditable(false);
		jTextField9.setFont(new Font("Arial", 1, 14));
		jTextField9.setAutoscrolls(false);
		jTextField9.setHorizontalAlignment(2);
		jPanel1.add(jTextField9);
		jTextField9.setBounds(190, 476, 200, 25);
		jTextField10.setEditable(false);
		jTextField10.setFont(new Font("Arial", 1, 14));
		jTextField10.setAutoscrolls(false);
		jTextField10.setHorizontalAlignment(2);
		jPanel1.add(jTextField10);
		jTextField10.setBounds(190, 503, 200, 25);
		jTextField11.setEditable(false);
		jTextField11.setFont(new Font("Arial", 1, 14));
		jTextField11.setAutoscrolls(false);
		jTextField11.setHorizontalAlignment(2);
		jPanel1.add(jTextField11);
		jTextField11.setBounds(190, 530, 200, 25);
		jTextField12.setEditable(false);
		jTextField12.setFont(new Font("Arial", 1, 14));
		jTextField12.setAutoscrolls(false);
		jTextField12.setHorizontalAlignment(2);
		jPanel1.add(jTextField12);
		jTextField12.setBounds(190, 557, 200, 25);
		jTextField13.setEditable(false);
		jTextField13.setFont(new Font("Arial", 1, 14));
		jTextField13.setAutoscrolls(false);
		jTextField13.setHorizontalAlignment(2);
		jPanel1.add(jTextField13);
		// Shift fields start at x=560, again 10 pixels past the Shift buttons, which end at
		// 440+110=550.
		jTextField13.setBounds(560, 260, 200, 25);
		jTextField14.setEditable(false);
		jTextField14.setFont(new Font("Arial", 1, 14));
		jTextField14.setAutoscrolls(false);
		jTextField14.setHorizontalAlignment(2);
		jPanel1.add(jTextField14);
		jTextField14.setBounds(560, 287, 200, 25);
		jTextField15.setEditable(false);
		jTextField15.setFont(new Font("Arial", 1, 14));
		jTextField15.setAutoscrolls(false);
		jTextField15.setHorizontalAlignment(2);
		jPanel1.add(jTextField15);
		jTextField15.setBounds(560, 314, 200, 25);
		jTextField16.setEditable(false);
		jTextField16.setFont(new Font("Arial", 1, 14));
		jTextField16.setAutoscrolls(false);
		jTextField16.setHorizontalAlignment(2);
		jPanel1.add(jTextField16);
		jTextField16.setBounds(560, 341, 200, 25);
		jTextField17.setEditable(false);
		jTextField17.setFont(new Font("Arial", 1, 14));
		jTextField17.setAutoscrolls(false);
		jTextField17.setHorizontalAlignment(2);
		jPanel1.add(jTextField17);
		jTextField17.setBounds(560, 368, 200, 25);
		jTextField18.setEditable(false);
		jTextField18.setFont(new Font("Arial", 1, 14));
		jTextField18.setAutoscrolls(false);
		jTextField18.setHorizontalAlignment(2);
		jPanel1.add(jTextField18);
		jTextField18.setBounds(560, 395, 200, 25);
		jTextField19.setEditable(false);
		jTextField19.setFont(new Font("Arial", 1, 14));
		jTextField19.setAutoscrolls(false);
		jTextField19.setHorizontalAlignment(2);
		jPanel1.add(jTextField19);
		jTextField19.setBounds(560, 422, 200, 25);
		jTextField20.setEditable(false);
		jTextField20.setFont(new Font("Arial", 1, 14));
		jTextField20.setAutoscrolls(false);
		jTextField20.setHorizontalAlignment(2);
		jPanel1.add(jTextField20);
		jTextField20.setBounds(560, 449, 200, 25);
		jTextField21.setEditable(false);
		jTextField21.setFont(new Font("Arial", 1, 14));
		jTextField21.setAutoscrolls(false);
		jTextField21.setHorizontalAlignment(2);
		jPanel1.add(jTextField21);
		jTextField21.setBounds(560, 476, 200, 25);
		jTextField22.setEditable(false);
		jTextField22.setFont(new Font("Arial", 1, 14));
		jTextField22.setAutoscrolls(false);
		jTextField22.setHorizontalAlignment(2);
		jPanel1.add(jTextField22);
		jTextField22.setBounds(560, 503, 200, 25);
		jTextField23.setEditable(false);
		jTextField23.setFont(new Font("Arial", 1, 14));
		jTextField23.setAutoscrolls(false);
		jTextField23.setHorizontalAlignment(2);
		jPanel1.add(jTextField23);
		jTextField23.setBounds(560, 530, 200, 25);
		jTextField24.setEditable(false);
		jTextField24.setFont(new Font("Arial", 1, 14));
		jTextField24.setAutoscrolls(false);
		jTextField24.setHorizontalAlignment(2);
		jPanel1.add(jTextField24);
		jTextField24.setBounds(560, 557, 200, 25);
		// Save and Clear share the bottom row at y=687, each 105×57, with Clear to the left at
		// x=507 and Save at x=689.
		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new Font("Arial", 1, 14));
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.setMaximumSize(new Dimension(69, 25));
		jButtonSave.setMinimumSize(new Dimension(69, 25));
		jButtonSave.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonSaveActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(689, 687, 105, 57);
		ImageIcon Clear1Icon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear1.setIcon(Clear1Icon);
		jButtonClear1.setFont(new Font("Arial", 1, 14));
		jButtonClear1.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonClear1.setBorderPainted(false);
		jButtonClear1.setPreferredSize(new Dimension(67, 25));
		jButtonClear1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				jButtonClear1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear1);
		jButtonClear1.setBounds(507,687, 105, 57);
		
		// Only one gateway button is added to the panel. Both branches use the same bounds
		// (873,86), so whichever button is chosen occupies the same place in the top bar.
		if(ActivePaymentGateway.equals("AUTH.NET"))
		{
			ImageIcon AuthorizeIcon = new ImageIcon("res/images/settings_authnet_but.jpg");
			jButtonAuthorize.setIcon(AuthorizeIcon);
			jButtonAuthorize.setFont(new Font("Arial", 1, 14));
			jButtonAuthorize.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
			jButtonAuthorize.setBorderPainted(false);
			jButtonAuthorize.setMaximumSize(new Dimension(123, 25));
			jButtonAuthorize.setMinimumSize(new Dimension(123, 25));
			jButtonAuthorize.setPreferredSize(new Dimension(123, 25));
			jButtonAuthorize.addActionListener(new java.awt.event.ActionListener()
			{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonAuthorizeActionPerformed(evt);
					}
			});
			jPanel1.add(jButtonAuthorize);
			jButtonAuthorize.setBounds(873,86, 110, 55);
		}
		else
		{
			ImageIcon PCChargeIcon = new ImageIcon("res/images/settings_pccharge_but.jpg");
			jButtonPCCharge.setIcon(PCChargeIcon);
			jButtonPCCharge.setFont(new Font("Arial", 1, 14));
			jButtonPCCharge.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
			jButtonPCCharge.setBorderPainted(false);
			jButtonPCCharge.setMaximumSize(new Dimension(123, 25));
			jButtonPCCharge.setMinimumSize(new Dimension(123, 25));
			jButtonPCCharge.setPreferredSize(new Dimension(123, 25));
			jButtonPCCharge.addActionListener(new java.awt.event.ActionListener()
			{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonPCChargeActionPerformed(evt);
					}
			});
		
			jPanel1.add(jButtonPCCharge);
			jButtonPCCharge.setBounds(873, 86, 110, 55);
			
		}
	
		// The Function Keys button gets no listener; it stands for this screen in the top bar, and
		// clicking it does nothing.
		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		jButtonFunctionkeys.setFont(new Font("Arial", 1, 14));
		jButtonFunctionkeys.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonFunctionkeys.setBorderPainted(false);
		jButtonFunctionkeys.setMaximumSize(new Dimension(123, 25));
		jButtonFunctionkeys.setMinimumSize(new Dimension(123, 25));
		jButtonFunctionkeys.setPreferredSize(new Dimension(123, 25));
		jPanel1.add(jButtonFunctionkeys);
		jButtonFunctionkeys.setBounds(873,30, 110, 50);
		
		// The top row at y=30 runs right to left: Function Keys 873, Cash Drawer 745, Auto Coupon
		// 615, STS 490, TCC 368. The second row at y=86 holds the gateway, Speed Keys,
		// Transactions, Receipt and Backup.
		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon);
		jButtonCashDrawer.setFont(new Font("Arial", 1, 14));
		jButtonCashDrawer.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonCashDrawer.setBorderPainted(false);
		jButtonCashDrawer.setMaximumSize(new Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new Dimension(123, 25));
		jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() 
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonCashDrawerActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 30, 110, 50);
		
		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon);
		jButtonAutoCoupon.setFont(new Font("Arial", 1, 14));
		jButtonAutoCoupon.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonAutoCoupon.setBorderPainted(false);
		jButtonAutoCoupon.setMaximumSize(new Dimension(123,25));
		jButtonAutoCoupon.setMinimumSize(new Dimension(123,25));
		jButtonAutoCoupon.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonAutoCouponActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonAutoCoupon);
		jButtonAutoCoupon.setBounds(615, 30, 110, 50);
		
		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
		jButtonSTS.setFont(new Font("Arial", 1, 14));
		jButtonSTS.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new Dimension(123,25));
		jButtonSTS.setMinimumSize(new Dimension(123,25));
		jButtonSTS.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonSTSActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 30, 110, 50);
		
		ImageIcon TCCIcon = new ImageIcon("res/images/tcc_but.jpg");
		jButtonTCC.setIcon(TCCIcon);
		jButtonTCC.setFont(new Font("Arial", 1, 14));
		jButtonTCC.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonTCC.setBorderPainted(false);
		jButtonTCC.setMaximumSize(new Dimension(123,25));
		jButtonTCC.setMinimumSize(new Dimension(123,25));
		jButtonTCC.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonTCCActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonTCC);
		jButtonTCC.setBounds(368, 30, 100, 50);
		
		// Back is the largest button (97×94) and sits at the lower right. Its handler restores the
		// parent rather than opening a sibling screen.
		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new Font("Arial", 1, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));		
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new Dimension(123, 25));
		jButtonBack.setMinimumSize(new Dimension(123, 25));
		jButtonBack.setPreferredSize(new Dimension(123, 25));
		jButtonBack.addActionListener(new java.awt.event.ActionListener() 
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonBackActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887,537, 97, 94);
		
		ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon);
		jButtonTranasactions.setFont(new Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonTranasactions.setBorderPainted(false);
	
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonTranasactionsActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(606, 86, 128, 55);
		
		ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonSpeedkeys.setIcon(SpeedkeysIcon);
		jButtonSpeedkeys.setFont(new Font("Arial", 1, 14));
		jButtonSpeedkeys.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSpeedkeys.setBorderPainted(false);
		jButtonSpeedkeys.setMaximumSize(new Dimension(123, 25));
		jButtonSpeedkeys.setMinimumSize(new Dimension(123, 25));
		jButtonSpeedkeys.setPreferredSize(new Dimension(123, 25));
		jButtonSpeedkeys.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonSpeedkeysActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonSpeedkeys);
		jButtonSpeedkeys.setBounds(745, 86, 116, 55);
		
		ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);
		jButtonReciept.setFont(new Font("Arial", 1, 14));
		jButtonReciept.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonReciept.setBorderPainted(false);
		jButtonReciept.setMaximumSize(new Dimension(123, 25));
		jButtonReciept.setMinimumSize(new Dimension(123, 25));
		jButtonReciept.setPreferredSize(new Dimension(123, 25));
		jButtonReciept.addActionListener(new java.awt.event.ActionListener() 
		{
			
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonRecieptActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonReciept);
		jButtonReciept.setBounds(504, 86, 90, 55);
		
		ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new Font("Arial", 1, 14));
		jButtonBackup.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.setMaximumSize(new Dimension(123, 25));
		jButtonBackup.setMinimumSize(new Dimension(123, 25));
		jButtonBackup.setPreferredSize(new Dimension(123, 25));
		jButtonBackup.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonBackupActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonBackup);
		jButtonBackup.setBounds(398, 86, 96, 55);
		
		// The icon reflects live-support availability at build time only; the click handler checks
		// availability again when pressed.
		ImageIcon supportIcon=null;
		if(Miscellaneous.isLiveSupportAvailable())
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener()
		{
					public void actionPerformed(java.awt.event.ActionEvent evt) 
					{
						jButtonjButtonSupportActionPerformed(evt);
					}
        });
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		// Loaded from images/ rather than res/images, so the merchant logo is resolved from a
		// different directory than the rest of the artwork.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon!=null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100,83,110,110);
		
		getContentPane().add(jPanel1);
		// The panel gets its full 1024×768 size only after all children are placed; the children's
		// coordinates are relative to this panel.
		jPanel1.setBounds(0, 0, 1024, 768);
		// Called after every button and field has been added to jPanel1, and before pack, with
		// this frame and its graphicsDevice.
		FunctionKeySetting.setActions(jPanel1,this, graphicsDevice);
		pack();
	} 

	/**
	 * Shift+F12 maps to slot 23, the last index of itemId. On a timed-out session the re-login
	 * screen is shown and this frame is disposed instead.
	 */
	private void jButton24ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField24, 23);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton23ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField23, 22);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Shift+F10 uses slot 21. All 24 key handlers differ only in the field and index they pass.
	 */
	private void jButton22ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField22, 21);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton21ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField21, 20);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton20ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField20, 19);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton19ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField19, 18);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton18ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField18, 17);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton17ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField17, 16);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton16ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField16, 15);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton15ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField15, 14);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton14ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField14, 13);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Shift+F1 uses jTextField13 and slot 12, the first index of the right column. Slots 0–11
	 * belong to the plain F keys.
	 */
	private void jButton13ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField13, 12);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * F12 uses slot 11, the last of the plain F keys.
	 */
	private void jButton12ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField12, 11);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
		
	}

	private void jButton11ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField11, 10);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
		
	}

	private void jButton10ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField10, 9);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton9ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField9, 8);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton8ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField8, 7);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton7ActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField7, 6);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton6ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField6, 5);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton5ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField5, 4);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton4ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField4, 3);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButton3ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField3, 2);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
  
	private void jButton2ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField2, 1);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * F1 uses jTextField1 and slot 0. Both the lookup and setCustomText use this zero-based index,
	 * and setCustomText writes it straight into itemId.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
			invokeItemlookup(jTextField1, 0);
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * TCC has no rights check, only the resubmit guard. On timeout it shows the re-login screen
	 * but leaves this frame undisposed, unlike most handlers here.
	 */
	private void jButtonTCCActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(preventReSubmit())
			{
				// The new frame receives this screen's parent, not this screen, so Back from there
				// returns to the same parent.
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
	 * Records the target field, shows the function list with this frame as owner, then disposes
	 * this frame. setCustomText(String) later writes into the recorded field.
	 */
	public void invokePOSFunctionsList(JTextField jTextField)
	{
		jFramePOSFunctionList = new JFramePOSFunctionList(this,graphicsDevice);
		textField=jTextField;
		jFramePOSFunctionList.setVisible(true);
		dispose();
	}
	
	/**
	 * lPosition is the zero-based slot (0–23) handed to the lookup frame. setFormName tags the
	 * caller as this screen, and setHotKeys(false) is called before the lookup is shown.
	 */
	public void invokeItemlookup(JTextField jTextField, int lPosition)
	{
		jFrameItemLookup = new JFrameItemLookup(this,graphicsDevice,lPosition);
		jFrameItemLookup.setFormName("jFrameFunctionKeys");
		// Recorded before this frame is disposed, so that setCustomText can reach the right field
		// when the lookup reports a choice.
		textField=jTextField;
		jFrameItemLookup.setHotKeys(false);
		jFrameItemLookup.setVisible(true);
		// dispose is called after the lookup is made visible. Swing keeps the frame's fields and
		// their state, so they can still be updated and shown again later.
		dispose();
	}

	/**
	 * If the name is "De-Assign Key" in any casing, the field is blanked. Otherwise the name is
	 * shown and the ID is stored at itemId[lKeyNumber]. A key number outside 0–23 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setCustomText(String lItemID, String lItemName, int lKeyNumber)
	{
		textField.setHorizontalAlignment(textField.LEFT);
		// The null check keeps a missing name from reaching equalsIgnoreCase; a null name goes to
		// the else branch and is handed to setText.
		if(lItemName!=null && lItemName.equalsIgnoreCase("De-Assign Key"))
		{
			textField.setText("");
		}	
		else
		{
			textField.setText(lItemName);
			itemId[lKeyNumber]=lItemID;
		}	
		// Moves the caret to the start so a long item name shows from its first character in the
		// 200-pixel field.
		textField.setCaretPosition(0);
	}

	/**
	 * Only changes the display text of the recorded field; itemId is not touched here, so Save
	 * keeps whatever ID that slot already had.
	 */
	public void setCustomText(String lData)
	{
		textField.setHorizontalAlignment(textField.LEFT);
		if(lData!=null && lData.equalsIgnoreCase("De-Assign Key"))
		{
			textField.setText("");
		}	
		else
		{
			textField.setText(lData);
		}	
		textField.setCaretPosition(0);
	}

	/**
	 * Hands the field to the on-screen keyboard and opens it at this frame's top-left corner. It
	 * needs the keyboard created by the two-argument constructor.
	 */
	public void setKeyBoardData(JTextField field)
	{
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y); 
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Fills itemId and all 24 fields from stored data. It is also called after every Save, so the
	 * fields show what the store holds, not what was typed.
	 */
	public void formLoad()
	{
		// Runs before the loop below, which reads names by index 4–27 and IDs by index 0–23
		// through the same object.
		functionKeysObj.getFunctionKeysItemIDs();
		// 28 slots to match the store's indexing; slots 0–3 are never filled, and only 4–27 are
		// read below.
		String[] keyValues = new String[28];
		String strNull="";
		int size = 28;
		// Each i maps to field i−3 and itemId[i−4]. For example, i=4 fills F1 and itemId[0], and
		// i=27 fills Shift+F12 and itemId[23]. A null or blank name sets both to "", so that slot
		// loads as unassigned even if an ID is stored for it.
		for (int i = 4; i < size; i++)
		{
			 keyValues[i] = functionKeysObj.get(i);
			 if(keyValues[i]==null || keyValues[i].trim().length()==0)
			 {
				 keyValues[i]=strNull;
				 itemId[i-4]=strNull;
			 }
			 else
			 {
				 itemId[i-4]= functionKeysObj.getItemId(i-4);
			 }
		}
		
		// Fields 1–24 take keyValues[4] to [27] in order. The loop has replaced every null in that
		// range, so the toString calls cannot hit null.
		jTextField1.setHorizontalAlignment(jTextField1.LEFT); 
		jTextField1.setText(keyValues[4].toString());
		jTextField1.setCaretPosition(0);
		
		jTextField2.setHorizontalAlignment(jTextField2.LEFT);
		jTextField2.setText(keyValues[5].toString());
		jTextField2.setCaretPosition(0);
		
		jTextField3.setHorizontalAlignment(jTextField3.LEFT);
		jTextField3.setText(keyValues[6].toString());
		jTextField3.setCaretPosition(0);
		
		jTextField4.setHorizontalAlignment(jTextField4.LEFT);
		jTextField4.setText(keyValues[7].toString());
		jTextField4.setCaretPosition(0);
		
		jTextField5.setHorizontalAlignment(jTextField5.LEFT);
		jTextField5.setText(keyValues[8].toString());
		jTextField5.setCaretPosition(0);
		
		jTextField6.setHorizontalAlignment(jTextField6.LEFT);
		jTextField6.setText(keyValues[9].toString());
		jTextField6.setCaretPosition(0);
		
		jTextField7.setHorizontalAlignment(jTextField7.LEFT);
		jTextField7.setText(keyValues[10].toString());
		jTextField7.setCaretPosition(0);
		
		jTextField8.setHorizontalAlignment(jTextField8.LEFT);
		jTextField8.setText(keyValues[11].toString());
		jTextField8.setCaretPosition(0);
		
		jTextField9.setHorizontalAlignment(jTextField9.LEFT);
		jTextField9.setText(keyValues[12].toString());
		jTextField9.setCaretPosition(0);
		
		jTextField10.setHorizontalAlignment(jTextField10.LEFT);
		jTextField10.setText(keyValues[13].toString());
		jTextField10.setCaretPosition(0);
		
		jTextField11.setHorizontalAlignment(jTextField11.LEFT);
		jTextField11.setText(keyValues[14].toString());
		jTextField11.setCaretPosition(0);
		
		jTextField12.setHorizontalAlignment(jTextField12.LEFT);
		jTextField12.setText(keyValues[15].toString());
		jTextField12.setCaretPosition(0);
		
		jTextField13.setHorizontalAlignment(jTextField13.LEFT);
		jTextField13.setText(keyValues[16].toString());
		jTextField13.setCaretPosition(0);
		
		jTextField14.setHorizontalAlignment(jTextField14.LEFT);
		jTextField14.setText(keyValues[17].toString());
		jTextField14.setCaretPosition(0);
		
		jTextField15.setHorizontalAlignment(jTextField15.LEFT);
		jTextField15.setText(keyValues[18].toString());
		jTextField15.setCaretPosition(0);
		
		jTextField16.setHorizontalAlignment(jTextField16.LEFT);
		jTextField16.setText(keyValues[19].toString());
		jTextField16.setCaretPosition(0);
		
		jTextField17.setHorizontalAlignment(jTextField17.LEFT);
		jTextField17.setText(keyValues[20].toString());
		jTextField17.setCaretPosition(0);
		
		jTextField18.setHorizontalAlignment(jTextField18.LEFT);
		jTextField18.setText(keyValues[21].toString());
		jTextField18.setCaretPosition(0);
		
		jTextField19.setHorizontalAlignment(jTextField19.LEFT);
		jTextField19.setText(keyValues[22].toString());
		jTextField19.setCaretPosition(0);
		
		jTextField20.setHorizontalAlignment(jTextField20.LEFT);
		jTextField20.setText(keyValues[23].toString());
		jTextField20.setCaretPosition(0);
		
		jTextField21.setHorizontalAlignment(jTextField21.LEFT);
		jTextField21.setText(keyValues[24].toString());
		jTextField21.setCaretPosition(0);
		
		jTextField22.setHorizontalAlignment(jTextField22.LEFT);
		jTextField22.setText(keyValues[25].toString());
		jTextField22.setCaretPosition(0);
		
		jTextField23.setHorizontalAlignment(jTextField23.LEFT);
		jTextField23.setText(keyValues[26].toString());
		jTextField23.setCaretPosition(0);
		
		jTextField24.setHorizontalAlignment(jTextField24.LEFT);
		jTextField24.setText(keyValues[27].toString());
		jTextField24.setCaretPosition(0);
	}

	/**
	 * Opens the Authorize.Net settings screen. If the user lacks the right, a supervisor
	 * confirmation is opened instead; after setFlagValuesForAccess(true), a later click opens the
	 * screen directly.
	 */
	private void jButtonAuthorizeActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			// First-click path: no pending confirmation and no prior approval.
			if(FlagjButtonSave==false && FrameClickCount==0)
			{
			
				// The rights check takes the current role, this screen's function code and the
				// literal "6", passed as-is.
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsAuthrizeDotNet ,"6"))
				{
					// Set before the confirmation is shown, so further navigation clicks fall
					// through both branches while it is pending. Disabling the frame also blocks
					// input until something re-enables it.
					FrameClickCount=1;
					// The function code is a string constant parsed to int here; a non-numeric
					// value would throw NumberFormatException.
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
					csa.setVisible(true);
					jButtonCashDrawer.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{			
					// The inherited submitFlag lets only the first successful click open a frame;
					// a quick second click gets false and does nothing.
					if(preventReSubmit())
					{
						JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent,graphicsDevice);
						jFrameAuthrize.setVisible(true);
						dispose();
					}
				}
			}
			else if(FrameClickCount!=1)
			{ 
				JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent,graphicsDevice);
				jFrameAuthrize.setVisible(true);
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
	 * Same flow as the Authorize handler, for the PCCharge settings screen, using the PCCharge
	 * function code.
	 */
	private void jButtonPCChargeActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(FlagjButtonSave==false && FrameClickCount==0) 
			{	
			
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsPCCharge ,"6"))
				{
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
					csa.setVisible(true);
					jButtonCashDrawer.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{ 
					if(preventReSubmit())
					{
						JFrameParent jFramePCCharge = new JFramePCCharge(parent,graphicsDevice);
						jFramePCCharge.setVisible(true);
						dispose();
					}
				}
			}
			else if(FrameClickCount!=1)
			{
				JFrameParent jFramePCCharge = new JFramePCCharge(parent,graphicsDevice);
				jFramePCCharge.setVisible(true);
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
	 * Cash drawer settings. Here the frame is opened only from inside the rights-granted branch,
	 * guarded by preventReSubmit.
	 */
	private void jButtonCashDrawerActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(FlagjButtonSave==false && FrameClickCount==0) 
			{	
			
				// Without the right, the supervisor confirmation path below sets FrameClickCount
				// to 1 and disables this frame.
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCashDrawer ,"6"))
				{
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonCashDrawer.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{
					if(preventReSubmit())
					{
						JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						dispose();
					}	
					else if(FrameClickCount!=1)
					{
						JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent,graphicsDevice);
						jFrameCashDrawer.setVisible(true);
						dispose();
					}	
				}	
			}
		}	
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * Auto-coupon settings with the usual rights, confirmation and FlagjButtonSave flow. On
	 * timeout it shows the re-login screen without disposing this frame.
	 */
	private void jButtonAutoCouponActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{	
			if(FlagjButtonSave==false && FrameClickCount==0)
			{
				
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsCouponAutoRingUp ,"6"))
				{
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
					csa.setVisible(true);
					jButtonAutoCoupon.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{
				
					if(preventReSubmit())
					{
						JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent,graphicsDevice);
						jFrameAutoCoupon.setVisible(true);
						dispose();
					}	
				}
			}
			else if(FrameClickCount!=1)
			{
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
	 * STS gift-card settings, same pattern as auto-coupon, including leaving this frame open on
	 * timeout.
	 */
	private void jButtonSTSActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{	
			if(FlagjButtonSave==false && FrameClickCount==0)
			{
				
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsSTS ,"6"))
				{
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{
					if(preventReSubmit())
					{
						JFrame jFrameSTS = new JFrameSTSGiftCard(parent,graphicsDevice);
						jFrameSTS.setVisible(true);
						dispose();
					}		
				}
			}
			else if(FrameClickCount!=1)
			{ 	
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
	 * Blanks all 24 fields and IDs in memory only; nothing is stored until Save. Until then, a
	 * formLoad would bring the stored values back.
	 */
	private void jButtonClear1ActionPerformed(ActionEvent evt) 
	{
		String strClear = "";
		jTextField1.setText(strClear);
		jTextField2.setText(strClear);
		jTextField3.setText(strClear);
		jTextField4.setText(strClear);
		jTextField5.setText(strClear);
		jTextField6.setText(strClear);
		jTextField7.setText(strClear);
		jTextField8.setText(strClear);
		jTextField9.setText(strClear);
		jTextField10.setText(strClear);
		jTextField11.setText(strClear);
		jTextField12.setText(strClear);
		jTextField13.setText(strClear);
		jTextField14.setText(strClear);
		jTextField15.setText(strClear);
		jTextField16.setText(strClear);
		jTextField17.setText(strClear);
		jTextField18.setText(strClear);
		jTextField19.setText(strClear);
		jTextField20.setText(strClear);
		jTextField21.setText(strClear);
		jTextField22.setText(strClear);
		jTextField23.setText(strClear);
		jTextField24.setText(strClear);
		
		// Uses "", the same value formLoad gives unassigned slots, so a cleared slot saves exactly
		// like one that was never set.
		for(int lCount=0;lCount<24;lCount++)
		{
			itemId[lCount]=strClear;
		}	
		
	}
	
	
	/**
	 * Resets FrameClickCount to 0 so navigation clicks are accepted again. With true, the next
	 * click bypasses the rights check; with false, the check runs again.
	 */
	public void setFlagValuesForAccess(boolean fValue)
	{
		FrameClickCount=0;
		FlagjButtonSave=fValue;
	}
	
	/**
	 * Persists the item IDs of all 24 slots and refreshes the display. It needs the two-argument
	 * constructor's functionKeysObj.
	 */
	private void jButtonSaveActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{	
			// The field texts are collected only for the hasValue check; the store receives the
			// IDs from itemId, not these names.
			String[] valueArr =new String[24];
			valueArr[0]=jTextField1.getText();
			valueArr[1]=jTextField2.getText();
			valueArr[2]=jTextField3.getText();
			valueArr[3]=jTextField4.getText();
			valueArr[4]=jTextField5.getText();
			valueArr[5]=jTextField6.getText();
			valueArr[6]=jTextField7.getText();
			valueArr[7]=jTextField8.getText();
			valueArr[8]=jTextField9.getText();
			valueArr[9]=jTextField10.getText();
			valueArr[10]=jTextField11.getText();
			valueArr[11]=jTextField12.getText();
			valueArr[12]=jTextField13.getText();
			valueArr[13]=jTextField14.getText();
			valueArr[14]=jTextField15.getText();
			valueArr[15]=jTextField16.getText();
			valueArr[16]=jTextField17.getText();
			valueArr[17]=jTextField18.getText();
			valueArr[18]=jTextField19.getText();
			valueArr[19]=jTextField20.getText();
			valueArr[20]=jTextField21.getText();
			valueArr[21]=jTextField22.getText();
			valueArr[22]=jTextField23.getText();
			valueArr[23]=jTextField24.getText();
			
			if(hasValue(valueArr))
			{
				// Shifts the IDs up by four to match the store's 4–27 indexing. For example,
				// itemId[0] (F1) goes to lArr[4] and itemId[23] to lArr[27]; lArr[0–3] stay null.
				String[] lArr =new String[28];
				for (int lCtr = 4; lCtr < lArr.length; lCtr++) 
				{
					lArr[lCtr]=itemId[lCtr-4];
				}
				functionKeysObj.setA(lArr);
				// Returns success as a boolean; only on success is
				// FunctionKeySetting.setFunctionKeyMap called, before the success dialog is shown.
				boolean status = functionKeysObj.saveFunctioKeys();
	        
				if(status)
				{
	       		    //function keymap
					FunctionKeySetting.setFunctionKeyMap();
	       	
		       	    JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_SUCESS_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
				}
				// Reloads after either outcome, so on failure the fields revert to what the store
				// still holds.
				formLoad();
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Fields Data Missing", "[POS System] Error ",JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * The first call sets the inherited submitFlag and returns true; every later call returns
	 * false while the flag stays set. Nothing in this class clears this frame's own flag.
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
	    }
	    	return true;   	    
	}
	
	/**
	 * Returns to the parent: it re-enables the parent's resubmit guard, shows the parent
	 * full-screen on this frame's device, then disposes this frame.
	 */
	private void jButtonBackActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{	
			// Clearing the parent's flag lets the parent's own preventReSubmit return true again,
			// so its buttons can open screens once more.
			parent.submitFlag=false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * Speed-key settings (JFrameHotKeys), following the same rights, confirmation and
	 * FlagjButtonSave flow as the other settings buttons.
	 */
	private void jButtonSpeedkeysActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(FlagjButtonSave==false && FrameClickCount==0)
			{
				
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsSpeedKeys ,"6"))
				{
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSpeedkeys.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{
					if(preventReSubmit())
					{
					    JFrameParent jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
						jFrameHotKeys.setVisible(true);
						dispose();
					}
				}
			}
			else if(FrameClickCount!=1)
			{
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
	 * Transaction settings, same flow, with this screen's parent handed on to the new frame.
	 */
	private void jButtonTranasactionsActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(FlagjButtonSave==false && FrameClickCount==0)
			{
			
				if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsTransactions ,"6"))
				{
					FrameClickCount=1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
					csa.setVisible(true);
					jButtonTranasactions.setEnabled(true);
					this.setEnabled(false);
				}
				else
				{	
					if(preventReSubmit())
					{
						JFrameParent jFrameTransaction = new JFrameTransaction(parent,graphicsDevice);
						jFrameTransaction.setVisible(true);
						dispose();
					}
				}
			}
			else if(FrameClickCount!=1)
			{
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
	 * Receipt settings, same flow, using the receipt function code for both the rights check and
	 * the supervisor confirmation.
	 */
	private void jButtonRecieptActionPerformed(ActionEvent evt)
	{
		
		if(!UserManagement.getInstance().sessionTimedout())
		{
		
				if(FlagjButtonSave==false && FrameClickCount==0)
				{				
				
					if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsReciept ,"6"))
					{
						FrameClickCount=1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
						csa.setVisible(true);
						jButtonReciept.setEnabled(true);
						this.setEnabled(false);
					}
					else
					{	
					
						if(preventReSubmit())
						{
							JFrameParent jFrameReciept = new JFrameReciept(parent,graphicsDevice);
							jFrameReciept.setVisible(true);
							dispose();
						}	
					}	
				}
				else if(FrameClickCount!=1)
				{ 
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
	 * Backup settings open JFrameSettings. Its FlagBackupAacess field is set to false right after
	 * the frame is made visible, on both the direct and the approved path.
	 */
	private void jButtonBackupActionPerformed(ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout())
		{
			
				if(FlagjButtonSave==false && FrameClickCount==0) 
				{	
					if(!UserManagement.getInstance().hasDynamicRights( UserManagement.getRoleID(),Constants.FUNCTION_POS_SettingsBackup ,"6"))
					{
						FrameClickCount=1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,12,Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
						csa.setVisible(true);
						jButtonReciept.setEnabled(true);
						this.setEnabled(false);
					}
					else
					{	
					
						if(preventReSubmit())
						{					
							JFrameSettings jFrameBackup = new JFrameSettings(parent,graphicsDevice);
							jFrameBackup.setVisible(true);
							jFrameBackup.FlagBackupAacess=false;
							dispose();
						}
					}
				}
				else if(FrameClickCount!=1)
				{
					JFrameSettings jFrameBackup = new JFrameSettings(parent,graphicsDevice);
					jFrameBackup.setVisible(true);
					jFrameBackup.FlagBackupAacess=false;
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
	 * Reverse lookup: returns the first key whose trimmed value equals pValue ignoring case, or
	 * null for a null map or no match. HashMap order is unspecified, so with duplicate labels any
	 * matching key may come back.
	 */
	@SuppressWarnings("unused")
	private String getkey(HashMap<String, String> pMap,String pValue)
	{
		if(pMap!=null)
		{
			Set<String> lKeySet=pMap.keySet();
			Iterator<String> lItr=lKeySet.iterator();
			String lKey=null;
			while(lItr.hasNext())
			{
				lKey=lItr.next();
				// The null check keeps a key with a null value from failing on trim.
				if(pMap.get(lKey)!=null && pMap.get(lKey).trim().equalsIgnoreCase(pValue))
				{
					return lKey;
				}	
			}
		}	
		return null;
	}
	
	/**
	 * Scans the array and returns true at the first element with non-blank text after trimming.
	 */
	private boolean hasValue(String[] pArr)
	{
		if(pArr!=null && pArr.length>0)
		{
			for(String lValue:pArr)
			{
				if(lValue!=null && lValue.trim().length()>0)
				{
					return true;
				}
			}	
		}
		return true;
	}
	
	/**
	 * Acts only if live support is available when clicked. It turns off always-on-top for this
	 * frame, then creates a SupportTypeSelection.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) 
	{
		if(Miscellaneous.isLiveSupportAvailable())
		{
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}	
	
	/**
	 * Title label "Function Keys Mapping", placed above both columns.
	 */
	private JLabel jLabel1;
	/**
	 * Added to the panel only in training mode; otherwise it is created but never shown.
	 */
	private JLabel jLabelMode;
	/**
	 * Root panel for every component. The two-argument constructor wraps it in a background image
	 * and makes the wrapper the content pane.
	 */
	private JPanel jPanel1;
	/**
	 * jButton1–jButton24 are the key buttons: 1–12 are F1–F12 and 13–24 are Shift+F1–Shift+F12,
	 * matching itemId slots 0–23.
	 */
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton4;
	private JButton jButton5;
	private JButton jButton6;
	private JButton jButton7;
	private JButton jButton8;
	private JButton jButton9;
	private JButton jButton10;
	private JButton jButton11;
	private JButton jButton12;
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
	private JButton jButtonBackup ;
	private JButton jButtonClear1;
	private JButton jButtonLogo ;
	private JButton jButtonPCCharge ;
	private JButton jButtonAuthorize ;
	private JButton jButtonReciept ;
	private JButton jButtonSave ;
	private JButton jButtonTranasactions ;
	private JButton jButtonSpeedkeys ;
	private JButton jButtonFunctionkeys ;
	private JButton jButtonCashDrawer ;
	private JButton jButtonAutoCoupon ;
	private JButton jButtonSTS ;
	private JButton jButtonTCC ;
	/**
	 * jTextField1–jTextField24 show the names of slots 0–23 in the same order as the key buttons.
	 * They are read-only and filled by formLoad, setCustomText and Clear.
	 */
	private JTextField jTextField1;
	private JTextField jTextField2; 
	private JTextField jTextField3;
	private JTextField jTextField4;
	private JTextField jTextField5;
	private JTextField jTextField6;
	private JTextField jTextField7;
	private JTextField jTextField8;
	private JTextField jTextField9;
	private JTextField jTextField10;
	private JTextField jTextField11;
	private JTextField jTextField12;
	private JTextField jTextField13;
	private JTextField jTextField14;
	private JTextField jTextField15;
	private JTextField jTextField16;
	private JTextField jTextField17;
	private JTextField jTextField18;
	private JTextField jTextField19;
	private JTextField jTextField20;
	private JTextField jTextField21;
	private JTextField jTextField22;
	private JTextField jTextField23;
	private JTextField jTextField24;
	/**
	 * Live-support button; its icon is chosen at build time and its action is checked again at
	 * click time.
	 */
	private JButton jButtonSupport ;
}
