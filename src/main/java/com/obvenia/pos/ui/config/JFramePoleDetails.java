/*
 * Builds a five-row grid of four combo boxes and two buttons, then loads the saved pole settings
 * into the combos. Save writes the four chosen values through HardwareSettingsTableHandler and
 * closes the dialog only when the write succeeds, while Cancel closes it without saving. The
 * combos are final fields shared by the loader and the save handler.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The customer pole display's serial settings (baud rate, data bits, stop bits, parity), shown in
 * a dialog of the hardware settings screen and saved to the pole's row of hardwaresettings, from
 * which the pole display reads them.
 */
public class JFramePoleDetails extends JPanel {

	private final JDialog jDialog;
	/**
	 * Each combo offers the only values the user can pick; a saved value missing from the list
	 * leaves the first entry selected, because a non-editable JComboBox ignores setSelectedItem
	 * for items it does not hold.
	 */
	private final JComboBox jComboBauds = new JComboBox(new String[] { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" });
	private final JComboBox jComboDataBits = new JComboBox(new String[] { "7", "8" });
	private final JComboBox jComboStopBits = new JComboBox(new String[] { "1", "2" });
	private final JComboBox jComboParity = new JComboBox(new String[] { "None", "Even", "Odd" });

	public JFramePoleDetails(JDialog jDialog) {
		this.jDialog = jDialog;
		initComponents();
		loadSettings();
	}

	private void initComponents() {
		setLayout(new GridLayout(5, 2, 10, 10));
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		JButton jButtonSave = new JButton("Save");
		JButton jButtonCancel = new JButton("Cancel");
		add(new JLabel("Baud Rate"));
		add(jComboBauds);
		add(new JLabel("Data Bits"));
		add(jComboDataBits);
		add(new JLabel("Stop Bits"));
		add(jComboStopBits);
		add(new JLabel("Parity"));
		add(jComboParity);
		add(jButtonSave);
		add(jButtonCancel);
		for (java.awt.Component c : getComponents()) {
			c.setFont(new Font("Arial", 1, 14));
		}
		jButtonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSaveActionPerformed();
			}
		});
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jDialog.dispose();
			}
		});
	}

	/** Shows the saved settings; the row holds PrinterPort, ScannerPort, Bauds, DataBits, StopBits, parity. */
	private void loadSettings() {
		ArrayList list = new HardwareSettingsTableHandler().getPoleSettings();
		if (list != null && !list.isEmpty()) {
			String[] settings = (String[]) list.get(0);
			// Row indexes 2, 3 and 4 map onto this array in order: for i = 0 the baud rate comes
			// from settings[2], and for i = 2 the stop bits come from settings[4].
			JComboBox[] combos = { jComboBauds, jComboDataBits, jComboStopBits };
			// A setting not saved yet keeps the list's first value.
			for (int i = 0; i < combos.length; i++) {
				if (settings[i + 2] != null) {
					combos[i].setSelectedItem(settings[i + 2]);
				}
			}
			// Parity is matched without regard to case, so a saved "NONE" or "none" still selects
			// None; a null or unmatched settings[5] matches nothing and leaves None selected.
			for (int i = 0; i < jComboParity.getItemCount(); i++) {
				if (jComboParity.getItemAt(i).toString().equalsIgnoreCase(settings[5])) {
					jComboParity.setSelectedIndex(i);
				}
			}
		}
	}

	private void jButtonSaveActionPerformed() {
		// The handler takes the stop bits before the data bits, the reverse of the screen order,
		// and every value is passed as the string shown in its combo.
		boolean saved = new HardwareSettingsTableHandler().updatePoleSetting(jComboBauds.getSelectedItem().toString(),
				jComboStopBits.getSelectedItem().toString(), jComboDataBits.getSelectedItem().toString(), jComboParity.getSelectedItem().toString());
		if (saved) {
			JOptionPane.showMessageDialog(this, "Pole display settings saved.");
			jDialog.dispose();
		} else {
			JOptionPane.showMessageDialog(this, "Pole display settings could not be saved.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
