/*
 * Forwards fee lookups and inserts to a feeTableHandler created for each instance, returning the
 * handler's lists and success flags unchanged.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.feeTableHandler;

import java.util.ArrayList;

public class feeDetails {

	feeTableHandler feetablehandler=new feeTableHandler();
	
		
	public ArrayList getFeeDetail()
	{
	return feetablehandler.getFeeDetail();
	}


    public ArrayList getFeeItem()
    {
    return feetablehandler.getFeeItem();
    }
    
    
    /**
     * Both insert methods take the same four strings and differ only in which handler method
     * receives them. The fourth value is named as a percentage here and as an amount in
     * insertFeeData1, and neither method parses it.
     */
    public boolean insertFeeData(String FeeId,String LogicalName,String ResonCode,String FeePercentage)
    {
    return feetablehandler.insertFeeData(FeeId, LogicalName, ResonCode, FeePercentage);
    }
    
    public boolean insertFeeData1(String FeeId,String LogicalName,String ResonCode,String feeAmount)
    {
    return feetablehandler.insertFeeData1(FeeId, LogicalName, ResonCode, feeAmount);
    }
    
	
}
