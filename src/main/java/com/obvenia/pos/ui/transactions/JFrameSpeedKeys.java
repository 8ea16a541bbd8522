/*
 * Shows a full-screen grid of 24 speed-key buttons over a parent sales form and turns a key press
 * into an item added to that form. formLoad reads labels and item ids from SpeedKeys, wraps each
 * label in HTML table markup for its button and keeps the ids in itemId by key index. Each button
 * handler first checks the user session: if it is live, the handler passes the key's id to
 * addRow(String); if it has timed out, the handler opens the re-login screen and closes this
 * window. addRow(String) works on a JFrameExchangeSale parent and records disclaimer and
 * sold-receipt choices in that class's shared maps. addRow(JButton) instead takes the item name
 * from the button's HTML, looks up price and tax data, and routes the row to a NormalSale or
 * Refund parent by parentType. Cancel shows the parent again and gives focus to the form named by
 * setFormName.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SpeedKeys;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.ProductHunter;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * 
 * This Form is used to simulate use of speed keys on the keyboard of POS.
 */
public class JFrameSpeedKeys extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922751L;
	/**
	 * Form that opened this window. It is hidden while the keys are shown, shown again on cancel
	 * or after an item is added, and cast to a concrete form class chosen by parentType or
	 * FormName.
	 */
	JFrameParent parent = null;
	/**
	 * Only the three constructors that take a parent and a GraphicsDevice create this. formLoad
	 * dereferences it, so instances built by the other two constructors cannot load keys.
	 */
	private SpeedKeys speedKeysObj = null;
	String strItemValue = null;
	/**
	 * Read by addRow(JButton) and compared ignoring case against "NormalSale", "Refund" and
	 * "RefundVerified"; addRow(String) also passes it on to ProductHunter. Any other value, or
	 * null, means addRow(JButton) adds nothing to the parent.
	 */
	String parentType = null;
	/**
	 * Read only by the cancel handler to pick which form class gets focus; it stays null unless
	 * setFormName is called.
	 */
	String FormName = null;
	Vector rows;
	Vector columns;
	/**
	 * Speed-key item ids by zero-based key index: button N reads itemId[N-1]. formLoad replaces
	 * this array and fills indexes 0 to 23, storing "" for a key with no id.
	 */
	String itemId[] = new String[25];
	/**
	 * True or false only when the four-argument constructor sets it; every other constructor
	 * leaves the default false.
	 */
	boolean msaleORreturn;
	boolean duplicateFlag = true;
	
	HashSet hashSet = new HashSet();

	public boolean getmsaleORreturnFlag() {
		return msaleORreturn;
	}

	/**
	 * Builds the form at full screen with no parent, no SpeedKeys source and no background image,
	 * so formLoad and the item handlers need the fields the other constructors set.
	 */
	public JFrameSpeedKeys(GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
	}

	/**
	 * This Constructor stores the given item value.
	 * 
	 * @param parentObj
	 *            The JframeParent object is passed.
	 * @param msg
	 *            The String value is passed.
	 */
	public JFrameSpeedKeys(JFrameParent parentObj, String msg,
			GraphicsDevice graphicsDevice) {
		// Keeps msg in strItemValue. Like the device-only constructor, this one creates no
		// SpeedKeys and does not wrap the panel in a background image.
		initComponents();
		parent = parentObj;
		strItemValue = msg;
		setWindowFull(graphicsDevice);
	}

	public void setFormName(String formName) {
		FormName = formName;
	}

	/**
	 * Creates a new instance of <code>JFrameSpeedKeys</code>.
	 */
	public JFrameSpeedKeys(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();

		setWindowFull(graphicsDevice);
		// Runs after initComponents has built jPanel1, so the finished panel becomes the content
		// of a new pane drawn over the background image.
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/price_check_back.jpg")));
		parent = parentObj;
		speedKeysObj = new SpeedKeys();
	}

	public JFrameSpeedKeys(JFrameParent parentObj, GraphicsDevice graphicsDevice,
			String pParentType) {
		// Set before initComponents, although nothing in initComponents reads it.
		parentType = pParentType;
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/price_check_back.jpg")));
		parent = parentObj;
		speedKeysObj = new SpeedKeys();
	}

	public JFrameSpeedKeys(JFrameParent parentObj,
			GraphicsDevice graphicsDevice, String pParentType,
			boolean saleORreturn) {
		parentType = pParentType;
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/price_check_back.jpg")));
		parent = parentObj;
		// Only this constructor sets the sale-or-return flag read by getmsaleORreturnFlag.
		msaleORreturn = saleORreturn;
		speedKeysObj = new SpeedKeys();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabelMode = new JLabel();

		jButtonItem1 = new javax.swing.JButton();
		jButtonItem2 = new javax.swing.JButton();
		jButtonItem3 = new javax.swing.JButton();
		jButtonItem4 = new javax.swing.JButton();
		jButtonItem5 = new javax.swing.JButton();
		jButtonItem10 = new javax.swing.JButton();
		jButtonItem9 = new javax.swing.JButton();
		jButtonItem21 = new javax.swing.JButton();
		jButtonItem17 = new javax.swing.JButton();
		jButtonItem13 = new javax.swing.JButton();
		jButtonItem8 = new javax.swing.JButton();
		jButtonItem7 = new javax.swing.JButton();
		jButtonItem6 = new javax.swing.JButton();
		jButtonItem18 = new javax.swing.JButton();
		jButtonItem14 = new javax.swing.JButton();
		jButtonItem12 = new javax.swing.JButton();
		jButtonItem11 = new javax.swing.JButton();
		jButtonItem23 = new javax.swing.JButton();
		jButtonItem19 = new javax.swing.JButton();
		jButtonItem15 = new javax.swing.JButton();
		jButtonItem22 = new javax.swing.JButton();
		jButtonItem24 = new javax.swing.JButton();
		jButtonItem20 = new javax.swing.JButton();
		jButtonItem16 = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();

		// Null layouts on both the content pane and jPanel1 mean each setBounds call below places
		// its component in absolute pixels inside the 1024x768 panel.
		getContentPane().setLayout(null);

		// The window's close box does nothing, so the user can leave only through Cancel, by
		// adding an item, or through the session-timeout path.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Speed Keys");

		setResizable(false);
		jPanel1.setLayout(null);

		jPanel1.setBorder(javax.swing.BorderFactory
				.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		// The training label is added only when APP_MODE is non-null and equals "training"
		// ignoring case; in any other mode jLabelMode is created but never added to the panel.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
		jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
		jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
		jLabelMode.setText("Training Mode");
		jPanel1.add(jLabelMode);
		
		jLabelMode.setBounds(900, 132, 200, 45);

		}
	
		jLabel1.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel1.setText("Speed Keys");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(460, 180, 146, 22);

		// Keys form three columns of eight buttons, each 220x53 and 55 pixels apart vertically:
		// items 1 to 8 at x=160, 9 to 16 at x=400 and 17 to 24 at x=640. For example, ITEM 12 is
		// the fourth in its column, so y = 230 + 3*55 = 395. The "ITEM n" text is a placeholder
		// that formLoad overwrites.
		jButtonItem1.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem1.setText("ITEM 1");
		jButtonItem1.setHorizontalTextPosition(SwingConstants.CENTER);
		// Each key's listener forwards to its own handler. The handler turns the button number
		// into the zero-based itemId slot, so ITEM 1 reads itemId[0].
		jButtonItem1
				.addActionListener(new java.awt.event.ActionListener() {
					@SuppressWarnings("synthetic-access")
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem1ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem1);
		jButtonItem1.setBounds(160, 230, 220, 53);

		jButtonItem2.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem2.setText("ITEM 2");
		jButtonItem2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem2
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem2ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem2);
		jButtonItem2.setBounds(160, 285, 220, 53);

		jButtonItem3.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem3.setText("ITEM 3");
		jButtonItem3.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem3
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem3ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem3);
		jButtonItem3.setBounds(160, 340, 220, 53);

		jButtonItem4.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem4.setText("ITEM 4");
		jButtonItem4
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem4ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem4);
		jButtonItem4.setBounds(160, 395, 220, 53);

		jButtonItem5.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem5.setText("ITEM 5");
		jButtonItem5.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem5
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem5ActionPerformed(evt);
					}
				});

		jPanel1.add(jButtonItem5);
		jButtonItem5.setBounds(160, 450, 220, 53);

		jButtonItem6.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem6.setText("ITEM 6");
		jButtonItem6.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem6
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem6ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem6);
		jButtonItem6.setBounds(160, 505, 220, 53);

		jButtonItem7.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem7.setText("ITEM 7");
		jButtonItem7.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem7
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem7ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem7);
		jButtonItem7.setBounds(160, 560, 220, 53);

		jButtonItem8.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem8.setText("ITEM 8");
		jButtonItem8
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem8ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem8);
		jButtonItem8.setBounds(160, 615, 220, 53);

		jButtonItem9.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem9.setText("ITEM 9");
		jButtonItem9.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem9
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem9ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem9);
		// Second column begins here, restarting at y=230.
		jButtonItem9.setBounds(400, 230, 220, 53);

		jButtonItem10.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem10.setText("ITEM 10");
		jButtonItem10.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem10
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem10ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem10);
		jButtonItem10.setBounds(400, 285, 220, 53);

		jButtonItem11.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem11.setText("ITEM 11");
		jButtonItem11.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem11
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem11ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem11);
		jButtonItem11.setBounds(400, 340, 220, 53);

		jButtonItem12.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem12.setText("ITEM 12");
		jButtonItem12
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem12ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem12);
		jButtonItem12.setBounds(400, 395, 220, 53);

		jButtonItem13.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem13.setText("ITEM 13");
		jButtonItem13.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem13
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem13ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem13);
		jButtonItem13.setBounds(400, 450, 220, 53);

		jButtonItem14.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem14.setText("ITEM 14");
		jButtonItem14.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem14
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem14ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem14);
		jButtonItem14.setBounds(400, 505, 220, 53);

		jButtonItem15.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem15.setText("ITEM 15");
		jButtonItem15.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem15
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem15ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem15);
		jButtonItem15.setBounds(400, 560, 220, 53);

		jButtonItem16.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem16.setText("ITEM 16");
		jButtonItem16
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem16ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem16);
		jButtonItem16.setBounds(400, 615, 220, 53);

		jButtonItem17.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem17.setText("ITEM 17");
		jButtonItem17.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem17
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem17ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem17);
		// Third column begins here, restarting at y=230.
		jButtonItem17.setBounds(640, 230, 220, 53);

		jButtonItem18.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem18.setText("ITEM 18");
		jButtonItem18.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem18
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem18ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem18);
		jButtonItem18.setBounds(640, 285, 220, 53);

		jButtonItem19.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem19.setText("ITEM 19");
		jButtonItem19.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem19
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem19ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem19);
		jButtonItem19.setBounds(640, 340, 220, 53);

		jButtonItem20.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem20.setText("ITEM 20");
		jButtonItem20
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem20ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem20);
		jButtonItem20.setBounds(640, 395, 220, 53);

		jButtonItem21.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem21.setText("ITEM 21");
		jButtonItem21.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem21
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem21ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem21);
		jButtonItem21.setBounds(640, 450, 220, 53);

		jButtonItem22.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem22.setText("ITEM 22");
		jButtonItem22.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem22
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem22ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem22);
		jButtonItem22.setBounds(640, 505, 220, 53);

		jButtonItem23.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem23.setText("ITEM 23");
		jButtonItem23.setHorizontalTextPosition(SwingConstants.CENTER);
		jButtonItem23
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem23ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem23);
		jButtonItem23.setBounds(640, 560, 220, 53);

		jButtonItem24.setFont(new java.awt.Font("Arial", 1, 13));
		jButtonItem24.setText("ITEM 24");
		jButtonItem24
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonItem24ActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonItem24);
		jButtonItem24.setBounds(640, 615, 220, 53);

		// Cancel Button
		javax.swing.ImageIcon CancelIcon = new javax.swing.ImageIcon(
		     "res/images/cancel_with_okbut_but.jpg");

		// Cancel shows only its image, because its border is emptied and not painted.
		jButtonCancel.setIcon(CancelIcon);
		jButtonCancel.setFont(new Font("Arial", Font.BOLD, 14));
		// Alt+5 triggers Cancel through the Swing mnemonic.
		jButtonCancel.setMnemonic('5');
		jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonCancelActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(507, 689, 105, 57);

		ImageIcon supportIcon = null;
		// The support icon is chosen once, when the form is built. The click handler checks live
		// support again, so the icon and the click behaviour can differ if availability changes.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new javax.swing.ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new javax.swing.ImageIcon("res/images/ls_s_off.jpg");
		}
		// Support Button
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", Font.BOLD, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);

		javax.swing.ImageIcon logoIcon = new javax.swing.ImageIcon(
				"images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);
		
		// The constructors that set a background later replace this content pane, so in those
		// instances this add affects only the pane that is replaced.
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Called after every button and label has been added to jPanel1, with this frame and the
		// inherited graphicsDevice field passed on to FunctionKeySetting.
		FunctionKeySetting.setActions(jPanel1, this,
				graphicsDevice);

		pack();
	}

	/**
	 * This method is used to load all the items.
	 * 
	 * @return boolean value
	 */
	public boolean formLoad1() {
		// On success this window replaces the parent on screen and true is returned. On failure,
		// for example when formLoad finds no speed-key data, the parent is restored at full screen
		// and this window is disposed. Requires parent to be non-null.
		if (formLoad()) // Load the speed keys into the buttons
		{
			parent.setVisible(false);
			setVisible(true);
			return true;
		} else {
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
			return false;
		}
	}

	/**
	 * Every item handler follows this pattern: a live session adds the key's item, and a timed-out
	 * session opens re-login and closes this window without adding anything. ITEM 24 is the last
	 * key and reads index 23.
	 */
	private void jButtonItem24ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[23]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem23ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[22]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem22ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[21]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem21ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[20]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem20ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[19]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem19ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			// ITEM 19 is the third key of the third column and maps to index 18.
			addRow(itemId[18]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem18ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[17]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem17ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[16]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem16ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[15]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem15ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[14]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem14ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[13]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem13ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			// ITEM 13 maps to index 12, the fifth key of the middle column.
			addRow(itemId[12]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem12ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[11]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem11ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[10]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem10ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[9]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem9ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[8]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem8ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[7]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem7ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			// ITEM 7 maps to index 6, the seventh key of the first column.
			addRow(itemId[6]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem6ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[5]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem5ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[4]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem4ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[3]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem3ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[2]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem2ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			addRow(itemId[1]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonItem1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			// An unassigned key holds "" in itemId, and that empty id is still passed to
			// addRow(String).
			addRow(itemId[0]);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * This method is used to add a row to the parent form.
	 * 
	 * @param button
	 *            item button.
	 */
	public void addRow(JButton button) {
		// Results are built from the item rows returned by the name lookup below. Only the values
		// from the last row read survive the loop, and only those are sent to the parent.
		String itemId = null;
		String upc = null;
		String strSellingPrice = null;
		String discountId = null;
		String discountRate = null;
		String taxId = null;
		String TaxRate1 = null;
		String TaxRate2 = null;
		String dependent = null;
		String minTaxable = null;
		String minTaxable2 = null;
		String unitCost = null;
		// This default bean is replaced by the lookup for each row, so it matters only if no row
		// is read.
		PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
		ItemTableHandler lItemTableHandler = new ItemTableHandler();

		String itemName = "";
		// Takes the text between the first "<td>" and the first "</td>". For a key that formLoad
		// built from "coke", the button text is "<html>...<td>COKE</td>...", so itemName is "COKE"
		// (upper-cased by formLoad). Plain text without both tags leaves itemName empty.
		if ((button.getText().trim().length() > 0)
				&& button.getText().contains("<td>")
				&& button.getText().contains("</td>")) {
			itemName = button.getText().substring(
					button.getText().indexOf("<td>") + 4,
					button.getText().indexOf("</td>"));
		}
		Item itemObj = new Item();
		ArrayList arrayList = null;
		// With an empty name no lookup runs and arrayList stays null, which leads to the "not
		// available" message below.
		if ((itemName != null) && (itemName.trim().length() > 0)) {
			arrayList = itemObj.getData("Name", itemName);
		}
		// A non-null but empty list skips the loop, leaves itemId null, and then adds nothing and
		// shows no message.
		if (arrayList != null) {
			Iterator listIterator = arrayList.iterator();
			// Each row is a String[] read by fixed column index. When several rows share the name,
			// each pass overwrites the values, so the last row wins; for example, with two matches
			// the second row's price and tax are used.
			while (listIterator.hasNext()) {
				String strArray[] = (String[]) listIterator.next();
				itemId = strArray[0];
				upc = strArray[1];
				// The price book is looked up by UPC (column 1) and column 2, with an empty third
				// argument.
				priceBookDetailsBean = lItemTableHandler.getPriceBookeDetails(
						upc, strArray[2], "");
				strSellingPrice = Double.toString(priceBookDetailsBean
						.getSellingPrice());
				// A missing discount id becomes an empty string, while a missing discount rate
				// becomes "0", so the parent always receives a non-null rate.
				if (priceBookDetailsBean.getDiscountId() != null) {
					discountId = Long.toString(priceBookDetailsBean
							.getDiscountId());
				} else {
					discountId = "";
				}

				if (priceBookDetailsBean.getDiscountRate() != null) {
					discountRate = Double.toString(priceBookDetailsBean
							.getDiscountRate());
				} else {
					discountRate = "0";
				}

				taxId = strArray[5];

				// A set flag in column 12 zeroes both tax rates; otherwise the
				// item's own rates are used.
				try {
					if ((strArray[12] != null)
							&& ((strArray[12].trim()
									.equalsIgnoreCase("1")) || (strArray[12]
									.trim().equalsIgnoreCase("true")))) {
						TaxRate1 = "0";
						TaxRate2 = "0";
					} else {
						TaxRate1 = strArray[6];
						TaxRate2 = strArray[7];
					}
				} catch (Exception lExp) {
					// Any exception while reading column 12, such as a row shorter than 13
					// entries, falls back to the item's own two tax rates.
					TaxRate1 = strArray[6];
					TaxRate2 = strArray[7];
				}

				// Columns 8, 9 and 17 are passed on unchanged, so a null in these columns reaches
				// the parent as null.
				dependent = strArray[8];
				minTaxable = strArray[9];
				minTaxable2 = strArray[17];
				// Unit cost defaults to "0" when column 11 is null or blank. Only the NormalSale
				// call below receives it, because the Refund calls take no unit-cost argument.
				if (strArray[11] != null && strArray[11].trim().length() > 0) {
					unitCost = strArray[11];
				} else {
					unitCost = "0";
				}
			}// while

			// Nothing is added, and this window stays open with no message, when the id is null,
			// blank or equal to this twelve-zero literal.
			if (itemId != null && !itemId.equals("000000000000")
					&& itemId.trim().length() > 0) {
				// parentType decides the cast. "NormalSale" and "Refund" add the row and
				// recalculate totals directly, while "RefundVerified" first asks the refund form
				// whether the item may be added.
				if ((parentType != null)
						&& parentType.equalsIgnoreCase("NormalSale")) {
					((JFrameNormalSale) parent).addRow(itemId, upc, itemName,
							strSellingPrice, discountId, discountRate, taxId,
							TaxRate1, TaxRate2, dependent, minTaxable,
							unitCost, "0", "0", minTaxable2);

					((JFrameNormalSale) parent).CalculateTotals();
				} else if ((parentType != null)
						&& parentType.equalsIgnoreCase("Refund")) {
					((JFrameRefund) parent).addRow(itemId, upc, itemName,
							strSellingPrice, discountId, discountRate, taxId,
							TaxRate1, TaxRate2, dependent, minTaxable, "0",
							"0", minTaxable2);
					((JFrameRefund) parent).CalculateTotals();
				} else if ((parentType != null)
						&& parentType.equalsIgnoreCase("RefundVerified")) {
					// Before Adding the row to the screen, ensure that the item
					// is present in the list of items listed.
					if (((JFrameRefund) parent).checkAddingInRow(itemId)) {
						((JFrameRefund) parent).addRow(itemId, upc, itemName,
								strSellingPrice, discountId, discountRate,
								taxId, TaxRate1, TaxRate2, dependent,
								minTaxable, "0", "0", minTaxable2);
						((JFrameRefund) parent).CalculateTotals();
					} else {
						// After this warning, execution still falls through to the code that
						// restores the parent and disposes this window, so one refused key press
						// also closes the speed keys.
						JOptionPane
								.showMessageDialog(
										this,
										"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
					}
				}
				((JFrameParent) parent).submitFlag = false;
				// For every parentType, including ones that match no branch above, the parent's
				// submitFlag is cleared and the parent is shown full-screen before focus is set
				// and this window closes.
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if ((parentType != null)
						&& parentType.equalsIgnoreCase("NormalSale")) {
					((JFrameNormalSale) parent).setCustomFocus();
				} else if ((parentType != null)
						&& parentType.equalsIgnoreCase("Refund")) {
					((JFrameRefund) parent).setCustomFocus();
				} else if ((parentType != null)
						&& parentType.equalsIgnoreCase("RefundVerified")) {
					((JFrameRefund) parent).setCustomFocus();
				}
				dispose();
			}
		} else {
			// Reached only when no lookup ran, that is when the button text held no name between
			// td tags.
			JOptionPane.showMessageDialog(this,
					"The item is not available for Sale/Refund.");
		}
	}

	/**
	 * This method is used to add the item to the parent form.
	 * 
	 * @param lItemId
	 *            the item id
	 */
	public void addRow(String lItemId) {
		
		// Before adding item to the list check if the user has selected
		// Sales Verified checkbox then check if the Quantity Exceeded the max
		// quantity allowed or not.
		// If the max quantity is exceeded then alert the user that the item
		// cannot be added
		if (((JFrameExchangeSale) parent).jCheckBoxSalesVerified.isVisible()
				&& ((JFrameExchangeSale) parent).jCheckBoxSalesVerified
						.isSelected()) {
			// Get the total max allowed quantity
			int maxQuantityAllowed = TransactionFactory.getInstance()
					.getTotalMaxRefundedQty();
			getLogger().debug("Maximum quantity allowed to refund = "
					+ maxQuantityAllowed);

			// Get the number of items currently on the screen
			int totalItemQty = ((JFrameExchangeSale) parent).getTotalItemQty();

			// Refused when the form already holds the maximum or more: with a maximum of 3 and 3
			// items on screen, the message is shown and nothing is added; with 2 items on screen,
			// the item goes on to the search below.
			if (maxQuantityAllowed <= totalItemQty) {
				JOptionPane
						.showMessageDialog(this,
								"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
				return;
			}
		}

		// Every step in this method casts parent to JFrameExchangeSale, so any other parent type
		// fails with a ClassCastException at the first cast. The speed-key handlers always come
		// through here, whatever parentType is.
		ProductHunter productHunter = new ProductHunter();
		// The item is handed to ProductHunter with this form as the second window, false as the
		// flag and parentType; the prompts below run after that call returns.
		productHunter.customSerach(lItemId, (JFrameExchangeSale) parent, this,
				false, parentType);
		
		String discount = null;
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		
		// A null result means no disclaimer handling. "1" means the user is asked first. Any other
		// non-null value records the disclaimer without asking.
		String discCheck = itemTableHandler.isDisclamarPrompt(lItemId);
		if(discCheck != null)
		{
			// The disclaimer and sold maps are static on JFrameExchangeSale and are created lazily
			// here. Entries are keyed by item id, so adding the same item twice keeps a single
			// entry.
			if(JFrameExchangeSale.disclamerList == null)
			{
				JFrameExchangeSale.disclamerList= new HashMap();
			}
			getLogger().debug("Adding Discalimer On the Recipt");
			if(discCheck.equals("1"))
			{
				int choice = JOptionPane.showConfirmDialog(parent, "Do you want to add a Disclaimer on the receipt?", "[POS System]",JOptionPane.YES_NO_OPTION);
				// Choice 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog records
				// nothing.
				if(choice==0)
				{
					JFrameExchangeSale.disclamerList.put(lItemId,1);
				}
			}
			else
			{
				JFrameExchangeSale.disclamerList.put(lItemId,1);
			}
		}
		// The sold-receipt handling is skipped only when the not-sold flag is "1". Otherwise an
		// isSoldPrompt of "1" means the user is asked first, and any other value records the item
		// without asking.
		if(!itemTableHandler.isNotSoldPrompt(lItemId).equals("1"))
		{ 
			if(JFrameExchangeSale.soldList == null)
				JFrameExchangeSale.soldList = new HashMap();
			
			if(itemTableHandler.isSoldPrompt(lItemId).equals("1"))
			{
				int choice = JOptionPane.showConfirmDialog(parent, "Would you like to print the sold receipt?", "[POS System]",JOptionPane.YES_NO_OPTION);
				if(choice==0)
				{
					JFrameExchangeSale.soldList.put(lItemId,1);
				}
			}
			else
			{
				// Recorded with no dialog because the item's sold-prompt flag is not "1".
				JFrameExchangeSale.soldList.put(lItemId,1);
			}
		}
	}

	public void speedKeysData() {

	}

	/**
	 * This method is used to load the speed keys into the buttons.
	 * 
	 * @return boolean value
	 */
	public boolean formLoad() {
		// Reloads the keys from their source on each call, then reads the status that decides
		// whether any buttons are filled.
		speedKeysObj.getSpeedKeys();
		// A fresh array drops ids from any earlier load, so a key that is now empty cannot reuse
		// an old item id.
		itemId = new String[25];

		if (speedKeysObj.getStatus()) {// if else No 1
			String lButton[] = new String[24]; // initialize array size.
			int lIterator;
			String strNull = "";
			int size = 24;
			// Fixed at 24 slots to match the 24 buttons; the label and item id at one index always
			// belong to the same key.
			for (lIterator =0; lIterator < size; lIterator++) {
				lButton[lIterator] = (speedKeysObj.get(lIterator));
				itemId[lIterator] = (speedKeysObj.getItemId(lIterator));
				if (lButton[lIterator] != null
						&& lButton[lIterator].trim().length() > 0) {

					// Upper-cases the label and wraps it in a one-cell HTML table so the button
					// centres it. The "<td>" and "</td>" tags added here are what addRow(JButton)
					// later searches for to recover the name.
					String buttonText = lButton[lIterator].trim()
							.toUpperCase();
					lButton[lIterator] = "<html><body><table><tr align='center'><td>";
					lButton[lIterator] += buttonText;
					lButton[lIterator] += "</td></tr></table></body></html>";
				} else {// if else No 2
					lButton[lIterator] = strNull;
				}// if else No 2 ends

				// Null or blank ids are normalised to "", so the handlers never pass null to
				// addRow(String).
				if (itemId[lIterator] == null
						|| itemId[lIterator].trim().length() <= 0) {// if else No
																// 3

					itemId[lIterator] = strNull;

				}// if else No 3 Ends
			}// for
			// Button N receives lButton[N-1]; a key with a blank label is shown with empty text.
			jButtonItem1.setText(lButton[0].toString());
			jButtonItem2.setText(lButton[1].toString());
			jButtonItem3.setText(lButton[2].toString());
			jButtonItem4.setText(lButton[3].toString());
			jButtonItem5.setText(lButton[4].toString());
			jButtonItem6.setText(lButton[5].toString());
			jButtonItem7.setText(lButton[6].toString());
			jButtonItem8.setText(lButton[7].toString());
			jButtonItem9.setText(lButton[8].toString());
			jButtonItem10.setText(lButton[9].toString());
			jButtonItem11.setText(lButton[10].toString());
			jButtonItem12.setText(lButton[11].toString());
			jButtonItem13.setText(lButton[12].toString());
			jButtonItem14.setText(lButton[13].toString());
			jButtonItem15.setText(lButton[14].toString());
			jButtonItem16.setText(lButton[15].toString());
			jButtonItem17.setText(lButton[16].toString());
			jButtonItem18.setText(lButton[17].toString());
			jButtonItem19.setText(lButton[18].toString());
			jButtonItem20.setText(lButton[19].toString());
			jButtonItem21.setText(lButton[20].toString());
			jButtonItem22.setText(lButton[21].toString());
			jButtonItem23.setText(lButton[22].toString());
			jButtonItem24.setText(lButton[23].toString());

			return true;
		}// if else No 1 Ends
		else {
			// A false status leaves every button with its "ITEM n" placeholder, and the false
			// return tells formLoad1 to restore the parent.
			JOptionPane.showMessageDialog(this, " No Data in table ");
			return false;
		}// if else No. 1 Ends

	}

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		// A timed-out session skips restoring the parent and goes to re-login. A live session
		// shows the parent again and moves focus into it before this window closes.
		if (!UserManagement.getInstance().sessionTimedout()) {

			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			// Compared ignoring case. A null FormName, or any unmatched name, falls to the last
			// branch, which casts parent to JFrameNormalSale.
			if ((FormName != null) && FormName.equalsIgnoreCase("JFrameNormalSale")) {
				((JFrameNormalSale) parent).setCustomFocus();
			} else if ((FormName != null) && FormName.equalsIgnoreCase("JFrameRefund")) {
				
				((JFrameRefund) parent).setCustomFocus();
			} else if ((FormName != null) && FormName.equalsIgnoreCase("JFrameRefundVerified")) {
				((JFrameRefundVerified) parent).setCustomFocus();
			} else if ((FormName != null) && FormName.equalsIgnoreCase("jFrameExchangeSale")) {
				((JFrameExchangeSale) parent).setCustomFocus();
			} else {
				((JFrameNormalSale) parent).setCustomFocus();
			}
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	/**
	 * This method is used to open the Live Support selection when live
	 * support is available.
	 * 
	 * @param evt
	 *            event object
	 */
	private void jButtonjButtonSupportActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Checks availability again at click time. When support is available, this window is taken
		// out of always-on-top and a SupportTypeSelection is created; when it is not, the click
		// does nothing.
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	private javax.swing.JButton jButtonCancel;
	private JButton jButtonSupport;
	private javax.swing.JButton jButtonItem1;
	private javax.swing.JButton jButtonItem10;
	private javax.swing.JButton jButtonItem11;
	private javax.swing.JButton jButtonItem12;
	private javax.swing.JButton jButtonItem13;
	private javax.swing.JButton jButtonItem14;
	private javax.swing.JButton jButtonItem15;
	private javax.swing.JButton jButtonItem16;
	private javax.swing.JButton jButtonItem17;
	private javax.swing.JButton jButtonItem18;
	private javax.swing.JButton jButtonItem19;
	private javax.swing.JButton jButtonItem2;
	private javax.swing.JButton jButtonItem20;
	private javax.swing.JButton jButtonItem21;
	private javax.swing.JButton jButtonItem22;
	private javax.swing.JButton jButtonItem23;
	private javax.swing.JButton jButtonItem24;
	private javax.swing.JButton jButtonItem3;
	private javax.swing.JButton jButtonItem4;
	private javax.swing.JButton jButtonItem5;
	private javax.swing.JButton jButtonItem6;
	private javax.swing.JButton jButtonItem7;
	private javax.swing.JButton jButtonItem8;
	private javax.swing.JButton jButtonItem9;
	private JButton jButtonLogo;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private JLabel jLabelMode;

}
