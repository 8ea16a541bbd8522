/*
 * A full-screen Swing window for receiving vendor merchandise, either freely or against a purchase
 * order. The user picks a date and a vendor and fills a nine-column item grid. Rows come from
 * scanned or typed UPCs, from the item lookup window, or from the lines of a chosen order.
 * Choosing a vendor while the order checkbox is ticked fetches the pending orders through
 * ExternalRequestProcessor into lMap, which then feeds the order combo. Double-clicking a row's
 * serial cell opens a prompt built at run time, and each saved prompt adds a SerialPromptInfo to
 * the static serialPromptList. Save checks the rows and their serial entries, posts the items with
 * header data, stores each serial number, prints the receipt twice and opens a receipt window.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import com.sun.crypto.provider.SunJCE;
import com.toedter.calendar.JDateTimeChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.AbstractAction;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameMerchandiseReceiving extends JFrameParent implements TableModelListener, ItemListener {

    private static final long serialVersionUID = 7403716010372922758L;
    private boolean flag = false;
    int flagNormalSale = 1;
    JFrameParent parent = null;
    /**
     * Stays null when the graphics-device-only constructor is used. setKeyPadData and
     * setKeyBoardData create it on demand, while setData and setTableKeyPadData use it as they
     * find it.
     */
    JFrameKeyboard jFrameKeyboard = null;
    /**
     * rows is the data vector given to both table models and the one the nine-argument addRow
     * appends to. columns holds the nine header names, whose positions fix the indexes used
     * everywhere: 0 item ID, 1 UPC, 2 modified UPC, 3 description, 4 cost, 5 quantity received, 6
     * freight, 7 bin, 8 serial info.
     */
    Vector rows, columns, columns2;
    DefaultTableModel tableModel, tableModel2;
    String strTransactionNumber = null;
    String strBarCodeData = "";
    String FormName = null;
    public InputStream inputStream;
    public SerialPort serialPort;
    public String ItemId = null;
    public String ItemName = null;
    /**
     * Receipt text chosen by createMerchandiseReceipt and sent to the printer twice.
     */
    private String receiptStr = null;
    /**
     * Not read by the save path, which declares and uses its own local receiptList.
     */
    private ArrayList receiptList = null;
    /**
     * Built by setSWinfo as rows of {warehouse ID, name}, with a {"0", "Select"} row always at
     * index 0.
     */
    private String[][] mWarehouses = null;
    /**
     * Holds the grid's seeded row count. initComponents and the order handler use the literal 25
     * rather than this field.
     */
    int mRowsInJtable = 25;
    User user = new User();
    BulkDBOperations bulk = new BulkDBOperations();
    BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
    /**
     * Holds the list returned by getUSBReceiptStringForMerchandiseRcv. Its element 6 is the
     * receipt text.
     */
    private ArrayList receiptList1 = null;
    /**
     * Filled by printerPortFromHardwareSettings. Only the exact value "USB" makes
     * createMerchandiseReceipt build the receipt text locally.
     */
    String PosPrinterPort = "";
    boolean itemFetchedFromCAS = false;
    int defaultQty = 0;
    boolean casdataflag = false;
    String[] lCASItemData = new String[29];
    boolean testflag = true;
    int lRounding = 0;
    boolean saveAndContinueFlag = false;
    rounding df = new rounding();
    /**
     * Static, so it outlives a window. The checkbox handler sets it, the vendor handler and Save
     * read it, and Clear, Back and a completed save reset it to false.
     */
    public static boolean isPoChecked = false;
    /**
     * Set only by the vendor handler from the logged-in employee's POS ID. Save uses it for the
     * venue query and the request, so a vendor must be chosen before saving.
     */
    public static String currentStore = null;
    public boolean isBinLookUpPopUpOpen = false;
    /**
     * Maps each pending order number to its lines. The order handler copies entries 0 to 4 of each
     * line into grid columns 0, 1, 3, 4 and 5.
     */
    HashMap<String, ArrayList<String[]>> lMap = null;
    /**
     * Set by the vendor handler through a reverse lookup in htVendor and sent with the save
     * request as the vendor ID.
     */
    public static String vendorId = null;
    /**
     * The upper-cased name of the selected vendor, sent with the save request.
     */
    public static String vendorName = null;
    /**
     * Cache keyed by item ID, holding {serialization level, vendor code} taken from
     * customSearchCAS results. The double-click, cancel and save code checks it before asking
     * ItemTableHandler.
     */
    private Hashtable<String, String[]> htItemData = new Hashtable();
    /**
     * The serial prompt frame. It is created per prompt and set to null after its Save or Cancel.
     */
    JFrame jFrameSerialPrompt;
    /**
     * One panel reused by every serial prompt. Each prompt clears it with removeAll when it
     * closes.
     */
    JPanel jPanelSerialization = new JPanel();
    /**
     * Static, so a new window starts by emptying it in its constructor. Each entry is one item's
     * saved serial prompt. Save requires an entry for every serialization level "2" item and sets
     * the list to null once the entries are stored.
     */
    public static List<SerialPromptInfo> serialPromptList = new ArrayList();
    private SerialPromptInfo serialPromptInfo;
    /**
     * One String[3] per visible prompt field: {text field name "JT_<slot>", "JC_<slot>_<compulsory
     * flag>", label}. Prompt Save splits entry 1 on "_" to decide whether the field is required.
     */
    ArrayList checkCompulsory = new ArrayList();
    /**
     * Every text field of the current prompt, including hidden ones made for inactive slots.
     * Prompt Save reads them in order to fill the SerialPromptInfo.
     */
    List<Component> componentsList = new ArrayList();
    public Map<Integer, String> serialNumberList = new HashMap();
    /**
     * Reused on every prompt. It shows the row's quantity read-only, and prompt Save compares the
     * number of serials against it.
     */
    JLabel jlabelQty = new JLabel("Quantity :");
    JTextField jtextQty = new JTextField();
    private String strItemIDForCheck = "";
    public static final Logger _logger = LoggerFactory.getLogger(JFrameMerchandiseReceiving.class);
    private JComboBox jComboBoxWarehouse;
    private JComboBox jComboBoxStore;
    private JButton jButtonBack;
    private JButton jButtonClear;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneRemark;
    public JTable jTable1;
    private JLabel jLabelMode;
    private JTextField itemIdTextField;
    private JTextArea remarksTextField;
    private JButton jButtonSave;
    private JButton jButtonItemLookUp;
    private JButton jButtonBin;
    private JCheckBox jCheckBoxPO;
    public JComboBox jComboBoxVendor;

    /**
     * Builds the window without a parent frame, so parent stays null and jFrameKeyboard is created
     * only when a keypad method needs it.
     */
    public JFrameMerchandiseReceiving(GraphicsDevice graphicsDevice) {
        initComponents();
        formLoad();
        printerPortFromHardwareSettings();
        // Inherited helper that sizes the frame to the given screen.
        setWindowFull(graphicsDevice);
        // The background-wrapped panel replaces the content pane that initComponents filled, so
        // jPanel1 and all its children end up inside the wrapper.
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/util_main_merchandise_receiving.jpg")));
        jTable1.setRowHeight(40);
        // Registers this window as a model listener. tableChanged only revalidates the table.
        jTable1.getModel().addTableModelListener(this);
        // Starts the picker at the current moment. Save rejects a null date, so the field is never
        // empty unless the user clears it.
        dateTimePicker1.setDate(new Date());
        dateTimePicker1.setPattern("MM/dd/yyyy HH:mm a");
        // serialPromptList is static. Emptying it keeps serial entries from an earlier receiving
        // window out of this one.
        if (serialPromptList != null) {
            serialPromptList.removeAll(serialPromptList);
        }
    }

    /** Creates new form JFrameMerchandiseReceiving */
    public JFrameMerchandiseReceiving(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        // initComponents must run first, because formLoad uses jComboBoxPO and jVendorComboModel,
        // which it creates.
        initComponents();
        formLoad();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/util_main_merchandise_receiving.jpg")));
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
        jTable1.getModel().addTableModelListener(this);
        dateTimePicker1.setDate(new Date());
        dateTimePicker1.setPattern("MM/dd/yyyy HH:mm a");
        if (serialPromptList != null) {
            serialPromptList.removeAll(serialPromptList);
        }
    }

    /**
     * Same setup as the other constructors, but formLoad runs after the keyboard is created.
     * initComponents still comes first, which is the order formLoad needs.
     */
    public JFrameMerchandiseReceiving(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
        initComponents();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/util_main_merchandise_receiving.jpg")));
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        formLoad();
        jTable1.setRowHeight(40);
        jTable1.getModel().addTableModelListener(this);
        dateTimePicker1.setDate(new Date());
        dateTimePicker1.setPattern("MM/dd/yyyy HH:mm a");
        setWindowFull(graphicsDevice);
        // Assumes serialPromptList is not null here. A completed save sets it to null and prompt
        // Save recreates it.
        serialPromptList.removeAll(serialPromptList);
    }

    public void setFormName(String formName) {
        this.FormName = formName;
    }

    public void setHotKeys(boolean flag) {
        this.flag = flag;
    }

    /**
     * Starts with the order combo disabled until the order checkbox is ticked, then fills the
     * vendor combo.
     */
    public void formLoad() {
        jComboBoxPO.setEnabled(false);
        loadVendorCombo();
    }

    /**
     * Appends header names. The table models are given this same vector, so names added before
     * setDataVector become the grid columns.
     */
    public void addColumns(String[] colName) {
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }

    }

    /**
     * Appends to columns2, which must already hold a Vector.
     */
    public void addColumns2(String[] colName) {
        for (int i = 0; i < colName.length; i++) {
            columns2.addElement(colName[i]);
        }

    }

    public void setTransactionNumber(String strTransactionNo) {
        this.strTransactionNumber = strTransactionNo;
    }

    /**
     * Takes the first hardware-settings row whose first entry is not blank as the printer port.
     * With no such row PosPrinterPort stays "", which createMerchandiseReceipt treats as a non-USB
     * printer.
     */
    public void printerPortFromHardwareSettings() {
        HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
        ArrayList TransactionList = new ArrayList();
        TransactionList = hardwareTbhObj.getHardwareSettings();
        int size = 0;
        size = TransactionList.size();
        String[] temparr = null;
        for (int i = 0; i < size; i++) {
            temparr = (String[]) TransactionList.get(i);
            if (temparr[0] != null && temparr[0].trim().length() > 0) {
                PosPrinterPort = temparr[0];
                break;
            }
        }
    }

    /**
     * Builds every control on jPanel1 with absolute bounds, creates both table models, seeds the
     * grid with 25 blank rows and wires the event handlers.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        dateTimePicker1 = new JDateTimeChooser();
        jCheckBoxPO = new JCheckBox();
        jLabelDate = new JLabel();
        jLabelVendor = new JLabel();
        jLabelPO = new JLabel();
        jLabelRemarks = new JLabel();
        jLabelMode = new JLabel();
        jComboBoxVendor = new JComboBox();
        jComboBoxPO = new JComboBox();
        jScrollPane1 = new JScrollPane();
        jScrollPaneTable = new JScrollPane();
        jScrollPaneRemark = new JScrollPane();
        jTable1 = new JTable();
        jTextArea2 = new JTextArea();
        jButtonBack = new JButton();
        jButtonClear = new JButton();
        jButtonSave = new JButton();
        jButtonItemLookUp = new JButton();
        jButtonBin = new JButton();
        jButtonLogo = new JButton();

        jCheckBoxPO.setFont(new Font("Arial", 1, 11));
        jCheckBoxPO.setText("Receive goods against purchase order");
        jPanel1.add(jCheckBoxPO);
        // Coordinates are absolute. jPanel1 gets a null layout further down, so every child needs
        // explicit bounds.
        jCheckBoxPO.setBounds(400, 200, 500, 19);

        // Uses a click listener rather than an item listener. By the time mouseClicked runs the
        // box has already toggled, so the handler reads the new isSelected state.
        jCheckBoxPO.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jCheckBoxPOMouseClicked(evt);
            }
        });

        jLabelDate.setFont(new Font("Arial", 1, 11));
        jLabelDate.setText("*Date");
        jPanel1.add(jLabelDate);
        jLabelDate.setBounds(360, 230, 110, 19);

        dateTimePicker1.setPattern("MM/dd/yyyy HH:mm a");
        jPanel1.add(dateTimePicker1);
        dateTimePicker1.setBounds(460, 230, 160, 19);

        jLabelVendor.setFont(new Font("Arial", 1, 11));
        jLabelVendor.setText("*Vendor");
        jPanel1.add(jLabelVendor);
        jLabelVendor.setBounds(360, 260, 110, 19);

        jComboBoxVendor.setFont(new Font("Arial", 1, 11));
        jPanel1.add(jComboBoxVendor);
        jComboBoxVendor.setBounds(460, 260, 160, 19);

        // Runs on user selection and also when the selection changes through the model, for
        // example when the Enter handler calls setSelectedItem with the scanned item's vendor.
        jComboBoxVendor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jComboBoxVendorStateChanged((ActionEvent) event);
            }
        });
        // Kept in a field because loadVendorCombo adds entries to the model directly and the Enter
        // handler reads and sets its selected item.
        jVendorComboModel = new DefaultComboBoxModel();
        jComboBoxVendor.setModel(jVendorComboModel);
        jComboBoxVendor.setEditable(false);

        jLabelPO.setFont(new Font("Arial", 1, 11));
        jLabelPO.setText("Purchase Order");
        jPanel1.add(jLabelPO);
        jLabelPO.setBounds(360, 290, 110, 19);

        jComboBoxPO.setFont(new Font("Arial", 1, 11));
        jPanel1.add(jComboBoxPO);
        jComboBoxPO.setBounds(460, 290, 160, 19);

        jComboBoxPO.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

        jComboBoxPO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                jComboBoxPOSelectionComboChanged((ActionEvent) event);
            }
        });

        // The order combo is filled by the vendor handler and emptied by Clear and by unticking
        // the checkbox.
        jComboBoxPOModel = new DefaultComboBoxModel();
        jComboBoxPO.setModel(jComboBoxPOModel);
        jComboBoxPO.setEditable(false);

        jLabelRemarks.setFont(new Font("Arial", 1, 11));
        jLabelRemarks.setText("Remarks");
        jPanel1.add(jLabelRemarks);
        jLabelRemarks.setBounds(360, 320, 110, 19);

        jTextArea2.setFont(new Font("Arial", 1, 14));
        jTextArea2.setAutoscrolls(true);
        jTextArea2.setLineWrap(true);
        // The remarks area opens the on-screen keyboard when clicked.
        jTextArea2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTextArea2MouseClicked(evt);
            }
        });
        jScrollPaneRemark = new javax.swing.JScrollPane(jTextArea2);
        jPanel1.add(jScrollPaneRemark);
        jScrollPaneRemark.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneRemark.setBounds(460, 320, 200, 40);

        ImageIcon binLookUpIcon = new ImageIcon("res/images/bin_lookup_btn.jpg");
        jButtonBin.setIcon(binLookUpIcon);
        jButtonBin.setFont(new Font("Arial", 1, 20));
        jButtonBin.setBorderPainted(false);
        // Opens the bin location popup for the item captured by the last mouse press on the grid.
        jButtonBin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBinActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBin);
        jButtonBin.setBounds(660, 320, 100, 30);

        rows = new Vector();
        columns = new Vector();
        // The column order here is the contract for every index used in this class. Column 0 is
        // hidden after pack but still holds the item ID.
        String[] columnNames = {"ITEMID", "UPC", "Modified UPC", "Description", "Cost", "Quantity Receive", "Freight", "bin","SerialInfo"};
        addColumns(columnNames);

        // Only UPC, modified UPC, cost, quantity, freight and bin can be typed in. Item ID,
        // description and the serial label change only through setValueAt from the lookup and
        // order code.
        tableModel = new DefaultTableModel() {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex == 1 || columnIndex == 2 || columnIndex == 4 || columnIndex == 5 || columnIndex == 6 || columnIndex == 7) {
                    return true;
                }
                return false;
            }
        };
        tableModel.setDataVector(rows, columns);
        
        // A read-only model over the same rows and columns vectors. It is not installed on jTable1
        // here, and jTable1MousePressed reads the item ID only while tableModel is the active
        // model.
        tableModel2 = new DefaultTableModel() {
            public boolean isCellEditable(int rowIndex, int columnIndex) {               
                   return false;
            }};
            tableModel2.setDataVector(rows, columns);
        
        
        jTable1.setPreferredScrollableViewportSize(new Dimension(500, 230));
        jTable1.setModel(tableModel);
        jTable1.setRowSelectionAllowed(true);
        jTable1.setCellSelectionEnabled(false);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow names the one row the
        // serial, bin and clear actions work on.
        jTable1.setSelectionMode(0);
        // Two separate listeners: the press records ItemId for the bin button, and the click
        // handles double-clicks on the serial column.
        jTable1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTable1MousePressed(evt);
            }
        });
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });


        // Binds Enter to UPC resolution for the selected row.
        createKeybindings(jTable1);
        jTable1.getTableHeader().setReorderingAllowed(false);

        // Every seeded cell holds "" rather than null. The many toString() and equals("") checks
        // in this class depend on that.
        for (int lCounter = 0; lCounter < 25; lCounter++) {
            addRow("", "", "", "", "", "", "", "","");
        }

        jScrollPaneTable.setViewportView(jTable1);
        jPanel1.add(jScrollPaneTable);
        jScrollPaneTable.setBounds(170, 360, 700, 250);

        getContentPane().setLayout(null);

        // The window's close box does nothing, so Back is the way out. Back restores the parent
        // frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Merchandise Receiving");
        setResizable(false);
        jPanel1.setLayout(null);

        // Shows a training banner when the install runs in training mode. The USB receipt carries
        // the same marker.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelMode.setFont(new Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }

        jPanel1.setBorder(BorderFactory.createBevelBorder(0));

        ImageIcon clearIcon = new ImageIcon("res/images/void_but.jpg");
        jButtonClear.setIcon(clearIcon);
        jButtonClear.setFont(new Font("Arial", 1, 20));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClear);
        jButtonClear.setBounds(492, 671, 130, 69);

        ImageIcon saveIcon = new ImageIcon("res/images/Save_clockin.jpg");
        jButtonSave.setIcon(saveIcon);
        jButtonSave.setFont(new Font("Arial", 1, 20));
        jButtonSave.setBorderPainted(false);
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSave);
        jButtonSave.setBounds(674, 671, 130, 69);

        ImageIcon ItemLookUpIcon = new ImageIcon("res/images/mr_itemlookup.jpg");
        jButtonItemLookUp.setIcon(ItemLookUpIcon);
        jButtonItemLookUp.setFont(new Font("Arial", 1, 20));
        jButtonItemLookUp.setBorderPainted(false);

        jButtonItemLookUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonItemLookUpActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonItemLookUp);
        jButtonItemLookUp.setBounds(350, 671, 130, 69);


        //Button Back
        ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonBack.setIcon(backIcon);
        jButtonBack.setFont(new Font("Arial", 1, 20));
        jButtonBack.setBorderPainted(false);

        jButtonBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBack);
        jButtonBack.setBounds(887, 537, 97, 94);
        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);

        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);


        // Installs the function key actions on the panel.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
        // Zero min and max widths hide the item ID column while keeping its value readable through
        // getValueAt. It runs after the rows are seeded, so the structure-change events from
        // seeding do not undo it.
        HideColumn(0);
    }

    /**
     * Handles a change of purchase order. "Select" empties the item columns; any other order
     * number clears the grid and copies that order's lines from lMap into it.
     */
    public void jComboBoxPOSelectionComboChanged(ActionEvent ie) {
        // Every handler starts with this session check. On timeout it shows the re-login screen
        // and disposes this window instead of acting.
        if (!UserManagement.getInstance().sessionTimedout()) {
            try {
                String PONumber = null;
                ArrayList<String[]> ltmp = null;
                Item item = new Item();
                ArrayList transferredList = null;
                if (jComboBoxPO.getSelectedItem() != null) {
                    PONumber = jComboBoxPO.getSelectedItem().toString();
                    jComboBoxPO.hidePopup();
                    // "Select" is the placeholder the vendor handler puts first in the combo.
                    // Adding it to the empty combo selects it, so this branch also runs each time
                    // the order list is reloaded.
                    if (PONumber !=null && PONumber.equalsIgnoreCase("Select")){
                    try {
                        // editCellAt with row -1 stops any active cell editor and starts no new
                        // one. An open editor would otherwise write its text back over the cleared
                        // cell.
                        jTable1.editCellAt(-1, 0);
                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                            jTable1.setValueAt("", j, 0);
                            jTable1.setValueAt("", j, 1);
                            jTable1.setValueAt("", j, 3);
                            jTable1.setValueAt("", j, 4);
                            jTable1.setValueAt("", j, 5);
                        }
                    }catch (Exception _ex) {
                        Constants.logger.debug("_ex.getMessage" + _ex);
                    }
                    }else{
                    // Clears columns 0, 1, 3, 4 and 5 of the first 25 rows before loading. Columns
                    // 2, 6, 7 and 8 of rows past the order's line count keep their values.
                    for (int i = 0; i < 25; i++) {
                        if (i < 25) {
                            System.out.println("IN for Combo" + jTable1.getValueAt(i, 0));
                            if (jTable1.getValueAt(i, 0).toString() != null && jTable1.getValueAt(i, 0).toString().length() > 0) {
                                jTable1.setValueAt("", i, 0);
                            }
                            if (jTable1.getValueAt(i, 1).toString() != null && jTable1.getValueAt(i, 1).toString().length() > 0) {
                                jTable1.setValueAt("", i, 1);
                            }
                            if (jTable1.getValueAt(i, 3).toString() != null && jTable1.getValueAt(i, 3).toString().length() > 0) {
                                jTable1.setValueAt("", i, 3);
                            }
                            if (jTable1.getValueAt(i, 4).toString() != null && jTable1.getValueAt(i, 4).toString().length() > 0) {
                                jTable1.setValueAt("", i, 4);
                            }
                            if (jTable1.getValueAt(i, 5).toString() != null && jTable1.getValueAt(i, 5).toString().length() > 0) {
                                jTable1.setValueAt("", i, 5);
                            }
                        }

                    }
                    ltmp = lMap.get(PONumber);
                    if (ltmp != null) {
                        String[] tmp = null;
                        for (int i = 0; i < ltmp.size(); i++) {
                            if (i < 25) {
                                tmp = ltmp.get(i);
                                jTable1.setValueAt(tmp[0], i, 0);
                                jTable1.setValueAt(tmp[1], i, 1);
                                jTable1.setValueAt("", i, 2);
                                jTable1.setValueAt(tmp[2], i, 3);
                                jTable1.setValueAt(tmp[3], i, 4);
                                jTable1.setValueAt(tmp[4], i, 5);
                                jTable1.setValueAt("", i, 6);
                                jTable1.setValueAt("", i,7);
                                // This HTML label marks the cell that a double-click turns into
                                // the serial prompt.
                                jTable1.setValueAt("<HTML> Serial <BR> Info </HTML>",i,8);
                                tmp = null;
                            } else {
                                tmp = ltmp.get(i);
                                // The nine-argument addRow always writes "" for modified UPC,
                                // freight and bin, and "" rather than the label for serial info.
                                addRow(tmp[0], tmp[1], "", tmp[2], tmp[3], tmp[4], "", "","");
                                tmp = null;
                            }

                        }
                    }
                }
                }
            } catch (Exception e) {
                System.out.println("Error  " + e.getMessage());
                e.printStackTrace();
                Constants.logger.debug("Exception ItemTransfer " + e);
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Handles a vendor change. It records vendorName, vendorId and currentStore, empties the order
     * combo, and in order mode loads the vendor's pending orders from the remote source into lMap
     * and the combo.
     */
    public void jComboBoxVendorStateChanged(ActionEvent ie) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            System.out.println("jComboBoxVendor.getSelectedItem().  " + jComboBoxVendor.getSelectedItem());
            if (jComboBoxVendor.getSelectedItem() != null) {
                vendorName = jComboBoxVendor.getSelectedItem().toString();
                vendorId = null;
                jComboBoxVendor.hidePopup();
                // Old order numbers are dropped first, so the combo never lists orders of a
                // different vendor.
                jComboBoxPO.removeAllItems();
                ArrayList purchaseOrderList = null;
                // Reverse lookup in htVendor from name to ID using reference equality. It matches
                // because loadVendorCombo puts the same String object into both htVendor and the
                // combo model. With duplicate names the last entry visited wins.
                Set set = htVendor.entrySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (entry.getValue() == vendorName) {
                        vendorId = (String) entry.getKey();
                        System.out.println("entry.getKey() :: " + entry.getKey() + " entry.getValue() ::" + entry.getValue());
                    }

                }
                Employee employee = null;
                employee = UserManagement._employee;
                // The store is derived from the logged-in employee's POS ID, not from anything on
                // this screen.
                currentStore = getStoreIdByRegisterId(employee.getPOSId());

                try {
                    String serverDBLocation = null;
                    String serverDBName = null;
                    String serverDBUserName = null;
                    String serverDBPassword = null;
                    Properties lProperties = Constants.posConnectionDetails;
                    // Location, database name and user name are required; the password may be
                    // absent. When a required property is missing the user sees a message and no
                    // orders load.
                    if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                        return;
                    } else {
                        // When pos.code.active.key reads YES after trimming, in any case, the
                        // name, user and password are decrypted through ConfigurationFactory and
                        // the location is used as stored. The SunJCE provider is registered before
                        // decrypting.
                        if ((lProperties.getProperty("pos.code.active.key") != null) && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                            serverDBLocation = lProperties.getProperty("server.db.location");
                            serverDBName = lProperties.getProperty("server.db.name");
                            serverDBUserName = lProperties.getProperty("server.db.user.name");
                            serverDBPassword = lProperties.getProperty("server.db.user.password");
                            Security.addProvider(new SunJCE());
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
                    // Orders load only when a vendor is chosen while isPoChecked is true, so the
                    // checkbox must be ticked before the vendor is picked.
                    if (isPoChecked) {
                        // Request layout: host, database, user, password, merchant ID, store ID,
                        // vendor ID.
                        String[] lRequestData = new String[7];
                        lRequestData[0] = serverDBLocation;//mHostName
                        lRequestData[1] = serverDBName;//mDataBaseName
                        lRequestData[2] = serverDBUserName;//mUserName
                        lRequestData[3] = serverDBPassword;//mPassword
                        lRequestData[4] = UserManagement.getInstance().getMerchantID();//merchantId
                        lRequestData[5] = currentStore;//storeId
                        lRequestData[6] = vendorId;//vendorId
                        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
                        lMap = lRequestProcessor.getPOReciveFromCAS(lRequestData);
                        // With nothing pending the combo stays empty and lMap stays null or empty,
                        // and Save later rejects order mode for that reason.
                        if (lMap == null || lMap.isEmpty()) {
                            JOptionPane.showMessageDialog(this, "There are no pending transfers to receive", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        // The TreeSet sorts order numbers as strings, so "PO10" is listed before
                        // "PO9".
                        Set<String> lCASData12 = new TreeSet();
                        lCASData12.addAll(lMap.keySet());
                        jComboBoxPO.addItem("Select");
                        Iterator<String> lit = lCASData12.iterator();
                        while (lit.hasNext()) {
                            jComboBoxPO.addItem(lit.next());
                        }
                    }
                    if (vendorId.equalsIgnoreCase(" SELECT ")) {
                        jComboBoxPO.removeAllItems();
                    }
                } catch (Exception e) {
                    Constants.logger.debug("Exception ItemTransfer " + e);
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Thin wrapper that asks Store for the store owning a register.
     */
    private String getStoreIdByRegisterId(String regId) {
        String lStoreId = null;
        Store store = new Store();
        lStoreId = store.getStoreIdByRegisterId(regId);
        return lStoreId;
    }

    /**
     * Rebuilds htVendor and appends a blank entry followed by every active vendor to the combo
     * model. It only appends, so callers that reload it clear the model first.
     */
    private void loadVendorCombo() {
        htVendor = new Hashtable();
        String vendorId = null;
        String vendorName = null;
        // Adding the blank first selects it, so no vendor is chosen until the user picks one.
        jVendorComboModel.addElement("");
        ArrayList vendorList = getDataList("vendor");
        if (vendorList != null) {
            Iterator it = vendorList.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                // Vendor rows are {VendorCode, Name, VendorID}. The map is keyed by VendorID.
                vendorId = data[2];
                if (data[1] != null) {
                    // Names are upper-cased, which matches the toUpperCase the Enter handler
                    // applies before selecting an item's vendor.
                    vendorName = data[1].toUpperCase();
                } else {
                    vendorName = data[1];
                }
                htVendor.put(vendorId, vendorName);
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

    /**
     * Maps a type keyword to a fixed query and returns the fetched rows as String arrays. An
     * unknown, blank or null type, or a failed fetch, returns an empty list.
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
                query = "SELECT d.DepartmentID, d.Name FROM department d where d.status = 'Active' ORDER BY Name";
            } else if (lType.equalsIgnoreCase("category")) {
                query = "SELECT c.CategoryID, c.Description FROM category c where c.status = 'Active' ORDER BY Description ";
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
                // The vendor query returns a third column, VendorID, which loadVendorCombo uses as
                // its map key.
                query = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.status = 'Active' ORDER BY Name";
            } else if (lType.equalsIgnoreCase("royalty")) {
                query = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY Name";
            } else if (lType.equalsIgnoreCase("itemtype")) {
                query = "SELECT i.TypeID, i.Name FROM itemtype i ORDER BY Name";
            } else if (lType.equalsIgnoreCase("brand")) {
                query = "SELECT b.BrandID, b.Description FROM brand b where b.status='Active' ORDER BY Description";
            } else if (lType.equalsIgnoreCase("season")) {
                query = "SELECT s.SeasonID, s.Description FROM season s where s.status='Active' ORDER BY Description";
            }
            if (query != null && query.trim().length() > 0) {
                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }
            }
        }
        return lDataList;
    }

    /**
     * Inserts a row just after the filled rows unless column 0 already holds the item ID, compared
     * case-insensitively. It shows one message per matching row, and an empty ItemID matches every
     * blank row.
     */
    public void addRow(String ItemID, String UPC, String Name, String pCostPrice) {
        boolean chkFlag = false;
        for (int in = 0; in < jTable1.getRowCount(); in++) {
            String stritemId = jTable1.getValueAt(in, 0).toString();
            if (stritemId.equalsIgnoreCase(ItemID)) {
                JOptionPane.showMessageDialog(this, "You can not enter a duplicate item");
                chkFlag = true;
            }
        }
        if (!chkFlag) {
            Vector r = new Vector(10);
            r = createBlankElement(ItemID, UPC, Name, pCostPrice);
            int count = 0;
            Vector rowdataset = new Vector();
            Vector rowdata = new Vector();
            rowdataset = tableModel.getDataVector();
            Enumeration enumeration = rowdataset.elements();
            // Counts rows that contain any non-empty cell. Every cell must be a String because of
            // the cast below. With rows 0 to 2 filled and 22 blank, count is 3 and the new row
            // goes in at index 3, pushing the blanks down so the grid grows to 26 rows.
            while (enumeration.hasMoreElements()) {
                rowdata = (Vector) enumeration.nextElement();
                Enumeration subenum = rowdata.elements();
                boolean flag = false;
                while (subenum.hasMoreElements()) {
                    String str = (String) subenum.nextElement();
                    if (str != null && str.length() > 0) {
                        flag = true;
                    }
                }
                if (flag) {
                    count++;
                }
            }
            rowdataset = tableModel.getDataVector();
            tableModel.insertRow(count, r);
        }
    }

    /**
     * Appends a row to the shared rows vector and fires a structure change. The table then
     * rebuilds its columns from the model, which drops width settings such as those HideColumn
     * sets.
     */
    public void addRow(String pItemID, String pUPC, String pModifiedUPC, String pName, String pCostPrice, String pQtyRecv, String pFreight, String pBinLoc, String pSerialNumber) {
        Vector r = new Vector(12);
        r = createBlankElement(pItemID, pUPC, pName, pCostPrice, pQtyRecv, pFreight, pBinLoc,pSerialNumber);
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement(r);
        tableModel.fireTableStructureChanged();
    }

    /**
     * Builds a row from its arguments with "" in place of empty strings. The modified-UPC,
     * freight, bin and serial positions always get "". Every argument must be non-null because
     * isEmpty is called on each.
     */
    public Vector createBlankElement(String pItemID, String pUPC, String pName, String pCostPrice, String pQtyRecv, String pFreight, String pBinLoc, String pSerialNumber) {
        Vector t = new Vector();

        if (!pItemID.isEmpty() && pItemID.length() > 0) {
            t.addElement(pItemID);
        } else {
            t.addElement("");
        }

        if (!pUPC.isEmpty() && pUPC.length() > 0) {
            t.addElement(pUPC);
        } else {
            t.addElement("");
        }

        t.addElement("");

        if (!pName.isEmpty() && pName.length() > 0) {
            t.addElement(pName);
        } else {
            t.addElement("");
        }

        if (!pCostPrice.isEmpty() && pCostPrice.length() > 0) {
            t.addElement(pCostPrice);
        } else {
            t.addElement("");
        }

        if (!pQtyRecv.isEmpty() && pQtyRecv.length() > 0) {
            t.addElement(pQtyRecv);
        } else {
            t.addElement("");
        }

        t.addElement("");
        t.addElement("");
        t.addElement("");
        t.addElement("");
        return t;
    }
    /**
     * Opens the bin location popup for ItemId and disables this window while it is open. The
     * isBinLookUpPopUpOpen flag stays true until something else clears it, and while it is true
     * further clicks do nothing.
     */
    private void jButtonBinActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            System.out.println("isBinLookUpPopUpOpen   " + isBinLookUpPopUpOpen + "  ItemId ::  " + this.ItemId);

            if (!isBinLookUpPopUpOpen) {
                // ItemId is set only by a mouse press on the grid. A press on a blank row leaves
                // "", which produces the prompt to select an item.
                if (this.ItemId != null && this.ItemId.trim().length() > 0) {
                    JFrameBinLocation jFrameBinLocation = new JFrameBinLocation(this);
                    isBinLookUpPopUpOpen = true;
                    this.setEnabled(false);
                    popupFrame = jFrameBinLocation;
                } else {
                    isBinLookUpPopUpOpen = false;
                    JOptionPane.showMessageDialog(this, "First select any item from the table ", "[POS System] Info ", 1);
                }
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
            currentFrame.dispose();
        }
    }
    /**
     * Opens the item search window for the selected vendor, or for "" when none is selected, and
     * disables this window. It requires the access right named by these two codes and at least one
     * stored item.
     */
    private void jButtonItemLookUpActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            // preventReSubmit lets only the first click through. The failure branches reset
            // submitFlag, but after a successful open it stays true, blocking further lookups from
            // this window.
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("83", "1")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (isItemsExist()) {
                    System.out.println("In action itemLookup");
                    JFrameNewItemSearch jFrameNewItemSearch = new JFrameNewItemSearch(this, graphicsDevice, jComboBoxVendor.getSelectedItem() != null ? jComboBoxVendor.getSelectedItem().toString() : "");
                    jFrameNewItemSearch.setFormName("JFrameMerchandiseReceiving");
                    jFrameNewItemSearch.setVisible(true);
                    jFrameNewItemSearch.setLocation(this.getBounds().x, this.getBounds().y);
                    popupFrame = jFrameNewItemSearch;
                    currentFrame = this;
                    this.setEnabled(false);
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, No Item Data Found ", "Error", JOptionPane.ERROR_MESSAGE);
                    submitFlag = false;
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
            currentFrame.dispose();
        }
    }

    /**
     * Returns true once and sets submitFlag, then returns false until someone clears the flag. The
     * first call returns true, a second call returns false.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false;
        } else {
            submitFlag = true;
            return true;
        }
    }

    public boolean isItemsExist() {
        Item itemObj = new Item();
        return itemObj.isDataExist();
    }

    /**
     * Opens the shared on-screen keyboard for a text area at this frame's top-left corner,
     * creating the keyboard if none exists.
     */
    public void setKeyPadData(JTextArea field) {
        if (jFrameKeyboard == null) {
            jFrameKeyboard = new JFrameKeyboard(this);
        }
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    public void itemStateChanged(ItemEvent ie) {
    }
    private void jScrollPane1MouseClicked(MouseEvent evt) {
    }

    /**
     * Sets both the column model and the header's column model to zero width, so the column
     * disappears but its data remains in the model.
     */
    private void HideColumn(int iColumn) {
        jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
    }

    /**
     * Installs a centered renderer on one column.
     */
    private void AlignColumn(int iColumn) {
        DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
        tcrColumn.setHorizontalAlignment(SwingConstants.CENTER);
        jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
    }

    /**
     * Captures the pressed row's item ID for the bin button. It reads the hidden column 0, so
     * blank rows yield "".
     */
    private void jTable1MousePressed(MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            System.out.println("in mouse pressed");
            if (jTable1.getModel().equals(tableModel)) {
                ItemId = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
                System.out.println("ItemId :::   " + ItemId);
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * On a double-click in column 8, opens the serial prompt for that row's item. Nothing happens
     * when the item already has a saved prompt, when its serialization level is not "1" or "2", or
     * when its quantity is empty.
     */
    private void jTable1MouseClicked(MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            System.out.println("in mouse Clicked");
            int lCol = jTable1.getSelectedColumn();
            if (lCol == 2) {
                int lRow = jTable1.getSelectedRow();
            }
            if (evt.getClickCount() == 2 && (lCol == 8)) {
                int lRow = jTable1.getSelectedRow();
                // One serial prompt per item ID. A second double-click on the same item is refused
                // until Clear or a failed serial check removes the entry.
                if (serialPromptList != null) {
                    for (int i = 0; i < serialPromptList.size(); i++) {
                        String strItemID = serialPromptList.get(i).getItemID();
                        String strTableItem = jTable1.getValueAt(lRow, 0).toString();
                        if (strItemID.equalsIgnoreCase(strTableItem)) {
                            JOptionPane.showMessageDialog(this, "Serial info is already entered");
                            return;
                        }
                    }
                }
                String serializationLevel = "";
                String strVendorCode = "";
                ItemTableHandler itemTableHandler = new ItemTableHandler();
                // The cached level and vendor code from a remote lookup are used when present.
                // Otherwise both come from the local item table.
                if (htItemData.containsKey(jTable1.getValueAt(lRow, 0).toString())) {
                    String[] str1 = htItemData.get(jTable1.getValueAt(lRow, 0).toString());
                    serializationLevel = str1[0];
                    strVendorCode = str1[1];
                } else {
                    serializationLevel = itemTableHandler.getItemSerialLevel(jTable1.getValueAt(lRow, 0).toString());
                    strVendorCode = itemTableHandler.getVendorCodeFromItemID(jTable1.getValueAt(lRow, 0).toString());
                }
                if ((serializationLevel.equalsIgnoreCase("1") || serializationLevel.equalsIgnoreCase("2")) && (!jTable1.getValueAt(lRow, 5).toString().equalsIgnoreCase(""))) {
                    // The prompt configuration is requested for type "3".
                    // displaySerializationPrompt falls back to "0" when none exists.
                    displaySerializationPrompt("3", jTable1.getValueAt(lRow, 0).toString(), lRow, strVendorCode);
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Binds Enter on the grid to UPC resolution. It acts only when the selected column is 1, and
     * it fills the row from the local item table or the remote search after checking for
     * duplicates and the vendor.
     */
    private void createKeybindings(JTable jTable) {
        jTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
        jTable.getActionMap().put("Enter", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                ItemTableHandler itemtablehandler = new ItemTableHandler();
                int c = jTable1.getSelectedColumn();
                int r = jTable1.getSelectedRow();
                if (c == 1) {
                    // Moves selection and editing to the quantity column first. editCellAt stops
                    // any editor still open, so the UPC read next is the committed value.
                    jTable1.changeSelection(r, 5, false, false);
                    jTable1.editCellAt(r, 5);
                    String UPC = jTable1.getValueAt(r, 1).toString();
                    boolean chkFlag = false;
                    // Compares the entered UPC with every other row's UPC and item ID,
                    // case-insensitively. The scan stops at the first row whose UPC and item ID
                    // are both empty, because filled rows are expected at the top. On a match the
                    // whole row is blanked.
                    for (int in = 0; in < jTable1.getRowCount(); in++) {
                        if (r != in) {
                            String stritemId = "";
                            if (jTable1.getValueAt(in, 1) != null) {
                                stritemId = jTable1.getValueAt(in, 1).toString();
                            }

                            String stritemId1 = "";
                            if (jTable1.getValueAt(in, 0) != null) {
                                stritemId1 = jTable1.getValueAt(in, 0).toString();
                            }
                            System.out.println("stritemId.............." + stritemId);
                            if ((stritemId.equalsIgnoreCase(UPC) && !stritemId.equalsIgnoreCase("")) || (stritemId1.equalsIgnoreCase(UPC) && !stritemId1.equalsIgnoreCase(""))) {
                                showMsg("You can not enter duplicate item.");
                                jTable1.setValueAt("", r, 0);
                                jTable1.setValueAt("", r, 1);
                                jTable1.setValueAt("", r, 2);
                                jTable1.setValueAt("", r, 3);
                                jTable1.setValueAt("", r, 4);
                                jTable1.setValueAt("", r, 5);
                                jTable1.setValueAt("", r, 6);
                                jTable1.setValueAt("", r, 7);
                                jTable1.setValueAt("", r, 8);
                                chkFlag = true;
                                break;
                            } else {
                                if (stritemId.equalsIgnoreCase("") && stritemId1.equalsIgnoreCase("")) {
                                    break;
                                }
                            }
                        }
                    }
                    if (!chkFlag) {
                        Item item = new Item();
                        // Local lookup comes first. Each result is {item ID, UPC, description,
                        // cost, vendor key}, and with several results each one overwrites the same
                        // row, so the last one wins.
                        if (UPC != null && !UPC.trim().equals("")) {
                            ArrayList arrItemList = new ArrayList();
                            arrItemList = item.getItemByUPC(UPC);
                            if (arrItemList != null) {
                                for (int lCount = 0; lCount < arrItemList.size(); lCount++) {
                                    String[] lItemLst = (String[]) arrItemList.get(lCount);
                                    if (lItemLst != null) {
                                        String strVenname = itemtablehandler.getVendorNme(lItemLst[4]);
                                        System.out.println("strVenname   " + strVenname);
                                        // An item with no resolvable vendor is rejected and its
                                        // row blanked.
                                        if (strVenname == null) {
                                            showMsg("Item is not associated with selected vendor.");
                                            jTable1.setValueAt("", r, 0);
                                            jTable1.setValueAt("", r, 1);
                                            jTable1.setValueAt("", r, 2);
                                            jTable1.setValueAt("", r, 3);
                                            jTable1.setValueAt("", r, 4);
                                            jTable1.setValueAt("", r, 5);
                                            jTable1.setValueAt("", r, 6);
                                            jTable1.setValueAt("", r, 7);
                                            jTable1.setValueAt("", r, 8);
                                            return;
                                        }
                                        String strVenDorName = jVendorComboModel.getSelectedItem().toString();
                                        // When a vendor is already chosen it must match the item's
                                        // vendor, ignoring case. With the blank entry selected,
                                        // the item's vendor is selected instead, which runs the
                                        // vendor handler.
                                        if (strVenDorName != null && !strVenname.equalsIgnoreCase(strVenDorName) && !strVenDorName.equalsIgnoreCase("")) {
                                            showMsg("Item is not associated with selected vendor.");
                                            jTable1.setValueAt("", r,0);
                                            jTable1.setValueAt("", r, 1);
                                            jTable1.setValueAt("", r, 2);
                                            jTable1.setValueAt("", r, 3);
                                            jTable1.setValueAt("", r, 4);
                                            jTable1.setValueAt("", r, 5);
                                            jTable1.setValueAt("", r, 6);
                                            jTable1.setValueAt("", r, 7);
                                            jTable1.setValueAt("", r, 8);
                                            return;
                                        } else {
                                            jVendorComboModel.setSelectedItem(strVenname.toUpperCase());
                                        }
                                        jTable1.setValueAt(lItemLst[0], r, 0);
                                        jTable1.setValueAt(lItemLst[1], r, 1);
                                        jTable1.setValueAt("", r, 2);
                                        jTable1.setValueAt(lItemLst[2], r, 3);
                                        jTable1.setValueAt(lItemLst[3], r, 4);
                                        jTable1.setValueAt("", r, 5);
                                        jTable1.setValueAt("", r, 6);
                                        jTable1.setValueAt("", r, 7);
                                        // Quantity, freight and bin are left blank for the user to
                                        // type, and column 8 gets the serial label.
                                        jTable1.setValueAt("<HTML> Serial  <BR> Info </HTML>", r, 8);
                                    }
                                }
                            } else {
                                // Reached only when the local lookup returns null. The remote
                                // result is then used, with entry 0 as item ID, 1 as UPC, 2 as
                                // description, 4 as cost, 16 as the vendor key and 29 as the
                                // serialization level.
                                System.out.println("Casr serach.....................");
                                ItemTableHandler itemTableHandler = new ItemTableHandler();
                                String[] strArr = itemTableHandler.customSearchCAS(UPC);
                                System.out.println("............." + strArr.length);
                                if (strArr != null && strArr.length > 0) {
                                    // A result of "false" with empty UPC and description entries
                                    // means the UPC is unknown, so the row is blanked.
                                    if (strArr[0].equalsIgnoreCase("false") && strArr[1] == null && strArr[2] == null) {
                                        showMsg("Please enter valid UPC.");
                                        jTable1.setValueAt("", r, 0);
                                        jTable1.setValueAt("", r, 1);
                                        jTable1.setValueAt("", r, 2);
                                        jTable1.setValueAt("", r, 3);
                                        jTable1.setValueAt("", r, 4);
                                        jTable1.setValueAt("", r, 5);
                                        jTable1.setValueAt("", r, 6);
                                        jTable1.setValueAt("", r, 7);
                                        jTable1.setValueAt("", r, 8);
                                        return;
                                    } else {
                                        String strVenname = itemtablehandler.getVendorNme(strArr[16]);
                                        System.out.println("strVenname   " + strVenname);
                                        if (strVenname != null) {
                                            String strVenDorName = jVendorComboModel.getSelectedItem().toString();
                                            if (strVenDorName != null && !strVenname.equalsIgnoreCase(strVenDorName) && !strVenDorName.equalsIgnoreCase("")) {
                                                showMsg("Item is not associated with selected vendor.");
                                                jTable1.setValueAt("", r, 0);
                                                jTable1.setValueAt("", r, 1);
                                                jTable1.setValueAt("", r, 2);
                                                jTable1.setValueAt("", r, 3);
                                                jTable1.setValueAt("", r, 4);
                                                jTable1.setValueAt("", r, 5);
                                                jTable1.setValueAt("", r, 6);
                                                jTable1.setValueAt("", r, 7);
                                                jTable1.setValueAt("", r, 8);
                                                return;
                                            } else {
                                                jVendorComboModel.setSelectedItem(strVenname.toUpperCase());
                                            }
                                            jTable1.setValueAt(strArr[0], r, 0);
                                            jTable1.setValueAt(strArr[1], r, 1);
                                            jTable1.setValueAt("", r, 2);
                                            jTable1.setValueAt(strArr[2], r, 3);
                                            // A missing cost, or the literal text "null", is shown
                                            // as "0".
                                            if (strArr[4] == null || strArr[4].equalsIgnoreCase("null")) {
                                                strArr[4] = "0";
                                            }
                                            jTable1.setValueAt(strArr[4], r, 4);
                                            jTable1.setValueAt("", r, 5);
                                            jTable1.setValueAt("", r, 6);
                                            jTable1.setValueAt("", r, 7);
                                            jTable1.setValueAt("<HTML> Serial  <BR> Info </HTML>", r, 8);
                                            // Caches {serialization level, vendor code} under the
                                            // item ID. A result shorter than 30 entries throws
                                            // here and is only printed, so the item stays uncached
                                            // and later checks query ItemTableHandler.
                                            try {
                                                String[] sArray = new String[2];
                                                sArray[0] = strArr[29].toString();
                                                sArray[1] = strArr[16].toString();
                                                htItemData.put(strArr[0], sArray);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {

                                            showMsg("Item is not associated with selected vendor.");
                                            jTable1.setValueAt("", r, 0);
                                            jTable1.setValueAt("", r, 1);
                                            jTable1.setValueAt("", r, 2);
                                            jTable1.setValueAt("", r, 3);
                                            jTable1.setValueAt("", r, 4);
                                            jTable1.setValueAt("", r, 5);
                                            jTable1.setValueAt("", r, 6);
                                            jTable1.setValueAt("", r, 7);
                                            jTable1.setValueAt("", r, 8);
                                            return;
                                        }
                                    }
                                } else {
                                    showMsg("Please enter valid UPC.");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Shows an error dialog owned by this window.
     */
    public void showMsg(String strMsg) {
        JOptionPane.showMessageDialog(this, strMsg, "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Builds and shows a serial entry frame for one item from the prompt configuration of the
     * given type. Visible fields are laid out two per row, some are prefilled and locked, and the
     * frame closes through its own Save or Cancel.
     */
    public void displaySerializationPrompt(String salesType, String strItemID, int lRow, String strVendorCode) {
        jFrameSerialPrompt = new JFrame();
        strItemIDForCheck = strItemID;
        ItemTableHandler itemTableHandler = new ItemTableHandler();
        ArrayList arrayList = null;
        arrayList = itemTableHandler.getSerializationPrompt(salesType + "");
        // Falls back to the type "0" configuration. When both are null, no frame appears.
        if (arrayList == null) {
            arrayList = itemTableHandler.getSerializationPrompt("0");
        }
        if (arrayList != null) {
            setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            jFrameSerialPrompt.setTitle("[POS] Set Serialization to Item");
            jFrameSerialPrompt.setResizable(false);
            jPanelSerialization.setLayout(null);
            jPanelSerialization.setBorder(BorderFactory.createBevelBorder(0));
            // Only the first configuration row is used. From index 1 it is read in groups of
            // three, [j] = active flag, [j+1] = compulsory flag, [j+2] = label, so j takes the
            // values 1, 4, 7 and so on.
            String[] serializeDetails = (String[]) arrayList.get(0);
            int y = 60;
            int fieldCounter = 0;
            JLabel header = new JLabel("Serialization Prompt ");
            header.setFont(new Font("Arial", 1, 16));
            jPanelSerialization.add(header);
            header.setBounds(250, 20, 250, 19);
            // Active fields alternate left and right, and y advances by 40 after each pair. With
            // three active fields the first two sit at y 60, the third at y 100 on the left; the
            // quantity row then lands at 140, the buttons at 180, and the frame height is 100 +
            // 190 = 290.
            for (int j = 1; j < serializeDetails.length; j = j + 3) {
                if (serializeDetails[j] != null) {
                    if (serializeDetails[j].equals("1")) {
                        fieldCounter++;
                        String[] checkArray = new String[3];
                        if (fieldCounter == 1) {//left field of the row
                            JLabel jLableSerializationName_j = new JLabel();
                            // Compulsory fields get " * " after the label. That marker is stripped
                            // again below to recover the configuration name.
                            if (serializeDetails[j + 1].equals("1")) {
                                jLableSerializationName_j.setText(serializeDetails[j + 2] + " * ");
                            } else {
                                jLableSerializationName_j.setText(serializeDetails[j + 2]);
                            }
                            // The "JL_"/"JT_" names carry the slot index j. Prompt Save parses it
                            // back from the text field name to decide which SerialPromptInfo field
                            // gets the text.
                            jLableSerializationName_j.setName("JL_" + j);
                            jLableSerializationName_j.setFont(new Font("Arial", 1, 16));
                            jPanelSerialization.add(jLableSerializationName_j);
                            jLableSerializationName_j.setBounds(20, y, 250, 19);
                            checkArray[2] = serializeDetails[j + 2];
                            JTextField jTextFieldSerializationValue_j = new JTextField();
                            jTextFieldSerializationValue_j.setName("JT_" + j);
                            jTextFieldSerializationValue_j.setFont(new Font("Arial", 1, 16));
                            jPanelSerialization.add(jTextFieldSerializationValue_j);
                            jTextFieldSerializationValue_j.setBounds(300, y, 200, 24);
                            String strConfName = jLableSerializationName_j.getText();
                            if (strConfName.contains("*")) {
                                strConfName = strConfName.substring(0, strConfName.indexOf("*"));
                            }
                            strConfName = strConfName.trim();
                            // A non-empty stored value for this configuration name and item
                            // prefills the field and locks it.
                            String strCheckValue = itemTableHandler.getValueToSet(strConfName, strItemID);
                            if (!strCheckValue.equalsIgnoreCase("")) {
                                jTextFieldSerializationValue_j.setText(strCheckValue + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            // Slots 34, 43 and 46 are always prefilled and locked, with the item
                            // ID, the vendor name and the getVendorLc value for the vendor code.
                            if (j == 34) {
                                jTextFieldSerializationValue_j.setText(strItemID + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            if (j == 43) {
                                jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorNme(strVendorCode) + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            if (j == 46) {
                                jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorLc(strVendorCode) + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            checkArray[0] = "JT_" + j;
                            checkArray[1] = "JC_" + j + "_" + serializeDetails[j + 1];
                            checkCompulsory.add(checkArray);
                            componentsList.add(jTextFieldSerializationValue_j);
                            // The on-screen keyboard is attached only to fields the user can still
                            // edit.
                            if (jTextFieldSerializationValue_j.isEnabled()) {
                                jTextFieldSerializationValue_j.addMouseListener(new MouseAdapter() {
                                    public void mouseClicked(MouseEvent evt) {
                                        setKeyBoardData(jTextFieldSerializationValue_j);
                                    }
                                });
                            }
                        } else if (fieldCounter == 2) {//right field of the row
                            // Same construction as the left field, placed at x 540 and 700.
                            JLabel jLableSerializationName_j = new JLabel();
                            if (serializeDetails[j + 1].equals("1")) {
                                jLableSerializationName_j.setText(serializeDetails[j + 2] + " * ");
                            } else {
                                jLableSerializationName_j.setText(serializeDetails[j + 2]);
                            }
                            jLableSerializationName_j.setName("JL_" + j);
                            jLableSerializationName_j.setFont(new Font("Arial", 1, 16));
                            jPanelSerialization.add(jLableSerializationName_j);
                            jLableSerializationName_j.setBounds(540, y, 250, 19);
                            checkArray[2] = serializeDetails[j + 2];
                            JTextField jTextFieldSerializationValue_j = new JTextField();
                            jTextFieldSerializationValue_j.setName("JT_" + j);
                            jTextFieldSerializationValue_j.setFont(new Font("Arial", 1, 16));
                            jPanelSerialization.add(jTextFieldSerializationValue_j);
                            jTextFieldSerializationValue_j.setBounds(700, y, 200, 24);
                            String strConfName = jLableSerializationName_j.getText();
                            if (strConfName.contains("*")) {
                                strConfName = strConfName.substring(0, strConfName.indexOf("*"));
                            }
                            strConfName = strConfName.trim();
                            String strCheckValue = itemTableHandler.getValueToSet(strConfName, strItemID);
                            if (!strCheckValue.equalsIgnoreCase("")) {
                                jTextFieldSerializationValue_j.setText(strCheckValue + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            if (j == 34) {
                                jTextFieldSerializationValue_j.setText(strItemID + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            if (j == 43) {
                                jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorNme(strVendorCode) + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            if (j == 46) {
                                jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorLc(strVendorCode) + "");
                                jTextFieldSerializationValue_j.setEnabled(false);
                            }
                            checkArray[0] = "JT_" + j;
                            checkArray[1] = "JC_" + j + "_" + serializeDetails[j + 1];
                            checkCompulsory.add(checkArray);
                            componentsList.add(jTextFieldSerializationValue_j);
                            if (jTextFieldSerializationValue_j.isEnabled()) {
                                jTextFieldSerializationValue_j.addMouseListener(new MouseAdapter() {
                                    public void mouseClicked(MouseEvent evt) {
                                        setKeyBoardData(jTextFieldSerializationValue_j);
                                    }
                                });
                            }
                        }
                        if (fieldCounter == 2) {
                            y = y + 40;
                            fieldCounter = 0;
                        }
                    } else {
                        // Inactive slots still get a named text field in componentsList, but it is
                        // not added to the panel. Prompt Save therefore visits it and reads its
                        // empty text.
                        JTextField jTextFieldSerializationValue_j = new JTextField();
                        jTextFieldSerializationValue_j = new JTextField();
                        jTextFieldSerializationValue_j.setName("JT_" + j);
                        componentsList.add(jTextFieldSerializationValue_j);
                    }
                }
            }
            this.jButtonSave.setFont(new Font("Arial", 1, 16));
            jPanelSerialization.add(jlabelQty);
            jlabelQty.setBounds(20, y + 40, 200, 24);
            // The quantity comes from the row's column 5 and is read-only. Prompt Save requires
            // exactly this many serial numbers.
            jtextQty.setText(jTable1.getValueAt(lRow, 5).toString());
            jtextQty.setEditable(false);
            jPanelSerialization.add(jtextQty);
            jtextQty.setBounds(300, y + 40, 200, 24);
            // A local Save button, separate from the main window's jButtonSave field.
            JButton jButtonSave = new JButton();
            jButtonSave.setText("Save");
            jButtonSave.setFont(new Font("Arial", 1, 16));
            jPanelSerialization.add(jButtonSave);
            jButtonSave.setBounds(300, y + 80, 150, 50);
            jButtonSave.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jButtonSave1ActionPerformed(evt);
                }
            });
            JButton jButtonCancel = new JButton();
            jButtonCancel.setText("Cancel");
            jButtonCancel.setFont(new Font("Arial", 1, 16));
            jPanelSerialization.add(jButtonCancel);
            jButtonCancel.setBounds(500, y + 80, 150, 50);
            jButtonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jButtonCancelActionPerformed(evt);
                }
            });
            y = y + 190;
            // The prompt stays on top, and its close box does nothing, so only its Save or Cancel
            // ends it.
            jFrameSerialPrompt.setLocation(40, 40);
            jFrameSerialPrompt.add(jPanelSerialization);
            jFrameSerialPrompt.setSize(920, y);
            jFrameSerialPrompt.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            jFrameSerialPrompt.setVisible(true);
            jFrameSerialPrompt.setAlwaysOnTop(true);
        }
    }

    /**
     * Closes the serial prompt. For a level "2" item it also removes the selected row, because
     * Save refuses a level "2" row without serial info.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        ItemTableHandler itemTableHandler = new ItemTableHandler();
        String serializationLevel = "";
        
        // Uses the row selected in the grid, which must still be the row the prompt was opened
        // for.
        if (htItemData.containsKey(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString())) {
            String[] str1 = htItemData.get(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
            serializationLevel = str1[0];
        } else {
           serializationLevel = new ItemTableHandler().getItemSerialLevel(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
        }
        if (serializationLevel.equalsIgnoreCase("2")) {
            int index = jTable1.getSelectedRow();
            ((DefaultTableModel) jTable1.getModel()).removeRow(index);
            jFrameSerialPrompt.dispose();
            jPanelSerialization.removeAll();
            jFrameSerialPrompt.removeAll();
            jFrameSerialPrompt = null;
            return;
        }
        jFrameSerialPrompt.dispose();
        jPanelSerialization.removeAll();
        jFrameSerialPrompt.removeAll();
        jFrameSerialPrompt = null;
    }

    /**
     * Returns true when the array holds a duplicate, comparing exact, case-sensitive strings.
     * {"A1","B2","A1"} gives true, while "A1, A1" split on commas gives "A1" and " A1", which
     * differ, so it gives false.
     */
    public boolean checkUniqueValues(String[] arr) {
        boolean dullicateValues = false;
        for (int i = 0; i < arr.length; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (arr[i].equals(arr[j])) {
                    dullicateValues = true;
                    break;
                }
            }
        }
        return dullicateValues;
    }

    /**
     * Saves the open prompt. It checks compulsory fields, validates the serial numbers of slot 1
     * against the quantity and existing stock, copies the field texts into a new SerialPromptInfo,
     * appends that to serialPromptList and closes the prompt.
     */
    private void jButtonSave1ActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            for (int i = 0; i < checkCompulsory.size(); i++) {
                String[] comPulsoryObj = (String[]) checkCompulsory.get(i);
                // "JC_<slot>_<flag>" splits into {"JC", slot, flag}; a flag of "1" makes the field
                // required.
                String[] compulsory = comPulsoryObj[1].split("_");
                if (compulsory[2].equals("1")) {
                    boolean value = chekWithExistingFields(comPulsoryObj[0], comPulsoryObj[2]);
                    if (value == false) {
                        return;
                    }
                }
            }
            serialPromptInfo = new SerialPromptInfo();
            for (Component component : componentsList) {
                // The header values are set on every pass with the same result.
                // setTransaction_type is called with "2" and then "1", so "1" is stored.
                serialPromptInfo.setUserId(UserManagement.getInstance().getCurrentUserID());
                serialPromptInfo.setRegisterId(UserManagement.getInstance().getRegisterID());
                serialPromptInfo.setCustomerName("");
                serialPromptInfo.setTransaction_type("2");
                serialPromptInfo.setItemID(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
                serialPromptInfo.setTransaction_type("1");
                JTextField jTextField = (JTextField) component;
                String[] objId = jTextField.getName().split("_");
                // Slot 1 holds the serial numbers as one comma-separated string. Spaces are not
                // trimmed, so "S1, S2" yields "S1" and " S2".
                if (objId[1].equals("1")) {
                ItemTableHandler itemTableHandler = new ItemTableHandler();
                String strAcualQty = jtextQty.getText();
                String strSerailNoEntered = jTextField.getText();
                String[] strArray = strSerailNoEntered.split(",");
                boolean checkUniqueNes = checkUniqueValues(strArray);
                if (checkUniqueNes) {
                    JOptionPane.showMessageDialog(this, "Please do not enter duplicate serial numbers", "[POS System ]Error", 2);
                    return;
                }
                // The quantity is parsed and truncated, so "3" and "3.0" both require three
                // serials and "2.5" requires two. A quantity "3" with "S1,S2" is rejected.
                Double quantityInDouble = Double.parseDouble(strAcualQty);
                if (quantityInDouble.intValue() != strArray.length) {
                    JOptionPane.showMessageDialog(this, "Please enter correct serial number", "[POS System ]Error", 2);
                    return;
                }
                for (int i = 0; i < strArray.length; i++) {
                    // Each serial is checked through isItemWithSerialPresent with the item ID
                    // passed twice. A hit empties the entire static list, including prompts
                    // already saved for other items.
                    boolean serialNumber = itemTableHandler.isItemWithSerialPresent(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), strArray[i]);
                    if (serialNumber) {
                        JOptionPane.showMessageDialog(this, "Item " + jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString() + " With serial number " + strArray[i] + " is already sold. Please enter a serial number available on hand.", "[POS System ]Error", 2);
                        if (serialPromptList != null) {
                            serialPromptList.removeAll(serialPromptList);
                        }
                        return;
                    }
                }                     
                
                serialPromptInfo.setItemSerialNo(jTextField.getText());
                }
                // The remaining slots map to fields by position. Slots 4, 7, ... 31 fill Field1 to
                // Field10, following field = (slot - 1) / 3, so 4 gives 1 and 31 gives 10. Slots
                // 43 and 46 fill the vendor name and licence, and slot 34 is not copied.
                if (objId[1].equals("4")) {
                    serialPromptInfo.setField1(jTextField.getText());
                }
                if (objId[1].equals("7")) {
                    serialPromptInfo.setField2(jTextField.getText());

                }
                if (objId[1].equals("10")) {
                    serialPromptInfo.setField3(jTextField.getText());
                }
                if (objId[1].equals("13")) {
                    serialPromptInfo.setField4(jTextField.getText());
                }
                if (objId[1].equals("16")) {

                    serialPromptInfo.setField5(jTextField.getText());
                }
                if (objId[1].equals("19")) {
                    serialPromptInfo.setField6(jTextField.getText());
                }
                if (objId[1].equals("22")) {
                    serialPromptInfo.setField7(jTextField.getText());
                }
                if (objId[1].equals("25")) {
                    serialPromptInfo.setField8(jTextField.getText());

                }
                if (objId[1].equals("28")) {
                    serialPromptInfo.setField9(jTextField.getText());

                }
                if (objId[1].equals("31")) {
                    serialPromptInfo.setField10(jTextField.getText());

                }
                if (objId[1].equals("43")) {
                    serialPromptInfo.setVendorName(jTextField.getText());

                }
                if (objId[1].equals("46")) {
                    serialPromptInfo.setVendorLicence(jTextField.getText());

                }
            }
            // Recreates the list when a completed save has set it to null.
            if (serialPromptList != null) {            
                serialPromptList.add(serialPromptInfo);
            } else {
                serialPromptList = new ArrayList();
                serialPromptList.add(serialPromptInfo);
            }
            jFrameSerialPrompt.setVisible(false);
            jFrameSerialPrompt.dispose();
            // The lists and the panel are cleared only here and in the cancel path's panel reset,
            // so the next prompt starts from an empty panel.
            componentsList.removeAll(componentsList);
            checkCompulsory.removeAll(checkCompulsory);
            jPanelSerialization.removeAll();
            jFrameSerialPrompt.removeAll();
            jFrameSerialPrompt = null;
        }
    }

    /**
     * Finds the prompt component named name. If its text is empty it reports fieldName, focuses
     * the field and returns false. A non-empty text returns true, and a name not found on the
     * panel also returns true.
     */
    public boolean chekWithExistingFields(String name, String fieldName) {
        Component[] components = jPanelSerialization.getComponents();
        for (int i = 0; i < components.length; i++) {
            System.out.println("components[i].getName() : " + i + " : " + components[i].getName());
            if (components[i].getName() != null) {
                if (components[i].getName().equals(name)) {
                    JTextField sample = (JTextField) components[i];
                    if (sample.getText().equals("") && sample.getText().isEmpty()) {
                        JOptionPane.showMessageDialog(this, "Please enter the value of the field " + fieldName, "[POS System] Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                        components[i].requestFocus();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Opens the keyboard for a grid cell. It uses the keyboard the parent-taking constructors
     * create.
     */
    public void setTableKeyPadData(int pRow, int pCol) {
        jFrameKeyboard._setData(pRow, pCol);
        jFrameKeyboard.setLocation(150, 180);
        jFrameKeyboard.setVisible(true);
    }
    /**
     * Ticking enables the order combo and order mode. Unticking leaves order mode and empties
     * columns 0 to 7 of every row, the vendor and order combos and the remarks. Serial labels in
     * column 8 and serialPromptList are left as they are.
     */
    private void jCheckBoxPOMouseClicked(MouseEvent evt) {
         if (!UserManagement.getInstance().sessionTimedout()){
            if ((jCheckBoxPO != null) && jCheckBoxPO.isSelected()) {
                isPoChecked = true;
                jComboBoxPO.setEnabled(true);
            } else {
                isPoChecked = false;
                jComboBoxPO.setEnabled(false);
                try{
                    jTable1.editCellAt(-1, 0);
                    for(int i = 0 ; i < jTable1.getRowCount() ; i++){
                        jTable1.setValueAt("", i, 0 );
                        jTable1.setValueAt("", i, 1 );
                        jTable1.setValueAt("", i, 2 );
                        jTable1.setValueAt("", i, 3 );
                        jTable1.setValueAt("", i, 4 );
                        jTable1.setValueAt("", i, 5 );
                        jTable1.setValueAt("", i, 6 );
                        jTable1.setValueAt("", i,7 );
                    }
                } catch (Exception _ex) {
                    Constants.logger.debug("Clear Button Exception" + _ex);
                }
                DefaultComboBoxModel myCombomodel;
                myCombomodel = (DefaultComboBoxModel) jComboBoxVendor.getModel();
                // loadVendorCombo only appends, so the model is emptied first. Re-adding the blank
                // entry selects it, so the user must choose the vendor again.
                myCombomodel.removeAllElements();
                loadVendorCombo();
                jComboBoxVendor.validate();
                myCombomodel = (DefaultComboBoxModel) jComboBoxPO.getModel();
                myCombomodel.removeAllElements();
                jComboBoxPO.validate();
                jCheckBoxPO.setSelected(false);
                jTextArea2.setText("");

            }
    }
    }
    /**
     * Queries the order numbers of the selected vendor whose order date falls on the same calendar
     * day as the fixed DateSel. Both sides are formatted with FROM_UNIXTIME as '%Y%m%d', and
     * single quotes in the vendor name are doubled. Returns the fetched rows, or an empty list.
     */
    public ArrayList reLoadPOCombo() {
        String DateSel = "1357372800";
        String vendor = jComboBoxVendor.getSelectedItem().toString();
        ArrayList lDataList = new ArrayList();
        if (DateSel != null && DateSel.trim().length() > 0) {
            DateSel = DateSel.trim();
            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);
            String query = null;
            query = "SELECT PurchaseOrderNumber FROM purchaseorders  WHERE VendorID =  (SELECT VendorID FROM vendor WHERE NAME = '" + vendor.replace("'", "''") + "')" + " AND FROM_UNIXTIME(PODate,'%Y%m%d') = FROM_UNIXTIME('" + DateSel + "','%Y%m%d')";

            System.out.println("poNum  " + query);

            if (query != null && query.trim().length() > 0) {
                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }
            }
        }
        return lDataList;
    }
    /**
     * Returns jTableItems, not the receiving grid jTable1.
     */
    public JTable getTransactionTable() {
        return jTableItems;
    }
    /**
     * Clears either the whole form or the selected row, as the user chooses. Cancel, or closing
     * the dialog, which returns -1, changes nothing.
     */
    private void jButtonClearActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            Object[] options = {"All", "Selected", "Cancel"};
            int answer = JOptionPane.showOptionDialog(this, "To clear please select from the following options", "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            System.out.println("Value===++++++---------------------------" + answer);
            // "All" empties every cell and every serial entry, reloads the vendor list, disables
            // and empties the order combo, and resets order mode and the remarks.
            if (answer == 0) {
                try {
                    jTable1.editCellAt(-1, 0);
                    for (int i = 0; i < jTable1.getRowCount(); i++) {
                        jTable1.setValueAt("", i, 0);
                        jTable1.setValueAt("", i, 1);
                        jTable1.setValueAt("", i, 2);
                        jTable1.setValueAt("", i, 3);
                        jTable1.setValueAt("", i, 4);
                        jTable1.setValueAt("", i, 5);
                        jTable1.setValueAt("", i, 6);
                        jTable1.setValueAt("", i, 7);
                        jTable1.setValueAt("", i, 8);
                    }

                    if (serialPromptList != null) {
                        serialPromptList.removeAll(serialPromptList);
                    }
                    
                } catch (Exception _ex) {
                    Constants.logger.debug("Clear Button Exception" + _ex);
                }
                DefaultComboBoxModel myCombomodel;
                myCombomodel = (DefaultComboBoxModel) jComboBoxVendor.getModel();
                myCombomodel.removeAllElements();
                loadVendorCombo();
                jComboBoxVendor.validate();
                jComboBoxPO.setEnabled(false);
                myCombomodel = (DefaultComboBoxModel) jComboBoxPO.getModel();
                myCombomodel.removeAllElements();
                jComboBoxPO.validate();
                isPoChecked = false;
                jCheckBoxPO.setSelected(false);
                jTextArea2.setText("");
            } else if (answer == 1) {
                // "Selected" removes the row itself, so the grid shrinks by one. It needs a
                // selected row; -1 gets a message instead.
                int index = jTable1.getSelectedRow();
                if(index != -1){
                String clearedItemId = String.valueOf(jTable1.getValueAt(index, 0));
                ((DefaultTableModel) jTable1.getModel()).removeRow(index);
                if(serialPromptList != null ) {
                    // serial info is kept per item, so drop the entries of the cleared row's item
                    serialPromptList.removeIf(info -> clearedItemId.equalsIgnoreCase(info.getItemID()));
                }
                }else{
                JOptionPane.showMessageDialog(this, "Please select the row to clear");
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }

    }
    /**
     * Opens the keyboard for a text field at this frame's origin, using the existing keyboard.
     */
    public void setData(JTextField field) {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameKeyboard.setVisible(true);

    }
    /**
     * Returns to the parent window and disposes this one. isPoChecked is static, so it is reset
     * here to keep the next window from starting in order mode.
     */
    private void jButtonBackActionPerformed(ActionEvent evt) {
        System.out.println("in back button action");
        if (!UserManagement.getInstance().sessionTimedout()) {
            isPoChecked = false;
            ((JFrameParent) parent).submitFlag = false;
            // Clearing the parent's submitFlag reopens that window's preventReSubmit guard, so it
            // can launch screens again. This needs the parent given to the constructor.
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            dispose();
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
    /**
     * Checks the form, posts the receipt through ExternalRequestProcessor, stores the serial
     * numbers, prints the receipt, resets the form and replaces this window with a receipt window.
     * Any exception is reported as a connectivity problem.
     */
    private void jButtonSaveActionPerformed(ActionEvent evt) {
        _logger.debug("Saving Machandise Recieving");
        ArrayList itemlist = new ArrayList();
        String remarkText = null;
        String TransactionType = "1";
        String remarks = null;
        String poNumber = null;
        String userId = null;
        ArrayList dataList = null;
        ArrayList receiptList = null;
        boolean result = false;
        // The central table handler used for the venue lookup below.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        try {
            if (dateTimePicker1.getDate() == null) {
                JOptionPane.showMessageDialog(this, "Please select Date.");
            } else {
                Date transactionDate = dateTimePicker1.getDate();
                // The vendor must be neither blank nor "SELECT". The blank entry loadVendorCombo
                // adds first fails this check.
                if (!jComboBoxVendor.getSelectedItem().toString().equalsIgnoreCase("SELECT") && !jComboBoxVendor.getSelectedItem().toString().equalsIgnoreCase("") && jComboBoxVendor.getSelectedItem().toString().length() != 0) {
                        remarks = jTextArea2.getText().trim();
                        _logger.debug("Transaction Date :: " + transactionDate);
                        _logger.debug("Vendor :: " + jComboBoxVendor.getSelectedItem().toString());
                        _logger.debug("Remarks :: " + remarks);
                        for(int i = 0; i < jTable1.getRowCount(); i++){
                            System.out.println("jTable1.getValueAt(i, 5)  " + jTable1.getValueAt(i, 5) + "  :::  " + jTable1.getValueAt(i, 0));
                            _logger.debug("jTable1.getValueAt(i, 5)  " + jTable1.getValueAt(i, 5) + "  :::  " + jTable1.getValueAt(i, 0));
                            // A row with no item ID but text in UPC, modified UPC, cost, quantity,
                            // freight or bin is rejected, and the whole grid is wiped, not just
                            // that row. A UPC typed without pressing Enter leaves column 0 empty
                            // and triggers this. The same rule repeats for each of those columns
                            // below.
                            if ((jTable1.getValueAt(i, 0) == null || jTable1.getValueAt(i, 0).equals("")) && !jTable1.getValueAt(i, 1).equals("")) {
                                JOptionPane.showMessageDialog(this, "Please select the item from item look up.");
                                    try {
                                        jTable1.editCellAt(-1, 0);
                                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                                            jTable1.setValueAt("", j, 0);
                                            jTable1.setValueAt("", j, 1);
                                            jTable1.setValueAt("", j, 2);
                                            jTable1.setValueAt("", j, 3);
                                            jTable1.setValueAt("", j, 4);
                                            jTable1.setValueAt("", j, 5);
                                            jTable1.setValueAt("", j, 6);
                                            jTable1.setValueAt("", j, 7);
                                            jTable1.setValueAt("", j, 8);
                                        }
                                        return;
                                    } catch (Exception _ex) {
                                        Constants.logger.debug("Clear Button Exception" + _ex);
                                        return;
                                    }
                            }
                            if ((jTable1.getValueAt(i, 0) == null || jTable1.getValueAt(i, 0).equals("")) && !jTable1.getValueAt(i, 2).equals("")) {
                                JOptionPane.showMessageDialog(this, "Please select the item from item look up.");
                                    try {
                                        jTable1.editCellAt(-1, 0);
                                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                                            jTable1.setValueAt("", j, 0);
                                            jTable1.setValueAt("", j, 1);
                                            jTable1.setValueAt("", j, 2);
                                            jTable1.setValueAt("", j, 3);
                                            jTable1.setValueAt("", j, 4);
                                            jTable1.setValueAt("", j, 5);
                                            jTable1.setValueAt("", j, 6);
                                            jTable1.setValueAt("", j, 7);
                                            jTable1.setValueAt("", j, 8);
                                        }
                                        return;
                                    } catch (Exception _ex) {
                                        Constants.logger.debug("Clear Button Exception" + _ex);
                                        return;
                                    }
                            }
                            if ((jTable1.getValueAt(i, 0) == null || jTable1.getValueAt(i, 0).equals("")) && !jTable1.getValueAt(i, 4).equals("")) {
                                JOptionPane.showMessageDialog(this, "Please select the item from item look up.");
                                    try {
                                        jTable1.editCellAt(-1, 0);
                                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                                            jTable1.setValueAt("", j, 0);
                                            jTable1.setValueAt("", j, 1);
                                            jTable1.setValueAt("", j, 2);
                                            jTable1.setValueAt("", j, 3);
                                            jTable1.setValueAt("", j, 4);
                                            jTable1.setValueAt("", j, 5);
                                            jTable1.setValueAt("", j, 6);
                                            jTable1.setValueAt("", j, 7);
                                            jTable1.setValueAt("", j, 8);
                                        }
                                        return;
                                    } catch (Exception _ex) {
                                        Constants.logger.debug("Save Button Exception" + _ex);
                                        return;
                                    }
                            }
                            if ((jTable1.getValueAt(i, 0) == null || jTable1.getValueAt(i, 0).equals("")) && !jTable1.getValueAt(i, 5).equals("")) {
                                JOptionPane.showMessageDialog(this, "Please select the item from item look up.");
                                    try {
                                        jTable1.editCellAt(-1, 0);
                                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                                            jTable1.setValueAt("", j, 0);
                                            jTable1.setValueAt("", j, 1);
                                            jTable1.setValueAt("", j, 2);
                                            jTable1.setValueAt("", j, 3);
                                            jTable1.setValueAt("", j, 4);
                                            jTable1.setValueAt("", j, 5);
                                            jTable1.setValueAt("", j, 6);
                                            jTable1.setValueAt("", j, 7);
                                            jTable1.setValueAt("", j, 8);
                                        }
                                        return;
                                    } catch (Exception _ex) {
                                        Constants.logger.debug("Save Button Exception" + _ex);
                                        return;
                                    }
                            }
                            if ((jTable1.getValueAt(i, 0) == null || jTable1.getValueAt(i, 0).equals("")) && !jTable1.getValueAt(i, 6).equals("")) {
                                JOptionPane.showMessageDialog(this, "Please select the item from item look up.");
                                    try {
                                        jTable1.editCellAt(-1, 0);
                                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                                            jTable1.setValueAt("", j, 0);
                                            jTable1.setValueAt("", j, 1);
                                            jTable1.setValueAt("", j, 2);
                                            jTable1.setValueAt("", j, 3);
                                            jTable1.setValueAt("", j, 4);
                                            jTable1.setValueAt("", j, 5);
                                            jTable1.setValueAt("", j, 6);
                                            jTable1.setValueAt("", j, 7);
                                            jTable1.setValueAt("", j, 8);
                                        }
                                        return;
                                    } catch (Exception _ex) {
                                        Constants.logger.debug("Clear Button Exception" + _ex);
                                        return;
                                    }
                            }
                            if ((jTable1.getValueAt(i, 0) == null || jTable1.getValueAt(i, 0).equals("")) && !jTable1.getValueAt(i, 7).equals("")) {
                                JOptionPane.showMessageDialog(this, "Please select the item from item look up.");
                                    try {
                                        jTable1.editCellAt(-1, 0);
                                        for (int j = 0; j < jTable1.getRowCount(); j++) {
                                            jTable1.setValueAt("", j, 0);
                                            jTable1.setValueAt("", j, 1);
                                            jTable1.setValueAt("", j, 2);
                                            jTable1.setValueAt("", j, 3);
                                            jTable1.setValueAt("", j, 4);
                                            jTable1.setValueAt("", j, 5);
                                            jTable1.setValueAt("", j, 6);
                                            jTable1.setValueAt("", j, 7);
                                            jTable1.setValueAt("", j, 8);
                                        }
                                        return;
                                    } catch (Exception _ex) {
                                        Constants.logger.debug("Clear Button Exception" + _ex);
                                        return;
                                    }
                            }
                            String serializationLevel = "";
                            ItemTableHandler itemTableHandler = new ItemTableHandler();
                            if (htItemData.containsKey(jTable1.getValueAt(i, 0).toString())) {
                                String[] str1 = htItemData.get(jTable1.getValueAt(i, 0).toString());
                                serializationLevel = str1[0];
                            } else {
                                serializationLevel = itemTableHandler.getItemSerialLevel(jTable1.getValueAt(i, 0).toString());
                            }
                            // Level "2" items must have a saved serial prompt, while level "1"
                            // items may be saved without one.
                            boolean strCheckFlag = false;
                            if (serialPromptList != null) {
                                for (int ii = 0; ii < serialPromptList.size(); ii++) {
                                    String strItemID = serialPromptList.get(ii).getItemID();
                                    if (strItemID.equalsIgnoreCase(jTable1.getValueAt(i, 0).toString())) {
                                        strCheckFlag = true;
                                        break;
                                    }
                                }
                            } else {
                                strCheckFlag = false;
                            }
                            if (!strCheckFlag && serializationLevel != null && serializationLevel.equalsIgnoreCase("2")) {
                                JOptionPane.showMessageDialog(this, "Please enter serialization info for " + jTable1.getValueAt(i, 0).toString() + "", "[POS System] Error ", JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            // Every row with an item ID needs a quantity.
                            if (jTable1.getValueAt(i, 0) != null && !jTable1.getValueAt(i, 0).equals("") && (jTable1.getValueAt(i, 5) == null || jTable1.getValueAt(i, 5).equals(""))) {
                                JOptionPane.showMessageDialog(this, "Please enter quantity received.");
                                return;
                            }
                        }
                        // Moving the editor to another column stops the current editor and commits
                        // its text into the model. It is then reopened on the original cell. With
                        // no cell being edited, eRow is -1 and neither call starts an editor.
                        int eRow = jTable1.getEditingRow();
                        int eCol = jTable1.getEditingColumn();
                        if (eCol == 0) {
                            jTable1.editCellAt(eRow, 1);
                        } else {
                            jTable1.editCellAt(eRow, 0);
                        }
                        jTable1.editCellAt(eRow, eCol);
                        for (int i = 0; i < jTable1.getRowCount(); i++) {
                            if (jTable1.getValueAt(i, 0) != null && jTable1.getValueAt(i, 0).toString().length() > 0) {
                                // One array per row with an item ID: {item ID, modified UPC,
                                // description, cost, quantity, freight, trimmed bin}. The UPC in
                                // column 1 is not sent.
                                String[] lTempArr = new String[7];
                                if (jTable1.getValueAt(i, 0) != null) {
                                    lTempArr[0] = jTable1.getValueAt(i, 0).toString();
                                }
                                lTempArr[1] = jTable1.getValueAt(i, 2).toString();
                                lTempArr[2] = jTable1.getValueAt(i, 3).toString();
                                System.out.println("jTable1.getValueAt(i, 4) " + jTable1.getValueAt(i, 4));
                                if (jTable1.getValueAt(i, 4) != null) {
                                    lTempArr[3] = jTable1.getValueAt(i, 4).toString();
                                }
                                lTempArr[4] = jTable1.getValueAt(i, 5).toString();
                                lTempArr[5] = jTable1.getValueAt(i, 6).toString();
                                lTempArr[6] = jTable1.getValueAt(i, 7).toString().trim();
                                itemlist.add(lTempArr);
                            }
                        }
                        if (itemlist != null && itemlist.size() > 0) {
                            if (isPoChecked) {
                                System.out.println("in check " + isPoChecked + "  :jComboBoxPOModel.equals(null) ::" + jComboBoxPOModel.equals(null));
                                _logger.debug("in check " + isPoChecked + "  :jComboBoxPOModel.equals(null) ::" + jComboBoxPOModel.equals(null));
                                // Order mode needs orders loaded for the vendor. The order number
                                // is taken from the combo as shown.
                                if (lMap == null || lMap.isEmpty()) {
                                    JOptionPane.showMessageDialog(this, "Please select purchase order.", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                poNumber = jComboBoxPO.getSelectedItem().toString();
                                _logger.debug("Purchase Order Number ::  " + poNumber);
                            } else {
                                poNumber = "";
                            }
                            if (serialPromptList != null) {
                                for (int i = 0; i < serialPromptList.size(); i++) {
                                    String strItemID = serialPromptList.get(i).getItemID();
                                    String itemSerialNo = serialPromptList.get(i).getItemSerialNo();
                                    String strQuantityOnCard = jTable1.getValueAt(i, 5).toString();
                                    String[] strSerailArr = itemSerialNo.split(",");
                                    Double quantityOnCard = Double.parseDouble(strQuantityOnCard);
                                    if (quantityOnCard != Double.parseDouble("" + strSerailArr.length)) {
                                        JOptionPane.showMessageDialog(this, "The quantity and the entered serial numbers should be same for " + strItemID + "", "[POS System] Error ", JOptionPane.INFORMATION_MESSAGE);
                                        serialPromptList.remove(i);
                                        return;
                                    }
                                }
                            }
                            Employee employee = null;
                            employee = UserManagement._employee;
                            userId = employee.getUserId();
                            String serverDBLocation = null;
                            String serverDBName = null;
                            String serverDBUserName = null;
                            String serverDBPassword = null;
                            Properties lProperties = Constants.posConnectionDetails;
                            // The same property rules and decryption as the vendor handler.
                            if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
                                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                                return;
                            } else {
                                if ((lProperties.getProperty("pos.code.active.key") != null) && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                                    serverDBLocation = lProperties.getProperty("server.db.location");
                                    serverDBName = lProperties.getProperty("server.db.name");
                                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                                    Security.addProvider(new SunJCE());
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
                            // Looks up the venue of currentStore. With no matching row, get(0)
                            // throws and the outer catch reports a connectivity problem.
                            String str = "SELECT s.VenueID FROM store s WHERE s.StoreID = " + currentStore;
                            dataList = tb.getData(str);
                            String venueId = ((String[]) (String[]) dataList.get(0))[0];
                            System.out.println("string venue  :: " + venueId + " ::OO "+currentStore);
                            System.out.println("transactionDate   " + transactionDate + "   ggg   " + transactionDate.toString());
                            // Pattern letter k gives hours 1 to 24, so a time of 00:05:09 is
                            // written as 24:05:09.
                            SimpleDateFormat sdf2= new SimpleDateFormat ("MM/dd/yyyy k:mm:ss");
                            String date=sdf2.format(transactionDate);
                            System.out.println("transactionDate   " + transactionDate + "   ggg   " + date);
                            // Request layout: host, database, user, password, merchant, store,
                            // date, vendor ID, vendor name, remarks, order number or "", user ID,
                            // venue ID.
                            String[] lRequestData = new String[13];
                            lRequestData[0] = serverDBLocation;//mHostName
                            lRequestData[1] = serverDBName;//mDataBaseName
                            lRequestData[2] = serverDBUserName;//mUserName
                            lRequestData[3] = serverDBPassword;//mPassword
                            lRequestData[4] = UserManagement.getInstance().getMerchantID();//merchantId
                            lRequestData[5] = currentStore;//storeId
                            lRequestData[6] = date;//Date
                            lRequestData[7] = vendorId;//Vendor ID
                            lRequestData[8] = vendorName;//Vendor Name
                            lRequestData[9] = remarks;//Remarks
                            lRequestData[10] = poNumber;//PO_Number
                            lRequestData[11] = userId;//User_Id
                            lRequestData[12] = venueId;//Venue_Id
                            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
                            HashMap<String, ArrayList> lResultMap = lRequestProcessor.merchandiseReceivingDetails(itemlist, lRequestData, isPoChecked);
                            // A "FAILURE" list shows its first entry and stops. A missing or empty
                            // "SUCCESS" list shows the vendor message. A null or empty map leaves
                            // receiptList null, which leads to the connectivity message below.
                            if (lResultMap != null && lResultMap.size() > 0) {
                                ArrayList lResultList = lResultMap.get("FAILURE");
                                if (lResultList != null && lResultList.size() > 0) {
                                    JOptionPane.showMessageDialog(this, lResultList.get(0), "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                lResultList = lResultMap.get("SUCCESS");
                                if (lResultList != null && lResultList.size() > 0) {
                                    receiptList = lResultList;
                                } else {
                                    JOptionPane.showMessageDialog(this, "You can only receive item(s) from the vendor selected", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                            }
                            if (receiptList != null) {
                                String storeId = "";
                                String venueId1 = "";
                                // The register's store and venue are read separately for the
                                // per-serial stock records.
                                String strQ = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + UserManagement.getInstance().getRegisterID() + "' and r.storeid = s.storeid";
                                ArrayList dataList1 = new ItemTableHandler().getData(strQ);
                                if (dataList1 != null && dataList1.size() > 0) {
                                    storeId = ((String[]) (String[]) dataList1.get(0))[0];
                                    venueId1 = ((String[]) (String[]) dataList1.get(0))[1];
                                }
                                if (serialPromptList != null) {

                                    for (int i = 0; i < serialPromptList.size(); i++) {
                                        String strItemID = serialPromptList.get(i).getItemID();
                                        String itemSerialNo = serialPromptList.get(i).getItemSerialNo();

                                        String strQuantityOnCard = jTable1.getValueAt(i, 5).toString();
                                        String[] strSerailArr = itemSerialNo.split(",");
                                        // Each comma-separated serial is stored on its own. The
                                        // entry's serial field is overwritten with one number at a
                                        // time and saved with the receipt's transaction number
                                        // from element 0 and a fresh timestamp.
                                        for (int jj = 0; jj < strSerailArr.length; jj++) {
                                            SerialPromptInfo serialPromptInfo1 = serialPromptList.get(i);
                                            serialPromptInfo1.setItemSerialNo(strSerailArr[jj]);
                                            serialPromptInfo1.setTransClassification("1");
                                            serialPromptInfo1.setTransaction_No((String) receiptList.get(0));
                                            ItemTableHandler th = new ItemTableHandler();
                                            long unixTime = th.getUnixTimeStamp("");
                                            String transDate = th.getUnixTimeStampDt(unixTime);
                                            serialPromptInfo1.setTransactionDate(transDate);
                                            th.isSerialPromptSave(serialPromptInfo1);
                                            th.isItemSerialNumdetailsSave(strItemID, strSerailArr[jj], venueId1, storeId);
                                        }
                                    }
                                }
                                // Setting the static list to null ends this receipt's serial data.
                                // Prompt Save recreates it, and the constructors skip clearing
                                // when it is null.
                                serialPromptList = null;
                                // Printing happens before the form is reset and before the receipt
                                // window opens.
                                createMerchandiseReceipt(receiptList);
                                dateTimePicker1 = new JDateTimeChooser();
                                dateTimePicker1.validate();
                            try {
                                jTable1.editCellAt(-1, 0);
                                for (int j1 = 0; j1 < jTable1.getRowCount(); j1++) {
                                    jTable1.setValueAt("", j1, 0);
                                    jTable1.setValueAt("", j1, 1);
                                    jTable1.setValueAt("", j1, 2);
                                    jTable1.setValueAt("", j1, 3);
                                    jTable1.setValueAt("", j1, 4);
                                    jTable1.setValueAt("", j1, 5);
                                    jTable1.setValueAt("", j1, 6);
                                    jTable1.setValueAt("", j1, 7);
                                    jTable1.setValueAt("", j1, 8);
                                }
                                } catch (Exception _ex) {
                                    Constants.logger.debug("Clear Button Exception" + _ex);
                                }
                                    // Index -1 makes getSelectedItem null, which both combo
                                    // handlers ignore, so resetting the combos triggers no
                                    // lookups.
                                    jComboBoxVendor.setSelectedIndex(-1);
                                    jComboBoxPO.setSelectedIndex(-1);
                                    isPoChecked=false;
                                    jCheckBoxPO.setSelected(false);
                                    jTextArea2.setText("");
                                // The receipt window gets the server's result list, and this
                                // window is disposed after it appears.
                                JFrameMerchandiseReceipt jFrameMerchandiseReceipt = new JFrameMerchandiseReceipt(this, graphicsDevice, receiptList);
                                jFrameMerchandiseReceipt.setFormName("JFrameMerchadiseReceiving");

                                jFrameMerchandiseReceipt.setLocation(this.getBounds().x, this.getBounds().y);
                                jFrameMerchandiseReceipt.setVisible(true);
                                dispose();

                                _logger.debug("Merchandise receiving successfully done.");
                                JOptionPane.showMessageDialog(jFrameMerchandiseReceipt, "Merchandise receiving is successfully completed.", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
                            }else{
                                JOptionPane.showMessageDialog(this, "Merchandise Receiving is not possible at this time due to a connectivity problem", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                            }
                            return;
                        } else {
                            JOptionPane.showMessageDialog(this, "Please select the item from item look up.", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                } else {
                    JOptionPane.showMessageDialog(this, "Please select Vendor.");
                }
            }
        } catch (Exception e) {
            System.out.println("Exception ItemTransfer " + e.toString() + " :: " + e.getMessage());
            e.printStackTrace();
            _logger.debug("Exception ItemTransfer " + e);
            JOptionPane.showMessageDialog(this, "Merchandise Receiving is not possible at this time due to a connectivity problem", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Prints the receipt text twice, with a dialog between the copies. With a USB port the text is
     * built locally from the static item strings, otherwise element 8 of receiptList is used.
     * Exceptions are only logged, so a failed print does not stop the save.
     */
    public void createMerchandiseReceipt(ArrayList receiptList) {
        try {
            PrintReportString posprinting = new PrintReportString();
            if (PosPrinterPort.equals("USB")) {
                System.out.println("in USB ");
                receiptList1 = getUSBReceiptStringForMerchandiseRcv(receiptList);
                receiptStr = (String) receiptList1.get(6);
                System.out.println("receiptStr " + receiptStr);
            } else {
                receiptStr = (String) receiptList.get(8);
            }
            posprinting.printTextWithoutOpeningCD(receiptStr, false);
            Thread.sleep(1);
            JOptionPane.showMessageDialog(this, "Press OK to Print a Second Copy! ");
            posprinting.printTextWithoutOpeningCD(receiptStr, false);
            JOptionPane.showMessageDialog(this, " Merchandise Received successfully");
        } catch (Exception e) {
            Constants.logger.debug(" Merchandise Receiving : " + e);
        }
    }

    /**
     * Builds a 48-column text receipt and returns it at index 6 of a list. Header values come from
     * receiptList: 0 transaction number, 1 order number, 2 date, 3 venue, 6 remark. Item lines
     * come from comma-joined static strings in ExternalRequestProcessor.
     */
    public ArrayList getUSBReceiptStringForMerchandiseRcv(ArrayList receiptList) {
        String description = "";
        String itemId = "";
        String quantity = "";
        String cost = "";
        String fromStore = null;
        String toStore = null;
        float totalQty = 0;
        float totalCost = 0;
        ArrayList list = new ArrayList();
        Miscellaneous misc = null;

        misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer("");
        strRcptBuffer.append("\r\n");
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\r\n");
        }
        // Only prints the entries; it does not affect the receipt.
        Iterator it = receiptList.iterator();
        while (it.hasNext()) {
            System.out.println("Array list item is : " + it.next());
        }
        strRcptBuffer.append("\r\n");
        for (int k = 0; k < 48; k++) {
            strRcptBuffer.append("-");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\t Merchandise Receiving Receipt");
        strRcptBuffer.append("\r\n");
        for (int k = 0; k < 48; k++) {
            strRcptBuffer.append("-");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Transaction Number : ");
        strRcptBuffer.append(receiptList.get(0));
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Date : ");
        strRcptBuffer.append(receiptList.get(2));
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Venue : ");
        strRcptBuffer.append(receiptList.get(3));
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Purchase Order Number : ");
        // An empty or null order number prints as "N/A".
        if (receiptList.get(1) != null && !"".equals(receiptList.get(1))) {
            strRcptBuffer.append(receiptList.get(1));
        } else {
            strRcptBuffer.append("N/A");
        }
        strRcptBuffer.append("\r\n");

        strRcptBuffer.append("Remark : ");
        strRcptBuffer.append(receiptList.get(6));
        strRcptBuffer.append("\r\n");

        for (int k = 0; k < 48; k++) {
            strRcptBuffer.append("-");
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Item #");
        for (int i = 0; i < 6; i++) {
            strRcptBuffer.append(" ");
        }
        strRcptBuffer.append("Description");
        for (int i = 0; i < 5; i++) {
            strRcptBuffer.append(" ");
        }
        strRcptBuffer.append("Qty");
        for (int i = 0; i < 5; i++) {
            strRcptBuffer.append(" ");
        }
        strRcptBuffer.append("Cost");
        for (int i = 0; i < 4; i++) {
            strRcptBuffer.append(" ");
        }
        strRcptBuffer.append("\r\n");
        for (int k = 0; k < 48; k++) {
            strRcptBuffer.append("-");
        }
        strRcptBuffer.append("\r\n");
        String[] itemIdArr = ExternalRequestProcessor.jftItemId.split(",");
        String[] descArr = ExternalRequestProcessor.jftItemName.split(",");
        String[] qtyArr = ExternalRequestProcessor.jftQuantity.split(",");
        String[] costArr = ExternalRequestProcessor.jftCost.split(",");

        // Starts at element 1, so ",A,B" splits into "", "A", "B" and prints A and B. Quantities
        // and costs must parse as floats, because they are summed for the totals line.
        for (int lCount = 1; lCount < itemIdArr.length; lCount++) {
            itemId = itemIdArr[lCount];
            description = descArr[lCount];
            quantity = qtyArr[lCount];
            totalQty = totalQty + Float.parseFloat(quantity);
            cost = costArr[lCount];
            totalCost = totalCost + Float.parseFloat(cost);
            strRcptBuffer.append(itemId);
            // Pads the item ID to 12 characters. IDs of 12 or more characters get no padding.
            for (int i = 0; i < 12 - itemId.length(); i++) {
                strRcptBuffer.append(" ");
            }
            // Descriptions longer than 14 characters become their first 13 characters plus "..",
            // giving 15.
            if (description.length() > 14) {
                description = description.substring(0, 13);
                description = description + "..";
            }
            strRcptBuffer.append(description);

            // Pads the description by its length: 15 (truncated) gets 1 space, 14 gets 2, 13 gets
            // 4, 12 gets 5, 11 gets 7, and any other length gets 16 minus the length. "Hammer" (6)
            // gets 10 spaces and ends at column 28.
            if (description.length() == 14) {
                for (int i = 0; i < 16 - description.length(); i++) {
                    strRcptBuffer.append(" ");
                }
            } else if (description.length() == 13) {
                for (int i = 0; i < 17 - description.length(); i++) {
                    strRcptBuffer.append(" ");
                }
            } else if (description.length() == 12) {
                for (int i = 0; i < 17 - description.length(); i++) {
                    strRcptBuffer.append(" ");
                }
            } else if (description.length() == 11) {
                for (int i = 0; i < 18 - description.length(); i++) {
                    strRcptBuffer.append(" ");
                }
            } else {
                for (int i = 0; i < 16 - description.length(); i++) {
                    strRcptBuffer.append(" ");
                }
            }

            strRcptBuffer.append(quantity);
            for (int i = 0; i < 8 - quantity.length(); i++) {
                strRcptBuffer.append(" ");
            }

            strRcptBuffer.append(cost);
            for (int i = 0; i < 8 - cost.length(); i++) {
                strRcptBuffer.append(" ");
            }

            strRcptBuffer.append("\r\n");
            description = "";
            itemId = "";
            quantity = "";
            cost = "";
            // The statics are cleared inside the loop, which does not affect it because the arrays
            // were split beforehand. They are left empty for the next receipt.
            ExternalRequestProcessor.jftItemId = "";
            ExternalRequestProcessor.jftItemName = "";
            ExternalRequestProcessor.jftQuantity = "";
            ExternalRequestProcessor.jftCost = "";
        }
        strRcptBuffer.append("\r\n");
        
        for (int k = 0; k < 48; k++) {
            strRcptBuffer.append("-");
        }
        strRcptBuffer.append("\r\n");
        
        // "TOTALS" plus 22 spaces puts the totals at column 28, where a 12-wide item ID plus a
        // 16-wide description column ends.
        strRcptBuffer.append("TOTALS");
        for (int i = 0; i < 22; i++) {
            strRcptBuffer.append(" ");
        }

        // Float totals print with a decimal point, for example 12.0, and are padded to 8
        // characters.
        strRcptBuffer.append(totalQty);
        for (int i = 0; i < 8 - String.valueOf(totalQty).length(); i++) {
            strRcptBuffer.append(" ");
        }
        strRcptBuffer.append(totalCost);
        for (int i = 0; i < 8 - String.valueOf(totalCost).length(); i++) {
            strRcptBuffer.append(" ");
        }

        strRcptBuffer.append("\r\n");
        for (int k = 0; k < 48; k++) {
            strRcptBuffer.append("-");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        
        // Result layout: [0] "", [1] receiptList element 5, [2] venue, [3] transaction number, [4]
        // date, [5] the full receiptList, [6] the receipt text read by createMerchandiseReceipt.
        list.add("");
        list.add(receiptList.get(5));
        list.add(receiptList.get(3));
        list.add(receiptList.get(0));
        list.add(receiptList.get(2));
        list.add(receiptList);
        list.add(strRcptBuffer.toString());
        System.out.println("strRcptBuffer.toString()   " + strRcptBuffer.toString());

        return list;
    }

    /**
     * Appends a row vector with no elements and fires a structure change. The arguments are not
     * placed in it.
     */
    public void addRow(String UPC, String Name, String Price, String Cost, String Quantity, String adjustQuantity, String itemId) {
        Vector r = new Vector(12);
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement(r);
        tableModel.fireTableStructureChanged();
    }

    /**
     * Builds a nine-cell row in grid order with blank quantity, freight and bin and the serial
     * label in column 8.
     */
    public Vector createBlankElement(String ItemId, String UPC, String Name, String Cost) {
        Vector t = new Vector();
        t.addElement(ItemId);
        t.addElement(UPC);
        t.addElement("");
        t.addElement(Name);
        t.addElement(Cost);
        t.addElement("");
        t.addElement("");
        t.addElement("");
        
        t.addElement("<HTML> Serial  <BR> Info </HTML>");
        return t;
    }

    /**
     * Returns true for null, empty or all-digit input. "120" is true, while "12a", "-1" and "1.5"
     * are false.
     */
    private boolean validateNumber(String number) {
        boolean lResult = true;
        if (number != null && number.length() > 0) {
            for (int i = 0; i < number.length(); i++) {
                if (!Character.isDigit(number.charAt(i))) {
                    return false;
                }
            }
        }
        return lResult;
    }

    /**
     * Only revalidates the table. The event's rows and column are read but not acted on.
     */
    public void tableChanged(TableModelEvent e) {
        String msg = "";
        jTable1.revalidate();
        int recievedTag = e.getFirstRow();
        int quantity = e.getLastRow();
        int column = e.getColumn();
    }

    /**
     * Selects exactly one cell. Either index at -1 leaves the selection unchanged.
     */
    public void selectCell(int row, int col) {
        if (row != -1 && col != -1) {
            jTable1.setRowSelectionInterval(row, row);
            jTable1.setColumnSelectionInterval(col, col);
        }
    }
    /**
     * Fills mWarehouses with the current venue's warehouses after a {"0", "Select"} row. Two
     * warehouses give a 3-by-2 array. The result list is emptied as it is read, and the shared
     * bulk collector's list is reset afterwards.
     */
    private void setSWinfo() {
        ArrayList<String[]> lResultList = null;
        mWarehouses = null;
        bulkTbHandler.setCollector(bulk);
        String query = "SELECT w.WarehouseID, w.Name FROM warehouse w where w.VenueID='" + UserManagement.getInstance().getVenueID() + "'";
        bulk.setBulkFetch(query);
        if (bulkTbHandler.fetch(true)) {
            lResultList = bulk.getList();
        }
        if (lResultList != null && lResultList.size() > 0) {
            mWarehouses = new String[lResultList.size() + 1][2];
            mWarehouses[0][0] = "0";
            mWarehouses[0][1] = "Select";
            int count = 1;
            String[] tempArray = null;
            while (lResultList.size() > 0) {
                tempArray = lResultList.remove(0);
                mWarehouses[count][0] = tempArray[0];
                mWarehouses[count][1] = tempArray[1];
                count++;
            }
        } else {
            mWarehouses = new String[1][2];
            mWarehouses[0][0] = "0";
            mWarehouses[0][1] = "Select";
        }
        bulk.setList(null);
    }

    /**
     * Empties only the item ID and UPC columns of every row, after stopping any active edit.
     */
    private void clearJTable() {
        try {
            jTable1.editCellAt(-1, 0);
            for (int i = 0; i < jTable1.getRowCount(); i++) {
                jTable1.setValueAt("", i, 0);
                jTable1.setValueAt("", i, 1);
            }
        } catch (Exception _ex) {
            Constants.logger.debug("Clear Button Exception" + _ex);
        }
    }

     /**
      * Opens the keyboard for the remarks area.
      */
     private void jTextArea2MouseClicked(MouseEvent evt) {
        setKeyPadData(jTextArea2);
    }

    /**
     * Builds a seven-cell row with the 18-argument builder and inserts it just after the filled
     * rows, counting them the same way as the four-argument addRow.
     */
    public void addRow(String itemid, String UPC, String Name, String SellingPrice, String DiscountID, String DiscountRate, String TaxID, String TaxRate1, String TaxRate2, String Dependant, String MinTaxable, String Quantity, String CoupanId, String CoupanDisc, String pCostPrice, String SalesType, String pDiscountType, String itemSrl) {
        Vector r = new Vector();
        r = createBlankElement(itemid, UPC, Name, SellingPrice, DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2, Dependant, MinTaxable, Quantity, CoupanId, CoupanDisc, pCostPrice, SalesType, pDiscountType, itemSrl);

        int count = 0;
        Vector rowdataset = new Vector();
        Vector rowdata = new Vector();
        rowdataset = tableModel.getDataVector();
        Enumeration enumeration = rowdataset.elements();
        while (enumeration.hasMoreElements()) {
            rowdata = (Vector) enumeration.nextElement();
            Enumeration subenum = rowdata.elements();
            boolean flag = false;
            while (subenum.hasMoreElements()) {
                String str = (String) subenum.nextElement();
                if (str != null && str.length() > 0) {
                    flag = true;
                }
            }
            if (flag) {
                count++;
            }
        }
        rowdataset = tableModel.getDataVector();

        tableModel.insertRow(count, r);
    }

    /**
     * The cells are UPC, name, selling price, cost, quantity, "0", item ID, which is not the
     * grid's column order. The discount, tax, coupon and type arguments are not used.
     */
    public Vector createBlankElement(String itemid, String UPC, String Name, String SellingPrice, String DiscountID, String DiscountRate, String TaxID, String TaxRate1, String TaxRate2, String Dependant, String MinTaxable, String Quantity, String CoupanId, String CoupanDisc, String pCostPrice, String SalesType, String pDiscountType, String itemSrl) {
        Vector t = new Vector();
        t.addElement(UPC);
        t.addElement(Name);
        t.addElement(SellingPrice);
        t.addElement(pCostPrice);
        t.addElement(Quantity);
        t.addElement("0");
        t.addElement(itemid);

        return t;
    }

    /**
     * Trims the value and turns null, blank or the text "null" into "0". " 4.50 " gives "4.50".
     */
    public String getUnitCost(String pStr) {
        if (pStr != null && pStr.trim().length() > 0 && !pStr.trim().equalsIgnoreCase("null")) {
            return pStr.trim();
        } else {
            return "0";
        }
    }
    /**
     * Builds a 16-cell vector in argument order. A blank or null discount type becomes "".
     */
    public Vector createBlankElement(String itemid, String UPC, String Name, String SellingPrice, String DiscountID, String DiscountRate, String TaxID, String TaxRate1, String TaxRate2, String Dependant, String MinTaxable, String pCostPrice, String pSize, String pStyle, String pColor, String lDiscountType) {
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

        if (lDiscountType != null && lDiscountType.trim().length() > 0) {
            t.addElement(lDiscountType);
        } else {
            t.addElement("");
        }


        return t;
    }

    /**
     * Builds a LIKE filter on item ID or UPC from itemIdTextField, wrapping the text in % and
     * doubling single quotes. "ab'c" gives " and (a.itemid like '%ab''c%' or a.upc like
     * '%ab''c%')", and empty input gives " ".
     */
    public String getQueryString() {
        String query = " ";
        String itemid = itemIdTextField.getText() != null && itemIdTextField.getText().trim().length() != 0 ? "%" + itemIdTextField.getText().replace("'", "''") + "%" : null;
        if (itemid != null) {
            query = query + " and (a.itemid like '" + itemid + "' or a.upc like '" + itemid + "')";
        }
        return query;
    }
    
      private boolean isCellEditable(int row, int column){
       return true;
    }
      
 /**
  * Fixes columns 1 to 3 at 100, 280 and 75 pixels by setting equal minimum and maximum widths.
  */
 private void setFixSize(){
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
    * Opens the keyboard for a prompt field, creating it if needed, and returns focus to the field
    * so typed keys reach it.
    */
   public void setKeyBoardData(JTextField field) {
        if (jFrameKeyboard == null) {
            jFrameKeyboard = new JFrameKeyboard(this);
        }
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(150, 180);
        jFrameKeyboard.setVisible(true);
        field.requestFocus();
    }
  /**
   * Writes through the model with model indexes, bypassing the table's isCellEditable rules.
   */
  public void SetData(Object obj,int row_index, int col_index)
    {
        jTable1.getModel().setValueAt(obj, row_index, col_index);
    }

    /**
     * Maps VendorID to upper-cased vendor name. It is rebuilt by loadVendorCombo and searched in
     * reverse by the vendor handler.
     */
    private Hashtable htVendor = new Hashtable();
    private DefaultComboBoxModel jVendorComboModel = null;
   private javax.swing.JButton jButtonLogo;
    public JComboBox jComboBoxPO;
    private DefaultComboBoxModel jComboBoxPOModel = null;
    private JLabel jLabelDate;
    private JLabel jLabelVendor;
    private JLabel jLabelPO;
    private JLabel jLabelRemarks;
    private JScrollPane jScrollPaneTable;
    private JTextArea jTextArea2;
    /**
     * Not the receiving grid. getTransactionTable returns this field.
     */
    private JTable jTableItems;
    private JDateTimeChooser dateTimePicker1;
    
}
