/*
 * Shows a full-screen, read-only receipt for a store transfer order: header labels for its number,
 * venue, store, warehouse, dates and users, a five-column item table ending in a totals row, and
 * back, OK and support buttons. Only the constructor that takes a receipt list fills the header
 * fields and item list, and it must do so before initComponents, because initComponents copies
 * those fields into the labels and the table once. Table rows are built by addRow, which appends
 * to the shared rows Vector behind tableModel. Both the back and OK buttons check the user session
 * first; a timed-out session goes to the re-login screen instead.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.GraphicsDevice;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class JFrameSTOReceipt extends JFrameParent implements TableModelListener {
	private static final long serialVersionUID = 7403716010372922759L;
	/**
	 * Stored by setHotKeys and not read anywhere else in this class.
	 */
	private boolean flag = false;
	JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Backing vectors for tableModel: columns holds the five header names and rows holds one
	 * Vector per table row, both created in initComponents before anything is added to them.
	 */
	Vector rows, columns;
	DefaultTableModel tableModel;
	DefaultTableModel tableModel2;
	String strTransactionNumber = null;
	String strBarCodeData = "";
	String FormName = null;
	public InputStream inputStream;
	public SerialPort serialPort;
	private String receiptStr = null;
	private ArrayList itemList = null;
	/**
	 * Header values copied from the receipt list; they default to empty strings so the labels show
	 * only their captions, such as "Venue: ", when no list is given.
	 */
	private String STOno="", venue="", store="", warehouse="", STODate="",STOCreatedBy="",STOSentDate="",STOSentBy="";
	 
	private javax.swing.JButton jButtonSupport;

	private javax.swing.JButton jButton1;

	private javax.swing.JButton jButtonLogo;

	private javax.swing.JButton jButtonOK;

	private javax.swing.JLabel jLabelTransNo;

	private javax.swing.JLabel jLabelTransNoVal;

	private javax.swing.JLabel jLabelDateVal;

	private javax.swing.JLabel jLabelStore;

	private javax.swing.JLabel jLabelVenue;

	private javax.swing.JLabel jLabelDate;

	private javax.swing.JLabel jLabeWarehouse;

	private javax.swing.JLabel jLabelCreatedBy;

	private javax.swing.JLabel jLabelSentBy;

	private javax.swing.JLabel jLabelCreatedBySign;

	private javax.swing.JLabel jLabelSentBySign;

	private javax.swing.JLabel jLabelMessage;

	private javax.swing.JLabel jLabelBlank;

	private javax.swing.JLabel jLabelBlank2;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JPanel jPanel1;

	private javax.swing.JScrollPane jScrollPane1;

	private javax.swing.JTable jTable1;

	/**
	 * Builds the screen with empty header fields and no items; parent and jFrameKeyboard stay null
	 * here.
	 */
	public JFrameSTOReceipt(GraphicsDevice graphicsDevice) {
		
		initComponents();
		setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
		"res/images/transfer_receipt_back.jpg")));
		// Runs after initComponents has set the row height to 50, so the final row height is 40.
		jTable1.setRowHeight(40);
	}

	public JFrameSTOReceipt(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/transfer_receipt_back.jpg")));
		parent = (JFrameParent) parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
	}
	/**
	 * Same as the two-argument constructor, but also keeps strTransactionNumber.
	 */
	public JFrameSTOReceipt(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/transfer_receipt_back.jpg")));
		parent = (JFrameParent) parentObj;
		this.strTransactionNumber = strTransactionNumber;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		setWindowFull(graphicsDevice);
	}
	/**
	 * Expects pReceiptList in this fixed order: STO number, store, warehouse, venue, created date,
	 * sent date, created-by, sent-by, then at index 8 an ArrayList of String[] items. Any
	 * non-empty list needs all nine entries, or get throws IndexOutOfBoundsException. A null or
	 * empty list leaves the defaults, so no item rows and no totals row appear.
	 */
	public JFrameSTOReceipt(JFrameParent parentObj, GraphicsDevice graphicsDevice, ArrayList pReceiptList) {
		
		if(pReceiptList != null && pReceiptList.size() > 0){
			STOno = (String)pReceiptList.get(0);
			store = (String)pReceiptList.get(1);
			warehouse = (String)pReceiptList.get(2);
			venue = (String)pReceiptList.get(3);
			STODate = (String)pReceiptList.get(4);
			STOSentDate = (String)pReceiptList.get(5);
			STOCreatedBy = (String)pReceiptList.get(6);
			STOSentBy = (String)pReceiptList.get(7);
			itemList = (ArrayList)pReceiptList.get(8);
		}
		// Must come after the fields are assigned, because the labels and table rows are built
		// from them only here.
		initComponents();
		setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/transfer_receipt_back.jpg")));
		parent = (JFrameParent) parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
	}
	public void setFormName(String formName) {
		this.FormName = formName;
	}

	public void setHotKeys(boolean flag) {
		this.flag = flag;
	}

	public void formLoad() {
		jTable1.setRowHeight(40);
	}

	/**
	 * Appends each name to columns, so columns must already exist; initComponents creates it just
	 * before calling this.
	 */
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
		
	}

	public void setTransactionNumber(String strTransactionNo) {
		this.strTransactionNumber = strTransactionNo;
	}

	private void initComponents() {
		jPanel1 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jButtonOK = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		jButtonSupport = new javax.swing.JButton();
		rows = new Vector();
		columns = new Vector();

		String columnNames [] = {"ItemID","Supplier","Description","Qty","Retail Price"};
		addColumns(columnNames);

		// Overrides isCellEditable so no cell in the table can be edited.
		tableModel = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		// From here on the model is tied to the rows and columns vectors, so later addRow calls
		// only need to append to rows and fire a change.
		tableModel.setDataVector(rows, columns);

		jTable1 = new javax.swing.JTable();
		jTable1.setRowHeight(50);
		jTable1.setModel(tableModel);
		jButtonLogo = new javax.swing.JButton();

		// Layout is null, so every component is placed by the absolute setBounds values below,
		// sized for the 1024x768 panel.
		getContentPane().setLayout(null);
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Items Transfer Receipt");
		setResizable(false);
		jPanel1.setLayout(null);

		jPanel1.setBorder(BorderFactory
				.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jLabel1 = new javax.swing.JLabel();
		jLabel1.setFont(new java.awt.Font("Arial", 1, 20));
		jLabel1.setText("Store Transfer Order Details");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(370, 230, 500, 25);
		jLabelTransNo = new javax.swing.JLabel();
		jLabelTransNo.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelTransNo.setText("STO Number: ");
		jPanel1.add(jLabelTransNo);
		jLabelTransNo.setBounds(120, 280, 120, 25);
		jLabelTransNoVal = new javax.swing.JLabel();
		jLabelTransNoVal.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelTransNoVal.setText(STOno);
		jPanel1.add(jLabelTransNoVal);
		jLabelTransNoVal.setBounds(251, 280, 250, 25);
		
		jLabelDate = new javax.swing.JLabel();
		jLabelDate.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelDate.setText("Created On: "+ STODate);
		jPanel1.add(jLabelDate);
		jLabelDate.setBounds(625, 280, 250, 25);
		jLabelDateVal = new javax.swing.JLabel();
		jLabelDateVal.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelDateVal.setText("Sent on: "+ STOSentDate);
		jPanel1.add(jLabelDateVal);
		jLabelDateVal.setBounds(625, 305, 250, 25);
	
		jLabelVenue = new javax.swing.JLabel();
		jLabelVenue.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelVenue.setText("Venue: "+ venue);
		jPanel1.add(jLabelVenue);
		jLabelVenue.setBounds(120, 305, 250, 25);
		jLabelStore= new javax.swing.JLabel();
		jLabelStore.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelStore.setText("Store: "+ store);
		jPanel1.add(jLabelStore);
		jLabelStore.setBounds(120, 330, 250, 25);
		jLabeWarehouse= new javax.swing.JLabel();
		jLabeWarehouse.setFont(new java.awt.Font("Arial", 0, 14));
		jLabeWarehouse.setText("Warehouse: "+ warehouse);
		jPanel1.add(jLabeWarehouse);
		jLabeWarehouse.setBounds(120, 355, 250, 25);
		jLabelCreatedBy = new javax.swing.JLabel();
		jLabelCreatedBy.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelCreatedBy.setText("Created By: "+ STOCreatedBy);
		jPanel1.add(jLabelCreatedBy);
		jLabelCreatedBy.setBounds(625, 330, 250, 25);
		jLabelSentBy = new javax.swing.JLabel();
		jLabelSentBy.setFont(new java.awt.Font("Arial", 0, 14));
		jLabelSentBy.setText("Sent By: "+ STOSentBy);
		jPanel1.add(jLabelSentBy);
		jLabelSentBy.setBounds(625, 355, 250, 25);
		
		jLabelMessage = new javax.swing.JLabel();
		jLabelMessage.setFont(new java.awt.Font("Arial", 0, 12));
		jLabelMessage.setText("Items details are as:");
		jPanel1.add(jLabelMessage);
		jLabelMessage.setBounds(120, 382, 720, 15);

		//Back Button
		ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
		jButton1.setIcon(backIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 20));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton1);
		jButton1.setBounds(887, 537, 97, 94);

		//OK Button
		ImageIcon backIcon2 = new ImageIcon("res/images/ok_button_fullsize.jpg");
		jButtonOK.setIcon(backIcon2);
		jButtonOK.setFont(new java.awt.Font("Arial", 1, 20));
		jButtonOK.setBorderPainted(false);
		jButtonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOKActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonOK);
		jButtonOK.setBounds(507, 674, 127, 67);
		
		
		
		//Items Table
		jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				
			}
		});

		jTable1
				.setPreferredScrollableViewportSize(new java.awt.Dimension(500,
						70));
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.setColumnSelectionAllowed(false);

		
		String description = "";
		String itemId = "";
		String supplier = "";
		String quantity = "";
		String price = "";
		double totalPrice = 0;
		double totalQty = 0;
		// Each item must be a String[] of at least five entries: id, supplier, description,
		// quantity and price. Quantity and price must parse as numbers, or parsing throws
		// NumberFormatException. Two items priced "10.50" and "4.25" with quantities "2" and "3"
		// give totalQty 5.0 and totalPrice 14.75.
		if(itemList!=null && itemList.size()>0){
			for (int lCnt = 0; lCnt < itemList.size(); lCnt++) {
				itemId = ((String[]) itemList.get(lCnt))[0];
				supplier = ((String[]) itemList.get(lCnt))[1];
				description = ((String[]) itemList.get(lCnt))[2];
				quantity = ((String[]) itemList.get(lCnt))[3];
				price =((String[]) itemList.get(lCnt))[4];
				// The unit price is summed as it stands, not multiplied by quantity, so the totals
				// row shows the sum of the price column.
				totalPrice = totalPrice + Float.parseFloat(price);
				totalQty = totalQty + Double.parseDouble(quantity);
				addRow(itemId,supplier,description,quantity,price);
				description = "";
				itemId = "";
				supplier = "";
				quantity = "";
				price = "";
			}
			// summary row with the summed quantities and prices
			addRow("Totals","","",Double.toString(totalQty),rounding.doubleToString(totalPrice));
		}
		  

		jScrollPane1.setViewportView(jTable1);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(120, 410, 730, 150);

		ImageIcon supportIcon = null;

		// The support button's icon reflects whether live support is available at the time the
		// screen is built; the click handler checks availability again.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
			

		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");

		}

		jButtonSupport.setIcon(supportIcon);

		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(1, 1, 1, 1));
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
		jButtonLogo.setBounds(93, 83, 110, 110);
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		
		// Binds the function-key actions to jPanel1 before pack() sizes the frame.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
		
		
		
	}
	/**
	 * Passes the text area to the shared on-screen keyboard and opens it at this window's top-left
	 * corner; setData does the same for a text field.
	 */
	public void setKeyPadData(JTextArea field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
     }
	/**
	 * Hides a column by forcing its minimum and maximum widths to 0, in both the table's column
	 * model and its header's column model.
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
	 * Replaces the column's renderer with a fresh one that centres the cell text.
	 */
	private void AlignColumn(int iColumn) {
		DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
		tcrColumn.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
	}

	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Back button: on a live session, clears the parent's submitFlag, shows the parent full-screen
	 * again and closes this receipt.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			((JFrameParent) parent).setVisible(true);
			((JFrameParent) parent).setWindowFull(graphicsDevice);
			dispose();
		} else {
			// Once the session has timed out, the parent is not shown again; only the re-login
			// screen follows.
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	/**
	 * OK button: opens a new utilities menu frame instead of returning to the parent, then closes
	 * this receipt.
	 */
	private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			JFrame jFrameMenuUtilities= new JFrameMenuUtils(graphicsDevice);
			jFrameMenuUtilities.setVisible(true);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}


	}
	/**
	 * The new row goes onto the end of the rows Vector handed to the model in initComponents.
	 * fireTableStructureChanged then makes the table rebuild its columns and rows from the model,
	 * so the new row becomes visible.
	 */
	public void addRow(String itemid, String supplier,String description, String quantity, String retailPrice){
		Vector r = new Vector(12);
		r = createBlankElement(itemid,supplier,description,quantity,retailPrice);
		jTable1.addNotify();
		jTable1.revalidate();
		rows.addElement(r);
		tableModel.fireTableStructureChanged();
	}
	/**
	 * Builds one row Vector in table column order: item id, supplier, description, quantity and
	 * retail price.
	 */
	public Vector createBlankElement(String itemid, String supplier,String description, String quantity, String retailPrice) {
		Vector t = new Vector();
		t.addElement(itemid);
		t.addElement(supplier);
		t.addElement(description);
		t.addElement(quantity);
		t.addElement(retailPrice);
		return t;
	}

	/**
	 * Only revalidates the table; the event's row and column range is read but not used.
	 */
	public void tableChanged(TableModelEvent e) {
		String msg = "";
		
		jTable1.revalidate();
		int firstRow = e.getFirstRow();
		int lastRow = e.getLastRow();
		int column = e.getColumn();
	}

	/**
	 * A row or column of -1 means no cell, and nothing is selected. Otherwise the single cell at
	 * row and col is selected.
	 */
	public void selectCell(int row, int col) {
		if ((row != -1) && (col != -1)) {
			jTable1.setRowSelectionInterval(row, row);
			jTable1.setColumnSelectionInterval(col, col);
		}
	}

	/**
	 * Acts only when live support is available: it lets other windows come above this one, then
	 * creates a SupportTypeSelection and leaves it hidden.
	 */
	private void jButtonjButtonSupportActionPerformed(
			java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
			
		}
	}

}
