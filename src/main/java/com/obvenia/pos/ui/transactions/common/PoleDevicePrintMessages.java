/*
 * Runnable that shows "Thank You !!" on the customer pole display, then clears it and writes a
 * formatted welcome message naming the store.
 */
package com.obvenia.pos.ui.transactions.common;

import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.StringFormatter;

public class PoleDevicePrintMessages implements Runnable{

	CustomerPoleDisplay cp = null;
	
    public PoleDevicePrintMessages(CustomerPoleDisplay cp) {
    	this.cp = cp;
    }
    
	@Override
	public void run() {
		// Locking on the display object keeps both messages together against other runnables that
		// lock the same display.
		synchronized (cp) {		
			if (cp != null && cp.isPolePresent()) {
				cp.clearDisplay();
				cp.writeCustomerPoleDisplay("Thank You !!");
                cp.clearDisplay();
                cp.writeCustomerPoleDisplay(StringFormatter.getFormattedStringForWelcomeMessage("Welcome to " + UserManagement.getStoreName() + " !!", 20));
			}
		}
	}

}
