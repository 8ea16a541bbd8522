package com.obvenia.pos.databasehandler;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class POSTransactionsTableHandler extends TableHandler {

	POSTransaction objPOSTransaction =null;  
	String transNum=null;

	public boolean refundTransaction(POSTransaction objPOSTransaction) {

		this.objPOSTransaction = objPOSTransaction;
		boolean _lresult = false;
		objPOSTransaction.setTransactionType(2);
		objPOSTransaction.setRemarks("Refund");
		objPOSTransaction.setTotalTax(-(objPOSTransaction.getTotalTax()));
		objPOSTransaction.setExchTrasactionno(JFramePrepay.prepaid.getPrepaidTransNumber());
		objPOSTransaction = updateTxnObj(objPOSTransaction);

		StringBuffer sqlStr = new StringBuffer("Insert into postransactions(TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,commission,RefundReasonID,Comments,Savings,ExchangeTransaction) values('");


		long unixTime=getUnixTimeStamp("");
		String date = getUnixTimeStampDt(unixTime);
		int key = genKeyValue("postransactions", "TransactionID", "TransactionType="+objPOSTransaction.getTransactionType()+" and POSID="+objPOSTransaction.getPOSID()+" and from_unixtime('"+unixTime+"','%Y') = from_unixtime(date,'%Y')");
		String transNum=getYearFromUnixTimeStamp(unixTime,"%Y")+"/"+objPOSTransaction.getTransactionType()+"/"+objPOSTransaction.getPOSID()+"/"+key;
		this.transNum=transNum;
		//creating dir
		File brcodeDirectory = new File ("res/barcode");
		brcodeDirectory.mkdir();
		//deleting old bar code files
		File[] aarFile=brcodeDirectory.listFiles();
		for(int j=0;j<aarFile.length;j++)
		{
			aarFile[j].delete();
		}

		String strFilePath="res/barcode/"+UUID.randomUUID().toString()+".jpg";
		Constants.BarcodeFilePath=strFilePath;
		Thread printThread = new Thread(new Runnable() {

			public void run() {
				generateTransactionsBarcode();
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();

		objPOSTransaction.setTransactionNumber(transNum);
		JFrameDwollaPayment.transNumber=transNum;
		objPOSTransaction.setTransactionID(key);



		sqlStr.append(objPOSTransaction.getTransactionID()+"','");
		sqlStr.append(objPOSTransaction.getTransactionNumber()+"','");
		sqlStr.append(objPOSTransaction.getTransactionType()+"',");
		sqlStr.append(unixTime+",'");
		sqlStr.append(escapeSql(objPOSTransaction.getRemarks())+"',");

		if(objPOSTransaction.getCustomerID().toString().trim().equals(""))
		{
			sqlStr.append("null,'");
		}
		else
		{
			sqlStr.append("'"+escapeSql(objPOSTransaction.getCustomerID())+"','");
		}
		sqlStr.append(objPOSTransaction.getPOSID()+"','");
		sqlStr.append(objPOSTransaction.getEmployeeID()+"','");
		sqlStr.append(objPOSTransaction.getPayModeID()+"',");

		if(objPOSTransaction.getTaxID().toString().trim().equals(""))
		{
			sqlStr.append("null,'");	
		}
		else
		{	
			sqlStr.append(objPOSTransaction.getTaxID()+",'");
		}
		if(!objPOSTransaction.getTaxExempt())
			sqlStr.append("0.0"+"','");
		else
			sqlStr.append("0.0"+"' ,'");

		sqlStr.append(objPOSTransaction.getTotalDiscount()+"','");
		sqlStr.append(objPOSTransaction.getTotalAmount()+"','");
		sqlStr.append(objPOSTransaction.getAmountPaid()+"','");
		sqlStr.append(escapeSql(objPOSTransaction.getReferenceDocumentNumber())+"','");
		sqlStr.append(objPOSTransaction.getRoyalty()+"',");
		sqlStr.append(objPOSTransaction.getTaxExempt()+",");
		if(objPOSTransaction.getDiscountReasonID().toString().trim().equals(""))
		{
			sqlStr.append("null,'");	
		}
		else
		{	
			sqlStr.append(objPOSTransaction.getDiscountReasonID()+",'");
		}
		sqlStr.append(objPOSTransaction.getDiscountAmount()+"','");
		sqlStr.append(objPOSTransaction.getCommission()+"',");
		if(objPOSTransaction.getRefundReasons()==0)
		{
			sqlStr.append(null+",");
		}
		else
		{
			sqlStr.append(objPOSTransaction.getRefundReasons()+",");
		}
		if(objPOSTransaction.getComment()!=null && objPOSTransaction.getComment().trim().length()>0)
		{
			sqlStr.append("'"+escapeSql(objPOSTransaction.getComment())+"',");	
		}
		else
		{	
			sqlStr.append(null+",");
		}

		sqlStr.append(objPOSTransaction.getTotalSaving()+",");
		if(objPOSTransaction.getExchTrasactionno()!=null && objPOSTransaction.getExchTrasactionno().trim().length()>0)
		{
			sqlStr.append("'");
			sqlStr.append(escapeSql(objPOSTransaction.getExchTrasactionno()));
			sqlStr.append("' )");
		}
		else
		{
			sqlStr.append(null+")");
		}


		getLogger().info("From POSTransaction Table handler query "+sqlStr.toString());
		_lresult = execQuery(sqlStr.toString());

		if(_lresult)
		{

			Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0L, sqlStr.toString());

			objPOSTransaction.setQuery(sqlStr.toString());


			POSTransactionsPackageItemDetailsTableHandler tableHandlerPOSPItemsObj = new POSTransactionsPackageItemDetailsTableHandler();
			POSTransactionsPackageItemDetails objPOSTPItems = null;
			int transactionPackageItemsSize = objPOSTransaction.getTransactionPackageItems().size();
			for (int i=0; i<transactionPackageItemsSize; i++)
			{
				objPOSTPItems = (POSTransactionsPackageItemDetails)objPOSTransaction.getTransactionPackageItems().get(i);
				objPOSTPItems.setTransactionNumber(objPOSTransaction.getTransactionNumber());
				_lresult=tableHandlerPOSPItemsObj.add(objPOSTPItems); 
			}
			POSTransactionsItemDetailsTableHandler tableHandlerPOSItemsObj = new POSTransactionsItemDetailsTableHandler();
			POSTransactionsItemDetails objPOSTItems = null;
			int transactionItemsSize = objPOSTransaction.getTransactionItems().size();
			Prepaid prepaid= JFramePrepay.prepaid;
			// a cancellation fee is recorded as its own item line
			if(prepaid.getCancelFee()!=null){
				Double cancelationFees = Double.parseDouble(prepaid.getCancelFee());
				POSTransactionsItemDetails pOSTransactionsItemDetails=null;
				if(cancelationFees>0){

					pOSTransactionsItemDetails=new POSTransactionsItemDetails();
					pOSTransactionsItemDetails.setItemSrl(1);
					pOSTransactionsItemDetails.setQuantity(1);
					pOSTransactionsItemDetails.setRate(cancelationFees);
					pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
					pOSTransactionsItemDetails.setTaxRate1(0.0);
					pOSTransactionsItemDetails.setTaxRate2(0.0);
					pOSTransactionsItemDetails.setItemID("FEEID");
					pOSTransactionsItemDetails.setRemarks("Refund");
					pOSTransactionsItemDetails.setTax(0);
					pOSTransactionsItemDetails.setTaxRate1(0);
					pOSTransactionsItemDetails.setTaxRate2(0);

					pOSTransactionsItemDetails.setCoupanDiscount(0);
					pOSTransactionsItemDetails.setCoupanID("0");
					pOSTransactionsItemDetails.setDiscount(0);
					pOSTransactionsItemDetails.setItemtotal(cancelationFees);
					pOSTransactionsItemDetails.setManipulatedRate("0");
					pOSTransactionsItemDetails.setDiscountID("0");
					pOSTransactionsItemDetails.setTaxID("0");
					_lresult=tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails,objPOSTransaction.getTransactionType()+"",date);
				}
			}
			for (int i=0; i<transactionItemsSize; i++)
			{
				objPOSTItems = (POSTransactionsItemDetails)objPOSTransaction.getTransactionItems().get(i);
				objPOSTItems.setItemID("LAYAWAYID");

				objPOSTItems.setCoupanDiscount(0);
				objPOSTItems.setCoupanID("0");
				objPOSTItems.setDiscount(0);
				objPOSTItems.setItemtotal(0.0);
				objPOSTItems.setManipulatedRate("0");
				objPOSTItems.setDiscountID("0");
				objPOSTItems.setUnitcostprice("0.0");
				objPOSTItems.setSavings(0.0);
				objPOSTItems.setRemarks("Refund");
				objPOSTItems.setRate(objPOSTransaction.getTotalAmount());
				objPOSTItems.setTax(0);
				objPOSTItems.setTaxRate1(0.0);
				objPOSTItems.setTaxRate2(0.0);
				objPOSTItems.setTaxID("0");
				objPOSTItems.setTransactionNumber(objPOSTransaction.getTransactionNumber());
				_lresult=tableHandlerPOSItemsObj.add(objPOSTItems,objPOSTransaction.getTransactionType()+"",date); 
			}

			if(_lresult)
			{
				int transactionSplittenderItemsSize = objPOSTransaction.getTransactionSplitTenderItems().size();
				POSTransactionsSplitTenderDetailsTableHandler tableHandlerPOSSplitTenderObj = new POSTransactionsSplitTenderDetailsTableHandler();
				POSTransactionsSplitTenderDetails objPOSSplitTender = null;
				for (int i=0; i<transactionSplittenderItemsSize; i++)
				{
					new BulkDBOperationsTableHandler();
					new BulkDBOperations();
					objPOSSplitTender = (POSTransactionsSplitTenderDetails)objPOSTransaction.getTransactionSplitTenderItems().get(i);
					objPOSSplitTender.setAmount(-objPOSTransaction.getTotalAmount());
					objPOSSplitTender.setTransactionNumber(objPOSTransaction.getTransactionNumber());
					_lresult=tableHandlerPOSSplitTenderObj.add(objPOSSplitTender);
				}
			}

			new BulkDBOperationsTableHandler();
			new BulkDBOperations();
		}
		else
		{
			Constants.jmsfailedqrylogger.error("POSTransactionsTableHandler :add :failed in client table :Qry "+sqlStr.toString());
		}

		if(!_lresult)
		{
			this.deleteReferenceNumber(objPOSTransaction.getTransactionNumber());
		}
		else
		{
			objPOSTransaction.getTransactionNumber();
			ArrayList lPOsTra = objPOSTransaction.getTransactionItems();
			String lStoreType = this.storeType(objPOSTransaction.getPOSID());
			if(lStoreType!=null && lStoreType.trim().length()>0){
				Hashtable<String, String> ht = new Hashtable<>();
				boolean normalSale = true;
				if(objPOSTransaction.getTransactionType()==2)
					normalSale = false;	

				// sponsor stores get the item quantities sent, negated for refunds
				if(lStoreType.equalsIgnoreCase("S")){
					POSTransactionsItemDetails TempPosTra = null;
					double itemsQty = 0.0;
					ht.put("RegisterID", UserManagement.getInstance().getRegisterID());
					ht.put("UserName", UserManagement.getInstance().getCurrentUser());
					ht.put("UserID", UserManagement.getInstance().getCurrentUserID());
					for (int count = 0; count<lPOsTra.size(); count++){
						TempPosTra = (POSTransactionsItemDetails) lPOsTra.get(count);
						String ItemId = TempPosTra.getItemID();
						itemsQty = TempPosTra.getQuantity();
						if(!normalSale){
							itemsQty = 0-itemsQty;
						}

						ht.put(ItemId, String.valueOf(itemsQty));
					}
					boolean lCheckFlag = Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "paynetSponsoraStore", "hashtable", 1,0L, ht);
					if(lCheckFlag){
						getLogger().debug("Sponsors items detail send ");
					}else{
						getLogger().debug("Sponsors items detail not send ");
					}

				}else{
					getLogger().debug("Store is not a sponsors store");
				}

			}

		}
		return _lresult;
	}

	public String storeType(int pRegisterid) {
		String lStoreType = null;
		String[] lTempStoreTypes = null;
		String lStorreTypeQry = "select StoreType from store where storeid =(Select storeid from register where registerid ="+pRegisterid+")";
		ArrayList lDataList = getData(lStorreTypeQry);
		if(lDataList!=null && lDataList.size()>0){
			lTempStoreTypes = (String[])lDataList.get(0);
			if(lTempStoreTypes!=null && lTempStoreTypes.length>0){
				lStoreType = lTempStoreTypes[0];
				getLogger().debug("Store Type found for store");
			}else{
				getLogger().debug("Store Type is not found for storeid :");
			}


		}
		return lStoreType;
	}

	public boolean update(POSTransaction objPOSTransaction) {
		boolean _lresult = true;
		getUnixTimeStamp("");	
		StringBuffer sqlStr = new StringBuffer("Update postransactions set")
		.append(" TransactionID  ='").append(objPOSTransaction.getTransactionID()).append("', ")
		.append(" TransactionNumber  ='").append(objPOSTransaction.getTransactionNumber()).append("', ")
		.append(" TransactionType  ='").append(objPOSTransaction.getTransactionType()).append("', ")
		.append(" Date  ='").append("unixTime(").append(objPOSTransaction.getDate()).append("', ")
		.append(" Remarks  ='").append(escapeSql(objPOSTransaction.getRemarks())).append("', ")
		.append(" CustomerID  ='").append(escapeSql(objPOSTransaction.getCustomerID())).append("', ")
		.append(" POSID  ='").append(objPOSTransaction.getPOSID()).append("', ")
		.append(" EmployeeID  ='").append(objPOSTransaction.getEmployeeID()).append("', ")
		.append(" PayModeID  ='").append(objPOSTransaction.getPayModeID()).append("', ")
		.append(" TaxID  ='").append(objPOSTransaction.getTaxID()).append("', ")
		.append(" TotalTax  ='").append(objPOSTransaction.getTotalTax()).append("', ")
		.append(" TotalDiscount  ='").append(objPOSTransaction.getTotalDiscount()).append("', ")
		.append(" TotalAmount  ='").append(objPOSTransaction.getTotalAmount()).append("', ")
		.append(" AmountPaid  ='").append(objPOSTransaction.getAmountPaid()).append("', ")
		.append(" ReferenceDocumentNumber  ='").append(escapeSql(objPOSTransaction.getReferenceDocumentNumber())).append("', ")
		.append(" Royalty  ='").append(objPOSTransaction.getRoyalty()).append("', ")
		.append(" TaxExempt  ='").append(objPOSTransaction.getTaxExempt()).append("', ")
		.append(" DiscountReasonID  ='").append(objPOSTransaction.getDiscountReasonID()).append("', ")
		.append(" DiscountAmount  ='").append(objPOSTransaction.getDiscountAmount()).append("', ")
		.append(" commission  ='").append(objPOSTransaction.getCommission()).append("' ")
		.append(" WHERE TransactionNumber = ").append(objPOSTransaction.getTransactionNumber());

		_lresult = execQuery(sqlStr.toString());
		if(_lresult)
		{
			Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0L, sqlStr.toString());
		}
		else
		{
			Constants.jmsfailedqrylogger.error("POSTransactionsTableHandler :update :failed in client table :Qry "+sqlStr.toString());
		}
		return _lresult;
	}

	public boolean delete(POSTransaction objPOSTransaction) {
		boolean _lresult = true;
		StringBuffer sqlStr = new StringBuffer("Delete from postransactions ")
		.append( "WHERE TransactionNumber = " ).append("'").append( escapeSql(objPOSTransaction.getTransactionNumber()))
		.append("'");
		_lresult = execQuery(sqlStr.toString());
		if(_lresult)
		{
			Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0L, sqlStr.toString());
		}
		else
		{
			Constants.jmsfailedqrylogger.error("CustomerTableHandler :delete :failed in client table :Qry "+sqlStr.toString());
		}
		return _lresult;
	}

	public ArrayList getObj(long objID) {

		ArrayList POSTransactionList = new ArrayList();
		StringBuffer sqlStr = new StringBuffer("SELECT TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,commission from postransactions where TransactionNumber = "+objID);
		POSTransactionList = getData(sqlStr.toString());
		return POSTransactionList;
	}

	public ArrayList getAllObjects() {
		ArrayList POSTransactionList = null;

		return POSTransactionList;
	}
	public ArrayList getAllPOSTransactionObjects() {
		ArrayList POSTransactionList = null;
		return POSTransactionList;
	}
	public long getIDfromName(String Name) {
		long minmax=0;

		return minmax;
	}

	public POSTransaction get(POSTransaction POSTransactionObj) {
		ArrayList POSTransactionList = null;
		StringBuffer sqlStr = new StringBuffer("SELECT TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,commission from postransactions");
		POSTransactionList = getData(sqlStr.toString());
		String[] POSTransactionArray = null;

		if(POSTransactionList != null)
		{
			POSTransactionArray = (String[])POSTransactionList.get(0);
			POSTransactionObj = createObject(POSTransactionArray,POSTransactionObj);
		}

		POSTransactionObj = createObject(POSTransactionArray,POSTransactionObj);
		return POSTransactionObj;
	}

	public POSTransaction getPrepaidPosTransaction(String transactionNumber) {
		ArrayList POSTransactionList = null;
		POSTransaction POSTransactionObj = new POSTransaction();
		String escapedTransactionNumber = transactionNumber == null ? "" : transactionNumber.replace("'", "''");
		StringBuffer sqlStr = new StringBuffer("SELECT TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,commission from postransactions where ExchangeTransaction='"+escapedTransactionNumber+"'");
		POSTransactionList = getData(sqlStr.toString());
		String[] POSTransactionArray = null;

		if(POSTransactionList != null && POSTransactionList.size() > 0)
		{
			POSTransactionArray = (String[])POSTransactionList.get(0);
			POSTransactionObj = createObject(POSTransactionArray,POSTransactionObj);
		}
		return POSTransactionObj;
	}

	POSTransaction createObject(String[] POSTransactionArray,POSTransaction POSTransactionObj)
	{
		POSTransactionObj.setTransactionID(Integer.parseInt(POSTransactionArray[0]));
		POSTransactionObj.setTransactionNumber(POSTransactionArray[1]);
		POSTransactionObj.setTransactionType(Integer.parseInt(POSTransactionArray[2]));
		POSTransactionObj.setDate(POSTransactionArray[3]);
		POSTransactionObj.setRemarks(POSTransactionArray[4]);
		POSTransactionObj.setCustomerID(POSTransactionArray[5]);
		POSTransactionObj.setPOSID(Integer.parseInt(POSTransactionArray[6]));
		POSTransactionObj.setEmployeeID(Integer.parseInt(POSTransactionArray[7]));
		POSTransactionObj.setPayModeID(Integer.parseInt(POSTransactionArray[8]));
		if(POSTransactionArray[9]==null)
		{
			POSTransactionObj.setTaxID("");
		}
		else{
			POSTransactionObj.setTaxID(POSTransactionArray[9]);
		}
		POSTransactionObj.setTotalTax(Double.parseDouble(POSTransactionArray[10]));
		POSTransactionObj.setTotalDiscount(Double.parseDouble(POSTransactionArray[11]));
		POSTransactionObj.setTotalAmount(Double.parseDouble(POSTransactionArray[12]));
		POSTransactionObj.setAmountPaid(Double.parseDouble(POSTransactionArray[13]));
		POSTransactionObj.setReferenceDocumentNumber(POSTransactionArray[14]);
		POSTransactionObj.setRoyalty(Double.parseDouble(POSTransactionArray[15]));
		POSTransactionObj.setTaxExempt(POSTransactionArray[16].equals("1"));
		if(POSTransactionArray[17]==null)
		{
			POSTransactionObj.setDiscountReasonID("");
		}
		else{
			POSTransactionObj.setDiscountReasonID(POSTransactionArray[17]);
		}

		POSTransactionObj.setDiscountAmount(Double.parseDouble(POSTransactionArray[18]));
		POSTransactionObj.setCommission(Double.parseDouble(POSTransactionArray[19]));

		return POSTransactionObj;

	}

	private static String escapeSql(Object value) {
		if (value == null) {
			return null;
		}
		return value.toString().replace("\\", "\\\\").replace("'", "''");
	}

}
