/*
 * Represents one Z report row and moves it to and from storage through its own
 * ZReportTableHandler. setParameters fills the six fields from a positional string array, and
 * saveData passes the whole object to the handler's add. The query methods return the handler's
 * lists and highest id without reading the fields.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.ZReportTableHandler;
import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

public class ZTable extends Collector
{

	private String zid;
	private String zdate;
	private String ztype;
	private String userid;
	private String approverid;
	private String posid;
	private ZReportTableHandler zTbHandler = null;

	public ZTable()
	{
		zTbHandler = new ZReportTableHandler();
	}

	public void setZid(String pZid)
	{
		zid = pZid;
	}

	public String getZid()
	{
		return zid;
	}

	public void setZdate(String pZdate)
	{
		zdate = pZdate;
	}

	public String getZdate()
	{
		return zdate;
	}

	public void setZtype(String pZtype)
	{
		ztype = pZtype;
	}

	public String getZtype()
	{
		return ztype;
	}

	public void setUserid(String pUserid)
	{
		userid = pUserid;
	}

	public String getUserid()
	{
		return userid;
	}

	public void setApproverid(String pApproverid)
	{
		approverid = pApproverid;
	}

	public String getApproverid()
	{
		return approverid;
	}

	public void setPosid(String pPosid)
	{
		posid = pPosid;
	}

	public String getPosid()
	{
		return posid;
	}

	/**
	 * rowData must hold at least six entries in the order zid, zdate, ztype, userid, approverid,
	 * posid; extra entries are ignored. A shorter array throws ArrayIndexOutOfBoundsException
	 * after the log line, with earlier fields already set: a length of 3 sets zid, zdate and
	 * ztype, then fails at index 3.
	 */
	@Override
	public void setParameters(String[] rowData)
	{

		Constants.logger.debug("From ITEM setParameter " + String.valueOf(rowData.length));
		setZid(rowData[0]);
		setZdate(rowData[1]);
		setZtype(rowData[2]);
		setUserid(rowData[3]);
		setApproverid(rowData[4]);
		setPosid(rowData[5]);
	}

	/**
	 * The handler receives this object itself, so the fields should be filled first, for example
	 * through setParameters.
	 */
	public boolean saveData()
	{
		return zTbHandler.add(this);
	}

	public ArrayList getZReportDetails()
	{

		return zTbHandler.getZReportDetails();
	}

	/**
	 * The ztype argument is what reaches the handler; the ztype field of this object is not
	 * consulted.
	 */
	public ArrayList getZReportDetailsByType(String ztype)
	{

		return zTbHandler.getZReportDetailsByType(ztype);
	}

	public ArrayList getOldAndNewZReportTime(String ztype)
	{

		return zTbHandler.getOldAndNewZReportTime(ztype);
	}

	public int getMaxZid()
	{
		return zTbHandler.getMaxZid();
	}
}
