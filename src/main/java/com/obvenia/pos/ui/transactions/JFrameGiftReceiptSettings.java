/*
 * Shows the items of one transaction in a table with a Select flag per row, and prints a gift
 * receipt for the rows the user selects. The constructor builds the window and then loads the
 * rows. The table can be changed only by clicks and the Select All or Clear All buttons. Ok looks
 * up a UPC for each selected row and adds it to the shared gift item list in TransactionFactory.
 * It then asks the parent's transaction object for the receipt text and prints it. Ok and Cancel
 * both clear that shared list.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.databasehandler.POSTransactionsItemDetailsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler1;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JFrameGiftReceiptSettings lets the user select the items of a transaction
 * to be printed on a gift receipt.
 */
public class JFrameGiftReceiptSettings extends JFrame {
	private static final Logger _logger = LoggerFactory.getLogger(JFrameGiftReceiptSettings.class);
	/**
	 * Column names for the table model; rows is never assigned here, and the model's rows are
	 * added later by formLoad.
	 */
	Vector columns;
	Vector rows;
	DefaultTableModel tabModel;
	/**
	 * Transaction id whose second "/"-separated segment equal to "3" marks an exchange, for
	 * example "1042/3"; formLoad and the Ok handler both test it.
	 */
	public String transId = null;

	/** The parent. */
	JFrameParent parent;
	
	/** The pos tb handler. */
	private POSTransactionsTableHandler posTbHandler = null;
	
	/** The pos tb handler1. */
	private POSTransactionsTableHandler1 posTbHandler1 = null;

	/**
	 * Instantiates a new gift receipt settings frame.
	 *
	 * @param parentObj the parent obj
	 * @param transId the trans id
	 */
	public JFrameGiftReceiptSettings(JFrameParent parentObj, String transId) {
		parent = parentObj;
		this.transId =transId;
		posTbHandler = new POSTransactionsTableHandler();
		posTbHandler1 = new POSTransactionsTableHandler1();

		// initComponents must run first because formLoad adds rows to tabModel, which
		// initComponents creates.
		initComponents();
		formLoad();
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents() {

		panel1 = new JPanel();
		scrollPane1 = new JScrollPane();
		table1 = new JTable();
		buttonSelctAll = new JButton();
		buttonClearAll = new JButton();
		buttonOk = new JButton();
		buttonCancel = new JButton();

		// -------Prepare Frame before it is shown
		// ---------------------
		setTitle("Gift Receipt Settings");
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		panel1.setBackground(Color.white);
		panel1.setLayout(null);

		columns = new Vector();// define columns on JTable
		String[] columnNames = { "UPC", "Description", "Quantity", "Select" };
		addColumns(columnNames);
		tabModel = new DefaultTableModel();
		tabModel.setDataVector(rows, columns);

		// Column classes come from the values in row 0, so the Boolean in column 3 shows as a
		// check box and the String columns use the centred String renderer.
		table1 = new JTable(tabModel) {

			public Class getColumnClass(int column) {
				return getValueAt(0, column).getClass();
			}

			// No cell can be edited, so a click never opens an editor; the Select flag changes
			// only through jTableItemsMouseClicked and the two buttons, which call setValueAt
			// directly.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		}; // define table model to be a non editable
		table1.setRowHeight(50);
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) table1
				.getDefaultRenderer(String.class);
		renderer.setHorizontalAlignment(SwingConstants.CENTER);

		table1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTableItemsMouseClicked(evt);
			}
		});

		scrollPane1.setViewportView(table1);

		panel1.add(scrollPane1);
		scrollPane1.setBounds(0, 0, 560, 278);

		buttonSelctAll.setText("Select All");
		buttonSelctAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSelctAllActionPerformed(evt);
			}
		});
		panel1.add(buttonSelctAll);
		buttonSelctAll.setBounds(35, 290, 105, 35);

		buttonClearAll.setText("Clear All");
		buttonClearAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearAllActionPerformed(evt);
			}
		});
		panel1.add(buttonClearAll);
		buttonClearAll.setBounds(163, 290, 110, 35);

		buttonOk.setText("Ok");
		buttonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOkActionPerformed(evt);
			}
		});
		panel1.add(buttonOk);
		buttonOk.setBounds(296, 290, 105, 35);

		// The title bar close button does nothing, so Cancel is the way back to the parent and the
		// way to clear the shared gift item list.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		buttonCancel.setText("Cancel");
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		panel1.add(buttonCancel);
		buttonCancel.setBounds(424, 290, 110, 35);

		{ // compute preferred size
			// The preferred size is the furthest right and bottom child edge plus the insets; here
			// the scroll pane gives a width of 560 and the buttons give a height of 290+35=325.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < panel1.getComponentCount(); i++) {
				Rectangle bounds = panel1.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			Insets insets = panel1.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			panel1.setMinimumSize(preferredSize);
			panel1.setPreferredSize(preferredSize);
		}
		contentPane.add(panel1);
		panel1.setBounds(0, 0, 560, 335);

		// This size is temporary, because pack() below resizes the frame to the content pane's
		// preferred size, about 560x335 plus insets.
		setSize(200, 200);
		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Adds the columns.
	 *
	 * @param colName the col name
	 */
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}

	/**
	 * Escapes single quotes so a value can be embedded in a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// Doubles each quote, so O'Brien becomes O''Brien and stays inside the quoted literal;
		// null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Loads the items of the transaction into the JTable.
	 */
	public void formLoad() {
		try {
			TableHandler tb = TableHandler.getInstance(
					TableHandler.JNDI_CENTRAL, "PosTables");
			POSTransactionsItemDetailsTableHandler PosTransItemDetails = new POSTransactionsItemDetailsTableHandler();
			List<String[]> posTransItemDetailsList = null ;
			
			
			// An exchange is looked up through postransactions rows whose exchangetransaction
			// equals transId, and only the sale side's items are listed.
			String[] values = transId.split("/");
			if ((values[1]) != null && (values[1]).trim()
					.length() > 0
					&& (values[1]).equals("3")) {
				
				
				ArrayList datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '"
						+ escapeSql(transId) + "'" + " order by t.transactiontype");
				String lSaleTxnNum = null;
				String lRefundTxnNum = null;
				
				if (datalist != null && !datalist.isEmpty()) 
				{
					String[] lData = null;
					// With two rows sorted by transactiontype, the first is taken as the sale and
					// the second as the refund; with one row, type "1" means a sale and any other
					// type a refund.
					if(datalist.size() == 2)
					{
						lData = (String[])datalist.get(0);
						lSaleTxnNum = lData[1];
						lData = (String[])datalist.get(1);
						lRefundTxnNum = lData[1];
					}
					else {
						lData = (String[])datalist.get(0);
						if(lData[0].equals("1"))
						{
							lSaleTxnNum = lData[1];	
						}
						else 
						{
							lRefundTxnNum = lData[1];	
						}
					}
					 
				}
				// If no linked row was found, or only a refund row, lSaleTxnNum is still null when
				// it is passed here.
				posTransItemDetailsList = PosTransItemDetails.getAllList(lSaleTxnNum);
			} 
			else 
			{
				posTransItemDetailsList = PosTransItemDetails.getAllList(transId);
			}
			
			// Fall back to the CAS when the items are not found locally
			if(posTransItemDetailsList == null){
				posTransItemDetailsList =TransactionFactory.getInstance().searchTransactionItemsFromCAS(transId);
				}

			
			
			if (posTransItemDetailsList != null) {

				for (String[] aarTransactionItemList : posTransItemDetailsList) {
					Vector v = new Vector();
					// Columns 0 and 1 both take element 2 of the item record and Quantity takes
					// element 3; the Ok handler reads column 0 back as an item id to find the UPC.
					v.add(aarTransactionItemList[2]);
					v.add(aarTransactionItemList[2]);
					v.add(aarTransactionItemList[3]);
					// Each row starts unselected, so nothing is printed unless the user selects
					// it.
					v.add(false);
					this.tabModel.addRow(v);
				}
			}
		} catch (Exception e) {
		// Any failure is only logged, which leaves the table with whatever rows were added before
		// the failure.
		_logger.error(e.getMessage(), e);		
		}
	}

	/**
	 * Toggles the selection flag of the clicked row.
	 * 
	 * @param evt
	 *            holds the event triggered.
	 */
	private void jTableItemsMouseClicked(java.awt.event.MouseEvent evt) {
		// Clicks are ignored once the user session has timed out. The clicked row is the selected
		// row, and its flag is parsed from text and flipped.
		if(!UserManagement.getInstance().sessionTimedout()){
			int row = table1.getSelectedRow();
			boolean isChecked = Boolean.parseBoolean(table1.getValueAt(row, 3)
					.toString());
			if (isChecked)
				table1.setValueAt(false, row, 3);
			else
				table1.setValueAt(true, row, 3);
		}
	}

	/**
	 * Selects all the items.
	 * 
	 * @param evt
	 *            holds the event triggered.
	 */
	public void jButtonSelctAllActionPerformed(java.awt.event.ActionEvent evt) {
		for (int i = 0; i < table1.getRowCount(); i++) {
			table1.setValueAt(true, i, 3);
		}
	}

	/**
	 * Clears the selection of all the items.
	 * 
	 * @param evt
	 *            holds the event triggered.
	 */
	public void jButtonClearAllActionPerformed(java.awt.event.ActionEvent evt) {
		for (int i = 0; i < table1.getRowCount(); i++) {
			table1.setValueAt(false, i, 3);
		}
	}

	/**
	 * Try to print gift receipt with the all selected items.
	 * 
	 * @param evt
	 *            holds the event triggered.
	 */
	public void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
		try{
			TableHandler tb = TableHandler.getInstance(
					TableHandler.JNDI_CENTRAL, "PosTables");
			 String giftReceipt = null;
			 PrintReportString posprinting = new PrintReportString();
			 // Each checked row's column 0 value is resolved to UPC values in the item table.
			 // Every non-empty result adds its first column to the shared static gift item list,
			 // so two rows that resolve to the same UPC add it twice.
			 for(int i=0;i<table1.getRowCount();i++){
				 if(Boolean.parseBoolean(table1.getValueAt(i, 3).toString())){
					 String UPCQuery = "select UPC from item where itemid ='"+escapeSql(table1.getValueAt(i, 0).toString())+"'";
					 ArrayList datalist = tb.executeQuery(UPCQuery); 
					 if(datalist !=null && !datalist.isEmpty()){
						for(int j=0;j<datalist.size();j++){
							String[] arrUPC=(String[])datalist.get(j);
							if(arrUPC !=null && arrUPC.length>0)
								TransactionFactory.setListOfGiftReceiptItems(arrUPC[0]);
						}	
					 }
				 }
			 }
			 
			 ((JFrameNSShowTransaction)parent).transactionObj.setTransactionNumber(transId); // using a saved object
			 
			// Same exchange test as in formLoad, with an added length check on the split result.
			boolean lExchange = false;
			
			String[] lArr = transId.split("/");			
			if(lArr != null && lArr.length > 1 && lArr[1] != null && lArr[1].trim().length() > 0 && lArr[1].trim().equals("3"))
			{
				lExchange = true;
			}				 
			 
			 if(lExchange)
			 {			 
				 // Exchange receipts are built from transId, while other receipts come from the
				 // parent's transaction object with a zero amount argument.
				 giftReceipt = ((JFrameNSShowTransaction)parent).transactionObj.PrintExchangeGiftRcpt(transId,true,true,0.0);
			 }
			 else
			 {
				 giftReceipt=((JFrameNSShowTransaction)parent).transactionObj.PrintRcptGift(0.0,true);
			 }
			 // An empty list means either that no row was checked or that no checked row matched
			 // an item. The receipt text has already been built, but the user gets an error dialog
			 // and nothing is printed.
			 if(!TransactionFactory.getListOfGiftReceiptItems().isEmpty()){
			   // The global merchant-copy flag is reset before printing, so this print is not
			   // treated as a merchant copy.
			   Constants.isMerchnatCopy = false;
			   posprinting.printTextWithContext(giftReceipt,true);
			   // The list is cleared after printing so that the next gift receipt starts empty and
			   // the window stays open for another print.
			   TransactionFactory.getInstance().voidClearListOfGiftItemsList();
			 }else{
				 // display select item option
				 JOptionPane.showMessageDialog(this, "Please select an item", "[POS]ERROR",JOptionPane.ERROR_MESSAGE);
			 }
		}catch(Exception e){
			// If an exception is thrown after UPCs were added, the gift item list is left filled;
			// Cancel clears it.
			_logger.error(e.getMessage(), e);				
		}
		

	}

	/**
	 * Clears the gift receipt items and goes back to the previous Window.
	 * 
	 * @param evt
	 *            holds the event triggered.
	 */
	public void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		// The shared list is cleared before the window closes so that leftover UPCs do not reach a
		// later receipt, and then the hidden parent is shown again.
		TransactionFactory.getInstance().voidClearListOfGiftItemsList();
		dispose();
		parent.setVisible(true);
	}

	/** The panel1. */
	private javax.swing.JPanel panel1;
	
	/** The scroll pane1. */
	private javax.swing.JScrollPane scrollPane1;
	
	/** The table1. */
	private javax.swing.JTable table1;
	
	/** The button select all. */
	private javax.swing.JButton buttonSelctAll;
	
	/** The button clear all. */
	private javax.swing.JButton buttonClearAll;
	
	/** The button ok. */
	private javax.swing.JButton buttonOk;
	
	/** The button cancel. */
	private javax.swing.JButton buttonCancel;

}
