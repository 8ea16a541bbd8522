package com.obvenia.externalinterface;

import java.util.Date;
import java.util.Timer;

public class ModemPingRequestSender {
	private static ModemPingRequestSender lInstance = null;
	/**
	 * starts the single instance of ModemPingRequestSender 
	 */
 	public static void startInstance() {
 		if (lInstance == null) {
 			lInstance = new ModemPingRequestSender();
 		}
 	}
 
	/**
	 * Default constructor for ModemPingRequestSender 
	 */
	public ModemPingRequestSender() {
		 //Launching the thread
	    Timer lModemPingTimer =  new Timer(true);
	    //Creating and launching the task...
	    lModemPingTimer.schedule(new ModemPingTask() , new Date(), 300000);
	}
	
} // End ModemPingRequestSender...
