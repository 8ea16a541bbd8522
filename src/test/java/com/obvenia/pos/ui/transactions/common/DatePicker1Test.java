/*
 * parseDate accepts only real dd/MM/yyyy dates after trimming surrounding spaces. It returns null
 * for 31/02, for other layouts and for an empty string. The second test shows the picker for a
 * frame's field, clicks day 17, and expects the field to hold that day in the initial date's month
 * and year.
 */
package com.obvenia.pos.ui.transactions.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvenia.pos.ui.transactions.JFrameKeyboardTest;
import com.obvenia.pos.ui.transactions.ObservingTextField;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JWindow;

import org.junit.Test;

public class DatePicker1Test {

	@Test
	public void parseDateTakesOnlyRealDayMonthYearDates() throws Exception {
		DatePicker1 dp = new DatePicker1(new ObservingTextField(), Locale.ENGLISH);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2024"), dp.parseDate(" 05/03/2024 "));
		assertNull(dp.parseDate("31/02/2024"));
		assertNull(dp.parseDate("2024-03-05"));
		assertNull(dp.parseDate(""));
	}

	@Test
	public void pickedDayIsWrittenIntoTheField() throws Exception {
		ObservingTextField field = new ObservingTextField();
		JFrame frame = new JFrame();
		frame.add(field);
		frame.pack();
		frame.setVisible(true);
		try {
			DatePicker1 dp = new DatePicker1(field, new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2024"), Locale.ENGLISH);
			dp.start(field);
			// The picker's popup is found among the windows owned by the frame, and only a visible
			// JWindow is searched for the "17" button.
			for (Window w : frame.getOwnedWindows()) {
				if (w instanceof JWindow && w.isVisible()) {
					JFrameKeyboardTest.press((JWindow) w, "17");
				}
			}
			assertEquals("17/03/2024", field.getText());
		} finally {
			frame.dispose();
		}
	}
}
