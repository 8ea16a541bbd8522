/*
 * Shows an item lookup window for the point of sale: a grid of filter fields (item ID, UPC, name
 * and nine classification combo boxes filled from the local database) above a table of matching
 * items, where clicking a row hands that item back to the parent frame. A local search runs
 * getQueryString, which turns each non-blank filter into a LIKE clause, and then customSearch,
 * which runs the clause string through Item.getData and price-book lookups and feeds each result
 * row into addRow. A second path, customSearchCAS and searchInCAS, sends the same filter string to
 * CAS through ExternalRequestProcessor and polls until data arrives; it then sets
 * itemFetchedFromCAS so that the next row click first saves the chosen CAS row locally. The frame
 * holds its parent in a shared field, and the overridden dispose re-enables and shows that parent.
 * FormName must be set before a row is clicked or Cancel is pressed, because both branch on it.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DiscountTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.QuickPickDetailsConfig;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.sun.crypto.provider.SunJCE;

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
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.comm.SerialPort;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Extends JFrameParent, from which it takes graphicsDevice, submitFlag, setWindowFull and
 * wrapInBackgroundImage. It also implements TableModelListener through tableChanged below.
 */
public class JFrameNewItemSearch extends JFrameParent implements TableModelListener {

    private static final long serialVersionUID = 7403716010372922740L;

    /**
     * Set by setHotKeys. When true, a row click sends the item name to a JFrameHotKeys parent and
     * skips the FormName branches.
     */
    private boolean flag = false;
    int flagNormalSale = 1;

    JFrameParent parent = null;
    JFrameKeyboard jFrameKeyboard = null;

    /**
     * rows and columns are the Vectors handed to tableModel.setDataVector in initComponents.
     * addRow appends to rows and then fires a structure change, and the searches call
     * rows.removeAllElements, so they change the table's data through the model that holds this
     * Vector.
     */
    Vector rows;
    Vector columns;
    DefaultTableModel tableModel;
    String strTransactionNumber = null;
    String strBarCodeData = "";
    /**
     * Chooses the parent type that a row click and Cancel cast to. The code compares it with
     * "JFrameMerchandiseReceiving" and "QuickPickDetailsConfig" using equals, so it must be
     * non-null by then.
     */
    String FormName = null;

    public InputStream inputStream;
    public SerialPort serialPort;
    int mFunctionKeyNumber;
    /**
     * searchInCAS sets this to true once CAS returns rows, and jButtonSearchActionPerformed sets
     * it back to false. While it is true, a row click first copies the matching CAS row into the
     * local database.
     */
    boolean itemFetchedFromCAS = false;
    /**
     * Replaced by searchInCAS with the CAS result list of String arrays. The row click reads it by
     * the selected table row index.
     */
    ArrayList lCASItemData  = new ArrayList();
    String CASStatus= "";
    /**
     * Loop control for searchInCAS: the polling loop runs while this is false. The reader thread
     * sets it to true when CAS returns an empty list, and the code after the loop then reports
     * failure.
     */
    boolean killThread = false;
    boolean testflag =true;

    /**
     * When a constructor sets vendorName before initComponents runs, the vendor combo is not
     * loaded from the database and only shows this name as its selection. Otherwise it stays ""
     * from this initializer.
     */
    public String vendorName = "";
    /**
     * classificationName and classificationId are stored by the classification constructor and
     * passed to loadSubModel, which preselects classificationId in the combo named by
     * classificationName.
     */
    public String classificationName = "";
    public String classificationId = "";

    /**
     * Created only by the vendor and classification constructors. setNumberPadData uses it to show
     * a numeric pad for a field.
     */
    JFrameNumberPad jFrameNumberPad = null;

    /**
     * Creates the on-screen keyboard on first use, binds it to the given field, places it at this
     * frame's top-left corner and shows it. The three filter text fields reach it through their
     * mouse-click handlers.
     */
    public void setKeyBoardData(JTextField field) {

        if (jFrameKeyboard == null) {
            jFrameKeyboard = new JFrameKeyboard(this);
        }

        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);

    }

    /**
     * Builds the form with no parent and no background image, so parent stays null and the
     * keyboard is made later by setKeyBoardData.
     */
    public JFrameNewItemSearch(GraphicsDevice graphicsDevice) {
        initComponents();
        setBounds(150, 150, 750, 510);
        jTable1.setRowHeight(40);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * Opens a 750x510 window at (150,150), with jPanel2 (filters, table and buttons) painted over
     * a background image.
     */
    public JFrameNewItemSearch(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        initComponents();
        setBounds(150, 150, 750, 510);
        setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/jframesearchbckgrd.jpg")));
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Collapses the item ID and columns 4 to 10 (discount, tax, dependant and minimum taxable
        // data). Their values stay in the model for getValueAt. This can only run after
        // initComponents, because it reads jTable1's column model.
        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
        // Fixes UPC, Item Name and Price to 100, 280 and 75 pixels.
        setFixSize();
    }

    /**
     * Full-screen variant that wraps only jPanel1, the filter grid, in a background image. It
     * keeps lFunctionKeyNumber and uses 20-pixel rows instead of 40.
     */
    public JFrameNewItemSearch(JFrameParent parentObj, GraphicsDevice graphicsDevice, int lFunctionKeyNumber) {
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(20);
        mFunctionKeyNumber = lFunctionKeyNumber;
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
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
  * vendorName and parent are assigned before initialize, so initComponents finds a non-empty
  * vendorName and presets the vendor combo instead of loading the vendor list. Field initializers
  * have already run at this point, so this assignment wins.
  */
 public JFrameNewItemSearch(JFrameParent parentObj, GraphicsDevice graphicsDevice,String vendor) {
        this.vendorName=vendor;
        this.parent = parentObj;
        System.out.println("In Constructor  ::"+vendorName);
        initialize(parentObj, graphicsDevice);
        setBounds(150, 150, 750, 510);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Only this constructor and the classification constructor create the number pad that
        // setNumberPadData needs.
        jFrameNumberPad = new JFrameNumberPad(this);
    }

     /**
      * vendorName stays "" here, so the full vendor list is loaded. The combo that matches
      * classificationName then gets classificationId as its selection.
      */
     public JFrameNewItemSearch(JFrameParent parentObj, GraphicsDevice graphicsDevice,String classificationName,String classificationId) {
        this.classificationName = classificationName;
        this.classificationId = classificationId;
        this.parent = parentObj;
        System.out.println("In Constructor  ::"+vendorName);
        initialize(parentObj, graphicsDevice);
        setBounds(150, 150, 750, 510);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jFrameNumberPad = new JFrameNumberPad(this);
        // Must follow initialize, because the combos it selects in are created in initComponents.
        loadSubModel(classificationName,classificationId);
    }

    /**
     * Builds the components and hides the data columns through formLoad, then creates the
     * keyboard. No background wrap is applied here, so the content pane keeps jPanel2 as placed by
     * initComponents.
     */
    private void initialize(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        parent = parentObj;
        initComponents();
        formLoad();
        jFrameKeyboard = new JFrameKeyboard(this);
    }

    /**
     * Setting equal minimum and maximum widths fixes each of columns 1 to 3 at one width, even
     * though each is marked resizable. This has to be rerun after any fireTableStructureChanged,
     * because that rebuilds the columns with default widths.
     */
    private void setFixSize() {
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

    /**
     * Opens full screen for one transaction number. It does not call setDefaultCloseOperation
     * afterwards, so the DO_NOTHING_ON_CLOSE set in initComponents stays in force, and setFixSize
     * is not applied.
     */
    public JFrameNewItemSearch(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
        parent = parentObj;
        this.strTransactionNumber = strTransactionNumber;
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
        setWindowFull(graphicsDevice);

    }

    /**
     * Must be called before a row click or Cancel, since both dereference FormName.
     */
    public void setFormName(String formName) {
        this.FormName = formName;
        System.out.println(" FormName " + this.FormName);
    }

    public void setHotKeys(boolean flag) {
        this.flag = flag;
    }

    /**
     * Collapses column 0 and columns 4 to 10 to zero width and sets 40-pixel rows. initialize
     * calls it directly after initComponents.
     */
    public void formLoad() {
        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
        jTable1.setRowHeight(40);
    }

    /**
     * Appends the header names to columns. initComponents calls it once, before the model is
     * built, with 17 names that line up one-to-one with the 17 values createBlankElement builds
     * per row.
     */
    public void addColumns(String[] colName) {
        for (int i = 0; i < colName.length; i++) {
            columns.addElement((String) colName[i]);
        }
    }

    public void setTransactionNumber(String strTransactionNo) {
        strTransactionNumber = strTransactionNo;
    }

    /**
     * Creates every widget, wires the click and button handlers, builds the table model, places
     * everything with absolute bounds and fills the combos from the database. Because the combos
     * are filled here, the vendorName field must already be set when this runs.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel1.setFont(new Font("Arial", Font.BOLD, 16));
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jLabel2.setFont(new Font("Arial", Font.BOLD, 16));
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jLabel3.setFont(new Font("Arial", Font.BOLD, 16));
        jTextField3 = new JTextField();
        jLabel4 = new JLabel();
        jLabel4.setFont(new Font("Arial", Font.BOLD, 16));
        jComboDept = new JComboBox();
        jLabel5 = new JLabel();
        jLabel5.setFont(new Font("Arial", Font.BOLD, 16));
        jComboCat = new JComboBox();
        jLabel6 = new JLabel();
        jLabel6.setFont(new Font("Arial", Font.BOLD, 16));
        jComboSubCat = new JComboBox();
        jLabel7 = new JLabel();
        jLabel7.setFont(new Font("Arial", Font.BOLD, 16));
        jComboVendor = new JComboBox();
        jLabel8 = new JLabel();
        jLabel8.setFont(new Font("Arial", Font.BOLD, 16));
        jComboTax = new JComboBox();
        jLabel9 = new JLabel();
        jLabel9.setFont(new Font("Arial", Font.BOLD, 16));
        jComboStyle = new JComboBox();
        jLabel10 = new JLabel();
        jLabel10.setFont(new Font("Arial", Font.BOLD, 16));
        jComboColor = new JComboBox();
        jLabel11 = new JLabel();
        jLabel11.setFont(new Font("Arial", Font.BOLD, 16));
        jComboSize = new JComboBox();
        jLabel13 = new JLabel();
        jLabel13.setFont(new Font("Arial", Font.BOLD, 16));
        jComboBrand = new JComboBox();
        jLabel14 = new JLabel();
        jLabel14.setFont(new Font("Arial", Font.BOLD, 16));
        jComboSeason = new JComboBox();
        // Later calls overwrite this one: DO_NOTHING_ON_CLOSE further down, and then
        // DISPOSE_ON_CLOSE in every constructor except the transaction one. The last call wins.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        // Six rows by four columns with 5-pixel horizontal and 4-pixel vertical gaps. The twelve
        // label/field pairs added below fill exactly these 24 cells, two pairs per row.
        jPanel1.setLayout(new GridLayout(6, 4, 5, 4));
        jLabel1.setText("Item-Id:");
        jPanel1.add(jLabel1);
        jPanel1.add(jTextField1);
        // Clicking a filter text field opens the on-screen keyboard bound to that field, as the
        // three handlers all call setKeyBoardData.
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
        // Each combo is editable, so the user can type part of a name. getQueryString later wraps
        // that text in % signs, so typing SHO yields and de.name like '%SHO%'.
        jDeptComboModel = new DefaultComboBoxModel();
        jComboDept.setModel(jDeptComboModel);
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
        jButtonAddItem = new JButton();
        jScrollPane1 = new javax.swing.JScrollPane();

        // columns is filled before setDataVector, so the model is built with all 17 columns from
        // the start.
        rows = new Vector();
        columns = new Vector();
        // The positions here are the column indexes used everywhere else. For example, 0 is the
        // item ID, 2 the name, 11 the cost price and 15 the discount type read or hidden
        // elsewhere.
        String[] columnNames = {"ItemID", "UPC", "Item Name", "Price",
            "Discount ID", "Discont Rate", "Tax Id", "Tax Rate1", "Tax Rate2", "Dependant", "Min Taxable", "Cost Price", "Size", "Style", "Color", "DiscounType", "Min Taxable2"};
        this.addColumns(columnNames);
        tableModel = new DefaultTableModel();
        tableModel.setDataVector(rows, columns);

        // Every cell reports non-editable, so a click reaches jTable1MouseClicked as a selection
        // rather than starting an in-place edit.
        jTable1 = new JTable() {

            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Only a starting value: the constructors and formLoad set 40 or 20 afterwards.
        jTable1.setRowHeight(50);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.getTableHeader().setResizingAllowed(false);
        jTable1.setModel(tableModel);
        jLabelscrollHeading = new JLabel();

        // The content pane and jPanel2 use absolute positioning, so each component needs its own
        // setBounds to get a size.
        getContentPane().setLayout(null);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Item Lookup");
        setResizable(false);
        jPanel2.setLayout(null);

        jPanel2.setBorder(BorderFactory.createBevelBorder(0));
        
        
        ImageIcon clearIcon = new ImageIcon("res/images/Clear.jpg");
        jButtonClear.setIcon(clearIcon);
        jButtonClear.setFont(new Font("Arial", Font.BOLD, 20));

        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonClear);
        // The four buttons sit in one row at y=425, 112x55 each, at x=100, 250, 400 and 550, which
        // leaves a 38-pixel gap between them.
        jButtonClear.setBounds(100, 425, 112, 55);
        
        ImageIcon searchIcon = new ImageIcon("res/images/Search_POS.jpg");
        jButtonSearch.setIcon(searchIcon);
        jButtonSearch.setFont(new Font("Arial", Font.BOLD, 20));

        jButtonSearch.setBorderPainted(false);
        jButtonSearch.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonSearch);
        jButtonSearch.setBounds(250, 425, 112, 55);
       
        ImageIcon addNewItemIconCAS = new ImageIcon("res/images/mr_add_new_item.jpg");
        jButtonAddItem.setIcon(addNewItemIconCAS);
        jButtonAddItem.setFont(new Font("Arial", Font.BOLD, 20));

        jButtonAddItem.setBorderPainted(false);
        jButtonAddItem.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddItemActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonAddItem);
        jButtonAddItem.setBounds(400, 425, 112, 55);
               
        ImageIcon cancelIcon = new ImageIcon("res/images/Cancel.jpg");
        jButtonCancel = new JButton();
        jButtonCancel.setIcon(cancelIcon);
        jButtonCancel.setBounds(550, 425, 112, 55);
        jButtonCancel.setFont(new Font("Arial", Font.BOLD, 20));
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.addActionListener(new ActionListener() {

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
        
        
        // The model is set a second time here. The click listener below is what turns a row click
        // into adding the item to the parent.
        jTable1.setPreferredScrollableViewportSize(new Dimension(500, 30));
        jTable1.setModel(tableModel);
        jTable1.setRowSelectionAllowed(false);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(jTable1);

        jPanel2.add(jScrollPane1);

        // The table area starts 20 pixels below the filter panel, which occupies (2,2) with a size
        // of 730x180.
        jScrollPane1.setBounds(2, 202, 730, 200);
        jLabelscrollHeading.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelscrollHeading.setText("From Below Table Click Row To Add");

        jPanel2.add(jLabelscrollHeading);

        jPanel2.add(jPanel1);
        jPanel1.setBounds(2, 2, 730, 180);

        getContentPane().add(jPanel2);

        jPanel2.setBounds(1, 0, 750, 600);

        // Binds function-key actions on jPanel2. It reads the inherited graphicsDevice field, not
        // any constructor argument.
        FunctionKeySetting.setActions(jPanel2, this, graphicsDevice);

        // Each loader adds an empty entry first, so every combo starts with "" selected.
        // getQueryString treats that as no filter.
        loadDepartmentCombo();
        loadCategoryCombo();
        loadSubCategoryCombo();
        // vendorName is "" unless the vendor constructor assigned it before initialize; the
        // constructors that call initComponents directly always load the vendor list.
        if("".equals(vendorName))
        {
            System.out.println("In if vendor"+vendorName);
            loadVendorCombo();
        }
        else
        {
            System.out.println("In else vendor");
            // jComboVendor is already editable, and an editable JComboBox accepts a selection that
            // is not in its list. The vendor name therefore appears and is used as the vendor
            // filter even though the model is empty.
            jComboVendor.setSelectedItem(vendorName);
            
        }
        loadColorCombo();
        loadSizeCombo();
        loadStyleCombo();
        loadBrandCombo();
        loadSeasonCombo();        
        // pack sizes the frame to its contents, but the constructors call setBounds or
        // setWindowFull afterwards, and that overrides the packed size.
        pack();
    }
    
     /**
      * Matches classificationType case-sensitively against nine labels and sets value as that
      * combo's selection, which works because the combos are editable. For example, ("Category",
      * "SHIRTS") selects SHIRTS in jComboCat. A type that matches no label changes nothing.
      */
     public void loadSubModel(String classificationType,String value)
      {
       if (classificationType.equals("Category")) {
                jComboCat.setSelectedItem(value);
                jComboCat.repaint();
                jComboCat.validate();           
        }

        if (classificationType.equals("Sub-Category")) {
                jComboSubCat.setSelectedItem(value);
                jComboSubCat.repaint();
                jComboSubCat.validate();          
        }
        if (classificationType.equals("Department")) {
                jComboDept.setSelectedItem(value);
                jComboDept.repaint();
                jComboDept.validate();            
         }
         if (classificationType.equals("Style")) {
                jComboStyle.setSelectedItem(value);
                jComboStyle.repaint();
                jComboStyle.validate();           
        }
         if (classificationType.equals("Size")) {
                jComboSize.setSelectedItem(value);
                jComboSize.repaint();
                jComboSize.validate();           
        }
         if (classificationType.equals("Color")) {
                jComboColor.setSelectedItem(value);
                jComboColor.repaint();
                jComboColor.validate();           
        }
         if (classificationType.equals("Vendor")) {
                jComboVendor.setSelectedItem(value);
                jComboVendor.repaint();
                jComboVendor.validate();           
        }
           if (classificationType.equals("Brand")) {
                jComboBrand.setSelectedItem(value);
                jComboBrand.repaint();
                jComboBrand.validate();           
        }
        if (classificationType.equals("Season")) {
                jComboSeason.setSelectedItem(value);
                jComboSeason.repaint();
                jComboSeason.validate();           
        }

       
      }
    /**
     * Validates a new item form, rejects IDs or UPCs that already exist locally, and optionally
     * takes name, UPC, price, tax and discount from a matching CAS item, then saves. Each failed
     * check shows a message, focuses the field and returns without saving.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        
        // When the session has timed out, the whole form is skipped and the re-login path in the
        // final else runs instead.
        if (!UserManagement.getInstance().sessionTimedout()) {
            Constants.logger.info("inside save action performed.");
            String strId = null;
            strId = jTextId.getText().trim();

            String strName = null;
            strName = jTextName.getText();

            String strBarCode = null;
            strBarCode = jTextBarcode.getText();

            String strPrice = null;
            strPrice = jTextSellingPrice.getText();

            String strTax = null;
            // Each selected combo text is turned into an ID through its hashtable. "- SELECT -"
            // means no choice, and any text that is not a key gives null. Because the keys are
            // uppercase names, lowercase typed text also gives null.
            if (jComboTax != null && !jComboTax.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strTax = (String) htTax.get(jComboTax.getSelectedItem().toString());
            }

            String strDisc = null;
            if (jComboDiscount != null && !jComboDiscount.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strDisc = (String) htDiscount.get(jComboDiscount.getSelectedItem().toString());
            }

            String strDept = null;
            if (jComboDept != null && !jComboDept.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strDept = (String) htDept.get(jComboDept.getSelectedItem().toString());
            }

            String strCat = null;
            if (jComboCat != null && !jComboCat.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strCat = (String) htCat.get(jComboCat.getSelectedItem().toString());
            }

            String strSubCat = null;
            if (jComboSubCat != null && !jComboSubCat.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strSubCat = (String) htSubCat.get(jComboSubCat.getSelectedItem().toString());
            }

            String strStyle = null;
            if (jComboStyle != null && !jComboStyle.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strStyle = (String) htStyle.get(jComboStyle.getSelectedItem().toString());
            }

            String strSize = null;
            if (jComboSize != null && !jComboSize.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strSize = (String) htSize.get(jComboSize.getSelectedItem().toString());
            }

            String strColor = null;
            if (jComboColor != null && !jComboColor.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strColor = (String) htColor.get(jComboColor.getSelectedItem().toString());
            }

            String strVendor = null;
            if (jComboVendor != null && !jComboVendor.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strVendor = (String) htVendor.get(jComboVendor.getSelectedItem().toString());
            }

            String strRoyalty = null;
            if (jComboRoyalty != null && !jComboRoyalty.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strRoyalty = (String) htRoyalty.get(jComboRoyalty.getSelectedItem().toString());
            }

            String strBrand = null;
            if (jComboBrand != null && !jComboBrand.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strBrand = (String) htBrand.get(jComboBrand.getSelectedItem().toString());
            }

            String strSeason = null;
            if (jComboSeason != null && !jComboSeason.getSelectedItem().toString().equalsIgnoreCase("- SELECT -")) {
                strSeason = (String) htSeason.get(jComboSeason.getSelectedItem().toString());
            }

            String strCostPrice = null;
            strCostPrice = jTextCostPrice.getText();

            String strTaxInc = null;
            if (jCheckBoxTaxInc.isSelected()) {
                strTaxInc = "1";
            } else {
                strTaxInc = "0";
            }

            

            Item item = new Item();
            String strNull = "";
            try {
                // Validations
                if (strId != null && strId.trim().length() != 0 && strId.trim().length() <= 15) {
                    // The trimmed ID must be 1 to 15 characters and pass
                    // Miscellaneous.specialCharacters. Inner spaces are then removed, so "AB 12"
                    // is stored as "AB12".
                    if (Miscellaneous.getInstance().specialCharacters(strId.trim()) == false) {
                        strId = strId.replaceAll(" ", "");
                        item.setItemID(strId);
                    } else {
                        JOptionPane.showMessageDialog(this, "Please Re-Enter ID ", "Error", JOptionPane.ERROR_MESSAGE);
                        jTextId.requestFocus();
                        return;
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please Enter ID ", "Error", JOptionPane.ERROR_MESSAGE);
                    jTextId.requestFocus();
                    return;
                }
                // The name has the same checks with a 50-character limit. It is stored untrimmed
                // and keeps its spaces.
                if (strName != null && strName.trim().length() != 0 && strName.trim().length() <= 50) {
                    if (Miscellaneous.getInstance().specialCharacters(strName) == false) {
                        item.setName(strName);
                    } else {
                        JOptionPane.showMessageDialog(this, "Please Re-Enter Name ", "Error", JOptionPane.ERROR_MESSAGE);
                        jTextName.requestFocus();
                        return;
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please Enter Name ", "Error", JOptionPane.ERROR_MESSAGE);
                    jTextName.requestFocus();
                    return;
                }
                // The barcode follows the ID rules: 1 to 15 trimmed characters, no special
                // characters, spaces removed.
                if (strBarCode != null && strBarCode.trim().length() != 0 && strBarCode.trim().length() <= 15) {
                    if (Miscellaneous.getInstance().specialCharacters(strBarCode) == false) {
                        strBarCode = strBarCode.replaceAll(" ", "");
                        item.setUPC(strBarCode);
                    } else {
                        JOptionPane.showMessageDialog(this, "Please Re-Enter BarCode ", "Error", JOptionPane.ERROR_MESSAGE);
                        jTextBarcode.requestFocus();
                        return;
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please Enter BarCode ", "Error", JOptionPane.ERROR_MESSAGE);
                    jTextBarcode.requestFocus();
                    return;
                }
                // The price must parse as a double and lie between 0 and 9.9999999999E8 inclusive.
                // For example, "999999999.99" passes, "1000000000" parses to 1.0E9 and is
                // rejected, and "abc" falls into the NumberFormatException branch.
                if (strPrice != null && strPrice.trim().length() != 0) {
                    try {
                        double sPrice = Double.parseDouble(strPrice);
                        if (sPrice < 0) {
                            JOptionPane.showMessageDialog(this, "Please Re-Enter Selling Price ", "Error", JOptionPane.ERROR_MESSAGE);
                            jTextSellingPrice.requestFocus();
                            return;
                        }
                        if (sPrice > 9.9999999999E08) {
                            jTextSellingPrice.setText("");
                            JOptionPane.showMessageDialog(this, "Please enter Price in limit (less than 10 digits)!", "Error", JOptionPane.ERROR_MESSAGE);
                            jTextSellingPrice.requestFocus();
                            return;
                        }

                        item.setSellingPrice(strPrice);
                    } catch (NumberFormatException ex) {
                        JOptionPane.showMessageDialog(this, "Please Re-Enter Selling Price ", "Error", JOptionPane.ERROR_MESSAGE);
                        jTextSellingPrice.requestFocus();
                        return;
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please Enter Selling Price ", "Error", JOptionPane.ERROR_MESSAGE);
                    jTextSellingPrice.requestFocus();
                    return;
                }

                String nul = "null";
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
                // Department, category, sub-category and vendor are required; tax, discount,
                // style, size, color, royalty, brand, season and cost price are set to null when
                // absent.
                if (strDept != null && strDept.trim().length() != 0) {
                    item.setDepartment(strDept);
                } else {
                    JOptionPane.showMessageDialog(this, "Please select Department", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                    jComboDept.requestFocus();
                    return;
                }
                if (strCat != null && strCat.trim().length() != 0) {
                    item.setCategory(strCat);
                } else {
                    JOptionPane.showMessageDialog(this, "Please select Category ", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                    jComboCat.requestFocus();
                    return;
                }
                if (strSubCat != null && strSubCat.trim().length() != 0) {
                    item.setSubCategory(strSubCat);
                } else {
                    JOptionPane.showMessageDialog(this, "Please select Sub-Category ", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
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
                if (strVendor != null && strVendor.trim().length() != 0) {
                    item.setVendor(strVendor);

                } else {
                    JOptionPane.showMessageDialog(this, "Please select Vendor.", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                    jComboVendor.requestFocus();
                    return;
                }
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
                if (strCostPrice != null && strCostPrice.trim().length() != 0) {
                    item.setCostPrice(strCostPrice);
                } else {
                    strCostPrice = null;
                    item.setCostPrice(strCostPrice);
                }

                item.setTaxInc(strTaxInc);
                Constants.logger.info("all fields checked.");
                ArrayList itemList = null;
                // An existing local item with the same ID blocks the save. The UPC is checked next
                // in the same way.
                if (strId != null && (strId.trim()).length() > 0) {
                    itemList = item.getItem(strId.trim());
                    if (itemList != null && itemList.size() > 0) {
                        JOptionPane.showMessageDialog(this, "Item with Item ID " + strId + " already exists", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                        jTextId.requestFocus();
                        return;
                    }
                }

                Constants.logger.info("item not exists in local POS DB.");

                itemList = null;
                if (strBarCode != null && (strBarCode.trim()).length() > 0) {
                    itemList = item.getItemUPC(strBarCode.trim());
                    if (itemList != null && itemList.size() > 0) {
                        JOptionPane.showMessageDialog(this, "Item with Item UPC " + strBarCode + " already exists", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                        jTextBarcode.requestFocus();
                        return;
                    }
                }
                Constants.logger.info("item not exists in local POS DB.");
                // Item ID is not in use locally, so search the server.
                itemList = null;
                // Sends a request to the CAS server for fetching item data
                try {
                    ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
                    UserManagement lUserManagement = UserManagement.getInstance();

                    String serverDBLocation = null;
                    String serverDBName = null;
                    String serverDBUserName = null;
                    String serverDBPassword = null;

                    // Reads the server connection settings from Constants.posConnectionDetails.
                    // Any exception in this block is swallowed, which leaves the four values null
                    // in the request.
                    Properties lProperties = Constants.posConnectionDetails;
                    try {
                        Constants.logger.info("parsing system.properties for getting server information.");
                        // Location, database name and user name must be present and non-empty; the
                        // password is not checked.
                        if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
                                || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0
                                || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {

                            JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                            return;
                        }
                        // Connection details are stored encrypted when the code key is active
                        if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                            serverDBLocation = lProperties.getProperty("server.db.location");
                            serverDBName = lProperties.getProperty("server.db.name");
                            serverDBUserName = lProperties.getProperty("server.db.user.name");
                            serverDBPassword = lProperties.getProperty("server.db.user.password");
                            // When pos.code.active.key is YES (trimmed, any case), the SunJCE
                            // provider is registered and the name, user and password are decrypted
                            // through ConfigurationFactory. The location is always used as stored.
                            Security.addProvider(new com.sun.crypto.provider.SunJCE());
                            serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                            serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                            serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                        } else {
                            serverDBLocation = lProperties.getProperty("server.db.location");
                            serverDBName = lProperties.getProperty("server.db.name");
                            serverDBUserName = lProperties.getProperty("server.db.user.name");
                            serverDBPassword = lProperties.getProperty("server.db.user.password");
                        }
                    }
                    catch (Exception e) {
                    }

                    // Request layout: 0 location, 1 database name, 2 user, 3 password, 4 merchant
                    // ID, 5 register ID, 6 item ID, 7 barcode.
                    String[] lRequestData = new String[8];
                    lRequestData[0] = serverDBLocation;
                    lRequestData[1] = serverDBName;
                    lRequestData[2] = serverDBUserName;
                    lRequestData[3] = serverDBPassword;
                    lRequestData[4] = lUserManagement.getMerchantID();
                    lRequestData[5] = lUserManagement.getRegisterID();
                    lRequestData[6] = strId;
                    lRequestData[7] = strBarCode;

                    // CAS is only asked when there is an item ID; any exception from the request
                    // is logged below and the save goes on with the form values.
                    if (strId != null && strId.length() > 0) {
                        Constants.logger.info("fetching record from server");
                        String lCASItemData[] = lRequestProcessor.getItemDataFromCAS(lRequestData);
                        if (lCASItemData != null && lCASItemData.length > 0) {
                            Constants.logger.info("record fetched from server.");
                            String promptMsg = "This will modify the existing item on CAS. Would you like to continue? \n\n";
                            // Yes copies name, UPC, price, tax and discount from CAS indexes 1 to
                            // 5 over the form values. No asks for a new ID and returns; Cancel
                            // returns quietly. Closing the dialog matches none of these, so the
                            // save proceeds with the form values.
                            int answer = JOptionPane.showConfirmDialog(this, promptMsg);
                            if (answer == JOptionPane.YES_OPTION) {
                                item.setName(lCASItemData[1]);
                                item.setUPC(lCASItemData[2]);
                                item.setSellingPrice(lCASItemData[3]);
                                if (lCASItemData[4] != null && lCASItemData[4].trim().length() != 0) {
                                    item.setTax(lCASItemData[4]);
                                } else {
                                    item.setTax(null);
                                }
                                if (lCASItemData[5] != null && lCASItemData[5].trim().length() != 0) {
                                    item.setDiscount(lCASItemData[5]);
                                } else {
                                    item.setDiscount(null);
                                }
                                item.setJms(false);
                            }
                            else if (answer == JOptionPane.NO_OPTION) {
                                JOptionPane.showMessageDialog(this, "Please change Item ID ", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                                jTextId.requestFocus();
                                return;
                            }
                            else if (answer == JOptionPane.CANCEL_OPTION) {
                                jTextId.requestFocus();
                                return;
                            }
                        }
                    }
                }

                catch (Exception e) {
                    Constants.logger.error("Exception ItemADD ", e);
                }

                Constants.logger.info("saving data in local DB");

                // On success the parent's submitFlag is cleared and the parent is shown full
                // screen before this frame is disposed. On failure the frame stays open with an
                // error message.
                boolean _result = item.saveData();
                if (_result) {
                    ((JFrameParent) parent).submitFlag = false;
                    parent.setVisible(true);
                    parent.setEnabled(true);
                    parent.setWindowFull(graphicsDevice);
                    dispose();


                } else {
                    JOptionPane.showMessageDialog(this, "Sorry! Data not saved", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
                    ((JFrameParent) parent).submitFlag = false;
                }
            } catch (Exception ex) {
                Constants.logger.error("JFRAME ADD ITEM Exception caught  ", ex);
            }
        } else {
            // The re-login screen replaces both this frame and JFrameParent.currentFrame.
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
            JFrameParent.currentFrame.dispose();
        }
    }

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
     * Each of the three filter fields opens the keyboard bound to itself.
     */
    public void jTextItemidMouseClicked(MouseEvent evt) {


        setKeyBoardData(jTextField1);

    }

    public void jTextUpcMouseClicked(MouseEvent evt) {

        setKeyBoardData(jTextField2);

    }

    public void jTextItemNameMouseClicked(MouseEvent evt) {

        setKeyBoardData(jTextField3);

    }

    /**
     * Adds "" and then one uppercased entry per active department, in the database's name order.
     * It does not clear the model itself, so callers such as the Clear button must empty the model
     * first or entries are doubled.
     */
    private void loadDepartmentCombo() {
        htDept = new Hashtable();
        String deptId = null;
        String deptName = null;
        jDeptComboModel.addElement("");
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
                // Maps the displayed uppercase name to its ID for lookups from the selected text.
                // If two names only differ in case, the combo lists both but the map keeps the ID
                // that came last.
                htDept.put(deptName, deptId);
                jDeptComboModel.addElement(deptName);
            }
            if (htDept != null && !htDept.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htDept.keySet());
                sortedlist.iterator();
            }
        }
    }

    private void loadCategoryCombo() {
        htCat = new Hashtable();
        String catId = null;
        String catName = null;
        jCatComboModel.addElement("");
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
                htCat.put(catName, catId);
                jCatComboModel.addElement(catName);
            }
            if (htCat != null && !htCat.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htCat.keySet());
                sortedlist.iterator();
            }
        }
    }

    private void loadSubCategoryCombo() {
        htSubCat = new Hashtable();
        String subcatId = null;
        String subcatName = null;
        jSubCatComboModel.addElement("");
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
                htSubCat.put(subcatName, subcatId);

                jSubCatComboModel.addElement(subcatName);
            }

            if (htSubCat != null && !htSubCat.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htSubCat.keySet());
                sortedlist.iterator();
            }
        }
    }

    /**
     * Unlike the other loaders, this fills the combo from a TreeSet of the map's keys. The tax
     * names therefore appear alphabetically and names that are equal after uppercasing appear
     * once.
     */
    private void loadTaxCombo() {
        htTax = new Hashtable();
        String taxId = null;
        String taxName = null;
        jTaxComboModel.addElement("");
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
                htTax.put(taxName, taxId);
            }
            if (htTax != null && !htTax.isEmpty()) {
                Set sortedlist = new TreeSet();
                if (htTax != null && !htTax.isEmpty()) {
                    sortedlist.addAll(htTax.keySet());
                    Iterator iterator = sortedlist.iterator();
                    // Fill the combo with the tax names in sorted order
                    while (iterator.hasNext()) {
                        jTaxComboModel.addElement(iterator.next());
                    }
                }
            }
        }
    }

    /**
     * The local vendorName here shadows the field of the same name, so the field keeps its value.
     */
    private void loadVendorCombo() {
        htVendor = new Hashtable();
        String vendorId = null;
        String vendorName = null;
        jVendorComboModel.addElement("");
        ArrayList vendorList = getDataList("vendor");
        if (vendorList != null) {
            Iterator it = vendorList.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                // The vendor query returns VendorCode, Name, VendorID, so data[0] is the vendor
                // code and htVendor maps name to code, not to VendorID.
                vendorId = data[0];
                if (data[1] != null) {
                    vendorName = data[1].toUpperCase();
                } else {
                    vendorName = data[1];
                }
                htVendor.put(vendorName, vendorId);

                jVendorComboModel.addElement(vendorName);
            }
            if (htVendor != null && !htVendor.isEmpty()) {
                Set<String> sortedlist = new TreeSet();
                if (htVendor != null && !htVendor.isEmpty()) {
                    sortedlist.addAll(htVendor.keySet());
                    sortedlist.iterator();
                }
            }
        }
    }

    private void loadColorCombo() {
        htColor = new Hashtable();
        String colorId = null;
        String colorName = null;
        jColorComboModel.addElement("");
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
                htColor.put(colorName, colorId);

                jColorComboModel.addElement(colorName);
            }
            if (htColor != null && !htColor.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htColor.keySet());
                sortedlist.iterator();
            }
        }
    }

    private void loadSizeCombo() {
        htSize = new Hashtable();
        String sizeId = null;
        String sizeName = null;
        jSizeComboModel.addElement("");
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
                htSize.put(sizeName, sizeId);

                jSizeComboModel.addElement(sizeName);
            }
            if (htSize != null && !htSize.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htSize.keySet());
                sortedlist.iterator();
            }
        }
    }

    private void loadStyleCombo() {
        htStyle = new Hashtable();
        String styleId = null;
        String styleName = null;
        jStyleComboModel.addElement("");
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
                htStyle.put(styleName, styleId);

                jStyleComboModel.addElement(styleName);
            }
            if (htStyle != null && !htStyle.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htStyle.keySet());
                sortedlist.iterator();
            }
        }
    }

    private void loadBrandCombo() {
        htBrand = new Hashtable();
        String brandId = null;
        String brandName = null;
        jBrandComboModel.addElement("");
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
                htBrand.put(brandName, brandId);

                jBrandComboModel.addElement(brandName);
            }
            if (htBrand != null && !htBrand.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htBrand.keySet());
                sortedlist.iterator();
            }
        }
    }

    private void loadSeasonCombo() {
        htSeason = new Hashtable();
        String seasonId = null;
        String seasonName = null;
        jSeasonComboModel.addElement("");
        ArrayList styleList = getDataList("season");
        if (styleList != null) {
            Iterator it = styleList.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                seasonId = data[0];
                if (data[1] != null) {
                    seasonName = data[1].toUpperCase();
                } else {
                    seasonName = data[1];
                }
                htSeason.put(seasonName, seasonId);

                jSeasonComboModel.addElement(seasonName);
            }
            if (htSeason != null && !htSeason.isEmpty()) {
                Set sortedlist = new TreeSet();
                sortedlist.addAll(htSeason.keySet());
                sortedlist.iterator();
            }
        }
    }

    /**
     * Starts with "- SELECT -" instead of "", the placeholder the save handler treats as no
     * choice. The rows come from the royalty table without a status filter.
     */
    private void loadRoyaltyCombo() {
        htRoyalty = new Hashtable();
        String royaltyId = null;
        String royaltyName = null;
        jRoyaltyModel.addElement("- SELECT -");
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
                htRoyalty.put(royaltyName, royaltyId);
                Constants.logger.debug("RoyaltyID  is..." + royaltyId);
                Constants.logger.debug("Royalty name is..." + royaltyName);
                jRoyaltyModel.addElement(royaltyName);
            }
            if (htRoyalty != null && !htRoyalty.isEmpty()) {
                Set sortedlist = new TreeSet();
                if (htRoyalty != null && !htRoyalty.isEmpty()) {
                    sortedlist.addAll(htRoyalty.keySet());
                    sortedlist.iterator();
                }
            }
        }
    }

    /**
     * Discounts come from DiscountTableHandler's price-book query rather than getDataList, with "-
     * SELECT -" as the first entry.
     */
    private void loadDiscountCombo() {
        htDiscount = new Hashtable();
        String discountId = null;
        String discountName = null;
        jDiscountComboModel.addElement("- SELECT -");
        DiscountTableHandler discountTableHandler = new DiscountTableHandler();
        String customerNumber = "";
        // When the parent is a JFrameExchangeSale, the customer ID typed there selects that
        // customer's price-book discounts; otherwise an empty customer number is passed.
        if (parent instanceof JFrameExchangeSale) {
            customerNumber = ((JFrameExchangeSale) parent).jTextFieldCustomerID.getText();
            if (customerNumber == null) {
                customerNumber = "";
            }
        }
        ArrayList discountList = discountTableHandler.obtainPiceBookDiscountForDiscountCombo(customerNumber);

        if (discountList != null) {
            Iterator it = discountList.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                discountId = data[0];
                if (data[1] != null) {
                    discountName = data[1].toUpperCase();
                } else {
                    discountName = data[1];
                }
                htDiscount.put(discountName, discountId);
                Constants.logger.debug("DiscountID  is..." + discountId);
                Constants.logger.debug("Discount name is..." + discountName);
                jDiscountComboModel.addElement(discountName);
            }
            if (htDiscount != null && !htDiscount.isEmpty()) {
                Set sortedlist = new TreeSet();
                if (htDiscount != null && !htDiscount.isEmpty()) {
                    sortedlist.addAll(htDiscount.keySet());
                    sortedlist.iterator();
                }
            }
        }
    }

    /**
     * Maps a trimmed, case-insensitive type name to a fixed query. Each row it returns is a String
     * array in SELECT order, with the ID at [0] and the display text at [1].
     */
    private ArrayList getDataList(String lType) {
        ArrayList lDataList = new ArrayList();
        if (lType != null && lType.trim().length() > 0) {
            lType = lType.trim();
            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);
            String query = null;
            if (lType.equalsIgnoreCase("department")) {
                query = "SELECT d.DepartmentID, d.Name FROM department d where d.status = 'Active' ORDER BY d.Name";
            } else if (lType.equalsIgnoreCase("category")) {
                query = "SELECT c.CategoryID, c.Description FROM category c where c.status = 'Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("subcategory")) {
                query = "SELECT s.SubCategoryID, s.Description FROM subcategory s where s.status = 'Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("tax")) {
                query = "SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY Description";
            } else if (lType.equalsIgnoreCase("discount")) {
                query = "SELECT d.DiscountID, d.Description FROM discount d ORDER BY Description";
            } else if (lType.equalsIgnoreCase("style")) {
                query = "SELECT s.StyleID, s.Description FROM style s where s.status = 'Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("color")) {
                query = "SELECT c.ColorID, c.Description FROM color c where c.status = 'Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("size")) {
                query = "SELECT s.SizeID, s.Description FROM size s where s.status = 'Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("vendor")) {
                // The vendor query has three columns; callers read only [0] (code) and [1] (name).
                query = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.status = 'Active' ORDER BY Name";
            } else if (lType.equalsIgnoreCase("royalty")) {
                query = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY Name";
            } else if (lType.equalsIgnoreCase("itemtype")) {
                query = "SELECT i.TypeID, i.Name FROM itemtype i ORDER BY Name";
            }
            else if (lType.equalsIgnoreCase("brand")) {
                query = "SELECT b.BrandID, b.Description FROM brand b where b.status='Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("season")) {
                query = "SELECT s.SeasonID, s.Description FROM season s where s.status='Active' ORDER BY Description";
            }

            // A blank or unknown type leaves query null. In that case, or when fetch returns
            // false, the new empty list is returned, so the loaders' null checks pass and they add
            // nothing but the empty entry.
            if (query != null && query.trim().length() > 0) {
                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }

            }
        }
        return lDataList;
    }

    private void jScrollPane1MouseClicked(MouseEvent evt) {
    }

    /**
     * Receives a scanned or entered barcode, trims it and brings the frame forward before running
     * the key-based customSearch.
     */
    @Override
    public void setUPC(String strBarCode) {
        Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
        strBarCode = strBarCode.trim();
        // Hiding and then showing again brings the window back to the front.
        this.setVisible(false);
        this.setVisible(true);
        customSearch(strBarCode);
    }

    /**
     * Collapses a column by setting its minimum and maximum width to 0 in the table's column model
     * and the header's column model. The column stays in the model, so getValueAt still reads
     * hidden values such as the item ID in column 0.
     */
    private void HideColumn(int iColumn) {
        jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
    }

    /**
     * Handles the chosen row: for CAS results it first stores the CAS item locally, then, if the
     * session is alive, hands the row to the parent chosen by flag or FormName and closes. Finally
     * it passes the parent to TransactionFactory.
     */
    private void jTable1MouseClicked(MouseEvent evt) {
        System.out.println("###  in table Mouse click ");
        String data[] = null;
        Store storeObj = new Store();
        storeObj.getTransactionSettings();
        int defaultQty = (int) storeObj.getDefaultQty();
        // The CAS row is picked by the table's selected index. With no selection, data stays null
        // and nothing is saved.
        if (itemFetchedFromCAS) {
            Item item = new Item();
            if (jTable1.getSelectedRow() >= 0) {
                // Each CAS row must have at least 37 entries, since index 36 (item type) is read
                // below.
                data = (String[]) lCASItemData.get(jTable1.getSelectedRow());
            }
            // Store the item selected from the CAS result in the local POS database
            if (data != null && data.length > 0) {
                item.setItemID(data[0]);
                item.setUPC(data[1]);
                // CAS index layout as used here: 0 ID, 1 UPC, 2 price, 3 discount, 5 tax, 6 and 7
                // tax rates, 10 name, 11 cost, 12 tax inclusive, 18 to 20 department, category and
                // sub-category, 24 vendor, 25 royalty, 29 to 31 size, style and color, 35
                // quantity, 36 item type.
                item.setName(data[10]);
                item.setSellingPrice(data[2]);
                item.setDepartment(data[18]);
                item.setCategory(data[19]);
                item.setSubCategory(data[20]);
                if (data[5] != null && data[5].length() > 0) {
                    item.setTax(data[5]);
                } else {
                    // An empty tax, discount, royalty, size, color, vendor or tax-inclusive value
                    // is stored as the four-letter text "null", while an empty style is stored as
                    // Java null.
                    item.setTax("null");
                }
                if (data[3] != null && data[3].length() > 0) {
                    item.setDiscount(data[3]);
                } else {
                    item.setDiscount("null");
                }
                item.setItemType(data[36]);
                if (data[25].equals("null") || data[25].equals("")) {
                    item.setRoyalty("null");
                } else {
                    item.setRoyalty(data[25]);
                }
                item.setQuantity(data[35]);
                item.setTaxRate1(data[6]);
                item.setTaxRate2(data[7]);
                if (data[29] != null && data[29].length() > 0) {
                    item.setSize(data[29]);
                } else {
                    item.setSize("null");
                }
                if (data[30].equals("null") || data[30].equals("")) {
                    item.setStyle(null);
                } else {
                    item.setStyle(data[30]);
                }
                if (data[31].equals("null") || data[31].equals("")) {
                    item.setColor("null");
                } else {
                    item.setColor(data[31]);
                }
                if (data[24].equals("null") || data[24].equals("")) {
                    item.setVendor("null");
                } else {
                    item.setVendor(data[24]);
                }

                item.setCostPrice(data[11]);
                if (data[12].equals("null") || data[12].equals("")) {
                    item.setTaxInc("null");
                } else {
                    item.setTaxInc(data[12]);
                }
                item.setJms(false);
                item.saveData();
                System.out.println("New Item Data From CAS is inserted into LOCAL POS");
            }
        }
        // The parent is shown whether or not a branch below matches, so an unmatched FormName
        // leaves this frame open over a visible parent.
        if (!UserManagement.getInstance().sessionTimedout()) {
            parent.setVisible(true);
            parent.setEnabled(true);
            parent.setVisible(true);

            // In hot-key mode the name from column 2 is uppercased, with a blank name sent as "",
            // and passed to the JFrameHotKeys parent as its custom text.
            if (flag) {
                String name = (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();
                if (name != null && name.trim().length() > 0) {

                    name = name.toUpperCase();
                } else {
                    name = "";
                }
                ((JFrameHotKeys) parent).setCustomText(name);
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            }

            else if (FormName.equals("JFrameMerchandiseReceiving")) {
                // Merchandise receiving gets item ID, UPC, name and the cost price from hidden
                // column 11.
                System.out.println("###  in table Mouse click 2 in else if :: " + FormName.equals("JFrameMerchandiseReceiving"));
                ((JFrameMerchandiseReceiving) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), (String) jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(), (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), (String) jTable1.getValueAt(jTable1.getSelectedRow(), 11).toString());
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                System.out.println("###  in table Mouse click 2 in else if above this.dispose :: ");
                this.dispose();
            } else if (FormName.equals("QuickPickDetailsConfig")) {
                // Quick-pick configuration gets item ID, then name, then UPC, in that order, along
                // with false and this frame.
                System.out.println("###  in table Mouse click 2 in else if :: " + FormName.equals("JFrameMerchandiseReceiving"));
                ((QuickPickDetailsConfig) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), (String) jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString(), (String) jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString(),false, this);
                ((QuickPickDetailsConfig) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                // The parent is moved to this frame's corner before this frame closes.
                parent.setLocation(getBounds().x, getBounds().y);
                System.out.println("###  in table Mouse click 2 in else if above this.dispose :: ");
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
            JFrameParent.currentFrame.dispose();
        }

        // Runs even after the re-login path. Any FormName other than QuickPickDetailsConfig casts
        // the parent to JFrameMerchandiseReceiving.
        if (FormName.equals("QuickPickDetailsConfig")) {
            TransactionFactory.getInstance((QuickPickDetailsConfig) parent);
        } else {
            TransactionFactory.getInstance((JFrameMerchandiseReceiving) parent);
        }
    }

    public void setCustomFocus() {
        jComboVendorNew.requestFocus();
    }

    /**
     * Resets every filter: each combo model is emptied and reloaded from the database, the three
     * text fields are blanked and the table rows are removed.
     */
    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            // Clear all the data on the form.
            String strNull = "";
            // The model must be emptied before each loader runs, because the loaders only append.
            DefaultComboBoxModel myCombomodel = (DefaultComboBoxModel) jComboDept.getModel();
            myCombomodel.removeAllElements();
            loadDepartmentCombo();

            myCombomodel = (DefaultComboBoxModel) jComboCat.getModel();
            myCombomodel.removeAllElements();
            loadCategoryCombo();
            jComboCat.validate();
            myCombomodel = (DefaultComboBoxModel) jComboSubCat.getModel();
            myCombomodel.removeAllElements();
            loadSubCategoryCombo();
            jComboSubCat.validate();
            myCombomodel = (DefaultComboBoxModel) jComboVendor.getModel();
            myCombomodel.removeAllElements();
            // The vendor combo is always reloaded from the full list, so a vendor preset by the
            // vendor constructor is replaced by the empty first entry.
            loadVendorCombo();
            jComboVendor.validate();
            myCombomodel = (DefaultComboBoxModel) jComboColor.getModel();
            myCombomodel.removeAllElements();
            loadColorCombo();
            jComboColor.validate();
            myCombomodel = (DefaultComboBoxModel) jComboSize.getModel();
            myCombomodel.removeAllElements();
            loadSizeCombo();
            jComboSize.validate();
            myCombomodel = (DefaultComboBoxModel) jComboStyle.getModel();
            myCombomodel.removeAllElements();
            loadStyleCombo();
            jComboStyle.validate();
            myCombomodel = (DefaultComboBoxModel) jComboBrand.getModel();
            myCombomodel.removeAllElements();
            loadBrandCombo();
            jComboBrand.validate();
            myCombomodel = (DefaultComboBoxModel) jComboSeason.getModel();
            myCombomodel.removeAllElements();
            loadSeasonCombo();
            jComboSeason.validate();   
            
            jTextField1.setText("");
            jTextField1.validate();
            jTextField2.setText("");
            jTextField2.validate();
            jTextField3.setText("");
            jTextField3.validate();
            // setRowCount(0) empties the model's data Vector, which is the shared rows Vector.
            tableModel.setRowCount(0);
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
            JFrameParent.currentFrame.dispose();
        }
    }

    /**
     * Same as setKeyBoardData but without creating the keyboard, so jFrameKeyboard must already
     * exist. The device-only constructor does not create it.
     */
    public void setData(JTextField field) {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
    
    /**
     * Back action: clears the parent's submitFlag, shows it full screen and closes this frame, or
     * goes to re-login after a timeout.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {

            System.out.println(" FormName in the back button " + FormName);

             
            ((JFrameParent) parent).submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            this.dispose();

        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
            JFrameParent.currentFrame.dispose();
        }
    }

    /**
     * Returns the trimmed cost, or "0" for null, blank or the text "null" in any case. For
     * example, " 12.50 " gives "12.50" and "NULL" gives "0".
     */
    public String getUnitCost(String pStr) {
        if (pStr != null && pStr.trim().length() > 0 && !pStr.trim().equalsIgnoreCase("null")) {
            return pStr.trim();
        }
        return "0";
    }

    /**
     * Refills the table from Item.getData with fixed arguments. Each row's discount comes from the
     * price book for the current transaction and its tax rates are zeroed for tax-inclusive items.
     * A null list shows the no-data message and an empty list just leaves the table empty.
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
            String sizeDes;
            String styleDes;
            String colorDes;

            String lDiscountType = "";
            int lPriceBookId = -1;
            String minTaxable2 = null;

            Item item = new Item();

            DiscountDetails discountDetails = new DiscountDetails();

            ArrayList aList = item.getData("department", "laptop");

            if (aList != null) {
                System.out.println("aListhi : " + aList.size());
                // Old rows are removed first, so the table only shows this result.
                rows.removeAllElements();
                Iterator listIterator = aList.iterator();
                boolean flagAddItem = false;
                try {
                    int count = 0;
                    while (listIterator.hasNext()) {

                        flagAddItem = true;
                        String data[] = (String[]) listIterator.next();
                        itemId = data[0];
                        upc = data[1];
                        lDiscountType = data[16];
                        sellingPrice = data[2];
                        lPriceBookId = discountDetails.getPricebookIdPerTransaction("");
                        // getPriceBookedDiscount takes the row's discount ID and rate (data[3],
                        // data[4]) and the price-book ID, and returns the discount ID at [0] and
                        // the rate at [1].
                        String[] lDiscount = item.getPriceBookedDiscount(data[3], data[4], lPriceBookId);
                        discountId = lDiscount[0];
                        discountRate = lDiscount[1];
                        taxId = data[5];
                        // Tax-inclusive items get no additional tax rates
                        try {
                            // A tax-inclusive flag of "1" or "true" (trimmed, any case) sets both
                            // tax rates to "0", so no tax is added on top of the price.
                            if (data[12] != null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true")))
                            {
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
                        minTaxable2 = data[17];
                        itemName = data[10];
                        costPrice = getUnitCost(data[11]);
                        // Missing size, style or color descriptions are shown as N/A.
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
                            addRow(itemId, upc, itemName, sellingPrice, discountId,
                                    discountRate, taxId, taxRate1, taxRate2, dependent,
                                    minTaxable, costPrice, sizeDes, styleDes, colorDes, lDiscountType,
                                    ("0"), ("0"), minTaxable2);
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the loop, but rows already added stay in the table.
                    Constants.logger.debug("Some exception occur at item Lookup in serching the item");
                }
                // addRow fires a structure change for every row, which rebuilds the columns at
                // default widths, so the hidden columns and fixed widths are applied again here.
                // This variant also hides cost price (11) and discount type (15).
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

            } else {
                // Shown only when getData returns null; the table is then emptied.
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
                tableModel.setRowCount(0);
            }
        } catch (Exception e) {
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    // Escapes a value for use inside a quoted SQL literal.
    private String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled and single quotes are doubled, so ab'c\d becomes ab''c\\d inside
        // the quoted literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds a string of " and ... like '%text%'" clauses from the non-blank filters, starting
     * with a single space. The caller appends it after the status condition, so the aliases a, de,
     * ca, sc, ve, co, st, si, br and se must exist in the receiving query.
     */
    public String getQueryString() {
        String query = " ";
        String itemid = null;
        String itemupc = null;
        String itemName = null;

        String department = null;
        String category = null;
        String subcategory = null;
        String vendor = null;
        String color = null;
        String style = null;
        String size = null;
        String brand = null;
        String season = null;

        // Whitespace-only text counts as blank, but non-blank text is used untrimmed. For example,
        // " tee" becomes '% tee%', and item ID 12 gives " and a.itemid like '%12%'".
        itemid = (jTextField1.getText() != null && (jTextField1.getText().trim()).length() != 0) ? "%" + jTextField1.getText() + "%" : null;
        if (itemid != null) {
            query += " and a.itemid like '" + escapeSql(itemid) + "'";
        }

        itemupc = (jTextField2.getText() != null && (jTextField2.getText().trim()).length() != 0) ? "%" + jTextField2.getText() + "%" : null;
        if (itemupc != null) {
            query += " and a.upc like '" + escapeSql(itemupc) + "'";
        }

        itemName = (jTextField3.getText() != null && (jTextField3.getText().trim()).length() != 0) ? "%" + jTextField3.getText() + "%" : null;
        if (itemName != null) {
            query += " and a.name like '" + escapeSql(itemName) + "'";
        }

        // Combos are skipped when their text is "" or "- SELECT -". Department MEN and color RED,
        // for example, append "and de.name like  '%MEN%'" and "and co.description like '%RED%'".
        department = (jComboDept.getSelectedItem().toString());
        department = (department != null && (department.trim()).length() != 0 && !department.equalsIgnoreCase("- SELECT -")) ? "%" + department + "%" : null;

        if (department != null) {
            query += " and de.name like  '" + escapeSql(department) + "'";
        }
        category = (jComboCat.getSelectedItem().toString());
        category = (category != null && (category.trim()).length() != 0 && !category.equalsIgnoreCase("- SELECT -")) ? "%" + category + "%" : null;

        if (category != null) {
            query += " and ca.description like '" + escapeSql(category) + "'";
        }
        subcategory = (jComboSubCat.getSelectedItem().toString());
        subcategory = (subcategory != null && (subcategory.trim()).length() != 0 && !subcategory.equalsIgnoreCase("- SELECT -")) ? "%" + subcategory + "%" : null;
        if (subcategory != null) {
            query += " and sc.description like '" + escapeSql(subcategory) + "'";
        }
        vendor = (jComboVendor.getSelectedItem().toString());
        vendor = (vendor != null && (vendor.trim()).length() != 0 && !vendor.equalsIgnoreCase("- SELECT -")) ? "%" + vendor + "%" : null;
        if (vendor != null) {
            query += " and ve.name like '" + escapeSql(vendor) + "'";
        }
        color = (jComboColor.getSelectedItem().toString());
        color = (color != null && (color.trim()).length() != 0 && !color.equalsIgnoreCase("- SELECT -")) ? "%" + color + "%" : null;
        if (color != null) {
            query += " and co.description like '" + escapeSql(color) + "'";
        }


        style = (jComboStyle.getSelectedItem().toString());
        style = (style != null && (style.trim()).length() != 0 && !style.equalsIgnoreCase("- SELECT -")) ? "%" + style + "%" : null;
        if (style != null) {
            query += " and st.description like '" + escapeSql(style) + "'";
        }

        size = (jComboSize.getSelectedItem().toString());
        size = (size != null && (size.trim()).length() != 0 && !size.equalsIgnoreCase("- SELECT -")) ? "%" + size + "%" : null;
        if (size != null) {
            query += " and si.description like '" + escapeSql(size) + "'";
        }


        brand = (jComboBrand.getSelectedItem().toString());
        brand = (brand != null && (brand.trim()).length() != 0 && !brand.equalsIgnoreCase("- SELECT -")) ? "%" + brand + "%" : null;
        if (brand != null) {
            query += " and br.description like '" + escapeSql(brand) + "'";
        }

        season = (jComboSeason.getSelectedItem().toString());
        season = (season != null && (season.trim()).length() != 0 && !season.equalsIgnoreCase("- SELECT -")) ? "%" + season + "%" : null;
        if (season != null) {
            query += " and se.description like '" + escapeSql(season) + "'";
        }

        // With every filter empty this returns " ", so the search matches all items of the given
        // status.
        return query;
    }

    /**
     * Runs the filter search: each row's price is reread from the local item table by UPC and then
     * passed through the price-book details. Those details supply the final price, discount ID,
     * rate and type before the row is added.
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
            String sizeDes;
            String styleDes;
            String colorDes;
            String lDiscountType = "";
            int lPriceBookId = -1;
            String minTaxable2 = null;
            String customerNumber = null ;

            Item item = new Item();
            DiscountDetails discountDetails = new DiscountDetails();

            ArrayList aList= new ArrayList();
            // The clause string is passed with the "ALL" column selector.
            String queryString = getQueryString();
            aList = item.getData("ALL", queryString);

            if (aList != null) {
                System.out.println("aListhi : " + aList.size());
                rows.removeAllElements();
                Iterator listIterator = aList.iterator();
                boolean flagAddItem = false;
                try {
                    int count = 0;
                    while (listIterator.hasNext()) {

                        flagAddItem = true;
                        String data[] = (String[]) listIterator.next();
                        itemId = data[0];
                        upc = data[1];
                        try {
                            // If the row has fewer than three entries, the item is skipped by
                            // clearing flagAddItem.
                            sellingPrice = data[2];
                        } catch (Exception e) {
                            flagAddItem = false;
                            Constants.logger.debug("selling price for itemId [" + itemId + "] could not fetched.");
                        }
                        // The discount returned by this call is not taken; the discount values
                        // come from the price-book bean below.
                        lPriceBookId = discountDetails.getPricebookIdPerTransaction("");
                        item.getPriceBookedDiscount(data[3], data[4], lPriceBookId);
                        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
                        ItemTableHandler itemTable = new ItemTableHandler();

                        // The local item table's SellingPrice for this UPC, when found, replaces
                        // the price from the search row.
                        String itemQuery = "select SellingPrice from item where UPC ='"+escapeSql(upc)+"'";
                        ArrayList<String[]> dataList = itemTable.getData(itemQuery);
                        if (dataList != null && dataList.size() > 0) {
                            String[] lstOfSellinPricebook = dataList.get(0);
                            if (lstOfSellinPricebook != null) {
                                sellingPrice = lstOfSellinPricebook[0];
                            }
                        }                        
                        // customerNumber is null here. The bean's selling price becomes the shown
                        // price, so a price of 12.5 is shown as "12.5" and 10 as "10.0".
                        priceBookDetailsBean = itemTable.getPriceBookeDetails(upc,sellingPrice,customerNumber);
                        sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
                        // A missing discount ID is shown as "" and a missing rate as "0".
                        if(priceBookDetailsBean.getDiscountId()!= null)
                        {
                        	discountId = Long.toString(priceBookDetailsBean.getDiscountId());
                        }else{
                        	discountId = "";
                        }
                        if(priceBookDetailsBean.getDiscountRate()!= null)
                        {
                        	discountRate = Double.toString(priceBookDetailsBean.getDiscountRate());
                        }else{
                        	discountRate = "0";
                        }
                        
                        // The row's own discount type (data[16]) is the fallback when the price
                        // book has none.
                        if(priceBookDetailsBean.getDiscountType()!= null)
                        {
                        	lDiscountType = Integer.toString(priceBookDetailsBean.getDiscountType());
                        }else{
                        	lDiscountType = data[16];
                        }
                        taxId = data[5];
                        // Tax-inclusive items get no additional tax rates
                        try {
                            if (data[12] != null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true")))
                            {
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
                        minTaxable2 = data[17];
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
                        // Only false when the selling price read above failed.
                        if (flagAddItem) {
                            addRow(itemId, upc, itemName, sellingPrice, discountId,
                                    discountRate, taxId, taxRate1, taxRate2, dependent,
                                    minTaxable, costPrice, sizeDes, styleDes, colorDes, lDiscountType,
                                    ("0"), ("0"), minTaxable2);
                        }
                    }
                } catch (Exception e) {
                    Constants.logger.debug("Some exception occur at item Lookup in serching the item");
                }
                // Unlike the key-based search, columns 11 and 15 are not hidden here, so cost
                // price and discount type stay visible.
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

            else {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
                tableModel.setRowCount(0);
            }

        } catch (Exception e) {
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    /**
     * Shows the number pad for a field at this frame's corner. It needs the pad that only the
     * vendor and classification constructors create.
     */
    public void setNumberPadData(JTextField field) {                
        
        jFrameNumberPad._setData(field);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
        
    }

    private void jTextNameFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void jTextIdFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void jTextIdFocusLost(java.awt.event.FocusEvent evt) {
        // Pads the item ID with leading zeros to 12 digits and uses it as the barcode
        if (jTextId.getText() != null && jTextId.getText().length() > 0) {
            jTextId.setText(jTextId.getText().trim().replaceAll(" ", ""));
            StringBuffer lStringBuffer = new StringBuffer();
            // For example, ID 123 gives barcode 000000000123; an ID of 12 or more characters is
            // copied unchanged, since the loop then runs zero times.
            for (int lCount = 0; lCount < (12 - jTextId.getText().length()); lCount++) {
                lStringBuffer = lStringBuffer.append("0");
            }
            lStringBuffer = lStringBuffer.append(jTextId.getText());
            jTextBarcode.setText(lStringBuffer.toString());
        }
    }

    /**
     * Left-pads the barcode with zeros to 12 characters in place. Unlike the ID handler, spaces
     * are not removed first.
     */
    private void jTextBarcodeFocusLost(java.awt.event.FocusEvent evt) {
        if (jTextBarcode.getText() != null && jTextBarcode.getText().length() > 0)
        {
            StringBuffer lStringBuffer = new StringBuffer();
            for (int lCount = 0; lCount < (12 - jTextBarcode.getText().length()); lCount++) {
                lStringBuffer = lStringBuffer.append("0");
            }
            lStringBuffer = lStringBuffer.append(jTextBarcode.getText());
            jTextBarcode.setText(lStringBuffer.toString());
        }
    }

    /**
     * The price, discount and tax ID fields open the number pad, while the barcode, name and ID
     * fields open the keyboard.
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
     * Every close of this frame re-enables and shows the parent and clears its submitFlag before
     * releasing the window.
     */
    @Override
    public void dispose() {
        parent.setEnabled(true);
        ((JFrameParent) parent).submitFlag = false;
        parent.setVisible(true);
        super.dispose();
    }

    /**
     * dispose already restores the parent; the lines after it repeat that, casting to
     * QuickPickDetailsConfig when FormName says so.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        dispose();
        if (FormName.equals("QuickPickDetailsConfig")) {
            ((QuickPickDetailsConfig) parent).submitFlag = false;
        } else {
            parent.setEnabled(true);
        }
        ((JFrameParent) parent).submitFlag = false;
        parent.setVisible(true);
    }

    /**
     * Any exception from the CAS search is printed and not rethrown.
     */
    private void jButtonSearchCASActionPerformed(ActionEvent evt) {
        try {
            customSearchCAS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current filters to CAS. Nothing is sent unless pos.code.active.key is YES, since
     * the request is only built inside that branch.
     */
    public void customSearchCAS() throws Exception {
        try {
            System.out.println("In Search CAS");
            UserManagement lUserManagement = UserManagement.getInstance();

            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;

            Properties lProperties = Constants.posConnectionDetails;
            Constants.logger.info("parsing system.properties for getting server information.");
            // Same required-settings check as the save handler: location, database name and user
            // name must be present.
            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
                    || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0
                    || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {

                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                return;
            }
            if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");
                Security.addProvider(new SunJCE());
                serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

                String queryString = getQueryString();
                String[] lRequestData = new String[8];
                lRequestData[0] = serverDBLocation;
                lRequestData[1] = serverDBName;
                lRequestData[2] = serverDBUserName;
                lRequestData[3] = serverDBPassword;
                lRequestData[4] = lUserManagement.getMerchantID();
                lRequestData[5] = lUserManagement.getRegisterID();
                // Slot 6 (item ID) is empty and slot 7 carries the getQueryString clauses instead
                // of a barcode.
                lRequestData[6] = "";
                lRequestData[7] = queryString;
                killThread = false;
                testflag = true;
                // Puts the shared model back, since a failed CAS search replaces the table's model
                // with an empty one.
                jTable1.setModel(tableModel);
                searchInCAS(lRequestData);
            }
        } catch (Exception exp) {
            Constants.logger.error("Exception in getting Connection from CAS", exp);
        }
    }

    /**
     * Counts reader threads started by searchInCAS. It is never reset here, so over the frame's
     * lifetime only the first two polling passes (count 0 and 1) start a reader and re-send the
     * request.
     */
    int count = 0;
    private JButton jButtonClear;
    private JButton jButtonSearch;
    private JButton jButtonAddItem;
    private JButton jButtonCancel;

  
    private JLabel jLabelscrollHeading;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    
    
  
    private JLabel jLabel1;
    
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
    private JPanel jPanel1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JComboBox jComboDept;

    /**
     * Fetches CAS results for the request and, when CAS reports success, polls until data arrives
     * or the reader ends. It then either loads the table through customSearch or reports that the
     * item could not be found.
     */
    public void searchInCAS(String[] requestData) {

        System.out.println("In Search CAS 2");
        int timeout = 8000;
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        try
        {
            // If the request throws, the error is logged and lCASItemData keeps its previous list.
            // The connection status below still decides the outcome.
            lCASItemData  = lRequestProcessor.getQOHDataFromCASInPOS(requestData);
        }
        catch (Exception exp)
        {
            Constants.logger.error("Exception in fetching Data from CAS", exp);

        }
        // A negative status means no connection and 0 means no data; both show a message and reset
        // the status to 0. Only a positive status reaches the polling code.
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

        // On non-empty data the reader marks the result as coming from CAS and reruns
        // customSearch. On an empty list it lowers its own priority, sets killThread and clears
        // the rows, which ends the polling loop with a failure message.
        Thread reader = new Thread("reader") {

            public void run() {
                String lDiscountType = "";
                String lPriceBookId = "";
                DiscountDetails discountDetails = new DiscountDetails();
                Item item = new Item();
                try
                {
                    if(lCASItemData!=null && !lCASItemData.isEmpty() )
                    {
                        rows.removeAllElements();
                        itemFetchedFromCAS = true;
                        killThread =false;
                        customSearch();
                    }
                    else if(lCASItemData.isEmpty())
                    {
                        try
                        {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        killThread =true;
                        rows.removeAllElements();

                        }
                        catch (Exception exp) {
                            Constants.logger.error("Exception in setting Priority Thread", exp);

                        }

                    }
                } catch (Exception exp) {
                    Constants.logger.error("Exception in Running Thread", exp);
                }
            }
        };

        final Thread delayer = new Thread("interruptor") {

            public void run() {
                reader.interrupt();
            }
        };
        try {
            // Polls for CAS data, retrying the request while the reader thread is alive
            while(!killThread)
            {
                if(killThread)
                {
                    continue;
                }
                else if(lCASItemData!=null && !lCASItemData.isEmpty())
                {
                    reader.interrupt();
                    rows.removeAllElements();
                    itemFetchedFromCAS = true;
                    killThread =false;
                    customSearch();
                    break;
                }
                // Each pass waits 8000 ms on the calling thread before checking again.
                Thread.sleep(8000);
                    // On the first two passes overall, the reader is started and the same request
                    // is sent again through a recursive call.
                    if(count<=1)
                    {
                    count++;
                    reader.start();
                    testflag=false;
                    killThread =false;
                    searchInCAS(requestData);
                    }
                // Once the reader has finished, polling stops and the outcome is judged below.
                if(!reader.isAlive())
                {
                    break;
                }
            }

            // Failure here swaps in an empty table model and sets the calling thread's interrupt
            // flag.
            if(killThread || lCASItemData.isEmpty())
            {
                JOptionPane.showMessageDialog(this, "Connection terminated, unable to locate the item.");
                jTable1.setModel(new DefaultTableModel());
                Thread.currentThread().interrupt();
            }
        } catch (Exception exp) {
            Constants.logger.error("Exception in Delaying Thread", exp);
        }
        }
    }

    /**
     * Builds a SELECT over tableName for items with the given status, filtered by one column. The
     * 17 result columns, in order, are ID, UPC, price, discount ID, discount rate, tax ID, two tax
     * rates, dependant, minimum taxable, name, cost, tax-inclusive flag, size, style, color and
     * discount type.
     */
    public String getRowDataFromCAS(String value, String columnName, String tableName,String lStatus) {
        String sqlStr = null;

        if (columnName.equalsIgnoreCase("department")) {
            // IF() turns a null discount ID or tax ID into '' and null rates or minimum taxable
            // into 0, and dependant into 'false' when null or 0 and 'true' otherwise.
            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN department dep ON a.departmentid= dep.departmentid LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId  LEFT JOIN color col ON a.colorId= col.colorId  where a.Status='" + lStatus + "' and dep.name like '%" + value + "%' order by dep.departmentid ";

        } else if (columnName.equalsIgnoreCase("category")) {

            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN category cat ON a.CategoryID= cat.CategoryID LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId  LEFT JOIN color col ON a.colorId= col.colorId  where a.Status='" + lStatus + "' and cat.description like '%" + value + "%' order by cat.CategoryID ";

        } else if (columnName.equalsIgnoreCase("subCategory")) {

            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN subcategory subcat ON a.SubCategoryID= subcat.SubCategoryID LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId  LEFT JOIN color col ON a.colorId= col.colorId where a.Status='" + lStatus + "' and subcat.description like '%" + value + "%' order by subcat.SubCategoryID ";
        } else if (columnName.equalsIgnoreCase("supplierName")) {
            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc, sze.description, sty.description,col.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN vendor ven ON a.SupplierName= ven.VendorCode LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId  LEFT JOIN color col ON a.colorId= col.colorId where a.Status='" + lStatus + "' and ven.name like '%" + value + "%' order by ven.VendorCode ";

        } else if (columnName.equalsIgnoreCase("size")) {

            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description, sty.description,col.description,b.discounttype  from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN style sty ON a.StyleId= sty.StyleId  LEFT JOIN color col ON a.colorId= col.colorId where a.Status='" + lStatus + "' and sze.description like '%" + value + "%' order by sze.description ";

        } else if (columnName.equalsIgnoreCase("style")) {

            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,col.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN style sty ON a.StyleId= sty.StyleId LEFT JOIN size sze ON a.SizeId= sze.SizeId LEFT JOIN color col ON a.colorId= col.colorId where a.Status='" + lStatus + "' and sty.description like '%" + value + "%' order by sty.description ";

        } else if (columnName.equalsIgnoreCase("color")) {

            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description,sty.description,colr.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN color colr ON a.ColorId= colr.ColorId LEFT JOIN size sze  ON a.sizeId= sze.sizeid  LEFT JOIN style sty  ON a.styleId= sty.styleid where a.Status='" + lStatus + "' and colr.description like '%" + value + "%' order by colr.description ";

        } else if (columnName.equalsIgnoreCase("ALL")) {

            // For "ALL", value is appended as raw clauses, as produced by getQueryString. The
            // inner joins to category, sub-category, department and vendor drop items that lack
            // any of them.
            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,si.description,st.description,co.description,b.discounttype from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN color co ON a.ColorId= co.ColorId LEFT JOIN size si  ON a.sizeId= si.sizeid  LEFT JOIN style st  ON a.styleId= st.styleid,category ca,subcategory sc,department de,vendor ve where a.departmentid=de.departmentid and a.categoryid=ca.categoryid and a.subcategoryid=sc.subcategoryid and a.suppliername=ve.vendorcode and a.Status='" + lStatus + "' " + value;

        } else {
            // Any other column name filters and orders on that column of the item table itself,
            // for example a.Name like '%value%'.
            sqlStr = "select ItemID,UPC,SellingPrice,if(a.DiscountID is null,'',a.DiscountID) DiscountID,if(b.rate is null,0,b.rate) discountrate,if(a.TaxID is null,'',a.TaxID) TaxID,if(c.taxrate1 is null,0,c.taxrate1) taxrate1,if(c.taxrate2 is null,0,c.taxrate2) taxrate2,"
                    + "if(c.dependant is null || c.dependant = 0,'false','true') dependant,if(c.minTaxable is null,0,c.minTaxable) minTaxable,a.Name, a.CostPrice UnitCost,a.taxinc,sze.description ,sty.description,col.description,b.discounttype  from " + tableName + " a LEFT JOIN discount b"
                    + " ON a.discountid=b.discountid LEFT JOIN taxtypes c ON a.taxid=c.taxid LEFT JOIN size sze ON a.sizeid=sze.sizeid LEFT JOIN style sty ON a.styleid=sty.styleid LEFT JOIN color col ON a.colorid=col.colorid   where a.Status='" + lStatus + "' and " + "a." + columnName + " like '%" + value + "%' order by " + columnName + "";
        }

        return sqlStr;
    }

    /**
     * A local search turns off CAS mode, so later row clicks no longer save CAS rows. It also
     * restores the shared model before searching.
     */
    private void jButtonSearchActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            itemFetchedFromCAS  = false;
            jTable1.setModel(tableModel);
            customSearch();
           
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
            JFrameParent.currentFrame.dispose();
        }

    }

    /**
     * Clears the table and opens the add-item form with this frame as its parent and the current
     * vendorName. This frame is disabled until the child frame re-enables it.
     */
    private void jButtonAddItemActionPerformed(ActionEvent evt) {

        tableModel.setRowCount(0);
        JFrameAddNewItem jFrameAddNewItem = new JFrameAddNewItem(this, this.graphicsDevice,this.vendorName);
        jFrameAddNewItem.setFormName("JFrameNewItemSearch");
        jFrameAddNewItem.setVisible(true);
        this.setEnabled(false);
      
    }

    /**
     * Appends one row built by createBlankElement to rows and fires a structure change, which
     * rebuilds the table's columns. That is why the callers rehide columns after adding a batch.
     */
    public void addRow(String itemid, String UPC, String Name, String SellingPrice,
            String DiscountID,
            String DiscountRate,
            String TaxID,
            String TaxRate1,
            String TaxRate2,
            String Dependant,
            String MinTaxable,
            String pCostPrice,
            String pSize,
            String pStyle,
            String pColor,
            String lDiscountType,
            String calcTaxRate1,
            String calcTaxRate2,
            String minTaxable2) {

        Vector r = new Vector();

        r = createBlankElement(itemid, UPC, Name, SellingPrice,
                DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2,
                Dependant, MinTaxable, pCostPrice, pSize, pStyle, pColor, lDiscountType, calcTaxRate1, calcTaxRate2, minTaxable2);
        jTable1.addNotify();
        jTable1.revalidate();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            for (int column = 0; column < tableModel.getColumnCount(); column++) {
                isCellEditable(row, column);
            }
        }

        // Each added row clears this frame's own submitFlag.
        submitFlag = false;
        rows.addElement(r);
        tableModel.fireTableStructureChanged();
    }

    /**
     * Returns the 17 cell values in column order. calcTaxRate1 and calcTaxRate2 are accepted but
     * not stored, so the row length matches the 17 headers.
     */
    public Vector createBlankElement(String itemid, String UPC, String Name, String SellingPrice,
            String DiscountID,
            String DiscountRate,
            String TaxID,
            String TaxRate1,
            String TaxRate2,
            String Dependant,
            String MinTaxable,
            String pCostPrice,
            String pSize,
            String pStyle,
            String pColor,
            String lDiscountType,
            String calcTaxRate1,
            String calcTaxRate2,
            String minTaxable2) {
        Vector t = new Vector();

        t.addElement((String) itemid);
        t.addElement((String) UPC);
        t.addElement((String) Name);
        t.addElement((String) SellingPrice);
        t.addElement((String) DiscountID);
        t.addElement((String) DiscountRate);
        t.addElement((String) TaxID);
        t.addElement((String) TaxRate1);
        t.addElement((String) TaxRate2);
        t.addElement((String) Dependant);
        t.addElement((String) MinTaxable);
        t.addElement(pCostPrice);
        t.addElement(pSize);
        t.addElement(pStyle);
        t.addElement(pColor);
        // A null or blank discount type is stored as "", so column 15 never holds null from this
        // path.
        if (lDiscountType != null && lDiscountType.trim().length() > 0) {
            t.addElement(lDiscountType);
        } else {
            t.addElement("");
        }
        t.addElement(minTaxable2);
        return t;

    }

    /**
     * Loads every item from Item.getItemData. Each getter value is converted with toString, and
     * rows are added with a null cost and "0" calculated tax rates. A null list shows a message
     * and an empty list adds nothing.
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

                addRow(tempArr.getItemID().toString(), tempArr.getUPC().toString(),
                        tempArr.getName().toString(), tempArr.getSellingPrice().toString(),
                        tempArr.getDiscount().toString(), tempArr.getDiscountRate().toString(),
                        tempArr.getTax().toString(), tempArr.getTaxRate1().toString(),
                        tempArr.getTaxRate2().toString(), String.valueOf(tempArr.getDependant()),
                        tempArr.getMinTaxable().toString(), null,
                        tempArr.getSize(), tempArr.getStyle(), tempArr.getColor(),
                        tempArr.getDiscountType(), "0", "0", tempArr.getMinTaxable2());
            }
        }
    }

    /**
     * Same as setDataList but for the items of one transaction number, and without hiding any
     * columns.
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

                addRow(tempArr.getItemID().toString(), tempArr.getUPC().toString(),
                        tempArr.getName().toString(), tempArr.getSellingPrice().toString(),
                        tempArr.getDiscount().toString(), tempArr.getDiscountRate().toString(),
                        tempArr.getTax().toString(), tempArr.getTaxRate1().toString(),
                        tempArr.getTaxRate2().toString(), String.valueOf(tempArr.getDependant()),
                        tempArr.getMinTaxable().toString(), null,
                        tempArr.getSize(), tempArr.getStyle(), tempArr.getColor(),
                        tempArr.getDiscountType(), "0", "0", tempArr.getMinTaxable2());
            }
        }
    }

    /**
     * Revalidates the table on a model change; the event's row and column bounds are read but not
     * acted on.
     */
    public void tableChanged(TableModelEvent e) {
        String msg = "";
        jTable1.revalidate();

        int row = e.getFirstRow();
        int lastRow = e.getLastRow();
        int col = e.getColumn();
    }

    /**
     * Selects the single cell at row and col unless either is -1.
     */
    public void selectCell(int row, int col) {
        if (row != -1 && col != -1) {
            jTable1.setRowSelectionInterval(row, row);
            jTable1.setColumnSelectionInterval(col, col);
        }
    }

    /**
     * When live support is available, the frame drops always-on-top and creates a
     * SupportTypeSelection, which is left hidden.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            this.setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }

    private void nonEditable(DefaultTableModel tableModel) {

        for (int row = 0; row < tableModel.getRowCount(); row++) {
            for (int column = 0; column < tableModel.getColumnCount(); column++) {
                tableModel.isCellEditable(row, column);
            }
        }
    }

    private boolean isCellEditable(int row, int column) {
        if (column == 6) {
            return false;
        } else if (column == 7) {
            return false;
        }
        else {
            return false;
        }

    }

    private DefaultComboBoxModel jDeptComboModel = null;
    /**
     * Uppercase department name to ID, rebuilt by each loadDepartmentCombo call; the other ht maps
     * below follow the same pattern for their own combos.
     */
    private Hashtable htDept = new Hashtable();
    private JComboBox jComboCat;
    private DefaultComboBoxModel jCatComboModel = null;
    private Hashtable htCat = new Hashtable();
    private JComboBox jComboSubCat;
    private DefaultComboBoxModel jSubCatComboModel = null;
    private Hashtable htSubCat = new Hashtable();
    private JComboBox jComboVendor;
    /**
     * Keyed by uppercase vendor name with the vendor code as value, as loaded by loadVendorCombo.
     */
    private Hashtable htVendor = new Hashtable();
    private DefaultComboBoxModel jVendorComboModel = null;
    private JComboBox jComboTax;
    /**
     * Filled by loadTaxCombo and read by the save handler to turn the selected tax name into its
     * ID.
     */
    private Hashtable htTax = new Hashtable();
    private DefaultComboBoxModel jTaxComboModel = null;
    private Hashtable htStyle = new Hashtable();
    private Hashtable htColor = new Hashtable();
    private Hashtable htSize = new Hashtable();
    private Hashtable htSizeBrick = new Hashtable();   
    private Hashtable htBrand = new Hashtable();
    private Hashtable htSeason = new Hashtable();
    private DefaultComboBoxModel jStyleComboModel = null;
    private DefaultComboBoxModel jColorComboModel = null;
    private DefaultComboBoxModel jSizeComboModel = null;
    private DefaultComboBoxModel jBrandComboModel = null;
    private DefaultComboBoxModel jSeasonComboModel = null;
    private JComboBox jComboStyle;
    private JComboBox jComboSize;
    private JComboBox jComboColor;    
    private JComboBox jComboBrand;
    private JComboBox jComboSeason;
    private JTextField jTextBarcode;
    private JTextField jTextDiscount;
    private JTextField jTextName;
    private JTextField jTextSellingPrice;  
    private JTextField jTextCostPrice;
    private JTextField jTextTaxId;
    private JTextField jTextId;
    private JComboBox jComboDiscount;
    private JComboBox jComboVendorNew;
    private JComboBox jComboRoyalty;
    private JCheckBox jCheckBoxTaxInc;
    private DefaultComboBoxModel jDiscountComboModel = null;
    private DefaultComboBoxModel jRoyaltyModel = null;
    private Hashtable htDiscount = new Hashtable();
    private Hashtable htRoyalty = new Hashtable();

}
