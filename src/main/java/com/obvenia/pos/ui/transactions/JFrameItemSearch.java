/*
 * Provides a point-of-sale item lookup window: text fields and database-filled combo boxes become
 * a SQL filter fragment in getQueryString. That fragment drives either a local search
 * (customSerach, or ProductHunter from the Search button) or a remote CAS search, whose rows land
 * in lCASItemData. Matches are appended to the shared rows vector behind tableModel, a 17-column
 * model in which only UPC, name, price, size, style and color stay visible. Clicking a row runs
 * jTable1MouseClicked, which applies price-book pricing and the zero-price and discount prompts,
 * then hands the row to the parent frame chosen by FormName and flag. setFormName, and
 * setSalesType for exchange sales, must be called before a row is clicked, because the click
 * handler reads those values to decide where the row goes.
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
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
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
import com.obvenia.utilities.EncryptDecrypt;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends JFrameParent, whose submitFlag and setWindowFull are used on the parent frame to hand
 * control back after a pick. It also implements TableModelListener, so tableChanged revalidates
 * the table whenever this frame is registered on a model.
 */
public class JFrameItemSearch extends  JFrameParent implements TableModelListener {


	private static final long serialVersionUID = 7403716010372922740L;
	/**
	 * Set through setHotKeys; when true, a row click sends only the upper-cased item name to a
	 * JFrameHotKeys parent instead of adding a sale line.
	 */
	private boolean flag = false;
	int flagNormalSale = 1;
	/**
	 * Frame that opened the lookup; dispose and the click handler re-enable and show it, and most
	 * click branches cast it to the concrete frame type that matches FormName.
	 */
	JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * These vectors are handed to tableModel.setDataVector in initComponents, so appending to rows
	 * and firing a structure change is how addRow makes new lines appear in the table.
	 */
	public Vector rows,columns;
	public DefaultTableModel tableModel;
	/**
	 * When non-null, formLoad fills the table with the items of this transaction through
	 * setDataList(String) instead of loading every item.
	 */
	String strTransactionNumber=null;
	String strBarCodeData ="";
	/**
	 * Chooses which parent handler runs on a row click and on the back button; both compare it
	 * with equals, so it has to be set through setFormName first.
	 */
	String FormName= null;
	public InputStream inputStream;
	public SerialPort serialPort;
	// CAS related variables
	int mFunctionKeyNumber;
	/**
	 * Once true, customSerach reads lCASItemData instead of querying the local database, and a row
	 * click first saves the remote item locally; no method shown sets it back to false.
	 */
	boolean itemFetchedFromCAS=false;
	/**
	 * Rows returned by the CAS request, each a String[]; positions differ from local rows, for
	 * example discount type at 35 and second minimum taxable at 37 instead of 16 and 17.
	 */
	ArrayList lCASItemData=new ArrayList();
	String CASStatus="";
	/**
	 * Stop flag for the polling loop in searchInCAS; the reader thread sets it to true when the
	 * remote result is empty, which ends the loop and triggers the termination message.
	 */
	boolean killThread = false;
	boolean testflag = true;	
	private SerialPromptInfo serialPromptInfo;
	JFrame jFrameSerialPrompt;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameItemSearch.class);
	/**
	 * Creates the on-screen keyboard only if no constructor built one, binds it to the given field
	 * and shows it at this frame's top-left corner, so typed keys go into that field.
	 */
	public void setKeyBoardData(JTextField field)
	{
		if(jFrameKeyboard == null)
		{
			jFrameKeyboard = new JFrameKeyboard(this);
		}
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}
	 /**
	  * Minimal variant: fixed 700x510 bounds, the default content pane and no parent; columns are
	  * not hidden or width-pinned here, so all 17 columns show.
	  */
	 public JFrameItemSearch(GraphicsDevice graphicsDevice) 
	    {
 		 initComponents();
 		 setBounds(0, 0, 700, 510);
 			jTable1.setRowHeight(40);
 			
 			setDefaultCloseOperation( DISPOSE_ON_CLOSE );
 	    }
	/**
	 * Fixed 750x510 window at (150,150) showing jPanel2 over a background image; it hides the
	 * internal columns 0, 4 to 11 and 15 but, unlike the other full constructors, leaves column 16
	 * visible.
	 */
	public JFrameItemSearch(JFrameParent parentObj,GraphicsDevice graphicsDevice)
	{
		
 		 initComponents();
 		 setBounds(150, 150, 750, 510);
 		setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/jframesearchbckgrd.jpg")));
 			parent = parentObj;
 			jFrameKeyboard = new JFrameKeyboard(this);
 			jTable1.setRowHeight(40);
 			
 			setDefaultCloseOperation( DISPOSE_ON_CLOSE );
 			// Hidden columns keep their data, so the click handler can still read IDs, rates and
 			// tax values from them through getValueAt.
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
	 * Full-screen variant used to assign an item to a function key; the stored key number returns
	 * to JFrameFunctionKeys when a row is clicked.
	 */
	public JFrameItemSearch(JFrameParent parentObj,GraphicsDevice graphicsDevice,int lFunctionKeyNumber)
	{
		
		 initComponents();
		 setWindowFull(graphicsDevice);
		 // Wraps the filter panel jPanel1 in the background image rather than jPanel2, which holds
		 // the buttons and the result table.
		 setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
			parent = parentObj;
			jFrameKeyboard = new JFrameKeyboard(this);
			jTable1.setRowHeight(20);
			mFunctionKeyNumber = lFunctionKeyNumber;
			setDefaultCloseOperation( DISPOSE_ON_CLOSE );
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
	 * Pins each visible column by giving it equal minimum and maximum widths: UPC 100, name 280,
	 * price 75, size 75, style 100, color 100. The total of 730 matches the scroll pane width set
	 * in initComponents.
	 */
	public void setFixSize()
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
		jTable1.getColumnModel().getColumn(12).setResizable(true);
		jTable1.getColumnModel().getColumn(12).setMinWidth(75);
		jTable1.getColumnModel().getColumn(12).setMaxWidth(75);
		jTable1.getColumnModel().getColumn(13).setResizable(true);
		jTable1.getColumnModel().getColumn(13).setMinWidth(100);
		jTable1.getColumnModel().getColumn(13).setMaxWidth(100);
		jTable1.getColumnModel().getColumn(14).setResizable(true);
		jTable1.getColumnModel().getColumn(14).setMinWidth(100);
		jTable1.getColumnModel().getColumn(14).setMaxWidth(100);
	}
	
	 /**
	  * Full-screen variant tied to one transaction; formLoad later loads that transaction's items.
	  * It sets no close operation itself, so the DO_NOTHING_ON_CLOSE set last in initComponents
	  * stays in force.
	  */
	 public JFrameItemSearch(JFrameParent parentObj, String strTransactionNumber,GraphicsDevice graphicsDevice)
	    {
		 
 		 initComponents();
 		 setWindowFull(graphicsDevice);
 		 setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
 			parent = parentObj;
 			this.strTransactionNumber=strTransactionNumber;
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
	 /**
	  * Must be called before a row click or the back button, since both compare FormName with
	  * string literals to find the parent handler.
	  */
	 public void setFormName(String formName)
		{
			this.FormName = formName;
			System.out.println(" FormName "+ FormName);
		}
	/**
	 * True routes a picked row to the hot-key parent (name only); false uses the sale, refund,
	 * exchange or function-key branches.
	 */
	public void setHotKeys(boolean flag)
	{
		this.flag = flag;
	}
	
	
	/**
	 * Re-hides the internal columns and resets the row height, then loads either every item or
	 * only those of strTransactionNumber, depending on which constructor or setter supplied the
	 * number.
	 */
	public void formLoad()
	{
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
		if(strTransactionNumber == null)
		{
			setDataList();
		}
		else
		{
			setDataList(strTransactionNumber);
		}
	}

	/**
	 * Appends the header names in order; initComponents calls it before setDataVector, so the
	 * model is created with all 17 columns.
	 */
	public void addColumns(String []colName)
	{
		for(int i=0 ; i< colName.length;i++)
		{
			columns.addElement(colName[i]);
		}
	}

	
	public void setTransactionNumber(String strTransactionNo)
	{
		strTransactionNumber=strTransactionNo;
	}
	
	
	

	
	/**
	 * Builds the 6x4 filter grid, the 17-column read-only result table and four image buttons on a
	 * null-layout jPanel2, then fills every visible combo from the database. The tax combo and its
	 * label are created but are not placed in the grid.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font ("Arial", Font.BOLD, 16));
		jTextField1 = new JTextField();
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font ("Arial", Font.BOLD, 16));
		jTextField2 = new JTextField();
		jLabel3 = new JLabel();
		jLabel3.setFont(new Font ("Arial", Font.BOLD, 16));
		jTextField3 = new JTextField();
		jLabel4 = new JLabel();
		jLabel4.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboDept = new JComboBox();
		jLabel5 = new JLabel();
		jLabel5.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboCat = new JComboBox();
		jLabel6 = new JLabel();
		jLabel6.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboSubCat = new JComboBox();
		jLabel7 = new JLabel();
		jLabel7.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboVendor = new JComboBox();
		jLabel8 = new JLabel();
		jLabel8.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboTax = new JComboBox();
		jLabel9 = new JLabel();
		jLabel9.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboStyle = new JComboBox();
		jLabel10 = new JLabel();
		jLabel10.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboColor = new JComboBox();
		jLabel11 = new JLabel();
		jLabel11.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboSize = new JComboBox();
		jLabel13 = new JLabel();
		jLabel13.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboBrand = new JComboBox();
		jLabel14 = new JLabel();
		jLabel14.setFont(new Font ("Arial", Font.BOLD, 16));
		jComboSeason = new JComboBox();
		// Replaced a few lines below by DO_NOTHING_ON_CLOSE; the last call wins, and most
		// constructors later switch it to DISPOSE_ON_CLOSE.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		// Twelve label and field pairs fill exactly 24 cells, two pairs per row across 6 rows, so
		// adding a filter means changing the grid size.
		jPanel1.setLayout(new GridLayout(6, 4, 5, 4));

		jLabel1.setText("Item-Id:");
		jPanel1.add(jLabel1);
		jPanel1.add(jTextField1);
		// Clicking a filter text field opens the on-screen keyboard bound to that field, for touch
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
		// Editable combos let the user type a partial name instead of picking one; getQueryString
		// wraps whatever text is shown in % wildcards.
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
		jButtonSearchCAS = new JButton();
		jScrollPane1 = new JScrollPane();
		rows = new Vector();
		columns = new Vector();
		
		// The index of each name here is the index used by HideColumn, setFixSize,
		// createBlankElement and every getValueAt call, so the order must not change without
		// updating all of them.
		String[] columnNames = {"ItemID","UPC","Item Name","Price","Discount ID","Discont Rate","Tax Id","Tax Rate1","Tax Rate2","Dependant","Min Taxable","Cost Price",
				"Size","Style","Color","DiscounType","Min Taxable2"};
		addColumns(columnNames);
		tableModel = new DefaultTableModel();
		// The model keeps these same vectors, which is why rows.addElement in addRow and
		// rows.removeAllElements in the search methods change what the table shows.
		tableModel.setDataVector(rows,columns);

		// Anonymous override makes every cell read-only, so a click only triggers the mouse
		// handler and never opens a cell editor.
		jTable1 = new JTable()  {
			public boolean isCellEditable(int row, int column){
				return false;
			}
		};
		jTable1.setRowHeight(50);
		jTable1.getTableHeader().setReorderingAllowed( false );
		jTable1.getTableHeader().setResizingAllowed(false);
		jTable1.setModel(tableModel);

		jLabelscrollHeading = new JLabel();
		getContentPane().setLayout(null);
		// Overrides the EXIT_ON_CLOSE set earlier; constructors that call setDefaultCloseOperation
		// after initComponents replace it again.
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Item Lookup");
		setResizable(false);
		jPanel2.setLayout(null);
		jPanel2.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ImageIcon clearIcon = new ImageIcon("res/images/Clear.jpg");
		jButtonClear.setIcon(clearIcon);
		jButtonClear.setFont(new Font ("Arial", Font.BOLD, 20));
		jButtonClear.setBorderPainted(false);
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonClear);
		// The four buttons sit on one row at y=425, spaced 150 pixels apart at x=100, 250, 400 and
		// 550, below the table that ends at y=402.
		jButtonClear.setBounds(100, 425, 112, 55);
		
		ImageIcon searchIcon = new ImageIcon("res/images/Search_POS.jpg");
		jButtonSearch.setIcon(searchIcon);
		jButtonSearch.setFont(new Font ("Arial", Font.BOLD, 20));
		jButtonSearch.setBorderPainted(false);
		jButtonSearch.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSearchActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonSearch);
		jButtonSearch.setBounds(250, 425, 112, 55);

		ImageIcon searchIconCAS = new ImageIcon("res/images/Search_CAS.jpg");
		jButtonSearchCAS.setIcon(searchIconCAS);
		jButtonSearchCAS.setFont(new Font ("Arial", Font.BOLD, 20));
		jButtonSearchCAS.setBorderPainted(false);
		jButtonSearchCAS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSearchCASActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonSearchCAS);
		jButtonSearchCAS.setBounds(400, 425, 112, 55);
		
		ImageIcon cancelIcon = new ImageIcon("res/images/Cancel.jpg");
		jButtonCancel = new JButton();
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setBounds(550,425,112,55);
		jButtonCancel.setFont(new Font ("Arial", Font.BOLD, 20));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonCancel);

		jScrollPane1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jScrollPane1MouseClicked(evt);
			}

		});
		jTable1.setPreferredScrollableViewportSize(new Dimension(500, 30));
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed( false );
		// A click anywhere on the table runs the whole add-item flow for the row under the current
		// selection.
		jTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTable1MouseClicked(evt);
			}

		});

		jScrollPane1.setViewportView(jTable1);
		jPanel2.add(jScrollPane1);
		jScrollPane1.setBounds(2, 202, 730,200);

		jLabelscrollHeading.setFont(new Font ("Arial", Font.BOLD, 12));
		jLabelscrollHeading.setText("From Below Table Click Row To Add");
		jPanel2.add(jLabelscrollHeading);
		
		jPanel2.add(jPanel1);
		jPanel1.setBounds(2, 2, 730, 180);
		getContentPane().add(jPanel2);

		jPanel2.setBounds(1, 0, 750, 600);
		
		// Registers the shared function-key actions on jPanel2 for this frame.
		FunctionKeySetting.setActions(jPanel2,this,graphicsDevice);
		
		// Each combo starts with a blank entry; getQueryString skips blank text, so the blank
		// entry means no filter on that attribute.
		loadDepartmentCombo();
		loadCategoryCombo();
		loadSubCategoryCombo();
		loadVendorCombo();
		loadColorCombo();
		loadSizeCombo();
		loadStyleCombo();
		loadBrandCombo();
		loadSeasonCombo();
		popupFrame = this;
		pack();

}
	public void jTextItemidMouseClicked(MouseEvent evt)
	{
		setKeyBoardData(jTextField1);
	}
	public void jTextUpcMouseClicked(MouseEvent evt)
	{
		setKeyBoardData(jTextField2);
	}
	public void jTextItemNameMouseClicked(MouseEvent evt)
	{
		setKeyBoardData(jTextField3);
	}
	/**
	 * Fills the department combo with a leading blank followed by each active department name in
	 * upper case, in the query's name order. htDept maps each name to its ID, and a repeated name
	 * keeps the ID of its last row.
	 */
	private void loadDepartmentCombo()
	{
		htDept = new Hashtable();
		
		String deptId = null;
		String deptName = null;
		jDeptComboModel.addElement("");
		ArrayList deptList = getDataList("department");
		if(deptList != null)
		{
			Iterator it = deptList.iterator();
			// Each row from getDataList is a String[] with the ID at index 0 and the display text
			// at index 1.
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				deptId = data[0];
				if(data[1] != null)
				{
					deptName = data[1].toUpperCase();
				}
				else
				{
					deptName = data[1];
				}
				htDept.put(deptName,deptId);
				jDeptComboModel.addElement(deptName);
				
			}
			 if(htDept != null && (!htDept.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htDept.keySet());
				Iterator iterator = sortedlist.iterator();
			}
		}
		
	}
	/**
	 * Same pattern as the department loader for active categories: blank first, then upper-cased
	 * descriptions, with htCat mapping description to category ID.
	 */
	private void loadCategoryCombo()
	{
		htCat = new Hashtable();
		String catId = null;
		String catName = null;
		jCatComboModel.addElement("");
		ArrayList catList = getDataList("category");
		if(catList != null)
		{
			Iterator it = catList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				catId = data[0];
				if(data[1] != null)
				{
					catName = data[1].toUpperCase();
				}
				else
				{
					catName = data[1];
				}
				htCat.put(catName,catId);
				jCatComboModel.addElement(catName);
				
			}
			if(htCat != null && (!htCat.isEmpty()))
			{
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htCat.keySet());
				Iterator iterator = sortedlist.iterator();
			}
		}
	}
	
	/**
	 * Same pattern for active sub-categories, with htSubCat mapping each upper-cased description
	 * to its ID.
	 */
	private void loadSubCategoryCombo()
	{
		htSubCat = new Hashtable();
		String subcatId = null;
		String subcatName = null;
		jSubCatComboModel.addElement("");
		ArrayList subcatList = getDataList("subcategory");
		if(subcatList != null)
		{
			Iterator it = subcatList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				subcatId = data[0];
				if(data[1] != null)
				{
					subcatName = data[1].toUpperCase();
				}
				else
				{
					subcatName = data[1];
				}
				htSubCat.put(subcatName,subcatId);
				jSubCatComboModel.addElement(subcatName);
				
			}
			 if(htSubCat != null && (!htSubCat.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htSubCat.keySet());
				Iterator iterator = sortedlist.iterator();
			 }
		}
	
	}
	
	/**
	 * Unlike the other loaders, this adds names to the combo only after the loop, in TreeSet
	 * order; upper-cased names therefore appear alphabetically, for example "FOOD" before "GST".
	 */
	private void loadTaxCombo()
	{
		htTax = new Hashtable();
		String taxId = null;
		String taxName = null;
		jTaxComboModel.addElement("");
		ArrayList taxList = getDataList("tax");
		if(taxList != null)
		{
			Iterator it = taxList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				taxId = data[0];
				if(data[1] != null)
				{
					taxName = data[1].toUpperCase();
				}
				else
				{
					taxName = data[1];
				}
				htTax.put(taxName,taxId);
				
			}
			 if(htTax != null && (!htTax.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				 if(htTax != null && (!htTax.isEmpty()))
				 {
					 sortedlist.addAll(htTax.keySet());
					 Iterator iterator = sortedlist.iterator();
					 while (iterator.hasNext()) 
					 {
						 jTaxComboModel.addElement(iterator.next());
					 }
				 }
			}
		}
	
	}
	
	/**
	 * The vendor query returns VendorCode at index 0, name at 1 and VendorID at 2, so htVendor
	 * maps the upper-cased name to the vendor code, not to the numeric vendor ID.
	 */
	private void loadVendorCombo()
	{
		htVendor = new Hashtable();
		String vendorId = null;
		String vendorName = null;
		jVendorComboModel.addElement("");
		ArrayList vendorList = getDataList("vendor");
		if(vendorList != null)
		{
			Iterator it = vendorList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				vendorId = data[0];
				if(data[1] != null)
				{
					vendorName = data[1].toUpperCase();
				}
				else
				{
					vendorName = data[1];
				}
				htVendor.put(vendorName,vendorId);
				jVendorComboModel.addElement(vendorName);
				
			}
			if(htVendor != null && (!htVendor.isEmpty()))
			{
				Set<String> sortedlist = new TreeSet<String>();
				if(htVendor != null && (!htVendor.isEmpty()))
				{
					sortedlist.addAll(htVendor.keySet());
					Iterator iterator = sortedlist.iterator();
				}
			}
		}
	
	}
	
	/**
	 * Same pattern for active colors; htColor maps the upper-cased description to the color ID.
	 */
	private void loadColorCombo()
	{
		htColor = new Hashtable();
		String colorId = null;
		String colorName = null;
		jColorComboModel.addElement("");
		ArrayList colorList = getDataList("color");
		if(colorList != null)
		{
			Iterator it = colorList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				colorId = data[0];
				if(data[1] != null)
				{
					colorName = data[1].toUpperCase();
				}
				else
				{
					colorName = data[1];
				}
				htColor.put(colorName,colorId);
				jColorComboModel.addElement(colorName);
				
			}
			if(htColor != null && (!htColor.isEmpty()))
			{
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htColor.keySet());
				Iterator iterator = sortedlist.iterator();
			}
		}
	
	}
	
	/**
	 * Same pattern for active sizes; htSize maps the upper-cased description to the size ID.
	 */
	private void loadSizeCombo()
	{
		htSize = new Hashtable();
		String sizeId = null;
		String sizeName = null;
		jSizeComboModel.addElement("");
		ArrayList sizeList = getDataList("size");
		if(sizeList != null)
		{
			Iterator it = sizeList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				sizeId = data[0];
				if(data[1] != null)
				{
					sizeName = data[1].toUpperCase();
				}
				else
				{
					sizeName = data[1];
				}
				htSize.put(sizeName,sizeId);
				jSizeComboModel.addElement(sizeName);
				
			}
			 if(htSize != null && (!htSize.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htSize.keySet());
				Iterator iterator = sortedlist.iterator();
			 }
		}
	
	}
	
	/**
	 * Same pattern for active styles; htStyle maps the upper-cased description to the style ID.
	 */
	private void loadStyleCombo()
	{
		htStyle = new Hashtable();
		String styleId = null;
		String styleName = null;
		jStyleComboModel.addElement("");
		ArrayList styleList = getDataList("style");
		if(styleList != null)
		{
			Iterator it = styleList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				styleId = data[0];
				if(data[1] != null)
				{
					styleName = data[1].toUpperCase();
				}
				else
				{
					styleName = data[1];
				}
				htStyle.put(styleName,styleId);
				jStyleComboModel.addElement(styleName);
				
			}
			 if(htStyle != null && (!htStyle.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htStyle.keySet());
				Iterator iterator = sortedlist.iterator();
			 }
		}
	}
	
	/**
	 * Same pattern for active brands; htBrand maps the upper-cased description to the brand ID.
	 */
	private void loadBrandCombo()
	{
		htBrand = new Hashtable();
		String brandId = null;
		String brandName = null;
		jBrandComboModel.addElement("");
		ArrayList brandList = getDataList("brand");
		if(brandList != null)
		{
			Iterator it = brandList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				brandId = data[0];
				if(data[1] != null)
				{
					brandName = data[1].toUpperCase();
				}
				else
				{
					brandName = data[1];
				}
				htBrand.put(brandName,brandId);
				jBrandComboModel.addElement(brandName);
				
			}
			 if(htBrand != null && (!htBrand.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htBrand.keySet());
				Iterator iterator = sortedlist.iterator();
			 }
		}
	}
	
	/**
	 * Same pattern for active seasons; the local list variable is named styleList but holds the
	 * season query's rows.
	 */
	private void loadSeasonCombo()
	{
		htSeason = new Hashtable();
		String seasonId = null;
		String seasonName = null;
		jSeasonComboModel.addElement("");
		ArrayList styleList = getDataList("season");
		if(styleList != null)
		{
			Iterator it = styleList.iterator();
			while(it.hasNext()) 
			{
				String[] data = (String[])it.next();
				seasonId = data[0];
				if(data[1] != null)
				{
					seasonName = data[1].toUpperCase();
				}
				else
				{
					seasonName = data[1];
				}
				htSeason.put(seasonName,seasonId);
				jSeasonComboModel.addElement(seasonName);
				
			}
			 if(htSeason != null && (!htSeason.isEmpty()))
			 {
				Set sortedlist = new TreeSet();
				sortedlist.addAll(htSeason.keySet());
				Iterator iterator = sortedlist.iterator();
			 }
		}
	}
		
	
	
	/**
	 * Maps a lookup type, trimmed and compared case-insensitively, to a fixed query and returns
	 * its rows as String[] entries. A blank or unrecognised type, or a fetch that reports failure,
	 * returns the empty list created at the start.
	 */
	private ArrayList getDataList(String lType)
	{
		ArrayList lDataList = new ArrayList();
		if(lType != null && lType.trim().length() > 0)
		{
			lType = lType.trim();
			BulkDBOperations bulk = new BulkDBOperations();
			BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
			// Links the handler to the bulk object so that fetch stores its rows there, where
			// getList reads them.
			bulkTbHandler.setCollector(bulk);
			String query = null;
			if(lType.equalsIgnoreCase("department"))
			{
				// Most lookups select only Active rows; the tax, discount, royalty and item-type
				// queries have no status filter and return every row.
				query = "SELECT d.DepartmentID, d.Name FROM department d where d.status = 'Active' ORDER BY d.Name";
			}
			else if(lType.equalsIgnoreCase("category"))
			{
				query = "SELECT c.CategoryID, c.Description FROM category c where c.status = 'Active' ORDER BY c.Description";
			}
			else if(lType.equalsIgnoreCase("subcategory"))
			{
				query = "SELECT s.SubCategoryID, s.Description FROM subcategory s where s.status = 'Active' ORDER BY s.Description";
			}
			else if(lType.equalsIgnoreCase("tax"))
			{
				query = "SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY t.Description";
			}
			else if(lType.equalsIgnoreCase("discount"))
			{
				query = "SELECT d.DiscountID, d.Description FROM discount d ORDER BY d.Description";
			}
			else if(lType.equalsIgnoreCase("style"))
			{
				query = "SELECT s.StyleID, s.Description FROM style s where s.status = 'Active' ORDER BY s.Description";
			}
			else if(lType.equalsIgnoreCase("color"))
			{
				query = "SELECT c.ColorID, c.Description FROM color c where c.status = 'Active' ORDER BY c.Description ";
			}
			else if(lType.equalsIgnoreCase("size"))
			{
				query = "SELECT s.SizeID, s.Description FROM size s where s.status = 'Active' ORDER BY s.Description";
			}
			else if(lType.equalsIgnoreCase("vendor"))
			{
				query = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.status = 'Active' ORDER BY v.Name";
			}
			else if(lType.equalsIgnoreCase("royalty"))
			{
				query = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY r.Name";
			}
			else if(lType.equalsIgnoreCase("itemtype"))
			{
				query = "SELECT i.TypeID, i.Name FROM itemtype i ORDER by i.Name";
			}
			else if(lType.equalsIgnoreCase("brand"))
			{
				query = "SELECT b.BrandID, b.Description FROM brand b where b.status='Active' ORDER BY b.Description";
			}
			else if(lType.equalsIgnoreCase("season"))
			{
				query = "SELECT s.SeasonID, s.Description FROM season s where s.status='Active' ORDER BY s.Description";
			}
			
			if(query != null && query.trim().length() > 0)
			{
				bulk.setBulkFetch(query);
				if(bulkTbHandler.fetch(true))
				{
					lDataList = bulk.getList();
				}
			}
		}
		return lDataList;
	}

	private void jScrollPane1MouseClicked(MouseEvent evt) {
   	 	
	}
		
	/**
	 * Barcode entry point: hides and re-shows the frame so it comes to the front, then searches
	 * with the trimmed code.
	 */
	@Override
	public void setUPC(String strBarCode)
	{
		_logger.debug("In setUPC Method Iteam LookUp Frame.");
		strBarCode= strBarCode.trim();
		setVisible(false);
		setVisible(true);
		customSerach(strBarCode);
	}
	
	/**
	 * Collapses a column by setting its maximum and then its minimum width to 0 on the column and
	 * on the header's column model; the data stays in the model for getValueAt.
	 */
	public void HideColumn(int iColumn)
	{
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}
	
	/**
	 * Handles a row pick: resolves the default quantity, saves CAS items locally, overlays
	 * price-book values on the row, prompts for a price when it is 0 and for a variable discount
	 * when allowed, then routes the row to the parent chosen by flag and FormName.
	 */
	private void jTable1MouseClicked(MouseEvent evt) {
		ItemTableHandler	itemTableHandler =	new ItemTableHandler();
		String data[] = null;
		Store storeObj = new Store();
		storeObj.getTransactionSettings();
		GeneralSettingsTableHandler gtb = new GeneralSettingsTableHandler();
		String strAppType = gtb.getAppType();
		double defaultQty = 0;
		double DiscountRate = 0.0 ;
		
		// Only the "Standard" app type, or a null type, truncates the default quantity; for
		// example 2.5 becomes 2.0 there, while other types keep 2.5 for weighed or fractional
		// sales.
		if(strAppType != null && !strAppType.equalsIgnoreCase("Standard"))
		{
			defaultQty = storeObj.getDefaultQty();
		}
		else
		{
			defaultQty = (int)storeObj.getDefaultQty();
		}
		
		// For CAS results, the selected row is first written into the local item table so that
		// later price-book and discount lookups by ID can find it.
		if(itemFetchedFromCAS){
			
			Item item = new Item();
			if(jTable1.getSelectedRow() >= 0)
				data = (String[]) lCASItemData.get(jTable1.getSelectedRow());
			if (data != null && data.length > 0)
			{
				String itemId = data[0];
				// Prompt for Disclaimer text
				if(itemTableHandler.isDisclamarPrompt(itemId) != null){
					if(itemTableHandler.isDisclamarPrompt(itemId).equals("1")){
					int choice = JOptionPane.showConfirmDialog(parent, "Do you want to add a Disclaimer on the receipt?", "[POS System]", JOptionPane.YES_NO_OPTION);
					if(choice == 0)
						((JFrameExchangeSale) parent).addDisclaimer(itemId);
					} else {
						((JFrameExchangeSale) parent).addDisclaimer(itemId);
					}
				}
				// Prompt for Not Sold
				if(itemTableHandler.isNotSoldPrompt(itemId).equals("1")){
						//do nothing
				} else {
					if(itemTableHandler.isSoldPrompt(itemId).equals("1")){
						int choice = JOptionPane.showConfirmDialog(parent, "Do you want to print the sold receipt?", "[POS System]", JOptionPane.YES_NO_OPTION);
						if(choice == 0)
							((JFrameExchangeSale) parent).addSoldItem(itemId);
						} else {
							((JFrameExchangeSale) parent).addSoldItem(itemId);
						}
				}
			
				// CAS rows put ID at 0, UPC at 1, price at 2, discount at 3, tax at 5, name at 10,
				// department, category and sub-category at 18 to 20, vendor at 24, royalty at 25,
				// size, style and color at 29 to 31, quantity at 35 and item type at 36.
				item.setItemID(data[0]);
		        item.setUPC(data[1]);
		        item.setName(data[10]);
		        item.setSellingPrice(data[2]);
					item.setDepartment(data[18]);
					item.setCategory(data[19]);
					item.setSubCategory(data[20]);
					// Empty fields are stored as the text "null" for most attributes, while style
					// is stored as a real null.
					if(data[5] != null && data[5].length() > 0)
						item.setTax(data[5]);
					else
						item.setTax("null");
					if(data[3] != null && data[3].length() > 0)
						item.setDiscount(data[3]);
					else
						item.setDiscount("null");
					item.setItemType(data[36]);
					if(data[25].equals("null") || data[25].equals(""))
						item.setRoyalty("null");
					else
						item.setRoyalty(data[25]);
					item.setQuantity(data[35]);
					item.setTaxRate1(data[6]);
					item.setTaxRate2(data[7]);
					if(data[29] != null && data[29].length() > 0)
						item.setSize(data[29]);
					else
						item.setSize("null");
					if(data[30].equals("null") || data[30].equals(""))
						item.setStyle(null);
					else
						item.setStyle(data[30]);
					if(data[31].equals("null") || data[31].equals(""))
						item.setColor("null");
					else
						item.setColor(data[31]);
					if(data[24].equals("null") || data[24].equals(""))
						item.setVendor("null");
					else
						item.setVendor(data[24]);
					item.setCostPrice(data[11]);
					if(data[12].equals("null") || data[12].equals(""))
						item.setTaxInc("null");
					else
						item.setTaxInc(data[12]);

					item.setJms(false);
					// Inserts the item into the local database; the console line confirms the
					// insert.
					item.saveData();
					System.out.println("New Item Data From CAS is inserted into LOCAL POS");
					}
		}
		
		String storeId = "";
		String venueId = "";
		// Resolves the store and venue of this register for the price-book lookup; both stay empty
		// strings when no row comes back.
		String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" 
		+ UserManagement.getInstance().getRegisterID() + "' and r.storeid = s.storeid ";
		ArrayList dataList =  new ItemTableHandler().getData(str);
		if(dataList != null && dataList.size() > 0)
		{
			storeId = ((String[])dataList.get(0))[0];
			venueId = ((String[])dataList.get(0))[1];
		}
		PriceBookDetailsBean	priceBookDetailsBean = new PriceBookDetailsBean();
		// Looks up the price book by UPC (column 1), current price (column 3), the customer ID
		// from the parent cast to JFrameExchangeSale, store and venue.
		priceBookDetailsBean = new ItemTableHandler().getPriceBookeDetails(jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(), 
				jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),
				((JFrameExchangeSale) parent).jTextFieldCustomerID.getText(),storeId,venueId);
		
		System.out.println("Sellign price : "+ jTable1.getSelectedRow());
		// Writes price-book values into the row, so every later getValueAt and the parent's addRow
		// see them; a missing discount ID becomes "" and a missing rate becomes "0".
		jTable1.setValueAt(Double.toString(priceBookDetailsBean.getSellingPrice()), jTable1.getSelectedRow(), 3);
		if(priceBookDetailsBean.getDiscountId() != null)
			jTable1.setValueAt(Long.toString(priceBookDetailsBean.getDiscountId()), jTable1.getSelectedRow(), 4);
		else
			jTable1.setValueAt("", jTable1.getSelectedRow(), 4);
		
		if(priceBookDetailsBean.getDiscountRate() != null)
			jTable1.setValueAt(Double.toString(priceBookDetailsBean.getDiscountRate()), jTable1.getSelectedRow(), 5);
		else
			jTable1.setValueAt("0", jTable1.getSelectedRow(), 5);
		
		// The discount type in column 15 is replaced only when the price book supplies one;
		// otherwise the search result's value stays.
		if(priceBookDetailsBean.getDiscountType() != null)
			jTable1.setValueAt(Integer.toString(priceBookDetailsBean.getDiscountType()), jTable1.getSelectedRow(), 15);
		
		Double lastItemPrice = Double.parseDouble(jTable1.getValueAt(jTable1.getSelectedRow(),3).toString());
		
		// A zero price opens the modal item calculator so the cashier can enter a price and a
		// quantity before the line is added.
		if(lastItemPrice == 0)
		{
			JDialog jDialog = new JDialog(parent);
			ItemCalculator itemCalculator = new ItemCalculator(jDialog);
			jDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			itemCalculator.setVisible(true);
			itemCalculator.setEnabled(true);
			jDialog.add(itemCalculator);
			jDialog.setModal(true);
			jDialog.setSize(270, 370);
			// setVisible on a modal dialog blocks until the dialog closes, so the lines after it
			// run once the calculator has values.
			jDialog.setVisible(true);
			jDialog.setResizable(false);
			jDialog.setAlwaysOnTop(true);
			jDialog.setDefaultCloseOperation(count);
			boolean edited = false;
			while(!edited)
			{
				// Copies the entered price into column 3 and replaces the default quantity with
				// the entered quantity.
				jTable1.setValueAt(itemCalculator.itemPrice, jTable1.getSelectedRow(), 3);
				defaultQty = Double.parseDouble(itemCalculator.itemQuantity);
				if(null != itemCalculator.itemPrice)
				{
					if(null != itemCalculator.itemQuantity)
					{
						edited = true;
					}
				}
			}
		}
		
		 // Items flagged as no-discount have their discount ID cleared and rate set to "0.0",
		 // whatever the price book supplied.
		 boolean checkNoDisc = itemTableHandler.isNoDiscount(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
		 if(checkNoDisc)
		 {
			 jTable1.setValueAt("", jTable1.getSelectedRow(), 4);
			 jTable1.setValueAt("0.0", jTable1.getSelectedRow(), 5);
		 }
		 else
		 {
			 DiscountRate = Double.parseDouble(jTable1.getValueAt(jTable1.getSelectedRow(),5).toString());
			 if(itemTableHandler.isNoDiscountIdPresent(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString()))
			 {
				 // Asks for a variable discount only when the employee has the item-discount-edit
				 // right and the row's rate is 0 or less. Declining sets the rate to 0.0, and
				 // cancelling the input box keeps the current rate.
				 if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemDiscEdit, "6",UserManagement.getInstance().getEmployeeID()) && (DiscountRate<=0))
				 {
					 int option = JOptionPane.showConfirmDialog(parent,
								"The item has a variable discount associated with it, would you like to add a discount?"
								,"Validation",JOptionPane.YES_NO_OPTION);
				       if(option == 0)
				       {
				    	   String value = JOptionPane.showInputDialog(parent,"Please enter the discount percent","0.0");
				   		if (value != null) 
				   		{
				   		    try 
				   		    {
				   		    	// Accepts 0 to 100 inclusive; for example an entry of 15 stores
				   		    	// 15.0, while 150, -5 and "abc" each show a warning and return
				   		    	// before the item is added.
				   		    	DiscountRate = Double.parseDouble(value);
				   		    	if(DiscountRate>100)
				   		    	{
				   		    		JOptionPane.showMessageDialog(this, "Sorry! The discount cannot exceed 100%", "[POS SYSTEM]"+"Error", JOptionPane.WARNING_MESSAGE);
						   		    return;
				   		    	}
				   		    	else if (DiscountRate < 0)
				   		    	{
						   		    JOptionPane.showMessageDialog(this, "Please enter positive values only", "[POS SYSTEM]"+"Error", JOptionPane.WARNING_MESSAGE);
						   		    return;
						   		}
				   		    } 
				   		    catch(Exception ex)
				   		    {
				   		    	JOptionPane.showMessageDialog(this, "Characters are not allowed !", "[POS SYSTEM]"+"Error", JOptionPane.WARNING_MESSAGE);
				   		    	_logger.debug("Thread name "+ex.getMessage());
				   		    	return;
				   		    }
				   		}
				       }
				       else
				       {
				    	   DiscountRate = 0.0;
				       }
				 }
				 // Stores a Double object, so later toString calls read text such as "15.0".
				 jTable1.setValueAt(DiscountRate, jTable1.getSelectedRow(), 5);
			 }
		 }
		// On a timed-out session the handler shows the re-login screen and disposes; the
		// promotional check after this if/else still runs in both cases.
		if(!UserManagement.getInstance().sessionTimedout()){
			
			parent.setVisible(true);
			parent.setEnabled(true);
			parent.setVisible(true);
			
			if(flag)
			{
				// The hot-key path needs only the name: an empty name becomes "", and any other
				// name is upper-cased before being passed to setCustomText.
				String name = jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();
				if(name != null && name.trim().length() > 0)
				{
					name = name.toUpperCase();
				}
				else
				{
					name = "";
				}
				((JFrameHotKeys)parent).setCustomText(name);
				parent.submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				this.dispose();
			}
			else{
				
				// Normal sale applies only when no transaction number is set; with a number set
				// and FormName "JFrameNormalSale", none of the branches below match.
				if(strTransactionNumber == null && FormName.equals("JFrameNormalSale"))
				{
				
					((JFrameNormalSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(),
							jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
							jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
					((JFrameNormalSale)parent).CalculateTotals();
					parent.submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					((JFrameNormalSale)parent).setCustomFocus();
					this.dispose();
				}
				else if(FormName.equals("JFrameRefundSale"))
				{
						System.out.println("Test inside refundsale loop ");
						((JFrameRefundSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(),
								jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(),
								jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
						((JFrameRefundSale)parent).CalculateTotals();
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
				}
				else if(FormName.equals("JFrameRefund"))
				{
						((JFrameRefundSale)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(),
								jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(), 
								jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
						((JFrameRefundSale)parent).CalculateTotals();
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						((JFrameRefund)parent).setCustomFocus();
						this.dispose();
				}
				else if(FormName.equals("JFrameRefundVerified"))
				{
						// checkAddingInRow decides whether the item may be added against the
						// verified receipt; totals, visibility and focus are restored whether it
						// was added or refused.
						if(((JFrameRefund)parent).checkAddingInRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()))					
						{
							((JFrameRefund)parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(),
									jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(), 
									jTable1.getValueAt(jTable1.getSelectedRow(), 24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
						}
						else
						{
							JOptionPane.showMessageDialog(this,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
						}
					((JFrameRefund)parent).CalculateTotals();
					((JFrameRefund)parent).submitFlag = false;
					((JFrameRefund)parent).setVisible(true);
					((JFrameRefund)parent).setWindowFull(graphicsDevice);
					((JFrameRefund)parent).setCustomFocus();
					this.dispose();
				}
				else if(FormName.equals("jFrameExchangeSale")){
						// Set by setSalesType: true adds the pick on the refund side
						// (SalesType.Refund), false on the sale side (SalesType.Sales).
						if(lRefundverSaleFlag)
						{
							if (((JFrameExchangeSale) parent).jCheckBoxSalesVerified
									.isVisible() && ((JFrameExchangeSale) parent).jCheckBoxSalesVerified
									.isSelected()) {
								int maxQuantityAllowed=TransactionFactory.getInstance().getTotalMaxRefundedQty();
								getLogger().debug("Maximum quantity allowed to refund = " + maxQuantityAllowed);
								int _int = ((JFrameExchangeSale) parent).getTotalItemQty();
								 if (maxQuantityAllowed <= _int) {
									 JOptionPane.showMessageDialog(this.getParent(),
												"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
									 ((JFrameExchangeSale) parent).CalculateTotals();
										((JFrameExchangeSale) parent).setRefundFlags(true);
										parent.submitFlag = false;
										((JFrameExchangeSale) parent).setCustomFocus();
										this.dispose();
										return;
								 } 
							}
							// Second gate: refuses an item the receipt does not allow when the
							// refund flag is set and verified sales are selected, with the same
							// restore-and-return steps.
							if (!((JFrameExchangeSale) parent)
									.checkAddItemOnRefund(jTable1.getValueAt(
											jTable1.getSelectedRow(), 0)
											.toString())
									&& ((JFrameExchangeSale) parent)
											.getRefundFlag() && ((JFrameExchangeSale) parent).jCheckBoxSalesVerified
											.isSelected()) {
								JOptionPane.showMessageDialog(
										((JFrameExchangeSale) parent),
										"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
								((JFrameExchangeSale) parent).CalculateTotals();
								((JFrameExchangeSale) parent).setRefundFlags(true);
								parent.submitFlag = false;
								((JFrameExchangeSale) parent).setCustomFocus();
								this.dispose();
								return;
							}
							// With verifyItemData set, the line goes through the search
							// transaction's addRowOnCheck together with the transaction's discount
							// and coupon lists; otherwise it is added directly as a refund line.
							if(verifyItemData){
								DiscountDetails discountDetails = new DiscountDetails();
								java.util.ArrayList disclist = discountDetails.getDiscountsPerTransaction();
								List<String[]> coupanlist = new CouponDetails().getCouponsPerTransaction();
								ProductHunter.getSearchTransaction((JFrameExchangeSale)parent).addRowOnCheck(disclist, coupanlist, jTable1.getValueAt(jTable1.getSelectedRow(), 7).toString(), jTable1.getValueAt(jTable1.getSelectedRow(), 8).toString(),
										jTable1.getValueAt(jTable1.getSelectedRow(), 10).toString(), jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),
										jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 3).toString(),
										jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString(),
										jTable1.getValueAt(jTable1.getSelectedRow(), 6).toString(), jTable1.getValueAt(jTable1.getSelectedRow(), 9).toString(),
										jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString(), "0", "0",
										jTable1.getValueAt(jTable1.getSelectedRow(), 15).toString());
							}else {
								((JFrameExchangeSale) parent).addRow(jTable1
										.getValueAt(jTable1.getSelectedRow(), 0)
										.toString(), jTable1.getValueAt(
										jTable1.getSelectedRow(), 1).toString(),
										jTable1.getValueAt(
												jTable1.getSelectedRow(), 2)
												.toString(), jTable1.getValueAt(
														jTable1.getSelectedRow(), 3)
														.toString(), jTable1.getValueAt(
																jTable1.getSelectedRow(), 4)
																.toString(),
																jTable1.getValueAt(
																		jTable1.getSelectedRow(), 5)
																		.toString(),
																		jTable1.getValueAt(
																				jTable1.getSelectedRow(), 6)
																				.toString(),
																				jTable1.getValueAt(
																						jTable1.getSelectedRow(), 7)
																						.toString(),
																						jTable1.getValueAt(
																								jTable1.getSelectedRow(), 8)
																								.toString(),
																								jTable1.getValueAt(
																										jTable1.getSelectedRow(), 9)
																										.toString(),
																										jTable1.getValueAt(
																												jTable1.getSelectedRow(),
																												10).toString(),
																												String.valueOf(defaultQty),
																												"0", "0",
																												jTable1.getValueAt(
																														jTable1.getSelectedRow(),
																														11).toString(),
																														SalesType.Refund,
																														jTable1.getValueAt(
																																jTable1.getSelectedRow(),
																																15).toString(),
																																Integer.toString(jTable1.getSelectedRow() + 1),
																																"0", "0",
																																jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
							}
						} else {
							// Sale side of an exchange: the same two refusal gates as the refund
							// side, then disclaimer and sold prompts for the picked item, then a
							// SalesType.Sales line.
							if(((JFrameExchangeSale) parent).jCheckBoxSalesVerified
									.isVisible() && ((JFrameExchangeSale) parent).jCheckBoxSalesVerified
									.isSelected()) {
								int maxQuantityAllowed=TransactionFactory.getInstance().getTotalMaxRefundedQty();
								getLogger().debug("Maximum quantity allowed to refund = " + maxQuantityAllowed);
								int _int = ((JFrameExchangeSale) parent).getTotalItemQty();
								if (maxQuantityAllowed <= _int) {
									JOptionPane.showMessageDialog(this.getParent(),
											"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
									((JFrameExchangeSale) parent).CalculateTotals();
									((JFrameExchangeSale) parent).setRefundFlags(true);
									parent.submitFlag = false;
									((JFrameExchangeSale) parent).setCustomFocus();
									this.dispose();
									return;
								} 
							}
							if (!((JFrameExchangeSale) parent)
									.checkAddItemOnRefund(jTable1.getValueAt(
											jTable1.getSelectedRow(), 0)
											.toString())
									&& ((JFrameExchangeSale) parent)
											.getRefundFlag() && ((JFrameExchangeSale) parent).jCheckBoxSalesVerified
											.isSelected()) {
								JOptionPane.showMessageDialog(
										((JFrameExchangeSale) parent),
										"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
								((JFrameExchangeSale) parent).CalculateTotals();
								((JFrameExchangeSale) parent).setRefundFlags(true);
								parent.submitFlag = false;
								((JFrameExchangeSale) parent).setCustomFocus();
								this.dispose();
								return;
							}
							// Non-CAS picks are prompted here; CAS picks were already prompted
							// before being saved locally.
							String itemId = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
							if(itemTableHandler.isDisclamarPrompt(itemId) != null){
								if(itemTableHandler.isDisclamarPrompt(itemId).equals("1")){
								int choice = JOptionPane.showConfirmDialog(parent, "Do you want to add a Disclaimer on the receipt?", "[POS System]", JOptionPane.YES_NO_OPTION);
								if(choice == 0)
									((JFrameExchangeSale) parent).addDisclaimer(itemId);
								} else {
									((JFrameExchangeSale) parent).addDisclaimer(itemId);
								}
							}
							// Prompt for Not Sold
							if(itemTableHandler.isNotSoldPrompt(itemId).equals("1")){
									//do nothing
							} else {
								if(itemTableHandler.isSoldPrompt(itemId).equals("1")){
									int choice = JOptionPane.showConfirmDialog(parent, "Do you want to print the sold receipt?", "[POS System]", JOptionPane.YES_NO_OPTION);
									if(choice == 0)
										((JFrameExchangeSale) parent).addSoldItem(itemId);
									} else {
										((JFrameExchangeSale) parent).addSoldItem(itemId);
									}
							}
							
							 System.out.println("jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString() "+jTable1.getValueAt(jTable1.getSelectedRow(), 4).toString());
							 System.out.println("jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString() "+jTable1.getValueAt(jTable1.getSelectedRow(), 5).toString());
							
							
							((JFrameExchangeSale) parent).addRow(jTable1
									.getValueAt(jTable1.getSelectedRow(), 0)
									.toString(), jTable1.getValueAt(
									jTable1.getSelectedRow(), 1).toString(),
									jTable1.getValueAt(
											jTable1.getSelectedRow(), 2)
											.toString(), jTable1.getValueAt(
													jTable1.getSelectedRow(), 3)
													.toString(), jTable1.getValueAt(
															jTable1.getSelectedRow(), 4)
															.toString(),
															jTable1.getValueAt(
																	jTable1.getSelectedRow(), 5)
																	.toString(),
																	jTable1.getValueAt(
																			jTable1.getSelectedRow(), 6)
																			.toString(),
																			jTable1.getValueAt(
																					jTable1.getSelectedRow(), 7)
																					.toString(),
																					jTable1.getValueAt(
																							jTable1.getSelectedRow(), 8)
																							.toString(),
																							jTable1.getValueAt(
																									jTable1.getSelectedRow(), 9)
																									.toString(),
																									jTable1.getValueAt(
																											jTable1.getSelectedRow(),
																											10).toString(),
																											String.valueOf(defaultQty),
																											"0", "0",
																											
																											jTable1.getValueAt(
																													jTable1.getSelectedRow(),
																													11).toString(),
																													SalesType.Sales,
																													jTable1.getValueAt(
																															jTable1.getSelectedRow(),
																															15).toString(),
																															Integer.toString(jTable1.getSelectedRow() + 1),
																															"0", "0",
																															jTable1.getValueAt(jTable1.getSelectedRow(), 16).toString());
						}
						((JFrameExchangeSale) parent).CalculateTotals();
						((JFrameExchangeSale) parent).setRefundFlags(true);
						parent.submitFlag = false;
						((JFrameExchangeSale) parent).setCustomFocus();
						// Check whether the item is serialized and then display the serialization prompt
						if(itemTableHandler.isItemSerialized(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()))
						{
							((JFrameExchangeSale) parent).lastindex=((JFrameExchangeSale) parent).getTransactionRows().size();
							try {
								((JFrameExchangeSale) parent).displaySerializationPrompt("1");
							} catch (EncryptDecrypt.EncryptionException e) {
								e.printStackTrace();
							}
						}
						this.dispose();
				}
				else if(FormName.equals("jFrameFunctionKeys"))
				{
					// The function-key path returns the item ID and name together with the key
					// number chosen when this window was opened.
					String lItemID = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
					String lItemName = jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();
					((JFrameFunctionKeys)parent).setCustomText(lItemID,lItemName,mFunctionKeyNumber);
					parent.submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					this.dispose();
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
		// Runs after every branch, including the hot-key and timed-out paths, and casts parent to
		// JFrameExchangeSale for the sold-count and promotion updates.
		TransactionFactory.getInstance((JFrameExchangeSale)parent).setTotalItemSold();
		((JFrameExchangeSale) parent).promotionalChk(((JFrameExchangeSale) parent).getTransactionTable());
	}
		/**
		 * Resets every filter: each combo model is emptied before its loader runs, because the
		 * loaders only append; then the three text fields and the result rows are cleared.
		 */
		private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
			if(!UserManagement.getInstance().sessionTimedout()){
				String strNull = "";

				 DefaultComboBoxModel myCombomodel = (DefaultComboBoxModel)jComboDept.getModel();
				 myCombomodel.removeAllElements();
				 loadDepartmentCombo();
				 
				 myCombomodel = (DefaultComboBoxModel)jComboCat.getModel();
				 myCombomodel.removeAllElements();
				 loadCategoryCombo();
				 jComboCat.validate();
				 
				 myCombomodel = (DefaultComboBoxModel) jComboSubCat.getModel();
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
				 
				 jTextField1.setText(strNull);
				 jTextField1.validate();

				 jTextField2.setText(strNull);
				 jTextField2.validate();

				 jTextField3.setText(strNull);
				 jTextField3.validate();

				 // Dropping the row count to 0 empties the model, so the table shows no results
				 // until the next search.
				 tableModel.setRowCount(0);
			}
			else
			{
				UserManagement.getInstance().reLoginScreen();
				this.dispose();
				// On timeout, both this lookup and the current frame are disposed after the
				// re-login screen is shown.
				JFrameParent.currentFrame.dispose();
			}
		}


	/**
	 * Same as setKeyBoardData without the lazy creation, so it needs a constructor that has
	 * already created the keyboard.
	 */
	public void setData(JTextField field)
	{
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Back-button handler: every branch sets submitFlag to false, shows the parent full screen and
	 * disposes this window, and only the JFrameNormalSale branch also restores the parent's focus.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(!UserManagement.getInstance().sessionTimedout()){
			System.out.println(" FormName in the back button "+FormName);
			if(FormName.equals("JFrameNormalSale"))
			{
				parent.submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				((JFrameNormalSale)parent).setCustomFocus();
				this.dispose();
			}
			else
			{

				if(!flag && !FormName.equals("JFrameHotKeys"))
				{
					if(strTransactionNumber != null && FormName.equals("JFrameRefundSale"))
					{
						System.out.println(" From refund sale "); 
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
					}
					else if(strTransactionNumber != null && FormName.equals("JFrameRefundVerified"))
					{
						System.out.println(" From refund sale Verified "); 
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
					}
					else if(strTransactionNumber != null && FormName.equals("JFrameExchangeSale"))
					{
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
					}
					else 
					{
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
					}
				}
				else
				{   System.out.println("Hot keys flag  "+flag);
					parent.submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					this.dispose();
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Turns a raw cost into text for the table: null, blank or "null" in any case gives "0", and "
	 * 12.50 " gives "12.50".
	 */
	public String getUnitCost(String pStr)
	{
		if(pStr != null && pStr.trim().length()> 0 && !(pStr.trim().equalsIgnoreCase("null")))
		{
			return pStr.trim();
		}
		return "0";
	}
	
	/**
	 * Barcode search: fills the table from Item.getData rows, replaces each price with the
	 * customer's price-book price when its UPC is listed, and takes discount ID and rate from the
	 * price-booked discount for the transaction's price book.
	 */
	public void customSerach(String searchkey)
	{
		try
		{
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
			String costPrice  = null;
			String columnName  = null;
			String sizeDes = null;
			String styleDes = null;
			String colorDes = null;
			String lDiscountType = "";
			int lPriceBookId = -1;
			String minTaxable2 = null;
			
			Item item = new Item();
			DiscountDetails discountDetails = new DiscountDetails();
			ArrayList aList = new ArrayList();
			aList = item.getData("department", "laptop");
			// The price list is keyed by UPC and uses the exchange-sale customer ID, or an empty
			// ID for other parent types.
			Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice((parent instanceof JFrameExchangeSale)?((JFrameExchangeSale) parent).jTextFieldCustomerID.getText():"");
			if (aList != null)
			{
				System.out.println("aListhi : "+aList.size());
				rows.removeAllElements();
				Iterator listIterator = aList.iterator();
				boolean flagAddItem = false;
				try 
				{
					int count =0;
					while(listIterator.hasNext())
					{
						flagAddItem = true;
						String[] data =(String[]) listIterator.next();
						itemId = data[0];
						upc = data[1];
						lDiscountType = data[16];
						try{
							// Example: if htPriceList maps "0123" to "9.99", a row with UPC "0123"
							// shows 9.99 instead of its own price at index 2.
							if(htPriceList != null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1]))
							{
								sellingPrice = htPriceList.get(data[1]);
							}
							else
							{
								sellingPrice = data[2];
							}
						}catch(Exception e){
							flagAddItem = false;
							_logger.debug("selling price for itemId ["+itemId+"] could not fetched.");
						}
						lPriceBookId = discountDetails.getPricebookIdPerTransaction("");
						// Returns an array whose index 0 is the discount ID and index 1 is the
						// rate, computed from the item's discount fields at indexes 3 and 4 and
						// the price book ID.
						String[] lDiscount = item.getPriceBookedDiscount(data[3], data[4], lPriceBookId);
						discountId = lDiscount[0];
						discountRate = lDiscount[1];
						taxId = data[5];
						try{
								// A tax-inclusive flag of "1" or "true" zeroes both tax rates so
								// the price is not taxed again; any other value keeps the rates
								// from indexes 6 and 7.
								if(data[12]!=null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))){
									taxRate1 = "0";
									taxRate2 = "0";
								}
								else{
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
						costPrice  = getUnitCost(data[11]);
						// Missing size, style or color descriptions show as "N/A" so the visible
						// columns never display an empty null cell.
						if(data[13] != null)
						{
							sizeDes = data[13];
						}
						else
						{
							sizeDes = "N/A";
						}
						if(data[14] != null)
						{
							styleDes = data[14];
						}
						else
						{
							styleDes = "N/A";
						}
						if(data[15] != null)
						{
							colorDes = data[15];
						}
						else
						{
							colorDes = "N/A";
						}
						if(flagAddItem)
						{
							addRow(itemId,upc,itemName,sellingPrice,discountId,discountRate,taxId,taxRate1,taxRate2,dependent,minTaxable,costPrice,sizeDes,styleDes,colorDes,lDiscountType,"0","0",minTaxable2);	
						}
					}
				}catch(Exception e){
					_logger.debug("Some exception occur at item Lookup in serching the item");
				}
				
				// Each addRow fires a structure change that rebuilds the table's columns, so
				// hiding and width pinning must be reapplied after the rows are filled.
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
			} else
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
				tableModel.setRowCount(0);
			}
		}
		catch(Exception e)
		{
			_logger.debug("Exception ItemLookup "+e);
		}
			
	}

	// Escapes backslashes and quotes so typed search text stays inside the SQL string literal
	private String escapeSqlValue(String value)
	{
		// Example: O'Brien becomes O''Brien, and a backslash becomes two backslashes, so the text
		// cannot close the quoted literal it is placed in.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Builds a WHERE fragment that starts with a space and gains " and <column> like '%text%'" for
	 * each non-blank filter. Item name "cap" plus color "RED" gives "  and a.name like '%cap%' and
	 * co.description like '%RED%'"; the aliases must match the query that receives the fragment.
	 */
	public String getQueryString()
	{
		String query = " ";
		
		// Blank checks trim the text, but the value itself is not trimmed, so " cap" keeps its
		// leading space inside the pattern.
		String itemid =	(jTextField1.getText() != null &&
			jTextField1.getText().trim().length() != 0) ? "%" + escapeSqlValue(jTextField1.getText()) + "%" : null;
	
		if (itemid != null)
		query = query + " and a.itemid like '" + itemid + "'";
	
		String itemupc = (jTextField2.getText() != null &&
			jTextField2.getText().trim().length() != 0) ? "%" + escapeSqlValue(jTextField2.getText()) + "%" : null;
	
		if (itemupc != null)
		query = query + " and a.upc like '" + itemupc + "'";
	
		String itemName = (jTextField3.getText() != null &&
		jTextField3.getText().trim().length() != 0) ? "%" + escapeSqlValue(jTextField3.getText()) + "%" : null;
		
		if (itemName != null)
		query = query + " and a.name like '" + itemName + "'";
		
		
		// For an editable combo the selected item is whatever text is showing; blank text and "-
		// SELECT -" produce no condition.
		String department = (String) jComboDept.getSelectedItem().toString();
		department = (department != null &&
	 	department.trim().length() != 0 && !(department.equalsIgnoreCase("- SELECT -"))) ? "" + department + "" : null;
	 	// Only a non-null value is escaped and wrapped, for example "SHOES" becomes "%SHOES%" so
	 	// partial matches work.
	 	department = (department == null) ? department : "%"+escapeSqlValue(department)+"%";
	 	
	 	if (department != null)
	 	query = query + " and de.name like  '" + department + "'";
		
	 	String category = (String) jComboCat.getSelectedItem().toString();
		category = (category != null &&
		category.trim().length() != 0 && !(category.equalsIgnoreCase("- SELECT -"))) ?  category + "" : null;
		category = (category == null) ? category : "%"+escapeSqlValue(category)+"%";
		if (category != null)
		query = query + " and ca.description like '" + category + "'";
		
		
		String subcategory = (String) jComboSubCat.getSelectedItem().toString();
		subcategory =  (subcategory != null &&
			subcategory.trim().length() != 0 && !(subcategory.equalsIgnoreCase("- SELECT -"))) ? subcategory + "" : null;
	
		subcategory = (subcategory == null) ? subcategory : "%"+escapeSqlValue(subcategory)+"%";
		
		if (subcategory != null)
		query = query + " and sc.description like '" + subcategory + "'";
		
		String vendor = (String) jComboVendor.getSelectedItem().toString();
		
		vendor = (vendor != null &&
			vendor.trim().length() != 0 && !(vendor.equalsIgnoreCase("- SELECT -"))) ? "" + vendor + "" : null;
	
		vendor = (vendor == null) ? vendor : "%"+escapeSqlValue(vendor)+"%";
		if (vendor != null)
		query = query + " and ve.name like '" + vendor + "'";
		
		String color = (String) jComboColor.getSelectedItem().toString();
		
		color = (color != null &&
			color.trim().length() != 0 && !(color.equalsIgnoreCase("- SELECT -"))) ?  color + "" : null;
	
		color = (color == null) ? color : "%"+escapeSqlValue(color)+"%";
		if (color != null)
		query = query + " and co.description like '" + color + "'";

		
		String style = (String) jComboStyle.getSelectedItem().toString();
		
		style = (style != null &&
			style.trim().length() != 0 && !(style.equalsIgnoreCase("- SELECT -"))) ? style + "" : null;
	
		style = (style == null) ? style : "%"+escapeSqlValue(style)+"%";
	
		if (style != null)
		query = query + " and st.description like '" + style + "'";
		
		String size = (String) jComboSize.getSelectedItem().toString();
		
		size = (size != null && size.trim().length() != 0 && !(size.equalsIgnoreCase("- SELECT -"))) ? size + "" : null;
	
		size = (size == null) ? size : "%"+escapeSqlValue(size)+"%";
		
		if (size != null)
		query = query + " and si.description like '" + size + "'";
		
		String brand = (String) jComboBrand.getSelectedItem().toString();
		brand = (brand != null && brand.trim().length() != 0 && !(brand.equalsIgnoreCase("- SELECT -"))) ? brand + "" : null;
	 	brand = (brand == null) ? brand : "%"+escapeSqlValue(brand)+"%";
		
		if (brand != null)
		query = query + " and br.description like '" + brand + "'";
		
		
		String season = (String) jComboSeason.getSelectedItem().toString();
		season = (season != null && season.trim().length() != 0 && !(season.equalsIgnoreCase("- SELECT -"))) ? season + "" : null;
	 	season = (season == null) ? season : "%"+escapeSqlValue(season)+"%";
		
		if (season != null)
		query = query + " and se.description like '" + season + "'";
		
		return query;
		
	}

	/**
	 * Main table fill: uses lCASItemData when itemFetchedFromCAS is set, otherwise runs
	 * Item.getData("ALL", ...) with the current filter fragment, and wraps the work in the item's
	 * begin and end transaction calls. discountId and discountRate are not assigned here, so
	 * columns 4 and 5 start null and are filled by the click handler from the price book.
	 */
	public void customSerach(){
		_logger.debug("Performing custom search");
		Item item = new Item();
		try 
		{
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
			String costPrice  = null;
			String columnName = null;
			String sizeDes = null;
			String styleDes = null;
			String colorDes = null;
			String lDiscountType = "";
			String storeId = "";
			String venueId = "";
			int lPriceBookId = -1;
			String minTaxable2 = null;
			((JFrameExchangeSale) parent).jTextFieldCustomerID.getText();
			ItemTableHandler itemTable = new ItemTableHandler();
			item.beginTransaction();
			new DiscountDetails();
			ArrayList aList = new ArrayList();
			if(!itemFetchedFromCAS)
			{
				String queryString = getQueryString();
			
				// The fragment from getQueryString is appended to the "ALL" item query, so its
				// aliases must exist in that query.
				aList = item.getData("ALL", queryString);
			}
			else 
			{
				aList = lCASItemData;
			}
			
			
			Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice((parent instanceof JFrameExchangeSale)?((JFrameExchangeSale) parent).jTextFieldCustomerID.getText():"");
			if (aList != null)
			{
				System.out.println("aListhi : "+aList.size());
				rows.removeAllElements();
				Iterator listIterator = aList.iterator();
				boolean flagAddItem = false;
				try 
				{
					int count =0;
					String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" 
							+ UserManagement.getInstance().getRegisterID() + "' and r.storeid = s.storeid";
					ArrayList dataList =  itemTable.getData(str);
					if(dataList != null && dataList.size() > 0)
					{
						storeId = ((String[])dataList.get(0))[0];
						venueId = ((String[])dataList.get(0))[1];
					}
					while(listIterator.hasNext())
					{
							flagAddItem = true;
							String[] data =(String[]) listIterator.next();
							itemId = data[0];
							upc = data[1];
							try{
								// Same UPC-keyed price-book override as the barcode search; a
								// failure reading the price skips only this row.
								if(htPriceList != null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1]))
								{
									sellingPrice = htPriceList.get(data[1]);
								}
								else
								{
									sellingPrice = data[2];
								}
							}catch(Exception e){
								flagAddItem = false;
								_logger.debug("selling price for itemId ["+itemId+"] could not fetched.");
							}
							// CAS rows carry discount type at 35 and second minimum taxable at 37,
							// while local rows carry them at 16 and 17.
							if(itemFetchedFromCAS)
							{
								lDiscountType = data[35];
							}
							else
							{
								lDiscountType = data[16];
							}
							taxId = data[5];
							try{
									// Tax-inclusive items get zero tax rates, the same as in the
									// barcode search.
									if(data[12]!=null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))){
										taxRate1 = "0";
										taxRate2 = "0";
									}
									else{
										taxRate1 = data[6];
										taxRate2 = data[7];
									}
							}catch(Exception lExp){
										taxRate1 = data[6];
										taxRate2 = data[7];
							}
							dependent = data[8];
							minTaxable = data[9];
							if(itemFetchedFromCAS)
							{
								minTaxable2 = data[37];
							}
							else
							{
								minTaxable2 = data[17];
							}
							itemName = data[10];
							costPrice  = getUnitCost(data[11]);
							if(data[13] != null)
							{
								sizeDes = data[13];
							}
							else
							{
								sizeDes = "N/A";
							}
							if(data[14] != null)
							{
								styleDes = data[14];
							}
							else
							{
								styleDes = "N/A";
							}
							if(data[15] != null)
							{
								colorDes = data[15];
							}
							else
							{
								colorDes = "N/A";
							}
							if(flagAddItem)
							{
								addRow(itemId,upc,itemName,sellingPrice,discountId,discountRate,taxId,taxRate1,taxRate2,dependent,minTaxable,costPrice,sizeDes,styleDes,colorDes,lDiscountType,"0","0",minTaxable2);	
							}
					}
				}catch(Exception e){
					e.printStackTrace();
					_logger.debug("Some exception occur at item Lookup in serching the item");
				}
				
				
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
				// Unlike the barcode search, this also hides column 16 after the fill.
				HideColumn(16);
				setFixSize();
			} else
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
				tableModel.setRowCount(0);
			}
		}
		catch (Exception e)
		{
			_logger.debug(e.getMessage(),e);
		}
		finally
		{
			try
			{
				// endTransaction runs even when the search fails; its own errors are ignored so
				// they cannot hide the original one.
				item.endTransaction();
			}
			catch (Exception ex)
			{

			}

		}
	}
	
	
	/**
	 * Restores the parent before closing, so every path that calls dispose leaves the calling
	 * frame enabled, visible and ready to submit again.
	 */
	@Override
    public void dispose()
    {
		parent.setEnabled(true);
		parent.submitFlag = false;
		parent.setVisible(true);
		super.dispose();
    }
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
		parent.setEnabled(true);
		parent.submitFlag = false;
		parent.setVisible(true);
	}
	/**
	 * CAS search button; errors from the request are printed, and the lookup stays open.
	 */
	private void jButtonSearchCASActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			customSearchCAS();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	/**
	 * Checks that the server location, database name and user name are present and non-empty,
	 * otherwise shows a message and returns. It continues only when pos.code.active.key reads YES,
	 * and does nothing otherwise.
	 */
	public void customSearchCAS() throws Exception 
	{
		
		try{
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
        	String serverDBName = null;
        	String serverDBUserName = null;
        	String serverDBPassword = null;
        	Properties lProperties = Constants.posConnectionDetails;
        	_logger.info("parsing system.properties for getting server information.");
        	// the server connection details must be present before CAS can be queried
        	if(lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 ||
					lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || 
					lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0)
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
				return;
			}
			else
			{
				if(lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))
				{
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					// Registers the SunJCE provider before decrypting; adding a provider that is
					// already installed has no effect.
					Security.addProvider(new SunJCE());
					// Name, user and password are stored encrypted and decrypted here; the
					// location is used as read.
					serverDBName =  ConfigurationFactory.getInstance().decryptText(serverDBName);
					serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
					serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
						String queryString = getQueryString();
					
						// Request order is location, database name, user, password, merchant ID,
						// register ID, an empty field and the filter fragment from getQueryString.
						String[] lRequestData = {serverDBLocation,serverDBName,serverDBUserName,serverDBPassword,lUserManagement.getMerchantID(),lUserManagement.getRegisterID(),"",queryString};
						killThread = false;
						testflag = true;
						// Puts the shared model back in case an earlier failed CAS search replaced
						// it with an empty model.
						jTable1.setModel(tableModel);
						searchInCAS(lRequestData);
				}
			}
		}catch(Exception exp)
		{
			_logger.error("Exception in getting Connection from CAS", exp);
		}
	}
	
	/**
	 * Shared retry counter for both searchInCAS overloads: with count 0 and then 1 the loop
	 * retries, and once it reaches 2 no more retries start; it is not reset between searches.
	 */
	int count =0;
    /**
     * Fetches CAS rows synchronously, reports a negative status as a connection failure and status
     * 0 as no data (resetting the status each time), and otherwise polls until rows arrive or
     * retries run out.
     */
    public void searchInCAS(String []requestData){
    	int timeout = 8000;
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		try {
			lCASItemData = lRequestProcessor.getQOHDataFromCASInPOS(requestData);
			 
		} catch (Exception exp) {
			_logger.error("Exception in fetching Data from CAS", exp);
		}
		
		if (lRequestProcessor.getCasConnectionStatus() < 0) {
			// Drops always-on-top while the message shows so the dialog is not hidden behind this
			// frame, then restores it.
			setAlwaysOnTop(false);
			JOptionPane.showMessageDialog(JFrameParent.currentFrame,
					"Unable to connect to CAS.");
			setAlwaysOnTop(true);
			lRequestProcessor.setCasConnectionStatus(0);
		} else if (lRequestProcessor.getCasConnectionStatus() == 0) {
			setAlwaysOnTop(false);
			JOptionPane.showMessageDialog(JFrameParent.currentFrame,
					"Sorry data is not found.");
			setAlwaysOnTop(true);
			lRequestProcessor.setCasConnectionStatus(0);
		} 
		else {
    	
    // Worker that loads available rows into the table, or, when the result is empty, lowers its
    // own priority and sets killThread so the polling loop ends.
    Thread reader = new Thread("reader") {
        public void run() {
        	String	lDiscountType = "";
        	String lPriceBookId = "";
                DiscountDetails discountDetails  =  new DiscountDetails();
                Item i = new Item();
            try
            {
              if(lCASItemData != null && !lCASItemData.isEmpty())
              {
            	  rows.removeAllElements();
            
            	itemFetchedFromCAS = true;
            	killThread = false;
            	customSerach();
              } 
              else if(lCASItemData.isEmpty())
              {           
	              try
	 	            {
	              	  Thread.currentThread().setPriority(1);
	              	  killThread = true;
	              	rows.removeAllElements();
	                }
	 				catch(Exception exp)
	 	            {
	 					_logger.error("Exception in setting Priority Thread", exp);
	 	           }	
              }
            } 
            catch (Exception exp) 
            {
              _logger.error("Exception in Running Thread", exp);
            }
          }
        };
    Thread awaker = new Thread("interruptor") {
        public void run() {
        	
          reader.interrupt();
      
        }
      };
		try {
			while( !killThread) {
				
				if (killThread)
				{
										continue;
				}
				// When rows are already present the caller thread fills the table itself and
				// leaves the loop, without starting the worker.
				if(lCASItemData != null && !lCASItemData.isEmpty())
				{
												
					reader.interrupt();
					rows.removeAllElements();

					itemFetchedFromCAS = true;
					killThread = false;
					customSerach();
		            break;
				}
				else
				{
					// With no rows yet it waits 8 seconds, then starts the worker and issues a
					// fresh request by calling this method again.
					Thread.sleep(8000);
				}
				if(count<=1){	
				count++;
				reader.start();
				testflag = false;
				killThread = false;
				searchInCAS(requestData);}
				
				if(!reader.isAlive()){
					break;
				}
				if(!reader.isAlive()){
					break;
				}
		}
				// An empty result or a kill signal shows the termination message and swaps in an
				// empty table model, which the Search buttons later replace with tableModel.
				if(killThread || lCASItemData.isEmpty())
				{
					setAlwaysOnTop(false);
					JOptionPane.showMessageDialog(this, "Connection terminated, unable to locate the item.");
					jTable1.setModel(new DefaultTableModel());
					Thread.currentThread().interrupt();
				}
				
		}
		 catch(Exception exp)
			{
				_logger.error("Exception in Delaying Thread", exp);
			}
	
		}
		
    }
    /**
     * Builds a full item query against tableName filtered by status and one attribute. Selected
     * columns come back in the order the search loops read, 0 ItemID through 16 discount type,
     * with nulls turned into '' or 0 and the dependant flag into 'false' or 'true'.
     */
    public String getRowDataFromCAS(String value, String columnName, String tableName, String lStatus)
	{
		String sqlStr = null;
		// Value and status are escaped before being placed in quotes; columnName and tableName are
		// placed in the SQL as given.
		String likeValue = (value == null) ? null : escapeSqlValue(value);
		lStatus = (lStatus == null) ? null : escapeSqlValue(lStatus);
		// Named attributes join their lookup table and match its name or description with LIKE
		// '%value%', ordered by that table's key or description.
		if (columnName.equalsIgnoreCase("department"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+ tableName +" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN department dep ON a.departmentid= dep.departmentid" +
				" LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId " +
				" LEFT JOIN color col ON a.colorId= col.colorId "+
				" where a.Status='" + lStatus +"' " +
				"and dep.name like '%"+likeValue+"%' order by dep.departmentid ";

		else if (columnName.equalsIgnoreCase("category"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN category cat" +
				" ON a.CategoryID= cat.CategoryID LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId " +
				" LEFT JOIN color col ON a.colorId= col.colorId  where a.Status='" + lStatus + "' " +
				"and cat.description like '%"+likeValue+"%' order by cat.CategoryID ";

		else if (columnName.equalsIgnoreCase("subCategory"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+ tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN subcategory subcat" +
				" ON a.SubCategoryID= subcat.SubCategoryID LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId " +
				" LEFT JOIN color col ON a.colorId= col.colorId where a.Status='" + lStatus +"' " +
				"and subcat.description like '%"+likeValue+"%' order by subcat.SubCategoryID ";

		else if (columnName.equalsIgnoreCase("supplierName"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc, sze.description, sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN vendor ven" +
				" ON a.SupplierName= ven.VendorCode LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId " +
				" LEFT JOIN color col ON a.colorId= col.colorId where a.Status='" + lStatus +"' " +
				"and ven.name like '%"+likeValue+"%' order by ven.VendorCode ";
				
		else if (columnName.equalsIgnoreCase("size"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description, sty.description,col.description,b.discounttype  from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN size sze" +
				" ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId " +
				" LEFT JOIN color col ON a.colorId= col.colorId " +
				"where a.Status='" + lStatus +"' " +
				"and sze.description like '%"+likeValue+"%' order by sze.description ";
		
		
		else if (columnName.equalsIgnoreCase("style"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN style sty" +
				" ON a.StyleId= sty.StyleId LEFT JOIN size sze ON a.SizeId= sze.SizeId" +
				" LEFT JOIN color col ON a.colorId= col.colorId " +
				"where a.Status='" +lStatus +"' " +
				"and sty.description like '%"+likeValue+"%' order by sty.description ";

		else if (columnName.equalsIgnoreCase("color"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,colr.description,b.discounttype from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN color colr" +
				" ON a.ColorId= colr.ColorId LEFT JOIN size sze " +
				" ON a.sizeId= sze.sizeid " +
				" LEFT JOIN style sty " +
				" ON a.styleId= sty.styleid" +
				" where a.Status='" + lStatus + "' " +
				"and colr.description like '%"+likeValue+"%' order by colr.description ";
		
		else if (columnName.equalsIgnoreCase("ALL"))
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,si.description,st.description,co.description,b.discounttype from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN color co" +
				" ON a.ColorId= co.ColorId LEFT JOIN size si " +
				" ON a.sizeId= si.sizeid " +
				" LEFT JOIN style st " +
				" ON a.styleId= st.styleid,category ca,subcategory sc,department de,vendor ve where a.departmentid=de.departmentid and a.categoryid=ca.categoryid and a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode"+
				" and a.Status='" + lStatus + "' "+value;
	
		else
		sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate," +
				"if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable," +
				"a.Name, a.CostPrice UnitCost,a.taxinc,sze.description ,sty.description,col.description,b.discounttype  from "+tableName+" a LEFT JOIN discount b" +
				" ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN size sze" +
				" ON a.sizeid=sze.sizeid LEFT JOIN style sty ON a.styleid=sty.styleid LEFT JOIN" +
				" color col ON a.colorid=col.colorid   " +
				"where a.Status='" + lStatus +"' " +
				"and a."+columnName+" like '%" + likeValue + "%' order by "+columnName+"";
		return sqlStr;
	}
	/**
	 * Search button: restores the shared model, then hands the filter fragment to ProductHunter
	 * with the exchange-sale parent and this window; on a timed-out session both windows close
	 * after the re-login screen.
	 */
	private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			boolean searchInCas = false;
		jTable1.setModel(tableModel);
		ProductHunter phunter= new ProductHunter();
		phunter.customSerach(getQueryString(), ((JFrameExchangeSale)parent), this,false,null);
		System.out.println("Hello in seach action");
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}
		/**
		 * Appends one result row to the shared rows vector and fires a structure change, which
		 * rebuilds the columns; this is why callers re-hide columns and reapply widths after
		 * filling.
		 */
		public void addRow(String itemid,String UPC, String Name, String SellingPrice, String DiscountID,String DiscountRate, String TaxID, String TaxRate1, String TaxRate2, String Dependant,String MinTaxable, String pCostPrice, String pSize, String pStyle, String pColor, String lDiscountType, String calcTaxRate1, String calcTaxRate2, String minTaxable2) {
		Vector r = new Vector();
		r = createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant,MinTaxable,pCostPrice,pSize, pStyle,pColor,lDiscountType,calcTaxRate1,calcTaxRate2,minTaxable2);
		jTable1.addNotify();
		jTable1.revalidate();
		for(int row=0;row<this.tableModel.getRowCount();row++){
			for(int column=0;column<this.tableModel.getColumnCount();column++){
				isCellEditable(row,column);
			}
		}
		rows.addElement(r);
		tableModel.fireTableStructureChanged();
		}
	/**
	 * Builds a row in columnNames order with 17 values; a null or blank discount type becomes ""
	 * so column 15 never holds null.
	 */
	public Vector createBlankElement(String itemid,String UPC, String Name, String SellingPrice, String DiscountID,String DiscountRate, String TaxID, String TaxRate1, String TaxRate2, String Dependant,String MinTaxable, String pCostPrice, String pSize, String pStyle, String pColor, String lDiscountType, String calcTaxRate1, String calcTaxRate2, String minTaxable2)
	{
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
		if(lDiscountType != null && lDiscountType.trim().length() > 0)
		{
			t.addElement(lDiscountType);
		}
		else
		{
			t.addElement("");
		}
		t.addElement(minTaxable2);
		return t;
	}
	/**
	 * Loads every item; unlike the other fills it also hides UPC, name and price (columns 1 to 3)
	 * and passes null as the cost.
	 */
	public void setDataList()
	{
		Item item = new Item();
		ArrayList aList = item.getItemData();
		if(aList == null)
		{
			JOptionPane.showMessageDialog(this, " No Data in table ");
		}
		else
		{
			int size = aList.size();
			Item tempArr = null ; 
			HideColumn(0);
			HideColumn(1);
			HideColumn(2);
			HideColumn(3);
			HideColumn(4);
			HideColumn(15);
			for(int i = 0;i < size ; i++)
			{
				tempArr = (Item) aList.get(i);
				
				// Each value is converted with toString, so every listed getter must return a
				// non-null value for the row to be added.
				addRow(tempArr.getItemID().toString(),tempArr.getUPC().toString(), tempArr.getName().toString(), tempArr.getSellingPrice().toString(), tempArr.getDiscount().toString(),tempArr.getDiscountRate().toString(),tempArr.getTax().toString(),tempArr.getTaxRate1().toString(),tempArr.getTaxRate2().toString(), String.valueOf(tempArr.getDependant()),tempArr.getMinTaxable().toString(),null,tempArr.getSize(),tempArr.getStyle(),tempArr.getColor(),tempArr.getDiscountType(),"0","0",tempArr.getMinTaxable2());
			}
		}
	}
	/**
	 * Loads only the items of the given transaction and, unlike the no-argument version, hides no
	 * columns.
	 */
	public void setDataList(String strTransactionNumber)
	{
		Item item = new Item();
		ArrayList aList = item.getItemData(strTransactionNumber);
		if(aList == null)
		{
			JOptionPane.showMessageDialog(this, " No Data in table ");
		}
		else
		{
			int size = aList.size();
			Item tempArr = null ; 
			 
			for(int i = 0;i < size ; i++)
			{
				tempArr = (Item) aList.get(i);

				
				addRow(tempArr.getItemID().toString(),tempArr.getUPC().toString(), tempArr.getName().toString(), tempArr.getSellingPrice().toString(), tempArr.getDiscount().toString(),tempArr.getDiscountRate().toString(),tempArr.getTax().toString(),tempArr.getTaxRate1().toString(),tempArr.getTaxRate2().toString(), String.valueOf(tempArr.getDependant()),tempArr.getMinTaxable().toString(),null,tempArr.getSize(), tempArr.getStyle(),tempArr.getColor(),tempArr.getDiscountType(),"0","0",tempArr.getMinTaxable2());
			}
		}
	}

	/**
	 * Only revalidates the table; the row and column read from the event stay local.
	 */
	public void tableChanged(TableModelEvent e) {
		
		String msg="";
		jTable1.revalidate();
	    int row= e.getFirstRow();
	    int lastRow= e.getLastRow();
	    int column= e.getColumn();
	}
	
	//method for selecting the cell in jTable
	public void selectCell(int row,int col)
	{
		// A -1 row or column means nothing to select, so the call is ignored instead of throwing
		// from the selection interval.
		if((row!=-1)&&(col!=-1))
		{
			jTable1.setRowSelectionInterval(row,row);
			jTable1.setColumnSelectionInterval(col,col);
		}
	}
	
	/**
	 * When live support is available, drops always-on-top and creates a support type selection
	 * window, which stays hidden.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		
		if(Miscellaneous.isLiveSupportAvailable()){
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
		
	}
	private void nonEditable(DefaultTableModel tableModel)
	{
		for(int row=0;row<tableModel.getRowCount();row++){
			for(int column=0;column<tableModel.getColumnCount();column++){
				tableModel.isCellEditable(row,column);
			}
		}
	}
	
	/**
	 * Swing consults the isCellEditable override on jTable1 from initComponents, not this private
	 * method.
	 */
	private boolean isCellEditable(int row, int column)
	{
		return false;
	}
	/**
	 * Called by exchange-sale callers before a pick: the first flag picks the refund or sale side,
	 * the second picks the addRowOnCheck path for refunds.
	 */
	public void setSalesType(boolean lRefundFlag, boolean lVerifyItemData)
	{
		lRefundverSaleFlag = lRefundFlag;
		verifyItemData=lVerifyItemData;
	}
	
	// For Serialization

	ArrayList checkCompulsory = new ArrayList();
	/**
	 * Holds every serialization text field, shown or not, in scan order; the save handler maps
	 * each one by the index in its name.
	 */
	List<Component> componentsList=new ArrayList<Component>();

	/**
	 * Created once per lookup window, so each prompt adds its components to this same panel.
	 */
	JPanel jPanelSerialization = new JPanel();
	JLabel jLableSerializationName;
	JTextField jTextFieldSerializationValue;
	JLabel jLabelSerializationIsMandetory;
	
	/**
	 * Reads the first serialization row, laid out in triples from index 1: show flag, mandatory
	 * flag, label. Shown fields go two per line at x 20/300 and 540/700; for three shown fields
	 * the save button lands at y 160 and the window is 1024x260.
	 */
	public void displaySerializationPrompt() 
	{
		jFrameSerialPrompt = new JFrame();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		ArrayList arrayList = itemTableHandler.getSerializationPrompt("1");
		if(arrayList != null)
		{
			// Applies to the lookup frame, not to jFrameSerialPrompt, which keeps its default
			// close behaviour.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			jFrameSerialPrompt.setTitle("[POS] Set Serialization to Item");
			jFrameSerialPrompt.setLocation(this.getBounds().x, this.getBounds().y);
	        jFrameSerialPrompt.setAlwaysOnTop(true);  
	        jFrameSerialPrompt.setResizable(false);

			jPanelSerialization.setLayout(null);
			jPanelSerialization.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			String[] serializeDetails = (String[]) arrayList.get(0);

			int y = 60;
			int fieldCounter = 0;
			
			JLabel header = new JLabel("Serialization Prompt ");
			header.setFont(new Font ("Arial", Font.BOLD, 16));
			jPanelSerialization.add(header);
			header.setBounds(250, 20, 250, 19);
			for(int j =1; j < serializeDetails.length; j+=3)
			{
				if(serializeDetails[j] != null)
				{
					if(serializeDetails[j].equals("1"))
					{
						fieldCounter++;
						String[] checkArray = new String[3];
						if(fieldCounter == 1)
						{
							JLabel jLableSerializationName_j = new JLabel();
							// A mandatory flag of "1" adds " * " to the label so the cashier can
							// see which fields must be filled.
							if(serializeDetails[j+1].equals("1"))
								jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
							else
								jLableSerializationName_j.setText(serializeDetails[j+2]);
							jLableSerializationName_j.setName("JL_"+j);
							jLableSerializationName_j.setFont(new Font ("Arial", Font.BOLD, 16));
							jPanelSerialization.add(jLableSerializationName_j);
							jLableSerializationName_j.setBounds(20, y, 250, 19);
							checkArray[2] = serializeDetails[j+2];
							
							JTextField jTextFieldSerializationValue_j = new JTextField();
							jTextFieldSerializationValue_j.setName("JT_"+j);
							jTextFieldSerializationValue_j.setFont(new Font("Arial", Font.BOLD, 16));
							jPanelSerialization.add(jTextFieldSerializationValue_j);
							jTextFieldSerializationValue_j.setBounds(300, y, 200,24);
							checkArray[0] = "JT_"+j;
							// Encodes the mandatory flag in the name, for example "JC_4_1", so the
							// save handler can recover it by splitting on "_".
							checkArray[1] = "JC_"+j+"_"+serializeDetails[j+1];
							checkCompulsory.add(checkArray);
							componentsList.add(jTextFieldSerializationValue_j);
						}
						else if(fieldCounter == 2)
						{
							JLabel jLableSerializationName_j = new JLabel();
							if(serializeDetails[j+1].equals("1"))
								jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
							else
								jLableSerializationName_j.setText(serializeDetails[j+2]);
							jLableSerializationName_j.setName("JL_"+j);
							jLableSerializationName_j.setFont(new Font ("Arial", Font.BOLD, 16));
							jPanelSerialization.add(jLableSerializationName_j);
							jLableSerializationName_j.setBounds(540, y, 250, 19);
							checkArray[2] = serializeDetails[j+2];
							
							JTextField jTextFieldSerializationValue_j = new JTextField();
							jTextFieldSerializationValue_j.setName("JT_"+j);
							jTextFieldSerializationValue_j.setFont(new Font("Arial", Font.BOLD, 16));
							jPanelSerialization.add(jTextFieldSerializationValue_j);
							jTextFieldSerializationValue_j.setBounds(700, y, 200,24);
							checkArray[0] = "JT_"+j;
							checkArray[1] = "JC_"+j+"_"+serializeDetails[j+1];
							checkCompulsory.add(checkArray);
							componentsList.add(jTextFieldSerializationValue_j);
						}
						// After the second field of a line, y moves down 40 pixels and the counter
						// restarts for the next line.
						if(fieldCounter == 2)
						{
							y = y + 40;
							fieldCounter = 0;
						}
					}
					else
					{
						// Hidden fields still get a named text field, never placed on the panel,
						// so the save handler reads an empty value for them.
						JTextField jTextFieldSerializationValue_j = new JTextField();
						jTextFieldSerializationValue_j.setName("JT_"+j);
						componentsList.add(jTextFieldSerializationValue_j);
					}
				}
			}
			JButton jButtonSave = new JButton();
			jButtonSave.setText("Save");
			jButtonSave.setFont(new Font ("Arial", Font.BOLD, 16));
			jPanelSerialization.add(jButtonSave);
			jButtonSave.setBounds(450 , y + 60, 150, 50);
			jButtonSave.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonSaveActionPerformed(evt);
				}
			});
			y = y + 160;
			jFrameSerialPrompt.add(jPanelSerialization);
			jFrameSerialPrompt.setSize(1024,y);
			jFrameSerialPrompt.setVisible(true);
		}

	}
	/**
	 * First checks every mandatory field and returns on the first empty one, so nothing is stored
	 * until all are filled; then copies field text into a SerialPromptInfo and hands it to the
	 * exchange-sale parent.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			
			for(int i = 0; i< checkCompulsory.size(); i++)
			{
			String[] comPulsoryObj = (String[]) checkCompulsory.get(i);
			// Example: "JC_4_1" splits into ["JC", "4", "1"], and index 2 equal to "1" marks the
			// field as mandatory.
			String[] compulsory = comPulsoryObj[1].split("_");
			
			if(compulsory[2].equals("1"))
			{
				boolean value = chekWithExistingFields(comPulsoryObj[0], comPulsoryObj[2]);
				if(!value)
					return;
			}
			}
			
			serialPromptInfo = new SerialPromptInfo();
			for(Component component : componentsList)
			{
				JTextField jTextField = (JTextField)component;
				// Example: a field named "JT_10" gives "10", which maps to setItemID; the numbers
				// 1, 4, 7 up to 61 are the triple start indexes of the prompt row.
				String[] objId = jTextField.getName().split("_");
				if(objId[1].equals("1"))
				{
					serialPromptInfo.setItemSerialNo(jTextField.getText());
				}
				if(objId[1].equals("4"))
				{
					serialPromptInfo.setRegisterId(jTextField.getText());
				}
				if(objId[1].equals("7"))
				{
					serialPromptInfo.setUserId(jTextField.getText());
				}
				if(objId[1].equals("10"))
				{
					serialPromptInfo.setItemID(jTextField.getText());
				}
				if(objId[1].equals("13"))
				{
					serialPromptInfo.setTransactionDate(jTextField.getText());
				}
				if(objId[1].equals("16"))
				{
					serialPromptInfo.setTransaction_type(jTextField.getText());
				}
				if(objId[1].equals("19"))
				{
					serialPromptInfo.setTransaction_No(jTextField.getText());
				}
				if(objId[1].equals("22"))
				{
					serialPromptInfo.setCustomerName(jTextField.getText());
				}
				if(objId[1].equals("25"))
				{
					serialPromptInfo.setCustomerAddress(jTextField.getText());
				}
				if(objId[1].equals("28"))
				{
					serialPromptInfo.setVendorName(jTextField.getText());
				}
				if(objId[1].equals("31"))
				{
					serialPromptInfo.setVendorLicence(jTextField.getText());
				}
				if(objId[1].equals("34"))
				{
					serialPromptInfo.setField1(jTextField.getText());
				}
				if(objId[1].equals("37"))
				{
					serialPromptInfo.setField2(jTextField.getText());
				}
				if(objId[1].equals("40"))
				{
					serialPromptInfo.setField3(jTextField.getText());
				}
				if(objId[1].equals("43"))
				{
					serialPromptInfo.setField4(jTextField.getText());
				}
				if(objId[1].equals("46"))
				{
					serialPromptInfo.setField5(jTextField.getText());
				}
				if(objId[1].equals("49"))
				{
					serialPromptInfo.setField6(jTextField.getText());
				}
				if(objId[1].equals("52"))
				{
					serialPromptInfo.setField7(jTextField.getText());
				}
				if(objId[1].equals("55"))
				{
					serialPromptInfo.setField8(jTextField.getText());
				}
				if(objId[1].equals("58"))
				{
					serialPromptInfo.setField9(jTextField.getText());
				}
				if(objId[1].equals("61"))
				{
					serialPromptInfo.setField10(jTextField.getText());
				}
				
			}
			((JFrameExchangeSale)parent).setSerialPromptList(serialPromptInfo);
			// Hides the prompt rather than disposing it, so the same window instance stays
			// allocated.
			jFrameSerialPrompt.setVisible(false);
		}
		
	}
	/**
	 * Finds the named text field on the serialization panel; empty text shows an error, focuses
	 * the field and returns false. A name not found, or text holding only spaces, returns true.
	 */
	public boolean chekWithExistingFields(String name, String fieldName)
	{
		Component[] components = jPanelSerialization.getComponents();
		for(int i=0; i<components.length; i++)
		{
			System.out.println("components[i].getName() : " + i + " : "+components[i].getName());
			if(components[i].getName() != null && components[i].getName().equals(name))
			{
				JTextField sample = (JTextField) components[i];
				if(sample.getText().equals("") && sample.getText().isEmpty())
				{	
					JOptionPane.showMessageDialog(this, "Please enter the value of the field "+fieldName, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
					components[i].requestFocus();
					return false;
				}
				return true;
			}
		}
		return true;
	}
	/**
	 * Same fetch and polling flow as the one-argument version, but its first messages go to the
	 * given frame and always-on-top is not restored; retries call the one-argument version and
	 * share count.
	 */
	public void searchInCAS(String []requestData,JFrame current){
	    	int timeout = 8000;
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			try {
				lCASItemData = lRequestProcessor.getQOHDataFromCASInPOS(requestData);
				 
			} catch (Exception exp) {
				_logger.error("Exception in fetching Data from CAS", exp);
			}
			
			if (lRequestProcessor.getCasConnectionStatus() < 0) {
				setAlwaysOnTop(false);
				JOptionPane.showMessageDialog(current,
						"Unable to connect to CAS.");
				lRequestProcessor.setCasConnectionStatus(0);
			} else if (lRequestProcessor.getCasConnectionStatus() == 0) {
				setAlwaysOnTop(false);
				JOptionPane.showMessageDialog(current,
						"Sorry data is not found.");
				lRequestProcessor.setCasConnectionStatus(0);
			} 
			else {
	    	
	    Thread reader = new Thread("reader") {
	        public void run() {
	        	String	lDiscountType = "";
	        	String lPriceBookId = "";
	                DiscountDetails discountDetails  =  new DiscountDetails();
	                Item i = new Item();
	            try
	            {
	              if(lCASItemData != null && !lCASItemData.isEmpty())
	              {
	            	  rows.removeAllElements();
	            
	            	itemFetchedFromCAS = true;
	            	killThread = false;
	            	customSerach();
	              } 
	              else if(lCASItemData.isEmpty())
	              {           
		              try
		 	            {
		              	  Thread.currentThread().setPriority(1);
		              	  killThread = true;
		              	rows.removeAllElements();
		                }
		 				catch(Exception exp)
		 	            {
		 					_logger.error("Exception in setting Priority Thread", exp);
		 	           }	
	              }
	            } 
	            catch (Exception exp) 
	            {
	              _logger.error("Exception in Running Thread", exp);
	            }
	          }
	        };
	    Thread awaker = new Thread("interruptor") {
	        public void run() {
	        	
	          reader.interrupt();
	      
	        }
	      };
			try {
				while( !killThread) {
					
					if (killThread)
					{
											continue;
					}
					if(lCASItemData != null && !lCASItemData.isEmpty())
					{
													
						reader.interrupt();
						rows.removeAllElements();

						itemFetchedFromCAS = true;
						killThread = false;
						customSerach();
			            break;
					}
					else
					{
						Thread.sleep(8000);
					}
					if(count<=1){	
					count++;
					reader.start();
					testflag = false;
					killThread = false;
					searchInCAS(requestData);}
					
					if(!reader.isAlive()){
						break;
					}
					if(!reader.isAlive()){
						break;
					}
			}
					if(killThread || lCASItemData.isEmpty())
					{
						setAlwaysOnTop(false);
						JOptionPane.showMessageDialog(current, "Connection terminated, unable to locate the item.");
						jTable1.setModel(new DefaultTableModel());
						Thread.currentThread().interrupt();
					}
					
			}
			 catch(Exception exp)
				{
					_logger.error("Exception in Delaying Thread", exp);
				}
		
			}
			
	    }    
	
    /**
     * Both set through setSalesType and read only in the exchange-sale branch of the click
     * handler.
     */
    private boolean lRefundverSaleFlag = false;
	private boolean verifyItemData = false;
	private  JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private JTextField jTextField1;
    private JTextField jTextField10;
    private JTextField jTextField11;
    private JTextField jTextField12;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JButton jButtonClear;
    private JButton jButtonSearch;
    private JButton jButtonSearchCAS;
    private JButton jButtonCancel;
    private JLabel jLabelscrollHeading;


    private javax.swing.JPanel jPanel2;
    private JScrollPane jScrollPane1;
    public JTable jTable1;
    private javax.swing.JComboBox jComboDept;
	/**
	 * Combo models are created in initComponents; each matching hashtable maps an upper-cased
	 * display name to its ID and is replaced on every reload.
	 */
	private javax.swing.DefaultComboBoxModel jDeptComboModel = null;
	private Hashtable htDept = new Hashtable();
	private javax.swing.JComboBox jComboCat;
	private javax.swing.DefaultComboBoxModel jCatComboModel = null;
	private Hashtable htCat = new Hashtable();
	private javax.swing.JComboBox jComboSubCat;
	private javax.swing.DefaultComboBoxModel jSubCatComboModel = null;
	private Hashtable htSubCat = new Hashtable();

	private javax.swing.JComboBox jComboVendor;
	private Hashtable htVendor = new Hashtable();
	private javax.swing.DefaultComboBoxModel jVendorComboModel = null;
	/**
	 * jComboTax is created in initComponents but added to no panel, and its model is not created
	 * by any method shown.
	 */
	private javax.swing.JComboBox jComboTax;
	private Hashtable htTax = new Hashtable();
	private javax.swing.DefaultComboBoxModel jTaxComboModel = null;
	
	private JTextField jTextField9;
	private Hashtable htStyle = new Hashtable();
	private Hashtable htColor = new Hashtable();
	private Hashtable htSize = new Hashtable();
	private Hashtable htSizeBrick = new Hashtable();
	private Hashtable htBrand = new Hashtable();
	private Hashtable htSeason = new Hashtable();
	private javax.swing.DefaultComboBoxModel jStyleComboModel = null;
	private javax.swing.DefaultComboBoxModel jColorComboModel = null;
	private javax.swing.DefaultComboBoxModel jSizeComboModel = null;
	private javax.swing.DefaultComboBoxModel jSizeBrickComboModel = null;
	private javax.swing.DefaultComboBoxModel jBrandComboModel = null;
	private javax.swing.DefaultComboBoxModel jSeasonComboModel = null;
	private javax.swing.JComboBox jComboStyle;
	private javax.swing.JComboBox jComboSize;
	private javax.swing.JComboBox jComboColor;		
	private javax.swing.JComboBox jComboSizeBrick;
	private javax.swing.JComboBox jComboBrand;		
	private javax.swing.JComboBox jComboSeason;		


}
