/*
 * Stores and loads device port settings in the hardwaresettings table, one row per id: id 1 holds
 * the scanner, printer and weighing-scale settings, id 2 the pole display and id 3 the pin pad.
 * The writers read their values from static fields of harddwaresettings and build the SQL text by
 * joining those values into it, then run it with execQuery. The readers return getData's row lists
 * unchanged. Callers share one instance from getInstance, and the generic TableHandler operations
 * return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.pos.hardware.hardwaresettings.harddwaresettings;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class HardwareSettingsTableHandler extends TableHandler{

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static HardwareSettingsTableHandler tableHandlerObj=null;
	
	public static HardwareSettingsTableHandler getInstance() {
		if ( tableHandlerObj == null ) {
			tableHandlerObj = new HardwareSettingsTableHandler();
		}
		return tableHandlerObj;
	}
	
	/**
	 * Rewrites row id 1 from the scanner, printer and weighing-scale static fields. The result is
	 * whatever execQuery reports.
	 */
	public boolean add(harddwaresettings hardwareSettingObject) {

		Constants.logger.info("In Updating HWSettings Method of HWSettings TBHandler");
		boolean _lresult = true;

		// Values come from static fields of harddwaresettings rather than from the passed object.
		String _ScannerPortName=harddwaresettings.stScannerPort; 
		String _ScannerParity=harddwaresettings.stScannerParity;

		String _PrinterPortName=harddwaresettings.stPrinterPort;
		String _PrinterTypeName=harddwaresettings.stPrinterType;  
		String _WeighingScalePortName=harddwaresettings.stWeighingScalePort; 
		int _ScannerBauds=harddwaresettings.ScannerBauds; 
		int _ScannerDataBits=harddwaresettings.ScannerDataBits; 
		int _ScannerStopBits=harddwaresettings.ScannerStopBits; 

		// Text values are wrapped in single quotes, while the three int values go in unquoted.
		String UPDATE="update hardwaresettings set PrinterPort = '"+_PrinterPortName+"',ScannerPort= '"+_ScannerPortName+"',Bauds="+_ScannerBauds+",DataBits ="+_ScannerDataBits+",StopBits= "+_ScannerStopBits+",parity= '"+_ScannerParity+"',PrinterType= '"+_PrinterTypeName+"',WeighingScalePort='"+_WeighingScalePortName+"' where id=1";

		_lresult	= execQuery(UPDATE);	
		Constants.logger.debug("Result of Updating HWSettings in DB : "+_lresult);
		return _lresult;
	}
	
	
	/**
	 * Row id 2 keeps the pole port in the ScannerPort column, which is where getPoleSettings reads
	 * it back. Only the printer port, pole port and printer type are written here; the baud,
	 * data-bit, stop-bit and parity columns of this row are set by updatePoleSetting.
	 */
	public boolean addPoleSettings(harddwaresettings hardwareSettingObject) {

		Constants.logger.info("In Updating HWSettings Method of HWSettings TBHandler");
		boolean _lresult = true;

		String _ScannerPortName=harddwaresettings.polePort; 
		String _ScannerParity=harddwaresettings.polePairity;

		String _PrinterPortName=harddwaresettings.stPrinterPort;
		String _ScannerBauds=harddwaresettings.poleBauds; 
		String _ScannerDataBits=harddwaresettings.poleDataBits; 
		String _ScannerStopBits=harddwaresettings.poleStopBits; 
		String _PrinterTypeName=harddwaresettings.stPrinterType;  

		String UPDATE="update hardwaresettings set PrinterPort = '"+_PrinterPortName+"',ScannerPort= '"+_ScannerPortName+"',PrinterType= '"+_PrinterTypeName+"' where id=2";

		_lresult	= execQuery(UPDATE);	
		Constants.logger.debug("Result of Updating HWSettings in DB : "+_lresult);
		return _lresult;
	}
	
	/**
	 * Rewrites row id 3, putting the pin-pad port in PinPadPort and the pin-pad line settings in
	 * Bauds, DataBits, StopBits and parity.
	 */
	public boolean addPinPadSettings(harddwaresettings hardwareSettingObject) {

		Constants.logger.info("In Updating HWSettings Method of HWSettings TBHandler");
		boolean _lresult = true;

		String _ScannerPortName=harddwaresettings.stScannerPort; 
		String _pinPadParity=harddwaresettings.pinPadPairity;

		String _PrinterPortName=harddwaresettings.stPrinterPort;
		String _pinPadPort=harddwaresettings.pinPadPort; 
		String _pinPadBauds=harddwaresettings.pinPadBauds; 
		String _pinPadDataBits=harddwaresettings.pinPadDataBits; 
		String _pinPadStopBits=harddwaresettings.pinPadStopBits; 
		String _PrinterTypeName=harddwaresettings.stPrinterType;  
		String _WeighingScalePortName=harddwaresettings.stWeighingScalePort; 

		// The baud, data-bit and stop-bit Strings are inserted without quotes, so each must hold
		// numeric text for the statement to parse.
		String UPDATE="update hardwaresettings set PrinterPort = '"+_PrinterPortName+"',ScannerPort= '"+_ScannerPortName+"',PinPadPort= '"+_pinPadPort+"',Bauds="+_pinPadBauds+",DataBits ="+_pinPadDataBits+",StopBits= "+_pinPadStopBits+",parity= '"+_pinPadParity+"',PrinterType= '"+_PrinterTypeName+"',WeighingScalePort='"+_WeighingScalePortName+"' where id=3";

		_lresult	= execQuery(UPDATE);	
		Constants.logger.debug("Result of Updating HWSettings in DB : "+_lresult);
		return _lresult;
	}
	
	
	/**
	 * Sets the line settings of row id 2 only. The arguments come in the order baud, stop bits,
	 * data bits, parity, which differs from the column order in the SQL. All four values are
	 * quoted. A false result is logged with the query text, and any exception returns false.
	 */
	public boolean updatePoleSetting(String bud,String stopBit,String dataBit,String parity) {
		boolean _lresult=true;
		StringBuffer sqlStr = new StringBuffer(
		"UPDATE hardwaresettings SET").append(
				" Bauds  ='").append(bud).append("', ").append(" DataBits  ='").append(dataBit).append("', ").append(" StopBits  ='").append(stopBit).append("'").append(" , ").append(" parity  ='").append(parity).append("'").append(" where id='2'");
		try {
			_lresult = execQuery(sqlStr.toString());
			if (!_lresult) {
				Constants.jmsfailedqrylogger.error("POSTransactionsItemDetailsTableHandler :update :update failed in client table :Qry "
						+ sqlStr.toString());
			}
			return _lresult;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Reads all rows with no ordering, nine columns each in the listed order. The empty list made
	 * first is replaced by whatever getData returns.
	 */
	public ArrayList getHardwareSettings() {
		Constants.logger.info("In getHardwareSettings Method of HWSettingsTBHandler Class");

		ArrayList HardwareSettingsList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("select PrinterPort,ScannerPort,PinPadPort,Bauds,DataBits,StopBits,parity,PrinterType,WeighingScalePort from hardwaresettings");

		HardwareSettingsList=getData(sqlStr.toString());
		return HardwareSettingsList;
	}
	
	/**
	 * Reads row id 2 only; in it, ScannerPort holds the pole-display port.
	 */
	public ArrayList getPoleSettings() {
		Constants.logger.info("In getHardwareSettings Method of HWSettingsTBHandler Class");

		ArrayList HardwareSettingsList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("select PrinterPort,ScannerPort,Bauds,DataBits,StopBits,parity from hardwaresettings where id=2");

		HardwareSettingsList=getData(sqlStr.toString());
		return HardwareSettingsList;
	}
	
	/**
	 * Reads the weighing-scale port from row id 1, which is the row add writes it to.
	 */
	public ArrayList getWeighingScaleSetting() {
		ArrayList weighingScalePort = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("select WeighingScalePort from hardwaresettings where ID=1");
		weighingScalePort=getData(sqlStr.toString());
		return weighingScalePort;
	}

	/**
	 * The generic operations are unsupported here and always return false.
	 */
	@Override
	public boolean fetch(boolean fetchAll) {
		return false;
	}

	@Override
	public boolean add() {
		return false;
	}

	@Override
	public boolean update() {
		return false;
	}

	@Override
	public boolean delete() {
		return false;
	}
	
	
}
