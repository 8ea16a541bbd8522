/*
 * Creates a ZReportTableHandler in the constructor and holds it in a private field.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.ZReportTableHandler;

public class ZReportDetails
{
	private ZReportTableHandler zReportTableHandler = null;

	public ZReportDetails()
	{
		zReportTableHandler = new ZReportTableHandler();
	}
}
