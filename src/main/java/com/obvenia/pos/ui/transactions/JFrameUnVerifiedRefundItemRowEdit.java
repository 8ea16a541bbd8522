/*
 * Shows a full-screen editor for one row of a refund item table owned by a parent frame, where the
 * user can change the price, quantity, discount and coupon. A caller builds it, calls setFormName,
 * then calls _setData or _setDataVerfied to copy the row's cells into the fields. The same JTable
 * and row index are kept so that Save can write back to that row. Save validates the fields,
 * recomputes discount, tax and totals into the row's cells, asks the parent to recalculate totals
 * and returns to it. Void deletes the row and Cancel just returns. The user's role ID, read at
 * load, decides which fields are editable and whether a supervisor prompt guards discounts.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Relies on JFrameParent for graphicsDevice, setWindowFull and wrapInBackgroundImage. Each
 * instance edits one row at a time, held in jTable and intTableRow.
 */
public class JFrameUnVerifiedRefundItemRowEdit extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922754L;
	/**
	 * Frame to show again after Save, Cancel or Void. It is cast to JFrameRefund or
	 * JFrameNormalSale according to FormName.
	 */
	JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Table and row being edited, set by _setData or _setDataVerfied. Save and Void read and write
	 * this row, so one of those setters must run first.
	 */
	JTable jTable = null;
	int intTableRow = 0;
	Vector rows;
	Vector columns;
	DefaultTableModel tableModel;
	JFrameNumberPad jFrameNumberPad = null;
	/**
	 * Rounding helper. Save passes it the net item total and rounding_2 from the store settings
	 * before writing column 15.
	 */
	rounding df = new rounding();

	private Store storeObj = null;

	/**
	 * Copied from the Store transaction settings in the two-argument constructor. With the
	 * one-argument constructor they keep these defaults.
	 */
	double highAmt = 0.00;
	double lowAmt = 0.00;
	int defaultQty = 0;
	boolean printOnSave = true;
	int rounding_2 = 0;
	boolean taxExmptSales = true;
	/**
	 * Set for role IDs 9 and 11 in formLoad. While true, the discount ID combo and the percentage
	 * field stay read-only, and clicking the percentage does not open the number pad.
	 */
	boolean tempFlag = false;
	/**
	 * False only for role ID 11. When it is false, clicking the discount combo disables the
	 * discount fields.
	 */
	boolean tempDiscountFlag = false;

	String FormName = null;
	private DefaultComboBoxModel jComboModel = null;
	private DefaultComboBoxModel jComboModel2 = null;
	/**
	 * Maps each discount description shown in jComboDiscountID to {id, rate, type} and is filled
	 * by loadDiscountCombo. "Full Value" has no entry, so lookups for it return null.
	 */
	private Hashtable htRefundDiscount = new Hashtable();
	/**
	 * Maps each coupon name in jComboCoupan to {id, amount} and is filled by loadCoupanCombo.
	 */
	private Hashtable htCoupan = new Hashtable();
	/**
	 * Set true by formLoad for every role and by setTextFields; cleared by Save, Cancel, Void and
	 * resetValues. While it is true, the rate field opens the number pad and a click on the
	 * discount combo skips the supervisor check.
	 */
	boolean flag = false;
	/**
	 * How far the quantity may grow above previousItemCount. Only _setDataVerfied sets it;
	 * otherwise it stays 0.
	 */
	private int maxItemsCanbeAdded = 0;
	/**
	 * Quantity the row had when it was loaded by _setDataVerfied.
	 */
	private int previousItemCount = 0;
	private boolean flagItemsCanbeAdded = false;

	/**
	 * Builds the components and applies the role rules only. It leaves parent, the keyboard, the
	 * number pad and the Store-derived fields at their defaults.
	 */
	public JFrameUnVerifiedRefundItemRowEdit(GraphicsDevice graphicsDevice) {
		initComponents();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/row_itemedit_back.jpg")));
	}
	
	/**
	 * Store settings are read first, then the components and role rules are built. The content
	 * pane wraps the jPanel1 created by the final initComponents call.
	 */
	public JFrameUnVerifiedRefundItemRowEdit(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		formLoad();
		setWindowFull(graphicsDevice);
		parent = parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		storeObj = new Store();
		storeObj.getTransactionSettings();
		highAmt = storeObj.getHighAmount();
		lowAmt = storeObj.getLowAmount();
		defaultQty = (int) storeObj.getDefaultQty();
		printOnSave = storeObj.isPrintOnSave();
		rounding_2 = storeObj.getRounding();
		taxExmptSales = storeObj.isTaxExmptSales();
		initComponents();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/row_itemedit_back.jpg")));
	}

	/**
	 * FormName selects the parent cast and the return path that Save, Cancel and Void use. It must
	 * be set before any of those buttons is pressed, because they call equals on it.
	 */
	public void setFormName(String frmName) {
		this.FormName = frmName;
	}

	/**
	 * Fills both combos, then applies the role rules. Roles 6, 7, 8 and 10 make the rate editable.
	 * Role 9 also enables it and sets tempFlag. Role 11 disables the rate, discount and coupon
	 * controls and clears tempDiscountFlag. Any other role leaves the rate read-only, as
	 * initComponents set it. Every branch sets flag true.
	 */
	public void formLoad() {
		loadDiscountCombo();
		loadCoupanCombo();
		if (UserManagement.getInstance().getRoleID().equals("8")) {
			jTextRate.setEditable(true);
			tempDiscountFlag = true;
			flag = true;
		} else if (UserManagement.getInstance().getRoleID().equals("7")) {
			jTextRate.setEditable(true);
			tempDiscountFlag = true;
			flag = true;
		} else if (UserManagement.getInstance().getRoleID().equals("6")) {
			jTextRate.setEditable(true);
			tempDiscountFlag = true;
			flag = true;
		} else if (UserManagement.getInstance().getRoleID().equals("10")) {
			jTextRate.setEditable(true);
			tempDiscountFlag = true;
			flag = true;
		} else if (UserManagement.getInstance().getRoleID().equals("9")) {
			jTextRate.setEditable(true);
			jTextRate.setEnabled(true);
			tempDiscountFlag = true;
			flag = true;
			tempFlag = true;
		} else if (UserManagement.getInstance().getRoleID().equals("11")) {
			jTextRate.setEditable(false);
			jTextRate.setEnabled(false);
			jComboDiscountID.setEnabled(false);
			jTextDiscountPercentage.setEnabled(false);
			jComboCoupan.setEnabled(false);
			tempDiscountFlag = false;
			tempFlag = true;
			flag = true;
		} else {
			tempDiscountFlag = true;
			flag = true;
		}
		// For roles 9 and 11 the discount fields become non-editable; role 9 keeps them enabled
		// but read-only.
		if (tempFlag) {
			jComboDiscountID.setEditable(false);
			jTextDiscountPercentage.setEditable(false);
		}
	}

	/**
	 * Copies the row's cells into the fields and remembers the table and row for Save and Void.
	 * Columns used: 0 UPC, 1 name, 3 rate, 4 quantity, 5 discount ID, 6 discount percent, 16
	 * coupon ID.
	 */
	public void _setData(JTable jTable, int intTableRow) {
		jTextUPC.setText(jTable.getValueAt(intTableRow, 0).toString());
		jTextName.setText(jTable.getValueAt(intTableRow, 1).toString());

		// Everything up to and including the first "-" is dropped, so negative refund values
		// display as positive; for example "-12.50" becomes "12.50". actualRate keeps this
		// stripped value as the ceiling that jTextFieldRateFocusLost checks against.
		String rate = jTable.getValueAt(intTableRow, 3).toString();
		if(rate.trim().length()>0){
		   if(rate.contains("-")){
		       rate = rate.substring(rate.indexOf("-")+1);
		   }
		}
		jTextRate.setText(rate);
		actualRate = rate;

		String quantity = jTable.getValueAt(intTableRow, 4).toString();
		if(quantity.trim().length()>0){
		   if(quantity.contains("-")){
		     quantity = quantity.substring(quantity.indexOf("-")+1);
		     }
		}
		jTextQuantity.setText(quantity);
		// Selecting in the combo fires jComboBoxRefundDiscountActionPerformed, which overwrites
		// the percentage field; that is why column 6 is copied afterwards. setDefaultDiscountID
		// then maps a stored discount ID to its description and selects that description instead.
		jComboDiscountID.setSelectedItem((String) jTable.getValueAt(intTableRow, 5).toString());
		setDefaultDiscountID((String) jTable.getValueAt(intTableRow, 5).toString());
		jTextDiscountPercentage.setText(jTable.getValueAt(intTableRow, 6).toString());
		// coupanId must be set before setFixCoupan runs, because setFixCoupan falls back to it
		// when no automatic coupon applies.
		coupanId = jTable.getValueAt(intTableRow, 16).toString();
		setFixCoupan();
		this.jTable = jTable;
		this.intTableRow = intTableRow;
	}

	/**
	 * Does the same copying as _setData, and also records the limit on added quantity and the
	 * starting quantity for Save's check. For example, with a starting quantity of 2 and
	 * maxItemsCanbeAdded of 3, Save accepts quantities up to 5.
	 */
	public void _setDataVerfied(JTable jTable, int intTableRow,int maxItemsCanbeAdded) {
		jTextUPC.setText(jTable.getValueAt(intTableRow, 0).toString());
		jTextName.setText(jTable.getValueAt(intTableRow, 1).toString());

		String rate = jTable.getValueAt(intTableRow, 3).toString();
		if(rate.trim().length()>0){
		   if(rate.contains("-")){
		       rate = rate.substring(rate.indexOf("-")+1);
		   }
		}
		jTextRate.setText(rate);
		actualRate = rate;

		String quantity = jTable.getValueAt(intTableRow, 4).toString();
		if(quantity.trim().length()>0){
		   if(quantity.contains("-")){
		     quantity = quantity.substring(quantity.indexOf("-")+1);
		     }
		}
		jTextQuantity.setText(quantity);
		jComboDiscountID.setSelectedItem((String) jTable.getValueAt(intTableRow, 5).toString());
		setDefaultDiscountID((String) jTable.getValueAt(intTableRow, 5).toString());
		jTextDiscountPercentage.setText(jTable.getValueAt(intTableRow, 6).toString());
		coupanId = jTable.getValueAt(intTableRow, 16).toString();
		setFixCoupan();
		this.jTable = jTable;
		this.intTableRow = intTableRow;
		this.maxItemsCanbeAdded = maxItemsCanbeAdded;
		// Parses the stripped quantity. A non-integer cell such as "1.5" throws
		// NumberFormatException out of this method after the fields have already been filled.
		previousItemCount = Integer.parseInt(quantity);
	}

	public void addColumns(String[] colName) {
		for (int index = 0; index < colName.length; index++) {
			columns.addElement(colName[index]);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jButtonSave = new JButton();
		jButtonVoid = new JButton();
		jLabel1 = new JLabel();
		jComboDiscountID = new JComboBox();
		jComboCoupan = new JComboBox();
		jTextQuantity = new JTextField();
		jTextRate = new JTextField();
		jTextName = new JTextField();
		jTextUPC = new JTextField();
		jButtonCancel = new JButton();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		jTextDiscountPercentage = new JTextField();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();

		// Absolute positioning: every component below is placed with setBounds inside a 1024 by
		// 768 panel.
		getContentPane().setLayout(null);

		// The window close button does nothing. The frame is left only through Save, Cancel or
		// Void, which dispose it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[\u0050\u004f\u0053] \u0049\u0074\u0065\u006d\u0020\u0045\u0064\u0069\u0074");
		setResizable(false);
		jPanel1.setLayout(null);

		jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		jButtonSave.setIcon(new ImageIcon("res/images/settings_save_but.jpg"));
		jButtonSave.setFont(new Font("Arial", 1, 20));
		jButtonSave.setBorderPainted(false);
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(689, 687, 105, 57);

		jButtonVoid.setIcon(new ImageIcon("res/images/row_itemedit_void_but.jpg"));
		jButtonVoid.setFont(new Font("Arial", 1, 20));
		jButtonVoid.setBorderPainted(false);
		jButtonVoid.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonVoidActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonVoid);
		jButtonVoid.setBounds(502, 545, 105, 53);

		jLabel1.setFont(new Font("Arial", 1, 18));
		jLabel1.setText("\u0045\u0064\u0069\u0074\u0020\u0049\u0074\u0065\u006d\u0020");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(310, 200, 83, 22);

		jComboDiscountID.setFont(new Font("Arial", 1, 16));
		jComboModel = new DefaultComboBoxModel();
		jComboDiscountID.setModel(jComboModel);
		// Discount combo listeners: the focus-lost and key handlers are empty, a selection fills
		// the percentage, and a click runs the role and supervisor checks.
		jComboDiscountID.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				jTextDiscountIDFocusLost(evt);
			}
		});
		jComboDiscountID.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxRefundDiscountActionPerformed(evt);
			}
		});
		jComboDiscountID.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextDiscountIDKeyPressed(evt);
			}
		});
		jComboDiscountID.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextDiscountIDMouseClicked(evt);
			}
		});

		jPanel1.add(jComboDiscountID);
		jComboDiscountID.setBounds(502, 400, 190, 24);

		jComboCoupan.setFont(new Font("Arial", 1, 16));
		jComboModel2 = new DefaultComboBoxModel();
		jComboCoupan.setModel(jComboModel2);
		jComboCoupan.setFont(new Font("Arial", 1, 16));
		jPanel1.add(jComboCoupan);
		jComboCoupan.setBounds(502, 480, 190, 24);

		jTextQuantity.setFont(new Font("Arial", 1, 16));
		jTextQuantity.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextQuantityKeyPressed(evt);
			}
		});
		jTextQuantity.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextQuantityMouseClicked(evt);
			}
		});

		jPanel1.add(jTextQuantity);
		jTextQuantity.setBounds(502, 360, 190, 24);

		// Read-only by default; formLoad makes it editable for the roles it lists.
		jTextRate.setEditable(false);
		jTextRate.setFont(new Font("Arial", 1, 16));
		jTextRate.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextRateKeyPressed(evt);
			}
		});
		jTextRate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextRateMouseClicked(evt);
			}
		});
		// On focus loss, role 9 only is stopped from raising the price above the loaded value.
		jTextRate.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextFieldRateFocusLost(evt);
			}
		});

		jPanel1.add(jTextRate);
		jTextRate.setBounds(502, 320, 190, 24);

		jTextName.setFont(new Font("Arial", 1, 16));
		jTextName.setEnabled(false);
		jTextName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextNameKeyPressed(evt);
			}
		});

		jPanel1.add(jTextName);
		jTextName.setBounds(502, 280, 190, 24);

		jTextUPC.setFont(new Font("Arial", 1, 16));
		jTextUPC.setEnabled(false);
		jTextUPC.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextUPCKeyPressed(evt);
			}
		});

		jPanel1.add(jTextUPC);
		jTextUPC.setBounds(502, 240, 190, 24);

		jButtonCancel.setIcon(new ImageIcon("res/images/cancel_with_okbut_but.jpg"));
		jButtonCancel.setFont(new Font("Arial", 1, 20));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(508, 688, 105, 57);

		jLabel2.setFont(new Font("Arial", 1, 18));
		jLabel2.setText("\u0055\u0050\u0043");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(310, 240, 38, 22);

		jLabel3.setFont(new Font("Arial", 1, 18));
		jLabel3.setText("\u004e\u0061\u006d\u0065");
		jPanel1.add(jLabel3);
		jLabel3.setBounds(310, 280, 51, 22);

		jLabel4.setFont(new Font("Arial", 1, 18));
		jLabel4.setText("\u0050\u0072\u0069\u0063\u0065");
		jPanel1.add(jLabel4);
		jLabel4.setBounds(310, 320, 45, 22);

		jLabel5.setFont(new Font("Arial", 1, 18));
		jLabel5.setText("\u0051\u0075\u0061\u006e\u0074\u0069\u0074\u0079");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(310, 360, 74, 22);

		jLabel6.setFont(new Font("Arial", 1, 18));
		jLabel6.setText("\u0044\u0069\u0073\u0063\u006f\u0075\u006e\u0074\u0020\u0049\u0044");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(310, 400, 100, 22);

		jLabel7.setFont(new Font("Arial", 1, 18));
		jLabel7.setText("\u0044\u0069\u0073\u0063\u006f\u0075\u006e\u0074\u0020\u0050\u0065\u0072\u0063\u0065\u006e\u0074\u0061\u0067\u0065");
		jPanel1.add(jLabel7);
		jLabel7.setBounds(310, 440, 182, 22);

		jLabel8.setFont(new Font("Arial", 1, 18));
		jLabel8.setText("\u0043\u006f\u0075\u0070\u006f\u006e");
		jPanel1.add(jLabel8);
		jLabel8.setBounds(310, 480, 74, 22);

		jTextDiscountPercentage.setFont(new Font("Arial", 1, 16));
		jTextDiscountPercentage.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextDiscountPercentageKeyPressed(evt);
			}
		});
		jTextDiscountPercentage.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextDiscountPercentageMouseClicked(evt);
			}
		});

		jPanel1.add(jTextDiscountPercentage);
		jTextDiscountPercentage.setBounds(502, 440, 190, 24);

		// The icon reflects live-support availability when the frame is built; the click handler
		// checks availability again.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 82, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
	}

	/**
	 * Binds the shared number pad to the given field and shows it, so the pad edits that field's
	 * text.
	 */
	public void setNumberPad(javax.swing.JTextField jTextField) {
		jFrameNumberPad._setData(jTextField);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Only role 9 is limited. Both the field and actualRate are parsed; if either parse fails,
	 * both become 0, so the check passes and the entry stands. Example: with 10.00 loaded,
	 * entering 12 shows the message, restores 10.00 and refocuses the field, while entering 8 is
	 * kept.
	 */
	private void jTextFieldRateFocusLost(java.awt.event.FocusEvent evt) {
		if (UserManagement.getInstance().getRoleID().equals("9")) {
			String rate = jTextRate.getText();
			Float _floatRate = 0f;
			Float _actualRate = 0f;
			try {
				_floatRate = new Float(rate);
				_actualRate = new Float(actualRate);
			} catch (NumberFormatException excp) {
				_floatRate = 0f;
				_actualRate = 0f;
			} catch (Exception e) {
				_floatRate = 0f;
				_actualRate = 0f;
			}
			if (_floatRate > _actualRate) {
				javax.swing.JOptionPane.showMessageDialog(this, ConstantMessages.SALE_RATE_DECREASE_MSG);
				jTextRate.setText(actualRate);
				jTextRate.requestFocus();
				return;
			}
		}
	}

	/**
	 * The price number pad opens only while flag is true.
	 */
	private void jTextRateMouseClicked(java.awt.event.MouseEvent evt) {
		if (flag) {
			setNumberPad(jTextRate);
		}
	}

	/**
	 * Under tempFlag the field is forced read-only instead of opening the pad.
	 */
	private void jTextDiscountPercentageMouseClicked(java.awt.event.MouseEvent evt) {
		if (tempFlag) {
			jTextDiscountPercentage.setEditable(false);
		} else {
			setNumberPad(jTextDiscountPercentage);
		}
	}
	/**
	 * Stripped price from the loaded row; it is the ceiling for role 9's price edits.
	 */
	private String actualRate;

	/**
	 * Clearing flag makes the next discount combo click go through the supervisor check.
	 */
	public void resetValues() {
		flag = false;
	}

	/**
	 * The checks run in order. Roles with tempDiscountFlag false get the discount fields disabled,
	 * and tempFlag roles keep the percentage read-only. Otherwise, when flag is false and the user
	 * lacks access right 102/4, a ConfirmSupervisorAccess dialog opens and this frame is disabled.
	 */
	private void jTextDiscountIDMouseClicked(java.awt.event.MouseEvent evt) {
		String refundDiscount = jComboModel.getSelectedItem().toString();

		String[] refundReasonId = (String[]) htRefundDiscount.get(refundDiscount);
		if (!tempDiscountFlag) {
			jComboDiscountID.setEnabled(false);
			jTextDiscountPercentage.setEditable(false);
			jTextDiscountPercentage.setEnabled(false);
		} else if (tempFlag) {
			jTextDiscountPercentage.setEditable(false);
		} else if (!flag) {
			if (!UserManagement.getInstance().checkAccessRights("102", "4")) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 1);
				csa.setVisible(true);
				setEnabled(false);
			}
		} else {
			System.out.print("item row edit in ELSE block  ");
		}
	}

	/**
	 * Enables the discount combo and percentage field but keeps both non-editable. It then waits
	 * one second on the calling thread before setting flag, so later combo clicks skip the
	 * supervisor prompt.
	 */
	public void setTextFields() {
		jComboDiscountID.setEnabled(true);
		jTextDiscountPercentage.setEnabled(true);
		jComboDiscountID.setEditable(false);
		jTextDiscountPercentage.setEditable(false);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		flag = true;
	}

	/**
	 * Quantity always opens the number pad, whatever the role.
	 */
	private void jTextQuantityMouseClicked(java.awt.event.MouseEvent evt) {
		setNumberPad(jTextQuantity);
	}

	private void jTextDiscountIDFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void jTextDiscountPercentageKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Three parse checks collect messages first; range and discount checks run only when all
	 * parses pass. Then either all messages are shown together, or the row is rewritten and
	 * control returns to the parent. Any exception that escapes is printed and the frame stays
	 * open.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		ArrayList msg = new ArrayList();
		try {
			String text = "";
			try {
				text = jTextQuantity.getText();
				if(text.trim().length()>0){
				   if(text.contains("-")){
				     text = text.substring(text.indexOf("-")+1);
				    }
				}
				Integer _int = new Integer(jTextQuantity.getText());
				int noOfItems = _int;
				// Limits growth over the starting quantity: with previousItemCount 2 and
				// maxItemsCanbeAdded 3, entering 6 gives 4 > 3 and fails. Only a
				// JFrameRefundVerified form acts on a failure, by restoring the field, warning and
				// returning to its parent.
				if(maxItemsCanbeAdded >= noOfItems-previousItemCount){
					flagItemsCanbeAdded = true;
				}else{
					flagItemsCanbeAdded = false;
					if(this.FormName.equals("JFrameRefundVerified")){
						jTextQuantity.setText(previousItemCount + "");
						JOptionPane.showMessageDialog(this, "The quantity entered exceeds the quantity purchased");
						((JFrameRefundVerified) parent).setVisible(true);
				        ((JFrameRefundVerified) parent).setWindowFull(graphicsDevice);
						((JFrameRefundVerified)parent).setCustomFocus();
						dispose();
				    }
				}
			} catch (NumberFormatException excp) {
				// Parse failures are collected rather than shown at once, so the user sees every
				// problem in one dialog.
				msg.add(ConstantMessages.INVALID_QUANTITY);
			} catch (Exception e) {
			}

			try {
				Float _float = new Float(jTextDiscountPercentage.getText());
			} catch (NumberFormatException excp) {
				msg.add(ConstantMessages.INVALID_DISC_PERC_RATE);
			} catch (Exception e) {
			}

			try {
				// Checks the quantity again as a float after stripping a leading sign, and reports
				// INVALID_ITEM on failure.
				text = jTextQuantity.getText();
				if(jTextQuantity.getText().trim().length()>0){
				   if(jTextQuantity.getText().contains("-")){
				            text = text.substring(text.indexOf("-")+1);
				    }
				}
				Float _f = new Float(text);
			} catch (NumberFormatException excp) {
				msg.add(ConstantMessages.INVALID_ITEM);
			} catch (Exception e) {
			}
			// The range checks need every parse above to have passed, which is why they sit behind
			// msg.isEmpty().
			if (msg.isEmpty()) {
				if (Integer.parseInt(jTextQuantity.getText().toString()) <= 0) {
					msg.add(ConstantMessages.ENTER_GREATER_QUANTITY);
				}
				if (Double.parseDouble(jTextRate.getText().toString()) < 0) {
					msg.add(ConstantMessages.ENTER_VALID_ITEM);
				}

				// Discount checks are skipped for "Full Value". For a real choice, the looked-up
				// ID must pass Item.isDiscntID and its stored rate must be above 0.
				if (jComboDiscountID.getSelectedItem() != null && !jComboDiscountID.getSelectedItem().toString().trim().equals("Full Value")) {
					// An empty selection combined with a positive percentage asks the user for a
					// discount ID instead.
					if (jComboDiscountID.getSelectedItem().toString().trim().length() > 0) {
						Item item = new Item();
						String[] discountRateValueArr = (String[]) htRefundDiscount.get(jComboDiscountID.getSelectedItem());
						if (!item.isDiscntID(discountRateValueArr[0])) {
							msg.add(ConstantMessages.ENTER_VALID_DISCOUNT_ID);
						}
						if (Double.parseDouble(discountRateValueArr[1]) <= 0) {
							msg.add(ConstantMessages.ENTER_GREATER_DISCOUNT_PERC);
						}
					} else if (Double.parseDouble(jTextDiscountPercentage.getText().toString()) > 0) {
						msg.add(ConstantMessages.ENTER_DISCOUNT_ID);
					}
				}

				// Any nonzero percentage must lie in (0, 100]: -5 and 120 fail, 100 passes.
				if (Double.parseDouble(jTextDiscountPercentage.getText().toString()) != 0) {
					if (Double.parseDouble(jTextDiscountPercentage.getText().toString()) <= 0 || Double.parseDouble(jTextDiscountPercentage.getText().toString()) > 100) {
						msg.add(ConstantMessages.ENTER_DISCOUNT_PERC_BETWEEN);
					}
				} else {
					if (Double.parseDouble(jTextDiscountPercentage.getText().toString()) > 0) {
						msg.add(ConstantMessages.ENTER_DISCOUNT_ID);
					}
				}

			}

			// All collected messages appear in one error dialog, and the frame stays open for
			// correction.
			if (!msg.isEmpty()) {
				javax.swing.JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
			} else {

				// The cost price is fetched by UPC before any cell is written; only type 2
				// discounts use it.
				Item lItem = new Item();
				String lCostPriceItem = lItem.getCostPrice(jTextUPC.getText().toString());
				this.jTable.setValueAt(jTextUPC.getText(), intTableRow, 0);
				this.jTable.setValueAt(jTextName.getText(), intTableRow, 1);
				// Rate and quantity are written back as parsed numbers, so the raw field text must
				// be numeric at this point.
				this.jTable.setValueAt(Double.parseDouble(jTextRate.getText()), intTableRow, 3);
				this.jTable.setValueAt(Integer.parseInt(jTextQuantity.getText()), intTableRow, 4);

				// Column 5 gets the discount ID from htRefundDiscount, or "0" for "Full Value" or
				// an empty choice. Column 6 gets the percentage text as typed.
				String refundDiscount = (String) jComboDiscountID.getSelectedItem();
				if (refundDiscount.trim().length() > 0 && !refundDiscount.trim().equals("Full Value")) {
					String[] discountRateValueArr = (String[]) htRefundDiscount.get(refundDiscount);
					this.jTable.setValueAt(discountRateValueArr[0], intTableRow, 5);
				} else {
					this.jTable.setValueAt("0", intTableRow, 5);
				}
				this.jTable.setValueAt(jTextDiscountPercentage.getText(), intTableRow, 6);

				// Price, quantity and percentage are re-read with any text up to a "-" removed, so
				// the computation below works on positive magnitudes.
				double discount = 0;
				double tax = 0;
				double SellingPrice = 0;
				text = jTextRate.getText();
				if(text.trim().length()>0){
				   if(text.contains("-")){
				             text = text.substring(text.indexOf("-")+1);
				   }
				}
				SellingPrice = Double.parseDouble(text);
				double Quantity = 0;
				text = jTextQuantity.getText();
				if(text.trim().length()>0){
				   if(text.contains("-")){
				            text = text.substring(text.indexOf("-")+1);
				   }
				}
				Quantity = Double.parseDouble(text);

				double DiscountRate = 0;
				text = jTextDiscountPercentage.getText();
				if(text.trim().length()>0){
				   if(text.contains("-")){
				           text = text.substring(text.indexOf("-")+1);
				   }
				}
				DiscountRate = Double.parseDouble(text);
				
				// Tax inputs come from other cells of the row: 8 and 9 are the two tax rates, 10
				// says whether the second tax is charged on the first, and 11 is the minimum
				// taxable unit price.
				double TaxRate1 = Double.parseDouble(jTable.getValueAt(intTableRow, 8).toString());
				double TaxRate2 = Double.parseDouble(jTable.getValueAt(intTableRow, 9).toString());
				String Dependant = jTable.getValueAt(intTableRow, 10).toString();
				double minTaxable = Double.parseDouble(jTable.getValueAt(intTableRow, 11).toString());
				// Column 16 gets the coupon ID and column 17 its amount times the quantity; for
				// example, 1.50 at quantity 3 gives 4.5. "Full Value" stores "0" in both cells.
				String coupanDiscount = (String) jComboCoupan.getSelectedItem();
				if (coupanDiscount.trim().length() > 0 && !coupanDiscount.trim().equals("Full Value")) {
					String[] coupanDiscountValueArr = (String[]) htCoupan.get(coupanDiscount);
					this.jTable.setValueAt(coupanDiscountValueArr[0], intTableRow, 16);
					this.jTable.setValueAt(Double.parseDouble(coupanDiscountValueArr[1]) * Quantity, intTableRow, 17);
				} else {
					this.jTable.setValueAt("0", intTableRow, 16);
					this.jTable.setValueAt("0", intTableRow, 17);
				}

				// Read back from the cell just written, so both branches below use the same coupon
				// amount.
				double coupanDisc = Double.parseDouble(jTable.getValueAt(intTableRow, 17).toString());

				// Calculate...............
				double itemtotal = 0.00;
				double ItemTax = 0.00;
				double total = 0.00;
				// discount type 2 :
				String[] ldiscountType = {"0","0","0"};

				// "Full Value" and unknown descriptions have no map entry, so type "0" is used,
				// which selects the plain branch below.
				if (htRefundDiscount.get(refundDiscount) == null) {
					ldiscountType = new String[]{"0","0","0"};
				} else {
					ldiscountType = (String[]) htRefundDiscount.get(refundDiscount);
				}

				//ldiscountType[2] = discount type
				if (ldiscountType[2] != null && ldiscountType[2].equals("2")) {
					// Type 2 marks the percentage up from the cost instead of down from the price.
					// Example: cost 10, rate 20 and quantity 2 give itemtotal (10 + 2) * 2 = 24.
					// With a price of 30 the discount is 6, and with no coupon column 6 becomes
					// (30 - 24) * 100 / 30 = 20.
					double lCostPrice = Double.parseDouble(lCostPriceItem);
					itemtotal = (lCostPrice + (lCostPrice * DiscountRate) / 100) * Quantity;
					if (DiscountRate > 0) {
						discount = SellingPrice - itemtotal;
					}
					itemtotal = itemtotal - coupanDisc;
					discount = discount + coupanDisc;

					double discoutNewRate = 0.0;
					discoutNewRate = ((SellingPrice - itemtotal) * 100) / SellingPrice;

					jTable.setValueAt(String.valueOf(discoutNewRate), intTableRow, 6);

				} else {
					// Plain percentage off the price. Example: price 10, quantity 3 and rate 10
					// give 30, a discount of 3 and a net of 27. A coupon of 2 brings the net to 25
					// and the discount to 5.
					itemtotal = SellingPrice * Quantity;
					if (DiscountRate > 0) {
						discount = (itemtotal * DiscountRate) / 100;
					}
					itemtotal = itemtotal - discount;
					itemtotal = itemtotal - coupanDisc;
					discount = discount + coupanDisc;
				}

				// Tax applies only when the discounted unit price reaches minTaxable. In the plain
				// example the unit price is 10 - 1 = 9; if minTaxable is 0, tax rate 1 of 8 gives
				// tax of 2.00 on 25.
				if ((SellingPrice - (SellingPrice * DiscountRate) / 100) >= minTaxable) {
					if (TaxRate1 > 0) {
						tax = (itemtotal * TaxRate1) / 100;
					}
					if (TaxRate2 > 0) {
						if (Dependant.equals("true")) {
							// A dependent second tax compounds on the first: rate 2 of 5 adds (25
							// + 2) * 5 / 100 = 1.35, making the tax 3.35. An independent second
							// tax would add 1.25 instead.
							tax = tax + ((itemtotal + tax) * TaxRate2) / 100;
						} else {
							tax = tax + (itemtotal * TaxRate2) / 100;
						}
					}
				}

				// Writes discount (12) and tax (13) as text, the total (14) as a double, and the
				// rounded net (15). With the figures above, the total is 28.35.
				total = itemtotal + tax;
				this.jTable.setValueAt(String.valueOf(discount), intTableRow, 12);
				this.jTable.setValueAt(String.valueOf(tax), intTableRow, 13);
				this.jTable.setValueAt(total, intTableRow, 14);
				 this.jTable.setValueAt(df.round(itemtotal,rounding_2), intTableRow, 15);
				// Parent totals are recalculated only for the two refund forms, after the row's
				// cells are final.
				if (FormName.equals("JFrameRefund")) {
					((JFrameRefund) parent).CalculateTotals();
				} 
				else if(FormName.equals("JFrameRefundVerified"))
				{
					((JFrameRefund)parent).CalculateTotals();
				}	    
				// After this, the next discount click needs supervisor rights unless setTextFields
				// sets flag again.
				flag = false;

				// Each known FormName shows its parent full screen and disposes this frame; the
				// normal sale and verified refund parents also get setCustomFocus. An unknown name
				// leaves this frame open.
				if (FormName.equals("JFrameRefundSale")) {
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					dispose();
				} else if (FormName.equals("JFrameNormalSale")) {
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					((JFrameNormalSale) parent).setCustomFocus();
					dispose();
				} else if (FormName.equals("JFrameRefund")) {
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					dispose();
				} 
				else if(FormName.equals("JFrameRefundVerified"))
				{
						((JFrameRefund)parent).setVisible(true);
					((JFrameRefund)parent).setWindowFull(graphicsDevice);
					((JFrameRefund)parent).setCustomFocus();
					dispose();
				}
			}
		} catch (Exception e) {
			// Failures after validation land here: the trace is printed and nothing is undone, so
			// cells written before the failure keep their new values.
			e.printStackTrace();
		}
	}

	private void jTextDiscountIDKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Fills the percentage from the chosen discount's stored rate, passed through Double, so "15"
	 * shows as "15.0". "Full Value" or an empty item shows "0". This also fires on programmatic
	 * selection in _setData.
	 */
	private void jComboBoxRefundDiscountActionPerformed(java.awt.event.ActionEvent evt) {
		String refundDiscount = (String) jComboModel.getSelectedItem().toString();
		if (refundDiscount.trim().length() > 0 && !refundDiscount.trim().equals("Full Value")) {
			String refundValueRateId[] = (String[]) htRefundDiscount.get(refundDiscount);
			jTextDiscountPercentage.setText(String.valueOf(Double.parseDouble(refundValueRateId[1])));
		} else {
			jTextDiscountPercentage.setText("0");
		}
	}

	private void jTextQuantityKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextRateKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Binds the shared on-screen keyboard to the given field and shows it.
	 */
	public void setData(javax.swing.JTextField loc_jTextField) {
		jFrameKeyboard._setData(loc_jTextField);
		jFrameKeyboard.setVisible(true);
	}

	private void jTextNameKeyPressed(java.awt.event.KeyEvent evt) {
		this.setData(jTextName);
	}

	private void jTextUPCKeyPressed(java.awt.event.KeyEvent evt) {
		this.setData(jTextUPC);
	}

	/**
	 * Returns to the parent without touching the row. Only the two refund form names are handled;
	 * any other name leaves this frame open.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		flag = false;
		if (FormName.equals("JFrameRefund")) {
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		}
		else if(FormName.equals("JFrameRefundVerified"))
		{
			((JFrameRefund)parent).setVisible(true);
			((JFrameRefund)parent).setWindowFull(graphicsDevice);
			dispose();
		}
	}

	/**
	 * Deletes the edited row through the parent, recalculates totals and returns. intTableRow must
	 * still point at the row loaded by _setData.
	 */
	private void jButtonVoidActionPerformed(java.awt.event.ActionEvent evt) {
		flag = false;
		if (FormName.equals("JFrameRefund")) {
			((JFrameRefund) parent).deleteRow(intTableRow);
			((JFrameRefund) parent).CalculateTotals();
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		}
		else if(FormName.equals("JFrameRefundVerified"))
		{
			((JFrameRefund) parent).deleteRow(intTableRow);
		   ((JFrameRefund)parent).CalculateTotals();
		   parent.setVisible(true);
		   parent.setWindowFull(graphicsDevice);
		   dispose();
		}
	}

	/**
	 * Adds "Full Value" first, then one entry per coupon row, taking index 0 as the ID, 1 as the
	 * name and 2 as the amount. A repeated name appears twice in the combo, but htCoupan keeps
	 * only the last row's values.
	 */
	public void loadCoupanCombo() {
		String coupanId = null;
		String coupanName = null;
		String coupanAmt = null;

		jComboModel2.addElement("Full Value");
		CouponDetails coupanDetails = new CouponDetails();
		List<String[]> details = coupanDetails.getDetails();
		if (details != null) {
			Iterator it = details.iterator();
			while (it.hasNext()) {
				String data[] = (String[]) it.next();
				coupanId = data[0];
				coupanName = data[1];
				coupanAmt = data[2];
				String rateValue[] = new String[2];
				rateValue[0] = coupanId;
				rateValue[1] = coupanAmt;

				htCoupan.put(coupanName, rateValue);
				jComboModel2.addElement(coupanName);
			}
		}
	}

	/**
	 * An automatic coupon wins when JFrameAutoCoupon returns exactly three values: the third value
	 * is selected and the combo is locked. Otherwise the row's own coupon ID from column 16 is
	 * selected.
	 */
	public void setFixCoupan() {
		String[] lArr = JFrameAutoCoupon.getAutomaticCoupon();
		if (lArr != null && lArr.length == 3) {
			String lCouponDesc = lArr[2];
			jComboCoupan.setSelectedItem(lCouponDesc);
			jComboCoupan.setEnabled(false);
		} else {
			setDefaultCoupanID(coupanId);
		}
	}

	/**
	 * Reloads the discount details on each call and builds an ID-to-description map, then selects
	 * the description for pID. A null, empty or unknown ID leaves the current selection in place.
	 */
	public void setDefaultDiscountID(String pID) {
		DiscountDetails discountDetails = new DiscountDetails();
		ArrayList discountReasonsList = discountDetails.getDetails();
		HashMap<String, String> lMap = new HashMap<String, String>();
		if (discountReasonsList != null) {
			Iterator it = discountReasonsList.iterator();
			while (it.hasNext()) {
				String data[] = (String[]) it.next();
				lMap.put(data[0], data[1]);
			}

			if (pID != null && pID.trim().length() > 0) {
				String discDesc = lMap.get(pID);
				if (discDesc != null && discDesc.trim().length() > 0) {
					jComboDiscountID.setSelectedItem(discDesc);
				}
			}
		}
	}

	/**
	 * Same mapping as setDefaultDiscountID but built from the coupon details, taking index 0 as
	 * the ID and 1 as the name.
	 */
	public void setDefaultCoupanID(String pID) {
		CouponDetails coupanDetails = new CouponDetails();
		List<String[]> details = coupanDetails.getDetails();
		HashMap<String, String> lMap = new HashMap<String, String>();
		if (details != null) {
			Iterator it = details.iterator();
			while (it.hasNext()) {
				String data[] = (String[]) it.next();
				lMap.put(data[0], data[1]);
			}
			if (pID != null && pID.trim().length() > 0) {
				String discDesc = lMap.get(pID);
				if (discDesc != null && discDesc.trim().length() > 0) {
					jComboCoupan.setSelectedItem(discDesc);
				}
			}
		}
	}

	/**
	 * Replaces htRefundDiscount, then adds "Full Value" and one entry per discount row, keyed by
	 * description with {id, rate, type} from indexes 0, 2 and 3. Items are appended to
	 * jComboModel, so a second call on the same model adds them again.
	 */
	public void loadDiscountCombo() {
		htRefundDiscount = new Hashtable();
		String discountId = null;
		String discountDescription = null;
		String discountRate = null;
		String discountType = null;
		DiscountDetails discountDetails = new DiscountDetails();
		jComboModel.addElement("Full Value");

		ArrayList discountReasonsList = discountDetails.getDetails();
		if (discountReasonsList != null) {
			Iterator it = discountReasonsList.iterator();
			while (it.hasNext()) {
				String data[] = (String[]) it.next();
				discountId = data[0];
				discountDescription = data[1];
				discountRate = data[2];
				discountType = data[3];
				String rateValue[] = new String[3];
				rateValue[0] = discountId;
				rateValue[1] = discountRate;
				rateValue[2] = discountType;
				htRefundDiscount.put(discountDescription, rateValue);
				jComboModel.addElement(discountDescription);
			}
		}
	}

	/**
	 * Acts only when live support is available: it turns off always-on-top for this frame and
	 * creates a SupportTypeSelection.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonSave;
	private javax.swing.JButton jButtonVoid;
    private javax.swing.JButton jButtonSupport;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JComboBox jComboDiscountID;
	private javax.swing.JComboBox jComboCoupan;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField jTextDiscountPercentage;
	private javax.swing.JTextField jTextName;
	private javax.swing.JTextField jTextQuantity;
	private javax.swing.JTextField jTextRate;
	private javax.swing.JTextField jTextUPC;
	/**
	 * Coupon ID read from column 16 by _setData or _setDataVerfied; setFixCoupan falls back to it.
	 */
	private String coupanId;
}
