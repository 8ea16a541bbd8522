/*
 * Item lookup window for the sales screens. The cashier filters items by id, UPC, name and
 * attribute drop-downs, the matches fill a table, and clicking a row hands that item's fields to
 * the frame that opened the lookup. Rows come from the local database through Item.getData with a
 * WHERE fragment from getQueryString, or from the remote CAS service through customSearchCAS and
 * searchInCAS. In the CAS case the returned list goes through the same customSerach row builder
 * with itemFetchedFromCAS set. Each row is a 17-value Vector in the column order declared in
 * initComponents, and id, rate and flag columns are hidden by zero width so click handlers can
 * still read them by model index. Callers set FormName, and for the exchange screen setSalesType,
 * before a row is clicked; dispose always hands control back to the parent.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.ui.config.JFrameFunctionKeys;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.ProductHunter;
import com.sun.crypto.provider.SunJCE;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class JFrameItemSearchDecimal extends JFrameParent implements TableModelListener {

	private static final long serialVersionUID = 7403716010372922740L;
	/**
	 * Set through setHotKeys. When true, a row click sends only the upper-cased item name to a
	 * JFrameHotKeys parent, and the back handler takes its hot-key branch.
	 */
	private boolean flag =  false; 
	int flagNormalSale =1;
	/**
	 * Frame that opened the lookup. It receives the chosen item and is re-enabled and shown again
	 * by dispose, so every path that closes this window needs it non-null.
	 */
	JFrameParent parent = null;
	/**
	 * On-screen keyboard shown when a search text field is clicked. Most constructors create it
	 * eagerly; setKeyBoardData creates it on first use.
	 */
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * rows is handed to tableModel.setDataVector, and DefaultTableModel keeps that same Vector as
	 * its data. Clearing or appending to rows therefore changes the table contents directly, and a
	 * structure-changed event makes the table show them.
	 */
	Vector rows, columns;
	DefaultTableModel tableModel;
	/**
	 * When non-null, formLoad lists only the items of this transaction instead of every item. The
	 * row-click and back handlers also test it to choose their branch.
	 */
	String strTransactionNumber = null;
	String strBarCodeData = "";
	/**
	 * Name of the calling screen. The row-click and back handlers compare it with String.equals,
	 * which is case-sensitive and throws on null, so the caller must set the exact spelling each
	 * branch tests before the user can click a row.
	 */
	String FormName = null;
	public InputStream inputStream;
	public SerialPort serialPort;
	/**
	 * Function key slot being assigned. It is passed back unchanged to
	 * JFrameFunctionKeys.setCustomText with the chosen item's id and name.
	 */
	int mFunctionKeyNumber;
	/**
	 * True while the table shows rows from the CAS service. customSerach() then reads lCASItemData
	 * and the CAS column positions (35 and 37), and a row click first stores that CAS item in the
	 * local database. The Search button sets it back to false.
	 */
	boolean itemFetchedFromCAS = false;
	/**
	 * Item rows returned by the CAS request, each a String[]. The click handler picks the entry at
	 * the selected table row index, so this only lines up while the table rows were built from
	 * this list in the same order.
	 */
	ArrayList lCASItemData = new ArrayList();
	String CASStatus ="";
	/**
	 * Stop signal for the wait loop in searchInCAS. The background reader sets it to true when the
	 * CAS list comes back empty; customSearchCAS sets it back to false before each search.
	 */
	boolean killThread  = false;
	boolean testflag = true;
	/**
	 * Serial details collected by the serialization prompt's Save button and handed to the
	 * exchange-sale parent.
	 */
	private SerialPromptInfo serialPromptInfo;
	JFrame jFrameSerialPrompt;
	/**
	 * Opens the on-screen keyboard for one text field and creates it on first use, because the
	 * plain constructor does not build one. The keyboard is placed at this window's top-left
	 * corner, so it covers the lookup rather than the parent screen.
	 */
	public void setKeyBoardData(JTextField field){
    	
    	if(jFrameKeyboard == null){
    		jFrameKeyboard = new JFrameKeyboard(this);
     	}
    	jFrameKeyboard._setData(field);
    	jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
    	jFrameKeyboard.setVisible(true);
     }
	
	/**
	 * Builds the widgets and a 700 x 510 window only. It leaves parent null, so row clicks and
	 * dispose, which use the parent, need one of the other constructors.
	 */
	public JFrameItemSearchDecimal(GraphicsDevice graphicsDevice) {
        initComponents();
		setBounds(0, 0, 700, 510);
		jTable1.setRowHeight(40);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	boolean isWeighedItem = false;
	String quantity = "";
	/**
	 * Lookup opened for a weighed item. isWeighedItem and quantity travel with the selection: the
	 * exchange-sale addRow calls pass quantity instead of "1" when isWeighedItem is true.
	 */
	public JFrameItemSearchDecimal(JFrameParent pfrmParent, 
			GraphicsDevice graphicsDevice, boolean isWeighedItem, String quantity) {
		this.isWeighedItem = isWeighedItem;
		this.quantity = quantity;
		initComponents();
		setBounds(150, 150, 750, 510);
		// Puts the results panel, which also holds the filter panel, inside a background image and
		// makes it the window content.
		setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/jframesearchbckgrd.jpg")));
		parent=pfrmParent;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Hides the id, discount, tax, dependant, min-taxable, cost and discount-type columns.
        // Unlike the other constructors, column 16 (Min Taxable2) stays visible here.
        HideColumn(0);
    	HideColumn(4);
    	HideColumn(5);
    	HideColumn(6);
    	HideColumn(7);
    	HideColumn(8);
    	HideColumn(9);
    	HideColumn(10);
    	HideColumn(11);
    	HideColumn(15);
		setFixSize();
	}
	
	/**
	 * Lookup used to assign an item to a function key. The key number is kept for the
	 * JFrameFunctionKeys branch of the click handler, and rows are 20 px high here instead of 40.
	 */
	public JFrameItemSearchDecimal(JFrameParent pfrmParent, GraphicsDevice graphicsDevice, int lFunctionKeyNumber) {
        initComponents();
        setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
		parent=pfrmParent;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(20);
		mFunctionKeyNumber=lFunctionKeyNumber;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        HideColumn(0);
    	HideColumn(4);
    	HideColumn(5);
    	HideColumn(6);
    	HideColumn(7);
    	HideColumn(8);
    	HideColumn(9);
    	HideColumn(10);
    	HideColumn(11);
    	HideColumn(15);
    	HideColumn(16);
    	setFixSize();
	}

	/**
	 * Pins the visible columns to fixed widths by setting minimum and maximum to the same value:
	 * UPC 100, name 280, price 75, size 75, style 100, color 100 px. Because addRow fires a
	 * structure change that rebuilds the table's columns, the search methods call this again, with
	 * HideColumn, after filling the table.
	 */
	private void setFixSize(){
		jTable1.getColumnModel().getColumn(1).setResizable(true);
		jTable1.getColumnModel().getColumn(1).setMinWidth(100);
		jTable1.getColumnModel().getColumn(1).setMaxWidth(100);// upc
		
		jTable1.getColumnModel().getColumn(2).setResizable(true);
		jTable1.getColumnModel().getColumn(2).setMinWidth(280);
		jTable1.getColumnModel().getColumn(2).setMaxWidth(280);//name
		
		jTable1.getColumnModel().getColumn(3).setResizable(true);
		jTable1.getColumnModel().getColumn(3).setMinWidth(75);
		jTable1.getColumnModel().getColumn(3).setMaxWidth(75);//price
		
		jTable1.getColumnModel().getColumn(12).setResizable(true);
		jTable1.getColumnModel().getColumn(12).setMinWidth(75);
		jTable1.getColumnModel().getColumn(12).setMaxWidth(75);//size
		
		jTable1.getColumnModel().getColumn(13).setResizable(true);
		jTable1.getColumnModel().getColumn(13).setMinWidth(100);
		jTable1.getColumnModel().getColumn(13).setMaxWidth(100);
		
		jTable1.getColumnModel().getColumn(14).setResizable(true);
		jTable1.getColumnModel().getColumn(14).setMinWidth(100);
		jTable1.getColumnModel().getColumn(14).setMaxWidth(100);
	}
	
	/**
	 * Lookup limited to one transaction. The stored number makes formLoad call setDataList(String)
	 * so only that transaction's items are listed.
	 */
	public JFrameItemSearchDecimal(JFrameParent pfrmParent, String lstrTransactionNumber, GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
		parent=pfrmParent;
		strTransactionNumber=lstrTransactionNumber;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		HideColumn(0);
		HideColumn(4);
		HideColumn(5);
		HideColumn(6);
		HideColumn(7);
		HideColumn(8);
		HideColumn(9);
		HideColumn(10);
		HideColumn(11);
		HideColumn(15);
		HideColumn(16);
        setWindowFull(graphicsDevice);
	}

	public void setFormName(String flagFormName) {
		FormName = flagFormName;
		System.out.println(" FormName "+FormName);
	}

	public void setHotKeys(boolean flag) {
		this.flag = flag;
	}
	
	/**
	 * Hides the detail columns, then loads either every item or the items of strTransactionNumber.
	 * It must run after setTransactionNumber if that is used, because the choice is made from the
	 * field's value at call time.
	 */
	public void formLoad(){
        HideColumn(0);
    	HideColumn(4);
    	HideColumn(5);
    	HideColumn(6);
    	HideColumn(7);
    	HideColumn(8);
    	HideColumn(9);
    	HideColumn(10);
    	HideColumn(11);
    	HideColumn(15);
    	HideColumn(16);
		jTable1.setRowHeight(40);
    	if(strTransactionNumber==null){
    		setDataList();
    	}else{
    		setDataList(strTransactionNumber);
    	}
	}
	
	/**
	 * Appends header names to columns in array order. The position of each name becomes the model
	 * index that HideColumn, setFixSize and the click handlers use.
	 */
	public void addColumns(String[] colName){
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}
	public void setTransactionNumber(String strTransactionNo){
		strTransactionNumber = strTransactionNo;
	}
	/**
	 * Builds the filter panel and the results panel, wires the buttons and fills every attribute
	 * drop-down from the database. It sets the close operation twice, and the constructors set it
	 * once more afterwards, so the constructor's DISPOSE_ON_CLOSE is the one that holds.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();jLabel1.setFont(new Font("Arial", Font.BOLD, 16));
		jTextField1 = new JTextField();
		jLabel2 = new JLabel();jLabel2.setFont(new Font("Arial", Font.BOLD, 16));
		jTextField2 = new JTextField();
		jLabel3 = new JLabel();jLabel3.setFont(new Font("Arial", Font.BOLD, 16));
		jTextField3 = new JTextField();
		jLabel4 = new JLabel();jLabel4.setFont(new Font("Arial", Font.BOLD, 16));
		jComboDept = new JComboBox();
		jLabel5 = new JLabel();jLabel5.setFont(new Font("Arial", Font.BOLD, 16));
		jComboCat =  new JComboBox();
		jLabel6 = new JLabel();jLabel6.setFont(new Font("Arial", Font.BOLD, 16));
		jComboSubCat = new JComboBox();
		jLabel7 = new JLabel();jLabel7.setFont(new Font("Arial", Font.BOLD, 16));
		jComboVendor = new JComboBox();
		jLabel8 = new JLabel();jLabel8.setFont(new Font("Arial", Font.BOLD, 16));
		jComboTax = new JComboBox();
		jLabel9 = new JLabel();jLabel9.setFont(new Font("Arial", Font.BOLD, 16));
		jComboStyle = new JComboBox();
		jLabel10 = new JLabel();jLabel10.setFont(new Font("Arial", Font.BOLD, 16));
		jComboColor = new JComboBox();
		jLabel11 = new JLabel();jLabel11.setFont(new Font("Arial", Font.BOLD, 16));
		jComboSize = new JComboBox();
		jLabel13 = new JLabel(); jLabel13.setFont(new Font("Arial", Font.BOLD, 16));
		jComboBrand = new JComboBox();
		jLabel14 = new JLabel(); jLabel14.setFont(new Font("Arial", Font.BOLD, 16));
		jComboSeason = new JComboBox();
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		
		   // Six rows of four cells hold twelve label and input pairs, two pairs per row. Twelve
		   // pairs fill all 24 cells, so adding another pair needs a larger grid.
		   jPanel1.setLayout(new GridLayout(6,4,5,4));
		   jLabel1.setText("Item-Id:");
		   jPanel1.add(jLabel1);
		   jPanel1.add(jTextField1);
		   // Clicking a search field opens the on-screen keyboard bound to that field, for touch
		   // screens without a physical keyboard.
		   jTextField1.addMouseListener(new MouseAdapter() {
	           public void mouseClicked(MouseEvent evt) {
	              jTextItemidMouseClicked(evt);
	           }
	      
		   });
		   jLabel2.setText("    UPC:");
		   jPanel1.add(jLabel2);
		   jPanel1.add(jTextField2);
		   jTextField2.addMouseListener(new MouseAdapter() {
	           public void mouseClicked(MouseEvent evt) {
	              jTextUpcMouseClicked(evt);
	           }
	     
		   });
		   jLabel3.setText("Item-Name:");
		   jPanel1.add(jLabel3);
		   jPanel1.add(jTextField3);
		   jTextField3.addMouseListener(new MouseAdapter() {
	           public void mouseClicked(MouseEvent evt) {
	              jTextItemNameMouseClicked(evt);
	           }
	    });
			   
			   
			   
			   jLabel4.setText("    Department:");
			   jPanel1.add(jLabel4);
			   jPanel1.add(jComboDept);
			   jDeptComboModel = new DefaultComboBoxModel();
			   jComboDept.setModel(jDeptComboModel);
			   // Editable combos let the user type a value as well as pick one. getQueryString
			   // reads getSelectedItem().toString(), which for an editable combo also returns
			   // typed text, so typed partial names work as LIKE filters.
			   jComboDept.setEditable(true);
			  
			   
			   
			   jLabel5.setText("Category:");
			   jPanel1.add(jLabel5);
			   jPanel1.add(jComboCat);
			   jCatComboModel = new DefaultComboBoxModel();
			   jComboCat.setModel(jCatComboModel);
			   jComboCat.setEditable(true);
			  
			   
			   
			   jLabel6.setText("    Sub-Category:");
			   jPanel1.add(jLabel6);
			   jPanel1.add(jComboSubCat);
			   jSubCatComboModel = new DefaultComboBoxModel();
			   jComboSubCat.setModel(jSubCatComboModel);
			   jComboSubCat.setEditable(true);
			   
			   
			   
			   jLabel7.setText("Vendor:");
			   jPanel1.add(jLabel7);
			   jPanel1.add(jComboVendor);
			   jVendorComboModel = new DefaultComboBoxModel();
			   jComboVendor.setModel(jVendorComboModel);
			   jComboVendor.setEditable(true);
			   
			    
			  
			   jLabel9.setText("    Style:");
			   jPanel1.add(jLabel9);
			   jPanel1.add(jComboStyle);
			   jStyleComboModel = new DefaultComboBoxModel();
			   jComboStyle.setModel(jStyleComboModel);
			   jComboStyle.setEditable(true);
			   
			   
			   
			   jLabel10.setText("Color:");
			   jPanel1.add(jLabel10);
			   jPanel1.add(jComboColor);
			   jColorComboModel = new DefaultComboBoxModel();
			   jComboColor.setModel(jColorComboModel);
			   jComboColor.setEditable(true);
			   
			   
			   

			   
			   jLabel11.setText("    Size:");
			   jPanel1.add(jLabel11);
			   jPanel1.add(jComboSize);
			   jSizeComboModel = new DefaultComboBoxModel();
			   jComboSize.setModel(jSizeComboModel);
			   jComboSize.setEditable(true);


			   
			   
			   
			    jLabel13.setText("Brand:");
				 jPanel1.add(jLabel13);
				 jPanel1.add(jComboBrand);
				 jBrandComboModel = new DefaultComboBoxModel();
				 jComboBrand.setModel(jBrandComboModel);
				 jComboBrand.setEditable(true);
				 
				 
				 jLabel14.setText("    Season:");
				 jPanel1.add(jLabel14);
				 jPanel1.add(jComboSeason);
				 jSeasonComboModel = new DefaultComboBoxModel();
				 jComboSeason.setModel(jSeasonComboModel);
				 jComboSeason.setEditable(true);


		jPanel2 = new JPanel();
		jButtonClear = new JButton();
		jButtonSearch = new JButton();
		jButtonSearchCAS  = new JButton();
		jScrollPane1 = new JScrollPane();
		// Both Vectors must exist before addColumns and setDataVector, which append to and adopt
		// them.
		rows = new Vector(); 
		columns = new Vector();
		// Column order shared by every row built in createBlankElement. Index 0 item id, 1 UPC, 2
		// name, 3 price, 4 discount id, 5 discount rate, 6 tax id, 7 and 8 tax rates, 9 dependant,
		// 10 min taxable, 11 cost, 12 size, 13 style, 14 color, 15 discount type, 16 min taxable
		// 2.
		String[] columnNames = {
				"ItemID",
				"UPC",
				"Item Name",
				"Price",
				"Discount ID",
				"Discont Rate",
				"Tax Id",
				"Tax Rate1",
				"Tax Rate2",
				"Dependant",
				"Min Taxable",
				"Cost Price",
				"Size",
				"Style",
				"Color",
				"DiscounType",
				"Min Taxable2"
				
			};
		addColumns(columnNames);
		tableModel = new DefaultTableModel();
		tableModel.setDataVector(rows, columns);
		
		// Cells are never editable, so a click selects a row instead of starting an edit, and the
		// mouse listener can read the selected row.
		jTable1 = new JTable() {
			@Override
           public boolean isCellEditable(int row, int column) {
                   return false;
           }
		};
        jTable1.setRowHeight(50);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.getTableHeader().setResizingAllowed(false);

		jTable1.setModel(tableModel);
		jLabelscrollHeading = new JLabel();
		// Null layout, so each panel and button appears only where its setBounds places it.
		getContentPane().setLayout(null);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Item Lookup");
		setResizable(false);
		jPanel2.setLayout(null);
		jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		ImageIcon clearIcon =new ImageIcon("res/images/Clear.jpg");
		jButtonClear.setIcon(clearIcon);
		jButtonClear.setFont(new Font("Arial", 1, 20));
		jButtonClear.setBorderPainted(false);
		jButtonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonClear);
		// The four buttons sit on one row at y 425, 150 px apart: Clear at x 100, Search 250, CAS
		// search 400, Cancel 550.
		jButtonClear.setBounds(100, 425, 112, 55);

		ImageIcon searchIcon = new ImageIcon("res/images/Search_POS.jpg");
		jButtonSearch.setIcon(searchIcon);
		jButtonSearch.setFont(new Font("Arial", Font.BOLD, 20));
		jButtonSearch.setBorderPainted(false);
		jButtonSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSearchActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonSearch);
		jButtonSearch.setBounds(250, 425, 112, 55);
		
		ImageIcon searchIconCAS = new ImageIcon("res/images/Search_CAS.jpg");
		jButtonSearchCAS.setIcon(searchIconCAS);
		jButtonSearchCAS.setFont(new Font("Arial", Font.BOLD, 20));
		jButtonSearchCAS.setBorderPainted(false);
		jButtonSearchCAS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSearchCASActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonSearchCAS);
		jButtonSearchCAS.setBounds(400, 425, 112, 55);
		
		
		ImageIcon cancelIcon =new ImageIcon("res/images/Cancel.jpg");
		jButtonCancel = new JButton();jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setBounds(550, 425, 112, 55);
		
		jButtonCancel.setFont(new Font("Arial", Font.BOLD, 20));
		jButtonCancel.setBorderPainted(false);
		
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonCancel);
		
		jScrollPane1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jScrollPane1MouseClicked(evt);
			}
		});

		jTable1.setPreferredScrollableViewportSize(new java.awt.Dimension(500, 30));
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jTable1MouseClicked(evt);
			}
		});

		// The scroll pane sits under the filter panel: the filter panel covers y 2 to 182 and the
		// table y 202 to 402.
		jScrollPane1.setViewportView(jTable1);
        
		jPanel2.add(jScrollPane1);
		jScrollPane1.setBounds(2, 202 , 730,200);
		jLabelscrollHeading.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelscrollHeading.setText("From Below Table Click Row To Add");
		
		jPanel2.add(jLabelscrollHeading);
		jPanel2.add(jPanel1);
		jPanel1.setBounds(2, 2, 730, 180);
		
		getContentPane().add(jPanel2);
		jPanel2.setBounds(1, 0, 750, 600);
		
		
		FunctionKeySetting.setActions(jPanel2,this,graphicsDevice);
		// Each drop-down is filled once here. The Clear button empties the models and calls the
		// same loaders again, so the lists follow the current database rows.
		loadDepartmentCombo();
		loadCategoryCombo();
		loadSubCategoryCombo();
		loadVendorCombo();

		loadColorCombo();

		loadSizeCombo();

		loadStyleCombo();
		
		loadBrandCombo();
		loadSeasonCombo();

		pack();
		
	}

    public void jTextItemidMouseClicked(java.awt.event.MouseEvent evt) {
        setKeyBoardData(jTextField1);
    }
    public void jTextUpcMouseClicked(java.awt.event.MouseEvent evt) {
        setKeyBoardData(jTextField2);
    }
    public void jTextItemNameMouseClicked(java.awt.event.MouseEvent evt) {
        setKeyBoardData(jTextField3);
    }
   
    /**
     * Adds a blank first entry, so with nothing chosen getQueryString skips this filter, then one
     * upper-cased name per active department in name order. htDept maps each name to its id; two
     * departments with the same name give two combo entries but only the later id in the map. A
     * null name would reach Hashtable.put, which throws NullPointerException on null keys and
     * stops the load.
     */
    private void loadDepartmentCombo() {
		String deptId = null;
		String deptName = null;
		htDept=new Hashtable();
		jDeptComboModel.addElement("");
		ArrayList deptList = this.getDataList("department");
		if(deptList != null){
			Iterator it = deptList.iterator();
			while(it.hasNext()){
				// Each row from getDataList is a String[] with the id at index 0 and the display
				// name at index 1.
				String[] data = (String[]) it.next();
				deptId = data[0];
				if(data[1]!= null){
					deptName = data[1].toUpperCase();
				}else{
					deptName = data[1];
				}
				
				htDept.put(deptName, deptId);
				jDeptComboModel.addElement(deptName);
			}//end of while
			if(htDept != null && !htDept.isEmpty()){
				Set st = new TreeSet();
				st.addAll(htDept.keySet());
				st.iterator();
			}
		}//end of if
    }//end of loadDepartmentCombo
	
	/**
	 * Same pattern as the department loader for active categories: blank entry first, upper-cased
	 * descriptions in query order, htCat maps name to id.
	 */
	private void loadCategoryCombo() {
		String catId = null;
		String catName = null;
		htCat=new Hashtable();
		jCatComboModel.addElement("");
		ArrayList catList = this.getDataList("category");
		if(catList != null){
			Iterator it = catList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				catId = data[0];
				if(data[1]!= null){
					catName = data[1].toUpperCase();
				}else{
					catName = data[1];
				}
				htCat.put(catName, catId);
				jCatComboModel.addElement(catName);

			}//end of while
			
			if(htCat != null && !htCat.isEmpty()){
				Set catSetList = new TreeSet();
				catSetList.addAll(htCat.keySet());
				catSetList.iterator();
			}
		}//end of if
	}//end of loadCategoryCombo
	/**
	 * Same pattern for active sub-categories, keyed by upper-cased description in htSubCat.
	 */
	private void loadSubCategoryCombo() {
		htSubCat=new Hashtable();
		String subcatId = null;
		String subcatName = null;
		jSubCatComboModel.addElement("");
		ArrayList subcatList = this.getDataList("subcategory");
		if(subcatList != null){
			Iterator it = subcatList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				subcatId = data[0];
				if(data[1]!= null){
					subcatName = data[1].toUpperCase();
				}else{
					subcatName = data[1];
				}
				htSubCat.put(subcatName, subcatId);
				jSubCatComboModel.addElement(subcatName);

			}//end of while
			
			if(htSubCat != null && !htSubCat.isEmpty()){
				Set subcatSetList = new TreeSet();
				subcatSetList.addAll(htSubCat.keySet());
				subcatSetList.iterator();
			}
		}//end of if
	}//end of loadSubCategoryCombo
	/**
	 * Unlike the other loaders, this fills the combo from a sorted TreeSet of the map's keys, not
	 * in query order. Tax types with the same upper-cased description therefore appear once, and
	 * the map keeps the last id read.
	 */
	private void loadTaxCombo() {
		htTax=new Hashtable();
		String taxId = null;
		String taxName = null;
		jTaxComboModel.addElement("");
		ArrayList taxList = this.getDataList("tax");
		if(taxList != null){
			Iterator it = taxList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				taxId = data[0];
				if(data[1]!= null){
					taxName = data[1].toUpperCase();
				}else{
					taxName = data[1];
				}
				htTax.put(taxName, taxId);
			}//end of while
			
			if(htTax != null && !htTax.isEmpty()){
				Set taxSetList = new TreeSet();
				if(htTax != null && !htTax.isEmpty()){
					taxSetList.addAll(htTax.keySet());
					Iterator iterator = taxSetList.iterator();
					while (iterator.hasNext()){
						jTaxComboModel.addElement(iterator.next());
					}
				}
			}
		}
	}//end of loadTaxCombo
	/**
	 * The vendor query returns VendorCode, Name, VendorID, so data[0] is the vendor code. htVendor
	 * therefore maps upper-cased name to vendor code, which matches how items reference vendors in
	 * the item queries (a.suppliername = ve.vendorcode).
	 */
	private void loadVendorCombo() {
		htVendor=new Hashtable();
		String vendorId = null;
		String vendorName = null;
		jVendorComboModel.addElement("");
		ArrayList vendorList = this.getDataList("vendor");
		if(vendorList != null){
			Iterator it = vendorList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				vendorId = data[0];
				if(data[1]!= null){
					vendorName = data[1].toUpperCase();
				}else{
					vendorName = data[1];
				}
				htVendor.put(vendorName, vendorId);
				jVendorComboModel.addElement(vendorName);

			}//end of while
			
			if(htVendor != null && !htVendor.isEmpty()){
				Set<String> vendorSetList = new TreeSet();
				if(htVendor != null && !htVendor.isEmpty()){
					vendorSetList.addAll(htVendor.keySet());
					vendorSetList.iterator();
				}
			}
		}//end of if
	}//end of loadVendorCombo
	/**
	 * Same pattern for active colors, keyed by upper-cased description in htColor.
	 */
	private void loadColorCombo() {
		htColor=new Hashtable();
		String colorId = null;
		String colorName = null;
		jColorComboModel.addElement("");
		ArrayList colorList = this.getDataList("color");
		if(colorList != null){
			Iterator it = colorList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				colorId = data[0];
				if(data[1]!= null){
					colorName = data[1].toUpperCase();
				}else{
					colorName = data[1];
				}
				htColor.put(colorName, colorId);
				jColorComboModel.addElement(colorName);

			}//end of while
			
			if(htColor != null && !htColor.isEmpty()){
				Set colorSetList = new TreeSet();
				colorSetList.addAll(htColor.keySet());
				colorSetList.iterator();
			}
		}//end of if
	}//end of loadColorCombo
	/**
	 * Same pattern for active sizes, keyed by upper-cased description in htSize.
	 */
	private void loadSizeCombo() {
		htSize=new Hashtable();
		String sizeId = null;
		String sizeName = null;
		jSizeComboModel.addElement("");
		ArrayList sizeList = this.getDataList("size");
		if(sizeList != null){
			Iterator it = sizeList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				sizeId = data[0];
				if(data[1]!= null){
					sizeName = data[1].toUpperCase();
				}else{
					sizeName = data[1];
				}
				htSize.put(sizeName, sizeId);
				jSizeComboModel.addElement(sizeName);

			}//end of while
			
			if(htSize != null && !htSize.isEmpty()){
				Set sizeSetList = new TreeSet();
				sizeSetList.addAll(htSize.keySet());
				sizeSetList.iterator();
			}
		}//end of if
	}//end of loadSizeCombo
	/**
	 * Same pattern for active styles, keyed by upper-cased description in htStyle.
	 */
	private void loadStyleCombo() {
		htStyle=new Hashtable();
		String styleId = null;
		String styleName = null;
		jStyleComboModel.addElement("");
		ArrayList styleList = this.getDataList("style");
		if(styleList != null){
			Iterator it = styleList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				styleId = data[0];
				if(data[1]!= null){
					styleName = data[1].toUpperCase();
				}else{
					styleName = data[1];
				}
				htStyle.put(styleName, styleId);
				jStyleComboModel.addElement(styleName);
			}//end of while
			if(htStyle != null && !htStyle.isEmpty()){
				Set styleSetList = new TreeSet();
				styleSetList.addAll(htStyle.keySet());
				styleSetList.iterator();
			}
		}//end of if
	}//end of loadStyleCombo
	
	/**
	 * Same pattern for active brands, keyed by upper-cased description in htBrand.
	 */
	private void loadBrandCombo() {
		htBrand=new Hashtable();
		String brandId = null;
		String brandName = null;
		jBrandComboModel.addElement("");
		ArrayList brandList = this.getDataList("brand");
		if(brandList != null){
			Iterator it = brandList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				brandId = data[0];
				if(data[1]!= null){
					brandName = data[1].toUpperCase();
				}else{
					brandName = data[1];
				} 
				htBrand.put(brandName,  brandId);
				jBrandComboModel.addElement(brandName);
			}//end of while
			
			if(htBrand != null && !htBrand.isEmpty()){
				Set brandSetList = new TreeSet();
				brandSetList.addAll(htBrand.keySet());
				brandSetList.iterator();
			}
		}//end of if
	}//end of loadBrandCombo
	
	/**
	 * Same pattern for active seasons, keyed by upper-cased description in htSeason.
	 */
	private void loadSeasonCombo() {
		htSeason=new Hashtable();
		String seasonId = null;
		String seasonName = null;
		jSeasonComboModel.addElement("");
		ArrayList styleList = this.getDataList("season");
		if(styleList != null){
			Iterator it = styleList.iterator();
			while(it.hasNext()){
				String[] data = (String[]) it.next();
				seasonId = data[0];
				if(data[1]!= null){
					seasonName = data[1].toUpperCase();
				}else{
					seasonName = data[1];
				}
				htSeason.put(seasonName, seasonId);
				jSeasonComboModel.addElement(seasonName);
			}//end of while
			
			if(htSeason != null && !htSeason.isEmpty()){
				Set seasonSetList = new TreeSet();
				seasonSetList.addAll(htSeason.keySet());
				seasonSetList.iterator();
			}
		}//end of if
	}//end of loadSeasonCombo
	
	
	/**
	 * Maps a lookup keyword, trimmed and matched case-insensitively, to a fixed two- or
	 * three-column query and runs it through the bulk fetch handler. A null, blank or unknown
	 * keyword, or a fetch that reports failure, returns the initial empty list, so callers get an
	 * empty list rather than null on those paths.
	 */
	private ArrayList getDataList(String lType){
		ArrayList lDataList = new ArrayList();
		if(lType != null && lType.trim().length() > 0){
			lType = lType.trim();BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			bulkTbHandler.setCollector(bulk);

			String query = null;
			if(lType.equalsIgnoreCase("department")){
				query = "SELECT d.DepartmentID, d.Name FROM department d where d.status = 'Active' ORDER BY d.Name";
			}else if(lType.equalsIgnoreCase("category")){
				query = "SELECT c.CategoryID, c.Description FROM category c where c.status = 'Active' ORDER BY c.Description";
			}else if(lType.equalsIgnoreCase("subcategory")){
				query = "SELECT s.SubCategoryID, s.Description FROM subcategory s where s.status = 'Active' ORDER BY s.Description";
			}else if(lType.equalsIgnoreCase("tax")){
				// Tax, discount, royalty and item type have no status column in their queries, so
				// every row is listed; the other types keep only rows whose status is 'Active'.
				query = "SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY t.Description";
			}else if(lType.equalsIgnoreCase("discount")){
				query = "SELECT d.DiscountID, d.Description FROM discount d ORDER BY d.Description";
			}else if(lType.equalsIgnoreCase("style")){
				query = "SELECT s.StyleID, s.Description FROM style s where s.status = 'Active' ORDER BY s.Description";
			}else if(lType.equalsIgnoreCase("color")){
				query = "SELECT c.ColorID, c.Description FROM color c where c.status = 'Active' ORDER BY c.Description ";
			}else if(lType.equalsIgnoreCase("size")){
				query = "SELECT s.SizeID, s.Description FROM size s where s.status = 'Active' ORDER BY s.Description";
			}else if(lType.equalsIgnoreCase("vendor")){
				query = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.status = 'Active' ORDER BY v.Name";
			}else if(lType.equalsIgnoreCase("royalty")){
				query = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY r.Name";
			}else if(lType.equalsIgnoreCase("itemtype")){
				query = "SELECT i.TypeID, i.Name FROM itemtype i ORDER by i.Name";
			}else if(lType.equalsIgnoreCase("brand")){
				 query = "SELECT b.BrandID, b.Description FROM brand b where b.status='Active' ORDER BY b.Description";
			}else if(lType.equalsIgnoreCase("season")){
				query = "SELECT s.SeasonID, s.Description FROM season s where s.status='Active' ORDER BY s.Description";
			}
			if(query != null && query.trim().length() > 0){
				bulk.setBulkFetch(query);
				// The collector set on the table handler receives the rows; its list replaces the
				// empty default only when fetch returns true.
				if (bulkTbHandler.fetch(true)) {
					lDataList = bulk.getList();
				}//end of if
			}//end of if
		}//end of if
		return lDataList;
	}//end of getDataList()

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
    }

	/**
	 * Entry point for a scanned or keyed barcode. The value is trimmed, so a null barcode throws
	 * here. Hiding and showing the window again brings it to the front before the search runs.
	 */
	@Override
	public void setUPC(String strBarCode){
		Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
		strBarCode = strBarCode.trim();
		this.setVisible(false);
		this.setVisible(true);
		customSerach(strBarCode);		
	}

    /**
     * Setting both minimum and maximum width to 0 collapses a column without removing it from the
     * model, so getValueAt with that model index still returns the hidden value. The width
     * settings are lost whenever the model fires a structure change, which is why the search
     * methods repeat these calls.
     */
    private void HideColumn(int iColumn){
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).
				setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).
				setMinWidth(0);
    }
    
    /**
     * Sends the clicked item to the calling screen. The branch is chosen by flag, then FormName
     * (and, for the normal-sale branch, a null strTransactionNumber). Each branch passes column
     * values by model index in the order that screen's addRow expects, recalculates its totals,
     * clears submitFlag and closes the lookup. A timed-out session skips all branches and shows
     * the re-login screen instead.
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
    	String data [] = null;
    	Store storeObj = new Store();storeObj.getTransactionSettings();
		int defaultQty =  (int)storeObj.getDefaultQty();
    	// A CAS row is first copied into an Item and saved, so the item exists in the local
    	// database before the calling screen adds it. Empty tax, discount, size, royalty, color,
    	// vendor and tax-inclusive values are stored as the text "null"; an empty style is stored
    	// as a real null.
    	if (itemFetchedFromCAS){
    		Item item=new Item();
    		// getSelectedRow returns -1 when nothing is selected; data then stays null and the
    		// save is skipped.
    		if(jTable1.getSelectedRow()>= 0){
    			data=(String[])lCASItemData.get(jTable1.getSelectedRow());
    	 	}
    		
    		// CAS rows use a wider layout than the table: the name is at index 10, price at 2,
    		// department, category and sub-category at 18 to 20, item type at 36 and quantity at
    		// 35.
    		if(data!= null && data.length>0){
		    	item.setItemID(data[0]);
			   	item.setUPC(data[1]);
			   	item.setName(data[10]);
			   	item.setSellingPrice(data[2]);
			   	item.setDepartment(data[18]);
				item.setCategory(data[19]);
				item.setSubCategory(data[20]);
				if (data[5] != null && data[5].length() > 0  ){
						item.setTax(data[5]);
				}else{
						item.setTax("null");
				}
				
				if (data[3] != null && data[3].length() > 0  ){
					item.setDiscount(data[3]);
				}else{
					item.setDiscount("null");
				}
				
				item.setItemType(data[36]);
				if ((data[25].equals("null"))||(data[25].equals("")) )	{
					item.setRoyalty("null");
			   	}else{
			   		item.setRoyalty(data[25]);
			   	}
				item.setQuantity(data[35]);
			   	item.setTaxRate1(data[6]);
			   	item.setTaxRate2(data[7]);
				if(data[29] != null && data[29].length()>0){
					item.setSize(data[29]);
				}else{
					item.setSize("null");
				}
			   	if ((data[30].equals("null"))||(data[30].equals("")) )	{
					item.setStyle(null);
			   	}else{
			   		item.setStyle(data[30]);
			   	}
			   	if ((data[31].equals("null"))||(data[31].equals("")) )	{
					item.setColor("null"); 
			   	}else{
			   		item.setColor(data[31]);
			   	}
			   	if ((data[24].equals("null"))||(data[24].equals("")) )	{
					item.setVendor("null");
			   	}else{
			   		item.setVendor(data[24]);
			   	}
			   	item.setCostPrice(data[11]);
			   	if ((data[12].equals("null"))||(data[12].equals("")) )	{
					item.setTaxInc("null");
			   	}else{
			   		item.setTaxInc(data[12]);
			   	}
			   	// Marks the saved item as not coming from a message queue update before saveData
			   	// writes it.
			   	item.setJms(false);
			   	item.saveData();
			   	System.out.println("New Item Data From CAS is inserted into LOCAL POS");
			}
    	}
    	if(!UserManagement.getInstance().sessionTimedout()){
	        parent.setVisible(true);
	        parent.setEnabled(true);
	        parent.setVisible(true);
	        
	        // Hot-key assignment only needs the item name. A blank name is passed as "", anything
	        // else upper-cased, to match the upper-cased names used elsewhere on that screen.
	        if(flag){
	        	String name =jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();  
	        	if (name != null && name.trim().length() > 0) {
	        		name = name.toUpperCase();
				} else {
					name = "";
				}
	        	((JFrameHotKeys)parent).setCustomText(name);
				((JFrameParent)parent).submitFlag = false;
	            parent.setVisible(true);
	            parent.setWindowFull(graphicsDevice);
	            this.dispose();
	        }else if(strTransactionNumber==null && FormName.equals("JFrameNormalSale")){
	        	((JFrameNormalSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString(),
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
	        	((JFrameNormalSale)parent).CalculateTotals();
	            ((JFrameParent)parent).submitFlag = false;
	            // Normal-sale path: the parent gets the item, recalculates totals, returns to full
	            // screen and takes focus back before this window closes.
	            parent.setVisible(true);
	            parent.setWindowFull(graphicsDevice);
	            ((JFrameNormalSale)parent).setCustomFocus();
	            this.dispose();        
	        }else if(FormName.equals("JFrameRefundSale")){
	        	System.out.println("Test inside refundsale loop ");
	        	((JFrameRefundSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
	        	((JFrameRefundSale)parent).CalculateTotals();
	            ((JFrameParent)parent).submitFlag = false;
	            parent.setVisible(true);
	            parent.setWindowFull(graphicsDevice);
	            this.dispose();        
	        }else if(FormName.equals("JFrameRefund")){
	        	((JFrameRefundSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
													jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),
													jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(), 
													jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());

					((JFrameRefundSale)parent).CalculateTotals();
					((JFrameParent)parent).submitFlag = false;
					// Refund path: the item is added and totals recalculated through the
					// refund-sale type, and focus is restored through the refund type.
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					((JFrameRefund)parent).setCustomFocus();
					this.dispose();
				
	        }
			else if(FormName.equals("JFrameRefundVerified")){
	        	// The verified-refund path asks the parent whether this item id may be added from
	        	// the receipt. If not, the message explains why and nothing is added, but totals,
	        	// focus and closing still happen in both cases.
	        	if (((JFrameRefund)parent).checkAddingInRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString())){
	        		((JFrameRefund)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), 
	        									  jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), 
												  jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
												  jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),
												  jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(), 
	      									  	  jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());		  
	        	}else{
	        		JOptionPane.showMessageDialog(this,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
	        	}
				((JFrameRefund)parent).CalculateTotals();
				((JFrameRefund)parent).submitFlag = false;
				((JFrameRefund)parent).setVisible(true);
				((JFrameRefund)parent).setWindowFull(graphicsDevice);
				((JFrameRefund)parent).setCustomFocus();
				this.dispose();				
	        }else if (FormName.equals("jFrameExchangeSale")){
	    		// Exchange screen: lRefundverSaleFlag from setSalesType chooses the refund side
	    		// (this branch) or the sale side (the else branch). Both sides show the same limit
	    		// checks and end in the same totals and refund-flag update.
	    		if (lRefundverSaleFlag){
	    		    // With the sales-verified box shown and ticked, refunds are capped by the
	    		    // receipt. For example, a maximum of 3 refundable units with 3 already on the
	    		    // screen blocks the item; with 2 on the screen it continues. A blocked item
	    		    // recalculates totals, closes the lookup and returns before the final
	    		    // item-sold update.
	    		    if (((JFrameExchangeSale)parent).jCheckBoxSalesVerified.isVisible() &&
	     	    			((JFrameExchangeSale)parent).jCheckBoxSalesVerified.isSelected()){
	     	    		int maxQuantityAllowed = TransactionFactory.getInstance().getTotalMaxRefundedQty();
	     	    		getLogger().debug("Maximum quantity allowed to refund = "+ maxQuantityAllowed);
	     	    		int iTotalItemQty = ((JFrameExchangeSale)parent).getTotalItemQty();
	     	    		if (maxQuantityAllowed <= iTotalItemQty){
	     	    			JOptionPane.showMessageDialog(getParent(),"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
	     	       			((JFrameExchangeSale)parent).CalculateTotals();
	     					((JFrameExchangeSale)parent).setRefundFlags(true);
	     					((JFrameParent)parent).submitFlag = false;
	     					((JFrameExchangeSale)parent).setCustomFocus();
	     					this.dispose();    	
	     					return;
	     	    		}
	    		    }    		
    				// A second gate: if the parent rejects this item id for the refund while the
    				// refund flag and the verified box are both set, the same message is shown and
    				// the method returns without adding.
    				if (!((JFrameExchangeSale)parent).checkAddItemOnRefund(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString())) {
  	        			if ( ((JFrameExchangeSale)parent).getRefundFlag()&& ((JFrameExchangeSale)parent).jCheckBoxSalesVerified.isSelected()){
  	        			JOptionPane.showMessageDialog((JFrameExchangeSale)parent,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
  	       				((JFrameExchangeSale)parent).CalculateTotals();
 					((JFrameExchangeSale)parent).setRefundFlags(true);
 					((JFrameParent)parent).submitFlag = false;
 					((JFrameExchangeSale)parent).setCustomFocus();
 					this.dispose();    	
 					return;
  	        		}
	        	}    				
    				// verifyItemData from setSalesType selects the checked path, which passes the
    				// transaction's discount and coupon lists to ProductHunter so they can be
    				// applied to the row. Otherwise the row is added directly as a Refund line
    				// with quantity "1", or the weighed quantity, and a 1-based position taken
    				// from the selected table row.
    				if (verifyItemData)
        			{
		        		DiscountDetails discountDetails=new DiscountDetails();
        				ArrayList disclist=discountDetails.getDiscountsPerTransaction();
        				CouponDetails coupondetail=new CouponDetails();
        				List<String[]> coupanlist=coupondetail.getCouponsPerTransaction();
		        		ProductHunter.getSearchTransaction((JFrameExchangeSale)parent).addRowOnCheck(disclist, 
		        										coupanlist ,
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), //tax1
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), //tax2
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(), //mintaxable
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString(), //mintaxable2
		        										  jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), //itemid
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), //itemName
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), //upc
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), //sellingPrice
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), //discountId
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), //discountRate
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), //taxid
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), //Dependant
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString(), //cost price
		    											  "0",
		    											  "0",
		    											  jTable1.getValueAt(jTable1.getSelectedRow(), 15).toString()); //disc type       													  
        			}
    				else
    				{
	    				((JFrameExchangeSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), 
								  jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
								  isWeighedItem ? quantity : "1",
								  "0",
								  "0",		
								  jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString(),
								  SalesType.Refund,
								  jTable1.getValueAt(jTable1.getSelectedRow(), 15).toString(),
								  Integer.toString(jTable1.getSelectedRow() + 1),
								  "0",
								  "0",		
								  jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString()); 
    				}
    				
			
	    		}
	    		else
	    		{
		    	    // The sale side of the exchange applies the same receipt-limit and item checks
		    	    // as the refund side before adding.
		    	    if (((JFrameExchangeSale)parent).jCheckBoxSalesVerified.isVisible() &&
	    	    			((JFrameExchangeSale)parent).jCheckBoxSalesVerified.isSelected()){
	    	    		int maxQuantityAllowed = TransactionFactory.getInstance().getTotalMaxRefundedQty();
	    	    		getLogger().debug("Maximum quantity allowed to refund = "+ maxQuantityAllowed);
	    	    		int iTotalItemQty = ((JFrameExchangeSale)parent).getTotalItemQty();
	    	    		if (maxQuantityAllowed <= iTotalItemQty){
	    	    			JOptionPane.showMessageDialog(getParent(),"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
	    	       			((JFrameExchangeSale)parent).CalculateTotals();
	    					((JFrameExchangeSale)parent).setRefundFlags(true);
	    					((JFrameParent)parent).submitFlag = false;
	    					((JFrameExchangeSale)parent).setCustomFocus();
	    					this.dispose();    	
	    					return;
	    	    		}
	    		    }
    				if (!((JFrameExchangeSale)parent).checkAddItemOnRefund(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString())) {
  	        			if ( ((JFrameExchangeSale)parent).getRefundFlag()&& ((JFrameExchangeSale)parent).jCheckBoxSalesVerified.isSelected()){
  	        			JOptionPane.showMessageDialog((JFrameExchangeSale)parent,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
  	       				((JFrameExchangeSale)parent).CalculateTotals();
 					((JFrameExchangeSale)parent).setRefundFlags(true);
 					((JFrameParent)parent).submitFlag = false;
 					((JFrameExchangeSale)parent).setCustomFocus();
 					this.dispose();    	
 					return;
  	        		}
  	    			}
    				// The serial prompt is a separate, non-modal window, so the line below adds
    				// the item as a Sales line at once. The serial details reach the parent later,
    				// when that prompt's Save is pressed.
    				displaySerializationPrompt(); 
    			((JFrameExchangeSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(), 
	    								   jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
	    								   isWeighedItem ? quantity : "1",
	    								   "0",
		    							   "0",
		    							   jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString(),
		    							   SalesType.Sales,
		    							   jTable1.getValueAt(jTable1.getSelectedRow(), 15).toString(),
		    							   Integer.toString(jTable1.getSelectedRow() + 1),
		    							   "0",
		    							   "0",		
										   jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString()); 
	    			
	    		}   
	    		((JFrameExchangeSale)parent).CalculateTotals();
				((JFrameExchangeSale)parent).setRefundFlags(true);
				((JFrameParent)parent).submitFlag = false;
				((JFrameExchangeSale)parent).setCustomFocus();
				// Both exchange sides close the lookup here only after totals are recalculated and
				// the refund flags are set on the parent.
				this.dispose();    	
    			
	        }else if(FormName.equals("jFrameFunctionKeys")){
	           	
	        	// Function-key assignment only needs the item id and name, plus the key number
	        	// given to the constructor.
	        	String lItemID = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
	        	String lItemName = jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();
	        	((JFrameFunctionKeys)parent).setCustomText(lItemID,lItemName,mFunctionKeyNumber);
	           	((JFrameParent)parent).submitFlag = false;
	           	parent.setVisible(true);
	           	parent.setWindowFull(graphicsDevice);
	           	this.dispose();
	        }
    	}else{
    		// A timed-out session sends the user to the re-login screen and closes the lookup
    		// without adding the item.
    		UserManagement.getInstance().reLoginScreen();
    		this.dispose();
    	}
    	// Runs on every click path except the early returns in the exchange branch, including
    	// after the lookup has been disposed. It casts parent to JFrameExchangeSale.
    	TransactionFactory.getInstance(((JFrameExchangeSale)parent)).setTotalItemSold();
    }
    /**
     * Resets the form: each drop-down model is emptied and reloaded from the database, so the
     * selection returns to the blank first entry. It then clears the three text fields and drops
     * every result row. A timed-out session goes to re-login instead.
     */
    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){

    		String strNull = "";


			// removeAllElements must run before the loader, because the loaders only append and
			// would otherwise duplicate every entry.
			DefaultComboBoxModel myCombomodel = (DefaultComboBoxModel)jComboDept.getModel();
			myCombomodel.removeAllElements();
			loadDepartmentCombo();
			myCombomodel = (DefaultComboBoxModel)jComboCat.getModel();
			myCombomodel.removeAllElements();
			loadCategoryCombo();
			jComboCat.validate();
			
			myCombomodel = (DefaultComboBoxModel)jComboSubCat.getModel();
			myCombomodel.removeAllElements();
			loadSubCategoryCombo();
			jComboSubCat.validate();
	
			myCombomodel = (DefaultComboBoxModel)jComboVendor.getModel();
			myCombomodel.removeAllElements();
			loadVendorCombo();
	        jComboVendor.validate();
	        
			myCombomodel = (DefaultComboBoxModel)jComboColor.getModel();
	        myCombomodel.removeAllElements();		
			loadColorCombo();
	        jComboColor.validate();
	        myCombomodel = (DefaultComboBoxModel)jComboSize.getModel();
	        myCombomodel.removeAllElements();

	        loadSizeCombo();
	        jComboSize.validate();
	        myCombomodel = (DefaultComboBoxModel)jComboStyle.getModel();
	        myCombomodel.removeAllElements();

	        loadStyleCombo();
	        jComboStyle.validate();
	        
	        myCombomodel = (DefaultComboBoxModel)jComboBrand.getModel();
	        myCombomodel.removeAllElements();
	        loadBrandCombo();
	        jComboBrand.validate();
	        
	        myCombomodel = (DefaultComboBoxModel)jComboSeason.getModel();
	        myCombomodel.removeAllElements();
	        loadSeasonCombo();
	        jComboSeason.validate();
	        
	        jTextField1.setText("");
	        jTextField1.validate();
	        jTextField2.setText("");
	        jTextField2.validate();
	        jTextField3.setText("");
	        jTextField3.validate();
	        // setRowCount(0) empties the same Vector that rows refers to, so the next search
	        // starts from an empty list.
	        tableModel.setRowCount(0);
    	}else{
    		UserManagement.getInstance().reLoginScreen();
    		this.dispose();
    	}
    }
    
    /**
     * Like setKeyBoardData, but it does not create the keyboard, so it needs a constructor that
     * built one.
     */
    public void setData(JTextField field){  
         jFrameKeyboard._setData(field);
         jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
         jFrameKeyboard.setVisible(true);
     }

    /**
     * Back-navigation handler. Every branch restores the parent the same way: clear submitFlag,
     * show it, make it full screen and dispose. Only the normal-sale case also gives focus back to
     * the sale screen.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()){
    		
    		System.out.println(" FormName in the back button " + FormName);
    		if(FormName.equals("JFrameNormalSale")){
		        ((JFrameParent)parent).submitFlag = false;
		        parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				((JFrameNormalSale)parent).setCustomFocus();
				this.dispose();        
    		}else if(!flag && !FormName.equals("JFrameHotKeys")){

				 if(strTransactionNumber!= null && FormName.equals("JFrameRefundSale")){
					 System.out.println(" From refund sale ");
					 ((JFrameParent)parent).submitFlag = false;
			         parent.setVisible(true);
					 parent.setWindowFull(graphicsDevice);
					 this.dispose();   
					 
				 }
				else if(strTransactionNumber!= null && FormName.equals("JFrameRefundVerified")){
					System.out.println(" From refund sale Verified ");
					((JFrameParent)parent).submitFlag = false;
			         parent.setVisible(true);
					 parent.setWindowFull(graphicsDevice);
					 this.dispose();   
						
				}else if(strTransactionNumber!= null && FormName.equals("JFrameExchangeSale")){
			         ((JFrameParent)parent).submitFlag = false;
				 parent.setVisible(true);
				 parent.setWindowFull(graphicsDevice);
				 this.dispose();  
				 }
				 else{
					((JFrameParent)parent).submitFlag = false;
			         parent.setVisible(true);
					 parent.setWindowFull(graphicsDevice);
					this.dispose();
				}        
			}else{
				System.out.println("Hot keys flag  " + flag);
					((JFrameParent)parent).submitFlag = false;
			         parent.setVisible(true);
					 parent.setWindowFull(graphicsDevice);
					 this.dispose();    
			}
    	}else{
    		UserManagement.getInstance().reLoginScreen();
    		this.dispose();
    	}
    }
    
    /**
     * Normalises a cost value for the table. Null, blank or the text "null" become "0"; anything
     * else is returned trimmed, for example " 12.50 " becomes "12.50".
     */
    public String getUnitCost(String pStr){
    	if (pStr == null || pStr.trim().length() <= 0 || pStr.trim().equalsIgnoreCase("null")) {
			pStr = "0";
		}else{
			pStr = pStr.trim();
		}
        return pStr;
    }
	    
	/**
	 * Rebuilds the result rows from the list returned by Item.getData. Price-book prices, keyed by
	 * UPC, override list prices, and the customer id is used only when the parent is an exchange
	 * sale. Any exception is logged and the table keeps whatever rows were added before it.
	 */
	public void customSerach(String searchkey){
	        try{
	        	String lItemID = null;
	        	String lUPC = null;
	        	String lSellingPrice = null;
	        	String lDiscountID = null;
	        	String lDiscountRate = null;
	        	String lTaxID = null; 
	        	String lTaxRate1 = null;
	        	String lTaxRate2 = null;
	        	String lDependant = null;
	        	String lMinTaxable = null;
	        	String lItemName = null;
	        	String lCostPrice = null;
	        	String lColumnName = null;
	        	String lSize = null; 
	    		String lStyle = null;
	    		String lColor = null;  
	    		String lDiscountType = "";
	    		  int lPriceBookId = -1;
	    		 String lMinTaxable2 = null;
	        	Item item = new Item();
	        	DiscountDetails discount=new DiscountDetails();

		        ArrayList aList = item.getData("department", "laptop");

			    // Price-book selling prices keyed by UPC. A UPC found here replaces the list price
			    // in column 2 of the item row.
			    Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice(
			    		parent instanceof JFrameExchangeSale ? 
			    				((JFrameExchangeSale)parent).jTextFieldCustomerID.getText():"");
			
					
				if(aList != null){
					System.out.println("aListhi : "+aList.size());
					// Clears the model's own data Vector, so old results disappear before the new
					// rows are appended.
					rows.removeAllElements();
					Iterator listIterator = aList.iterator();
					boolean flagAddItem = false ;
					try{
						int count=0;
			        	while(listIterator.hasNext()){
			        		flagAddItem = true;
			        		String[] data = (String[]) listIterator.next();
							lItemID = data[0];
							lUPC = data[1];
							lDiscountType = data[16];
							try{
								// If reading the price throws, flagAddItem turns false and that
								// item is left out. The flag is set back to true at the top of the
								// next item.
								if(htPriceList !=null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1])){
									lSellingPrice =  htPriceList.get(data[1]);
								}else{
									lSellingPrice = data[2];
								}
							}catch (Exception e){
								flagAddItem = false;
								Constants.logger.debug("selling price for itemId ["+lItemID+"] could not fetched.");
							}
							
							// Discount id and rate come from getPriceBookedDiscount with the
							// current price book id, rather than directly from columns 3 and 4.
							lPriceBookId = discount.getPricebookIdPerTransaction("");
							String[] lDiscount = item.getPriceBookedDiscount(data[3],data[4], lPriceBookId);
							lDiscountID = lDiscount[0];
							lDiscountRate = lDiscount[1];
							lTaxID = data[5]; 
							try{
								// Column 12 is the tax-inclusive flag. When it is "1" or "true"
								// (case-insensitive) both tax rates are set to "0", so tax already
								// inside the price is not added again.
								if (data[12] != null
										&& (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) {
									lTaxRate1 = "0";
									lTaxRate2 = "0";
								} else {
									lTaxRate1 = data[6];
									lTaxRate2 = data[7];
								}
							} catch(Exception lExp){
								lTaxRate1 = data[6];
								lTaxRate2 = data[7];
							}

							lDependant = data[8];
							lMinTaxable = data[9];
							lMinTaxable2 = data[17];
							lItemName = data[10];
							lCostPrice = getUnitCost(data[11]);
	    						
	    						// Missing size, style and color show as "N/A" instead of null, so
	    						// the visible cells are never empty.
	    						if(data[13] != null){
									lSize = data[13];
								}else{
									lSize = "N/A";
								}
	    						if(data[14] != null){
									lStyle = data[14];
								}else{
									lStyle = "N/A";
								}
								if(data[15] != null){
									lColor = data[15];
								}else{
									lColor = "N/A";
								}

							if (flagAddItem){
								addRow(lItemID,lUPC,lItemName,lSellingPrice,lDiscountID,lDiscountRate,lTaxID,lTaxRate1,lTaxRate2,lDependant,lMinTaxable,lCostPrice,lSize,lStyle,lColor,lDiscountType,"0","0",lMinTaxable2);
							}
			        	}
					}catch(Exception e){
						Constants.logger.debug("Some exception occur at item Lookup in serching the item");
					}
					// addRow fires a structure change for every row, which rebuilds the columns,
					// so hiding and fixed widths are applied again once all rows are in.
					HideColumn(0);
					HideColumn(4);
					HideColumn(5);
					HideColumn(6);
					HideColumn(7);
					HideColumn(8);
					HideColumn(9);
					HideColumn(10);
					HideColumn(11);
					HideColumn(15);
					setFixSize();
				}else{
					//show no data available meesage
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
					 // A null list means no data: the user is told and the table is emptied. An
					 // empty but non-null list only clears rows.
					 tableModel.setRowCount(0);
				}//end of if
		        }catch(Exception e){
		        	Constants.logger.debug("Exception ItemLookup "+e);
		        }		
	} 

	// keeps typed text inside the quoted SQL literal
	private static String escapeSqlValue(String value){
		// For example O'Brien\ becomes O''Brien\\. The % and _ characters are left as they are, so
		// when typed they still act as LIKE wildcards.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Builds a WHERE fragment from the filled filters. It starts with a space and each filter adds
	 * " and <alias>.<column> like '%value%'", so the caller can append it to a query that already
	 * has a WHERE clause. The aliases a, de, ca, sc, ve, co, st, si, br and se must exist in the
	 * query the fragment is appended to.
	 */
	public String getQueryString(){
		// With no filters the result is just " ", which adds nothing to the query. For example,
		// name "cola" and department "DAIRY" give "  and a.name like '%cola%' and de.name like
		// '%DAIRY%'".
		String query = " ";
		// A field counts as filled when its trimmed text is non-empty, but the untrimmed text is
		// what goes into the pattern, so leading spaces become part of the match.
		String itemid = (jTextField1.getText()!=null && jTextField1.getText().trim().length()!=0)? "%"+escapeSqlValue(jTextField1.getText())+"%" : null;
		if(itemid != null){
			query = query + " and a.itemid like '"+itemid+"'";
		}
		String itemupc = (jTextField2.getText()!=null && jTextField2.getText().trim().length()!=0)? "%"+escapeSqlValue(jTextField2.getText())+"%" : null;
		    	if(itemupc != null){
		    		query = query + " and a.upc like '"+itemupc+"'";
		       }
		    	String itemName = (jTextField3.getText()!=null && jTextField3.getText().trim().length()!=0)? "%"+escapeSqlValue(jTextField3.getText())+"%" : null;
		    	if(itemName != null){
		    		query = query + " and a.name like '"+itemName+"'";
		       }
		    	// The blank first combo entry fails the length test, so an unchosen drop-down adds
		    	// no filter. The value must be non-null, which holds while a loader has put at
		    	// least its blank entry in the model.
		    	String department = (jComboDept.getSelectedItem().toString() != null && jComboDept.getSelectedItem().toString().trim().length() != 0 && !jComboDept.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboDept.getSelectedItem().toString())+"%" : null;
		    	if(department != null){
		    		query = query + " and de.name like "+" '"+department+"'";
		       }
		    	String category = (jComboCat.getSelectedItem().toString() != null && jComboCat.getSelectedItem().toString().trim().length() != 0 && !jComboCat.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboCat.getSelectedItem().toString())+"%" : null;
		    	if(category != null){
		    		query = query + " and ca.description like '"+category+"'";
		       }
		    	String subcategory = (jComboSubCat.getSelectedItem().toString() != null && jComboSubCat.getSelectedItem().toString().trim().length() != 0 && !jComboSubCat.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboSubCat.getSelectedItem().toString())+"%" : null;
		    	if(subcategory != null){
		    		query = query + " and sc.description like '"+subcategory+"'";
		       }
		    	String vendor = (jComboVendor.getSelectedItem().toString() != null && jComboVendor.getSelectedItem().toString().trim().length() != 0 && !jComboVendor.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboVendor.getSelectedItem().toString())+"%" : null;
		    	if(vendor != null){
		    		query = query + " and ve.name like '"+vendor+"'";
		       }
		    	String color = (jComboColor.getSelectedItem().toString() != null && jComboColor.getSelectedItem().toString().trim().length() != 0 && !jComboColor.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboColor.getSelectedItem().toString())+"%" : null;
		    	if(color != null){
		    		query = query + " and co.description like '"+color+"'";
		       }
		    	String style = (jComboStyle.getSelectedItem().toString() != null && jComboStyle.getSelectedItem().toString().trim().length() != 0 && !jComboStyle.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboStyle.getSelectedItem().toString())+"%" : null;
		    	if(style != null){
		    		query = query + " and st.description like '"+style+"'";
		       }
		    	String size = (jComboSize.getSelectedItem().toString() != null && jComboSize.getSelectedItem().toString().trim().length() != 0 && !jComboSize.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboSize.getSelectedItem().toString())+"%" : null;
		    	if(size != null){
		    		query = query + " and si.description like '"+size+"'";
		    	}
		    	String brand = (jComboBrand.getSelectedItem().toString() != null && jComboBrand.getSelectedItem().toString().trim().length() != 0 && !jComboBrand.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboBrand.getSelectedItem().toString())+"%" : null;
		    	if(brand != null){
		    		query = query + " and br.description like '"+brand+"'";
		       }
		    	String season = (jComboSeason.getSelectedItem().toString() != null && jComboSeason.getSelectedItem().toString().trim().length() != 0 && !jComboSeason.getSelectedItem().toString().equalsIgnoreCase("- SELECT -"))? "%"+escapeSqlValue(jComboSeason.getSelectedItem().toString())+"%" : null;
		    	if(season != null){
		    		query = query + " and se.description like '"+season+"'";
		       }
		    	return query;
		}
	/**
	 * Main search path, used by the Search button and after a CAS fetch. It reads the customer id
	 * from the parent, so the parent must be a JFrameExchangeSale. It runs inside an Item
	 * transaction that the finally block always ends, even after an error. Each item is priced
	 * through the price-book details for this store and venue before its row is added.
	 */
	public void customSerach(){
		Item item = new Item();
        try{
        	String lItemID = null;
        	String lUPC = null;
        	String lSellingPrice = null;
        	String lDiscountID = null;
        	String lDiscountRate = null;
        	String lTaxID = null; 
        	String lTaxRate1 = null;
        	String lTaxRate2 = null;
        	String lDependant = null;
        	String lMinTaxable = null;
        	String lItemName = null;
        	String lCostPrice = null;
        	String lColumnName = null;
        	String lSize = null; 
    		String lStyle = null;
    		String lColor = null;  
    		String lDiscountType = "";
    		String storeId = "";
    		String venueId = "";
    		String lMinTaxable2 = null;
			String customerNumber = ((JFrameExchangeSale)parent).jTextFieldCustomerID.getText();
			ItemTableHandler itemTable = new ItemTableHandler();
	        	// beginTransaction pairs with endTransaction in the finally block; errors from
	        	// endTransaction are swallowed so they do not hide the search result.
	        	item.beginTransaction();
	        	DiscountDetails discount=new DiscountDetails();
					 ArrayList aList = new ArrayList();	
					// Local rows are fetched with the "ALL" query plus the filter fragment; CAS
					// rows are reused from lCASItemData without another query.
					if(!itemFetchedFromCAS){
					 String queryString = getQueryString();
					 aList = item.getData("ALL", queryString);		
						
					}else{
						aList = lCASItemData;
					}
									
							
				    Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice(
				    		parent instanceof JFrameExchangeSale ? 
				    				((JFrameExchangeSale)parent).jTextFieldCustomerID.getText():"");
				
						
					if(aList != null){
						System.out.println("aListhi : "+aList.size());
						rows.removeAllElements();
						Iterator listIterator = aList.iterator();

						boolean flagAddItem = false ;
						try{
							int count=0;
							// Finds this register's store and venue for price-book lookups. Only
							// the first row is used; if none comes back both stay "", and the
							// lookup gets empty ids.
							String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '"+UserManagement.getInstance().getRegisterID()+"' and r.storeid = s.storeid";
							ArrayList dataList = itemTable.getData(str);
							if(dataList != null && dataList.size() > 0){
								storeId = ((String[]) dataList.get(0))[0];
								venueId = ((String[]) dataList.get(0))[1];
							}
				        	while(listIterator.hasNext()){
				        		flagAddItem = true;
				        		String[] data = (String[]) listIterator.next();
								lItemID = data[0];
								lUPC = data[1];
								
								try{
									if(htPriceList !=null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1])){
										lSellingPrice =  htPriceList.get(data[1]);
									}else{
										lSellingPrice = data[2];
									}
								}catch (Exception e){
									flagAddItem = false;
									Constants.logger.debug("selling price for itemId ["+lItemID+"] could not fetched.");
								}
								PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
								// The price-book lookup takes the UPC, the price chosen above, the
								// customer, the store and the venue. Its selling price always
								// replaces the current one, written by Double.toString, so "5"
								// becomes "5.0".
								priceBookDetailsBean = itemTable.getPriceBookeDetails(lUPC, lSellingPrice, customerNumber, storeId, venueId);
								lSellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
								
								// A null discount id from the price book becomes "", a null rate
								// becomes "0", and a null discount type falls back to the item
								// row.
								if(priceBookDetailsBean.getDiscountId() != null ){
									lDiscountID = Long.toString(priceBookDetailsBean.getDiscountId());
								}else{
									lDiscountID = "";
								}
								if(priceBookDetailsBean.getDiscountRate() != null){
									lDiscountRate = Double.toString(priceBookDetailsBean.getDiscountRate());
								}else{
									lDiscountRate = "0";
								}
								if(priceBookDetailsBean.getDiscountType() != null){
									lDiscountType = Integer.toString(priceBookDetailsBean.getDiscountType());
								}else{
									// CAS rows keep the discount type at index 35 and the second
									// min-taxable value at index 37, while local rows keep them at
									// 16 and 17, so the source flag chooses the index.
									if(itemFetchedFromCAS){
										lDiscountType = data[35];
									}else{
										lDiscountType = data[16];
									}
								}
								lTaxID = data[5]; 
								try{
									if (data[12] != null
											&& (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) {
										lTaxRate1 = "0";
										lTaxRate2 = "0";
									} else {
										lTaxRate1 = data[6];
										lTaxRate2 = data[7];
									}
								} catch(Exception lExp){
									lTaxRate1 = data[6];
									lTaxRate2 = data[7];
								}

								lDependant = data[8];
								lMinTaxable = data[9];
								if(itemFetchedFromCAS){
									lMinTaxable2 = data[37];
								}else{
									lMinTaxable2 = data[17];
								}
								lItemName = data[10];
								lCostPrice = getUnitCost(data[11]);
		    						
		    						if(data[13] != null){
										lSize = data[13];
									}else{
										lSize = "N/A";
									}
		    						if(data[14] != null){
										lStyle = data[14];
									}else{
										lStyle = "N/A";
									}
									if(data[15] != null){
										lColor = data[15];
									}else{
										lColor = "N/A";
									}

								if (flagAddItem){
									addRow(lItemID,lUPC,lItemName,lSellingPrice,lDiscountID,lDiscountRate,lTaxID,lTaxRate1,lTaxRate2,lDependant,lMinTaxable,lCostPrice,lSize,lStyle,lColor,lDiscountType,"0","0",lMinTaxable2);
								}
				        	}
						}catch(Exception e){
							e.printStackTrace();
							Constants.logger.debug("Some exception occur at item Lookup in serching the item");
						}
						// Unlike customSerach(String), this also hides column 16, the second
						// min-taxable value.
						HideColumn(0);
						HideColumn(4);
						HideColumn(5);
						HideColumn(6);
						HideColumn(7);
						HideColumn(8);
						HideColumn(9);
						HideColumn(10);
						HideColumn(11);
						HideColumn(15);
						HideColumn(16);
						setFixSize();
					}else{
						//show no data available meesage
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
						 tableModel.setRowCount(0);
					}//end of if
		}catch(Exception e){
        	Constants.logger.debug("Exception ItemLookup "+e);
        }finally{
    		try{item.endTransaction();}catch(Exception e){}
    	}
	}

    /**
     * Every close path ends here, including Cancel, a row click, re-login and the window close
     * button. It re-enables the parent, clears its submitFlag and shows it before releasing this
     * window.
     */
    @Override
	public void dispose() {
    	parent.setEnabled(true);
        ((JFrameParent)parent).submitFlag = false;
        parent.setVisible(true);
        super.dispose();
    }

    /**
     * dispose already restores the parent; the lines after it repeat the same restore.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
    	this.dispose();
		parent.setEnabled(true);
		((JFrameParent)parent).submitFlag = false;
		parent.setVisible(true);
	}
    
    /**
     * Any exception from the CAS search is printed and otherwise ignored, leaving the lookup open.
     */
    private void jButtonSearchCASActionPerformed(java.awt.event.ActionEvent evt) {
		try {

			customSearchCAS();
		} catch (Exception e) {
					e.printStackTrace();				}

    	
		
	}//end of jButtonSearchCASActionPerformed()
    
    /**
     * Starts a CAS item search. It needs the server location, database name and user name in
     * posConnectionDetails; if any is missing or empty the user is told and nothing is sent. The
     * search also runs only when pos.code.active.key, trimmed and upper-cased, equals "YES";
     * otherwise the method returns with no message.
     */
    public void customSearchCAS() throws Exception{
       try{
    	   UserManagement lUserManagement = UserManagement.getInstance();		
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			Properties lProperties = Constants.posConnectionDetails;
			
			Constants.logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null
					|| lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null
					|| lProperties.getProperty("server.db.name").length() == 0
					|| lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0) {
						// show message							
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
						return;
					} else {
						if (lProperties.getProperty("pos.code.active.key") != null
								&& lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
							
							serverDBLocation = lProperties.getProperty("server.db.location");
							serverDBName = lProperties.getProperty("server.db.name");
							serverDBUserName = lProperties.getProperty("server.db.user.name");
							serverDBPassword = lProperties.getProperty("server.db.user.password");
							Security.addProvider(new SunJCE());
							// Name, user and password are stored encrypted and decrypted here; the
							// location is used as stored.
							serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
							serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
							serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

							String queryString = getQueryString();
							// Request layout the CAS processor reads by position: 0 location, 1
							// database name, 2 user, 3 password, 4 merchant id, 5 register id, 6
							// empty, 7 the same filter fragment the local search uses.
							String lRequestData[] = new String[8];
							lRequestData[0] = serverDBLocation;
							lRequestData[1] = serverDBName;
							lRequestData[2] = serverDBUserName;
							lRequestData[3] = serverDBPassword;
							lRequestData[4] = lUserManagement.getMerchantID();
							lRequestData[5] = lUserManagement.getRegisterID();
							lRequestData[6] = "";
							lRequestData[7] = queryString; 
							// Clears the stop signal left by an earlier empty search, so the wait
							// loop in searchInCAS can run again.
							killThread=false;
							testflag = true;
							// Restores the shared model, because a search that ended without data
							// replaced the table model with an empty one.
							jTable1.setModel(tableModel);
							searchInCAS(lRequestData);

						}
					}

       }catch(Exception exp){
    	   Constants.logger.error("Exception in getting Connection from CAS",exp);
       }
    }
    
    /**
     * Retry counter for searchInCAS. Nothing sets it back to 0, so the allowance of two retries
     * counts across all searches made from this window.
     */
    int count=0;
    /**
     * Fetches CAS rows for the request on the calling thread, then acts on the processor's status.
     * Below 0 means no connection, 0 means no data, and both show a message and reset the status
     * to 0. A positive status shows the rows at once if the list is already filled. Otherwise it
     * waits 8 seconds per pass and retries through recursion up to two times before giving up.
     */
    public void searchInCAS(final String[] requestData){
    	int timeout = 8000;
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		try{
			lCASItemData = lRequestProcessor.getQOHDataFromCASInPOS(requestData);
		}catch(Exception exp){
			Constants.logger.error("Exception in fetching Data from CAS", exp);
		}
		if(lRequestProcessor.getCasConnectionStatus() < 0){
			//Show the connection error flag
			
			JOptionPane.showMessageDialog(this, "Unable to connect to CAS.");
			lRequestProcessor.setCasConnectionStatus(0);
		}else if(lRequestProcessor.getCasConnectionStatus() == 0){
			JOptionPane.showMessageDialog(this, "Sorry data is not found.");
			lRequestProcessor.setCasConnectionStatus(0);
		}else{
			// Background reader. If the CAS list has rows it marks the data as CAS data and
			// rebuilds the table through customSerach(). If the list is empty it sets killThread,
			// which ends the wait loop.
			final Thread reader = new Thread("reader"){
				@Override
				public void run(){
					String lDiscountType = "";
					String lPriceBookId = "";
					 DiscountDetails discount=new DiscountDetails();
					 Item item = new Item();
					try{
						if(lCASItemData != null && !lCASItemData.isEmpty()){
							rows.removeAllElements();
							itemFetchedFromCAS = true;
							killThread = false;
							customSerach();
						}else if(lCASItemData.isEmpty()){
							try{
								Thread.currentThread().setPriority(MIN_PRIORITY);
								killThread = true;
								rows.removeAllElements();
							}catch(Exception exp){
								Constants.logger.error("Exception in setting Priority Thread", exp);
							}
						
						}
					}catch(Exception exp){
						Constants.logger.error("Exception in Running Thread",exp);
					}
				}
			};
			new Thread("interruptor") {
				@Override
				public void run() {

					reader.interrupt();
				}
			};
			
			try {
				while((!killThread)){
					if(killThread){
						continue;
					}
				// Data already present: the reader is interrupted before use, the table is rebuilt
				// from the CAS list and the loop ends.
				if ((lCASItemData != null && !lCASItemData.isEmpty())) {
					reader.interrupt();
					rows.removeAllElements();
					itemFetchedFromCAS = true;
					killThread = false;
					customSerach();
					break;
				}else{
					Thread.sleep(timeout);
					// count 0 and 1 both pass, so at most two retries start a reader and call
					// searchInCAS again; later passes only sleep and check whether the reader is
					// still alive.
					if(count<=1){
					count=count+1;
					reader.start();
					testflag = false;
					killThread = false;
					searchInCAS(requestData);
					}
					// Once the reader has finished, or was never started, there is nothing left to
					// wait for.
					if(!reader.isAlive()){
						break;
					}
				}
				}
				// Rows present and no stop signal means the table was filled, so nothing more is
				// shown. Otherwise the user is told the item was not found and the table is
				// cleared.
				if(!killThread && !lCASItemData.isEmpty()){
					return;
				}else{
					JOptionPane.showMessageDialog(this, "Connection terminated, unable to locate the item.");
				}

				jTable1.setModel(new DefaultTableModel());
				Thread.currentThread().interrupt();
				} catch (Exception exp) {
							Constants.logger.error("Exception in Delaying Thread",	exp);
						}
			}
    }
     
    /**
     * Builds a full item SELECT on tableName for one status and one filter. Every variant returns
     * the same 17 columns in the same order: item id, UPC, price, discount id, discount rate, tax
     * id, two tax rates, dependant, min taxable, name, cost, tax-inclusive flag, size, style,
     * color and discount type. That is the order customSerach reads from each row (price at 2,
     * tax-inclusive at 12, discount type at 16). IF(... is null ...) turns missing joins into ''
     * or 0, and dependant into 'false' or 'true'.
     */
    public String getRowDataFromCAS(String value, String columnName, String tableName,String lStatus){
		String sqlStr = null;

		// Named columns add the matching join and a LIKE '%value%' on that table's name or
		// description. value is placed in the SQL as given.
		if (columnName.equalsIgnoreCase("department")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN department dep ON a.departmentid= dep.departmentid " +
					"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
					"LEFT JOIN style sty ON a.StyleId= sty.StyleId "+
					" LEFT JOIN color col ON a.colorId= col.colorId "+
					" where a.Status='" + lStatus + "' and dep.name like '%"+value+"%' order by dep.departmentid ";
		}else if(columnName.equalsIgnoreCase("category")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN category cat ON a.CategoryID= cat.CategoryID " +
					"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
					"LEFT JOIN style sty ON a.StyleId= sty.StyleId "+
					" LEFT JOIN color col ON a.colorId= col.colorId "+
					" where a.Status='" + lStatus + "' and cat.description like '%"+value+"%' order by cat.CategoryID ";
		}else if(columnName.equalsIgnoreCase("subCategory")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN subcategory subcat ON a.SubCategoryID= subcat.SubCategoryID " +
					"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
					"LEFT JOIN style sty ON a.StyleId= sty.StyleId "+
					" LEFT JOIN color col ON a.colorId= col.colorId"+
					" where a.Status='" + lStatus + "' and subcat.description like '%"+value+"%' order by subcat.SubCategoryID ";
		}else if(columnName.equalsIgnoreCase("supplierName")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc, sze.description, sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN vendor ven ON a.SupplierName= ven.VendorCode " +
					"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
					"LEFT JOIN style sty ON a.StyleId= sty.StyleId "+
					" LEFT JOIN color col ON a.colorId= col.colorId"+
					" where a.Status='" + lStatus + "' and ven.name like '%"+value+"%' order by ven.VendorCode ";
		}else if(columnName.equalsIgnoreCase("size")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description, sty.description,col.description,b.discounttype  from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
					"LEFT JOIN style sty ON a.StyleId= sty.StyleId "+
					" LEFT JOIN color col ON a.colorId= col.colorId"+
					" where a.Status='" + lStatus + "' and sze.description like '%"+value+"%' order by sze.description ";
		}else if(columnName.equalsIgnoreCase("style")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN style sty ON a.StyleId= sty.StyleId "+
					"LEFT JOIN size sze ON a.SizeId= sze.SizeId " +
					"LEFT JOIN color col ON a.colorId= col.colorId"+
					" where a.Status='" + lStatus + "' and sty.description like '%"+value+"%' order by sty.description ";
		}else if(columnName.equalsIgnoreCase("color")){
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,colr.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN color colr ON a.ColorId= colr.ColorId " +
					"LEFT JOIN size sze  ON a.sizeId= sze.sizeid  LEFT JOIN style sty  ON a.styleId= sty.styleid"+
					" where a.Status='" + lStatus + "' and colr.description like '%"+value+"%' order by colr.description ";	
		}else if (columnName.equalsIgnoreCase("ALL")) {
			// "ALL" uses inner joins to category, sub-category, department and vendor, so items
			// without one of those are left out, and it appends value unchanged as the WHERE
			// fragment built by getQueryString.
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
					"if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
					"if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
					"if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
					"a.Name, a.CostPrice UnitCost,a.taxinc,si.description,st.description,co.description,b.discounttype from "+tableName+" a LEFT JOIN discount b"+
					" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
					"LEFT JOIN color co ON a.ColorId= co.ColorId " +
					"LEFT JOIN size si  ON a.sizeId= si.sizeid  LEFT JOIN style st  ON a.styleId= st.styleid,category ca," +
					"subcategory sc,department de,vendor ve" +
					" where a.departmentid=de.departmentid and a.categoryid=ca.categoryid and a.subcategoryid=sc.subcategoryid " +
					"and a.suppliername=ve.vendorcode" +
					" and a.Status='" + lStatus + "' "+value;	
				}
		else{
			// Any other columnName filters and sorts on that column of the item table. For
			// example, "UPC" with value "123" gives "... and a.UPC like '%123%' order by UPC".
			sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,"+
            "if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,"+
            "if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"+
            "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,"+
            "a.Name, a.CostPrice UnitCost,a.taxinc,sze.description ,sty.description,col.description,b.discounttype  from "+tableName+" a LEFT JOIN discount b"+
            " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid " +
            "LEFT JOIN size sze ON a.sizeid=sze.sizeid LEFT JOIN style sty ON a.styleid=sty.styleid " +
            "LEFT JOIN color col ON a.colorid=col.colorid " +
            "  where a.Status='" + lStatus + "' and a."+columnName+" like '%"+value+"%' order by "+columnName+"";
		}

		return sqlStr;
		
	}//end of getRowDataFromCAS
	
	/**
	 * Plain search against the local database. It clears the CAS flag so customSerach() runs the
	 * local query, and restores the shared model in case a failed CAS search replaced it.
	 */
	private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			itemFetchedFromCAS = false;
			jTable1.setModel(tableModel);
			customSerach();
			System.out.println("Hello in seach action");
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}//end of jButtonSearchActionPerformed(java.awt.event.ActionEvent evt)
				
	/**
	 * Appends one result row and refreshes the table. Firing a structure change rebuilds the
	 * columns from the model for every added row, so callers adding many rows reapply hidden
	 * columns and widths once afterwards. For example, 200 items cause 200 column rebuilds.
	 */
	public void addRow(String itemid, String UPC, String Name, 
			String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant,
			String MinTaxable, String pCostPrice,String pSize, String pStyle, String pColor, String lDiscountType, String calcTaxRate1, String calcTaxRate2,
			String minTaxable2) {
		Vector r = new Vector();
		r = createBlankElement(itemid, UPC, Name, SellingPrice, DiscountID,
				DiscountRate, TaxID, TaxRate1, TaxRate2, Dependant, MinTaxable, pCostPrice, pSize, pStyle, pColor, lDiscountType, calcTaxRate1, calcTaxRate2, minTaxable2);
		this.jTable1.addNotify();
		this.jTable1.revalidate();
		for (int row=0; row<tableModel.getRowCount(); row++)
		    for (int column=0; column<tableModel.getColumnCount(); column++) {
		        isCellEditable(row,column);
		    }
		// Appending to rows changes the model directly, because rows is the model's data Vector.
		this.rows.addElement(r);
		tableModel.fireTableStructureChanged();

	}

	/**
	 * Returns the row values in the column order declared in initComponents. A null or blank
	 * discount type is stored as "", so column 15 never holds null when click handlers call
	 * toString on it.
	 */
	public Vector createBlankElement(String itemid, String UPC, String Name,
			String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant,
			String MinTaxable, String pCostPrice,String pSize,String pStyle, String pColor,String lDiscountType, String calcTaxRate1, String calcTaxRate2,String minTaxable2) {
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
		if(lDiscountType != null && lDiscountType.trim().length()>0){
			t.addElement(lDiscountType);
		}else{
			t.addElement("");
		}
		t.addElement(minTaxable2);
		return t;
	}

	/**
	 * Lists every item from Item.getItemData, or shows a message when the list is null. Cost price
	 * is passed as null, so column 11 stays empty for these rows.
	 */
	public void setDataList() {
		Item item = new Item();
		ArrayList aList = item.getItemData();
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
						tempArr.getSize(), tempArr.getStyle(), tempArr.getColor(), tempArr.getDiscountType(), "0", "0",tempArr.getMinTaxable2());
			}// end of for
		}
	}// end of setDataList()

	/**
	 * Lists only the items of the given transaction, with the same null-list message and null cost
	 * price as the unfiltered version.
	 */
	public void setDataList(String strTransactionNumber) {
		Item item = new Item();
		ArrayList aList = item.getItemData(strTransactionNumber);
		if (aList == null) {
			JOptionPane.showMessageDialog(this, " No Data in table ");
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
						tempArr.getSize(), tempArr.getStyle(), tempArr.getColor(), tempArr.getDiscountType(), "0", "0",tempArr.getMinTaxable2());
			}// end of for
		}
	}// end of setDataList(String strTransactionNumber)

	/**
	 * Revalidates the table whenever the model reports a change.
	 */
	public void tableChanged(TableModelEvent e) {
		String msg = "";
        this.jTable1.revalidate();
		int f1 = e.getFirstRow();
		int f2 = e.getLastRow();
		int col = e.getColumn();
	}

	/**
	 * -1 is JTable's value for "no row" or "no column", so the selection is left alone in that
	 * case; otherwise exactly one cell is selected.
	 */
	public void selectCell(int row, int col) {
		if (row == -1 || col == -1) {
			return;
		}
		jTable1.setRowSelectionInterval(row, row);
		jTable1.setColumnSelectionInterval(col, col);
		return;
	} // end of selectCell(int row,int col)
 
    /**
     * Acts only when live support is available: it drops always-on-top from this window and
     * creates the support type selection window.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
    	if (Miscellaneous.isLiveSupportAvailable()){
    		this.setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
    	}
    }
    
    private void nonEditable(DefaultTableModel tableModel) {
		for (int row=0; row<tableModel.getRowCount(); row++)
		    for (int column=0; column<tableModel.getColumnCount(); column++) {
		        boolean value=tableModel.isCellEditable(row,column);
		    }
	}

	private boolean isCellEditable(int row,int column) {
		return false;
	}// end of isCellEditable(int row,int column)
	
	/**
	 * The refund flag chooses the refund or sale side of the exchange-screen click handling; the
	 * verify flag, used only on the refund side, chooses the discount- and coupon-aware
	 * ProductHunter path. Must be called before a row is clicked.
	 */
	public void setSalesType(boolean lRefundFlag, boolean lVerifyItemData){
		lRefundverSaleFlag = lRefundFlag;
		verifyItemData = lVerifyItemData;
	}
	
	/**
	 * One String[3] per shown serial field: its name "JT_j", a check key "JC_j_m" where m is the
	 * mandatory flag, and its caption. Save splits the key on "_", so for j 4 and a mandatory
	 * field "JC_4_1" gives index 2 = "1".
	 */
	ArrayList checkCompulsory = new ArrayList();
	/**
	 * Every serial text field, shown or not, named "JT_j", so Save can map each to a
	 * SerialPromptInfo setter by j.
	 */
	List<Component> componentsList = new ArrayList<Component>();
	/**
	 * Created once per lookup window, so each prompt call adds its components to the same panel,
	 * checkCompulsory and componentsList.
	 */
	JPanel jPanelSerialization = new JPanel();
	JLabel jLableSerializationName;
	JTextField jTextFieldSerializationValue;
	JLabel jLabelSerializationIsMandetory;
	/**
	 * Builds the serial-number prompt from configuration row "1". Starting at index 1 the row
	 * holds slots of three entries, so slot positions are j = 1, 4, 7 and so on up to 61 in Save.
	 * Enabled slots become label and field pairs laid out two per line; disabled slots get an
	 * unlaid-out empty field so Save still sees them.
	 */
	public void displaySerializationPrompt()
	{
		jFrameSerialPrompt = new JFrame();

		ItemTableHandler itemTableHandler = new ItemTableHandler();
		ArrayList arrayList = itemTableHandler.getSerializationPrompt("1");
		
		if(arrayList != null){
			// This close setting applies to the lookup window itself, not to the prompt window.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			jFrameSerialPrompt.setTitle("[POS] Set Serialization to Item");
			jFrameSerialPrompt.setAlwaysOnTop(true);
			
			jFrameSerialPrompt.setLocation(this.getBounds().x, this.getBounds().y);
			jFrameSerialPrompt.setResizable(false);
			jPanelSerialization.setLayout(null);
			jPanelSerialization.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			
			// Only the first configuration row is used.
			String serializeDetails[] = (String[]) arrayList.get(0);
			
			// y is the top of the current line of fields, starting at 60 and moving down 40 each
			// time a line is filled with two fields.
			int y = 60;
			int fieldCounter = 0;
			JLabel header = new JLabel("Serialization Prompt ");
			header.setFont(new Font("Arial",Font.BOLD,16));
			jPanelSerialization.add(header);
			header.setBounds(250, 20,250,19);
	    	
	    	// each prompt field takes three entries: enabled flag, mandatory flag, caption
	    	for(int j = 1;j < serializeDetails.length;j = j+3)
	    	{
	    		if(serializeDetails[j] != null)
	    		{
	    			// "1" enables the slot; any other non-null value creates only a hidden empty
	    			// field, and a null entry creates nothing.
	    			if(serializeDetails[j].equals("1"))
	    			{
	    				fieldCounter++;
	    				String checkArray[] = new String[3];
	    				
	    				
	    				// The first field of a line goes at x 20 (label) and 300 (input), the
	    				// second at 540 and 700, so a line is 1024 px wide like the window.
	    				if(fieldCounter == 1)
	    				{
	    					JLabel jLableSerializationName_j = new JLabel();
	    					// Mandatory fields get " * " after the caption; the check array keeps
	    					// the caption without it for error messages.
	    					if(serializeDetails[j+1].equals("1"))
	    					{	
	    							jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
	    					}else{
	    							jLableSerializationName_j.setText(serializeDetails[j+2]);
	    					}
		    				jLableSerializationName_j.setName("JL_"+j);
		    				jLableSerializationName_j.setFont(new Font("Arial",Font.BOLD,16));
	    					jPanelSerialization.add(jLableSerializationName_j);
	    					jLableSerializationName_j.setBounds(20, y,250,19);
	    					checkArray[2] = serializeDetails[j+2];
	    					
	    					JTextField jTextFieldSerializationValue_j = new JTextField();
		    				jTextFieldSerializationValue_j.setName("JT_"+j);
		    				jTextFieldSerializationValue_j.setFont(new Font("Arial",Font.BOLD,16));
	    					jPanelSerialization.add(jTextFieldSerializationValue_j);
	    					jTextFieldSerializationValue_j.setBounds(300, y,200,24);
	    					checkArray[0] = "JT_"+j;
	    					checkArray[1] = "JC_"+j+"_"+serializeDetails[j+1];
	    					checkCompulsory.add(checkArray);
	    					componentsList.add(jTextFieldSerializationValue_j);
	    					
	    				}
	    				else if(fieldCounter == 2)
	    				{
	    					JLabel jLableSerializationName_j = new JLabel();
	    					if(serializeDetails[j+1].equals("1"))
	    					{	
	    							jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
	    					}else{
	    							jLableSerializationName_j.setText(serializeDetails[j+2]);
	    					}
		    				jLableSerializationName_j.setName("JL_"+j);
		    				jLableSerializationName_j.setFont(new Font("Arial",Font.BOLD,16));
	    					jPanelSerialization.add(jLableSerializationName_j);
	    					jLableSerializationName_j.setBounds(540, y,250,19);
	    					checkArray[2] = serializeDetails[j+2];
	    					
	    					JTextField jTextFieldSerializationValue_j = new JTextField();
		    				jTextFieldSerializationValue_j.setName("JT_"+j);
		    				jTextFieldSerializationValue_j.setFont(new Font("Arial",Font.BOLD,16));
	    					jPanelSerialization.add(jTextFieldSerializationValue_j);
	    					jTextFieldSerializationValue_j.setBounds(700, y,200,24);
	    					checkArray[0] = "JT_"+j;
	    					checkArray[1] = "JC_"+j+"_"+serializeDetails[j+1];
	    					checkCompulsory.add(checkArray);
	    					componentsList.add(jTextFieldSerializationValue_j);
	    				}
	    				// After the second field the line is full, so y moves down and the count
	    				// restarts.
	    				if(fieldCounter == 2)
	    				{
	    					y+= 40;
	    					fieldCounter = 0;
	    				}
	    			}
	    			else
	    			{
	    				JTextField jTextFieldSerializationValue_j = new JTextField();
	    				jTextFieldSerializationValue_j.setName("JT_"+j);
	    				componentsList.add(jTextFieldSerializationValue_j);
	    			}
	    		}
	    		
	    	}
			
			JButton jButtonSave = new JButton();
			jButtonSave.setText("Save");
			jButtonSave.setFont(new Font("Arial",Font.BOLD,16));
			jPanelSerialization.add(jButtonSave);
			// Save sits 60 px below the current y and the window height is that y plus 160. For
			// example, three enabled fields leave y at 100, put Save at 160 and make the window
			// 260 px high.
			jButtonSave.setBounds(450,y+60,150,50);
			jButtonSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButtonSaveActionPerformed(evt);
				}
			});
			
			y+= 160;
			jFrameSerialPrompt.add(jPanelSerialization);
			jFrameSerialPrompt.setSize(1024,y);
			jFrameSerialPrompt.setVisible(true);        
		}	
	}

	/**
	 * Validates and stores the serial details. Every mandatory field must be filled; the first
	 * empty one stops the save and leaves the prompt open. The values are then copied by slot
	 * position into a new SerialPromptInfo, given to the exchange-sale parent, and the prompt is
	 * hidden. With a timed-out session nothing happens.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			for(int i = 0; i < checkCompulsory.size();i++)
			{
				String comPulsoryObj[] = (String[]) checkCompulsory.get(i);
				// Index 2 of the split key is the mandatory flag; for example "JC_7_0" gives "0",
				// so that field is not checked.
				String compulsory[] = comPulsoryObj[1].split("_");
				
				if(compulsory[2].equals("1"))
				{
					boolean value = chekWithExistingFields(comPulsoryObj[0],comPulsoryObj[2]);
					if(value == false)
						return;
				}
			}
			// A fresh object each time, so fields left empty are saved as "" rather than keeping
			// values from an earlier save.
			serialPromptInfo = new SerialPromptInfo();
			Iterator<Component> iter = componentsList.iterator();

			while(iter.hasNext())
			{
				JTextField field = (JTextField) iter.next();

				String componentName[] = field.getName().split("_");
				
				// The number after "JT_" is the slot's position in the configuration row: 1 serial
				// number, 4 register, 7 user and so on, with 34 to 61 mapped to the ten generic
				// fields.
				if(componentName[1].equals("1"))
				{
					serialPromptInfo.setItemSerialNo(field.getText());
				}
				if(componentName[1].equals("4"))
				{
					serialPromptInfo.setRegisterId(field.getText());
				}
				if(componentName[1].equals("7"))
				{
					serialPromptInfo.setUserId(field.getText());
				}
				if(componentName[1].equals("10"))
				{
					serialPromptInfo.setItemID(field.getText());
				}
				if(componentName[1].equals("13"))
				{
					serialPromptInfo.setTransactionDate(field.getText());
				}
				if(componentName[1].equals("16"))
				{
					serialPromptInfo.setTransaction_type(field.getText());
				}
				if(componentName[1].equals("19"))
				{
					serialPromptInfo.setTransaction_No(field.getText());
				}
				if(componentName[1].equals("22"))
				{
					serialPromptInfo.setCustomerName(field.getText());
				}
				if(componentName[1].equals("25"))
				{
					serialPromptInfo.setCustomerAddress(field.getText());
				}
				if(componentName[1].equals("28"))
				{
					serialPromptInfo.setVendorName(field.getText());
				}
				if(componentName[1].equals("31"))
				{
					serialPromptInfo.setVendorLicence(field.getText());
				}
				if(componentName[1].equals("34"))
				{
					serialPromptInfo.setField1(field.getText());
				}
				if(componentName[1].equals("37"))
				{
					serialPromptInfo.setField2(field.getText());
				}
				if(componentName[1].equals("40"))
				{
					serialPromptInfo.setField3(field.getText());
				}
				if(componentName[1].equals("43"))
				{
					serialPromptInfo.setField4(field.getText());
				}
				if(componentName[1].equals("46"))
				{
					serialPromptInfo.setField5(field.getText());
				}
				if(componentName[1].equals("49"))
				{
					serialPromptInfo.setField6(field.getText());
				}
				if(componentName[1].equals("52"))
				{
					serialPromptInfo.setField7(field.getText());
				}
				if(componentName[1].equals("55"))
				{
					serialPromptInfo.setField8(field.getText());
				}
				if(componentName[1].equals("58"))
				{
					serialPromptInfo.setField9(field.getText());
				}
				if(componentName[1].equals("61"))
				{
					serialPromptInfo.setField10(field.getText());
				}
				
			}
			((JFrameExchangeSale)parent).setSerialPromptList(serialPromptInfo);
			jFrameSerialPrompt.setVisible(false);
		}
		
	}

	/**
	 * Finds the prompt component whose name is the given "JT_j" name and checks its text. An empty
	 * field shows an error naming the caption, takes focus and returns false. A filled field, or
	 * no component with that name, returns true.
	 */
	public boolean chekWithExistingFields(String name,String fieldName)
	{
		Component[] components = jPanelSerialization.getComponents();
		JTextField sample;
		for(int i = 0;i < components.length;i++)	
		{
			System.out.println("components[i].getName() : "+i+" : "+components[i].getName());
			
			if(components[i].getName() != null && components[i].getName().equals(name))
			{
				sample = (JTextField) components[i];
				// Only an empty string fails the check; text of spaces counts as filled.
				if(sample.getText().equals("") && sample.getText().isEmpty())
				{
					JOptionPane.showMessageDialog(this, "Please enter the value of the field " + fieldName, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
					components[i].requestFocus();
					return false;
				}
				else
					break;
			}
		}
		
		return true;
	}
	
	/**
	 * Set only through setSalesType; both default to false, which takes the sale side of the
	 * exchange handling.
	 */
	private boolean lRefundverSaleFlag = false;
	private boolean verifyItemData = false;
	private JButton jButtonClear;
	private JButton jButtonSearch;
	private JButton jButtonSearchCAS;
	private JButton jButtonCancel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable jTable1;
	private javax.swing.JTextField jTextField1;
	private javax.swing.JTextField jTextField10;
	private javax.swing.JTextField jTextField11;
	private javax.swing.JTextField jTextField12;
	private javax.swing.JTextField jTextField2;
	private javax.swing.JTextField jTextField3;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabelscrollHeading;
	private javax.swing.JComboBox jComboDept;;
	private DefaultComboBoxModel jDeptComboModel = null;
	/**
	 * Each map pairs an upper-cased display name with its id and is rebuilt by its loader on every
	 * load or Clear. Search filters use the names, not these ids.
	 */
	private Hashtable htDept = new Hashtable();
	private javax.swing.JComboBox jComboCat;;
	private DefaultComboBoxModel jCatComboModel = null;
	private Hashtable htCat = new Hashtable();
	private javax.swing.JComboBox jComboSubCat;;
	private DefaultComboBoxModel jSubCatComboModel = null;
	private Hashtable htSubCat = new Hashtable();
	private javax.swing.JComboBox jComboVendor;;
	private Hashtable htVendor = new Hashtable();//name,vendorcode
	private DefaultComboBoxModel jVendorComboModel = null;
	private javax.swing.JComboBox jComboTax;
	private Hashtable htTax = new Hashtable();
	private DefaultComboBoxModel jTaxComboModel = null;
	private javax.swing.JTextField jTextField9;
	
	private Hashtable htStyle = new Hashtable(); 
	private Hashtable htColor = new Hashtable();
	private Hashtable htSize = new Hashtable();
	private Hashtable htSizeBrick = new Hashtable();
	private Hashtable htBrand = new Hashtable();
	private Hashtable htSeason = new Hashtable();
	private DefaultComboBoxModel jStyleComboModel = null;
	private DefaultComboBoxModel jColorComboModel = null;
	private DefaultComboBoxModel jSizeComboModel = null;
	private DefaultComboBoxModel jSizeBrickComboModel = null;
	private DefaultComboBoxModel jBrandComboModel = null;
	private DefaultComboBoxModel jSeasonComboModel = null;
	private javax.swing.JComboBox jComboStyle;;
	private javax.swing.JComboBox jComboSize;;
	private javax.swing.JComboBox jComboColor;
	private javax.swing.JComboBox jComboSizeBrick;
	private javax.swing.JComboBox jComboBrand;
	private javax.swing.JComboBox jComboSeason;
	
	
}
