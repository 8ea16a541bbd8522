package com.obvenia.pos.databasehandler;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.ui.transactions.action.SaveSaleTransaction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class POSTransactionsTableHandler extends TableHandler
{
  POSTransaction objPOSTransaction = null;
  private boolean finalSave = true;
  
  String transNum = null;

  public boolean add(POSTransaction objPOSTransaction)
  {
    this.objPOSTransaction = objPOSTransaction;
    String lastTransactionBeforeRefund = null;
    boolean _lresult = false;
    if (JFramePrepay.isFullPay) {
      lastTransactionBeforeRefund = JFramePrepay.prepaid.getPrepaidTransNumber();
      PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
      ArrayList arrayList = prepaidTableHandler.getPrepaidByTransaction(objPOSTransaction.getExchTrasactionno());
      if (arrayList != null) {
        String[] prepaidTrans = (String[])((String[])arrayList.get(0));
        objPOSTransaction.setTransactionType(9);
      }
    }
    
    if (!JFramePrepay.isPrepay) {
      objPOSTransaction = updateTxnObj(objPOSTransaction);
    }
    
    StringBuffer sqlStr = new StringBuffer("Insert into postransactions(TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,commission,RefundReasonID,Comments,Savings,ExchangeTransaction) values('");
    long unixTime = getUnixTimeStamp("");
    String date = getUnixTimeStampDt(unixTime);
    int key = genKeyValue("postransactions", "TransactionID", "TransactionType=" + objPOSTransaction.getTransactionType() + " and " + "POSID" + "=" + objPOSTransaction.getPOSID() + " and " + "from_unixtime('" + unixTime + "'" + "," + "'%Y') = from_unixtime(date" + "," + "'%Y')");
    String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + objPOSTransaction.getTransactionType() + "/" + objPOSTransaction.getPOSID() + "/" + key;
    this.transNum = transNum;

    File brcodeDirectory = new File("res/barcode");
    brcodeDirectory.mkdir();
    File[] aarFile = brcodeDirectory.listFiles();
    for (int j = 0; j < aarFile.length; j++) {
      aarFile[j].delete();
    }
    String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
    Constants.BarcodeFilePath = strFilePath;

    Thread printThread = new Thread(new Runnable()
    {
      public void run() {
        POSTransactionsTableHandler.this.generateTransactionsBarcode();
      }
    });
    printThread.setPriority(10);
    printThread.start();

    objPOSTransaction.setTransactionNumber(transNum);
    JFrameDwollaPayment.transNumber = transNum;
    objPOSTransaction.setTransactionID(key);
    
    sqlStr.append(objPOSTransaction.getTransactionID() + "','")
      .append(objPOSTransaction.getTransactionNumber() + "','")
      .append(objPOSTransaction.getTransactionType() + "',")
      .append(unixTime + ",'")
      .append(escapeSqlLiteral(objPOSTransaction.getRemarks()) + "',");
    if ((objPOSTransaction.getCustomerID() == null) || (objPOSTransaction.getCustomerID().toString().trim().equals(""))) {
      sqlStr.append("null,'");
    } else {
      sqlStr.append("'" + escapeSqlLiteral(objPOSTransaction.getCustomerID()) + "','");
    }
    sqlStr.append(objPOSTransaction.getPOSID() + "','")
      .append(objPOSTransaction.getEmployeeID() + "','")
      .append(objPOSTransaction.getPayModeID() + "',");
    if (objPOSTransaction.getTaxID().toString().trim().equals("")) {
      sqlStr.append("null,'");
    } else {
      sqlStr.append(objPOSTransaction.getTaxID() + ",'");
    }
    if (!objPOSTransaction.getTaxExempt()) {
      if (JLayAway.prepaid != null) {
        sqlStr.append("0.0','");
      } else {
        sqlStr.append(objPOSTransaction.getTotalTax() + "','");
      }
    } else {
      sqlStr.append("0.0' ,'");
    }
    sqlStr.append(objPOSTransaction.getTotalDiscount() + "','")
      .append(objPOSTransaction.getTotalAmount() + "','")
      .append(objPOSTransaction.getAmountPaid() + "','")
      .append(escapeSqlLiteral(objPOSTransaction.getReferenceDocumentNumber()) + "','")
      .append(objPOSTransaction.getRoyalty() + "',")
      .append(objPOSTransaction.getTaxExempt() + ",");
    if (objPOSTransaction.getDiscountReasonID().toString().trim().equals("")) {
      sqlStr.append("null,'");
    } else {
      sqlStr.append(objPOSTransaction.getDiscountReasonID() + ",'");
    }
    sqlStr.append(objPOSTransaction.getDiscountAmount() + "','")
      .append(objPOSTransaction.getCommission() + "',");
    if (objPOSTransaction.getRefundReasons() == 0) {
      sqlStr.append(null + ",");
    } else {
      sqlStr.append(objPOSTransaction.getRefundReasons() + ",");
    }
    if ((objPOSTransaction.getComment() == null) || (objPOSTransaction.getComment().trim().length() <= 0)) {
      sqlStr.append(null + ",");
    } else {
      sqlStr.append("'" + escapeSqlLiteral(objPOSTransaction.getComment()) + "',");
    }
    sqlStr.append(objPOSTransaction.getTotalSaving() + ",");
    if ((objPOSTransaction.getExchTrasactionno() != null) && (objPOSTransaction.getExchTrasactionno().trim().length() > 0)) {
      sqlStr.append("'")
        .append(escapeSqlLiteral(objPOSTransaction.getExchTrasactionno()))
        .append("' )");
    } else {
      sqlStr.append(null + ")");
    }
    getLogger().info("From POSTransaction Table handler query " + sqlStr.toString());

    _lresult = execQuery(sqlStr.toString());
    
    if (_lresult) {
      Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
      objPOSTransaction.setQuery(sqlStr.toString());
      POSTransactionsPackageItemDetailsTableHandler tableHandlerPOSPItemsObj = new POSTransactionsPackageItemDetailsTableHandler();
      POSTransactionsPackageItemDetails objPOSTPItems = null;
      int transactionPackageItemsSize = objPOSTransaction.getTransactionPackageItems().size();
      for (int i = 0; i < transactionPackageItemsSize; i++) {
        objPOSTPItems = (POSTransactionsPackageItemDetails)objPOSTransaction.getTransactionPackageItems().get(i);
        objPOSTPItems.setTransactionNumber(objPOSTransaction.getTransactionNumber());
        _lresult = tableHandlerPOSPItemsObj.add(objPOSTPItems);
      }
      POSTransactionsItemDetailsTableHandler tableHandlerPOSItemsObj = new POSTransactionsItemDetailsTableHandler();
      POSTransactionsItemDetails objPOSTItems = null;
      int transactionItemsSize = objPOSTransaction.getTransactionItems().size();
      System.out.println("JLayAway isPrepaid : "+JLayAway.isPrepaid);
      if ((JLayAway.isPrepaid) && (this.finalSave)) {
        JLayAway.isPrepaid = false;
        Prepaid prepaid = SaveSaleTransaction.prepaid;
        POSTransactionsItemDetails pOSTransactionsItemDetails = new POSTransactionsItemDetails();
        pOSTransactionsItemDetails.setItemSrl(1);
        pOSTransactionsItemDetails.setQuantity(1.0D);
        pOSTransactionsItemDetails.setRate(prepaid.getLayAwayFees());
        pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
        pOSTransactionsItemDetails.setTaxRate1(0.0D);
        pOSTransactionsItemDetails.setTaxRate2(0.0D);
        pOSTransactionsItemDetails.setItemID("FEEID");
        pOSTransactionsItemDetails.setCoupanDiscount(0.0D);
        pOSTransactionsItemDetails.setCoupanID("0");
        pOSTransactionsItemDetails.setDiscount(0.0D);
        pOSTransactionsItemDetails.setItemtotal(prepaid.getLayAwayFees());
        pOSTransactionsItemDetails.setManipulatedRate("0");
        pOSTransactionsItemDetails.setDiscountID("0");
        pOSTransactionsItemDetails.setTaxID("0");
        _lresult = tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails, objPOSTransaction.getTransactionType() + "", date);
        pOSTransactionsItemDetails = new POSTransactionsItemDetails();
        pOSTransactionsItemDetails.setItemSrl(2);
        pOSTransactionsItemDetails.setQuantity(1.0D);
        pOSTransactionsItemDetails.setRate(prepaid.getDeposit() - prepaid.getLayAwayFees());
        pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
        pOSTransactionsItemDetails.setTaxRate1(0.0D);
        pOSTransactionsItemDetails.setTaxRate2(0.0D);
        pOSTransactionsItemDetails.setItemID("LAYAWAYID");
        pOSTransactionsItemDetails.setCoupanDiscount(0.0D);
        pOSTransactionsItemDetails.setCoupanID("0");
        pOSTransactionsItemDetails.setDiscount(0.0D);
        pOSTransactionsItemDetails.setManipulatedRate("0");
        pOSTransactionsItemDetails.setDiscountID("0");
        pOSTransactionsItemDetails.setTaxID("0");
        pOSTransactionsItemDetails.setItemtotal(prepaid.getDeposit() - prepaid.getLayAwayFees());

        _lresult = tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails, objPOSTransaction.getTransactionType() + "", date);
        if (_lresult) {
          CustomerTableHandler customerTableHandler = new CustomerTableHandler();
          customerTableHandler.saveCustomerInLayawayGroup(SaveSaleTransaction.prepaid);
        }
      } else if (JFramePrepay.isCancelPay) {
        if (JFramePrepay.isCancelPayWithCancelFee) {
          JFramePrepay.isCancelPay = false;
          JFramePrepay.isCancelPayWithCancelFee = false;
          Prepaid prepaid = JFramePrepay.prepaid;
          Double cancelationFees = Double.parseDouble(prepaid.getCancelFee());
          POSTransactionsItemDetails pOSTransactionsItemDetails = null;
          if (cancelationFees.doubleValue() > 0.0D) {
            pOSTransactionsItemDetails = new POSTransactionsItemDetails();
            pOSTransactionsItemDetails.setItemSrl(1);
            pOSTransactionsItemDetails.setQuantity(1.0D);
            pOSTransactionsItemDetails.setRate(cancelationFees.doubleValue());
            pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
            pOSTransactionsItemDetails.setTaxRate1(0.0D);
            pOSTransactionsItemDetails.setTaxRate2(0.0D);
            pOSTransactionsItemDetails.setItemID("FEEID");
            pOSTransactionsItemDetails.setCoupanDiscount(0.0D);
            pOSTransactionsItemDetails.setCoupanID("0");
            pOSTransactionsItemDetails.setDiscount(0.0D);
            pOSTransactionsItemDetails.setItemtotal(cancelationFees.doubleValue());
            pOSTransactionsItemDetails.setManipulatedRate("0");
            pOSTransactionsItemDetails.setDiscountID("0");
            pOSTransactionsItemDetails.setTaxID("0");
            _lresult = tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails, objPOSTransaction.getTransactionType() + "", date);
          }
        } else if (JFramePrepay.isWaiveOffCancelFee) {
          JFramePrepay.isCancelPay = false;
          JFramePrepay.isCancelPayWithCancelFee = false;
          JFramePrepay.isWaiveOffCancelFee = false;
          Prepaid prepaid = JFramePrepay.prepaid;
          POSTransactionsItemDetails pOSTransactionsItemDetails = null;

          pOSTransactionsItemDetails = new POSTransactionsItemDetails();
          pOSTransactionsItemDetails.setItemSrl(1);
          pOSTransactionsItemDetails.setQuantity(1.0D);
          pOSTransactionsItemDetails.setRate(Double.parseDouble(prepaid.getCancelFee()));
          pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
          pOSTransactionsItemDetails.setTaxRate1(0.0D);
          pOSTransactionsItemDetails.setTaxRate2(0.0D);
          pOSTransactionsItemDetails.setItemID("FEEID");
          pOSTransactionsItemDetails.setCoupanDiscount(0.0D);
          pOSTransactionsItemDetails.setCoupanID("0");
          pOSTransactionsItemDetails.setDiscount(0.0D);
          pOSTransactionsItemDetails.setManipulatedRate("0");
          pOSTransactionsItemDetails.setDiscountID("0");
          pOSTransactionsItemDetails.setTaxID("0");
          pOSTransactionsItemDetails.setItemtotal(Double.parseDouble(prepaid.getCancelFee()));

          _lresult = tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails, objPOSTransaction.getTransactionType() + "", date);
        } else {
          JFramePrepay.isCancelPay = false;
          JFramePrepay.isCancelPayWithCancelFee = false;
          Prepaid prepaid = JFramePrepay.prepaid;
          Double cancelationFees = Double.valueOf(Double.parseDouble(prepaid.getCancelFee()));
          POSTransactionsItemDetails pOSTransactionsItemDetails = null;

          pOSTransactionsItemDetails = new POSTransactionsItemDetails();
          pOSTransactionsItemDetails.setItemSrl(1);
          pOSTransactionsItemDetails.setQuantity(1.0D);
          pOSTransactionsItemDetails.setRate(prepaid.getRefundCancellationLayaway());
          pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
          pOSTransactionsItemDetails.setTaxRate1(0.0D);
          pOSTransactionsItemDetails.setTaxRate2(0.0D);
          pOSTransactionsItemDetails.setItemID("LAYAWAYID");
          pOSTransactionsItemDetails.setCoupanDiscount(0.0D);
          pOSTransactionsItemDetails.setCoupanID("0");
          pOSTransactionsItemDetails.setDiscount(0.0D);
          pOSTransactionsItemDetails.setManipulatedRate("0");
          pOSTransactionsItemDetails.setDiscountID("0");
          pOSTransactionsItemDetails.setTaxID("0");
          pOSTransactionsItemDetails.setItemtotal(prepaid.getRefundCancellationLayaway());

          _lresult = tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails, objPOSTransaction.getTransactionType() + "", date);
        }
      }
      else if ((JFramePrepay.isPrepay) && (this.finalSave)) {
        POSTransactionsItemDetails pOSTransactionsItemDetails = new POSTransactionsItemDetails();
        pOSTransactionsItemDetails.setItemSrl(2);
        pOSTransactionsItemDetails.setQuantity(1.0D);
        pOSTransactionsItemDetails.setRate(JFramePrepay.prepaid.getTotalAmount());
        pOSTransactionsItemDetails.setTransactionNumber(objPOSTransaction.getTransactionNumber());
        pOSTransactionsItemDetails.setTaxRate1(0.0D);
        pOSTransactionsItemDetails.setTaxRate2(0.0D);
        pOSTransactionsItemDetails.setItemID("LAYAWAYID");
        pOSTransactionsItemDetails.setCoupanDiscount(0.0D);
        pOSTransactionsItemDetails.setCoupanID("0");
        pOSTransactionsItemDetails.setDiscount(0.0D);
        pOSTransactionsItemDetails.setManipulatedRate("0");
        pOSTransactionsItemDetails.setDiscountID("0");
        pOSTransactionsItemDetails.setTaxID("0");
        pOSTransactionsItemDetails.setItemtotal(JFramePrepay.prepaid.getTotalAmount());
        _lresult = tableHandlerPOSItemsObj.add(pOSTransactionsItemDetails, objPOSTransaction.getTransactionType() + "", date);
      } else {
        for (int i = 0; i < transactionItemsSize; i++) {
          objPOSTItems = (POSTransactionsItemDetails)objPOSTransaction.getTransactionItems().get(i);          
          objPOSTItems.setTransactionNumber(objPOSTransaction.getTransactionNumber());
          _lresult = tableHandlerPOSItemsObj.add(objPOSTItems, objPOSTransaction.getTransactionType() + "", date);
        }
      }
      JFrameExchangeSale.serialPromptList = null;
      if (_lresult) {
        int transactionSplittenderItemsSize = objPOSTransaction.getTransactionSplitTenderItems().size();
        POSTransactionsSplitTenderDetailsTableHandler tableHandlerPOSSplitTenderObj = new POSTransactionsSplitTenderDetailsTableHandler();
        POSTransactionsSplitTenderDetails objPOSSplitTender = null;
        for (int i = 0; i < transactionSplittenderItemsSize; i++) {
          new BulkDBOperationsTableHandler();
          new BulkDBOperations();
          objPOSSplitTender = (POSTransactionsSplitTenderDetails)objPOSTransaction.getTransactionSplitTenderItems().get(i);
          objPOSSplitTender.setTransactionNumber(objPOSTransaction.getTransactionNumber());
          _lresult = tableHandlerPOSSplitTenderObj.add(objPOSSplitTender);
        }
      }
      
      BulkDBOperationsTableHandler bulkDBOpertionsTableHandler = new BulkDBOperationsTableHandler();
      BulkDBOperations bulkDBOperations = new BulkDBOperations();
    } else {
      Constants.jmsfailedqrylogger.error("POSTransactionsTableHandler :add :failed in client table :Qry " + sqlStr.toString());
    }
    
    if (!_lresult) {
      deleteReferenceNumber(objPOSTransaction.getTransactionNumber());
    }
    else
    {
      String lTraNo = objPOSTransaction.getTransactionNumber();
      ArrayList lPOsTra = objPOSTransaction.getTransactionItems();
      boolean normalSale = true;
      String lStoreType = storeType(objPOSTransaction.getPOSID());
      if ((lStoreType != null) && (lStoreType.trim().length() > 0))
      {
        Hashtable ht = new Hashtable();
        if (objPOSTransaction.getTransactionType() == 2) {
          normalSale = false;
        }
        if (lStoreType.equalsIgnoreCase("S"))
        {
          POSTransactionsItemDetails TempPosTra = null;
          double itemsQty = 0.0D;
          ht.put("RegisterID", UserManagement.getInstance().getRegisterID());
          ht.put("UserName", UserManagement.getInstance().getCurrentUser());
          ht.put("UserID", UserManagement.getInstance().getCurrentUserID());
          for (int count = 0; count < lPOsTra.size(); count++) {
            TempPosTra = (POSTransactionsItemDetails)lPOsTra.get(count);
            String ItemId = TempPosTra.getItemID();
            itemsQty = TempPosTra.getQuantity();
            if (!normalSale) {
              itemsQty = 0.0D - itemsQty;
            }
            ht.put(ItemId, String.valueOf(itemsQty));
          }
          boolean lCheckFlag = Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "paynetSponsoraStore", "hashtable", 1, 0L, ht);
          if (lCheckFlag) {
            getLogger().debug("Sponsors items detail send ");
          } else
            getLogger().debug("Sponsors items detail not send ");
        }
        else {
          getLogger().debug("Store is not a sponsors store");
        }
      }
    }
    if ((_lresult) && (JFramePrepay.isFullPay)) {
      JFramePrepay.prepaid.setFinalPrint(true);
      JFramePrepay.prepaid.setLastBeforeFinalTransNo(objPOSTransaction.getTransactionNumber());
      boolean result = saveActualSaleForPrepay(lastTransactionBeforeRefund, objPOSTransaction);
      if (result) {
        PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
        boolean isUpdate = prepaidTableHandler.updatePrepaidTransaction(JFramePrepay.prepaid.getPrepaidTransNumber(), "CLOSE");
        if (isUpdate) {
          return true;
        }
        return false;
      }
      this.finalSave = true;
    }
    JFramePrepay.isFullPay = false;
    return _lresult;
  }

  private static String escapeSqlLiteral(Object value)
  {
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
  }
}
