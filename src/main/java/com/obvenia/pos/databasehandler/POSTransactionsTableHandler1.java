package com.obvenia.pos.databasehandler;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.Hashtable;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.List;


/*
 * Query and persistence logic for POS transactions: reading lists, adding,
 * updating and deleting transaction rows, and notifying the store side.
 *
 * Builds the plain-text customer receipt for one transaction. Lines end in "\r\n" and columns are
 * padded with the Miscellaneous RPAD/LPAD helpers.
 *
 * Builds the plain-text receipt for one transaction from the central PosTables data source, laying
 * out columns with Miscellaneous left and right padding.
 *
 * Builds the plain-text receipt for one transaction out of several queries against the central
 * PosTables handle, and sends it to the debug log as well as returning it.
 *
 * Builds the plain-text customer receipt for one POS transaction from the central PosTables data.
 * Lines are padded to fixed widths and joined with CRLF.
 *
 * Builds plain-text receipts for completed POS transactions. Lines are padded for a 48-column
 * layout and separated with CRLF.
 */
public class POSTransactionsTableHandler1 extends TableHandler {

    private static POSTransactionsTableHandler1 tableHandlerObj;
    /**
     * This prefix is shared by every amount on the receipt and by the price column heading.
     * Currency symbol placed in front of every printed amount. It is shared across all instances.
     */
    private static String currency = "$";
    private String strCreditCardHolderName = "";
    rounding df = new rounding();
    String PosPrinterPort = "";
    /**
     * This count is passed to the comment formatter as it stands; nothing in this class changes it
     * from 0.
     */
    int totalItemSoldInTrans = 0;

    public static POSTransactionsTableHandler1 getInstance() {
        if (tableHandlerObj == null) {
            tableHandlerObj = new POSTransactionsTableHandler1();
        }
        return tableHandlerObj;
    }

    public ArrayList getPosTransaction(int intTransactionType) {
        ArrayList PosTransactionList = new ArrayList();
        StringBuffer sqlStr = new StringBuffer();
        if (intTransactionType == 3) {
            sqlStr = new StringBuffer();
            sqlStr.append("select tmp.txnnum, tmp.dt, tmp.amt, tmp.fname, tmp.lname, tmp.paymde from ( ");
            sqlStr.append("(select transactionnumber txnnum,from_unixtime(date,'%m/%d/%y') dt,totalamount amt,FirstName fname,LastName lname, paymodeId paymde,p.date datecol from postransactions p left join customer c on c.customernumber = p.customerid where transactiontype in (1) and p.exchangetransaction is null) ");
            sqlStr.append("union all ");
            sqlStr.append("(select pe.transactionnumber txnnum,from_unixtime(pe.date,'%m/%d/%y') dt,round(sum(if(p.transactiontype=1,totalamount,(-1)*totalamount)),2) amt,c.FirstName fname,c.LastName lname, p.paymodeId paymde,pe.date datecol from postransactions p left join customer c on c.customernumber = p.customerid, postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction group by p.exchangetransaction) ");
            sqlStr.append(") tmp order by tmp.datecol desc");
            PosTransactionList = getData(sqlStr.toString());
        } else {
            sqlStr = new StringBuffer();
            sqlStr.append("select tmp.txnnum, tmp.dt, tmp.amt, tmp.fname, tmp.lname, tmp.paymde from ( ");
            sqlStr.append("(select transactionnumber txnnum,from_unixtime(date,'%m/%d/%y') dt,totalamount amt,FirstName fname,LastName lname, paymodeId paymde,p.date datecol from postransactions p left join customer c on c.customernumber = p.customerid where transactiontype in (1,2) and p.exchangetransaction is null) ");
            sqlStr.append("union all ");
            sqlStr.append("(select pe.transactionnumber txnnum,from_unixtime(pe.date,'%m/%d/%y') dt,round(sum(if(p.transactiontype=1,totalamount,(-1)*totalamount)),2) amt,c.FirstName fname,c.LastName lname, p.paymodeId paymde,pe.date datecol from postransactions p left join customer c on c.customernumber = p.customerid, postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction group by p.exchangetransaction) ");
            sqlStr.append(") tmp order by tmp.datecol desc");
            PosTransactionList = getData(sqlStr.toString());
        }
        return PosTransactionList;
    }

    public ArrayList getPosLastTransaction(int intTransactionType) {
        ArrayList PosTransactionList = new ArrayList();
        StringBuffer sqlStr = new StringBuffer();
        sqlStr = new StringBuffer("select ifnull(p.ExchangeTransaction, p.transactionnumber), from_unixtime(date,'%m/%d/%y'),totalamount,FirstName,LastName, paymodeId, if(p.ExchangeTransaction is null, p.transactiontype,'3') txntype from postransactions p left join customer c on c.customernumber = p.customerid order by p.date desc limit 1");
        PosTransactionList = getData(sqlStr.toString());
        return PosTransactionList;
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        return false;
    }

    public boolean add(POSTransaction objPOSTransaction) {
        boolean _lresult = false;
        objPOSTransaction = updateTxnObj(objPOSTransaction);

        StringBuffer sqlStr = new StringBuffer("Insert into postransactions(TransactionID,TransactionNumber,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID," + "TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,TaxExempt,DiscountReasonID,DiscountAmount,commission," + "RefundReasonID,Comments,Savings,ExchangeTransaction" + ") values" + "('");

        long unixTime = getUnixTimeStamp("");
        int key = genKeyValue("postransactions", "TransactionID", "TransactionType=" + objPOSTransaction.getTransactionType() + " and POSID=" + objPOSTransaction.getPOSID() + " and from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");
        String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + objPOSTransaction.getTransactionType() + "/" + objPOSTransaction.getPOSID() + "/" + key;
        objPOSTransaction.setTransactionNumber(transNum);
        objPOSTransaction.setTransactionID(key);
        sqlStr.append(objPOSTransaction.getTransactionID() + "','");
        sqlStr.append(objPOSTransaction.getTransactionNumber() + "','");
        sqlStr.append(objPOSTransaction.getTransactionType() + "',");
        sqlStr.append(unixTime + ",'");
        sqlStr.append(sqlText(objPOSTransaction.getRemarks()) + "',");
        if (objPOSTransaction.getCustomerID().toString().trim().equals("")) {
            sqlStr.append("null,'");
        } else {
            sqlStr.append("'" + sqlText(objPOSTransaction.getCustomerID()) + "','");
        }

        sqlStr.append(objPOSTransaction.getPOSID() + "','");
        sqlStr.append(objPOSTransaction.getEmployeeID() + "','");
        sqlStr.append(objPOSTransaction.getPayModeID() + "',");
        if (objPOSTransaction.getTaxID().toString().trim().equals("")) {
            sqlStr.append("null,'");
        } else {
            sqlStr.append(objPOSTransaction.getTaxID() + ",'");
        }
        sqlStr.append(objPOSTransaction.getTotalTax() + "','");
        sqlStr.append(objPOSTransaction.getTotalDiscount() + "','");
        sqlStr.append(objPOSTransaction.getTotalAmount() + "','");
        sqlStr.append(objPOSTransaction.getAmountPaid() + "','");
        sqlStr.append(sqlText(objPOSTransaction.getReferenceDocumentNumber()) + "','");
        sqlStr.append(objPOSTransaction.getRoyalty() + "',");
        sqlStr.append(objPOSTransaction.getTaxExempt() + ",");
        if (objPOSTransaction.getDiscountReasonID().toString().trim().equals("")) {
            sqlStr.append("null,'");
        } else {
            sqlStr.append(objPOSTransaction.getDiscountReasonID() + ",'");
        }
        sqlStr.append(objPOSTransaction.getDiscountAmount() + "','");
        sqlStr.append(objPOSTransaction.getCommission() + "',");
        if (objPOSTransaction.getRefundReasons() == 0) {
            sqlStr.append(null + ",");
        } else {
            sqlStr.append(objPOSTransaction.getRefundReasons() + ",");
        }
        if (objPOSTransaction.getComment() != null && objPOSTransaction.getComment().trim().length() > 0) {
            // free-text comment: quotes and backslashes are escaped so they stay inside the SQL literal
            sqlStr.append("'" + sqlText(objPOSTransaction.getComment()) + "',");
        } else {
            sqlStr.append(null + ",");
        }
        sqlStr.append(objPOSTransaction.getTotalSaving() + ",");
        if (objPOSTransaction.getExchTrasactionno() != null && objPOSTransaction.getExchTrasactionno().trim().length() > 0) {
            sqlStr.append("'");
            sqlStr.append(sqlText(objPOSTransaction.getExchTrasactionno()));
            sqlStr.append("' )");
        } else {
            sqlStr.append(null + ")");
        }
        getLogger().info("From POSTransaction Table handler query " + sqlStr.toString());
        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
            objPOSTransaction.setQuery(sqlStr.toString());

            // package item details
            POSTransactionsPackageItemDetailsTableHandler tableHandlerPOSPItemsObj = new POSTransactionsPackageItemDetailsTableHandler();
            POSTransactionsPackageItemDetails objPOSTPItems = null;
            int transactionPackageItemsSize = objPOSTransaction.getTransactionPackageItems().size();

            for (int i = 0; i < transactionPackageItemsSize; i++) {
                objPOSTPItems = (POSTransactionsPackageItemDetails) objPOSTransaction.getTransactionPackageItems().get(i);
                objPOSTPItems.setTransactionNumber(objPOSTransaction.getTransactionNumber());
                _lresult = tableHandlerPOSPItemsObj.add(objPOSTPItems);
            }

            POSTransactionsItemDetailsTableHandler tableHandlerPOSItemsObj = new POSTransactionsItemDetailsTableHandler();

            POSTransactionsItemDetails objPOSTItems = null;
            int transactionItemsSize = objPOSTransaction.getTransactionItems().size();

            for (int i = 0; i < transactionItemsSize; i++) {
                objPOSTItems = (POSTransactionsItemDetails) objPOSTransaction.getTransactionItems().get(i);
                objPOSTItems.setTransactionNumber(objPOSTransaction.getTransactionNumber());
                _lresult = tableHandlerPOSItemsObj.add(objPOSTItems, objPOSTransaction.getTransactionType() + "", unixTime + "");
            }
            if (_lresult) {
                int transactionSplittenderItemsSize = objPOSTransaction.getTransactionSplitTenderItems().size();
                POSTransactionsSplitTenderDetailsTableHandler tableHandlerPOSSplitTenderObj = new POSTransactionsSplitTenderDetailsTableHandler();
                POSTransactionsSplitTenderDetails objPOSSplitTender = null;
                for (int i = 0; i < transactionSplittenderItemsSize; i++) {
                    new BulkDBOperationsTableHandler();
                    new BulkDBOperations();
                    objPOSSplitTender = (POSTransactionsSplitTenderDetails) objPOSTransaction.getTransactionSplitTenderItems().get(i);
                    objPOSSplitTender.setTransactionNumber(objPOSTransaction.getTransactionNumber());
                    _lresult = tableHandlerPOSSplitTenderObj.add(objPOSSplitTender);
                }

            }
            new BulkDBOperationsTableHandler();
            new BulkDBOperations();
        } else {
            Constants.jmsfailedqrylogger.error("POSTransactionsTableHandler :add :failed in client table :" + "Qry " + sqlStr.toString());
        }

        if (!_lresult) {
            deleteReferenceNumber(objPOSTransaction.getTransactionNumber());
        } else {
            boolean normalSale;
            String lTTrcNumber = objPOSTransaction.getTransactionNumber();
            ArrayList lPOsTra = objPOSTransaction.getTransactionItems();
            String lStoreType = storeType(objPOSTransaction.getPOSID());

            if (lStoreType != null && lStoreType.trim().length() > 0) {

                Hashtable<String, String> ht = new Hashtable<String, String>();
                normalSale = true;
                if (objPOSTransaction.getTransactionType() == 2) {//return sale
                    normalSale = false;
                }
                if (lStoreType.equalsIgnoreCase("S")) {
                    POSTransactionsItemDetails TempPosTra = null;
                    String ItemId;
                    double itemsQty = 0d;

                    ht.put("RegisterID", UserManagement.getInstance().getRegisterID());
                    ht.put("UserName", UserManagement.getInstance().getCurrentUser());
                    ht.put("UserID", UserManagement.getInstance().getCurrentUserID());

                    for (int count = 0; count < lPOsTra.size(); count++) {
                        TempPosTra = (POSTransactionsItemDetails) lPOsTra.get(count);
                        ItemId = TempPosTra.getItemID();
                        itemsQty = TempPosTra.getQuantity();
                        if (!normalSale) {//return sale
                            itemsQty = 0 - itemsQty;
                        }
                        ht.put(ItemId, String.valueOf(itemsQty));
                    }

                    boolean lCheckFlag = Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "paynetSponsoraStore", "hashtable", 1, 0L, ht);
                    if (lCheckFlag) {
                        getLogger().info("Sponsors items detail send ");
                    } else {
                        Constants.logger.info("Sponsors items detail not send ");
                    }

                } else {
                    Constants.logger.info("Store is not a sponsors store");
                }
            }
        }
        return _lresult;
    }

    private static String sqlText(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    public String storeType(int pRegisterid) {
        String lStoreType = null;
        String[] lTempStoreTypes = null;
        String lStorreTypeQry = "select StoreType from store where storeid =(Select storeid from register where registerid =" + pRegisterid + ")";
        ArrayList lDataList = getData(lStorreTypeQry);
        if (lDataList != null && lDataList.size() > 0) {
            lTempStoreTypes = (String[]) lDataList.get(0);
            if (lTempStoreTypes != null && lTempStoreTypes.length > 0) {
                lStoreType = lTempStoreTypes[0];
                Constants.logger.info("Store Type found for store");
            } else {
                Constants.logger.info("Store Type is not found for storeid :");
            }
        }
        return lStoreType;
    }

    public boolean update(POSTransaction objPOSTransaction) {
        boolean _lresult = true;
        long unixTime = getUnixTimeStamp("");
        StringBuffer sqlStr = new StringBuffer("Update postransactions set").
                append(" TransactionID  ='").append(objPOSTransaction.getTransactionID()).append("', ").
                append(" TransactionNumber  ='").append(objPOSTransaction.getTransactionNumber()).append("', ").
                append(" TransactionType  ='").append(objPOSTransaction.getTransactionType()).append("', ").
                append(" Date  ='").append("unixTime(").append(objPOSTransaction.getDate()).append("', ").
                append(" Remarks  ='").append(sqlText(objPOSTransaction.getRemarks())).append("', ").
                append(" CustomerID  ='").append(sqlText(objPOSTransaction.getCustomerID())).append("', ").
                append(" POSID  ='").append(objPOSTransaction.getPOSID()).append("', ").
                append(" EmployeeID  ='").append(objPOSTransaction.getEmployeeID()).append("', ").
                append(" PayModeID  ='").append(objPOSTransaction.getPayModeID()).append("', ").
                append(" TaxID  ='").append(sqlText(objPOSTransaction.getTaxID())).append("', ").
                append(" TotalTax  ='").append(objPOSTransaction.getTotalTax()).append("', ").
                append(" TotalDiscount  ='").append(objPOSTransaction.getTotalDiscount()).append("', ").
                append(" TotalAmount  ='").append(objPOSTransaction.getTotalAmount()).append("', ").
                append(" AmountPaid  ='").append(objPOSTransaction.getAmountPaid()).append("', ").
                append(" ReferenceDocumentNumber  ='").append(sqlText(objPOSTransaction.getReferenceDocumentNumber())).append("', ").
                append(" Royalty  ='").append(objPOSTransaction.getRoyalty()).append("', ").
                append(" TaxExempt  ='").append(objPOSTransaction.getTaxExempt()).append("', ").
                append(" DiscountReasonID  ='").append(sqlText(objPOSTransaction.getDiscountReasonID())).append("', ").
                append(" DiscountAmount  ='").append(objPOSTransaction.getDiscountAmount()).append("', ").
                append(" commission  ='").append(objPOSTransaction.getCommission()).append("' ").
                append(" WHERE TransactionNumber = ").
                append(objPOSTransaction.getTransactionNumber());

        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
        } else {
            Constants.jmsfailedqrylogger.error("POSTransactionsTableHandler :update :failed in client table :" + "Qry " + sqlStr.toString());
        }
        return _lresult;
    }

    public boolean delete(POSTransaction objPOSTransaction) {
        boolean _lresult = true;

        StringBuffer sqlStr = new StringBuffer("Delete from postransactions ").
                append("WHERE TransactionNumber = '").
                append(objPOSTransaction.getTransactionNumber()).append("'");

        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, sqlStr.toString());
        } else {
            Constants.jmsfailedqrylogger.error("CustomerTableHandler :delete :failed in client table :" + "Qry " + sqlStr.toString());
        }
        return _lresult;
    }

    public ArrayList getObj(long objID) {
        ArrayList POSTransactionList = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT " +
                "TransactionID," +
                "TransactionNumber," +
                "TransactionType," +
                "date," +
                "remarks," +
                "customerID," +
                "POSID," +
                "EmployeeID," +
                "PayModeID," +
                "TaxID," +
                "TotalTax," +
                "TotalDiscount," +
                "TotalAmount," +
                "AmountPaid," +
                "ReferenceDocumentNumber," +
                "Royalty," +
                "TaxExempt," +
                "DiscountReasonID," +
                "DiscountAmount," +
                "commission" +
                " from postransactions where TransactionNumber = " + objID);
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
        long minmax = 0;
        return minmax;
    }

    public POSTransaction get(POSTransaction POSTransactionObj) {
        ArrayList POSTransactionList = null;
        StringBuffer sqlStr = new StringBuffer("SELECT " +
                "TransactionID," +
                "TransactionNumber," +
                "TransactionType," +
                "date," +
                "remarks," +
                "customerID," +
                "POSID," +
                "EmployeeID," +
                "PayModeID," +
                "TaxID," +
                "TotalTax," +
                "TotalDiscount," +
                "TotalAmount," +
                "AmountPaid," +
                "ReferenceDocumentNumber," +
                "Royalty," +
                "TaxExempt," +
                "DiscountReasonID," +
                "DiscountAmount," +
                "commission" +
                " from postransactions");
        POSTransactionList = getData(sqlStr.toString());
        String[] POSTransactionArray = null;
        if (POSTransactionList != null) {
            POSTransactionArray = (String[]) POSTransactionList.get(0);
            POSTransactionObj = createObject(POSTransactionArray, POSTransactionObj);
        }
        POSTransactionObj = createObject(POSTransactionArray, POSTransactionObj);

        return POSTransactionObj;
    }

    POSTransaction createObject(String[] POSTransactionArray, POSTransaction POSTransactionObj) {

        POSTransactionObj.setTransactionID(Integer.parseInt(POSTransactionArray[0]));
        POSTransactionObj.setTransactionNumber(POSTransactionArray[1]);
        POSTransactionObj.setTransactionType(Integer.parseInt(POSTransactionArray[2]));
        POSTransactionObj.setDate(POSTransactionArray[3]);
        POSTransactionObj.setRemarks(POSTransactionArray[4]);
        POSTransactionObj.setCustomerID(POSTransactionArray[5]);
        POSTransactionObj.setPOSID(Integer.parseInt(POSTransactionArray[6]));
        POSTransactionObj.setEmployeeID(Integer.parseInt(POSTransactionArray[7]));
        POSTransactionObj.setPayModeID(Integer.parseInt(POSTransactionArray[8]));
        if (POSTransactionArray[9] == null) {
            POSTransactionObj.setTaxID("");
        } else {
            POSTransactionObj.setTaxID(POSTransactionArray[9]);
        }
        POSTransactionObj.setTotalTax(Double.parseDouble(POSTransactionArray[10]));

        POSTransactionObj.setTotalDiscount(Double.parseDouble(POSTransactionArray[11]));
        POSTransactionObj.setTotalAmount(Double.parseDouble(POSTransactionArray[12]));
        POSTransactionObj.setAmountPaid(Double.parseDouble(POSTransactionArray[13]));
        POSTransactionObj.setReferenceDocumentNumber(POSTransactionArray[14]);
        POSTransactionObj.setRoyalty(Double.parseDouble(POSTransactionArray[15]));
        POSTransactionObj.setTaxExempt(POSTransactionArray[16].equals("1"));
        if (POSTransactionArray[17] == null) {
            POSTransactionObj.setDiscountReasonID("");
        } else {
            POSTransactionObj.setDiscountReasonID(POSTransactionArray[17]);
        }
        POSTransactionObj.setDiscountAmount(Double.parseDouble(POSTransactionArray[18]));
        POSTransactionObj.setCommission(Double.parseDouble(POSTransactionArray[19]));
        return POSTransactionObj;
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

  /**
   * Wraps a value as a SQL string literal. Backslashes are doubled because the queries use MySQL
   * functions (if, from_unixtime), and MySQL treats a backslash inside a literal as an escape.
   * Single quotes are doubled so they cannot end the literal. A null argument becomes the text
   * 'null', not SQL NULL.
   */
  private static String quoteLiteral(String value)
  {
    String text = String.valueOf(value);
    return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
  }

   /**
    * Returns the detail rows for one item on one transaction, or null when getData returns null.
    * Null DiscountID and TaxID come back as empty strings, so callers can read those columns
    * without a null check.
    */
   public ArrayList getRefundItemData (String TransactionNumber, String ItemID)
  {
     Constants.logger.info("POS Transactions TABLE Handler  ItemID :"+ItemID);
     ArrayList dataListArray = null;
    String strSql="select transactionnumber,ItemID,rate,quantity,if(DiscountID is null,'',DiscountID) DiscountID," +
    		"discount,if(TaxID is null,'',TaxID) TaxID,tax,itemsrl " +
    		"from postransactionsitemdetails where transactionnumber = "+quoteLiteral(TransactionNumber)+" and itemid = "+quoteLiteral(ItemID);

    getLogger().info("ITEM TABLE Handler Search QRY  :"+strSql);
    ArrayList  dataList = getData(strSql);
    if(dataList == null)
    { 
      return  dataListArray;
    }
    return dataList;
  }

  /**
   * Returns the header row of a transaction for refund processing, or null when getData returns
   * null.
   */
  public ArrayList getRefundData(String TransactionNumber) {
    Constants.logger.info("POS Transactions TABLE Handler  transaction Number :"+TransactionNumber);

    ArrayList dataListArray = null;
   String strSql = "select TransactionNumber,TaxExempt,DiscountAmount,TransactionID,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,DiscountReasonID,commission from postransactions where transactionnumber = "+quoteLiteral(TransactionNumber);

    getLogger().info("POS Transactions TABLE Search QRY  :"+strSql);
    ArrayList  dataList = getData(strSql);
    if(dataList == null)
    {
      return  dataListArray;
    }
    return dataList;
  }

  /**
   * Builds a transfer receipt and returns a list in this order: transaction number, date, venue,
   * source name, destination name, the item rows, and the receipt text.
   */
  public ArrayList getUsbReceiptStringForTransfer(String transNumber,String transType)
  {
    System.out.println("inside getUsbReceiptStringForTransfer");
    String description = "";
    String itemId = "";
    String supplier = "";
    String quantity = "";
    String price = "";
    String fromStore=null;
    String toStore =null;
    String toWarehouse=null;
    String fromWarehouse=null;
    float totalPrice = 0;
    float totalQty =0;
    ArrayList list = new ArrayList();

    Miscellaneous misc = null;
    misc = Miscellaneous.getInstance();
    String strQuery="";

   // Without a given type, derive it from the source and target of the transfer
   if ((transType == null) || (transType.length() == 0)) {
      String lQuery = "SELECT fromstore,fromwarehouseid,tostoreid,towarehouseid from inventorytransfer i where transactionnumber = " + quoteLiteral(transNumber);
      ArrayList infoList = getData(lQuery);
      if ((infoList != null) && (infoList.size() > 0)) {
        fromStore = ((String[])(String[])infoList.get(0))[0];
        fromWarehouse = ((String[])(String[])infoList.get(0))[1];
        toStore = ((String[])(String[])infoList.get(0))[2];
        toWarehouse = ((String[])(String[])infoList.get(0))[3];

        if ((fromStore != null) && (fromStore.length() > 0) && (toStore != null) && (toStore.length() > 0)) {
          transType = " Store-Store ";
        }
        if ((fromStore != null) && (fromStore.length() > 0) && (toWarehouse != null) && (toWarehouse.length() > 0)) {
          transType = " Store-Warehouse ";
        }
        if ((fromWarehouse != null) && (fromWarehouse.length() > 0) && (toWarehouse != null) && (toWarehouse.length() > 0)) {
          transType = " Warehouse-Warehouse ";
        }
        if ((fromWarehouse != null) && (fromWarehouse.length() > 0) && (toStore != null) && (toStore.length() > 0)) {
          transType = " Warehouse-Store ";
        }

      }

    }

    // "Store" and "Warehouse" are plain types a caller can pass in. Each selects a query like the
    // spaced variant with the same endpoints. If no type matches, the query is just the quoted
    // transaction number.
    if (transType.equalsIgnoreCase("Store")) {
      strQuery = "select s.Name,s1.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase("Warehouse")) {
      strQuery = "select s.Name,wh.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase(" Warehouse-Warehouse ")) {
      strQuery = "select wh.Name,wh1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,warehouse wh1,warehouse wh,venue v where it.FromWarehouseID=wh.WarehouseID and it.toWarehouseID=wh1.WarehouseID and v.VenueID=wh.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber = ";
    }
    if (transType.equalsIgnoreCase(" Warehouse-Store ")) {
      strQuery = "select wh.Name,s.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromWarehouseID=wh.WarehouseID and it.ToStoreID=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase(" Store-Warehouse ")) {
      strQuery = "select s.Name,wh.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase(" Store-Store ")) {
      strQuery = "select s.Name,s1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    strQuery = strQuery + quoteLiteral(transNumber);

    ArrayList dataList = getData(strQuery);

    // Price is rounded to 2 decimals in SQL as sellingPrice times quantity.
    strQuery = "SELECT it.ItemID,i.SupplierName,i.Name, it.Quantity,round((i.sellingPrice*it.Quantity),2) Price FROM inventoryitemdetails it,item i where i.itemID = it.itemID and it.TransactionNumber = ";
    strQuery = strQuery + quoteLiteral(transNumber);
    ArrayList ItemDetList = getData(strQuery);

    StringBuffer strRcptBuffer = new StringBuffer("");
    strRcptBuffer.append("\r\n");

    if ((InstallSetup.APP_MODE != null) && (InstallSetup.APP_MODE.equalsIgnoreCase("training"))) {
      strRcptBuffer.append("\r\n");
      strRcptBuffer.append("\t\tTraining Mode");
      strRcptBuffer.append("\r\n");
      strRcptBuffer.append("------------------------------------------------");
      strRcptBuffer.append("\r\n");
      strRcptBuffer.append("\r\n");
    }

    // The 11 spaces indent the title. The USB variant adds 5 more spaces and uses a single tab
    // before the number, instead of four, to fit that printer's layout.
    for (int i=0;i<11;i++)
    {
        strRcptBuffer.append(" ");
    }
    if(PosPrinterPort.equals("USB"))
    {
        strRcptBuffer.append("     Merchandise Transfer Receipt");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
         strRcptBuffer.append("Transaction Number");
        strRcptBuffer.append("\t");
         strRcptBuffer.append(transNumber);
        strRcptBuffer.append("\r\n");
    }
    else
    {
        strRcptBuffer.append("Merchandise Transfer Receipt");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Transaction Number");
        strRcptBuffer.append("\t\t\t\t");
        strRcptBuffer.append(transNumber);
        
        strRcptBuffer.append("\r\n");
    }

    
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("Date :");
    // The first header row holds, by column: 0 source name, 1 destination name, 2 venue, 3 date as
    // mm/dd/yyyy.
    strRcptBuffer.append(((String[])(String[])dataList.get(0))[3]);

    System.out.println("inside usb transfer 111");
    strRcptBuffer.append("Venue :" + ((String[])(String[])dataList.get(0))[2]);
    System.out.println("inside usb transfer 111222");
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("Event : _____");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("Transferred By : ");
    strRcptBuffer.append(((String[])(String[])dataList.get(0))[0]);

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Transferred To : ");
    strRcptBuffer.append(((String[])(String[])dataList.get(0))[1]);
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("\r\n");

   


    // The column widths are 16 for Item #, 17 for Description and 10 for Qty. The padding loops
    // below fill each column up to these widths.
    strRcptBuffer.append("Item #");

    for (int i=0;i<10;i++)
    {
        strRcptBuffer.append(" ");
    }
    strRcptBuffer.append("Description");
    for (int i=0;i<5;i++)
    {
        strRcptBuffer.append(" ");
    }
    strRcptBuffer.append("Qty");
    for (int i=0;i<9;i++)
    {
        strRcptBuffer.append(" ");
    }
   

    strRcptBuffer.append("\r\n");

    int lCount = 0;

    for (lCount = 0; lCount  < ItemDetList.size(); lCount++) {
      itemId = ((String[])(String[])ItemDetList.get(lCount))[0];
      supplier = ((String[])(String[])ItemDetList.get(lCount))[1];
      description = ((String[])(String[])ItemDetList.get(lCount))[2];
      quantity = ((String[])(String[])ItemDetList.get(lCount))[3];
      price = ((String[])(String[])ItemDetList.get(lCount))[4];

      // Both totals are floats parsed from the query text, so a non-numeric value throws
      // NumberFormatException.
      totalPrice += Float.parseFloat(price);
      totalQty += Float.parseFloat(quantity);
     
      strRcptBuffer.append(itemId);
            // An ID of 16 characters or more gets no padding, because the loop runs zero times,
            // and it pushes the next columns right.
            for (int i=0;i<(16-itemId.length());i++)
            {
                strRcptBuffer.append(" ");
            }

            if (supplier == null)
                supplier = "";
           
            // A description longer than 14 characters is cut to 13 characters plus "..", 15 in
            // all. For example, "Stainless Steel Mug" (19 characters) becomes "Stainless Ste.."
            // and gets 2 spaces of padding.
            if (description.length() > 14)
            {
                description = description.substring(0, 13);
                description = description + "..";
            }

            strRcptBuffer.append(description);
             for (int i=0;i<(17-description.length());i++)
             {
                strRcptBuffer.append(" ");
             }
            strRcptBuffer.append(quantity);
            for (int i=0;i<(10-quantity.length());i++)
            {
                 strRcptBuffer.append(" ");
            }
            strRcptBuffer.append("\r\n");
            description = "";
            itemId = "";
            supplier = "";
            quantity = "";
            price = "";
        }
    strRcptBuffer.append("TOTALS");
    for (int i=0;i<26;i++)
    {
        strRcptBuffer.append(" ");
    }
     // The float is appended in Java's default form, so 12 units print as "12.0".
     strRcptBuffer.append(totalQty);
     for (int i=0;i<(17-(String.valueOf(totalQty)).length());i++)
     {
        strRcptBuffer.append(" ");
    }
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Pulled By : ");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("__________________");

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Received By :");

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("__________________");

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Warehouse Staff");
    strRcptBuffer.append("\r\n\r\n");
  
    // The element order here is what readers of the returned list index by. Keep it in step with
    // the header columns above.
    list.add(transNumber);
    list.add(((String[])(String[])dataList.get(0))[3]);
    list.add(((String[])(String[])dataList.get(0))[2]);
    list.add(((String[])(String[])dataList.get(0))[0]);
    list.add(((String[])(String[])dataList.get(0))[1]);
    list.add(ItemDetList);
    list.add(strRcptBuffer.toString());
    return list;
  }

	/**
	 * Transaction type "2" is printed as a refund: a banner is added and most amounts get a "-"
	 * prefix. Type "1" alone gets the Total Savings line. pIsRePrint only adds the RE-PRINT
	 * banner. taxExemptCpy is not read here.
	 */
	public String getUsbReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint) {

		System.out.println("inside getUsbReceiptString POSTransactionsTableHandler1");

		System.out.println("inside refund receipt POSTransactionsTableHandler1");

		// backslashes and quotes are escaped before the id goes into the SQL text
		String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";
		String amtChanged = "";
		String footer1 = "";
		String footer2 = "";
		String footer3 = "";
		String footer4 = "";
		String footer5 = "";
		String promotionalMessage = "";
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";

		String CustomerId = null;

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		boolean gift = false;
		DecimalFormat lDF = new DecimalFormat("#########0.00");

		StringBuffer strRcptBuffer = new StringBuffer("");

		// The training banner goes first, above the re-print and copy lines.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {

			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}

		if (pIsRePrint) {
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}

		strRcptBuffer.append("                CUSTOMER COPY              ");
		strRcptBuffer.append("\r\n");

		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		// If several rows match, the loop keeps the last one. With no match, the names stay empty
		// and the customer line prints only a space.
		ArrayList datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + safeTransid + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				firstName = tempArr[0];
				lastName = tempArr[1];
				CustomerId = tempArr[2];

			}
		}

		// Headers 1 to 5 print only when non-empty, and a blank line goes before the first.
		// Footers and the promotional message are held until the end of the receipt.
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				if (tempArr[0] != null && tempArr[0].length() > 0) {
					strRcptBuffer.append("\r\n");
					// The pad width is 26 plus half the text length. For example, a 10-character
					// header gets width 31, which centres it near column 26. Footers use 27 in the
					// same way.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + (tempArr[0].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + (tempArr[1].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + (tempArr[2].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + (tempArr[3].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + (tempArr[4].length()) / 2));
					strRcptBuffer.append("\r\n");
				}

				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];

			}
		}

		String payModeID = "";

		// changeAmt is amount paid minus total on a sale, but amount paid plus total on a refund.
		// Paid counts only for pay modes 1, 4, 6 and 8 here, while the AmtPaid column uses 1, 6
		// and 8.
		datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, "
				+ "round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, " + "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),"
				+ "round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode " + "from postransactions p,register r,paymode m,store s,employee u,pos ps "
				+ "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + safeTransid + "'");

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;

			Date date = new Date();
			// The printed time is when this receipt is built, not when the transaction took place.
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				// Column 12 is the transaction type. It is read before the header lines so that
				// the refund banner comes above the store details.
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}

				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Emp : " + tempArr[1]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Pos : " + tempArr[0]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Transaction Date: " + tempArr[4]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Time: " + time);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("\r\n");

				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// An empty or null change value becomes "0", so the later parseDouble calls get a
				// number.
				amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

				payModeID = tempArr[16];

			}

		}

		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		double itemsubTotal = 0.00;

		// A missing discount description falls back to 'Discount Amount', and a missing coupon
		// description to ''. Missing amounts fall back to 0.00.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM " + "postransactionsitemdetails p inner join item i on p.itemid=i.itemid "
				+ "left join  discount d on p.discountid = d.discountid " + "left join  coupon c on p.coupanid = c.couponid " + "where  p.transactionnumber = '" + safeTransid + "'");

		// The column header prints even when there are no item rows, as long as the query returned
		// a list.
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 22));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String tempArr[] = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					System.out.println("tempArr[1]" + tempArr[1].toString());
					strRcptBuffer.append(this.removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
					System.out.println("tempArr[1] after remove apsces" + tempArr[1].toString());
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// On refunds the quantity, rate and line total are each printed with a leading
					// "-".
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2] + "", 14));
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[3] + "", 11));
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4] + "", 11));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 14));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 11));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 11));
					}

					strRcptBuffer.append("\r\n");

					// A discount line prints only when there is a description and the discount is
					// not exactly "0.00".
					if (!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 36));
						System.out.println("inside discount");

						// The pad width shrinks as the description gets longer. This keeps the
						// discount amount near the same column.
						if (tempArr[5].toString().length() == 9) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 19));
						} else if (tempArr[5].toString().length() == 10) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 18));
						} else if (tempArr[5].toString().length() == 11) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 15));
						} else if (tempArr[5].toString().length() == 12) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
						} else if (tempArr[5].toString().length() == 13) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
						} else if (tempArr[5].toString().length() == 14) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 13));

						}

						strRcptBuffer.append("\r\n");

					}
					// A coupon line prints when the coupon description is non-empty. Its pad width
					// also depends on the description length, so the amount stays roughly aligned.
					if (!tempArr[7].toString().equals("")) {
						if (tempArr[7].toString().length() > 0 && tempArr[7].toString().length() < 4) {
							System.out.println("inside cash sale simple");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 43));
						} else if (tempArr[7].toString().length() == 4) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 42));
						} else if (tempArr[7].toString().length() == 5) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 41));
						} else if (tempArr[7].toString().length() == 6) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
						} else if (tempArr[7].toString().length() >= 7 && tempArr[7].toString().length() < 9) {

							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 9) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 10) {

							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 39));
						} else if (tempArr[7].toString().length() == 11) {
							System.out.println("inside cash sale simple 11");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						} else if (tempArr[7].toString().length() == 12) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 37));
						} else if (tempArr[7].toString().length() == 13) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 36));
						} else if (tempArr[7].toString().length() == 14) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 35));
						}

						else if (tempArr[7].toString().length() == 15) {
							System.out.println("inside cash sale simple 11");

							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 34));
						} else if (tempArr[7].toString().length() > 15) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 23));

						}

						System.out.println("inside p2");
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 16));

						strRcptBuffer.append("\r\n");
					}

					// Column 4 is quantity times rate, rounded to 2 places.
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

				}
			}
		}

		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// If tax-exempt ("1"), the subtotal is the stored total. Otherwise a sale shows total
		// minus tax, and a refund shows total plus tax, with a minus sign.
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 31));

			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 31));
			}

		}

		else {
			if (TransactionType.equals("2")) {

				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)), 31));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 31));
			}

		}

		strRcptBuffer.append("\r\n");

		// A tax-exempt receipt prints the absolute tax amount as "Tax Exempted" in both branches.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (!(rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));

				if (TransactionType.equals("2")) {

					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 27));

				} else

				{
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 27));
				}
				strRcptBuffer.append("\r\n");

			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
				if (TransactionType.equals("2")) {

					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 27));

				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 27));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 26));

			// on refunds the tax is shown negative, without doubling an existing minus sign
			if (TransactionType.equals("2")) {
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + totTax.substring(0), 32));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + totTax.substring(0), 32));
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + totTax, 32));
			}

			strRcptBuffer.append("\r\n");
		}

		// The coupon line is skipped only when the discount is exactly "0.00".
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + fixDiscount, 28));
			strRcptBuffer.append("\r\n");
		}

		// Refunds print the stored total with a "-" prefix under TOTAL REFUND and Refund Due.
		if (TransactionType.equals("2")) {

			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + posTotalAmount, 24));

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 31));

		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + posTotalAmount, 28));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 27));

		}

		strRcptBuffer.append("\r\n");

		// Tender rows come from the split-tender details, joined to paymode for their
		// descriptions.
		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM " + "postransactionssplittenderdetails p,paymode pm "
				+ "where transactionnumber = '" + safeTransid + "' and pm.paymodeid= p.paymodeid");

		double amtSum = 0.00;
		double amtCoupon = 0.00;

		if (datalist != null) {
			if (!datalist.isEmpty()) {

				// Tender lines are printed in this fixed order. A row whose description matches
				// none of these names, ignoring case, is dropped.
				String payMode[] = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla" };

				int size = datalist.size();
				String tempArr[] = null;

				ArrayList<String[]> tempList = new ArrayList<String[]>();

				// tender lines are reordered by pay mode; coupon amounts are negated on refunds
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);

						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							// Only the last coupon row's amount is kept. It is later added, as an
							// absolute value, to Total Savings.
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
							} else {
								tempList.add(new String[] { tempArr[0], tempArr[1] });
							}

						}

						else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}

					}

				}

				datalist = tempList;
				size = datalist.size();

				// Holds up to ten tender amounts, one per reordered row.
				String changedTenderedAmount[] = new String[10];
				double tempTenderedAmt = 0;

				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = ((String[]) tempList.get(j))[1];

					tempTenderedAmt = tempTenderedAmt + Double.parseDouble(changedTenderedAmount[j]);
				}

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					// Every tender except Cash and Dwolla is added into amtSum, which then adjusts
					// the change.
					if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {

						amtSum = amtSum + Double.parseDouble(tempArr[1]);
					}

					if (tempArr[0] != null) {
						// "Amount Tendered" goes just above the Cash line. For Dwolla it appears
						// only when the amount paid is above zero. An empty amount prints 0.00.
						if (tempArr[0].equals("Cash") || (tempArr[0].equals("Dwolla") && Double.parseDouble((amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00")) > 0)) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 21));
							double amtTenderedDouble = (amtTendered != null) ? Double.parseDouble(amtTendered) : 0.0;
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((amtTendered != null && amtTendered.trim().length() > 0 ? amtTenderedDouble : "0.00")), 27));
							strRcptBuffer.append("\r\n");
						}

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 27));
						strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 29));
						strRcptBuffer.append("\r\n");
					}

				}

				// The stored change is adjusted by the non-cash tenders. Pay mode 4 leaves it as
				// is. On refunds, modes 2, 3, 5 and 6 add amtSum and any other mode subtracts it.
				// On sales, every mode except 4 adds amtSum.
				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
					} else {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
					}
				} else {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
					}
				}

			}
		} else {
			// With no tender list at all, a single Cash line is printed, but only when the
			// tendered amount is above zero.
			if (amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 26));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + amtTendered + "", 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + amtTendered + "", 24));
				}
				strRcptBuffer.append("\r\n");
			}
		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A zero or null change prints as 0.00, with the refund "-" prefix kept.
		if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
			if (TransactionType.equals("2")) {
				System.out.println("ghghghghghghghgh");
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 30));
			} else {
				System.out.println("klklklklklklklklkl");
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 30));
			}
		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				System.out.println("mnmnmnmnmnmnmnmnm");
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 30));
			} else {
				System.out.println("opopoppopopop");
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 30));
			}
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		// The helper may return a different buffer, so later lines append to whatever it returns.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(this.totalItemSoldInTrans, strRcptBuffer, lUserComment, TransactionType);

		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + safeTransid + "'");

			if (datalist != null && !datalist.isEmpty()) {

				// Only the first row's savings is used.
				String lSaving = ((String[]) datalist.get(0))[0];

				double totalDisc = Double.parseDouble(lSaving);

				totalDisc = totalDisc + Math.abs(amtCoupon);

				// The savings line appears only when savings plus coupon is above zero.
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 28));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}

			}
		}
		if (footer1 != null && footer1.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 27 + (footer1.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 27 + (footer2.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 27 + (footer3.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 27 + (footer4.length()) / 2));
			strRcptBuffer.append("\r\n");
		}

		// No line break follows footer 5; the "\r\n\r\n" below ends it.
		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 27 + (footer5.length()) / 2));
		}
		strRcptBuffer.append("\r\n\r\n");

		// A null promotional message would throw here, since unlike the footers it is not checked
		// for null.
		if (promotionalMessage.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 27 + (promotionalMessage.length()) / 2));

		}

		Constants.tracklog.debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}

    
    /**
     * Builds the gift receipt text for one transaction, with header, transaction details,
     * customer, gift items and footers, each line ending in CRLF.
     */
    public String getGiftReceiptString(String transid, String referenceDocumentNumber,double taxExemptCpy,boolean pIsRePrint){

		System.out.println("inside getUsbReceiptString POSTransactionsTableHandler1");
		System.out.println("inside refund receipt POSTransactionsTableHandler1");
		String description="";
		String firstName="";
		String lastName="";
		String posTotalAmount="";
		String fixDiscount="";
		String subTotal="";
		String totTax="";
		String totDiscount="";
		String amtTendered = "";
                String amtChanged = "";
		String footer1="",footer2="",footer3="",footer4="",footer5="";
		String promotionalMessage = "";
		String TransactionType="";
		String taxExempt="";
		String lUserComment="";
		String CustomerId = null;
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		boolean gift=false;

		new DecimalFormat("#########0.00");

		StringBuffer strRcptBuffer =new StringBuffer("");

		// The training banner comes first so that it heads every receipt printed in training mode.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}
				
			if(pIsRePrint){
				strRcptBuffer.append("                 *** RE-PRINT ***                 ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("                 GIFT RECEIPT                ");
			strRcptBuffer.append("\r\n");

		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		// If several rows match, the customer names from the last row are the ones printed.
		ArrayList datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+ escapeSqlLiteral(transid) + "'"); 
		if( datalist!= null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;

			// Customer fields stay as empty strings when no row matches, so the name line prints
			// as a single space.
			for(int  i =0 ; i < size;i++){
				tempArr = (String[]) datalist.get(i);
				firstName = tempArr[0];
				lastName = tempArr[1];
				CustomerId = tempArr[2];
			}
		}

		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if( datalist!= null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;

			for(int  i =0 ; i < size;i++){ 
				tempArr = (String[]) datalist.get(i);
				if(tempArr[0] != null && tempArr[0].length() > 0){
					strRcptBuffer.append("\r\n");
					// Centres a store header line on a width of about 52 by padding it to 26 plus
					// half its length, so a 20-character line is padded to 36.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26+tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[1] != null && tempArr[1].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26+tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[2] != null && tempArr[2].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[3] != null && tempArr[3].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4] != null && tempArr[4].length() > 0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26+tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
				}


				// Footers and the promotional message are only kept here and appended after the
				// item list.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];

			}
		} 


        	String payModeID = "";
		// The change column is the cash-type amount paid minus the total for transaction type 1,
		// and plus the total for any other type.
		datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+ escapeSqlLiteral(transid) + "'");
		if( datalist!= null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
				DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
				// The time printed is taken when the receipt is built, while the date comes from
				// the stored transaction.
				String time = dfmt.format(date);
			for(int  i =0 ; i < size;i++){
			    
			tempArr = (String[]) datalist.get(i);
			// Type "2" adds a refund banner above the transaction details.
			if(tempArr[12].equals("2")){
			    strRcptBuffer.append("\r\n");
			    strRcptBuffer.append(misc.getPrintRPAD("",18));
			    strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
			    strRcptBuffer.append("\r\n");
			    strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("Store : " + tempArr[3]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transaction Number : " + tempArr[2]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Emp : " + tempArr[1]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Pos : " + tempArr[0]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transaction Date: " + tempArr[4]);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Time: " + time);
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			posTotalAmount = tempArr[8];
			fixDiscount = tempArr[10];
			subTotal = tempArr[11];
			totTax = tempArr[6];
			totDiscount = tempArr[7];
			amtTendered = tempArr[5];
			TransactionType = tempArr[12];
			taxExempt = tempArr[13];
			lUserComment = tempArr[14];
			// A missing or blank change amount is stored as "0".
			amtChanged = (tempArr[15] != null && tempArr[15].trim().length()>0 ?tempArr[15].trim():"0") ;
			payModeID = tempArr[16];
			}

		}

		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName+" "+lastName);

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		double itemsubTotal=0.00;	
	
	// Only items that are in the gift list are printed, without prices.
	strRcptBuffer.append(validateGiftReceiptItems(transid));
    
		strRcptBuffer.append("--------------------------------------------------------------------");

	if(footer1 != null && footer1.length() > 0){
		// Footers use 27 rather than 26 as the base, so they centre one column further right than
		// the headers.
		strRcptBuffer.append(misc.getPrintLPAD(footer1,27+footer1.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer2 != null && footer2.length() > 0){
		strRcptBuffer.append(misc.getPrintLPAD(footer2,27+footer2.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer3 != null && footer3.length() > 0){
		strRcptBuffer.append(misc.getPrintLPAD(footer3,27+footer3.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer4 != null && footer4.length() > 0){
		strRcptBuffer.append(misc.getPrintLPAD(footer4,27+footer4.length()/2));
		strRcptBuffer.append("\r\n");
	}
	if(footer5 != null && footer5.length() > 0){
		// The last footer gets no CRLF of its own, because the two blank lines below end it.
		strRcptBuffer.append(misc.getPrintLPAD(footer5,27+footer5.length()/2));
	}




	strRcptBuffer.append("\r\n");
	strRcptBuffer.append("\r\n");

	if(promotionalMessage.length() > 0){
	    strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,27+promotionalMessage.length()/2));
	}

	Constants.tracklog.debug(strRcptBuffer.toString());

    return strRcptBuffer.toString();
}



/**
 * Lists the items of a transaction whose names are in the factory's gift receipt list, showing the
 * name, the UPC and the quantity.
 */
public StringBuffer validateGiftReceiptItems(String transid){
	
	// The factory instance is obtained before the static gift list is read.
	TransactionFactory.getInstance();
	
	ArrayList<String> listOfGiftItems=TransactionFactory.getListOfGiftReceiptItems();
	StringBuffer strRcptBuffer =new StringBuffer("");
    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		Miscellaneous misc = Miscellaneous.getInstance();

		ArrayList datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
	    // The column header is written even when the transaction has no item rows, but not when
	    // the query returns null.
	    if(datalist!=null){
	strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",22));
			strRcptBuffer.append(misc.getPrintLPAD("Qty",22));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
		if(!datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			
			for(int  i =0 ; i < size;i++){
				tempArr = (String[]) datalist.get(i);
				
				// only items marked for the gift receipt are listed
				if(listOfGiftItems.contains(tempArr[1])){
					
					System.out.println("tempArr[1]"+tempArr[1].toString());
					// The name is padded to 48 characters and then passed through removeSpaces,
					// which drops that padding and any extra inner spaces but leaves one trailing
					// space.
					strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
					System.out.println("tempArr[1] after remove apsces"+tempArr[1].toString());
					strRcptBuffer.append("\r\n");
					// The UPC is padded to 12 characters and the quantity is right-aligned in 30,
					// so the quantity ends at column 42.
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],30));
					strRcptBuffer.append("\r\n");
				
				
				}
			
			}
		}}
return strRcptBuffer;

}

// Rebuilds the text from its space-separated words, each followed by a single space.
public String removeSpaces(String s) {
  StringTokenizer st = new StringTokenizer(s," ",false);
  System.out.println(" ST SFRDESFFFFFFF "+s);
  String t="";int cnt=1;
  // The counter only skips the print on the first pass without consuming a token, so every word is
  // kept. Runs of spaces collapse into one, and input with no words gives "".
  while (st.hasMoreElements()){
	  if(String.valueOf(cnt).equals("1"))
		  System.out.println("hii...."+cnt);
	  else
	   t+=st.nextElement()+" ";
	  cnt++;
	  }
  return t;
  
  
}

// Escapes a value for use inside a single-quoted SQL string literal.
private static String escapeSqlLiteral(String value) {
	if (value == null) {
		return null;
	}
	// Backslashes are doubled before quotes, so O'Neil becomes O''Neil and a\b becomes a\\b. A
	// null value gives null, which concatenation turns into the text null.
	return value.replace("\\", "\\\\").replace("'", "''");
}

	/**
	 * Returns the receipt as one string with CRLF line breaks. flagPreventVerification true prints
	 * the merchant copy, false the customer copy, and only the customer copy gets the promotional
	 * message. payCardType decides whether Gift or Credit card details are printed.
	 */
	public String getUsbReceiptString(String transid,
			String referenceDocumentNumber, double taxExemptCpy,
			boolean pIsRePrint, String strGiftCardBalance,
			boolean flagPreventVerification, String payCardType) {
		// 1 sale, 2 refund,

		System.out.println("for split cash and gift");

		String description = "", firstName = "", lastName = "",
				posTotalAmount = "", fixDiscount = "";
		String subTotal = "", totTax = "", totDiscount = "", amtTendered = "";
		String amtChanged = "", footer1 = "", footer2 = "", footer3 = "", footer4 = "", footer5 = "", promotionalMessage = "";
		boolean customercopyflag = false;
		String TransactionType = "", taxExempt = "", lUserComment = "";
		String CustomerId = null;

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		boolean gift = false;
		boolean creditValidationFlag = true;
		DecimalFormat lDF = new DecimalFormat("#########0.00");

		StringBuffer strRcptBuffer = new StringBuffer("");
		ArrayList datalist = null;
		TableHandler tb = null;

		tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		// Every query below puts the transaction number inside a quoted SQL literal, so it must go
		// through this escaping first.
		String transidLiteral = escapeSqlLiteral(transid);

		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}

		if (pIsRePrint) {
			// Re-print receipt
			strRcptBuffer.append("          *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}

		if (flagPreventVerification) {
			// Merchant Copy
			strRcptBuffer.append("      MERCHANT COPY                 ");
			strRcptBuffer.append("\r\n");
		} else {
			customercopyflag = true;
			// Customer Copy
			strRcptBuffer.append("      CUSTOMER COPY                 ");
			strRcptBuffer.append("\r\n");
		}

		// If several rows match, the last one wins. With no match the names stay empty and the
		// customer line prints as a single space.
		datalist = tb
				.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				firstName = tempArr[0];
				lastName = tempArr[1];
				CustomerId = tempArr[2];
			}
		}
		
		// Header lines are printed as soon as they are read, but footers and the promotional
		// message are only kept here and printed at the end. An empty header line is skipped
		// instead of printed as a blank line.
		datalist = tb
				.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				if (tempArr[0].length() > 0) {
					strRcptBuffer.append("\r\n");
					// Padding to 26 plus half the text length centres the line on column 26. For
					// example, a 10-character header is padded to width 31.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26
							+ (tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26
							+ (tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26
							+ (tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26
							+ (tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26
							+ (tempArr[4].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}

		String payModeID = "";

		// Only paymodes 1, 6 and 8 count toward the tendered amount. The change column is paid
		// minus total for a sale (type 1) and paid plus total otherwise, with paymode 4 also
		// counted as paid there.
		datalist = tb
				.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			// The printed time comes from the local clock at print time, not from the stored
			// transaction. Only the date column comes from the database.
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" is a refund. Later blocks use the same test to prefix
				// amounts with "-".
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : " + tempArr[1]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : " + tempArr[0]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Date: " + tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Time: " + time);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");

				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A blank or null change value becomes "0" so the parseDouble calls further down
				// do not fail.
				amtChanged = (tempArr[15] != null && tempArr[15].trim()
						.length() > 0) ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];

			}
		}
		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");

		double itemsubTotal = 0;

		// The left joins keep items that have no discount or coupon. A missing discount
		// description falls back to 'Discount Amount', and a missing coupon description becomes an
		// empty string.
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"
						+ transidLiteral + "'");
		// The column header is printed whenever the query returns a list, even when that list is
		// empty.
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")",
					10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));

			strRcptBuffer.append("\r\n");
			strRcptBuffer
					.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(
							tempArr[1], 48)));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					
					strRcptBuffer.append(misc
							.getPrintLPAD("-" + tempArr[2], 17));
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[3],
							11));
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4], 10));
					strRcptBuffer.append("\r\n");

					// A discount line is printed only when there is a description and the rounded
					// discount is not exactly "0.00".
					if (!(tempArr[5].toString().equals(""))
							&& !(tempArr[6].trim().equals("0.00"))) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));

						// The pad width shrinks as the description gets longer, so the amount ends
						// near the same column on every line.
						if (tempArr[5].toString().length() == 9) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									19));
						} else if (tempArr[5].toString().length() == 10) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									18));
						} else if (tempArr[5].toString().length() == 11) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									18));
						} else if (tempArr[5].toString().length() == 12) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									15));
						} else if (tempArr[5].toString().length() == 13) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									15));
						} else if (tempArr[5].toString().length() == 14) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									14));
						} else if (tempArr[5].toString().length() == 15) {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									13));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],
									13));
						}
						strRcptBuffer.append("\r\n");
					}

					// A coupon line is printed only when the joined coupon has a description. The
					// width table below aims to put the coupon amount in a fixed column.
					if (!(tempArr[7].toString().equals(""))) {
						if (tempArr[7].toString().length() > 0
								&& tempArr[7].toString().length() < 4) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 42));
						} else if (tempArr[7].toString().length() == 4) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 41));
						} else if (tempArr[7].toString().length() == 5) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 6) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 39));
						} else if (tempArr[7].toString().length() >= 7
								&& tempArr[7].toString().length() < 9) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 39));
						} else if (tempArr[7].toString().length() == 9) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 40));
						} else if (tempArr[7].toString().length() == 10) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 39));
						} else if (tempArr[7].toString().length() == 11) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 38));
						} else if (tempArr[7].toString().length() == 12) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 37));
						} else if (tempArr[7].toString().length() == 13) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 36));
						} else if (tempArr[7].toString().length() == 14) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 35));
						} else if (tempArr[7].toString().length() == 15) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 34));
						} else if (tempArr[7].toString().length() > 15) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 24));
						}

						strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 19));
						strRcptBuffer.append("\r\n");
					}

					itemsubTotal += Double.parseDouble(tempArr[4]);

				}
			}
		}
		strRcptBuffer
				.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 30));

		// A TaxExempt value of "1" means the stored total already has no tax, so the subtotal is
		// the total itself. Otherwise the tax is taken out of a sale total, and added to a refund
		// total before the minus sign is put in front.
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency
								+ "-"
								+ rounding.doubleToString(Double
										.parseDouble(posTotalAmount)), 26));
			} else {
				strRcptBuffer.append(misc
						.getPrintLPAD(currency
								+ rounding.doubleToString(Double
										.parseDouble(posTotalAmount)), 26));
			}
		} else {

			if (TransactionType.equals("2")) {
				strRcptBuffer
						.append(misc
								.getPrintLPAD(
										currency
												+ "-"
												+ rounding
														.doubleToString(Double
																.parseDouble(posTotalAmount)
																+ Double.parseDouble(totTax)),
										26));
			} else {
				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ rounding
												.doubleToString(Double
														.parseDouble(posTotalAmount)
														- Double.parseDouble(totTax)),
								26));
			}
		}
		strRcptBuffer.append("\r\n");

		// This reads taxExempt without a null check, unlike the test above. Both branches print
		// the absolute tax under "Tax Exempted", even when it is zero.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (!(rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))) {

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));

				if (TransactionType.equals("2")) {

					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-"
											+ rounding
													.doubleToString(getAbsValue(totTax)),
									28));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency
									+ rounding
											.doubleToString(getAbsValue(totTax)),
							28));
				}

				strRcptBuffer.append("\r\n");

			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-"
											+ rounding
													.doubleToString(getAbsValue(totTax)),
									28));
				} else {

					strRcptBuffer.append(misc.getPrintLPAD(
							currency
									+ rounding
											.doubleToString(getAbsValue(totTax)),
							28));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 32));

			if (TransactionType.equals("2")) {
				// When a refund's tax already carries a minus sign, no second "-" is added.
				if (totTax != null && totTax.contains("-")) {

					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ totTax.substring(0), 27));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ totTax.substring(0), 27));
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + totTax, 27));
			}

			strRcptBuffer.append("\r\n");
		}

		if (!fixDiscount.trim().equals("0.00")) {

			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + fixDiscount, 24));
			strRcptBuffer.append("\r\n");

		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + "-" + posTotalAmount, 25));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 30));
			strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount,
					26));
		}
		strRcptBuffer.append("\r\n");

		strRcptBuffer
				.append("--------------------------------------------------------------------");

		strRcptBuffer.append("\r\n");

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + "-" + posTotalAmount, 29));
		} else {

			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc
					.getPrintLPAD(currency + posTotalAmount, 28));

		}
		strRcptBuffer.append("\r\n");
		// The tender rows are reordered into the fixed payMode order: Cash, Coupon, Check, Gift,
		// Debit, Credit, Dwolla. A row whose description is not in that list is left off the
		// receipt.
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"
						+ transidLiteral
						+ "' and pm.paymodeid= p.paymodeid");
		double amtSum = 0;
		double amtCoupon = 0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				String payMode[] = { "Cash", "Coupon", "Check", "Gift",
						"Debit", "Credit", "Dwolla" };
				int size = datalist.size();
				String[] tempArr = null;
				int lCnt = 0;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				// order the tender rows by pay mode
				for (lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						// Coupon rows are copied with a "-" prefix on refunds. amtCoupon keeps the
						// amount of the last coupon row, for the savings line.
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt])
								&& payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2"))
								tempList.add(new String[] { tempArr[0],
										"-" + tempArr[1] });
							else
								tempList.add(new String[] { tempArr[0],
										tempArr[1] });
						} else if (tempArr[0]
								.equalsIgnoreCase(payMode[lCnt])
								&& !payMode[lCnt].equals("Coupon"))
							tempList.add(tempArr);
					}
				}
				datalist = tempList;
				size = datalist.size();
				// One slot is filled per ordered tender row.
				String[] changedTenderedAmount = new String[10];

				double tempTenderedAmt = 0;
				for (int j = 0; j < tempList.size(); j++) {

					changedTenderedAmount[j] = tempList.get(j)[1];

					// tempTenderedAmt adds up all ordered tender rows. It is printed as "Amount
					// Tendered", not the stored amount paid. For example, cash 20.00 and gift 5.00
					// print 25.00.
					tempTenderedAmt += Double
							.parseDouble(changedTenderedAmount[j]);
				}
				for (int i = 0; i < size; i++) {

					tempArr = (String[]) datalist.get(i);
					// amtSum collects every non-Cash, non-Dwolla tender, and is used below to
					// adjust the change.
					if (tempArr[0] != null && !tempArr[0].equals("Cash")
							&& !tempArr[0].equals("Dwolla"))
						amtSum += Double.parseDouble(tempArr[1]);
					if (tempArr[0] != null) {
						// The "Amount Tendered" line comes just before the Cash row, and only when
						// the stored tendered amount is positive.
						if (tempArr[0].equals("Cash")
								&& Double
										.parseDouble((amtTendered != null && amtTendered
												.trim().length() > 0) ? amtTendered
												: "0.00") > 0) {
							strRcptBuffer.append(misc.getPrintRPAD(
									"Amount Tendered", 23));
							strRcptBuffer
									.append(misc.getPrintLPAD(
											currency
													+ (lDF
															.format((amtTendered != null && amtTendered
																	.trim().length() > 0) ? tempTenderedAmt
																	: "0.00")),
											26));
							strRcptBuffer.append("\r\n");
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 30));
						if (tempArr[0].equals("Cash")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency
									+ tempArr[1], 27));
						} else if (tempArr[0].equals("Gift")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency
									+ tempArr[1], 29));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(currency
									+ tempArr[1], 27));
						}
						strRcptBuffer.append("\r\n");
					}
				}
				// The change is adjusted by the non-cash sum according to the paymode of the
				// transaction. Paymode 4 leaves it unchanged. On refunds, paymodes 2, 3, 5 and 6
				// add the sum and any other paymode subtracts it. On sales, every paymode other
				// than 4 adds it.
				if (TransactionType.equalsIgnoreCase("2")) {

					if (payModeID.equals("4")) {
						amtChanged = Double.parseDouble(amtChanged) + "";
					} else if (payModeID.equals("6") || payModeID.equals("2")
							|| payModeID.equals("3") || payModeID.equals("5")) {
						amtChanged = (Double.parseDouble(amtChanged) + (amtSum))
								+ "";
					} else {
						amtChanged = (Double.parseDouble(amtChanged) - amtSum)
								+ "";
					}
				} else {
					if (payModeID.equals("4")) {
						amtChanged = Double.parseDouble(amtChanged) + "";
					} else {
						amtChanged = (Double.parseDouble(amtChanged) + (amtSum))
								+ "";
					}
				}
			}
		} else {

			// This branch runs only when the split-tender query returns null, not when it returns
			// an empty list. It then prints a single Cash line from the stored tendered amount.
			if (amtTendered != null && amtTendered.length() > 0
					&& Float.valueOf(amtTendered) > 0) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 32));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ amtTendered, 26));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ amtTendered, 26));
				}
				strRcptBuffer.append("\r\n");
			}

		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 28));

		// A zero change is shown as 0.00 with a pad one column wider than a non-zero change.
		if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency
								+ "-"
								+ lDF.format(Double.parseDouble(amtChanged)),
						26));

			} else {

				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ lDF.format(Double
												.parseDouble(amtChanged)), 26));

			}

		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency
								+ "-"
								+ lDF.format(Double.parseDouble(amtChanged)),
						27));

			} else {

				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ lDF.format(Double
												.parseDouble(amtChanged)), 27));

			}
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// Add user comment
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(
				totalItemSoldInTrans, strRcptBuffer, lUserComment,
				TransactionType);
		// A savings line is printed only on sales. It is the stored savings plus the absolute
		// coupon amount, and only when that total is positive.
		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ transidLiteral + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc = totalDisc + Math.abs(amtCoupon);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",
							24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ df.doubleToString(totalDisc), 29));
					strRcptBuffer.append("\r\n");
				}
			}
		}

		// This second pass over the tenders prints card details, and Cash and Coupon again. A Gift
		// row shows card data only when payCardType is also Gift, and a Credit row only when
		// payCardType is Credit.
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where "
						+ " pm.paymodeid= p.paymodeid and transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				if (tempArr[0].equalsIgnoreCase("Gift")
						&& payCardType.equalsIgnoreCase("Gift")) {
					// This flag lasts for a single row. The balance line it triggers is printed at
					// the end of this same iteration and then the flag is cleared.
					gift = true;
				} else if (tempArr[0].equalsIgnoreCase("Cash")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 32));
					strRcptBuffer.append("\r\n");
				} else if (tempArr[0].equalsIgnoreCase("Coupon")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 28));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 24));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[0].equalsIgnoreCase("Gift")
						&& payCardType.equalsIgnoreCase("Gift")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 29));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 30));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[0].equalsIgnoreCase("Credit")
						&& payCardType.equalsIgnoreCase("Credit")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 28));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempArr[1], 28));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
					creditValidationFlag = false;
					strRcptBuffer.append("\r\n");
					// Only the Credit branch adds a signature line.
					strRcptBuffer.append("Signature : _________________________ ");
					strRcptBuffer.append("\r\n");
				}

				if (gift == true) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(strGiftCardBalance);
					strRcptBuffer.append("\r\n");
					gift = false;
				}

			}
		}

		strRcptBuffer.append("\r\n");

		if (footer1.length() > 0) {
			// Footers are centred on column 27, one more than the header lines. Footer 5 gets no
			// line break after it.
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 27
					+ (footer1.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 27
					+ (footer2.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 27
					+ (footer3.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 27
					+ (footer4.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 27
					+ (footer5.length() / 2)));
		}

		strRcptBuffer.append("\r\n" + "\r\n");

		if (customercopyflag) {
			if (promotionalMessage.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 27
						+ (promotionalMessage.length() / 2)));
			}
		}
		Constants.tracklog.debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}

    
	public String getUsbReceiptString(String transid,String referenceDocumentNumber,double taxExemptCpy ,boolean pIsRePrint,int copyType)
	{
			System.out.println("cc/cc aplit tender");
			String description = "";
			String firstName= "";
			String lastName="";
			String posTotalAmount = "";
			String fixDiscount = "";
			String subTotal = "";
			String totTax = "";
			String totDiscount = "";
			String amtTendered = "";
			String amtChanged = "";
			String footer1 = "";
			String footer2 = "";
			String footer3 = "";
			String footer4 = "";
			String footer5 = "";
			String promotionalMessage="";
			String TransactionType="";
			String taxExempt = "";
			String lUserComment="";
			String CustomerId=null;
			Miscellaneous misc = null;
			DecimalFormat lDF = new DecimalFormat("#########0.00");
			misc = Miscellaneous.getInstance();
			
			StringBuffer strRcptBuffer= new StringBuffer("");
			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			// The training banner is printed only when APP_MODE is set and equals "training",
			// ignoring case.
			if(InstallSetup.APP_MODE != null &&  InstallSetup.APP_MODE.equalsIgnoreCase("training"))
			{
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\t\tTraining Mode");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
			}
			if(pIsRePrint){
				strRcptBuffer.append("                 *** RE-PRINT ***                 ");
				strRcptBuffer.append("\r\n");
	        }
			
			
			strRcptBuffer.append("     MERCHANT COPY                 ");
			strRcptBuffer.append("\r\n");
			ArrayList datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist != null && !datalist.isEmpty())
			{
				int size = datalist.size();
				String[] tempArr = null;
				for(int i = 0; i<size; i ++){
					tempArr = (String[])datalist.get(i);
					firstName	= tempArr[0];
					lastName	= tempArr[1];
					CustomerId  = tempArr[2];					
				}
			}
			// Every store row is printed. The footers and promotional message kept are those of
			// the last row. Header and footer values are assumed to be non-null.
			datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
			if(datalist != null && !datalist.isEmpty())
			{
				int size = datalist.size();
				String[] tempArr = null;
				for(int i = 0; i<size; i ++){

					tempArr = (String[])datalist.get(i);
                    if(tempArr[0].length() >  0){
                    	strRcptBuffer.append("\r\n");
                    	// This left-pads each line to 26 plus half its length, which roughly
                    	// centres it. For example, a 10-character line is padded to 31.
                    	strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + tempArr[0].length()/2));
                    	strRcptBuffer.append("\r\n");
                    }					
					if(tempArr[1].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + tempArr[1].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[2].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + tempArr[2].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[3].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + tempArr[3].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[4].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + tempArr[4].length()/2));
						strRcptBuffer.append("\r\n");
					}
                        footer1	=	tempArr[5];
                        footer2	=	tempArr[6];
                        footer3	=	tempArr[7];
                        footer4	=	tempArr[8];
                        footer5	=	tempArr[9];
                        promotionalMessage = tempArr[10];
				}

			}

			String payModeID="";
			// Columns are read by index below: 2 is the transaction number, 5 is the cash-type
			// paid amount, 10 is the coupon amount, 11 is total minus coupon plus tax, 12 is the
			// transaction type (2 means refund), 13 is TaxExempt, 14 is the comment, 15 is the
			// change and 16 is the pay mode.
			datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " +
					"round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, " +
					"round(p.totaltax,2) tax, " +
					"round(p.totaldiscount,2) discount, " +
					"round(p.totalamount,2) totalAmt, " +
					"m.description," +
					"round(p.DiscountAmount,2)," +
					"round((p.totalamount -p.DiscountAmount + p.totaltax),2)," +
					"transactiontype," +
					"p.TaxExempt," +
					"p.Comments," +
					" if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt," +
					"p.paymodeid paymode from postransactions p," +
					"register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist != null && !datalist.isEmpty())
			{
					int size = datalist.size();
					String[] tempArr = null;
					Date date	= new Date();
					DateFormat dfmt  = DateFormat.getTimeInstance(DateFormat.SHORT);
					String time = dfmt.format(date);
					// If more than one row comes back, the header lines are printed for each row,
					// but only the last row's amounts are kept. The time is the current clock
					// time, not the transaction time.
					for(int i = 0 ; i < size; i ++){

						tempArr = (String[])datalist.get(i);
						if(tempArr[12].equals("2"))
						{
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append(misc.getPrintRPAD("",18));
							strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("\r\n");

						}
						strRcptBuffer.append("Store : "+tempArr[3]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Transaction Number : "+tempArr[2]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Emp : "+tempArr[1]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Pos : "+tempArr[0]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Transaction Date: "+tempArr[4]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Time: "+time);
						
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");

						posTotalAmount = tempArr[8];
						fixDiscount = tempArr[10];
						subTotal = tempArr[11];
						totTax = tempArr[6];
						totDiscount = tempArr[7];
						amtTendered = tempArr[5];
						TransactionType= tempArr[12];
						taxExempt=tempArr[13];
						lUserComment=tempArr[14];
						// Empty or null change is treated as 0 so that the Double.parseDouble
						// calls later do not fail.
						amtChanged = null != tempArr[15] && tempArr[15].trim().length() > 0  ? tempArr[15].trim() : "0";
						payModeID = tempArr[16];
					}
			}
			
			strRcptBuffer.append("Customer Details : ");
			// With no customer match, both names stay empty and only a space is printed.
			strRcptBuffer.append(firstName+" "+ lastName);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			
            double itemsubTotal=0;
			datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) " +
			"FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid " +
			"where  p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist != null)
			{
					
				strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",22));
				strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
				strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
				strRcptBuffer.append(misc.getPrintLPAD("Total",8));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("--------------------------------------------------------------------");
				strRcptBuffer.append("\r\n");
				
				
					if(!datalist.isEmpty())
					{
							int size = datalist.size();
							String[] tempArr = null;
							for(int i=0;i<size;i++){

									tempArr = (String[])datalist.get(i);
									strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
									strRcptBuffer.append("\r\n");	
									strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
									strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
									strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
									strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],10));
									strRcptBuffer.append("\r\n");	
									// A discount line is printed only when it has a description
									// and a non-zero amount. The padding width depends on the
									// description length, so the amount column stays roughly
									// aligned.
									if(!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00"))
									{
                										strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
                										if(tempArr[5].toString().length() == 9){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],18));
                										}
                										else if(tempArr[5].toString().length() == 10){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],17));
                										}
                										else if(tempArr[5].toString().length() == 11){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],17));
                										}
                										else if(tempArr[5].toString().length() == 12){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
                										}
                										else if(tempArr[5].toString().length() == 13){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
                										}
                										else if(tempArr[5].toString().length() == 14){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
                										}
                										else if(tempArr[5].toString().length() == 15){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],12));
                										}
                										else
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],12));
                										strRcptBuffer.append("\r\n");
            										}									
            										if(!tempArr[7].toString().equals("")){
                										// The coupon name width is chosen by name length so
                										// that the coupon amount lines up, given the
                										// 18-character pad that follows.
                										if(tempArr[7].toString().length() > 15){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
                										}
                										else if(tempArr[7].toString().length() > 0  && tempArr[7].toString().length() < 4){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() == 4){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() == 5){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() == 6){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() >= 7 && tempArr[7].toString().length() < 9){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
                										}
                										else if(tempArr[7].toString().length() == 9){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
                										}
                										else if(tempArr[7].toString().length() == 10){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
                										}
                										else if(tempArr[7].toString().length() == 11){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
                										}
                										else if(tempArr[7].toString().length() == 12){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
                										}
                										else if(tempArr[7].toString().length() == 13){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
                										}
                										else if(tempArr[7].toString().length() == 14){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],34));
                										}
                										else if(tempArr[7].toString().length() == 15){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],23));
                										}

						                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18));
                										strRcptBuffer.append("\r\n");
            									    }
					                                // itemsubTotal adds each line total. It is never
					                                // used in the printed output.
					                                itemsubTotal += Double.parseDouble(tempArr[4]);
   									    }
					}
			}
			// Lines from the referenced original document are listed as refunded items, with their
			// totals shown negative and taken away from itemsubTotal.
			if(referenceDocumentNumber != null){
				datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) " +
											"FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid " +
											"where  p.itemid=i.itemid  and p.transactionnumber = '"+escapeSqlLiteral(referenceDocumentNumber)+"'");
					if(datalist != null)
					{
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("Refunded Items");
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("--------------------------------------------------------------------");
							strRcptBuffer.append("\r\n");
							
							if(!datalist.isEmpty())
							{
									int size = datalist.size();
									String[] tempArr = null;
									for(int i=0;i<size;i++){

											tempArr = (String[])datalist.get(i);
											strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
											strRcptBuffer.append("\r\n");	
											strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
											strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
											strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
											strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4],10));
											strRcptBuffer.append("\r\n");
											// Unlike the sale list, a refunded discount line
											// appears whenever a description exists, even when the
											// amount is 0.00.
											if(!tempArr[5].toString().equals("")){
												strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
												if(tempArr[5].toString().length() == 9){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],16));
												}
												else if(tempArr[5].toString().length() == 10){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
												}
												else if(tempArr[5].toString().length() == 11){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
												}
												else if(tempArr[5].toString().length() == 15){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],10));
												}
												else
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],10));
												strRcptBuffer.append("\r\n");
											}									
											if(!tempArr[7].toString().equals("")){
												if(tempArr[7].toString().length() > 15){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
												}
												else if(tempArr[7].toString().length() > 0  && tempArr[7].toString().length() < 4){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
												}
												else if(tempArr[7].toString().length() == 4){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
												}
												else if(tempArr[7].toString().length() == 5){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
												}
												else if(tempArr[7].toString().length() == 6){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
												}
												else if(tempArr[7].toString().length() >= 7 && tempArr[7].toString().length() < 9){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
												}
												else if(tempArr[7].toString().length() == 9){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
												}
												else if(tempArr[7].toString().length() == 10){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],34));
												}
												else if(tempArr[7].toString().length() == 11){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],33));
												}
												else if(tempArr[7].toString().length() == 12){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],32));
												}
												else if(tempArr[7].toString().length() == 13){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],31));
												}
												else if(tempArr[7].toString().length() == 14){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],30));
												}
												else if(tempArr[7].toString().length() == 15){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],29));
												}					                        			
												strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18));
												strRcptBuffer.append("\r\n");
											}
			                                itemsubTotal -= Double.parseDouble(tempArr[4]);
							    }
							}					
					}
			}
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append(misc.getPrintRPAD("Subtotal",30));
			// A taxExempt value of 1 prints the stored total as the subtotal. Otherwise tax is
			// subtracted from the total on sales but added to it on refunds. For example, a total
			// of 10.80 and tax of 0.80 gives 10.00 on a sale and 11.60 on a refund.
			if(null!=taxExempt && taxExempt.trim().equalsIgnoreCase("1"))
			{
				if(TransactionType.equals("2"))
				      strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString((Double.parseDouble(posTotalAmount))),26));

				else
				      strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString((Double.parseDouble(posTotalAmount))),26));
					
			}
			else
			{
				if(TransactionType.equals("2"))
			            strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString((Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax))),26));
				else
				    strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString((Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax))),26));
			}
			strRcptBuffer.append("\r\n");
			// taxExempt is not null-checked here, unlike the check above. A null TaxExempt column
			// throws NullPointerException. Both branches print the same line, whether or not the
			// tax is zero.
			if(taxExempt.trim().equalsIgnoreCase("1"))
			{
				if (!(rounding.doubleToString(getAbsValue(totTax))).equals("0.00")) {
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					if(TransactionType.equals("2"))
					      strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),28));	

					else
					  		strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),28));		
					strRcptBuffer.append("\r\n");
				}
				else
				{
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					 if(TransactionType.equals("2"))
                                              strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),28));
                                 
                                        else                          
                                          	strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),28));

					strRcptBuffer.append("\r\n");
				}
			}
			else
			{
				strRcptBuffer.append(misc.getPrintRPAD("Tax",32));
				if(TransactionType.equals("2"))
				{
					// Refund tax gets a minus sign only when the stored value does not already
					// hold one, so that it is never shown with two signs.
					if (null!=totTax  && totTax.contains("-"))
							strRcptBuffer.append(misc.getPrintLPAD(currency+totTax.substring(0),27));
					else
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax.substring(0),27));
				}
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,27));
				strRcptBuffer.append("\r\n");				
			}
			// The coupon line is skipped when the stored coupon amount is exactly 0.00.
			if(!fixDiscount.trim().equals("0.00"))
			{
				strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount,24));
				strRcptBuffer.append("\r\n");
			}
		     	
			if(TransactionType.equals("2"))
                        {

                                strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
                                strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,25));
                        }		
                        else
                        {
                              strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",30));
                              strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,26));
                        }
                        strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if(TransactionType.equals("2"))
                        {
			    strRcptBuffer.append(misc.getPrintRPAD("Refund Due",24));
                            strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,28));
                        }
                        else
                        {
		            strRcptBuffer.append(misc.getPrintRPAD("Amount Due",24));
			    strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,27));
                        }
			strRcptBuffer.append("\r\n");
			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"+escapeSqlLiteral(transid)+"' and pm.paymodeid= p.paymodeid");
			double amtSum=0.0;
			double amtCoupon=0.0;
                        if(datalist != null)
                        {
                                if(!datalist.isEmpty())
                                {
					// tender lines are printed in this pay mode order
					String[] payMode={"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"};
					int size = datalist.size();
					String[] tempArr = null;
					ArrayList<String[]> tempList = new ArrayList<String[]>();
					// Rows are re-collected in the payMode order, so tender descriptions missing
					// from that list are dropped from the receipt and from every sum below.
					// Matching ignores case, but the later Cash, Gift and Dwolla checks do not.
					for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
						for(int i=0;i<size;i++){
							tempArr = (String[])datalist.get(i);
							// On refunds (type 2) the Coupon amount is copied with a leading
							// minus, so it subtracts in tempTenderedAmt and amtSum. amtCoupon
							// keeps the unsigned value for Total Savings.
							if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")){
								amtCoupon=Double.parseDouble(tempArr[1]);
								if(TransactionType.equals("2")){
									tempList.add(new String[]{tempArr[0],"-"+tempArr[1]});
								}else{
									tempList.add(new String[]{tempArr[0],tempArr[1]});
								}
							}else if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
								tempList.add(tempArr);
							}
						}
					}
					datalist = tempList;
					size = datalist.size();
					// The array has a fixed size of ten. A transaction with more than ten matching
					// tender rows overflows it in the loop below.
					String[] changedTenderedAmount = new String[10];
					double tempTenderedAmt=0.0;
					// tempTenderedAmt is the sum of every reordered tender amount, with coupon
					// amounts negated on refunds. It is the figure printed as Amount Tendered, not
					// amtTendered itself.
					for (int j = 0; j < tempList.size(); j++) {
						changedTenderedAmount[j]=tempList.get(j)[1];
						tempTenderedAmt+=Double.parseDouble(changedTenderedAmount[j]);
					}

                                 	for(int i=0;i<size;i++){
                                           	tempArr = (String[])datalist.get(i);
						// amtSum collects every tender except Cash and Dwolla, and it is used
						// below to adjust the change amount.
						if(tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")){
                                           	amtSum+=Double.parseDouble(tempArr[1]);
						}
                                   		if(tempArr[0] != null){
							// The Amount Tendered line comes only before a Cash row, and only when
							// the transaction's cash-type amountpaid is above zero.
							if(tempArr[0].equals("Cash") && Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00") > 0){
											strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",28));
											strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(amtTendered != null &&  amtTendered.trim().length() > 0 ? tempTenderedAmt : "0.00"),24));
		  									strRcptBuffer.append("\r\n");		                                                  
											}
                                                  strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],24));
                                                  if(tempArr[0].equals("Cash")){
                                                        strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
                                                  }
                                                  else if(tempArr[0].equals("Gift")){
                                                        strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],34));
                                                  }
                                                  else{
                                                        strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
                                                  }
                                                  strRcptBuffer.append("\r\n");
                                           }
                                    	}
					// Change starts from the SQL changeAmt column and is adjusted by pay mode. Pay
					// mode 4 is kept as it is. On refunds, pay modes 6, 2, 3 and 5 add amtSum and
					// any other mode subtracts it. On sales, any mode other than 4 adds amtSum.
					// For example, a sale with changeAmt -5.00 and a 20.00 non-cash tender gives
					// 15.00.
					if(TransactionType.equalsIgnoreCase("2")){
                     				if(payModeID.equals("4"))
							amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5"))
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);
						else
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)-amtSum);
					}
					else{
						if(payModeID.equals("4"))
                                                	amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						else
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);
					}
                         	}
			}
			else
			{
				// This runs only when the split tender query returns null, not when it returns an
				// empty list, which prints no tender lines at all. Float.valueOf throws on a value
				// that is not numeric.
				if(amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0)
                        	{
					strRcptBuffer.append(misc.getPrintRPAD("Cash ",28));
			                 if(TransactionType.equals("2"))
		                     	    strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+amtTendered,24));
		                         else
			                    strRcptBuffer.append(misc.getPrintLPAD(currency+amtTendered,29));
		                     strRcptBuffer.append("\r\n");
				}
			}
                        strRcptBuffer.append(misc.getPrintRPAD("Change ",28));
                        // A zero or null change is printed as 0.00. On refunds it still gets the
                        // leading minus sign.
                        if((amtChanged != null)  && (Double.parseDouble(amtChanged) != 0.0) )
                        {
                         if(TransactionType.equals("2"))
                                     strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),26));

                                 else
                                          strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),26));    

                        }
                        else{
			       amtChanged="0.00";
                               if(TransactionType.equals("2"))
                                        strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),26));
                                else
				        strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),26));
				}	
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			// The comment helper gets totalItemSoldInTrans, a field that this method never sets.
			strRcptBuffer=TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans,strRcptBuffer,lUserComment,TransactionType);

			// Total Savings is shown only on sales (type 1). It adds the stored savings to the
			// absolute coupon tender amount and prints only when the result is above zero.
			if(TransactionType.trim().equals("1")){
				datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+escapeSqlLiteral(transid)+"'");
				if(datalist != null &&  !datalist.isEmpty()){
					String lSaving = null;
					String[] lSavings = (String[])datalist.get(0);
					lSaving = lSavings[0];
					double totalDisc=Double.parseDouble(lSaving);
					totalDisc+=Math.abs(amtCoupon);
					if(totalDisc > 0){
						strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),28));
						strRcptBuffer.append("\r\n");	
					}
				}
			}

			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			String [] tempStrArr1 = null;
			String [] tempStrArr2 = null;
			if(datalist != null && !datalist.isEmpty()){

				// This reads both the first and the second split tender row. A transaction with
				// only one split tender row throws IndexOutOfBoundsException here, so this part
				// relies on at least two rows.
				tempStrArr1 = (String[])datalist.get(0);
				tempStrArr2 = (String[])datalist.get(1);
			}
			
			if(datalist != null && !datalist.isEmpty()){

				// copyType 1 prints the first split tender row and any other value prints the
				// second. Card detail lines are added only when that row's pay mode description is
				// Credit, matched without regard to case.
				if (copyType == 1) {
					strRcptBuffer.append(misc.getPrintRPAD(tempStrArr1[0], 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempStrArr1[1], 31));

					strRcptBuffer.append("\r\n");
					if(tempStrArr1[0].equalsIgnoreCase("Credit")){
					strRcptBuffer.append(tempStrArr1[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************"+tempStrArr1[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : "+tempStrArr1[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : "+tempStrArr1[5]);
					strRcptBuffer.append("\r\n");
					}
				}else{
					strRcptBuffer.append(misc.getPrintRPAD(tempStrArr2[0], 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempStrArr2[1], 31));

					strRcptBuffer.append("\r\n");
					if(tempStrArr2[0].equalsIgnoreCase("Credit")){
					strRcptBuffer.append(tempStrArr2[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************"+tempStrArr2[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : "+tempStrArr2[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : "+tempStrArr2[5]);
					strRcptBuffer.append("\r\n");
					}
				}
			}
			strRcptBuffer.append("\r\n");	
			strRcptBuffer.append("Signature : _________________________ ");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			if(footer1.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer1,27+footer1.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer2.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer2,27+footer2.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer3.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer3,27+footer3.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer4.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer4,27+footer4.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer5.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer5,27+footer5.length()/2));
			}				

			strRcptBuffer.append("\r\n\r\n");	          	
			Constants.tracklog.debug(strRcptBuffer.toString());           
			return strRcptBuffer.toString();
}

	

		/**
		 * Returns the whole receipt as one string. pIsRePrint adds a re-print banner, and
		 * strGiftCardBalance is printed as given after each Gift tender line.
		 * referenceDocumentNumber and taxExemptCpy are not read here. Every value shown comes from
		 * the database by transid.
		 */
		public String getUsbReceiptString(String transid,String referenceDocumentNumber,double taxExemptCpy,boolean pIsRePrint,String strGiftCardBalance){

			System.out.println("comes when split cash and gift");
			String description="";
			String firstName="";
			String lastName="";
			String posTotalAmount="";
			String fixDiscount="";
			String subTotal="";
			String totTax="";
			String totDiscount="";


			String amtTendered="";
			String amtChanged="";

			String footer1="";
			String footer2="";
			String footer3="";
			String footer4="";
			String footer5="";
			String promotionalMessage="";
			String TransactionType = "";
			String taxExempt="";
			String lUserComment = "";
			
			String CustomerId=null;
			
			Miscellaneous misc = null;
			misc = Miscellaneous.getInstance();

			boolean gift=false;

			
			DecimalFormat lDF = new DecimalFormat("#########0.00");

			StringBuffer strRcptBuffer=new StringBuffer("");

			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

			// escape the transaction number before it is put into the SQL literals below
			String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

			if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
			{ 
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\t\tTraining Mode");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
			}
			if(pIsRePrint)
			{
				strRcptBuffer.append("                 *** RE-PRINT ***                 ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("      CUSTOMER COPY                 ");
			strRcptBuffer.append("\r\n");

			ArrayList datalist=null;
			// If several customer rows match, the last row read wins. If none match, the name
			// stays empty and the receipt prints a blank customer name.
			datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+safeTransid+"'");

			if (datalist != null && !datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++)  {

					tempArr = (String[] )datalist.get(i);
					firstName = tempArr[0];
					lastName = tempArr[1];
					CustomerId =tempArr[2];
				}
			}

			// Header lines are roughly centred. The pad width is 26 plus half the text length, so
			// a 10-character line is left-padded to width 31 and its middle falls near column 26.
			// Empty header lines are skipped, but a null column would throw on length().
			datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

			if (datalist != null && !datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++)  {
					tempArr = (String[] )datalist.get(i);

					if (tempArr[0].length() > 0)
					{
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26+tempArr[0].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[1].length() > 0)
					{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26+tempArr[1].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[2].length() > 0)
					{	strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
					}
					if (tempArr[3].length() > 0)
					{	strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
					}
					if (tempArr[4].length() > 0)
					{	strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26+tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
					}
					// Footers and the promotional message are only kept here and printed at the
					// end of the receipt. With several store rows, the last row's values are used.
					footer1 = tempArr[5];
					footer2 = tempArr[6];
					footer3 = tempArr[7];
					footer4 = tempArr[8];
					footer5 = tempArr[9];
					promotionalMessage = tempArr[10];




				}
			}

			String payModeID="";
			// Column order matters because the loop below reads by index: 5 tendered, 6 tax, 7
			// discount, 8 total, 10 fixed discount, 11 subtotal, 12 transaction type, 13 tax
			// exempt, 14 comment, 15 change, 16 paymode id. If no row comes back, every total
			// stays "" and the first Double.parseDouble on posTotalAmount further down throws
			// NumberFormatException.
			datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+safeTransid+"'");

			if (datalist != null && !datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				Date date=new Date();
				// The printed time is the clock time when the receipt is built, not the stored
				// transaction time. The date, by contrast, comes from the stored record.
				DateFormat dfmt =  DateFormat.getTimeInstance(DateFormat.SHORT); 
				String time=dfmt.format(date);
				for (int i = 0; i < size; i++)  {
					tempArr = (String[] )datalist.get(i);
					// Transaction type "2" is treated as a refund throughout this method. It adds
					// the banner here and minus signs on the amounts below.
					if(tempArr[12].equals("2")){
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("",18));
						strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("Store : "+tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Number : "+tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Emp : "+tempArr[1]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Pos : "+tempArr[0]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Date: "+tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Time: "+time);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");

					posTotalAmount = tempArr[8];
					fixDiscount=tempArr[10];
					subTotal=tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered=tempArr[5];
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];
					lUserComment = tempArr[14];
					// A null or blank change column falls back to "0" so later parseDouble calls
					// have a number.
					amtChanged= tempArr[15] != null && tempArr[15].trim().length()>0?tempArr[15].trim():"0";

					payModeID = tempArr[16];
				}
			}

			strRcptBuffer.append("Customer Details : ");
			strRcptBuffer.append(firstName+" "+lastName);
			strRcptBuffer.append("\r\n");

			double itemsubTotal=0;

			datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid "+
					"left join  coupon c on p.coupanid = c.couponid "+
					"where  p.transactionnumber = '"+safeTransid+"'");

			// The column header and rule are printed whenever the query returns a list, even an
			// empty one. Item rows follow only when the list has entries.
			if(datalist!=null){

				strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",25));
				strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
				strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
				strRcptBuffer.append(misc.getPrintLPAD("Total",8));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("--------------------------------------------------------------------");
				strRcptBuffer.append("\r\n");
				if (!datalist.isEmpty()) {
					int size = datalist.size();
					String[] tempArr = null;

					for (int i = 0; i < size; i++) {

						tempArr = (String[]) datalist.get(i);

						// The name line is padded to 48 and then passed through removeSpaces, so
						// the padding may not survive.
						strRcptBuffer.append(removeSpaces(misc.getPrintRPAD((tempArr[1]),48)));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD((tempArr[0]),12));

						// On refunds each quantity, price and total is prefixed with "-" as text.
						// An already negative value would then print as "--".
						if(TransactionType.equals("2")){
							strRcptBuffer.append(misc.getPrintLPAD("-"+(tempArr[2]),17));
							strRcptBuffer.append(misc.getPrintLPAD("-"+(tempArr[3]),11));
							strRcptBuffer.append(misc.getPrintLPAD("-"+(tempArr[4]),10));
						} else{
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],17));
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],11));
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],10));
						}

						strRcptBuffer.append("\r\n");

						// The SQL supplies "Discount Amount" when no discount description exists.
						// The line is printed only when the rounded amount is not exactly "0.00".
						if(!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00") ){
							strRcptBuffer.append(misc.getPrintRPAD((tempArr[5]),38));

							// The amount's pad width shrinks as the description grows, keeping the
							// amount near the right edge. For example, a 9-character description
							// gets width 19 and a 15-character one gets 13.
							if(tempArr[5].toString().length()==9){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],19));
							}else if(tempArr[5].toString().length()==10){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],18));
							}else if(tempArr[5].toString().length()==11){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],18));
							}else if(tempArr[5].toString().length()==12){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
							}else if(tempArr[5].toString().length()==13){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
							}else if(tempArr[5].toString().length()==14){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],14));
							}else if(tempArr[5].toString().length()==15){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
							}else{
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
							}

							strRcptBuffer.append("\r\n");
						}
						if(!tempArr[7].toString().equals("") ){
							// A coupon description longer than 15 characters is padded to 24 and
							// matches no branch below, so only that padding is used before the
							// amount.
							if(tempArr[7].toString().length()>15){
								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
							}
							if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
							}else if(tempArr[7].toString().length()==4){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
							}else if(tempArr[7].toString().length()==5){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
							}else if(tempArr[7].toString().length()==6){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
							}else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
							}else if(tempArr[7].toString().length()==9){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
							}else if(tempArr[7].toString().length()==10){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
							}else if(tempArr[7].toString().length()==11){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
							}else if(tempArr[7].toString().length()==12){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
							}else if(tempArr[7].toString().length()==13){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
							}else if(tempArr[7].toString().length()==14){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
							}else if(tempArr[7].toString().length()==15){

								strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
							}

							strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18));
							strRcptBuffer.append("\r\n");
						}
						itemsubTotal+=Double.parseDouble(tempArr[4]);
					}
				}
			}
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			strRcptBuffer.append(misc.getPrintRPAD("Subtotal",30));
			// Subtotal rules. If the sale is tax exempt, the total is shown as is. Otherwise tax
			// is removed from a sale total and added to a refund total. For example, a sale total
			// of 10.80 with tax 0.80 prints $10.00.
			if(taxExempt!=null && taxExempt.trim().equalsIgnoreCase("1")){
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)),27));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)),27));
				}
			}else{

				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)),27));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)),27));
				}
			}
			strRcptBuffer.append("\r\n");

			if(taxExempt.trim().equalsIgnoreCase("1")){
				if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					if(TransactionType.equals("2")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),29));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),29));
					}
					strRcptBuffer.append("\r\n");
				}else{
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					if(TransactionType.equals("2")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),29));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),29));
					}
					strRcptBuffer.append("\r\n");
				}
			}else{
				// This branch runs for every taxExempt value other than "1". taxExempt is trimmed
				// without a null check in the branch condition above.
				strRcptBuffer.append(misc.getPrintRPAD("Tax",32));

				if(TransactionType.equals("2")){
					// The refund tax line adds "-" only when the stored tax has no sign yet, so a
					// negative stored value is not printed with two minus signs.
					if(totTax!=null && totTax.contains("-")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+totTax.substring(0),28));
					} else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax.substring(0),28));
					}
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,28));
				}
				strRcptBuffer.append("\r\n");
			}
			// The coupon line appears only when the rounded fixed discount is not exactly "0.00".
			if (!fixDiscount.trim().equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount,24));
				strRcptBuffer.append("\r\n");
			}
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,25));
			} else{
				strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",30));
				strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,27));
			}
			strRcptBuffer.append("\r\n");


			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintRPAD("Refund Due",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,29));
			}else{
				strRcptBuffer.append(misc.getPrintRPAD("Amount Due",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,29));
			}
			strRcptBuffer.append("\r\n");

			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"+safeTransid+"' and pm.paymodeid= p.paymodeid");
			double amtSum=0,amtCoupon=0;
			if (datalist != null) {
				if (!datalist.isEmpty()) {
					// list the tenders in a fixed paymode order

					String []payMode = new String[] {"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"}; 

					int size = datalist.size();
					String[] tempArr = null;

					ArrayList<String[]> tempList=new ArrayList<String[]>();
					for(int lCnt = 0;lCnt < payMode.length;lCnt++)
					{
						for (int i = 0; i < size; i++)  {
							tempArr = (String[] ) datalist.get(i);
							if(tempArr[0].equalsIgnoreCase(payMode[lCnt])&& payMode[lCnt].equals("Coupon")){
								// amtCoupon keeps only the last Coupon amount and is reused later
								// for Total Savings. On refunds the Coupon amount is shown with a
								// "-" prefix.
								amtCoupon=Double.parseDouble(tempArr[1]);
								if(TransactionType.equals("2")){

									tempList.add(new String[] {tempArr[0], "-"+tempArr[1]  });
								}
								else{
									tempList.add(new String[] {tempArr[0], tempArr[1]  });
								}
							}
							else if(tempArr[0].equalsIgnoreCase(payMode[lCnt])&& !payMode[lCnt].equals("Coupon")){

								tempList.add(tempArr);

							}
						}
					}
					datalist=tempList;
					size = datalist.size();
					// The array holds only 10 tenders; an eleventh ordered tender throws
					// ArrayIndexOutOfBoundsException. tempTenderedAmt is the sum of all ordered
					// tenders, including coupons and refund-negated amounts.
					String[] changedTenderedAmount=new String[10];
					double tempTenderedAmt=0;
					for(int j=0;j<tempList.size();j++){
						changedTenderedAmount[j] = tempList.get(j)[1];
						tempTenderedAmt+=Double.parseDouble(changedTenderedAmount[j]);
					}


					for (int i = 0; i < size; i++)  {
						tempArr = (String[] ) datalist.get(i);
						// amtSum totals every ordered tender except Cash and Dwolla. It feeds the
						// change adjustment below.
						if(tempArr[0]!=null && !tempArr[0].equals("Cash")&& !tempArr[0].equals("Dwolla"))
							amtSum+=Double.parseDouble(tempArr[1]);
						if(tempArr[0]!=null){
							// "Amount Tendered" is printed just before the Cash line, and only
							// when the transaction's stored tendered amount is positive. The
							// figure shown is the split-tender sum, not that stored amount.
							if(tempArr[0].equals("Cash")&&Double.parseDouble((amtTendered!=null && amtTendered.trim().length() >0)?amtTendered:"0.00")>0){
								strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",23));
								strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format((amtTendered !=null && amtTendered.trim().length()>0)?Double.valueOf(tempTenderedAmt):"0.00"), 27));
								strRcptBuffer.append("\r\n");
							}
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],30));
							if(tempArr[0].equals("Cash")){
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],28));
							}
							else if (tempArr[0].equals("Gift")){
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],29));
							}
							else if (tempArr[0].equals("Coupon")){
								System.out.println("20099999999999");
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],26));
							}
							else{
								strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],28));	
							}	
							System.out.println("tempArr[1]"+tempArr[1]);

							strRcptBuffer.append("\r\n");
						}
					}

					// The change from the query is adjusted by the non-cash tender sum according
					// to the transaction's paymode id. On refunds some ids add amtSum and the rest
					// subtract it; on sales every id except "4" adds it.
					if(TransactionType.equalsIgnoreCase("2")){
						if(payModeID.equals("4")){
							amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						}else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")){
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);	
						}else
						{
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)-amtSum);	
						}
					}else
					{

						if(payModeID.equals("4")){
							amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						}
						else{
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);	
						}

					}

				}
			} else {//if split details are not available


				// This fallback runs only when the split query returns null. An empty split list
				// prints no tender lines at all.
				if(amtTendered!=null &&amtTendered.length() >0 && Float.valueOf(amtTendered)>0){
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 32));
					if(TransactionType.equals("2")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+amtTendered, 28));
					} else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+amtTendered, 28));
					}
					strRcptBuffer.append("\r\n");

				}

			}
			strRcptBuffer.append(misc.getPrintRPAD("Change ",28));
			// A change of exactly zero is forced to "0.00", so the Change line is always printed.
			// On refunds the printed change always carries a leading "-".
			if(amtChanged!=null &&(Double.parseDouble(amtChanged))!=0){
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 28));
				} else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)), 28));
				}
			} else {
				amtChanged="0.00";
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 28));
				} else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)), 28));
				}
			}
			strRcptBuffer.append("\r\n");
			// The helper returns the buffer to continue with. totalItemSoldInTrans is a field that
			// this method never updates.
			strRcptBuffer =TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans,strRcptBuffer,lUserComment,TransactionType);

			// Total Savings appears only on sales. It adds the stored savings to the absolute
			// value of the last coupon amount and is printed only when the result is positive.
			if(TransactionType.trim().equals("1"))//if transaction type is sales
			{
				datalist =tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+safeTransid+"'");

				if (datalist != null)
				{
					if (!datalist.isEmpty()) 
					{
						String lSaving = ((String[]) datalist.get(0))[0];
						double totalDisc=Double.parseDouble(lSaving);
						totalDisc=totalDisc+Math.abs(amtCoupon);

						if (totalDisc > 0)
						{ 

							strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
							strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),29));
							strRcptBuffer.append("\r\n");
						}
					}
				}
			}

			//Get tender card details

			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+safeTransid+"'");


			if (datalist != null) {
				if (!datalist.isEmpty())
				{
					int size = datalist.size();
					String[] tempArr = null;

					for (int i = 0; i < size; i++)
					{
						tempArr = (String[] ) datalist.get(i);

						if(tempArr[0].equalsIgnoreCase("Gift"))
						{
							gift=true;	
						}	
						if (tempArr[0].equals("Cash"))
						{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],29));
						}
						else if (tempArr[0].equals("Credit")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],29));
						}
						else if (tempArr[0].equals("Gift")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],31));
						} else {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
							strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],27));
						}
						strRcptBuffer.append("\r\n");

						// Every tender other than Cash and Coupon prints its card block. The
						// account number is shown as a fixed run of asterisks followed by the
						// stored cardNumber value.
						if (!tempArr[0].equalsIgnoreCase("Cash")  && !tempArr[0].equalsIgnoreCase("Coupon"))
						{
							strRcptBuffer.append(tempArr[2]);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("APPROVAL : "+tempArr[4]);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
							strRcptBuffer.append("\r\n");
						}

						// The flag is cleared after printing, so the passed-in balance appears
						// under every Gift row rather than once.
						if(gift)
						{
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("Gift Card Balance:");
							
							strRcptBuffer.append(strGiftCardBalance);
							strRcptBuffer.append("\r\n");
							gift=false;

						}
					
						
					}
					
				}
			
				
			}		

			strRcptBuffer.append("\r\n");
			// Footers use the same centring rule as the header, but around column 27. For example,
			// a 20-character footer is padded to width 37.
			if(footer1.length() > 0)
			{ 
				strRcptBuffer.append(misc.getPrintLPAD(footer1, 27+footer1.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer2.length() > 0)
			{
				strRcptBuffer.append(misc.getPrintLPAD(footer2, 27+footer2.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer3.length() > 0)
			{
				strRcptBuffer.append(misc.getPrintLPAD(footer3, 27+footer3.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer4.length() > 0)
			{	
				strRcptBuffer.append(misc.getPrintLPAD(footer4, 27+footer4.length()/2));
				strRcptBuffer.append("\r\n");
			}
			if(footer5.length() > 0)
			{
				// The last footer gets no line break of its own; the two that follow separate it
				// from the promotional message.
				strRcptBuffer.append(misc.getPrintLPAD(footer5, 27+footer5.length()/2));

			}

			strRcptBuffer.append("\r\n\r\n");
			if(promotionalMessage.length() > 0)
			{
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 27+promotionalMessage.length()/2));				
			}



			Constants.tracklog.debug(strRcptBuffer.toString());
			return strRcptBuffer.toString();
		}

    /*
     * Builds the merchant copy text of a USB receipt for the given transaction,
     * including refunded items, tenders and the card details of the split tender.
     */
    public String getUsbReceiptString(String pStrTransactionNumber, String referenceDocumentNumber, POSTransactionsSplitTenderDetails pSplitTenderDetails, double taxExemptCpy, String cardHolder) {
        String description = "";
        String firstName = "";
        String lastName = "";
        String posTotalAmount = "";
        String fixDiscount = "";
        String subTotal = "";
        String totTax = "";
        String totDiscount = "";
        String amtTendered = "";
        String amtChanged = "";
        String footer1 = "";
        String footer2 = "";
        String footer3 = "";
        String footer4 = "";
        String footer5 = "";
        String promotionalMessage = "";
        String TransactionType = "";
        String taxExempt = "";
        String lUserComment = "";
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        // The pattern keeps at least one integer digit and exactly two decimals, so 5 formats as
        // "5.00".
        DecimalFormat lDF = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");

        strRcptBuffer.append("          MERCHANT COPY                 ");
        strRcptBuffer.append("\r\n");
        String tempArr[] = null;
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
        // When several rows match, each overwrites the previous one, so the last row's name wins.
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                firstName = tempArr[0];
                lastName = tempArr[1];
            }
        }

        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        // Only the last store row supplies the footers and promotional message, but header lines
        // are appended for every row.
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0].length() > 0) {
                    strRcptBuffer.append("\r\n");
                    // Headers are centred on a 48-column line. Padding to 26 plus half the text
                    // length leaves the text's midpoint near column 26. Example: a 20-character
                    // header is padded to width 36. Footers below use 27 instead.
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + tempArr[0].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + tempArr[1].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + tempArr[2].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + tempArr[4].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                promotionalMessage = tempArr[10];
            }
        }

        // AmtPaid is the amount paid only for pay modes 1 and 6; for every other mode it is 0. The
        // subtotal column is total minus the discount amount plus tax, rounded to 2 places.
        datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date , round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // A transaction type of "2" marks a refund. It changes the heading, the TOTAL and
                // Due labels, and the sign shown on cash.
                if (tempArr[12].equals("2")) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintRPAD("", 18));
                    strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
                strRcptBuffer.append("Store : " + tempArr[3]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Number : " + tempArr[2]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Emp : " + tempArr[1]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Pos : " + tempArr[0]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Date: " + tempArr[4]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Time: " + time);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");

                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];
                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];
                // Change is the sum of the amount tendered and the total amount. Example: "20.00"
                // and "-15.00" give 5.00. Both values come from the last row of the query, and a
                // non-numeric value throws NumberFormatException.
                amtChanged = rounding.doubleToString(Double.parseDouble(amtTendered) + Double.parseDouble(posTotalAmount));
            }
        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0.00;

        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
        // The column headings are printed whenever the query returns a list, even an empty one.
        // They are skipped only on null.
        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");

            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");

            if (!datalist.isEmpty()) {
                int size = datalist.size();
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 10));
                    strRcptBuffer.append("\r\n");

                    // The discount line appears only when the joined discount description is
                    // non-empty; the left join yields '' when the item has none.
                    if (!tempArr[5].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 10));
                        strRcptBuffer.append("\r\n");
                    }
                    // The coupon line follows the same rule, keyed on the coupon description.
                    if (!tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 18));
                        strRcptBuffer.append("\r\n");
                    }
                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
                }
            }
        }
        // Items of the referenced document are listed as refunded. Their totals print with a
        // leading minus and are subtracted from itemsubTotal.
        if (referenceDocumentNumber != null) {
            datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.itemid=i.itemid  and p.transactionnumber = '" + escapeSqlString(referenceDocumentNumber) + "'");
            if (datalist != null) {
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Refunded Items");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("------------------------------------------------");
                strRcptBuffer.append("\r\n");
                if (!datalist.isEmpty()) {
                    int size = datalist.size();
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                        // The minus sign is prefixed to the text, so an amount already negative
                        // prints as "--".
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4], 10));
                        strRcptBuffer.append("\r\n");

                        if (!tempArr[5].toString().equals("")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 10));
                            strRcptBuffer.append("\r\n");
                        }
                        if (!tempArr[7].toString().equals("")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 18));
                            strRcptBuffer.append("\r\n");
                        }

                        itemsubTotal = itemsubTotal - Double.parseDouble(tempArr[4]);
                    }
                }
            }
        }
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        // The subtotal depends on tax status. A tax-exempt transaction ("1") shows the total
        // unchanged. A negative tax, as on refunds, is added back. Otherwise tax is subtracted.
        // Example: a total of 10.80 with tax 0.80 gives 10.00.
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
        } else if (totTax != null && totTax.contains("-")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
        }

        strRcptBuffer.append("\r\n");
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            // The exemption line appears only when the tax is non-zero once rounded to 2 places.
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (totTax != null && totTax.contains("-")) {
                // The leading minus is stripped, so refund tax prints as a positive amount.
                strRcptBuffer.append(misc.getPrintLPAD(currency + totTax.substring(1), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + totTax, 24));
            }
            strRcptBuffer.append("\r\n");
        }
        // The Coupon line is skipped when the fixed discount is exactly "0.00" after trimming.
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + fixDiscount, 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
        }
        strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 24));
        strRcptBuffer.append("\r\n");

        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
        }
        strRcptBuffer.append(misc.getPrintLPAD(currency + posTotalAmount, 24));
        strRcptBuffer.append("\r\n");
        if (amtTendered != null && amtTendered.length() > 0) {
            // Float.valueOf throws NumberFormatException on non-numeric text. Nothing is printed
            // for an amount of zero or less.
            if (Float.valueOf(amtTendered) > 0) {
                strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00")), 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + amtTendered, 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + amtTendered, 24));
                }
                strRcptBuffer.append("\r\n");
            }
        }
        // Pay mode 1 is excluded because the cash amount comes from AmtPaid instead.
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "' and pm.paymodeid= p.paymodeid and pm.paymodeid <> 1");
        double amtSum = 0.00;
        double amtCoupon = 0.00;
        // A null result falls back to a single Cash line. An empty result prints no tender lines
        // at all.
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                String payMode[] = {"Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla"};
                int size = datalist.size();
                tempArr = null;
                ArrayList<String[]> tempList = new ArrayList<String[]>();

                // Order the tenders by pay mode; cash follows the coupon line
                for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
                            tempList.add(tempArr);
                            amtCoupon = Double.parseDouble(tempArr[1]);
                            if (amtTendered != null && amtTendered.length() > 0) {
                                if (Float.valueOf(amtTendered) > 0) {
                                    if (TransactionType.equals("2")) {
                                        tempList.add(new String[]{"Cash", "-" + amtTendered});
                                    } else {
                                        tempList.add(new String[]{"Cash", amtTendered});
                                    }
                                }
                            }
                        } else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
                            tempList.add(tempArr);
                        }
                    }
                }
                datalist = tempList;
                size = datalist.size();
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                    // Cash and Dwolla rows are kept out of amtSum, so the change check below
                    // compares only against the other non-cash tenders.
                    if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
                        amtSum = amtSum + Double.parseDouble(tempArr[1]);
                    }
                    strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 24));
                    strRcptBuffer.append("\r\n");
                }
            }
        } else {
            if (amtTendered != null && amtTendered.length() > 0) {
                if (Float.valueOf(amtTendered) > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + amtTendered, 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + amtTendered, 24));
                    }
                    strRcptBuffer.append("\r\n");
                }
            }
        }

        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        // Change is printed only when the stored change is non-zero and differs from the non-cash
        // tender total in either sign. The absolute coupon amount is then added to it. Example:
        // change 4.50 with coupon -1.00 prints 5.50. In every other case the line shows 0.00.
        if (amtChanged != null && Double.parseDouble(amtChanged) != 0.00 && Double.parseDouble(amtChanged) != amtSum && Double.parseDouble(amtChanged) != amtSum * -1) {
            amtChanged = String.valueOf(rounding.doubleToString(Double.parseDouble(amtChanged) + Math.abs(amtCoupon)));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        } else {
            amtChanged = "0.00";
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        // The returned buffer replaces the current one, so everything after this point is appended
        // to the buffer the factory returns.
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans,strRcptBuffer, lUserComment, TransactionType);

        // A transaction type of "1" is the only case that prints savings. Only the first row is
        // read. The coupon amount is added as an absolute value, and the block is skipped unless
        // the sum is positive.
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlString(pStrTransactionNumber) + "'");
            if (datalist != null) {
                if (!datalist.isEmpty()) {
                    String lSaving = ((String[]) datalist.get(0))[0];
                    double totalDisc = Double.parseDouble(lSaving);
                    totalDisc = totalDisc + Math.abs(amtCoupon);
                    if (totalDisc > 0) {
                        strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ", 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\n\n");
                    }
                }
            }
        }

        strRcptBuffer.append("\r\n");
        // StringBuffer.append writes the text "null" when the issuer is null.
        strRcptBuffer.append(pSplitTenderDetails.getIssuer());
        strRcptBuffer.append("\r\n");
        // Only the card number returned by the split tender details follows the twelve masking
        // asterisks. A null number leaves just the asterisks.
        strRcptBuffer.append("ACCT NUM : ************");
        if (pSplitTenderDetails.getCardNumber() != null) {
            strRcptBuffer.append(pSplitTenderDetails.getCardNumber());
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("APPROVAL : ");
        if (pSplitTenderDetails.getReferenceNumber() != null) {
            strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("SEQUENCE : ");
        if (pSplitTenderDetails.getSequenceNumber() != null) {
            strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Card Holder : ");
        // A null card holder leaves the label with nothing after it.
        if (cardHolder != null) {
            strRcptBuffer.append(cardHolder);
        } else {
            strRcptBuffer.append("");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Signature : _________________________      ");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // Empty footers are skipped entirely, so they add no blank line.
        if (footer1.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 27 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer2.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 27 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer3.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 27 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer4.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 27 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 27 + footer5.length() / 2));
        }
        strRcptBuffer.append("\r\n\r\n");
        Constants.tracklog.debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }

    /**
     * Backslashes are doubled before quotes are doubled, so a backslash in the input cannot escape
     * the quote that follows it. Example: a\'b becomes a\\''b. A null input returns null, and the
     * caller's string concatenation then puts the literal text null between the quotes.
     */
    private static String escapeSqlString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }


	/*
	 * Builds the receipt text for a USB printer from a transaction and its
	 * split tender details.
	 */
	public String getUsbReceiptString(String transid,String referenceDocumentNumber, POSTransactionsSplitTenderDetails pSplitTenderDetails)
	{

		String description 		= "";
		String firstName 		= "";
		String lastName			="";
		String posTotalAmount =	"";
		String fixDiscount		= "";
		String subTotal			= "";
		String totTax			= "";
		String totDiscount		= "";
		String amtTendered		="";
		String amtChanged		= "";
		String footer1			= "";
		String footer2			= "";
		String footer3			= "";
		String footer4			= "";
		String footer5			= "";
		String promotionalMessage = "";
		String TransactionType    = "";
		String taxExempt = "";
		String paymodeid="";
		Miscellaneous misc	=	null;
		misc		= Miscellaneous.getInstance();
		StringBuffer strRcptBuffer = new StringBuffer("");
			// escape the transaction number before it is put into the SQL text
			String safeTransId = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
			// All three queries below go through the central "PosTables" handler. An empty or null
			// result leaves the matching fields as empty strings, so the receipt is still built.
			TableHandler tb =  TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			ArrayList datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and" +
					" p.transactionnumber = '"+safeTransId+"'");
			if(datalist!=null && !datalist.isEmpty())
			{
			int size=datalist.size();
			String [] tempArr = null;			
			// If several customer rows come back, the last one wins, because each pass overwrites
			// the names.
			for(int i=0;i<size;i++)
				{
				tempArr =(String[]) datalist.get(i);
					firstName = tempArr[0];	
					lastName = tempArr[1];
				}
			}
			datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
			if(datalist!=null && !datalist.isEmpty()){
			int size=datalist.size();
			String [] tempArr = null;			
			// Only the last store row supplies the footers and promotional message, but the
			// headers of every row are printed.
			for(int i=0;i<size;i++){
				tempArr =(String[]) datalist.get(i);
				if(tempArr[0].length()>0){
					strRcptBuffer.append("\r\n");					
					// Centres the line on a receipt about 52 columns wide: the pad width is 26
					// plus half the text length, so a 10-character header is padded to 31.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26+(tempArr[0].length()/2)));
					strRcptBuffer.append("\r\n");  					
				}
				if(tempArr[1].length()>0){  				
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26+(tempArr[1].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2].length()>0){						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26+(tempArr[2].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3].length()>0){						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26+(tempArr[3].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4].length()>0){						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26+(tempArr[4].length()/2)));
					strRcptBuffer.append("\r\n");
				}
					footer1 = tempArr[5];	
					footer2 = tempArr[6];
					footer3 = tempArr[7];
					footer4 = tempArr[8];
					footer5 = tempArr[9];
					promotionalMessage = tempArr[10];
				}
			}	
			// Indexes 0 to 14 of each row follow this select list, and the code below reads them
			// by position. Reordering the columns means renumbering every tempArr index.
			datalist = 	tb.executeQuery(	"select r.name,u.employeeid,transactionnumber,s.name,"+
					"from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid,"+
					" round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, "+
					"round(p.totalamount,2) totalAmt, m.description, round(p.DiscountAmount,2), "+
					"round((p.totalamount -p.DiscountAmount + p.totaltax),2), transactiontype, "+
					"p.TaxExempt, p.paymodeid " +
					"from postransactions p,register r,paymode m,store s,employee u,pos ps" +
					" where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+safeTransId+"'");
			if(datalist!=null && !datalist.isEmpty()){
				int size=datalist.size();
				String [] tempArr = null;
				// The time printed is when the receipt is built, not when the transaction
				// happened. Only the date comes from the stored row.
				Date date = new	Date();
			    DateFormat dfmt=DateFormat.getTimeInstance(DateFormat.SHORT);			    
			    String time = dfmt.format(date);
				for(int i=0;i<size;i++){
					tempArr =(String[]) datalist.get(i);
					
					// Transaction type "2" gets a refund banner here and suppresses the first
					// footer line further down.
					if(tempArr[12].equals("2"))
					{
						strRcptBuffer.append("\r\n");							
						strRcptBuffer.append(misc.getPrintRPAD("",18));
						strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("Store : "+tempArr[3]);			    	
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Number : "+tempArr[2]);
					strRcptBuffer.append("\r\n");
					// Print Emp ID
					strRcptBuffer.append("Emp : "+tempArr[1]);
					strRcptBuffer.append("\r\n");
					// Print Pos
					strRcptBuffer.append("Pos : "+tempArr[0]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Date: "+tempArr[4]);
					strRcptBuffer.append("\r\n");
					//Printing time on reciept
					strRcptBuffer.append("Time: "+time);	
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");  							
					strRcptBuffer.append("\r\n");
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal 	= tempArr[11];
					totTax 		= tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					 
					// These values are kept from the last row of the result, and only
					// TransactionType is read afterwards.
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];
					paymodeid = tempArr[14];
				}  				
			}			
			strRcptBuffer.append("Customer Details : ");
			strRcptBuffer.append(firstName + " "+lastName);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Pay Mode : ");
			// The payment section comes from the split tender passed in, not from the transaction
			// row, so each tender can print its own receipt. A null argument fails here.
			strRcptBuffer.append(pSplitTenderDetails.getIssuer());
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Amount : ");
			strRcptBuffer.append(pSplitTenderDetails.getAmount());
			strRcptBuffer.append("\r\n");		
			//if gift cart balance is there 
			if(pSplitTenderDetails.getIssuer()!=null && pSplitTenderDetails.getIssuer().trim().length()>0 && pSplitTenderDetails.getPayModeID() == 5){
				strRcptBuffer.append("Gift Card Balance: ");
				strRcptBuffer.append(pSplitTenderDetails.getGiftCardBalance());
				strRcptBuffer.append("\r\n");
				
			}
			// Each label is always printed; its value is left blank when the tender field is null.
			strRcptBuffer.append("AUTH CODE : ");
			if(pSplitTenderDetails.getAuthCode()!=null)
					strRcptBuffer.append(pSplitTenderDetails.getAuthCode());
				else
					strRcptBuffer.append("");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Reference No. : ");
			if(pSplitTenderDetails.getReferenceNumber()!=null)
					strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
				else
					strRcptBuffer.append("");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Sequence No. : ");
			if(pSplitTenderDetails.getSequenceNumber()!=null)
				strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
			else
				strRcptBuffer.append("");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("TROUTD : ");
			if(pSplitTenderDetails.getTroutd()!=null)
				strRcptBuffer.append(pSplitTenderDetails.getTroutd());
			else
				strRcptBuffer.append("");	
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");  					
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________      ");
			strRcptBuffer.append("\r\n");  					
			strRcptBuffer.append("\r\n");
  			// The first footer is left off refund receipts, while footers 2 to 5 print regardless.
  			if(footer1.length()>0 && !TransactionType.equals("2")){
  				strRcptBuffer.append(misc.getPrintLPAD(footer1,26+(footer1.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			if(footer2.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer2,26+(footer2.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			if(footer3.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer3,26+(footer3.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			if(footer4.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer4,26+(footer4.length()/2)));
  				strRcptBuffer.append("\r\n");
  			}
  			// The last footer has no line break of its own; the blank lines appended next separate
  			// it from the promotional message.
  			if(footer5.length()>0){
  				strRcptBuffer.append(misc.getPrintLPAD(footer5,26+(footer5.length()/2)));
  			}
  			strRcptBuffer.append("\r\n\r\n");
  			
  			if(promotionalMessage.length()>0)
  				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,26+(promotionalMessage.length()/2)));
		// The full receipt text is written to the debug log before being returned.
		Constants.tracklog.debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();	  
	}

	/**
	 * Builds the printable receipt text for a transaction. copyType 1 marks the merchant copy, and
	 * any other value marks the customer copy. A non-null referenceDocumentNumber adds that
	 * transaction's items as refunded items. lGiftBardBalance is printed after a Gift tender.
	 */
	public String getUsbReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String lGiftBardBalance){
		System.out.println("for gift payment alone postransactiontablehandler1");

		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";
		String footer1="";
		String footer2="";
		String footer3="";
		String footer4="";
		String footer5="";
		String promotionalMessage = "";
		boolean customercopyflag = false;
		boolean gift = false;
		String TransactionType = "";
		String taxExempt="";	
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		String SEQUENCE="";
		String lUserComment = "";
		StringBuffer strRcptBuffer = new StringBuffer("");

		ArrayList datalist = new ArrayList();
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}
		if(pIsRePrint){
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");	
			strRcptBuffer.append("\r\n");		
		}
		if(copyType==1){
			strRcptBuffer.append("     MERCHANT COPY                 ");
		}
		else{
			customercopyflag=true;
			strRcptBuffer.append("     CUSTOMER COPY                 ");

		}
		strRcptBuffer.append("\r\n");


		
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");	
		//customer details
		datalist=tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			// When several rows match, the last row wins. The same last-row-wins rule applies to
			// the store and transaction loops below.
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				firstName = tempArr[0];
				lastName = tempArr[1];
			}
		}
		// store details
		datalist=tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			strRcptBuffer.append("\r\n");
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				if(tempArr[0].length()>0){
					// Centres the line on a width of about 52: padding to 26 plus half the text
					// length. A 10-character header is padded to 31, which leaves about 21 spaces
					// in front of it.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26/*(width/2)*/+tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26/*(width/2)*/+tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26/*(width/2)*/+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26/*(width/2)*/+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26/*(width/2)*/+tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
				}			
				footer1=tempArr[5];
				footer2=tempArr[6];
				footer3=tempArr[7];
				footer4=tempArr[8];
				footer5=tempArr[9];
				// Footers and the promotional message are printed only at the end of the receipt.
				// If the store table has several rows, all of their headers are printed but only
				// the last row's footers are kept.
				promotionalMessage = tempArr[10];
			}
		}
		datalist=tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null && !datalist.isEmpty()){
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			// The printed time is the current time at printing, not the transaction's time. A
			// re-print therefore shows the re-print time.
			String time=dfmt.format(date);
			int size = datalist.size();
			String[] tempArr = null;
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				// Transaction type "2" is handled as a refund throughout this method: it adds the
				// refund banner here and makes the subtotal, tax and total print with a leading
				// minus.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("",18));

					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : "+tempArr[3]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : "+tempArr[2]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : "+tempArr[1]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : "+tempArr[0]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Date: "+tempArr[4]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Time: "+time);strRcptBuffer.append("\r\n");

				strRcptBuffer.append("\r\n");strRcptBuffer.append("\r\n"); 
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType=tempArr[12];
				taxExempt=tempArr[13];
				lUserComment=tempArr[14];
			}
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName+" "+lastName);strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal=0;
		//transaction details		
		datalist=tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null){
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total",8));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if(! datalist.isEmpty()){
				int size = datalist.size();
				String[] tempArr = null;
				for(int i=0;i<size;i++){
					tempArr = (String[])(String[])datalist.get(i);
					strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],17));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],11));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],9));
					strRcptBuffer.append("\r\n");
					//Promotion Level :1
					if(!tempArr[5].toString().equals("")  && !tempArr[6].trim().equals("0.00")){
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
						// The pad width for the amount shrinks as the description grows, so that
						// the amounts roughly line up in one column. Descriptions of 15 characters
						// or more, or fewer than 9, use width 12.
						if(tempArr[5].toString().length()==9){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,18));


						}else if(tempArr[5].toString().length()==10){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,17));

						}
						else if(tempArr[5].toString().length()==11){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,17));

						}else if(tempArr[5].toString().length()==12){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,15));

						}
						else if(tempArr[5].toString().length()==13){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,15));

						}
						else if(tempArr[5].toString().length()==14){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,14));

						}
						else if(tempArr[5].toString().length()==15){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,12));

						}else{
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,12));
						}
						strRcptBuffer.append("\r\n");
					}
					//Promotion Level :2
					if(!tempArr[7].toString().equals("")){	
						// Coupon descriptions follow the same rule: longer text gets a narrower
						// pad, and the amount that follows is padded to 16. Text longer than 15
						// characters is padded to 24 only.
						if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
						}else if(tempArr[7].toString().length()==4){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],43));
						}else if(tempArr[7].toString().length()==5){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
						}else if(tempArr[7].toString().length()==6){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
						}else if(tempArr[7].toString().length()==7){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==8){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==9){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==10){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==11){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
						}else if(tempArr[7].toString().length()==12){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
						}else if(tempArr[7].toString().length()==13){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
						}else if(tempArr[7].toString().length()==14){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
						}else if(tempArr[7].toString().length()==15){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
						}else if(tempArr[7].toString().length()>15){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
						}else{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
						}
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[8] ,16));
						strRcptBuffer.append("\r\n");
					}
					// Adds column 4, the rounded quantity × rate line total. This sum is not used
					// in the printed totals, which come from the postransactions row.
					itemsubTotal=itemsubTotal+Double.parseDouble(tempArr[4]);
				}
			}
		}
		// Items of the referenced transaction are printed as refunded items. Their line totals are
		// subtracted from itemsubTotal, so that running sum can go negative.
		if(referenceDocumentNumber != null){		
			datalist=tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where p.transactionnumber = '"+escapeSqlLiteral(referenceDocumentNumber)+"'");
			if(datalist!=null && ! datalist.isEmpty()){
				 strRcptBuffer.append("\r\n");
				 strRcptBuffer.append("Refunded Items");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("--------------------------------------------------------------------");
					strRcptBuffer.append("\r\n");
				 int size = datalist.size();
				 String[] tempArr = null;
				 for(int i=0;i<size;i++){
					 tempArr = (String[])(String[])datalist.get(i);
					 strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4],10));
						strRcptBuffer.append("\r\n");
						//Promotion Level :1
						if(!tempArr[5].toString().equals("")  && !tempArr[6].trim().equals("0.00")){
							strRcptBuffer.append(misc.getPrintRPAD("    "+tempArr[5],30));
							if(tempArr[5].toString().length()==9){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        " ,20));


							}else if(tempArr[5].toString().length()==10){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        " ,19));

							}
							else if(tempArr[5].toString().length()==11){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        " ,19));

							}
							else if(tempArr[5].toString().length()==15){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] +"        " ,14));

							}else{
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] +"        " ,14));
							}
							strRcptBuffer.append("\r\n");
						}
						//Promotion Level :2
						if(!tempArr[7].toString().equals("")){	
							if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],38));
							}else if(tempArr[7].toString().length()==4){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],37));
							}else if(tempArr[7].toString().length()==5){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],36));
							}else if(tempArr[7].toString().length()==6){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()==9){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()==10){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()==11){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],34));
							}else if(tempArr[7].toString().length()==12){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],33));
							}else if(tempArr[7].toString().length()==13){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],32));
							}else if(tempArr[7].toString().length()==14){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],31));
							}else if(tempArr[7].toString().length()==15){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],30));
							} if(tempArr[7].toString().length()>15){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],24));
							}else{
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],38));
							}
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[8]+"       " ,20));
							strRcptBuffer.append("\r\n");
						}
						itemsubTotal=itemsubTotal-Double.parseDouble(tempArr[4]);
				 }
			 }

		}

		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n"); 

		strRcptBuffer.append(misc.getPrintRPAD("Subtotal",30));
		// When tax exempt, posTotalAmount is printed as the subtotal unchanged. Otherwise tax is
		// added back for refunds and subtracted for sales. For example, a sale total of 10.80 with
		// tax 0.80 prints a subtotal of 10.00.
		if(taxExempt.trim().equalsIgnoreCase("1")){

			if(TransactionType.equals("2")){
				// posTotalAmount stays "" when the transaction query returns no rows, and
				// Double.parseDouble then throws NumberFormatException. The same holds for totTax
				// in the branches below.
				strRcptBuffer.append(misc.getPrintLPAD( currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 27));

			}else{
				strRcptBuffer.append(misc.getPrintLPAD( currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 27));

			}

		}else{

			if(TransactionType.equals("2")){

				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)), 27));
			}else{
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 27));

			}
		}
		strRcptBuffer.append("\r\n");
		if(taxExempt.trim().equalsIgnoreCase("1")){

			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",28));
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),25));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),25));

				}


				strRcptBuffer.append("\r\n");
			}else{

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",28));
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),25));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),25));

				}

				strRcptBuffer.append("\r\n");
			}
		}
		else{
			strRcptBuffer.append(misc.getPrintRPAD("Tax",32));
			if(TransactionType.equals("2")){
				if(totTax!= null && totTax.trim().length()>0){
					// Refund tax may already be stored negative. The minus is added only when the
					// value has none, so the receipt never shows "--".
					if(totTax.contains("-")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,28));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax,28));
					}

				}
			}else{

				strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,28));
			}
			strRcptBuffer.append("\r\n");
		}
		// The column-10 discount is printed as a coupon line only when it is not exactly "0.00".
		// This depends on the query rounding it to two decimals.
		if(! fixDiscount.trim().equals("0.00")){
			strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount, 24));
			strRcptBuffer.append("\r\n");
		}		

		if(TransactionType.equals("2")){

			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,25));
		}else{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",30));
			strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount, 27));
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		// The comment is added after the totals and before savings and tenders.
		// totalItemSoldInTrans is never changed in this class, so it is always 0 here.
		strRcptBuffer=TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans, strRcptBuffer, lUserComment,TransactionType);
		// Savings are printed only for transaction type "1" and only when they are greater than
		// zero.
		if(TransactionType.trim().equals("1")){

			datalist=tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist!=null && !datalist.isEmpty()){
				// Only the first row is read, because transactionnumber is expected to match a
				// single transaction.
				String lSaving = ((String[])datalist.get(0))[0];
				double totalDisc =Double.parseDouble(lSaving);
				if(totalDisc >0){
					strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(totalDisc), 30));
					strRcptBuffer.append("\r\n"); 
				}
			}

		}
		strRcptBuffer.append("\r\n");
		datalist=tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				// Once a Gift tender is seen, the flag stays set. The balance line therefore
				// repeats after that tender and after every tender that follows it in the same
				// loop.
				if(tempArr[0].equalsIgnoreCase("Gift")){
					gift= true;
				}
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
				strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
				strRcptBuffer.append("\r\n");

				// card tenders also print the card details
				if(!tempArr[0].equalsIgnoreCase("Cash")){
				strRcptBuffer.append(tempArr[2]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("APPROVAL : "+tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				}

				if(gift){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(lGiftBardBalance);
					strRcptBuffer.append("\r\n");
				}
			}
		}
		strRcptBuffer.append("\r\n"); 
		strRcptBuffer.append("\r\n"); 
		if(footer1.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer1,26/*(width/2)*/+footer1.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer2.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer2,26/*(width/2)*/+footer2.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer3.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer3,26/*(width/2)*/+footer3.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer4.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer4,26/*(width/2)*/+footer4.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer5.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer5,26/*(width/2)*/+footer5.length()/2));
		}
		strRcptBuffer.append("\r\n"); 
		strRcptBuffer.append("\r\n");
		// The promotional message appears only on customer copies, meaning any copyType other than
		// 1.
		if(customercopyflag && promotionalMessage.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,26/*(width/2)*/+promotionalMessage.length()/2));
		}

		// The receipt is logged in full, including tender details, before it is returned.
		Constants.tracklog.debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();
	}	


    public String getUsbRecieptCardPaymentExchange(String transid, int copyType, String lReferenceDocumentNumber, boolean pIsRePrint, String lGiftBardBalance) {
        System.out.println("inside getUsbRecieptCardPaymentExchange 14 dec 09 ");
        boolean gift = false;
        Miscellaneous misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer("");
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
        }

        /*
         * If re-print is turned on we add a line to indicate so.
         */
        if (pIsRePrint) {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = null;


        strRcptBuffer.append("\r\n");

        // Escape quotes and backslashes so the transaction number cannot alter the query
        String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + safeTransid + "'");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                if (tempArr[0].equalsIgnoreCase("Gift")) {
                    gift = true;
                }
                if (tempArr[0].equalsIgnoreCase("Credit")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], (48 - 16)));
                } else if (tempArr[0].equalsIgnoreCase("Gift")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], (48 - 15)));
                }

                strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 24));
                strRcptBuffer.append("\r\n");
                if (!tempArr[0].equalsIgnoreCase("Cash")) {
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : " + "************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                }
                if (gift) {
                    System.out.println("inside gift condition 111");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(lGiftBardBalance);
                    strRcptBuffer.append("\r\n");
                }
            }
        }

        if (copyType == 1  && !gift ) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("Signature : _________________________      ");
        }

        strRcptBuffer.append("\r\n");
        Constants.tracklog.debug(strRcptBuffer.toString());

        strRcptBuffer.append(getFooterLine());
        strRcptBuffer.append("\r\n\r\n");


        return strRcptBuffer.toString();

    }

	/*
	 * Builds the printable receipt text for a card payment: the header, the customer and store details,
	 * the itemised lines, the totals, the tender lines and the footer.
	 */
	public String getUsbReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, String strCardHolder ,String sequenceNumber) {
		System.out.println("for credit alone POSTransactionsTableHandler1");
	    String prodDescription = "";
	    String name = "";
	    String lastname = "";
	    String totalAmount = "";
	    String discount = "";
	    String TotalAmt = "";
	    String totalTax = "";
	    String totalDiscount = "";
	    String tenderedAmt = "";
	    String footerline1 = "";
	    String footerline2 = "";
	    String footerline3 = "";
	    String footerline4 = "";
	    String footerline5 = "";
	    String PromotionalMsg = "";
	    boolean customercopyflag = false;
	    String TransactionType = "";
	    String TaxExmpted="";
	    String UserComment = "";
	    Miscellaneous misc = null;
	    misc = Miscellaneous.getInstance();
	    StringBuffer strRcptBuffer = new StringBuffer("");
	    if (copyType == 1) {
	      strRcptBuffer.append("    MERCHANT COPY                 ");
	    }
	    else
	    {
	      customercopyflag = true;
	      strRcptBuffer.append("    CUSTOMER COPY                 ");
	    }
	    strRcptBuffer.append("\r\n");
	    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
	    ArrayList datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + transid + "'");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        name = tempArr[0];
	        lastname = tempArr[1];
	      }
	    }
	    datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      strRcptBuffer.append("\r\n");
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        if (tempArr[0].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + tempArr[0].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[1].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + tempArr[1].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[2].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + tempArr[2].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[3].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + tempArr[3].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[4].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + tempArr[4].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        footerline1 = tempArr[5];
	        footerline2 = tempArr[6];
	        footerline3 = tempArr[7];
	        footerline4 = tempArr[8];
	        footerline5 = tempArr[9];
	        PromotionalMsg = tempArr[10];
	      }
	    }
	    datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + transid + "'");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      Date date = new Date();
	      DateFormat dfmt = DateFormat.getTimeInstance(3);
	      String time = dfmt.format(date);
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        if (tempArr[12].equals("2"))
	        {
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append(misc.getPrintRPAD("", 18));
	          strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("\r\n");
	        }
	        strRcptBuffer.append("Store : " + tempArr[3]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Transaction Number : " + tempArr[2]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Emp : " + tempArr[1]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Pos : " + tempArr[0]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Transaction Date: " + tempArr[4]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Time: " + time);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\r\n");
	        totalAmount = tempArr[8];
	        discount = tempArr[10];
	        TotalAmt = tempArr[11];
	        totalTax = tempArr[6];
	        totalDiscount = tempArr[7];
	        tenderedAmt = tempArr[5];
	        TransactionType = tempArr[12];
	        TaxExmpted = tempArr[13];
	        UserComment = tempArr[14];
	      }
	    }
	    strRcptBuffer.append("Customer Details : ");
	    strRcptBuffer.append(name + " " + lastname);
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append("\r\n");
	    
	    double itemsubTotal = 0.0;
	    datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + transid + "'");
	    if (datalist != null)
	    {
	      strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
	      strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
	      strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
	      strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("--------------------------------------------------------------------");
	      strRcptBuffer.append("\r\n");
	      if (!datalist.isEmpty())
	      {
	        int i = 0;
	        int size = datalist.size();
	        String[] tempArr = null;
	        for (; i < size; i++)
	        {
	          tempArr = (String[])(String[])datalist.get(i);
	          strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 11));
	          strRcptBuffer.append("\r\n");
	          if (!tempArr[5].toString().equals(""))
	          {
	            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
	            System.out.println("tempArr[5] inside credit" + tempArr[5]);
	            if (tempArr[5].toString().length() == 9) {
	              System.out.println("10 dec 1");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 18));
	            }
	            else if (tempArr[5].toString().length() == 10)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 17));
	            }
	            else if (tempArr[5].toString().length() == 11)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 17));
	            }
	            else if (tempArr[5].toString().length() == 12)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 15));
	            }
	            else if (tempArr[5].toString().length() == 13)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
	            }
	            else if (tempArr[5].toString().length() == 14)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
	            }
	            else if (tempArr[5].toString().length() == 15)
	            {
	              System.out.println("10 dec 3");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 13));
	            }
	            else
	            {
	              System.out.println("10 dec 4");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 13));
	            }
	            strRcptBuffer.append("\r\n");
	          }
	          if (!tempArr[7].toString().equals(""))
	          {
	            if ((tempArr[7].toString().length() > 0) && (tempArr[7].toString().length() < 4)) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 42));
	            } else if (tempArr[7].toString().length() == 4) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 42));
	            } else if (tempArr[7].toString().length() == 5) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
	            } else if (tempArr[7].toString().length() == 6) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
	            } else if (tempArr[7].toString().length() == 7) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 39));
	            } else if (tempArr[7].toString().length() == 8) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 39));
	            } else if (tempArr[7].toString().length() == 9) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
	            } else if (tempArr[7].toString().length() == 10) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 37));
	            } else if (tempArr[7].toString().length() == 11) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 36));
	            } else if (tempArr[7].toString().length() == 12) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 35));
	            } else if (tempArr[7].toString().length() == 13) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 34));
	            } else if (tempArr[7].toString().length() == 14) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 33));
	            } else if (tempArr[7].toString().length() == 15) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 32));
	            } else if (tempArr[7].toString().length() > 15) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 23));
	            } else {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
	            }
	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 18));
	            strRcptBuffer.append("\r\n");
	          }
	          itemsubTotal += Double.parseDouble(tempArr[4]);
	        }
	      }
	    }
	    if (referenceDocumentNumber != null)
	    {
	      datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where p.transactionnumber = '" + referenceDocumentNumber + "'");
	      if ((datalist != null) && (!datalist.isEmpty()))
	      {
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Refunded Items");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("------------------------------------------------");
	        strRcptBuffer.append("\r\n");
	        int i = 0;
	        int size = datalist.size();
	        String[] tempArr = null;
	        for (; i < size; i++)
	        {
	          tempArr = (String[])(String[])datalist.get(i);
	          strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
	          strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4], 10));
	          strRcptBuffer.append("\r\n");
	          if (!tempArr[5].toString().equals(""))
	          {
	            strRcptBuffer.append(misc.getPrintRPAD("    " + tempArr[5], 30));
	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] + "        ", 18));
	            strRcptBuffer.append("\r\n");
	          }
	          if (!tempArr[7].toString().equals(""))
	          {
	            if ((tempArr[7].toString().length() > 0) && (tempArr[7].toString().length() < 4)) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 41));
	            } else if (tempArr[7].toString().length() == 4) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 40));
	            } else if (tempArr[7].toString().length() == 5) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 39));
	            } else if (tempArr[7].toString().length() == 6) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 38));
	            } else if ((tempArr[7].toString().length() >= 7) && (tempArr[7].toString().length() < 9)) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 37));
	            } else if (tempArr[7].toString().length() == 9) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 36));
	            } else if (tempArr[7].toString().length() == 10) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 35));
	            } else if (tempArr[7].toString().length() == 11) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 34));
	            } else if (tempArr[7].toString().length() == 12) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 33));
	            } else if (tempArr[7].toString().length() == 13) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 32));
	            } else if (tempArr[7].toString().length() == 14) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 31));
	            } else if (tempArr[7].toString().length() == 15) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 30));
	            } else if (tempArr[7].toString().length() > 15) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 23));
	            } else {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 38));
	            }
	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[8] + "         ", 18));
	            strRcptBuffer.append("\r\n");
	          }
	          itemsubTotal -= Double.parseDouble(tempArr[4]);
	        }
	      }
	    }
	    strRcptBuffer.append("--------------------------------------------------------------------");
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 30));
	    if (TaxExmpted.trim().equalsIgnoreCase("1"))
	    {
	    	strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(totalAmount)), 26));
	    }
	    else
	    {
	      if (TransactionType.equals("2"))
	      {
	        totalAmount = "-" + totalAmount;
	        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(totalAmount) - Double.parseDouble(totalTax)), 26));
	      }
	      else
	      {
	        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(totalAmount) - Double.parseDouble(totalTax)), 26));
	      }
	    }
	    strRcptBuffer.append("\r\n");
	    if (TaxExmpted.trim().equalsIgnoreCase("1"))
	    {
	      if (!rounding.doubleToString(getAbsValue(totalTax)).equals("0.00"))
	      {
	        strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
	        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totalTax)), 28));
	        strRcptBuffer.append("\r\n");
	      }
	    }
	    else
	    {
	      strRcptBuffer.append(misc.getPrintRPAD("Tax", 32));
	      strRcptBuffer.append(misc.getPrintLPAD(currency + totalTax, 27));
	      strRcptBuffer.append("\r\n");
	    }
	    if (!discount.trim().equals("0.00"))
	    {
	      strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
	      strRcptBuffer.append(misc.getPrintLPAD(currency + discount, 24));
	      strRcptBuffer.append("\r\n");
	    }
	    if (TransactionType.equals("2")) {
	      strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 23));
	    } else {
	      strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 30));
	    }
	    strRcptBuffer.append(misc.getPrintLPAD(currency + totalAmount, 26));
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append("--------------------------------------------------------------------");
	    strRcptBuffer.append("\r\n");
	    
	    strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans, strRcptBuffer, UserComment, TransactionType);
	    if (TransactionType.trim().equals("1")) {
	      datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transid + "'");
	      if ((datalist != null) && (!datalist.isEmpty()))
	      {
	        String lSaving = ((String[])(String[])datalist.get(0))[0];
	        double totalDisc = Double.parseDouble(lSaving);
	        if (totalDisc > 0.0)
	        {
	          strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ", 24));
	          strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 28));
	          strRcptBuffer.append("\r\n");
	        }
	      }
	    }
	    strRcptBuffer.append("\r\n");
	    datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber, p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transid + "'");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
	        strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 32));
	        strRcptBuffer.append("\r\n");
	        if (!tempArr[0].equalsIgnoreCase("Cash"))
	        {
	          strRcptBuffer.append(tempArr[2]);
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("APPROVAL : " + tempArr[4]);
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
	          strRcptBuffer.append("\r\n");
	        }
	      }
	    }
	    if (copyType == 1)
	    {
	      strRcptBuffer.append("Card Holder : " + strCardHolder);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Signature : _________________________      ");
	    }
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append("\r\n");
	    if (footerline1.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline1, 27 + footerline1.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline2.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline2, 27 + footerline2.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline3.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline3, 27 + footerline3.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline4.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline4, 27 + footerline4.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline5.length() > 0) {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline5, 27 + footerline5.length() / 2));
	    }
	    strRcptBuffer.append("\r\n\r\n");
	    if ((customercopyflag) && (PromotionalMsg.length() > 0)) {
	      strRcptBuffer.append(misc.getPrintLPAD(PromotionalMsg, 27 + PromotionalMsg.length() / 2));
	    }
	    Constants.tracklog.debug(strRcptBuffer.toString());
	    return strRcptBuffer.toString();
	  }

    
   
    
    public String getUsbReceiptStringCardPayment(String transid,int copyType,String referenceDocumentNumber,double taxExemptCpy,String strCardHolder)
        {
                String description ="";
               String firstName="";
               String lastName = "";
              String posTotalAmount="";
              String fixDiscount="";
               String subTotal="";
               String totTax = "";
               String totDiscount="";
               String amtTendered="";
               String footer1="";
               String footer2 ="";
               String footer3 ="";
               String footer4 ="";
               String footer5 ="";
               String promotionalMessage ="";
               boolean customercopyflag = false;
               String TransactionType = "";
               String taxExempt = "";
               String lUserComment = "";
               Miscellaneous misc = null;
               misc = Miscellaneous.getInstance();
               StringBuffer strRcptBuffer = new StringBuffer("");
                if(copyType==1)
                {

                    strRcptBuffer.append("       MERCHANT COPY                 ");

                }
                else
                {
                    customercopyflag = true;
                     strRcptBuffer.append("       CUSTOMER COPY                 ");

                }
               strRcptBuffer.append("\r\n");
               

                
                TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
                ArrayList<String[]> datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
                if (datalist != null && (!datalist.isEmpty())) {
                    int size = datalist.size();
                    String[] tempArr = null;

                    // If several rows match, the last customer row wins. With no match, both names
                    // stay empty and "Customer Details" prints a lone space.
                    for (int i = 0; i < size; i++) {                        
                        tempArr = datalist.get(i);
                        firstName = tempArr[0];
                        lastName = tempArr[1];                        
                    }
                }
                 // Header lines are appended for every store row. The footers and promotional
                 // message keep only the values from the last row returned.
                 datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
                 if (datalist != null && (!datalist.isEmpty())) {
                    int size = datalist.size();
                    String[] tempArr = null;
                    strRcptBuffer.append("\r\n");
                    for (int i = 0; i < size; i++) {                        
                        tempArr = datalist.get(i);
                        if(tempArr[0].length()>0){
                                // This centres the line by left-padding it to 26 plus half its
                                // length. A 10-character header gets width 31, so 21 spaces go
                                // before it. The same rule is used for every header, footer and
                                // promotional line.
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26+(tempArr[0].length()/2)));
                                strRcptBuffer.append("\r\n");
                         }
                         if(tempArr[1].length()>0){
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26+(tempArr[1].length()/2)));
                                strRcptBuffer.append("\r\n");
                         }
                         if(tempArr[2].length()>0){
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26+(tempArr[2].length()/2)));
                                strRcptBuffer.append("\r\n");
                         }
                         if(tempArr[3].length()>0){
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26+(tempArr[3].length()/2)));
                                strRcptBuffer.append("\r\n");
                         }
                         if(tempArr[4].length()>0){
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26+(tempArr[4].length()/2)));
                                strRcptBuffer.append("\r\n");
                         }

                        footer1 = tempArr[5];
                        footer2 = tempArr[6];
                        footer3 = tempArr[7];
                        footer4 = tempArr[8];
                        footer5= tempArr[9];
                        promotionalMessage = tempArr[10];                        
                    }
                }
                // Column order fixes the tempArr indexes used below. 5 is amount paid, 6 tax, 7
                // discount, 8 total, 10 fixed discount, 11 total minus fixed discount, 12
                // transaction type, 13 tax-exempt flag and 14 comments.
                final String query1 = "select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,"
                                    + "round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments "
                                    + "from postransactions p,register r,paymode m,store s,employee u,pos ps "
                                    + "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'";
                datalist = tb.executeQuery(query1);
                if (datalist != null && (!datalist.isEmpty())) {
                    // The time printed is the moment the receipt is built, not when the
                    // transaction happened. Only the date comes from the stored record.
                    Date date = new Date();
                    DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
                    String time=dfmt.format(date);
                    int size = datalist.size();
                    String[] tempArr = null;

                    for (int i = 0; i < size; i++) {
                        tempArr = datalist.get(i);
                        // Transaction type "2" is treated as a refund throughout. It adds the
                        // banner here, changes the subtotal sign, relabels the total and hides
                        // footer line 1.
                        if(tempArr[12].equals("2")){
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintRPAD("", 18));
                            strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("\r\n");
                        }
                        strRcptBuffer.append("Store : "+tempArr[3]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Transaction Number : "+tempArr[2]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Emp : "+tempArr[1]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Pos : "+tempArr[0]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Transaction Date: "+tempArr[4]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Time: "+time);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        // These totals stay empty strings when no transaction row matches. The
                        // Subtotal block below calls Double.parseDouble on them, so it needs at
                        // least one row or it throws NumberFormatException.
                        posTotalAmount = tempArr[8];
                        fixDiscount =tempArr[10];                        
                        subTotal = tempArr[11];
                        totTax = tempArr[6];
                        totDiscount = tempArr[7];
                        amtTendered = tempArr[5];
                        TransactionType = tempArr[12];
                        taxExempt = tempArr[13];
                        lUserComment = tempArr[14];
                        
                    }
                }                                        
                strRcptBuffer.append("Customer Details : ");
                strRcptBuffer.append(firstName +" "+ lastName);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                double itemsubTotal = 0;
                datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2)"
                                                + " FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + escapeSqlLiteral(transid) + "'");
                // The column headings and separator print whenever the query returns a list, even
                // an empty one. Only the item rows depend on there being results.
                if (datalist != null) {
                     strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
                     strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
                     strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")", 10));
                     strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
                     strRcptBuffer.append("\r\n");
                     strRcptBuffer.append("------------------------------------------------");
                     strRcptBuffer.append("\r\n");
                    if (!datalist.isEmpty()) {
                        int size = datalist.size();
                        String[] tempArr = null;
                        for (int i = 0; i < size; i++) {
                            tempArr = datalist.get(i);
                            // The item name gets its own line, padded to the full 48 columns. It
                            // is passed through removeSpaces. UPC, quantity, price and line total
                            // follow on the next line.
                            strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 10));
                            strRcptBuffer.append("\r\n");
                            // Discount and coupon lines print only when the left join found a
                            // description. Ifnull turns a missing one into an empty string.
                            if(!tempArr[5].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],10)); 
                                strRcptBuffer.append("\r\n");
                            }
                            if(!tempArr[7].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18)); 
                                strRcptBuffer.append("\r\n");
                               
                            }
                            // Item line totals are summed here, and refunded items are subtracted
                            // below. The printed Subtotal, however, comes from the transaction
                            // header totals, not from this sum.
                            itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
                        }
                    }
                }
                // The refunded items of the referenced transaction are listed with a leading "-"
                // on each line total. This block runs only when a reference document number is
                // supplied.
                if(referenceDocumentNumber!=null){
                    datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2)" + 
                                                    " FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where p.transactionnumber = '"+escapeSqlLiteral(referenceDocumentNumber)+"'");
                    if (datalist != null && (!datalist.isEmpty())) {
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Refunded Items");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("------------------------------------------------");
                        strRcptBuffer.append("\r\n");
                        int size = datalist.size();
                        String[] tempArr = null;
                        for (int i = 0; i < size; i++) {
                            tempArr = datalist.get(i);
                            

                            strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
                            strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4], 10));
                            strRcptBuffer.append("\r\n");
                            
                            if(!tempArr[5].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD("    "+tempArr[5], 30));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        ",18)); 
                                strRcptBuffer.append("\r\n");
                               
                            }
                            if(!tempArr[7].toString().equals("")){
                                strRcptBuffer.append(misc.getPrintRPAD("     "+tempArr[7], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(tempArr[8]+"       ",18)); 
                                strRcptBuffer.append("\r\n");
                               
                            }
                            itemsubTotal = itemsubTotal - Double.parseDouble(tempArr[4]);

                        }                                               
                    } 
                }
                

                strRcptBuffer.append("------------------------------------------------");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
                // Subtotal rule. For a tax-exempt sale the total is shown as is. On a refund the
                // tax is added back. Otherwise the tax is removed, so a total of 10.80 with tax
                // 0.80 prints $10.00.
                if(taxExempt.trim().equalsIgnoreCase("1")){
                    strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
                }else{
                    if(TransactionType.equals("2")){
                        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)), 24));
                    }else{
                        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 24));
                    }
                }
                strRcptBuffer.append("\r\n");
                if(taxExempt.trim().equalsIgnoreCase("1")){
                    // The absolute tax is formatted before comparing. A tax that rounds to 0.00,
                    // or a negative amount, therefore gives no "Tax Exempted" line, or prints as
                    // positive.
                    if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
                          strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
                          strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)) , 24));
                          strRcptBuffer.append("\r\n");
                    }                                       
                }else{
                    strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + totTax , 24));
                     strRcptBuffer.append("\r\n");
                }
                // This is a string comparison, so it relies on the database's round(...,2)
                // returning exactly "0.00" when there is no coupon. Any other format, such as "0"
                // or an empty value, prints a Coupon line.
                if(!fixDiscount.trim().equals("0.00"))
                {
                        strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency +fixDiscount, 24));
                        strRcptBuffer.append("\r\n");

                }
                if(TransactionType.equals("2")){
                    strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
                }else{
                    strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
                }        
               
                // The total is printed as the raw rounded string from the database. The Subtotal
                // line is reformatted through rounding.doubleToString instead.
                strRcptBuffer.append(misc.getPrintLPAD(currency +posTotalAmount, 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("------------------------------------------------");
                
                strRcptBuffer.append("\r\n");
                // The returned buffer replaces the current one, so later appends go to whatever
                // addUserCommentToBuffer returns. totalItemSoldInTrans is never changed in this
                // method and is passed as it was set on the instance.
                strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans, strRcptBuffer, lUserComment, TransactionType);
                // Savings print only for transaction type "1", and only when positive. Only the
                // first row of the result is read.
                if(TransactionType.trim().equals("1")){
                    datalist=tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlLiteral(transid)+"'");
                    if (datalist != null && !datalist.isEmpty()) {
                        String[] tempArr = datalist.get(0);
                        String lSaving = tempArr[0];
                        double totalDisc = Double.parseDouble(lSaving);
                        if( totalDisc > 0){
                            strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 24));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("\n\n");
                        }
                    }
                }
               

                
                strRcptBuffer.append("\r\n");
                
                // Each split tender prints as description and amount. Any tender whose description
                // is not "Cash" (case-insensitive) also prints card type, masked account, approval
                // code and reference number.
                datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + escapeSqlLiteral(transid)+"'");
                if (datalist != null && !datalist.isEmpty()) {
                    int size = datalist.size();
                    String[] tempArr = null;
                    for (int i = 0; i < size; i++) {
                        tempArr = datalist.get(i);
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency +tempArr[1], 24));
                        strRcptBuffer.append("\r\n");
                        if(!tempArr[0].equalsIgnoreCase("Cash")){
                            strRcptBuffer.append(tempArr[2]);
                            strRcptBuffer.append("\r\n");
                            // Twelve asterisks are printed in front of the stored cardNumber value
                            // exactly as it is held.
                            strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("APPROVAL : "+tempArr[4]);
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
                            strRcptBuffer.append("\r\n");

                    }
                }
                }
                // copyType 1 is the merchant copy and gets the card-holder and signature lines.
                // Any other value is the customer copy.
                if(copyType == 1){
                     strRcptBuffer.append("Card Holder : "+strCardHolder);
                     strRcptBuffer.append("\r\n");
                     strRcptBuffer.append("Signature : _________________________      ");

                }
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n"); 
                
                // Footer line 1 is left off refund receipts. Footers 2 to 5 always print when they
                // are non-empty.
                if(footer1.length()>0 && !TransactionType.equals("2")){
                    strRcptBuffer.append(misc.getPrintLPAD(footer1,26+(footer1.length()/2)));
                    strRcptBuffer.append("\r\n");
                }                
                if(footer2.length()>0){
                    strRcptBuffer.append(misc.getPrintLPAD(footer2,26+(footer2.length()/2)));
                    strRcptBuffer.append("\r\n");
                }
                if(footer3.length()>0){
                    strRcptBuffer.append(misc.getPrintLPAD(footer3,26+(footer3.length()/2)));
                    strRcptBuffer.append("\r\n");
                }
                if(footer4.length()>0){
                    strRcptBuffer.append(misc.getPrintLPAD(footer4,26+(footer4.length()/2)));
                    strRcptBuffer.append("\r\n");
                }
                // No CRLF is written directly after footer 5. The following "\r\n\r\n" ends that
                // line.
                if(footer5.length()>0){
                    strRcptBuffer.append(misc.getPrintLPAD(footer5,26+(footer5.length()/2)));
                }
                strRcptBuffer.append("\r\n\r\n");
               
                // The promotional message goes only on the customer copy. It is the last thing in
                // the receipt and has no line break after it.
                if(customercopyflag){
                     if(promotionalMessage.length()>0){
                             strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,26+(promotionalMessage.length()/2)));
                      }
                }
               // The whole receipt is written to the debug log. It includes customer names and the
               // stored card number fields.
               Constants.tracklog.debug(strRcptBuffer.toString()); 
               


            return strRcptBuffer.toString();
            
        }    

    /**
     * Builds the text of an exchange receipt for the exchange number pTxnNum, with CRLF line
     * breaks. It covers the header, customer, sale and refund items, totals, tenders, change and
     * savings. pIsRePrint adds a re-print banner and pCustomerCopy selects the copy label;
     * taxExemptCpy is not read here.
     */
    public String getUsbExchangeReceiptString(String pTxnNum,boolean pIsRePrint, boolean pCustomerCopy,double taxExemptCpy ) {    
    	System.out.println("inside getUsbExchangeReceiptString");
        String description = "";
        String firstName="";
        String lastName="";
         String posTotalAmount="";
         String fixDiscount ="0";
         String subTotal="";
         String totTax="";
         String totDiscount="";
         String amtTendered="";
         String amtChanged="";
         String footer1="";
         String footer2="";
         String footer3="";
         String footer4="";
         String footer5="";
         String promotionalMessage="";
         boolean customercopyflag = false;
         String TransactionType="";
         String taxExempt="";
         String lUserComment="";
          Miscellaneous misc =  null;
          misc = Miscellaneous.getInstance();
           DecimalFormat lDF = new DecimalFormat("#########0.00");
         StringBuffer strRcptBuffer = new  StringBuffer("");
        // Training mode is marked at the top so such receipts cannot be mistaken for live ones.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
              strRcptBuffer.append("\r\n");
              strRcptBuffer.append("\t\tTraining Mode");
              strRcptBuffer.append("\r\n");
              strRcptBuffer.append("--------------------------------------------------------------------");
              strRcptBuffer.append("\r\n");
             }
       if (pIsRePrint) {
    	   strRcptBuffer.append("                 *** RE-PRINT ***                 ");
         strRcptBuffer.append("\r\n");
       }
         if (pCustomerCopy) {
                customercopyflag = true;
                strRcptBuffer.append("    CUSTOMER COPY                 ");
       	}else{
                strRcptBuffer.append("    MERCHANT COPY                 ");
       	}
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist =  tb.executeQuery("SELECT distinct firstname,lastname FROM customer c,postransactions p,postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction and c.customernumber = p.customerid and pe.transactionnumber = '"+escapeSqlLiteral(pTxnNum)+"'");

        // If several customer rows match, the last one read supplies the printed name.
        if (datalist != null && !datalist.isEmpty()) {
          int size = datalist.size();
          String[] tempArr = null;
          for(int i= 0;i < size;i++) {
            tempArr = (String[])(String[])datalist.get(i);
            firstName = tempArr[0];
            lastName = tempArr[1]; 
          }   
        }

        datalist =  tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        
        if (datalist != null && !datalist.isEmpty()) {
          int size = datalist.size();
          String[] tempArr = null;
          for(int i= 0;i < size;i++) {
            tempArr = (String[])(String[])datalist.get(i);
            if(tempArr[0] != null && tempArr[0].length() > 0) {
            strRcptBuffer.append("\r\n");
                       // This centres a header on column 26 by left-padding to 26 plus half its
                       // length. A 20-character line is padded to width 36.
                       strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26 + (tempArr[0].length() / 2)));
             strRcptBuffer.append("\r\n");                       
                    }
             if(tempArr[1] != null && tempArr[1].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26 + (tempArr[1].length() / 2)));
             strRcptBuffer.append("\r\n");                
             }
             if(tempArr[2] != null && tempArr[2].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26 + (tempArr[2].length() / 2) ));
             strRcptBuffer.append("\r\n");                   
             }
            if(tempArr[3] != null && tempArr[3].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26 + (tempArr[3].length() / 2))); 
             strRcptBuffer.append("\r\n");
            }
            if(tempArr[4] != null && tempArr[4].length() > 0) {
             strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26 + (tempArr[4].length() / 2)));
             strRcptBuffer.append("\r\n");
             }
            // Footer and promotional fields are kept from the last store row read; nothing below
            // prints them.
            footer1 = tempArr[5];
            footer2 = tempArr[6];
            footer3 = tempArr[7];
            footer4 = tempArr[8];
            footer5 = tempArr[9];
            promotionalMessage = tempArr[10];
            }
         }
        String payModeID = "";
       // Each sum flips the sign of rows whose transactiontype is not 1, so the totals are sale
       // minus refund. A negative posTotalAmount therefore means money goes back to the customer,
       // and later branches test for a "-" in that string to print refund wording.
       datalist =  tb.executeQuery("select r.name,u.employeeid,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"+escapeSqlLiteral(pTxnNum)+"' group by p.exchangetransaction");

       // Only the last grouped row is kept. If none is returned, the totals stay blank and are
       // defaulted to "0" further down.
       if (datalist != null && !datalist.isEmpty()) {

          int size = datalist.size();
          String[] tempArr = null;     
          // The printed time is the clock time when the receipt is built, not the transaction
          // time. A re-print therefore shows the reprint time.
          Date date = new Date();
          DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
          
          String time = dfmt.format(date);
        
          for(int i= 0;i < size;i++) {    
             tempArr = (String[])(String[])datalist.get(i);
             strRcptBuffer.append(misc.getPrintRPAD("",16));
    	     strRcptBuffer.append(misc.getPrintRPAD("EXCHANGE RECEIPT ",17));
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("Store : "+tempArr[3]);
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("Transaction Number : "+tempArr[2]);            
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("Emp : "+tempArr[1]);
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("Pos : "+tempArr[0]);
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("Transaction Date: "+tempArr[4]);
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("Time: "+time);
             strRcptBuffer.append("\r\n");
             posTotalAmount = tempArr[8];  
             fixDiscount = tempArr[10];
             subTotal = tempArr[11];
             totTax = tempArr[6];
             totDiscount = tempArr[7];
             amtTendered = tempArr[5];
             TransactionType=tempArr[12];
             taxExempt=  tempArr[13];
             lUserComment=tempArr[14];
             // Blank change from the query is stored as "0". amtTendered is left as returned and
             // is checked for blank wherever it is parsed.
             amtChanged = tempArr[15] != null &&  tempArr[15].trim().length() > 0 ? tempArr[15].trim() : "0";
             payModeID = tempArr[16];
          }
       }

       strRcptBuffer.append("Customer Details : ");
       strRcptBuffer.append(firstName+" "+lastName);
       strRcptBuffer.append("\r\n");
    
       double itemsubTotal =0;
       // an exchange is made of a sale and/or a refund transaction
       datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlLiteral(pTxnNum)+"' order by t.transactiontype");
       String lSaleTxnNum= null;
       String lRefundTxnNum = null;
       if (datalist != null && !datalist.isEmpty()) {
    	   String[] lData =null;
              
               // Rows are ordered by transactiontype, so with two rows the first is taken as the
               // sale and the second as the refund.
               if(datalist.size() == 2){
            	   lData = (String[])(String[])datalist.get(0);
            	   lSaleTxnNum = lData[1];
            	
            	   lData = (String[])(String[])datalist.get(1);
            	   lRefundTxnNum =lData[1];
            	   
               }else{
            	   // With one row, type "1" marks a sale and any other type a refund. The other
            	   // number stays null and its section either finds no rows or is skipped.
            	   lData = (String[])(String[])datalist.get(0);
            	   if(lData[0].equals("1")) lSaleTxnNum = lData[1];
            	   else lRefundTxnNum = lData[1];
               }
       }
      
       // Sale items are queried even when no sale number was found, in which case the literal is
       // 'null'. The header block is printed whenever the query returns a list, even an empty one.
       datalist =  tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"+escapeSqlLiteral(lSaleTxnNum)+"'");
       if (datalist != null) {
    	   strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",22));
	       strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
	       strRcptBuffer.append(misc.getPrintLPAD("Price("+ currency + ")",10)); 
	       strRcptBuffer.append(misc.getPrintLPAD("Total",8)); 
	       strRcptBuffer.append("\r\n");         
	       
           strRcptBuffer.append("--------------------------------------------------------------------");
           strRcptBuffer.append("\r\n");
      
          if (!datalist.isEmpty()) {
              int size = datalist.size();
              String[] tempArr = null;
              for(int i= 0;i < size;i++) {
                tempArr = (String[])(String[])datalist.get(i);        
                // The product name is padded to 48 and passed through removeSpaces before it is
                // appended.
                strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));

        		strRcptBuffer.append("\r\n");
            	strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
        		strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
        		strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
        		strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],10));
        		

                strRcptBuffer.append("\r\n");
                	
                // The discount description defaults to 'Discount Amount' in the query. The line is
                // printed only when the rounded discount is not exactly "0.00".
                if(!tempArr[5].toString().equals("") ) {
	                if (!tempArr[6].trim().equals("0.00")){
	                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
	                    // The discount amount's pad width shrinks as the description grows, to
	                    // keep the amount near a fixed right edge. Lengths outside 9–15 fall back
	                    // to width 11.
	                    if(tempArr[5].toString().length()==9){
	        	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],17));
	    	            }else if(tempArr[5].toString().length()==10){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],16));
	    	            }else if(tempArr[5].toString().length()==11){
	    		            System.out.println("10 dec 2");
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],16));
	                    }else if(tempArr[5].toString().length()==12){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],14));
	                    }else if(tempArr[5].toString().length()==13){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
	                    }else if(tempArr[5].toString().length()==14){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],12));
	                    }else if(tempArr[5].toString().length()==15){
			                strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],11));
	                    }else{
	        	             strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],11));
	                    }
	             
	                    strRcptBuffer.append("\r\n");
	                }
                }
                // The coupon description's pad width is picked by its length, and descriptions
                // over 15 characters get width 23. The coupon amount is then always appended at
                // width 10, even when the query gives 0.00.
                if(!tempArr[7].toString().equals("") ) {
                	if(tempArr[7].toString().length()>15){
	               		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],23)); 
	                }else if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
	                   strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],48));
	                }else if(tempArr[7].toString().length()==4){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
	             	}else if(tempArr[7].toString().length()==5){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
	             	}else if(tempArr[7].toString().length()==6){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
	             	}else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
	             	}else if(tempArr[7].toString().length()==9){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
	             	}else if(tempArr[7].toString().length()==10){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
	             	}else if(tempArr[7].toString().length()==11){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
	             	}else if(tempArr[7].toString().length()==12){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],43));
	             	}else if(tempArr[7].toString().length()==13){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
	             	}else if(tempArr[7].toString().length()==14){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
	             	}else if(tempArr[7].toString().length()==15){
	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
	             	}
	             	strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],10));        
                	strRcptBuffer.append("\r\n");
            	}
                // itemsubTotal adds each sale line total (quantity × rate) and subtracts each
                // refund line total below. It is not printed in this method.
                itemsubTotal += Double.parseDouble(tempArr[4]); 
                 
              }        
          }
       }
      
       // Refund lines repeat the sale layout with a leading "-" on line totals and discounts.
       // Coupon amounts stay unsigned.
       if(lRefundTxnNum != null){
    	   datalist =  tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) coupon FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.itemid=i.itemid  and p.transactionnumber = '"+escapeSqlLiteral(lRefundTxnNum)+"'");
          if (datalist != null) {
        	  strRcptBuffer.append("Refunded Items");
        	  strRcptBuffer.append("\r\n");
        	  strRcptBuffer.append("--------------------------------------------------------------------");
              strRcptBuffer.append("\r\n");
              if (!datalist.isEmpty()) {
                  int size = datalist.size();
                  String[] tempArr = null;
                  for(int i= 0;i < size;i++) {
                    tempArr = (String[])(String[])datalist.get(i);        
                    strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
            		strRcptBuffer.append("\r\n");
                	strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
            		strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
            		strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
            		strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4],10));
            		

                    strRcptBuffer.append("\r\n");
                    	
                    if(!tempArr[5].toString().equals("") ) {
    	                if (!tempArr[6].trim().equals("0.00")){
    	                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
    	                    if(tempArr[5].toString().length()==9){
    	        	            strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],17));
    	    	            }else if(tempArr[5].toString().length()==10){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],16));
    	    	            }else if(tempArr[5].toString().length()==11){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],16));
    	                    }else if(tempArr[5].toString().length()==12){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],14));
    	                    }else if(tempArr[5].toString().length()==13){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],13));
    	                    }else if(tempArr[5].toString().length()==14){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],12));
    	                    }else if(tempArr[5].toString().length()==15){
    			                strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],11));
    	                    }else{
    	        	             strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[6],11));
    	                    }
    	             
    	                    strRcptBuffer.append("\r\n");
    	                }
                    }
                    if(!tempArr[7].toString().equals("") ) {
                    	if(tempArr[7].toString().length()>15){
    	               		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],23)); 
    	                }else if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
    	                   strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],48));
    	                }else if(tempArr[7].toString().length()==4){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
    	             	}
    	             	else if(tempArr[7].toString().length()==5){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],47));
    	             	}
    	             	else if(tempArr[7].toString().length()==6){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
    	             	}
    	             	else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
    	             	}
    	             	else if(tempArr[7].toString().length()==9){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
    	             	}
    	             	else if(tempArr[7].toString().length()==10){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],45));
    	             	}
    	             	else if(tempArr[7].toString().length()==11){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
    	             	}
    	             	else if(tempArr[7].toString().length()==12){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],43));
    	             	}
    	             	else if(tempArr[7].toString().length()==13){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
    	             	}
    	             	else if(tempArr[7].toString().length()==14){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
    	             	}
    	             	else if(tempArr[7].toString().length()==15){
    	             		strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
    	             	}
    	             	strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],10));        
                    	strRcptBuffer.append("\r\n");
                	}
                    itemsubTotal -= Double.parseDouble(tempArr[4]); 
                     
                  }        
              }
           }
       }
       strRcptBuffer.append("--------------------------------------------------------------------");
       strRcptBuffer.append("\r\n");
      
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal",24));
       // Blank totals become "0" so the Double.parseDouble calls below succeed.
       if(posTotalAmount != null && posTotalAmount.trim().length()<=0) 
    	   posTotalAmount="0";             
       if(totTax != null && totTax.trim().length()<=0) 
    	 totTax = "0";
    
		// For tax-exempt transactions the subtotal is the full total. The tax appears as an "Tax
		// Exempted" line with its absolute value, signed negative when the total is negative, and
		// is omitted when it rounds to 0.00.
		if(taxExempt.trim().equalsIgnoreCase("1")){
		  
        	if(totTax.contains("-")&& !posTotalAmount.contains("-")){
        		strRcptBuffer.append(misc.getPrintLPAD(currency+""+df.doubleToString(Double.parseDouble(posTotalAmount)),31));
        	}
        	else{
        		strRcptBuffer.append(misc.getPrintLPAD(currency+""+df.doubleToString(Double.parseDouble(posTotalAmount)),31));
        	
        	}
	        	strRcptBuffer.append("\r\n");
	        	if(!df.doubleToString(getAbsValue(totTax)).equals("0.00")){
	        		strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
	        		if(posTotalAmount.contains("-")){
	        			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+df.doubleToString(getAbsValue(totTax)),27));
	        		}else{
	        			strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(getAbsValue(totTax)),27));
	        		}
	        	   		strRcptBuffer.append("\r\n");
	        	}
        }else{
        	// For taxable transactions the subtotal is total minus tax, so 10.80 − 0.80 prints
        	// $10.00.
        	strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)),31));

            strRcptBuffer.append("\r\n");
        	strRcptBuffer.append(misc.getPrintRPAD("Tax",24));
     if(posTotalAmount != null && posTotalAmount.trim().length()>0 )
        {
         // A tax that already carries "-" prints as is. Otherwise a "-" is added when the total is
         // negative, so tax follows the sign of the total.
         if(totTax.contains("-")){
            strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,34));
      		   }
            else
            
            if(posTotalAmount.contains("-"))
            {
         	   strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax,34));
            }
            else{
            strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,34));
              
            }
             }  
       strRcptBuffer.append("\r\n");
      }

        // fixDiscount starts as "0". The Coupon line appears only when the query supplied a
        // non-blank value other than "0.00".
        if(fixDiscount != null && fixDiscount.trim().length()>0 && !fixDiscount.trim().equals("0.00"))
        {
        strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
        strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount,28));
        strRcptBuffer.append("\r\n");
        }
		                   
        // A negative total prints as "TOTAL REFUND". The amount string keeps its own minus sign.
        if(posTotalAmount.contains("-"))
        {
        strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
        strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,24));
		}
        else
	     {
         strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",24));
         strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,31));
          }
         
       strRcptBuffer.append("\r\n");
       strRcptBuffer.append("--------------------------------------------------------------------");
       strRcptBuffer.append("\r\n");	  
       strRcptBuffer.append(misc.getPrintRPAD("Amount Due",24));
       strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,27));
       strRcptBuffer.append("\r\n");
       
      
       datalist =  tb.executeQuery("SELECT pm.description, round(sum(ifnull(p.amount,0)),2) amt FROM postransactionssplittenderdetails p,paymode pm where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlLiteral(pTxnNum)+"') and pm.paymodeid = p.paymodeid group by p.paymodeid "); 

       double amtSum=0;
       double amtCoupon = 0.0;
       
       // Empty or null change becomes "0" so the parseDouble calls below do not fail on blank
       // text.
       if(amtChanged == null || amtChanged.trim().length() <= 0) amtChanged = "0";
       if(datalist != null){
			   if(!datalist.isEmpty()) {
					String[] payMode={"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"};	  
					int size = datalist.size();
					String[] tempArr = null;
			     
					ArrayList tempList = new ArrayList();

					// sort the tender lines in the order of payMode
					for(int lCnt = 0 ;lCnt< payMode.length;lCnt++){
			   
					for(int i= 0;i < size;i++) {
					  tempArr = (String[])(String[])datalist.get(i);  
					if(tempArr[0].equalsIgnoreCase(payMode[lCnt])){
                           if(payMode[lCnt].equals("Coupon")){
    
						amtCoupon = Double.parseDouble(tempArr[1]);
                       // For transaction type 2 the coupon amount is shown negated. amtCoupon
                       // keeps the unsigned value for the savings total.
                       if(TransactionType.equals("2")){
                           tempList.add(new String[]{tempArr[0],"-"+tempArr[1]});
                       }else{
                    	   tempList.add(new String[]{tempArr[0],tempArr[1]});
                       }
						}else{
						tempList.add(tempArr); 
						}
					 }                             
				   }
			   }
			
			 datalist=tempList;  
			 size = datalist.size();   
             for(int i= 0;i < size;i++) {
               tempArr = (String[])(String[])datalist.get(i);             
    
             // amtSum adds only non-cash, non-Dwolla tenders. The change adjustment below uses it.
             if(tempArr[0]!= null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) 
              {
             amtSum += Double.parseDouble(tempArr[1]);
              }
               
               if(tempArr[0]!= null) {
            	   // Because && binds tighter than ||, a Cash row always prints an "Amount
            	   // Tendered" line first. A Dwolla row prints it only when none is in the buffer
            	   // yet and the tendered amount is above zero.
            	   if(tempArr[0].equals("Cash") || tempArr[0].equals("Dwolla") && strRcptBuffer.indexOf("Amount Tendered") == -1 && Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00") > 0){
            		   strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",24));
					System.out.println("0202030000");
                    strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00")),24));
                    strRcptBuffer.append("\r\n");
            	   }
                     strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],24));
                     System.out.println("99999999999999999");
       		      if(tempArr[0].equals("Cash")){ 
            		   strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
          		   }
		     else if(tempArr[0].equals("Gift")){
            		   strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],34));
          	   }
			       else strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
                     strRcptBuffer.append("\r\n");
               }
             }
                
      // This corrects the stored change by amtSum, depending on transaction type and the pay mode
      // of the grouped row. Some pay modes keep the stored change; pay mode 6 adds amtSum and the
      // rest subtract it. For types other than 2 and 3, every pay mode except 4 adds amtSum.
      // Example for type 3 with pay mode 1: stored change 5.00 and amtSum 3.00 print 2.0.
      if(TransactionType.equalsIgnoreCase("3")){
                       
                if(payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("4") || payModeID.equals("5")){
                    amtChanged = String.valueOf(Double.parseDouble(amtChanged));                    
                }else{
                    if(payModeID.equals("6") ){
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);                     
                    }else{
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);                    
                    }
                }
            }
      else if(TransactionType.equalsIgnoreCase("2")){
                
        if(payModeID.equals("4")  ){
            amtChanged = String.valueOf(Double.parseDouble(amtChanged));                    
        }else{
            if(payModeID.equals("6")  ){
                amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);                     
            }else{
                amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);                    
            }
        }
           
       }else{
           
        if(payModeID.equals("4") ){
            amtChanged = String.valueOf(Double.parseDouble(amtChanged));                    
        }else{                
                amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
            
        }
    }
			   }
       }else if(amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0.0F){
           strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",24));
           strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00")),25));
           strRcptBuffer.append("\r\n");
           strRcptBuffer.append(misc.getPrintRPAD("Cash ",24));
           if(TransactionType.equals("2")){
               System.out.println("66666666666666666666");
               strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+amtTendered,30));
           }else{
               System.out.println("7777777777777777777");
               strRcptBuffer.append(misc.getPrintLPAD(currency+amtTendered,30));
           }
           strRcptBuffer.append("\r\n");
       }

       strRcptBuffer.append(misc.getPrintRPAD("Change ",24));
       // Zero change prints as 0.00, still prefixed by "-" when the total is negative, so the
       // Change line is always present.
       if(amtChanged != null && Double.parseDouble(amtChanged) != 0.0){
           if(posTotalAmount.contains("-")){
               strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),30));
           }else{
               strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),30));
           }
       }else{
           amtChanged = "0.00";
           if(posTotalAmount.contains("-")){
               strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),30));
           }else{
               strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),30));
           }
       }
       strRcptBuffer.append("\r\n");

        // totalItemSoldInTrans is a field and is not updated by this method, so its current value
        // is passed through.
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(this.totalItemSoldInTrans, strRcptBuffer, lUserComment,TransactionType);
      
        // Savings print only for non-negative totals. Only the first row's savings is used, plus
        // the absolute coupon amount.
        if(!posTotalAmount.contains("-")){
		   datalist =  tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlLiteral(pTxnNum)+"')");
		   if (datalist != null && !datalist.isEmpty()) {
			      String[] lData = (String[]) datalist.get(0);
			      String lSaving = lData[0];
			      double totalDisc = Double.parseDouble(lSaving);
			      totalDisc +=Math.abs(amtCoupon);
				  if(totalDisc>0.0){
			         strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
			         System.out.println("totalDisc" +totalDisc);
			         String aString=Double.toString(totalDisc);
				     // The pad width is picked from the length of Double.toString(totalDisc). For
				     // example, 12.5 is "12.5" (length 4) and gets width 28, 12.75 gets 27, and
				     // longer values get 29.
				     if(aString.length()==5){
                        strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),27));
                        strRcptBuffer.append("\r\n");
			         }else if(aString.length()==4){
                        strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),28));
                        strRcptBuffer.append("\r\n");
			         }else{
				     
				        strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),29));
			            strRcptBuffer.append("\r\n");
				     }
				  }
		    }
        }
       
     Constants.tracklog.debug(strRcptBuffer.toString());
     
     return strRcptBuffer.toString();
    }    

    /**
     * Builds the gift receipt text for an exchange: banners, store header, exchange summary,
     * customer name, and the gift items from the sale part only. Prices and totals are read from
     * the database but are not printed.
     */
    public String getUsbExchangeGiftReceiptString(String pTxnNum, boolean pIsRePrint, boolean pCustomerCopy, double taxExemptCpy) {
        System.out.println("inside getUsbExchangeReceiptString");
        String description = "";
        String firstName = "";
        String lastName = "";
        String posTotalAmount = "";
        String fixDiscount = "0";
        String subTotal = "";
        String totalTax = "";
        String totDiscount = "";
        String amtTendered = "";
        String amtChanged = "";
        String footer1 = "";
        String footer2 = "";
        String footer3 = "";
        String footer4 = "";
        String footer5 = "";
        String promotionalMessage = "";
        DecimalFormat decFormat = null;

        boolean customercopyflag = false;
        String TransactionType = "";
        String taxExempt = "";
        String lUserComment = "";
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        decFormat = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");
        // In training mode the banner comes first, so every receipt printed in that mode is marked
        // at the top.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("--------------------------------------------------------------------");
            strRcptBuffer.append("\r\n");
        }
        if (pIsRePrint) {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }
        strRcptBuffer.append("    GIFT RECEIPT                ");

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        // If more than one row is returned, the name from the last row is used. If no row is
        // returned, the name prints as a single space.
        ArrayList datalist = tb.executeQuery("SELECT distinct firstname,lastname FROM customer c,postransactions p,postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction and c.customernumber = p.customerid and pe.transactionnumber = '" + escapeSqlLiteral(pTxnNum) + "'");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                firstName = tempArr[0];
                lastName = tempArr[1];

            }
        }

        // Header and footer lines of the store
        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {
                    strRcptBuffer.append("\r\n");
                    // The pad width is 26 plus half the text length, which centres the line in
                    // about 52 columns. A 20-character line is padded to 36.
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[0]), (26 + tempArr[0].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[1] != null && tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[1]), (26 + tempArr[1].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[2] != null && tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[2]), (26 + tempArr[2].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[3]), (26 + tempArr[3].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD((tempArr[4]), (26 + tempArr[4].length() / 2)));
                    strRcptBuffer.append("\r\n");
                }
                // Footers and the promotional message come from the last store row. They are kept
                // in variables but are not added to this receipt.
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                promotionalMessage = tempArr[10];

            }
        }

        String payModeID = "";

        // Amounts for refund rows are negated inside the sums, so a sale of 30.00 exchanged
        // against a refund of 20.00 gives a net total of 10.00. Grouping by exchange transaction
        // gives one row for each exchange.
        datalist = tb.executeQuery("select r.name,u.employeeid,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '" + escapeSqlLiteral(pTxnNum) + "' group by p.exchangetransaction");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            Date date = new Date();
            // The printed time is when the receipt is built, not when the transaction happened.
            // The date comes from the exchange row.
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                strRcptBuffer.append(misc.getPrintRPAD("", 16));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Store : " + tempArr[3]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Number : " + tempArr[2]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Emp : " + tempArr[1]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Pos : " + tempArr[0]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Date: " + tempArr[4]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Time: " + time);
                strRcptBuffer.append("\r\n");

                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totalTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];

                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];

                // An empty or null change amount becomes "0", so the value is never blank.
                amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

                payModeID = tempArr[16];

            }

        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0.0;
        // Ordering by transaction type puts the sale (type 1) before the refund (type 2). The
        // two-row branch below depends on this order.
        datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '" + escapeSqlLiteral(pTxnNum) + "' order by t.transactiontype");

        String lSaleTxnNum = null;
        String lRefundTxnNum = null;

        // An exchange holds a sale, a refund, or both (sorted by type: sale first)
        if (datalist != null && !datalist.isEmpty()) {
            String[] lData = null;
            if (datalist.size() == 2) {
                lData = (String[]) datalist.get(0);
                lSaleTxnNum = lData[1];
                lData = (String[]) datalist.get(1);
                lRefundTxnNum = lData[1];
            } else {
                lData = (String[]) datalist.get(0);
                // A single row is treated as a sale only when its type is exactly "1". Any other
                // type is treated as a refund.
                if (lData[0].equals("1")) {
                    lSaleTxnNum = lData[1];
                } else {
                    lRefundTxnNum = lData[1];
                }
            }

        }

        // Only sale items go on a gift receipt. When the exchange has no sale, the sale number is
        // null and the item query looks for the text null.
        strRcptBuffer.append(validateExchangeGiftReceiptItems(lSaleTxnNum));

        Constants.tracklog.debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();

    }

    /**
     * Returns the item section of a gift receipt. The column heading is written whenever the query
     * returns a list, even an empty one. Nothing is written if the query returns null.
     */
    public StringBuffer validateExchangeGiftReceiptItems(String transid) {

        TransactionFactory factoryclass = TransactionFactory.getInstance();
        ArrayList<String> listOfGiftItems = factoryclass.getListOfGiftReceiptItems();

        StringBuffer strRcptBuffer = new StringBuffer("");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        Miscellaneous misc = Miscellaneous.getInstance();
        ArrayList datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + escapeSqlLiteral(transid) + "'");

        if (datalist != null) {

            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 22));

            strRcptBuffer.append(misc.getPrintLPAD("Qty", 8));
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("--------------------------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    // Only items marked for the gift receipt are printed
                    if (listOfGiftItems.contains(tempArr[1])) {
                        // The name gets its own line padded to 48 columns. The UPC and quantity go
                        // on the next line.
                        strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        return strRcptBuffer;
    }

    /**
     * Stores the card holder name passed in for later use by this handler. It returns nothing.
     */
    public void getCreditCardHolderName(String strCreditCardHolder) {
        strCreditCardHolderName = strCreditCardHolder;
    }

    /**
     * Returns the number of the most recent refund (type 2) that refers to the given sale, chosen
     * by the highest TransactionId. Returns null when there is none.
     */
    public String getRefundTransactionNumber(String salesTransactionNumber) {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactions where referenceDocumentNumber = '" + escapeSqlLiteral(salesTransactionNumber)
                + "' and transactiontype = 2 order by TransactionId desc limit 1";
        getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :" + strSql);
        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];

            }
        }
        return transactionNumber;

    }

    /**
     * Same lookup as the refund search, but in the split tender details table. It returns null
     * when no row matches.
     */
    public String getsplittenderTransactionNumber(String salesTransactionNumber) {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactionssplittenderdetails where referenceDocumentNumber = '" + escapeSqlLiteral(salesTransactionNumber)
                + "' and transactiontype = 2 order by TransactionId desc limit 1";
        getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :" + strSql);
        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];

            }
        }
        return transactionNumber;

    }

    /**
     * Returns the highest sale (type 1) transaction number, using TransactionID to break ties.
     * Returns null when no sale exists.
     */
    public String getNormalSaleLastTransactionNumber() {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactions where transactiontype = 1"
                + " order by TransactionNumber desc, TransactionID desc limit 1";
        getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :" + strSql);

        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];
            }
        }
        return transactionNumber;

    }

    /**
     * Same as the sale lookup but for refunds (type 2). Returns null when no refund exists.
     */
    public String getRefundLastTransactionNumber() {
        ArrayList dataListArray = null;
        String transactionNumber = null;
        String strSql = "select TransactionNumber from postransactions where transactiontype = 2"
                + " order by TransactionNumber desc,TransactionID desc limit 1";
        getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :" + strSql);
        ArrayList dataList = getData(strSql);

        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) dataList.get(i);

                transactionNumber = tempArr[0];
            }
        }
        return transactionNumber;

    }

    /**
     * Returns header line 1 of the last store row, centred with a pad width of 24 plus half its
     * length (about 48 columns). Returns null when there is no row, and an empty line is returned
     * without padding.
     */
    public String getRcptHeader() {
        ArrayList datalist = null;
        String retVal = null;
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();

        datalist = getData("SELECT headerline1 FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                retVal = tempArr[0];
            }
            if (retVal != null && retVal.length() > 0) {
                retVal = misc.getPrintLPAD(retVal, (24 + retVal.length() / 2));
            }
        }
        return retVal;
    }

    /**
     * Deletes every row stored under one transaction number from six tables, child tables first
     * and postransactions last. Each step runs even if an earlier one failed. A failed local
     * delete is only logged and is not sent to the main server.
     */
    public void deleteReferenceNumber(String referenceNumber) {
        boolean _lresult = false;
        String posTransactionSql = "delete from postransactions WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";

        String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";
        String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";
        String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";
        String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";

        String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber = '" + escapeSqlLiteral(referenceNumber) + "'";

        // Each delete runs locally and, on success, is forwarded to the main server
        _lresult = this.execQuery(authNetTransactionsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, authNetTransactionsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn  :delete :failed in client table :Qry " + authNetTransactionsSql);

        }

        _lresult = this.execQuery(pcChargeTransactionsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, pcChargeTransactionsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn  :delete :failed in client table :Qry " + pcChargeTransactionsSql);

        }

        _lresult = this.execQuery(posTransactionSplitTenderSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, posTransactionSplitTenderSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender  :delete :failed in client table :Qry " + posTransactionSplitTenderSql);

        }
        _lresult = this.execQuery(postTansactionPkgItemDetailsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, postTansactionPkgItemDetailsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details  :delete :failed in client table :Qry " + postTansactionPkgItemDetailsSql);

        }
        _lresult = this.execQuery(postTansactionItemDetailsSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, postTansactionItemDetailsSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details  :delete :failed in client table :Qry " + postTansactionItemDetailsSql);

        }
        _lresult = this.execQuery(posTransactionSql);
        if (_lresult) {

            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query",
                    "string", 1, 0L, posTransactionSql);

        } else {

            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn  :delete :failed in client table :Qry " + posTransactionSql);

        }
    }

    /**
     * Rebuilds each item through the update helpers, recomputes total tax and sets total savings.
     * Type 2 is a refund and type 1 is a sale. Other types get only the tax step. The transaction
     * object passed in is changed and returned.
     */
    public POSTransaction updateTxnObj(POSTransaction pTxnObj) {
        ArrayList lItemDetails = pTxnObj.getTransactionItems();
        POSTransactionsItemDetails lOldObjPOSTItems = null;
        POSTransactionsItemDetails lNewObjPOSTItems = null;
        ArrayList lNewItemDetails = new ArrayList();
        double lUpdatedTax = 0.00d;
        for (int i = 0; i < lItemDetails.size(); i++) {
            lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
            lNewObjPOSTItems = getUpdatedPOSTxnItem(lOldObjPOSTItems);
            lNewItemDetails.add(lNewObjPOSTItems);

            // Refund tax is accumulated as negative, sale tax as positive
            if (pTxnObj.getTransactionType() == 2) {
                if (lNewObjPOSTItems.getTax() > 0.0) {
                    lUpdatedTax += (0.00d - lNewObjPOSTItems.getTax());
                } else {
                    lUpdatedTax += lNewObjPOSTItems.getTax();
                }
            } else {
                lUpdatedTax += lNewObjPOSTItems.getTax();
                // The sign flip applies to the running sum after each item, not to single items.
                // Sale item taxes -0.40 then 0.10 give 0.40, then 0.50.
                if (lUpdatedTax < 0.0) {
                    lUpdatedTax = (-1) * (lUpdatedTax);
                }

            }
        }
        pTxnObj.setTransactionItems(lNewItemDetails);
        // Tax is rounded to 2 places only once, after all items are summed, so per-item rounding
        // differences do not add up.
        pTxnObj.setTotalTax(rounding.round(lUpdatedTax, 2));
        if (pTxnObj.getTransactionType() == 1) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0.00d;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            // Total savings is the item savings plus the transaction-level discount amount. The
            // refund branch below uses the same formula.
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);
        } else if (pTxnObj.getTransactionType() == 2) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0.00d;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);

        }

        return pTxnObj;

    }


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
