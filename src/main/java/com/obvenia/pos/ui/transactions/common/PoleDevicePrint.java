package com.obvenia.pos.ui.transactions.common;

import com.obvenia.utilities.CustomerPoleDisplay;

public class PoleDevicePrint implements Runnable{

	CustomerPoleDisplay cp = null;
	String name, itemcount, sellingPrice, tot;
    public PoleDevicePrint(CustomerPoleDisplay cp, String name, String itemcount, String sellingPrice, String tot) {
    	this.cp = cp;
    	this.name = name;
    	this.itemcount = itemcount;
    	this.sellingPrice = sellingPrice;
    	this.tot = tot;
    }
    
	@Override
	public void run() {
		// Locking on the display object keeps these writes from interleaving with other runnables
		// that lock it.
		synchronized (cp) {
			if (cp != null && cp.isPolePresent()) {
		 		cp.clearDisplay();
		        cp.writeCustomerPoleDisplay1(name, itemcount + "@" + sellingPrice + " SUBT ", tot);
			}
		}
	}

}
