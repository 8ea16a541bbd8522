/*
 * Drives a full-screen Swing form for adding or editing a store item, along with an item lookup
 * table and receipt text for the result. Each lookup combo (department, category, vendor and so
 * on) is filled through getDataList or the discount handler, with a Hashtable mapping the
 * uppercased display name back to the row id. Save reads the fields, turns selected names into
 * ids, validates them, raises the serialization level and hands the Item to ProductHunter.addItem.
 * Searches fill the shared rows Vector through addRow, either from the local database or from rows
 * that ExternalRequestProcessor fetched from CAS, and a table click hands the chosen row back to
 * the opening frame. Leaving the form goes through dispose, which re-enables the parent; when the
 * session has timed out, the handlers instead open the re-login screen and dispose and clear the
 * static frame references in JFrameParent.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DiscountTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.ProductHunter;
import com.sun.crypto.provider.SunJCE;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame shown over a parent JFrameParent. It keeps its own state in instance fields and shares
 * window bookkeeping with other frames through the static currentFrame, popupFrame and
 * secPopupFrame references of JFrameParent.
 */
public class JFrameAddNewItem  extends JFrameParent{

	private static final long serialVersionUID = 
		7403716010372922740L;
	
	/**
	 * Set through setHotKeys. When true, a table click sends the clicked item name to the parent
	 * as a hot key label instead of taking the merchandise receiving branch.
	 */
	private boolean flag = false;
	int flagNormalSale = 1;
	/**
	 * The frame that opened this one. dispose, the Cancel handler and the table click all call
	 * methods on it, so it has to be assigned before any of them runs; the constructors that take
	 * a JFrameParent set it.
	 */
	JFrameParent parent = null;
	/**
	 * On-screen keyboard bound to one text field at a time. setKeyBoardData creates it when it is
	 * null, while setData expects a constructor to have created it already.
	 */
	JFrameKeyboard jFrameKeyboard = null;

	/**
	 * Row vectors appended by addRow and cleared by each search before new rows go in; columns
	 * collects the header names passed to addColumns.
	 */
	Vector rows ;
	Vector columns ;
	/**
	 * Model that the search handlers put back on jTable1 before searching, and whose row count is
	 * set to zero when a search returns no list.
	 */
	DefaultTableModel tableModel;
	/**
	 * Stored by setTransactionNumber. The back handler takes its refund and exchange branches only
	 * when this is non-null.
	 */
	String strTransactionNumber = null;
	String strBarCodeData="";
	/**
	 * Set by setFormName and compared with equals in the back handler and the table click, so it
	 * needs a value before those run whenever flag is false.
	 */
	String FormName=null;
	public InputStream inputStream;
	public SerialPort serialPort ;
	/**
	 * Function key number recorded by the constructor that takes an int.
	 */
	int mFunctionKeyNumber;
	/**
	 * True when the last search's rows came from CAS. customSearch then reads lCASItemData instead
	 * of querying locally, and it takes the discount type and the second minimum taxable from
	 * indexes 35 and 37 instead of 16 and 17. The table click also saves the chosen CAS row
	 * locally first.
	 */
	boolean itemFetchedFromCAS = false;
	/**
	 * Rows returned by getQOHDataFromCASInPOS, each a String[]. The table click indexes this list
	 * by the selected table row.
	 */
	ArrayList lCASItemData = new ArrayList();
	String CASStatus="";
	/**
	 * Loop guard for searchInCAS. The reader thread sets it true when the CAS result is empty, and
	 * a true value after the loop shows the termination message.
	 */
	boolean killThread=false;
	boolean testflag = true;
	/**
	 * Vendor passed to the vendor constructor. It is assigned before initialize, so it already
	 * holds the value when initComponents fills the vendor combo.
	 */
	public String vendorName="";
	/**
	 * Number pad created only by the vendor constructor; setNumberPadData uses it for the selling
	 * price field.
	 */
	JFrameNumberPad jFrameNumberPad=null;
	
	/**
	 * Opens the on-screen keyboard for the given field at this frame's top-left corner. The
	 * keyboard is created on first use, so this works even after the constructor that builds none.
	 */
	public void setKeyBoardData(JTextField field){

		if (jFrameKeyboard == null)
			jFrameKeyboard = new  JFrameKeyboard(this);
    	jFrameKeyboard._setData(field); 
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);

	}
	
	/** Creates new form JFrameAddNewItem */
	public JFrameAddNewItem(GraphicsDevice graphicsDevice) {
		
		// jPanel1 and every control come from initComponents, so it must run before the content
		// pane is swapped and before anything touches the combos or the table.
		initComponents();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		// Replaces the content pane with jPanel1 drawn over the background image. jPanel1 uses
		// absolute positions, so the image and the control coordinates line up only at this fixed
		// layout.
		this.setContentPane(wrapInBackgroundImage(this.jPanel1, new
				ImageIcon("res/images/add_item_back.jpg")));
		jTable1.setRowHeight(40);
		// Overrides the EXIT_ON_CLOSE set inside initComponents, so closing this window disposes
		// only this frame instead of ending the whole program.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

	}
	
	/**
	 * Builds the form for a parent frame: the keyboard is made up front, rows are 40 pixels high,
	 * and the table is trimmed to the UPC, name and price columns plus any column after 10.
	 */
	public JFrameAddNewItem(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(this.jPanel1, new
				ImageIcon("res/images/add_item_back.jpg")));
		
		this.parent=parentObj;
		jFrameKeyboard = new  JFrameKeyboard(this);
		
		jTable1.setRowHeight(40);
		printerPortFromHardwareSettings();
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		// Hiding columns 0 and 4 to 10 (item ID, discount, tax and minimum taxable data) leaves
		// columns 1 to 3, UPC, name and selling price, for setFixSize to size. The hidden values
		// can still be read through getValueAt.
		HideColumn(0);
		HideColumn(4);
		HideColumn(5);
		HideColumn(6);
		HideColumn(7);
		HideColumn(8);
		HideColumn(9);
		HideColumn(10);		
		setFixSize();
	}

	/**
	 * Same as the parent constructor, but with 20 pixel rows, and it keeps the function key number
	 * passed in.
	 */
	public JFrameAddNewItem(JFrameParent parentObj, GraphicsDevice graphicsDevice, int lFunctionKeyNumber) {
		initComponents();
		setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(this.jPanel1, new
				ImageIcon("res/images/add_item_back.jpg")));
		this.parent=parentObj;
		this.jFrameKeyboard = new  JFrameKeyboard(this);
		jTable1.setRowHeight(20);
		mFunctionKeyNumber = lFunctionKeyNumber;
		printerPortFromHardwareSettings();
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		HideColumn(0);
		HideColumn(4);
		HideColumn(5);
		HideColumn(6);
		HideColumn(7);
		HideColumn(8);
		HideColumn(9);
		HideColumn(10);		
		setFixSize();
	}
	
	/**
	 * Builds the form through initialize with the parent already set, so loadDiscountCombo inside
	 * initComponents can read the customer ID of an exchange sale parent. It also creates the
	 * number pad.
	 */
	public JFrameAddNewItem(JFrameParent parentObj, GraphicsDevice graphicsDevice,String vendor) {
		this.vendorName=vendor;
		System.out.println("In Constructor  ::"+this.vendorName);
		
		initialize(parentObj,graphicsDevice);
			printerPortFromHardwareSettings();
		
		// Traced with currentFrame = A: secPopupFrame becomes A and setWindowFull runs. Then temp
		// takes A, secPopupFrame takes whatever currentFrame now is (say B), and currentFrame is
		// set back to A. If setWindowFull left currentFrame alone, both references end as A.
		JFrameParent.secPopupFrame=JFrameParent.currentFrame;
		setWindowFull(graphicsDevice);
		
		JFrame temp = JFrameParent.secPopupFrame;
		
		JFrameParent.secPopupFrame = JFrameParent.currentFrame;
		JFrameParent.currentFrame = temp;
		this.setContentPane(wrapInBackgroundImage(this.jPanel1, new
				ImageIcon("res/images/add_item_back.jpg")));

		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		
		jFrameNumberPad=new JFrameNumberPad(this);
		
	}
	
	/**
	 * Assigns parent before initComponents, so the discount combo loaded during construction sees
	 * the parent frame. It then runs the formLoad hook, reads the printer port and creates the
	 * keyboard.
	 */
	private void  initialize(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		this.parent=parentObj;
		initComponents(); 
		formLoad();
		printerPortFromHardwareSettings();
		jFrameKeyboard = new  JFrameKeyboard(this);
	}
	/**
	 * Scans the hardware settings rows in order, keeps the first non-blank value of column 0 as
	 * PosPrinterPort, and stops there. For rows [null], ["  "], ["USB"] the port becomes "USB".
	 * When no row qualifies, the field keeps its earlier value, which is "" at construction.
	 * createAddNewItemReceipt compares this value with "USB".
	 */
	public void printerPortFromHardwareSettings()
	{
		HardwareSettingsTableHandler hardwareTbhObj=new HardwareSettingsTableHandler();
		ArrayList TransactionList=new ArrayList();
		TransactionList =hardwareTbhObj.getHardwareSettings();
		int size=0;
		size=TransactionList.size();
		String[] temparr=null;
		for (int i = 0; i < size; i++)
		{
			temparr = (String[])TransactionList.get(i);
			if(temparr[0]!=null&&temparr[0].trim().length()>0)
			{
				PosPrinterPort=temparr[0];
				break;
			}
		}
	}
	
	/**
	 * Pins columns 1, 2 and 3 at 100, 280 and 75 pixels by giving each the same minimum and
	 * maximum width, so the resizable flag has no room to act. The searches run this again after
	 * adding rows, because a structure change recreates the columns.
	 */
	private void setFixSize()
	{
		jTable1.getColumnModel().getColumn(1).setResizable(true);
		jTable1.getColumnModel().getColumn(1).setMinWidth(100);
		jTable1.getColumnModel().getColumn(1).setMaxWidth(100);

		jTable1.getColumnModel().getColumn(2).setResizable(true);
		jTable1.getColumnModel().getColumn(2).setMinWidth(280);
		jTable1.getColumnModel().getColumn(2).setMaxWidth(280);

		jTable1.getColumnModel().getColumn(3).setResizable(true);
		jTable1.getColumnModel().getColumn(3).setMinWidth(75);
		jTable1.getColumnModel().getColumn(3).setMaxWidth(75);
	}
	
	public void setFormName(String formName){
		this.FormName=formName;
		System.out.println(" FormName "+ FormName);
	}
	
	public void setHotKeys(boolean flag){
		this.flag = flag;
	}
	
	public static final Logger _logger = 
	LoggerFactory.getLogger(JFrameAddNewItem.class);
	/**
	 * Empty hook that initialize runs right after initComponents. It is public and non-final, so a
	 * subclass can override it to fill the form.
	 */
	public void formLoad(){};
	
	/** Add column names to the Vector which is used to supply column names
	 * to the Table
	 */ 
	public void addColumns(String[] colName){
			for(int i=0;i<colName.length;i++){
			columns.addElement(colName[i]);
		}
	}

	public void setTransactionNumber(String strTransactionNo){
		this.strTransactionNumber = strTransactionNo;
	}
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		
		jPanel1 = new javax.swing.JPanel();
		jLabelItemId = new javax.swing.JLabel();
		jLabelName = new javax.swing.JLabel();
		jLabelUpc = new javax.swing.JLabel();
		jLabelSelPrc = new javax.swing.JLabel();
		jLabelDept = new javax.swing.JLabel();
		jLabelTax = new javax.swing.JLabel();
		jLabelDiscount = new javax.swing.JLabel();
		jLabelBrand = new javax.swing.JLabel();
		jLabelCostPrice = new javax.swing.JLabel();
		jTextItemId = new javax.swing.JTextField();
		jTextName = new javax.swing.JTextField();
		jTextUpc = new javax.swing.JTextField();
		jTextSellingPrice = new javax.swing.JTextField();
		jTextCostPrice = new javax.swing.JTextField();
		jComboDeptNew = new javax.swing.JComboBox();
		jComboTaxNew = new javax.swing.JComboBox();
		jComboDiscount = new javax.swing.JComboBox();
		jComboBrandNew = new javax.swing.JComboBox();
		jLabelCat = new javax.swing.JLabel();
		jLabelSubCat = new javax.swing.JLabel();
		jLabelStyle = new javax.swing.JLabel();
		jLabelSize = new javax.swing.JLabel();
		jLabelColor = new javax.swing.JLabel();
		jLabelVendor = new javax.swing.JLabel();
		jLabelRoyalty = new javax.swing.JLabel();
		jLabelSeason = new javax.swing.JLabel();
		jCheckBoxTaxInc = new javax.swing.JCheckBox();
		jCheckBoxDiscount = new javax.swing.JCheckBox();
		jComboCatNew = new javax.swing.JComboBox();
		jComboSubCatNew = new javax.swing.JComboBox();
		jComboStyleNew = new javax.swing.JComboBox();
		jComboSizeNew = new javax.swing.JComboBox();
		jComboColorNew = new javax.swing.JComboBox();
		jComboVendorNew = new javax.swing.JComboBox();
		jComboRoyalty = new javax.swing.JComboBox();
		jComboSeasonNew = new javax.swing.JComboBox();
		jPanel2 = new javax.swing.JPanel();
		jButtonClear = new javax.swing.JButton();
		jButtonSave = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jLabelTitle1 = new javax.swing.JLabel();
		jLabelSerialization = new javax.swing.JLabel();
		jComboSerialization = new javax.swing.JComboBox();

		
		// Every constructor replaces this with DISPOSE_ON_CLOSE once initComponents returns.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("[POS] Add/Edit New Item");
		setResizable(false);
		// With a null layout nothing is placed automatically; each control appears only at the
		// rectangle given to its setBounds call.
		getContentPane().setLayout(null);
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                jPanel1.setLayout(null);
                
                
                jLabelTitle1.setFont(new java.awt.Font("Arial", 1, 18));
                jLabelTitle1.setText("Add/Edit Item");
                jPanel1.add(jLabelTitle1);
                jLabelTitle1.setBounds(500, 200, 170, 22);
                

		jLabelItemId.setText("Item Id:*");
		jLabelItemId.setFont(new java.awt.Font("Arial", 1, 18));
		jPanel1.add(jLabelItemId);
		jLabelItemId.setBounds(170, 260, 130, 19);

		// When the item ID field loses focus, its spaces are stripped and the result is copied
		// into the UPC field.
		jTextItemId.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusGained(java.awt.event.FocusEvent evt) {
				jTextItemIdFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextItemIdFocusLost(evt);

			}

		});
		jTextItemId.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextItemIdKeyPressed(evt);
			}
		});

		jTextItemId.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextItemIdMouseClicked(evt);
			}
		});

		jTextItemId.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jTextItemId);
		jTextItemId.setBounds(300, 260, 180, 24);

		jLabelName.setText("Name:*");
		jLabelName.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelName.setBounds(170, 300, 130, 19);
		jPanel1.add(jLabelName);

		jTextName.setFont(new java.awt.Font("Arial", 1, 16));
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
		jLabelUpc.setText("UPC/Bar-Code:*");
		jLabelUpc.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelUpc.setBounds(170, 340, 130, 19);
		jPanel1.add(jLabelUpc);
		jLabelSelPrc.setText("Selling Price:*");
		jLabelSelPrc.setFont(new java.awt.Font("Arial", 1, 16));
		jLabelSelPrc.setBounds(170, 380, 130, 19);
		jPanel1.add(jLabelSelPrc);
		jTextSellingPrice.setFont(new java.awt.Font("Arial", 1, 16));
		jTextSellingPrice.setFocusTraversalPolicy(TransactionFactory
				.getInstance().getFocusTraversalPolicy(jComboDeptNew));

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
		jLabelDept.setText("Department:*");
		jLabelDept.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelDept);
		jLabelDept.setBounds(170, 420, 130, 19);
		jLabelTax.setText("Tax:");
		jLabelTax.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelTax);
		jLabelTax.setBounds(170, 460, 130, 19);
		jLabelDiscount.setText("Discount:");
		jLabelDiscount.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelDiscount);
		jLabelDiscount.setBounds(170, 500, 130, 19);
		jLabelBrand.setText("Brand:");
		jLabelBrand.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelBrand);
		jLabelBrand.setBounds(170, 540, 130, 19);
		jLabelCostPrice.setText("Cost Price:");
		jLabelCostPrice.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelCostPrice);
		jLabelCostPrice.setBounds(170, 580, 130, 19);
		jTextCostPrice.setFocusTraversalPolicy(TransactionFactory
				.getInstance().getFocusTraversalPolicy(jTextCostPrice));
		jPanel1.add(jTextCostPrice);
		jTextCostPrice.setBounds(300, 580, 180, 24);
		jTextCostPrice.setFont(new java.awt.Font("Arial", 1, 16));
		// Each combo gets its own DefaultComboBoxModel kept in a field. The load methods only
		// append to these models, and Clear reaches the same objects through getModel to empty
		// them first.
		jDeptComboModel = new DefaultComboBoxModel();
		jComboDeptNew.setModel(jDeptComboModel);
		jComboDeptNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboDeptNew);
		jComboDeptNew.setBounds(300, 420, 180, 24);
		jComboTaxNew.setFont(new java.awt.Font("Arial", 1, 14));
		jTaxComboModel = new DefaultComboBoxModel();
		jComboTaxNew.setModel(jTaxComboModel);
		jPanel1.add(jComboTaxNew);
		jComboTaxNew.setBounds(300, 460, 180, 24);
		jDiscountComboModel = new DefaultComboBoxModel();
		jComboDiscount.setModel(jDiscountComboModel);

		jComboDiscount.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboDiscount);
		jComboDiscount.setBounds(300, 500, 180, 24);
		jBrandComboModel = new DefaultComboBoxModel();
		jComboBrandNew.setModel(jBrandComboModel);
		jComboBrandNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboBrandNew);
		jComboBrandNew.setBounds(300, 540, 180, 24);
		jLabelCat.setText("Category:*");
		jLabelCat.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelCat);
		jLabelCat.setBounds(510, 260, 135, 19);
		jLabelSubCat.setText("SubCategory:*");
		jLabelSubCat.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelSubCat);
		jLabelSubCat.setBounds(510, 300, 135, 19);
		jLabelStyle.setText("Style:");
		jLabelStyle.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelStyle);
		jLabelStyle.setBounds(510, 340, 135, 19);
		jLabelSize.setText("Size:");
		jLabelSize.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelSize);
		jLabelSize.setBounds(510, 380, 135, 19);
		jLabelColor.setText("Color:");
		jLabelColor.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelColor);
		jLabelColor.setBounds(510, 420, 135, 19);
		jLabelVendor.setText("Vendor:");
		jLabelVendor.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelVendor);
		jLabelVendor.setBounds(510, 460, 135, 19);
		jLabelRoyalty.setText("Royalty:");
		jLabelRoyalty.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelRoyalty);
		jLabelRoyalty.setBounds(510, 500, 135, 19);
		jLabelSeason.setText("Season:");
		jLabelSeason.setFont(new java.awt.Font("Arial", 1, 16));
		jPanel1.add(jLabelSeason);
		jLabelSeason.setBounds(510, 540, 135, 19);
		jLabelSerialization.setFont(new java.awt.Font("Arial", 1, 16));			       
		jLabelSerialization.setText("Serialization Level");	
		jPanel1.add(jLabelSerialization);
		jLabelSerialization.setBounds(160, 620, 150, 19);

		jComboSerialization.setFont(new java.awt.Font("Arial", 1, 14));
		jComboSerialization.setFocusTraversalPolicy(TransactionFactory.getInstance().
			 getFocusTraversalPolicy(jComboCatNew));
		jSerializeModel = new DefaultComboBoxModel();
		jComboSerialization.setModel(jSerializeModel);
		jPanel1.add(jComboSerialization);
		jComboSerialization.setBounds(300, 620, 180, 24);
		
		jCheckBoxTaxInc.setText("Tax Inclusive");
		jCheckBoxTaxInc.setFont(new java.awt.Font("Arial", 1, 12));
		jCheckBoxTaxInc.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxTaxInc);
		jCheckBoxTaxInc.setBounds(510, 620, 135, 19);

		jCheckBoxDiscount.setFont(new java.awt.Font("Arial", 1, 12));
		jCheckBoxDiscount.setText("No Discount");
		jCheckBoxDiscount.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxDiscount.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxDiscount);
		jCheckBoxDiscount.setBounds(650, 620, 135, 19);
		// Ticking No Discount greys out the discount combo. Both branches reset the combo to "-
		// SELECT -", so a previous discount choice never survives a toggle, and Save ignores the
		// combo while the box is ticked.
		jCheckBoxDiscount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				if (jCheckBoxDiscount.isSelected()) {
					jComboDiscount.setEnabled(false);
					jComboDiscount.setSelectedItem("- SELECT -");
				} else {

					jComboDiscount.setEnabled(true);
					jComboDiscount.setSelectedItem("- SELECT -");
				}

			}

		});
		jCatComboModel = new DefaultComboBoxModel();
		jComboCatNew.setModel(jCatComboModel);
		jComboCatNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboCatNew);
		jComboCatNew.setBounds(650, 260, 180, 24);
		jSubCatComboModel = new DefaultComboBoxModel();
		jComboSubCatNew.setModel(jSubCatComboModel);
		jComboSubCatNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboSubCatNew);
		jComboSubCatNew.setBounds(650, 300, 180, 24);
		jStyleComboModel = new DefaultComboBoxModel();
		jComboStyleNew.setModel(jStyleComboModel);
		jComboStyleNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboStyleNew);
		jComboStyleNew.setBounds(650, 340, 180, 24);
		jSizeComboModel = new DefaultComboBoxModel();
		jComboSizeNew.setModel(jSizeComboModel);
		jComboSizeNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboSizeNew);
		jComboSizeNew.setBounds(650, 380, 180, 24);
		jColorComboModel = new DefaultComboBoxModel();
		jComboColorNew.setModel(jColorComboModel);
		jComboColorNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboColorNew);
		jComboColorNew.setBounds(650, 420, 180, 24);
		jVendorComboModel = new DefaultComboBoxModel();
		jComboVendorNew.setModel(jVendorComboModel);
		jComboVendorNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboVendorNew);
		jComboVendorNew.setBounds(650, 460, 180, 24);
		jRoyaltyModel = new DefaultComboBoxModel();
		jComboRoyalty.setModel(jRoyaltyModel);
		jComboRoyalty.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboRoyalty);
		jComboRoyalty.setBounds(650, 500, 180, 24);
		jSeasonModel = new DefaultComboBoxModel();
		jComboSeasonNew.setModel(jSeasonModel);

		jComboSeasonNew.setFont(new java.awt.Font("Arial", 1, 14));
		jPanel1.add(jComboSeasonNew);
		jComboSeasonNew.setBounds(650, 540, 180, 24);
		jTextUpc.setFont(new java.awt.Font("Arial", 1, 16));
		jTextUpc.setFocusTraversalPolicy(TransactionFactory.getInstance()
				.getFocusTraversalPolicy(jTextSellingPrice));

		jTextUpc.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextUpcKeyPressed(evt);
			}
		});

		jTextUpc.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextUpcMouseClicked(evt);
			}
		});

		jTextUpc.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				jTextUpcFocusLost(evt);

			}

		});

		jPanel1.add(jTextUpc);
		jTextUpc.setBounds(300, 340, 180, 24);

		// ImageIcon built from a file path does not throw when the file is absent; the button is
		// then shown without a picture. The paths are resolved against the working directory.
		ImageIcon SaveIcon = new ImageIcon(
				"res/images/settings_save_but.jpg");

		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);

		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(689, 687, 105, 57);

		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButtonSaveActionPerformed(e);
			}
		});

		ImageIcon ClearIcon = new ImageIcon(
				"res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		
		jButtonClear.setFocusTraversalPolicy(TransactionFactory.getInstance().
				getFocusTraversalPolicy(jTextItemId));
		
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted(false);

		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(507, 687, 105, 57);

		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});

		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		
		jButtonCancel.setIcon(BackIcon);	
		jButtonCancel.setFocusTraversalPolicy(TransactionFactory.getInstance().
				getFocusTraversalPolicy(jButtonCancel));
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 16));
		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);

		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(887, 537, 97, 94);

		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}

		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(93, 83, 110, 110);
		
		// Each combo is filled with "", which means full mode. Only initialize assigns parent
		// before this point, so with the other constructors parent is still null here and
		// loadDiscountCombo queries with an empty customer number.
		loadDiscountCombo("");
		
		loadRoyaltyCombo("");
		
		loadDepartmentCombo("");
		
		loadCategoryCombo("");
		
		loadSubCategoryCombo("");
		
		loadTaxCombo("");
		
		if(vendorName=="")
			loadVendorCombo("");
		else{
			loadVendorCombo("");
		}
		
		loadColorCombo("");
		
		loadSizeCombo("");
		
		loadStyleCombo("");
		
		loadBrandCombo("");
		
		loadSeasonCombo("");

		loadSearializationCombo("");
		
		// Sizes the frame to its contents; the constructors then resize it with setWindowFull.
		pack();

	}

	/**
	 * On a live session, Save reads every input and converts combo names to ids. It validates the
	 * required fields in on-screen order, stopping at the first failure with a dialog and focus on
	 * that control, then fills an Item and passes it to ProductHunter.addItem. On a timed-out
	 * session it opens the re-login screen and tears the frames down.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {

		if (!UserManagement
				.getInstance().sessionTimedout()) {
		_logger
				.info("inside save action performed.");
		String strId = null;

		// Only the ID is trimmed here; the name, barcode and prices keep their spaces until their
		// own checks.
		strId = jTextItemId.getText().trim();
		String strName = null;
		strName = jTextName.getText();

		String strBarCode = null;
		strBarCode = jTextUpc.getText();

		String strPrice = null;
		strPrice = jTextSellingPrice.getText();

		String strTax = null;
		// A combo still on "- SELECT -" leaves its id null. Otherwise the shown name is looked up
		// in that combo's Hashtable; a name not in the table also gives null, which the later
		// checks treat as nothing chosen.
		if (jComboTaxNew != null
				&& !jComboTaxNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strTax = (String) htTax.get((String) jComboTaxNew
					.getSelectedItem().toString());

		String strDisc = null;
		// The discount is skipped when No Discount is ticked, even if a discount name is still
		// shown.
		if (jComboDiscount != null
				&& !jComboDiscount.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -")
				&& !jCheckBoxDiscount.isSelected())
			strDisc = (String) htDiscount.get((String) jComboDiscount
					.getSelectedItem().toString());

		String strDept = null;
		if (jComboDeptNew != null
				&& !jComboDeptNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strDept = (String) htDept.get((String) jComboDeptNew
					.getSelectedItem().toString());

		String strCat = null;
		if (jComboCatNew != null
				&& !jComboCatNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strCat = (String) htCat.get((String) jComboCatNew
					.getSelectedItem().toString());

		String strSubCat = null;
		if (jComboSubCatNew != null
				&& !jComboSubCatNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strSubCat = (String) htSubCat.get((String) jComboSubCatNew
					.getSelectedItem().toString());

		String strStyle = null;
		if (jComboStyleNew != null
				&& !jComboStyleNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strStyle = (String) htStyle.get((String) jComboStyleNew
					.getSelectedItem().toString());

		String strSize = null;
		if (jComboSizeNew != null
				&& !jComboSizeNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strSize = (String) htSize.get((String) jComboSizeNew
					.getSelectedItem().toString());

		String strColor = null;
		if (jComboColorNew != null
				&& !jComboColorNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strColor = (String) htColor.get((String) jComboColorNew
					.getSelectedItem().toString());

		String strVendor = null;
		if (jComboVendorNew != null
				&& !jComboVendorNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strVendor = (String) htVendor.get((String) jComboVendorNew
					.getSelectedItem().toString());
		
		String strRoyalty = null;
		if (jComboRoyalty != null
				&& !jComboRoyalty.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strRoyalty = (String) htRoyalty.get((String) jComboRoyalty
					.getSelectedItem().toString());

		String strBrand = null;
		if (jComboBrandNew != null
				&& !jComboBrandNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strBrand = (String) htBrand.get((String) jComboBrandNew
					.getSelectedItem().toString());

		
		String strSeason = null;
		if (jComboSeasonNew != null
				&& !jComboSeasonNew.getSelectedItem().toString()
						.equalsIgnoreCase("- SELECT -"))
			strSeason = (String) htSeason.get((String) jComboSeasonNew
					.getSelectedItem().toString());
		
		String strCostPrice = null;
		strCostPrice = jTextCostPrice.getText();
		
		String strTaxInc = null;
		// Tax inclusive is passed on as the string "1" or "0".
		if (jCheckBoxTaxInc.isSelected())
			strTaxInc = "1";
		else
			strTaxInc = "0";
		
		Item item = new Item();
        String strNull = "";
		try {
			
			// The ID must have 1 to 15 characters after trimming, so "  AB12 " passes as "AB12". A
			// sixteen-character ID is refused with the same message as a blank one.
			if (strId == null || strId.trim().length() == 0||strId.trim().length()>15) {
				JOptionPane.showMessageDialog(this, "Please Enter ID " ,"Error",JOptionPane.ERROR_MESSAGE);
				jTextItemId.requestFocus();
				return;
			}

			else {
				
				ArrayList itemList =null;
				// The lookup for an existing ID runs only when the user holds the dynamic right
				// for FUNCTION_POS_ModifyItem with "4". Without that right, itemList stays null
				// and the ID is treated as new.
				if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
					Constants.FUNCTION_POS_ModifyItem, "4",
						UserManagement.getInstance().getEmployeeID())&& strId!=null&&strId.trim().length()>0){
					itemList = item.getItem(strId.trim(),"0");
				}
				// An existing ID outside edit mode asks whether to modify it. Yes (option 0) loads
				// the stored record into the form, sets editMode, locks the ID field and returns,
				// so the user checks the values and presses Save again. The second press skips
				// this prompt because editMode is set. No returns focus to the ID.
				if(itemList!=null&&itemList.size()>0&&!editMode)
				{
					int option=JOptionPane.showConfirmDialog(this, ""+strId+"exists, do you want to modify this?" ,"FrameAddItem", JOptionPane.YES_NO_OPTION);
					if(0 == option)
					{
						setItemDetailstoEdit(itemList);
						editMode=true;
						jTextItemId.setEnabled(false);
						return;
					}
					else 
					{
						jTextItemId.requestFocus();
						return;
					}
				}
				else{
					// reject IDs that contain special characters
					if (Miscellaneous.getInstance().specialCharacters(
							strId.trim())) { 
						JOptionPane.showMessageDialog(this,
								"Please Re-Enter ID " ,"Error",JOptionPane.ERROR_MESSAGE);
						jTextItemId.requestFocus();
						return;
					}
					else {
						strId = strId.replaceAll(" ", "");
						item.setItemID(strId);
					}	
				}
					
			}
			
			// The name must be 1 to 50 characters once trimmed, but it is stored exactly as typed,
			// surrounding spaces included.
			if (strName == null || strName.trim().length() == 0|| strName.trim().length() > 50) {
				JOptionPane.showMessageDialog(this, "Please Enter Name " ,"Error",JOptionPane.ERROR_MESSAGE);
				jTextName.requestFocus();
				return;
			}

			else {
				if (Miscellaneous.getInstance().specialCharacters(
						strName)) {  
					JOptionPane.showMessageDialog(this,
							"Please Re-Enter Name " ,"Error",JOptionPane.ERROR_MESSAGE);
					jTextName.requestFocus();
					return;
				}

				else
					item.setName(strName);
			}

			// The barcode follows the ID rules: 1 to 15 characters after trimming, then the
			// special character check, then every space is removed before setUPC.
			if (strBarCode == null || strBarCode.trim().length() == 0||strBarCode.trim().length()>15) {
				JOptionPane.showMessageDialog(this, "Please Enter BarCode " ,"Error",JOptionPane.ERROR_MESSAGE);
				jTextUpc.requestFocus();
				return;
			}
			else {
				if (Miscellaneous.getInstance().specialCharacters(
						strBarCode)) {  
					JOptionPane.showMessageDialog(this,
							"Please Re-Enter BarCode " ,"Error",JOptionPane.ERROR_MESSAGE);
					jTextUpc.requestFocus();
					return;
				}

				else 
				{
					strBarCode = strBarCode.replaceAll(" ", "");
					item.setUPC(strBarCode);
				}
			}			
			
			// The price text must parse as a double from 0 up to 999999999.99. The text itself,
			// not the parsed number, goes into the Item, so "12.50" is stored as "12.50". An
			// over-limit entry also clears the field.
			if (strPrice == null || strPrice.trim().length() == 0) {
				JOptionPane
						.showMessageDialog(this, "Please Enter Selling Price " ,"Error",JOptionPane.ERROR_MESSAGE);	
				jTextSellingPrice.requestFocus();
				return;
			} else {
				try
				{
					double sPrice=Double.parseDouble(strPrice);
	                if(sPrice<0)
	                {
	                JOptionPane.showMessageDialog(this, "Please Re-Enter Selling Price " ,"Error",JOptionPane.ERROR_MESSAGE);
	                jTextSellingPrice.requestFocus();
	                return;
	                }
                    if(sPrice>999999999.99){
                    jTextSellingPrice.setText("");
                    JOptionPane.showMessageDialog(this, "Please enter Price in limit (less than 10 digits)!", "Error", JOptionPane.ERROR_MESSAGE);
                jTextSellingPrice.requestFocus();
                return;
                    }
                   item.setSellingPrice(strPrice);
				}
				catch(NumberFormatException ex)
				{
					JOptionPane.showMessageDialog(this, "Please Re-Enter Selling Price " ,"Error",JOptionPane.ERROR_MESSAGE);	
					jTextSellingPrice.requestFocus();
					return;
				}
			}
			
			String nul="null";
			
			// Tax, discount and the other optional lookups become null when nothing usable was
			// chosen.
			if (strTax != null && strTax.trim().length() != 0)
					item.setTax(strTax);
					else
						item.setTax(null);

			if (strDisc != null && strDisc.trim().length() != 0)
					item.setDiscount(strDisc);
				
					else
						item.setDiscount(null);
			// The no-discount flag is stored as 1 or 0, separately from the discount id.
			if(jCheckBoxDiscount.isSelected())
			{
					item.setNoDiscountFlg(1);
			}
			else
			
				item.setNoDiscountFlg(0);
			
			// Department, category and sub-category are required and are checked in that order, so
			// the first one left on "- SELECT -" gets the dialog and the focus.
			if (strDept != null && strDept.trim().length() != 0)
				item.setDepartment(strDept);
			else {
				JOptionPane.showMessageDialog(this,
						"Please select Department" ,"FrameAddItem",JOptionPane.ERROR_MESSAGE);
				jComboDeptNew.requestFocus();
				return;
			}

			if (strCat != null && strCat.trim().length() != 0)
				item.setCategory(strCat);
			else {
				JOptionPane.showMessageDialog(this,
						"Please select Category " ,"FrameAddItem",JOptionPane.ERROR_MESSAGE);
				jComboCatNew.requestFocus();
				return;

			}

			if (strSubCat != null && strSubCat.trim().length() != 0)
				item.setSubCategory(strSubCat);
			else {
				JOptionPane.showMessageDialog(this,
						"Please select Sub-Category " ,"FrameAddItem",JOptionPane.ERROR_MESSAGE);
				jComboSubCatNew.requestFocus();
				return;

			}

			if (strStyle != null && strStyle.trim().length() != 0)
				item.setStyle(strStyle);
			else
				item.setStyle(null);
			
			if (strSize != null && strSize.trim().length() != 0)		
					item.setSize(strSize);
			else
				item.setSize(null);

			if (strColor != null && strColor.trim().length() != 0)
				item.setColor(strColor);
			else
				item.setColor(null);
			
			if (strVendor != null)
				item.setVendor(strVendor);
			else
				item.setVendor(null);
			
			if (strRoyalty != null && strRoyalty.trim().length() != 0)
				item.setRoyalty(strRoyalty);
			else 
				item.setRoyalty(null);
			
			if (strBrand != null && strBrand.trim().length() != 0)
				item.setBrand(strBrand);
			else
				item.setBrand(null);

			if (strSeason != null && strSeason.trim().length() != 0)
				item.setSeason(strSeason);
			else
				item.setSeason(null);
			
			// A blank cost price is stored as null rather than an empty string.
			if(strCostPrice!=null&&strCostPrice.trim().length()!=0)
				item.setCostPrice(strCostPrice);
			else
			{
			   strCostPrice=null;
			   item.setCostPrice(strCostPrice);
			}
			
			// The serialization label becomes a level: "No serialization" is 0, "Some times
			// serialized" is 1, "Always serialized" is 2, and "- SELECT -" is also 0. Any other
			// label leaves serialization null, and the Item's level is not set here.
			String serialization = null;
			if (jComboSerialization != null && !jComboSerialization.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) 
			{
			    String tempSerialization = jComboSerialization.getSelectedItem().toString();
				System.out.println("tempSerialization : " + tempSerialization);
				if(tempSerialization.equals("No serialization")) {
					serialization = "0";
				}
				else if(tempSerialization.equals("Some times serialized")) {
					serialization = "1";
				}
				else if(tempSerialization.equals("Always serialized")) {
					serialization = "2";
				}
			}
			else
			{
				serialization = "0";
			}
			
			if(serialization != null) {
			    item.setSerializeLevel(serialization);
			}
			
			// The item never ends up below the highest serialization level found for its
			// department, category and sub-category. The first column of each returned row and the
			// item's own level are parsed as integers and the maximum is kept: rows "1" and "0"
			// with the item at "2" give 2, and a row "2" with the item at "0" raises it to 2. A
			// non-numeric level throws, the outer catch logs it, and the save stops. A null or
			// empty result leaves the chosen level.
			ArrayList arrayList = item.getHighestSerialization(item.getDepartment(),item.getCategory(),item.getSubCategory());
			Integer finalSerializeValue = 0;
			List<Integer> maxList=  new ArrayList<Integer>();
			if(arrayList != null && arrayList.size() > 0)
			{
				for( int j = 0; j < arrayList.size(); j++)
				{
					String  arr[] = (String[]) arrayList.get(j);
					Integer value = Integer.parseInt(arr[0]);
					maxList.add(value);
				}
				Integer itemSerialization = Integer.parseInt(item.getSerializeLevel());
				maxList.add(itemSerialization);
				finalSerializeValue = Collections.max(maxList);
				item.setSerializeLevel(finalSerializeValue + "");
			}
			
		item.setTaxInc(strTaxInc);			
			try {
					// addItem receives the edit flag, the calling form name, the parent and the
					// printer port read at construction. A failure there is only logged.
					ProductHunter.addItem(item,this,editMode, false,this.FormName, parent,this.PosPrinterPort);
			     }
			catch (Exception ex)
			     {
				_logger
						.error(
								"JFRAME ADD ITEM Exception caught  ",ex);			}; 	
		} catch (Exception ex) {
			_logger
					.error(
							"JFRAME ADD ITEM Exception caught  ",ex);

		}
		}else {
			// Timed-out session: after the re-login screen opens, this frame and the shared popup
			// and current frames are disposed, and their static references are cleared so the next
			// screen starts with none.
			UserManagement.getInstance().reLoginScreen();
			        this.dispose();
					JFrameParent.popupFrame.dispose();
					JFrameParent.currentFrame.dispose();
					JFrameParent.popupFrame=null;
					JFrameParent.currentFrame=null;
		}
		
	}
	
	/**
	 * Copies the first row of an item lookup into the form by position: 0 ID, 1 name, 2 UPC, 3 and
	 * 20 selling price, 4 tax, 5 discount, 6 category, 7 sub-category, 9 size, 10 style, 11 color,
	 * 12 brand, 13 season, 14 serialization level, 16 vendor, 17 royalty, 18 department, 19 cost,
	 * 21 tax inclusive. Indexes 8 and 15 are not read. Combo values are ids, which puts each load
	 * method into select-only mode. A null entry leaves its control as it was.
	 */
	public void setItemDetailstoEdit(ArrayList itemList)
	{
		String[] data = (String[]) itemList.get(0);	
		     if(data[0]!=null)
		       jTextItemId.setText(data[0]);
		     if(data[1]!=null)
			   jTextName.setText(data[1]);
		     if(data[2]!=null)
			   jTextUpc.setText(data[2]);
		     if(data[3]!=null)
			   jTextSellingPrice.setText(data[3]);
		     if(data[4]!=null)
			   loadTaxCombo(data[4]);
		     if(data[5]!=null)
		       loadDiscountCombo(data[5]);
		     if(data[6]!=null)
			   loadCategoryCombo(data[6]);
		     if(data[7]!=null)
			   loadSubCategoryCombo(data[7]);
		     if(data[9]!=null)
			   loadSizeCombo(data[9]);
		     if(data[10]!=null)
			   loadStyleCombo(data[10]);
		     if(data[11]!=null)
			   loadColorCombo(data[11]);
		     if(data[12]!=null)
			   loadBrandCombo(data[12]);
		     if(data[13]!=null)
			   loadSeasonCombo(data[13]);
		     if(data[14]!=null)
			   loadSearializationCombo(data[14]);
		     if(data[16]!=null)
			   loadVendorCombo(data[16]);
		     if(data[17]!=null)
			   loadRoyaltyCombo(data[17]);
		     if(data[18]!=null)
			   loadDepartmentCombo(data[18]);
		     if(data[19]!=null)
		       jTextCostPrice.setText(data[19]);
		     // Index 20, when present, replaces the price taken from index 3.
		     if(data[20]!=null)
		       jTextSellingPrice.setText(data[20]);
		     if(data[21]!=null)
		     {
		    	 // Only "1" ticks Tax Inclusive; any other non-null value clears it.
		    	 if((data[21]).equals("1"))
		    	 {
		    		 jCheckBoxTaxInc.setSelected(true);
		    	 }
		    	 else
		    	 {
		    		 jCheckBoxTaxInc.setSelected(false);
		    	 }
		     }
	}
	
	
	/**
	 * Builds the plain-text item receipt. receiptList holds store, register, employee and date at
	 * 0 to 3, and at 4 a list of String[] rows of item ID, description, vendor, tax, price and
	 * cost. Lines end in CRLF, sections are framed by 48-dash rules, and training mode adds a
	 * banner first.
	 */
	public String createAddNewItemReceiptStr(ArrayList receiptList) {
		ArrayList tempList = new ArrayList();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		StringBuffer strRcptBuffer = new StringBuffer("");

		strRcptBuffer.append("\r\n");
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}

		// Only prints each entry to standard output; the list is not changed.
		Iterator it = receiptList.iterator();

		while (it.hasNext()) {
			System.out.println("Array list item is : " + it.next());
		}

		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer
				.append("\t Add New Item Receipt");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Store : ");
		strRcptBuffer.append(receiptList.get(0));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Register : ");
		strRcptBuffer.append(receiptList.get(1));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Employee : ");
		strRcptBuffer.append(receiptList.get(2));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Date : ");
		strRcptBuffer.append(receiptList.get(3));
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\t Item Added  ");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		ArrayList lItemList = (ArrayList) receiptList.get(4);
		if (lItemList != null && lItemList.size() > 0) {
			for (int count = 0; count < lItemList.size(); count++) {
				String[] lTemp = (String[]) lItemList.get(count);
				// for Line 1
				strRcptBuffer.append("ItemID : ");
				strRcptBuffer.append(lTemp[0]);
				strRcptBuffer.append("\r\n");

				// for Line 2
				strRcptBuffer.append("Description : ");
				strRcptBuffer.append(lTemp[1]);
				strRcptBuffer.append("\r\n");

				// for Line 3
				strRcptBuffer.append("Vendor : ");
				// A null vendor prints as UNASSIGNED; an empty one prints nothing after the label.
				if (lTemp[2] != null)
					strRcptBuffer.append(lTemp[2]);
				else
					strRcptBuffer.append("UNASSIGNED");
				strRcptBuffer.append("\r\n");

				// for Line 4
				strRcptBuffer.append("Tax : ");
				// Tax and cost fall back to N/A when null or empty, while the price always gets a
				// leading dollar sign.
				if (lTemp[3] != null && !lTemp[3].equals(""))
					strRcptBuffer.append(lTemp[3]);
				else
					strRcptBuffer.append("N/A");
				strRcptBuffer.append("\r\n");

				// for Line 5
				strRcptBuffer.append("Price : ");
				strRcptBuffer.append("$");
				strRcptBuffer.append(lTemp[4]);
				strRcptBuffer.append("\r\n");

				// For line 6
				strRcptBuffer.append("Cost : ");

				if (lTemp[5] != null && !lTemp[5].equals("")) {
					strRcptBuffer.append("$");
					strRcptBuffer.append(lTemp[5]);

				} else {
					strRcptBuffer.append("N/A");
				}
				strRcptBuffer.append("\r\n");
			}
		}
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");

		}
		strRcptBuffer.append("\r\n");
		
		System.out.println("strRcptBuffer.toString() in addItem  "+strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}
	
	/**
	 * Last list built for a USB printer; its entry 5 is the receipt text.
	 */
	private ArrayList receiptList1=null;
	String PosPrinterPort="";
	private String receiptStr=null;
	/**
	 * Becomes true once the user confirms editing an existing ID. It stops the modify prompt on
	 * the next save and tells addItem that the item is an edit.
	 */
	private boolean editMode=false;
	
	/**
	 * Picks the receipt builder by printer port: exactly "USB" (case-sensitive) uses the USB list
	 * and its entry 5, and any other value uses the plain builder. The text goes to
	 * printTextWithoutOpeningCD with false, and errors are logged only at debug level.
	 */
	public void createAddNewItemReceipt(ArrayList receiptList) {
		try {
			PrintReportString posprinting = new PrintReportString();
			if(PosPrinterPort.equals("USB")){
				System.out.println("in USB ");
				receiptList1 = getUSBReceiptStringForAddNewItem(receiptList);	
				receiptStr =(String)receiptList1.get(5);
				System.out.println("receiptStr "+ receiptStr);
				}
			else
				receiptStr = createAddNewItemReceiptStr(receiptList);		
			posprinting.printTextWithoutOpeningCD(receiptStr,false);
		} catch (Exception e) {
			_logger
					.debug(" Merchandise Receiving : " + e);
		}

	}
	
	/**
	 * Same layout as createAddNewItemReceiptStr, with its own titles ("Add Item Receipt", "Item
	 * Added : ") and an extra blank line before the store. It returns six entries: the four header
	 * values, the whole receiptList at 4 (not just its item rows), and the receipt text at 5,
	 * which createAddNewItemReceipt reads.
	 */
	public ArrayList getUSBReceiptStringForAddNewItem(ArrayList receiptList) {
		ArrayList list = new ArrayList();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		StringBuffer strRcptBuffer = new StringBuffer("");

		strRcptBuffer.append("\r\n");
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}

		Iterator it = receiptList.iterator();

		while (it.hasNext()) {
			System.out.println("Array list item is : " + it.next());
		}

		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\t Add Item Receipt");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Store : ");
		strRcptBuffer.append(receiptList.get(0));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Register : ");
		strRcptBuffer.append(receiptList.get(1));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Employee : ");
		strRcptBuffer.append(receiptList.get(2));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Date : ");
		strRcptBuffer.append(receiptList.get(3));
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\t Item Added : ");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");
		}
		strRcptBuffer.append("\r\n");
		ArrayList lItemList = (ArrayList) receiptList.get(4);
		if (lItemList != null && lItemList.size() > 0) {
			for (int count = 0; count < lItemList.size(); count++) {
				String[] lTemp = (String[]) lItemList.get(count);
				// for Line 1
				strRcptBuffer.append("ItemID : ");
				strRcptBuffer.append(lTemp[0]);
				strRcptBuffer.append("\r\n");

				// for Line 2
				strRcptBuffer.append("Description : ");
				strRcptBuffer.append(lTemp[1]);
				strRcptBuffer.append("\r\n");

				// for Line 3
				strRcptBuffer.append("Vendor : ");
				if (lTemp[2] != null)
					strRcptBuffer.append(lTemp[2]);
				else
					strRcptBuffer.append("UNASSIGNED");
				strRcptBuffer.append("\r\n");

				// for Line 4
				strRcptBuffer.append("Tax : ");
				if (lTemp[3] != null && !lTemp[3].equals(""))
					strRcptBuffer.append(lTemp[3]);
				else
					strRcptBuffer.append("N/A");
				strRcptBuffer.append("\r\n");

				// for Line 5
				strRcptBuffer.append("Price : ");
				strRcptBuffer.append("$");
				strRcptBuffer.append(lTemp[4]);
				strRcptBuffer.append("\r\n");

				// For line 6
				strRcptBuffer.append("Cost : ");

				if (lTemp[5] != null && !lTemp[5].equals("")) {
					strRcptBuffer.append("$");
					strRcptBuffer.append(lTemp[5]);

				} else {
					strRcptBuffer.append("N/A");
				}
				strRcptBuffer.append("\r\n");
			}
		}
		for (int k = 0; k < 48; k++) {
			strRcptBuffer.append("-");

		}
		strRcptBuffer.append("\r\n");

		list.add(receiptList.get(0));
		list.add(receiptList.get(1));
		list.add(receiptList.get(2));
		list.add(receiptList.get(3));
		list.add(receiptList);
		list.add(strRcptBuffer.toString());
		System.out.println("strRcptBuffer.toString()   " + strRcptBuffer.toString());
		return list;
	}

	private void jTextSellingPriceKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextUpcKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextNameKeyPressed(java.awt.event.KeyEvent evt) {

	}

	private void jTextItemIdKeyPressed(java.awt.event.KeyEvent evt) {

	}

	/**
	 * A click on the UPC field opens the on-screen keyboard for it.
	 */
	public void jTextUpcMouseClicked(MouseEvent evt) {

		setKeyBoardData(jTextUpc);

	}

	/**
	 * Two modes, chosen by selected. Null or "" rebuilds: a new Hashtable, a "- SELECT -" entry,
	 * then each department's uppercased name is mapped to its id and added to the combo. Any other
	 * value is taken as a department id and only selects the matching name, leaving the model and
	 * table alone, so the combo must already be filled. Rows ["3","shoes"] and ["7","Hats"] give
	 * SHOES and HATS, mapped to 3 and 7; a later call with "7" selects HATS.
	 */
	private void loadDepartmentCombo(String selected){
		// The model is only appended to, so a caller rebuilding the list must empty it first, as
		// Clear does.
		if(selected==null||selected.equalsIgnoreCase("")){
		htDept = new Hashtable();
		jDeptComboModel.addElement("- SELECT -");
		}
		String deptId = null;
		String deptName = null;
		ArrayList deptList = getDataList("department");
		if (deptList != null) {
			Iterator it = deptList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				deptId = data[0];
				if(data[1]!=null)
					deptName=(String)(data[1]).toUpperCase();
				else 
					deptName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				// Two departments whose names match after uppercasing share one key: the later id
				// replaces the earlier one in the table, while the combo shows the name twice.
				htDept.put(deptName, deptId);
				_logger
				.debug("DepartmentID  is..." + deptId);
				_logger
				.debug("Department name is..." + deptName);
				
				jDeptComboModel.addElement(deptName);
				}
				else
				{
					if(selected.equals(deptId))
					{
						if(deptName!=null)
						  jComboDeptNew.setSelectedItem(deptName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htDept != null) && (!htDept.isEmpty())) {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htDept.keySet());
				Iterator deptNameitr = sortedlist.iterator();
				
				}
		}
		}
	}

	/**
	 * Same two modes as the department loader, over active categories, feeding htCat and the
	 * category combo.
	 */
	private void loadCategoryCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htCat = new Hashtable();
		jCatComboModel.addElement("- SELECT -");
		
		}

		String catId = null;
		String catName = null;
		ArrayList catList = getDataList("category");
		if (catList != null) {
			Iterator it = catList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				catId = data[0];
				if(data[1]!=null)
					catName=(String)(data[1]).toUpperCase();
				else 
					catName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				htCat.put(catName, catId);
				_logger
				.debug("CategoryID  is..." + catId);
				_logger
				.debug("Category name is..." + catName);
				
				jCatComboModel.addElement(catName);
				}
				else
				{
					if(selected.equals(catId))
					{
						if(catName!=null)
						  jComboCatNew.setSelectedItem(catName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htCat != null) && (!htCat.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htCat != null) && 
						(!htCat.isEmpty()))
				{

				sortedlist.addAll(htCat.keySet());
					Iterator catNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}

	/**
	 * Same two modes over active sub-categories; the list is not narrowed by the chosen category.
	 */
	private void loadSubCategoryCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htSubCat = new Hashtable();
		jSubCatComboModel.addElement("- SELECT -");
			}

		String subcatId = null;
		String subcatName = null;
		ArrayList subcatList = getDataList("subcategory");
		if (subcatList != null) {
			Iterator it = subcatList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				subcatId = data[0];
				if(data[1]!=null)
					subcatName=(String)(data[1]).toUpperCase();
				else 
					subcatName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				htSubCat.put(subcatName, subcatId);
				_logger
				.debug("SubCategoryID  is..." + subcatId);
				_logger
				.debug("SubCategory name is..." + subcatName);
				
				jSubCatComboModel.addElement(subcatName);
						}
				else
				{
					if(selected.equals(subcatId))
					{
						if(subcatName!=null)
						  jComboSubCatNew.setSelectedItem(subcatName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htSubCat != null) && (!htSubCat.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htSubCat != null) && 
						(!htSubCat.isEmpty()))
				{

				sortedlist.addAll(htSubCat.keySet());
					Iterator subcatNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}

	/**
	 * Same two modes over every tax type, with no status filter and no debug logging.
	 */
	private void loadTaxCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htTax = new Hashtable();
		jTaxComboModel.addElement("- SELECT -");
			}

		String taxId = null;
		String taxName = null;
		ArrayList taxList = getDataList("tax");
		if (taxList != null) {
			Iterator it = taxList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				taxId = data[0];
				if(data[1]!=null)
					taxName=(String)(data[1]).toUpperCase();
				else 
					taxName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				htTax.put(taxName, taxId);
				
				jTaxComboModel.addElement(taxName);
				}
				else
				{
					if(selected.equals(taxId))
					{
						if(taxName!=null)
						  jComboTaxNew.setSelectedItem(taxName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htTax != null) && (!htTax.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htTax != null) && 
						(!htTax.isEmpty()))
				{

				sortedlist.addAll(htTax.keySet());
					Iterator taxNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}
	
	/**
	 * "0", "1" or "2" select the matching label, and any other non-empty code selects nothing.
	 * Null or "" appends the three labels without a "- SELECT -" entry; Save maps the labels back
	 * to the same codes.
	 */
	private void loadSearializationCombo(String selected){
		if((selected!=null)&&(!selected.equals("")))
		{
	              
			if(selected.equals("0"))
				jComboSerialization.setSelectedItem("No serialization");
			if(selected.equals("1"))
				jComboSerialization.setSelectedItem("Some times serialized");
			if(selected.equals("2"))
				jComboSerialization.setSelectedItem("Always serialized");
		}
		else
		{
		jSerializeModel.addElement("No serialization");
		jSerializeModel.addElement("Some times serialized");
		jSerializeModel.addElement("Always serialized");
		}

	}

	/**
	 * Same two modes over active vendors, but the query's first column is VendorCode, so htVendor
	 * maps names to vendor codes and select mode compares against a code. The local vendorName
	 * hides the field of that name, which this method never touches.
	 */
	private void loadVendorCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htVendor = new Hashtable();
		jVendorComboModel.addElement("- SELECT -");
		}
		String vendorId = null;
		String vendorName = null;
		ArrayList vendorList = getDataList("vendor");
		if (vendorList != null) {
			Iterator it = vendorList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				vendorId = data[0];
				if(data[1]!=null)
					vendorName=(String)(data[1]).toUpperCase();
				else 
					vendorName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				htVendor.put(vendorName, vendorId);
				_logger
				.debug("VenderID  is..." + vendorId);
				_logger
				.debug("Vender name is..." + vendorName);
				
				jVendorComboModel.addElement(vendorName);
						}
				else
				{
					
					if(selected.equals(vendorId))
					{
						if(vendorName!=null){
						  jComboVendorNew.setSelectedItem(vendorName.toUpperCase());}
						
					}
				}
				
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htVendor != null) && (!htVendor.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htVendor != null) && 
						(!htVendor.isEmpty()))
				{

				sortedlist.addAll(htVendor.keySet());
				Iterator vendorNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}

	/**
	 * Same two modes over active colors, feeding htColor.
	 */
	private void loadColorCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htColor = new Hashtable();
		jColorComboModel.addElement("- SELECT -");
				}
		String colorId = null;
		String colorName = null;
		ArrayList colorList = getDataList("color");
		if (colorList != null) {
			Iterator it = colorList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				colorId = data[0];
				if(data[1]!=null)
					colorName=(String)(data[1]).toUpperCase();
				else 
					colorName=(String)data[1];
				
				if(selected==null||selected.equalsIgnoreCase("")){
				htColor.put(colorName, colorId);
				_logger
				.debug("ColorID  is..." + colorId);
				_logger
				.debug("Color name is..." + colorName);
				
				jColorComboModel.addElement(colorName);
						}
				else
				{
					if(selected.equals(colorId))
					{
						if(colorName!=null)
						  jComboColorNew.setSelectedItem(colorName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htColor != null) && (!htColor.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htColor != null) && 
						(!htColor.isEmpty()))
				{

				sortedlist.addAll(htColor.keySet());
				Iterator colorNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}

	/**
	 * Same two modes over active sizes, feeding htSize.
	 */
	private void loadSizeCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htSize = new Hashtable();
		jSizeComboModel.addElement("- SELECT -");
		}
		String sizeId = null;
		String sizeName = null;
		ArrayList SizeList = getDataList("size");
		if (SizeList != null) {
			Iterator it = SizeList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				sizeId = data[0];
				if(data[1]!=null)
					sizeName=(String)(data[1]).toUpperCase();
				else 
					sizeName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				htSize.put(sizeName, sizeId);
				_logger
				.debug("SizeID  is..." + sizeId);
				_logger
				.debug("Size name is..." + sizeName);
				
				jSizeComboModel.addElement(sizeName);
						}
				else
				{
					if(selected.equals(sizeId))
					{
						if(sizeName!=null) 
						  jComboSizeNew.setSelectedItem(sizeName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htSize != null) && (!htSize.isEmpty())) {
				Set sortedlist = new TreeSet();

				if ((htSize != null) && 
						(!htSize.isEmpty()))
				{

				sortedlist.addAll(htSize.values());
					Iterator SizeNameitr = sortedlist.iterator();
					}
		}
			}
		}
	}

	

	/**
	 * Same two modes over active styles, feeding htStyle.
	 */
	private void loadStyleCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htStyle = new Hashtable();
		jStyleComboModel.addElement("- SELECT -");
		}
		String styleId = null;
		String styleName = null;
		ArrayList styleList = getDataList("style");

		if (styleList != null) {
			Iterator it = styleList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				styleId = data[0];
				if(data[1]!=null)
					styleName=(String)(data[1]).toUpperCase();
				else 
					styleName=(String)data[1];
				
				if(selected==null||selected.equalsIgnoreCase("")){
				htStyle.put(styleName, styleId);
				_logger
				.debug("StyleID  is..." + styleId);
				_logger
				.debug("Style name is..." + styleName);
				
				jStyleComboModel.addElement(styleName);
				}
				else
				{
					if(selected.equals(styleId))
					{
						if(styleName!=null)
						jComboStyleNew.setSelectedItem(styleName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htStyle != null) && (!htStyle.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htStyle != null) && 
						(!htStyle.isEmpty()))
				{

				sortedlist.addAll(htStyle.keySet());
					Iterator styleNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}

	/**
	 * Same two modes over active brands, feeding htBrand.
	 */
	private void loadBrandCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htBrand = new Hashtable();
		jBrandComboModel.addElement("- SELECT -");
		}
		String brandId = null;
		String brandName = null;
		ArrayList brandList = getDataList("brand");

		if (brandList != null) {
			Iterator it = brandList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				brandId = data[0];
				if(data[1]!=null)
					brandName=(String)(data[1]).toUpperCase();
				else 
					brandName=(String)data[1];
				
				if(selected==null||selected.equalsIgnoreCase("")){
				htBrand.put(brandName, brandId);
				_logger
				.debug("brandId  is..." + brandId);
				_logger
				.debug("Brand name is..." + brandName);
				
				jBrandComboModel.addElement(brandName);
				}
				else
				{
					if(selected.equals(brandId))
					{
						if(brandName!=null)
						jComboBrandNew.setSelectedItem(brandName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htBrand != null) && (!htBrand.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htBrand != null) && 
						(!htBrand.isEmpty()))
				{

				sortedlist.addAll(htBrand.keySet());
					Iterator brandNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}
	
	/**
	 * Same two modes over active seasons, feeding htSeason.
	 */
	private void loadSeasonCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htSeason = new Hashtable();
		jSeasonModel.addElement("- SELECT -");
		}
		String seasonId = null;
		String seasonName = null;
		ArrayList seasonList = getDataList("season");

		if (seasonList != null) {
			Iterator it = seasonList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				seasonId = data[0];
				if(data[1]!=null)
					seasonName=(String)(data[1]).toUpperCase();
				else 
					seasonName=(String)data[1];
				
				if(selected==null||selected.equalsIgnoreCase("")){
				htSeason.put(seasonName, seasonId);
				_logger
				.debug("seasonId  is..." + seasonId);
				_logger
				.debug("Season name is..." + seasonName);
				
				jSeasonModel.addElement(seasonName);
				}
				else
				{
					if(selected.equals(seasonId))
					{
						if(seasonName!=null)
						jComboSeasonNew.setSelectedItem(seasonName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htSeason != null) && (!htSeason.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htSeason != null) && 
						(!htSeason.isEmpty()))
				{

				sortedlist.addAll(htSeason.keySet());
				Iterator brandNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}

	/**
	 * Same two modes over every royalty, with no status filter.
	 */
	private void loadRoyaltyCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htRoyalty = new Hashtable();
		jRoyaltyModel.addElement("- SELECT -");
		}
		String royaltyId = null;
		String royaltyName = null;
		ArrayList royaltyList = getDataList("royalty");

		if (royaltyList != null) {
			Iterator it = royaltyList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				royaltyId = data[0];
				if(data[1]!=null)
					royaltyName=(String)(data[1]).toUpperCase();
				else 
					royaltyName=(String)data[1];
				
				if(selected==null||selected.equalsIgnoreCase("")){
				htRoyalty.put(royaltyName, royaltyId);
				_logger
				.debug("RoyaltyID  is..." + royaltyId);
				_logger
				.debug("Royalty name is..." + royaltyName);
				
				jRoyaltyModel.addElement(royaltyName);
				}
				else
				{
					if(selected.equals(royaltyId))
					{
						if(royaltyName!=null)
						jComboRoyalty.setSelectedItem(royaltyName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htRoyalty != null) && (!htRoyalty.isEmpty())) {
				Set sortedlist = new TreeSet();
				if ((htRoyalty != null) && 
						(!htRoyalty.isEmpty()))
				{

				sortedlist.addAll(htRoyalty.keySet());
					Iterator royaltyNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}
	
	/**
	 * Same two modes, but the entries come from DiscountTableHandler's price book discounts for a
	 * customer number rather than from getDataList. The number is the customer ID field of a
	 * JFrameExchangeSale parent, and "" for any other parent or none.
	 */
	private void loadDiscountCombo(String selected){
		if(selected==null||selected.equalsIgnoreCase("")){
		htDiscount = new Hashtable();
		jDiscountComboModel.addElement("- SELECT -");
		}
		String discountId = null;
		String discountName = null;
		DiscountTableHandler  discountTableHandler =new DiscountTableHandler();
		String customerNumber="";
		if(parent instanceof JFrameExchangeSale)
		{			
			customerNumber=((JFrameExchangeSale)parent).jTextFieldCustomerID.getText();
			if(customerNumber==null)
			customerNumber="";
		}
		ArrayList discountList = discountTableHandler.obtainPiceBookDiscountForDiscountCombo(customerNumber);
		if (discountList != null) {
			Iterator it = discountList.iterator();
			while (it.hasNext()) {
				String[] data = (String[]) it.next();
				discountId = data[0];
				if(data[1]!=null)
					discountName=(String)(data[1]).toUpperCase();
				else 
					discountName=(String)data[1];
				if(selected==null||selected.equalsIgnoreCase("")){
				htDiscount.put(discountName, discountId);
				_logger
				.debug("DiscountID  is..." + discountId);
				_logger
				.debug("Discount name is..." + discountName);
				jDiscountComboModel.addElement(discountName);
				}
				else
				{
					if(selected.equals(discountId))
					{
						if(discountName!=null)
						jComboDiscount.setSelectedItem(discountName.toUpperCase());
					}
				}
			}
			if(selected==null||selected.equalsIgnoreCase("")){
			if ((htDiscount != null) && (!htDiscount.isEmpty())) {
			    	Set sortedlist = new TreeSet();
				if ((htDiscount != null) && 
						(!htDiscount.isEmpty()))
				{
 				sortedlist.addAll(htDiscount.keySet());
					Iterator discountNameitr = sortedlist.iterator();
					}
			}
		}
		}
	}
	/**
	 * Maps a type name, trimmed and case-insensitive, to a fixed query whose first two columns are
	 * id and display name, the order the load methods rely on; rows come sorted by name. An
	 * unknown or blank type, or a failed fetch, yields an empty list, never null. Department,
	 * category, sub-category, style, color, size, vendor, brand and season keep only Active rows;
	 * tax, discount, royalty and itemtype return all rows.
	 */
	private ArrayList getDataList(String lType) {
		ArrayList lDataList = new ArrayList();
		if (lType != null && lType.trim().length() > 0) {
			lType = lType.trim();
	    BulkDBOperations bulk=new BulkDBOperations();
		BulkDBOperationsTableHandler bulkTbHandler=new BulkDBOperationsTableHandler();
		bulkTbHandler.setCollector(bulk);
		String query=null;
		if (lType.equalsIgnoreCase("department")) {
		query="SELECT d.DepartmentID, d.Name FROM department d where d.status = 'Active' ORDER BY Name";
		}
		else if(lType.equalsIgnoreCase("category")){
			query="SELECT c.CategoryID, c.Description FROM category c where c.status = 'Active' ORDER BY Description";
		}
		else if(lType.equalsIgnoreCase("subcategory")){
			query="SELECT s.SubCategoryID, s.Description FROM subcategory s where s.status = 'Active' ORDER BY Description"; 
		}
		else if(lType.equalsIgnoreCase("tax")){
			query="SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY Description"; 
		}
		else if(lType.equalsIgnoreCase("discount")){
			query="SELECT d.DiscountID, d.Description FROM discount d ORDER BY Description"; 
		}
		else if(lType.equalsIgnoreCase("style")){
			query="SELECT s.StyleID, s.Description FROM style s where s.status = 'Active' ORDER BY Description"; 
		}
		else if(lType.equalsIgnoreCase("color")){
			query="SELECT c.ColorID, c.Description FROM color c where c.status = 'Active' ORDER BY Description"; 
		}
		else if(lType.equalsIgnoreCase("size")){
			query="SELECT s.SizeID, s.Description FROM size s where s.status = 'Active' ORDER BY Description"; 
		}	
		else if(lType.equalsIgnoreCase("vendor")){
			query="SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.status = 'Active' ORDER BY Name"; 
		}
		else if(lType.equalsIgnoreCase("royalty")){
			query="SELECT r.royaltyId, r.Name FROM royalty r ORDER BY Name"; 
		}
		else if(lType.equalsIgnoreCase("itemtype")){
			query="SELECT i.TypeID, i.Name FROM itemtype i ORDER BY Name"; 
		}
		else if(lType.equalsIgnoreCase("brand")){
			query="SELECT b.BrandID, b.Description FROM brand b where b.status='Active' ORDER BY Description"; 
		}
		else if(lType.equalsIgnoreCase("season")){
			query="SELECT s.SeasonID, s.Description FROM season s where s.status='Active' ORDER BY Description"; 

		}
		if(query!=null&&query.trim().length()>0)
			{
			// The query goes into the BulkDBOperations collector that the table handler was given.
			// Rows are read back from that same collector only if fetch reports success.
			bulk.setBulkFetch(query);
			if(bulkTbHandler.fetch(true))
		    lDataList=bulk.getList();
			}
		}
		return lDataList;
	}

	private void jScrollPane1MouseClicked(MouseEvent evt) {

	}

	/**
	 * Takes a scanned barcode, trims it, hides and shows the frame again, then runs the search,
	 * which refills the table.
	 */
	public void setUPC(String strBarCode) {
		_logger.debug("In setUPC Method Iteam LookUp Frame.");
		strBarCode = strBarCode.trim();
		this.setVisible(false);
		this.setVisible(true);
		customSearch(strBarCode);
	}

	/**
	 * Collapses one column to zero width in both the table's and the header's column model. The
	 * column stays in the model, so getValueAt still reads hidden data such as the item ID in
	 * column 0.
	 */
	private void HideColumn(int iColumn) {

		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn)
				.setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn)
				.setMinWidth(0);
	}
	
	/**
	 * Handles a pick in the results table. For CAS rows it first writes the chosen item into the
	 * local database. Then, on a live session, it shows the parent and either puts the item name
	 * on a hot key (when flag is set) or adds the row to a merchandise receiving parent, disposing
	 * this frame in both cases. On a timed-out session it opens the re-login screen and clears the
	 * shared frames.
	 */
	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
        System.out.println("###  in table Mouse click ");
        String[] data = null;

        Store storeObj = new Store();
        storeObj.getTransactionSettings();
        int defaultQty = (int) storeObj.getDefaultQty();

        // Table row i is read as lCASItemData element i, so the table must list the CAS rows in
        // the same order as that list.
        if (itemFetchedFromCAS) {
            Item item = new Item();
            if (jTable1.getSelectedRow() >= 0) {
                data = (String[]) lCASItemData.get(jTable1.getSelectedRow());
            }
            if (data != null && data.length > 0) {

                // CAS row layout used here: 0 ID, 1 UPC, 2 price, 3 discount, 5 tax, 6 and 7 tax
                // rates, 10 name, 11 cost, 12 tax inclusive, 18 to 20 department, category and
                // sub-category, 24 vendor, 25 royalty, 29 to 31 size, style and color, 35
                // quantity, 36 item type. Blank values become the literal string "null", except
                // style, which becomes a real null.
                item.setItemID(data[0]);
                item.setUPC(data[1]);
                item.setName(data[10]);
                item.setSellingPrice(data[2]);
                item.setDepartment(data[18]);
                item.setCategory(data[19]);
                item.setSubCategory(data[20]);
                if (data[5] != null && data[5].length() > 0) {
                    item.setTax(data[5]);
                } else {
                    item.setTax("null");
                }
                if (data[3] != null && data[3].length() > 0) {
                    item.setDiscount(data[3]);
                } else {
                    item.setDiscount("null");
                }
                item.setItemType(data[36]);

                if (!data[25].equals("null") && !data[25].equals("")) {
                    item.setRoyalty(data[25]);
                } else {
                    item.setRoyalty("null");
                }
                item.setQuantity(data[35]);

                item.setTaxRate1(data[6]);
                item.setTaxRate2(data[7]);
                if (data[29] != null && data[29].length() > 0) {
                    item.setSize(data[29]);
                } else {
                    item.setSize("null");
                }
                if (!data[30].equals("null") && !data[30].equals("")) {
                    item.setStyle(data[30]);
                } else {
                    item.setStyle(null);
                }

                if (!data[31].equals("null") && !data[31].equals("")) {
                    item.setColor(data[31]);
                } else {
                    item.setColor("null");
                }
                if (!data[24].equals("null") && !data[24].equals("")) {
                    item.setVendor(data[24]);
                } else {
                    item.setVendor("null");
                }
                item.setCostPrice(data[11]);

                if (!data[12].equals("null") && !data[12].equals("")) {
                    item.setTaxInc(data[12]);
                } else {
                    item.setTaxInc("null");
                }

                item.setJms(false);
                item.saveData();
                System.out.println("New Item Data From CAS is inserted into LOCAL POS");
            }
        }
        if (!UserManagement.getInstance().sessionTimedout()) {
        parent.setVisible(true);
		parent.setEnabled(true);
        parent.setVisible(true);
		// For hot keys, the name in visible column 2 is uppercased ("" when blank) and given to
		// the parent, which must then be a JFrameHotKeys.
		if (flag) {
            String name = jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();
			if (name != null && name.trim().length() > 0) {
				name = name.toUpperCase();
			} else {
				name = "";
			}
			((JFrameHotKeys) parent).setCustomText(name);
            ((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else if (FormName.equals("JFrameMerchandiseReceiving")) {
			System.out.println("###  in table Mouse click 2 in else if :: " + FormName.equals("JFrameMerchandiseReceiving"));
            ((JFrameMerchandiseReceiving) parent).addRow(this.jTable1.getValueAt(this.jTable1.getSelectedRow(), 0).toString(), this.jTable1.getValueAt(this.jTable1.getSelectedRow(), 1).toString(), this.jTable1.getValueAt(this.jTable1.getSelectedRow(), 2).toString(), this.jTable1.getValueAt(this.jTable1.getSelectedRow(), 11).toString());
            ((JFrameParent) parent).submitFlag = false;
            parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			System.out.println("###  in table Mouse click 2 in else if above this.dispose :: ");
            dispose();
		} 

        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
            JFrameParent.popupFrame.dispose();
            JFrameParent.currentFrame.dispose();
            JFrameParent.popupFrame=null;
			JFrameParent.secPopupFrame=null;
        }
        TransactionFactory.getInstance((JFrameMerchandiseReceiving) parent);

	}
	
	/**
	 * Resets the form on a live session. Each lookup combo is emptied before its loader runs in
	 * full mode, because the loaders only append; without removeAllElements, "- SELECT -" and
	 * every entry would be listed twice. Text fields and Tax Inclusive are cleared, while No
	 * Discount, serialization, editMode and the ID field's enabled state keep their values.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
		
		if (!UserManagement
				.getInstance().sessionTimedout()) {
		String strNull = "";
		DefaultComboBoxModel myCombomodel = (DefaultComboBoxModel) jComboDeptNew
				.getModel();
		myCombomodel.removeAllElements();
		
		loadDepartmentCombo("");
		
		myCombomodel = (DefaultComboBoxModel) jComboCatNew.getModel();
		myCombomodel.removeAllElements();

		this.loadCategoryCombo("");
		jComboCatNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboSubCatNew.getModel();
		myCombomodel.removeAllElements();
		
		this.loadSubCategoryCombo("");
		jComboSubCatNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboVendorNew.getModel();
		myCombomodel.removeAllElements();
		loadVendorCombo("");
		jComboVendorNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboColorNew.getModel();
		myCombomodel.removeAllElements();
		
		loadColorCombo("");
		jComboColorNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboSizeNew.getModel();
		myCombomodel.removeAllElements();
		
		loadSizeCombo("");
		jComboSizeNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboStyleNew.getModel();
		myCombomodel.removeAllElements();

		this.loadStyleCombo("");
		jComboStyleNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboBrandNew.getModel();
		myCombomodel.removeAllElements();
		
		loadBrandCombo("");
		jComboBrandNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboSeasonNew.getModel();
		myCombomodel.removeAllElements();
		
		loadSeasonCombo("");
		jComboSeasonNew.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboDiscount.getModel();
		myCombomodel.removeAllElements();
		
		loadDiscountCombo("");
		jComboDiscount.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboRoyalty.getModel();
		myCombomodel.removeAllElements();
		
		loadRoyaltyCombo("");
		jComboRoyalty.validate();
		
		myCombomodel = (DefaultComboBoxModel) jComboTaxNew.getModel();
		myCombomodel.removeAllElements();
		
		loadTaxCombo("");
		jComboTaxNew.validate();
		
		jTextItemId.setText("");
		jTextItemId.validate();
		
		jTextName.setText("");
		jTextName.validate();
		
		jTextUpc.setText("");
		jTextUpc.validate();
		
		jTextCostPrice.setText("");
		jTextCostPrice.validate();
		
		jTextSellingPrice.setText("");
		jTextSellingPrice.validate();
		
		jCheckBoxTaxInc.setSelected(false);
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			        this.dispose();
					JFrameParent.popupFrame.dispose();
					JFrameParent.currentFrame.dispose();
					JFrameParent.popupFrame=null;
					JFrameParent.secPopupFrame=null;
		}
	}
	
	/**
	 * Points the existing keyboard at the field and shows it at the frame's corner. Unlike
	 * setKeyBoardData it does not create the keyboard, so it relies on a constructor having done
	 * so.
	 */
	public void setData(JTextField field){
		jFrameKeyboard._setData(field); 
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Back action: every branch clears the parent's submitFlag, shows the parent full screen and
	 * disposes this frame; a normal sale parent also gets setCustomFocus. The normal sale test
	 * comes first, so it wins even when flag is set.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		
		if (!UserManagement
				.getInstance().sessionTimedout()) {

		System.out.println(" FormName in the back button "+ FormName);
		if(FormName.equals("JFrameNormalSale"))
		{
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			((JFrameNormalSale) parent).setCustomFocus();
			dispose();
		}
		else if (flag||FormName.equals("JFrameHotKeys")) {// From hot keys
			System.out.println("Hot keys flag  " + flag);
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			if (strTransactionNumber != null
					&& FormName.equals("JFrameRefundSale")) {
				System.out.println(" From refund sale ");
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			} else if (strTransactionNumber != null
					&& FormName.equals("JFrameRefundVerified")) {
				System.out.println(" From refund sale Verified ");
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			} else if (strTransactionNumber != null
					&& FormName.equals("JFrameExchangeSale")) {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			}

			else {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			}
		}
		} else {
			UserManagement.getInstance().reLoginScreen();
			        this.dispose();
					JFrameParent.popupFrame.dispose();
					JFrameParent.currentFrame.dispose();
					JFrameParent.popupFrame=null;
					JFrameParent.secPopupFrame=null;
		}
	}

	/**
	 * Returns the trimmed value, or "0" for null, blank or any casing of "null": " 4.20 " gives
	 * "4.20" and "NULL" gives "0".
	 */
	public String getUnitCost(String pStr) {

		if (pStr != null && pStr.trim().length() > 0
				&& !pStr.trim().equalsIgnoreCase("null")) {
			return pStr.trim();
		} else {
			return "0";
		}
	}

	/**
	 * Fills the table from item.getData, using price-book selling prices for the current customer,
	 * one row per item, then hides the data columns. A null list shows the no-data message and
	 * empties the model.
	 */
	public void customSearch(String searchkey) {

		try {

			String itemId = null;
			String upc = null;
			String sellingPrice = null;
			String discountId = null;
			String discountRate = null;
			String taxId = null;
			String taxRate1 = null;
			String taxRate2 = null;
			String dependent = null;
			String minTaxable = null;
			String itemName = null;
			String costPrice = null;
			String columnName = null;
			String sizeDes = null;
			String styleDes = null;
			String colorDes = null;
			String lDiscountType = "";
			int lPriceBookId = -1;
			String minTaxable2 = null;
			Item item = new Item();
			DiscountDetails discountDetails = new DiscountDetails();
			ArrayList aList = item.getData("department","laptop");
			// Price-book prices are keyed by UPC. The customer ID comes from an exchange sale
			// parent, and is "" for any other parent.
			Hashtable<String,String> htPriceList = item.getPriceBookedSellingPrice((parent instanceof JFrameExchangeSale)?((JFrameExchangeSale)parent).jTextFieldCustomerID.getText():"");
			if (aList != null) {
				System.out.println("aListhi : " + aList.size());
				// The previous results are removed so the table holds only this search.
				rows.removeAllElements();

				Iterator ItemListiterator = aList.iterator();
				boolean flagAddItem = false;
				try {
					int count = 0;

					while (ItemListiterator.hasNext()) {
						
						// A row is dropped only when reading its price throws. The price list wins
						// over data[2] when it holds the row's UPC.
						flagAddItem=true;
						String[] data = (String[]) ItemListiterator.next();
						itemId = data[0];
						upc = data[1];
						lDiscountType = data[16];
						try 
						{
							if(htPriceList != null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1])){
								sellingPrice = htPriceList.get(data[1]);
							}
							else{
								sellingPrice = data[2];
							}
						}
						catch (Exception e) 
						{
							flagAddItem=false;
							_logger.debug("selling price for itemId ["+itemId+"] could not fetched.");
						}
						lPriceBookId = discountDetails.getPricebookIdPerTransaction("");
						String lDiscount[] = item.getPriceBookedDiscount(data[3],data[4],lPriceBookId);
						discountId = lDiscount[0];
						discountRate = lDiscount[1];
						taxId = data[5];
						try{
							// A tax-inclusive item ("1" or "true" in data[12], after trimming, in
							// any case) gets both tax rates set to "0", so "TRUE " still counts.
							// If reading the flag throws, the stored rates are used.
							if(data[12]!=null&&(data[12].trim().equalsIgnoreCase("1")||data[12].trim().equalsIgnoreCase("true"))){
								taxRate1 = "0";
								taxRate2 = "0";
							}else{
								taxRate1 = data[6];
								taxRate2 = data[7];
							}
						}catch(Exception lExp){
							taxRate1 = data[6];
							taxRate2 = data[7];
						}
						dependent = data[8];
						minTaxable = data[9];
						minTaxable2 = data[17]; 
						itemName = data[10];
						// A null or "null" cost becomes "0" through getUnitCost; null size, style
						// or color descriptions show as N/A.
						costPrice = getUnitCost(data[11]);
								
						if (data[13] != null)
							sizeDes = data[13];
						else
							sizeDes = "N/A";

						if (data[14] != null)
							styleDes = data[14];
						else
							styleDes = "N/A";

						if (data[15] != null)
							colorDes = data[15];
						else
							colorDes = "N/A";

						if (flagAddItem) {
							addRow(itemId, upc, itemName, sellingPrice,
									discountId, discountRate, taxId, taxRate1,
									taxRate2, dependent, minTaxable, costPrice,
									sizeDes, styleDes, colorDes, lDiscountType, "0", "0", minTaxable2);

						}
					}
				} catch (Exception e) {
					_logger.debug("Some exception occur at item Lookup in serching the item");
				}

				// Same hiding as HideColumn, applied to columns 0, 4 to 11 and 15 (the discount
				// type). It must follow the row loop, because addRow's structure change resets
				// column widths.
				jTable1.getColumnModel().getColumn(0).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(0).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(0)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(0)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(4).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(4).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(4)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(4)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(5).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(5).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(5)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(5)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(6).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(6).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(6)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(6)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(7).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(7).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(7)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(7)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(8).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(8).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(8)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(8)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(9).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(9).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(9)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(9)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(10).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(10).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(10)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(10)
						.setMinWidth(0);

				jTable1.getColumnModel().getColumn(11).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(11).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(11)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(11)
						.setMinWidth(0);
				// Hide Discount Type
				jTable1.getColumnModel().getColumn(15).setMaxWidth(0);
				jTable1.getColumnModel().getColumn(15).setMinWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(15)
						.setMaxWidth(0);
				jTable1.getTableHeader().getColumnModel().getColumn(15)
						.setMinWidth(0);

				setFixSize();

			}

			else {

				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
				tableModel.setRowCount(0);

			}

		} catch (Exception e) {
			_logger
					.debug("Exception ItemLookup " + e);
		}
	}

	// escapes a value for use inside a single-quoted SQL literal
	private String escapeSql(String value) {
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	// checks that a column name consists only of letters, digits and underscores
	private boolean isSqlIdentifier(String name) {
		if (name == null || name.length() == 0)
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_')
				return false;
		}
		return true;
	}
	
	/**
	 * Builds the extra WHERE clauses for a search, each starting with " and " and using LIKE
	 * '%value%'. Item ID, UPC and name come from the three search text fields and are skipped when
	 * blank after trimming, though the pattern keeps the untrimmed text. Each combo on anything
	 * but "- SELECT -" adds its uppercased display name. With ID "A1" and department SHOES, the
	 * result after the initial space is  and a.itemid like '%A1%' and de.name like  '%SHOES%'. The
	 * clauses use aliases a, de, ca, sc, ve, co, st, si, br and se, which the receiving query must
	 * define.
	 */
	public String getQueryString()
	{
		String query = " ";
		   
		String itemid = (jTextField1.getText()!=null&&
				jTextField1.getText().trim().length()!=0)?
				("%"+escapeSql(jTextField1.getText())+"%"):null;
				if(itemid!=null){
				  query+=(" and a.itemid like '"+itemid+"'");
				}
		
		String itemupc = (jTextField2.getText()!=null&&
				jTextField2.getText().trim().length()!=0)?
				("%"+escapeSql(jTextField2.getText())+"%"):null;
				if(itemupc!=null){
				  query+=(" and a.upc like '"+itemupc+"'");
				}
				
		String itemName = (jTextField3.getText()!=null&&
				jTextField3.getText().trim().length()!=0)?
				("%"+escapeSql(jTextField3.getText())+"%"):null;
				if(itemName!=null){
				  query+=(" and a.name like '"+itemName+"'");
				}
        
		String department = jComboDeptNew.getSelectedItem().toString();
		department = (department!=null&&department.trim().length()!=0&&!department.equalsIgnoreCase("- SELECT -"))?
				("%"+escapeSql(department)+"%"):null;
				if(department!=null){
				  query+=(" and de.name like  '"+department+"'");
				}
        
		String category = jComboCatNew.getSelectedItem().toString();
		category = (category!=null&&category.trim().length()!=0&&!category.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(category)+"%"):null;
		if(category!=null){
			  query+=(" and ca.description like '"+category+"'");
			}
        
		String subcategory = jComboSubCatNew.getSelectedItem().toString();
		subcategory = (subcategory!=null&&subcategory.trim().length()!=0&&!subcategory.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(subcategory)+"%"):null;
		if(subcategory!=null){
			  query+=(" and sc.description like '"+subcategory+"'");
			}
        
		String vendor = jComboVendorNew.getSelectedItem().toString();
		vendor = (vendor!=null&&vendor.trim().length()!=0&&!vendor.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(vendor)+"%"):null;
		if(vendor!=null){
			  query+=(" and ve.name like '"+vendor+"'");
			}
        
		String color = jComboColorNew.getSelectedItem().toString();
		color = (color!=null&&color.trim().length()!=0&&!color.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(color)+"%"):null;
		if(color!=null){
			  query+=(" and co.description like '"+color+"'");
			}
        
		String style = jComboStyleNew.getSelectedItem().toString();
		style = (style!=null&&style.trim().length()!=0&&!style.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(style)+"%"):null;
		if(style!=null){
			  query+=(" and st.description like '"+style+"'");
			}
        
		String size = jComboSizeNew.getSelectedItem().toString();
		size = (size!=null&&size.trim().length()!=0&&!size.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(size)+"%"):null;
		if(size!=null){
			  query+=(" and si.description like '"+size+"'");
			}
        
		String brand = jComboBrandNew.getSelectedItem().toString();
		brand = (brand!=null&&brand.trim().length()!=0&&!brand.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(brand)+"%"):null;
		if(brand!=null){
			  query+=(" and br.description like '"+brand+"'");
			}
        
		String season = jComboSeasonNew.getSelectedItem().toString();
		season = (season!=null&&season.trim().length()!=0&&!season.equalsIgnoreCase("- SELECT -"))?("%"+escapeSql(season)+"%"):null;
		if(season!=null){
			  query+=(" and se.description like '"+season+"'");
			}
        
		
		return query;
	}

    /**
     * Refills the table from the local query built by getQueryString or, when itemFetchedFromCAS
     * is set, from lCASItemData. For each row the price is resolved in three steps, the last one
     * winning: the price-book list by UPC or data[2], then the item table's SellingPrice for that
     * UPC, then getPriceBookeDetails, which also supplies the discount id, rate and type. Tax
     * rates, descriptions and cost follow the same rules as the keyed search.
     */
    public void customSearch() {

        try {

            String itemId = null;
            String upc = null;
            String sellingPrice = null;
            String discountId = null;
            String discountRate = null;
            String taxId = null;
            String taxRate1 = null;
            String taxRate2 = null;
            String dependent = null;
            String minTaxable = null;
            String itemName = null;
            String costPrice = null;
            String columnName = null;
            String sizeDes = null;
            String styleDes = null;
            String colorDes = null;
            String lDiscountType = "";
            int lPriceBookId = -1;
            String minTaxable2 = null;
            String customerNumber=null;
            Item item = new Item();
            DiscountDetails discountDetails = new DiscountDetails();
            ArrayList aList=new ArrayList();
            _logger.debug("Fetch item From cas :: "+itemFetchedFromCAS);
            if(!itemFetchedFromCAS)
            {
            	String queryString=getQueryString();
            	aList = item.getData("ALL",queryString);
            }
            else
            {
            	aList=lCASItemData;
            }
            Hashtable<String,String> htPriceList = item.getPriceBookedSellingPrice((parent instanceof JFrameExchangeSale)?((JFrameExchangeSale)parent).jTextFieldCustomerID.getText():"");
            if (aList != null) {
                System.out.println("aListhi : " + aList.size());
                rows.removeAllElements();

                Iterator ItemListiterator = aList.iterator();
                boolean flagAddItem = false;
                try {
                    int count = 0;

                    while (ItemListiterator.hasNext()) {

                        flagAddItem = true;
                        String[] data = (String[]) ItemListiterator.next();
                        itemId = data[0];
                        upc = data[1];
                        try {
                            if (htPriceList != null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1])) {
                                sellingPrice = htPriceList.get(data[1]);
                            } else {
                                sellingPrice = data[2];
                            }
                        } catch (Exception e) {
                            flagAddItem = false;
                            _logger.debug("selling price for itemId ["+itemId+"] could not fetched.");
                        }
                        lPriceBookId = discountDetails.getPricebookIdPerTransaction("");
                        String lDiscount[] = item.getPriceBookedDiscount(data[3], data[4], lPriceBookId);
						
						PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
						ItemTableHandler itemTable = new ItemTableHandler();
						
						//query to get selling price from item table
                        String itemQuery="select SellingPrice from item where UPC ='"+escapeSql(upc)+"'";
                        ArrayList<String[]> dataList = itemTable.getData(itemQuery);
                        if(dataList!=null&& dataList.size()>0){
                            String lstOfSellinPricebook[]=dataList.get(0);
                            if(lstOfSellinPricebook!=null){
                              sellingPrice=lstOfSellinPricebook[0];
                            }
                        }
                        
						// customerNumber is never assigned in this method, so null is passed here.
						priceBookDetailsBean =itemTable.getPriceBookeDetails(upc, sellingPrice, customerNumber );
						// The price comes back as a number and is rendered again by
						// Double.toString, so 12.50 appears as "12.5".
						sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice().doubleValue());
						// A null discount id becomes "" and a null rate becomes "0". A null
						// discount type falls back to index 35 of a CAS row or index 16 of a local
						// row.
						if(priceBookDetailsBean.getDiscountId()!=null){
						discountId = Long.toString(priceBookDetailsBean.getDiscountId().longValue());					
						}
						else{
							discountId="";
						}
						
						if(priceBookDetailsBean.getDiscountRate()!=null){
						discountRate = Double.toString(priceBookDetailsBean.getDiscountRate().doubleValue());						
						}
						else{
							discountRate="0";
						}
						
						if(priceBookDetailsBean.getDiscountType()!=null){
							lDiscountType = Integer.toString(priceBookDetailsBean.getDiscountType().intValue());
						}
						else if(itemFetchedFromCAS){
							lDiscountType = data[35];
						}
						else{
							lDiscountType = data[16];
						}
						
                        taxId = data[5];
                        try {
                            if (data[12] != null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) {
                                taxRate1 = "0";
                                taxRate2 = "0";
                            } else {
                                taxRate1 = data[6];
                                taxRate2 = data[7];
                            }
                        } catch (Exception lExp) {
                            taxRate1 = data[6];
                            taxRate2 = data[7];
                        }
                        dependent = data[8];
                        minTaxable = data[9];
                        // The second minimum taxable sits at index 37 in CAS rows and at index 17
                        // in local rows.
                        if(itemFetchedFromCAS)
                        {
                        	minTaxable2 = data[37];
                        }
                        else
                        {
                        	 minTaxable2 = data[17];
                        }
                        itemName = data[10];
                        costPrice = getUnitCost(data[11]);

                        if (data[13] != null) {
                            sizeDes = data[13];
                        } else {
                            sizeDes = "N/A";
                        }

                        if (data[14] != null) {
                            styleDes = data[14];
                        } else {
                            styleDes = "N/A";
                        }

                        if (data[15] != null) {
                            colorDes = data[15];
                        } else {
                            colorDes = "N/A";
                        }

                        if (flagAddItem) {
                            addRow(itemId, upc, itemName, sellingPrice,
                                    discountId, discountRate, taxId, taxRate1,
                                    taxRate2, dependent, minTaxable, costPrice,
                                    sizeDes, styleDes, colorDes, lDiscountType,"0","0",minTaxable2);

                        }
                    }
                } catch (Exception e) {
                    _logger.debug("Some exception occur at item Lookup in serching the item");
                }

                // Unlike the keyed search, only columns 0 and 4 to 10 are hidden, so cost (11) and
                // discount type (15) stay visible.
                jTable1.getColumnModel().getColumn(0).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(0).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(0)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(0)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(4).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(4).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(4)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(4)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(5).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(5).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(5)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(5)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(6).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(6).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(6)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(6)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(7).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(7).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(7)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(7)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(8).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(8).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(8)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(8)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(9).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(9).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(9)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(9)
                        .setMinWidth(0);

                jTable1.getColumnModel().getColumn(10).setMaxWidth(0);
                jTable1.getColumnModel().getColumn(10).setMinWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(10)
                        .setMaxWidth(0);
                jTable1.getTableHeader().getColumnModel().getColumn(10)
                        .setMinWidth(0);

                setFixSize();

            } else {

                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
                tableModel.setRowCount(0);

            }

        } catch (Exception e) {
            _logger.debug("Exception ItemLookup " + e);
        }
    }

	/**
	 * Shows the number pad for the field; only the vendor constructor creates the pad.
	 */
	public void setNumberPadData(JTextField field){

    	jFrameNumberPad._setData(field); 
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}

	
	private void jTextNameFocusGained(java.awt.event.FocusEvent evt) {
	}
	
	private void jTextItemIdFocusGained(java.awt.event.FocusEvent evt) {
	}
	
	/**
	 * Removes every space from the ID and copies the result into UPC, replacing whatever was
	 * there, so " AB 12 " becomes "AB12" in both fields.
	 */
	private void jTextItemIdFocusLost(java.awt.event.FocusEvent evt) {
		if (jTextItemId.getText() != null && jTextItemId.getText().length() > 0) {
			jTextItemId.setText(jTextItemId.getText().trim().replaceAll(" ",""));
			StringBuffer lStringBuffer = new StringBuffer();
			lStringBuffer = lStringBuffer.append(jTextItemId.getText());
			jTextUpc.setText(lStringBuffer.toString());
		}
	}
	
	private void jTextUpcFocusLost(java.awt.event.FocusEvent evt) {

		if (jTextUpc.getText() != null && jTextUpc.getText().length() > 0) {
			StringBuffer lStringBuffer = new StringBuffer();
			lStringBuffer = lStringBuffer.append(jTextUpc.getText());
			jTextUpc.setText(lStringBuffer.toString());
		}
	}
	
	
	/**
	 * The price field uses the number pad, while the name and ID fields use the text keyboard.
	 */
	private void jTextSellingPriceMouseClicked(MouseEvent evt) {

		setNumberPadData(jTextSellingPrice);
	}

	private void jTextNameMouseClicked(MouseEvent evt) {

		setData(jTextName);
	}

	private void jTextItemIdMouseClicked(MouseEvent evt) {

		setData(jTextItemId);
	}
	
	/**
	 * Every exit path runs through here. The parent is re-enabled, its submitFlag cleared and the
	 * parent made visible before this frame is released, so a parent must be set.
	 */
	public void dispose()
	{
		parent.setEnabled(true);
        ((JFrameParent) parent).submitFlag = false;
		parent.setVisible(true);
		super.dispose();
	}
	

	/**
	 * After dispose restores the parent, Cancel also clears secPopupFrame.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		
		dispose();
		parent.setEnabled(true);
        ((JFrameParent) parent).submitFlag = false;
		parent.setVisible(true);
		JFrameParent.secPopupFrame=null;
	}

/**
 * Errors from the CAS search are printed rather than shown to the user.
 */
private void jButtonSearchCASActionPerformed(java.awt.event.ActionEvent evt) {
		
		try {
			customSearchCAS();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the server location, name and user from the connection properties and stops with a
	 * message if any is null or empty. Only when pos.code.active.key is "YES" (trimmed, any case)
	 * does it decrypt the name, user and password and build the request: location, name, user,
	 * password, merchant ID, register ID, "" and the getQueryString clauses. It then resets the
	 * loop flags, restores tableModel and calls searchInCAS. Any other key value returns quietly.
	 */
	public void customSearchCAS() throws Exception {
		
		 try {
			 System.out.println("In Search CAS");
			 UserManagement lUserManagement  = UserManagement.getInstance();
				String serverDBLocation = null;
				String serverDBName = null;
				String serverDBUserName = null;
				String serverDBPassword = null;
				Properties lProperties = 
					com.obvenia.utilities.Constants.posConnectionDetails;
				_logger.info("parsing system.properties for getting server information.");
				if (lProperties.getProperty("server.db.location") == null || 
						lProperties.getProperty("server.db.location").length() == 0 ||
						lProperties.getProperty("server.db.name") == null ||
						lProperties.getProperty("server.db.name").length() == 0 ||
						lProperties.getProperty("server.db.user.name") == null ||
						lProperties.getProperty("server.db.user.name").length() == 0	){
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				}
				if (lProperties.getProperty("pos.code.active.key")!=null
						&& lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					// Security.addProvider returns -1 without any change when SunJCE is already
					// installed, so repeated searches do not add it again.
					Security.addProvider(new SunJCE());
					serverDBName = ConfigurationFactory.getInstance().
						decryptText(serverDBName);
					serverDBUserName = ConfigurationFactory.getInstance().
						decryptText(serverDBUserName);
					serverDBPassword = ConfigurationFactory.getInstance().
						decryptText(serverDBPassword);
					
					String queryString=getQueryString();
					String[] lRequestData = {serverDBLocation,serverDBName,serverDBUserName,serverDBPassword,
						lUserManagement.getMerchantID(),lUserManagement.getRegisterID(),"",queryString};
					killThread = false;
					testflag = true;
					jTable1.setModel(tableModel);
					searchInCAS(lRequestData);
				}
		 
		 }
		 catch(Exception exp)
		 {
			_logger.error("Exception in getting Connection from CAS",exp) ;
		 }
	}
	/**
	 * A field, so the number of reader starts carries over between calls to searchInCAS.
	 */
	int count=0;
	/**
	 * Fetches rows from CAS on the calling thread, then acts on the processor's connection status.
	 * Below 0 shows a connection failure, 0 shows a not-found message, and above 0 enters a loop
	 * that shows the rows through customSearch once lCASItemData is non-empty. Otherwise each pass
	 * sleeps eight seconds and, while count is at most 1, starts the reader thread and calls
	 * itself with the same request.
	 */
	public void searchInCAS(final String[] requestData)
	{
		
		System.out.println("In Search CAS 2");
		int timeout=8000;
		ExternalRequestProcessor lRequestProcessor =  new ExternalRequestProcessor();
		
		try 
		{
			
			lCASItemData = lRequestProcessor.getQOHDataFromCASInPOS(requestData);
			
		}
		catch(Exception exp)
		{
			_logger.error("Exception in fetching Data from CAS",exp) ;
		}
		if(lRequestProcessor.getCasConnectionStatus()<0)
		{
			
				 JOptionPane.showMessageDialog(this, "Unable to connect to CAS.");
				 lRequestProcessor.setCasConnectionStatus(0);
		}
		else if(lRequestProcessor.getCasConnectionStatus()==0)
		{
			JOptionPane.showMessageDialog(this, "Sorry data is not found.");
			 lRequestProcessor.setCasConnectionStatus(0);
		}
		else
		{
    	
	    // Reader thread body: with rows present, it marks the data as coming from CAS and fills
	    // the table. With an empty list, it lowers its priority, sets killThread and clears the
	    // rows, which ends the polling loop.
	    Thread reader = new Thread("reader")
	    {
	        public void run() 
	        {
	        	 
	        	String lDiscountType = "";
				String lPriceBookId = "";
				DiscountDetails discountDetails = new DiscountDetails();
				Item item = new Item();
				try
				{
					if ((lCASItemData !=  null )&&!lCASItemData.isEmpty())
					   {
						 rows.removeAllElements();
						 itemFetchedFromCAS=true;
						killThread=false;
						 customSearch();
					   }
					 else if((lCASItemData.isEmpty())) 
					        {
						     try {
							       Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
							       killThread=true;
							       rows.removeAllElements();
							       
						     } 
						     catch (Exception exp) 
						     {
							 _logger.error("Exception in setting Priority Thread", exp);
						     }
					        }
				}
				catch(Exception exp)
				{
					_logger.error("Exception in Running Thread",exp);
				}
				
	        }
	    };
	    Thread interruptor = new Thread("interruptor") 
	    {
	        public void run() 
	        {
	            reader.interrupt() ; // interrupt the reader
	        }
	    } ;
	    
	    // Each pass either shows the data and breaks, or sleeps eight seconds on the calling
	    // thread; the loop also breaks once the reader is no longer alive.
	    try
	    {
	    	while(!killThread)
		    {
				 if(!killThread)
				 {
						 if (lCASItemData !=  null && !lCASItemData.isEmpty())  
							 {
							  reader.interrupt() ;
							  rows.removeAllElements();
							  itemFetchedFromCAS=true;
							 killThread=false;
							 customSearch();
							 break;
							}
						 else
						 {
							 Thread.sleep(8000);
							 if(count<=1)
							 {
								  count++;
								  reader.start();
							      testflag=false;
							      killThread=false;
							      searchInCAS(requestData);
							 }
										 
							 if(!reader.isAlive())
							 {
							        break;
						     }
					    }	
 				}
				 else
				 {
					 break;
				 }
			 }
	        
	        
	        // A killed search or an empty list ends with a message and a new empty table model,
	        // which replaces tableModel on the table until the next search puts it back.
	        if(killThread||lCASItemData.isEmpty())
			 {
				 JOptionPane.showMessageDialog(this, "Connection terminated, unable to locate the item.");
				 jTable1.setModel(new DefaultTableModel());
				 Thread.currentThread().interrupt();
			 }
        } catch (Exception exp) 
	    {
	     _logger.error("Exception in Delaying Thread", exp);
	    }
		}
	}
	
	/**
	 * Builds the item query for tableName (alias a), filtered on the given status and on a LIKE
	 * match of value against one lookup's name or description, ordered by that lookup. Every
	 * branch selects the same seventeen columns in the order the searches read them: 0 ItemID, 1
	 * UPC, 2 price, 3 discount id, 4 discount rate, 5 tax id, 6 and 7 tax rates, 8 dependant, 9
	 * minTaxable, 10 name, 11 cost, 12 taxinc, 13 to 15 size, style and color, 16 discount type.
	 * IF() turns null discount and tax data into '' or 0, and dependant into 'false' or 'true'.
	 */
	public String getRowDataFromCAS(String value,String columnName,String tableName,String lStatus)
	{
		String sqlStr=null;
		// Status and value are escaped before they are put inside the quoted literals.
		String status = escapeSql(lStatus);
		String likeValue = escapeSql(value);
		
		if (columnName.equalsIgnoreCase("department")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN department dep ON a.departmentid= dep.departmentid " +
					        "LEFT JOIN size sze ON a.SizeId= sze.SizeId " + 
							"LEFT JOIN style sty ON a.StyleId= sty.StyleId  " +
							"LEFT JOIN color col ON a.colorId= col.colorId  " +
							"where a.Status='"+status+"' and dep.name like '%"+ likeValue +
							"%' order by dep.departmentid ";
	    }


		else if (columnName.equalsIgnoreCase("category")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN category cat ON a.CategoryID= cat.CategoryID " +
							"LEFT JOIN size sze ON a.SizeId= sze.SizeId " + 
							"LEFT JOIN style sty ON a.StyleId= sty.StyleId  " +
							"LEFT JOIN color col ON a.colorId= col.colorId  " +
					"where a.Status='"+status+"' and cat.description like '%"+ likeValue +
					"%' order by cat.CategoryID ";
		} else if (columnName.equalsIgnoreCase("subCategory")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN subcategory subcat ON a.SubCategoryID= subcat.SubCategoryID " +
							"LEFT JOIN size sze ON a.SizeId= sze.SizeId " + 
							"LEFT JOIN style sty ON a.StyleId= sty.StyleId  " +
							"LEFT JOIN color col ON a.colorId= col.colorId " +
					"where a.Status='"+status+"' and subcat.description like '%"+likeValue
					+ "%' order by subcat.SubCategoryID ";

		}

		else if (columnName.equalsIgnoreCase("supplierName")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc, sze.description, sty.description,col.description,b.discounttype from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN vendor ven ON a.SupplierName= ven.VendorCode " +
							"LEFT JOIN size sze ON a.SizeId= sze.SizeId " + 
							"LEFT JOIN style sty ON a.StyleId= sty.StyleId  " +
							"LEFT JOIN color col ON a.colorId= col.colorId " +
					"where a.Status='"+status+"' and ven.name like '%"+likeValue+
					"%' order by ven.VendorCode ";

		} else if (columnName.equalsIgnoreCase("size")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description, sty.description,col.description,b.discounttype  from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN size sze ON a.SizeId= sze.SizeId " + 
							"LEFT JOIN style sty ON a.StyleId= sty.StyleId  " +
							"LEFT JOIN color col ON a.colorId= col.colorId " +
					"where a.Status='"+status+"' and sze.description like '%"+likeValue
					+ "%' order by sze.description ";

		}

		else if (columnName.equalsIgnoreCase("style")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN style sty ON a.StyleId= sty.StyleId " +
							"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
							"LEFT JOIN color col ON a.colorId= col.colorId " +
					"where a.Status='"+status+"' and sty.description like '%"+likeValue
					+ "%' order by sty.description ";

		} else if (columnName.equalsIgnoreCase("color")) {
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,colr.description,b.discounttype from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
							"LEFT JOIN color colr ON a.ColorId= colr.ColorId " +
					"LEFT JOIN size sze  ON a.sizeId= sze.sizeid " +
					" LEFT JOIN style sty  ON a.styleId= sty.styleid " +
					 "where a.Status='"+status+"' and colr.description like '%"+likeValue
					+ "%' order by colr.description ";

		}
		else if (columnName.equalsIgnoreCase("ALL")) {
			// ALL appends value unchanged after the status test, expecting ready-made " and ..."
			// clauses such as getQueryString builds. Category, sub-category, department and vendor
			// are joined with plain comma joins, so items without any one of them are left out.
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
			"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
			"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2)"+
			" taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,"+
			"if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,"+
			"a.taxinc,si.description,st.description,co.description,b.discounttype from "+tableName+" a"+
			" LEFT JOIN discount b ON a.discountid=b.discountid LEFT JOIN taxtypes c "+
			"ON a.taxid=c.taxid LEFT JOIN color co ON a.ColorId= co.ColorId LEFT JOIN "+
			"size si  ON a.sizeId= si.sizeid  LEFT JOIN style st  ON a.styleId= st.styleid,"+
			"category ca,subcategory sc,department de,vendor ve where a.departmentid=de.departmentid "+
			"and a.categoryid=ca.categoryid and a.subcategoryid=sc.subcategoryid and "+
			"a.suppliername=ve.vendorcode and a.Status='"+status+"' "+value;
		}
		 else {
			// Any other column name must pass isSqlIdentifier, or the method returns null. The
			// name is then used both as a.column in the LIKE test and in ORDER BY, so "name" with
			// value "x" gives ... and a.name like '%x%' order by name.
			if (!isSqlIdentifier(columnName))
				return null;
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) " +
					"DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) " +
					"TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0," +
					"c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false'," +
					"'true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description ,sty.description,col.description,b.discounttype  from "
					+ tableName
					+ " a LEFT JOIN discount b"
					+ " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN size sze ON a.sizeid=sze.sizeid LEFT JOIN style sty ON a.styleid=sty.styleid " +
					"LEFT JOIN color col ON a.colorid=col.colorid   where a.Status='"+status+"' and a."
					+ columnName + " like '%" + likeValue + "%' order by "
					+ columnName + "";
		}	
		return sqlStr;
	}

	/**
	 * Local search: clears the CAS marker so customSearch queries the local database, and puts
	 * tableModel back, because a failed CAS search leaves an empty model on the table.
	 */
	private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
		
		if (!UserManagement
				.getInstance().sessionTimedout()) {
			_logger
					.debug("Searching item in POS ");

			itemFetchedFromCAS = false;
			jTable1.setModel(tableModel);
			customSearch();
		}
			else
			{
				UserManagement.getInstance().reLoginScreen();

				this.dispose();
			}
	}
	
	/**
	 * Swaps the visible panel: the two form panels are hidden and jPanel3 is shown.
	 */
	private void jButtonAddItemActionPerformed(java.awt.event.ActionEvent evt) {
		
		jPanel1.setVisible(false);
		jPanel3.setVisible(true);
		jPanel2.setVisible(false);
	}
	
	
	/**
	 * Builds the row with createBlankElement, appends it to rows, then fires a structure change.
	 * That makes the table recreate its columns and lose their widths, which is why the searches
	 * hide columns and call setFixSize after adding rows.
	 */
	public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String pCostPrice,String pSize,String pStyle,String pColor,String lDiscountType,String calcTaxRate1,String calcTaxRate2,String minTaxable2){
		Vector r = new Vector();
		r = createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant,MinTaxable,pCostPrice,pSize,pStyle,pColor,lDiscountType,calcTaxRate1,calcTaxRate2,minTaxable2);
		jTable1.addNotify();
		jTable1.revalidate();
			for (int row=0;row<tableModel.getRowCount();row++) {    
		    for (int column=0;column<tableModel.getColumnCount();column++) {    
		         isCellEditable(row,column); 
		    }
		}	
		
		rows.addElement(r);
	        
		tableModel.fireTableStructureChanged();

	}
	
	
	/**
	 * Builds one row of 17 values: the inputs from item ID to color at 0 to 14, the discount type
	 * at 15 ("" when null or blank) and minTaxable2 at 16. calcTaxRate1 and calcTaxRate2 are
	 * accepted but not placed in the row.
	 */
	public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String pCostPrice,String pSize, String pStyle,String pColor,String lDiscountType,String calcTaxRate1,String calcTaxRate2,String minTaxable2){
		Vector t = new Vector();
		
	
		t.addElement(itemid);
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(SellingPrice);
		t.addElement(DiscountID);
		t.addElement(DiscountRate);
		t.addElement(TaxID);
		t.addElement(TaxRate1);
		t.addElement(TaxRate2);
		t.addElement(Dependant);
		t.addElement(MinTaxable);
		t.addElement(pCostPrice);
		t.addElement(pSize);
		t.addElement(pStyle);
		t.addElement(pColor);
		if(lDiscountType!=null&&lDiscountType.trim().length()>0)
		t.addElement(lDiscountType);
		else {
			t.addElement("");
		}	
		t.addElement(minTaxable2);
		return t;

	}

	/**
	 * Loads every item from item.getItemData into the table, hiding columns 0 to 4 and 15 first.
	 * Each value passed through toString must be non-null, and cost is passed as null.
	 */
	public void setDataList() {
		Item item = new Item();
		
		ArrayList aList = null;
		aList = item.getItemData();
		if (aList == null) {
			JOptionPane.showMessageDialog(this, " No Data in table ");
		} else {
			int size = aList.size();

			Item tempArr = null;

			HideColumn(0);
			HideColumn(1);
			HideColumn(2);
			HideColumn(3);
			HideColumn(4);
			HideColumn(15);

			for (int i = 0; i < size; i++) {
				tempArr = (Item) aList.get(i);

				addRow(tempArr.getItemID().toString(), tempArr.getUPC()
						.toString(), tempArr.getName().toString(), tempArr
						.getSellingPrice().toString(), tempArr.getDiscount()
						.toString(), tempArr.getDiscountRate().toString(),
						tempArr.getTax().toString(), tempArr.getTaxRate1()
								.toString(), tempArr.getTaxRate2().toString(),
						String.valueOf(tempArr.getDependant()), tempArr
								.getMinTaxable().toString(), null,
						tempArr.getSize(), tempArr.getStyle(), tempArr
								.getColor(), tempArr.getDiscountType(),"0","0",tempArr.getMinTaxable2());
			}
		}
	}

	/**
	 * Same row building for the items of one transaction, without hiding columns; a null list
	 * shows a message.
	 */
	public void setDataList(String strTransactionNumber) {

		Item item = new Item();
		ArrayList aList = null;
		aList = item.getItemData(strTransactionNumber);
		if (aList == null) {
			{
				JOptionPane.showMessageDialog(this, " No Data in table ");
			}
		} else {
			int size = aList.size();

			Item tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (Item) aList.get(i);
				

				addRow(tempArr.getItemID().toString(), tempArr.getUPC()
						.toString(), tempArr.getName().toString(), tempArr
						.getSellingPrice().toString(), tempArr.getDiscount()
						.toString(), tempArr.getDiscountRate().toString(),
						tempArr.getTax().toString(), tempArr.getTaxRate1()
								.toString(), tempArr.getTaxRate2().toString(),
						String.valueOf(tempArr.getDependant()), tempArr
								.getMinTaxable().toString(), null,
						tempArr.getSize(), tempArr.getStyle(), tempArr
								.getColor(), tempArr.getDiscountType(),"0","0",tempArr.getMinTaxable2());

				
			}
		}
		
	}

	/**
	 * Table change handler; its only effect is to revalidate the table.
	 */
	public void tableChanged(TableModelEvent e) {

		String msg = "";
		jTable1.revalidate();
		e.getFirstRow();
		e.getLastRow();
		e.getColumn();

	}
	
	/**
	 * Selects one cell; a row or column of -1 leaves the selection unchanged.
	 */
	public void selectCell(final int row, final int col) {
		if (row != -1 && col != -1) {
			
			jTable1.setRowSelectionInterval(row,row);
			jTable1.setColumnSelectionInterval(col,col);
		}

	}
	
	/**
	 * When live support is available, the frame stops staying on top and a SupportTypeSelection is
	 * created with visibility off.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable())
		{	
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection=new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
	
	private void nonEditable(DefaultTableModel tableModel)
	{
		
		for (int row=0;row<tableModel.getRowCount();row++) {    
		    for (int column=0;column<tableModel.getColumnCount();column++) {    
		         tableModel.isCellEditable(row,column); 
		    }
		}	
		
	}
	
	/**
	 * Both branches return false, so every cell reports itself as not editable.
	 */
	private boolean isCellEditable(int row, int column) {
	      if (column == 0) { 
	         return false;
	      } else {
	         return false;
	      }
	   }

	// Variables declaration - do not modify
	private JTable jTable1;
	private JPanel jPanel1;
	/**
	 * Search text fields that getQueryString reads for item ID, UPC and name, in that order.
	 */
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JTextField jTextField3;
	private DefaultComboBoxModel jDeptComboModel = null;
	/**
	 * Maps the uppercased display name to its id for each lookup combo. Each table is recreated by
	 * its loader in full mode and read by Save to turn the selected name into an id.
	 */
	private Hashtable htDept= new Hashtable();
	private DefaultComboBoxModel jCatComboModel = null;
	private java.util.Hashtable htCat = new Hashtable();

	private DefaultComboBoxModel jSubCatComboModel = null;
	private java.util.Hashtable htSubCat = new Hashtable();
	private java.util.Hashtable htVendor = new Hashtable();
	private DefaultComboBoxModel jVendorComboModel = null;

	private java.util.Hashtable htTax = new Hashtable();
	private DefaultComboBoxModel jTaxComboModel = null;
	private javax.swing.JTextField jTextField9;
	private java.util.Hashtable htStyle = new Hashtable();
	private java.util.Hashtable htColor = new Hashtable();
	private java.util.Hashtable htSize = new Hashtable();
	private java.util.Hashtable htSizeBrick = new Hashtable();
	private java.util.Hashtable htBrand = new Hashtable();
	private java.util.Hashtable htSeason = new Hashtable();
	private DefaultComboBoxModel jStyleComboModel = null;
	private DefaultComboBoxModel jColorComboModel = null;
	private DefaultComboBoxModel jSizeComboModel = null;
	private DefaultComboBoxModel jBrandComboModel = null;
	private DefaultComboBoxModel jSerializeModel = null;
	private javax.swing.JButton jButtonClear;
	private javax.swing.JButton jButtonCancel;

	private javax.swing.JButton jButtonLogo;
	private javax.swing.JPanel jPanel2;
	 private JButton jButtonSave;
	 
private javax.swing.JLabel jLabelCostPrice;
/**
 * Panel shown by the add item action in place of jPanel1 and jPanel2.
 */
private javax.swing.JPanel jPanel3;
private javax.swing.JTextField jTextName;
private javax.swing.JTextField jTextSellingPrice;
private javax.swing.JTextField jTextCostPrice;
private javax.swing.JTextField jTextItemId;
private javax.swing.JTextField jTextUpc;
private javax.swing.JComboBox jComboTaxNew;
private javax.swing.JComboBox jComboDiscount;
private javax.swing.JComboBox jComboDeptNew;
private javax.swing.JComboBox jComboCatNew;
private javax.swing.JComboBox jComboSubCatNew;
private javax.swing.JComboBox jComboStyleNew;
private javax.swing.JComboBox jComboSizeNew;
private javax.swing.JComboBox jComboColorNew;
private javax.swing.JComboBox jComboVendorNew;
private javax.swing.JComboBox jComboRoyalty;


private javax.swing.JLabel jLabelItemId;
private javax.swing.JLabel jLabelName;
private javax.swing.JLabel jLabelTax;
private javax.swing.JLabel jLabelDiscount;
private javax.swing.JLabel jLabelUpc;
private javax.swing.JLabel jLabelSelPrc;
private javax.swing.JLabel jLabelDept;

private javax.swing.JLabel jLabelCat;
private javax.swing.JLabel jLabelSubCat;
private javax.swing.JLabel jLabelStyle;
private javax.swing.JLabel jLabelSize;
private javax.swing.JLabel jLabelColor;
private javax.swing.JLabel jLabelVendor;
private javax.swing.JLabel jLabelRoyalty;
private javax.swing.JComboBox jComboBrandNew;
private javax.swing.JComboBox jComboSeasonNew;
private javax.swing.JLabel jLabelBrand;
private javax.swing.JLabel jLabelSeason;
private javax.swing.JLabel jLabelTitle1;
private javax.swing.JCheckBox jCheckBoxTaxInc;
private javax.swing.JCheckBox jCheckBoxDiscount;

private DefaultComboBoxModel jDiscountComboModel = null;
private DefaultComboBoxModel jRoyaltyModel = null;
private DefaultComboBoxModel jSeasonModel = null;
private java.util.Hashtable htDiscount = new Hashtable();
private java.util.Hashtable htRoyalty = new Hashtable();
	
	private javax.swing.JLabel jLabelSerialization;
	private javax.swing.JComboBox jComboSerialization;

	

}
