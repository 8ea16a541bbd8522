/*
 * Passes a two-track swipe to GiftCard.processCardData and expects one entry: the digits between
 * the "%B" that opens track 1 and the first "^".
 */
package com.obvenia.pos.hardware.msr;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class GiftCardTest {

    @Test
    public void swipeGivesTheCardNumberBetweenStartSentinelAndFirstSeparator() {
        Vector v = new GiftCard().processCardData("%B6035000012345678^GIFT/CARD^2512?;6035000012345678=2512?");
        assertEquals(1, v.size());
        assertEquals("6035000012345678", v.get(0));
    }
}
