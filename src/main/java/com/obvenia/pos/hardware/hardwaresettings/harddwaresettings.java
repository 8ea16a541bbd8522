package com.obvenia.pos.hardware.hardwaresettings;

import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;

/*
 * File Description
 * This class will process with the hard ware settings given by user
 * This class also use to store and fetch the hardware settings into database again to use
 * 
 */


public class harddwaresettings{

	/**
	 * Static and shared by all instances. Each constructor call replaces it, so add() uses the
	 * handler of the most recently built object.
	 */
	private static	HardwareSettingsTableHandler HardwareStbHandler=null;
// string array for setting values
	
	String values[]= new String[25];
	
	//Variable used to declare the scanner values
	
	public static String stScannerPort="";
	public static int ScannerBauds,ScannerStopBits,ScannerDataBits;
	public static String stScannerParity = "";
	
	//Variable used to declare the Printer settings
	
	public static String stPrinterPort = "";
	public static String stPrinterType = "";
	
	//variable used to declare weighing scales settings
	
	public static String stWeighingScalePort = "";
	
	//Variable used to declare the PolePort
	
	public static String polePort;
	/**
	 * Pole display serial defaults, kept as strings: 9600 baud, 1 stop bit, 8 data bits, parity 0.
	 */
	public static String poleBauds = "9600";
	public static String poleStopBits = "1";
	public static String poleDataBits = "8";
	public static String polePairity = "0";

	//Variable used to declare the PinPad port
	
	public static String pinPadPort = "";
	/**
	 * PIN pad serial defaults: 2400 baud, 1 stop bit, 7 data bits, parity 0.
	 */
	public static String pinPadBauds = "2400";
	public static String pinPadStopBits = "1";
	public static String pinPadDataBits = "7";
	public static String pinPadPairity = "0";
	
	//CONSTRUCTOR CREATING THE TABLE HANDLER
	
	public harddwaresettings()
	{
		//Intializing the object of the table calss 
		HardwareStbHandler=new HardwareSettingsTableHandler();
		System.out.println("hard settings table handler object ::"+HardwareStbHandler);
		
	}

	// Method used to add the settings in the database of the hardware settings
	
	public boolean  add()
	{
		// Only the result of the main settings save is returned. The outcomes of the pole and PIN
		// pad saves are ignored.
		boolean b=HardwareStbHandler.add(this);
		
		HardwareStbHandler.addPoleSettings(this);
		HardwareStbHandler.addPinPadSettings(this);
		
		return b;
	}
	
}
