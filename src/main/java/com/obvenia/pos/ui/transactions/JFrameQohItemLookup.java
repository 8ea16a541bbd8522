/*
 * Drives a full-screen lookup that searches items on a remote server by a chosen field and shows
 * each match with its QOH. Then, for a picked item, it shows that item's QOH per store or per
 * venue. The search-mode buttons only change the text of jLabelSearchItem. customSerach sends that
 * text, with spaces removed, as the column name through ExternalRequestProcessor, together with
 * server credentials read from Constants.posConnectionDetails. Clicking an item row records ItemId
 * and ItemName, which the Storewise and Venuewise buttons pass to storeWiseList or venueWiseList.
 * Both table models share one rows vector, so each list replaces the previous one. A caller should
 * set the form name before the Back button is used.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Registers as a TableModelListener and overrides setUPC from JFrameParent, so a scanned barcode
 * sent to this frame runs a search with the current search mode.
 */
public class JFrameQohItemLookup extends JFrameParent implements TableModelListener {

    private static final long serialVersionUID = 7403716010372922747L;
    /**
     * Set through setHotKeys; when true, the Back button takes the hot-key branch, whatever the
     * form name.
     */
    private boolean flag = false;
    /**
     * Starts at 1 and is only read in the focus handler of the search field.
     */
    int flagNormalSale = 1;
    /**
     * Stays null with the single-argument constructor; the Back button casts and reshows it, so
     * that path needs one of the constructors that take a parent.
     */
    JFrameParent parent = null;
    /**
     * Created only by the constructors that take a parent; setData uses it to show the on-screen
     * keyboard for the search field.
     */
    JFrameKeyboard jFrameKeyboard = null;
    /**
     * rows is the one data vector given to both table models, so clearing or filling it changes
     * whichever model the table currently shows; columns holds the twelve item headers and
     * columns2 the twelve store/venue headers.
     */
    Vector rows, columns, columns2;    /* Data Members */
    DefaultTableModel tableModel;
    DefaultTableModel tableModel2;    /* Vector Variables */
    /**
     * When non-null, formLoad loads the items of this transaction instead of all items, and the
     * refund and exchange branches of the Back button can match.
     */
    String strTransactionNumber = null;
    String strBarCodeData = "";
    /**
     * Compared with equals in the Back button handler, so it must be set through setFormName
     * before that button is pressed.
     */
    String FormName = null;
    public InputStream inputStream;
    public SerialPort serialPort;
    /**
     * Set by clicking a row while the item list is shown, reset to null at the start of each
     * customSerach, and required by the Storewise and Venuewise buttons.
     */
    public String ItemId = null;
    public String ItemName = null;
    private JButton jButtonSupport;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonCategory;
    private javax.swing.JButton jButtonStorewise;
    private javax.swing.JButton jButtonVenuewise;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonDepartment;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonId;
    private javax.swing.JButton jButtonName;
    private javax.swing.JButton jButtonSearch;
    private javax.swing.JButton jButtonSubCat;
    private javax.swing.JButton jButtonUpc;
    private javax.swing.JButton jButtonVendor;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JLabel jLabelSearch;
    /**
     * Its text is both the caption shown to the user and the column name sent to the server, so
     * changing a caption here changes the query.
     */
    private javax.swing.JLabel jLabelSearchItem;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    /**
     * Holds the search key for every search mode; Enter in it, the Search button and scanned
     * barcodes all read or fill it.
     */
    private javax.swing.JTextField jTextVendor;

    /** Creates new form ItemLookUp */
    public JFrameQohItemLookup(GraphicsDevice graphicsDevice) {
        // Builds the frame without a parent or on-screen keyboard and leaves all item columns
        // visible; setData and the Back button need one of the constructors that take a parent.
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
        jTable1.setRowHeight(40);
        jLabelSearchItem.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        jTextVendor.requestFocus();
    }

    /** Creates new form ItemLookUp */
    public JFrameQohItemLookup(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
        parent = parentObj;
        // The keyboard gets this frame so keys typed on it can be written back into the field
        // passed to setData.
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
        jLabelSearchItem.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        jTextVendor.requestFocus();
        // Hides ItemID and columns 4 to 10 by zero width, leaving UPC, Item Name, Price and QOH
        // visible while keeping the hidden values in the model for later reads.
        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
    }

    /** Creates new form ItemLookUp */
    public JFrameQohItemLookup(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
        parent = parentObj;
        // Stored before formLoad runs so that it loads only this transaction's items.
        this.strTransactionNumber = strTransactionNumber;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTextVendor.requestFocus();
        jTable1.setRowHeight(40);
        jLabelSearchItem.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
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

    /** Set Form Name **/
    public void setFormName(String FormName) {
        // Must be called before the Back button is used; the name picks which branch restores the
        // parent window.
        this.FormName = FormName;
    }

    /** Set Hot Keys Flag **/
    public void setHotKeys(boolean flag) {
        // Sets the flag that makes the Back button use its hot-key branch.
        this.flag = flag;
    }

    /** FormLoad **/
    public void formLoad() {
        // Reapplies the column layout and then fills the table from local data: all items when no
        // transaction number is set, otherwise only that transaction's items.
        jTextVendor.requestFocus();
        AlignColumn(11);
        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
        jTable1.setRowHeight(40);
        jLabelSearchItem.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        // The choice rests only on whether a transaction number was given to the constructor or
        // setTransactionNumber.
        if (strTransactionNumber == null) {
            setDataList();
        } else {
            setDataList(strTransactionNumber);
        }
    }

    public void addColumns(String[] colName) {
        // Appends to the existing header vector, so calling it twice would duplicate the headers.
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }
    }

    public void addColumns2(String[] colName) {
        for (int i = 0; i < colName.length; i++) {
            columns2.addElement(colName[i]);
        }
    }

    public void setTransactionNumber(String strTransactionNo) {
        // Changes which list a later formLoad loads and which Back button branches can match.
        this.strTransactionNumber = strTransactionNo;
    }

    private void initComponents() {
        // Builds every widget with absolute bounds on a 1024 by 768 panel and wires each control
        // to its handler; the constructors add background, sizing and column hiding after this
        // runs.
        jPanel1 = new javax.swing.JPanel();
        jButtonClear = new javax.swing.JButton();
        jButtonSearch = new javax.swing.JButton();
        jTextVendor = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The same rows vector backs both models created below, so only one list of rows exists at
        // a time.
        rows = new Vector();
        columns = new Vector(12);
        columns2 = new Vector(12);

        String[] columnNames = {"ItemID", "UPC", "Item Name", "Price", "Discount ID", "Discont Rate", "Tax Id", "Tax Rate1", "Tax Rate2", "Dependant", "Min Taxable", "QOH"};
        addColumns(columnNames);
        // Padded with blank headers to twelve entries so the store and venue rows, which are built
        // with twelve values like item rows, line up with this model.
        String[] columnNames2 = {"VenueId", "Venue Name", "StoreId", "Store Name", "QOH", "", "", "", "", "", "", ""};
        addColumns2(columnNames2);
        tableModel = new DefaultTableModel();
        tableModel.setDataVector(rows, columns);
        tableModel2 = new DefaultTableModel();
        tableModel2.setDataVector(rows, columns2);
        // The table starts on the item model; storeWiseList and venueWiseList switch it to
        // tableModel2, and customSerach switches it back.
        jTable1 = new SaleItemsTable();
        jTable1.setRowHeight(50);
        jTable1.setModel(tableModel);
        jButtonId = new javax.swing.JButton();
        jButtonName = new javax.swing.JButton();
        jButtonDepartment = new javax.swing.JButton();
        jButtonCategory = new javax.swing.JButton();
        jButtonSubCat = new javax.swing.JButton();
        jButtonVendor = new javax.swing.JButton();
        jButtonUpc = new javax.swing.JButton();
        jLabelSearch = new javax.swing.JLabel();
        jLabelSearchItem = new javax.swing.JLabel();
        jLabelMode = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jButtonLogo = new javax.swing.JButton();
        jButtonStorewise = new javax.swing.JButton();
        jButtonVenuewise = new javax.swing.JButton();
        jButtonSupport = new JButton();


        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] QOH Item Lookup");
        setResizable(false);
        jPanel1.setLayout(null);

        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // The training-mode caption is added only when APP_MODE equals "training" in any letter
        // case; otherwise the label is never placed on the panel.
        if ((InstallSetup.APP_MODE != null) && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }

        ImageIcon clearIcon = new ImageIcon("res/images/clear_but.jpg");
        jButtonClear.setIcon(clearIcon);
        jButtonClear.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonClear);
        jButtonClear.setBounds(492, 671, 130, 69);

        ImageIcon searchIcon = new ImageIcon("res/images/search_but.jpg");
        jButtonSearch.setIcon(searchIcon);
        jButtonSearch.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonSearch);
        jButtonSearch.setBounds(672, 671, 132, 71);

        ImageIcon storewiseIcon = new ImageIcon("res/images/qoh_item_storewise_but.jpg");
        jButtonStorewise.setIcon(storewiseIcon);
        jButtonStorewise.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        jButtonStorewise.setBorderPainted(false);
        // Hidden until a search returns rows, so store and venue breakdowns cannot be asked for
        // before any item list exists.
        jButtonStorewise.setVisible(false);
        jButtonStorewise.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStorewiseActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonStorewise);
        jButtonStorewise.setBounds(468, 86, 103, 48);

        ImageIcon venuewiseIcon = new ImageIcon("res/images/qoh_item_venuewise_but.jpg");
        jButtonVenuewise.setIcon(venuewiseIcon);
        jButtonVenuewise.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        jButtonVenuewise.setBorderPainted(false);
        jButtonVenuewise.setVisible(false);
        jButtonVenuewise.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonVenuewiseActionPerformed(evt);
            }

        });
        jPanel1.add(jButtonVenuewise);
        jButtonVenuewise.setBounds(571, 86, 103, 48);


        jTextVendor.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
        // Enter in the field runs a search; a mouse click opens the on-screen keyboard.
        jTextVendor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextVendorActionPerformed(evt);
            }
        });
        jTextVendor.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextVendorFocusGained(evt);
            }
        });
        jTextVendor.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextVendorKeyPressed(evt);
            }
        });
        jTextVendor.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextVendorMouseClicked(evt);
            }
        });

        jPanel1.add(jTextVendor);
        jTextVendor.setBounds(500, 610, 330, 30);

        ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
        jButton1.setIcon(backIcon);
        jButton1.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);
        jButton1.setBounds(887, 537, 97, 94);

        // The scroll pane listener's handler has an empty body; row clicks are handled by the
        // listener on the table itself.
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });
        jTable1.setPreferredScrollableViewportSize(new Dimension(500, 70));
        jTable1.setModel(tableModel);

        // Row selection is turned off so rows are not highlighted; the click handler still reads
        // the selected row index to find the item.
        jTable1.setRowSelectionAllowed(false);
        jTable1.getTableHeader().setReorderingAllowed(false);

        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(120, 240, 730, 300);

        ImageIcon idIcon = new ImageIcon("res/images/add_item_ID_buthot.jpg");
        jButtonId.setIcon(idIcon);
        jButtonId.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonId.setBorderPainted(false);
        jButtonId.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonIdActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonId);
        jButtonId.setBounds(88, 557, 90, 48);

        ImageIcon nameIcon = new ImageIcon("res/images/add_item_name_buthot.jpg");
        jButtonName.setIcon(nameIcon);
        jButtonName.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonName.setBorderPainted(false);
        jButtonName.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNameActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonName);
        jButtonName.setBounds(178, 557, 97, 48);

        ImageIcon deptIcon = new ImageIcon("res/images/add_item_department_buthot.jpg");
        jButtonDepartment.setIcon(deptIcon);
        jButtonDepartment.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonDepartment.setBorderPainted(false);
        jButtonDepartment.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDepartmentActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDepartment);
        jButtonDepartment.setBounds(275, 557, 120, 48);

        ImageIcon categoryIcon = new ImageIcon("res/images/add_item_category_buthot.jpg");
        jButtonCategory.setIcon(categoryIcon);
        jButtonCategory.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonCategory.setBorderPainted(false);
        jButtonCategory.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCategoryActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonCategory);
        jButtonCategory.setBounds(485, 557, 120, 48);

        ImageIcon subcatIcon = new ImageIcon("res/images/add_item_subcategory_buthot.jpg");
        jButtonSubCat.setIcon(subcatIcon);
        jButtonSubCat.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonSubCat.setBorderPainted(false);
        jButtonSubCat.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSubCatActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSubCat);
        jButtonSubCat.setBounds(605, 557, 139, 48);

        ImageIcon vendorIcon = new ImageIcon("res/images/add_item_vendor_but.jpg");
        jButtonVendor.setIcon(vendorIcon);
        jButtonVendor.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonVendor.setBorderPainted(false);
        jButtonVendor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonVendorActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonVendor);
        jButtonVendor.setBounds(744, 557, 111, 48);

        ImageIcon upcIcon = new ImageIcon("res/images/add_item_UPC_buthot.jpg");
        jButtonUpc.setIcon(upcIcon);
        jButtonUpc.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
        jButtonUpc.setBorderPainted(false);
        jButtonUpc.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpcActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonUpc);
        jButtonUpc.setBounds(395, 557, 90, 48);

        jLabelSearch.setFont(new java.awt.Font("Arial", Font.BOLD, 18));
        jLabelSearch.setText("Search By");
        jPanel1.add(jLabelSearch);
        jLabelSearch.setBounds(270, 610, 140, 30);

        jLabelSearchItem.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelSearchItem.setText("UPC");
        jPanel1.add(jLabelSearchItem);
        jLabelSearchItem.setBounds(390, 610, 130, 30);

        jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
        jLabel1.setText("From Below Table Click Row To Select");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(250, 220, 620, 15);

        ImageIcon supportIcon = null;
        // Picks the active or inactive support icon once, when the frame is built; the support
        // handler checks availability again on each press.
        if (Miscellaneous.isLiveSupportAvailable()) {
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
        } else {
            supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        }

        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", Font.BOLD, 18));
        jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804, 672, 60, 60);

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        // Binds the shared function-key actions to this panel; it runs after all controls are
        // added so the bindings cover the finished layout.
        FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);
        pack();
    }

    private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {
        // Blank input is ignored. Unlike the Search button, this path passes the text untrimmed
        // and without the numeric check used for ID modes.
        if (jTextVendor.getText().trim().length() > 0) {
            customSerach(jTextVendor.getText());
            jTextVendor.setText("");

        }
        // Focus goes back to the field so the next scan or typed key lands there.
        jTextVendor.requestFocus();
    }

    private void jTextVendorFocusGained(java.awt.event.FocusEvent evt) {
        if (jLabelSearchItem.getText().equalsIgnoreCase("UPC") && flagNormalSale == 1) {
        }
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Receives a scanned barcode, trims it and searches with whichever column label is current, so
     * a scan made in Name mode is searched as a name; a null barcode would throw on trim.
     */
    @Override
    public void setUPC(String strBarCode) {
        Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
        strBarCode = strBarCode.trim();
        jTextVendor.setText(strBarCode);
        // Hides and then shows the frame again before searching.
        this.setVisible(false);
        this.setVisible(true);
        customSerach(strBarCode);
    }

    private void jTextVendorMouseClicked(java.awt.event.MouseEvent evt) {
        // Each handler first checks the session; when it has timed out, it opens the login screen
        // and disposes this frame instead of acting.
        if (!UserManagement.getInstance().sessionTimedout()) {
            setData(jTextVendor);
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Switches the search mode to UPC. Only the caption changes, and the field is cleared so an
     * old key is not reused with the new column.
     */
    private void jButtonUpcActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("UPC");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * The caption "Vendor ID" reaches the server as "VendorID" once customSerach strips the space;
     * the Search button also requires an integer key in this mode.
     */
    private void jButtonVendorActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Vendor ID");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * SubCategoryID is one of the modes for which the Search button accepts only integer keys.
     */
    private void jButtonSubCatActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("SubCategoryID");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * CategoryID is likewise checked as an integer by the Search button before the query is sent.
     */
    private void jButtonCategoryActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("CategoryID");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * DepartmentID is the last of the four integer-checked modes.
     */
    private void jButtonDepartmentActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("DepartmentID");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Name searches take any text; no numeric check applies.
     */
    private void jButtonNameActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Name");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * ItemID is sent as typed, since this caption is not among the four that the Search button
     * parses as integers.
     */
    private void jButtonIdActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("ItemID");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /** Hide Column **/
    private void HideColumn(int iColumn) {
        // Hides a column by setting both its minimum and maximum width to zero rather than
        // removing it, so getValueAt with that view index still returns the hidden value; for
        // example, column 0 still yields ItemID on a row click.
        jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
    }

    /** Align Column to Center **/
    private void AlignColumn(int iColumn) {
        // Gives the column a new centered renderer; it must be called again whenever the table
        // rebuilds its columns, which is why each list method reapplies it after adding rows.
        DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
        tcrColumn.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
    }

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
        // Records the item only while the item model is shown; clicks on store or venue rows leave
        // ItemId and ItemName unchanged, so the Storewise and Venuewise buttons keep working on
        // the same item.
        if (!UserManagement.getInstance().sessionTimedout() && jTable1.getModel().equals(tableModel)) {

            // Column 0 is hidden but still present in the view, so this reads the ItemID; column 2
            // holds the item name.
            ItemId = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
            ItemName = jTable1.getValueAt(jTable1.getSelectedRow(), 2).toString();
        }
    }

    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
        // Clears only the search text; the table, the current search mode and any chosen ItemId
        // stay as they were.
        if (!UserManagement.getInstance().sessionTimedout()) {
            String strNull = "";
            jTextVendor.requestFocus();
            jTextVendor.setText("");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Fills the keyboard with this field and opens it at the frame's top-left corner;
     * jFrameKeyboard is null with the single-argument constructor.
     */
    public void setData(JTextField field) {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    private void jTextVendorKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Every branch resets the parent's submitFlag, shows it full screen and disposes this
        // frame. Only the JFrameNormalSale branch also calls setCustomFocus, so that branch must
        // come first. The later branches differ only in what they test.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (FormName.equals("JFrameNormalSale")) {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                ((JFrameNormalSale) parent).setCustomFocus();
                this.dispose();
            } else if (flag || FormName.equals("JFrameHotKeys")) {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            } else if (strTransactionNumber != null && FormName.equals("JFrameRefundSale")) {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            } else if (strTransactionNumber != null && FormName.equals("JFrameRefundVerified")) {

                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            } else if (strTransactionNumber != null && FormName.equals("JFrameExchangeSale")) {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            } else {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Queries the server for items whose chosen column matches searchkey and fills the item table
     * with the result. The column is taken from the search-mode caption. Credentials come from the
     * connection properties and are decrypted when the active key is YES. With no rows, it clears
     * the table and hides the breakdown buttons. Any exception is logged at debug level and the
     * screen is left as it was.
     */
    public void customSerach(String searchkey) {
        Constants.logger.debug("Performing custom search for  :: "+searchkey+" in CAS");
        String dbLocation = null;
        String dbName = null;
        String dbUserName = null;
        String dbPassword = null;
        // Resetting ItemId means a breakdown cannot run against an item chosen from a previous
        // result until a row of the new list is clicked.
        ItemId = null;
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

            String columnName = jLabelSearchItem.getText();
            String qoh = null;

            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;

            Item item = new Item();

            Employee employee = null;
            // Reads the shared employee; if none is set, getPOSId throws and the outer catch ends
            // the search after logging.
            employee = UserManagement._employee;

            String pos_id = employee.getPOSId();

            Properties lProperties = Constants.posConnectionDetails;
            try {

                // Location, name and user name must each be present and non-empty, or the user
                // sees the missing-database message and nothing is sent; the password is not
                // checked.
                if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                } else if (lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                } else if (lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                }

                // Only the exact value YES, after trimming and in any letter case, marks the
                // stored name, user and password as encrypted. The location is always used as
                // stored. Adding SunJCE again on later searches has no effect, because the JCA
                // skips a provider that is already installed.
                if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");

                    //To Initialise Provider
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    //To Decrypt The Database Name, User Name and Password
                    serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                    serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                    serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                } else {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");

                }
            } catch (Exception e) {
                Constants.logger.debug(e.getMessage(),e);
            }
            UserManagement lUserManagement = UserManagement.getInstance();

            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            // Eight request values in this order: location, database name, user, password,
            // merchant ID, register ID, column name and search key.
            String[] lRequestData = new String[8];
            lRequestData[0] = serverDBLocation;
            lRequestData[1] = serverDBName;
            lRequestData[2] = serverDBUserName;
            lRequestData[3] = serverDBPassword;

            lRequestData[4] = lUserManagement.getMerchantID();
            lRequestData[5] = lUserManagement.getRegisterID();
            lRequestData[6] = columnName.trim().replace(" ", ""); //For EX :"Item ID" to "ItemID"
            // A caption of "SupplierID" is sent as "SupplierName" after spaces are stripped.
            if (lRequestData[6].equals("SupplierID")) {
                lRequestData[6] = "SupplierName";
            }
            lRequestData[7] = searchkey;
            // Each result entry is a String array of at least twelve values; the loop below reads
            // indexes 0 to 11.
            ArrayList aList = lRequestProcessor.getQOHDataFromCAS(lRequestData);
            Constants.logger.debug("item by qoh is available in CAS "+aList.isEmpty());
            if (aList != null && aList.size() > 0) // rows found in server DB
            {

                jButtonStorewise.setVisible(true);
                jButtonVenuewise.setVisible(true);
                jLabel1.setText("From Below Table Click Row To Select");
                // Rows are cleared before the item model is set back on the table, so a store or
                // venue list from before is replaced rather than appended to.
                rows.removeAllElements();
                jTable1.setModel(tableModel);
                Iterator listIterator = aList.iterator();
                while (listIterator.hasNext()) {

                    String[] data = (String[]) listIterator.next();
                    itemId = data[0];
                    upc = data[1];
                    sellingPrice = data[2];
                    discountId = data[3];
                    discountRate = data[4];
                    taxId = data[5];
                    taxRate1 = data[6];
                    taxRate2 = data[7];
                    dependent = data[8];
                    minTaxable = data[9];
                    itemName = data[10];
                    qoh = data[11];
                    // The name sits at index 10 in the result but is passed third, because the
                    // third table column is Item Name.
                    addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, qoh);
                }
                // Adding rows fires a structure change that lets a table which creates its columns
                // from the model rebuild them at default widths, so hiding and centering run after
                // the last row.
                HideColumn(0);
                HideColumn(4);
                HideColumn(5);
                HideColumn(6);
                HideColumn(7);
                HideColumn(8);
                HideColumn(9);
                HideColumn(10);
                AlignColumn(11);
                jTextVendor.requestFocus();

                return;

            } // row not found
            else {
                // With no rows the breakdown buttons are hidden again. setRowCount(0) empties the
                // shared rows vector, so tableModel2 is left empty too.
                jButtonStorewise.setVisible(false);
                jButtonVenuewise.setVisible(false);
                tableModel.setRowCount(0);
                jTextVendor.setText("");
                jTextVendor.requestFocus();

                JOptionPane.showMessageDialog(
                        this,
                        ConstantMessages.POS_NO_DATA_MESSAGE);

                return;
            }

        } catch (Exception e) {
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    /**
     * Fetches the QOH of one item per store and shows it in the store/venue model, keeping only
     * StoreId, Store Name and QOH visible. It first resets the table to an empty item list.
     * Missing connection settings also clear the chosen item.
     */
    public void storeWiseList(String pItemId) {

        String dbLocation = null;
        String dbName = null;
        String dbUserName = null;
        String dbPassword = null;

        // The table is emptied and put back on the item layout before the query, so if the query
        // fails or returns nothing the old list is not left on screen.
        rows.removeAllElements();
        jTable1.setModel(tableModel);

        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
        AlignColumn(11);
        try {

            String storeId = null;
            String storeName = null;
            String qoh = null;

            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;

            Item item = new Item();
            Employee employee = null;
            employee = UserManagement._employee;
            String pos_id = employee.getPOSId();

            Properties lProperties = Constants.posConnectionDetails;
            try {

                if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0) {
                    // Clearing the chosen item here means the user must search and click a row
                    // again before asking for a breakdown.
                    ItemId = null;
                    ItemName = null;
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                } else if (lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0) {
                    ItemId = null;
                    ItemName = null;
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                } else if (lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                    ItemId = null;
                    ItemName = null;
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                }

                // Same decryption rule as in customSerach: YES in any case marks the name, user
                // and password as encrypted.
                if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");

                    //To Initialise Provider
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    //To Decrypt The Database Name, User Name and Password
                    serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                    serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                    serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                } else {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                }
            } catch (Exception exp) {
            }
            UserManagement lUserManagement = UserManagement.getInstance();

            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            // Seven request values: the four connection values, merchant ID, register ID and the
            // item ID.
            String[] lRequestData = new String[7];
            lRequestData[0] = serverDBLocation;
            lRequestData[1] = serverDBName;
            lRequestData[2] = serverDBUserName;
            lRequestData[3] = serverDBPassword;

            lRequestData[4] = lUserManagement.getMerchantID();
            lRequestData[5] = lUserManagement.getRegisterID();
            lRequestData[6] = pItemId;
            // false asks for the store-wise breakdown; venueWiseList passes true to the same call.
            ArrayList aList = lRequestProcessor.getVenueOrStoreWiseQOHDataFromCAS(lRequestData, false);

            if (aList != null && aList.size() > 0) // rows found in server DB
            {
                jButtonStorewise.setVisible(true);
                jButtonVenuewise.setVisible(true);
                // The caption uses ItemName and ItemId as they were when the row was clicked.
                jLabel1.setText("Store wise detail for Item " + ItemName + " with ID " + ItemId);
                rows.removeAllElements();
                jTable1.setModel(tableModel2);
                Iterator listIterator = aList.iterator();
                while (listIterator.hasNext()) {
                    // The store name is at index 2 and the QOH at index 1, so they are swapped to
                    // fill the Store Name and QOH columns in order.
                    String[] data = (String[]) listIterator.next();
                    storeId = data[0];
                    storeName = data[2];
                    qoh = data[1];
                    // Placed at positions 2, 3 and 4 so they fall under StoreId, Store Name and
                    // QOH of tableModel2.
                    addRow(null, null, storeId, storeName, qoh, null, null, null, null, null, null, null);
                }

                // Leaves columns 2, 3 and 4 visible and centers Store Name and QOH.
                HideColumn(0);
                HideColumn(1);
                HideColumn(5);
                HideColumn(6);
                HideColumn(7);
                HideColumn(8);
                HideColumn(9);
                HideColumn(10);
                HideColumn(11);
                AlignColumn(4);
                AlignColumn(3);
                return;
            } // row not found
            else {
                // With no rows the table stays on the empty item layout set at the start of this
                // method, and the breakdown buttons stay visible.
                JOptionPane.showMessageDialog(
                        this,
                        ConstantMessages.POS_NO_DATA_MESSAGE);

                return;
            }

        } catch (Exception e) {
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    /**
     * Works like storeWiseList but asks for venue-wise QOH and shows VenueId, Venue Name and QOH.
     * Each of the three encrypted values is decrypted in its own try here, so one failure does not
     * stop the others.
     */
    public void venueWiseList(String pItemId) {

        String dbLocation = null;
        String dbName = null;
        String dbUserName = null;
        String dbPassword = null;

        rows.removeAllElements();
        jTable1.setModel(tableModel);

        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
        AlignColumn(11);
        try {

            String venueId = null;
            String venueName = null;
            String qoh = null;
            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;

            Item item = new Item();
            Employee employee = null;
            employee = UserManagement._employee;
            String pos_id = employee.getPOSId();

            Properties lProperties = Constants.posConnectionDetails;
            try {

                if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0) {
                    ItemId = null;
                    ItemName = null;
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                } else if (lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0) {
                    ItemId = null;
                    ItemName = null;
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                } else if (lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                    ItemId = null;
                    ItemName = null;
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return;
                }
                if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");

                    //To Initialise Provider
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    EncryptDecrypt encDec = new EncryptDecrypt();
                    byte[] lEncryptedDataStringBytes = null;

                    String lDecodedString = null;
                    // When this decryption throws, the stored value is kept and the next value is
                    // still decrypted.
                    try {

                        lDecodedString = ConfigurationFactory.getInstance().decryptText(serverDBName);
                        serverDBName = lDecodedString;
                    } catch (Exception exp) {
                        Constants.logger.debug("Exception in decoding serverDBName" + exp);
                    }
                    lDecodedString = null;
                    lEncryptedDataStringBytes = null;
                    try {

                        lDecodedString = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                        serverDBUserName = lDecodedString;
                    } catch (Exception exp) {
                        Constants.logger.debug("Exception in decoding serverDBUserName" + exp);
                    }
                    lDecodedString = null;
                    lEncryptedDataStringBytes = null;
                    try {

                        lDecodedString = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                        serverDBPassword = lDecodedString;
                    } catch (Exception exp) {
                        Constants.logger.debug("Exception in decoding serverDBPassword" + exp);
                    }
                    lDecodedString = null;
                    lEncryptedDataStringBytes = null;

                } else {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");

                }
            } catch (Exception e) {
                Constants.logger.error(e.getMessage(), e);
            }
            UserManagement lUserManagement = UserManagement.getInstance();
            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            String[] lRequestData = new String[7];
            lRequestData[0] = serverDBLocation;
            lRequestData[1] = serverDBName;
            lRequestData[2] = serverDBUserName;
            lRequestData[3] = serverDBPassword;
            lRequestData[4] = lUserManagement.getMerchantID();
            lRequestData[5] = lUserManagement.getRegisterID();
            lRequestData[6] = pItemId;
            // true asks for the venue-wise breakdown from the same call that storeWiseList uses
            // with false.
            ArrayList aList = lRequestProcessor.getVenueOrStoreWiseQOHDataFromCAS(lRequestData, true);

            if (aList != null && aList.size() > 0) // rows found in server DB
            {
                jButtonStorewise.setVisible(true);
                jButtonVenuewise.setVisible(true);
                jLabel1.setText("Venue wise detail for Item " + ItemName + " with ID " + ItemId);

                rows.removeAllElements();
                jTable1.setModel(tableModel2);
                Iterator listIterator = aList.iterator();
                while (listIterator.hasNext()) {
                    String[] data = (String[]) listIterator.next();
                    // As in the store list, the result holds the name at index 2 and the QOH at
                    // index 1.
                    venueId = data[0];
                    venueName = data[2];
                    qoh = data[1];
                    // Placed at positions 0, 1 and 4 so they fall under VenueId, Venue Name and
                    // QOH.
                    addRow(venueId, venueName, null, null, qoh, null, null, null, null, null, null, null);
                }

                // Hides the store columns and the padding, leaving columns 0, 1 and 4, with Venue
                // Name and QOH centered.
                HideColumn(2);
                HideColumn(3);
                HideColumn(5);
                HideColumn(6);
                HideColumn(7);
                HideColumn(8);
                HideColumn(9);
                HideColumn(10);
                HideColumn(11);
                AlignColumn(4);
                AlignColumn(1);

                return;
            } // row not found
            else {
                JOptionPane.showMessageDialog(
                        this,
                        ConstantMessages.POS_NO_DATA_MESSAGE);

                return;
            }

        } catch (Exception e) {
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    private void jButtonStorewiseActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            // An ID of only spaces counts as no selection, so the breakdown is not requested.
            if (ItemId == null || ItemId.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "First select an item from the table.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
            } else {
                storeWiseList(ItemId);
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Same rule as the Storewise button, but it asks for the venue breakdown.
     */
    private void jButtonVenuewiseActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (ItemId == null || ItemId.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "First select an item from the table.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
            } else {
                venueWiseList(ItemId);
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Searches for the typed key, first checking that it is not blank and, for the four ID modes,
     * that it is an integer.
     */
    private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
        Constants.logger.debug("Serach for item by qoh performed");
        if (!UserManagement.getInstance().sessionTimedout()) {
            String searchkey = jTextVendor.getText();

            // A blank key shows an error and clears the field, leaving the table unchanged.
            if (searchkey == null || searchkey.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "First Click Button to Search theneEnter string to search.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                jTextVendor.requestFocus();
                jTextVendor.setText("");
            } else {

                    if (searchkey.equals("SupplierID")) {
                        searchkey = "SupplierName";
                    }
                    String columnName = jLabelSearchItem.getText();
                    // For these four modes the key must parse as an int and is sent in normalized
                    // form, for example " 007 " becomes "7"; "abc" or a value beyond int range
                    // shows an error and sends nothing.
                    if (columnName.equals("Vendor ID") || columnName.equals("CategoryID") || columnName.equals("SubCategoryID") || columnName.equals("DepartmentID")) {
                        try {
                            int key = Integer.parseInt(searchkey.trim());
                            searchkey = String.valueOf(key);
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(this, "Please Enter Valid " + columnName + " to Search", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }
                    // Other modes pass the key as typed, including any surrounding spaces.
                    customSerach(searchkey);

            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    /**
     * Appends one twelve-value row to the shared rows vector and signals a structure change on
     * tableModel; callers reapply column hiding afterwards.
     */
    public void
            addRow(String itemid, String UPC, String Name, String SellingPrice,
            String DiscountID, String DiscountRate, String TaxID, String TaxRate1,
            String TaxRate2, String Dependant, String MinTaxable, String Qoh) {

        Vector r = new Vector(12);
        // The vector created above is replaced by the one built here.
        r = createBlankElement(itemid, UPC, Name, SellingPrice, DiscountID, DiscountRate,
                TaxID, TaxRate1, TaxRate2, Dependant, MinTaxable, Qoh);
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement(r);
        // The event is always fired on tableModel, even while the table shows tableModel2.
        tableModel.fireTableStructureChanged();
    }

    /**
     * Appends an eleven-value row with no QOH; the local-data loaders use this form.
     */
    public void
            addRow(String itemid, String UPC, String Name, String SellingPrice,
            String DiscountID, String DiscountRate, String TaxID, String TaxRate1,
            String TaxRate2, String Dependant, String MinTaxable) {
        Vector r = new Vector();
        r = createBlankElement(itemid, UPC, Name, SellingPrice, DiscountID, DiscountRate,
                TaxID, TaxRate1, TaxRate2, Dependant, MinTaxable);
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement(r);
        tableModel.fireTableStructureChanged();
    }

    public Vector createBlankElement(String itemid, String UPC, String Name, String SellingPrice,
            String DiscountID, String DiscountRate, String TaxID, String TaxRate1,
            String TaxRate2, String Dependant, String MinTaxable) {
        // Values are added in the same order as the item headers, so the third argument lands
        // under Item Name.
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
        return t;
    }

    public Vector createBlankElement(String itemid, String UPC, String Name, String SellingPrice,
            String DiscountID, String DiscountRate, String TaxID, String TaxRate1,
            String TaxRate2, String Dependant, String MinTaxable, String Qoh) {
        // Same as the eleven-value form plus QOH as the twelfth value, which matches the twelve
        // headers of either model.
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
        t.addElement(Qoh);
        return t;
    }

    /**
     * Loads all local items through Item.getItemData and adds one row per item; a null list shows
     * a no-data message and adds nothing.
     */
    public void setDataList() {
        Item item = new Item();
        ArrayList aList = item.getItemData();
        if (aList == null) {
            javax.swing.JOptionPane.showMessageDialog(this, " No Data in table ");
        } else {
            int size = aList.size();
            Item tempArr = null;
            // Hides columns 0 to 4 before adding rows.
            HideColumn(0);
            HideColumn(1);
            HideColumn(2);
            HideColumn(3);
            HideColumn(4);
            for (int i = 0; i < size; i++) {

                tempArr = (Item) aList.get(i);

                // toString is called on each getter, so every field must be non-null; only the
                // dependant value goes through String.valueOf.
                addRow(tempArr.getItemID().toString(), tempArr.getUPC().toString(),
                        tempArr.getName().toString(), tempArr.getSellingPrice().toString(),
                        tempArr.getDiscount().toString(), tempArr.getDiscountRate().toString(),
                        tempArr.getTax().toString(), tempArr.getTaxRate1().toString(),
                        tempArr.getTaxRate2().toString(), String.valueOf(tempArr.getDependant()),
                        tempArr.getMinTaxable().toString());

            }
        }
    }

    /**
     * Loads only the items returned for the given transaction number, with the same null handling
     * and row format as setDataList().
     */
    public void setDataList(String strTransactionNumber) {
        Item item = new Item();
        ArrayList aList = item.getItemData(strTransactionNumber);
        if (aList == null) {
            javax.swing.JOptionPane.showMessageDialog(this, " No Data in table ");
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
                        tempArr.getMinTaxable().toString());

            }
        }
    }

    /**
     * Revalidates the table on each model event; the row and column values read from the event are
     * not used afterwards.
     */
    public void tableChanged(TableModelEvent e) {
        String msg = "";
        jTable1.revalidate();
        int row = e.getFirstRow();
        row = e.getLastRow();
        row = e.getColumn();
    }

    public void selectCell(int row, int col) {
        // -1 is the value JTable gives when nothing is selected, so a missing row or column leaves
        // the selection as it is.
        if (row != -1 && col != -1) {
            jTable1.setRowSelectionInterval(row, row);
            jTable1.setColumnSelectionInterval(col, col);
        }
    }

    /**
     * Does nothing when live support is unavailable; otherwise it clears always-on-top so another
     * window can come in front and creates the support type selection.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
        //chat code
        if (Miscellaneous.isLiveSupportAvailable()) {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }
}
