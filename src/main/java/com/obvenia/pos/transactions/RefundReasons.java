/*
 * Fetches the list of refund reasons from a RefundReasonsTableHandler built when the object is
 * constructed.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.RefundReasonsTableHandler;

import java.util.ArrayList;

public class RefundReasons
{
	private RefundReasonsTableHandler refundReasonsTbHandler = null;

	public RefundReasons()
	{
		refundReasonsTbHandler = new RefundReasonsTableHandler();
	}

	public ArrayList getDetails()
	{
		return refundReasonsTbHandler.getRefundReasons();
	}
}
