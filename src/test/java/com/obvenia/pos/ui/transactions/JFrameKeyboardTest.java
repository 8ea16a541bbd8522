/*
 * Provides press, which other UI tests use to click a button by its label, and tests the on-screen
 * keyboard and number pad by clicking their keys into a JTextField. Both tests run their bodies
 * with invokeAndWait, so the clicks happen on the Swing event thread. An assertion error thrown
 * there comes back wrapped in an InvocationTargetException, which still fails the test.
 */
package com.obvenia.pos.ui.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JFrameKeyboardTest {

	/**
	 * Searches depth first through nested containers and clicks the first AbstractButton whose
	 * text equals key. A return inside a nested call ends only that level, so the caller's loop
	 * goes on through the remaining siblings.
	 */
	public static void press(Container keys, String key) {
		for (Component c : keys.getComponents()) {
			if (c instanceof AbstractButton && key.equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
				return;
			} else if (c instanceof Container) {
				press((Container) c, key);
			}
		}
	}

	// Keys are pressed on the event thread, as the user's presses are: the caret moves with the
	// typing only there.
	@Test
	public void keysTypeIntoTheFieldAtItsCaret() throws Exception {
		SwingUtilities.invokeAndWait(JFrameKeyboardTest::typeIntoField);
	}

	private static void typeIntoField() {
		JFrameKeyboard keyboard = new JFrameKeyboard();
		JTextField field = new JTextField("x");
		// With the caret at 0, the typed characters go in before the existing "x".
		field.setCaretPosition(0);
		keyboard._setData(field);
		// Trace: "A" types a lower-case a, Shift makes the next B upper-case, and Space adds a
		// blank. "1" is then removed by Back, leaving "aB " in front of the x.
		for (String key : new String[] { "A", "Shift", "B", "Space", "1", "Back" }) {
			press(keyboard.getContentPane(), key);
		}
		assertEquals("aB x", field.getText());
		keyboard.dispose();
	}

	@Test
	public void numberPadEnterRunsTheFieldsAction() throws Exception {
		SwingUtilities.invokeAndWait(JFrameKeyboardTest::enterOnNumberPad);
	}

	private static void enterOnNumberPad() {
		JFrameNumberPad numberPad = new JFrameNumberPad();
		JTextField field = new JTextField();
		final String[] entered = new String[1];
		// The listener records the text when the field's action fires, which shows that Enter
		// fires it.
		field.addActionListener(e -> entered[0] = field.getText());
		numberPad._setData(field);
		// The pad is shown first, so the later isVisible check proves that Enter hid it.
		numberPad.setVisible(true);
		for (String key : new String[] { "1", "2", ".", "5", "Enter" }) {
			press(numberPad.getContentPane(), key);
		}
		assertEquals("12.5", entered[0]);
		assertFalse(numberPad.isVisible());
		numberPad.dispose();
	}
}
