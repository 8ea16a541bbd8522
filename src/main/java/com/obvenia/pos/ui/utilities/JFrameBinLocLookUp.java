/*
 * Pops up a one-column list of bin locations for the item currently chosen on a transfer screen,
 * and writes the clicked bin back into that screen. The public constructor stores the transfer
 * screen in a static field and then creates and shows a second instance through the private
 * constructor, which builds the table and loads its rows. The instance made by the public
 * constructor is itself never shown. Rows come from the parent's map for the selected transaction
 * number. If no bins are found, two message rows appear and clicks are ignored. Closing the popup
 * or picking a row clears the parent's popup-open flag.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class JFrameBinLocLookUp extends javax.swing.JFrame implements javax.swing.event.TableModelListener {

	/**
	 * Static so the private constructor's formLoad can read the parent that the public constructor
	 * sets just before creating the shown instance; it is shared by all instances.
	 */
	private static JFrameParent			parent				= null;

	private JTable						jMainTable;

	private JScrollPane					jScrollPane;

	/**
	 * Cells cannot be edited, so a click only selects the row.
	 */
	DefaultTableModel					tableModel			= new DefaultTableModel() {
																@Override
																public boolean isCellEditable(int rowIndex, int columnIndex) {
																	return false;
																}
															};

	/**
	 * addRow appends to this vector and then fires a structure change so the table shows the new
	 * row.
	 */
	Vector								rows;
	Vector								columns;

	/**
	 * True once at least one bin row is added; while false the rows hold only the fallback
	 * messages and clicks are ignored.
	 */
	boolean								lRecAdded			= false;

	private JFrameBinLocLookUp() {
		super("Bin Look Up");
		init();
		formLoad();
	}

	public JFrameBinLocLookUp(String pFrom, JFrameParent parentObj) {
		// Set before the shown instance is created, so its formLoad finds the parent.
		parent = parentObj;
		JFrame lFrame = null;
		java.awt.event.WindowListener lExitListener = new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				Window window = e.getWindow();
				window.setVisible(false);
				window.dispose();
				((JFrameTransfer) parent).isBinLookUpPopUpOpen = false;
			}
		};
		// This new instance, not the one being constructed, is the window the user sees.
		lFrame = new JFrameBinLocLookUp();
		lFrame.addWindowListener(lExitListener);
		// Display the window.
		lFrame.pack();
		lFrame.setVisible(true);
		// Placed at the parent's top-left corner after being shown.
		lFrame.setLocation(parent.getBounds().x, parent.getBounds().y);
		lFrame.setAlwaysOnTop(true);
	}

	private void init() {
		jMainTable = new JTable();
		jMainTable.setRowHeight(30);
		rows = new Vector();
		columns = new Vector();

		String[] columnNames = new String[1];
		columnNames[0] = "Bin Description [Click on a row to select]";

		addColumns(columnNames);

		tableModel.setDataVector(rows, columns);

		jMainTable.setModel(tableModel);
		jMainTable.getModel().addTableModelListener(this);
		jMainTable.setRowSelectionAllowed(false);

		jMainTable.getTableHeader().setReorderingAllowed(false);
		jMainTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
		jMainTable.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jMainTableMouseClicked(evt);
			}
		});
		jScrollPane = new JScrollPane(jMainTable);
		setContentPane(jScrollPane);

	}

	private void formLoad() {
		lRecAdded = false;
		if (parent != null && (parent instanceof JFrameTransfer)) {

			String lTxnNum = ((JFrameTransfer) parent).jComboBoxTransNo.getSelectedItem().toString();
			if (lTxnNum != null && lTxnNum.trim().length() > 0) {
				String lItemID = ((JFrameTransfer) parent).ItemId;
				// The map gives the entries for this transaction number; each entry holds the item
				// id at index 0 and a comma-separated bin list at index 2.
				ArrayList<String[]> lDataList = ((JFrameTransfer) parent).lMap.get(lTxnNum);
				if (lDataList != null && lDataList.size() > 0 && lItemID != null && lItemID.trim().length() > 0) {
					String[] lData = null;
					String[] lTempBinArr = null;
					for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {

						lData = lDataList.get(lCtr);
						// Entry layout: [0] item id, [2] comma separated bin list
						if (lData != null && lData.length >= 3 && lData[0] != null && lData[0].trim().length() > 0
								&& lData[0].trim().equalsIgnoreCase(lItemID) && lData[2] != null
								&& lData[2].trim().length() > 0) {
							// For example "A3, B7" yields the rows "A3" and " B7", and the leading
							// space is kept. The break below stops at the first entry matching the
							// item, so any later matches are skipped.
							lTempBinArr = lData[2].trim().split(",");
							if (lTempBinArr != null && lTempBinArr.length > 0) {
								for (int lCount = 0; lCount < lTempBinArr.length; lCount++) {
									addRow(lTempBinArr[lCount]);
									lRecAdded = true;
								}
								break;

							}

						}
					}
				}
			}
		}
		// Used when the parent is missing or not a transfer screen, when no transaction or item is
		// selected, or when no entry matches the item.
		if (lRecAdded == false) {
			addRow("There is no bin exist for store.");
			addRow("Please create bin at this store level from CAS.");
		}
	}

	/**
	 * Wraps the text in a one-cell row, appends it and fires a structure change so the table
	 * redraws.
	 */
	public void addRow(String pData) {
		Vector r = new Vector();
		r = createBlankElement(pData);
		jMainTable.addNotify();
		jMainTable.revalidate();
		rows.addElement(r);
		tableModel.fireTableStructureChanged();
	}

	public Vector createBlankElement(String pData) {
		Vector t = new Vector();
		t.addElement(pData);
		return t;
	}

	private void jMainTableMouseClicked(java.awt.event.MouseEvent evt) {
		if (UserManagement.getInstance().sessionTimedout() == false) {
			// When lRecAdded is false, a click does nothing and the popup stays open.
			if (lRecAdded) {
				String lLocs = jMainTable.getValueAt(jMainTable.getSelectedRow(), 0).toString();
				if (lLocs != null && lLocs.trim().length() > 0 && parent != null && parent instanceof JFrameTransfer) {
					// The chosen bin text is written into column 2 of the row selected on the
					// parent, and the parent's popup flag is cleared before this popup is
					// disposed.
					int lSelectedParentRow = (((JFrameTransfer) parent).jTable1.getSelectedRow());
					((JFrameTransfer) parent).jTable1.setValueAt(lLocs, lSelectedParentRow, 2);
					((JFrameTransfer) parent).isBinLookUpPopUpOpen = false;
				}
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * This method is used to set the values for columns in TableModel
	 * 
	 * @param colName
	 *            : String Array including column name.
	 */
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}

	@Override
	public void tableChanged(TableModelEvent pE) {
		// No event type triggers any action; every case falls through to break.
		switch (pE.getType()) {
		case TableModelEvent.DELETE:
		case TableModelEvent.UPDATE:
		case TableModelEvent.INSERT:
		default:
			break;
		}
	}

}
