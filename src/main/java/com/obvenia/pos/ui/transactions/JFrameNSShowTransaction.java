/*
 * Lists past POS transactions in a four-column table (number, date, amount, pay mode) and reprints
 * receipts for the row the user picks. The two-argument constructor loads rows through
 * POSTransactionsTableHandler and stores each one as a colon-joined string in jListModel.
 * initComponents then splits those strings into table rows, and filterTransactions immediately
 * replaces them with sale rows from its own union query. Search runs either that local query or,
 * when the forced CAS box is checked, a request through ExternalRequestProcessor (getCustInfo),
 * which also fills lReqData1. The Print and Print CC Receipt handlers use lReqData1 when the local
 * lookup of a number returns null. Back, closing the window and a finished print all hand control
 * back to the parent frame, or to the re-login screen once the session has timed out.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.ui.transactions.action.SaveSaleTransaction;
import com.obvenia.pos.ui.transactions.common.ContextInfo;
import com.obvenia.pos.ui.transactions.common.DatePicker1;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.GenerateBarcode;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.sun.crypto.provider.SunJCE;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Security;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gets the list of selected transaction from the server datbase and displays in grid.
 */
public class JFrameNSShowTransaction extends JFrameParent implements TableModelListener {

	private static final Logger _logger = LoggerFactory.getLogger(JFrameNSShowTransaction.class);

	/**
	 * Frame shown again and re-enabled on Back, on close or after a print; only the two-argument
	 * constructor assigns it.
	 */
	JFrameParent parent = null;

	/**
	 * Handler used for the constructor load, for the last-transaction lookup and to run the query
	 * built in filterTransactions.
	 */
	POSTransactionsTableHandler PosTransTbhObj = null;
	private static ArrayList printdata;
	POSTransaction posTrans = null;

	/**
	 * Caller's text field, set through setData; the print handlers write the chosen transaction
	 * number into it with setText, so it must be set before a print button is used.
	 */
	private javax.swing.JTextField jtextFieldObject = null;

	/**
	 * Holds one "number:date:amount:paymode" string per loaded row; initComponents splits these on
	 * ':' into cells, and filterTransactions refreshes the table only while this model has at
	 * least one entry.
	 */
	private DefaultListModel jListModel = null;
	/**
	 * Type given to the constructor; it is passed to getPosLastTransaction, and when it is 1 with
	 * no FormName, closing refocuses a JFrameNormalSale parent.
	 */
	int transactionType;
	String s = null;
	/**
	 * Replaced by each print handler with a new POSTransaction that carries the selected number
	 * before any receipt text is built.
	 */
	POSTransaction transactionObj = new POSTransaction();
	/**
	 * Set by setFormName; windowClose and Back compare it case-insensitively to choose which
	 * parent type gets setCustomFocus.
	 */
	String FormName = null;

	/**
	 * On-screen keyboard that setKeyBoardData opens for the store id field.
	 */
	private JFrameKeyboard jFrameKeyboard = null;

	GroupLayout jPanel1Layout = null;

	/**
	 * Model behind jTransactionTable; filterTransactions and getCustInfo replace it, and the print
	 * handlers read the selected row's cells from it.
	 */
	DefaultTableModel tableModel;

	/**
	 * Data vector handed to tableModel by setDataVector, so appending to it in addRow adds a table
	 * row.
	 */
	Vector rows = new Vector();
	/**
	 * Header names for the four columns; addColumns appends to it.
	 */
	Vector columns = new Vector();
	Vector columns2 = new Vector();
	/**
	 * Set through setFlag; once true, checking the CAS box enables the store id field without a
	 * rights check.
	 */
	boolean CasSearchReprintFlag = false;

	public JFrameNSShowTransaction() {
		try {
			jFrameKeyboard = new JFrameKeyboard(this);
			PosTransTbhObj = new POSTransactionsTableHandler();
			jTransactionTable.setRowHeight(0);
			jTransactionTable.getModel().addTableModelListener(this);
			ArrayList TransactionList = new ArrayList();

			if (TransactionList.isEmpty()) {
				JOptionPane.showMessageDialog(this, "The transactions table is empty.");

				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			} else {
				int size = 0;
				size = TransactionList.size();
				String[] temparr = null;

				jListModel = new DefaultListModel();
				for (int i = 0; i < size; i++) {
					temparr = (String[]) TransactionList.get(i);
					jListModel.addElement(temparr[0].trim() + ":" + temparr[1].trim() + ":" + temparr[2].trim() + ":" + temparr[3] + ":"
							+ temparr[4].trim());
				}
				initComponents();

			}
		} catch (Exception excp) {
			_logger.error("JFrameShowTransaction :From constructor(1) Table Empty. ", excp);
		}
	}

	/**
	 * Revalidates the table on each model change; the event's row and column values are read but
	 * nothing depends on them.
	 */
	public void tableChanged(TableModelEvent e) {
		String msg = "";
		jTransactionTable.revalidate();
		int firstRow = e.getFirstRow();
		int lastRow = e.getLastRow();
		int column = e.getColumn();
	}

	/**
	 * Must be one of the names tested in windowClose unless the frame was opened with type 1,
	 * because FormName is read with equalsIgnoreCase in the other cases.
	 */
	public void setFormName(String formName) {
		this.FormName = formName;
	}

	/**
	 * Returns false only when the handler gives null for the type; an empty list still counts as
	 * true.
	 */
	public boolean chkTable(int Type) {
		PosTransTbhObj = new POSTransactionsTableHandler();
		ArrayList TransactionList = new ArrayList();
		TransactionList = PosTransTbhObj.getPosTransaction(Type);
		if (TransactionList == null) {
			return false;
		}
		return true;
	}

	/**
	 * Sizes the frame, loads transactions of the given type and encodes each as
	 * "number:date:amount:paymode", mapping the pay-mode code in index 5 to a label.
	 */
	public JFrameNSShowTransaction(JFrameParent jParentObject, int Type) {
		try {
			_logger.debug("Getting POS Transcations List");
			jFrameKeyboard = new JFrameKeyboard(this);
			transactionType = Type;
			setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
			setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
			PosTransTbhObj = new POSTransactionsTableHandler();

			parent = jParentObject;
			String temp0, temp1, temp2;
			ArrayList TransactionList = new ArrayList();
			TransactionList = PosTransTbhObj.getPosTransaction(Type);

			if (TransactionList != null) {
				int size = 0;
				size = TransactionList.size();
				String[] temparr = null;

				jListModel = new DefaultListModel();
				for (int i = 0; i < size; i++) {
					temparr = (String[]) TransactionList.get(i);
					temp0 = temparr[0];
					temp1 = temparr[1];
					temp2 = temparr[2];
					StringBuffer sb0 = new StringBuffer(temp0);
					// A separator is appended only if the field is shorter than 25 characters, and
					// likewise 20 and 15 for the next two fields below. A field at or above its
					// limit gets no ':', so the split in initComponents would join it with the
					// next field.
					if (sb0.length() < 25) {
						sb0.append(":");
					}

					StringBuffer sb1 = new StringBuffer(temp1);
					if (sb1.length() < 20) {
						sb1.append(":");
					}
					StringBuffer sb2 = new StringBuffer(temp2);
					if (sb2.length() < 15) {
						sb2.append(":");
					}

					// Codes 1 to 6 and 9 map to labels; a row with any other code, for example
					// "7", adds no list entry and never reaches the table.
					if (temparr[5].equalsIgnoreCase("1")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Cash");

					} else if (temparr[5].equalsIgnoreCase("2")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Credit");

					} else if (temparr[5].equalsIgnoreCase("3")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Debit");

					} else if (temparr[5].equalsIgnoreCase("4")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Check");

					} else if (temparr[5].equalsIgnoreCase("5")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Gift");

					} else if (temparr[5].equalsIgnoreCase("6")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Split Tender");

					} else if (temparr[5].equalsIgnoreCase("9")) {
						jListModel.addElement(sb0.toString() + sb1.toString() + sb2.toString() + "Store Credit");
					}

				}

				// initComponents must come first because it creates tableModel and the table that
				// filterTransactions fills; the filter then replaces the loaded rows with
				// sale-type results.
				initComponents();
				filterTransactions("sale", "", "", "");
			}
		} catch (Exception excp) {
			_logger.error(" JFrameShowTransaction :From constructor(2) Table Empty. ", excp);
		}
	}

	public void setData(javax.swing.JTextField jTextFieldTransaction) {
		jtextFieldObject = jTextFieldTransaction;
	}

	/** This method is called from within the constructor to initialize the form. */
	private void initComponents() {
		panel1 = new JPanel();
		label1 = new JLabel();
		comboTransactionType = new JComboBox<>();
		label2 = new JLabel();
		textFieldTransactionNo = new JTextField();
		textFieldFromDate = new ObservingTextField();
		textFieldToDate = new ObservingTextField();
		buttonFromDate = new JButton();
		buttonToDate = new JButton();
		label3 = new JLabel();
		label4 = new JLabel();
		buttonSearch = new JButton();
		label5 = new JLabel();
		jButton4 = new JButton();
		jjButton8 = new JButton();
		buttonGiftReceipt = new JButton();
		jButton1 = new JButton();
		jButton2 = new JButton();
		scrollPane1 = new JScrollPane();
		jTransactionTable = new JTable();
		jcheckBoxCASSearch = new JCheckBox();
		labelCASSearch = new JLabel();
		labelstoreId = new JLabel();
		textstoreId = new JTextField();

		// ======== this ========
		Container contentPane = getContentPane();
		// Every control is placed with absolute setBounds under null layouts, so moving or adding
		// a control means editing coordinates by hand.
		contentPane.setLayout(null);

		// ======== panel1 ========
		{
			panel1.setBackground(Color.white);
			panel1.setLayout(null);

			// ---- label1 ----
			label1.setText("Trans Type:");
			label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD, label1.getFont().getSize() + 2f));
			panel1.add(label1);
			label1.setBounds(new Rectangle(new Point(40, 45), label1.getPreferredSize()));
			panel1.add(comboTransactionType);
			// The selected text goes to filterTransactions, which matches it case-insensitively,
			// and to getCustInfo, which maps it to S, R or E.
			comboTransactionType.setModel(new DefaultComboBoxModel<>(new String[] { "Sale", "Refund", "Exchange" }));
			comboTransactionType.setBounds(130, 45, 120, comboTransactionType.getPreferredSize().height);

			// ---- label2 ----
			label2.setText("Trans No:");
			label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD, label2.getFont().getSize() + 2f));
			panel1.add(label2);
			label2.setBounds(new Rectangle(new Point(445, 45), label2.getPreferredSize()));
			panel1.add(textFieldTransactionNo);
			textFieldTransactionNo.setBounds(530, 45, 105, textFieldTransactionNo.getPreferredSize().height);
			panel1.add(textFieldFromDate);
			textFieldFromDate.setBounds(130, 85, 120, textFieldFromDate.getPreferredSize().height);
			panel1.add(textFieldToDate);
			textFieldToDate.setBounds(530, 85, 105, textFieldToDate.getPreferredSize().height);
			panel1.add(jcheckBoxCASSearch);
			jcheckBoxCASSearch.setBounds(130, 125, jcheckBoxCASSearch.getPreferredSize().width, jcheckBoxCASSearch.getPreferredSize().height);
			jcheckBoxCASSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jcheckboxActionPerformed();
				}
			});
			panel1.add(textstoreId);
			textstoreId.setBounds(530, 125, 105, textstoreId.getPreferredSize().height);
			// Enabled only through jcheckboxActionPerformed; a click opens the on-screen keyboard
			// only while the CAS box is checked.
			textstoreId.setEnabled(false);
			textstoreId.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					jTextTransactionKeyMouseClicked(me);
				}
			});
			// ---- buttonFromDate ----
			buttonFromDate.setText("Select Date");
			buttonFromDate.setFont(buttonFromDate.getFont().deriveFont(buttonFromDate.getFont().getStyle() | Font.BOLD));
			buttonFromDate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButton3ActionPerformed(evt);
				}
			});
			panel1.add(buttonFromDate);
			buttonFromDate.setBounds(new Rectangle(new Point(270, 85), buttonFromDate.getPreferredSize()));

			// ---- buttonToDate ----
			buttonToDate.setText("Select Date");
			buttonToDate.setFont(buttonToDate.getFont().deriveFont(buttonToDate.getFont().getStyle() | Font.BOLD));
			buttonToDate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButtonToDateActionPerformed(evt);
				}
			});
			panel1.add(buttonToDate);
			buttonToDate.setBounds(new Rectangle(new Point(655, 85), buttonToDate.getPreferredSize()));

			// ---- label3 ----
			label3.setText("From Date:");
			label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD, label3.getFont().getSize() + 2f));
			panel1.add(label3);
			label3.setBounds(new Rectangle(new Point(40, 85), label3.getPreferredSize()));

			// ---- label4 ----
			label4.setText("To Date:");
			label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD, label4.getFont().getSize() + 2f));
			panel1.add(label4);
			label4.setBounds(new Rectangle(new Point(455, 85), label4.getPreferredSize()));

			labelstoreId.setText("Store Id:");
			labelstoreId.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD, label4.getFont().getSize() + 2f));
			panel1.add(labelstoreId);
			labelstoreId.setBounds(450, 125, labelstoreId.getPreferredSize().width, labelstoreId.getPreferredSize().height);

			// ---- buttonSearch ----
			buttonSearch.setText("Search");
			buttonSearch.setFont(buttonSearch.getFont().deriveFont(buttonSearch.getFont().getStyle() | Font.BOLD));
			buttonSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButtonSearchActionPerformed(evt);
				}
			});
			panel1.add(buttonSearch);
			buttonSearch.setBounds(new Rectangle(new Point(130, 165), buttonSearch.getPreferredSize()));

			labelCASSearch.setText("Forced CAS Search");
			labelCASSearch.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD, label5.getFont().getSize() + 2f));
			panel1.add(labelCASSearch);
			labelCASSearch.setBounds(160, 125, labelCASSearch.getPreferredSize().width, labelCASSearch.getPreferredSize().height);

			// ---- label5 ----
			label5.setText("Select Transaction Number");
			label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD, label5.getFont().getSize() + 2f));
			panel1.add(label5);
			label5.setBounds(new Rectangle(new Point(50, 205), label5.getPreferredSize()));

			// ---- jButton4 ----
			jButton4.setText("Print Last Receipt");
			jButton4.setFont(jButton4.getFont().deriveFont(jButton4.getFont().getStyle() | Font.BOLD, jButton4.getFont().getSize() + 2f));
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButtonLastActionPerformed(evt);
				}
			});
			panel1.add(jButton4);
			jButton4.setBounds(10, 380, 175, 43);

			// ---- jjButton8 ----
			jjButton8.setText("Print CC Receipt");
			jjButton8.setFont(jjButton8.getFont().deriveFont(jjButton8.getFont().getStyle() | Font.BOLD, jjButton8.getFont().getSize() + 2f));
			jjButton8.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jjButtonCCDraftActionPerformed(evt);
				}
			});
			panel1.add(jjButton8);
			jjButton8.setBounds(190, 380, 165, 43);

			// ---- buttonGiftReceipt ----
			buttonGiftReceipt.setText("Print Gift Receipt");
			buttonGiftReceipt.setFont(buttonGiftReceipt.getFont().deriveFont(buttonGiftReceipt.getFont().getStyle() | Font.BOLD,
					buttonGiftReceipt.getFont().getSize() + 2f));
			buttonGiftReceipt.setMnemonic(KeyEvent.VK_F);
			buttonGiftReceipt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButtonGiftReceiptActionPerformed(evt);
				}
			});
			panel1.add(buttonGiftReceipt);
			buttonGiftReceipt.setBounds(360, 380, 170, 43);

			// ---- jButton1 ----
			jButton1.setText("Print");
			jButton1.setFont(jButton1.getFont().deriveFont(jButton1.getFont().getStyle() | Font.BOLD, jButton1.getFont().getSize() + 2f));
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButton1ActionPerformed(evt);
				}
			});
			panel1.add(jButton1);
			jButton1.setBounds(535, 380, 110, 43);

			// ---- jButton2 ----
			jButton2.setText("Back");
			jButton2.setFont(jButton2.getFont().deriveFont(jButton2.getFont().getStyle() | Font.BOLD, jButton2.getFont().getSize() + 2f));
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jButton2ActionPerformed(evt);
				}
			});
			panel1.add(jButton2);
			jButton2.setBounds(655, 380, 110, 43);

			
			// Both vectors are reset before addColumns because addColumns appends; without the
			// reset a second build would repeat the headers.
			rows = new Vector();
			columns = new Vector();

			String[] columnNames = new String[] { "Transaction Number", "Transaction Date", "Transaction Amount", "Transaction Type" };

			addColumns(columnNames);
			// The model allows edits only in column 2, but the JTable below returns false for
			// every cell, so the table itself cannot be edited.
			tableModel = new javax.swing.table.DefaultTableModel() {

				public boolean isCellEditable(int rowIndex, int columnIndex) {
					if (columnIndex != 2) {
						return false;
					}
					return true;
				}
			};

			tableModel.setDataVector(rows, columns);

			jTransactionTable = new JTable() {
				// Column class is taken from the value in the first row
				public Class getColumnClass(int column) {
					return getValueAt(0, column).getClass();
				}

				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			// No header row is shown, so the grid has no column titles.
			jTransactionTable.setTableHeader(null);
			jTransactionTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jTransactionTable.setRowSelectionAllowed(true);
			jTransactionTable.setColumnSelectionAllowed(false);
			jTransactionTable.setShowHorizontalLines(false);
			jTransactionTable.setShowVerticalLines(false);

			jTransactionTable.setModel(tableModel);

			jTransactionTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					jTransactionTableMouseClicked(evt);
				}
			});
			jTransactionTable.setPreferredScrollableViewportSize(new Dimension(500, 230));

			// Each entry must split into at least four ':'-separated parts; the first four become
			// the row's cells.
			Enumeration<String> enumeration = jListModel.elements();

			while (enumeration.hasMoreElements()) {
				String data = enumeration.nextElement().toString();
				String[] rowdata = data.split(":");
				addRow(rowdata[0], rowdata[1], rowdata[2], rowdata[3]);
			}
			scrollPane1.setViewportView(jTransactionTable);

			panel1.add(scrollPane1);
			scrollPane1.setBounds(50, 225, 530, 150);

			{ // compute preferred size
				// With a null layout the panel has no preferred size of its own, so it takes the
				// farthest right and bottom child edges plus the right and bottom insets. For
				// example, the Back button ends at 655 + 110 = 765, which is wider than the scroll
				// pane's 50 + 530 = 580.
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < panel1.getComponentCount(); i++) {
					Rectangle bounds = panel1.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = panel1.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				panel1.setMinimumSize(preferredSize);
				panel1.setPreferredSize(preferredSize);
			}
		}
		contentPane.add(panel1);
		panel1.setBounds(-5, 0, 775, 430);

		{ // compute preferred size
			// The content pane gets the same treatment; panel1 ends at -5 + 775 = 770 by 430, and
			// pack below sizes the frame from that, replacing this setSize and the constructor's.
			setSize(400, 400);
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}

		// ---- WindowListener ----
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				windowClose();
			}

		});
		pack();

		// Records this frame in popupFrame, a field inherited from JFrameParent.
		popupFrame = this;
		setLocationRelativeTo(getOwner());

	}

	/**
	 * While the session is live, clears submitFlag, shows, maximizes and re-enables the parent,
	 * and refocuses it according to FormName; after a timeout it opens the re-login screen and
	 * disposes both this frame and JFrameParent.currentFrame.
	 */
	public void windowClose() {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			if (transactionType == 1 && FormName == null) {
				((JFrameNormalSale) parent).setCustomFocus();
			} else if (FormName.equalsIgnoreCase("JFrameNormalSale")) {
				((JFrameNormalSale) parent).setCustomFocus();
			} else if (FormName.equalsIgnoreCase("JFrameRefund")) {
				((JFrameRefund) parent).setCustomFocus();
			} else if (FormName.equalsIgnoreCase("JFrameRefundVerified")) {
				((JFrameRefundVerified) parent).setCustomFocus();
			}

			parent.setEnabled(true);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	private void jTransactionTableMouseClicked(java.awt.event.MouseEvent evt) {

	}

	/**
	 * Appends each name, so calling it twice without clearing columns repeats the headers.
	 */
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++)
			columns.addElement(colName[i]);
	}

	/**
	 * Appends the row to the vector shared with tableModel, then fires a structure change so the
	 * table rebuilds its columns and rows from those vectors; the font is reset on every call.
	 */
	public void addRow(String TransactionNumber, String TransactionDate, String TransactionAmount, String TransactionType) {

		Vector r = new Vector();
		r = this.createBlankElement(TransactionNumber, TransactionDate, TransactionAmount, TransactionType);

		jTransactionTable.setFont(new Font("Tahoma", Font.BOLD, 12));
		jTransactionTable.addNotify();
		jTransactionTable.revalidate();

		rows.addElement(r);

		tableModel.fireTableStructureChanged();
	}

	public Vector createBlankElement(String TransactionNumber, String TransactionDate, String TransactionAmount, String TransactionType) {
		Vector t = new Vector();

		t.addElement(TransactionNumber);
		t.addElement(TransactionDate);
		t.addElement(TransactionAmount);
		t.addElement(TransactionType);

		return t;
	}

	/**
	 * The keyboard opens only in CAS mode, matching when the store id field is enabled.
	 */
	private void jTextTransactionKeyMouseClicked(java.awt.event.MouseEvent evt) {
		if (jcheckBoxCASSearch.isSelected()) {

			setKeyBoardData((JTextField) evt.getSource());
		}
	}

	/**
	 * Points the keyboard at the given field and shows it at this frame's top-left corner.
	 */
	public void setKeyBoardData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Checking the box without the flag and without the dynamic right opens the supervisor dialog,
	 * disables this frame and unchecks the box again. The store id field is enabled only when the
	 * flag or the right allows it, and unchecking the box disables the field.
	 */
	private void jcheckboxActionPerformed() {
		if (jcheckBoxCASSearch.isSelected()) {
			if (!CasSearchReprintFlag) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_CASSearchForReprint, "6")) {
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 31, Integer.parseInt(Constants.FUNCTION_POS_CASSearchForReprint));
					csa.setLocation(this.getBounds().x, this.getBounds().y);
					csa.setVisible(true);
					buttonSearch.setEnabled(true);
					this.setEnabled(false);
					jcheckBoxCASSearch.setSelected(false);
				} else {
					textstoreId.setEnabled(true);
				}
			} else {
				textstoreId.setEnabled(true);
			}
		} else {
			textstoreId.setEnabled(false);
		}
	}

	public void setFlag(boolean flg) {
		CasSearchReprintFlag = flg;
	}

	/**
	 * An empty From field opens the picker on today's date; otherwise the text is parsed as
	 * dd/MM/yyyy, and a parse failure is logged and the picker gets a null date. The frame is set
	 * always-on-top here and this class never resets it.
	 */
	private void jButton3ActionPerformed(ActionEvent evt) {
		String selectedDateText = textFieldFromDate.getText();
		if (selectedDateText == null || selectedDateText.trim().length() == 0) {
			DatePicker1 dp = new DatePicker1(textFieldFromDate, getLocale(null));
			setAlwaysOnTop(true);
			dp.setSelectedDate(new Date());
			dp.start(textFieldFromDate);
		} else {
			Date userSelectedDate = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				userSelectedDate = sdf.parse(selectedDateText);
			} catch (ParseException ex) {
				_logger.error(ex.getMessage(), ex);
			}
			DatePicker1 dp = new DatePicker1(textFieldFromDate, userSelectedDate, getLocale(null));
			setAlwaysOnTop(true);
			dp.start(textFieldFromDate);
		}
	}

	/**
	 * Unlike the From picker, an empty To field sets the picker to whatever parseDate returns for
	 * the empty text rather than to today.
	 */
	private void jButtonToDateActionPerformed(ActionEvent evt) {
		String selectedDateText = textFieldToDate.getText();
		if (selectedDateText == null || selectedDateText.trim().length() == 0) {
			DatePicker1 dp = new DatePicker1(textFieldToDate, getLocale(null));
			setAlwaysOnTop(true);
			Date selectedDate = dp.parseDate(textFieldToDate.getText());
			dp.setSelectedDate(selectedDate);
			dp.start(textFieldToDate);
		} else {
			Date userSelectedDate = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				userSelectedDate = sdf.parse(selectedDateText);
			} catch (ParseException ex) {
				_logger.error(ex.getMessage(), ex);
			}
			DatePicker1 dp = new DatePicker1(textFieldToDate, userSelectedDate, getLocale(null));
			setAlwaysOnTop(true);
			dp.start(textFieldToDate);
		}
	}

	/**
	 * Both dates or neither must be filled; the CAS box then decides whether the search is remote
	 * (getCustInfo) or local (filterTransactions).
	 */
	private void jButtonSearchActionPerformed(ActionEvent evt) {

		String transactionType = comboTransactionType.getSelectedItem().toString();
		String transactionNumber = textFieldTransactionNo.getText();
		String fromDate = textFieldFromDate.getText() != null && textFieldFromDate.getText().trim().length() != 0 ? textFieldFromDate.getText()
				.trim() : null;
		String toDate = textFieldToDate.getText() != null && textFieldToDate.getText().trim().length() != 0 ? textFieldToDate.getText().trim()
				: null;

		if (fromDate != null && toDate == null) {
			JOptionPane.showMessageDialog(this, "Please select a To date");
			return;
		}

		if (toDate != null && fromDate == null) {
			JOptionPane.showMessageDialog(this, "Please select a From date");
			return;
		}

		if (jcheckBoxCASSearch.isSelected()) {
			getCustInfo(transactionType, transactionNumber, fromDate, toDate);
		} else {
			filterTransactions(transactionType, transactionNumber, fromDate, toDate);
		}

	}

	/**
	 * The first branch of the union selects sale and refund rows (types 1 and 2) that have no
	 * exchange link. The second groups rows by exchangetransaction into one type-3 row whose
	 * amount is sales minus refunds, rounded to 2 decimals; for example, a 50.00 sale and a 20.00
	 * refund in one exchange give 30.00.
	 */
	public void filterTransactions(String transactionType, String transactionNumber, String fromDate, String toDate) {
		try {
			StringBuffer sqlStr = new StringBuffer();
			Date fromDateValue = null;
			Date toDateValue = null;

			sqlStr.append("select tmp.txnnum, tmp.dt, tmp.amt, tmp.fname, tmp.lname, tmp.paymde from ( ");
			sqlStr.append("(select transactionnumber txnnum,from_unixtime(date,'%m/%d/%y') dt,totalamount amt,FirstName fname,LastName lname, paymodeId paymde,p.date datecol,p.transactiontype transtype from postransactions p left join customer c on c.customernumber = p.customerid where transactiontype in (1,2) and p.exchangetransaction is null) ");
			sqlStr.append("union all ");
			sqlStr.append("(select pe.transactionnumber txnnum,from_unixtime(pe.date,'%m/%d/%y') dt,round(sum(if(p.transactiontype=1,totalamount,(-1)*totalamount)),2) amt,c.FirstName fname,c.LastName lname, p.paymodeId paymde,pe.date datecol,'3' transtype  from postransactions p left join customer c on c.customernumber = p.customerid, postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction group by p.exchangetransaction) ");
			sqlStr.append(") tmp ");

			// The type filter supplies the where clause that the later "and" conditions extend, so
			// the type must be Sale, Refund or Exchange; the gift receipt button is disabled only
			// for refunds.
			if (transactionType.trim().equalsIgnoreCase("sale")) {
				sqlStr.append(" where tmp.transtype=1");
				buttonGiftReceipt.setEnabled(true);
			} else if (transactionType.trim().equalsIgnoreCase("refund")) {
				sqlStr.append(" where tmp.transtype=2");
				buttonGiftReceipt.setEnabled(false);
			} else if (transactionType.trim().equalsIgnoreCase("exchange")) {
				sqlStr.append(" where tmp.transtype=3");
				buttonGiftReceipt.setEnabled(true);
			}

			if (transactionNumber != null && transactionNumber.trim().length() > 0) {
				// escape the typed value before it goes into the query
				String safeTransactionNumber = transactionNumber.replace("\\", "\\\\").replace("'", "''");
				sqlStr.append(" and tmp.txnnum='" + safeTransactionNumber + "' ");
			}

			// Both dates are parsed as dd/MM/yyyy in the default time zone to epoch seconds at
			// midnight, so the range ends at the start of the To day; the same day chosen for both
			// dates gives a range of a single second.
			if (fromDate != null && toDate != null && fromDate.trim().length() > 0 && toDate.trim().length() > 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				fromDateValue = sdf.parse(fromDate);
				toDateValue = sdf.parse(toDate);

				long fromDateTimeStamp = (fromDateValue.getTime()) / 1000;
				long toDateTimeStamp = (toDateValue.getTime()) / 1000;

				if (toDateTimeStamp < fromDateTimeStamp) {
					JOptionPane.showMessageDialog(this, "To date should be greater than from date.");
					return;
				}

				sqlStr.append(" and tmp.datecol between '" + fromDateTimeStamp + "' and '" + toDateTimeStamp + "'");
			}
			sqlStr.append(" order by tmp.datecol desc");
			System.out.println("Query: " + sqlStr);
			List<String[]> transactionList = PosTransTbhObj.executeQuery(sqlStr.toString());
			System.out.println(sqlStr.toString());

			// Results are shown only when the constructor loaded at least one row into jListModel;
			// otherwise the query runs but the table is left as it was.
			if (jListModel != null && jListModel.getSize() > 0) {

				for (int i1 = 0; i1 < tableModel.getRowCount(); i1++) {
					try {
						tableModel.removeRow(i1);
					} catch (Exception e) {
						e.printStackTrace();
						_logger.error(e.getMessage(), e);
					}
				}

				// A fresh model on the same headers replaces the old one, so the table starts
				// empty before the results are added.
				tableModel = new javax.swing.table.DefaultTableModel();
				rows = new Vector();
				tableModel.setDataVector(rows, this.columns);
				jTransactionTable.setModel(tableModel);

				// When the local query returns null, the same SQL text is sent to
				// TransactionFactory's CAS search instead.
				if (transactionList == null) {
					transactionList = TransactionFactory.getInstance().saerchTransactionsInCAS(sqlStr.toString());
				}

				if (transactionList != null) {
					for (int i1 = 0; i1 < transactionList.size(); i1++) {
						String[] temparr = (String[]) transactionList.get(i1);
						String temp0 = temparr[0];
						String temp1 = temparr[1];
						String temp2 = temparr[2];
						String temp3 = "";
						// Uses the same code-to-label mapping as the constructor, but an unknown
						// code here still adds the row, with an empty pay-mode cell.
						if (temparr[5].equalsIgnoreCase("1")) {
							temp3 = "Cash";

						} else if (temparr[5].equalsIgnoreCase("2")) {
							temp3 = "Credit";

						} else if (temparr[5].equalsIgnoreCase("3")) {
							temp3 = "Debit";

						} else if (temparr[5].equalsIgnoreCase("4")) {
							temp3 = "Check";

						} else if (temparr[5].equalsIgnoreCase("5")) {
							temp3 = "Gift";

						} else if (temparr[5].equalsIgnoreCase("6")) {
							temp3 = "Split Tender";

						} else if (temparr[5].equalsIgnoreCase("9")) {
							temp3 = "Store Credit";
						}
						addRow(temp0, temp1, temp2, temp3);
					}
				}

			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
	}

	/**
	 * @param evt
	 *            event
	 */

	private void jjButtonCCDraftActionPerformed(ActionEvent evt) {
		Object firstcolobj = new Object();
		Object seccolobj = new Object();
		Object thirdcolcolobj = new Object();
		Object fourthcolcolobj = new Object();

		firstcolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 0);
		seccolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 1);
		thirdcolcolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 2);
		fourthcolcolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 3);

		if (!UserManagement.getInstance().sessionTimedout()) {

			Object rowdata = firstcolobj.toString() + "  " + seccolobj.toString() + "  " + thirdcolcolobj.toString() + "  "
					+ fourthcolcolobj.toString();

			ArrayList msg = new ArrayList();
			try {
				if (null == rowdata) {
					msg.add("Please select a Transaction!");
					if (!msg.isEmpty()) {
						JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						((JFrameParent) parent).submitFlag = false;
					}
					return;
				}

				String ccDetailValue = rowdata.toString();

				// Cells are joined and split on two spaces so that "Split Tender", which has a
				// single space, stays one token. For example, "X  d  9.99  Split Tender" gives
				// words[3] = "Split Tender"; blank tokens are dropped and the rest are copied back
				// into words.
				String words[] = ccDetailValue.split("  ");
				List<String> actWords = new ArrayList<String>();
				if (words != null && words.length > 0)
					for (String ccVal : words)
						if (ccVal != null && ccVal.trim().length() > 0) {
							actWords.add(ccVal.trim());
						}

				words = actWords.toArray(words);

				String firstWord = words[0];
				String lMode = words[3];

				if (lMode == null || lMode.trim().length() <= 0
						|| (!(lMode.trim().equalsIgnoreCase("Credit") || lMode.trim().equalsIgnoreCase("Debit") || lMode.trim()
								.equalsIgnoreCase("Split Tender")))) {
					msg.add("Please select a CC Transaction !");
					if (!msg.isEmpty()) {
						JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						((JFrameParent) parent).submitFlag = false;
					}
					return;
				}

				transactionObj = new POSTransaction();
				transactionObj.setTransactionNumber(firstWord);

				// A split-tender sale prints only if getPayModes finds a card payment for that
				// number.
				if (lMode.equalsIgnoreCase("Split Tender")) { // get split tender CC transaction details
					boolean lReesultflag = transactionObj.getPayModes(firstWord);
					if (!lReesultflag) {
						msg.add("This split transaction do not have any CC Transaction ");
						JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						((JFrameParent) parent).submitFlag = false;
						return;
					}
				}
				PrintReportString posprinting = new PrintReportString();
				ContextInfo.setData(false);
				ArrayList arrLst = null;
				boolean excTransaction = false;
				TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
				// Exchange numbers are recognised by their "/3" segment; see
				// isExchangeTransaction.
				excTransaction = isExchangeTransaction(transactionObj.getTransactionNumber());
				if (!excTransaction) {
					arrLst = tb.executeQuery("select * from postransactions p where p.transactionnumber = '" + firstWord + "'");
					// A null result from the central table sends the reprint through
					// ExternalRequestProcessor, using lReqData1 with slot 6 set to this number.
					// Slots 0 to 5 and 7 are filled only by getCustInfo, so this path depends on
					// an earlier CAS search.
					if (arrLst == null) {
						ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();

						lReqData1[6] = transactionObj.getTransactionNumber();
						ArrayList printList = lRequestProcessor.getPrintForPurchase(lReqData1);
						printReceipt(printList);
					} else {
						posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPaymentCredit(transactionObj.getTransactionNumber(), 1, 0,
								true), true);

					}
				} else {
					arrLst = tb
							.executeQuery("select * from postransactions p,postransactionsexchange psc where psc.TransactionNumber=p.ExchangeTransaction and p.ExchangeTransaction='"
									+ transactionObj.getTransactionNumber() + "'");
					if (arrLst == null) {
						ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();

						lReqData1[6] = transactionObj.getTransactionNumber();
						ArrayList printList = lRequestProcessor.getPrintForPurchase(lReqData1);
						printReceipt(printList);
					} else {
						ArrayList datalist = null;
						datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '"
								+ transactionObj.getTransactionNumber() + "' order by t.transactiontype");

						// datalist is ordered by transactiontype, so with two rows (types 1 and 2)
						// index 0 holds the sale and index 1 the refund; with a single row its
						// type decides which of the two it is. For example, rows ("1","A") and
						// ("2","B") give sale A and refund B.
						String lSaleTxnNum = null;
						String lRefundTxnNum = null;
						if (datalist != null) {
							if (!datalist.isEmpty()) {
								String[] lData = null;
								if (datalist.size() == 2) {
									lData = (String[]) datalist.get(0);
									lSaleTxnNum = lData[1];
									lData = (String[]) datalist.get(1);
									lRefundTxnNum = lData[1];
								} else {
									lData = (String[]) datalist.get(0);
									if (lData[0].equals("1")) {
										lSaleTxnNum = lData[1];
									} else {
										lRefundTxnNum = lData[1];
									}
								}
							}
						}
						// The exchange receipt text and the card-payment section for the sale
						// number are printed as one string.
						posprinting.printTextWithOutDialog(
								transactionObj.PrintExchangeRcpt(firstWord, true, false, 0, false)
										+ transactionObj.getRecieptCardPaymentExch(transactionObj.getTransactionNumber(), lSaleTxnNum, 2, null, false,
												"", false), true);
					}

				}
				// Hands the printed number back to the caller's field and returns to the parent.
				jtextFieldObject.setText(firstWord);
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				this.setVisible(false);

				this.dispose();

			} catch (Exception e) {
				_logger.error(e.getMessage(), " JFrameShowTransaction : OK - ButtonAction ", e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Splits the number on '/' and returns true when the second segment is "3"; for example,
	 * "123/3" gives true and "123/1" gives false. A non-empty number must contain a '/'.
	 */
	public boolean isExchangeTransaction(String transactionNumber) {
		if (transactionNumber != null && transactionNumber.trim().length() > 0) {
			String[] values = transactionNumber.split("/");
			if (values[1] != null && values[1].trim().length() > 0 && values[1].equals("3")) {

				return true;
			}
		}
		return false;
	}

	/**
	 * @param evt
	 *            event
	 */
	private void jButtonLastActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			ArrayList LastTransactionList = null;
			String[] lastTransaction = null;
			String transactionNo;
			ArrayList msg = new ArrayList();
			try {
				PosTransTbhObj = new POSTransactionsTableHandler();
				LastTransactionList = PosTransTbhObj.getPosLastTransaction(transactionType);

				if (LastTransactionList != null && LastTransactionList.size() > 0)
				{

					lastTransaction = (String[]) LastTransactionList.get(0);
					transactionNo = lastTransaction[0];
					transactionObj = new POSTransaction();
					transactionObj.setTransactionNumber(transactionNo);

					PrintReportString posprinting = new PrintReportString();
					if ((lastTransaction[6] != null) && (lastTransaction[6].equalsIgnoreCase("3"))) {

						posprinting.printTextWithoutOpeningCD(transactionObj.PrintExchangeRcpt(transactionNo, true, true, 0, true), true);

					} else {
						ContextInfo.setData(false);
						posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionNo, 0, true), true);

					}

					jtextFieldObject.setText(transactionNo);
					((JFrameParent) parent).submitFlag = false;
					parent.setVisible(true);
					parent.setEnabled(true);
					this.setVisible(false);
					this.dispose();
				} else {
					msg.add("No Transactions Exists !");
					JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					((JFrameParent) parent).submitFlag = false;
				}
			} catch (Exception e) {
				_logger.error(e.getMessage(), " JFrameShowTransaction : Print Last Receipt - ButtonAction ", e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * @param evt
	 *            event
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {

		_logger.info("Selected Index: " + jTransactionTable.getSelectedRow());

		Object firstcolobj = new Object();
		Object seccolobj = new Object();
		Object thirdcolobj = new Object();
		firstcolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 0);
		seccolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 1);
		thirdcolobj = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 2);

		if (!UserManagement.getInstance().sessionTimedout()) {

			Object rowdata = firstcolobj.toString() + " " + seccolobj.toString() + " " + thirdcolobj.toString();

			ArrayList msg = new ArrayList();
			try {
				if (null == rowdata) {
					msg.add("Please select a Transaction!");
					if (!msg.isEmpty()) {
						JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						((JFrameParent) parent).submitFlag = false;
					}
				} else {

					s = rowdata.toString();

					// get first word from selected row....
					String words[] = s.split(" ");
					String firstWord = words[0];

					transactionObj = new POSTransaction();
					transactionObj.setTransactionNumber(firstWord);

					boolean lExchange = false;
					String[] lArr = firstWord.split("/");
					if (lArr != null && lArr.length > 0 && lArr[1] != null && lArr[1].trim().length() > 0 && lArr[1].trim().equals("3")) {
						lExchange = true;
					}

					ArrayList arrLst = null;
					ArrayList datalist1 = null;
					TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
					if (!lExchange) {
						arrLst = tb.executeQuery("select * from postransactions p where p.transactionnumber = '" + firstWord + "'");

						datalist1 = tb.executeQuery("SELECT ItemID FROM postransactionsitemdetails WHERE TransactionNumber='" + firstWord + "'");
					} else {
						arrLst = tb
								.executeQuery("select * from postransactions p,postransactionsexchange psc where psc.TransactionNumber=p.ExchangeTransaction and p.ExchangeTransaction='"
										+ firstWord + "'");
						datalist1 = tb
								.executeQuery("select ItemID from postransactions p,postransactionsexchange psc where psc.TransactionNumber=p.ExchangeTransaction and p.ExchangeTransaction='"
										+ firstWord + "'");
					}

					// As in the CC handler, a null local lookup falls back to the external request
					// built from lReqData1.
					if (arrLst == null) {
						ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
						lReqData1[6] = firstWord;
						ArrayList printList = lRequestProcessor.getPrintForPurchase(lReqData1);
						printReceipt(printList);
					} else {
						// Marks each item id with 1 when its subcategory has a non-null
						// Disclaimer, using three chained queries per item (item, then
						// subcategory). The map is handed to a new JFrameExchangeSale, whose
						// SaveSaleTransaction prints the disclaimers on the same printer, and the
						// map is cleared afterwards.
						HashMap test = new HashMap();
						for (int i = 0; i < datalist1.size(); i++) {
							String[] itemRow = (String[]) datalist1.get(i);
							ArrayList datalist2 = tb.executeQuery("SELECT SubCategoryID FROM item WHERE ItemID='" + itemRow[0] + "'");
							if (datalist2 != null) {
								for (int j = 0; j < datalist2.size(); j++) {
									String[] subCatRow = (String[]) datalist2.get(j);
									ArrayList datalist3 = tb
											.executeQuery("SELECT SignatureRequired,Disclaimer FROM subcategory WHERE SubCategoryID='"
													+ subCatRow[0] + "' AND Disclaimer IS NOT NULL");
									if (datalist3 != null) {
										if (!datalist3.isEmpty()) {
											for (int k = 0; k < datalist3.size(); k++) {
												String[] disclaimerRow = (String[]) datalist3.get(k);
												test.put(itemRow[0], 1);
											}
										}
									}
								}
							}
						}

						PrintReportString posprinting = new PrintReportString();
						if (lExchange) {
							ContextInfo.setData(false);
							posprinting.printTextWithOutDialog(transactionObj.PrintExchangeRcpt(firstWord, true, true, 0, true), true);

							JFrameExchangeSale exchangeSale = new JFrameExchangeSale();
							exchangeSale.disclamerList = test;
							exchangeSale.setNormalSaleTransno(firstWord);

							SaveSaleTransaction saleTransaction = SaveSaleTransaction.getSaveTransaction(exchangeSale);
							saleTransaction.setPosTransaction(transactionObj);
							saleTransaction.printDisclaimer(posprinting);
							exchangeSale.disclamerList = null;
						} else {
							ContextInfo.setData(false);
							posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(firstWord, 0, true), true);

							JFrameExchangeSale exchangeSale = new JFrameExchangeSale();
							exchangeSale.disclamerList = test;
							exchangeSale.setNormalSaleTransno(firstWord);

							SaveSaleTransaction saleTransaction = SaveSaleTransaction.getSaveTransaction(exchangeSale);
							saleTransaction.setPosTransaction(transactionObj);
							saleTransaction.printDisclaimer(posprinting);
							exchangeSale.disclamerList = null;
						}
						jtextFieldObject.setText(firstWord);
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setEnabled(true);
						this.setVisible(false);
						this.dispose();
					}

				}
			} catch (Exception e) {
				_logger.error(" JFrameShowTransaction : OK - ButtonAction ", e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Needs a selected row; it opens the gift receipt settings for that number and only hides this
	 * frame, leaving it undisposed.
	 */
	private void jButtonGiftReceiptActionPerformed(ActionEvent evt) {

		int row = jTransactionTable.getSelectedRow();
		if (row >= 0) {
			String transId = jTransactionTable.getValueAt(row, 0).toString();

			JFrameGiftReceiptSettings jframeGiftReceiptSettings = new JFrameGiftReceiptSettings(this, transId);
			jframeGiftReceiptSettings.setAlwaysOnTop(true);
			jframeGiftReceiptSettings.setLocation(this.getBounds().x, this.getBounds().y);
			jframeGiftReceiptSettings.setVisible(true);
			this.setVisible(false);
		} else {
			JOptionPane.showMessageDialog(this, "No row is selected. Please select a row.", "[POS]ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
	}

	/**
	 * Returns Locale.ENGLISH for null or empty input; every call in this class passes null.
	 */
	private static Locale getLocale(String loc) {
		if (loc != null && loc.length() > 0) {

			return new Locale(loc);
		}
		return Locale.ENGLISH;
	}

	/**
	 * @param evt
	 *            event
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			if (transactionType == 1 && FormName == null) {
				((JFrameNormalSale) parent).setCustomFocus();
			} else if (FormName.equalsIgnoreCase("JFrameNormalSale")) {
				((JFrameNormalSale) parent).setCustomFocus();
			} else if (FormName.equalsIgnoreCase("JFrameRefund")) {
				((JFrameRefund) parent).setCustomFocus();
			} else if (FormName.equalsIgnoreCase("JFrameRefundVerified")) {
				((JFrameRefundVerified) parent).setCustomFocus();
			}

			parent.setEnabled(true);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Clears the table, reads the server database settings and requests matching transactions from
	 * the external processor. The result rows' first four fields go straight into the table, with
	 * no pay-mode mapping.
	 */
	private void getCustInfo(String transactionType, String transactionNumber, String fromDate, String toDate) {

		tableModel = new javax.swing.table.DefaultTableModel();
		rows = new Vector();
		tableModel.setDataVector(rows, this.columns);
		jTransactionTable.setModel(tableModel);

		String serverDBLocation = null;
		String serverDBName = null;
		String serverDBUserName = null;
		String serverDBPassword = null;
		String staticgp = "";
		Properties lProperties = Constants.posConnectionDetails;

		try {
			// Location, name and user name must all be set; the password may be missing.
			if (lProperties.getProperty("server.db.location") == null
					|| lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null
					|| lProperties.getProperty("server.db.name").length() == 0
					|| lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
				return;
			}

			// When pos.code.active.key is YES, the name, user and password are decrypted through
			// ConfigurationFactory after the SunJCE provider is registered, while the location is
			// used as stored. Any exception here is swallowed and leaves the values null.
			if (lProperties.getProperty("pos.code.active.key") != null
					&& lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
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
		} catch (Exception e) {

		}

		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();

		// Request layout: slots 0 to 3 are the connection settings, 4 the merchant id, 5 the
		// number, 6 the type, 7 and 8 the dates, and 9 the store id.
		String[] lReqData = new String[10];
		lReqData[0] = serverDBLocation;
		lReqData[1] = serverDBName;
		lReqData[2] = serverDBUserName;
		lReqData[3] = serverDBPassword;
		lReqData[4] = UserManagement.getInstance().getMerchantID();
		lReqData[5] = transactionNumber;
		lReqData[6] = transactionType;
		lReqData[7] = fromDate;
		lReqData[8] = toDate;
		lReqData[9] = textstoreId.getText();// for storeid
		ArrayList transactionList = lRequestProcessor.getAllTxnInfo(lReqData);

		if (transactionList != null) {
			for (int i1 = 0; i1 < transactionList.size(); i1++) {
				String[] temparr = (String[]) transactionList.get(i1);
				String temp0 = temparr[0];
				String temp1 = temparr[1];
				String temp2 = temparr[2];
				String temp3 = temparr[3];
				addRow(temp0, temp1, temp2, temp3);
			}
		}

		// request data kept for reprinting a transaction found in CAS
		lReqData1[0] = serverDBLocation;
		lReqData1[1] = serverDBName;
		lReqData1[2] = serverDBUserName;
		lReqData1[3] = serverDBPassword;
		lReqData1[4] = UserManagement.getInstance().getMerchantID();
		lReqData1[5] = "";
		// Slot 6 is left for the print handlers to fill with the chosen number; the type is
		// shortened, so Sale gives S, Refund gives R and anything else, such as Exchange, gives E.
		if (transactionType.equalsIgnoreCase("Sale")) {
			transactionType = "S";
		} else if (transactionType.equalsIgnoreCase("Refund")) {
			transactionType = "R";
		} else {
			transactionType = "E";
		}

		lReqData1[7] = transactionType;

	}

	/**
	 * Builds a text receipt from the external result: entry 0 holds the header fields, 1 the item
	 * rows, 3 the totals, 4 the tendered, paid and change amounts, and 5 the pay modes. It then
	 * writes a barcode image for the number and prints.
	 */
	private void printReceipt(ArrayList pDataList) {
		StringBuffer strPrintString = new StringBuffer("");
		UserManagement userMgt = null;
		String trnscnNmbr = "";
		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		int inQty = 0;
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();

		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strPrintString.append("\r\n");
			strPrintString.append("\t\tTraining Mode");
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
		}

		strPrintString.append("\r\n");
		String reportTitle = "*** RE-PRINT ***";
		// The width passed is 24 plus half the title length, 24 + 16/2 = 32 for this 16-character
		// title, 24 being half of the 48-character rule lines.
		strPrintString.append(misc.getPrintLPAD(reportTitle, (24 + (reportTitle.length() / 2))));
		strPrintString.append("\r\n\r\n\r\n\r\n");

		strPrintString.append("                 CUSTOMER COPY                 ");
		strPrintString.append("\r\n");

		String[] lStr = (String[]) pDataList.get(0);
		if (lStr != null && lStr.length > 0) {
			trnscnNmbr = lStr[1];
			strPrintString.append("Store : " + lStr[0]);
			strPrintString.append("\r\n");

			strPrintString.append("Transaction Number : " + lStr[1]);
			strPrintString.append("\r\n");
			strPrintString.append("Employee : " + lStr[2]);
			strPrintString.append("\r\n");
			strPrintString.append("Transaction Date: " + lStr[3]);
			strPrintString.append("\r\n");
			strPrintString.append("Time: " + lStr[4]);
			strPrintString.append("\r\n");
			strPrintString.append("\r\n");
			strPrintString.append("\r\n");
		}
		// This line reads lStr[5] even when the header guard above fails.
		strPrintString.append("Customer Details : " + lStr[5]);
		strPrintString.append("\r\n");

		strPrintString.append("\r\n");

		ArrayList lItemList = (ArrayList) pDataList.get(1);
		if (lItemList != null && lItemList.size() > 0) {
			strPrintString.append(misc.getPrintRPAD("Product/UPC", 25));
			strPrintString.append(misc.getPrintLPAD("Qty", 5));
			strPrintString.append(misc.getPrintLPAD("Price " + currency, 10));
			strPrintString.append(misc.getPrintLPAD("Total", 8));
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
			for (int count = 0; count < lItemList.size(); count++) {
				String[] lTemp = (String[]) lItemList.get(count);
				strPrintString.append(misc.getPrintRPAD(lTemp[0], 48));
				strPrintString.append("\r\n");
				strPrintString.append(misc.getPrintRPAD(lTemp[1], 12));
				strPrintString.append(misc.getPrintLPAD(lTemp[2], 16));// QTY

				// Quantity counts only when the integer part of the item total is above -1.
				// "-5.00" gives -5 and is skipped, while "-0.50" gives "-0", which parses to 0 and
				// is counted. The total must contain a '.'.
				String strChk = lTemp[4];
				int inChk = Integer.parseInt(strChk.substring(0, strChk.indexOf(".")));
				if (inChk > -1) {
					String strQty = lTemp[2];
					inQty = inQty + Integer.parseInt(strQty);
				}

				strPrintString.append(misc.getPrintLPAD(lTemp[3], 10)); // UnitPrice
				strPrintString.append(misc.getPrintLPAD(lTemp[4], 10)); // ItemPrice
				strPrintString.append("\r\n");
				strPrintString.append(misc.getPrintRPAD("Discount Amount", 15));
				strPrintString.append(misc.getPrintLPAD(lTemp[5], 30)); // Discount Amount
				strPrintString.append("\r\n");
			}
		}

		strPrintString.append("------------------------------------------------");

		String[] lItemTotalStr = (String[]) pDataList.get(3);
		if (lItemTotalStr != null && lItemTotalStr.length > 0) {
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Subtotal", 24));
			strPrintString.append(misc.getPrintLPAD(currency + lItemTotalStr[0], 24));

			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Tax", 24));
			strPrintString.append(misc.getPrintLPAD(currency + lItemTotalStr[1], 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("TOTAL", 24));
			strPrintString.append(misc.getPrintLPAD(currency + lItemTotalStr[2], 24));
			strPrintString.append("\r\n");
		} else {
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Subtotal", 24));
			strPrintString.append(misc.getPrintLPAD(currency + "0.00", 24));

			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Tax", 24));
			strPrintString.append(misc.getPrintLPAD(currency + "0.00", 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("TOTAL", 24));
			strPrintString.append(misc.getPrintLPAD(currency + "0.00", 24));
			strPrintString.append("\r\n");
		}
		strPrintString.append("------------------------------------------------");
		strPrintString.append("\r\n");
		ArrayList lPayModeList = (ArrayList) pDataList.get(5);
		String PayMode = "";
		if (lPayModeList != null && lPayModeList.size() > 0) {
			String[] lPayModeStr = (String[]) lPayModeList.get(0);
			PayMode = lPayModeStr[0];
		}
		String[] lSplitTotalStr = (String[]) pDataList.get(4);
		if (lSplitTotalStr != null && lSplitTotalStr.length > 0) {
			strPrintString.append(misc.getPrintRPAD("Amount Tendered ", 24));
			strPrintString.append(misc.getPrintLPAD(currency + lSplitTotalStr[1], 24));

			strPrintString.append("\r\n");

			// The label comes from the first pay-mode entry; Cash, Debit, Credit, Check and Gift
			// get one, and any other mode or an empty list prints the amount with no label.
			if (PayMode.equalsIgnoreCase("Cash")) {
				strPrintString.append(misc.getPrintRPAD("Cash", 24));
			} else if (PayMode.equalsIgnoreCase("Debit")) {
				strPrintString.append(misc.getPrintRPAD("Debit", 24));
			} else if (PayMode.equalsIgnoreCase("Credit")) {
				strPrintString.append(misc.getPrintRPAD("Credit", 24));
			} else if (PayMode.equalsIgnoreCase("Check")) {
				strPrintString.append(misc.getPrintRPAD("Check", 24));
			} else if (PayMode.equalsIgnoreCase("Gift")) {
				strPrintString.append(misc.getPrintRPAD("Gift", 24));
			}
			strPrintString.append(misc.getPrintLPAD(currency + lSplitTotalStr[0], 24));

			strPrintString.append("\r\n");

			strPrintString.append(misc.getPrintRPAD("Change", 24));
			// Change is printed only for modes other than Gift, Check, Credit and Debit; those
			// four always show 0.00.
			if (!PayMode.equalsIgnoreCase("Gift") && !PayMode.equalsIgnoreCase("Check") && !PayMode.equalsIgnoreCase("Credit")
					&& !PayMode.equalsIgnoreCase("Debit")) {
				strPrintString.append(misc.getPrintLPAD(currency + lSplitTotalStr[2], 24));
			} else {
				strPrintString.append(misc.getPrintLPAD(currency + "0.00", 24));
			}
			strPrintString.append("\r\n");
		} else {
			strPrintString.append(misc.getPrintRPAD("Amount Tendered ", 24));
			strPrintString.append(misc.getPrintLPAD("0.00", 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Cash", 24));
			strPrintString.append(misc.getPrintLPAD("0.00", 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Change", 24));
			strPrintString.append(misc.getPrintLPAD("0.00", 24));
			strPrintString.append("\r\n");
		}
		strPrintString.append("------------------------------------------------");
		strPrintString.append("\r\n");

		strPrintString.append("             Total Item Sold : " + inQty);

		Constants.logger.debug(strPrintString.toString());
		System.out.println(strPrintString.toString());

		strPrintString.append("\r\n\r\n");
		try {
			Constants.logger.debug(strPrintString.toString());
			String strPosPrinterData = strPrintString.toString();

			PrintReportString posprinting = new PrintReportString();
			String transNum = trnscnNmbr;
			// Bar Code
			File brcodeDirectory = new File("res/barcode");
			brcodeDirectory.mkdir();

			for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
				File[] aarFile = null;
				aarFile = brcodeDirectory.listFiles();
				aarFile[j].delete();
			}

			String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
			Constants.BarcodeFilePath = strFilePath;

			GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath), transNum);
			posprinting.printTextWithOutDialog(strPosPrinterData, true);
			System.out.println(strPrintString.toString());

		} catch (Exception excp) {
			Constants.logger.debug("Exception in JFrameHourlySalesReport Class " + excp);
		}
	}

	private JPanel panel1;
	private JLabel label1;
	private JComboBox comboTransactionType;
	private JLabel label2;
	private JTextField textFieldTransactionNo;
	private ObservingTextField textFieldFromDate;

	private ObservingTextField textFieldToDate;
	private JButton buttonFromDate;
	private JButton buttonToDate;
	private JLabel label3;
	private JLabel label4;
	private JButton buttonSearch;
	private JLabel label5;
	private JButton jButton4;
	private JButton jjButton8;
	private JButton buttonGiftReceipt;
	private JButton jButton1;
	private JButton jButton2;
	private JScrollPane scrollPane1;
	private JTable jTransactionTable;
	private JCheckBox jcheckBoxCASSearch;
	private JLabel labelCASSearch;
	private JLabel labelstoreId;
	private JTextField textstoreId;
	/**
	 * Ten-slot request for reprinting through the external processor; getCustInfo fills slots 0 to
	 * 5 and 7, and the print handlers fill slot 6 just before sending it.
	 */
	String[] lReqData1 = new String[10];

}
