/*
 * Clicks ItemCalculator's buttons by label. After OK, itemPrice holds the keyed "12.5",
 * itemQuantity stays "1" because no quantity was keyed, and taxExampted is set by Tax Exempt.
 */
package com.obvenia.pos.ui.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.Test;

public class ItemCalculatorTest {

	@Test
	public void okHandsOnTheKeyedPriceAndQuantity() {
		JDialog dialog = new JDialog();
		ItemCalculator calculator = new ItemCalculator(dialog);
		for (String key : new String[] { "1", "2", ".", "5", "Tax Exempt", "OK" }) {
			JFrameKeyboardTest.press(calculator, key);
		}
		assertEquals("12.5", calculator.itemPrice);
		assertEquals("1", calculator.itemQuantity);
		assertTrue(calculator.taxExampted);
	}
}
