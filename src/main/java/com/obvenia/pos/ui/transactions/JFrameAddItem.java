/*
 * Lets a user create or modify a stock item. The frame lays out text fields and lookup combo boxes
 * and fills each combo from a database query. On Save it validates the entries, turns each chosen
 * combo label back into its record ID and hands the built Item to ProductHunter.addItem. Each
 * lookup pairs a combo model with a Hashtable from uppercase display name to ID. The load methods
 * fill both when given an empty string and only move the selection when given an ID, so formLoad
 * must run before setItemDetailstoEdit. When the user holds the modify-item right, saving an ID
 * that already exists offers to copy the stored row into the form, sets editMode and waits for a
 * second Save; Clear, Back and Save send a user whose session has timed out to re-login and
 * dispose the frame.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DiscountTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.ProductHunter;

import java.awt.GraphicsDevice;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// frame for add item
public class JFrameAddItem extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922731L;

	/**
	 * Frame that opened this one. Back re-shows, re-enables and refocuses it, and it is passed on
	 * to ProductHunter.addItem. The discount loader also reads a customer number from it when it
	 * is a JFrameExchangeSale. It stays null when the one-argument constructor is used.
	 */
	JFrameParent parent = null;
	/**
	 * Touch keyboard for the free-text fields (ID, name, barcode). One instance is reused and
	 * re-bound by setData to whichever field was clicked.
	 */
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Numeric pad for the selling-price, tax-ID and discount fields. It is reused the same way as
	 * the keyboard, through setNumberPadData.
	 */
	JFrameNumberPad jFrameNumberPad = null;
	/**
	 * Compared case-insensitively with parent frame class names on Back to choose the cast used
	 * for setCustomFocus, and also passed to ProductHunter.addItem. A null value falls through to
	 * the JFrameNormalSale case.
	 */
	String FormName = null;
	// creating combo box models
	private DefaultComboBoxModel jTaxComboModel = null;
	/**
	 * Each model is created in initComponents and attached to its combo. The load methods only
	 * append to a model and never clear it, so the order rows arrive in is the order the user
	 * sees.
	 */
	private DefaultComboBoxModel jDiscountComboModel = null;
	private DefaultComboBoxModel jDeptComboModel = null;
	private DefaultComboBoxModel jCatComboModel = null;
	private DefaultComboBoxModel jSubCatComboModel = null;
	private DefaultComboBoxModel jStyleComboModel = null;
	private DefaultComboBoxModel jColorComboModel = null;
	private DefaultComboBoxModel jSizeComboModel = null;
	private DefaultComboBoxModel jVendorComboModel = null;
	private DefaultComboBoxModel jRoyaltyModel = null;
	private DefaultComboBoxModel jItemTypeComboModel = null;
	private POSTransaction transactionObj = null;
	private DefaultComboBoxModel jBrandComboModel = null;
	private DefaultComboBoxModel jSeasonModel = null;
	private DefaultComboBoxModel jSerializeModel = null;
	// creating hashtables
	private Hashtable htTax = new Hashtable();
	/**
	 * Each Hashtable maps the uppercase label shown in a combo to that row's ID. Its load method
	 * rebuilds it in fill mode, and Save reads it to turn a selection back into an ID. Two rows
	 * whose names uppercase to the same label both appear in the combo but share one key, so the
	 * later row's ID wins: 'Red' then 'RED' both save the second row's ID.
	 */
	private Hashtable htDiscount = new Hashtable();
	private Hashtable htDept = new Hashtable();
	private Hashtable htCat = new Hashtable();
	private Hashtable htSubCat = new Hashtable();
	private Hashtable htStyle = new Hashtable();
	private Hashtable htColor = new Hashtable();
	private Hashtable htSize = new Hashtable();
	private Hashtable htVendor = new Hashtable();
	private Hashtable htRoyalty = new Hashtable();
	private Hashtable htItemType = new Hashtable();
	/**
	 * Set to true once the user agrees to modify an existing ID; while true, Save skips the
	 * existence prompt and tells ProductHunter.addItem that this is an edit. Clear sets it back to
	 * false.
	 */
	private boolean editMode = false;
	private Hashtable htBrand = new Hashtable();
	private Hashtable htSeason = new Hashtable();
	public static final Logger _logger = LoggerFactory.getLogger(JFrameAddItem.class);

	private JButton jButtonSupport;
	/**
	 * Forwarded unchanged to ProductHunter.addItem and read nowhere else in this frame; it stays
	 * false unless setScannedSearch is called.
	 */
	private boolean scannedSearch = false;

	public void setScannedSearch(boolean scannedSearch) {
		this.scannedSearch = scannedSearch;
	}

	public boolean isScannedSearch() {
		return scannedSearch;
	}

	/**
	 * Only builds the layout and sizes it to the device. No parent, keyboard, number pad or
	 * transaction object is created here, and formLoad is not called, so every combo model stays
	 * empty.
	 */
	public JFrameAddItem(GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		jTextId.requestFocus(true);

	}

	/**
	 * Must be set before Back is pressed, because the name held then decides which parent class
	 * the frame is cast to.
	 */
	public void setFormName(String formName) {
		this.FormName = formName;
	}

	// Constructor for the JFrame
	public JFrameAddItem(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		// The order matters here. initComponents creates the combo models that formLoad later
		// fills, and jPanel1 must already hold its components before it is wrapped in the
		// background image and set as the content pane.
		parent = parentObj;
		initComponents(); // initialising all components
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_back.jpg")));
		// Both input helpers receive this frame as their owner. setData and setNumberPadData later
		// bind them to the field that was clicked.
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		jTextId.requestFocus();
		// creating an instance of transactionObj
		transactionObj = new POSTransaction();
		// Fills every lookup combo in fill mode, so the form opens with '- SELECT -' plus the
		// database rows in each combo.
		formLoad();
	}

	// loading all combo boxes
	public void formLoad() {
		// Each call passes an empty string, which selects fill mode: the loader resets its
		// name-to-ID table, appends '- SELECT -' and then appends every row. Running formLoad a
		// second time would append all the rows again, because no model is cleared.
		loadDepartmentCombo("");
		loadTaxCombo("");
		loadDiscountCombo("");
		loadCategoryCombo("");
		loadSubCategoryCombo("");
		loadStyleCombo("");
		loadSizeCombo("");
		loadColorCombo("");
		loadVendorCombo("");
		loadRoyaltyCombo("");
		loadBrandCombo("");
		loadSeasonCombo("");
		// The serialization combo gets its three fixed labels only, with no '- SELECT -' entry and
		// no lookup table.
		loadSearializationCombo("");

	}

	// All the components are initialising here

	private void initComponents() {
		// Creates every component and places each one at absolute pixel coordinates on jPanel1,
		// which uses a null layout and a fixed size of 1024 by 768. It wires the listeners to the
		// private handlers below and creates the combo models that the loaders fill.
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabelId = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jButtonBack = new javax.swing.JButton();
		jButtonSave = new javax.swing.JButton();
		jLabel9 = new javax.swing.JLabel();

		jTextTaxId = new javax.swing.JTextField();
		jTextId = new javax.swing.JTextField();
		jLabel7 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jTextSellingPrice = new javax.swing.JTextField();
		jTextName = new javax.swing.JTextField();
		jTextBarcode = new javax.swing.JTextField();
		jButtonClear = new javax.swing.JButton();
		jTextDiscount = new javax.swing.JTextField();
		jButtonLogo = new javax.swing.JButton();

		jComboDept = new javax.swing.JComboBox();
		jComboTax = new javax.swing.JComboBox();
		jComboDiscount = new javax.swing.JComboBox();
		jComboCat = new javax.swing.JComboBox();
		jComboSubCat = new javax.swing.JComboBox();
		jComboStyle = new javax.swing.JComboBox();
		jComboSize = new javax.swing.JComboBox();
		jComboColor = new javax.swing.JComboBox();
		jComboVendor = new javax.swing.JComboBox();
		jComboRoyalty = new javax.swing.JComboBox();
		jLabelDept = new javax.swing.JLabel();
		jLabelTax = new javax.swing.JLabel();
		jLabelDiscount = new javax.swing.JLabel();
		jLabelCat = new javax.swing.JLabel();

		jLabelSubCat = new javax.swing.JLabel();
		jLabelStyle = new javax.swing.JLabel();
		jLabelSize = new javax.swing.JLabel();
		jLabelColor = new javax.swing.JLabel();
		jLabelVendor = new javax.swing.JLabel();
		jLabelRoyalty = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jLabelBrand = new javax.swing.JLabel();
		jLabelSeason = new javax.swing.JLabel();
		jComboBrand = new javax.swing.JComboBox();
		jComboSeason = new javax.swing.JComboBox();
		jLabelQuantity = new javax.swing.JLabel();
		jLabelCostPrice = new javax.swing.JLabel();
		jTextCostPrice = new javax.swing.JTextField();
		jTextQuantity = new javax.swing.JTextField();
		jLabelSerialization = new javax.swing.JLabel();
		jComboSerialization = new JComboBox();
		jLabelTaxInc = new javax.swing.JLabel();
		jCheckBoxTaxInc = new javax.swing.JCheckBox();
		jCheckBoxDiscount = new javax.swing.JCheckBox();
		jButtonSupport = new JButton();
		// With a null layout, each setBounds call below gives the component's final position and
		// size; nothing is resized or moved later.
		getContentPane().setLayout(null);
		// set default close operation as DO_NOTHING_ON_CLOSE
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Add/Edit Item");
		// disable resizing of the frame
		setResizable(false);
		jPanel1.setLayout(null);
		// Training mode adds a banner label. The mode check ignores case, and a null APP_MODE
		// skips the banner.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jLabel1.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel1.setText("Add/Edit Item ");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(500, 200, 170, 22);
		jLabelId.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelId.setText("Item Id:*");
		jPanel1.add(jLabelId);
		jLabelId.setBounds(150, 260, 130, 19);

		jLabel2.setFont(new java.awt.Font("Arial", 1, 16));
		jLabel2.setText("Name:*");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(150, 300, 130, 19);

		jLabel4.setFont(new java.awt.Font("Arial", 1, 16));
		jLabel4.setText("UPC/Bar-Code:*");
		jPanel1.add(jLabel4);
		jLabel4.setBounds(150, 340, 150, 19);

		jLabel5.setFont(new java.awt.Font("Arial", 1, 16));
		jLabel5.setText("Selling Price:*");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(150, 380, 130, 19);

		jLabelDept.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelDept.setText("Department:*");
		jPanel1.add(jLabelDept);
		jLabelDept.setBounds(150, 420, 130, 19);

		jComboDept.setFont(new java.awt.Font("Arial", 1, 14));
		// Each field gets a focus traversal policy that TransactionFactory builds around another
		// component. The chain runs Dept, Tax, Discount, Category, SubCategory, Style, Size,
		// Color, Vendor, Royalty, Clear, Save, Back, ID, Name, Barcode, Selling Price and back to
		// Dept. Brand and Serialization point to Category, Season points to Clear, and Cost Price
		// and Quantity are given themselves.
		jComboDept.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboTax));
		jDeptComboModel = new DefaultComboBoxModel();
		jComboDept.setModel(jDeptComboModel);
		jPanel1.add(jComboDept);
		jComboDept.setBounds(300, 420, 180, 24);

		jLabelTax.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelTax.setText("Tax:");
		jPanel1.add(jLabelTax);
		jLabelTax.setBounds(150, 460, 130, 19);

		jComboTax.setFont(new java.awt.Font("Arial", 1, 14));
		jComboTax.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboDiscount));
		jTaxComboModel = new DefaultComboBoxModel();
		jComboTax.setModel(jTaxComboModel);
		jPanel1.add(jComboTax);
		jComboTax.setBounds(300, 460, 180, 24);

		jLabelDiscount.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelDiscount.setText("Discount:");
		jPanel1.add(jLabelDiscount);
		jLabelDiscount.setBounds(150, 500, 130, 19);

		jComboDiscount.setFont(new java.awt.Font("Arial", 1, 14));
		jComboDiscount.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboCat));
		jDiscountComboModel = new DefaultComboBoxModel();
		jComboDiscount.setModel(jDiscountComboModel);
		jPanel1.add(jComboDiscount);
		jComboDiscount.setBounds(300, 500, 180, 24);

		jLabelCat.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelCat.setText("Category:*");
		jPanel1.add(jLabelCat);
		jLabelCat.setBounds(510, 260, 135, 19);

		jComboCat.setFont(new java.awt.Font("Arial", 1, 14));
		jComboCat.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboSubCat));
		jCatComboModel = new DefaultComboBoxModel();
		jComboCat.setModel(jCatComboModel);
		jPanel1.add(jComboCat);
		jComboCat.setBounds(650, 260, 180, 24);

		jLabelSubCat.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelSubCat.setText("SubCategory:*");
		jPanel1.add(jLabelSubCat);
		jLabelSubCat.setBounds(510, 300, 135, 19);

		jComboSubCat.setFont(new java.awt.Font("Arial", 1, 14));
		jComboSubCat.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboStyle));
		jSubCatComboModel = new DefaultComboBoxModel();
		jComboSubCat.setModel(jSubCatComboModel);
		jPanel1.add(jComboSubCat);
		jComboSubCat.setBounds(650, 300, 180, 24);

		jLabelStyle.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelStyle.setText("Style:");
		jPanel1.add(jLabelStyle);
		jLabelStyle.setBounds(510, 340, 135, 19);

		jComboStyle.setFont(new java.awt.Font("Arial", 1, 14));
		jComboStyle.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboSize));
		jStyleComboModel = new DefaultComboBoxModel();
		jComboStyle.setModel(jStyleComboModel);
		jPanel1.add(jComboStyle);
		jComboStyle.setBounds(650, 340, 180, 24);

		jLabelSize.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelSize.setText("Size:");
		jPanel1.add(jLabelSize);
		jLabelSize.setBounds(510, 380, 135, 19);

		jComboSize.setFont(new java.awt.Font("Arial", 1, 14));
		jComboSize.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboColor));
		jSizeComboModel = new DefaultComboBoxModel();
		jComboSize.setModel(jSizeComboModel);
		jPanel1.add(jComboSize);
		jComboSize.setBounds(650, 380, 180, 24);

		jLabelColor.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelColor.setText("Color:");
		jPanel1.add(jLabelColor);
		jLabelColor.setBounds(510, 420, 135, 19);

		jComboColor.setFont(new java.awt.Font("Arial", 1, 14));
		jComboColor.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboVendor));
		jColorComboModel = new DefaultComboBoxModel();
		jComboColor.setModel(jColorComboModel);
		jPanel1.add(jComboColor);
		jComboColor.setBounds(650, 420, 180, 24);

		jLabelVendor.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelVendor.setText("Vendor:");
		jPanel1.add(jLabelVendor);
		jLabelVendor.setBounds(510, 460, 135, 19);

		jComboVendor.setFont(new java.awt.Font("Arial", 1, 14));
		jComboVendor.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboRoyalty));
		jVendorComboModel = new DefaultComboBoxModel();
		jComboVendor.setModel(jVendorComboModel);
		jPanel1.add(jComboVendor);
		jComboVendor.setBounds(650, 460, 180, 24);

		jLabelRoyalty.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelRoyalty.setText("Royalty:");
		jPanel1.add(jLabelRoyalty);
		jLabelRoyalty.setBounds(510, 500, 135, 19);

		jComboRoyalty.setFont(new java.awt.Font("Arial", 1, 14));
		jComboRoyalty.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonClear));
		jRoyaltyModel = new DefaultComboBoxModel();
		jComboRoyalty.setModel(jRoyaltyModel);
		jPanel1.add(jComboRoyalty);
		jComboRoyalty.setBounds(650, 500, 180, 24);

		jLabelBrand.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelBrand.setText("Brand:");
		jPanel1.add(jLabelBrand);
		jLabelBrand.setBounds(150, 540, 130, 19);

		jComboBrand.setFont(new java.awt.Font("Arial", 1, 14));
		jComboBrand.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboCat));
		jBrandComboModel = new DefaultComboBoxModel();
		jComboBrand.setModel(jBrandComboModel);
		jPanel1.add(jComboBrand);
		jComboBrand.setBounds(300, 540, 180, 24);

		jLabelSeason.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelSeason.setText("Season:");
		jPanel1.add(jLabelSeason);
		jLabelSeason.setBounds(510, 540, 135, 19);

		jComboSeason.setFont(new java.awt.Font("Arial", 1, 14));
		jComboSeason.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonClear));
		jSeasonModel = new DefaultComboBoxModel();
		jComboSeason.setModel(jSeasonModel);
		jPanel1.add(jComboSeason);
		jComboSeason.setBounds(650, 540, 180, 24);

		jLabelCostPrice.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelCostPrice.setText("Cost Price:");
		jPanel1.add(jLabelCostPrice);
		jLabelCostPrice.setBounds(150, 580, 130, 19);

		jTextCostPrice.setFont(new java.awt.Font("Arial", 1, 14));
		jTextCostPrice.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jTextCostPrice));
		jPanel1.add(jTextCostPrice);
		jTextCostPrice.setBounds(300, 580, 180, 24);

		jLabelQuantity.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelQuantity.setText("Quantity:");
		jPanel1.add(jLabelQuantity);
		jLabelQuantity.setBounds(510, 580, 135, 19);

		jTextQuantity.setFont(new java.awt.Font("Arial", 1, 14));
		jTextQuantity.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jTextQuantity));
		jPanel1.add(jTextQuantity);
		jTextQuantity.setBounds(650, 580, 180, 24);

		jLabelSerialization.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelSerialization.setText("Serialization Level");
		jPanel1.add(jLabelSerialization);
		jLabelSerialization.setBounds(150, 620, 150, 19);

		jComboSerialization.setFont(new java.awt.Font("Arial", 1, 14));
		jComboSerialization.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboCat));
		jSerializeModel = new DefaultComboBoxModel();
		jComboSerialization.setModel(jSerializeModel);
		jPanel1.add(jComboSerialization);
		jComboSerialization.setBounds(300, 620, 180, 24);
		jCheckBoxTaxInc.setFont(new java.awt.Font("Arial", 1, 12));
		jCheckBoxTaxInc.setText("Tax Inclusive");
		jCheckBoxTaxInc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxTaxInc);
		jCheckBoxTaxInc.setBounds(510, 620, 135, 19);
		jCheckBoxDiscount.setFont(new java.awt.Font("Arial", 1, 12));
		jCheckBoxDiscount.setText("No Discount");
		jCheckBoxDiscount.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxDiscount.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxDiscount);
		jCheckBoxDiscount.setBounds(650, 620, 135, 19);
		// Checking No Discount disables the discount combo and unchecking it re-enables the combo;
		// both branches reset the combo to '- SELECT -'. While the box is checked, Save ignores
		// the combo and sets the item's no-discount flag to 1.
		jCheckBoxDiscount.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (jCheckBoxDiscount.isSelected()) {
					jComboDiscount.setEnabled(false);
					jComboDiscount.setSelectedItem("- SELECT -");
				} else {
					jComboDiscount.setEnabled(true);
					jComboDiscount.setSelectedItem("- SELECT -");
				}
			}
		});

		// Button images load from paths relative to the working directory. A missing file gives an
		// icon with no image rather than an exception.
		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jTextId));
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonBack.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);

		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonBack));
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonSave.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(688, 687, 105, 57);

		jTextTaxId.setFont(new java.awt.Font("Arial", 1, 16));
		jTextTaxId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextTaxIdKeyPressed(evt);
			}
		});
		jTextTaxId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextTaxIdMouseClicked(evt);
			}
		});
		// Clicking the selling price opens the number pad; its key handler has an empty body.
		jTextSellingPrice.setFont(new java.awt.Font("Arial", 1, 16));
		jTextSellingPrice.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jComboDept));
		jTextSellingPrice.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextSellingPriceKeyPressed(evt);
			}
		});
		jTextSellingPrice.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextSellingPriceMouseClicked(evt);
			}
		});
		jPanel1.add(jTextSellingPrice);
		jTextSellingPrice.setBounds(300, 380, 180, 24);
		jTextId.setFont(new java.awt.Font("Arial", 1, 16));
		jTextId.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jTextName));
		// When the ID field loses focus, its text is normalized and copied into the barcode field;
		// see jTextIdFocusLost.
		jTextId.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextIdFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextIdFocusLost(evt);
			}
		});
		jTextId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextIdKeyPressed(evt);
			}
		});
		jTextId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextIdMouseClicked(evt);
			}
		});
		jPanel1.add(jTextId);
		jTextId.setBounds(300, 260, 180, 24);

		jTextName.setFont(new java.awt.Font("Arial", 1, 16));
		jTextName.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jTextBarcode));
		jTextName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextNameFocusGained(evt);
			}
		});
		jTextName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextNameKeyPressed(evt);
			}
		});
		jTextName.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextNameMouseClicked(evt);
			}
		});
		jPanel1.add(jTextName);
		jTextName.setBounds(300, 300, 180, 24);

		jTextBarcode.setFont(new java.awt.Font("Arial", 1, 16));
		jTextBarcode.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jTextSellingPrice));
		jTextBarcode.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextBarcodeKeyPressed(evt);
			}
		});
		jTextBarcode.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextBarcodeMouseClicked(evt);
			}
		});
		// Focus-lost on the barcode writes its text back unchanged. Spaces in the barcode are
		// stripped later, on Save.
		jTextBarcode.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextBarcodeFocusLost(evt);
			}
		});
		jPanel1.add(jTextBarcode);
		jTextBarcode.setBounds(300, 340, 180, 24);

		ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFocusTraversalPolicy(
				TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonSave));
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonClear.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted(false);
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(507, 687, 105, 57);

		jTextDiscount.setFont(new java.awt.Font("Arial", 1, 16));
		jTextDiscount.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextDiscountKeyPressed(evt);
			}
		});
		jTextDiscount.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextDiscountMouseClicked(evt);
			}
		});

		// The support icon is chosen once, when the frame is built. The click handler checks
		// support availability again at the time of the click.
		ImageIcon supportIcon = null;

		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));

		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);

		// The logo path has no 'res/' prefix, unlike the other images, so it resolves to a
		// different directory under the working directory.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
		// graphicsDevice here is an inherited field, because initComponents takes no parameters.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		pack();
	} // end of initComponents();

	private void jTextNameFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void jTextIdFocusGained(java.awt.event.FocusEvent evt) {

	}

	/**
	 * Acts only when the ID text is non-empty. It trims the text, deletes every space character
	 * and writes the result to both the ID field and the barcode field, overwriting any barcode
	 * already typed. For example, ' AB 12 ' becomes 'AB12' in both fields. Only the plain space
	 * character is removed, so tabs stay; empty text leaves the barcode alone.
	 */
	private void jTextIdFocusLost(java.awt.event.FocusEvent evt) { 

		if (jTextId.getText() != null && jTextId.getText().length() > 0 ) {
			
			jTextId.setText(jTextId.getText().trim().replaceAll(" ", ""));

			StringBuffer lStringBuffer = new StringBuffer();
			lStringBuffer = lStringBuffer.append(jTextId.getText());
			jTextBarcode.setText(lStringBuffer.toString());
			
		}

	}

	/**
	 * Acts only when the barcode text is non-empty, and writes the same text straight back.
	 */
	private void jTextBarcodeFocusLost(java.awt.event.FocusEvent evt) { 

		if (jTextBarcode.getText() != null && jTextBarcode.getText().length() > 0) {
			
			StringBuffer lStringBuffer = new StringBuffer();
			lStringBuffer = lStringBuffer.append(jTextBarcode.getText());
			jTextBarcode.setText(lStringBuffer.toString());
		}

	}

	/**
	 * The numeric fields (discount, tax ID, selling price) open the number pad when clicked.
	 */
	private void jTextDiscountMouseClicked(java.awt.event.MouseEvent evt) { 

		setNumberPadData(jTextDiscount);

	}

	private void jTextTaxIdMouseClicked(java.awt.event.MouseEvent evt) { 

		setNumberPadData(jTextTaxId);

	}

	private void jTextSellingPriceMouseClicked(java.awt.event.MouseEvent evt) { 

		setNumberPadData(jTextSellingPrice);

	}

	/**
	 * The ID, name and barcode fields open the full keyboard when clicked.
	 */
	private void jTextBarcodeMouseClicked(java.awt.event.MouseEvent evt) { 

		setData(jTextBarcode);

	}

	private void jTextNameMouseClicked(java.awt.event.MouseEvent evt) { 

		setData(jTextName);

	}

	private void jTextIdMouseClicked(java.awt.event.MouseEvent evt) { 

		setData(jTextId);

	}

	private void jTextDiscountKeyPressed(java.awt.event.KeyEvent evt) { 

	}

	/**
	 * Binds the shared keyboard to the given field and shows it at this frame's top-left corner.
	 * Clicking another field re-binds the same instance. The keyboard exists only if the
	 * two-argument constructor was used.
	 */
	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Does the same as setData, but with the number pad.
	 */
	public void setNumberPadData(JTextField field) {
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Blanks every text field, leaves edit mode and re-enables the ID field so a new item can be
	 * typed. The combo selections and both check boxes keep their current values.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) { 
		if (!UserManagement.getInstance().sessionTimedout()) {

			String clear = "";
			jTextId.setText(clear);
			jTextName.setText(clear);
			jTextBarcode.setText(clear);
			jTextSellingPrice.setText(clear);

			jTextTaxId.setText(clear);
			jTextDiscount.setText(clear);
			jTextCostPrice.setText(clear);
			jTextQuantity.setText(clear);
			jTextId.setEnabled(true);
			editMode = false;
			jTextId.requestFocus();
		} else {
			// When the session has expired, the user is sent to re-login and this frame is
			// discarded along with anything typed in it.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Returns to the parent frame. It clears the parent's submitFlag, shows, enables and resizes
	 * the parent, gives it focus through its own setCustomFocus, and then disposes this frame.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) { 

		if (!UserManagement.getInstance().sessionTimedout()) {

			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setEnabled(true);
			parent.setWindowFull(graphicsDevice);
			// FormName picks the cast, and the comparison ignores case. A null FormName or any
			// other name falls to the JFrameNormalSale cast. So parent must be of the class that
			// the name implies, or a JFrameNormalSale, or the cast throws ClassCastException.
			if (FormName != null && FormName.equalsIgnoreCase("JFrameNormalSale")) {
				((JFrameNormalSale) parent).setCustomFocus();
			} else if (FormName != null && FormName.equalsIgnoreCase("JFrameRefund")) {
				((JFrameRefund) parent).setCustomFocus();
			} else if (FormName != null && FormName.equalsIgnoreCase("JFrameRefundVerified")) {
				((JFrameRefundVerified) parent).setCustomFocus();
			} else if (FormName != null && FormName.equalsIgnoreCase("jFrameExchangeSale")) {
				((JFrameExchangeSale) parent).setCustomFocus();
			} else {
				((JFrameNormalSale) parent).setCustomFocus();

			}
			this.dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	} // end of add item back button click

	private void jTextSellingPriceKeyPressed(java.awt.event.KeyEvent evt) { 

	}

	private void jTextTaxIdKeyPressed(java.awt.event.KeyEvent evt) { 

	}

	private void jTextBarcodeKeyPressed(java.awt.event.KeyEvent evt) { 

	}

	private void jTextNameKeyPressed(java.awt.event.KeyEvent evt) { 

	}

	private void jTextIdKeyPressed(java.awt.event.KeyEvent evt) { 

	}

	/**
	 * Checks the form in a fixed order: ID, the existence check, name, barcode, price, department,
	 * category, sub-category and finally quantity. It stops at the first failure, shows a message
	 * and puts focus on the field at fault. A form that passes becomes an Item whose serialization
	 * level is raised to the highest found for its classification, and the Item then goes to
	 * ProductHunter.addItem.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) { 

		if (!UserManagement.getInstance().sessionTimedout()) {

			_logger.info("inside save item  action performed.");
			String strId = null, strName = null, strBarCode = null, strDisc = null, strDept = null, strCat = null,
					strSubCat = null, strStyle = null, strColor = null, strSize = null, strVendor = null,
					strPrice = null, strRoyalty = null, strBrand = null, strSeason = null, strCostPrice = null,
					strQuantity = null, serialization = null, strTaxInc = null, strTax = null;
			// The ID is trimmed here. The quantity text is read as typed and passed to getItem
			// before it has been checked.
			strId = jTextId.getText().trim();
			strQuantity = jTextQuantity.getText();
			Item item = new Item();

			ArrayList arrayList = null;
			// fetching all details from the text fields
			try {

				// After trimming, the ID must be 1 to 15 characters long. An empty field or a
				// 16-character ID goes to the 'Please Enter ID' message at the end.
				if (strId != null && strId.trim().length() != 0 && strId.trim().length() <= 15) {
					_logger.info("all fields checked.");

					ArrayList itemList = null;
					// The existence check runs only for users who hold the modify-item dynamic
					// right. Other users skip it and go straight to building the item.
					if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
							Constants.FUNCTION_POS_ModifyItem, "4", UserManagement.getInstance().getEmployeeID())) {
						_logger.info("Looking For Item :: " + strId);
						if (strId != null && strId.trim().length() > 0) {
							// getItem returns the stored rows for this ID. A non-empty result
							// outside edit mode means the ID is already taken.
							itemList = item.getItem(strId.trim(), strQuantity);
							if (itemList != null && itemList.size() > 0 && !editMode) {
								int option = JOptionPane.showConfirmDialog(this,
										strId + "exists, do you want to modify this?", "FrameAddItem",
										JOptionPane.YES_NO_OPTION);
								// Yes copies the stored row into the form, enters edit mode and
								// locks the ID and quantity fields, then returns without saving.
								// The user edits and presses Save again, and editMode then skips
								// this prompt. No returns focus to the ID field.
								if (JOptionPane.YES_OPTION == option) {
									_logger.info("Modifying Item" + strId);
									setItemDetailstoEdit(itemList);
									editMode = true;
									jTextId.setEnabled(false);
									jTextQuantity.setEnabled(false);
									return;
								} else {
									jTextId.requestFocus();
									return;
								}
							}
						}
					}

					strName = jTextName.getText();

					strBarCode = jTextBarcode.getText();

					strPrice = jTextSellingPrice.getText();

					// In each combo, '- SELECT -' means nothing was chosen and leaves the value
					// null. Any other label is turned back into its ID through the matching
					// name-to-ID table, and a label missing from the table also gives null.
					if (jComboTax != null && !jComboTax.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strTax = (String) htTax.get(jComboTax.getSelectedItem().toString());
					}

					// The discount is read only while No Discount is unchecked.
					if (jComboDiscount != null && !jComboDiscount.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")
						 && !jCheckBoxDiscount.isSelected()) {
						 strDisc = (String) htDiscount.get(jComboDiscount.getSelectedItem().toString());
					}

					if (jComboDept != null && !jComboDept.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strDept = (String) htDept.get(jComboDept.getSelectedItem().toString());
					}
					if (jComboCat != null && !jComboCat.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strCat = (String) htCat.get(jComboCat.getSelectedItem().toString());
					}
					if (jComboSubCat != null
							&& !jComboSubCat.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strSubCat = (String) htSubCat.get(jComboSubCat.getSelectedItem().toString());
					}
					if (jComboStyle != null && !jComboStyle.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strStyle = (String) htStyle.get(jComboStyle.getSelectedItem().toString());
					}
					if (jComboSize != null && !jComboSize.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strSize = (String) htSize.get(jComboSize.getSelectedItem().toString());
					}
					if (jComboColor != null && !jComboColor.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strColor = (String) htColor.get(jComboColor.getSelectedItem().toString());
					}
					if (jComboVendor != null && !jComboVendor.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strVendor = (String) htVendor.get(jComboVendor.getSelectedItem().toString());
					}

					if (jComboRoyalty != null
							&& !jComboRoyalty.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strRoyalty = (String) htRoyalty.get(jComboRoyalty.getSelectedItem().toString());
					}
					if (jComboBrand != null && !jComboBrand.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strBrand = (String) htBrand.get(jComboBrand.getSelectedItem().toString());
					}
					if (jComboSeason != null && !jComboSeason.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						strSeason = (String) htSeason.get(jComboSeason.getSelectedItem().toString());
					}
					// Cost price and quantity are read as raw text. Only quantity is checked as a
					// number later on.
					strCostPrice = jTextCostPrice.getText();

					strQuantity = jTextQuantity.getText();
					// Maps the serialization label to its code: 'No serialization' is 0, 'Some
					// times serialized' is 1 and 'Always serialized' is 2. These are the same
					// three labels that loadSearializationCombo adds.
					if (jComboSerialization != null
							&& !jComboSerialization.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
						String tempSerialization = jComboSerialization.getSelectedItem().toString();
						System.out.println("tempSerialization : " + tempSerialization);
						if (tempSerialization.equals("No serialization")) {
							serialization = "0";
						} else if (tempSerialization.equals("Some times serialized")) {
							serialization = "1";
						} else if (tempSerialization.equals("Always serialized")) {
							serialization = "2";
						}
					} else {
						serialization = "0";
					}
					// The tax-inclusive flag is stored as the string '1' when checked and '0' when
					// not.
					if (jCheckBoxTaxInc.isSelected()) {
						strTaxInc = "1";
					} else {
						strTaxInc = "0";
					}

					// The ID is rejected when Miscellaneous.specialCharacters reports special
					// characters in it. Otherwise its spaces are removed before it is stored, so
					// 'AB 12' is saved as 'AB12'.
					if( !Miscellaneous.getInstance().specialCharacters(strId.trim())){
						

						strId = strId.replaceAll(" ", "");
						item.setItemID(strId);
						
						// After trimming, the name must be 1 to 50 characters long, but it is
						// stored with its original spacing.
						if (strName != null && strName.trim().length() != 0 && strName.trim().length() <= 50) {
							
							if( Miscellaneous.getInstance().specialCharacters(strName) ){
								
								JOptionPane.showMessageDialog(this, "Description should not have special characters. Please remove them and try again.", "Error",
										JOptionPane.ERROR_MESSAGE);
								jTextName.requestFocus();
								return;
								
							}else{
								
								item.setName(strName);
								
								// After trimming, the barcode must be 1 to 15 characters long and
								// must pass the same special-character check. Its spaces are then
								// removed, so ' 123 456 ' (seven characters once trimmed) is saved
								// as '123456'.
								if (strBarCode != null && strBarCode.trim().length() != 0
										&& strBarCode.trim().length() <= 15) {
									
									if( Miscellaneous.getInstance().specialCharacters(strBarCode) ){
										JOptionPane.showMessageDialog(this, "Please Re-Enter BarCode ", "Error",
												JOptionPane.ERROR_MESSAGE);
										jTextBarcode.requestFocus();
										return;
									}else{
										
										strBarCode = strBarCode.replaceAll(" ", "");
										item.setUPC(strBarCode);
										
										if (strPrice != null && strPrice.trim().length() != 0) {

											try {
												// The price must parse as a double and lie between 0
												// and 999999999.99. '12.50' passes and '-1' is
												// refused; '1000000000' is over the limit, so the
												// field is also cleared. The original text is
												// stored, not the parsed number.
												double sPrice = Double.parseDouble(strPrice);

												if (sPrice < 0) {
													JOptionPane.showMessageDialog(this, "Please Re-Enter Selling Price ",
															"Error", JOptionPane.ERROR_MESSAGE);
													jTextSellingPrice.requestFocus();
													return;
												} else if (sPrice > 999999999.99) {
													jTextSellingPrice.setText("");
													JOptionPane.showMessageDialog(this,
															"Please enter Price in limit (less than 10 digits)!", "Error",
															JOptionPane.ERROR_MESSAGE);
													jTextSellingPrice.requestFocus();
													return;
												}
												item.setSellingPrice(strPrice);
											} catch (NumberFormatException ex) {
												_logger.error(ex.getMessage(), ex);
												JOptionPane.showMessageDialog(this, "Please Re-Enter Selling Price ",
														"Error", JOptionPane.ERROR_MESSAGE);
												jTextSellingPrice.requestFocus();
												return;
											}
											String nul = "null";
											// Tax, discount, style, size, color, royalty, brand
											// and season are all optional; a blank value is stored
											// on the item as null.
											if (strTax != null && strTax.trim().length() != 0) {
												item.setTax(strTax);
											} else {
												item.setTax(null);
											}

											if (strDisc != null && strDisc.trim().length() != 0) {
												item.setDiscount(strDisc);
											} else {
												item.setDiscount(null);
											}
											// The no-discount flag follows the check box: 1 when
											// it is checked and 0 otherwise.
											if (jCheckBoxDiscount.isSelected()) {
												item.setNoDiscountFlg(1);
											} else {
												item.setNoDiscountFlg(0);
											}
											// Department, category and sub-category are required
											// and are checked in that order. With all three unset,
											// only the department message appears.
											if (strDept != null && strDept.trim().length() != 0) {
												item.setDepartment(strDept);
											} else {
												JOptionPane.showMessageDialog(this, "Please select Department",
														"FrameAddItem", JOptionPane.ERROR_MESSAGE);
												jComboDept.requestFocus();
												return;
											}
											if (strCat != null && strCat.trim().length() != 0) {
												item.setCategory(strCat);
											} else {
												JOptionPane.showMessageDialog(this, "Please select Category ",
														"FrameAddItem", JOptionPane.ERROR_MESSAGE);
												jComboCat.requestFocus();
												return;
											}
											if (strSubCat != null && strSubCat.trim().length() != 0) {
												item.setSubCategory(strSubCat);
											} else {
												JOptionPane.showMessageDialog(this, "Please select Sub-Category ",
														"FrameAddItem", JOptionPane.ERROR_MESSAGE);
												jComboSubCat.requestFocus();
												return;
											}

											if (strStyle != null && strStyle.trim().length() != 0) {
												item.setStyle(strStyle);
											} else {
												item.setStyle(null);
											}
											if (strSize != null && strSize.trim().length() != 0) {
												item.setSize(strSize);
											} else {
												item.setSize(null);
											}
											if (strColor != null && strColor.trim().length() != 0) {
												item.setColor(strColor);
											} else {
												item.setColor(null);
											}
											// Vendor is set to the value looked up, which may be
											// null. That value is the vendor code column of the
											// vendor query.
											item.setVendor(strVendor);
											if (strRoyalty != null && strRoyalty.trim().length() != 0) {
												item.setRoyalty(strRoyalty);
											} else {
												item.setRoyalty(null);
											}
											if (strBrand != null && strBrand.trim().length() != 0) {
												item.setBrand(strBrand);
											} else {
												item.setBrand(null);
											}
											if (strSeason != null && strSeason.trim().length() != 0) {
												item.setSeason(strSeason);
											} else {
												item.setSeason(null);
											}

											// Cost price is optional and stored exactly as typed;
											// a blank value becomes null.
											if (strCostPrice != null && strCostPrice.trim().length() != 0) {
												item.setCostPrice(strCostPrice);
											} else {
												strCostPrice = null;
												item.setCostPrice(strCostPrice);
											}

											item.setTaxInc(strTaxInc);

											// Quantity is optional. When it is given it must parse
											// as a double and be zero or more: '3' and '2.5' pass,
											// while '-1' is cleared and refused.
											if (strQuantity != null && strQuantity.trim().length() != 0) {
												try {
													double sQuantity = Double.parseDouble(strQuantity);

													if (sQuantity < 0) {
														JOptionPane.showMessageDialog(this, "Please Re-Enter Quantity ",
																"Error", JOptionPane.ERROR_MESSAGE);
														jTextQuantity.setText("");
														jTextQuantity.requestFocus();
														return;
													}
													item.setQuantity(strQuantity);

												} catch (NumberFormatException ex) {
													_logger.error(ex.getMessage(), ex);
													JOptionPane.showMessageDialog(this, "Please Re-Enter Quantity ",
															"Error", JOptionPane.ERROR_MESSAGE);
													jTextQuantity.setText("");
													jTextQuantity.requestFocus();
													return;
												}
											} else {
												strQuantity = null;
												item.setQuantity(strQuantity);
											}

											if (serialization != null) {
												item.setSerializeLevel(serialization);
											}

											// Fetches the serialization levels on record for the
											// item's department, category and sub-category, as
											// rows with the level at index 0. The item's level is
											// raised to the largest of those levels and its own.
											// For example, rows '1' and '0' with the item at '0'
											// give 1, so the item is saved as sometimes
											// serialized. With no rows, the chosen level is kept.
											arrayList = item.getHighestSerialization(item.getDepartment(),
													item.getCategory(), item.getSubCategory());
											Integer finalSerializeValue = 0;
											List<Integer> maxList = new ArrayList<Integer>();
											if (arrayList != null && arrayList.size() > 0) {

												for (int j = 0; j < arrayList.size(); j++) {

													String[] arr = (String[]) arrayList.get(j);
													Integer value = Integer.parseInt(arr[0]);

													maxList.add(value);

												}
												Integer itemSerialization = Integer.parseInt(item.getSerializeLevel());

												maxList.add(itemSerialization);

												finalSerializeValue = Collections.max(maxList);
												item.setSerializeLevel(finalSerializeValue + "");
											}

											_logger.info("item not exists in local POS DB.");
											itemList = null;
											try{
												// ProductHunter.addItem receives the item, this
												// frame, the edit flag, the scanned-search flag, the
												// form name and the parent. An exception from it is
												// logged, and the frame stays open.
												ProductHunter.addItem(item, this, editMode, isScannedSearch(),
														FormName, parent, null);
											} catch (Exception e) {
												_logger.error("Exception ItemADD ", e);
											}
											_logger.info("saving data in local DB");
											
										} else {
											JOptionPane.showMessageDialog(this, "Please Enter Selling Price ", "Error",
													JOptionPane.ERROR_MESSAGE);
											jTextSellingPrice.requestFocus();
											return;
										}

									}
								} else {
									JOptionPane.showMessageDialog(this, "Please Enter BarCode ", "Error",
											JOptionPane.ERROR_MESSAGE);
									jTextBarcode.requestFocus();
									return;
								}
							}
						} else {
							JOptionPane.showMessageDialog(this, "Please Enter Name ", "Error",
									JOptionPane.ERROR_MESSAGE);
							jTextName.requestFocus();
							return;
						}
					}else{
						JOptionPane.showMessageDialog(this, "Please Re-Enter ID ", "Error",
								JOptionPane.ERROR_MESSAGE);
						jTextId.requestFocus();
						return;
					}

				} else {
					JOptionPane.showMessageDialog(this, "Please Enter ID ", "Error", JOptionPane.ERROR_MESSAGE);
					jTextId.requestFocus();
					return;
				}

			} catch (Exception ex) {
				// Any other runtime failure, such as a non-numeric level in a serialization row,
				// is only logged; the user sees no message.
				_logger.error("JFRAME ADD ITEM Exception caught  ", ex);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	} // end of jButtonSaveActionPerformed
	
	/**
	 * Copies the first stored item row into the form, using fixed column indexes. 0 is the ID, 1
	 * the name, 2 the barcode, 3 and 20 the selling price, 4 tax, 5 discount, 6 category, 7
	 * sub-category, 9 size, 10 style, 11 color, 12 brand, 13 season, 14 the serialization code, 15
	 * quantity, 16 vendor, 17 royalty, 18 department, 19 cost price and 21 the tax-inclusive flag.
	 * Column 8 is not read, and a null column leaves its field unchanged.
	 */
	public void setItemDetailstoEdit(ArrayList itemList) {
		String[] data = (String[]) itemList.get(0);
		if (data[0] != null) {
			jTextId.setText(data[0]);
		}
		if (data[1] != null) {
			jTextName.setText(data[1]);
		}
		if (data[2] != null) {
			jTextBarcode.setText(data[2]);
		}
		if (data[3] != null) {
			jTextSellingPrice.setText(data[3]);
		}
		if (data[4] != null) {
			// Passing an ID puts each loader in select mode, where it only moves the combo to the
			// label whose row ID matches. The combos must therefore already have been filled by
			// formLoad.
			loadTaxCombo(data[4]);
		}
		if (data[5] != null) {
			loadDiscountCombo(data[5]);
		}
		if (data[6] != null) {
			loadCategoryCombo(data[6]);
		}
		if (data[7] != null) {
			loadSubCategoryCombo(data[7]);
		}
		if (data[9] != null) {
			loadSizeCombo(data[9]);
		}
		if (data[10] != null) {
			loadStyleCombo(data[10]);
		}
		if (data[11] != null) {
			loadColorCombo(data[11]);
		}
		if (data[12] != null) {
			loadBrandCombo(data[12]);
		}
		if (data[13] != null) {
			loadSeasonCombo(data[13]);
		}
		if (data[14] != null) {
			loadSearializationCombo(data[14]);
		}
		if (data[15] != null) {
			jTextQuantity.setText(data[15]);
		}
		if (data[16] != null) {
			loadVendorCombo(data[16]);
		}
		if (data[17] != null) {
			loadRoyaltyCombo(data[17]);
		}
		if (data[18] != null) {
			loadDepartmentCombo(data[18]);
		}
		if (data[19] != null) {
			jTextCostPrice.setText(data[19]);
		}
		// A non-null column 20 overwrites the price that was set from column 3.
		if (data[20] != null) {
			jTextSellingPrice.setText(data[20]);
		}

		if (data[21] != null) {
			// Only the exact string '1' ticks Tax Inclusive; any other non-null value clears it.
			if (data[21].equals("1")) {
				jCheckBoxTaxInc.setSelected(true);
			} else {
				jCheckBoxTaxInc.setSelected(false);
			}
		}
	} // setItemDetailstoEdit

	/**
	 * Works in two modes keyed on selected. A null or empty value starts a new name-to-ID table,
	 * appends '- SELECT -', and then appends every discount's uppercase name in list order. Any
	 * other value is a discount ID: nothing is added and the combo moves to the matching name. A
	 * non-editable JComboBox ignores a label that is not in its list, so an unknown ID leaves the
	 * selection as it was.
	 */
	private void loadDiscountCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htDiscount = new Hashtable();
			jDiscountComboModel.addElement("- SELECT -");
		}
		String discountId = null, discountName = null;
		DiscountTableHandler discountTableHandler = new DiscountTableHandler();

		// Discounts come from DiscountTableHandler.obtainPiceBookDiscountForDiscountCombo rather
		// than getDataList. The customer number is taken from an exchange-sale parent; for any
		// other parent it is an empty string.
		String customerNumber = "";
		if (parent instanceof JFrameExchangeSale) {
			customerNumber = ((JFrameExchangeSale) parent).jTextFieldCustomerID.getText();
			if (customerNumber == null)
				customerNumber = "";
		}

		ArrayList discountList = discountTableHandler.obtainPiceBookDiscountForDiscountCombo(customerNumber);
		if (discountList != null) {

			Iterator it = discountList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				discountId = data[0];
				// Names are uppercased before use, so the table keys and the combo labels match
				// exactly when Save looks them up.
				if (data[1] != null) {
					discountName = data[1].toUpperCase();
				} else {
					discountName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(discountId)) {
						if (discountName != null) {
							jComboDiscount.setSelectedItem(discountName.toUpperCase());
						}

					}
				} else {
					htDiscount.put(discountName, discountId);
					_logger.debug("DiscountID  is..." + discountId);
					_logger.debug("Discount name is..." + discountName);
					jDiscountComboModel.addElement(discountName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htDiscount != null && !htDiscount.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htDiscount != null && !htDiscount.isEmpty()) {
						sortedlist.addAll(htDiscount.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Uses the same fill and select modes as loadDiscountCombo, over active categories ordered by
	 * description. In select mode the ID comparison is exact and case-sensitive.
	 */
	private void loadCategoryCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htCat = new Hashtable();
			jCatComboModel.addElement("- SELECT -");
		}

		String catId = null, catName = null;
		ArrayList catList = getDataList("category");
		if (catList != null) {

			Iterator it = catList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				catId = data[0];
				if (data[1] != null) {
					catName = data[1].toUpperCase();
				} else {
					catName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(catId)) {
						if (catName != null) {
							jComboCat.setSelectedItem(catName.toUpperCase());
						}

					}
				} else {
					htCat.put(catName, catId);
					_logger.debug("CategoryID  is..." + catId);
					_logger.debug("Category name is..." + catName);
					jCatComboModel.addElement(catName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htCat != null && !htCat.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htCat != null && !htCat.isEmpty()) {
						sortedlist.addAll(htCat.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Lists every active sub-category; the query does not filter by the category that is chosen.
	 */
	private void loadSubCategoryCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htSubCat = new Hashtable();
			jSubCatComboModel.addElement("- SELECT -");
		}
		String subcatId = null, subcatName = null;
		ArrayList subcatList = getDataList("subcategory");
		if (subcatList != null) {

			Iterator it = subcatList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				subcatId = data[0];
				if (data[1] != null) {
					subcatName = data[1].toUpperCase();
				} else {
					subcatName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(subcatId)) {
						if (subcatName != null) {
							jComboSubCat.setSelectedItem(subcatName.toUpperCase());
						}

					}
				} else {
					htSubCat.put(subcatName, subcatId);
					_logger.debug("SubCategoryID  is..." + subcatId);
					_logger.debug("SubCategory name is..." + subcatName);
					jSubCatComboModel.addElement(subcatName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htSubCat != null && !htSubCat.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htSubCat != null && !htSubCat.isEmpty()) {
						sortedlist.addAll(htSubCat.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Uses the same fill and select pattern over active styles. Style is optional on Save, so
	 * leaving '- SELECT -' stores null.
	 */
	private void loadStyleCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htStyle = new Hashtable();
			jStyleComboModel.addElement("- SELECT -");
		}
		String styleId = null, styleName = null;
		ArrayList styleList = getDataList("style");
		if (styleList != null) {

			Iterator it = styleList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				styleId = data[0];
				if (data[1] != null) {
					styleName = data[1].toUpperCase();
				} else {
					styleName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(styleId)) {
						if (styleName != null) {
							jComboStyle.setSelectedItem(styleName.toUpperCase());
						}

					}
				} else {
					htStyle.put(styleName, styleId);
					_logger.debug("StyleID  is..." + styleId);
					_logger.debug("Style name is..." + styleName);
					jStyleComboModel.addElement(styleName);

				}
			}
			if (selected != null && !selected.equalsIgnoreCase("")) {
				if (htStyle != null && !htStyle.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htStyle != null && !htStyle.isEmpty()) {
						sortedlist.addAll(htStyle.keySet());

						Iterator iterator = sortedlist.iterator();
					}

				}
			}
		}
	}

	/**
	 * Uses the same pattern over active sizes ordered by description. setItemDetailstoEdit feeds
	 * this loader from column 9.
	 */
	private void loadSizeCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htSize = new Hashtable();
			jSizeComboModel.addElement("- SELECT -");
		}
		String sizeId = null, sizeName = null;
		ArrayList sizeList = getDataList("size");
		if (sizeList != null) {

			Iterator it = sizeList.iterator();
			while (it.hasNext()) {

				String[] data = (String[]) it.next();
				sizeId = data[0];
				if (data[1] != null) {
					sizeName = data[1].toUpperCase();
				} else {
					sizeName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(sizeId)) {
						if (sizeName != null) {
							jComboSize.setSelectedItem(sizeName.toUpperCase());
						}

					}
				} else {
					htSize.put(sizeName, sizeId);
					_logger.debug("SizeID  is..." + sizeId);
					_logger.debug("Size name is..." + sizeName);
					jSizeComboModel.addElement(sizeName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htSize != null && !htSize.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htSize != null && !htSize.isEmpty()) {
						sortedlist.addAll(htSize.values());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Uses the same pattern over active colors. Edit mode selects a color by its ID from column 11
	 * of the stored row.
	 */
	private void loadColorCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htColor = new Hashtable();
			jColorComboModel.addElement("- SELECT -");
		}
		String colorId = null, colorName = null;
		ArrayList colorList = getDataList("color");
		if (colorList != null) {

			Iterator it = colorList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				colorId = data[0];
				if (data[1] != null) {
					colorName = data[1].toUpperCase();
				} else {
					colorName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(colorId)) {
						if (colorName != null) {
							jComboColor.setSelectedItem(colorName.toUpperCase());
						}

					}
				} else {
					htColor.put(colorName, colorId);
					_logger.debug("ColorID  is..." + colorId);
					_logger.debug("Color name is..." + colorName);
					jColorComboModel.addElement(colorName);

				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htColor != null && !htColor.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htColor != null && !htColor.isEmpty()) {
						sortedlist.addAll(htColor.keySet());

						Iterator iterator = sortedlist.iterator();
					}

				}
			}
		}
	}

	/**
	 * Vendor rows hold VendorCode at index 0, so the table maps each name to its vendor code and
	 * select mode compares against that code. The third column, VendorID, is not read.
	 */
	private void loadVendorCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htVendor = new Hashtable();
			jVendorComboModel.addElement("- SELECT -");
		}
		String vendorId = null, vendorName = null;
		ArrayList vendorList = getDataList("vendor");
		if (vendorList != null) {

			Iterator it = vendorList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				vendorId = data[0];
				if (data[1] != null) {
					vendorName = data[1].toUpperCase();
				} else {
					vendorName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(vendorId)) {
						if (vendorName != null) {
							jComboVendor.setSelectedItem(vendorName.toUpperCase());
						}

					}
				} else {
					htVendor.put(vendorName, vendorId);
					_logger.debug("VenderID  is..." + vendorId);
					_logger.debug("Vender name is..." + vendorName);
					jVendorComboModel.addElement(vendorName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htVendor != null && !htVendor.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htVendor != null && !htVendor.isEmpty()) {
						sortedlist.addAll(htVendor.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Unlike most lookups, royalty rows are not filtered by status, and they are sorted by Name
	 * rather than by description.
	 */
	private void loadRoyaltyCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htRoyalty = new Hashtable();
			jRoyaltyModel.addElement("- SELECT -");
		}
		String royaltyId = null, royaltyName = null;
		ArrayList royaltyList = getDataList("royalty");
		if (royaltyList != null) {

			Iterator it = royaltyList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				royaltyId = data[0];
				if (data[1] != null) {
					royaltyName = data[1].toUpperCase();
				} else {
					royaltyName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(royaltyId)) {
						if (royaltyName != null) {
							jComboRoyalty.setSelectedItem(royaltyName.toUpperCase());
						}

					}
				} else {
					htRoyalty.put(royaltyName, royaltyId);
					_logger.debug("RoyaltyID  is..." + royaltyId);
					_logger.debug("Royalty name is..." + royaltyName);
					jRoyaltyModel.addElement(royaltyName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htRoyalty != null && !htRoyalty.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htRoyalty != null && !htRoyalty.isEmpty()) {
						sortedlist.addAll(htRoyalty.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	private void loadItemTypeCombo() {
		htItemType = new Hashtable();
		String itemTypeId = null, itemTypeName = null;
		jItemTypeComboModel.addElement("- SELECT -");
		ArrayList itemTypeList = getDataList("itemtype");
		if (itemTypeList != null) {

			Iterator it = itemTypeList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				itemTypeId = data[0];
				if (data[1] != null) {
					itemTypeName = data[1].toUpperCase();
				} else {
					itemTypeName = data[1];
				}
				htItemType.put(itemTypeName, itemTypeId);
			}
			if (htItemType != null && !htItemType.isEmpty()) {
				// add the item type names in sorted order
				Set sortedlist = new TreeSet();
				if (htItemType != null && !htItemType.isEmpty()) {
					sortedlist.addAll(htItemType.keySet());

					Iterator iterator = sortedlist.iterator();
					while (iterator.hasNext())
						jItemTypeComboModel.addElement(iterator.next());
				}
			}
		}
	}

	/**
	 * Department uses the Name column, and the department is required on Save. The select branch
	 * runs when setItemDetailstoEdit passes column 18.
	 */
	private void loadDepartmentCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htDept = new Hashtable();
			jDeptComboModel.addElement("- SELECT -");
		}
		String deptId = null, deptName = null;
		ArrayList deptList = getDataList("department");
		if (deptList != null) {

			Iterator it = deptList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				deptId = data[0];
				if (data[1] != null) {
					deptName = data[1].toUpperCase();
				} else {
					deptName = data[1];
				}
				// select the item's department, otherwise fill the combo
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(deptId)) {
						if (deptName != null) {
							jComboDept.setSelectedItem(deptName.toUpperCase());
						}

					}
				} else {
					htDept.put(deptName, deptId);
					_logger.debug("DepartmentID  is..." + deptId);
					_logger.debug("Department name is..." + deptName);
					jDeptComboModel.addElement(deptName);
				}
			}

			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htDept != null && !htDept.isEmpty()) {
					Set sortedlist = new TreeSet();
					sortedlist.addAll(htDept.keySet());

					Iterator iterator = sortedlist.iterator();
				}
			}
		}
	}

	/**
	 * Tax types are not filtered by status, and this loader writes no debug log.
	 */
	private void loadTaxCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htTax = new Hashtable();
			jTaxComboModel.addElement("- SELECT -");
		}
		String taxId = null, taxName = null;
		ArrayList taxList = getDataList("tax");
		if (taxList != null) {

			Iterator it = taxList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				taxId = data[0];
				if (data[1] != null) {
					taxName = data[1].toUpperCase();
				} else {
					taxName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(taxId)) {
						if (taxName != null) {
							jComboTax.setSelectedItem(taxName.toUpperCase());
						}

					}
				} else {
					htTax.put(taxName, taxId);
					jTaxComboModel.addElement(taxName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htTax != null && !htTax.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htTax != null && !htTax.isEmpty()) {
						sortedlist.addAll(htTax.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Uses the same pattern over active brands; setItemDetailstoEdit selects one from column 12.
	 */
	private void loadBrandCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htBrand = new Hashtable();
			jBrandComboModel.addElement("- SELECT -");
		}
		String brandId = null, brandName = null;
		ArrayList brandList = getDataList("brand");
		if (brandList != null) {

			Iterator it = brandList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				brandId = data[0];
				if (data[1] != null) {
					brandName = data[1].toUpperCase();
				} else {
					brandName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(brandId)) {
						if (brandName != null) {
							jComboBrand.setSelectedItem(brandName.toUpperCase());
						}

					}
				} else {
					htBrand.put(brandName, brandId);
					_logger.debug("brandId  is..." + brandId);
					_logger.debug("Brand name is..." + brandName);
					jBrandComboModel.addElement(brandName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htBrand != null && !htBrand.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htBrand != null && !htBrand.isEmpty()) {
						sortedlist.addAll(htBrand.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Uses a fixed list with no database query and no table. Fill mode appends the three labels in
	 * code order 0, 1, 2. Select mode moves to the label for code '0', '1' or '2', and any other
	 * code leaves the selection unchanged.
	 */
	private void loadSearializationCombo(String selected) {

		if (selected != null && !selected.equals("")) {
			if (selected.equals("0")) {
				jComboSerialization.setSelectedItem("No serialization");
			}
			if (selected.equals("1")) {
				jComboSerialization.setSelectedItem("Some times serialized");
			}
			if (selected.equals("2")) {
				jComboSerialization.setSelectedItem("Always serialized");
			}

		} else {
			jSerializeModel.addElement("No serialization");
			jSerializeModel.addElement("Some times serialized");
			jSerializeModel.addElement("Always serialized");
		}

	}

	/**
	 * Uses the same pattern over active seasons; setItemDetailstoEdit selects one from column 13.
	 */
	private void loadSeasonCombo(String selected) {
		if (selected == null || selected.equalsIgnoreCase("")) {
			htSeason = new Hashtable();
			jSeasonModel.addElement("- SELECT -");
		}
		String seasonId = null, seasonName = null;
		ArrayList seasonList = getDataList("season");
		if (seasonList != null) {

			Iterator it = seasonList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				seasonId = data[0];
				if (data[1] != null) {
					seasonName = data[1].toUpperCase();
				} else {
					seasonName = data[1];
				}
				if (selected != null && !selected.equalsIgnoreCase("")) {
					if (selected.equals(seasonId)) {
						if (seasonName != null) {
							jComboSeason.setSelectedItem(seasonName.toUpperCase());
						}

					}
				} else {
					htSeason.put(seasonName, seasonId);
					_logger.debug("seasonId  is..." + seasonId);
					_logger.debug("Season name is..." + seasonName);
					jSeasonModel.addElement(seasonName);
				}
			}
			if (selected == null || selected.equalsIgnoreCase("")) {
				if (htSeason != null && !htSeason.isEmpty()) {
					Set sortedlist = new TreeSet();
					if (htSeason != null && !htSeason.isEmpty()) {
						sortedlist.addAll(htSeason.keySet());

						Iterator iterator = sortedlist.iterator();
					}
				}
			}
		}
	}

	/**
	 * Runs one lookup query, chosen by a trimmed, case-insensitive type key, and returns its rows
	 * as String arrays with the ID in column 0 and the display name in column 1. A new
	 * BulkDBOperations collects the results and is attached to a new table handler before the
	 * fetch. A null, blank or unknown key, or a failed fetch, returns an empty list, so in fill
	 * mode the combo then shows only '- SELECT -'.
	 */
	private ArrayList getDataList(String lType) {
		ArrayList lDataList = new ArrayList();
		if (lType != null && lType.trim().length() > 0) {
			lType = lType.trim();
			BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);
			String query = null;
			// Most lookups keep only rows whose Status is 'Active'; tax, discount, royalty and
			// item type return every row. Each query sorts by its display column, which sets the
			// order of the combo.
			if (lType.equalsIgnoreCase("department")) {
				query = "SELECT d.DepartmentID, d.Name FROM department d where d.Status = 'Active' ORDER BY d.Name";
			} else if (lType.equalsIgnoreCase("category")) {
				query = "SELECT c.CategoryID, c.Description FROM category c where c.Status = 'Active' ORDER by c.Description";
			} else if (lType.equalsIgnoreCase("subcategory")) {
				query = "SELECT s.SubCategoryID, s.Description FROM subcategory s where s.Status = 'Active'  ORDER by s.Description";
			} else if (lType.equalsIgnoreCase("tax")) {
				query = "SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY t.Description";
			} else if (lType.equalsIgnoreCase("discount")) {
				query = "SELECT d.DiscountID, d.Description FROM discount d ORDER BY d.Description";
			} else if (lType.equalsIgnoreCase("style")) {
				query = "SELECT s.StyleID, s.Description FROM style s where s.Status = 'Active' ORDER BY s.Description";
			} else if (lType.equalsIgnoreCase("color")) {
				query = "SELECT c.ColorID, c.Description FROM color c where c.Status = 'Active' ORDER BY c.Description";
			} else if (lType.equalsIgnoreCase("size")) {
				query = "SELECT s.SizeID, s.Description FROM size s where s.Status = 'Active' ORDER BY s.Description";
			} else if (lType.equalsIgnoreCase("vendor")) {
				query = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.Status = 'Active' ORDER BY v.Name";
			} else if (lType.equalsIgnoreCase("royalty")) {
				query = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY r.Name";
			} else if (lType.equalsIgnoreCase("itemtype")) {
				query = "SELECT i.TypeID, i.Name FROM itemtype i ORDER by i.Name";
			} else if (lType.equalsIgnoreCase("brand")) {
				query = "SELECT b.BrandID, b.Description FROM brand b where b.Status = 'Active' ORDER BY b.Description";
			} else if (lType.equalsIgnoreCase("season")) {
				query = "SELECT se.SeasonID, se.Description FROM season se where se.Status = 'Active' ORDER BY se.Description";
			}
			if (query != null && query.trim().length() > 0) {
				bulk.setBulkFetch(query);
				// Only a successful fetch replaces the empty list with the collected rows.
				boolean success = bulkTbHandler.fetch(true);
				if (success) {
					lDataList = bulk.getList();
				}
			}
		}
		return lDataList;
	}

	/**
	 * Acts only when live support is available at the moment of the click. It drops this frame's
	 * always-on-top setting, then creates a SupportTypeSelection window.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}

	}

	/**
	 * Components created and positioned in initComponents; each combo uses the model held in its
	 * matching model field above.
	 */
	private javax.swing.JButton jButtonBack;
	private javax.swing.JButton jButtonClear;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonSave;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;

	private javax.swing.JLabel jLabelId;
	private javax.swing.JLabel jLabel4;

	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabelCostPrice;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField jTextBarcode;

	private javax.swing.JTextField jTextDiscount;
	private javax.swing.JTextField jTextName;
	private javax.swing.JTextField jTextSellingPrice;
	private javax.swing.JTextField jTextCostPrice;
	private javax.swing.JTextField jTextTaxId;
	private javax.swing.JTextField jTextId;
	private javax.swing.JComboBox jComboTax;
	private javax.swing.JComboBox jComboDiscount;
	private javax.swing.JComboBox jComboDept;
	private javax.swing.JComboBox jComboCat;
	private javax.swing.JComboBox jComboSubCat;
	private javax.swing.JComboBox jComboStyle;
	private javax.swing.JComboBox jComboSize;
	private javax.swing.JComboBox jComboColor;
	private javax.swing.JComboBox jComboVendor;
	private javax.swing.JComboBox jComboRoyalty;
	private javax.swing.JLabel jLabelTax;
	private javax.swing.JLabel jLabelDiscount;
	private javax.swing.JLabel jLabelDept;
	private javax.swing.JLabel jLabelCat;
	private javax.swing.JLabel jLabelSubCat;
	private javax.swing.JLabel jLabelStyle;
	private javax.swing.JLabel jLabelSize;
	private javax.swing.JLabel jLabelColor;
	private javax.swing.JLabel jLabelVendor;
	private javax.swing.JLabel jLabelRoyalty;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JComboBox jComboBrand;
	private javax.swing.JComboBox jComboSeason;
	private javax.swing.JLabel jLabelBrand;
	private javax.swing.JLabel jLabelSeason;
	private javax.swing.JLabel jLabelQuantity;
	private javax.swing.JTextField jTextQuantity;
	private javax.swing.JLabel jLabelTaxInc;
	private javax.swing.JCheckBox jCheckBoxTaxInc;
	private javax.swing.JCheckBox jCheckBoxDiscount;
	private javax.swing.JLabel jLabelSerialization;
	private JComboBox jComboSerialization;

}
