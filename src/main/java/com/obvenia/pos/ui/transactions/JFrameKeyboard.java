package com.obvenia.pos.ui.transactions;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * On-screen keyboard for touch screens. Its keys type into the text field or text area given last
 * through _setData, at the caret, or onto the end of the given cell of the parent's table. The
 * window never takes the focus, so the caret stays in the field while the keys are pressed.
 */
public class JFrameKeyboard extends JFrame {

	private static final Logger _logger = LoggerFactory.getLogger(JFrameKeyboard.class);

	private static final String[][] KEYS = {
		{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "Back" },
		{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "@", "Clear" },
		{ "A", "S", "D", "F", "G", "H", "J", "K", "L", ".", "_", "Enter" },
		{ "Shift", "Z", "X", "C", "V", "B", "N", "M", ",", "/", "Space", "Close" } };

	private JFrame parent;
	private JTextComponent field;
	private JTable table;
	private int row;
	private int col;
	// Letters are typed in lower case until Shift is pressed; Shift stays on until pressed again.
	private boolean shift = false;

	public JFrameKeyboard() {
		this(null, null, KEYS);
	}

	public JFrameKeyboard(JFrame parentObj) {
		this(parentObj, null, KEYS);
	}

	protected JFrameKeyboard(JFrame parentObj, GraphicsConfiguration gc, String[][] keys) {
		super(gc);
		parent = parentObj;
		initComponents(keys);
	}

	private void initComponents(String[][] keys) {
		JPanel jPanelKeys = new JPanel();
		jPanelKeys.setLayout(new BoxLayout(jPanelKeys, BoxLayout.Y_AXIS));
		jPanelKeys.setBorder(BorderFactory.createLineBorder(Color.black));
		ActionListener keyListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonKeyActionPerformed(evt.getActionCommand());
			}
		};
		for (String[] keyRow : keys) {
			JPanel jPanelRow = new JPanel(new GridLayout(1, keyRow.length, 2, 2));
			for (String key : keyRow) {
				JButton jButtonKey = new JButton(key);
				jButtonKey.setFont(new Font("Arial", 1, key.length() > 2 ? 12 : 18));
				jButtonKey.setMargin(new Insets(0, 0, 0, 0));
				jButtonKey.setFocusable(false);
				jButtonKey.addActionListener(keyListener);
				jPanelRow.add(jButtonKey);
			}
			jPanelKeys.add(jPanelRow);
		}
		setContentPane(jPanelKeys);
		setTitle("[POS System] Keyboard");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setAlwaysOnTop(true);
		setFocusableWindowState(false);
		setResizable(false);
		setSize(keys[0].length * 62, keys.length * 60 + 30);
	}

	/** Keys type into this field (a JPasswordField too) from now on. */
	public void _setData(JTextField field) {
		setTarget(field);
	}

	public void _setData(JTextArea area) {
		setTarget(area);
	}

	/** Keys type into the given cell of the table on the parent window from now on. */
	public void _setData(int row, int col) {
		this.field = null;
		this.table = findTable();
		this.row = row;
		this.col = col;
	}

	private void setTarget(JTextComponent component) {
		field = component;
		table = null;
	}

	/**
	 * The table is the one the user last clicked on the parent window, as the caller opens the
	 * keyboard from that table's mouse handler.
	 */
	private JTable findTable() {
		if (parent == null || parent.getMostRecentFocusOwner() == null) {
			return null;
		}
		java.awt.Component owner = parent.getMostRecentFocusOwner();
		if (owner instanceof JTable) {
			return (JTable) owner;
		}
		return (JTable) javax.swing.SwingUtilities.getAncestorOfClass(JTable.class, owner);
	}

	private void jButtonKeyActionPerformed(String key) {
		if (key.equals("Close")) {
			setVisible(false);
		} else if (key.equals("Shift")) {
			shift = !shift;
		} else if (table != null) {
			typeInCell(key);
		} else if (field != null) {
			typeInField(key);
		}
	}

	private void typeInField(String key) {
		try {
			if (key.equals("Back")) {
				int start = field.getSelectionStart();
				int end = field.getSelectionEnd();
				if (start == end && start > 0) {
					start--;
				}
				field.getDocument().remove(start, end - start);
			} else if (key.equals("Clear")) {
				field.setText("");
			} else if (key.equals("Enter")) {
				// Enter in a field does what the Enter key does there: the field's action runs.
				if (field instanceof JTextField) {
					setVisible(false);
					((JTextField) field).postActionEvent();
				} else {
					field.replaceSelection("\n");
				}
			} else {
				field.replaceSelection(keyText(key));
			}
		} catch (BadLocationException e) {
			_logger.error("Keyboard could not edit the field", e);
		}
	}

	private void typeInCell(String key) {
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		Object value = table.getValueAt(row, col);
		String text = value == null ? "" : value.toString();
		if (key.equals("Back")) {
			text = text.length() > 0 ? text.substring(0, text.length() - 1) : text;
		} else if (key.equals("Clear")) {
			text = "";
		} else if (key.equals("Enter")) {
			setVisible(false);
			return;
		} else {
			text = text + keyText(key);
		}
		table.setValueAt(text, row, col);
	}

	private String keyText(String key) {
		if (key.equals("Space")) {
			return " ";
		}
		return shift ? key.toUpperCase() : key.toLowerCase();
	}
}
