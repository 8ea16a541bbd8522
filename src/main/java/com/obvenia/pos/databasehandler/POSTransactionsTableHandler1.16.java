package com.obvenia.pos.databasehandler;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.List;

public class POSTransactionsTableHandler1 extends TableHandler{

	public POSTransactionsItemDetails getUpdatedPOSTxnItemForSaving(POSTransactionsItemDetails pDetails){
		POSTransactionsItemDetails lUpdatedDetails 	= null;		
		ArrayList 	lDatalist 	= null;
		try{
			lUpdatedDetails 		= pDetails;
			String lItemId 			= lUpdatedDetails.getItemID();	
			double lSavings 		= 0;
			double lQtyLevelSavings = 0;
			double lActualCost 		= lUpdatedDetails.getRate();//amount entered by user or actual amount from item table.
			if((String.valueOf(lUpdatedDetails.getDiscount()).trim()).contains("-")){//if discount is -ve then savings will be increased.
				lSavings 		= -lUpdatedDetails.getDiscount() + lUpdatedDetails.getCoupanDiscount();				
			}else{
				lSavings 		= lUpdatedDetails.getDiscount() + lUpdatedDetails.getCoupanDiscount();				
			}
			String lSQL = "SELECT itemid FROM item where typeid = 3 and itemid = '"+ escapeSql(lItemId) +"'";
			lDatalist = executeQuery(lSQL);
			if(lDatalist != null && !lDatalist.isEmpty()){				
				StringBuffer lPkgSql = new StringBuffer("select pkg.packageitemid,pkg.linkeditemid,pkg.quantity FROM packageitems pkg where pkg.packageitemid = '"+escapeSql(lItemId) +"'");
				lDatalist = executeQuery(lPkgSql.toString());
				if(lDatalist != null && !lDatalist.isEmpty()){//if item is a package 		
					double lItemLevelPrice 	= 0;
					String[] lPkgData 		= null;
					ArrayList lItemDataList = null;	
					double lItemPrice 		= 0;						  
					for(int lCount = 0;lCount <lDatalist.size();lCount++){
						lPkgData 		= (String[])lDatalist.get(lCount);
						lItemDataList 	= executeQuery("SELECT i.itemid,round(i.sellingprice,2)retailprice FROM item i where i.itemid = '"+escapeSql(lPkgData[1])+"'");
						if(lItemDataList != null && !lItemDataList.isEmpty()){				
							lItemPrice 	=	Double.parseDouble(((String[])lItemDataList.get(0))[1]);	
							lItemPrice  = 	lItemPrice * Integer.parseInt(lPkgData[2]);					
							lItemLevelPrice += lItemPrice;	
						}	
					}					
					if(lItemLevelPrice > lActualCost){//if savings are greater than 0. 
						lQtyLevelSavings = (((lItemLevelPrice - lActualCost)) * lUpdatedDetails.getQuantity());
						lSavings+= lQtyLevelSavings;
					}
				}
			}			
		
			lUpdatedDetails.setSavings(lSavings);			
			return lUpdatedDetails;			
		}catch(Exception lExp){
			return pDetails;	
		}		
	}	
	/**
	 * Returns the updated tax, rate and other fields for a given item,
	 * depending on whether its tax is included in the price and whether it is compounded.
	 * 
	 * @param pDetails
	 * @return the updated item details, or pDetails on error
	 */
	public POSTransactionsItemDetails getUpdatedPOSTxnItem(POSTransactionsItemDetails pDetails){
		//list objects for executing queries for tax.
		String taxRate1 = "";
		String taxRate2 = "";
		ArrayList taxInclist = null;
		ArrayList taxRatelist = null;
		ArrayList taxCompoundedlist = null;
		boolean flagTaxinc = false;
		boolean flagTaxCompounded = false;
		POSTransactionsItemDetails 	lUpdatedDetails 	= null;
		try{
			lUpdatedDetails 		= pDetails;
			String lItemId 			= lUpdatedDetails.getItemID();			
			String lTaxId			= lUpdatedDetails.getTaxID();
			String lQryTaxinc = "SELECT taxinc from item where itemid = '"+ escapeSql(lItemId)+"'";
			String lQryTaxrate = "SELECT taxrate1,taxrate2 FROM taxtypes where taxid = "+lTaxId;			
			String lQryTaxCompounded = "SELECT dependant FROM taxtypes where taxid = "+lTaxId;
			// fetching tax data from the item and taxtypes tables
			taxInclist = getData(lQryTaxinc);
			taxRatelist = getData(lQryTaxrate);
			taxCompoundedlist = getData(lQryTaxCompounded);
			
//			fetch taxrates from database 
			if((null != taxRatelist) && (taxRatelist.size() > 0)){
				taxRate1 = ((String[])taxRatelist.get(0))[0];
				taxRate2 = ((String[])taxRatelist.get(0))[1];
			}
			if((null != taxInclist) && (taxInclist.size() > 0)){
				String taxInc = ((String[])taxInclist.get(0))[0];
				if((null != taxInc) && taxInc.trim().equalsIgnoreCase("1")){
					flagTaxinc =true;
				}
			}
			if((null != taxCompoundedlist) && (taxCompoundedlist.size() > 0)){
				String taxCompounded = ((String[])taxCompoundedlist.get(0))[0];
				if((null != taxCompounded) && taxCompounded.trim().equalsIgnoreCase("1")){
					flagTaxCompounded =true;
				}
			}
			if((flagTaxinc) && (flagTaxCompounded)){
				double lTaxRate1 		= Double.parseDouble(taxRate1)/100;	
				double lTaxRate2 		= Double.parseDouble(taxRate2)/100;	
				double lQty 			= lUpdatedDetails.getQuantity();	
				double lRate 			= lUpdatedDetails.getRate();
				double lDiscount 		= lUpdatedDetails.getDiscount();
				double lCoupanDisc 		= lUpdatedDetails.getCoupanDiscount();
				double lTotal 			= rounding.round((lRate*lQty), 2);
				double lItemTotal		= rounding.round((lTotal - lDiscount-lCoupanDisc), 2);
				double lTax2			= rounding.round(lItemTotal -(lItemTotal / ((1 + lTaxRate2)/1)), 2);
				double lTax1 			= rounding.round((lItemTotal - lTax2) - ((lItemTotal - lTax2) / ((1 + lTaxRate1)/1)), 2);
				double lTotalTax		= rounding.round(((lTax1 + lTax2)*lQty),2);
				double lMRP 			= rounding.round(((lTotal - lTotalTax)/lQty),2);
				
				lUpdatedDetails.setRate(lMRP);
				lUpdatedDetails.setTax(lTotal - (lMRP*lQty));
			}
			if((!flagTaxinc) && (flagTaxCompounded)){
				double lTaxRate1 		= Double.parseDouble(taxRate1)/100;	
				double lTaxRate2 		= Double.parseDouble(taxRate2)/100;	
				double lQty 			= lUpdatedDetails.getQuantity();	
				double lRate 			= lUpdatedDetails.getRate();
				double lDiscount 		= lUpdatedDetails.getDiscount();
				double lCoupanDisc 		= lUpdatedDetails.getCoupanDiscount();
				double lTotal 			= rounding.round((lRate*lQty), 2);
				double lItemTotal		= rounding.round((lTotal - lDiscount - lCoupanDisc), 2);
				double lTax1 			= rounding.round((lItemTotal*lTaxRate1), 2);
				double lTax2 			= rounding.round(((lItemTotal + lTax1)*lTaxRate2), 2);
				double lTotalTax 		= rounding.round(((lTax1 + lTax2) * lQty),2);				
				double lMRP				= rounding.round((lTotal /lQty),2);
				
				lUpdatedDetails.setRate(lMRP);
				lUpdatedDetails.setTax(lTotalTax);
			}
			if(flagTaxinc && !flagTaxCompounded){
				double lTaxRate1 		= Double.parseDouble(taxRate1)/100;	
				double lTaxRate2 		= Double.parseDouble(taxRate2)/100;	
				double lQty 			= lUpdatedDetails.getQuantity();	
				double lTaxedRate 		= lUpdatedDetails.getRate();
				double lRate 			= rounding.round((lTaxedRate / (1 + lTaxRate1 + lTaxRate2)),2);
				double lDiscount 		= lUpdatedDetails.getDiscount();
				double lCoupanDisc 		= lUpdatedDetails.getCoupanDiscount();
				double lTotal           = rounding.round((lRate*lQty), 2);
				double lTaxedRateTotal  = rounding.round((lTaxedRate*lQty),2);
				double lItemTotal		= rounding.round((lTotal - lDiscount - lCoupanDisc), 2);
				double lTax1 			= rounding.round((lItemTotal*lTaxRate1), 2);
				double lTax2 			= rounding.round((lItemTotal*lTaxRate2), 2);
				double lTotalTax 		= rounding.round(((lTax1 + lTax2) * lQty),2);
				double lMRP				= rounding.round(((lTaxedRateTotal - lTotalTax) / lQty), 2);
				
				lUpdatedDetails.setRate(lMRP);
				lUpdatedDetails.setTax(lTaxedRateTotal - (lMRP*lQty));
			}
			if(!flagTaxinc && !flagTaxCompounded){
				double lTaxRate1 		= Double.parseDouble(taxRate1)/100;	
				double lTaxRate2 		= Double.parseDouble(taxRate2)/100;	
				double lQty 			= lUpdatedDetails.getQuantity();	
				double lRate 			= lUpdatedDetails.getRate();
				double lDiscount 		= lUpdatedDetails.getDiscount();
				double lCoupanDisc 		= lUpdatedDetails.getCoupanDiscount();
				double lTotal 			= rounding.round((lRate*lQty), 2);
				double lItemTotal		= rounding.round((lTotal - lDiscount - lCoupanDisc), 2);
				double lTax1 			= rounding.round((lItemTotal*lTaxRate1), 2);
				double lTax2 			= rounding.round((lItemTotal*lTaxRate2), 2);
				double lTotalTax 		= rounding.round(((lTax1 + lTax2) * lQty),2);				
				double lMRP				= rounding.round((lTotal / lQty), 2);
				
				lUpdatedDetails.setRate(lMRP);
				lUpdatedDetails.setTax(lTotalTax);
			}
			lUpdatedDetails.setTax(rounding.round(lUpdatedDetails.getTax(),2));		
			return lUpdatedDetails;			
		}catch(Exception lExp){
			return pDetails;	
		}
	}	
	
	private static String escapeSql(String pValue){
		if(pValue == null){
			return null;
		}
		return pValue.replace("\\", "\\\\").replace("'", "''");
	}

	private double getAbsValue(String pValue){
		double lVal = 0;
		if((pValue != null) && pValue.contains("-")){
			pValue = pValue.substring(1);
		}
		if(pValue ==  null || pValue.trim().length() == 0){
			pValue = "0.00";
		}
		try{
			lVal = Double.parseDouble(pValue);
		}catch(Exception lExp){
			lVal = 0;
		}
		return lVal;
	}
	
	/**
	 * Returns the next exchange transaction number, built from the MAX key of the postransactionsexchange table.
	 * 
	 * @param PosId
	 * @return the exchange transaction number
	 */
	public String getExchangeTranno(String PosId){
		String   transNumExchange  = null;
		long unixTime 			  = getUnixTimeStamp("");
		int exchangesalekey		  = fetchMax("postransactionsexchange", "TransactionID") + 1;
		transNumExchange 		  = getYearFromUnixTimeStamp(unixTime, "%Y") +"/3/"+ PosId + "/" + exchangesalekey;
		return transNumExchange;
	}
	/**
	 * Returns key for the transactions number depending on the Transaction type 
	 * and year if year is changed from previous transaction
	 * 
	 * @param lTransactionType
	 * @param lPOSID
	 * @return the key and the transaction number
	 */
	public String[] getKeyAndTransactionNumber(String lTransactionType, String lPOSID){
		String[] lReturn = new String[2];		
		long unixTime = getUnixTimeStamp("");
		int transID	  = genKeyValue("postransactions", "TransactionID", "TransactionType="+lTransactionType+" and POSID="+lPOSID+" and from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");
		String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + lTransactionType + "/" + lPOSID + "/" + transID;		
		lReturn[0] = String.valueOf(transID);
		lReturn[1] = transNum;		
		return lReturn;
	}
	

	public void deleteReferenceExcahngeNumber(String referenceNumber){
		//This method use  to delete all reference  transaction from db 
		boolean _lresult = false;
		referenceNumber = escapeSql(referenceNumber);
		String posTransactionSql = "delete from postransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"')";
		String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"')";
		String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"')";
		String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"')";
		String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"')";
		String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"')";
		String posTransactionExchangeSql = "delete from postransactionsexchange WHERE TransactionNumber = '"+ referenceNumber+"'";
		_lresult = execQuery(authNetTransactionsSql);
		if(_lresult){
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,authNetTransactionsSql);
		}else{
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn  :delete :failed in client table :Qry "+authNetTransactionsSql);
		}

		_lresult = execQuery(pcChargeTransactionsSql);
		if(_lresult){
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,pcChargeTransactionsSql);
		}else{
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn  :delete :failed in client table :Qry "+pcChargeTransactionsSql);
		}

		_lresult = execQuery(posTransactionSplitTenderSql);
		if(_lresult){
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,posTransactionSplitTenderSql);
		}else{
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender  :delete :failed in client table :Qry "+posTransactionSplitTenderSql);
		}

		_lresult = execQuery(postTansactionPkgItemDetailsSql);
		if(_lresult){
			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,postTansactionPkgItemDetailsSql);
		}else{
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details  :delete :failed in client table :Qry "+postTansactionPkgItemDetailsSql);
		}

		_lresult = execQuery(postTansactionItemDetailsSql);
		if(_lresult){
		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,postTansactionItemDetailsSql);
		}else{
		Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details  :delete :failed in client table :Qry "+postTansactionItemDetailsSql);
		}

		_lresult = execQuery(posTransactionSql);
		if(_lresult){
		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,posTransactionSql);
		}else{
		Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn  :delete :failed in client table :Qry "+posTransactionSql);
		}

		_lresult = execQuery(posTransactionExchangeSql);
		if(_lresult){
		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L,posTransactionExchangeSql);
		}else{
		     Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn Exchange :delete :failed in client table :Qry "+posTransactionExchangeSql);
		}

	}

	/**
	 * Used to get customerID whose transaction number is passed as parameter
	 * @param TrasNo
	 * @return customer id, email and status, or null if not found
	 */
	public String[] getCustId(String TrasNo){
		String[] CustMail = null;
		String lqry = "SELECT c.customerid,c.email,c.status FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+ escapeSql(TrasNo) +"'";
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		ArrayList datalist = tb.executeQuery(lqry);
		if(datalist != null && datalist.size() > 0){
			CustMail = (String[])datalist.get(0);
		}
		return CustMail;
	}
	/**
	 * Returns true if the transaction has a split tender with paymode 2 or 3,
	 * else false
	 * @param TrasNo
	 * @return
	 */
	public boolean getPayModes(String TrasNo){
		boolean lResult 	= false;
		String lqry = "SELECT paymodeid FROM postransactionssplittenderdetails where transactionnumber ='"+ escapeSql(TrasNo) +"' and paymodeid in (2,3)";
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		ArrayList datalist = tb.executeQuery(lqry);
		if(datalist != null && datalist.size() > 0){			
			lResult = true;
		}
		return lResult;		
	}	
	/**
	 * used to get the store footer lines and promotional message for the receipt
	 * @return
	 */
	public StringBuffer getFooterLine(){
		Miscellaneous misc 			= null;
		misc = Miscellaneous.getInstance();
		StringBuffer strRcptBuffer 	= new StringBuffer();
		//Table Handler instance
		TableHandler tb 			= TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		String footer1 				= null;
		String footer2 				= null;
		String footer3 				= null;
		String footer4 				= null;
		String footer5 				= null;
		String promotionalMessage 				= null;
		List datalist 				= tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

		if((datalist != null) && !datalist.isEmpty()){
			int size = datalist.size();
			String [] tempArr ;
			for(int i =0;i<size; i++){
				tempArr 		= (String[]) datalist.get(i);
				footer1 		= tempArr[5];
				footer2 		= tempArr[6];
				footer3 		= tempArr[7];
				footer4 		= tempArr[8];
				footer5 		= tempArr[9];
				promotionalMessage 		= tempArr[10];
			}
		}


		if((footer1 != null) && (footer1.trim().length() > 0)){
			strRcptBuffer.append(misc.getPrintLPAD(footer1,(27+(footer1.length() / 2))));
			strRcptBuffer.append("\r\n");
		}

		if((footer2 != null) && (footer2.trim().length() > 0)){
			strRcptBuffer.append(misc.getPrintLPAD(footer2,(27+(footer2.length() / 2))));
			strRcptBuffer.append("\r\n");
		}

		if((footer3 != null) && (footer3.trim().length() > 0)){
			strRcptBuffer.append(misc.getPrintLPAD(footer3,(27+(footer3.length() / 2))));
			strRcptBuffer.append("\r\n");
		}

		if((footer4 != null) && (footer4.trim().length() > 0)){
			strRcptBuffer.append(misc.getPrintLPAD(footer4,(27+(footer4.length() / 2))));
			strRcptBuffer.append("\r\n");
		}

		if((footer5 != null) && (footer5.trim().length() > 0)){
			strRcptBuffer.append(misc.getPrintLPAD(footer5,(27+(footer5.length() / 2))));
		}
		if((promotionalMessage != null) && (promotionalMessage.trim().length() > 0)){
			strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,(27+(promotionalMessage.length() / 2))));
		}
		return strRcptBuffer;
	}

	
}
