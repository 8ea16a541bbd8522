/*
 * Shows a window listing Dwolla transactions, one row per transaction with an optional contact
 * image first, and applies the selected one as payment to the calling sale, exchange or
 * multi-split tender screen. The constructor builds and shows the table, then formLoad fills it.
 * Process runs validateChangeAmount and an optional customer-conflict check, then either
 * saveDwollaSplitTenderPayment, or isNewDwollaCustomer followed by saveDwollaTransaction. Both
 * save paths first call checkTransactionNumber, so a transaction already in dwolla_payment is
 * refused. Shared state lives in the TransactionFactory singleton and in the parent frame's
 * fields, which this window reads and writes directly.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *         This class handle the dwolla payment.
 */
public class JFrameDwollaPayment extends JFrameParent implements TableCellRenderer {
	private static final Logger _logger = LoggerFactory.getLogger(JFrameDwollaPayment.class);

	private static final long serialVersionUID = 834389691062451466L;
	
	/**
	 * Calling screen. Each path casts it to the type it needs (JFrameExchangeSale,
	 * JFrameNormalSale, JFrameMultiSplitTender or JFrameRefund), and it is re-shown and re-enabled
	 * when this window closes.
	 */
	JFrameParent parent = null;
	JFrame jFrameNumberPad = null;
	int rounding_2 = 0;
	/**
	 * Formats Amount for the pole display in the split-tender path.
	 */
	rounding df = new rounding();
	/**
	 * Coupon applied to the sale. Above zero, saveDwollaTransaction saves a Dwolla-plus-coupon
	 * split; any non-zero value skips the customer-conflict check and the registration.
	 */
	double mCouponValue = 0;
	/**
	 * Read from the parent in saveDwollaTransaction. -1 selects the normal-sale save and the
	 * static transNumber; 1 and 2 pick the refund and exchange transaction numbers.
	 */
	int typeOfSale = -1;
	boolean refundFlag = false;
	
	CustomerPoleDisplay cp = new CustomerPoleDisplay();
	/**
	 * Dwolla transaction date, keyed by the transaction number text shown in column 3.
	 */
	HashMap<String, String> dateOfDwollaTransaction;
	
	/**
	 * Two-decimal format for amounts written to the split-tender table and processed-amount field,
	 * e.g. 5.5 becomes 5.50.
	 */
	private DecimalFormat lDF = new DecimalFormat("#########0.00");
	
	
	/**
	 * @param couponValue
	 *            the mCouponValue to set
	 */
	public void setCouponValue(double couponValue) {
		this.mCouponValue = couponValue;
	}

	public double getChangeAmount() {
		return changeAmount;
	}

	public void setChangeAmount(double changeAmount) {
		this.changeAmount = changeAmount;
	}

	/**
	 * initComponents must run before formLoad because it creates tabModel, which formLoad adds
	 * rows to. amount is the split portion used in MultipleSplit mode.
	 */
	public JFrameDwollaPayment(JFrameParent jFrameParent, List<String[]> listOfDwollaTransaction, HashMap<String, String[]> lContactDataMap,HashMap<String, String> dateOfDwollaTransaction,double amount) {
		parent = jFrameParent;
		this.dateOfDwollaTransaction=dateOfDwollaTransaction;
		Amount=amount;
		// The window's close button does nothing, so closing goes through the Process and Cancel
		// handlers.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		initComponents();
		formLoad(listOfDwollaTransaction, lContactDataMap);
	}

	Vector columns;
	Vector rows;
	DefaultTableModel tabModel;
	/**
	 * Static, so shared by all instances. It is the transaction number used when typeOfSale is -1
	 * and is reset to empty after the Dwolla payment is recorded.
	 */
	public static String transNumber = "";
	/**
	 * MultipleSplit, compared ignoring case, routes processing to the split-tender path; null
	 * means a direct sale.
	 */
	String typeMultipleSplit = null;
	/**
	 * In the split path, true adds a row to the parent's tender table instead of saving the whole
	 * multi-split transaction.
	 */
	boolean rowAdded = false;
	/**
	 * Split portion to pay; in MultipleSplit mode it is also the amount the selected row is
	 * checked against.
	 */
	double Amount = 0;
	/**
	 * Set by validateChangeAmount. Negative blocks processing; positive triggers a change message
	 * before registration.
	 */
	private double changeAmount = 0;
	/**
	 * Refund-enabled state of the parent, passed to SaveSaleExchange in the coupon path.
	 */
	private boolean flag;

	/**
	 * Each input array becomes one row with the image cell first, so array index i lands in table
	 * column i + 1. Index 3, the Dwolla ID column, keys the contact map, whose first entry is an
	 * image URL. An empty URL or a missing contact gives an empty-string cell.
	 */
	public void formLoad(List<String[]> listOfDwollaTransaction, HashMap<String, String[]> lContactDataMap) {
		try {

			Iterator itr = listOfDwollaTransaction.iterator();
			while (itr.hasNext()) {
				String[] strTransaction = (String[]) itr.next();
				String[] strContacts = lContactDataMap.get(strTransaction[3]);
				Vector v = new Vector();
				if(strContacts != null){
					if (!strContacts[0].equalsIgnoreCase("")) {
						// A malformed URL throws here. Because the try wraps the whole loop, that
						// stops loading the remaining rows and the blank row.
						URL urlOfImage = new URL(strContacts[0]);
						ImageIcon icon = new ImageIcon(urlOfImage);
						v.add(icon);
					}else{
						v.add("");
					}					
				}else{
					v.add("");
				}
				for (int j = 0; j < strTransaction.length; j++) {
					v.add(strTransaction[j]);
				}
				tabModel.addRow(v);
			}
			// The trailing row of empty strings keeps a row 0 for getColumnClass to read even when
			// the transaction list is empty.
			Vector blank = addBlankVector(5);
			tabModel.addRow(blank);

		} catch (Exception ex) {
			getLogger().error(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns a row holding the given number of empty strings; zero gives an empty row.
	 */
	public Vector addBlankVector(int numberOfBlank) {
		Vector blankVector = new Vector();
		for (int i = 0; i < numberOfBlank; i++) {
			blankVector.add("");
		}
		return blankVector;
	}

	/**
	 * Stores only the split type and the row-added flag; the amount, pay mode and reference
	 * arguments are not kept.
	 */
	public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded, String pRefNumber) {
		typeMultipleSplit = pType;
		rowAdded = pRowAdded;
	}

	/**
	 * Writes the value back into the given cell and returns the table itself as the rendering
	 * component.
	 */
	public Component getTableCellRendererComponent(JTable table, Object image,
			boolean isSelected, boolean hasFocus, int row, int column) {

		table.setValueAt(image, row, column);

		return table;
	}

	private void initComponents() {
		panel1 = new JPanel();
		label1 = new JLabel();
		scrollPane1 = new JScrollPane();
		buttonProcess = new JButton();
		buttonCancel = new JButton();
		columns = new Vector();
		// Six unnamed columns: image, amount, a display-only column 2, transaction number, Dwolla
		// ID and name. These match the indices the handlers read.
		String[] columnNames = { "", "", "", "", "", "" };
		addColumns(columnNames);

		tabModel = new DefaultTableModel();
		// rows is never assigned, and DefaultTableModel treats a null data vector as empty, so the
		// model starts with six columns and no rows.
		tabModel.setDataVector(rows, columns);
		
		
		tableDwollaTransactions = new JTable(tabModel) {
			// Column type comes from row 0, so column 0 shows icons only when the first row holds
			// an ImageIcon. The table needs at least one row before this is asked.
			public Class getColumnClass(int column) {

				return getValueAt(0, column).getClass();

			}

			@Override
			public boolean isCellEditable(int row, int column) {				
				return false;
			}

		};
		tableDwollaTransactions.setRowHeight(50);
		tableDwollaTransactions.setShowVerticalLines(false);
		tableDwollaTransactions.setGridColor(Color.LIGHT_GRAY);
		// Cells are read-only and selection is one whole row at a time; the handlers read cells of
		// that row by column index.
		tableDwollaTransactions.setCellSelectionEnabled(false);
		tableDwollaTransactions.setColumnSelectionAllowed(false);
		tableDwollaTransactions.setRowSelectionAllowed(true);
		tableDwollaTransactions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableDwollaTransactions.getColumnModel().getColumn(0).setPreferredWidth(30);
		tableDwollaTransactions.getColumnModel().getColumn(1).setPreferredWidth(5);
		tableDwollaTransactions.getColumnModel().getColumn(2).setPreferredWidth(100);
		tableDwollaTransactions.getColumnModel().getColumn(3).setPreferredWidth(12);
		tableDwollaTransactions.getColumnModel().getColumn(4).setPreferredWidth(50);
		tableDwollaTransactions.getColumnModel().getColumn(5).setPreferredWidth(80);

		// ======== this ========

		Container contentPane = getContentPane();
		// With a null layout every component is placed by setBounds, so preferred sizes are
		// computed by hand below for pack to use.
		contentPane.setLayout(null);

		setTitle("[POS] Dwolla Transactions");
		setResizable(false);
		// ======== panel1 ========
		{
			panel1.setLayout(null);

			// ---- label1 ----

			label1.setIcon(new ImageIcon("res/images/Dwolla_Panel.jpg"));
			panel1.add(label1);
			label1.setBounds(0, 0, 495, 45);
			// ======== scrollPane1 ========
			{

				scrollPane1.setViewportView(tableDwollaTransactions);
			}
			panel1.add(scrollPane1);
			scrollPane1.setBounds(5, 45, 490, 310);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				// Preferred size is the furthest right and bottom edge of any child plus the right
				// and bottom insets. For example, the scroll pane at x 5 with width 490 gives a
				// width of 495.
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
		panel1.setBounds(-5, 0, 495, 305);

		// ---- buttonProcess ----
		buttonProcess.setText("Process");
		buttonProcess.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonProcessActionPerformed(evt);
			}
		});
		contentPane.add(buttonProcess);
		buttonProcess.setBounds(280, 315, 90, 40);

		// ---- buttonCancel ----
		buttonCancel.setText("Cancel");
		buttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		contentPane.add(buttonCancel);
		buttonCancel.setBounds(140, 315, 90, 40);

		setSize(90, 40);
		// The frame becomes visible here, before formLoad fills the table and before pack sets the
		// final size.
		setVisible(true);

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
		// pack sizes the frame from the content pane's preferred size computed just above.
		pack();
		setLocationRelativeTo(getOwner());

	}

	/**
	 * On a live session this returns control to the parent: it restores it full screen, refocuses
	 * refund or exchange screens, refreshes the split-tender amount in MultipleSplit mode, and
	 * re-enables it. A timed-out session opens the re-login screen instead. Both branches dispose
	 * this window.
	 */
	public void jButtonCancelActionPerformed(ActionEvent ae) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			if (parent != null && parent instanceof JFrameRefund) {
				((JFrameRefund) parent).setCustomFocus();
			} else if (parent != null && parent instanceof JFrameExchangeSale) {
				((JFrameExchangeSale) parent).setCustomFocus();
			}
			if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
				((JFrameMultiSplitTender) parent).setAmount();
			}
			parent.setEnabled(true);
			this.dispose();
			super.dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			super.dispose();
		}
	}
	
	/*
	 * Processes the Dwolla transaction selected in the table as payment
	 * for the current sale or split tender.
	 */
	public void jButtonProcessActionPerformed(ActionEvent ae) {
		getLogger().debug("Start processing dwolla payment for sales....");
		try {
			if (!UserManagement.getInstance().sessionTimedout()) {
				// The parent is cast to JFrameExchangeSale to read its customer ID field, so a
				// parent of another type throws ClassCastException here. This value is later
				// written back as the customer number.
				String dwollaCustomerNumberFromUI = ((JFrameExchangeSale)this.parent).jTextFieldCustomerID.getText();			
				int row = tableDwollaTransactions.getSelectedRow();
				// getSelectedRow returns -1 when no row is selected.
				if (row<0){
					JOptionPane.showMessageDialog(this, "No row is selected from table.");
					return;
				}			
				
				// Sets changeAmount from the selected row; a negative result means the row's
				// amount falls short, and nothing is saved.
				validateChangeAmount(row);			
				if (getChangeAmount() < 0){
					JOptionPane.showMessageDialog(this, "Selected amount is less than the transaction amount.",
					"[POS]ERROR", JOptionPane.ERROR_MESSAGE);
					return;
				}	
				
				// Column 4 holds the Dwolla ID and column 5 the name. The whole name goes into the
				// first-name slot, with an empty last name.
				String dwollaId = tableDwollaTransactions.getValueAt(row,4).toString();
				String customerName = tableDwollaTransactions.getValueAt(row,5).toString();
				
				TransactionFactory.getInstance().setDwollaId(dwollaId);
				TransactionFactory.getInstance().setCardHolderFirstName(customerName);
				TransactionFactory.getInstance().setCardHolderLastName("");
				
				// The conflict check runs only when the type is not MultipleSplit and no coupon is
				// applied. A null type with coupon 0 takes the inner if; MultipleSplit or a
				// non-zero coupon passes the outer test but fails the inner one; any other type
				// with coupon 0 reaches the else. It refuses a Dwolla ID tied to a customer number
				// other than the one on screen, when both are non-empty.
				if (((JFrameExchangeSale) this.parent).compAddToMailingList){
					
					String customerNumber = TransactionFactory.getInstance().getCustomerNumberByDwollaId(dwollaId);
					
					if (typeMultipleSplit == null || typeMultipleSplit.equalsIgnoreCase("MultipleSplit") || mCouponValue != 0) {
						if (typeMultipleSplit == null && mCouponValue == 0) {	
								if(dwollaCustomerNumberFromUI!=null && dwollaCustomerNumberFromUI.length()>0 &&
										customerNumber !=null   && customerNumber.length()>0 && !customerNumber.equalsIgnoreCase(dwollaCustomerNumberFromUI)){
									JOptionPane.showMessageDialog(this, "A Customer " + customerNumber + " already exists with the same details.");
									return;
								}					
						} 
					}else {					
						if( dwollaCustomerNumberFromUI!=null && dwollaCustomerNumberFromUI.length()>0 && customerNumber !=null &&  customerNumber.length()>0
								&& !customerNumber.equalsIgnoreCase(dwollaCustomerNumberFromUI)){
							JOptionPane.showMessageDialog(this, "A Customer " + customerNumber + " already exists with the same details.");
							return;
						}					
					}
				}
				
				// For MultipleSplit and null types, the on-screen customer ID is copied to the
				// sale screen and the factory. When the parent is a multi-split tender, the sale
				// screen is that frame's own parent. Other types leave both untouched.
				if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
					if (parent instanceof JFrameMultiSplitTender){
						((JFrameExchangeSale) ((JFrameMultiSplitTender) parent).parent).jTextFieldCustomerID.setText(dwollaCustomerNumberFromUI);
						TransactionFactory.getInstance().setCustomerNumber(dwollaCustomerNumberFromUI);
					}else{
						((JFrameExchangeSale) parent).jTextFieldCustomerID.setText(dwollaCustomerNumberFromUI);
						TransactionFactory.getInstance().setCustomerNumber(dwollaCustomerNumberFromUI);
					}
				}
				if (typeMultipleSplit == null){
					if (parent instanceof JFrameMultiSplitTender){
						((JFrameExchangeSale) ((JFrameMultiSplitTender) parent).parent).jTextFieldCustomerID.setText(dwollaCustomerNumberFromUI);
						TransactionFactory.getInstance().setCustomerNumber(dwollaCustomerNumberFromUI);
					}else{
						((JFrameExchangeSale) parent).jTextFieldCustomerID.setText(dwollaCustomerNumberFromUI);
						TransactionFactory.getInstance().setCustomerNumber(dwollaCustomerNumberFromUI);
					}
				}
				
				// isNewDwollaCustomer returns true when processing must stop (already processed,
				// or registration gave no number), so saveDwollaTransaction runs only on false.
				if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
					saveDwollaSplitTenderPayment(row);
				} else {
					if(!isNewDwollaCustomer(row, dwollaId, customerName, dwollaCustomerNumberFromUI)){
						saveDwollaTransaction(row);
					}					
				}					
				
			}
		} finally {
			// Runs even on return or exception; the try has no catch, so errors reach the button
			// listener.
			getLogger().debug("End processing dwolla payment for sales....");
		}
	}
	
	
	/**
	 * This method validates selected row transaction amount with the current transaction amount.
	 * @param row
	 */
	public void validateChangeAmount(int row){
		// Column 1 holds the Dwolla amount as text. The trailing blank row holds an empty string,
		// which parseDouble rejects with NumberFormatException.
		double paidAmount = Double.parseDouble(tableDwollaTransactions.getValueAt(row, 1).toString());	    
	    double transactionAmount = 0;
	    // In MultipleSplit mode the target is the split portion Amount; otherwise it is the
	    // parent's net total text.
	    if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
	    	transactionAmount = Amount;
	    }else{
	    	transactionAmount = Double.parseDouble(((JFrameExchangeSale)this.parent).jTextFieldNetTotal.getText());
	    }
	    
	    setChangeAmount(TransactionFactory.getInstance().getChangeAmount(paidAmount, transactionAmount));		
	}
	
	
	
	/**
	 * Refuses a Dwolla transaction already in dwolla_payment. Otherwise it appends a pay mode 8
	 * split-tender detail to the parent's list, then either adds a visible tender row when
	 * rowAdded is true or saves the whole multi-split transaction through the parent.
	 */
	public void saveDwollaSplitTenderPayment(int row) {
		int countPreviousTrns = 0;
		countPreviousTrns = checkTransactionNumber(row);
		if(countPreviousTrns != 0){
			JOptionPane.showMessageDialog(this, "Sorry, this transaction is already processed.",
					"[POS] ERROR", JOptionPane.ERROR_MESSAGE);
			
		}else{
			POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			lSplitTenderDetails.setPayModeID(8);
			// Amount is the split portion charged; the Dwolla amount set next is the full amount
			// of the selected transaction.
			lSplitTenderDetails.setAmount(Amount);
			lSplitTenderDetails.setDwollaAmount(Double.parseDouble(tableDwollaTransactions.getValueAt(row, 1).toString()));
			lSplitTenderDetails.setDwollaID(tableDwollaTransactions.getValueAt(row,4).toString());
			// An ImageIcon built from a URL keeps the URL as its description, which toString
			// returns. So this stores the image URL, or an empty string when the row had no image.
			lSplitTenderDetails.setDwollaImage(tableDwollaTransactions.getValueAt(row,0).toString());
			lSplitTenderDetails.setDwollaName(tableDwollaTransactions.getValueAt(row,5).toString());
			// The date map is keyed by the transaction number text in column 3.
			lSplitTenderDetails.setDwollaTransDate(dateOfDwollaTransaction.get(tableDwollaTransactions.getValueAt(row,3).toString()));
			lSplitTenderDetails.setDwollaTransactionNum(tableDwollaTransactions.getValueAt(row,3).toString());
			((JFrameMultiSplitTender) parent).splitTenderDetailsList.add(lSplitTenderDetails);
			
			// The processed total grows by this split: 10.00 already processed plus an Amount of
			// 5.5 gives 15.50.
			if (rowAdded) {
				this.parent.setEnabled(true);
				((JFrameMultiSplitTender) parent).rows.add(((JFrameMultiSplitTender) parent).createVectorRow(new String[] { "Dwolla",
						tableDwollaTransactions.getValueAt(row,4).toString(), lDF.format(Double.valueOf(String.valueOf(Amount))) }));
				((JFrameMultiSplitTender) parent).jTableItems.addNotify();
				((JFrameMultiSplitTender) parent).jTextFieldProcessedAmt.setText(lDF.format((Amount + Double.parseDouble(((JFrameMultiSplitTender) parent).jTextFieldProcessedAmt.getText().trim()))));
				// The window is hidden first. It is disposed below only when a pole display is
				// present; otherwise it stays hidden.
				this.setVisible(false);
				if (cp.isPolePresent()) {
				     String pro =((JFrameMultiSplitTender) parent).jTextFieldProcessedAmt.getText();
				     int lenPro = pro.length();
				     if (lenPro >= 8)
					    pro = pro.substring(0, 8);
				   
				     String amt = df.doubleToString(Amount);
				     int lenAmt = amt.length();
				     if (lenAmt >= 8)
					    amt = amt.substring(0, 8);

				     if (cp != null && cp.isPolePresent()) {					
					     synchronized (cp) {
						     disposeFrame();
						     super.dispose();
					     }
				     } else {
					     disposeFrame();
					     super.dispose();
				     }
				}
			}else{
				((JFrameMultiSplitTender) parent).saveTransaction();
				// The pole message is queued on the event dispatch thread rather than run inline.
				if (cp.isPolePresent()) {
					EventQueue.invokeLater(new PoleDevicePrintMessages(cp));
				}
				disposeFrame();
				super.dispose();
			}
		}		
	}

	

	/**
	 * Appends names to columns; this must run before tabModel.setDataVector reads that vector.
	 */
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}
	
	
	
	/**
	 * Returns true to stop processing: when the transaction is already recorded, or when
	 * registration returns no customer number. It first shows the change message if change is
	 * positive. Registration runs only for mailing-list sales without a coupon, and the number it
	 * returns is written to the sale screen's customer ID field.
	 */
	public  boolean isNewDwollaCustomer(int row, String dwollaId,String customerName,String dwollaCustomerNumberFromUI){
		
		boolean isNewDwollaCustomer = false;
		int countPreviousTrns = 0;
		countPreviousTrns = checkTransactionNumber(row);
		if(countPreviousTrns != 0){
			JOptionPane.showMessageDialog(this, "Sorry, this transaction is already processed.",
					"[POS] ERROR", JOptionPane.ERROR_MESSAGE);
			isNewDwollaCustomer = true;
			
		}else{
			
			if(getChangeAmount()>0){
				JOptionPane.showMessageDialog(this,TransactionFactory.getInstance().getMessageChangeAmount(getChangeAmount()));
			}
			
			String customerNumber = null;		
			if (((JFrameExchangeSale) this.parent).compAddToMailingList) {
				if (mCouponValue == 0) {
					
					// Unlike the other factory calls, this one fetches the factory with the parent
					// frame passed in.
					customerNumber = TransactionFactory.getInstance(parent).registerCustomer(this, dwollaId,row,customerName,typeMultipleSplit,dwollaCustomerNumberFromUI);															
					if (customerNumber == null){
						isNewDwollaCustomer = true;
					}else{
						if (typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
							((JFrameExchangeSale)((JFrameMultiSplitTender) parent).parent).jTextFieldCustomerID.setText(customerNumber);
						}else{
							((JFrameExchangeSale) parent).jTextFieldCustomerID.setText(customerNumber);
						}									
					}	
				}
			}				
		}
		return isNewDwollaCustomer;
	}
	
	
	/**
	 * Saves the sale with Dwolla as tender. On success it resets the parent for a new sale, finds
	 * the saved transaction number by sale type and records the Dwolla payment against it. On
	 * failure it resets the parent and reports that nothing was saved.
	 */
	public void saveDwollaTransaction(int row) {
		boolean transactionSaved = false;	
		typeOfSale = ((JFrameExchangeSale) this.parent).getTypeOfSale();	
		// The column 1 amount, rounded by the factory; used only in the single-tender branch.
		double amount = TransactionFactory.getInstance().roundObject(tableDwollaTransactions.getValueAt(row, 1));
		
		if (this.parent != null && this.parent instanceof JFrameExchangeSale) {
			// With a coupon, two tenders are saved: pay mode 8 for the net total and pay mode 7
			// for the coupon value.
			if (mCouponValue > 0) {
				flag = ((JFrameExchangeSale) this.parent).isRefundEnabled();
				ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
				POSTransactionsSplitTenderDetails lSplitDetails = null;
												
				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(8);
				lSplitDetails.setAmount(Double.parseDouble(((JFrameExchangeSale) this.parent).jTextFieldNetTotal.getText()));
				lNewSplitDetails.add(lSplitDetails);

				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(7);
				lSplitDetails.setAmount(mCouponValue);
				lNewSplitDetails.add(lSplitDetails);
				lSplitDetails = null;

				// typeOfSale -1 saves through the parent as JFrameNormalSale; any other type saves
				// as an exchange with the refund flag read above.
				if (typeOfSale != -1) {
					if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) this.parent).SaveSaleExchange(lNewSplitDetails, "", "", typeOfSale,flag, null,null)) {
						transactionSaved = true;
					}
				} else {

					if (((JFrameNormalSale) this.parent).SaveSale(lNewSplitDetails, "", "")) {
						transactionSaved = true;
					}

				}
				
			} else {	
				
				// Single tender of pay mode 8 for the rounded amount. If the exchange save returns
				// false, the normal-sale save runs next, casting the parent to JFrameNormalSale.
				if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) this.parent).saveSaleExchange(8, amount,"","", "", "", null, typeOfSale,0)) {
					transactionSaved = true;
				}else if (((JFrameNormalSale) this.parent).SaveSale(8, amount,"","", "", "", null)) {
					transactionSaved = true;
				}

			}
		}
		
		if (transactionSaved) {

			JOptionPane.showMessageDialog(this, "Transaction is saved successfully.");

			if (this.parent != null && this.parent instanceof JFrameExchangeSale) {
				((JFrameExchangeSale) this.parent).NewSale();

				((JFrameParent) this.parent).submitFlag = false;
				// Coupon state is cleared and the coupon total recalculated at 0.00, so the next
				// sale starts without a coupon.
				this.parent.setVisible(true);
				this.parent.setWindowFull(graphicsDevice);
				((JFrameExchangeSale) this.parent).isCouponVoid = true;
				((JFrameExchangeSale) this.parent).isCouponApplied = false;
				((JFrameExchangeSale) this.parent).setCustomFocus();
				((JFrameExchangeSale) this.parent).calculateManualEnterCoupon("0.00");
				((JFrameExchangeSale) this.parent).setCustomFocus();
				((JFrameExchangeSale) this.parent).setEnabled(true);
				
				TransactionFactory.getInstance().resetTotalItemSold();
				TransactionFactory.getInstance().voidTotalMaxRefundedQty();
				
				disposeFrame();
				super.dispose();
				String transactionNumber  = "";
				// Exchange (2) and refund (1) read their own numbers from the parent; other sale
				// types use the sale transaction object; -1 uses the static transNumber.
				if (typeOfSale != -1) {
					if (typeOfSale == 2) {
						transactionNumber = ((JFrameExchangeSale) this.parent).getExchangeTransactionNumber();

					} else if (typeOfSale == 1) {
						transactionNumber =((JFrameExchangeSale) this.parent).getRefundSaleTranno();
					} else {
						transactionNumber = ((JFrameExchangeSale) this.parent).getSaletransactionObj().getTransactionNumber();
					}

				}else{
					transactionNumber =  transNumber;
				}
				
				// Records the Dwolla payment only after the sale is saved, linked to the number
				// found above; transNumber is then cleared for the next sale.
				saveDwollaPayment(row,transactionNumber);				
				transNumber = "";
					
			} else {
				((JFrameNormalSale) this.parent).NewSale();
				((JFrameParent) this.parent).submitFlag = false;
				this.parent.setVisible(true);
				this.parent.setWindowFull(graphicsDevice);
				((JFrameNormalSale) this.parent).setCustomFocus();
				disposeFrame();
				super.dispose();
			}
			EmailReceiptDetails.getInstance().resetEmailReceiptDetails();
			TransactionFactory.getInstance().resetTotalItemSold();
			TransactionFactory.getInstance().voidTotalMaxRefundedQty();
		} else {
			if (this.parent != null && this.parent instanceof JFrameExchangeSale) {
				// A failed exchange leaves a reference exchange number, which is deleted when
				// non-blank before the screen is reset.
				if(typeOfSale == 2){
					String transactionNumber  = "";
					transactionNumber = ((JFrameExchangeSale) this.parent).getExchangeTransactionNumber();
					if (transactionNumber != null && transactionNumber.trim().length() > 0) {
						POSTransaction transactionObjexc = new POSTransaction();
						transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber);
					}
				}
				
				((JFrameExchangeSale) this.parent).NewSale();
				JOptionPane.showMessageDialog(this, "Sorry! Data not saved");							
				((JFrameParent) this.parent).submitFlag = false;
				this.parent.setVisible(true);
				this.parent.setWindowFull(graphicsDevice);
				((JFrameExchangeSale) this.parent).isCouponVoid = true;
				((JFrameExchangeSale) this.parent).isCouponApplied = false;
				((JFrameExchangeSale) this.parent).setCustomFocus();
				((JFrameExchangeSale) this.parent).calculateManualEnterCoupon("0.00");
				((JFrameExchangeSale) this.parent).setCustomFocus();
				((JFrameExchangeSale) this.parent).setEnabled(true);
				disposeFrame();
				super.dispose();
			} else {
				((JFrameNormalSale) this.parent).NewSale();
				JOptionPane.showMessageDialog(this, "Sorry! Data not saved");
				((JFrameParent) this.parent).submitFlag = false;
				this.parent.setVisible(true);
				this.parent.setWindowFull(graphicsDevice);
				((JFrameNormalSale) this.parent).setCustomFocus();
				disposeFrame();
				super.dispose();
			}
		}

	}
	

	/**
	 * Passes the row's transaction number (column 3), image text (column 0), amount (column 1),
	 * the date looked up by the column 3 cell, Dwolla ID (column 4) and name (column 5), plus the
	 * saved sale's transaction number.
	 */
	public void saveDwollaPayment(int row,String transactionNumber){
		
		TransactionFactory.getInstance().saveDwollaPayment(
				TransactionFactory.getInstance().getValueAt(tableDwollaTransactions, row, 3),
				TransactionFactory.getInstance().getValueAt(tableDwollaTransactions, row, 0),
				Double.parseDouble(TransactionFactory.getInstance().getValueAt(tableDwollaTransactions, row, 1)),
				dateOfDwollaTransaction.get(tableDwollaTransactions.getValueAt(row,3)),
				TransactionFactory.getInstance().getValueAt(tableDwollaTransactions, row, 4),
				TransactionFactory.getInstance().getValueAt(tableDwollaTransactions, row, 5),
				transactionNumber);
		}
	

	/**
	 * Counts dwolla_payment rows for the selected transaction number; a non-zero count means it
	 * was already processed.
	 */
	public int checkTransactionNumber(int row) {
		int countOfRecord = 0;
		String dwollaTransId;
		try {
			// BigDecimal rewrites the trimmed column 3 text in plain decimal form before it goes
			// into the SQL: " 00123 " becomes 123 and 1E3 becomes 1000.
			dwollaTransId = new BigDecimal(String.valueOf(tableDwollaTransactions.getValueAt(row, 3)).trim()).toPlainString();
		} catch (NumberFormatException ex) {
			getLogger().error("Invalid dwolla transaction id: " + ex.getMessage(), ex);
			// Text BigDecimal cannot parse is logged and reported as a count of 0, which callers
			// treat as not yet processed.
			return countOfRecord;
		}
		String checkQuery = "select count(*) from dwolla_payment where dwolla_trans_id = " + dwollaTransId;
		ArrayList<String[]> dwollaTransactionIdList = new CustomerTableHandler().getDwollaTransactionIdCount(checkQuery);
		// The first cell of the first result row holds the count; a null or empty result leaves
		// the count at 0.
		if (dwollaTransactionIdList != null && dwollaTransactionIdList.size() > 0) {
			String[] arrDwollaTransactionIdCount = (String[]) dwollaTransactionIdList.get(0);
			countOfRecord = Integer.parseInt(arrDwollaTransactionIdCount[0]);			
		}
		return countOfRecord;
	}
	
	private JPanel panel1;
	private JLabel label1;
	private JScrollPane scrollPane1;
	private JTable tableDwollaTransactions;
	private JButton buttonProcess;
	private JButton buttonCancel;

}
