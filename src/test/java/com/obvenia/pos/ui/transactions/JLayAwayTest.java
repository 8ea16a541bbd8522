/*
 * getMinimumDeposit takes index 1 of the settings as a percentage and index 2 as a fixed amount.
 * 20 percent of 110 gives 22. A percentage of 0 falls back to the fixed 15.00. A total of 12 caps
 * the deposit at 12.
 */
package com.obvenia.pos.ui.transactions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JLayAwayTest {

	// settings: PrepaidID, AmountPercentage, FixedAmount, LayawayFees, CancellationFees, ReceiptLanguage, STSenabled
	@Test
	public void depositIsThePercentageWhenSetElseTheFixedAmountAndNeverAboveTheTotal() {
		assertEquals(22.0, JLayAway.getMinimumDeposit(110, new String[] { "1", "20", "15.00", "10.00", "5.00", "", "0" }), 0.001);
		assertEquals(15.0, JLayAway.getMinimumDeposit(110, new String[] { "1", "0", "15.00", "10.00", "5.00", "", "0" }), 0.001);
		assertEquals(12.0, JLayAway.getMinimumDeposit(12, new String[] { "1", "0", "15.00", "10.00", "5.00", "", "0" }), 0.001);
	}
}
