/*
 * Keeps one Boolean flag per thread. Each thread sees only the value it set itself, and a thread
 * that never called setData gets null from getData.
 */
package com.obvenia.pos.ui.transactions.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds a per-thread Boolean flag in a ThreadLocal.
 */

public  class ContextInfo {

	private static  ThreadLocal<Boolean> contextInformation = new ThreadLocal<Boolean>();

	public static Boolean getData() {
		return contextInformation.get();
	}

	public static void setData(Boolean contextInfo) {
		contextInformation.set(contextInfo);
	}

	/**
	 * Shows the isolation. The new thread prints null and then false, while main, after sleeping
	 * 200 ms, still prints its own true.
	 */
	public static void main(String[] args) {
		try {
			ContextInfo.setData(true);
		
		Thread t = new Thread(new Runnable() {
			
			public void run() {
				 System.out.println(ContextInfo.getData());
				 ContextInfo.setData(false);
				    System.out.println(ContextInfo.getData());
			}
		});
			t.start();
			Thread.sleep(200);
		 System.out.println(ContextInfo.getData());
		} catch (InterruptedException ex) {
			Logger.getLogger(ContextInfo.class.getName()).log(Level.SEVERE,
					null, ex);
		}
	}

}
