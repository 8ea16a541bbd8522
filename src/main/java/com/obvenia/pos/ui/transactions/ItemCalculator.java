/*
 * Builds the price and quantity fields, a twelve-key pad and OK. Focus listeners point the pad at
 * whichever field last had the focus, and the keys themselves cannot take the focus, so pressing
 * one keeps that target. OK parses both fields and only on success fills the public fields and
 * disposes the dialog, so they stay null until then.
 */
package com.obvenia.pos.ui.transactions;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Price and quantity pad shown in a modal dialog when an item without a price is rung up. OK
 * closes the dialog only once a price and a quantity are entered; the caller then reads
 * itemPrice, itemQuantity and taxExampted. There is no way to leave without them.
 */
public class ItemCalculator extends JPanel {

	public String itemPrice = null;
	public String itemQuantity = null;
	public boolean taxExampted = false;

	private final JDialog jDialog;
	private final JTextField jTextFieldPrice = new JTextField();
	/**
	 * Starts at "1", so selling a single unit needs only a price.
	 */
	private final JTextField jTextFieldQuantity = new JTextField("1");
	private final JCheckBox jCheckBoxTaxExempt = new JCheckBox("Tax Exempt");
	// The keys type into the field that had the focus last.
	private JTextField jTextFieldTarget = jTextFieldPrice;

	public ItemCalculator(JDialog jDialog) {
		this.jDialog = jDialog;
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout(5, 5));
		JPanel jPanelFields = new JPanel(new GridLayout(3, 2, 5, 5));
		jPanelFields.add(new JLabel("Price"));
		jPanelFields.add(jTextFieldPrice);
		jPanelFields.add(new JLabel("Quantity"));
		jPanelFields.add(jTextFieldQuantity);
		jPanelFields.add(jCheckBoxTaxExempt);
		FocusAdapter targetListener = new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				jTextFieldTarget = (JTextField) evt.getComponent();
			}
		};
		jTextFieldPrice.addFocusListener(targetListener);
		jTextFieldQuantity.addFocusListener(targetListener);

		JPanel jPanelKeys = new JPanel(new GridLayout(4, 3, 3, 3));
		ActionListener keyListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonKeyActionPerformed(evt.getActionCommand());
			}
		};
		for (String key : new String[] { "7", "8", "9", "4", "5", "6", "1", "2", "3", "0", ".", "Clr" }) {
			JButton jButtonKey = new JButton(key);
			jButtonKey.setFont(new Font("Arial", 1, 18));
			// Keeps the focus in the field being typed into, so pressing a key does not pull it
			// away.
			jButtonKey.setFocusable(false);
			jButtonKey.addActionListener(keyListener);
			jPanelKeys.add(jButtonKey);
		}
		JButton jButtonOk = new JButton("OK");
		jButtonOk.setFont(new Font("Arial", 1, 18));
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonOkActionPerformed();
			}
		});
		add(jPanelFields, BorderLayout.NORTH);
		add(jPanelKeys, BorderLayout.CENTER);
		add(jButtonOk, BorderLayout.SOUTH);
	}

	private void jButtonKeyActionPerformed(String key) {
		if (key.equals("Clr")) {
			jTextFieldTarget.setText("");
		} else {
			// Appends to the end of the text, and "." is not checked here, so "1..5" can be typed
			// and is then rejected by OK.
			jTextFieldTarget.setText(jTextFieldTarget.getText() + key);
		}
	}

	private void jButtonOkActionPerformed() {
		String price = jTextFieldPrice.getText().trim();
		String quantity = jTextFieldQuantity.getText().trim();
		try {
			// Price may be 0 but quantity must be above 0: a price of "0" with a quantity of "1"
			// passes, while a quantity of "0" fails. Parse failures and range failures show the
			// same message, and an empty field fails parsing.
			if (Double.parseDouble(price) < 0 || Double.parseDouble(quantity) <= 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Please enter a valid price and quantity.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		taxExampted = jCheckBoxTaxExempt.isSelected();
		// Stored as the trimmed text, so " 2 " is kept as "2" rather than as a number.
		itemQuantity = quantity;
		itemPrice = price;
		jDialog.dispose();
	}
}
