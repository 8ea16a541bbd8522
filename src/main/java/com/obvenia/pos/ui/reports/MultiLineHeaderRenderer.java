/*
 * One instance serves every header cell: Swing calls getTableCellRendererComponent for each
 * column, and the method restyles the list from the table header and loads that column's lines
 * before the cell is painted.
 */
package com.obvenia.pos.ui.reports;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that shows a column name on several lines, one for each part between
 * "\n" characters, centred.
 */
public class MultiLineHeaderRenderer extends JList<String> implements TableCellRenderer {

	public MultiLineHeaderRenderer() {
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		((JLabel) getCellRenderer()).setHorizontalAlignment(JLabel.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setFont(table.getTableHeader().getFont());
		setForeground(table.getTableHeader().getForeground());
		setBackground(table.getTableHeader().getBackground());
		// A null name becomes one empty line; "Total\n Sales " gives two lines, "Total" and
		// "Sales", once each is trimmed.
		String[] lines = value == null ? new String[] { "" } : value.toString().split("\n");
		for (int i = 0; i < lines.length; i++) {
			lines[i] = lines[i].trim();
		}
		setListData(lines);
		return this;
	}
}
