/*
 * Builds a full-screen window over a background image. Text from the search field, the Search
 * button or a scanned barcode goes to customSearch, which refills a read-only three-column table.
 * Clicking the field opens the on-screen keyboard on it, and Enter on that keyboard fires the
 * field's action, so it runs the search too. Back disposes the keyboard, brings back the parent on
 * the same screen and gives the scan focus back to the sale screens that set their name.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Price check from a sale screen: the items whose UPC, or else whose name, holds the text typed
 * or scanned are listed with their price (the price book's where it has one), without being
 * added to the sale. Back returns to the sale screen named by setFormName.
 */
public class JFramePriceLookup extends JFrameParent {

	private static final Logger _logger = LoggerFactory.getLogger(JFramePriceLookup.class);

	private final JFrameParent parent;
	private String FormName = null;
	private final DecimalFormat lDF = new DecimalFormat("#########0.00");
	private JTextField jTextSearch;
	private DefaultTableModel tableModel;
	private JFrameKeyboard jFrameKeyboard;

	public JFramePriceLookup(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		parent = parentObj;
		this.graphicsDevice = graphicsDevice;
		JPanel jPanel1 = initComponents();
		setWindowFull(graphicsDevice);
		// The panel's absolute bounds reach 940 pixels across (60 plus 880) and 665 down (620 plus
		// 45), so the screen must be at least that large to show everything.
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/add_item_lookup_back.jpg")));
		jFrameKeyboard = new JFrameKeyboard(this);
		jTextSearch.requestFocus();
	}

	public void setFormName(String FormName) {
		this.FormName = FormName;
	}

	private JPanel initComponents() {
		JPanel jPanel1 = new JPanel(null);
		JLabel jLabelSearch = new JLabel("UPC / Name");
		jTextSearch = new JTextField();
		JButton jButtonSearch = new JButton("Search");
		JButton jButtonBack = new JButton("Back");
		tableModel = new DefaultTableModel(new String[] { "UPC", "Name", "Price" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JTable jTable1 = new JTable(tableModel);
		jTable1.setRowHeight(40);
		jTable1.setFont(new Font("Arial", 1, 16));
		jTable1.getTableHeader().setReorderingAllowed(false);
		JScrollPane jScrollPane1 = new JScrollPane(jTable1);
		for (java.awt.Component c : new java.awt.Component[] { jLabelSearch, jTextSearch, jButtonSearch, jButtonBack }) {
			c.setFont(new Font("Arial", 1, 16));
			jPanel1.add(c);
		}
		jPanel1.add(jScrollPane1);
		jLabelSearch.setBounds(60, 120, 120, 35);
		jTextSearch.setBounds(180, 120, 400, 35);
		jButtonSearch.setBounds(600, 120, 150, 35);
		jScrollPane1.setBounds(60, 180, 880, 420);
		jButtonBack.setBounds(790, 620, 150, 45);

		// One listener serves both Enter in the field and the Search button, and the text is
		// trimmed first in both cases.
		ActionListener searchListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				customSearch(jTextSearch.getText().trim());
			}
		};
		jTextSearch.addActionListener(searchListener);
		jButtonSearch.addActionListener(searchListener);
		jTextSearch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jFrameKeyboard._setData(jTextSearch);
				jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
				jFrameKeyboard.setVisible(true);
			}
		});
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonBackActionPerformed();
			}
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("[POS System] Price Lookup");
		return jPanel1;
	}

	/** A scanned barcode is looked up at once. */
	@Override
	public void setUPC(String strBarCode) {
		// The scan replaces the field's text, so what is shown matches what is searched.
		jTextSearch.setText(strBarCode.trim());
		customSearch(strBarCode.trim());
	}

	private void customSearch(String searchKey) {
		// When the session has timed out, the re-login screen is shown and this window is disposed
		// without searching.
		if (UserManagement.getInstance().sessionTimedout()) {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			return;
		}
		// The results are cleared before the empty check, so an empty search just empties the
		// table without a message.
		tableModel.setRowCount(0);
		if (searchKey.length() == 0) {
			return;
		}
		Item item = new Item();
		// Names are searched only when no UPC matches; typing "cola" finds no UPC and so falls
		// back to names.
		ArrayList list = item.getData("UPC", searchKey);
		if (list == null || list.isEmpty()) {
			list = item.getData("Name", searchKey);
		}
		if (list == null || list.isEmpty()) {
			JOptionPane.showMessageDialog(this, "No item found.");
			return;
		}
		// The price book is keyed by UPC, column 1 of each item row.
		Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice("");
		for (Object o : list) {
			String[] data = (String[]) o;
			// An item missing from the price book, or an absent price book, shows its own price
			// from column 2.
			String price = htPriceList != null && htPriceList.containsKey(data[1]) ? htPriceList.get(data[1]) : data[2];
			// Column 10 holds the name, and the price is reformatted, so "3.5" shows as "3.50".
			tableModel.addRow(new Object[] { data[1], data[10], lDF.format(Double.parseDouble(price)) });
		}
		_logger.debug("Price lookup found " + list.size() + " items");
	}

	private void jButtonBackActionPerformed() {
		jFrameKeyboard.dispose();
		// Resetting submitFlag and making the parent full-screen again on the same device come
		// before the focus is restored.
		parent.submitFlag = false;
		parent.setVisible(true);
		parent.setWindowFull(graphicsDevice);
		// A sale screen that named itself gets the focus back in its scan field.
		if ("JFrameNormalSale".equals(FormName)) {
			((JFrameNormalSale) parent).setCustomFocus();
		} else if ("JFrameRefund".equals(FormName)) {
			((JFrameRefund) parent).setCustomFocus();
		} else if ("JFrameRefundVerified".equals(FormName)) {
			((JFrameRefundVerified) parent).setCustomFocus();
		}
		// Disposed last, after the parent is visible and has its focus back.
		dispose();
	}
}
