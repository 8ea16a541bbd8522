package com.obvenia.pos.ui.reports;

import static org.junit.Assert.assertEquals;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

public class MultiLineHeaderRendererTest {

	@Test
	public void headerShowsOneLinePerPart() {
		JTable table = new JTable(new Object[0][1], new String[] { "Cash Pickup \n Count" });
		JList<?> header = (JList<?>) new MultiLineHeaderRenderer().getTableCellRendererComponent(table, "Cash Pickup \n Count", false, false, -1, 0);
		assertEquals(2, header.getModel().getSize());
		assertEquals("Cash Pickup", header.getModel().getElementAt(0));
		assertEquals("Count", header.getModel().getElementAt(1));
	}
}
