/*
 * Full-screen Swing frame where a point-of-sale user fills a 25-row item table and either sends
 * the items to another store or warehouse, or receives a pending transfer. The Type combo drives
 * the screen: it reads server database settings from Constants.posConnectionDetails, fetches
 * destinations or pending transfers through ExternalRequestProcessor, and swaps between two table
 * models that share one row vector. Items needing serial numbers get a prompt window built from
 * database configuration, and each saved prompt is appended to the static serialPromptList. On
 * Transfer, transferItems validates the table and that list, submits the items, stores the serial
 * records, prints three receipt copies and returns to the utilities menu. The two receipt builders
 * turn the result into fixed-width text whose layout depends on the printer port read from the
 * hardware settings.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.MerchandiseTransferTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also registered as a table-model and item listener type, though the table events it receives
 * only trigger a revalidate; all real behaviour is wired through the anonymous listeners created
 * in initComponents.
 */
public class JFrameTransfer extends JFrameParent implements TableModelListener, ItemListener {
	private static final long serialVersionUID = 7403716010372922760L;
	/**
	 * Set through setHotKeys; the Back handler reads it to pick a branch, but every branch there
	 * ends the same way.
	 */
	private boolean flag = false;
	int flagNormalSale = 1;
	/**
	 * Frame that the Back button makes visible again and whose submitFlag it resets; only the two
	 * constructors that take a parent set it.
	 */
	JFrameParent parent = null;
	/**
	 * On-screen keyboard shared by the remarks area, the bin column and the serial prompt fields;
	 * the two parent-taking constructors create it, and setKeyBoardData creates it on demand if it
	 * is still null.
	 */
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * rows holds one Vector per table row, built by createBlankElement; columns holds the five
	 * header names added in initComponents.
	 */
	Vector rows, columns, columns2;
	/**
	 * Model used for Transfer and SELECT; every column except the Serial Info column 4 can be
	 * edited in place.
	 */
	DefaultTableModel tableModel;
	/**
	 * Model used for Receive; it is built on the same rows and columns vectors, so switching
	 * models shows the same row data with different edit rules.
	 */
	DefaultTableModel tableModel2;
	/**
	 * When set, formLoad loads the items of this transaction instead of the default item list.
	 */
	String strTransactionNumber = null;
	String strBarCodeData = "";
	/**
	 * Caller-supplied name of the screen that opened this frame; the Back handler calls equals on
	 * it, so it has to be set through setFormName before Back is pressed.
	 */
	String FormName = null;
	public InputStream inputStream;
	/**
	 * Item ID of the row last pressed while the Receive model is active; the bin lookup button
	 * refuses to open until it holds a non-blank value.
	 */
	public String ItemId = null;
	public String ItemName = null;
	/**
	 * Receipt text actually sent to the printer, taken from index 6 of either receiptList or
	 * receiptList1.
	 */
	private String receiptStr = null;
	/**
	 * SUCCESS list returned by the transfer or receive call; index 0 is used as the transaction
	 * number for serial records and index 6 as ready-made receipt text, and the list is also
	 * passed to JFrameTransferReceipt.
	 */
	private ArrayList receiptList = null;
	/**
	 * Result of getUSBReceiptStringForTransfer1 when the printer port is USB; only its index 6,
	 * the receipt text, is read.
	 */
	private ArrayList receiptList1 = null;
	/**
	 * Pending transfers from the last Receive lookup, keyed by transaction number; each String[]
	 * in a value list carries the item ID at index 0 and the quantity at index 1.
	 */
	HashMap<String, ArrayList<String[]>> lMap = null;
	/**
	 * Set when the bin lookup frame is created; while it is true the bin lookup button does
	 * nothing.
	 */
	public boolean isBinLookUpPopUpOpen = false;


	/**
	 * Runs the raw SQL queries used to build the non-USB receipt.
	 */
	MerchandiseTransferTableHandler Merch = new MerchandiseTransferTableHandler();
	/**
	 * Column 0 of the first hardware settings row that is not blank; the value "USB" switches both
	 * the receipt layout and the receipt source used when printing.
	 */
	String PosPrinterPort = "";
	/**
	 * Serial prompt window; a new one is created for each prompt and the field is set to null
	 * again by Save and Cancel.
	 */
	JFrame jFrameSerialPrompt;
	/**
	 * Single panel reused for every serial prompt; Save and Cancel call removeAll on it so the
	 * next prompt starts empty.
	 */
	JPanel jPanelSerialization = new JPanel();
	/**
	 * Static, so the list is shared by every instance of this frame; it gains one entry per item
	 * whose serial prompt was saved, is emptied by Clear and is set back to null after a
	 * successful transfer or receive.
	 */
	public static List<SerialPromptInfo> serialPromptList = null;
	/**
	 * Entry being built by the current Save click; it is appended to serialPromptList once all
	 * checks pass.
	 */
	private SerialPromptInfo serialPromptInfo;
	/**
	 * One String[3] per shown prompt field: index 0 is the text field name "JT_<j>", index 1 is
	 * "JC_<j>_<compulsory flag>", and index 2 is the label text used in the error message.
	 */
	ArrayList checkCompulsory = new ArrayList();
	/**
	 * Every text field of the current prompt, including the unnamed-on-screen fields created for
	 * disabled configuration slots; Save maps each one to a SerialPromptInfo setter by the number
	 * in its name.
	 */
	List<Component> componentsList = new ArrayList<Component>();
	public Map<Integer,String> serialNumberList=new HashMap<Integer,String>();

	/**
	 * Quantity label and read-only field reused across prompts; the field shows the table quantity
	 * and Save requires the number of serial numbers to equal it.
	 */
	JLabel jlabelQty = new JLabel("Quantity :");
	JTextField jtextQty = new JTextField();

	private String strItemIDForCheck = "";

	/**
	 * Class logger; most failures in this frame are logged through Constants.logger instead.
	 */
	public static final Logger _logger = LoggerFactory
			.getLogger(JFrameTransfer.class);

	/**
	 * Builds the frame with no parent and no keyboard; the row height set here overrides the 50
	 * pixels set inside initComponents.
	 */
	public JFrameTransfer(GraphicsDevice graphicsDevice) {
		initComponents();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/transfer_item_back.jpg")));
		jTable1.setRowHeight(40);
	}

	/**
	 * The parent is stored and the keyboard created only after the components exist, because the
	 * keyboard is constructed with this frame as its owner.
	 */
	public JFrameTransfer(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		super();
		initComponents();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/transfer_item_back.jpg")));
		this.parent = parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
	}

	/**
	 * Same as the parent constructor but also stores the transaction number, so a later formLoad
	 * loads that transaction's items.
	 */
	public JFrameTransfer(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
		super();
		initComponents();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/transfer_item_back.jpg")));
		this.parent = parentObj;
		this.strTransactionNumber = strTransactionNumber;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		setWindowFull(graphicsDevice);
	}

	/**
	 * Name of the opening screen, compared by the Back handler.
	 */
	public void setFormName(String formName) {
		this.FormName = formName;
	}

	/**
	 * Stores the hot-key flag read by the Back handler.
	 */
	public void setHotKeys(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Reads the hardware settings rows (each a String[]) and keeps the first non-blank value of
	 * column 0; for rows {null}, {"  "}, {"USB"} the loop skips two rows and stops with "USB". If
	 * no row qualifies the port stays "", which selects the non-USB receipt path.
	 */
	public void printerPortFromHardwareSettings(){
		HardwareSettingsTableHandler hardwareTbhObj=new HardwareSettingsTableHandler();
		ArrayList TransactionList =new ArrayList();
		TransactionList=hardwareTbhObj.getHardwareSettings();


		int size=0;
		size=TransactionList.size();
		String[] temparr = null;
		for (int i = 0; i < size; i++) {
			temparr = (String[]) TransactionList.get(i);
			if(temparr[0]!=null && temparr[0].trim().length()>0){
				PosPrinterPort=temparr[0];
				break;
			}

		}
		System.out.println("%%%%%%%%%%%%%posPrinterPort"+PosPrinterPort);


	}
	/**
	 * Fills the table from the item data, choosing the overload by whether a transaction number
	 * was supplied.
	 */
	public void formLoad() {
		jTable1.setRowHeight(40);
		if (strTransactionNumber == null)
			setDataList();
		else
			setDataList(strTransactionNumber);
	}

	/**
	 * Appends the given header names to the shared columns vector; it must run before the models
	 * are given that vector.
	 */
	public void addColumns(String[] colName) {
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
		this.strTransactionNumber = strTransactionNo;

	}

	/**
	 * Builds every component with absolute bounds on a 1024x768 panel. The order matters: rows and
	 * columns must exist before the two models are created, the 25 blank rows must be added before
	 * pack, and the bin and serial number columns are hidden last because adding rows rebuilds the
	 * table's columns.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jButtonClear = new JButton();
		jButtonTransfer = new JButton();
		jButton1 = new JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		jButtonSupport = new JButton();
		jBinLookUpButton = new JButton();

		// Shared data and header vectors for both table models.
		rows = new Vector();
		columns = new Vector();

		// Column indexes used throughout: 0 item ID or UPC, 1 quantity, 2 bin location, 3 serial
		// number, 4 the fixed Serial Info label cell.
		String[] columnNames = {"ItemID/UPC", "Quantity", "Bin Location", "Serial Number", "SerialInfo"};
		addColumns(columnNames);
		tableModel = new DefaultTableModel()
		{
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{

				// Column 4 only shows the Serial Info label; keeping it read-only lets a
				// double-click reach jTable1MouseClicked, which opens the serial prompt.
				if (columnIndex == 4)
				{
					return false;
				}
				return true;
			}
		};

		tableModel.setDataVector(rows, columns);

		tableModel2 = new DefaultTableModel()
		{


			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{

				// In Receive mode only the serial number column 3 accepts in-place edits; the bin
				// column 2 is filled through the on-screen keyboard opened by a click on it.
				if (columnIndex == 3)
				{
					return true;
				}
				return false;
			}
		};
		// tableModel2 gets the same rows and columns as tableModel, so rows added through addRow
		// are visible in both models.
		tableModel2.setDataVector(rows, columns);

		jTable1 = new JTable();
		jTable1.setRowHeight(50);
		jTable1 .setModel(tableModel);





		// Press is handled separately from click: the press records the Receive-mode item ID that
		// the bin lookup needs, while the click handles the keyboard and the serial prompt.
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jTable1MousePressed(evt);
			}
		});








		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTable1MouseClicked(evt);
			}
		});

		jLabel1 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jButtonLogo = new JButton();
		jTextAreaRemarks = new JTextArea();
		jLabelRemarks = new JLabel();
		jLabelType = new javax.swing.JLabel();
		jLabelSrcDst = new javax.swing.JLabel();
		jLabelTransNo = new javax.swing.JLabel();
		jComboBoxTransNo =new JComboBox();
		jComboBoxType = new JComboBox();
		jComboBoxSrcDst = new JComboBox();
		jTextFieldItemId = new JTextField();
		jTextFieldQuantity = new JTextField();

		// Null layouts here and on jPanel1 mean every component below relies on the setBounds call
		// that follows it.
		getContentPane().setLayout(null);

		// Closing is left to the Back button, which restores the parent screen.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Items Transfer/Receive");
		setResizable(false);


		jPanel1.setLayout(null);

		// The training label is added only when the install is running in training mode.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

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
		jButtonClear.setBounds(493, 671, 130, 69);
		ImageIcon transferIcon = new ImageIcon("res/images/transfer_but.jpg");
		jButtonTransfer.setIcon(transferIcon);
		jButtonTransfer.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
		jButtonTransfer.setBorderPainted(false);
		jButtonTransfer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTransferActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonTransfer);
		jButtonTransfer.setBounds(670, 671, 132, 71);

		jLabelType.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
		jLabelType.setText("Type:*");
		jPanel1.add(jLabelType);
		jLabelType.setBounds(230, 230, 110, 19);
		jComboBoxType.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		jComboBoxType.addItem(" SELECT ");
		jComboBoxType.addItem(" Transfer ");
		jComboBoxType.addItem(" Receive ");
		// The listener fires on every selection, including the setSelectedIndex(0) done by Clear,
		// so Clear also runs the SELECT branch of jComboBoxTypeStateChanged.
		jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ie) {
				jComboBoxTypeStateChanged(ie);
			}
		});

		jPanel1.add(jComboBoxType);
		jComboBoxType.setBounds(390, 230, 250, 22);
		jLabelSrcDst.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
		jLabelSrcDst.setText("");
		jPanel1.add(jLabelSrcDst);
		jLabelSrcDst.setBounds(230, 270, 140, 19);
		jComboBoxSrcDst.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		jPanel1.add(jComboBoxSrcDst);
		jComboBoxSrcDst.setBounds(390, 270, 250, 22);
		// The destination combo stays hidden until Transfer is chosen.
		jComboBoxSrcDst.setVisible(false);

		jLabelTransNo.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
		jLabelTransNo.setText("Transaction No:*");
		jPanel1.add(jLabelTransNo);
		jLabelTransNo.setBounds(230, 310, 150, 19);
		// Transaction number controls stay hidden until a Receive lookup returns pending
		// transfers.
		jLabelTransNo.setVisible(false);
		jComboBoxTransNo.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		jPanel1.add(jComboBoxTransNo);
		jComboBoxTransNo.setBounds(390, 310, 250, 22);
		jComboBoxTransNo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		jComboBoxTransNo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ie) {
				jComboBoxTransNoItemStateChanged(ie);
			}
		});
		jComboBoxTransNo.setVisible(false);

		jLabelRemarks.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
		jLabelRemarks.setText("Remarks:");
		jPanel1.add(jLabelRemarks);
		jLabelRemarks.setBounds(230, 350, 110, 19);

		jTextAreaRemarks.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		jTextAreaRemarks.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextAreaRemarksKeyPressed(evt);
			}
		});
		// Clicking the remarks area opens the on-screen keyboard bound to it.
		jTextAreaRemarks.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextAreaRemarksMouseClicked(evt);
			}
		});
		jTextAreaRemarks.setLineWrap(true);
		jTextAreaRemarks.setEditable(true);
		sbrText = new JScrollPane(jTextAreaRemarks);
		sbrText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanel1.add(sbrText);
		sbrText.setBounds(390, 350, 250, 38);
		ImageIcon binLookUpIcon = new ImageIcon("res/images/bin_lookup_btn.jpg");
		jBinLookUpButton.setIcon(binLookUpIcon);
		jBinLookUpButton.setFont(new java.awt.Font("Arial", Font.BOLD, 20));
		jBinLookUpButton.setBorderPainted(false);
		jBinLookUpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jBinLookUpButtonActionPerformed(evt);
			}
		});
		jPanel1.add(jBinLookUpButton);
		jBinLookUpButton.setBounds(700, 350, 126, 34);
		// Bin lookup is only offered in Receive mode.
		jBinLookUpButton.setVisible(false);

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

		jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jScrollPane1MouseClicked(evt);
			}
		});

		// The table is re-given tableModel here, after the anonymous models and listeners are in
		// place.
		jTable1.setPreferredScrollableViewportSize(new java.awt.Dimension(500, 70));
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed(false);

		// Creates the 25 blank rows the screen starts with; the Receive loader also treats 25 as
		// the number of rows it can refill before it has to append new ones.
		for (int lCounter = 0; lCounter < 25; lCounter++) {
			addRow("", "", "", "");
		}

		jScrollPane1.setViewportView(jTable1);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(120, 390, 730, 150);

		ImageIcon supportIcon = null;
		// Chooses between the two support button images according to whether live support is
		// available.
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
		jButtonSupport.setBounds(806, 673, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Attaches the application's function-key actions to the main panel.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
		// Hides bin location and serial number; this runs after the blank rows are added because
		// each addRow fires a structure change that rebuilds the columns at default widths.
		HideColumn(2);
		HideColumn(3);
	}


	/**
	 * Binds the keyboard to the text area and places it at this frame's top-left corner.
	 */
	public void setKeyPadData(JTextArea field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Gives the keyboard the target table cell instead of a text component, for the bin column.
	 */
	public void setTableKeyPadData(int pRow, int pCol) {
		jFrameKeyboard._setData(pRow, pCol);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	public void itemStateChanged(ItemEvent ie) {

	}

	/**
	 * Reacts to the Type combo. It first wipes the table, then reads the server database settings;
	 * location, name and user name are required, and the password may be absent. Transfer loads
	 * the destination list and shows the Destination combo; Receive switches to tableModel2, shows
	 * the bin column and fills the transaction-number combo from the server; SELECT hides
	 * everything again. Any exception from the remote calls shows a connectivity error.
	 */
	public void jComboBoxTypeStateChanged(ActionEvent ie) {
		// Clears item, quantity and bin in every row before the mode changes, so entries typed
		// under one type never carry over to another.
		clearData();
		String s = jComboBoxType.getSelectedItem().toString();
		jComboBoxType.hidePopup();
		ArrayList wareHouseList = null;
		ArrayList storeList = null;
		ArrayList VSWList = null;
		Employee employee = null;
		employee = UserManagement._employee;
		// Store of the logged-in employee's register; Transfer excludes it from the destinations
		// and Receive sends it as the receiving store.
		String currentStore = getStoreIdByRegisterId(employee.getPOSId());
		try {
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			// Shared connection settings; only the local reference is dropped in the finally block
			// below, not the settings themselves.
			Properties lProperties = Constants.posConnectionDetails;
			try {
				if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
						|| lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0
						|| lProperties.getProperty("server.db.user.name") == null
						|| lProperties.getProperty("server.db.user.name").length() == 0) {
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				} else {
					// When the active-key property is "yes" in any letter case after trimming, the
					// name, user name and password are stored encrypted and are decrypted here;
					// the location is used as stored in either case.
					if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");

						// Registers the SunJCE provider before decrypting, which is assumed to
						// rely on it.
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
			} finally {
				lProperties = null;
			}

			// The combo items carry a leading and a trailing space, so the comparisons include
			// them.
			if (s.equalsIgnoreCase(" Transfer ")) {
				jBinLookUpButton.setVisible(false);
				ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
				// Request layout for the destination lookup: 0-3 server database location, name,
				// user and password, then merchant, register and venue IDs.
				String[] lRequestData = new String[7];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = UserManagement.getInstance().getMerchantID();
				lRequestData[5] = UserManagement.getInstance().getRegisterID();
				lRequestData[6] = UserManagement.getInstance().getVenueID();
				jLabelSrcDst.setText("Destination:*");
				jComboBoxSrcDst.setVisible(true);
				jTable1.setModel(tableModel);
				HideColumn(2);
				HideColumn(3);
				ArrayList<ArrayList<String[]>> lDataList = new ArrayList<ArrayList<String[]>>();
				lDataList = lRequestProcessor.getStoreWareHouseList(lRequestData);
				// The lookup result is a list of lists: index 0 stores, index 1 the third kind of
				// location, index 2 warehouses, matching the argument order of populateCombos.
				if (lDataList != null && lDataList.size() > 0) {
					if (lDataList.size() >= 2) {
						storeList = lDataList.get(0);
						VSWList = lDataList.get(1);
						wareHouseList = lDataList.get(2);
					}
				}
				populateCombos(storeList, wareHouseList, VSWList, currentStore);
				jLabelTransNo.setVisible(false);
				jComboBoxTransNo.setVisible(false);
			}

			// Receive mode: switches the model before showing column 2, since the column widths
			// belong to the table rather than to a model.
			if (s.equalsIgnoreCase(" Receive ")) {
				String[] lRequestData = new String[7];
				jTable1.setModel(tableModel2);
				ShowColumn(2);
				HideColumn(3);
				jBinLookUpButton.setVisible(true);
				jLabelSrcDst.setText("");
				jComboBoxSrcDst.setVisible(false);
				jComboBoxTransNo.removeAllItems();
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = UserManagement.getInstance().getMerchantID();
				lRequestData[5] = UserManagement.getInstance().getRegisterID();
				// Unlike the Transfer lookup, slot 6 carries the current store instead of the
				// venue.
				lRequestData[6] = currentStore;
				ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
				// Result is kept in lMap so that choosing a transaction number can fill the table
				// without another server call.
				lMap = lRequestProcessor.getReciveFromCAS(lRequestData);
				if (lMap == null || lMap.isEmpty()) {
					// With nothing pending, the transaction controls stay hidden and the method
					// returns.
					JOptionPane.showMessageDialog(this, "There are no pending transfers to receive", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A TreeSet sorts the transaction numbers as strings before they are listed after
				// the "Select" entry.
				Set<String> lCASData12 = new TreeSet<String>();
				lCASData12.addAll(lMap.keySet());
				jComboBoxTransNo.addItem("Select");
				Iterator<String> lit = lCASData12.iterator();
				while (lit.hasNext()) {
					jComboBoxTransNo.addItem(lit.next());
				}
				jLabelTransNo.setVisible(true);
				jComboBoxTransNo.setVisible(true);
			}

			// SELECT resets the screen to the Transfer-model layout with every optional control
			// hidden.
			if (s.equalsIgnoreCase(" SELECT ")) {
				jLabelSrcDst.setText("");
				jComboBoxSrcDst.removeAllItems();
				jComboBoxSrcDst.setVisible(false);
				jLabelTransNo.setVisible(false);
				jComboBoxTransNo.setVisible(false);
				jTable1.setModel(tableModel);
				HideColumn(2);
				HideColumn(3);
				jBinLookUpButton.setVisible(false);
			}
		} catch (Exception e) {
			Constants.logger.debug("Exception ItemTransfer " + e);
			JOptionPane.showMessageDialog(this, "Transfer is not possible at this time due to connectivity issues.", "[POS System] Error ",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Fills the destination combo with one entry per location in the form "Name [ ID - id ][tag]",
	 * using S for stores, W for warehouses and column 2 of each row of the third list as its tag.
	 * transferItems parses the ID and tag back out of this text, so the format must stay in step
	 * with that parser.
	 */
	private void populateCombos(ArrayList storeList, ArrayList warehouseList, ArrayList VSWList, String currentStore) {

		jComboBoxSrcDst.removeAllItems();
		// A TreeSet orders entries alphabetically by the whole text and drops identical entries.
		Set storeset = new TreeSet();
		if (storeList != null && storeList.size() > 0) {
			for (int lCount = 0; lCount < storeList.size(); lCount++) {
				// Each store row is {id, name}; the current store is skipped so a store cannot
				// transfer to itself. For {"12","Main"} the entry is "Main [ ID - 12 ][S]".
				if (!((String[]) storeList.get(lCount))[0].equals(currentStore)) {
					storeset.add(((String[]) storeList.get(lCount))[1] + " [ ID - " + ((String[]) storeList.get(lCount))[0] + " ][S]");
				}
			}
		}
		if (warehouseList != null && warehouseList.size() > 0) {
			for (int lCount = 0; lCount < warehouseList.size(); lCount++) {
				storeset.add(((String[]) warehouseList.get(lCount))[1] + " [ ID - " + ((String[]) warehouseList.get(lCount))[0] + " ][W]");
			}
		}
		if (VSWList != null && VSWList.size() > 0) {
			for (int lCount = 0; lCount < VSWList.size(); lCount++) {
				storeset.add(((String[]) VSWList.get(lCount))[1] + " [ ID - " + ((String[]) VSWList.get(lCount))[0] + " ][" + ((String[]) VSWList.get(lCount))[2] + "]");
			}
		}
		if (storeset != null && !storeset.isEmpty()) {
			Iterator it = storeset.iterator();
			while (it.hasNext()) {
				jComboBoxSrcDst.addItem(it.next());
			}
		}

	}

	private void jTextAreaRemarksMouseClicked(MouseEvent evt) {
		setKeyPadData(jTextAreaRemarks);
	}

	private void jScrollPane1MouseClicked(MouseEvent evt) {

	}

	private void jTextAreaRemarksKeyPressed(KeyEvent evt) {

	}

	/**
	 * Hides a column by forcing both its minimum and maximum width to 0 in the table and header
	 * column models; the column stays in the model.
	 */
	private void HideColumn(int iColumn) {
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}

	/**
	 * Shows a hidden column at a fixed 200-pixel width.
	 */
	private void ShowColumn(int iColumn) {
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(200);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(200);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(200);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(200);
	}

	/**
	 * Centers the text of one column with a fresh renderer.
	 */
	private void AlignColumn(int iColumn) {
		DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
		tcrColumn.setHorizontalAlignment(SwingConstants.CENTER);
		jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
	}

	/**
	 * Clears columns 0 to 2 of every row, leaving serial numbers in column 3 as they are.
	 */
	private void clearData() {
		// editCellAt on row -1 makes the table stop any edit in progress without starting a new
		// one, so an open editor cannot write its old text back over the cleared cell.
		jTable1.editCellAt(-1, 0);
		for (int i = 0; i < jTable1.getRowCount(); i++) {
			jTable1.setValueAt("", i, 0);
			jTable1.setValueAt("", i, 1);
			jTable1.setValueAt("", i, 2);
		}

	}
	/**
	 * Every handler that starts with the session check sends the user to the login screen and
	 * closes this frame once the session has timed out.
	 */
	private void jTable1MousePressed(java.awt.event.MouseEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// The item ID is recorded only while the Receive model is active, since only Receive
			// offers the bin lookup that reads it.
			if (jTable1.getModel().equals(tableModel2)) {
				ItemId = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}
	/**
	 * A click on the bin column opens the keyboard for that cell; a double-click on the Serial
	 * Info column opens the serial prompt for the row's item when it has a quantity and a
	 * serialization level of "1" or "2".
	 */
	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			int lCol = jTable1.getSelectedColumn();
			if (lCol == 2) {
				int lRow = jTable1.getSelectedRow();
				setTableKeyPadData(lRow, lCol);
			}
			if(evt.getClickCount() == 2 && lCol==4 ){
				int lRow = jTable1.getSelectedRow();
				// Each item can have only one serial prompt entry; a second double-click on an
				// item already in serialPromptList only shows a message.
				if(serialPromptList!=null){
					for (int i = 0; i < serialPromptList.size(); i++) {
						String strItemID=serialPromptList.get(i).getItemID();
						String strTableItem=jTable1.getValueAt(lRow, 0).toString();
						if(strItemID.equalsIgnoreCase(strTableItem)){
							JOptionPane.showMessageDialog(this, "Serial info is already entered");
							return;
						}
					}
				}
				String serializationLevel="";
				ItemTableHandler itemTableHandler= new ItemTableHandler();
				serializationLevel=itemTableHandler.getItemSerialLevel(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
				if(serializationLevel!=null){
					// Level "2" is enforced later by transferItems and by Cancel, which deletes
					// the row; level "1" only offers the prompt. "4" is passed as the prompt
					// configuration type.
					if(!jTable1.getValueAt(lRow, 1).toString().equalsIgnoreCase("") && (serializationLevel.equalsIgnoreCase("2") || serializationLevel.equalsIgnoreCase("1"))){
						displaySerializationPrompt("4",jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(),lRow);
					}
				}

			}



		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}



	/**
	 * Builds the serial prompt window for one item. The configuration row is a flat String[] in
	 * which index 0 is skipped and each triple starting at j = 1, 4, 7, … holds an enabled flag, a
	 * compulsory flag and a label. Enabled slots become a label and a text field, two per line;
	 * disabled slots still add an off-screen text field so Save sees every slot. Save and Cancel
	 * close the window.
	 */
	public void displaySerializationPrompt(String salesType,String strItemID,int lRow) {
		jFrameSerialPrompt = new JFrame();
		strItemIDForCheck=strItemID;

		ItemTableHandler itemTableHandler= new ItemTableHandler();
		ArrayList arrayList=null;
		// Configuration for the given type is tried first, then the configuration stored under
		// "0".
		arrayList=itemTableHandler.getSerializationPrompt(salesType+"");
		if(arrayList==null){
			arrayList=itemTableHandler.getSerializationPrompt("0");
		}

		if(arrayList!=null){
			this.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
			jFrameSerialPrompt.setTitle("[POS] Set Serialization to Item");
			jFrameSerialPrompt.setResizable(false);
			jPanelSerialization.setLayout( null );
			jPanelSerialization.setBorder( javax.swing.BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.RAISED ) );
			// Only the first configuration row is used.
			String[] serializeDetails=(String[]) arrayList.get(0);
			// y is the top of the current line of fields; fieldCounter counts fields placed on
			// that line, 1 for the left pair and 2 for the right pair.
			int y=60;
			int fieldCounter=0;
			JLabel header = new JLabel("Serialization Prompt ");
			header.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
			jPanelSerialization.add(header);
			header.setBounds(250, 20, 250, 19);
			// With a 49-element array the triples start at j = 1, 4, …, 46, so the last one reads
			// indexes 46 to 48.
			for (int j = 1; j < serializeDetails.length; j+=3) {
				if(serializeDetails[j]!=null){
					// A slot whose enabled flag is "1" is drawn; any other non-null flag falls
					// through to the hidden field below.
					if(serializeDetails[j].equals("1")){
						fieldCounter++;
						JLabel jLableSerializationName_j=null;
						String checkArray[]=new String[3];
						// The left pair uses x = 20 for the label and x = 300 for the field.
						if(fieldCounter==1){
							jLableSerializationName_j = new JLabel();
							// Compulsory slots get " * " after the label; for flags
							// "1","1","Serial No" the label reads "Serial No * ".
							if(serializeDetails[j+1].equals("1")){
								jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
							}else{
								jLableSerializationName_j.setText(serializeDetails[j+2]);
							}

							jLableSerializationName_j.setName("JL_"+j);
							jLableSerializationName_j.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
							jPanelSerialization.add(jLableSerializationName_j);
							jLableSerializationName_j.setBounds(20, y, 250, 19);


							checkArray[2]=serializeDetails[j+2];

							final JTextField jTextFieldSerializationValue_j = new JTextField();
							jTextFieldSerializationValue_j.setName("JT_"+j);
							jTextFieldSerializationValue_j.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
							jPanelSerialization.add(jTextFieldSerializationValue_j);
							jTextFieldSerializationValue_j.setBounds(300, y, 200, 24);

							// The lookup name is the label without the star: "Serial No * " is cut
							// at "*" and trimmed to "Serial No".
							String strConfName=jLableSerializationName_j.getText();
							if(strConfName.contains("*")){
								strConfName=strConfName.substring(0,strConfName.indexOf("*"));
							}
							strConfName=strConfName.trim();
							// A non-empty stored value for this item is shown and locked, so it
							// cannot be edited here.
							String strCheckValue=itemTableHandler.getValueToSet(strConfName, strItemID);
							if(!strCheckValue.equalsIgnoreCase("")){
								jTextFieldSerializationValue_j.setText(strCheckValue+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							// Slot 34 is locked to the item ID, slot 43 to the item's vendor name
							// and slot 46 to its vendor licence number.
							if(j==34){
								jTextFieldSerializationValue_j.setText(strItemID+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							if(j==43){
								jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorName(strItemID)+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							if(j==46){
								jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorLicensenumber(strItemID)+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							// Field name "JT_<j>" links the compulsory entry to the text field;
							// "JC_<j>_<flag>" carries the compulsory flag as its third part after
							// splitting on "_".
							checkArray[0]="JT_"+j;
							checkArray[1]="JC_"+j+"_"+serializeDetails[j+1];
							checkCompulsory.add(checkArray);
							componentsList.add(jTextFieldSerializationValue_j);
						}else if(fieldCounter==2){
							jLableSerializationName_j = new JLabel();
							if(serializeDetails[j+1].equals("1")){
								jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
							}else{
								jLableSerializationName_j.setText(serializeDetails[j+2]);
							}

							jLableSerializationName_j.setName("JL_"+j);
							jLableSerializationName_j.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
							jPanelSerialization.add(jLableSerializationName_j);
							jLableSerializationName_j.setBounds(540, y, 250, 19);


							checkArray[2]=serializeDetails[j+2];

							final JTextField jTextFieldSerializationValue_j = new JTextField();
							jTextFieldSerializationValue_j.setName("JT_"+j);
							jTextFieldSerializationValue_j.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
							jPanelSerialization.add(jTextFieldSerializationValue_j);
							jTextFieldSerializationValue_j.setBounds(700, y, 200, 24);

							String strConfName=jLableSerializationName_j.getText();
							if(strConfName.contains("*")){
								strConfName=strConfName.substring(0,strConfName.indexOf("*"));
							}
							strConfName=strConfName.trim();
							String strCheckValue=itemTableHandler.getValueToSet(strConfName, strItemID);
							if(!strCheckValue.equalsIgnoreCase("")){
								jTextFieldSerializationValue_j.setText(strCheckValue+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							if(j==34){
								jTextFieldSerializationValue_j.setText(strItemID+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							if(j==43){
								jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorName(strItemID)+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							if(j==46){
								jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorLicensenumber(strItemID)+"");
								jTextFieldSerializationValue_j.setEnabled(false);
							}
							checkArray[0]="JT_"+j;
							checkArray[1]="JC_"+j+"_"+serializeDetails[j+1];
							checkCompulsory.add(checkArray);
							componentsList.add(jTextFieldSerializationValue_j);

							// A right-column field that was not prefilled opens the on-screen
							// keyboard when clicked.
							if(jTextFieldSerializationValue_j.isEnabled()==true){
								jTextFieldSerializationValue_j.addMouseListener( new java.awt.event.MouseAdapter(){
									public void mouseClicked(java.awt.event.MouseEvent evt){
										setKeyBoardData(jTextFieldSerializationValue_j);
									}

								});
							}
						}
						// After the right pair the next fields start 40 pixels lower, back at the
						// left position.
						if(fieldCounter==2){
							y+=40;
							fieldCounter=0;
						}
					}else{
						JTextField jTextFieldSerializationValue_j = new JTextField();
						JTextField jTextFieldSerializationValueTemp = new JTextField();
						jTextFieldSerializationValue_j.setName("JT_"+j);
						componentsList.add(jTextFieldSerializationValue_j);
					}
				}
			}

			// Quantity row and buttons are placed below the last line of fields.
			jlabelQty.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
			jPanelSerialization.add(jlabelQty);
			jlabelQty.setBounds(20, y+40, 200, 24);

			// The quantity shown is the table's quantity for the row; Save compares the count of
			// serial numbers with this text.
			jtextQty.setText(jTable1.getValueAt(lRow, 1).toString());
			jtextQty.setEditable(false);
			jPanelSerialization.add(jtextQty);
			jtextQty.setBounds(300, y+40, 200, 24);

			JButton jButtonSave = new JButton();

			jButtonSave.setText("Save");
			jButtonSave.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
			jPanelSerialization.add(jButtonSave);
			jButtonSave.setBounds(300, y+80, 150, 50);
			jButtonSave.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt){
					jButtonSave1ActionPerformed(evt);

				}
			});



			JButton jButtonCancel = new JButton();
			jButtonCancel.setText("Cancel");
			jButtonCancel.setFont(new java.awt.Font( "Arial", Font.BOLD, 16 ));
			jPanelSerialization.add(jButtonCancel);
			jButtonCancel.setBounds(500, y+80, 150, 50);
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt){
					jButtonCancelActionPerformed(evt);
				}
			});

			// Window height is the final y plus 190 pixels for the quantity row, the buttons and
			// the frame border.
			y+=190;

			jFrameSerialPrompt.setLocation(40, 40);
			jFrameSerialPrompt.add(jPanelSerialization);
			// The window is 920 pixels wide and its height follows the number of field lines.
			jFrameSerialPrompt.setSize(920, y);
			jFrameSerialPrompt.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
			jFrameSerialPrompt.setVisible(true);

			jFrameSerialPrompt.setAlwaysOnTop(true);
		}

	}



	/**
	 * Closes the serial prompt. For an item with serialization level "2" the selected table row is
	 * removed entirely, because such an item cannot be transferred without serial information.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt) {
		ItemTableHandler itemTableHandler= new ItemTableHandler();
		String serializationLevel="";
		serializationLevel=itemTableHandler.getItemSerialLevel(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
		// The level is read for the currently selected row, which is the row whose Serial Info
		// cell was double-clicked.
		if(serializationLevel.equalsIgnoreCase("2")){
			int index = jTable1.getSelectedRow();
			((DefaultTableModel) jTable1.getModel()).removeRow(index);
			jFrameSerialPrompt.dispose();
			jPanelSerialization.removeAll();
			jFrameSerialPrompt.removeAll();
			jFrameSerialPrompt=null;
			return;
		}
		// Other levels just close the window and empty the shared panel.
		jFrameSerialPrompt.dispose();
		jPanelSerialization.removeAll();
		jFrameSerialPrompt.removeAll();
		jFrameSerialPrompt=null;
	}

	/**
	 * Saves the serial prompt. It first checks each compulsory field, then copies every prompt
	 * field into a new SerialPromptInfo by slot number and appends it to serialPromptList. Slot 1
	 * holds comma-separated serial numbers, none of which may already be sold, and their count
	 * must equal the quantity. When the session has timed out the click is ignored.
	 */
	private void jButtonSave1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// Entries whose compulsory flag is "1" must have text; the first empty one shows a
			// message and stops the save.
			for (int i = 0; i < checkCompulsory.size(); i++) {
				String[] comPulsoryObj=(String[]) checkCompulsory.get(i);
				// "JC_7_1" splits into {"JC", "7", "1"}, so index 2 is the compulsory flag.
				String[] compulsory=comPulsoryObj[1].split("_");
				if (compulsory[2].equals("1")) {
					boolean value =chekWithExistingFields(comPulsoryObj[0],comPulsoryObj[2]);
					if (!value) {
						return;
					}
				}
			}
			// A new entry is created for each Save so earlier saved entries are not changed.
			serialPromptInfo=new SerialPromptInfo();

			// The user, register, customer name, type and item fields are set again on every
			// iteration; the values do not change between iterations.
			for (Component component : componentsList) {
				serialPromptInfo.setUserId(UserManagement.getInstance().getCurrentUserID());
				serialPromptInfo.setRegisterId(UserManagement.getInstance().getRegisterID());
				serialPromptInfo.setCustomerName("");
				// The second call overwrites the first, so the stored transaction type ends up as
				// "1".
				serialPromptInfo.setTransaction_type("2");
				serialPromptInfo.setItemID(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
				serialPromptInfo.setTransaction_type("1");
				JTextField jTextField=(JTextField) component;
				// "JT_43" splits into {"JT", "43"}, and the number selects which field of the
				// entry receives the text.
				String[] objId=jTextField.getName().split("_");
				// Slot 1 is the serial number list.
				if(objId[1].equals("1")){
					ItemTableHandler itemTableHandler=new ItemTableHandler();
					String strAcualQty=jtextQty.getText();
					// Decimal quantities are cut to their integer part before comparing: "3.00"
					// becomes 3.
					if(strAcualQty.contains(".")){
						Double a=Double.parseDouble(strAcualQty);
						strAcualQty=a.intValue()+"";
					}
					String strSerailNoEntered=jTextField.getText();
					// "A1,A2,A3" gives three serial numbers, each checked against sold items
					// before the count check.
					String strArray[]=strSerailNoEntered.split(",");
					for (int i = 0; i < strArray.length; i++) {
						// A non-null result means that serial number was already sold for this
						// item, and the save stops.
						String itemIdSold=itemTableHandler.isItemSold(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString(), strArray[i]);
						if(itemIdSold!=null){
							JOptionPane.showMessageDialog(this, "Item "+ jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()  +
									" With serial number " + strArray[i] +   " is already sold. Please enter a serial number available on hand.","[POS System ]Error", JOptionPane.WARNING_MESSAGE);
							return;
						}
					}
					// Quantity 3 with "A1,A2" fails here, while quantity 3 with "A1,A2,A3" passes.
					if(Integer.parseInt(strAcualQty)!=strArray.length){
						JOptionPane.showMessageDialog(this,"Quantity and serial numbers should be the same", "[POS System ]Error",JOptionPane.WARNING_MESSAGE);
						return;
					}
					serialPromptInfo.setItemSerialNo(jTextField.getText());
				}
				// Slots 4, 7, …, 31 map in order to Field1 to Field10.
				if(objId[1].equals("4")){
					serialPromptInfo.setField1(jTextField.getText());
				}
				if(objId[1].equals("7")){
					serialPromptInfo.setField2(jTextField.getText());
				}
				if(objId[1].equals("10")){
					serialPromptInfo.setField3(jTextField.getText());
				}
				if(objId[1].equals("13")){
					serialPromptInfo.setField4(jTextField.getText());
				}
				if(objId[1].equals("16")){
					serialPromptInfo.setField5(jTextField.getText());
				}
				if(objId[1].equals("19")){
					serialPromptInfo.setField6(jTextField.getText());
				}
				if(objId[1].equals("22")){
					serialPromptInfo.setField7(jTextField.getText());
				}
				if(objId[1].equals("25")){
					serialPromptInfo.setField8(jTextField.getText());
				}
				if(objId[1].equals("28")){
					serialPromptInfo.setField9(jTextField.getText());
				}

				if(objId[1].equals("31")){
					serialPromptInfo.setField10(jTextField.getText());
				}

				// Slots 43 and 46 hold the prefilled vendor name and licence; slot 34, the item
				// ID, has no setter of its own.
				if(objId[1].equals("43")){
					serialPromptInfo.setVendorName(jTextField.getText());
				}

				if(objId[1].equals("46")){
					serialPromptInfo.setVendorLicence(jTextField.getText());
				}
			}

			// The static list is created on the first save.
			if(serialPromptList!=null){
				serialPromptList.add(serialPromptInfo);
			}else{
				serialPromptList=new ArrayList<SerialPromptInfo>();
				serialPromptList.add(serialPromptInfo);
			}


			jFrameSerialPrompt.setVisible(false);
			jFrameSerialPrompt.dispose();
			// Both lists are emptied so the next prompt starts without this prompt's fields and
			// compulsory checks.
			componentsList.removeAll(componentsList);
			checkCompulsory.removeAll(checkCompulsory);
			jPanelSerialization.removeAll();
			jFrameSerialPrompt.removeAll();
			jFrameSerialPrompt=null;
		}
	}


	/**
	 * Finds the first prompt component whose name equals the given name and reports whether it has
	 * text; an empty field shows a message naming fieldName, takes focus and returns false. A name
	 * matching no component returns true.
	 */
	public boolean chekWithExistingFields(String name,String fieldName){
		java.awt.Component[] components = jPanelSerialization.getComponents();

		for(int i = 0; i < components.length; i++){
			System.out.println("components[i].getName() : "+i +" : "+components[i].getName());
			// Only named components count; labels are named "JL_<j>", so only text fields can
			// match a "JT_<j>" name.
			if(components[i].getName()!=null && components[i].getName().equals(name)) {
				JTextField sample = (JTextField)components[i];
				if(sample.getText().equals("") && sample.getText().isEmpty()){
					JOptionPane.showMessageDialog(this, "Please enter the value of the field "+fieldName, "[POS System] Error", JOptionPane.ERROR_MESSAGE);
					components[i].requestFocus();
					return false;
				}else{
					return true;
				}
			}
		}
		// Reached only when no component carries the name.
		return true;
	}


	/**
	 * Clear resets the type to SELECT, empties the remarks, item IDs and quantities, and empties
	 * the shared serial prompt list in place.
	 */
	private void jButtonClearActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			try {
				// Selecting index 0 goes through the Type combo's action listener, so the table is
				// also cleared and switched back to the Transfer model.
				jComboBoxType.setSelectedIndex(0);
				jTextAreaRemarks.setText(null);
				// Stops any edit in progress so the open editor does not write its text back over
				// the cleared cell.
				jTable1.editCellAt(-1, 0);
				for (int i = 0; i < jTable1.getRowCount(); i++) {

					jTable1.setValueAt("", i, 0);
					jTable1.setValueAt("", i, 1);

				}
				// The list is emptied rather than set to null, so other holders of this static
				// list see it empty too.
				if(serialPromptList!=null)
				{
					serialPromptList.removeAll(serialPromptList);
				}
			} catch (Exception _ex) {
				Constants.logger.debug("Clear Button Exception" + _ex);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Binds the keyboard to a text field and places it at this frame's top-left corner.
	 */
	public void setData(JTextField field) {

		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);

	}

	/**
	 * Opens the bin location lookup for the item recorded by the last row press, at most one
	 * lookup at a time.
	 */
	private void jBinLookUpButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (isBinLookUpPopUpOpen == false) {

				// ItemId is set only by a row press while the Receive model is active, so an item
				// must be picked in Receive mode first.
				if (ItemId != null && ItemId.trim().length() > 0) {
					JFrameBinLocLookUp bin = new JFrameBinLocLookUp("Receive", this);
					isBinLookUpPopUpOpen = true;
				} else {
					JOptionPane.showMessageDialog(this, "First select any item from the table ", "[POS System] Info ", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Back: every branch resets the parent's submitFlag, shows the parent full-screen and disposes
	 * this frame, so the outcome is the same whichever branch runs.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// FormName must be non-null here, since equals is called on it directly.
			if (FormName.equals("JFrameMenuUtils")) {
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			}
			else if (flag != true && !FormName.equals("JFrameHotKeys")) {
				if (strTransactionNumber != null && FormName.equals("JFrameMenuUtils")) {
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
	 * Builds the USB-layout receipt. The header comes from positions 0 to 4 of the given list
	 * (transaction number, date, venue, transferred by, transferred to), the layout
	 * getReceiptStringForTransfer also returns. Item lines come from the comma-joined static
	 * strings on ExternalRequestProcessor. The returned list holds "", transferred by, venue,
	 * transaction number, date, the input list and, at index 6, the receipt text.
	 */
	public ArrayList getUSBReceiptStringForTransfer1(ArrayList receiptList)
	{ System.out.println("inside getReceiptStringForTransfer1");
	String description = "";
	String itemId = "";
	String supplier = "";
	String quantity = "";
	String price = "";
	String fromStore = null;
	String toStore = null;
	String toWarehouse = null;
	String fromWarehouse = null;
	float totalPrice = 0;
	float totalQty = 0;
	ArrayList list = new ArrayList();




	Miscellaneous misc = null;
	misc = Miscellaneous.getInstance();


	// Receipt text uses CRLF line endings throughout.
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

	// Walks the list only to print each element to standard output.
	Iterator it = receiptList.iterator();
	while(it.hasNext()){

		System.out.println("Array list item is : "+it.next());
	}
	strRcptBuffer.append("Merchandise Transfer Receipt");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");

	strRcptBuffer.append("Transaction Number ");
	strRcptBuffer.append("\t");
	// The transaction number sits at position 0 of the list.
	strRcptBuffer.append(receiptList.get(0));
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");

	strRcptBuffer.append("Date :");

	strRcptBuffer.append(receiptList.get(1));
	System.out.println("inside usb transfer 111");
	strRcptBuffer.append("\r\n");

	strRcptBuffer.append("Venue :");
	strRcptBuffer.append(receiptList.get(2));
	System.out.println("inside usb transfer 111222");
	strRcptBuffer.append("\r\n");

	strRcptBuffer.append("Event : _______________");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");

	strRcptBuffer.append("Transferred By : ");
	strRcptBuffer.append(receiptList.get(3));
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("Transferred To : ");
	strRcptBuffer.append(receiptList.get(4));

	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");
	System.out.println(strRcptBuffer.toString());
	// Column header: "Item #" plus 10 spaces fills 16 characters, matching the item ID padding
	// used for each line.
	strRcptBuffer.append("Item #");

	for (int i = 0; i < 10; i++)
		strRcptBuffer.append(" ");

	strRcptBuffer.append("Description");

	for (int i = 0; i < 5; i++)
		strRcptBuffer.append(" ");

	strRcptBuffer.append("Qty");

	for (int i = 0; i < 9; i++)
		strRcptBuffer.append(" ");

	strRcptBuffer.append("\r\n");


	// The five strings are split in parallel, so position n in each array describes the same item.
	String[] itemIdArr = ExternalRequestProcessor.jftId.split(",");
	String[] suppArr = ExternalRequestProcessor.jftVendor.split(",");
	String[] descArr = ExternalRequestProcessor.jftName.split(",");
	String[] qtyArr = ExternalRequestProcessor.jftQty.split(",");
	String[] priceArr = ExternalRequestProcessor.jftPrice.split(",");

	// Index 0 of each split is skipped: if jftId is ",100,200" the split gives "", "100", "200"
	// and lines are printed for 100 and 200.
	for (int lCount = 1; lCount < itemIdArr.length; lCount++) {

		itemId = itemIdArr[lCount];
		supplier = suppArr[lCount];
		description = descArr[lCount];
		quantity = qtyArr[lCount];
		price = priceArr[lCount];

		// Price and quantity must parse as floats, and totalQty is printed in float form, for
		// example 5.0.
		totalPrice += Float.parseFloat(price);
		totalQty += Float.parseFloat(quantity);




		// Item IDs are padded to 16 characters; an ID of 16 characters or more gets no padding.
		strRcptBuffer.append(itemId);
		for (int i = 0; i < 16 - itemId.length(); i++)
			strRcptBuffer.append(" ");

		if (supplier == null)
			supplier = "";



		// Descriptions longer than 14 characters become their first 13 plus "..": "Blue Widget Set
		// XL" turns into "Blue Widget S..", 15 characters.
		if (description.length() > 14) {
			description = description.substring(0, 13);
			description = description + "..";
		}
		// Padding after the description depends on its length: 14 gets 2 spaces, 13 gets 4, 12
		// gets 5, 11 gets 7, and any other length is padded to 16, so the 15-character cut form
		// gets 1 space.
		strRcptBuffer.append(description);
		if (description.length() == 14) {
			for (int i = 0; i < 16 - description.length(); i++)
				strRcptBuffer.append(" ");
		} else if (description.length() == 13) {
			for (int i = 0; i < 17 - description.length(); i++)
				strRcptBuffer.append(" ");
		} else if (description.length() == 12) {
			for (int i = 0; i < 17 - description.length(); i++)
				strRcptBuffer.append(" ");
		} else if (description.length() == 11) {
			for (int i = 0; i < 18 - description.length(); i++)
				strRcptBuffer.append(" ");
		} else {
			for (int i = 0; i < 16 - description.length(); i++)
				strRcptBuffer.append(" ");
		}
		// The spaces after the quantity shrink as the description grows: 12 minus the quantity
		// length for 11 characters or for the default case, 11 for 12, and 10 for 13 or 14.
		strRcptBuffer.append(quantity);
		if (description.length() == 11) {
			for (int i = 0; i < 12 - quantity.length(); i++)
				strRcptBuffer.append(" ");
		} else if (description.length() == 12) {
			for (int i = 0; i < 11 - quantity.length(); i++)
				strRcptBuffer.append(" ");
		} else if (description.length() == 13) {
			for (int i = 0; i < 10 - quantity.length(); i++)
				strRcptBuffer.append(" ");
		} else if (description.length() == 14) {
			for (int i = 0; i < 10 - quantity.length(); i++)
				strRcptBuffer.append(" ");
		} else {
			for (int i = 0; i < 12 - quantity.length(); i++)
				strRcptBuffer.append(" ");
		}


		strRcptBuffer.append("\r\n");

		description = "";
		itemId = "";
		supplier = "";
		quantity = "";
		price = "";

		// The static strings are reset after a line is written; the arrays were split beforehand,
		// so the remaining lines still print, and the next call starts from empty strings.
		ExternalRequestProcessor.jftId = "";
		ExternalRequestProcessor.jftVendor = "";
		ExternalRequestProcessor.jftName = "";
		ExternalRequestProcessor.jftQty = "";
		ExternalRequestProcessor.jftPrice = "";
	}
	// "TOTALS" plus 26 spaces puts the total quantity under the Qty column.
	strRcptBuffer.append("TOTALS");
	for (int i = 0; i < 26; i++)
		strRcptBuffer.append(" ");

	strRcptBuffer.append(totalQty);

	for (int i = 0; i < 18 - String.valueOf(totalQty).length(); i++)
		strRcptBuffer.append(" ");



	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");

	strRcptBuffer.append("Pulled By : ");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("__________________");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("Received By :");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("__________________");
	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("Warehouse Staff");
	strRcptBuffer.append("\r\n\r\n");
	// Index 6 of the returned list holds the receipt text that the caller prints.
	list.add("");
	list.add(receiptList.get(3));
	list.add(receiptList.get(2));
	list.add(receiptList.get(0));
	list.add(receiptList.get(1));
	list.add(receiptList);
	list.add(strRcptBuffer.toString());
	return list;

	}

	// Escapes a value for use inside a single-quoted SQL literal.
	private static String escapeSqlValue(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Builds the standard receipt for a stored transfer from the local database. With no transfer
	 * type given, the type is derived from which source and destination IDs the transfer row
	 * carries. The header query gives source name, destination name, venue name and date, and the
	 * item query gives one line per item. Returns the transaction number, date, venue, source,
	 * destination, the item rows and, at index 6, the receipt text.
	 */
	public ArrayList getReceiptStringForTransfer(String transNumber, String transType)
	{

		System.out.println("inside getUsbReceiptStringForTransfer"+transNumber);
		String description = "";
		String itemId = "";
		String supplier = "";
		String quantity = "";
		String price = "";
		String fromStore = null;
		String toStore = null;
		String toWarehouse = null;
		String fromWarehouse = null;
		float totalPrice = 0;
		float totalQty = 0;
		ArrayList list = new ArrayList();




		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();


		String strQuery = "";

		// Only a null or empty type triggers the lookup; a caller-supplied type is used as given.
		if (transType == null || transType.length() == 0) {

			// Result row: from store, from warehouse, to store, to warehouse.
			String lQuery = "SELECT fromstore,fromwarehouseid,tostoreid,towarehouseid from inventorytransfer i where transactionnumber = '"+escapeSqlValue(transNumber)+"'";
			ArrayList infoList=Merch.executeQuery(lQuery);
			if(infoList!=null && infoList.size()>0){
				fromStore = ((String[])infoList.get(0))[0];
				fromWarehouse = ((String[])infoList.get(0))[1];
				toStore = ((String[])infoList.get(0))[2];
				toWarehouse = ((String[])infoList.get(0))[3];
				// The four checks run in order and later matches overwrite earlier ones; with
				// fromWarehouse "3" and toStore "7" only the last matches, giving "
				// Warehouse-Store ".
				if(fromStore!=null && fromStore.length()>0 && toStore!=null && toStore.length()>0)
					transType=" Store-Store ";
				if(fromStore!=null && fromStore.length()>0 && toWarehouse!=null && toWarehouse.length()>0)
					transType=" Store-Warehouse ";
				if(fromWarehouse!=null && fromWarehouse.length()>0 && toWarehouse!=null && toWarehouse.length()>0)
					transType=" Warehouse-Warehouse ";
				if(fromWarehouse!=null && fromWarehouse.length()>0 && toStore!=null && toStore.length()>0)
					transType=" Warehouse-Store ";
			}
		}

		// "Store" and "Warehouse" are the values transferItems uses for lTransferType; the four
		// spaced values come from the lookup above, and comparisons ignore case.
		if (transType.equalsIgnoreCase("Store"))
			strQuery = "select s.Name,s1.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,"
					+ "inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and "
					+ "it.TransactionNumber= intr.TransactionNumber " + "and it.TransactionNumber=";
		if (transType.equalsIgnoreCase("Warehouse"))
			strQuery = "select s.Name,wh.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,"
					+ "inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID "
					+ "and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber "
					+ "and it.TransactionNumber=";

		if (transType.equalsIgnoreCase(" Warehouse-Warehouse ")) {
			strQuery = "select wh.Name,wh1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,"
					+ "inventorytransactions intr,warehouse wh1,warehouse wh,venue v where it.FromWarehouseID=wh.WarehouseID and "
					+ "it.toWarehouseID=wh1.WarehouseID and v.VenueID=wh.VenueID and it.TransactionNumber= intr.TransactionNumber "
					+ "and it.TransactionNumber = ";
		}
		if (transType.equalsIgnoreCase(" Warehouse-Store ")) {
			strQuery = "select wh.Name,s.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,"
					+ "inventorytransactions intr,store s,warehouse wh,venue v where it.FromWarehouseID=wh.WarehouseID and it.ToStoreID=s.StoreID "
					+ "and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber " + "and it.TransactionNumber=";
		}

		if (transType.equalsIgnoreCase(" Store-Warehouse ")) {
			strQuery = "select s.Name,wh.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,"
					+ "inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID "
					+ "and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber " + "and it.TransactionNumber=";
		}

		if (transType.equalsIgnoreCase(" Store-Store ")) {
			strQuery = "select s.Name,s1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,"
					+ "inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and "
					+ "v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber " + "and it.TransactionNumber=";
		}



		// Every variant of the header query ends with the transaction number comparison, so the
		// escaped number is appended once here.
		strQuery += "'" + escapeSqlValue(transNumber) + "'";



		ArrayList dataList = Merch.executeQuery(strQuery);



		// Each item row is ID, supplier, name, quantity and selling price times quantity rounded
		// to 2 places.
		strQuery = "SELECT it.ItemID,i.SupplierName,i.Name, it.Quantity,round((i.sellingPrice*it.Quantity),2) Price FROM inventoryitemdetails it,item i where i.itemID = it.itemID and it.TransactionNumber = ";


		strQuery = strQuery + "'" + escapeSqlValue(transNumber) + "'";
		ArrayList ItemDetList = Merch.executeQuery(strQuery);





		// Receipt text is rebuilt from scratch on each call and uses CRLF line endings.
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
		// Indents the title by 11 spaces; the USB branch adds 5 more before its title.
		for (int i = 0; i < 11; i++)
			strRcptBuffer.append(" ");



		// The two branches differ only in title indent and in the tabs before the transaction
		// number, one for USB and four otherwise.
		if(PosPrinterPort.equals("USB")){
			strRcptBuffer.append("     Merchandise Transfer Receipt");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Transaction Number");
			strRcptBuffer.append("\t");
			strRcptBuffer.append(transNumber);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Date :");

			// The header row is {source, destination, venue, date}, so the date is element 3 and
			// the venue element 2.
			strRcptBuffer.append(((String[] )dataList.get(0))[3]);
			System.out.println("inside usb transfer 111");
			strRcptBuffer.append("Venue :"+((String[] )dataList.get(0))[2]);
			System.out.println("inside usb transfer 111222");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Event : _____");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Transferred By : ");
			strRcptBuffer.append(((String[] )dataList.get(0))[0]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transferred To : ");
			strRcptBuffer.append(((String[] )dataList.get(0))[1]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}else{
			strRcptBuffer.append("Merchandise Transfer Receipt");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Transaction Number");
			strRcptBuffer.append("\t\t\t\t");
			strRcptBuffer.append(transNumber);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Date :");

			strRcptBuffer.append(((String[] )dataList.get(0))[3]);
			System.out.println("inside usb transfer 111");
			strRcptBuffer.append("Venue :"+((String[] )dataList.get(0))[2]);
			System.out.println("inside usb transfer 111222");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Event : _____");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("Transferred By : ");
			strRcptBuffer.append(((String[] )dataList.get(0))[0]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transferred To : ");
			strRcptBuffer.append(((String[] )dataList.get(0))[1]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}

		// Column header: "Item #" plus 10 spaces fills 16 characters, the width of the item ID
		// padding.
		strRcptBuffer.append("Item #");

		for (int i = 0; i < 10; i++)
			strRcptBuffer.append(" ");

		strRcptBuffer.append("Description");

		for (int i = 0; i < 5; i++)
			strRcptBuffer.append(" ");

		strRcptBuffer.append("Qty");

		for (int i = 0; i < 9; i++)
			strRcptBuffer.append(" ");

		strRcptBuffer.append("\r\n");


		// Both branches below lay item lines out identically.
		for (int lCount = 0; lCount < ItemDetList.size(); lCount++) {

			itemId = ((String[]) ItemDetList.get(lCount))[0];
			supplier = ((String[]) ItemDetList.get(lCount))[1];
			description = ((String[]) ItemDetList.get(lCount))[2];
			quantity = ((String[]) ItemDetList.get(lCount))[3];
			price = ((String[]) ItemDetList.get(lCount))[4];
			if(PosPrinterPort.equals("USB")){
				totalPrice += Float.parseFloat(price);
				totalQty += Float.parseFloat(quantity);




				strRcptBuffer.append(itemId);
				for (int i = 0; i < 16 - itemId.length(); i++)
					strRcptBuffer.append(" ");

				if (supplier == null)
					supplier = "";



				// Descriptions longer than 14 characters become their first 13 plus "..".
				if (description.length() > 14) {
					description = description.substring(0, 13);
					description = description + "..";
				}
				strRcptBuffer.append(description);
				// Description padded to 17 and quantity to 10: "Gloves" gets 11 spaces and a
				// quantity of "2" gets 9.
				for (int i = 0; i < 17 - description.length(); i++)
					strRcptBuffer.append(" ");

				strRcptBuffer.append(quantity);
				for (int i = 0; i < 10 - quantity.length(); i++)
					strRcptBuffer.append(" ");



				strRcptBuffer.append("\r\n");

				description = "";
				itemId = "";
				supplier = "";
				quantity = "";
				price = "";
			}else{
				totalPrice += Float.parseFloat(price);
				totalQty += Float.parseFloat(quantity);




				strRcptBuffer.append(itemId);
				for (int i = 0; i < 16 - itemId.length(); i++)
					strRcptBuffer.append(" ");

				if (supplier == null)
					supplier = "";



				if (description.length() > 14) {
					description = description.substring(0, 13);
					description = description + "..";
				}
				strRcptBuffer.append(description);
				for (int i = 0; i < 17 - description.length(); i++)
					strRcptBuffer.append(" ");

				strRcptBuffer.append(quantity);
				for (int i = 0; i < 10 - quantity.length(); i++)
					strRcptBuffer.append(" ");



				strRcptBuffer.append("\r\n");

				description = "";
				itemId = "";
				supplier = "";
				quantity = "";
				price = "";
			}
		}
		// Both branches print the total quantity the same way, padded to 17 characters.
		if(PosPrinterPort.equals("USB")){
			strRcptBuffer.append("TOTALS");
			for (int i = 0; i < 26; i++)
				strRcptBuffer.append(" ");

			strRcptBuffer.append(totalQty);

			for (int i = 0; i < 17 - String.valueOf(totalQty).length(); i++)
				strRcptBuffer.append(" ");

		}else{
			strRcptBuffer.append("TOTALS");
			for (int i = 0; i < 26; i++)
				strRcptBuffer.append(" ");

			strRcptBuffer.append(totalQty);

			for (int i = 0; i < 17 - String.valueOf(totalQty).length(); i++)
				strRcptBuffer.append(" ");
		}


		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Pulled By : ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("__________________");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Received By :");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("__________________");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Warehouse Staff");
		strRcptBuffer.append("\r\n\r\n");
		// The order of this list is the order getUSBReceiptStringForTransfer1 reads from its
		// input: number, date, venue, from, to.
		list.add(transNumber);
		list.add(((String[] )dataList.get(0))[3]);
		list.add(((String[] )dataList.get(0))[2]);
		list.add(((String[] )dataList.get(0))[0]);
		list.add(((String[] )dataList.get(0))[1]);
		list.add(ItemDetList);
		list.add(strRcptBuffer.toString());
		return list;

	}

	/**
	 * Validates the table and submits it as a transfer or a receive, then records serial numbers
	 * and prints three receipt copies. It returns true only after success, when it has also opened
	 * the utilities menu and disposed this frame. Each failure hides the wait dialog, explains the
	 * problem and returns false; an unexpected exception is logged and also returns false.
	 */
	public boolean transferItems(JFrame dlg) {
		System.out.println("alex vbvbbvc");
		boolean lResult = false;
		int count = 0;
		Item tempItem = null;
		String srcDstId = null;
		String tmpSrcDstId = null;
		String srcId = null;
		String itemId = null;
		String quantity = null;
		String bin = null;
		String remarks = null;
		String userId = null;
		ArrayList iList = new ArrayList();
		ArrayList itemIdList = new ArrayList();
		String lTransferType = null;
		String srcDst = null;
		int index = 0;
		String storeId="";
		String venueId="";
		UserManagement lUserManagement = UserManagement.getInstance();
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();



		ItemTableHandler itemHandler=new ItemTableHandler();
		String[] lRequestData = null;
		try {
			// Looks up the register's store and venue; both are passed with every serial-number
			// update made after a successful call.
			String str="SELECT r.storeid,s.venueid from register r, store s where r.registerid = '"+escapeSqlValue(UserManagement.getInstance().getRegisterID())+"' and r.storeid = s.storeid";
			ArrayList dataList = new ItemTableHandler().getData(
					str);
			if(dataList!=null && dataList.size()>0){
				storeId=((String[] )dataList.get(0))[0];
				venueId=((String[] )dataList.get(0))[1];
			}


			System.out.println("alex gfgfdgfd");

			Employee employee = null;
			employee = UserManagement._employee;
			// The store sent as the transfer source or receive target comes from UserManagement
			// here, not from the register lookup used by the type combo.
			String currentStore = String.valueOf(UserManagement.getStoreId());
			userId = employee.getUserId();
			if (this.jTextAreaRemarks.getText() != null)
				remarks = this.jTextAreaRemarks.getText();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			// Same required settings and optional decryption as in jComboBoxTypeStateChanged.
			Properties lProperties = Constants.posConnectionDetails;
			try {
				if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null
						|| lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null
						|| lProperties.getProperty("server.db.user.name").length() == 0) {
					try {
						dlg.setVisible(false);
					} catch (Exception _ex) {
						Constants.logger.debug("_ex.getMessage" + _ex);
					}
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
					return lResult;
				} else if (lProperties.getProperty("pos.code.active.key") != null
						&& lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
					 System.out.println("alex ssssssss"); serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					 System.out.println("alex oooooooooo");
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
			} finally {
				lProperties = null;
			}

			// Commits any edit in progress so typed text reaches the model before rows are read.
			int eRow = jTable1.getEditingRow();
			int eCol = jTable1.getEditingColumn();
			// Moving the editor to another column and back makes the table stop the current edit:
			// editing (3,0) goes to (3,1) and then back to (3,0). With no edit open, eRow and eCol
			// are -1 and no cell is edited.
			if (eCol == 0) {
				jTable1.editCellAt(eRow, 1);
			} else {
				jTable1.editCellAt(eRow, 0);
			}
			jTable1.editCellAt(eRow, eCol);
			System.out.println("jTable1.getRowCount() : " + jTable1.getRowCount());
			// Rows are taken in table order; a row counts only when it has an item ID and a
			// quantity, and a quantity containing "-" is skipped.
			for (int i = 0; i < jTable1.getRowCount(); i++) {
				System.out.println("jTable1.getValueAt(i, 0) " + jTable1.getValueAt(i, 0));
				System.out.println("jTable1.getValueAt(i, 1) " + jTable1.getValueAt(i, 1));
				System.out.println(" jTable1.getValueAt(i, 2).toString() " + jTable1.getValueAt(i, 2).toString());
				System.out.println("");

				tempItem = new Item();

				if (jTable1.getValueAt(i, 0) != null && jTable1.getValueAt(i, 0).toString().length() > 0
						&& jTable1.getValueAt(i, 1) != null && jTable1.getValueAt(i, 1).toString().length() > 0 
						&& !jTable1.getValueAt(i, 1).toString().contains("-") && validateNumber(jTable1.getValueAt(i, 1).toString())) {
					count++;
					itemId = jTable1.getValueAt(i, 0).toString();
					quantity = jTable1.getValueAt(i, 1).toString();
					bin = jTable1.getValueAt(i, 2).toString();

					// Item data is looked up by item ID; column 11 of the first row is stored as
					// the cost price.
					ArrayList data = itemHandler.getData2("itemId", "itemid", itemId);


					String[] dataArray = (String[]) data.get(0);

					tempItem.setItemID(itemId);
					tempItem.setQuantity(quantity);
					tempItem.setBin(bin);
					// The bin comes from column 2, which is filled only in Receive mode.
					tempItem.setCostPrice(dataArray[11]);
					iList.add(index, tempItem);
					itemIdList.add(index, itemId);
					index++;
					itemId = null;
					quantity = null;
				}
			}

			// At least one valid row is required; otherwise the user is asked for correct values.
			if (iList != null && iList.size() > 0) {

				// Every table row, blank ones included, is checked: an item with serialization
				// level "2" must have a serial prompt entry.
				for (int ii = 0; ii < jTable1.getRowCount(); ii++) {

					String serializationLevel="";
					ItemTableHandler itemTableHandler= new ItemTableHandler();
					serializationLevel=itemTableHandler.getItemSerialLevel(jTable1.getValueAt(ii, 0).toString());
					boolean strCheckFlag=false;
					if(serialPromptList!=null){
						for (int iii = 0; iii < serialPromptList.size(); iii++) {
							String strItemID=serialPromptList.get(iii).getItemID();
							if(strItemID.equalsIgnoreCase(jTable1.getValueAt(ii, 0).toString())){
								strCheckFlag=true;
								break;
							}
						}
					}else{
						strCheckFlag=false;
					}

					if(!strCheckFlag){
						if(serializationLevel!=null && serializationLevel.equalsIgnoreCase("2")){
							JOptionPane.showMessageDialog(this, "Please enter serialization info for "+jTable1.getValueAt(ii, 0).toString()+"", "[POS System] Error ",JOptionPane.INFORMATION_MESSAGE);
							return lResult;
						}
					}
				}


				// Pairs serial entry i with table row i to check the serial count against the
				// quantity; on a mismatch the entry is removed so it can be entered again.
				if(serialPromptList!=null){
					for (int i = 0; i < serialPromptList.size(); i++) {
						itemId=serialPromptList.get(i).getItemID();
						String itemSerialNo=serialPromptList.get(i).getItemSerialNo();
						String strQuantityOnCard=jTable1.getValueAt(i, 1).toString();

						// "A1,A2" against quantity "3.0" gives 2 against 3 and stops the submit.
						String strArray[]=itemSerialNo.split(",");
						Double value=Double.parseDouble(strQuantityOnCard);
						int strInt=value.intValue();
						if(strInt!=strArray.length){
							JOptionPane.showMessageDialog(this, "The quantity and the entered serial numbers should be same for "+itemId+"","[POS System] Error ",JOptionPane.INFORMATION_MESSAGE);
							serialPromptList.remove(i);
							return lResult;
						}
					}

				}

				// A type must be chosen before anything is sent.
				if (jComboBoxType.getSelectedItem().toString().equalsIgnoreCase(" SELECT ")) {
					try {
						dlg.setVisible(false);
					} catch (Exception _ex) {
						Constants.logger.debug("_ex.getMessage" + _ex);
					}
					JOptionPane.showMessageDialog(this, "Please first select type of Transfer", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					return lResult;
				}
				// Transfer: the destination's ID and kind are parsed from the combo text built by
				// populateCombos.
				if (jComboBoxType.getSelectedItem().toString().equalsIgnoreCase(" Transfer ")) {
					tmpSrcDstId = jComboBoxSrcDst.getSelectedItem().toString();
					// " [ ID - " is 8 characters long, so for "Main [ ID - 12 ][S]" the ID is the
					// text up to the next " ]", "12".
					srcDstId = tmpSrcDstId.substring(tmpSrcDstId.indexOf(" [ ID - ") + 8, tmpSrcDstId.indexOf(" ]"));
					// The text inside the last brackets is the kind: S gives Store and W gives
					// Warehouse; any other tag leaves srcDst and the transfer type null.
					if (tmpSrcDstId.substring(tmpSrcDstId.lastIndexOf("[") + 1, tmpSrcDstId.lastIndexOf("]")).trim().equalsIgnoreCase("S"))
						srcDst = "Store";
					if (tmpSrcDstId.substring(tmpSrcDstId.lastIndexOf("[") + 1, tmpSrcDstId.lastIndexOf("]")).trim().equalsIgnoreCase("W"))
						srcDst = "Warehouse";

					srcId = currentStore;

					if (srcDst != null && srcDst.equalsIgnoreCase("Store")) {
						lTransferType = "Store";
					} else if (srcDst != null && srcDst.equalsIgnoreCase("Warehouse")) {
						lTransferType = "Warehouse";
					}
					// Copy of the collected item IDs.
					ArrayList lItemIdList = new ArrayList(itemIdList);


					// Transfer request: 0-3 server database settings, 4 merchant, 5 register, 6
					// source store, 7 destination ID, 8 Store or Warehouse, 9 remarks, 10 user ID,
					// 11 current user.
					lRequestData = new String[12];
					lRequestData[0] = serverDBLocation;
					lRequestData[1] = serverDBName;
					lRequestData[2] = serverDBUserName;
					lRequestData[3] = serverDBPassword;
					lRequestData[4] = lUserManagement.getMerchantID();
					lRequestData[5] = lUserManagement.getRegisterID();
					lRequestData[6] = srcId;
					lRequestData[7] = srcDstId;
					lRequestData[8] = lTransferType;
					lRequestData[9] = remarks;
					lRequestData[10] = userId;
					lRequestData[11] = lUserManagement.getCurrentUser();
					// The final argument true asks for a transfer; the Receive branch passes
					// false.
					HashMap<String, ArrayList> lResultMap = lRequestProcessor.transferAndRecieveItems(iList, lRequestData, true);
					if (lResultMap == null || lResultMap.size() <= 0) {
						try {
							dlg.setVisible(false);
						} catch (Exception _ex) {
							Constants.logger.debug("_ex.getMessage" + _ex);
						}
						JOptionPane.showMessageDialog(this, "Data save unsuccessful ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
					// A non-empty FAILURE list aborts and its first element is shown as the
					// message.
					ArrayList lResultList = lResultMap.get("FAILURE");
					if (lResultList != null && lResultList.size() > 0) {
						try {
							dlg.setVisible(false);
						} catch (Exception _ex) {
							Constants.logger.debug("_ex.getMessage" + _ex);
						}
						JOptionPane.showMessageDialog(this, lResultList.get(0), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
					// The SUCCESS list is kept as receiptList for printing and for the receipt
					// screen opened by the caller.
					lResultList = lResultMap.get("SUCCESS");
					receiptList = lResultList;
					if (lResultList == null || lResultList.size() <= 0) {
						try {
							dlg.setVisible(false);
						} catch (Exception _ex) {
							Constants.logger.debug("_ex.getMessage" + _ex);
						}
						JOptionPane.showMessageDialog(this, "Data save unsuccessful ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
					// Each serial number is stored as its own record under the new transaction
					// number, then removed from the store's serial details.
					if(serialPromptList!=null){
						for (int i = 0; i < serialPromptList.size(); i++) {
							itemId=serialPromptList.get(i).getItemID();
							String itemSerialNo=serialPromptList.get(i).getItemSerialNo();
							String strQuantityOnCard=jTable1.getValueAt(i, 1).toString();
							String strArray[]=itemSerialNo.split(",");
							for(int jj=0;jj<strArray.length;jj++){
								// The same SerialPromptInfo object is updated for each serial
								// number before it is saved.
								SerialPromptInfo serialPromptInfo=serialPromptList.get(i);
								serialPromptInfo.setItemSerialNo(strArray[jj]);
								serialPromptInfo.setTransClassification("1");
								serialPromptInfo.setTransaction_No(((String) receiptList.get(0)));

								ItemTableHandler th= new ItemTableHandler();
								long unixTime=th.getUnixTimeStamp("");
								String transDate=th.getUnixTimeStampDt(unixTime);
								serialPromptInfo.setTransactionDate(transDate);
								th.isSerialPromptSave(serialPromptInfo);
								// Transfer removes the serial numbers from this store's details,
								// while Receive adds them.
								itemHandler.isItemSerialNumdetailsDelete(itemId, strArray[jj], venueId, storeId);

							}
						}
					}

					PrintReportString posprinting = new PrintReportString();


					// USB printers get the text rebuilt by getUSBReceiptStringForTransfer1; other
					// printers use the text at index 6 of the server result.
					if(PosPrinterPort.equals("USB")){
						receiptList1=getUSBReceiptStringForTransfer1(receiptList);
						receiptStr=(String) receiptList1.get(6);

					}else{
						receiptStr = (String) receiptList.get(6);
					}
					// In training mode a marker is appended after the receipt text as well as at
					// its top.
					if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
						receiptStr += "\t\tTraining Mode";
						receiptStr += "\r\n";
						receiptStr += "------------------------------------------------";
						receiptStr += "\r\n";
					}



					// Three copies are printed, and the user confirms each one before the next is
					// sent.
					posprinting.printTextWithoutOpeningCD(receiptStr,false);	
					Thread.sleep(1);
					JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
					posprinting.printTextWithoutOpeningCD(receiptStr,false);

					Thread.sleep(1);
					JOptionPane.showMessageDialog(this, "Press ok for next copy when printing is complete! ");
					posprinting.printTextWithoutOpeningCD(receiptStr,false);
					JOptionPane.showMessageDialog(this, count + " Items Transferred successfully");
					// Serial entries are dropped once they have been stored.
					serialPromptList=null;

				} else if (jComboBoxType.getSelectedItem().toString().equalsIgnoreCase(" Receive ")) {

					// A transaction number must be chosen; "Select" is the placeholder entry.
					if (jComboBoxTransNo.getSelectedItem().toString() != null && jComboBoxTransNo.getSelectedItem().toString().length() > 0) {
						if (jComboBoxTransNo.getSelectedItem().toString().equalsIgnoreCase("Select")) {
							JOptionPane.showMessageDialog(this, "Please select Transaction Number", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
							return lResult;
						}
					}
					// Receive request: 0-3 server database settings, 4 merchant, 5 register, 6
					// current store, 7 remarks, 8 transaction number, 9 user ID, 10 current user.
					lRequestData = new String[11];
					lRequestData[0] = serverDBLocation;
					lRequestData[1] = serverDBName;
					lRequestData[2] = serverDBUserName;
					lRequestData[3] = serverDBPassword;
					lRequestData[4] = lUserManagement.getMerchantID();
					lRequestData[5] = lUserManagement.getRegisterID();
					lRequestData[6] = currentStore;
					lRequestData[7] = remarks;
					lRequestData[8] = jComboBoxTransNo.getSelectedItem().toString();
					lRequestData[9] = userId;
					lRequestData[10] = lUserManagement.getCurrentUser();
					HashMap<String, ArrayList> lResultMap = lRequestProcessor.transferAndRecieveItems(iList, lRequestData, false);
					// An empty result here also opens the utilities menu and disposes this frame
					// before the error message appears.
					if (lResultMap == null || lResultMap.size() <= 0) {
						try {
							dlg.setVisible(false);
							JFrame jFrameMenuUtilities = new JFrameMenuUtils(graphicsDevice);
							jFrameMenuUtilities.setVisible(true);
							jFrameMenuUtilities.setEnabled(true);

							this.dispose();
						} catch (Exception _ex) {
							Constants.logger.debug("_ex.getMessage" + _ex);
						}
						JOptionPane.showMessageDialog(this, "Sorry! Data not saved", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
					ArrayList lResultList = lResultMap.get("FAILURE");
					if (lResultList != null && lResultList.size() > 0) {
						try {
							dlg.setVisible(false);
						} catch (Exception _ex) {
							Constants.logger.debug("_ex.getMessage" + _ex);
						}
						JOptionPane.showMessageDialog(this, lResultList.get(0), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
					lResultList = lResultMap.get("SUCCESS");
					if (lResultList == null || lResultList.size() <= 0) {
						try {
							dlg.setVisible(false);
						} catch (Exception _ex) {
							Constants.logger.debug("_ex.getMessage" + _ex);
						}
						JOptionPane.showMessageDialog(this, "Data save unsuccessful ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
					if(serialPromptList!=null){
						for (int i = 0; i < serialPromptList.size(); i++) {
							itemId=serialPromptList.get(i).getItemID();
							String itemSerialNo=serialPromptList.get(i).getItemSerialNo();
							String strQuantityOnCard=jTable1.getValueAt(i, 1).toString();
							String strArray[]=itemSerialNo.split(",");
							for(int jj=0;jj<strArray.length;jj++){
								SerialPromptInfo serialPromptInfo=serialPromptList.get(i);
								serialPromptInfo.setItemSerialNo(strArray[jj]);
								serialPromptInfo.setTransClassification("1");
								ItemTableHandler th= new ItemTableHandler();
								th.isSerialPromptSave(serialPromptInfo);
								// Received serial numbers are added to this store's serial
								// details.
								itemHandler.isItemSerialNumdetailsSave(itemId, strArray[jj], venueId, storeId);

							}
						}
					}

					// For Receive the SUCCESS list becomes the receipt list only after the serial
					// records are saved.
					receiptList = lResultList;

					PrintReportString posprinting = new PrintReportString();




					if(PosPrinterPort.equals("USB")){

						receiptList1=getUSBReceiptStringForTransfer1(receiptList);
						receiptStr=(String) receiptList1.get(6);

					}else{
						receiptStr = (String) receiptList.get(6);
					}
					posprinting.printTextWithoutOpeningCD(receiptStr,false);	
					Thread.sleep(1);
					JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
					posprinting.printTextWithoutOpeningCD(receiptStr,false);

					Thread.sleep(1);
					JOptionPane.showMessageDialog(this, "Press ok for next copy when printing is complete! ");
					posprinting.printTextWithoutOpeningCD(receiptStr,false);
					JOptionPane.showMessageDialog(this, count + " Items are Received successfully");
					serialPromptList=null;

				}
				// After either success the wait dialog is hidden, the utilities menu opens at this
				// frame's position and this frame is disposed before true is returned.
				try {
					dlg.setVisible(false);
					JFrame jFrameMenuUtilities = new JFrameMenuUtils(graphicsDevice);
					jFrameMenuUtilities.setLocation(this.getBounds().x, this.getBounds().y);
					jFrameMenuUtilities.setVisible(true);
					jFrameMenuUtilities.setEnabled(true);

					this.dispose();
				} catch (Exception _ex) {
					Constants.logger.debug("_ex.getMessage" + _ex);
				}

				lResult = true;

				return lResult;
			} else {
				try {
					dlg.setVisible(false);
				} catch (Exception _ex) {
					Constants.logger.debug("_ex.getMessage" + _ex);
				}
				JOptionPane.showMessageDialog(this, "Please enter items with correct values to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
		} catch (Exception e) {
			dlg.setVisible(false);
			Constants.logger.debug("Exception ItemTransfer " + e);
		}
		return lResult;
	}

	/**
	 * Removes from idList every item that the store with the given ID holds in at least the
	 * requested quantity, and returns the same list. If item 100 is requested as 5 and 7 are
	 * available it is removed; with 3 available it stays. Each available row is {item ID,
	 * quantity}.
	 */
	private ArrayList checkAvailabilityAndQtyInSB(ArrayList iList, ArrayList idList, String id) {
		Store store = new Store();
		String quantity = null;
		ArrayList availableList = new ArrayList();
		availableList = store.getAvailableItemsInSB(idList, id);
		if (availableList != null && availableList.size() > 0) {
			for (int i = 0; i < availableList.size(); i++) {
				for (int lCnt = 0; lCnt < iList.size(); lCnt++) {
					if (((String[]) availableList.get(i))[0].equalsIgnoreCase(((Item) iList.get(lCnt)).getItemID())) {
						quantity = ((Item) iList.get(lCnt)).getQuantity();
						break;
					}
				}
				// Compares the available quantity with the requested one as long integers, so both
				// must be whole numbers.
				if (Long.parseLong(((String[]) availableList.get(i))[1]) >= Long.parseLong(quantity)) {
					idList.remove(((String[]) availableList.get(i))[0]);
				}
				quantity = null;
			}
		}
		return idList;
	}

	/**
	 * Warehouse counterpart of the store check: items held in at least the requested quantity are
	 * removed from idList.
	 */
	private ArrayList checkAvailabilityAndQtyInWB(ArrayList iList, ArrayList idList, String id) {
		Store store = new Store();
		String quantity = null;
		ArrayList availableList = new ArrayList();
		availableList = store.getAvailableItemsInWB(idList, id);
		if (availableList != null && availableList.size() > 0) {
			for (int i = 0; i < availableList.size(); i++) {
				for (int lCnt = 0; lCnt < iList.size(); lCnt++) {
					if (((String[]) availableList.get(i))[0].equalsIgnoreCase(((Item) iList.get(lCnt)).getItemID())) {
						quantity = ((Item) iList.get(lCnt)).getQuantity();
						break;
					}
				}
				if (Long.parseLong(((String[]) availableList.get(i))[1]) >= Long.parseLong(quantity)) {
					idList.remove(((String[]) availableList.get(i))[0]);
				}
				quantity = null;
			}
		}
		return idList;
	}

	/**
	 * Delegates the register-to-store lookup to Store.
	 */
	private String getStoreIdByRegisterId(String regId) {
		String lStoreId = null;
		Store store = new Store();
		lStoreId = store.getStoreIdByRegisterId(regId);
		return lStoreId;
	}

	/**
	 * Returns one Item per available row, with ID and available quantity, looking in stores for
	 * "Store" and warehouses for "Warehouse"; any other source gives an empty list.
	 */
	private ArrayList<Item> findQuantityInSrc(ArrayList idList, String src, String id) {
		Store store = new Store();
		ArrayList<Item> itemWidQtyList = new ArrayList<Item>();
		ArrayList availableList = new ArrayList();
		if (src != null && src.equalsIgnoreCase("Store")) {
			availableList = store.getAvailableItemsInSB(idList, id);
		}
		if (src != null && src.equalsIgnoreCase("Warehouse")) {
			availableList = store.getAvailableItemsInWB(idList, id);
		}
		if (availableList != null && availableList.size() > 0) {
			for (int i = 0; i < availableList.size(); i++) {
				Item item = new Item();
				item.setItemID(((String[]) availableList.get(i))[0]);
				item.setQuantity(((String[]) availableList.get(i))[1]);
				itemWidQtyList.add(item);
				item = null;
			}
		}
		return itemWidQtyList;
	}

	/**
	 * Removes from idList every item the warehouse has at all, whatever its quantity.
	 */
	private ArrayList checkAvailabilityInWB(ArrayList idList, String id) {
		Store store = new Store();
		ArrayList availableList = new ArrayList();
		availableList = store.getAvailableItemsInWB(idList, id);
		if (availableList != null && availableList.size() > 0) {
			for (int i = 0; i < availableList.size(); i++) {
				idList.remove(((String[]) availableList.get(i))[0]);
			}
		}
		return idList;
	}

	/**
	 * Removes from idList every item the store has at all, whatever its quantity.
	 */
	private ArrayList checkAvailabilityInSB(ArrayList idList, String id) {
		Store store = new Store();
		ArrayList availableList = new ArrayList();
		availableList = store.getAvailableItemsInSB(idList, id);
		if (availableList != null && availableList.size() > 0) {
			for (int i = 0; i < availableList.size(); i++) {
				idList.remove(((String[]) availableList.get(i))[0]);
			}
		}
		return idList;
	}

	/**
	 * Fills the Receive table when a transaction number is chosen: "Select" clears the first four
	 * columns of every row, and any other number clears the first 25 rows and then copies that
	 * transaction's items from lMap. Nothing is fetched here; the data comes from the earlier
	 * Receive lookup.
	 */
	private void jComboBoxTransNoItemStateChanged(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			String dbLocation = null;
			String dbName = null;
			String dbUserName = null;
			String dbPassword = null;
			String transactionNumber = null;
			ArrayList<String[]> ltmp = null;
			Item item = new Item();
			ArrayList transferredList = null;
			try {
				String serverDBLocation = null;
				String serverDBName = null;
				String serverDBUserName = null;
				String serverDBPassword = null;
				Properties lProperties = Constants.posConnectionDetails;

				// The same three settings checked by the Type combo must be present here.
				if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0
						|| lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0
						|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				}

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = "root";
				serverDBPassword = "";


				// Point the database handler at the server database; the previous settings are restored in finally.
				dbLocation = DatabaseHandler.getInstance().getDBLOCATION();
				dbName = DatabaseHandler.getInstance().getDBName();
				dbUserName = DatabaseHandler.getInstance().getDBUserName();
				dbPassword = DatabaseHandler.getInstance().getDBPassWord();
				DatabaseHandler.getInstance().setDBLOCATION(
						serverDBLocation);
				DatabaseHandler.getInstance().setDBNAME(serverDBName);
				DatabaseHandler.getInstance().setDBUSERNAME(serverDBUserName);
				DatabaseHandler.getInstance().setDBPASSWORD(serverDBPassword);
				// The chosen number is the lMap key.
				transactionNumber = jComboBoxTransNo.getSelectedItem().toString();
				jComboBoxTransNo.hidePopup();
				// Choosing the placeholder empties the table.
				if (transactionNumber != null && transactionNumber.equalsIgnoreCase("Select")) {
					try {
						jTable1.editCellAt(-1, 0);
						for (int j = 0; j < jTable1.getRowCount(); j++) {
							jTable1.setValueAt("", j, 0);
							jTable1.setValueAt("", j, 1);
							jTable1.setValueAt("", j, 2);
							jTable1.setValueAt("", j, 3);
						}
					} catch (Exception _ex) {
						Constants.logger.debug("_ex.getMessage" + _ex);
					}

				} else {

					// Clears columns 0 to 3 of the first 25 rows, writing only to cells that hold
					// text.
					for (int i = 0; i < 25; i++) {
						if (i < 25) {
							if (jTable1.getValueAt(i, 0).toString() != null && jTable1.getValueAt(i, 0).toString().length() > 0)
								jTable1.setValueAt("", i, 0);
							if (jTable1.getValueAt(i, 1).toString() != null && jTable1.getValueAt(i, 1).toString().length() > 0)
								jTable1.setValueAt("", i, 1);
						if (jTable1.getValueAt(i, 2).toString() != null && jTable1.getValueAt(i, 2).toString().length() > 0)
							jTable1.setValueAt("", i, 2);
						if (jTable1.getValueAt(i, 3).toString() != null && jTable1.getValueAt(i, 3).toString().length() > 0)
							jTable1.setValueAt("", i, 3);
						}

					}

					// Each entry is {item ID, quantity}; the first 25 go into the existing rows
					// and any further ones are appended as new rows.
					ltmp = lMap.get(transactionNumber);
					if (ltmp != null) {
						String[] tmp = null;
						for (int i = 0; i < ltmp.size(); i++) {
							if (i < 25) {
								tmp = ltmp.get(i);
								jTable1.setValueAt(tmp[0], i, 0);
								jTable1.setValueAt(tmp[1], i, 1);
								tmp = null;
							} else {
								tmp = ltmp.get(i);
								addRow(tmp[0], "", "", tmp[1]);
								tmp = null;
							}
						}
					}
				}
			} catch (Exception e) {

				Constants.logger.debug("Exception ItemTransfer " + e);
			} finally {
				DatabaseHandler.getInstance().setDBLOCATION(dbLocation);
				DatabaseHandler.getInstance().setDBNAME(dbName);
				DatabaseHandler.getInstance().setDBUSERNAME(dbUserName);
				DatabaseHandler.getInstance().setDBPASSWORD(dbPassword);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}

	/**
	 * Transfer button: shows a wait window, runs transferItems and, on success, clears the item
	 * and quantity columns and opens the receipt screen with receiptList. For Receive, the
	 * completed transaction number is removed from the combo first.
	 */
	private void jButtonTransferActionPerformed(ActionEvent evt) {

		_logger.debug("Tranfer items Button Clicked") ;
		if (!UserManagement.getInstance().sessionTimedout()) {
			String remarks = this.jTextAreaRemarks.getText();
			System.out.println("alex dgfgdvvsd");
			// Wait window shown while transferItems runs; transferItems hides it on each failure
			// path and this method disposes it afterwards.
			JFrame dlg = new JFrame("Transfer in Progress");
			dlg.add(new JLabel("Please wait..."), "Center");
			dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			dlg.setSize(300, 100);
			dlg.setLocation(this.getBounds().x, this.getBounds().y);
			dlg.setLocationRelativeTo(this);
			dlg.setAlwaysOnTop(true);
			dlg.setResizable(false);
			dlg.setVisible(true);

			boolean result = false;
			result = transferItems(dlg);
			dlg.setVisible(false);
			dlg.dispose();

			// Only a successful transfer or receive leads to the receipt screen.
			if (result == true) {
				try {
					jTable1.editCellAt(-1, 0);
					for (int j = 0; j < jTable1.getRowCount(); j++) {
						jTable1.setValueAt("", j, 0);
						jTable1.setValueAt("", j, 1);
					}
				} catch (Exception _ex) {
					Constants.logger.debug("_ex.getMessage" + _ex);
				}
				if (this.jComboBoxType.getSelectedItem().toString().equalsIgnoreCase(" Transfer ")) {
					JFrameTransferReceipt jFrameTransferReceipt = new JFrameTransferReceipt(this, graphicsDevice, receiptList);
					jFrameTransferReceipt.setFormName("JFrameTransfer");
					jFrameTransferReceipt.setVisible(true);
					this.dispose();
				} else if (this.jComboBoxType.getSelectedItem().toString().equalsIgnoreCase(" Receive ")) {
					// Removing the received number and selecting the placeholder also fires the
					// combo's listener, which clears the table for the "Select" entry.
					jComboBoxTransNo.removeItem(jComboBoxTransNo.getSelectedItem());
					jComboBoxTransNo.setSelectedIndex(0);
					JFrameTransferReceipt jFrameTransferReceipt = new JFrameTransferReceipt(this, graphicsDevice, receiptList);
					jFrameTransferReceipt.setFormName("JFrameTransfer");
					jFrameTransferReceipt.setVisible(true);
					this.dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Appends a blank row with the given item ID and quantity to the shared rows vector; the UPC
	 * and name arguments are not stored. The structure-change event makes the table rebuild its
	 * columns at default widths, so HideColumn and ShowColumn settings have to be applied again
	 * after adding rows.
	 */
	public void addRow(String itemid, String UPC, String Name, String Quantity) {
		Vector r = new Vector(12);
		// The Vector created above is replaced by the row from createBlankElement.
		r = createBlankElement(itemid, Quantity);
		jTable1.addNotify();
		jTable1.revalidate();
		rows.addElement(r);
		// Fired on tableModel only; tableModel2 reads the same rows vector.
		tableModel.fireTableStructureChanged();
	}

	/**
	 * Builds the five cells of a row in column order: item ID, quantity, empty bin, empty serial
	 * number, and the HTML Serial Info label shown in column 4.
	 */
	public Vector createBlankElement(String itemid, String Quantity) {
		Vector t = new Vector();
		t.addElement(itemid);
		t.addElement(Quantity);
		t.addElement("");
		t.addElement("");
		t.addElement("<HTML> Serial <BR> Info </HTML>");
		return t;
	}

	/**
	 * Adds one row per item returned by Item.getItemData; a null result shows a message and adds
	 * nothing. The UPC and name passed to addRow are not kept.
	 */
	public void setDataList() {
		Item tempArr;
		Item item = new Item();
		ArrayList aList;
		aList = item.getItemData();
		if (aList == null) {
			JOptionPane.showMessageDialog(this, " No Data in table ");
		} else {
			int size = aList.size();
			tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (Item) aList.get(i);
				addRow(tempArr.getItemID().toString(), tempArr.getUPC().toString(), tempArr.getName().toString(), tempArr.getQuantity().toString());
			}

		}
	}

	/**
	 * Same as setDataList but loads the items of one transaction.
	 */
	public void setDataList(String strTransactionNumber) {
		Item tempArr;
		Item item = new Item();
		ArrayList aList;
		aList = item.getItemData(strTransactionNumber);
		if (aList == null) {
			JOptionPane.showMessageDialog(this, " No Data in table ");
		} else {
			int size = aList.size();
			tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (Item) aList.get(i);
				addRow(tempArr.getItemID().toString(), tempArr.getUPC().toString(), tempArr.getName().toString(), tempArr.getQuantity().toString());
			}

		}
	}

	private boolean validateNumber(String number) {
		boolean lResult = true;
		return lResult;
	}

	public void tableChanged(TableModelEvent e) {
		String msg = "";
		jTable1.revalidate();

		e.getFirstRow();
		e.getLastRow();
		e.getColumn();
	}

	/**
	 * Selects a single cell; -1 in either coordinate means no cell and is ignored.
	 */
	public void selectCell(int row, int col) {
		if (row == -1 || col == -1)
			return;
		this.jTable1.setRowSelectionInterval(row, row);
		this.jTable1.setColumnSelectionInterval(col, col);

	}

	/**
	 * Acts only when live support is available, and first lets other windows come in front of this
	 * frame.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonSupport;
	private javax.swing.JLabel jLabelType;
	private javax.swing.JLabel jLabelSrcDst;
	private javax.swing.JLabel jLabelTransNo;
	/**
	 * Public so other screens can read or change the transaction numbers; it holds "Select"
	 * followed by the pending numbers in sorted order.
	 */
	public JComboBox jComboBoxTransNo;
	private javax.swing.JLabel jLabelRemarks;
	private JTextArea jTextAreaRemarks;
	private JComboBox jComboBoxType;
	private JComboBox jComboBoxSrcDst;
	private javax.swing.JButton jButton1;
	private JButton jBinLookUpButton;

	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField jTextFieldItemId, jTextFieldQuantity;
	private javax.swing.JButton jButtonClear;
	private javax.swing.JButton jButtonTransfer;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JScrollPane jScrollPane1;
	/**
	 * Public table; its column layout and model switching are described in initComponents and
	 * jComboBoxTypeStateChanged.
	 */
	public javax.swing.JTable jTable1;
	public JScrollPane sbrText;


	/**
	 * Opens the keyboard for a serial prompt field, creating the keyboard first if this frame was
	 * built without one.
	 */
	public void setKeyBoardData(JTextField field) {
		if(jFrameKeyboard==null){
			jFrameKeyboard = new JFrameKeyboard(this);
		}
		jFrameKeyboard._setData(field);
		// Unlike the other keyboard helpers, the keyboard opens at a fixed screen position so that
		// it appears next to the prompt window placed at (40, 40).
		jFrameKeyboard.setLocation(150, 180);
		jFrameKeyboard.setVisible(true);
		field.requestFocus();
	}


}
