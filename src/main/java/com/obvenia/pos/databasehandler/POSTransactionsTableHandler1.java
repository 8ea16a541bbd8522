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

/*
 * Query and persistence logic for POS transactions: reading lists, adding,
 * updating and deleting transaction rows, and notifying the store side.
 */
public class POSTransactionsTableHandler1 extends TableHandler {

    private static POSTransactionsTableHandler1 tableHandlerObj;
    private static String currency = "$";
    private String strCreditCardHolderName = "";
    rounding df = new rounding();
    String PosPrinterPort = "";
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
}
