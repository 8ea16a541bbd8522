/*
 * Shows a full-screen Swing form where an operator finds items by item ID or UPC, enters a label
 * quantity per row, ticks which item details to print and picks a roll label size, then writes a
 * PDF of barcode labels and opens it. Lookups try Item's search by ID, then by UPC, then a remote
 * server whose record is first saved locally and then added as a table row. The print handler
 * turns table rows into String[7] records and passes them to barCodeInitialization. That method
 * renders each barcode to a temporary image with barcode4j or draws it with iText's Barcode128,
 * lays the labels out in iText tables for the chosen sheet or roll size, and deletes the images
 * afterwards. The layout methods share per-print state in fields (lItemMap with details keyed by
 * UPC, lCurrency, pdfwriter and table), so they must run inside one barCodeInitialization or
 * barCodeGenerationNew call, while an on-screen keypad frame edits the item field and the quantity
 * cells.
 */
package com.obvenia.pos.ui.utilities;

import com.lowagie.text.Cell;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.STOTableHandler;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import com.sun.crypto.provider.SunJCE;

import java.awt.GraphicsDevice;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Security;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.impl.code128.EAN128Bean;
import org.krysalis.barcode4j.impl.upcean.EAN13Bean;
import org.krysalis.barcode4j.impl.upcean.UPCABean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * Frame that is also the listener on its own table model; rows live in tableModel with twelve
 * columns, and HideColumn shrinks all but the first three to zero width.
 */
public class JFrameBarcodeConfig extends JFrameParent implements TableModelListener, ItemListener {

	private static final long serialVersionUID = 7403716010372922758L;
	/**
	 * Set by setHotKeys; the print handler declares its own local flag, which hides this field
	 * inside that method.
	 */
	private boolean flag = false;
	int flagNormalSale = 1;
	JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Row vector handed to tableModel.setDataVector in initComponents, where it is first replaced
	 * by a fresh Vector; the ten-argument addRow appends to it.
	 */
	Vector rows = new Vector(10);
	/**
	 * Header names; initComponents replaces this with a new Vector(12) and fills it with the
	 * twelve column names before the model is built.
	 */
	Vector columns = new Vector(10);
	Vector columns2 = new Vector(10);
	DefaultTableModel tableModel;
	DefaultTableModel tableModel2;
	String strTransactionNumber = null, strBarCodeData = "";
	String FormName = null;
	public InputStream inputStream;
	public SerialPort serialPort;
	public String ItemId = null;
	public String ItemName = null;
	private String receiptStr = null;
	private ArrayList receiptList = null;
	private String[][] mWarehouses = null;
	private String[] mStores = null;

	int mRowsInJtable = 25;

	STOTableHandler stoTH = new STOTableHandler();
	String storeTransferOrderNumber = null;
	User user = new User();
	BulkDBOperations bulk = new BulkDBOperations();
	BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
	private ArrayList receiptList1 = null;
	/**
	 * Element 0 of the first hardware settings row where that element is not blank; stays empty
	 * when no row has one.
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
	LayoutManager Layout;

	/**
	 * Order matters here: initComponents must create the table before formLoad hides and aligns
	 * its columns, and the keypad frame is made last because it is handed this fully built frame.
	 */
	public JFrameBarcodeConfig(GraphicsDevice graphicsDevice) {
		initComponents();
		formLoad();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/card_process_back.jpg")));

		jTableItemDetails.setRowHeight(40);
		jTableItemDetails.getModel().addTableModelListener(this);

		jFrameKeyboard = new JFrameKeyboard(this);
		this.jTextFieldItemId.requestFocus();
	}

	/**
	 * Same build as the one-argument constructor, plus keeping parentObj, which the print and
	 * cancel handlers show again after clearing its submitFlag; those handlers need a non-null
	 * parent.
	 */
	public JFrameBarcodeConfig(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		formLoad();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/card_process_back.jpg")));
		jTableItemDetails.setRowHeight(40);
		jTableItemDetails.getModel().addTableModelListener(this);

		jFrameKeyboard = new JFrameKeyboard(this);
		parent = parentObj;

		this.jTextFieldItemId.requestFocus();
	}

	/**
	 * Builds the form like the other constructors but does not register this frame as the table
	 * model listener, so tableChanged is not called for forms made this way.
	 */
	public JFrameBarcodeConfig(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
		initComponents();
		formLoad();
		printerPortFromHardwareSettings();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/card_process_back.jpg")));

		jFrameKeyboard = new JFrameKeyboard(this);
		parent = parentObj;
		setWindowFull(graphicsDevice);
		this.jTextFieldItemId.requestFocus();
	}

	/**
	 * Must be called before Cancel is pressed, since the cancel handler calls equalsIgnoreCase on
	 * FormName.
	 */
	public void setFormName(String formName) {
		FormName = formName;

	}

	public void setHotKeys(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Runs right after initComponents; the table has no rows and no selection then, so AlignColumn
	 * only installs the centered renderer on the Quantity column.
	 */
	public void formLoad() {
		jTableItemDetails.setRowHeight(40);
		HideColumn();
		AlignColumn(2);
	}

	public void addColumns(String colName[]) {
		for (int i = 0; i < colName.length; i++)
			columns.addElement(colName[i]);
	}

	public void addColumns2(String colName[]) {
		for (int i = 0; i < colName.length; i++)
			columns2.addElement(colName[i]);
	}

	public void setTransactionNumber(String strTransactionNo) {
		strTransactionNumber = strTransactionNo;
	}

	/**
	 * Walks the hardware settings rows (each a String[]) in order, keeps element 0 of the first
	 * row where it is not null or blank, and stops there.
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
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jButtonPrint = new JButton();
		jButtonCancel = new JButton();
		jButtonItemLookup = new JButton();
		jButtonSupport = new JButton();

		jButtonLogo = new JButton();
		jLabelMode = new JLabel();
		jLabelPrintOptions = new JLabel();
		jLabelBarcodeFomrat = new JLabel();
		jLabelLabelSize = new JLabel();
		jLabelItemId = new JLabel();

		jCheckBoxItemID = new JCheckBox();
		jCheckBoxItemDesc = new JCheckBox();
		jCheckBoxRetailPrice = new JCheckBox();
		jCheckBoxDepartment = new JCheckBox();
		jCheckBoxCategory = new JCheckBox();
		jCheckBoxSize = new JCheckBox();
		jCheckBoxColor = new JCheckBox();
		jCheckBoxStyle = new JCheckBox();
		jCheckBoxBrand = new JCheckBox();
		jCheckBoxSeason = new JCheckBox();
		jTextFieldItemId = new JTextField();

		jScrollPane1 = new JScrollPane();

		jRadioButtonLabelSize1 = new JRadioButton();
		jRadioButtonLabelSize2 = new JRadioButton();
		jRadioButtonLabelSize3 = new JRadioButton();
		jRadioButtonLabelSize4 = new JRadioButton();
		jRadioButtonLabelSize5 = new JRadioButton();

		// The twelve model columns, in this order, are what the row builders and the print handler
		// index into: 0 UPC, 1 Item Name, 2 Quantity, 3 ItemId, then price, department, category,
		// size, color, style, brand and season.
		rows = new Vector();
		columns = new Vector(12);
		String columnNames[] = { "UPC", "Item Name", "Quantity", "ItemId", "Retail Price", "Department", "Category",
				"Size", "Color", "Style", "Brand", "Season" };
		addColumns(columnNames);

		// The anonymous model allows in-place edits only in column 2, Quantity; every other cell
		// changes only through code.
		tableModel = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int columnIndex) {

				if (columnIndex == 2)
					return true;
				else
					return false;
			}
		};

		tableModel.setDataVector(rows, columns);

		jTableItemDetails = new JTable();
		jTableItemDetails.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent evt) {
			}
		});

		jTableItemDetails.setRowHeight(40);
		jTableItemDetails.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jTableItemDetails.setEditingColumn(2);
		jTableItemDetails.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTable1MouseClicked(evt);
			}
		});

		jTableItemDetails.setModel(tableModel);
		jTableItemDetails.setRowSelectionAllowed(true);
		jTableItemDetails.getTableHeader().setReorderingAllowed(false);

		jScrollPane1.setViewportView(jTableItemDetails);
		// Absolute positioning: every component below is placed with setBounds inside the 1024 by
		// 768 panel.
		getContentPane().setLayout(null);

		// Closing the window does nothing; the form is left only through Cancel or Print, which
		// both dispose it and show the parent.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Barcode Configuration");

		setResizable(false);
		jPanel1.setLayout(null);
		// The training-mode caption is added only when InstallSetup.APP_MODE equals "training"
		// ignoring case; otherwise jLabelMode is created but never placed on the panel.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
			jLabelMode.setForeground(com.obvenia.utilities.Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		jPanel1.setBorder(BorderFactory.createBevelBorder(0));
		jLabelPrintOptions.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jLabelPrintOptions.setText("Print Options");
		jPanel1.add(jLabelPrintOptions);
		jLabelPrintOptions.setBounds(360, 230, 110, 19);

		// Ten detail checkboxes; the print handler reads them in this order into pAdditionalData
		// indexes 0 to 9: ID, description, price, department, category, size, color, style, brand,
		// season.
		jCheckBoxItemID.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxItemID.setText("Item ID");
		jCheckBoxItemID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxItemID.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxItemID);
		jCheckBoxItemID.setBounds(270, 255, 110, 19);

		jCheckBoxItemDesc.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxItemDesc.setText("Item Description");
		jCheckBoxItemDesc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxItemDesc.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxItemDesc);
		jCheckBoxItemDesc.setBounds(270, 285, 160, 19);

		jCheckBoxRetailPrice.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxRetailPrice.setText("Retail Price");
		jCheckBoxRetailPrice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxRetailPrice.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxRetailPrice);
		jCheckBoxRetailPrice.setBounds(270, 315, 160, 19);

		jCheckBoxDepartment.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxDepartment.setText("Department");
		jCheckBoxDepartment.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxDepartment.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxDepartment);
		jCheckBoxDepartment.setBounds(270, 345, 160, 19);

		jCheckBoxCategory.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxCategory.setText("Category");
		jCheckBoxCategory.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCategory.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxCategory);
		jCheckBoxCategory.setBounds(460, 255, 110, 19);

		jCheckBoxSize.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxSize.setText("Size");
		jCheckBoxSize.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxSize.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxSize);
		jCheckBoxSize.setBounds(460, 285, 110, 19);

		jCheckBoxColor.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxColor.setText("Color");
		jCheckBoxColor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxColor.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxColor);
		jCheckBoxColor.setBounds(460, 315, 110, 19);

		jCheckBoxStyle.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxStyle.setText("Style");
		jCheckBoxStyle.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxStyle.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxStyle);
		jCheckBoxStyle.setBounds(460, 345, 110, 19);

		jCheckBoxBrand.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxBrand.setText("Brand");
		jCheckBoxBrand.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxBrand.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxBrand);
		jCheckBoxBrand.setBounds(270, 375, 160, 19);

		jCheckBoxSeason.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jCheckBoxSeason.setText("Season");
		jCheckBoxSeason.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxSeason.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxSeason);
		jCheckBoxSeason.setBounds(460, 375, 110, 19);

		ButtonModel buttonModel = new DefaultButtonModel();
		// Format used for every print; no control on this form changes it. barCodeInitialization
		// compares the format with UPCA, CODE128, EAN128 and EAN13. None of these equals
		// "Code-128", so valid UPCs reach the fallback branch and get a UPC-A image.
		selectedbarcodeformat = "Code-128";

		// Shared by the five label-size radio buttons: when the clicked button's text is one of
		// the five offered captions, the button's component name (for example "rl4000023125")
		// becomes selectedlabelsize. barCodeInitialization matches that name, not the caption, in
		// its roll branch.
		ActionListener labelactionListener = new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {

				JRadioButton jRadioButton = (JRadioButton) actionEvent.getSource();
				String text = jRadioButton.getText();

				System.out.println("Label Text at ActionListener : " + text);

				if (text.equals("4,000 inch X 2,3125 inch") || text.equals("3,5000 inch X 1,1250 inch")
						|| text.equals("3,1000 inch X 1,8000 inch") || text.equals("2,1250 inch X 1,0000 inch")
						|| text.equals("1,5000 inch X 1,0000 inch")) {
					selectedlabelsize = jRadioButton.getName();
				}

			}
		};

		// The group makes the five sizes mutually exclusive; none is preselected, so
		// selectedlabelsize stays empty until a click and Print asks for a size.
		ButtonGroup labelsizegroup = new ButtonGroup();

		jLabelLabelSize.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jLabelLabelSize.setText("Label Size");
		jPanel1.add(jLabelLabelSize);
		jLabelLabelSize.setBounds(690, 230, 140, 19);

		jRadioButtonLabelSize1.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jRadioButtonLabelSize1.setText("4,000 inch X 2,3125 inch");
		// Component names are the keys matched in barCodeInitialization's roll branch; a name not
		// listed there falls to that branch's default page size.
		jRadioButtonLabelSize1.setName("rl4000023125");
		jRadioButtonLabelSize1.setActionCommand("4,000 inch X 2,3125 inch");
		jRadioButtonLabelSize1.setBounds(630, 260, 220, 19);
		jRadioButtonLabelSize1.setSelected(false);
		jRadioButtonLabelSize1.addActionListener(labelactionListener);
		labelsizegroup.add(jRadioButtonLabelSize1);
		labelsizegroup.isSelected(buttonModel);
		jPanel1.add(jRadioButtonLabelSize1);

		jRadioButtonLabelSize2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jRadioButtonLabelSize2.setText("3,5000 inch X 1,1250 inch");
		jRadioButtonLabelSize2.setName("rl3500011250");
		jRadioButtonLabelSize2.setActionCommand("3,5000 inch X 1,1250 inch");
		jRadioButtonLabelSize2.setBounds(630, 290, 220, 19);
		jRadioButtonLabelSize2.setSelected(false);
		jRadioButtonLabelSize2.addActionListener(labelactionListener);
		labelsizegroup.add(jRadioButtonLabelSize2);
		labelsizegroup.isSelected(buttonModel);
		jPanel1.add(jRadioButtonLabelSize2);

		jRadioButtonLabelSize3.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jRadioButtonLabelSize3.setText("3,1000 inch X 1,8000 inch");
		jRadioButtonLabelSize3.setName("rl3100018000");
		jRadioButtonLabelSize3.setActionCommand("3,1000 inch X 1,8000 inch");
		jRadioButtonLabelSize3.setBounds(630, 320, 220, 19);
		jRadioButtonLabelSize3.setSelected(false);
		jRadioButtonLabelSize3.addActionListener(labelactionListener);
		labelsizegroup.add(jRadioButtonLabelSize3);
		labelsizegroup.isSelected(buttonModel);
		jPanel1.add(jRadioButtonLabelSize3);

		jRadioButtonLabelSize4.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jRadioButtonLabelSize4.setText("2,1250 inch X 1,0000 inch");
		jRadioButtonLabelSize4.setName("rl2125010000");
		jRadioButtonLabelSize4.setActionCommand("2,1250 inch X 1,0000 inch");
		jRadioButtonLabelSize4.setBounds(630, 350, 220, 19);
		jRadioButtonLabelSize4.setSelected(false);
		jRadioButtonLabelSize4.addActionListener(labelactionListener);
		labelsizegroup.add(jRadioButtonLabelSize4);
		labelsizegroup.isSelected(buttonModel);
		jPanel1.add(jRadioButtonLabelSize4);

		jRadioButtonLabelSize5.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jRadioButtonLabelSize5.setText("1,5000 inch X 1,0000 inch");
		jRadioButtonLabelSize5.setName("rl1000010000");
		jRadioButtonLabelSize5.setActionCommand("1,5000 inch X 1,0000 inch");
		jRadioButtonLabelSize5.setBounds(630, 380, 220, 19);
		jRadioButtonLabelSize5.setSelected(false);
		jRadioButtonLabelSize5.addActionListener(labelactionListener);
		labelsizegroup.add(jRadioButtonLabelSize5);
		labelsizegroup.isSelected(buttonModel);
		jPanel1.add(jRadioButtonLabelSize5);

		jLabelItemId.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jLabelItemId.setText("ItemID/UPC:");
		jPanel1.add(jLabelItemId);
		jLabelItemId.setBounds(165, 410, 160, 19);

		// A mouse click on this field opens the on-screen keypad for it; the Item Lookup button
		// then reads the text entered here.
		jTextFieldItemId.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jTextFieldItemId.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextFieldItemIdActionPerformed(evt);
			}
		});
		jTextFieldItemId.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextFieldItemIdMouseClicked(evt);
			}
		});

		jPanel1.add(jTextFieldItemId);
		jTextFieldItemId.setBounds(260, 410, 160, 19);

		// Visible table area; the zero-width columns still hold each row's item details in the
		// model.
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(390, 450, 480, 200);

		ImageIcon itemLookupIcon = new ImageIcon("res/images/tran_normalsale_lookup_but_ref.jpg");
		jButtonItemLookup.setIcon(itemLookupIcon);
		jButtonItemLookup.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
		jButtonItemLookup.setBorderPainted(false);
		jButtonItemLookup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonItemLookupActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonItemLookup);
		jButtonItemLookup.setBounds(440, 400, 132, 40);

		ImageIcon clearIcon = new ImageIcon("res/images/Print_but_new.jpg");
		jButtonPrint.setIcon(clearIcon);
		jButtonPrint.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 20));
		jButtonPrint.setBorderPainted(false);
		jButtonPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonPrintActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonPrint);
		jButtonPrint.setBounds(496, 675, 130, 69);

		ImageIcon cancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(690, 687, 105, 57);

		// The icon shows whether Miscellaneous.isLiveSupportAvailable() reported live support when
		// the form was built; nothing here updates it later.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable())
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);

			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);

		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Function key bindings
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		pack();
	}

	/* Set Textfield data */
	public void setKeyPadData(JTextField field) {

		// Points the shared keypad frame at the field and shows it at this frame's top-left
		// corner; jFrameKeyboard is created in the constructors after initComponents, so this must
		// not run during component setup.
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	private void jTextFieldItemIdMouseClicked(MouseEvent evt) {

		setKeyPadData(jTextFieldItemId);
	}

	public void itemStateChanged(ItemEvent ie) {

	}

	private void populateCombos(ArrayList storeList, ArrayList warehouseList) {

	}

	private void jScrollPane1MouseClicked(MouseEvent evt) {
	}

	/**
	 * Collapses every column from index 3 on to zero width on both the table and header column
	 * models, so only UPC, Item Name and Quantity show while the other values stay readable
	 * through the model.
	 */
	private void HideColumn() {

		for (int i = 3; i < jTableItemDetails.getColumnModel().getColumnCount(); i++) {
			jTableItemDetails.getColumnModel().getColumn(i).setMaxWidth(0);
			jTableItemDetails.getColumnModel().getColumn(i).setMinWidth(0);
			jTableItemDetails.getTableHeader().getColumnModel().getColumn(i).setMaxWidth(0);
			jTableItemDetails.getTableHeader().getColumnModel().getColumn(i).setMinWidth(0);
		}
	}

	private void AlignColumn(int iColumn) {
		DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
		tcrColumn.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		// When a row is selected, its Quantity cell is overwritten with "111" before the renderer
		// is set; formLoad calls this with nothing selected, so that write does not happen there.
		if (jTableItemDetails != null && jTableItemDetails.getSelectedRow() >= 0)
			jTableItemDetails.setValueAt(Integer.toString(111), jTableItemDetails.getSelectedRow(), 2);
		jTableItemDetails.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
	}

	/**
	 * A click on a Quantity cell while the session is active opens the keypad on that cell and
	 * then lowers the value by one, floored at zero: "3" becomes "2", and "0" stays "0". An empty
	 * cell is left alone, and a non-numeric one makes Integer.parseInt throw out of the handler.
	 */
	private void jTable1MouseClicked(MouseEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			// Acts only while the table is showing tableModel.
			if (jTableItemDetails.getModel().equals(tableModel)) {
				int lCol = jTableItemDetails.getSelectedColumn();
				if (lCol == 2) {
					int lRow = jTableItemDetails.getSelectedRow();
					setTableKeyPadData(lRow, lCol);

					String adjustvalue = null;
					if (jTableItemDetails != null && jTableItemDetails.getSelectedRow() >= 0) {
						adjustvalue = (String) jTableItemDetails.getValueAt(jTableItemDetails.getSelectedRow(), 2);
						if (adjustvalue != null && adjustvalue.length() > 0) {
							int newadjustvalue = Integer.parseInt(adjustvalue) - 1;
							if (newadjustvalue >= 0)
								jTableItemDetails.setValueAt(Integer.toString(newadjustvalue),
										jTableItemDetails.getSelectedRow(), 2);
							else
								jTableItemDetails.setValueAt(Integer.toString(0), jTableItemDetails.getSelectedRow(),
										2);
						}

					}

				}

			}

		}
	}

	/**
	 * Cell form of setKeyPadData: the keypad is given the row and column to edit instead of a text
	 * field.
	 */
	public void setTableKeyPadData(int pRow, int pCol) {
		jFrameKeyboard._setData(pRow, pCol);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Turns the table into label records and prints them as one PDF in the roll layout. Each row
	 * whose ItemId column (3) is filled becomes a String[7] with [0] item ID, [3] quantity and [6]
	 * UPC; the other slots stay null. The first such row with a blank or "0" quantity stops the
	 * build and puts that row's UPC in a message. With a label size chosen, barCodeInitialization
	 * writes the PDF, the form closes, the parent is shown and the PDF is opened.
	 */
	private void jButtonPrintActionPerformed(ActionEvent evt) {
		setAlwaysOnTop(false);

		// A viewer launcher kept from an earlier print is destroyed before a new one is started.
		if (lProcess != null) {
			lProcess.destroy();
		} else {
			lProcess = null;
		}

		File filepath = null;
		// mkdirs returns false when the merchant folder already exists, so the log line appears
		// only when the folder is first created. The path uses backslashes, which
		// barCodeInitialization relies on when it looks for the folder.
		boolean success = (new File(System.getProperty("user.dir") + "\\"
				+ UserManagement.getInstance().getMerchantName())).mkdirs();
		if (success) {
			Constants.logger.info("Directory Created....");
		}
		// The file name is user_seconds_BarCodeReceipt.pdf, where seconds is
		// currentTimeMillis()/1000; for example, 5000 ms gives 5. Two prints in the same second
		// share a name, so an existing file is deleted below before writing.
		filepath = new File(System.getProperty("user.dir") + "\\" + UserManagement.getInstance().getMerchantName()
				+ "\\" + UserManagement.getInstance().getCurrentUser() + "_" + System.currentTimeMillis() / 1000L
				+ "_" + "BarCodeReceipt.pdf");
		String merchant = UserManagement.getInstance().getMerchantName();
		String username = UserManagement.getInstance().getCurrentUser();
		Item tempItem = null;
		ArrayList itemlist = new ArrayList();
		Vector rowdataset = new Vector();
		Vector rowdata = new Vector();
		rowdataset = tableModel.getDataVector();
		Enumeration enumeration = rowdataset.elements();
		// An empty table is rejected before any file is written.
		if (!enumeration.hasMoreElements()) {
			JOptionPane.showMessageDialog(parent, ConstantMessages.PLEASE_ENTER_ITEM);
			return;
		}
		int index = 0;
		boolean flag = true;
		String item = "";
		while (enumeration.hasMoreElements()) {

			rowdata = (Vector) enumeration.nextElement();
			String itemid = null;
			String qty = null;
			if (rowdata == null)
				continue;

			tempItem = new Item();
			// Rows without an item ID are skipped, so blank rows kept behind the filled ones by
			// adRow's insertion order do not count.
			if (rowdata.get(3) != null && rowdata.get(3).toString().length() > 0) {

				String[] lData = new String[7];
				lData[0] = ((String) rowdata.get(3));
				lData[3] = ((String) rowdata.get(2));
				lData[6] = ((String) rowdata.get(0));
				item = ((String) rowdata.get(0));
				// The record is added before its quantity is checked, but a failed check ends the
				// whole print, so a partial list is never printed.
				itemlist.add(index, lData);
				tempItem.setUPC((String) rowdata.get(0));
				tempItem.setName((String) rowdata.get(1));

				// Quantity must be present and not exactly "0". A value like "00" or "-1" passes
				// here and gives no label later. A non-integer makes Integer.parseInt in
				// barCodeInitialization throw, which ends that print in its catch.
				if (rowdata.get(2) == null || ((String) rowdata.get(2)).trim().length() <= 0
						|| ((String) rowdata.get(2)).equals("0")) {
					flag = false;

					break;
				}

				qty = (String) rowdata.get(2);

				tempItem.setQuantity(qty);
				tempItem = null;
				index = index + 1;
			} else
				continue;
		}
		if (flag) {
			// The index order must match the pDisplayFlags reads in the label builders and
			// getEnlargePriceUPC (0 ID, 1 description, 2 price and so on).
			boolean[] pAdditionalData = new boolean[10];
			pAdditionalData[0] = jCheckBoxItemID.isSelected();
			pAdditionalData[1] = jCheckBoxItemDesc.isSelected();
			pAdditionalData[2] = jCheckBoxRetailPrice.isSelected();
			pAdditionalData[3] = jCheckBoxDepartment.isSelected();
			pAdditionalData[4] = jCheckBoxCategory.isSelected();
			pAdditionalData[5] = jCheckBoxSize.isSelected();
			pAdditionalData[6] = jCheckBoxColor.isSelected();
			pAdditionalData[7] = jCheckBoxStyle.isSelected();
			pAdditionalData[8] = jCheckBoxBrand.isSelected();
			pAdditionalData[9] = jCheckBoxSeason.isSelected();

			System.out.println("Selected Barcode Format: " + selectedbarcodeformat);
			System.out.println("Selected Label Size: " + selectedlabelsize);

			Constants.logger.info("Selected Barcode Format: " + selectedbarcodeformat);
			Constants.logger.info("Selected Label Size: " + selectedlabelsize);
			Constants.logger.info("Flag: " + flag);

			// Delete the file if it already exists
			File fi = new File(filepath.getPath());
			if (fi.exists()) {
				flag = fi.delete();
				System.out.println("Flag value after file deletion : " + flag);
			}

			// Both selections are required; selectedbarcodeformat always holds "Code-128" on this
			// form, so only the label size decides.
			if ((selectedlabelsize != null) && ((selectedlabelsize.length() > 0))
					&& ((selectedbarcodeformat != null) && (selectedbarcodeformat.length() > 0))) {

				// pHeaderInfo false selects the plain text forms without prefixes such as "Price:"
				// and "ID:" in the label builders. "ROLL" sends barCodeInitialization to its
				// one-label-per-page branch, and the merchant name fills the pJndiName slot.
				barCodeInitialization((filepath.getPath()), merchant, username, itemlist, pAdditionalData, false, "ROLL", selectedbarcodeformat, selectedlabelsize, null);

				((JFrameParent) parent).submitFlag = false;
				dispose();
				parent.setVisible(true);

				// Open the generated PDF with the default viewer
				try {

					if ((new File(filepath.getPath())).exists()) {
						// rundll32 with url.dll's FileProtocolHandler asks Windows to open the PDF
						// in its default viewer; the launcher is kept in lProcess so the next
						// print can destroy it.
						lProcess = Runtime.getRuntime()
								.exec("rundll32 url.dll,FileProtocolHandler " + filepath.getPath());
						// wait needs the object's monitor, hence the synchronized block, and it
						// pauses at most 10 ms; exitValue throws IllegalThreadStateException while
						// the launcher is still running, which the catch below prints.
						synchronized (lProcess) {
							lProcess.wait(10);
						}
						Constants.logger.info("SubProcess value after force termination :" + lProcess.exitValue());
						lProcess.destroy();
					} else {
						System.out.println("File is not exists");
					}
					System.out.println("Done");

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else
				JOptionPane.showMessageDialog(parent, "Please select label size");
		} else {
			// item holds the UPC of the row whose quantity failed the check.
			JOptionPane.showMessageDialog(parent, "Quantity specific to the " + item + " is not mentioned.");
			return;
		}
	}

	/**
	 * Lays labels out two per row on a 336 by 795 point page, using a three-column table with
	 * weights 108, 20 and 108 that puts a label in each outer column and a gap between them.
	 * Records with a valid UPC and the others are queued separately, all UPC labels come before
	 * all others, and each label is repeated quantity times. barCodeInitialization calls this only
	 * for SHEET with label size sl1500010000_2.
	 */
	public void barCodeGenerationNew(String pFilePath, String pJndiName, String userName, ArrayList itemDetails,
			boolean[] pAdditionalData, boolean pHeaderInfo, String pPrinterType, String pBarCodeFormat,
			String pLabelSize, String str) {
		try {
			com.lowagie.text.Document lDocument = new com.lowagie.text.Document(
					new com.lowagie.text.Rectangle(336f, 795f), 5, 7, 7, 7);

			// lItemMap must be filled before any label builder runs, because each builder looks up
			// its item there by UPC.
			lItemMap = new HashMap<String, String[]>();
			lItemMap = getItemDetailMap(str, userName, pJndiName, itemDetails);

			Constants.logger.debug("filePath:" + pFilePath);
			File lFile = new File(pFilePath);
			if (lFile.exists()) {
				Constants.logger.debug("Delete:" + lFile.delete());
			}
			// pFilePath must contain a forward slash; with none, lastIndexOf gives -1, substring
			// throws, and the general catch at the end logs it before any PDF is opened.
			String lBarCodeFileDir = pFilePath.substring(0, pFilePath.lastIndexOf("/"));

			float width = lDocument.getPageSize().getWidth();

			com.lowagie.text.pdf.PdfPCell cell = null;

			pdfwriter = com.lowagie.text.pdf.PdfWriter.getInstance(lDocument, new java.io.FileOutputStream(lFile));

			lDocument.open();
			table = new com.lowagie.text.pdf.PdfPTable(new float[] { 108f, 20f, 108f });

			// Width 336 - 14 = 322 points, split by the weights into about 147.4, 27.3 and 147.4.
			// Locking it keeps that width instead of a share of the page.
			table.setTotalWidth(width - 14);
			table.setLockedWidth(true);

			String[] lData = null;
			String lItemUPC = null;
			int lQty = 0;
			File lBarCodeImgFile = null;

			java.util.ArrayList<String> lInvalidUPCList = new java.util.ArrayList<String>();
			java.util.ArrayList<String> lValidUPCList = new java.util.ArrayList<String>();
			java.util.ArrayList<File> lCreatedBarCodeImgList = new java.util.ArrayList<File>();
			java.util.ArrayList<String[]> lBarCodeGeneratedDetails = new java.util.ArrayList<String[]>();
			java.util.ArrayList<String[]> lBarCode128GeneratedDetails = new java.util.ArrayList<String[]>();
			String[] lDetails = null;
			boolean lBarCodeGenerated = false;

			// First pass: one barcode image per record, with records of positive quantity queued
			// for layout; failures go to lInvalidUPCList, which this method does not print.
			for (int lCtr = 0; lCtr < itemDetails.size(); lCtr++) {
				lData = (String[]) itemDetails.get(lCtr);
				lItemUPC = lData[6];
				if (isValidUPC(lItemUPC)) {
					// Quantity is parsed as a double and truncated, so "2.0" and "2.9" both give
					// 2.
					lQty = (int) Double.parseDouble(lData[3]);
					// Images are named user_UPC.jpeg in the PDF's folder, and a leftover file of
					// that name is deleted first.
					lBarCodeImgFile = new File(lBarCodeFileDir + "/" + userName + "_" + lItemUPC + ".jpeg");

					if (lBarCodeImgFile.exists()) {
						lBarCodeImgFile.delete();
					}

					// The format name is matched ignoring case and surrounding spaces; any other
					// name, and a blank or null one, falls back to UPC-A.
					if (pBarCodeFormat != null && pBarCodeFormat.trim().length() > 0) {
						pBarCodeFormat = pBarCodeFormat.trim();
						if (pBarCodeFormat.equalsIgnoreCase("UPCA")) {
							lBarCodeGenerated = generateCodeUPCA(lBarCodeImgFile, lItemUPC);
						} else if (pBarCodeFormat.equalsIgnoreCase("CODE128")) {
							lBarCodeGenerated = generateCode128(lBarCodeImgFile, lItemUPC);
						} else if (pBarCodeFormat.equalsIgnoreCase("EAN128")) {
							lBarCodeGenerated = generateEAN128(lBarCodeImgFile, lItemUPC);
						} else if (pBarCodeFormat.equalsIgnoreCase("EAN13")) {
							lBarCodeGenerated = generateEAN13(lBarCodeImgFile, lItemUPC);
						} else {
							lBarCodeGenerated = generateCodeUPCA(lBarCodeImgFile, lItemUPC);
						}
					} else {
						// default is upc-a
						lBarCodeGenerated = generateCodeUPCA(lBarCodeImgFile, lItemUPC);
					}
					if (lBarCodeGenerated) {
						// A generated image with zero or negative quantity still counts as valid
						// and is still deleted at the end, but yields no label.
						if (lQty > 0) {
							lDetails = new String[3];
							lDetails[0] = lItemUPC;
							lDetails[1] = String.valueOf(lQty);
							lDetails[2] = lBarCodeImgFile.getPath();
							lBarCodeGeneratedDetails.add(lDetails);
						}
						lValidUPCList.add(lItemUPC);
						lCreatedBarCodeImgList.add(lBarCodeImgFile);
					} else {
						lInvalidUPCList.add(lItemUPC);
					}
				} else {
					// Codes that fail isValidUPC, such as item IDs or 13-digit codes, are always
					// rendered with the three-argument generateCode128.
					lQty = (int) Double.parseDouble(lData[3]);
					lBarCodeImgFile = new File(lBarCodeFileDir + "/" + userName + "_" + lItemUPC + ".jpeg");

					if (lBarCodeImgFile.exists()) {
						lBarCodeImgFile.delete();
					}
					// non-UPC codes are always CODE128
					lBarCodeGenerated = generateCode128(lBarCodeImgFile, lItemUPC, true);

					if (lBarCodeGenerated) {
						if (lQty > 0) {
							lDetails = new String[3];
							lDetails[0] = lItemUPC;
							lDetails[1] = String.valueOf(lQty);
							lDetails[2] = lBarCodeImgFile.getPath();
							lBarCode128GeneratedDetails.add(lDetails);
						}
						lValidUPCList.add(lItemUPC);
						lCreatedBarCodeImgList.add(lBarCodeImgFile);
					} else {
						lInvalidUPCList.add(lItemUPC);
					}
				}
			}

			int lTotalCellAdded = 0;
			// Each label adds one cell. After the first label of a pair a blank gap cell follows;
			// after the second, a full-width 30-point spacer row closes the pair and resets the
			// count. Trace for three labels: L1, gap, L2, spacer, L3, gap, leaving the count at 1.
			int numOfLabelsPerRow = 2;

			if (lBarCodeGeneratedDetails != null && lBarCodeGeneratedDetails.size() > 0) {
				while (!lBarCodeGeneratedDetails.isEmpty()) {
					lDetails = (String[]) lBarCodeGeneratedDetails.remove(0);
					lQty = Integer.parseInt(lDetails[1]);
					for (int lCount = 0; lCount < lQty; lCount++) {

						cell = new com.lowagie.text.pdf.PdfPCell(
								getBarCodeImageTableNew(lDetails[0], lDetails[2], pAdditionalData, pHeaderInfo));
						cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
						cell.setFixedHeight(72);
						cell.setBorder(0);
						cell.setPadding(7);
						table.addCell(cell);
						lTotalCellAdded++;

						if (!(lTotalCellAdded == numOfLabelsPerRow)) {
							cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
							cell.setBorder(0);
							table.addCell(cell);
						}
						if (lTotalCellAdded == numOfLabelsPerRow) {
							cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
							cell.setBorder(0);
							cell.setColspan(3);
							cell.setFixedHeight(30);
							table.addCell(cell);
							lTotalCellAdded = 0;
						}
					}
				}
			}
			// Continues with the same lTotalCellAdded, so a non-UPC label can share a row with the
			// last UPC label.
			if (lBarCode128GeneratedDetails != null && lBarCode128GeneratedDetails.size() > 0) {
				while (!lBarCode128GeneratedDetails.isEmpty()) {
					lDetails = (String[]) lBarCode128GeneratedDetails.remove(0);
					lQty = Integer.parseInt(lDetails[1]);
					for (int lCount = 0; lCount < lQty; lCount++) {

						cell = new com.lowagie.text.pdf.PdfPCell(
								getBarCodeImageTableNew(lDetails[0], lDetails[2], pAdditionalData, pHeaderInfo));
						cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
						cell.setBorder(0);
						cell.setPadding(7);
						cell.setFixedHeight(72);
						table.addCell(cell);
						lTotalCellAdded++;

						if (!(lTotalCellAdded == numOfLabelsPerRow)) {
							cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
							cell.setBorder(0);
							table.addCell(cell);
						}
						if (lTotalCellAdded == numOfLabelsPerRow) {
							cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
							cell.setBorder(0);
							cell.setColspan(3);
							cell.setFixedHeight(30);
							table.addCell(cell);
							lTotalCellAdded = 0;
						}
					}
				}
			}
			// Pads the open row before the table is added, because PdfPTable does not render an
			// unfinished last row. The count is 0 after an even number of labels, giving lMod 3
			// and no pad; after an odd number it is 1, giving lMod 2.
			int lMod = 3 - (lTotalCellAdded % 3);
			if (lMod < 3) {
				cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
				cell.setBorder(0);
				cell.setColspan(lMod);
				table.addCell(cell);
				lTotalCellAdded++;
			}
			lBarCodeGeneratedDetails = null;
			lBarCode128GeneratedDetails = null;
			lDocument.add(table);
			lDocument.close();

			// Cleaning-up task
			if (lCreatedBarCodeImgList != null && !lCreatedBarCodeImgList.isEmpty()) {
				for (File lTmpFile : lCreatedBarCodeImgList) {
					if (lTmpFile.exists()) {
						lTmpFile.delete();
					}
				}
			}
			lCreatedBarCodeImgList = null;
			lInvalidUPCList = null;
			lValidUPCList = null;
			lItemMap = null;
		} catch (NumberFormatException exp) {
			exp.printStackTrace();
		} catch (FileNotFoundException exp) {
			exp.printStackTrace();
		} catch (com.lowagie.text.BadElementException lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		} catch (com.lowagie.text.DocumentException lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		} catch (IOException lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		} catch (Exception lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		}
	}

	/**
	 * Entry point for label PDFs. pPrinterType "SHEET" picks an A4 layout from pLabelSize with
	 * several labels across a row; any other type is a roll, where each label gets its own small
	 * page. The method fetches item details, renders barcodes, adds labels quantity times with
	 * valid-UPC items first, appends an invalid-UPC report on sheets, then closes the document and
	 * deletes the images. Exceptions are printed and logged, and the caller gets no sign of them.
	 */
	public void barCodeInitialization(String pFilePath, String pJndiName, String userName, ArrayList itemDetails,
			boolean[] pAdditionalData, boolean pHeaderInfo, String pPrinterType, String pBarCodeFormat,
			String pLabelSize, String str) {
		com.lowagie.text.Document lDocument = null;
		com.lowagie.text.Rectangle lPageSize = null;
		boolean added = false;
		int lMarginGap = 0; // left margin + right margin
		float[] columnDefinitionSize = null; // column widths
		int noOfLableAcrossRow = 0;
		int gapBetweenRows = 0;
		int columnHeight = 0;
		int noOfLabelRows = 1;

		try {
			// Column weights per sheet size; equal weights split the locked table width evenly, so
			// five weights of 20 on a 559-point table give about 111.8 points each.
			float[] columns1500010000_2 = { 50f, 50f };
			float[] columns1500010000 = { 20f, 20f, 20f, 20f, 20f };
			float[] columns1812505000 = { 25f, 25f, 25f, 25f };
			float[] columns2593510000 = { 33.33f, 33.33f, 33.33f };
			float[] columns2833010000 = { 33.33f, 33.33f, 33.33f };
			float[] columns2675020000 = { 33.33f, 33.33f, 33.33f };
			float[] columns4000020000 = { 50, 50f };
			float[] columns4000017500 = { 50, 50f };
			float[] columns4000015000 = { 50, 50f };
			float[] columns3062518375 = { 50, 50f };
			float[] labelRollColumnSize = { 120f };

			// Each sheet case sets the A4 margins (left, right, top, bottom), lMarginGap as left
			// plus right, and noOfLableAcrossRow. That count equals the length of the weight
			// array, so spacer cells spanning noOfLableAcrossRow fill exactly one row.
			if (pPrinterType.equals("SHEET")) {
				if (pLabelSize.equals("sl1500010000_2")) {

					// This one sheet size has its own two-up layout in barCodeGenerationNew, which
					// writes the whole file, so nothing below runs.
					barCodeGenerationNew(pFilePath, pJndiName, userName, itemDetails, pAdditionalData, pHeaderInfo,
							pPrinterType, pBarCodeFormat, pLabelSize, null);
					return;
				} else if (pLabelSize.equals("sl1500010000")) {
					// iText's A4 is 595 points wide, so the table here is 595 - 36 = 559 points
					// across five columns.
					lDocument = new com.lowagie.text.Document(PageSize.A4, 18, 18, 36, 36);
					lMarginGap = 36;
					columnDefinitionSize = columns1500010000.clone();
					noOfLableAcrossRow = 5;
					gapBetweenRows = 0;
					columnHeight = 72;
					noOfLabelRows = 10;
				} else if (pLabelSize.equals("sl1812505000")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 40, 40, 31, 31);
					lMarginGap = 80;
					columnDefinitionSize = columns1812505000.clone();
					noOfLableAcrossRow = 4;
					gapBetweenRows = 9;
					columnHeight = 36;
					noOfLabelRows = 16;
				} else if (pLabelSize.equals("sl2593510000")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 13, 13, 36, 36);
					lMarginGap = 26;
					columnDefinitionSize = columns2593510000.clone();
					noOfLableAcrossRow = 3;
					gapBetweenRows = 0;
					columnHeight = 72;
					noOfLabelRows = 10;
				} else if (pLabelSize.equals("sl2675020000")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 18, 18, 12, 12);
					lMarginGap = 36;
					columnDefinitionSize = columns2675020000.clone();
					noOfLableAcrossRow = 3;
					gapBetweenRows = 9;
					columnHeight = 144;
					noOfLabelRows = 5;
				} else if (pLabelSize.equals("sl2833010000")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 0, 0, 0, 0);
					lMarginGap = 0;
					columnDefinitionSize = columns2833010000.clone();
					noOfLableAcrossRow = 3;
					gapBetweenRows = 0;
					columnHeight = 72;
					noOfLabelRows = 10;
				} else if (pLabelSize.equals("sl3062518375")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 14, 14, 77, 77);
					lMarginGap = 28;
					columnDefinitionSize = columns3062518375.clone();
					noOfLableAcrossRow = 2;
					gapBetweenRows = 0;
					columnHeight = 132;
					noOfLabelRows = 5;
				} else if (pLabelSize.equals("sl4000015000")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 72, 72, 12, 12);
					lMarginGap = 144;
					columnDefinitionSize = columns4000015000.clone();
					noOfLableAcrossRow = 2;
					gapBetweenRows = 0;
					columnHeight = 108;
					noOfLabelRows = 6;
				} else if (pLabelSize.equals("sl4000017500")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 18, 18, 18, 18);
					lMarginGap = 36;
					columnDefinitionSize = columns4000017500.clone();
					noOfLableAcrossRow = 2;
					gapBetweenRows = 0;
					columnHeight = 126;
					noOfLabelRows = 6;
				} else if (pLabelSize.equals("sl4000020000")) {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 36, 36, 13, 13);
					lMarginGap = 72;
					columnDefinitionSize = columns4000020000.clone();
					noOfLableAcrossRow = 2;
					gapBetweenRows = 9;
					columnHeight = 144;
					noOfLabelRows = 5;
				} else {
					lDocument = new com.lowagie.text.Document(PageSize.A4, 36, 36, 50, 50);
					lMarginGap = 72;
					columnDefinitionSize = labelRollColumnSize.clone();
					noOfLableAcrossRow = 1;
					gapBetweenRows = 0;
					columnHeight = 144;
				}
			} else {
				// Roll sizes set only the page rectangle in points and a cell height. All of them
				// use one column of weight 120, 7-point margins and lMarginGap 0, so the table
				// spans the full page width, for example 302 points for the largest.
				if (pLabelSize.equals("rl1000010000")) {
					lPageSize = new com.lowagie.text.Rectangle(139f, 120f);
					columnHeight = 50;
				} else if (pLabelSize.equals("rl2125010000")) {
					lPageSize = new com.lowagie.text.Rectangle(177f, 120f);
					columnHeight = 72;
				} else if (pLabelSize.equals("rl3100018000")) {
					lPageSize = new com.lowagie.text.Rectangle(237f, 144f);
					columnHeight = 130;
				} else if (pLabelSize.equals("rl3500011250")) {
					lPageSize = new com.lowagie.text.Rectangle(266f, 95f);
					columnHeight = 81;
				} else if (pLabelSize.equals("rl4000023125")) {
					lPageSize = new com.lowagie.text.Rectangle(302f, 180f);
					columnHeight = 166;
				} else {
					// Default is the largest one.
					lPageSize = new com.lowagie.text.Rectangle(302f, 180f);
					columnHeight = 166;
				}
				columnDefinitionSize = labelRollColumnSize.clone();
				noOfLableAcrossRow = 1;
				lDocument = new com.lowagie.text.Document(lPageSize, 7, 7, 7, 7);
				lMarginGap = 0;
			}
			lItemMap = new HashMap<String, String[]>();
			lItemMap = getItemDetailMap(str, userName, pJndiName, itemDetails);

			Constants.logger.debug("filePath:" + pFilePath);
			File lFile = new File(pFilePath);
			if (lFile.exists()) {
				Constants.logger.debug("Delete:" + lFile.delete());
				lFile = new File(pFilePath);
			}
			// The image folder is the PDF's folder, found by the last backslash:
			// X:\dir\merchant\file.pdf gives X:\dir\merchant. A path without a backslash makes
			// substring(0, -1) throw, which the final catch logs.
			String lBarCodeFileDir = pFilePath.substring(0, pFilePath.lastIndexOf("\\"));

			float width = lDocument.getPageSize().getWidth();

			com.lowagie.text.pdf.PdfPCell cell = null;

			pdfwriter = com.lowagie.text.pdf.PdfWriter.getInstance(lDocument, new java.io.FileOutputStream(lFile));

			lDocument.open();
			// In roll mode this first table is replaced for every label and is added only when no
			// label was written.
			table = new com.lowagie.text.pdf.PdfPTable(columnDefinitionSize);

			// Table width is page width minus lMarginGap, locked so it stays that size instead of
			// following the page.
			table.setTotalWidth(width - lMarginGap);
			table.setLockedWidth(true);

			String[] lData = null;
			String lItemUPC = null;
			int lQty = 0;
			File lBarCodeImgFile = null;

			java.util.ArrayList<String> lInvalidUPCList = new java.util.ArrayList<String>();
			java.util.ArrayList<String> lValidUPCList = new java.util.ArrayList<String>();
			java.util.ArrayList<File> lCreatedBarCodeImgList = new java.util.ArrayList<File>();
			java.util.ArrayList<String[]> lBarCodeGeneratedDetails = new java.util.ArrayList<String[]>();
			java.util.ArrayList<String[]> lBarCode128GeneratedDetails = new java.util.ArrayList<String[]>();
			String[] lDetails = null;
			// lImageAddedCount counts labels in the current sheet row; lImageIndex is reused for
			// the padding count after each list.
			int lImageAddedCount = 0;
			int lImageIndex = 0;
			boolean lBarCodeGenerated = false;

			for (int lCtr = 0; lCtr < itemDetails.size(); lCtr++) {
				lData = (String[]) itemDetails.get(lCtr);
				lItemUPC = lData[6];
				if (isValidUPC(lItemUPC)) {
					// Integer.parseInt here, unlike barCodeGenerationNew: "2.0" throws
					// NumberFormatException and ends the whole print in the general catch.
					lQty = Integer.parseInt(lData[3]);
					// Valid UPCs get an image named user_UPC.png in the PDF's folder;
					// generateCodeUPCA, the fallback format, writes PNG data.
					lBarCodeImgFile = new File(lBarCodeFileDir + "/" + userName + "_" + lItemUPC + ".png");

					if (lBarCodeImgFile.exists()) {
						lBarCodeImgFile.delete();
					}

					if (pBarCodeFormat != null && pBarCodeFormat.trim().length() > 0) {
						pBarCodeFormat = pBarCodeFormat.trim();

						if (pBarCodeFormat.equalsIgnoreCase("UPCA")) {
							lBarCodeGenerated = generateCodeUPCA(lBarCodeImgFile, lItemUPC);
						} else if (pBarCodeFormat.equalsIgnoreCase("CODE128")) {
							lBarCodeGenerated = generateCode128(lBarCodeImgFile, lItemUPC);
						} else if (pBarCodeFormat.equalsIgnoreCase("EAN128")) {
							lBarCodeGenerated = generateEAN128(lBarCodeImgFile, lItemUPC);
						} else if (pBarCodeFormat.equalsIgnoreCase("EAN13")) {
							lBarCodeGenerated = generateEAN13(lBarCodeImgFile, lItemUPC);
						} else {
							lBarCodeGenerated = generateCodeUPCA(lBarCodeImgFile, lItemUPC);
						}
					} else {
						// default is upc-a
						lBarCodeGenerated = generateCodeUPCA(lBarCodeImgFile, lItemUPC);
					}
					if (lBarCodeGenerated) {
						if (lQty > 0) {
							lDetails = new String[3];
							lDetails[0] = lItemUPC;
							lDetails[1] = String.valueOf(lQty);
							lDetails[2] = lBarCodeImgFile.getPath();
							lBarCodeGeneratedDetails.add(lDetails);
						}
						lValidUPCList.add(lItemUPC);
						lCreatedBarCodeImgList.add(lBarCodeImgFile);
					} else {
						lInvalidUPCList.add(lItemUPC);
					}
				} else {
					lQty = Integer.parseInt(lData[3]);
					// Codes that are not valid UPCs use a backslash separator and a .jpeg name.
					lBarCodeImgFile = new File(lBarCodeFileDir + "\\" + userName + "_" + lItemUPC + ".jpeg");

					if (lBarCodeImgFile.exists()) {
						lBarCodeImgFile.delete();
					}
					// non-UPC codes are always CODE128
					lBarCodeGenerated = generateCode128(lBarCodeImgFile, lItemUPC, true);

					if (lBarCodeGenerated) {
						if (lQty > 0) {
							lDetails = new String[3];
							lDetails[0] = lItemUPC;
							lDetails[1] = String.valueOf(lQty);
							lDetails[2] = lBarCodeImgFile.getPath();
							lBarCode128GeneratedDetails.add(lDetails);
						}
						lValidUPCList.add(lItemUPC);
						lCreatedBarCodeImgList.add(lBarCodeImgFile);
					} else {
						lInvalidUPCList.add(lItemUPC);
					}
				}
			}

			if (lBarCodeGeneratedDetails != null && lBarCodeGeneratedDetails.size() > 0) {
				while (!lBarCodeGeneratedDetails.isEmpty()) {
					lDetails = (String[]) lBarCodeGeneratedDetails.remove(0);
					lQty = Integer.parseInt(lDetails[1]);
					for (int lCount = 0; lCount < lQty; lCount++) {
						// Sheet layout: before a label that would start a new row, a full-width
						// 20-point spacer row is added and the count reset. With 3 across and 7
						// labels: L1 to L3, spacer, L4 to L6, spacer, L7, ending with a count of
						// 1.
						if (pPrinterType.equals("SHEET")) {
							if (lImageAddedCount == noOfLableAcrossRow) {
								cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
								cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
								cell.setColspan(noOfLableAcrossRow);
								cell.setFixedHeight(20);
								cell.setBorder(0);
								table.addCell(cell);
								lImageAddedCount = 0;
							}
							cell = new com.lowagie.text.pdf.PdfPCell(
									getBarCodeImageTableSamePage(lDetails[0], lDetails[2], pAdditionalData, pHeaderInfo));
							cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
							cell.setBorder(0);
							cell.setPadding(10);
							table.addCell(cell);
							lImageAddedCount++;
						} else {

							// Roll layout: each label gets a fresh table filled by
							// getBarCodeImageTableRole through its last argument, then that table
							// is added and a new page started, so every label is its own page.
							for (int i = 0; i < columnDefinitionSize.length; i++) {

								System.out.println("columnDefinitionSize " + columnDefinitionSize[i]);
							}

							table = new com.lowagie.text.pdf.PdfPTable(columnDefinitionSize);
							table.setTotalWidth(width - lMarginGap);
							table.setLockedWidth(true);

							cell = new com.lowagie.text.pdf.PdfPCell(
									getBarCodeImageTableRole(lDetails[0], lDetails[2], pAdditionalData, pHeaderInfo, table));
							cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
							cell.setVerticalAlignment(com.lowagie.text.Cell.ALIGN_TOP);
							cell.setBorder(0);
							lDocument.add(table);
							lDocument.newPage();
							// added tells the end of the method that tables are already in the
							// document, so the first table is not added as well.
							added = true;
						}
					}
				}
				if (pPrinterType.equals("SHEET")) {
					// Fills the rest of an open row with one blank cell spanning the missing
					// columns: a count of 1 with 3 across gives lImageIndex 1, then 3 - 1 = 2. The
					// counters are then reset, so the next list starts on a fresh row.
					lImageIndex = lImageAddedCount % noOfLableAcrossRow;
					if (lImageIndex > 0) {
						lImageIndex = noOfLableAcrossRow - lImageIndex;
						cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
						cell.setColspan(lImageIndex);
						cell.setBorder(0);
						table.addCell(cell);
					}
					lImageAddedCount = 0;
					lImageIndex = 0;
				}
			}
			if (lBarCode128GeneratedDetails != null && lBarCode128GeneratedDetails.size() > 0) {
				while (!lBarCode128GeneratedDetails.isEmpty()) {
					lDetails = (String[]) lBarCode128GeneratedDetails.remove(0);
					lQty = Integer.parseInt(lDetails[1]);
					for (int lCount = 0; lCount < lQty; lCount++) {
						if (pPrinterType.equals("SHEET")) {
							if (lImageAddedCount == noOfLableAcrossRow) {
								cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
								cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
								cell.setColspan(noOfLableAcrossRow);
								cell.setFixedHeight(20);
								cell.setBorder(0);
								table.addCell(cell);
								lImageAddedCount = 0;
							}
							cell = new com.lowagie.text.pdf.PdfPCell(
									getBarCodeImageTableSamePage(lDetails[0], lDetails[2], pAdditionalData, pHeaderInfo));
							cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
							cell.setBorder(0);
							cell.setPadding(10);
							table.addCell(cell);
							lImageAddedCount++;
						} else {
							table = new com.lowagie.text.pdf.PdfPTable(columnDefinitionSize);
							table.setTotalWidth(width - lMarginGap);
							table.setLockedWidth(true);

							// Roll labels for codes that are not valid UPCs go through
							// getBarCodeImageTable, which draws the code with Barcode128 and, in
							// plain mode, leaves out blank detail lines.
							cell = new com.lowagie.text.pdf.PdfPCell(
									getBarCodeImageTable(lDetails[0], lDetails[2], pAdditionalData, pHeaderInfo, table));
							cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
							cell.setBorder(0);
							lDocument.add(table);
							lDocument.newPage();
							added = true;

						}
					}
				}
				if (pPrinterType.equals("SHEET")) {
					lImageIndex = lImageAddedCount % noOfLableAcrossRow;
					if (lImageIndex > 0) {
						lImageIndex = noOfLableAcrossRow - lImageIndex;
						cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
						cell.setColspan(lImageIndex);
						cell.setBorder(0);
						table.addCell(cell);
					}
					lImageAddedCount = 0;
					lImageIndex = 0;
				}
			}
			lBarCodeGeneratedDetails = null;
			lBarCode128GeneratedDetails = null;
			// Sheet trailer: full-width blank rows, plus, when some barcodes failed, a heading and
			// one row per failed code. Every cell spans noOfLableAcrossRow, so each one is a whole
			// row.
			if (pPrinterType.equals("SHEET")) {
				cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
				cell.setColspan(noOfLableAcrossRow);
				cell.setBorder(0);
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
				table.addCell(cell);
				if (lInvalidUPCList != null && !lInvalidUPCList.isEmpty()) {
					cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
					cell.setColspan(noOfLableAcrossRow);
					cell.setBorder(0);
					cell.setFixedHeight(20);
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
					table.addCell(cell);

					cell = new com.lowagie.text.pdf.PdfPCell(
							new com.lowagie.text.Phrase("Barcode has not been generated of following UPC", fontBold));
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
					cell.setColspan(noOfLableAcrossRow);
					cell.setBorder(0);
					table.addCell(cell);
					cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
					cell.setColspan(noOfLableAcrossRow);
					cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
					cell.setBorder(0);
					table.addCell(cell);
					for (String lStr : lInvalidUPCList) {
						cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(lStr, datafont));
						cell.setColspan(noOfLableAcrossRow);
						cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
						cell.setBorder(0);
						table.addCell(cell);
					}
					cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
					cell.setColspan(noOfLableAcrossRow);
					cell.setBorder(0);
					table.addCell(cell);
				}
				cell = new com.lowagie.text.pdf.PdfPCell(new com.lowagie.text.Phrase(" ", datafont));
				cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
				cell.setColspan(noOfLableAcrossRow);
				cell.setBorder(0);
				table.addCell(cell);
			}
			// Sheet mode, and roll mode with no labels written, add the single table here; roll
			// labels that were written are already in the document page by page.
			if (!added) {
				lDocument.add(table);
			}
			lDocument.close();

			// Cleaning-up task
			if (lCreatedBarCodeImgList != null && !lCreatedBarCodeImgList.isEmpty()) {
				for (File lTmpFile : lCreatedBarCodeImgList) {
					if (lTmpFile.exists()) {
						lTmpFile.delete();
					}
				}
			}
			lCreatedBarCodeImgList = null;
			lInvalidUPCList = null;
			lValidUPCList = null;
			lItemMap = null;
		} catch (com.lowagie.text.DocumentException lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		} catch (IOException lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		} catch (Exception lExp) {
			lExp.printStackTrace();
			Constants.logger.error(lExp.getMessage(), lExp);
		}
	}

	/**
	 * Builds one label for barCodeGenerationNew as a three-column table whose rows all span the
	 * full width. The rows are: ID and description, the barcode image from pImgPath, price with
	 * department and category, size with color and style, then brand and season. Rows are added
	 * even when their flags are off and they come out blank, and pHeader adds field prefixes such
	 * as "Price:" and "Dept:".
	 */
	private com.lowagie.text.pdf.PdfPTable getBarCodeImageTableNew(String pItemUPC, String pImgPath,
			boolean[] pDisplayFlags, boolean pHeader)
			throws java.io.IOException, com.lowagie.text.BadElementException {
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		PdfPTable lTable = new PdfPTable(3);
		lTable.setTotalWidth(108);
		PdfPCell lCell = null;
		String[] lItemData = null;

		// Currency is read again for every label and stored in lCurrency, which getEnlargePriceUPC
		// also reads.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		lCurrency = generalSettingsTbHandler.fetchCurrency();

		if (lItemMap != null && lItemMap.size() > 0) {
			lItemData = lItemMap.get(pItemUPC);
		}
		// An item missing from lItemMap falls back to blank field values.
		if (lItemData == null || lItemData.length == 0) {
			lItemData = new String[] { "", "", "", "", "", "", "", "", "" };
		}

		StringBuffer lBuffer = new StringBuffer();
		if (pHeader) {
			if (pDisplayFlags[0]) {
				lBuffer.append("ID: " + lItemData[1] + "   ");

			}
			if (pDisplayFlags[1]) {
				// Descriptions longer than 25 characters after trimming are cut to 25 and given
				// "..": a 30-character text shows its first 25 characters plus "..".
				lBuffer.append(
						"Desc: " + (lItemData[2] != null && lItemData[2].trim().length() > 0
								? (lItemData[2].trim().length() > 25 ? lItemData[2].trim().substring(0, 25) + ".."
										: lItemData[2].trim())
								: "") + "");
			}

			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lCell = new PdfPCell(Image.getInstance(pImgPath));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[2]) {
				// The price uses the pattern "#########0.00": 5 becomes "5.00" and 1234.5 becomes
				// "1234.50".
				lBuffer.append("Price: " + lCurrency + lDF.format(Double.parseDouble(lItemData[3].trim())) + "   ");
			}
			if (pDisplayFlags[3]) {
				lBuffer.append("Dept: " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append("Cat: " + lItemData[5] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				// Size comes from item data index 7 and color from index 6, so the line reads size
				// before color.
				lBuffer.append("Size: " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append("Color: " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append("Style: " + lItemData[8] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append("Brand: " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append("Season: " + lItemData[10] + "   ");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);
		} else {
			if (pDisplayFlags[0]) {
				lBuffer.append(" " + lItemData[1] + "   ");
			}
			if (pDisplayFlags[1]) {
				lBuffer.append(" " + (lItemData[2] != null && lItemData[2].trim().length() > 0
						? (lItemData[2].trim().length() > 25 ? lItemData[2].trim().substring(0, 25) + ".."
								: lItemData[2].trim())
						: "") + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lCell = new PdfPCell(Image.getInstance(pImgPath));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[2]) {
				lBuffer.append(" " + lCurrency + lDF.format(Double.parseDouble(lItemData[3].trim())) + "   ");
			}
			if (pDisplayFlags[3]) {
				lBuffer.append(" " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append(" " + lItemData[5] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append(" " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append(" " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append(" " + lItemData[8] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append(" " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append(" " + lItemData[10] + "   ");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafontnew));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);
		}

		return lTable;
	}

	/**
	 * Fills the caller's table with one roll label for a code that is not a valid UPC. The rows
	 * are: description, a price/ID subtable from getEnlargePriceUPC, and a Code 128 barcode drawn
	 * by iText from pItemUPC with a generated checksum. Size/color/style, department/category and
	 * brand/season lines follow. pdfwriter must be the writer of the open document, because the
	 * barcode is drawn through its direct content. Header mode gives the rows small fixed heights,
	 * and plain mode leaves out detail lines that come out blank.
	 */
	private com.lowagie.text.pdf.PdfPTable getBarCodeImageTable(String pItemUPC, String pImgPath,
			boolean[] pDisplayFlags, boolean pHeader, com.lowagie.text.pdf.PdfPTable lTable)
			throws IOException, com.lowagie.text.BadElementException {
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		float[] columnDefSize = { 33.3f, 33.3f, 33.3f };

		PdfPCell lCell = null;
		String[] lItemData = null;

		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		lCurrency = generalSettingsTbHandler.fetchCurrency();

		if (lItemMap != null && lItemMap.size() > 0) {
			lItemData = lItemMap.get(pItemUPC);
		}
		if (lItemData == null || lItemData.length == 0) {
			lItemData = new String[] { "", "", "", "", "", "", "", "", "" };
		}

		StringBuffer lBuffer = new StringBuffer();
		if (pHeader) {

			if (pDisplayFlags[1]) {
				lBuffer = new StringBuffer();
				lBuffer.append("Desc: " + lItemData[2] + "");
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setFixedHeight(14);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);

			}

			lBuffer = new StringBuffer();
			lCell = new PdfPCell(getEnlargePriceUPC(lItemData[3], pDisplayFlags[2], lItemData[1], pDisplayFlags[0],
					pHeader));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);

			lCell.setFixedHeight(4);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			Barcode128 code128 = new Barcode128();

			code128.setGenerateChecksum(true);
			code128.setCode(pItemUPC);
			code128.setBarHeight(12);
			// Null bar and text colors leave iText's default colors for the drawn barcode.
			lCell = new PdfPCell(code128.createImageWithBarcode(pdfwriter.getDirectContent(), null, null));

			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append("Size: " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append("Color: " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append("Style: " + lItemData[8] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setFixedHeight(6);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[3]) {
				lBuffer.append("Dept: " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append("Cat: " + lItemData[5] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setFixedHeight(8);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append("Brand: " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append("Season: " + lItemData[10] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setFixedHeight(8);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);
		} else {

			if (pDisplayFlags[1]) {
				lBuffer = new StringBuffer();
				lBuffer.append(" " + lItemData[2] + "");
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);

			}

			Constants.logger.info(lBuffer.toString());
			lBuffer = new StringBuffer();
			lCell = new PdfPCell(getEnlargePriceUPC(lItemData[3], pDisplayFlags[2], lItemData[1], pDisplayFlags[0],
					pHeader));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setVerticalAlignment(Cell.ALIGN_TOP);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();

			Barcode128 code128 = new Barcode128();

			code128.setGenerateChecksum(true);
			code128.setCode(pItemUPC);
			code128.setBarHeight(12);
			lCell = new PdfPCell(code128.createImageWithBarcode(pdfwriter.getDirectContent(), null, null));

			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append(" " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append(" " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append(" " + lItemData[8] + "");
			}
			// A line is added only when some chosen field has visible text, so an item with no
			// size, color or style data leaves no empty row.
			if (lBuffer.toString().trim().length() > 0) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[3]) {
				lBuffer.append(" " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append(" " + lItemData[5] + "");
			}
			if (lBuffer.toString().trim().length() > 0) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append(" " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append(" " + lItemData[10] + "");
			}
			if (lBuffer.toString().trim().length() > 0) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}
		}

		return lTable;
	}

	/**
	 * Builds one sheet label in its own three-column table. The rows are: description, price/ID
	 * subtable, the barcode image from pImgPath, size/color/style, department/category and
	 * brand/season. Each row spans all three columns. Header mode gives the rows fixed heights (40
	 * points for the image) and field prefixes; plain mode adds the detail rows even when they are
	 * blank.
	 */
	private com.lowagie.text.pdf.PdfPTable getBarCodeImageTableSamePage(String pItemUPC, String pImgPath,
			boolean[] pDisplayFlags, boolean pHeader)
			throws IOException, com.lowagie.text.BadElementException {
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		float[] columnDefSize = { 15f, 15f, 15f };
		com.lowagie.text.pdf.PdfPTable lTable = null;
		lTable = new com.lowagie.text.pdf.PdfPTable(columnDefSize);
		PdfPCell lCell = null;
		String[] lItemData = null;

		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		lCurrency = generalSettingsTbHandler.fetchCurrency();

		if (lItemMap != null && lItemMap.size() > 0) {
			lItemData = lItemMap.get(pItemUPC);
		}
		if (lItemData == null || lItemData.length == 0) {
			lItemData = new String[] { "", "", "", "", "", "", "", "", "" };
		}

		StringBuffer lBuffer = new StringBuffer();
		if (pHeader) {

			if (pDisplayFlags[1]) {
				lBuffer = new StringBuffer();
				lBuffer.append("Desc: " + lItemData[2] + "");
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setFixedHeight(14);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);

			}

			lBuffer = new StringBuffer();
			lCell = new PdfPCell(getEnlargePriceUPC(lItemData[3], pDisplayFlags[2], lItemData[1], pDisplayFlags[0],
					pHeader));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);

			lCell.setFixedHeight(7);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			lCell = new PdfPCell(Image.getInstance(pImgPath));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setFixedHeight(40);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append("Size: " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append("Color: " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append("Style: " + lItemData[8] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setFixedHeight(8);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[3]) {
				lBuffer.append("Dept: " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append("Cat: " + lItemData[5] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setFixedHeight(10);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append("Brand: " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append("Season: " + lItemData[10] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setFixedHeight(10);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);
		} else {

			if (pDisplayFlags[1]) {
				lBuffer = new StringBuffer();
				lBuffer.append(" " + lItemData[2] + "");
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);

			}

			Constants.logger.info(lBuffer.toString());
			lBuffer = new StringBuffer();
			lCell = new PdfPCell(getEnlargePriceUPC(lItemData[3], pDisplayFlags[2], lItemData[1], pDisplayFlags[0],
					pHeader));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setVerticalAlignment(Cell.ALIGN_TOP);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			lCell = new PdfPCell(Image.getInstance(pImgPath));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);

			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append(" " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append(" " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append(" " + lItemData[8] + "");
			}
			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[3]) {
				lBuffer.append(" " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append(" " + lItemData[5] + "");
			}

			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append(" " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append(" " + lItemData[10] + "");
			}

			lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);
		}

		return lTable;
	}

	/**
	 * Checks the UPC-A check digit: digits at indexes 0, 2 and so on up to 10 are summed and
	 * tripled, the others are added, and the check digit is (10 - total mod 10) mod 10. For
	 * 036000291452: 3 x 14 + 16 = 58, 58 mod 10 = 8, and 10 - 8 = 2, which matches the last digit.
	 * Non-digits throw inside the try and give false.
	 */
	public static boolean isValidUPC(String pUPC) {
		// A 12-digit UPC with a matching check digit is considered valid.
		boolean lResult = false;
		// Only a trimmed length of 12 passes; 13-digit EAN codes and item IDs return false, and
		// the callers print them as Code 128.
		if (pUPC != null && pUPC.trim().length() == 12) {
			try {
				char[] lUPCArr = pUPC.toCharArray();
				int lCheckDigit = Integer.parseInt(String.valueOf(lUPCArr[11]));
				int lOddSum = 0, lEvenSum = 0;
				for (int lIndex = 0; lIndex < lUPCArr.length - 1; lIndex++) {
					if (lIndex % 2 == 0) {
						lOddSum += Integer.parseInt(String.valueOf(lUPCArr[lIndex]));
					} else {
						lEvenSum += Integer.parseInt(String.valueOf(lUPCArr[lIndex]));
					}
				}
				int lCalculatedCheckDigit = (3 * lOddSum + lEvenSum) % 10;
				// A remainder of 0 keeps the check digit at 0 instead of turning it into 10.
				if (lCalculatedCheckDigit > 0) {
					lCalculatedCheckDigit = 10 - lCalculatedCheckDigit;
				}
				if (lCheckDigit == lCalculatedCheckDigit) {
					lResult = true;
				}
			} catch (Exception lExp) {
				lExp.printStackTrace();
				Constants.logger.error(lExp.getMessage(), lExp);
			}
		}
		return lResult;
	}

	/**
	 * Fills the caller's table with one roll label for a valid UPC, adding lines only when their
	 * flags are on. The order is: description, price and ID on one line, the barcode,
	 * size/color/style, department/category, then brand/season. In header mode the barcode is the
	 * image at pImgPath and fields carry prefixes. In plain mode, which the print button uses,
	 * iText's Barcode128 draws it from pItemUPC through pdfwriter.
	 */
	private com.lowagie.text.pdf.PdfPTable getBarCodeImageTableRole(String pItemUPC, String pImgPath,
			boolean[] pDisplayFlags, boolean pHeader, com.lowagie.text.pdf.PdfPTable lTable)
			throws IOException,
			com.lowagie.text.BadElementException {
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		float[] columnDefSize = { 15f, 15f, 15f };
		PdfPCell lCell = null;
		String[] lItemData = null;

		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		lCurrency = generalSettingsTbHandler.fetchCurrency();

		if (lItemMap != null && lItemMap.size() > 0) {
			lItemData = lItemMap.get(pItemUPC);
		}
		if (lItemData == null || lItemData.length == 0) {
			lItemData = new String[] { "", "", "", "", "", "", "", "", "" };
		}

		StringBuffer lBuffer = new StringBuffer();
		if (pHeader) {

			if (pDisplayFlags[1]) {
				lBuffer = new StringBuffer();
				lBuffer.append("Desc: " + lItemData[2] + "");
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);

			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[2]) {
				lBuffer.append("Price: " + lCurrency + lDF.format(Double.parseDouble(lItemData[3].trim())) + "   ");
			}
			if (pDisplayFlags[0]) {
				lBuffer.append("ID: " + lItemData[1] + "   ");
			}

			if (pDisplayFlags[2] || pDisplayFlags[0]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			lCell = new PdfPCell(Image.getInstance(pImgPath));
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append("Size: " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append("Color: " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append("Style: " + lItemData[8] + "");
			}
			if (pDisplayFlags[5] || pDisplayFlags[6] || pDisplayFlags[7]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[3]) {
				lBuffer.append("Dept: " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append("Cat: " + lItemData[5] + "");
			}
			if (pDisplayFlags[3] || pDisplayFlags[4]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append("Brand: " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append("Season: " + lItemData[10] + "");
			}

			if (pDisplayFlags[8] || pDisplayFlags[9]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}
		} else {

			if (pDisplayFlags[1]) {
				lBuffer = new StringBuffer();
				lBuffer.append(" " + lItemData[2] + "");
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			Constants.logger.info(lBuffer.toString());
			lBuffer = new StringBuffer();

			// Plain mode leaves the price out when the item data has none, so Double.parseDouble
			// is not reached with an empty string.
			if (pDisplayFlags[2] && (lItemData[3] != null && lItemData[3].trim().length() > 0)) {
				lBuffer.append(" " + lCurrency + lDF.format(Double.parseDouble(lItemData[3].trim())) + "   ");
			}

			if (pDisplayFlags[0]) {
				lBuffer.append(" " + lItemData[1] + "   ");
			}

			if (pDisplayFlags[2] || pDisplayFlags[0]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setVerticalAlignment(Cell.ALIGN_TOP);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();

			Barcode128 code128 = new Barcode128();

			code128.setGenerateChecksum(true);
			code128.setCode(pItemUPC);
			code128.setBarHeight(12);
			lCell = new PdfPCell(code128.createImageWithBarcode(pdfwriter.getDirectContent(), null, null));

			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			lCell.setBorder(0);
			lCell.setColspan(3);
			lTable.addCell(lCell);

			lBuffer = new StringBuffer();
			if (pDisplayFlags[5]) {
				lBuffer.append(" " + lItemData[7] + "   ");
			}
			if (pDisplayFlags[6]) {
				lBuffer.append(" " + lItemData[6] + "   ");
			}
			if (pDisplayFlags[7]) {
				lBuffer.append(" " + lItemData[8] + "");
			}

			// The size/color/style line needs its flags plus item data: either both size (7) and
			// color (6) are non-empty, or style (8) is. For example, size "M" with no color and no
			// style leaves the line out.
			if ((((lItemData[7] != null && !lItemData[7].equalsIgnoreCase(""))
					&& (lItemData[6] != null && !lItemData[6].equalsIgnoreCase(""))) || (lItemData[8] != null
							&& !lItemData[8].equalsIgnoreCase("")))
					&& (pDisplayFlags[5] || pDisplayFlags[6] || pDisplayFlags[7])) {

				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[3]) {
				lBuffer.append(" " + lItemData[4] + "   ");
			}
			if (pDisplayFlags[4]) {
				lBuffer.append(" " + lItemData[5] + "");
			}
			if (pDisplayFlags[3] || pDisplayFlags[4]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}

			lBuffer = new StringBuffer();
			if (pDisplayFlags[8]) {
				lBuffer.append(" " + lItemData[9] + "   ");
			}
			if (pDisplayFlags[9]) {
				lBuffer.append(" " + lItemData[10] + "");
			}
			if (pDisplayFlags[8] || pDisplayFlags[9]) {
				lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
				lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				lCell.setBorder(0);
				lCell.setColspan(3);
				lTable.addCell(lCell);
			}
		}

		return lTable;
	}

	/**
	 * Fetches details for every UPC in one call: UPCs from index 6 of each record are
	 * single-quoted and joined with commas, as in 'A','B'. Rows from Item.getItemUsingUPC are
	 * keyed by their element 0, which the label builders look up by UPC. A null or empty list, or
	 * no rows returned, gives an empty map.
	 */
	private HashMap<String, String[]> getItemDetailMap(String str, String pUserName, String pJndiName,
			ArrayList pItemList) {
		Item item = new Item();
		ArrayList itemList = null;
		HashMap<String, String[]> lMap = new HashMap<String, String[]>();

		String[] lData = null;
		if (pItemList != null && !pItemList.isEmpty()) {
			StringBuffer lUPCs = new StringBuffer();
			for (int lCtr = 0; lCtr < pItemList.size(); lCtr++) {
				lData = (String[]) pItemList.get(lCtr);
				if (lData != null && lData.length > 0) {
					// String.valueOf turns a null UPC into "null", and doubling quotes turns a UPC
					// like O'1 into 'O''1' inside the list.
					String lUPC = String.valueOf(lData[6]).replace("'", "''");
					if (lCtr == pItemList.size() - 1) {
						lUPCs.append("'" + lUPC + "'");
					} else {
						lUPCs.append("'" + lUPC + "',");
					}
				}
			}
			if (lUPCs != null && lUPCs.toString().length() > 0) {
				ArrayList lDataList = item.getItemUsingUPC(lUPCs.toString());
				if (lDataList != null && !lDataList.isEmpty()) {
					for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
						lData = (String[]) lDataList.get(lCtr);
						if (lData != null && lData.length > 0) {
							lMap.put(lData[0], lData);
						}
					}
				}
			}
		}
		return lMap;
	}

	/**
	 * Writes an EAN-13 image of pText to pFile as JPEG at 150 dpi, with 3 mm bars and
	 * human-readable text in 2 mm Arial. Returns false on any exception, for example content the
	 * bean rejects, and the callers then list the code as not generated. The stream is closed in
	 * every case.
	 */
	public static boolean generateEAN13(final File pFile, final String pText) {
		OutputStream lStream = null;
		boolean lResult = true;
		try {
			// Create the barcode bean object
			EAN13Bean lBean = new EAN13Bean();

			// Configure the barcode generator
			lBean.setModuleWidth(UnitConv.in2mm(0.006666666828095913f));
			lBean.doQuietZone(true);
			lBean.setBarHeight(3);
			lBean.setFontSize(2);
			lBean.setFontName("Arial");

			// Open output file
			lStream = new java.io.FileOutputStream(pFile);

			final int dpi = 150;

			// Set up the canvas provider for monochrome JPEG output
			BitmapCanvasProvider lCanvas = null;
			lCanvas = new BitmapCanvasProvider(lStream, "image/jpeg", dpi, 12, false, 0);

			// Generate the barcode
			lBean.generateBarcode(lCanvas, pText);

			// Signal end of generation
			lCanvas.finish();
		} catch (java.io.FileNotFoundException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (java.io.IOException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (Exception exp) {
			lResult = false;
			exp.printStackTrace();
		} finally {
			if (lStream != null) {
				try {
					lStream.close();
				} catch (java.io.IOException exp) {
					exp.printStackTrace();
				}
			}
		}
		return lResult;
	}

	/**
	 * Same steps as generateEAN13 with barcode4j's EAN-128 bean, which encodes pText by that
	 * bean's rules; any failure returns false.
	 */
	public static boolean generateEAN128(final File pFile, final String pText) {
		OutputStream lStream = null;
		boolean lResult = true;
		try {
			// Create the barcode bean object
			EAN128Bean lBean = new EAN128Bean();

			// Configure the barcode generator
			lBean.setModuleWidth(UnitConv.in2mm(0.006666666828095913f));
			lBean.doQuietZone(true);
			lBean.setBarHeight(3);
			lBean.setFontSize(2);
			lBean.setFontName("Arial");

			// Open output file
			lStream = new java.io.FileOutputStream(pFile);

			final int dpi = 150;

			// Set up the canvas provider for monochrome JPEG output
			BitmapCanvasProvider lCanvas = null;
			lCanvas = new BitmapCanvasProvider(lStream, "image/jpeg", dpi, 12, false, 0);

			// Generate the barcode
			lBean.generateBarcode(lCanvas, pText);

			// Signal end of generation
			lCanvas.finish();
		} catch (java.io.FileNotFoundException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (java.io.IOException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (Exception exp) {
			lResult = false;
			exp.printStackTrace();
		} finally {
			if (lStream != null) {
				try {
					lStream.close();
				} catch (java.io.IOException exp) {
					exp.printStackTrace();
				}
			}
		}
		return lResult;
	}

	/**
	 * Code 128 image with no human-readable text (HRP_NONE), 2 mm bars and 150 dpi JPEG; used for
	 * valid UPCs when the format name is CODE128.
	 */
	public static boolean generateCode128(final File pFile, final String pText) {
		OutputStream lStream = null;
		boolean lResult = true;
		try {
			// Create the barcode bean object
			Code128Bean lBean = new Code128Bean();

			// Configure the barcode generator
			lBean.setModuleWidth(UnitConv.in2mm(0.006666666828095913f));
			lBean.doQuietZone(true);
			lBean.setBarHeight(2);
			lBean.setMsgPosition(HumanReadablePlacement.HRP_NONE);

			// Open output file
			lStream = new java.io.FileOutputStream(pFile);

			final int dpi = 150;

			// Set up the canvas provider for monochrome JPEG output
			BitmapCanvasProvider lCanvas = null;
			lCanvas = new BitmapCanvasProvider(lStream, "image/jpeg", dpi, 12, false, 0);

			// Generate the barcode
			lBean.generateBarcode(lCanvas, pText);

			// Signal end of generation
			lCanvas.finish();
		} catch (java.io.FileNotFoundException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (java.io.IOException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (Exception exp) {
			lResult = false;
			exp.printStackTrace();
		} finally {
			if (lStream != null) {
				try {
					lStream.close();
				} catch (java.io.IOException exp) {
					exp.printStackTrace();
				}
			}
		}
		return lResult;
	}

	/**
	 * Used for every code that fails isValidUPC: narrower modules than the other generators, 3 mm
	 * bars, text in 1.5 mm Arial and 200 dpi JPEG.
	 */
	public static boolean generateCode128(final File pFile, final String pText, final boolean pIsUPC) {
		OutputStream lStream = null;
		boolean lResult = true;
		try {
			// Create the barcode bean object
			Code128Bean lBean = new Code128Bean();

			// Configure the barcode generator
			lBean.setModuleWidth(UnitConv.in2mm(0.004999999888241291f));
			lBean.doQuietZone(true);
			lBean.setBarHeight(3);
			lBean.setFontSize(1.5);
			lBean.setFontName("Arial");

			// Open output file
			lStream = new java.io.FileOutputStream(pFile);

			final int dpi = 200;

			// Set up the canvas provider for monochrome JPEG output
			BitmapCanvasProvider lCanvas = null;
			lCanvas = new BitmapCanvasProvider(lStream, "image/jpeg", dpi, 12, false, 0);

			// Generate the barcode
			lBean.generateBarcode(lCanvas, pText);

			// Signal end of generation
			lCanvas.finish();
		} catch (java.io.FileNotFoundException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (java.io.IOException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (Exception exp) {
			lResult = false;
			exp.printStackTrace();
		} finally {
			if (lStream != null) {
				try {
					lStream.close();
				} catch (java.io.IOException exp) {
					exp.printStackTrace();
				}
			}
		}
		return lResult;
	}

	/**
	 * UPC-A image written as PNG, while the other generators write JPEG, at 150 dpi with 3 mm bars
	 * and 1.5 mm Arial text; this is also the fallback for unknown or blank format names.
	 */
	public static boolean generateCodeUPCA(final File pFile, final String pText) {
		OutputStream lStream = null;
		boolean lResult = true;
		try {
			// Create the barcode bean object
			UPCABean lBean = new UPCABean();

			// Configure the barcode generator
			lBean.setModuleWidth(UnitConv.in2mm(0.006666666828095913f));
			lBean.doQuietZone(true);
			lBean.setBarHeight(3);
			lBean.setFontSize(1.5);
			lBean.setFontName("Arial");

			// Open output file
			lStream = new java.io.FileOutputStream(pFile);

			final int dpi = 150;

			// Set up the canvas provider for monochrome PNG output
			BitmapCanvasProvider lCanvas = null;
			lCanvas = new BitmapCanvasProvider(lStream, "image/png", dpi, 12, false, 0);

			// Generate the barcode
			lBean.generateBarcode(lCanvas, pText);

			// Signal end of generation
			lCanvas.finish();
		} catch (java.io.FileNotFoundException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (java.io.IOException exp) {
			lResult = false;
			exp.printStackTrace();
		} catch (Exception exp) {
			lResult = false;
			exp.printStackTrace();
		} finally {
			if (lStream != null) {
				try {
					lStream.close();
				} catch (java.io.IOException exp) {
					exp.printStackTrace();
				}
			}
		}
		return lResult;
	}

	/**
	 * Performs the same keypad setup as setKeyPadData for the given text field.
	 */
	public void setData(JTextField field) {

		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);

	}

	/**
	 * While the session is valid the form closes and the parent is shown with submitFlag cleared;
	 * both FormName branches do the same thing. After a timeout the re-login screen is shown and
	 * only this form is disposed, without showing the parent.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			if (FormName.equalsIgnoreCase("Barcode Configuration")) {
				((JFrameParent) parent).submitFlag = false;
				dispose();
				parent.setVisible(true);
			} else {

				((JFrameParent) parent).submitFlag = false;
				dispose();
				parent.setVisible(true);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	private void jButtonSTOSendActionPerformed(ActionEvent evt) {

	}

	private void jButtonInitateAdjustmentActionPerformed(ActionEvent evt) {

	}

	/**
	 * Appends a row built by the ten-argument createBlankElement to rows and fires a structure
	 * change, which makes the table rebuild its columns from the model.
	 */
	public void addRow(String UPC, String Name, String Quantity, String ItemId, String sprice, String department,
			String category, String size, String color, String style) {
		Vector r = new Vector(2);
		r = createBlankElement(UPC, Name, Quantity, ItemId, sprice, department, category, size, color, style);
		jTableItemDetails.addNotify();
		jTableItemDetails.revalidate();
		rows.addElement(r);
		tableModel.fireTableStructureChanged();
	}

	/**
	 * Builds a nine-element row in this order: UPC, name, quantity, item ID, price, category,
	 * size, color, style.
	 */
	public Vector createBlankElement(String UPC, String Name, String Quantity, String ItemId, String sprice,
			String department, String category, String size, String color, String style) {
		Vector t = new Vector();
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(Quantity);
		t.addElement(ItemId);
		t.addElement(sprice);
		t.addElement(category);
		t.addElement(size);
		t.addElement(color);
		t.addElement(style);

		return t;
	}

	/**
	 * Returns true when every character is a digit; null and empty strings also give true, so
	 * callers check length first. "12" is true, while "1a" and "-1" are false.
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
	 * Only revalidates the table; the event's row and column are read and then dropped.
	 */
	public void tableChanged(TableModelEvent e) {
		String msg = "";
		jTableItemDetails.revalidate();
		e.getFirstRow();
		e.getLastRow();
		e.getColumn();
	}

	/**
	 * A -1 in either index, which JTable returns when nothing is selected, leaves the selection
	 * unchanged.
	 */
	public void selectCell(int row, int col) {

		if (row == -1 || col == -1)
			return;

		jTableItemDetails.setRowSelectionInterval(row, row);
		jTableItemDetails.setColumnSelectionInterval(col, col);
	}

	/**
	 * Blanks the UPC and Item Name cells of every row while keeping the rows and their other
	 * columns; exceptions are only logged at debug level.
	 */
	private void clearJTable() {
		try {
			jTableItemDetails.editCellAt(-1, 0);
			for (int i = 0; i < jTableItemDetails.getRowCount(); i++) {
				jTableItemDetails.setValueAt("", i, 0);
				jTableItemDetails.setValueAt("", i, 1);

			}
		} catch (Exception _ex) {
			Constants.logger.debug("Clear Button Exception" + _ex);
		}
	}

	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Search order: item ID through Item.getItem, then UPC through Item.getItemUPC only when the
	 * ID search found nothing, then the remote server through customSearchCAS only when both found
	 * nothing. The field is cleared and focus returned to it afterwards, even after an error.
	 */
	private void jButtonItemLookupActionPerformed(ActionEvent evt) {
		ArrayList itemidList = new ArrayList();
		ArrayList itemupcList = new ArrayList();

		if (jTextFieldItemId.getText().trim().length() > 0) {
			try {
				Item item = new Item();
				/*
				 * Below method gets the item data for the key user entered for item id
				 */
				itemidList = item.getItem(jTextFieldItemId.getText());

				if (itemidList != null && itemidList.size() > 0) {
					/*
					 * sending the data import from above method to search in JTable
					 */
					customSearch(itemidList);
				} else {
					itemupcList = item.getItemUPC(jTextFieldItemId.getText());
				}

				// itemupcList is still empty when the ID search succeeded, so this branch does not
				// add a second row for it.
				if (itemupcList != null && itemupcList.size() > 0) {
					/*
					 * sending the data import from above method to search in JTable
					 */

					customSearch(itemupcList);
				} else if (!((itemidList != null && itemidList.size() > 0)
						|| (itemupcList != null && itemupcList.size() > 0))) {
					customSearchCAS(jTextFieldItemId.getText());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			jTextFieldItemId.setText("");
			jTableItemDetails.requestFocus();
			jTextFieldItemId.requestFocusInWindow();
		}
	}

	/**
	 * Each result row is copied in turn, but only the last copy is used, so one row is added per
	 * call. Its element 0 goes in as item ID, 2 as UPC, 1 as name and 3 as price; the other
	 * details are empty strings.
	 */
	public void customSearch(ArrayList itemList) {

		String[] itemArray = null;

		if (itemList != null && itemList.size() > 0) {

			Iterator iterator = itemList.iterator();

			while (iterator.hasNext()) {
				String[] strArray = (String[]) iterator.next();
				itemArray = new String[strArray.length];
				System.out.println("Array Value: ");
				int i = 0;
				for (String str : strArray) {
					itemArray[i] = str;
					i++;
				}
			}

			adRow(itemArray[0], itemArray[2], itemArray[1], itemArray[3], "", "", "", "", "", "", "");

		} else
			System.out.println(" Item Not Found in Local Database ");

	}

	private void jTextFieldItemIdActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void remarksTextFieldMouseClicked(java.awt.event.MouseEvent evt) {

	}

	/**
	 * Trims the value; null, blank, or the text "null" in any case gives "0", and " 4.50 " becomes
	 * "4.50".
	 */
	public String getUnitCost(String pStr) {

		if (pStr != null && pStr.trim().length() > 0 && !pStr.trim().equalsIgnoreCase("null")) {
			return pStr.trim();
		} else {
			return "0";
		}
	}

	/**
	 * Separate from the model's override, which limits edits to column 2; this private method
	 * always answers true.
	 */
	private boolean isCellEditable(int row, int column) {

		return true;
	}

	/**
	 * Pins columns 1, 2 and 3 at 100, 280 and 75 pixels by giving each equal minimum and maximum
	 * widths.
	 */
	private void setFixSize() {

		jTableItemDetails.getColumnModel().getColumn(1).setResizable(true);
		jTableItemDetails.getColumnModel().getColumn(1).setMinWidth(100);
		jTableItemDetails.getColumnModel().getColumn(1).setMaxWidth(100);

		jTableItemDetails.getColumnModel().getColumn(2).setResizable(true);
		jTableItemDetails.getColumnModel().getColumn(2).setMinWidth(280);
		jTableItemDetails.getColumnModel().getColumn(2).setMaxWidth(280);

		jTableItemDetails.getColumnModel().getColumn(3).setResizable(true);
		jTableItemDetails.getColumnModel().getColumn(3).setMinWidth(75);
		jTableItemDetails.getColumnModel().getColumn(3).setMaxWidth(75);

	}

	/**
	 * Writes straight into the model by model index; view and model column order match here
	 * because header reordering is disabled.
	 */
	public void SetData(Object obj, int row_index, int col_index) {
		jTableItemDetails.getModel().setValueAt(obj, row_index, col_index);
	}

	/**
	 * Reads column 0 as an item ID and column 1 as a quantity, and accepts rows whose quantity is
	 * a positive whole number. Accepted rows whose item exists go to iList, and the others are
	 * named in an error message. Returns true only when some row was accepted and none named a
	 * missing item. Any exception shows a generic error and returns false.
	 */
	private boolean validateData() {
		boolean lResult = false;
		ArrayList iList = new ArrayList();
		String nonProcessedItems = "";
		int lTotalItemQuantityOrdered = 0;

		try {
			int eRow = jTableItemDetails.getEditingRow();
			int eCol = jTableItemDetails.getEditingColumn();

			// Moving the editor to another cell and back makes JTable stop the current edit first,
			// so a value still being typed reaches the model before the rows are read.
			if (eCol == 0) {
				jTableItemDetails.editCellAt(eRow, 1);
			} else {
				jTableItemDetails.editCellAt(eRow, 0);
			}
			jTableItemDetails.editCellAt(eRow, eCol);
			for (int i = 0; i < jTableItemDetails.getRowCount(); i++) {
				// The checks short-circuit: the "-" and digit tests run before parseInt, so "-3"
				// or "x" never reach it, though very long digit strings still overflow int and end
				// in the catch.
				if ((jTableItemDetails.getValueAt(i, 0) != null)
						&& (jTableItemDetails.getValueAt(i, 0).toString().length() > 0)
						&& (jTableItemDetails.getValueAt(i, 1) != null)
						&& (jTableItemDetails.getValueAt(i, 1).toString().length() > 0)
						&& (!jTableItemDetails.getValueAt(i, 1).toString().contains("-"))
						&& (validateNumber(jTableItemDetails.getValueAt(i, 1).toString()))
						&& (Integer.parseInt(jTableItemDetails.getValueAt(i, 1).toString()) > 0)) {
					String[] lTempArr = new String[2];
					lTempArr[0] = jTableItemDetails.getValueAt(i, 0).toString();
					lTempArr[1] = jTableItemDetails.getValueAt(i, 1).toString();
					if (itemExists(lTempArr[0])) {
						lTotalItemQuantityOrdered += Integer.parseInt(lTempArr[1]);
						iList.add(lTempArr);
					} else {
						nonProcessedItems += lTempArr[0] + ", ";
					}
				}
			}

			if ((iList == null) || (iList.size() <= 0)) {
				javax.swing.JOptionPane.showMessageDialog(this,
						"Please enter items with correct values to be transferred", "[POS System] Error ",
						javax.swing.JOptionPane.ERROR_MESSAGE);
			} else {
				if (nonProcessedItems.trim().length() > 0) {
					nonProcessedItems += " items does not exist";
					StringBuffer sb = new StringBuffer();
					int count = 0;
					int messagelen = nonProcessedItems.length();
					// Splits the message into 100-character lines: 250 characters give 0-100,
					// 100-200 and 200-250 on three lines.
					while (messagelen > 100) {
						sb.append(nonProcessedItems.subSequence(count * 100, (count + 1) * 100));
						sb.append("\n");
						messagelen = messagelen - 100;
						count++;
					}
					sb.append(nonProcessedItems.subSequence(count * 100, nonProcessedItems.length()));
					javax.swing.JOptionPane.showMessageDialog(this, sb.toString(), "[POS System] Error ",
							javax.swing.JOptionPane.ERROR_MESSAGE);
				} else {
					lResult = true;
				}
			}
		} catch (Exception e) {
			lResult = false;
			javax.swing.JOptionPane.showMessageDialog(this, "Could not validate data. Please try again.",
					"[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
		}

		return lResult;
	}

	/**
	 * Looks up the item table by item ID through stoTH, with single quotes doubled so O'1 becomes
	 * 'O''1' in the query; any returned row means the item exists.
	 */
	private boolean itemExists(String lItemId) {
		boolean lResult = false;
		ArrayList<String[]> lTempList = null;
		String lItemQuery = "Select itemid, name, upc from item where itemid='"
				+ String.valueOf(lItemId).replace("'", "''") + "'";
		lTempList = stoTH.executeQuery(lItemQuery);
		if ((lTempList != null) && (lTempList.size() > 0)) {
			lResult = true;
		}

		return lResult;
	}

	/**
	 * Fetches an item from the remote server and, if it is not already in this table, saves it
	 * locally and adds it as a row. The server location, name and user name must be set in
	 * Constants.posConnectionDetails. The fetch happens only when pos.code.active.key is YES,
	 * trimmed and in any case. Response codes in elements 0 and 1 choose the error shown, and the
	 * method returns false on every path, so success shows only as the new row.
	 */
	public boolean customSearchCAS(String searchkey) throws Exception {

		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails lDisc = new DiscountDetails();
		Item item = new Item();

		// When no fetch happens this stays an array of 36 nulls, which passes none of the checks
		// below, so nothing is shown or added.
		String[] lCASItemList = new String[36];

		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();

			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = com.obvenia.utilities.Constants.posConnectionDetails;

			Constants.logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null
					|| lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null
					|| lProperties.getProperty("server.db.name").length() == 0
					|| lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
				return false;
			}
			if (lProperties.getProperty("pos.code.active.key") != null
					&& lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				// The SunJCE provider is registered before the three encrypted settings are
				// decrypted; the location is used as stored.
				Security.addProvider(new SunJCE());
				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

				String[] lRequestData = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				// Keys of 1 to 9 characters after trimming go in slot 6 and longer ones in slot 7:
				// "AB123" goes to slot 6, a 12-digit code to slot 7. The key is sent untrimmed.
				if (searchkey.trim().length() > 0 && searchkey.trim().length() < 10) {
					lRequestData[6] = searchkey;
					lRequestData[7] = "";
				} else {
					lRequestData[6] = "";
					lRequestData[7] = searchkey;
				}

				lCASItemList = lRequestProcessor.getAllItemDataFromCAS(lRequestData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Element 0 "0" with element 1 "2" means the item has not been received at this store; "0"
		// with "1", or element 0 "false", means it does not exist.
		if ((lCASItemList != null) && (lCASItemList.length > 0) && (lCASItemList[0] != null)
				&& (lCASItemList[0].equals("0"))
				&& (lCASItemList[1] != null)
				&& lCASItemList[1].equals("2")) {

			JOptionPane.showMessageDialog(this, "Item is not received to store.", "[POS System] Error ",
					JOptionPane.ERROR_MESSAGE);
			this.jTextFieldItemId.requestFocus();
			this.jTextFieldItemId.requestFocusInWindow();

		} else {
			if ((lCASItemList != null) && (lCASItemList.length > 0) && (lCASItemList[0] != null)
					&& (lCASItemList[0].equals("0"))
					&& (lCASItemList[1] != null)
					&& lCASItemList[1].equals("1")) {

				JOptionPane.showMessageDialog(this, "Item doesn't exist.", "[POS System] Error ",
						JOptionPane.ERROR_MESSAGE);
				this.jTextFieldItemId.requestFocus();
				this.jTextFieldItemId.requestFocusInWindow();

			} else if ((lCASItemList != null) && (lCASItemList.length > 0) && (lCASItemList[0] != null)
					&& (lCASItemList[0].equals("false"))) {

				JOptionPane.showMessageDialog(this, "Item doesn't exist.", "[POS System] Error ",
						JOptionPane.ERROR_MESSAGE);
				this.jTextFieldItemId.requestFocus();
				this.jTextFieldItemId.requestFocusInWindow();

			} else {

				// A usable record has element 28 set and not "false"; it needs at least 31
				// elements, since elements up to 30 are read when the row is added.
				if ((lCASItemList != null) && (lCASItemList.length > 0) && (lCASItemList[28] != null)
						&& (!lCASItemList[28].equals("false"))) {

					Vector rowdataset = new Vector();
					Vector rowdata = new Vector();
					rowdataset = tableModel.getDataVector();
					Enumeration enumeration = rowdataset.elements();
					boolean recordexist = false;
					while (enumeration.hasMoreElements()) {

						rowdata = ((Vector) enumeration.nextElement());
						// The duplicate check compares the UPC column with the upper-cased search
						// text; the field still holds that text here because the lookup handler
						// clears it only after this method returns.
						if (rowdata.get(0) != null && rowdata.get(0).toString().trim().length() > 0
								&& rowdata.get(0).equals(this.jTextFieldItemId.getText().toUpperCase())) {
							recordexist = true;
							break;
						}

					}
					if (!recordexist) {

						boolean flag = false;
						try {
							// The record goes into the local database first, and the row is added
							// only if saveData reported success; an exception there counts as
							// failure.
							flag = insertItemRecord(lCASItemList);
						} catch (Exception e) {
							Constants.logger.error(" Item Record Insertion Failure:   " + e.getMessage());
						}

						if (flag) {
							// Elements 0, 1, 2 and 5 give item ID, UPC, name and selling price; 6
							// and 7 give department and category; 21, 23 and 22 give size, color
							// and style; 29 and 30 give brand and season.
							adRow(lCASItemList[0], lCASItemList[1], lCASItemList[2], lCASItemList[5], lCASItemList[6],
									lCASItemList[7], lCASItemList[21], lCASItemList[23], lCASItemList[22],
									lCASItemList[29], lCASItemList[30]);

						} else {
							Constants.logger.info("Failed to insert record in database.");
							return casdataflag;
						}

					} else {

						JOptionPane.showMessageDialog(this, "Item already exist in the table",
								"[POS System] Error ",
								JOptionPane.ERROR_MESSAGE);
						return casdataflag;
					}

				}

			}

		}

		return casdataflag;

	}

	/*
	 * Inserts item data fetched from CAS into the local database.
	 */
	public boolean insertItemRecord(String[] itemdata) {
		boolean _result = false;

		String[] data = null;
		Item item = new Item();

		data = (String[]) itemdata;

		if ((data != null) && (data.length > 0)) {
			item.setItemID(data[0]);
			item.setUPC(data[1]);
			item.setName(data[2]);
			item.setSellingPrice(data[5]);
			item.setDepartment(data[6]);
			item.setCategory(data[7]);
			item.setSubCategory(data[8]);

			if ((data[9] != null) && (data[9].length() > 0))
				item.setTax(data[9]);
			else {
				item.setTax("null");
			}

			if ((data[10] != null) && (data[10].length() > 0))
				item.setDiscount(data[10]);
			else {
				item.setDiscount("null");
			}

			item.setItemType(data[11]);

			// Elements 12, 16, 22, 23 and 24 are compared without a null test, so a null there
			// throws; customSearchCAS catches that and treats the insert as failed.
			if ((!data[12].equals("null")) && (!data[12].equals("")))
				item.setRoyalty(data[12]);
			else {
				item.setRoyalty("null");
			}

			item.setQuantity(data[13]);

			if ((data[21] != null) && (data[21].length() > 0))
				item.setSize(data[21]);
			else {
				item.setSize("null");
			}

			if ((!data[22].equals("null")) && (!data[22].equals("")))
				item.setStyle(data[22]);
			else {
				item.setStyle(null);
			}

			if ((!data[23].equals("null")) && (!data[23].equals("")))
				item.setColor(data[23]);
			else {
				item.setColor("null");
			}

			if ((!data[16].equals("null")) && (!data[16].equals("")))
				item.setVendor(data[16]);
			else {
				item.setVendor("null");
			}

			item.setCostPrice(data[4]);

			if ((!data[24].equals("null")) && (!data[24].equals(""))) {
				item.setTaxInc(data[24]);
			} else {
				item.setTaxInc("null");
			}

			item.setJms(false);

			_result = item.saveData();

			System.out.println("New Item Data From CAS is inserted into LOCAL POS");
		}

		return _result;
	}

	/**
	 * Inserts a twelve-column row right after the rows that have any non-empty text. With rows
	 * [filled, filled, blank], count is 2 and the new row goes to index 2, ahead of the blank one.
	 * Every cell is cast to String while counting.
	 */
	public void adRow(String itemid, String UPC, String Name, String SellingPrice, String Department, String Category,
			String Size, String Color, String Style,
			String Brand, String Season) {
		Vector r = new Vector();
		r = createBlkElement(itemid, UPC, Name, SellingPrice, Department, Category, Size, Color, Style,
				Brand, Season);
		int count = 0;
		Vector rowdataset = new Vector();
		Vector rowdata = new Vector();
		rowdataset = tableModel.getDataVector();
		Enumeration enumeration = rowdataset.elements();
		while (enumeration.hasMoreElements()) {
			rowdata = ((Vector) enumeration.nextElement());
			Enumeration subenum = rowdata.elements();
			boolean flag = false;
			while (subenum.hasMoreElements()) {
				String str = (String) subenum.nextElement();
				if (str != null && str.length() > 0)
					flag = true;
			}
			if (flag)
				count++;
		}
		rowdataset = tableModel.getDataVector();
		tableModel.insertRow(count, r);
	}

	/**
	 * Builds a seven-element row with the 18-argument createBlankElement and inserts it after the
	 * filled rows, as adRow does; the printed flag reports whether column 2 of the new row is
	 * editable, which the model allows for every row.
	 */
	public void addRow(String itemid, String UPC, String Name, String SellingPrice, String DiscountID,
			String DiscountRate, String TaxID, String TaxRate1, String TaxRate2, String Dependant, String MinTaxable,
			String Quantity, String CoupanId, String CoupanDisc, String pCostPrice, String SalesType,
			String pDiscountType,
			String itemSrl) {
		Vector r = new Vector();

		r = createBlankElement(itemid, UPC, Name, SellingPrice, DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2,
				Dependant, MinTaxable, Quantity, CoupanId, CoupanDisc, pCostPrice, SalesType, pDiscountType,
				itemSrl);
		int count = 0;
		Vector rowdataset = new Vector();
		Vector rowdata = new Vector();
		rowdataset = tableModel.getDataVector();
		Enumeration enumeration = rowdataset.elements();
		while (enumeration.hasMoreElements()) {
			rowdata = ((Vector) enumeration.nextElement());
			Enumeration subenum = rowdata.elements();
			boolean flag = false;
			while (subenum.hasMoreElements()) {
				String str = (String) subenum.nextElement();
				if (str != null && str.length() > 0)
					flag = true;
			}
			if (flag)
				count++;
		}

		rowdataset = tableModel.getDataVector();
		tableModel.insertRow(count, r);
		boolean flag = tableModel.isCellEditable(count, 2);
		System.out.println("Flag: " + flag);
	}

	/**
	 * Row layout matching the twelve headers; Quantity starts as "", so the print button rejects
	 * the row until a quantity is entered.
	 */
	public Vector createBlkElement(String itemid, String UPC, String Name,
			String SellingPrice, String Department, String Category, String Size, String Color, String Style,
			String Brand, String Season) {
		Vector t = new Vector();

		t.addElement(UPC);
		t.addElement(Name);
		t.addElement("");
		t.addElement(itemid);
		t.addElement(SellingPrice);
		t.addElement(Department);
		t.addElement(Category);
		t.addElement(Size);
		t.addElement(Color);
		t.addElement(Style);
		t.addElement(Brand);
		t.addElement(Season);
		return t;

	}

	/**
	 * Seven cells, in this order: UPC, name, selling price, cost price, quantity, "0" and item ID.
	 */
	public Vector createBlankElement(String itemid, String UPC, String Name,
			String SellingPrice, String DiscountID, String DiscountRate, String TaxID, String TaxRate1,
			String TaxRate2, String Dependant, String MinTaxable,
			String Quantity, String CoupanId, String CoupanDisc, String pCostPrice, String SalesType,
			String pDiscountType, String itemSrl) {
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
	 * Builds the price/ID line as a small table. With both flags on it has two columns: the price
	 * in bold 10-point, right-aligned, next to the ID, left-aligned, so they meet in the middle.
	 * Otherwise it has one column, and the two cells stack as two centered rows, blank when a flag
	 * is off. A shown price must parse as a number, and lCurrency must already be set by the
	 * calling label builder.
	 */
	public com.lowagie.text.pdf.PdfPTable getEnlargePriceUPC(String price, boolean displayPrice, String itemId,
			boolean displayItemId, boolean headerDisplay) {
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		float[] columnDefSize = { 1, 1 };
		float[] columnDefSize1 = { 1 };
		com.lowagie.text.pdf.PdfPTable lTable = null;
		if (displayItemId && displayPrice) {
			lTable = new com.lowagie.text.pdf.PdfPTable(columnDefSize);
		} else {
			lTable = new com.lowagie.text.pdf.PdfPTable(columnDefSize1);
		}
		PdfPCell lCell = null;
		StringBuffer lBuffer = new StringBuffer();
		if (displayPrice) {
			if (headerDisplay) {
				// Header mode adds a "Price: " prefix; for example, currency "$" and price "5"
				// give "Price: $5.00".
				lBuffer.append("Price: " + lCurrency + lDF.format(Double.parseDouble(price.trim())) + "   ");
			} else {
				lBuffer.append(" " + lCurrency + lDF.format(Double.parseDouble(price.trim())) + "   ");
			}
		}
		lCell = new PdfPCell(new Phrase(lBuffer.toString(), fontBold));
		lCell.setBorder(0);
		if (displayPrice && displayItemId) {
			lCell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		} else {
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		}
		lTable.addCell(lCell);

		lBuffer = new StringBuffer();
		if (displayItemId) {
			if (headerDisplay) {
				lBuffer.append("ID: " + itemId + "   ");
			} else {
				lBuffer.append(" " + itemId + "   ");
			}
		}
		lCell = new PdfPCell(new Phrase(lBuffer.toString(), datafont));
		lCell.setBorder(0);
		if (displayPrice && displayItemId) {
			lCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		} else {
			lCell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		}
		lTable.addCell(lCell);
		return lTable;
	}

	private JButton jButtonSupport;
	private JButton jButtonCancel;
	private JButton jButtonPrint;
	private JButton jButtonLogo;
	private JButton jButtonItemLookup;
	private JPanel jPanel1;
	public JTable jTableItemDetails;
	private JLabel jLabelMode;
	private JCheckBox[] jCheckBox;
	private JCheckBox jCheckBoxItemID;
	private JCheckBox jCheckBoxItemDesc;
	private JCheckBox jCheckBoxRetailPrice;
	private JCheckBox jCheckBoxDepartment;
	private JCheckBox jCheckBoxCategory;
	private JCheckBox jCheckBoxSize;
	private JCheckBox jCheckBoxColor;
	private JCheckBox jCheckBoxStyle;
	private JCheckBox jCheckBoxBrand;
	private JCheckBox jCheckBoxSeason;
	private JRadioButton jRadioButtonUPC;
	private JRadioButton jRadioButtonEAN_13;
	private JRadioButton jRadioButtonEAN_128;
	private JRadioButton jRadioButtonCODE_128;
	private JRadioButton jRadioButtonLabelSize1;
	private JRadioButton jRadioButtonLabelSize2;
	private JRadioButton jRadioButtonLabelSize3;
	private JRadioButton jRadioButtonLabelSize4;
	private JRadioButton jRadioButtonLabelSize5;
	private JTextField jTextFieldItemId;
	private JLabel jLabelPrintOptions;
	private JLabel jLabelBarcodeFomrat;
	private JLabel jLabelLabelSize;
	private JLabel jLabelItemId;
	private JScrollPane jScrollPane1;
	/**
	 * Set only in initComponents, to "Code-128"; passed to barCodeInitialization as the barcode
	 * format.
	 */
	private String selectedbarcodeformat = "";
	/**
	 * Name of the clicked label-size radio button, such as "rl3500011250"; empty until one is
	 * clicked.
	 */
	private String selectedlabelsize = "";
	private String TransactionID;
	private String poNumber = "";
	private String merchandiseRecBy = null;
	private String merchandiseModBy = null;

	private String WarehouseID;
	private String storeID;
	private String level;
	private String Supplier;
	private String date;
	private String TransactionNumber;
	private ArrayList items = new ArrayList();
	private String getITDataQuery;
	private String merchantName = null;

	private String remarks = null;
	/**
	 * Label table of the current print; barCodeInitialization and barCodeGenerationNew replace it,
	 * and in roll mode every label gets a new one.
	 */
	protected com.lowagie.text.pdf.PdfPTable table = null;
	com.lowagie.text.Font ReportheaderFont = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA_BOLD, 25);

	/**
	 * Writer of the open PDF; the label builders that draw Code 128 with iText use its direct
	 * content, so it must be set before they run.
	 */
	private com.lowagie.text.pdf.PdfWriter pdfwriter = null;
	/**
	 * 4-point Helvetica for the two-up labels of getBarCodeImageTableNew; datafont (8-point)
	 * serves the other builders and the blank spacer cells.
	 */
	private com.lowagie.text.Font datafontnew = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA, 4);
	private com.lowagie.text.Font datafont = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA, 8);
	/**
	 * Bold 10-point font for prices and for the invalid-UPC heading.
	 */
	private com.lowagie.text.Font fontBold = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA_BOLD, 10);
	File mPOBarCodeImgFile = null, mTxnNumBarCodeImgFile = null;
	String mHeading = null;
	String[] txnDtlValues = null;
	com.lowagie.text.Font fonts1 = new com.lowagie.text.Font();
	com.lowagie.text.Font font10 = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA_BOLD, 10f);
	com.lowagie.text.Font fontRed = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA_BOLD, 12f, com.lowagie.text.Font.NORMAL,
			new java.awt.Color(255, 0, 0));
	com.lowagie.text.Font font1 = new com.lowagie.text.Font(com.lowagie.text.Font.TIMES_ROMAN, 22, com.lowagie.text.Font.BOLD);
	com.lowagie.text.Font ReportheaderFontRed = com.lowagie.text.FontFactory.getFont(com.lowagie.text.FontFactory.HELVETICA_BOLD, 25,
			com.lowagie.text.Font.NORMAL, new java.awt.Color(255, 0, 0));
	/**
	 * Per-print map from UPC to item detail row, filled by getItemDetailMap and set back to null
	 * after each print that completes.
	 */
	HashMap<String, String[]> lItemMap = null;
	/**
	 * Currency text fetched by each label builder and read by getEnlargePriceUPC.
	 */
	String lCurrency;
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	int page = 0;
	/**
	 * Viewer launcher from the last print; destroyed at the start of the next one.
	 */
	Process lProcess = null;

}
