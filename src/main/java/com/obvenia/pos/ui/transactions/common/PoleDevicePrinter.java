package com.obvenia.pos.ui.transactions.common;

import com.obvenia.utilities.CustomerPoleDisplay;

/**
 * This class takes care of printing messages on pole display.
 */
public class PoleDevicePrinter implements Runnable {
	/** Object of CustomerPoleDisplay class. */
	CustomerPoleDisplay cp = null;
	/** Variable to hold first line string for pole display. */
	String message1;
	/** Variable to hold second line string for pole display. */
	String message2;
	/** Variable to hold third line string for pole display. */
	String message3;

	/**
	 * PoleDevicePrinter constructor.
	 * 
	 * @param pCP
	 *            This CustomerPoleDisplay class object.
	 * @param pMessage1
	 *            This variable to hold first line string for pole display.
	 * @param pMessage2
	 *            This variable to hold second line string for pole display.
	 * @param pMessage3
	 *            This variable to hold third line string for pole display.
	 * 
	 */
	public PoleDevicePrinter(CustomerPoleDisplay pCP, String pMessage1,
			String pMessage2, String pMessage3) {
		cp = pCP;
		message1 = pMessage1;
		message2 = pMessage2;
		message3 = pMessage3;
	}

	@Override
	public void run() {
		// A null display means no pole is configured; the task does nothing.
		if (cp == null) {
			return;
		}
		// Every thread sharing this display locks the same object, so a clear and its following
		// write are never interleaved with another message.
		synchronized (cp) {
			if (cp != null && cp.isPolePresent()) {
				cp.clearDisplay();
				// A null third line selects the two-line write; an empty string still uses the
				// three-line write.
				if (message3 == null) {
					cp.writeCustomerPoleDisplay(message1, message2);
				} else {
					cp.writeCustomerPoleDisplay1(message1, message2, message3);
				}
			}
		}
	}
}
